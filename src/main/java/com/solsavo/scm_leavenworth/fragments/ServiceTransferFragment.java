/*
 * Runs a two-page service request form inside Service_Screen. A ViewFlipper holds the service
 * address, contact details and move-in date on page one, and the mailing address, move-out date,
 * comment and attachment on page two. The single bottom button validates the page on screen: a
 * valid page one moves to page two, and a valid page two starts SendServiceDataTask. That task
 * posts the values the validators captured to WebServicesPost and then replaces this fragment
 * according to the reply. Both validators write the shared cancel, focusView and errorMessage
 * fields, which the button handler reads right after the call. Labels and errors come from
 * DBHelper in the stored language, and back presses step back a page or close the activity.
 */
package com.solsavo.scm_leavenworth.fragments;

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
import android.text.TextUtils;
import android.util.Log;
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
 * Back presses arrive from Service_Screen through OnBackPressedListener, and camera permission
 * results through RuntimeSecurityComplete. Pickers, dialogs and uploads are delegated to the
 * hosting activity, and every cast here assumes that activity is a Service_Screen.
 */
public class ServiceTransferFragment extends Fragment implements Service_Screen.OnBackPressedListener, RuntimeSecurityComplete {

    /**
     * When checked, copies the page-one address into the mailing fields and locks them. When
     * unchecked, clears and unlocks them.
     */
    private CheckBox cb_same_moving_addr;
    private RelativeLayout rel_date, rel_reason, rl_state, rl_mailing_state, rv_when, rel_when_are_movein;
    private EditText et_utility_account_number, et_name, et_contact, et_alternate_contact, et_street_number, et_street_name, et_mod, et_apt, et_city, et_email;
    private TextView tv_date_detail, tv_reason_detail, tv_state, tv_when_are_movein_detail, tv_when_moveout_detail, tv_mailing_state;
    private EditText et_mailing_street_number, et_mailing_street_name, et_mailing_mod, et_mailing_apt, et_mailing_city,et_comment;
    private ImageView iv_attachmentfile;
    private Button btn_attachment, btn_photo_icon, bt_submit;
    private TextView tv_attachmentstext, tv_disclaimer;
    private AutoCompleteTextView et_zip_code,et_mailing_zip_code;
    /**
     * The application object cast to GlobalAccess. It supplies the bundle key names, the network
     * check and the IS_FILE_ATTACH flag read on submit.
     */
    private GlobalAccess globalvariables;
    private ServiceRequestdataset serviceRequestdataset;
    private Context mContext;
    private ViewFlipper view_flipper;

    private SharedprefStorage sharedprefStorage;
    /**
     * Public and static, so its contents outlive any single fragment instance and other classes
     * can reach it.
     */
    public static ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
    private DBHelper DBNew = null;
    private ArrayList<String> array_holidays_list = new ArrayList<String>();
    /**
     * Set by the last validator call and shown by the submit handler in its alert. It stays null
     * when validation passes.
     */
    private String languageCode, errorMessage = null;
    /**
     * The view to focus after a failed validation. It stays null for the all-blank message, so no
     * field takes focus in that case.
     */
    private View focusView = null;
    /**
     * True means the last validation failed. Both validators return this value.
     */
    private boolean cancel = false;
    /**
     * Filled from the fragment arguments. REASON_TITLE becomes the screen title and the reason
     * text on page one.
     */
    private String REASON_TITLE = "", REASON_ID = "";
    /**
     * Decides whether the account number is editable and required, whether default move dates are
     * filled, the MobileRequest flag sent, and where the screen goes after a successful send.
     */
    private boolean isFromPreLogin = false;

    //Page One
    private String scheduleDate = "";
    /**
     * The page-one values are taken from the views by validatePageOneFields and sent by
     * SendServiceDataTask. Until the first validation they keep their empty defaults, apart from
     * utilityAccountNumber, which onCreate preloads.
     */
    private String reason = "";
    private String utilityAccountNumber = "";
    private String person_name = "";
    private String primary_phone = "";
    private String secondary_phone = "";
    private String email = "";
    private String street_number = "";
    private String street_name = "";
    private String mod = "";
    private String apt = "";
    private String city = "";
    private String state = "";
    private String zipcode = "";
    private String when_move_in = "";
    private String when_move_out = "";

