// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): a plain stand-in written for this project, not the library's code.
// The stand-in charts draw nothing, so there is no view port to describe.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
