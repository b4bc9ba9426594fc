/*
 * Holds one month of gas usage with its year, total, average and highest, all as strings that
 * start empty. Setting the month fills two fields: MonthValue keeps the text as passed, and Month
 * gets a three-letter name for the numbers 1 to 12.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Usages_Gas_Monthly_dataset {
	public String Month = "";
	public String Year= "";
	public String MonthValue= "";
	public String TotalValue= "";
	public String Average = "";
	public String Highest = "";
	
	public String getMonth() {
		return Month;
	}
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		this.Year = year;
	}
	
	public String getTotalValue() {
		return TotalValue;
	}
	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}
	/**
	 * Order matters here, because the raw text is saved to MonthValue before renaming. So "3"
	 * leaves MonthValue as "3" and Month as "Mar", while "03" or "Mar" is stored unchanged in
	 * both. A null argument reaches MonthValue first and then throws NullPointerException, leaving
	 * Month as it was.
	 */
	public void setMonth(String month){
		setMonthValue(month);
		if (month.equalsIgnoreCase("1")) {
			month = "Jan";
		} else if (month.equalsIgnoreCase("2")) {
			month = "Feb";
		} else if (month.equalsIgnoreCase("3")) {
			month = "Mar";
		} else if (month.equalsIgnoreCase("4")) {
			month = "Apr";
		} else if (month.equalsIgnoreCase("5")) {
			month = "May";
		} else if (month.equalsIgnoreCase("6")) {
			month = "Jun";
		} else if (month.equalsIgnoreCase("7")) {
			month = "Jul";
		} else if (month.equalsIgnoreCase("8")) {
			month = "Aug";
		} else if (month.equalsIgnoreCase("9")) {
			month = "Sep";
		} else if (month.equalsIgnoreCase("10")) {
			month = "Oct";
		} else if (month.equalsIgnoreCase("11")) {
			month = "Nov";
		} else if (month.equalsIgnoreCase("12")) {
			month = "Dec";
		}
		this.Month = month;
	}
	public String getMonthValue() {
		return MonthValue;
	}
	/**
	 * Setting MonthValue alone does not update Month, so the two can disagree.
	 */
	public void setMonthValue(String monthValue) {
		MonthValue = monthValue;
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
		Highest = highest;
	}

}
