/*
 * Reads the "GetAutoPayDetailsMobResult" text from a JSON object response, parses it as a JSON
 * array and turns each element into a Recurring_Bankdetail_dataset holding account, auto-pay and
 * bank fields as strings. Those objects go into a static list that fetchJobsList returns. Each
 * constructor call replaces the shared list, and a JSONException ends the parse while keeping
 * entries already added.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Recurring_Bankdetail_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_Bankdetail_Handler {
	JSONObject wholedata = null;
	Recurring_Bankdetail_dataset reccuring_detailObject = null;
	/**
	 * Static and shared by all instances; only the constructor replaces it.
	 */
	private static ArrayList<Recurring_Bankdetail_dataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public Recurring_Bankdetail_Handler() {
		jobsList = new ArrayList<Recurring_Bankdetail_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String wholeresult) {
		try {
			wholedata = new JSONObject(wholeresult);
			// A missing key yields "", which the JSONArray constructor below rejects with a
			// JSONException.
			wholeresult = wholedata.optString("GetAutoPayDetailsMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// only the size is logged, the payload carries bank data
					System.out.println("wholeresult length : " + wholeresult.length());
				} catch (Throwable e) {

					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray objr = new JSONArray(wholeresult);

					if (objr != null && objr.length() > 0) {

						for (int i = 0; i < objr.length(); i++) {
							reccuring_detailObject = new Recurring_Bankdetail_dataset();
							// A missing key stores "" in the field, since optString returns "" for
							// it.
							if (!objr.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
								reccuring_detailObject.setAccountNumber(objr
										.getJSONObject(i).optString("AccountNumber"));
							}

							if (!objr.getJSONObject(i).optString("AutoPayDay").toString().equals(null)) {
								reccuring_detailObject.setAutoPayDay(objr
										.getJSONObject(i).optString("AutoPayDay"));
							}

							if (!objr.getJSONObject(i).optString("AutoPayDescription").toString().equals(null)) {
								reccuring_detailObject.setAutoPayDescription(objr
										.getJSONObject(i).optString("AutoPayDescription"));
							}
							if (!objr.getJSONObject(i).optString("BankCode").toString().equals(null)) {
								reccuring_detailObject.setBankCode(objr
										.getJSONObject(i).optString("BankCode"));
							}
							if (!objr.getJSONObject(i).optString("BankDescription").toString().equals(null)) {
								reccuring_detailObject.setBankDescription(objr
										.getJSONObject(i).optString("BankDescription"));
							}
							if (!objr.getJSONObject(i).optString("CustomerFlag").toString().equals(null)) {
								reccuring_detailObject.setCustomerFlag(objr
										.getJSONObject(i).optString("CustomerFlag"));
							}
							

							// One new dataset per element, appended in array order.
							jobsList.add(reccuring_detailObject);
						}

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Recurring_Bankdetail_dataset> fetchJobsList() {
		// Returns the static list itself, so later parses append to what the caller holds.
		return jobsList;
	}

}
