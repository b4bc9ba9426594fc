package com.solsavo.scm_leavenworth.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

/**
 * The app's constants: preference keys, cached label texts, the server settings and the small
 * helpers the screens share.
 */
public class Constant {

    // ---- Server settings (runs and tests point scm.server at the local stand-in) ----
    public static String ServerUrl = System.getProperty("scm.server", "http://127.0.0.1:8089/");
    /**
     * Built once when the class loads; changing ServerUrl later does not update BaseUrl or the
     * URLs below.
     */
    public static String BaseUrl = ServerUrl + "portalservice/";
    /** Image and attachment download handler; callers append "?imagename=...&Path=...". */
    public static String Image_download_URL = BaseUrl + "Download.ashx";
    /** Upload handler (multipart posts); also serves banners with "?imagename=...&Path=Banners". */
    public static String upload_URLlocal = BaseUrl + "Upload.ashx";
    public static String FAQ_URL = ServerUrl + "portal/FAQ.html";
    public static String VIDEO_TUTORIAL_URL = ServerUrl + "portal/VideoTutorial.html";
    public static String FacebookUrl = ServerUrl + "social/facebook.html";
    public static String TwitterUrl = ServerUrl + "social/twitter.html";
    public static String YoutubeUrl = ServerUrl + "social/youtube.html";
    /** Geocoding service (Google's geocode JSON format), reached through the server setting. */
    public static String GeocodeUrl = ServerUrl + "maps/api/geocode/json";
    public static String CustomerServiceNumber = "5095550100";
    /** "true" hands crash reporting to Crashlytics; otherwise the app's own ExceptionHandler. */
    public static String IsExternalCrashLog = "false";
    /** Key for DataEncryptDecrypt.Decrypt of the server's encrypted answers. */
    public static final String EncryptDecryptKey = "SCMLeavenworth01";

    // ---- Preference keys ----
    public static final String SHARED_PREF = "SCM_Leavenworth_Pref";
    /**
     * Saved preferences are stored under these names; renaming a key loses values already stored.
     */
    public static final String LANGUAGE_CODE = "languagecode";
    public static final String CUSTID = "custid";
    public static final String CUSTNAME = "custname";
    public static final String DEFAULTACCOUNTNUMBER = "accountnumber";
    public static final String DEFAULTADDRESS = "defaultaddress";
    public static final String DEFAULTADDRESSID = "defaultaddressid";
    public static final String UTILITY_ACCOUNT_NUMBER = "utilityaccountnumber";
    public static final String TOKENVALUE = "tokenvalue";
    /** The customer token saved at login under TOKENVALUE. */
    public static final String CUSTOMER_TOKEN = TOKENVALUE;
    public static final String DATE = "date";
    public static final String Zipcode = "zipcode";
    public static final String meterType = "metertype";
    public static final String DASHBOARDLOADED = "dashboardloaded";
    public static final String DEFAULT_ORDER_KEY = "defaultorder";
    public static final String DEFAULT_ACTIVE_KEY = "defaultactive";
    public static final String LANDSCAPE_GRAPH_KEY = "landscapegraph";
    public static final String AccountNumberIsNumeric = "AccountNumberIsNumeric";
    /** Key of the message text in a push message's data. */
    public static final String MESSAGE_KEY = "message";

    // ---- Cached label texts (DBHelper fills them; a language change clears them) ----
    public static String MANDATORY = null;
    public static String OPTIONAL = null;
    public static String PLEASE_WAIT = null;
    public static String MESSAGE = null;

    // ---- Fixed texts ----
    public static final String OK = "OK";
    public static final String ALERT = "Alert";
    public static final String MSG_TRY_AGAIN = "Something went wrong. Please try again.";
    public static final String NO_MATCHES_FOUND = "No matches found for: ";

