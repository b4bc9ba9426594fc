/*
 * Parses an electric vehicle reply, an object whose GetElectricVehicleMobResult value is JSON
 * array text, into Pevdataset objects appended to a static list. Construct a parser to reset that
 * list, call setParserObjIntoObj with the reply, then read the rows through fetchJobsList. Each
 * array element becomes one dataset holding its car id and text fields.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Pevdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This class is Handle the PEV paser response
 *
 */
public class PEVParser {

	JSONObject wholedata = null;
	JSONArray pevArray = null;
	Pevdataset pevObject = null;
	/**
	 * One list is shared by all instances. Each constructor call replaces it with a new empty one,
	 * while repeated parses keep appending to the current list.
	 */
	private static ArrayList<Pevdataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public PEVParser() {

		jobsList = new ArrayList<Pevdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String response) {
		try {
			// A reply that is not a JSON object throws JSONException, which is caught below, and
			// nothing is added.
			wholedata = new JSONObject(response);
			String wholeresult = wholedata
					.optString("GetElectricVehicleMobResult");
			// Only the text "null", in any case, skips parsing. A missing key yields an empty
			// string, which then fails as array text below.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {

					// The result text is parsed again as an array; this local variable hides the
					// field of the same name.
					JSONArray pevArray = new JSONArray(wholeresult);
					if (pevArray != null) {
						if (pevArray.length() > 0) {
							for (int i = 0; i < pevArray.length(); i++) {
								pevObject = new Pevdataset();
								if (!pevArray.getJSONObject(i)
										.optString("CarID").toString()
										.equals(null)) {
									// getInt throws when CarID is absent or cannot be read as an
									// integer, ending the loop. Cars added before it stay in the
									// list, and this one is dropped.
									pevObject.setCarID(pevArray
											.getJSONObject(i).getInt("CarID"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("CarImage").toString()
										.equals(null)) {
									// The remaining fields are copied as text for every element,
									// as an empty string when a key is missing.
									pevObject.setCarImage(pevArray
											.getJSONObject(i).optString(
													"CarImage"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("CarName").toString()
										.equals(null)) {
									pevObject.setCarName(pevArray
											.getJSONObject(i).optString(
													"CarName"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("ChargeOn").toString()
										.equals(null)) {
									pevObject.setChargeOn(pevArray
											.getJSONObject(i).optString(
													"ChargeOn"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("CurrentChargeTime")
										.toString().equals(null)) {
									pevObject.setCurrentChargeTime(pevArray
											.getJSONObject(i).optString(
													"CurrentChargeTime"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("CurrentPlan").toString()
										.equals(null)) {
									pevObject.setCurrentPlan(pevArray
											.getJSONObject(i).optString(
													"CurrentPlan"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("CurrentRate").toString()
										.equals(null)) {
									pevObject.setCurrentRate(pevArray
											.getJSONObject(i).optString(
													"CurrentRate"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("RecomendChargeTime")
										.toString().equals(null)) {
									pevObject.setRecomendChargeTime(pevArray
											.getJSONObject(i).optString(
													"RecomendChargeTime"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("TimeRemainingCharge")
										.toString().equals(null)) {
									pevObject.setTimeRemainingCharge(pevArray
											.getJSONObject(i).optString(
													"TimeRemainingCharge"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("URL").toString()
										.equals(null)) {
									pevObject.setURL(pevArray.getJSONObject(i)
											.optString("URL"));
								}

								if (!pevArray.getJSONObject(i)
										.optString("BatteryStatus").toString()
										.equals(null)) {
									pevObject.setBatteryStatus(pevArray.getJSONObject(i)
											.optString("BatteryStatus"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("CurrentMonthCost").toString()
										.equals(null)) {
									pevObject.setCurrentMonthCost(pevArray.getJSONObject(i)
											.optString("CurrentMonthCost"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("DrivingRange").toString()
										.equals(null)) {
									pevObject.setDrivingRange(pevArray.getJSONObject(i)
											.optString("DrivingRange"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("InteriorTemprature").toString()
										.equals(null)) {
									pevObject.setInteriorTemprature(pevArray.getJSONObject(i)
											.optString("InteriorTemprature"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("MonthlySavings").toString()
										.equals(null)) {
									pevObject.setMonthlySavings(pevArray.getJSONObject(i)
											.optString("MonthlySavings"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("RecomendChargeTime").toString()
										.equals(null)) {
									pevObject.setRecomendChargeTime(pevArray.getJSONObject(i)
											.optString("RecomendChargeTime"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("ScheduleChargeTime").toString()
										.equals(null)) {
									pevObject.setScheduleChargeTime(pevArray.getJSONObject(i)
											.optString("ScheduleChargeTime"));
								}
								if (!pevArray.getJSONObject(i)
										.optString("Description").toString()
										.equals(null)) {
									pevObject.setDescription(pevArray.getJSONObject(i)
											.optString("Description"));
								}

								// Cars are appended in reply order, one for each array element
								// that reaches this line.
								jobsList.add(pevObject);
							}
						}
					}

				}

			}

		} catch (JSONException e) {
			// Errors are only printed; the caller gets no signal beyond a shorter or empty list.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the static list itself, so it reflects every parse since the most recent
	 * construction of any PEVParser.
	 */
	public ArrayList<Pevdataset> fetchJobsList() {

		return jobsList;
	}
}
