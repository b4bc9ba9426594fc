package com.solsavo.scm_leavenworth.dataset;

/**
 * One service address of the customer with its home details, as MyHomeHandler reads them
 * from "oAddressDetails" for Myhome_Screen.
 */
public class AddressDetail_dataset {

    private int AccountNumber;
    private String Address = "";
    private String AreaDefined = "";
    private String ElectricVehicle = "";
    private String Floors = "";
    private String HomeType = "";
    private String LandscapeArea = "";
    private String LotSize = "";
    private String NoOfResidents = "";
    private String Numberofbathrooms = "";
    private String Numberofhighefficiencyappliances = "";
    private String Pool = "";
    private String SolarPanels = "";
    private String SpecialLandscapeArea = "";
    private String UtilityAccountNumber = "";
    private String Yearbuilt = "";

    public int getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(int accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getElectricVehicle() {
        return ElectricVehicle;
    }

    public void setElectricVehicle(String electricVehicle) {
        ElectricVehicle = electricVehicle;
    }

    public String getFloors() {
        return Floors;
    }

    public void setFloors(String floors) {
        Floors = floors;
    }

    public String getHomeType() {
        return HomeType;
    }

    public void setHomeType(String homeType) {
        HomeType = homeType;
    }

    public String getLandscapeArea() {
        return LandscapeArea;
    }

    public void setLandscapeArea(String landscapeArea) {
        LandscapeArea = landscapeArea;
    }

    public String getLotSize() {
        return LotSize;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public String getNoOfResidents() {
        return NoOfResidents;
    }

    public void setNoOfResidents(String noOfResidents) {
        NoOfResidents = noOfResidents;
    }

    public String getNumberofbathrooms() {
        return Numberofbathrooms;
    }

    public void setNumberofbathrooms(String numberofbathrooms) {
        Numberofbathrooms = numberofbathrooms;
    }

    public String getNumberofhighefficiencyappliances() {
        return Numberofhighefficiencyappliances;
    }

    public void setNumberofhighefficiencyappliances(String numberofhighefficiencyappliances) {
        Numberofhighefficiencyappliances = numberofhighefficiencyappliances;
    }

    public String getPool() {
        return Pool;
    }

    public void setPool(String pool) {
        Pool = pool;
    }

    public String getSolarPanels() {
        return SolarPanels;
    }

    public void setSolarPanels(String solarPanels) {
        SolarPanels = solarPanels;
    }

    public String getSpecialLandscapeArea() {
        return SpecialLandscapeArea;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        SpecialLandscapeArea = specialLandscapeArea;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }

    public String getYearbuilt() {
        return Yearbuilt;
    }

    public void setYearbuilt(String yearbuilt) {
        Yearbuilt = yearbuilt;
    }
}
