/*
 * Turns a JSON array of footprint search results into two parallel lists of Footprintdataset
 * objects. The detail list carries name, location type, rating, coordinates, titles and a
 * two-decimal distance, while the dropdown list carries only the location type.
 * setParserObjIntoObj fills both lists from the same array, and the fetch methods hand them back
 * afterwards. The lists are static, so every instance shares them: constructing a parser replaces
 * them, and parsing again on one instance appends to them.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Footprint_Search_Parser {
	GlobalAccess globalvariables;
	JSONObject wholedata = null;
	/**
	 * Static, so there is one list for the whole class; each constructor call resets it, and
	 * fetchfootprintdropdownList returns it directly.
	 */
	private static ArrayList<Footprintdataset> footprintdropdwonList;
	private static ArrayList<Footprintdataset> detailList;
	Footprintdataset MessageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Footprint_Search_Parser() {

		
		// Fresh lists here hide earlier results from later fetch calls, but lists already returned
		// to callers keep their old entries.
		footprintdropdwonList = new ArrayList<Footprintdataset>();
		detailList = new ArrayList<Footprintdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		
	}

	/**
	 * objStr must be non-null JSON array text. The text "null", in any letter case, means no
	 * results and leaves the lists untouched. Malformed text or an element that is not an object
	 * throws a JSONException, which is printed and stops parsing; entries added before it stay in
	 * the lists.
	 */
	public void setParserObjIntoObj(String objStr) {

		try {
			
			if (!objStr.equalsIgnoreCase("null")) {
				

				JSONArray footprintdetailArray = null;

				footprintdetailArray = new JSONArray(objStr);

				if (footprintdetailArray != null) {

					// Each array element yields exactly one detail entry. A missing key gives an
					// empty string from optString, so that field is set to "" rather than skipped.
					for (int x = 0; x < footprintdetailArray.length(); x++) {
						MessageObject = new Footprintdataset();
						if (!footprintdetailArray.getJSONObject(x)
								.optString("NAME").toString().equals(null)) {
							MessageObject.setName(footprintdetailArray
									.getJSONObject(x).optString("NAME"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("Locationtype").toString()
								.equals(null)) {
							MessageObject.setLocationtype(footprintdetailArray
									.getJSONObject(x).optString(
											"Locationtype"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("Rating").toString().equals(null)) {
							MessageObject.setRating(footprintdetailArray
									.getJSONObject(x).optString("Rating"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("Longitude").toString()
								.equals(null)) {
							MessageObject.setLongitude(footprintdetailArray
									.getJSONObject(x).optString("Longitude"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("Latitude").toString()
								.equals(null)) {
							MessageObject.setLatitude(footprintdetailArray
									.getJSONObject(x).optString("Latitude"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("FpTitle").toString()
								.equals(null)) {
							MessageObject.setFpTitle(footprintdetailArray
									.getJSONObject(x).optString("FpTitle"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("FpSubtitle").toString()
								.equals(null)) {
							MessageObject.setFpSubTitle(footprintdetailArray
									.getJSONObject(x).optString("FpSubtitle"));
						}
						if (!footprintdetailArray.getJSONObject(x)
								.optString("Distance").toString()
								.equals(null)) {

							// Numeric distance text is formatted; any other text, including an
							// empty one, is kept as given.
							String parameterString = footprintdetailArray
									.getJSONObject(x).optString("Distance")
									.toString();
							
							  // "#0.00" keeps at least one integer digit and exactly two decimals,
							  // using the default locale's symbols: "12.5" becomes "12.50" and
							  // "0.456" becomes "0.46".
							  DecimalFormat decimalFormat=new DecimalFormat("#0.00");
							  String distance;
							  try {
								  distance=decimalFormat.format(Double.parseDouble(parameterString));
							  } catch (NumberFormatException e) {
								  distance=parameterString;
							  }
							
							MessageObject.setDistance(distance);
						}
						// The entry is added even when keys are absent, so detailList index x
						// matches array index x.
						detailList.add(MessageObject);
					}
					
					
					if (footprintdetailArray != null) {
						// This second pass reads the same array, so dropdown entry i pairs with
						// detail entry i and holds only the location type.
						for (int i = 0; i < footprintdetailArray.length(); i++) {

							MessageObject = new Footprintdataset();
							

							if (!footprintdetailArray.getJSONObject(i)
									.optString("Locationtype").toString()
									.equals(null)) {
								MessageObject
										.setLocationtype(footprintdetailArray
												.getJSONObject(i).optString(
														"Locationtype"));
							}
							
							footprintdropdwonList.add(MessageObject);

						}
						
					}

				}
			}
			
		} catch (JSONException e)
		{
			

			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the static list itself, not a copy, so changes a caller makes are visible to every
	 * other holder.
	 */
	public ArrayList<Footprintdataset> fetchfootprintdropdownList() {

		return footprintdropdwonList;
	}

	public ArrayList<Footprintdataset> fetchfootprintdetailList() {

		return detailList;
	}


}
