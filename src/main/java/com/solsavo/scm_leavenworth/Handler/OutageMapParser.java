/*
 * Parses an outage map reply, a JSON array whose first object carries LatLongData, LatLongDetails
 * and Status, into three results read through the getters. LatLongData yields area points grouped
 * per Outageid in an OutageMapdataset. LatLongDetails yields one Zipcode_outage_dataset per outage
 * in a static list, and Status yields a message string. A JSON error at any step ends the parse,
 * so later sections stay empty or unchanged.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.OutageMapdataset;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * This class is Handle the OutageMap paser response
 */
public class OutageMapParser {
	JSONObject wholedata = null;
	JSONArray pevArray = null, mainpevArray = null;
	JSONObject pevmainObj = null, pevsubObj = null;

	OutageMapdataset zipcodeobject = null;
	Zipcodelatlong_dataset latlongobject = null;
	Zipcode_outage_dataset latlongdetailsobject = null;

	/**
	 * Static and reset by each constructor call, so every instance shares the detail list from the
	 * most recent construction onward.
	 */
	private static ArrayList<Zipcode_outage_dataset> latlongdetaislist;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Stays empty unless a Status array with a first object is parsed.
	 */
	String outageMessage = "";

	JSONArray latLongData = null;
	JSONArray latLongDetails = null;

	JSONArray outageStatus = null;
	

	public OutageMapParser() {

		latlongdetaislist = new ArrayList<Zipcode_outage_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		// Created here so fetchareapoints can be called before a parse, or after one without
		// LatLongData, without zipcodeobject being null.
		zipcodeobject = new OutageMapdataset();

		latlongdetailsobject = new Zipcode_outage_dataset();

	}

