package com.solsavo.scm_leavenworth.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any edit that would leave the field's number outside [min, max]; the bounds may be given
 * in either order.
 */
public class InputFilterMinMax implements InputFilter
{
    private float min, max;

    public InputFilterMinMax(float min, float max)
    {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max)
    {
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        try
        {
            // Removes string that is to be replaced from previous string and
            // adding new one then checking if it is in range or not
            String input = dest.toString().substring(0, dstart)
                    + dest.toString().substring(dend, dest.toString().length());
            float input1 = Float.parseFloat(input.substring(0, dstart)
                    + source.toString() + input.substring(dstart, input.length()));
            if (isInRange(min, max, input1))
                return null;
        }
        catch (NumberFormatException nfe) { }
        // An unparseable result (including an empty field or a lone "-" or ".") is blocked too, so
        // the user cannot clear the field or begin a negative number by typing.
        return "";
    }

    private boolean isInRange(float a, float b, float c)
    {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
