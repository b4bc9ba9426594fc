/*
 * Copies four thermostat identification values from a JSON object into fields at construction time
 * and exposes them through getters only. A null or incomplete object yields empty strings, because
 * optString returns "" for a missing key.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

public class ThermostateMacAddress {
	String ThermoStateID;
	String AccountNumber;
	String ThermoStateMacID;
	String ThermostateText;

	public ThermostateMacAddress(JSONObject jobj) {
		// Substituting an empty object lets the four reads below run without a null check each.
		if (jobj == null) {
			jobj = new JSONObject();
		}

		ThermoStateID = jobj.optString("ThermoStateID");
		AccountNumber = jobj.optString("AccountNumber");
		ThermoStateMacID = jobj.optString("ThermoStateMacID");
		ThermostateText = jobj.optString("ThermostateText");

	}

	public String getThermoStateID() {
		return ThermoStateID;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public String getThermoStateMacID() {
		return ThermoStateMacID;
	}

	public String getThermostateText() {
		return ThermostateText;
	}

}
