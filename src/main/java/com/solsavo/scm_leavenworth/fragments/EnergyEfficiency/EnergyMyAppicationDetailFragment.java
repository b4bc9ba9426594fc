/*
 * Shows one submitted energy-efficiency application, picked by index from the static list
 * EnergyMyAppicationFragment.tempList, and lets the user like or share it. onCreateView inflates
 * the layout, reads the index from the arguments and fills the views from that list entry, so the
 * list must already hold it. Share and view-status taps go to the host activity through
 * Energyefficiency_MyAppDetail_Listener, which onAttach requires the activity to implement. Like
 * taps run liketiptask off the main thread, which posts the account, promotion id and like flag,
 * then updates the count and icon color from the reply and flips the shared islike flag.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <h>EnergyMyAppicationDetailFragment</h>
 * <p>
 * Fragment representing my submitted applications details
 * </p>
 **/
public class EnergyMyAppicationDetailFragment extends BaseFragment {

    public LinearLayout ll_share;
    public LinearLayout ll_like;
    public Button iv_message_icon;
    public Button iv_mail_icon;
    public TextView iv_likeicon;
    public TextView iv_shareicon;
    /**
     * Host activity cast in onAttach; every share button and the view-status button report through
     * it.
     */
    Energyefficiency_MyAppDetail_Listener mCallback;
    /**
     * Query suffix such as "&width=120", appended to image names so the server sizes the image;
     * stays empty if the resource lookup in initalize throws.
     */
    String Width = "";
    TextView tv_program_details, tv_added_details, tv_viewed_details;
    HtmlTextView tv_description_details;
    ImageView iv_eficon;
    Button iv_facebookicon, iv_twittericon, bt_register, butLikeDetail;
    TextView tv_modulename, tv_editmode, tv_share_detail;
    /**
     * Like flag sent to the server: empty until the first tap, then "1" to like or "0" to unlike,
     * flipped after each successful reply.
     */
    String islike = "";
    ProgressBar prgImageLoader;
    /**
     * Index into EnergyMyAppicationFragment.tempList; Bundle.getInt yields 0 when the "position"
     * argument is missing.
     */
    int position;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // Energyefficiency_MyAppDetail_Listener.
        mCallback = (Energyefficiency_MyAppDetail_Listener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_energyefficiency_my_app_details);
        setDefaultVariables();
        // Read before initalize, since every view value and listener in initalize indexes tempList
        // with it.
        position = getArguments().getInt("position");
        initalize();
        return mainView;
    }

    private void initalize() {
        tv_program_details = (TextView) mainView.findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) mainView.findViewById(R.id.tv_added_details);
        tv_viewed_details = (TextView) mainView.findViewById(R.id.tv_viewed_details);
        // Looked up in the activity's layout, not mainView, so this hides the host's search icon
        // while the detail is shown.
        getActivity().findViewById(R.id.iv_searchicon).setVisibility(View.GONE);
        tv_description_details = (HtmlTextView) mainView.findViewById(R.id.tv_description_details);
        tv_share_detail = (TextView) mainView.findViewById(R.id.tv_share_detail);
        iv_likeicon = (TextView) mainView.findViewById(R.id.iv_likeicon);
        iv_shareicon = (TextView) mainView.findViewById(R.id.iv_shareicon);
        iv_eficon = (ImageView) mainView.findViewById(R.id.iv_eficon);
        iv_facebookicon = (Button) mainView.findViewById(R.id.iv_facebookicon);
        iv_twittericon = (Button) mainView.findViewById(R.id.iv_twittericon);
        iv_mail_icon = (Button) mainView.findViewById(R.id.iv_mail_icon);
        iv_message_icon = (Button) mainView.findViewById(R.id.iv_message_icon);
        prgImageLoader = (ProgressBar) mainView.findViewById(R.id.prgImageLoader);
        bt_register = (Button) mainView.findViewById(R.id.bt_register);
        bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_View_status), languageCode));
        ll_share = (LinearLayout) mainView.findViewById(R.id.ll_share);
        ll_like = (LinearLayout) mainView.findViewById(R.id.ll_like);
        butLikeDetail = (Button) mainView.findViewById(R.id.butLikeDetail);
        // These two views also belong to the host activity layout rather than this fragment's
        // layout.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        try {
            Constant.keyboardhide(getActivity());
            // getInteger is called on a dimen id; if it throws Resources.NotFoundException, the
            // catch below skips every following step, leaving the text views and image unfilled.
            Width = "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);
            // The description is HTML; LocalImageGetter resolves any images it references.
            tv_description_details.setHtmlFromString(EnergyMyAppicationFragment.tempList.get(position).getDescription(), new HtmlTextView.LocalImageGetter());
            tv_program_details.setText(EnergyMyAppicationFragment.tempList.get(position).getTitle());
            tv_added_details.setText(EnergyMyAppicationFragment.tempList.get(position).getAddedCount() + " ");
            tv_viewed_details.setText(EnergyMyAppicationFragment.tempList.get(position).getViews());
            butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + EnergyMyAppicationFragment.tempList.get(position).getLikeCount());
            // Only a non-empty image name triggers a load; the URL is download base + global image
            // prefix + trimmed name + Width, and the progress bar is shown while Picasso fetches.
            if (!EnergyMyAppicationFragment.tempList.get(position).getImageUrl().toString().equalsIgnoreCase("")) {
                String ImageName = globalvariables.ImageName + EnergyMyAppicationFragment.tempList.get(position).getImageUrl().toString().trim() + Width;
                Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + ImageName, prgImageLoader, iv_eficon);
            }
            // A non-empty promotion-like value marks the item as already liked, so the icon starts
            // in the liked color; otherwise it takes the primary color and loses its background.
            if (!EnergyMyAppicationFragment.tempList.get(position).getPromotionLike().equalsIgnoreCase("")) {
                iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
            } else {
                iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                iv_likeicon.setBackgroundResource(0);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        iv_likeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The starting like state is derived only on the first tap; later taps reuse
                    // the flag as flipped by onPostExecute. Example: not liked yet gives "1", the
                    // icon turns the liked color at once, and a successful reply sets the flag to
                    // "0" for the next tap.
                    if (islike.equalsIgnoreCase("")) {
                        if (EnergyMyAppicationFragment.tempList.size() > 0) {
                            if (EnergyMyAppicationFragment.tempList.get(position).getPromotionLike().equalsIgnoreCase("")) {
                                iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                islike = "1";
                            } else {
                                iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                islike = "0";
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    // Offline taps show the network alert and send nothing, but a first tap has
                    // already changed the icon color and set islike.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        String accountNo = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                        liketiptask task = new liketiptask();
                        // Must be set before execute because onPreExecute uses it to show the
                        // progress dialog.
                        task.applicationContext = getActivity();
                        // Parameter order is account number, promotion id, like flag, matching how
                        // doInBackground reads param[0..2].
                        task.execute(accountNo + "", EnergyMyAppicationFragment.tempList.get(position).getPromotionId() + "", islike);
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Swaps the view-status button for the row of share buttons; the shown code
                    // does not bring the button back.
                    bt_register.setVisibility(View.GONE);
                    ll_share.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_facebookicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    // Each share button hides the row and passes 1, title, description, the full
                    // image URL built as at load time and a channel name; the four handlers differ
                    // only in that name.
                    mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyMyAppicationFragment.tempList.get(position).getTitle(), EnergyMyAppicationFragment.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + EnergyMyAppicationFragment.tempList.get(position).getImageUrl().toString().trim() + Width, "facebook");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_twittericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyMyAppicationFragment.tempList.get(position).getTitle(), EnergyMyAppicationFragment.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + EnergyMyAppicationFragment.tempList.get(position).getImageUrl().toString().trim() + Width, "twitter");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_mail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyMyAppicationFragment.tempList.get(position).getTitle(), EnergyMyAppicationFragment.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + EnergyMyAppicationFragment.tempList.get(position).getImageUrl().toString().trim() + Width, "mail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ll_share.setVisibility(View.GONE);
                    mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyMyAppicationFragment.tempList.get(position).getTitle(), EnergyMyAppicationFragment.tempList.get(position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + EnergyMyAppicationFragment.tempList.get(position).getImageUrl().toString().trim() + Width, "message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handled entirely by the host activity.
                mCallback.viewStatusClicked();
            }
        });
    }

    /**
     * Contract the host activity implements; the last share argument is one of "facebook",
     * "twitter", "mail" or "message".
     */
    public interface Energyefficiency_MyAppDetail_Listener {
        public void onEnergyefficiency_sharebutton_selected(int pos, String title, String desc, String imageurl, String isselected);

        public void viewStatusClicked();
    }

    /**************** LIKE / UNLIKE PROMOTION TASK ***************/
    private class liketiptask extends AsyncTask<String, Void, String> {
        /**
         * Context for the progress dialog; assigned by the caller just before execute.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // Shows a non-cancellable wait dialog with a localized label; a failure is only
                // printed, leaving the dialog field null.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            // Stays empty if the post throws, so onPostExecute then gets "" rather than null.
            String response = "";
            try {
                String accno = param[0];
                String promotion_id = param[1];
                String islike = param[2];
                // Also sends the login token saved in shared preferences under "logintoken".
                response = WebServicesPost.likesavingtips(accno, promotion_id, islike
                        , sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismisses the wait dialog before parsing; any exception here, including a null
                // dialog, falls to the outer catch and only logs.
                progressdialog.cancel();
                if (result != null) {
                    try {
                        String LikeStatus = "";
                        JSONArray jArray = null;

                        // The reply is an array whose first object holds "updatedstatus" and
                        // "updatedcount" as strings, each itself a JSON array. Example:
                        // [{"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"}]
                        // yields LikeStatus "1" and Like_Count "5". An empty or malformed reply
                        // throws JSONException, which is printed and leaves the view unchanged.
                        jArray = new JSONArray(result);
                        String status = jArray.optJSONObject(0).optString("updatedstatus").toString();
                        JSONArray jsonArray_status = new JSONArray(status);
                        LikeStatus = jsonArray_status.optJSONObject(0).optString("Status");
                        String message = jsonArray_status.optJSONObject(0).optString("Message");
                        String like_count = jArray.optJSONObject(0).optString("updatedcount").toString();
                        JSONArray jsonarray_likecount = new JSONArray(like_count);
                        String Like_Count = jsonarray_likecount.optJSONObject(0).optString("Count");
                        // islike here is the fragment field, the flag sent with this request. A
                        // status of "1" with flag "1" means the like was saved: show the new count
                        // and liked color, then set the flag to "0" so the next tap unlikes.
                        if (LikeStatus.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {

                            butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + Like_Count);

                            iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            islike = "0";
                        } else if (LikeStatus.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
                            butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) + " " + Like_Count);

                            iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            islike = "1";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A null reply shows a localized try-again alert with a single OK button.
                        GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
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
