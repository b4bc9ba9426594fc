/*
 * Turns a budget rank response into one month comparison record and a list of neighbour rank
 * records. setParserObjIntoObj parses the text as a JSON array and reads two arrays from its first
 * object. Each "RankComparision" entry builds a fresh month record that replaces the previous one,
 * so only the last entry's values reach fetchbudgetmybill_monthdata. Each "NeighbourRank" entry
 * becomes a year record, appended to a static list that fetchbudgetmybill_yeardata returns. Every
 * instance shares that list, and each constructor call empties it. A JSONException is caught and
 * printed, and whatever was built before the error is kept.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_leavenworth.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class budgetmybill_rank_Handler {

	private static ArrayList<Budgetmybill_rank_lastyear_dataset> budgetmybill_yearList;
	Budgetmybill_rank_lastmonth_dataset budget_monthrankObject=null;
	Budgetmybill_rank_lastyear_dataset budget_yearrankObject=null;
	/**
	 * These two fields keep the arrays from the last parse that had them and are never cleared. A
	 * later response that lacks a section therefore reuses the earlier array for that section.
	 */
	JSONArray budgetmybillmonthdata=null;
	JSONArray budgetmybillyeardata=null;
	
	DataEncryptDecrypt dataDecrpyt;
	public budgetmybill_rank_Handler() {
		budgetmybill_yearList=new ArrayList<Budgetmybill_rank_lastyear_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
		// Starting with an empty month record means fetchbudgetmybill_monthdata returns a non-null
		// object even before any parse, or when a response has no comparison entries.
		budget_monthrankObject=new Budgetmybill_rank_lastmonth_dataset();
	}
	
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				// An empty array makes getJSONObject(0) throw JSONException before either section
				// is read; the catch at the end handles it.
				JSONArray wholedata=new JSONArray(wholeresult);
				// Each section is read only when its key holds something other than "null". A
				// missing key gives no array, so the other section is still parsed.
				if(!wholedata.getJSONObject(0).optString("RankComparision").equalsIgnoreCase("null"))
				{
					// optJSONArray yields null when the value is not an array, for example a plain
					// string. The null check before the loop then skips this section.
					budgetmybillmonthdata=wholedata.getJSONObject(0).optJSONArray("RankComparision");
					
				}
				if(!wholedata.getJSONObject(0).optString("NeighbourRank").equalsIgnoreCase("null"))
				{
					budgetmybillyeardata=wholedata.getJSONObject(0).optJSONArray("NeighbourRank");
					
				}
				
				if(budgetmybillmonthdata!=null && budgetmybillmonthdata.length()>0)
				{
					for(int i=0;i<budgetmybillmonthdata.length();i++)
					{
						// Each entry gets a new record, and no list holds the earlier ones. Given
						// two comparison entries, only the second entry's fields remain in
						// budget_monthrankObject after the loop.
						budget_monthrankObject=new Budgetmybill_rank_lastmonth_dataset();
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("MonthYear").toString().equals(null))
						{
							budget_monthrankObject.setMonthYear(budgetmybillmonthdata.getJSONObject(i).optString("MonthYear"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("AreaDefined").toString().equals(null))
						{
							budget_monthrankObject.setAreaDefined(budgetmybillmonthdata.getJSONObject(i).optString("AreaDefined"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("TotalHomes").toString().equals(null))
						{
							budget_monthrankObject.setTotalHomes(budgetmybillmonthdata.getJSONObject(i).optString("TotalHomes"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("AboveMeHomes").toString().equals(null))
						{
							budget_monthrankObject.setAboveMeHomes(budgetmybillmonthdata.getJSONObject(i).optString("AboveMeHomes"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("BelowMeHomes").toString().equals(null))
						{
							budget_monthrankObject.setBelowMeHomes(budgetmybillmonthdata.getJSONObject(i).optString("BelowMeHomes"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("AboveMe").toString().equals(null))
						{
							budget_monthrankObject.setAboveMe(budgetmybillmonthdata.getJSONObject(i).optString("AboveMe"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("BelowMe").toString().equals(null))
						{
							budget_monthrankObject.setBelowMe(budgetmybillmonthdata.getJSONObject(i).optString("BelowMe"));
						}
						
						if(!budgetmybillmonthdata.getJSONObject(i).optString("MyDifference").toString().equals(null))
						{
							budget_monthrankObject.setMyDifference(budgetmybillmonthdata.getJSONObject(i).optString("MyDifference"));
						}
					}
					
				}
				if(budgetmybillyeardata!=null && budgetmybillyeardata.length()>0)
				{
					// Prints how many neighbour rank entries are about to be read.
					System.out.println("chartdata of budgetmybill : " +budgetmybillyeardata.length());
					for(int i=0;i<budgetmybillyeardata.length();i++)
					{
						
						// Fields are stored as strings without conversion, and a missing key
						// stores an empty string.
						budget_yearrankObject=new Budgetmybill_rank_lastyear_dataset();
						
						if(!budgetmybillyeardata.getJSONObject(i).optString("RankNo").toString().equals(null))
						{
							budget_yearrankObject.setRankNo(budgetmybillyeardata.getJSONObject(i).optString("RankNo").toString());
						}
						
						if(!budgetmybillyeardata.getJSONObject(i).optString("Difference").toString().equals(null))
						{
							budget_yearrankObject.setDifference(budgetmybillyeardata.getJSONObject(i).optString("Difference").toString());
						}
						
						if(!budgetmybillyeardata.getJSONObject(i).optString("Month").toString().equals(null))
						{
							budget_yearrankObject.setMonth(budgetmybillyeardata.getJSONObject(i).optString("Month").toString());
						}
					
						if(!budgetmybillyeardata.getJSONObject(i).optString("Year").toString().equals(null))
						{
							budget_yearrankObject.setYear(budgetmybillyeardata.getJSONObject(i).optString("Year").toString());
						}
						
						// Appended to the shared list, so a second parse on the same instance adds
						// its entries after those of the first parse.
						budgetmybill_yearList.add(budget_yearrankObject);
						
					}
				}
	       
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the record of the last comparison entry read, or the empty record from the
	 * constructor when no entries were read.
	 */
	public Budgetmybill_rank_lastmonth_dataset fetchbudgetmybill_monthdata() {

		return budget_monthrankObject;
	}
	
	public ArrayList<Budgetmybill_rank_lastyear_dataset> fetchbudgetmybill_yeardata() {

		return budgetmybill_yearList;
	}


	
}
