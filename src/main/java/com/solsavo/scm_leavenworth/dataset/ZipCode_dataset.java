/*
 * Pairs a zip code key with its value; both are text that starts empty and is stored exactly as
 * set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class ZipCode_dataset {
	public String ZipCode_key = "";
	public String ZipCode_value = "";

	public String getZipCode_key() {
		return ZipCode_key;
	}

	public void setZipCode_key(String zipCode_key) {
		this.ZipCode_key = zipCode_key;
	}

	public String getZipCode_value() {
		return ZipCode_value;
	}

	public void setZipCode_value(String zipCode_value) {
		this.ZipCode_value = zipCode_value;
	}
}
