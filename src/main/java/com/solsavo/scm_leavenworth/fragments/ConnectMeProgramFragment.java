/*
 * Drives a two-page form, shown inside ConnectMe_Screen, for signing up to a program and sending
 * it to the server. Page one holds the topic, subject, comment, program text, terms and an
 * optional attachment. Page two holds the contact details. onCreate reads stored preferences.
 * onCreateView builds the views and starts LoadProgramDetailTask, whose result fills the form
 * through setValueToPageViews. One button moves from page to page. The two validate methods write
 * shared fields (errorMessage, focusView, cancel and the captured strings), and
 * sendconnectdatatask later reads those fields to build the request.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.WebView_Activity;
import com.solsavo.scm_leavenworth.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_leavenworth.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every method casts getActivity() to ConnectMe_Screen, so the fragment only works inside that
 * host. Permission results come back through _allow, _deny and _cancel, and the host sends back
 * presses to doBackPressFragment.
 */
public  class ConnectMeProgramFragment extends Fragment implements RuntimeSecurityComplete, ConnectMe_Screen.OnBackPressedListener {
    /**
     * Child 0 is page one and child 1 is page two. The index shown decides what the shared button
     * does and what a back press does.
     */
    private ViewFlipper view_flipper_connectme_program;
    private TextView tv_custname, tv_actnumber_detail, tv_datedetail;
    TextView tv_topicdetail;
    private EditText et_subject, et_comment, et_program, et_terms_conditions, et_contact_name, et_mailing_address, et_city,
            et_state, et_zip_code, et_phone_number, et_email_address;
    private Button button_next_submit;
    GlobalAccess globalAccess;
    private TextView tv_call, tv_attachments_text, tv_disclaimer;
    private TextView tv_facebook, tv_twitter, tv_youtube;
    DBHelper dbHelper = null;
    /**
     * errorMessage, focusView and cancel are the outputs of validation, read by the button
     * handler. Each validate method resets them, and so does doBackPressFragment.
     */
    private String errorMessage = null;
    private View focusView = null;
    private boolean cancel = false;
    private String customerName = "", serviceaccountNumber = "";
    /**
     * The validate methods copy these strings from the views on the main thread, and
     * sendconnectdatatask reads them in the background. Page-one validation must therefore pass
     * before page two can submit, and the flipper flow makes sure of that.
     */
    private String topicsdetails, subject, date, program, comment, strContactName, strMailingAddress, strCity, strState, strZip, strPhone, strEmail, termAndCondotion;
    private String default_account_number, utilityAccountNumber, login_token, session_code;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Maps a topic id to its name in both directions. setValueToPageViews fills it, and
     * validatePageTwoFields looks it up by name to get TopicId.
     */
    BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap<Integer, String>();
    private TextView bt_attachment, bt_photo_icon;
    TextAwesome arrow_topic;
    private ImageView iv_attachment_file;
    String mStrFileName;
    /**
     * Set from the fragment arguments. The "topic" and "Subject" values become the text shown for
     * the topic and the locked subject.
     */
    private String TOPICS_TITLE = "";
    private String TOPICS_ID;
    private String TOPICS_FROM_EFFICEENCY = "";
    private String SUBJECT_FROM_EFFICEENCY = "";
    private String Outage_Selected="";
    private String uploadedFileName="";
    private String custName;
    private String lattitude, longitude;
    /**
     * Both are set in validatePageTwoFields and sent with the request. PromotionId is left out of
     * the request when it is empty.
     */
    private String TopicId = "",PromotionId="";
    /**
     * Copied from the attachment label during page-one validation. When it is not empty, the
     * request also gets the attachment name and the coordinates.
     */
    private String attachmentName="";
    /**
     * Stays null until LoadProgramDetailTask assigns it. Only the first entry is used to fill the
     * form.
     */
    protected ArrayList<Connectme_Demand_response_dataset> RegisterProgramDetailsList;


