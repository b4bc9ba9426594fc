/*
 * Displays and edits one thermostat's heating/cooling mode, fan mode, hold duration and heat and
 * cool setpoints. Ecobee_getthermstattask runs when the view is first created, and again on resume
 * while the list activity's isthermostatchanged flag is set. It fills a list held on the
 * GlobalAccess application object, then sets the pickers, range labels and button styles from it.
 * The mode and fan buttons update the local settempstate and the shared SYSTEM_TYPE and FAN_TYPE
 * fields, which onResume reads back to restyle the screen. Tapping the host activity's edit-mode
 * view packs the current choices into seven strings for savesystemdetailstask, which posts them
 * and reports the returned status code in a dialog.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_list_Activity;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State is split between this fragment's fields and fields on the GlobalAccess application object,
 * so values chosen here survive into later screens. The hold-hours row casts its host to
 * SmartHome_Ecobee_thermostat_Activity, so only that activity can host this fragment.
 */
public class SmartHome_Ecobee_Thermostat_Systemdetails_Fragment extends BaseFragment {
    /**
     * Looked up in the host activity's layout, not in this fragment's view, and used as the save
     * trigger through editModeClick.
     */
    public TextView tv_editmode;
    TextView tv_currenttmp_detail, tv_coolmin, tv_coolmax, tv_heatmin, tv_heatmax, tv_hold, tv_temptype, tv_ecobeethemostate;
    Button bt_submit, btn_heat, btn_cool, btn_auto1, btn_off, btn_fanon, btn_auto2;
    RelativeLayout rel_heat_temp, rel_cool_temp, rel_holdhours;
    CreateRequestApi apiRequest;
    NumberPicker np_cool_temperature, np_heat_temperature;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * tempunit holds the degree sign chosen from the thermostat's useCelsius setting; every
     * temperature shown and every picker range follows it.
     */
    String tempunit = "", timeunit = "";
    ImageView iv_modeicon;
    /**
     * Range limits and setpoints in the display unit (Celsius or Fahrenheit), already divided down
     * from tenths of a degree by the fetch task.
     */
    double cool_min = 0.0;
    double cool_max = 0.0;
    double heat_min = 0.0;
    double heat_max = 0.0;
    /**
     * cool_value and heat_value are what editModeClick rounds and sends. They are set by the fetch
     * task and then overwritten only by the picker listeners when the user scrolls.
     */
    double cool_value = 0.0;
    double heat_value = 0.0;
    /**
     * HVAC mode as this screen numbers it: 0 off, 1 heat, 2 cool, 3 auto. GlobalAccess.SYSTEM_TYPE
     * numbers the same modes differently (0 off, 3 heat, 2 cool, 1 auto), so each place that sets
     * one also sets the other.
     */
    int settempstate = 0;
    int holdactionposition = 0;
    /**
     * Whole-number picker bounds taken from the double range limits by absolute value and
     * truncation.
     */
    int heatminabsolutevalue = 0, heatmaxabsolutevalue = 0, coolminabsolutevalue = 0, coolmaxabsolutevalue = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup viewgroup = (ViewGroup) inflater.inflate(R.layout.fragment_ecobee_thermostate, container, false);

