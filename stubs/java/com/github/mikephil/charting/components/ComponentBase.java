// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): a plain stand-in written for this project, not the library's code.
// Keeps a chart part's on/off switch and text style.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xff000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // Kept unclamped, whereas MPAndroidChart holds it within 6 to 24 dp.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
