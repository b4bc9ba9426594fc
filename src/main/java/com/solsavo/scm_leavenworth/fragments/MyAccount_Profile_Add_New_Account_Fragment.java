/*
 * A form for adding another utility account to the signed-in customer's profile. When the view is
 * created, two background tasks fetch the zip code list and the registration rules. The rules
 * decide which optional input rows become visible and set the length limits for the account and
 * meter numbers. On submit, the filled-in fields are checked in a fixed order and the first
 * failure is reported. If every check passes, a third task posts the values and shows the server's
 * message. Zip codes are picked from a single-choice dialog filled from the downloaded list.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.ZipCode_dataset;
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
import org.json.JSONObject;

/**
 * Fields hold the views and the values the tasks read. The mStr strings are filled by the submit
 * handler on the UI thread before SendDataTask starts, and its background thread then reads them.
 */
public class MyAccount_Profile_Add_New_Account_Fragment extends Fragment {
    RelativeLayout cv_creditcard, cv_bankaccount;
    LinearLayout ll_credit, ll_bank_account;
    TextView tv_credit;
    Boolean bank = true, card = true;
    String languageCode;
    EditText et_AccontNumber,
            et_Street_Number,
            et_Primary_Phone,
            et_Email_ID,
            et_Last_4_digits,
            et_Meter_ID,
            et_Driving_License_Number;
    TextView tv_zip_code;
    Button btn_Cancel, btn_Submit;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    Addpaymentmethod_fragment_Listener mCallback;
    DBHelper DBNew = null;
    String[] ziplist_items;
    /**
     * Holds the zip tapped in the picker until OK copies it to tv_zip_code. The submit handler
     * then reloads it from tv_zip_code, so the text view is what gets sent.
     */
    String mStrZipCode = "";
    /**
     * Starts empty and is replaced by GetZiptask's result. A picker opened before that task
     * finishes lists no zip codes.
     */
    ArrayList<ZipCode_dataset> zip_list_datasets = new ArrayList<ZipCode_dataset>();
    BidirectionalMap<String, String> ZipMap = new BidirectionalMap<String, String>();
    RelativeLayout ll_zip;
    /**
     * Optional rows whose starting visibility comes from the layout. GetDynamicRegistrationTask
     * can only make them visible, and the submit checks use isShown so that a hidden row's empty
     * field is not required.
     */
    LinearLayout ll_phone, ll_driving_license, ll_meter_id,
                                ll_ssn, ll_street_number;
    /**
     * Fallback bounds of 8 to 16 characters, used until GetDynamicRegistrationTask overwrites them
     * with server values.
     */
    private int accountNumberMinLength = 8;
    private int accountNumberMaxLength = 16;
    private int meterNumberMinLength = 8;
    private int meterNumberMaxLength = 16;
    private String AccountNumberIsNumeric="";
    // Textviews
    TextView tv_modulename;
    private TextView btn_Plus;
    String mStrAccountNumber, mStrStreetNumber, mStrPrimaryNum,
            mStrEmailID, mStrLast4DigitSSN, mStrMeterID,
            mStrDrivingLicNumber;

    /**
     * Keeps the hosting activity as the listener. An activity that does not implement the
     * interface leaves mCallback null, because the cast failure is caught.
     */
    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        try {

            mCallback = (Addpaymentmethod_fragment_Listener) a;
        } catch (ClassCastException e) {
        }
    }

    public interface Addpaymentmethod_fragment_Listener {
        void onDialogOk(String str);
    }

    public MyAccount_Profile_Add_New_Account_Fragment() {

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile_add_new_account, container, false);
        try {
            // The application object must be a GlobalAccess, otherwise this cast throws and the
            // outer catch skips the rest of the setup.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // The language code is the key for every later label and error lookup in DBNew.
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);



            cv_creditcard = (RelativeLayout) view.findViewById(R.id.cv_creditcard);
            cv_bankaccount = (RelativeLayout) view.findViewById(R.id.cv_bankaccount);
            ll_credit = (LinearLayout) view.findViewById(R.id.ll_credit);
            ll_bank_account = (LinearLayout) view.findViewById(R.id.ll_bank_account);

