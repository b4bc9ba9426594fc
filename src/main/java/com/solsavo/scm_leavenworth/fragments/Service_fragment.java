/*
 * Builds and submits a service request form inside a Service_Screen host, to which every
 * getActivity() call is cast. onCreate reads the language, account numbers, login token and
 * session code from shared preferences. onCreateView binds the views, shows the reason passed in
 * the arguments and prefills contact fields from the parser's cached job list. On submit,
 * validatePageData copies the trimmed field values into fields and checks them. A valid form may
 * first start the attachment upload, then SendServiceDataTask posts those stored values and reads
 * a JSON status to show a result or reset the form.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.ServiceRequestparser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.dataset.ServiceRequestdataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.ConstantMethods;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Acts as the permission callback for the camera request and as the host's back-press listener.
 * Because every host call casts getActivity() to Service_Screen, the fragment can only be attached
 * to that activity.
 */
public class Service_fragment extends Fragment implements RuntimeSecurityComplete, Service_Screen.OnBackPressedListener {
    // create an instance of all the controls in xml file that are used in this
    // fragment
    private TextView tv_reasondetail, tv_attachmentstext, tv_date_detail, tv_disclaimer;
    private Dialog dialog;
    private EditText et_comment, et_name, et_alternate_contact_general, et_contact_general, et_utility_account_number;
    /**
     * Shared by SendServiceDataTask: onPreExecute opens or reuses it, and onPostExecute cancels it
     * before reading the response.
     */
    private ProgressDialog progressdialog;
    private Calendar calenderview;
    private DatePicker datePicker;
    /**
     * Source of every visible label and error text, looked up by key and languageCode.
     */
    private DBHelper DBNew = null;
    private ServiceRequestdataset serviceRequestdataset;
    public Button bt_submit, iv_photoicon, iv_attachment;
    private ImageView iv_attachmentfile;
    private SwitchButton sw_pets, sw_lockedgates;
    // required instance for all the libraries to use in this fragment
    private GlobalAccess globalvariables;
    /**
     * Only written here, being reset to 0 after a successful submit.
     */
    int service_listview_selectedItem_id = 0;
    private String selecteddate = "";
    /**
     * dbStringMandatory holds the placeholder label the reason view shows until a reason is
     * chosen.
     */
    private String dbStringMandatory, languageCode, mStrFileName,dbTextMandatory;
    private SharedprefStorage sharedprefStorage;

    /**
     * Filled from the fragment arguments; a REASON_ID of "0" means no reason was picked, so the
     * placeholder text is kept.
     */
    private String REASON_TITLE = "", REASON_ID = "";
    private ArrayList<String> array_holidaydates = new ArrayList<String>();
    /**
     * Filled from ServiceRequestparser.fetchJobsList(); only its first element is used to prefill
     * the form.
     */
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
    /**
     * utilityAccountNumber starts as the stored preference but is overwritten by validatePageData
     * with the field text, and that text is what gets posted.
     */
    private String accountnumber, utilityAccountNumber;
    private ImageView iv_image;
    /**
     * True when the arguments say the screen was opened before login; it unlocks the account
     * number field, skips prefilling and adds the account number check.
     */
    private boolean isFromPreLogin = false;
    /**
     * Snapshot of the form taken by validatePageData and read by SendServiceDataTask on its
     * background thread, so validation must run before each execute().
     */
    private String scheduleDate = "", reasonDetail = "", personName = "", primaryPhone = "", secondaryPhone = "", attachmentName = "", comments = "";
    /**
     * Switch states as 1 for on and 0 for off, in the form the request expects.
     */
    private int pets = 0, lockedGates = 0;
    /**
     * errorMessage, focusView and cancel are the outputs of validatePageData, read by the submit
     * handler to show the alert and move focus.
     */
    private String errorMessage = null;
    private View focusView = null;
    private boolean cancel = false;
    /**
     * Login token and session code are sent with every request; default_account_number is posted
     * alongside the utility account number.
     */
    private String login_token = "";
    private String session_code = "", default_account_number = "";
    private LinearLayout ll_contact_information;
    private RelativeLayout rel_date, rel_reason, rel_pets, rel_lockedgates;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application object is a GlobalAccess, which supplies fonts, network checks
        // and the shared attachment flag.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // Every preference here is read once per fragment creation, so later changes are only
        // picked up when the fragment is created again.
        languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_fragment = inflater.inflate(R.layout.fragment_service_new, container, false); // link
        // Applies the app's fonts to every text view in the inflated tree.
        globalvariables.findAlltexts((ViewGroup) view_fragment); // set fonts to view