    //Page Two
    private String mailing_street_number = "";
    /**
     * The page-two values are taken from the views by validatePageTwoFields, which runs just
     * before the task is started.
     */
    private String mailing_street_name = "";
    private String mailing_mod = "";
    private String mailing_apt = "";
    private String mailing_city = "";
    private String mailing_state = "";
    private String mailing_zipcode = "";
    private String comments = "";
    /**
     * login_token and session_code are read from preferences in onCreate and passed unchanged to
     * the web service.
     */
    private String login_token = "";
    private String session_code = "";
    private String default_account_number;
    private String attachmentName = "";
    /**
     * The localized Mandatory label, cached in onCreateView. The state views use the same text as
     * their hint, so the validators treat a value equal to it as not chosen.
     */
    private String dbTextMandatory;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Getting the application context from the activity requires the fragment to be attached,
        // which it is by the time onCreate runs.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());

        DBNew = DBHelper.getInstance(getActivity());
        // Every DBNew label or error lookup in this class uses this language code.
        languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        // The stored account number is shown read-only for logged-in users. validatePageOneFields
        // later overwrites this field with whatever the view holds.
        utilityAccountNumber = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        login_token = SharedprefStorage.loadPreferences("logintoken");
        session_code = SharedprefStorage.loadPreferences("sessioncode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service_request, container, false);
        mContext = getActivity();
        globalvariables.findAlltexts((ViewGroup) view);

        // Cached before the pages are built, because the validators compare zip codes and dates
        // against it.
        dbTextMandatory = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);

        // Both pages live in the one inflated layout, so the views and listeners for both are set
        // up at once, even while only page one is visible.
        initViewPageOne(view);
        initViewPageTwo(view);

        ((Service_Screen) getActivity()).setOnBackPressedListener(this);

        // Without arguments, REASON_TITLE stays empty and isFromPreLogin stays false, which gives
        // the logged-in behaviour.
        Bundle bundle = getArguments();
        if (bundle != null) {
            REASON_TITLE = bundle.getString(globalvariables.SELECTED_ITEM_VALUE);
            REASON_ID = bundle.getString(globalvariables.SELECTED_ITEM_ID);
            isFromPreLogin = bundle.getBoolean("IS_FROM_PRE_LOGIN");
            ((Service_Screen) getActivity()).setTitle(REASON_TITLE);
        }

        // A pre-login user types the account number. A logged-in user sees the stored one and
        // cannot change it.
        if (isFromPreLogin) {
            et_utility_account_number.setEnabled(true);
        } else {
            et_utility_account_number.setEnabled(false);
        }

