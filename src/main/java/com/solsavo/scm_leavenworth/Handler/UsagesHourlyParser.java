/*
 * Parses a JSON reply into a list of hourly usage rows. setParserObjIntoObj reads the value under
 * GetUsageGenerationMobResult, parses it as an array and appends one UsageHourlydataset per
 * element to a static list, which fetchJobsList returns. The list is shared by every instance and
 * replaced by each constructor, so construct, parse, then fetch. Most fields are copied as strings
 * for every row, while AVERAGE and HIGHEST are copied only when present.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.UsageHourlydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesHourlyParser {

    /**
     * Shared by all instances. Each constructor call swaps in a new list, so a list fetched from
     * an earlier parser stops growing.
     */
    private static ArrayList<UsageHourlydataset> jobsList;

    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageHourlydataset UsageObject = null;

    DataEncryptDecrypt dataDecrpyt;

    public UsagesHourlyParser() {

        jobsList = new ArrayList<UsageHourlydataset>();
        dataDecrpyt = new DataEncryptDecrypt();

    }

    public void setParserObjIntoObj(String sb) {
        try {
            wholedata = new JSONObject(sb);
            // optString stringifies the value, so a nested array or a string of array text both
            // parse below. A missing key yields an empty string, which fails the array parse and
            // lands in the catch.
            String wholeresult = wholedata.optString("GetUsageGenerationMobResult");

            // A result that reads "null" in any case is skipped, adding no rows.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {

                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();

                }

                JSONArray Usage = new JSONArray("" + wholeresult);

                if (Usage != null) {
                    if (Usage.length() > 0) {

                        for (int i = 0; i < Usage.length(); i++) {
                            // Each row gets its own object, so list entries never share state.
                            UsageObject = new UsageHourlydataset();

                            // The row's UsageDate is stored through setDateOfReading. optString
                            // never returns null, so this and every unguarded field below are
                            // always set, with an absent key stored as an empty string.
                            if (!Usage.getJSONObject(i).optString("UsageDate").toString().equals(null)) {
                                UsageObject.setDateOfReading(Usage.getJSONObject(i).optString("UsageDate"));
                            }
                            if (!Usage.getJSONObject(i).optString("Hourly").toString().equals(null)) {
                                UsageObject.setHourly(Usage.getJSONObject(i).optString("Hourly"));
                            }

                            if (!Usage.getJSONObject(i).optString("Unit").toString().equals(null)) {
                                UsageObject.setUnit(Usage.getJSONObject(i).optString("Unit"));
                            }

                            if (!Usage.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {
                                UsageObject.setLow_fahrenheit(Usage.getJSONObject(i).optString("Low_fahrenheit"));
                            }

                            if (!Usage.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
                                UsageObject.setMaxhumidity(Usage.getJSONObject(i).optString("Maxhumidity"));
                            }

                            if (!Usage.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
                                UsageObject.setHigh_fahrenheit(Usage.getJSONObject(i).optString("High_fahrenheit"));
                            }
                            if (!Usage.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
                                UsageObject.setMinhumidity(Usage.getJSONObject(i).optString("Minhumidity"));
                            }

                            if (!Usage.getJSONObject(i).optString("Icon").toString().equals(null)) {
                                UsageObject.setIcon(Usage.getJSONObject(i).optString("Icon"));
                            }

                            if (!Usage.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
                                UsageObject.setIcon_url(Usage.getJSONObject(i).optString("Icon_url"));
                            }

                            if (!Usage.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
                                UsageObject.setAvehumidity(Usage.getJSONObject(i).optString("Avehumidity"));
                            }

                            if (!Usage.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
                                UsageObject.setIsWeatherEnable(Usage.getJSONObject(i).optString("IsWeatherEnable"));
                            }
                            // AVERAGE and HIGHEST are set only when the row has them. Otherwise
                            // the setter is skipped and the object keeps its default.
                            if (Usage.getJSONObject(i).has("AVERAGE")) {
                                if (!Usage.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
                                    UsageObject.setAverage(Usage.getJSONObject(i).optString("AVERAGE"));
                                }
                            }
                            if (Usage.getJSONObject(i).has("HIGHEST")) {
                                if (!Usage.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
                                    UsageObject.setHighest(Usage.getJSONObject(i).optString("HIGHEST"));
                                }
                            }
                            // Logs each row's unit at error level under a fixed tag before the row
                            // is added.
                            Log.e("@@@@@", UsageObject.getUnit() + " | ");
                            // If an element is not a JSON object, getJSONObject throws before this
                            // add and the loop ends. Earlier rows stay in the list.
                            jobsList.add(UsageObject);

                        }
                    }
                }
            }
        } catch (JSONException e1) {
            // Only JSONException is caught, so other runtime exceptions reach the caller.
            e1.printStackTrace();
        }
    }

    /**
     * Returns the live static list, not a copy.
     */
    public ArrayList<UsageHourlydataset> fetchJobsList() {
        return jobsList;
    }

}
