/*
 * Turns a JSON reply of hourly net usage rows into NetUsagesHourlydataset objects. The constructor
 * starts a fresh static list. setParserObjIntoObj parses the array text held in
 * GetNetUsageGenerationMobResult and appends one dataset per element. fetchJobsList returns that
 * list. Parsing twice on one parser appends the second batch after the first.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This class is Handle the NetUsagesHourly paser response
 *
 */
public class NetUsagesHourlyparser {

	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	NetUsagesHourlydataset UsageObject = null;
	/**
	 * Static, so all instances share one list. Each constructor call swaps in a new empty list,
	 * and a list fetched before that keeps its rows but receives no new ones.
	 */
	private static ArrayList<NetUsagesHourlydataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public NetUsagesHourlyparser() {

		jobsList = new ArrayList<NetUsagesHourlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String response) {
		try {
			// A reply that is not a JSON object throws JSONException, which is caught below, and
			// nothing is added.
			wholedata = new JSONObject(response);
			String wholeresult = wholedata
					.optString("GetNetUsageGenerationMobResult");
			// Only the text "null", in any letter case, stops here. A missing key gives an empty
			// string, which goes on and fails as array text below, so nothing is added.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// The result is array text nested inside the outer object, so it is parsed a
				// second time. This local variable hides the field of the same name.
				JSONArray UsageArray = new JSONArray(wholeresult);
				if (UsageArray != null) {
					if (UsageArray.length() > 0) {
						for (int i = 0; i < UsageArray.length(); i++) {
							// A new dataset is made per element; the field ends up holding the
							// last row added.
							UsageObject = new NetUsagesHourlydataset();
							// UsageDate, Hourly, UsageValue and GenerationValue are stored for
							// every element, as an empty string when a key is absent.
							// getJSONObject throws on an element that is not an object, which ends
							// the loop and keeps the earlier rows.
							if (!UsageArray.getJSONObject(i)
									.optString("UsageDate").toString()
									.equals(null)) {
								UsageObject.setDateOfReading(UsageArray
										.getJSONObject(i)
										.optString("UsageDate"));
							}
							if (!UsageArray.getJSONObject(i).optString("Hourly")
									.toString().equals(null)) {
								UsageObject.setHourly(UsageArray
										.getJSONObject(i).optString("Hourly"));
							}
							if (!UsageArray.getJSONObject(i)
									.optString("UsageValue").toString()
									.equals(null)) {
								UsageObject.setUsage(UsageArray
										.getJSONObject(i)
										.optString("UsageValue"));
							}
							if (!UsageArray.getJSONObject(i)
									.optString("GenerationValue").toString()
									.equals(null)) {
								UsageObject.setGeneration(UsageArray
										.getJSONObject(i).optString(
												"GenerationValue"));
							}
							// From here on each key is copied only when present, so an element
							// without, for example, Icon leaves that field at the dataset's
							// starting value.
							if (UsageArray.getJSONObject(i).has(
									"Low_fahrenheit")) {
								if (!UsageArray.getJSONObject(i)
										.optString("Low_fahrenheit")
										.toString().equals(null)) {
									UsageObject.setLow_fahrenheit(UsageArray
											.getJSONObject(i)
											.optString("Low_fahrenheit"));
								}

							}
							if (UsageArray.getJSONObject(i).has("Maxhumidity")) {
								if (!UsageArray.getJSONObject(i)
										.optString("Maxhumidity").toString()
										.equals(null)) {
									UsageObject.setMaxhumidity(UsageArray
											.getJSONObject(i)
											.optString("Maxhumidity"));
								}

							}
							if (UsageArray.getJSONObject(i).has(
									"High_fahrenheit")) {
								if (!UsageArray.getJSONObject(i)
										.optString("High_fahrenheit")
										.toString().equals(null)) {
									UsageObject.setHigh_fahrenheit(UsageArray
											.getJSONObject(i)
											.optString("High_fahrenheit"));
								}

							}
							if (UsageArray.getJSONObject(i).has("Minhumidity")) {
								if (!UsageArray.getJSONObject(i)
										.optString("Minhumidity").toString()
										.equals(null)) {
									UsageObject.setMinhumidity(UsageArray
											.getJSONObject(i)
											.optString("Minhumidity"));
								}

							}
							if (UsageArray.getJSONObject(i).has("Icon")) {
								if (!UsageArray.getJSONObject(i).optString(
										"Icon").toString().equals(null)) {
									UsageObject.setIcon(UsageArray
											.getJSONObject(i).optString("Icon"));
								}

							}
							if (UsageArray.getJSONObject(i).has("Icon_url")) {
								if (!UsageArray.getJSONObject(i)
										.optString("Icon_url").toString()
										.equals(null)) {
									UsageObject.setIcon_url(UsageArray
											.getJSONObject(i)
											.optString("Icon_url"));
								}

							}
							if (UsageArray.getJSONObject(i).has("Avehumidity")) {
								if (!UsageArray.getJSONObject(i)
										.optString("Avehumidity").toString()
										.equals(null)) {
									UsageObject.setAvehumidity(UsageArray
											.getJSONObject(i)
											.optString("Avehumidity"));
								}

							}
							if (UsageArray.getJSONObject(i).has("IsWeatherEnable")) {
								if (!UsageArray.getJSONObject(i)
										.optString("IsWeatherEnable").toString()
										.equals(null)) {
									UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i)
											.optString("IsWeatherEnable"));
								}

							}
							if (UsageArray.getJSONObject(i).has("AVERAGE")) {
								if (!UsageArray.getJSONObject(i)
										.optString("AVERAGE").toString()
										.equals(null)) {
									UsageObject.setAverage(UsageArray
											.getJSONObject(i)
											.optString("AVERAGE"));
								}

							}
							if (UsageArray.getJSONObject(i).has("HIGHEST")) {
								if (!UsageArray.getJSONObject(i)
										.optString("HIGHEST").toString()
										.equals(null)) {
									UsageObject.setHighest(UsageArray
											.getJSONObject(i)
											.optString("HIGHEST"));
								}

							}

							jobsList.add(UsageObject);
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
	 * Returns the shared static list itself, so it includes rows from every parse since the last
	 * construction of any NetUsagesHourlyparser.
	 */
	public ArrayList<NetUsagesHourlydataset> fetchJobsList() {

		return jobsList;
	}
}
