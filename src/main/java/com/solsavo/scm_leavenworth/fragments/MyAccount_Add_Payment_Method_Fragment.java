/*
 * A payment-method chooser offering a card option and a bank-account option. Either option can be
 * hidden through the boolean arguments "Bank" and "Card". A tap on an option sends the string
 * "Card" or "Bank" to the host activity through the listener interface it is expected to
 * implement. The fragment also sets the title text view that sits in the host activity's layout,
 * built from two localized labels.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class MyAccount_Add_Payment_Method_Fragment extends Fragment {

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    TextView tv_credit,tv_modulename;
    Addpaymentmethod_fragment_Listener mCallback;
    RelativeLayout cv_creditcard,cv_bankaccount;
    LinearLayout ll_credit,ll_bank_account;
    /**
     * Both options are shown unless the arguments switch one off.
     */
    Boolean bank = true,card= true;
    DBHelper DBNew = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{

            // The host activity is cast to the listener here. If the cast fails, the exception is
            // swallowed and mCallback stays null.
            mCallback = (Addpaymentmethod_fragment_Listener) activity;
        }catch(ClassCastException ce){
            // host activity does not implement the listener
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_payment_method, container, false);
        try {

            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            cv_creditcard = (RelativeLayout) v.findViewById(R.id.cv_creditcard);
            cv_bankaccount = (RelativeLayout) v.findViewById(R.id.cv_bankaccount);
            ll_credit = (LinearLayout) v.findViewById(R.id.ll_credit);
            ll_bank_account = (LinearLayout) v.findViewById(R.id.ll_bank_account);
            tv_credit = (TextView) v.findViewById(R.id.tv_credit);
            // Looked up in the activity's layout, not this fragment's view, so the title belongs
            // to the host screen.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            Bundle b = getArguments();
            if(b!=null)
            {
                // A missing key defaults to true. For example, a bundle holding only "Card"=false
                // hides just the card row.
                bank = b.getBoolean("Bank",true);
                card = b.getBoolean("Card",true);
            }
            if(!bank)
            {
                // Hides the outer container. The click listener sits on the inner row, so a hidden
                // option cannot be tapped.
                cv_bankaccount.setVisibility(View.GONE);
            }
            if(!card)
            {
                cv_creditcard.setVisibility(View.GONE);
            }
            ll_credit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the option string is passed; the host decides what screen to show next.
                    mCallback.onCreditDebit_Card_option_selected("Card");
                }
            });
            ll_bank_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onCreditDebit_Card_option_selected("Bank");
                }
            });
            // The title is the "Add" label, a space, then the "Payment Methods" label, both in the
            // current language.
            tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Button_Add",languageCode) + " " + DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods",languageCode));

            globalvariables.findAlltexts((ViewGroup) v);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * The host activity implements this. Its single method receives "Card" or "Bank" depending on
     * the row tapped.
     */
    public interface Addpaymentmethod_fragment_Listener{
        public void onCreditDebit_Card_option_selected(String value);

    }
}
