/*
 * Parses the one-time payment validation response. ValidateOnetimepaymentMobResult carries a JSON
 * array as text. Each element's account, address, customer and contact fields are copied into a
 * PreloginPaybilldataset. Records are appended in response order to a static list that each new
 * handler replaces and that fetchJobsList returns directly. Callers should therefore read the list
 * before another handler of this type is created.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.PreloginPaybilldataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginPayBillhandler {
	private static ArrayList<PreloginPaybilldataset> jobsList;

	JSONObject wholedata = null;
	PreloginPaybilldataset paybillObject = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * constructor every time create new JobList
	 */
	public PreLoginPayBillhandler() {
		jobsList = new ArrayList<PreloginPaybilldataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Only the length of the result is printed, which keeps its names and contact details out of
	 * the console. An absent key, or text that is not an array, ends in a caught JSONException. A
	 * non-object element partway through stops the loop but keeps records already appended.
	 */
	public void setParserObjIntoObj(String xml) {

		try {
			wholedata = new JSONObject(xml);

			String wholeresult = wholedata
					.optString("ValidateOnetimepaymentMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult length : " + wholeresult.length());

				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray paybillArray = new JSONArray(wholeresult);
					if (paybillArray != null && paybillArray.length() > 0) {
						for (int i = 0; i < paybillArray.length(); i++) {

							paybillObject = new PreloginPaybilldataset();

							// Identifiers such as AccountNumber, Addressid and Customerid are kept
							// as strings. optString turns numeric JSON values into their text
							// form.
							if (!paybillArray.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null))
								paybillObject.setAccountNumber(paybillArray
										.getJSONObject(i).optString(
												"AccountNumber"));

							if (!paybillArray.getJSONObject(i)
									.optString("Address").toString()
									.equals(null))
								paybillObject.setAddress(paybillArray
										.getJSONObject(i).optString("Address"));

							if (!paybillArray.getJSONObject(i)
									.optString("Addressid").toString()
									.equals(null))
								paybillObject.setAddressid(paybillArray
										.getJSONObject(i).optString("Addressid"));

							if (!paybillArray.getJSONObject(i)
									.optString("CustomerType").toString()
									.equals(null))
								paybillObject.setCustomerType(paybillArray
										.getJSONObject(i).optString(
												"CustomerType"));

							if (!paybillArray.getJSONObject(i)
									.optString("CustomerTypeDesc").toString()
									.equals(null))
								paybillObject.setCustomerTypeDesc(paybillArray
										.getJSONObject(i).optString(
												"CustomerTypeDesc"));

							if (!paybillArray.getJSONObject(i)
									.optString("Customerid").toString()
									.equals(null))
								paybillObject.setCustomerid(paybillArray
										.getJSONObject(i).optString("Customerid"));

							if (!paybillArray.getJSONObject(i).optString("Name")
									.toString().equals(null))
								paybillObject.setName(paybillArray.getJSONObject(i).optString("Name"));

							if (!paybillArray.getJSONObject(i)
									.optString("CityName").toString()
									.equals(null))
								paybillObject.setCityName(paybillArray
										.getJSONObject(i).optString("CityName"));

							if (!paybillArray.getJSONObject(i)
									.optString("StateName").toString()
									.equals(null))
								paybillObject.setStateName(paybillArray
										.getJSONObject(i).optString("StateName"));

							if (!paybillArray.getJSONObject(i)
									.optString("ZipCode").toString()
									.equals(null))
								paybillObject.setZipCode(paybillArray
										.getJSONObject(i).optString("ZipCode"));

							if (!paybillArray.getJSONObject(i)
									.optString("EmailID").toString()
									.equals(null))
								paybillObject.setEmailID(paybillArray
										.getJSONObject(i).optString("EmailID"));

							// The MobilePhone key is stored through setPhoneNumber; a rename on
							// either side must keep this mapping.
							if (!paybillArray.getJSONObject(i)
									.optString("MobilePhone").toString()
									.equals(null))
								paybillObject.setPhoneNumber(paybillArray
										.getJSONObject(i).optString(
												"MobilePhone"));

							// Added even when every key was absent, which gives a record of empty
							// strings.
							jobsList.add(paybillObject);
						}
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<PreloginPaybilldataset> fetchJobsList() {
		return jobsList;
	}

}
