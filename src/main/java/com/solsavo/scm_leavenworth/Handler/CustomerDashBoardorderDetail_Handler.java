/*
 * Reads the customer dashboard settings, a JSON array string under
 * CustomerDashBoardorderDetailMobResult whose first object gives the module order and weather
 * details, into one CustomDashBoardorderDetail_Dataset. setParserObjIntoObj both fills and returns
 * a static list that each constructor call replaces. An exception during parsing is turned into a
 * fallback record with order "1,2,...,12" and empty weather fields, so a failed parse still adds
 * one record.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDashBoardorderDetail_Handler {

	JSONObject wholedata = null;
	/**
	 * Pieces of the order string; assigned only when the string contains a comma, so it may be
	 * null or hold an earlier call's pieces.
	 */
	String[] module_array=null;
	/**
	 * Built by appending; it starts as "" when the instance is created and is replaced outright by
	 * the fallback order.
	 */
	String dashboard_array="";
	CustomDashBoardorderDetail_Dataset customDashBoardorderDetail_Dataset = null;
	DataEncryptDecrypt dataDecrpyt;
	private static  ArrayList<CustomDashBoardorderDetail_Dataset> dashBoardList;
	
	public CustomerDashBoardorderDetail_Handler(){

		dashBoardList=new ArrayList<CustomDashBoardorderDetail_Dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
		
	}
	
	/**
	 * Returns the shared list with one new record on success or failure, or unchanged when the
	 * result field is JSON null.
	 */
	public  ArrayList<CustomDashBoardorderDetail_Dataset> setParserObjIntoObj(String requestObject)
	{

		try {
			
			// A missing key gives "" here, so new JSONArray throws below and the fallback record
			// is used; a JSON-null value reads as "null" and adds nothing.
			String wholeresult=new JSONObject(requestObject).optString("CustomerDashBoardorderDetailMobResult");
			System.out.println("wholeresult : " + wholeresult);
			try {
				System.out.println("wholeresult : " + wholeresult);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if (!wholeresult.equalsIgnoreCase("null")) {
		
			JSONArray jsonArray =new JSONArray(wholeresult);
		
				customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
				
				if(!jsonArray.getJSONObject(0).optString("order").toString().equalsIgnoreCase("")){
					String order_string=jsonArray.getJSONObject(0).optString("order").toString();
					
					if(!order_string.equalsIgnoreCase("")){
						
						/*if order string is contains , value it split's the value otherwise it adds default value*/
						
						if(order_string.contains(",")){
							module_array = order_string.split(","); 
						}
						
					}
					// Strips "Module" from each piece and rejoins with commas, e.g.
					// "Module3,Module1,Module2" becomes "3,1,2". If the order had no comma and
					// module_array is still null, .length throws and the generic catch supplies
					// the default order.
					for(int index=0;index<module_array.length;index++){
						module_array[index]=module_array[index].replace("Module", "");
						String valueorder=module_array[index];
						if(index==module_array.length-1){
							dashboard_array+=valueorder;
						}
						else{
							dashboard_array+=valueorder+",";
						}
					}
					customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
				}
				
				// Weather fields are copied only when non-empty, so a missing key leaves that
				// field at the dataset's default.
				if(!jsonArray.getJSONObject(0).optString("High_fahrenheit").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setHigh_fahrenheit(jsonArray.getJSONObject(0).optString("High_fahrenheit").toString());
				if(!jsonArray.getJSONObject(0).optString("Low_fahrenheit").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setLow_fahrenheit(jsonArray.getJSONObject(0).optString("Low_fahrenheit").toString());
				if(!jsonArray.getJSONObject(0).optString("Avg_fahrenheit").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setAvg_fahrenheit(jsonArray.getJSONObject(0).optString("Avg_fahrenheit").toString());
				if(!jsonArray.getJSONObject(0).optString("Icon").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setIcon(jsonArray.getJSONObject(0).optString("Icon").toString());
				if(!jsonArray.getJSONObject(0).optString("CityName").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setCityName(jsonArray.getJSONObject(0).optString("CityName").toString());
				if(!jsonArray.getJSONObject(0).optString("Icon_url").toString().equalsIgnoreCase(""))
					customDashBoardorderDetail_Dataset.setIcon_url(jsonArray.getJSONObject(0).optString("Icon_url").toString());
			
				dashBoardList.add(customDashBoardorderDetail_Dataset);
			}
 
		} catch (JSONException e) {
			
			// Fallback for a malformed response: a fresh record replaces any partly filled one,
			// with the default order and empty weather strings.
			dashboard_array="1,2,3,4,5,6,7,8,9,10,11,12";
			customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
			customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
			customDashBoardorderDetail_Dataset.setHigh_fahrenheit("");
			customDashBoardorderDetail_Dataset.setLow_fahrenheit("");
			customDashBoardorderDetail_Dataset.setAvg_fahrenheit("");
			customDashBoardorderDetail_Dataset.setIcon("");
			customDashBoardorderDetail_Dataset.setCityName("");
			customDashBoardorderDetail_Dataset.setIcon_url("");
		
			dashBoardList.add(customDashBoardorderDetail_Dataset);
			e.printStackTrace();
		}
		catch(Exception e){
			// Same fallback for other exceptions, such as the null module_array case above,
			// without printing the trace.
			dashboard_array="1,2,3,4,5,6,7,8,9,10,11,12";
			customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
			customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
			customDashBoardorderDetail_Dataset.setHigh_fahrenheit("");
			customDashBoardorderDetail_Dataset.setLow_fahrenheit("");
			customDashBoardorderDetail_Dataset.setAvg_fahrenheit("");
			customDashBoardorderDetail_Dataset.setIcon("");
			customDashBoardorderDetail_Dataset.setCityName("");
			customDashBoardorderDetail_Dataset.setIcon_url("");
		
			dashBoardList.add(customDashBoardorderDetail_Dataset);
			
		}
		return dashBoardList;
	}	

}
