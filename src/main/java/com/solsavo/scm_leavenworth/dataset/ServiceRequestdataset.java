/*
 * Gathers a requester's name, phone numbers, account number, e-mail, requested date and time, and
 * a list of reason entries into one mutable holder. Strings start empty and the list starts as a
 * new empty ArrayList, so a new instance can be read without null checks. Setters store references
 * as given, so the list is shared with whoever passed it in.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

public class ServiceRequestdataset {

    public String FirstName = "";
    public String MiddleName = "";
    public String LastName = "";
    public String HomePhone = "";
    public String BusinessPhone = "";
    public String AccountNumber = "";
    public String EmailId = "";
    /**
     * Starts empty and non-null. setTopicList and setPowerBillList replace the reference rather
     * than copying elements, and storing null makes getTopicList return null.
     */
    public ArrayList<Service_reason_detail_dataset> topicList = new ArrayList<Service_reason_detail_dataset>();
    public String RequestDate = "";

    public String RequestTime = "";

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    /**
     * Returns the live list, so adding to it changes this request directly.
     */
    public ArrayList<Service_reason_detail_dataset> getTopicList() {
        return topicList;
    }

    /**
     * Writes the same topicList field as setTopicList, so either call replaces the reason list.
     */
    public void setPowerBillList(ArrayList<Service_reason_detail_dataset> powerBillList) {
        this.topicList = powerBillList;
    }

    public void setTopicList(ArrayList<Service_reason_detail_dataset> topicList) {
        this.topicList = topicList;
    }

    public String getBusinessPhone() {
        return BusinessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        BusinessPhone = businessPhone;
    }
}
