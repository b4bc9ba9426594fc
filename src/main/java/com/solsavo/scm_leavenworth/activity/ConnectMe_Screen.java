package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.os.Bundle;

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
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Contact the utility. Loads the connect-me details (customer, topics, outage types) and opens the
 * form the extras ask for: the program form for FROM_EFFICIENCY_PROGRAM, the outage notification
 * for the outage-notification topic, else the general form. Picking a topic in the topic list
 * opens that topic's form. IS_FROM_PRE_LOGIN marks a visitor who has not logged in.
 */
public class ConnectMe_Screen extends BaseFormActivity implements
        Connectme_Fragment.Connectme_fragment_Listener,
        Connectme_topic_list_fragment.Connectme_listview_fragment_Listener,
        ConnectMe_Outage_Type_List_Fragment.ConnectMe_Outage_Type_List_Fragment_Listener {

    public ArrayList<ConnectMeDataset> Arrayconnectme = new ArrayList<ConnectMeDataset>();
    /** Topics and outage types of the first connect-me record; the pre-login forms read these. */
    public ArrayList<Connectme_topiclist_dataset> topiclist = new ArrayList<Connectme_topiclist_dataset>();
    public ArrayList<Outage_Type_Dataset> outagelist = new ArrayList<Outage_Type_Dataset>();

    private boolean isFromEfficiencyProgram;
    private String topic = "", subject = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isFromEfficiencyProgram = intent.getBooleanExtra("FROM_EFFICIENCY_PROGRAM", false);
        // Missing extras leave topic and subject empty, so openFirstFragment never compares
        // against null.
        if (intent.getStringExtra("topic") != null) topic = intent.getStringExtra("topic");
        if (intent.getStringExtra("Subject") != null) subject = intent.getStringExtra("Subject");
        // Before login the contact-us label titles the screen, after login the dashboard's name
        // for this module.
        setUpForms(R.layout.activity_connectme_screen, DBNew.getLabelText(getString(isFromPreLogin ? R.string.Prelogin_Module_ContactUs
                : R.string.ConnectMe_Dashbord_level), languageCode), new LoadConnectMeTask());
    }

    @Override
    protected void openFirstFragment() {
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        // Exactly one of the two flags is true.
        args.putBoolean("IS_FROM_POST_LOGIN", !isFromPreLogin);
        args.putString("topic", topic);
        args.putString("Subject", subject);
        // The topic also goes in as the selected item value.
        args.putString(global_access.SELECTED_ITEM_VALUE, topic);
        // The efficiency program wins over any topic extra.
        if (isFromEfficiencyProgram) {
            replaceForm(new ConnectMeProgramFragment(), args, "ConnectMeProgramFragment");
        } else if (!topic.equals("") && topic.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode))) {
            replaceForm(new ConnectMe_Outage_Notification_Fragment(), args, "outageNotificationFragment");
        } else {
            replaceForm(new Connectme_Fragment(), args, "Connectme_fragment");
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
            // Unlike replaceForm, this passes a last argument instead of null;
            // onconnectme_topiclist_selected pops the back stack before opening the picked topic's
            // form.
            forms.replaceFragment(fragment, args, "Connectme_Topicsdetail_Fragment", "Connectme_Topicsdetail_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* A topic picked in the topic list replaces the form under it with that topic's form. */
    @Override
    public void onconnectme_topiclist_selected(int topicid, String topicName) {
        // Takes the topic list off first, so the new form replaces the form underneath rather than
        // the list.
        manager.popBackStack();
        Bundle args = new Bundle();
        args.putString(global_access.SELECTED_ITEM_ID, String.valueOf(topicid));
        args.putString(global_access.SELECTED_ITEM_VALUE, topicName);
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        // Topics are matched by their label in the current language, case-insensitively, like the
        // topic extra.
        if (topicName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode))) {
            replaceForm(new ConnectMe_Outage_Notification_Fragment(), args, "outageNotificationFragment");
        } else if (topicName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_ReportWaterTheft), languageCode))) {
            replaceForm(new ConnectMeReportTheftFragment(), args, "ConnectMeReportTheftFragment");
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
        // Both keys carry the outage label in the current language, the same text the topic checks
        // compare with; only the type's value goes on, as Outage_Selected.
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
            // The list is popped first; the form found by tag is updated in place through
            // setUIArguments, not recreated.
            manager.popBackStack();
            ConnectMe_Outage_Notification_Fragment form = (ConnectMe_Outage_Notification_Fragment) manager.findFragmentByTag("outageNotificationFragment");
            // If no form has that tag, the choice is dropped.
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

    /** Loads the customer's connect-me record: contact details, topics and outage types. */
    private class LoadConnectMeTask extends LoadFormsTask {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Before login no account number is sent; the token and session code are still
                // read from preferences.
                return WebServicesPost.loadconnectme(isFromPreLogin ? "" : sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
                // An empty answer still reaches loaded, and the first form opens whatever loaded
                // does.
                return "";
            }
        }

        @Override
        protected void loaded(String result) throws Exception {
            ConnectMeHandler handler = new ConnectMeHandler();
            handler.setParserObjIntoObj(result);
            // The handler's list replaces the earlier one.
            Arrayconnectme = handler.fetchJobsList();
            // Only the first record's topics and outage types are kept; with no records both lists
            // keep their earlier contents.
            if (Arrayconnectme.size() > 0) {
                topiclist = Arrayconnectme.get(0).getTopicList();
                outagelist = Arrayconnectme.get(0).getOutageList();
            }
        }
    }
}
