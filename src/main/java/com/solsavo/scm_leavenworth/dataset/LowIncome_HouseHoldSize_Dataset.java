/*
 * Holds one household-size choice with its ID, both null until set, plus a flag marking whether
 * that choice is picked.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_HouseHoldSize_Dataset {

    public String getHouseholdSize() {
        return HouseholdSize;
    }

    public void setHouseholdSize(String householdSize) {
        HouseholdSize = householdSize;
    }

    public String HouseholdSize;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String ID;

    /**
     * Package-private and false by default; the method that shares its name is legal because Java
     * keeps fields and methods apart.
     */
    boolean isObjectSelected;

    public boolean isObjectSelected() {
        return isObjectSelected;
    }

    public void setObjectSelected(boolean objectSelected) {
        isObjectSelected = objectSelected;
    }

}
