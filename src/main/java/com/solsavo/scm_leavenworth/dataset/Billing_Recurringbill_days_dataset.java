package com.solsavo.scm_leavenworth.dataset;

/**
 * One day of the month offered for recurring payment, from Billing_Recurringbill_days_Handler.
 */
public class Billing_Recurringbill_days_dataset {

    private String DayId = "";
    private String ValidDay = "";

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public void setValidDay(String validDay) {
        ValidDay = validDay;
    }
}
