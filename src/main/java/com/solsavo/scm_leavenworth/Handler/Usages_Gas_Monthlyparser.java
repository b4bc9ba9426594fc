/*
 * Parses a monthly usage response into Usages_Gas_Monthly_dataset rows holding month, year, total,
 * average and highest as strings. The constructor takes a web-method name. setParserObjIntoObj
 * reads the member named by that name plus Result, parses its text as a JSON array and adds one
 * row for each element. The rows are read back with fetchJobsList. A JSON error is printed and
 * stops the parse, keeping rows already added.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * UsagesGasMonthlyParser class for MonthlyUsage
 */
public class Usages_Gas_Monthlyparser {
    /**
     * Static, so the constructor resets the list for every instance.
     */
    private static ArrayList<Usages_Gas_Monthly_dataset> jobsList;
    /**
     * Web-method name that gets Result appended to form the key read from the response.
     */
    String  Resultparser="";
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    Usages_Gas_Monthly_dataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public Usages_Gas_Monthlyparser(String parser) {
        this.Resultparser=parser;
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String responc) {
        try {
            wholedata = new JSONObject(responc);
            // A missing member yields an empty string, which makes new JSONArray throw into the
            // catch below.
            String jsonDecpyt = wholedata.optString(Resultparser+"Result");
            if (!jsonDecpyt.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + jsonDecpyt);

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                JSONArray UsageArray = new JSONArray(jsonDecpyt);
                if (UsageArray != null && UsageArray.length() > 0) {

                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new Usages_Gas_Monthly_dataset();
                        // Month and year are kept as separate strings, as sent, with no date
                        // parsing here.
                        if(!UsageArray.getJSONObject(i).optString("Month").toString().equals(null))
                            UsageObject.setMonth(UsageArray.getJSONObject(i).optString("Month"));

                        if(!UsageArray.getJSONObject(i).optString("Year").toString().equals(null))
                            UsageObject.setYear(UsageArray.getJSONObject(i).optString("Year"));

                        if(!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null))
                            UsageObject.setTotalValue(UsageArray.getJSONObject(i).optString("TotalValue"));

                        if(!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null))
                            UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));

                        if(!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null))
                            UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));

                        // Logs the total just stored, at error level.
                        Log.e("@@@@@",UsageObject.getTotalValue()+" | ");
                        // One row is added for each element, in array order, and later calls
                        // append rather than replace.
                        jobsList.add(UsageObject);

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, shared by all instances.
     */
    public ArrayList<Usages_Gas_Monthly_dataset> fetchJobsList() {
        return jobsList;
    }
}
