/*
 * Turns a JSON response string into a list of UsageMinutesdataset rows. The caller builds the
 * parser, passes the raw response to setParserObjIntoObj, and then reads the rows back with
 * fetchJobsList. The response must be an object whose GetUsageGenerationMobResult member holds a
 * JSON array written as text, and each array element becomes one row. Parse errors are printed and
 * swallowed, so the caller gets whatever rows were added before the failure.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.UsageMinutesdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This Parser Class for Parsing the UsageMinute Related data and stores into arraylist
 */

public class UsagesMinuteParser {
    /**
     * Static, so each constructor call replaces this list for every instance, and fetchJobsList on
     * an older parser then returns the newest list.
     */
    private static ArrayList<UsageMinutesdataset> jobsList;
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageMinutesdataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public UsagesMinuteParser() {
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String responc) {
        try {
            wholedata = new JSONObject(responc);
            // optString returns the member as text, or an empty string when the member is missing.
            // An empty string passes the check below and makes new JSONArray throw, and the outer
            // catch prints that error.
            String jsonDecpyt = wholedata.optString("GetUsageGenerationMobResult");

            // A result whose text reads null, in any letter case, adds nothing, so the list stays
            // as it was.
            if (!jsonDecpyt.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + jsonDecpyt);

                } catch (Throwable t) {
                    t.printStackTrace();
                }
                JSONArray UsageArray = new JSONArray(jsonDecpyt);
                if (UsageArray != null && UsageArray.length() > 0) {
                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new UsageMinutesdataset();
                        // A field is copied only when its key is present and its text is not null
                        // in any case. For example, {"Unit":"null"} leaves the unit unset, while
                        // {"Unit":"4.2"} stores the string "4.2".
                        if (UsageArray.getJSONObject(i).has("UsageDate") && !UsageArray.getJSONObject(i).optString("UsageDate").toString().equalsIgnoreCase("null")) {
                            UsageObject.setUsageDate(UsageArray.getJSONObject(i).optString("UsageDate"));
                        }

                        if (UsageArray.getJSONObject(i).has("Hourly") && !UsageArray.getJSONObject(i).optString("Hourly").toString().equalsIgnoreCase("null")) {
                            UsageObject.setHourly(UsageArray.getJSONObject(i).optString("Hourly"));
                        }

                        if (UsageArray.getJSONObject(i).has("Unit") && !UsageArray.getJSONObject(i).optString("Unit").toString().equalsIgnoreCase("null")) {
                            UsageObject.setUnit(UsageArray.getJSONObject(i).optString("Unit"));
                        }
                        if (UsageArray.getJSONObject(i).has("AVERAGE") && !UsageArray.getJSONObject(i).optString("AVERAGE").toString().equalsIgnoreCase("null")) {
                            UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
                        }
                        if (UsageArray.getJSONObject(i).has("HIGHEST") && !UsageArray.getJSONObject(i).optString("HIGHEST").toString().equalsIgnoreCase("null")) {
                            UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
                        }
                        // Rows keep the array order. Calling setParserObjIntoObj again appends to
                        // the same list instead of replacing it.
                        jobsList.add(UsageObject);
                    }
                }
            }

        } catch (JSONException e) {
            // An element that is not an object, such as a bare number, makes getJSONObject throw
            // and ends the loop. Rows added before it stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in later calls.
     */
    public ArrayList<UsageMinutesdataset> fetchJobsList() {
        return jobsList;
    }
}
