/*
 * Holds one customer car entry, with an id, a name, a status and a checked flag, and implements
 * Parcelable so the entry can travel inside a Parcel. writeToParcel flattens the four fields, and
 * the static CREATOR rebuilds a new instance from them. The two sides depend on reading and
 * writing in the same field order. The checked flag has no accessor and is read and written
 * through the public field.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Electric_Vehicle_Carlist_Dataset implements Parcelable {

    public String CustomerCarId = "";
    public String CustomerCarName = "";
    public String Status = "";
    /**
     * Selection state. It starts false, and it is carried across a Parcel as a single byte.
     */
    public boolean Carchecked = false;

    /**
     * The no-argument constructor leaves every String at "" and the flag at false;
     * createFromParcel relies on it before it overwrites each field.
     */
    public Electric_Vehicle_Carlist_Dataset() {
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCustomerCarId() {
        return CustomerCarId;
    }

    public void setCustomerCarId(String customercarid) {
        CustomerCarId = customercarid;
    }

    public String getCustomerCarName() {
        return CustomerCarName;
    }

    public void setCustomerCarName(String customercarname) {
        CustomerCarName = customercarname;
    }

    /*Parcelable Code*/
    @Override
    public int describeContents() {

        // Returning 0 tells the framework that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, id, status, then checked flag; createFromParcel must read in exactly
        // this order or the values swap.
        dest.writeString(CustomerCarName);
        dest.writeString(CustomerCarId);
        dest.writeString(Status);
        // A boolean is stored as a byte: 1 for true and 0 for false.
        dest.writeByte((byte) (Carchecked ? 1 : 0));
    }

    public static final Parcelable.Creator<Electric_Vehicle_Carlist_Dataset> CREATOR = new Parcelable.Creator<Electric_Vehicle_Carlist_Dataset>() {
        public Electric_Vehicle_Carlist_Dataset createFromParcel(Parcel in) {
            Electric_Vehicle_Carlist_Dataset dataset = new Electric_Vehicle_Carlist_Dataset();
            // read in the same order writeToParcel writes
            dataset.CustomerCarName = in.readString();
            dataset.CustomerCarId = in.readString();
            dataset.Status = in.readString();
            // Any nonzero byte reads back as true, so a stored 1 becomes true and a stored 0
            // becomes false.
            dataset.Carchecked = in.readByte() != 0;
            return dataset;
        }

        public Electric_Vehicle_Carlist_Dataset[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework to fill
            // with entries as it unparcels them.
            return new Electric_Vehicle_Carlist_Dataset[size];
        }
    };
    /*Parcelable Code*/
}
