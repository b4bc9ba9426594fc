package com.solsavo.scm_leavenworth.dataset;

/**
 * One device (id and name) attached to an Ecobee thermostat.
 */
public class Ecobee_thermostatDevicesdataset {

    /**
     * Both values start as "", so a device with no name set shows as empty text, not null.
     */
    private String Devicename = "";
    private String Deviceid = "";

    public String getDevicename() {
        return Devicename;
    }

    public void setDevicename(String devicename) {
        Devicename = devicename;
    }

    public void setDeviceid(String deviceid) {
        Deviceid = deviceid;
    }
}
