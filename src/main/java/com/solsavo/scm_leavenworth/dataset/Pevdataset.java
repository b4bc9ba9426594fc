/*
 * Stores one electric vehicle's dashboard figures: car id, name and image, monthly cost and
 * savings, interior temperature, driving range, battery status, charging schedule and times,
 * average daily kWh, plan and rate, a URL and a description. CarID is an int that defaults to 0,
 * and every other field is a String that defaults to "", so no getter returns null before its
 * field is set. Values are stored exactly as given, with no parsing, units or validation. Any
 * formatting of cost, time or energy is done by the code that fills or reads the object.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Pevdataset {

    /**
     * An unset car id also reads as 0, so this field alone cannot tell an unset CarID from a real
     * id of 0.
     */
    public int CarID = 0;
    /**
     * These values are held as text. Arithmetic on them, such as comparing two costs, needs
     * parsing first and must handle "" for values that were never set.
     */
    public String CurrentMonthCost = "", MonthlySavings = "", InteriorTemprature = "",
            DrivingRange = "", BatteryStatus = "", ScheduleChargeTime = "", AvgDailykWh = "",
            CurrentAverage = "", ChargeOn = "", TimeRemainingCharge = "", RecomendChargeTime = "",
            CurrentChargeTime = "", CarName = "", CarImage = "", CurrentPlan = "", CurrentRate = "",
            URL="",Description="";

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getCurrentMonthCost() {
        return CurrentMonthCost;
    }

    public void setCurrentMonthCost(String currentMonthCost) {
        CurrentMonthCost = currentMonthCost;
    }

    public String getMonthlySavings() {
        return MonthlySavings;
    }

    public void setMonthlySavings(String monthlySavings) {
        MonthlySavings = monthlySavings;
    }

    public String getInteriorTemprature() {
        return InteriorTemprature;
    }

    public void setInteriorTemprature(String interiorTemprature) {
        InteriorTemprature = interiorTemprature;
    }

    public String getDrivingRange() {
        return DrivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        DrivingRange = drivingRange;
    }

    public String getBatteryStatus() {
        return BatteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public String getScheduleChargeTime() {
        return ScheduleChargeTime;
    }

    public void setScheduleChargeTime(String scheduleChargeTime) {
        ScheduleChargeTime = scheduleChargeTime;
    }

    public String getAvgDailykWh() {
        return AvgDailykWh;
    }

    public void setAvgDailykWh(String avgDailykWh) {
        AvgDailykWh = avgDailykWh;
    }

    public String getCurrentAverage() {
        return CurrentAverage;
    }

    public void setCurrentAverage(String currentAverage) {
        CurrentAverage = currentAverage;
    }

    public String getChargeOn() {
        return ChargeOn;
    }

    public void setChargeOn(String chargeOn) {
        ChargeOn = chargeOn;
    }

    public String getTimeRemainingCharge() {
        return TimeRemainingCharge;
    }

    public void setTimeRemainingCharge(String timeRemainingCharge) {
        TimeRemainingCharge = timeRemainingCharge;
    }

    public String getRecomendChargeTime() {
        return RecomendChargeTime;
    }

    public void setRecomendChargeTime(String recomendChargeTime) {
        RecomendChargeTime = recomendChargeTime;
    }

    public String getCurrentChargeTime() {
        return CurrentChargeTime;
    }

    public void setCurrentChargeTime(String currentChargeTime) {
        CurrentChargeTime = currentChargeTime;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public String getCarImage() {
        return CarImage;
    }

    public void setCarImage(String carImage) {
        CarImage = carImage;
    }

    public String getCurrentPlan() {
        return CurrentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        CurrentPlan = currentPlan;
    }

    public String getCurrentRate() {
        return CurrentRate;
    }

    public void setCurrentRate(String currentRate) {
        CurrentRate = currentRate;
    }

    public String getURL() {
        return URL;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would only rewrite the parameter and the field would stay "".
     */
    public void setURL(String URL) {
        this.URL = URL;
    }
}
