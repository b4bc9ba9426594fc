/*
 * Holds eight thermostat settings as strings;
 * Ecobee_thermostatdataset.setThermostatSettings(JSONObject) fills each one from the JSON key of
 * the same name.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Ecobee_Thermostatsettingdataset {
	/**
	 * Values keep their JSON text form, so flags such as useCelsius and useTimeFormat12 are
	 * strings rather than booleans and must be compared as text.
	 */
	public String useCelsius="";
	/**
	 * The range bounds are also text and are not checked against each other here, so a low value
	 * above its high is stored unchanged.
	 */
	public String heatRangeLow="";
	public String heatRangeHigh="";
	public String coolRangeLow="";
	public String coolRangeHigh="";
	public String useTimeFormat12="";
	public String hvacMode="";
	public String holdAction="";
	
	public String getUseCelsius() {
		return useCelsius;
	}
	public void setUseCelsius(String useCelsius) {
		this.useCelsius = useCelsius;
	}
	public String getHeatRangeLow() {
		return heatRangeLow;
	}
	public void setHeatRangeLow(String heatRangeLow) {
		this.heatRangeLow = heatRangeLow;
	}
	public String getHeatRangeHigh() {
		return heatRangeHigh;
	}
	public void setHeatRangeHigh(String heatRangeHigh) {
		this.heatRangeHigh = heatRangeHigh;
	}
	public String getCoolRangeLow() {
		return coolRangeLow;
	}
	public void setCoolRangeLow(String coolRangeLow) {
		this.coolRangeLow = coolRangeLow;
	}
public String getCoolRangeHigh() {
	return coolRangeHigh;
}
public void setCoolRangeHigh(String coolRangeHigh) {
	this.coolRangeHigh = coolRangeHigh;
}
public String getUseTimeFormat12() {
	return useTimeFormat12;
}
public void setUseTimeFormat12(String useTimeFormat12) {
	this.useTimeFormat12 = useTimeFormat12;
}
public String getHvacMode() {
	return hvacMode;
}
public void setHvacMode(String hvacMode) {
	this.hvacMode = hvacMode;
}
public String getHoldAction() {
	return holdAction;
}
public void setHoldAction(String holdAction) {
	this.holdAction = holdAction;
}	
	
	
	
}
