/*
 * Builds one thermostat dataset per entry of the thermostatList found in the first element of the
 * GetThermostatMobResult array. For each thermostat, setParserObjIntoObj stores its settings and
 * runtime objects, its weather forecasts, its devices array and a formatted location. It then
 * picks a fan value and an event duration, taken from "auto" events if there are any and otherwise
 * from the program's current climate. Results go to a static list that each constructor call
 * replaces and that fetchJobsList returns. Any JSONException stops the whole parse, and
 * thermostats added before it stay in the list.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.util.Log;

import com.solsavo.scm_leavenworth.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eobee_thermostathandler {

	JSONObject wholedata = null;
    /**
     * This is instance state that persists between calls. It is assigned only when the result is
     * not "null", and the loop below runs over whatever it holds. On a first call with a "null"
     * result it stays null and nothing is added.
     */
    JSONArray ecobee_thermolistdetailaraay = null;
    Ecobee_thermostatdataset EcobeethermostatObject = null;
    DataEncryptDecrypt dataDecrpyt;
	
	
    private static ArrayList<Ecobee_thermostatdataset> thermostateList;
    /**
     * Replaces the shared static list, discarding results from any earlier handler instance.
     */
    public Eobee_thermostathandler() {
    	thermostateList = new ArrayList<Ecobee_thermostatdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
    }


    public void setParserObjIntoObj(String response) {
        try {
            wholedata = new JSONObject(response);
            String wholeresult = wholedata.optString("GetThermostatMobResult");
            if(!wholeresult.equalsIgnoreCase("null")){
				try {
					System.out.println("wholeresult : " +wholeresult);
				}catch(Throwable t)
				{ t.printStackTrace();}
				ecobee_thermolistdetailaraay =new JSONArray(wholeresult).getJSONObject(0).getJSONArray("thermostatList");
            }
            if(ecobee_thermolistdetailaraay != null ){
                
				for (int i = 0; i < ecobee_thermolistdetailaraay.length(); i++) {
				 EcobeethermostatObject = new Ecobee_thermostatdataset();
				
				// settings is read as text and parsed again. A thermostat without it gives an
				// empty string, which new JSONObject rejects, aborting the parse.
				if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("settings").toString().equals(null)) {

                    JSONObject thermostatSettingObject = new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("settings").toString());
						Log.d("ecobe","setting value"+thermostatSettingObject.optString("hvacMode"));
						EcobeethermostatObject.setThermostatSettings(thermostatSettingObject);
				}
				
				if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("runtime").toString().equals(null)) {

					JSONObject thermostatRuntimeObject = new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("runtime").toString());
					Log.d("ecobe","setting value"+thermostatRuntimeObject.optString("desiredHeat"));               
						EcobeethermostatObject.setThermostatRuntime(thermostatRuntimeObject);
					}
				
				if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("weather").toString().equals(null)) {
                        String thermostatWeatherObject = ecobee_thermolistdetailaraay.getJSONObject(i).optString("weather").toString();
						JSONObject weatherObject = new JSONObject(thermostatWeatherObject);
						// Only the forecasts array is kept. A weather object without forecasts
						// makes getJSONArray throw.
						JSONArray forecastsObject = weatherObject.getJSONArray("forecasts");
				

					EcobeethermostatObject.setThermostatWeather(forecastsObject);
				}
				
                if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("devices").toString().equals(null)) {
                  // Rebuilding from toString gives the dataset its own JSONArray instance,
                  // separate from the parsed thermostat.
                  JSONArray devicearray = new JSONArray(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("devices").toString());
				 
				EcobeethermostatObject.setThermostatdevices(devicearray);
                }
				
				if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("location").toString().equals(null)) {
					 JSONObject jObject = new JSONObject(ecobee_thermolistdetailaraay.getJSONObject(i).optString("location").toString());
					
					// Joined as city, province or state and postal code with comma separators.
					// Missing parts become empty strings, so a location with only a city reads
					// "city, , ".
					String location = jObject.optString("city") +", " +jObject.optString("provinceState")+", "+ jObject.optString("postalCode");							
					EcobeethermostatObject.setLocationname(location);
				}
				

				if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("events").toString().equals(null)) {


					// getJSONArray throws if events is absent, so a thermostat without it stops
					// the parse before it is added.
					JSONArray eventlist = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events");
					// Set once any event named auto is seen; it decides whether the program
					// climate fallback below runs.
					boolean flag = false;
						
					if(eventlist.length() > 0) {
						for (int j = 0; j < eventlist.length(); j++) {
							
							// Every auto event overwrites the fan and duration, so with several
							// auto events the last one wins.
							if(eventlist.getJSONObject(j).optString("name").equalsIgnoreCase("auto"))
							{
								EcobeethermostatObject.setEvent_fan(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("fan"));
								// An end time of midnight is recorded as a duration of "0" without
								// parsing any dates.
								if(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("endTime").equalsIgnoreCase("00:00:00"))	
								{
									EcobeethermostatObject.setEvent_timediff("0");
								}else
								{
									String startorderdate = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("startDate");		                               
									String starorderTime = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("startTime");		                               
									String endorderdate = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("endDate");
									String endorderTime = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONArray("events").getJSONObject(j).optString("endTime");
		                                
									 // Date and time are joined with a space to match this
									 // pattern. A parse failure leaves d1 or d2 null and the
									 // duration unset.
									 SimpleDateFormat ourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");										 
										Date d1 = null;
										Date d2 = null;

										try {
										    d1 = ourFormat.parse(startorderdate +" "+starorderTime);
										    d2 = ourFormat.parse(endorderdate +" "+endorderTime);

										} catch (ParseException e) {
										    e.printStackTrace();
										}

										System.out.println("start date/time : " + d1);
										System.out.println("end date/time : " + d2);
										if (d1 != null && d2 != null) {
										// Whole hours between the event's start and end
										long diff = d1.getTime();
										long diff1 = d2.getTime();
										long twoDatesInMilliseconds = diff1 - diff;
										System.out.println("hours :"+twoDatesInMilliseconds / (60 * 60 * 1000));
										// Integer division truncates: a start of 08:00:00 and an
										// end of 13:30:00 on the same date differ by 19,800,000
										// ms, which gives "5".
										String hours = twoDatesInMilliseconds /((60)*(60*1000))+"";
										EcobeethermostatObject.setEvent_timediff(hours);
										}
								}
							
							flag = true;	
							}
							
														
						}
						
						
					} else {
                    	// An empty events array records "2" as the duration. The fallback below
                    	// still runs because flag stays false.
                    	EcobeethermostatObject.setEvent_timediff("2");		
                    }
					
					// Runs only when no auto event was found, whether the array was empty or held
					// only other events.
					if(!flag)
						{
						// getJSONObject("program") throws if program is missing, which ends the
						// parse.
						if (!ecobee_thermolistdetailaraay.getJSONObject(i).optString("program").toString().equals(null)) {

							// The fan is the heatFan of the climate whose climateRef is
							// currentClimateRef (wakeup, home, away or sleep), wherever it sits in
							// climates.
							String currentClimateRefValue = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("currentClimateRef");

							EcobeethermostatObject.setProgram_currentClimateRef(ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("currentClimateRef"));

							// The four branches are identical apart from the accepted value, and
							// any other currentClimateRef leaves the fan unset by this fallback.
							// Within climates, a later matching climateRef overwrites an earlier
							// one.
							if(currentClimateRefValue.equalsIgnoreCase("wakeup"))
							{
								if (!ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("climates").toString().equals(null)) {

									JSONArray programwakeupArray = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
									for (int k = 0; k < programwakeupArray.length(); k++)
										if (programwakeupArray.getJSONObject(k).optString("climateRef").equalsIgnoreCase(currentClimateRefValue))
											EcobeethermostatObject.setEvent_fan(programwakeupArray.getJSONObject(k).optString("heatFan"));
								}
								
							}else
								if(currentClimateRefValue.equalsIgnoreCase("home"))
								{
									if (!ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("climates").toString().equals(null)) {

										JSONArray programHomeArray = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
										for (int k = 0; k < programHomeArray.length(); k++)
											if (programHomeArray.getJSONObject(k).optString("climateRef").equalsIgnoreCase(currentClimateRefValue))
												EcobeethermostatObject.setEvent_fan(programHomeArray.getJSONObject(k).optString("heatFan"));
									}	
								}else
									if(currentClimateRefValue.equalsIgnoreCase("away"))
									{
										if (!ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("climates").toString().equals(null)) {
											
											JSONArray programAwayArray = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
											for (int k = 0; k < programAwayArray.length(); k++)
												if (programAwayArray.getJSONObject(k).optString("climateRef").equalsIgnoreCase(currentClimateRefValue))
													EcobeethermostatObject.setEvent_fan(programAwayArray.getJSONObject(k).optString("heatFan"));	
										}
									}else
										if(currentClimateRefValue.equalsIgnoreCase("sleep"))
										{
											if (!ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").optString("climates").toString().equals(null)) {
											
											
											JSONArray programSleepArray = ecobee_thermolistdetailaraay.getJSONObject(i).getJSONObject("program").getJSONArray("climates");
											for (int k = 0; k < programSleepArray.length(); k++)
												if (programSleepArray.getJSONObject(k).optString("climateRef").equalsIgnoreCase(currentClimateRefValue))
													EcobeethermostatObject.setEvent_fan(programSleepArray.getJSONObject(k).optString("heatFan"));
											}
										}
							
							
						}
						}
					
					
				}
				// Added after all fields are filled. A JSONException earlier in this iteration
				// skips this add and every later thermostat.
				thermostateList.add(EcobeethermostatObject);
				}
            
            }
			
			
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public ArrayList<Ecobee_thermostatdataset> fetchJobsList() {
        return thermostateList;
    }

}
