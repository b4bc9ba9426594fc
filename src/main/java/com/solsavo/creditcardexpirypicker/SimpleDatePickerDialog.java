/*
 * Shows a dialog with a month picker and a year picker side by side, and reports the chosen pair
 * through OnDateSetListener when OK is pressed. The constructor sets both pickers' ranges and
 * starting values from the year and zero-based month it is given. onClick is registered for both
 * buttons but acts only on the positive one, so Cancel reports nothing.
 */
package com.solsavo.creditcardexpirypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month and year picker (for a card's expiry date). OK hands the picked year and zero-based
 * month to the OnDateSetListener.
 */
public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /** Number of years offered after the current one. */
    private static final int YEARS_AHEAD = 20;

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    private final OnDateSetListener listener;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear) {
        super(context);
        this.listener = listener;

        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        String[] months = new String[12];
        // getShortMonths can return a 13th entry, so only the first 12 names are copied to match
        // the picker's 0..11 range.
        System.arraycopy(new DateFormatSymbols().getShortMonths(), 0, months, 0, 12);
        monthPicker.setDisplayedValues(months);
        // Value 0 shows the first short month name, so monthOfYear 6 shows the seventh.
        monthPicker.setValue(monthOfYear);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(context);
        // The range always contains the given year: with year 2019 and thisYear 2024 the picker
        // runs 2019..2044, and with year 2050 it runs 2024..2050.
        yearPicker.setMinValue(Math.min(year, thisYear));
        yearPicker.setMaxValue(Math.max(year, thisYear + YEARS_AHEAD));
        yearPicker.setValue(year);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Clearing focus takes in a value still being typed into a picker's text field before
            // getValue reads it.
            monthPicker.clearFocus();
            yearPicker.clearFocus();
            // Year first, then the zero-based month, the same order the constructor takes them in.
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
        }
    }
}
