/*
 * Parses a daily net-usage response into a static list of NetUsagesDailydataset entries, one for
 * each element of the array held as JSON text under "GetNetUsageGenerationMobResult". Constructing
 * the parser resets the shared list, setParserObjIntoObj appends to it, and fetchJobsList returns
 * it. The date, usage and generation values are set for every element. The temperature, humidity,
 * icon, average and highest values are set only when their keys appear.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.NetUsagesDailydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsagesDailyparser {

    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    NetUsagesDailydataset UsageObject = null;
    /**
     * Static and shared by all instances. Each constructor call replaces it with an empty list.
     */
    private static ArrayList<NetUsagesDailydataset> jobsList;
    DataEncryptDecrypt dataDecrpyt;

    public NetUsagesDailyparser() {
        jobsList = new ArrayList<NetUsagesDailydataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Appends to jobsList, and only JSONException is caught. A failure partway through keeps the
     * entries already added and skips the rest.
     */
    public void setParserObjIntoObj(String response) {

        String wholeresult = "";

        try {
            wholedata = new JSONObject(response);

            // wholeresult is local here, so a failed call carries nothing over to the next one. A
            // missing key gives an empty string, which the JSONArray constructor below rejects.
            wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");

            // The text null, in any letter case, means no data, and nothing is added.
            if (!wholeresult.equalsIgnoreCase("null")) {
                // This try guards only the print and has no effect on parsing.
                try {
                    System.out.println("wholeresult : " + wholeresult);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // If this text does not parse, the JSONException goes to the outer catch and the
                // list is left unchanged.
                JSONArray array = new JSONArray(wholeresult);


                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        UsageObject = new NetUsagesDailydataset();

                        // The names differ between JSON and dataset: UsageDate is stored through
                        // setDateOfReading, UsageValue through setUsage and GenerationValue
                        // through setGeneration.
                        if (!array.getJSONObject(i).optString("UsageDate").toString().equals(null)) {

                            UsageObject.setDateOfReading(array.getJSONObject(i).optString("UsageDate"));
                        }
                        if (!array.getJSONObject(i).optString("UsageValue").toString().equals(null)) {

                            UsageObject.setUsage(array.getJSONObject(i).optString("UsageValue"));
                        }
                        if (!array.getJSONObject(i).optString("GenerationValue").toString().equals(null)) {

                            UsageObject.setGeneration(array.getJSONObject(i).optString("GenerationValue"));
                        }
                        // The remaining keys are optional and checked with has. When a key is
                        // absent its setter is not called, and the dataset keeps whatever value it
                        // started with.
                        if (array.getJSONObject(i).has("Low_fahrenheit")) {
                            if (!array.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {

                                UsageObject.setLow_fahrenheit(array.getJSONObject(i).optString("Low_fahrenheit"));
                            }
                        }
                        if (array.getJSONObject(i).has("Maxhumidity")) {
                            if (!array.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {

                                UsageObject.setMaxhumidity(array.getJSONObject(i).optString("Maxhumidity"));
                            }
                        }
                        if (array.getJSONObject(i).has("High_fahrenheit")) {
                            if (!array.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {

                                UsageObject.setHigh_fahrenheit(array.getJSONObject(i).optString("High_fahrenheit"));
                            }
                        }
                        if (array.getJSONObject(i).has("Minhumidity")) {
                            if (!array.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {

                                UsageObject.setMinhumidity(array.getJSONObject(i).optString("Minhumidity"));
                            }
                        }
                        if (array.getJSONObject(i).has("Icon")) {
                            if (!array.getJSONObject(i).optString("Icon").toString().equals(null)) {

                                UsageObject.setIcon(array.getJSONObject(i).optString("Icon"));
                            }
                        }
                        if (array.getJSONObject(i).has("Icon_url")) {
                            if (!array.getJSONObject(i).optString("Icon_url").toString().equals(null)) {

                                UsageObject.setIcon_url(array.getJSONObject(i).optString("Icon_url"));
                            }
                        }
                        if (array.getJSONObject(i).has("Avehumidity")) {
                            if (!array.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {

                                UsageObject.setAvehumidity(array.getJSONObject(i).optString("Avehumidity"));
                            }
                        }
                        // optString turns a boolean or number into its text, so a JSON true is
                        // stored as "true".
                        if (array.getJSONObject(i).has("IsWeatherEnable")) {
                            if (!array.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {

                                UsageObject.setIsWeatherEnable(array.getJSONObject(i).optString("IsWeatherEnable"));
                            }
                        }
                        if (array.getJSONObject(i).has("AVERAGE")) {
                            if (!array.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {

                                UsageObject.setAverage(array.getJSONObject(i).optString("AVERAGE"));
                            }
                        }
                        if (array.getJSONObject(i).has("HIGHEST")) {
                            if (!array.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {

                                UsageObject.setHighest(array.getJSONObject(i).optString("HIGHEST"));
                            }
                        }

                        // One entry per element. A non-object element makes getJSONObject throw a
                        // JSONException, which ends the loop and keeps the entries added before
                        // it.
                        jobsList.add(UsageObject);

                    }

                }
            }
        } catch (JSONException e) {
            // The error is only printed. The caller sees whatever the list already held.
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, not a copy.
     */
    public ArrayList<NetUsagesDailydataset> fetchJobsList() {
        return jobsList;
    }
}
