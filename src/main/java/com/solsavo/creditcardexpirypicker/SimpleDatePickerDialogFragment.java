/*
 * Wraps SimpleDatePickerDialog in a support DialogFragment. getInstance stores the starting year
 * and month in the arguments Bundle, and onCreateDialog builds the dialog from them together with
 * whatever listener was set beforehand.
 */
package com.solsavo.creditcardexpirypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a SimpleDatePickerDialog (month and year) as a support DialogFragment.
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";

    /**
     * Kept only in this instance and not in the arguments, so a fragment the system recreates
     * starts with null, and its dialog then reports no date.
     */
    private SimpleDatePickerDialog.OnDateSetListener listener;

    /** A picker opening at the given year and zero-based month. */
    public static SimpleDatePickerDialogFragment getInstance(int year, int monthOfYear) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, monthOfYear);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onCreateDialog, because the listener is handed to the dialog only when
     * the dialog is built.
     */
    public void setOnDateSetListener(SimpleDatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new SimpleDatePickerDialog(getActivity(), listener, args.getInt(ARG_YEAR), args.getInt(ARG_MONTH));
    }
}
