/*
 * Holds one typical-monthly-energy-bill option as text with its ID, both null until set, plus a
 * selected flag that starts false.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_MonthlyBills_Dataset
{
    public String TypicalMonthlyEnergyBills;

    public String getTypicalMonthlyEnergyBills() {
        return TypicalMonthlyEnergyBills;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String ID;

    /**
     * The this. prefix is needed because the parameter shadows the field of the same name.
     */
    public void setTypicalMonthlyEnergyBills(String TypicalMonthlyEnergyBills)
    {
        this.TypicalMonthlyEnergyBills = TypicalMonthlyEnergyBills;
    }


    boolean isObjectSelected;

    public boolean isObjectSelected() {
        return isObjectSelected;
    }

    public void setObjectSelected(boolean objectSelected) {
        isObjectSelected = objectSelected;
    }

}
