/*
 * Holds one utility provider's name and ID as public strings, null until set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_UtilityProvider_Dataset {
    public String UtilityProviderName;

    public String getUtilityProviderName() {
        return UtilityProviderName;
    }

    public void setUtilityProviderName(String utilityProviderName)
    {
        UtilityProviderName = utilityProviderName;
    }

    public String getID() {
        return ID;
    }

    /**
     * The this. prefix keeps the assignment from targeting the shadowing parameter.
     */
    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String ID;

}
