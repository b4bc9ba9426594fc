/*
 * Pairs a car identifier with its display name; both start as empty strings and the accessors pass
 * values straight through.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Seeting_Cardetail_list_Dataset {

    public String CarId = "", CarName = "";


    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }
}
