/*
 * Drives the second registration screen: it pre-fills name, address, phone and e-mail from the
 * fragment arguments and locks most of those fields. It loads security questions and cities in the
 * background, then collects a user id, a password, two security questions with answers and
 * optional alternate contacts. Phone fields reformat themselves as XXX-XXX-XXXX on
 * single-character edits, and the password field drives a colored strength bar as the user types.
 * The sign-up button runs a chain of checks that stops at the first failure; SignUpTask then
 * hashes both password fields, maps the question texts and city name back to ids, and posts the
 * registration. Those id maps and the question list are filled only by SecurityQuestask, so
 * sign-up and the question dialogs depend on that task having finished with a non-empty question
 * list.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.GetCity_dataset;
import com.solsavo.scm_leavenworth.dataset.Securityquestion_dataset;
import com.solsavo.scm_leavenworth.dataset.ZipCode_dataset;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PasswordValidator;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.utilities.UserIdValidator;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick dispatches by view id for the sign-up button, both
 * security-question rows and fields, and the show-password toggle. The info icons, terms and
 * policy links get their own anonymous listeners in onCreateView.
 */
public class Registration_Step2_Fragment extends Fragment implements OnClickListener {

    LinearLayout ll_securityques1, ll_securityques2;
    GlobalAccess globalvariables;

    TextView tv_address1, tv_address2, tv_securityques1, tv_securityques2,
            tv_securityans1, tv_securityans2, tv_showPassword,tv_attachment_info_confirm_password,tv_attachment_info_password,tv_password_info,tv_password_indiactor_value,tv_terms,tv_policy;
    ProgressBar pb_password_indiactor;
    EditText et_firstname, et_middlename, et_lastname, et_Address1, et_Address2,
            et_city, et_mobileno, et_userid, et_password,et_alternatenumber,
            et_confirmpassword, et_securityques1_value, et_securityans1,
            et_securityques2_value, et_securityans2,et_alternate_email;

    /**
     * Values sent to the registration service. SignUpTask fills most of them from the views just
     * before posting, while PostalCode, EmailId, CityId and the two HTML texts come from the
     * fragment arguments. CityId is first used to pick the city name in SecurityQuestask, then
     * SignUpTask replaces it with the id CityMap holds for the city name shown in et_city.
     */
    String SecurityQuestionId1, HintAns, Address1, CityId, Mobileno,
            SecurityQuestionId2, HintAns2, Address2, CityName, PostalCode,
            Userid, Password, ConfirmPassword, FirstName, Middlename, LastName,
            EmailId,RegistrationTermCond,RegistrationprivacyPol;

    public Button btn_cancel, btn_signup;
    /**
     * selectedSecurityQuestion carries the item tapped in an open question dialog to that dialog's
     * OK handler, which writes it into the field and resets it to empty. ssn and Accountid come
     * straight from the arguments and are passed unchanged to the service.
     */
    String selectedSecurityQuestion = "", selectedCity = "",
            selectedZip = "", ssn, Accountid,homephone,languageCode;

    /**
     * The question arrays are rebuilt each time a question dialog opens; the dialog's item
     * listener reads from them by the tapped index, so each must remain the same array given to
     * setSingleChoiceItems while its dialog is open.
     */
    String[] securityquestion1_items, city_items, ziplist_items,
            securityquestion2_items;
    /**
     * securityquestion_datasets is replaced by SecurityQuestask's result and is the source list
     * for every question dialog; until that task succeeds with questions it is empty.
     */
    ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();
    ArrayList<ZipCode_dataset> zip_list_datasets = new ArrayList<ZipCode_dataset>();
    ArrayList<GetCity_dataset> Cityname_datasets = new ArrayList<GetCity_dataset>();

    /**
     * Maps filled in SecurityQuestask.onPostExecute with id as key and display text as value;
     * SignUpTask calls getKey on them to turn the question texts and city name shown in the fields
     * back into the ids it posts.
     */
    BidirectionalMap<String, String> CityMap = new BidirectionalMap<String, String>();
    BidirectionalMap<String, String> QuestionMap = new BidirectionalMap<String, String>();
    BidirectionalMap<String, String> ZipMap = new BidirectionalMap<String, String>();

    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    Animation animtrans = null;
    StringBuilder sb = new StringBuilder();
    int contactkeyDel = 0;
    CheckBox cb_agree_to_conditions;

    // Removes the character at pos; the tail is kept only when length is past pos.
    public static String removeCharAt(String s, int pos, int length) {
        // Worked example from the phone watcher: removeCharAt("5554", 2, 3) keeps "55", skips
        // index 2 and appends the tail "4", giving "554". When length exceeds pos, pos + 1 must
        // not exceed s.length(), or substring throws.
        String rest = length > pos ? s.substring(pos + 1) : "";
        return s.substring(0, pos) + rest;
    }

    /**
     * Treats null and any value containing the lowercase text "null" anywhere as empty, so a
     * literal "null" sent in the arguments becomes "" instead of showing up in the combined name.
     */
    private static String blankIfNull(String s) {
        return (s == null || s.contains("null")) ? "" : s;
    }


    /**
     * passwordmatcher drives both the live strength bar and the sign-up password check, so one
     * change to its rule affects both; userIdValidator is used only in the sign-up checks.
     */
    private PasswordValidator passwordmatcher = new PasswordValidator();
    private UserIdValidator userIdValidator =new UserIdValidator();

