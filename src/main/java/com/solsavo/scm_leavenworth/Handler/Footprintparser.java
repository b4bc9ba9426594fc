/*
 * Parses a response whose first array element holds two arrays. Node2 becomes a detail list of
 * footprint entries built with the calling Activity, each tagged with its position, and Node1
 * becomes a dropdown list holding only location types. Node2 is handled before Node1, so a failure
 * inside Node2 leaves the dropdown list unfilled. Both result lists are static, reset by the
 * constructor and returned directly by the fetch methods.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.app.Activity;

import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Footprintparser {

	JSONObject wholedata = null;
	private static ArrayList<Footprintdataset> footprintdropdwonList;
	private static ArrayList<Footprintdataset> detailList;
	/**
	 * These hold Node1 and Node2 from the last parsed response, and keep their previous values if
	 * a later call fails before reassigning them.
	 */
	JSONArray footprintdetailArray = null;
	JSONArray footprintdetailnodeArray = null;
	Footprintdataset MessageObject = null;
	
	DataEncryptDecrypt dataDecrpyt;

	public Footprintparser() {

		footprintdropdwonList = new ArrayList<Footprintdataset>();
		detailList = new ArrayList<Footprintdataset>();

		dataDecrpyt = new DataEncryptDecrypt();
		
	}

	/**
	 * objStr must be non-null JSON array text whose element 0 is an object with arrays under both
	 * Node1 and Node2. An empty array, a missing node or a non-array node throws a JSONException,
	 * which is printed and ends parsing, keeping any entries already added. The literal "null", in
	 * any case, skips parsing.
	 */
	public void setParserObjIntoObj(String objStr, Activity activity)
	{
		try
		{
				if (!objStr.equalsIgnoreCase("null")) {
						
						JSONArray mainArray = new JSONArray(objStr);
						
						footprintdetailArray=mainArray.getJSONObject(0).getJSONArray("Node1");
						footprintdetailnodeArray=mainArray.getJSONObject(0).getJSONArray("Node2");
						
						
						// --------here set values second array---------
						if (footprintdetailnodeArray != null)
						{
							
							for (int j = 0; j < footprintdetailnodeArray
									.length(); j++) {
								// Detail entries are created with the Activity, while dropdown
								// entries below use the no-argument constructor.
								MessageObject = new Footprintdataset(activity);
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("Locationtype").toString()
										.equals(null)) {
									MessageObject
											.setLocationtype(footprintdetailnodeArray
													.getJSONObject(j).optString(
															"Locationtype"));
									// The position is the element's index as text, so the third
									// Node2 element gets "2". It is set only inside the
									// Locationtype branch.
									MessageObject.setPossition("" + j);
								}
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("Rating").toString()
										.equals(null)) {
									MessageObject.setRating(footprintdetailnodeArray
											.getJSONObject(j).optString("Rating"));
								}
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("NAME").toString()
										.equals(null)) {
									MessageObject.setName(footprintdetailnodeArray
											.getJSONObject(j).optString("NAME"));
								}
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("Longitude").toString()
										.equals(null)) {
									MessageObject
											.setLongitude(footprintdetailnodeArray
													.getJSONObject(j).optString(
															"Longitude"));
								}
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("Latitude").toString()
										.equals(null)) {
									MessageObject
											.setLatitude(footprintdetailnodeArray
													.getJSONObject(j).optString(
															"Latitude"));
								}
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("FpTitle").toString()
										.equals(null)) {
									MessageObject
											.setFpTitle(footprintdetailnodeArray
													.getJSONObject(j).optString(
															"FpTitle"));
								}
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("FpSubtitle").toString()
										.equals(null)) {
									MessageObject
											.setFpSubTitle(footprintdetailnodeArray
													.getJSONObject(j).optString(
															"FpSubtitle"));
								}
								
								if (!footprintdetailnodeArray.getJSONObject(j)
										.optString("Distance").toString()
										.equals(null)) {
									
									// Distance must parse as a double; "" or other non-numeric
									// text throws NumberFormatException, and the distance is left unset.
									String parameterString = footprintdetailnodeArray
											.getJSONObject(j).optString("Distance")
											.toString();
									
									  // "7.1" becomes "7.10". Unlike the search parser, text that
									  // is not a number is not copied through, so the distance
									  // stays unset.
									  DecimalFormat decimalFormat=new DecimalFormat("#0.00");
									  try {
									  String distance=decimalFormat.format(Double.parseDouble(parameterString));
									
									MessageObject.setDistance(distance);
									  } catch (NumberFormatException e) {
										  e.printStackTrace();
									  }
								}
								// Each Node2 element adds one entry, so an entry's index in
								// detailList equals its stored position.
								detailList.add(MessageObject);
								
							}
						}

						// --------here set values first array---------

						if (footprintdetailArray != null) {
							// Adds one dropdown entry per Node1 element, in array order, with only
							// the location type set; an absent key yields "".
							for (int i = 0; i < footprintdetailArray.length(); i++) {

								MessageObject = new Footprintdataset();

								if (!footprintdetailArray.getJSONObject(i)
										.optString("Locationtype").toString()
										.equals(null))
									MessageObject
											.setLocationtype(footprintdetailArray
													.getJSONObject(i).optString(
															"Locationtype"));
								
								footprintdropdwonList.add(MessageObject);

							}
						}

				}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Footprintdataset> fetchfootprintdropdownList() {

		return footprintdropdwonList;
	}

	public ArrayList<Footprintdataset> fetchfootprintdetailList() {

		return detailList;
	}

}
