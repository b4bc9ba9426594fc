package com.solsavo.scm_leavenworth.dataset;

/**
 * One meter of the account (number, type, status and whether it is a smart meter), as
 * Usage_Generation_Fragment reads the multi meter answer.
 */
public class UsageMultiMeterDataset {

    /**
     * A boolean, so a meter reads as not smart unless setAmi(true) is called.
     */
    private boolean Ami;
    private String MeterNumber = "";
    /**
     * Kept as the text received, like Status.
     */
    private String MeterTye = "";
    private String Status = "";

    public boolean getAmi() {
        return Ami;
    }

    public void setAmi(boolean ami) {
        Ami = ami;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public void setMeterTye(String meterTye) {
        MeterTye = meterTye;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
