/*
 * Holds the Connect Me screen's contact details as plain get/set fields, plus two lists, outage
 * types and topics, that a reader fills and a screen later reads back. Each string field starts as
 * the empty string and each list as an empty ArrayList, so a getter returns a non-null value until
 * a setter is handed null.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

/**
 * The contact details of the Connect Me screen with its topic and outage type lists, as
 * ConnectMeHandler reads them.
 */
public class ConnectMeDataset {

    private String BusinessPhone = "";
    private String EmailID = "";
    private String FirstName = "";
    private String LastName = "";
    /**
     * The getter hands out this same list object, not a copy, so adding to what getOutageList
     * returns changes this dataset; setOutageList swaps the whole reference.
     */
    private ArrayList<Outage_Type_Dataset> OutageList = new ArrayList<>();
    /**
     * An int, so an account number that was never set reads as 0 rather than as empty.
     */
    private int AccountNo;
    private String BillingContact = "";
    private String BillingEmail = "";
    private String HomePhone = "";
    private String MiddleName = "";
    private String SupportContact = "";
    private String SupportEmail = "";
    /**
     * Like OutageList, it starts empty and is shared with whoever calls getTopicList.
     */
    private ArrayList<Connectme_topiclist_dataset> TopicList = new ArrayList<>();

    public String getBusinessPhone() {
        return BusinessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        BusinessPhone = businessPhone;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public ArrayList<Outage_Type_Dataset> getOutageList() {
        return OutageList;
    }

    public void setOutageList(ArrayList<Outage_Type_Dataset> outageList) {
        OutageList = outageList;
    }

    public void setAccountNo(int accountNo) {
        AccountNo = accountNo;
    }

    public void setBillingContact(String billingContact) {
        BillingContact = billingContact;
    }

    public void setBillingEmail(String billingEmail) {
        BillingEmail = billingEmail;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setSupportContact(String supportContact) {
        SupportContact = supportContact;
    }

    public void setSupportEmail(String supportEmail) {
        SupportEmail = supportEmail;
    }

    public ArrayList<Connectme_topiclist_dataset> getTopicList() {
        return TopicList;
    }

    public void setTopicList(ArrayList<Connectme_topiclist_dataset> topicList) {
        TopicList = topicList;
    }
}
