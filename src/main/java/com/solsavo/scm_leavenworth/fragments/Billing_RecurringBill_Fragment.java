/*
 * Runs the autopay enrollment screen inside Billing_Screen. It loads any existing
 * recurring-payment record and the list of allowed days-before values through WebServicesPost,
 * lets the user choose card or bank, a day and the authorization checkbox, and then saves the
 * enrollment. onCreateView picks one of two load tasks depending on whether arguments carrying
 * bank details were passed. Each task fills the shared recurringdata and recurringdaysarray fields
 * in the background and then builds the daysBefore labels that the day picker shows. The CARD and
 * BANK flags, the selection text views and the save button's text are shared state read by every
 * click handler and by the save task. Results leave through the RecurringBill_Listener that
 * onAttach binds from the host activity before any view exists.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.dataset.Billing_Recurringbill_days_dataset;
import com.solsavo.scm_leavenworth.dataset.Recurring_Bankdetail_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;

/**
 * This fragment used to show Billing Recurring screen.It will get data from
 * webservice regarding account number date select details card details etc.
 */
public class Billing_RecurringBill_Fragment extends BaseFragment {
    /**
     * Payment method row; when the user is not enrolled, tapping it hands the choice to the host
     * through onBankMethod_selected.
     */
    private LinearLayout li_selectcardbank;
    /**
     * Bank half of the card/bank toggle. The filled background marks the active method, and the
     * field is public so code outside this class can reach it.
     */
    public LinearLayout li_recurringbank;
    public LinearLayout li_recurringcredit;
    /**
     * Both summary layouts are set GONE when arguments are applied and when a load finds no
     * existing record.
     */
    private LinearLayout ll_cardbankselectedlayout;
    private LinearLayout li_reccuring_payment;
    /**
     * Made unclickable as soon as a save request starts.
     */
    private LinearLayout li_authorize;

    private TextView tv_recurringbank, tv_recurringcredit, tv_selectcardbank, tv_selectedcardbank,
            tv_selectedcardbankname, tv_selectedcardbanknumber, tv_selectedrecurringdate, tv_selecteddate, tv_authorize,
            tv_enter_password, tv_dialog_title;

    /**
     * The save button's text doubles as the enrollment state: the handlers compare it with the
     * Billing_Alreadyenrolled label and block edits when they match. It is public, so code outside
     * this class can change that text.
     */
    public Button bt_saveall;
    private Button bt_cancel, bt_submit;
    /**
     * Built by showPasswordDialog; closed by its own cross and cancel buttons, or by
     * ValidatePassword on a status of 1.
     */
    private Dialog passwordDialog = null;
    private EditText et_password;
    private CheckBox rb_authorize;
    /**
     * Picker labels, one per entry of recurringdaysarray in the same order. It stays null until a
     * load task returns a non-empty day list.
     */
    private String[] daysBefore = null;
    /**
     * CARD and BANK name the chosen method. Every assignment in this file sets them as an opposite
     * pair, never null, and the save task and the password callback read them.
     */
    private Boolean CARD = true;
    private Boolean BANK = false;
    private String cardnumber = "";
    private String payid = "";
    /**
     * Bank details copied from the fragment arguments and sent unchanged with the save request;
     * they stay empty strings when the fragment has no arguments.
     */
    String Accountholdername = "", Routingnumber = "", Bankname = "", BankaccountNumber = "";
    /**
     * Both lists are written in doInBackground of the load tasks. The day picker reads
     * recurringdaysarray, so opening it before a load returns ends in the picker's catch.
     */
    private ArrayList<Recurring_Bankdetail_dataset> recurringdata = null;
    private ArrayList<Billing_Recurringbill_days_dataset> recurringdaysarray = null;
    private TextView iv_selectdate;
    HtmlTextView tv_term_condition;
    /**
     * Holds only the leading day number of the chosen label. It is set just before
     * SetRecurringServiceTask starts and is read in that task's doInBackground.
     */
    private String selectedDate = "";
    private TextView iv_cross;
    /**
     * The host activity, bound in onAttach; every result leaves the fragment through it.
     */
    RecurringBill_Listener mCallback;

