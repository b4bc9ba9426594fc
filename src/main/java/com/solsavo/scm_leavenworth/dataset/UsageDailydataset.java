/*
 * Holds one day's usage reading with that day's weather summary, comparison values and a date
 * range, all as strings the class never parses. Each field has a getter and setter that read or
 * replace it directly. Every field starts as an empty string, including those declared at the
 * bottom of the class, because instance initializers run before any method can be called.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsageDailydataset {

	/**
	 * DateOfReading and TotalValue identify the day and its reading; date and number formats are
	 * whatever the caller stores.
	 */
	public String DateOfReading = "";
	public String TotalValue = "";
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * IsWeatherEnable is a string, and nothing here ties it to the weather fields above, which
	 * stay "" unless set.
	 */
	public String IsWeatherEnable = "";
	public String DemandValue="";
	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	/**
	 * The range accessors assign through this. because each parameter shadows the lowercase field
	 * of the same name; without it the setter would write the parameter to itself.
	 */
	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}


	public String getHighUsage() {
		return HighUsage;
	}

	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
	}

	public String getLow_fahrenheit() {
		return Low_fahrenheit;
	}

	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}

	public String getMaxhumidity() {
		return Maxhumidity;
	}

	public void setMaxhumidity(String maxhumidity) {
		Maxhumidity = maxhumidity;
	}

	public String getMinhumidity() {
		return Minhumidity;
	}

	public void setMinhumidity(String minhumidity) {
		Minhumidity = minhumidity;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getIcon_url() {
		return Icon_url;
	}

	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}

	public String getAvehumidity() {
		return Avehumidity;
	}

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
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
		Average = average;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

	/**
	 * These fields are declared after their accessors, which is legal in Java and does not change
	 * their "" starting value.
	 */
	public String Average="";
	public String Highest="";
	public String AllocationValue="";
	public String HighUsage="";
	/**
	 * fromDate and toDate have default access, so outside this package they are reached only
	 * through their getters and setters.
	 */
	String fromDate="";
	String toDate="";
}
