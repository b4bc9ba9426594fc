/*
 * Reads one plan name per utility (power, gas, water and electric vehicle) from a JSONObject in
 * the constructor and exposes them read-only.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

/**
 * The customer's current rate plans, one per utility, from the first element of the rate
 * analysis answer ("json1"[0]).
 */
public class CurrentPlan {

    private String PowerPlanName = "";
    private String GasPlanName = "";
    private String WaterPlanName = "";
    private String ElectricVehiclePlanName = "";

    /**
     * optString gives the empty string for a missing key, so a utility the customer has no plan
     * for reads as "" instead of throwing; a null plan would throw here.
     */
    public CurrentPlan(JSONObject plan) {
        PowerPlanName = plan.optString("PowerPlanName");
        GasPlanName = plan.optString("GasPlanName");
        WaterPlanName = plan.optString("WaterPlanName");
        ElectricVehiclePlanName = plan.optString("ElectricVehiclePlanName");
    }

    public String getPowerPlanName() {
        return PowerPlanName;
    }

    public String getGasPlanName() {
        return GasPlanName;
    }

    public String getWaterPlanName() {
        return WaterPlanName;
    }

    public String getElectricVehiclePlanName() {
        return ElectricVehiclePlanName;
    }
}
