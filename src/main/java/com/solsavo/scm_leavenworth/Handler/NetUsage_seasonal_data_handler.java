/*
 * Parses a seasonal usage response into a static list of NetUsageSeasonaldataset entries. The
 * constructor stores a key prefix and resets the list. setParserObjIntoObj reads the JSON text
 * under the key prefix + "Result", parses it as an array and appends one entry per element.
 * fetchUsage_seasonal_datalist then returns the list. Season, usage and generation fields are set
 * for each element, while month, year, average and highest are set only when their keys are
 * present.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsage_seasonal_data_handler {
    /**
     * Prefix of the response key. For example, a prefix of "GetUsage" makes the parser read
     * "GetUsageResult".
     */
    String resultparser = "";
    /**
     * Kept as a field, so it holds the value read by the previous call until this call overwrites
     * it.
     */
    String wholeresult = "";
    NetUsageSeasonaldataset generationObject = null;
    /**
     * Static and shared by all instances. Each constructor call replaces it with an empty list.
     */
    private static ArrayList<NetUsageSeasonaldataset> netusage_seasonal_dataset;
    JSONObject wholedata = null;

    DataEncryptDecrypt dataDecrpyt;

    public NetUsage_seasonal_data_handler(String resultparser) {
        this.resultparser = resultparser;
        netusage_seasonal_dataset = new ArrayList<NetUsageSeasonaldataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String response) {

        try {
            // The text null, in any letter case, means no data, and nothing is added.
            if (!response.equalsIgnoreCase("null")) {


                // This inner catch swallows any failure to read the response. wholeresult then
                // keeps its earlier value, and the code below still runs on it.
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    wholedata = new JSONObject(response);

                    wholeresult = wholedata.optString(resultparser + "Result");
                    System.out.println("decrypted result : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray array = new JSONArray(wholeresult);

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            generationObject = new NetUsageSeasonaldataset();
                            if (!array.getJSONObject(i).optString("SeasonID").toString().equals(null)) {

                                generationObject.setSeasonID(array.getJSONObject(i).optString("SeasonID"));
                            }
                            if (!array.getJSONObject(i).optString("UsageValue").toString().equals(null)) {

                                generationObject.setUsageValue(array.getJSONObject(i).optString("UsageValue"));
                            }
                            if (!array.getJSONObject(i).optString("SeasonName").toString().equals(null)) {

                                generationObject.setSeasonName(array.getJSONObject(i).optString("SeasonName"));
                            }
                            if (!array.getJSONObject(i).optString("GenerationDate").toString().equals(null)) {

                                generationObject.setGenerationDate(array.getJSONObject(i).optString("GenerationDate"));
                            }
                            if (!array.getJSONObject(i).optString("GenerationValue").toString().equals(null)) {

                                generationObject.setGenerationValue(array.getJSONObject(i).optString("GenerationValue"));
                            }
                            // Optional keys are checked with has. When a key is absent its setter
                            // is not called, and the dataset keeps whatever value it started with.
                            if (array.getJSONObject(i).has("MonthUsageDate")) {
                                if (!array.getJSONObject(i).optString("MonthUsageDate").toString().equals(null)) {

                                    generationObject.setMonthUsageDate(array.getJSONObject(i).optString("MonthUsageDate"));
                                }
                            }
                            if (array.getJSONObject(i).has("Year")) {
                                if (!array.getJSONObject(i).optString("Year").toString().equals(null)) {

                                    generationObject.setYear(array.getJSONObject(i).optString("Year"));
                                }
                            }
                            if (array.getJSONObject(i).has("AVERAGE")) {
                                if (!array.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {

                                    generationObject.setAverage(array.getJSONObject(i).optString("AVERAGE"));
                                }
                            }
                            if (array.getJSONObject(i).has("HIGHEST")) {
                                if (!array.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {

                                    generationObject.setHighest(array.getJSONObject(i).optString("HIGHEST"));
                                }
                            }

                            // One entry per element. A non-object element makes getJSONObject
                            // throw a JSONException, which ends the loop and keeps the entries
                            // added before it.
                            netusage_seasonal_dataset.add(generationObject);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only a JSONException from new JSONArray or getJSONObject reaches here, and it is
            // only printed.
            e.printStackTrace();
        }

    }

    /**
     * Returns the static list itself, not a copy.
     */
    public ArrayList<NetUsageSeasonaldataset> fetchUsage_seasonal_datalist() {
        return netusage_seasonal_dataset;
    }
}
