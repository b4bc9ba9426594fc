/*
 * Shows one energy-efficiency program taken from EnergyProgramFragment.tempList at the index
 * passed as the "position" argument. It fills in the title, HTML description, enrolment and view
 * counts, image, like state and register button, and fires viewedcounttask to refresh the view
 * count from the server. Clicking the like icon runs liketiptask, which flips the islike field so
 * that the next click sends the opposite action. The share buttons pass the entry's data to the
 * host activity through the listener set in onAttach. The register button stores the promotion id
 * in the static Constant.PROMOTIONID and opens ConnectMe_Screen.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the detail promotion information of the energy efficiency module.
 */
public class EnergyProgramDetailsFragment extends Fragment {

    /**
     * Application context cast to GlobalAccess. It supplies the image name prefix, the network
     * check and the alert helpers used throughout the fragment.
     */
    GlobalAccess globalvariables;

    public Button bt_register;
    TextAwesome iv_searchicon;
    TextView tv_program_details, tv_added_details, tv_viewed_details,
            tv_share_detail, tv_modulename, tv_editmode;
    com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView tv_description_details;
    public TextView iv_likeicon, iv_shareicon;
    Button iv_facebookicon, iv_twittericon, iv_mail_icon, iv_message_icon,
            butLikeDetail;
    LinearLayout ll_like;
    public LinearLayout ll_share;
    RelativeLayout li_register;
    ImageView iv_eficon;
    ProgressBar prgImageLoader;
    ScrollView scrollview;
    SharedprefStorage sharedpref;
    /**
     * Index into EnergyProgramFragment.tempList, read from the "position" argument. It stays 0
     * when the argument is absent, so the share handlers then read the first entry.
     */
    int Postion = 0;
    /**
     * Host activity cast in onAttach. Every share button reports through it.
     */
    Energyefficiency_programdetailsfragment_Listener mCallback;
    /**
     * Like action sent to the server: "1" means like and "0" means unlike. It is empty until the
     * first click on the like icon seeds it from the entry's current like state. After that, only
     * a successful liketiptask response flips it.
     */
    String islike = "";
    /**
     * Query suffix of the form "&width=N", where N is the integer resource efficiency_image_size.
     * It is appended to every image URL, both the one loaded here and the ones handed to the share
     * callback.
     */
    String Width = "";
    /**
     * Set to true after the server confirms a like and to false after it confirms an unlike.
     */
    Boolean likeB = false;
    /**
     * Shared database helper, used here to look up localized label text by resource string key and
     * to read feature visibility flags.
     */
    DBHelper DBNew = null;
    /**
     * Language code loaded from shared preferences. It is passed to every label lookup so that
     * texts follow the stored language.
     */
    String languageCode;

