/*
 * Holds one recurring bank payment setup as six strings: bank code, autopay day and description,
 * account number, bank description and a customer flag. It implements Parcelable so it can travel
 * in an Intent or Bundle. writeToParcel and the Parcel constructor handle the same six fields in
 * the same order, so an instance survives a round trip with every field intact. A fresh instance
 * from the no-argument constructor holds "" in each field.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Recurring_Bankdetail_dataset implements Parcelable {
    public String BankCode  = "", AutoPayDay = "", AutoPayDescription = "", AccountNumber = "",
            BankDescription = "", CustomerFlag = "";

    /**
     * This constructor is protected, so code outside the package and its subclasses rebuilds
     * instances through CREATOR. Reads must stay in writeToParcel's order, and a new field must be
     * added at the same position in both.
     */
    protected Recurring_Bankdetail_dataset(Parcel in) {
        BankCode = in.readString();
        AutoPayDay = in.readString();
        AutoPayDescription = in.readString();
        AccountNumber = in.readString();
        BankDescription = in.readString();
        CustomerFlag = in.readString();
    }

    public Recurring_Bankdetail_dataset() {

    }

    public static final Creator<Recurring_Bankdetail_dataset> CREATOR = new Creator<Recurring_Bankdetail_dataset>() {
        @Override
        public Recurring_Bankdetail_dataset createFromParcel(Parcel in) {
            return new Recurring_Bankdetail_dataset(in);
        }

        @Override
        public Recurring_Bankdetail_dataset[] newArray(int size) {
            return new Recurring_Bankdetail_dataset[size];
        }
    };

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getAutoPayDay() {
        return AutoPayDay;
    }

    public void setAutoPayDay(String autoPayDay) {
        AutoPayDay = autoPayDay;
    }

    public String getAutoPayDescription() {
        return AutoPayDescription;
    }

    public void setAutoPayDescription(String autoPayDescription) {
        AutoPayDescription = autoPayDescription;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getBankDescription() {
        return BankDescription;
    }

    public void setBankDescription(String bankDescription) {
        BankDescription = bankDescription;
    }

    public String getCustomerFlag() {
        return CustomerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        CustomerFlag = customerFlag;
    }

    /**
     * Returns the same instance as the static CREATOR field.
     */
    public static Creator<Recurring_Bankdetail_dataset> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(BankCode);
        parcel.writeString(AutoPayDay);
        parcel.writeString(AutoPayDescription);
        parcel.writeString(AccountNumber);
        parcel.writeString(BankDescription);
        parcel.writeString(CustomerFlag);
    }
}
