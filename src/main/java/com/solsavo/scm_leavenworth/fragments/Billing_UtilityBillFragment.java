/*
 * Shows the current utility bill for the default account by reading the records parsed into
 * Billing_Selection_Screen_Fragment.billingdatarray and copying their amounts, dates and charge
 * lists into the summary views and a row of service tabs. setHideShow counts the enabled services
 * to size and shape the tab bar, and dynamicTabs restyles the selected tab. The power, water, gas
 * and solid-waste handlers each swap a fresh DynamicChargesAdapter into the shared lv_powerbill
 * list. Several AsyncTasks run alongside: they fetch the processing fee, the rate popup lists, the
 * prepayment data used by the pay button, the bill PDF and the payment extension result, and some
 * of them share the progressdialog field. Navigation out of the fragment goes through the host
 * activity, which onAttach casts to paybill_Utilitybillfragment_Listener before onCreateView or
 * any click handler uses mCallback.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.WebView_Activity;
import com.solsavo.scm_leavenworth.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_leavenworth.dataset.Billing_dataset;
import com.solsavo.scm_leavenworth.dataset.Billing_detail_dataset;
import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class Billing_UtilityBillFragment extends BaseFragment {

    /**
     * Static, so every instance of this fragment shares it. loadratepopupdatatask.doInBackground
     * clears it and then replaces it with the service result, and its onPostExecute copies out the
     * three per-service lists declared below.
     */
    public static ArrayList<Billing_Ratepopup_dataset> billingratepopupdatarray = new ArrayList<>();
    /**
     * Static rate popup lists for power, water and gas. loadratepopupdatatask.onPostExecute
     * reassigns them once per record, so after the loop they hold the lists of the last record in
     * billingratepopupdatarray.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupWaterdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupGaschargesList = new ArrayList<Billing_ratepopup_detail_dataset>();
    /**
     * One-shot guard shared with DatePickerFragment: onCreateDialog sets it true, and onDateSet
     * handles a callback only while it is true and clears it straight away, so a second callback
     * for the same dialog is ignored.
     */
    public static boolean datesetflag = false;
    /**
     * The host activity, cast in onAttach. The pay button, the payments row, the rate icons, the
     * amount dialogs and the PDF download all hand control back through it.
     */
    paybill_Utilitybillfragment_Listener mCallback;
    /**
     * Per-service display flags. The usage and charge flags start true, and setHideShow shows a
     * service tab only when its feature status and all of its flags are true. The show* flags
     * start false, and setHideShow is the only place that sets them true. The tab styling in
     * setHideShow reads them afterwards.
     */
    Boolean powermeter = true, powercurrent = true, powerprior = true, powerusage = true, powertotal = true, showpower = false, waterusage = true,
            watercharges = true, showwater = false, gasusage = true, gascharges = true, showgas = false, solidwastefee = true, solidwastetax = true,
            solidwasterecycle = true, showsolid = false, budgetmybill = true;
    LinearLayout cv_utility_info;
    public LinearLayout ll_pdf_view;
    public Button bt_paybill;
    RelativeLayout cv_btn_pay_bill;
    public LinearLayout ll_last_recharge;
    LinearLayout ll_requestquery;
    LinearLayout ll_power;
    LinearLayout ll_water;
    LinearLayout ll_gas;
    LinearLayout ll_solid;
    RelativeLayout cv_power_list;
    RelativeLayout cv_requestquery;
    RelativeLayout cv_total_value;
    RelativeLayout cv_credit;
    TextView tv_gas_payment;
    TextView tv_power_payment;
    TextView tv_water_payment;
    TextView tv_solidwaste_payment;
    TextView tv_dialog_title;
    TextView tv_total_amount;
    TextView tv_current_charges_detail;
    TextView tv_unpaid_charges_detail;
    TextView tv_total_amount_due_detail;
    TextView tv_remaning_amount_due_detail;
    TextView tv_tv_due_date_detail;
    TextView tv_duedate_detail;
    TextView tv_paymentscount;
    TextView tv_late_penalty_charges_detail;
    TextView tv_amount_paid_detail;
    TextView tv_amountpaid_detail;
    TextView tv_actno_detail;
    TextView tv_billingperiod_detail;
    TextView tv_billing_period_detail;
    TextView tv_total_balence_due_detail;
    TextView tv_due_days;
    TextView tv_due_text;
    TextView tv_recurringbill;
    TextView tv_requestquery;
    TextView tv_editmode;
    TextView tv_modulename;
    TextView tv_power_tab, tv_gas_tab, tv_water_tab, tv_all_tab, tv_solid_waste_tab;
    TextView tv_billingperiod;
    TextView tv_utility_disclaimer;
    TextView tv_public_charge, tv_cec_surcharge, tv_sewer_bill, tv_public_charge_detail, tv_cec_surcharge_detail, tv_sewer_bill_detail, tv_sewer_bill_heading;
    TextView iv_paymentdueinfoicon, iv_fullbill_arrow1;
    RelativeLayout rl_main;
    EditText et_power_payment, et_water_payment, et_gas_payment, et_solidwaste_payment;
    ImageView iv_cross, iv_scheduledate;
    RadioButton rb_now, rb_scheduledate, rb_dd;
    Button bt_cancel, bt_done, bt_cancel_dialog, bt_done_dialog;
    Button bt_requestquery;
    RadioGroup rg_payschedule;
    ListView lv_powerbill;
    ListView lv_chargeSumamry;
    public RelativeLayout rel_pdfview;
    RelativeLayout rel_charge_summary;
    public RelativeLayout rel_payments;
    LinearLayout tabbarlayout, ll_electric_charges;
    public LinearLayout li_all_tab, li_power_tab, li_water_tab, li_gas_tab, li_solid_waste_tab;
    Button buttonclose;
    ScrollView scroll_view_billing;
    public LinearLayout ll_sewer_bill;
    public LinearLayout ll_public_charge;
    public LinearLayout ll_cec_sucharge, ll_sewer_bill_heading;
    /**
     * Loaded from the DEFAULTACCOUNTNUMBER preference in onCreateView before loadratepopupdatatask
     * is started, so the rate popup request sees the loaded value and not the empty default. It is
     * also shown in the account number row.
     */
    String accountnumber = "";
    /**
     * Solid-waste amounts as strings. DynamicChargesAdapter.getView fills them when the fee, tax
     * and recycle rows are built. The "0.0" defaults let Double.parseDouble succeed even before
     * those rows have rendered.
     */
    String value1 = "0.0";
    String value2 = "0.0";
    String value3 = "0.0";
    /**
     * Number of tabs the bar should hold. It is recomputed by setHideShow and read by its layout
     * branches.
     */
    int modulecount = 1;
    String custid = "";
    /**
     * Scratch holder for the most recently parsed payable or remaining amount. It is overwritten
     * by the "all" tab handler and by the detail loop in onCreateView.
     */
    double billvalue = 0.0;
    /**
     * Written by DatePickerFragment.onDateSet in unpadded M/d/yyyy form. For example, month index
     * 2 and day 9 give "3/9/" followed by the year.
     */
    String transactiondate = "";
    /**
     * Set to the due date string of each record in the PAYMENTCONFIG 1 detail loop. The due date
     * block earlier in onCreateView uses its own local variable with the same name, which hides
     * this field there.
     */
    String duedate = "";
    String radiobutton = "";
    float total_distinct_bill_entered = 0;
    FragmentManager manager = getFragmentManager();
    boolean iselectricvisible = false, iswatervisible = false, isothervisible = false, isgasvisible = false;
    /**
     * onConfigurationChanged resizes this dialog to the full display only when it is non-null and
     * showing.
     */
    Dialog pdfdialog = null;
    FragmentTransaction transaction;
    /**
     * Cache file for the bill PDF. Downloadpdf.doInBackground assigns it before writing, and
     * Downloadpdf.onPostExecute reads its path on older API levels.
     */
    File f;
    /**
     * Charge rows per service. onCreateView replaces these references with whatever the billing
     * record getters return, and the tab handlers wrap them in new adapters on every click.
     */
    ArrayList<Billing_detail_dataset> ElectricdataList = new ArrayList<>();
    ArrayList<Billing_detail_dataset> WaterdataList = new ArrayList<>();
    ArrayList<Billing_detail_dataset> OtherchargesList = new ArrayList<>();
    ArrayList<Billing_detail_dataset> GaschargesList = new ArrayList<>();
    /**
     * Rows for the charge summary list. Its section is shown only when this list is non-null and
     * non-empty after the record loop.
     */
    ArrayList<Billing_detail_dataset> chargesSummaryList = new ArrayList<>();
    /**
     * Row currently being bound. DynamicChargesAdapter.getView reassigns it for every row it
     * builds, so it holds the last row built by any adapter.
     */
    Billing_detail_dataset powerchargesdata = new Billing_detail_dataset();
    /**
     * Raw comma-separated tab header label. onCreateView splits it into UtilityBill, History and
     * BudgetMyBill.
     */
    String tabskey = "";
    String UtilityBill = "";
    String History = "";
    String BudgetMyBill = "";
    /**
     * Each tab click builds a new adapter and stores it here, replacing the adapter from the
     * previous click.
     */
    private DynamicChargesAdapter chargeSummaryadapter, electricadapter, wateradapter, otherchargesadapter, gaschargesadapter;
    /**
     * Progress dialog shared by Billingpdftask, loadhideshowservicetask, loadratepopupdatatask and
     * setpaymentextension. Each of them creates a new one only when none exists or the current one
     * is not showing, and each cancels whatever dialog the field holds when it finishes.
     */
    private ProgressDialog progressdialog;
    /**
     * Last tab that set it: "all", "power" or "water". The gas and solid-waste handlers leave it
     * unchanged. The rate icon click in DynamicChargesAdapter reads it to choose between the power
     * and water actions.
     */
    String tabClicked = "";

    /**
     * Filled by paybillwebservicetask.doInBackground on its background thread and handed to the
     * host by the pay button. It stays null until that request returns a result.
     */
    public Dataset_prelogin_paybill_step1 resultDataset_prelogin_paybill_step1 = null;

    public Billing_UtilityBillFragment() {
        // Required empty public constructor
    }
    /**
     * Casts the attaching activity to the listener interface. A host that does not implement it
     * fails here with a ClassCastException naming the missing interface, instead of failing later
     * at the first callback.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
        mCallback=(paybill_Utilitybillfragment_Listener)activity;
        }catch (ClassCastException e){
          throw new ClassCastException(activity.toString() + " must implement paybill_Utilitybillfragment_Listener");
        }
    }

    /**
     * Builds the whole screen in one pass. It binds views, copies the billing records into them,
     * picks the initial tab, starts the background tasks, wires the click handlers, and then fills
     * the PAYMENTCONFIG 1 detail rows. Most steps sit in their own try block, so a failure in one
     * group is printed and the later groups still run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_utilitybill, container, false);
        // Any exception from the base class setup is printed, and view binding continues.
        try {
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            cv_total_value = (RelativeLayout) v.findViewById(R.id.cv_total_value);
            cv_requestquery = (RelativeLayout) v.findViewById(R.id.cv_requestquery);
            tv_recurringbill = (TextView) v.findViewById(R.id.tv_recurringbill);
            tv_requestquery = (TextView) v.findViewById(R.id.tv_requestquery);
            ll_sewer_bill_heading = (LinearLayout) v.findViewById(R.id.ll_sewer_bill_heading);
            ll_public_charge = (LinearLayout) v.findViewById(R.id.ll_public_charge);
            ll_cec_sucharge = (LinearLayout) v.findViewById(R.id.ll_cec_sucharge);
            ll_sewer_bill = (LinearLayout) v.findViewById(R.id.ll_sewer_bill);
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            tv_solid_waste_tab = (TextView) v.findViewById(R.id.tv_solid_waste_tab);
            tv_gas_tab = (TextView) v.findViewById(R.id.tv_gas_tab);
            tv_water_tab = (TextView) v.findViewById(R.id.tv_water_tab);
            tv_power_tab = (TextView) v.findViewById(R.id.tv_power_tab);
            tv_all_tab = (TextView) v.findViewById(R.id.tv_all_tab);
            tv_total_amount = (TextView) v.findViewById(R.id.tv_total_amount);

            tv_billingperiod = (TextView) v.findViewById(R.id.tv_billingperiod);
            tv_utility_disclaimer = (TextView) v.findViewById(R.id.tv_utility_disclaimer);
            tv_amount_paid_detail = (TextView) v.findViewById(R.id.tv_amount_paid_detail);
            // Every service tab label starts in the primary theme color. dynamicTabs later turns
            // the selected label white.
            tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            tv_public_charge_detail = (TextView) v.findViewById(R.id.tv_public_charge_detail);
            tv_cec_surcharge_detail = (TextView) v.findViewById(R.id.tv_cec_surcharge_detail);
            tv_sewer_bill_heading = (TextView) v.findViewById(R.id.tv_sewer_bill_heading);
            scroll_view_billing = (ScrollView) v.findViewById(R.id.scroll_view_billing);
            tv_public_charge = (TextView) v.findViewById(R.id.tv_public_charge);
            tv_cec_surcharge = (TextView) v.findViewById(R.id.tv_cec_surcharge);
            tv_sewer_bill = (TextView) v.findViewById(R.id.tv_sewer_bill);
            tv_sewer_bill_detail = (TextView) v.findViewById(R.id.tv_sewer_bill_detail);
            tv_due_days = (TextView) v.findViewById(R.id.tv_due_days);
            tv_due_text = (TextView) v.findViewById(R.id.tv_due_text);
            iv_paymentdueinfoicon = (TextView) v.findViewById(R.id.iv_paymentdueinfoicon);
            iv_fullbill_arrow1 = (TextView) v.findViewById(R.id.iv_fullbill_arrow1);
            rl_main = (RelativeLayout) v.findViewById(R.id.rl_main);
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }


        // The label is expected to hold three comma-separated parts. For "A,B,C" the three fields
        // get A, B and C. For "A,B" the third index throws, the exception is caught, and
        // BudgetMyBill stays "". A label without a comma leaves all three fields empty.
        try {
            tabskey = DBNew.getLabelText(getString(R.string.Billing_Utility_Header), languageCode);
            if (!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String tabs[] = tabskey.split(",");
                    UtilityBill = tabs[0];
                    History = tabs[1];
                    BudgetMyBill = tabs[2];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ll_electric_charges = (LinearLayout) v.findViewById(R.id.ll_electric_charges);
            rel_payments = (RelativeLayout) v.findViewById(R.id.rel_payments);
            li_all_tab = (LinearLayout) v.findViewById(R.id.li_all_tab);
            li_power_tab = (LinearLayout) v.findViewById(R.id.li_power_tab);
            li_water_tab = (LinearLayout) v.findViewById(R.id.li_water_tab);
            li_gas_tab = (LinearLayout) v.findViewById(R.id.li_gas_tab);
            li_solid_waste_tab = (LinearLayout) v.findViewById(R.id.li_solid_waste_tab);
            tabbarlayout = (LinearLayout) v.findViewById(R.id.tabbarlayout);
            rel_pdfview = (RelativeLayout) v.findViewById(R.id.rel_pdfview);
            ll_last_recharge = (LinearLayout) v.findViewById(R.id.ll_last_recharge);
            ll_pdf_view = (LinearLayout) v.findViewById(R.id.ll_pdf_view);
            ll_requestquery = (LinearLayout) v.findViewById(R.id.ll_requestquery);
            cv_power_list = (RelativeLayout) v.findViewById(R.id.cv_power_list);
            cv_btn_pay_bill = (RelativeLayout) v.findViewById(R.id.cv_btn_pay_bill);
            cv_utility_info = (LinearLayout) v.findViewById(R.id.cv_utility_info);
            rel_charge_summary = (RelativeLayout) v.findViewById(R.id.rel_charge_summary);
            // The charge list card starts hidden. The power, water, gas and solid-waste handlers
            // make it visible, and the "all" tab hides it again.
            cv_power_list.setVisibility(View.GONE);

            tv_current_charges_detail = (TextView) v.findViewById(R.id.tv_current_charges_detail);
            tv_unpaid_charges_detail = (TextView) v.findViewById(R.id.tv_unpaid_charges_detail);
            tv_total_balence_due_detail = (TextView) v.findViewById(R.id.tv_total_balence_due_detail);
            tv_duedate_detail = (TextView) v.findViewById(R.id.tv_duedate_detail);
            tv_paymentscount = (TextView) v.findViewById(R.id.tv_paymentscount);
            tv_billing_period_detail = (TextView) v.findViewById(R.id.tv_billing_period_detail);
            tv_actno_detail = (TextView) v.findViewById(R.id.tv_actno_detail);
            tv_billingperiod_detail = (TextView) v.findViewById(R.id.tv_billingperiod_detail);
            tv_amountpaid_detail = (TextView) v.findViewById(R.id.tv_amountpaid_detail);
            tv_late_penalty_charges_detail = (TextView) v.findViewById(R.id.tv_late_penalty_charges_detail);
            tv_total_amount_due_detail = (TextView) v.findViewById(R.id.tv_total_amount_due_detail);
            tv_remaning_amount_due_detail = (TextView) v.findViewById(R.id.tv_remaning_amount_due_detail);
            tv_tv_due_date_detail = (TextView) v.findViewById(R.id.tv_tv_due_date_detail);

            // These two views belong to the activity's layout, not to the inflated fragment view,
            // so they are looked up on getActivity().
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            bt_paybill = (Button) v.findViewById(R.id.bt_paybill);
            lv_powerbill = (ListView) v.findViewById(R.id.lv_powerbill);
            lv_chargeSumamry = (ListView) v.findViewById(R.id.lv_chargeSumamry);

            // setHideShow must run after the lookups above, because it changes the visibility and
            // layout weights of cv_btn_pay_bill, rel_pdfview, cv_requestquery, rl_main,
            // tabbarlayout and the five tab containers.
            try {
                setHideShow();
                sharedpref = SharedprefStorage.getInstance(getActivity());
                accountnumber = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                custid = SharedprefStorage.loadPreferences(Constant.CUSTID);

                // Clears any card or bank selection stored globally, so a payment started from
                // this screen begins with no source chosen.
                globalvariables.SELECTEDCARDORBANKID = "";

                try {
                    // Every record overwrites the same lists and views, so after the loop the
                    // screen shows the last record in billingdatarray.
                    if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !(Billing_Selection_Screen_Fragment.billingdatarray.toString()).equalsIgnoreCase("null")) {
                        for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {
                            ElectricdataList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPowerList();
                            WaterdataList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getWaterList();
                            OtherchargesList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getOtherchargeList();
                            GaschargesList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getGasList();
                            chargesSummaryList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getChargeSumamryList();

                            // The due date is first shown in the secondary color. The
                            // PAYMENTCONFIG 1 loop further down recolors it by comparing it with
                            // today.
                            tv_tv_due_date_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());
                            tv_tv_due_date_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
                            tv_remaning_amount_due_detail.setText("" + "$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
                            // The "CR" suffix is stripped before parsing. "12.50CR" parses to
                            // 12.50 and is shown green because of the suffix, "0.00" is green
                            // because the value is at most zero, and "45.10" is pink. A
                            // non-numeric value throws here, the outer catch handles it, and the
                            // charge summary setup below is skipped.
                            double value = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable().replace("CR", ""));
                            if (Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable().contains("CR") || value <= 0) {
                                tv_remaning_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.green_lite));
                            } else {
                                tv_remaning_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                            }

                            // Each extra charge row gets its header name from the record and its
                            // amount with a "$" prefix.
                            tv_cec_surcharge_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCECEnergySurcharge());
                            tv_public_charge_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPublicBenefitsCharge());
                            tv_public_charge.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPublicBenefitsHeaderName());
                            tv_cec_surcharge.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCECEnergyHeaderName());
                            tv_sewer_bill.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillHeaderName());
                            tv_sewer_bill_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillValue());
                            tv_sewer_bill_heading.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillHeading());

                            // An empty value hides the matching row. Nothing in this loop makes a
                            // hidden row visible again.
                            if (Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCECEnergySurcharge().equalsIgnoreCase(""))
                                ll_cec_sucharge.setVisibility(View.GONE);

                            if (Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPublicBenefitsCharge().equalsIgnoreCase(""))
                                ll_public_charge.setVisibility(View.GONE);

                            if (Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillHeaderName().equalsIgnoreCase(""))
                                ll_sewer_bill_heading.setVisibility(View.GONE);

                            if (Billing_Selection_Screen_Fragment.billingdatarray.get(i).getSewerBillValue().equalsIgnoreCase(""))
                                ll_sewer_bill.setVisibility(View.GONE);
                        }
                    }
                    // The summary section appears only when the last record provided rows. The
                    // adapter is attached before the height helper runs, the same order used for
                    // lv_powerbill in the tab handlers.
                    if (chargesSummaryList != null && chargesSummaryList.size() > 0) {
                        try {
                            chargeSummaryadapter = new DynamicChargesAdapter(getActivity(), chargesSummaryList);
                            rel_charge_summary.setVisibility(View.VISIBLE);
                            if (chargeSummaryadapter != null) {
                                lv_chargeSumamry.setAdapter(chargeSummaryadapter);
                                GlobalAccess.setListViewHeightBasedOnChildren(lv_chargeSumamry);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        rel_charge_summary.setVisibility(View.GONE);
                    }
                } catch (Resources.NotFoundException e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }


            // PAYMENTCONFIG 1 selects the bill layout with the PDF link, the extension request and
            // the "all" tab. Any other value hides those and the total, labels the due field as
            // remaining balance, and opens a service tab straight away.
            if (globalvariables.PAYMENTCONFIG == 1) {
                ll_pdf_view.setVisibility(View.VISIBLE);
                ll_requestquery.setVisibility(View.VISIBLE);

                li_all_tab.setVisibility(View.VISIBLE);

                ll_last_recharge.setVisibility(View.GONE);
                tv_total_amount.setVisibility(View.VISIBLE);
                tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PaymentDue), languageCode));
                bt_paybill.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PayNow), languageCode));


            } else {

                ll_pdf_view.setVisibility(View.GONE);
                ll_requestquery.setVisibility(View.GONE);
                tv_total_amount.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);

                ll_last_recharge.setVisibility(View.GONE);
                tv_due_text.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_RemainingBal), languageCode));
                // This branch reads record 0 without a size check. An empty billingdatarray throws
                // here, the outer catch below handles it, and the rest of this block is skipped.
                tv_due_days.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillAmountThisPeriod());
                bt_paybill.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PayNow), languageCode));
                tv_billingperiod_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getLastRechargeAmount());

                // The initial tab is chosen in this order: power when the computed meter list
                // contains "E", otherwise water when it contains "W", otherwise gas when the Gas
                // feature is on.
                String meter_type = SharedprefStorage.loadPreferences(Constant.meterType);
                List<String> tempMeterList = globalvariables.computeMeterType(meter_type, DBNew.getFeatureShowStatus("Power"),
                        DBNew.getFeatureShowStatus("Water"));

                if (tempMeterList.contains("E")) {
                    powerclick();
                } else if (tempMeterList.contains("W")) {
                    li_water_tab.callOnClick();
                } else if (DBNew.getFeatureShowStatus("Gas")) {
                    li_gas_tab.callOnClick();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the disclaimer heading is wrapped in a red font tag. Html.fromHtml renders the
            // body text after it in the view's normal color.
            tv_utility_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Billing_Utility_Disclaimer_heading), languageCode) + "</font> " + DBNew.getLabelText(getString(R.string.Billing_Utility_Disclaimer_text), languageCode)));
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Billing), languageCode));
            tv_editmode.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two checks run separately, so when offline the network alert is shown twice. The
        // hide/show and rate popup tasks share the progressdialog field. The second one finds the
        // first one's dialog showing and does not open another, and whichever finishes first
        // cancels it.
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadhideshowservicetask task = new loadhideshowservicetask();
                // applicationContext must be set before execute, because onPreExecute uses it to
                // show the progress dialog.
                task.applicationContext = getActivity();
                task.execute();

                loadratepopupdatatask ratetask = new loadratepopupdatatask();
                ratetask.applicationContext = getActivity();
                ratetask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            // paybillwebservicetask keeps its own progress dialog, so it can overlap the two tasks
            // above without touching the shared field.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                paybillwebservicetask task = new paybillwebservicetask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The "all" tab hides the per-service list and shows the bill summary, the PDF link
            // and the pay button together.
            li_all_tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tabClicked = "all";
                        cv_power_list.setVisibility(View.GONE);
                        cv_total_value.setVisibility(View.VISIBLE);

                        cv_utility_info.setVisibility(View.VISIBLE);
                        ll_pdf_view.setVisibility(View.VISIBLE);
                        cv_btn_pay_bill.setVisibility(View.VISIBLE);
                        dynamicTabs(li_all_tab);
                        tv_all_tab.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
                        // The total comes from record 0. For example, "-25.5" is shown as "$25.5
                        // CR" in green and "40.00" as "$40.00". An empty list or an empty
                        // TotalPayable shows "No Payment Due". A value with a "CR" suffix fails to
                        // parse, the catch handles it, and the previous text is kept.
                        if (!(Billing_Selection_Screen_Fragment.billingdatarray.isEmpty()) && !Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalPayable().equalsIgnoreCase("")) {
                            billvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalPayable());
                            if (billvalue < 0) {
                                double creditvalue = billvalue * -1;
                                tv_total_amount.setText("" + "$" + creditvalue + " CR");
                                tv_total_amount.setTextColor(getResources().getColor(R.color.green_lite));
                            } else {
                                tv_total_amount.setText("" + "$" + Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalPayable());
                            }
                        } else {
                            tv_total_amount.setText("No Payment Due");
                        }
                    } catch (Resources.NotFoundException e2) {
                        e2.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The info icon opens a dismissable dialog with no title, showing the past-due explanation
        // label and one OK button.
        iv_paymentdueinfoicon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                        getActivity());
                builder1.setTitle(null);
                builder1.setMessage(DBNew.getLabelText("ML_BILLDASHBOARD_h4_PastDueamount", languageCode));
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });


        // The gas tab leaves tabClicked as it was, so a rate icon click afterwards follows
        // whichever tab last set it.
        li_gas_tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    cv_power_list.setVisibility(View.VISIBLE);
                    cv_total_value.setVisibility(View.VISIBLE);

                    cv_btn_pay_bill.setVisibility(View.VISIBLE);
                    cv_utility_info.setVisibility(View.GONE);
                    ll_pdf_view.setVisibility(View.GONE);
                    dynamicTabs(li_gas_tab);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    // The adapter is built and attached even for an empty list, which clears the
                    // list's rows. The empty case also shows the "Data not Available" alert and
                    // hides the card.
                    gaschargesadapter = new DynamicChargesAdapter(getActivity(), GaschargesList);
                    if (GaschargesList.size() == 0) {
                        globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        cv_power_list.setVisibility(View.GONE);
                    }
                    if (gaschargesadapter != null) {
                        lv_powerbill.setAdapter(gaschargesadapter);
                        GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            }
        });
        // Delegates to powerclick, which also runs when onCreateView picks the power tab as the
        // initial one.
        li_power_tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                powerclick();
            }
        });
        li_water_tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Setting "water" makes the rate icon in this list either load the bill PDF or
                    // open the external water rate link.
                    tabClicked = "water";
                    cv_power_list.setVisibility(View.VISIBLE);
                    cv_btn_pay_bill.setVisibility(View.VISIBLE);
                    cv_utility_info.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.VISIBLE);
                    ll_pdf_view.setVisibility(View.GONE);

                    scroll_view_billing.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    dynamicTabs(li_water_tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    wateradapter = new DynamicChargesAdapter(getActivity(), WaterdataList);
                    // An empty water list shows the alert, hides the card, and resets the total
                    // and due text to "$0.00" and "", the same reset powerclick does for power.
                    if (WaterdataList.size() == 0) {
                        globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        cv_power_list.setVisibility(View.GONE);
                        tv_total_amount.setText("$0.00");
                        tv_due_days.setText("");
                    }
                    if (wateradapter != null) {
                        lv_powerbill.setAdapter(wateradapter);
                        GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
        // The solid-waste tab shows the other-charges rows. Like the gas tab, it leaves tabClicked
        // unchanged.
        li_solid_waste_tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    cv_power_list.setVisibility(View.VISIBLE);
                    cv_btn_pay_bill.setVisibility(View.VISIBLE);
                    cv_utility_info.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.VISIBLE);
                    ll_pdf_view.setVisibility(View.GONE);
                    dynamicTabs(li_solid_waste_tab);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


                try {
                    if (OtherchargesList.size() != 0) {
                        Double value1double = Double.parseDouble(value1);
                        Double value2double = Double.parseDouble(value2);
                        Double value3double = Double.parseDouble(value3);
                        Double sumofalldouble = value1double + value2double + value3double;
                    }
                    // A new adapter over OtherchargesList. Its getView also records the fee, tax
                    // and recycle amounts in value1, value2 and value3 as those rows are built.
                    otherchargesadapter = new DynamicChargesAdapter(getActivity(), OtherchargesList);
                    if (OtherchargesList.size() == 0) {
                        globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        cv_power_list.setVisibility(View.GONE);
                    }
                    if (otherchargesadapter != null) {
                        lv_powerbill.setAdapter(otherchargesadapter);
                        // English uses the shared height helper. Other languages take the manual
                        // path below, which sets the list height itself.
                        if (languageCode.equalsIgnoreCase("EN")) {
                            GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                        } else {
                            // If no adapter is attached, the whole click handler returns here.
                            ListAdapter listAdapter = lv_powerbill.getAdapter();
                            if (listAdapter == null) {
                                return;
                            }
                            // The width spec uses the list's current width in UNSPECIFIED mode.
                            // Each row is then measured with an unspecified height, so rows size
                            // to their own content.
                            int desiredWidth = MeasureSpec.makeMeasureSpec(lv_powerbill.getWidth(), MeasureSpec.UNSPECIFIED);
                            int totalHeight = 0;
                            View view = null;
                            // Calling getView here runs the adapter's side effects too, so value1
                            // to value3 and tv_total_amount are updated during measuring.
                            for (int i = 0; i < listAdapter.getCount(); i++) {
                                view = listAdapter.getView(i, null, lv_powerbill);
                                if (i == 0)
                                    view.setLayoutParams(new LayoutParams(desiredWidth, 30));

                                view.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
                                // Each row adds twice its measured height. For three rows
                                // measuring 40 each, this gives 240.
                                totalHeight += (view.getMeasuredHeight() + view.getMeasuredHeight());

                            }
                            LayoutParams params = lv_powerbill.getLayoutParams();
                            // Dividers are added between rows. Continuing the example with a
                            // divider of 2, the height is 240 + 2 × 2 = 244.
                            params.height = totalHeight + (lv_powerbill.getDividerHeight() * (listAdapter.getCount() - 1));
                            lv_powerbill.setLayoutParams(params);
                        }
                        lv_powerbill.invalidate();
                    }
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
            }
        });


        // Rewrites tv_due_days as a localized month name, day and year. This runs for both payment
        // configurations, so it replaces the text the other configuration set on tv_due_days
        // earlier in this method.
        try {
            Date today = new Date();
            int dd = today.getDate();
            int mm = today.getMonth();
            int yy = today.getYear();

            String duedate = Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillDueDate();
            // The due date is split on its first and last slash as month/day/year. A string
            // without two slashes makes the indexes collapse, and parseInt or substring then
            // throws, which the catches below handle.
            int month = Integer.parseInt(duedate.substring(0, duedate.indexOf('/')));
            int day = Integer.parseInt(duedate.substring(duedate.indexOf('/') + 1, duedate.lastIndexOf('/')));
            int year = Integer.parseInt(duedate.substring(duedate.lastIndexOf('/') + 1, duedate.length()));
            // The parts are joined as "day month year" to build a Date. The month name is then
            // read from it with the "MMMM" pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");

            Date datetodisplay_date = null;

            try {
                datetodisplay_date = sdf.parse(day + " " + month + " " + year);
                SimpleDateFormat monthNameFromat = new SimpleDateFormat("MMMM");
                // The month name follows the device's default locale. setMonth looks for English
                // abbreviations, so a name in another language passes through unchanged.
                String monthname = monthNameFromat.format(datetodisplay_date);
                duedate = setMonth(monthname) + " " + day + ", " + year;
                System.out.println("date " + datetodisplay_date);
                System.out.println("datetodisplay " + duedate);
            } catch (ParseException e) {
                e.printStackTrace();
                duedate = "";
            }

            // If parsing failed, duedate was set to "" above, so the field is cleared instead of
            // left unchanged.
            tv_due_days.setText(duedate);

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // Asks for a payment extension. It sends the default account number, the global BILLINGID
        // and the stored session code, in the order setpaymentextension.doInBackground passes them
        // to the service.
        tv_requestquery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        setpaymentextension task = new setpaymentextension();
                        task.applicationContext = getActivity();
                        // For PAYMENTCONFIG 1, BILLINGID is assigned by the detail loop later in
                        // onCreateView, which finishes before any click can arrive.
                        task.execute(SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), globalvariables.BILLINGID, (SharedprefStorage.loadPreferences("sessioncode")));
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The external payment link preference takes precedence over the in-app payment flows when
        // it equals "true". Otherwise the path depends on PAYMENTCONFIG.
        bt_paybill.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The link and the localized dashboard title are passed to WebView_Activity under
                // the "WEBURL" and "TITLE" extras.
                if (sharedpref.loadPreferences("IsExternalPaymentLink").equalsIgnoreCase("true")) {
                    try {
                        String url = sharedpref.loadPreferences("ExternalPaymentLink");
                        Intent openWebView = new Intent(getActivity(), WebView_Activity.class);
                        String title = DBNew.getLabelText("ML_BILLING_Navigation_BillDashboard", languageCode);
                        openWebView.putExtra("WEBURL", url);
                        openWebView.putExtra("TITLE", title);
                        startActivity(openWebView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (globalvariables.PAYMENTCONFIG == 1) {
                        // These are the same autopay and cash-only rules
                        // paybillwebservicetask.onPostExecute applies. Autopay "C" or cash-only
                        // "Y" relabels and disables the button instead of continuing.
                        if (sharedpref.loadPreferences("autopay").equalsIgnoreCase("C")) {
                            bt_paybill.setText(DBNew.getLabelText("ML_BILLDASHBOARD_lbl_BankDraftDoNotPay", languageCode));
                            bt_paybill.setEnabled(false);
                        } else if (sharedpref.loadPreferences("cashonly").equalsIgnoreCase("Y")) {
                            bt_paybill.setText(DBNew.getLabelText("ML_CashOnly", languageCode));
                            bt_paybill.setEnabled(false);
                        } else {
                            bt_paybill.setText("Pay Now");
                            bt_paybill.setEnabled(true);
                            // Hands the prepayment result to the host. It is still null if
                            // paybillwebservicetask has not finished or failed.
                            mCallback.onPrelogin_Paybill_step2_fragment_selected(resultDataset_prelogin_paybill_step1);
                        }
                    } else {
                        // Any other configuration asks for a single amount in the prepayment
                        // dialog.
                        dialogPrePayment(getActivity());
                    }
                }
            }
        });
        // Opening the bill takes two steps: Billingpdftask fetches the PDF URL, and its
        // onPostExecute chains Downloadpdf to save and open the file.
        rel_pdfview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Inside PDF Layout");
                try {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        new Billingpdftask().execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Fills the detailed bill rows. Like the earlier loop, each record overwrites the same
        // views, so the last record decides the final text.
        try {
            if (globalvariables.PAYMENTCONFIG == 1) {
                if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !(Billing_Selection_Screen_Fragment.billingdatarray.toString()).equalsIgnoreCase("null")) {
                    for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {
                        final Billing_dataset module = Billing_Selection_Screen_Fragment.billingdatarray.get(i);
                        System.out.println("current charges detail" + module.getPerviousBalanceAmount());

                        tv_current_charges_detail.setText("" + "$" + module.getBillAmountThisPeriod());
                        tv_billing_period_detail.setText(module.getBillingPeriod());
                        // A previous balance of zero or less is shown green. Zero shows as "$0.0",
                        // because the parsed double is printed. A negative value such as -12.5 is
                        // negated and shown as "$12.5 CR". A positive balance keeps its original
                        // string and is shown pink.
                        if (Double.parseDouble(module.getPerviousBalanceAmount()) < 0 || Double.parseDouble(module.getPerviousBalanceAmount()) == 0) {
                            double creditamount = Double.parseDouble(module.getPerviousBalanceAmount());
                            if (Double.parseDouble(module.getPerviousBalanceAmount()) == 0) {
                                tv_unpaid_charges_detail.setText("" + "$" + creditamount);
                            } else {
                                creditamount = creditamount * (-1);
                                tv_unpaid_charges_detail.setText("" + "$" + creditamount + " CR");
                            }
                            tv_unpaid_charges_detail.setTextColor(getResources().getColor(R.color.green_lite));
                        } else {
                            tv_unpaid_charges_detail.setText("" + "$" + module.getPerviousBalanceAmount());
                            tv_unpaid_charges_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                        }

                        // Today is built as an unpadded M/d/yyyy string. SimpleDateFormat accepts
                        // unpadded fields, so it parses the same way as the due date.
                        final Calendar calendar = Calendar.getInstance();
                        int yy = calendar.get(Calendar.YEAR);
                        int mm = calendar.get(Calendar.MONTH) + 1;
                        int dd = calendar.get(Calendar.DAY_OF_MONTH);
                        String todaydate = Integer.toString(mm) + "/" + Integer.toString(dd)
                                + "/" + Integer.toString(yy);
                        duedate = module.getBillDueDate();

                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        Date duedate_date = null;
                        Date todaydate_date = null;
                        // If either date fails to parse, its Date stays null. The after() call
                        // below then throws, the generic catch handles it, and the due date keeps
                        // the color set in the first loop.
                        try {
                            duedate_date = sdf.parse(duedate);
                            todaydate_date = sdf.parse(todaydate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // after() is strict, so a bill due today takes the pink branch.
                        try {
                            if (duedate_date.after(todaydate_date)) { // current date is before the due date
                                tv_tv_due_date_detail.setText(module.getBillDueDate());
                                tv_tv_due_date_detail.setTextColor(getResources().getColor(R.color.green_lite));
                            } else { // current date is on or after the due date
                                tv_tv_due_date_detail.setText(module.getBillDueDate());
                                tv_tv_due_date_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                            }
                        } catch (Resources.NotFoundException e2) {
                            e2.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // An empty transaction count shows "0" and hides the payments row and
                            // its arrow. Any other value, including "0", keeps the row visible.
                            if (module.getTotalTransations().equalsIgnoreCase("")) {
                                tv_paymentscount.setText("0");
                                iv_fullbill_arrow1.setVisibility(View.GONE);
                                rel_payments.setVisibility(View.GONE);
                            } else {
                                tv_paymentscount.setText("" + module.getTotalTransations());
                                iv_fullbill_arrow1.setVisibility(View.VISIBLE);
                                rel_payments.setVisibility(View.VISIBLE);
                            }


                            tv_amountpaid_detail.setText("" + "$" + module.getCurrentBillPaid());
                            // A negative remaining amount such as "-8.2" is shown as "$8.2 CR" in
                            // green. Otherwise the raw string is shown, and its color depends on
                            // whether the due date is still after today.
                            if (!module.getTotalRemainingAmount().equalsIgnoreCase("")) {
                                billvalue = Double.parseDouble(module.getTotalRemainingAmount());
                                if (Double.parseDouble(module.getTotalRemainingAmount()) < 0) {
                                    double creditvalue = billvalue * -1;
                                    tv_total_amount_due_detail.setText("" + "$" + creditvalue + " " + "CR");
                                    tv_total_amount_due_detail.setTextColor(getResources().getColor(R.color.green_lite));
                                } else {
                                    tv_total_amount_due_detail.setText("" + "$" + module.getTotalRemainingAmount());
                                    if (duedate_date.after(todaydate_date)) { // current date is before the due date
                                        tv_remaning_amount_due_detail.setTextColor(getResources().getColor(R.color.apptheme_secondary_color));
                                    } else { // current date is on or after the due date
                                        tv_total_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                                    }
                                }

                                Log.v("***********", module.getTotalRemainingAmount());
                            }
                            if (!module.getTotalPayable().equalsIgnoreCase("")) {
                                // A payable that already carries "CR" is shown as-is in green,
                                // which avoids parsing a value with a suffix.
                                if (module.getTotalPayable().contains("CR")) {
                                    tv_total_amount.setText("$" + module.getTotalPayable());
                                    tv_total_amount.setTextColor(getResources().getColor(R.color.green_lite));
                                } else {
                                    // A plain value is parsed. Negatives are flipped to a credit,
                                    // so "-3.75" is shown as "$3.75 CR".
                                    billvalue = Double.parseDouble(module.getTotalPayable());

                                    if (billvalue < 0) {
                                        double creditvalue = billvalue * -1;
                                        tv_total_amount.setText("$" + creditvalue + " CR");
                                        tv_total_amount.setTextColor(getResources().getColor(R.color.green_lite));
                                    } else {
                                        tv_total_amount.setText("$" + module.getTotalPayable());
                                    }
                                }
                                Log.v("***********", module.getTotalRemainingAmount());
                            }

                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e2) {
                            e2.printStackTrace();
                        }

                        try {

                            tv_late_penalty_charges_detail.setText("" + "$" + module.getLatePayment());

                            // A negative paid amount is shown as a credit. An empty value leaves
                            // the row with the text the layout gave it.
                            if (!module.getCurrentBillPaid().equalsIgnoreCase("")) {
                                if (Double.parseDouble(module.getCurrentBillPaid()) < 0) {
                                    double amount = Double.parseDouble(module.getCurrentBillPaid()) * (-1);
                                    tv_amount_paid_detail.setText("" + "$" + amount + " CR");
                                } else {
                                    tv_amount_paid_detail.setText("" + "$" + module.getCurrentBillPaid());
                                }
                            }
                            tv_actno_detail.setText(accountnumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The balance-due row follows the same sign rule as the total: a
                            // credit is green and anything else pink. An empty payable leaves the
                            // row untouched.
                            if (!module.getTotalPayable().equalsIgnoreCase("")) {
                                if (Double.parseDouble(module.getTotalPayable()) < 0) {
                                    double amount = Double.parseDouble(module.getTotalPayable()) * (-1);
                                    tv_total_balence_due_detail.setText("" + "$" + amount + " " + "CR");
                                    tv_total_balence_due_detail.setTextColor(getResources().getColor(R.color.green_lite));
                                } else {
                                    tv_total_balence_due_detail.setText("" + "$" + module.getTotalPayable());
                                    tv_total_balence_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                                }
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e2) {
                            e2.printStackTrace();
                        }

                        try {

                            // These are stored in shared global state. The extension request above
                            // reads BILLINGID from there.
                            globalvariables.BILLINGID = module.getBillingId();
                            globalvariables.DEFAULT_PAYMENT_ID = module.getPaymentTypeid();

                            System.out.println("payments count details" + module.getTotalTransations());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Payment history opens only when record 0's transaction count is neither
                        // "0" nor "". The host is called with index 0.
                        try {
                            rel_payments.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (!Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("0")
                                                && !Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("")) {
                                            mCallback.onPaybill_Payment_credit_selected(0);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } catch (NumberFormatException e2) {
                            e2.printStackTrace();
                        } catch (Resources.NotFoundException e3) {
                            e3.printStackTrace();
                        }

                    }

                } else if (globalvariables.PAYMENTCONFIG == 1) {
                    bt_paybill.setEnabled(false);
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                }
            }
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        } catch (Resources.NotFoundException e3) {
            e3.printStackTrace();
        }
        // Runs after every view has been filled in this pass. The AsyncTasks started above may
        // still change texts afterwards.
        globalvariables.findAlltexts((ViewGroup) v);
        return v;
    }

    /**
     * Shows or hides the pay, view-bill and extension sections by feature status, counts the tabs
     * to show, and gives the visible tabs matching layout weights and end shapes. The visibility
     * flags are read here, so they must hold their final values before this runs.
     */
    public void setHideShow() {
        try {
            // The count starts at 1 for the "all" tab and drops to 0 when PAYMENTCONFIG is 0,
            // because that configuration hides the tab. For example, PAYMENTCONFIG 1 with power
            // and water gives 3, and PAYMENTCONFIG 0 with the same services gives 2.
            modulecount = 1;
            if (globalvariables.PAYMENTCONFIG == 0) {
                modulecount = modulecount - 1;
            }
            if (DBNew.getFeatureShowStatus("Billing.PayBill"))
                cv_btn_pay_bill.setVisibility(View.VISIBLE);
            else
                cv_btn_pay_bill.setVisibility(View.GONE);

            if (DBNew.getFeatureShowStatus("Billing.ViewBill"))
                rel_pdfview.setVisibility(View.VISIBLE);
            else
                rel_pdfview.setVisibility(View.GONE);

            if (DBNew.getFeatureShowStatus("Billing.PaymentExtension"))
                cv_requestquery.setVisibility(View.VISIBLE);
            else
                cv_requestquery.setVisibility(View.GONE);

            // The meter list comes from the stored meter type and the Power and Water feature
            // flags. "E" in the list enables power and "W" enables water.
            String meter_type = SharedprefStorage.loadPreferences(Constant.meterType);
            List<String> tempMeterList = globalvariables.computeMeterType(meter_type, DBNew.getFeatureShowStatus("Power"),
                    DBNew.getFeatureShowStatus("Water"));

            // Each service adds one tab only when its feature is on and all of its flag group is
            // true. The show* flag is set at the same time, so the layout branches below know
            // which tabs exist.
            if (DBNew.getFeatureShowStatus("Billing.SolidWasteBill") && solidwastefee && solidwasterecycle && solidwastetax) {
                showsolid = true;
                modulecount = modulecount + 1;
            }
            if (tempMeterList.contains("E") && powermeter && powercurrent && powerprior && powerusage && powertotal) {
                showpower = true;
                modulecount = modulecount + 1;
            }
            if (tempMeterList.contains("W") && waterusage && watercharges) {
                showwater = true;
                modulecount = modulecount + 1;
            }
            if (DBNew.getFeatureShowStatus("Gas") && gasusage && gascharges) {
                showgas = true;
                modulecount = modulecount + 1;
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // Zero tabs hides the whole main layout. Counts from 1 to 5 each get their own weight
            // split. Any other count leaves the bar as the layout defines it.
            if (modulecount == 0) {
                rl_main.setVisibility(View.GONE);
            } else if (modulecount == 1) {
                // A single tab takes the full width with a fully rounded shape, and every service
                // tab is hidden.
                tabbarlayout.setWeightSum(1.0f);
                ((LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 1;
                li_all_tab.refreshDrawableState();
                li_all_tab.setBackgroundResource(R.drawable.roundfilledshape);
                if (globalvariables.PAYMENTCONFIG == 0) {
                    li_all_tab.setVisibility(View.GONE);
                }
                li_power_tab.setVisibility(View.GONE);
                li_water_tab.setVisibility(View.GONE);
                li_gas_tab.setVisibility(View.GONE);
                li_solid_waste_tab.setVisibility(View.GONE);

            } else if (modulecount == 2) {
                // With two tabs, each visible one takes half of a weight sum of 1.0. The service
                // tab gets the right-end shape because it sits last.
                tabbarlayout.setWeightSum(1.0f);
                ((LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.5;
                li_all_tab.refreshDrawableState();
                if (globalvariables.PAYMENTCONFIG == 0) {
                    li_all_tab.setVisibility(View.GONE);
                }
                if (showpower) {
                    ((LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.5;
                    li_power_tab.refreshDrawableState();
                    li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_power_tab.setVisibility(View.GONE);
                }

                if (showwater) {
                    ((LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.5;
                    li_water_tab.refreshDrawableState();
                    li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_water_tab.setVisibility(View.GONE);
                }
                if (showgas) {
                    ((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.5;
                    li_gas_tab.refreshDrawableState();
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_gas_tab.setVisibility(View.GONE);
                }
                if (showsolid) {
                    ((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.5;
                    li_solid_waste_tab.refreshDrawableState();
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_solid_waste_tab.setVisibility(View.GONE);
                }
            } else if (modulecount == 3) {
                // With three tabs, the weights are 0.3 each against a sum of 0.9, which still
                // gives equal thirds.
                tabbarlayout.setWeightSum(0.9f);
                ((LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.3;
                li_all_tab.refreshDrawableState();
                if (globalvariables.PAYMENTCONFIG == 0) {
                    li_all_tab.setVisibility(View.GONE);
                }

                // count tracks each tab's position, with the "all" tab as 1. The service that
                // brings it to 3 gets the right-end shape. For example, with water and gas shown,
                // water is 2 and gets a middle shape, and gas is 3 and gets the right shape.
                int count = 1;
                if (showpower) {
                    ((LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.3;
                    li_power_tab.refreshDrawableState();
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    count++;
                } else {
                    li_power_tab.setVisibility(View.GONE);
                }

                if (showwater) {
                    count++;
                    ((LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.3;
                    li_water_tab.refreshDrawableState();
                    if (count == 3) {
                        li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    }
                } else {
                    li_water_tab.setVisibility(View.GONE);
                }
                if (showgas) {
                    count++;
                    ((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.3;
                    li_gas_tab.refreshDrawableState();
                    if (count == 3) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    }

                } else {
                    li_gas_tab.setVisibility(View.GONE);
                }
                // Solid waste comes last in order, but it is given the right shape only when it
                // reaches position 3. Otherwise its background stays as it was.
                if (showsolid) {
                    count++;
                    ((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.3;
                    li_solid_waste_tab.refreshDrawableState();
                    if (count == 3) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    }
                } else {
                    li_solid_waste_tab.setVisibility(View.GONE);
                }

            } else if (modulecount == 4) {
                // With four tabs, each takes a quarter of a weight sum of 1.0. Solid waste, when
                // shown, is the right end.
                tabbarlayout.setWeightSum(1.0f);
                ((LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.25;
                li_all_tab.refreshDrawableState();
                if (globalvariables.PAYMENTCONFIG == 0) {
                    li_all_tab.setVisibility(View.GONE);
                }

                int count = 1;
                if (showpower) {
                    ((LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.25;
                    li_power_tab.refreshDrawableState();
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    count++;
                } else {
                    li_power_tab.setVisibility(View.GONE);
                }
                if (showwater) {
                    count++;
                    ((LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.25;
                    li_water_tab.refreshDrawableState();
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                } else {
                    li_water_tab.setVisibility(View.GONE);
                }
                if (showgas) {
                    ((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.25;
                    li_gas_tab.refreshDrawableState();
                    // Gas checks the position it would take. After the "all" tab, power and water,
                    // count is 3, so gas reaches 4 and becomes the right end, which happens when
                    // solid waste is absent.
                    if (count + 1 == 4) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    }
                } else {
                    li_gas_tab.setVisibility(View.GONE);
                }
                if (showsolid) {
                    ((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.25;
                    li_solid_waste_tab.refreshDrawableState();
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                } else {
                    li_solid_waste_tab.setVisibility(View.GONE);
                }
            } else if (modulecount == 5) {
                // Five tabs means every service is shown, so no show* checks are needed. Each tab
                // takes 0.2.
                tabbarlayout.setWeightSum(1);
                ((LinearLayout.LayoutParams) li_all_tab.getLayoutParams()).weight = (float) 0.2;
                li_all_tab.refreshDrawableState();
                if (globalvariables.PAYMENTCONFIG == 0) {
                    li_all_tab.setVisibility(View.GONE);
                }
                ((LinearLayout.LayoutParams) li_power_tab.getLayoutParams()).weight = (float) 0.2;
                li_power_tab.refreshDrawableState();

                ((LinearLayout.LayoutParams) li_water_tab.getLayoutParams()).weight = (float) 0.2;
                li_water_tab.refreshDrawableState();

                ((LinearLayout.LayoutParams) li_gas_tab.getLayoutParams()).weight = (float) 0.2;
                li_gas_tab.refreshDrawableState();

                ((LinearLayout.LayoutParams) li_solid_waste_tab.getLayoutParams()).weight = (float) 0.2;
                li_solid_waste_tab.refreshDrawableState();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Marks the clicked tab container as selected. "all" always gets the left shape, solid waste
     * the right shape, and power, water and gas middle shapes, whichever tabs are visible. The
     * selected container gets a filled shape and white text, and every other tab gets a blank
     * shape and primary-colored text.
     */
    public void dynamicTabs(View v) {
        try {
            // Each tab case sits in its own try block, so a missing resource in one case does not
            // stop the others from being checked.
            if (v == li_all_tab) {
                li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_all_tab.setTextColor(Color.WHITE);
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (v == li_solid_waste_tab) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_solid_waste_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {

            if (v == li_power_tab) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_power_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            } else if (v == li_water_tab) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_water_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            } else if (v == li_gas_tab) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            }

        } catch (Resources.NotFoundException e3) {
            e3.printStackTrace();
        }
    }

    public void dynamicTabsnotused(View v) {
        if (v == li_all_tab) {
            try {
                li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
                tv_all_tab.setTextColor(Color.WHITE);
                if (modulecount == 2) {
                    if (showpower) {
                        li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                    if (showwater) {
                        li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                    if (showgas) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                    if (showsolid) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }

                } else if (modulecount == 3) {
                    int count = 1;
                    if (showpower) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        count++;
                    }

                    if (showwater) {
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        count++;
                        if (count == 3) {
                            li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                        } else {
                            li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        }
                    }
                    if (showgas) {
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        if (count + 1 == 3) {
                            li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        } else {
                            li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                        }
                    }
                    if (showsolid) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }

                } else if (modulecount == 4) {
                    if (!showpower) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                    if (!showgas) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showwater) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showsolid) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }

                } else if (modulecount == 5) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (v == li_power_tab) {
            try {
                if (modulecount == 2) {
                    li_power_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_power_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (modulecount == 3) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    tv_power_tab.setTextColor(Color.WHITE);
                    if (showwater) {
                        li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showgas) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showsolid) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                } else if (modulecount == 4) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    tv_power_tab.setTextColor(Color.WHITE);
                    if (!showgas) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showwater) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showsolid) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }


                } else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == li_water_tab) {
            try {
                if (modulecount == 2) {
                    li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_water_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (modulecount == 3) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    tv_water_tab.setTextColor(Color.WHITE);
                    if (showpower) {
                        li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showgas) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showsolid) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                } else if (modulecount == 4) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    tv_water_tab.setTextColor(Color.WHITE);
                    if (!showgas) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showpower) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);

                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showsolid) {

                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }

                } else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == li_gas_tab) {
            try {
                if (modulecount == 2) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_gas_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (modulecount == 3) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    tv_gas_tab.setTextColor(Color.WHITE);
                    if (showpower) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showwater) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showsolid) {
                        li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                } else if (modulecount == 4) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    tv_gas_tab.setTextColor(Color.WHITE);
                    if (!showwater) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showpower) {
                        li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);

                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showsolid) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }

                } else if (modulecount == 5) {

                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == li_solid_waste_tab) {
            try {
                li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_solid_waste_tab.setTextColor(Color.WHITE);
                if (modulecount == 2) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (modulecount == 3) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);

                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    if (showpower) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showwater) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (showgas) {
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                } else if (modulecount == 4) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    if (!showwater) {
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);

                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showpower) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    } else if (!showgas) {
                        li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                        li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                        tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    }
                } else if (modulecount == 5) {
                    li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    tv_solid_waste_tab.setTextColor(Color.WHITE);
                    tv_all_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_gas_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_water_tab.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps pdfdialog full-screen after a rotation. It copies the window attributes, sets them to
     * the display's current width and height, and reapplies FLAG_FULLSCREEN.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int width;
        int hight;
        try {
            if (pdfdialog != null && pdfdialog.isShowing()) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

                // Both branches read the current display's width and height into the same pair of
                // variables.
                if (Build.VERSION.SDK_INT > 8) {
                    width = wm.getDefaultDisplay().getWidth();
                    hight = wm.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    wm.getDefaultDisplay().getSize(point);
                    width = point.x;
                    hight = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                lp.copyFrom(pdfdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height =  hight;
                pdfdialog.getWindow().setAttributes(lp);
                pdfdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a dialog that splits a payment across power, water, gas and solid waste. On Next it
     * stores the amounts in global fields and asks the host to continue. Rows are made visible per
     * meter type and feature status, so a row stays as the layout defines it unless its service is
     * enabled.
     */
    public void PayBillDialog(View v) {
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is null, so the dialog view gets no layout parameters from a container. The
        // Dialog provides its own window once setContentView is called.
        View promptsView = li.inflate(R.layout.dialog_paydistinct_bill, null);
        try {
            tv_dialog_title = (TextView) promptsView.findViewById(R.id.tv_dialog_title);
            tv_power_payment = (TextView) promptsView.findViewById(R.id.tv_power_payment);
            tv_water_payment = (TextView) promptsView.findViewById(R.id.tv_water_payment);
            tv_gas_payment = (TextView) promptsView.findViewById(R.id.tv_gas_payment);
            tv_solidwaste_payment = (TextView) promptsView.findViewById(R.id.tv_solidwaste_payment);
            et_gas_payment = (EditText) promptsView.findViewById(R.id.et_gas_payment);
            et_solidwaste_payment = (EditText) promptsView.findViewById(R.id.et_solidwaste_payment);
            et_power_payment = (EditText) promptsView.findViewById(R.id.et_power_payment);
            et_water_payment = (EditText) promptsView.findViewById(R.id.et_water_payment);
            ll_power = (LinearLayout) promptsView.findViewById(R.id.ll_power);
            ll_water = (LinearLayout) promptsView.findViewById(R.id.ll_water);
            ll_gas = (LinearLayout) promptsView.findViewById(R.id.ll_gas);
            ll_solid = (LinearLayout) promptsView.findViewById(R.id.ll_solid);


            iv_cross = (ImageView) promptsView.findViewById(R.id.iv_cross);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PaymentDialogTitle), languageCode));
            tv_power_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_PowerPayment), languageCode));
            tv_water_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_WaterPayment), languageCode));
            tv_gas_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_GasPayment), languageCode));
            tv_solidwaste_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_SolidPayment), languageCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same meter-type and feature checks used by setHideShow decide which payment rows
        // appear.
        try {
            String meter_type = SharedprefStorage.loadPreferences(Constant.meterType);
            List<String> tempMeterList = globalvariables.computeMeterType(meter_type, DBNew.getFeatureShowStatus("Power"),
                    DBNew.getFeatureShowStatus("Water"));


            if (DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) {
                ll_solid.setVisibility(View.VISIBLE);
            }
            if (tempMeterList.contains("E")) {
                ll_power.setVisibility(View.VISIBLE);
            }
            if (tempMeterList.contains("W")) {
                ll_water.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Gas")) {
                ll_gas.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            final Dialog dialog_pay = new Dialog(getActivity());
            dialog_pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_pay.setContentView(promptsView);
            // Fields are prefilled from record 0 when records exist. The water field is prefilled
            // with TotalRemainingAmount.
            if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0 && !(Billing_Selection_Screen_Fragment.billingdatarray.toString()).equalsIgnoreCase("null")) {
                // A new DecimalDigitsInputFilter(7, 2) is installed on each amount field. Its
                // checks are described at that class.
                et_gas_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
                et_gas_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillGasAmountThisPeriod());
                et_solidwaste_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
                et_solidwaste_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getOtherCharges());
                et_power_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
                et_power_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getElectricCharges());
                et_water_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
                et_water_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalRemainingAmount());
            }

            bt_done = (Button) promptsView.findViewById(R.id.bt_done);
            bt_cancel = (Button) promptsView.findViewById(R.id.bt_cancel);

            bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Clear), languageCode));
            bt_done.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));

            // The cross icon dismisses the dialog without storing any amount.
            iv_cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        dialog_pay.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            bt_done.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // If all four fields are empty, the dialog shows the enter-payment message
                        // and stays open.
                        if (et_power_payment.getText().toString().equalsIgnoreCase("")
                                && et_water_payment.getText().toString().equalsIgnoreCase("") && et_gas_payment.getText().toString().equalsIgnoreCase("")
                                && et_solidwaste_payment.getText().toString().equalsIgnoreCase("")) {

                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Billing_EnterPayment), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        } else {
                            // An empty field counts as 0 in its global amount. For example, power
                            // "20.5" and gas "10" with the other two fields empty store 20.5 and
                            // 10 and give a total of 30.5.
                            if (!et_power_payment.getText().toString().equalsIgnoreCase("")) {
                                globalvariables.electric_bill = Float.parseFloat(et_power_payment.getText().toString().trim());
                            } else {
                                globalvariables.electric_bill = 0;
                            }
                            if (!et_water_payment.getText().toString().equalsIgnoreCase("")) {
                                globalvariables.water_bill = Float.parseFloat(et_water_payment.getText().toString().trim());
                            } else {
                                globalvariables.water_bill = 0;
                            }
                            if (!et_gas_payment.getText().toString().equalsIgnoreCase("")) {
                                globalvariables.gas_bill = Float.parseFloat(et_gas_payment.getText().toString().trim());
                            } else {
                                globalvariables.gas_bill = 0;
                            }
                            if (!et_solidwaste_payment.getText().toString().equalsIgnoreCase("")) {
                                globalvariables.others_bill = Float.parseFloat(et_solidwaste_payment.getText().toString().trim());
                            } else {
                                globalvariables.others_bill = 0;
                            }
                            // The four amounts are summed into a global, which the host reads
                            // after onPaybill_Utility_Button_selected.
                            globalvariables.total_distinct_bill_entered = globalvariables.electric_bill + globalvariables.water_bill + globalvariables.gas_bill + globalvariables.others_bill;

                            // Only a positive total continues. Amounts that sum to 0 show the
                            // valid-amount message and keep the dialog open. Text that does not
                            // parse, such as a lone ".", throws, the catch handles it, and the
                            // dialog stays as it is.
                            if (globalvariables.total_distinct_bill_entered > 0) {
                                dialog_pay.dismiss();
                                mCallback.onPaybill_Utility_Button_selected();
                            } else {

                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Billing_EnterValidAmount), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }
                        }
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    }


                }
            });
            // Clear only empties the four fields. The global amounts from any earlier Next are
            // left as they were.
            bt_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        et_power_payment.setText("");
                        et_water_payment.setText("");
                        et_gas_payment.setText("");
                        et_solidwaste_payment.setText("");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                }
            });


            dialog_pay.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Prepayment variant of the amount dialog. It takes one amount, requires the terms checkbox,
     * and on success stores the amount in total_distinct_bill_entered and calls the host.
     */
    public void dialogPrePayment(Context ctx) {
        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_pre_payment);
            TextView btn_cancel_dialog = (TextView) dialog.findViewById(R.id.btn_cancel_dialog);

            final EditText et_amount_payment = (EditText) dialog.findViewById(R.id.et_amount_payment);
            final CheckBox check_box_agree_tc = (CheckBox) dialog.findViewById(R.id.check_box_agree_tc);
            TextView tv_term_condition = (TextView) dialog.findViewById(R.id.tv_term_condition);
            TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
            TextView tv_power_payment = (TextView) dialog.findViewById(R.id.tv_power_payment);
            final Button bt_recharge_now = (Button) dialog.findViewById(R.id.bt_recharge_now);
            // The filter is DecimalDigitsInputFilter(5, 2). As the worked example at that class
            // shows, the integer part can still reach five digits.
            et_amount_payment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
            dialog.setCancelable(true);
            dialog.findViewById(R.id.button_payment_save);
            check_box_agree_tc.setText(DBNew.getLabelText(getString(R.string.Common_IAgree), languageCode));
            tv_term_condition.setText(DBNew.getLabelText(getString(R.string.Common_TermsCond), languageCode));
            bt_recharge_now.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_EnterPmtDetail), languageCode));
            tv_power_payment.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Amount), languageCode));
            et_amount_payment.setHint(DBNew.getLabelText(getString(R.string.Billing_Utility_EnterAmount), languageCode));

            // The terms text opens the full-screen terms dialog built by actionFaqWebView.
            tv_term_condition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionFaqWebView();
                }
            });
            btn_cancel_dialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            bt_recharge_now.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String valepin=et_amount_payment.getText().toString();
                    // Without the terms checkbox ticked, only the terms alert is shown and no
                    // amount is stored.
                    if (check_box_agree_tc.isChecked()) {
                    // An empty amount stores 0, which then fails the positive check below. If the
                    // text does not parse, the global keeps the value it held before.
                    if (valepin.equalsIgnoreCase("")) {
                        globalvariables.total_distinct_bill_entered = 0;
                    } else {
                        try {
                            globalvariables.total_distinct_bill_entered = Float.parseFloat(valepin);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // A positive amount such as "25.5" dismisses the dialog and continues through
                    // the host. Zero or less shows the valid-amount alert.
                    if (globalvariables.total_distinct_bill_entered > 0) {
                        try {
                            globalvariables.total_distinct_bill_entered = Float.parseFloat(valepin);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        mCallback.onPaybill_Utility_Button_selected();
                    } else {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Billing_EnterValidAmount), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    }

                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText("ML_LevelPlay_TrmsndCondition", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Selects the power tab. It is shared by the tab click and by the initial tab choice in
     * onCreateView.
     */
    void powerclick(){
        try {
            // "power" routes rate icon clicks to the external power rate link or to the host's
            // rate info callback.
            tabClicked = "power";
            cv_power_list.setVisibility(View.VISIBLE);
            cv_btn_pay_bill.setVisibility(View.VISIBLE);
            cv_utility_info.setVisibility(View.GONE);
            cv_total_value.setVisibility(View.VISIBLE);
            ll_pdf_view.setVisibility(View.GONE);
            scroll_view_billing.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            dynamicTabs(li_power_tab);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // The adapter is attached even when ElectricdataList is empty, which clears the previous
        // rows.
        try {
            electricadapter = new DynamicChargesAdapter(getActivity(), ElectricdataList);
            // An empty power list shows the alert, hides the card, resets the total to "$0.00" and
            // clears the due text.
            if (ElectricdataList.size() == 0) {
                globalvariables.showAlert(getActivity(), "Error", "Data not Available", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                cv_power_list.setVisibility(View.GONE);
                tv_total_amount.setText("$0.00");
                tv_due_days.setText("");
            }
            if (electricadapter != null) {

                lv_powerbill.setAdapter(electricadapter);
                GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Binds key/value charge rows. getView also writes back into the fragment: matching total rows
     * set tv_total_amount, and the solid-waste rows fill value1 to value3. These side effects
     * happen whenever a row is built, including during height measuring.
     */
    public class DynamicChargesAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        /**
         * The constructor keeps the caller's list reference, so changes to that list show up on
         * the next redraw.
         */
        private ArrayList<Billing_detail_dataset> deviceList = new ArrayList<Billing_detail_dataset>();
        private Context context;

        public DynamicChargesAdapter(Context context, ArrayList<Billing_detail_dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        /**
         * A null or empty list gives 0 rows, which lets the tab handlers attach adapters over
         * empty lists.
         */
        @Override
        public int getCount() {
            if (null != deviceList && deviceList.size() > 0) {
                return deviceList.size();
            } else {
                return 0;
            }
        }

        /**
         * This indexes the list directly. The framework asks only for positions below getCount.
         */
        @Override
        public Billing_detail_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or reuses a row, fills its title and value from the item's key, picks the icon
         * state, and alternates the background color by position.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Sets the window's soft input mode to always hidden each time a row is built.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ViewHolder viewholder = null;
            // The view holder is stored in the row's tag, so recycled rows skip the findViewById
            // calls.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.listview_utilitybill_detail, null);
                viewholder = new ViewHolder();
                viewholder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewholder.tv_value = (TextView) convertView
                        .findViewById(R.id.tv_value);
                viewholder.iv_totalchargesicon = (TextView) convertView.findViewById(R.id.iv_totalchargesicon);
                convertView.setTag(viewholder);
            } else
                viewholder = (ViewHolder) convertView.getTag();

            try {
                powerchargesdata = getItem(position);

                if (powerchargesdata != null) {
                    viewholder.tv_title.setText("" + powerchargesdata.getKey().toString());
                    // Each key is compared with an English literal and with a localized label. For
                    // example, key "Total Gas Charges" with value "42.10" shows "$42.10", makes
                    // the icon visible, and sets the header total to "$42.10".
                    if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Power Charges") ||
                            powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalPowerCharges), languageCode))) {
                        viewholder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        viewholder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        viewholder.iv_totalchargesicon.setContentDescription("Power Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Charges") ||
                            powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalWaterCharges), languageCode))) {
                        viewholder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        viewholder.iv_totalchargesicon.setVisibility(View.GONE);
                        viewholder.iv_totalchargesicon.setContentDescription("Water Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Gas Charges") ||
                            powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalGasCharges), languageCode))) {
                        viewholder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        viewholder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        viewholder.iv_totalchargesicon.setContentDescription("Gas Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Resource Fee (Trash Fee)") ||
                            powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalSolidCharges), languageCode))) {
                        // The fee, tax and recycle rows show a "$" value and record the raw amount
                        // for the solid-waste handler.
                        viewholder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        value1 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Waste Tax")) {
                        viewholder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        value2 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Recycle Charges")) {
                        viewholder.tv_value.setText("$" + powerchargesdata.getValue().toString());
                        value3 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Usage") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalUsage), languageCode))) {
                        viewholder.tv_value.setText(powerchargesdata.getValue().toString());
                        viewholder.iv_totalchargesicon.setVisibility(View.GONE);
                        viewholder.iv_totalchargesicon.setContentDescription("Water Icon");
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Gas Usage")) {
                        viewholder.tv_value.setText(powerchargesdata.getValue().toString());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Usage This Period")) {
                        viewholder.tv_value.setText(powerchargesdata.getValue().toString() + "kWh");
                    } else {
                        viewholder.tv_value.setText("" + powerchargesdata.getValue().toString());
                        viewholder.iv_totalchargesicon.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.tv_title.setText("");
                    viewholder.tv_value.setText("");
                }

                // Odd positions use the theme background and even positions use white. For
                // example, position 3 gives 1 and the theme color.
                int modulo = position % 2;
                if (modulo == 1) {
                    convertView.setBackgroundColor(getResources()
                            .getColor(R.color.apptheme_background));
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.apptheme_background));
                } else {
                    convertView.setBackgroundColor(getResources().getColor(
                            R.color.white));

                }

                // The tag holds the row's position, so the listener finds the row being clicked
                // from the tag.
                viewholder.iv_totalchargesicon.setTag(position);
                viewholder.iv_totalchargesicon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        int position = (Integer) v2.getTag();
                        try {

                            // What an icon click does depends on the last tab that set tabClicked.
                            // Power opens the external rate link when its preference is "true",
                            // and otherwise passes the icon's content description (such as "Power
                            // Icon") to the host. Other values of tabClicked do nothing.
                            if (tabClicked.equalsIgnoreCase("power")) {
                                if (sharedpref.loadPreferences("IsExternalPowerRateLink").equalsIgnoreCase("true")) {
                                    try {
                                        String link = sharedpref.loadPreferences("ExternalPowerRateLink");
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(link));
                                        startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mCallback.onRateInfoClick(v2.getContentDescription().toString());
                                }
                            } else if (tabClicked.equalsIgnoreCase("water")) {
                                // On the water tab, the usage row loads the bill PDF instead.
                                // Other rows open the external water rate link only when its
                                // preference is "true". WaterdataList is indexed here, which
                                // matches the adapter while the water list is showing.
                                if (WaterdataList.get(position).getKey().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Utility_TotalUsage), languageCode))) {
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        new Billingpdftask().execute();
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                } else {
                                    if (sharedpref.loadPreferences("IsExternalWaterRateLink").equalsIgnoreCase("true")) {
                                        try {
                                            String link = sharedpref.loadPreferences("ExternalWaterRateLink");
                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(link));
                                            startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return convertView;
        }

        /**
         * Holds the three views found in a row, so getView can reuse them.
         */
        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_value;
            public TextView iv_totalchargesicon;
        }


    }

    /**
     * Matches the month name with contains() on English abbreviations, in calendar order, and
     * returns the localized label for the first match. For example, "March" contains "Mar" and
     * gets the third label. A name with no match, or a failed lookup, is returned unchanged.
     */
    public String setMonth(String month) {
        String month_name = month;
        try {
            if (month.contains("Jan")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
            } else if (month.contains("Feb")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
            } else if (month.contains("Mar")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
            } else if (month.contains("Apr")) {
                month_name = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
            } else if (month.contains("May")) {
                month_name = DBNew.getLabelText("ML_Month_May", languageCode);
            } else if (month.contains("Jun")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
            } else if (month.contains("Jul")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
            } else if (month.contains("Aug")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
            } else if (month.contains("Sep")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
            } else if (month.contains("Oct")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
            } else if (month.contains("Nov")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
            } else if (month.contains("Dec")) {
                month_name = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
            } else {
                month_name = month;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return month_name;
    }


    /**
     * Date picker for a future transaction date. Its selection limits are set in onCreateDialog,
     * and the chosen date is written to the fragment's transactiondate.
     */
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date, using Calendar's zero-based month.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Arms the one-shot guard that onDateSet checks.
            datesetflag = true;
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            DatePicker datePicker = dialog.getDatePicker();
            // The year is moved forward by four, and the same Calendar is reset below to January 1
            // of that year at 00:00:01. It then serves as the latest selectable date.
            year = year + 4;
            try {
                c.set(year, 0, 1, 0, 0, 1);
                long maxDate = c.getTimeInMillis();
                // The earliest date is now plus 1000 × 60 × 60 × 24 = 86,400,000 ms, which is one
                // day ahead, so today cannot be picked. The product fits in an int.
                datePicker.setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
                datePicker.setMaxDate(maxDate);
            } catch (Exception e2) {

            }

            // Hides the calendar view so the picker shows only its spinner fields.
            datePicker.setCalendarViewShown(false);
            return dialog;
        }

        /**
         * Stores the chosen date once per dialog. The month is converted from zero-based and
         * nothing is padded, so month index 11 and day 5 become "12/5/" followed by the year.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (datesetflag) {
                datesetflag = false;
                SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;
                try {
                    date = dateformat.parse((month + 1) + "/" + day + "/" + year);
                    transactiondate = "";
                    transactiondate = Integer.toString((month + 1)) + "/" + Integer.toString(day)
                            + "/" + Integer.toString(year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * First step of opening the bill. It fetches the PDF URL for the stored utility account
     * number, then starts Downloadpdf with it.
     */
    @SuppressLint("NewApi")
    private class Billingpdftask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Reuses the shared progress dialog when it is already showing, so overlapping tasks
            // do not stack dialogs.
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // This uses UTILITY_ACCOUNT_NUMBER, a different preference from the
                // DEFAULTACCOUNTNUMBER read in onCreateView.
                String accno = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                result = WebServicesPost.loadbillingpdfurl(accno);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // A null URL becomes "", so Downloadpdf always receives a string. A URL that
                // cannot be opened makes the download throw, and that exception is caught there.
                if (result == null) {
                    result = "";
                }
                System.out.println("pdf url: " + result);
                // The network is checked again before the download, because connectivity may have
                // changed while the URL was being fetched.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new Downloadpdf().execute(result);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

            } catch (Exception e) {
                progressdialog.cancel();
            }
        }
    }


    /**
     * Downloads the PDF into the app cache as download.pdf, replacing any earlier copy. It then
     * asks the host to show it on newer API levels, or starts a chooser on older ones.
     */
    public class Downloadpdf extends AsyncTask<String, Void, Void> {
        /**
         * This task keeps its own dialog, separate from the shared progressdialog field.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                // arg0[0] is the URL passed in by Billingpdftask.onPostExecute.
                URL url = new URL(arg0[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();
                System.setProperty("http.keepAlive", "false");

                InputStream fis = c.getInputStream();
                // f is assigned only after the input stream opens, so an earlier failure leaves f
                // as it was.
                f = new File(getActivity().getCacheDir() + "/download.pdf");
                FileOutputStream fos = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int read = 0;
                // Copies in 1 KB chunks until read returns 0 or less; at end of stream it returns
                // -1.
                while ((read = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
                fos.close();
                fis.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            return null;
        }

        /**
         * Runs even after a failed download, because doInBackground only prints its errors. The
         * dialog is dismissed first, then the viewer step chosen by API level runs.
         */
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // From Lollipop (API 21) on, the host is told to open the PDF. Older versions
                // build a view intent themselves.
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    mCallback.openPDF(true);


                } else {

                    System.out.print("File path " + f.getAbsolutePath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The content URI is the fixed authority string followed by the cached file's
                    // path, typed as application/pdf.
                    intent.setDataAndType(Uri.parse("content://com.solsavo.scm_indio.utilities/" + f.getPath()), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    // A chooser lets the user pick the PDF viewer. If none is installed,
                    // ActivityNotFoundException is caught below.
                    Intent intent2 = Intent.createChooser(intent, "Open File Using");

                    try {
                        startActivity(intent2);

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }


        }
    }

    /**
     * Shows the terms HTML from Constant.TEARMS_AND_CONDITION_HTML in a title-less dialog sized to
     * the whole display and set full-screen. Its close text view dismisses it.
     */
    private void actionFaqWebView() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width;
        int hight;
        // Reads the display size the same way onConfigurationChanged does.
        if (Build.VERSION.SDK_INT > 8) {
            width = wm.getDefaultDisplay().getWidth();
            hight = wm.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
            hight = point.y;
        }
        final Dialog ratesdialog = new Dialog(getActivity());
        ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratesdialog.setContentView(R.layout.html_layout);
        // The HTML comes from a constant, and HtmlTextView renders it with its local image getter.
        String myHtmlString = Constant.TEARMS_AND_CONDITION_HTML;
        Log.e("url_efficiency", "= " + myHtmlString);
        HtmlTextView htmlclick = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
        htmlclick.setHtmlFromString(myHtmlString, new HtmlTextView.LocalImageGetter());

        // Attributes are copied from the dialog's window before width and height are set, so its
        // other window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(ratesdialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = hight;
        ratesdialog.getWindow().setAttributes(lp);
        ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView closedialog = (TextView) ratesdialog.findViewById(R.id.closebutton);
        closedialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesdialog.dismiss();
            }
        });
        ratesdialog.setCancelable(true);
        ratesdialog.show();
    }

