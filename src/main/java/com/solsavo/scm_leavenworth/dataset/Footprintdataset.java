/*
 * Describes one map location, with its type, rating, name, coordinates, titles, distance and
 * position, and chooses the drawable resource used as its marker. The Activity constructor takes
 * the DBHelper singleton, stores the shared-preferences instance in Dashboard_Screen's static
 * field and loads the current language code. getMarkerIcon compares the location type against
 * localized label texts and sets image from the first match. setLocationtype runs that matching
 * each time, so the type has to be set after construction for the icon to follow it. Coordinates,
 * rating and distance stay as text, and nothing here converts them.
 */
package com.solsavo.scm_leavenworth.dataset;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class Footprintdataset implements Parcelable {

    public String Locationtype = "";
    public String Rating = "";
    public String Name = "";
    public String Longitude = "";
    public String Latitude = "";
    public String FpTitle = "";
    public String Distance = "";
    public String possition = "";
    public String FpSubTitle = "";
    /**
     * Marker drawable. It starts as the groceries icon and changes only when getMarkerIcon finds a
     * matching type.
     */
    int image = R.drawable.groceries_green;
    Context mContext;
    /**
     * Stays null after the no-argument constructor, and in that case getMarkerIcon skips all
     * matching.
     */
    DBHelper DBNew = null;
    String languageCode;

    public Footprintdataset() {
    }

    /**
     * Writing into Dashboard_Screen.sharedpref replaces a static field, so this constructor
     * changes state that other users of that field also see.
     */
    public Footprintdataset(Activity context) {
        mContext = context;

        DBNew = DBHelper.getInstance(mContext);
        Dashboard_Screen.sharedpref = SharedprefStorage.getInstance(mContext);
        languageCode = Dashboard_Screen.sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
    }

    public String getPossition() {
        return possition;
    }

    public void setPossition(String possition) {
        this.possition = possition;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distan) {
        Distance = Distan;
    }

    public String getLocationtype() {
        return Locationtype;
    }

    public void setLocationtype(String Locationtyp) {
        Locationtype = Locationtyp;
        // Refreshes image from the new type; the returned drawable id is discarded here and read
        // later through getImage or getMarkerIcon.
        getMarkerIcon();
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getFpTitle() {
        return FpTitle;
    }

    public void setFpTitle(String fptitle) {
        FpTitle = fptitle;
    }

    public String getFpSubTitle() {
        return FpSubTitle;
    }

    public void setFpSubTitle(String fpsubtitle) {
        FpSubTitle = fpsubtitle;
    }

    public int getImage() {
        return image;
    }

    /**
     * Each branch looks up the localized text for a string resource in the current language and
     * compares it case-insensitively with Locationtype, and the first match wins. If no branch
     * matches, image is not reset and keeps its earlier value: setting the dining type and then an
     * unknown type leaves the dining icon in place. When DBNew is set, Locationtype must not be
     * null, or equalsIgnoreCase throws a NullPointerException.
     */
    public int getMarkerIcon() {

        // Objects built with the no-argument constructor have no database or context, so they
        // always return the current image, which by default is the groceries icon.
        if (DBNew != null) {
            if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_Shopping), languageCode))) {
                image = R.drawable.groceries_green;
            } else if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_Charging), languageCode))) {
                image = R.drawable.pev_green;
                Log.e("charging station", "charging station");
            } else if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_Dining), languageCode))) {
                image = R.drawable.dining_green;
                Log.e("dining", "dining");
            } else if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_Entertainment), languageCode))) {
                image = R.drawable.entertainment_green;
                Log.e("entertainment", "entertainment");
            } else if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_Retail), languageCode))) {
                image = R.drawable.retail_green;
                Log.e("retail", "retail");
            } else if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_AppliancesDropOff), languageCode))) {
                image = R.drawable.appliances_drop_off;
            } else if (Locationtype.equalsIgnoreCase(DBNew.getLabelText(mContext.getString(R.string.Footprint_PaintDropOff), languageCode))) {
                image = R.drawable.drop_off_location;
            }
        }
        // The same id that was stored in image is returned, so getImage gives this value
        // afterwards without repeating the lookups.
        return image;
    }

    @Override
    public int describeContents() {

        // Returns 0, so the parcel is declared to carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
