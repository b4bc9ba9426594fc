// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