    /**
     * The parent activity must implement this interface to interact with this fragment.
     */
    public interface Energyefficiency_programdetailsfragment_Listener {
        /**
         * Receives the share channel ("facebook", "twitter", "mail" or "message") as the last
         * argument. The title, description and full image URL come from the displayed entry, and
         * the first argument is always 1 in this fragment.
         */
        void onEnergyefficiency_sharebutton_selected(int str_Position,
                                                     String str_TxtHdr, String str_TxtDescroption,
                                                     String str_ImageURL, String str_realtivityTo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Cast once at attach time, so a host that lacks the interface fails immediately
            // rather than on the first share click.
            mCallback = (Energyefficiency_programdetailsfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Inflates the layout and binds every view, then fills them from the selected tempList entry.
     * Only Resources.NotFoundException is caught around this setup; other runtime exceptions
     * propagate out of this method.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(
                R.layout.fragment_energyefficiency_programdetails, container,
                false);

        // Any failure here is only printed. In that case globalvariables, sharedpref or DBNew stay
        // null, and the view setup below throws when it first uses them.
        try {
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * Initialize the views
         */
        try {
            Constant.keyboardhide(getActivity());
            // For example, if the integer resource is 300, Width becomes "&width=300". An image
            // URL then ends in the trimmed file name followed by that suffix.
            Width = "&width="
                    + getResources().getInteger(R.dimen.efficiency_image_size);

            tv_program_details = (TextView) view
                    .findViewById(R.id.tv_program_details);
            tv_added_details = (TextView) view
                    .findViewById(R.id.tv_added_details);
            tv_viewed_details = (TextView) view
                    .findViewById(R.id.tv_viewed_details);
            tv_description_details = (com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView) view
                    .findViewById(R.id.tv_description_details);
            tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
            iv_likeicon = (TextView) view.findViewById(R.id.iv_likeicon);
            iv_shareicon = (TextView) view.findViewById(R.id.iv_shareicon);
            iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
            iv_facebookicon = (Button) view.findViewById(R.id.iv_facebookicon);
            iv_twittericon = (Button) view.findViewById(R.id.iv_twittericon);
            iv_mail_icon = (Button) view.findViewById(R.id.iv_mail_icon);
            iv_message_icon = (Button) view.findViewById(R.id.iv_message_icon);

            // These views come from the activity's layout, not this fragment's view. The search
            // icon and edit-mode label are hidden while details are shown, and the module title is
            // set to the localized programs label.
            iv_searchicon = (TextAwesome) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            prgImageLoader = (ProgressBar) view.findViewById(R.id.prgImageLoader);

            ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            li_register = (RelativeLayout) view.findViewById(R.id.li_register);
            ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
            butLikeDetail = (Button) view.findViewById(R.id.butLikeDetail);
            bt_register = (Button) view.findViewById(R.id.bt_register);
            scrollview = (ScrollView) view.findViewById(R.id.scrollview);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
            // A missing resource here only skips this static label and does not abort the rest of
            // the setup.
            try {
                TextView completeTextView = (TextView) view.findViewById(R.id.tv_added);//This is static textview in xml layout
                completeTextView.setText(DBNew.getLabelText(getResources().getString(R.string.Efficiency_rebate_enroll), languageCode) + ":");
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            globalvariables.findAlltexts((ViewGroup) view);
            // The like and register views are made visible only when their feature flags are on;
            // otherwise they keep the visibility set in the layout.
            if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
                ll_like.setVisibility(View.VISIBLE);
                butLikeDetail.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
                li_register.setVisibility(View.VISIBLE);

            }

            /**
             * Geting the details from the List and display
             */
            Bundle bundle = this.getArguments();
            // Everything bound to one program entry, including the like listener, is set up only
            // when a position was passed.
            if (bundle != null && bundle.containsKey("position")) {
                Postion = bundle.getInt("position");
                // Stored in shared static state so that other screens and tasks can read the
                // current program's promotion id.
                Constant.PROMOTIONID = EnergyProgramFragment.tempList.get(
                        Postion).getPromotionId();
                // The description is rendered as HTML, with inline images resolved through
                // HtmlTextView.LocalImageGetter.
                tv_description_details.setHtmlFromString(
                        EnergyProgramFragment.tempList.get(Postion)
                                .getDescription(), new HtmlTextView.LocalImageGetter());
                tv_program_details.setText(EnergyProgramFragment.tempList.get(
                        Postion).getTitle());
                tv_added_details.setText(EnergyProgramFragment.tempList.get(
                        Postion).getAddedCount()
                        + " ");
                tv_viewed_details.setText(EnergyProgramFragment.tempList.get(
                        Postion).getViews());
                butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " "
                        + EnergyProgramFragment.tempList.get(Postion)
                        .getLikeCount());
                // The image is fetched only when the entry has a non-empty image URL. The full URL
                // is Constant.Image_download_URL, then globalvariables.ImageName, then the trimmed
                // file name, then Width. The progress bar is shown while it loads.
                if (!EnergyProgramFragment.tempList.get(Postion).getImageUrl()
                        .toString().equalsIgnoreCase("")) {
                    String ImgUrl = globalvariables.ImageName
                            + EnergyProgramFragment.tempList.get(Postion)
                            .getImageUrl().toString().trim() + Width;
                    Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + ImgUrl, prgImageLoader, iv_eficon);

                }

                // A non-empty promotion-like value is treated as already liked and shows the dark
                // like icon. An empty value shows the filled up-arrow in the primary color.
                if (!EnergyProgramFragment.tempList.get(Postion)
                        .getPromotionLike().equalsIgnoreCase("")) {
                    iv_likeicon.setTextColor(getResources().getColor(
                            R.color.fontawesome_image_color));
                    iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
                } else {
                    iv_likeicon.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                    iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
                }

                /**
                 * set button name when program status equals to zero
                 */
                if (EnergyProgramFragment.tempList.get(Postion).getProgram_status().equalsIgnoreCase("0")) {

                    // Status "0" leaves the register button enabled with the save label and lets
                    // the scroll view fill the parent. Any other status greys out the button,
                    // disables it and its container, and shrinks the scroll view to wrap its
                    // content.
                    bt_register.setBackgroundResource(R.color.apptheme_secondary_color);
                    bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates_saveall), languageCode));
                    scrollview.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    System.out.println("  /////////////" + EnergyProgramFragment.tempList.get(Postion).getProgram_status());

                } else {
                    bt_register.setBackgroundResource(R.color.gray_holo_light);
                    bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_rebate_enroll), languageCode));
                    bt_register.setEnabled(false);
                    li_register.setEnabled(false);
                    scrollview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    System.out.println(" //////////////// " + EnergyProgramFragment.tempList.get(Postion).getProgram_status());
                }

                // The view count is refreshed only when a network connection exists; otherwise the
                // network alert is shown and the count from the list stays on screen.
                try {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        viewedcounttask task_viewedcount = new viewedcounttask();
                        task_viewedcount.applicationContext = getActivity();
                        task_viewedcount
                                .execute(EnergyProgramFragment.tempList.get(
                                        Postion).getPromotionId());
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /**
                 * onClick event for Likes
                 */
                iv_likeicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // On the first click only, the icon changes immediately and islike is
                            // seeded from the list entry. An unliked entry sends "1", a liked one
                            // sends "0". Later clicks send whatever liketiptask left in islike, so
                            // a failed response resends the same action.
                            if (islike.equalsIgnoreCase("")) {
                                if (EnergyProgramFragment.tempList.get(Postion)
                                        .getPromotionLike().equalsIgnoreCase("")) {
                                    iv_likeicon.setTextColor(getResources()
                                            .getColor(
                                                    R.color.fontawesome_image_color));
                                    iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
                                    islike = "1";
                                } else {
                                    iv_likeicon.setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                                    iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
                                    islike = "0";
                                }
                            }
                            // The task is started only when online. The like icon may already have
                            // changed above even if the request is never sent.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                String Accountnumber = sharedpref
                                        .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

                                liketiptask task_liketip = new liketiptask();
                                task_liketip.applicationContext = getActivity();
                                // The task expects its arguments in this order: account number,
                                // promotion id, like flag.
                                task_liketip.execute(""
                                        + Accountnumber, ""
                                        + EnergyProgramFragment.tempList.get(
                                        Postion).getPromotionId(), islike);

                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The share icon only reveals the share panel. Each channel button below hides the
            // panel again before calling the host.
            iv_shareicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.VISIBLE);
                        Log.v("image url", EnergyProgramFragment.tempList.get(Postion).getImageUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iv_facebookicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        Log.v("image url", EnergyProgramFragment.tempList.get(Postion).getImageUrl());
                        // The image URL is built the same way as the one loaded above, so the host
                        // receives the same sized image.
                        mCallback.onEnergyefficiency_sharebutton_selected(
                                1,
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getTitle(),
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + EnergyProgramFragment.tempList
                                        .get(Postion).getImageUrl().toString()
                                        .trim() + Width, "facebook");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iv_twittericon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        mCallback.onEnergyefficiency_sharebutton_selected(
                                1,
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getTitle(),
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + EnergyProgramFragment.tempList
                                        .get(Postion).getImageUrl().toString()
                                        .trim() + Width, "twitter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            iv_mail_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        mCallback.onEnergyefficiency_sharebutton_selected(
                                1,
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getTitle(),
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + EnergyProgramFragment.tempList
                                        .get(Postion).getImageUrl().toString()
                                        .trim() + Width, "mail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iv_message_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ll_share.setVisibility(View.GONE);
                        mCallback.onEnergyefficiency_sharebutton_selected(
                                1,
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getTitle(),
                                EnergyProgramFragment.tempList.get(Postion)
                                        .getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + EnergyProgramFragment.tempList
                                        .get(Postion).getImageUrl().toString()
                                        .trim() + Width, "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bt_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The promotion id is set again here, because Constant.PROMOTIONID is
                        // shared static state that another screen may have overwritten since this
                        // view was created.
                        Constant.PROMOTIONID = EnergyProgramFragment.tempList
                                .get(Postion).getPromotionId();
                        String str_Name = EnergyProgramFragment.tempList.get(Postion).getTitle();
                        // The activity is asked to finish before the intent is built from it.
                        // ConnectMe_Screen receives the programs label as its topic, a flag
                        // marking the efficiency-program origin, and the program title as the
                        // subject.
                        getActivity().finish();
                        Intent toBillComanalysis = new Intent(getActivity(),
                                ConnectMe_Screen.class);
                        toBillComanalysis.putExtra("topic", DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
                        toBillComanalysis.putExtra("FROM_EFFICIENCY_PROGRAM", true);
                        toBillComanalysis.putExtra("Subject", str_Name);
                        startActivity(toBillComanalysis);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }

        return view;
    }

    /**
     * Posts an unregister request for the stored default account number and the promotion id held
     * in Constant.PROMOTIONID. Its applicationContext must be set before execute so the progress
     * dialog has a context.
     */
    private class sendunregistereddatatask extends
            AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String Result = "";
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog
                        .show(applicationContext,
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                        languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            try {

                // If the call throws, Result keeps its initial empty string. onPostExecute then
                // takes the "try again" branch.
                Result = WebServicesPost.sendunregisteredprogram(""
                                + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        Constant.PROMOTIONID);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Only the exact response "1", compared without regard to case, counts as success
                // and shows the success dialog. Any other value shows the try-again alert.
                if (result.equalsIgnoreCase("1")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Common_Success), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the promotion id passed to execute to the viewed service and shows the returned count.
     * Its applicationContext must be assigned before execute, because onPreExecute builds the
     * progress dialog from it.
     */
    private class viewedcounttask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String Result = "";
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // If the dialog cannot be shown, the failure is only printed. The cancel in
                // onPostExecute then throws, and the catch there logs it without updating the
                // count.
                progressdialog = ProgressDialog
                        .show(applicationContext,
                                null,
                                DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                                        languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {

            try {

                // The promotion id is the only argument read. If the call throws, an empty string
                // is returned, and the JSON parsing below fails and is logged.
                Result = WebServicesPost.viewedservice(urls[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONArray mJsonArray_resp = null;
            try {
                progressdialog.cancel();
                if (result != null) {

                    // The response is expected to be a JSON array whose first object holds
                    // "Count". For example, [{"Count":"12"}] sets the viewed label to "12".
                    mJsonArray_resp = new JSONArray(result);

                    tv_viewed_details.setText(mJsonArray_resp.optJSONObject(0)
                            .optString("Count").toString());

                } else {
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }

    /**
     * Sends a like or unlike for a promotion together with the stored login token, then updates
     * the like count and icon from the response. It also flips islike so that the next click sends
     * the opposite action.
     */
    private class liketiptask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String Result = "";
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {

            try {
                String Accountnumber = urls[0];
                String TipId = urls[1];
                String Like = urls[2];
                // The arguments are read in the order set by the click handler: account number,
                // promotion id, like flag.
                Result = WebServicesPost.likesavingtips(Accountnumber, TipId,
                        Like, sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONArray mJsonArray_resp = null;

            String Message = "";
            String Status = "";

            try {
                progressdialog.cancel();
                if (result != null) {
                    try {
                        // The first object's "updatedstatus" and "updatedcount" fields are
                        // themselves JSON array strings. For example,
                        // [{"updatedstatus":"[{\"Status\":\"1\",\"Message\":\"ok\"}]","updatedcount":"[{\"Count\":\"5\"}]"}]
                        // gives Status "1" and Count "5".
                        mJsonArray_resp = new JSONArray(result);
                        JSONArray mJsonArrayupdatestatus = new JSONArray(
                                mJsonArray_resp.optJSONObject(0)
                                        .optString("updatedstatus").toString());
                        Status = mJsonArrayupdatestatus.optJSONObject(0)
                                .optString("Status");
                        Message = mJsonArrayupdatestatus.optJSONObject(0)
                                .optString("Message");

                        JSONArray mJsonArrayupdatecount = new JSONArray(
                                mJsonArray_resp.optJSONObject(0)
                                        .optString("updatedcount").toString());
                        String Count = mJsonArrayupdatecount.optJSONObject(0)
                                .optString("Count");

                        // The UI changes only when Status is "1". A sent like ("1") switches to
                        // the dark icon and sets islike to "0", and a sent unlike switches back
                        // and sets it to "1". Any other status leaves both the icon and islike
                        // unchanged.
                        if (Status.equalsIgnoreCase("1")
                                && islike.equalsIgnoreCase("1")) {
                            butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + Count);
                            iv_likeicon.setTextColor(getResources().getColor(
                                    R.color.fontawesome_image_color));
                            iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
                            islike = "0";
                            likeB = true;
                        } else if (Status.equalsIgnoreCase("1")
                                && islike.equalsIgnoreCase("0")) {
                            butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + Count);
                            iv_likeicon.setTextColor(getResources().getColor(
                                    R.color.apptheme_primary_color));
                            iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
                            islike = "1";
                            likeB = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null response shows the try-again alert and leaves islike as it was.
                    try {
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode)
                                , DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }

}
