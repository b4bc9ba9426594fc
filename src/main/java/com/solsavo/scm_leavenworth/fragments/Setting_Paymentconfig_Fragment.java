/*
 * Shows a two-row, single-choice list of payment modes: prepayment and monthly payment. The row
 * labels come from the database for the saved language code, and the row to pre-check comes from
 * the "PAYMENTPOSTION" argument. Tapping a row first calls setlayoutEanbled on the fragment tagged
 * "Setting_Fragment". It then reports the tapped position to the hosting activity through the
 * listener, with a fragment count of 2. The list is filled only when Setting_fragment's static
 * settingDataSetArrayList has entries, so that list must be loaded before this view is built.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class Setting_Paymentconfig_Fragment extends Fragment {

    GlobalAccess globalvariables;
    TextView tv_headerdetail, tv_editmode, tv_modulename;
    ListView lv_common;
    /**
     * Row to check when the list is shown. It stays 0, the prepayment row, when no arguments
     * bundle is passed, and Bundle.getInt also returns 0 when the key is missing.
     */
    int paymentpostion = 0;

    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;

    Setting_payment_fragment_Listener mCallback;

    /**
     * The hosting activity implements this to receive the chosen row. fragmentCount tells the host
     * which settings screen made the choice.
     */
    public interface Setting_payment_fragment_Listener {
        void onsetting_payment_selected(int fragmentCount, int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails, the exception is
            // swallowed and mCallback stays null.
            mCallback = (Setting_payment_fragment_Listener) context;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the Listener interface
        }
    }

    private String[] payment_array;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.setting_paymentconfig_fragment, container, false);

        // Setup has its own try block, so a failure here is only logged and the view lookups below
        // still run, with DBNew or languageCode possibly left null.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            // The module name and edit-mode views are looked up in the activity, not in rootView.
            // Edit mode is hidden because a row tap reports the choice at once.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            lv_common = (ListView) rootView.findViewById(R.id.lv_common);
            tv_editmode.setVisibility(View.INVISIBLE);

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                paymentpostion = bundle.getInt("PAYMENTPOSTION");
                System.out.println("Current Payment Value :" + paymentpostion);
            }

            if (Setting_fragment.settingDataSetArrayList.size() > 0) {

                // Row order fixes what the reported position means: 0 is prepayment and 1 is
                // monthly payment.
                payment_array = new String[2];

                payment_array[0] = DBNew.getLabelText("ML_Settings_PrePayment", languageCode);
                payment_array[1] = DBNew.getLabelText("ML_Settings_MonthlyPayment", languageCode);

                lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, payment_array);
                lv_common.setAdapter(adapter);

                // Called after setAdapter so the check applies to the adapter's rows.
                lv_common.setItemChecked(paymentpostion, true);
                adapter.notifyDataSetChanged();

                AdapterView.OnItemClickListener itemForDayClickListener = new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                        // Finds the parent settings fragment by its tag and re-enables its layout
                        // before notifying the host.
                        Setting_fragment gsonSettingFragment = (Setting_fragment) (getFragmentManager().findFragmentByTag("Setting_Fragment"));
                        gsonSettingFragment.setlayoutEanbled();

                        // The 2 marks this choice as coming from the payment screen. The usage
                        // screen passes 1 to its own listener.
                        mCallback.onsetting_payment_selected(2, position);
                    }

                };
                //Assign the listener to the ListView.
                lv_common.setOnItemClickListener(itemForDayClickListener);

            }

            // Hands the whole inflated tree to the application object's findAlltexts once the list
            // is set up.
            globalvariables.findAlltexts((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
