/*
 * Parses a web-method response into UsagesRangeDataset rows, each holding numeric low and high
 * bounds plus a mode and a type. The constructor fixes the method name, and setParserObjIntoObj
 * reads the member named by that name plus Result; a name X gives the key XResult. Each element of
 * the JSON array held as text in that member becomes one row. The rows collect in a static list
 * that fetchusagerangeList returns.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.UsagesRangeDataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * UsagesRangeParser Class for Getting the UsagesRange data and stores into array list
 */
public class UsagesRangeParser{
    /**
     * Static, so constructing another parser resets the list that every instance returns.
     */
    private static ArrayList<UsagesRangeDataset> usagerangeList;
    JSONObject wholedata = null;
    JSONArray usagesrangeArray = null;
    JSONArray allrangeArray = null;
    UsagesRangeDataset usagesrangeObject = null;
    String Methodname="";
    DataEncryptDecrypt dataDecrpyt;
    public UsagesRangeParser (String methodname) {
        Methodname = methodname;
        dataDecrpyt = new DataEncryptDecrypt();
        usagerangeList = new ArrayList<>();
    }
    public void setParserObjIntoObj(String responc) {
        try {
            wholedata = new JSONObject(responc);
            // The key is the method name given at construction with Result appended.
            String jsonDecpyt = wholedata.optString(Methodname+"Result");
            if (!jsonDecpyt.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + jsonDecpyt);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                JSONArray allrangeArray = new JSONArray(jsonDecpyt);
                // An empty array simply skips the loop and adds no rows.
                if (allrangeArray != null) {
                    for (int i=0;i<allrangeArray.length();i++) {
                        usagesrangeObject = new UsagesRangeDataset();
                        // The empty-string test keeps getDouble off missing keys, because
                        // optString returns an empty string for them. A present value such as
                        // "12.5" or 12.5 is read as 12.5, while text like "n/a" makes getDouble
                        // throw and stops the parse. The MiddleRange value is stored through
                        // setHighRange.
                        if(!allrangeArray.getJSONObject(i).optString("MiddleRange").toString().equals(null)&&!allrangeArray.getJSONObject(i).optString("MiddleRange").toString().equalsIgnoreCase(""))
                            usagesrangeObject.setHighRange(allrangeArray.getJSONObject(i).getDouble("MiddleRange"));
                        if(!allrangeArray.getJSONObject(i).optString("LowRange").toString().equals(null)&&!allrangeArray.getJSONObject(i).optString("LowRange").toString().equalsIgnoreCase(""))
                            usagesrangeObject.setLowRange(allrangeArray.getJSONObject(i).getDouble("LowRange"));
                        // Mode and type are copied as text, so a missing key stores an empty
                        // string.
                        if(!allrangeArray.getJSONObject(i).optString("RangeMode").toString().equals(null))
                            usagesrangeObject.setRangeMode(allrangeArray.getJSONObject(i).optString("RangeMode"));
                        if(!allrangeArray.getJSONObject(i).optString("Type").toString().equals(null))
                            usagesrangeObject.setType(allrangeArray.getJSONObject(i).optString("Type"));
                        usagerangeList.add(usagesrangeObject);
                    }
                }
            }
        }catch (JSONException e) {
            // Errors end parsing quietly, and rows already added remain in the list.
            e.printStackTrace();
        }

    }
    public ArrayList<UsagesRangeDataset> fetchusagerangeList(){
        return  usagerangeList;
    }


}
