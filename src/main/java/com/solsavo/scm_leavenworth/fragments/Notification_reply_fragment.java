/*
 * Shows a message thread as a list of rows and lets the user write a reply with an optional photo
 * or video attachment. The rows come from the static list
 * Notification_individual_email_Fragment.detailinboxdataarray, and each row opens its attachment
 * in a full-screen dialog or downloads its PDF. An attachment is picked through
 * CameraOperationActivity and comes back in onActivityResult. Submitting first runs
 * uploadattachmentTask when the shared GlobalAccess.IS_FILE_ATTACH flag is set, and that task then
 * starts replyinboxtask with the uploaded file name. The host activity must be a
 * Notification_Screen that implements NotificationReplyFragmentListener, and onCreate must run
 * before onCreateView because it loads globalvariables, DBNew and languageCode.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;
import com.solsavo.scm_leavenworth.imageedit.CameraOperationActivity;
import com.solsavo.scm_leavenworth.imageedit.Utils;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.GlobalTimeZone;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification_reply_fragment extends Fragment implements RuntimeSecurityComplete {

    /**
     * The per-row fields here are overwritten on each pass of the row loop in onCreateView, so
     * after the loop they point at the widgets of the last row only.
     */
    private TextView tv_senderdetail, tv_from, tv_messagedetails, tv_timedetails, tv_usernamedetail, tv_send, tv_userinput, tv_back, tv_notificationname, tv_subject_details, tv_detailattachment_label, tv_detailattachment_details, lbl_detailattachment_label, tv_pdfAttachmentName;
    private TextView iv_pdfattachment;
    private String languageCode;
    private GlobalAccess globalvariables;
    private EditText et_message, et_subject_detail;
    public Button bt_submit;
    private SharedprefStorage sharedpref;
    private LinearLayout li_allmsglayout;
    public SCMButtonAwesome iv_photoicon, iv_attachment;
    /**
     * Id of the message being answered, read from the "messageid" argument (default 0) and sent as
     * the first parameter to replyinboxtask.
     */
    private int MessageID = 0;
    private String SendTo = "", Subject = "";
    public TextView tv_cancel;
    private TextView tv_sendtodetail;
    private DBHelper DBNew = null;
    private String accountnumber = "";
    /**
     * attachmentdialog is replaced by a new Dialog on each attachment tap. It is kept in a field
     * so onConfigurationChanged can resize whichever of these two dialogs is showing.
     */
    private Dialog attachmentdialog = null, previewdialog;
    /**
     * Local path of the picked file, taken from the CameraOperationActivity result. Upload and
     * preview read it, and it is set to "" when an attachment is removed or a pick is cancelled.
     */
    private String filePathToPost = "";
    /**
     * uploadedFileName holds the server's reply from a successful upload and is posted with the
     * reply. The two coordinates come from the result bundle of the picker.
     */
    private String uploadedFileName = "", lattitude = "", longitude = "";
    private String mStrFileName;
    /**
     * Bitmap that is recycled after a reply is sent and recycled and decoded again when the
     * preview dialog is resized.
     */
    private Bitmap bitmapimagetosend = null;
    private ImageView iv_attachmentfile, iv_image;
    /**
     * Target of Downloadpdf. Every download writes to the same cache file, replacing the previous
     * one.
     */
    private File pdfFile;
    /**
     * Host activity cast in onAttach. Downloadpdf calls it to open a PDF on API 21 and above.
     */
    private NotificationReplyFragmentListener mCallback;

    /**
     * Both bars belong to the most recently opened attachment dialog. CustomWebChromeClient and
     * the video buffering listener update them through these fields.
     */
    private ProgressBar mProgressBarRate, mProgressBarHorizontal;


    /**
     * Permission-flow callback. Nothing happens on cancel, so the camera tap is simply dropped.
     */
    @Override
    public void _cancel(PermissionBO o) {

    }

    /**
     * Same as _cancel. A denied camera permission leaves the screen unchanged.
     */
    @Override
    public void _deny(PermissionBO o) {

    }

    /**
     * Reached once the camera permission requested from iv_photoicon is granted, so the same
     * options dialog opens as when permission was already present.
     */
    @Override
    public void _allow(PermissionBO o) {
        showCameraOptions();
    }


    // Interface for PDF Display call back to activity
    public interface NotificationReplyFragmentListener {
        /**
         * Takes no arguments, so the implementation has to find the downloaded file on its own.
         */
        public void openPDF();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        try {
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            mCallback = (NotificationReplyFragmentListener) context;
        } catch (ClassCastException e) {
            // The rethrow fails the attach at once with a message that names the context, instead
            // of failing later at the first openPDF call.
            throw new ClassCastException(context.toString()
                    + " must implement NotificationReplyFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // GlobalAccess is the application context cast to its concrete type. It provides the
            // shared attachment flag, network checks and alert helpers used throughout.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            this.DBNew = DBHelper.getInstance(getActivity());
            // The language code chosen here is passed to every DBNew.getLabelText call, so all
            // dialog titles, buttons and hints are looked up in that language.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification_reply, container, false);
        // Runs outside the try block, so if globalvariables is null this call throws instead of
        // being swallowed.
        this.globalvariables.findAlltexts((ViewGroup) view);
        try {

            // Defaults are 0 and "". If the fragment has no arguments bundle, the outer catch
            // swallows the exception and the view is returned with none of the listeners below
            // attached.
            MessageID = (int) getArguments().getInt("messageid", 0);
            SendTo = (String) getArguments().getString("sendto", "");
            Subject = (String) getArguments().getString("subject", "");
            li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
            et_message = (EditText) view.findViewById(R.id.et_message);
            et_subject_detail = (EditText) view.findViewById(R.id.et_subject_detail);
            bt_submit = (Button) view.findViewById(R.id.bt_submit);
            iv_photoicon = (SCMButtonAwesome) view.findViewById(R.id.iv_photoicon);
            iv_attachment = (SCMButtonAwesome) view.findViewById(R.id.iv_attachment);
            iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
            tv_detailattachment_details = (TextView) view.findViewById(R.id.tv_detailattachment_details);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_back = (TextView) view.findViewById(R.id.tv_back);
            tv_sendtodetail = (TextView) view.findViewById(R.id.tv_sendtodetail);
            // The hint shows while no file is attached. When an attachment is removed, the text is
            // set to "" and this hint appears again.
            tv_detailattachment_details.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
            iv_attachmentfile.setVisibility(View.GONE);
            // Inflates one row per thread entry and appends it to li_allmsglayout. An empty list
            // leaves only the reply form.
            if (Notification_individual_email_Fragment.detailinboxdataarray.size() > 0) {
                for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.size(); i++) {
                    View view1 = View.inflate(getActivity(),
                            R.layout.view_notification_individualmail, null);


                    tv_from = (TextView) view1.findViewById(R.id.tv_from);
                    tv_senderdetail = (TextView) view1.findViewById(R.id.tv_senderdetail);
                    tv_pdfAttachmentName = (TextView) view1.findViewById(R.id.tv_pdfAttachmentName);
                    iv_pdfattachment = (TextView) view1.findViewById(R.id.iv_pdfattachment);
                    lbl_detailattachment_label = (TextView) view1.findViewById(R.id.lbl_detailattachment_label);
                    tv_detailattachment_label = (TextView) view1.findViewById(R.id.tv_detailattachment_label);
                    tv_timedetails = (TextView) view1.findViewById(R.id.tv_timedetails);
                    tv_messagedetails = (TextView) view1.findViewById(R.id.tv_messagedetails);
                    tv_subject_details = (TextView) view1.findViewById(R.id.tv_subject_details);
                    final LinearLayout li_detailattachment = (LinearLayout) view1.findViewById(R.id.li_detailattachment);
                    final RelativeLayout cv_attachment = (RelativeLayout) view1.findViewById(R.id.cv_attachment);

                    TextView iv_detailattachment = (TextView) view1.findViewById(R.id.iv_detailattachment);
                    TextView tv_detailattachment = (TextView) view1.findViewById(R.id.tv_detailattachment);
                    // The row index is stored as a tag on both attachment buttons. The click
                    // handlers read it back from the tapped view, because the non-final loop
                    // variable cannot be captured by the anonymous listeners.
                    iv_detailattachment.setTag(i);
                    iv_pdfattachment.setTag(i);
                    try {
                        // Replies show the "To" label with the recipient, and other entries show
                        // "From" with the sender. If getIsReply returns null the exception is
                        // caught and the row keeps its layout defaults.
                        if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_To), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailTo());
                        } else {
                            tv_from.setText(DBNew.getLabelText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailFrom());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tv_subject_details.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getSubject());

                    try {
                        // The stored date is parsed with a 12-hour "hh" pattern in Locale.US and
                        // shown again with an AM/PM marker. Both formatters use the device time
                        // zone, so the clock value itself does not change. If parsing fails, the
                        // raw string is shown instead.
                        Date mdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US).parse(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());
                        System.out.println(mdate);
                        SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                        df2.setTimeZone(TimeZone.getDefault());
                        String MsgDate = df2.format(mdate);
                        tv_timedetails.setText(MsgDate);
                    } catch (Exception e) {
                        tv_timedetails.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());
                        e.printStackTrace();
                    }

                    String styledtext = Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMessageBody().replaceAll("<", "<").replaceAll(">", ">");
                    System.out.println("msgbody: " + styledtext);
                    // Html.fromHtml turns markup and entities into text, and toString drops the
                    // spans, so the view gets plain text.
                    String messageText = Html.fromHtml(styledtext).toString();

                    tv_messagedetails.setText(messageText);
                    tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());


                    // The server may send the literal text "null" for a missing attachment, so
                    // both "" and "null" count as no attachment and hide the row's attachment
                    // area.
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("") || Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("null")) {
                        li_detailattachment.setVisibility(View.GONE);
                        cv_attachment.setVisibility(View.GONE);
                    } else {
                        li_detailattachment.setVisibility(View.VISIBLE);
                        cv_attachment.setVisibility(View.VISIBLE);
                    }
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("") || Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().equalsIgnoreCase("null")) {
                        tv_detailattachment_label.setVisibility(View.GONE);
                        iv_detailattachment.setVisibility(View.GONE);
                        tv_detailattachment.setVisibility(View.GONE);
                    } else {
                        // Counts how often "AttachmentType" appears by splitting on it. With limit
                        // -1, trailing empty pieces are kept, so a string that contains the marker
                        // once, even at its very end, splits into 2 pieces and gives 2 − 1 = 1. An
                        // AutoPDF attachment with exactly one marker hides the image and video
                        // row.
                        if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentType().equalsIgnoreCase("AutoPDF") && (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachment().split("AttachmentType", -1).length - 1) == 1) {
                            tv_detailattachment_label.setVisibility(View.GONE);
                            iv_detailattachment.setVisibility(View.GONE);
                            tv_detailattachment.setVisibility(View.GONE);
                        } else {
                            tv_detailattachment_label.setVisibility(View.VISIBLE);
                            iv_detailattachment.setVisibility(View.VISIBLE);
                            tv_detailattachment.setVisibility(View.VISIBLE);
                            tv_detailattachment.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentImageName());
                        }
                    }

                    // The PDF row is controlled separately by getAttachmentPdfName, using the same
                    // "" or "null" test, so a row can show an image attachment, a PDF, both or
                    // neither.
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("") || Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName().equalsIgnoreCase("null")) {
                        iv_pdfattachment.setVisibility(View.GONE);
                        lbl_detailattachment_label.setVisibility(View.GONE);
                        tv_pdfAttachmentName.setVisibility(View.GONE);
                    } else {
                        lbl_detailattachment_label.setVisibility(View.VISIBLE);
                        iv_pdfattachment.setVisibility(View.VISIBLE);
                        tv_pdfAttachmentName.setVisibility(View.VISIBLE);
                        tv_pdfAttachmentName.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentPdfName());
                    }

                    iv_pdfattachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                int tag = (int) view.getTag();
                                // Spaces in the PDF name are encoded, so "bill 1.pdf" becomes
                                // "bill%201.pdf" before the path query is appended. The download
                                // runs only when the network check passes, otherwise a network
                                // alert is shown.
                                String PdfUrl = Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentPdfName().replaceAll(" ", "%20") + "&path=connectmepdf";
                                System.out.println("pdf url to server: " + PdfUrl);
                                if (globalvariables.haveNetworkConnection(getActivity()))
                                    new Downloadpdf().execute(PdfUrl);
                                else
                                    globalvariables
                                            .Networkalertmessage(getActivity());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    iv_detailattachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                int tag = (int) view.getTag();
                                // The screen size is read so the attachment dialog can be
                                // stretched to the full width and height below.
                                int deviceWidth, deviceHeight;
                                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                                if (Build.VERSION.SDK_INT > 8) {
                                    deviceWidth = windowManager.getDefaultDisplay().getWidth();
                                    deviceHeight = windowManager.getDefaultDisplay().getHeight();
                                } else {
                                    Point size = new Point();
                                    windowManager.getDefaultDisplay().getSize(size);
                                    deviceWidth = size.x;
                                    deviceHeight = size.y;

                                }

                                // A new dialog is built on each tap and stored in the field. The
                                // progress bar fields are rebound to this dialog's bars, so the
                                // web and video callbacks update the dialog that is currently
                                // open.
                                attachmentdialog = new Dialog(getActivity());
                                attachmentdialog
                                        .requestWindowFeature(Window.FEATURE_NO_TITLE);
                                attachmentdialog.setCancelable(true);
                                attachmentdialog
                                        .setContentView(R.layout.inbox_attachmentshow_dialog);
                                attachmentdialog
                                        .setCanceledOnTouchOutside(true);
                                mProgressBarRate = (ProgressBar) attachmentdialog
                                        .findViewById(R.id.progressBar);
                                mProgressBarHorizontal = (ProgressBar) attachmentdialog
                                        .findViewById(R.id.progressBarHorizontal);

                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                                lp.width = deviceWidth;
                                lp.height = deviceHeight;

                                attachmentdialog.getWindow().setAttributes(lp);
                                attachmentdialog.getWindow()
                                        .setFlags(
                                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                WindowManager.LayoutParams.FLAG_FULLSCREEN);


                                TextView closebutton = (TextView) attachmentdialog
                                        .findViewById(R.id.closebutton);
                                closebutton
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                attachmentdialog.dismiss();

                                            }
                                        });

                                LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog
                                        .findViewById(R.id.selectedattachmentlayout);
                                WebView viewbillwebview = (WebView) attachmentdialog
                                        .findViewById(R.id.viewbillwebview);
                                // The viewer is chosen in three ways. A "pdf" extension on the
                                // image name opens an embedded document viewer in the WebView. An
                                // "mp4" or "3gp" extension on getAttachment, which is a different
                                // field, plays in a VideoView. Anything else loads the download
                                // URL straight into the WebView.
                                String ext = globalvariables
                                        .GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName());
                                if (ext.equalsIgnoreCase("pdf")) {
                                    viewbillwebview.setVisibility(View.VISIBLE);
                                    selectedattachmentlayout
                                            .setVisibility(View.GONE);
                                    mProgressBarRate.setVisibility(View.VISIBLE);
                                    mProgressBarHorizontal
                                            .setVisibility(View.VISIBLE);
                                    viewbillwebview.setBackgroundColor(Color.WHITE);
                                    viewbillwebview.getSettings().setJavaScriptEnabled(true);
                                    viewbillwebview
                                            .getSettings()
                                            .setPluginState(
                                                    WebSettings.PluginState.ON);
                                    viewbillwebview.getSettings()
                                            .setBuiltInZoomControls(true);
                                    viewbillwebview.getSettings()
                                            .setSupportZoom(true);
                                    viewbillwebview.getSettings()
                                            .setAllowFileAccess(true);
                                    viewbillwebview.getSettings()
                                            .setLoadWithOverviewMode(true);
                                    viewbillwebview.getSettings()
                                            .setUseWideViewPort(true);
                                    viewbillwebview
                                            .setWebChromeClient(new CustomWebChromeClient());
                                    viewbillwebview.setWebViewClient(new WebViewClient());
                                    // setWebViewClient keeps only the last client, so Callback is
                                    // the one in effect.
                                    viewbillwebview.setWebViewClient(new Callback());
                                    String pdfurl = Constant.Image_download_URL + "/pdf/" + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName();
                                    System.out.println("Pdf Path====== " + pdfurl);
                                    viewbillwebview
                                            .loadUrl("https://docs.google.com/gview?embedded=true&url=" + Constant.Image_download_URL + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName());
                                } else if (globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachment()).equalsIgnoreCase("mp4") ||
                                        globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachment()).equalsIgnoreCase("3gp")) {
                                    viewbillwebview.setVisibility(View.GONE);
                                    selectedattachmentlayout.setVisibility(View.VISIBLE);
                                    // The video layout is built in code. The player fills the area
                                    // with a 2 px margin, and a 200×200 replay image and a large
                                    // percent label are centred on top of it, drawn above the
                                    // player because they are added after it.
                                    RelativeLayout videoLayout = new RelativeLayout(getActivity());
                                    videoLayout.setBackgroundColor(Color.WHITE);
                                    final VideoView videoplayer = new VideoView(getActivity());
                                    final ImageView replay = new ImageView(getActivity());
                                    final TextView loading = new TextView(getActivity());
                                    loading.setTextColor(Color.WHITE);
                                    loading.setTextSize(50);
                                    replay.setVisibility(View.INVISIBLE);
                                    loading.setVisibility(View.INVISIBLE);
                                    RelativeLayout.LayoutParams videoparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                                            .MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                    // -1 is the value RelativeLayout uses for a rule that takes no
                                    // anchor view, so this centres the view in its parent.
                                    videoparams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                    videoparams.setMargins(2, 2, 2, 2);
                                    videoLayout.addView(videoplayer, videoparams);
                                    final RelativeLayout.LayoutParams buttonparams = new RelativeLayout.LayoutParams
                                            (200, 200);
                                    buttonparams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                    videoLayout.addView(replay, buttonparams);
                                    RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams
                                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    textparams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                    videoLayout.addView(loading, textparams);
                                    try {
                                        MediaController mediaController = new MediaController(getActivity());
                                        mediaController.setAnchorView(videoplayer);
                                        // The video is streamed from the same base URL plus
                                        // globalvariables.ImageName and the file name. A bad URI
                                        // is only logged, and the dialog still opens.
                                        Uri video = Uri.parse(Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName());
                                        System.out.print("Video url " + Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName());
                                        videoplayer.setMediaController(mediaController);
                                        videoplayer.setVideoURI(video);
                                        videoplayer.setClickable(true);
                                        videoplayer.setSoundEffectsEnabled(true);
                                    } catch (Exception e) {
                                        Log.e("Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    // Spinner and label stay visible until playback is prepared
                                    // and the first buffering update arrives.
                                    mProgressBarRate.setVisibility(View.VISIBLE);
                                    loading.setVisibility(View.VISIBLE);
                                    // Playback starts as soon as the player is prepared. Each
                                    // buffering update hides the spinner and shows the percentage,
                                    // so 45 displays "45%". At 100 the label and the horizontal
                                    // bar are hidden.
                                    videoplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(final MediaPlayer mp) {
                                            mp.start();
                                            mProgressBarRate.setVisibility(View.VISIBLE);
                                            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                                @Override
                                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                                    mProgressBarRate.setVisibility(View.GONE);
                                                    if (percent == 100) {
                                                        loading.setVisibility(View.GONE);
                                                    } else {
                                                        loading.setVisibility(View.VISIBLE);
                                                        loading.setText(percent + "%");
                                                    }
                                                    if (mProgressBarHorizontal != null) {
                                                        mProgressBarHorizontal.setProgress(percent);
                                                        if (percent == 100) {
                                                            mProgressBarHorizontal.setVisibility(View.GONE);
                                                        } else {
                                                            mProgressBarHorizontal.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            });

                                            // After playback finishes, the replay image appears.
                                            // Calling start on a completed MediaPlayer plays again
                                            // from the beginning, and the image is hidden again.
                                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer player) {
                                                    replay.setVisibility(View.VISIBLE);
                                                    replay.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mp.start();
                                                            replay.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                    LinearLayout.LayoutParams previewlayoutparam = new LinearLayout
                                            .LayoutParams
                                            (ViewGroup.LayoutParams
                                                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    selectedattachmentlayout.addView(videoLayout, previewlayoutparam);

                                } else {
                                    // Fallback for images and other types: the WebView loads the
                                    // download URL with a Notification path parameter, and
                                    // CustomWebChromeClient hides the bars once loading reaches
                                    // 100.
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
                                    System.out.println("url to server: " + Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName() + "&Path=Notification");
                                    viewbillwebview.loadUrl(Constant.Image_download_URL + globalvariables.ImageName + Notification_individual_email_Fragment.detailinboxdataarray.get(tag).getAttachmentImageName() + "&Path=Notification");
                                }
                                attachmentdialog.show();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }

                        }

                    });

                    li_allmsglayout.addView(view1);
                }

            }

            // Back goes through the activity's own back handling. The cast requires the host to be
            // a Notification_Screen, and a failure is only logged.
            tv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_sendtodetail.setText(SendTo);
            et_subject_detail.setText(Subject);

            // Returning false leaves the long press unconsumed, so the click listener below also
            // runs when the finger lifts and opens the preview behind the remove dialog.
            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        showRemoveAttachementDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Shows the local file from filePathToPost full screen, before anything
                        // has been uploaded.
                        Utils.showVideoOrImageWithFullScreenDialog(getActivity(), R.layout.connectme_attachment_previewlayout, filePathToPost);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            iv_photoicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When checkRuntimePermissions returns true the options open immediately.
                    // Otherwise the outcome arrives later through _allow, _deny or _cancel on this
                    // fragment, which is passed as the callback.
                    if (((Notification_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Notification_reply_fragment.this, "",
                            new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                        showCameraOptions();
                    }

                }
            });

            iv_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Starting a new gallery pick clears the previous upload name and file
                        // name and lowers the flag. Only a successful result in onActivityResult
                        // raises the flag again.
                        uploadedFileName = "";
                        mStrFileName = "";
                        globalvariables.IS_FILE_ATTACH = false;
                        showGalleryOptions();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The keyboard is hidden first, so the alert or progress dialog below is
                        // not covered by it.
                        keyboardhide();
                        if (et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            globalvariables.showAlert(getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText(getString(R.string.Notification_Enter_Message), languageCode),
                                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        } else if (!et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            // With an attachment, the file is uploaded first and the reply is
                            // posted from the upload's onPostExecute. The global flag is cleared
                            // while the upload runs and is set again if the upload fails.
                            if (globalvariables.IS_FILE_ATTACH) {
                                uploadattachmentTask uploadAttachmentTask = new uploadattachmentTask();
                                uploadAttachmentTask.applicationContext = getActivity();
                                uploadAttachmentTask.execute();
                                globalvariables.IS_FILE_ATTACH = false;
                            } else {
                                // Without an attachment, any upload name or coordinates left from
                                // an earlier pick are cleared so they are not posted with this
                                // reply.
                                uploadedFileName = "";
                                lattitude = "";
                                longitude = "";
                                replyinboxtask posttask = new replyinboxtask();
                                posttask.applicationContext = getActivity();
                                // Parameters are passed as strings in a fixed order: message id
                                // first, then the raw message body.
                                posttask.execute(MessageID + "", et_message.getText().toString());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel behaves exactly like the back label.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Posts the reply. It takes the message id and body in that order, and its result is the raw
     * web-service response, or "" when the call throws.
     */
    private class replyinboxtask extends AsyncTask<String, Void, String> {

        /**
         * Shown on applicationContext, which the caller must set to an activity before execute,
         * because a progress dialog needs a window.
         */
        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... location) {


            try {
                String StrMessageID = location[0];
                String StrMessage = location[1];

                // These two reads discard their results. Only the default account number and the
                // "sessioncode" preference reach the request.
                sharedpref.loadPreferences(Constant.CUSTID);
                sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
                String defaultAccountNum = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // The body is converted by stringtohtml before posting, and the upload name and
                // coordinates from the fields are added. They are "" when no attachment was sent.
                String strmessage = globalvariables.stringtohtml(StrMessage);

                result = WebServicesPost.replyinboxmsg(defaultAccountNum, StrMessageID, strmessage, uploadedFileName, lattitude, longitude, sharedpref.loadPreferences("sessioncode"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The response must be a JSON array whose first object has "Updated" equal to "1". An
         * empty result makes the JSONArray constructor throw after the progress dialog is
         * cancelled, so the catch only logs it and no alert appears.
         */
        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            try {
                progressdialog.cancel();
                JSONArray Jresult = new JSONArray(unused);
                JSONObject jobj = Jresult.optJSONObject(0);
                String Updated = jobj.optString("Updated");
                if (Updated.equalsIgnoreCase("1")) {
                    // The success dialog cannot be cancelled, so the user must press OK, which
                    // clears the attachment state, leaves the screen and recycles any held bitmap.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder1.setMessage(DBNew.getLabelText(getString(R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        uploadedFileName = "";
                                        lattitude = "";
                                        longitude = "";
                                        getActivity().onBackPressed();
                                        dialog.dismiss();
                                        if (bitmapimagetosend != null) {
                                            bitmapimagetosend.recycle();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    AlertDialog alert1 = builder1.create();
                    alert1.show();
                } else {
                    // Any other value of Updated, including a missing key, shows the
                    // service-unavailable alert and keeps the typed reply on screen.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Uploads filePathToPost as a multipart post to the Notification path. The server response is
     * treated as the stored file name and handed to replyinboxtask.
     */
    public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {


            try {

                dialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Waits two seconds before uploading. If interrupted it returns "", which
                // onPostExecute treats as a failed upload.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return "";
            }

            // No network and any exception both give "", so all failures reach the same branch in
            // onPostExecute.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                try {
                    String UploadResult = "";
                    UploadResult = WebServicesPost
                            .executeMultipartImagePost(Constant.upload_URLlocal + "?Path=Notification",
                                    filePathToPost);
                    return UploadResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";

            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                dialog.cancel();
                // Success means a response that is neither "" nor the text "null". The reply is
                // then posted with the body as it is at that moment.
                if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null") && result != null) {
                    uploadedFileName = result;
                    globalvariables.IS_FILE_ATTACH = false;
                    replyinboxtask posttask = new replyinboxtask();
                    posttask.applicationContext = getActivity();
                    posttask.execute(MessageID + "", et_message.getText().toString());
                } else {

                    // On failure the flag is raised again, so the next submit retries the upload
                    // instead of sending the reply without the file.
                    globalvariables.IS_FILE_ATTACH = true;
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Decodes an image at a reduced size in two passes. The first pass reads only the dimensions,
     * because inJustDecodeBounds makes it return no pixels. The second pass decodes with the
     * power-of-two sample size chosen in between.
     */
    public Bitmap compressbitmap(File originalepath) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        Bitmap image = null;

        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(originalepath);

            image = BitmapFactory.decodeStream(inputStream, null, options);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Worked example for a 1000×800 image: 500×400 gives scale 2, 250×200 gives 4, 125×100
        // gives 8, then the width halves to 62, below 85, and the loop stops. The image is decoded
        // at about 125×100.
        int IMAGE_MAX_SIZE = 85;
        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Double the sample size while both halved sides stay at or above the minimum
        while (true) {
            width /= 2;
            if (width < IMAGE_MAX_SIZE) {
                break;
            }
            height /= 2;
            if (height < IMAGE_MAX_SIZE) {
                break;
            }
            scale *= 2;
        }

        BitmapFactory.Options optionsnew = new BitmapFactory.Options();
        // inSampleSize 8 makes the decoder keep one pixel of every 8 in each direction. A scale of
        // 1 decodes at full size.
        optionsnew.inSampleSize = scale;
        image = null;

        try {
            FileInputStream scaledStream = new FileInputStream(originalepath);
            image = BitmapFactory.decodeStream(scaledStream, null, optionsnew);
            try {
                scaledStream.close();
            } catch (IOException e) {
                e.printStackTrace();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null if the file cannot be opened or decoded.
        return image;
    }

    /**
     * Converts a UTC date string to local time with GlobalTimeZone, using the 12-hour pattern with
     * seconds and an AM/PM marker. Any exception gives "".
     */
    public String notificationdate(String date) {
        String todate = "";

        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            SimpleDateFormat monthformat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat dateformat = new SimpleDateFormat("MMM dd");
            SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
            todate = GlobalTimeZone.getLocalTimefromUTCString(date, "MM/dd/yyyy hh:mm:ss a");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todate;
    }

    //Hide the soft keyboard
    public void keyboardhide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token lets this hide the keyboard no matter which field
        // currently has focus.
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Resizes whichever dialog is showing to the new screen size. The attachment dialog is checked
     * first and returns early. The preview dialog also recycles and decodes its bitmap again. If
     * neither dialog is showing, nothing happens.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (attachmentdialog != null && attachmentdialog.isShowing()) {

                int deviceWidth1, deviceHeight1;
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT > 8) {
                    deviceWidth1 = windowManager.getDefaultDisplay().getWidth();
                    deviceHeight1 = windowManager.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getSize(size);
                    deviceWidth1 = size.x;
                    deviceHeight1 = size.y;

                }


                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                lp.width = deviceWidth1;
                lp.height = deviceHeight1;

                attachmentdialog.getWindow().setAttributes(lp);
                attachmentdialog.getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            } else if (previewdialog != null && previewdialog.isShowing()) {
                int deviceWidth, deviceHeight;
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT > 8) {
                    deviceWidth = windowManager.getDefaultDisplay().getWidth();
                    deviceHeight = windowManager.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getSize(size);
                    deviceWidth = size.x;
                    deviceHeight = size.y;

                }

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(previewdialog.getWindow().getAttributes());
                lp.width = deviceWidth;
                lp.height = deviceHeight;

                previewdialog.getWindow().setAttributes(lp);
                previewdialog
                        .getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The old bitmap is recycled before decoding again, so two full-size copies are
                // not held at the same time.
                if (bitmapimagetosend != null && !bitmapimagetosend.isRecycled()) {
                    bitmapimagetosend.recycle();
                    bitmapimagetosend = null;
                }
            } else {
                return;
            }
            try {
                // Decodes filePathToPost at full size into iv_image. Any failure here is ignored
                // silently.
                File myImageFile = new File(filePathToPost);
                bitmapimagetosend = BitmapFactory.decodeFile(myImageFile.getAbsolutePath());
                iv_image.setImageBitmap(bitmapimagetosend);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick raises the shared attachment flag before the result is shown. Request
        // codes match the launches: 11 camera image, 22 camera video, 33 gallery image, 44 gallery
        // video.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;

            switch (requestCode) {
                case 11: {
                    // Camera and gallery images share the same display method and read the same
                    // bundle keys.
                    showImageAttachement(data.getExtras());
                    break;

                }

                case 22: {
                    showVideoByCameraAttachement(data.getExtras());
                    break;
                }

                case 33: {
                    showImageAttachement(data.getExtras());
                    break;
                }

                case 44: {
                    showVideoByGalleryAttachement(data.getExtras());
                    break;
                }
            }

        } else {
            // A cancelled or failed pick clears the whole attachment, including one selected
            // earlier, and hides the thumbnail.
            try {
                uploadedFileName = "";
                globalvariables.IS_FILE_ATTACH = false;
                filePathToPost = "";
                tv_detailattachment_details.setText("");
                iv_attachmentfile.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers a gallery pick. The neutral button launches "gallery_photo" with request 33, and the
     * positive button launches "gallery_video" with request 44. Both pass Constant.selectedStorage
     * and an empty name to CameraOperationActivity.
     */
    public void showGalleryOptions() {

        try {
            // The flag stays lowered until onActivityResult reports a successful pick.
            globalvariables.IS_FILE_ATTACH = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Gallery), languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose), languageCode))
                    .setCancelable(true)


                    .setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dl, int id) {
                                    dl.cancel();

                                    Bundle b = new Bundle();
                                    b.putString("action", "gallery_photo");
                                    b.putString("storage", Constant.selectedStorage);
                                    b.putString("imagename", "");

                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), CameraOperationActivity.class);
                                    intent.putExtras(b);
                                    startActivityForResult(intent, 33);

                                }
                            }).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode),

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dl, int id) {
                            dl.cancel();
                            Bundle b = new Bundle();
                            b.putString("action", "gallery_video");
                            b.putString("storage", Constant.selectedStorage);
                            b.putString("videoname", "");

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CameraOperationActivity.class);
                            intent.putExtras(b);
                            startActivityForResult(intent, 44);

                        }
                    }
            );

            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a capture. The positive button records a "video" with request 22, and the neutral
     * button takes a "camera" photo with request 11. Unlike the gallery path, this method does not
     * lower the shared flag first.
     */
    public void showCameraOptions() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture), languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Capture), languageCode))
                    .setCancelable(true)

                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video), languageCode),


                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dl, int id) {

                                    dl.cancel();
                                    Bundle b = new Bundle();
                                    b.putString("action", "video");
                                    b.putString("storage", Constant.selectedStorage);
                                    b.putString("videoname", "");

                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), CameraOperationActivity.class);
                                    intent.putExtras(b);
                                    startActivityForResult(intent, 22);

                                }
                            })
                    .setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image), languageCode),


                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dl, int id) {
                                    dl.cancel();

                                    Bundle b = new Bundle();
                                    b.putString("action", "camera");
                                    b.putString("storage", Constant.selectedStorage);
                                    b.putString("imagename", "");

                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), CameraOperationActivity.class);
                                    intent.putExtras(b);
                                    startActivityForResult(intent, 11);

                                }
                            }
                    );
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the result of a camera video capture. The thumbnail is a bitmap passed in the bundle,
     * and the path, name and coordinates fill the fields that the upload and reply use.
     */
    private void showVideoByCameraAttachement(Bundle b) {
        try {
            filePathToPost = b.getString("filePath");
            mStrFileName = b.getString("filename");

            Bitmap tempbitmap = (Bitmap) b.getParcelable("video_thumb_bm");
            lattitude = b.getString("lattitude");
            longitude = b.getString("longitude");
            String video_thumb_path = b.getString("video_thumb_path");

            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(tempbitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the result of a gallery video pick. The thumbnail is loaded from the file at
     * video_thumb_path, and a missing path throws and is only logged.
     */
    private void showVideoByGalleryAttachement(Bundle b) {
        try {
            filePathToPost = b.getString("filePath");
            mStrFileName = b.getString("filename");
            String video_thumb_path = b.getString("video_thumb_path");

            lattitude = b.getString("lattitude");
            longitude = b.getString("longitude");

            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            Uri uri = Uri.fromFile(new File(video_thumb_path));
            Picasso.with(getActivity()).load(uri).into(iv_attachmentfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the result of a photo pick. The preview is loaded from the picked file itself.
     */
    private void showImageAttachement(Bundle b) {
        try {
            filePathToPost = b.getString("filePath");
            mStrFileName = b.getString("filename");
            lattitude = b.getString("lattitude");
            longitude = b.getString("longitude");

            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            Uri uri = Uri.fromFile(new File(filePathToPost));
            Picasso.with(getActivity()).load(uri).into(iv_attachmentfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Yes clears every piece of
     * attachment state and the file name text, which brings the no-attachment hint back.
     */
    private void showRemoveAttachementDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_RemoveAttachment), languageCode))
                    .setCancelable(false)

                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode),

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dl, int id) {
                                    globalvariables.IS_FILE_ATTACH = false;
                                    filePathToPost = "";
                                    uploadedFileName = "";
                                    lattitude = "";
                                    longitude = "";
                                    iv_attachmentfile.setVisibility(View.GONE);
                                    tv_detailattachment_details.setText("");

                                }
                            })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dl, int id) {
                                    dl.dismiss();
                                }
                            }
                    );
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag lives on the shared application object, so it is cleared here so that a later
     * screen does not treat this fragment's pick as pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            globalvariables.IS_FILE_ATTACH = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the PDF at the given URL into the app cache, then opens it either through the host
     * callback or through a view intent, depending on the API level.
     */
    public class Downloadpdf extends AsyncTask<String, Void, File> {
        ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                p = ProgressDialog.show(getActivity(), null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected File doInBackground(String... params) {
            try {

                Log.e("Url", params[0]);
                URL url = new URL(params[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestProperty("accept", "*/*");
                c.setRequestProperty("connection", "Keep-Alive");
                c.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                c.setDoOutput(true);
                c.setDoInput(true);
                InputStream is = c.getInputStream();

                Log.e("stream", "" + is);
                // Fixed file name in the cache directory, so each download overwrites the previous
                // one.
                pdfFile = new File(getActivity().getCacheDir() + "/download.pdf");
                FileOutputStream fos = new FileOutputStream(pdfFile);
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream. A 2500-byte file
                // takes three reads: 1024, 1024 and 452 bytes.
                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // If the download throws, null is returned and no file is opened.
            return pdfFile;
        }

        @Override
        protected void onPostExecute(final File file) {
            super.onPostExecute(file);
            try {
                // The progress dialog is dismissed before the file is checked, so it also closes
                // when the download failed and null arrived.
                p.dismiss();
                if (file != null) {
                    // On API 21 and above the activity opens the downloaded PDF
                    if(Build.VERSION.SDK_INT >= 21){

                        mCallback.openPDF();

                    }else {
                        if (file.exists()) {

                            // Below API 21 the file is sent to any app that handles
                            // "application/pdf" through a chooser. NO_HISTORY keeps that viewer
                            // out of the back stack.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(
                                    Uri.parse("content://com.solsavo.scm_leavenworth.utilities/" + file.getPath()),
                                    "application/pdf");


                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            Intent pdfviewer = intent.createChooser(intent,
                                    "Open File Using");
                            try {
                                startActivity(pdfviewer);
                            } catch (Exception ex) {
                                // Starting the chooser throws when nothing can handle the intent,
                                // and the user is asked to install a viewer.
                                globalvariables.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        "Install a suitable pdf viewer",
                                        1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            }
                        } else {
                            globalvariables.showAlert(getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "File not found!",
                                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returning false lets the WebView load each navigated link itself instead of passing it to
     * another app.
     */
    private class Callback extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;

        }
    }

    /**
     * Mirrors WebView load progress onto the current dialog's bars and hides both bars once
     * loading reaches 100.
     */
    private class CustomWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {

            // The spinner is only hidden at 100. Until then it keeps showing beside the horizontal
            // bar.
            if (progress == 100)
                if (mProgressBarRate != null)
                    mProgressBarRate.setVisibility(View.GONE);
            if (mProgressBarHorizontal != null) {
                mProgressBarHorizontal.setProgress(progress);
                if (progress == 100)
                    mProgressBarHorizontal.setVisibility(View.GONE);
                else
                    mProgressBarHorizontal.setVisibility(View.VISIBLE);
            }

            super.onProgressChanged(view, progress);
        }
    }
}
