/*
 * Holds one city as an id and name pair; both are Strings that start as "" and are accessed
 * through plain getters and setters.
 */
package com.solsavo.scm_leavenworth.dataset;

public class GetCity_dataset {

    public String CityId = "";
    public String CityName = "";

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
