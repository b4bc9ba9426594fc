/*
 * Parses a usage-rate-plan response into one Billing_Ratepopup_dataset per element of the JSON
 * array stored as text under "GetUsageRatePlanMobResult". Each element's Power, Water and Gas
 * values hold nested JSON array text, which Gson turns into lists of
 * Billing_ratepopup_detail_dataset and stores on that element's dataset. Results collect in a
 * static list that the constructor resets and fetchJobsList returns, so setParserObjIntoObj must
 * run first. Every exception is printed and swallowed, so a failing element stops the loop but
 * keeps the rows already added.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_leavenworth.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingRatepopupparser {
	
	/**
	 * Static, so it is shared by every instance, and each new parser replaces it with an empty
	 * list.
	 */
	private static ArrayList<Billing_Ratepopup_dataset> jobsList;
	JSONObject wholedata = null;
	Billing_Ratepopup_dataset billingratepopupObject = null;
	String wholeresult = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * This is the constructor of BillingRatepopupparser class.
	 */
	public BillingRatepopupparser() {
		jobsList = new ArrayList<Billing_Ratepopup_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Parses the usage rate plan JSON response into java objects.
	 * 
	 * @param str
	 *            the JSON response in string format
	 */
	public void setParserObjIntoObj(String str) {

		try {
			wholedata = new JSONObject(str);

			wholeresult = wholedata.optString("GetUsageRatePlanMobResult");
			

			// The text "null" skips parsing and leaves the list empty.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray jsnarray = new JSONArray(wholeresult);

					if (jsnarray != null && jsnarray.length() > 0) {
						for (int i = 0; i < jsnarray.length(); i++) {
							billingratepopupObject = new Billing_Ratepopup_dataset();

							// optString returns "" for a missing key, so a row only parses the
							// Power, Water and Gas entries it actually has.
							if (!jsnarray.getJSONObject(i).optString("Power").toString().equals("")) {
								
								// The org.json string is parsed again with Gson's JsonParser so
								// that Gson can map the resulting JsonArray straight to typed
								// objects.
								JsonParser parser = new JsonParser();
								// The value is expected to be JSON array text.
								JsonArray powerarray = (JsonArray) parser.parse(jsnarray.getJSONObject(i).optString("Power"));
							
								// The anonymous TypeToken subclass keeps the generic element type,
								// which a plain class literal loses to erasure, so Gson builds
								// Billing_ratepopup_detail_dataset items.
								Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {
								}.getType();
								List<Billing_ratepopup_detail_dataset> powerlist = new Gson().fromJson(powerarray, listType);

								// Gson's List is copied into an ArrayList, the type handed to the
								// setter.
								ArrayList<Billing_ratepopup_detail_dataset> powervaluelist = new ArrayList<Billing_ratepopup_detail_dataset>(powerlist);
								
								billingratepopupObject.setPowerList(powervaluelist);
								
								Log.d("**power list***", "billing_topiclist size " + powervaluelist.size());
							}
							
							// Water is handled like Power; the local names are reused from that
							// block.
							if (!jsnarray.getJSONObject(i).optString("Water").toString().equals("")) {
							
								JsonParser parser = new JsonParser();
								JsonArray powerarray = (JsonArray) parser.parse(jsnarray.getJSONObject(i).optString("Water"));
							
								Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {
								}.getType();
								List<Billing_ratepopup_detail_dataset> powerlist = new Gson().fromJson(powerarray, listType);

								ArrayList<Billing_ratepopup_detail_dataset> powervaluelist = new ArrayList<Billing_ratepopup_detail_dataset>(powerlist);
								
								billingratepopupObject.setWaterList(powervaluelist);
								
								Log.d("**water list***", "billing_topiclist size " + powervaluelist.size());
							}

							// Gas is handled the same way and fills the gas list.
							if (!jsnarray.getJSONObject(i).optString("Gas").toString().equals("")) {
							
								JsonParser parser = new JsonParser();
								JsonArray powerarray = (JsonArray) parser.parse(jsnarray.getJSONObject(i).optString("Gas"));
							
								Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {
								}.getType();
								List<Billing_ratepopup_detail_dataset> powerlist = new Gson().fromJson(powerarray, listType);

								ArrayList<Billing_ratepopup_detail_dataset> powervaluelist = new ArrayList<Billing_ratepopup_detail_dataset>(powerlist);
								
								billingratepopupObject.setGasList(powervaluelist);
								
								Log.d("**gas list***", "billing_topiclist size " + powervaluelist.size());
							}

							// Every element is added, even one with none of the three keys, in
							// which case none of its lists is set.
							jobsList.add(billingratepopupObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared static list itself.
	 */
	public ArrayList<Billing_Ratepopup_dataset> fetchJobsList() {

		return jobsList;
	}

}
