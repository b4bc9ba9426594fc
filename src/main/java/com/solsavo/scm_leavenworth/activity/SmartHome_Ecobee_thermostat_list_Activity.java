package com.solsavo.scm_leavenworth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_Activity.OptionSelected;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

/**
 * Single-choice list for the Ecobee screens. The "TYPE" extra (an OptionSelected) says what is
 * chosen: the hold duration of the system details, the temperature unit, the time format or the
 * hold action of the preferences. The choice is stored in GlobalAccess, where the calling fragment
 * reads it back in onResume, and the list closes. Without "TYPE" it lists the account's
 * thermostats (GlobalAccess.revisionList: key = thermostat id, value = name).
 */
public class SmartHome_Ecobee_thermostat_list_Activity extends BaseActivity {

    /**
     * Set when another thermostat is chosen; SmartHome_Ecobee_Thermostat_Systemdetails_Fragment
     * then fetches that thermostat again on resume and clears it.
     */
    public static boolean isthermostatchanged = false;

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    OptionSelected type;
    ListView lv_options;
    TextView tv_back, tv_modulename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smarthome_ecobee_thermostat_list);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            type = (OptionSelected) getIntent().getSerializableExtra("TYPE");

            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            lv_options = (ListView) findViewById(R.id.lv_options);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Thermostate), languageCode));
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            String[] options;
            int checked = -1;
            if (type == null) {
                options = new String[globalvariables.revisionList.size()];
                for (int i = 0; i < options.length; i++) {
                    options[i] = globalvariables.revisionList.get(i).getAttributeValue();
                    if (globalvariables.revisionList.get(i).getAttributeKey().equalsIgnoreCase(globalvariables.THERMOSTAT_ID)) {
                        checked = i;
                    }
                }
            } else if (type == OptionSelected.TEMP_DESPLAY) {
                // 0 Fahrenheit, 1 Celsius, as in GlobalAccess.TEMPTYPEDISPLAY.
                options = new String[]{
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Fahrenheit), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Celcius), languageCode)};
                checked = globalvariables.TEMPTYPEDISPLAY;
            } else if (type == OptionSelected.TIME_FORMAT) {
                // 0 24 hours, 1 12 hours, as in GlobalAccess.TIMETYPEDISPLAY.
                options = new String[]{"24 Hours", "12 Hours"};
                checked = globalvariables.TIMETYPEDISPLAY;
            } else {
                // Hold positions: 0 two hours, 1 four hours, 2 next transition, 3 indefinite.
                options = new String[]{
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite), languageCode)};
                checked = type == OptionSelected.SYSTEM_DETAIL ? globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION : globalvariables.HOLDACTIONPOSITION;
            }

            lv_options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv_options.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, options));
            if (checked >= 0 && checked < options.length) {
                lv_options.setItemChecked(checked, true);
            }
            lv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onOptionSelected(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOptionSelected(int position) {
        if (type == null) {
            String thermostatid = globalvariables.revisionList.get(position).getAttributeKey();
            if (!thermostatid.equalsIgnoreCase(globalvariables.THERMOSTAT_ID)) {
                isthermostatchanged = true;
            }
            globalvariables.THERMOSTAT_ID = thermostatid;
            globalvariables.THERMOSTAT_NAME = globalvariables.revisionList.get(position).getAttributeValue();
        } else if (type == OptionSelected.TEMP_DESPLAY) {
            globalvariables.TEMPTYPEDISPLAY = position;
        } else if (type == OptionSelected.TIME_FORMAT) {
            globalvariables.TIMETYPEDISPLAY = position;
        } else if (type == OptionSelected.SYSTEM_DETAIL) {
            globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = position;
        } else {
            globalvariables.HOLDACTIONPOSITION = position;
        }
        setResult(RESULT_OK);
        finish();
    }
}
