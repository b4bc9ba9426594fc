/*
 * Reads the GetTransactionDetailsMobResult string from a JSON response and parses it as a JSON
 * array. Each element's TransactionAmount and TransactionDate become a
 * Paybill_payment_Credit_Dataset in a static list. Constructing a new parser replaces that list
 * for all holders, and fetchJobsList returns it by reference.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paybill_PAyment_Credit_parser {
	private static ArrayList<Paybill_payment_Credit_Dataset> jobsList;

	JSONObject wholedata = null;
	JSONArray billingArray = null;
	Paybill_payment_Credit_Dataset billingObject = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * constructor every time create new JobList
	 */
	public Paybill_PAyment_Credit_parser() {
		jobsList = new ArrayList<Paybill_payment_Credit_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * The result is a JSON array encoded as text inside the outer object, hence the second parse.
	 * An absent key gives an empty string, which passes the null check but fails to parse as an
	 * array. The JSONException is caught and the list stays empty.
	 */
	public void setParserObjIntoObj(String xml) {

		try {
			wholedata = new JSONObject(xml);

			String wholeresult = wholedata
					.optString("GetTransactionDetailsMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray billingArray = new JSONArray(wholeresult);
					if (billingArray != null && billingArray.length() > 0) {
						for (int i = 0; i < billingArray.length(); i++) {

							billingObject = new Paybill_payment_Credit_Dataset();

							if (!billingArray.getJSONObject(i)
									.optString("TransactionAmount").toString()
									.equals(null))
								billingObject.setTransactionAmount(billingArray
										.getJSONObject(i).optString(
												"TransactionAmount"));

							if (!billingArray.getJSONObject(i)
									.optString("TransactionDate").toString()
									.equals(null))
								billingObject.setTransactionDate(billingArray
										.getJSONObject(i).optString(
												"TransactionDate"));

							// Amount and date are kept as the raw strings from the response, and
							// an absent one is an empty string. No number or date parsing happens
							// here.
							jobsList.add(billingObject);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Paybill_payment_Credit_Dataset> fetchJobsList() {
		return jobsList;
	}

}
