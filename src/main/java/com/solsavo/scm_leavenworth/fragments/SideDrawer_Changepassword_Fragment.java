/*
 * Lets a signed-in user change their password from a side-drawer screen. onCreateView inflates the
 * layout and loads the shared application object, the preference store and the DBHelper that
 * supplies every on-screen message in the saved language. It then wires the listeners: a text
 * watcher that grades the new password into a coloured progress bar, a show/hide toggle on the new
 * password field, and a submit handler that checks the three fields in a fixed order. When all
 * checks pass and the network is up, ChangePasswordtask hashes both passwords with SHA-256 and
 * posts them with the stored customer id, session code, login token and local IP. It then reads
 * the Status field of the first JSON object in the reply: on "1" it shows the server message and
 * opens the login screen, and on "0" it shows the server message.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PasswordValidator;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class SideDrawer_Changepassword_Fragment extends Fragment {

    /**
     * The three password inputs; the submit handler reads each one trimmed, and the success dialog
     * clears all three.
     */
    EditText et_oldpassword, et_newpassword, et_confirmpassword;
    public Button btn_submit, btn_cancel;
    /**
     * Checked in onPostExecute before the reply is parsed; when true, the user gets a
     * locked-account dialog and is then sent to Login_Screen with a "contactus" extra.
     */
    boolean IsLocked = false;
    /**
     * Incremented once for each reply whose Status is "0". The submit handler's local count and
     * the watcher's count parameter hide this field inside their own scopes.
     */
    int count = 0;
    private GlobalAccess globalvariables;
    /**
     * languageCode is passed to every DBNew label and error lookup, so it chooses which
     * translation each alert, dialog and indicator text shows.
     */
    private String accountnumber = "", languageCode;
    private LinearLayout ll_progress_bar;
    private DBHelper DBNew = null;
    private SharedprefStorage sharedprefStorage;
    TextView tv_password_indiactor_value, tv_password_info, tv_showPassword, tv_attachment_info_confirm_password, tv_attachment_info_password;
    ProgressBar pb_password_indiactor;
    /**
     * Flipped by each tap on the new password field's right-hand drawable. Its value decides which
     * transformation method the field gets next.
     */
    private boolean isChecked = false;

    /**
     * validate drives both the live strength indicator and the submit check;
     * isUnknownSpecialCharExists is a separate submit-time check on the new password.
     */
    private PasswordValidator passwordmatcher = new PasswordValidator();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_changepassword,
                container, false);
        // Failures while loading the shared objects are only logged, so the view is still inflated
        // and returned, but later lookups through a missing object will fail inside their own try
        // blocks.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedprefStorage = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // View lookup and the info listeners share one try block, so an exception part way through
        // skips the rest of this block; the listener setup in the next block still runs.
        try {
            tv_password_indiactor_value = (TextView) rootView.findViewById(R.id.tv_password_indiactor_value);
            et_oldpassword = (EditText) rootView.findViewById(R.id.et_oldpassword);
            et_newpassword = (EditText) rootView.findViewById(R.id.et_newpassword);
            et_confirmpassword = (EditText) rootView.findViewById(R.id.et_confirmpassword);
            pb_password_indiactor = (ProgressBar) rootView.findViewById(R.id.pb_password_indiactor);

            /** Load Account Number **/
            accountnumber = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);


            // The indicator starts blank, the same state the watcher restores when the new
            // password field is emptied.
            tv_password_indiactor_value.setText("");

            // Each field is masked through an explicit transformation method and given the default
            // typeface, so the dots are drawn in the regular font.
            et_oldpassword.setTypeface(Typeface.DEFAULT);
            et_oldpassword.setTransformationMethod(new PasswordTransformationMethod());

            et_newpassword.setTypeface(Typeface.DEFAULT);
            et_newpassword.setTransformationMethod(new PasswordTransformationMethod());

            et_confirmpassword.setTypeface(Typeface.DEFAULT);
            et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());

            // White tint is the idle colour; the watcher sets it back to white whenever the field
            // becomes empty.
            pb_password_indiactor.getProgressDrawable().setColorFilter(
                    Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

            btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
            btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
            ll_progress_bar = (LinearLayout) rootView.findViewById(R.id.ll_progress_bar);


            tv_showPassword = (TextView) rootView.findViewById(R.id.tv_showPassword);
            tv_attachment_info_confirm_password = (TextView) rootView.findViewById(R.id.tv_attachment_info_confirm_password);
            tv_attachment_info_password = (TextView) rootView.findViewById(R.id.tv_attachment_info_password);
            tv_password_info = (TextView) rootView.findViewById(R.id.tv_password_info);


            // Both info icons open the same localized allowed-characters text.
            tv_attachment_info_confirm_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Constant.showAlert(getActivity(), DBNew.getLabelText("ML_AllowedCharacters", languageCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_attachment_info_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Constant.showAlert(getActivity(), DBNew.getLabelText("ML_AllowedCharacters", languageCode));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_password_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Each period in the localized requirements text is turned into a <br />
                        // break, putting every sentence on its own line; the leading break adds an
                        // empty first line to the alert.
                        String strmsg = DBNew.getLabelText(getString(R.string.Common_Pwd_Validation_Requiremnt), languageCode).replace(".", "<br />");
                        Constant.showAlert(getActivity(), "<br /> " + strmsg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Cancel finishes the whole hosting activity, not just this fragment.
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        getActivity().finish();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });
            // Re-grades the new password on every edit. Examples: "" hides the bar and resets it
            // to 0; a non-empty invalid value gives orange at 30; a valid 9-character value gives
            // yellow at 60; a valid 12-character value gives green at 90; and a valid 15-character
            // value gives cyan at 100.
            et_newpassword.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    try {
                        // An invalid value is split into empty, which resets the indicator, and
                        // non-empty, which is marked invalid.
                        if (!passwordmatcher.validate(s.toString())) {
                            if (s.length() <= 0) {
                                ll_progress_bar.setVisibility(View.GONE);

                                tv_password_indiactor_value.setText("");

                                pb_password_indiactor.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
                                pb_password_indiactor.setProgress(0);
                            } else {
                                ll_progress_bar.setVisibility(View.VISIBLE);


                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.Invalid_Password), languageCode));

                                pb_password_indiactor.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.Orange)
                                        , android.graphics.PorterDuff.Mode.SRC_IN);
                                pb_password_indiactor.setProgress(30);
                            }

                        } else {
                            ll_progress_bar.setVisibility(View.VISIBLE);

                            // A value the validator accepts but that is shorter than 8 characters
                            // still shows the invalid text and orange at 30.
                            if (s.length() < 8) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.Orange)
                                        , android.graphics.PorterDuff.Mode.SRC_IN);

                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.Invalid_Password), languageCode));
                                pb_password_indiactor.setProgress(30);
                            } else if (s.length() >= 8 && s.length() <= 10) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(Color.YELLOW, android.graphics.PorterDuff.Mode.SRC_IN);

                                tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_Reasonable", languageCode));

                                pb_password_indiactor.setProgress(60);
                            } else if (s.length() >= 11 && s.length() <= 13) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN);

                                tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_Strong", languageCode));

                                pb_password_indiactor.setProgress(90);
                            } else if (s.length() >= 14 && s.length() <= 16) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.cyan), android.graphics.PorterDuff.Mode.SRC_IN);

                                tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_VeryStrong", languageCode));
                                pb_password_indiactor.setProgress(100);
                            }
                        }


                    } catch (Resources.NotFoundException e) {
                        // Only Resources.NotFoundException is caught here; any other exception
                        // from a label lookup leaves this listener.
                        e.printStackTrace();
                    }


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            // Runs the checks in order, and the first one that fails shows its alert and stops;
            // the network request only starts once every check has passed.
            btn_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String oldpassword = et_oldpassword.getText().toString().trim();
                        String newpassword = et_newpassword.getText().toString().trim();
                        String confrmpassword = et_confirmpassword.getText().toString().trim();
                        // Counts the blank fields. Two or more blanks produce one generic alert
                        // asking for all mandatory information. A single blank falls through to
                        // the field-specific checks below: for example, only the old password
                        // blank gives count 1, so the current-password message appears and focus
                        // moves to that field.
                        int count = 0;
                        if (et_oldpassword.getText().toString().trim().equalsIgnoreCase("")) {
                            ++count;
                        }
                        if (et_newpassword.getText().toString().trim().equalsIgnoreCase("")) {
                            ++count;
                        }
                        if (et_confirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
                            ++count;
                        }
                        if (count > 1) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo", languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), ""
                            );
                        } else if (oldpassword.equalsIgnoreCase("")) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getErrorMessageText("ML_CHANGEPWDPOPUP_EXPWD", languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), ""
                            );
                            et_oldpassword.requestFocus();
                        } else if (newpassword.equalsIgnoreCase("")) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getErrorMessageText("ML_CHANGEPWDPOPUP_NEWPWD", languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), ""
                            );
                            et_newpassword.requestFocus();
                        } else if (newpassword.equalsIgnoreCase(oldpassword)) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText("ML_LoginSupport_lbl_CurrentNewNotMatch", languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), ""
                            );
                            et_newpassword.requestFocus();
                        } else if (confrmpassword.equalsIgnoreCase("")) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getErrorMessageText("ML_CustomerRegistration_Txt_ConfrmPwd", languageCode),
                                    1,
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), ""
                            );
                            et_confirmpassword.requestFocus();
                        } else if (!passwordmatcher.validate(newpassword)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDialogBuilder
                                    .setMessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid-Password", languageCode));
                            alertDialogBuilder
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();

                        } else if (passwordmatcher.isUnknownSpecialCharExists(newpassword)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDialogBuilder
                                    .setMessage(
                                            DBNew.getLabelText("ML_Msg_PasswordRestriction", languageCode) + "\n1)" + DBNew.getLabelText("ML_Msg_Password_Length", languageCode)
                                                    + "\n2)" + DBNew.getLabelText("ML_Msg_Password_CapitalLetter", languageCode) + "\n3)"
                                                    + DBNew.getLabelText("ML_Msg_Password_Numeric", languageCode)
                                                    + "\n4)" + DBNew.getLabelText("ML_Msg_Password_SpecialCharacter", languageCode));
                            alertDialogBuilder
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();


                                        }

                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        } else if (!newpassword.equals(confrmpassword)) {
                            Constant.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getLabelText("ML_LoginSupport_lbl_PwdDoNotMatch", languageCode),
                                    1, Constant.OK, ""
                            );
                        } else {
                            // The request only starts when globalvariables reports a connection;
                            // otherwise its network alert is shown.
                            if (globalvariables.haveNetworkConnection(getActivity())) {

                                ChangePasswordtask changepasswordtask = new ChangePasswordtask();
                                // Must be set before execute, because onPreExecute shows the
                                // progress dialog on this context.
                                changepasswordtask.applicationContext = getActivity();
                                // Parameters are passed as new password then old password;
                                // doInBackground reads them in that order, with params[1] as the
                                // current password.
                                changepasswordtask.execute(newpassword, oldpassword);
                            } else {

                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            et_newpassword.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // touch released over the right-hand drawable toggles the transformation
                        if (event.getRawX() >= (et_newpassword.getRight() - et_newpassword.getCompoundDrawables()[2].getBounds().width())) {

                            if (!isChecked) {
                                isChecked = true;
                                et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            } else {
                                isChecked = false;
                                et_newpassword.setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                            }

                            return true;
                        }
                    }
                    return false;
                }

            });
            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Sends the change request on a background thread; onPreExecute and onPostExecute run on the
     * UI thread, before and after doInBackground.
     */
    private class ChangePasswordtask extends AsyncTask<String, Void, String> {
        /**
         * result starts empty, so if the request throws, doInBackground returns "" and
         * onPostExecute shows the service-unavailable alert.
         */
        String result = "", newpassword = "", currentpassword = "";
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {

                // The wait dialog stays up until onPostExecute cancels it, before it reacts to the
                // reply.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Both passwords are turned into 64-character hex SHA-256 digests, so the service
                // receives digests and not the typed text.
                currentpassword = encryptPassword(params[1]);
                newpassword = encryptPassword(params[0]);

                // The customer id, session code and login token come from the preference store at
                // request time, together with the device's local IP address.
                result = WebServicesPost.ChangePassword(sharedprefStorage.loadPreferences(Constant.CUSTID), newpassword, currentpassword, sharedprefStorage.loadPreferences("sessioncode"), sharedprefStorage.loadPreferences("logintoken"), Constant.getLocalIpAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                progressdialog.cancel();

                // An empty reply, whether from a failed request or an empty server answer, goes
                // straight to the service-unavailable alert.
                if (!response.equalsIgnoreCase("")) {
                    if (IsLocked) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        alertDialogBuilder
                                .setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        alertDialogBuilder.setMessage("Your account has been locked");


                        alertDialogBuilder
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.dismiss();
                                                getActivity().finish();

                                                Intent intent = new Intent(
                                                        getActivity(),
                                                        Login_Screen.class);
                                                intent.putExtra("contactus", "true");
                                                startActivity(intent);

                                            }
                                        });


                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();


                    } else {
                        // The reply must be a JSON array whose first object carries Status and
                        // Message. optString yields "" for a missing key, so a reply without
                        // Status falls into the final service-unavailable branch.
                        JSONArray jarray = new JSONArray(response);
                        JSONObject jObj = jarray.optJSONObject(0);
                        String status = jObj.optString("Status").toString();
                        String message = jObj.optString("Message").toString();
                        if (status.equalsIgnoreCase("1")) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    getActivity());
                            alertDialogBuilder
                                    .setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                            alertDialogBuilder.setMessage(message);
                            // The dialog cannot be dismissed by back or an outside tap, so only OK
                            // closes it, and OK also saves the password and opens the login
                            // screen.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder
                                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    dialog.dismiss();
                                                    // keep the last password after change password screen
                                                    globalvariables.LASTPASSWORD = et_newpassword.getText().toString();
                                                    // make blank password field if he have to again submit for change password
                                                    et_oldpassword.setText("");
                                                    et_newpassword.setText("");
                                                    et_confirmpassword.setText("");
                                                    // Login_Screen is started without finishing the
                                                    // current activity, unlike the locked-account path.
                                                    Intent intent = new Intent(getActivity(), Login_Screen.class);
                                                    startActivity(intent);

                                                }
                                            });
                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();


                        } else if (status.equalsIgnoreCase("0")) {
                            // Records a rejected attempt; the server's Message text is shown
                            // unchanged.
                            count++;

                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    message,
                                    1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), ""
                            );

                        } else {
                            // Any Status other than "1" or "0" is treated as a service outage.
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                        }

                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {

            }
        }
    }

    // SHA-256 hash of the password, hex encoded
    private String encryptPassword(String password) {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-256");
            crypt.update(password.getBytes());
            sha1 = byteToHex(crypt.digest());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * Writes each byte as two lowercase hex digits, so a 32-byte SHA-256 digest becomes 64
     * characters. For a byte argument %x uses the unsigned value, so byte -1 prints "ff" and byte
     * 10 prints "0a".
     */
    private static String byteToHex(final byte[] hash) {
        String str = "";
        try {
            Formatter formatter = new Formatter();
            for (byte b : hash) {
                formatter.format("%02x", b);
            }

            // The text is read before close, because a closed Formatter throws when toString is
            // called.
            str = formatter.toString();
            formatter.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return str;
    }
}