    /**
     * Casts the host to RecurringBill_Listener and rethrows a failed cast with a clearer message,
     * so a host without the interface fails at attach time rather than at the first callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (RecurringBill_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement RecurringBill_Listener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Exceptions from the base setup are printed and swallowed, so creation continues.
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, sets the header, binds the views, starts the right load task and wires
     * every click handler. The handlers use the view fields, so initViews must have bound them
     * before any handler runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view; the
        // header title is looked up in the label table for languageCode.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill, container, false);
        ((Billing_Screen) getActivity()).setHeaderValues(false, DBNew.getLabelText(getString(R.string.Billing_AutoPay_header), languageCode));
        try {
            initViews(rootView);
            // ORs the underline flag into the existing paint flags so the authorize text looks
            // like a link without losing its other flags.
            tv_authorize.setPaintFlags(tv_authorize.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_selecteddate.setHint(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode));
            tv_term_condition.setHtmlFromString(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Para_Terms1), languageCode), new HtmlTextView.LocalImageGetter());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Present arguments carry bank details the user already entered, so only the day list
            // is refetched; without arguments, both the stored record and the day list are loaded.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                Accountholdername = bundle.getString("ACCOUNTHOLDERNAME");
                Routingnumber = bundle.getString("ROUTINGNUMBER");
                Bankname = bundle.getString("BANKNAME");
                BankaccountNumber = bundle.getString("BANKACCOUTNUMBER");
                // Without a connection no task runs, so daysBefore stays unset and the day picker
                // has nothing to show.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new LoadRecurringPayDaysTask(getActivity()).execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
                // These are two independent ifs, but because the flags are always kept opposite,
                // only one applies. With the field defaults, CARD is true and the card styling is
                // shown.
                if (CARD) {
                    li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
                    li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
                    tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
                    tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_selectcardbank.setText((DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode)) + " " + (DBNew.getLabelText(DBNew.getLabelText(getString(R.string.Billing_CreditCard), languageCode), languageCode)));
                    // Masks the account number from the arguments; for example, 123456789 shows as
                    // twelve asterisks followed by 6789.
                    tv_selectedcardbank.setText(hidebankcardnumber(BankaccountNumber));
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                }
                if (BANK) {
                    li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
                    li_recurringbank.setBackgroundResource(R.drawable.rightfilledshape);
                    tv_recurringcredit.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    tv_recurringbank.setTextColor(getResources().getColor(R.color.white));
                    tv_selectcardbank.setText((DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode)) + " " + (DBNew.getLabelText(DBNew.getLabelText(getString(R.string.Billing_BankAccount), languageCode), languageCode)));
                    tv_selectedcardbank.setText(hidebankcardnumber(BankaccountNumber));
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                }
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new LoadRecurringServiceTask(getActivity()).execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
            rb_authorize.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the box toggles it before this runs, so when the user is enrolled it
                    // is forced back to checked. This check compares against a literal text rather
                    // than the Billing_Alreadyenrolled label.
                    if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                        rb_authorize.setChecked(true);
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_authorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-screen terms dialog.
                actionFaqWebView();
            }
        });
        li_selectcardbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Blocks the change while enrolled; otherwise picking a payment method is left
                    // to the host.
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        mCallback.onBankMethod_selected();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        li_recurringcredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        // Switches the toggle to card. The styling flips, the previous selection
                        // is cleared, the hint asks for a card number, and then the flags are set.
                        li_recurringcredit.setBackgroundResource(R.drawable.leftfilledshape);
                        li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
                        tv_recurringcredit.setTextColor(getResources().getColor(R.color.white));
                        tv_recurringbank.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_selectcardbank.setText((DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode)) + " " + (DBNew.getLabelText(DBNew.getLabelText(getString(R.string.Billing_CreditCard), languageCode), languageCode)));
                        tv_selectedcardbank.setText("");
                        tv_selectedcardbank.setHint(DBNew.getLabelText(getString(R.string.Billing_CreditCardNum), languageCode));
                        CARD = true;
                        BANK = false;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        li_recurringbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        // Same steps as the card handler, but for bank: the selection is cleared,
                        // the hint asks for a bank number, and BANK becomes the set flag.
                        li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
                        li_recurringbank.setBackgroundResource(R.drawable.rightfilledshape);
                        tv_recurringcredit.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        tv_recurringbank.setTextColor(getResources().getColor(R.color.white));
                        tv_selectcardbank.setText((DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode)) + " " + (DBNew.getLabelText(DBNew.getLabelText(getString(R.string.Billing_BankAccount), languageCode), languageCode)));
                        tv_selectedcardbank.setText("");
                        tv_selectedcardbank.setHint(DBNew.getLabelText(getString(R.string.Billing_BankNum), languageCode));
                        CARD = false;
                        BANK = true;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bt_saveall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        // count tallies how many of the three required items are missing:
                        // authorization, payment selection and day. Two or more missing gives one
                        // generic alert; otherwise the specific checks below run in that order.
                        // Example: box unchecked and no day gives count 2 and the all-blank alert,
                        // while only the day missing gives count 1 and the select-date alert.
                        int count = 0;
                        if (!rb_authorize.isChecked()) {
                            count++;
                        }
                        if (tv_selectedcardbank.getText().toString().equalsIgnoreCase("")) {
                            count++;
                        }
                        // A day counts as missing when the text is empty or still equals the
                        // select-date hint.
                        if (tv_selecteddate.getText().toString().equalsIgnoreCase("") || tv_selecteddate.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode))) {
                            count++;
                        }

                        if (count > 1) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                        } else {
                            if (!rb_authorize.isChecked()) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_AcceptTermCond), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            } else {
                                if (tv_selectedcardbank.getText().toString().equalsIgnoreCase("")) {
                                    // Both branches show the same message.
                                    if (CARD) {
                                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_SelectPaymentMethod), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                    } else {
                                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_SelectPaymentMethod), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                    }
                                } else {
                                    if (tv_selecteddate.getText().toString().equalsIgnoreCase("") || tv_selecteddate.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode))) {
                                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_SelectDate), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                    } else {
                                        // keep only the day number in front of the "days before" label
                                        selectedDate = tv_selecteddate.getText().toString();
                                        // Picker labels are the day id, a space and the
                                        // Billing_DaysBefore text, so a label starting with 15
                                        // yields "15". A text with no space makes indexOf return
                                        // -1 and substring throw; the outer catch absorbs that, so
                                        // no request is sent.
                                        selectedDate = selectedDate.substring(0, selectedDate.indexOf(" "));
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            new SetRecurringServiceTask(getActivity()).execute();
                                            // Disables the authorize row while the save request is
                                            // pending.
                                            li_authorize.setClickable(false);
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Two checks guard the picker: first against a literal text, then against the
                    // localized Billing_Alreadyenrolled label.
                    if (bt_saveall.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } else {
                        if (bt_saveall.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Billing_Alreadyenrolled), languageCode))) {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_Recurring_CnfrmDel), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        } else {
                            try {
                                // A fresh dialog is built on each tap.
                                final Dialog d = new Dialog(getActivity());
                                d.setTitle(DBNew.getLabelText(getString(R.string.Billing_AutoPay_SelectDate), languageCode));
                                d.setContentView(R.layout.dailog_numberpicker);
                                final NumberPicker np_recurring_days = (NumberPicker) d.findViewById(R.id.np_recurring_days);
                                Button bt_setdate = (Button) d.findViewById(R.id.bt_setdate);
                                bt_setdate.setText(DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode));
                                // Blocking descendant focus keeps the picker's text field from
                                // taking keyboard input, so only the listed values can be chosen.
                                np_recurring_days.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                                // Picker value i maps to daysBefore[i]. With day ids 5, 10 and 15
                                // the range is 0 to 2, and value 1 shows and later writes the
                                // label for 10. If no non-empty day list has loaded, a setup call
                                // here throws and the catch below stops the dialog from showing.
                                np_recurring_days.setDisplayedValues(daysBefore);
                                np_recurring_days.setMaxValue(recurringdaysarray.size() - 1);
                                np_recurring_days.setMinValue(0);
                                np_recurring_days.setWrapSelectorWheel(false);
                                d.show();
                                bt_setdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Writes the full label, not just the number; the save
                                        // handler later cuts it down to the day.
                                        tv_selecteddate.setText(daysBefore[np_recurring_days.getValue()]);

                                        d.dismiss();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applied to the whole inflated tree after every handler is wired.
        globalvariables.findAlltexts(rootView);
        return rootView;
    }


    /**
     * Builds daysBefore from recurringdaysarray by appending the localized Billing_DaysBefore
     * label to each day id; for example, id 10 gives "10 " followed by that label. It runs only
     * after a load task sees at least one day, and each call replaces the earlier array.
     */
    private void stringArrayNumberPicker() {
        try {
            String days = DBNew.getLabelText(getString(R.string.Billing_DaysBefore), languageCode);
            daysBefore = new String[recurringdaysarray.size()];
            for (int i = 0; i < recurringdaysarray.size(); i++) {
                daysBefore[i] = recurringdaysarray.get(i).getDayId() + " " + days;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views of the recurring bill layout.
     *
     * @param view This is rootview of fragment.
     */
    private void initViews(ViewGroup view) {
        // Binds every view the screen handlers use; the password dialog's views are bound
        // separately in showPasswordDialog.
        li_selectcardbank = (LinearLayout) view.findViewById(R.id.li_selectcardbank);
        li_recurringbank = (LinearLayout) view.findViewById(R.id.li_recurringbank);
        li_recurringcredit = (LinearLayout) view.findViewById(R.id.li_recurringcredit);
        ll_cardbankselectedlayout = (LinearLayout) view.findViewById(R.id.ll_cardbankselectedlayout);
        li_reccuring_payment = (LinearLayout) view.findViewById(R.id.li_reccuring_payment);
        li_authorize = (LinearLayout) view.findViewById(R.id.li_authorize);
        tv_recurringbank = (TextView) view.findViewById(R.id.tv_recurringbank);
        tv_recurringcredit = (TextView) view.findViewById(R.id.tv_recurringcredit);
        tv_selectcardbank = (TextView) view.findViewById(R.id.tv_selectcardbank);
        tv_selecteddate = (TextView) view.findViewById(R.id.tv_selecteddate);
        tv_selectedcardbank = (TextView) view.findViewById(R.id.tv_selectedcardbank);
        tv_selectedcardbankname = (TextView) view.findViewById(R.id.tv_selectedcardbankname);
        tv_selectedcardbanknumber = (TextView) view.findViewById(R.id.tv_selectedcardbanknumber);
        tv_selectedrecurringdate = (TextView) view.findViewById(R.id.tv_selectedrecurringdate);
        tv_term_condition = (HtmlTextView) view.findViewById(R.id.tv_term_condition);
        tv_authorize = (TextView) view.findViewById(R.id.tv_authorize);
        bt_saveall = (Button) view.findViewById(R.id.bt_saveall);
        rb_authorize = (CheckBox) view.findViewById(R.id.rb_authorize);
        iv_selectdate = (TextView) view.findViewById(R.id.iv_selectdate);
    }

    // Shows the terms and conditions in a full-screen dialog.
    private void actionFaqWebView() {
        // Sizes a title-less dialog to the whole screen and renders the HTML string held in
        // Constant.TEARMS_AND_CONDITION_HTML through HtmlTextView.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width, height;
        // Above API 8 the getWidth/getHeight pair is used; otherwise getSize fills a Point.
        if (Build.VERSION.SDK_INT > 8) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }

        final Dialog ratesdialog = new Dialog(getActivity());
        ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratesdialog.setContentView(R.layout.html_layout);


        String url = Constant.TEARMS_AND_CONDITION_HTML;
        // Logs the HTML string at error level under the url_efficiency tag.
        Log.e("url_efficiency", "= " + url);
        HtmlTextView webview = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
        webview.setHtmlFromString(url, new HtmlTextView.LocalImageGetter());
        TextView termscond = (TextView) ratesdialog.findViewById(R.id.tv_webview_label);
        termscond.setText(DBNew.getLabelText(getString(R.string.Common_TermsCond), languageCode));
        // Copying the window's current attributes first keeps its other settings while only the
        // width and height are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(ratesdialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        ratesdialog.getWindow().setAttributes(lp);
        // FLAG_FULLSCREEN also hides the status bar while the dialog is up.
        ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView bt_close = (TextView) ratesdialog.findViewById(R.id.closebutton);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesdialog.dismiss();
            }
        });
        ratesdialog.setCancelable(true);
        ratesdialog.show();
    }


    /**
     * Dialog asking the user to enter the account password.
     */
    private void showPasswordDialog() {
        // Builds a non-cancelable translucent dialog whose submit button hashes the typed password
        // and sends it, with the stored login id and session code, to ValidatePassword. Back does
        // not close it, so it closes only through the cross, cancel, or a successful validation.
        try {
            passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.setContentView(R.layout.dialog_enter_password);
            passwordDialog.setCancelable(false);
            // Lookup and labeling errors are swallowed here. If a view is missing, the listener
            // setup after this block throws and the outer catch keeps the dialog from showing.
            try {
                et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
                bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
                bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
                iv_cross = (TextView) passwordDialog.findViewById(R.id.iv_cross);
                tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
                tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);
                et_password.setTypeface(Typeface.DEFAULT);
                et_password.setTransformationMethod(new PasswordTransformationMethod());
                et_password.setHint(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
                bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
                bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
                tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security), languageCode));
                tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Hides the keyboard for both the activity and the dialog window before
                        // closing.
                        Constant.keyboardhide(getActivity());
                        Constant.keyboardhideonDialog(getActivity(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.keyboardhide(getActivity());
                        Constant.keyboardhideonDialog(getActivity(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Constant.keyboardhide(getActivity());
                        Constant.keyboardhideonDialog(getActivity(), passwordDialog);
                        // An empty field shows the Billing_ValidPassword alert instead of sending
                        // a request.
                        if (!et_password.getText().toString().equalsIgnoreCase("")) {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // The arguments are, in order: login id, SHA-256 hex of the
                                // password, local IP address, the literal "0", and session code.
                                // ValidatePassword passes them by position to
                                // WebServicesPost.validatepassword.
                                new ValidatePassword(getActivity()).execute(sharedpref.loadPreferences("loginid"), encryptPassword(et_password.getText().toString()), Constant.getLocalIpAddress(), "0", sharedpref.loadPreferences("sessioncode"));
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_ValidPassword), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            passwordDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Async task class to validate the entered password with the server.
     */
    private class ValidatePassword extends AsyncTask<String, Void, String> {
        /**
         * Runs the password check off the UI thread and branches on the first object of the JSON
         * array reply.
         */
        ProgressDialog progressdialog;
        protected Context applicationContext;
        String result;

        public ValidatePassword(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Each task instance starts with a null field and runs onPreExecute once, so the
                // else branch is the one that shows the progress dialog.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If the call throws, result stays null; onPostExecute then only closes the
                // progress dialog.
                result = WebServicesPost.validatepassword(params[0], params[1],
                        params[2], params[3], params[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The spinner is dismissed before the reply is read. If it was never created, the
                // throw lands in the empty catch and nothing else runs.
                progressdialog.dismiss();
                if (result != null) {
                    JSONArray array = new JSONArray(result);
                    // optJSONObject returns null for a missing element, so an empty array throws
                    // on optString and the empty catch ends the handling silently.
                    String status = array.optJSONObject(0).optString("STATUS");
                    String message = array.optJSONObject(0).optString("Message");
                    String AttemptLeft = array.optJSONObject(0).optString("AttemptLeft");
                    // Status 1 closes the password dialog and hands the chosen method, the day
                    // label and the checkbox state to the host.
                    if (status.equalsIgnoreCase("1")) {
                        passwordDialog.dismiss();
                        mCallback.onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(), rb_authorize.isChecked());
                    } else if (status.equalsIgnoreCase("0")) {
                        // Status 0 with no attempts left signs the user out through BaseActivity;
                        // otherwise the server's message is shown. Any other status does nothing.
                        if (AttemptLeft.equalsIgnoreCase("0")) {
                           ((BaseActivity) getActivity()).signOut();
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), message, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hashes the password with SHA-256 before it is sent to the webservice.
     *
     * @param password This is actual password of user
     * @return The hex encoded hash, or an empty string on failure.
     */
    private String encryptPassword(String password) {
        // Hashes the password bytes, taken in the platform default charset, with SHA-256 and
        // hex-encodes the 32-byte digest into 64 characters. Any failure leaves the empty string
        // as the result.
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-256");
            crypt.update(password.getBytes());
            sha1 = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    // Converted bytes value to hex
    private static String byteToHex(final byte[] hash) {
        // Each byte becomes two lowercase hex digits. Formatter prints a negative byte as its
        // unsigned value, so -1 gives "ff" and 10 gives "0a".
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Keeps at most the last four characters, left-pads them with zeros to four and prefixes
     * twelve asterisks. For example, "123456789" ends in 6789, "12" ends in 0012, and an empty
     * string ends in 0000. A null input throws inside the try, and the empty string is returned.
     */
    private String hidebankcardnumber(String number) {
        String bankdigit = "";
        try {
            // Math.max keeps the start index at zero for inputs shorter than four characters.
            bankdigit = number.toString().substring(Math.max(0, number.toString().length() - 4));
            if(bankdigit.length() == 4) {
                bankdigit = "************" + bankdigit;
            } else {
                StringBuilder sb = new StringBuilder();
                for(int i = bankdigit.length(); i < 4; i++) {
                    sb.append("0");
                }
                sb.append(bankdigit);
                bankdigit = "************" + sb;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bankdigit;
    }

    /**
     * This class used to get recurring bill details information like card
     * information to show in recurring bill screen
     */
    private class LoadRecurringServiceTask extends AsyncTask<Void, Void, String> {
        /**
         * Fetches the existing autopay record and the allowed days for the stored utility account
         * number, both in doInBackground, then applies them on the UI thread.
         */
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        public LoadRecurringServiceTask(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The account number comes from shared preferences under
                // Constant.UTILITY_ACCOUNT_NUMBER. If the first call throws, the second is skipped
                // and both fields keep their earlier values.
                recurringdata = WebServicesPost.loadrecurringbilling(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
                recurringdaysarray = WebServicesPost.loadrecurringbillingDays(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String qry) {
            super.onPostExecute(qry);
            try {
                // The cancel call is wrapped on its own, so a missing progress dialog does not
                // stop the results from being applied.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // With no record, the screen is reset to the unselected prompt with the card flags
                // set. If recurringdata is null, this call throws, the catch below takes it, and
                // the day labels are not built either.
                if (recurringdata.isEmpty()) {
                    tv_selectcardbank.setText((DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode)) + " " + (DBNew.getLabelText(DBNew.getLabelText(getString(R.string.Billing_BankAccount), languageCode), languageCode)));
                    tv_selectedcardbank.setText("");
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                    CARD = true;
                    BANK = false;
                } else {
                    // The first record's bank code decides the method: CD means card and BA means
                    // bank, and the whole list goes to the host. Any other code sets nothing and
                    // makes no callback.
                    if (recurringdata.get(0).getBankCode().equalsIgnoreCase("CD")) {
                        CARD = true;
                        BANK = false;
                        mCallback.enrolledInAutoPay(CARD, BANK, recurringdata);
                    } else if (recurringdata.get(0).getBankCode().equalsIgnoreCase("BA")) {
                        CARD = false;
                        BANK = true;
                        mCallback.enrolledInAutoPay(CARD, BANK, recurringdata);
                    }
                }
                // The labels are built only for a non-empty day list, so daysBefore keeps its
                // previous value otherwise.
                if (recurringdaysarray.size() > 0) {
                    stringArrayNumberPicker();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads only the day list; it runs when bank details arrived as arguments, so the stored
     * record is not fetched.
     */
    private class LoadRecurringPayDaysTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        public LoadRecurringPayDaysTask(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                recurringdaysarray = WebServicesPost.loadrecurringbillingDays(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String qry) {
            super.onPostExecute(qry);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null list from a failed fetch throws here and is caught, leaving daysBefore
                // unchanged.
                if (recurringdaysarray.size() > 0) {
                    stringArrayNumberPicker();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This class used to set recurring payment dates to server with help of
     * webservices.
     */
    private class SetRecurringServiceTask extends AsyncTask<Void, Void, String> {
        /**
         * Sends the enrollment for the stored account number with the bank fields from the
         * arguments and selectedDate, then reports the server's reply.
         */
        private ProgressDialog progressdialog;
        /**
         * Stays empty if the request throws; parsing an empty string then fails with a
         * JSONException, and no alert is shown.
         */
        String settingrecurringdata = "";
        protected Context applicationContext;

        public SetRecurringServiceTask(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String channel = "";
                if (!CARD) {
                    if (BANK) {
                        channel = "BA";
                    }
                } else {
                    channel = "CD";
                }
                // The argument order is account number, holder name, routing number, bank name,
                // bank account number and the day number.
                settingrecurringdata = WebServicesPost.setrecurringbilling(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER), Accountholdername, Routingnumber, Bankname, BankaccountNumber, selectedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String qry) {
            super.onPostExecute(qry);
            try {
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getJSONObject, unlike the opt form, throws on an empty array, and the catch
                // absorbs it.
                JSONArray array = new JSONArray(settingrecurringdata);
                String status = array.getJSONObject(0).optString("STATUS");
                String message = array.getJSONObject(0).optString("Message");
                // On status 1 the user must tap OK before onRecurringbill_selected tells the host
                // the save finished. Any other status shows the server's message and keeps the
                // screen.
                if (status.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message);
                    builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            mCallback.onRecurringbill_selected();
                        }
                    });

                    builder.show();
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), message, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks the host must implement. onCard_selected fires after a successful password check,
     * and onRecurringbill_selected after the save alert is acknowledged. onBankMethod_selected
     * fires when the payment row is tapped while not enrolled, and enrolledInAutoPay when a stored
     * record with a CD or BA code loads.
     */
    public interface RecurringBill_Listener {
        void onCard_selected(Boolean CARD, Boolean BANK, String selectedDate, Boolean authorized);

        void onRecurringbill_selected();

        void onBankMethod_selected();

        void enrolledInAutoPay(boolean CARD, boolean BANK, ArrayList<Recurring_Bankdetail_dataset> recurringdata);
    }
}
