/*
 * Holds one reading as text, with the same usage, generation, net, average, highest and weather
 * fields (temperatures, humidity, icon, icon URL and weather-enabled flag) as the daily reading,
 * plus an Hourly field alongside DateOfReading. Every field is public and starts empty. Values are
 * set and read through plain accessors with no parsing or checks.
 */
package com.solsavo.scm_leavenworth.dataset;

public class NetUsagesHourlydataset {
	public String DateOfReading = "";
	/**
	 * Hourly and DateOfReading are separate strings, and nothing combines them into one timestamp.
	 */
	public String Hourly = "";
	public String Usage = "";
	public String Generation = "";
	/**
	 * Net is stored independently of Usage and Generation and is never computed from them here.
	 */
	public String Net = "";
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * IsWeatherEnable is text and does not gate the weather fields, which keep whatever values
	 * were set.
	 */
	public String IsWeatherEnable = "";
	public String Average="";
	public String Highest="";
	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		this.High_fahrenheit = high_fahrenheit;
	}

	public String getLow_fahrenheit() {
		return Low_fahrenheit;
	}

	public void setLow_fahrenheit(String low_fahrenheit) {
		this.Low_fahrenheit = low_fahrenheit;
	}

	public String getMaxhumidity() {
		return Maxhumidity;
	}

	public void setMaxhumidity(String maxhumidity) {
		this.Maxhumidity = maxhumidity;
	}

	public String getMinhumidity() {
		return Minhumidity;
	}

	public void setMinhumidity(String minhumidity) {
		this.Minhumidity = minhumidity;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public String getIcon_url() {
		return Icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.Icon_url = icon_url;
	}

	public String getAvehumidity() {
		return Avehumidity;
	}

	public void setAvehumidity(String avehumidity) {
		this.Avehumidity = avehumidity;
	}

	public String getIsWeatherEnable() {
		return IsWeatherEnable;
	}

	public void setIsWeatherEnable(String isWeatherEnable) {
		this.IsWeatherEnable = isWeatherEnable;
	}
	public String getDateOfReading() {
		return DateOfReading;
	}
	public void setDateOfReading(String dDateOfReading) {
		DateOfReading = dDateOfReading;
	}

	public String getHourly() {
		return Hourly;
	}
	/**
	 * Hourly is stored exactly as passed, so its format is whatever the caller supplies.
	 */
	public void setHourly(String hourly) {
		Hourly = hourly;
	}

	public String getUsage() {
		return Usage;
	}
	public void setUsage(String usage) {
		Usage = usage;
	}
	
	public String getGeneration() {
		return Generation;
	}
	public void setGeneration(String generation) {
		Generation = generation;
	}
	
	public String getNet() {
		return Net;
	}
	public void setNet(String net) {
		Net = net;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}


}
