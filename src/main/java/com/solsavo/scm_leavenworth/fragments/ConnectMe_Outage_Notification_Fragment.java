/*
 * Runs a two-page outage report form inside ConnectMe_Screen and posts it to a web service. A
 * ViewFlipper holds the pages. The one shared button checks the shown page and steps from page one
 * to page two; on page two it starts one of two AsyncTasks, chosen by whether the screen was
 * opened before or after login. The validate methods copy the form text into fields, and the tasks
 * read those same fields later on a background thread, so validation must run before a task
 * starts. The activity supplies the outage-type lists, attachment upload, permission checks and
 * date, and setUIArguments applies an outage type chosen in a child fragment.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.WebView_Activity;
import com.solsavo.scm_leavenworth.dataset.ConnectMeDataset;
import com.solsavo.scm_leavenworth.dataset.Outage_Type_Dataset;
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
import org.json.JSONObject;

/**
 * Implements RuntimeSecurityComplete to receive permission results in _allow, _cancel and _deny.
 * Implements ConnectMe_Screen.OnBackPressedListener so a back press can step the flipper back
 * before the screen is left.
 */
public class ConnectMe_Outage_Notification_Fragment extends Fragment implements RuntimeSecurityComplete, ConnectMe_Screen.OnBackPressedListener {
    /**
     * Page 0 holds the topic, subject, contact and outage-type inputs, and page 1 holds the
     * address inputs. The displayed child index decides what the shared button and a back press
     * do.
     */
    private ViewFlipper view_flipper_connectme_outage_notification;
    private GlobalAccess globalAccess;
    /**
     * Supplies localized labels through getLabelText and getErrorMessageText, looked up by string
     * resource and languageCode. It also supplies the feature flags that SetHideShow reads.
     */
    private DBHelper dbHelper = null;
    private RelativeLayout rel_outage_type, rel_account_info, ll_topic;
    private TextView tv_outage_type, tv_topicdetail, tv_datedetail, tv_actnumber_detail, tv_custname,tv_outagetype_discription;
    private LinearLayout ll_add_prelogin_field, ll_datedetail;
    /**
     * Filled from SharedprefStorage in onCreate and sent unchanged as request fields by both
     * AsyncTasks.
     */
    private String languageCode, login_token = "", default_account_number = "",session_code = "", utilityAccountNumber = "";
    /**
     * Holds the outage types to show. It points at the activity's outagelist before login, or at
     * the first ConnectMeDataset's list after login, as a reference rather than a copy.
     */
    private ArrayList<Outage_Type_Dataset> listoutagetype;
    /**
     * Refers to the activity's Arrayconnectme list. Its first entry supplies the post-login name,
     * phone and outage types.
     */
    private ArrayList<ConnectMeDataset> listconnectme;
    TextAwesome iv_topic_arrow;
    private EditText et_subject, et_outage_others, et_streetnumber, et_city, et_lastname, et_firstname, et_apt_unit, et_costomer_name, et_neareststreet,
            et_serviceaccountnodetail, et_email, et_streetname, et_zip, et_locationdescription, et_phonenumber;
    private TextView tv_disclaimer, tv_twitter, tv_youtube, tv_facebook, tv_call, tv_attachments_text, bt_attachment, bt_photo_icon;
    private ImageView iv_attachment_file;
    /**
     * Validation results shared by the validate methods and the button handler: cancel true means
     * a check failed, errorMessage is the alert text and focusView receives focus. Each validate
     * call and doBackPressFragment reset all three.
     */
    private String errorMessage = null;
    private String Outage_Selected = "",SelectedOutageDiscrition = "";
    private View focusView = null;
    private boolean cancel = false;
    /**
     * Index of the outage type last applied by setUIArguments, and 0 before any choice. It is
     * passed to the outage-type list under Outage_selected.
     */
    private int position = 0;
    private SharedprefStorage sharedprefStorage;
    /**
     * Snapshot of the form text, taken by the validate methods when the button is pressed. The
     * AsyncTasks read these fields instead of the views.
     */
    private String firstName, lastName, outagetype, outageoAdditional, mStrFileName;
    private String aptunit,cityName, zipcode, neareststreet, locationdescription,phonenumber,TOPICS_TITLE ="",TOPICS_ID ="", streetname, streetnumber,subject, topicsdetails, customerName, serviceaccountNumber, emailId,date;
    /**
     * PromotionId is copied from Constant.PROMOTIONID in onCreate and is sent only when it is
     * non-empty.
     */
    private String uploadedFileName="", PromotionId="", custName="";
    private Button button_next_submit;
    /**
     * isFromPreLogin picks the layout, the outage list and the send task. isFromPostLogin only
     * affects how a preset subject is shown.
     */
    private boolean isFromPreLogin = false, isFromPostLogin = false;
    Bundle extras;
    /**
     * Holds the attachment label text captured at validation. When it is non-empty, the send tasks
     * add the attachment name and the image coordinates.
     */
    private String attachmentName ="",currentdateofmonth;
    /**
     * Preset topic and subject from the arguments. When the subject equals the localized
     * report-outage label, they are copied into the form. After a successful send, that same match
     * finishes the activity instead of opening Connectme_Fragment.
     */
    private String strTopics = "";
    private String strSubject = "";
    /**
     * Records which permission was asked for last, because _allow routes on this field and not on
     * the PermissionBO it receives.
     */
    private RuntimeSecurity.PERMISSION_REQ_TYPE requestedPermissionType;


