/*
 * Parses a contact-details response, an object whose GetConnectMeMobResult field carries a JSON
 * array as a string, into ConnectMeDataset records, including nested topic and outage lists
 * decoded with Gson. setParserObjIntoObj appends records to a static list and fetchJobsList
 * returns that list. Because the list is static and each constructor replaces it, constructing a
 * handler resets the results fetched through any instance, while parsing twice without a new
 * construction appends the records again.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_leavenworth.dataset.ConnectMeDataset;
import com.solsavo.scm_leavenworth.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_leavenworth.dataset.Outage_Type_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectMeHandler {


	JSONObject wholedata = null;
	JSONArray connectmeArray = null;
	ConnectMeDataset connectmeObject = null;
	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Static and replaced by each constructor call, so all instances read the list built since the
	 * most recent construction.
	 */
	private static  ArrayList<ConnectMeDataset> jobsList;
	
	public ConnectMeHandler(){

		jobsList=new ArrayList<ConnectMeDataset>();
		dataDecrpyt=new DataEncryptDecrypt();
		
	}
	
	/**
	 * A missing result key yields optString "", which is not "null" but makes new JSONArray throw;
	 * that JSONException is caught and printed, leaving the list unchanged. A JSON-null result
	 * reads as "null" and is skipped.
	 */
	public void setParserObjIntoObj(String requestObject)
	{
		try {
			
			wholedata = new JSONObject(requestObject);
			String wholeresult=wholedata.optString("GetConnectMeMobResult");
			
			if(!wholeresult.equalsIgnoreCase("null")){
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
					
					if(!wholeresult.equalsIgnoreCase("null")){
						JSONArray connectmeArray =new JSONArray(wholeresult);
						
						if(connectmeArray!=null && connectmeArray.length()>0){
							for (int index = 0; index < connectmeArray.length(); index++){
								
								connectmeObject = new ConnectMeDataset();
								// equals(null) is always false for a String, so every field except
								// TopicList and OutageList is always set whatever the JSON holds.
								if(!connectmeArray.getJSONObject(index).optString("AccountNo").toString().equals(null)){
									// getInt needs a number or numeric string; otherwise it throws
									// a JSONException, which ends the whole parse with earlier
									// records kept and this one dropped.
									connectmeObject.setAccountNo(connectmeArray.getJSONObject(index).getInt("AccountNo"));
								}
								if(!connectmeArray.getJSONObject(index).optString("FirstName").toString().equals(null)){
									connectmeObject.setFirstName(connectmeArray.getJSONObject(index).optString("FirstName"));
								}
								if(!connectmeArray.getJSONObject(index).optString("HomePhone").toString().equals(null)){
									connectmeObject.setHomePhone(connectmeArray.getJSONObject(index).optString("HomePhone"));
								}
								if(!connectmeArray.getJSONObject(index).optString("EmailID").toString().equals(null)){
									connectmeObject.setEmailID(connectmeArray.getJSONObject(index).optString("EmailID"));
								}
								
								if(!connectmeArray.getJSONObject(index).optString("LastName").toString().equals(null)){
									connectmeObject.setLastName(connectmeArray.getJSONObject(index).optString("LastName"));
								}
								
								if(!connectmeArray.getJSONObject(index).optString("MiddleName").toString().equals(null)){
									connectmeObject.setMiddleName(connectmeArray.getJSONObject(index).optString("MiddleName"));
								}
								if(!connectmeArray.getJSONObject(index).optString("SupportContact").toString().equals(null)){
									connectmeObject.setSupportContact(connectmeArray.getJSONObject(index).optString("SupportContact"));
								}
								if(!connectmeArray.getJSONObject(index).optString("SupportEmail").toString().equals(null)){
									connectmeObject.setSupportEmail(connectmeArray.getJSONObject(index).optString("SupportEmail"));
								}
								if(!connectmeArray.getJSONObject(index).optString("BusinessPhone").toString().equals(null)){
									connectmeObject.setBusinessPhone(connectmeArray.getJSONObject(index).optString("BusinessPhone"));
								}
								
								// Text Gson cannot parse throws a Gson exception, not a
								// JSONException, so it escapes the catch below; a value that
								// parses to anything but an array leaves the topic list unset.
								if(new JsonParser().parse(connectmeArray.getJSONObject(index).optString("TopicList")).isJsonArray()){
									// TopicList is itself a JSON array serialized as a string; it
									// is read only when it parses to an array.
									JsonArray jarray= (JsonArray) new JsonParser().parse(connectmeArray.getJSONObject(index).optString("TopicList"));
									Type listType = new TypeToken<List<Connectme_topiclist_dataset>> () {}.getType();
									 // Gson builds the elements from the TypeToken's element type,
									 // and for a List target it creates an ArrayList, which is
									 // what this assignment expects.
									 ArrayList<Connectme_topiclist_dataset>	 connectme_topiclist= new Gson().fromJson(jarray, listType);
									connectmeObject.setTopicList(connectme_topiclist);
									Log.d("**connectme_topiclist***", "connectme_topiclist size "+connectme_topiclist.size());
								}
								if(new JsonParser().parse(connectmeArray.getJSONObject(index).optString("OutageList")).isJsonArray()){
									// Same string-encoded array handling as TopicList.
									JsonArray jarray= (JsonArray) new JsonParser().parse(connectmeArray.getJSONObject(index).optString("OutageList"));
									Type listType = new TypeToken<List<Outage_Type_Dataset>> () {}.getType();
									 ArrayList<Outage_Type_Dataset>	 outageTypeList= new Gson().fromJson(jarray, listType);
									connectmeObject.setOutageList(outageTypeList);
									Log.d("**outageTypeList***", "outageTypeList size "+outageTypeList.size());
								}
								
								if(!connectmeArray.getJSONObject(index).optString("BillingContact").toString().equals(null)){
									connectmeObject.setBillingContact(connectmeArray.getJSONObject(index).optString("BillingContact"));
								}
								if(!connectmeArray.getJSONObject(index).optString("BillingEmail").toString().equals(null)){
									connectmeObject.setBillingEmail(connectmeArray.getJSONObject(index).optString("BillingEmail"));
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
	
	
	public  ArrayList<ConnectMeDataset> fetchJobsList()
	{
		// Returns the static list itself, so the caller's reference also sees records appended by
		// later parses until a constructor replaces the field.
		return jobsList;
		
	}
	
	
	

}
