/*
 * Shows an alert dialog built around a DatePicker inflated from a custom layout, and reports the
 * chosen date to a caller-supplied listener when the positive button is pressed. The constructor
 * resolves the theme, inflates the view, routes both buttons to this object's click handler, and
 * seeds the picker with the starting date while registering this dialog as its change listener.
 * Each date change re-initialises the picker and refreshes the title. The picker's year, month and
 * day are carried across instance-state save and restore under three bundle keys.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.solsavo.scm_leavenworth.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {
    private static final String DAY = "day";
    private static final String MONTH = "month";
    private static final String YEAR = "year";
    /**
     * Starts true so that the first change while the calendar view is shown sets the fixed title;
     * it is set back to true whenever a month-and-year title replaces that label.
     */
    private boolean mTitleNeedsUpdate = true;
    private final Calendar mCalendar;
    private final DatePicker mDatePicker;
    private final OnDateSetListener mDateSetListener;

    /**
     * The month follows the DatePicker convention of being zero-based.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth);
    }

    public DatePickerDialog(Context context, int theme, OnDateSetListener onDateSetListener, int year, int month, int day) {
        super(context, resolveDialogTheme(context,theme));
        this.mDateSetListener = onDateSetListener;
        this.mCalendar = Calendar.getInstance();

        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.date_picker_dailog, null);
        setView(view);

        setButton(DialogInterface.BUTTON_POSITIVE, "OK", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", this);

        // The layout must contain a DatePicker with id datePicker, and init both sets the starting
        // date and registers this dialog to receive onDateChanged.
        this.mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        this.mDatePicker.init(year, month, day, this);
    }



    public DatePickerDialog(Context context, OnDateSetListener onDateSetListener, int year, int month, int day) {
        this(context, 0, onDateSetListener, year, month, day);
    }


    /**
     * A theme id of zero means none was given, so the id is read from the datePickerDialogTheme
     * attribute of the context's theme; any other value is used as it is.
     */
    static int resolveDialogTheme(Context context, int resid) {
        if (resid == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.datePickerDialogTheme, outValue, true);
            return outValue.resourceId;
        }
        return resid;
    }

    
	public void onDateChanged(DatePicker view, int year, int month,
			int dayOfMonth) {
		this.mDatePicker.init(year, month, dayOfMonth,this);
        updateTitle(year, month);
	}


    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Focus is cleared first so that a value still being edited in the picker's fields
                // takes effect before its year, month and day are read; with no listener the click
                // only closes the dialog.
                if (this.mDateSetListener != null) {
                    this.mDatePicker.clearFocus();
                    this.mDateSetListener.onDateSet(this.mDatePicker, this.mDatePicker.getYear(), this.mDatePicker.getMonth(), this.mDatePicker.getDayOfMonth());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                cancel();
                break;
            default:
                break;
        }
    }


    public DatePicker getDatePicker() {
        return this.mDatePicker;
    }

    public void updateDate(int year, int month, int day) {
        this.mDatePicker.updateDate(year, month, day);
    }

    private void updateTitle(int year, int month) {
        // In calendar mode the title is a fixed label, set once until a spinner-mode update raises
        // the flag again; otherwise the title shows the picker's month and year, so month 0 gives
        // the locale's short name for January followed by the year.
        if (mDatePicker.getCalendarViewShown()){
            if (this.mTitleNeedsUpdate) {
                this.mTitleNeedsUpdate = false;
                setTitle("Set Date");
            }
        }else {
            this.mCalendar.set(Calendar.YEAR, year);
            this.mCalendar.set(Calendar.MONTH, month);
            String title = getFormat().format(this.mCalendar.getTime());
            setTitle(title);
            this.mTitleNeedsUpdate = true;
        }
    }


    public SimpleDateFormat getFormat() {
        return new SimpleDateFormat("MMM, yyyy");
    }

    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, this.mDatePicker.getYear());
        state.putInt(MONTH, this.mDatePicker.getMonth());
        state.putInt(DAY, this.mDatePicker.getDayOfMonth());
        return state;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0, and init registers this dialog as the change listener again.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        this.mDatePicker.init(year, month, day,this);
    }
}
