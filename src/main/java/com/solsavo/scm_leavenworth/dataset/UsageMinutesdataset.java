/*
 * Holds one usage reading keyed by UsageDate and Hourly, with unit, comparison values and a date
 * range. All fields are strings initialized to "", read and replaced through plain getters and
 * setters, with no value parsed or checked.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsageMinutesdataset {

	public String UsageDate = "";
	/**
	 * Here the field name is capitalized, so setHourly assigns it without this., unlike the hourly
	 * class.
	 */
	public String Hourly = "";
	public String Unit = "";
	public String Average = "";
	public String Highest = "";
	public String DemandValue = "";
	public String HighUsage = "";
	/**
	 * Default access, unlike the public fields above; setFromDate and setToDate use this. because
	 * their parameters share the field names.
	 */
	String fromDate = "";
	String toDate = "";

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

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}

	public String getHourly() {
		return Hourly;
	}

	public void setHourly(String hourly) {
		Hourly = hourly;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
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
