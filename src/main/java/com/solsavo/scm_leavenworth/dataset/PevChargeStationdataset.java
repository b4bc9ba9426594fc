/*
 * Carries one charging-station entry (name, two address lines, coordinates, rate, unit, distance,
 * plus a message and a status) and implements Parcelable so it can be passed in an Intent or
 * Bundle. writeToParcel and the Parcel constructor move six fields in one fixed order:
 * LocationName, Address1, Latitude, Longitude, Rate, Distance. Address2, UOM, messsage and status
 * are not written, so a copy rebuilt from a parcel holds "" in them from their initializers,
 * whatever the sender had. All values, coordinates included, are kept as strings.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class PevChargeStationdataset implements Parcelable {
    /**
     * Field initializers run before any constructor body, which is why the fields the parcel and
     * the six-argument constructor leave alone stay "" rather than null.
     */
    public String LocationName = "", Address1 = "",Address2="", Latitude = "", Longitude = "", Rate = "", UOM = "", Distance = "",messsage="",status="";

    public PevChargeStationdataset() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; reading in another order would put each
     * value into the wrong field with no error raised.
     */
    public PevChargeStationdataset(Parcel in) {
        LocationName = in.readString();
        Address1 = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        Rate = in.readString();
        Distance = in.readString();
    }

    /**
     * Sets the same six fields the parcel carries; the other four stay "" until their setters run.
     */
    public PevChargeStationdataset(String LocationName, String Address1, String Latitude,
                                   String Longitude, String Rate, String Distance) {
        this.LocationName = LocationName;
        this.Address1 = Address1;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Rate = Rate;
        this.Distance = Distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to size arrays when a list of these is unparceled.
     */
    public static final Creator<PevChargeStationdataset> CREATOR = new Creator<PevChargeStationdataset>() {
        @Override
        public PevChargeStationdataset createFromParcel(Parcel in) {
            return new PevChargeStationdataset(in);
        }

        @Override
        public PevChargeStationdataset[] newArray(int size) {
            return new PevChargeStationdataset[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(LocationName);
        parcel.writeString(Address1);
        parcel.writeString(Latitude);
        parcel.writeString(Longitude);
        parcel.writeString(Rate);
        parcel.writeString(Distance);
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }
}
