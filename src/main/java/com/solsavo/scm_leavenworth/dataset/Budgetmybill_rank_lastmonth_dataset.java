package com.solsavo.scm_leavenworth.dataset;

/**
 * The customer's rank among similar homes for the last month, from budgetmybill_rank_Handler.
 */
public class Budgetmybill_rank_lastmonth_dataset {

    private String AboveMe = "";
    private String AboveMeHomes = "";
    private String AreaDefined = "";
    private String BelowMe = "";
    private String BelowMeHomes = "";
    private String MonthYear = "";
    private String MyDifference = "";
    private String TotalHomes = "";

    public String getAboveMe() {
        return AboveMe;
    }

    public void setAboveMe(String aboveMe) {
        AboveMe = aboveMe;
    }

    public String getAboveMeHomes() {
        return AboveMeHomes;
    }

    public void setAboveMeHomes(String aboveMeHomes) {
        AboveMeHomes = aboveMeHomes;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getBelowMe() {
        return BelowMe;
    }

    public void setBelowMe(String belowMe) {
        BelowMe = belowMe;
    }

    public String getBelowMeHomes() {
        return BelowMeHomes;
    }

    public void setBelowMeHomes(String belowMeHomes) {
        BelowMeHomes = belowMeHomes;
    }

    public String getMonthYear() {
        return MonthYear;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public String getMyDifference() {
        return MyDifference;
    }

    public void setMyDifference(String myDifference) {
        MyDifference = myDifference;
    }

    public String getTotalHomes() {
        return TotalHomes;
    }

    public void setTotalHomes(String totalHomes) {
        TotalHomes = totalHomes;
    }
}
