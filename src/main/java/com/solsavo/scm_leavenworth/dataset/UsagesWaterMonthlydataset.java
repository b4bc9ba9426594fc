/*
 * Holds one monthly water total with its month and year as text; the month setter turns a month
 * number into a three-letter name.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsagesWaterMonthlydataset {

	public String MONTH = "";
	public String YEAR = "";
	public String TOTALVALUE = "";

	public String getMONTH() {
		return MONTH;
	}

	/**
	 * Only the exact strings "1" through "12" are renamed, so "10" is stored as "Oct" but "01",
	 * "13" or "Jan" pass through unchanged. The number itself is not kept, and a null argument
	 * throws NullPointerException at the first comparison.
	 */
	public void setMONTH(String mONTH) {
		
		if (mONTH.equalsIgnoreCase("1")) {
			mONTH = "Jan";
		} else if (mONTH.equalsIgnoreCase("2")) {
			mONTH = "Feb";
		} else if (mONTH.equalsIgnoreCase("3")) {
			mONTH = "Mar";
		} else if (mONTH.equalsIgnoreCase("4")) {
			mONTH = "Apr";
		} else if (mONTH.equalsIgnoreCase("5")) {
			mONTH = "May";
		} else if (mONTH.equalsIgnoreCase("6")) {
			mONTH = "Jun";
		} else if (mONTH.equalsIgnoreCase("7")) {
			mONTH = "Jul";
		} else if (mONTH.equalsIgnoreCase("8")) {
			mONTH = "Aug";
		} else if (mONTH.equalsIgnoreCase("9")) {
			mONTH = "Sep";
		} else if (mONTH.equalsIgnoreCase("10")) {
			mONTH = "Oct";
		} else if (mONTH.equalsIgnoreCase("11")) {
			mONTH = "Nov";
		} else if (mONTH.equalsIgnoreCase("12")) {
			mONTH = "Dec";
		}
		this.MONTH = mONTH;
	}

	public String getYEAR() {
		return YEAR;
	}

	public void setYEAR(String yEAR) {
		this.YEAR = yEAR;
	}

	public String getTOTALVALUE() {
		return TOTALVALUE;
	}

	public void setTOTALVALUE(String tOTALVALUE) {
		this.TOTALVALUE = tOTALVALUE;
	}

}
