/*
 * Turns a JSON array string into one monthly budget record and a list of chart points for the
 * monthly goal view. setParserObjIntoObj takes "Node1" from the first array object for the budget
 * and notify fields. It takes "Node2" for per-point consumption and budget values, each point
 * becoming a new budgetmybill_monthlygoal_dataset. Both results live in static fields that the
 * constructor resets, so all instances share them and creating a new handler discards what an
 * earlier one parsed.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Budgetmybill_monthlygoal_Handler {
budgetmybill_monthlygoal_dataset budgetmybillobject=null;
JSONArray budgetmybilldata=null,budgetmybillchartdata=null;
/**
 * Holds one record despite its name. Each Node1 entry replaces it, so only the last entry's values
 * are kept; for example, two entries leave the second's Monthlybudget.
 */
private static budgetmybill_monthlygoal_dataset budgetmybillList;
private static ArrayList<budgetmybill_monthlygoal_dataset> budgetmybill_chartList;
DataEncryptDecrypt dataDecrpyt;
public Budgetmybill_monthlygoal_Handler() {
	budgetmybillList=new budgetmybill_monthlygoal_dataset();
	budgetmybill_chartList=new ArrayList<budgetmybill_monthlygoal_dataset>();
	dataDecrpyt=new DataEncryptDecrypt();
	budgetmybillobject=new budgetmybill_monthlygoal_dataset();
}
public void setParserObjIntoObj(String data) {

	try {
		// Only JSONException is caught in this method, so a null data argument throws its
		// NullPointerException to the caller.
		if(!data.equalsIgnoreCase("null")){
			
		
			
			JSONArray jsonArray = new JSONArray(data);
			// A missing Node1 key gives "" and enters this branch, but optJSONArray then yields
			// null, which the length check below handles. An explicit JSON null is skipped here.
			if(!jsonArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null"))
			{
				budgetmybilldata=jsonArray.getJSONObject(0).optJSONArray("Node1");
			}
			
			if(!jsonArray.getJSONObject(0).optString("Node2").equalsIgnoreCase("null"))
			{
				budgetmybillchartdata=jsonArray.getJSONObject(0).optJSONArray("Node2");
			}
			
			
			
			if(budgetmybilldata!=null && budgetmybilldata.length()>0){
				for(int i=0;i<budgetmybilldata.length();i++)
				{
					budgetmybillList=new budgetmybill_monthlygoal_dataset();
					if(!budgetmybilldata.getJSONObject(i).optString("Monthlybudget").toString().equals(null))
					{
						budgetmybillList.setCurrentMonthBudget(budgetmybilldata.getJSONObject(i).optString("Monthlybudget"));						
					}
					if(!budgetmybilldata.getJSONObject(i).optString("Notify").toString().equals(null))
					{
						budgetmybillList.setBudgetNotify(budgetmybilldata.getJSONObject(i).optString("Notify"));
					}
					if(!budgetmybilldata.getJSONObject(i).optString("NotifyText").toString().equals(null))
					{
						budgetmybillList.setNotifyText(budgetmybilldata.getJSONObject(i).optString("NotifyText"));
					}
					
				}
			}
			if(budgetmybillchartdata!=null && budgetmybillchartdata.length()>0){
				System.out.println("chartdata of budgetmybill : "+budgetmybillchartdata.length());
				for(int j=0;j<budgetmybillchartdata.length();j++)
				{
					// A fresh object per chart point, so each list entry keeps its own values.
					budgetmybillobject=new budgetmybill_monthlygoal_dataset();
					if(!budgetmybillchartdata.getJSONObject(j).optString("MOD").toString().equals(null))
					{
						budgetmybillobject.setMOD(budgetmybillchartdata.getJSONObject(j).optString("MOD").toString());
					}
					
					if(!budgetmybillchartdata.getJSONObject(j).optString("YOD").toString().equals(null))
					{
						budgetmybillobject.setYOD(budgetmybillchartdata.getJSONObject(j).optString("YOD").toString());
					}
					
					if(!budgetmybillchartdata.getJSONObject(j).optString("CurrentConsumed").toString().equals(null))
					{
						budgetmybillobject.setCurrentConsumed(budgetmybillchartdata.getJSONObject(j).optString("CurrentConsumed").toString());
					}
					
					if(!budgetmybillchartdata.getJSONObject(j).optString("Monthlybudget").toString().equals(null))
					{
						budgetmybillobject.setMonthlybudget(budgetmybillchartdata.getJSONObject(j).optString("Monthlybudget").toString());
					}
					
					if(!budgetmybillchartdata.getJSONObject(j).optString("ZipConsumed").toString().equals(null))
					{
						budgetmybillobject.setZipConsumed(budgetmybillchartdata.getJSONObject(j).optString("ZipConsumed").toString());
					}
					
					budgetmybill_chartList.add(budgetmybillobject);
				}			
			}
			
		}
		}catch (JSONException e) {
			e.printStackTrace();
		}

}
/**
 * Returns the shared static record; before any Node1 entry is parsed it is the empty instance from
 * the constructor.
 */
public budgetmybill_monthlygoal_dataset fetchbudgetmybilldata() {
	return budgetmybillList;
}
public ArrayList<budgetmybill_monthlygoal_dataset> fetchbudgetmybillchartdata() {
	return budgetmybill_chartList;
}
}
