/*
 * Holds a customer's settings profile as one mutable object: contact details, plan identifiers,
 * billing and budget figures, per-channel notification flags, quiet-hour bounds, display options
 * and several lists. Flags, amounts and times are all strings that default to empty, so their
 * meaning and parsing belong to the caller. The four lists each start as a new empty ArrayList,
 * and their setters swap in the caller's reference, so a list obtained from a getter stays live
 * until it is replaced. No method validates or converts a value or links one field to another.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

public class SettingDataSet {


    /**
     * FullName, HomePhone and EmailID are free text. EmailNotify and BudgetNotify are general
     * switches kept apart from the per-channel flags further down, and setting one never changes
     * the others.
     */
    public String FullName = "", HomePhone = "", EmailID = "", EmailNotify = "", BudgetNotify = "";
    /**
     * Plan fields hold whatever text the caller stores. PowerDueAmount is a string, so an amount
     * such as "42.50" must be parsed before arithmetic, and an unset "" makes Double.parseDouble
     * or new BigDecimal throw NumberFormatException.
     */
    public String PowerPlan = "", ElectricVehiclePlan = "", UsageConfig = "", PaymentConfig = "", PowerDueAmount = "";
    /**
     * NoOfPowerConsumed and UOM are separate strings and nothing ties the unit to the figure, so a
     * reader must take both together. Paperless and IsTextMsg are text flags, not booleans.
     */
    public String NoOfPowerConsumed = "", UOM = "", BillReminderConfig = "", Paperless = "", IsTextMsg = "";
    /**
     * PayFourteenNotify, PaySevenNotify and PayTenNotify are three independent switches, so any
     * combination can be stored, including all or none; the same holds for the Budget threshold
     * flags that follow.
     */
    public String PushNotification = "", PayFourteenNotify = "", PaySevenNotify = "", PayTenNotify = "", BudgetFiftyNotify = "";
    /**
     * EmailBillingNotify and EmailOutageNotify cover the same subjects as BillingEmailNotify and
     * OutageEmailNotify below, but they are separate fields and no setter keeps the pairs in step.
     */
    public String BudgetNinetyNotify = "", BudgetOtherNotify = "", BudgetSeventyFiveNotify = "", EmailBillingNotify = "", EmailOtherNotify = "";
    /**
     * RecurringPayAmount and RecurringPayStatus are stored independently, so an amount can be
     * present while the status is empty, or the reverse. Gas and water plans each keep an id and a
     * name, and the caller must keep each pair matching.
     */
    public String EmailOutageNotify = "", RecurringPayAmount = "", RecurringPayStatus = "", GasPlanId = "", GasPlanName = "";
    /**
     * Outage, billing, budget and leak-alert flags give each subject one string per channel, so
     * toggling OutagePushNotify, for example, leaves OutageTextNotify and BillingPushNotify
     * unchanged.
     */
    public String WaterPlanId = "", WaterPlanName = "", OutageEmailNotify = "", OutageIvrNotify = "", OutagePushNotify = "";
    public String OutageTextNotify = "", BillingEmailNotify = "", BillingIvrNotify = "", BillingPushNotify = "";
    public String BillingTextNotify = "", BudgetEmailNotify = "", BudgetIvrNotify = "", BudgetPushNotify = "";
    /**
     * HoursFrom and HoursTo are unparsed text, so nothing checks that either is a valid time or
     * that From comes before To, and a window that runs past midnight is stored as given.
     */
    public String BudgetTextNotify = "", LeakAlertText = "", LeakAlertEmail = "", LeakAlertPushNotification = "", LeakAlertIVR = "", HoursFrom = "", HoursTo = "";
    /**
     * IsQuietHours, IsShowHCF and IsShowGallon are text flags. IsShowHCF and IsShowGallon are set
     * independently, so both can be on or both off. LanguageCode is not checked against the
     * entries in LanguageList.
     */
    public String LanguageCode = "", IsQuietHours = "", IsShowHCF = "", IsShowGallon = "";
    /**
     * Starts as an empty list; getNotification_type_list returns it live, and
     * setNotification_type_list replaces the reference.
     */
    public ArrayList<Setting_notification_types_dataset> notification_type_list = new ArrayList<Setting_notification_types_dataset>();


    /**
     * Reads the CustomerCarDetailsList field declared below. Java runs all field initialisers
     * during construction, so the list is already non-null the first time this getter is called.
     */
    public ArrayList<Setting_Customer_Carlist_Dataset> getCustomerCarDetailsList() {
        return CustomerCarDetailsList;
    }

    public void setCustomerCarDetailsList(ArrayList<Setting_Customer_Carlist_Dataset> customerCarDetailsList) {
        CustomerCarDetailsList = customerCarDetailsList;
    }

    /**
     * The two car lists use different element types, Setting_Customer_Carlist_Dataset here and
     * Seeting_Cardetail_list_Dataset on the next line, and are filled and replaced separately;
     * nothing links an entry in one to an entry in the other.
     */
    public ArrayList<Setting_Customer_Carlist_Dataset> CustomerCarDetailsList = new ArrayList<Setting_Customer_Carlist_Dataset>();
    public ArrayList<Seeting_Cardetail_list_Dataset> CarDetailsList = new ArrayList<Seeting_Cardetail_list_Dataset>();
    public ArrayList<Seeting_Cardetail_list_Dataset> getCarDetailsList() {
        return CarDetailsList;
    }

    /**
     * As with the other list setters, the caller's list object becomes this instance's list, so
     * later edits through either reference are visible to both.
     */
    public void setCarDetailsList(ArrayList<Seeting_Cardetail_list_Dataset> carDetailsList) {
        CarDetailsList = carDetailsList;
    }
    /**
     * LanguageList is separate from LanguageCode, so the selected code is not checked to appear in
     * the list.
     */
    public ArrayList<Setting_Laguage_Dataset> LanguageList = new ArrayList<>();

    public ArrayList<Setting_Laguage_Dataset> getLanguageList() {
        return LanguageList;
    }

    /**
     * Replaces the list reference; passing null makes getLanguageList return null, unlike the
     * empty list a new instance starts with.
     */
    public void setLanguageList(ArrayList<Setting_Laguage_Dataset> languageList) {
        LanguageList = languageList;
    }
    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getEmailNotify() {
        return EmailNotify;
    }

    public void setEmailNotify(String emailNotify) {
        EmailNotify = emailNotify;
    }

    public String getBudgetNotify() {
        return BudgetNotify;
    }

    public void setBudgetNotify(String budgetNotify) {
        BudgetNotify = budgetNotify;
    }

    public String getPowerPlan() {
        return PowerPlan;
    }

    public void setPowerPlan(String powerPlan) {
        PowerPlan = powerPlan;
    }

    public String getElectricVehiclePlan() {
        return ElectricVehiclePlan;
    }

    public void setElectricVehiclePlan(String electricVehiclePlan) {
        ElectricVehiclePlan = electricVehiclePlan;
    }

    public String getUsageConfig() {
        return UsageConfig;
    }

    public void setUsageConfig(String usageConfig) {
        UsageConfig = usageConfig;
    }

    public String getPaymentConfig() {
        return PaymentConfig;
    }

    public void setPaymentConfig(String paymentConfig) {
        PaymentConfig = paymentConfig;
    }

    public String getPowerDueAmount() {
        return PowerDueAmount;
    }

    public void setPowerDueAmount(String powerDueAmount) {
        PowerDueAmount = powerDueAmount;
    }

    public String getNoOfPowerConsumed() {
        return NoOfPowerConsumed;
    }

    public void setNoOfPowerConsumed(String noOfPowerConsumed) {
        NoOfPowerConsumed = noOfPowerConsumed;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        // The this. prefix is needed because the parameter has the same name as the field; without
        // it the field would keep its old value.
        this.UOM = UOM;
    }

    public String getBillReminderConfig() {
        return BillReminderConfig;
    }

    public void setBillReminderConfig(String billReminderConfig) {
        BillReminderConfig = billReminderConfig;
    }

    public String getPaperless() {
        return Paperless;
    }

    public void setPaperless(String paperless) {
        Paperless = paperless;
    }

    public String getIsTextMsg() {
        return IsTextMsg;
    }

    public void setIsTextMsg(String isTextMsg) {
        IsTextMsg = isTextMsg;
    }

    public String getPushNotification() {
        return PushNotification;
    }

    public void setPushNotification(String pushNotification) {
        // The general PushNotification field is separate from subject-specific push flags such as
        // OutagePushNotify, and setting it changes none of them.
        PushNotification = pushNotification;
    }

    public String getPayFourteenNotify() {
        return PayFourteenNotify;
    }

    public void setPayFourteenNotify(String payFourteenNotify) {
        PayFourteenNotify = payFourteenNotify;
    }

    public String getPaySevenNotify() {
        return PaySevenNotify;
    }

    public void setPaySevenNotify(String paySevenNotify) {
        PaySevenNotify = paySevenNotify;
    }

    public String getPayTenNotify() {
        return PayTenNotify;
    }

    public void setPayTenNotify(String payTenNotify) {
        PayTenNotify = payTenNotify;
    }

    public String getBudgetFiftyNotify() {
        return BudgetFiftyNotify;
    }

    public void setBudgetFiftyNotify(String budgetFiftyNotify) {
        BudgetFiftyNotify = budgetFiftyNotify;
    }

    public String getBudgetSeventyFiveNotify() {
        return BudgetSeventyFiveNotify;
    }

    public void setBudgetSeventyFiveNotify(String budgetSeventyFiveNotify) {
        BudgetSeventyFiveNotify = budgetSeventyFiveNotify;
    }

    public String getBudgetNinetyNotify() {
        return BudgetNinetyNotify;
    }

    public void setBudgetNinetyNotify(String budgetNinetyNotify) {
        BudgetNinetyNotify = budgetNinetyNotify;
    }

    public String getBudgetOtherNotify() {
        return BudgetOtherNotify;
    }

    public void setBudgetOtherNotify(String budgetOtherNotify) {
        BudgetOtherNotify = budgetOtherNotify;
    }

    public String getEmailBillingNotify() {
        return EmailBillingNotify;
    }

    public void setEmailBillingNotify(String emailBillingNotify) {
        EmailBillingNotify = emailBillingNotify;
    }

    public String getEmailOtherNotify() {
        return EmailOtherNotify;
    }

    public void setEmailOtherNotify(String emailOtherNotify) {
        EmailOtherNotify = emailOtherNotify;
    }

    public String getEmailOutageNotify() {
        return EmailOutageNotify;
    }

    public void setEmailOutageNotify(String emailOutageNotify) {
        EmailOutageNotify = emailOutageNotify;
    }

    public String getRecurringPayAmount() {
        return RecurringPayAmount;
    }

    public void setRecurringPayAmount(String recurringPayAmount) {
        // Stored verbatim, so any currency symbol or number of decimal places stays as the caller
        // supplied it.
        RecurringPayAmount = recurringPayAmount;
    }

    public String getRecurringPayStatus() {
        return RecurringPayStatus;
    }

    public void setRecurringPayStatus(String recurringPayStatus) {
        RecurringPayStatus = recurringPayStatus;
    }

    public String getGasPlanId() {
        return GasPlanId;
    }

    public void setGasPlanId(String gasPlanId) {
        GasPlanId = gasPlanId;
    }

    public String getGasPlanName() {
        return GasPlanName;
    }

    public void setGasPlanName(String gasPlanName) {
        GasPlanName = gasPlanName;
    }

    public String getWaterPlanId() {
        return WaterPlanId;
    }

    public void setWaterPlanId(String waterPlanId) {
        WaterPlanId = waterPlanId;
    }

    public String getWaterPlanName() {
        return WaterPlanName;
    }

    public void setWaterPlanName(String waterPlanName) {
        WaterPlanName = waterPlanName;
    }

    public String getOutageEmailNotify() {
        return OutageEmailNotify;
    }

    public void setOutageEmailNotify(String outageEmailNotify) {
        OutageEmailNotify = outageEmailNotify;
    }

    public String getOutageIvrNotify() {
        return OutageIvrNotify;
    }

    public void setOutageIvrNotify(String outageIvrNotify) {
        OutageIvrNotify = outageIvrNotify;
    }

    public String getOutagePushNotify() {
        return OutagePushNotify;
    }

    public void setOutagePushNotify(String outagePushNotify) {
        OutagePushNotify = outagePushNotify;
    }

    public String getOutageTextNotify() {
        return OutageTextNotify;
    }

    public void setOutageTextNotify(String outageTextNotify) {
        OutageTextNotify = outageTextNotify;
    }

    public String getBillingEmailNotify() {
        return BillingEmailNotify;
    }

    public void setBillingEmailNotify(String billingEmailNotify) {
        BillingEmailNotify = billingEmailNotify;
    }

    public String getBillingIvrNotify() {
        return BillingIvrNotify;
    }

    public void setBillingIvrNotify(String billingIvrNotify) {
        BillingIvrNotify = billingIvrNotify;
    }

    public String getBillingPushNotify() {
        return BillingPushNotify;
    }

    public void setBillingPushNotify(String billingPushNotify) {
        BillingPushNotify = billingPushNotify;
    }

    public String getBillingTextNotify() {
        return BillingTextNotify;
    }

    public void setBillingTextNotify(String billingTextNotify) {
        BillingTextNotify = billingTextNotify;
    }

    public String getBudgetEmailNotify() {
        return BudgetEmailNotify;
    }

    public void setBudgetEmailNotify(String budgetEmailNotify) {
        BudgetEmailNotify = budgetEmailNotify;
    }

    public String getBudgetIvrNotify() {
        return BudgetIvrNotify;
    }

    public void setBudgetIvrNotify(String budgetIvrNotify) {
        BudgetIvrNotify = budgetIvrNotify;
    }

    public String getBudgetPushNotify() {
        return BudgetPushNotify;
    }

    public void setBudgetPushNotify(String budgetPushNotify) {
        BudgetPushNotify = budgetPushNotify;
    }

    public String getBudgetTextNotify() {
        return BudgetTextNotify;
    }

    public void setBudgetTextNotify(String budgetTextNotify) {
        BudgetTextNotify = budgetTextNotify;
    }

    public String getLeakAlertText() {
        return LeakAlertText;
    }

    public void setLeakAlertText(String leakAlertText) {
        LeakAlertText = leakAlertText;
    }

    public String getLeakAlertEmail() {
        return LeakAlertEmail;
    }

    public void setLeakAlertEmail(String leakAlertEmail) {
        LeakAlertEmail = leakAlertEmail;
    }

    public String getLeakAlertPushNotification() {
        return LeakAlertPushNotification;
    }

    public void setLeakAlertPushNotification(String leakAlertPushNotification) {
        LeakAlertPushNotification = leakAlertPushNotification;
    }

    public String getLeakAlertIVR() {
        return LeakAlertIVR;
    }

    public void setLeakAlertIVR(String leakAlertIVR) {
        LeakAlertIVR = leakAlertIVR;
    }

    public String getHoursFrom() {
        return HoursFrom;
    }

    public void setHoursFrom(String hoursFrom) {
        // Accepts any text, including "", so an unset bound and a cleared bound look the same.
        HoursFrom = hoursFrom;
    }

    public String getHoursTo() {
        return HoursTo;
    }

    public void setHoursTo(String hoursTo) {
        HoursTo = hoursTo;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getIsQuietHours() {
        return IsQuietHours;
    }

    public void setIsQuietHours(String isQuietHours) {
        IsQuietHours = isQuietHours;
    }

    public String getIsShowHCF() {
        return IsShowHCF;
    }

    public void setIsShowHCF(String isShowHCF) {
        IsShowHCF = isShowHCF;
    }

    public String getIsShowGallon() {
        return IsShowGallon;
    }

    public void setIsShowGallon(String isShowGallon) {
        IsShowGallon = isShowGallon;
    }

    public ArrayList<Setting_notification_types_dataset> getNotification_type_list() {
        return notification_type_list;
    }

    public void setNotification_type_list(ArrayList<Setting_notification_types_dataset> notification_type_list) {
        // The this. prefix separates the field from the parameter of the same name; the caller's
        // list is stored, not copied.
        this.notification_type_list = notification_type_list;
    }
}
