/*
 * Shows a menu of usage-rate cards for water, power and gas and passes taps to the host activity
 * through the listener interface. onAttach binds the host as the callback. onCreateView inflates
 * the layout, fetches the preference store, database and application object, binds the views and
 * then runs SetHideShow. SetHideShow decides which cards to show, sets their localized labels and
 * counts them. When exactly one card is shown, the host is called at once so the menu is skipped;
 * otherwise each card's click hides the soft keyboard and then fires the matching callback.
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

public class UsageRate_Fragment extends Fragment {
    
    /**
     * The host activity, set in onAttach; card taps and the single-card shortcut both call through
     * it.
     */
    UsageRate_Fragment_Listener mCallback;
    SharedprefStorage sharedpref ;
    DBHelper DBNew = null;
    /**
     * Bound in onCreateView; SetHideShow only ever sets a card to VISIBLE, so a card that fails
     * its checks keeps the visibility given by the layout.
     */
    RelativeLayout cv_water, cv_power, cv_gas, cv_solar;
    TextView tv_water_details, tv_gas_details,
            tv_power_details, tv_modulename, tv_editmode;
    String languageCode;
    GlobalAccess globalvariables;
    
    /**
     * Set to true by SetHideShow for each card it shows; onCreateView reads them to choose which
     * callback fires when only one card is shown.
     */
    boolean hideshowsolarusage = false, hideshowelectricusage = false,
            hideshowwaterusage = false, hideshowgasusage = false;
    /**
     * Count of cards made visible by the latest SetHideShow run, for example 2 when the water and
     * gas cards both pass their checks, which means no shortcut is taken.
     */
    int modulecount = 0;
    
    // Container Activity must implement this interface
    public interface UsageRate_Fragment_Listener {
        
        public void onUsage_Water();
        
        public void onUsage_Power();
        
        public void onUsage_Gas();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast fails for a host that does not implement the interface, so attaching fails
            // early rather than on the first tap.
            mCallback = (UsageRate_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fragment_usage_screen,
                container, false);
        try{
        // If any lookup here throws, the exception is only printed, and the fields after it stay
        // null.
        sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // This code picks the translation that getLabelText returns for each card label.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
        } catch(Exception e){
            e.printStackTrace();
        }
        try {
            cv_water = (RelativeLayout) rootView.findViewById(R.id.cv_water);
            cv_power = (RelativeLayout) rootView.findViewById(R.id.cv_power);
            cv_gas = (RelativeLayout) rootView.findViewById(R.id.cv_gas);
            
            tv_water_details = (TextView) rootView
                    .findViewById(R.id.tv_water_details);
            tv_power_details = (TextView) rootView
                    .findViewById(R.id.tv_power_details);
            tv_gas_details = (TextView) rootView
                    .findViewById(R.id.tv_gas_details);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            
            // Must run after the views are bound, because it sets their visibility and text.
            SetHideShow();
            // With a single visible module, open it directly
            if(modulecount ==1){
                    // The three checks are independent ifs, so the callback of every flag that is
                    // true fires.
                    if(hideshowelectricusage){
                        mCallback.onUsage_Power();
                    }
                    if(hideshowwaterusage){
                        mCallback.onUsage_Water();
                    }
                    if(hideshowgasusage){
                        mCallback.onUsage_Gas();
                    }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            
            // Listeners are attached to all three cards whatever their visibility.
            cv_water.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try{
                        // The keyboard is hidden before control passes to the host, so it does not
                        // stay open over the next screen.
                        keyboardhide();
                        mCallback.onUsage_Water();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            cv_power.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try{
                        keyboardhide();
                        mCallback.onUsage_Power();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            cv_gas.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try{
                        keyboardhide();
                        mCallback.onUsage_Gas();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs only after SetHideShow has set the labels, so the helper receives the whole
        // finished view tree.
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }
    
    private void SetHideShow() {
        // The reset keeps repeated calls from adding to an earlier count.
        modulecount = 0;
        try {
            String MeterType = sharedpref.loadPreferences(Constant.meterType);
            // The stored meter type and the Power and Water feature flags are combined into a list
            // of codes; "W" allows the water card and "E" allows the power card.
            List<String> meterList=globalvariables.computeMeterType(MeterType,DBNew.getFeatureShowStatus("Power"),DBNew.getFeatureShowStatus("Water"));          

            
            // Both conditions are needed: with Water.Rate on but no "W" in the list, the water
            // card is not shown and is not counted.
            if (DBNew.getFeatureShowStatus("Water.Rate") && meterList.contains("W")) {
                cv_water.setVisibility(View.VISIBLE);
                modulecount = modulecount + 1;
                hideshowwaterusage = true;
                tv_water_details.setText(DBNew.getLabelText(
                        getString(R.string.Rates_ViewWaterConsumption),
                        languageCode));
                
            }
            if (DBNew.getFeatureShowStatus("Power.Rate") && meterList.contains("E")) {
                cv_power.setVisibility(View.VISIBLE);
                modulecount = modulecount + 1;
                hideshowelectricusage = true;
                tv_power_details.setText(DBNew.getLabelText(
                        getString(R.string.Rates_ViewPowerConsumption),
                        languageCode));
            }
            // Unlike water and power, the gas card depends only on its feature flag and not on the
            // meter list.
            if (DBNew.getFeatureShowStatus("Gas.Rate")) {
                cv_gas.setVisibility(View.VISIBLE);
                modulecount = modulecount + 1;
                hideshowgasusage = true;
                tv_gas_details.setText(DBNew.getLabelText(
                        getString(R.string.Rates_ViewGasConsumption),
                        languageCode));
            }
        } catch (Exception e) {
            // An exception stops the remaining checks, so modulecount and the flags hold only the
            // cards handled before it.
            e.printStackTrace();
        }
    }
    
    public void keyboardhide(){
           
         // The token comes from the activity's decor view, so the keyboard is hidden whichever
         // view has focus; flag 0 requests no extra hide options.
         InputMethodManager imm=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        
    }

}
