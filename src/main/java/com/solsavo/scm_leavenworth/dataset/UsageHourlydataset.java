/*
 * Holds one hourly usage reading: date, hour, unit and total, plus weather summary, comparison
 * values and a date range, all as strings with no parsing or validation. Each field has a plain
 * getter and setter, and every field starts as "", so unset values read as empty rather than null.
 * It shares most field names with the daily, monthly and seasonal classes in this package but has
 * no common base type with them, so a change to one is not carried to the others.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsageHourlydataset {
	public String DateOfReading = "";
	/**
	 * The lowercase name is why setHourly must assign through this.hourly; the parameter has the
	 * same name and would otherwise shadow the field.
	 */
	public String hourly = "";
	public String Unit = "";
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * IsWeatherEnable is stored as text and does not gate the weather fields; they keep whatever
	 * was last set.
	 */
	public String IsWeatherEnable = "";
	public String Average = "";
	public String Highest = "";
	public String DemandValue = "";
	public String TotalValue="";
	
	
	


	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getFromDate() {
		return fromDate;
	}

	/**
	 * The same shadowing applies here, so both range setters need this. to reach the fields.
	 */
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

	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	/**
	 * HighUsage is public like most fields here, while fromDate and toDate below it have default
	 * access and are written from outside the package only through their setters.
	 */
	public String HighUsage = "";
	String fromDate = "";
	String toDate = "";

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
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

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getHourly() {
		return hourly;
	}

	public void setHourly(String hourly) {
		this.hourly = hourly;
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
