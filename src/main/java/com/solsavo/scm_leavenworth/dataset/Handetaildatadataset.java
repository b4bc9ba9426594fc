/*
 * Holds the detail settings of one user appliance, together with a list of per-day schedule
 * entries. The scalar fields are public Strings that start as "", and IsActive is an int that
 * starts at 0. None of these values are parsed or checked here. The day list starts empty and only
 * grows: setDaysdetailarray appends one entry per call, and getDaysdetailarray returns the list
 * itself, not a copy.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

public class Handetaildatadataset {

  /**
   * The two ids, the name and the model number are stored as given; nothing here checks that they
   * are unique or present.
   */
  public String UserApplianceId="";
  public String SmartApplianceId="";
  public String SmartApplianceName="";
  public String ModelNumber="";
  /**
   * The settings from here to JacuzziAuto are all text. Temperatures, brightness and modes are
   * never converted to numbers, so any unit or range rules belong to whoever sets or reads them.
   */
  public String TemperatureMode="";
  public String LoadType="";
  /**
   * Unlike its neighbours, this is an int. Its default of 0 is what a reader sees if it is never
   * set.
   */
  public int IsActive=0;
  public String TypeOfWash="";
  public String Brightness="";
  public String Mode="";
  public String RoomTemprature="";
  public String SetTemprature="";
  public String AutoOrFan="";
  public String FridgeTemp="";
  public String FreezerTemp="";
  public String RefrigeratorLight="";
  public String WaterFilterStatus="";
  public String Temperature="";
  public String JacuzziLight="";
  public String JacuzziAuto="";
  /**
   * Package-private and created once per instance, so it is never null unless code in the same
   * package reassigns it.
   */
  ArrayList<HanDetaildaysdataset> daysdetailarray=new ArrayList<>();

    public String getUserApplianceId() {
        return UserApplianceId;
    }

    public void setUserApplianceId(String userApplianceId) {
        UserApplianceId = userApplianceId;
    }

    public String getSmartApplianceId() {
        return SmartApplianceId;
    }

    public void setSmartApplianceId(String smartApplianceId) {
        SmartApplianceId = smartApplianceId;
    }

    public String getSmartApplianceName() {
        return SmartApplianceName;
    }

    public void setSmartApplianceName(String smartApplianceName) {
        SmartApplianceName = smartApplianceName;
    }

    public String getModelNumber() {
        return ModelNumber;
    }

    public void setModelNumber(String modelNumber) {
        ModelNumber = modelNumber;
    }

    public String getTemperatureMode() {
        return TemperatureMode;
    }

    public void setTemperatureMode(String temperatureMode) {
        TemperatureMode = temperatureMode;
    }

    public String getLoadType() {
        return LoadType;
    }

    public void setLoadType(String loadType) {
        LoadType = loadType;
    }

    public String getBrightness() {
        return Brightness;
    }

    public void setBrightness(String brightness) {
        Brightness = brightness;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getRoomTemprature() {
        return RoomTemprature;
    }

    public void setRoomTemprature(String roomTemprature) {
        RoomTemprature = roomTemprature;
    }

    public String getSetTemprature() {
        return SetTemprature;
    }

    public void setSetTemprature(String setTemprature) {
        SetTemprature = setTemprature;
    }

    public String getAutoOrFan() {
        return AutoOrFan;
    }

    public void setAutoOrFan(String autoOrFan) {
        AutoOrFan = autoOrFan;
    }

    public String getFridgeTemp() {
        return FridgeTemp;
    }

    public void setFridgeTemp(String fridgeTemp) {
        FridgeTemp = fridgeTemp;
    }

    public String getFreezerTemp() {
        return FreezerTemp;
    }

    public void setFreezerTemp(String freezerTemp) {
        FreezerTemp = freezerTemp;
    }

    public String getRefrigeratorLight() {
        return RefrigeratorLight;
    }

    public void setRefrigeratorLight(String refrigeratorLight) {
        RefrigeratorLight = refrigeratorLight;
    }

    public String getWaterFilterStatus() {
        return WaterFilterStatus;
    }

    public void setWaterFilterStatus(String waterFilterStatus) {
        WaterFilterStatus = waterFilterStatus;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getJacuzziLight() {
        return JacuzziLight;
    }

    public void setJacuzziLight(String jacuzziLight) {
        JacuzziLight = jacuzziLight;
    }

    public String getJacuzziAuto() {
        return JacuzziAuto;
    }

    public void setJacuzziAuto(String jacuzziAuto) {
        JacuzziAuto = jacuzziAuto;
    }

    /**
     * Returns the live list, so a caller that adds or removes entries changes this object's
     * schedule directly.
     */
    public ArrayList<HanDetaildaysdataset> getDaysdetailarray() {
        return daysdetailarray;
    }

    /**
     * Despite the setter name, this appends one entry and never replaces the list. Calling it
     * twice with the same object stores that object twice, and a null argument is stored as a null
     * element. To rebuild a schedule, the caller has to clear the list returned by
     * getDaysdetailarray first.
     */
    public void setDaysdetailarray(HanDetaildaysdataset hanDetaildaysdataset) {
        daysdetailarray.add(hanDetaildaysdataset);
    }

    public int getIsActive() {
        return IsActive;
    }

    /**
     * Stores the value unchanged; any int, including negatives, is accepted.
     */
    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public String getTypeOfWash() {
        return TypeOfWash;
    }

    public void setTypeOfWash(String typeOfWash) {
        TypeOfWash = typeOfWash;
    }
}
