/*
 * Parses an electric vehicle list response into one dataset per vehicle, storing its EVId as the
 * car id along with its status and name. setParserObjIntoObj parses the
 * GetSetElectricVehicle_List_MobResult string directly as a JSON array and appends each entry to a
 * static list. Every constructor call replaces that list, and fetchJobsList returns it.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Electric_Vehicle_Carlist_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Electric_Vehicle_Carlist_Parser {
	
	JSONObject wholedata = null;
	Electric_Vehicle_Carlist_Dataset electric_vehicle_carlist_dataset = null;
    private static ArrayList<Electric_Vehicle_Carlist_Dataset> jobsList; 

    public  Electric_Vehicle_Carlist_Parser() {
    	jobsList = new ArrayList<Electric_Vehicle_Carlist_Dataset>();		
    }

    public void setParserObjIntoObj(String response) {
        try {
            wholedata = new JSONObject(response);
            String wholeresult = wholedata.optString("GetSetElectricVehicle_List_MobResult");
           // There is no "null" text check before parsing, so a JSON null, empty or missing result
           // fails here and the JSONException handler ends the call with nothing added.
           JSONArray wholearray = new JSONArray(wholeresult);
            if(wholearray!=null)
			{
			if (wholearray.length() > 0) {
				
                
				try {
					System.out.println("wholearray : " +wholearray);					
				}catch(Throwable t)
				{ t.printStackTrace();}

                if(wholearray != null )
				{
					if (wholearray.length() > 0) {
						for (int i = 0; i < wholearray.length(); i++) {
							electric_vehicle_carlist_dataset = new Electric_Vehicle_Carlist_Dataset();
							// Fields come from optString, so an absent key is stored as an empty
							// string.
							if (!wholearray.getJSONObject(i).optString("EVId").toString().equals(null)) {
									electric_vehicle_carlist_dataset.setCustomerCarId(wholearray.getJSONObject(i).optString("EVId"));
								}
								
								if (!wholearray.getJSONObject(i).optString("Status").toString().equals(null)) {
									electric_vehicle_carlist_dataset.setStatus(wholearray.getJSONObject(i).optString("Status"));
								}	
								
								if (!wholearray.getJSONObject(i).optString("Name").toString().equals(null)) {								
									electric_vehicle_carlist_dataset.setCustomerCarName(wholearray.getJSONObject(i).optString("Name"));
								}
								
								jobsList.add(electric_vehicle_carlist_dataset);
						}
					}
				}				

			}
		}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Electric_Vehicle_Carlist_Dataset> fetchJobsList() {
        return jobsList;
    }
	

}
