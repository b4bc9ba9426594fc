/*
 * Holds account and session data for one customer: account number, address and its id, customer id
 * and type, dashboard settings, language, login and token values, meter type, modules, name,
 * screen and font preferences, and contact details. It implements Serializable, so an instance can
 * be put into an Intent or Bundle as an extra, and because every field is a String the whole
 * object serializes. Unlike the other data holders here, no field has an initializer, so each
 * getter returns null until its setter or a direct assignment has run.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.io.Serializable;

public class PreloginPaybilldataset implements Serializable {
    /**
     * All fields are public, so callers may assign them directly as well as through the setters;
     * both routes write the same field. Because the defaults are null, a caller should check
     * before using a value. For example, getCityName().isEmpty() on a fresh instance throws
     * NullPointerException.
     */
    public String AccountNumber, Address, Addressid, CustomerType, CustomerTypeDesc, Customerid, DashboardOption,
            DashboardSwapOrder, HomeInfoStatus, LanguageCode, LoginToken, MeterType, Modules, Name, SwipScreen,
            TokenValue, UserFont,CityName,StateName,EmailID,ZipCode,PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    /**
     * Leaves every field null. It is the only constructor, so an instance is filled field by field
     * after it is created.
     */
    public PreloginPaybilldataset() {
    }


    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getCustomerTypeDesc() {
        return CustomerTypeDesc;
    }

    public void setCustomerTypeDesc(String customerTypeDesc) {
        CustomerTypeDesc = customerTypeDesc;
    }

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }

    public String getDashboardOption() {
        return DashboardOption;
    }

    public void setDashboardOption(String dashboardOption) {
        DashboardOption = dashboardOption;
    }

    public String getDashboardSwapOrder() {
        return DashboardSwapOrder;
    }

    public void setDashboardSwapOrder(String dashboardSwapOrder) {
        DashboardSwapOrder = dashboardSwapOrder;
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

    /**
     * LoginToken and TokenValue are separate fields; setting one leaves the other unchanged.
     */
    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getModules() {
        return Modules;
    }

    public void setModules(String modules) {
        Modules = modules;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSwipScreen() {
        return SwipScreen;
    }

    public void setSwipScreen(String swipScreen) {
        SwipScreen = swipScreen;
    }

    public String getTokenValue() {
        return TokenValue;
    }

    public void setTokenValue(String tokenValue) {
        TokenValue = tokenValue;
    }

    public String getUserFont() {
        return UserFont;
    }

    public void setUserFont(String userFont) {
        UserFont = userFont;
    }
}
