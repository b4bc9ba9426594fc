/*
 * Parses the GetWaterUsageMobResult member of a response into UsageHourlydataset rows, one for
 * each element of the JSON array held as text in that member. The hour is converted with
 * Constant.convert24to12hrs, the total is stored as the row's unit, and the weather fields are
 * copied only when their keys are present. The caller constructs the parser, which resets the
 * shared static list, feeds the raw response to setParserObjIntoObj, and reads the rows from
 * fetchJobsList. JSON errors are printed and end parsing, and rows already added are kept.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.UsageHourlydataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * Usages_Water_Hourly_Parser class For getting the Water_hourly data and stores into arraylist
 */
public class Usages_Water_Hourly_Parser {

    /**
     * Static, so each new parser replaces the list returned by every instance.
     */
    private static ArrayList<UsageHourlydataset> jobsList;
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageHourlydataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public Usages_Water_Hourly_Parser() {
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String responc) {
        try {
            wholedata = new JSONObject(responc);
            // The key is fixed. If it is missing, optString gives an empty string, and new
            // JSONArray then throws into the catch.
            String jsonDecpyt = wholedata.optString("GetWaterUsageMobResult");
            if (!jsonDecpyt.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + jsonDecpyt);

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                JSONArray UsageArray = new JSONArray(jsonDecpyt);
                if (UsageArray != null && UsageArray.length() > 0) {

                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new UsageHourlydataset();
                        // UsageDate is stored as the row's reading date.
                        if(!UsageArray.getJSONObject(i).optString("UsageDate").toString().equals(null))
                            UsageObject.setDateOfReading(UsageArray.getJSONObject(i).optString("UsageDate"));

                        // The Hourly text passes through Constant.convert24to12hrs before storing,
                        // so rows hold the converted hour, not the raw value.
                        if(!UsageArray.getJSONObject(i).optString("Hourly").toString().equals(null)){
                            String hours = Constant.convert24to12hrs(UsageArray.getJSONObject(i).optString("Hourly"));
                            UsageObject.setHourly(hours);
                        }

                        // TotalValue is stored through setUnit, so getUnit later returns this
                        // total.
                        if(!UsageArray.getJSONObject(i).optString("TotalValue").toString().equals(null))
                            UsageObject.setUnit(UsageArray.getJSONObject(i).optString("TotalValue"));

                        // The weather fields are guarded by has, so a missing key leaves that
                        // field unset. The date, hour and total above store an empty string in the
                        // same case.
                        if(UsageArray.getJSONObject(i).has("Low_fahrenheit") && !UsageArray.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null))
                            UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).optString("Low_fahrenheit"));

                        if(UsageArray.getJSONObject(i).has("Maxhumidity") && !UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null))
                            UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).optString("Maxhumidity"));

                        if(UsageArray.getJSONObject(i).has("High_fahrenheit") && !UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null))
                            UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).optString("High_fahrenheit"));

                        if(UsageArray.getJSONObject(i).has("Minhumidity") && !UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null))
                            UsageObject.setMinhumidity(UsageArray.getJSONObject(i).optString("Minhumidity"));

                        if(UsageArray.getJSONObject(i).has("Icon") && !UsageArray.getJSONObject(i).optString("Icon").toString().equals(null))
                            UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));

                        if(UsageArray.getJSONObject(i).has("Icon_url") && !UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null))
                            UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));

                        if(UsageArray.getJSONObject(i).has("Avehumidity") && !UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null))
                            UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));

                        if(UsageArray.getJSONObject(i).has("IsWeatherEnable") && !UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null))
                            UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
                        
                        // Logs the total that was stored as the unit, at error level.
                        Log.e("@@@@@",UsageObject.getUnit()+" | ");
                        // Each element adds one row in array order, and repeated calls append to
                        // the same list.
                        jobsList.add(UsageObject);

                    }
                }
            }

        } catch (JSONException e) {
            // An element that is not an object makes getJSONObject throw, ending the loop with
            // earlier rows kept.
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared list itself, so the caller sees later appends.
     */
    public ArrayList<UsageHourlydataset> fetchJobsList() {
        return jobsList;
    }
}
