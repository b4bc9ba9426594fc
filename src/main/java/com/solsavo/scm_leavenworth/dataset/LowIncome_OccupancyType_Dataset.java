/*
 * Holds one occupancy type and its ID as public strings, both null until set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_OccupancyType_Dataset {

    public String OccupancyType;

    public String getOccupancyType() {
        return OccupancyType;
    }

    public void setOccupancyType(String occupancyType) {
        OccupancyType = occupancyType;
    }

    public String getID()
    {
        return ID;
    }

    /**
     * The this. prefix is required because the parameter shadows the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String ID;
}
