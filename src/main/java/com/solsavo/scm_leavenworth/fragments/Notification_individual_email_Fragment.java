/*
 * Shows one notification message and its thread. The message comes from a web service by message
 * id, and each returned entry is drawn as an inflated row with sender, recipient, subject, local
 * time, plain-text body and optional attachments. Previous and next walk
 * NotificationDetail_Fragment's static inboxdataarray through its static SelectedPosition, marking
 * unread items read and reloading the detail. Favourite, trash, delete and put-back send flag
 * updates through updateinboxdetailtask, whose result handler picks its toast and back-stack pop
 * from the updatetype field set just before the task runs. Attachments open in a full-screen
 * dialog (web view or video player) or are downloaded as a PDF into the cache directory. The host
 * activity must implement NotificationIndividualMailFragmentListener.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;
import com.solsavo.scm_leavenworth.dataset.Inboxdetaildataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.GlobalTimeZone;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <h1>Notification_individual_email_Fragment</h1>
 * It displays User saved data based on messageID Parsed to it.
 * (Particular data)
 */
public class Notification_individual_email_Fragment extends Fragment implements View.OnClickListener{

    /**
     * Per-row views, reassigned on every pass of the row loop in inboxdetailtask.onPostExecute, so
     * once that loop ends they point at the views of the last row added.
     */
    private TextView tv_notificationname,tv_usernamedetail,tv_from,tv_send,tv_receiverdetail,tv_subject_details;
    private TextView tv_userinput,tv_to,tv_senderdetail,iv_pdfattachment,tv_timedetails,tv_messagedetails;
    /**
     * Toolbar actions bound once in onCreateView; the detail task and the click handlers change
     * their visibility and icon text as the shown message changes.
     */
    public TextView iv_previous,iv_next,iv_favourite,iv_trash,iv_replyall,iv_putback,tv_back;
    private LinearLayout li_allmsglayout;
    private RelativeLayout cv_attachment,rel_favourite,rel_putback;
    /**
     * Detail entries for the shown message, static and so shared by every instance of this
     * fragment. inboxdetailtask.doInBackground replaces the whole list. The attachment click
     * handlers index into it using the row number stored as each view's tag.
     */
    public static ArrayList<Inboxdetaildataset> detailinboxdataarray = new ArrayList<>();
    /**
     * Static reference that ends up holding the image-attachment view of the last row inflated,
     * because each loop pass assigns it again.
     */
    public static TextView iv_detailattachment;
    private SharedprefStorage sharedpref;
    /**
     * Spinner and horizontal bar inside the attachment dialog. They stay null until a dialog has
     * been opened, which is why the progress callbacks check for null before touching them.
     */
    private ProgressBar mProgressBarRate=null,mProgressBarHorizontal=null;
    /**
     * Id of the message currently shown, first read from the "messageid" argument and updated by
     * previous and next. The favourite and trash actions send this id.
     */
    private int MessageID=0;
    /**
     * Set by a click handler just before updateinboxdetailtask runs, then read by its
     * onPostExecute when the reply arrives to choose the toast and whether to pop the back stack.
     * Values used are "", save, unsave, trash, delete, trashputback and savedputback.
     */
    private String updatetype="";
    /**
     * Mirrors the IsSaved value of the last rendered row and flips after a successful save or
     * unsave; the favourite button reads it to decide which of the two to send.
     */
    private boolean isSaved=false;
    /**
     * Label lookup helper; every user-visible string here goes through DBNew.getLabelText with a
     * string resource name and languageCode.
     */
    private DBHelper DBNew=null;
    private String languageCode="",accountnumber="";
    private GlobalAccess globalvariables;
    private NotificationIndividualMailFragmentListener mCallback;
    /**
     * Most recent attachment dialog. onConfigurationChanged resizes it while it is showing, and
     * each new attachment view replaces this reference.
     */
    private Dialog attachmentdialog=null;
    /**
     * Cache file written by Downloadpdf at cacheDir/download.pdf; every download reuses the same
     * path and overwrites the previous file.
     */
    private File f;

