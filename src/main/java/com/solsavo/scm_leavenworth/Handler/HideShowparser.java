/*
 * Decrypts the MobConfigureBillingResult value of a JSON response and keeps its
 * ConfigureBillingList and PaymentValues arrays for the two fetch methods. Both fetch methods
 * return null until a parse succeeds.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HideShowparser {

	JSONObject wholedata = null;

	JSONArray hideshowArray = null;
	JSONArray paymentArray = null;
	JSONObject hidshowObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public HideShowparser() {
	
		dataDecrpyt = new DataEncryptDecrypt();
	}

	
	public void setParserObjIntoObj(String objStr)
	{
		try
		{
			
			wholedata = new JSONObject((String) objStr);

			String wholeresult = wholedata
					.optString("MobConfigureBillingResult");

			if (!wholeresult.equalsIgnoreCase("null"))
			{
				try {
					
					// If decryption throws, the error is printed and parsing continues on the
					// undecrypted text.
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					
					System.out.println("wholeresult : " + wholeresult);

					
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				if (!wholeresult.equalsIgnoreCase("null"))
				{
					
					hidshowObject=new JSONObject(wholeresult);
					// A missing ConfigureBillingList throws before paymentArray is set, so both
					// arrays keep their earlier values.
					hideshowArray=hidshowObject.getJSONArray("ConfigureBillingList");
					paymentArray=hidshowObject.getJSONArray("PaymentValues");
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public JSONArray fetchJobsList() {
		return hideshowArray;
	}
	
	public JSONArray fetchpaymentArray() {
		return paymentArray;
	}

}
