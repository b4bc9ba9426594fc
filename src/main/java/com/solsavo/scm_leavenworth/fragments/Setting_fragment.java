package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.dataset.SettingDataSet;
import com.solsavo.scm_leavenworth.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_leavenworth.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_leavenworth.dataset.Setting_notification_types_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 */
public class Setting_fragment extends Fragment implements View.OnClickListener {
    /**
     * Entries returned by WebServicesPost.loadsettinginfo. The list is static, so every instance
     * of this fragment shares one list, and LoadSettingDataAsyncTask clears it and then replaces
     * it with a new one on each load.
     */
    public static ArrayList<SettingDataSet> settingDataSetArrayList = new ArrayList<>();
    /**
     * Static so the static nested TimePickerFragment can fetch alert labels through it. It is
     * assigned from DBHelper.getInstance in onCreate, so any code that runs before onCreate finds
     * it unset.
     */
    static DBHelper DBNew;
    /**
     * Language code passed to every getLabelText call. It is loaded from preferences in onCreate,
     * then overwritten by the server's language in LoadSettingDataAsyncTask and by a confirmed
     * choice in setUIArguments. It is static so TimePickerFragment's alerts use the same language.
     */
    static String languageCode = "";
    /**
     * Cars listed in lv_cardetails. The list comes from the server response's car details and, for
     * module type 3, may be replaced by the CARLIST parcelable list in the host's bundle.
     */
    public static ArrayList<Setting_Customer_Carlist_Dataset> ArrayEV = new ArrayList<Setting_Customer_Carlist_Dataset>();
    /**
     * Root view inflated in onCreateView. It is static, like the two quiet-hours inputs and
     * selectedviewid, because TimePickerFragment is a static nested class and cannot reach this
     * fragment's instance fields; it finds the tapped input through this view.
     */
    static View fragmentview;
    static EditText et_hoursfrom, et_hoursto;
    /**
     * Id of the quiet-hours input whose tap opened the time picker, either R.id.et_hoursfrom or
     * R.id.et_hoursto. onTimeSet writes the chosen time into that input and checks it against the
     * other one.
     */
    static int selectedviewid;
    /**
     * Host activity cast in onAttach; most detail rows report their current values to it when
     * tapped.
     */
    Setting_fragment_Listener mCallback;
    /**
     * Application object cast to GlobalAccess. It supplies the network check, alerts, the user
     * property list and the shared USAGESCONFIG and PAYMENTCONFIG values that this fragment both
     * reads and writes.
     */
    GlobalAccess globalvariables;
    TextView  tv_languauedetail, tv_selectedunitdetail,
            tv_outagedetail, tv_connectmedetail, tv_serviceedetail, tv_billingdetail,
            tv_budgetnotificationdetail, tv_leaknotificationdetail, tv_budgetlimitdetail;
    /**
     * Found in the activity's view tree, not in fragmentview. setUIArguments hides it, and both
     * onCreateView and setUIArguments register this fragment as its click listener, although
     * onClick only reacts to bt_submit.
     */
    public TextView tv_editmode;
    /**
     * Default account number from preferences. It is sent with every load and save request and is
     * used in onCreateView to find this account's meter type.
     */
    String accountnumber = "";
    LinearLayout ll_ev;
    LinearLayout ll_usageconfig;
    LinearLayout ll_payment_config;
    LinearLayout ll_language, ll_landscapegraph_layout;
    Button bt_submit;
    LinearLayout ll_outagelayout, ll_billinglayout, ll_Budgetlayout, ll_Leaklayout, ll_budegtlimitlayout;
    RelativeLayout rel_quiethoursset;
    LinearLayout ll_userdetail, ll_waterdetail, ll_gasdetail, ll_quiet, ll_paperlessbill, ll_connectmelayout, ll_servicelayout;
    EvehicleAdapter EVAdapter;
    /**
     * Item of the row most recently built by EvehicleAdapter.getView; each call overwrites it.
     */
    Setting_Customer_Carlist_Dataset EVehicledata;
    SharedprefStorage sharedpref;
    SwitchButton sw_papaerlessbill, sw_quiethours;
    TextView iv_cararrow;
    TextView tv_powerplandetail,tv_usagedetail,tv_paymentdetail,tv_electric_vehicle_detail, tv_modulename,tv_waterplandetail,
            tv_gasplandetail,tv_hours_value,tv_paparlessbill_value,tv_landscapegraph_detail, tv_electric_vehicle,tv_utility_plan;
    Boolean ev =true;
    LinearLayout ll_ev_detail;
    TextView btn_cancel_dialog;
    CheckBox check_box_agree_tc;
    Button button_payment_save;
    RadioButton radio_button_post_payment, radio_button_pre_payment;
    TextView text_view_message, text_view_configure_payment,
            text_view_select_payment_type;

    TextView tv_billing;
    RelativeLayout cv_electric_vehicle,cv_utility_bill;
    TextView btn_info,btn_info_paperbill;
    View view_billing, view_budget, view_service, view_budgetlimit;
    /**
     * Chart view label shown in tv_landscapegraph_detail. It starts from the LANDSCAPE_GRAPH_KEY
     * preference, is replaced by a viewtype bundle, and is written back to that preference only
     * when a save succeeds and the user closes the success message.
     */
    String Viewtype = "";
    int tabselected = 1;
    /**
     * Meter type of the entry in globalvariables.arrayuserproperty whose account number matches
     * accountnumber, compared ignoring case; "" when none matches.
     */
    String selectedmetertype = "";
    ScrollView sv_settings;
    LinearLayout ll_waterlayout;
    /**
     * Quiet-hours texts copied from the two inputs inside SendSettingDataAsynkTask just before
     * they are sent.
     */
    String HoursFrom="",HoursTo="";
    String HCF="",Gallon="";
    ListView lv_cardetails;

    /**
     * Picker for one quiet-hours boundary. Being static, it works only through the static fields
     * fragmentview, et_hoursfrom, et_hoursto, selectedviewid, DBNew and languageCode, so the
     * fragment must have set all of them before the picker is shown.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        /**
         * Opens a TimePickerDialog at the current hour and minute. The last constructor argument
         * false selects the 12-hour face, and passing this fragment as listener delivers the
         * choice to onTimeSet.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute,
                    false);


            return timePickerDialog;
        }

        /**
         * Turns the chosen 24-hour value into the "hh:mm aa" text the quiet-hours inputs hold,
         * then refuses a time equal to the boundary already in the other input. Example: 13:05
         * gives hourOfDay 1 and PM; both hour and minute are below 10, so the first padding branch
         * builds "01:05 PM".
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String AMPM = "";
            // Hours 13 to 23 lose 12 and become PM, 12 stays and is PM, and 0 to 11 keep their
            // value and are AM.
            if (hourOfDay > 12) {
                hourOfDay -= 12;
                AMPM = "PM";
            } else if (hourOfDay == 0) {
                AMPM = "AM";
            } else if (hourOfDay == 12) {
                AMPM = "PM";
            } else {
                AMPM = "AM";
            }
            String TimeValue = "";
            // Each branch pads whichever of hour and minute is below 10 with a leading zero: 9:30
            // gives "09:30 AM" through the hour-only branch, and 21:07 gives "09:07 PM" through
            // the first branch.
            if (minute < 10 && hourOfDay < 10) {
                TimeValue = "0" + hourOfDay + ":0" + minute + " " + AMPM;
            } else if (minute < 10) {
                TimeValue = hourOfDay + ":0" + minute + " " + AMPM;
            } else if (hourOfDay < 10) {
                TimeValue = "0" + hourOfDay + ":" + minute + " " + AMPM;
            } else {
                TimeValue = hourOfDay + ":" + minute + " " + AMPM;
            }
            // Parsing and formatting with the same pattern gives one spelling for every time, so
            // the equalsIgnoreCase checks below compare like with like. Locale.ENGLISH keeps the
            // AM and PM markers in English whatever the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            try {
                Date date = dateFormat.parse(TimeValue);
                String Atime = dateFormat.format(date);

                // from and To are normalised the same way, but only for inputs that are not empty;
                // each stays null otherwise, and the branches below read only the ones assigned
                // here.
                String from = null, To = null;
                if (!et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    date = dateFormat.parse(et_hoursfrom.getText().toString());
                    from = dateFormat.format(date);
                    date = dateFormat.parse(et_hoursto.getText().toString());
                    To = dateFormat.format(date);
                } else if (!et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    date = dateFormat.parse(et_hoursfrom.getText().toString());
                    from = dateFormat.format(date);
                } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    date = dateFormat.parse(et_hoursto.getText().toString());
                    To = dateFormat.format(date);
                }

                // Chooses by which inputs already hold a time: both filled compares the choice
                // with the input not being edited, both empty writes it straight in, and only one
                // filled compares with that one. A match shows an alert and leaves the input
                // unchanged. Example: start "10:00 PM", end empty, and 22:00 chosen for the end;
                // Atime equals from, so the alert appears.
                if (!et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    Log.v("from", from);
                    Log.v("To", To);
                    Log.v("Atime", Atime);
                    // Editing the start: a start equal to the current end is refused.
                    if (selectedviewid == R.id.et_hoursfrom) {
                        if (To.equalsIgnoreCase(Atime)) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),
                                    languageCode),
                                    DBNew.getLabelText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            EditText et = (EditText) fragmentview.findViewById(selectedviewid);
                            et.setText(Atime);
                        }
                    } else if (selectedviewid == R.id.et_hoursto) {
                        if (from.equalsIgnoreCase(Atime)) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),
                                    languageCode),
                                    DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_QuietHours), languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            EditText et = (EditText) fragmentview.findViewById(selectedviewid);
                            et.setText(Atime);
                        }
                    }
                } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    EditText et = (EditText) fragmentview.findViewById(selectedviewid);
                    et.setText(Atime);
                } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    if (To.equalsIgnoreCase(Atime)) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),
                                languageCode),
                                DBNew.getLabelText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                    } else {
                        EditText et = (EditText) fragmentview.findViewById(selectedviewid);
                        et.setText(Atime);
                    }
                } else if (!et_hoursfrom.getText().toString().equalsIgnoreCase("")
                        && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase(Atime)) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),
                                languageCode),
                                DBNew.getLabelText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                    } else {
                        EditText et = (EditText) fragmentview.findViewById(selectedviewid);
                        et.setText(Atime);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Per-module channel switches (text, email, push, IVR) for connect-me, billing, service,
     * budget, leak and outage, plus the three budget threshold switches and the two water units.
     * They are filled from the server in LoadSettingDataAsyncTask, handed to the host on row taps
     * and replaced through setUIArguments; the budget and water ones are also sent by
     * SendSettingDataAsynkTask.
     */
    boolean  connectme_email,connectme_ivr,connectme_push,connectme_text,billing_email,billing_ivr
            ,billing_push,billing_text,service_email,service_ivr,service_push,service_text,budget_email,budget_ivr
            ,budget_push,budget_text,leak_email,leak_ivr,leak_push,leak_text,outage_text,outage_push
            ,outage_ivr,budget_fifty,budget_seventyfive,budget_ninety,outage_email,water_hcf,water_gallon;
    /**
     * Last MODULETYPE received by setUIArguments, 0 until then. It keeps its value across later
     * calls, and while it is 4 a successful SendSettingDataAsynkTask stores the language and
     * restarts at Login_Screen.
     */
    int moduletype=0;
    public Setting_fragment() {
        // Required empty public constructor
    }
    /**
     * Binds the host as listener. A host that does not implement Setting_fragment_Listener fails
     * here with a ClassCastException naming it, instead of at its first row tap.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Setting_fragment_Listener");
        }
    }
    /**
     * Which channel types the feature table enables. SetHideShow sets them, and the notification
     * loops in LoadSettingDataAsyncTask read a channel only while its flag is true, so a disabled
     * channel keeps its default false switch and empty address.
     */
    boolean email = false, pushnotification = false, ivr = false, text = false;
    /**
     * notification is what LoadSettingDataAsyncTask reads the current switches from;
     * set_notification_type is the list that setUIArguments edits and ConvertStringToXml
     * serialises. Both are assigned from getNotification_type_list of the same response entry.
     */
    ArrayList<Setting_notification_types_dataset> notification = new ArrayList<Setting_notification_types_dataset>();
    ArrayList<Setting_notification_types_dataset> set_notification_type = new ArrayList<Setting_notification_types_dataset>();

