/*
 * Turns a pay-location payload into PayLocation_dataset records. The payload is a JSON array whose
 * element at index 1 is itself an array of location objects. The constructor replaces the
 * class-wide static list, setParserObjIntoObj appends one record per inner object, and
 * fetchJobsList returns that same live list. Because the list is static, building a second handler
 * discards what the first one collected for every caller. Calling setParserObjIntoObj twice on one
 * handler appends to the earlier results rather than replacing them.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.PayLocation_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayLocationHandler {

	/**
	 * Shared by all instances and reassigned by each constructor call, so it holds only what was
	 * parsed since the latest construction of any PayLocationHandler.
	 */
	private static ArrayList<PayLocation_dataset> jobsList;
	JSONObject wholedata = null;
	PayLocation_dataset paylocationObject = null;

	DataEncryptDecrypt dataDecrpyt;

	public PayLocationHandler() {
		jobsList = new ArrayList<PayLocation_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * Expects the raw response text. The literal text null, in any letter case, counts as no data
	 * and leaves the list unchanged. If the outer array has only one element, getJSONArray(1)
	 * throws a JSONException, which is caught and printed, so nothing is added.
	 */
	public void setParserObjIntoObj(String xml) {

		try {

			if (!xml.equalsIgnoreCase("null")) {
				JSONArray paylocationArray = new JSONArray(xml);
				if (paylocationArray != null && paylocationArray.length() > 0) {
					// only the inner array at index 1 is read
					for (int i = 1; i < 2; i++) {
						JSONArray array = paylocationArray.getJSONArray(i);

						for (int j = 0; j < array.length(); j++) {

							// A fresh record per inner object, so list entries never share state.
							// The position is the zero-based index within the inner array as a
							// string: the third object gets "2".
							paylocationObject = new PayLocation_dataset();

							paylocationObject.setPostion(Integer.toString(j));

							// optString yields an empty string when a key is absent, so each
							// setter here and below receives either the stored text or "".
							if (!array.getJSONObject(j)
									.optString("PayLocationId").toString()
									.equals(null))
								paylocationObject.setPayLocationId(array
										.getJSONObject(j).optString(
												"PayLocationId"));

							if (!array.getJSONObject(j)
									.optString("LocationName").toString()
									.equals(null))
								paylocationObject.setLocationName(array
										.getJSONObject(j).optString(
												"LocationName"));

							if (!array.getJSONObject(j).optString("Address1")
									.toString().equals(null))
								paylocationObject.setAddress1(array
										.getJSONObject(j).optString("Address1"));

							if (!array.getJSONObject(j).optString("Address2")
									.toString().equals(null))
								paylocationObject.setAddress2(array
										.getJSONObject(j).optString("Address2"));

							if (!array.getJSONObject(j).optString("Emailid")
									.toString().equals(null))
								paylocationObject.setEmailid(array
										.getJSONObject(j).optString("Emailid"));

							if (!array.getJSONObject(j).optString("ContactNo")
									.toString().equals(null))
								paylocationObject.setContactNo(array
										.getJSONObject(j).optString(
												"ContactNo"));

							if (!array.getJSONObject(j).optString("CityId")
									.toString().equals(null))
								paylocationObject.setCityId(array
										.getJSONObject(j).optString("CityId"));

							if (!array.getJSONObject(j).optString("Cityname")
									.toString().equals(null))
								paylocationObject.setCityname(array
										.getJSONObject(j).optString("Cityname"));

							if (!array.getJSONObject(j).optString("ZipCode")
									.toString().equals(null))
								paylocationObject.setZipCode(array
										.getJSONObject(j).optString("ZipCode"));

							if (!array.getJSONObject(j)
									.optString("PaymentFromDay").toString()
									.equals(null))
								paylocationObject.setPaymentFromDay(array
										.getJSONObject(j).optString(
												"PaymentFromDay"));

							if (!array.getJSONObject(j)
									.optString("PaymentToDay").toString()
									.equals(null))
								paylocationObject.setPaymentToDay(array
										.getJSONObject(j).optString(
												"PaymentToDay"));

							if (!array.getJSONObject(j)
									.optString("PayTimeFrom").toString()
									.equals(null))
								paylocationObject.setPayTimeFrom(array
										.getJSONObject(j).optString(
												"PayTimeFrom"));

							if (!array.getJSONObject(j).optString("PayTimeTo")
									.toString().equals(null))
								paylocationObject.setPayTimeTo(array
										.getJSONObject(j).optString("PayTimeTo"));

							if (!array.getJSONObject(j)
									.optString("PaymentLatitude").toString()
									.equals(null))
								paylocationObject.setPaymentLatitude(array
										.getJSONObject(j).optString(
												"PaymentLatitude"));

							if (!array.getJSONObject(j)
									.optString("PaymentLongitude").toString()
									.equals(null))
								paylocationObject.setPaymentLongitude(array
										.getJSONObject(j).optString(
												"PaymentLongitude"));

							if (!array.getJSONObject(j)
									.optString("PaymentLocWebsite").toString()
									.equals(null))
								paylocationObject.setPaymentLocWebsite(array
										.getJSONObject(j).optString(
												"PaymentLocWebsite"));

							// Added only after all fields are set. If getJSONObject(j) throws
							// because an element is not an object, this record and the rest of the
							// array are skipped, but records already added stay.
							jobsList.add(paylocationObject);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, so later parses or another handler's construction change
	 * what the caller already holds.
	 */
	public ArrayList<PayLocation_dataset> fetchJobsList() {
		return jobsList;
	}

}
