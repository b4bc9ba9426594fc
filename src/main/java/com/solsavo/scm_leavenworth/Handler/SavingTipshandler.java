/*
 * Parses the energy-efficiency response. The GetEnergyEfficiencyMobResult value is JSON text
 * holding an array, and each element becomes a Savingtipsdataset with fifteen string fields copied
 * by key and a serial number counted from 1. Results accumulate in a static list that the
 * constructor creates and fetchJobsList reads back, so a handler must be constructed before
 * parsing.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : <p> <b>Summary</b>- Parser class to get data of getting savings and tips. After getting jsonstring from webservice call then set data Object in helper class </p>
 *
 */

public class SavingTipshandler
{
	JSONObject wholedata = null;
	/**
	 * Shared by all instances, so constructing another handler discards whatever an earlier one
	 * parsed.
	 */
	private static ArrayList<Savingtipsdataset> jobsList;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public SavingTipshandler()
	{
		// Only the constructor clears the list, so calling setParserObjIntoObj twice on one
		// instance appends the second batch after the first.
		jobsList = new ArrayList<Savingtipsdataset>();
        dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String resultStr)
	{
		try
		{
			wholedata = new JSONObject(resultStr);
			// A missing key gives an empty string, which is not "null", so it reaches the array
			// parse below and fails there with a JSONException that is caught and printed.
			String wholeresult = wholedata.optString("GetEnergyEfficiencyMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
			{
                try
				{
                    System.out.println("wholeresult : " + wholeresult);
                }
				catch (Throwable e2)
				{
                    e2.printStackTrace();
                }

				if (!wholeresult.equalsIgnoreCase("null"))
				{
					// The inner text must be a JSON array; an object or other text here throws a
					// JSONException and leaves the list unchanged.
					JSONArray whole_jobdataobj = new JSONArray(wholeresult);
					if (whole_jobdataobj != null && whole_jobdataobj.length() > 0)
					{
						for (int i = 0; i < whole_jobdataobj.length(); i++)
						{
							savingtipsObject = new Savingtipsdataset();

							// A missing key yields an empty string from optString, and that string
							// is passed to the setter; an element that is not an object throws and
							// ends the loop, keeping the records already added.
							if (!whole_jobdataobj.getJSONObject(i).optString("CategoryName").toString().equals(null))
								savingtipsObject.setCategoryName(whole_jobdataobj.getJSONObject(i).optString("CategoryName"));
							if (!whole_jobdataobj.getJSONObject(i).optString("Description").toString().equals(null))
								savingtipsObject.setDescription(whole_jobdataobj.getJSONObject(i).optString("Description"));
							if (!whole_jobdataobj.getJSONObject(i).optString("ImageUrl").toString().equals(null))
								savingtipsObject.setImageUrl(whole_jobdataobj.getJSONObject(i).optString("ImageUrl"));
							if (!whole_jobdataobj.getJSONObject(i).optString("PromotionId").toString().equals(null))
								savingtipsObject.setPromotionId(whole_jobdataobj.getJSONObject(i).optString("PromotionId"));
							if (!whole_jobdataobj.getJSONObject(i).optString("Title").toString().equals(null))
								savingtipsObject.setTitle(whole_jobdataobj.getJSONObject(i).optString("Title"));
							if (!whole_jobdataobj.getJSONObject(i).optString("AddedCount").toString().equals(null))
								savingtipsObject.setAddedCount(whole_jobdataobj.getJSONObject(i).optString("AddedCount"));
							if (!whole_jobdataobj.getJSONObject(i).optString("SavingValue").toString().equals(null))
								savingtipsObject.setSavingValue(whole_jobdataobj.getJSONObject(i).optString("SavingValue"));
							if (!whole_jobdataobj.getJSONObject(i).optString("AccountNumber").toString().equals(null))
								savingtipsObject.setAccountNumber(whole_jobdataobj.getJSONObject(i).optString("AccountNumber"));
							if (!whole_jobdataobj.getJSONObject(i).optString("ColorHEX").toString().equals(null))
								savingtipsObject.setColorHEX(whole_jobdataobj.getJSONObject(i).optString("ColorHEX"));
							if (!whole_jobdataobj.getJSONObject(i).optString("LikeCount").toString().equals(null))
								savingtipsObject.setLikeCount(whole_jobdataobj.getJSONObject(i).optString("LikeCount"));
							if (!whole_jobdataobj.getJSONObject(i).optString("PromotionLike").toString().equals(null))
								savingtipsObject.setPromotionLike(whole_jobdataobj.getJSONObject(i).optString("PromotionLike"));
							if (!whole_jobdataobj.getJSONObject(i).optString("Views").toString().equals(null))
								savingtipsObject.setViews(whole_jobdataobj.getJSONObject(i).optString("Views"));
							if (!whole_jobdataobj.getJSONObject(i).optString("RebateProgramDesc").toString().equals(null))
								savingtipsObject.setRebateProgramDesc(whole_jobdataobj.getJSONObject(i).optString("RebateProgramDesc"));
							if (!whole_jobdataobj.getJSONObject(i).optString("ShareCount").toString().equals(null))
								savingtipsObject.setShareCount(whole_jobdataobj.getJSONObject(i).optString("ShareCount"));
							if (!whole_jobdataobj.getJSONObject(i).optString("program_status").toString().equals(null))
								savingtipsObject.setProgram_status(whole_jobdataobj.getJSONObject(i).optString("program_status"));

							// The serial number is the element's position counted from 1, so the
							// third element gets 3; it restarts at 1 on each call even when the
							// list already holds earlier records.
							savingtipsObject.setSerialnumber(i+1);
							jobsList.add(savingtipsObject);
						}
					}
				}
			}

		} catch (JSONException e)
		{
			// Parse failures are only printed, and the caller sees them solely as a shorter or
			// empty list.
			e.printStackTrace();
		}
	}

	public ArrayList<Savingtipsdataset> fetchJobsList()
	{
		return jobsList;
	}

}
