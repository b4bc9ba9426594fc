/*
 * Lets a signed-in user add a payment method, either a card (first child of the ViewFlipper,
 * tabselected 0) or a bank account (second child, tabselected 1). The button handlers check the
 * form locally and then start a chain of AsyncTasks. When no "paymenttoken" preference exists,
 * CreateCustomertask registers a customer, stores the returned token and starts
 * sendpaymentdatatask; otherwise sendpaymentdatatask runs directly, saves the card or bank, and on
 * success calls the host's Addnewpaymentmethod_fragment_Listener. When a "radiobutton" argument is
 * given, the card button instead runs Confirmbilldatatask and, for "schedule" or "due",
 * Confirmrecursivedatatask. The expiry comes from a month-year picker or a card.io scan and is
 * kept in expirymonthyear and expiryyear, which GettingCommonparametertoSend reads on a worker
 * thread to build the request; labels come from DBHelper.getLabelText in the stored language.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_leavenworth.dataset.Paymentgatewaydataset;
import com.solsavo.scm_leavenworth.dataset.PreloginPaybilldataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the expiry row and the routing-number validate icon, and
 * as the month-year picker's callback. The host activity is expected to implement
 * Addnewpaymentmethod_fragment_Listener, because both success dialogs call it.
 */
public class MyAccount_Addnewpaymentmethod_creditcard_Fragment extends Fragment

        implements android.view.View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener {

    final String TAG = getClass().getName();

    /**
     * Child 0 holds the card form and child 1 the bank form; showNext moves to the bank form,
     * which matches tabselected 1.
     */
    ViewFlipper paymentinfoviewflipper;

    Button btn_add_card, btn_add_bank, iv_scancard;

    RelativeLayout rel_maindate, rel_bankotu, rel_cardotu;

    /**
     * Passed to startActivityForResult for the card.io scan. onActivityResult never compares it
     * and looks for the scan-result extra instead.
     */
    private int MY_SCAN_REQUEST_CODE = 100; // arbitrary int

    TextView tv_editmode, tv_modulename, tv_card_type, tv_credit_or_debit;

    /**
     * Card brand reported by CreditCardNumberTextChangeListener and sent as the card type. The
     * add-card checks compare it with "dine" (needs 14 digits) and "amex" (needs 15 digits and a
     * 4-digit code).
     */
    String CardType = "";

    TextView iv_cardname;

    /**
     * 0 for the card form and 1 for the bank form; GettingCommonparametertoSend and each task read
     * it to choose the card or bank request and the success message.
     */
    int tabselected = 0;

    ImageView iv_validate;

    /**
     * Both are read once from preferences in onCreateView. The token-existence checks read the
     * "paymenttoken" preference again, so a token saved later by CreateCustomertask is seen there
     * but not in PaymentToken.
     */
    String LoginToken = "", PaymentToken = "";

    EditText et_cardname, et_cardnumber, et_securitycode, et_actholdername,

            et_bankactnumber, et_routingnumber, et_bankname;

    GlobalAccess globalvariables;


    /**
     * Source of every visible label and alert text; each lookup passes languageCode.
     */
    DBHelper DBNew = null;

    static final int DATE_DIALOG_ID = 1;

    /**
     * Come from the "Bank" and "Card" arguments and default to true; card false opens the bank
     * form.
     */
    Boolean bank = true, card = true;

    /**
     * An empty radiobutton means only add the method; any other value makes the card button run
     * the bill-confirm chain. CreditCard and BankAccount receive the two parts of the
     * segment-title label when it contains a comma.
     */
    String starttimeofwork = "", transactiondate = "", radiobutton = "",

            tabskey = "", CreditCard = "", BankAccount = "";


    /**
     * Updated by the card-number listener. It starts true, so the last add-card check passes until
     * the listener reports an invalid number.
     */
    boolean Isvalidcard = true;

    TextView tv_expdatedetail;

    public static boolean datesetflag;

    int sw_creditcard_makeprimaryvalue;

    private int currentYear;

    private int currentMonth;

    /**
     * Expiry text split on "/", with the month first. It stays null until the picker or a scan
     * sets it; GettingCommonparametertoSend reads index 0, and Confirmrecursivedatatask reads
     * indexes 0 and 1.
     */
    String[] expirymonthyear;

    SharedprefStorage sharedpref;

    /**
     * Bill rows taken from the static result on MyAccount_Payment_creditandcard_details_Fragment;
     * the first row's name supplies firstname and lastname for every request.
     */
    ArrayList<PreloginPaybilldataset> arraypaybilldata;

    String Routingnumber;

    View view_bankname;

    LinearLayout ll_bankname;

    private int CurrentDate;

    /**
     * Year value sent as the expiry year. It is set from the picker's year or the scanner's
     * expiryYear, not from the split text.
     */
    int expiryyear;

    /**
     * Card request built by GettingCommonparametertoSend when tabselected is 0 and passed to both
     * card web-service calls.
     */
    Dataset_insertCreditCard mDataset_insertCreditCard;

    private int day;

    private int mdayweek;

    private int month;

    private int yr;

    String languageCode;

    DatePicker Dp_date;

    Date selectedDate;

    /**
     * Taken from the "ModeSelected" argument. "Bank" in any case opens the bank form, and any
     * other non-null value keeps the card form.
     */
    String paymentMode = "";

    /**
     * Stores the host activity as the listener. If the host does not implement the interface, the
     * cast throws, the exception is swallowed and mCallback stays null.
     */
    public void onAttach(Context context) {

        super.onAttach(context);

        try {

            mCallback = (Addnewpaymentmethod_fragment_Listener) context;

        } catch (ClassCastException e) {

        }

    }

    /**
     * Callback the host implements to react once a card or bank has been saved; it is called from
     * the OK button of the success dialog in sendpaymentdatatask.
     */
    public interface Addnewpaymentmethod_fragment_Listener {

        void onupdate_cardorbank();

    }

    Addnewpaymentmethod_fragment_Listener mCallback;

    /**
     * Inflates the layout, binds the views and fills labels from the database in the stored
     * language. It then applies the arguments to choose the card or bank form and wires the
     * listeners. Any exception during setup is printed, and the inflated view is returned
     * whichever step failed.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newpayment_creditcard_method,

                container, false);

        try {

            globalvariables = (GlobalAccess) getActivity()

                    .getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(getActivity());


            DBNew = DBHelper.getInstance(getActivity());
            // Every getLabelText lookup below uses this code, so it is loaded before any label is
            // set.
            languageCode=SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

            iv_scancard = (Button) view.findViewById(R.id.iv_scancard);

            tv_expdatedetail = (TextView) view.findViewById(R.id.tv_expdatedetail);

            // tv_editmode and tv_modulename belong to the activity's layout, not this fragment's,
            // so they are found through getActivity().
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            tv_modulename = (TextView) getActivity()

                    .findViewById(R.id.tv_modulename);

            et_cardname = (EditText) view.findViewById(R.id.et_cardname);

            et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);

            et_securitycode = (EditText) view.findViewById(R.id.et_securitycode);


            et_securitycode.setTypeface(Typeface.DEFAULT);
            et_cardname
                    .setTypeface(Typeface.DEFAULT);
            tv_expdatedetail
                    .setTypeface(Typeface.DEFAULT);


            et_actholdername = (EditText) view

                    .findViewById(R.id.et_actholdername);


            et_bankname = (EditText) view.findViewById(R.id.et_bankname);


            et_bankactnumber = (EditText) view

                    .findViewById(R.id.et_bankactnumber);

            et_routingnumber = (EditText) view.findViewById(R.id.et_routingnumber);

            paymentinfoviewflipper = (ViewFlipper) view

                    .findViewById(R.id.paymentinfoviewflipper);

            rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);

            rel_bankotu = (RelativeLayout) view.findViewById(R.id.rel_bankotu);

            rel_cardotu = (RelativeLayout) view.findViewById(R.id.rel_cardotu);

            iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);

            iv_validate = (ImageView) view.findViewById(R.id.iv_validate);

            ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);

            btn_add_bank = (Button) view.findViewById(R.id.btn_add_bank);

            btn_add_card = (Button) view.findViewById(R.id.btn_add_card);

            view_bankname = view.findViewById(R.id.view_bankname);

            // Hidden on this screen even though its text is set on the next line.
            tv_editmode.setVisibility(View.GONE);

            tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));


            btn_add_card.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddCard", languageCode));

            btn_add_bank.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddBankAccount", languageCode));

            LoginToken = SharedprefStorage.loadPreferences("logintoken");

            PaymentToken = SharedprefStorage.loadPreferences("paymenttoken");

            // The expiry row starts with this hint. The add-card check treats text equal to the
            // mandatory label, or empty text, as no expiry chosen.
            tv_expdatedetail.setHint(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode));

            et_bankactnumber.setHint(DBNew.getLabelText("ML_ACCOUNT_Txt_EnterCheckingAccountNumber", languageCode));

            et_bankactnumber.setTypeface(Typeface.DEFAULT);
            // Masks the account number as it is typed.
            et_bankactnumber.setTransformationMethod(new PasswordTransformationMethod());

            rel_maindate.setOnClickListener(this);

            iv_validate.setOnClickListener(this);

            Bundle args = getArguments();

            if (args != null) {

                radiobutton = args.getString("radiobutton", "");

                bank = args.getBoolean("Bank", true);

                card = args.getBoolean("Card", true);

                transactiondate = args.getString("transactiondate", "");

                // No default is given here, so paymentMode is null when the key is absent and
                // neither branch below runs.
                paymentMode = args.getString("ModeSelected");

                if (paymentMode != null) {

                    if (paymentMode.equalsIgnoreCase("Bank")) {

                        // Moves from the card child to the bank child of the flipper; tabselected
                        // is set to match.
                        paymentinfoviewflipper.showNext();

                        tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddBankAccount", languageCode));

                        tabselected = 1;

                    } else {

                        tabselected = 0;

                        tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddCard", languageCode));

                    }

                }

            }

            // A non-empty transaction date shows both the rel_cardotu and rel_bankotu sections.
            if (!transactiondate.equalsIgnoreCase("")) {

                rel_cardotu.setVisibility(View.VISIBLE);

                rel_bankotu.setVisibility(View.VISIBLE);

            }

            if (bank) {

            }

            // card false forces the bank form even when no mode was passed.
            if (card == false) {

                tabselected = 1;

                paymentinfoviewflipper.showNext();

            }

            // A label containing a comma is split into card and bank titles, so "Card,Bank" gives
            // CreditCard "Card" and BankAccount "Bank". A label with no comma leaves both empty.
            tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);

            if (!tabskey.equalsIgnoreCase("")) {

                if (tabskey.contains(",")) {

                    String[] key = tabskey.split(",");

                    CreditCard = key[0];

                    BankAccount = key[1];

                }

            }

            // Anonymous subclass of the card-number watcher. Its two overrides copy the detected
            // brand and validity into CardType and Isvalidcard, which the add-card checks read.
            new CreditCardNumberTextChangeListener(getActivity(),

                    et_cardnumber, iv_cardname, et_securitycode) {

                @Override

                public void onCardTypeChange(String card) {

                    CardType = card;

                }

                @Override

                public void onValidCardChange(boolean isValid) {

                    Isvalidcard = isValid;


                }

            }.startCardNumberTextChangeListener();




            // Clears any looked-up bank name as soon as the routing number changes. The add-bank
            // check on the bank name then fails until the validate icon is tapped again for the
            // new number.
            et_routingnumber.addTextChangedListener(new TextWatcher() {

                @Override

                public void onTextChanged(CharSequence s, int start, int before,

                                          int count) {

                    // When both are zero no characters were added or removed, so the bank name
                    // already shown is kept.
                    if (count != 0 || before != 0) {

                        try {

                            et_bankname.setText("");

                            ll_bankname.setVisibility(View.GONE);

                            view_bankname.setVisibility(View.GONE);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                }

                @Override

                public void beforeTextChanged(CharSequence s, int start, int count,

                                              int after) {

                }

                @Override

                public void afterTextChanged(Editable s) {

                }

            });

            // Checks the card form in a fixed order and shows exactly one alert on the first
            // failure. Only when every check passes does it choose a network task.
            btn_add_card.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    try {

                        // Counts blank required fields so that two or more blanks get one general
                        // message. For example, a blank name and a blank code give countnull 2 and
                        // the all-blank alert, while only a blank code gives the security-code
                        // alert.
                        int countnull = 0;

                        String newString = "";

                        if (et_cardnumber != null) {

                            newString = et_cardnumber.getText().toString();

                            // Removes the spaces added while typing so the length checks count
                            // digits only; "1234 5678 9012 3456" becomes 16 characters.
                            newString = newString.replace(" ", "").trim();

                        }

                        if (et_cardname.getText().toString().trim()

                                .equalsIgnoreCase("")) {

                            countnull++;

                        }

                        if (newString.equalsIgnoreCase("")) {

                            countnull++;

                        }

                        // The expiry counts as blank while it still shows the mandatory label or
                        // is empty.
                        if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase

                                (DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode)) ||

                                tv_expdatedetail.getText().toString().trim()

                                        .equalsIgnoreCase("")) {

                            countnull++;

                        }

                        if (et_securitycode.getText().toString().trim().equalsIgnoreCase("")) {

                            countnull++;

                        }

                        if (countnull > 1) {

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));

                        } else if (et_cardname.getText().toString().trim()

                                .equalsIgnoreCase("")) {

                            et_cardname.requestFocus();

                            Constant.showAlert(

                                    getActivity(),

                                    DBNew.getLabelText(getString(R.string.MA_CardHolderNameBlank), languageCode));

                        } else if (newString.equalsIgnoreCase("")) {

                            et_cardnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));

                        } else if (tv_expdatedetail.getText().toString().trim()

                                .equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {

                            tv_expdatedetail.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiryBlank), languageCode));

                        } else if (tv_expdatedetail.getText().toString().trim()

                                .equalsIgnoreCase("")) {

                            tv_expdatedetail.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiryBlank), languageCode));

                        } else if (et_securitycode.getText().toString().trim().

                                equalsIgnoreCase("")) {

                            et_securitycode.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ThreeDigitSecurityCode_BLank), languageCode));

                        } else if (newString.length() != 14 && newString.length() != 15 && newString.length() != 16 && newString.length() != 19) {

                            // Reached when the digit count is not 14, 15, 16 or 19; for example, a
                            // 13-digit number fails here before any brand rule applies.
                            et_cardnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));

                        } else if (CardType.equalsIgnoreCase("dine") && newString.length() != 14) {

                            // Brand rules run only after the general length check passes, so a
                            // 16-digit "dine" number is stopped here.
                            et_cardnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));

                        } else if (CardType.equalsIgnoreCase("amex") && newString.length() != 15) {

                            // An "amex" number must be exactly 15 digits.
                            et_cardnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));

                        } else if (CardType.equalsIgnoreCase("amex") && et_securitycode.getText().toString().trim().length() != 4) {

                            // Amex needs a 4-digit security code; an amex card with "123" stops
                            // here.
                            et_securitycode.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_FourDigitSecurityCode_BLank), languageCode));

                        } else if (!CardType.equalsIgnoreCase("amex") && et_securitycode.getText().toString().trim().length() != 3) {

                            // Every brand other than amex needs exactly 3 code digits.
                            et_securitycode.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_FourDigitSecurityCode_BLank), languageCode));

                        } else if (!Isvalidcard) {

                            // Last check: the listener's Luhn-style validity flag, which comes
                            // after all the length rules.
                            et_cardnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));

                        } else {

                            // An empty radiobutton means only save the card: first create a
                            // customer when no payment token is stored, otherwise save directly.
                            // Any other value runs the bill-confirm chain instead of saving the
                            // card.
                            if (radiobutton.equalsIgnoreCase("")) {

                                // Read fresh from preferences so that a token saved by an earlier
                                // CreateCustomertask is seen.
                                if (sharedpref.loadPreferences("paymenttoken").equalsIgnoreCase("")) {

                                    if (globalvariables.haveNetworkConnection(getActivity())) {

                                        CreateCustomertask task = new CreateCustomertask();

                                        // applicationContext must be set before execute, because
                                        // onPreExecute shows the progress dialog with it.
                                        task.applicationContext = getActivity();

                                        task.execute();

                                    } else {

                                        globalvariables.Networkalertmessage(getActivity());

                                    }

                                } else {

                                    if (globalvariables

                                            .haveNetworkConnection(getActivity())) {

                                        sendpaymentdatatask task = new sendpaymentdatatask();

                                        task.applicationContext = getActivity();

                                        task.execute();

                                    } else {

                                        globalvariables

                                                .Networkalertmessage(getActivity());

                                    }

                                }

                            } else {

                                if (globalvariables

                                        .haveNetworkConnection(getActivity())) {

                                    Confirmbilldatatask task = new Confirmbilldatatask();

                                    task.applicationContext = getActivity();

                                    task.execute();

                                } else {

                                    globalvariables

                                            .Networkalertmessage(getActivity());

                                }

                            }

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

            });

            // Follows the card pattern for the bank form: blank checks first, then a routing
            // number of exactly 9 characters and an account number of at least 8. A 7-character
            // account number fails the last check.
            btn_add_bank.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    try {

                        int countnull = 0;

                        if (et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {

                            countnull++;

                        }

                        // Unlike the holder name, the routing and account numbers are not trimmed,
                        // so a value made of spaces does not count as blank here.
                        if (et_routingnumber.getText().toString().equalsIgnoreCase("")) {

                            countnull++;

                        }

                        if (et_bankactnumber.getText().toString().equalsIgnoreCase("")) {

                            countnull++;

                        }

                        if (countnull > 1) {

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));

                        } else if (et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {

                            et_actholdername.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_CardHolderNameBlank), languageCode));

                        } else if (et_routingnumber.getText().toString().equalsIgnoreCase("")) {

                            et_routingnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_RoutingBlank), languageCode));

                        } else if (et_bankactnumber.getText().toString().equalsIgnoreCase("")) {

                            et_bankactnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_BankAccNoBlank), languageCode));

                        } else if (et_bankname.getText().toString().equalsIgnoreCase("")) {

                            // The bank name is filled only by a successful routing lookup and is
                            // cleared on any routing edit, so this blocks saving until the current
                            // routing number has been validated.
                            et_bankname.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_RoutingBlank), languageCode));

                        } else if (et_routingnumber.getText().toString().length() != 9) {

                            et_routingnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_RoutingValid), languageCode));

                        } else if (et_bankactnumber.getText().toString().length() < 8) {

                            et_bankactnumber.requestFocus();

                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_BankAccNoValid), languageCode));

                        } else {

                            // Uses the same token rule as the card form; the bank form has no
                            // bill-confirm path.
                            if (sharedpref.loadPreferences("paymenttoken").equalsIgnoreCase("")) {

                                if (globalvariables.haveNetworkConnection(getActivity())) {

                                    CreateCustomertask task = new CreateCustomertask();

                                    task.applicationContext = getActivity();

                                    task.execute();

                                } else {

                                    globalvariables.Networkalertmessage(getActivity());

                                }

                            } else {

                                if (globalvariables

                                        .haveNetworkConnection(getActivity())) {

                                    sendpaymentdatatask task = new sendpaymentdatatask();

                                    task.applicationContext = getActivity();

                                    task.execute();

                                } else {

                                    globalvariables

                                            .Networkalertmessage(getActivity());

                                }

                            }

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

            });

            // Launches the card.io scanner, asking for the expiry but not the CVV or postal code,
            // with manual entry still available. The result comes back through onActivityResult.
            iv_scancard.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    try {

                        Intent scanIntent = new Intent(

                                getActivity(),

                                CardIOActivity.class);

                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY,

                                true);

                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV,

                                false);

                        scanIntent.putExtra(

                                CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,

                                false);

                        scanIntent.putExtra(

                                CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,

                                false);

                        scanIntent.putExtra(

                                CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY,

                                false);

                        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

            });

            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return view;

    }

    /**
     * Fills the request fields shared with the tasks: custid and sessioncode from preferences,
     * first and last name from the first bill row, and either mDataset_insertCreditCard
     * (tabselected 0) or cust_name (tabselected 1). It runs inside each task's doInBackground, so
     * the form must already be checked and, for cards, expirymonthyear must already be set.
     */
    private void GettingCommonparametertoSend() {

        custid = sharedpref.loadPreferences(Constant.CUSTID);

        // Static data left by the payment details screen. If it is null or empty, the name split
        // is skipped and the requests get whatever the name fields already hold.
        arraypaybilldata = MyAccount_Payment_creditandcard_details_Fragment.resultDataset_prelogin_paybill_step1

                .getArraypaybilldata();

        // Reset on every call because the loop below appends to it, so a repeated submit does not
        // keep earlier words.
        lastname = "";

        try {

            if (arraypaybilldata != null && arraypaybilldata.size() > 0) {

                String firstName = arraypaybilldata.get(0).getName().toString().trim();

                if (!firstName.equalsIgnoreCase("")) {

                    // For example, "Ann Marie Lee" gives firstname "Ann" and lastname "Marie Lee "
                    // with a trailing space that callers trim. A single-word name leaves firstname
                    // unchanged and lastname empty.
                    if (firstName.contains(" ")) {

                        String[] key = firstName.split("\\s+");

                        int keylength = key.length;

                        firstname = key[0];

                        for (int i = 1; i < keylength; i++) {

                            lastname += key[i] + " ";

                        }

                    }

                }

            }

            if (tabselected == 0) {

                String cardHolderName = et_cardname.getText().toString()

                        .trim();

                cardHolderName = cardHolderName.trim();

                // newSplitString collects the current word and newStringName the finished words,
                // each followed by one space.
                String newStringName = "", newSplitString = "";

                // Collapse runs of spaces between the words of the name
                for (int i = 0; i < cardHolderName.length() - 1; i++) {

                    // The loop stops one short of the end so that charAt(i + 1) stays in range.
                    // Because of this, the loop never appends the last word; it is added after the
                    // loop from the last space.
                    Character c = cardHolderName.charAt(i), d;

                    if (c != ' ') {

                        newSplitString = newSplitString + c;

                    }

                    if (c == ' ') {

                        d = cardHolderName.charAt(i + 1);

                        if (d != ' ') {

                            newStringName = newStringName + newSplitString + " ";

                            newSplitString = "";

                            continue;

                        }

                    }

                }

                // Trace for "Ann  Lee" (two spaces): the loop emits "Ann " at the second space,
                // lastIndexOf finds that space, and "Lee" is appended, giving "Ann Lee". With no
                // space, index is -1 and the whole name is used.
                int index = cardHolderName.lastIndexOf(' ');

                String lastcharacter = cardHolderName.substring(index + 1,

                        cardHolderName.length());

                newStringName = newStringName + lastcharacter;

                mDataset_insertCreditCard = new Dataset_insertCreditCard();

                mDataset_insertCreditCard.setCustomerID(custid);

                mDataset_insertCreditCard.setNameOnCard(newStringName);

                mDataset_insertCreditCard.setCardType(CardType);

                mDataset_insertCreditCard.setCardNumber(et_cardnumber.getText().toString().replace(" ", "").trim());

                // expirymonthyear must be set by the picker or a scan before this runs. Otherwise
                // the exception is caught below and the new card request is left partly filled.
                mDataset_insertCreditCard.setExpiryMonth(expirymonthyear[0]);

                // Sent from expiryyear rather than the split text, so a scanned "yy" still gives
                // the full year.
                mDataset_insertCreditCard.setExpiryYear(String.valueOf(expiryyear));

                mDataset_insertCreditCard.setCvvCode(et_securitycode

                        .getText().toString());

                mDataset_insertCreditCard.setLoginToken(LoginToken);

                // PaymentToken is the value read in onCreateView; the tasks pass the current
                // preference token as a separate argument.
                mDataset_insertCreditCard.setPaymentToken(PaymentToken);

            } else {

                String bankHolderName = et_actholdername.getText().toString()

                        .trim();

                bankHolderName = bankHolderName.trim();

                String newSplitString = "";

                // Reset before rebuilding so each call starts from an empty name. The loop and the
                // tail step work the same way as the card-name collapse above.
                cust_name = "";

                for (int i = 0; i < bankHolderName.length() - 1; i++) {

                    Character c = bankHolderName.charAt(i), d;

                    if (c != ' ') {

                        newSplitString = newSplitString + c;

                    }

                    if (c == ' ') {

                        d = bankHolderName.charAt(i + 1);

                        if (d != ' ') {

                            cust_name = cust_name + newSplitString + " ";

                            newSplitString = "";

                            continue;

                        }

                    }

                }

                int index = bankHolderName.lastIndexOf(' ');

                String lastcharacter = bankHolderName.substring(index + 1,

                        bankHolderName.length());

                cust_name = cust_name + lastcharacter;

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Read after the try block so it is set even when the name parsing fails.
        sessioncode = sharedpref.loadPreferences("sessioncode");

    }

    /**
     * Filled by GettingCommonparametertoSend and read in the tasks' web-service calls;
     * Removespecialcharacter rewrites firstname and lastname in place.
     */
    String firstname = "", lastname = "", Cust_Token = "",

            custid = "", sessioncode = "", cust_name = "";

    /**
     * Handles the two views that registered this fragment as their listener: the validate icon and
     * the expiry row.
     */
    @Override

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_validate:

                try {

                    // The lookup runs only for exactly 9 characters; any other length focuses the
                    // field and shows the routing alert.
                    if (et_routingnumber.getText().toString().length() == 9) {

                        if (globalvariables.haveNetworkConnection(getActivity())) {

                            routingnumbertask task = new routingnumbertask();

                            task.applicationContext = getActivity();

                            task.execute();

                        } else {

                            globalvariables.Networkalertmessage(getActivity());

                        }

                    } else {

                        et_routingnumber.requestFocus();

                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_RoutingBlank), languageCode));

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            case R.id.rel_maindate:

                try {

                    displaySimpleDatePickerDialogFragment();

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            default:

                break;

        }

    }

    /**
     * Registers a customer for the card or bank details, stores the returned customer_token as
     * "paymenttoken", and then starts sendpaymentdatatask to save the method itself.
     */
    private class CreateCustomertask extends AsyncTask<Void, Void, String> {

        String result;

        private ProgressDialog progressdialog;

        Context applicationContext;

        @Override

        protected void onPreExecute() {

            try {

                // Shown with the context set before execute and cancelled first thing in
                // onPostExecute.
                progressdialog = ProgressDialog.show(applicationContext, null,

                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        @Override

        protected String doInBackground(Void... params) {

            try {

                // Builds the shared request fields first; if anything throws, result stays null.
                GettingCommonparametertoSend();

                if (tabselected == 0) {

                    // lastname is trimmed here to drop the trailing space added by the name split.
                    result = WebServicesPost.CreateCustomerforCard(mDataset_insertCreditCard, arraypaybilldata, firstname, lastname.trim());

                } else {

                    // Bank registration sends the raw form fields, cust_name built from the holder
                    // name, and the login token read at creation.
                    result = WebServicesPost.CreateCustomerforBank(custid, et_bankname.getText().toString(), cust_name, et_bankactnumber.getText().toString(), et_routingnumber.getText().toString(), LoginToken, arraypaybilldata, firstname, lastname.trim());

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

            return result;

        }

        @Override

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                keyboardhide();

                // A null result throws on this call, and the catch shows the retry alert; an empty
                // result also ends in the retry alert.
                if (!result.equalsIgnoreCase("")) {

                    JSONObject object = new JSONObject(result);

                    // optString returns "" when the key is missing, so an empty token is saved and
                    // the follow-up save does not start.
                    String cust_token = object.optString("customer_token");

                    sharedpref.savePreferences("paymenttoken", cust_token);

                    // Reads the stored value back so the follow-up task works from the token just
                    // saved.
                    if (!sharedpref.loadPreferences("paymenttoken").equalsIgnoreCase("")) {

                        if (globalvariables.haveNetworkConnection(getActivity())) {

                            // sendpaymentdatatask runs GettingCommonparametertoSend again and
                            // passes this token to the save call.
                            sendpaymentdatatask task = new sendpaymentdatatask();

                            task.applicationContext = getActivity();

                            task.execute();

                        } else {

                            globalvariables.Networkalertmessage(getActivity());

                        }

                    }

                } else {

                    JSONObject mainjson;

                    if (!result.equalsIgnoreCase("")) {

                        mainjson = new JSONObject(result);

                        JSONArray mainArray = mainjson.getJSONArray("Table");

                        String msg = mainArray.optJSONObject(0).optString("Status");

                        String value = mainArray.optJSONObject(0).optString("Message");

                        if (msg.equalsIgnoreCase("1")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));

                            builder.setMessage("Customer not Created")

                                    .setCancelable(false)

                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),

                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int id) {

                                                    dialog.dismiss();

                                                }

                                            });

                            AlertDialog alert11 = builder.create();

                            alert11.show();

                        } else {

                            Constant.showAlert(getActivity(), value);

                        }

                    } else {

                        Constant.showAlert(getActivity(), "Please Try Again");

                    }

                }

            } catch (Exception e) {

                e.printStackTrace();

                try {

                    Constant.showAlert(getActivity(), "Please Try Again");

                } catch (Exception e2) {

                    e2.printStackTrace();

                }

            }

        }

    }

    /**
     * Saves the card or bank under the stored payment token. It treats a response with a non-empty
     * paymethod_token as success and shows the matching message.
     */
    private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {

        String result;

        private ProgressDialog progressdialog;

        Context applicationContext;

        @Override

        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,

                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                progressdialog

                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        @Override

        protected String doInBackground(Void... params) {

            try {

                // Rebuilds the shared fields because this task also runs on its own, without
                // CreateCustomertask before it.
                GettingCommonparametertoSend();

                if (tabselected == 0) {

                    // The card save passes the built dataset along with the session code and the
                    // payment token loaded fresh from preferences.
                    result = WebServicesPost

                            .insertpaycreditcard(

                                    mDataset_insertCreditCard, arraypaybilldata,

                                    firstname, lastname.trim(), sessioncode,

                                    sharedpref.loadPreferences("paymenttoken"));

                } else {

                    // The bank save sends the form fields directly, with cust_name from the holder
                    // name and the same session code and fresh token.
                    result = WebServicesPost

                            .insertpaycardofbank(

                                    custid,

                                    et_bankname.getText().toString(),

                                    cust_name,

                                    et_bankactnumber.getText().toString(),

                                    et_routingnumber.getText().toString(),

                                    LoginToken, arraypaybilldata, firstname,

                                    lastname.trim(),

                                    sessioncode,

                                    sharedpref.loadPreferences("paymenttoken"));

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

            return result;

        }

        @Override

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                keyboardhide();

                String cardtoken = "";

                if (!result.equalsIgnoreCase("")) {

                    JSONObject object = new JSONObject(result);

                    // cardtoken stays empty when the key is missing, and that case falls through
                    // to the retry alert below.
                    if (object

                            .has("paymethod_token")) {

                        cardtoken = object

                                .optString("paymethod_token");

                    }

                    if (!cardtoken

                            .equalsIgnoreCase("") && tabselected == 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));

                        builder.setMessage("Card added Successfully.")

                                .setCancelable(false)

                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),

                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();

                                                // Tells the host only after the user dismisses the
                                                // success dialog; mCallback is set in onAttach.
                                                mCallback.onupdate_cardorbank();

                                            }

                                        });

                        AlertDialog alert11 = builder.create();

                        alert11.show();

                    } else if (!cardtoken

                            .equalsIgnoreCase("") && tabselected == 1) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));

                        builder.setMessage("Bank added Successfully.")

                                .setCancelable(false)

                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),

                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();

                                                mCallback.onupdate_cardorbank();

                                            }

                                        });

                        AlertDialog alert11 = builder.create();

                        alert11.show();

                    } else {

                        Constant.showAlert(getActivity(), "Please Try Again");

                    }

                } else {

                    Constant.showAlert(getActivity(), "Please Try Again");

                }

            } catch (Exception e) {

                e.printStackTrace();

                try {

                    Constant.showAlert(getActivity(), "Please Try Again");

                } catch (Exception e2) {

                    e2.printStackTrace();

                }

            }

        }

    }

    /**
     * Looks up the bank name for the 9-character routing number and shows it in et_bankname, which
     * the add-bank check requires.
     */
    private class routingnumbertask extends AsyncTask<Void, Void, String> {

        String result;

        private ProgressDialog progressdialog;

        Context applicationContext;

        @Override

        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,

                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        @Override

        protected String doInBackground(Void... params) {

            try {

                result = WebServicesPost.GetRoutingNumber(et_routingnumber

                        .getText().toString(), LoginToken);

            } catch (Exception e) {

                e.printStackTrace();

            }

            return result;

        }

        @Override

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                keyboardhide();

                if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {

                    // Expects a JSON array whose first object holds BankName. A null first element
                    // clears and hides the bank name and shows the routing-valid alert.
                    JSONArray jsonarray = new JSONArray(result);

                    if (!jsonarray.isNull(0)) {

                        String routingnumber = jsonarray

                                .optJSONObject(0)

                                .optString("BankName").toString();

                        System.out.println(routingnumber.toString());

                        et_bankname.setText("" + routingnumber);

                        ll_bankname.setVisibility(View.VISIBLE);

                        view_bankname.setVisibility(View.VISIBLE);

                    } else {

                        et_bankname.setText("");

                        ll_bankname.setVisibility(View.GONE);

                        view_bankname.setVisibility(View.GONE);

                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_RoutingValid), languageCode));

                    }

                }

            } catch (Exception e) {

            }

        }

    }

    /**
     * Sends the bill confirmation built from the bill amounts and ids held in GlobalAccess. The
     * outcome is carried in paymentgatewayObject, so onPostExecute reads that field and not its
     * string argument.
     */
    private class Confirmbilldatatask extends AsyncTask<Void, Void, String> {

        String Result = "";

        private ProgressDialog progressdialog;

        Context applicationContext;

        Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

        @Override

        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,

                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        @Override

        protected String doInBackground(Void... params) {

            try {

                // The object starts as an empty instance and is replaced by the call's return
                // value; a null return leads to the service-unavailable alert.
                paymentgatewayObject = WebServicesPost

                        .sendpaybillconfirm(

                                sharedpref

                                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER),

                                globalvariables.BILLINGID,

                                String.valueOf(globalvariables.electric_bill),

                                globalvariables.DEFAULT_PAY_ID,

                                globalvariables.DEFAULT_PAYMENT_ID,

                                globalvariables.water_bill,

                                globalvariables.others_bill,

                                globalvariables.gas_bill,

                                sharedpref.loadPreferences("logintoken"),

                                sharedpref.loadPreferences("sessioncode"));

            } catch (Exception e) {

                e.printStackTrace();

            }

            return Result;

        }

        @Override

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                if (paymentgatewayObject != null) {

                    System.out.println("paymentgatewayObject status :  " + paymentgatewayObject.getStatus());

                    // Status "1" copies the transaction id, amount and message into GlobalAccess.
                    // "0" shows the server message, and any other status shows the
                    // service-unavailable label.
                    if (paymentgatewayObject.getStatus().toString()

                            .equalsIgnoreCase("1")) {

                        globalvariables.TRANSACTIONID = paymentgatewayObject

                                .getTransactionid().toString();

                        globalvariables.PAY_AMOUNT = paymentgatewayObject.getAmount()

                                .toString();

                        globalvariables.PAY_MESSAGE = paymentgatewayObject

                                .getMessage().toString();

                        System.out.println("TRANSCATION ID::::"

                                + globalvariables.TRANSACTIONID);

                        System.out.println("PAY AMOUNT::::"

                                + globalvariables.PAY_AMOUNT);

                        System.out.println("MESSAGE::::"

                                + globalvariables.PAY_MESSAGE);

                        // Only "schedule" and "due" continue to Confirmrecursivedatatask, which
                        // reads the TRANSACTIONID just stored; "now" stops here.
                        if (radiobutton.equalsIgnoreCase("schedule")) {

                            if (globalvariables

                                    .haveNetworkConnection(getActivity())) {

                                Confirmrecursivedatatask task = new Confirmrecursivedatatask();

                                task.applicationContext = getActivity();

                                task.execute();

                            } else {

                                globalvariables

                                        .Networkalertmessage(getActivity());

                            }

                        } else if (radiobutton.equalsIgnoreCase("now")) {

                        } else if (radiobutton.equalsIgnoreCase("due")) {

                            if (globalvariables

                                    .haveNetworkConnection(getActivity())) {

                                Confirmrecursivedatatask task = new Confirmrecursivedatatask();

                                task.applicationContext = getActivity();

                                task.execute();

                            } else {

                                globalvariables

                                        .Networkalertmessage(getActivity());

                            }

                        }

                    } else if (paymentgatewayObject.getStatus().toString()

                            .equalsIgnoreCase("0")) {

                        Constant.showAlert(getActivity(), paymentgatewayObject

                                .getMessage());

                        System.out.println("MESSAGE>>>>>>>>>>>>>>>>>>>"

                                + paymentgatewayObject

                                .getMessage());

                    } else {

                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                    }

                } else {

                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                }

            } catch (Exception e) {

            }

        }

    }

    /**
     * Sends the follow-up bill request with the card form values, both expiry parts, the stored
     * transaction id, the transaction-date argument and today's date. Its onPostExecute only
     * closes the dialog and hides the keyboard.
     */
    private class Confirmrecursivedatatask extends AsyncTask<Void, Void, String> {

        String result;

        private ProgressDialog progressdialog;

        Context applicationContext;

        @Override

        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,

                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        @Override

        protected String doInBackground(Void... params) {

            try {

                Calendar cal = Calendar.getInstance();

                int year = cal.get(Calendar.YEAR);

                // Calendar.MONTH is zero-based, hence month + 1 below. Month index 2 and day 5
                // give "3/5/" followed by the year, with no zero padding.
                int month = cal.get(Calendar.MONTH);

                int day = cal.get(Calendar.DAY_OF_MONTH);

                String date = Integer.toString(month + 1) + "/"

                        + Integer.toString(day) + "/" + Integer.toString(year);

                // The card number is sent as typed, spaces included, whereas the card save request
                // strips them. expirymonthyear must already hold two parts.
                result = WebServicesPost

                        .sendonetimepaybillconfirm(

                                sharedpref

                                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER),

                                globalvariables.BILLINGID,

                                String.valueOf(globalvariables.electric_bill),

                                globalvariables.DEFAULT_PAY_ID,

                                globalvariables.DEFAULT_PAYMENT_ID,

                                globalvariables.water_bill,

                                globalvariables.others_bill,

                                globalvariables.gas_bill,

                                sharedpref.loadPreferences("logintoken"),

                                sharedpref.loadPreferences("sessioncode"),

                                et_cardname.getText().toString(),

                                et_cardnumber.getText().toString(),

                                expirymonthyear[0],

                                expirymonthyear[1],

                                globalvariables.TRANSACTIONID, "1",

                                transactiondate, date);

            } catch (Exception e) {

                e.printStackTrace();

            }

            return result;

        }

        @Override

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                keyboardhide();

            } catch (Exception e) {

            }

        }

    }

    /**
     * Fills the card form from a card.io scan: the number without spaces, the expiry as "MM/yy"
     * plus the full year, and the CVV when present. Null data, or a result without the scan extra,
     * is ignored.
     */
    @SuppressLint("ValidFragment")

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {

            try {

                if (data

                        .hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {

                    CreditCard scanResult = data

                            .getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                    String cardNumber = scanResult.getFormattedCardNumber().replaceAll(" ", "");

                    et_cardnumber.setText(cardNumber);

                    if (scanResult.isExpiryValid()) {

                        System.out.println("scanResult.expiryMonth "

                                + scanResult.expiryMonth);

                        System.out.println("scanResult.expiryYear "

                                + scanResult.expiryYear);

                        Calendar cal = Calendar.getInstance();

                        // The month is moved to Calendar's zero-based index and the day is fixed
                        // at 1, so only month and year reach the formatter; expiryMonth 7 is
                        // formatted as "07".
                        cal.set(scanResult.expiryYear, scanResult.expiryMonth - 1, 1);

                        Date date = cal.getTime();

                        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");

                        String expiry = sdf.format(date);

                        System.out.println("expiry date " + expiry);

                        tv_expdatedetail.setText(expiry.toString());

                        // Kept separately because the displayed text holds only two year digits.
                        expiryyear = scanResult.expiryYear;

                        String expirydate = tv_expdatedetail.getText()

                                .toString();

                        if (!expirydate.equalsIgnoreCase("")) {

                            // Splitting "MM/yy" gives the month at index 0 and the two-digit year
                            // at index 1.
                            expirymonthyear = expirydate.split("/");

                        }

                    }

                    if (scanResult.cvv != null) {

                        et_securitycode.setText(scanResult.cvv);

                    }

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever field had
     * focus. getActivity() must not be null, so the fragment has to still be attached.
     */
    public void keyboardhide() {

        InputMethodManager inputManager = (InputMethodManager) getActivity()

                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getActivity().getWindow()

                .getDecorView().getWindowToken(), 0);

    }

    @Override

    public void onResume() {

        super.onResume();

    }
    /**
     * Opens the month-year picker preset to the current year and month, shown through the child
     * fragment manager. The chosen value returns to onDateSet because this fragment is the
     * listener.
     */
    private void displaySimpleDatePickerDialogFragment() {

        Calendar c = Calendar.getInstance(Locale.getDefault());
        Calendar currentTime = Calendar.getInstance();
        System.out.println("Current time => " + currentTime.getTime());


        SimpleDatePickerDialogFragment dialog = SimpleDatePickerDialogFragment.getInstance(c.get(Calendar.YEAR), c.get(Calendar.MONTH));

        dialog.setOnDateSetListener(this);

        dialog.show(getChildFragmentManager(), null);

    }

    /**
     * Stores the picked year first, then splits the formatted text on "/" with the month at index
     * 0 and shows it. An empty formatted string leaves the earlier text and parts in place,
     * although expiryyear has already changed.
     */
    @Override
    public void onDateSet(int year, int monthOfYear) {


        String s1=DateDisplayUtils.formatMonthYear(year, monthOfYear);
        expiryyear = year;
        if (!s1.equalsIgnoreCase("")) {

            expirymonthyear = s1.split("/");

            tv_expdatedetail.setText(s1);

        }

    }

    /**
     * Removes every character other than letters, digits, space, dot, ampersand and hyphen from
     * both name parts, so "A.B. & Co!" becomes "A.B. & Co". If this leaves firstname empty but
     * lastname not, firstname takes lastname's first word, or all of lastname when it has no
     * space.
     */
    public void Removespecialcharacter() {

        try {

            firstname = firstname.replaceAll("[^a-zA-Z0-9 .&-]",

                    "").trim();

            lastname = lastname.replaceAll("[^a-zA-Z0-9 .&-]",

                    "")

                    .trim();

            if (firstname.equalsIgnoreCase("") && !lastname.equalsIgnoreCase("")) {

                if (!lastname.equalsIgnoreCase("")) {

                    if (lastname.contains(" ")) {

                        String[] key = lastname.split("\\s+");

                        int keylength = key.length;

                        firstname = key[0];

                    } else {

                        firstname = lastname;

                    }

                }

            }

            Log.v("name>>>", firstname + " " + lastname);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
