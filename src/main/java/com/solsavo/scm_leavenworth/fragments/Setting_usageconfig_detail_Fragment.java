/*
 * Shows a two-row, single-choice list for how usage is shown: plain usage or net usage. The labels
 * are looked up in the database for the saved language code, and the starting row comes from the
 * "USAGESPOSTION" argument. A row tap first re-enables the layout of the fragment tagged
 * "Setting_Fragment". It then sends the position to the hosting activity through the listener,
 * with a fragment count of 1. Nothing is filled unless Setting_fragment's static
 * settingDataSetArrayList already holds entries.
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

public class Setting_usageconfig_detail_Fragment extends Fragment {

    GlobalAccess globalvariables;
    TextView tv_headerdetail, tv_editmode, tv_modulename;
    ListView lv_common;
    /**
     * Row to pre-check. It is 0, the plain usage row, when there is no arguments bundle or the key
     * is missing from it.
     */
    int usagespostion = 0;

    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;

    Setting_usages_fragment_Listener mCallback;

    /**
     * The host implements this. fragmentCount lets it tell this usage choice apart from other
     * settings screens that report positions.
     */
    public interface Setting_usages_fragment_Listener {
        void onsetting_usages_selected(int fragmentCount, int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener makes this cast fail silently, and
            // mCallback stays null.
            mCallback = (Setting_usages_fragment_Listener) context;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the Listener interface
        }
    }

    private String[] usage_array;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting_usageconfig_details, container, false);

        // Failures while getting the application object, preferences or database are only logged,
        // and the second try block still runs.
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
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // Looked up in the activity's own views. Edit mode is hidden because a tap here
            // reports the choice at once.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            lv_common = (ListView) rootView.findViewById(R.id.lv_common);
            tv_editmode.setVisibility(View.INVISIBLE);

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                usagespostion = bundle.getInt("USAGESPOSTION");
                System.out.println("USGAES VALUE" + usagespostion);
            }

            if (Setting_fragment.settingDataSetArrayList.size() > 0) {

                usage_array = new String[2];

                // Position 0 means usage and position 1 means net usage. The host receives these
                // indices, not the labels.
                usage_array[0] = DBNew.getLabelText("ML_USAGE", languageCode);
                usage_array[1] = DBNew.getLabelText("ML_Settings_NetUsage", languageCode);

                lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, usage_array);

                lv_common.setAdapter(adapter);

                // Applied after setAdapter so the check lands on an existing row.
                lv_common.setItemChecked(usagespostion, true);
                adapter.notifyDataSetChanged();

                AdapterView.OnItemClickListener itemForDayClickListener = new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                        // Re-enables the parent settings fragment's layout, found by its tag,
                        // before passing the choice on.
                        Setting_fragment gsonSettingFragment = (Setting_fragment) (getFragmentManager().findFragmentByTag("Setting_Fragment"));
                        gsonSettingFragment.setlayoutEanbled();

                        // The 1 marks the usage screen; the payment screen sends 2 through its own
                        // listener.
                        mCallback.onsetting_usages_selected(1, position);
                    }

                };
                //Assign the listener to the ListView.
                lv_common.setOnItemClickListener(itemForDayClickListener);

            }

            // Runs over the full view tree after the list is configured.
            globalvariables.findAlltexts((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
