/*
 * Parses a property-list response: the JSON object's "GetPropertiesMobResult" value is read as
 * text, parsed as a JSON array, and each element becomes a Properties_detail_dataset appended to a
 * static list that fetchJobsList returns. The constructor replaces that shared list, while each
 * parse on one handler appends to it. A JSONException at any point stops the parse and keeps the
 * entries already added.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Properties_detail_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Properties_detail_Handler {
	JSONObject wholedata = null;
	Properties_detail_dataset properties_detailObject = null;
	/**
	 * Static and shared by all instances; only the constructor replaces it.
	 */
	private static ArrayList<Properties_detail_dataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public Properties_detail_Handler() {
		jobsList = new ArrayList<Properties_detail_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String wholeresult) {
		try {
			wholedata = new JSONObject(wholeresult);
			// optString yields the array's JSON text whether the server sent a nested array or a
			// string holding one; a missing key yields "", which the JSONArray constructor below
			// rejects with a JSONException.
			wholeresult = wholedata.optString("GetPropertiesMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {

					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray objr = new JSONArray(wholeresult);

					if (objr != null && objr.length() > 0) {

						for (int i = 0; i < objr.length(); i++) {
							properties_detailObject = new Properties_detail_dataset();
							// Each field is copied as a string; a missing key stores "", since
							// optString returns "" rather than null for it.
							if (!objr.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
								properties_detailObject.setAccountNumber(objr
										.getJSONObject(i).optString("AccountNumber"));
							}

							if (!objr.getJSONObject(i).optString("Property").toString().equals(null)) {
								properties_detailObject.setProperty(objr
										.getJSONObject(i).optString("Property"));
							}

							if (!objr.getJSONObject(i).optString("ServicePlanID").toString().equals(null)) {
								properties_detailObject.setServicePlanID(objr
										.getJSONObject(i).optString("ServicePlanID"));
							}
							if (!objr.getJSONObject(i).optString("ServicePlanName").toString().equals(null)) {
								properties_detailObject.setServicePlanName(objr
										.getJSONObject(i).optString("ServicePlanName"));
							}
							if (!objr.getJSONObject(i).optString("Addressid").toString().equals(null)) {
								properties_detailObject.setAddressid(objr
										.getJSONObject(i).optString("Addressid"));
							}
							if (!objr.getJSONObject(i).optString("CommunicationAddress").toString().equals(null)) {
								properties_detailObject.setCommunicationAddress(objr
										.getJSONObject(i).optString("CommunicationAddress"));
							}
							if (!objr.getJSONObject(i).optString("MeterType").toString().equals(null)) {
								properties_detailObject.setMeterType(objr
										.getJSONObject(i).optString("MeterType"));
							}
							if (!objr.getJSONObject(i).optString("CommunicationAddress1").toString().equals(null)) {
								properties_detailObject.setCommunicationAddress1(objr
										.getJSONObject(i).optString("CommunicationAddress1"));
							}
							if (!objr.getJSONObject(i).optString("CommunicationAddress2").toString().equals(null)) {
								properties_detailObject.setCommunicationAddress2(objr
										.getJSONObject(i).optString("CommunicationAddress2"));
							}
							// The payload's "ZipCode" goes into the communication zip code field.
							if (!objr.getJSONObject(i).optString("ZipCode").toString().equals(null)) {
								properties_detailObject.setCommunicationZipCode(objr
										.getJSONObject(i).optString("ZipCode"));
							}
							if (!objr.getJSONObject(i).optString("CommunicationCity").toString().equals(null)) {
								properties_detailObject.setCommunicationCity(objr
										.getJSONObject(i).optString("CommunicationCity"));
							}
							if (!objr.getJSONObject(i).optString("CommunicationState").toString().equals(null)) {
								properties_detailObject.setCommunicationState(objr
										.getJSONObject(i).optString("CommunicationState"));
							}
							if (!objr.getJSONObject(i).optString("IsPOBox").toString().equals(null)) {
								properties_detailObject.setIsPOBox(objr
										.getJSONObject(i).optString("IsPOBox"));
							}
							if (!objr.getJSONObject(i).optString("UtilityAccountNumber").toString().equals(null)) {
								properties_detailObject.setUtilityAccountNumber(objr
										.getJSONObject(i).optString("UtilityAccountNumber"));
							}

							// One new dataset per element, appended in array order.
							jobsList.add(properties_detailObject);
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Properties_detail_dataset> fetchJobsList() {
		// Returns the static list itself, so callers see entries appended by later parses.
		return jobsList;
	}

}