    /**
     * Resolves the shared services and stored login data before any view exists, because
     * onCreateView and the tasks depend on these fields. The casts tie this fragment to
     * ConnectMe_Screen as its host activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to GlobalAccess. It carries the network check, the
        // account length limits and the IS_FILE_ATTACH flag that this fragment shares with the
        // activity.
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        sharedprefStorage = SharedprefStorage.getInstance(getActivity());
        dbHelper = DBHelper.getInstance(getActivity());
        languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        default_account_number = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        utilityAccountNumber = sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
        login_token = sharedprefStorage.loadPreferences("logintoken");
        session_code = sharedprefStorage.loadPreferences("sessioncode");
        custName = sharedprefStorage.loadPreferences(Constant.CUSTNAME);
        listoutagetype = new ArrayList<>();
        listconnectme = new ArrayList<>();
        // Replaces the list created just above with the activity's list, so both names refer to
        // the same object.
        listconnectme = ((ConnectMe_Screen) getActivity()).Arrayconnectme;
        PromotionId = Constant.PROMOTIONID;
       }

    /**
     * Reads the launch arguments first, because initViews and setValueToPageViews branch on
     * isFromPreLogin and on the preset subject. It then wires the button that drives both pages.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connectme_outage_notification, container, false);
        globalAccess.findAlltexts((ViewGroup) rootView);
        ((ConnectMe_Screen) getActivity()).setOnBackPressedListener(this);
        extras = getArguments();
       if (extras != null) {
            TOPICS_TITLE = extras.getString(globalAccess.SELECTED_ITEM_VALUE, "");
            TOPICS_ID = extras.getString(globalAccess.SELECTED_ITEM_ID, "");
           // No default is given, so a missing flag reads as false, the same as the explicit
           // default on the next line.
           isFromPreLogin = extras.getBoolean("IS_FROM_PRE_LOGIN");
            isFromPostLogin = extras.getBoolean("IS_FROM_POST_LOGIN",false);
            Outage_Selected =extras.getString("Outage_Selected");
            strTopics =  extras.getString("topic","");
            strSubject =extras.getString("Subject","");

        }
        initViews(rootView);
        setValueToPageViews();
        // The single button acts as Next on page 0 and as Submit on page 1. The displayed child
        // index chooses which check runs.
        button_next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view_flipper_connectme_outage_notification.getDisplayedChild()) {
                    case 0:
                        // The validate methods return true on failure, so this branch shows the
                        // error and moves focus to the offending view.
                        if(validatePageOneFields()) {
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            focusView.requestFocus();
                        } else {
                                // Relabels the button as Submit before moving to page two.
                                // doBackPressFragment restores Next when the user goes back.
                                button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Submit), languageCode));
                                view_flipper_connectme_outage_notification.showNext();
                            }
                        break;

                    case 1:
                        if(validatePageTwoFields()){
                            ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                            focusView.requestFocus();
                        } else {
                            // The pre-login and post-login paths differ only in which task posts
                            // the form. Both need a network connection, and both start the
                            // attachment upload first when a file is attached.
                            if (isFromPreLogin) {
                                if (globalAccess.haveNetworkConnection(getActivity())) {
                                    // IS_FILE_ATTACH is cleared when a new gallery pick starts and
                                    // after a confirmed successful send. The upload call is made
                                    // before the send task is created.
                                    if (globalAccess.IS_FILE_ATTACH) {
                                        ((ConnectMe_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                                    }
                                    new sendconnectdataprelogintask(getActivity()).execute();
                                } else {
                                    globalAccess.Networkalertmessage(getActivity());
                                }
                            }
                            else {
                                if (globalAccess.haveNetworkConnection(getActivity())) {
                                    if (globalAccess.IS_FILE_ATTACH) {
                                        ((ConnectMe_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                                    }
                                    new sendconnectdatatask(getActivity()).execute();
                                } else {
                                    globalAccess.Networkalertmessage(getActivity());
                                }
                        }
                        }

                        break;
                }
            }
        });
        return rootView;
    }

    /**
     * Page views must be bound before SetHideShow runs, because it toggles the social, disclaimer
     * and call views found in initViewPageTwo.
     */
    private void initViews(View rootView) {
        view_flipper_connectme_outage_notification = (ViewFlipper) rootView.findViewById(R.id.view_flipper_connectme_outage_notification);
        button_next_submit = (Button) rootView.findViewById(R.id.button_next_submit);
        initViewPageOne(rootView);
        initViewPageTwo(rootView);
        SetHideShow();
    }

