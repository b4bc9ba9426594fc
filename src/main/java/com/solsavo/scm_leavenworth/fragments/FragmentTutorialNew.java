/*
 * One page of a help tutorial: the step key passed to newInstance ("STEP1", "STEP2" or "STEP3")
 * chooses the centre image and whether the single-text or multiple-text block is shown. The key is
 * written to instance state and read back in onCreate, so a page the system recreates still knows
 * its step. The skip button opens a confirm dialog; either answer stores the tutorial flag and
 * closes the host activity. Dialog texts come from the label database for the stored language
 * code.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class FragmentTutorialNew extends Fragment {
	/**
	 * Bundle key under which the step key is saved and restored.
	 */
	private static final String KEY_CONTENT = "FragmentTutorialNew:PAGER_CONTENT";

	private TextView tv_welcome_text;
	private TextView tv_service_name;
	private TextView tv_service_date;
	private TextView tv_power_name, tv_power_bill;
	private TextView tv_water_bill, tv_water_name;
	private TextView tv_gas_bill, tv_gas_name;
	private TextView tv_user_name;
	private Button btn_skip;

	private ImageView iv_centre;

	/**
	 * The default is empty, so no step branch matches and both text blocks keep their layout
	 * visibility.
	 */
	private String submodulename = "";
	private GlobalAccess globalvariables;
	private SharedprefStorage sharedpref;

	private DBHelper DBNew = null;
	private String languageCode;

	private RelativeLayout rl_multiple_text,rl_single_text;
	private LinearLayout ll_multiple_text_horizontal;
	

	/**
	 * The key is stored in a field rather than in arguments, so it survives recreation only
	 * through onSaveInstanceState.
	 */
	public static FragmentTutorialNew newInstance(String pTitle) {

		FragmentTutorialNew testFragment = new FragmentTutorialNew();
		testFragment.submodulename = pTitle;

		return testFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs while the fragment is attached, so getActivity() is available here.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		this.sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());

		languageCode = SharedprefStorage
				.loadPreferences(Constant.LANGUAGE_CODE);

		// A saved key overrides the field, which is back to "" after recreation.
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			submodulename = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, submodulename);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_tutorial_new, container, false);

		btn_skip = (Button) rootView.findViewById(R.id.btn_skip);

		iv_centre = (ImageView) rootView.findViewById(R.id.iv_centre);
		ll_multiple_text_horizontal = (LinearLayout) rootView.findViewById(R.id.ll_multiple_text_horizontal);
		rl_single_text = (RelativeLayout) rootView.findViewById(R.id.rl_single_text);
		rl_multiple_text = (RelativeLayout) rootView.findViewById(R.id.rl_multiple_text);
		
		tv_welcome_text = (TextView) rootView.findViewById(R.id.tv_welcome_text);
		tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
		tv_service_name = (TextView) rootView.findViewById(R.id.tv_service_name);
		tv_service_date = (TextView) rootView.findViewById(R.id.tv_service_date);
		tv_power_name = (TextView) rootView.findViewById(R.id.tv_power_name);
		tv_power_bill = (TextView) rootView.findViewById(R.id.tv_power_bill);
		tv_water_name = (TextView) rootView.findViewById(R.id.tv_water_name);
		tv_water_bill = (TextView) rootView.findViewById(R.id.tv_water_bill);
		tv_gas_name = (TextView) rootView.findViewById(R.id.tv_gas_name);
		tv_gas_bill = (TextView) rootView.findViewById(R.id.tv_gas_bill);

		// Matching ignores case, so "step1" also works; an unknown key sets no image and changes
		// no visibility.
		if (submodulename.equalsIgnoreCase("STEP1")) {
			loadImage(getActivity(), iv_centre, R.drawable.help_billing_icon);
			rl_single_text.setVisibility(View.VISIBLE);
			rl_multiple_text.setVisibility(View.GONE);
		} else if (submodulename.equalsIgnoreCase("STEP2")) {
			loadImage(getActivity(), iv_centre, R.drawable.help_usage_icon);
			rl_single_text.setVisibility(View.GONE);
			rl_multiple_text.setVisibility(View.VISIBLE);
		} else if (submodulename.equalsIgnoreCase("STEP3")) {
			loadImage(getActivity(), iv_centre, R.drawable.help_outage_icon);
			rl_single_text.setVisibility(View.VISIBLE);
			rl_multiple_text.setVisibility(View.GONE);
		}


		btn_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSkip();
			}

		});

		return rootView;
	}

	// This dialogbox is calling when user skip tutorial
	private void dialogSkip() {

		// The dialog cannot be cancelled, so the user must pick one of the two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),
				languageCode));

		builder.setMessage(
				DBNew.getLabelText("ML_Other_TXT_LoginNextHelp", languageCode))
				.setCancelable(false)
				.setPositiveButton(
						DBNew.getLabelText("ML_EFFICIENCY_Yes", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {

								// Yes stores false under the tutorial flag and No stores true;
								// both then dismiss the dialog and finish the host activity.
								sharedpref
										.savePreferences(
												globalvariables.ISTUTORIALSHOW,
												false);
								dialog.dismiss();
								getActivity().finish();

							}
						})
				.setNegativeButton(
						DBNew.getLabelText("ML_CustomerRegistration_rdb_Poolno",
								languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {

								sharedpref
										.savePreferences(
												globalvariables.ISTUTORIALSHOW,
												true);
								dialog.dismiss();
								getActivity().finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}


	// Load image in imageview
	private void loadImage(Context context, ImageView imageView, int imagename) {
		// Picasso loads the drawable resource asynchronously, showing no_image while it loads and
		// when loading fails.
		Picasso.with(context).load(imagename)
				.placeholder(R.drawable.no_image).error(R.drawable.no_image)
				.into(imageView);

	}

}
