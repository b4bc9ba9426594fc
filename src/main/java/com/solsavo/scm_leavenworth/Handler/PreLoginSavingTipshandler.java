/*
 * Builds the prelogin energy-saving tips list from the GetEnergyEfficiencyPreloginMobResult
 * string, parsed as a JSON array. Each element becomes a Savingtipsdataset holding its category,
 * text, image link, counters, colour and program status as strings. Each record also gets a
 * 1-based serial number. Records go into a static list replaced by every constructor call and
 * returned live by fetchJobsList, so two handlers of this type never keep separate results.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginSavingTipshandler {
	private static ArrayList<Savingtipsdataset> jobsList;

	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * constructor every time create new JobList
	 */
	public PreLoginSavingTipshandler() {
		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * The whole result is printed before parsing. An absent key gives an empty string that fails
	 * to parse as an array; the JSONException is caught and the list stays empty. If a later
	 * element is not an object, the list keeps the records already added.
	 */
	public void setParserObjIntoObj(String xml) {

		try {
			wholedata = new JSONObject(xml);

			String wholeresult = wholedata
					.optString("GetEnergyEfficiencyPreloginMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray savingtipsArray = new JSONArray(wholeresult);
					if (savingtipsArray != null && savingtipsArray.length() > 0) {
						for (int i = 0; i < savingtipsArray.length(); i++) {

							savingtipsObject = new Savingtipsdataset();

							if (!savingtipsArray.getJSONObject(i)
									.optString("CategoryName").toString()
									.equals(null))
								savingtipsObject.setCategoryName(savingtipsArray
										.getJSONObject(i).optString(
												"CategoryName"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("Description").toString()
									.equals(null))
								savingtipsObject.setDescription(savingtipsArray
										.getJSONObject(i).optString("Description"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("ImageUrl").toString()
									.equals(null))
								savingtipsObject.setImageUrl(savingtipsArray
										.getJSONObject(i).optString("ImageUrl"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("PromotionId").toString()
									.equals(null))
								savingtipsObject.setPromotionId(savingtipsArray
										.getJSONObject(i).optString(
												"PromotionId"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("Title").toString().equals(null))
								savingtipsObject.setTitle(savingtipsArray
										.getJSONObject(i).optString("Title"));

							// AddedCount, LikeCount, Views and ShareCount are counters stored as
							// text. An absent counter is an empty string, not zero, so callers
							// must handle that before converting.
							if (!savingtipsArray.getJSONObject(i)
									.optString("AddedCount").toString()
									.equals(null))
								savingtipsObject.setAddedCount(savingtipsArray
										.getJSONObject(i).optString(
												"AddedCount"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("SavingValue").toString()
									.equals(null))
								savingtipsObject.setSavingValue(savingtipsArray
										.getJSONObject(i).optString(
												"SavingValue"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null))
								savingtipsObject.setAccountNumber(savingtipsArray
										.getJSONObject(i).optString(
												"AccountNumber"));

							// ColorHEX is passed through unchanged; its format is not checked
							// here.
							if (!savingtipsArray.getJSONObject(i)
									.optString("ColorHEX").toString()
									.equals(null))
								savingtipsObject.setColorHEX(savingtipsArray
										.getJSONObject(i).optString("ColorHEX"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("LikeCount").toString()
									.equals(null))
								savingtipsObject.setLikeCount(savingtipsArray
										.getJSONObject(i).optString("LikeCount"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("PromotionLike").toString()
									.equals(null))
								savingtipsObject.setPromotionLike(savingtipsArray
										.getJSONObject(i).optString(
												"PromotionLike"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("Views").toString().equals(null))
								savingtipsObject.setViews(savingtipsArray
										.getJSONObject(i).optString("Views"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("RebateProgramDesc").toString()
									.equals(null))
								savingtipsObject
										.setRebateProgramDesc(savingtipsArray
												.getJSONObject(i).optString(
														"RebateProgramDesc"));

							if (!savingtipsArray.getJSONObject(i)
									.optString("ShareCount").toString()
									.equals(null))
								savingtipsObject.setShareCount(savingtipsArray
										.getJSONObject(i).optString("ShareCount"));

							// program_status is the only snake-case key and must be spelled
							// exactly so; any other spelling yields an empty string.
							if (!savingtipsArray.getJSONObject(i)
									.optString("program_status").toString()
									.equals(null))
								savingtipsObject
										.setProgram_status(savingtipsArray
												.getJSONObject(i).optString(
														"program_status"));

							// Numbering follows response order and starts at 1: the element at
							// index 0 gets 1, and the fourth element gets 4. It counts positions
							// within one response, so a second parse on the same handler restarts
							// at 1 while the list keeps growing.
							savingtipsObject.setSerialnumber(i + 1);

							jobsList.add(savingtipsObject);
						}
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, so records added by later parses show up in a list
	 * already handed out.
	 */
	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}

}
