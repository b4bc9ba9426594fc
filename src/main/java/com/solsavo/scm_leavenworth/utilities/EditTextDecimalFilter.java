/*
 * Restricts an EditText to an unsigned decimal number with at most a given count of digits before
 * and after the point. It installs one input filter based on DigitsKeyListener, replacing any
 * filters already set on the field. The filter checks each edit against the field's current text
 * and either rejects it by returning an empty string or passes it on to the digit-and-point check.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.widget.EditText;

public class EditTextDecimalFilter {
    EditText edittext;

    public EditTextDecimalFilter(EditText editText, Activity activity, int beforeDecimal, int afterDecimal) {
        this.edittext = editText;
        this.edittext.setFilters(
                new InputFilter[]{
                        new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {

                    /**
                     * Limits the number of digits before and after the decimal point.
                     */
                    @Override


                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String strNewTXT = "";
                        String strOldTXT = "";

                        strOldTXT = edittext.getText().toString();
                        // The candidate text is the input appended to the current text, whatever
                        // the cursor position; with beforeDecimal 3, typing 4 into 123 gives 1234,
                        // which has no point and more than 3 digits, so the edit is rejected.
                        strNewTXT = edittext.getText()+source.toString();
                        if (strNewTXT.equals(".")) {
                            return "0.";
                        } else if (strNewTXT.toString().indexOf(".") == -1) {
                            if (strNewTXT.length() > beforeDecimal) {
                                return "";
                            }
                        } else {
                            int intCrsPos = edittext.getSelectionStart();
                            int intDotPos = 0;
                            // When the point is typed for the first time its position is taken
                            // from the candidate text, which places it at the end of the old text.
                            if (strOldTXT.indexOf(".") == -1) {
                                Log.i("First time Dot", strOldTXT.toString().indexOf(".") + " " + strOldTXT);
                                intDotPos = strNewTXT.indexOf(".");
                            } else {
                                intDotPos = strOldTXT.indexOf(".");
                            }

                            // A cursor at or before the point means an integer digit is being
                            // edited; this is allowed only while the integer part is shorter than
                            // beforeDecimal, or when the input is the point itself.
                            if (intCrsPos <= intDotPos) {
                                String strGetChar = strOldTXT.substring(0, intDotPos);
                                if (strGetChar.length() < beforeDecimal) {
                                    return super.filter(source, start, end, dest, dstart, dend);
                                } else if (source.toString().equalsIgnoreCase(".")) {
                                    return super.filter(source, start, end, dest, dstart, dend);
                                } else {
                                    return "";
                                }
                            } else {
                                // Past the point the fractional digits of the candidate are
                                // counted; with afterDecimal 2, typing 3 after 1.25 gives three
                                // digits and is rejected.
                                int intDotPosN = strNewTXT.indexOf(".");
                                String strGetChar = strNewTXT.substring(intDotPosN + 1);
                                if (strGetChar.length() > afterDecimal) {
                                    return "";
                                }
                            }
                        }
                        return super.filter(source, start, end, dest, dstart, dend);
                    }


                }});


    }
}
