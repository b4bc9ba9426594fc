/*
 * Copies ten weather values for one day and city from a JSON object into string fields and exposes
 * them through getters and setters, together with a separate order string that the JSON
 * constructor leaves untouched.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

public class CustomDashBoardorderDetail_Dataset {
	/**
	 * These fields stay null after the no-argument constructor and hold strings, possibly empty,
	 * after the JSON constructor.
	 */
	String WeatherDate,Maxhumidity,Minhumidity,Avehumidity,High_fahrenheit,Low_fahrenheit,Avg_fahrenheit,Icon,CityName,Icon_url;
	/**
	 * Starts as an empty string and changes only through setOrder, never from JSON.
	 */
	public String order = "";

	public CustomDashBoardorderDetail_Dataset()
	{
	}
	
	/**
	 * A null argument is replaced by an empty JSONObject, so null input gives the same result as
	 * an empty object; optString then yields an empty string for every missing key, e.g. an object
	 * holding only CityName leaves the other nine fields empty.
	 */
	public CustomDashBoardorderDetail_Dataset(JSONObject jsonObj) {
		JSONObject dataObj = jsonObj;
		
		if (dataObj == null) {
			dataObj = new JSONObject();
		}
		
		// Keys are matched case-sensitively, so each must appear in the JSON spelled exactly as
		// written here.
		WeatherDate = dataObj.optString("WeatherDate");		
		Maxhumidity = dataObj.optString("Maxhumidity");
		Minhumidity  = dataObj.optString("Minhumidity");
		Avehumidity  = dataObj.optString("Avehumidity");
		High_fahrenheit = dataObj.optString("High_fahrenheit");
		Low_fahrenheit = dataObj.optString("Low_fahrenheit");
		Avg_fahrenheit = dataObj.optString("Avg_fahrenheit");
		Icon = dataObj.optString("Icon");
		CityName = dataObj.optString("CityName");
		Icon_url = dataObj.optString("Icon_url");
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
	public String getAvg_fahrenheit() {
		return Avg_fahrenheit;
	}
	public void setAvg_fahrenheit(String avg_fahrenheit) {
		Avg_fahrenheit = avg_fahrenheit;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getIcon_url() {
		return Icon_url;
	}
	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}
	
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getWeatherDate() {
		return WeatherDate;
	}

	public void setWeatherDate(String weatherDate) {
		WeatherDate = weatherDate;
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

	public String getAvehumidity() {
		return Avehumidity;
	}

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}

	
	
}
