/*
 * A screen for recovering a user ID. It takes an email address and checks that it is not blank and
 * matches an email pattern. If a network connection is available, it starts a background task that
 * sends a login-support request and parses the JSON reply. It then shows the server's message, and
 * on success the dialog's OK button closes the host activity. Every visible label comes from
 * DBNew.getLabelText using the languageCode loaded in onCreateView, so that method must run before
 * any click or task.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHelp_forgot_userid_Fragment extends Fragment implements View.OnClickListener{
	public Button btn_cancel,btn_submit;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	EditText et_userid;
	/**
	 * The background task sets these just before each request, so they hold the values of the last
	 * submission.
	 */
	String UserName = "", LoginSupportType = "";
	DBHelper DBNew = null;
	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		try {
			v = inflater.inflate(R.layout.fragment_forgot_userid, container, false);
			// Assumes the application object is a GlobalAccess. The network check and the network
			// alert used on submit come from it.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// Read once per view creation. A language change made later shows up only after the
			// view is recreated.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			et_userid = (EditText) v.findViewById(R.id.et_userid);
			btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
			btn_submit = (Button) v.findViewById(R.id.btn_submit);

			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);


			globalvariables.findAlltexts((ViewGroup)v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Builds a non-cancelable dialog with a localized title and an OK button that only dismisses
	 * it. The "" + msg form turns a null message into the text "null".
	 */
	public void alertmessage(String msg) {
		try {
			android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(getActivity());
			build.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
			build.setMessage("" + msg)
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
								                    int which) {
									dialog.dismiss();
								}
							});
			build.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				try {
					// A blank field (including whitespace only) and a pattern mismatch show the
					// same localized prompt and return focus to the field. The blank check trims,
					// but validateEmail gets the untrimmed text, so leading or trailing spaces
					// fail the pattern.
					if(et_userid.getText().toString().trim().equalsIgnoreCase(""))
					{
						et_userid.requestFocus();
						Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.LH_RegisteredEmailValid), languageCode));
					}
					else
					{
						if (!validateEmail(et_userid.getText().toString())) {

							et_userid.requestFocus();
							Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.LH_RegisteredEmailValid), languageCode));

						}
						else{
							if (globalvariables.haveNetworkConnection(getActivity())) {
								ForgotUserIDTask ForgotUserIDTask = new ForgotUserIDTask();
								// Must be set before execute(), because onPreExecute uses this
								// context to show the progress dialog.
								ForgotUserIDTask.applicationContext = getActivity();
								ForgotUserIDTask.execute();
							}
							else
								globalvariables.Networkalertmessage(getActivity());
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.btn_cancel:
				// Cancel finishes the whole host activity, not just this fragment.
				getActivity().finish();
				break;
		}
	}


	public boolean validateEmail(final String hex) {
		Pattern pattern = null;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Matcher matcher = null;
		try {
			pattern = Pattern.compile(EMAIL_PATTERN);
			matcher = pattern.matcher(hex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matcher.matches();

	}

	/**
	 * Runs in three steps: show a progress dialog, post the request off the UI thread, then on the
	 * UI thread dismiss the dialog and report the result.
	 */
	private class ForgotUserIDTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(final Void... arg0) {
			String xmlResponse = null;
			try {

				LoginSupportType = "2";
				UserName = et_userid.getText().toString();

				// Sends the fixed support type "2", an empty third argument, and the session code
				// saved in preferences.
				xmlResponse = WebServicesPost.LoginSupport(UserName, LoginSupportType, "" ,sharedpref.loadPreferences("sessioncode"), languageCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stays null if the request throws. onPostExecute treats that like an empty reply and
			// shows the service-unavailable message.
			return xmlResponse;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				// The keyboard and progress dialog are cleared first, so any result dialog appears
				// on a clean screen.
				keyboardhide();
				progressdialog.cancel();
				String status = "",msg="";
				if(result != null && !result.equalsIgnoreCase("")){

					// The reply is expected to be a JSON array whose first object carries "Status"
					// and "Message". optString gives "" for a missing key, so a reply without
					// Status falls into the failure branch.
					JSONArray array = new JSONArray(result);


					JSONObject data = array.optJSONObject(0);
					status = data.optString("Status");
					msg = data.optString("Message");
					// Only status "1" (compared case-insensitively) counts as success, and the OK
					// button there also finishes the activity. Any other status shows the server
					// message and leaves the user on the form.
					if (status.equalsIgnoreCase("1")) {
						AlertDialog.Builder alertDialogBuilders =new AlertDialog.Builder(getActivity());
						alertDialogBuilders.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						alertDialogBuilders.setMessage(msg);
						alertDialogBuilders.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										dialog.dismiss();
										getActivity().finish();
									}
								});
						alertDialogBuilders.show();
					} else {
						Constant.showAlert(getActivity(), msg);
					}
				}
				else
				{
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}



			} catch (Exception e) {
			}
		}

	}

	public void keyboardhide() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
		inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}


}
