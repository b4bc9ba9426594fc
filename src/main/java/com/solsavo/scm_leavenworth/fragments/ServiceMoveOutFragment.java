/*
 * Runs a two-page move-out service request form: page one takes the reason, move-out date, contact
 * details and, for pre-login users, a utility account number, and page two takes a mailing
 * address, comment and optional attachment. One button both advances and submits, and its click
 * handler checks which page the flipper shows and runs that page's validator. The validators copy
 * view text into fields, so the background task reads the values captured at the last successful
 * check. After the server's answer, success routes either to the service list or to a move-in
 * form, depending on whether the flow began before login.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.ServiceRequestparser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.dataset.ServiceRequestdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.ConstantMethods;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

/**
 * Service Request Module
 * ServiceMoveOutFragment
 */
public class ServiceMoveOutFragment extends Fragment implements View.OnClickListener, Service_Screen.OnBackPressedListener, RuntimeSecurityComplete {
    private RelativeLayout rel_date, rel_reason, rel_when;
    private TextView tv_date_detail, tv_reason_detail, tv_when_move_out_detail, tv_disclaimer;
    private TextView tv_mailing_state, tv_attachments_text;
    private AutoCompleteTextView tv_mailing_zip_code;
    private EditText et_utility_account_number;
    private EditText et_contact, et_name, et_alternate_contact, et_email;
    private EditText et_mailing_street_number, et_mailing_street_name, et_mailing_apt, et_mailing_city, et_comment;
    private LinearLayout ll_when_moving, ll_contact_information, ll_mailingaddress_block, ll_mailing_state, ll_submit;
    private SharedprefStorage sharedprefStorage;
    /**
     * The language code is read once in onCreate and passed to every label and error lookup, so a
     * language change does not reach an already created fragment.
     */
    private String scheduleDate, languageCode, whenMoveOutDetail, moveOutDetail, service_listview_select;
    private DBHelper dbHelper = null;
    /**
     * Filled from the parser's holiday list when the view is built; nothing else in this class
     * reads it.
     */
    public ArrayList<String> array_holidaydates = new ArrayList<>();
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<>();
    private ServiceRequestdataset serviceRequestdataset;
    private ViewFlipper view_flipper_service_move_out;
    private ProgressDialog progressdialog = null;
    private Button btn_attachment, btn_photo_icon, bt_next_submit, bt_submit;
    /**
     * These values and the mailing fields below are set only by the two validators and are then
     * read by the submit task, so they hold whatever the fields showed at the last check.
     */
    private String reasonDetail, name, contact, alternateContact, email, dbTextMandatory;
    private String mailingStreetNumber, mailingStreetName, mailingApt, mailingCity, mailingState, mailingZipCode;
    private String uploadedFileName, imagelattitude, imagelongitude;
    private Context mContext;
    private GlobalAccess globalAccess;
    private ImageView iv_attachmentfile;
    /**
     * errorMessage carries the alert text from the last validation; null means no alert is shown.
     */
    private String errorMessage = null, comment, et_mod;
    private LinearLayout stepTwoUi;
    /**
     * Set by a validator to the view that failed, so the click handler can move focus there; the
     * all-blank case leaves it null and no view is focused.
     */
    private View focusView = null;
    /**
     * True after a validator finds a problem; the validators return this value, so true means
     * failure.
     */
    private boolean cancel = false;
    /**
     * REASON_TITLE and REASON_ID come from the fragment arguments; the title is both the screen
     * title and the reason sent to the server.
     */
    private String REASON_TITLE = "", REASON_ID = "", zip_code = "", streetNumber, streetName, city, state, zip_codeapt, attachmentName = "", apt;
    /**
     * Decides whether the account number is editable and required, which flag value is sent, and
     * where the user goes after a successful submit.
     */
    private boolean isFromPreLogin = false;
    /**
     * Starts as the stored account number and is overwritten by the field text during page-one
     * validation.
     */
    private String utilityAccountNumber = "";
    private String login_token = "";
    private String session_code = "";
    private String default_account_number = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The preferences and database helper are fetched here, before onCreateView runs, because
        // view setup already needs the language code and label lookups.
        super.onCreate(savedInstanceState);
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        dbHelper = DBHelper.getInstance(getActivity());
        languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        // The login token and session code are only read here and passed unchanged to the submit
        // request.
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to its
        // container.
        View view = inflater.inflate(R.layout.fragment_service_move_out, container, false);
        // Called on the inflated root before any field is filled in, so it runs over the layout's
        // own texts.
        globalAccess.findAlltexts((ViewGroup) view);
        dbTextMandatory = dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        mContext = getActivity();
        // Both pages must be bound before setValueToViews, which writes into views from page one.
        initViewPageOne(view);
        initViewPageTwo(view);
        ((Service_Screen) getActivity()).setOnBackPressedListener(ServiceMoveOutFragment.this);
        // The arguments are read before setValueToViews, because that method writes REASON_TITLE
        // into the reason view and uses isFromPreLogin to pick the account number text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            REASON_TITLE = bundle.getString(globalAccess.SELECTED_ITEM_VALUE);
            REASON_ID = bundle.getString(globalAccess.SELECTED_ITEM_ID);
            isFromPreLogin = bundle.getBoolean("IS_FROM_PRE_LOGIN");
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }
        // Pre-login users type their own account number; logged-in users see the stored one
        // read-only.
        if (isFromPreLogin)
            et_utility_account_number.setEnabled(true);
        else
            et_utility_account_number.setEnabled(false);
        // Only the first job entry is used to prefill the form, and nothing is prefilled from it
        // when the parser returns null.
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());
            setValueToViews();
        }
        if (ServiceRequestparser.fetchHolidayList() != null) {
            array_holidaydates.addAll(ServiceRequestparser.fetchHolidayList());
        }
        view_flipper_service_move_out = (ViewFlipper) view.findViewById(R.id.view_flipper);
        bt_next_submit = (Button) view.findViewById(R.id.bt_next_submit);
        bt_next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Child 0 of the flipper is the first page; any other child is treated as the
                // final page.
                if (view_flipper_service_move_out.getDisplayedChild() == 0) {
                    // The validator returns true on failure, so this branch shows the error and
                    // does not advance.
                    if (validatePageOneFields()) {
                        if (errorMessage != null)
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                        if (focusView != null)
                            focusView.requestFocus();
                    } else {
                        // The label switches to Submit as the second page appears; going back
                        // restores Next.
                        bt_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Submit), languageCode));
                        view_flipper_service_move_out.showNext();
                    }
                } else {
                    if (validatePageTwoFields()) {
                        if (errorMessage != null)
                            ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                        if (focusView != null)
                            focusView.requestFocus();
                    } else {
                        // With an attachment marked, the activity's upload is started first and
                        // the request task runs right after it; without network neither starts and
                        // only the network alert appears.
                        if (globalAccess.IS_FILE_ATTACH) {
                            if (globalAccess.haveNetworkConnection(getActivity())) {
                                ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                                new SendServiceDataTask(getActivity()).execute();
                            } else {
                                globalAccess.Networkalertmessage(getActivity());
                            }
                        } else {
                            if (globalAccess.haveNetworkConnection(getActivity())) {
                                new SendServiceDataTask(getActivity()).execute();
                            } else
                                globalAccess.Networkalertmessage(getActivity());
                        }
                    }
                }
            }
        });
        return view;
    }

    private void initViewPageOne(View view) {
        rel_date = (RelativeLayout) view.findViewById(R.id.rel_date);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
        tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
        et_utility_account_number = (EditText) view.findViewById(R.id.et_utility_account_number);
        ll_when_moving = (LinearLayout) view.findViewById(R.id.ll_when_moving);
        rel_when = (RelativeLayout) view.findViewById(R.id.rel_when);
        tv_when_move_out_detail = (TextView) view.findViewById(R.id.tv_when_move_out_detail);
        ll_contact_information = (LinearLayout) view.findViewById(R.id.ll_contact_information);
        et_contact = (EditText) view.findViewById(R.id.et_contact);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_alternate_contact = (EditText) view.findViewById(R.id.et_alternate_contact);
        et_email = (EditText) view.findViewById(R.id.et_email);
        // Limits the name to 60 characters and also applies the shared name filter to typed input.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60), ConstantMethods.namefilter});
        et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact, getActivity()));
        et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact, getActivity()));
        try {
            // Default move-out date: next weekday after today
            Calendar calendar = Calendar.getInstance();
            // Starting one day ahead keeps today from ever being the default; for example, on a
            // Friday the first step gives Saturday, the loop skips to Sunday and then Monday, so
            // Monday is shown.
            calendar.add(Calendar.DATE, 1);
            while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calendar.add(Calendar.DATE, 1);
            }
            // The MM/dd/yyyy text written here is read back as whenMoveOutDetail during validation
            // and sent to the server as is.
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
            String tomorrow = format1.format(calendar.getTime());
            tv_when_move_out_detail.setText(tomorrow);

        } catch (Exception e) {
            e.printStackTrace();
        }
        rel_date.setOnClickListener(this);
        rel_when.setOnClickListener(this);
        rel_reason.setOnClickListener(this);
    }

    private void setValueToViews() {
        // An empty job list leaves name, contact and email blank, but the reason and account
        // number below are still set.
        if (!arrayservice.isEmpty()) {
            serviceRequestdataset = arrayservice.get(0);
            String firstName = serviceRequestdataset.getFirstName();
            String lastName = serviceRequestdataset.getLastName();
            String middleName = serviceRequestdataset.getMiddleName();
            serviceRequestdataset.getAccountNumber();
            String businessPhone = serviceRequestdataset.getBusinessPhone();
            String homePhone = serviceRequestdataset.getHomePhone();
            String emailID = serviceRequestdataset.getEmailId();
            // This local hides the field of the same name, so the field is not changed here; the
            // field gets its value from the date view during page-one validation.
            String scheduleDate = serviceRequestdataset.getRequestDate() + " " + serviceRequestdataset.getRequestTime();
            tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());
            // Joining the three parts and collapsing the double space handles an empty middle
            // name: "Ann", "" and "Lee" give "Ann  Lee", which becomes "Ann Lee".
            et_name.setText((firstName + " " + middleName + " " + lastName).replace("  ", " ").trim());
            et_contact.setText(globalAccess.utilityFormatPhoneNumber(businessPhone));
            et_alternate_contact.setText(globalAccess.utilityFormatPhoneNumber(homePhone));
            et_email.setText(emailID);
        }
        tv_reason_detail.setText(REASON_TITLE);
        // The pre-login field starts blank so the user must enter an account number, which
        // page-one validation then requires.
        if (isFromPreLogin)
            et_utility_account_number.setText("");
        else
            et_utility_account_number.setText(utilityAccountNumber);
    }

    private void initViewPageTwo(View view) {
        ll_mailingaddress_block = (LinearLayout) view.findViewById(R.id.ll_mailingaddress_block);
        et_mailing_street_number = (EditText) view.findViewById(R.id.et_mailing_street_number);
        et_mailing_street_name = (EditText) view.findViewById(R.id.et_mailing_street_name);
        et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
        et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
        tv_mailing_state = (TextView) view.findViewById(R.id.tv_mailing_state);
        tv_mailing_zip_code = (AutoCompleteTextView) view.findViewById(R.id.tv_mailing_zip_code);
        tv_attachments_text = (TextView) view.findViewById(R.id.tv_attachments_text);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        // The disclaimer label is shown in red with a colon, followed by the disclaimer body, both
        // looked up in the current language.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + dbHelper.getLabelText(getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer), languageCode) + ":</font> " + dbHelper.getLabelText(getString(R.string.Common_Service_Disclaimer), languageCode)));
        btn_attachment = (Button) view.findViewById(R.id.btn_attachment);
        btn_photo_icon = (Button) view.findViewById(R.id.btn_photo_icon);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        ll_submit = (LinearLayout) view.findViewById(R.id.ll_submit);
        ll_mailing_state = (LinearLayout) view.findViewById(R.id.ll_mailing_state);
        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
        // The state hint uses the mandatory label, and page-two validation treats state text equal
        // to that label as unset.
        tv_mailing_state.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
        tv_attachments_text.setHint(dbHelper.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
        // A long press on the attachment preview offers removal, and a plain tap opens it in a
        // dialog; both use the activity's helpers with the same preview and label views.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachmentfile, tv_attachments_text);
                return false;
            }
        });
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });
        btn_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission is already granted the camera options open here; otherwise
                // the request result arrives later through _allow.
                if (((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, ServiceMoveOutFragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachments_text);
                }
            }
        });
        btn_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attach flag is cleared before the gallery options open, so a file counts as
                // attached only if that flow sets the flag again.
                globalAccess.IS_FILE_ATTACH = false;
                ((Service_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachmentfile, tv_attachments_text);
            }
        });
        // The zip suggestions come from an adapter shared through the activity class, and a
        // threshold of 1 shows them after the first typed character.
        tv_mailing_zip_code.setAdapter(Service_Screen.zipAdapter);
        tv_mailing_zip_code.setThreshold(1);
        ll_mailing_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_mailing_state);
            }
        });
    }

    private boolean validatePageOneFields() {
        // The shared error state is reset at the start, so an error from an earlier attempt never
        // carries over.
        cancel = false;
        errorMessage = null;
        focusView = null;
        utilityAccountNumber = et_utility_account_number.getText().toString();
        whenMoveOutDetail = tv_when_move_out_detail.getText().toString();
        contact = et_contact.getText().toString();
        alternateContact = et_alternate_contact.getText().toString();
        email = et_email.getText().toString();
        scheduleDate = tv_date_detail.getText().toString();
        reasonDetail = tv_reason_detail.getText().toString();
        name = et_name.getText().toString();
        ArrayList<String> checkData = new ArrayList<>();
        checkData.add(reasonDetail);
        checkData.add(whenMoveOutDetail);
        checkData.add(contact);
        checkData.add(email);
        // When more than one of the four listed values is counted empty, one general blank-fields
        // alert is shown in place of a field error; for example, blank contact and email give the
        // general alert, while blank email alone falls through to the email check.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(checkData) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(reasonDetail) || reasonDetail.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Place_Select), languageCode))) {
            focusView = tv_reason_detail;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Select_Reason), languageCode);
        } else if (TextUtils.isEmpty(whenMoveOutDetail) || whenMoveOutDetail.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            focusView = tv_when_move_out_detail;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_Error_Please_Enter_A_Valid), languageCode) + " " + dbHelper.getLabelText(getString(R.string.Service_Move_Out_Date), languageCode);
        } else if (TextUtils.isEmpty(contact) || !Constant.IsMobileValid(contact)) {
            focusView = et_contact;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
        } else if (!alternateContact.equalsIgnoreCase("") && !Constant.IsMobileValid(alternateContact)) {
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
            focusView = et_alternate_contact;
            cancel = true;
        } else if (TextUtils.isEmpty(email) || !((Service_Screen) getActivity()).validateEmail(email)) {
            focusView = et_email;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Email_Id), languageCode);
        } else if ((TextUtils.isEmpty(utilityAccountNumber) || utilityAccountNumber.length() < 5) && isFromPreLogin) {
            focusView = et_utility_account_number;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.AccountNumberValidation), languageCode);
        }
        // Returns true when any check failed; the branches are exclusive, so only the first
        // failing field is reported.
        return cancel;
    }


    private boolean validatePageTwoFields() {
        focusView = null;
        cancel = false;
        errorMessage = null;
        mailingStreetNumber = et_mailing_street_number.getText().toString();
        mailingStreetName = et_mailing_street_name.getText().toString();
        mailingApt = et_mailing_apt.getText().toString();
        mailingCity = et_mailing_city.getText().toString();
        mailingState = tv_mailing_state.getText().toString();
        mailingZipCode = tv_mailing_zip_code.getText().toString();
        // The comment is trimmed and is not part of the blank count, so it stays optional; the
        // apartment field is also read but never checked.
        comment = et_comment.getEditableText().toString().trim();
        // The attachment label text is stored here, while the request sends the activity's
        // uploaded file name.
        attachmentName = tv_attachments_text.getText().toString();
        ArrayList<String> checkData = new ArrayList<>();
        checkData.add(mailingStreetNumber);
        checkData.add(mailingStreetName);
        checkData.add(mailingCity);
        checkData.add(mailingState);
        checkData.add(mailingZipCode);
        if (((Service_Screen) getActivity()).getEmptyFieldCount(checkData) > 1) {
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(mailingStreetNumber)) {
            focusView = et_mailing_street_number;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(mailingStreetName)) {
            focusView = et_mailing_street_name;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(mailingCity)) {
            focusView = et_mailing_city;
            cancel = true;
            errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(mailingState) || mailingState.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            focusView = tv_mailing_state;
            cancel = true;
            errorMessage = dbHelper.getLabelText(getString(R.string.Error_State), languageCode);
        } else if (TextUtils.isEmpty(mailingZipCode) || mailingZipCode.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode)) || mailingZipCode.trim().length() < 5 || mailingZipCode.trim().equalsIgnoreCase("00000")) {
            errorMessage = dbHelper.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
            focusView = tv_mailing_zip_code;
            cancel = true;
        }
        return cancel;
    }

    @Override
    public void onClick(View view) {
        // Only the when and reason rows have cases; the date row is also registered but falls
        // through with no action.
        switch (view.getId()) {
            case R.id.rel_when:
                try {
                    ((Service_Screen) getActivity()).dateDialogueMinimum(mContext, tv_when_move_out_detail, "");
                } catch (Exception e) {
                }
                break;
            case R.id.rel_reason:
                // The reason picker replaces the shared fragment container and is put on the back
                // stack, so going back returns to this form.
                android.support.v4.app.FragmentTransaction fragmentTransaction_reason = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_reason.replace(R.id.li_fragmentlayout, new Service_Reasondetail_Fragment(), "Service_Reasondetail_Fragment");
                fragmentTransaction_reason.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction_reason.addToBackStack("Service_Reasondetail_Fragment");
                fragmentTransaction_reason.commit();
                break;
        }
    }


    @Override
    public void doBackPressFragment() {
        // The validation state is cleared so a stale error or focus target is not reused after
        // moving between pages.
        cancel = false;
        errorMessage = null;
        focusView = null;
        // On the first page back closes the whole activity; on the second it returns to page one
        // and restores the Next label.
        if (view_flipper_service_move_out.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_service_move_out.showPrevious();
            bt_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachments_text);
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }


    /**
     * Async task to call the Service move out data submit api
     * */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the Service_Screen activity that created the task; doInBackground casts it to read
         * the uploaded file name and the image coordinates.
         */
        protected Context applicationContext;
        String result = "";

        SendServiceDataTask(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {
            // A new dialog is shown when none exists yet or the old one is no longer showing, so a
            // dialog that is still visible is reused.
            if (progressdialog == null) {
                progressdialog = ProgressDialog.show(mContext, null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
            } else if (!progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(mContext, null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            // The pre-login flag goes to the server as the string "1" or "0".
            String isFromPreLogin_tostring = "0";
            if (isFromPreLogin)
                isFromPreLogin_tostring = "1";
            // Every form value here comes from fields the two validators filled, so the task must
            // start only after both pages pass, as the click handler ensures; the reason is sent
            // as its title text.
            result = WebServicesPost.sendservicerequestdata(default_account_number, utilityAccountNumber, REASON_TITLE, scheduleDate, name, contact, 0, 0, comment, ((Service_Screen) applicationContext).uploadedFileName, ((Service_Screen) applicationContext).getImageLatitude(), ((Service_Screen) applicationContext).getImageLongitude(), alternateContact,
                    login_token, session_code, " ", " ", "", "", "", "", "", mailingStreetNumber, mailingStreetName, mailingCity, mailingState, mailingZipCode, mailingApt, email, whenMoveOutDetail, "", "", isFromPreLogin_tostring);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen was turned or left while the request was sent: there is nothing to show it on.
            if (getActivity() == null) return;
            try {
                // The progress dialog is cancelled before the reply is parsed, so it closes
                // whether parsing succeeds or fails.
                progressdialog.cancel();
                // A result that is not a JSON array throws here and the catch below shows the
                // service-unavailable alert.
                JSONArray array = new JSONArray(result);
                // Only the first object of the reply is read; optString gives empty text for a
                // missing key, so a missing status counts as failure.
                String status = array.optJSONObject(0).optString("Status");
                String message = array.optJSONObject(0).optString("Message");
                // Status "1" is success; any other status shows the generic service-unavailable
                // alert and ignores the server message.
                if (status.equalsIgnoreCase("1")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle(Html.fromHtml("<font color='#000000'>" + dbHelper.getLabelText(getString(R.string.Common_Message), languageCode) + "</font>"));
                    // The success dialog cannot be cancelled, so the user must press OK, which
                    // resets the form state and moves on.
                    dialog.setMessage(message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((Service_Screen) getActivity()).uploadedFileName = "";
                            et_comment.setText("");
                            // Logged-in users go back to the service fragment; pre-login users go
                            // straight to a move-in form, with neither transaction added to the
                            // back stack.
                            if (!isFromPreLogin) {
                                android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.li_fragmentlayout, new Service_fragment(), "Service_fragment");
                                fragmentTransaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction.commit();
                            } else {
                                android.support.v4.app.FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction();
                                ServiceMoveInFragment moveOutFragment = new ServiceMoveInFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                // The move-in form gets the pre-login flag, item ID "30" and the
                                // move-in label as its arguments, so it starts in the same
                                // pre-login mode.
                                bundle.putString(globalAccess.SELECTED_ITEM_ID, "30");
                                bundle.putString(globalAccess.SELECTED_ITEM_VALUE, dbHelper.getLabelText(getString(R.string.Service_DropDown_MoveIn), languageCode));
                                moveOutFragment.setArguments(bundle);
                                ft1.replace(R.id.li_fragmentlayout, moveOutFragment, "ServiceMoveInFragment");
                                ft1.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                ft1.commit();
                            }
                        }
                    });
                    AlertDialog alert = dialog.create();
                    alert.show();
                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception here, including a reply that is not a JSON array or has no first
                // object, ends in the same service-unavailable alert as a failed status.
                Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }
}
