/*
 * Holds a customer's account profile as plain text: contact details, a communication address split
 * over several lines, two sets of security question, answer and id, the default payment choice,
 * and the details of one card and one bank account. Every field is public and starts as an empty
 * string, so unset values read as empty rather than null. Each getter returns its field and each
 * setter stores its argument unchanged, with no trimming, validation or format conversion. Callers
 * can read or write the fields directly as well as through the accessors, and both paths see the
 * same value.
 */
package com.solsavo.scm_leavenworth.dataset;

public class MyAccountdataset {

    /**
     * Each accessor pair below refers to one of these fields by name, so renaming a field must be
     * carried into its getter and setter.
     */
    public String FullName = "";
    public String MobilePhone = "";
    public String EmailID = "";
    public String CustomerID = "";
    public String CustomerNo = "";
    public String AddressId = "";
    /**
     * Properties is held as one string and is not split or parsed here.
     */
    public String Properties = "";
    public String HomePhone = "";
    /**
     * DefaultPayId and DefaultPayType are stored independently, and nothing in this class checks
     * that the id matches the card or bank fields below.
     */
    public String DefaultPayId = "";
    public String DefaultPayType = "";
    public String AccountNumber = "";
    public String AlternateEmailID = "";
    public String CommunicationAddress = "";
    public String CommunicationAddress1 = "";
    public String CommunicationAddress2 = "";
    public String CommunicationZipCode = "";
    /**
     * The question, answer and id fields come in two sets, one unsuffixed and one ending in 2.
     * Each is an independent string, and no setter updates another.
     */
    public String SecurityQuestion = "";
    public String SecurityQuestion2 = "";
    public String HintsAns = "";
    public String HintsAns2 = "";
    public String SecurityQuestionId = "";
    public String SecurityQuestionId2 = "";
    public String UtilityAccountNumber = "";
    /**
     * PaymentTypeInfoList holds one string value, not a collection.
     */
    public String PaymentTypeInfoList = "";
    public String PaymentTypeID = "";
    /**
     * Card fields from CreditCardId to NameOnCard and bank fields from BankAccountID to
     * AccountHolderName sit side by side, so one instance can carry a card and a bank account at
     * the same time.
     */
    public String CreditCardId = "";
    public String CardType = "";
    public String Cardnumber = "";
    /**
     * ExpiryDate is a single unparsed string, unlike the separate month and year fields of the
     * payment method dataset.
     */
    public String ExpiryDate = "";
    /**
     * IsVerified is text, not a boolean, so callers must compare its string value themselves.
     */
    public String IsVerified = "";
    public String NameOnCard = "";
    public String BankAccountID = "";
    public String BankName = "";
    public String BankAccount = "";
    public String BankRoutingNumber = "";
    public String AccountHolderName = "";

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    /**
     * Setters assign with no copy or check, so passing null replaces the empty default with null.
     */
    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber =utilityAccountNumber;
    }
    public String getPaymentTypeInfoList() {
        return PaymentTypeInfoList;
    }

    public void setPaymentTypeInfoList(String paymentTypeInfoList) {
        PaymentTypeInfoList =paymentTypeInfoList;
    }

    public String getSecurityQuestion() {
        return SecurityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        SecurityQuestion =securityQuestion;
    }

    public String getSecurityQuestion2() {
        return SecurityQuestion2;
    }

    public void setSecurityQuestion2(String securityQuestion2) {
        SecurityQuestion2 =securityQuestion2;
    }

    public String getCustomerNo() {
        return CustomerNo;
    }

    public void setCustomerNo(String customerNo) {
        CustomerNo =customerNo;
    }

    public String getHintsAns() {
        return HintsAns;
    }

    public void setHintsAns(String hintsAns) {
        HintsAns =hintsAns;
    }

    public String getHintsAns2() {
        return HintsAns2;
    }

    public void setHintsAns2(String hintsAns2) {
        HintsAns2 =hintsAns2;
    }

    public String getSecurityQuestionId() {
        return SecurityQuestionId;
    }

    public void setSecurityQuestionId(String securityQuestionId) {
        SecurityQuestionId =securityQuestionId;
    }

    public String getSecurityQuestionId2() {
        return SecurityQuestionId2;
    }

    public void setSecurityQuestionId2(String securityQuestionId2) {
        SecurityQuestionId2 = securityQuestionId2;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    /**
     * The address is held in CommunicationAddress, CommunicationAddress1 and CommunicationAddress2
     * plus a zip code. Each is set on its own, and nothing here joins them.
     */
    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress =communicationAddress;
    }

    public String getCommunicationAddress1() {
        return CommunicationAddress1;
    }
    public void setCommunicationAddress1(String communicationAddress1) {
        CommunicationAddress1 =communicationAddress1;
    }
    public String getCommunicationAddress2() {
        return CommunicationAddress2;
    }
    public void setCommunicationAddress2(String communicationAddress2) {
        CommunicationAddress2 =communicationAddress2;
    }
    public String getCommunicationZipCode() {
        return CommunicationZipCode;
    }
    public void setCommunicationZipCode(String communicationZipCode) {
        CommunicationZipCode =communicationZipCode;
    }
    //Full Name
    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    //Mobile Phone
    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    //Email Id
    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    //CustomerId
    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID =customerID;
    }

    //Address Id
    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId       =addressId;
    }

    //Properties
    public String getProperties() {
        return Properties;
    }

    public void setProperties(String properties) {
        Properties =properties;
    }

    //HomePhone
    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone =homePhone;
    }

    //Default pay
    public String getDefaultPayId() {
        return DefaultPayId;
    }

    public void setDefaultPayId(String defaultPayId) {
        DefaultPayId =defaultPayId;
    }

    public String getDefaultPayType() {
        return DefaultPayType;
    }

    public void setDefaultPayType(String defaultPayType) {
        DefaultPayType =defaultPayType;
    }

    // Account Number
    public String getAccountNumber() {
        return AccountNumber;
    }

    /**
     * AccountNumber and UtilityAccountNumber are separate fields, and setting one leaves the other
     * unchanged.
     */
    public void setAccountNumber(String accountNumber) {
        AccountNumber       =accountNumber;
    }
    //Payment info
    public String getPaymentTypeID() {
        return PaymentTypeID;
    }

    public void setPaymentTypeID(String paymentTypeID) {
        PaymentTypeID =paymentTypeID;
    }

    public String getCreditCardId() {
        return CreditCardId;
    }

    public void setCreditCardId(String creditCardId) {
        CreditCardId = creditCardId;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType =cardType;
    }

    public String getCardnumber() {
        return Cardnumber;
    }

    /**
     * Cardnumber is stored exactly as given, and no masking happens in this class.
     */
    public void setCardnumber(String cardnumber) {
        Cardnumber =cardnumber;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate =expiryDate;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified =isVerified;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard =nameOnCard;
    }

    public String getBankAccountID() {
        return BankAccountID;
    }

    public void setBankAccountID(String bankAccountID) {
        BankAccountID=bankAccountID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName =bankName;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount =bankAccount;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    /**
     * The routing number is kept as a string, so leading zeros survive.
     */
    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber =bankRoutingNumber;
    }

    public String getAccountHolderName() {
        return AccountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        AccountHolderName =accountHolderName;
    }

    public String getAlternateEmailID() {
        return AlternateEmailID;
    }

    /**
     * AlternateEmailID is separate from EmailID, and no setter copies one into the other.
     */
    public void setAlternateEmailID(String alternateEmailID) {
        AlternateEmailID =alternateEmailID;
    }
}
