/*
 * Holds one income range as text: its label, ID, lower and upper bounds, two further values named
 * LIHEAP and CARE, and a selected flag.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_IncomeRange_Dataset
{
    public String IncomeRange;


    public String ID;

    public String getIncomeRange() {
        return IncomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        IncomeRange = incomeRange;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLIHEAP() {
        return LIHEAP;
    }

    /**
     * Each setter whose parameter matches the field name needs the this. prefix to reach the
     * field.
     */
    public void setLIHEAP(String LIHEAP) {
        this.LIHEAP = LIHEAP;
    }

    public String getCARE() {
        return CARE;
    }

    public void setCARE(String CARE) {
        this.CARE = CARE;
    }

    public String getRangeToValue()
    {
        return RangeToValue;
    }

    public void setRangeToValue(String RangeToValue)
    {
        this.RangeToValue = RangeToValue;
    }

    public String getRangeFromValue()
    {
        return RangeFromValue;
    }

    public void setRangeFromValue(String RangeFromValue)
    {
        this.RangeFromValue = RangeFromValue;
    }

    /**
     * These public fields have no initializer, so each is null until set. The bounds are strings,
     * and nothing here parses them or checks that RangeFromValue does not exceed RangeToValue.
     */
    public String LIHEAP;
    public String CARE;
    public String RangeToValue;
    public String RangeFromValue;

    /**
     * False until setObjectSelected(true) is called.
     */
    boolean isObjectSelected;

    public boolean isObjectSelected() {
        return isObjectSelected;
    }

    public void setObjectSelected(boolean objectSelected) {
        isObjectSelected = objectSelected;
    }

}
