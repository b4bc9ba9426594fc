/*
 * Holds one marketing preference for an account: its ID, name, account number and enabled state,
 * all public strings that start empty.
 */
package com.solsavo.scm_leavenworth.dataset;

public class MarketPref_dataset
{
    public String PreferenceId = "";
    public String PreferenceName = "";
    public String AccountNumber ="";
    /**
     * IsEnabled is text rather than a boolean, so whatever decides on or off must compare the
     * stored string itself.
     */
    public String IsEnabled = "";

    public String getPreferenceId() {
        return PreferenceId;
    }

    public void setPreferenceId(String preferenceId)
    {
        this.PreferenceId = preferenceId;
    }

    public String getPreferenceName() {
        return PreferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.PreferenceName = preferenceName;
    }

    public String getAccountNumber() {

        return AccountNumber;
    }

    /**
     * Setters store null as given, which replaces the "" default.
     */
    public void setAccountNumber(String accountNumber)
    {

        AccountNumber = accountNumber;
    }

    public String getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        IsEnabled = isEnabled;
    }
}
