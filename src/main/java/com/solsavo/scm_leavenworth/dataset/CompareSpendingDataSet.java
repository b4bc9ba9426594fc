package com.solsavo.scm_leavenworth.dataset;

/**
 * One row of the compare spending data (current, previous, utility or zip code average),
 * as CompareSpendingHandler reads it.
 */
public class CompareSpendingDataSet {

    private String AllocationValue = "";
    private String Consumed = "";
    private String MOD = "";
    private String Type = "";
    private String YOD = "";

    public void setAllocationValue(String allocationValue) {
        AllocationValue = allocationValue;
    }

    /**
     * Consumed stays the text received. The fragment shows it as is and never parses it as a
     * number.
     */
    public String getConsumed() {
        return Consumed;
    }

    public void setConsumed(String consumed) {
        Consumed = consumed;
    }

    /**
     * MOD and YOD are a row's month and year. CompareSpending_Detail_Fragment labels the row as
     * MOD, a space, then YOD.
     */
    public String getMOD() {
        return MOD;
    }

    public void setMOD(String mOD) {
        MOD = mOD;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getYOD() {
        return YOD;
    }

    public void setYOD(String yOD) {
        YOD = yOD;
    }
}
