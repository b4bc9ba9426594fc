/*
 * Confirmation screen shown after a payment. It fills its labels once, when the view is created,
 * from values on the application object (transaction id, amount, date, message) and from the
 * default account number in shared preferences, and it titles itself by the hosting activity.
 * Those GlobalAccess values are written elsewhere and must be set before this view is created. The
 * OK button leaves the flow by starting a screen chosen from the host activity's simple class name
 * and finishing the current activity.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.dataset.Paymentgatewaydataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class Billing_Paybill_thanksdetail_Fragment extends Fragment {

    Paymentgatewaydataset paymentgatewayObject;

    GlobalAccess globalvariables;
    LinearLayout ll_transaction_detail, ll_transactionamount, ll_transactionamountremaining;
    TextView tv_billingperiod_detail, tv_actno_detail, tv_transactionid_detail, tv_amountowed_detail, tv_thanks, tv_editmode, tv_back, tv_transactionid, tv_amountowed, tv_remainingbalance_detail, tv_remainingbalance, tv_message,tv_amount_detail, tv_modulename;
    TextView tv_payment_date_detail, tv_transaction_fee_detail;
    Button btn_ok;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    String paymentDate = "";
    String convenienceFee = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootview = inflater.inflate(R.layout.fragment_paybill_thanks_detail, container, false);
        // Casts the application context, so the app's application class must be GlobalAccess or
        // this throws ClassCastException.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // The language code selects the localized text for every getLabelText lookup below.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_billingperiod_detail = (TextView) rootview.findViewById(R.id.tv_billingperiod_detail);
        tv_actno_detail = (TextView) rootview.findViewById(R.id.tv_actno_detail);
        tv_transactionid_detail = (TextView) rootview.findViewById(R.id.tv_transactionid_detail);
        tv_amountowed_detail = (TextView) rootview.findViewById(R.id.tv_amountowed_detail);
        tv_thanks = (TextView) rootview.findViewById(R.id.tv_thanks);
        tv_transactionid = (TextView) rootview.findViewById(R.id.tv_transactionid);
        tv_amountowed = (TextView) rootview.findViewById(R.id.tv_amountowed);
        tv_remainingbalance_detail = (TextView) rootview.findViewById(R.id.tv_remainingbalance_detail);
        tv_remainingbalance = (TextView) rootview.findViewById(R.id.tv_remainingbalance);
        tv_message = (TextView) rootview.findViewById(R.id.tv_message);
        // These three views are looked up in the hosting activity's layout, not in this fragment's
        // rootview.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
        Constant.keyboardhide(getActivity());
        ll_transaction_detail = (LinearLayout) rootview.findViewById(R.id.ll_transaction_detail);
        ll_transactionamount = (LinearLayout) rootview.findViewById(R.id.ll_transactionamount);
        ll_transactionamountremaining = (LinearLayout) rootview.findViewById(R.id.ll_transactionamountremaining);
        btn_ok = (Button) rootview.findViewById(R.id.btn_ok);
        tv_amount_detail = (TextView) rootview.findViewById(R.id.tv_amount_detail);
        tv_transaction_fee_detail = (TextView) rootview.findViewById(R.id.tv_transaction_fee_detail);
        tv_payment_date_detail = (TextView) rootview.findViewById(R.id.tv_payment_date_detail);

        // Clears the edit-mode text, and the next step hides the activity's back control, so OK is
        // the on-screen way out.
        tv_editmode.setText("");


        tv_back.setVisibility(View.GONE);
        String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

        try {
            // The host's class name is compared case-insensitively: Billing_Screen gets the
            // billing label, and any other host gets the Pay Bill label.
            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("Billing_Screen")) {
                tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode));
            } else {
                tv_modulename.setText(DBNew.getLabelText("ML_BILLING_BTN_PayBill", languageCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Float amountDue = 0.00f;
        tv_actno_detail.setText(accountNumber);
        // A fixed English string, not passed through getLabelText, so it is not localized.
        tv_thanks.setText("Thank you. We are Processing your Payment.");
        tv_transactionid_detail.setText(globalvariables.TRANSACTIONID);
        // PAY_AMOUNT is shown as stored, with no "$" prefix added here.
        tv_amount_detail.setText(globalvariables.PAY_AMOUNT);
        tv_payment_date_detail.setText(globalvariables.TRANSACTIONDATE);
        tv_message.setText(globalvariables.PAY_MESSAGE);
        // The remaining-balance caption is hidden.
        tv_remainingbalance.setVisibility(View.GONE);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Billing_Screen host restarts Billing_Screen, and a PreBillingActivity host
                // goes to Login_Screen; for any other host the click does nothing. Calling
                // finish() drops the current activity so Back doesn't return to this confirmation.
                if (getActivity().getClass().getSimpleName().equalsIgnoreCase("Billing_Screen")) {
                    Intent backtobilling = new Intent(getActivity(), Billing_Screen.class);
                    startActivity(backtobilling);
                    getActivity().finish();
                } else if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PreBillingActivity")) {
                    Intent backtobilling = new Intent(getActivity(), Login_Screen.class);
                    startActivity(backtobilling);
                    getActivity().finish();
                }
            }
        });

        // Writes the transaction values to standard output for logging.
        System.out.println("TRANSACTION ID::::::::" + globalvariables.TRANSACTIONID);
        System.out.println("TRANSACTION MESSAGE::::::::" + globalvariables.PAY_MESSAGE);
        System.out.println("TRANSACTION PAYAMOUNT::::::::" + globalvariables.PAY_AMOUNT);
        globalvariables.findAlltexts((ViewGroup) rootview);

        return rootview;
    }
}
