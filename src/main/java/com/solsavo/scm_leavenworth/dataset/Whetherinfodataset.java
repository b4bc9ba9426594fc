/*
 * Holds one forecast day as five strings (date, humidity, icon, max and min), written only by
 * setters; each starts as the empty string.
 */
package com.solsavo.scm_leavenworth.dataset;

/**
 * One day of the weather forecast, as WeatherHandler reads it.
 */
public class Whetherinfodataset {

    private String Date = "";
    private String Humidity = "";
    private String Icon = "";
    /**
     * Max and Min are kept as text, not numbers.
     */
    private String Max = "";
    private String Min = "";

    public void setDate(String date) {
        Date = date;
    }

    public void setHumidity(String humidity) {
        Humidity = humidity;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setMax(String max) {
        Max = max;
    }

    public void setMin(String min) {
        Min = min;
    }
}