        dbStringMandatory = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);


        // find the views of the fragment layout
        initViewPageOne(view_fragment);
        ((Service_Screen) getActivity()).setOnBackPressedListener(this);
        // set the title on the fragment
        ((Service_Screen) getActivity()).setTitle(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));
        // get the arguments from activity for the children fragments
        Bundle args = getArguments();
        // Without arguments the reason stays as laid out and the title remains the dashboard
        // service label set just above.
        if (args != null) {
            // value form Pre login
            isFromPreLogin = args.getBoolean("IS_FROM_PRE_LOGIN");
            // The bundle keys come from GlobalAccess, so the code that builds the arguments must
            // use the same keys.
            REASON_TITLE = args.getString(globalvariables.SELECTED_ITEM_VALUE);
            REASON_ID = args.getString(globalvariables.SELECTED_ITEM_ID);

            // Example: id "12" with title "Water leak" shows "Water leak"; id "0" leaves the
            // reason view untouched.
            if (!REASON_ID.equalsIgnoreCase("0")) {
                System.out.println("REASON_ID: "+REASON_ID+" !! REASON_TITLE: "+REASON_TITLE);
                tv_reasondetail.setText(REASON_TITLE);
            }
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }

        // The account number can only be typed in pre-login mode; after login it is filled from
        // preferences and locked.
        if (isFromPreLogin) {
            et_utility_account_number.setEnabled(true);
        } else {
            et_utility_account_number.setEnabled(false);
        }

        // setValueToViews runs only when the parser has a cached job list, so the disclaimer and
        // prefill depend on that cache.
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());
            setValueToViews();
        }
        if (ServiceRequestparser.fetchHolidayList() != null) {
            array_holidaydates.addAll(ServiceRequestparser.fetchHolidayList());
        }

        // Validate and submit the Service Order Request
        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // validatePageData returns true when a check failed, so this branch is the error
                // path.
                if (validatePageData()) {
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), errorMessage, 1, "OK", "");

                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        // The flag is cleared before uploading so a later submit does not upload
                        // the same file again unless a new one is attached.
                        if (globalvariables.IS_FILE_ATTACH) {
                            globalvariables.IS_FILE_ATTACH = false;
                            ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                        }

                        // The request task goes on the same serial executor as the upload, so it
                        // reads the uploadedFileName that the upload has set.
                        SendServiceDataTask sendServiceDataTask=new SendServiceDataTask();
                        // The task casts this context to Service_Screen to read uploadedFileName
                        // and the image coordinates.
                        sendServiceDataTask.applicationContext=getActivity();
                        sendServiceDataTask.execute();

                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            }
        });

        return view_fragment;
    }

    /**
     * Find All the views to Fields by Id's
     */
    private void initViewPageOne(View view_fragment) {
        tv_date_detail = (TextView) view_fragment.findViewById(R.id.tv_date_detail);
        tv_reasondetail = (TextView) view_fragment.findViewById(R.id.tv_reasondetail);
        tv_attachmentstext = (TextView) view_fragment.findViewById(R.id.tv_attachmentstext);
        et_utility_account_number = (EditText) view_fragment.findViewById(R.id.et_utility_account_number);
        tv_disclaimer = (TextView) view_fragment.findViewById(R.id.tv_disclaimer);
        et_name = (EditText) view_fragment.findViewById(R.id.et_name);
        et_comment = (EditText) view_fragment.findViewById(R.id.et_comment);
        et_alternate_contact_general = (EditText) view_fragment.findViewById(R.id.et_alternate_contact_general);
        et_contact_general = (EditText) view_fragment.findViewById(R.id.et_contact_general);
        et_comment = (EditText) view_fragment.findViewById(R.id.et_comment);
        iv_photoicon = (Button) view_fragment.findViewById(R.id.iv_photoicon);
        iv_attachment = (Button) view_fragment.findViewById(R.id.iv_attachment);
        iv_attachmentfile = (ImageView) view_fragment.findViewById(R.id.iv_attachmentfile);
        sw_pets = (SwitchButton) view_fragment.findViewById(R.id.sw_pets);
        sw_lockedgates = (SwitchButton) view_fragment.findViewById(R.id.sw_lockedgates);
        bt_submit = (Button) view_fragment.findViewById(R.id.bt_submit);
        ll_contact_information = (LinearLayout) view_fragment.findViewById(R.id.ll_contact_information);
        rel_reason = (RelativeLayout) view_fragment.findViewById(R.id.rel_reason);
        rel_date = (RelativeLayout) view_fragment.findViewById(R.id.rel_date);
        rel_pets = (RelativeLayout) view_fragment.findViewById(R.id.rel_pets);
        rel_lockedgates = (RelativeLayout) view_fragment.findViewById(R.id.rel_lockedgates);

        sw_pets.setChecked(false);
        sw_lockedgates.setChecked(false);
        rel_pets.setVisibility(View.VISIBLE);
        rel_lockedgates.setVisibility(View.VISIBLE);


        // INPUT FILTERS
        et_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,et_contact_general,getActivity()));
        et_alternate_contact_general.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,et_alternate_contact_general,getActivity()));
        // Caps the name at 60 characters and applies the shared name filter to each typed
        // character.
        et_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60), ConstantMethods.namefilter });



        // Open the reason list to select the reason of the service request
        rel_reason.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Swaps in the reason list and adds it to the back stack, so back returns here
                // with this fragment rebuilt and the chosen reason passed in again.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Service_Reasondetail_Fragment service_reasondetail_fragment = new Service_Reasondetail_Fragment();
                fragmentTransaction.replace(R.id.li_fragmentlayout, service_reasondetail_fragment, "Service_Reasondetail_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Service_Reasondetail_Fragment");
                fragmentTransaction.commit();

            }
        });

        // Returning false leaves the long press unconsumed.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachmentfile, tv_attachmentstext);
                return false;
            }
        });
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });

        // Camera click
        iv_photoicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the camera options at once when permission is already held; otherwise the
                // result arrives later through _allow.
                if (((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, Service_fragment.this,
                        "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
                }

            }

        });
        // Gallery Click
        iv_attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking from the gallery first clears the previous file name and attachment
                // flag.
                mStrFileName = "";
                globalvariables.IS_FILE_ATTACH = false;
                ((Service_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);

            }
        });

    }

    /****
     * Set the values to the edit text and text views
     *****/


    private void setValueToViews() {
        // Only the first job record is used; an empty list leaves the date and name fields blank.
        if (!arrayservice.isEmpty()) {
            serviceRequestdataset = arrayservice.get(0);
            String fname = serviceRequestdataset.getFirstName();
            String lname = serviceRequestdataset.getLastName();
            String mname = serviceRequestdataset.getMiddleName();
            String phone_no = serviceRequestdataset.getAccountNumber();
            String bussinessphone_tv = serviceRequestdataset.getBusinessPhone();
            String homephone_tv = serviceRequestdataset.getHomePhone();
            String emailid = serviceRequestdataset.getEmailId();
            String requestDate = serviceRequestdataset.getRequestDate();
            String requestTime = serviceRequestdataset.getRequestTime();
            if (!isFromPreLogin) {
                // Joins the name parts and folds one double space; example "Ann", "", "Lee" gives
                // "Ann  Lee", which becomes "Ann Lee".
                et_name.setText((fname + " " + mname + " " + lname).replace("  ", " ").trim());
                // Business phone goes to the primary field and home phone to the alternate one,
                // both passed through the shared formatter.
                et_contact_general.setText(globalvariables.utilityFormatPhoneNumber(bussinessphone_tv));
                et_alternate_contact_general.setText(globalvariables.utilityFormatPhoneNumber(homephone_tv));
                String date = requestDate + " " + requestTime;
            }
            // The date shown is the host's current date, not the record's request date.
            tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());
        }
        if (!isFromPreLogin) {
            et_utility_account_number.setText(utilityAccountNumber);
        }
        // Builds the disclaimer as a red label with a colon, followed by the disclaimer text, from
        // HTML.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ":</font> "
                + DBNew.getLabelText("ML_Service_Disclaimer", languageCode)));
    }

    /**
     * Validating All the Controls For Submitting Service Request
     */
    private boolean validatePageData() {
        // Resetting these first keeps a previous failure's message or focus from leaking into this
        // run.
        cancel = false;
        focusView = null;
        errorMessage = null;
        scheduleDate = tv_date_detail.getText().toString().trim();
        reasonDetail = tv_reasondetail.getText().toString().trim();
        utilityAccountNumber = et_utility_account_number.getText().toString().trim();
        personName = et_name.getText().toString().trim();
        primaryPhone = et_contact_general.getText().toString().trim();
        secondaryPhone = et_alternate_contact_general.getText().toString().trim();
        // Switch states become 1 or 0 here, ready for posting.
        pets = sw_pets.isChecked() ? 1 : 0;
        lockedGates = sw_lockedgates.isChecked() ? 1 : 0;
        attachmentName = tv_attachmentstext.getText().toString().trim();
        comments = et_comment.getText().toString().trim();

        // Only these four values count toward the all-blank rule; the phone checks that follow
        // enforce their own rules.
        ArrayList<String> listOfMandatoryFieldsData=new ArrayList<>();
        listOfMandatoryFieldsData.add(reasonDetail);
        listOfMandatoryFieldsData.add(utilityAccountNumber);
        listOfMandatoryFieldsData.add(personName);
        listOfMandatoryFieldsData.add(primaryPhone);
        int emptyFieldCount=((Service_Screen)getActivity()).getEmptyFieldCount(listOfMandatoryFieldsData);
        // More than one empty field gives a single general message with no focus; example: empty
        // name and phone give count 2. With one or zero empty, the specific checks below run, and
        // the first that fails wins.
        if(emptyFieldCount>1){
            cancel=true;
            errorMessage=DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode);
        }
        else if (TextUtils.isEmpty(reasonDetail) || reasonDetail.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            focusView = tv_reasondetail;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Select_Reason), languageCode);
        }
        else if (TextUtils.isEmpty(personName)) {
            focusView = et_name;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Person_Available), languageCode);
        } else if (TextUtils.isEmpty(primaryPhone) || !Constant.IsMobileValid(primaryPhone)) {
            focusView = et_contact_general;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
        }else if(!TextUtils.isEmpty(secondaryPhone) && !Constant.IsMobileValid(et_alternate_contact_general.getText().toString())){
            focusView = et_alternate_contact_general;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
        } else if ((TextUtils.isEmpty(utilityAccountNumber) || utilityAccountNumber.length() < 5) && isFromPreLogin) {
            focusView = et_utility_account_number;
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.AccountNumberValidation), languageCode);
        }

        return cancel;
    }

    /**
     * Called once camera permission is granted from the request made in the camera click handler.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
    }

    /**
     * Denial and cancellation do nothing, so the camera options simply do not appear.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Back closes the whole host activity instead of popping a fragment.
     */
    @Override
    public void doBackPressFragment() {
        getActivity().finish();
    }

    /**
     * Post the Service Request Information
     *****/
    private class SendServiceDataTask extends AsyncTask<String, Void, String > {

        String result = "";
        /**
         * Must be a Service_Screen, set by the submit handler before execute().
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // Shows a new dialog when none exists or the old one is hidden; a dialog that is still
            // showing is reused.
            if (progressdialog != null) {
                if (!progressdialog.isShowing())
                    progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } else {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // Sent as "1" before login and "0" after, as the last request parameter.
            int preLoginFlag=0;
            if(isFromPreLogin){
                preLoginFlag=1;
            }else{
                preLoginFlag=0;
            }


            // Posts the values validatePageData stored, plus the host's uploaded file name and
            // image location; the empty strings fill unused slots of the request.
            result = WebServicesPost.sendservicerequestdata(default_account_number, utilityAccountNumber, reasonDetail, scheduleDate, personName, primaryPhone, pets, lockedGates,
                    comments, ((Service_Screen) applicationContext).uploadedFileName, ((Service_Screen) applicationContext).getImageLatitude(), ((Service_Screen) applicationContext).getImageLongitude(),
                    secondaryPhone,login_token,session_code,"","","","","","","","","","","","","","","","","","",preLoginFlag+"");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was turned or left while the request was sent: there is nothing to show it on.
            if (getActivity() == null) return;


            // A null or malformed response, or an empty array, throws here and the catch shows the
            // service-unavailable alert.
            try {
                // The dialog is closed before parsing, so it also closes when parsing fails.
                progressdialog.cancel();
                JSONArray jcdata = new JSONArray(s);
                // Only the first object of the response array is read; a Status of "1" means
                // success and its Message is shown to the user.
                String backoutMsg = jcdata.optJSONObject(0).optString("Status");
                String message = jcdata.optJSONObject(0).optString("Message");
                if (backoutMsg.equalsIgnoreCase("1")) {
                    // service request send alert
                    AlertDialog.Builder servicemsg = new AlertDialog.Builder(getActivity());
                    servicemsg.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    servicemsg.setMessage(message).setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // After the user confirms, the form is reset for a new request
                                    // while the name, phones, account number and date are kept.
                                    service_listview_selectedItem_id = 0;
                                    tv_attachmentstext.setText("");
                                    ((Service_Screen) getActivity()).uploadedFileName = "";
                                    iv_attachmentfile.setVisibility(View.GONE);
                                    sw_pets.setChecked(false);
                                    sw_lockedgates.setChecked(false);
                                    et_comment.setText("");
                                    // Putting the placeholder back makes validation require a new
                                    // reason before the next submit.
                                    tv_reasondetail.setText(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                                }
                            });
                    servicemsg.create().show();
                } else {
                    // Any status other than "1" shows the generic unavailable message, and the
                    // server's Message is not displayed.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Parsing errors end in the same unavailable alert as a failed status.
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }

        }
    }
}
