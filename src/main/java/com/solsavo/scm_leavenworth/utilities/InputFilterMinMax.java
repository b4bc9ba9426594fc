package com.solsavo.scm_leavenworth.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any edit that would leave the field's number outside [min, max], unless typing more digits
 * could still bring it into range; the bounds may be given in either order.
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
            String input2 = input.substring(0, dstart)
                    + source.toString() + input.substring(dstart, input.length());
            float input1 = Float.parseFloat(input2);
            if (isInRange(min, max, input1) || canReachRange(Math.min(min, max), Math.max(min, max), input2))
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

    private boolean canReachRange(float lo, float hi, String s)
    {
        float c = Float.parseFloat(s);
        if (c < 0 || c >= lo)
            return false;
        // after the point, more digits add less than one unit of the last digit typed
        if (s.indexOf(".") != -1)
            return c + Math.pow(10, -(s.length() - s.indexOf(".") - 1)) > lo;
        for (float p = 1; c * p <= hi; p *= 10)
            if ((c + 1) * p > lo)
                return true;
        return false;
    }
}
