/*
 * Shows cards that lead to water, power and gas consumption comparisons and passes each choice to
 * the host activity through Compare_Fragment_Listener. onAttach binds the host as the listener.
 * onCreateView binds the cards, then SetHideShow makes visible only the cards the meter type and
 * feature flags allow, counting them. When exactly one card is available, its callback runs at
 * once during view creation, so the user skips this screen. Each card click hides the soft
 * keyboard before calling the listener.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.List;

public class Compare_Fragment extends Fragment {
	Compare_Fragment_Listener mCallback;
	DBHelper DBNew = null;
	RelativeLayout cv_solar, cv_water, cv_power, cv_gas;
	TextView tv_editmode, tv_modulename, tv_power_details, tv_water_details,
			tv_gas_details;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	String languageCode;
	boolean hideshowsolarusage = false, hideshowelectricusage = false,
			hideshowwaterusage = false, hideshowgasusage = false;
	int modulecount = 0;

	/**
	 * Implemented by the host activity; each method opens the comparison for one utility.
	 */
	public interface Compare_Fragment_Listener {

		public void onCompare_Power();

		public void onCompare_Water();

		public void onCompare_Gas();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here with a new ClassCastException
			// that names the activity.
			mCallback = (Compare_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewgroup = inflater.inflate(R.layout.fragment_usage_screen,
				container, false);
		try {
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			cv_water = (RelativeLayout) viewgroup.findViewById(R.id.cv_water);
			cv_power = (RelativeLayout) viewgroup.findViewById(R.id.cv_power);
			cv_gas = (RelativeLayout) viewgroup.findViewById(R.id.cv_gas);
			cv_solar = (RelativeLayout) viewgroup.findViewById(R.id.cv_solar);
			tv_power_details = (TextView) viewgroup
					.findViewById(R.id.tv_power_details);
			tv_water_details = (TextView) viewgroup
					.findViewById(R.id.tv_water_details);
			tv_gas_details = (TextView) viewgroup
					.findViewById(R.id.tv_gas_details);

			// The solar card is always hidden; no code path in this class shows it.
			cv_solar.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		SetHideShow();

		try {
			// Example: if the meter list holds only "E" and gas is off, modulecount is 1 and
			// onCompare_Power runs now; with "W" and "E" the count is 2 and the user must pick.
			if (modulecount == 1) {
				if (hideshowelectricusage) {
					mCallback.onCompare_Power();
				}
				if (hideshowwaterusage) {
					mCallback.onCompare_Water();
				}
				if (hideshowgasusage) {
					mCallback.onCompare_Gas();
				}
			}

			cv_water.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					keyboardhide();
					mCallback.onCompare_Water();
				}
			});
			cv_power.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					keyboardhide();
					mCallback.onCompare_Power();

				}
			});

			cv_gas.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					keyboardhide();
					mCallback.onCompare_Gas();

				}
			});
			globalvariables.findAlltexts((ViewGroup) viewgroup);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return viewgroup;
	}

	/**
	 * Water and power visibility come from the list that computeMeterType returns for the stored
	 * meter type and the Power and Water feature flags. Gas depends only on its own feature flag.
	 * The count is reset first so repeated calls do not add up.
	 */
	private void SetHideShow() {

		modulecount = 0;

		try {

			String metertype = sharedpref
					.loadPreferences(Constant.meterType);
			List<String> list = globalvariables.computeMeterType(metertype,
					DBNew.getFeatureShowStatus("Power"),
					DBNew.getFeatureShowStatus("Water"));

			// Each available module sets its flag, adds one to the count and gets its localized
			// label text.
			if (list.contains("W")) {
				cv_water.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowwaterusage = true;

				tv_water_details.setText(DBNew.getLabelText(
						getString(R.string.Compare_ViewWaterConsumption),
						languageCode));
			}

			if (list.contains("E")) {
				cv_power.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowelectricusage = true;

				tv_power_details.setText(DBNew.getLabelText(
						getString(R.string.Compare_ViewPowerConsumption),
						languageCode));
			}

			if (DBNew.getFeatureShowStatus("Gas")) {

				cv_gas.setVisibility(View.VISIBLE);
				modulecount++;
				hideshowgasusage = true;

				tv_gas_details.setText(DBNew.getLabelText(
						getString(R.string.Compare_ViewGasConsumption),
						languageCode));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the decor view's window token so the keyboard closes whichever view in the activity has
	 * focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

}
