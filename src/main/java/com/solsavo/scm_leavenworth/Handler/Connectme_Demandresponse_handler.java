/*
 * Parses a demand-response program response, whose GetDRProgramMobResult field carries a JSON
 * array as a string, into Connectme_Demand_response_dataset records. Records are appended to a
 * static list that each constructor call replaces, and fetchJobsList returns that list, so parsing
 * must come before fetching and a new handler starts every instance's results afresh.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectme_Demandresponse_handler {

	JSONObject wholedata = null;
	JSONArray connectmeArray = null;
	Connectme_Demand_response_dataset connectmeObject = null;
	DataEncryptDecrypt dataDecrpyt;
	private static  ArrayList<Connectme_Demand_response_dataset> jobsList;
	
	public Connectme_Demandresponse_handler(){

		jobsList=new ArrayList<Connectme_Demand_response_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
		
	}
	
	/**
	 * A missing result key gives "" and makes new JSONArray throw; the JSONException is caught and
	 * printed with the list unchanged. A JSON-null result reads as "null" and adds nothing.
	 */
	public void setParserObjIntoObj(String requestObject)
	{
		try {
			
			wholedata = new JSONObject(requestObject);
			String wholeresult=wholedata.optString("GetDRProgramMobResult");
			
			if(!wholeresult.equalsIgnoreCase("null")){
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
					
					if(!wholeresult.equalsIgnoreCase("null")){
						JSONArray connectmeArray =new JSONArray(wholeresult);

						if(connectmeArray!=null && connectmeArray.length()>0){
							// Every element adds one record; all ten fields are read with
							// optString and always set, so a missing key stores "" and a JSON null
							// stores "null".
							for (int index = 0; index < connectmeArray.length(); index++){
								
								// An element that is not a JSON object makes getJSONObject throw,
								// ending the parse with the earlier records kept.
								connectmeObject = new Connectme_Demand_response_dataset();
								if(!connectmeArray.getJSONObject(index).optString("Description").toString().equals(null)){
									connectmeObject.setDescription(connectmeArray.getJSONObject(index).optString("Description"));
								}
								if(!connectmeArray.getJSONObject(index).optString("PromotionDisclaimer").toString().equals(null)){
									connectmeObject.setPromotionDisclaimer(connectmeArray.getJSONObject(index).optString("PromotionDisclaimer"));
								}
								if(!connectmeArray.getJSONObject(index).optString("Title").toString().equals(null)){
									connectmeObject.setTitle(connectmeArray.getJSONObject(index).optString("Title"));
								}
								if(!connectmeArray.getJSONObject(index).optString("City").toString().equals(null)){
									connectmeObject.setCity(connectmeArray.getJSONObject(index).optString("City"));
								}
								
								if(!connectmeArray.getJSONObject(index).optString("ContactName").toString().equals(null)){
									connectmeObject.setContactName(connectmeArray.getJSONObject(index).optString("ContactName"));
								}
								
								if(!connectmeArray.getJSONObject(index).optString("EmailId").toString().equals(null)){
									connectmeObject.setEmailId(connectmeArray.getJSONObject(index).optString("EmailId"));
								}
								if(!connectmeArray.getJSONObject(index).optString("MailingAddress").toString().equals(null)){
									connectmeObject.setMailingAddress(connectmeArray.getJSONObject(index).optString("MailingAddress"));
								}
								if(!connectmeArray.getJSONObject(index).optString("Phone").toString().equals(null)){
									connectmeObject.setPhone(connectmeArray.getJSONObject(index).optString("Phone"));
								}
								if(!connectmeArray.getJSONObject(index).optString("State").toString().equals(null)){
									connectmeObject.setState(connectmeArray.getJSONObject(index).optString("State"));
								}
								if(!connectmeArray.getJSONObject(index).optString("Zip").toString().equals(null)){
									connectmeObject.setZip(connectmeArray.getJSONObject(index).optString("Zip"));
								}
								
								
								
								jobsList.add(connectmeObject);
							}
						}

					}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Returns the static list itself rather than a copy.
	 */
	public  ArrayList<Connectme_Demand_response_dataset> fetchJobsList()
	{
		return jobsList;
		
	}
}
