/*
 * Turns a web-service response into a list of topic records. The outer JSON object's
 * GetSetConnectMeTopicMobResult value is itself JSON text, which is parsed again as an object
 * whose TopicList array supplies one Problem_list_dataset per element. The constructor must run
 * first, because it creates the list that setParserObjIntoObj appends to and fetchJobsList
 * returns.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Problem_list_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_water_problem_list_handler {

	JSONObject wholedata = null;
	JSONArray problem_list_array = null;
	/**
	 * Static, so every instance shares one list, and each new handler replaces it with an empty
	 * one; a fetch through an older instance then sees the newest handler's results.
	 */
	private static ArrayList<Problem_list_dataset> jobsList;
	Problem_list_dataset problem_list_object = null;
	DataEncryptDecrypt dataDecrpyt;

	public Report_water_problem_list_handler() {
		jobsList = new ArrayList<Problem_list_dataset>();

		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * A malformed outer or inner text, or a TopicList element that is not an object, raises a
	 * JSONException that is printed and swallowed; records added before the failure stay in the
	 * list.
	 */
	public void setParserObjIntoObj(String resultStr) {
		try {
			wholedata = new JSONObject(resultStr);
			String wholeresult = wholedata
					.optString("GetSetConnectMeTopicMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
				}
				catch (Throwable e2) {
					e2.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONObject whole_jobdataobj = new JSONObject(wholeresult);
					JSONArray problem_list_array = whole_jobdataobj
							.optJSONArray("TopicList");

					if (problem_list_array != null
							&& problem_list_array.length() > 0) {
						for (int i = 0; i < problem_list_array.length(); i++) {
							problem_list_object = new Problem_list_dataset();
							// optString yields an empty string for a missing key, and that empty
							// string is what the setter receives.
							if (!problem_list_array.getJSONObject(i)
									.optString("TopicId").toString().equals(null))
								problem_list_object
										.setTopicId(problem_list_array
												.getJSONObject(i).optString(
														"TopicId"));
							if (!problem_list_array.getJSONObject(i)
									.optString("TopicName").toString()
									.equals(null))
								problem_list_object
										.setTopicName(problem_list_array
												.getJSONObject(i).optString(
														"TopicName"));
							if (!problem_list_array.getJSONObject(i)
									.optString("ImageUrl").toString()
									.equals(null))
								problem_list_object
										.setImageUrl(problem_list_array
												.getJSONObject(i).optString(
														"ImageUrl"));
							jobsList.add(problem_list_object);
						}
					}
				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public ArrayList<Problem_list_dataset> fetchJobsList() {
		return jobsList;
	}

}
