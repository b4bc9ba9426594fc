/*
 * Reads thermostat settings out of a JSON object once, in the constructor, and exposes them
 * through getters with no setters. Most values stay as raw strings. FMODE is reduced to a boolean
 * and CMODE is additionally parsed into the int cMode, so callers can read either form.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

public class ThermostateLADWP_Details {
	String COOL;
	String HEAT;
	String TMODE;
	String LED;
	String CMODE;
	boolean FMODE;
	String ZTEMP;
	String TS;
	String UNIT;
	String ORIDE;
	/**
	 * Numeric form of CMODE filled by the constructor; it stays 0 when CMODE is empty or not a
	 * whole number, so 0 cannot tell an unparsable mode from a real 0.
	 */
	int cMode = 0;

	/**
	 * A null argument is replaced by an empty JSONObject, so every optString call below yields ""
	 * and the instance ends up with empty strings, FMODE false and cMode 0 instead of throwing.
	 */
	public ThermostateLADWP_Details(JSONObject jobj) {
		if (jobj == null) {
			jobj = new JSONObject();
		}
		COOL = jobj.optString("COOL");
		HEAT = jobj.optString("HEAT");
		TMODE = jobj.optString("TMODE");
		LED = jobj.optString("LED");
		CMODE = jobj.optString("CMODE");
		// True whenever the text contains the character 1 anywhere: "1" and "10" give true, while
		// "0" or a missing key ("") give false.
		FMODE = jobj.optString("FMODE").contains("1");
		ZTEMP = jobj.optString("ZTEMP");
		TS = jobj.optString("TS");
		UNIT = jobj.optString("UNIT");
		ORIDE = jobj.optString("ORIDE");
		// Empty text skips parsing; text that Integer.parseInt rejects, such as "auto", is
		// swallowed and leaves cMode at 0, while "2" gives cMode 2.
		if (!CMODE.isEmpty()) {
			try {
				cMode = Integer.parseInt(CMODE);
			} catch (Exception e) {
			}
		}
	}

	public String getCOOL() {
		return COOL;
	}

	public String getHEAT() {
		return HEAT;
	}

	public String getTMODE() {
		return TMODE;
	}

	public String getLED() {
		return LED;
	}

	public String getCMODE() {
		return CMODE;
	}

	public boolean isFMODE() {
		return FMODE;
	}

	public String getZTEMP() {
		return ZTEMP;
	}

	public String getTS() {
		return TS;
	}

	public String getUNIT() {
		return UNIT;
	}

	public String getORIDE() {
		return ORIDE;
	}

	public int getcMode() {
		return cMode;

	}
}