    /**
     * Usage and payment values from the last setUIArguments bundle of module type 1 or 2; -1 means
     * none has arrived yet.
     */
    int usagesvalues=-1,paymentvalues=-1,payremindervalue=-1;
    /**
     * Address or number per module and channel (SMS, email, IVR). Read from the server list,
     * passed to the host with the switches, and written back into set_notification_type when
     * edited; push has no address field.
     */
    String outage_smsText="", outage_emailText="",outage_ivrText="",connectme_smsText="",connectme_emailText="",connectme_ivrText="";
    String service_smsText="", service_emailText="",service_ivrText="",billing_smsText="",billing_emailText="";
    String billing_ivrText="",budget_smsText="", budget_emailText="",budget_ivrText="",leak_smsText="";
    /**
     * Custom budget threshold as text. The summary leaves out "" and "0", and
     * SendSettingDataAsynkTask turns "" into "0.0" before sending.
     */
    String leak_emailText="", leak_ivrText="", others ="";

    /**
     * Reads the account number and language from SharedprefStorage, gets the application object
     * and DBHelper, and starts the settings load only when haveNetworkConnection reports a
     * connection; otherwise Networkalertmessage runs and the screen keeps its layout defaults. Any
     * exception is printed and swallowed, leaving whatever was already assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            globalvariables =  ((GlobalAccess) getActivity().getApplicationContext());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            if(globalvariables.haveNetworkConnection(getActivity())){
                // The task's onPostExecute writes to views that onCreateView binds, so those views
                // have to exist by the time the result returns on the main thread.
                LoadSettingDataAsyncTask loadCustomerDetailsAsync = new LoadSettingDataAsyncTask();
                loadCustomerDetailsAsync.applicationContext = getActivity();
                loadCustomerDetailsAsync.execute();
            }else{
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inflates the layout, binds the views, shows the saved chart view label or the FullView
     * label, finds this account's meter type and registers the click and switch listeners.
     * Everything sits in one try block, so an exception partway leaves the later views and
     * listeners unbound, yet fragmentview is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.fragment_setting_new, container, false);
        try {
            tv_powerplandetail = (TextView) fragmentview.findViewById(R.id.tv_powerplandetail);
            tv_usagedetail = (TextView) fragmentview.findViewById(R.id.tv_usagedetail);
            tv_paymentdetail = (TextView) fragmentview.findViewById(R.id.tv_paymentdetail);
            tv_electric_vehicle_detail = (TextView) fragmentview.findViewById(R.id.tv_electric_vehicle_detail);

            // tv_modulename here and tv_editmode below come from the activity's view tree through
            // getActivity(), not from fragmentview.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_waterplandetail = (TextView) fragmentview.findViewById(R.id.tv_waterplandetail);
            tv_utility_plan = (TextView) fragmentview.findViewById(R.id.tv_utility_plan);
            tv_gasplandetail = (TextView) fragmentview.findViewById(R.id.tv_gasplandetail);
            tv_languauedetail = (TextView) fragmentview.findViewById(R.id.tv_languauedetail);
            tv_selectedunitdetail = (TextView) fragmentview.findViewById(R.id.tv_selectedunitdetail);
            tv_outagedetail = (TextView) fragmentview.findViewById(R.id.tv_outagedetail);
            sv_settings = (ScrollView) fragmentview.findViewById(R.id.sv_settings);

            tv_connectmedetail = (TextView) fragmentview.findViewById(R.id.tv_connectmedetail);
            tv_serviceedetail = (TextView) fragmentview.findViewById(R.id.tv_serviceedetail);
            tv_billingdetail = (TextView) fragmentview.findViewById(R.id.tv_billingdetail);
            tv_budgetnotificationdetail = (TextView) fragmentview.findViewById(R.id.tv_budgetnotificationdetail);
            tv_leaknotificationdetail = (TextView) fragmentview.findViewById(R.id.tv_leaknotificationdetail);
            tv_budgetlimitdetail = (TextView) fragmentview.findViewById(R.id.tv_budgetlimitdetail);
            tv_landscapegraph_detail = (TextView) fragmentview.findViewById(R.id.tv_landscapegraph_detail);

            tv_paparlessbill_value = (TextView) fragmentview.findViewById(R.id.tv_paparlessbill_value);
            tv_hours_value = (TextView) fragmentview.findViewById(R.id.tv_hours_value);
            tv_electric_vehicle = (TextView) fragmentview.findViewById(R.id.tv_electric_vehicle);
            tv_billing = (TextView) fragmentview.findViewById(R.id.tv_billing);

            iv_cararrow = (TextView) fragmentview.findViewById(R.id.iv_cararrow);
            bt_submit = (Button) fragmentview.findViewById(R.id.bt_submit);
            // This fragment's onClick handles bt_submit and starts the full save.
            bt_submit.setOnClickListener(this);

            //SwitchButton
            sw_papaerlessbill = (SwitchButton) fragmentview.findViewById(R.id.sw_papaerlessbill);
            sw_quiethours = (SwitchButton) fragmentview.findViewById(R.id.sw_quiethours);

            //LinearLayout
            ll_ev = (LinearLayout) fragmentview.findViewById(R.id.ll_ev);
            ll_ev_detail = (LinearLayout) fragmentview.findViewById(R.id.ll_ev_detail);
            ll_usageconfig = (LinearLayout) fragmentview.findViewById(R.id.ll_usageconfig);
            ll_payment_config = (LinearLayout) fragmentview.findViewById(R.id.ll_payment_config);
            ll_language = (LinearLayout) fragmentview.findViewById(R.id.ll_language);
            ll_landscapegraph_layout = (LinearLayout) fragmentview.findViewById(R.id.ll_landscapegraph_layout);

            ll_outagelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_outagelayout);
            ll_billinglayout = (LinearLayout) fragmentview.findViewById(R.id.ll_billinglayout);
            ll_Budgetlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_Budgetlayout);
            ll_Leaklayout = (LinearLayout) fragmentview.findViewById(R.id.ll_Leaklayout);
            ll_budegtlimitlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_budegtlimitlayout);
            ll_waterlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_waterlayout);
            rel_quiethoursset = (RelativeLayout) fragmentview.findViewById(R.id.rel_quiethoursset);

            ll_userdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_userdetail);
            ll_waterdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_waterdetail);
            ll_gasdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_gasdetail);
            ll_quiet = (LinearLayout) fragmentview.findViewById(R.id.ll_quiet);
            ll_paperlessbill = (LinearLayout) fragmentview.findViewById(R.id.ll_paperlessbill);
            ll_connectmelayout  = (LinearLayout) fragmentview.findViewById(R.id.ll_connectmelayout);
            ll_servicelayout  = (LinearLayout) fragmentview.findViewById(R.id.ll_servicelayout);
            btn_info  = (TextView) fragmentview.findViewById(R.id.btn_info);
            btn_info_paperbill  = (TextView) fragmentview.findViewById(R.id.btn_info_paperbill);

            cv_electric_vehicle = (RelativeLayout) fragmentview.findViewById(R.id.cv_electric_vehicle);
            cv_utility_bill = (RelativeLayout) fragmentview.findViewById(R.id.cv_utility_bill);

            view_service = (View) fragmentview.findViewById(R.id.view_service);
            view_billing= (View) fragmentview.findViewById(R.id.view_billing);
            view_budget= (View) fragmentview.findViewById(R.id.view_budget);
            view_budgetlimit= (View) fragmentview.findViewById(R.id.view_budgetlimit);

            // An empty LANDSCAPE_GRAPH_KEY preference means nothing was saved, so the FullView
            // label is shown; Viewtype itself stays "" until a viewtype bundle arrives.
            Viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
            if(Viewtype.equalsIgnoreCase("")){
                tv_landscapegraph_detail.setText(DBNew.getLabelText(getString(R.string.Compare_FullView),languageCode));

            }else{
                tv_landscapegraph_detail.setText(Viewtype);
            }

            lv_cardetails = (ListView) fragmentview.findViewById(R.id.lv_cardetails);
            et_hoursfrom = (EditText) fragmentview.findViewById(R.id.et_hoursfrom);
            et_hoursto = (EditText) fragmentview.findViewById(R.id.et_hoursto);

            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            if (globalvariables.arrayuserproperty.size() > 0) {
                // Scans every property without stopping at the first match, so when several share
                // accountnumber the last one's meter type is kept.
                for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                    if (globalvariables.arrayuserproperty.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                        selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
                    }
                }
            }

            // Both info buttons show a one-button alert with a help label; "" is passed for the
            // second button label.
            btn_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Alert),
                            languageCode), DBNew.getLabelText(getString(R.string.MyAccount_Msg_Help_Icon),languageCode),1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
            });
            btn_info_paperbill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Alert),
                            languageCode), DBNew.getLabelText(getString(R.string.MyAccount_Msg_Help_Icon_1),languageCode),1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
            });
            // Each detail row that calls the host disables itself first. A disabled view does not
            // fire its click listener, so further taps do nothing until setlayoutEanbled turns the
            // rows back on.
            ll_landscapegraph_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_landscapegraph_layout.setEnabled(false);
                    mCallback.onSetting_Landscapegraph_selected();
                }
            });

            cv_electric_vehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cv_electric_vehicle.setEnabled(false);
                    mCallback.onSetting_carview_selected(0);
                }
            });
            // Passes the current globalvariables.USAGESCONFIG, 0 or 1 as set by the load or by
            // setUIArguments.
            ll_usageconfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_usageconfig.setEnabled(false);
                    mCallback.onSetting_usageconfig_selected(globalvariables.USAGESCONFIG);
                }
            });
            // Payment configuration opens a local dialog instead of calling the host, and this row
            // is not disabled.
            ll_payment_config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialoguePayment(getActivity());
                }
            });

            // The module name passed is the label from DBNew. setUIArguments later matches the
            // returned MODULENAME against the same label to decide which module's fields to
            // update, so both lookups must use the same languageCode.
            ll_outagelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_outagelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Setting_Outage), languageCode), outage_text, outage_email, outage_push, outage_ivr,
                            outage_smsText, outage_emailText, outage_ivrText);
                }
            });
            ll_connectmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_connectmelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode), connectme_text, connectme_email, connectme_push, connectme_ivr,
                            connectme_smsText, connectme_emailText, connectme_ivrText);
                }
            });
            ll_servicelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_servicelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode), service_text, service_email, service_push, service_ivr,
                            service_smsText, service_emailText, service_ivrText);
                }
            });
            // Billing passes tv_billing's current text, which is set to either the
            // DashBoard_Billing or the Notification_PrePay label, which is why setUIArguments
            // accepts both names for billing.
            ll_billinglayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_billinglayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(tv_billing.getText().toString(), billing_text, billing_email, billing_push, billing_ivr,
                            billing_smsText, billing_emailText, billing_ivrText);
                }
            });
            ll_Budgetlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_Budgetlayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Setting_Budget), languageCode), budget_text, budget_email, budget_push, budget_ivr,
                            budget_smsText, budget_emailText, budget_ivrText);
                }
            });
            ll_Leaklayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_Leaklayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert), languageCode), leak_text, leak_email, leak_push, leak_ivr,
                            leak_smsText, leak_emailText, leak_ivrText);
                }
            });
            // Budget limit uses the fixed name "BudgetLimit", which setUIArguments matches
            // literally, together with the three threshold switches and the custom value.
            ll_budegtlimitlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_budegtlimitlayout.setEnabled(false);
                    mCallback.onSetting_budgetlimit_selected("BudgetLimit", budget_fifty, budget_seventyfive, budget_ninety, others);
                }
            });
            ll_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_language.setEnabled(false);
                    mCallback.onSetting_language_selected(languageCode);
                }
            });
            // Water units row passes the current HCF and gallon switches and is not disabled.
            ll_waterlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onSetting_WaterUnit_selected(water_hcf, water_gallon);
                }
            });
            // Records which input was tapped in the static selectedviewid before showing the
            // picker, because onTimeSet reads it to know where to write and what to compare
            // against.
            et_hoursfrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedviewid = R.id.et_hoursfrom;
                    DialogFragment newFragment = new TimePickerFragment();
                    newFragment.show(getFragmentManager(), "timePicker");
                }
            });
            et_hoursto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedviewid = R.id.et_hoursto;
                    DialogFragment newFragment = new TimePickerFragment();
                    newFragment.show(getFragmentManager(), "timePicker");
                }
            });
            // Turning quiet hours on shows the time range and scrolls to the bottom; the scroll is
            // posted to the ScrollView's queue so it runs after this event, once the newly visible
            // rows can be laid out. Turning it off hides the range but keeps the times, which a
            // save still sends along with the switch state.
            sw_quiethours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On), languageCode));
                        rel_quiethoursset.setVisibility(View.VISIBLE);
                        sv_settings.post(new Runnable() {
                            @Override
                            public void run() {
                                sv_settings.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    } else {
                        tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        rel_quiethoursset.setVisibility(View.GONE);
                    }
                }
            });
            // Updates only the On or Off label; the switch state itself is what
            // SendSettingDataAsynkTask sends.
            sw_papaerlessbill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On), languageCode));
                    } else {
                        tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                    }
                }
            });
            tv_editmode.setOnClickListener(this);
            globalvariables.findAlltexts((ViewGroup) fragmentview);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fragmentview;
    }

    /**
     * Callbacks the host must implement. Each row tap calls one method with the values that row
     * edits, and setUIArguments reads edited values back under the keys MODULETYPE, MODULENAME,
     * HCF and viewtype.
     */
    public interface Setting_fragment_Listener {
        public void onSetting_Landscapegraph_selected();
        /**
         * Only ever called here with position 0.
         */
        public void onSetting_carview_selected(int position);
        public void onSetting_usageconfig_selected(int position);
        public void onSetting_paymentconfig_selected(int position);
        public void onSetting_language_selected(String language);
        /**
         * text, email, push and ivr are the named module's current switches; smsText, emailText
         * and ivrText are the addresses of the three channels that have one.
         */
        public void onSetting_notification_selected(String modulename, boolean text, boolean email, boolean push, boolean ivr,
                                                    String smsText, String emailText, String ivrText);
        public void onSetting_WaterUnit_selected(boolean hcf,boolean gal);
        /**
         * fifty, seventyfive and ninety are the preset percentage switches and others the custom
         * percentage as text.
         */
        public void onSetting_budgetlimit_selected(String modulename, boolean fifty, boolean seventyfive, boolean ninety, String others);

    }
    /**
     * Applies values returned by the host screens on the UI thread through runOnUiThread. Keys are
     * checked in a fixed order, MODULETYPE, then MODULENAME, then HCF, then viewtype, and only the
     * first present one is applied. A null bundle only hides tv_editmode.
     */
    public void setUIArguments(final Bundle extras){
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // set Fragmentclass Arguments
                    tv_editmode.setVisibility(View.GONE);
                    if (extras != null) {
                        tv_editmode.setOnClickListener(Setting_fragment.this);
                        if (extras.containsKey("MODULETYPE")) {
                            moduletype = extras.getInt("MODULETYPE");
                            Log.d("moduletype ", moduletype + "");
                            // USAGESVALUE 0 selects plain usage and 1 net usage; any other value
                            // leaves both the global setting and the label unchanged.
                            if (moduletype == 1) {
                                usagesvalues = extras.getInt("USAGESVALUE");
                                Log.d("usage value ", usagesvalues + "");
                                if (usagesvalues == 0) {
                                    globalvariables.USAGESCONFIG = 0;
                                    tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));
                                } else if (usagesvalues == 1) {
                                    globalvariables.USAGESCONFIG = 1;
                                    tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_NetUsage), languageCode));
                                }
                            } else if (moduletype == 2) {
                                paymentvalues = extras.getInt("PAYMENTVALUE");
                                Log.d("payment value ", paymentvalues + "");
                                if (paymentvalues == 0) {
                                    globalvariables.PAYMENTCONFIG = 0;
                                    tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                                    tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                                    ll_budegtlimitlayout.setVisibility(View.GONE);
                                    ll_paperlessbill.setVisibility(View.GONE);
                                } else if (paymentvalues == 1) {
                                    globalvariables.PAYMENTCONFIG = 1;
                                    tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment), languageCode));
                                    tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                                    ll_budegtlimitlayout.setVisibility(View.VISIBLE);
                                    ll_paperlessbill.setVisibility(View.VISIBLE);
                                }
                            } else if (moduletype == 3) {
                                tv_editmode.setOnClickListener(Setting_fragment.this);
                                if(!ArrayEV.isEmpty()) {
                                    ArrayEV = extras.getParcelableArrayList("CARLIST");
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                                    if (ArrayEV.size() > 0) {
                                        int numberOfItems = ArrayEV.size();
                                        for (int i = 0; i < ArrayEV.size(); i++) {
                                            ArrayEV.get(i).Carchecked = true;
                                        }
                                        // Container height is the row height times one more than
                                        // the number of cars: with a 40-pixel row and 3 cars it
                                        // becomes 40 × 4 = 160 pixels.
                                        int margin = Constant.getPixels(1, getResources().getDimension(R.dimen.setting_ev_list_height));
                                        int totalWidth = (margin * (numberOfItems + 1));
                                        params.height = totalWidth;
                                        ll_ev_detail.setLayoutParams(params);
                                        EVAdapter = new EvehicleAdapter(getActivity(), ArrayEV);
                                        lv_cardetails.setAdapter(EVAdapter);
                                        lv_cardetails.invalidate();
                                    }
                                }else{
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                                    if (ArrayEV.size() > 0) {
                                        int numberOfItems = ArrayEV.size();
                                        int margin = Constant.getPixels(1, getResources().getDimension(R.dimen.setting_ev_list_height));
                                        int totalWidth = (margin * (numberOfItems + 1));
                                        params.height = totalWidth;
                                    } else {
                                        params.height = 0;
                                    }
                                    ll_ev_detail.setLayoutParams(params);
                                    EVAdapter = new EvehicleAdapter(getActivity(), ArrayEV);
                                    lv_cardetails.setAdapter(EVAdapter);
                                    lv_cardetails.invalidate();
                                }
                            } else if (moduletype == 4) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                alert.setMessage(DBNew.getLabelText(getString(R.string.Setting_Msg_Language_Change), languageCode));
                                alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        languageCode = extras.getString("LANGUAGECODE");
                                        Log.d("language value ", "" + languageCode);
                                        tv_languauedetail.setText(languageCode);
                                        if(globalvariables.haveNetworkConnection(getActivity())){
                                            SendSettingDataAsynkTask loadCustomerDetailsAsync = new SendSettingDataAsynkTask();
                                            loadCustomerDetailsAsync.applicationContext = getActivity();
                                            loadCustomerDetailsAsync.execute();
                                        }else{
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                });
                                alert.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();

                            }

                        } else if (extras.containsKey("MODULENAME")) {
                            String modulename = extras.getString("MODULENAME");
                            if (modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_Outage), languageCode))) {
                                outage_text = extras.getBoolean("TEXT");
                                outage_email = extras.getBoolean("EMAIL");
                                outage_push = extras.getBoolean("PUSH");
                                outage_ivr = extras.getBoolean("IVR");
                                outage_smsText = extras.getString("TextNumber");
                                outage_emailText = extras.getString("EmailText");
                                outage_ivrText = extras.getString("IVRText");
                                System.out.println("Outage : "+outage_smsText+" "+outage_emailText+" "+outage_ivrText);
                                // The summary lists enabled channels in the order text, email,
                                // push, IVR, joined by ", ", and skips any channel whose feature
                                // is off. Example: text and IVR on, email and push off gives
                                // "<text label>, <IVR label>".
                                String textvalue = "";
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                                    if (outage_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                                    if (outage_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                                    if (outage_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                                    if (outage_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                tv_outagedetail.setText(textvalue);
                                // Entries are matched by their AccountNotificationType name.
                                // IsNotify is stored as the string "true" or "false", and the push
                                // entry gets no address.
                                for (int i = 0; i < set_notification_type.size(); i++) {
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText")) {
                                        set_notification_type.get(i).setEmailORPhone(outage_smsText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(outage_text));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageEmail")) {
                                        set_notification_type.get(i).setEmailORPhone(outage_emailText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(outage_email));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification")) {
                                        set_notification_type.get(i).setIsNotify(String.valueOf(outage_push));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR")) {
                                        set_notification_type.get(i).setEmailORPhone(outage_ivrText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(outage_ivr));
                                    }
                                }
                            }
                            if (modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode))) {
                                connectme_text = extras.getBoolean("TEXT");
                                connectme_email = extras.getBoolean("EMAIL");
                                connectme_push = extras.getBoolean("PUSH");
                                connectme_ivr = extras.getBoolean("IVR");
                                connectme_smsText = extras.getString("TextNumber");
                                connectme_emailText = extras.getString("EmailText");
                                connectme_ivrText = extras.getString("IVRText");
                                String textvalue = "";
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                                    if (connectme_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                                    if (connectme_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                                    if (connectme_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                                    if (connectme_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                tv_connectmedetail.setText(textvalue);
                                for (int i = 0; i < set_notification_type.size(); i++) {
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeText")) {
                                        set_notification_type.get(i).setEmailORPhone(connectme_smsText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(connectme_text));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail")) {
                                        set_notification_type.get(i).setEmailORPhone(connectme_emailText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(connectme_email));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification")) {
                                        set_notification_type.get(i).setIsNotify(String.valueOf(connectme_push));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR")) {
                                        set_notification_type.get(i).setEmailORPhone(connectme_ivrText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(connectme_ivr));
                                    }
                                }
                            }
                            if (modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_Dashboard_Label), languageCode))) {
                                service_text = extras.getBoolean("TEXT");
                                service_email = extras.getBoolean("EMAIL");
                                service_push = extras.getBoolean("PUSH");
                                service_ivr = extras.getBoolean("IVR");
                                service_smsText = extras.getString("TextNumber");
                                service_emailText = extras.getString("EmailText");
                                service_ivrText = extras.getString("IVRText");
                                String textvalue = "";
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                                    if (service_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                                    if (service_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                                    if (service_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                                    if (service_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                tv_serviceedetail.setText(textvalue);
                                for (int i = 0; i < set_notification_type.size(); i++) {
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceText")) {
                                        set_notification_type.get(i).setEmailORPhone(service_smsText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(service_text));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceEmail")) {
                                        set_notification_type.get(i).setEmailORPhone(service_emailText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(service_email));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification")) {
                                        set_notification_type.get(i).setIsNotify(String.valueOf(service_push));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceIVR")) {
                                        set_notification_type.get(i).setEmailORPhone(service_ivrText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(service_ivr));
                                    }
                                }
                            }
                            // Billing accepts either the DashBoard_Billing or the
                            // Notification_PrePay label, because the billing row sends
                            // tv_billing's text and the payment type decides which of the two it
                            // shows.
                            if (modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode)) ||
                                    modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode))) {
                                billing_text = extras.getBoolean("TEXT");
                                billing_email = extras.getBoolean("EMAIL");
                                billing_push = extras.getBoolean("PUSH");
                                billing_ivr = extras.getBoolean("IVR");
                                billing_smsText = extras.getString("TextNumber");
                                billing_emailText = extras.getString("EmailText");
                                billing_ivrText = extras.getString("IVRText");
                                System.out.println("Billing : "+billing_smsText+" "+billing_emailText+" "+billing_ivrText);
                                String textvalue = "";
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                                    if (billing_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                                    if (billing_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                                    if (billing_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                                    if (billing_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                tv_billingdetail.setText(textvalue);
                                for (int i = 0; i < set_notification_type.size(); i++) {
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingText")) {
                                        set_notification_type.get(i).setEmailORPhone(billing_smsText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(billing_text));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingEmail")) {
                                        set_notification_type.get(i).setEmailORPhone(billing_emailText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(billing_email));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification")) {
                                        set_notification_type.get(i).setIsNotify(String.valueOf(billing_push));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingIVR")) {
                                        set_notification_type.get(i).setEmailORPhone(billing_ivrText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(billing_ivr));
                                    }
                                }
                            }
                            if (modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Setting_Budget), languageCode))) {
                                budget_text = extras.getBoolean("TEXT");
                                budget_email = extras.getBoolean("EMAIL");
                                budget_push = extras.getBoolean("PUSH");
                                budget_ivr = extras.getBoolean("IVR");
                                budget_smsText = extras.getString("TextNumber");
                                budget_emailText = extras.getString("EmailText");
                                budget_ivrText = extras.getString("IVRText");
                                System.out.println("Budget : "+budget_smsText+" "+budget_emailText+" "+budget_ivrText);
                                String textvalue = "";
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                                    if (budget_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                                    if (budget_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                                    if (budget_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                                    if (budget_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                tv_budgetnotificationdetail.setText(textvalue);
                                for (int i = 0; i < set_notification_type.size(); i++) {
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText")) {
                                        set_notification_type.get(i).setEmailORPhone(budget_smsText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(budget_text));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetEmail")) {
                                        set_notification_type.get(i).setEmailORPhone(budget_emailText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(budget_email));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification")) {
                                        set_notification_type.get(i).setIsNotify(String.valueOf(budget_push));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetIVR")) {
                                        set_notification_type.get(i).setEmailORPhone(budget_ivrText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(budget_ivr));
                                    }
                                }
                            }
                            if (modulename.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert), languageCode))) {
                                leak_text = extras.getBoolean("TEXT");
                                leak_email = extras.getBoolean("EMAIL");
                                leak_push = extras.getBoolean("PUSH");
                                leak_ivr = extras.getBoolean("IVR");
                                leak_smsText = extras.getString("TextNumber");
                                leak_emailText = extras.getString("EmailText");
                                leak_ivrText = extras.getString("IVRText");
                                System.out.println("leak : "+leak_smsText+" "+leak_emailText+" "+leak_ivrText);
                                String textvalue = "";
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
                                    if (leak_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
                                    if (leak_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
                                    if (leak_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
                                    if (leak_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                tv_leaknotificationdetail.setText(textvalue);
                                for (int i = 0; i < set_notification_type.size(); i++) {
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")) {
                                        set_notification_type.get(i).setEmailORPhone(leak_smsText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(leak_text));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail")) {
                                        set_notification_type.get(i).setEmailORPhone(leak_emailText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(leak_email));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification")) {
                                        set_notification_type.get(i).setIsNotify(String.valueOf(leak_push));
                                    }
                                    if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR")) {
                                        set_notification_type.get(i).setEmailORPhone(leak_ivrText);
                                        set_notification_type.get(i).setIsNotify(String.valueOf(leak_ivr));
                                    }
                                }
                            }
                            // BudgetLimit updates only the fields and the summary and leaves
                            // set_notification_type alone, since the thresholds are separate
                            // parameters of the save request. Example: fifty and ninety on with
                            // OTHERS "80" gives "50%, 90%, 80%".
                            if (modulename.equalsIgnoreCase("BudgetLimit")) {
                                budget_fifty = extras.getBoolean("FiFTY");
                                budget_seventyfive = extras.getBoolean("SEVENTYFIVE");
                                budget_ninety = extras.getBoolean("NINETY");
                                others = extras.getString("OTHERS");
                                String textvalue = "";
                                if (budget_fifty) {
                                    textvalue = "50%";
                                }
                                if (budget_seventyfive) {
                                    if (!textvalue.equalsIgnoreCase("")) {
                                        textvalue += ", 75%";
                                    } else {
                                        textvalue = "75%";
                                    }
                                }
                                if (budget_ninety) {
                                    if (!textvalue.equalsIgnoreCase("")) {
                                        textvalue += ", 90%";
                                    } else {
                                        textvalue = "90%";
                                    }
                                }
                                // A custom value of "" or "0" means none, so it is left out of the
                                // summary.
                                if (!others.equalsIgnoreCase("")&&!others.equalsIgnoreCase("0")) {
                                    if (!textvalue.equalsIgnoreCase("")) {
                                        textvalue += ", " + others + "%";
                                    } else {
                                        textvalue = others + "%";
                                    }
                                }
                                tv_budgetlimitdetail.setText(textvalue);
                            }
                        }else if (extras.containsKey("HCF")){
                            water_hcf=extras.getBoolean("HCF");
                            water_gallon=extras.getBoolean("GALLON");
                            Log.v(String.valueOf(water_hcf),String.valueOf(water_gallon));
                            String textvalue = "";
                            if (water_hcf) {
                                textvalue = "HCF";
                            }
                            if (water_gallon) {
                                if (!textvalue.equalsIgnoreCase("")) {
                                    textvalue += ", " + DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                } else {
                                    textvalue = DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                }
                            }
                            tv_selectedunitdetail.setText(textvalue);
                        } else if (extras.containsKey("viewtype")) {
                            if (extras.getString("viewtype") != null) {
                                tv_landscapegraph_detail.setText(extras.getString("viewtype"));
                                Viewtype = extras.getString("viewtype");
                            }
                        }
                    }

                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Only bt_submit acts; other views that use this listener, such as tv_editmode, fall through.
     * With quiet hours on, both times must be non-blank before saving, otherwise an alert is shown
     * and nothing is sent.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_submit) {
            try {
                if (sw_quiethours.isChecked()
                        && (et_hoursfrom.getText().toString().trim().equalsIgnoreCase("") || et_hoursto.getText().
                        toString().trim().equalsIgnoreCase(""))) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),
                            languageCode), "Please enter valid Quite hours", 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                } else {
                    // Without a connection the save is not started and Networkalertmessage runs
                    // instead.
                    if(globalvariables.haveNetworkConnection(getActivity())){
                        SendSettingDataAsynkTask loadCustomerDetailsAsync = new SendSettingDataAsynkTask();
                        loadCustomerDetailsAsync.applicationContext = getActivity();
                        loadCustomerDetailsAsync.execute();
                    }else{
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Re-enables the detail rows that disable themselves on tap, plus ll_ev and ll_payment_config.
     * Until something calls this, a row tapped once stays disabled and ignores further taps.
     */
    public void setlayoutEanbled(){
        try{
            ll_language.setEnabled(true);
            ll_ev.setEnabled(true);
            ll_usageconfig.setEnabled(true);
            ll_payment_config.setEnabled(true);
            ll_language.setEnabled(true);
            ll_outagelayout.setEnabled(true);
            ll_billinglayout.setEnabled(true);
            ll_servicelayout.setEnabled(true);
            ll_connectmelayout.setEnabled(true);
            ll_Leaklayout.setEnabled(true);
            ll_Budgetlayout.setEnabled(true);
            ll_budegtlimitlayout.setEnabled(true);
            rel_quiethoursset.setEnabled(true);
            ll_landscapegraph_layout.setEnabled(true);
            cv_electric_vehicle.setEnabled(true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches the settings on a background thread and applies them on the main thread behind a
     * progress dialog. doInBackground returns 1 on every path, so success is judged only by
     * whether settingDataSetArrayList ends up with entries.
     */
    private class LoadSettingDataAsyncTask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try{
                // If showing the dialog fails, progressdialog stays null; onPostExecute then
                // throws on cancel and its catch skips the rest, after SetHideShow has already
                // run.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try{
                // Clearing the shared static list first means a failed fetch leaves it empty
                // instead of holding an earlier result.
                if (!settingDataSetArrayList.isEmpty()) {
                    settingDataSetArrayList.clear();
                }
                // Sends account number, customer id, login token, session code and the stored
                // language code. If the call throws, the list stays the cleared one, which
                // onPostExecute treats as no information.
                settingDataSetArrayList = WebServicesPost.loadsettinginfo(accountnumber, sharedpref.loadPreferences(Constant.CUSTID),
                        sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"),
                        sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
                return 1;
            }catch(Exception ex){
                ex.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // SetHideShow runs first because it sets the email, ivr, pushnotification and text
            // flags that the notification loops below check. It also hides the budget limit row,
            // which the payment step below may show again.
            SetHideShow();
            try {
                progressdialog.cancel();
                if (settingDataSetArrayList.size() > 0) {
                    // Each entry rewrites the same views and fields, so with several entries the
                    // last one's plans, switches, cars and notifications remain, while usage,
                    // payment and language always come from entry 0.
                    for (int i = 0; i < settingDataSetArrayList.size(); i++) {
                        tv_powerplandetail.setText(settingDataSetArrayList.get(i).getPowerPlan());
                        tv_waterplandetail.setText(settingDataSetArrayList.get(i).getWaterPlanName());
                        tv_gasplandetail.setText(settingDataSetArrayList.get(i).getGasPlanName());
                        tv_electric_vehicle_detail.setText(settingDataSetArrayList.get(i).getElectricVehiclePlan());

                        ArrayEV=settingDataSetArrayList.get(i).getCustomerCarDetailsList();
                        System.out.println("ARAAY EV SIZE : :"+ArrayEV.size());
                        // Paperless is on only when the text equals "True" ignoring case; anything
                        // else turns it off.
                        if (settingDataSetArrayList.get(i).getPaperless().toString().equalsIgnoreCase("True")) {
                            sw_papaerlessbill.setChecked(true);
                            tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On), languageCode));
                        } else {
                            sw_papaerlessbill.setChecked(false);
                            tv_paparlessbill_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        }
                        // When quiet hours are off, the inputs get "10:00 PM" and "8:00 AM", and a
                        // later save sends these texts unless the user picks other times.
                        if (settingDataSetArrayList.get(i).getIsQuietHours().toString().equalsIgnoreCase("true")) {
                            sw_quiethours.setChecked(true);
                            tv_hours_value.setText(DBNew.getLabelText(getString(R.string.Setting_Budget_Bill_Button_On), languageCode));
                            rel_quiethoursset.setVisibility(View.VISIBLE);
                            et_hoursfrom.setText(settingDataSetArrayList.get(i).getHoursFrom());
                            et_hoursto.setText(settingDataSetArrayList.get(i).getHoursTo());
                        } else {
                            sw_quiethours.setChecked(false);
                            tv_hours_value.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                            rel_quiethoursset.setVisibility(View.GONE);
                            et_hoursfrom.setText("10:00 PM");
                            et_hoursto.setText("8:00 AM");
                        }


                        // Same height rule as module type 3: row height × (cars + 1), so an empty
                        // list still keeps one row of height.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                        int numberOfItems = ArrayEV.size();
                        int margin = Constant.getPixels(1, getResources().getDimension(R.dimen.setting_ev_list_height));
                        int totalWidth = (margin * (numberOfItems + 1));
                        params.height = totalWidth;
                        ll_ev_detail.setLayoutParams(params);
                        EVAdapter = new EvehicleAdapter(getActivity(), ArrayEV);
                        lv_cardetails.setAdapter(EVAdapter);
                        lv_cardetails.invalidate();

                        // Usage configuration "0" selects plain usage; any other text selects net
                        // usage.
                        if (settingDataSetArrayList.get(0).getUsageConfig().equalsIgnoreCase("0")) {
                            globalvariables.USAGESCONFIG = 0;
                            tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));
                        } else {
                            globalvariables.USAGESCONFIG = 1;
                            tv_usagedetail.setText(DBNew.getLabelText(getString(R.string.Usage_NetUsage), languageCode));
                        }
                        // Payment configuration "0" is prepay and hides the budget limit row; any
                        // other text is monthly payment and shows it. Both keep the paperless row
                        // visible and label billing with DashBoard_Billing.
                        if (settingDataSetArrayList.get(0).getPaymentConfig().equalsIgnoreCase("0")) {
                            globalvariables.PAYMENTCONFIG = 0;
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                            tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                            ll_budegtlimitlayout.setVisibility(View.GONE);
                            ll_paperlessbill.setVisibility(View.VISIBLE);
                        } else {
                            globalvariables.PAYMENTCONFIG = 1;
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment), languageCode));
                            tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                            ll_budegtlimitlayout.setVisibility(View.VISIBLE);
                            ll_paperlessbill.setVisibility(View.VISIBLE);
                        }

                        // The server's language replaces the stored one for every later label. Its
                        // description from the language list is shown; a code missing from the
                        // list leaves the previous text.
                        languageCode = settingDataSetArrayList.get(0).getLanguageCode();
                        if (settingDataSetArrayList.get(0).getLanguageList().size() > 0) {
                            for (int j = 0; j < (settingDataSetArrayList.get(0).getLanguageList()).size(); j++) {
                                if (languageCode.equalsIgnoreCase(((Setting_Laguage_Dataset) settingDataSetArrayList.get(0).getLanguageList().get(j)).getLanguageCode())) {
                                    tv_languauedetail.setText(((Setting_Laguage_Dataset) settingDataSetArrayList.get(0).getLanguageList().get(j)).getLanguageDescription());
                                    break;
                                }
                            }
                        }

                        try{
                            String textvalue = "";

                            // An empty IsShowHCF or IsShowGallon keeps the field's current value;
                            // otherwise Boolean.parseBoolean yields true only for "true" in any
                            // case.
                            if (!settingDataSetArrayList.get(i).getIsShowHCF().equalsIgnoreCase(""))
                                water_hcf = Boolean.parseBoolean(settingDataSetArrayList.get(i).getIsShowHCF());
                            if (water_hcf) {
                                textvalue = "HCF";
                            }

                            if (!settingDataSetArrayList.get(i).getIsShowGallon().equalsIgnoreCase(""))
                                water_gallon = Boolean.parseBoolean(settingDataSetArrayList.get(i).getIsShowGallon());
                            if (water_gallon) {
                                if (!textvalue.equalsIgnoreCase("")) {
                                    textvalue += ", " + DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                } else {
                                    textvalue = DBNew.getLabelText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                }
                            }
                            tv_selectedunitdetail.setText(textvalue);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // Each notification module is parsed in its own try block, so an
                            // exception in one, such as a null address, stops only that module's
                            // summary and fields.
                            notification = settingDataSetArrayList.get(i).getNotification_type_list();
                            set_notification_type = settingDataSetArrayList.get(i).getNotification_type_list();
                            String textvalue = "";
                            for (int k = 0; k < notification.size(); k++) {
                                // A channel is read only when its SetHideShow flag is on. The text
                                // entry starts the summary and later channels append with ", ".
                                // The push entry has no address, so only its switch is read.
                                if (text && notification.get(k).getAccountNotificationType().equalsIgnoreCase("OutageText")) {
                                    outage_text = Boolean.parseBoolean(notification.get(k).getIsNotify());
                                    if (outage_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                    outage_smsText = notification.get(k).getEmailORPhone().toString();
                                }
                                if (email && notification.get(k).getAccountNotificationType().equalsIgnoreCase("OutageEmail")) {
                                    outage_email = Boolean.parseBoolean(notification.get(k).getIsNotify());
                                    if (outage_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                    outage_emailText = notification.get(k).getEmailORPhone().toString();
                                }
                                if (pushnotification && notification.get(k).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification")) {
                                    outage_push = Boolean.parseBoolean(notification.get(k).getIsNotify());
                                    if (outage_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (ivr && notification.get(k).getAccountNotificationType().equalsIgnoreCase("OutageIVR")) {
                                    outage_ivr = Boolean.parseBoolean(notification.get(k).getIsNotify());
                                    if (outage_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    outage_ivrText = notification.get(k).getEmailORPhone().toString();
                                }
                            }
                            tv_outagedetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Connect-me follows the same channel rules over the same notification
                        // list.
                        try {
                            String textvalue = "";
                            for (int j = 0; j < notification.size(); j++) {
                                if (text && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ConnectMeText")) {
                                    connectme_text = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (connectme_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                    connectme_smsText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (email && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail")) {
                                    connectme_email = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (connectme_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                    connectme_emailText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (pushnotification && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification")) {
                                    connectme_push = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (connectme_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (ivr && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR")) {
                                    connectme_ivr = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (connectme_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    connectme_ivrText = notification.get(j).getEmailORPhone().toString();
                                }
                            }
                            tv_connectmedetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Service follows the same channel rules.
                        try {
                            String textvalue = "";
                            for (int j = 0; j < notification.size(); j++) {
                                if (text && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ServiceText")) {
                                    service_text = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (service_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                    service_smsText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (email && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ServiceEmail")) {
                                    service_email = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (service_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                    service_emailText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (pushnotification && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification")) {
                                    service_push = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (service_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (ivr && notification.get(j).getAccountNotificationType().equalsIgnoreCase("ServiceIVR")) {
                                    service_ivr = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (service_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    service_ivrText = notification.get(j).getEmailORPhone().toString();
                                }
                            }
                            tv_serviceedetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Billing follows the same channel rules, whichever of the two billing
                        // labels is on screen.
                        try {
                            String textvalue = "";
                            for (int j = 0; j < notification.size(); j++) {
                                if (text && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BillingText")) {
                                    billing_text = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (billing_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                    billing_smsText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (email && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BillingEmail")) {
                                    billing_email = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (billing_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                    billing_emailText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (pushnotification && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification")) {
                                    billing_push = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (billing_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (ivr && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BillingIVR")) {
                                    billing_ivr = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (billing_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    billing_ivrText = notification.get(j).getEmailORPhone().toString();
                                }
                            }
                            tv_billingdetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Budget notifications follow the same channel rules; the percentage
                        // thresholds are read separately below.
                        try {
                            String textvalue = "";
                            for (int j = 0; j < notification.size(); j++) {
                                if (text && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BudgetText")) {
                                    budget_text = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (budget_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                    budget_smsText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (email && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BudgetEmail")) {
                                    budget_email = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (budget_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                    budget_emailText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (pushnotification && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification")) {
                                    budget_push = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (budget_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (ivr && notification.get(j).getAccountNotificationType().equalsIgnoreCase("BudgetIVR")) {
                                    budget_ivr = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (budget_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    budget_ivrText = notification.get(j).getEmailORPhone().toString();
                                }
                            }
                            tv_budgetnotificationdetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Leak alerts follow the same channel rules.
                        try {
                            String textvalue = "";
                            for (int j = 0; j < notification.size(); j++) {
                                if (text && notification.get(j).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")) {
                                    leak_text = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (leak_text) {
                                        textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                    leak_smsText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (email && notification.get(j).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail")) {
                                    leak_email = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (leak_email) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                    leak_emailText = notification.get(j).getEmailORPhone().toString();
                                }
                                if (pushnotification && notification.get(j).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification")) {
                                    leak_push = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (leak_push) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (ivr && notification.get(j).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR")) {
                                    leak_ivr = Boolean.parseBoolean(notification.get(j).getIsNotify());
                                    if (leak_ivr) {
                                        if (!textvalue.equalsIgnoreCase("")) {
                                            textvalue += ", " + DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            textvalue = DBNew.getLabelText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                    leak_ivrText = notification.get(j).getEmailORPhone().toString();
                                }
                            }
                            tv_leaknotificationdetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Thresholds: an empty server value keeps the current switch, otherwise
                        // parseBoolean decides. The custom value is shown unless it is "", "0.0"
                        // or "0". Example: fifty on, seventy-five off, ninety on and other "85"
                        // gives "50%, 90%, 85%".
                        try {
                            String textvalue = "";
                            if (!settingDataSetArrayList.get(i).getBudgetFiftyNotify().equalsIgnoreCase(""))
                                budget_fifty = Boolean.parseBoolean(settingDataSetArrayList.get(i).getBudgetFiftyNotify());
                            if (budget_fifty) {
                                textvalue = "50%";
                            }
                            if (!settingDataSetArrayList.get(i).getBudgetSeventyFiveNotify().equalsIgnoreCase(""))
                                budget_seventyfive = Boolean.parseBoolean(settingDataSetArrayList.get(i).getBudgetSeventyFiveNotify());
                            if (budget_seventyfive) {
                                if (!textvalue.equalsIgnoreCase("")) {
                                    textvalue += ", 75%";
                                } else {
                                    textvalue = "75%";
                                }
                            }
                            if (!settingDataSetArrayList.get(i).getBudgetNinetyNotify().equalsIgnoreCase(""))
                                budget_ninety = Boolean.parseBoolean(settingDataSetArrayList.get(i).getBudgetNinetyNotify());
                            if (budget_ninety) {
                                if (!textvalue.equalsIgnoreCase("")) {
                                    textvalue += ", 90%";
                                } else {
                                    textvalue = "90%";
                                }
                            }
                            if (!settingDataSetArrayList.get(i).getBudgetOtherNotify().equalsIgnoreCase(""))
                                others = String.valueOf(settingDataSetArrayList.get(i).getBudgetOtherNotify());

                            if (!others.equalsIgnoreCase("")&&!others.equalsIgnoreCase("0.0")&&!others.equalsIgnoreCase("0")) {
                                if (!textvalue.equalsIgnoreCase("")) {
                                    textvalue += ", " + others + "%";
                                } else {
                                    textvalue = others + "%";
                                }
                            }
                            tv_budgetlimitdetail.setText(textvalue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_No_Information), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Saves only the payment type. It sends globalvariables.PAYMENTCONFIG, which the payment
     * dialog has already changed before starting this task, with the account number and login
     * token.
     */
    private class sendsettingpaymentconfigtask extends AsyncTask<Void, Void, String> {
        String result;
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String xml = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                result = WebServicesPost.sendsettingpaymentconfiginfo(accountnumber, globalvariables.PAYMENTCONFIG,
                        sharedpref.loadPreferences("logintoken"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns null when the call throws, or "" when the service cannot be reached.
            // onPostExecute then shows the not-saved alert after the progress dialog is cancelled.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result == null || result.isEmpty()) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                    return;
                }
                // The reply is a JSON array whose first object carries Status and Message; Status
                // "1" is success and Message is shown as it is. An empty array leaves
                // optJSONObject(0) null, so the next call throws and the catch ends the handler
                // after the dialog is cancelled.
                JSONArray jsonArray = new JSONArray(result);
                String status = jsonArray.optJSONObject(0).optString("Status");
                String message = jsonArray.optJSONObject(0).optString("Message");
                if (status.equalsIgnoreCase("1")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    alert.setMessage(message);
                    // On success the paperless row is shown for monthly payment (1) and hidden for
                    // prepay (0).
                    if(globalvariables.PAYMENTCONFIG==1)
                        ll_paperlessbill.setVisibility(View.VISIBLE);
                    else
                        ll_paperlessbill.setVisibility(View.GONE);

                    alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves the full settings. The notification XML is built in onPreExecute from
     * set_notification_type, the other values are read in doInBackground, and onPostExecute
     * reports the server's answer.
     */
    private class SendSettingDataAsynkTask extends AsyncTask<Void, Void, String> {
        String result;
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String xml="";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                // ConvertStringToXml returns "" when it fails, and that empty string is still
                // sent.
                xml = ConvertStringToXml();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                HoursFrom=et_hoursfrom.getText().toString();
                HoursTo=et_hoursto.getText().toString();

                Log.v("accountnumber", accountnumber);
                Log.v("PAYMENTCONFIG", Integer.toString(globalvariables.PAYMENTCONFIG));
                Log.v("sw_papaerlessbill", Boolean.toString(sw_papaerlessbill.isChecked()));
                Log.v("languageCode", languageCode);
                Log.v("others",others);
                // An empty custom threshold is sent as "0.0", and the field keeps that value, so
                // the budget limit row passes "0.0" to the host afterwards.
                if(others.equalsIgnoreCase(""))
                    others="0.0";
                Log.v("others",others);

                // Booleans are sent as "true" or "false" by concatenating with "". The quiet hours
                // go as the input texts, with the switch state as a separate value.
                result = WebServicesPost.sendsettinginfo(sharedpref.loadPreferences(Constant.CUSTID),
                        accountnumber, globalvariables.PAYMENTCONFIG, sw_papaerlessbill.isChecked() + "",
                        budget_fifty + "", budget_seventyfive + "", budget_ninety + "", languageCode,
                        others,HoursFrom ,HoursTo,sw_quiethours.isChecked() + "",
                        sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"),
                        water_hcf + "",water_gallon + "",xml);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // null when the call threw, which onPostExecute handles as not saved.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result == null || result.isEmpty()) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                    return;
                }
                JSONArray jsonArray = new JSONArray(result);
                String status = jsonArray.optJSONObject(0).optString("Status");
                String message = jsonArray.optJSONObject(0).optString("Message");
                // On Status "1" the four cached Constant strings are set to null and the water
                // unit choices are stored under showgallon and showhcf before the server's message
                // is shown.
                if (status.equalsIgnoreCase("1")) {
                    Constant.MANDATORY = null;
                    Constant.OPTIONAL = null;
                    Constant.PLEASE_WAIT = null;
                    Constant.MESSAGE = null;
                    sharedpref.savePreferences("showgallon", water_gallon);
                    sharedpref.savePreferences("showhcf", water_hcf);
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    alert.setMessage(message);
                    alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            System.out.println("//////////////////////SAVING PREF:"+Viewtype);
                            sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY,Viewtype);
                            if(moduletype == 4){
                                sharedpref.savePreferences(Constant.LANGUAGE_CODE,languageCode);
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), Login_Screen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    });
                    alert.show();
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Builds the notification preferences as percent-encoded XML for the save request. It writes
     * exactly 28 NotificationType entries from set_notification_type, so that list must hold at
     * least 28; fewer, or a null field, ends in the catch and "" is returned.
     */
    public String ConvertStringToXml(){
        try{
            StringBuilder notificationpref_detail = new StringBuilder();
            notificationpref_detail.append("<NotificationDetail>");
            for (int j=0;j<28;j++) {
                notificationpref_detail.append("<NotificationType ");
                // The id attribute's quotes are written already encoded as %22, so the
                // replacements at the end leave them alone.
                notificationpref_detail.append("id=%22"+set_notification_type.get(j).getAccountNotificationTypeID());
                notificationpref_detail.append("%22>");
                // IsNotify is left out for an empty value and otherwise becomes 1 for "true" in
                // any case and 0 for anything else. EmailORPhone is always written, empty when
                // there is no address.
                if(!set_notification_type.get(j).getIsNotify().equalsIgnoreCase("")){
                    notificationpref_detail.append("<IsNotify>");
                    if (set_notification_type.get(j).getIsNotify().equalsIgnoreCase("true")) {
                        notificationpref_detail.append("1");
                    } else {
                        notificationpref_detail.append("0");
                    }
                    notificationpref_detail.append("</IsNotify>");
                }
                if(!set_notification_type.get(j).getEmailORPhone().equalsIgnoreCase("")){
                    notificationpref_detail.append("<EmailORPhone>");
                    notificationpref_detail.append(""+set_notification_type.get(j).getEmailORPhone());
                    notificationpref_detail.append("</EmailORPhone>");
                }else{
                    notificationpref_detail.append("<EmailORPhone>");
                    notificationpref_detail.append("</EmailORPhone>");
                }
                notificationpref_detail.append("</NotificationType>");
            }
            notificationpref_detail.append("</NotificationDetail>");

            String result = notificationpref_detail.toString();
            // Only <, >, space, = and / are encoded, in this order; none of the inserted codes
            // contains a later target, so nothing is encoded twice. Example: "</IsNotify>" becomes
            // "%3C/IsNotify%3E" and then "%3C%2FIsNotify%3E".
            result = result.replaceAll("<", "%3C");
            result = result.replaceAll(">", "%3E");
            result = result.replaceAll(" ", "%20");
            result = result.replaceAll("=", "%3D");
            result = result.replaceAll("/", "%2F");
            System.out.println("result XML : "+result);
            return result;
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits a comma-separated meter type list and notes which of E, W and G it holds, comparing
     * each trimmed part exactly. Example: "E, G" sets electric and gas and leaves water false; an
     * empty string skips the loop.
     */
    public void dynamiclayout(String metertype) {
        try {
            Boolean electric = false, water = false, gas = false;
            if (!metertype.equalsIgnoreCase("")) {
                String[] metertypes = metertype.split(",");
                for (int i = 0; i < metertypes.length; i++) {
                    Log.v("meter type ", metertypes[i]);
                    if (metertypes[i].trim().contentEquals("E")) {
                        electric = true;
                    }
                    if (metertypes[i].trim().contentEquals("W")) {
                        water = true;
                    }
                    if (metertypes[i].trim().contentEquals("G")) {
                        gas = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List adapter that shows each car's name in a row whose checkbox is disabled and hidden.
     */
    public class EvehicleAdapter extends BaseAdapter {

        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private Context context;
        private ArrayList<Setting_Customer_Carlist_Dataset> deviceList = new ArrayList<Setting_Customer_Carlist_Dataset>();


        /**
         * Keeps the given list reference, not a copy, so it reflects later changes made to that
         * same list object.
         */
        public EvehicleAdapter(Context context, ArrayList<Setting_Customer_Carlist_Dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            if ((deviceList != null) && (deviceList.size() > 0)) {
                return deviceList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Setting_Customer_Carlist_Dataset getItem(int i) {
            return deviceList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each row build sets the window to keep the soft keyboard hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder vholer;
            // New rows are inflated once and keep their ViewHolder in the tag; recycled rows reuse
            // it. The checkbox is also stored under its own id as a keyed tag and gets the row
            // position as its own tag below.
            if (view == null) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.myaccount_electricvehicallistview, null);
                vholer = new ViewHolder();

                vholer.vehicletextview1 = (TextView) view.findViewById(R.id.vehicletextview1);
                vholer.vehiclecheckbox = (CheckBox) view.findViewById(R.id.vehiclecheckbox);
                vholer.vehiclecheckbox.setEnabled(false);
                view.setTag(vholer);

                view.setTag(R.id.vehiclecheckbox, vholer.vehiclecheckbox);
                vholer.vehiclecheckbox.setVisibility(View.GONE);

            } else {

                vholer = (ViewHolder) view.getTag();
            }
            try {
                // A position outside the list throws, and the catch keeps the recycled row's old
                // text.
                EVehicledata = getItem(position);
                vholer.vehiclecheckbox.setTag(position);

                if(EVehicledata != null){
                    vholer.vehicletextview1.setText(""+EVehicledata.getCustomerCarName());
                    vholer.vehiclecheckbox.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Giving the row a click listener makes it clickable, so taps are consumed here and do
            // not reach the ListView's item click handling.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            return view;
        }

        public class ViewHolder {
            public TextView vehicletextview1;
            public CheckBox vehiclecheckbox;
        }

    }
    /**
     * Sets row visibility from the feature table in DBNew and sets the four channel flags that the
     * notification loops depend on. It only switches rows to VISIBLE, except the language row, the
     * budget limit row and the utility plan header and card, which it hides; a feature that is off
     * keeps the layout's visibility.
     */
    public void SetHideShow() {
        try{
            if(DBNew.getFeatureShowStatus("MyAccount.Settings.ConfigPayment")){
                ll_payment_config.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Language")){
                ll_language.setVisibility(View.GONE);
            } else {
                ll_language.setVisibility(View.GONE);
            }
            ll_budegtlimitlayout.setVisibility(View.GONE);
            if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill")) {
                ll_Budgetlayout.setVisibility(View.VISIBLE);
                view_budget.setVisibility(View.VISIBLE);
                view_budgetlimit.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Notification.LeakAlert")) {
                ll_Leaklayout.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Notification.Outages")) {
                ll_outagelayout.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Notification.Billing")) {
                ll_billinglayout.setVisibility(View.VISIBLE);
                view_billing.setVisibility(View.VISIBLE);
            }
            if(DBNew.getFeatureShowStatus("MyAccount.QuiteHours")){
                ll_quiet.setVisibility(View.VISIBLE);
            }
            if(DBNew.getFeatureShowStatus("MyAccount.Settings.PaperlessBill")){
                ll_paperlessbill.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Notification.ConnectMe")) {
                ll_connectmelayout.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Notification.Services")) {
                ll_servicelayout.setVisibility(View.VISIBLE);
                view_service.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email")) {
                email = true;
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR")) {
                ivr = true;
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                pushnotification = true;
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text")) {
                text = true;
            }
            // The utility plan header and card are hidden only when none of the power, water and
            // gas plans is enabled; each enabled plan then shows its own row.
            if (!DBNew.getFeatureShowStatus("MyAccount.Setting.PowerPlan")
                    &&!DBNew.getFeatureShowStatus("MyAccount.Setting.WaterPlan")
                    &&!DBNew.getFeatureShowStatus("MyAccount.Setting.GasPlan")) {
                tv_utility_plan.setVisibility(View.GONE);
                cv_utility_bill.setVisibility(View.GONE);
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Setting.PowerPlan")) {
                ll_userdetail.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Setting.WaterPlan")) {
                ll_waterdetail.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("MyAccount.Setting.GasPlan")) {
                ll_gasdetail.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Dialog for switching between prepay and monthly payment. The radio buttons start from
     * globalvariables.PAYMENTCONFIG, Save requires the terms checkbox, and the chosen type is
     * applied on screen first and then sent through sendsettingpaymentconfigtask.
     */
    public void filterDialoguePayment(Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_payment);

            // The dialog's content view gets the same findAlltexts pass that onCreateView gives
            // the fragment's view.
            View view = dialog.findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) view);

            dialog.setCancelable(true);
            radio_button_post_payment = (RadioButton) dialog.findViewById(R.id.radio_button_post_payment);
            radio_button_pre_payment = (RadioButton) dialog.findViewById(R.id.radio_button_pre_payment);
            text_view_message = (TextView) dialog.findViewById(R.id.text_view_message);
            text_view_configure_payment = (TextView) dialog.findViewById(R.id.text_view_configure_payment);
            text_view_select_payment_type = (TextView) dialog.findViewById(R.id.text_view_select_payment_type);
            button_payment_save = (Button) dialog.findViewById(R.id.button_payment_save);
            btn_cancel_dialog = (TextView) dialog.findViewById(R.id.btn_cancel_dialog);
            check_box_agree_tc=(CheckBox) dialog.findViewById(R.id.check_box_agree_tc);
            TextView tv_termscondition=(TextView) dialog.findViewById(R.id.tv_term_condition);
            tv_termscondition.setPaintFlags(tv_termscondition.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);

            tv_termscondition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionFaqWebView();
                }
            });
            btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            button_payment_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the terms box ticked, only an alert appears and the dialog stays
                    // open.
                    if (check_box_agree_tc.isChecked()) {
                        // Prepay sets PAYMENTCONFIG to 0, relabels payment and billing as PrePay
                        // and hides the budget limit row; the paperless row changes only when the
                        // server confirms. A failed save leaves these changes in place.
                        if (radio_button_pre_payment.isChecked()) {
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                            tv_billing.setText(DBNew.getLabelText(getString(R.string.Notification_PrePay), languageCode));
                            globalvariables.PAYMENTCONFIG = 0;
                            ll_budegtlimitlayout.setVisibility(View.GONE);
                            dialog.dismiss();
                            if(globalvariables.haveNetworkConnection(getActivity())) {
                                sendsettingpaymentconfigtask loadCustomerDetailsAsync = new sendsettingpaymentconfigtask();
                                loadCustomerDetailsAsync.applicationContext = getActivity();
                                loadCustomerDetailsAsync.execute();
                            }else{
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            tv_paymentdetail.setText(DBNew.getLabelText(getString(R.string.Setting_MonthlyPayment), languageCode));
                            tv_billing.setText(DBNew.getLabelText(getString(R.string.DashBoard_Billing), languageCode));
                            globalvariables.PAYMENTCONFIG = 1;
                            ll_budegtlimitlayout.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                            if(globalvariables.haveNetworkConnection(getActivity())) {
                                sendsettingpaymentconfigtask loadCustomerDetailsAsync = new sendsettingpaymentconfigtask();
                                loadCustomerDetailsAsync.applicationContext = getActivity();
                                loadCustomerDetailsAsync.execute();
                            }else{
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Setting_LevelPlay_TrmsndCondition), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                }
            });
            // A PAYMENTCONFIG other than 0 or 1 leaves both radio buttons as the layout defines
            // them.
            if (globalvariables.PAYMENTCONFIG == 0) {
                radio_button_pre_payment.setChecked(true);
                radio_button_post_payment.setChecked(false);
            }
            if (globalvariables.PAYMENTCONFIG == 1) {
                radio_button_pre_payment.setChecked(false);
                radio_button_post_payment.setChecked(true);
            }

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the terms and conditions in a full-screen dialog: the window is sized to the display's
     * width and height and given FLAG_FULLSCREEN, the HTML text comes from
     * Constant.TEARMS_AND_CONDITION_HTML, and the close button or back dismisses it.
     */
    private void actionFaqWebView() {
        final Dialog ratesdialog;
        final int screenWidth;
        final int screenHeight;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT > 8) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            Point screenSize = new Point();
            wm.getDefaultDisplay().getSize(screenSize);
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
        }

        ratesdialog = new Dialog(getActivity());
        ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratesdialog.setContentView(R.layout.html_layout);

        final HtmlTextView iv_efficiency = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
        String  url_efficiency = Constant.TEARMS_AND_CONDITION_HTML;
        Log.e("url_efficiency", "= " + url_efficiency);
        // The constant's text goes to setHtmlFromString with a LocalImageGetter as the image
        // source.
        iv_efficiency.setHtmlFromString(url_efficiency, new HtmlTextView.LocalImageGetter());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(ratesdialog.getWindow().getAttributes());
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        ratesdialog.getWindow().setAttributes(layoutParams);
        ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView tv_close = (TextView) ratesdialog.findViewById(R.id.closebutton);
        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ratesdialog.dismiss();

            }
        });
        ratesdialog.setCancelable(true);
        ratesdialog.show();
    }

}
