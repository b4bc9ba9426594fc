/*
 * Describes one property on a customer's account: its label, account and utility account numbers,
 * service plan id and name, address id, a mailing address split into lines, city, state and zip, a
 * PO box flag, a meter type, and whether it is the selected entry. String fields start as "" and
 * SelectedAddress starts false, so a fresh instance returns no nulls. Nothing links one instance
 * to another. Marking one instance selected does not unselect any other, so code that keeps a
 * single selection must clear the rest itself.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Properties_detail_dataset {

    /**
     * isPOBox is a String rather than a boolean, so callers compare its text; getIsPOBox returns
     * that text unchanged.
     */
    public String Property="",AccountNumber="",ServicePlanID="",ServicePlanName="",Addressid="",
            CommunicationAddress="",CommunicationAddress1="",CommunicationAddress2="",CommunicationZipCode="",
     UtilityAccountNumber="",isPOBox="",CommunicationCity="",CommunicationState="";
    /**
     * Unlike the other fields, MeterType is private, so it is reached only through getMeterType
     * and setMeterType.
     */
    private String MeterType="";


    /**
     * A plain flag with no effect inside this class; isSelectedAddress simply returns it.
     */
    public boolean SelectedAddress=false;

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getIsPOBox() {
        return isPOBox;
    }

    public void setIsPOBox(String isPOBox) {
        this.isPOBox = isPOBox;
    }

    public String getCommunicationCity() {
        return CommunicationCity;
    }

    public void setCommunicationCity(String communicationCity) {
        CommunicationCity = communicationCity;
    }

    public String getCommunicationState() {
        return CommunicationState;
    }

    public void setCommunicationState(String communicationState) {
        CommunicationState = communicationState;
    }

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress = communicationAddress;
    }

    public String getCommunicationAddress1() {
        return CommunicationAddress1;
    }

    public void setCommunicationAddress1(String communicationAddress1) {
        CommunicationAddress1 = communicationAddress1;
    }

    public String getCommunicationAddress2() {
        return CommunicationAddress2;
    }

    public void setCommunicationAddress2(String communicationAddress2) {
        CommunicationAddress2 = communicationAddress2;
    }

    public String getCommunicationZipCode() {
        return CommunicationZipCode;
    }

    public void setCommunicationZipCode(String communicationZipCode) {
        CommunicationZipCode = communicationZipCode;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getServicePlanID() {
        return ServicePlanID;
    }

    public void setServicePlanID(String servicePlanID) {
        ServicePlanID = servicePlanID;
    }

    public String getServicePlanName() {
        return ServicePlanName;
    }

    public void setServicePlanName(String servicePlanName) {
        ServicePlanName = servicePlanName;
    }

    public boolean isSelectedAddress() {
        return SelectedAddress;
    }

    public void setSelectedAddress(boolean selectedAddress) {
        SelectedAddress = selectedAddress;
    }
}
