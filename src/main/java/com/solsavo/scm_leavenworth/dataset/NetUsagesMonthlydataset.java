/*
 * Holds one month's usage, generation, net, average and highest figures as text. The month is kept
 * both as the raw value passed in and as a short display name. setMonth is the only accessor with
 * logic: it records the raw value through setMonthValue, then turns "1" to "12" into three-letter
 * names.
 */
package com.solsavo.scm_leavenworth.dataset;

public class NetUsagesMonthlydataset {
	public String Month = "";
	public String Year = "";
	public String Usage = "";
	public String Generation = "";
	public String Net = "";
	public String MonthValue = "";
	public String Average="";
	public String Highest="";

	public String getMonth() {
		return Month;
	}
	public void setMonth(String month) {
		// The raw value is saved first, so MonthValue keeps the number after Month is renamed. If
		// month is null, the equalsIgnoreCase call below throws after MonthValue is already set.
		setMonthValue(month);
		if(month.equalsIgnoreCase("1")){
			month="Jan";
		}else if(month.equalsIgnoreCase("2")){
			month="Feb";
		}else if(month.equalsIgnoreCase("3")){
			month="Mar";
		}else if(month.equalsIgnoreCase("4")){
			month="Apr";
		}else if(month.equalsIgnoreCase("5")){
			month="May";
		}else if(month.equalsIgnoreCase("6")){
			month="Jun";
		}else if(month.equalsIgnoreCase("7")){
			month="Jul";
		}else if(month.equalsIgnoreCase("8")){
			month="Aug";
		}else if(month.equalsIgnoreCase("9")){
			month="Sep";
		}else if(month.equalsIgnoreCase("10")){
			month="Oct";
		}else if(month.equalsIgnoreCase("11")){
			month="Nov";
		}else if(month.equalsIgnoreCase("12")){
			month="Dec";
		}
		// For example, "3" gives Month "Mar" and MonthValue "3". Unmatched values such as "01" or
		// "Sept" are stored unchanged.
		Month=month;
	}

	public String getYear() {
		return Year;
	}
	public void setYear(String yearAvg) {
		Year =yearAvg;
	}
	
	public String getUsage() {
		return Usage;
	}
	public void setUsage(String usage) {
		Usage =usage;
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
