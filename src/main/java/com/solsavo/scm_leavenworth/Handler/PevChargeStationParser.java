/*
 * Converts a charging-station lookup response into PevChargeStationdataset records. The
 * GetGPSChargingStationsMobResult string is parsed as a JSON array. Each element's name, address
 * lines, coordinates, rate, unit and distance are copied as strings. Each record is logged and
 * appended to a static list shared by all instances, which a new constructor call replaces and
 * fetchJobsList returns by reference.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PevChargeStationParser {
	private static ArrayList<PevChargeStationdataset> jobsList;

	JSONObject wholedata = null;
	JSONArray pevArray = null;
	PevChargeStationdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * constructor every time create new JobList
	 */
	public PevChargeStationParser() {
		jobsList = new ArrayList<PevChargeStationdataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * Prints the full result text before parsing. An absent key yields an empty string that fails
	 * array parsing, and the caught JSONException leaves the list empty.
	 */
	public void setParserObjIntoObj(String xml) {

		try {
			wholedata = new JSONObject(xml);

			String wholeresult = wholedata
					.optString("GetGPSChargingStationsMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray pevArray = new JSONArray(wholeresult);
					if (pevArray != null && pevArray.length() > 0) {
						for (int i = 0; i < pevArray.length(); i++) {

							pevObject = new PevChargeStationdataset();

							if (!pevArray.getJSONObject(i)
									.optString("LocationName").toString()
									.equals(null))
								pevObject.setLocationName(pevArray
										.getJSONObject(i)
										.optString("LocationName"));

							if (!pevArray.getJSONObject(i).optString("Address1")
									.toString().equals(null))
								pevObject.setAddress1(pevArray.getJSONObject(i)
										.optString("Address1"));

							if (!pevArray.getJSONObject(i).optString("Address2")
									.toString().equals(null))
								pevObject.setAddress2(pevArray.getJSONObject(i)
										.optString("Address2"));

							// Coordinates and distance stay as the response's text, and an absent
							// one arrives as "". Callers must parse them before doing any
							// arithmetic.
							if (!pevArray.getJSONObject(i)
									.optString("Longitude").toString()
									.equals(null))
								pevObject.setLongitude(pevArray
										.getJSONObject(i).optString("Longitude"));

							if (!pevArray.getJSONObject(i).optString("Latitude")
									.toString().equals(null))
								pevObject.setLatitude(pevArray.getJSONObject(i)
										.optString("Latitude"));

							if (!pevArray.getJSONObject(i).optString("Rate")
									.toString().equals(null))
								pevObject.setRate(pevArray.getJSONObject(i)
										.optString("Rate"));

							if (!pevArray.getJSONObject(i).optString("UOM")
									.toString().equals(null))
								pevObject.setUOM(pevArray.getJSONObject(i)
										.optString("UOM"));

							if (!pevArray.getJSONObject(i)
									.optString("Distance").toString()
									.equals(null))
								pevObject.setDistance(pevArray.getJSONObject(i)
										.optString("Distance"));
							// Logged at error level under a fixed tag for every station; it reads
							// back the name just stored above.
							Log.e("@@@@@", pevObject.getLocationName() + " | ");

							jobsList.add(pevObject);
						}
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}

}
