/*
 * Holds one billing history record: period, amounts, totals, paid date, transaction count, billing
 * id and charges for each category. It also keeps three lists of detail rows, one for each charge
 * category. Every amount is stored as a String, and nothing here adds the parts or checks that
 * totals match, so TotalPayable is only what the caller sets. The list getters and setters share
 * references rather than copying, so a list passed in or taken out stays linked to this record.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

public class Historydataset {

    /**
     * All the string fields start as "" so an unset amount reads as empty text, not null; callers
     * that parse numbers must handle "".
     */
    public String BillingPeriod = "";
    public String BillAmountThisPeriod = "";
    public String PerviousBalanceAmount = "";
    public String TotalPayable = "";
    public String PaidDate = "";
    public String TotalDueAmount = "";
    public String TotalTransations = "";
    public String Billingid = "";
    public String ElectricCharges = "";
    public String WaterCharges = "";
    public String OtherCharges = "";
    public String CurrentBillPaid = "";

    /**
     * Each list starts empty, so it can be read before any setter call without a null check.
     */
    public ArrayList<Billing_detail_dataset> powerList = new ArrayList<>();
    public ArrayList<Billing_detail_dataset> waterList = new ArrayList<>();
    public ArrayList<Billing_detail_dataset> otherchargeList = new ArrayList<>();

    public String getBillingPeriod() {
        return BillingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        BillingPeriod = billingPeriod;
    }

    public String getBillAmountThisPeriod() {
        return BillAmountThisPeriod;
    }

    public void setBillAmountThisPeriod(String billAmountThisPeriod) {
        BillAmountThisPeriod = billAmountThisPeriod;
    }

    public String getPerviousBalanceAmount() {
        return PerviousBalanceAmount;
    }

    public void setPerviousBalanceAmount(String perviousBalanceAmount) {
        PerviousBalanceAmount = perviousBalanceAmount;
    }

    public String getTotalPayable() {
        return TotalPayable;
    }

    public void setTotalPayable(String totalPayable) {
        TotalPayable = totalPayable;
    }

    public String getPaidDate() {
        return PaidDate;
    }

    public void setPaidDate(String paidDate) {
        PaidDate = paidDate;
    }

    /**
     * Returns the stored list itself; adding to it changes this record.
     */
    public ArrayList<Billing_detail_dataset> getPowerList() {
        return powerList;
    }

    /**
     * Replaces the reference and does not copy the list. Later changes to the caller's list show
     * up here, and passing null makes getPowerList return null.
     */
    public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
        this.powerList = powerList;
    }

    /**
     * The same reference sharing as the power list applies to the water list.
     */
    public ArrayList<Billing_detail_dataset> getWaterList() {
        return waterList;
    }

    /**
     * The argument becomes the stored list, and null is accepted as is.
     */
    public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
        this.waterList = waterList;
    }

    public ArrayList<Billing_detail_dataset> getOtherchargeList() {
        return otherchargeList;
    }

    /**
     * The argument becomes the stored list, with no copy and no null check.
     */
    public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
        this.otherchargeList = otherchargeList;
    }

    public String getTotalDueAmount() {
        return TotalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        TotalDueAmount = totalDueAmount;
    }

    /**
     * Kept as text, like the amounts; no count is derived from the three lists.
     */
    public String getTotalTransations() {
        return TotalTransations;
    }

    public void setTotalTransations(String totalTransations) {
        TotalTransations = totalTransations;
    }

    public String getBillingid() {
        return Billingid;
    }

    public void setBillingid(String billingid) {
        Billingid = billingid;
    }

    public String getElectricCharges() {
        return ElectricCharges;
    }

    public void setElectricCharges(String electricCharges) {
        ElectricCharges = electricCharges;
    }

    public String getWaterCharges() {
        return WaterCharges;
    }

    public void setWaterCharges(String waterCharges) {
        WaterCharges = waterCharges;
    }

    public String getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    public String getCurrentBillPaid() {
        return CurrentBillPaid;
    }

    public void setCurrentBillPaid(String currentBillPaid) {
        CurrentBillPaid = currentBillPaid;
    }
}
