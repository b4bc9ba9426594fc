/*
 * Converts a daily-usage response into a list of UsageDailydataset objects, one per element of the
 * JSON array found under the key formed by the constructor's prefix followed by "Result".
 * UsageDate and TotalValue are copied for every element, while the weather, average, highest,
 * allocation and high-usage fields are copied only when their keys are present. The list is held
 * in a static field that each constructor call replaces, so every parser instance shares whichever
 * list was created most recently. Call setParserObjIntoObj before fetchJobsList.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.UsageDailydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageDailyParser {
	/**
	 * Key prefix: with "Daily", the lookup key becomes "DailyResult".
	 */
	String resultparser = "";
	JSONObject wholedata = null;
	/**
	 * The local variable declared in the parse method shadows this field, so this field stays
	 * null.
	 */
	JSONArray UsageArray = null;
	UsageDailydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Static: constructing any new parser swaps in a fresh empty list. An earlier instance's
	 * fetchJobsList then returns the new list, not its own results.
	 */
	private static ArrayList<UsageDailydataset> jobsList;

	public UsageDailyParser(String resultparser) {
		this.resultparser = resultparser;
		jobsList = new ArrayList<UsageDailydataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String json) {
		try {
			wholedata = new JSONObject(json);
			

			// A missing key yields "", which passes the "null" test; new JSONArray("") then throws
			// JSONException, caught below, and nothing is added.
			String wholeresult = wholedata.optString(resultparser + "Result");
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();

				}
				JSONArray UsageArray = new JSONArray(wholeresult);

				// An empty array adds nothing and leaves the list as it was.
				if (UsageArray != null && UsageArray.length() > 0) {
					for (int i = 0; i < UsageArray.length(); i++) {

						UsageObject=new UsageDailydataset();

						// optString returns "" for a missing key, so every element gets a date and
						// a total, possibly empty.
						if(!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null)) {
							UsageObject.setDateOfReading(UsageArray.getJSONObject(i).optString("UsageDate"));	
						}
						if(!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
							UsageObject.setTotalValue(UsageArray.getJSONObject(i).optString("TotalValue"));
						}
						// The has() checks leave the setter uncalled for absent keys, so those
						// fields keep the dataset's own defaults. A key present with a JSON null
						// value is still copied.
						if(UsageArray.getJSONObject(i).has("Low_fahrenheit"))
						{
							if(!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {
								UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));
							}
						}
						if(UsageArray.getJSONObject(i).has("Maxhumidity"))
						{
							if(!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
								UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));
							}
						}
						if(UsageArray.getJSONObject(i).has("High_fahrenheit"))
						{
							if(!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
								UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));
							}
						}
						if(UsageArray.getJSONObject(i).has("Minhumidity"))
						{
							if(!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
								UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));
							}
						}
						if(UsageArray.getJSONObject(i).has("Icon"))
						{
							if(!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null)) {
								UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
							}
						}

						if(UsageArray.getJSONObject(i).has("Icon_url"))
						{
							if(!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
								UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
							}
						}

						if(UsageArray.getJSONObject(i).has("Avehumidity"))
						{
							if(!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
								UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
							}
						}

						if(UsageArray.getJSONObject(i).has("IsWeatherEnable"))
						{
							if(!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
								UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
							}
						}

						// The upper-case keys AVERAGE and HIGHEST feed setAverage and setHighest.
						if(UsageArray.getJSONObject(i).has("AVERAGE"))
						{
							if(!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
								UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
							}
						}

						if(UsageArray.getJSONObject(i).has("HIGHEST"))
						{
							if(!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
								UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
							}
						}

						if(UsageArray.getJSONObject(i).has("AllocationValue"))
						{
							if(!UsageArray.getJSONObject(i).optString("AllocationValue").toString().equals(null)) {
								UsageObject.setAllocationValue(UsageArray.getJSONObject(i).optString("AllocationValue"));
							}
						}

						if(UsageArray.getJSONObject(i).has("HighUsage"))
						{
							if(!UsageArray.getJSONObject(i).optString("HighUsage").toString().equals(null)) {
								UsageObject.setHighUsage(UsageArray.getJSONObject(i).optString("HighUsage"));
							}
						}

						Log.e("@@@@@",UsageObject.getTotalValue()+" | ");
						// Each element is added as soon as it is built. If a later element is not
						// a JSON object, the loop stops there, but the earlier elements remain in
						// the list.
						jobsList.add(UsageObject);

					}

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<UsageDailydataset> fetchJobsList() {
		return jobsList;

	}

}