        // Only logged-in users get default move dates. The date starts at tomorrow, and weekend
        // days are skipped first. For example, if tomorrow is Saturday, the date moves to Monday.
        if (!isFromPreLogin) {
            try {
                Calendar currentDate = Calendar.getInstance();
                currentDate.add(Calendar.DAY_OF_MONTH, 1);
                while (currentDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || currentDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    // Skip weekend days
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                }
                // The format must match the holiday strings exactly, because checkHolidayDates
                // compares them with String.equals.
                SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
                String dateStr = date.format(currentDate.getTime());
                // checkHolidayDates returns false for a listed holiday, so this loop moves forward
                // one day at a time while the formatted date is on the list. The weekend loop
                // above does not run again after this.
                while (!checkHolidayDates(dateStr)) {
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                    dateStr = date.format(currentDate.getTime());
                }
                String date12 = date.format(currentDate.getTime());
                // The same default date fills both the move-in and the move-out views.
                tv_when_are_movein_detail.setText(date12);
                tv_when_moveout_detail.setText(date12);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // arrayservice is static, so it is cleared before the latest fetch is added and entries
        // from earlier instances of this fragment do not remain. setValueToViews reads only index 0.
        if (ServiceRequestparser.fetchJobsList() != null) {
            arrayservice.clear();
            arrayservice.addAll(ServiceRequestparser.fetchJobsList());
            // setValueToViews runs only when the parser returned a list. When it returned null,
            // the account number, reason text and disclaimer are not filled either.
            setValueToViews();
        }

        if (ServiceRequestparser.fetchHolidayList() != null) {
            array_holidays_list.addAll(ServiceRequestparser.fetchHolidayList());
        }

        view_flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);

        // The state chooser dialog writes the chosen value straight into tv_state, which
        // validatePageOneFields reads later.
        rl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_state);
            }
        });

        rl_mailing_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).singleChoiceDialogBox(getActivity(), null, Service_Screen.stringArrayState, tv_mailing_state);
            }
        });

        // One button serves both pages. Its label and its action depend on which ViewFlipper child
        // is showing.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child 0 is page one, child 1 is page two.
                if (view_flipper.getDisplayedChild() == 0) {
                    // The validators return true when a check failed, so this branch shows the
                    // error.
                    if (validatePageOneFields()) {
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                        // The alert shows the errorMessage that the validator just set.
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), errorMessage, 1, "OK", "");
                    } else {
                        // The button is relabeled Submit when moving to page two.
                        // doBackPressFragment sets it back to Next.
                        bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
                        view_flipper.showNext();
                    }
                } else {
                    if (validatePageTwoFields()) {
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), errorMessage, 1, "OK", "");

                    } else {
                        // Without a network connection nothing is sent, and the form stays on page
                        // two with its values intact.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            // The upload is started before the task when the global attach flag is
                            // set. The task reads uploadedFileName from the activity when
                            // doInBackground runs.
                            if(globalvariables.IS_FILE_ATTACH) ((Service_Screen)getActivity()).uploadImageOrVideoOnServer(getActivity());
                            // An AsyncTask can execute only once, so each submit press builds a
                            // new task.
                            SendServiceDataTask senddata = new SendServiceDataTask();
                            // The task casts this context to Service_Screen to read the uploaded
                            // file name and the image coordinates.
                            senddata.applicationContext = getActivity();
                            senddata.execute();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Returns false when dateStr exactly equals an entry in the parser's holiday list, and true
     * otherwise, including when the list is empty. A date is therefore usable when this returns
     * true.
     */
    public boolean checkHolidayDates(String dateStr) {
        ArrayList<String> array = ServiceRequestparser.fetchHolidayList();
        if (array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                if (dateStr.equals(array.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the contact fields from the first fetched record, then sets the account number, the
     * reason text and the disclaimer whether or not a record exists.
     */
    private void setValueToViews() {
        if (!arrayservice.isEmpty()) {
            // Only the first record is used, even if the fetch returned several.
            serviceRequestdataset = arrayservice.get(0);
            String firstname = serviceRequestdataset.getFirstName();
            String lastname = serviceRequestdataset.getLastName();
            String mi = serviceRequestdataset.getMiddleName();
            serviceRequestdataset.getAccountNumber();
            String businessPhone = serviceRequestdataset.getBusinessPhone();
            String homePhone = serviceRequestdataset.getHomePhone();
            String emailid = serviceRequestdataset.getEmailId();
            String reqdate = serviceRequestdataset.getRequestDate();
            String reqtime = serviceRequestdataset.getRequestTime();

            // The parts are joined with single spaces, so an empty middle name leaves a double
            // space. For example, "A", "" and "B" give "A  B".
            et_name.setText(firstname + " " + mi + " " + lastname);
            et_contact.setText(globalvariables.utilityFormatPhoneNumber(businessPhone));
            et_alternate_contact.setText(globalvariables.utilityFormatPhoneNumber(homePhone));
            et_email.setText(emailid);
            String reqdatetime = reqdate + " " + reqtime;
            // The request date shown, and later sent as scheduleDate, is the activity's current
            // date, not the record's request date.
            tv_date_detail.setText(((Service_Screen) getActivity()).getCurrentDate());
        }

        // A pre-login user starts with an empty account field, and validatePageOneFields then
        // requires at least five characters.
        if (isFromPreLogin) {
            et_utility_account_number.setText("");
        } else {
            et_utility_account_number.setText(utilityAccountNumber);
        }
        tv_reason_detail.setText(REASON_TITLE);

        // The disclaimer label is drawn in red, followed by a colon, and the body text follows in
        // the default colour. Html.fromHtml turns the markup into styled text.
        String disclaimer_text = "<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer), languageCode) + ":" + "</font>" + " " + DBNew.getLabelText(getString(R.string.Common_Service_Disclaimer), languageCode);
        tv_disclaimer.setText(Html.fromHtml(disclaimer_text));
    }

    /**
     * Binds the page-one views and wires the reason row and the move-in date picker.
     */
    private void initViewPageOne(View view) {

        rel_date = (RelativeLayout) view.findViewById(R.id.rel_date);
        rel_reason = (RelativeLayout) view.findViewById(R.id.rel_reason);
        rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
        et_utility_account_number = (EditText) view.findViewById(R.id.et_utility_account_number);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_contact = (EditText) view.findViewById(R.id.et_contact);
        et_alternate_contact = (EditText) view.findViewById(R.id.et_alternate_contact);
        tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
        tv_reason_detail = (TextView) view.findViewById(R.id.tv_reason_detail);
        tv_when_are_movein_detail = (TextView) view.findViewById(R.id.tv_when_are_movein_detail);

        et_street_number = (EditText) view.findViewById(R.id.et_street_number);
        et_street_name = (EditText) view.findViewById(R.id.et_street_name);
        et_mod = (EditText) view.findViewById(R.id.et_mod);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_when_moveout_detail = (TextView) view.findViewById(R.id.tv_when_moveout_detail);
        et_apt = (EditText) view.findViewById(R.id.et_apt);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_zip_code = (AutoCompleteTextView) view.findViewById(R.id.et_zip_code);
        rel_when_are_movein = (RelativeLayout) view.findViewById(R.id.rel_when_are_movein);
        et_email = (EditText) view.findViewById(R.id.et_email);

        // Both phone inputs get the same hyphen filter. The validator later checks the filtered
        // text with IsMobileValid.
        et_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_contact, getActivity()));
        et_alternate_contact.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternate_contact, getActivity()));

        // A threshold of 1 offers zip suggestions from the first typed character. The adapter
        // belongs to the activity and is shared by both zip fields.
        et_zip_code.setThreshold(1);
        et_zip_code.setAdapter(Service_Screen.zipAdapter);

        // The hint equals dbTextMandatory. The state validation rejects both an empty value and a
        // value equal to this label.
        tv_state.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

        // Replaces this fragment in li_fragmentlayout with the reason detail screen and adds it to
        // the back stack, so pressing back returns here.
        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.li_fragmentlayout, new Service_Reasondetail_Fragment(), "Service_Reasondetail_Fragment");
                ft.addToBackStack("Service_Reasondetail_Fragment");
                ft.commit();
            }
        });
        // The move-in picker gets an empty third argument, while the move-out picker below gets
        // the current move-in text.
        rel_when_are_movein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogueMinimum(mContext, tv_when_are_movein_detail, "");
            }
        });
    }

    /**
     * Binds the page-two views and wires the attachment controls, the move-out picker and the
     * same-address checkbox.
     */
    private void initViewPageTwo(View view) {
        rv_when = (RelativeLayout) view.findViewById(R.id.rv_when);
        tv_mailing_state = (TextView) view.findViewById(R.id.tv_mailing_state);
        cb_same_moving_addr = (CheckBox) view.findViewById(R.id.cb_same_moving_addr);
        rl_mailing_state = (RelativeLayout) view.findViewById(R.id.rl_mailing_state);
        et_mailing_street_number = (EditText) view.findViewById(R.id.et_mailing_street_number);
        et_mailing_street_name = (EditText) view.findViewById(R.id.et_mailing_street_name);
        et_mailing_mod = (EditText) view.findViewById(R.id.et_mailing_mod);
        et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
        et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
        et_mailing_zip_code = (AutoCompleteTextView) view.findViewById(R.id.et_mailing_zip_code);

        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
        tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        btn_photo_icon = (Button) view.findViewById(R.id.btn_photo_icon);
        btn_attachment = (Button) view.findViewById(R.id.btn_attachment);

        // This text view starts empty with a localized hint. The attachment pickers write the
        // chosen file's text into it.
        tv_attachmentstext.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected),languageCode));

        tv_mailing_state.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        et_mailing_zip_code.setThreshold(1);
        et_mailing_zip_code.setAdapter(Service_Screen.zipAdapter);

        // A tap asks the activity to show the current attachment.
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((Service_Screen) getActivity()).showAttachmentInDialog();
            }
        });
        //remove image with long Click listener
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((Service_Screen) getActivity()).showRemoveAttachementDialog(mContext, iv_attachmentfile, tv_attachmentstext);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        // The gallery picker receives both the image view and the text view so it can update them
        // with the chosen file.
        btn_attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).showGalleryOptions(mContext, iv_attachmentfile, tv_attachmentstext);
            }
        });

        btn_photo_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns true when the camera permission is already held, and the camera opens at
                // once. Otherwise the result comes back through _allow, _cancel or _deny.
                boolean isGranted = ((Service_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{"android.permission.CAMERA"}, ServiceTransferFragment.this, "",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE));
                if (isGranted) {
                    ((Service_Screen) getActivity()).showCameraOptions(mContext, iv_attachmentfile, tv_attachmentstext);
                }

            }
        });

        // Passes the trimmed move-in text shown at the moment of the tap to the move-out date
        // dialog.
        rv_when.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service_Screen) getActivity()).dateDialogueMinimum(mContext, tv_when_moveout_detail, tv_when_are_movein_detail.getText().toString().trim());
            }
        });
        cb_same_moving_addr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The values are copied once, at the moment of checking. Later edits on page one
                // do not reach the mailing fields unless the box is unchecked and checked again.
                if (isChecked) {
                    et_mailing_street_number.setText(et_street_number.getText().toString());
                    et_mailing_street_name.setText(et_street_name.getText().toString());
                    et_mailing_mod.setText(et_mod.getText().toString());
                    et_mailing_apt.setText(et_apt.getText().toString());
                    et_mailing_city.setText(et_city.getText().toString());
                    et_mailing_zip_code.setText(et_zip_code.getText().toString());
                    tv_mailing_state.setText(tv_state.getText().toString());

                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_street_number, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_street_name, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_apt, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_mod, false);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_city, false);

                    // The zip field cannot be focused, and the state row is disabled, so the
                    // copied values cannot be changed while the box is checked.
                    et_mailing_zip_code.setFocusable(false);
                    rl_mailing_state.setEnabled(false);
                } else {

                    // Unchecking clears every mailing field, including values the user typed
                    // before checking the box.
                    et_mailing_street_number.setText("");
                    et_mailing_street_name.setText("");
                    et_mailing_apt.setText("");
                    tv_mailing_state.setText("");
                    et_mailing_zip_code.setText("");
                    et_mailing_city.setText("");
                    et_mailing_mod.setText("");

                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_street_number, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_street_name, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_apt, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_mod, true);
                    ((Service_Screen) getActivity()).editTextEditable(et_mailing_city, true);

                    // setFocusableInTouchMode(true) also makes the view focusable again, which
                    // undoes the setFocusable(false) from the checked branch.
                    et_mailing_zip_code.setFocusableInTouchMode(true);
                    rl_mailing_state.setEnabled(true);

                }
            }
        });
    }

    /**
     * validation for the fields
     */

    private boolean validatePageOneFields() {

        // Resetting these first stops an earlier failure's focus or message from carrying into
        // this call.
        cancel = false;
        focusView = null;
        errorMessage = null;
        //Field initialisation
        scheduleDate = tv_date_detail.getText().toString().trim();
        // Each value is trimmed and stored in a field, and SendServiceDataTask sends those fields
        // later.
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

        // The required page-one values. The account number, alternate phone, mod and apt are not
        // on this list.
        ArrayList<String> fields = new ArrayList<>();
        fields.add(reason);
        fields.add(primary_phone);
        fields.add(email);
        fields.add(street_number);
        fields.add(street_name);

        fields.add(city);
        fields.add(state);
        fields.add(zipcode);
        fields.add(when_move_in);


        // With two or more empty entries, the generic all-blank message is shown and no field
        // takes focus. For example, an empty city and zip give a count of 2. With only the city
        // empty, the count is 1, the checks below run, and focus goes to et_city.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(fields) > 1) {
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        }else if (TextUtils.isEmpty(primary_phone) || !Constant.IsMobileValid(primary_phone)) {
            // The primary phone must be present and must pass IsMobileValid.
            focusView = et_contact;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Phone_Number), languageCode);
        }
        else if (!TextUtils.isEmpty(et_alternate_contact.getText().toString().trim()) && !Constant.IsMobileValid(et_alternate_contact.getText().toString().trim())) {
            // The alternate phone is optional and is checked only when something was typed.
            focusView = et_alternate_contact;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Alternate_Number), languageCode);
        }else  if (TextUtils.isEmpty(email) || !((Service_Screen) getActivity()).validateEmail(email)) {
            // The email must be present and must pass the activity's validateEmail.
            focusView = et_email;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Email_Id), languageCode);
        }
        else if (TextUtils.isEmpty(street_number)) {
            focusView = et_street_number;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(street_name)) {
            focusView = et_street_name;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(city)) {
            focusView = et_city;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(state) || state.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            // The state must have been chosen in the dialog. The hint label counts as no choice.
            focusView = tv_state;
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Error_State), languageCode);
        }
        else if (TextUtils.isEmpty(zipcode) || zipcode.length() < 5 || zipcode.equalsIgnoreCase(dbTextMandatory) || zipcode.trim().equalsIgnoreCase("00000")) {
            // The zip code is rejected when empty, shorter than five characters, equal to the
            // Mandatory label, or all zeros. For example, "1234" and "00000" fail, while "12345"
            // passes.
            focusView = et_zip_code;
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);
        }
         else if (TextUtils.isEmpty(when_move_in) || when_move_in.equalsIgnoreCase(dbTextMandatory)) {
            // The move-in date is blank by default for pre-login users, so they must pick one
            // here.
            focusView = tv_when_are_movein_detail;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Common_Please_Select_Date), languageCode);
        } else if ((TextUtils.isEmpty(utilityAccountNumber) || utilityAccountNumber.length() < 5) && isFromPreLogin) {
            // Only pre-login users are held to an account number of at least five characters.
            // Logged-in users skip this check.
            focusView = et_utility_account_number;
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.AccountNumberValidation), languageCode);
        }

        // Returns true when a check failed. The first failing branch decides the message and the
        // focus.
        return cancel;
    }

    /**
     * Checks page two with the same chain pattern as page one, and stores the mailing values and
     * comment for the task.
     */
    private boolean validatePageTwoFields() {

        cancel = false;
        focusView = null;
        errorMessage = null;
        // field initialisation
        when_move_out = tv_when_moveout_detail.getText().toString().trim();
        mailing_street_number = et_mailing_street_number.getText().toString().trim();
        mailing_street_name = et_mailing_street_name.getText().toString().trim();
        mailing_mod = et_mailing_mod.getText().toString().trim();
        mailing_apt = et_mailing_apt.getText().toString().trim();
        mailing_city = et_mailing_city.getText().toString().trim();
        mailing_state = tv_mailing_state.getText().toString().trim();
        mailing_zipcode = et_mailing_zip_code.getText().toString().trim();
        // Unlike the other values, the comment keeps its leading and trailing spaces.
        comments = et_comment.getText().toString();
        attachmentName = tv_attachmentstext.getText().toString().trim();

        // The required page-two values. The mod, apt and comment are optional.
        ArrayList<String> fields = new ArrayList<>();
        fields.add(when_move_out);
        fields.add(mailing_street_number);
        fields.add(mailing_street_name);
        fields.add(mailing_city);
        fields.add(mailing_state);
        fields.add(mailing_zipcode);

        // The same rule as on page one: two or more blanks give the generic message and no focus.
        if (((Service_Screen) getActivity()).getEmptyFieldCount(fields) > 1) {
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
        } else if (TextUtils.isEmpty(mailing_street_number)) {
            focusView = et_mailing_street_number;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Number), languageCode);
        } else if (TextUtils.isEmpty(mailing_street_name)) {
            focusView = et_mailing_street_name;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_Street_Name), languageCode);
        } else if (TextUtils.isEmpty(mailing_city)) {
            focusView = et_mailing_city;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Error_City), languageCode);
        } else if (TextUtils.isEmpty(mailing_state) || mailing_state.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            focusView = tv_mailing_state;
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.Error_State), languageCode);
        } else if (TextUtils.isEmpty(mailing_zipcode) || mailing_zipcode.trim().length() < 5 || mailing_zipcode.trim().equalsIgnoreCase(dbTextMandatory) || mailing_zipcode.trim().equalsIgnoreCase("00000")) {
            focusView = et_mailing_zip_code;
            cancel = true;
            errorMessage = DBNew.getLabelText(getString(R.string.OTP_ZipBlank), languageCode);

        } else if (TextUtils.isEmpty(when_move_out) || when_move_out.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
            // The move-out date is checked last, so any address problem is reported before it.
            focusView = tv_when_moveout_detail;
            cancel = true;
            errorMessage = DBNew.getErrorMessageText(getString(R.string.Common_Please_Select_Date), languageCode);

        }
        return cancel;
    }

    /**
     * Called by Service_Screen on a back press while this fragment is registered as its listener.
     */
    @Override
    public void doBackPressFragment() {

        if (view_flipper.getDisplayedChild() == 0) {
            // On page one, back closes the whole activity rather than popping the fragment back
            // stack.
            getActivity().finish();
        } else {
            // On page two, back returns to page one and keeps every value already entered.
            view_flipper.showPrevious();
            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Reached when the camera permission request is granted, and it opens the same camera options
     * as an immediate grant.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        ((Service_Screen) getActivity()).showCameraOptions(mContext, iv_attachmentfile, tv_attachmentstext);
    }

    /**
     * A cancelled or denied request leaves the screen as it is.
     */
    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    /**
     * A non-static inner class, so it reads the fragment's fields, including the snapshots the
     * validators took, and calls getActivity() on it.
     */
    private class SendServiceDataTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and cancelled in onPostExecute before the reply is parsed.
         */
        ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // A new task is built for each submit, so this field starts as null and the else
            // branch shows the dialog.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } else {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("Thread2", "called");

            String MobileRequest = "";
            // Tells the service whether the request came from the pre-login path: "1" for
            // pre-login, "0" for logged in.
            if (isFromPreLogin) {
                MobileRequest = "1";
            } else {
                MobileRequest = "0";
            }


            // The arguments are positional, so their order must match
            // WebServicesPost.sendservicerequestdata. The file name and the image coordinates come
            // from the activity at the moment this runs.
            result = WebServicesPost.sendservicerequestdata(
                    default_account_number,
                    utilityAccountNumber,
                    reason,
                    scheduleDate,
                    person_name,
                    primary_phone,
                    0,
                    0,
                    comments,
                    ((Service_Screen)applicationContext).uploadedFileName,
                    ((Service_Screen)applicationContext).getImageLatitude(),
                    ((Service_Screen)applicationContext).getImageLongitude(),
                    secondary_phone,
                    login_token,
                    session_code,
                    street_number,
                    street_name,
                    city,
                    state,
                    zipcode,
                    apt,
                    when_move_in,
                    mailing_street_number,
                    mailing_street_name,
                    mailing_city,
                    mailing_state,
                    mailing_zipcode,
                    mailing_apt,
                    email,
                    when_move_out,
                    mod,
                    mailing_mod ,
                    MobileRequest);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was turned or left while the request was sent: there is nothing to show it on.
            if (getActivity() == null) return;
            try {

                {
                    // The dialog is cancelled before parsing, so it also closes when the reply
                    // cannot be parsed.
                    progressdialog.cancel();
                    // Only the first element of the response array is read. A null, empty or
                    // non-JSON response throws, and the catch shows the service-unavailable
                    // alert.
                    JSONArray arrayservicerequest = new JSONArray(s);
                    // optJSONObject returns null for a missing first element, so optString then
                    // throws, and the catch shows the unavailable alert.
                    String status = arrayservicerequest.optJSONObject(0).optString("Status");
                    String message = arrayservicerequest.optJSONObject(0).optString("Message");

                    // Only a status of "1" counts as success. Any other status shows the generic
                    // unavailable message, and the server's Message is not shown.
                    if (status.equalsIgnoreCase("1")) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText(getString(R.string.Common_Message), languageCode) + "</font>"));
                        // The dialog cannot be cancelled, so the navigation below runs only after
                        // OK is pressed.
                        alert.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Clearing uploadedFileName stops the next request
                                                // from sending the same attachment name.
                                                dialog.dismiss();
                                                ((Service_Screen) getActivity()).uploadedFileName = "";
                                                // Logged-in users go to Service_fragment. Pre-login
                                                // users continue to ServiceMoveInFragment, which
                                                // still carries the pre-login flag.
                                                if (!isFromPreLogin) {
                                                    FragmentTransaction serviceTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                    serviceTransaction.replace(R.id.li_fragmentlayout, new Service_fragment(), "Service_fragment");
                                                    serviceTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                    serviceTransaction.commit();
                                                } else {
                                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                    ServiceMoveInFragment fragment = new ServiceMoveInFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                                    // The next fragment receives "30" as the selected
                                                    // item id, together with the localized move-in label
                                                    // as its title.
                                                    bundle.putString(globalvariables.SELECTED_ITEM_ID, "30");
                                                    bundle.putString(globalvariables.SELECTED_ITEM_VALUE, DBNew.getLabelText(getString(R.string.Service_DropDown_MoveIn), languageCode));
                                                    fragment.setArguments(bundle);
                                                    ft.replace(R.id.li_fragmentlayout, fragment, "ServiceMoveInFragment");
                                                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                    ft.commit();
                                                }
                                            }

                                        });
                        final AlertDialog alertDialog = alert.create();
                        alertDialog.show();

                    } else{
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure or any other exception shows the same alert as a status other
                // than "1".
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }
}
