/*
 * Turns the JSON reply of an appliances request into SmartHomeDataset objects held in a static
 * list. Callers read that list through fetchJobsList after calling setParserObjIntoObj. The method
 * reads the GetAppliancesResult text, parses it as a JSON array and copies the id, name and URL of
 * each element as text. It stores the IsActive boolean as 1 or 0.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.SmartHomeDataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeDashboardHandler {
	/**
	 * Static, and replaced by each constructor call, so creating a new instance empties the list
	 * that every other instance returns.
	 */
	private static ArrayList<SmartHomeDataset> jobsList=null;
    JSONObject wholedata=null;
    JSONArray smarthomeArray=null;
    SmartHomeDataset  smarthomeObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public SmartHomeDashboardHandler() {
        jobsList = new ArrayList<SmartHomeDataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

	public void setParserObjIntoObj(String jsonStr){
	
		try {
			wholedata = new JSONObject(jsonStr);
            String wholeresult = wholedata.optString("GetAppliancesResult");
            
            if(!wholeresult.equalsIgnoreCase("null")) {
            	try {
            		System.out.println("wholeresult : "+ wholeresult);
              }
              catch (Throwable tx){
            		tx.printStackTrace();
              }

				if(!wholeresult.equalsIgnoreCase("null")) {
					JSONArray smarthomeArray = new JSONArray(wholeresult);
					
					if( smarthomeArray != null && smarthomeArray.length() > 0) {	
							for (int i = 0; i < smarthomeArray.length(); i++) {
								
								 smarthomeObject = new SmartHomeDataset();
								if (!smarthomeArray.getJSONObject(i).optString("IsActive").toString().equals(null)) {
									// getBoolean accepts a JSON boolean or the strings true and
									// false in any case. A missing or other value throws
									// JSONException, which ends the whole parse and keeps only the
									// earlier elements. For example, true stores 1 and false
									// stores 0.
									if(smarthomeArray.getJSONObject(i).getBoolean("IsActive")){
										smarthomeObject.setIsActive(1);
									}else if(!smarthomeArray.getJSONObject(i).getBoolean("IsActive")){
										smarthomeObject.setIsActive(0);
									}
								}
								if (!smarthomeArray.getJSONObject(i).optString("SmartApplianceId").toString().equals(null)) {
									smarthomeObject.setSmartApplianceId(smarthomeArray.getJSONObject(i).optString("SmartApplianceId"));
								}
								if (!smarthomeArray.getJSONObject(i).optString("SmartApplianceName").toString().equals(null)) {
									smarthomeObject.setSmartApplianceName(smarthomeArray.getJSONObject(i).optString("SmartApplianceName"));
								}
								
								if (!smarthomeArray.getJSONObject(i).optString("URL").toString().equals(null)) {
									smarthomeObject.setURl(smarthomeArray.getJSONObject(i).optString("URL"));
								}
								
									// Added only after all fields are set, so a failed element
									// never appears partly filled.
									jobsList.add(smarthomeObject);
							}
						}
					}
				}
			} catch (JSONException e) {
				// Printed and swallowed, so callers see only the elements added before the
				// failure.
				e.printStackTrace();
			}
	

	}	
	
	/**
	 * Returns the shared static list itself rather than a copy.
	 */
	public ArrayList<SmartHomeDataset> fetchJobsList() {
		return jobsList;
	}

}
