/*
 * Parses a usage web-service response into one of five lists of records, and the UsageType picks
 * which list. parseResponse first sets all five static lists to null, then reads the result stored
 * under the given method name. When that result's "UsageData" array has elements, each element
 * goes to the add method for the chosen type. When the array is empty, setDateForNullData stores a
 * single record that holds only a period's FromDate and ToDate. The getters return the lists
 * afterwards, and because the lists are static, every instance shares them and each call replaces
 * what earlier calls left.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.UsageDailydataset;
import com.solsavo.scm_leavenworth.dataset.UsageHourlydataset;
import com.solsavo.scm_leavenworth.dataset.UsageMinutesdataset;
import com.solsavo.scm_leavenworth.dataset.UsageMonthlydataset;
import com.solsavo.scm_leavenworth.dataset.UsageSeasonaldataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageParser {
    /**
     * Static, so shared by all instances. It is reset to null at the start of each parseResponse
     * call and stays null unless that call gets as far as allocating the lists.
     */
    private static ArrayList<UsageHourlydataset> hourlyDataSet;
    private static ArrayList<UsageDailydataset> dailyDataSet;
    private static ArrayList<UsageMonthlydataset> monthlyDataSet;
    private static ArrayList<UsageSeasonaldataset> seasonalDataSet;
    private static ArrayList<UsageMinutesdataset> usageMinuteData;

    /**
     * Failures are printed and never thrown, so callers learn the outcome from the lists. They are
     * null when the response is not a JSON object, when the method key's value is "null", or when
     * "UsageData" is missing. They are empty when nothing was added.
     */
    public void parseResponse(String response, String wsMethodName, UsageType type) {
        // Clearing before parsing means a failed call never leaves the previous call's records
        // visible through the getters.
        monthlyDataSet = null;
        hourlyDataSet = null;
        seasonalDataSet = null;
        dailyDataSet = null;
        usageMinuteData = null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            // optString returns a nested object as its JSON text and a string as it is, so the
            // value may be either. A missing key gives "", which fails to parse just below and
            // ends in the catch with every list still null.
            String resultS = jsonObject.optString(wsMethodName);
            if (!resultS.equalsIgnoreCase("null")) {
                JSONObject reasonObject = new JSONObject(resultS);
                // getJSONArray throws when "UsageData" is absent or not an array. That happens
                // before the lists below are created, so all five stay null.
                JSONArray usageArray = reasonObject.getJSONArray("UsageData");
                // All five lists are created whatever the type, so the getters for the other four
                // types return empty lists rather than null.
                hourlyDataSet = new ArrayList<UsageHourlydataset>();
                monthlyDataSet = new ArrayList<UsageMonthlydataset>();
                seasonalDataSet = new ArrayList<UsageSeasonaldataset>();
                dailyDataSet = new ArrayList<UsageDailydataset>();
                usageMinuteData = new ArrayList<UsageMinutesdataset>();
                // The array's length decides the path. For example, {"UsageData":[{...},{...}]}
                // with MONTHLY gives two monthly records and four empty lists, while an empty
                // array goes to setDateForNullData.
                if (usageArray != null && usageArray.length() > 0) {
                    for (int i = 0; i < usageArray.length(); i++) {
                        // getJSONObject throws if an element is not an object. The loop stops
                        // there, and records added for earlier elements stay in the list.
                        JSONObject obj = usageArray.getJSONObject(i);
                        // Enum constants are compared by identity. A null type matches no branch,
                        // so every element is skipped and all lists stay empty.
                        if (type == UsageType.HOURLY)
                            addHourlyData(obj);
                        else if (type == UsageType.MONTHLY)
                            addMonthlyData(obj);
                        else if (type == UsageType.SEASONAL)
                            addSeasonalData(obj);
                        else if (type == UsageType.DAILY)
                            addDailyData(obj);
                        else if (type == UsageType.MINUTE)
                            addMinuteData(obj);

                    }
                }else
                    setDateForNullData(reasonObject,type);
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from setDateForNullData, is only printed.
            // The lists keep whatever state they had reached.
            e.printStackTrace();
        }
    }

    /**
     * Builds one minute record. Every key here is guarded by has(), so an absent key leaves its
     * setter uncalled, and the text "null" from a JSON null is skipped. No TotalValue is read for
     * this type.
     */
    private void addMinuteData(JSONObject obj) {
        UsageMinutesdataset usageMinutesdataset=new UsageMinutesdataset();
        if (obj.has("UsageDate")) {
            String FromDate = obj.optString("UsageDate");
            // equalsIgnoreCase also skips "NULL" or "Null" here, while DemandValue and HighUsage
            // below are compared case-sensitively.
            if (!obj.optString("UsageDate").toString().equalsIgnoreCase("null"))
                usageMinutesdataset.setUsageDate(FromDate);
        }if (obj.has("Hourly")) {
            String ToDate = obj.optString("Hourly");
            if (!obj.optString("Hourly").toString().equalsIgnoreCase("null"))
                usageMinutesdataset.setHourly(ToDate);
        }if (obj.has("Unit")) {
            String Unit = obj.optString("Unit");
            if (!obj.optString("Unit").toString().equalsIgnoreCase("null"))
                usageMinutesdataset.setUnit(Unit);
        }if (obj.has("AVERAGE")) {
            String Unit = obj.optString("AVERAGE");
            if (!obj.optString("AVERAGE").toString().equalsIgnoreCase("null"))
              usageMinutesdataset.setAverage(Unit);
        }if (obj.has("HIGHEST")) {
            String Unit = obj.optString("HIGHEST");
            if (!obj.optString("HIGHEST").toString().equalsIgnoreCase("null"))
                usageMinutesdataset.setHighest(Unit);
        }
        if(obj.has("DemandValue")){
            String demandValue = obj.optString("DemandValue");
            if (!demandValue.toString().equals("null"))
                usageMinutesdataset.setDemandValue(demandValue);
        }
        if(obj.has("HighUsage")){
            String HighUsage = obj.optString("HighUsage");
            if (!HighUsage.toString().equals("null"))
                usageMinutesdataset.setHighUsage(HighUsage);
        }
        // Only reached from parseResponse after the lists are allocated, so usageMinuteData is
        // non-null here.
        usageMinuteData.add(usageMinutesdataset);

    }

    /**
     * UsageDate and TotalValue are read without has(), so a missing key stores "". The weather,
     * statistic and demand fields are set only when their key is present. For example,
     * {"UsageDate":"x"} gives a date of reading "x" and a TotalValue of "".
     */
    private void addDailyData(JSONObject obj) {
        UsageDailydataset usageDailydataset = new UsageDailydataset();
        // The "UsageDate" value is stored as the record's date of reading.
        String DateOfReading = obj.optString("UsageDate");
        if (!DateOfReading.toString().equals("null"))
            usageDailydataset.setDateOfReading(DateOfReading);

        String TotalValue = obj.optString("TotalValue");
        if (!TotalValue.toString().equals("null"))
            usageDailydataset.setTotalValue(TotalValue);
        if (obj.has("Low_fahrenheit")) {
            String Low_fahrenheit = obj.optString("Low_fahrenheit");
            if (!Low_fahrenheit.toString().equals("null"))
                usageDailydataset.setLow_fahrenheit(Low_fahrenheit);
        }

        if (obj.has("Maxhumidity")) {
            String Maxhumidity = obj.optString("Maxhumidity");
            if (!Maxhumidity.toString().equals("null"))
                usageDailydataset.setMaxhumidity(Maxhumidity);
        }
        if (obj.has("High_fahrenheit")) {
            String High_fahrenheit = obj.optString("High_fahrenheit");
            if (!High_fahrenheit.toString().equals("null"))
                usageDailydataset.setHigh_fahrenheit(High_fahrenheit);
        }
        if (obj.has("Minhumidity")) {
            String Minhumidity = obj.optString("Minhumidity");
            if (!Minhumidity.toString().equals("null"))
                usageDailydataset.setMinhumidity(Minhumidity);
        }
        if (obj.has("Icon")) {
            String Icon = obj.optString("Icon");
            if (!Icon.toString().equals("null"))
                usageDailydataset.setIcon(Icon);
        }
        if (obj.has("Icon_url")) {
            String Icon_url = obj.optString("Icon_url");
            if (!Icon_url.toString().equals("null"))
                usageDailydataset.setIcon_url(Icon_url);
        }
        if (obj.has("Avehumidity")) {
            String Avehumidity = obj.optString("Avehumidity");
            if (!Avehumidity.toString().equals("null"))
                usageDailydataset.setAvehumidity(Avehumidity);
        }
        if (obj.has("IsWeatherEnable")) {
            String IsWeatherEnable = obj.optString("IsWeatherEnable");
            if (!IsWeatherEnable.toString().equals("null"))
                usageDailydataset.setIsWeatherEnable(IsWeatherEnable);
        }
        if(obj.has("AVERAGE")){
            String average=obj.optString("AVERAGE");
            if (!average.toString().equals("null"))
                usageDailydataset.setAverage(average);
        }
        if(obj.has("HIGHEST")){
            String highest=obj.optString("HIGHEST");
            if (!highest.toString().equals("null"))
                usageDailydataset.setHighest(highest);
        }
        if(obj.has("AllocationValue")){
            String allocationValue = obj.optString("AllocationValue");
            if (!allocationValue.toString().equals("null"))
                usageDailydataset.setAllocationValue(allocationValue);
        }
        if(obj.has("DemandValue")){
            String demandValue = obj.optString("DemandValue");
            if (!demandValue.toString().equals("null"))
                usageDailydataset.setDemandValue(demandValue);
        }
        if(obj.has("HighUsage")){
            String HighUsage = obj.optString("HighUsage");
            if (!HighUsage.toString().equals("null"))
                usageDailydataset.setHighUsage(HighUsage);
        }
        dailyDataSet.add(usageDailydataset);

    }
    /**
     * Runs only when "UsageData" is empty. It takes the first element of "UsagePeriod" and stores
     * one record of the requested type that holds only FromDate and ToDate, ignoring any further
     * elements. For example, {"UsageData":[],"UsagePeriod":[{"FromDate":"a","ToDate":"b"}]} with
     * DAILY leaves dailyDataSet with one record dated "a" to "b".
     */
    private void setDateForNullData(JSONObject reasonObject, UsageType type) throws JSONException {
        // Throws JSONException when "UsagePeriod" is missing. parseResponse catches it, and the
        // lists, already allocated, stay empty.
        JSONArray usageArray =reasonObject.getJSONArray("UsagePeriod");
        // An empty period array adds nothing, so all five lists come back empty.
        if(usageArray!=null&&usageArray.length()>0){
            JSONObject  obj=usageArray.getJSONObject(0);
            if(type == UsageType.MONTHLY){
                UsageMonthlydataset usageMonthlydataset = new UsageMonthlydataset();
                // FromDate and ToDate are not guarded by has(), so a missing key stores "". Only a
                // JSON null is skipped.
                String FromDate = obj.optString("FromDate");
                if (!FromDate.toString().equals("null"))
                    usageMonthlydataset.setFromDate(FromDate);
                String ToDate = obj.optString("ToDate");
                if (!ToDate.toString().equals("null"))
                    usageMonthlydataset.setToDate(ToDate);
                monthlyDataSet.add(usageMonthlydataset);

            }else if(type == UsageType.HOURLY){
                UsageHourlydataset usageHourlydataset = new UsageHourlydataset();
                String FromDate = obj.optString("FromDate");
                if (!FromDate.toString().equals("null"))
                    usageHourlydataset.setFromDate(FromDate);
                String ToDate = obj.optString("ToDate");
                if (!ToDate.toString().equals("null"))
                    usageHourlydataset.setToDate(ToDate);
                hourlyDataSet.add(usageHourlydataset);
            }else if(type == UsageType.SEASONAL){
                UsageSeasonaldataset usageSeasonaldataset = new UsageSeasonaldataset();
                String FromDate = obj.optString("FromDate");
                if (!FromDate.toString().equals("null"))
                    usageSeasonaldataset.setFromDate(FromDate);
                String ToDate = obj.optString("ToDate");
                if (!ToDate.toString().equals("null"))
                    usageSeasonaldataset.setToDate(ToDate);
                seasonalDataSet.add(usageSeasonaldataset);
            }else if(type == UsageType.DAILY){
                UsageDailydataset usageDailydataset = new UsageDailydataset();
                String FromDate = obj.optString("FromDate");
                if (!FromDate.toString().equals("null"))
                    usageDailydataset.setFromDate(FromDate);
                String ToDate = obj.optString("ToDate");
                if (!ToDate.toString().equals("null"))
                    usageDailydataset.setToDate(ToDate);
                dailyDataSet.add(usageDailydataset);
            }else if(type == UsageType.MINUTE){
                UsageMinutesdataset usageMinutesdataset = new UsageMinutesdataset();
                String FromDate = obj.optString("FromDate");
                if (!FromDate.toString().equals("null"))
                    usageMinutesdataset.setFromDate(FromDate);
                String ToDate = obj.optString("ToDate");
                if (!ToDate.toString().equals("null"))
                    usageMinutesdataset.setToDate(ToDate);
                usageMinuteData.add(usageMinutesdataset);
            }

        }
    }

    /**
     * Builds one seasonal record. Most keys are read without has(), so absent ones are stored as
     * "". Only GenerationValue, AVERAGE, HIGHEST, DemandValue and HighUsage are left unset when
     * absent.
     */
    private void addSeasonalData(JSONObject obj) {
        UsageSeasonaldataset usageSeasonaldataset = new UsageSeasonaldataset();

        String SeasonID = obj.optString("SeasonID");
        if (!SeasonID.toString().equals("null"))
            usageSeasonaldataset.setSeasonID(SeasonID);
        String MonthUsageDate = obj.optString("MonthUsageDate");
        if (!MonthUsageDate.toString().equals("null"))
            usageSeasonaldataset.setMonthUsageDate(MonthUsageDate);
        String UsageDate = obj.optString("UsageDate");
        if (!UsageDate.toString().equals("null"))
            usageSeasonaldataset.setUsageDate(UsageDate);
        // SeasonName is fetched twice through optString, and both calls return the same text.
        if (!obj.optString("SeasonName").toString().equals("null"))
            usageSeasonaldataset.setSeasonName(obj.optString("SeasonName"));
        String TotalValue = obj.optString("TotalValue");
        if (!TotalValue.toString().equals("null"))
            usageSeasonaldataset.setTotalValue(TotalValue);
        String GenerationDate = obj.optString("GenerationDate");
        if (!GenerationDate.toString().equals("null"))
            usageSeasonaldataset.setGenerationDate(GenerationDate);
        String Low_fahrenheit = obj.optString("Low_fahrenheit");
        if (!Low_fahrenheit.toString().equals("null"))
            usageSeasonaldataset.setLow_fahrenheit(Low_fahrenheit);
        String Maxhumidity = obj.optString("Maxhumidity");
        if (!Maxhumidity.toString().equals("null"))
            usageSeasonaldataset.setMaxhumidity(Maxhumidity);
        String High_fahrenheit = obj.optString("High_fahrenheit");
        if (!High_fahrenheit.toString().equals("null"))
            usageSeasonaldataset.setHigh_fahrenheit(High_fahrenheit);
        String Minhumidity = obj.optString("Minhumidity");
        if (!Minhumidity.toString().equals("null"))
            usageSeasonaldataset.setMinhumidity(Minhumidity);
        String Icon = obj.optString("Icon");
        if (!Icon.toString().equals("null"))
            usageSeasonaldataset.setIcon(Icon);
        String Icon_url = obj.optString("Icon_url");
        if (!Icon_url.toString().equals("null"))
            usageSeasonaldataset.setIcon_url(Icon_url);
        String Avehumidity = obj.optString("Avehumidity");
        if (!Avehumidity.toString().equals("null"))
            usageSeasonaldataset.setAvehumidity(Avehumidity);
        String IsWeatherEnable = obj.optString("IsWeatherEnable");
        if (!IsWeatherEnable.toString().equals("null"))
            usageSeasonaldataset.setIsWeatherEnable(IsWeatherEnable);
        if(obj.has("GenerationValue")) {
            String GenerationValue = obj.optString("GenerationValue");
            if (!GenerationValue.toString().equals("null"))
                usageSeasonaldataset.setGenerationValue(GenerationValue);
        }
        if(obj.has("AVERAGE")){
            String average=obj.optString("AVERAGE");
            if (!average.toString().equals("null"))
                usageSeasonaldataset.setAverage(average);
        }
        if(obj.has("HIGHEST")){
            String highest=obj.optString("HIGHEST");
            if (!highest.toString().equals("null"))
                usageSeasonaldataset.setHighest(highest);
        }
        // AllocationValue has no has() guard here, unlike in addMonthlyData and addDailyData, so a
        // missing key stores "".
        String allocationValue = obj.optString("AllocationValue");
        if (!allocationValue.toString().equals("null"))
            usageSeasonaldataset.setAllocationValue(allocationValue);
        if(obj.has("DemandValue")){
            String demandValue = obj.optString("DemandValue");
            if (!demandValue.toString().equals("null"))
                usageSeasonaldataset.setDemandValue(demandValue);
        }
        if(obj.has("HighUsage")){
            String HighUsage = obj.optString("HighUsage");
            if (!HighUsage.toString().equals("null"))
                usageSeasonaldataset.setHighUsage(HighUsage);
        }

        // Records keep the order of the "UsageData" array.
        seasonalDataSet.add(usageSeasonaldataset);
    }

    /**
     * Builds one monthly record. Month, Year and TotalValue are always set, to "" when missing,
     * while the statistic, allocation, demand and high-usage fields are set only when their key is
     * present.
     */
    private void addMonthlyData(JSONObject obj) {
        UsageMonthlydataset usageMonthlydataset = new UsageMonthlydataset();

        String Month = obj.optString("Month");
        if (!Month.toString().equals("null"))
            usageMonthlydataset.setMonth(Month);
        String Year = obj.optString("Year");
        if (!Year.toString().equals("null"))
            usageMonthlydataset.setYear(Year);
        String TotalValue = obj.optString("TotalValue");
        if (!TotalValue.toString().equals("null"))
            usageMonthlydataset.setTotalValue(TotalValue);

        if(obj.has("AVERAGE")){
            if (!obj.optString("AVERAGE").toString().equals("null"))
                usageMonthlydataset.setAverage(obj.optString("AVERAGE"));
        }
        if(obj.has("HIGHEST")){
            if (!obj.optString("HIGHEST").toString().equals("null"))
                usageMonthlydataset.setHighest(obj.optString("HIGHEST"));
        }
        if(obj.has("AllocationValue")){
            if (!obj.optString("AllocationValue").toString().equals("null"))
                usageMonthlydataset.setAllocationValue(obj.optString("AllocationValue"));
        }
        if(obj.has("DemandValue")){
            if (!obj.optString("DemandValue").toString().equals("null"))
                usageMonthlydataset.setDemandValue(obj.optString("DemandValue"));
        }
        if(obj.has("HighUsage")){
            if (!obj.optString("HighUsage").toString().equals("null"))
                usageMonthlydataset.setHighUsage(obj.optString("HighUsage"));
        }


        // Appended in array order, so index i of the list matches element i of "UsageData".
        monthlyDataSet.add(usageMonthlydataset);
    }

    /**
     * Builds one hourly record. UsageDate becomes the date of reading, and every key except
     * AVERAGE, HIGHEST, DemandValue and HighUsage is read without has(), so absent weather keys
     * are stored as "".
     */
    private void addHourlyData(JSONObject obj) {
        UsageHourlydataset usageHourlydataset = new UsageHourlydataset();

        String DateOfReading = obj.optString("UsageDate");
        if (!DateOfReading.toString().equals("null"))
            usageHourlydataset.setDateOfReading(DateOfReading);
        String Hourly = obj.optString("Hourly");
        if (!Hourly.toString().equals("null"))
            usageHourlydataset.setHourly(Hourly);

        String Unit = obj.optString("Unit");
        if (!Unit.toString().equals("null"))
            usageHourlydataset.setUnit(Unit);

        String TotalValue = obj.optString("TotalValue");
        if (!TotalValue.toString().equals("null"))
            usageHourlydataset.setTotalValue(TotalValue);

        String Low_fahrenheit = obj.optString("Low_fahrenheit");
        if (!Low_fahrenheit.toString().equals("null"))
            usageHourlydataset.setLow_fahrenheit(Low_fahrenheit);

        String Maxhumidity = obj.optString("Maxhumidity");
        if (!Maxhumidity.toString().equals("null"))
            usageHourlydataset.setMaxhumidity(Maxhumidity);

        String High_fahrenheit = obj.optString("High_fahrenheit");
        if (!High_fahrenheit.toString().equals("null"))
            usageHourlydataset.setHigh_fahrenheit(High_fahrenheit);

        String Minhumidity = obj.optString("Minhumidity");
        if (!Minhumidity.toString().equals("null"))
            usageHourlydataset.setMinhumidity(Minhumidity);

        String Icon = obj.optString("Icon");
        if (!Icon.toString().equals("null"))
            usageHourlydataset.setIcon(Icon);

        String Icon_url = obj.optString("Icon_url");
        if (!Icon_url.toString().equals("null"))
            usageHourlydataset.setIcon_url(Icon_url);
        String Avehumidity = obj.optString("Avehumidity");
        if (!Avehumidity.toString().equals("null"))
            usageHourlydataset.setAvehumidity(Avehumidity);

        String IsWeatherEnable = obj.optString("IsWeatherEnable");
        if (!IsWeatherEnable.toString().equals("null"))
            usageHourlydataset.setIsWeatherEnable(IsWeatherEnable);

        // These four keys are guarded, so when a key is absent its setter is never called.
        if(obj.has("AVERAGE")){
            String average=obj.optString("AVERAGE");
            if (!average.toString().equals("null"))
                usageHourlydataset.setAverage(average);
        }
        if(obj.has("HIGHEST")){
            String highest=obj.optString("HIGHEST");
            if (!highest.toString().equals("null"))
                usageHourlydataset.setHighest(highest);
        }
        if(obj.has("DemandValue")){
            String demandValue = obj.optString("DemandValue");
            if (!demandValue.toString().equals("null"))
                usageHourlydataset.setDemandValue(demandValue);
        }
        if(obj.has("HighUsage")){
            String HighUsage = obj.optString("HighUsage");
            if (!HighUsage.toString().equals("null"))
                usageHourlydataset.setHighUsage(HighUsage);
        }

        // Only reached after parseResponse has created hourlyDataSet.
        hourlyDataSet.add(usageHourlydataset);
    }

    /**
     * Chooses which add method parseResponse runs and which list receives the records.
     */
    public enum UsageType {
        HOURLY, MONTHLY, SEASONAL, DAILY, MINUTE
    }

    /**
     * Returns the static list itself. The next parseResponse call on any instance points the field
     * at a new list or at null, and a list already handed out keeps its contents.
     */
    public ArrayList<UsageHourlydataset> getHourlyDataSet() {
        return hourlyDataSet;
    }

    public ArrayList<UsageDailydataset> getDailyDataSet() {
        return dailyDataSet;
    }

    public ArrayList<UsageMonthlydataset> getMonthlyDataSet() {
        return monthlyDataSet;
    }

    public ArrayList<UsageSeasonaldataset> getSeasonalDataSet() {
        return seasonalDataSet;
    }

    /**
     * Filled only for MINUTE, either by addMinuteData or, when "UsageData" is empty, with a single
     * FromDate/ToDate record.
     */
    public ArrayList<UsageMinutesdataset> getUsageMinuteData() {
        return usageMinuteData;
    }
}
