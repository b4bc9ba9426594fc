/*
 * Collects a two-page report about an incident at an address, with optional date, suspect details
 * and attachment, then posts it to a web service. A ViewFlipper holds the incident fields on page
 * 0 and the reporter contact fields on page 1, and a single button validates the shown page before
 * advancing or submitting. The two validators share errorMessage, focusView and cancel with the
 * button handler, which reads them right after each call. Whether the user came in before login
 * decides which fields are shown, which are filled from preferences and which request parameters
 * are sent. Address geocoding, runtime permissions and back presses reach this fragment through
 * callbacks from other classes.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.WebView_Activity;
import com.solsavo.scm_leavenworth.dataset.ConnectMeDataset;
import com.solsavo.scm_leavenworth.dataset.ServiceRequestdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.GetLocationListener;
import com.solsavo.scm_leavenworth.webservices.GoogleApiLocationAsync;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every handler casts getActivity() to ConnectMe_Screen, so this fragment must be hosted by that
 * activity. It also implements the three interfaces so that activity and the geocoding task can
 * deliver permission results, back presses and coordinates here.
 */
public class ConnectMeReportTheftFragment extends BaseFragment implements RuntimeSecurityComplete,
        ConnectMe_Screen.OnBackPressedListener,
        GetLocationListener {

    public ArrayList<ConnectMeDataset> ConnectMeList = new ArrayList<>();
    public ArrayList<ServiceRequestdataset> arrayServiceRequest = new ArrayList<>();
    public ImageView iv_arrow;
    public TextView iv_photoicon, iv_call;
    public TextView iv_facebook, iv_youtube, iv_twitter, iv_attachment;
    TextView arrow_topic, tv_attachment_selected,
            tv_datedetail, tv_topicdetail, tv_actnumber_detail, tv_custname;
    String languageCode;
    EditText et_subject, et_comment, et_customer_name, et_serviceaccountnodetail, et_email;
    LinearLayout ll_btn, ll_datedetail, ll_topic, ll_form, lin_subject_layout,
            lin_attachment_layout, lin_comment_layout;
    Connectme_fragment_Listener mCallback;
    GlobalAccess globalvariables;
    public int count = 1;
    public String current = null;
    DBHelper DBNew = null;
    public static String defaultId = "";
    String accountnumber = "";
    String redirect = "";
    View view_date_subject, view_date_subject_bold, view_attach_subject, view_attach_subject_bold;

    String SelectedTopic = "";
    int TOPIC_ID = 0;
    TextView tv_disclaimer;
    StringBuilder sb = new StringBuilder();
    private ImageView iv_attachmentfile;
    SharedprefStorage sharedpref;
    String currentdateofmonth = "";
    /**
     * Topic id taken from the arguments and sent as TopicId. It stays "0" when no arguments or no
     * id were passed.
     */
    String topicid = "0";
    /**
     * Chooses between the pre-login form, where the user types name, account and email, and the
     * logged-in form, which is filled from preferences. It also picks which set of request
     * parameters the send task builds.
     */
    boolean isFromPreLogin = false;
    private Button button_next_submit;
    /**
     * Child 0 holds the incident fields and child 1 the reporter fields. The displayed child
     * decides what both the button handler and doBackPressFragment do.
     */
    private ViewFlipper view_flipper_connectme_theft;
    private RelativeLayout rel_account_info, rel_theft_date;
    LinearLayout ll_add_prelogin_field;
    private ProgressDialog progressdialog;
    private Context mContext;
    /**
     * Static so that the static DatePickerFragment can write the picked date into it. It refers to
     * the view of the most recently created form.
     */
    private static TextView tv_theft_date;
    private EditText et_yourname, et_receive_email,
                    et_youraddress, et_yourtelephonenumber, et_youremail, et_yourrelation,
                    et_theftaddress, et_theft_description, et_theft_name,
                    et_theft_suspect_address, et_theft_suspect_occupation, et_theft_others;

    /*Variables for validation*/
    private String errorMessage = "";
    /**
     * Together with errorMessage and cancel, this is written by the validators and read by the
     * button handler. When cancel is true the message is shown and this view gets focus.
     */
    private View focusView = null;
    private boolean cancel = false;
    /**
     * Set by getLatitudeLongitudeGoogleAPI after a successful geocode. They stay as empty strings
     * when no lookup succeeded, and are sent that way.
     */
    private String latitude = "", longitude = "";
    private String TOPICS_TITLE = "";
    private Bitmap bitmapimagetosend = null;
    /**
     * Records which button asked for a permission most recently: true for the call icon, false for
     * the camera icon.
     */
    private boolean isCallPermissionRequest = false;

    /*INTERFACE FOR ACTIVITY*/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("Fragment lifecycle", "onAttach");
        // Keeps the activity as the context used later for system services, progress dialogs and
        // the application object.
        this.mContext = activity;
        try {
            // If the activity does not implement the listener, the cast failure is swallowed and
            // mCallback stays null.
            mCallback = (Connectme_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The application object holds shared flags such as IS_FILE_ATTACH and the account
            // number length limits used during validation.
            globalvariables = (GlobalAccess) mContext.getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());

            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // Registration goes through a static setter, so geocoding results reach whichever
            // fragment registered last. It happens here, before any view exists that could start a
            // lookup.
            GoogleApiLocationAsync.setGetLocationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connectme_theft, container, false);
        globalvariables.findAlltexts((ViewGroup) view);
        try {
            ((ConnectMe_Screen) getActivity()).setOnBackPressedListener(this);
            /**GET VALUE FROM ARGUMENT*/
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // Missing keys fall back to "0" for the id and "" for the title. The arguments
                // must be read before initViews, because initViewPageOne shows the title and
                // branches on isFromPreLogin.
                topicid = bundle.getString(globalvariables.SELECTED_ITEM_ID, "0");
                isFromPreLogin = bundle.getBoolean("IS_FROM_PRE_LOGIN");
                TOPICS_TITLE = bundle.getString(globalvariables.SELECTED_ITEM_VALUE, "");
            }
            // The click listener below is attached outside this try, so it still runs if initViews
            // throws partway.
            initViews(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // One button serves both pages. On page 0 it validates and moves to page 1, renaming
        // itself Submit. On page 1 it validates and posts the report.
        button_next_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    switch (view_flipper_connectme_theft.getDisplayedChild()) {
                        case 0:
                            // The validators return true when something is wrong. True means the
                            // message is shown instead of advancing.
                            if (validatePageOneFields()) {
                                ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                                // Every branch in the validators that sets cancel also sets
                                // focusView, so it is non-null here unless an exception cut
                                // validation short.
                                focusView.requestFocus();
                            } else {
                                button_next_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
                                view_flipper_connectme_theft.showNext();
                            }
                            break;
                        case 1:
                            if (validatePageTwoFields()) {
                                ((ConnectMe_Screen) getActivity()).showAlertMessage(getActivity(), errorMessage);
                                focusView.requestFocus();
                            } else {
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    // With a file attached, the upload is started through the
                                    // activity before the send task. The task later reads the
                                    // activity's uploadedFileName to fill AttachmentName.
                                    if (globalvariables.IS_FILE_ATTACH) {
                                        ((ConnectMe_Screen) getActivity()).uploadImageOrVideoOnServer(getActivity());
                                        new sendconnectdatatask(getActivity()).execute();
                                    } else {
                                        new sendconnectdatatask(getActivity()).execute();
                                    }
                                } else {
                                    // Without a network connection, nothing is sent and the form
                                    // stays on page 1.
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    /**
     * Both pages must be bound before SetHideShow and setValueToPageViews run, because those touch
     * page-two views (social icons, disclaimer, reporter fields) as well as page-one views.
     */
    private void initViews(View view) {
        view_flipper_connectme_theft = (ViewFlipper) view.findViewById(R.id.view_flipper_connectme_theft);
        button_next_submit = (Button) view.findViewById(R.id.button_next_submit);
        /*1. SET VIEWS*/
        initViewPageOne(view);
        initViewPageTwo(view);
        /*2. HIDE-SHOW VIEW*/
        SetHideShow();
        /*3. SET VALUE TO ALL FIELDS IF USER IS LOGGED IN*/
        if (!isFromPreLogin) {
            // Pre-login users start with empty fields, and the disclaimer text is set only through
            // this call.
            setValueToPageViews();
        }
    }

    private void initViewPageOne(View view) {
        try {
            tv_custname = (TextView) view.findViewById(R.id.tv_custname);
            tv_actnumber_detail = (TextView) view.findViewById(R.id.tv_actnumber_detail);
            tv_datedetail = (TextView) view.findViewById(R.id.tv_datedetail);
            tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
            tv_attachment_selected = (TextView) view.findViewById(R.id.tv_attachment_selected);
            tv_theft_date = (TextView) view.findViewById(R.id.tv_theft_date);
            /*View for change line below field*/
            view_date_subject = view.findViewById(R.id.view_date_subject);
            view_date_subject_bold = view.findViewById(R.id.view_date_subject_bold);
            view_attach_subject = view.findViewById(R.id.view_attach_subject);
            view_attach_subject_bold = view.findViewById(R.id.view_attach_subject_bold);

            et_subject = (EditText) view.findViewById(R.id.et_subject);
            et_comment = (EditText) view.findViewById(R.id.et_comment);
            et_theftaddress = (EditText) view.findViewById(R.id.et_theftaddress);
            et_theft_description = (EditText) view.findViewById(R.id.et_theft_description);
            et_theft_name = (EditText) view.findViewById(R.id.et_theft_name);
            et_theft_suspect_address = (EditText) view.findViewById(R.id.et_theft_suspect_address);
            et_theft_suspect_occupation = (EditText) view.findViewById(R.id.et_theft_suspect_occupation);
            et_theft_others = (EditText) view.findViewById(R.id.et_theft_others);

            iv_photoicon = (TextView) view.findViewById(R.id.iv_photoicon);
            iv_attachment = (TextView) view.findViewById(R.id.iv_attachment);
            iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
            arrow_topic = (TextView) view.findViewById(R.id.arrow_topic);
            ll_topic = (LinearLayout) view.findViewById(R.id.ll_topic);
            ll_datedetail = (LinearLayout) view.findViewById(R.id.ll_datedetail);

            rel_theft_date = (RelativeLayout) view.findViewById(R.id.rel_theft_date);
            rel_account_info = (RelativeLayout) view.findViewById(R.id.rel_account_info);
            ll_add_prelogin_field = (LinearLayout) view.findViewById(R.id.ll_add_prelogin_field);

            // Label and hint texts are looked up in DBNew by resource key and the saved language
            // code.
            et_subject.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
            tv_topicdetail.setText(TOPICS_TITLE);
            et_comment.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
            tv_attachment_selected.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
            // The attachment preview stays hidden until an attachment is chosen.
            iv_attachmentfile.setVisibility(View.GONE);

            // Only a hint is set here. The date text stays empty until a date is picked, and the
            // send task leaves DateT out in that case.
            tv_theft_date.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));

            /*ADDITIONAL VIEWS FOR PRE LOGIN USER*/
            if (isFromPreLogin) {
                // These three views are looked up only in this branch, so they stay null for
                // logged-in users. Every later use of them is guarded by isFromPreLogin.
                et_customer_name = (EditText) view.findViewById(R.id.et_customer_name);
                et_serviceaccountnodetail = (EditText) view.findViewById(R.id.et_serviceaccountnodetail);
                et_email = (EditText) view.findViewById(R.id.et_email);

                // Pre-login users have no stored account to display, so the account and date rows
                // are hidden and the entry fields are shown instead.
                rel_account_info.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.GONE);
                ll_add_prelogin_field.setVisibility(View.VISIBLE);

                // Swaps which underline variant is visible to suit the rows that are actually
                // shown.
                view_attach_subject.setVisibility(View.GONE);
                view_attach_subject_bold.setVisibility(View.VISIBLE);

                view_date_subject.setVisibility(View.VISIBLE);
                view_date_subject_bold.setVisibility(View.GONE);
                /*Set Length filter limit for Service Account Field*/
                InputFilter[] FilterArray = new InputFilter[1];
                // Typing is capped at accountNumberMaxLength. The minimum length is checked in
                // validatePageOneFields only when the field is not empty.
                FilterArray[0] = new InputFilter.LengthFilter(globalvariables.accountNumberMaxLength);
                et_serviceaccountnodetail.setFilters(FilterArray);

            } else {
                /*Change line under customer dropdown*/
                view_date_subject.setVisibility(View.GONE);
                // Logged-in layout: the exact mirror of the pre-login visibility settings above.
                view_date_subject_bold.setVisibility(View.VISIBLE);
                view_attach_subject.setVisibility(View.VISIBLE);
                view_attach_subject_bold.setVisibility(View.GONE);

                rel_account_info.setVisibility(View.VISIBLE);
                ll_add_prelogin_field.setVisibility(View.GONE);
                ll_datedetail.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rel_theft_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The picked date comes back through DatePickerFragment.onDateSet, which
                        // writes straight into the static tv_theft_date.
                        DialogFragment dialogFragment = new DatePickerFragment();
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ll_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Replaces the whole container and adds the change to the back stack, so
                        // pressing back returns here and onCreateView runs again for this
                        // fragment.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Connectme_topic_list_fragment topicdetails = new Connectme_topic_list_fragment();
                        Bundle extras = new Bundle();
                        extras.putString("TOPICNAME", SelectedTopic);
                        // The pre-login flag is passed along so the topic list can keep the same
                        // mode.
                        extras.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                        topicdetails.setArguments(extras);
                        fragmentTransaction.replace(R.id.li_fragmentlayout, topicdetails, "Connectme_Topicsdetail_Fragment");
                        fragmentTransaction
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction
                                .addToBackStack("Connectme_Topicsdetail_Fragment");
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((ConnectMe_Screen) getActivity()).showRemoveAttachementDialog(getActivity(), iv_attachmentfile, tv_attachment_selected);
                    return false;
                }
            });
            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ConnectMe_Screen) getActivity()).showAttachmentInDialog();
                }
            });
            iv_photoicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared so that a permission grant arriving later in _allow opens the camera
                    // options rather than dialing.
                    isCallPermissionRequest = false;
                    // When the camera permission is already held, the options open at once.
                    // Otherwise the grant is delivered to _allow.
                    if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, ConnectMeReportTheftFragment.this, "",
                            new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                        ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachment_selected);
                    }
                }
            });
            iv_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The shared flag is cleared before the gallery options open. The submit
                        // path reads this flag to decide whether to start an upload first.
                        globalvariables.IS_FILE_ATTACH = false;
                        ((ConnectMe_Screen) getActivity()).showGalleryOptions(getActivity(), iv_attachmentfile, tv_attachment_selected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Losing focus with a non-empty address starts a geocoding lookup, whose result comes back
        // through getLatitudeLongitudeGoogleAPI. The keyboard is hidden on every focus loss, even
        // when the field is empty.
        et_theftaddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        // The lookup needs an attached activity and string resources, so it is
                        // skipped while the fragment is not added.
                        if (isAdded() && getActivity() != null) {
                            String theftaddress = et_theftaddress.getText().toString();
                            if (theftaddress != null && !theftaddress.equalsIgnoreCase("")) {
                                new GoogleApiLocationAsync(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), theftaddress).execute();
                            }
                        }
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_theftaddress.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*SET VALUES TO PAGE VIEWS IF USER IS LOGGED IN*/
    private void setValueToPageViews() {
        try {
            /*1. Disclaimer message*/
            tv_disclaimer.setText(Html
                    .fromHtml("<font color='#ff0000'>" + DBNew.getLabelText(getString(R.string.ConnectMe_Disclaimer), languageCode) + "</font> "
                            + DBNew.getLabelText(getString(R.string.ConnectMe_DisclaimerDiscription), languageCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*2. SET USER INFO*/
        if (isFromPreLogin) {
            return;
        }
        try {
            /*GET ALL REQUIRED VALUES FROM PREFERENCE*/
            String customername = sharedpref.loadPreferences(Constant.CUSTNAME);
            tv_actnumber_detail.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            tv_custname.setText(customername);
            et_theftaddress.setText(sharedpref.loadPreferences(Constant.DEFAULTADDRESS));
            /*GET CUSTOMER RESPECTIVE ADDRESS*/
            String custaddress = sharedpref.loadPreferences(Constant.DEFAULTADDRESS);

            et_youraddress.setText(custaddress);
            try {
                // Contact details come from the activity's list. If reading it fails, the list
                // keeps its previous value and the emptiness check below decides whether the
                // fields are filled.
                ConnectMeList = ((ConnectMe_Screen) getActivity()).Arrayconnectme;
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*SET REPORTER CONTACT VALUES*/
            if (ConnectMeList != null && !ConnectMeList.isEmpty()) {
                // Only the first entry is used. Its email fills both the reporter email and the
                // receive email, which page-two validation requires.
                et_youremail.setText(ConnectMeList.get(0).getEmailID());
                et_receive_email.setText(ConnectMeList.get(0).getEmailID());

                // trim drops the joining space when one name part is empty; for example, a first
                // name with an empty last name yields just the first name.
                et_yourname.setText(
                        (ConnectMeList.get(0).getFirstName() + " " + ConnectMeList.get(0).getLastName()).trim()
                );
                et_yourtelephonenumber.setText(
                        globalvariables.utilityFormatPhoneNumber(ConnectMeList.get(0).getBusinessPhone()));
            }
            // The current date comes from the activity; onResume sets it again each time the
            // fragment resumes.
            tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPageTwo(View view) {
        /*1. Initialize views*/
        et_yourname = (EditText) view.findViewById(R.id.et_reporter_name);
        et_youraddress = (EditText) view.findViewById(R.id.et_reporter_address);
        et_yourtelephonenumber = (EditText) view.findViewById(R.id.et_reporter_phone);
        et_youremail = (EditText) view.findViewById(R.id.et_reporter_email);
        et_yourrelation = (EditText) view.findViewById(R.id.et_reporter_relation);
        et_receive_email = (EditText) view.findViewById(R.id.et_receive_email);

        /*For Social media and attachment*/
        iv_facebook = (TextView) view.findViewById(R.id.iv_facebook);
        iv_youtube = (TextView) view.findViewById(R.id.iv_youtube);
        iv_twitter = (TextView) view.findViewById(R.id.iv_twitter);
        iv_call = (TextView) view.findViewById(R.id.iv_call);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);

        /*2. Attach filter for phone number*/
        et_yourtelephonenumber.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_yourtelephonenumber, getActivity()));
        /*3. Attach click listener*/
        try {
            // The three social icons open WebView_Activity with a URL and title extra. SetHideShow
            // decides whether each icon is visible.
            iv_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), WebView_Activity.class);
                    i.putExtra("WEBURL", Constant.FacebookUrl);
                    i.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                    startActivity(i);
                }
            });
            iv_youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), WebView_Activity.class);
                    i.putExtra("WEBURL", Constant.YoutubeUrl);
                    i.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                    startActivity(i);
                }
            });
            iv_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), WebView_Activity.class);
                    i.putExtra("WEBURL", Constant.TwitterUrl);
                    i.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
                    startActivity(i);
                }
            });
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                        // The call permission is requested only when the SIM reports ready.
                        // Otherwise an alert shows the customer service number instead.
                        if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            // Set before the request so that _allow dials rather than opening
                            // camera options.
                            isCallPermissionRequest = true;
                            if (((ConnectMe_Screen) getActivity()).checkRuntimePermissions(getActivity(),
                                    new String[]{android.Manifest.permission.CALL_PHONE},
                                    ConnectMeReportTheftFragment.this, "",
                                    new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.CALL_TYPE))) {
                                // Dials right away when the permission is already held. A later
                                // grant reaches _allow instead.
                                callPhone();
                            }

                        } else {
                            try {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode) + Constant.formattedMobileNo(Constant.CustomerServiceNumber))
                                        .setCancelable(true)
                                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alert = builder.create();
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

    /*FORM VALIDATION*/
    private boolean validatePageOneFields() {
        // Returns true when page 0 has an error. Blank required fields are counted first, and two
        // or more blanks give one generic message. For example, if subject and description are
        // blank, the count is 2 and focus lands on description, the last blank field checked. With
        // exactly one blank field, the else-if chain below reaches that field and shows its own
        // message.
        int countblank_view = 0;
        try {
            cancel = false;
            focusView = null;
            errorMessage = "";
            if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
                countblank_view++;
                focusView = et_comment;
            }
            if (et_subject.getText().toString().trim().equalsIgnoreCase("")) {
                countblank_view++;
                focusView = et_subject;
            }
            if (et_theftaddress.getText().toString().trim().equalsIgnoreCase("")) {
                countblank_view++;
                focusView = et_theftaddress;
            }
            if (et_theft_description.getText().toString().trim().equalsIgnoreCase("")) {
                countblank_view++;
                focusView = et_theft_description;
            }
            //More than one field is blank then show the common blank message
            if (countblank_view > 1) {
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
            } else if (TextUtils.isEmpty(et_subject.getText().toString().trim())) {
                focusView = et_subject;
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_SubjectBlanck), languageCode);
            } else if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                focusView = et_comment;
                cancel = true;
                errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_TxtComments), languageCode);
            } else if (TextUtils.isEmpty(et_theftaddress.getText().toString().trim())) {
                focusView = et_theftaddress;
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_AddressReportingValidation), languageCode);
            } else if (TextUtils.isEmpty(et_theft_description.getText().toString().trim())) {
                focusView = et_theft_description;
                cancel = true;
                errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_AddressReportingDescvalidation), languageCode);
            } else if (isFromPreLogin && !(et_email.getText().toString().trim().equalsIgnoreCase(""))
                    && !validateEmail(et_email.getText().toString().trim())) {
                focusView = et_email;
                cancel = true;
                errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
            } else if (isFromPreLogin && !(et_serviceaccountnodetail.getText().toString().trim().equalsIgnoreCase(""))) {
                if (et_serviceaccountnodetail.getText().toString().trim().length() < globalvariables.accountNumberMinLength) {
                    focusView = et_serviceaccountnodetail;
                    cancel = true;
                    // Every "8" and then every "16" in the stored message text is replaced with
                    // the configured minimum and maximum lengths.
                    errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_ServiceAccount), languageCode)
                            .replace("8", Integer.toString(globalvariables.accountNumberMinLength))
                            .replace("16", Integer.toString(globalvariables.accountNumberMaxLength));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception interrupts the checks, whatever cancel held at that point is returned.
        return cancel;
    }

    /*FORM VALIDATION*/
    private boolean validatePageTwoFields() {
        // Returns true when page 1 has an error. If both emails are blank, the generic message is
        // shown with focus on the receive email. Otherwise the reporter email must be non-empty
        // and match validateEmail, then the receive email must be present. The phone is optional
        // but must pass IsMobileValid when filled, and the receive email format is checked last.
        // For example, a valid reporter email with the receive email holding "x" fails at the
        // final format check.
        int countblank_view = 0;
        try {
            cancel = false;
            focusView = null;
            errorMessage = "";
            if (et_youremail.getText().toString().trim().equalsIgnoreCase("")) {
                countblank_view++;
                focusView = et_youremail;
            }
            if (et_receive_email.getText().toString().trim().equalsIgnoreCase("")) {
                countblank_view++;
                focusView = et_receive_email;
            }
            //Both fields are blank then show the common blank message
            if (countblank_view > 1) {
                cancel = true;
                errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
            } else {
                if (!TextUtils.isEmpty(et_youremail.getText().toString().trim())
                        && validateEmail(et_youremail.getText().toString().trim())) {
                    if (TextUtils.isEmpty(et_receive_email.getText().toString().trim())) {
                        focusView = et_receive_email;
                        cancel = true;
                        errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                    } else {
                        // The phone text is checked untrimmed, exactly as it appears in the field.
                        if (
                                (!TextUtils.isEmpty(et_yourtelephonenumber.getText().toString()))) {
                            if (!Constant.IsMobileValid(et_yourtelephonenumber.getText().toString())) {
                                focusView = et_yourtelephonenumber;
                                cancel = true;
                                errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_MobNum), languageCode);
                            }
                        }
                        // A phone error takes precedence, so its message is not replaced by the
                        // email format message.
                        if (!cancel) {
                            //check email format validation
                            if (!validateEmail(et_receive_email.getText().toString().trim())) {
                                focusView = et_receive_email;
                                cancel = true;
                                errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                            }
                        }
                    }
                } else {
                    // This branch covers both a blank and a badly formed reporter email, and both
                    // get the same message.
                    focusView = et_youremail;
                    cancel = true;
                    errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cancel;
    }

    /**
     * Only switches views to visible, and each feature is looked up by its key in DBNew. A view
     * whose flag is off keeps the visibility it already has. The disclaimer needs both of its
     * flags to be on.
     */
    public void SetHideShow() {
        try {
            if (DBNew.getFeatureShowStatus("ConnectMe.Facebook")) {
                iv_facebook.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("ConnectMe.Twitter")) {
                iv_twitter.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("ConnectMe.YouTube")) {
                iv_youtube.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("ConnectMe.Disclaimer") && DBNew.getFeatureShowStatus("ConnectMe.ContactUs")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
            }
            // The call icon appears whenever a customer service number is configured, whatever the
            // SIM state. The SIM is checked only when the icon is tapped.
            if (!(Constant.CustomerServiceNumber.equalsIgnoreCase(""))) {
                iv_call.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void keyboardhide() {
        // Uses the decor view's window token, so it works whichever field has focus, but it needs
        // an attached activity.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public boolean validateEmail(String email) {
        Pattern pattern = null;
        Matcher matcher = null;
        //Set pattern for email id
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        // The pattern is compiled again on every call.
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);

        return matcher.matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the shown date each time the fragment resumes, for example after returning
            // from the topic list.
            tv_datedetail.setText(((ConnectMe_Screen) getActivity()).getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callPhone() {
        String formatphone_number = "tel:" + Constant.CustomerServiceNumber;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(formatphone_number));
        startActivity(callIntent);
    }

    /**
     * Posts the report away from the main thread. A new instance is created for each submission,
     * because an AsyncTask can be executed only once.
     */
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {
        String subject = "";
        String comment = "";
        String result = "";
        int ISDRVALUE = 0;
        protected Context applicationContext;


        public sendconnectdatatask(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        protected void onPreExecute() {

            try {
                // A new progress dialog is shown unless one is already showing, so repeated
                // submits do not stack dialogs.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing())
                        progressdialog = ProgressDialog.show(mContext, null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                } else {
                    progressdialog = ProgressDialog.show(mContext, null,
                            DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
                subject = et_subject.getText().toString();
                comment = et_comment.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Hashtable<String, String> requestParameters = new Hashtable<>();
                // Reason, subject, message body, language and IsShow are sent for every user.
                // Hashtable does not accept null values, so a null here throws and is caught
                // below.
                requestParameters
                        .put("Reason",
                                DBNew.getLabelText(getString(R.string.ConnectMe_ReportWaterTheft), languageCode));
                requestParameters.put("Subject", et_subject.getText().toString());
                requestParameters.put("MessageBody", et_comment.getText().toString());
                requestParameters.put("IsShow", "0");
                requestParameters.put("languageCode", languageCode);
                // Pre-login sends the typed name as FirstName with an empty LastName, plus the
                // typed email and account. Logged-in sends the stored email, account numbers,
                // name, token and session code. The same flag is also passed to
                // sendreporttheftdata.
                if (isFromPreLogin) {
                    requestParameters.put("FirstName", et_customer_name.getText().toString());
                    requestParameters.put("LastName", "");
                    requestParameters.put("SessionCode", sharedpref.loadPreferences("sessioncode"));
                    requestParameters.put("IsPreLogin", "1");
                    requestParameters.put("FromEmail", et_email.getText().toString());
                    requestParameters.put("UtilityAccountNumber", et_serviceaccountnodetail.getText().toString().trim());
                } else {
                    requestParameters.put("UEmail", sharedpref.loadPreferences("EMAIL_ID"));
                    requestParameters.put("ServiceAccountnumber", sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
                    requestParameters.put("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER) + "");
                    requestParameters.put("custname", sharedpref.loadPreferences(Constant.CUSTNAME));
                    requestParameters.put("MailTo", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER) + "");
                    requestParameters.put("Token", sharedpref.loadPreferences("logintoken"));
                    requestParameters.put("sessioncode", sharedpref.loadPreferences("sessioncode"));
                    requestParameters.put("IsPreLogin", "0");
                }

                requestParameters.put("TopicId", topicid+"");

                // A hint does not count as text, so empty text means no attachment was picked and
                // AttachmentName is left out.
                if (!tv_attachment_selected.getText().toString().equalsIgnoreCase(""))
                    requestParameters.put("AttachmentName", ((ConnectMe_Screen) getActivity()).uploadedFileName + "");
                requestParameters.put("AddressT", et_theftaddress.getText().toString());
                requestParameters.put("DescriptionT", et_theft_description.getText().toString());

                // Left out when no date was picked; otherwise it carries the MM/dd/yyyy text
                // written by DatePickerFragment.
                if(!tv_theft_date.getText().toString().equalsIgnoreCase(""))
                    requestParameters.put("DateT", tv_theft_date.getText().toString());

                requestParameters.put("OtherT", et_theft_others.getText().toString());

                requestParameters.put("PersonNameT", et_theft_name.getText().toString());
                requestParameters.put("AddressPersonT", et_theft_suspect_address.getText().toString());
                requestParameters.put("SuspectEmailT", et_receive_email.getText().toString());
                requestParameters.put("OccupationPersonT", et_theft_suspect_occupation.getText().toString());

                requestParameters.put("ReporterNameT", et_yourname.getText().toString());
                requestParameters.put("ReporterAddressT", et_youraddress.getText().toString());
                requestParameters.put("ReporterPhone", et_yourtelephonenumber.getText().toString());
                requestParameters.put("ReporterEmailT", et_youremail.getText().toString());
                requestParameters.put("SuspectRelationT", et_yourrelation.getText().toString());
                // A null from the geocoding callback is sent as "0.0". The empty string left when
                // no lookup succeeded is sent unchanged.
                if(latitude == null){
                    latitude = "0.0";
                }

                if(longitude == null){
                    longitude = "0.0";
                }
                requestParameters.put("Latitude", latitude+"");
                requestParameters.put("Longitude", longitude+"");

                // Any exception leaves result as "", which onPostExecute treats as a failure.
                result = WebServicesPost.sendreporttheftdata(requestParameters, isFromPreLogin);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressdialog.cancel();
                JSONArray array;
                String status = "", message = "";
                try {
                    // The reply is expected to be a JSON array whose first object holds Status and
                    // Message. A parse failure leaves status empty, which leads to the
                    // service-unavailable alert.
                    array = new JSONArray(result);
                    status = array.optJSONObject(0).optString("Status");
                    message = array.optJSONObject(0).optString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status "1" means success, and the server's Message text is shown in a dialog
                // that cannot be cancelled.
                if (status.equalsIgnoreCase("1")) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(message).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                        /*LOAD CONNECT ME FRAGMENT AGAIN*/
                                        if (isFromPreLogin) {
                                            Connectme_Fragment connectme_fragment = new Connectme_Fragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
                                            connectme_fragment.setArguments(bundle);
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.li_fragmentlayout, connectme_fragment, "Connectme_fragment");
                                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            fragmentTransaction.commit();
                                        } else {
                                            globalvariables.IS_FILE_ATTACH = false;
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.li_fragmentlayout, new Connectme_Fragment(), "Connectme_fragment");
                                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            fragmentTransaction.commit();
                                        }
                                        // The bitmap is recycled after the success dialog is
                                        // acknowledged.
                                        if (bitmapimagetosend != null) {
                                            bitmapimagetosend.recycle();
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other status, including a reply that could not be parsed, gets the
                    // generic service-unavailable alert.
                    globalvariables.showAlert(mContext, DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * A public static nested class with no constructor arguments, so the fragment manager can
     * recreate it on its own.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Opens on today's date in the holo light theme and reports back to this fragment's
            // onDateSet.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            try {
                // Latest selectable date is now, so future dates cannot be chosen. A failure here
                // is ignored and the picker opens without the limit.
                datePicker.setMaxDate(System.currentTimeMillis());
            } catch (Exception e) {
            }
            // Shows only the spinners, without the calendar view.
            datePicker.setCalendarViewShown(false);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            // DatePicker months are zero-based. For example, month 0 with day 7 gives "1/7/" plus
            // the year, and parsing then formatting turns that into "01/07/" plus the year,
            // zero-padded.
            int temp = month + 1;
            try {
                String dateString = temp + "/" + dayOfMonth + "/" + year;
                Date d1 = sdf.parse(dateString);
                String d2 = sdf.format(d1);
                tv_theft_date.setText(d2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /*INTERFACE FOR ACTIVITY IMPLEMENTATION*/
    public interface Connectme_fragment_Listener {
        /**
         * Callbacks the host activity can implement. onAttach stores the activity in mCallback
         * only when the cast succeeds.
         */
        void onconnectme_facebook_selected(int actionId, String weburl);

        void onconnectme_youtube_selected(int actionId, String weburl);

        void onconnectme_twitter_selected(int actionId, String weburl);

        void onconnectme_linkedin_selected(int actionId);

        void onconnectme_call_selected(int actionId);

        void onconnectme_topic_selected(int actionId, String TopicName);
    }

    @Override
    public void getLatitudeLongitudeGoogleAPI(boolean isSuccess, String completeAddress, String latitude, String longitude, String cityName) {
        // On success, the typed address is replaced with the geocoded address and the coordinates
        // are stored. On failure, both the field and any earlier coordinates stay as they were.
        if (isSuccess) {
            Log.e("isSuccess", "" + isSuccess);
            Log.e("address", "" + completeAddress);
            Log.e("latitude", "" + latitude);
            Log.e("longitude", "" + longitude);
            Log.e("postalCode", "" + cityName);
            et_theftaddress.setText(completeAddress);
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Both the camera and the call permission requests land here. On grant, the action of the
     * most recent request is carried out.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        // Checked first so that a grant after tapping the call icon dials. Any other grant opens
        // the camera options.
        if (isCallPermissionRequest) {
            callPhone();
            return;
        }
        ((ConnectMe_Screen) getActivity()).showCameraOptions(getActivity(), iv_attachmentfile, tv_attachment_selected);
    }

    /**
     * A denial leaves the form unchanged and gives no feedback.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    /**
     * A cancelled request also leaves the form unchanged.
     */
    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void doBackPressFragment() {
        // Clears the validation state so nothing stale remains from the page being left.
        errorMessage = null;
        focusView = null;
        cancel = false;
        // On the first page, back closes the whole host activity. On the second page, it returns
        // to page 0 and restores the Next label.
        if (view_flipper_connectme_theft.getDisplayedChild() == 0) {
            getActivity().finish();
        } else {
            view_flipper_connectme_theft.showPrevious();
            button_next_submit.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
        }
    }
}
