/*
 * Holds one service address for a customer: customer and address ids, address text, default
 * address id, default account number, account number, meter type, zip code and coordinates. The
 * string fields start as "". Latitude and Longitude are doubles that start at 0.0, so an unset
 * position reads as 0.0, 0.0 and cannot be told apart from a real point at those coordinates.
 * Default ids are held beside the current ones, and nothing in this class compares them.
 */
package com.solsavo.scm_leavenworth.dataset;

public class PropertyDetaildataset {

    public String Custid="", AddressId="",AddressDetails="", DefaultAddressId="", AccountNumber="",
            DefaultAccountNumber="", MeterType="",ZipCode = "";
 /**
  * These are doubles, unlike the string coordinates in the charging-station holder, so callers get
  * numbers without parsing.
  */
 public double Latitude,Longitude;

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getCustid() {
        return Custid;
    }

    public void setCustid(String custid) {
        Custid = custid;
    }

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public String getAddressDetails() {
        return AddressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        AddressDetails = addressDetails;
    }

    public String getDefaultAddressId() {
        return DefaultAddressId;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        DefaultAddressId = defaultAddressId;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getDefaultAccountNumber() {
        return DefaultAccountNumber;
    }

    public void setDefaultAccountNumber(String defaultAccountNumber) {
        DefaultAccountNumber = defaultAccountNumber;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
