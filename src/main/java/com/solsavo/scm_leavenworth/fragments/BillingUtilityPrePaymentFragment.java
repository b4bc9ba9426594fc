/*
 * Shows a prepayment screen for a utility bill: it loads the user's accounts in the background,
 * shows the default card masked to its last four digits, shows the amount taken from the shared
 * application object, and submits the payment to a web service. A payment passes three gates in
 * order. The account load must find a card whose id equals the default pay id, which sets
 * isSelected. The terms box must then be checked, and a long enough security code entered, before
 * the payment task runs. A separate password dialog, opened from the payment area, passes the
 * default pay ids to the host activity through the listener interface. Shared values live in
 * static GlobalAccess fields and on the application object.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.MyAccountdataset;
import com.solsavo.scm_leavenworth.dataset.Paymentgatewaydataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BillingUtilityPrePaymentFragment extends BaseFragment
{
    /**
     * Host activity, set in onAttach. The password dialog and every payment result dialog report
     * back through it, so the fragment must be attached before those handlers fire.
     */
    private BillingUtilityPrePaymentFragmentListener mCallback;
    /**
     * accountnumber is read from preferences, sent with the account load, and matched against each
     * returned account. amount_authorised keeps the displayed amount text, for example "$12.50".
     */
    String accountnumber="", amount_authorised="";
    /**
     * Both start true and are passed to onBillingPrePaymentSelected as its isbank and iscard
     * arguments.
     */
    Boolean card=true, bank=true;
    /**
     * Kept as a field so the close listener created inside actionFaqWebView can dismiss the terms
     * dialog.
     */
    private Dialog ratesdialog;
    /**
     * finalvalue is the amount formatted to two decimals and later parsed back to a float for the
     * payment call. dateString is today's date in MM/dd/yyyy form, sent with the payment.
     */
    String finalvalue,dateString;

    TextView tv_cardandbanknumber_details_label,tv_cardandbanknumber_details,tv_cardexpiraydate_details_label,tv_cardexpiraydate_details,tv_prepaid_amount,tv_name_on_card,tv_enter_password,tv_dialog_title;
    LinearLayout ll_prepaid_payment;
    RadioButton rb_minimum_amount_due_label,rb_amount_requested;

    Button btn_cancel,btn_next;
    EditText et_password;
    Button bt_cancel,bt_submit;
    TextView iv_cross;
    private ProgressBar mProgressBarHorizontal;
    private ProgressBar  mProgressBarRate;

    /**
     * Implemented by the host activity. onBillingPrePaymentSelected is called after a correct
     * password with pay type 0, and onUtilityPrePayment(0) is called when the user confirms any
     * payment result dialog.
     */
    public interface BillingUtilityPrePaymentFragmentListener
    {
        void onBillingPrePaymentSelected(int PayType,String selectedPayId, String paymentId,Boolean isbank,Boolean iscard);

        void onUtilityPrePayment(int onUtilityPrePayment_value);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time when the host does not implement the listener, so
            // later code can call mCallback without a type check.
            mCallback = (BillingUtilityPrePaymentFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement UtilityBillScheduleFragment1_Listener");
        }
    }

    /**
     * Static, so the loaded accounts are shared by every instance of this fragment.
     * loadmyaccounttask replaces the list, and the recharge button reads the card type of its
     * first entry.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();

    private EditText edit_text_cvv_code;
    private RelativeLayout cv_payment_mode;
    CheckBox check_box_agree_tc;
    Button btn_recharge;
    TextView tv_tearm_condition;

    /**
     * Set to true only when loadmyaccounttask finds a matching card. Until then the recharge
     * button shows the payment-info alert instead of paying.
     */
    boolean isSelected=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_prepayment_step1, container, false);
        // Must run before anything below, because it fills globalvariables, sharedpref, DBNew and
        // languageCode, which the listeners and tasks use.
        setDefaultVariables();

        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateString = sdf.format(currentTime);
        cv_payment_mode = (RelativeLayout) rootView.findViewById(R.id.cv_payment_mode);
        ll_prepaid_payment = (LinearLayout) rootView.findViewById(R.id.ll_prepaid_payment);
        check_box_agree_tc = (CheckBox) rootView.findViewById(R.id.check_box_agree_tc);
        btn_recharge = (Button) rootView.findViewById(R.id.btn_recharge);
        edit_text_cvv_code = (EditText) rootView.findViewById(R.id.edit_text_cvv_code);
        tv_tearm_condition=(TextView)rootView.findViewById(R.id.tv_tearm_condition);

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: a default card must be loaded, the terms box must
                // be checked, and the security code length must pass, all before any network call.
                if(isSelected)
                {

                if (check_box_agree_tc.isChecked())
                {
                    // Any code shorter than three characters is rejected first, so a two-digit
                    // entry shows the security-code alert.
                    if (edit_text_cvv_code.getText().length()<3 )
                    {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_SecCode), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    }
                    else if(Arrayaccount.get(0).getCardType().equalsIgnoreCase("American Express")&&(edit_text_cvv_code.getText().length()<4))
                    {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_SecCode), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                    }
                    else
                    {
                        // The payment task starts only with a network connection. It reads
                        // finalvalue and dateString, which onCreateView sets before the view is
                        // returned and before any click can happen.
                        if (globalvariables.haveNetworkConnection(getActivity()))
                        {
                            setbillingpaymenttask setbillingpaymenttask = new setbillingpaymenttask();
                            // onPreExecute needs this context to show its progress dialog, so it
                            // is set before execute.
                            setbillingpaymenttask.applicationContext = getActivity();
                            setbillingpaymenttask.execute();
                        }
                        else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                }
                else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_TermsAndConditions), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            }
            else
                {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_PaymentInfo), languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
 }
        });

         tv_tearm_condition.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The terms dialog opens only when the terms HTML text is non-empty; otherwise
                 // the tap does nothing.
                 if(!Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase("")  &&  !Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase(null))
                 {
                     actionFaqWebView();

                 }
             }
         });



        tv_name_on_card = (TextView) rootView.findViewById(R.id.tv_name_on_card);
        tv_cardexpiraydate_details_label = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details_label);
        tv_cardexpiraydate_details = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details);
        tv_cardandbanknumber_details_label = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details_label);
        tv_cardandbanknumber_details = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details);

        tv_prepaid_amount = (TextView) rootView.findViewById(R.id.tv_prepaid_amount);
        tv_prepaid_amount.setHint(getResources().getString(R.string.Billing_Utility_EnterAmount));


        Constant.keyboardhide(getActivity());
        // Read here so that loadmyaccounttask, started next, requests and matches this account
        // number.
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        loadmyaccounttask loadmyaccounttask = new loadmyaccounttask();
        loadmyaccounttask.applicationContext = getActivity();
        // Runs asynchronously, so the card details and isSelected are filled in its onPostExecute
        // after this view has been returned.
        loadmyaccounttask.execute();
        try
        {
            DecimalFormat df = new DecimalFormat("#0.00");
            // The shared bill total is turned into a string and parsed, so a total of 12.5 becomes
            // "12.50" under the #0.00 pattern and shows as $12.50. A value that fails to parse
            // leaves finalvalue null and the field showing its hint.
            double decimalval = Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered));
            finalvalue = df.format(decimalval);
            tv_prepaid_amount.setText("$"+finalvalue);
            amount_authorised = tv_prepaid_amount.getText().toString();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        Log.e("accountnumber", "= " + accountnumber);
        // Tapping the payment area opens the password dialog rather than paying directly.
        ll_prepaid_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showPasswordDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        globalvariables.findAlltexts(rootView);
        return rootView;
    }

    /**
     * Builds a translucent dialog that cannot be cancelled and asks for the account password. The
     * cross, Cancel, or a correct submit are the only ways to close it. A match with
     * globalvariables.LASTPASSWORD passes the default pay ids to the host activity. A mismatch
     * clears the field and shows an alert while the dialog stays open.
     */
    private void showPasswordDialog() {
        try
        {
            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_enter_password);
            dialog.setCancelable(false);
            // The dialog widgets are stored in fields, so each call overwrites them with the views
            // of the newest dialog.
            et_password = (EditText) dialog.findViewById(R.id.et_password);
            bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
            bt_submit = (Button) dialog.findViewById(R.id.bt_submit);
            iv_cross = (TextView) dialog.findViewById(R.id.iv_cross);


            tv_enter_password = (TextView) dialog.findViewById(R.id.tv_enter_password);
            tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);


            et_password.setTypeface(Typeface.DEFAULT);
            et_password.setTransformationMethod(new PasswordTransformationMethod());
            et_password.setHint(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
            bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
            tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security), languageCode));
            tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword), languageCode));



            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    // The keyboard is hidden for both the activity and the dialog before
                    // dismissing, so the keyboard opened for the password field does not stay on
                    // screen.
                    Constant.keyboardhideonDialog(getActivity(),dialog);
                    dialog.dismiss();
                }
            });

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    Constant.keyboardhideonDialog(getActivity(),dialog);
                    dialog.dismiss();
                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());
                    Constant.keyboardhideonDialog(getActivity(),dialog);
                    // An empty field shows the blank-password alert. Anything else, including
                    // spaces, is compared exactly and case-sensitively with LASTPASSWORD.
                    if (!et_password.getText().toString().equalsIgnoreCase("")) {
                        if (globalvariables.LASTPASSWORD.equals(et_password.getText().toString())) {
                            Constant.keyboardhide(getActivity());
                            dialog.dismiss();
                            // Uses pay type 0 with the ids stored by loadmyaccounttask. If that
                            // load has not finished, the static ids still hold whatever values
                            // they had before.
                            mCallback.onBillingPrePaymentSelected(0, GlobalAccess.DEFAULT_PAY_ID, GlobalAccess.DEFAULT_PAYMENT_ID, bank, card);
                        } else {
                            // On a wrong password the field is cleared and the prompt is replaced
                            // by the password label, ready for another try.
                            et_password.setText("");
                            tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_InvalidPassword), languageCode));
                        }
                    } else {
                        Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Login_BlankPassword),languageCode));
                    }

                }
            });
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }



    /**
     * Fills the shared BaseFragment fields from the application object, the preference store and
     * the label database. An exception here is only logged, which leaves those fields unset for
     * later calls.
     */
    @Override
    public void setDefaultVariables()
    {
        try
        {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Sends the prepayment in the background and turns the JSON reply into a result dialog.
     * Whichever dialog appears, its OK button calls onUtilityPrePayment(0), and
     * setCancelable(false) makes OK the only way out.
     */
    private class setbillingpaymenttask extends AsyncTask<Void, Void, String>
    {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        /**
         * Starts empty, so a request that throws returns an empty string. The JSONArray parse in
         * onPostExecute rejects that and falls into the unsuccessful-payment alert.
         */
        String resultFromWebservice = "";

        Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

        @Override
        protected void onPreExecute() {
            try
            {
                // If showing the progress dialog fails, the exception is only logged and the
                // request still runs.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try
            {
                // The account number, tokens and session code are read from preferences at send
                // time. The amount is finalvalue parsed to a float, so "12.50" is sent as 12.5.
                String deafultAccountNo=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                resultFromWebservice = WebServicesPost.SetBillingPayment(deafultAccountNo, sharedpref.loadPreferences("logintoken"),
                        globalvariables.BILLINGID, GlobalAccess.DEFAULT_PAY_ID, GlobalAccess.DEFAULT_PAYMENT_ID,
                        Float.parseFloat(finalvalue), globalvariables.water_bill, globalvariables.others_bill, globalvariables.gas_bill
                        , dateString,
                        sharedpref.loadPreferences("sessioncode"), null, "",
                        "", "", "", 0,languageCode, sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER), (sharedpref.loadPreferences(Constant.CUSTOMER_TOKEN)));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultFromWebservice;
        }

        @Override
        protected void onPostExecute(String resultFromWebservice) {
            super.onPostExecute(resultFromWebservice);
            try
            {
                progressdialog.cancel();
                // A null reply closes the progress dialog and shows nothing further.
                if (resultFromWebservice != null)
                {
                    JSONArray jsonarray = new JSONArray(resultFromWebservice);
                    // Only the first object of the reply array is read, and its status string
                    // selects the branch.
                    String status = (jsonarray.getJSONObject(0).optString("status"));

                    // Status 1 and status 2 are handled the same way: the transaction fields are
                    // copied onto the application object, and the message plus the
                    // remainingbalance text is shown as HTML.
                    if (status.equalsIgnoreCase("1"))
                    {
                        try
                        {
                            // optString returns an empty string for a missing key, so absent
                            // fields become empty instead of throwing.
                            globalvariables.TRANSACTIONID = jsonarray.getJSONObject(0).optString("transactionid").toString();
                            globalvariables.PAY_AMOUNT =  jsonarray.getJSONObject(0).optString("amount").toString();
                            globalvariables.PAY_MESSAGE = jsonarray.getJSONObject(0).optString("message").toString();
                            globalvariables.TRANSACTIONDATE = jsonarray.getJSONObject(0).optString("remainingbalance").toString();

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
                        System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
                        System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);
                        try
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            // message and remainingbalance are joined with no separator before
                            // HTML parsing, so any spacing between them has to come from the
                            // server text.
                            builder.setMessage(Html.fromHtml(jsonarray.getJSONObject(0).optString("message").toString()+
                                    jsonarray.getJSONObject(0).optString("remainingbalance").toString())).setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    mCallback.onUtilityPrePayment(0);
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(status.equalsIgnoreCase("2"))
                    {
                        try
                        {
                            globalvariables.TRANSACTIONID = jsonarray.getJSONObject(0).optString("transactionid").toString();
                            globalvariables.PAY_AMOUNT =  jsonarray.getJSONObject(0).optString("amount").toString();
                            globalvariables.PAY_MESSAGE = jsonarray.getJSONObject(0).optString("message").toString();
                            globalvariables.TRANSACTIONDATE = jsonarray.getJSONObject(0).optString("remainingbalance").toString();

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
                        System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
                        System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);
                        try
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(Html.fromHtml(jsonarray.getJSONObject(0).optString("message").toString()+
                                    jsonarray.getJSONObject(0).optString("remainingbalance").toString())).setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    mCallback.onUtilityPrePayment(0);
                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        AlertDialog.Builder builder = null;
                        try
                        {
                            builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            // Any other status reads the capitalised Message key rather than
                            // message, and shows it as plain text.
                            builder.setMessage(jsonarray.getJSONObject(0).optString("Message").toString()).setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    mCallback.onUtilityPrePayment(0);
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                // Reached on a parse failure or any other exception above, including the empty
                // reply from a failed request. It shows the generic unsuccessful-payment text.
                try
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay), languageCode)).setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            mCallback.onUtilityPrePayment(0);
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }

    }

    /**
     * Loads the user's accounts into Arrayaccount, then copies the default pay ids of
     * accountnumber into GlobalAccess. For a matching card it fills the card views and sets
     * isSelected. Its context field must be set before execute so the progress dialog can be
     * shown.
     */
    public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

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
                // The static list is cleared before the request, so if loadmyaccount throws, the
                // list stays empty, nothing is shown and isSelected stays false.
                if (!Arrayaccount.isEmpty())
                    Arrayaccount.clear();
                Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1. onPostExecute works from Arrayaccount, not from this value.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer done) {
            super.onPostExecute(done);
            try {
                // Cancelled in its own try block, so a missing progress dialog does not stop the
                // account details from being shown.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Arrayaccount.size() > 0) {

                    for (int i=0;i<Arrayaccount.size();i++) {
                        // The entry whose account number matches, ignoring case, sets both static
                        // default ids. The password dialog and the payment task read those ids
                        // later.
                        if (Arrayaccount.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                            GlobalAccess.DEFAULT_PAYMENT_ID = Arrayaccount.get(i).getDefaultPayType();
                            GlobalAccess.DEFAULT_PAY_ID = Arrayaccount.get(i).getDefaultPayId();
                        }
                        // Only entries whose default pay type is "1" are checked. Their credit
                        // card id is compared with DEFAULT_PAY_ID as the loop has set it so far.
                        if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {
                            if (Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase(GlobalAccess.DEFAULT_PAY_ID))
                            {

                                cv_payment_mode.setVisibility(View.VISIBLE);
                                // The only place isSelected becomes true, which lets the recharge
                                // button go on to its terms and security-code checks.
                                isSelected=true;

                                tv_name_on_card.setText(Arrayaccount.get(i).getNameOnCard());
                                tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getExpiryDate());

                                // Mask the card number, showing only the last four digits (zero-padded)
                                String paymentCard = Arrayaccount.get(i).getCardnumber();
                                // Takes at most the last four characters; Math.max guards numbers
                                // shorter than four. For example, "9876543210" gives "3210" and
                                // "12" gives "12".
                                String lastdigits = paymentCard.substring(Math.max(0, paymentCard.length() - 4));
                                System.out.println("card number in schedule payment : "+lastdigits);
                                if (lastdigits.length()==4) {
                                    tv_cardandbanknumber_details.setText("************"+ lastdigits);

                                }
                                else
                                {
                                    StringBuilder zeros = new StringBuilder();
                                    // Pads a short ending with leading zeros up to four digits, so
                                    // "12" is displayed as ************0012.
                                    for (int j=lastdigits.length(); j < 4; j++)
                                    {
                                        zeros.append("0");
                                    }
                                    zeros.append(lastdigits);
                                    tv_cardandbanknumber_details.setText("************"+ zeros);
                                }
                          }


                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the terms in a dialog sized to the display. The text of
     * Constant.TEARMS_AND_CONDITION_HTML is passed to setHtmlFromString with a local image getter,
     * not loaded from a URL.
     */
    private void actionFaqWebView() {

        int webview_width = 0,webview_height = 0;

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Above the FROYO level the width and height come from the Display getters; otherwise
        // getSize fills a Point. Either way, the values size the dialog window below.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.FROYO) {
            webview_width=wm.getDefaultDisplay().getWidth();
            webview_height=wm.getDefaultDisplay().getHeight();
        }
        else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            webview_width = size.x;
            webview_height = size.y;
        }
        ratesdialog = new Dialog(getActivity());
        ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratesdialog.setContentView(R.layout.html_layout);
        String url_efficiency =Constant.TEARMS_AND_CONDITION_HTML;
        Log.e("url_efficiency", "= " + url_efficiency);

        HtmlTextView htmlTextView = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
        htmlTextView.setHtmlFromString(url_efficiency,new HtmlTextView.LocalImageGetter());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(ratesdialog.getWindow().getAttributes());
        lp.width = webview_width;
        lp.height = webview_height;
        // Copying the current attributes keeps the dialog's other settings while width and height
        // are replaced by the display size. The fullscreen flag then hides the status bar.
        ratesdialog.getWindow().setAttributes(lp);
        ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView close = (TextView) ratesdialog.findViewById(R.id.closebutton);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratesdialog.dismiss();
            }
        });
        // Cancelable, so the Back key also closes the dialog in addition to the close text.
        ratesdialog.setCancelable(true);
        ratesdialog.show();

    }

}
