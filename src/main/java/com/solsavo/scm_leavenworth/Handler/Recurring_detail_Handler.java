/*
 * Reads the "GetAutoPayDetailsMobResult" text from a JSON object response, parses it as a JSON
 * array and turns each element into a Recurring_detail_dataset holding card and recurring-payment
 * fields as strings. Those objects are appended to a static list that fetchJobsList returns. Each
 * constructor call replaces the shared list; a JSONException ends the parse and keeps entries
 * already added.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Recurring_detail_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_detail_Handler {
	JSONObject wholedata = null;
	Recurring_detail_dataset reccuring_detailObject = null;
	/**
	 * Static and shared by all instances; only the constructor replaces it.
	 */
	private static ArrayList<Recurring_detail_dataset> jobsList;
	DataEncryptDecrypt dataDecrpyt;

	public Recurring_detail_Handler() {
		jobsList = new ArrayList<Recurring_detail_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String wholeresult) {
		try {
			wholedata = new JSONObject(wholeresult);
			// The same response key as in Recurring_Bankdetail_Handler, but this class reads card
			// fields from each element; a missing key yields "", which the JSONArray constructor
			// below rejects.
			wholeresult = wholedata.optString("GetAutoPayDetailsMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// only the size is logged, the payload carries card data
					System.out.println("wholeresult length : " + wholeresult.length());
				} catch (Throwable e) {

					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray objr = new JSONArray(wholeresult);

					if (objr != null && objr.length() > 0) {

						for (int i = 0; i < objr.length(); i++) {
							reccuring_detailObject = new Recurring_detail_dataset();
							// A missing key stores "" in the field, since optString returns "" for
							// it.
							if (!objr.getJSONObject(i).optString("PaymentTypeID").toString().equals(null)) {
								reccuring_detailObject.setPaymentTypeID(objr
										.getJSONObject(i).optString("PaymentTypeID"));
							}

							if (!objr.getJSONObject(i).optString("CardType").toString().equals(null)) {
								reccuring_detailObject.setCardType(objr
										.getJSONObject(i).optString("CardType"));
							}

							if (!objr.getJSONObject(i).optString("NameOnCard").toString().equals(null)) {
								reccuring_detailObject.setNameOnCard(objr
										.getJSONObject(i).optString("NameOnCard"));
							}
							if (!objr.getJSONObject(i).optString("CardId").toString().equals(null)) {
								reccuring_detailObject.setCardId(objr
										.getJSONObject(i).optString("CardId"));
							}
							if (!objr.getJSONObject(i).optString("CardNumber").toString().equals(null)) {
								reccuring_detailObject.setCardNumber(objr
										.getJSONObject(i).optString("CardNumber"));
							}

							if (!objr.getJSONObject(i).optString("RecurringId").toString().equals(null)) {
								reccuring_detailObject.setRecurringId(objr
										.getJSONObject(i).optString("RecurringId"));
							}

							if (!objr.getJSONObject(i).optString("RecPaymentDateRecPaymentDate").toString().equals(null)) {
								reccuring_detailObject.setRecPaymentDate(objr
										.getJSONObject(i).optString("RecPaymentDate"));
							}

							if (!objr.getJSONObject(i).optString("ExpirationDate").toString().equals(null)) {
								reccuring_detailObject.setExpirationDate(objr
										.getJSONObject(i).optString("ExpirationDate"));
							}
							if (!objr.getJSONObject(i).optString("BankRoutingNumber").toString().equals(null)) {
								reccuring_detailObject.setBankRoutingNumber(objr
										.getJSONObject(i).optString("BankRoutingNumber"));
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

	public ArrayList<Recurring_detail_dataset> fetchJobsList() {
		// Returns the static list itself, so later parses append to what the caller holds.
		return jobsList;
	}

}
