/*
 * Shows the My Account menu, hiding or showing its entries by database feature flags and the
 * stored customer type, and passes most taps to the host activity through
 * MyAccount_fragment_listener. The payment entry is gated: it opens a full-screen password dialog,
 * hashes the typed password to SHA-256 lowercase hex, and posts it with the login id, local IP,
 * "0" and session code through the validatePassword AsyncTask. A status of "1" closes the dialog
 * and hands the default pay ids and the bank and card flags to the listener. A status of "0" signs
 * the user out when no attempts are left, and otherwise shows the server message. DBNew,
 * languageCode, sharedpref and globalvariables are set in onCreateView and later read by the
 * dialog and the task, so the view must be created before the payment flow runs.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;

public class My_Account_Fragment extends Fragment
{
	/**
	 * A new dialog is built on each payment tap; the task's onPostExecute dismisses it after a
	 * successful check.
	 */
	Dialog passwordDialog;
	RelativeLayout cv_preference, cv_aboutmyhome, cv_payment_mode,
			cv_aboutmybusiness;
	EditText et_password;
	DBHelper DBNew = null;
	Button bt_cancel, bt_submit;
	SharedprefStorage sharedpref;
	TextView tv_modulename, tv_enter_password, tv_dialog_title;
	public LinearLayout profile, marketing_pref;
	TextAwesome iv_cross;
	GlobalAccess globalvariables;
	String languageCode;
	/**
	 * Shared across task runs, so onPreExecute can reuse it instead of stacking a second spinner.
	 */
	private ProgressDialog progressdialog;
	/**
	 * Stays null when the host activity does not implement the interface, because onAttach
	 * swallows the failed cast.
	 */
	MyAccount_fragment_listener mCallback;
	/**
	 * Both flags start true and nothing in this class reassigns them, so the payment callback
	 * always receives true for bank and card.
	 */
	Boolean card = true;
	Boolean bank = true;

	public interface MyAccount_fragment_listener
	{
		public void onMyaccount_profile_selected();

		public void onMyaccount_marketingpref_selected();

		public void onMyaccount_about_my_home_selected();

		public void onMyaccount_payment_selected(String yPayId,
				String yPaymentId, Boolean y_bank, Boolean y_card,
				String y_spinnertext);

		public void onMyAccount_about_my_business_selected();

	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Any activity that hosts this fragment has to implement MyAccount_fragment_listener
			// for the click handlers to reach it.
			mCallback = (MyAccount_fragment_listener) activity;
		}
		catch (ClassCastException e)
		{
			// The Activity doesn't implement the interface
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		/** Inflating the layout for this fragment **/
		View v = inflater.inflate(R.layout.fragment_myaccount, container,
				false);
		try
		{
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			/**
			 * Mapping Layout Objects with IDs
			 */
			profile = (LinearLayout) v.findViewById(R.id.ll_profile);
			marketing_pref = (LinearLayout) v
					.findViewById(R.id.ll_marketing_preferences);
			// Looked up in the activity's view rather than the inflated layout, so the title shown
			// is the host's module name.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);

			cv_preference = (RelativeLayout) v.findViewById(R.id.cv_preference);
			cv_aboutmyhome = (RelativeLayout) v
					.findViewById(R.id.cv_aboutmyhome);
			cv_payment_mode = (RelativeLayout) v
					.findViewById(R.id.cv_payment_mode);
			cv_aboutmybusiness = (RelativeLayout) v
					.findViewById(R.id.cv_aboutmybusiness);
			
			// Labels are fetched from the database by resource string key plus languageCode, so
			// the same key yields translated text.
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.DashBoard_MyAccount), languageCode));

			if (DBNew.getFeatureShowStatus("MyAccount.MarketingPreference"))
			{
				cv_preference.setVisibility(View.VISIBLE);
			}
			else
			{
				cv_preference.setVisibility(View.GONE);
			}
			if (DBNew.getFeatureShowStatus("MyAccount.AboutMyHome"))
			{
				cv_aboutmyhome.setVisibility(View.VISIBLE);
			}
			else
			{
				cv_aboutmyhome.setVisibility(View.GONE);
			}
			if (DBNew.getFeatureShowStatus("MyAccount.PaymentInfo"))
			{
				cv_payment_mode.setVisibility(View.VISIBLE);
			}
			else
			{
				cv_payment_mode.setVisibility(View.GONE);
			}
			
			// Runs after the feature-flag checks and so overrides the About My Home flag: a
			// customer type of "1" or "8" shows About My Home and hides About My Business even if
			// the flag hid it, while any other type shows About My Business and hides About My
			// Home.
			if ((sharedpref.loadPreferences("CustomerType")).equalsIgnoreCase("1"))
			{
				cv_aboutmyhome.setVisibility(View.VISIBLE);
				cv_aboutmybusiness.setVisibility(View.GONE);
			}
			else if((sharedpref.loadPreferences("CustomerType")).equalsIgnoreCase("8"))
			{
				cv_aboutmyhome.setVisibility(View.VISIBLE);
				cv_aboutmybusiness.setVisibility(View.GONE);
			}
			else
			{
				cv_aboutmybusiness.setVisibility(View.VISIBLE);
				cv_aboutmyhome.setVisibility(View.GONE);
			}
			/**
			 * Onlick launch Profile info
			 */
			profile.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCallback.onMyaccount_profile_selected();
				}
			});

			/**
			 * Onlick launch Payment
			 */
			cv_payment_mode.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Payment info is not opened directly; the user must first re-enter the
					// password and pass server validation.
					showPasswordDialog();
				}
			});

			/**
			 * Onlick launch Marketing Preferences
			 */

			marketing_pref.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCallback.onMyaccount_marketingpref_selected();
				}
			});

			/**
			 * Onlick launch About my Home
			 */
			cv_aboutmyhome.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCallback.onMyaccount_about_my_home_selected();
				}
			});

			cv_aboutmybusiness.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCallback.onMyAccount_about_my_business_selected();
				}
			});

			globalvariables.findAlltexts((ViewGroup) v);
		}
		catch (Exception e)
		{
			// An exception anywhere above still returns the view, with only the steps before the
			// failure applied.
			e.printStackTrace();
		}
		return v;
	}

	private void showPasswordDialog()
	{

		try
		{
			passwordDialog = new Dialog(getActivity(),
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setContentView(R.layout.dialog_enter_password);
			// Not cancelable, so the back key does not close it; only the cross icon, the Cancel
			// button or a successful validation dismiss it.
			passwordDialog.setCancelable(false);

			et_password = (EditText) passwordDialog
					.findViewById(R.id.et_password);
			bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextAwesome) passwordDialog.findViewById(R.id.iv_cross);
			tv_enter_password = (TextView) passwordDialog
					.findViewById(R.id.tv_enter_password);
			tv_dialog_title = (TextView) passwordDialog
					.findViewById(R.id.tv_dialog_title);
			et_password.setTypeface(Typeface.DEFAULT);
			et_password
					.setTransformationMethod(new PasswordTransformationMethod());

			et_password.setHint(DBNew.getLabelText(
					getString(R.string.Common_Mandatory), languageCode));
			bt_cancel.setText(DBNew.getLabelText(
					getString(R.string.Common_Cancel), languageCode));
			bt_submit.setText(DBNew.getLabelText(
					getString(R.string.Common_Submit), languageCode));

			tv_dialog_title.setText(DBNew.getLabelText(
					getString(R.string.Billing_Popup_Security), languageCode));
			tv_enter_password
					.setText(DBNew.getLabelText(
							getString(R.string.Billing_Popup_EnterPassword),
							languageCode));

			iv_cross.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						// Hides the keyboard for both the activity window and the dialog window
						// before dismissing, so no keyboard is left open after the dialog closes.
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						passwordDialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});
			bt_cancel.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						Constant.keyboardhide(getActivity());
						Constant.keyboardhideonDialog(getActivity(), passwordDialog);
						passwordDialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			bt_submit.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						// Only a fully empty field is rejected; whitespace still counts as input
						// and gets hashed and sent.
						if (!et_password.getText().toString()
								.equalsIgnoreCase(""))
						{
							if (globalvariables
									.haveNetworkConnection(getActivity()))
							{
								// A fresh task is created per submit because an AsyncTask instance
								// can be executed only once.
								validatePassword validatePasswordet = new validatePassword();
								validatePasswordet.applicationContext = getActivity();
								// Argument order must match param[0] to param[4] in
								// doInBackground: login id, hashed password, local IP address, the
								// literal "0", then session code.
								validatePasswordet
										.execute(
												sharedpref
														.loadPreferences("loginid"),
												encryptPassword(et_password
														.getText().toString()),
												Constant.getLocalIpAddress(), "0",
												sharedpref
														.loadPreferences("sessioncode"));
							}
							else
							{
								globalvariables
										.Networkalertmessage(getActivity());
							}
						}
						else
						{
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Login_BlankPassword),
											languageCode));
						}

					}
					catch (Exception e)
					{

						e.printStackTrace();
					}
				}
			});
			passwordDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Posts the password check off the UI thread, showing a spinner until the reply arrives and
	 * then acting on its STATUS field.
	 */
	private class validatePassword extends AsyncTask<String, Void, String>
	{

		/**
		 * Set by the caller before execute; onPreExecute uses it as the spinner's context.
		 */
		protected Context applicationContext;
		String result;

		@Override
		protected void onPreExecute()
		{
			try
			{
				// A new progress dialog is shown when none exists or the existing one is not
				// showing; an already visible one is left as is.
				if (progressdialog != null)
				{
					if (!progressdialog.isShowing())
					{
						progressdialog = ProgressDialog
								.show(applicationContext,
										null,
										DBNew.getLabelText(
												getString(R.string.Common_Please_Wait),
												languageCode));
					}
				}
				else
				{
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... param)
		{
			try
			{
				// On an exception result stays null, which onPostExecute treats as no reply.
				result = WebServicesPost.validatepassword(param[0], param[1],
						param[2], param[3], param[4]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				// The spinner is dismissed before parsing, so it closes even when the reply is
				// malformed and parsing throws.
				progressdialog.dismiss();
				// With a null reply nothing is shown and the password dialog stays open for
				// another try.
				if (result != null)
				{
					JSONArray jsonArray = new JSONArray(result);
					// Only the first object of the reply array is read.
					String status = jsonArray.optJSONObject(0).optString(
							"STATUS");
					String message = jsonArray.optJSONObject(0).optString(
							"Message");
					String attemptleft = jsonArray.optJSONObject(0).optString(
							"AttemptLeft");
					// Statuses other than "1" and "0" fall through with no action and no message.
					if (status.equalsIgnoreCase("1"))
					{
						passwordDialog.dismiss();
						mCallback.onMyaccount_payment_selected(
								globalvariables.DEFAULT_PAY_ID,
								globalvariables.DEFAULT_PAYMENT_ID, bank, card,
								"");
					}
					else if (status.equalsIgnoreCase("0"))
					{
						// An AttemptLeft of "0" signs the user out through the host, which is cast
						// to BaseActivity.
						if (attemptleft.equalsIgnoreCase("0"))
						{
							((BaseActivity) getActivity()).signOut();
						}
						else
						{
							// show the message and let the customer
							// reenter the password
							Constant.showAlert(getActivity(), message);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Hashes the UTF-16 string's bytes in the platform default charset; if hashing fails the
	 * method returns the empty string, which is then sent as the password.
	 */
	private String encryptPassword(String _passwordToHash)
	{
		String generatedPassword = "";
		try
		{
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(_passwordToHash.getBytes());
			byte[] bytes = md.digest();
			// A SHA-256 digest is 32 bytes, so a successful result is always 64 hex characters.
			generatedPassword = byteToHex(bytes);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (Exception _e)
		{
			_e.printStackTrace();
		}
		return generatedPassword;
	}

	/**
	 * Each byte becomes two lowercase hex digits; Formatter treats negative bytes as unsigned, so
	 * byte -1 gives "ff" and byte 10 gives "0a".
	 */
	private static String byteToHex(byte[] _byte)
	{
		Formatter format = new Formatter();
		for (byte b : _byte)
		{
			format.format("%02x", b);
		}
		String result = format.toString();
		// The Formatter is closed once its text has been taken.
		format.close();
		return result;
	}
}
