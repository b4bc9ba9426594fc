/*
 * Holds a business's self-described profile as public string fields. These cover size and type,
 * counts of employees, floors and restrooms, areas, generating capacity, and a set of Has… flags
 * for building features. Every field starts as "", and the accessors store and return values
 * unchanged, so numbers and flags stay as text until a caller parses them.
 */
package com.solsavo.scm_leavenworth.dataset;

public class MyAccount_AboutMyBusiness_dataset {
    public String BusinessSize = "";

    public String BusinessType = "";
    /**
     * Counts and areas are strings with no unit attached; nothing here records whether OfficeArea,
     * LotSize or LandcapeArea is in square feet or any other unit.
     */
    public String NoOfEmployees = "";
    public String OfficeArea = "";
    public String LotSize = "";
    public String NoOfFloors = "";
    public String NoOfRestrooms = "";
    public String LandcapeArea = "";
    /**
     * HasSolarPanels and GeneratingCapacity are independent. A capacity can be stored while the
     * flag is empty or says otherwise, since nothing here checks one against the other.
     */
    public String HasSolarPanels = "";
    public String GeneratingCapacity = "";
    /**
     * The Has… flags hold text, so their meaning rests on the values the caller chooses to store.
     */
    public String HasElevator = "";
    public String HasHVACSystem = "";
    public String HasElectricalSystem = "";
    public String HasPlumingWaterSystem = "";
    public String HasServerRoom = "";
    public String HasSwimmingPool = "";


    /**
     * Accessors follow alphabetical order of property name, not field order.
     */
    public String getBusinessSize() {
        return BusinessSize;
    }

    public void setBusinessSize(String businessSize) {
        BusinessSize = businessSize;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getGeneratingCapacity() {
        return GeneratingCapacity;
    }

    public void setGeneratingCapacity(String generatingCapacity) {
        GeneratingCapacity = generatingCapacity;
    }

    public String getHasElectricalSystem() {
        return HasElectricalSystem;
    }

    public void setHasElectricalSystem(String hasElectricalSystem) {
        HasElectricalSystem = hasElectricalSystem;
    }

    public String getHasElevator() {
        return HasElevator;
    }

    public void setHasElevator(String hasElevator) {
        HasElevator = hasElevator;
    }

    public String getHasHVACSystem() {
        return HasHVACSystem;
    }

    public void setHasHVACSystem(String hasHVACSystem) {
        HasHVACSystem = hasHVACSystem;
    }

    public String getHasPlumingWaterSystem() {
        return HasPlumingWaterSystem;
    }

    public void setHasPlumingWaterSystem(String hasPlumingWaterSystem) {
        HasPlumingWaterSystem = hasPlumingWaterSystem;
    }

    public String getHasServerRoom() {
        return HasServerRoom;
    }

    public void setHasServerRoom(String hasServerRoom) {
        HasServerRoom = hasServerRoom;
    }

    public String getHasSolarPanels() {
        return HasSolarPanels;
    }

    public void setHasSolarPanels(String hasSolarPanels) {
        HasSolarPanels = hasSolarPanels;
    }

    public String getHasSwimmingPool() {
        return HasSwimmingPool;
    }

    public void setHasSwimmingPool(String hasSwimmingPool) {
        HasSwimmingPool = hasSwimmingPool;
    }

    public String getLandcapeArea() {
        return LandcapeArea;
    }

    public void setLandcapeArea(String landcapeArea) {
        LandcapeArea = landcapeArea;
    }

    public String getLotSize() {
        return LotSize;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public String getNoOfEmployees() {
        return NoOfEmployees;
    }

    /**
     * Setters take any text, including a non-numeric value in a count field, and null, which
     * replaces the "" default.
     */
    public void setNoOfEmployees(String noOfEmployees) {
        NoOfEmployees = noOfEmployees;
    }

    public String getNoOfFloors() {
        return NoOfFloors;
    }

    public void setNoOfFloors(String noOfFloors) {
        NoOfFloors = noOfFloors;
    }

    public String getNoOfRestrooms() {
        return NoOfRestrooms;
    }

    public void setNoOfRestrooms(String noOfRestrooms) {
        NoOfRestrooms = noOfRestrooms;
    }

    public String getOfficeArea() {
        return OfficeArea;
    }

    public void setOfficeArea(String officeArea) {
        OfficeArea = officeArea;
    }
}
