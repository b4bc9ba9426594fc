/*
 * Parses the GetGasUsageMobResult member of a response into Usages_Gas_Hourly_dataset rows, one
 * for each element of the JSON array held as text in that member. Each row carries a date, an
 * hour, a unit value, weather readings, and average and highest figures, all as strings. The
 * caller constructs the parser, which resets the shared static list, calls setParserObjIntoObj
 * with the raw response, and then reads the rows through fetchJobsList. JSON errors are printed
 * and end the parse, and earlier rows are kept.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * UsagesGasHourlyParser class for hourly usages
 */
public class Usages_Gas_Hourly_parser {
    /**
     * Static, so every new parser replaces the list that all instances return.
     */
    private static ArrayList<Usages_Gas_Hourly_dataset> jobsList;
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    Usages_Gas_Hourly_dataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public Usages_Gas_Hourly_parser() {
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String responc) {
        try {
            wholedata = new JSONObject(responc);
            // The key is fixed here, unlike the daily and monthly parsers, which build it from a
            // constructor argument.
            String jsonDecpyt = wholedata.optString("GetGasUsageMobResult");
            // Result text reading null, in any case, adds no rows.
            if (!jsonDecpyt.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + jsonDecpyt);

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                JSONArray UsageArray = new JSONArray(jsonDecpyt);
                if (UsageArray != null && UsageArray.length() > 0) {

                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new Usages_Gas_Hourly_dataset();

                        if(!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null))
                            UsageObject.setUsageDate(UsageArray.getJSONObject(i).optString("UsageDate"));

                        // The hour is stored exactly as sent; the water hourly parser converts it
                        // with Constant.convert24to12hrs instead.
                        if(!UsageArray.getJSONObject(i).optString("Hourly").toString().equals(null)){
                            String hours = UsageArray.getJSONObject(i).optString("Hourly");
                            UsageObject.setHourly(hours);
                        }

                        // A missing key yields an empty string from optString, and that empty
                        // string is stored.
                        if(!UsageArray.getJSONObject(i).optString("Unit").toString().equals(null))
                            UsageObject.setUnit(UsageArray.getJSONObject(i).optString("Unit"));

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

                        // Logs the stored unit at error level once all setters for the row have
                        // run.
                        Log.e("@@@@@",UsageObject.getUnit()+" | ");
                        // Rows are appended in array order, and repeated calls add to the same
                        // list.
                        jobsList.add(UsageObject);
                    }
                }
            }
        } catch (JSONException e) {
            // getJSONObject throws when an element is not an object, such as a bare number, which
            // ends the loop here.
            e.printStackTrace();
        }
    }

    /**
     * Returns the list itself rather than a copy.
     */
    public ArrayList<Usages_Gas_Hourly_dataset> fetchJobsList() {
        return jobsList;
    }
}
