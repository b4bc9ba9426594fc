/*
 * Turns a weather service response into a list of daily Whetherinfodataset records.
 * setParserObjIntoObj reads the text under "GetWeatherCityNameMobResult", parses it as a JSON
 * array and takes the "list" array of that array's first object. For each list entry after the
 * first, it fills a record with a formatted date, minimum and maximum temperatures converted to
 * Fahrenheit, humidity and icon code, then appends the record. fetchWeatherList hands back the
 * accumulated list, which is static: all instances share it, each constructor call replaces it
 * with an empty one, and repeated parses keep appending to it.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.Whetherinfodataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHandler {
	/**
	 * Every constructor call replaces this shared list with an empty one, so building a new
	 * handler drops the records an earlier handler collected.
	 */
	private static ArrayList<Whetherinfodataset> weatherList;
	JSONArray weatherResult=null;
	JSONObject wholedata=null;
	Whetherinfodataset weatherObject=null;
	
	DataEncryptDecrypt dataDecrpyt;
	public WeatherHandler() {
		weatherList=new ArrayList<Whetherinfodataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}
	
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			wholedata=new JSONObject(wholeresult);
			
			// Only the literal text "null" is filtered here. A missing key gives an empty string,
			// which makes the JSONArray constructor below throw; the outer catch prints that
			// exception.
			String weatherresult=wholedata.optString("GetWeatherCityNameMobResult");
			if(!weatherresult.equalsIgnoreCase("null"))
			{
				try {
					System.out.println("wholeresult : " + weatherresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!weatherresult.equalsIgnoreCase("null")) {
					JSONArray weatherResult=new JSONArray(weatherresult);

					// Only the first element's "list" array is read; a missing first element
					// leaves no list to parse.
					weatherResult=weatherResult.optJSONObject(0)!=null?weatherResult.optJSONObject(0).optJSONArray("list"):null;
					// Starts at index 1, skipping the first entry of the list
                    if (weatherResult != null && weatherResult.length() > 0 ) {
                        for(int i=1;i<weatherResult.length();i++)
                        {
                            weatherObject=new Whetherinfodataset();
                            if(!weatherResult.getJSONObject(i).optString("dt").toString().equals(null))
                            {
                                String unixSeconds = weatherResult.getJSONObject(i).optString("dt");
                                try
                                {
                                    System.out.println("second to convert:"+unixSeconds);
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    // "dt" holds seconds since the epoch, so it is scaled to
                                    // milliseconds: "1500" becomes 1500000L. A non-numeric value
                                    // throws NumberFormatException, which the empty catch
                                    // swallows, and the record then has no date.
                                    Date d = new Date(Long.parseLong(unixSeconds)*1000L);
                                    String date=sdf.format(d);
                                    System.out.println("date of weather after:>>>>>>>>>>>>>>>>>> "+date);
                                    weatherObject.setDate(date);
                                }catch (Exception e){

                                }
                            }

                            String min=	weatherResult.optJSONObject(i).optJSONObject("temp").optString("min");
                            // An empty string, which optString returns for a missing key, skips
                            // the conversion and leaves the minimum unset.
                            if(!min.equals(null) && !min.equalsIgnoreCase("")){
                                // Kelvin to Fahrenheit
                                double fahrenheit = ( (Float.parseFloat(min)*9.0)/5.0 ) - 459.67;
                                // The "#0.00" pattern keeps two decimals and at least one integer
                                // digit. A "min" of 300 gives 540 - 459.67 = 80.33, shown as
                                // "80.33". A "min" of 255.5 gives 0.23, shown as "0.23".
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String mini = df.format(fahrenheit);
                                weatherObject.setMin(""+mini);
                            }
                            String max=	weatherResult.optJSONObject(i).optJSONObject("temp").optString("max");
                            if(!max.equals(null) && !max.equalsIgnoreCase("")){
                                double fahrenheit = ((Float.parseFloat(max)*9.0)/5.0) - 459.67;
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String maxi = df.format(fahrenheit);
                                weatherObject.setMax(""+maxi);
                            }
                            if(!weatherResult.getJSONObject(i).optString("humidity").toString().equals(null))
                            {
                                weatherObject.setHumidity(weatherResult.getJSONObject(i).optString("humidity"));
                            }
                            // The icon comes from the first object of the entry's "weather" array.
                            String icon=weatherResult.optJSONObject(i).optJSONArray("weather").optJSONObject(0).optString("icon");
                            if(!icon.equals(null))
                            {
                                weatherObject.setIcon(icon);
                            }
                            weatherList.add(weatherObject);
                        }
                    }
				}
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared list itself, so later parses by any instance add to what the caller
	 * holds.
	 */
	public ArrayList<Whetherinfodataset> fetchWeatherList() {

		return weatherList;
	}


	
}
