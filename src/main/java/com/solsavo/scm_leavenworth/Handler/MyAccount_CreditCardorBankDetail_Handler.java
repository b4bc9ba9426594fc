/*
 * Turns a payment-methods response into MyAccount_CreditCardorBankDetail_Dataset entries, one for
 * each element of the "results" array inside the JSON text held under "FindPaymthByCustResult". A
 * caller first creates a handler, which resets the static lists. It then calls setParserObjIntoObj
 * and reads the entries back with fetchJobsList. Each entry takes its token from the element
 * itself, card details from an optional "card" object and bank details from an optional "echeck"
 * object. The lists are static, so every instance shares whatever lists the most recent
 * constructor created.
 */
package com.solsavo.scm_leavenworth.Handler;

import android.content.Context;

import com.solsavo.scm_leavenworth.dataset.MyAccount_CreditCardorBankDetail_Dataset;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_CreditCardorBankDetail_Handler {
    JSONObject wholedata = null;
    JSONArray paymentArray = null;
    MyAccount_CreditCardorBankDetail_Dataset paymentObject = null;
    /**
     * Static, so it is shared by all instances. Each constructor call points it at a new empty
     * list, while a list fetched earlier stays the object it was.
     */
    private static ArrayList<MyAccount_CreditCardorBankDetail_Dataset> jobsList;
    /**
     * Like jobsList, this is shared across instances and replaced by each constructor call.
     */
    private static ArrayList<MyAccount_CreditCardorBankDetail_Dataset> CardList;
    private static ArrayList<MyAccount_CreditCardorBankDetail_Dataset> BankList;
    Context context = GlobalAccess.getAppContext();
    DataEncryptDecrypt dataDecrpyt;
    GlobalAccess globalAccess;

    /**
     * Must run before parsing, because it creates the lists that setParserObjIntoObj appends to.
     * Creating a second handler replaces the first handler's lists in the static fields.
     */
    public MyAccount_CreditCardorBankDetail_Handler() {
        jobsList = new ArrayList<MyAccount_CreditCardorBankDetail_Dataset>();
        CardList = new ArrayList<MyAccount_CreditCardorBankDetail_Dataset>();
        BankList = new ArrayList<MyAccount_CreditCardorBankDetail_Dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Appends to jobsList rather than replacing it, so two calls on one handler leave entries from
     * both responses. Only JSONException is caught. It can only come from the two JSONObject
     * constructors, because the opt* reads return null or an empty string instead of throwing.
     * Both constructors run before the loop, so such a failure leaves jobsList unchanged.
     */
    public void setParserObjIntoObj(String response) {
        String wholeresult = "";
        try {
            wholedata = new JSONObject(response);

            // optString gives the value as text, which is parsed again into obj below. A missing
            // key yields an empty string, which the JSONObject constructor rejects with a
            // JSONException.
            wholeresult = wholedata.optString("FindPaymthByCustResult");
            // A result whose text is null, in any letter case, stops here and nothing is added.
            if (!wholeresult.equalsIgnoreCase("null")) {
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONObject obj = new JSONObject(wholeresult);

                    // optJSONArray returns null when "results" is missing or is not an array. The
                    // length check then skips the loop and leaves the list as it was.
                    JSONArray paymentArray = obj.optJSONArray("results");

                    if (paymentArray != null && paymentArray.length() > 0) {
                        for (int i = 0; i < paymentArray.length(); i++) {
                            // A fresh dataset is made for each element and added whether or not
                            // the element carries card or echeck data. Example: results [{token
                            // t1, card{...}}, {token t2, echeck{...}}] gives two entries, the
                            // first holding card fields and the second bank fields.
                            paymentObject = new MyAccount_CreditCardorBankDetail_Dataset();
                            if (!paymentArray.optJSONObject(i).optString("paymethod_token").toString().equals(null)) {

                                paymentObject.setPaymethod_token(paymentArray
                                        .optJSONObject(i).optString("paymethod_token"));
                            }

                            // The card fields are read only when "card" holds an object; a null
                            // or non-object value is skipped.
                            if (paymentArray
                                    .optJSONObject(i).optJSONObject("card") != null) {


                            if (!paymentArray.optJSONObject(i).optJSONObject("card").optString("card_type").toString().equals(null)) {

                                paymentObject.setCard_type(paymentArray
                                        .optJSONObject(i).optJSONObject("card").optString("card_type"));
                            }
                            if (!paymentArray.optJSONObject(i).optJSONObject("card").optString("masked_account_number").toString().equals(null)) {

                                paymentObject.setMasked_account_number(paymentArray
                                        .optJSONObject(i).optJSONObject("card").optString("masked_account_number"));
                            }
                            if (!paymentArray.optJSONObject(i).optJSONObject("card").optString("expire_month").toString().equals(null)) {

                                paymentObject.setExpire_month(paymentArray
                                        .optJSONObject(i).optJSONObject("card").optString("expire_month"));
                            }
                            if (!paymentArray.optJSONObject(i).optJSONObject("card").optString("expire_year").toString().equals(null)) {

                                paymentObject.setExpire_year(paymentArray
                                        .optJSONObject(i).optJSONObject("card").optString("expire_year"));
                            }
                            if (!paymentArray.optJSONObject(i).optJSONObject("card").optString("name_on_card").toString().equals(null)) {

                                paymentObject.setName_on_card(paymentArray
                                        .optJSONObject(i).optJSONObject("card").optString("name_on_card"));
                            }
                            }
                            // Read after the card block, so when an element holds both objects,
                            // the echeck masked_account_number overwrites the card one.
                            if (paymentArray
                                    .optJSONObject(i).optJSONObject("echeck") != null) {
                                if (!paymentArray.optJSONObject(i).optJSONObject("echeck").optString("masked_account_number").toString().equals(null)) {

                                    paymentObject.setMasked_account_number(paymentArray
                                            .optJSONObject(i).optJSONObject("echeck").optString("masked_account_number"));
                                }
                                if (!paymentArray.optJSONObject(i).optJSONObject("echeck").optString("account_holder").toString().equals(null)) {

                                    paymentObject.setAccount_holder(paymentArray
                                            .optJSONObject(i).optJSONObject("echeck").optString("account_holder"));
                                }
                                if (!paymentArray.optJSONObject(i).optJSONObject("echeck").optString("routing_number").toString().equals(null)) {

                                    paymentObject.setRouting_number(paymentArray
                                            .optJSONObject(i).optJSONObject("echeck").optString("routing_number"));
                                }
                                if (!paymentArray.optJSONObject(i).optJSONObject("echeck").optString("account_type").toString().equals(null)) {

                                    paymentObject.setAccount_type(paymentArray
                                            .optJSONObject(i).optJSONObject("echeck").optString("account_type"));
                                }
                            }



                            jobsList.add(paymentObject);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed. The caller gets no signal and sees whatever the list
            // already held.
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, not a copy, so later parses on the same handler show up in
     * the object a caller already holds.
     */
    public ArrayList<MyAccount_CreditCardorBankDetail_Dataset> fetchJobsList() {
        return jobsList;
    }
    public ArrayList<MyAccount_CreditCardorBankDetail_Dataset> fetchCardList() {
        return CardList;
    }
    public ArrayList<MyAccount_CreditCardorBankDetail_Dataset> fetchBankList() {
        return BankList;
    }
}
