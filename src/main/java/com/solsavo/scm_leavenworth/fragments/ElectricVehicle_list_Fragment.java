/*
 * Shows two entry cards, one for electric vehicles and one for charging stations, and forwards a
 * tap on either to the host activity after hiding the soft keyboard. onCreateView gathers the
 * shared preferences, label database, language code and application object. It hides the
 * activity's search, list and plus header icons, sets the header title from a localized label, and
 * lets feature flags reveal the cards. onResume hides the search and list icons again.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class ElectricVehicle_list_Fragment extends Fragment {

	/**
	 * Host activity, cast in onAttach; it receives the navigation calls from both cards.
	 */
	ElectricVehicle_Fragment_Listener mCallback;
	TextView tv_editmode;
	TextView tv_modulename, iv_searchicon, iv_list_display, btn_Plus;

	// The SharedPreference is declared here;
	SharedprefStorage sharedpref;
	// The Global class is declared here;
	GlobalAccess globalvariables;
    /**
     * Each card is made visible only when its feature flag is on; see SetHideShow.
     */
    RelativeLayout cv_electric_vehicle, cv_charge_station;
    // The language code maintain here;
    String languageCode;
    // The DBhelper maintain here;
    DBHelper DBNew = null;
    int modulecount = 0;
	String tabskey = "";
	/**
	 * First comma-separated segment of the segmented-control label, used as the header title.
	 */
	String Electric_Vehicle = "";

    // Container Activity must implement this interface
    public interface ElectricVehicle_Fragment_Listener {
        void goTo_ChargingStation();
        void goTo_ElectricVicle();
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that lacks the listener fails at attach time instead of on the first tap.
			mCallback = (ElectricVehicle_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_electric_vehicle_list,container, false);

        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // The application object is cast to GlobalAccess, whose findAlltexts runs over the
            // inflated view at the end.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        } catch (Exception e){ e.printStackTrace();}

		try {
			cv_electric_vehicle = (RelativeLayout) view.findViewById(R.id.cv_electric_vehicle);
            cv_charge_station = (RelativeLayout) view.findViewById(R.id.cv_charging);

			// These header views live in the activity layout, so they are looked up through
			// getActivity() rather than through the fragment view.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_list_display = (TextView) getActivity().findViewById(R.id.iv_listview);
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			iv_searchicon.setVisibility(View.GONE);
			iv_list_display.setVisibility(View.GONE);
			btn_Plus.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tabskey = DBNew.getLabelText("ML_ELECTRIC_VEHICLE_SegCntrl_Title", languageCode);
			if (!tabskey.equalsIgnoreCase("")) {

				// Example: a label "Vehicles,Stations" sets the title to "Vehicles"; an empty
				// label, or one without a comma, leaves the title untouched.
				if (tabskey.contains(",")) {
					Electric_Vehicle = tabskey.split(",")[0];
					tv_modulename.setText(Electric_Vehicle);
				}
			}

			// Runs after the cards are found, since it changes their visibility.
			SetHideShow();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cv_electric_vehicle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();

				mCallback.goTo_ElectricVicle();

			}
		});
        cv_charge_station.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardhide();

                mCallback.goTo_ChargingStation();

            }
        });

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Only ever switches cards to VISIBLE, so a card whose flag is off keeps the visibility the
	 * layout gave it; a flag lookup that throws skips any check after it.
	 */
	private void SetHideShow() {
         modulecount = 0;

        try {

            if (DBNew.getFeatureShowStatus("EV.ChargingStations")) {
                cv_charge_station.setVisibility(View.VISIBLE);
            }

            if (DBNew.getFeatureShowStatus("EV.Vehicle")) {
                cv_electric_vehicle.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void keyboardhide() {
		// Hides the soft keyboard using the decor view's window token, so it works whichever view
		// holds focus.
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The icons are hidden again on every resume, not only when the view is built.
		try {

			iv_searchicon.setVisibility(View.GONE);
			iv_list_display.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
