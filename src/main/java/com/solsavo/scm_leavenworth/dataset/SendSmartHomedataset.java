/*
 * Collects settings for several home devices in one flat object of string fields, each with a
 * getter and setter that store values unchanged. The fields have no access modifier, so code
 * outside this package can reach them only through the accessors. Every value is text, including
 * times, temperatures and on/off states. A field never set stays an empty string, so a reader
 * cannot tell an unset value from one deliberately set to "".
 */
package com.solsavo.scm_leavenworth.dataset;

public class SendSmartHomedataset {

    /**
     * Package-private and defaulting to "". One instance can carry values for different devices at
     * once, and nothing here clears the fields that do not apply to a given device.
     */
    String LoadType = "", TypeOfWash = "", DayId = "", OnTime = "", Brightness = "";
    String OffTime = "", TemperatureMode = "", Temperature = "", JacuzziLight = "", JacuzziAuto = "";
    String FreezerTemp = "", FridgeTemp = "", RefrigeratorLight = "", WaterFilterStatus = "";
    /**
     * IsActive is a string rather than a boolean, so callers must compare text; TempProgress and
     * RoomTemparture are likewise unparsed.
     */
    String Mode = "", IsActive = "", RoomTemparture = "", TempProgress = "";
    String tvMode = "";

    public String getTypeOfWash() {
        return TypeOfWash;
    }

    public void setTypeOfWash(String typeOfWash) {
        TypeOfWash = typeOfWash;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String onTime) {
        OnTime = onTime;
    }

    public String getBrightness() {
        return Brightness;
    }

    public void setBrightness(String brightness) {
        Brightness = brightness;
    }

    public String getOffTime() {
        return OffTime;
    }

    public void setOffTime(String offTime) {
        OffTime = offTime;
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

    public String getFreezerTemp() {
        return FreezerTemp;
    }

    public void setFreezerTemp(String freezerTemp) {
        FreezerTemp = freezerTemp;
    }

    public String getFridgeTemp() {
        return FridgeTemp;
    }

    public void setFridgeTemp(String fridgeTemp) {
        FridgeTemp = fridgeTemp;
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

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getRoomTemparture() {
        return RoomTemparture;
    }

    public void setRoomTemparture(String roomTemparture) {
        RoomTemparture = roomTemparture;
    }

    public String getTvMode() {
        return tvMode;
    }

    public void setTvMode(String tvMode) {
        // The this. prefix separates the field from the parameter of the same name; without it the
        // setter would change nothing.
        this.tvMode = tvMode;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getTempProgress() {
        return TempProgress;
    }

    public void setTempProgress(String tempProgress) {
        TempProgress = tempProgress;
    }

    /**
     * Temperature and TemperatureMode are independent fields, and setting one leaves the other
     * unchanged.
     */
    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }
}