        try {
            // The application context is cast to GlobalAccess, so the app's Application class must
            // be GlobalAccess. The database helper and shared preferences give the label lookup
            // and the language code used by every getLabelText call below.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            DBNew = DBHelper.getInstance(getActivity());
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // languageCode picks which translation getLabelText returns for each string key
            // throughout this class.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            rel_heat_temp = (RelativeLayout) viewgroup.findViewById(R.id.rel_heat_temp);
            rel_cool_temp = (RelativeLayout) viewgroup.findViewById(R.id.rel_cool_temp);
            rel_holdhours = (RelativeLayout) viewgroup.findViewById(R.id.rel_holdhours);
            btn_heat = (Button) viewgroup.findViewById(R.id.btn_heat);
            btn_cool = (Button) viewgroup.findViewById(R.id.btn_cool);
            btn_auto1 = (Button) viewgroup.findViewById(R.id.btn_auto1);
            btn_off = (Button) viewgroup.findViewById(R.id.btn_off);
            btn_fanon = (Button) viewgroup.findViewById(R.id.btn_fanon);
            btn_auto2 = (Button) viewgroup.findViewById(R.id.btn_auto2);
            tv_hold = (TextView) viewgroup.findViewById(R.id.tv_hold);
            tv_currenttmp_detail = (TextView) viewgroup.findViewById(R.id.tv_currenttmp_detail);
            tv_coolmin = (TextView) viewgroup.findViewById(R.id.tv_coolmin);
            tv_coolmax = (TextView) viewgroup.findViewById(R.id.tv_coolmax);
            tv_heatmin = (TextView) viewgroup.findViewById(R.id.tv_heatmin);
            tv_heatmax = (TextView) viewgroup.findViewById(R.id.tv_heatmax);
            tv_temptype = (TextView) viewgroup.findViewById(R.id.tv_temptype);
            iv_modeicon = (ImageView) viewgroup.findViewById(R.id.iv_modeicon);
            tv_ecobeethemostate = (TextView) viewgroup.findViewById(R.id.tv_ecobeethemostate);
            np_cool_temperature = (NumberPicker) viewgroup.findViewById(R.id.np_cool_temperature);
            np_heat_temperature = (NumberPicker) viewgroup.findViewById(R.id.np_heat_temperature);
            // The edit-mode view lives in the activity's layout. Its text is replaced with the
            // localized "done" label because tapping it commits the changes.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Done), languageCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Heat, cool, auto1 and off set the HVAC mode, while auto2 and fanon set the fan mode.
        // None of these sends anything to the service; only the edit-mode view does.
        btn_heat.setOnClickListener(heatClick);
        btn_cool.setOnClickListener(coolClick);
        btn_auto1.setOnClickListener(autoOneClick);
        btn_off.setOnClickListener(offClick);
        btn_auto2.setOnClickListener(autoTwoClick);
        btn_fanon.setOnClickListener(fanClick);
        rel_holdhours.setOnClickListener(holdHourClick);
        tv_editmode.setOnClickListener(editModeClick);

        // Restores the hold label from the shared hold position (0 two hours, 1 four hours, 2 next
        // transition, 3 indefinite). Any other value leaves the layout's text in place until the
        // fetch task sets it.
        if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 0) {
            try {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), languageCode));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 1) {
            try {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), languageCode));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 2) {

            try {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), languageCode));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 3) {
            try {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite), languageCode));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        // Without a connection only the alert is shown. The pickers then keep their layout
        // defaults and the setpoint fields stay at 0.0.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            // Debug output to standard out.
            System.out.println("first time loading data");
            Ecobee_getthermstattask task_temp = new Ecobee_getthermstattask();
            task_temp.applicationContext = getActivity();
            task_temp.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        // The picker reports whole numbers, so a user scroll replaces any fractional setpoint from
        // the service. For example, 72.5 becomes 72.0 after the user moves the wheel.
        np_cool_temperature.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                try {
                    // Only user-driven changes reach here; programmatic setValue calls in the
                    // fetch task do not update cool_value through this listener.
                    cool_value = (double) (newVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        np_heat_temperature.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                try {
                    // Same rule as the cool picker: heat_value changes here only when the user
                    // scrolls the heat picker.
                    heat_value = (double) (newVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        globalvariables.findAlltexts(viewgroup);
        return viewgroup;
    }

    /**
     * Selects heating locally: screen code 1 and shared code 3. The thermostat changes only after
     * the edit-mode view is tapped.
     */
    private View.OnClickListener heatClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            try {
                settempstate = 1;
                globalvariables.SYSTEM_TYPE = 3;
                setVisibleOption();
            } catch (Resources.NotFoundException ne) {
                ne.printStackTrace();
            }
        }
    };

    /**
     * Selects cooling; both numbering schemes use 2 for cool.
     */
    private View.OnClickListener coolClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            try {
                settempstate = 2;
                globalvariables.SYSTEM_TYPE = 2;
                setVisibleOption();
            } catch (Resources.NotFoundException ne) {
                ne.printStackTrace();
            }
        }
    };

    /**
     * Selects automatic mode: screen code 3 and shared code 1.
     */
    private View.OnClickListener autoOneClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            try {
                settempstate = 3;
                globalvariables.SYSTEM_TYPE = 1;
                setVisibleOption();
            } catch (Resources.NotFoundException ne) {
                ne.printStackTrace();
            }
        }
    };

    /**
     * Selects off (0 in both schemes). Unlike the other mode handlers, it does not catch
     * Resources.NotFoundException.
     */
    private View.OnClickListener offClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            settempstate = 0;
            globalvariables.SYSTEM_TYPE = 0;
            setVisibleOption();
        }
    };

    /**
     * Sets the fan to automatic. The icon tag "auto" set here is what editModeClick reads to build
     * the fan value it sends.
     */
    private View.OnClickListener autoTwoClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            try {
                globalvariables.FAN_TYPE = 0;
                iv_modeicon.setImageResource(R.drawable.auto);
                iv_modeicon.setTag("auto");
                btn_auto2.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_fanon.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
                btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_shape);
            } catch (Resources.NotFoundException ne) {
                ne.printStackTrace();
            }
        }
    };

    /**
     * Turns the fan on. The tag "fan" is translated to "on" when the settings are sent.
     */
    private View.OnClickListener fanClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            try {
                globalvariables.FAN_TYPE = 1;
                iv_modeicon.setImageResource(R.drawable.fan_on);
                iv_modeicon.setTag("fan");
                btn_fanon.setTextColor(getResources().getColor(R.color.blue));
                btn_auto2.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
            } catch (Resources.NotFoundException ne) {
                ne.printStackTrace();
            }
        }
    };

    /**
     * Opens the list activity in SYSTEM_DETAIL mode for the user to pick a hold duration. The
     * request code comes from the host activity, so the cast fails with any other host. This
     * listener does not read the result; onResume re-reads the shared hold position and refreshes
     * the label.
     */
    private View.OnClickListener holdHourClick = new View.OnClickListener() {
        public void onClick(View paramView) {

            Intent intentmap = new Intent(getActivity(), SmartHome_Ecobee_thermostat_list_Activity.class);
            intentmap.putExtra("TYPE", SmartHome_Ecobee_thermostat_Activity.OptionSelected.SYSTEM_DETAIL);
            startActivityForResult(intentmap, ((SmartHome_Ecobee_thermostat_Activity) getActivity()).REQUEST_CODE_SYS_DETAIL);
        }
    };

    /**
     * Collects mode, setpoints, fan and hold into strings and starts the save task. The argument
     * order here must match the param indexes read in savesystemdetailstask.doInBackground.
     */
    private View.OnClickListener editModeClick = new View.OnClickListener() {
        public void onClick(View paramView) {
            try {
                System.out.println("HOLD ACTION VALUE" + globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION);
                String hvacmodevalue = "";
                String holdactionvalue = null;
                // Maps the screen's mode code to the strings sent to the service. A code outside 0
                // to 3 would send an empty mode.
                if (settempstate == 0) {
                    hvacmodevalue = "off";
                } else if (settempstate == 1) {
                    hvacmodevalue = "heat";
                } else if (settempstate == 2) {
                    hvacmodevalue = "cool";
                } else if (settempstate == 3) {
                    hvacmodevalue = "auto";
                }
                // Math.round rounds half up. For example, 72.5 from the service sends 73, and 21.4
                // sends 21.
                long cool = Math.round(cool_value);
                long heat = Math.round(heat_value);
                // The icon tag is set by the fan buttons, by onResume and by the fetch task. If
                // none has run yet, the tag is null, equalsIgnoreCase throws, the catch below
                // absorbs it, and no request starts.
                String fanvalue = (String) iv_modeicon.getTag();
                if (fanvalue.equalsIgnoreCase("fan")) {
                    fanvalue = "on";
                }
                // "auto" passes through unchanged; any other tag text would be sent as is.
                if (fanvalue.equalsIgnoreCase("auto")) {
                    fanvalue = "auto";
                }

                // Translates the shared hold position into the hold strings sent to the service. A
                // position outside 0 to 3 leaves holdactionvalue null.
                if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 0) {
                    holdactionvalue = "hold2Hours";
                } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 1) {
                    holdactionvalue = "hold4Hours";
                } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 2) {
                    holdactionvalue = "nextTransition";
                } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 3) {
                    holdactionvalue = "Indefinite";
                }
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    savesystemdetailstask savesystemdetailstask = new savesystemdetailstask();
                    savesystemdetailstask.applicationContext = getActivity();
                    // THERMOSTAT_ID and the setpoints are joined with "" to turn them into
                    // strings. The access token comes from GlobalAccess, and the login token is
                    // added later inside the task.
                    savesystemdetailstask.execute(globalvariables.THERMOSTAT_ID + "", cool + "", heat + "", fanvalue, holdactionvalue, hvacmodevalue, globalvariables.ACESSTOKEN);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

            } catch (Exception ne) {
                ne.printStackTrace();
            }

        }
    };

    /**
     * Restyles the mode buttons and rows for settempstate after a mode button tap. Off shows both
     * rows but disables both pickers; heat hides the cool row; cool hides the heat row; auto shows
     * both. Every mode except off leaves both pickers enabled, even a hidden one.
     */
    private void setVisibleOption() {
        if (settempstate == 0) {
            rel_cool_temp.setVisibility(View.VISIBLE);
            rel_heat_temp.setVisibility(View.VISIBLE);
            btn_off.setTextColor(getResources().getColor(R.color.Orange));
            btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
            // Off and auto show a localized caption under the mode; heat and cool clear it.
            tv_temptype.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Off), languageCode));
            np_cool_temperature.setEnabled(false);
            np_heat_temperature.setEnabled(false);
        } else if (settempstate == 1) {
            rel_cool_temp.setVisibility(View.GONE);
            rel_heat_temp.setVisibility(View.VISIBLE);
            btn_heat.setTextColor(getResources().getColor(R.color.red));
            btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
            tv_temptype.setText("");
            np_cool_temperature.setEnabled(true);
            np_heat_temperature.setEnabled(true);
        } else if (settempstate == 2) {
            rel_cool_temp.setVisibility(View.VISIBLE);
            rel_heat_temp.setVisibility(View.GONE);
            btn_cool.setTextColor(getResources().getColor(R.color.blue));
            btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
            tv_temptype.setText("");
            np_cool_temperature.setEnabled(true);
            np_heat_temperature.setEnabled(true);
        } else if (settempstate == 3) {
            rel_cool_temp.setVisibility(View.VISIBLE);
            rel_heat_temp.setVisibility(View.VISIBLE);
            btn_auto1.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
            tv_temptype.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Auto), languageCode));
            np_cool_temperature.setEnabled(true);
            np_heat_temperature.setEnabled(true);
        }
    }

    /**
     * Runs after onCreateView on first display and again whenever the user comes back, for example
     * from the hold list. It re-fetches only when the list activity has flagged a change, then
     * restyles everything from the shared GlobalAccess fields. Only Resources.NotFoundException is
     * caught here.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The fetch runs asynchronously, so the restyling below uses the old shared values
            // first, and the task overwrites them when it finishes.
            if (SmartHome_Ecobee_thermostat_list_Activity.isthermostatchanged) {
                Ecobee_getthermstattask task_temp = new Ecobee_getthermstattask();
                task_temp.applicationContext = getActivity();
                task_temp.execute();
            }

            // Same hold-position mapping as in onCreateView, so a position chosen in the list
            // activity shows up on return.
            if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 0) {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), languageCode));
            } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 1) {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), languageCode));
            } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 2) {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), languageCode));
            } else if (globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION == 3) {
                tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite), languageCode));
            }

            // FAN_TYPE 0 restores the auto fan styling and tag, and 1 restores fan-on. Other
            // values leave the icon and its tag untouched.
            if (globalvariables.FAN_TYPE == 0) {
                iv_modeicon.setImageResource(R.drawable.auto);
                iv_modeicon.setTag("auto");
                btn_auto2.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_fanon.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
                btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_shape);
            } else if (globalvariables.FAN_TYPE == 1) {
                iv_modeicon.setImageResource(R.drawable.fan_on);
                iv_modeicon.setTag("fan");
                btn_fanon.setTextColor(getResources().getColor(R.color.blue));
                btn_auto2.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
            }
            // Converts the shared mode code back to the screen's code (0 to 0, 1 to 3, 2 to 2, 3
            // to 1) so that a later save sends the mode the user last chose.
            if (globalvariables.SYSTEM_TYPE == 0) {
                settempstate = 0;
                rel_cool_temp.setVisibility(View.VISIBLE);
                rel_heat_temp.setVisibility(View.VISIBLE);
                btn_off.setTextColor(getResources().getColor(R.color.Orange));
                btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
                btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
                tv_temptype.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Off), languageCode));
                np_cool_temperature.setEnabled(false);
                np_heat_temperature.setEnabled(false);
            } else if (globalvariables.SYSTEM_TYPE == 1) {
                settempstate = 3;
                rel_cool_temp.setVisibility(View.VISIBLE);
                rel_heat_temp.setVisibility(View.VISIBLE);
                btn_auto1.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
                btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
                tv_temptype.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Auto), languageCode));
                np_cool_temperature.setEnabled(true);
                np_heat_temperature.setEnabled(true);
            } else if (globalvariables.SYSTEM_TYPE == 2) {
                settempstate = 2;
                rel_cool_temp.setVisibility(View.VISIBLE);
                rel_heat_temp.setVisibility(View.GONE);
                btn_cool.setTextColor(getResources().getColor(R.color.blue));
                btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
                btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
                tv_temptype.setText("");
                np_cool_temperature.setEnabled(true);
                np_heat_temperature.setEnabled(true);
            } else if (globalvariables.SYSTEM_TYPE == 3) {
                settempstate = 1;
                rel_cool_temp.setVisibility(View.GONE);
                rel_heat_temp.setVisibility(View.VISIBLE);
                btn_heat.setTextColor(getResources().getColor(R.color.red));
                btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
                btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
                tv_temptype.setText("");
                np_cool_temperature.setEnabled(true);
                np_heat_temperature.setEnabled(true);
            }
        } catch (Resources.NotFoundException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Ecobee_getthermstattask async class to get thermostat info
     */
    private class Ecobee_getthermstattask extends AsyncTask<Void, Void, String> {

        /**
         * Must be assigned before execute(); it is the context used to show the progress dialog.
         */
        protected Context applicationContext;
        /**
         * Created in onPreExecute and cancelled in onPostExecute. It stays null if showing it
         * failed.
         */
        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            try {
                // Clears the shared list before fetching. doInBackground then replaces the
                // reference, so a failed call leaves this emptied list in place.
                if (!globalvariables.getthermostatarray.isEmpty()) {
                    globalvariables.getthermostatarray.clear();
                }
                // The wait text is localized through the database label table.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Runs off the main thread. The result replaces the list on GlobalAccess that
                // onPostExecute reads. Constant.ECOBEE_ATTRIBUTEKEY is joined with "" to make it a
                // string.
                globalvariables.getthermostatarray = WebServicesPost.ecobee_getthermostatdata(globalvariables.ACESSTOKEN, Constant.ECOBEE_ATTRIBUTEKEY + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value carries nothing; results travel through the shared list.
            return "";
        }

        /**
         * Runs on the main thread. Any exception in here, including number parsing, is caught by
         * the empty catch at the end, leaving the screen half updated.
         */
        protected void onPostExecute(final String sResponse) {
            super.onPostExecute(sResponse);
            try {
                progressdialog.cancel();
                // Resets the shared flag so later onResume calls do not fetch again until the list
                // activity sets it.
                SmartHome_Ecobee_thermostat_list_Activity.isthermostatchanged = false;
                if (globalvariables.getthermostatarray.size() > 0) {
                    // Each entry updates the same views and fields, so with several thermostats in
                    // the list the last one decides what is shown.
                    for (int i = 0; i < globalvariables.getthermostatarray.size(); i++) {
                        // Both lines log the event time difference for debugging; Log.v calls
                        // toString on it first.
                        System.out.println("HOLD ACTION::::::" + globalvariables.getthermostatarray.get(i).getEvent_timediff());
                        Log.v("dsnflkdsnf", globalvariables.getthermostatarray.get(i).getEvent_timediff().toString());
                        // Maps the event's time difference to a hold position: "0" gives
                        // indefinite (3), "2" gives two hours (0), "4" gives four hours (1), and
                        // anything else gives next transition (2).
                        if (globalvariables.getthermostatarray.get(i).getEvent_timediff().equalsIgnoreCase("0")) {
                            tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite), languageCode));
                            globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = 3;
                        } else if (globalvariables.getthermostatarray.get(i).getEvent_timediff().equalsIgnoreCase("2")) {
                            tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), languageCode));
                            globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = 0;
                        } else if (globalvariables.getthermostatarray.get(i).getEvent_timediff().equalsIgnoreCase("4")) {
                            tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), languageCode));
                            globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = 1;
                        } else {
                            tv_hold.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), languageCode));
                            globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = 2;
                        }

                        // The setting arrives as text and is compared to "true" ignoring case;
                        // anything else falls back to Fahrenheit.
                        if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true")) {
                            tempunit = "\u2103";
                        } else {
                            tempunit = "\u2109";
                        }
                        // Stores "12" or "24" in timeunit from the 12-hour format setting.
                        if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseTimeFormat12().equalsIgnoreCase("true")) {
                            timeunit = "12";
                        } else {
                            timeunit = "24";
                        }

                        // Values from the service are in tenths of a degree Fahrenheit
                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // An empty temperature string leaves the previous text. In Celsius
                            // mode, "721" becomes 72.1 and then 22 through valueincelcius, shown
                            // as "22" plus the degree sign; in Fahrenheit mode it is shown as
                            // "72.1" with the sign.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim()) / 10;
                                tv_currenttmp_detail.setText(valueincelcius(value) + tempunit);
                            }

                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase("")) {
                                // In Fahrenheit mode the division result is shown directly, so one
                                // decimal is kept.
                                tv_currenttmp_detail.setText(Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim()) / 10 + tempunit);
                            }

                        }
                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // Cool lower limit. In Celsius mode, for example, "650" gives 65.0 and
                            // then (65.0 - 32) * 5/9 = 18.3, truncated to 18. An empty string
                            // keeps the previous cool_min.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeLow().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeLow().trim()) / 10;
                                cool_min = valueincelcius(value);
                            }
                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeLow().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeLow().trim()) / 10;
                                cool_min = value;
                            }
                        }
                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // Cool upper limit, converted the same way. For example, "920" gives
                            // 92.0 Fahrenheit, or 33 in Celsius mode.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeHigh().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeHigh().trim()) / 10;
                                cool_max = valueincelcius(value);
                            }
                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeHigh().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getCoolRangeHigh().trim()) / 10;
                                cool_max = value;
                            }
                        }
                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // Desired cooling setpoint. It becomes cool_value, which is saved as
                            // is unless the user scrolls the cool picker first.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredCool().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredCool()) / 10;
                                cool_value = valueincelcius(value);
                            }
                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredCool().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredCool()) / 10;
                                cool_value = value;
                            }

                        }
                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // Heat lower limit. For example, "450" gives 45.0 Fahrenheit, or 7 in
                            // Celsius mode because 7.2 is truncated.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeLow().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeLow().trim()) / 10;
                                heat_min = valueincelcius(value);
                            }
                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeLow().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeLow().trim()) / 10;
                                heat_min = value;
                            }
                        }

                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // Heat upper limit, converted like the others. An empty string keeps
                            // the previous value.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeHigh().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeHigh().trim()) / 10;
                                heat_max = valueincelcius(value);
                            }
                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeHigh().trim().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatSettings().getHeatRangeHigh().trim()) / 10;
                                heat_max = value;
                            }
                        }

                        if (tempunit.equalsIgnoreCase("\u2103")) {
                            // Desired heating setpoint. It becomes heat_value, which is saved
                            // unless the user scrolls the heat picker.
                            if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredHeat().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredHeat()) / 10;
                                heat_value = valueincelcius(value);
                            }
                        } else {
                            if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredHeat().equalsIgnoreCase("")) {
                                double value = Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getDesiredHeat()) / 10;
                                heat_value = value;
                            }
                        }

                        // The pickers need int bounds, so each limit is made absolute and
                        // truncated. For example, 78.5 becomes 78 and -1.0 would become 1.
                        coolminabsolutevalue = (int) Math.abs(cool_min);
                        coolmaxabsolutevalue = (int) Math.abs(cool_max);
                        heatminabsolutevalue = (int) Math.abs(heat_min);
                        heatmaxabsolutevalue = (int) Math.abs(heat_max);

                        // The minimum is set before the maximum, and the value last. Wrapping is
                        // turned off so the wheel stops at the ends of the range. The (int) cast
                        // truncates the value, so 22.9 shows as 22.
                        np_heat_temperature.setMinValue(heatminabsolutevalue);
                        np_heat_temperature.setMaxValue(heatmaxabsolutevalue);
                        np_heat_temperature.setWrapSelectorWheel(false);
                        np_heat_temperature.setValue((int) heat_value);

                        np_cool_temperature.setMinValue(coolminabsolutevalue);
                        np_cool_temperature.setMaxValue(coolmaxabsolutevalue);
                        np_cool_temperature.setWrapSelectorWheel(false);
                        np_cool_temperature.setValue((int) cool_value);

                        // The labels show the double values, so Celsius limits appear with a
                        // trailing ".0", for example "18.0" after the localized Min text.
                        tv_coolmin.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + Double.toString(cool_min));
                        tv_coolmax.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + Double.toString(cool_max));
                        tv_heatmin.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + Double.toString(heat_min));
                        tv_heatmax.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + Double.toString(heat_max));
                        // The thermostat's own mode sets both the screen code and the shared code,
                        // restyling as setVisibleOption does. A mode other than off, heat, cool or
                        // auto (compared ignoring case) leaves both codes as they were.
                        if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getHvacMode().equalsIgnoreCase("off")) {
                            settempstate = 0;
                            globalvariables.SYSTEM_TYPE = 0;
                            rel_cool_temp.setVisibility(View.VISIBLE);
                            rel_heat_temp.setVisibility(View.VISIBLE);
                            btn_off.setTextColor(getResources().getColor(R.color.Orange));
                            btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
                            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            tv_temptype.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Off), languageCode));
                            np_cool_temperature.setEnabled(false);
                            np_heat_temperature.setEnabled(false);
                        } else if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getHvacMode().equalsIgnoreCase("heat")) {
                            settempstate = 1;
                            globalvariables.SYSTEM_TYPE = 3;
                            System.out.println("ABSOLUTE VALUE::::::::::::::::::" + heatminabsolutevalue);
                            rel_cool_temp.setVisibility(View.GONE);
                            rel_heat_temp.setVisibility(View.VISIBLE);
                            btn_heat.setTextColor(getResources().getColor(R.color.red));
                            btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
                            tv_heatmin.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + Double.toString(heat_min));
                            tv_heatmax.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + Double.toString(heat_max));
                            np_heat_temperature.setMinValue(heatminabsolutevalue);
                            np_heat_temperature.setMaxValue(heatmaxabsolutevalue);
                            np_heat_temperature.setValue((int) heat_value);
                            np_heat_temperature.setWrapSelectorWheel(false);
                            tv_temptype.setText("");
                            np_cool_temperature.setEnabled(true);
                            np_heat_temperature.setEnabled(true);

                        } else if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getHvacMode().equalsIgnoreCase("cool")) {
                            settempstate = 2;
                            globalvariables.SYSTEM_TYPE = 2;
                            System.out.println("ABSOLUTE VALUE::::::::::::::::::" + coolminabsolutevalue);
                            rel_cool_temp.setVisibility(View.VISIBLE);
                            rel_heat_temp.setVisibility(View.GONE);
                            btn_cool.setTextColor(getResources().getColor(R.color.blue));
                            btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
                            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            tv_coolmin.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + Double.toString(cool_min));
                            tv_coolmax.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + Double.toString(cool_max));
                            np_cool_temperature.setMinValue(coolminabsolutevalue);
                            np_cool_temperature.setMaxValue(coolmaxabsolutevalue);
                            np_cool_temperature.setWrapSelectorWheel(false);
                            np_cool_temperature.setValue((int) cool_value);
                            tv_temptype.setText("");
                            np_cool_temperature.setEnabled(true);
                            np_heat_temperature.setEnabled(true);
                        } else if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getHvacMode().equalsIgnoreCase("Auto")) {
                            settempstate = 3;
                            globalvariables.SYSTEM_TYPE = 1;
                            rel_cool_temp.setVisibility(View.VISIBLE);
                            rel_heat_temp.setVisibility(View.VISIBLE);
                            btn_auto1.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
                            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            // These heat labels join the Min and Max text directly to the number,
                            // without the space used in the other branches.
                            tv_heatmin.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + Double.toString(heat_min));
                            tv_heatmax.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + Double.toString(heat_max));
                            np_heat_temperature.setMinValue(heatminabsolutevalue);
                            np_heat_temperature.setMaxValue(heatmaxabsolutevalue);
                            np_heat_temperature.setWrapSelectorWheel(false);
                            tv_temptype.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Details_Auto), languageCode));
                            np_cool_temperature.setEnabled(true);
                            np_heat_temperature.setEnabled(true);
                        }

                        // A fan value of "ON" (compared ignoring case) selects the fan-on styling
                        // and tag. Any other value selects automatic and sets FAN_TYPE 0.
                        if (globalvariables.getthermostatarray.get(i).getEvent_fan().equalsIgnoreCase("ON")) {
                            iv_modeicon.setImageResource(R.drawable.fan_on);
                            iv_modeicon.setTag("fan");
                            globalvariables.FAN_TYPE = 1;
                            btn_fanon.setTextColor(getResources().getColor(R.color.blue));

                            btn_auto2.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_shape);
                            btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
                        } else {
                            iv_modeicon.setImageResource(R.drawable.auto);
                            iv_modeicon.setTag("auto");
                            globalvariables.FAN_TYPE = 0;
                            btn_auto2.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_fanon.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                            btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
                            btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_shape);

                        }

                    }

                }

            } catch (Exception e) {


            }
        }

    }

    /**
     * Posts the hold request. execute() must receive exactly seven strings, in the order
     * editModeClick passes them.
     */
    private class savesystemdetailstask extends AsyncTask<String, Void, String> {

        /**
         * Stays null if the dialog could not be shown; onPostExecute checks for that.
         */
        private ProgressDialog progressdialog;
        /**
         * Assigned by the caller before execute(); used only for the progress dialog.
         */
        protected Context applicationContext;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            // Stays "" if the call throws, which makes the JSON parse in onPostExecute fail and
            // show the network alert.
            String response = "";
            try {

                // A shorter argument array throws ArrayIndexOutOfBoundsException here, and the
                // catch leaves response empty.
                String thermostat_id = param[0];
                String cool_temp = param[1];
                String heat_temp = param[2];
                String fanvalue = param[3];
                String holdaction = param[4];
                String hvacmode = param[5];
                String access_token = param[6];
                // The login token is read from shared preferences through a static call and sent
                // with the seven values.
                response = WebServicesPost.setecobee_hold(thermostat_id, cool_temp, heat_temp, fanvalue, holdaction, hvacmode, access_token,
                        SharedprefStorage.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }


        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The check covers the case where onPreExecute failed before the dialog existed.
                if (progressdialog != null)
                progressdialog.cancel();
                // The response is expected as a JSON array whose first object carries status.code
                // and status.message. An empty or malformed response throws, and the catch below
                // shows the network alert.
                JSONArray jsonarry = new JSONArray(response);
                // optJSONObject returns null for a missing index or key, so a response without a
                // status object throws on the next call and reaches the network alert in the
                // catch.
                JSONObject valuesObj = jsonarry.optJSONObject(0);
                JSONObject statusobject = valuesObj.optJSONObject("status");
                String code = statusobject.optString("code");
                String message = statusobject.optString("message");


                // Code "1" shows a fixed English success message. Code "0" shows the service's own
                // message, also under the Success title. Any other code shows the localized
                // failure and service-unavailable alert.
                if (code.equalsIgnoreCase("1")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Success), languageCode));
                    alertDialogBuilder.setMessage("Your thermostat settings have been processed successfully").setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else if (code.equalsIgnoreCase("0")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Success), languageCode));
                    alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // The failure title is looked up by the literal key "ML_Msg_Failure" instead
                    // of through getString.
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText("ML_Msg_Failure", languageCode), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                }

            } catch (Exception e) {
                e.printStackTrace();
                // getActivity() returns null once the fragment is detached, so the alert is
                // skipped if the task finishes after the user has left.
                if (getActivity() != null)
                globalvariables.Networkalertmessage(getActivity());
            }

        }

    }

    /**
     * Converts Fahrenheit to Celsius with (F - 32) * 5/9 and truncates toward zero. For example,
     * 72.1 gives 22.28 and returns 22, and 30.0 gives -1.11 and returns -1, not -2.
     */
    public int valueincelcius(double fahrenheit) {
        double celsius = 0.0;
        try {
            // Logs the input to standard out on every conversion.
            System.out.println("farenhite:" + fahrenheit);
            double i = 32;

            double farenhite = fahrenheit;
            // 0.5555555555555556 is 5/9 as a double; for example, 86.0 gives 54 * 5/9 = 30.0.
            celsius = (farenhite - i) * 0.5555555555555556;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The int cast drops the fraction, so callers storing the result in a double field always
        // get a whole number.
        return (int) celsius;
    }

}
