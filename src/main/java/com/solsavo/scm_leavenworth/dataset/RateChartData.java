/*
 * Reads Consumed, MOD and YOD from one JSON object into strings that have getters but no setters.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

public class RateChartData {

    String Consumed = "", MOD = "", YOD = "";

    public RateChartData(JSONObject tempRateData1) {
        // A null argument becomes an empty object, and optString gives "" for absent keys. So
        // {"Consumed":"40"} yields Consumed "40", MOD "" and YOD "".
        if (tempRateData1 == null) {
            tempRateData1 = new JSONObject();
        }
        Consumed = tempRateData1.optString("Consumed");
        MOD = tempRateData1.optString("MOD");
        YOD = tempRateData1.optString("YOD");
    }

    public String getConsumed() {
        return Consumed;
    }

    public String getMOD() {
        return MOD;
    }

    public String getYOD() {
        return YOD;
    }
}
