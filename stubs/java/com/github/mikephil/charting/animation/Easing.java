// Stand-in for MPAndroidChart (com.github.mikephil.charting.animation.Easing): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad, EaseInOutQuart }
}
