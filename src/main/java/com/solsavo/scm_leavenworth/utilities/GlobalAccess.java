/*
 * Application-wide holder of shared state and UI helpers. As an Application subclass it stores the
 * application context in a static field during onCreate, and keeps bill, payment, outage,
 * property, charging-station and thermostat lists plus preference codes that screens read and
 * write directly. Helpers check connectivity, show alert dialogs, convert dates and HTML, format
 * phone numbers, and translate view labels through DBHelper using the language code from
 * SharedprefStorage. startTimer runs a session countdown that sets Sessiontimecomplete after about
 * ten minutes; stopTimer then sends the user to Login_Screen, and otherwise resets the timer.
 * Isdataupdated compares the current UTC time against a module's cache window held in the static
 * cachearray.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.dataset.BillHistory_Dataset;
import com.solsavo.scm_leavenworth.dataset.Cachedataset;
import com.solsavo.scm_leavenworth.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_leavenworth.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.dataset.MyAccount_CreditCardorBankDetail_Dataset;
import com.solsavo.scm_leavenworth.dataset.PayLocation_dataset;
import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.dataset.PropertyDetaildataset;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class GlobalAccess extends Application {

    public static boolean footprintDetailFlag;
    /**
     * Static, so every instance shares it. Isdataupdated scans it for a module's last and next
     * update times, and the first entry whose module code matches without regard to case wins.
     */
    public static ArrayList<Cachedataset> cachearray = new ArrayList<Cachedataset>();
    public static String processingfee = "";

    public ArrayList<MyAccount_CreditCardorBankDetail_Dataset> getArraypaymentList() {
        return ArraypaymentList;
    }

    public void setArraypaymentList(
            ArrayList<MyAccount_CreditCardorBankDetail_Dataset> arraypaymentList) {
        ArraypaymentList = arraypaymentList;
    }

    /**
     * Reports the default display size in pixels as "height,width"; for example, a 1920 by 1080
     * portrait screen gives "1920,1080".
     */
    public String getScreenResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        String result = height + "," + width;
        Log.d("tag", "resolution  is " + height + "*" + width);

        return result;
    }

    /**
     * Splits the comma list into a mutable list, trimming spaces around each comma. It then drops
     * "W" when water is off and "E" when electric is off; for example, "E, W ,G" with iswater
     * false yields [E, G]. Only the first occurrence of each code is removed, and other codes pass
     * through unchanged.
     */
    public List<String> computeMeterType(String complexType, boolean iselectric, boolean iswater) {
        List<String> meterselected = new ArrayList<String>(
                Arrays.asList(complexType.split("\\s*,\\s*")));

        if (!iswater && meterselected.contains("W")) {
            meterselected.remove("W");
        }
        if (!iselectric && meterselected.contains("E")) {
            meterselected.remove("E");
        }
        return meterselected;
    }

    /**
     * Evaluated once when the class loads, from the external storage root.
     */
    public static String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/TutorialImages";
    public ArrayList<BillHistory_Dataset> billTransactionData = new ArrayList<BillHistory_Dataset>();
    public ArrayList<BillHistory_Dataset> paymentTransactionData = new ArrayList<BillHistory_Dataset>();
    public ArrayList<BillHistory_Dataset> resultBillData = new ArrayList<BillHistory_Dataset>();
    public boolean selectedtab = false;

    public float electric_bill = 0;
    public float water_bill = 0;
    public float gas_bill = 0;
    public float others_bill = 0;
    public float total_distinct_bill_entered = 0;

    public Boolean compare_me = true;
    public Boolean compare_zip = true;
    public Boolean compare_utility = true;
    public Boolean compare_all = true;

    public int accountNumberMinLength = 0;
    public int accountNumberMaxLength = 0;

    public boolean loginScreenloginButtonclick = false;

    /**
     * Reachable both directly and through the getter and setter above, so both paths see the same
     * list object.
     */
    public ArrayList<MyAccount_CreditCardorBankDetail_Dataset> ArraypaymentList = new ArrayList<MyAccount_CreditCardorBankDetail_Dataset>();

    // for hold position of marker
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> CurrentOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> PlannedOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

    public ArrayList<Zipcode_outage_dataset> CurrentOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();
    public ArrayList<Zipcode_outage_dataset> PlannedOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();

    public ArrayList<PropertyDetaildataset> arrayuserproperty = new ArrayList<PropertyDetaildataset>();
    public ArrayList<PayLocation_dataset> arraypaylocation = new ArrayList<PayLocation_dataset>();
    public ArrayList<PayLocation_dataset> preloginarraypaylocation = new ArrayList<PayLocation_dataset>();

    public ArrayList<PevChargeStationdataset> arraychargingstations = new ArrayList<PevChargeStationdataset>();
    public ArrayList<Footprintdataset> arrayfootprints = new ArrayList<Footprintdataset>();

    public String ImageName = "?imagename=";
    public boolean IsRememberMe = false;
    public String LASTLOGINID = "";
    public String LASTPASSWORD = "";
    public String zipcode = "";

    public String SCHEDULE_DATE = "";

    public BidirectionalMap<Integer, String> evcarmap = new BidirectionalMap<Integer, String>();
    public String ISALREADYLOGGED = "isalreadylogged";

    public int USAGESCONFIG = 0;
    public int TEMPTYPEDISPLAY = 0;
    public int TIMETYPEDISPLAY = 0;
    public int HOLDACTIONPOSITION = 0;
    public int FAN_TYPE = 0;
    public int SYSTEM_TYPE = 0;
    public int SYSTEM_DETAILSHOLDACTIONPOSITION = 0;

    // for save an id of credit card or bank details
    public static String SELECTEDCARDORBANKID = "";
    public static String DEFAULT_PAYMENT_ID = "";
    public int PAYMENTCONFIG = 0;
    public static String DEFAULT_PAY_ID = "";

    public String ISTUTORIALSHOW = "ISTUTORIALSHOW";
    public String SELECTED_ITEM_ID = "SELECTED_ITEM_ID";
    public String SELECTED_ITEM_VALUE = "SELECTED_ITEM_VALUE";

    public String INVALIDADDRESS = "Invalid Address! Please try again";
    public static String ISBUILDINSTALLED = "isbuildinstalled";

    public boolean IS_FILE_ATTACH = false;

    public String TRANSACTIONID = "";
    public String PAY_AMOUNT = "";
    public String BILLINGID = "";
    public String PAY_MESSAGE = "";
    public String REMAINING_AMOUNT = "";
    public String TRANSACTIONDATE = "";
    /*----for ecobee thermostat --*/
    public String THERMOSTAT_NAME = "";
    public String THERMOSTAT_ID = "";
    public String ACESSTOKEN = "";

    public ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();
    public ArrayList<Ecobee_thermostatdataset> getthermostatarray = new ArrayList<Ecobee_thermostatdataset>();

    public BidirectionalMap<Integer, String> preferenceholdactionmap = new BidirectionalMap<Integer, String>();

    /***************
     * Set For Session Time Out
     ********************/
    Timer myTimer = null;
    /**
     * Seconds left in the session countdown. startTimer sets it to 600, and each one-second tick
     * lowers it by one.
     */
    long timerCheck;
    /**
     * 600000 ms is ten minutes, the same span as the 600 one-second ticks counted in startTimer.
     */
    public final long DISCONNECT_TIMEOUT = 600000;
    /**
     * Set by the timer thread when the countdown reaches zero, and read by stopTimer to choose
     * between logging out and resetting. Nothing in this class sets it back to false.
     */
    public boolean Sessiontimecomplete = false;

    /**
     * Static so getAppContext can hand it out without an instance; it stays null until onCreate
     * runs.
     */
    static Context context;
    public void onCreate() {
        super.onCreate();
        GlobalAccess.context = getApplicationContext();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static Context getAppContext() {
        return GlobalAccess.context;
    }

    /**
     * Walks every network the ConnectivityManager reports and returns true if any entry whose type
     * name is WIFI or MOBILE (compared without case) is connected. Other types are not counted,
     * and a null manager or null array yields false.
     */
    public boolean haveNetworkConnection(Activity activity) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if(netInfo != null){
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;

                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Builds a no-network dialog whose title, message and button text come from DBHelper in the
     * saved language. Any label that comes back empty falls back to the English text below. Errors
     * while building or showing are printed and swallowed, so the caller gets no signal of
     * failure.
     */
    public void Networkalertmessage(final Activity activity){
        DBHelper dbhelper = DBHelper.getInstance(activity);
        String languagecode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        try {

            AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);

            String ok = dbhelper.getLabelText(activity.getString(R.string.Common_OK),languagecode);
            String networkerror = dbhelper.getLabelText(activity.getString(R.string.Common_No_Network_Error),languagecode);
            String Networkerrormessage = dbhelper.getLabelText(activity.getString(R.string.Common_No_InternetConnection),languagecode);

            if (ok.isEmpty()) {
                ok = "Ok";
            }
            if (networkerror.isEmpty()) {
                networkerror = "Network Error";
            }
            if (Networkerrormessage.isEmpty()) {
                Networkerrormessage = "Seems like there is a problem with your internet connection. Check your network and try again.";
            }

            alertbox.setTitle(networkerror);
            alertbox.setMessage(Networkerrormessage).setCancelable(true)
                    .setPositiveButton(ok, new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            DialogInterface dialog = arg0;
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
            AlertDialog alrt = alertbox.create();
            // A dialog fresh from create is not yet showing, so show runs each time.
            if (!(alrt.isShowing()))
                alrt.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ----------------------------
    public static void showAlert(final Context context, String title,
                                 String message, int buttonCount, String buttonname, String nobutton) {
        // buttonCount is the number of button(s) to show for the alert

        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);

        // The title is wrapped in an HTML font tag so it renders black. The title text is inserted
        // into the markup as is, so any HTML in it is interpreted.
        alertbox.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
        alertbox.setMessage(message).setCancelable(true)
                .setPositiveButton(buttonname, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        DialogInterface dialog = arg0;
                        dialog.dismiss();
                    }
                });
        // Only a count of exactly 2 adds the negative button; any other value shows just the
        // positive one. Both buttons only dismiss the dialog.
        if (buttonCount == 2) {
            alertbox.setNegativeButton(nobutton, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    DialogInterface dialog = arg0;
                    dialog.dismiss();
                }
            });
        }
        AlertDialog alrt = alertbox.create();

        alrt.show();
    }

    // Date format converted according to user preference
    public String userdateformattoshow(String strdate, String inputFormat, String outputFormat) {
        // Both patterns use the default locale. If parsing fails, the input string is returned
        // unchanged rather than throwing.
        SimpleDateFormat curFormater = new SimpleDateFormat(inputFormat);
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return strdate;
        }

        SimpleDateFormat postFormater = new SimpleDateFormat(outputFormat);

        String newDateStr = postFormater.format(dateObj);
        return newDateStr;
    }

    // ----------convert string html code to html format----------------------//
    public String stringtohtml(String str) {
        StringReader stringReader = new StringReader(str);
        BufferedReader bufferedReader = new BufferedReader(stringReader);
        // HTML Template
        String line;
        StringBuffer buffer = new StringBuffer();
        buffer.append("<html><body>");
        try {
            line = bufferedReader.readLine();
            while (line != null) {
                if (line.equalsIgnoreCase("<br/>")) {
                    line = "<br>";
                }
                buffer.append(line);
                if (!line.equalsIgnoreCase("<br>")) {
                    buffer.append("<br>");
                }
                line = bufferedReader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer.append("</body></html>");

        return buffer.toString();
    }

    /**
     * Returns the text after the last dot; for example, "report.v2.pdf" gives "pdf". With no dot,
     * lastIndexOf gives -1, so substring(0, -1) throws and the empty default is returned. A null
     * argument is caught the same way.
     */
    public String GetFileExtension(String fullFileNameWithExtension) {

        String ext = "";
        String fileName = "";

        try {
            int pos = fullFileNameWithExtension.lastIndexOf(".");
            fileName = fullFileNameWithExtension.substring(0, pos);

            ext = fullFileNameWithExtension.substring(pos + 1, fullFileNameWithExtension.length());

            System.out.println("File name =" + fileName);
            System.out.println("Extension =" + ext);
        } catch (Exception e) {
        }
        return ext;
    }

    /**
     * Formats the current moment in UTC as 12-hour time with AM/PM in the US locale. This is the
     * same pattern Isdataupdated uses to parse, so the two must change together. The printed and
     * returned values come from separate new Date calls.
     */
    public static String getCurrenttimeInGmt() {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        System.out.println("current time in gmt ->" + sdf.format(new Date()));
        return sdf.format(new Date());
    }

    /**
     * Returns false only when the current UTC time is strictly after the module's cached
     * last-update time and no later than its next-update time; outside that window it returns
     * true. If no cache entry matches, the empty strings fail to parse, the exception is swallowed
     * and the result stays false.
     */
    public boolean Isdataupdated(String modulecode) {
        String lastupdatestr = "", nextupdatestr = "";
        boolean isupdated = false;
        try {
            for (int i = 0; i < cachearray.size(); i++) {
                if (cachearray.get(i).getModuleCode().equalsIgnoreCase(modulecode)) {
                    lastupdatestr = cachearray.get(i).getLastUpdatedTime();
                    nextupdatestr = cachearray.get(i).getNextUpdatedTime();
                    break;
                }
            }

            String currentgmttime = getCurrenttimeInGmt();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            Date previousdatetime = sdf.parse(lastupdatestr);

            Date nextdatetime = sdf.parse(nextupdatestr);
            Date currentdatetime = sdf.parse(currentgmttime);
            System.out.println("last date time => " + previousdatetime.toString());
            System.out.println("Current date time => " + currentdatetime.toString());
            System.out.println("next date time => " + nextdatetime.toString());
            if (currentdatetime.compareTo(previousdatetime) > 0 && currentdatetime.compareTo(nextdatetime) <= 0)
                isupdated = false;// current time lies between last and next update time
            else
                isupdated = true;// current time is outside the cached window

        } catch (Exception e) {

        }

        return isupdated;
    }

    /**
     * Restarts the session countdown: it resets timerCheck to 600, replaces any previous Timer,
     * and schedules a task every 1000 ms starting immediately. The session therefore expires after
     * about 600 seconds unless startTimer runs again.
     */
    public void startTimer() {
        // stop the timer, if it's not already null
        timerCheck = 600;
        if (myTimer != null) {
            myTimer.purge();
            myTimer.cancel();
            myTimer = null;
            myTimer = new Timer();
        } else {
            myTimer = new Timer();
        }

        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Once the flag is set, the task cancels itself. cancel only stops later runs; the
                // rest of this run still executes.
                if (Sessiontimecomplete) {
                    cancel();
                }

                if (timerCheck > 0) {
                    Log.d("timer task", "timerCheck " + timerCheck);
                    timerCheck = timerCheck - 1;
                } else {
                    cancel();
                    Sessiontimecomplete = true;
                }
            }

        }, 0, 1000);
    }

    /**
     * If the countdown has expired, it logs out of Facebook (errors ignored), finishes the
     * activity and opens Login_Screen with sessiontimeout=true and CLEAR_TOP. Otherwise it cancels
     * any running timer and leaves a new, unscheduled Timer, so counting resumes only on the next
     * startTimer call.
     */
    public void stopTimer(Activity activity) {
        if (Sessiontimecomplete) {
            System.out.println("onresume called of baseactivity@@@@@@@@@@@@@@sessionout");
            try {
                LoginManager.getInstance().logOut();
            }catch (Exception e){}


            activity.finish();
            Intent in = new Intent(activity, Login_Screen.class);
            in.putExtra("sessiontimeout", true);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(in);
        } else {
            System.out.println("onresume called of baseactivity");
            if (myTimer != null) {
                System.out.println("timer is working onresume ");
                myTimer.purge();
                myTimer.cancel();
                myTimer = null;
                myTimer = new Timer();

            }
        }
    }

    /**
     * Recursively walks the layout; ViewGroups are only descended into, and each leaf gets its
     * translated label from its tag. EditText is tested before TextView because it is a subclass,
     * so input fields receive a hint rather than text. AutoCompleteTextView, RadioButton, CheckBox
     * and Button are also subclasses and are caught by the earlier EditText or TextView branch,
     * with the same hint or text result. Views with no tag or an empty translation keep their
     * current text.
     */
    public void findAlltexts(ViewGroup parent) { // root of your Layout
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {

                findAlltexts((ViewGroup) child);

            } else {

                if (child instanceof EditText) {
                    EditText edittext = (EditText) child;
                    String textTag = setMultilingualText(edittext);
                    if (!textTag.equalsIgnoreCase("") && !textTag.isEmpty())
                        edittext.setHint(textTag);
                } else if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    String textTag = setMultilingualText(textView);
                    if (!textTag.equalsIgnoreCase("") && !textTag.isEmpty())
                        textView.setText(textTag);
                } else if (child instanceof RadioButton) {
                    RadioButton radiobutton = (RadioButton) child;
                    String textTag = setMultilingualText(radiobutton);
                    if (!textTag.equalsIgnoreCase("") && !textTag.isEmpty())
                        radiobutton.setText(textTag);
                } else if (child instanceof AutoCompleteTextView) {

                    AutoCompleteTextView AutoCompleteTextView = (AutoCompleteTextView) child;
                    String textTag = setMultilingualText(AutoCompleteTextView);
                    if (!textTag.equalsIgnoreCase("") && !textTag.isEmpty())
                        AutoCompleteTextView.setHint(textTag);

                } else if (child instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child;
                    String textTag = setMultilingualText(checkBox);
                    if (!textTag.equalsIgnoreCase("") && !textTag.isEmpty())
                        checkBox.setText(textTag);
                } else if (child instanceof Button) {
                    Button button = (Button) child;
                    String textTag = setMultilingualText(button);
                    if (!textTag.equalsIgnoreCase("") && !textTag.isEmpty())
                        button.setText(textTag);
                }

            }
        }
    }

    /**
     * Uses the view's tag as the label key and returns the trimmed translation. A non-String tag
     * fails the cast, and a null tag or lookup error leaves the result empty; findAlltexts treats
     * "" as keep the existing text.
     */
    public String setMultilingualText(View edittext) {
        String textTag = "";
        if (edittext != null) {
            String tag;
            try {
                tag = (String) edittext.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                return textTag;
            }
            if (tag == null)
                return textTag;

            try {
                DBHelper dbhelper = DBHelper.getInstance(getApplicationContext());
                SharedprefStorage.getInstance(getApplicationContext());
                String languagecode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
                textTag = dbhelper.getLabelText(tag, languagecode).trim();
                System.out.println("TAG KEY = " + tag + "  :==  TAG VALUE = " + textTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textTag;
    }

    /**
     * Sizes a ListView to show every row without scrolling. It measures each adapter view at
     * unspecified height and sums the heights, plus one divider between each pair of rows; for
     * example, three 50 px rows with 2 px dividers give 150 + 2 * 2 = 154. Without an adapter it
     * returns with nothing changed. The previous row view is passed back to getView as the view to
     * reuse.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View mView = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            mView = listAdapter.getView(i, mView, listView);
            if (i == 0) {
                mView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, 30));
            }
            mView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }

    /**
     * Inserts dashes after the third and sixth characters; for example, "1234567890" becomes
     * "123-456-7890". Input that already contains a dash, empty or null input, and input shorter
     * than ten characters (whose substring throws and is caught) come back unchanged. Characters
     * beyond the tenth are dropped.
     */
    public String utilityFormatPhoneNumber(String phoneNumber) {
        String formattedNumber = "";
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                String prefix = "";
                String middle = "";
                String last = "";
                if (phoneNumber.contains("-")) {
                    return phoneNumber;
                } else {
                    prefix = phoneNumber.substring(0, 3);
                    middle = phoneNumber.substring(3, 6);
                    last = phoneNumber.substring(6, 10);
                    formattedNumber = prefix + "-" + middle + "-" + last;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return phoneNumber;
            }
            return formattedNumber;
        }
        return phoneNumber;
    }

    /**
     * Returns the default time zone's current UTC offset as a sign plus total minutes. The "Z"
     * pattern gives text such as "+0530", which splits into 5 hours and 30 minutes and becomes
     * "+330"; "-0800" gives "-480", and UTC gives "+0".
     */
    public static String offset() {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Calendar c = Calendar.getInstance(tz, Locale.getDefault());
        Date currentLocalTime = c.getTime();
        SimpleDateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);

        String symbol = localTime.substring(0, 1);
        int hour = Integer.parseInt(localTime.substring(1, 3));
        int mins = Integer.parseInt(localTime.substring(3, 5));
        int mins_in_offset = (hour * 60) + mins;

        String complete_offset = symbol + Integer.toString(mins_in_offset);

        return complete_offset;

    }


}
