/*
 * Holds one season's usage record: season id and name, total and generation values, a generation
 * date, two usage-date fields, a weather summary, comparison values and a date range. Every field
 * is a string starting at "", read and replaced through a plain getter and setter with no parsing,
 * so units and date formats are whatever the caller stores. fromDate and toDate have default
 * access; the other fields are public, so callers may set them either directly or through setters.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsageSeasonaldataset {
	public String SeasonID = "";
	public String SeasonName = "";
	public String TotalValue = "";
	/**
	 * GenerationDate and GenerationValue are kept apart from TotalValue, and none of the three is
	 * derived from another.
	 */
	public String GenerationDate = "";
	public String High_fahrenheit = "";
	public String GenerationValue = "";
	/**
	 * MonthUsageDate and UsageDate are independent strings; setting one leaves the other at its
	 * previous value.
	 */
	public String MonthUsageDate = "";
	public String UsageDate = "";
	
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * IsWeatherEnable is plain text and does not gate the weather fields around it, which stay ""
	 * unless set.
	 */
	public String IsWeatherEnable = "";
	public String Average = "";
	public String Highest = "";
	/**
	 * The range accessors write through this. because each parameter shadows the lowercase field
	 * of the same name; dropping it would turn the setter into a self-assignment.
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

	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}

	/**
	 * These fields are declared after their accessors, which does not change their "" starting
	 * value.
	 */
	String fromDate="";
	String toDate="";
	public String HighUsage = "";
	public String AllocationValue = "";
	public String DemandValue = "";

	/**
	 * SeasonID and SeasonName are set separately, so nothing keeps a name in step with its id.
	 */
	public String getSeasonID() {
		return SeasonID;
	}

	public void setSeasonID(String seasonID) {
		SeasonID = seasonID;
	}

	public String getSeasonName() {
		return SeasonName;
	}

	public void setSeasonName(String seasonName) {
		SeasonName = seasonName;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getGenerationDate() {
		return GenerationDate;
	}

	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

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

	public String getMonthUsageDate() {
		return MonthUsageDate;
	}

	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}

	public String getGenerationValue() {
		return GenerationValue;
	}

	public void setGenerationValue(String generationValue) {
		GenerationValue = generationValue;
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
