/*
 * Follows the same flow as the hourly parser, applied to monthly rows. The reply object's
 * GetNetUsageGenerationMobResult text is parsed as an array, and each element becomes a
 * NetUsagesMonthlydataset appended to a static list. fetchJobsList then returns that list.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This class is Handle the NetUsagesMonthly paser response
 *
 */
public class NetUsagesMonthlyparser {

	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	NetUsagesMonthlydataset UsageObject = null;
	/**
	 * Shared by all instances and replaced by each constructor call, so rows from an earlier parse
	 * stay in it until another parser is constructed.
	 */
	private static ArrayList<NetUsagesMonthlydataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public NetUsagesMonthlyparser() {

		jobsList = new ArrayList<NetUsagesMonthlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			String wholeresult = wholedata
					.optString("GetNetUsageGenerationMobResult");
			// Only the exact text "null", in any letter case, stops parsing here. An empty or
			// missing result goes on and throws in the array parse below, adding nothing.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				JSONArray UsageArray = new JSONArray(wholeresult);
				if (UsageArray != null) {
					if (UsageArray.length() > 0) {
						for (int i = 0; i < UsageArray.length(); i++) {
							UsageObject = new NetUsagesMonthlydataset();
							// Month, Year, UsageValue and GenerationValue are stored for every
							// element, as an empty string when the key is absent.
							if (!UsageArray.getJSONObject(i).optString("Month")
									.toString().equals(null)) {
								UsageObject.setMonth(UsageArray
										.getJSONObject(i).optString("Month"));
							}
							if (!UsageArray.getJSONObject(i).optString("Year")
									.toString().equals(null)) {
								UsageObject.setYear(UsageArray.getJSONObject(i)
										.optString("Year"));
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
							} else {
								UsageObject.setGeneration("0");

							}
							// AVERAGE and HIGHEST are set only when the key exists; otherwise the
							// dataset keeps its own starting value.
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
			// A malformed reply or a non-object element stops the loop; rows added before it stay
			// in the list.
			e.printStackTrace();
		}
	}

	public ArrayList<NetUsagesMonthlydataset> fetchJobsList() {

		return jobsList;
	}
}
