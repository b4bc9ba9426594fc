/*
 * Turns an outage-map response, a JSON array whose first element carries "LatLongData" and
 * "LatLongDetails" arrays, into two results: a map from outage id to its list of area points, and
 * a list of outage detail records. setParserObjIntoObj fills both, and fetchareapoints and
 * fetchoutagedetails then hand them out, so they are read after a parse. The details list is
 * static and replaced by each constructor call, so all instances share it. A JSONException stops
 * the parse where it happens and keeps whatever was added before it.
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

public class Prelogin_OutageMapParser {
	JSONObject wholedata = null;
	JSONArray pevArray = null, mainpevArray = null;
	JSONObject pevmainObj = null, pevsubObj = null;
	OutageMapdataset zipcodeobject = null;
	Zipcodelatlong_dataset latlongobject = null;
	Zipcode_outage_dataset latlongdetailsobject = null;
	/**
	 * Static, so every instance shares it; a new parser swaps in a fresh list, while repeated
	 * parses on one instance append to the same list.
	 */
	private static ArrayList<Zipcode_outage_dataset> latlongdetaislist;
	JSONArray latLongData = null;
	JSONArray latLongDetails = null;
	DataEncryptDecrypt dataDecrpyt;

	public Prelogin_OutageMapParser() {
		latlongdetaislist = new ArrayList<Zipcode_outage_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
		zipcodeobject = new OutageMapdataset();
		latlongdetailsobject = new Zipcode_outage_dataset();
	}

	public void setParserObjIntoObj(String wholeresult) {
		try {
			// A null argument throws NullPointerException here, which the JSONException catch does
			// not handle; the literal text "null" skips parsing and leaves both results as they
			// were.
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONArray objr = new JSONArray(wholeresult);
				// Only element 0 is read; an empty array makes getJSONObject(0) throw, and the
				// catch ends the parse.
				if (!objr.getJSONObject(0).optString("LatLongData")
						.equalsIgnoreCase("null")) {
					// If the key is missing, optString gives "", so this branch still runs and
					// getJSONArray throws, ending the parse before the details are read.
					latLongData = objr.getJSONObject(0).getJSONArray(
							"LatLongData");
				}

				if (!objr.getJSONObject(0).optString("LatLongDetails")
						.equalsIgnoreCase("null")) {
					latLongDetails = objr.getJSONObject(0).getJSONArray(
							"LatLongDetails");
				}

				// When this payload skipped the key, the field still holds any array from an
				// earlier call on the same instance, and that array is parsed again.
				if (latLongData != null && latLongData.length() > 0) {
					System.out.println("outage whole length : "
							+ latLongData.length());
					// A fresh dataset on each pass, so fetchareapoints returns only the areas from
					// the latest pass through this block.
					zipcodeobject = new OutageMapdataset();
					for (int i = 0; i < latLongData.length(); i++) {
						// An entry without "Outageid" keeps the empty id, because optString
						// returns "" for a missing key.
						String id = "";
						ArrayList<Zipcodelatlong_dataset> arealatlong_arraylist = new ArrayList<Zipcodelatlong_dataset>();
						if (!latLongData.getJSONObject(i).optString("ZipCode")
								.toString().equals(null)) {
						}

						if (!latLongData.getJSONObject(i).optString("Outageid")
								.toString().equals(null)) {
							id = latLongData.getJSONObject(i).optString(
									"Outageid");
						}

						if (!latLongData.getJSONObject(i)
								.optString("LatLongData").toString()
								.equals(null)) {
							// optJSONArray returns null when the inner key is missing or not an
							// array, and the loop below then adds no points.
							JSONArray arealatlongArray = latLongData
									.getJSONObject(i).optJSONArray(
											"LatLongData");

							// Each point gets its own Zipcodelatlong_dataset, with latitude and
							// longitude kept as the text the JSON holds.
							for (int j = 0; arealatlongArray != null && j < arealatlongArray.length(); j++) {
								latlongobject = new Zipcodelatlong_dataset();

								if (!arealatlongArray.getJSONObject(j)
										.optString("Latitude").toString()
										.equals(null)) {
									latlongobject.setArealattitude(arealatlongArray
											.getJSONObject(j).optString(
													"Latitude"));
								}

								if (!latLongData.getJSONObject(i)
										.optString("Longitude").toString()
										.equals(null)) {
									latlongobject.setArealongitude(arealatlongArray
											.getJSONObject(j).optString(
													"Longitude"));
								}
								arealatlong_arraylist.add(latlongobject);
							}
						}
						// Every entry stores its id with its point list, even when that list is
						// empty.
						zipcodeobject.setLatlongdata(id, arealatlong_arraylist);
					}
				}

				if (latLongDetails != null && latLongDetails.length() > 0) {
					System.out.println("outage details whole length : "
							+ latLongDetails.length());

					for (int i = 0; i < latLongDetails.length(); i++) {
						// A new record per entry, so the list never holds the same object twice.
						latlongdetailsobject = new Zipcode_outage_dataset();

						if (!latLongDetails.getJSONObject(i).optString("ZipCode")
								.toString().equals(null)) {
							latlongdetailsobject.setZipCode(latLongDetails
									.getJSONObject(i).optString("ZipCode"));
						}

						if (!latLongDetails.getJSONObject(i).optString("OutageLatitude")
								.toString().equals(null)) {
							// getDouble accepts a number or a numeric string such as "39.3", but
							// throws JSONException when the key is missing or not numeric; that
							// abandons this entry and all later ones, while records added earlier
							// stay in the list.
							latlongdetailsobject.setOutageLatitude(latLongDetails
									.getJSONObject(i).getDouble("OutageLatitude"));
						}

						if (!latLongDetails.getJSONObject(i).optString("OutageLongitude")
								.toString().equals(null)) {
							latlongdetailsobject.setOutageLongitude(latLongDetails
									.getJSONObject(i).getDouble("OutageLongitude"));
						}

						if (!latLongDetails.getJSONObject(i).optString("Title").toString().equals(null)) {
							latlongdetailsobject.setTitle(latLongDetails.getJSONObject(i).optString("Title"));
							// Position is the entry's index as text, e.g. the third entry gets
							// "2", tying the record to its place in LatLongDetails.
							latlongdetailsobject.setPosition(i+"");
						}

						if (!latLongDetails.getJSONObject(i).optString("Area")
								.toString().equals(null)) {
							latlongdetailsobject.setArea(latLongDetails
									.getJSONObject(i).optString("Area"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("Status")
						.toString().equals(null)) {
							latlongdetailsobject.setStatus(latLongDetails
							.getJSONObject(i).optString("Status"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("RestorationTime")
						.toString().equals(null)) {
							latlongdetailsobject.setRestorationTime(latLongDetails
							.getJSONObject(i).optString("RestorationTime"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("Outagedate")
						.toString().equals(null)) {
							latlongdetailsobject.setOutagedate(latLongDetails
							.getJSONObject(i).optString("Outagedate"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("Status")
						.toString().equals(null)) {
							latlongdetailsobject.setStatus(latLongDetails
							.getJSONObject(i).optString("Status"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("OutageReportInfo")
						.toString().equals(null)) {
							latlongdetailsobject.setOutageReportInfo(latLongDetails
							.getJSONObject(i).optString("OutageReportInfo"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("Circuit")
						.toString().equals(null)) {
							latlongdetailsobject.setCircuit(latLongDetails
							.getJSONObject(i).optString("Circuit"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("Restorationdate")
						.toString().equals(null)) {
							latlongdetailsobject.setRestorationdate(latLongDetails
							.getJSONObject(i).optString("Restorationdate"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("CommunityAffected")
						.toString().equals(null)) {
							latlongdetailsobject.setCommunityAffected(latLongDetails
							.getJSONObject(i).optString("CommunityAffected"));
						}
						
						if (!latLongDetails.getJSONObject(i).optString("CustomersAffected")
						.toString().equals(null)) {
							latlongdetailsobject.setCustomersAffected(latLongDetails
							.getJSONObject(i).optString("CustomersAffected"));
						}
						
						// Appended to the static list, so a second parse on the same instance
						// keeps the first pass's records as well.
						latlongdetaislist.add(latlongdetailsobject);
					}
				}

			}
		} catch (JSONException e) {
			// The printed stack trace is the only sign of failure; callers get whatever was
			// collected before the exception.
			e.printStackTrace();
		}
	}

	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> fetchareapoints() {

		// Before any parse this returns the map of the dataset built in the constructor.
		return zipcodeobject.getLatlongdata();
	}

	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails() {
		// Returns the list itself, not a copy, so later parses on this instance append to what the
		// caller holds.
		return latlongdetaislist;
	}

}
