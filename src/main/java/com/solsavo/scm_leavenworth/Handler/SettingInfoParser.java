/*
 * Turns the JSON reply of an account-settings request into a list of SettingDataSet objects.
 * setParserObjIntoObj reads the GetMyAccountSettingMobResult text, parses it as a JSON array and
 * builds one SettingDataSet per element. It copies scalar fields as strings and decodes four
 * nested array fields into typed lists with Gson. Each finished object is appended to a static
 * list that fetchJobsList returns, so callers construct the parser, call setParserObjIntoObj, then
 * read the list. Because that list is static and the constructor replaces it, creating another
 * instance drops earlier results for every holder of an instance.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_leavenworth.dataset.Seeting_Cardetail_list_Dataset;
import com.solsavo.scm_leavenworth.dataset.SettingDataSet;
import com.solsavo.scm_leavenworth.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_leavenworth.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_leavenworth.dataset.Setting_notification_types_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingInfoParser {
    /**
     * Shared by all instances. Each constructor call resets it, and only setParserObjIntoObj adds
     * to it, so calling that method twice on one instance accumulates both replies in the same
     * list.
     */
    private static ArrayList<SettingDataSet> jobsList = null;
    /**
     * Holds the top-level object of the most recent reply; each call overwrites it.
     */
    JSONObject wholedata = null;
    /**
     * Points at the element being built inside the loop, and after a call at the last element
     * created.
     */
    SettingDataSet settinginfoObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public SettingInfoParser() {
        // Replacing the static list here means an earlier instance's fetchJobsList now also
        // returns this new empty list, not the results it parsed before.
        jobsList = new ArrayList<SettingDataSet>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Parses one reply and appends its elements to the static list: top-level object, then result
     * text, then array, then field copying per element. A JSONException anywhere stops the parse
     * and is only printed, so elements already added stay and later ones are missing. For example,
     * if the second of three array entries is not a JSON object, getJSONObject throws on it and
     * the list keeps only the first.
     */
    public void setParserObjIntoObj(String jsonStr) {

        try {
            // A reply that is not a JSON object throws JSONException here, and nothing is added.
            wholedata = new JSONObject(jsonStr);
            // optString returns an empty string for a missing key and the text of the value
            // otherwise. A nested array therefore comes back as JSON text, which the JSONArray
            // constructor below parses again.
            String wholeresult = wholedata.optString("GetMyAccountSettingMobResult");

            // Only the literal text null, in any letter case, is skipped. An empty string passes
            // this check, then fails in the JSONArray constructor and ends in the catch below.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    // Writes the raw result to standard output. The Throwable catch keeps a
                    // logging failure from stopping the parse.
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    // The result must be a JSON array in text form; a single object or a plain
                    // value throws JSONException.
                    JSONArray settinginfoArray = new JSONArray(wholeresult);

                    // An empty array adds nothing and leaves the list as it was.
                    if (settinginfoArray != null && settinginfoArray.length() > 0) {
                        for (int i = 0; i < settinginfoArray.length(); i++) {

                            // A fresh object for each element, so entries in the list never share
                            // state.
                            settinginfoObject = new SettingDataSet();

                            // Each scalar setter receives whatever text optString yields. A
                            // missing key stores an empty string, and numbers or booleans are
                            // stored as their text; for example, a JSON 5 becomes the string 5.
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetNotify(settinginfoArray.getJSONObject(i).optString("BudgetNotify"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("IsTextMsg").toString().equals(null)) {
                                settinginfoObject.setIsTextMsg(settinginfoArray.getJSONObject(i).optString("IsTextMsg"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("Paperless").toString().equals(null)) {
                                settinginfoObject.setPaperless(settinginfoArray.getJSONObject(i).optString("Paperless"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("Paperless").toString().equals(null)) {
                                settinginfoObject.setPaperless(settinginfoArray.getJSONObject(i).optString("Paperless"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("ElectricVehiclePlan").toString().equals(null)) {
                                settinginfoObject.setElectricVehiclePlan(settinginfoArray.getJSONObject(i).optString("ElectricVehiclePlan"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("EmailID").toString().equals(null)) {
                                settinginfoObject.setEmailID(settinginfoArray.getJSONObject(i).optString("EmailID"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("EmailNotify").toString().equals(null)) {
                                settinginfoObject.setEmailNotify(settinginfoArray.getJSONObject(i).optString("EmailNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("FullName").toString().equals(null)) {
                                settinginfoObject.setFullName(settinginfoArray.getJSONObject(i).optString("FullName"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("PayFourteenNotify").toString().equals(null)) {
                                settinginfoObject.setPayFourteenNotify(settinginfoArray.getJSONObject(i).optString("PayFourteenNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("PaySevenNotify").toString().equals(null)) {
                                settinginfoObject.setPaySevenNotify(settinginfoArray.getJSONObject(i).optString("PaySevenNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("PayTenNotify").toString().equals(null)) {
                                settinginfoObject.setPayTenNotify(settinginfoArray.getJSONObject(i).optString("PayTenNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetFiftyNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetFiftyNotify(settinginfoArray.getJSONObject(i).optString("BudgetFiftyNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetSeventyFiveNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetSeventyFiveNotify(settinginfoArray.getJSONObject(i).optString("BudgetSeventyFiveNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetNinetyNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetNinetyNotify(settinginfoArray.getJSONObject(i).optString("BudgetNinetyNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetOtherNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetOtherNotify(settinginfoArray.getJSONObject(i).optString("BudgetOtherNotify"));
                            }

                            // LanguageList arrives as a JSON string holding an array, and Gson
                            // turns it into typed objects. If the key is missing or null, the value
                            // does not parse to a JsonArray, and the list is left unset.
                            if (new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("LanguageList")).isJsonArray()) {
                                // The string is parsed a second time to get the array that the
                                // check above accepted.
                                JsonParser parser = new JsonParser();
                                // The cast holds because isJsonArray confirmed the type on the
                                // same text.
                                JsonArray array = (JsonArray) parser.parse(settinginfoArray.getJSONObject(i).optString("LanguageList"));
                                // Using TypeToken to create list object
                                Type listType = new TypeToken<List<Setting_Laguage_Dataset>>() {
                                }.getType();
                                // Gson fills each dataset object by matching JSON keys to its
                                // fields. For a List type it builds an ArrayList, which is why the
                                // result can be assigned to an ArrayList variable.
                                ArrayList<Setting_Laguage_Dataset> list = new Gson().fromJson(array, listType);
                                settinginfoObject.setLanguageList(list);
                            }
                            // PaymentConfig and UsageConfig are kept as raw text; any structure
                            // inside them is not decoded here.
                            if (!settinginfoArray.getJSONObject(i).optString("PaymentConfig").toString().equals(null)) {
                                settinginfoObject.setPaymentConfig(settinginfoArray.getJSONObject(i).optString("PaymentConfig"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("UsageConfig").toString().equals(null)) {
                                settinginfoObject.setUsageConfig(settinginfoArray.getJSONObject(i).optString("UsageConfig"));
                            }
                            // CarDetailsList is decoded like LanguageList. Malformed JSON text,
                            // such as an unclosed bracket, makes Gson throw JsonSyntaxException.
                            // That is not a JSONException, so it escapes this method instead of
                            // reaching the catch below, and the current element is not added.
                            if (new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("CarDetailsList")).isJsonArray()) {
                                JsonParser parser = new JsonParser();
                                JsonArray array = (JsonArray) parser.parse(settinginfoArray.getJSONObject(i).optString("CarDetailsList"));
                                // The anonymous TypeToken subclass keeps the element type
                                // available at run time, which List.class cannot do because of
                                // erasure. Without it Gson would fill the list with generic maps
                                // instead of dataset objects.
                                Type listType = new TypeToken<List<Seeting_Cardetail_list_Dataset>>() {
                                }.getType();
                                ArrayList<Seeting_Cardetail_list_Dataset> list = new Gson().fromJson(array, listType);
                                settinginfoObject.setCarDetailsList(list);
                            }
                            // CustomerCarDetailsList takes the same decode-or-skip path. When it
                            // is skipped, the setter is never called and the field keeps whatever
                            // default SettingDataSet gives it.
                            if (new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("CustomerCarDetailsList")).isJsonArray()) {
                                JsonParser parser = new JsonParser();
                                JsonArray array = (JsonArray) parser.parse(settinginfoArray.getJSONObject(i).optString("CustomerCarDetailsList"));
                                Type listType = new TypeToken<List<Setting_Customer_Carlist_Dataset>>() {
                                }.getType();
                                ArrayList<Setting_Customer_Carlist_Dataset> list = new Gson().fromJson(array, listType);
                                settinginfoObject.setCustomerCarDetailsList(list);
                            }

                            // Amounts and counts stay strings. A JSON number such as 12.5 is
                            // stored as the text 12.5, and no numeric check is made here.
                            if (!settinginfoArray.getJSONObject(i).optString("NoOfPowerConsumed").toString().equals(null)) {
                                settinginfoObject.setNoOfPowerConsumed(settinginfoArray.getJSONObject(i).optString("NoOfPowerConsumed"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("PowerDueAmount").toString().equals(null)) {
                                settinginfoObject.setPowerDueAmount(settinginfoArray.getJSONObject(i).optString("PowerDueAmount"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("PowerPlan").toString().equals(null)) {
                                settinginfoObject.setPowerPlan(settinginfoArray.getJSONObject(i).optString("PowerPlan"));
                            }


                            // UOM is copied as text with no check against any set of units.
                            if (!settinginfoArray.getJSONObject(i).optString("UOM").toString().equals(null)) {
                                settinginfoObject.setUOM(settinginfoArray.getJSONObject(i).optString("UOM"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("EmailBillingNotify").toString().equals(null)) {
                                settinginfoObject.setEmailBillingNotify(settinginfoArray.getJSONObject(i).optString("EmailBillingNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("EmailOtherNotify").toString().equals(null)) {
                                settinginfoObject.setEmailOtherNotify(settinginfoArray.getJSONObject(i).optString("EmailOtherNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("EmailOutageNotify").toString().equals(null)) {
                                settinginfoObject.setEmailOutageNotify(settinginfoArray.getJSONObject(i).optString("EmailOutageNotify"));
                            }
                            // The recurring payment amount and status are stored as given. An
                            // absent key leaves an empty string, not a zero or a false value.
                            if (!settinginfoArray.getJSONObject(i).optString("RecurringPayAmount").toString().equals(null)) {
                                settinginfoObject.setRecurringPayAmount(settinginfoArray.getJSONObject(i).optString("RecurringPayAmount"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("RecurringPayStatus").toString().equals(null)) {
                                settinginfoObject.setRecurringPayStatus(settinginfoArray.getJSONObject(i).optString("RecurringPayStatus"));
                            }
                            // Plan identifiers and names are stored separately per utility, so an
                            // id and its name come straight from their own keys and are not looked
                            // up.
                            if (!settinginfoArray.getJSONObject(i).optString("GasPlanId").toString().equals(null)) {
                                settinginfoObject.setGasPlanId(settinginfoArray.getJSONObject(i).optString("GasPlanId"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("GasPlanName").toString().equals(null)) {
                                settinginfoObject.setGasPlanName(settinginfoArray.getJSONObject(i).optString("GasPlanName"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("WaterPlanId").toString().equals(null)) {
                                settinginfoObject.setWaterPlanId(settinginfoArray.getJSONObject(i).optString("WaterPlanId"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("WaterPlanName").toString().equals(null)) {
                                settinginfoObject.setWaterPlanName(settinginfoArray.getJSONObject(i).optString("WaterPlanName"));
                            }

                            // The outage, billing and budget groups each carry email, IVR, push
                            // and text flags, all copied as text one key at a time.
                            if (!settinginfoArray.getJSONObject(i).optString("OutageEmailNotify").toString().equals(null)) {
                                settinginfoObject.setOutageEmailNotify(settinginfoArray.getJSONObject(i).optString("OutageEmailNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("OutageIvrNotify").toString().equals(null)) {
                                settinginfoObject.setOutageIvrNotify(settinginfoArray.getJSONObject(i).optString("OutageIvrNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("OutagePushNotify").toString().equals(null)) {
                                settinginfoObject.setOutagePushNotify(settinginfoArray.getJSONObject(i).optString("OutagePushNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("OutageTextNotify").toString().equals(null)) {
                                settinginfoObject.setOutageTextNotify(settinginfoArray.getJSONObject(i).optString("OutageTextNotify"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("BillingEmailNotify").toString().equals(null)) {
                                settinginfoObject.setBillingEmailNotify(settinginfoArray.getJSONObject(i).optString("BillingEmailNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BillingIvrNotify").toString().equals(null)) {
                                settinginfoObject.setBillingIvrNotify(settinginfoArray.getJSONObject(i).optString("BillingIvrNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BillingPushNotify").toString().equals(null)) {
                                settinginfoObject.setBillingPushNotify(settinginfoArray.getJSONObject(i).optString("BillingPushNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BillingTextNotify").toString().equals(null)) {
                                settinginfoObject.setBillingTextNotify(settinginfoArray.getJSONObject(i).optString("BillingTextNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetEmailNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetEmailNotify(settinginfoArray.getJSONObject(i).optString("BudgetEmailNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetIvrNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetIvrNotify(settinginfoArray.getJSONObject(i).optString("BudgetIvrNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetPushNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetPushNotify(settinginfoArray.getJSONObject(i).optString("BudgetPushNotify"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("BudgetTextNotify").toString().equals(null)) {
                                settinginfoObject.setBudgetTextNotify(settinginfoArray.getJSONObject(i).optString("BudgetTextNotify"));
                            }
                            // The leak alert channel flags follow the same copy-as-text rule as
                            // the other notification flags.
                            if (!settinginfoArray.getJSONObject(i).optString("LeakAlertText").toString().equals(null)) {
                                settinginfoObject.setLeakAlertText(settinginfoArray.getJSONObject(i).optString("LeakAlertText"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("LeakAlertEmail").toString().equals(null)) {
                                settinginfoObject.setLeakAlertEmail(settinginfoArray.getJSONObject(i).optString("LeakAlertEmail"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("LeakAlertPushNotification").toString().equals(null)) {
                                settinginfoObject.setLeakAlertPushNotification(settinginfoArray.getJSONObject(i).optString("LeakAlertPushNotification"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("LeakAlertIVR").toString().equals(null)) {
                                settinginfoObject.setLeakAlertIVR(settinginfoArray.getJSONObject(i).optString("LeakAlertIVR"));
                            }
                            // HoursFrom and HoursTo are copied as given. Nothing here parses them
                            // as times or compares the two.
                            if (!settinginfoArray.getJSONObject(i).optString("HoursFrom").toString().equals(null)) {
                                settinginfoObject.setHoursFrom(settinginfoArray.getJSONObject(i).optString("HoursFrom"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("HoursTo").toString().equals(null)) {
                                settinginfoObject.setHoursTo(settinginfoArray.getJSONObject(i).optString("HoursTo"));
                            }

                            if (!settinginfoArray.getJSONObject(i).optString("LanguageCode").toString().equals(null)) {
                                settinginfoObject.setLanguageCode(settinginfoArray.getJSONObject(i).optString("LanguageCode"));
                            }
                            // Flags such as IsQuietHours stay text, so a JSON true arrives as the
                            // string true rather than a boolean.
                            if (!settinginfoArray.getJSONObject(i).optString("IsQuietHours").toString().equals(null)) {
                                settinginfoObject.setIsQuietHours(settinginfoArray.getJSONObject(i).optString("IsQuietHours"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("IsShowHCF").toString().equals(null)) {
                                settinginfoObject.setIsShowHCF(settinginfoArray.getJSONObject(i).optString("IsShowHCF"));
                            }
                            if (!settinginfoArray.getJSONObject(i).optString("IsShowGallon").toString().equals(null)) {
                                settinginfoObject.setIsShowGallon(settinginfoArray.getJSONObject(i).optString("IsShowGallon"));
                            }
                            // AccountNotification is decoded the same way as LanguageList, and is
                            // likewise skipped when the value is not an array string.
                            if (new JsonParser().parse(settinginfoArray.getJSONObject(i).optString("AccountNotification")).isJsonArray()) {
                                JsonParser parser = new JsonParser();
                                JsonArray array = (JsonArray) parser.parse(settinginfoArray.getJSONObject(i).optString("AccountNotification"));
                                // Using TypeToken to create list object
                                Type listType = new TypeToken<List<Setting_notification_types_dataset>>() {
                                }.getType();
                                // The decoded list is stored through setNotification_type_list,
                                // whose name differs from the JSON key AccountNotification.
                                ArrayList<Setting_notification_types_dataset> list = new Gson().fromJson(array, listType);
                                settinginfoObject.setNotification_type_list(list);
                            }
                            // The element is added only after all its fields are set. An exception
                            // partway through the element leaves it out of the list entirely.
                            jobsList.add(settinginfoObject);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, and callers get no signal. An unchanged list
            // from fetchJobsList can mean an empty reply or a failed parse.
            e.printStackTrace();
        }
    }
    /**
     * Returns the static list itself, not a copy. Changes made by the caller are seen through
     * every instance, and later parses append to the list the caller already holds.
     */
    public ArrayList<SettingDataSet> fetchJobsList() {
        return jobsList;
    }

}
