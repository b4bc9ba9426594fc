/*
 * Holds one language choice as a code, a name and a description, all strings that start empty,
 * with accessors that store and return values unchanged and do no format check on the code.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Setting_Laguage_Dataset {

    public String LanguageCode = "", LanguageName = "",LanguageDescription="";

    public String getLanguageDescription() {
        return LanguageDescription;
    }

    public void setLanguageDescription(String languageDescription) {
        LanguageDescription = languageDescription;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }
}
