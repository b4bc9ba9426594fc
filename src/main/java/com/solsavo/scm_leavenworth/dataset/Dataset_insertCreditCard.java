/*
 * Holds one card entry as ten string fields with get/set pairs: card number, type, CVV, expiry
 * month and year, name on card and first name, plus the customer id, login token and payment token
 * that go with the request. Each starts as the empty string, so an unset field reads as "".
 */
package com.solsavo.scm_leavenworth.dataset;

/**
 * The card a customer enters for a payment or to save; WebServicesPost sends its values.
 */
public class Dataset_insertCreditCard {

    private String CardNumber = "";
    private String CardType = "";
    private String CustomerID = "";
    /**
     * The setters store values as given: no length, digit or range check is made here on the card
     * number, CVV or expiry.
     */
    private String CvvCode = "";
    /**
     * Expiry month and year are separate strings, not a date, so a two-digit or four-digit year is
     * kept exactly as entered.
     */
    private String ExpiryMonth = "";
    private String ExpiryYear = "";
    private String FirstName = "";
    private String LoginToken = "";
    private String NameOnCard = "";
    private String PaymentToken = "";

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCvvCode() {
        return CvvCode;
    }

    public void setCvvCode(String cvvCode) {
        CvvCode = cvvCode;
    }

    public String getExpiryMonth() {
        return ExpiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return ExpiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        ExpiryYear = expiryYear;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getPaymentToken() {
        return PaymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        PaymentToken = paymentToken;
    }
}
