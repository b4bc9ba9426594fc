/*
 * Parses the GetAllMastersMobResult reply into five lists of lookup datasets: utility providers,
 * household sizes, occupancy types, monthly bills and income ranges. It also stores the default
 * bill and household ids in static fields. Each element of the reply array is read section by
 * section in a fixed order, and the entries are appended to the instance's lists. Callers
 * construct the parser, call setParserObjIntoObj once with the raw reply, and then read the lists
 * through the getters or the public fields.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_OccupancyType_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_UtilityProvider_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LowIncomeMasterListParser {
	
JSONObject wholedata=null;

/**
 * Static and overwritten for each reply element, so with two elements the ids come from the second
 * one. They persist across instances until the next parse.
 */
public static String defaultbillId = "";
public static String defaulthouseId = "";

LowIncome_IncomeRange_Dataset lowIncome_incomeRange_dataset = null;
LowIncome_OccupancyType_Dataset lowIncome_occupancyType_dataset = null;
LowIncome_UtilityProvider_Dataset lowIncome_utilityProvider_dataset=null;
LowIncome_HouseHoldSize_Dataset  lowIncome_houseHoldSize_dataset=null;
LowIncome_MonthlyBills_Dataset lowIncome_monthlyBills_dataset=null;
	
/**
 * Public and per instance, filled only by setParserObjIntoObj and never cleared, so a second call
 * appends duplicates.
 */
