/*
 * Collects a move-in service request on two validated pages and posts it to the server. onCreate
 * reads the account number, login token and session code from stored preferences, and onCreateView
 * binds both pages and fills in what is already known. bt_submit checks only the page on screen.
 * Page one, once valid, flips to page two, and a valid page two starts SendServiceDataTask. The
 * validators write the trimmed field text into fields that the task reads, so page one must be
 * validated before page two and both before the task runs. The host activity must be a
 * Service_Screen, because almost every handler casts getActivity() to it.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Move-in request in two pages of a ViewFlipper: page one holds the contact details, the new
 * service address and the move-in date, page two the mailing address (or "same as the service
 * address"), a comment and an attachment. bt_submit reads "Next" on page one and "Submit" on page
 * two. Arguments: the reason id and title, and IS_FROM_PRE_LOGIN.
 */
public class ServiceMoveInFragment extends Fragment implements Service_Screen.OnBackPressedListener, RuntimeSecurityComplete {

    /**
     * Page one is child 0 of this flipper and page two is child 1. bt_submit's handler and
     * doBackPressFragment both decide what to do from the displayed child.
     */
    private ViewFlipper view_flipper;
    private Button bt_submit, btn_attachment, btn_photo_icon;
    private TextView tv_date_detail, tv_reason_detail, tv_state, tv_when_are_movein_detail, tv_mailing_state, tv_attachmentstext, tv_disclaimer;
    private EditText et_utility_account_number, et_name, et_contact, et_alternate_contact, et_email,
            et_street_number, et_street_name, et_mod, et_apt, et_city, et_comment,
            et_mailing_street_number, et_mailing_street_name, et_mailing_mod, et_mailing_apt, et_mailing_city;
    private AutoCompleteTextView et_zip_code, et_mailing_zip_code;
    private RelativeLayout rel_reason, rl_state, rl_mailing_state, rel_when_are_movein;
    private CheckBox cb_same_moving_addr;
    private ImageView iv_attachmentfile;