    /**
     * <h1>Notification Individual MailFragment Listener</h1>
     */
    public interface NotificationIndividualMailFragmentListener{
        /**
         * Called by reply-all with the current MessageID and the MailTo and Subject of the first
         * detail entry.
         */
        public void onNotificationIndividualMailSelected(int messageID,String to,String subject);
        /**
         * Called after a successful download on API 21 and later; the file is then at
         * cacheDir/download.pdf.
         */
        public void openPDF();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (NotificationIndividualMailFragmentListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+ " must implement NotificationIndividualMailFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);
        try{
            tv_notificationname = (TextView)layout.findViewById(R.id.tv_notificationname);
            tv_back=(TextView)layout.findViewById(R.id.tv_back);
            li_allmsglayout=(LinearLayout)layout.findViewById(R.id.li_allmsglayout);
            rel_favourite=(RelativeLayout)layout.findViewById(R.id.rel_favourite);
            rel_putback=(RelativeLayout)layout.findViewById(R.id.rel_putback);
            iv_previous=(TextView)layout.findViewById(R.id.iv_previous);
            iv_next=(TextView)layout.findViewById(R.id.iv_next);
            iv_replyall=(TextView)layout.findViewById(R.id.iv_replyall);
            iv_favourite=(TextView)layout.findViewById(R.id.iv_favourite);
            iv_putback=(TextView)layout.findViewById(R.id.iv_putback);
            iv_trash=(TextView)layout.findViewById(R.id.iv_trash);

            Bundle bundel = getArguments();
            // getInt yields 0 when the key is absent.
            MessageID = bundel.getInt("messageid");

            // The title is the label that the static bimapinboxmodule map holds for the module
            // index currently open in NotificationDetail_Fragment.
            String ModeName=NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened);
            tv_notificationname.setText(ModeName);

            try{
                // The favourite button is hidden when the open module index is 7 or 8 and shown
                // for every other index.
                if(NotificationDetail_Fragment.inboxmoduleopened==7||NotificationDetail_Fragment.inboxmoduleopened==8){
                    rel_favourite.setVisibility(View.GONE);
                }else{
                    rel_favourite.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Put-back is shown only when the module's title equals, ignoring case, the
                // localized Saved or Trash label from DBNew. The match therefore depends on
                // languageCode. For the Saved label the put-back icon also switches to the dark
                // saved glyph.
                if(NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved),languageCode))||
                        NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash), languageCode))){
                    rel_putback.setVisibility(View.VISIBLE);
                    if(NotificationDetail_Fragment.bimapinboxmodule.get(NotificationDetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved), languageCode))){
                        iv_putback.setText(getResources().getString(R.string.scm_notification_saved_dark));

                    }
                }else{
                    rel_putback.setVisibility(View.GONE);
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }
            try{
                // The first detail load starts only with a network connection; otherwise an alert
                // is shown and the message area stays empty.
                if(globalvariables.haveNetworkConnection(getActivity())){
                    inboxdetailtask inboxdetailtask = new inboxdetailtask();
                    inboxdetailtask.applicationContext=getActivity();
                    // AsyncTask takes String parameters, so the int id is turned into text by
                    // concatenation.
                    inboxdetailtask.execute(""+MessageID);
                }else{
                    globalvariables.Networkalertmessage(getActivity());
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // Back and put-back go to this fragment's own onClick; the other buttons use anonymous
            // listeners.
            tv_back.setOnClickListener(this);
            iv_putback.setOnClickListener(this);
            // At position 0 this only hides the button. Otherwise it moves the shared
            // SelectedPosition back one, marks that item read if its IsRead is "false", then loads
            // its detail and updates MessageID. Example: from position 3 it moves to 2 and loads
            // the message id stored at index 2.
            iv_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try{
                        // Next is shown again because stepping back always leaves at least one
                        // later item.
                        iv_next.setVisibility(View.VISIBLE);
                        if((NotificationDetail_Fragment.SelectedPosition)==0){
                            iv_previous.setVisibility(View.GONE);
                        }else if((NotificationDetail_Fragment.SelectedPosition)>0) {
                            (NotificationDetail_Fragment.SelectedPosition)--;
                            iv_previous.setVisibility(View.VISIBLE);

                            if (NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getIsRead().equalsIgnoreCase("false")) {
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    updateinboxdetailtask updateinboxdetailtask = new updateinboxdetailtask();
                                    updateinboxdetailtask.applicationContext = getActivity();
                                    // updatetype is cleared so the result handler matches none of
                                    // its named branches; a successful reply then shows nothing,
                                    // and only a failed one raises the service alert.
                                    updatetype="";
                                    // Six positional values in the order MessageID, Flag, isRead,
                                    // isReply, isSaved, isDelete; here "true" goes in the fourth
                                    // slot.
                                    updateinboxdetailtask.execute(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId(), "", "", "true", "","");
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }

                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // Runs even when the mark-read request also started, so two
                                // progress dialogs can be on screen at once.
                                inboxdetailtask inboxdetailtask = new inboxdetailtask();
                                inboxdetailtask.applicationContext = getActivity();
                                inboxdetailtask.execute(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                                // MessageID changes only after the load has been started. A
                                // non-numeric id throws NumberFormatException, which the catch
                                // below prints, leaving MessageID at its old value while the load
                                // still runs.
                                MessageID = Integer.parseInt(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                  }catch (Exception e){
                       e.printStackTrace();
                  }
                }
            });

            // Mirror of previous. At the last index it hides the button; otherwise it advances
            // SelectedPosition, marks the new item read if needed, loads it and updates MessageID.
            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
               try{
                    iv_previous.setVisibility(View.VISIBLE);
                    // Example: with 5 items, position 4 hides next and position 2 moves to 3. With
                    // an empty list, size minus one is -1 and position 0 is not below 0, so
                    // neither branch runs.
                    if (NotificationDetail_Fragment.SelectedPosition == (NotificationDetail_Fragment.inboxdataarray.size() - 1)) {
                        iv_next.setVisibility(View.GONE);
                       } else if (NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()) {
                        (NotificationDetail_Fragment.SelectedPosition)++;
                        System.out.println("selected position :" + NotificationDetail_Fragment.SelectedPosition);
                        iv_next.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getIsRead().equalsIgnoreCase("false")) {

                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                updateinboxdetailtask updateinboxdetailtask = new updateinboxdetailtask();
                                updateinboxdetailtask.applicationContext = getActivity();
                                updatetype="";
                                updateinboxdetailtask.execute(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId(),"","","true","","" );
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }

                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            inboxdetailtask inboxdetailtask = new inboxdetailtask();
                            inboxdetailtask.applicationContext = getActivity();
                            inboxdetailtask.execute(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                            MessageID = Integer.parseInt(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId());
                       } else {
                           globalvariables.Networkalertmessage(getActivity());
                          }
                     }
                  }catch (Exception e){
                   e.printStackTrace();
                }
            }
        });

        // Forwards to the host with the first detail entry. If the list is empty, get(0) throws;
        // the exception is printed and nothing else happens.
        iv_replyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            try{
                mCallback.onNotificationIndividualMailSelected(MessageID, detailinboxdataarray.get(0).getMailTo(),detailinboxdataarray.get(0).getSubject());
            }catch (Exception e){
                 e.printStackTrace();
            }
            }
        });

        iv_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    String isSave = "false";
                    updatetype="save";
                    // The current isSaved state picks the action: saved sends "false" in the
                    // isSaved slot as "unsave", unsaved sends "true" as "save".
                    if(isSaved){
                        isSave="false";
                        updatetype="unsave";
                    }else{
                        isSave="true";
                        updatetype="save";
                    }
                    // This local String shadows the field; the qualified this reads the int field
                    // to build it.
                    String MessageID = ""+ Notification_individual_email_Fragment.this.MessageID;
                    if(globalvariables.haveNetworkConnection(getActivity())){
                        updateinboxdetailtask updateinboxdetailtask = new updateinboxdetailtask();
                        updateinboxdetailtask.applicationContext=getActivity();
                        updateinboxdetailtask.execute(MessageID, "", "", "", isSave,"");
                    }else{
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

           // Asks for confirmation first. With module index 8 the action is "delete" and sends
           // "true" in the isDelete slot; otherwise it is "trash" and sends "true" in the isRead
           // slot and "false" for isSaved.
           iv_trash.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View arg0) {
               try{
                   String alertmessage="";
                   if(NotificationDetail_Fragment.inboxmoduleopened==8){
                       updatetype="delete";
                       alertmessage=DBNew.getLabelText(getString(R.string.Notification_ErrMsg_Delete), languageCode);
                   }else{
                       updatetype="trash";
                       alertmessage=DBNew.getLabelText(getString(R.string.Notification_Inbox_Delete_Msg), languageCode);
                   }
               AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
               builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
               // The message text goes through Html.fromHtml, and setCancelable(false) makes the
               // user pick OK or Cancel.
               builder.setMessage(Html.fromHtml(alertmessage))
                       .setCancelable(false)
                       .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                           public void onClick(final DialogInterface dialog,
                                               final int id) {
                               dialog.cancel();
                               String MessageID = "" + Notification_individual_email_Fragment.this.MessageID;
                               if (globalvariables.haveNetworkConnection(getActivity())) {
                                   updateinboxdetailtask updateinboxdetailtask = new updateinboxdetailtask();
                                   updateinboxdetailtask.applicationContext = getActivity();
                                   // updatetype is read here, when OK is tapped, not when the
                                   // dialog was built.
                                   if (updatetype.equalsIgnoreCase("trash")) {
                                       updateinboxdetailtask.execute(MessageID, "", "true", "", "false","");
                                   } else if (updatetype.equalsIgnoreCase("delete")) {
                                       updateinboxdetailtask.execute(MessageID, "", "", "", "false","true");
                                   }
                               } else {
                                   globalvariables.Networkalertmessage(getActivity());
                               }
                           }
                       })
                       .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                           public void onClick(final DialogInterface dialog,
                                               final int id) {
                               dialog.cancel();
                           }
                       });
               builder.create().show();
               }catch (Exception e){
                   e.printStackTrace();
                   }
               }
           });
            // Passes the whole inflated tree to GlobalAccess.findAlltexts.
            globalvariables.findAlltexts((ViewGroup) layout);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        return layout;
    }

    /**
     * get  notification date details by it as a parse string message date
     * @param messagedate notificationdate value.
     * @return notification date details by it as a parse string message date
     */
    public String notificationdate(String messagedate) {
        String newdate = "";
        try {
            final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

            final SimpleDateFormat formatterdate = new SimpleDateFormat("MM/dd/yyyy");
            final SimpleDateFormat formatterwithoutyear = new SimpleDateFormat("MMM dd");
            final SimpleDateFormat formattertime = new SimpleDateFormat("hh:mm a");

            newdate = GlobalTimeZone.getLocalTimefromUTCString(messagedate, "MM/dd/yyyy hh:mm:ss a");
        }catch (Exception e){
            e.printStackTrace();
        }
        return newdate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back: {
                try{
                    ((Notification_Screen) getActivity()).onBackPressed();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;

            // With module index 8, put-back sets "trashputback" and falls through to the second
            // block, which sends "false" in the isRead slot. With index 7 it sets "savedputback",
            // shows the un-save toast, sends "false" in the isSaved slot and returns. For any
            // other index, the second block acts on whatever updatetype was left by an earlier
            // action.
            case R.id.iv_putback:
                try{
                    String msgid="";
                    if(NotificationDetail_Fragment.inboxmoduleopened==8){
                        updatetype="trashputback";
                    }else if(NotificationDetail_Fragment.inboxmoduleopened==7){
                        updatetype="savedputback";
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Message_Un_Save), languageCode), Toast.LENGTH_LONG).show();
                        // The id is taken from the shared list at SelectedPosition, not from the
                        // MessageID field.
                        msgid=NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                        if(globalvariables.haveNetworkConnection(getActivity())){
                            updateinboxdetailtask task = new updateinboxdetailtask();
                            task.applicationContext = getActivity();
                            task.execute(msgid,"","","","false","");
                        }else{
                            globalvariables.Networkalertmessage(getActivity());
                        }
                        // Returning here keeps the second block from sending the same savedputback
                        // request again.
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    // The second block builds one request from the shared list position and sends
                    // it with whichever put-back flag layout matches updatetype.
                    String msgid2 = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                    if(globalvariables.haveNetworkConnection(getActivity())){
                        updateinboxdetailtask task2 = new updateinboxdetailtask();
                        task2.applicationContext = getActivity();
                        if(updatetype.equalsIgnoreCase("trashputback")){
                            task2.execute(msgid2,"","false","","","");
                        }else if(updatetype.equalsIgnoreCase("savedputback")){
                            task2.execute(msgid2,"","","","false","");
                        }

                    }else{
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

         }
    }

    /**
     * <h2>inboxdetailtask</h2>
     * inboxdetailtask using for returns the Mobile Inbox Message details data
     * based on the parse messageID.
     */
    private class inboxdetailtask extends AsyncTask<String, Void, String> {
        /**
         * Context for the progress dialog; the caller must set it before execute.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try{
                if(detailinboxdataarray.isEmpty()){
                    detailinboxdataarray.clear();
                }
                progressdialog=ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try{
                String MessageID=arg0[0];
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                Date currentLocalTime = calendar.getTime();
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                // Splits a "+0530" style value into sign, hours and minutes. Example: "+0530"
                // gives 5*60+30 = 330, sent as "+330"; "-0800" gives "-480".
                String offset = localTime.substring(0, 1);
                String hour = localTime.substring(1, 3);
                String min = localTime.substring(3, 5);
                Integer totalmin = Integer.parseInt(hour) * 60 + Integer.parseInt(min);
                localTime = offset + Integer.toString(totalmin);
                String passoffset = "";
                if (sharedpref.loadPreferences("offset").equalsIgnoreCase("")) {
                    passoffset = localTime;
                } else {
                    passoffset = sharedpref.loadPreferences("offset");
                }
                // Replaces the static list reference. If the call throws, the previous list stays
                // in place and is drawn again.
                detailinboxdataarray = WebServicesPost.loadinboxdetaildata(accountnumber, MessageID,
                        passoffset);
            }catch (Exception e){
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                progressdialog.cancel();
                li_allmsglayout.removeAllViews();
                if(NotificationDetail_Fragment.SelectedPosition==0){
                    iv_previous.setVisibility(View.GONE);
                }else{
                    iv_previous.setVisibility(View.VISIBLE);
                }
                // Next is shown only when the position is inside the list and not its last index;
                // an empty list gives -1 for the last index and hides next.
                if((NotificationDetail_Fragment.SelectedPosition) < NotificationDetail_Fragment.inboxdataarray.size() && NotificationDetail_Fragment.SelectedPosition!=(NotificationDetail_Fragment.inboxdataarray.size()-1)){
                    iv_next.setVisibility(View.VISIBLE);
                }else{
                    iv_next.setVisibility(View.GONE);
                }

                if(detailinboxdataarray.size()>0){
                    for(int i=0;i<detailinboxdataarray.size(); i++){
                        View view = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
                        tv_from = (TextView)view.findViewById(R.id.tv_from);
                        tv_senderdetail = (TextView)view.findViewById(R.id.tv_senderdetail);
                        tv_to = (TextView)view.findViewById(R.id.tv_to);
                        tv_receiverdetail = (TextView)view.findViewById(R.id.tv_receiverdetail);
                        cv_attachment = (RelativeLayout)view.findViewById(R.id.cv_attachment);
                        tv_timedetails = (TextView)view.findViewById(R.id.tv_timedetails);
                        tv_messagedetails = (TextView)view.findViewById(R.id.tv_messagedetails);
                        tv_subject_details = (TextView)view.findViewById(R.id.tv_subject_details);

                        final LinearLayout li_attchment = (LinearLayout)view.findViewById(R.id.li_detailattachment);

                        iv_pdfattachment =(TextView)view.findViewById(R.id.iv_pdfattachment);
                        TextView tv_detailattachmet =(TextView)view.findViewById(R.id.tv_detailattachment);
                        TextView tv_pdfAttachmentName =(TextView)view.findViewById(R.id.tv_pdfAttachmentName);
                        TextView tv_detailattachment_label =(TextView)view.findViewById(R.id.tv_detailattachment_label);
                        TextView lbl_detailattachment_label =(TextView)view.findViewById(R.id.lbl_detailattachment_label);
                        iv_detailattachment = (TextView)view.findViewById(R.id.iv_detailattachment);

                        globalvariables.findAlltexts((ViewGroup)view);
                        // Each attachment view is tagged with its row index i, so the click
                        // handlers know which entry of detailinboxdataarray to open.
                        li_attchment.setTag(i);
                        iv_detailattachment.setTag(i);
                        iv_pdfattachment.setTag(i);

                        System.out.println("receiver details :" +detailinboxdataarray.get(i).getMailTo());
                        System.out.println("sender details :" +detailinboxdataarray.get(i).getMailFrom());
                        if(detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")){

                            tv_to.setText(DBNew.getLabelText(getString(R.string.Notification_To), languageCode));
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                            tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                        }else{

                            tv_to.setText(DBNew.getLabelText(getString(R.string.Notification_To), languageCode));
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                            tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                        }

                        // Each row overwrites the favourite icon and isSaved, so the last row's
                        // IsSaved decides the final state.
                        if(detailinboxdataarray.get(i).getIsSaved().equalsIgnoreCase("true")){
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                            isSaved=true;
                        }else{
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                            isSaved=false;
                        }
                        tv_subject_details.setText(detailinboxdataarray.get(i).getSubject());

                        try{
                            // Parses CreatedDate as "yyyy-MM-dd hh:mm:ss" and re-renders it as
                            // US-style month/day/year with a 12-hour clock and AM/PM in the
                            // default zone. If parsing fails, the raw string is shown.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
                            Date date = format.parse(detailinboxdataarray.get(i).getCreatedDate());
                            System.out.println(date);
                            DateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                            targetFormat.setTimeZone(TimeZone.getDefault());
                            String formattedDate = targetFormat.format(date);
                            tv_timedetails.setText(formattedDate);
                        }catch(Exception e){
                            tv_timedetails.setText(detailinboxdataarray.get(i).getCreatedDate());
                            e.printStackTrace();
                        }
                        // Html.fromHtml followed by toString drops all spans, so the body is set
                        // as plain text.
                        String body = detailinboxdataarray.get(i).getMessageBody().replaceAll("<","<").replaceAll(">",">");
                        System.out.println("msgbody: " + body);
                        Spanned spanned = Html.fromHtml(body);
                        String msgbody = spanned.toString();

                        tv_messagedetails.setText(msgbody);
                        tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());

                        // The attachment block is shown when Attachment is non-empty and not the
                        // literal "null". After that, the PDF part and the image part are shown or
                        // hidden independently from their own name fields, using the same two
                        // tests.
                        if (detailinboxdataarray.get(i).getAttachment().length() > 0 &&!detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("")&&!detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("null")) {
                          try{
                              li_attchment.setVisibility(View.VISIBLE);
                              cv_attachment.setVisibility(View.VISIBLE);

                              System.out.println("Pdf name------ "+detailinboxdataarray.get(i).getAttachmentPdfName() );
                              if (detailinboxdataarray.get(i).getAttachmentPdfName().length() > 0 &&!detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("")
                                      &&!detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("null")) {
                                  tv_pdfAttachmentName.setVisibility(View.VISIBLE);
                                  iv_pdfattachment.setVisibility(View.VISIBLE);
                                  lbl_detailattachment_label.setVisibility(View.VISIBLE);
                                  tv_pdfAttachmentName.setText(detailinboxdataarray.get(i).getAttachmentPdfName());

                              }else{
                                  iv_pdfattachment.setVisibility(View.GONE);
                                  tv_pdfAttachmentName.setVisibility(View.GONE);
                                  lbl_detailattachment_label.setVisibility(View.GONE);

                              }

                              System.out.println("Other image name------ "+detailinboxdataarray.get(i).getAttachmentImageName() );

                              if (detailinboxdataarray.get(i).getAttachmentImageName().length() > 0 && !detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("")
                                      && !detailinboxdataarray.get(i).getAttachmentImageName().equalsIgnoreCase("null")) {
                                  tv_detailattachmet.setVisibility(View.VISIBLE);
                                  iv_detailattachment.setVisibility(View.VISIBLE);
                                  tv_detailattachment_label.setVisibility(View.VISIBLE);
                                  tv_detailattachmet.setText(detailinboxdataarray.get(i).getAttachmentImageName());
                              }else{
                                  iv_detailattachment.setVisibility(View.GONE);
                                  tv_detailattachmet.setVisibility(View.GONE);
                                  tv_detailattachment_label.setVisibility(View.GONE);
                              }

                          }catch (Exception e){
                                 e.printStackTrace();
                          }
                        }else{
                            try{
                                li_attchment.setVisibility(View.GONE);
                                cv_attachment.setVisibility(View.GONE);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        // Image attachments open in showAttachementDialog, which reads the row
                        // index from the clicked view's tag.
                        iv_detailattachment.setOnClickListener(new View.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onClick(View v) {
                                showAttachementDialog(v);
                            }
                        });

                        // PDF attachments are downloaded through showAttachementPDFDialog, which
                        // also uses the view tag as the row index.
                        iv_pdfattachment.setOnClickListener(new View.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onClick(View v) {
                                showAttachementPDFDialog(v);
                            }
                        });

                        // Rows are appended in list order under the cleared container.
                        li_allmsglayout.addView(view);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * <h2>updateinboxdetailtask</h2>
     *
     * updateinboxdetailtask using for save,un-save,trash,delete and put back the Notification
     * message based on the parse Message ID and the update type
     * - save,unsave,trash,delete,trashputback,savedputback
     *
     * Parameters in order: MessageID, Flag, isRead, isReply, isSaved, isDelete.
     */
    class updateinboxdetailtask extends AsyncTask<String, Void, String> {
        /**
         * Context for the progress dialog; the caller sets it before execute.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        /**
         * Raw service reply, or "" when the call throws; "" then fails JSON parsing in
         * onPostExecute, which is caught, so no toast appears.
         */
        String result="";
        @Override
        protected void onPreExecute() {
            try{
                progressdialog=ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try{
                String MessageID=arg0[0];
                String Flag=arg0[1];
                String isRead=arg0[2];
                String isReply=arg0[3];
                String isSaved=arg0[4];
                String isDelete=arg0[5];
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                result = WebServicesPost.updateinboxmsgdetails(accountnumber, MessageID, Flag, isRead,
                        isReply, isSaved, isDelete,sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"));
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                progressdialog.cancel();
                JSONArray Jarray = new JSONArray(result);
                JSONObject Jobject = Jarray.optJSONObject(0);
                String Updatedstatus = Jobject.optString("Updated");
                if(Updatedstatus.equalsIgnoreCase("1")){
                    if(updatetype.equalsIgnoreCase("save")){
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Alert_Saved), languageCode), Toast.LENGTH_SHORT).show();
                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                        isSaved=true;
                    }else if(updatetype.equalsIgnoreCase("unsave")){
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Message_Un_Save), languageCode), Toast.LENGTH_SHORT).show();
                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                        isSaved=false;
                    }else if(updatetype.equalsIgnoreCase("trash")){
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();

                    }else if(updatetype.equalsIgnoreCase("delete")) {
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }else if(updatetype.equalsIgnoreCase("trashputback")){
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Move_Success), languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }else if(updatetype.equalsIgnoreCase("savedputback")){
                        Toast.makeText(getActivity(),DBNew.getLabelText(getString(R.string.Notification_Move_Success), languageCode), Toast.LENGTH_SHORT).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }else{
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override                                                       
   public void onConfigurationChanged(Configuration newConfig){
         super.onConfigurationChanged(newConfig);
         try{
             if (attachmentdialog != null && attachmentdialog.isShowing()) {
                 WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                 int width=0,height=0;
                 if (Build.VERSION.SDK_INT > 8) {
                     width = wm.getDefaultDisplay().getWidth();
                     height = wm.getDefaultDisplay().getHeight();
                 } else {
                     Point size = new Point();
                     wm.getDefaultDisplay().getSize(size);
                     width = size.x;
                     height = size.y;
                 }
                 WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                 // Copies the window's existing attributes so that only width and height change.
                 lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                 lp.width = width;
                 lp.height = height;
                 attachmentdialog.getWindow().setAttributes(lp);
                 attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
             }
         }catch (Exception e){
             e.printStackTrace();
         }
     }

    /**
     * showAttachementDialog method  for Notification show the WebView in Dialog for View
     * Based on the show the Image Format(Jpeg,Png) or Video (3gp,mp4)
     * @param v its value of Notification Individual Mail contain the View details
     */
    private void showAttachementDialog(View v) {
      try{
          final int attachmentimagetag = (int) v.getTag();
          WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
          int width = 0, height = 0;
          if (Build.VERSION.SDK_INT > 8) {

              width = wm.getDefaultDisplay().getWidth();
              height = wm.getDefaultDisplay().getHeight();
          } else {
              Point size = new Point();
              wm.getDefaultDisplay().getSize(size);
              width = size.x;
              height = size.y;
          }
          // A new dialog is built on every tap and replaces the reference that
          // onConfigurationChanged resizes.
          attachmentdialog = new Dialog(getActivity());
          attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          attachmentdialog.setCancelable(true);
          attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
          attachmentdialog.setCanceledOnTouchOutside(true);
          mProgressBarRate = (ProgressBar) attachmentdialog.findViewById(R.id.progressBar);
          mProgressBarHorizontal = (ProgressBar) attachmentdialog.findViewById(R.id.progressBarHorizontal);
          WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
          lp.copyFrom(attachmentdialog.getWindow().getAttributes());
          lp.width = width;
          lp.height = height;
          attachmentdialog.getWindow().setAttributes(lp);
          attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
          TextView closebutton = (TextView) attachmentdialog.findViewById(R.id.closebutton);
          closebutton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  attachmentdialog.dismiss();
              }
          });
          final LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog.findViewById(R.id.selectedattachmentlayout);
          final WebView viewbillwebview = (WebView) attachmentdialog.findViewById(R.id.viewbillwebview);
          String filetype = globalvariables.GetFileExtension(detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName());
          // The PDF case wraps the server file URL inside an embedded document viewer URL, so
          // JavaScript and wide-viewport overview mode are turned on for that page.
          if (filetype.equalsIgnoreCase("pdf")) {
              viewbillwebview.setVisibility(View.VISIBLE);
              selectedattachmentlayout.setVisibility(View.GONE);
              mProgressBarRate.setVisibility(View.VISIBLE);
              mProgressBarHorizontal.setVisibility(View.VISIBLE);
              viewbillwebview.setBackgroundColor(Color.WHITE);
              viewbillwebview.getSettings().setJavaScriptEnabled(true);
              viewbillwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
              viewbillwebview.getSettings().setBuiltInZoomControls(true);
              viewbillwebview.getSettings().setSupportZoom(true);
              viewbillwebview.getSettings().setAllowFileAccess(true);
              viewbillwebview.getSettings().setLoadWithOverviewMode(true);
              viewbillwebview.getSettings().setUseWideViewPort(true);
              viewbillwebview.setWebChromeClient(new CustomWebChromeClient());
              viewbillwebview.setWebViewClient(new WebViewClient());
              // The second setWebViewClient replaces the first, so Callback is the client in
              // effect and links keep loading inside this WebView.
              viewbillwebview.setWebViewClient(new Callback());
              System.out.println("Pdf Path====== " + Constant.Image_download_URL + "/pdf/" + detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName());
              viewbillwebview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Constant.Image_download_URL + detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName());


          } else if (globalvariables.GetFileExtension(detailinboxdataarray.get(attachmentimagetag).getAttachment()).equalsIgnoreCase("mp4") || globalvariables.GetFileExtension(detailinboxdataarray.get(attachmentimagetag).getAttachment()).equalsIgnoreCase("3gp")) {
              viewbillwebview.setVisibility(View.GONE);
              selectedattachmentlayout.setVisibility(View.VISIBLE);
              // Built in code: the video fills the layout with 2-pixel margins, a 200 by 200
              // replay image sits centered and hidden, and a large centered text shows the
              // buffering percentage.
              RelativeLayout relativeLayout = new RelativeLayout(getActivity());
              relativeLayout.setBackgroundColor(Color.WHITE);
              final VideoView videoView = new VideoView(getActivity());
              final ImageView replymodules = new ImageView(getActivity());
              final TextView loading = new TextView(getActivity());
              loading.setTextColor(Color.WHITE);
              loading.setTextSize(50);
              replymodules.setVisibility(View.GONE);
              loading.setVisibility(View.GONE);
              RelativeLayout.LayoutParams relparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
              relparam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
              relparam.setMargins(2, 2, 2, 2);
              relativeLayout.addView(videoView, relparam);
              RelativeLayout.LayoutParams relparam1 = new RelativeLayout.LayoutParams(200, 200);
              relparam1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
              relativeLayout.addView(replymodules, relparam1);
              RelativeLayout.LayoutParams relparam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
              relparam2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
              relativeLayout.addView(loading, relparam2);

              try {
                  final MediaController mediaController = new MediaController(getActivity());
                  mediaController.setAnchorView(videoView);
                  // The stream URL joins the download base, GlobalAccess.ImageName and the
                  // attachment's image name.
                  Uri video = Uri.parse(Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName());
                  System.out.print("Video url " + Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName());
                  videoView.setMediaController(mediaController);
                  videoView.setVideoURI(video);
                  videoView.setClickable(true);
                  videoView.setSoundEffectsEnabled(true);
              } catch (Exception e) {
                  Log.e("Error", e.getMessage());
                  e.printStackTrace();
              }
              mProgressBarRate.setVisibility(View.VISIBLE);
              loading.setVisibility(View.VISIBLE);
              // Once prepared, playback starts. The first buffering update hides the spinner, and
              // the text and horizontal bar show the percentage until it reaches 100, then hide.
              // When playback completes, the replay image appears and restarts the same player on
              // tap.
              videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                  @Override
                  public void onPrepared(MediaPlayer mp) {
                      mp.start();
                      mProgressBarRate.setVisibility(View.VISIBLE);
                      mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                          @Override
                          public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                              mProgressBarRate.setVisibility(View.GONE);
                              if (i == 100) {
                                  loading.setVisibility(View.GONE);
                              } else {
                                  loading.setVisibility(View.VISIBLE);
                                  loading.setText(i + "%");
                              }
                              if (mProgressBarHorizontal != null) {
                                  mProgressBarHorizontal.setProgress(i);
                                  if (i == 100) {
                                      mProgressBarHorizontal.setVisibility(View.GONE);
                                  } else {
                                      mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                  }
                              }
                          }
                      });
                      mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                          @Override
                          public void onCompletion(MediaPlayer mediaPlayer) {
                              replymodules.setVisibility(View.VISIBLE);
                              replymodules.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      mp.start();
                                      replymodules.setVisibility(View.GONE);
                                  }
                              });
                          }
                      });
                  }
              });

              // The player layout fills selectedattachmentlayout, which this branch made visible
              // in place of the WebView.
              selectedattachmentlayout.addView(relativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
          } else {
              // Any other file type is loaded straight from the download URL with the
              // "&Path=Notification" suffix, with the same progress handling as the PDF case.
              viewbillwebview.setVisibility(View.VISIBLE);
              selectedattachmentlayout.setVisibility(View.GONE);
              mProgressBarRate.setVisibility(View.VISIBLE);
              mProgressBarHorizontal.setVisibility(View.VISIBLE);
              viewbillwebview.setBackgroundColor(Color.WHITE);
              viewbillwebview.getSettings().setJavaScriptEnabled(true);
              viewbillwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
              viewbillwebview.getSettings().setBuiltInZoomControls(true);
              viewbillwebview.getSettings().setSupportZoom(true);
              viewbillwebview.getSettings().setAllowFileAccess(true);
              viewbillwebview.setWebChromeClient(new CustomWebChromeClient());
              viewbillwebview.setWebViewClient(new WebViewClient());
              viewbillwebview.setWebViewClient(new Callback());
              System.out.println("url to server: " + Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName() + "&Path=Notification");
              viewbillwebview.loadUrl(Constant.Image_download_URL + globalvariables.ImageName + detailinboxdataarray.get(attachmentimagetag).getAttachmentImageName() + "&Path=Notification");
          }
          // The dialog is shown only after its content has been chosen and configured.
          attachmentdialog.show();
      }catch (Resources.NotFoundException e){
              e.printStackTrace();
      }
    }

    /**
     * showAttachementPDFDialog method  for Notification show the PDF in Dialog for View
     * in this method will using Async task called using Download the PDF File
     * @param v its value of Notification Individual Mail contain the View details
     */
    private void showAttachementPDFDialog(View v){
       try{
           final int attachmentimagetag = (int) v.getTag();
           String attachmentpdf= Constant.upload_URLlocal + globalvariables.ImageName + detailinboxdataarray.get(attachmentimagetag).getAttachmentPdfName().replaceAll(" ", "%20")+"&path=connectmepdf";
           System.out.println("pdf url to server: "+attachmentpdf);
           if(globalvariables.haveNetworkConnection(getActivity())){
               Downloadpdf downloadpdf = new Downloadpdf();
               downloadpdf.execute(attachmentpdf);
           }else{
               globalvariables.Networkalertmessage(getActivity());
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * <h1>Downloadpdf</h1>
     * Downloadpdf using this class using for get the Notification
     * Stream data from the Server
     * connected to "application/pdf".
     */
    public class Downloadpdf extends AsyncTask<String, Void, File> {
        /**
         * Please-wait dialog shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                progressDialog = ProgressDialog.show(getActivity(), null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected File doInBackground(String... arg0){
             try{
                 String url = arg0[0];
                 Log.e("Url", url);
                 URL downloadURL = new URL(url);
                 HttpURLConnection c = (HttpURLConnection) downloadURL.openConnection();
                 c.setRequestProperty("accept", "*/*");
                 c.setRequestProperty("connection", "Keep-Alive");
                 c.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                 c.setDoOutput(true);
                 c.setDoInput(true);
                 InputStream inpStream = c.getInputStream();
                 Log.e("stream", "" + inpStream);
                 // Assigns the shared field f, so the host's openPDF can rely on the same fixed
                 // path.
                 f=new File(getActivity().getCacheDir() + "/download.pdf");
                 FileOutputStream out = new FileOutputStream(f);
                 byte[] buffer = new byte[1024];
                 int i = 0;
                 while ((i = inpStream.read(buffer)) > 0) {
                        out.write(buffer, 0, i);
                 }
                out.close();
                inpStream.close();
             }catch (Exception e){
                   e.printStackTrace();
                   return null;
             }
             return f;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            try{
                progressDialog.dismiss();
                if (result != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        mCallback.openPDF();
                    } else {
                        if (result.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(android.net.Uri.parse("content://com.solsavo.scm_leavenworth.utilities/" + result.getPath()), "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            Intent intent1 = Intent.createChooser(intent, "Open File Using");
                            try {
                                startActivity(intent1);
                            } catch (Exception e) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Install a suitable pdf viewer", 1,
                                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "File not found!", 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * <h1>CustomWebChromeClient</h1>
     *  Overrides the fuction called to
     * set the Progress bar value of the current loading progress for this page.
     * Progress bar will visible and GONE based on the Current loading progress
     * and show the Progress bar value as in horizontal.
     *
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try{
                if (newProgress == 100 && mProgressBarRate!= null) {
                    mProgressBarRate.setVisibility(View.GONE);
                }
                if (mProgressBarHorizontal != null) {
                    mProgressBarHorizontal.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBarHorizontal.setVisibility(View.GONE);
                    } else {
                        mProgressBarHorizontal.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * <h1>Callback</h1>
     * Give the host application a chance to take over the
     * control when a new url is about to be loaded in the
     * current WebView.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }
}
