/*
 * Converts a bill-history response into Historydataset entries. The GetBillHistoryMobResult value
 * is parsed as a JSON array, and each element supplies amounts, dates, the billing period and
 * charge fields through org.json, plus three itemised charge lists read with Gson. Entries
 * accumulate in a static list that each new handler resets and fetchJobsList returns directly, so
 * parsing twice on one handler appends.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_leavenworth.dataset.Billing_detail_dataset;
import com.solsavo.scm_leavenworth.dataset.Historydataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryHandler {

		JSONObject wholedata = null;
		/**
		 * One list for the whole class, shared by every instance.
		 */
		private static ArrayList<Historydataset> jobsList;
		Historydataset historyObject = null;
		DataEncryptDecrypt dataDecrpyt;
		
		public HistoryHandler() {
			jobsList = new ArrayList<Historydataset>();
			dataDecrpyt = new DataEncryptDecrypt();
		}

		
		/**
		 * objStr must be non-null JSON object text. A literal "null" result, in any case, skips
		 * parsing. A missing key yields "", which makes the array parse below throw a
		 * JSONException that is printed. Entries added before any failure stay in the list.
		 */
		public void setParserObjIntoObj(String objStr)
		{
			try
			{
				
				wholedata = new JSONObject((String) objStr);

				String wholeresult = wholedata
						.optString("GetBillHistoryMobResult");
				
				if (!wholeresult.equalsIgnoreCase("null"))
				{
					try {
						
						

						System.out.println("wholeresult : "+ wholeresult);
						
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					if (!wholeresult.equalsIgnoreCase("null"))
					{
						
						// The result is array text parsed a second time. For example,
						// [{"Billingid":"42"}] gives one entry with Billingid "42" and the other
						// scalar fields set to "".
						JSONArray jobsArray=new JSONArray(wholeresult);
						
						if(jobsArray!=null&&jobsArray.length()>0){
							for(int i=0;i<jobsArray.length();i++){
								
								historyObject=new Historydataset();
								// A missing key gives "" from optString, so each scalar setter is
								// still called, with an empty string.
								if (!jobsArray.getJSONObject(i).optString("BillAmountThisPeriod")
										.toString().equals(null)){
									historyObject.setBillAmountThisPeriod(jobsArray.getJSONObject(i).optString("BillAmountThisPeriod"));
								}
								if (!jobsArray.getJSONObject(i)
										.optString("PerviousBalanceAmount")
										.toString().equals(null)) {
									historyObject.setPerviousBalanceAmount(jobsArray
											.getJSONObject(i).optString("PerviousBalanceAmount"));
								}
								if (!jobsArray.getJSONObject(i).optString("BillingPeriod")
										.toString().equals(null)) {
									historyObject.setBillingPeriod(jobsArray
											.getJSONObject(i).optString("BillingPeriod"));
								}
								if (!jobsArray.getJSONObject(i).optString("PaidDate")
										.toString().equals(null)) {
									historyObject.setPaidDate(jobsArray
											.getJSONObject(i).optString("PaidDate"));
								}
								if (!jobsArray.getJSONObject(i)
										.optString("TotalPayable")
										.toString().equals(null)) {
									historyObject.setTotalPayable(jobsArray
											.getJSONObject(i).optString("TotalPayable"));
								}
								if (!jobsArray.getJSONObject(i)
										.optString("TotalTransations").toString()
										.equals(null)) {
									historyObject
											.setTotalTransations(jobsArray.getJSONObject(i)
													.optString("TotalTransations"));
								}
								if (!jobsArray.getJSONObject(i).optString("TotalDueAmount")
										.toString().equals(null)) {
									historyObject.setTotalDueAmount(jobsArray
											.getJSONObject(i).optString("TotalDueAmount"));
								}
								if (!jobsArray.getJSONObject(i).optString("Billingid")
										.toString().equals(null)) {
									historyObject.setBillingid(jobsArray
											.getJSONObject(i).optString("Billingid"));
								}
								if (!jobsArray.getJSONObject(i)
										.optString("ElectricCharges").toString()
										.equals(null)) {
									historyObject
											.setElectricCharges(jobsArray.getJSONObject(i)
													.optString("ElectricCharges"));
								}
								if (!jobsArray.getJSONObject(i)
										.optString("WaterCharges")
										.toString().equals(null)) {
									historyObject.setWaterCharges(jobsArray
											.getJSONObject(i).optString("WaterCharges"));
								}
								if (!jobsArray.getJSONObject(i)
										.optString("OtherCharges")
										.toString().equals(null)) {
									historyObject.setOtherCharges(jobsArray
											.getJSONObject(i).optString("OtherCharges"));
								}
								
								if (!jobsArray.getJSONObject(i)
										.optString("CurrentBillPaid")
										.toString().equals(null)) {
									historyObject.setCurrentBillPaid(jobsArray
											.getJSONObject(i).optString("CurrentBillPaid"));
								}
								
								// Each description string is parsed twice, once for this test and
								// again to read it. An absent key gives "", which Gson parses as
								// JSON null, so the list is not set. Text Gson cannot parse throws
								// JsonSyntaxException. That exception is unchecked and is not
								// caught by this method's JSONException handler, so it reaches the
								// caller.
								if (new JsonParser().parse(jobsArray.getJSONObject(i)
										.optString("ElectricDescription")).isJsonArray())
								{
									
									// ElectricDescription must itself be JSON array text; it is
									// read only when it parses to an array.
									JsonParser parser=new JsonParser();
									JsonArray array=(JsonArray) parser.parse(jobsArray.getJSONObject(i).optString("ElectricDescription"));
									
									// The TypeToken carries the generic
									// List<Billing_detail_dataset> type, so Gson builds one item
									// per array element by matching field names. Gson's default
									// List implementation is ArrayList, which lets the result be
									// assigned as one.
									Type type = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
									ArrayList<Billing_detail_dataset> ProfessionalAndCertificateItemsList=new Gson().fromJson(array, type);
									
									
									// Electric items go to the power list; the water and
									// other-charge descriptions below follow the same steps into
									// their own lists.
									historyObject.setPowerList(ProfessionalAndCertificateItemsList);
									
									Log.d("**connectme_topiclist***", "connectme_topiclist size "+ProfessionalAndCertificateItemsList.size());
								}

								
								// Handled the same way as ElectricDescription, feeding
								// setWaterList.
								if (new JsonParser().parse(jobsArray.getJSONObject(i)
										.optString("WaterDescription")).isJsonArray())
								{
									JsonParser parser=new JsonParser();
									JsonArray array=(JsonArray) parser.parse(jobsArray.getJSONObject(i).optString("WaterDescription"));
									
									Type type = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
									ArrayList<Billing_detail_dataset> ProfessionalAndCertificateItemsList=new Gson().fromJson(array, type);
									
									
									historyObject.setWaterList(ProfessionalAndCertificateItemsList);
									
									Log.d("**connectme_topiclist***", "connectme_topiclist size "+ProfessionalAndCertificateItemsList.size());
								}
								
								
								// Handled the same way again, feeding setOtherchargeList.
								if (new JsonParser().parse(jobsArray.getJSONObject(i)
										.optString("OtherDescription")).isJsonArray())
								{
									
									JsonParser parser=new JsonParser();
									JsonArray array=(JsonArray) parser.parse(jobsArray.getJSONObject(i).optString("OtherDescription"));
									
									Type type = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
									ArrayList<Billing_detail_dataset> ProfessionalAndCertificateItemsList=new Gson().fromJson(array, type);
									
									
									historyObject.setOtherchargeList(ProfessionalAndCertificateItemsList);
									
									Log.d("**connectme_topiclist***", "connectme_topiclist size "+ProfessionalAndCertificateItemsList.size());
								}
								
								// Added after all three description checks, giving one entry per
								// array element, in order.
								jobsList.add(historyObject);
							}
						}
						
					}
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		/**
		 * Returns the static list itself, not a copy.
		 */
		public ArrayList<Historydataset> fetchJobsList() {
			return jobsList;
		}


}
