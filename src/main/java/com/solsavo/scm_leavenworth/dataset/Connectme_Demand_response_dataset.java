/*
 * Carries the demand response program's title, description, contact name, mailing address, email,
 * phone and promotion disclaimer as ten string fields set one by one. Every field starts as the
 * empty string, so a field the answer left out reads as empty rather than null.
 */
package com.solsavo.scm_leavenworth.dataset;

/**
 * The demand response program details shown by ConnectMeProgramFragment, from
 * Connectme_Demandresponse_handler.
 */
public class Connectme_Demand_response_dataset {

    private String City = "";
    private String ContactName = "";
    private String Description = "";
    private String EmailId = "";
    /**
     * City, State and Zip are separate fields, so a full address is MailingAddress together with
     * those three.
     */
    private String MailingAddress = "";
    private String State = "";
    private String Title = "";
    private String Zip = "";
    /**
     * Phone is free text; the setter stores whatever it is given, with no format check.
     */
    private String Phone = "";
    private String PromotionDisclaimer = "";

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMailingAddress() {
        return MailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        MailingAddress = mailingAddress;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPromotionDisclaimer(String promotionDisclaimer) {
        PromotionDisclaimer = promotionDisclaimer;
    }
}