    /**
     * Reads the stored values once. If any read throws, the exception is printed and the fields
     * read after it stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            dbHelper = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            default_account_number = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            utilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
            // The login token and session code are both sent with the submission.
            login_token = sharedpref.loadPreferences("logintoken");
            session_code = sharedpref.loadPreferences("sessioncode");
            custName = sharedpref.loadPreferences(Constant.CUSTNAME);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connectme_program, container, false);
        globalAccess.findAlltexts((ViewGroup)rootView);
        ((ConnectMe_Screen)getActivity()).setOnBackPressedListener(this);
        Bundle args = this.getArguments();
        // With no arguments, the three title strings stay "" and TOPICS_ID stays null.
        if (args != null) {
            TOPICS_TITLE = args.getString(globalAccess.SELECTED_ITEM_VALUE, "");
            TOPICS_ID = args.getString(globalAccess.SELECTED_ITEM_ID);
            TOPICS_FROM_EFFICEENCY = args.getString("topic", "");
            SUBJECT_FROM_EFFICEENCY = args.getString("Subject", "");
        }
        // The views must be found before the task and the click listener below use them.
        initViews(rootView);

        // setValueToPageViews runs only when the load task finishes. With no network, the form is
        // never filled, not even with the topic and subject from the arguments.
        if(globalAccess.haveNetworkConnection(getActivity())) {
            LoadProgramDetailTask obj = new LoadProgramDetailTask();
            obj.applicationContext = getActivity();
            obj.execute();
        }else {
            globalAccess.Networkalertmessage(getActivity());
        }

        button_next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0, a valid page changes the button text to the localized Submit label
                // and moves to page 1. On page 1, a valid page starts the upload if a file is
                // flagged, then starts the submission.
                switch (view_flipper_connectme_program.getDisplayedChild()) {
                    case 0:
                        // The validate methods return true when there is an error. Whenever they
                        // set cancel, they also set focusView, so requestFocus has a target.
                        if (validatePageOneFields()) {
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            focusView.requestFocus();
                        } else {
                            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Submit), languageCode));
                            view_flipper_connectme_program.showNext();
                        }
                        break;
                    case 1:
                        if (validatePageTwoFields()) {
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            focusView.requestFocus();
                        } else {
                            // IS_FILE_ATTACH is cleared by the attachment button and by the
                            // success dialog. Here it only decides whether the host's upload
                            // starts before the submission task.
                            if (globalAccess.IS_FILE_ATTACH) {
                                ((ConnectMe_Screen)getActivity()).uploadImageOrVideoOnServer(getActivity());
                            }
                            new sendconnectdatatask(getActivity()).execute();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    }

    /**
     * Called from LoadProgramDetailTask after the load finishes. It shows the topic and subject
     * from the arguments, refreshes the date, then fills page two and the program fields from the
     * first loaded entry and builds the topic map.
     */
    private void setValueToPageViews() {
        tv_topicdetail.setText(TOPICS_FROM_EFFICEENCY);
        et_subject.setText(SUBJECT_FROM_EFFICEENCY);
        et_subject.setEnabled(false);
        et_subject.setFocusable(false);
        tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        // The filter is attached before the phone text is set, so the filled-in number also passes
        // through this text watcher.
        et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number,getActivity()));
        try{
            // If the list is empty, only the argument values and the date appear. If it is null,
            // the exception is caught and the rest of the method is skipped.
            if (RegisterProgramDetailsList.size()>0){
                et_contact_name.setText(RegisterProgramDetailsList.get(0).getContactName());
                // The phone number comes from the first entry of the host's Arrayconnectme, not
                // from the loaded program details.
                et_phone_number.setText(globalAccess.utilityFormatPhoneNumber(((ConnectMe_Screen)getActivity()).Arrayconnectme.get(0).getBusinessPhone()));
                et_email_address.setText(RegisterProgramDetailsList.get(0).getEmailId());
                et_mailing_address.setText(RegisterProgramDetailsList.get(0).getMailingAddress());
                et_city.setText(RegisterProgramDetailsList.get(0).getCity());
                et_state.setText(RegisterProgramDetailsList.get(0).getState());
                et_zip_code.setText(RegisterProgramDetailsList.get(0).getZip());
                et_program.setText(RegisterProgramDetailsList.get(0).getTitle());
                // The description is HTML, so Html.fromHtml turns it into styled text for the
                // locked terms field.
                et_terms_conditions.setText(Html.fromHtml(RegisterProgramDetailsList.get(0).getDescription()));
                et_subject.setEnabled(false);
                et_program.setEnabled(false);
                et_terms_conditions.setEnabled(false);
                // After the loop, array holds the topic list of the last entry in the host's
                // Arrayconnectme.
                ArrayList<Connectme_topiclist_dataset> array = new ArrayList<>();
                if (((ConnectMe_Screen)getActivity()).Arrayconnectme.size() > 0){
                    for (int i=0;i<((ConnectMe_Screen)getActivity()).Arrayconnectme.size();i++){
                        array =  ((ConnectMe_Screen)getActivity()).Arrayconnectme.get(i).getTopicList();
                    }
                }
                // Each id goes through Integer.parseInt. For example, id "12" with a name stores
                // 12 under that name, so validatePageTwoFields later gets "12" back as TopicId. An
                // id that is not a number throws, and the outer catch stops the loop there.
                for (int i=0;i<array.size();i++) {
                    topicbimap.put(Integer.parseInt(array.get(i).getTopicId()),array.get(i).getTopicName().toString());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Returns true when the page has an invalid field.
    private boolean validatePageTwoFields() {
        // cnt counts the blank fields among state, zip, phone and email. Contact name, mailing
        // address and city are captured but not checked.
        int cnt = 0;
        try {
            cancel = false;
            focusView = null;
            errorMessage = null;

            strMailingAddress = et_mailing_address.getText().toString();
            strState = et_state.getText().toString();
            strZip = et_zip_code.getText().toString();
            strPhone = et_phone_number.getText().toString();
            strEmail = et_email_address.getText().toString();
            strCity = et_city.getText().toString();
            strContactName = et_contact_name.getText().toString();
            // This maps the displayed topic name back to its numeric id. If the name is not in
            // topicbimap, TopicId is left empty and the field checks below still run.
            Object topicKey = topicbimap.getKey(topicsdetails);
            TopicId = topicKey != null ? topicKey.toString() : "";
            PromotionId = Constant.PROMOTIONID;


            if (strState.equalsIgnoreCase("")) {
                focusView = et_state;
                cnt++;
            }
            if (strZip.equalsIgnoreCase("")) {
                focusView = et_zip_code;
                cnt++;
            }
            if (strPhone.equalsIgnoreCase("")) {
                focusView = et_phone_number;
                cnt++;
            }
            if (strEmail.equalsIgnoreCase("")) {
                focusView = et_email_address;
                cnt++;
            }

            // Two or more blanks give the generic message, with focus on the last blank field
            // checked. For example, if state and zip are blank, cnt is 2 and focus goes to zip.
            if (cnt > 1) {
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);

            } else if (TextUtils.isEmpty(strState)) {
                focusView = et_state;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.MyAccount_Address_State), languageCode);

            } else if (TextUtils.isEmpty(strZip) || strZip.length() < 5 || strZip.trim().equalsIgnoreCase("00000")) {
                focusView = et_zip_code;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Reg_BlankZipCode), languageCode);

            } else if (TextUtils.isEmpty(strPhone) || !Constant.IsMobileValid(strPhone)) {
                focusView = et_phone_number;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_MobNum), languageCode);

            } else if (TextUtils.isEmpty(strEmail) || !((ConnectMe_Screen) getActivity()).validateEmail(strEmail)) {
                focusView = et_email_address;
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancel;
    }


    // Returns true when the page has an invalid field.
    private boolean validatePageOneFields() {
        // Topic, subject and comment count as required. Program, terms and the attachment label
        // are only captured for the submission.
        int cnt = 0;
        try {
            cancel = false;
            focusView = null;
            errorMessage = null;
            topicsdetails = tv_topicdetail.getText().toString();
            subject = et_subject.getText().toString();
            date = tv_datedetail.getText().toString();
            program = et_program.getText().toString();
            comment = et_comment.getText().toString();
            termAndCondotion = et_terms_conditions.getText().toString();
            attachmentName =tv_attachments_text.getText().toString();

            if (topicsdetails.equalsIgnoreCase("")) {
                focusView = tv_topicdetail;
                cnt++;
            }
            if (subject.equalsIgnoreCase("")) {
                focusView = et_subject;
                cnt++;
            }
            if (comment.equalsIgnoreCase("")) {
                focusView = et_comment;
                cnt++;
            }
            // For example, if subject and comment are both blank, cnt is 2, the generic message is
            // shown and focus goes to the comment field.
            if (cnt > 1) {
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);

            } else if (TextUtils.isEmpty(subject)) {
                focusView = et_subject;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_TxtSubject), languageCode);
            } else if (TextUtils.isEmpty(comment)) {
                focusView = et_comment;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_TxtComments), languageCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancel;
    }

    /**
     * Both pages must be found before SetHideShow, because it changes the visibility of views on
     * page two and of the disclaimer.
     */
    private void initViews(View rootView) {
        view_flipper_connectme_program = (ViewFlipper) rootView.findViewById(R.id.view_flipper_connectme_program);
        button_next_submit = (Button) rootView.findViewById(R.id.button_next_submit);
        initViewPageOne(rootView);
        initViewPageTwo(rootView);
        SetHideShow();
    }

    private void initViewPageOne(View rootView) {
        tv_custname = (TextView) rootView.findViewById(R.id.tv_custname);
        tv_actnumber_detail = (TextView) rootView.findViewById(R.id.tv_actnumber_detail);
        tv_datedetail = (TextView) rootView.findViewById(R.id.tv_datedetail);
        tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        tv_topicdetail = (TextView) rootView.findViewById(R.id.tv_topicdetail);
        tv_attachments_text = (TextView) rootView.findViewById(R.id.tv_attachments_text);
        tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);

        // The topic is shown in gray with its arrow hidden, because it comes from the arguments
        // and cannot be picked here.
        tv_topicdetail.setTextColor(Color.parseColor("#808080"));
        et_subject = (EditText) rootView.findViewById(R.id.et_subject);
        et_comment = (EditText) rootView.findViewById(R.id.et_comment);
        et_program = (EditText) rootView.findViewById(R.id.et_program);
        et_terms_conditions = (EditText) rootView.findViewById(R.id.et_terms_conditions);
        iv_attachment_file = (ImageView) rootView.findViewById(R.id.iv_attachment_file);
        arrow_topic = (TextAwesome) rootView.findViewById(R.id.arrow_topic);
        arrow_topic.setVisibility(View.GONE);
        tv_custname.setText(custName);

        tv_actnumber_detail.setText(utilityAccountNumber);
        bt_attachment = (TextView) rootView.findViewById(R.id.bt_attachment);
        bt_photo_icon = (TextView) rootView.findViewById(R.id.bt_photo_icon);

        // The disclaimer label is shown in red, followed by its description. Both texts are
        // localized through dbHelper.
        tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>" + dbHelper.getLabelText(getString(R.string.ConnectMe_Disclaimer), languageCode) + "</font> " + dbHelper.getLabelText(getString(R.string.ConnectMe_DisclaimerDiscription), languageCode)));
        tv_attachments_text.setHint(dbHelper.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));

        // Clears the previous file state and the global attach flag before the host opens its
        // gallery picker. The submit path uploads only when that flag is true.
        bt_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadedFileName="";
                mStrFileName="";
                globalAccess.IS_FILE_ATTACH=false;
                ((ConnectMe_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachment_file, tv_attachments_text);
            }
        });
        bt_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the host returns false, _allow opens the camera later once the PIC_IMAGE
                // request is granted.
                if (((ConnectMe_Screen)getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, ConnectMeProgramFragment.this, "",
                        new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
                }
            }
        });
        // Returning false leaves the long press unconsumed, so Android may also deliver the tap
        // that opens the preview.
        iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((ConnectMe_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachment_file, tv_attachments_text);
                return false;
            }
        });
        iv_attachment_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ConnectMe_Screen) getActivity()).showAttachmentInDialog();
            }
        });

    }


    /**
     * Finds the contact fields and sets up the call link and the social links. Their visibility is
     * decided later by SetHideShow.
     */
    private void initViewPageTwo(View rootView) {
        et_contact_name = (EditText) rootView.findViewById(R.id.et_contact_name);
        et_mailing_address = (EditText) rootView.findViewById(R.id.et_mailing_address);
        et_city = (EditText) rootView.findViewById(R.id.et_city);
        et_state = (EditText) rootView.findViewById(R.id.et_state);
        et_phone_number = (EditText) rootView.findViewById(R.id.et_phone_number);
        et_zip_code = (EditText) rootView.findViewById(R.id.et_zip_code);
        et_email_address = (EditText) rootView.findViewById(R.id.et_email_address);

        tv_call = (TextView) rootView.findViewById(R.id.tv_call);

        tv_twitter = (TextView) rootView.findViewById(R.id.tv_twitter);
        tv_youtube = (TextView) rootView.findViewById(R.id.tv_youtube);
        tv_facebook = (TextView) rootView.findViewById(R.id.tv_facebook);

        try {
            // Facebook, YouTube and Twitter all open WebView_Activity with a URL taken from
            // Constant and the same localized title.
            tv_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(getActivity(), WebView_Activity.class);
                        intent.putExtra("WEBURL", Constant.FacebookUrl);

                        intent.putExtra("TITLE", dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            tv_youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(getActivity(), WebView_Activity.class);
                        intent.putExtra("WEBURL", Constant.YoutubeUrl);
                        intent.putExtra("TITLE", dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(getActivity(), WebView_Activity.class);
                        intent.putExtra("WEBURL", Constant.TwitterUrl);
                        intent.putExtra("TITLE", dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        // The app asks for CALL_PHONE and dials only when the SIM is ready.
                        // Otherwise it shows a dialog with the formatted customer service number.
                        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            if (((ConnectMe_Screen)getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, ConnectMeProgramFragment.this, "",
                                    new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {
                                // When CALL_PHONE has to be requested, _allow dials once it is
                                // granted.
                                callPhone();
                            }
                        } else {
                            try {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder
                                        .setTitle(dbHelper.getLabelText(getString(R.string.Common_Message), languageCode));
                                alertDialogBuilder
                                        .setMessage(dbHelper.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode) + Constant.formattedMobileNo(Constant.CustomerServiceNumber))
                                        .setCancelable(true)
                                        .setPositiveButton(dbHelper.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.setCancelable(true);
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only on PIC_IMAGE and CALL_TYPE, and does the action that was waiting for the
     * permission. Other request types are ignored.
     */
    @Override
    public void _allow(PermissionBO permissionType) {
            if (permissionType.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
            } else if (permissionType.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE) {
                callPhone();
            }
    }

    /**
     * When permission is denied, the camera or dialer action is not taken.
     */
    @Override
    public void _deny(PermissionBO permissionType) {

    }

    /**
     * When the request is cancelled, nothing happens either.
     */
    @Override
    public void _cancel(PermissionBO permissionType) {

    }

    /**
     * Loads the program details for the promotion and the default account, then fills the form on
     * the main thread.
     */
    private class LoadProgramDetailTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        @Override
        protected void onPreExecute(){
            try {
                // Opens a new please-wait dialog only if none is showing yet.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else
                    progressdialog = ProgressDialog.show(getActivity(), null, dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The empty list is assigned before the call, so if LoadProgramDetails throws, the
                // list stays empty and the form is filled from the arguments only.
                RegisterProgramDetailsList = new ArrayList<Connectme_Demand_response_dataset>();
                RegisterProgramDetailsList.clear();
                RegisterProgramDetailsList = WebServicesPost.LoadProgramDetails(Constant.PROMOTIONID,
                        sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"));
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
           try {
               // The dialog is cancelled first. If that throws, setValueToPageViews is skipped.
               progressdialog.cancel();
               setValueToPageViews();
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    /**
     * Clears the validation state. On page one it closes the host activity. On page two it goes
     * back one page and sets the button back to the localized Next label.
     */
    @Override
    public void doBackPressFragment() {
        errorMessage = null;
        focusView = null;
        cancel = false;
        if (view_flipper_connectme_program.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_connectme_program.showPrevious();
            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Feature flags stored in dbHelper decide which links to show. Views whose flag is off keep
     * the visibility set in the layout. The disclaimer needs both its own flag and ContactUs.
     */
    public void SetHideShow() {
        try {
            if (dbHelper.getFeatureShowStatus("ConnectMe.Facebook"))
                tv_facebook.setVisibility(View.VISIBLE);
            if (dbHelper.getFeatureShowStatus("ConnectMe.Twitter"))
                tv_twitter.setVisibility(View.VISIBLE);
            if (dbHelper.getFeatureShowStatus("ConnectMe.YouTube"))
                tv_youtube.setVisibility(View.VISIBLE);
            if (dbHelper.getFeatureShowStatus("ConnectMe.Disclaimer")&& dbHelper.getFeatureShowStatus("ConnectMe.ContactUs"))
                tv_disclaimer.setVisibility(View.VISIBLE);
            dbHelper.getFeatureShowStatus("ConnectMe.ContactUs");

            // The call link appears only when Constant.CustomerServiceNumber is not empty.
            if (!Constant.CustomerServiceNumber.equalsIgnoreCase(""))
                tv_call.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, for example "tel:" followed by the
     * service number. The user must still place the call.
     */
    private void callPhone() {
        String phoneNo = "tel:" + Constant.CustomerServiceNumber;
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(phoneNo));
        startActivity(callIntent);

    }


    /**
     * Builds the form fields from the captured strings, posts them and reads the JSON reply. On
     * success it closes the screen; otherwise it shows an alert.
     */
    private class sendconnectdatatask extends AsyncTask<String,Void,String>{
        ProgressDialog progressdialog;
        String result="";
        String DRProgramValue = "";
        /**
         * ISDRVALUE is sent as IsDrMode, so every submission from here is sent with the value 1.
         */
        int ISDRVALUE = 1;
        protected Context applicationContext;

        public sendconnectdatatask(Context activityContext) {
            this.applicationContext = activityContext;
        }
        @Override
        protected void onPreExecute() {
            try {
                if(progressdialog!=null)
                {
                    if(!progressdialog.isShowing())
                    {
                        progressdialog = ProgressDialog.show(getActivity(), null,
                                dbHelper.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                    }
                }
                else
                    progressdialog= ProgressDialog.show(getActivity(), null,
                            dbHelper.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Free-text personal fields go through encryptValue, which URL-encodes them.
                // Email, phone, city, zip, topic and title are sent as they are.
                Hashtable ht = new Hashtable();
                ht.put("ServiceAccountnumber", utilityAccountNumber);
                ht.put("AccountNumber", "" + default_account_number);
                ht.put("custname", encryptValue(custName));
                ht.put("MailTo", "" + default_account_number);
                // Reason carries the topic text as displayed, and TopicId carries its numeric id
                // from topicbimap.
                ht.put("Reason", topicsdetails);

                ht.put("Subject", encryptValue(subject));
                ht.put("MessageBody", encryptValue(comment));

                ht.put("Token", login_token);
                ht.put("IsShow", "0");
                ht.put("IsDrMode", "" + ISDRVALUE);
                ht.put("sessioncode", session_code);
                ht.put("IsPreLogin","0");
                ht.put("TopicId",TopicId);
                if(!PromotionId.equalsIgnoreCase("")){
                    ht.put("PromotionId", PromotionId);
                }
                // Coordinates come from the host. A null value becomes "0.0", and both are sent
                // only with an attachment.
                lattitude = ((ConnectMe_Screen) getActivity()).getImageLatitude();
                longitude = ((ConnectMe_Screen) getActivity()).getImageLongitude();

                if(lattitude==null){
                    lattitude ="0.0";
                }
                if(longitude==null){
                   longitude ="0.0";
                }

                ht.put("Title", program);
                ht.put("Term_Condition", encryptValue(termAndCondotion));
                ht.put("PersonNameT", encryptValue(strContactName));
                ht.put("AddressPersonT", encryptValue(strMailingAddress));
                ht.put("SuspectEmailT", strEmail);
                ht.put("OtherT", encryptValue(strState));
                ht.put("PhoneNumber", strPhone);
                ht.put("City", strCity);
                ht.put("zipcode", strZip);

                if(!attachmentName.equalsIgnoreCase("")){
                    // The attachment name sent is the host's uploadedFileName, not the label text
                    // that was checked above it.
                    ht.put("AttachmentName",((ConnectMe_Screen) getActivity()).uploadedFileName);
                    ht.put("Latitude",lattitude);
                    ht.put("Longitude",longitude);
                }

                // If anything above throws, result stays "". Parsing "" fails, status stays "" and
                // the service-unavailable alert is shown.
                result = WebServicesPost.sendconnectmedataOutageNotification(ht);
                 } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                progressdialog.cancel();
                String status="";
                String message="";
                try {
                    // The reply is expected to be an array whose first object has Status and
                    // Message. Status "1" counts as success.
                    JSONArray jarray = new JSONArray(s);
                    status=jarray.optJSONObject(0).optString("Status");
                    message=jarray.optJSONObject(0).optString("Message");
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (status.equalsIgnoreCase("1")){
                    try {
                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                                getActivity());
                        alertDialogBuilder.setTitle(dbHelper.getLabelText(getString(R.string.Common_Message),languageCode));
                        alertDialogBuilder
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(dbHelper.getLabelText(getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
                                    // The dialog cannot be cancelled, so OK is the only way out.
                                    // OK clears the attach flag so the next form does not upload
                                    // an old file, then closes the host.
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.dismiss();
                                        globalAccess.IS_FILE_ATTACH=false;
                                        getActivity().finish();
                                    }
                                });
                        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(s);
        }
    }
    // URL-encodes the value; returns it unchanged if encoding fails.
    public String encryptValue(String value) {
        try {
            value=URLEncoder.encode(value);
            return value;
        }catch(Exception e){
            e.printStackTrace();
        }
        return value;
    }
}
