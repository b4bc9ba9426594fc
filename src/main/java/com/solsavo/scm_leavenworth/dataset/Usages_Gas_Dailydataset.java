/*
 * Holds one day of gas usage together with that day's weather readings and the average and highest
 * figures, every field a string that starts empty. The class only stores and returns values. No
 * setter parses, converts or checks its input, so the formats of the date or the temperatures are
 * whatever the caller supplies.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Usages_Gas_Dailydataset {
	
	public String UsageDate  = "";
	public String TotalValue= "";
	/**
	 * Temperature and humidity fields are text, and an unset reading stays "" rather than zero, so
	 * numeric use needs a parse that handles the empty case.
	 */
	public String High_fahrenheit= "";
	public String Low_fahrenheit= "";
	public String Maxhumidity ="";
	public String Minhumidity= "";
	public String Icon= "";
	public String Icon_url= "";
	public String Avehumidity="";
	/**
	 * This flag is a string rather than a boolean, so its meaning depends on the exact text
	 * callers store and test for.
	 */
	public String IsWeatherEnable="";
	public String Average = "";
	public String Highest = "";
	

	public String getUsageDate() {
		return UsageDate;
	}


	public void setUsageDate(String usageDate) {
		this.UsageDate = usageDate;
	}


	public String getTotalValue() {
		return TotalValue;
	}


	public void setTotalValue(String totalValue) {
		this.TotalValue = totalValue;
	}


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
		IsWeatherEnable = isWeatherEnable;
	}

	
	public String getAverage() {
		return Average;
	}


	public void setAverage(String average) {
		this.Average = average;
	}
	
	public String getHighest() {
		return Highest;
	}


	public void setHighest(String highest) {
		this.Highest = highest;
	}

}
