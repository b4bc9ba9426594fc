package com.solsavo.scm_leavenworth.dataset;

/**
 * The customer's rank for one month of the last year, from budgetmybill_rank_Handler.
 */
public class Budgetmybill_rank_lastyear_dataset {

    private String Month = "";
    private String RankNo = "";
    private String Difference = "";
    private String Year = "";

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getRankNo() {
        return RankNo;
    }

    public void setRankNo(String rankNo) {
        RankNo = rankNo;
    }

    public void setDifference(String difference) {
        Difference = difference;
    }

    public void setYear(String year) {
        Year = year;
    }
}
