/*
 * Splits one JSON reply into three lists of dashboard usage rows. setParserObjIntoObj parses sb as
 * a top-level array and takes its first element. From that element it reads three arrays, under
 * TentativePower, TentativeWater and TentativeGas, and turns each of their elements into a
 * UsagesDashboardDetailDataset added to the matching static list. The three fetch methods return
 * those lists. All three lists are static, shared by every instance and replaced by each new
 * constructor, so construct, parse, then fetch.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesDashboardDetailHandler {

    /**
     * All three lists are shared by every instance, and each new handler replaces all of them. The
     * fetch methods hand out these same objects rather than copies.
     */
    private static ArrayList<UsagesDashboardDetailDataset> powerList;
    private static ArrayList<UsagesDashboardDetailDataset> waterList;
    private static ArrayList<UsagesDashboardDetailDataset> GasList;

    JSONObject wholedata = null;
    JSONArray UsagesdetailArray = null;
    UsagesDashboardDetailDataset UsagesdetailObject = null;

    DataEncryptDecrypt dataDecrpyt;


    public UsagesDashboardDetailHandler() {

        powerList = new ArrayList<UsagesDashboardDetailDataset>();
        waterList = new ArrayList<UsagesDashboardDetailDataset>();
        GasList = new ArrayList<UsagesDashboardDetailDataset>();
        dataDecrpyt = new DataEncryptDecrypt();

    }

    public void setParserObjIntoObj(String sb) {
        try {
            // A null sb throws NullPointerException here, outside the JSONException catch, so it
            // reaches the caller. Text that reads "null" in any case leaves all three lists empty.
            if (!sb.equalsIgnoreCase("null")) {
                // Here the input itself is the array, not an object wrapping one. An empty array
                // makes getJSONObject(0) throw, and the catch below handles it.
                JSONArray Usages_detail = new JSONArray("" + sb);
                if (Usages_detail != null) {
                        // Only the first element is read; any further elements are ignored. All
                        // three getJSONArray calls run before any loop. If any one key is missing
                        // or not an array, the JSONException skips every loop and all three lists
                        // stay empty; a reply without TentativeGas, for example, yields no power
                        // or water rows either.
                        JSONArray Powerarray = Usages_detail.getJSONObject(0).getJSONArray("TentativePower");
                        JSONArray Waterarray = Usages_detail.getJSONObject(0).getJSONArray("TentativeWater");
                        JSONArray Gasarray = Usages_detail.getJSONObject(0).getJSONArray("TentativeGas");
                        for (int i = 0; i < Powerarray.length(); i++) {
                            // Each power row gets a new object, so entries do not share state.
                            UsagesdetailObject = new UsagesDashboardDetailDataset();
                            // optString never returns null, so String.equals(null) is false and
                            // the setter always runs. An absent key is stored as an empty string,
                            // and every unguarded field below works the same way.
                            if (!Powerarray.getJSONObject(i).optString("PowerAccountNo").toString().equals(null)) {
                                UsagesdetailObject.setPowerAccountNo(Powerarray.getJSONObject(i).optString("PowerAccountNo"));
                            }
                            if (!Powerarray.getJSONObject(i).optString("PowerDueAmt").toString().equals(null)) {
                                UsagesdetailObject.setPowerDueAmt(Powerarray.getJSONObject(i).optString("PowerDueAmt"));
                            }

                            if (!Powerarray.getJSONObject(i).optString("PowerExpectedUsage").toString().equals(null)) {
                                UsagesdetailObject.setPowerExpectedUsage(Powerarray.getJSONObject(i).optString("PowerExpectedUsage"));
                            }

                            if (!Powerarray.getJSONObject(i).optString("PowerUsageSoFar").toString().equals(null)) {
                                UsagesdetailObject.setPowerUsageSoFar(Powerarray.getJSONObject(i).optString("PowerUsageSoFar"));
                            }

                            // UsageType and MyBudget are read in all three loops through the same
                            // setters. The account, amount and usage fields use separate setters
                            // for each kind.
                            if (!Powerarray.getJSONObject(i).optString("UsageType").toString().equals(null)) {
                                UsagesdetailObject.setUsageType(Powerarray.getJSONObject(i).optString("UsageType"));
                            }

                            if (!Powerarray.getJSONObject(i).optString("MyBudget").toString().equals(null)) {
                                UsagesdetailObject.setMyBudget(Powerarray.getJSONObject(i).optString("MyBudget"));
                            }


                            // The per-unit fields are copied only when present. Otherwise the
                            // setter is never called and the object keeps its default.
                            if (Powerarray.getJSONObject(i).has("Powerunitexpectedusage")) {
                                if (!Powerarray.getJSONObject(i).optString("Powerunitexpectedusage").toString().equals(null)) {
                                    UsagesdetailObject.setPowerunitexpectedusage(Powerarray.getJSONObject(i).optString("Powerunitexpectedusage"));
                                }
                            }
                            if (Powerarray.getJSONObject(i).has("Powerunitusagesofar")) {
                                if (!Powerarray.getJSONObject(i).optString("Powerunitusagesofar").toString().equals(null)) {
                                    UsagesdetailObject.setPowerunitusagesofar(Powerarray.getJSONObject(i).optString("Powerunitusagesofar"));
                                }
                            }

                         // Prints the value just set to standard output for each power row.
                         System.out.println("powerusagesofar :"+ UsagesdetailObject.getPowerUsageSoFar());

                            // If a power element is not a JSON object, getJSONObject throws before
                            // this add. The rest of this loop and both later loops are then
                            // skipped, so water and gas stay empty while earlier power rows
                            // remain.
                            powerList.add(UsagesdetailObject);

                        }
                        // Water rows are processed only after every power row has parsed.
                        for (int i = 0; i < Waterarray.length(); i++) {
                            UsagesdetailObject = new UsagesDashboardDetailDataset();
                            if (!Waterarray.getJSONObject(i).optString("WaterAccountNumber").toString().equals(null)) {
                                UsagesdetailObject.setWaterAccountNumber(Waterarray.getJSONObject(i).optString("WaterAccountNumber"));
                            }
                            if (!Waterarray.getJSONObject(i).optString("WaterUsageSoFar").toString().equals(null)) {
                                UsagesdetailObject.setWaterUsageSoFar(Waterarray.getJSONObject(i).optString("WaterUsageSoFar"));
                            }

                            if (!Waterarray.getJSONObject(i).optString("WaterExpectedUsage").toString().equals(null)) {
                                UsagesdetailObject.setWaterExpectedUsage(Waterarray.getJSONObject(i).optString("WaterExpectedUsage"));
                            }

                            if (!Waterarray.getJSONObject(i).optString("WaterAmountDue").toString().equals(null)) {
                                UsagesdetailObject.setWaterAmountDue(Waterarray.getJSONObject(i).optString("WaterAmountDue"));
                            }

                            if (!Waterarray.getJSONObject(i).optString("UsageType").toString().equals(null)) {
                                UsagesdetailObject.setUsageType(Waterarray.getJSONObject(i).optString("UsageType"));
                            }

                            if (!Waterarray.getJSONObject(i).optString("MyBudget").toString().equals(null)) {
                                UsagesdetailObject.setMyBudget(Waterarray.getJSONObject(i).optString("MyBudget"));
                            }


                            if (Waterarray.getJSONObject(i).has("Waterunitexpectedusage")) {
                                if (!Waterarray.getJSONObject(i).optString("Waterunitexpectedusage").toString().equals(null)) {
                                    UsagesdetailObject.setWaterunitexpectedusage(Waterarray.getJSONObject(i).optString("Waterunitexpectedusage"));
                                }
                            }
                            if (Waterarray.getJSONObject(i).has("Waterunitusagesofar")) {
                                if (!Waterarray.getJSONObject(i).optString("Waterunitusagesofar").toString().equals(null)) {
                                    UsagesdetailObject.setWaterunitusagesofar(Waterarray.getJSONObject(i).optString("Waterunitusagesofar"));
                                }
                            }
                            System.out.println("waterusagesofar :"+ UsagesdetailObject.getWaterUsageSoFar());

                            waterList.add(UsagesdetailObject);

                        }
                        // Gas rows are read from keys with the Co2 prefix and stored through the
                        // matching Co2 setters.
                        for (int i = 0; i < Gasarray.length(); i++) {
                            UsagesdetailObject = new UsagesDashboardDetailDataset();
                            if (!Gasarray.getJSONObject(i).optString("Co2AccountNumber").toString().equals(null)) {
                                UsagesdetailObject.setCo2AccountNumber(Gasarray.getJSONObject(i).optString("Co2AccountNumber"));
                            }
                            if (!Gasarray.getJSONObject(i).optString("Co2UsageSoFar").toString().equals(null)) {
                                UsagesdetailObject.setCo2UsageSoFar(Gasarray.getJSONObject(i).optString("Co2UsageSoFar"));
                            }

                            if (!Gasarray.getJSONObject(i).optString("Co2ExpectedUsage").toString().equals(null)) {
                                UsagesdetailObject.setCo2ExpectedUsage(Gasarray.getJSONObject(i).optString("Co2ExpectedUsage"));
                            }

                            if (!Gasarray.getJSONObject(i).optString("Co2AmountDue").toString().equals(null)) {
                                UsagesdetailObject.setCo2AmountDue(Gasarray.getJSONObject(i).optString("Co2AmountDue"));
                            }

                            if (!Gasarray.getJSONObject(i).optString("UsageType").toString().equals(null)) {
                                UsagesdetailObject.setUsageType(Gasarray.getJSONObject(i).optString("UsageType"));
                            }

                            if (!Gasarray.getJSONObject(i).optString("MyBudget").toString().equals(null)) {
                                UsagesdetailObject.setMyBudget(Gasarray.getJSONObject(i).optString("MyBudget"));
                            }

                            // The Co2 per-unit fields follow the same presence rule as the power
                            // and water ones.
                            if (Gasarray.getJSONObject(i).has("Co2unitexpectedusage")) {
                                if (!Gasarray.getJSONObject(i).optString("Co2unitexpectedusage").toString().equals(null)) {
                                    UsagesdetailObject.setCo2unitexpectedusage(Gasarray.getJSONObject(i).optString("Co2unitexpectedusage"));
                                }
                            }
                            if (Gasarray.getJSONObject(i).has("Co2unitusagesofar")) {
                                if (!Gasarray.getJSONObject(i).optString("Co2unitusagesofar").toString().equals(null)) {
                                    UsagesdetailObject.setCo2unitusagesofar(Gasarray.getJSONObject(i).optString("Co2unitusagesofar"));
                                }
                            }
                            System.out.println("gasusagesofar :"+ UsagesdetailObject.getCo2UsageSoFar());

                            GasList.add(UsagesdetailObject);

                        }
                    }
                }
        } catch (JSONException e1) {
            // Errors are printed and swallowed. The lists keep whatever was added before the
            // failure.
            e1.printStackTrace();
        }
    }

    /**
     * Each fetch method returns the live static list, not a copy.
     */
    public ArrayList<UsagesDashboardDetailDataset> fetchpowerList() {
        return powerList;
    }

    public ArrayList<UsagesDashboardDetailDataset> fetchwaterList() {
        return waterList;
    }

    public ArrayList<UsagesDashboardDetailDataset> fetchGasList() {
        return GasList;
    }
}
