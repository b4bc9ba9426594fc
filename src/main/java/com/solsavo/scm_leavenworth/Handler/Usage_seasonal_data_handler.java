/*
 * Parses a JSON reply into a list of seasonal usage rows whose result key the caller chooses. The
 * constructor stores a key prefix and resets a static list. setParserObjIntoObj reads the value
 * under prefix + "Result", parses it as an array and appends one UsageSeasonaldataset per element,
 * and fetchUsage_seasonal_datalist returns that list. Most fields are copied as strings for every
 * row, while GenerationValue, AVERAGE and HIGHEST are copied only when the row contains them.
 * Because the list is static, every instance shares it and each new handler starts it over, so
 * construct, parse and fetch in that order.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.UsageSeasonaldataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usage_seasonal_data_handler {
    /**
     * Shared by all instances and replaced by each constructor call, so a list fetched earlier
     * stops receiving rows once another handler is built.
     */
    private static ArrayList<UsageSeasonaldataset> usage_seasonal_dataset;

    UsageSeasonaldataset generationObject = null;
    /**
     * resultparser is the key prefix. wholeresult carries the extracted result from the inner try
     * to the array parse, and it keeps its value across calls on the same instance.
     */
    String resultparser = "", wholeresult = "";

    JSONObject wholedata = null;

    DataEncryptDecrypt dataDecrpyt;

    /**
     * The prefix builds the lookup key: for a prefix of "X" the method reads "XResult". A null
     * prefix gives the key "nullResult" through string concatenation.
     */
    public Usage_seasonal_data_handler(String resultparser) {
        this.resultparser = resultparser;
        // Resetting the static list here discards rows from any earlier handler.
        usage_seasonal_dataset = new ArrayList<UsageSeasonaldataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String sb) {
        try {

            // A null sb throws NullPointerException here. The JSONException catch below does not
            // handle it, so it reaches the caller. Input that reads "null" in any case adds no
            // rows.
            if (!sb.equalsIgnoreCase("null")) {
                try {

                    System.out.println("wholeresult : " + wholeresult);
                    // Malformed outer JSON is caught by the Throwable handler below. On a fresh
                    // handler wholeresult then stays empty, so the array parse fails and the outer
                    // catch handles it.
                    wholedata = new JSONObject(sb);
                    // optString stringifies the value, so either a nested array or a string of
                    // array text works. A missing key gives an empty string, which will not parse
                    // as an array.
                    wholeresult = wholedata.optString(resultparser + "Result");

                } catch (Throwable e) {
                    e.printStackTrace();

                }
                // A result that reads "null" in any case is skipped, adding no rows.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray media_details = new JSONArray("" + wholeresult);

                    if (media_details != null) {
                        if (media_details.length() > 0) {
                            for (int i = 0; i < media_details.length(); i++) {
                                // Each pass builds a new dataset object before adding it, so list
                                // entries are distinct.
                                generationObject = new UsageSeasonaldataset();

                                // optString never returns null, so String.equals(null) is false
                                // and the setter always runs. A row without SeasonID stores an
                                // empty string, and every unguarded field below behaves the same
                                // way.
                                if (!media_details.getJSONObject(i)
                                        .optString("SeasonID").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setSeasonID(media_details
                                                    .getJSONObject(i)
                                                    .optString("SeasonID"));
                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("MonthUsageDate").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setMonthUsageDate(media_details
                                                    .getJSONObject(i)
                                                    .optString("MonthUsageDate"));
                                }

                                if (!media_details.getJSONObject(i)
                                        .optString("UsageDate").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setUsageDate(media_details
                                                    .getJSONObject(i)
                                                    .optString("UsageDate"));
                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("SeasonName").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setSeasonName(media_details
                                                    .getJSONObject(i)
                                                    .optString("SeasonName"));
                                }

                                if (!media_details.getJSONObject(i)
                                        .optString("TotalValue").toString()
                                        .equals(null)) {
                                    // Values are stored as the strings optString yields. A JSON
                                    // number is stringified here rather than kept numeric, so any
                                    // arithmetic must parse it first.
                                    generationObject
                                            .setTotalValue(media_details
                                                    .getJSONObject(i)
                                                    .optString("TotalValue"));

                                }

                                if (!media_details.getJSONObject(i)
                                        .optString("HighUsage").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setHighUsage(media_details
                                                    .getJSONObject(i)
                                                    .optString("HighUsage"));

                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("GenerationDate").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setGenerationDate(media_details
                                                    .getJSONObject(i)
                                                    .optString("GenerationDate"));

                                }

                                if (!media_details.getJSONObject(i)
                                        .optString("Low_fahrenheit").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setLow_fahrenheit(media_details
                                                    .getJSONObject(i)
                                                    .optString("Low_fahrenheit"));

                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("Maxhumidity").toString()
                                        .equals(null)) {
                                    generationObject.setMaxhumidity(media_details
                                            .getJSONObject(i).optString("Maxhumidity"));

                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("High_fahrenheit").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setHigh_fahrenheit(media_details
                                                    .getJSONObject(i)
                                                    .optString("High_fahrenheit"));

                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("Minhumidity").toString()
                                        .equals(null)) {
                                    generationObject.setMinhumidity(media_details
                                            .getJSONObject(i).optString("Minhumidity"));
                                }

                                if (!media_details.getJSONObject(i)
                                        .optString("Icon").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setIcon(media_details
                                                    .getJSONObject(i)
                                                    .optString("Icon"));

                                }

                                if (!media_details.getJSONObject(i)
                                        .optString("Icon_url").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setIcon_url(media_details
                                                    .getJSONObject(i)
                                                    .optString("Icon_url"));

                                }
                                if (!media_details.getJSONObject(i)
                                        .optString("Avehumidity").toString()
                                        .equals(null)) {
                                    generationObject.setAvehumidity((media_details
                                            .getJSONObject(i).optString("Avehumidity")));
                                }
                                // A JSON boolean arrives as its text form, so true is stored as
                                // "true".
                                if (!media_details.getJSONObject(i)
                                        .optString("IsWeatherEnable").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setIsWeatherEnable(media_details
                                                    .getJSONObject(i)
                                                    .optString("IsWeatherEnable"));

                                }
                                // Unlike the fields above, GenerationValue is set only if the row
                                // has the key. When it is absent the setter is not called and the
                                // dataset keeps whatever default it has.
                                if (media_details.getJSONObject(i)
                                        .has("GenerationValue")) {
                                    if (!media_details.getJSONObject(i)
                                            .optString("GenerationValue").toString()
                                            .equals(null)) {
                                        generationObject
                                                .setGenerationValue(media_details
                                                        .getJSONObject(i)
                                                        .optString("GenerationValue"));

                                    }
                                }
                                // AVERAGE and HIGHEST use the same presence check as
                                // GenerationValue and are read under upper-case keys.
                                if (media_details.getJSONObject(i)
                                        .has("AVERAGE")) {
                                    if (!media_details.getJSONObject(i)
                                            .optString("AVERAGE").toString()
                                            .equals(null)) {
                                        generationObject
                                                .setAverage(media_details
                                                        .getJSONObject(i)
                                                        .optString("AVERAGE"));

                                    }
                                }
                                if (media_details.getJSONObject(i)
                                        .has("HIGHEST")) {
                                    if (!media_details.getJSONObject(i)
                                            .optString("HIGHEST").toString()
                                            .equals(null)) {
                                        generationObject
                                                .setHighest(media_details
                                                        .getJSONObject(i)
                                                        .optString("HIGHEST"));

                                    }
                                }
                                // AllocationValue has no presence check, so an absent key is
                                // stored as an empty string, unlike the three keys above.
                                if (!media_details.getJSONObject(i)
                                        .optString("AllocationValue").toString()
                                        .equals(null)) {
                                    generationObject
                                            .setAllocationValue(media_details
                                                    .getJSONObject(i)
                                                    .optString("AllocationValue"));

                                }
                                // If an element is not a JSON object, getJSONObject throws before
                                // this add and the loop stops. Rows already added remain in the
                                // list.
                                usage_seasonal_dataset.add(generationObject);

                            }
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            // Parse failures are printed and otherwise ignored. Only JSONException is caught at
            // this level, so other runtime exceptions reach the caller.
            e1.printStackTrace();
        }


    }

    /**
     * Returns the live static list. The next handler constructed replaces it.
     */
    public ArrayList<UsageSeasonaldataset> fetchUsage_seasonal_datalist() {
        return usage_seasonal_dataset;
    }

}
