package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

/**
 * One rate plan the customer can compare with, built from an element of the rate analysis
 * answer ("json1"[1]). The JSON itself is kept: it is handed on to the compare screen, which
 * builds a CompareList from it again.
 */
public class CompareList {

    /**
     * The same object passed in, not a copy, so later changes to that JSON show through
     * getJsonObject.
     */
    private JSONObject jsonObject;
    private String PlanId = "";
    private String PlanName = "";
    private String Description = "";

    /**
     * optString gives "" for a key the plan lacks, so the getters never return null. A null plan
     * throws NullPointerException here.
     */
    public CompareList(JSONObject plan) {
        jsonObject = plan;
        PlanId = plan.optString("PlanId");
        PlanName = plan.optString("PlanName");
        Description = plan.optString("Description");
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getPlanId() {
        return PlanId;
    }

    public String getPlanName() {
        return PlanName;
    }

    public String getDescription() {
        return Description;
    }
}
