/*
 * Lets the user tick HCF, gallon, both or neither as water units in a two-row, multiple-choice
 * list. The initial ticks come from the "HCF" and "GALLON" boolean arguments. Without an arguments
 * bundle, the list gets no adapter. The activity's edit-mode view is made visible and acts as the
 * save control. Its click re-enables the parent settings fragment's layout, reads the checked
 * positions back from the list and passes both flags to the host through the listener.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class Setting_SelectWaterUnit extends Fragment {

    TextView tv_title;
    ListView lv_common;
    public TextView tv_editmode;

    /**
     * Unit flags. They start from the arguments and are overwritten from the list's checked rows
     * on save.
     */
    boolean Hcf, Gallon;
    DBHelper DBNew = null;
    String languageCode = "";
    SharedprefStorage sharedpref;
    Setting_selectwaterunit_fragment_Listener mCallback;

    public interface Setting_selectwaterunit_fragment_Listener {
        void onsetting_waterunittype_selected(boolean Hcf, boolean gallon);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (Setting_selectwaterunit_fragment_Listener) context;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the Listener interface
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences, database and language code are loaded in onCreate, so they are ready when
        // onCreateView looks up labels.
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

    }

    private String[] waterunit_array;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setting_selectwaterunit, container, false);

        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        lv_common = (ListView) rootView.findViewById(R.id.lv_common);
        // Shown here because changes are reported only when this activity-level view is clicked.
        tv_editmode.setVisibility(View.VISIBLE);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(DBNew.getLabelText("ML_Msg_SelectWaterUnit", languageCode));

        Bundle bundle1 = this.getArguments();
        if (bundle1 != null) {
            Hcf = bundle1.getBoolean("HCF");
            Gallon = bundle1.getBoolean("GALLON");

            waterunit_array = new String[2];
            // Row 0 is fixed text and row 1 is a localized label. On save, positions 0 and 1 are
            // read back as HCF and gallon.
            waterunit_array[0] = "HCF";
            waterunit_array[1] = DBNew.getLabelText("ML_MYACCOUNT_chkbx_WaterUnit_Gallon", languageCode);

            lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, waterunit_array);
            lv_common.setAdapter(adapter);

            // Both branches set the check explicitly, so each row matches its flag even when the
            // flag is false.
            if (Hcf) {
                lv_common.setItemChecked(0, true);
            } else {
                lv_common.setItemChecked(0, false);
            }

            if (Gallon) {
                lv_common.setItemChecked(1, true);
            } else {
                lv_common.setItemChecked(1, false);
            }

        }

        // The listener is attached even when no arguments bundle was given.
        tv_editmode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Setting_fragment gsonSettingFragment = (Setting_fragment) (getFragmentManager().findFragmentByTag("Setting_Fragment"));
                gsonSettingFragment.setlayoutEanbled();

                SparseBooleanArray checked = lv_common.getCheckedItemPositions();
                System.out.println("checkd item size: " + checked.size());
                // Look up by list position; unchecked rows may be absent from the array
                Hcf = checked.get(0);
                // SparseBooleanArray.get returns false for a missing key. For example, with only
                // the gallon row ticked, Hcf is false and Gallon is true.
                Gallon = checked.get(1);
                mCallback.onsetting_waterunittype_selected(Hcf, Gallon);
            }
        });

        return rootView;
    }

}
