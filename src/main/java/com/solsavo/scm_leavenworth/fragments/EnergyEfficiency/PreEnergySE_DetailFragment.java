/*
 * Shows the detail screen for one energy-efficiency item, picked from the static
 * PreEnergySavingEducationFragment.tempList by the "position" argument. It fills the title, HTML
 * description, counts and image, and hides most action views. While the screen is built,
 * viewedcounttask posts a view for the item, and the count the server returns replaces the one
 * taken from the list. Tapping the like icon sends a like or unlike value through liketiptask,
 * whose reply sets the icon style and the value to send next. The fragment shares state with the
 * list screen through tempList and Constant.PROMOTIONID, so tempList must still hold an entry at
 * the chosen position whenever the views are built or tapped.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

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
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.CustomTextView;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * Holds the UI for one item. The three AsyncTask inner classes read the fragment's fields (DBNew,
 * languageCode, sharedpref, islike and the views) directly.
 */
public class PreEnergySE_DetailFragment extends Fragment {

    /**
     * tv_back, tv_modulename, iv_searchicon and tv_editmode are looked up in the host activity's
     * layout rather than in this fragment's view, so changing their visibility affects the shared
     * activity screen.
     */
    TextView tv_program_details, tv_viewed_details, tv_share_detail, tv_added_details, iv_likeicon, iv_shareicon, iv_searchicon, tv_added, tv_modulename, tv_editmode,tv_incentiverate,tv_incentiverate_details;
    HtmlTextView tv_description_details;
    /**
     * Index into PreEnergySavingEducationFragment.tempList. It is 0 unless the arguments carry a
     * "position" key.
     */
    int Postion = 0;
    TextView tv_back;
    LinearLayout ll_addedlayout;
    private ImageLoader imageloader;
    Button bt_register;
    RelativeLayout cv_like_share,relIncentive;
    ImageView iv_eficon;
    SharedprefStorage sharedpref;
    /**
     * islike stays empty until the first tap on the like icon. After that it holds the like type
     * ("1" or "0") sent to the server on the next tap.
     */
    String likestatus = "", islike = "", languageCode;
    Boolean likeB = false;
    GlobalAccess globalvariables;
    ProgressBar prgImageLoader;
    /**
     * Supplies localized label text through getLabelText(key, languageCode). Every dialog and
     * alert message in this class is looked up this way.
     */
    DBHelper DBNew = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Data
     * arrives through getArguments() instead.
     */
    public PreEnergySE_DetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_energyefficiency_programdetails, container, false);

        // Failures here are only printed. The fields set in this block are then still null when
        // the next block uses them.
        try {
            Constant.keyboardhide(getActivity());
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            tv_program_details = (TextView) rootView.findViewById(R.id.tv_program_details);
            tv_added_details = (TextView) rootView.findViewById(R.id.tv_added_details);
            tv_viewed_details = (TextView) rootView.findViewById(R.id.tv_viewed_details);
            tv_added = (TextView) rootView.findViewById(R.id.tv_added);
            tv_description_details = (HtmlTextView) rootView.findViewById(R.id.tv_description_details);
            tv_share_detail = (TextView) rootView.findViewById(R.id.tv_share_detail);
            cv_like_share = (RelativeLayout) rootView.findViewById(R.id.cv_like_share);
            cv_like_share.setVisibility(View.GONE);
            tv_incentiverate = (CustomTextView) rootView.findViewById(R.id.tv_incentiverate);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_likeicon = (TextView) rootView.findViewById(R.id.iv_likeicon);
            iv_shareicon = (TextView) rootView.findViewById(R.id.iv_shareicon);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            iv_eficon = (ImageView) rootView.findViewById(R.id.iv_eficon);
            relIncentive = (RelativeLayout) rootView.findViewById(R.id.rel_incentive);
            prgImageLoader=(ProgressBar)rootView.findViewById(R.id.prgImageLoader);
            tv_incentiverate_details = (TextView) rootView.findViewById(R.id.tv_incentiverate_details);
            relIncentive.setVisibility(View.GONE);
            ll_addedlayout = (LinearLayout) rootView.findViewById(R.id.ll_addedlayout);
            ll_addedlayout.setVisibility(View.GONE);
            iv_shareicon.setVisibility(View.GONE);
            iv_likeicon.setVisibility(View.GONE);
            tv_share_detail.setVisibility(View.GONE);
            bt_register = (Button) rootView.findViewById(R.id.bt_register);
            bt_register.setVisibility(View.GONE);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            globalvariables.findAlltexts((ViewGroup) rootView);
            // Compares the activity's module title, ignoring case, with the localized labels of
            // two modules. For the saving-tips module the "added" row is hidden. For the other
            // module the incentive rate rows are hidden as well.
            if(tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips), languageCode))){
                tv_added_details.setVisibility(View.GONE);
                tv_added.setVisibility(View.GONE);
            }else if(tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode))){
                tv_added_details.setVisibility(View.GONE);
                tv_added.setVisibility(View.GONE);
                tv_incentiverate.setVisibility(View.GONE);
                tv_incentiverate_details.setVisibility(View.GONE);
            }
            imageloader = new ImageLoader(getActivity());
            Bundle data = getArguments();
            // With no arguments, or no "position" key, the screen keeps only its hidden-view
            // setup. No item data is shown, no view count is sent and the like icon gets no
            // listener.
            if (!(data == null)) {
                if (data.containsKey("position")) {
                    Postion = data.getInt("position");
                    // Records the current item's promotion id globally. The register click handler
                    // and sendunregistereddatatask read it from Constant.PROMOTIONID later.
                    Constant.PROMOTIONID = PreEnergySavingEducationFragment.tempList.get(Postion).getPromotionId();
                    tv_description_details.setHtmlFromString(PreEnergySavingEducationFragment.tempList.get(Postion).getDescription(), new HtmlTextView.LocalImageGetter());
                    tv_program_details.setText(PreEnergySavingEducationFragment.tempList.get(Postion).getTitle());
                    // Concatenating an empty string makes the argument a String whatever
                    // getAddedCount returns, so the CharSequence overload of setText is used.
                    tv_added_details.setText(PreEnergySavingEducationFragment.tempList.get(Postion).getAddedCount() + "");
                    tv_viewed_details.setText(PreEnergySavingEducationFragment.tempList.get(Postion).getViews());
                    tv_share_detail.setText(PreEnergySavingEducationFragment.tempList.get(Postion).getShareCount());


                    // The image loads only for a non-empty path. The URL is ImageName, then the
                    // trimmed path, then "&width=" and the integer from efficiency_image_size, all
                    // prefixed with Image_download_URL. For example, the path " a.png " with a
                    // width of 300 gives ImageName + "a.png&width=300".
                    if (!PreEnergySavingEducationFragment.tempList.get(Postion).getImageUrl().toString().equalsIgnoreCase("")) {
                        String imageurl = globalvariables.ImageName + PreEnergySavingEducationFragment.tempList.get(Postion).getImageUrl().toString().trim() + "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);
                        Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + imageurl, prgImageLoader, iv_eficon);
                    }
                    // A non-empty promotionLike value shows the liked style (icon colour on a
                    // theme circle). An empty value shows the primary colour with the background
                    // removed.
                    if (!PreEnergySavingEducationFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
                        iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                    } else {
                        iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        iv_likeicon.setBackgroundResource(0);
                    }
                    if (PreEnergySavingEducationFragment.tempList.get(Postion).getProgram_status().equalsIgnoreCase("1")) {
                        bt_register.setVisibility(View.GONE);
                        System.out.println("  " + PreEnergySavingEducationFragment.tempList.get(Postion).getProgram_status());
                    } else {
                        bt_register.setVisibility(View.GONE);
                        System.out.println("  " + PreEnergySavingEducationFragment.tempList.get(Postion).getProgram_status());
                    }
                    PreEnergySavingEducationFragment.tempList.get(Postion).getAccountNumber().equalsIgnoreCase("");
                    try {
                        // The view count is posted only when a connection exists; otherwise the
                        // network alert is shown. The activity is passed as the task's context
                        // because the task opens a ProgressDialog with it.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            viewedcounttask viewcount = new viewedcounttask();
                            viewcount.applicationContext = getActivity();
                            viewcount.execute(PreEnergySavingEducationFragment.tempList.get(Postion).getPromotionId());
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    iv_likeicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // On the first tap, islike is taken from the item's promotionLike,
                                // and the icon switches style before the server answers. On later
                                // taps, islike already holds the value set by the last successful
                                // reply. Example: the item is not liked, so the first tap sends
                                // "1". On success the reply sets islike to "0", so the second tap
                                // sends "0".
                                if (!islike.equalsIgnoreCase("")) {
                                } else {
                                    if (PreEnergySavingEducationFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
                                        iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                                        islike = "1";
                                    } else {
                                        iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                        iv_likeicon.setBackgroundResource(0);
                                        islike = "0";
                                    }
                                }

                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    // Prefixing the default account number with "" turns a missing
                                    // preference (null) into the text "null" rather than a null
                                    // parameter.
                                    String defDataAccNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                                    liketiptask tiplike = new liketiptask();
                                    tiplike.applicationContext = getActivity();
                                    tiplike.execute("" + defDataAccNumber, "" + PreEnergySavingEducationFragment.tempList.get(Postion).getPromotionId(), islike);
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } catch (Resources.NotFoundException r) {
                                r.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Stores the promotion id, then opens Login_Screen. Postion is 0 here when no position
            // argument was given.
            bt_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Constant.PROMOTIONID = PreEnergySavingEducationFragment.tempList.get(Postion).getPromotionId();
                        Intent in = new Intent(getActivity(), Login_Screen.class);
                        startActivity(in);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
        return rootView;
    }

    /**
     * Expects three parameters in this order: account number, promotion id and like type. The
     * stored "logintoken" preference is sent with them.
     */
    private class liketiptask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String resultValue = "";

        @Override
        protected void onPreExecute() {
            try {
                // If showing the dialog fails, progressdialog stays null. cancel() in
                // onPostExecute then throws, and the reply is only logged, never applied.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception h) {
                h.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String accountnumber = params[0], promotionid = params[1], liketype = params[2];
                // If the call throws, resultValue stays "" and is returned. onPostExecute then
                // fails to parse "" as a JSON array and logs the error instead of showing the
                // service-unavailable alert, which is shown only for a null result.
                resultValue = WebServicesPost.likesavingtips(accountnumber, promotionid, liketype, sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultValue;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String viewbyStatus = "", viewbyviewcount = "", viewdbyMessage = "";
            int j = 0;
            try {
                progressdialog.cancel();

                if (result != null) {
                    // The reply is a JSON array whose first object has "updatedstatus" and
                    // "updatedcount" fields. Each field holds another JSON array as text, and
                    // Status, Message and Count are read from the first object of those arrays.
                    // Message and Count stay in locals.
                    JSONArray mainJsonArray = new JSONArray(result);
                    JSONArray jsonArray = new JSONArray(mainJsonArray.optJSONObject(0).optString("updatedstatus").toString());
                    viewbyStatus = jsonArray.optJSONObject(0).optString("Status");
                    viewdbyMessage = jsonArray.optJSONObject(0).optString("Message");
                    JSONArray viewsjsonArray = new JSONArray(mainJsonArray.optJSONObject(0).optString("updatedcount").toString());
                    viewbyviewcount = viewsjsonArray.optJSONObject(j).optString("Count");

                    // Status "1" confirms the request. The icon is set to the state just sent and
                    // islike is flipped, so the next tap sends the opposite value. Any other
                    // status leaves islike unchanged, so a retry sends the same value again.
                    if (viewbyStatus.equalsIgnoreCase("1")) {
                        if (islike.equalsIgnoreCase("1")) {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                            islike = "0";
                            likeB = true;
                        } else if (islike.equalsIgnoreCase("0")) {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            iv_likeicon.setBackgroundResource(0);
                            islike = "1";
                            likeB = false;
                        }
                    }
                } else {
                    // Only a null result reaches this alert. An empty or malformed reply fails in
                    // parsing and goes to the catch block.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception ee) {
                Log.e("catch", ee.toString());
            }
        }
    }

    /**
     * Posts the default account number and Constant.PROMOTIONID to the unregistered-program
     * service. A reply of "1" shows a confirmation dialog; any other reply shows the
     * service-unavailable alert.
     */
    private class sendunregistereddatatask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception h) {
                h.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // On failure the result stays "". That is not "1", so the user gets the
                // service-unavailable alert.
                result = WebServicesPost.sendunregisteredprogram("" + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), Constant.PROMOTIONID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String resultvalue) {
            super.onPostExecute(resultvalue);
            try {
                progressdialog.cancel();
                // A null reply throws here. It is caught below and printed, so no dialog appears.
                if(resultvalue.equalsIgnoreCase("1"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    // setCancelable(false) means the dialog can be closed only with the OK button.
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Prelogin_connectme_messagereceived), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Takes one parameter, the promotion id. It shows the updated view count once the server
     * replies.
     */
    private class viewedcounttask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result;

        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception h) {
                h.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                result = WebServicesPost.viewedservice(params[0]);


            } catch (Exception e) {
                e.printStackTrace();
                // Resetting to "" means an exception leads to a JSON parse failure in
                // onPostExecute, which is only logged. The try-again alert appears only when the
                // service itself returns null.
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                if (result != null) {
                    JSONArray mainJsonArray = new JSONArray(result);
                    // Expects a JSON array whose first object has a "Count" field. That value
                    // overwrites the views count taken from the list entry.
                    tv_viewed_details.setText(mainJsonArray.optJSONObject(0).optString("Count").toString());


                } else {
                    // Shown with the localized message title, try-again text and OK label. The
                    // other arguments are passed to globalvariables.showAlert as given.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception ee) {
                Log.e("catch", ee.toString());
            }

        }
    }

}
