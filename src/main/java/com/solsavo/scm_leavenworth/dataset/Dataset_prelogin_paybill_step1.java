/*
 * Carries one round of the pay bill account check. The caller sets the account and phone number,
 * and a parser sets the answer's status, message, autopay code, cash only flag, customer id, token
 * and account rows, plus the ParsingSuccess flag. It is Serializable so it can go into a Bundle
 * between steps. Java serialization of the ArrayList also needs each PreloginPaybilldataset row to
 * be serializable.
 */
package com.solsavo.scm_leavenworth.dataset;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pay bill account check: the request (account and phone number) and the answer that
 * WebServicesPost.loadpreloginpaybill fills (status, message, autopay code, cash only flag,
 * customer id, token and the account list). Passed between pay bill steps in a Bundle.
 */
public class Dataset_prelogin_paybill_step1 implements Serializable {

    /**
     * Starts as an empty list, so a caller can loop over it without a null check until a setter
     * hands in null; the getter returns the list itself.
     */
    private ArrayList<PreloginPaybilldataset> Arraypaybilldata = new ArrayList<>();
    private String AutoPayCode = "";
    private String CashOnlyFlag = "";
    private String CustomerID = "";
    private String Message = "";
    private String Status = "";
    private String Token = "";
    /**
     * A primitive boolean, so a freshly built instance reports false until setParsingSuccess(true)
     * is called.
     */
    private boolean ParsingSuccess;
    private String AccountNumber = "";
    private String PhoneNumber = "";

    public ArrayList<PreloginPaybilldataset> getArraypaybilldata() {
        return Arraypaybilldata;
    }

    public void setArraypaybilldata(ArrayList<PreloginPaybilldataset> arraypaybilldata) {
        Arraypaybilldata = arraypaybilldata;
    }

    public String getAutoPayCode() {
        return AutoPayCode;
    }

    public void setAutoPayCode(String autoPayCode) {
        AutoPayCode = autoPayCode;
    }

    public String getCashOnlyFlag() {
        return CashOnlyFlag;
    }

    public void setCashOnlyFlag(String cashOnlyFlag) {
        CashOnlyFlag = cashOnlyFlag;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public boolean isParsingSuccess() {
        return ParsingSuccess;
    }

    public void setParsingSuccess(boolean parsingSuccess) {
        ParsingSuccess = parsingSuccess;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
