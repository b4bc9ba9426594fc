/*
 * Parses a refresh-token response into one dataset, using the same type as the token request,
 * holding the access token, expiry, refresh token, scope and token type. setParserObjIntoObj reads
 * the RefreshTokenMobResult string as a JSON array, copies the fields of element zero and appends
 * the object to a static list. Constructing another handler replaces that list, so fetchJobsList
 * returns only what was parsed since the latest constructor call.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Rereshtokenhandler {

	JSONObject wholedata = null;
	Ecobeee_Requesttokendataset requesttokenObject = null;
	DataEncryptDecrypt dataDecrpyt;
    private static ArrayList<Ecobeee_Requesttokendataset> jobsList; 
    public Ecobee_Rereshtokenhandler() {
    	jobsList = new ArrayList<Ecobeee_Requesttokendataset>();
		dataDecrpyt = new DataEncryptDecrypt();
    }


    public void setParserObjIntoObj(String response) {
        try {
            wholedata = new JSONObject(response);
            String wholeresult = wholedata.optString("RefreshTokenMobResult");
            // A result of JSON null or the text "null" adds nothing. An empty or malformed result
            // throws and is only printed by the catch block.
            if(!wholeresult.equalsIgnoreCase("null")){
				System.out.println("wholeresult received, length : " + wholeresult.length());
                if(!wholeresult.equalsIgnoreCase("null")) {
                	   JSONArray array = new JSONArray(wholeresult);
					   // getJSONObject(0) throws on an empty array, so "[]" also yields no token.
					   JSONObject tokenObject = array.getJSONObject(0);
					  
					requesttokenObject = new Ecobeee_Requesttokendataset();
								
						// Fields are read with optString, so an absent key is stored as an empty
						// string.
						if (!tokenObject.optString("access_token").toString().equals(null)) {
							requesttokenObject.setAccess_token(tokenObject.optString("access_token").toString());
						}
						
						if (!tokenObject.optString("expires_in").toString().equals(null)) {						
							requesttokenObject.setExpires_in(tokenObject.optString("expires_in").toString());
						}
						
						if (!tokenObject.optString("refresh_token").toString().equals(null)) {							
							requesttokenObject.setRefresh_token(tokenObject.optString("refresh_token").toString());
						}
						
						if (!tokenObject.optString("scope").toString().equals(null)) {
							requesttokenObject.setScope(tokenObject.optString("scope").toString());
						}

						if (!tokenObject.optString("token_type").toString().equals(null)) {
							requesttokenObject.setToken_type(tokenObject.optString("token_type").toString());
						}
							
				        // One object is appended per successful call.
				        jobsList.add(requesttokenObject);
					
                    }
                
            }
         } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Ecobeee_Requesttokendataset> fetchJobsList() {
        return jobsList;
    }

}
