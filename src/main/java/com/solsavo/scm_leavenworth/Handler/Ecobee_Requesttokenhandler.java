/*
 * Parses a token response into one dataset holding the access token, expiry, refresh token, scope
 * and token type. setParserObjIntoObj takes the RequestTokenMobResult string, reads it as a JSON
 * array and copies the fields of its first element. fetchJobsList then exposes the static list
 * that the constructor recreates. Each successful parse appends one object, so a handler that
 * parses twice keeps both.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Requesttokenhandler {

	JSONObject wholedata = null;
	Ecobeee_Requesttokendataset requesttokenObject = null;
	DataEncryptDecrypt dataDecrpyt;
    private static ArrayList<Ecobeee_Requesttokendataset> jobsList; 
    public Ecobee_Requesttokenhandler() {
    	jobsList = new ArrayList<Ecobeee_Requesttokendataset>();
		dataDecrpyt = new DataEncryptDecrypt();
    }


    public void setParserObjIntoObj(String response) {
        try {
            wholedata = new JSONObject(response);
            String wholeresult = wholedata.optString("RequestTokenMobResult");
            // The body is skipped when the result holds JSON null or the text "null". Any other
            // non-array text, including an empty string, throws and lands in the catch block with
            // nothing added.
            if(!wholeresult.equalsIgnoreCase("null")){
				System.out.println("wholeresult length : " +wholeresult.length());
                if(!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray array = new JSONArray(wholeresult);
					JSONObject tokenObject = array.getJSONObject(0);
					requesttokenObject = new Ecobeee_Requesttokendataset();
								
					// optString returns an empty string for an absent key, so a missing field is
					// stored as empty text rather than left unset.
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
						
			        jobsList.add(requesttokenObject);
                    }


				}
            }
         catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Ecobeee_Requesttokendataset> fetchJobsList() {
        return jobsList;
    }

}
