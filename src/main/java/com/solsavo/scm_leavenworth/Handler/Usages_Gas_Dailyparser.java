/*
 * Parses a daily usage response into Usages_Gas_Dailydataset rows that pair a day's total with
 * weather readings and with average and highest figures. The constructor takes a web-method name.
 * setParserObjIntoObj reads the member named by that name plus Result, treats its text as a JSON
 * array and turns each element into one row. fetchJobsList hands back the collected rows. All
 * values are kept as the strings optString returns, and JSON errors are printed and stop the
 * parse, keeping rows already built.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * UsagesGasDailyParser class for daily usages
 */
public class Usages_Gas_Dailyparser {

    /**
     * Web-method name used to form the result key; a name X gives the key XResult.
     */
    String  resultparser="";
    /**
     * Static, so the newest constructor call replaces the list seen by all instances.
     */
    private static ArrayList<Usages_Gas_Dailydataset> jobsList;
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    Usages_Gas_Dailydataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public Usages_Gas_Dailyparser(String parser) {
        this.resultparser=parser;
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String responc) {
        try {
            wholedata = new JSONObject(responc);
            // A missing member gives an empty string, which reaches new JSONArray, throws and ends
            // in the catch below.
            String jsonDecpyt = wholedata.optString(resultparser+"Result");
            if (!jsonDecpyt.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + jsonDecpyt);

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                JSONArray UsageArray = new JSONArray(jsonDecpyt);
                // The loop runs only for a non-empty array, so an empty one leaves the list
                // unchanged.
                if (UsageArray != null && UsageArray.length() > 0) {

                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new Usages_Gas_Dailydataset();

                        // optString returns an empty string for a missing key, so an absent field
                        // is stored as an empty string rather than left unset.
                        if(!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null))
                            UsageObject.setUsageDate(UsageArray.getJSONObject(i).optString("UsageDate"));

                        if(!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null))
                            UsageObject.setTotalValue(UsageArray.getJSONObject(i).optString("TotalValue"));
                        // Logs each row's total at error level under the tag @@@@@. It runs after
                        // the setter, so it shows the value just stored.
                        Log.e("@@@@@",UsageObject.getTotalValue()+" | ");

                        if(!UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null))
                            UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));

                        if(!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null))
                            UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));

                        if(!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null))
                            UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));

                        if(!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null))
                            UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));

                        if(!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null))
                            UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));

                        if(!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null))
                            UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));

                        if(!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null))
                            UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));

                        if(!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null))
                            UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));

                        if(!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null))
                            UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));

                        if(!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null))
                            UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));

                        // Each element adds exactly one row, in array order, and repeated calls
                        // append to the same list.
                        jobsList.add(UsageObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared static list itself, which belongs to the most recently constructed parser
     * of this class.
     */
    public ArrayList<Usages_Gas_Dailydataset> fetchJobsList() {
        return jobsList;
    }
}