      /**
       * Inflates the layout, binds the views, installs the listeners and text watchers, copies
       * argument values into fields, then starts SecurityQuestask when a network is available.
       * Setup is split into two try blocks so a failure getting the shared helpers does not stop
       * view binding. Any exception inside the second block, however, skips every later step in
       * it, including the listeners, watchers and the question load.
       */
      @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_registration_step2,
                container, false);
          try {

              globalvariables = (GlobalAccess) getActivity().getApplicationContext();
              sharedpref = SharedprefStorage.getInstance(getActivity());
              DBNew = DBHelper.getInstance(getActivity());

              // languageCode is passed to every label and message lookup on this screen; if the
              // helpers above fail to load it stays null.
              languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
          } catch (Exception e) {
              e.printStackTrace();
          }

        try {

            et_firstname = (EditText) view.findViewById(R.id.et_firstname);
            et_middlename = (EditText) view.findViewById(R.id.et_middlename);
            et_lastname = (EditText) view.findViewById(R.id.et_lastname);
            et_Address1 = (EditText) view.findViewById(R.id.et_Address1);
            et_Address2 = (EditText) view.findViewById(R.id.et_Address2);
            et_city = (EditText) view.findViewById(R.id.et_city);

            et_mobileno = (EditText) view.findViewById(R.id.et_mobileno);
            et_alternatenumber = (EditText) view.findViewById(R.id.et_alternatenumber);
            et_userid = (EditText) view.findViewById(R.id.et_userid);

            et_password = (EditText) view.findViewById(R.id.et_password);
            et_confirmpassword = (EditText) view.findViewById(R.id.et_confirmpassword);
            et_alternate_email= (EditText) view.findViewById(R.id.et_alternate_email);

            et_securityques1_value = (EditText) view.findViewById(R.id.et_securityques1_value);
            et_securityans1 = (EditText) view.findViewById(R.id.et_securityans1);
            et_securityques2_value = (EditText) view.findViewById(R.id.et_securityques2_value);
            et_securityans2 = (EditText) view.findViewById(R.id.et_securityans2);
            pb_password_indiactor=(ProgressBar)view.findViewById(R.id.pb_password_indiactor);
            tv_password_indiactor_value=(TextView)view.findViewById(R.id.tv_password_indiactor_value);
            // The hint is looked up by key and language code, the same way as every other label in
            // this fragment.
            et_mobileno.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode));

            // The typeface is reset to DEFAULT before the password transformation is applied,
            // because a password input type can switch an EditText to a monospace face; this keeps
            // the masked fields in the same font as the rest of the form.
            et_password.setTypeface(Typeface.DEFAULT);
            et_password.setTransformationMethod(new PasswordTransformationMethod());
            et_confirmpassword.setTypeface(Typeface.DEFAULT);
            et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
            et_securityans1.setTypeface(Typeface.DEFAULT);
            et_securityans1.setTransformationMethod(new PasswordTransformationMethod());
            et_securityans2.setTypeface(Typeface.DEFAULT);
            et_securityans2.setTransformationMethod(new PasswordTransformationMethod());
            ll_securityques1 = (LinearLayout) view.findViewById(R.id.ll_securityques1);
            ll_securityques2 = (LinearLayout) view.findViewById(R.id.ll_securityques2);
            cb_agree_to_conditions=(CheckBox)view.findViewById(R.id.cb_agree_to_conditions);
            tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
            tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
            tv_securityques1 = (TextView) view.findViewById(R.id.tv_securityques1);
            tv_securityques2 = (TextView) view.findViewById(R.id.tv_securityques2);
            tv_securityans1 = (TextView) view.findViewById(R.id.tv_securityans1);
            tv_securityans2 = (TextView) view.findViewById(R.id.tv_securityans2);
            tv_terms = (TextView) view.findViewById(R.id.tv_terms);
            tv_policy = (TextView) view.findViewById(R.id.tv_policy);
            tv_showPassword = (TextView) view.findViewById(R.id.tv_showPassword);
            tv_attachment_info_confirm_password = (TextView) view.findViewById(R.id.tv_attachment_info_confirm_password);
            tv_attachment_info_password = (TextView) view.findViewById(R.id.tv_attachment_info_password);
            tv_password_info = (TextView) view.findViewById(R.id.tv_password_info);
              // Both info icons beside the password fields show the same allowed-characters text,
              // looked up by key and language code.
              tv_attachment_info_confirm_password.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      try
                      {
                          Constant.showAlert(getActivity(), DBNew.getLabelText("ML_AllowedCharacters", languageCode));
                      }
                      catch (Exception e)
                      {
                          e.printStackTrace();
                      }
                  }
              });
              tv_attachment_info_password.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      try
                      {
                          Constant.showAlert(getActivity(), DBNew.getLabelText("ML_AllowedCharacters", languageCode));
                      }
                      catch (Exception e)
                      {
                          e.printStackTrace();
                      }
                  }
              });
              tv_password_info.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      try
                      {
                          // Each "." in the requirement text becomes "<br />", so every sentence
                          // of the rule ends in a line break in the alert; the leading break
                          // pushes the first line down.
                          String PasswordValidation= DBNew.getLabelText(getString(R.string.Common_Pwd_Validation_Requiremnt), languageCode);
                          PasswordValidation = PasswordValidation.replace(".", "<br />");
                          Constant.showAlert(getActivity(),"<br /> "+ PasswordValidation);
                      }
                      catch (Exception e)
                      {
                          e.printStackTrace();
                      }
                  }
              });
            // The strength label starts empty and the bar red; the bar itself is hidden further
            // down only when arguments were supplied, and the password watcher shows it again once
            // text is entered.
            tv_password_indiactor_value.setText("");
            pb_password_indiactor.getProgressDrawable().setColorFilter(Color.RED, Mode.SRC_IN);
            // Every key read below with getString(...).contains must be present and non-null in
            // the arguments; a missing one throws, and the outer catch then skips the remaining
            // setup, including the watchers and the question load.
            Bundle bundlevalue = getArguments();
            if (bundlevalue != null) {

                ssn = bundlevalue.getString("SSN");
                Accountid = bundlevalue.getString("ACCOUNTID");

                PostalCode = bundlevalue.getString("ZIPCODE");
                EmailId = bundlevalue.getString("EMAILADDRESS");
                CityId = bundlevalue.getString("cityId");

                // The combined name goes into et_lastname: first, middle and last names joined by
                // spaces, trimmed, with runs of spaces collapsed. Example: FirstName "Ann",
                // MiddleName null, LastName "Lee" gives "Ann  Lee" before the collapse and "Ann
                // Lee" after.
                if ((bundlevalue.getString("LastName")).contains("null")) {
                    et_lastname.setText("");
                } else {
                    et_lastname.setText((blankIfNull(bundlevalue.getString("FirstName")) + " " + blankIfNull(bundlevalue.getString("MiddleName")) + " " + bundlevalue.getString("LastName")).trim().replaceAll(" +", " "));

                }
                if ((bundlevalue.getString("Address1")).contains("null")) {
                    et_Address1.setText("");
                } else {
                    et_Address1.setText(bundlevalue.getString("Address1"));
                }
                if ((bundlevalue.getString("Address2")).contains("null")) {
                    et_Address2.setText("");
                } else {
                    et_Address2.setText(bundlevalue.getString("Address2"));
                }
                if ((bundlevalue.getString("MobilePhone")).contains("null")) {
                    et_mobileno.setText("");
                } else {
                    // The stored mobile number is passed through the shared phone formatter before
                    // it is shown, so the field starts in the same dashed form the watcher
                    // produces.
                    et_mobileno.setText(globalvariables.utilityFormatPhoneNumber(bundlevalue.getString("MobilePhone")));
                }
                  if ((bundlevalue.getString("AlternateEmail")).contains("null")) {
                      et_alternate_email.setText("");
                  } else {
                      et_alternate_email.setText(bundlevalue.getString("AlternateEmail"));
                  }
                RegistrationTermCond=bundlevalue.getString("RegistrationTermCond");
                RegistrationprivacyPol=bundlevalue.getString("RegistrationprivacyPol");
                // Name, address and city fields are made read-only because they come from the
                // account lookup; et_city gets its text later, when SecurityQuestask finds the
                // city whose id equals CityId.
                et_firstname.setFocusable(false);
                et_firstname.setEnabled(false);

                et_middlename.setFocusable(false);
                et_middlename.setEnabled(false);
                et_lastname.setFocusable(false);
                et_lastname.setEnabled(false);
                et_Address1.setEnabled(false);
                et_Address1.setFocusable(false);
                et_Address2.setFocusable(false);
                et_Address2.setEnabled(false);
                et_city.setEnabled(false);
                et_city.setFocusable(false);
                pb_password_indiactor.setVisibility(View.GONE);

                  // The alternate e-mail is locked only when the arguments supplied one; otherwise
                  // the user may type one, and sign-up then checks it with validateEmail.
                  if(!et_alternate_email.getText().toString().equalsIgnoreCase(""))
                  {
                      et_alternate_email.setFocusable(false);
                      et_alternate_email.setEnabled(false);
                  }
              }

            // The terms and policy labels are drawn as colored, underlined link text; a tap opens
            // showInfoPopup in the matching mode, which shows the HTML text received in the
            // arguments.
            tv_terms.setText(Html.fromHtml("<font color='#008DC4'><u>" + DBNew.getLabelText(getString(R.string.ConnectMe_Term_Condition), languageCode).toString()  + "</u></font>"));
            tv_terms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfoPopup("terms");
                }
            });
            tv_policy.setText(Html.fromHtml("<font color='#008DC4'><u>" + DBNew.getLabelText(getString(R.string.Common_PrivacyPolicy), languageCode).toString() + "</u></font>"));
            tv_policy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfoPopup("policy");
                }
            });

            // Re-evaluates the whole password on every change. Invalid text shows the invalid
            // label with an orange bar at 30, or clears and hides the bar when the field is empty.
            // Valid text picks color and level by length: under 8 is orange at 30, 8 to 10 yellow
            // at 60, 11 to 13 green at 90, 14 to 16 cyan at 100. Example: a valid 12-character
            // password shows the strong label with a green bar at 90.
            et_password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence selected, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence selected, int i, int i1, int i2) {
                    try
                    {


                        if (!passwordmatcher.validate(selected.toString())) {
                            if (selected.length() <= 0) {
                                tv_password_indiactor_value.setText("");
                                pb_password_indiactor.getProgressDrawable().setColorFilter(Color.RED, Mode.SRC_IN);
                                pb_password_indiactor.setProgress(0);

                                pb_password_indiactor.setVisibility(View.GONE);
                            } else {
                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.Invalid_Password), languageCode));
                                pb_password_indiactor.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), Mode.SRC_IN);

                                pb_password_indiactor.setProgress(30);
                                pb_password_indiactor.setVisibility(View.VISIBLE);

                            }
                        } else {
                            pb_password_indiactor.setVisibility(View.VISIBLE);
                            if (selected.length() < 8) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), Mode.SRC_IN);
                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.Invalid_Password), languageCode));
                                pb_password_indiactor.setProgress(30);
                            } else if ((selected.length() >= 8) && (selected.length() <= 10)) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(Color.YELLOW, Mode.SRC_IN);
                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.ChangePassword_Reasonable), languageCode));
                                pb_password_indiactor.setProgress(60);

                            } else if ((selected.length() >= 11) && (selected.length() <= 13)) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(Color.GREEN, Mode.SRC_IN);
                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.ChangePassword_Strong), languageCode));
                                pb_password_indiactor.setProgress(90);

                            } else if ((selected.length() >= 14) && (selected.length() <= 16)) {
                                pb_password_indiactor.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cyan), Mode.SRC_IN);
                                tv_password_indiactor_value.setText(DBNew.getLabelText(getString(R.string.ChangePassword_VeryStrong), languageCode));
                                pb_password_indiactor.setProgress(100);

                            }
                        }
                    }
                    catch (Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Formats the mobile number as XXX-XXX-XXXX while typing and deleting
            et_mobileno.addTextChangedListener(new TextWatcher() {

                // Handles only a single inserted character (before 0, count 1) and a single
                // deleted character (before 1, count 0); pastes and multi-character replacements
                // are left as the user entered them.
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (before == 0 && count == 1) {

                        // Insertion path: all dashes are stripped, then the digits are split into
                        // groups of 3, 3 and the rest and rejoined with dashes. Example: the field
                        // holds "555-123" and the user types "4" at the end, so s is "555-1234",
                        // digits "5551234", groups "555", "123", "4", result "555-123-4". The
                        // third group takes everything after the sixth digit, so the watcher
                        // itself sets no upper length.
                        String text = s.toString();

                        String numaricstr1 = "";
                        String numaricstr2 = "";
                        String numaricstr3 = "";

                        if (text != null && !(text.length() <= 0)) {
                            text = text.replace("-", "");

                            if (text.length() >= 3) {

                                numaricstr1 = text.substring(0, 3);

                            } else if (text.length() < 3) {
                                numaricstr1 = text.substring(0, text.length());

                            }
                            if (text.length() >= 6) {
                                numaricstr2 = text.substring(3, 6);
                                numaricstr3 = text.substring(6, text.length());
                            } else if ((text.length() > 3)
                                    && (text.length() < 6)) {

                                numaricstr2 = text.substring(3, text.length());

                            }
                            StringBuffer sb = new StringBuffer();
                            if (numaricstr1 != null && numaricstr1.length() > 0) {
                                sb.append(numaricstr1);
                            }
                            if (numaricstr2 != null && numaricstr2.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr2);
                            }
                            if (numaricstr3 != null && numaricstr3.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr3);
                            }

                            // The watcher is detached while it writes the formatted text, because
                            // setText would otherwise call onTextChanged again on its own edit and
                            // reformat recursively.
                            et_mobileno.removeTextChangedListener(this);
                            et_mobileno.setText(sb.toString());

                            // Inserting at index 3 or 7 means a dash now sits before the new
                            // digit, so the cursor moves by 2 to land after that digit; elsewhere
                            // it moves by 1. Example: typing "4" into "555" gives start 3 and text
                            // "555-4", so the cursor goes from 3 to 5. The position is clamped to
                            // the text length.
                            if ((start == 3) || (start == 7)) {
                                start = start + 2;
                            } else {
                                start = start + 1;
                            }
                            if (start <= et_mobileno.getText().toString().length()) {
                                et_mobileno.setSelection(start);
                            } else {
                                et_mobileno.setSelection(et_mobileno.getText().toString().length());
                            }
                            et_mobileno.addTextChangedListener(this);
                        } else {
                            et_mobileno.removeTextChangedListener(this);
                            et_mobileno.setText("");
                            et_mobileno.addTextChangedListener(this);
                        }
                    }
                    if (before == 1 && count == 0) {

                        // Deletion path. When the removed character was a dash at index 3 or 7,
                        // the digit before it is removed as well, so the dash does not simply
                        // reappear on reformatting. Example: deleting the dash from "555-4" leaves
                        // s "5554" with start 3; removeCharAt("5554", 2, 3) gives "554", which
                        // stays one group, "554", and the cursor goes to 2.
                        String text = s.toString();

                        String numaricstr1 = "";
                        String numaricstr2 = "";
                        String numaricstr3 = "";

                        if (text != null && !(text.length() <= 0)) {
                            text = text.replace("-", "");
                            if (start == 3) {
                                text = removeCharAt(text, start - 1, s.toString().length() - 1);
                            } else if (start == 7) {
                                // Dash at index 7: the digit before it sits at index 5 in the
                                // dash-free text. Example: deleting that dash from "555-123-4"
                                // leaves s "555-1234", removeCharAt("5551234", 5, 6) gives
                                // "555124", which reformats to "555-124" with the cursor at 6.
                                text = removeCharAt(text, start - 2, s.toString().length() - 2);
                            }
                            if (text.length() >= 3) {

                                numaricstr1 = text.substring(0, 3);

                            } else if (text.length() < 3) {
                                numaricstr1 = text.substring(0, text.length());

                            }
                            if (text.length() >= 6) {
                                numaricstr2 = text.substring(3, 6);
                                numaricstr3 = text.substring(6, text.length());
                            } else if ((text.length() > 3)
                                    && (text.length() < 6)) {

                                numaricstr2 = text.substring(3, text.length());

                            }
                            StringBuffer sb = new StringBuffer();
                            if (numaricstr1 != null && numaricstr1.length() > 0) {
                                sb.append(numaricstr1);
                            }
                            if (numaricstr2 != null && numaricstr2.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr2);
                            }

                            if (numaricstr3 != null && numaricstr3.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr3);
                            }

                            et_mobileno.removeTextChangedListener(this);
                            et_mobileno.setText(sb.toString());

                            // After a dash deletion the cursor steps back one so it sits where the
                            // removed digit was; for other deletions the framework's start index
                            // is kept, clamped to the new length.
                            if ((start == 3) || (start == 7)) {
                                start = start - 1;
                            }
                            if (start <= et_mobileno.getText().toString().length()) {
                                et_mobileno.setSelection(start);
                            } else {
                                et_mobileno.setSelection(et_mobileno.getText().toString().length());
                            }
                            et_mobileno.addTextChangedListener(this);
                        } else {
                            et_mobileno.removeTextChangedListener(this);
                            et_mobileno.setText("");
                            et_mobileno.addTextChangedListener(this);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Formats the alternate number as XXX-XXX-XXXX while typing and deleting
            et_alternatenumber.addTextChangedListener(new TextWatcher() {

                // Same rules as the mobile-number watcher, applied to et_alternatenumber:
                // single-character edits only, groups of 3, 3 and the rest, the listener detached
                // during setText, and the same cursor steps at indexes 3 and 7. Sign-up later
                // requires this field, when filled, to be exactly 12 characters with 10 digits.
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (before == 0 && count == 1) {

                        String text = s.toString();

                        String numaricstr1 = "";
                        String numaricstr2 = "";
                        String numaricstr3 = "";

                        if (text != null && !(text.length() <= 0)) {
                            text = text.replace("-", "");

                            if (text.length() >= 3) {

                                numaricstr1 = text.substring(0, 3);

                            } else if (text.length() < 3) {
                                numaricstr1 = text.substring(0, text.length());

                            }
                            if (text.length() >= 6) {
                                numaricstr2 = text.substring(3, 6);
                                numaricstr3 = text.substring(6, text.length());
                            } else if ((text.length() > 3)
                                    && (text.length() < 6)) {

                                numaricstr2 = text.substring(3, text.length());

                            }
                            StringBuffer sb = new StringBuffer();
                            if (numaricstr1 != null && numaricstr1.length() > 0) {
                                sb.append(numaricstr1);
                            }
                            if (numaricstr2 != null && numaricstr2.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr2);
                            }
                            if (numaricstr3 != null && numaricstr3.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr3);
                            }

                            et_alternatenumber.removeTextChangedListener(this);
                            et_alternatenumber.setText(sb.toString());

                            if ((start == 3) || (start == 7)) {
                                start = start + 2;
                            } else {
                                start = start + 1;
                            }
                            if (start <= et_alternatenumber.getText().toString().length()) {
                                et_alternatenumber.setSelection(start);
                            } else {
                                et_alternatenumber.setSelection(et_alternatenumber.getText().toString().length());
                            }
                            et_alternatenumber.addTextChangedListener(this);
                        } else {
                            et_alternatenumber.removeTextChangedListener(this);
                            et_alternatenumber.setText("");
                            et_alternatenumber.addTextChangedListener(this);
                        }
                    }
                    if (before == 1 && count == 0) {

                        String text = s.toString();

                        String numaricstr1 = "";
                        String numaricstr2 = "";
                        String numaricstr3 = "";

                        if (text != null && !(text.length() <= 0)) {
                            text = text.replace("-", "");
                            if (start == 3) {
                                text = removeCharAt(text, start - 1, s.toString().length() - 1);
                            } else if (start == 7) {
                                text = removeCharAt(text, start - 2, s.toString().length() - 2);
                            }
                            if (text.length() >= 3) {

                                numaricstr1 = text.substring(0, 3);

                            } else if (text.length() < 3) {
                                numaricstr1 = text.substring(0, text.length());

                            }
                            if (text.length() >= 6) {
                                numaricstr2 = text.substring(3, 6);
                                numaricstr3 = text.substring(6, text.length());
                            } else if ((text.length() > 3)
                                    && (text.length() < 6)) {

                                numaricstr2 = text.substring(3, text.length());

                            }
                            StringBuffer sb = new StringBuffer();
                            if (numaricstr1 != null && numaricstr1.length() > 0) {
                                sb.append(numaricstr1);
                            }
                            if (numaricstr2 != null && numaricstr2.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr2);
                            }

                            if (numaricstr3 != null && numaricstr3.length() > 0) {
                                sb.append("-");
                                sb.append(numaricstr3);
                            }

                            et_alternatenumber.removeTextChangedListener(this);
                            et_alternatenumber.setText(sb.toString());

                            if ((start == 3) || (start == 7)) {
                                start = start - 1;
                            }
                            if (start <= et_alternatenumber.getText().toString().length()) {
                                et_alternatenumber.setSelection(start);
                            } else {
                                et_alternatenumber.setSelection(et_alternatenumber.getText().toString().length());
                            }
                            et_alternatenumber.addTextChangedListener(this);
                        } else {
                            et_alternatenumber.removeTextChangedListener(this);
                            et_alternatenumber.setText("");
                            et_alternatenumber.addTextChangedListener(this);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btn_signup = (Button) view.findViewById(R.id.btn_signup);
            // Assigned again here so the network check and the findAlltexts call below have the
            // shared object even if the first setup block failed before reaching its own
            // assignment.
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();

            et_city.setOnClickListener(this);
            ll_securityques1.setOnClickListener(this);
            ll_securityques2.setOnClickListener(this);
            et_securityques2_value.setOnClickListener(this);
            et_securityques1_value.setOnClickListener(this);

            btn_signup.setOnClickListener(this);
            tv_showPassword.setOnClickListener(this);

            // The question and city lists are requested only when a network is available; without
            // them the question dialogs have nothing to list and SignUpTask cannot map the
            // question texts or the city to ids.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new SecurityQuestask().execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            ViewGroup root = (ViewGroup) view;
            // The whole inflated view tree is handed to the shared helper once every view on this
            // screen is bound.
            globalvariables.findAlltexts(root);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    ProgressDialog progressDialog = null;

    /**
     * Opens a full-screen dialog whose WebView shows the terms or privacy HTML received in the
     * arguments. mode "terms" or "policy" (compared without case) picks both the title and the
     * text; any other value opens the dialog with no page loaded. A loading dialog is shown first
     * and stored in the progressDialog field so WebViewClient can dismiss it when the page
     * finishes.
     */
    private void showInfoPopup(String mode) {
        try {
            animtrans = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_bottom_to_top);


            final Dialog popopInfoDialog = new Dialog(getActivity());
            popopInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            popopInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popopInfoDialog.setContentView(R.layout.dialog_info_popup);

            // The window attributes are copied, widened to match the parent in both directions and
            // written back, so the popup covers the screen instead of using the default dialog
            // size.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(popopInfoDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = -10;
            lp.verticalMargin = -10;
            popopInfoDialog.getWindow().setAttributes(lp);

            Button iv_cross = (Button) popopInfoDialog.findViewById(R.id.iv_cross);

            WebView wb_details = (WebView) popopInfoDialog
                    .findViewById(R.id.wb_details);
            TextView tv_modulename = (TextView) popopInfoDialog.findViewById(R.id.tv_modulename);
            LinearLayout ll_info_popup = (LinearLayout) popopInfoDialog.findViewById(R.id.ll_info_popup);
            // The content layout slides in with the bottom-to-top animation held in animtrans,
            // loaded fresh on each opening.
            ll_info_popup.startAnimation(animtrans);

            WebSettings settings = wb_details.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setAllowFileAccess(true);
            settings.setDefaultTextEncodingName("utf-8");
            // The custom WebViewClient below is what dismisses the loading dialog; without it the
            // dialog would stay up until the user acts.
            wb_details.setWebViewClient(new WebViewClient());
            try {
                // progressDialog is a shared field: each popup replaces it, and
                // WebViewClient.onPageFinished dismisses whichever instance it holds at that
                // moment.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(DBNew.getLabelText(getString(R.string.Common_Loading), languageCode));
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (mode.equalsIgnoreCase("terms")) {
              tv_modulename.setText(DBNew.getLabelText(getString(R.string.Common_TermsCond), languageCode));
                // loadData renders the HTML string directly with a UTF-8 charset, so the text must
                // already be complete markup; no network request is made for the page itself.
                wb_details.loadData((RegistrationTermCond),
                        "text/html; charset=utf-8", "UTF-8");
            } else if (mode.equalsIgnoreCase("policy")) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Common_PrivacyPolicy), languageCode));
                wb_details.loadData((RegistrationprivacyPol),
                        "text/html; charset=utf-8", "UTF-8");
            }

            iv_cross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popopInfoDialog.dismiss();
                }
            });


            popopInfoDialog.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page callbacks for the terms and policy popup: it passes start events to the platform,
     * closes the loading dialog when a page finishes, and keeps the WebView from following links.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap FavIcon) {
            super.onPageStarted(view, url, FavIcon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // Checking isShowing first means a second finish callback for the same page does
            // nothing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the host has handled the navigation; since nothing
            // else is done here, tapped links in the terms or policy text do not load.
            return true;

        }

    }


    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Shows a non-cancelable message box whose only button closes it. The "" + message
     * concatenation turns a null message into the text "null" instead of throwing.
     */
    public void alertmessage(String message) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        alertbox.setMessage("" + message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = alertbox.create();
        alert.show();
    }

    /**
     * Dispatch for every view registered with this fragment as its listener; any id without a case
     * falls to default and nothing happens.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_signup:

                try {

                    // Counts the eight required fields that are blank after trimming. If two or
                    // more are blank the user gets one general message; with exactly one blank the
                    // specific checks below name that field. Example: empty user id and empty
                    // password give a count of 2 and the general message.
                    int blankcount=0;

                    if (et_mobileno.getText().toString().trim().equalsIgnoreCase("")) {
                        blankcount=blankcount+1;
                    }
                    if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
                        blankcount=blankcount+1;
                    }
                    if (et_password.getText().toString().trim().equalsIgnoreCase("")) {
                        blankcount=blankcount+1;
                    }

                    if (et_confirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
                        blankcount=blankcount+1;
                    }
                    if (et_securityques1_value.getText().toString().trim().equalsIgnoreCase("")) {
                        blankcount=blankcount+1;
                    }

                    if (et_securityans1.getText().toString().trim().equalsIgnoreCase("")) {

                        blankcount=blankcount+1;
                    }
                    if (et_securityques2_value.getText().toString().trim().equalsIgnoreCase("")) {

                        blankcount=blankcount+1;
                    }

                    if (et_securityans2.getText().toString().trim().equalsIgnoreCase("")) {
                        blankcount=blankcount+1;
                    }
                    if (blankcount>1) {
                        Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
                        return;
                    }
                    // The specific checks run in screen order and stop at the first failure,
                    // focusing the offending field where one can take focus; the question fields
                    // get no focus request because they are filled only through the dialog.
                    if (et_mobileno.getText().toString().trim().equalsIgnoreCase("")) {
                        et_mobileno.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        return;
                    }
                    if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
                        et_userid.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankUserId), languageCode));
                        return;
                    }
                    if (et_password.getText().toString().trim().equalsIgnoreCase("")) {
                        et_password.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankPassword), languageCode));
                        return;
                    }

                    if (et_confirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
                        et_confirmpassword.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankConfirmPassword), languageCode));
                        return;
                    }
                    if (et_securityques1_value.getText().toString().trim().equalsIgnoreCase("")) {
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                        return;
                    }

                    if (et_securityans1.getText().toString().trim().equalsIgnoreCase("")) {
                        et_securityans1.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                        return;
                    }
                    if (et_securityques2_value.getText().toString().trim().equalsIgnoreCase("")) {
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                        return;
                    }
                    if (et_securityans2.getText().toString().trim().equalsIgnoreCase("")) {
                        et_securityans2.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                        return;
                    }
                    // 12 characters is the length of a full XXX-XXX-XXXX number as built by the
                    // mobile watcher, so any shorter formatted number is rejected with the same
                    // message as a blank one.
                    if (!et_mobileno.getText().toString().equalsIgnoreCase("") && et_mobileno.getText().toString().trim().length() < 12) {
                        et_mobileno.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                        return;
                    }

                    // The alternate e-mail is optional; it is checked only when the field holds
                    // text.
                    if(!et_alternate_email.getText().toString().equalsIgnoreCase(""))
                    {
                        if(!validateEmail(et_alternate_email.getText().toString())){
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Alternate_EmailID_Invalid),languageCode));
                            et_alternate_email.requestFocus();
                            return;
                        }
                    }

                    // The optional alternate number must be exactly 12 characters and exactly 10
                    // digits once dashes are removed, i.e. the full XXX-XXX-XXXX form. Example:
                    // "555-123-4567" passes; "555-123-456" is 11 characters and fails.
                    if(!et_alternatenumber.getText().toString().equalsIgnoreCase(""))
                    {
                        if(et_alternatenumber.getText().toString().length()!=12 || et_alternatenumber.getText().toString().replaceAll("-","").length()!=10){
                            et_alternatenumber.requestFocus();
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Alternate_Number_Invalid),languageCode));
                            return;
                        }

                    }




                    // The trimmed user id must be 4 to 30 characters long and contain no character
                    // the validator flags. Example: "abc" fails on length; a 4-character id passes
                    // the length part.
                    if (et_userid.getText().toString().trim().length() < 4 || et_userid.getText().toString().trim().length() > 30||userIdValidator.isUnknownSpecialCharExists(et_userid.getText().toString().trim())) {

                        et_userid.requestFocus();
                        Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Err_ValidUsrID",languageCode));
                        return;
                    }
                    if (!passwordmatcher.validate(et_password.getText().toString())) {

                        et_password.requestFocus();
                        Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Reg_ValidPassword), languageCode));
                        return;
                    }
                    // The comparison uses the untrimmed text and is case-sensitive, so a trailing
                    // space or a case difference in the confirm field counts as a mismatch.
                    if (!et_password.getText().toString().equals(et_confirmpassword.getText().toString())) {

                        et_confirmpassword.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_PasswordMismatch), languageCode));
                        return;
                    }
                    if(!cb_agree_to_conditions.isChecked())
                    {
                        cb_agree_to_conditions.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_AcceptTermCond), languageCode));
                        return;
                    }



                    if (globalvariables.haveNetworkConnection(getActivity())) {

                        // Every check above has passed at this point; the task reads the field
                        // values itself when it runs.
                        SignUpTask task = new SignUpTask();
                        task.applicationContext = getActivity();
                        task.execute();

                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.et_securityques1_value:
                try {
                    SecurityQuesdialog(et_securityques1_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.et_securityques2_value:
                try {
                    SecurityQuesdialog(et_securityques2_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_securityques1:
                try {
                    SecurityQuesdialog(et_securityques1_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_securityques2:
                try {
                    SecurityQuesdialog(et_securityques2_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_showPassword:
                try {
                    // Switches only et_password between masked and plain text; et_confirmpassword
                    // and the answer fields stay masked.
                    if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }

    }

    // Shows the question list for one field, leaving out the question already chosen in the other field
    public void SecurityQuesdialog(final View v) {
        // Builds the question list for field v from securityquestion_datasets. When the other
        // question field already holds a question, that one is left out, so both fields can never
        // hold the same question. Of the four branches below, the first covers both fields empty;
        // the others cover each field filled alone and both filled. In each, the entry equal to
        // v's current text (compared without case) is preselected, and a tap only stores the text
        // in selectedSecurityQuestion until OK is pressed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode));
            // -1 tells setSingleChoiceItems that no item starts checked; it stays -1 when v is
            // empty or its text is not in the list.
            int selectedSQuePos = -1;

            // Both fields empty: whichever field was tapped gets the full list, since there is
            // nothing to exclude.
            if (et_securityques1_value.getText().toString().equalsIgnoreCase("") && et_securityques2_value.getText().toString().equalsIgnoreCase("")) {
                if (v == et_securityques1_value) {
                    securityquestion1_items = new String[securityquestion_datasets.size()];
                    for (int i = 0; i < securityquestion_datasets.size(); i++) {
                        securityquestion1_items[i] = securityquestion_datasets.get(i).getQuestion().toString();
                    }
                    for (int i = 0; i < securityquestion1_items.length; i++) {
                        if (securityquestion1_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion1_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion1_items[item].toString();
                                }
                            });

                } else if (v == et_securityques2_value) {
                    securityquestion2_items = new String[securityquestion_datasets.size()];
                    for (int i = 0; i < securityquestion_datasets.size(); i++) {
                        securityquestion2_items[i] = securityquestion_datasets.get(i).getQuestion().toString();
                    }
                    for (int i = 0; i < securityquestion2_items.length; i++) {
                        if (securityquestion2_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion2_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion2_items[item].toString();
                                }
                            });

                }
            } else if (!et_securityques1_value.getText().toString().equalsIgnoreCase("") && et_securityques2_value.getText().toString().equalsIgnoreCase("")) {

                // Only the first field is filled: reopening it shows the full list with its own
                // question preselected, while opening the second field shows the list without the
                // first field's question.
                if (v == et_securityques1_value) {
                    securityquestion1_items = new String[securityquestion_datasets.size()];
                    for (int i = 0; i < securityquestion_datasets.size(); i++) {
                        securityquestion1_items[i] = securityquestion_datasets.get(i).getQuestion().toString();
                    }
                    for (int i = 0; i < securityquestion1_items.length; i++) {
                        if (securityquestion1_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion1_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion1_items[item].toString();
                                }
                            });

                } else if (v == et_securityques2_value) {
                    // The array is sized one short of the full list and filled while skipping the
                    // first field's question, so that text must equal exactly one question.
                    // Example: with 5 questions and the first field holding question 3, the second
                    // field's dialog lists the other 4.
                    securityquestion2_items = new String[securityquestion_datasets.size() - 1];
                    for (int i = 0, j = 0; i != securityquestion_datasets.size(); i++) {
                        if (!(securityquestion_datasets.get(i).getQuestion().equalsIgnoreCase(et_securityques1_value.getText().toString()))) {
                            securityquestion2_items[j] = securityquestion_datasets.get(i).getQuestion();
                            j++;
                        }
                    }

                    for (int i = 0; i < securityquestion2_items.length; i++) {
                        if (securityquestion2_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion2_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion2_items[item].toString();
                                }
                            });

                }
            } else if (et_securityques1_value.getText().toString().equalsIgnoreCase("") && !et_securityques2_value.getText().toString().equalsIgnoreCase("")) {

                // Only the second field is filled: the mirror of the branch above, where the
                // second field sees the full list and the first field's list leaves out the second
                // field's question.
                if (v == et_securityques2_value) {
                    securityquestion2_items = new String[securityquestion_datasets.size()];
                    for (int i = 0; i < securityquestion_datasets.size(); i++) {
                        securityquestion2_items[i] = securityquestion_datasets.get(i).getQuestion().toString();
                    }
                    for (int i = 0; i < securityquestion2_items.length; i++) {
                        if (securityquestion2_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion2_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion2_items[item].toString();
                                }
                            });

                } else if (v == et_securityques1_value) {
                    securityquestion1_items = new String[securityquestion_datasets.size() - 1];
                    for (int i = 0, j = 0; i != securityquestion_datasets.size(); i++) {
                        if (!(securityquestion_datasets.get(i).getQuestion().equalsIgnoreCase(et_securityques2_value.getText().toString()))) {
                            securityquestion1_items[j] = securityquestion_datasets.get(i).getQuestion();
                            j++;
                        }
                    }
                    for (int i = 0; i < securityquestion1_items.length; i++) {
                        if (securityquestion1_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion1_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion1_items[item].toString();
                                }
                            });

                }
            } else if (!et_securityques1_value.getText().toString().equalsIgnoreCase("") && !et_securityques2_value.getText().toString().equalsIgnoreCase("")) {

                // Both filled: each field's list leaves out the other field's question but keeps
                // its own, so the current choice is still preselected.
                if (v == et_securityques1_value) {
                    securityquestion1_items = new String[securityquestion_datasets.size() - 1];
                    for (int i = 0, j = 0; i != securityquestion_datasets.size(); i++) {
                        if (!(securityquestion_datasets.get(i).getQuestion().equalsIgnoreCase(et_securityques2_value.getText().toString()))) {
                            securityquestion1_items[j] = securityquestion_datasets.get(i).getQuestion();
                            j++;
                        }
                    }
                    for (int i = 0; i < securityquestion1_items.length; i++) {
                        if (securityquestion1_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion1_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion1_items[item].toString();
                                }
                            });

                } else if (v == et_securityques2_value) {
                    securityquestion2_items = new String[securityquestion_datasets.size() - 1];
                    for (int i = 0, j = 0; i != securityquestion_datasets.size(); i++) {
                        if (!(securityquestion_datasets.get(i).getQuestion().equalsIgnoreCase(et_securityques1_value.getText().toString()))) {
                            securityquestion2_items[j] = securityquestion_datasets.get(i).getQuestion();
                            j++;
                        }
                    }
                    for (int i = 0; i < securityquestion2_items.length; i++) {
                        if (securityquestion2_items[i].equalsIgnoreCase(((EditText) v).getText().toString()))
                            selectedSQuePos = i;
                    }
                    builder.setSingleChoiceItems(securityquestion2_items,
                            selectedSQuePos,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int item) {
                                    selectedSecurityQuestion = securityquestion2_items[item].toString();
                                }
                            });

                }
            }

            // OK writes a tapped question into the field tied to v and clears that field's answer,
            // because an answer belongs to its question. If no item was tapped since the last
            // write, only the answer is cleared. selectedSecurityQuestion is reset after a write
            // so the next dialog starts without a pending choice.
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (v == et_securityques1_value) {
                                if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {
                                    et_securityques1_value.setText(selectedSecurityQuestion);
                                    et_securityans1.setText("");

                                    selectedSecurityQuestion = "";
                                } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
                                    et_securityans1.setText("");
                                } else {
                                    et_securityques1_value.setText("");
                                    et_securityans1.setText("");
                                    selectedSecurityQuestion = "";
                                }
                            } else {
                                if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {
                                    et_securityques2_value.setText(selectedSecurityQuestion);
                                    et_securityans2.setText("");
                                    selectedSecurityQuestion = "";
                                } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
                                    et_securityans2.setText("");
                                } else {
                                    et_securityques2_value.setText("");
                                    et_securityans2.setText("");
                                    selectedSecurityQuestion = "";
                                }
                            }
                            // The keyboard is hidden after the choice so it does not cover the
                            // form behind the closing dialog.
                            keyboardhide();
                        }
                    });
            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the soft keyboard using the token of the activity's decor view, which works whichever
     * view currently holds focus.
     */
    public void keyboardhide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow()
                .getDecorView().getWindowToken(), 0);

    }

    /**
     * Fetches the security questions for the stored language and the city list off the main
     * thread, then fills securityquestion_datasets, QuestionMap, CityMap and the city field on the
     * main thread. A please-wait dialog covers the screen from onPreExecute until onPostExecute.
     */
    private class SecurityQuestask extends
            AsyncTask<Void, Void, String> {
        ArrayList<Securityquestion_dataset> securityarray = new ArrayList<Securityquestion_dataset>();
        ArrayList<GetCity_dataset> cityarray = new ArrayList<GetCity_dataset>();
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog.show(
                        getActivity(), null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Both requests share one try block: if the question request throws, the city
                // request is skipped and both lists stay the empty lists created with the task.
                securityarray = WebServicesPost.GetSecurityQuestion(sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
                cityarray = WebServicesPost.GetCityName();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                progressdialog.cancel();

                // The city list is processed only when questions arrived, so an empty question
                // result also leaves CityMap empty and et_city unset; in that case the first
                // question field is disabled and a service-unavailable alert is shown.
                if (securityarray.size() > 0)
                {
                    securityquestion_datasets = securityarray;
                    securityquestion1_items = new String[securityarray.size()];
                    for (int i = 0; i < securityarray.size(); i++) {
                        QuestionMap.put(securityarray.get(i).getQuestionId(), securityarray.get(i).getQuestion());

                    }
                    Cityname_datasets = cityarray;
                    city_items = new String[cityarray.size()];
                    for (int i = 0; i < cityarray.size(); i++) {
                        CityMap.put(cityarray.get(i).getCityId(), cityarray.get(i).getCityName());
                        // CityId comes from the "cityId" argument and must be non-null here, or
                        // this call throws and the catch skips the rest of the city list. The
                        // matching city name is shown and the field locked.
                        if(CityId.equalsIgnoreCase(cityarray.get(i).getCityId()))
                        {
                            et_city.setText(cityarray.get(i).getCityName());
                            et_city.setEnabled(false);
                        }
                        System.out.println("City IDS:"+cityarray.get(i).getCityId());
                    }

                } else {
                    et_securityques1_value.setEnabled(false);
                    Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Collects the form values, posts the registration and reports the server's answer. On success
     * the OK button finishes the activity; on a rejection the form stays open for correction; on
     * an empty or unexpected reply a service-unavailable alert is shown.
     */
    private class SignUpTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog.show(getActivity(), null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String resultvalue = "";
            try {

                // The last-name field holds the full name
                FirstName = et_lastname.getText().toString();
                // LastName is read from et_firstname and Middlename from et_middlename;
                // onCreateView sets no text on either, so only FirstName carries the combined name
                // built from the arguments.
                Middlename = et_middlename.getText().toString();
                LastName = et_firstname.getText().toString();
                Userid = et_userid.getText().toString();
                // Both fields are hashed separately with encryptPassword, so the service receives
                // two 64-character hex digests; their plain texts were already checked equal in
                // onClick.
                Password = encryptPassword(et_password.getText().toString());
                ConfirmPassword = encryptPassword(et_confirmpassword.getText().toString());
                // Question texts are turned back into ids through QuestionMap.getKey, so each
                // field's text must exactly match a question loaded by SecurityQuestask.
                SecurityQuestionId1 = QuestionMap.getKey(et_securityques1_value.getText().toString());
                HintAns = et_securityans1.getText().toString();
                Address1 = et_Address1.getText().toString();
                // The city id is looked up again from the name shown in et_city, replacing the
                // value first read from the arguments.
                CityId = CityMap.getKey(et_city.getText().toString());
                // The mobile number is sent as digits only, while homephone keeps the dashes the
                // alternate-number watcher inserted.
                Mobileno = et_mobileno.getText().toString().replace("-", "").trim();
                SecurityQuestionId2 = QuestionMap.getKey(et_securityques2_value.getText().toString());
                HintAns2 = et_securityans2.getText().toString();
                Address2 = et_Address2.getText().toString();
                CityName = et_city.getText().toString();
                homephone=et_alternatenumber.getText().toString();

                // The session code and language code are read from shared preferences at posting
                // time, not when the screen was created.
                resultvalue = WebServicesPost.SetCustomerRegistration(FirstName,
                        Middlename, LastName, EmailId,
                        Userid, Password, ConfirmPassword,
                        SecurityQuestionId1, HintAns, Address1,
                        CityId, CityName, PostalCode, Mobileno,
                        SecurityQuestionId2, HintAns2, Address2,
                        "1", "1", "1", ssn, Accountid,homephone, sharedpref.loadPreferences("sessioncode"),et_alternate_email.getText().toString(),sharedpref.loadPreferences(Constant.LANGUAGE_CODE));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays "" when the request throws, which onPostExecute reports as service
            // unavailable.
            return resultvalue;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();

                // The reply is read as a JSON array whose first object carries STATUS and Message;
                // a reply that is not a JSON array throws, and the catch leaves the user with no
                // message.
                if (!result.equalsIgnoreCase("")) {

                    JSONArray jsonarray = new JSONArray(result);
                    JSONObject jsonobject = jsonarray.optJSONObject(0);
                    String scriptStatus = jsonobject.optString("STATUS");

                    // STATUS "1" shows the server message and finishes the activity when OK is
                    // pressed; STATUS "0" shows the message and keeps the form; any other status
                    // shows the service-unavailable alert.
                    if (scriptStatus.equalsIgnoreCase("1")) {

                        final String validationMessage = jsonobject.optString("Message");
                        AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());
                        mDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        mDialog.setMessage(validationMessage);
                        mDialog.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        try {
                                            dialog.dismiss();
                                            getActivity().finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        mDialog.show();

                    } else if (scriptStatus.equalsIgnoreCase("0")) {

                        final String validationMessage = jsonobject.optString("Message");
                        AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());
                        mDialog.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        mDialog.setMessage(validationMessage);
                        mDialog.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        mDialog.show();

                    } else {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hashes the text with SHA-256 over its bytes in the platform default charset and returns the
     * digest as 64 lowercase hex characters; any failure returns "" instead of throwing.
     */
    private String encryptPassword(String pwd) {
        try {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("SHA-256");
                digest.update(pwd.getBytes());
                byte messageDigest[] = digest.digest();
                return byteToHex(messageDigest);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes each byte as two lowercase hex digits; for a negative byte the Formatter adds 256
     * first, so the output stays two digits. Example: bytes 0x0A and (byte) 0xFF give "0aff".
     */
    private static String byteToHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        String tmp = formatter.toString();
        formatter.close();
        return tmp;
    }
}
