/*
 * Holds one day's reading with its date, day name, total units, a weather type name, a second
 * reading date and two sets of temperature and humidity fields, all strings that start empty.
 * Setters store their input unchanged, with no parsing or cross-checks.
 */
package com.solsavo.scm_leavenworth.dataset;

public class generation_dataset {

	public String DateOfReading = "";
	public String DayName = "";
	/**
	 * Total units are text, and an unset total is "", which a numeric parse must handle.
	 */
	public String TotalUnit= "";
	/**
	 * HighTemp and Lowtemp sit beside the separate High_fahrenheit and Low_fahrenheit fields. Each
	 * has its own setter, so nothing keeps the pairs in step.
	 */
	public String HighTemp = "";
	public String Lowtemp = "";
	public String WtypName ="";
	/**
	 * This is a second date string independent of DateOfReading; setting one leaves the other
	 * unchanged.
	 */
	public String ODateOfReading = "";
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	/**
	 * Icon and Icon_url are set separately, so a caller can leave one filled and the other empty.
	 */
	public String Icon_url = "";
	public String Avehumidity = "";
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
	public String getDateOfReading() {
		return DateOfReading;
	}
	public void setDateOfReading(String dateOfReading) {
		this.DateOfReading = dateOfReading;
	}
	public String getDayName() {
		return DayName;
	}
	public void setDayName(String dayName) {
		this.DayName = dayName;
	}
	public String getTotalUnit() {
		return TotalUnit;
	}
	public void setTotalUnit(String totalUnit) {
		this.TotalUnit = totalUnit;
	}
	public String getHighTemp() {
		return HighTemp;
	}
	public void setHighTemp(String highTemp) {
		this.HighTemp = highTemp;
	}
	public String getLowtemp() {
		return Lowtemp;
	}
	public void setLowtemp(String lowtemp) {
		this.Lowtemp = lowtemp;
	}
	public String getWtypName() {
		return WtypName;
	}
	public void setWtypName(String wtypName) {
		this.WtypName = wtypName;
	}
	public String getODateOfReading() {
		return ODateOfReading;
	}
	public void setODateOfReading(String oDateOfReading) {
		this.ODateOfReading = oDateOfReading;
	}

}
