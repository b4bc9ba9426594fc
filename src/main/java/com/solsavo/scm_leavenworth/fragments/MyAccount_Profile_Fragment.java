/*
 * Shows and edits the signed-in customer's profile. The profile covers name, service account,
 * phones, emails, two security questions with answers, property and mailing addresses, and a
 * masked default payment method. onCreateView binds views, hides toolbar controls owned by the
 * host activity, wires click handlers and starts loadmyaccounttask. That task fetches records into
 * the static Arrayaccount and fills the form from the record whose account number equals the
 * stored default. Submit runs ordered field checks, then sendprofiletask posts the edits and, on
 * success, reloads through loadmyaccounttask. The security-question pickers depend on QuestionMap
 * and securityquestion_datasets, which are only filled by a load.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.MyAccountHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.MyAccountdataset;
import com.solsavo.scm_leavenworth.dataset.Securityquestion_dataset;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class MyAccount_Profile_Fragment extends Fragment {
    /**
     * Static, so it is shared by every instance of this fragment. loadmyaccounttask replaces the
     * list reference, and SecurityQuesdialog and sendprofiletask read element 0 of it.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
    public static boolean IsPaymentInfo = true;
    public TextView tv_editmode;
    public TextView tv_modulename;
    TextView tv_custname, tv_customernumber_detail, tv_properties_details, tv_communication_properties_details,
            tv_cardandbankname_details, tv_cardandbanknumber_details, tv_cardexpiraydate_details, tv_actno_details,
            tv_disclaimer;
    Button bt_submit;
    TextView btn_Plus;
    TextView iv_searchicon;
    TextView tv_cardandbanknumber_details_label;
    TextView tv_cardexpiraydate_details_label;
    EditText et_alternativephone, et_email, et_alternate_email, et_primary_phone, et_security_ans1, et_security_ans2;
    String[] securityquestion1_items;
    String[] securityquestion2_items;
    TextView tv_security_question_1, tv_security_question_2;
    RelativeLayout rel_security_question_1, rel_security_question_2;
    RelativeLayout cv_paymentinfo, cv_mailing_address;
    SharedprefStorage sharedpref;
    /**
     * Passed unchanged to onMyaccount_payment_selected. Nothing in this class reassigns either
     * flag, so both stay true here.
     */
    Boolean card = true, bank = true;
    LinearLayout ll_payment;
    LinearLayout ll_properties, paymentlayout;
    TextView iv_propertiesarrow, iv_paymentinfoarrow, iv_securityarrow2, iv_securityarrow, tv_properties;
    DBHelper DBNew = null;
    /**
     * Set in onAttach to the host activity. Every navigation out of this screen goes through it.
     */
    Myaccount_profilefragment_Listener mCallback;
    String languageCode = "";
    String accountnumber = "";
    GlobalAccess globalvariables;
    Boolean changeQuestion1 = false, changeQuestion2 = false;
    /**
     * Maps question id to question text. getKey does the reverse lookup from displayed text back
     * to an id, which is how a picked question becomes QuestionId or QuestionId2.
     */
    BidirectionalMap<String, String> QuestionMap = new BidirectionalMap<String, String>();
    /**
     * Catalogue of selectable questions. After a load it refers to the same list object as
     * MyAccountHandler.securityarray.
     */
    ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();
    /**
     * Ids sent to saveprofile for the two slots. They start from the loaded record and change only
     * when a picker's OK applies a new question.
     */
    String QuestionId = "", QuestionId2 = "";
    /**
     * Holds the text tapped in the single-choice list until OK applies it. It is reset to "" after
     * a successful apply.
     */
    String selectedSecurityQuestion = "";
    String Default_Payment_Type = "", Default_Pay_Id = "";
    StringBuilder sb = new StringBuilder();
    int contactkeyDel = 0;
    /**
     * One progress dialog is shared by both tasks. Each onPreExecute reuses it while it is still
     * showing instead of stacking a second one.
     */
    private ProgressDialog progressdialog;
    String backstackEntry = "";

    /**
     * Returns s with the character at pos removed. When max is not greater than pos, everything
     * after pos is dropped as well. Example: removeCharAt("555-1234", 3, 7) gives "555" + "1234" =
     * "5551234", while removeCharAt("abcd", 2, 2) gives "ab". An out-of-range pos makes substring
     * throw, and the catch then returns s unchanged.
     */
    public static String removeCharAt(String s, int pos, int max) {
        try {
            return s.substring(0, pos) + (max > pos ? s.substring(pos + 1) : "");

        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * Contract the hosting activity must implement. onAttach enforces it with a cast.
     */
    public interface Myaccount_profilefragment_Listener {
        void onMyaccount_marketingpref_selected();

        /**
         * status is "properties" from the property row and "mailing" from the mailing-address
         * card.
         */
        void onMyaccount_properties_selected(String accountnumber, String status);

        /**
         * The two ids come from the GlobalAccess statics that loadmyaccounttask sets, so they
         * reflect the last successful load.
         */
        void onMyaccount_payment_selected(String pay_id, String default_payment_id, Boolean bank, Boolean card, String backstackEntry);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the listener fails fast here, with a message naming
            // the offending context.
            mCallback = (Myaccount_profilefragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Myaccount_profilefragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        try {
            // The application object is cast to GlobalAccess, which supplies the network checks,
            // phone formatting and default-payment statics used below.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // languageCode selects the language for every DBNew.getLabelText and
            // getErrorMessageText lookup in this class.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            tv_custname = (TextView) view.findViewById(R.id.tv_custname);
            tv_customernumber_detail = (TextView) view.findViewById(R.id.tv_customernumber_detail);
            tv_properties_details = (TextView) view.findViewById(R.id.tv_properties_details);
            tv_communication_properties_details = (TextView) view
                    .findViewById(R.id.tv_communication_properties_details);
            tv_cardandbankname_details = (TextView) view.findViewById(R.id.tv_cardandbankname_details);
            tv_cardandbanknumber_details = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details);
            tv_cardexpiraydate_details = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details);
            tv_actno_details = (TextView) view.findViewById(R.id.tv_actno_details);

            tv_security_question_1 = (TextView) view.findViewById(R.id.tv_security_question_1);
            tv_security_question_2 = (TextView) view.findViewById(R.id.tv_security_question_2);
            tv_properties = (TextView) view.findViewById(R.id.tv_properties);

            tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);

            // The disclaimer is shown only when the feature flag is on. Its label prefix is
            // wrapped in an HTML font tag so it renders red, followed by the localized disclaimer
            // body.
            if (DBNew.getFeatureShowStatus("MyAccount.Profile.Disclaimer")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
                tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
                        + DBNew.getLabelText(getString(R.string.Common_Disclaimer), languageCode) + ":</font> "
                        + DBNew.getLabelText("ML_MyAccount_Profile_Disclaimer", languageCode)));
            }
            // These views belong to the activity layout, not this fragment's view. The fragment
            // sets the module title and hides the edit, plus and search controls while it is
            // shown.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            btn_Plus.setVisibility(View.GONE);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            tv_cardandbanknumber_details_label = (TextView) view
                    .findViewById(R.id.tv_cardandbanknumber_details_label);
            tv_cardexpiraydate_details_label = (TextView) view
                    .findViewById(R.id.tv_cardexpiraydate_details_label);
            et_alternativephone = (EditText) view.findViewById(R.id.et_alternativephone);

            et_email = (EditText) view.findViewById(R.id.et_email);

            et_alternate_email = (EditText) view.findViewById(R.id.et_alternate_email);
            et_primary_phone = (EditText) view.findViewById(R.id.et_primary_phone);
            et_security_ans1 = (EditText) view.findViewById(R.id.et_security_ans1);
            et_security_ans2 = (EditText) view.findViewById(R.id.et_security_ans2);

            rel_security_question_1 = (RelativeLayout) view.findViewById(R.id.rel_security_question_1);
            rel_security_question_2 = (RelativeLayout) view.findViewById(R.id.rel_security_question_2);
            cv_paymentinfo = (RelativeLayout) view.findViewById(R.id.cv_paymentinfo);
            cv_mailing_address = (RelativeLayout) view.findViewById(R.id.cv_mailing_address);
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // The default account number decides which loaded record fills the form. It is also
            // sent to the services and to the navigation callbacks.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            iv_propertiesarrow = (TextView) view.findViewById(R.id.iv_propertiesarrow);
            iv_paymentinfoarrow = (TextView) view.findViewById(R.id.iv_paymentinfoarrow);
            iv_securityarrow2 = (TextView) view.findViewById(R.id.iv_securityarrow2);
            iv_securityarrow = (TextView) view.findViewById(R.id.iv_securityarrow);

            ll_properties = (LinearLayout) view.findViewById(R.id.ll_properties);
            ll_payment = (LinearLayout) view.findViewById(R.id.ll_payment);
            paymentlayout = (LinearLayout) view.findViewById(R.id.paymentlayout);

            bt_submit = (Button) view.findViewById(R.id.bt_submit);

            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));

            tv_properties.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode)
                    + "(" + DBNew.getLabelText("ML_MyAccount_span_Default", languageCode) + ")");
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_MyAccount), languageCode));

            // Typeface and a PasswordTransformationMethod are set on both answer fields, so stored
            // answers display masked.
            et_security_ans1.setTypeface(Typeface.DEFAULT);
            et_security_ans1.setTransformationMethod(new PasswordTransformationMethod());
            et_security_ans2.setTypeface(Typeface.DEFAULT);
            et_security_ans2.setTransformationMethod(new PasswordTransformationMethod());
            ll_properties.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback.onMyaccount_properties_selected(accountnumber, "properties");

                }
            });
            // Both question rows open the same dialog. SecurityQuesdialog tells them apart by
            // comparing the clicked view with each row.
            rel_security_question_2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SecurityQuesdialog(v);
                }
            });
            rel_security_question_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SecurityQuesdialog(v);

                }
            });
            // Both phone fields get a PhoneNumberAddHyphenFilter with positions 3 and 6. Submit
            // expects the 12-character form such as 509-555-1234, which is 10 digits once hyphens
            // are removed.
            et_primary_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_primary_phone,
                    getActivity()));
            et_alternativephone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,
                    et_alternativephone, getActivity()));

            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String altphone = et_alternativephone.getText().toString();
                        String primaryphone = et_primary_phone.getText().toString();
                        if (altphone.contains("-")) {
                            altphone.replace("-", "");
                        }
                        if (primaryphone.contains("-")) {
                            // This hyphen-free copy is what the 10-digit length check and the
                            // digits-only check below inspect.
                            primaryphone = primaryphone.replace("-", "");
                        }
                        Boolean isvalidemail = validateEmail(et_email.getText().toString());
                        // i counts blank required fields. When two or more are blank, one generic
                        // message is shown and the method returns; with exactly one blank, the
                        // specific message further down names it.
                        int i = 0;
                        if (et_primary_phone.getText().toString().equalsIgnoreCase("")) {
                            i = i + 1;
                        }
                        if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
                            i = i + 1;
                        }
                        if (et_security_ans1.getText().toString().trim().equalsIgnoreCase("")) {
                            i = i + 1;
                        }
                        if (et_security_ans2.getText().toString().trim().equalsIgnoreCase("")) {
                            i = i + 1;
                        }
                        if (tv_security_question_1.getText().toString().trim().equalsIgnoreCase("")) {
                            i = i + 1;
                        }
                        if (tv_security_question_2.getText().toString().trim().equalsIgnoreCase("")) {
                            i = i + 1;
                        }
                        if (i > 1) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),
                                            languageCode));
                            return;
                        }
                        // Stays null while the alternate email is blank. The final branch tests
                        // blankness first with a short-circuit ||, so the Boolean is only unboxed
                        // when it holds a value.
                        Boolean has_altemail = null;
                        if (et_alternate_email.getText().toString().equalsIgnoreCase("")) {
                            has_altemail = null;
                        } else {
                            has_altemail = validateEmail(et_alternate_email.getText().toString());
                        }

                        // The first failing check in this chain decides the single alert shown.
                        // Order is primary phone, email, answer 1, question 1, answer 2, question
                        // 2, then format checks, so reordering changes which message a user sees
                        // first.
                        if (et_primary_phone.getText().toString().equalsIgnoreCase("")) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        } else if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(
                                    getString(R.string.Reg_BlankEmail), languageCode));
                        } else if (et_security_ans1.getText().toString().equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(
                                    getString(R.string.Reg_BlankSecAns), languageCode));
                        } else if (tv_security_question_1.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(
                                    getString(R.string.Reg_BlankSecQues), languageCode));
                        } else if (et_security_ans2.getText().toString().equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(
                                    getString(R.string.Reg_BlankSecAns), languageCode));
                        } else if (tv_security_question_2.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(
                                    getString(R.string.Reg_BlankSecQues), languageCode));
                        } else if (et_primary_phone.getText().toString().equalsIgnoreCase("000-000-0000")) {
                            // The all-zero placeholder number counts as a missing mobile number.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        } else if (et_primary_phone.getText().toString().length() != 12
                                || primaryphone.length() != 10) {
                            // Reached when the displayed number is not 12 characters or its
                            // stripped form is not 10 digits. For example, "509-555-123" is 11
                            // characters and is rejected here, while "509-555-1234" passes both
                            // counts.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        } else if (et_primary_phone.getText().toString().substring(0, 3)
                                .equalsIgnoreCase("000")) {
                            // A number whose first three characters are "000" is rejected even
                            // when its length is correct.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        } else if (!Constant.isdigit(primaryphone)) {
                            // Constant.isdigit checks the stripped number. A value such as
                            // "509-55a-1234" fails here after passing the length checks.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        } else if (!et_alternativephone.getText().toString().equalsIgnoreCase("")
                                && (et_alternativephone.getText().toString().length() != 12 || et_alternativephone
                                .getText().toString().replaceAll("-", "").length() != 10)) {
                            // The alternate phone is optional. Only a non-blank value must meet
                            // the same 12-character and 10-digit rule as the primary number.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_ValidAltNo), languageCode));

                        } else if (!et_alternativephone.getText().toString().equalsIgnoreCase("")
                                && et_alternativephone.getText().toString().substring(0, 3)
                                .equalsIgnoreCase("000")) {
                            // As with the primary number, a leading "000" area code is rejected
                            // for the alternate phone.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Reg_ValidAltNo), languageCode));
                        } else if (!isvalidemail) {
                            // The primary email must match validateEmail. The alternate email is
                            // judged only in the next branch.
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(
                                    getString(R.string.Reg_BlankEmail), languageCode));

                        } else if (et_alternate_email.getText().toString().equalsIgnoreCase("")
                                || has_altemail) {

                            // The keyboard is hidden before the save starts so the progress dialog
                            // is not covered.
                            Constant.keyboardhide(getActivity());

                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // The task receives the activity as its context because
                                // ProgressDialog.show needs a window-backed context.
                                sendprofiletask task = new sendprofiletask();
                                task.applicationContext = getActivity();
                                task.execute();
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            // Reached only when the alternate email is non-blank and failed the
                            // pattern.
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Alternate_EmailID_Invalid),
                                            languageCode));
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // A fresh profile load starts every time the view is created. Without a connection,
            // only the network alert is shown and the form stays empty.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmyaccounttask task = new loadmyaccounttask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            cv_mailing_address.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The mailing card uses the same callback as the property row and differs only
                    // by the "mailing" status.
                    mCallback.onMyaccount_properties_selected(accountnumber, "mailing");

                }
            });

            ll_payment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records that navigation came from this profile screen. The current default
                    // pay ids and the card and bank flags go to the host.
                    backstackEntry = "Profile_Fragment";
                    mCallback.onMyaccount_payment_selected(
                            GlobalAccess.DEFAULT_PAY_ID,
                            GlobalAccess.DEFAULT_PAYMENT_ID, bank, card,
                            backstackEntry);
                }
            });
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    /**
     * Builds a single-choice dialog for whichever question row was tapped, listing every catalogue
     * question except the one held by the other slot. A choice is only staged on tap and is
     * written to the row on OK. Needs a load to have filled securityquestion_datasets and
     * Arrayaccount. With an empty catalogue the size-1 array length is negative, and that
     * exception, like any other here, is caught and printed without a dialog appearing.
     */
    public void SecurityQuesdialog(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode)
                + " "
                + DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode));

        try {

            // Each list leaves out the question already chosen for the other slot
            if (v == rel_security_question_1) {
                securityquestion1_items = new String[(securityquestion_datasets.size() - 1)];
                // Looks up the id of the question shown in slot 2. When that text is not in
                // QuestionMap, the id falls back to getSecurityQuestionId of the first loaded
                // record.
                String sec1 = QuestionMap.getKey(tv_security_question_2.getText().toString());
                if (sec1 == null) {
                    sec1 = Arrayaccount.get(0).getSecurityQuestionId();
                }
                // k counts kept entries, and the array length assumes exactly one catalogue entry
                // matches the excluded id. Example: five questions with the excluded id "3" leave
                // four texts in indexes 0..3, and k ends at 4.
                int k = 0;
                for (int i = 0; i != securityquestion_datasets.size(); i++) {
                    if (!securityquestion_datasets.get(i).getQuestionId().equalsIgnoreCase(sec1)) {
                        securityquestion1_items[k] = securityquestion_datasets.get(i).getQuestion();
                        k++;
                    }
                }
                // Preselects the row whose text equals the slot's current question. -1 leaves
                // nothing checked, which happens when the current text is not in the filtered
                // list.
                int selectedquestion = -1;
                for (int i = 0; i < securityquestion1_items.length; i++) {
                    if (securityquestion1_items[i].toString().equalsIgnoreCase(
                            tv_security_question_1.getText().toString())) {
                        selectedquestion = i;
                        break;
                    }
                }
                builder.setSingleChoiceItems(securityquestion1_items, selectedquestion,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A tap only stages the text. Nothing visible changes until OK.
                                if (securityquestion1_items[which] != null) {
                                    selectedSecurityQuestion = securityquestion1_items[which].toString();
                                }

                            }
                        });
            } else if (v == rel_security_question_2) {
                securityquestion2_items = new String[(securityquestion_datasets.size() - 1)];
                // The mirror of slot 1: excludes the question shown in slot 1. When the text is
                // unknown, it falls back to getSecurityQuestionId2 of the first record.
                String sec = QuestionMap.getKey(tv_security_question_1.getText().toString());
                if (sec == null) {
                    sec = Arrayaccount.get(0).getSecurityQuestionId2();
                }
                int k = 0;
                for (int i = 0; i != securityquestion_datasets.size(); i++) {
                    if (!securityquestion_datasets.get(i).getQuestionId().equalsIgnoreCase(sec)) {
                        securityquestion2_items[k] = securityquestion_datasets.get(i).getQuestion();
                        k++;
                    }
                }
                int selectedquestion = -1;
                for (int i = 0; i < securityquestion2_items.length; i++) {
                    if (securityquestion2_items[i].equalsIgnoreCase(tv_security_question_2.getText()
                            .toString())) {
                        selectedquestion = i;
                        break;
                    }
                }
                builder.setSingleChoiceItems(securityquestion2_items, selectedquestion,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (securityquestion2_items[which] != null) {
                                    selectedSecurityQuestion = securityquestion2_items[which].toString();
                                }

                            }
                        });

            }

            // OK writes the staged question into the tapped row and clears its answer, so a new
            // question is never paired with the old answer. It then resolves the row's id through
            // QuestionMap for the next save.
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                if (v == rel_security_question_1) {

                                    // A non-blank staged choice is applied. Staging is then reset
                                    // so it does not carry into the next dialog.
                                    if ((!selectedSecurityQuestion.equalsIgnoreCase(""))
                                            && (!selectedSecurityQuestion.equalsIgnoreCase(""))) {

                                        tv_security_question_1.setText(selectedSecurityQuestion);
                                        et_security_ans1.setText("");
                                        selectedSecurityQuestion = "";
                                        QuestionId = QuestionMap.getKey(tv_security_question_1.getText()
                                                .toString());

                                    } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
                                        // With nothing staged, OK leaves the question unchanged
                                        // but still clears the answer field.
                                        et_security_ans1.setText("");
                                    } else {
                                        tv_security_question_1.setText("");
                                        et_security_ans1.setText("");
                                        selectedSecurityQuestion = "";
                                    }
                                } else if (v == rel_security_question_2) {
                                    if ((!selectedSecurityQuestion.equalsIgnoreCase(""))
                                            && (!selectedSecurityQuestion.equalsIgnoreCase(""))) {

                                        tv_security_question_2.setText(selectedSecurityQuestion);
                                        et_security_ans2.setText("");
                                        selectedSecurityQuestion = "";
                                        QuestionId2 = QuestionMap.getKey(tv_security_question_2.getText()
                                                .toString());
                                    } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
                                        et_security_ans2.setText("");
                                    } else {
                                        tv_security_question_2.setText("");
                                        et_security_ans2.setText("");
                                        selectedSecurityQuestion = "";
                                    }
                                }
                                // Hides any keyboard that opened while the dialog was up.
                                Constant.keyboardhide(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            // Cancel only dismisses. It does not touch the rows, the answer fields or the staged
            // text.
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder.create();

            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean validateEmail(String email) {

        Pattern pattern = null;
        Matcher matcher = null;

        try {
            String EMAIL_PATTERN = "^[_A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[_A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@"
                    + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*"
                    + "(\\.[A-Za-z]{2,})$";
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matcher.matches();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the soft keyboard whenever the fragment becomes visible again.
        Constant.keyboardhide(getActivity());

    }

    /**
     * Saves the edited profile. onPreExecute snapshots field values on the UI thread,
     * doInBackground calls the service with those copies, and onPostExecute reports the outcome
     * and, on success, reloads the profile.
     */
    private class sendprofiletask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        String email = "";
        String alternate_email = "";
        String primary_phone = "";
        String alternativephone = "";
        String security_ans1 = "";
        String security_ans2 = "";
        String name = "";
        String result;
        String UtilityAccountNumber = "";

        @Override
        protected void onPreExecute() {
            try {
                // Creates a dialog only when none is showing, so a save started while a load
                // dialog is visible shares that dialog.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
                            getString(R.string.Common_Please_Wait), languageCode));
                }
                // The utility account number comes from shared preferences, not from the loaded
                // record.
                UtilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                email = et_email.getText().toString();
                alternate_email = et_alternate_email.getText().toString();
                // Hyphens are stripped so the service receives digits only, for example
                // "509-555-1234" becomes "5095551234".
                primary_phone = et_primary_phone.getText().toString().replace("-", "");
                alternativephone = et_alternativephone.getText().toString().replace("-", "");
                security_ans1 = et_security_ans1.getText().toString();
                security_ans2 = et_security_ans2.getText().toString();
                // The name is taken from element 0 of Arrayaccount. When the list is empty, get
                // throws and the catch prints it, leaving name as "".
                name = Arrayaccount.get(0).getFullName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs on the worker thread. The login token, session code and customer id are
                // read from shared preferences at call time, and the two question ids are the
                // fields current when the task runs.
                result = WebServicesPost.saveprofile(UtilityAccountNumber, accountnumber,
                        sharedpref.loadPreferences(Constant.CUSTID), email, alternate_email, primary_phone,
                        alternativephone, sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"), name, security_ans1, security_ans2,
                        QuestionId, QuestionId2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // result stays null when the service call threw.
            return result;
        }

        @Override
        protected void onPostExecute(String bookList) {
            super.onPostExecute(bookList);
            try {
                // Expects a JSON array whose first object carries Status and Message. Any parse
                // failure, including a null result, goes to the catch, which only closes the
                // progress dialog.
                JSONArray serarry = new JSONArray(bookList);
                String Status = serarry.optJSONObject(0).optString("Status");
                String Message = serarry.optJSONObject(0).optString("Message");
                // Status "1" shows the server message and, when OK is pressed, reloads the profile
                // so the form shows the stored values.
                if (Status.equalsIgnoreCase("1")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    // setCancelable(false) means the dialog can only be closed with OK, so the
                    // reload is always reached through that button.
                    builder.setMessage(Message)
                            .setCancelable(false)
                            .setPositiveButton(
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                                loadmyaccounttask task = new loadmyaccounttask();
                                                task.applicationContext = getActivity();
                                                task.execute();
                                            } else {
                                                globalvariables.Networkalertmessage(getActivity());
                                            }

                                        }
                                    });
                    AlertDialog alert = builder.create();

                    alert.show();
                } else if (Status.equalsIgnoreCase("0")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(Message)
                            .setCancelable(false)
                            .setPositiveButton(
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();

                    alert.show();
                }

            } catch (Exception e) {
                progressdialog.cancel();
            }
        }
    }

    /**
     * Loads the account records. It replaces Arrayaccount, fills every view from the record
     * matching accountnumber, refreshes the question catalogue and the default-payment statics,
     * and shows the masked default card or bank account.
     */
    public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // Same reuse rule as in sendprofiletask: a new dialog is made only when none is
                // showing.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
                            getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The list is cleared before the call. If the service throws, Arrayaccount stays
                // empty and onPostExecute shows the service-unavailable alert.
                if (!Arrayaccount.isEmpty()) {
                    Arrayaccount.clear();
                }
                Arrayaccount = WebServicesPost.loadmyaccount(accountnumber,
                        sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is constant. onPostExecute decides success from the size of
            // Arrayaccount instead.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is closed first, so it does not stay up if a later step
                // throws.
                progressdialog.cancel();
                if (Arrayaccount.size() > 0) {

                    // Only a record whose account number equals accountnumber (case-insensitive)
                    // fills the views. If none matches, the form keeps its previous contents and
                    // no alert appears.
                    for (int i = 0; i < Arrayaccount.size(); i++) {
                        if (Arrayaccount.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                            // The mobile phone and email are written to shared preferences under
                            // "mobilephone" and "EMAIL_ID" as well as being shown.
                            sharedpref.savePreferences("mobilephone", Arrayaccount.get(i).getMobilePhone());
                            tv_custname.setText(Arrayaccount.get(i).getFullName());

                            tv_customernumber_detail.setText(Arrayaccount.get(i).getUtilityAccountNumber());

                            // Phones pass through utilityFormatPhoneNumber before display. Submit
                            // later requires the 12-character hyphenated form.
                            et_primary_phone.setText(globalvariables.utilityFormatPhoneNumber(Arrayaccount
                                    .get(i).getMobilePhone()));

                            et_alternativephone.setText(globalvariables.utilityFormatPhoneNumber(Arrayaccount
                                    .get(i).getHomePhone()));

                            et_email.setText(Arrayaccount.get(i).getEmailID());
                            sharedpref.savePreferences("EMAIL_ID", Arrayaccount.get(i).getEmailID());
                            et_alternate_email.setText(Arrayaccount.get(i).getAlternateEmailID());

                            tv_properties_details.setText(Arrayaccount.get(i).getProperties());
                            tv_communication_properties_details.setText(Arrayaccount.get(i)
                                    .getCommunicationAddress());
                            tv_actno_details.setText(DBNew.getLabelText(
                                    getString(R.string.MyAccount_Profile_ServiceAccount), languageCode)
                                    + " # "
                                    + accountnumber);
                            // Stored in GlobalAccess statics, which the payment row's click
                            // handler reads when navigating.
                            GlobalAccess.DEFAULT_PAYMENT_ID = Arrayaccount.get(i).getDefaultPayType();
                            GlobalAccess.DEFAULT_PAY_ID = Arrayaccount.get(i).getDefaultPayId();
                            et_security_ans1.setText(Arrayaccount.get(i).getHintsAns());
                            et_security_ans2.setText(Arrayaccount.get(i).getHintsAns2());

                            tv_security_question_1.setText(Arrayaccount.get(i).getSecurityQuestion());
                            tv_security_question_2.setText(Arrayaccount.get(i).getSecurityQuestion2());
                            // Each load resets both ids to the saved ones, discarding any picker
                            // choice that was not submitted.
                            QuestionId = Arrayaccount.get(i).getSecurityQuestionId();
                            QuestionId2 = Arrayaccount.get(i).getSecurityQuestionId2();
                            // The catalogue is refreshed only when MyAccountHandler.securityarray
                            // is non-empty. Each id and text pair is put into QuestionMap so
                            // getKey can turn displayed text back into an id.
                            if (MyAccountHandler.securityarray.size() > 0) {
                                securityquestion_datasets = MyAccountHandler.securityarray;

                                // This sizing is temporary, because SecurityQuesdialog rebuilds
                                // the array before showing it.
                                securityquestion1_items = new String[MyAccountHandler.securityarray.size()];
                                for (int k = 0; k < MyAccountHandler.securityarray.size(); k++) {

                                    QuestionMap.put(MyAccountHandler.securityarray.get(k).getQuestionId(),
                                            MyAccountHandler.securityarray.get(k).getQuestion());
                                }

                            }

                            // Default pay type "1" shows card details, "2" shows bank details, and
                            // any other value shows the no-default-account label.
                            if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {
                                if (Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase(null)
                                        || Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase("")) {
                                    tv_cardandbankname_details.setText(DBNew.getLabelText(
                                            "ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                    tv_cardandbanknumber_details.setText("");
                                } else {
                                    tv_cardandbankname_details.setText(Arrayaccount.get(i).getCardType());
                                    tv_cardexpiraydate_details.setText(" "
                                            + Arrayaccount.get(i).getExpiryDate());
                                    tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(
                                            "ML_ACCOUNT_Lbl_CardNum", languageCode)
                                            + " ");
                                    tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(
                                            "ML_MyAccount_Lbl_ExpDt", languageCode));
                                    // Keeps at most the last four characters of the card number.
                                    // "4111111111111111" shows as "************1111". A shorter
                                    // value such as "12" is left-padded with zeros to "0012" and
                                    // shown as "************0012".
                                    String cardnumber = Arrayaccount.get(i).getCardnumber()
                                            .substring(
                                                    Math.max(0, Arrayaccount.get(i).getCardnumber().length() - 4));
                                    if (cardnumber.length() == 4) {
                                        tv_cardandbanknumber_details.setText("************" + cardnumber);
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int s = cardnumber.length(); s < 4; s++) {
                                            sb.append("0");
                                        }
                                        sb.append(cardnumber);
                                        tv_cardandbanknumber_details.setText("************" + sb);
                                    }
                                }
                            } else if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("2")) {
                                // A blank routing number means no default bank account is shown.
                                if ((Arrayaccount.get(i).getBankRoutingNumber()
                                        .equalsIgnoreCase(null))
                                        || (Arrayaccount.get(i).getBankRoutingNumber()
                                        .equalsIgnoreCase(""))) {
                                    tv_cardandbankname_details.setText(DBNew.getLabelText(
                                            "ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                    tv_cardandbanknumber_details.setText("");
                                } else {
                                    tv_cardandbankname_details.setText(Arrayaccount.get(i).getBankName());
                                    tv_cardexpiraydate_details.setText(" "
                                            + Arrayaccount.get(i).getBankRoutingNumber());
                                    tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(
                                            "ML_ACCOUNT_lbl_BAnkAccount", languageCode));
                                    tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(
                                            "ML_ACCOUNT_lbl_Routing", languageCode));

                                    // One star is written for every character before the last
                                    // four, then the last four follow. For example "123456789" (9
                                    // characters) gives 5 stars and shows " *****6789". For "12",
                                    // no stars are written and it is zero-padded to " 0012".
                                    if (!(Arrayaccount.get(i).getBankAccount().trim()
                                            .equalsIgnoreCase(""))) {
                                        int length = Arrayaccount.get(i).getBankAccount().length();
                                        String bankVerify = "";
                                        for (int j = 0; j < length - 4; j++) {
                                            bankVerify = bankVerify + "*";
                                        }
                                        String bankAccount = Arrayaccount.get(i).getBankAccount()
                                                .substring(
                                                        Math.max(0, Arrayaccount.get(i).getBankAccount().length() - 4));
                                        if (bankAccount.length() == 4) {
                                            tv_cardandbanknumber_details.setText(" " + bankVerify + bankAccount);
                                        } else {
                                            StringBuilder sb = new StringBuilder();
                                            for (int s = bankAccount.length(); s < 4; s++) {
                                                sb.append("0");
                                            }
                                            sb.append(bankAccount);
                                            tv_cardandbanknumber_details.setText(" " + bankVerify + sb);
                                        }
                                    }
                                }
                            } else {
                                // Reached for any default pay type other than "1" or "2". The
                                // number field is cleared so no old card or bank digits remain.
                                tv_cardandbankname_details.setText(DBNew.getLabelText(
                                        "ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                tv_cardandbanknumber_details.setText("");
                            }
                        }
                    }
                } else {
                    // Shown when the service returned no records, including when the call threw
                    // after the list was cleared.
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
