/*
 * Shows a menu of usage modules (water, power, solar and gas), each a tappable panel, and hands
 * the user's choice to the host activity through a listener interface. onAttach keeps the activity
 * as that listener. onCreateView inflates the layout, fetches the preference, database and
 * application helpers, binds the panels, then lets SetHideShow choose which panels appear and
 * count them. If exactly one panel is shown, its callback fires at once. Each panel click hides
 * the soft keyboard and then calls its own callback.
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

public class Usage_Fragment extends Fragment {

    /**
     * Assigned in onAttach, which runs before onCreateView, so the callbacks used there and in the
     * click handlers reach the host activity.
     */
    Usage_Fragment_Listener mCallback;

    RelativeLayout cv_water, cv_power, cv_solar, cv_gas;

    TextView tv_water_details, tv_power_details, tv_gas_details, tv_solar_details, tv_editmode,
            tv_modulename;


    DBHelper DBNew = null;
    String languageCode;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;

    /**
     * Each flag is set to true by SetHideShow when its panel is made visible. onCreateView reads
     * them to pick which module to open directly.
     */
    boolean hideshowsolarusage = false, hideshowelectricusage = false, hideshowwaterusage = false,
            hideshowgasusage = false;

    /**
     * Number of panels made visible by the latest SetHideShow call; the value 1 triggers the
     * auto-open in onCreateView.
     */
    int modulecount = 0;

    public interface Usage_Fragment_Listener {
        public void onUsage_Water();

        public void onUsage_Power();

        public void onUsage_Solar();

        public void onUsage_Gas();

    }

    // The host activity must implement the listener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws ClassCastException when the activity does not implement
            // Usage_Fragment_Listener, and it is rethrown with the activity's name in the message.
            mCallback = (Usage_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_screen, container,
                false);
        // Failures here are only logged, so any helper that failed stays null.
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cv_water = (RelativeLayout) view.findViewById(R.id.cv_water);
            cv_power = (RelativeLayout) view.findViewById(R.id.cv_power);
            cv_solar = (RelativeLayout) view.findViewById(R.id.cv_solar);
            cv_gas = (RelativeLayout) view.findViewById(R.id.cv_gas);

            tv_water_details = (TextView) view.findViewById(R.id.tv_water_details);
            tv_power_details = (TextView) view.findViewById(R.id.tv_power_details);
            tv_gas_details = (TextView) view.findViewById(R.id.tv_gas_details);
            tv_solar_details = (TextView) view.findViewById(R.id.tv_solar_details);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Must run after the panels and text views are bound, because it sets their visibility
            // and text.
            SetHideShow();

            // With only one module available, open it directly
            if (modulecount == 1) {
                if (hideshowelectricusage)
                    mCallback.onUsage_Power();
                if (hideshowwaterusage)
                    mCallback.onUsage_Water();
                if (hideshowgasusage)
                    mCallback.onUsage_Gas();
                if (hideshowsolarusage)
                    mCallback.onUsage_Solar();
            }

            // Each handler hides the keyboard before notifying the host, and logs any exception
            // instead of letting it escape the click.
            cv_water.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        keyboardhide();
                        mCallback.onUsage_Water();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            cv_power.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        keyboardhide();
                        mCallback.onUsage_Power();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            cv_gas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        keyboardhide();
                        mCallback.onUsage_Gas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            cv_solar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        keyboardhide();
                        mCallback.onUsage_Solar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Passes the whole inflated view tree to the application object once the panels have
            // been set up.
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void SetHideShow() {
        // Starts from zero on every call, so the count reflects only this pass.
        modulecount = 0;
        try {
            String MeterType = sharedpref.loadPreferences(Constant.meterType);
            // Power and water flags from the database go to computeMeterType together with the
            // stored meter type. The returned codes decide the water ("W") and power ("E") panels.
            List<String> ListmeterType = globalvariables.computeMeterType(MeterType,
                    DBNew.getFeatureShowStatus("Power"), DBNew.getFeatureShowStatus("Water"));
            if (ListmeterType.contains("W")) {
                cv_water.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowwaterusage = true;
                // The label is looked up in the database by the string resource's text and the
                // saved language code.
                tv_water_details
                        .setText(DBNew.getLabelText(getString(R.string.Usage_ViewWaterConsumption), languageCode));
            }
            if (ListmeterType.contains("E")) {
                cv_power.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowelectricusage = true;
                tv_power_details
                        .setText(DBNew.getLabelText(getString(R.string.Usage_ViewPowerConsumption), languageCode));
            }
            // Solar and gas depend only on their database feature flags, not on the meter type.
            if (DBNew.getFeatureShowStatus("Solar")) {
                cv_solar.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowsolarusage = true;
                tv_solar_details.setText(
                        DBNew.getLabelText(getString(R.string.Usage_ViewSolarConsumption), languageCode));
            }
            if (DBNew.getFeatureShowStatus("Gas")) {
                cv_gas.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowgasusage = true;
                tv_gas_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewGasConsumption), languageCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void keyboardhide() {
        try {
            // The decor view's window token lets the keyboard be hidden whichever view has focus.
            // Flag 0 applies no extra hide conditions.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
