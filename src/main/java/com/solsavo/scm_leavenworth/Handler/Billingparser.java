/*
 * Parses a bill response into a single Billing_dataset. "GetBillMobResult" holds JSON object text
 * with a "Table" array of bill lines, each keyed by HeadId, and a "Table1" array of charge-summary
 * rows. Walking Table, the loop copies selected HeadId values onto the dataset and sorts some
 * lines into water, utility (power), gas and other key/value lists; Table1 rows then become
 * "$"-prefixed amounts in a charge summary. The finished dataset is appended to a static list that
 * fetchJobsList returns. The per-service lists are instance fields that are never cleared, so a
 * second call on the same parser appends to them again.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Billing_dataset;
import com.solsavo.scm_leavenworth.dataset.Billing_detail_dataset;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billingparser {

	/**
	 * Static and shared by every instance; each constructor call replaces it with an empty list.
	 */
	private static ArrayList<Billing_dataset> jobsList;
	JSONObject wholedata = null;
	JSONArray billingArray = null;
	Billing_dataset billingObject = null;
	/**
	 * These lists are created once per parser and handed by reference to the dataset, so they keep
	 * growing across calls on the same parser.
	 */
	ArrayList<Billing_detail_dataset> billing_waterlist = new ArrayList<Billing_detail_dataset>();
	ArrayList<Billing_detail_dataset> billing_utilitylist = new ArrayList<Billing_detail_dataset>();
	ArrayList<Billing_detail_dataset> billing_otherlist = new ArrayList<Billing_detail_dataset>();
	ArrayList<Billing_detail_dataset> billing_gaslist = new ArrayList<Billing_detail_dataset>();
	ArrayList<Billing_detail_dataset> billing_ChargeSummary = new ArrayList<Billing_detail_dataset>();

	/**
	 * This is the constructor of Billingparser class.
	 */
	public Billingparser() {
		jobsList = new ArrayList<Billing_dataset>();
	}

	/**
	 * Parses the bill JSON response into java objects.
	 * 
	 * @param response
	 *            the JSON response in string format
	 */
	public void setParserObjIntoObj(String response) {

		try {
			wholedata = new JSONObject(response);

			String wholeresult = wholedata.optString("GetBillMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					System.out.println("decrypted result : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONObject jsnarray = new JSONObject(wholeresult);

					// getJSONArray throws when the key is missing, so a response lacking "Table"
					// or "Table1" is dropped in the catch and nothing is added.
					JSONArray billingArray = jsnarray.getJSONArray("Table");

					JSONArray billingDetailArray = jsnarray.getJSONArray("Table1");

					// An empty Table adds nothing, and Table1 is then skipped as well.
					if (billingArray != null && billingArray.length() > 0) {

						// One dataset collects all rows, so a later row with the same HeadId
						// overwrites values set by an earlier one.
						billingObject = new Billing_dataset();
						// Each row is a bill line identified by its HeadId.
						for (int i = 0; i < billingArray.length(); i++) {

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("19")) {
								billingObject.setBillAmountThisPeriod(billingArray.getJSONObject(i).optString("Value").trim());
							}
							// This test is negated: BillingId comes from every row except HeadId
							// "2", and the last such row wins; with rows 1, 2 and 7, the value
							// comes from row 7.
							if (!billingArray.getJSONObject(i).optString("HeadId").toString()
								.equalsIgnoreCase("2")) {
								billingObject.setBillingId(billingArray.getJSONObject(i).optString("BillingId"));
							}

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("7")) {
								billingObject.setWaterCharges(billingArray.getJSONObject(i).optString("Value").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("38")) {
								billingObject.setPublicBenefitsCharge(billingArray.getJSONObject(i).optString("Value").trim());
								billingObject.setPublicBenefitsHeaderName(billingArray.getJSONObject(i).optString("HeaderName").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("39")) {
								billingObject.setCECEnergySurcharge(billingArray.getJSONObject(i).optString("Value").trim());
								billingObject.setCECEnergyHeaderName(billingArray.getJSONObject(i).optString("HeaderName").trim());
							}
							// A HeadId "16" row also lands in the other-charges list and sets
							// other charges further down.
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("16")) {
								billingObject.setSewerBillValue(billingArray.getJSONObject(i).optString("Value").trim());
								billingObject.setSewerBillHeaderName(billingArray.getJSONObject(i).optString("HeaderName").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("25")) {
								billingObject.setBillDueDate(billingArray.getJSONObject(i).optString("Value").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("18")) {
								billingObject.setBillingPeriod(billingArray.getJSONObject(i).optString("Value").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("13")) {
								billingObject.setSewerBillHeading(billingArray.getJSONObject(i).optString("HeaderName").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("24")) {
								billingObject.setTotalPayable(billingArray.getJSONObject(i).optString("Value").trim());
							}
							// This row reads its "LastRechargeAmount" field, untrimmed, instead of
							// "Value".
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("1")) {
								billingObject.setLastRechargeAmount(billingArray.getJSONObject(i).optString("LastRechargeAmount"));

							}

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("23")) {
								billingObject.setCurrentBillPaid(billingArray.getJSONObject(i).optString("Value").trim());

							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("21")) {
								billingObject.setLatePayment(billingArray.getJSONObject(i).optString("Value").trim());

							}

							// A fresh detail object is built for every row, but only rows with a
							// HeadId checked below add it to a list; the IDs do not overlap, so
							// each object goes into at most one list.
							Billing_detail_dataset billing_detail_Object = new Billing_detail_dataset();

							// HeadIds 8 and 9 go to the water list, and 8 also sets total usage
							// below.
							if (billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("8")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_waterlist.add(billing_detail_Object);
							}

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("9")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_waterlist.add(billing_detail_Object);
							}

							// HeadIds 2 through 6 go to the utility list, which is stored as the
							// power list.
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("2")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_utilitylist.add(billing_detail_Object);
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("3")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_utilitylist.add(billing_detail_Object);
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("4")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_utilitylist.add(billing_detail_Object);
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("5")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_utilitylist.add(billing_detail_Object);
							}
							// HeadId 6 also sets the electric charges field.
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("6")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_utilitylist.add(billing_detail_Object);
								billingObject.setElectricCharges(billingArray.getJSONObject(i).optString("Value").trim());

							}

							// HeadIds 11 and 12 go to the gas list, and 12 also sets this period's
							// gas amount.
							if (billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("11")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_gaslist.add(billing_detail_Object);
							}

							if (billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("12")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_gaslist.add(billing_detail_Object);
								billingObject.setBillGasAmountThisPeriod(billingArray.getJSONObject(i).optString("Value").trim());
							}

							// HeadIds 14, 15 and 16 go to the other-charges list, and 16 also sets
							// the other charges value.
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("14")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_otherlist.add(billing_detail_Object);
							}

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("15")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_otherlist.add(billing_detail_Object);
							}

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("16")) {
								billing_detail_Object.setKey(billingArray.getJSONObject(i).optString("HeaderName"));
								billing_detail_Object.setValue(billingArray.getJSONObject(i).optString("Value").trim());
								billing_otherlist.add(billing_detail_Object);
								billingObject.setOtherCharges(billingArray.getJSONObject(i).optString("Value").trim());

							}

							// These setters run on every row with the same list references, so
							// repeating them only sets the same lists again.
							billingObject.setPowerList(billing_utilitylist);

							billingObject.setWaterList(billing_waterlist);
							billingObject.setGasList(billing_gaslist);
							billingObject.setOtherchargeList(billing_otherlist);

							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("8")) {
								billingObject.setTotalUsage(billingArray.getJSONObject(i).optString("Value").trim());
							}

							// HeadId 20 is the previous balance and 22 the total remaining amount.
							if (billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("20")) {
								billingObject.setPerviousBalanceAmount(billingArray.getJSONObject(i).optString("Value").trim());
							}
							if (billingArray.getJSONObject(i).optString("HeadId").toString().equalsIgnoreCase("22")) {
								billingObject.setTotalRemainingAmount(billingArray.getJSONObject(i).optString("Value").trim());
							}


							// HeadId 7 also sets water charges, so whichever of a 7 or 9 row comes
							// later in Table decides the value.
							if (billingArray.getJSONObject(i).optString("HeadId").toString()
									.equalsIgnoreCase("9")) {
								billingObject.setWaterCharges(billingArray.getJSONObject(i).optString("Value").trim());
							}

						}
						// Summary rows are read only when Table has rows, since this block sits
						// inside that check.
						if (billingDetailArray != null && billingDetailArray.length() > 0) {
							DecimalFormat noFormat = new DecimalFormat("#0.00");
							for (int j = 0; j < billingDetailArray.length(); j++) {
								Billing_detail_dataset billing_detaildb = new Billing_detail_dataset();

								billing_detaildb.setKey(billingDetailArray.getJSONObject(j).optString("ServiceDescription"));
								// An empty Amount leaves the value unset but still adds the key;
								// "12.5" becomes "$12.50" and "-3" becomes "$-3.00".
								if(!billingDetailArray.getJSONObject(j).optString("Amount").trim().equalsIgnoreCase("")){
									billing_detaildb.setValue("$"+noFormat.format(Double.parseDouble((billingDetailArray.getJSONObject(j).optString("Amount").trim()))));
								}

								billing_ChargeSummary.add(billing_detaildb);
							}
							// Set once after all rows, unlike the service lists, which are set on
							// each row.
							billingObject.setChargeSumamryList(billing_ChargeSummary);

						}

						// A successful call adds one dataset to the list.
						jobsList.add(billingObject);
					}
				}
			}
		} catch (JSONException e) {
			// An exception inside the loop leaves the partly filled dataset out of jobsList,
			// though the service lists may already hold some of its rows.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared static list itself.
	 */
	public ArrayList<Billing_dataset> fetchJobsList() {

		return jobsList;
	}

}
