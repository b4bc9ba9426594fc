/*
 * Turns a smart-home detail response into a single Handetaildatadataset. The value under
 * "GetSmartHomeMobResult" is parsed as a JSON array, and only its first element is used: that
 * element's "Data" object supplies the appliance fields and its optional "Days" array supplies the
 * per-day schedule entries. The appliancetypeid given to the constructor decides which fields are
 * read and whether days are read at all. Each successful call to setParserObjIntoObj appends one
 * object to hanList, which fetchHandata returns, so call the setter first. A JSONException at any
 * point abandons the call without adding anything.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.HanDetaildaysdataset;
import com.solsavo.scm_leavenworth.dataset.Handetaildatadataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeDetailparser {
	/**
	 * Fixed at construction and checked once per parse to choose the field set; a value outside 1
	 * to 9 matches no branch.
	 */
	int appliancetypeid=0;
	/**
	 * Replaced on each parse; it holds only the most recently parsed response.
	 */
	JSONObject wholedata = null;
	/**
	 * Created fresh for each parse, so objects added to hanList by earlier calls are not
	 * overwritten.
	 */
	Handetaildatadataset smarthomeDetaildataObject = null;
	/**
	 * Reassigned to a new instance on every day entry, so each object passed to setDaysdetailarray
	 * is a distinct one.
	 */
	HanDetaildaysdataset smarthomeDetaildaysObject=null;
	/**
	 * Accumulates across calls on the same instance and is never cleared.
	 */
	ArrayList<Handetaildatadataset> hanList = null;
	DataEncryptDecrypt dataDecrpyt;

	public SmartHomeDetailparser(int appliancetypeid) {
		this.appliancetypeid = appliancetypeid;
		dataDecrpyt = new DataEncryptDecrypt();
		hanList = new ArrayList<Handetaildatadataset>();
	}

	/**
	 * Expects the raw response text as a JSON object. Nothing is returned; the result is read
	 * through fetchHandata afterwards.
	 */
	public void setParserObjIntoObj(String json) {
		try {
			wholedata = new JSONObject(json);
			// When the key is missing, optString gives "" rather than "null". That passes the
			// check below, and new JSONArray("") then throws JSONException, which is caught at the
			// end, so no object is added.
			String wholeresult = wholedata.optString("GetSmartHomeMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					// Only index 0 is read; any further elements in the array are ignored.
					JSONArray AppliencesArray = new JSONArray(wholeresult);
				// On an empty array, getJSONObject(0) throws JSONException and the whole parse is
				// abandoned.
				JSONObject daysarcobj=AppliencesArray.getJSONObject(0);
				// "Data" is mandatory: if it is missing or not an object, getJSONObject throws
				// before any field is copied.
				JSONObject jobject=daysarcobj.getJSONObject ("Data");
				// stays empty when the response has no "Days" list
				JSONArray daysarc=new JSONArray();
				// A JSON null or missing "Days" key yields the text "null" or "". Both are
				// skipped here, so daysarc stays empty.
				if(daysarcobj.has("Days") && !daysarcobj.optString("Days").equalsIgnoreCase("null")){
				 daysarc=daysarcobj.getJSONArray ("Days");
				}
					if (AppliencesArray != null) {
						// Created before the type branches, so an unmatched appliancetypeid still
						// produces an object with no fields set, and that object is added to
						// hanList.
						smarthomeDetaildataObject = new Handetaildatadataset();
						//ApplianceTypeId //1 WashingMachine 2 Light 3 Thermoset 4Air Condition 5 Fridge 6 WaterHeater 7Jacuzzi 8 Dryer 9 CookingRange
						if(appliancetypeid==1){
							// optString returns "" for absent keys, so these string fields never
							// fail; only the getInt reads can abort the parse.
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							smarthomeDetaildataObject.setTypeOfWash(jobject.optString("TypeOfWash"));
							// getInt accepts a number or a numeric string and throws otherwise. A
							// failure here drops the whole appliance, even though the earlier
							// setters have already run.
							smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							
							// Iterates zero times when "Days" was absent or null. This branch
							// copies DayName, IsOn and OnTime but no SleepTime.
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							// getInt on IsOn throws when a day lacks a numeric IsOn, which
							// abandons the parse partway through the days.
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
							// Called once per day, in array order: a "Days" array with 7 entries
							// makes 7 calls.
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
						}
						else if(appliancetypeid==2){
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							// Branch 2 adds Brightness, and its day entries also carry SleepTime.
							smarthomeDetaildataObject.setBrightness(jobject.optString("Brightness"));
						    smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("SleepTime").toString().equals(null)) {
									 smarthomeDetaildaysObject.setSleepTime(daysarc.getJSONObject(i).optString("SleepTime"));
								 }
								smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
						}
						else if(appliancetypeid==3){
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							// Branch 3 reads RoomTemprature, SetTemprature and AutoOrFan, spelled
							// exactly as the response keys, and its days include SleepTime.
							smarthomeDetaildataObject.setRoomTemprature(jobject.optString("RoomTemprature"));
							 smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							smarthomeDetaildataObject.setSetTemprature(jobject.optString("SetTemprature"));
							smarthomeDetaildataObject.setAutoOrFan(jobject.optString("AutoOrFan"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("SleepTime").toString().equals(null)) {
									 smarthomeDetaildaysObject.setSleepTime(daysarc.getJSONObject(i).optString("SleepTime"));
								 }
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
						}
						else if(appliancetypeid==4){
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							// Branch 4 reads only Mode beyond the common fields, and its days
							// include SleepTime.
							smarthomeDetaildataObject.setMode(jobject.optString("Mode"));
							 smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("SleepTime").toString().equals(null)) {
									 smarthomeDetaildaysObject.setSleepTime(daysarc.getJSONObject(i).optString("SleepTime"));
								 }
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
							}
						else if(appliancetypeid==5){
							// Branch 5 reads no IsActive and no days, so even a populated "Days"
							// array leaves the object's day list untouched. Because no getInt is
							// called, missing keys here cannot throw.
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							smarthomeDetaildataObject.setMode(jobject.optString("Mode"));
							smarthomeDetaildataObject.setFridgeTemp(jobject.optString("FridgeTemp"));
							smarthomeDetaildataObject.setFreezerTemp(jobject.optString("FreezerTemp"));
							smarthomeDetaildataObject.setRefrigeratorLight(jobject.optString("RefrigeratorLight"));
							smarthomeDetaildataObject.setWaterFilterStatus(jobject.optString("WaterFilterStatus"));
							}
						else if(appliancetypeid==6){
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							// Branch 6 reads TemperatureMode and LoadType; its days carry no
							// SleepTime.
							smarthomeDetaildataObject.setTemperatureMode(jobject.optString("TemperatureMode"));
							smarthomeDetaildataObject.setLoadType(jobject.optString("LoadType"));
							smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
							}
						else if(appliancetypeid==7){
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							// Branch 7 reads Temperature, JacuzziAuto and JacuzziLight; its days
							// include SleepTime.
							smarthomeDetaildataObject.setTemperature(jobject.optString("Temperature"));
							smarthomeDetaildataObject.setJacuzziAuto(jobject.optString("JacuzziAuto"));
							smarthomeDetaildataObject.setJacuzziLight(jobject.optString("JacuzziLight"));
							 smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("SleepTime").toString().equals(null)) {
									 smarthomeDetaildaysObject.setSleepTime(daysarc.getJSONObject(i).optString("SleepTime"));
								 }
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
							}
						else if(appliancetypeid==8){
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							// Branch 8 reads the same keys as branch 6.
							smarthomeDetaildataObject.setTemperatureMode(jobject.optString("TemperatureMode"));
							smarthomeDetaildataObject.setLoadType(jobject.optString("LoadType"));
							smarthomeDetaildataObject.setIsActive(jobject.getInt("IsActive"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
							}
						else if(appliancetypeid==9){
							// Branch 9 reads Temperature and Mode but not IsActive, and its days
							// carry no SleepTime.
							smarthomeDetaildataObject.setUserApplianceId(jobject.optString("ApplianceAcountId"));
							smarthomeDetaildataObject.setSmartApplianceId(jobject.optString("ApplianceId"));
							smarthomeDetaildataObject.setSmartApplianceName(jobject.optString("ApplianceName"));
							smarthomeDetaildataObject.setModelNumber(jobject.optString("ModelNumber"));
							smarthomeDetaildataObject.setTemperature(jobject.optString("Temperature"));
							smarthomeDetaildataObject.setMode(jobject.optString("Mode"));
							for (int i = 0; i < daysarc.length(); i++)
							{
								smarthomeDetaildaysObject = new HanDetaildaysdataset();
								 if(!daysarc.getJSONObject(i).optString ("DayName").toString().equals(null)) {
							smarthomeDetaildaysObject.setDayName(daysarc.getJSONObject(i).optString ("DayName"));
								 }
								 if(!daysarc.getJSONObject(i).optString ("IsOn").toString().equals(null)) {
							smarthomeDetaildaysObject.setIsOn(daysarc.getJSONObject(i).getInt("IsOn"));
								 } if(!daysarc.getJSONObject(i).optString ("OnTime").toString().equals(null)) {
							smarthomeDetaildaysObject.setOnTime(daysarc.getJSONObject(i).optString("OnTime"));
								 }
								 // Logs each day's name and on-time at error level, after its
								 // fields have been set.
								 Log.e("@@@@!!@@@@",smarthomeDetaildaysObject.getDayName()+"!!"+smarthomeDetaildaysObject.getOnTime());
							smarthomeDetaildataObject.setDaysdetailarray(smarthomeDetaildaysObject);
							}
							}
						
						// Reached only after every read above has succeeded, so a call either adds
						// exactly one object or adds nothing.
						hanList.add(smarthomeDetaildataObject);
					}
				}
			}
		} catch (JSONException e) {
			// Swallows the failure. The caller can only tell something went wrong because hanList
			// did not grow.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the live list itself; it is empty until a parse succeeds and grows with later calls.
	 */
	public ArrayList<Handetaildatadataset> fetchHandata() {
		return hanList;
	}

}
