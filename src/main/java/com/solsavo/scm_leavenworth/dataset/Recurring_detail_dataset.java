/*
 * Holds one recurring payment entry: card details (payment type id, card type, name on card, card
 * id, number, expiration date), a bank routing number, a recurring id and a payment date. It
 * implements Parcelable so it can be passed between Android components. All nine fields are
 * written and read in the same order, so a parceled copy matches the original field for field.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Recurring_detail_dataset implements Parcelable {

    /**
     * The parcel order is not the declaration order: ExpirationDate and BankRoutingNumber come
     * last, after RecPaymentDate. Keep writeToParcel and the Parcel constructor in step with each
     * other rather than with this list.
     */
    public String PaymentTypeID = "", CardType = "", NameOnCard = "",ExpirationDate="";
    public String BankRoutingNumber="";
    public String CardId = "", CardNumber = "", RecurringId = "", RecPaymentDate = "";

    /**
     * Each readString takes the next value written, so this sequence must mirror writeToParcel;
     * swapping two lines would silently swap, for example, CardId and CardNumber. Android's
     * writeString accepts null and readString returns it, so a null field comes back as null.
     */
    protected Recurring_detail_dataset(Parcel in) {
        PaymentTypeID = in.readString();
        CardType = in.readString();
        NameOnCard = in.readString();
        CardId = in.readString();
        CardNumber = in.readString();
        RecurringId = in.readString();
        RecPaymentDate = in.readString();
        ExpirationDate=in.readString();
        BankRoutingNumber=in.readString();
    }

    public Recurring_detail_dataset() {
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray sizes arrays when a
     * list of these is unparceled.
     */
    public static final Creator<Recurring_detail_dataset> CREATOR = new Creator<Recurring_detail_dataset>() {
        @Override
        public Recurring_detail_dataset createFromParcel(Parcel in) {
            return new Recurring_detail_dataset(in);
        }

        @Override
        public Recurring_detail_dataset[] newArray(int size) {
            return new Recurring_detail_dataset[size];
        }
    };

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber = bankRoutingNumber;
    }

    public String getPaymentTypeID() {
        return PaymentTypeID;
    }

    public void setPaymentTypeID(String paymentTypeID) {
        PaymentTypeID = paymentTypeID;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getRecurringId() {
        return RecurringId;
    }

    public void setRecurringId(String recurringId) {
        RecurringId = recurringId;
    }

    public String getRecPaymentDate() {
        return RecPaymentDate;
    }

    public void setRecPaymentDate(String recPaymentDate) {
        RecPaymentDate = recPaymentDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(PaymentTypeID);
        parcel.writeString(CardType);
        parcel.writeString(NameOnCard);
        parcel.writeString(CardId);
        parcel.writeString(CardNumber);
        parcel.writeString(RecurringId);
        parcel.writeString(RecPaymentDate);
        // Written last, matching the last two reads in the Parcel constructor.
        parcel.writeString(ExpirationDate);
        parcel.writeString(BankRoutingNumber);
    }
}
