/*
 * Parses a PIN request response into one dataset with the PIN, code, scope, expiry and polling
 * interval. setParserObjIntoObj reads the RequestPinMobResult string as a JSON array, fills the
 * dataset from its first element and appends it to a static list. Each constructor call replaces
 * that list, and fetchJobsList returns it.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_requestpin_handler {

	JSONObject wholedata = null;
	Ecobee_requestpin_dataset requestpinObject = null;
	DataEncryptDecrypt dataDecrpyt;
    private static ArrayList<Ecobee_requestpin_dataset> jobsList; 
    public Ecobee_requestpin_handler() {
    	jobsList = new ArrayList<Ecobee_requestpin_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
    }


    public void setParserObjIntoObj(String response) {
        try {
            wholedata = new JSONObject(response);
            String wholeresult = wholedata.optString("RequestPinMobResult");
            // JSON null or the text "null" under the result key skips parsing. An empty string or
            // non-array text throws and is caught, leaving the list unchanged.
            if(!wholeresult.equalsIgnoreCase("null")){
				System.out.println("wholeresult received, length : " + wholeresult.length());
                if(!wholeresult.equalsIgnoreCase("null")) {
                	   JSONArray array = new JSONArray(wholeresult);
					   JSONObject pinObject = array.getJSONObject(0);
					  
					requestpinObject= new Ecobee_requestpin_dataset();
						
					// Every field is copied as text through optString, so an absent key becomes an
					// empty string and numbers such as the interval arrive as their decimal text.
					if (!pinObject.optString("ecobeePin").toString().equals(null)) {
						requestpinObject.setEcobeePin(pinObject.optString("ecobeePin").toString());
					}
					
					if (!pinObject.optString("code").toString().equals(null)) {						
						requestpinObject.setCode(pinObject.optString("code").toString());
					}
					
					if (!pinObject.optString("scope").toString().equals(null)) {							
						requestpinObject.setScope(pinObject.optString("scope").toString());
					}
					
					if (!pinObject.optString("expires_in").toString().equals(null)) {
						requestpinObject.setExpires_in(pinObject.optString("expires_in").toString());
					}

					if (!pinObject.optString("interval").toString().equals(null)) {
						requestpinObject.setInterval(pinObject.optString("interval").toString());
					}
						
					 jobsList.add(requestpinObject);
					
                    }
                
            }
         } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Ecobee_requestpin_dataset> fetchJobsList() {
        return jobsList;
    }

}
