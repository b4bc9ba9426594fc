package com.solsavo.scm_leavenworth.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.ConnectMeHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.ConnectMeDataset;
import com.solsavo.scm_leavenworth.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_leavenworth.dataset.Outage_Type_Dataset;
import com.solsavo.scm_leavenworth.fragments.ConnectMeProgramFragment;
import com.solsavo.scm_leavenworth.fragments.ConnectMeReportTheftFragment;
import com.solsavo.scm_leavenworth.fragments.ConnectMe_Outage_Notification_Fragment;
import com.solsavo.scm_leavenworth.fragments.ConnectMe_Outage_Type_List_Fragment;
import com.solsavo.scm_leavenworth.fragments.Connectme_Fragment;
import com.solsavo.scm_leavenworth.fragments.Connectme_topic_list_fragment;
import com.solsavo.scm_leavenworth.imageedit.CameraOperationActivity;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Contact the utility. Loads the connect-me details (customer, topics, outage types) and opens the
 * form the extras ask for: the program form for FROM_EFFICIENCY_PROGRAM, the outage notification
 * for the outage-notification topic, else the general form. Picking a topic in the topic list
 * opens that topic's form. IS_FROM_PRE_LOGIN marks a visitor who has not logged in. The forms'
 * attachments (camera, gallery, preview, upload) are handled here.
 */
