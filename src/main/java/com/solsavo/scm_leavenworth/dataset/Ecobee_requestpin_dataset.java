/*
 * Holds the five string values of a PIN request answer, Code, EcobeePin, Expires_in, Interval and
 * Scope, each starting empty; only the first three have getters.
 */
package com.solsavo.scm_leavenworth.dataset;

/**
 * The Ecobee PIN request answer, as Ecobee_requestpin_handler reads it.
 */
public class Ecobee_requestpin_dataset {

    private String Code = "";
    private String EcobeePin = "";
    /**
     * Expires_in is a string, so any arithmetic on it needs parsing by the caller.
     */
    private String Expires_in = "";
    private String Interval = "";
    private String Scope = "";

    public String getCode() {
        return Code;
    }

    public String getEcobeePin() {
        return EcobeePin;
    }

    public String getExpires_in() {
        return Expires_in;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setEcobeePin(String ecobeePin) {
        EcobeePin = ecobeePin;
    }

    public void setExpires_in(String expires_in) {
        Expires_in = expires_in;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }

    public void setScope(String scope) {
        Scope = scope;
    }
}
