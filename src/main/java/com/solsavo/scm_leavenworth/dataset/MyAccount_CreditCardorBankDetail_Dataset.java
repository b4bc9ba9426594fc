/*
 * Holds one saved payment method as plain text, with card fields (name, masked number, expiry
 * month and year, card type) and bank fields (account holder, routing number, account type) in the
 * same object. Every field is public and starts as an empty string, so a fresh instance returns ""
 * rather than null until a setter is given null. Getters and setters read and write the fields
 * directly with no checks or conversion, and callers may also use the fields themselves.
 */
package com.solsavo.scm_leavenworth.dataset;

public class MyAccount_CreditCardorBankDetail_Dataset {
    /**
     * Both tokens are kept as opaque text, and nothing here links paymethod_token to
     * customer_token.
     */
    public String paymethod_token = "";
    public String customer_token = "";
    public String name_on_card = "";
    public String masked_account_number = "";
    public String expire_month = "";
    public String expire_year = "";
    public String card_type = "";
    public String account_holder = "";
    public String routing_number = "";
    public String account_type = "";

    /**
     * Expiry month and year are separate strings, so callers must combine or compare the dates
     * themselves.
     */
    public String getExpire_month() {

        return expire_month;
    }

    public void setExpire_month(String expire_month) {
        this.expire_month =expire_month;
    }
    public String getPaymethod_token() {
        return paymethod_token;
    }
    public void setPaymethod_token(String paymethod_token) {
        this.paymethod_token = paymethod_token;
    }


    public String getCustomer_token() {
        return customer_token;
    }

    public void setCustomer_token(String customer_token) {
        this.customer_token = customer_token;
    }


    public String getName_on_card() {
        return name_on_card;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }


    public String getMasked_account_number() {
        return masked_account_number;
    }

    public void setMasked_account_number(String masked_account_number) {
        this.masked_account_number = masked_account_number;
    }


    public String getExpire_year() {
        return expire_year;
    }

    public void setExpire_year(String expire_year) {
        this.expire_year = expire_year;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getRouting_number() {
        return routing_number;
    }

    public void setRouting_number(String routing_number) {
        this.routing_number = routing_number;
    }

    public String getAccount_holder() {
        return account_holder;
    }

    public void setAccount_holder(String account_holder) {
        this.account_holder = account_holder;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }
}
