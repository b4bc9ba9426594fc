package com.solsavo.scm_leavenworth.dataset;

/**
 * One charge line of a bill: its header name (Key) and amount (Value). Billingparser fills
 * it with setters; HistoryHandler builds it with Gson from objects with "Key" and "Value".
 */
public class Billing_detail_dataset {

    private String Key = "";
    private String Value = "";

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
