/*
 * Holds a city id, zip code, city name, state and state id for a property address, every field
 * text that starts empty.
 */
package com.solsavo.scm_leavenworth.dataset;

public class ZipCode_propertyaddrs_dataset {
	/**
	 * The ids are strings too, so matching a city or a state by id is a string comparison, not a
	 * numeric one.
	 */
	public String CityId = "";
	public String Zipcode = "";
	public String CityName = "";
	public String State = "";
	public String StateID = "";

	public String getStateID() {
		return StateID;
	}

	public void setStateID(String stateID) {
		StateID = stateID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		this.State = state;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		this.CityId = cityId;
	}

	public String getZipcode() {
		return Zipcode;
	}

	public void setZipcode(String zipcode) {
		this.Zipcode = zipcode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

}
