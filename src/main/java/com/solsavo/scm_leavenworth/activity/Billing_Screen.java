/*
 * Hosts the billing module's screens as fragments inside the single container
 * R.id.li_fragmentlayout and moves the user between them. Each fragment reports a user action
 * through one of the listener interfaces this activity implements. The matching callback builds
 * the next fragment, passes its inputs in an argument Bundle, and usually replaces the container's
 * contents with a back-stack entry. Most callbacks also set the header title from a localized
 * label in DBNew. The string tags given to replace() are the keys that onBackPressed,
 * onActivityResult and several callbacks use to find fragments again, so a tag must match exactly
 * at both ends. Voice results in onActivityResult are mapped to the same callbacks, or to clicks
 * on the visible fragment's views.
 */
package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.dataset.Recurring_Bankdetail_dataset;
import com.solsavo.scm_leavenworth.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm_leavenworth.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm_leavenworth.fragments.BillingRecurringBillEnrolledFragment;
import com.solsavo.scm_leavenworth.fragments.BillingUtilityPrePaymentFragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Level_Payment_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Paybill_payments_credits_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Paybill_thanksdetail_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Popup_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Rate_Analysis_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Rate_Compare_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_RecurringBill_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_RecurringBill_Payment_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Recurringbill_BankDetails_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Selection_Screen_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_UtilityBillFragment;
import com.solsavo.scm_leavenworth.fragments.Billing_UtilityBillPayBillFragment_step1;
import com.solsavo.scm_leavenworth.fragments.Billing_UtilityBillPayBillFragment_step2;
import com.solsavo.scm_leavenworth.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Paybill_step2;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*All Billing History details and Billing Payment Module Screen*/
public class Billing_Screen extends BaseActivity implements View.OnClickListener,  Billing_UtilityBillFragment.paybill_Utilitybillfragment_Listener,
        BillingHistory_All_Fragment.BillingHistory_All_Fragment_Listener,MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
        MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,Billing_UtilityBillPayBillFragment_step1.UtilityBillScheduleFragment1_Listener,
        Billing_RecurringBill_Fragment.RecurringBill_Listener,Billing_RecurringBill_Payment_details_Fragment.Billing_Payment_details_Fragment_Listener,
        Billing_UtilityBillPayBillFragment_step2.UtilityBillScheduleFragment2_Listener,Billing_Selection_Screen_Fragment.Billing_Selection_Screen_Fragment_Listener,
        MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
        Billing_Rate_Analysis_Fragment.Billing_Rate_Analysis_Fragment_Listener,BillingUtilityPrePaymentFragment.BillingUtilityPrePaymentFragmentListener,
        BillingRecurringBillEnrolledFragment.BillingRecurringBillEnrolledFragment_Listener, Billing_Recurringbill_BankDetails_Fragment.Billing_recurringbill_bankdetail_listener {

    /**
     * Shared by every navigation method, and reassigned to a fresh transaction each time. Only the
     * most recent one is meaningful after a callback returns.
     */
    FragmentTransaction transaction;
    /**
     * Captured when the activity object is constructed. All transactions in this class are begun
     * on it, while the tag lookups call getSupportFragmentManager() directly.
     */
    FragmentManager manager = getSupportFragmentManager();
    /**
     * Label and feature-flag source: getLabelText turns a key plus languageCode into header text,
     * and getFeatureShowStatus gates the voice commands.
     */
    DBHelper DBNew = null;
    /**
     * Loaded once in onCreate from shared preferences and passed to every getLabelText call. A
     * language change therefore shows up only after the activity is created again.
     */
    String languageCode;
    /**
     * Every fragment transaction targets the id R.id.li_fragmentlayout, not this field, so the
     * field is only a view reference.
     */
    LinearLayout li_fragmentlayout, li_middlelayout;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * tv_modulename is the header title that most navigation callbacks rewrite. tv_editmode is
     * hidden here and toggled through setHeaderValues. tv_back routes taps to onBackPressed.
     */
    TextView tv_history, tv_budgetmybill, tv_modulename, tv_editmode, tv_back;

    /**
     * Sets up the window, loads shared helpers and localized header text, and shows the selection
     * fragment on a first launch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView installs the content, so this
        // call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_postlogin);


        // Any failure while looking up helpers or header views is printed and skipped. The fields
        // used in the next block may then still be null.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Billing_Screen.this);
            DBNew = DBHelper.getInstance(Billing_Screen.this);

            SharedprefStorage sharedpref = this.sharedpref;
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();


            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            // The activity is the click listener, and onClick only reacts to this view.
            tv_back.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Chart colours are fetched in the background only when the cached list fails validation,
        // so repeated launches reuse the loaded colours.
        ColorHandler handler = ColorHandler.getInstance();
        if (!handler.validateArrayList(handler.getArrayChartColorDataSet()))
            handler.getChartColorAsync(Billing_Screen.this, null);
        try {
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);
            // The header starts with the generic Billing label. Callbacks such as
            // onPaybill_history_selected replace it with a screen-specific one.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            // Edit mode stays hidden until a fragment calls setHeaderValues(true, ...).
            tv_editmode.setVisibility(View.GONE);
            // On API 21 and later, the mask includes FLAG_TRANSLUCENT_STATUS but the value does
            // not. That clears translucency while setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // setStatusBarColor needs to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // After recreation, the FragmentManager restores its fragments and back stack itself.
            // Adding the selection fragment again would stack a duplicate on top.
            if (savedInstanceState == null) {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout, new Billing_Selection_Screen_Fragment(), "Billing_Selection_Screen_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The selection screen becomes the first back-stack entry. onBackPressed finishes
                // the activity when it is visible instead of popping it and leaving an empty
                // container.
                transaction.addToBackStack("Billing_Selection_Screen_Fragment");
                transaction.commit();
            }

            View view = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records this activity's simple class name in the static Constant.LOG_ACTIVITY_NAME on every
     * resume, so it names whichever activity resumed last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setComponent(this);
            Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
            System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Checks the tagged fragments in a fixed order, and the first visible one decides the action.
     * History, recurring bill and enrolled screens restart the activity; the filter screen opens
     * history; the selection screen closes the activity; anything else pops one back-stack entry.
     */
    @Override
    public void onBackPressed() {
        try {
            System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());

            // Each lookup must use the same tag string that the fragment was added with. For
            // example, the history fragment is tagged "billingHistory_All_Fragment" with a
            // lowercase first letter.
            Billing_Selection_Screen_Fragment billing_selection_screen_fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_Selection_Screen_Fragment");

            BillingHistory_All_Fragment billingHistory_all_fragment = (BillingHistory_All_Fragment) getSupportFragmentManager().findFragmentByTag("billingHistory_All_Fragment");
            BillingHistory_Filter_Fragment billingHistory_filter_fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager().findFragmentByTag("billingHistory_Filter_Fragment");

            Billing_RecurringBill_Fragment billing_recurringbill_fragment = (Billing_RecurringBill_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_RecurringBill_Fragment");
            BillingRecurringBillEnrolledFragment billingRecurringBillEnrolledFragment = (BillingRecurringBillEnrolledFragment)
                    getSupportFragmentManager().findFragmentByTag("BillingRecurringBillEnrolledFragment");


            // Starting a new Billing_Screen and finishing this one discards the whole back stack.
            // The user lands on a fresh selection screen instead of stepping back through earlier
            // fragments.
            if (billingHistory_all_fragment != null && billingHistory_all_fragment.isVisible()) {
                Intent intent = new Intent(Billing_Screen.this, Billing_Screen.class);
                startActivity(intent);
                finish();
            } else if (billingHistory_filter_fragment != null && billingHistory_filter_fragment.isVisible()) {
                onPaybill_history_selected(0);
            } else if (billing_recurringbill_fragment != null && billing_recurringbill_fragment.isVisible()) {
                Intent intent = new Intent(Billing_Screen.this, Billing_Screen.class);
                startActivity(intent);
                finish();
            } else if (billing_selection_screen_fragment != null && billing_selection_screen_fragment.isVisible()) {
                finish();
            } else if (billingRecurringBillEnrolledFragment != null && billingRecurringBillEnrolledFragment.isVisible()) {
                Intent intent = new Intent(Billing_Screen.this, Billing_Screen.class);
                startActivity(intent);
                finish();
            } else {
                // Covers every untagged or unlisted screen, such as payment details, compare or
                // PDF. popBackStack is asynchronous and returns to the entry below once the
                // manager runs it.
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Lets the header's back text view behave exactly like the system back key.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            onBackPressed();
        }
    }

    /**
     * Added without a tag, so no lookup in this class can find this fragment. It is reached only
     * through back-stack pops.
     */
    @Override
    public void onPaybill_Payment_credit_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_Paybill_payments_credits_Fragment());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Paybill_payments_credits_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The fragment tag "budgetmybill_monthly_fragment" differs from its back-stack name.
     * onActivityResult finds it by the tag.
     */
    @Override
    public void onPaybill_Budgetmybill_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_MonthlyGoalFragment(), "budgetmybill_monthly_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the utility bill screen, unless a step-2 pay-bill fragment is still held by the
     * manager. In that case it unwinds instead of pushing another copy.
     */
    @Override
    public void onPaybill_utlitybill_selected(int position) {
        try {


            Billing_UtilityBillPayBillFragment_step2 billing_utilityBillScheduleFragment_step2 = (Billing_UtilityBillPayBillFragment_step2)
                    getSupportFragmentManager().findFragmentByTag("Billing_UtilityBillPayBillFragment_step2");

            // Two queued pops remove the step-2 entry and the step-1 entry. Both were added under
            // the name "UtilityBillScheduleFragment1", so in the usual path utility bill → step 1
            // → step 2 the user returns to the utility bill screen.
            if (billing_utilityBillScheduleFragment_step2 != null)
            {
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            }
            else
            {
                // The tag "Utility_Fragment" is what onActivityResult uses to find this screen for
                // voice commands.
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout, new Billing_UtilityBillFragment(), "Utility_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Billing_UtilityBillFragment");
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the thank-you detail screen after a confirmed payment. It is pushed on the back stack,
     * so back returns to the confirmation flow.
     */
    @Override
    public void onPaybill_Confirm_Button_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_Paybill_thanksdetail_Fragment(), "Billing_Paybill_thanksdetail_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Paybill_thanksdetail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header is set before the transaction is committed, so the new title appears together
     * with the level payment screen.
     */
    @Override
    public void onPaybill_levelPayment_selected(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_LevelPay), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_Level_Payment_Fragment(), "Billing_Level_Payment_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Level_Payment_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the rate-analysis header and pushes that screen. Its compare and info actions come back
     * through onCompareClick and onRateInfoClick.
     */
    @Override
    public void onPaybill_rateAnalysis_selected(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_Rate_Analysis_Fragment(), "Billing_Rate_Analysis_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Rate_Analysis_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The JSON object travels to the compare screen as its string form under "compareObject", so
     * the receiver must parse it again. A null object throws inside the try, which prints the
     * error and opens nothing.
     */
    @Override
    public void onCompareClick(JSONObject object) {
        try {

            Billing_Rate_Compare_Fragment billing_rate_compare_fragment = new Billing_Rate_Compare_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("compareObject", object.toString());
            billing_rate_compare_fragment.setArguments(bundle);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_RateAnalysis_Compare), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, billing_rate_compare_fragment, "Billing_Rate_Compare_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Rate_Compare_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The Boolean is unboxed into the "PDFutility" argument, which tells the PDF fragment which
     * bill variant was requested.
     */
    @Override
    public void openPDF(Boolean isPDFutility) {
        try {

            PdfRendererBasicFragment pdfRendererBasicFragment = new PdfRendererBasicFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("PDFutility", isPDFutility);
            pdfRendererBasicFragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, pdfRendererBasicFragment, "PdfRendererBasicFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("PdfRendererBasicFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The step-1 data object is handed to step 2 as a Serializable under the key "data". It is
     * written into the fragment's arguments and reproduced when the fragment is recreated.
     */
    @Override
    public void onPrelogin_Paybill_step2_fragment_selected(Dataset_prelogin_paybill_step1 data) {
        try {
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            Prelogin_Paybill_step2 prelogin_paybill_step2_fragment = new Prelogin_Paybill_step2();
            prelogin_paybill_step2_fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, prelogin_paybill_step2_fragment, "Prelogin_Paybill_step2");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Prelogin_Paybill_step2");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Tag and back-stack name are both "billingHistory_All_Fragment". onBackPressed and
     * onActivityResult depend on that exact spelling.
     */
    @Override
    public void onPaybill_history_selected(int position) {
        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_History), languageCode));
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new BillingHistory_All_Fragment(), "billingHistory_All_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("billingHistory_All_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the stored-payment-method list for choosing how to pay. It hides the keyboard first so
     * it does not stay over the new screen.
     */
    @Override
    public void onBilling_payment_selected(int position, String defaultpayid, String defaultpaytype, Boolean Bank, Boolean Card) {

        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
             /*Hide the key board*/
            Constant.keyboardhide(Billing_Screen.this);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DEFAULT_PAY_ID", defaultpayid);
            bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
            bundle.putBoolean("Bank", Bank);
            bundle.putBoolean("Card", Card);
            // "Billing" and "showPasswordDialog" are always true from this activity. The receiving
            // fragment sees the same flags from this path and from onBillingPrePaymentSelected.
            bundle.putBoolean("Billing", true);
            bundle.putBoolean("showPasswordDialog",true);
            System.out.println("DEFAULT_PAY_ID>>>>>>" + defaultpayid);
            System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + defaultpaytype);
            MyAccount_Payment_creditandcard_details_Fragment myaccount_payment_fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            myaccount_payment_fragment.setArguments(bundle);
            // No tag is given, so onBackPressed does not match this screen and falls through to a
            // plain popBackStack.
            transaction.replace(R.id.li_fragmentlayout, myaccount_payment_fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header comes from the literal label key "ML_Payment_add_payment_method" rather than a
     * string resource. The Bank and Card flags are passed through unchanged.
     */
    @Override
    public void onnewpmentmethod(int position, Boolean Bank, Boolean Card) {
        try {
            tv_modulename.setText(DBNew.getLabelText("ML_Payment_add_payment_method", languageCode));
            Constant.keyboardhide(Billing_Screen.this);
            MyAccount_Add_Payment_Method_Fragment fragment = new MyAccount_Add_Payment_Method_Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("Bank", Bank);
            bundle.putBoolean("Card", Card);
            fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, "MyAccount_Add_Payment_Method_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A selection on the payment-method list restores the Billing header, then reuses
     * onBackPressed. Since the untagged list screen is visible, this pops back to the screen that
     * opened it.
     */
    @Override
    public void billing_onpaymengt_creditandbank_radiobutton_selected(int selectedpaymentid, String status) {

        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            onBackPressed();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets the header from a comma-separated label and opens the update screen for one card or
     * bank entry. The two try blocks are independent, so a label failure still lets the screen
     * open.
     */
    @Override
    public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {
         /*Hide the key board*/
        Constant.keyboardhide(Billing_Screen.this);

        try {
            String valueBothC_B = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
            // For a label of the form "X,Y", valueC is X and valueB is Y. ID "1" shows X and any
            // other ID shows Y. Without a comma the header keeps its previous text.
            if (!valueBothC_B.equalsIgnoreCase("") && valueBothC_B.contains(",")) {
                String[] valueBC_B = valueBothC_B.split(",");
                String valueC = valueBC_B[0];
                String valueB = valueBC_B[1];
                if (ID.equalsIgnoreCase("1")) {
                    tv_modulename.setText(valueC);
                } else {
                    tv_modulename.setText(valueB);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ID and bankIDorcardID go into the arguments unchanged under the same names, and the tag
        // "paymentinfo_update_fragment" lets onupdate_cardorbank find this screen later.
        try {

            System.out.println("id value" + ID);
            System.out.println("bankIDorcardID................." + bankIDorcardID);
            Bundle bundleobj = new Bundle();
            bundleobj.putString("ID", ID);
            bundleobj.putString("bankIDorcardID", bankIDorcardID);
            transaction = manager.beginTransaction();
            MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_update_fragment = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
            paymentinfo_update_fragment.setArguments(bundleobj);
            transaction.replace(R.id.li_fragmentlayout, paymentinfo_update_fragment, "paymentinfo_update_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("paymentinfo_update_fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a card or bank has been saved. It restores the Billing header and unwinds two
     * screens when the update or add-new screen is held by the manager.
     */
    @Override
    public void onupdate_cardorbank() {
        try {
             /*Hide the key board*/
            Constant.keyboardhide(Billing_Screen.this);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
                    MyAccount_PaymentInfo_Update_CardorBank_Fragment paymentinfo_update_fragment = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager().findFragmentByTag("paymentinfo_update_fragment");
            MyAccount_Addnewpaymentmethod_creditcard_Fragment myAccount_addnewpaymentmethod_creditcard_fragment = (MyAccount_Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager().findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");

            // The lookup is by tag and does not check visibility. Two pops remove the edit screen
            // and the screen that opened it, returning the user two entries back.
            if (paymentinfo_update_fragment != null || myAccount_addnewpaymentmethod_creditcard_fragment != null) {
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the recurring-payment choices to the payment details screen, with the date stored
     * under the key "recurringdate" rather than the parameter's name.
     */
    @Override
    public void onCard_selected(Boolean card, Boolean bank, String recurringbilldate, Boolean authorizestate) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("card", card);
            bundle.putBoolean("bank", bank);
            bundle.putBoolean("authorizestate", authorizestate);
            bundle.putString("recurringdate", recurringbilldate);
            transaction = manager.beginTransaction();
            Billing_RecurringBill_Payment_details_Fragment payment_details_fragment = new Billing_RecurringBill_Payment_details_Fragment();
            payment_details_fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, payment_details_fragment, "Billing_RecurringBill_Payment_details_Fragment");
            transaction.addToBackStack("Billing_RecurringBill_Payment_details_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Opens the bank details form for recurring billing with no arguments. Its result returns
     * through onBilling_Bankdetail_selected.
     */
    @Override
    public void onBankMethod_selected() {
        try {
            transaction = manager.beginTransaction();
            Billing_Recurringbill_BankDetails_Fragment accouthodlder_fragment = new Billing_Recurringbill_BankDetails_Fragment();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, accouthodlder_fragment, "Billing_Recurringbill_BankDetails_Fragment");
            transaction.addToBackStack("Billing_Recurringbill_BankDetails_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The four bank fields reach the recurring bill screen under upper-case keys, and that
     * fragment must read them by the same names. The confromaccount parameter is stored under
     * "BANKNAME".
     */
    @Override
    public void onBilling_Bankdetail_selected(String holdername, String routingnumber, String confromaccount, String accountnumber) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACCOUNTHOLDERNAME", holdername);
            bundle.putString("ROUTINGNUMBER", routingnumber);
            bundle.putString("BANKNAME", confromaccount);
            bundle.putString("BANKACCOUTNUMBER", accountnumber);
            transaction = manager.beginTransaction();
            Billing_RecurringBill_Fragment billing_recurring__fragment = new Billing_RecurringBill_Fragment();
            billing_recurring__fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, billing_recurring__fragment, "Billing_RecurringBill_Fragment");
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pushes a recurring bill screen with no arguments. This overload is used by the selection
     * screen and by the "auto pay" voice command.
     */
    @Override
    public void onRecurringbill_selected() {

        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_RecurringBill_Fragment(), "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the screen for an existing auto-pay enrolment, carrying the enrolment list as a
     * Parcelable array list together with the card and bank flags. There is no try block here, so
     * exceptions propagate to the caller.
     */
    @Override
    public void enrolledInAutoPay(boolean card, boolean bank, ArrayList<Recurring_Bankdetail_dataset> recurringlist) {

        BillingRecurringBillEnrolledFragment billingRecurringBillEnrolledFragment = new BillingRecurringBillEnrolledFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("recurringlist", recurringlist);
        bundle.putBoolean("card", card);
        bundle.putBoolean("bank", bank);
        billingRecurringBillEnrolledFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, billingRecurringBillEnrolledFragment, "BillingRecurringBillEnrolledFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // No back-stack entry is added. onBackPressed handles this screen by tag and restarts the
        // activity, rather than relying on a pop.
        transaction.commit();

    }


    /**
     * Reopens the recurring bill screen pre-filled from an existing payment method. The type and
     * account number are stored as "cardnumber" and "payid".
     */
    @Override
    public void onRecurringbill_selected(String type, String accountnumber, Boolean card, Boolean bank, String recurringbilldate, Boolean authorizestate) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("cardnumber", type);
            bundle.putString("payid", accountnumber);
            bundle.putBoolean("bank", card);
            bundle.putBoolean("card", bank);
            bundle.putBoolean("authorizestate", authorizestate);
            bundle.putString("recurringdate", recurringbilldate);
            Billing_RecurringBill_Fragment billing_recurringbill_fragment = new Billing_RecurringBill_Fragment();
            billing_recurringbill_fragment.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, billing_recurringbill_fragment, "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's Bundle becomes the filter screen's arguments unchanged. Back from that screen
     * leads to onPaybill_history_selected, which builds a fresh history fragment.
     */
    @Override
    public void onBillinghistoryFilter_selected(Bundle bundle) {
        try {

            transaction = manager.beginTransaction();
            BillingHistory_Filter_Fragment billinghistory_filter_fragment = new BillingHistory_Filter_Fragment();
            billinghistory_filter_fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, billinghistory_filter_fragment, "billingHistory_Filter_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("billingHistory_Filter_Fragment");
            transaction.commit();
        } catch (Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Cancelling a scheduled payment simply removes the current back-stack entry.
     */
    @Override
    public void onPaybill_schedulepayment_cancel_selected(int position) {

        try {

        getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Chooses the pay-bill flow according to globalvariables.PAYMENTCONFIG. A value of 0 opens the
     * prepayment screen; any other value opens step 1 of the scheduled pay-bill flow.
     */
    @Override
    public void onPaybill_Utility_Button_selected() {
        try {
            // Each branch has its own try, so a failure building one fragment is printed without
            // affecting the outer handler.
            if (globalvariables.PAYMENTCONFIG==0)
            {
                try {

                    transaction = manager.beginTransaction();
                    BillingUtilityPrePaymentFragment billingUtilityPrePaymentFragment = new BillingUtilityPrePaymentFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, billingUtilityPrePaymentFragment, "BillingUtilityPrePaymentFragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("BillingUtilityPrePaymentFragment");
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                try {

                    transaction = manager.beginTransaction();
                    Billing_UtilityBillPayBillFragment_step1 utilityBillScheduleFragment1 = new Billing_UtilityBillPayBillFragment_step1();
                    transaction = manager.beginTransaction();
                    // Its tag "UtilityBillScheduleFragment1" is distinct from step 2's tag. Step 2
                    // reuses this string only as its back-stack name.
                    transaction.replace(R.id.li_fragmentlayout, utilityBillScheduleFragment1, "UtilityBillScheduleFragment1");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("UtilityBillScheduleFragment1");
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the prepayment screen by popping it when it is held by the manager. Otherwise it
     * opens the utility bill screen, as onPaybill_utlitybill_selected does.
     */
    @Override
    public void onUtilityPrePayment(int position) {
        try {
            BillingUtilityPrePaymentFragment billingUtilityPrePaymentFragment = (BillingUtilityPrePaymentFragment)
                    getSupportFragmentManager().findFragmentByTag("BillingUtilityPrePaymentFragment");
            if (billingUtilityPrePaymentFragment != null) {
                getSupportFragmentManager().popBackStack();
            } else {
                transaction = manager.beginTransaction();
                transaction.replace(R.id.li_fragmentlayout, new Billing_UtilityBillFragment(), "Utility_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Billing_UtilityBillFragment");
                transaction.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the same payment-method list screen, with the same arguments, as
     * onBilling_payment_selected, for the prepayment flow.
     */
    @Override
    public void onBillingPrePaymentSelected(int position, String defaultpayid, String defaultpaytype, Boolean Bank, Boolean Card) {
        try {
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
             /*Hide the key board*/
            Constant.keyboardhide(Billing_Screen.this);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("DEFAULT_PAY_ID", defaultpayid);
            bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
            bundle.putBoolean("Bank", Bank);
            bundle.putBoolean("Card", Card);
            bundle.putBoolean("Billing", true);
            bundle.putBoolean("showPasswordDialog",true);
            System.out.println("DEFAULT_PAY_ID>>>>>>" + defaultpayid);
            System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + defaultpaytype);
            MyAccount_Payment_creditandcard_details_Fragment myaccount_payment_fragment = new MyAccount_Payment_creditandcard_details_Fragment();
            myaccount_payment_fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, myaccount_payment_fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to step 2 of the pay-bill flow, carrying the authorised amount as a string and the
     * chosen list position under "SELECTEDPOSITION".
     */
    @Override
    public void onUtility_step2(String Amount_Authorised,int selected_position) {
        try {
            System.out.println("On miidle Layout Fragment>>>>>>>");
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("Amount_Authorised", Amount_Authorised);
            bundle.putInt("SELECTEDPOSITION", selected_position);
            Billing_UtilityBillPayBillFragment_step2 billing_utilityBillScheduleFragment_step2 = new Billing_UtilityBillPayBillFragment_step2();
            System.out.println("Bundle for step 2 payment : " + bundle);
            billing_utilityBillScheduleFragment_step2.setArguments(bundle);
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, billing_utilityBillScheduleFragment_step2, "Billing_UtilityBillPayBillFragment_step2");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack name matches step 1's entry. onPaybill_utlitybill_selected pops two
            // entries when it finds step 2 by its tag.
            transaction.addToBackStack("UtilityBillScheduleFragment1");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header for "Card" or "Bank" (case-insensitive), and any other value leaves the
     * header unchanged. The value is also passed on as "ModeSelected". A null cardtype throws
     * inside the try, so no screen opens.
     */
    @Override
    public void onCreditDebit_Card_option_selected(String cardtype) {
        try {
            if (!cardtype.equalsIgnoreCase("") && cardtype.equalsIgnoreCase("Card")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddCard_AddCard), languageCode));
            } else if (!cardtype.equalsIgnoreCase("") && cardtype.equalsIgnoreCase("Bank")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_AddBankAcc_AddBankAccount), languageCode));
            }
             /*Hide the key board*/
            Constant.keyboardhide(Billing_Screen.this);

            Bundle bundleobj = new Bundle();
            bundleobj.putString("ModeSelected", cardtype);
            transaction = manager.beginTransaction();
            MyAccount_Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
            addnewpaymentmethod_creditcard_fragment.setArguments(bundleobj);

            // This tag is one of the two that onupdate_cardorbank looks for before popping two
            // entries.
            transaction.replace(R.id.li_fragmentlayout, addnewpaymentmethod_creditcard_fragment, "MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows the rate info popup as a dialog through show(transaction, "popup_dialog") with the
     * icon value under "icon value". Nothing replaces the container and no back-stack entry is
     * added here.
     */
    @Override
    public void onRateInfoClick(String value) {

        try {
            transaction = manager.beginTransaction();
            Billing_Popup_Fragment billing_popup_fragment = new Billing_Popup_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("icon value", value);
            billing_popup_fragment.setArguments(bundle);
            billing_popup_fragment.show(transaction, "popup_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After unenrolling, a fresh recurring bill screen with no arguments is pushed, so the user
     * can enrol again.
     */
    @Override
    public void onUneroll() {
        try {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Billing_RecurringBill_Fragment(), "Billing_RecurringBill_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_RecurringBill_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles speech results: takes the top recognized phrase and runs the action that phrase maps
     * to on whichever tagged screen is visible. Unhandled phrases go to commonspeech.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK and a non-null Intent is treated as a voice result.
        // Anything else is ignored after the superclass call.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            // All candidate screens are looked up by tag once. The first visible one in the order
            // below decides how the phrase is read.
            Billing_Selection_Screen_Fragment billing_selection_screen_fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_Selection_Screen_Fragment");
            Billing_UtilityBillFragment billing_utilityBillFragment = (Billing_UtilityBillFragment) getSupportFragmentManager().findFragmentByTag("Utility_Fragment");
            BillingHistory_All_Fragment billingHistory_all_fragment = (BillingHistory_All_Fragment) getSupportFragmentManager().findFragmentByTag("billingHistory_All_Fragment");
            Budgetmybill_MonthlyGoalFragment budgetmybill_monthlyGoalFragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_monthly_fragment");
            Billing_RecurringBill_Fragment billing_recurringbill_fragment = (Billing_RecurringBill_Fragment) getSupportFragmentManager().findFragmentByTag("Billing_RecurringBill_Fragment");

            ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // RecognizerIntent.EXTRA_RESULTS lists the candidate phrases ranked best first. Only
            // the first is used, lower-cased so the contains() checks are case-insensitive.
            String command = text.get(0).toLowerCase();

            String Metertype = sharedpref.loadPreferences(Constant.meterType);
            // The meter types allowed by preferences and the Power and Water feature flags decide
            // whether the "E" and "W" tabs may be voice-selected on the utility screen.
            List<String> metertypeList = globalvariables.computeMeterType(Metertype, DBNew.getFeatureShowStatus("Power"),
                    DBNew.getFeatureShowStatus("Water"));
            try {


                // On the selection screen, utility and history need only their feature flags.
                // Budget, auto pay, level pay and rate analysis also require PAYMENTCONFIG == 1,
                // and with any other value those phrases fall through to the later checks.
                if (billing_selection_screen_fragment != null && billing_selection_screen_fragment.isVisible()) {
                    if (command.contains("utility") && DBNew.getFeatureShowStatus("Billing.UtilityBill")) {
                        onPaybill_utlitybill_selected(0);
                    } else if (command.contains("payment history") && DBNew.getFeatureShowStatus("Billing.History")) {
                        onPaybill_history_selected(0);
                    } else if (command.contains("budget") && DBNew.getFeatureShowStatus("Billing.BudgetMyBill")
                            && globalvariables.PAYMENTCONFIG == 1) {
                        onPaybill_Budgetmybill_selected(0);
                    } else if (command.contains("auto pay") && DBNew.getFeatureShowStatus("Billing.Billing_RecurringBill_Fragment")
                            && globalvariables.PAYMENTCONFIG == 1) {
                        onRecurringbill_selected();
                    } else if (command.contains("level pay") && globalvariables.PAYMENTCONFIG == 1) {
                        onPaybill_levelPayment_selected(0);
                    } else if (command.contains("rate analysis") && globalvariables.PAYMENTCONFIG == 1) {
                        onPaybill_rateAnalysis_selected(0);
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(command);
                    }

                } else if (billing_utilityBillFragment != null && billing_utilityBillFragment.isVisible()) {
                    // Checks are substring matches in a fixed order, and the first match wins.
                    // "show all water" clicks the all tab, because "all" is tested before "water".
                    // Each performClick runs that fragment's own listener, as a tap would.
                    if (command.contains("power") && metertypeList.contains("E")) {
                        billing_utilityBillFragment.li_power_tab.performClick();
                    } else if (command.contains("all")) {
                        billing_utilityBillFragment.li_all_tab.performClick();
                    } else if (command.contains("water") && metertypeList.contains("W")) {
                        billing_utilityBillFragment.li_water_tab.performClick();
                    } else if (command.contains("gas") && DBNew.getFeatureShowStatus("Gas")) {
                        billing_utilityBillFragment.li_gas_tab.performClick();
                    } else if (command.contains("solid waste") && DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) {
                        billing_utilityBillFragment.li_solid_waste_tab.performClick();
                    } else if (command.contains("view bill") && DBNew.getFeatureShowStatus("Billing.ViewBill")) {
                        billing_utilityBillFragment.rel_pdfview.performClick();
                    } else if (command.contains("pay bill") && DBNew.getFeatureShowStatus("Billing.PayBill")) {
                        billing_utilityBillFragment.bt_paybill.performClick();
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(command);
                    }
                } else if (billingHistory_all_fragment != null && billingHistory_all_fragment.isVisible()) {
                    // Again order decides. "show all payments" matches "all" before "payment",
                    // while "billing history" contains neither "all" nor "payment" and selects the
                    // billing tab.
                    if (command.contains("all")) {
                        billingHistory_all_fragment.ll_all.performClick();
                    } else if (command.contains("billing")) {
                        billingHistory_all_fragment.ll_billing.performClick();
                    } else if (command.contains("payment")) {
                        billingHistory_all_fragment.ll_payment.performClick();
                    } else if (command.contains("filter")) {
                        billingHistory_all_fragment.tv_editmode.performClick();
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(command);
                    }
                } else if (budgetmybill_monthlyGoalFragment != null && budgetmybill_monthlyGoalFragment.isVisible()) {
                    // "done" clicks the budget screen's edit-mode view, so the phrase triggers
                    // whatever that header action does on that screen.
                    if (command.contains("done")) {
                        budgetmybill_monthlyGoalFragment.tv_editmode.performClick();
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(command);
                    }
                } else if (billing_recurringbill_fragment != null && billing_recurringbill_fragment.isVisible()) {
                    // "save" is checked first, so a phrase such as "save card" saves rather than
                    // switching to the card option.
                    if (command.contains("save")) {
                        billing_recurringbill_fragment.bt_saveall.performClick();
                    } else if (command.contains("card")) {
                        billing_recurringbill_fragment.li_recurringcredit.performClick();
                    } else if (command.contains("bank")) {
                        billing_recurringbill_fragment.li_recurringbank.performClick();
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(command);
                    }
                } else if (command.contains("back")) {
                    // When no known screen is visible, only "back" is recognized here, and every
                    // other phrase goes to commonspeech.
                    onBackPressed();
                } else {
                    commonspeech(command);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets a fragment set the header title and show or hide tv_editmode. false uses GONE, so the
     * hidden view also gives up its layout space.
     */
    public void setHeaderValues(boolean visibility, String headerText) {
        if (visibility == true) {
            tv_editmode.setVisibility(View.VISIBLE);
        } else {
            tv_editmode.setVisibility(View.GONE);
        }
        tv_modulename.setText(headerText);
    }
}
