/*
 * Holds an area's latitude and longitude as strings that start empty, unlike the numeric outage
 * coordinates, so callers must parse them before any arithmetic.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Zipcodelatlong_dataset {
	public String arealattitude = "";
	public String arealongitude = "";

	public String getArealattitude() {
		return arealattitude;
	}

	public void setArealattitude(String arealattitude) {
		this.arealattitude = arealattitude;
	}

	public String getArealongitude() {
		return arealongitude;
	}

	public void setArealongitude(String arealongitude) {
		this.arealongitude = arealongitude;
	}
}
