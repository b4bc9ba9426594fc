package com.solsavo.scm_leavenworth.dataset;

/**
 * One rate tier or time-of-use rate, as UsageRatepopupparser reads it; the rate popup and
 * the usage rate graph show it.
 */
public class Billing_ratepopup_detail_dataset {

    private String CurrentTime = "";
    private String HexaCode = "";
    private String PlanType = "";
    private String Range = "";
    private String Rate = "";
    private String TierFrom = "";
    private String TierName = "";
    private String TierTo = "";
    private String TimeMeridian = "";
    private String RangeType = "";

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String getHexaCode() {
        return HexaCode;
    }

    public void setHexaCode(String hexaCode) {
        HexaCode = hexaCode;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getTierFrom() {
        return TierFrom;
    }

    public void setTierFrom(String tierFrom) {
        TierFrom = tierFrom;
    }

    public String getTierName() {
        return TierName;
    }

    public void setTierName(String tierName) {
        TierName = tierName;
    }

    public String getTierTo() {
        return TierTo;
    }

    public void setTierTo(String tierTo) {
        TierTo = tierTo;
    }

    public String getTimeMeridian() {
        return TimeMeridian;
    }

    public void setTimeMeridian(String timeMeridian) {
        TimeMeridian = timeMeridian;
    }

    public void setRangeType(String rangeType) {
        RangeType = rangeType;
    }
}
