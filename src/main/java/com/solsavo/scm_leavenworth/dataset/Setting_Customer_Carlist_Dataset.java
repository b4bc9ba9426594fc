/*
 * Carries one customer car entry and can be passed between Android components as a Parcelable.
 * writeToParcel writes the id and then the name, and CREATOR rebuilds an instance by reading them
 * back in that order. Carchecked is not written, so a rebuilt copy always starts with Carchecked
 * false.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting_Customer_Carlist_Dataset implements Parcelable {

    public String CustomerCarId = "";
    public String CustomerCarName = "";
    public boolean Carchecked = false;


    public String getCustomerCarId() {
        return CustomerCarId;
    }

    public void setCustomerCarId(String customerCarId) {
        CustomerCarId = customerCarId;
    }

    public String getCustomerCarName() {
        return CustomerCarName;
    }

    public void setCustomerCarName(String customerCarName) {
        CustomerCarName = customerCarName;
    }


    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // written in the order createFromParcel reads them back
        parcel.writeString(CustomerCarId);
        parcel.writeString(CustomerCarName);

    }

    public static final Creator<Setting_Customer_Carlist_Dataset> CREATOR =
            new Creator<Setting_Customer_Carlist_Dataset>() {
                @Override
                public Setting_Customer_Carlist_Dataset createFromParcel(Parcel parcel) {
                    // Starts from the implicit no-argument constructor, so any field not read
                    // below keeps its default.
                    Setting_Customer_Carlist_Dataset item = new Setting_Customer_Carlist_Dataset();
                    item.CustomerCarId = parcel.readString();
                    item.CustomerCarName = parcel.readString();
                    return item;
                }

                @Override
                public Setting_Customer_Carlist_Dataset[] newArray(int i) {
                    // Supplies a typed array of the requested size whose slots start as null.
                    return new Setting_Customer_Carlist_Dataset[i];
                }
            };
}
