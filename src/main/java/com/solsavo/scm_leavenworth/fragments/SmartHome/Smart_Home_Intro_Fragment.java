/*
 * Shows the smart home start screen with two tiles, one for appliances and one for the thermostat.
 * Each tap is forwarded to the hosting activity through Smart_Home_Intro_Fragment_Listener.
 * onAttach binds the host as that listener, so any activity that shows this fragment must
 * implement it.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

public class Smart_Home_Intro_Fragment extends BaseFragment {
    Smart_Home_Intro_Fragment_Listener mCallback;
    RelativeLayout cv_appliance, cv_thermostat;
    GlobalAccess globalvariables;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the host does not implement the listener, the cast fails and is rethrown with the
            // activity's name. Attaching then fails at once instead of on the first tap.
            mCallback = (Smart_Home_Intro_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // view stays null if inflation fails. findViewById in the next block then throws into its
        // catch, and null is returned.
        View view = null;
        try {
            view = inflater.inflate(R.layout.smart_home_intro_fragment,
                    container, false);
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cv_appliance = (RelativeLayout) view
                    .findViewById(R.id.cv_appliance);
            cv_thermostat = (RelativeLayout) view
                    .findViewById(R.id.cv_thermostat);

            // The appliance tile calls on_Smart_Home_Fragment_Selected, and the thermostat tile
            // calls on_Ecobee_thermostat_selected.
            cv_appliance.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        mCallback.on_Smart_Home_Fragment_Selected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cv_thermostat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        mCallback.on_Ecobee_thermostat_selected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Implemented by the host activity, with one callback per tile; the host decides what to show
     * next.
     */
    public interface Smart_Home_Intro_Fragment_Listener {
        void on_Smart_Home_Fragment_Selected();

        void on_Ecobee_thermostat_selected();


    }
}
