/*
 * Parses a category list response into one dataset per array element, each holding an id, a name
 * and a description. setParserObjIntoObj reads the AddPromotionCategoryMobResult string, parses it
 * as a JSON array and appends a dataset for every element to a static list. The constructor resets
 * that list, and fetchJobsList returns it.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Efficiency_Modules_Parser {
	JSONObject wholedata = null;
	Efficiency_Module_Dataset efficiency_module_dataset = null;
	private static ArrayList<Efficiency_Module_Dataset> jobsList;

	DataEncryptDecrypt dataDecrpyt;
	public Efficiency_Modules_Parser() {

 		jobsList = new ArrayList<Efficiency_Module_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			String wholeresult = wholedata
					.optString("AddPromotionCategoryMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					
				} catch (Throwable t) {
					t.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {					
					JSONArray promotionList = new JSONArray(wholeresult);

					// An empty array adds nothing. An element that is not an object makes
					// getJSONObject throw, which ends the loop with the earlier elements already
					// added.
					if (promotionList != null && promotionList.length() > 0) {
						for (int i = 0; i < promotionList .length(); i++) {

							efficiency_module_dataset = new Efficiency_Module_Dataset();
							// optString gives an empty string for a missing key, so each field is
							// set, possibly to empty text.
							if (!promotionList.getJSONObject(i).optString("CategoryId").toString().equals(null)) {
								efficiency_module_dataset.setCategoryId(promotionList.getJSONObject(i).optString("CategoryId"));

							}
							if (!promotionList.getJSONObject(i).optString("CategoryName").toString().equals(null)) {
								efficiency_module_dataset.setCategoryName(promotionList.getJSONObject(i).optString("CategoryName"));

							}
							
							if (!promotionList.getJSONObject(i).optString("Description").toString().equals(null)) {								
								efficiency_module_dataset.setDescription(promotionList.getJSONObject(i).optString("Description"));
							}
							jobsList.add(efficiency_module_dataset);

						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Efficiency_Module_Dataset> fetchJobsList() {
		return jobsList;
	}

}
