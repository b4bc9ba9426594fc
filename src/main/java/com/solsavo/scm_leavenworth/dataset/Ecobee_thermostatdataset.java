/*
 * Gathers one thermostat's data for display: plain string fields, a settings object, a runtime
 * object, and lists of weather forecasts and devices. Setters that take JSON build the child
 * objects or append parsed entries to the lists, while the overloads that take typed values simply
 * replace the stored reference. thermostatSettings and thermostatRuntime stay null until one of
 * their setters runs, whereas both lists start empty. JSON failures inside the list setters are
 * printed and swallowed, so parsing goes on and the caller gets no exception.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_thermostatdataset {
	/**
	 * These strings are independent of thermostatSettings and thermostatRuntime; nothing here
	 * keeps them in step.
	 */
	public String settings="";
	public String runtime="";
	public String event_timediff="";
	public String event_fan="";
	public String program_currentClimateRef="";
	
	public Ecobee_Thermostatruntimedataset thermostatRuntime;
	public Ecobee_Thermostatsettingdataset thermostatSettings;
	
	public String locationname="";	
	
	/**
	 * Both lists start empty, and the JSON setters add to them without clearing, so calling a JSON
	 * setter twice leaves entries from both calls.
	 */
	public	 ArrayList<Ecobee_thermostatDevicesdataset> thermostatdevices=new ArrayList<Ecobee_thermostatDevicesdataset>();
	
	public ArrayList<Ecobee_Thermostatweatherdataset> thermostatWeather= new ArrayList<Ecobee_Thermostatweatherdataset>();
	
	public String getSettings() {
		return settings;
	}
	public void setSettings(String settings) {
		this.settings = settings;
	}
	
public Ecobee_Thermostatsettingdataset getThermostatSettings() {
		return thermostatSettings;
	}
/**
 * Builds a new settings object on every call, replacing the old one; jo must be non-null, and each
 * missing key becomes an empty string through optString.
 */
public void setThermostatSettings(JSONObject jo) {
	thermostatSettings=new  Ecobee_Thermostatsettingdataset();
	thermostatSettings.setHvacMode(jo.optString("hvacMode"));
	thermostatSettings.setCoolRangeHigh(jo.optString("coolRangeHigh"));
	thermostatSettings.setUseCelsius(jo.optString("useCelsius"));
	thermostatSettings.setHeatRangeLow(jo.optString("heatRangeLow"));
	thermostatSettings.setHeatRangeHigh(jo.optString("heatRangeHigh"));
	thermostatSettings.setCoolRangeLow(jo.optString("coolRangeLow"));
	thermostatSettings.setUseTimeFormat12(jo.optString("useTimeFormat12"));
	thermostatSettings.setHoldAction(jo.optString("holdAction"));
}	
	public Ecobee_Thermostatruntimedataset getThermostatRuntime() {
		return thermostatRuntime;
	}
	
	/**
	 * Follows the same pattern as setThermostatSettings: a fresh runtime object on each call, with
	 * missing keys stored as empty strings.
	 */
	public void setThermostatRuntime(JSONObject jo) {
		thermostatRuntime=new Ecobee_Thermostatruntimedataset();
		thermostatRuntime.setActualTemperature(jo.optString("actualTemperature"));
		thermostatRuntime.setDesiredCool(jo.optString("desiredCool"));
		thermostatRuntime.setDesiredHeat(jo.optString("desiredHeat"));
		
	}
	public String getRuntime() {
		return runtime;
	}
	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
	
public	 ArrayList<Ecobee_Thermostatweatherdataset> getThermostatWeather() {
		return thermostatWeather;
	}
/**
 * Appends one weather entry per array element; a null array leaves the list unchanged, and an
 * empty array adds nothing.
 */
