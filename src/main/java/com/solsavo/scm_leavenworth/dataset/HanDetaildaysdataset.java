/*
 * Holds one day's schedule entry, with a day name, an on time, a sleep time and an on flag.
 * Instances are added to Handetaildatadataset's day list through setDaysdetailarray.
 */
package com.solsavo.scm_leavenworth.dataset;

public class HanDetaildaysdataset {

    public String DayName="";
    /**
     * Both times are kept as text; no format is checked and they are never compared here.
     */
    public String OnTime="";
    public String SleepTime="";
    /**
     * The flag is an int rather than a boolean and starts at 0; this class gives no other values a
     * meaning.
     */
    public int IsOn=0;




    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String onTime) {
        OnTime = onTime;
    }

    public String getSleepTime() {
        return SleepTime;
    }

    public void setSleepTime(String sleepTime) {
        SleepTime = sleepTime;
    }

    public int getIsOn() {
        return IsOn;
    }

    public void setIsOn(int isOn) {
        IsOn = isOn;
    }
}
