/*
 * Parses service-request data. The GetServiceRequestMobResult value is JSON text holding an array,
 * and each element becomes a ServiceRequestdataset with its contact and request fields plus a
 * ReasonList that Gson binds into reason records. A HolidayList array carried by the records is
 * then flattened into a list of HolidayDate strings. Both lists are static, reset by the
 * constructor and read through static fetchers, so they reflect the most recently constructed
 * parser; setParserObjIntoObj also returns the request list directly.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_leavenworth.dataset.ServiceRequestdataset;
import com.solsavo.scm_leavenworth.dataset.Service_reason_detail_dataset;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : <p> Parser class to get data of Service Requests. After getting jsonstring from webservice call then set data in dataset </p>
 *
 */
public class ServiceRequestparser
{
    /**
     * Instance field, so a new parser starts with no holiday array even though the lists it fills
     * are static.
     */
    private JSONArray holidayArray = null;
    private static ArrayList<String> holidayList;

    /**
     * The same list object is returned by setParserObjIntoObj and fetchJobsList, so callers share
     * it and can change it.
     */
    private static ArrayList<ServiceRequestdataset> jobsList;

    public ServiceRequestparser()
    {
        holidayList = new ArrayList<String>();
        jobsList = new ArrayList<ServiceRequestdataset>();
    }

    /**
     * On a JSONException the list is returned as far as it was filled, which may be empty.
     */
    public ArrayList<ServiceRequestdataset> setParserObjIntoObj(String resultStr)
    {
        try
        {
            JSONObject wholedata = new JSONObject(resultStr);
            String wholeresult = wholedata.optString("GetServiceRequestMobResult");
            // A missing key yields an empty string that passes this check and then fails the array
            // parse with a JSONException, so nothing is added.
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                System.out.println("wholeresult : " + wholeresult);
                JSONArray whole_jobdataobj = new JSONArray(wholeresult);
                if (whole_jobdataobj != null && whole_jobdataobj.length() > 0)
                {
                    for (int i = 0; i < whole_jobdataobj.length(); i++)
                    {
                        ServiceRequestdataset servicesObject = new ServiceRequestdataset();

                        // optString returns an empty string for an absent key, and that empty
                        // string is stored; a non-object element throws and stops the loop with
                        // earlier records kept.
                        if (!whole_jobdataobj.getJSONObject(i).optString("AccountNumber").toString().equals(null))
                            servicesObject.setAccountNumber(whole_jobdataobj.getJSONObject(i).optString("AccountNumber"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("FirstName").toString().equals(null))
                            servicesObject.setFirstName(whole_jobdataobj.getJSONObject(i).optString("FirstName"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("HomePhone").toString().equals(null))
                            servicesObject.setHomePhone(whole_jobdataobj.getJSONObject(i).optString("HomePhone"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("BusinessPhone").toString().equals(null))
                            servicesObject.setBusinessPhone(whole_jobdataobj.getJSONObject(i).optString("BusinessPhone"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("LastName").toString().equals(null))
                            servicesObject.setLastName(whole_jobdataobj.getJSONObject(i).optString("LastName"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("MiddleName").toString().equals(null))
                            servicesObject.setMiddleName(whole_jobdataobj.getJSONObject(i).optString("MiddleName"));
                        // optString returns "" when ReasonList is absent, which parses to a JSON
                        // null, so this branch runs only for an array value. A malformed value
                        // still makes the parse fail with a Gson exception, which the
                        // JSONException catch below does not handle.
                        if (new JsonParser().parse(whole_jobdataobj.getJSONObject(i).optString("ReasonList")).isJsonArray())
                        {
                            JsonParser parser = new JsonParser();
                            // The cast holds because the same text was just checked to be an
                            // array; it is parsed a second time to get the JsonArray itself.
                            JsonArray servicereasonarray = (JsonArray) parser.parse(whole_jobdataobj.getJSONObject(i).optString("ReasonList"));

                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, which Gson needs to build Service_reason_detail_dataset
                            // objects rather than untyped maps.
                            Type type = new TypeToken<List<Service_reason_detail_dataset>>()
                            {
                            }.getType();
                            // Gson's default collection type for a List is ArrayList, which this
                            // assignment relies on.
                            ArrayList<Service_reason_detail_dataset> servicereasonlistarray = gson.fromJson(servicereasonarray, type);
                            servicesObject.setTopicList(servicereasonlistarray);
                        }
                        if (!whole_jobdataobj.getJSONObject(i).optString("EmailId").toString().equals(null))
                            servicesObject.setEmailId(whole_jobdataobj.getJSONObject(i).optString("EmailId"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("RequestDate").toString().equals(null))
                            servicesObject.setRequestDate(whole_jobdataobj.getJSONObject(i).optString("RequestDate"));
                        if (!whole_jobdataobj.getJSONObject(i).optString("RequestTime").toString().equals(null))
                            servicesObject.setRequestTime(whole_jobdataobj.getJSONObject(i).optString("RequestTime"));

                        jobsList.add(servicesObject);
                        setJobsList(jobsList);

                        // Each record that has a HolidayList overwrites holidayArray. Only the
                        // last such record's holidays are read below. The field is not reset, so
                        // an earlier call's array can be read again. A missing or non-array value
                        // is skipped.
                        if (whole_jobdataobj.getJSONObject(i).optJSONArray("HolidayList") != null)
                            holidayArray = whole_jobdataobj.getJSONObject(i).getJSONArray("HolidayList");
                    }

                }

                // Dates are appended, not replaced, and duplicates are kept; only the constructor
                // empties holidayList.
                if (holidayArray != null && holidayArray.length() > 0)
                {
                    for (int i = 0; i < holidayArray.length(); i++)
                    {

                        if (!holidayArray.getJSONObject(i).optString("HolidayDate").toString().equals(null))
                        {
                            // A missing HolidayDate key adds an empty string, and an element that
                            // is not an object throws and ends the holiday loop.
                            String holiday_list_object = holidayArray.getJSONObject(i).optString("HolidayDate");
                            holidayList.add(holiday_list_object);
                        }
                    }
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jobsList;
    }

    /**
     * Replaces the shared list for every later fetchJobsList call and for later parses, which then
     * append to the list passed in.
     */
    public static void setJobsList(ArrayList<ServiceRequestdataset> jobsList)
    {
        ServiceRequestparser.jobsList = jobsList;
    }

    public static ArrayList<ServiceRequestdataset> fetchJobsList()
    {
        return jobsList;
    }

    /**
     * Returns the shared holiday list in the order the dates were read; it stays empty until some
     * parser has read a HolidayList.
     */
    public static ArrayList<String> fetchHolidayList()
    {
        return holidayList;
    }
}
