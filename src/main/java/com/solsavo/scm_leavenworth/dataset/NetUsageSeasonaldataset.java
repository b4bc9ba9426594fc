/*
 * Holds one seasonal usage entry as text: a season id and name, a usage value, a generation date
 * and value, a month date, a year, and average and highest figures. All fields are public, start
 * as empty strings, and go through plain accessors with no parsing, so numeric values stay strings
 * until a caller converts them.
 */
package com.solsavo.scm_leavenworth.dataset;

public class NetUsageSeasonaldataset {
	public String SeasonID = "";
	public String SeasonName = "";
	public String UsageValue="";
	public String GenerationDate="";
	public String GenerationValue="";
	public String MonthUsageDate="";
	public String Year="";
	/**
	 * Average and Highest are stored as given, and nothing here computes them from UsageValue or
	 * GenerationValue.
	 */
	public String Average="";
	public String Highest="";

	public String getMonthUsageDate() {
		return MonthUsageDate;
	}

	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}



	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}



	public String getSeasonID() {
		return SeasonID;
	}
	public void setSeasonID(String seasonID) {
		SeasonID=seasonID;
	}
	
	
	public String getSeasonName() {
		return SeasonName;
	}
	public void setSeasonName(String seasonname) {
		SeasonName=seasonname;
	}
	
	public String getUsageValue() {
		return UsageValue;
	}
	public void setUsageValue(String usagevalue) {
		UsageValue=usagevalue;
	}
	
	public String getGenerationDate() {
		return GenerationDate;
	}
	public void setGenerationDate(String generationdate) {
		GenerationDate=generationdate;
	}
	
	public String getGenerationValue() {
		return GenerationValue;
	}
	public void setGenerationValue(String generationvalue) {
		GenerationValue=generationvalue;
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
