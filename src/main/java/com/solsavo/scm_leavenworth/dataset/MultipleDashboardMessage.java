/*
 * Reads one dashboard setting from a JSON object; outside its package, only the constructor fills
 * these fields.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

public class MultipleDashboardMessage {
    String SettingId;
    String UtilityId;
    String Name;
    boolean Value;

    public MultipleDashboardMessage(JSONObject Jobject) {
        // A null object becomes an empty one, so every optString below returns "" and Value ends
        // up false instead of throwing.
        if(Jobject==null)
            Jobject=new JSONObject();
        this.SettingId = Jobject.optString("SettingId");
        this.UtilityId =Jobject.optString("UtilityId");
        this.Name =Jobject.optString("Name");
        // Value is true when the text contains "true". For example, "true" or a JSON boolean true
        // gives true, while "True", "false" or a missing key gives false, since contains is
        // case-sensitive.
        this.Value =Jobject.optString("Value").contains("true");
    }

    public String getSettingId() {
        return SettingId;
    }

    public String getUtilityId() {
        return UtilityId;
    }

    public String getName() {
        return Name;
    }

    public boolean isValue() {
        return Value;
    }
}
