/*
 * Holds a thermostat's actual temperature and its desired heat and cool setpoints as strings;
 * setThermostatRuntime(JSONObject) in Ecobee_thermostatdataset fills them, and callers read them
 * through the getters.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Ecobee_Thermostatruntimedataset {
   
	public String actualTemperature = "";
	public String desiredHeat = "";
	public String desiredCool = "";
	public String getActualTemperature() {
		return actualTemperature;
	}
	public void setActualTemperature(String actualTemperature) {
		this.actualTemperature = actualTemperature;
	}
	public String getDesiredHeat() {
		return desiredHeat;
	}
	
	public void setDesiredHeat(String desiredHeat) {
		this.desiredHeat = desiredHeat;
	}
public String getDesiredCool() {
		return desiredCool;
	}
public void setDesiredCool(String desiredCool) {
	this.desiredCool = desiredCool;
}	
	
}
