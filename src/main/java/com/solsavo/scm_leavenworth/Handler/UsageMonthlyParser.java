/*
 * Turns a JSON response into a list of monthly usage records. The constructor stores a key prefix
 * and starts a fresh list. setParserObjIntoObj reads the value under that prefix plus "Result",
 * parses it as an array and appends one record per element, and fetchJobsList returns the list.
 * The list is static, so every instance shares it and each new construction replaces it.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.UsageMonthlydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageMonthlyParser {

	/**
	 * Key prefix: with "GetUsage" the method reads the key "GetUsageResult".
	 */
	String Resultparser = "";
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	private static ArrayList<UsageMonthlydataset> jobsList;
	UsageMonthlydataset UsageObject = null;

	public UsageMonthlyParser(String result) {
		Resultparser = result;
		jobsList = new ArrayList<UsageMonthlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	DataEncryptDecrypt dataDecrpyt;

	public void setParserObjIntoObj(String result) {
		try {
			wholedata = new JSONObject(result);
			// optString gives "" for a missing key. That passes the "null" check but fails as
			// array text, so the call ends in the catch and adds nothing.
			String wholeresult = wholedata.optString(Resultparser + "Result");
			if (!(wholeresult.equalsIgnoreCase("null"))) {
				try {
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable tr) {
					tr.printStackTrace();
				}

				// Response Packet
				JSONArray usageArray = new JSONArray(wholeresult);
				if (usageArray != null) {
					if (usageArray.length() > 0) {
						for (int i = 0; i < usageArray.length(); i++) {
							UsageObject = new UsageMonthlydataset();

							// A JSON null comes back from optString as the text "null", so this
							// check skips it. A missing Month comes back as "" and is still
							// stored.
							if(!(usageArray.getJSONObject(i).optString("Month").toString().equals("null"))){
								UsageObject.setMonth(usageArray.getJSONObject(i).optString("Month"));

							}
							if(!(usageArray.getJSONObject(i).optString("Year").toString().equals("null"))){
								UsageObject.setYear(usageArray.getJSONObject(i).optString("Year"));

							}
							if(!(usageArray.getJSONObject(i).optString("TotalValue").toString().equals("null"))){
								UsageObject.setTotalValue(usageArray.getJSONObject(i).optString("TotalValue"));
							}
							// The has() guard means a missing AVERAGE or HIGHEST leaves that field
							// unset instead of setting it to "".
							if(usageArray.getJSONObject(i).has("AVERAGE")){
								if(!(usageArray.getJSONObject(i).optString("AVERAGE").toString().equals("null"))){
									UsageObject.setAverage(usageArray.getJSONObject(i).optString("AVERAGE"));
								}
							}
							if(usageArray.getJSONObject(i).has("HIGHEST")){
								if(!(usageArray.getJSONObject(i).optString("HIGHEST").toString().equals("null"))){
									UsageObject.setHighest(usageArray.getJSONObject(i).optString("HIGHEST"));
								}
							}
							if(!(usageArray.getJSONObject(i).optString("AllocationValue").toString().equals("null"))){
							    UsageObject.setAllocationValue(usageArray.getJSONObject(i).optString("AllocationValue"));
							}
							if(!(usageArray.getJSONObject(i).optString("HighUsage").toString().equals("null"))){
								UsageObject.setHighUsage(usageArray.getJSONObject(i).optString("HighUsage"));
							}
							Log.e("@@@@@",UsageObject.getTotalValue()+" | ");
							// Records keep array order, and a second call on the same instance
							// appends to the same list.
							jobsList.add(UsageObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<UsageMonthlydataset> fetchJobsList() {
		return jobsList;
	}

}
