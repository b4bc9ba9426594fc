/*
 * Holds one saved payment method as plain strings. It covers card data (id, type, number, expiry,
 * name on card, verified and primary flags) and bank account data (account id, bank name, account,
 * routing number, holder name) in one object. Every field starts as an empty string, so a getter
 * returns "" rather than null until a setter or a direct field assignment changes it. Most fields
 * are public and also have getters and setters, so code may read or write them either way with the
 * same effect.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Payment_detail_Dataset {

    /**
     * A public field and its setter write the same storage. No setter checks or transforms its
     * argument, so null can be stored and later returned by the getter.
     */
    public String CreditCardId = "";
    public String IsVerified = "";
    public String Makeprimary = "";
    public String PaytypeId = "";
    public String CardType = "";
    public String CardNumber = "";
    public String ExpiryDate = "";

    public String NameOfCard = "";
    public String BankAccountID = "";
    public String BankName = "";
    public String BankAccount = "";
    public String BankRoutingNumber = "";
    public String AccountHolderName = "";
    /**
     * Unlike the fields above, this one is private, so PaymentTypeId and PaymentToken can only be
     * reached through their getters and setters. PaymentTypeId is a separate field from PaytypeId,
     * and setting one leaves the other unchanged.
     */
    private String PaymentTypeId="";
    private String PaymentToken="";


    public String getCreditCardId() {
        return CreditCardId;
    }

    public void setCreditCardId(String creditCardId) {
        CreditCardId = creditCardId;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified = isVerified;
    }

    public String getMakeprimary() {
        return Makeprimary;
    }

    public void setMakeprimary(String makeprimary) {
        Makeprimary = makeprimary;
    }

    public String getPaytypeId() {
        return PaytypeId;
    }

    public void setPaytypeId(String paytypeId) {
        PaytypeId = paytypeId;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getBankAccountID() {
        return BankAccountID;
    }

    public void setBankAccountID(String bankAccountID) {
        BankAccountID = bankAccountID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber = bankRoutingNumber;
    }

    public String getAccountHolderName() {
        return AccountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        AccountHolderName = accountHolderName;
    }

    public String getNameOfCard() {
        return NameOfCard;
    }

    public void setNameOfCard(String nameOfCard) {
        NameOfCard = nameOfCard;
    }

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getPaymentToken() {
        return PaymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        PaymentToken = paymentToken;
    }
}
