/*
 * Turns the account-profile JSON into MyAccountdataset and Securityquestion_dataset objects, held
 * in two static lists. The constructor resets both lists by replacing them, and
 * setParserObjIntoObj then appends to them. fetchJobsList hands back the account list, while the
 * questions are read directly from the public static field.
 */
package com.solsavo.scm_leavenworth.Handler;

import com.solsavo.scm_leavenworth.dataset.MyAccountdataset;
import com.solsavo.scm_leavenworth.dataset.Securityquestion_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the my-account answer (WebServicesPost.loadmyaccount) into the customer's accounts and
 * the list of security questions the profile screen offers.
 *
 * "GetMyAccountProfileMobResult" is a JSON array text whose first element carries
 * "oAccountDetails" (one object per account, keyed like the fields of MyAccountdataset) and
 * "oSecurityQuestions" (objects with "QuestionId" and "Question"), each an array or its text.
 * Both lists are static; the constructor replaces them, and MyAccount_Profile_Fragment reads
 * securityarray after the load.
 */
public class MyAccountHandler {

    /**
     * Static and public, so every handler writes the same list; when a new handler swaps in a
     * fresh list, a reference taken earlier keeps the old contents.
     */
    public static ArrayList<Securityquestion_dataset> securityarray = new ArrayList<Securityquestion_dataset>();
    private static ArrayList<MyAccountdataset> jobsList = new ArrayList<MyAccountdataset>();

    /**
     * Replaces both lists rather than clearing them, so lists returned earlier are left as they
     * were.
     */
    public MyAccountHandler() {
        jobsList = new ArrayList<MyAccountdataset>();
        securityarray = new ArrayList<Securityquestion_dataset>();
    }

    /**
     * Fills both lists from response. A JSON error at any point is printed and stops the parse,
     * leaving whatever was added before it.
     */
    public void setParserObjIntoObj(String response) {
        try {
            // optString gives "" for a missing key and the text "null" for a JSON null value.
            String wholeresult = new JSONObject(response).optString("GetMyAccountProfileMobResult");
            // Matches a JSON null and the text null in any case, and returns with both lists
            // empty.
            if (wholeresult.equalsIgnoreCase("null")) {
                return;
            }
            // Only the first element is read. An empty array throws here, and so does the "" from
            // a missing key, so nothing is parsed.
            JSONObject result = new JSONArray(wholeresult).getJSONObject(0);

            // The value is read as text and parsed again, which works both for a nested array and
            // for an array written as a string. A missing key gives "", which throws, and then the
            // questions are never read.
            JSONArray accounts = new JSONArray(result.optString("oAccountDetails"));
            for (int i = 0; i < accounts.length(); i++) {
                // Each field is copied with optString, so a missing key becomes "" and a number
                // becomes its text, for example 12 gives "12".
                JSONObject a = accounts.getJSONObject(i);
                MyAccountdataset account = new MyAccountdataset();
                account.setFullName(a.optString("FullName"));
                account.setMobilePhone(a.optString("MobilePhone"));
                account.setEmailID(a.optString("EmailID"));
                account.setCustomerID(a.optString("CustomerID"));
                account.setCustomerNo(a.optString("CustomerNo"));
                account.setAddressId(a.optString("AddressId"));
                account.setProperties(a.optString("Properties"));
                account.setHomePhone(a.optString("HomePhone"));
                account.setDefaultPayId(a.optString("DefaultPayId"));
                account.setDefaultPayType(a.optString("DefaultPayType"));
                account.setAccountNumber(a.optString("AccountNumber"));
                account.setAlternateEmailID(a.optString("AlternateEmailID"));
                account.setCommunicationAddress(a.optString("CommunicationAddress"));
                account.setCommunicationAddress1(a.optString("CommunicationAddress1"));
                account.setCommunicationAddress2(a.optString("CommunicationAddress2"));
                account.setCommunicationZipCode(a.optString("CommunicationZipCode"));
                account.setSecurityQuestion(a.optString("SecurityQuestion"));
                account.setSecurityQuestion2(a.optString("SecurityQuestion2"));
                account.setHintsAns(a.optString("HintsAns"));
                account.setHintsAns2(a.optString("HintsAns2"));
                account.setSecurityQuestionId(a.optString("SecurityQuestionId"));
                account.setSecurityQuestionId2(a.optString("SecurityQuestionId2"));
                account.setUtilityAccountNumber(a.optString("UtilityAccountNumber"));
                account.setPaymentTypeInfoList(a.optString("PaymentTypeInfoList"));
                account.setPaymentTypeID(a.optString("PaymentTypeID"));
                account.setCreditCardId(a.optString("CreditCardId"));
                account.setCardType(a.optString("CardType"));
                account.setCardnumber(a.optString("Cardnumber"));
                account.setExpiryDate(a.optString("ExpiryDate"));
                account.setIsVerified(a.optString("IsVerified"));
                account.setNameOnCard(a.optString("NameOnCard"));
                account.setBankAccountID(a.optString("BankAccountID"));
                account.setBankName(a.optString("BankName"));
                account.setBankAccount(a.optString("BankAccount"));
                account.setBankRoutingNumber(a.optString("BankRoutingNumber"));
                account.setAccountHolderName(a.optString("AccountHolderName"));
                // Accounts are appended, so a second parse with no new handler in between adds to
                // the first parse's accounts.
                jobsList.add(account);
            }

            // Parsed from text in the same way as the accounts. This step is reached only if every
            // account parsed without error.
            JSONArray questions = new JSONArray(result.optString("oSecurityQuestions"));
            for (int i = 0; i < questions.length(); i++) {
                Securityquestion_dataset question = new Securityquestion_dataset();
                // getJSONObject throws if an element is not an object, which ends the parse with
                // only the questions added so far.
                question.setQuestionId(questions.getJSONObject(i).optString("QuestionId"));
                question.setQuestion(questions.getJSONObject(i).optString("Question"));
                securityarray.add(question);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, so any change a caller makes shows up for every other
     * reader.
     */
    public ArrayList<MyAccountdataset> fetchJobsList() {
        return jobsList;
    }
}