    // ---- Shared state ----
    public static String DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
    public static String DEFAULT_ACTIVE_VALUE = "true,true,true,true,true,true,true,true,true,true,true,true";
    public static String DEFAULT_PACKAGE_VALUE = "";
    public static String DEFAULT_SWIPE_PACKAGE_VALUE = "";
    public static String TEARMS_AND_CONDITION_HTML = "";
    public static String PROMOTIONID = "";
    public static String Prelogin_UtilityAccoutNumeber = "";
    public static String CUSTOMER_ID = "";
    public static String LOG_ACTIVITY_NAME = "";
    public static String SOURCEMODULE = "";
    public static String DESTINATIONMODULE = "";
    public static String selectedStorage = "internal";
    public static String ECOBEE_ATTRIBUTEKEY = "1";
    public static int hanedittextID = 0;
    public static int DASHBOARD_WIDTH = 0;
    /** Service-area centre (Leavenworth, WA), used when the device location is not available. */
    public static final double DEFAULT_LATITUDE = 47.5962;
    public static final double DEFAULT_LONGITUDE = -120.6615;
    /** Location of the customer's selected property. */
    public static double Lattitude = DEFAULT_LATITUDE;
    public static double Longitude = DEFAULT_LONGITUDE;

    /** Shows a message with an OK button. */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(true)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /** Shows a titled message with one (or, for buttonCount 2, two) buttons that close it. */
    public static void showAlert(Context context, String title, String message, int buttonCount,
                                 String buttonname, String nobutton) {
        GlobalAccess.showAlert(context, title, message, buttonCount, buttonname, nobutton);
    }

