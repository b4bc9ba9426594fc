/*
 * Shows a level-pay enrollment screen that lets the user enroll or disenroll, but only after
 * ticking a terms checkbox. When the view is created, one background task fetches the current
 * enrollment state, and its reply starts a second task that fetches the average bill amount. The
 * state reply sets the shared isaveragebilling flag and the enroll button's label and color.
 * Tapping the button sends that flag to the enroll web service, and the reply resets the flag and
 * button again. All three tasks share one progress dialog field: each shows it in onPreExecute and
 * dismisses it in onPostExecute.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

public class Billing_Level_Payment_Fragment extends BaseFragment {
    /**
     * Loaded in onCreateView and passed with every DBHelper label lookup, so all texts follow the
     * stored language.
     */
    String languageCode;
    DBHelper DBNew;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    TextView tv_level_discription, tv_term_condition;
    EditText et_service_account_number, et_level_pay_amount;
    Button bt_enroll;
    /**
     * Value sent as the fourth enroll parameter. It is "1" when the last reply said the account is
     * not on average billing, and "0" otherwise. It stays empty until a status reply has been
     * parsed.
     */
    String isaveragebilling = "";
    CheckBox cb_tearm_condiion;
    /**
     * Shared by all three AsyncTasks, so a new dialog is created only when none is showing, which
     * avoids stacking spinners.
     */
    private ProgressDialog progressdialog;

    public Billing_Level_Payment_Fragment() {
        DBNew = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_levelpayment, container, false);
        // Services are looked up before the views, because the account-number preload and the
        // description label below need sharedpref, DBNew and languageCode.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode= sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            tv_level_discription = (TextView) rootView.findViewById(R.id.tv_level_discription);
            et_service_account_number = (EditText) rootView.findViewById(R.id.et_service_account_number);
            et_level_pay_amount = (EditText) rootView.findViewById(R.id.et_level_pay_amount);
            bt_enroll = (Button) rootView.findViewById(R.id.bt_enroll);
            cb_tearm_condiion = (CheckBox) rootView.findViewById(R.id.cb_tearm_condiion);
            tv_term_condition = (TextView) rootView.findViewById(R.id.tv_term_condition);

            // The field shows the utility account number, but the web calls below read
            // DEFAULTACCOUNTNUMBER from preferences instead of this field.
            et_service_account_number.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            tv_level_discription.setText(DBNew.getLabelText(getString(R.string.Billling_LevelPay_Description), languageCode));

        } catch (Exception e1) {
            e1.printStackTrace();
        }
            /* ***** Load the level pay enrollment status ***/
        try {
            // Starts the status fetch; its onPostExecute then chains the average-bill fetch. The
            // literal "0" is passed as the third parameter, unlike the "1" sent by the enroll
            // button.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                enrolllevelplan task_enrolldetail = new enrolllevelplan();
                task_enrolldetail.applicationContext = getActivity();
                task_enrolldetail.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        sharedpref.loadPreferences("sessioncode"), "0");
            } else globalvariables.Networkalertmessage(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        bt_enroll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The enroll call is made only with the terms box ticked; otherwise a
                    // localized OK alert asks the user to accept the terms.
                    if (cb_tearm_condiion.isChecked()) {
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            enrollunenroll task = new enrollunenroll();
                            task.applicationContext = getActivity();
                            // Sends the DEFAULTACCOUNTNUMBER preference, the stored session code,
                            // "1" and the current isaveragebilling flag, so the action follows
                            // whatever state the last reply set.
                            task.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                                    sharedpref.loadPreferences("sessioncode"), "1", isaveragebilling);
                        } else globalvariables.Networkalertmessage(getActivity());

                    } else {
                        Constant.showAlert(
                                getActivity(),
                                DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.Common_AcceptTermsCond), languageCode),
                                1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_term_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the terms dialog only when the terms HTML string is non-empty; an
                    // empty string does nothing.
                    if (!Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase("") && !Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase(null)) {
                        actionFaqWebView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        globalvariables.findAlltexts(rootView);

        return rootView;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void actionFaqWebView() {
        try {
            final Dialog ratesdialog;
            WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = 0, height = 0;
            // Both branches fill width and height from the default display, one through the older
            // getWidth/getHeight calls and one through getSize.
            if (Build.VERSION.SDK_INT > 8) {
                width = window.getDefaultDisplay().getWidth();
                height = window.getDefaultDisplay().getHeight();

            } else {
                Point size = new Point();
                window.getDefaultDisplay().getSize(size);
                width = size.x;
                height = size.y;
            }
            ratesdialog = new Dialog(getActivity());
            ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratesdialog.setContentView(R.layout.html_layout);
            final String url_efficiency = Constant.TEARMS_AND_CONDITION_HTML;
            Log.e("url_efficiency", "= " + url_efficiency);
            HtmlTextView termsContionText = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
            termsContionText.setHtmlFromString(url_efficiency, new HtmlTextView.LocalImageGetter());
            // The dialog's current attributes are copied first, so only width and height change;
            // it must follow setContentView so the window exists.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(ratesdialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            ratesdialog.getWindow().setAttributes(lp);
            ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final TextView tv_close = (TextView) ratesdialog.findViewById(R.id.closebutton);
            tv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratesdialog.dismiss();
                }
            });
            ratesdialog.setCancelable(true);
            ratesdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the enroll or disenroll request, then updates the button from the server's reply.
     */
    private class enrollunenroll extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result;

        @Override
        protected void onPreExecute() {
            try {
                // A dialog is shown only if none exists or the existing one is hidden, so one
                // already on screen is reused.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext,
                                null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext,
                            null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On an exception, result keeps its null value, so onPostExecute only dismisses the dialog
         * and skips parsing.
         */
        protected String doInBackground(String... params) {
            try {
                result = WebServicesPost.enrollunenroll(params[0], params[1], params[2], params[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed first so the spinner closes even if parsing below fails.
                progressdialog.dismiss();
                if (result != null) {
                    JSONArray array = new JSONArray(result);
                    // Reads STATUS, Message and IsAverageBilling from the first object in the
                    // array. optString gives "" for a missing key, so an absent IsAverageBilling
                    // takes the else branch.
                    String status = array.optJSONObject(0).optString("STATUS");
                    String message = array.optJSONObject(0).optString("Message");
                    String is_average_billing = array.optJSONObject(0).optString("IsAverageBilling");
                    // Cleared on any parsed reply, so the user must tick the terms again before
                    // the next request.
                    cb_tearm_condiion.setChecked(false);
                    // The alert and the button update happen only when STATUS is "1" (case
                    // ignored). Any other status leaves the flag and button as they were and shows
                    // nothing.
                    if (status.equalsIgnoreCase("1")) {
                        Constant.showAlert(getActivity(),
                                DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                message, 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        // Example: IsAverageBilling "False" sets the flag to "1" and shows Enroll
                        // in the theme color; "True" or "" sets "0" and shows Disenroll in gray.
                        // The next tap therefore asks for the opposite of the current state.
                        if (is_average_billing.equalsIgnoreCase("False")) {
                            isaveragebilling = "1";
                            bt_enroll.setBackgroundResource(R.color.apptheme_secondary_color);
                            bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Enroll), languageCode));
                        } else {
                            isaveragebilling = "0";
                            bt_enroll.setBackgroundResource(R.color.gray_holo_light);
                            bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_Disenroll), languageCode));
                        }
                    }

                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches the average bill for the account and session code and writes it into the amount
     * field.
     */
    private class getavgbill extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext,
                                null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext,
                            null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... params) {
            try {
                // Takes only two parameters, the account number and the session code, as passed by
                // enrolllevelplan.
                result = WebServicesPost.getavgbill(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.dismiss();
                if (result != null) {
                    JSONArray array = new JSONArray(result);
                    // A missing AvgBilling key gives "", which clears the amount field.
                    String AvgBilling = array.optJSONObject(0).optString("AvgBilling");
                    et_level_pay_amount.setText(AvgBilling.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the current enrollment state when the screen opens and then starts getavgbill.
     */
    private class enrolllevelplan extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext,
                                null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext,
                            null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... params) {
            try {
                // The three parameters arrive from onCreateView: account number, session code and
                // "0".
                result = WebServicesPost.enrolllevelplan(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.dismiss();
                if (result != null) {
                    JSONArray array = new JSONArray(result);
                    // Same mapping as in enrollunenroll, but without checking STATUS or showing an
                    // alert. Example: [{"IsAverageBilling":"False"}] sets the flag to "1" and
                    // shows Enroll.
                    String is_average_billing = array.optJSONObject(0).optString("IsAverageBilling");
                    cb_tearm_condiion.setChecked(false);
                    if (is_average_billing.equalsIgnoreCase("False")) {
                        isaveragebilling = "1";
                        bt_enroll.setBackgroundResource(R.color.apptheme_secondary_color);
                        bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Enroll), languageCode));
                    } else {
                        bt_enroll.setBackgroundResource(R.color.gray_holo_light);
                        bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_Disenroll), languageCode));
                        isaveragebilling = "0";
                    }
                }
                // Sits outside the null check, so the average-bill request also follows a null
                // reply. A JSON parse failure jumps to the catch and skips it. Because the dialog
                // was dismissed above, getavgbill's onPreExecute creates a fresh one.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    getavgbill task_enrolldetail = new getavgbill();
                    task_enrolldetail.applicationContext = getActivity();
                    task_enrolldetail.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"));
                } else globalvariables.Networkalertmessage(getActivity());

            } catch (Exception e) {
            }
        }
    }

}
