/*
 * Turns a JSON reply into a list of rate rows. setParserObjIntoObj reads the value under
 * GetCurrentRateMobResult from the outer object, parses that value as an array and appends one
 * Billing_ratepopup_detail_dataset per element to a static list. fetchJobsList hands that list
 * back. The list is static, so every instance shares it and each new parser replaces it;
 * construct, then parse, then fetch. Parse errors are printed and swallowed, and any rows added
 * before the failure stay in the list.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageRatepopupparser {

    /**
     * Shared by all instances. fetchJobsList returns this same object, so a later parse on any
     * instance shows up in a list a caller already holds.
     */
    private static ArrayList<Billing_ratepopup_detail_dataset> jobsList;

    JSONObject wholedata = null;
    Billing_ratepopup_detail_dataset usageratepopupObject = null;
    String wholeresult = null;

    DataEncryptDecrypt dataDecrpyt;

    public UsageRatepopupparser() {

        // Replacing the static list here means a list fetched from an earlier parser is no longer
        // the one that new rows go into.
        jobsList = new ArrayList<Billing_ratepopup_detail_dataset>();
        dataDecrpyt = new DataEncryptDecrypt();

    }

    public void setParserObjIntoObj(String sb) {
        try {
            wholedata = new JSONObject(sb);
            // optString stringifies whatever sits under the key, so the result may arrive as a
            // real JSON array or as a string holding array text; both re-parse below. A missing
            // key gives an empty string, which passes the check below but fails to parse as an
            // array and ends in the catch.
            wholeresult = wholedata.optString("GetCurrentRateMobResult");

            // A result that reads "null" in any letter case is skipped, leaving the list empty.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {

                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();

                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray usageratepop_up = new JSONArray("" + wholeresult);

                    if (usageratepop_up != null) {
                        if (usageratepop_up.length() > 0) {

                            for (int i = 0; i < usageratepop_up
                                    .length(); i++) {
                                // Each element gets a fresh dataset object, so rows in the list
                                // never share state even though this field is reused.
                                usageratepopupObject = new Billing_ratepopup_detail_dataset();

                                // optString never returns null, so String.equals(null) is false
                                // and the setter always runs. A key absent from the row is stored
                                // as an empty string, and every field below works the same way.
                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("PlanType").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setPlanType(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "PlanType"));
                                }
                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("TierName").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setTierName(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "TierName"));
                                }
                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("TierFrom").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setTierFrom(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "TierFrom"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("TierTo").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setTierTo(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "TierTo"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("Rate").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setRate(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "Rate"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("Range").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setRange(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "Range"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("RangeType").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setRangeType(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "RangeType"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("CurrentTime").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setCurrentTime(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "CurrentTime"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("TimeMeridian").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setTimeMeridian(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "TimeMeridian"));
                                }

                                if (!usageratepop_up.getJSONObject(i)
                                        .optString("HexaCode").toString()
                                        .equals(null)) {
                                    usageratepopupObject.setHexaCode(usageratepop_up
                                            .getJSONObject(i).optString(
                                                    "HexaCode"));
                                }
                                // If an element is not a JSON object, getJSONObject throws before
                                // this add and the loop ends. Rows added on earlier passes stay in
                                // the list.
                                jobsList.add(usageratepopupObject);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live static list, not a copy.
     */
    public ArrayList<Billing_ratepopup_detail_dataset> fetchJobsList() {
        return jobsList;
    }

}