public ArrayList<LowIncome_UtilityProvider_Dataset> utilityList =null;
public ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldsList =null;
public ArrayList<LowIncome_OccupancyType_Dataset> occupancyList =null;
public ArrayList<LowIncome_IncomeRange_Dataset> incomeList =null;
public ArrayList<LowIncome_MonthlyBills_Dataset> billsList =null;

	/**
	 * Creates the five empty lists so that the getters never return null, even before parsing.
	 */
	public LowIncomeMasterListParser() {
		utilityList = new ArrayList<LowIncome_UtilityProvider_Dataset>();
		houseHoldsList = new ArrayList<LowIncome_HouseHoldSize_Dataset>();
		occupancyList = new ArrayList<LowIncome_OccupancyType_Dataset>();
		incomeList= new ArrayList<LowIncome_IncomeRange_Dataset>();
		billsList = new ArrayList<LowIncome_MonthlyBills_Dataset>();
	}
	/**
	 * Any JSONException aborts the rest of the parse, leaving the lists with whatever was appended
	 * before the failure.
	 */
	public void setParserObjIntoObj(String jsondata) {

		try {

			wholedata = new JSONObject(jsondata);

			// A missing key yields "", which fails as an array and skips everything.
			String wholeresult = (wholedata.optString("GetAllMastersMobResult"));
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {

					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray jarray = new JSONArray(wholeresult);

					if (jarray != null && jarray.length() > 0) {
						
						for (int i = 0; i < jarray.length(); i++) {
							
							// DefaultHousehold must hold JSON object text. A missing key gives "",
							// and the new JSONObject("") call throws before any list is filled for
							// this element.
							String strDefaulthouseAndBill = (jarray.getJSONObject(i).optString("DefaultHousehold"));
							JSONObject defaultObj = new JSONObject(strDefaulthouseAndBill);
							defaultbillId = defaultObj.optString("BillId");
							defaulthouseId = defaultObj.optString("HouseHoldId");

							
						// *****UtilityProvider******
							String wholeresult_utility =  (jarray.getJSONObject(i).optString("oUtilityProviders"));
							
							// Each section is parsed from its text. A missing or non-array value
							// throws and stops the sections after it, so the order here decides
							// which lists can end up partly filled.
							JSONArray jarray_utilityprovers = new JSONArray(wholeresult_utility);
							

							for (int j = 0; j < jarray_utilityprovers.length(); j++) {

								lowIncome_utilityProvider_dataset = new LowIncome_UtilityProvider_Dataset();

								// equals(null) is false for any string, so both fields are always
								// set, with "" for missing keys.
								if (!jarray_utilityprovers.getJSONObject(j).optString("UtilityProviderName").toString()
										.equals(null)) {
									String getUtilityProviderName = jarray_utilityprovers.getJSONObject(j).optString("UtilityProviderName");
									lowIncome_utilityProvider_dataset.setUtilityProviderName(
											getUtilityProviderName);
								}
								if (!jarray_utilityprovers.getJSONObject(j).optString("ID").toString().equals(null)) {
									String getid = jarray_utilityprovers.getJSONObject(j).optString("ID");
									lowIncome_utilityProvider_dataset.setID(getid);
								}

								// For a reply of two elements with three providers each, this list
								// ends with six entries: the first element's three, then the
								// second's.
								utilityList.add(lowIncome_utilityProvider_dataset);

							}
							
							// *****UtilityProvider End******
							
							// *****HouseHoldsList******
							String wholeresult_household = (jarray.getJSONObject(i).optString("oHouseHoldSizeList"));
							JSONArray jarray_household = new JSONArray(wholeresult_household);
							if (jarray_household != null) {
								// An empty array simply skips the loop, leaving this list
								// unchanged for this element.
								for (int k = 0; k < jarray_household.length(); k++) {

									lowIncome_houseHoldSize_dataset = new LowIncome_HouseHoldSize_Dataset();

									if (!jarray_household.getJSONObject(k).optString("HouseholdSize").toString()
											.equals(null)) {
										String houseHoldSize = jarray_household.getJSONObject(k).optString("HouseholdSize");
										lowIncome_houseHoldSize_dataset.setHouseholdSize(houseHoldSize);
									}

									if (!jarray_household.getJSONObject(k).optString("ID").toString().equals(null)) {
										String getHouseHoldId = jarray_household.getJSONObject(k).optString("ID");
										lowIncome_houseHoldSize_dataset.setID(getHouseHoldId);
									}

									houseHoldsList.add(lowIncome_houseHoldSize_dataset);

								}
							}
							// *****HouseHoldsList End******
							
							// *****OccupancyType******
							String wholeresult_occupancy = (jarray.getJSONObject(i).optString("oOccupancyList"));
							JSONArray jarray_occupancy = new JSONArray(wholeresult_occupancy);
							if (jarray_occupancy != null) {
								// Occupancy entries get the same treatment: every field is set,
								// with "" for missing keys.
								for (int l = 0; l < jarray_occupancy.length(); l++) {
									
									lowIncome_occupancyType_dataset = new LowIncome_OccupancyType_Dataset();

									if (!jarray_occupancy.getJSONObject(l).optString("OccupancyType").toString()
											.equals(null)) {
										String getOccupancyType = jarray_occupancy.getJSONObject(l).optString("OccupancyType");
										lowIncome_occupancyType_dataset.setOccupancyType(getOccupancyType);
									}

									if (!jarray_occupancy.getJSONObject(l).optString("ID").toString().equals(null)) {
										String getId = jarray_occupancy.getJSONObject(l).optString("ID");
										lowIncome_occupancyType_dataset.setID(getId);
									}

									occupancyList.add(lowIncome_occupancyType_dataset);
								}
							}
							// *****OccupancyType End******
							

							// *****MonthlyEnergyBills******
							String wholeresult_monthlyBills = (jarray.getJSONObject(i).optString("oMonthlyEnergyBills"));
							JSONArray jarray_monthlyBills = new JSONArray(wholeresult_monthlyBills);
							if (jarray_monthlyBills != null) {
								// Bill amounts are kept as the reply's text, not parsed into
								// numbers.
								for (int p = 0; p < jarray_monthlyBills.length(); p++) {
									
									lowIncome_monthlyBills_dataset = new LowIncome_MonthlyBills_Dataset();
									if (!jarray_monthlyBills.getJSONObject(p).optString("TypicalMonthlyEnergyBills").toString()
											.equals(null)) {
										String getMonthlyEnergyBills = jarray_monthlyBills.getJSONObject(p).optString("TypicalMonthlyEnergyBills");
										lowIncome_monthlyBills_dataset.setTypicalMonthlyEnergyBills(getMonthlyEnergyBills);
									}

									if (!jarray_monthlyBills.getJSONObject(p).optString("ID").toString().equals(null)) {
										String getId = jarray_monthlyBills.getJSONObject(p).optString("ID");
										lowIncome_monthlyBills_dataset.setID(getId);
									}
									billsList.add(lowIncome_monthlyBills_dataset);
								}
							}
							// *****MonthlyEnergyBills End******
							
							// *****IncomeRange******
							String wholeresult_IncomeRange = (jarray.getJSONObject(i).optString("oIncomeRangeList"));
							// The income section is parsed last, so an error in any earlier
							// section leaves this list without this element's entries.
							JSONArray jarray_income = new JSONArray(wholeresult_IncomeRange);
							if (jarray_income != null) {
								for (int k = 0; k < jarray_income.length(); k++) {
									
									lowIncome_incomeRange_dataset = new LowIncome_IncomeRange_Dataset();

									if (!jarray_income.getJSONObject(k).optString("IncomeRange").toString().equals(null)) {
										String getIncome = jarray_income.getJSONObject(k).optString("IncomeRange");
										lowIncome_incomeRange_dataset.setIncomeRange(getIncome);
									}
									// The range bounds stay strings. Callers comparing incomes
									// must convert them, and "" appears when a bound is missing.
									if (!jarray_income.getJSONObject(k).optString("RangeFromValue").toString().equals(null)) {
										String getRangeFromValue = jarray_income.getJSONObject(k).optString("RangeFromValue");
										lowIncome_incomeRange_dataset.setRangeFromValue(getRangeFromValue);
									}

									if (!jarray_income.getJSONObject(k).optString("RangeToValue").toString().equals(null)) {
										String getRangeToValue = jarray_income.getJSONObject(k).optString("RangeToValue");
										lowIncome_incomeRange_dataset.setRangeToValue(getRangeToValue);
									}
									if (!jarray_income.getJSONObject(k).optString("LIHEAP").toString().equals(null)) {
										String getliheap = jarray_income.getJSONObject(k).optString("LIHEAP");
										lowIncome_incomeRange_dataset.setLIHEAP(getliheap);
									}
									if (!jarray_income.getJSONObject(k).optString("CARE").toString().equals(null)) {
										String getCARE = jarray_income.getJSONObject(k).optString("CARE");
										lowIncome_incomeRange_dataset.setCARE(getCARE);
									}
									
									if (!jarray_income.getJSONObject(k).optString("ID").toString().equals(null)) {
										String getId = jarray_income.getJSONObject(k).optString("ID");
										lowIncome_incomeRange_dataset.setID(getId);
									}

									// One income entry carries the range text, both bounds, the
									// LIHEAP and CARE values, and the id.
									incomeList.add(lowIncome_incomeRange_dataset);
								}
							}
							// *****IncomeRange End******

						}

					}
				}
			}
		} catch (final JSONException e) {
			// The error is only printed, so callers cannot tell a failed parse from an empty reply
			// except by checking the lists.
			e.printStackTrace();

		}
	}
	/**
	 * Each getter returns the live list, so later parses on this instance change what callers
	 * already hold.
	 */
	public ArrayList<LowIncome_UtilityProvider_Dataset> getUtilityList(){
		return utilityList;
	}
	public ArrayList<LowIncome_HouseHoldSize_Dataset> getHouseList(){
		return houseHoldsList;
	}
	public ArrayList<LowIncome_OccupancyType_Dataset> getOccupancyList(){
		return occupancyList;
	}
	public ArrayList<LowIncome_IncomeRange_Dataset> getIncomelist(){
		return incomeList;
	}
	public ArrayList<LowIncome_MonthlyBills_Dataset> getBillslist(){
		return billsList;
	}
}
