/*
 * Collects one applicant's registration answers as public string fields: separate home and mailing
 * addresses, contact numbers and email, dwelling and landlord details, three flags named Is…, and
 * a primary and a secondary fuel supplier. Every field starts as an empty string, so an unset
 * answer reads as "" rather than null. Setters store exactly what they receive, null included, and
 * getters return it unchanged. Nothing here validates, trims or cross-checks fields.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_Register_dataset
{
    /**
     * ApplicantId stays empty until setApplicantId is called or the field is assigned directly.
     */
    public String ApplicantId ="";
    public String HomeAddressLine1 ="";
    public String HomeAddressLine2 ="";
    public String HomeZipCode ="";
    public String HomeCity ="";
    public String HomeState ="";
    public String HomeCountry ="";
    /**
     * The mailing address fields are independent of the home ones. Nothing copies the home address
     * across when the two are the same, so both sets must be filled if both are needed.
     */
    public String MailingAddressLine1 ="";
    public String MailingAddressLine2 ="";
    public String MailingZipCode ="";
    public String MailingCity ="";
    public String MailingState ="";
    public String MailingCountry ="";
    public String PhoneNumber ="";
    public String AlternateNumber ="";
    public String EmailID ="";
    /**
     * The landlord fields are kept whatever DwellOwnership holds; this class neither clears nor
     * requires them based on ownership.
     */
    public String DwellingType ="";
    public String DwellOwnership ="";
    public String LandlordsName ="";
    public String LandlordsMobileNo ="";
    public String LandlordAddress ="";
    /**
     * These flags are strings, so their meaning depends on the text the caller stores and later
     * compares.
     */
    public String IsIncludeElec ="";
    public String IsLowincomeAssist ="";
    public String IsResidentHCare ="";
    /**
     * Primary and secondary fuel each carry a type ID, a supplier name and an account. The two
     * sets are parallel, and nothing links a type ID to a supplier name.
     */
    public String PrimaryFuelTypeID ="";
    public String PrimaryFuelSupplierName ="";
    public String PrimaryFuelAccount ="";
    public String SecondaryFuelSupplierName ="";
    public String SecondaryFuelAccount ="";
    public String SecondaryFuelTypeID ="";


    /**
     * Accessors appear in alphabetical order of property name rather than in field order, so a
     * property's pair is easiest to find by name.
     */
    public String getAlternateNumber() {
        return AlternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        AlternateNumber = alternateNumber;
    }

    public String getApplicantId() {
        return ApplicantId;
    }

    public void setApplicantId(String applicantId) {
        ApplicantId = applicantId;
    }

    public String getDwellingType() {
        return DwellingType;
    }

    public void setDwellingType(String dwellingType) {
        DwellingType = dwellingType;
    }

    public String getDwellOwnership() {
        return DwellOwnership;
    }

    public void setDwellOwnership(String dwellOwnership) {
        DwellOwnership = dwellOwnership;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    /**
     * Each home address part (line, city, state, country, ZIP) is set separately, so updating one
     * leaves the others as they were.
     */
    public String getHomeAddressLine1() {
        return HomeAddressLine1;
    }

    public void setHomeAddressLine1(String homeAddressLine1) {
        HomeAddressLine1 = homeAddressLine1;
    }

    public String getHomeAddressLine2() {
        return HomeAddressLine2;
    }

    public void setHomeAddressLine2(String homeAddressLine2) {
        HomeAddressLine2 = homeAddressLine2;
    }

    public String getHomeCity() {
        return HomeCity;
    }

    public void setHomeCity(String homeCity) {
        HomeCity = homeCity;
    }

    public String getHomeCountry() {
        return HomeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        HomeCountry = homeCountry;
    }

    public String getHomeState() {
        return HomeState;
    }

    public void setHomeState(String homeState) {
        HomeState = homeState;
    }

    public String getHomeZipCode() {
        return HomeZipCode;
    }

    public void setHomeZipCode(String homeZipCode) {
        HomeZipCode = homeZipCode;
    }

    /**
     * A null passed to any of these flag setters replaces the "" default. Code that compares with
     * equals should therefore call it on the literal or check for null first.
     */
    public String getIsIncludeElec() {
        return IsIncludeElec;
    }

    public void setIsIncludeElec(String isIncludeElec) {
        IsIncludeElec = isIncludeElec;
    }

    public String getIsLowincomeAssist() {
        return IsLowincomeAssist;
    }

    public void setIsLowincomeAssist(String isLowincomeAssist) {
        IsLowincomeAssist = isLowincomeAssist;
    }

    public String getIsResidentHCare() {
        return IsResidentHCare;
    }

    public void setIsResidentHCare(String isResidentHCare) {
        IsResidentHCare = isResidentHCare;
    }

    /**
     * The landlord name, mobile number and address stay as stored even if DwellOwnership is later
     * changed.
     */
    public String getLandlordAddress() {
        return LandlordAddress;
    }

    public void setLandlordAddress(String landlordAddress) {
        LandlordAddress = landlordAddress;
    }

    public String getLandlordsMobileNo() {
        return LandlordsMobileNo;
    }

    public void setLandlordsMobileNo(String landlordsMobileNo) {
        LandlordsMobileNo = landlordsMobileNo;
    }

    public String getLandlordsName() {
        return LandlordsName;
    }

    public void setLandlordsName(String landlordsName) {
        LandlordsName = landlordsName;
    }

    /**
     * The mailing accessors mirror the home ones field for field.
     */
    public String getMailingAddressLine1() {
        return MailingAddressLine1;
    }

    public void setMailingAddressLine1(String mailingAddressLine1) {
        MailingAddressLine1 = mailingAddressLine1;
    }

    public String getMailingAddressLine2() {
        return MailingAddressLine2;
    }

    public void setMailingAddressLine2(String mailingAddressLine2) {
        MailingAddressLine2 = mailingAddressLine2;
    }

    public String getMailingCity() {
        return MailingCity;
    }

    public void setMailingCity(String mailingCity) {
        MailingCity = mailingCity;
    }

    public String getMailingCountry() {
        return MailingCountry;
    }

    public void setMailingCountry(String mailingCountry) {
        MailingCountry = mailingCountry;
    }

    public String getMailingState() {
        return MailingState;
    }

    public void setMailingState(String mailingState) {
        MailingState = mailingState;
    }

    public String getMailingZipCode() {
        return MailingZipCode;
    }

    public void setMailingZipCode(String mailingZipCode) {
        MailingZipCode = mailingZipCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    /**
     * Primary fuel accessors; the secondary ones further down work the same way on their own three
     * fields.
     */
    public String getPrimaryFuelAccount() {
        return PrimaryFuelAccount;
    }

    public void setPrimaryFuelAccount(String primaryFuelAccount) {
        PrimaryFuelAccount = primaryFuelAccount;
    }

    public String getPrimaryFuelSupplierName() {
        return PrimaryFuelSupplierName;
    }

    public void setPrimaryFuelSupplierName(String primaryFuelSupplierName) {
        PrimaryFuelSupplierName = primaryFuelSupplierName;
    }

    public String getPrimaryFuelTypeID() {
        return PrimaryFuelTypeID;
    }

    public void setPrimaryFuelTypeID(String primaryFuelTypeID) {
        PrimaryFuelTypeID = primaryFuelTypeID;
    }

    public String getSecondaryFuelAccount() {
        return SecondaryFuelAccount;
    }

    public void setSecondaryFuelAccount(String secondaryFuelAccount) {
        SecondaryFuelAccount = secondaryFuelAccount;
    }

    public String getSecondaryFuelSupplierName() {
        return SecondaryFuelSupplierName;
    }

    public void setSecondaryFuelSupplierName(String secondaryFuelSupplierName) {
        SecondaryFuelSupplierName = secondaryFuelSupplierName;
    }

    public String getSecondaryFuelTypeID() {
        return SecondaryFuelTypeID;
    }

    public void setSecondaryFuelTypeID(String secondaryFuelTypeID) {
        SecondaryFuelTypeID = secondaryFuelTypeID;
    }


}