    /**
     * Binds the page-one views and picks the outage list and field layout for pre- or post-login.
     * It then attaches the topic picker, outage-type picker, attachment and camera handlers. An
     * exception during binding is only logged.
     */
    private void initViewPageOne(View rootView) {
        try {
            ll_topic = (RelativeLayout) rootView.findViewById(R.id.ll_topic);
            tv_topicdetail = (TextView) rootView.findViewById(R.id.tv_topicdetail);
            tv_datedetail = (TextView) rootView.findViewById(R.id.tv_datedetail);
            et_subject = (EditText) rootView.findViewById(R.id.et_subject);
            rel_outage_type=(RelativeLayout)rootView.findViewById(R.id.rel_outage_type);
            tv_outage_type=(TextView)rootView.findViewById(R.id.tv_outage_type);
            tv_outagetype_discription=(TextView) rootView.findViewById(R.id.tv_outagetype_discription);
            tv_custname = (TextView) rootView.findViewById(R.id.tv_custname);
            tv_actnumber_detail = (TextView) rootView.findViewById(R.id.tv_actnumber_detail);
            iv_topic_arrow=(TextAwesome)rootView.findViewById(R.id.iv_topic_arrow);
            rel_account_info=(RelativeLayout)rootView.findViewById(R.id.rel_account_info);
            et_firstname=(EditText) rootView.findViewById(R.id.et_firstname);
            et_lastname=(EditText)rootView.findViewById(R.id.et_lastname);
            et_phonenumber=(EditText)rootView.findViewById(R.id.et_phonenumber);
            et_outage_others=(EditText)rootView.findViewById(R.id.et_outage_others);
            // Name and account come from the preferences loaded in onCreate and appear in the
            // account panel, which is shown only after login.
            tv_custname.setText(custName);
            tv_actnumber_detail.setText(utilityAccountNumber);
            bt_attachment=(TextView)rootView.findViewById(R.id.bt_attachment);
            bt_photo_icon=(TextView)rootView.findViewById(R.id.bt_photo_icon);
            iv_attachment_file=(ImageView)rootView.findViewById(R.id.iv_attachment_file);
            // The Mandatory and no-attachment texts are set as hints, so getText stays empty until
            // real input or an attachment label is put there. Validation and the attachment check
            // rely on that empty text.
            et_subject.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
            tv_attachments_text=(TextView)rootView.findViewById(R.id.tv_attachments_text);
            ll_add_prelogin_field=(LinearLayout)rootView.findViewById(R.id.ll_add_prelogin_field);
            et_costomer_name=(EditText)rootView.findViewById(R.id.et_costomer_name);
            et_serviceaccountnodetail=(EditText)rootView.findViewById(R.id.et_serviceaccountnodetail);
            et_email=(EditText)rootView.findViewById(R.id.et_email);
            ll_datedetail=(LinearLayout)rootView.findViewById(R.id.ll_datedetail);
            tv_attachments_text.setHint(dbHelper.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
            // Limits service account input to GlobalAccess.accountNumberMaxLength characters. The
            // minimum length is checked in validatePageOneFields.
            InputFilter[] accountfilterArray = new InputFilter[1];
            accountfilterArray[0] = new InputFilter.LengthFilter(globalAccess.accountNumberMaxLength);
            et_serviceaccountnodetail.setFilters(accountfilterArray);
            // Before login the name, account and email are typed by hand, so the account panel and
            // date are hidden and the extra fields are shown. After login the reverse applies, and
            // the outage list comes from the first ConnectMeDataset; it stays as is when that list
            // is empty.
            if (isFromPreLogin) {
                listoutagetype.clear();
                listoutagetype =((ConnectMe_Screen)getActivity()).outagelist;
                rel_account_info.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.GONE);
                ll_add_prelogin_field.setVisibility(View.VISIBLE);
            } else {
                if (listconnectme.size() > 0) {
                    listoutagetype = listconnectme.get(0).getOutageList();
                    }
                rel_account_info.setVisibility(View.VISIBLE);
                ll_add_prelogin_field.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.VISIBLE);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set in its own try block, so a failure reading the date does not skip the handlers
        // below. onResume refreshes the date.
        try {
            tv_datedetail.setText(((ConnectMe_Screen)getActivity()).getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces this fragment with the topic list and adds that change to the back stack.
        // Popping it re-creates this fragment's view through onCreateView, which reads the
        // arguments again.
        ll_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Connectme_topic_list_fragment mfragment = new Connectme_topic_list_fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOPICNAME", TOPICS_TITLE);
                    bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                    mfragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.li_fragmentlayout, mfragment, "Connectme_Topicsdetail_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack("Connectme_Topicsdetail_Fragment");
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rel_outage_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentManager manager= getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    // Unlike the topic picker, the outage-type list is added over this fragment,
                    // which is only hidden, so its views and typed text stay intact. This relies
                    // on the fragment having been added under the tag outageNotificationFragment.
                    ConnectMe_Outage_Notification_Fragment supportmapfragment=(ConnectMe_Outage_Notification_Fragment)manager.findFragmentByTag("outageNotificationFragment");
                    ConnectMe_Outage_Type_List_Fragment fragment=new ConnectMe_Outage_Type_List_Fragment();
                    Bundle bundle=new Bundle();
                    // Passes the index last stored by setUIArguments, or 0 before any choice.
                    bundle.putInt("Outage_selected",position);
                    bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                    fragment.setArguments(bundle);
                    fragmentTransaction.hide(supportmapfragment);
                    fragmentTransaction.add(R.id.li_fragmentlayout, fragment, "ConnectMe_Outage_Type_List_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack("ConnectMe_Outage_Type_List_Fragment");
                    fragmentTransaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bt_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new gallery pick clears the file name fields and the shared
                // IS_FILE_ATTACH flag. Nothing from an earlier pick is uploaded unless the
                // activity sets the flag again.
                uploadedFileName="";
                mStrFileName = "";
                globalAccess.IS_FILE_ATTACH = false;
                ((ConnectMe_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachment_file, tv_attachments_text);
            }
        });

        bt_photo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before the check, so a later grant in _allow opens the camera
                // options instead of the dialer. On a true result the options open here at once.
                requestedPermissionType = RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE;
                if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, ConnectMe_Outage_Notification_Fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                    ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
                }
            }
        });

        iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((ConnectMe_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachment_file, tv_attachments_text);
                // Returning false leaves the long press unconsumed.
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
     * Prefills page one from stored data. After login, the name, phone and first outage type come
     * from the first ConnectMeDataset; before login, only the first outage type is shown. A preset
     * subject then decides whether the topic and subject are locked.
     */
    private void setValueToPageViews() {
        /*Fill static Data according to pre or post Login*/
        if (!isFromPreLogin) {
            if (!listconnectme.isEmpty()) {
                String bunissphone = listconnectme.get(0).getBusinessPhone();
                et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,6, et_phonenumber, getActivity()));
                String firstname = listconnectme.get(0).getFirstName();
                String lastName = listconnectme.get(0).getLastName();
                // First and last name are joined into the last-name field. trim removes the space
                // when one part is empty: "" and "X" give "X".
                String customername = firstname + " " + lastName;
                et_lastname.setText(customername.trim());
                // The stored business phone is reformatted by
                // GlobalAccess.utilityFormatPhoneNumber before it is shown.
                et_phonenumber.setText(globalAccess.utilityFormatPhoneNumber(bunissphone));
                if(listoutagetype.size()>0) {
                    tv_outage_type.setText(listoutagetype.get(0).getOutageCause());
                    tv_outagetype_discription.setText(listoutagetype.get(0).getOutageCauseDescription());
                    et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                }
            }
        } else {
            if(listoutagetype!=null){
                tv_outage_type.setText(listoutagetype.get(0).getOutageCause());
                tv_outagetype_discription.setText(listoutagetype.get(0).getOutageCauseDescription());
                et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
               }
        }

        et_phonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,6, et_phonenumber, getActivity()));
        // Before login, a subject equal to the localized report-outage label locks the subject and
        // topic and hides the topic arrow. After login the same values are filled in but stay
        // editable. In every other case the topic shows the title passed in the arguments.
        if(strSubject.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Outage_Report_Outage), languageCode)) && isFromPreLogin){
            et_subject.setText(strSubject);
            tv_topicdetail.setText(strTopics);
            et_subject.setEnabled(false);
            et_subject.setFocusable(false);
            ll_topic.setClickable(false);
            ll_topic.setEnabled(false);
            iv_topic_arrow.setVisibility(View.GONE);
        }else if(strSubject.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Outage_Report_Outage), languageCode)) && isFromPostLogin){
            et_subject.setText(strSubject);
            tv_topicdetail.setText(strTopics);
        }else {
            tv_topicdetail.setText(TOPICS_TITLE);
        }

    }

    /**
     * Binds the address fields and the contact links at the bottom of page two. Each social link
     * opens WebView_Activity with a URL from Constant, and the call link first checks the SIM
     * state.
     */
    private void initViewPageTwo(View rootView) {

        et_streetnumber=(EditText)rootView.findViewById(R.id.et_streetnumber);
        et_streetname=(EditText)rootView.findViewById(R.id.et_streetname);
        et_apt_unit=(EditText)rootView.findViewById(R.id.et_apt_unit);
        et_city=(EditText)rootView.findViewById(R.id.et_city);
        et_zip=(EditText)rootView.findViewById(R.id.et_zip_code);
        et_neareststreet=(EditText)rootView.findViewById(R.id.et_neareststreet);
        et_locationdescription=(EditText)rootView.findViewById(R.id.et_locationdescription);
        tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
        tv_call = (TextView) rootView.findViewById(R.id.tv_call);
        tv_twitter = (TextView) rootView.findViewById(R.id.tv_twitter);
        tv_youtube = (TextView) rootView.findViewById(R.id.tv_youtube);
        tv_facebook = (TextView) rootView.findViewById(R.id.tv_facebook);
        // The localized disclaimer label is wrapped in a red font tag and followed by its
        // localized description.
        tv_disclaimer.setText(Html
                .fromHtml("<font color='#ff0000'>"
                        + dbHelper.getLabelText(getString(R.string.ConnectMe_Disclaimer), languageCode)
                        + "</font> "
                        + dbHelper.getLabelText(getString(R.string.ConnectMe_DisclaimerDiscription), languageCode)));

        try {
            tv_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Opens WebView_Activity with the URL under WEBURL and a localized title
                        // under TITLE. The YouTube and Twitter handlers below follow the same
                        // pattern with their own URLs.
                        Intent facebookintent = new Intent(getActivity(), WebView_Activity.class);
                        facebookintent.putExtra("WEBURL", Constant.FacebookUrl);
                        facebookintent.putExtra("TITLE", dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                        startActivity(facebookintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_youtube.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        Intent youtubeintent = new Intent(getActivity(), WebView_Activity.class);
                        youtubeintent.putExtra("WEBURL", Constant.YoutubeUrl);
                        youtubeintent.putExtra("TITLE", dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                        startActivity(youtubeintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_twitter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        Intent twitterintent = new Intent(getActivity(), WebView_Activity.class);
                        twitterintent.putExtra("WEBURL", Constant.TwitterUrl);
                        twitterintent.putExtra("TITLE", dbHelper.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                        startActivity(twitterintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    try {
                        TelephonyManager tManager = (TelephonyManager) getActivity()
                                .getSystemService(Context.TELEPHONY_SERVICE);

                        // Only a ready SIM leads toward the dialer. Any other state shows the
                        // customer service number in a dialog instead.
                        if (tManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            // If the permission has to be requested, the result arrives in _allow,
                            // which opens the dialer for a call request.
                            requestedPermissionType = RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE;
                            if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(getActivity(),new String[] {Manifest.permission.CALL_PHONE},ConnectMe_Outage_Notification_Fragment.this,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {
                                callPhone();
                            }
                        } else {
                            try {
                                AlertDialog.Builder alt_bld = new AlertDialog.Builder(
                                        getActivity());
                                alt_bld.setTitle(dbHelper.getLabelText(
                                        getString(R.string.Common_Message), languageCode));
                                // The message adds the number, as formatted by
                                // Constant.formattedMobileNo, to the end of the localized
                                // not-supported text.
                                alt_bld.setMessage(
                                        dbHelper.getLabelText(
                                                getString(R.string.ConnectMe_DeviveNotSupport),
                                                languageCode)
                                                + Constant
                                                .formattedMobileNo(Constant.CustomerServiceNumber))
                                        .setCancelable(true)
                                        .setPositiveButton(
                                                dbHelper.getLabelText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            final DialogInterface dialog,
                                                            final int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                // The dialog can be closed with back or by touching outside it,
                                // and OK only dismisses it.
                                final AlertDialog alert = alt_bld.create();
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                alert.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //For Page one required validation
    private boolean validatePageOneFields() {
        // number of blank required fields
        int blankCount = 0;
        // Reads every page-one input into fields, counts the blank required inputs, and returns
        // cancel, which is true when a check failed. Two or more blanks give one combined message.
        // With at most one blank, the pre-login email and account checks run, then a chain checks
        // topic, subject, last name and phone in that order, and the Pipe Burst comment rule runs
        // last. A later failure overwrites an earlier message and focus.
        try {
            cancel = false;
            focusView = null;
            errorMessage = null;
            topicsdetails = tv_topicdetail.getText().toString();
            subject = et_subject.getText().toString();
            date = tv_datedetail.getText().toString();
            firstName = et_firstname.getText().toString();
            lastName = et_lastname.getText().toString();
            phonenumber = et_phonenumber.getText().toString();
            outagetype = tv_outage_type.getText().toString();
            outageoAdditional = et_outage_others.getText().toString();
            attachmentName = tv_attachments_text.getText().toString();
            customerName = et_costomer_name.getText().toString();
            serviceaccountNumber = et_serviceaccountnodetail.getText().toString();
            emailId = et_email.getText().toString();

            // The topic starts the count at 1 instead of incrementing it, which gives the same
            // result because it is checked first. First name, email and account number are not
            // counted.
            if (topicsdetails.equalsIgnoreCase("")) {
                focusView = tv_topicdetail;
                blankCount = 1;
            }
            if (subject.equalsIgnoreCase("")) {
                blankCount++;
                focusView = et_subject;
            }
            if (lastName.equalsIgnoreCase("")) {
                blankCount++;
                focusView = et_lastname;
            }
            // A blank phone counts toward the total but does not set focus here. If it is the only
            // blank, the phone check below sets focus.
            if (phonenumber.equalsIgnoreCase("")) {
                blankCount++;
            }
            // Comments are required only when the outage type text is Pipe Burst, ignoring case.
            // Text equal to the localized Mandatory label also counts as blank.
            if (outagetype.equalsIgnoreCase("Pipe Burst") && (outageoAdditional.equalsIgnoreCase("")
                    || outageoAdditional.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode)))) {
                blankCount++;
                focusView = et_outage_others;
            }

            // For example, with last name and phone blank the count is 2, so the combined message
            // shows and focus goes to the last-name field, the last blank that set focus.
            if (blankCount > 1) {
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
            } else {
                if (isFromPreLogin) {
                    // Email and account number are optional before login but must be valid when
                    // given. The activity's validateEmail decides whether the email format is
                    // accepted.
                    if (!emailId.equalsIgnoreCase("") && !((ConnectMe_Screen) getActivity()).validateEmail(emailId)) {
                        cancel = true;
                        focusView = et_email;
                        errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                    }
                    // An account number shorter than accountNumberMinLength fails here. The length
                    // filter already stops input longer than the maximum.
                    if (!serviceaccountNumber.equalsIgnoreCase("")
                            && serviceaccountNumber.length() < globalAccess.accountNumberMinLength && isFromPreLogin) {
                        cancel = true;
                        focusView = et_serviceaccountnodetail;
                        // Every 8, then every 16, in the stored message is replaced with the
                        // configured limits. For example, with limits 10 and 12, text reading 8 to
                        // 16 becomes 10 to 12.
                        errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_ServiceAccount), languageCode)
                                .replace("8", Integer.toString(globalAccess.accountNumberMinLength))
                                .replace("16", Integer.toString(globalAccess.accountNumberMaxLength));
                    }
                }
                if (TextUtils.isEmpty(topicsdetails)) {
                    focusView = tv_topicdetail;
                    cancel = true;
                    errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_SelectTopic), languageCode);
                } else if (TextUtils.isEmpty(subject)) {
                    focusView = et_subject;
                    cancel = true;
                    errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_SubjectBlanck), languageCode);
                } else if (TextUtils.isEmpty(lastName)) {
                    focusView = et_lastname;
                    cancel = true;
                    errorMessage = dbHelper.getLabelText(getString(R.string.ConnectMe_EnterCustomerName), languageCode);
                } else if (TextUtils.isEmpty(phonenumber) || !Constant.IsMobileValid(phonenumber)) {
                    focusView = et_phonenumber;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_MobNum), languageCode);
                }
                // Runs after the chain, so for Pipe Burst a blank comment replaces any earlier
                // message and focus. Unlike the count above, this check does not treat text equal
                // to the Mandatory label as blank.
                if(outagetype.equalsIgnoreCase("Pipe Burst") && TextUtils.isEmpty(outageoAdditional)) {
                    focusView = et_outage_others;
                    cancel = true;
                    errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_EnterTxtAreaComments), languageCode);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown while reading views, it is logged and whatever cancel held at
        // that moment is returned.
        return cancel;

    }


    //For Page two required validation
    private boolean validatePageTwoFields() {
        // number of blank required fields
        int blankCount = 0;
        // Follows the same pattern for page two. Street name, city, zip and nearest street are
        // required, and two or more blanks give the combined message; otherwise the first failing
        // check in that order sets the message and focus. Street number, apartment and location
        // description are read but never required.
        try {

            cancel = false;
            focusView = null;
            errorMessage = null;
            streetname = et_streetname.getText().toString();
            streetnumber = et_streetnumber.getText().toString();
            cityName = et_city.getText().toString();
            zipcode = et_zip.getText().toString();
            neareststreet = et_neareststreet.getText().toString();
            aptunit=et_apt_unit.getText().toString();
            locationdescription = et_locationdescription.getText().toString();

            if (streetname.equalsIgnoreCase("")) {
                focusView = et_streetname;
                blankCount = 1;
            }
            if (cityName.equalsIgnoreCase("")) {
                blankCount++;
                focusView = et_city;
            }
            if (zipcode.equalsIgnoreCase("")) {
                blankCount++;
                focusView = et_zip;
            }
            if (neareststreet.equalsIgnoreCase("")) {
                blankCount++;
                focusView = et_neareststreet;
            }

            // For example, with only the city blank the count is 1, so the chain reaches the city
            // check and shows the city's own message.
            if (blankCount > 1) {
                cancel = true;
                errorMessage = dbHelper.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
            } else if (TextUtils.isEmpty(streetname)) {
                focusView = et_streetname;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_StreetName_Validation), languageCode);
            } else if (TextUtils.isEmpty(cityName)) {
                focusView = et_city;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Error_City), languageCode);
            } else if (TextUtils.isEmpty(zipcode) || zipcode.length() < 5 || zipcode.trim().equalsIgnoreCase("00000")) {
                focusView = et_zip;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.Reg_BlankZipCode), languageCode);
            } else if (TextUtils.isEmpty(neareststreet)) {
                focusView = et_neareststreet;
                cancel = true;
                errorMessage = dbHelper.getErrorMessageText(getString(R.string.ConnectMe_ErrorTxtNearestStreet), languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancel;

    }

    /**
     * Applies an outage type chosen elsewhere. The work is posted to the UI thread, so callers on
     * other threads can use it, and a null bundle changes nothing. The bundle needs
     * SelectedOutageType, SelectedOutageDiscrition and POSITION. Pipe Burst switches the comment
     * hint to Mandatory, and any other type switches it to Optional.
     */
    public void setUIArguments(final Bundle bd) {
    getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            try {
                if (bd != null) {
                    Outage_Selected = bd.getString("SelectedOutageType");
                    SelectedOutageDiscrition = bd.getString("SelectedOutageDiscrition");
                    position = bd.getInt("POSITION");

                    if(Outage_Selected.equalsIgnoreCase("Pipe Burst"))
                    {   et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                    }
                    else {
                        et_outage_others.setHint(dbHelper.getLabelText(getString(R.string.Common_Optional), languageCode));
                    }
                    // Updating the label matters because validatePageOneFields reads the outage
                    // type from tv_outage_type, not from Outage_Selected.
                    tv_outage_type.setText(Outage_Selected);
                    tv_outagetype_discription.setText(SelectedOutageDiscrition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

}

    /**
     * On page one, back leaves the screen by finishing the activity. On page two, it returns to
     * page one and restores the Next label. The validation state is cleared in both cases.
     */
    @Override
    public void doBackPressFragment() {
        errorMessage = null;
        focusView = null;
        cancel = false;
        if (view_flipper_connectme_outage_notification.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_connectme_outage_notification.showPrevious();
            button_next_submit.setText(dbHelper.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }

    /**
     * Every granted permission request routes here. A call request opens the dialer; any other
     * request opens the camera options.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        if (requestedPermissionType == RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE) {
            callPhone();
            return;
        }
        ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachment_file, tv_attachments_text);
    }

    /**
     * _cancel and _deny do nothing, so a refused permission leaves the form as it was and shows no
     * message.
     */
    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    /**
     * Posts the pre-login form with IsPreLogin set to 1 through
     * WebServicesPost.preloginsendconnectmeOutageViewPager and shows a progress dialog meanwhile.
     * Values come from the fields filled by the validate methods. Free-text values go through
     * encryptValue, while the phone is sent as typed.
     */
    private class sendconnectdataprelogintask extends AsyncTask<String, Void, String> {
        ProgressDialog progressdialog;
        String result = "", DRProgramValue = "";
        protected Context applicationContext;
        /**
         * Sent as IsDrMode and never changed, so the request carries 0.
         */
        int ISDRVALUE = 0;

        public sendconnectdataprelogintask(Context context) {
            this.applicationContext = context;
        }

        /**
         * Each execute uses a new task, so progressdialog starts as null and the else branch shows
         * the dialog.
         */
        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(getActivity(), null,
                                dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(getActivity(), null,
                            dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Hashtable rejects null values, so a null field makes put throw. The catch then
                // leaves result empty, and onPostExecute treats that as a failed send.
                Hashtable<String, String> hashVal = new Hashtable<String, String>();
                hashVal.put("UtilityAccountNumber", utilityAccountNumber);
                hashVal.put("AccountNumber", "" + default_account_number);
                // MailTo carries the default account number, the same value as AccountNumber.
                hashVal.put("MailTo", "" + default_account_number);
                hashVal.put("Reason", topicsdetails);
                hashVal.put("Subject", encryptValue(subject));
                // The outage comment is sent twice, as MessageBody and as
                // OutageAdditionalInformation.
                hashVal.put("MessageBody", encryptValue(outageoAdditional));
                hashVal.put("Token", login_token);
                hashVal.put("IsShow", "0");
                hashVal.put("IsDrMode", "" + ISDRVALUE);
                hashVal.put("sessioncode", session_code);
                hashVal.put("IsPreLogin", "1");
                hashVal.put("languageCode", languageCode);
                hashVal.put("TopicId", TOPICS_ID);
                hashVal.put("FirstName", encryptValue(firstName));
                hashVal.put("LastName", encryptValue(lastName));
                hashVal.put("OutageType", encryptValue(outagetype));
                hashVal.put("PhoneNumber", phonenumber);
                hashVal.put("OutageAdditionalInformation", encryptValue(outageoAdditional));
                hashVal.put("StreetNumber", streetnumber);
                hashVal.put("StreetName", encryptValue(streetname));
                hashVal.put("AptUnit", aptunit);
                hashVal.put("City", encryptValue(cityName));
                hashVal.put("zipcode", zipcode);
                hashVal.put("CrossStreet",neareststreet);
                hashVal.put("Description", encryptValue(locationdescription));
                if (!PromotionId.equalsIgnoreCase("")) {
                    hashVal.put("PromotionId",PromotionId);
                }
                // attachmentName is the label text captured at validation. The name actually sent
                // is the activity's uploadedFileName, along with the latitude and longitude from
                // the activity.
                if(!attachmentName.equalsIgnoreCase("")) {
                    hashVal.put("AttachmentName",((ConnectMe_Screen) getActivity()).uploadedFileName);
                    hashVal.put("Latitude", ((ConnectMe_Screen) getActivity()).getImageLatitude());
                    hashVal.put("Longitude", ((ConnectMe_Screen) getActivity()).getImageLongitude());
                }
                // Runs on the background thread. Any exception leaves result as the empty string
                // it started with.
                result = WebServicesPost.preloginsendconnectmeOutageViewPager(hashVal);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Expects a JSON array whose first object holds Status and Message. Status 1 shows Message
         * in a dialog that cannot be cancelled; any other status, including text that cannot be
         * parsed, shows the service-unavailable alert.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                progressdialog.cancel();
                String status = "", Message = "";
                try {
                    // An empty result fails to parse and leaves status empty. An empty array makes
                    // optJSONObject return null, and the optString call that follows throws into
                    // the outer catch, so no dialog appears.
                    JSONArray jsonmainarray = new JSONArray(result);
                    JSONObject jsonobj = jsonmainarray.optJSONObject(0);
                    status = jsonobj.optString("Status");
                    Message = jsonobj.optString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message = "";
                }
                if (status.equalsIgnoreCase("1")) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(
                                dbHelper.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(Message)
                                .setCancelable(false)
                                .setPositiveButton(
                                        dbHelper.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                                // The attachment flag is cleared only after the user
                                                // confirms. After a failed send the flag stays set,
                                                // and the next Submit uploads again.
                                                globalAccess.IS_FILE_ATTACH = false;
                                                // A subject matching the report-outage label closes
                                                // the screen. Otherwise Connectme_Fragment replaces
                                                // this one without a back-stack entry, so back does
                                                // not return to the sent form.
                                                if(strSubject.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Outage_Report_Outage), languageCode))) {

                                                    getActivity().finish();
                                                }else {
                                                    Connectme_Fragment mfragment = new Connectme_Fragment();
                                                    Bundle bundle=new Bundle();
                                                    bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                                    mfragment.setArguments(bundle);
                                                    FragmentTransaction fragmentTransaction = getActivity()
                                                            .getSupportFragmentManager().beginTransaction();
                                                    fragmentTransaction.replace(R.id.li_fragmentlayout, mfragment, "Connectme_fragment");
                                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                    fragmentTransaction.commit();
                                                }
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    //For Send Data to Service AsyncTask
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {
        ProgressDialog progressdialog;
        String result = "", DRProgramValue = "";
        protected Context applicationContext;
        int ISDRVALUE = 0;

        public sendconnectdatatask(Context context) {
            this.applicationContext = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(getActivity(), null,
                                dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(getActivity(), null,
                            dbHelper.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds the post-login request. custname is the customer name stored in preferences, not
         * the name typed on page one.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Hashtable<String, String> hashVal = new Hashtable<String, String>();
                hashVal.put("ServiceAccountnumber", utilityAccountNumber);
                hashVal.put("AccountNumber", "" + default_account_number);
                hashVal.put("custname", encryptValue(custName));
                hashVal.put("MailTo", "" + default_account_number);
                hashVal.put("Reason", topicsdetails);
                hashVal.put("Subject", encryptValue(subject));
                hashVal.put("MessageBody", encryptValue(outageoAdditional));
                hashVal.put("Token", login_token);
                hashVal.put("IsShow", "0");
                hashVal.put("IsDrMode", "" + ISDRVALUE);
                hashVal.put("sessioncode", session_code);
                hashVal.put("IsPreLogin", "0");
                hashVal.put("languageCode", languageCode);
                // UEmail is read from preferences when the request is built, not from the form.
                hashVal.put("UEmail", sharedprefStorage.loadPreferences("EMAIL_ID"));
                hashVal.put("FirstName", encryptValue(firstName));
                hashVal.put("LastName", encryptValue(lastName));
                hashVal.put("OutageType", encryptValue(outagetype));
                // Hyphens are removed before sending, so 555-123-4567 becomes 5551234567.
                hashVal.put("PhoneNumber", phonenumber.replace("-", ""));
                hashVal.put("OutageAdditionalInformation", encryptValue(outageoAdditional));
                hashVal.put("StreetNumber", streetnumber);
                hashVal.put("TopicId",TOPICS_ID);
                hashVal.put("StreetName", encryptValue(streetname));
                hashVal.put("AptUnit", aptunit);
                hashVal.put("City", encryptValue(cityName));
                hashVal.put("zipcode", zipcode);
                hashVal.put("CrossStreet",neareststreet);
                hashVal.put("Description", encryptValue(locationdescription));
                if (!PromotionId.equalsIgnoreCase("")) {
                    hashVal.put("PromotionId",PromotionId);
                }
                if(!attachmentName.equalsIgnoreCase("")) {
                    hashVal.put("AttachmentName",((ConnectMe_Screen) getActivity()).uploadedFileName);
                    hashVal.put("Latitude",((ConnectMe_Screen) getActivity()).getImageLatitude());
                    hashVal.put("Longitude",((ConnectMe_Screen) getActivity()).getImageLongitude());
                }
                result = WebServicesPost.sendconnectmedataOutageNotification(hashVal);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressdialog.cancel();
                String status = "", Message = "";
                try {
                    JSONArray jsonmainarray = new JSONArray(result);
                    JSONObject jsonobj = jsonmainarray.optJSONObject(0);
                    status = jsonobj.optString("Status");
                    Message = jsonobj.optString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message = "";
                }

                if (status.equalsIgnoreCase("1")) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(
                                dbHelper.getLabelText(getString(R.string.Common_Message),
                                        languageCode));
                        builder.setMessage(Message)
                                .setCancelable(false)
                                .setPositiveButton(
                                        dbHelper.getLabelText(getString(R.string.Common_OK),
                                                languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog,
                                                                final int id) {
                                                dialog.dismiss();
                                                globalAccess.IS_FILE_ATTACH = false;
                                                if(strSubject.equalsIgnoreCase(dbHelper.getLabelText(getString(R.string.Outage_Report_Outage), languageCode))) {

                                                    getActivity().finish();
                                                }else {
                                                    FragmentTransaction fragmentTransaction = getActivity()
                                                            .getSupportFragmentManager().beginTransaction();
                                                    // Unlike the pre-login path, the new
                                                    // Connectme_Fragment is given no argument bundle.
                                                    fragmentTransaction.replace(R.id.li_fragmentlayout, new Connectme_Fragment(), "Connectme_fragment");
                                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                                    fragmentTransaction.commit();
                                                }
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                } else {
                    Constant.showAlert(getActivity(), dbHelper.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Makes each link visible only when its DBHelper feature flag is on. Nothing is hidden here,
     * so with a flag off the view keeps the visibility set in its layout. The disclaimer needs
     * both the Disclaimer and ContactUs flags, and the call link depends only on a non-empty
     * customer service number.
     */
    public void SetHideShow() {
        try {
            if (dbHelper.getFeatureShowStatus("ConnectMe.Facebook"))
                tv_facebook.setVisibility(View.VISIBLE);

            if (dbHelper.getFeatureShowStatus("ConnectMe.Twitter"))
                tv_twitter.setVisibility(View.VISIBLE);

            if (dbHelper.getFeatureShowStatus("ConnectMe.YouTube"))
                tv_youtube.setVisibility(View.VISIBLE);

            if (dbHelper.getFeatureShowStatus("ConnectMe.Disclaimer")
                    && dbHelper.getFeatureShowStatus("ConnectMe.ContactUs"))
                tv_disclaimer.setVisibility(View.VISIBLE);

            dbHelper.getFeatureShowStatus("ConnectMe.ContactUs");
            if (!Constant.CustomerServiceNumber.equalsIgnoreCase(""))
                tv_call.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the date each time the fragment resumes, so it reflects the time of resuming
     * rather than the time of creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL-encodes data with the one-argument URLEncoder.encode, which uses the platform default
     * charset and turns spaces into + and reserved characters into %XX escapes; for example, a b&c
     * becomes a+b%26c. If encoding throws, the input comes back unchanged, so a null input returns
     * null.
     */
    public String encryptValue(String data)
    {
        try {
            String encrypted = URLEncoder.encode(data);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * ACTION_DIAL opens the dialer with the customer service number filled in from a tel: URI and
     * does not place the call itself.
     */
    private void callPhone() {
        String PhoneCall = "tel:" + Constant.CustomerServiceNumber;
        Intent intentt = new Intent(Intent.ACTION_DIAL);
        intentt.setData(Uri.parse(PhoneCall));
        startActivity(intentt); // for dialer
    }

}