/**
 * Fetches the prepayment dataset the pay button hands to the host, then sets the pay button's
 * label and enabled state from the autopay and cash-only preferences.
 */
private class paybillwebservicetask extends AsyncTask<String, Void, Dataset_prelogin_paybill_step1> {
    protected Context applicationContext;
    Boolean current = true;
    /**
     * This field hides the fragment's shared progressdialog, so this task shows and cancels only
     * its own dialog.
     */
    private ProgressDialog progressdialog;

    @Override
    protected void onPreExecute() {
        try {
            // The final argument true makes the dialog indeterminate.
            progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected Dataset_prelogin_paybill_step1 doInBackground(String... params) {
        try {
            Dataset_prelogin_paybill_step1 paybill = new Dataset_prelogin_paybill_step1();
            // The request carries the utility account number and the stored "mobilephone"
            // preference.
            paybill.setAccountNumber(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            paybill.setPhoneNumber(SharedprefStorage.loadPreferences("mobilephone"));
            // The result is written straight into the fragment field from the background thread.
            // If the call throws, the field keeps its earlier value, which is null the first time.
            resultDataset_prelogin_paybill_step1 = WebServicesPost.loadpreloginpaybill(paybill, languageCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultDataset_prelogin_paybill_step1;
    }

    @Override
    protected void onPostExecute(Dataset_prelogin_paybill_step1 Result) {
        super.onPostExecute(Result);
        try {
            progressdialog.cancel();
            // Autopay "C" shows the bank draft label and disables paying. Cash-only "Y" shows the
            // cash-only label and disables it. Any other state shows "Pay Now" and enables the
            // button.
            if (sharedpref.loadPreferences("autopay").equalsIgnoreCase("C")) {
                bt_paybill.setText(DBNew.getLabelText("ML_BILLDASHBOARD_lbl_BankDraftDoNotPay", languageCode));
                bt_paybill.setEnabled(false);
            } else if (sharedpref.loadPreferences("cashonly").equalsIgnoreCase("Y")) {
                bt_paybill.setText(DBNew.getLabelText("ML_CashOnly", languageCode));
                bt_paybill.setEnabled(false);
            } else {
                bt_paybill.setText("Pay Now");
                bt_paybill.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

    /**
     * Reads payment configuration entries from the service and stores the "Processing Fee" value
     * in globalvariables.processingfee.
     */
    private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        /**
         * Not wrapped in a try, unlike the other tasks' onPreExecute, so a failure while showing
         * the dialog reaches execute().
         */
        @Override
        protected void onPreExecute() {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONArray result = null;
            try {
                // The argument "3" is passed to the service as it stands.
                result = WebServicesPost.paymentloadhideshow("3");
                try {
                    // Every entry whose ConfigType equals "Processing Fee" overwrites the global,
                    // so the last one wins. A null result throws on length(), and the inner catch
                    // handles it.
                    for (int i = 0; i < result.length(); i++) {
                        if (result.getJSONObject(i).optString("ConfigType").toString().equalsIgnoreCase("Processing Fee")) {
                            globalvariables.processingfee = result.getJSONObject(i).optString("ConfigValue").toString();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is returned. onPostExecute only cancels the shared dialog.
            return null;
        }

        /**
         * Cancels whatever dialog the shared field holds, which may belong to a task that is still
         * running.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                progressdialog.cancel();
            } catch (Exception e) {
                progressdialog.cancel();
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the rate popup data into the static lists used by other screens. It returns 1 whether
     * or not the request succeeded.
     */
    private class loadratepopupdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {

                // clear() empties the existing list object, so any other reference to it sees it
                // empty before the new list from the service is assigned.
                if (!billingratepopupdatarray.isEmpty()) {
                    billingratepopupdatarray.clear();
                }
                // Uses the accountnumber field loaded in onCreateView and the stored "logintoken"
                // preference.
                billingratepopupdatarray = WebServicesPost.loadratepopupbilling(accountnumber, (SharedprefStorage.loadPreferences("logintoken")));

            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return 1;

        }

        /**
         * Cancels the shared dialog, then copies out the per-service lists. If the service
         * returned null, the size() call throws and the catch cancels the dialog again.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();


                // Each iteration overwrites the three static lists, so they end up with the last
                // record's lists.
                for (int i = 0; i < billingratepopupdatarray.size(); i++) {
                    RatepopupElectricdataList = billingratepopupdatarray.get(i).getPowerList();
                    RatepopupWaterdataList = billingratepopupdatarray.get(i).getWaterList();
                    RatepopupGaschargesList = billingratepopupdatarray.get(i).getGasList();

                }

            } catch (Exception e) {
                progressdialog.cancel();
            }
        }
    }



    private class loadrequestpaymentextensiondatatask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                WebServicesPost.loadrequestpaymentextensiondatatask(accountnumber);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends a payment extension request and shows the service's message. The parameters are the
     * account number, the billing id and the session code, in that order.
     */
    private class setpaymentextension extends AsyncTask<String, Void, String> {
        protected Context applicationContext;

        String result;

        /**
         * Reuses the shared progress dialog when one is already showing.
         */
        @Override
        protected void onPreExecute() {

            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // If the call throws, result stays null, and onPostExecute then shows nothing.
                result = WebServicesPost.SetPaymentExtension(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            try {
                progressdialog.dismiss();
                // The output is parsed as a JSON array. The first object's STATUS and Message are
                // read, and both status branches show that Message in the same alert. Parsing
                // errors are caught silently.
                if (output != null) {
                    String status = output;
                    JSONArray json = null;
                    json = new JSONArray(status);

                    String status_code = json.optJSONObject(0).optString("STATUS");
                    String Message = json.optJSONObject(0).optString("Message");
                    if (status_code.equalsIgnoreCase("1")) {

                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), Message, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {

                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), Message, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    }


                }
            } catch (Exception e) {

            }
        }

    }

    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
    /**
     * Input filter for amount fields. It tests the field's current text, before the incoming
     * change, against a pattern built from the two digit limits.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        /**
         * The pattern allows up to digitsBeforeZero − 1 integer digits and up to digitsAfterZero −
         * 1 decimal digits. The empty alternative lets an empty field match. For (7, 2) this gives
         * "[0-9]{0,6}+((\.[0-9]{0,1})?)||(\.)?".
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        /**
         * Returns "" to drop the incoming characters when the current text fails the pattern, and
         * null to accept them. With (7, 2), typing "12.34" is checked against "", "1", "12", "12."
         * and "12.3", and all of these match. The next keystroke is checked against "12.34", which
         * fails, so it is rejected.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }

    }

    /**
     * Callbacks the host activity provides for navigating out of this screen.
     */
    public interface paybill_Utilitybillfragment_Listener {
        /**
         * Called from the pay button with the prepayment result, which may still be null.
         */
        void onPrelogin_Paybill_step2_fragment_selected(Dataset_prelogin_paybill_step1 resultDataset_prelogin_paybill_step1);

        /**
         * Called with 0 from the payments row when record 0 has transactions.
         */
        void onPaybill_Payment_credit_selected(int i);

        void onPaybill_Budgetmybill_selected(int i);

        /**
         * Receives the clicked icon's content description, such as "Power Icon".
         */
        void onRateInfoClick(String fromhtml);

        /**
         * Called after a positive amount has been stored in
         * globalvariables.total_distinct_bill_entered by either amount dialog.
         */
        void onPaybill_Utility_Button_selected();



        void onRecurringbill_selected();

        void onPaybill_history_selected(int i);

        /**
         * Called with true from Downloadpdf on API 21 and above, after the download step.
         */
        void openPDF(Boolean ispdf);


    }

}
