/*
 * Turns a spending-comparison response, a JSON array string whose first object holds up to four
 * arrays under Node1 to Node4, into four lists of CompareSpendingDataSet records.
 * setParserObjIntoObjNew fills the lists and the four fetch methods return them, so parsing must
 * come before fetching. The lists are static, so every instance shares them and each parse
 * replaces what any earlier parse on any instance left. Any parse failure is caught and printed,
 * leaving the lists as far as parsing got.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.CompareSpendingDataSet;
import com.solsavo.scm_leavenworth.dataset.CompareStatusDataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompareSpendingHandler {


	/**
	 * Reused as the record being filled in each loop; the one made by the constructor is replaced
	 * before it is ever added to a list.
	 */
	CompareSpendingDataSet csobject = null;
	/**
	 * Hold the raw Node arrays between the presence checks and the loops below; they stay null for
	 * any node missing from the response.
	 */
	JSONArray  currentarray = null;
	JSONArray  previousarray = null;
	JSONArray  utilityarray = null;
	JSONArray  ziparray = null;
	JSONArray  statusArray = null;
	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt(); 


	/**
	 * Static, so shared by all handlers; each stays null unless its node was present and non-null
	 * in the last parse.
	 */
	private static  ArrayList<CompareSpendingDataSet> currentList;
	private static  ArrayList<CompareSpendingDataSet> previousList;
	private static  ArrayList<CompareSpendingDataSet> utilityList;
	private static  ArrayList<CompareSpendingDataSet> zipList;
	private static  ArrayList<CompareStatusDataset> status;

	public CompareSpendingHandler(){

		csobject = new CompareSpendingDataSet();
	}


	/**
	 * Input is expected as the text of a JSON array. A literal "null" in any case leaves all four
	 * lists null, and an empty array makes getJSONObject(0) throw, which the outer catch prints
	 * with the lists still null; a null argument throws on equalsIgnoreCase and ends the same way.
	 */
	public void setParserObjIntoObjNew(String requestObject)
	{
		try 
		{

			// Clearing first means a node missing from this response reads back as null rather
			// than as the previous response's records.
			currentList=null;
			previousList=null;
			utilityList=null;
			zipList=null;
			currentarray=null;
			previousarray=null;
			utilityarray=null;
			ziparray=null;
			
				if (!requestObject.equalsIgnoreCase("null")) {
				
					JSONArray jsonArray = new JSONArray(requestObject);
				
				// Each node counts only when the key exists and is not JSON null, which optString
				// renders as "null". Its list is created before getJSONArray, so if the value is
				// not an array the list stays empty, the exception ends the parse and the later
				// nodes remain null.
				if(jsonArray.getJSONObject(0).has("Node1") && !jsonArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null")){
					currentList = new ArrayList<CompareSpendingDataSet>();
					currentarray =jsonArray.getJSONObject(0).getJSONArray("Node1");
				}
				if(jsonArray.getJSONObject(0).has("Node2") && !jsonArray.getJSONObject(0).optString("Node2").equalsIgnoreCase("null")){
					previousList = new ArrayList<CompareSpendingDataSet>();
					previousarray=jsonArray.getJSONObject(0).getJSONArray("Node2");
				}
				if(jsonArray.getJSONObject(0).has("Node3") && !jsonArray.getJSONObject(0).optString("Node3").equalsIgnoreCase("null")){
					utilityList = new ArrayList<CompareSpendingDataSet>();
					utilityarray=jsonArray.getJSONObject(0).getJSONArray("Node3");
				}
				if(jsonArray.getJSONObject(0).has("Node4") && !jsonArray.getJSONObject(0).optString("Node4").equalsIgnoreCase("null")){
					zipList = new ArrayList<CompareSpendingDataSet>();
					ziparray=jsonArray.getJSONObject(0).getJSONArray("Node4");
				}
				// When a status array is set and its first object's Status is 0, all four lists
				// are cleared and parsing stops; a missing or non-integer Status keeps the default
				// 5, so parsing goes on.
				if(statusArray!=null)
				{
					JSONObject c=statusArray.getJSONObject(0);
					int statusCode=5;
					
					try 
					{
						if(c.has("Status"))
							statusCode=c.getInt("Status");
					} 
					catch (Exception e) {

						e.printStackTrace();
					}

					String statusMessage= c.optString("Message");
					if(statusCode==0)
					{
						currentList=null;
						previousList=null;
						utilityList=null;
						zipList=null;
						return;
					}
				}
				// The array fields are reset at the start of each parse, so only nodes present in
				// this response are parsed here.
				if(currentarray!=null)
				{
					// Each element becomes one record; a key is copied only when present and not
					// "null", so an absent or JSON-null field is left at the dataset's default.
					for (int index = 0; index < currentarray.length(); index++){
						
						csobject = new CompareSpendingDataSet();
						JSONObject c=currentarray.getJSONObject(index);
						
						if(c.has("Type"))
							if(!c.optString("Type").toString().equals("null"))
							{
								csobject.setType(c.optString("Type"));
							}
						if(c.has("MOD"))
							if(!c.optString("MOD").toString().equals("null"))
							{
								csobject.setMOD(c.optString("MOD"));
							}
						if(c.has("YOD"))
							if(!c.optString("YOD").toString().equals("null"))
							{
								csobject.setYOD(c.optString("YOD"));
							}
						if(c.has("Consumed"))
							if(!c.optString("Consumed").toString().equals("null"))
							{
								csobject.setConsumed(c.optString("Consumed"));
							}
						// Unlike the other keys there is no has check: a missing AllocationValue
						// gives optString "", which is not "null", so the setter runs with an
						// empty string.
						if(!c.optString("AllocationValue").toString().equals("null"))								
						{
							csobject.setAllocationValue(c.optString("AllocationValue"));
						}
						currentList.add(csobject);
					}
				}
				// Same mapping as Node1, filling the list for Node2; Node3 and Node4 below repeat
				// it for their own lists.
				if(previousarray!=null)
				{
					for (int index = 0; index < previousarray.length(); index++){
						
						csobject = new CompareSpendingDataSet();
						JSONObject c=previousarray.getJSONObject(index);
						
						if(c.has("Type"))
							if(!c.optString("Type").toString().equals("null"))
							{
								csobject.setType(c.optString("Type"));
							}
						if(c.has("MOD"))
							if(!c.optString("MOD").toString().equals("null"))
							{
								csobject.setMOD(c.optString("MOD"));
							}
						if(c.has("YOD"))
							if(!c.optString("YOD").toString().equals("null"))
							{
								csobject.setYOD(c.optString("YOD"));
							}
						if(c.has("Consumed"))
							if(!c.optString("Consumed").toString().equals("null"))
							{
								csobject.setConsumed(c.optString("Consumed"));
							}
						if(!c.optString("AllocationValue").toString().equals("null"))								
						{
							csobject.setAllocationValue(c.optString("AllocationValue"));
						}
						previousList.add(csobject);
					}
				}
				
				if(utilityarray!=null)
				{
					for (int index = 0; index < utilityarray.length(); index++){
				
						csobject = new CompareSpendingDataSet();
						JSONObject c=utilityarray.getJSONObject(index);
						
						if(c.has("Type"))
							if(!c.optString("Type").toString().equals("null"))
							{
								csobject.setType(c.optString("Type"));
							}
						if(c.has("MOD"))
							if(!c.optString("MOD").toString().equals("null"))
							{
								csobject.setMOD(c.optString("MOD"));
							}
						if(c.has("YOD"))
							if(!c.optString("YOD").toString().equals("null"))
							{
								csobject.setYOD(c.optString("YOD"));
							}
						if(c.has("Consumed"))
							if(!c.optString("Consumed").toString().equals("null"))
							{
								csobject.setConsumed(c.optString("Consumed"));
							}
						if(!c.optString("AllocationValue").toString().equals("null"))								
						{
							csobject.setAllocationValue(c.optString("AllocationValue"));
						}
						utilityList.add(csobject);
					}
				}
				if(ziparray!=null)
				{
					for (int index = 0; index < ziparray.length(); index++){
				
						csobject = new CompareSpendingDataSet();
						JSONObject c=ziparray.getJSONObject(index);
						
						if(c.has("Type"))
							if(!c.optString("Type").toString().equals("null"))
							{
								csobject.setType(c.optString("Type"));
							}
						if(c.has("MOD"))
							if(!c.optString("MOD").toString().equals("null"))
							{
								csobject.setMOD(c.optString("MOD"));
							}
						if(c.has("YOD"))
							if(!c.optString("YOD").toString().equals("null"))
							{
								csobject.setYOD(c.optString("YOD"));
							}
						if(c.has("Consumed"))
							if(!c.optString("Consumed").toString().equals("null"))
							{
								csobject.setConsumed(c.optString("Consumed"));
							}
						if(!c.optString("AllocationValue").toString().equals("null"))								
						{
							csobject.setAllocationValue(c.optString("AllocationValue"));
						}
						zipList.add(csobject);
					}
				}
			}
		
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	

	/**
	 * Returns the shared static list itself, or null when Node1 was absent, JSON null or cleared
	 * by a status of 0.
	 */
	public  ArrayList<CompareSpendingDataSet> fetchcurrentdata()
	{
		return currentList;
	}	

	public  ArrayList<CompareSpendingDataSet> fetchpreviousdata()
	{


		return previousList;
	}
	
	public  ArrayList<CompareSpendingDataSet> fetchutilitydata()
	{
		return utilityList;
	}	
	
	public  ArrayList<CompareSpendingDataSet> fetchzipdata()
	{
		return zipList;
	}

}
