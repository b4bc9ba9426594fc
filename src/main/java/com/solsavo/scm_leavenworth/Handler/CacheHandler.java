/*
 * Parses a JSON array string into per-module cache settings. setParserObjIntoObj reads the
 * "Moduledetails" array of the first element and appends one Cachedataset per entry to jobsList,
 * which fetchJobsList returns. jobsList is static and reset by the constructor, so every
 * CacheHandler shares the list and a new instance clears earlier results.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Cachedataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheHandler {
/**
 * Parses the cache settings of the modules.
 */

	JSONObject wholedata=null;
	private static ArrayList<Cachedataset> jobsList;
	Cachedataset cachedataset=null;
	DataEncryptDecrypt dataDecrpyt;
public  CacheHandler() {
	jobsList=new ArrayList<Cachedataset>();
	dataDecrpyt=new DataEncryptDecrypt();
}
public void setParserObjIntoObj(String data) {
	try {
		// No check for the text "null" is made here; such input does not start with '[' and is
		// printed as a JSONException.
		JSONArray jsonArray = new JSONArray(data);
		// optJSONArray gives null when the key is missing or not an array, and the check below
		// then leaves the list empty.
		JSONArray innerArray = jsonArray.getJSONObject(0).optJSONArray("Moduledetails");
			if(innerArray!=null && innerArray.length()>0){
				for(int k=0;k<innerArray.length();k++){
					cachedataset=new Cachedataset();
						if(!innerArray.getJSONObject(k).optString("ModuleGuId").toString().equals(null))
						{
							cachedataset.setModuleGuId(innerArray.getJSONObject(k).optString("ModuleGuId"));
						}
						if(!innerArray.getJSONObject(k).optString("ModuleCode").toString().equals(null))
						{
							cachedataset.setModuleCode(innerArray.getJSONObject(k).optString("ModuleCode"));
						}
						if(!innerArray.getJSONObject(k).optString("ModuleName").toString().equals(null))
						{
							cachedataset.setModuleName(innerArray.getJSONObject(k).optString("ModuleName"));
						}
						if(!innerArray.getJSONObject(k).optString("IsActiveCache").toString().equals(null))
						{
							cachedataset.setIsActiveCache(innerArray.getJSONObject(k).optString("IsActiveCache"));
						}
						if(!innerArray.getJSONObject(k).optString("LastUpdatedTime").toString().equals(null))
						{
							cachedataset.setLastUpdatedTime(innerArray.getJSONObject(k).optString("LastUpdatedTime"));
						}
						if(!innerArray.getJSONObject(k).optString("NextUpdatedTime").toString().equals(null))
						{
							cachedataset.setNextUpdatedTime(innerArray.getJSONObject(k).optString("NextUpdatedTime"));
						}
						jobsList.add(cachedataset);
						
	
		}
	
	}
	} catch (JSONException e) {
		e.printStackTrace();
	}	

}
/**
 * Returns the live shared list, not a copy.
 */
public ArrayList<Cachedataset> fetchJobsList() {
	return jobsList;
	
}
}
