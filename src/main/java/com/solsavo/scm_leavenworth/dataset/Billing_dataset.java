package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

/**
 * The current bill of an account as Billingparser reads it from the bill's header rows:
 * amounts, dates and the charge lists shown by Billing_UtilityBillFragment.
 * PaymentTypeid and TotalTransations are read by the screen but not filled by the parser,
 * so they stay empty.
 */
public class Billing_dataset {

    private String BillAmountThisPeriod = "";
    private String BillDueDate = "";
    private String BillGasAmountThisPeriod = "";
    private String BillingId = "";
    private String BillingPeriod = "";
    private String CECEnergyHeaderName = "";
    private String CECEnergySurcharge = "";
    private ArrayList<Billing_detail_dataset> ChargeSumamryList = new ArrayList<>();
    private String CurrentBillPaid = "";
    private String ElectricCharges = "";
    private ArrayList<Billing_detail_dataset> GasList = new ArrayList<>();
    private String LastRechargeAmount = "";
    private String LatePayment = "";
    private String OtherCharges = "";
    private ArrayList<Billing_detail_dataset> OtherchargeList = new ArrayList<>();
    private String PaymentTypeid = "";
    private String PerviousBalanceAmount = "";
    private ArrayList<Billing_detail_dataset> PowerList = new ArrayList<>();
    private String PublicBenefitsCharge = "";
    private String PublicBenefitsHeaderName = "";
    private String SewerBillHeaderName = "";
    private String SewerBillHeading = "";
    private String SewerBillValue = "";
    private String TotalPayable = "";
    private String TotalRemainingAmount = "";
    private String TotalTransations = "";
    private ArrayList<Billing_detail_dataset> WaterList = new ArrayList<>();
    private String TotalUsage = "";
    private String WaterCharges = "";

    public String getBillAmountThisPeriod() {
        return BillAmountThisPeriod;
    }

    public void setBillAmountThisPeriod(String billAmountThisPeriod) {
        BillAmountThisPeriod = billAmountThisPeriod;
    }

    public String getBillDueDate() {
        return BillDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        BillDueDate = billDueDate;
    }

    public String getBillGasAmountThisPeriod() {
        return BillGasAmountThisPeriod;
    }

    public void setBillGasAmountThisPeriod(String billGasAmountThisPeriod) {
        BillGasAmountThisPeriod = billGasAmountThisPeriod;
    }

    public String getBillingId() {
        return BillingId;
    }

    public void setBillingId(String billingId) {
        BillingId = billingId;
    }

    public String getBillingPeriod() {
        return BillingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        BillingPeriod = billingPeriod;
    }

    public String getCECEnergyHeaderName() {
        return CECEnergyHeaderName;
    }

    public void setCECEnergyHeaderName(String cECEnergyHeaderName) {
        CECEnergyHeaderName = cECEnergyHeaderName;
    }

    public String getCECEnergySurcharge() {
        return CECEnergySurcharge;
    }

    public void setCECEnergySurcharge(String cECEnergySurcharge) {
        CECEnergySurcharge = cECEnergySurcharge;
    }

    public ArrayList<Billing_detail_dataset> getChargeSumamryList() {
        return ChargeSumamryList;
    }

    public void setChargeSumamryList(ArrayList<Billing_detail_dataset> chargeSumamryList) {
        ChargeSumamryList = chargeSumamryList;
    }

    public String getCurrentBillPaid() {
        return CurrentBillPaid;
    }

    public void setCurrentBillPaid(String currentBillPaid) {
        CurrentBillPaid = currentBillPaid;
    }

    public String getElectricCharges() {
        return ElectricCharges;
    }

    public void setElectricCharges(String electricCharges) {
        ElectricCharges = electricCharges;
    }

    public ArrayList<Billing_detail_dataset> getGasList() {
        return GasList;
    }

    public void setGasList(ArrayList<Billing_detail_dataset> gasList) {
        GasList = gasList;
    }

    public String getLastRechargeAmount() {
        return LastRechargeAmount;
    }

    public void setLastRechargeAmount(String lastRechargeAmount) {
        LastRechargeAmount = lastRechargeAmount;
    }

    public String getLatePayment() {
        return LatePayment;
    }

    public void setLatePayment(String latePayment) {
        LatePayment = latePayment;
    }

    public String getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    public ArrayList<Billing_detail_dataset> getOtherchargeList() {
        return OtherchargeList;
    }

    public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
        OtherchargeList = otherchargeList;
    }

    public String getPaymentTypeid() {
        return PaymentTypeid;
    }

    public String getPerviousBalanceAmount() {
        return PerviousBalanceAmount;
    }

    public void setPerviousBalanceAmount(String perviousBalanceAmount) {
        PerviousBalanceAmount = perviousBalanceAmount;
    }

    public ArrayList<Billing_detail_dataset> getPowerList() {
        return PowerList;
    }

    public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
        PowerList = powerList;
    }

    public String getPublicBenefitsCharge() {
        return PublicBenefitsCharge;
    }

    public void setPublicBenefitsCharge(String publicBenefitsCharge) {
        PublicBenefitsCharge = publicBenefitsCharge;
    }

    public String getPublicBenefitsHeaderName() {
        return PublicBenefitsHeaderName;
    }

    public void setPublicBenefitsHeaderName(String publicBenefitsHeaderName) {
        PublicBenefitsHeaderName = publicBenefitsHeaderName;
    }

    public String getSewerBillHeaderName() {
        return SewerBillHeaderName;
    }

    public void setSewerBillHeaderName(String sewerBillHeaderName) {
        SewerBillHeaderName = sewerBillHeaderName;
    }

    public String getSewerBillHeading() {
        return SewerBillHeading;
    }

    public void setSewerBillHeading(String sewerBillHeading) {
        SewerBillHeading = sewerBillHeading;
    }

    public String getSewerBillValue() {
        return SewerBillValue;
    }

    public void setSewerBillValue(String sewerBillValue) {
        SewerBillValue = sewerBillValue;
    }

    public String getTotalPayable() {
        return TotalPayable;
    }

    public void setTotalPayable(String totalPayable) {
        TotalPayable = totalPayable;
    }

    public String getTotalRemainingAmount() {
        return TotalRemainingAmount;
    }

    public void setTotalRemainingAmount(String totalRemainingAmount) {
        TotalRemainingAmount = totalRemainingAmount;
    }

    public String getTotalTransations() {
        return TotalTransations;
    }

    public ArrayList<Billing_detail_dataset> getWaterList() {
        return WaterList;
    }

    public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
        WaterList = waterList;
    }

    public void setTotalUsage(String totalUsage) {
        TotalUsage = totalUsage;
    }

    public void setWaterCharges(String waterCharges) {
        WaterCharges = waterCharges;
    }
}
