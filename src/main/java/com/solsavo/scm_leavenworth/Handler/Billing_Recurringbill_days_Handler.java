/*
 * Parses an auto-pay-days response. The string under "GetAutoPayDaysMobResult" is read as a JSON
 * array, and each element's DayId and ValidDay become a Billing_Recurringbill_days_dataset
 * appended to a static list, which fetchJobsList returns after setParserObjIntoObj runs.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Billing_Recurringbill_days_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing_Recurringbill_days_Handler {

	/**
	 * Static and shared by every instance; each constructor call replaces it with an empty list.
	 */
	private static ArrayList<Billing_Recurringbill_days_dataset> jobsList;
	JSONObject wholedata = null;
	Billing_Recurringbill_days_dataset reccuring_detailObject = null;

	DataEncryptDecrypt dataDecrpyt;

	/**
	 * This is the constructor of Billing_Recurringbill_days_Handler class.
	 */
	public Billing_Recurringbill_days_Handler() {
		jobsList = new ArrayList<Billing_Recurringbill_days_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Parses the auto pay days JSON response into java objects.
	 * 
	 * @param response
	 *            the JSON response in string format
	 */
	public void setParserObjIntoObj(String response) {

		try {
			wholedata = new JSONObject(response);

			String wholeresult = wholedata.optString("GetAutoPayDaysMobResult");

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
							reccuring_detailObject = new Billing_Recurringbill_days_dataset();

							// optString never returns null and String.equals(null) is false, so
							// this test always passes, and a missing DayId is stored as an empty
							// string.
							if (!jsnarray.getJSONObject(i).optString("DayId").toString()
									.equals(null)) {
								reccuring_detailObject.setDayId(jsnarray.getJSONObject(i).optString("DayId"));

							}
							if (!jsnarray.getJSONObject(i).optString("ValidDay").toString().equals(null)) {
								reccuring_detailObject.setValidDay(jsnarray.getJSONObject(i).optString("ValidDay"));

							}

							// Each array element adds exactly one dataset, in array order.
							jobsList.add(reccuring_detailObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException stops parsing; rows added before it remain in the list.
			e.printStackTrace();
		}
	}

	public ArrayList<Billing_Recurringbill_days_dataset> fetchJobsList() {

		return jobsList;
	}

}