	public void setParserObjIntoObj(String response) {
		try {
			// The response must not be null; only the literal text "null", in any case, is treated
			// as an empty reply.
			if (!response.equalsIgnoreCase("null")) {
				// Only element 0 of the top-level array is read. An empty array makes
				// getJSONObject(0) throw, and nothing is parsed.
				JSONArray jsonArray = new JSONArray(response);
				// An absent key gives an empty string, which passes this test. getJSONArray then
				// throws, ending the parse before LatLongDetails and Status are read.
				if (!jsonArray.getJSONObject(0).optString("LatLongData")
						.equalsIgnoreCase("null")) {
					latLongData = jsonArray.getJSONObject(0).getJSONArray(
							"LatLongData");
				}
				if (!jsonArray.getJSONObject(0).optString("LatLongDetails")
						.equalsIgnoreCase("null")) {
					latLongDetails = jsonArray.getJSONObject(0).getJSONArray(
							"LatLongDetails");
				}
				// Status uses the opt methods, so a missing or non-array value leaves outageStatus
				// null instead of throwing.
				if (!jsonArray.optJSONObject(0).optString("Status")
						.equalsIgnoreCase("null")) {
					outageStatus = jsonArray.optJSONObject(0).optJSONArray(
							"Status");
				}

				// LatLongData
				if (latLongData != null) {
					if (latLongData.length() > 0) {
						System.out.println(
								"outage whole length : " + latLongData.length());
						// When this reply has LatLongData entries, a fresh container replaces the
						// one from the constructor or an earlier parse.
						zipcodeobject = new OutageMapdataset();
						for (int i = 0; i < latLongData.length(); i++) {

							// Ends up holding the entry's Outageid text, or an empty string when
							// that key is absent.
							String outageId = "";
							// A new list per entry, so each outage id is passed only its own
							// points, in reply order.
							ArrayList<Zipcodelatlong_dataset> my_array_list = new ArrayList<Zipcodelatlong_dataset>();
							if (!latLongData.getJSONObject(i)
									.optString("ZipCode").toString()
									.equals(null)) {
								latLongData.getJSONObject(i).optString("ZipCode");
							}
							if (!latLongData.getJSONObject(i)
									.optString("Outageid").toString()
									.equals(null)) {
								outageId = latLongData.getJSONObject(i)
										.optString("Outageid");
							}
							if (!latLongData.getJSONObject(i)
									.optString("LatLongData").toString()
									.equals(null)) {

								// optJSONArray returns null when the value is not an array. The
								// loop below then adds no points.
								JSONArray LatlongziparrayObj = latLongData
										.getJSONObject(i)
										.optJSONArray("LatLongData");
								for (int j = 0; LatlongziparrayObj != null && j < LatlongziparrayObj
										.length(); j++) {
									// One point object per element; Latitude and Longitude are
									// read from the point itself as text.
									latlongobject = new Zipcodelatlong_dataset();

									if (!LatlongziparrayObj.getJSONObject(j)
											.optString("Latitude").toString()
											.equals(null)) {
										latlongobject.setArealattitude(
												LatlongziparrayObj
														.getJSONObject(j)
														.optString("Latitude"));
									}

									if (!latLongData.getJSONObject(i)
											.optString("Longitude").toString()
											.equals(null)) {
										latlongobject.setArealongitude(
												LatlongziparrayObj
														.getJSONObject(j)
														.optString("Longitude"));
									}
									my_array_list.add(latlongobject);
								}

							}
							// Runs for every entry. When an entry's LatLongData is not an array,
							// the list passed is empty.
							zipcodeobject.setLatlongdata(outageId,
									my_array_list);

						}

					}
				}

				// LatLongDetails
				if (latLongDetails != null) {
					if (latLongDetails.length() > 0) {
						System.out.println("outage details whole length : "
								+ latLongDetails.length());
						for (int i = 0; i < latLongDetails.length(); i++) {
							latlongdetailsobject = new Zipcode_outage_dataset();
							if (!latLongDetails.getJSONObject(i)
									.optString("ZipCode").toString()
									.equals(null)) {
								latlongdetailsobject
										.setZipCode(latLongDetails
												.getJSONObject(i)
												.optString("ZipCode"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("OutageLatitude").toString()
									.equals(null)) {
								// getDouble throws when the coordinate is missing or cannot be
								// read as a number. That ends the parse and leaves only the
								// earlier detail entries in the list.
								latlongdetailsobject.setOutageLatitude(
										latLongDetails.getJSONObject(i)
												.getDouble("OutageLatitude"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("OutageLongitude").toString()
									.equals(null)) {
								latlongdetailsobject.setOutageLongitude(
										latLongDetails.getJSONObject(i)
												.getDouble("OutageLongitude"));
							}

							if (!latLongDetails.getJSONObject(i)
									.optString("Title").toString()
									.equals(null)) {
								latlongdetailsobject
										.setTitle(latLongDetails
												.getJSONObject(i)
												.optString("Title"));
								// Position is the entry's index in LatLongDetails as text: for the
								// third entry i is 2, so "2" is stored.
								latlongdetailsobject
										.setPosition("" + i);
							}

							if (!latLongDetails.getJSONObject(i)
									.optString("Area").toString()
									.equals(null)) {
								latlongdetailsobject
										.setArea(
												latLongDetails.getJSONObject(i)
														.optString("Area"));
							}

							if (!latLongDetails.getJSONObject(i)
									.optString("Status").toString()
									.equals(null)) {
								latlongdetailsobject.setStatus(
										latLongDetails.getJSONObject(i)
												.optString("Status"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("RestorationTime").toString()
									.equals(null)) {
								latlongdetailsobject.setRestorationTime(
										latLongDetails.getJSONObject(i)
												.optString("RestorationTime"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("Outagedate").toString()
									.equals(null)) {
								latlongdetailsobject.setOutagedate(
										latLongDetails.getJSONObject(i)
												.optString("Outagedate"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("Status").toString()
									.equals(null)) {
								latlongdetailsobject
										.setStatus(latLongDetails
												.getJSONObject(i)
												.optString("Status"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("OutageReportInfo").toString()
									.equals(null)) {
								latlongdetailsobject.setOutageReportInfo(
										latLongDetails.getJSONObject(i)
												.optString("OutageReportInfo"));
							}

							if (!latLongDetails.getJSONObject(i)
									.optString("Circuit").toString()
									.equals(null)) {
								latlongdetailsobject
										.setCircuit(latLongDetails
												.getJSONObject(i)
												.optString("Circuit"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("Restorationdate").toString()
									.equals(null)) {
								latlongdetailsobject.setRestorationdate(
										latLongDetails.getJSONObject(i)
												.optString("Restorationdate"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("CustomersAffected").toString()
									.equals(null)) {
								latlongdetailsobject.setCustomersAffected(
										latLongDetails.getJSONObject(i)
												.optString("CustomersAffected"));
							}
							if (!latLongDetails.getJSONObject(i)
									.optString("CommunityAffected").toString()
									.equals(null)) {
								latlongdetailsobject.setCommunityAffected(
										latLongDetails.getJSONObject(i)
												.optString("CommunityAffected"));
							}
							// Appended in reply order, so list index equals the stored position
							// only when the list was empty before this parse.
							latlongdetaislist.add(latlongdetailsobject);
						}
					}
				}

				// Status
				if (outageStatus != null && outageStatus.optJSONObject(0) != null) {
					// Takes only the first status object's Message. An empty status array leaves
					// the message empty.
					outageMessage = outageStatus.optJSONObject(0).optString(
							"Message");
				}
			}
		} catch (JSONException e) {
			// Errors are only printed; sections parsed before the failure stay readable through
			// the getters.
			e.printStackTrace();
		}
	}

	/**
	 * Gives the points from the last parse that had LatLongData entries, or the constructor's
	 * container otherwise.
	 */
	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> fetchareapoints() {
		return zipcodeobject.getLatlongdata();
	}

	/**
	 * Returns the shared static list itself, with detail rows from every parse since the last
	 * construction.
	 */
	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails() {
		return latlongdetaislist;
	}

	/**
	 * Holds an empty string until a Status message is read; a Status object without Message also
	 * gives an empty string.
	 */
	public String getErrorMessage() {
		return outageMessage;
	}
}
