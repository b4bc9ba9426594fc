// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ValueFormatter, the older formatter
// interface): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
