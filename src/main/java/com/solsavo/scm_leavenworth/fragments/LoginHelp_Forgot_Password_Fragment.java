/*
 * Shows a form that asks for a registered email and checks it. If the device has a network
 * connection, it sends the email through WebServicesPost.LoginSupport with support type "1" on an
 * AsyncTask and shows the server's reply. onCreateView must run first: it binds the views and
 * loads globalvariables, sharedpref, DBNew and languageCode, which onClick, alertmessage and the
 * task all read. The task's onPreExecute shows a progress dialog, and onPostExecute cancels it
 * before parsing the reply. A success reply closes the host activity once the user presses OK.
 * Visible texts come from DBNew.getLabelText, keyed by string resources and the stored language
 * code.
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

public class LoginHelp_Forgot_Password_Fragment extends Fragment implements View.OnClickListener {

	EditText et_userid;

	public Button btn_submit, btn_cancel;
	/**
	 * Written by the background task just before the request; they hold nothing meaningful until a
	 * submit runs.
	 */
	String UserName = "";
	String LoginSupportType = "";
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	DBHelper DBNew = null;
	String languageCode;



	public LoginHelp_Forgot_Password_Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// If inflation throws, view stays null and that null is returned, because the catch only
		// logs.
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_forgot_password,
					container, false);

			et_userid = (EditText) view.findViewById(R.id.et_userid);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_submit = (Button) view.findViewById(R.id.btn_submit);

			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);

			// The cast depends on the application object being a GlobalAccess; a failure here
			// jumps to the catch and leaves every later field unset.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			
			// Runs after the views and helpers are set up, so findAlltexts receives the complete
			// inflated tree.
			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Builds a non-cancelable dialog with a localized title and OK button, and OK only dismisses
	 * it; appending "" turns a null message into the text "null".
	 */
	public void alertmessage(String strMessage) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
			builder.setMessage(strMessage + "")
					.setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_cancel:
			// Cancel finishes the whole host activity, not just this fragment.
			getActivity().finish();

			break;
		case R.id.btn_submit: {
			try {
				// Blank and malformed input show the same localized message. The blank check
				// trims, so "   " counts as blank, but validateEmail gets the untrimmed text, so
				// an address with a trailing space fails the format check.
				if (et_userid.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_userid.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.LH_RegisteredEmailValid),languageCode));
				} else if (!validateEmail(et_userid.getText().toString())) {
					et_userid.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.LH_RegisteredEmailValid),languageCode));
				} else {
					// The request starts only when the network check passes; otherwise
					// Networkalertmessage is shown and nothing is sent.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						ForgotPasswordTask task = new ForgotPasswordTask();
						// The task shows its progress dialog on this context.
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}
	}

	public boolean validateEmail(String email) {
		Pattern pattern = null;
		Matcher matcher = null;
		try {
			pattern = Pattern
					.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
			matcher = pattern.matcher(email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matcher.matches();
	}

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever view in the window
	 * holds focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Sends one forgot-password request; onClick creates a new instance for each submit, because
	 * an AsyncTask can execute only once.
	 */
	private class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {

				progressdialog = ProgressDialog.show(applicationContext,
						null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// A thrown exception leaves this null, which onPostExecute handles as the
			// service-unavailable case.
			String strResult = null;
			try {
				// Type "1" with an empty comment; the other-problem form sends "3" and its comment
				// text.
				LoginSupportType = "1";
				UserName = et_userid.getText().toString();
				strResult=WebServicesPost.LoginSupport(UserName, LoginSupportType,"",sharedpref.loadPreferences("sessioncode"),languageCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String webServiceResponse) {
			super.onPostExecute(webServiceResponse);
			try {
				// The keyboard is hidden and the progress dialog cancelled before any result
				// dialog appears, so neither covers it.
				keyboardhide();
				progressdialog.cancel();
				// The reply is parsed as a JSON array whose first object holds Status and Message.
				// optString returns "" for a missing key, so a reply without Status goes to the
				// failure branch.
				if (webServiceResponse != null && !webServiceResponse.equalsIgnoreCase("")) {
					JSONArray jsonarray = new JSONArray(webServiceResponse);
					JSONObject jsonobj = jsonarray.optJSONObject(0);
					String ResultFlag = jsonobj.optString("Status");
					String resultMessage = jsonobj.optString("Message");
					// Only Status "1" counts as success, and that dialog's OK button also finishes
					// the activity, which ends the help flow.
					if (ResultFlag.equalsIgnoreCase("1")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						builder.setMessage(resultMessage);
						builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										getActivity().finish();
									}
								});
						builder.show();

					} else {
						Constant.showAlert(getActivity(), resultMessage);
					}
				} else {
					// Reached when the reply is null or empty.
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
