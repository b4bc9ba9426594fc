/*
 * Static converters between UTC and the device's default time zone for date strings, plus helpers
 * for the current date; none of them keep state. Inputs and outputs are plain strings, mostly in
 * MM/dd/yyyy form.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalTimeZone {
    /**
     * Appends " GMT" so the Date(String) constructor reads the value as UTC, then formats it in
     * the device zone with the caller's pattern. Any exception, including unparseable input,
     * returns "".
     */
    public static String getLocalTimefromUTCString(String dateUTC,String format){
        String LocalTime="";
        try{
            dateUTC = dateUTC.concat(" GMT");
            Log.d("getLocalTimefromUTCString", "input time ->" + dateUTC);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss 'GMT'", Locale.US);
            formatter.setTimeZone(   TimeZone.getTimeZone("Etc/UTC") );

            System.out.println("timestamp after formatting " + dateUTC);
            System.out.println("TimeZone.getDefault() " + TimeZone.getDefault());
            SimpleDateFormat formatter1 = new SimpleDateFormat(format);
            formatter1.setTimeZone(TimeZone.getDefault());
            long epoch = System.currentTimeMillis();
            Date date1=new Date(epoch);
            Date date2 = new Date(dateUTC);
            System.out.println("timezone offset  "  + TimeZone.getDefault().getOffset(date1.getTime()));
            LocalTime = formatter1.format(date2);
            System.out.println("Local time " + LocalTime);
            System.out.println("GMT time " + dateUTC);
        }
        catch (Exception e){
            return "";
        }
        return LocalTime;
    }

    /**
     * Parses MM/dd/yyyy as local midnight and formats that instant as a UTC date, so east of UTC
     * the result is the previous day: at UTC+5:30, local midnight is 18:30 UTC the day before.
     * Unparseable input leaves GMTInDate null, and the later format call then throws.
     */
    public static String getGMTTimefromLocal(String date){
        Date GMTInDate = null;
        String inputDateStr;
        Log.d("getGMTTimefromLocal", "input time ->" + date);
        SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        formatter2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        formatter1.setTimeZone(   TimeZone.getTimeZone("Etc/UTC") );
        try {
            String currentdate= date;
            GMTInDate = formatter2.parse(currentdate);
            System.out.println(GMTInDate);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }

        // Convert Date to String in Local Time
        inputDateStr = formatter2.format(GMTInDate);

        try {
            formatter2.parse(inputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String gmt = formatter1.format(GMTInDate);
        System.out.println("GMT time " + gmt);
        System.out.println("Local time " + inputDateStr);
        return  gmt;
    }

    /**
     * Today's date in UTC, which can differ from getCurrentLocaltime near midnight.
     */
    public static String getCurrenttimeInGmt() {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->"+sdf.format(new Date()));
        return sdf.format(new Date());
    }
    public static String getCurrentLocaltime() {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        sdf.setTimeZone(TimeZone.getDefault());
        System.out.println("current local time ->"+sdf.format(new Date()));
        return sdf.format(new Date());
    }
}
