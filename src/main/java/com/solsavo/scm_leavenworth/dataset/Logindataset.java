/*
 * Holds what a login returns for one customer as plain text fields. Every field is public, so it
 * can be read or written directly or through its getter and setter. Every field starts as an empty
 * string, so a property nobody set reads as "" rather than null. No accessor checks, trims or
 * converts its value.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Logindataset {
    /**
     * Customer, address and account identifiers are held as text, so they keep whatever format the
     * source supplied, leading zeros included.
     */
    public String Customerid = "";
    public String Name = "";
    public String Addressid = "";
    public String Address = "";
    public String UtilityPackages = "";
    public String SwipScreen = "";
    public String AccountNumber = "";
    /**
     * TokenValue, LoginToken and PaymentToken are separate fields, and nothing in this class
     * copies one into another, so each must be set on its own.
     */
    public String TokenValue = "";
    public String MeterType = "";
    public String HomeInfoStatus = "";
    public String LanguageCode = "";
    public String LoginToken = "";
    /**
     * These flags are strings rather than booleans, so their getters are named getIs… and readers
     * must compare the stored text themselves.
     */
    public String isEnableHideShow = "";
    public String CustomerType = "";
    public String AutoPayCode = "";
    public String isShowGallon = "";
    public String isShowHCF = "";
    public String RegistrationTermCond= "";
    public String RegistrationPrivacyPol= "";

    public String Offset = "";
    public String PaymentToken = "";

    public String getOffset() {
        return Offset;
    }

    /**
     * Setters accept null, which replaces the empty-string default, so a reader can meet null only
     * after such a call.
     */
    public void setOffset(String offset) {
        Offset = offset;
    }

    public String getPaymentToken() {
        return PaymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        PaymentToken = paymentToken;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }


    public String getName() {
        return Name;
    }


    public void setName(String name) {
        Name = name;
    }


    public String getAddress() {
        return Address;
    }

    public String getAddressid() {
        return Addressid;
    }


    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String getCustomerid() {
        return Customerid;
    }


    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }


    public void setAddress(String address) {
        Address = address;
    }


    public String getUtilityPackages() {
        return UtilityPackages;
    }


    public void setUtilityPackages(String utilityPackages) {
        UtilityPackages = utilityPackages;
    }


    public String getSwipScreen() {
        return SwipScreen;
    }


    public void setSwipScreen(String swipScreen) {
        SwipScreen = swipScreen;
    }


    public String getCustomerType() {
        return CustomerType;
    }


    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }


    public String getAutoPayCode() {
        return AutoPayCode;
    }


    public void setAutoPayCode(String autoPayCode) {
        AutoPayCode = autoPayCode;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }


    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }


    public String getTokenValue() {
        return TokenValue;
    }


    public void setTokenValue(String tokenValue) {
        TokenValue = tokenValue;
    }


    public String getMeterType() {
        return MeterType;
    }


    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getHomeInfoStatus() {
        return HomeInfoStatus;
    }


    public void setHomeInfoStatus(String homeInfoStatus) {
        HomeInfoStatus = homeInfoStatus;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }


    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getIsEnableHideShow() {
        return isEnableHideShow;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required. Without it
     * the value would be assigned back to the parameter and the field would keep its old value.
     */
    public void setIsEnableHideShow(String isEnableHideShow) {
        this.isEnableHideShow = isEnableHideShow;
    }


    public String getIsShowGallon() {
        return isShowGallon;
    }

    /**
     * Same shadowing as in setIsEnableHideShow: the this. prefix is what makes the assignment
     * reach the field.
     */
    public void setIsShowGallon(String isShowGallon) {
        this.isShowGallon = isShowGallon;
    }

    public String getIsShowHCF() {
        return isShowHCF;
    }

    public void setIsShowHCF(String isShowHCF) {
        this.isShowHCF = isShowHCF;
    }


    public String getRegistrationPrivacyPol() {
        return RegistrationPrivacyPol;
    }

    public void setRegistrationPrivacyPol(String registrationPrivacyPol) {
        RegistrationPrivacyPol = registrationPrivacyPol;
    }

    public String getRegistrationTermCond() {
        return RegistrationTermCond;
    }

    public void setRegistrationTermCond(String registrationTermCond) {
        RegistrationTermCond = registrationTermCond;
    }
}
