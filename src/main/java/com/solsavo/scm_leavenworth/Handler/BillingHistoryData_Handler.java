/*
 * Parses a billing-history response into bill and payment records. The string under
 * "GetHistoryMobResult" is read as a JSON array, and each entry of its first element's
 * "BillTransactions" and "PaymentTransactions" arrays becomes a BillHistory_Dataset, with payments
 * flagged. After setParserObjIntoObj, fetchJobsList returns a BillHistoryAll_Dataset holding both
 * lists. The lists are static, so constructing another handler swaps in fresh lists that every
 * instance then adds to.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_leavenworth.dataset.BillHistory_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHistoryData_Handler {

	/**
	 * Shared by all instances: jobsList collects bill rows and jobsList1 collects payment rows.
	 */
	private static ArrayList<BillHistory_Dataset> jobsList,jobsList1;
	JSONObject wholedata = null;
	BillHistory_Dataset bill_detailObject = null,payment_detailObject=null;
	BillHistoryAll_Dataset allbillingdata=null;
	BillHistory_Dataset responsedataset=new BillHistory_Dataset();
	/**
	 * Gives two decimals and at least one integer digit, so 12.5 becomes "12.50" and .5 becomes
	 * "0.50".
	 */
	DecimalFormat noFormat = new DecimalFormat("#0.00");

	DataEncryptDecrypt dataDecrpyt;

	/**
	 * This is the constructor of BillingHistoryData_Handler class.
	 */
	public BillingHistoryData_Handler() {
		jobsList = new ArrayList<BillHistory_Dataset>();
		jobsList1 = new ArrayList<BillHistory_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Parses the billing history JSON response into java objects.
	 *
	 * @param response
	 *            the JSON response in string format
	 */
	public void setParserObjIntoObj(String response) {

		try {
			// If this string is not JSON array text, the JSONArray constructor below throws
			// JSONException, which the outer catch prints.
			String wholeresult = new JSONObject(response).optString("GetHistoryMobResult");

			try {
				System.out.println("wholeresult : " + wholeresult);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// When the result is the text "null", nothing is parsed and allbillingdata keeps its
			// previous value, which is null on a new handler.
			if (!wholeresult.equalsIgnoreCase("null")) {

				JSONArray jsnarray = new JSONArray(wholeresult);

							// Bill and payment transactions are read from the first element only.
							JSONArray billJsond = jsnarray.optJSONObject(0).optJSONArray("BillTransactions");
							// optJSONArray gives null for a missing or non-array key, so this
							// guard skips the loop in that case.
							if (billJsond != null && billJsond.length() > 0){
								for (int i = 0; i < billJsond.length(); i++) {
									bill_detailObject = new BillHistory_Dataset();

									// Empty fields are left unset on the dataset rather than
									// stored as an empty string.
									if (!billJsond.getJSONObject(i).optString("AccountNumber").toString().equalsIgnoreCase("")) {
										bill_detailObject.setAccountNumber(billJsond.getJSONObject(i).optString("AccountNumber"));
									}
									if (!billJsond.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase("")) {
										bill_detailObject.setTransactionDate(billJsond.getJSONObject(i).optString("TransactionDate"));
									}
									if (!billJsond.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase("")) {
										// The amount is trimmed, parsed and reformatted, so " 45.5
										// " is stored as "45.50".
										Double montlyRate = Double.parseDouble(billJsond.getJSONObject(i).optString("TransactionAmount").trim());
										bill_detailObject.setTransactionAmount(noFormat.format(montlyRate));
									}
									// The flag is false for bill rows and true for payment rows,
									// which is the only field that tells the two record kinds
									// apart.
									bill_detailObject.setIspayment(false);
									jobsList.add(bill_detailObject);
								}
							}

							JSONArray paymentJsond = jsnarray.optJSONObject(0).optJSONArray("PaymentTransactions");
							if (paymentJsond != null && paymentJsond.length() > 0){
								for (int i = 0; i < paymentJsond.length(); i++) {
									payment_detailObject = new BillHistory_Dataset();

									if (!paymentJsond.getJSONObject(i).optString("AccountNumber").toString().equalsIgnoreCase("")) {
										payment_detailObject.setAccountNumber(paymentJsond.getJSONObject(i).optString("AccountNumber"));
									}
									if (!paymentJsond.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase("")) {
										payment_detailObject.setTransactionDate(paymentJsond.getJSONObject(i).optString("TransactionDate"));
									}
									if (!paymentJsond.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase("")) {
										Double montlyRate = Double.parseDouble(paymentJsond.getJSONObject(i).optString("TransactionAmount").trim());
										payment_detailObject.setTransactionAmount(noFormat.format(montlyRate));
									}
									payment_detailObject.setIspayment(true);
									jobsList1.add(payment_detailObject);
								}
							}


						// The wrapper holds the static lists themselves, so rows added to them
						// later also show up in it.
						allbillingdata=new BillHistoryAll_Dataset();
						allbillingdata.setBillTransaction_Dataset(jobsList);
						allbillingdata.setPaymentTransaction_Dataset(jobsList1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null until a parse has reached the wrapper creation above.
	 */
	public BillHistoryAll_Dataset fetchJobsList() {

		return allbillingdata;
	}

}
