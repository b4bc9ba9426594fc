/*
 * Reads a JSON object whose GetGeneratedAndExpectedMobResult value is the text of a JSON array.
 * Each element becomes a generation_dataset holding dates, day name, total units, temperatures and
 * weather type, plus optional humidity, Fahrenheit and icon fields. Results accumulate in a static
 * list that the constructor resets and fetchgenerationList returns directly.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.generation_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerationHandler {

	JSONObject wholedata = null;
	/**
	 * Shared by all instances: a new handler replaces it, and repeated parsing on one handler
	 * appends to it.
	 */
	private static ArrayList<generation_dataset> generationList;
	generation_dataset generationObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public GenerationHandler() {
		generationList = new ArrayList<generation_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * objStr must be non-null JSON object text; otherwise a JSONException is printed and nothing
	 * is added. A failure partway through keeps the entries already added.
	 */
	public void setParserObjIntoObj(String objStr) {
		try {
			wholedata = new JSONObject((String) objStr);

			// A missing key yields "", which is not "null", so new JSONArray("") below throws and
			// is caught. Only the literal "null" result skips parsing without an error.
			String wholeresult = wholedata
					.optString("GetGeneratedAndExpectedMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {

					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					// The result is itself array text, parsed a second time. For example,
					// [{"DayName":"Monday"}] gives one entry with DayName "Monday", the other six
					// fields before the has() checks set to "", and the optional fields left
					// unset.
					JSONArray jobsArray = new JSONArray(wholeresult);
					// An empty array adds nothing and leaves the list as it was.
					if (jobsArray != null && jobsArray.length() > 0) {
						for (int i = 0; i < jobsArray.length(); i++) {

							generationObject = new generation_dataset();

							//GenerationDate DateOfReading DayName TotalUnit HighTemp Lowtemp WtypName

							if (!jobsArray.getJSONObject(i)
									.optString("GenerationDate").toString()
									.equals(null)) {
								// GenerationDate is stored through setODateOfReading, while
								// DateOfReading below goes to setDateOfReading, so the two dates
								// stay separate.
								generationObject
										.setODateOfReading(jobsArray
												.getJSONObject(i).optString(
														"GenerationDate"));	
							}
							
							if (!jobsArray.getJSONObject(i)
									.optString("DateOfReading").toString()
									.equals(null)) {
								generationObject
										.setDateOfReading(jobsArray
												.getJSONObject(i).optString(
														"DateOfReading"));
								
							
							}
							
							
							if (!jobsArray.getJSONObject(i).optString("DayName")
									.toString().equals(null)) {
								generationObject.setDayName(jobsArray
										.getJSONObject(i).optString("DayName"));
							}
							

							if (!jobsArray.getJSONObject(i)
									.optString("TotalUnit").toString()
									.equals(null)) {
								generationObject
										.setTotalUnit(jobsArray
												.getJSONObject(i).optString(
														"TotalUnit"));
							}
							
							
							if (!jobsArray.getJSONObject(i).optString("HighTemp")
									.toString().equals(null)) {
								generationObject.setHighTemp(jobsArray
										.getJSONObject(i).optString("HighTemp"));
							}
							
							
							if (!jobsArray.getJSONObject(i).optString("Lowtemp")
									.toString().equals(null)) {
								generationObject.setLowtemp(jobsArray
										.getJSONObject(i).optString("Lowtemp"));
							}
							
							
							if (!jobsArray.getJSONObject(i).optString("WtypName")
									.toString().equals(null)) {
								generationObject.setWtypName(jobsArray
										.getJSONObject(i).optString("WtypName"));
							}
							
							// From here on, each field is set only when its key is present, so a
							// missing key leaves the dataset's default value instead of "".
							if (jobsArray.getJSONObject(i).has("High_fahrenheit")
									&& !jobsArray.getJSONObject(i)
											.optString("High_fahrenheit").toString()
											.equals(null)) {
								generationObject.setHigh_fahrenheit(jobsArray
										.getJSONObject(i).optString("High_fahrenheit"));
							}
							
							if (jobsArray.getJSONObject(i).has("Low_fahrenheit")
									&& !jobsArray.getJSONObject(i)
											.optString("Low_fahrenheit").toString()
											.equals(null)) {
								generationObject.setLow_fahrenheit(jobsArray
										.getJSONObject(i).optString("Low_fahrenheit"));
							}
							
							if (jobsArray.getJSONObject(i).has("Maxhumidity")
									&& !jobsArray.getJSONObject(i)
											.optString("Maxhumidity").toString()
											.equals(null)) {
								generationObject.setMaxhumidity(jobsArray
										.getJSONObject(i).optString("Maxhumidity"));
							}
							
							
							if (jobsArray.getJSONObject(i).has("Minhumidity")
									&& !jobsArray.getJSONObject(i)
											.optString("Minhumidity").toString()
											.equals(null)) {
								generationObject.setMinhumidity(jobsArray
										.getJSONObject(i).optString("Minhumidity"));
							}
							
							if (jobsArray.getJSONObject(i).has("Icon")
									&& !jobsArray.getJSONObject(i)
											.optString("Icon").toString()
											.equals(null)) {
								generationObject.setIcon(jobsArray
										.getJSONObject(i).optString("Icon"));
							}
							
							if (jobsArray.getJSONObject(i).has("Icon_url")
									&& !jobsArray.getJSONObject(i)
											.optString("Icon_url").toString()
											.equals(null)) {
								generationObject.setIcon_url(jobsArray
										.getJSONObject(i).optString("Icon_url"));
							}
							
							if (jobsArray.getJSONObject(i).has("Avehumidity")
									&& !jobsArray.getJSONObject(i)
											.optString("Avehumidity").toString()
											.equals(null)) {
								generationObject.setAvehumidity(jobsArray
										.getJSONObject(i).optString("Avehumidity"));
							}
							// Adds one entry per array element, in array order.
							generationList.add(generationObject);

						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the static list itself, not a copy.
	 */
	public ArrayList<generation_dataset> fetchgenerationList() {
		return generationList;
	}

}
