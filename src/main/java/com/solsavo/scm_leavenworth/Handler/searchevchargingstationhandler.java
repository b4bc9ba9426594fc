/*
 * Turns a charging station search response into a list of PevChargeStationdataset records.
 * setParserObjIntoObj reads the text under "SearchChargingStationsMobResult" and parses it as a
 * JSON array. If the first element's "Status" is "0", it adds a single record holding only that
 * status and its "Message". Otherwise every element becomes a station record with name, addresses,
 * coordinates, rate, unit and distance. fetchJobsList returns the list, which is static: every
 * instance shares it, each constructor call empties it, and each parse appends to it.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class searchevchargingstationhandler {
	private static ArrayList<PevChargeStationdataset> jobsList;
	JSONObject wholedata=null;
	JSONArray pevArray=null;
	PevChargeStationdataset pevObject=null;
	
	DataEncryptDecrypt dataDecrpyt;
	public searchevchargingstationhandler() {
		jobsList=new ArrayList<PevChargeStationdataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}
	
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			wholedata=new JSONObject(wholeresult);
			
			String pevStationInfo=wholedata.optString("SearchChargingStationsMobResult");
			if(!pevStationInfo.equalsIgnoreCase("null"))
			{
				try {
					System.out.println("wholeresult : " + pevStationInfo);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!pevStationInfo.equalsIgnoreCase("null")) {
					JSONArray pevArray=new JSONArray(pevStationInfo);
					
					if(pevArray!=null && pevArray.length()>0)
					{
						// Only the first element's status is checked. When it is "0", the
						// remaining elements are not read; any other value, including a missing
						// one, takes the station branch.
						if(pevArray.optJSONObject(0).optString("Status").equalsIgnoreCase("0")){
							pevObject=new PevChargeStationdataset();

							pevObject.setStatus(pevArray.getJSONObject(0).optString("Status"));
							pevObject.setMesssage(pevArray.getJSONObject(0).optString("Message"));
							jobsList.add(pevObject);
						}
						else{
							for(int i=0;i<pevArray.length();i++)
							{
								pevObject=new PevChargeStationdataset();
								if(!pevArray.getJSONObject(i).optString("LocationName").toString().equals(null))
								{
									pevObject.setLocationName(pevArray.getJSONObject(i).optString("LocationName"));
								}
								
								if(!pevArray.getJSONObject(i).optString("Address1").toString().equals(null))
								{
									pevObject.setAddress1(pevArray.getJSONObject(i).optString("Address1"));

								}

								if(!pevArray.getJSONObject(i).optString("Address2").toString().equals(null))
								{
									pevObject.setAddress2(pevArray.getJSONObject(i).optString("Address2"));

								}

								if(!pevArray.getJSONObject(i).optString("Longitude").toString().equals(null))
								{
									pevObject.setLongitude(pevArray.getJSONObject(i).optString("Longitude"));

								}

								if(!pevArray.getJSONObject(i).optString("Latitude").toString().equals(null))
								{
									pevObject.setLatitude(pevArray.getJSONObject(i).optString("Latitude"));

								}

								if(!pevArray.getJSONObject(i).optString("Rate").toString().equals(null))
								{
									pevObject.setRate(pevArray.getJSONObject(i).optString("Rate"));

								}

								if(!pevArray.getJSONObject(i).optString("UOM").toString().equals(null))
								{
									pevObject.setUOM(pevArray.getJSONObject(i).optString("UOM"));

								}
								if(!pevArray.getJSONObject(i).optString("Distance").toString().equals(null))
								{
 									// The distance is rounded to two decimals: "3.14159" gives
 									// "3.14" and "2" gives "2.00". An empty or non-numeric
 									// distance throws NumberFormatException, which is printed; the
 									// distance stays unset, but the record is still added.
 									try {
										DecimalFormat df = new DecimalFormat("#0.00");
										pevObject.setDistance(df.format(Double.parseDouble(pevArray.getJSONObject(i).optString("Distance"))));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									} catch (JSONException e) {
										e.printStackTrace();
									}


								}

								// Logs each station name at error level before its record is
								// appended.
								Log.e("@@@@@", pevObject.getLocationName()+" | ");
								jobsList.add(pevObject);
							}
						}

					}
				}
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<PevChargeStationdataset> fetchJobsList() {

		return jobsList;
	}


	
}
