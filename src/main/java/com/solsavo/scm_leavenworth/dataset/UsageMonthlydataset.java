/*
 * Holds one month's usage with year, total, comparison values and a date range as strings. The
 * only logic is setMonth: it keeps the raw month number in MonthValue and stores a three-letter
 * name in Month, so both forms are available side by side. All other setters assign directly.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsageMonthlydataset {
	public String Month = "";
	/**
	 * Filled as a side effect of setMonth or directly through setMonthValue; a later direct
	 * setMonthValue call does not update Month, so the two can disagree.
	 */
	public String MonthValue = "";
	public String Year = "";
	public String TotalValue = "";
	public String Average = "";
	public String Highest = "";
	public String HighUsage="";
	String fromDate="";
	String toDate="";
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
	 * These fields are declared after their accessors, which does not change their "" defaults.
	 */
	public String AllocationValue="";
	public String DemandValue="";
	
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

	public String getMonth() {
		return Month;
	}

	/**
	 * MonthValue must be stored before the chain below, because the chain reassigns the local
	 * month; moved after it, MonthValue would receive the name. month must be non-null, since
	 * equalsIgnoreCase is called on it.
	 */
	public void setMonth(String month) {
		this.setMonthValue(month);
		// Only the exact strings "1" to "12" are translated: "3" gives Month "Mar" and MonthValue
		// "3", while "03", "13" or "March" fall through and are stored unchanged in both fields.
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

		Month = month;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getMonthValue() {
		return MonthValue;
	}

	public void setMonthValue(String monthValue) {
		MonthValue = monthValue;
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
