package com.solsavo.creditcardexpirypicker;

import java.util.Locale;

/**
 * Text for a card expiry date.
 */
public class DateDisplayUtils {

    /** "MM/yyyy" for a year and a zero-based month, e.g. (2027, 6) gives "07/2027". */
    public static String formatMonthYear(int year, int monthOfYear) {
        // monthOfYear is zero-based, hence the +1; Locale.US keeps the digits ASCII in every
        // locale.
        return String.format(Locale.US, "%02d/%d", monthOfYear + 1, year);
    }
}