    /**
     * Typed as GlobalAccess through the application context in onCreate, so the app's Application
     * class must be a GlobalAccess.
     */
    private GlobalAccess globalvariables;
    private DBHelper DBNew = null;
    /**
     * errorMessage and focusView are reset and then set by whichever validator ran last. bt_submit
     * reads them to show the alert and move the focus.
     */
    private String languageCode, dbTextMandatory, errorMessage = null;
    private View focusView = null;
    private String REASON_TITLE = "", REASON_ID = "";
    private boolean isFromPreLogin = false;
    private String default_account_number = "", utilityAccountNumber = "", login_token = "", session_code = "";
    /**
     * These fields are filled only by validatePageOneFields and validatePageTwoFields, and only
     * SendServiceDataTask reads them.
     */
    private String scheduleDate, reason, person_name, primary_phone, secondary_phone, email, street_number, street_name,
            mod, apt, city, state, zipcode, when_move_in;
    private String mailing_street_number, mailing_street_name, mailing_mod, mailing_apt, mailing_city, mailing_state,
            mailing_zipcode, comments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        // The instance is obtained with this activity before the static loadPreferences reads
        // below.
        SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        login_token = SharedprefStorage.loadPreferences("logintoken");
        session_code = SharedprefStorage.loadPreferences("sessioncode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_move_in, container, false);
        globalvariables.findAlltexts((ViewGroup) view);
        // Loaded before initViewPageOne and initViewPageTwo, because both use it as the hint of
        // their state fields.
        dbTextMandatory = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        initViewPageOne(view);
        initViewPageTwo(view);
        ((Service_Screen) getActivity()).setOnBackPressedListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to "", so without a reason title the reason row stays blank
            // and page one asks for a reason.
            REASON_TITLE = bundle.getString(globalvariables.SELECTED_ITEM_VALUE, "");
            REASON_ID = bundle.getString(globalvariables.SELECTED_ITEM_ID, "");
            isFromPreLogin = bundle.getBoolean("IS_FROM_PRE_LOGIN");
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }
        // Only a visitor types the account number; a logged-in customer's is filled in and locked.
        et_utility_account_number.setEnabled(isFromPreLogin);
        // A logged-in customer gets the stored number. validatePageOneFields later overwrites
        // utilityAccountNumber with whatever this field holds, and that is the number that gets
        // posted.
        et_utility_account_number.setText(isFromPreLogin ? "" : utilityAccountNumber);
        tv_reason_detail.setText(REASON_TITLE);
        // This request date is read back into scheduleDate when page one is validated.
        tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());
        // Red disclaimer label, a colon, then the disclaimer text in the default colour.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer), languageCode)
                + ":</font> " + DBNew.getLabelText(getString(R.string.Common_Service_Disclaimer), languageCode)));

        // The contact details of the customer's service record are filled in after login.
        ArrayList<ServiceRequestdataset> records = ServiceRequestparser.fetchJobsList();
        // Only the first service record is used, and a visitor's form stays empty.
        if (!isFromPreLogin && records != null && !records.isEmpty()) {
            ServiceRequestdataset record = records.get(0);
            // Blank parts are joined by single spaces and the double space is collapsed; for
            // example "Ann", "" and "Lee" give "Ann  Lee", which becomes "Ann Lee".
            et_name.setText((record.getFirstName() + " " + record.getMiddleName() + " " + record.getLastName()).replace("  ", " ").trim());
            et_contact.setText(globalvariables.utilityFormatPhoneNumber(record.getBusinessPhone()));
            et_alternate_contact.setText(globalvariables.utilityFormatPhoneNumber(record.getHomePhone()));
            et_email.setText(record.getEmailId());
        }
        // The move-in date starts at the first working day; rel_when_are_movein lets the user pick
        // another one.
        tv_when_are_movein_detail.setText(firstWorkingDay());

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child 0 is the contact-and-address page, so one button serves as both Next and
                // Submit.
                boolean pageOne = view_flipper.getDisplayedChild() == 0;
                // The validators return true when a check failed.
                if (pageOne ? validatePageOneFields() : validatePageTwoFields()) {
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                    ((Service_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                } else if (pageOne) {
                    // Changed before the flip so the button reads Submit on page two;
                    // doBackPressFragment changes it back to Next.
                    bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
                    view_flipper.showNext();
                } else if (globalvariables.haveNetworkConnection(getActivity())) {
                    // The attachment upload is started before the request task, and the task then
                    // sends screen.uploadedFileName with the other fields.
                    if (globalvariables.IS_FILE_ATTACH) {
                        ((Service_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                    }
                    // A new task is made on every submit, because an AsyncTask instance can be
                    // executed only once.
                    new SendServiceDataTask().execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        });
        return view;
    }

    /**
     * The first day after today that is neither a weekend day nor in the holiday list, MM/dd/yyyy.
     */
    private String firstWorkingDay() {
        // The holiday list is matched as text, so its entries must use this exact MM/dd/yyyy
        // pattern.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        ArrayList<String> holidays = ServiceRequestparser.fetchHolidayList();
        Calendar day = Calendar.getInstance();
        // The loop adds a day before its first test, so today itself is never returned.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                || (holidays != null && holidays.contains(format.format(day.getTime()))));
        // For example, on a Friday it steps to Saturday and Sunday, skips both, and stops on
        // Monday; if Monday's formatted date is in the holiday list it goes on to Tuesday.
        return format.format(day.getTime());
    }

    private void initViewPageOne(View view) {
        view_flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
        et_utility_account_number = (EditText) view.findViewById(R.id.et_utility_account_number);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_contact = (EditText) view.findViewById(R.id.et_contact);
        et_alternate_contact = (EditText) view.findViewById(R.id.et_alternate_contact);
        et_email = (EditText) view.findViewById(R.id.et_email);
        et_street_number = (EditText) view.findViewById(R.id.et_street_number);
        et_street_name = (EditText) view.findViewById(R.id.et_street_name);
        et_mod = (EditText) view.findViewById(R.id.et_mod);
        et_apt = (EditText) view.findViewById(R.id.et_apt);
        et_city = (EditText) view.findViewById(R.id.et_city);
        rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        et_zip_code = (AutoCompleteTextView) view.findViewById(R.id.et_zip_code);
        rel_when_are_movein = (RelativeLayout) view.findViewById(R.id.rel_when_are_movein);
        tv_when_are_movein_detail = (TextView) view.findViewById(R.id.tv_when_are_movein_detail);

        // Caps the name at 60 characters and also applies ConstantMethods.namefilter.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60), ConstantMethods.namefilter});
        // The primary and alternate phone fields get the same watcher, built with this field and
        // 3, 6.
        et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact, getActivity()));
        et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact, getActivity()));
        tv_state.setHint(dbTextMandatory);
        // With a threshold of 1, zip suggestions from the shared Service_Screen.zipAdapter appear
        // after the first typed character.
        et_zip_code.setThreshold(1);
        et_zip_code.setAdapter(Service_Screen.zipAdapter);

        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // The reason picker replaces this form in li_fragmentlayout. Because the change is
                // added to the back stack, Back returns to the form.
                ft.replace(R.id.li_fragmentlayout, new Service_Reasondetail_Fragment(), "Service_Reasondetail_Fragment");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack("Service_Reasondetail_Fragment");
                ft.commit();
            }
        });
        rl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_state);
            }
        });
        rel_when_are_movein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogueMinimum(getActivity(), tv_when_are_movein_detail, "");
            }
        });
    }

    private void initViewPageTwo(View view) {
        cb_same_moving_addr = (CheckBox) view.findViewById(R.id.cb_same_moving_addr);
        et_mailing_street_number = (EditText) view.findViewById(R.id.et_mailing_street_number);
        et_mailing_street_name = (EditText) view.findViewById(R.id.et_mailing_street_name);
        et_mailing_mod = (EditText) view.findViewById(R.id.et_mailing_mod);
        et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
        et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
        rl_mailing_state = (RelativeLayout) view.findViewById(R.id.rl_mailing_state);
        tv_mailing_state = (TextView) view.findViewById(R.id.tv_mailing_state);
        et_mailing_zip_code = (AutoCompleteTextView) view.findViewById(R.id.et_mailing_zip_code);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
        tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
        btn_attachment = (Button) view.findViewById(R.id.btn_attachment);
        btn_photo_icon = (Button) view.findViewById(R.id.btn_photo_icon);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);

        // The state hint is the same mandatory label that validatePageTwoFields rejects as a
        // value.
        tv_mailing_state.setHint(dbTextMandatory);
        tv_attachmentstext.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
        et_mailing_zip_code.setThreshold(1);
        et_mailing_zip_code.setAdapter(Service_Screen.zipAdapter);

        rl_mailing_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_mailing_state);
            }
        });
        // Checking the box copies the service address into the mailing fields and locks them;
        // unchecking empties and unlocks them.
        cb_same_moving_addr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Service_Screen screen = (Service_Screen) getActivity();
                // The values are copied once, at the moment the box changes. Later edits on page
                // one are not carried over unless the box is toggled again.
                et_mailing_street_number.setText(isChecked ? et_street_number.getText().toString() : "");
                et_mailing_street_name.setText(isChecked ? et_street_name.getText().toString() : "");
                et_mailing_mod.setText(isChecked ? et_mod.getText().toString() : "");
                et_mailing_apt.setText(isChecked ? et_apt.getText().toString() : "");
                et_mailing_city.setText(isChecked ? et_city.getText().toString() : "");
                et_mailing_zip_code.setText(isChecked ? et_zip_code.getText().toString() : "");
                tv_mailing_state.setText(isChecked ? tv_state.getText().toString() : "");
                screen.editTextEditable(et_mailing_street_number, !isChecked);
                screen.editTextEditable(et_mailing_street_name, !isChecked);
                screen.editTextEditable(et_mailing_mod, !isChecked);
                screen.editTextEditable(et_mailing_apt, !isChecked);
                screen.editTextEditable(et_mailing_city, !isChecked);
                screen.editTextEditable(et_mailing_zip_code, !isChecked);
                // The mailing state row is disabled as well, so the copied state cannot be changed
                // while the box is checked.
                rl_mailing_state.setEnabled(!isChecked);
            }
        });
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachmentfile, tv_attachmentstext);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        btn_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the gallery options open. bt_submit uploads a file
                // only if the flag is true at submit time.
                globalvariables.IS_FILE_ATTACH = false;
                ((Service_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
            }
        });
        btn_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission the options open from _allow once it is granted.
                if (((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA},
                        ServiceMoveInFragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
                }
            }
        });
    }

    /**
     * Returns true when a check failed; errorMessage and focusView tell which. Several blank
     * required fields give one general message.
     */
    private boolean validatePageOneFields() {
        // Both outputs are reset first, so a result left over from an earlier check cannot be
        // shown.
        focusView = null;
        errorMessage = null;
        scheduleDate = tv_date_detail.getText().toString().trim();
        reason = tv_reason_detail.getText().toString().trim();
        utilityAccountNumber = et_utility_account_number.getText().toString().trim();
        person_name = et_name.getText().toString().trim();
        primary_phone = et_contact.getText().toString().trim();
        secondary_phone = et_alternate_contact.getText().toString().trim();
        email = et_email.getText().toString().trim();
        street_number = et_street_number.getText().toString().trim();
        street_name = et_street_name.getText().toString().trim();
        mod = et_mod.getText().toString().trim();
        apt = et_apt.getText().toString().trim();
        city = et_city.getText().toString().trim();
        state = tv_state.getText().toString().trim();
        zipcode = et_zip_code.getText().toString().trim();
        when_move_in = tv_when_are_movein_detail.getText().toString().trim();

        ArrayList<String> fields = new ArrayList<String>();
        fields.add(reason);
        fields.add(person_name);
        fields.add(primary_phone);
        fields.add(email);
        fields.add(street_number);
        fields.add(street_name);
        fields.add(city);
        fields.add(state);
        fields.add(zipcode);
        fields.add(when_move_in);
        // Two or more blank required fields give only the general message, with no focus. For
        // example, a blank city and a blank zip give a count of 2. A blank city alone gives a
        // count of 1, so the checks below run and point at et_city. Mod, apt, the alternate phone
        // and the account number are not counted.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(fields) > 1) {
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(reason)) {
            focusView = tv_reason_detail;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Select_Reason), languageCode);
        } else if (TextUtils.isEmpty(person_name)) {
            focusView = et_name;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Person_Available), languageCode);
        } else if (TextUtils.isEmpty(primary_phone) || !Constant.IsMobileValid(primary_phone)) {
            focusView = et_contact;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
        } else if (!TextUtils.isEmpty(secondary_phone) && !Constant.IsMobileValid(secondary_phone)) {
            focusView = et_alternate_contact;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
        } else if (TextUtils.isEmpty(email) || !((Service_Screen) getActivity()).validateEmail(email)) {
            focusView = et_email;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Email_Id), languageCode);
        } else if (TextUtils.isEmpty(street_number)) {
            focusView = et_street_number;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(street_name)) {
            focusView = et_street_name;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(city)) {
            focusView = et_city;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(state) || state.equalsIgnoreCase(dbTextMandatory)) {
            focusView = tv_state;
            errorMessage = DBNew.getLabelText(getString(R.string.Error_State), languageCode);
        } else if (zipcode.length() < 5 || zipcode.equalsIgnoreCase("00000")) {
            focusView = et_zip_code;
            errorMessage = DBNew.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
        } else if (TextUtils.isEmpty(when_move_in)) {
            focusView = tv_when_are_movein_detail;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Common_Please_Select_Date), languageCode);
        } else if (isFromPreLogin && (TextUtils.isEmpty(utilityAccountNumber) || utilityAccountNumber.length() < 5)) {
            focusView = et_utility_account_number;
            errorMessage = DBNew.getLabelText(getString(R.string.AccountNumberValidation), languageCode);
        }
        // A true result means a check failed, and errorMessage holds the text to show.
        return errorMessage != null;
    }

    private boolean validatePageTwoFields() {
        focusView = null;
        errorMessage = null;
        mailing_street_number = et_mailing_street_number.getText().toString().trim();
        mailing_street_name = et_mailing_street_name.getText().toString().trim();
        mailing_mod = et_mailing_mod.getText().toString().trim();
        mailing_apt = et_mailing_apt.getText().toString().trim();
        mailing_city = et_mailing_city.getText().toString().trim();
        mailing_state = tv_mailing_state.getText().toString().trim();
        mailing_zipcode = et_mailing_zip_code.getText().toString().trim();
        // The comment is neither trimmed nor required, and mailing mod and apt are optional.
        comments = et_comment.getText().toString();

        ArrayList<String> fields = new ArrayList<String>();
        fields.add(mailing_street_number);
        fields.add(mailing_street_name);
        fields.add(mailing_city);
        fields.add(mailing_state);
        fields.add(mailing_zipcode);
        // Only the five required mailing fields are counted, so two or more of them blank give the
        // general message, as on page one.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(fields) > 1) {
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(mailing_street_number)) {
            focusView = et_mailing_street_number;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(mailing_street_name)) {
            focusView = et_mailing_street_name;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(mailing_city)) {
            focusView = et_mailing_city;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(mailing_state) || mailing_state.equalsIgnoreCase(dbTextMandatory)) {
            focusView = tv_mailing_state;
            errorMessage = DBNew.getLabelText(getString(R.string.Error_State), languageCode);
        } else if (mailing_zipcode.length() < 5 || mailing_zipcode.equalsIgnoreCase("00000")) {
            focusView = et_mailing_zip_code;
            errorMessage = DBNew.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
        }
        return errorMessage != null;
    }

    /**
     * Back on page one leaves the screen; on page two it returns to page one.
     */
    @Override
    public void doBackPressFragment() {
        // On page one the whole activity is finished, not just this fragment.
        if (view_flipper.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper.showPrevious();
            // Restores the label that bt_submit switched to Submit when it moved to page two.
            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Runs once the camera permission asked for from btn_photo_icon is granted, and opens the same
     * camera options as the direct path.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachmentstext);
    }

    @Override
    public void _deny(PermissionBO permissionBO) {
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {
    }

    /**
     * Posts both pages in one request; on Status "1" the server's message is shown and a
     * logged-in customer returns to the general request form, a visitor leaves the screen.
     */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        /**
         * Captured when the task is created inside the submit click, while the fragment is
         * attached.
         */
        private Service_Screen screen = (Service_Screen) getActivity();

        @Override
        protected void onPreExecute() {
            // The dialog stays up during the request and is cancelled at the start of
            // onPostExecute.
            progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(String... params) {
            // Every value comes from onCreate or the two validators, and the last argument is "1"
            // for a visitor and "0" for a logged-in customer.
            return WebServicesPost.sendservicerequestdata(default_account_number, utilityAccountNumber, reason, scheduleDate,
                    person_name, primary_phone, 0, 0, comments, screen.uploadedFileName, screen.getImageLatitude(),
                    screen.getImageLongitude(), secondary_phone, login_token, session_code, street_number, street_name, city,
                    state, zipcode, apt, when_move_in, mailing_street_number, mailing_street_name, mailing_city, mailing_state,
                    mailing_zipcode, mailing_apt, email, "", mod, mailing_mod, isFromPreLogin ? "1" : "0");
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen was turned or left while the request was sent: there is nothing to show it on.
            if (getActivity() == null) return;
            try {
                progressdialog.cancel();
                // The reply must be a JSON array whose first object carries Status and Message. A
                // reply that does not parse, or an empty array, lands in the catch and shows the
                // service-unavailable alert.
                JSONArray array = new JSONArray(result);
                String status = array.optJSONObject(0).optString("Status");
                String message = array.optJSONObject(0).optString("Message");
                // optString gives "" for a missing Status, so a reply without Status is treated
                // like a failure.
                if (!status.equalsIgnoreCase("1")) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    return;
                }
                // The dialog cannot be cancelled, so the user has to press OK, and OK is what
                // clears the attachment state and leaves the form.
                new AlertDialog.Builder(getActivity())
                        .setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
                        .setMessage(message).setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Clears the attachment flag and the uploaded file name so the
                                // next request starts without this file.
                                globalvariables.IS_FILE_ATTACH = false;
                                ((Service_Screen) getActivity()).uploadedFileName = "";
                                if (isFromPreLogin) {
                                    getActivity().finish();
                                } else {
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    // This replace is not added to the back stack, so Back from
                                    // the general form does not return to this move-in form.
                                    ft.replace(R.id.li_fragmentlayout, new Service_fragment(), "Service_fragment");
                                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    ft.commit();
                                }
                            }
                        }).show();
            } catch (Exception e) {
                // Any exception after the dialog is cancelled ends in the same service-unavailable
                // alert as a Status other than "1".
                e.printStackTrace();
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }
}
