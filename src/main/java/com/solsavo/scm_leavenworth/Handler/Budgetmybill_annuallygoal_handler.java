/*
 * Turns a JSON array string into budget tip records and one saving record for the annual goal
 * view. setParserObjIntoObj reads the first object of the array and pulls its "Addedtips" and
 * "Saving" arrays into fields. It copies each tip into a new Budgetmybill_annualygoal_dataset
 * appended to budgetmybillList, and writes the saving entries into the single savingdata object.
 * The two fetch methods return those same objects, so they are meant to be called after parsing.
 * Each parse call appends to the list rather than replacing it.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_leavenworth.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Budgetmybill_annuallygoal_handler {
/**
 * Reassigned for each tip in the parse loop; the instance made in the constructor is replaced
 * before anything is added to the list.
 */
Budgetmybill_annualygoal_dataset budgetannualyObject=null;
JSONArray budgetmybilldata=null,budgetmybillchartdata=null;
private ArrayList<Budgetmybill_annualygoal_dataset> budgetmybillList=null;
/**
 * One shared saving record that every Saving entry writes into, so with two entries the second's
 * Saving and SavingPeriod overwrite the first's.
 */
Bugdetmybill_annualgoal_savingdataset savingdata=new Bugdetmybill_annualgoal_savingdataset();

DataEncryptDecrypt dataDecrpyt;
public Budgetmybill_annuallygoal_handler() {
	budgetmybillList=new ArrayList<Budgetmybill_annualygoal_dataset>();
	dataDecrpyt=new DataEncryptDecrypt();
	budgetannualyObject=new Budgetmybill_annualygoal_dataset();
}
public void setParserObjIntoObj(String data) {

	try {
		// A body of the literal text "null", in any letter case, counts as no data and leaves the
		// list and saving record unchanged. A null reference throws here and ends in the generic
		// catch below.
		if(!data.equalsIgnoreCase("null")){
			JSONArray jsonArray = new JSONArray(data);

				
					// Only the first element of the outer array is read. An empty outer array
					// makes getJSONObject(0) throw JSONException, which is printed and the method
					// returns.
					if(jsonArray.getJSONObject(0).has("Addedtips"))
					{
						// optString turns a JSON null into the text "null", so this skips a tip
						// list sent as null instead of failing inside getJSONArray.
						if(!jsonArray.getJSONObject(0).optString("Addedtips").equalsIgnoreCase("null"))
						{
						budgetmybilldata=jsonArray.getJSONObject(0).getJSONArray("Addedtips");
						}	
					}
					// The same null-text guard is applied to the Saving array, so an explicit null
					// leaves budgetmybillchartdata as it was.
					if(jsonArray.getJSONObject(0).has("Saving") && !jsonArray.getJSONObject(0).optString("Saving").equalsIgnoreCase("null"))
					{
						budgetmybillchartdata=jsonArray.getJSONObject(0).getJSONArray("Saving");
					}
				
			
			if(budgetmybilldata!=null && budgetmybilldata.length()>0){
				for(int i=0;i<budgetmybilldata.length();i++)
				{
					budgetannualyObject=new Budgetmybill_annualygoal_dataset();
					if(!budgetmybilldata.getJSONObject(i).optString("CategoryName").toString().equals(null))
					{
						budgetannualyObject.setCategoryName(budgetmybilldata.getJSONObject(i).optString("CategoryName"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("Description").toString().equals(null))
					{
						budgetannualyObject.setDescription(budgetmybilldata.getJSONObject(i).optString("Description"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("ImageUrl").toString().equals(null))
					{
						budgetannualyObject.setImageUrl(budgetmybilldata.getJSONObject(i).optString("ImageUrl"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("PromotionId").toString().equals(null))
					{
						budgetannualyObject.setPromotionId(budgetmybilldata.getJSONObject(i).optString("PromotionId"));
					}
					
					if(!budgetmybilldata.getJSONObject(i).optString("Title").toString().equals(null))
					{				
						budgetannualyObject.setTitle(budgetmybilldata.getJSONObject(i).optString("Title"));
					}
			
					if(!budgetmybilldata.getJSONObject(i).optString("AddedCount").toString().equals(null))
					{
						budgetannualyObject.setAddedCount(budgetmybilldata.getJSONObject(i).optString("AddedCount"));
					}
					
					if(!budgetmybilldata.getJSONObject(i).optString("SavingValue").toString().equals(null))
					{
						budgetannualyObject.setSavingValue(budgetmybilldata.getJSONObject(i).optString("SavingValue"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("AccountNumber").toString().equals(null))
					{
						budgetannualyObject.setAccountNumber(budgetmybilldata.getJSONObject(i).optString("AccountNumber"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("LikeCount").toString().equals(null))
					{
						budgetannualyObject.setLikeCount(budgetmybilldata.getJSONObject(i).optString("LikeCount"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("ShareCount").toString().equals(null))
					{
						budgetannualyObject.setShareCount(budgetmybilldata.getJSONObject(i).optString("ShareCount"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("PromotionLike").toString().equals(null))
					{
						budgetannualyObject.setPromotionLike(budgetmybilldata.getJSONObject(i).optString("PromotionLike"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("Views").toString().equals(null))
					{
						budgetannualyObject.setViews(budgetmybilldata.getJSONObject(i).optString("Views"));
					}
					// Serial numbers are 1-based positions in the Addedtips array, so the third
					// tip gets 3.
					budgetannualyObject.setSerialnumber(i+1);
					budgetmybillList.add(budgetannualyObject);
				}
			}
			if(budgetmybillchartdata!=null && budgetmybillchartdata.length()>0){
					System.out.println("chartdata of budgetmybill : "+budgetmybillchartdata.length());
					for(int j=0;j<budgetmybillchartdata.length();j++)
					{
						
						if(!budgetmybillchartdata.getJSONObject(j).optString("Saving").toString().equals(null))
						{
							savingdata.setSaving(budgetmybillchartdata.getJSONObject(j).optString("Saving").toString());
						}
						if(!budgetmybillchartdata.getJSONObject(j).optString("SavingPeriod").toString().equals(null))
						{
							savingdata.setSavingPeriod(budgetmybillchartdata.getJSONObject(j).optString("SavingPeriod").toString());
						}
						
					}
								
			}
				
		}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

}
/**
 * Returns the live shared record, not a copy; it holds only what parsing has written into it.
 */
public Bugdetmybill_annualgoal_savingdataset fetchbudgetmybillannualchartdata() {
	return savingdata;
	
}
/**
 * Returns the live list that parsing appends to; it is empty, not null, before any tips are
 * parsed.
 */
public ArrayList<Budgetmybill_annualygoal_dataset> fetchbudgetmybillannualdata() {
	return budgetmybillList;
	
}
}