public class ConnectMe_Screen extends BaseActivity implements View.OnClickListener,
        Connectme_Fragment.Connectme_fragment_Listener,
        Connectme_topic_list_fragment.Connectme_listview_fragment_Listener,
        ConnectMe_Outage_Type_List_Fragment.ConnectMe_Outage_Type_List_Fragment_Listener {

    /**
     * A form with pages of its own takes the Back key.
     */
    public interface OnBackPressedListener {
        void doBackPressFragment();
    }

    public ArrayList<ConnectMeDataset> Arrayconnectme = new ArrayList<ConnectMeDataset>();
    /** Topics and outage types of the first connect-me record; the pre-login forms read these. */
    public ArrayList<Connectme_topiclist_dataset> topiclist = new ArrayList<Connectme_topiclist_dataset>();
    public ArrayList<Outage_Type_Dataset> outagelist = new ArrayList<Outage_Type_Dataset>();
    /** The name the server gave the uploaded attachment; the forms send it with their request. */
    public String uploadedFileName = "";

    private TextView tv_modulename, tv_back;
    private FragmentManager manager = getSupportFragmentManager();
    private OnBackPressedListener onBackPressedListener;
    private CameraOperationActivity.Attachment attachment;
    private boolean isFromPreLogin, isFromEfficiencyProgram;
    private String topic = "", subject = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_connectme_screen);
        try {
            Intent intent = getIntent();
            isFromPreLogin = intent.getBooleanExtra("IS_FROM_PRE_LOGIN", false);
            isFromEfficiencyProgram = intent.getBooleanExtra("FROM_EFFICIENCY_PROGRAM", false);
            if (intent.getStringExtra("topic") != null) topic = intent.getStringExtra("topic");
            if (intent.getStringExtra("Subject") != null) subject = intent.getStringExtra("Subject");

            attachment = new CameraOperationActivity.Attachment(this);
            global_access.IS_FILE_ATTACH = false;
            setMicroPhone();
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_back.setOnClickListener(this);
            tv_modulename.setText(DBNew.getLabelText(getString(isFromPreLogin ? R.string.Prelogin_Module_ContactUs
                    : R.string.ConnectMe_Dashbord_level), languageCode));
            // Before login there is no dashboard or menu to go to.
            if (isFromPreLogin) {
                findViewById(R.id.iv_home).setVisibility(View.GONE);
                findViewById(R.id.iv_setting).setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (global_access.haveNetworkConnection(this)) {
            new LoadConnectMeTask().execute();
        } else {
            global_access.Networkalertmessage(this);
            openFirstFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromPreLogin) {
            setComponent(this);
        }
        Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
    }

    private void openFirstFragment() {
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        args.putString("topic", topic);
        args.putString("Subject", subject);
        args.putString(global_access.SELECTED_ITEM_VALUE, topic);
        if (isFromEfficiencyProgram) {
            replaceForm(new ConnectMeProgramFragment(), args, "ConnectMeProgramFragment");
        } else if (!topic.equals("") && topic.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode))) {
            replaceForm(new ConnectMe_Outage_Notification_Fragment(), args, "outageNotificationFragment");
        } else {
            replaceForm(new Connectme_Fragment(), args, "Connectme_fragment");
        }
    }

    private void replaceForm(Fragment fragment, Bundle args, String tag) {
        try {
            fragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tv_modulename != null) {
            tv_modulename.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Fragment current = manager.findFragmentById(R.id.li_fragmentlayout);
            if (current != null && current == onBackPressedListener && current.isVisible()) {
                onBackPressedListener.doBackPressFragment();
            } else if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            onBackPressed();
        }
    }

    /* Topic row of a form: the topic list goes over the form. */
    @Override
    public void onconnectme_topic_selected(int select_type_id, String select_type_value) {
        try {
            Connectme_topic_list_fragment fragment = new Connectme_topic_list_fragment();
            Bundle args = new Bundle();
            args.putString("TOPICNAME", select_type_value == null ? "" : select_type_value);
            args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
            fragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, "Connectme_Topicsdetail_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Connectme_Topicsdetail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* A topic picked in the topic list replaces the form under it with that topic's form. */
    @Override
    public void onconnectme_topiclist_selected(int topicid, String topicName) {
        manager.popBackStack();
        Bundle args = new Bundle();
        args.putString(global_access.SELECTED_ITEM_ID, String.valueOf(topicid));
        args.putString(global_access.SELECTED_ITEM_VALUE, topicName);
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        if (topicName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode))) {
            replaceForm(new ConnectMe_Outage_Notification_Fragment(), args, "outageNotificationFragment");
        } else if (topicName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_ReportWaterTheft), languageCode))) {
            replaceForm(new ConnectMeReportTheftFragment(), args, "ConnectMeReportTheftFragment");
        } else if (topicName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode))) {
            replaceForm(new ConnectMeProgramFragment(), args, "ConnectMeProgramFragment");
        } else {
            replaceForm(new Connectme_Fragment(), args, "Connectme_fragment");
        }
        // The header names the picked topic once the forms have set up.
        manager.executePendingTransactions();
        setTitle(topicName);
    }

    /* An outage type for the general form: it goes on as an outage notification of that type. */
    @Override
    public void onconnectme_outage_type_selected(int select_type_id, String select_type_value) {
        Bundle args = new Bundle();
        String outageTopic = DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode);
        args.putString(global_access.SELECTED_ITEM_VALUE, outageTopic);
        args.putString("topic", outageTopic);
        args.putString("Outage_Selected", select_type_value);
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        replaceForm(new ConnectMe_Outage_Notification_Fragment(), args, "outageNotificationFragment");
    }

    /* The outage type list lies over the hidden outage notification form, which takes the choice. */
    @Override
    public void onconnectme_outagetype_listitem_selected(int pos, String TopicID, String Locationname) {
        try {
            manager.popBackStack();
            ConnectMe_Outage_Notification_Fragment form = (ConnectMe_Outage_Notification_Fragment) manager.findFragmentByTag("outageNotificationFragment");
            if (form != null) {
                Bundle args = new Bundle();
                args.putString("SelectedOutageType", TopicID);
                args.putString("SelectedOutageDiscrition", Locationname);
                args.putInt("POSITION", pos);
                form.setUIArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertMessage(Context context, String message) {
        Constant.showAlert(context, message);
    }

    public boolean validateEmail(String email) {
        return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                .matcher(email).matches();
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }

    public void showCameraOptions(Context context, ImageView iv_attachment, TextView tv_attachment) {
        attachment.showCameraOptions(iv_attachment, tv_attachment);
    }

    public void showGalleryOptions(Context context, ImageView iv_attachment, TextView tv_attachment) {
        attachment.showGalleryOptions(iv_attachment, tv_attachment);
    }

    public void showRemoveAttachementDialog(Context context, ImageView iv_attachment, TextView tv_attachment) {
        attachment.showRemoveDialog(iv_attachment, tv_attachment);
    }

    public void showAttachmentInDialog() {
        attachment.showInDialog();
    }

    public String getImageLatitude() {
        return attachment.latitude;
    }

    public String getImageLongitude() {
        return attachment.longitude;
    }

    /**
     * Uploads the attached file. The forms start their own request right after; both tasks run on
     * the serial AsyncTask executor, so uploadedFileName is set before the request is built.
     */
    public void uploadImageOrVideoOnServer(Context context) {
        new UploadAttachmentTask(context).execute();
    }

    private class UploadAttachmentTask extends AsyncTask<Void, Void, String> {
        private Context context;

        UploadAttachmentTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            uploadedFileName = attachment.upload(context);
            return uploadedFileName;
        }

        @Override
        protected void onPostExecute(String result) {
            global_access.IS_FILE_ATTACH = false;
        }
    }

    /** Loads the customer's connect-me record: contact details, topics and outage types. */
    private class LoadConnectMeTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(ConnectMe_Screen.this, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return WebServicesPost.loadconnectme(isFromPreLogin ? "" : sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressdialog.dismiss();
                ConnectMeHandler handler = new ConnectMeHandler();
                handler.setParserObjIntoObj(result);
                Arrayconnectme = handler.fetchJobsList();
                if (Arrayconnectme.size() > 0) {
                    topiclist = Arrayconnectme.get(0).getTopicList();
                    outagelist = Arrayconnectme.get(0).getOutageList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            openFirstFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (attachment.onResult(requestCode, resultCode, data)) {
            uploadedFileName = "";
        } else if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String command = text.get(0).toLowerCase();
                if (command.contains("back")) {
                    onBackPressed();
                } else {
                    commonspeech(command);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
