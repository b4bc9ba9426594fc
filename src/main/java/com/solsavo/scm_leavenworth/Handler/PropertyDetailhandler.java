/*
 * Parses a JSON array of property entries into PropertyDetaildataset objects held in a static
 * list, copying ids, address and account fields as strings and the coordinates as doubles. It also
 * keeps the zip code of the last entry parsed, read through Zipcode(). The constructor replaces
 * the shared list, and a JSONException stops parsing while keeping earlier entries.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.PropertyDetaildataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetailhandler {
	JSONObject wholedata = null;
	PropertyDetaildataset properties_detailObject = null;
	private static ArrayList<PropertyDetaildataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public PropertyDetailhandler() {
		jobsList = new ArrayList<PropertyDetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Overwritten by each entry, so after a parse it holds the last element's ZipCode ("" when
	 * that element lacks the key); an empty array leaves it unchanged.
	 */
	String Zipcode = "";

	public void setParserObjIntoObj(String wholeresult) {
		try {

			// A null argument throws NullPointerException, which the JSONException catch does not
			// handle; the text "null" adds nothing.
			if (!wholeresult.equalsIgnoreCase("null")) {

				JSONArray objr = new JSONArray(wholeresult);

				if (objr != null && objr.length() > 0) {

					for (int i = 0; i < objr.length(); i++) {
						properties_detailObject = new PropertyDetaildataset();

						// Fields are copied as strings; a missing key stores "", as optString
						// returns "" for it.
						if (!objr.getJSONObject(i).optString("Custid")
								.toString().equals(null)) {
							properties_detailObject.setCustid(objr
									.getJSONObject(i).optString("Custid"));
						}

						if (!objr.getJSONObject(i).optString("AddressId")
								.toString().equals(null)) {
							properties_detailObject.setAddressId(objr
									.getJSONObject(i).optString("AddressId"));
						}
						if (!objr.getJSONObject(i).optString("AddressDetails")
								.toString().equals(null)) {
							properties_detailObject.setAddressDetails(objr
									.getJSONObject(i).optString(
											"AddressDetails"));
						}
						if (!objr.getJSONObject(i)
								.optString("DefaultAddressId").toString()
								.equals(null)) {
							properties_detailObject.setDefaultAddressId(objr
									.getJSONObject(i).optString(
											"DefaultAddressId"));
						}
						if (!objr.getJSONObject(i).optString("AccountNumber")
								.toString().equals(null)) {
							properties_detailObject.setAccountNumber(objr
									.getJSONObject(i).optString("AccountNumber"));
						}
						if (!objr.getJSONObject(i)
								.optString("DefaultAccountNumber").toString()
								.equals(null)) {
							properties_detailObject.setDefaultAccountNumber(objr
									.getJSONObject(i).optString(
											"DefaultAccountNumber"));
						}
						if (!objr.getJSONObject(i).optString("MeterType")
								.toString().equals(null)) {
							properties_detailObject.setMeterType(objr
									.getJSONObject(i).optString("MeterType"));
						}

						if (!objr.getJSONObject(i).optString("ZipCode")
								.toString().equals(null)) {
							Zipcode = objr.getJSONObject(i).optString("ZipCode");
							properties_detailObject.setZipCode(objr
									.getJSONObject(i).optString("ZipCode"));
						}

						if (!objr.getJSONObject(i).optString("Longitude").equals(null)) {
							// optDouble yields NaN when the value is missing or not numeric, so
							// the record holds NaN instead of the parse failing.
							properties_detailObject.setLongitude(objr.getJSONObject(i).optDouble("Longitude"));
						}

						if (!objr.getJSONObject(i).optString("Latitude").toString().equals(null)) {
							properties_detailObject.setLatitude(objr.getJSONObject(i).optDouble("Latitude"));
						}
						// One new dataset per element, appended in array order to the shared list.
						jobsList.add(properties_detailObject);
					}

				} 
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PropertyDetaildataset> fetchJobsList() {
		// Returns the static list itself, so later parses append to what the caller holds.
		return jobsList;
	}

	public String Zipcode() {
		return Zipcode;
	}

}
