/*
 * Parses a saved-payment-methods response. The FindPaymthByCustResult string holds a JSON object
 * whose Table1 array lists one method per element, and each element becomes a
 * Payment_detail_Dataset. Card and bank entries share the same record type. Entries with
 * PaymentTypeId "2" also get their Number split into routing and account parts, and the holder
 * name copied into the account-holder field. Results go into a static list that each constructor
 * replaces and fetchJobsList returns by reference. CardList and BankList are likewise static and
 * recreated empty by each constructor.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.content.Context;

import com.solsavo.scm_leavenworth.dataset.Payment_detail_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment_details_Handler {

	/**
	 * Static, so all instances share these three lists, and the latest constructor call resets
	 * each of them.
	 */
	private static ArrayList<Payment_detail_Dataset> jobsList, CardList,
			BankList;
	JSONObject wholedata = null;
	JSONArray paymentArray = null;
	Payment_detail_Dataset paymentObject = null;
	Context context;
	DataEncryptDecrypt dataDecrpyt;
	GlobalAccess globalAccess;

	/**
	 * constructor every time create new JobList
	 */
	public Payment_details_Handler() {
		// Reads the application context from GlobalAccess once, at construction time.
		context = GlobalAccess.getAppContext();
		jobsList = new ArrayList<Payment_detail_Dataset>();

		CardList = new ArrayList<Payment_detail_Dataset>();
		BankList = new ArrayList<Payment_detail_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * An absent key gives an empty string; parsing it as a JSONObject throws, the exception is
	 * caught, and the list stays empty. optJSONArray returns null for an absent or non-array
	 * Table1, which the null check turns into no records.
	 */
	public void setParserObjIntoObj(String xml) {

		try {
			wholedata = new JSONObject(xml);

			String wholeresult = wholedata.optString("FindPaymthByCustResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					// the result holds payment tokens and account numbers, so only its size is printed
					System.out.println("wholeresult length : " + wholeresult.length());

				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONObject wholeObject = new JSONObject(wholeresult);
					JSONArray paymentArray = wholeObject.optJSONArray("Table");
					JSONArray paymentArray1 = wholeObject
							.optJSONArray("Table1");

					if (paymentArray1 != null && paymentArray1.length() > 0) {
						for (int i = 0; i < paymentArray1.length(); i++) {

							paymentObject = new Payment_detail_Dataset();
							// PaymentId is stored through setPaytypeId, while PaymentTypeId below
							// goes to setPaymentTypeId; keep the two apart when reading a record.
							if (!paymentArray1.optJSONObject(i)
									.optString("PaymentId").toString()
									.equals(null))
								paymentObject.setPaytypeId(paymentArray1
										.optJSONObject(i).optString("PaymentId"));
							if (!paymentArray1.optJSONObject(i)
									.optString("PaymentTypeId").toString()
									.equals(null))
								paymentObject
										.setPaymentTypeId(paymentArray1
												.optJSONObject(i)
												.optString("PaymentTypeId"));

							if (!paymentArray1.optJSONObject(i)
									.optString("PaymentToken").toString()
									.equals(null))
								paymentObject.setPaymentToken(paymentArray1
										.optJSONObject(i)
										.optString("PaymentToken"));

							if (!paymentArray1.optJSONObject(i)
									.optString("Type").toString().equals(null))
								paymentObject.setCardType(paymentArray1
										.optJSONObject(i).optString("Type"));

							if (!paymentArray1.optJSONObject(i)
									.optString("Number").toString()
									.equals(null))
								paymentObject.setCardNumber(paymentArray1
										.optJSONObject(i).optString("Number"));

							if (!paymentArray1.optJSONObject(i)
									.optString("ExpiryDate").toString()
									.equals(null))
								paymentObject.setExpiryDate(paymentArray1
										.optJSONObject(i).optString(
												"ExpiryDate"));

							// AccHolderName is stored as the card name for every entry, and again
							// as the account-holder name for type "2" entries below.
							if (!paymentArray1.optJSONObject(i)
									.optString("AccHolderName").toString()
									.equals(null))
								paymentObject.setNameOfCard(paymentArray1
										.optJSONObject(i).optString(
												"AccHolderName"));
							// bank accounts carry "routing-account" in Number
							if (paymentArray1.optJSONObject(i)
									.optString("PaymentTypeId")
									.equalsIgnoreCase("2")) {
								if (!paymentArray1.optJSONObject(i)
										.optString("Number").toString()
										.equals(null)) {
									// Only the first "-" splits the value. "111000025-987654"
									// gives routing "111000025" and account "987654", while
									// "1-2-3" gives routing "1" and account "2-3".
									String x = paymentArray1.optJSONObject(i)
											.optString("Number");
									// Without a "-" no routing number is set and the whole
									// Number is kept as the bank account.
									if (x.indexOf("-") >= 0)
										paymentObject.setBankRoutingNumber(x
												.substring(0, x.indexOf("-")));
									// With no dash, indexOf returns -1, so the start index becomes
									// 0.
									paymentObject
											.setBankAccount(x.substring(x
													.indexOf("-") + 1, x
													.length()));
								}

								if (!paymentArray1.optJSONObject(i)
										.optString("AccHolderName").toString()
										.equals(null))
									paymentObject.setAccountHolderName(paymentArray1
											.optJSONObject(i).optString(
													"AccHolderName"));
							}
							// Card and bank entries go into the same list in response order;
							// callers tell them apart by payment type.
							jobsList.add(paymentObject);
						}
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Payment_detail_Dataset> fetchJobsList() {
		return jobsList;
	}

	/**
	 * Returns the static list created by the most recent constructor of this class.
	 */
	public ArrayList<Payment_detail_Dataset> fetchCardList() {
		return CardList;
	}

	public ArrayList<Payment_detail_Dataset> fetchBankList() {
		return BankList;
	}

}
