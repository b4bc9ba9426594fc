package com.solsavo.scm_leavenworth.dataset;

/**
 * The saving so far and the period it covers for the annual goal chart.
 */
public class Bugdetmybill_annualgoal_savingdataset {

    private String Saving = "";
    private String SavingPeriod = "";

    public String getSaving() {
        return Saving;
    }

    public void setSaving(String saving) {
        Saving = saving;
    }

    public String getSavingPeriod() {
        return SavingPeriod;
    }

    public void setSavingPeriod(String savingPeriod) {
        SavingPeriod = savingPeriod;
    }
}