//------------------Textviews----------------------//

            tv_credit = (TextView) view.findViewById(R.id.tv_credit);
            // The title and plus button belong to the activity layout, not this fragment's view.
            // The plus button is hidden while this form is shown.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            btn_Plus.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_btn_AddAccount", languageCode));

            ll_zip = (RelativeLayout) view.findViewById(R.id.ll_zip);

            et_AccontNumber = (EditText) view.findViewById(R.id.et_AccontNumber);
            et_Street_Number = (EditText) view.findViewById(R.id.et_Street_Number);
            et_Primary_Phone = (EditText) view.findViewById(R.id.et_Primary_Phone);
            et_Email_ID = (EditText) view.findViewById(R.id.et_Email_ID);
            et_Last_4_digits = (EditText) view.findViewById(R.id.et_Last_4_digits);
            et_Meter_ID = (EditText) view.findViewById(R.id.et_Meter_ID);
            et_Driving_License_Number = (EditText) view.findViewById(R.id.et_Driving_License_Number);


            tv_zip_code = (TextView) view.findViewById(R.id.tv_zip_code);
            btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);
            btn_Submit = (Button) view.findViewById(R.id.btn_Submit);

            ll_zip = (RelativeLayout) view.findViewById(R.id.ll_zip);
            ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
            ll_ssn = (LinearLayout) view.findViewById(R.id.ll_ssn);
            ll_driving_license = (LinearLayout) view.findViewById(R.id.ll_driving_license);
            ll_meter_id = (LinearLayout) view.findViewById(R.id.ll_meter_id);
            ll_street_number = (LinearLayout) view.findViewById(R.id.ll_street_number);

            // Attaches the utility text watcher to the phone field, with the arguments 3 and 6 as
            // given.
            et_Primary_Phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_Primary_Phone, getActivity()));
            et_AccontNumber.setTypeface(Typeface.DEFAULT);
            tv_zip_code.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

            // Passes tv_zip_code itself as the anchor, which is what the views == tv_zip_code
            // checks in ZipDialog compare against.
            ll_zip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZipDialog(tv_zip_code);
                }
            });


            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mStrAccountNumber = et_AccontNumber.getText().toString().trim();
                        mStrStreetNumber = et_Street_Number.getText().toString().trim();
                        mStrPrimaryNum = et_Primary_Phone.getText().toString().trim();
                        mStrEmailID = et_Email_ID.getText().toString().trim();
                        mStrLast4DigitSSN = et_Last_4_digits.getText().toString().trim();
                        mStrMeterID = et_Meter_ID.getText().toString().trim();
                        mStrDrivingLicNumber = et_Driving_License_Number.getText().toString().trim();
                        mStrZipCode = tv_zip_code.getText().toString().trim();
                        // Counts the blank required fields, skipping hidden rows. For example, a
                        // blank account number and a blank email give iCount 2, so one general
                        // all-blank message is shown instead of a field-specific one.
                        int iCount = 0;
                        if (mStrAccountNumber.equalsIgnoreCase(""))
                            iCount++;
                        if (ll_zip.isShown() && mStrZipCode.equalsIgnoreCase(""))
                            iCount++;
                        if (ll_street_number.isShown() && mStrStreetNumber.equalsIgnoreCase(""))
                            iCount++;
                        if (ll_phone.isShown() && mStrPrimaryNum.equalsIgnoreCase(""))
                            iCount++;
                        if (mStrEmailID.equalsIgnoreCase(""))
                            iCount++;
                        if (ll_ssn.isShown() && mStrLast4DigitSSN.equalsIgnoreCase(""))
                            iCount++;
                        if (ll_meter_id.isShown() && mStrMeterID.equalsIgnoreCase(""))
                            iCount++;
                        if (ll_driving_license.isShown() && mStrDrivingLicNumber.equalsIgnoreCase(""))
                            iCount++;

                        // Only the first failing check in this chain reports. Blank checks come
                        // first, then the length and format checks, so a blank email is reported
                        // before a short account number is.
                        if (iCount > 1) {
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
                        } else if (mStrAccountNumber.equalsIgnoreCase("")) {
                            et_AccontNumber.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.AccountNumberValidation),languageCode));
                        } else if (mStrEmailID.equalsIgnoreCase("")) {
                            et_Email_ID.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankEmail),languageCode));
                        } else if (ll_ssn.isShown() && (mStrLast4DigitSSN.equalsIgnoreCase("") || mStrLast4DigitSSN.length() < 4)) {
                            et_Last_4_digits.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankSSN),languageCode));
                        } else if (ll_zip.isShown() && mStrZipCode.equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankZipCode),languageCode));
                        } else if (ll_meter_id.isShown() && mStrMeterID.trim().equalsIgnoreCase("")) {
                            et_Meter_ID.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankMeterId),languageCode));
                        } else if (ll_street_number.isShown() && mStrStreetNumber.trim().equalsIgnoreCase("")) {
                            et_Street_Number.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankStreetNo),languageCode));
                        } else if (ll_phone.isShown() && mStrPrimaryNum.equalsIgnoreCase("")) {
                            et_Primary_Phone.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankPhone),languageCode));
                        } else if (ll_driving_license.isShown() && mStrDrivingLicNumber.equalsIgnoreCase("")) {
                            et_Driving_License_Number.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankDrivingLic),languageCode));
                        } else if (mStrAccountNumber.length() > accountNumberMaxLength || mStrAccountNumber.length() < accountNumberMinLength) {
                            et_AccontNumber.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.AccountNumberValidation),languageCode));
                        }   else if (ll_meter_id.isShown() && (mStrMeterID.length() > meterNumberMaxLength || mStrMeterID.length() < meterNumberMinLength)) {
                            et_Meter_ID.requestFocus();
                            // Fills the {min} and {max} placeholders of the label. With the
                            // defaults, the text shows 8 and 16.
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Reg_ValidMeterNo),languageCode).replace("{min}",Integer.toString(meterNumberMinLength)).replace("{max}",Integer.toString(meterNumberMaxLength)));
                        } else if (ll_phone.isShown() && !Constant.IsMobileValid(mStrPrimaryNum)) {
                            et_Primary_Phone.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankPhone),languageCode));
                        } else if (!validateEmail(mStrEmailID)) {
                            et_Email_ID.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(getString(R.string.Reg_BlankEmail),languageCode));
                        }else {
                            // The network is checked only once validation passes. The task is then
                            // started with the values just read into the mStr fields.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                SendDataTask sendDataTask = new SendDataTask();
                                sendDataTask.applicationContext = getActivity();
                                sendDataTask.execute();

                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // Both lookup tasks start together, and each one shows and cancels its own progress
            // dialog.
            try {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new GetZiptask().execute();
                    new GetDynamicRegistrationTask().execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
                /*update label*/
                globalvariables.findAlltexts((ViewGroup) view);

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    public boolean validateEmail(String email) {
        Matcher matcher = null;
        try {
            String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern
                    .compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return matcher.matches();

    }

    /**
     * Builds a single-choice list from zip_list_datasets each time it opens. A tap stores the
     * choice in mStrZipCode, and only OK writes it into tv_zip_code.
     */
    public void ZipDialog(View v) {
        try {
            final View views = v;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode));
            int no;
            // The first branch covers an empty zip. The second covers a zip already chosen when
            // the anchor is tv_zip_code. Both build the same list, and the preselected index is
            // the last entry equal to the current text.
            if (tv_zip_code.getText().toString().equalsIgnoreCase("")) {
                ziplist_items = new String[zip_list_datasets.size()];
                for (int i = 0; i < zip_list_datasets.size(); i++) {
                    ziplist_items[i] = zip_list_datasets.get(i).getZipCode_value().toString();
                }
                no = -1;
                for (int i = 0; i < ziplist_items.length; i++) {
                    if (ziplist_items[i].equalsIgnoreCase(tv_zip_code.getText().toString())) {
                        System.out.println("hi" + ziplist_items[i]);
                        no = i;
                    }
                }
                // A checked index of -1 opens the list with nothing selected, which is the usual
                // result when the field is empty.
                builder.setSingleChoiceItems(ziplist_items, no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        mStrZipCode = ziplist_items[item].toString();
                    }
                });
            } else if (!(tv_zip_code.getText().toString().equalsIgnoreCase("")) && views == tv_zip_code) {
                ziplist_items = new String[zip_list_datasets.size()];
                for (int i = 0; i < zip_list_datasets.size(); i++) {
                    ziplist_items[i] = zip_list_datasets.get(i).getZipCode_value().toString();
                    System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
                }
                no = -1;
                for (int i = 0; i < ziplist_items.length; i++) {
                    if (ziplist_items[i].equalsIgnoreCase(tv_zip_code.getText().toString())) {
                        no = i;
                    }
                }
                builder.setSingleChoiceItems(ziplist_items, no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        mStrZipCode = ziplist_items[item].toString();
                    }
                });
            }

            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // OK with nothing tapped leaves mStrZipCode empty and clears the field.
                        // For example, if the user opens the picker on an empty field and presses
                        // OK, the field stays blank.
                        if (views == tv_zip_code) {
                            if (!mStrZipCode.equalsIgnoreCase("")) {
                                tv_zip_code.setText(mStrZipCode);
                            } else {
                                tv_zip_code.setText("");
                                mStrZipCode = "";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message dialog with a localized title and OK button. The "" + message
     * concatenation turns a null message into the text "null".
     */
    public void alertmessage(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage("" + message)
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the new account to the server and reports the reply. applicationContext is set by the
     * caller, but the dialogs here use getActivity().
     */
    private class SendDataTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected String doInBackground(String... params) {
            String wsResults = null;
            try {
                // The customer id and the "sessioncode" value come from shared preferences. Each
                // remaining argument is a value from the form, plus the language code and the
                // device's local IP address.
                wsResults = WebServicesPost.addNewAccount(sharedpref.loadPreferences(Constant.CUSTID),mStrAccountNumber,mStrZipCode,
                         sharedpref.loadPreferences("sessioncode"), mStrLast4DigitSSN,mStrEmailID,
                         mStrMeterID, mStrPrimaryNum, mStrStreetNumber,
                        mStrDrivingLicNumber, languageCode,Constant.getLocalIpAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return wsResults;
        }


        protected void onPostExecute(String wsResults) {
            super.onPostExecute(wsResults);
            try {
                progressdialog.cancel();
                // An empty reply shows the service-unavailable message. A non-empty one must be
                // JSON, or the inner catch drops it and no message appears.
                if (!wsResults.equalsIgnoreCase("")) {
                    try {
                        JSONObject jObj               = new JSONObject(wsResults);
                        // The SaveAccountAddressMobResult value is itself a string of JSON, so it
                        // is parsed a second time as an array. Only its first element's Message is
                        // shown to the user.
                        String obj                    = jObj.getString("SaveAccountAddressMobResult");
                        JSONArray statusReason        = new JSONArray(obj);
                        if (statusReason != null) {
                            String status             = statusReason.getJSONObject(0).getString("Status");
                            String message            = statusReason.getJSONObject(0).getString("Message");

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                } else {
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {

            }

        }
    }

    /**
     * Downloads the zip code list, passing an empty argument. The list travels back in the
     * ZipArray field, and doInBackground always returns "".
     */
    private class GetZiptask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        ArrayList<ZipCode_dataset> ZipArray;
        protected Context applicationContext;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected String doInBackground(Void... params) {
            String wsResults = "";
            try {
                ZipArray = WebServicesPost.GetZipCode("");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return wsResults;
        }


        protected void onPostExecute(String wsResults) {
            super.onPostExecute(wsResults);
            try {
                progressdialog.cancel();
                // A non-empty list replaces zip_list_datasets for the picker, and an empty one
                // shows service unavailable. If the download threw, ZipArray is null, and the
                // catch below absorbs the resulting exception after the progress dialog has been
                // cancelled.
                if (ZipArray.size() > 0) {
                    zip_list_datasets = ZipArray;

                    ziplist_items = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        // Records each zip's key against its display value. The picker itself
                        // lists only the display values.
                        ZipMap.put(ZipArray.get(i).getZipCode_key(), ZipArray.get(i).getZipCode_value());
                    }
                    zip_list_datasets = ZipArray;
                    ziplist_items = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        ZipMap.put(ZipArray.get(i).getZipCode_key(), ZipArray.get(i).getZipCode_value());
                    }
                    String[] items = new String[ZipArray.size()];
                    for (int i = 0; i < ZipArray.size(); i++) {
                        items[i] = ZipArray.get(i).getZipCode_value();
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_list_item_1, items);

                } else {
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the server's registration rules. These choose the optional rows to show and the
     * length and digit limits for the account and meter fields.
     */
    private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected String doInBackground(String... params) {
            String wsResults = null;
            try {
                wsResults = WebServicesPost.GetDynamicRegistration();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return wsResults;
        }

        protected void onPostExecute(String wsResults) {
            super.onPostExecute(wsResults);
            try {
                progressdialog.cancel();
                if (!wsResults.equalsIgnoreCase("")) {
                    try {

                        // The expected reply is an array whose first object holds a Questions
                        // array and a FieldLength array. Any parse failure is swallowed silently,
                        // leaving the rows and bounds as they were.
                        JSONArray array = new JSONArray(wsResults);
                        JSONObject explrObject = array.getJSONObject(0);
                        JSONArray QuestionsArray = explrObject.getJSONArray("Questions");
                        JSONArray FieldLengthArray = explrObject.getJSONArray("FieldLength");

                        if (QuestionsArray.length() > 0) {
                            for (int i = 0; i < QuestionsArray.length(); i++) {
                                // Field names are matched case-insensitively against the server's
                                // "FieledName" key, spelled as the server sends it. A row is shown
                                // only when its Status is "True", and no entry hides a row.
                                if (QuestionsArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN")) {
                                    if (QuestionsArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                        ll_ssn.setVisibility(View.VISIBLE);
                                }
                                if (QuestionsArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode")) {
                                    if (QuestionsArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                        ll_zip.setVisibility(View.VISIBLE);
                                }
                                if (QuestionsArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID")) {
                                    if (QuestionsArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                        ll_meter_id.setVisibility(View.VISIBLE);
                                }
                                if (QuestionsArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number")) {
                                    if (QuestionsArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                        ll_street_number.setVisibility(View.VISIBLE);
                                }
                                if (QuestionsArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License")) {
                                    if (QuestionsArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                        ll_driving_license.setVisibility(View.VISIBLE);
                                }
                                if (QuestionsArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone")) {
                                    if (QuestionsArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                        ll_phone.setVisibility(View.VISIBLE);
                                }
                            }
//                            get value length from web service
                            accountNumberMinLength=FieldLengthArray.optJSONObject(0).optInt("AccountNumberMinLength");
                            // optInt and optString return 0 and "" for a missing key. A reply
                            // without these keys therefore sets the bound to 0 and leaves the
                            // account number unrestricted to digits.
                            accountNumberMaxLength=FieldLengthArray.optJSONObject(0).optInt("AccountNumberMaxLength");
                            meterNumberMinLength=FieldLengthArray.optJSONObject(0).optInt("MeterNumberMinLength");
                            meterNumberMaxLength=FieldLengthArray.optJSONObject(0).optInt("MeterNumberMaxLength");
                            AccountNumberIsNumeric=FieldLengthArray.optJSONObject(0).optString("AccountNumberIsNumeric");

                            // Each field gets its own array, because setFilters keeps a
                            // reference to the array it is given.
                            InputFilter[] FilterArray=new InputFilter[1];
                            // The length filter only stops typing past the maximum. The minimum is
                            // enforced at submit time.
                            FilterArray[0]=new InputFilter.LengthFilter(accountNumberMaxLength);
                            et_AccontNumber.setFilters(FilterArray);

                            FilterArray=new InputFilter[]{new InputFilter.LengthFilter(meterNumberMaxLength)};
                            et_Meter_ID.setFilters(FilterArray);

                            // Limits the account number to the ten digits only when the server's
                            // flag reads "true", ignoring case.
                            if(AccountNumberIsNumeric.equalsIgnoreCase("true")){
                                et_AccontNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            }
                        } else {
                            // An empty Questions list leaves all rows and length bounds untouched
                            // and reports the service as unavailable.
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                        }

                    } catch (Exception e) {

                    }

                } else {
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {

            }

        }



    }


}
