/*
 * Holds one UI label record, keyed by control ids and a language code, with its text, title,
 * placeholder, error message, module id and last-updated value. Every field is a public String
 * that starts as "" and is exposed through getters and setters with no conversion. Nothing here
 * checks that the ids are unique or looks anything up.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Labeldataset {

	public String ControlGuId = "";
	public String ControlId = "";
	public String ControlPlaceHolder = "";
    public String ControlText = "";
	public String ControlTitle = "";
	/**
	 * The language code is stored as given and never validated. Two records with the same control
	 * id but different codes are separate objects here.
	 */
	public String LanguageCode = "";
	public String ModuleGuId ="";
    public String ErrorMessage ="";
    /**
     * Kept as text; no date parsing or comparison takes place in this class.
     */
    public String LastUpdated ="";

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Assigned directly; null is accepted and replaces the "" default.
     */
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getControlGuId() {
        return ControlGuId;
    }

    public void setControlGuId(String controlGuId) {
        ControlGuId = controlGuId;
    }

    public String getControlId() {
        return ControlId;
    }

    public void setControlId(String controlId) {
        ControlId = controlId;
    }

    public String getControlPlaceHolder() {
        return ControlPlaceHolder;
    }

    public void setControlPlaceHolder(String controlPlaceHolder) {
        ControlPlaceHolder = controlPlaceHolder;
    }

    public String getControlText() {
        return ControlText;
    }

    public void setControlText(String controlText) {
        ControlText = controlText;
    }

    public String getControlTitle() {
        return ControlTitle;
    }

    public void setControlTitle(String controlTitle) {
        ControlTitle = controlTitle;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getModuleGuId() {
        return ModuleGuId;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }
}
