/*
 * Reads GPS latitude or longitude from a photo's EXIF data and returns it as signed decimal
 * degrees in a string. getExifTag picks the coordinate by a case-insensitive key name, then
 * convertToDegree turns the EXIF degrees, minutes and seconds rationals into one number.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.media.ExifInterface;

public class GetImageDetails {


    /**
     * Holds the last latitude computed by any call, shared by all callers.
     */
    static float Latitude;

    static float Longitude;



    public static String getExifTag(ExifInterface ei, String keyExif) {


        String exifTag = "";
        if (keyExif.equalsIgnoreCase("TAG_GPS_LATITUDE")) {

            String LATITUDE = ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String LATITUDE_REF = ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);

            // If a value or its reference is missing, or the key matches neither name, an empty
            // string is returned; any reference other than N is treated as south and negated.
            if ((LATITUDE != null) && (LATITUDE_REF != null)) {

                if (LATITUDE_REF.equals("N")) {
                    Latitude = convertToDegree(LATITUDE);
                } else {
                    Latitude = 0 - convertToDegree(LATITUDE);
                }

                exifTag = String.valueOf(Latitude);
            }
        } else if (keyExif.equalsIgnoreCase("TAG_GPS_LONGITUDE")) {

            String LONGITUDE = ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String LONGITUDE_REF = ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            if ((LONGITUDE != null) && (LONGITUDE_REF != null)) {

                if (LONGITUDE_REF.equals("E")) {
                    Longitude = convertToDegree(LONGITUDE);

                } else {
                    Longitude = 0 - convertToDegree(LONGITUDE);

                }
                exifTag = String.valueOf(Longitude);
            }
        }


        return exifTag;
    }


    private static Float convertToDegree(String stringDMS) {
        Float result = null;
        // Expects three num/den rationals separated by commas, so 40/1,26/1,4614/100 gives 40 +
        // 26/60 + 46.14/3600, about 40.4462; fewer parts or non-numeric text throw.
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double d0 = Double.valueOf(stringD[0]);
        Double d1 = Double.valueOf(stringD[1]);
        Double D = d0 / d1;

        String[] stringM = DMS[1].split("/", 2);
        Double m0 = Double.valueOf(stringM[0]);
        Double m1 = Double.valueOf(stringM[1]);
        Double M = m0 / m1;

        String[] stringS = DMS[2].split("/", 2);
        Double s0 = Double.valueOf(stringS[0]);
        Double s1 = Double.valueOf(stringS[1]);
        Double S = s0 / s1;

        result = (float) (D + (M / 60) + (S / 3600));

        System.out.println("GPS result : " + result);

        return result;
    }

}
