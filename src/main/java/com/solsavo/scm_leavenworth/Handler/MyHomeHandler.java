/*
 * Parses a customer-properties response into two static lists, one of address details and one of
 * home types. The JSON text under "GetCustomerPropertiesMobResult" is an array whose first element
 * holds "oHomeTypes" and "oAddressDetails". Each of those is taken as text and parsed again into
 * its own array. Addresses are read before home types, so an error while reading an address ends
 * parsing with the home-type list left unfilled. Constructing a handler points the shared static
 * fields at new empty lists, setParserObjIntoObj appends to them, and the fetch methods return
 * them.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.AddressDetail_dataset;
import com.solsavo.scm_leavenworth.dataset.HomeTypes_dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeHandler {
    JSONObject wholedata = null;
    JSONArray connectmeArray = null;
    AddressDetail_dataset addressObject = null;
    HomeTypes_dataset hometypeObject = null;
    /**
     * Both lists are static and shared by all instances. Each constructor call replaces them with
     * empty lists.
     */
    private static ArrayList<AddressDetail_dataset> jobsList;
    private static ArrayList<HomeTypes_dataset> hometypeList;
    DataEncryptDecrypt dataDecrpyt;

    public MyHomeHandler() {
        jobsList = new ArrayList<AddressDetail_dataset>();
        hometypeList = new ArrayList<HomeTypes_dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Appends to both lists, and only JSONException is caught. An exception partway through keeps
     * the entries already added and skips everything after it.
     */
    public void setParserObjIntoObj(String response) {
        String wholeresult = "";
        try {
            wholedata = new JSONObject(response);

            // A missing key gives an empty string, which the JSONArray constructor rejects with a
            // JSONException.
            wholeresult = wholedata.optString("GetCustomerPropertiesMobResult");

            // The text null, in any letter case, means no data, and nothing is added.
            if (!wholeresult.equalsIgnoreCase("null")) {
                System.out.println("wholeresult : " + wholeresult);

                if (!wholeresult.equalsIgnoreCase("null")) {
                    // Only element 0 is read. An empty array or a non-object first element makes
                    // getJSONObject throw a JSONException, and both lists stay as they were.
                    JSONArray array = new JSONArray(wholeresult);
                    // optString turns the value into text whether it arrives as a nested array or
                    // as a string of JSON, and new JSONArray then parses that text.
                    String decryption = array.getJSONObject(0).optString("oHomeTypes").toString();

                    String decryptionsecond = array.getJSONObject(0).optString("oAddressDetails").toString();

                    // Both arrays are built before either loop, so if either text fails to parse,
                    // neither list receives anything.
                    JSONArray frtarray = new JSONArray(decryption);
                    JSONArray secarray = new JSONArray(decryptionsecond);

                    if (secarray != null && secarray.length() > 0) {
                        for (int i = 0; i < secarray.length(); i++) {
                            // One dataset per address element. The string fields use optString,
                            // which gives an empty string for a missing key. Apart from a
                            // non-object element, only AccountNumber can end the loop early.
                            addressObject = new AddressDetail_dataset();

                            if (!secarray.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {

                                // getInt throws a JSONException when AccountNumber is missing or
                                // cannot be read as a number. That address is then not added, and
                                // the remaining addresses and all home types are skipped. Example:
                                // with three addresses where the second has AccountNumber "n/a",
                                // jobsList ends with one entry and hometypeList gets none.
                                addressObject.setAccountNumber(secarray.getJSONObject(i).getInt("AccountNumber"));
                            }

                            if (!secarray.getJSONObject(i).optString("Address").toString().equals(null)) {

                                addressObject.setAddress(secarray.getJSONObject(i).optString("Address"));
                            }
                            if (!secarray.getJSONObject(i).optString("HomeType").toString().equals(null)) {

                                addressObject.setHomeType(secarray.getJSONObject(i).optString("HomeType"));
                            }
                            if (!secarray.getJSONObject(i).optString("SolarPanels").toString().equals(null)) {

                                addressObject.setSolarPanels(secarray.getJSONObject(i).optString("SolarPanels"));
                            }
                            if (!secarray.getJSONObject(i).optString("NoOfResidents").toString().equals(null)) {

                                addressObject.setNoOfResidents(secarray.getJSONObject(i).optString("NoOfResidents"));
                            }
                            if (!secarray.getJSONObject(i).optString("AreaDefined").toString().equals(null)) {

                                addressObject.setAreaDefined(secarray.getJSONObject(i).optString("AreaDefined"));
                            }
                            if (!secarray.getJSONObject(i).optString("ElectricVehicle").toString().equals(null)) {

                                addressObject.setElectricVehicle(secarray.getJSONObject(i).optString("ElectricVehicle"));
                            }
                            if (!secarray.getJSONObject(i).optString("Floors").toString().equals(null)) {

                                addressObject.setFloors(secarray.getJSONObject(i).optString("Floors"));
                            }
                            if (!secarray.getJSONObject(i).optString("Yearbuilt").toString().equals(null)) {

                                addressObject.setYearbuilt(secarray.getJSONObject(i).optString("Yearbuilt"));
                            }
                            if (!secarray.getJSONObject(i).optString("Pool").toString().equals(null)) {

                                addressObject.setPool(secarray.getJSONObject(i).optString("Pool"));
                            }
                            if (!secarray.getJSONObject(i).optString("Numberofbathrooms").toString().equals(null)) {

                                addressObject.setNumberofbathrooms(secarray.getJSONObject(i).optString("Numberofbathrooms"));
                            }
                            if (!secarray.getJSONObject(i).optString("Numberofhighefficiencyappliances").toString().equals(null)) {

                                addressObject.setNumberofhighefficiencyappliances(secarray.getJSONObject(i).optString("Numberofhighefficiencyappliances"));
                            }

                            if (!secarray.getJSONObject(i).optString("LotSize").toString().equals(null)) {

                                addressObject.setLotSize(secarray.getJSONObject(i).optString("LotSize"));
                            }

                            if (!secarray.getJSONObject(i).optString("LandscapeArea").toString().equals(null)) {

                                addressObject.setLandscapeArea(secarray.getJSONObject(i).optString("LandscapeArea"));
                            }

                            if (!secarray.getJSONObject(i).optString("SpecialLandscapeArea").toString().equals(null)) {

                                addressObject.setSpecialLandscapeArea(secarray.getJSONObject(i).optString("SpecialLandscapeArea"));
                            }
                            if (!secarray.getJSONObject(i).optString("UtilityAccountNumber").toString().equals(null)) {

                                addressObject.setUtilityAccountNumber(secarray.getJSONObject(i).optString("UtilityAccountNumber"));
                            }

                            jobsList.add(addressObject);

                        }
                    }
                    // Reached only when every address parsed, since any JSONException above jumps
                    // straight to the catch.
                    if (frtarray != null && frtarray.length() > 0) {
                        for (int i = 0; i < frtarray.length(); i++) {
                            hometypeObject = new HomeTypes_dataset();


                            if (!frtarray.getJSONObject(i).optString("Id").toString().equals(null)) {

                                // getInt throws here the same way: an Id that is missing or not
                                // numeric ends parsing, and home types already added are kept.
                                hometypeObject.setId(frtarray.getJSONObject(i).getInt("Id"));
                            }

                            if (!frtarray.getJSONObject(i).optString("Name").toString().equals(null)) {

                                hometypeObject.setName(frtarray.getJSONObject(i).optString("Name"));
                            }


                            hometypeList.add(hometypeObject);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed. Callers see partly filled or unchanged lists with no
            // error.
            e.printStackTrace();
        }
    }

    /**
     * Returns the static address list itself, not a copy.
     */
    public ArrayList<AddressDetail_dataset> fetchJobsList() {
        return jobsList;
    }

    /**
     * Returns the static home-type list itself, not a copy.
     */
    public ArrayList<HomeTypes_dataset> fetchHomeList() {
        return hometypeList;
    }
}
