/*
 * Provides a shared InputFilter that keeps only letters and spaces in text entering a field.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Shared input filters.
 */
public class ConstantMethods {

    /** Lets only letters and spaces into a name field. */
    public static final InputFilter namefilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetter(c) || c == ' ') kept.append(c);
            }
            // Returning null accepts the inserted range as is; otherwise the filtered text
            // replaces it, so pasting "Al3x 2" keeps "Alx ".
            return kept.length() == end - start ? null : kept.toString();
        }
    };
}
