/*
 * Collects an email and a free-text comment about a login problem, checks both, and sends them
 * with support type "3" through WebServicesPost.LoginSupport on an AsyncTask. onCreateView binds
 * the fields, loads DBNew, languageCode and the shared helpers, and attaches a TextWatcher that
 * keeps a characters-left label based on 500 up to date. A submit runs in this order: blank
 * checks, email format check, network check, then OtherLoginTask. That task cancels its progress
 * dialog in onPostExecute before showing the JSON reply, and a success reply closes the host
 * activity once OK is pressed.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class LoginHelp_Other_LoginProblem_Fragment extends Fragment implements
		View.OnClickListener {

	DBHelper DBNew=null;
	public Button btn_submit, btn_cancel;
	EditText et_userid, et_comment;
	TextView tv_charcount;
	TextView tv_modulename;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;


	/**
	 * Filled in by the background task just before the request is sent.
	 */
	String UserName = "";
	String Comment = "";
	String LoginSupportType = "";

	Button iv_microphone;
	private final int REQ_CODE_SPEECH_INPUT = 100;

	public LoginHelp_Other_LoginProblem_Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_other_loginproblem,
					container, false);

			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			
			et_userid = (EditText) view.findViewById(R.id.et_userid);
			et_comment = (EditText) view.findViewById(R.id.et_comment);
			btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_submit = (Button) view.findViewById(R.id.btn_submit);
			tv_charcount = (TextView) view.findViewById(R.id.tv_charcount);

			// This label sits in the host activity's layout, not in this fragment's view, so it is
			// looked up through getActivity(). A TextView needs setSelected(true) before marquee
			// scrolling will run.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_modulename.setSelected(true);


			btn_cancel.setOnClickListener(this);
			btn_submit.setOnClickListener(this);

			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());

			et_comment.addTextChangedListener(mTextEditorWatcher);
			// The initial text matches an empty comment (500 left); the watcher replaces it as the
			// user types.
			tv_charcount.setText(String.valueOf("500"+ " "+ DBNew.getLabelText("ML_Msg_CharactersLeft",languageCode)));

			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Shows a non-cancelable alert with a localized title and OK button, where OK only dismisses
	 * it; the same pattern as in the forgot-password form.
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
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_cancel:
			getActivity().finish();

			break;
		case R.id.btn_submit: {
			try {

				// Counts blank fields, up to two. The combined all-blank message shows only when
				// both are blank; otherwise the fields are checked one at a time below, and the
				// first problem found is the one reported.
				int emptycount=0;
				if(et_userid.getText().toString().trim().equalsIgnoreCase("")){
					emptycount+=1;
				}
				if(et_comment.getText().toString().trim().equalsIgnoreCase("")){
					emptycount+=1;
				}
				if(emptycount>1){
					// all fields are blank
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));

				}else if (et_userid.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_userid.requestFocus();
					// Error texts on this form come from getErrorMessageText rather than
					// getLabelText.
					Constant.showAlert(
							getActivity(),
							DBNew.getErrorMessageText(
									getString(R.string.LH_EmailValid),languageCode));

				} else if (!validateEmail(et_userid.getText().toString())) {
					// validateEmail gets the untrimmed text, so surrounding spaces fail the format
					// check.
					et_userid.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getErrorMessageText(
									getString(R.string.LH_EmailValid),languageCode));

				} else if (et_comment.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_comment.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getErrorMessageText(
									getString(R.string.LH_CommentBlank),languageCode));

				} else {
					// Nothing is sent without a network connection; Networkalertmessage is shown
					// instead.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						OtherLoginTask task = new OtherLoginTask();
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
					.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
			matcher = pattern.matcher(email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matcher.matches();
	}

	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Sends one other-problem request; each submit creates a new instance, because an AsyncTask
	 * executes only once.
	 */
	private class OtherLoginTask extends AsyncTask<Void, Void, String> {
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
			String strResult = null;
			try {
				// Type "3" goes with the comment text; the forgot-password form sends "1" and an
				// empty comment.
				LoginSupportType = "3";


				UserName = et_userid.getText().toString();
				Comment = et_comment.getText().toString();
				strResult = WebServicesPost.LoginSupport(UserName,
						LoginSupportType, Comment,sharedpref.loadPreferences("sessioncode"),languageCode);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String webServiceResponse) {
			super.onPostExecute(webServiceResponse);
			// keyboardhide runs before the try block. Everything after it, including JSON parsing,
			// sits inside a catch that drops exceptions without logging them.
			keyboardhide();
			try {
				progressdialog.cancel();
				// The reply is parsed as a JSON array whose first object holds Status and Message;
				// a null or empty reply shows the service-unavailable label instead.
				if (webServiceResponse != null && !webServiceResponse.equalsIgnoreCase("")) {
					JSONArray jsonarray = new JSONArray(webServiceResponse);
					JSONObject jsonobj = jsonarray.optJSONObject(0);
					String ResultFlag = jsonobj.optString("Status");
					String resultMessage = jsonobj.optString("Message");
					// Only Status "1" counts as success, and that dialog's OK finishes the
					// activity; any other Status shows the server's Message and leaves the form
					// open.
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
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

				}
			} catch (Exception exception) {
			}
		}
	}



	// Comment count check
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		// beforeTextChanged shows the count from the text before the edit, and onTextChanged from
		// the text after it, so the label ends up showing 500 minus the new length. For example,
		// 12 typed characters show "488" followed by the localized suffix. The number goes
		// negative once the field holds more than 500 characters.
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			tv_charcount.setText(String.valueOf(500 - s.length())+ " "+ DBNew.getLabelText("ML_Msg_CharactersLeft",languageCode));
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			tv_charcount.setText(String.valueOf(500 - s.length())+ " "+ DBNew.getLabelText("ML_Msg_CharactersLeft",languageCode));
		}

		public void afterTextChanged(Editable s) {
		}
	};

}