public void setThermostatWeather(JSONArray jarrweather) {
 
	if(jarrweather!=null)
	{       
		
		for(int i=0;i<jarrweather.length();i++)
		{
			Ecobee_Thermostatweatherdataset thermostatweatherdataset=new Ecobee_Thermostatweatherdataset();
			try {
				// Logs the element's dateTime to standard output; because this has its own try
				// block, a failure here is only printed and the copy below is still attempted.
				System.out.println("date time : "+jarrweather.getJSONObject(i).optString("dateTime").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
				// If element i is not a JSON object, the first getJSONObject call throws, the
				// catch prints the error, and the entry is added with none of its fields set.
				try {
					// Each key is copied through optString, so a missing key is stored as an empty
					// string rather than skipped.
					if(!jarrweather.getJSONObject(i).optString("weatherSymbol").toString().equals(null))
						thermostatweatherdataset.setWeatherSymbol(jarrweather.getJSONObject(i).optString("weatherSymbol").toString());
					
					if(!jarrweather.getJSONObject(i).optString("dateTime").toString().equals(null))
						thermostatweatherdataset.setDateTime(jarrweather.getJSONObject(i).optString("dateTime").toString());
					
					if(!jarrweather.getJSONObject(i).optString("condition").toString().equals(null))
						thermostatweatherdataset.setCondition(jarrweather.getJSONObject(i).optString("condition").toString());
					
					if(!jarrweather.getJSONObject(i).optString("temperature").toString().equals(null))
						thermostatweatherdataset.setTemperature(jarrweather.getJSONObject(i).optString("temperature").toString());
					
					if(!jarrweather.getJSONObject(i).optString("pressure").toString().equals(null))
						thermostatweatherdataset.setPressure(jarrweather.getJSONObject(i).optString("pressure").toString());
					
					
					if(!jarrweather.getJSONObject(i).optString("relativeHumidity").toString().equals(null))
						thermostatweatherdataset.setRelativeHumidity(jarrweather.getJSONObject(i).optString("relativeHumidity").toString());
				
					if(!jarrweather.getJSONObject(i).optString("dewpoint").toString().equals(null))
						thermostatweatherdataset.setDewpoint(jarrweather.getJSONObject(i).optString("dewpoint").toString());
				
					if(!jarrweather.getJSONObject(i).optString("visibility").toString().equals(null))
						thermostatweatherdataset.setVisibility(jarrweather.getJSONObject(i).optString("visibility").toString());
				
				
					if(!jarrweather.getJSONObject(i).optString("windSpeed").toString().equals(null))
						thermostatweatherdataset.setWindSpeed(jarrweather.getJSONObject(i).optString("windSpeed").toString());
				
					if(!jarrweather.getJSONObject(i).optString("windGust").toString().equals(null))
						thermostatweatherdataset.setWindGust(jarrweather.getJSONObject(i).optString("windGust").toString());
				
					if(!jarrweather.getJSONObject(i).optString("windDirection").toString().equals(null))
						thermostatweatherdataset.setWindDirection(jarrweather.getJSONObject(i).optString("windDirection").toString());
				
					if(!jarrweather.getJSONObject(i).optString("pop").toString().equals(null))
						thermostatweatherdataset.setPop(jarrweather.getJSONObject(i).optString("pop").toString());
				
					if(!jarrweather.getJSONObject(i).optString("tempHigh").toString().equals(null))
						thermostatweatherdataset.setTempHigh(jarrweather.getJSONObject(i).optString("tempHigh").toString());
				
					if(!jarrweather.getJSONObject(i).optString("tempLow").toString().equals(null))
						thermostatweatherdataset.setTempLow(jarrweather.getJSONObject(i).optString("tempLow").toString());
				
					if(!jarrweather.getJSONObject(i).optString("sky").toString().equals(null))
						thermostatweatherdataset.setSky(jarrweather.getJSONObject(i).optString("sky").toString());
				 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			
			 	// Runs whether or not parsing failed, so the list grows by exactly the array's
			 	// length, e.g. a three-element array with one bad element still adds three
			 	// entries.
			 	thermostatWeather.add(thermostatweatherdataset);	
		}
	}
	
	}

public String getLocationname() {
	return locationname;
}
public void setLocationname(String locationname) {
	this.locationname = locationname;
}

public ArrayList<Ecobee_thermostatDevicesdataset> getThermostatdevices() {
	return thermostatdevices;
}
/**
 * Appends one device entry per array element and fills it only when deviceId is not "0".
 */
public void setThermostatdevices(JSONArray jarrdevices) {
	
	if(jarrdevices!=null)
	{
		for(int i=0;i<jarrdevices.length();i++)
		{
			Ecobee_thermostatDevicesdataset devicesdataset=new Ecobee_thermostatDevicesdataset();
			try {
				// A deviceId of "0" skips all copying, but the entry is still added below, empty;
				// a missing deviceId reads as an empty string and is copied.
				if(!jarrdevices.getJSONObject(i).optString("deviceId").toString().equalsIgnoreCase("0"))
				{
				
				if(!jarrdevices.getJSONObject(i).optString("deviceId").toString().equals(null))
					devicesdataset.setDeviceid(jarrdevices.getJSONObject(i).optString("deviceId").toString());

				// A missing sensors key makes getJSONArray throw; the catch prints the error, and
				// the entry keeps the deviceId already set but gets no name.
				if(!jarrdevices.getJSONObject(i).optString("sensors").toString().equals(null))
				{
					JSONArray jarrsens=jarrdevices.getJSONObject(i).getJSONArray("sensors");
					// setDevicename is called once per sensor in array order, e.g. sensors named A
					// then B pass "A" and then "B".
					for(int k=0;k<jarrsens.length();k++)
					{
						if(!jarrsens.getJSONObject(k).optString("name").toString().equals(null))
							devicesdataset.setDevicename(jarrsens.getJSONObject(k).optString("name").toString());	
					}
				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Added even after a skip or an exception, so the list always grows by the array's
			// length.
			thermostatdevices.add(devicesdataset);
		}
	}
	
	
}
public String getEvent_fan() {
	return event_fan;
}
public void setEvent_fan(String event_fan) {
	this.event_fan = event_fan;
}
public String getProgram_currentClimateRef() {
	return program_currentClimateRef;
}
public void setProgram_currentClimateRef(String program_currentClimateRef) {
	this.program_currentClimateRef = program_currentClimateRef;
}
public String getEvent_timediff() {
	return event_timediff;
}
public void setEvent_timediff(String event_timediff) {
	this.event_timediff = event_timediff;
}
/**
 * This typed overload stores the given object directly, with no copying or parsing, and accepts
 * null.
 */
public void setThermostatSettings(
		Ecobee_Thermostatsettingdataset thermostatSettings) {
	this.thermostatSettings = thermostatSettings;
}
public void setThermostatRuntime(
		Ecobee_Thermostatruntimedataset thermostatRuntim) {
	this.thermostatRuntime = thermostatRuntim;
}
/**
 * Stores the caller's list itself, so later appends through setThermostatdevices(JSONArray) change
 * that same list.
 */
public void setThermostatdevices(
		ArrayList<Ecobee_thermostatDevicesdataset> thermostatdevices) {
	this.thermostatdevices = thermostatdevices;
}
/**
 * Works like the devices overload: the given list becomes the one that the JSON weather setter
 * appends to.
 */
public void setThermostatWeather(
		ArrayList<Ecobee_Thermostatweatherdataset> thermostatWeather) {
	this.thermostatWeather = thermostatWeather;
}	
}
