/*
 * Stores one forecast entry as fifteen string fields: Condition, DateTime, Dewpoint, Pop,
 * Pressure, RelativeHumidity, Sky, TempHigh, TempLow, Temperature, Visibility, WeatherSymbol,
 * WindDirection, WindGust and WindSpeed. Each field is written only through its own setter and
 * starts as the empty string.
 */
package com.solsavo.scm_leavenworth.dataset;

/**
 * One weather forecast entry of an Ecobee thermostat, filled by Ecobee_thermostatdataset.
 */
public class Ecobee_Thermostatweatherdataset {

    private String Condition = "";
    /**
     * DateTime keeps the string the answer gave; it is not parsed, so its format is whatever the
     * source sends.
     */
    private String DateTime = "";
    private String Dewpoint = "";
    private String Pop = "";
    private String Pressure = "";
    private String RelativeHumidity = "";
    private String Sky = "";
    /**
     * TempHigh, TempLow and Temperature are strings too, so they carry no unit and no numeric
     * check; comparing them needs parsing first.
     */
    private String TempHigh = "";
    private String TempLow = "";
    private String Temperature = "";
    private String Visibility = "";
    private String WeatherSymbol = "";
    private String WindDirection = "";
    private String WindGust = "";
    /**
     * Wind direction, gust and speed are stored apart, each as text, so an empty string means that
     * part was never set.
     */
    private String WindSpeed = "";

    public void setCondition(String condition) {
        Condition = condition;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setDewpoint(String dewpoint) {
        Dewpoint = dewpoint;
    }

    public void setPop(String pop) {
        Pop = pop;
    }

    public void setPressure(String pressure) {
        Pressure = pressure;
    }

    public void setRelativeHumidity(String relativeHumidity) {
        RelativeHumidity = relativeHumidity;
    }

    public void setSky(String sky) {
        Sky = sky;
    }

    public void setTempHigh(String tempHigh) {
        TempHigh = tempHigh;
    }

    public void setTempLow(String tempLow) {
        TempLow = tempLow;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public void setVisibility(String visibility) {
        Visibility = visibility;
    }

    public void setWeatherSymbol(String weatherSymbol) {
        WeatherSymbol = weatherSymbol;
    }

    public void setWindDirection(String windDirection) {
        WindDirection = windDirection;
    }

    public void setWindGust(String windGust) {
        WindGust = windGust;
    }

    public void setWindSpeed(String windSpeed) {
        WindSpeed = windSpeed;
    }
}