    public static void keyboardhide(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used so that hiding still works.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void keyboardshow(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles: it shows a hidden keyboard but hides one that is already shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void keyboardhideonDialog(Activity activity, Dialog dialog) {
        View view = dialog.getCurrentFocus();
        if (view == null) view = dialog.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Converts a size in the given TypedValue unit to whole pixels. */
    public static int getPixels(int unit, float size) {
        // 16 dp on a density-2.0 screen gives 32 px; any fraction is cut off. System metrics are
        // used, not the activity's.
        return (int) TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
    }

    public static String Labeluppercase(String label) {
        // Null gives ""; case conversion follows the default locale.
        return label == null ? "" : label.toUpperCase();
    }

    /** A phone number is 10 digits, typed plainly or as 123-456-7890. */
    public static boolean IsMobileValid(String number) {
        if (number == null) return false;
        String n = number.trim();
        // Only the ends are trimmed; spaces or brackets inside the number fail.
        return n.matches("\\d{10}") || n.matches("\\d{3}-\\d{3}-\\d{4}");
    }

    public static boolean isdigit(String value) {
        // Digits only: "" and "+1" are false.
        return value != null && value.matches("\\d+");
    }

    /** Gives the number typed, or "0" when it is not a number (e.g. a lone "."). */
    public static String CheckZeroValidation(String value) {
        // Null also gives "0" through the catch. "1e3" and "NaN" parse, so they are returned as
        // typed.
        try {
            Double.parseDouble(value.trim());
            return value.trim();
        } catch (Exception e) {
            return "0";
        }
    }

    /** Formats a 10-digit number as 123-456-7890; anything else is returned as given. */
    public static String formattedMobileNo(String number) {
        if (number == null) return "";
        String digits = number.replaceAll("[^0-9]", "");
        // "(123) 456-7890" has 10 digits and gives 123-456-7890; 11 digits come back unchanged.
        if (digits.length() != 10) return number;
        return digits.substring(0, 3) + "-" + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /** "13" or "13:30" (24-hour) to "01 PM" or "01:30 PM"; other text is returned as given. */
    public static String convert24to12hrs(String time) {
        try {
            String t = time.trim();
            if (t.contains(":")) {
                // "13:30" gives "01:30 PM". Parsing is lenient, so "25" rolls over to "01 AM". The
                // AM/PM text follows the default locale.
                return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm").parse(t));
            }
            return new SimpleDateFormat("hh a").format(new SimpleDateFormat("HH").parse(t));
        } catch (Exception e) {
            return time;
        }
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // An address of 4 bytes is IPv4; interface order decides which one is
                    // returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The geocoding request for an address (answers in Google's geocode JSON format). */
    public static String getGoogleLocationApiURL(String address) {
        String encoded = address;
        try {
            // Spaces become "+"; if encoding fails, the raw address is sent.
            encoded = URLEncoder.encode(address, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GeocodeUrl + "?address=" + encoded + "&sensor=false";
    }

    /** The footer company line with the current year in place of YYYY. */
    public static String getCopyRightText(Context context, String languageCode) {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String copyright = DBHelper.getInstance(context).getLabelText("ML_Footer_Div_CompanyInfo", languageCode);
        // Both upper and lower case placeholders are replaced; the year comes from the device
        // clock.
        return copyright.replace("YYYY", year).replace("yyyy", year);
    }

    /** The dashboard module id (1-12) of a screen's activity class name; 0 for other screens. */
    public static int getidfrommodulename(String moduleName) {
        String[] screens = {"Myaccount_Screen", "Billing_Screen", "Usage_Screen", "ConnectMe_Screen",
                "OutagesMap_Screen", "Notification_Screen", "Service_Screen", "CompareSpending_Screen",
                "Smart_home_Screen", "Electricvehicle_Screen", "EnergyEfficiency_Screen", "Footprint_Screen"};
        // The package is stripped and case is ignored: "com.x.Billing_Screen" gives 2. The array
        // order defines the ids.
        String name = moduleName.substring(moduleName.lastIndexOf('.') + 1);
        for (int i = 0; i < screens.length; i++) {
            if (screens[i].equalsIgnoreCase(name)) return i + 1;
        }
        return 0;
    }

    public static void loadImageWithPicasso(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(imageView);
    }

    /** Loads the image while the progress bar shows, and hides the bar when it is done. */
    public static void loadImageWithPicasso(Context context, String url, final ProgressBar progressBar,
                                            ImageView imageView) {
        progressBar.setVisibility(View.VISIBLE);
        // Whitespace becomes %20 so that an address with spaces still loads; the other overload
        // does not do this.
        Picasso.with(context).load(url.replaceAll("\\s", "%20")).error(R.drawable.no_image)
                .into(imageView, new Callback() {
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shares an item (title, description, image link) through the channel the user picked:
     * "facebook", "twitter", "mail" or "message".
     */
    public static void shareButtonSelected(Activity activity, String title, String description,
                                           String imageUrl, String type) {
        String text = title + "\n\n" + description + "\n\n" + imageUrl;
        Intent intent;
        if ("mail".equalsIgnoreCase(type)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else if ("message".equalsIgnoreCase(type)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            intent.putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            String pkg = "facebook".equalsIgnoreCase(type) ? "com.facebook.katana"
                    : "twitter".equalsIgnoreCase(type) ? "com.twitter.android" : null;
            if (pkg != null) {
                intent.setPackage(pkg);
                // No match means the app is not installed; the chooser then offers every text
                // sender.
                if (intent.resolveActivity(activity.getPackageManager()) == null) intent.setPackage(null);
            }
        }
        // The chooser is shown even when only one app can take the intent.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * True when location may be used now; otherwise asks for it and the answer reaches the
     * fragment (a RuntimeSecurityComplete) through _allow, _deny or _cancel.
     */
    public static boolean isLocationPermissionGranted(Activity activity, Fragment fragment) {
        return askPermissions(activity, fragment, RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Asks for location; once it is allowed the map shows the user's location. */
    public static void enableLocationPermission(Activity activity, Fragment fragment, GoogleMap googleMap) {
        if (isLocationPermissionGranted(activity, fragment) && googleMap != null) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    public static boolean isCameraPermissionGranted(Activity activity, Fragment fragment) {
        return askPermissions(activity, fragment, RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean askPermissions(Activity activity, Fragment fragment,
                                          RuntimeSecurity.PERMISSION_REQ_TYPE type, String... permissions) {
        // Such activities make the request themselves and pass the answer to the fragment, which
        // must be a RuntimeSecurityComplete, or the cast fails.
        if (activity instanceof RuntimeSecurity) {
            return ((RuntimeSecurity) activity).checkRuntimePermissions(activity, permissions,
                    (RuntimeSecurityComplete) fragment, "You need to allow this permissions.",
                    new PermissionBO(fragment, type));
        }
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // All permissions are requested as soon as one is missing. False means "not yet",
                // so call again after the answer arrives with SECURITY_RESULT.
                ActivityCompat.requestPermissions(activity, permissions, RuntimeSecurity.SECURITY_RESULT);
                return false;
            }
        }
        return true;
    }
}
