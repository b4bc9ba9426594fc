/*
 * Turns a device-list response into dataset objects, one per entry of the revisionList held by the
 * first element of the result array. setParserObjIntoObj reads the GetDevicesMobResult string and
 * parses it as a JSON array. It hands each non-empty entry to splitEcobeedeviceValue, which builds
 * a one-item list holding the entry's key and value. Parsed objects collect in a static list that
 * every constructor call replaces, so fetchJobsList returns whatever was gathered since the latest
 * handler was built.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Getdevicehandler {

	JSONObject wholedata = null;
    JSONArray ecobee_array = null;
    Ecobee_Getdevicedetaildataset ecobeeObject = null;
    DataEncryptDecrypt dataDecrpyt;
	String Attributekey;
	String Attributevalue;
	ArrayList<Ecobee_Getdevicedetaildataset> revisionList;
    private static ArrayList<Ecobee_Getdevicedetaildataset> jobsList; 
    public Ecobee_Getdevicehandler() {
    	jobsList = new ArrayList<Ecobee_Getdevicedetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
    }


    public void setParserObjIntoObj(String response) {
        try {
            wholedata = new JSONObject(response);
            String wholeresult = wholedata.optString("GetDevicesMobResult");
            // optString yields the text "null" when the key holds JSON null. A missing key yields
            // an empty string, which fails to parse as an array and ends in the JSONException
            // handler.
            if(!wholeresult.equalsIgnoreCase("null")){
				try {
					System.out.println("wholeresult : " +wholeresult);
				}catch(Throwable t)
				{ t.printStackTrace();}

                ecobee_array = new JSONArray(wholeresult);
				wholedata = ecobee_array.getJSONObject(0);
				JSONArray revisionLists = wholedata.getJSONArray("revisionList");

                if(revisionLists != null && revisionLists.length() >0) {
					for (int i = 0; i < revisionLists.length(); i++) {
						ecobeeObject = new Ecobee_Getdevicedetaildataset();
						if (!revisionLists.optString(i).toString().equals(null)
								&& !revisionLists.optString(i).toString().equalsIgnoreCase("")) {

							splitEcobeedeviceValue( revisionLists.optString(i).toString());
							ecobeeObject.setRevisionList(revisionList);
                            Attributekey = ecobeeObject.getAttributeKey();
                            Attributevalue = ecobeeObject.getAttributeValue();
						}
                        // The object is added even when its entry is empty, so the list gets one
                        // object per revisionList slot.
                        jobsList.add(ecobeeObject);
					}
				}

			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	private void splitEcobeedeviceValue(String value)
	{
		revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();
		// Only the first two pieces are kept: "a:b:c" gives key "a" and value "b". Text without a
		// colon leaves the revision list empty.
		String[] ecobeeSubValue = value.split(Pattern.quote(":"));
		if (ecobeeSubValue.length > 1) {
			Ecobee_Getdevicedetaildataset evobeeSubObj = new Ecobee_Getdevicedetaildataset();
			evobeeSubObj.setAttributeKey(ecobeeSubValue[0]);
			evobeeSubObj.setAttributeValue(ecobeeSubValue[1]);					
			System.out.println("POwersubvalue[0]"+ecobeeSubValue[0]);
			revisionList.add(evobeeSubObj);
		}
	}



    public ArrayList<Ecobee_Getdevicedetaildataset> fetchJobsList() {
        return jobsList;
    }

}
