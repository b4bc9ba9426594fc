/*
 * Shows and edits the schedule and settings of one smart-home appliance, chosen by the integer id
 * passed in the fragment arguments. onCreateView looks up helpers and, when a network connection
 * exists, starts ApplianceDetailTask. That task fetches the appliance's records off the main
 * thread and hands them to loadappliancedata. loadappliancedata inflates a shared detail layout,
 * reveals the panel for the appliance id (1 to 9), and fills the weekday times, day check boxes
 * and appliance controls from the first record. It also installs listeners that copy each
 * control's state into fields. Tapping save runs saveappliancesdetailtask, which packs those
 * fields and views into a SendSmartHomedataset, posts it and reports the server's Updated flag in
 * an alert, while time buttons go through viewTobused, timeListener and updateTime to write a
 * 12-hour time into the chosen field.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.HanDetaildaysdataset;
import com.solsavo.scm_leavenworth.dataset.Handetaildatadataset;
import com.solsavo.scm_leavenworth.dataset.SendSmartHomedataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as click listener only for the save button; every other control gets its own
 * anonymous listener inside loadappliancedata.
 */
public class SmartHomeDetail_Fragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Appliance id read from the hanpageno argument. It is the id requested from the server and
	 * the id passed to loadappliancedata, and the save task also tests it to decide whether off
	 * times and the on/off switch are sent. It stays 0 when no arguments were given.
	 */
	private int idvalue = 0;

	TextView tv_back;
	private TextView tv_modeldetail, tv_modulename,
			tv_appliance_name, tv_sleep;

	/********** Dishwasher Start **************/
	private String[] appliances = { "", "Dishwasher", "Lighting",
			"Central Air System", "Television", "Refrigerator",
			"Washing Machine", "Jacuzzi", "Dryer", "Water Heater" };

	/**
	 * Resource ids of the label text for the appliance button, in the same order as appliances:
	 * index i of both belongs to appliance id i, and index 0 is a placeholder so ids 1 to 9 index
	 * directly. For id 0, getString(0) throws Resources.NotFoundException, which ends
	 * loadappliancedata before any time button or control listener is set.
	 */
	private Integer[] pics = { 0, R.string.scm_dishwasher,
			R.string.scm_lighting, R.string.scm_central_air_system,
			R.string.scm_tv, R.string.scm_refrigerator,
			R.string.scm_washing_machine, R.string.scm_jacuzzi,
			R.string.scm_dryer, R.string.scm_water };

	private RadioButton rb_dishwasher_normal, rb_dishwasher_heavy,
			rb_dishwasher_short;
	private RadioGroup rbg_dishwasher_typewash;
	/** Remember radio check **/
	private int checkedvalue = 0;

	private Button btn_saveappliancedetail;

	/*** Dynamic xml layout ***/
	private RelativeLayout rel_upperframe;
	/**
	 * Holds the fragment_smarthome_detail layout inflated by the latest loadappliancedata call;
	 * every appliance control is looked up inside it, so those fields are only valid after that
	 * call.
	 */
	private View view = null;
	private LayoutInflater layoutInflater = null;
	/**
	 * Appliance id of the loaded layout, set by loadappliancedata; the save task chooses which
	 * settings to send by this value.
	 */
	private int activeapplianceId = 0;
	/**
	 * Server id of the user's appliance record, taken from the first fetched record and sent back
	 * with every save; stays empty when nothing was fetched.
	 */
	private String UserapplianceID = "";
	EditText et;
	private View view_dispute, view_dispute_fridge;

	private LinearLayout ll_FRIDGE_view, ll_empty_view, ll_sleep_et;
	private RelativeLayout rel_Bottom_washing, rel_Bottom_dryer, rel_Bottom_heater,
			rel_Bottom_light, rel_Bottom_tv, rel_Bottom_dishwasher, rel_Bottom_refrigerator, rel_days;
	/*** Dynamic xml layout ***/

	private String result = "";

	/****** Lighting ******/
	private EditText et_light_setbrightnesset;
	private SeekBar seekbar_light;

	/****** Lighting ******/

	/****** Central Air System ******/
	private EditText et_centralairsystem_roomtemp, et_centralairsystemsettemp;
	private SeekBar seekbar_centralairsystem;
	private RadioGroup rbg_centralairsystem_roomtemp;
	private RadioButton rb_centralairsystem_auto, rb_centralairsystem_fan;

	/****** Central Air System ******/

	/****** T.V ********/
	private RadioButton rb_tv_std, rb_tv_movie, rb_tv_gaming;
	private RadioGroup rbg_tv_mode;
	/****** T.V ********/

	/****** Refrigerator *******/

	private RadioButton rb_refrigerator_high_demand,
			rb_refrigerator_power_saver, rb_refrigerator_vacation;

	private EditText et_set_fridge_temp, et_set_freezer_temp, et_set_fridge_water_filter;

	private SeekBar seekbar_fridge, seekbar_freezer;

	private SwitchButton sw_fridge_lighttogglebutton;

	private RadioGroup rbg_refrigerator_heat, rbg_mode;

	/****** Refrigerator *******/

	/****** Washing Machine *******/

	private RadioButton rb_washingmachine_hot_water,
			rb_washingmachine_warm_water, rb_washingmachine_cool_water,
			rb_washingmachine_regular_load, rb_washingmachine_large_load,
			rb_washingmachine_xlarge_load;

	private RadioGroup rbg_washingmachine_heat, rbg_washingmachine_load;

	private int Wm_tempcheckvalue = 0;
	private int Wm_loadcheckvalue = 0;

	/****** Washing Machine *******/

	/******** Dryer Start ********/
	private RadioButton rb_dryer_low_heat, rb_dryer_high_heat,
			rb_dryer_perm_heat, rb_dryer_regular_load, rb_dryer_large_load,
			rb_dryer_xlarge_load;

	private RadioGroup rbg_dryer_heat, rbg_dryer_load;

	private int Dryer_tempcheckvalue = 0;
	private int Dryer_loadcheckvalue = 0;

	/******** Dryer End ********/

	/****** Water Heater ******/
	private EditText et_waterheater_settemp;
	private RadioButton rb_waterheater_high_demand_mode,
			rb_waterheater_power_saver, rb_waterheater_vacation;
	private SeekBar seekbar_waterheater;
	/****** Water Heater ******/

	private RelativeLayout rel_Bottom_jacuzzi;
	private RelativeLayout rel_Bottom_centralairsystem;

	/*** Remember radio check ***/

	private int refcheckedvalue = 0;

	private EditText et_jacuzzi_settemp;

	private SeekBar seekbar_jacuzi;

	/**
	 * Jacuzzi set temperature in degrees, i.e. seekbar position plus 50 once the bar moves, sent
	 * as is on save.
	 */
	private int Jacuziprogress = 0;

	private float smallestWidth = 0;

	private SwitchButton sw_jacuzi_autotogglebutton,
			sw_jacuzi_lighttogglebutton, sw_togglebutton;

	/**
	 * Lighting brightness percent, 0 to 100, copied from the server value or the seekbar and sent
	 * on save.
	 */
	private int lightprogress = 0;

	private EditText et_monday_sleep, et_tuesday_sleep, et_wednesday_sleep,
			et_thursday_sleep, et_friday_sleep, et_saturday_sleep, et_sunday_sleep;

	private int tempartureMode = 0;
	/**
	 * Fridge and freezer values start at 20 but, once details load or a seekbar moves, hold
	 * seekbar positions 0 to 40 rather than degrees; the save task subtracts 20. If both server
	 * temperatures are empty and the bars are never moved, the untouched 20s are sent as 0.
	 */
	private int refrigerator_fridge = 20;
	private int refrigerator_freezer = 20;
	private int fridge_lighttogglevalue = 0;
	private int jacuzilighttogglevalue = 0;
	private int jacuziautotogglevalue = 0;
	private int waterheatermode = 0;
	/**
	 * Water heater set temperature in degrees, and on the next line the central air set
	 * temperature in degrees; each equals its seekbar position plus 50 once the bar moves.
	 */
	private int waterheaterprogress = 0;
	private int centralairsystemprogress = 0;
	/**
	 * 0 or 1 from sw_togglebutton, recomputed on each save except for ids 5 and 9, where the
	 * switch is hidden and the value is neither updated nor sent.
	 */
	private int togglebuttonvalue = 0;
	private Button iv_mon_ontime, iv_tue_ontime, iv_wed_ontime, iv_thu_ontime;
	private Button iv_fri_ontime, iv_sat_ontime, iv_sun_ontime;

	private Button iv_mon_offtime, iv_tue_offtime, iv_wed_offtime,
			iv_thu_offtime;
	private Button iv_fri_offtime, iv_sat_offtime, iv_sun_offtime;

	private CheckBox cb_monday, cb_tuesday, cb_wednesday, cb_thursday,
			cb_friday, cb_saturday, cb_sunday;

	private EditText et_on_monday, et_on_tuesday, et_on_wednesday,
			et_on_thursday, et_on_friday, et_on_saturday, et_on_sunday;

	/**
	 * Per-day schedule records of the first fetched record; loadappliancedata replaces this list
	 * with the server's and matches entries to weekdays by name.
	 */
	private ArrayList<HanDetaildaysdataset> daysarray = new ArrayList<HanDetaildaysdataset>();

	/**
	 * Dialog id requested by every on and off time button; onCreateDialog answers it with a time
	 * picker.
	 */
	private static final int TIME_DIALOG_ID = 0;
	/**
	 * Last picked hour and minute; onTimeSet stores the hour already converted to 1 to 12, and
	 * updateTime formats these.
	 */
	private int hours;
	private int min;
	/**
	 * AM or PM suffix worked out in onTimeSet together with hours and appended by updateTime.
	 */
	private String timeSet = "";
	private Button iv_imageview;

	private PopupWindow popupWindow;

	/**
	 * Time field that the next picked time is written into; each time button sets it before
	 * opening the dialog, and updateTime writes only if it is an EditText.
	 */
	private View viewTobused;

	private GlobalAccess globalvariables;
	String languageCode;
	private SharedprefStorage sharedpref = null;

	/**
	 * Supplies localized label text by key and language code for the progress and alert messages.
	 */
	DBHelper DBNew;

	public SmartHomeDetail_Fragment() {
	}

	/**
	 * Inflates the screen shell, whose rel_upperframe stays empty until loadappliancedata fills it
	 * after the fetch completes. The three separate try blocks let a failure in one step skip only
	 * that block.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_smarthome_detail_screen, container, false);

		/**** DB And Language ****/
		try {
			// The application object is cast to GlobalAccess for the network check; the language
			// code loaded here picks the translations DBNew returns for every dialog and alert.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew=DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
		e.printStackTrace();
		}
		/**** DB And Language ****/

		try {
			// Title and back views are looked up on the host activity, not on rootView, so they
			// sit outside this fragment's layout; tv_modulename later shows the appliance name.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
			btn_saveappliancedetail = (Button) rootView
					.findViewById(R.id.btn_saveappliancedetail);
			// The fragment itself handles the save click in onClick; loadappliancedata also sets
			// the button visible.
			btn_saveappliancedetail.setOnClickListener(this);
			/***************** Dynamic View ********************/
			rel_upperframe = (RelativeLayout) rootView
					.findViewById(R.id.rel_upperframe);
			et = (EditText) rootView.findViewById(getId());

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			int heightPixels = metrics.heightPixels;
			float scaleFactor = metrics.density;
			float widthDp = widthPixels / scaleFactor;
			float heightDp = heightPixels / scaleFactor;
			smallestWidth = Math.min(widthDp, heightDp);
			layoutInflater = LayoutInflater.from(getActivity());

			Bundle bundle = getArguments();
			if (bundle != null) {
				// With no arguments, or without the key, idvalue stays 0, since getInt returns 0
				// for a missing key.
				idvalue = bundle.getInt("hanpageno");
				System.out.println("idvalue :" + idvalue);
			}

			// Without a connection the fetch is skipped, so loadappliancedata never runs and the
			// appliance controls stay unset.
			if (globalvariables.haveNetworkConnection(getActivity())) {

				ApplianceDetailTask smarthomeDetailTask = new ApplianceDetailTask();
				smarthomeDetailTask.applicationContext = getActivity();
				// The id travels as a string and is parsed back to int in doInBackground.
				smarthomeDetailTask.execute("" + idvalue);

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			tv_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// isAdded guards against the fragment having been detached, when getActivity
					// would return null.
					if (isAdded()) {
						getActivity().onBackPressed();
					}

				}
			});

			/***************** Dynamic View ********************/

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/***** Time picker Code Start *****/

	private void updateTime() {

		try {
			// Builds H:m from hours and min, which onTimeSet has already turned into 1 to 12,
			// zero-pads it through convert24to12 and appends the suffix. Example: hours 3, min 5,
			// timeSet PM gives 3:5, then 03:05, then 03:05 PM in the target field.
			StringBuilder stringBuilder = new StringBuilder();

			String twelveformat = convert24to12(stringBuilder.append(hours)
					.append(':').append(min));
			stringBuilder = new StringBuilder();
			stringBuilder.append(twelveformat).append(" ").append(timeSet);
			System.out.println("STRINGBUILDER RESULT" + stringBuilder);
			// Only EditText targets are filled; any other view leaves the picked time unused.
			if (viewTobused instanceof EditText) {
				((EditText) viewTobused).setText(stringBuilder.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Receives the picked time from the dialog built in onCreateDialog and converts the 0 to 23
	 * hour into 12-hour form before updateTime writes it out.
	 */
	private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			try {
				hours = hourOfDay;
				min = minute;

				// Mapping: 0 becomes 12 AM, 1 to 11 stay AM, 12 stays 12 PM, and 13 to 23 drop 12
				// and become PM, so 15:20 gives 3:20 PM and 0:30 gives 12:30 AM.
				if (hours > 12) {
					hours -= 12;
					timeSet = "PM";
				} else if (hours == 0) {
					hours += 12;
					timeSet = "AM";
				} else if (hours == 12) {
					timeSet = "PM";
				} else {
					timeSet = "AM";
				}

				updateTime();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Builds the time picker for TIME_DIALOG_ID, seeded from the current clock; any other id, or
	 * an exception, returns null. It also overwrites hours and min, which onTimeSet later replaces
	 * with the chosen values.
	 */
	public Dialog onCreateDialog(int id) {

		switch (id) {
		case TIME_DIALOG_ID:
			// set time picker

			try {
				final Calendar C = Calendar.getInstance();
				hours = C.get(Calendar.HOUR);
				min = C.get(Calendar.MINUTE);
				// false asks for a 12-hour picker; the dialog reports the choice to timeListener.
				return new TimePickerDialog(getActivity(), timeListener, hours,
						min, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;

	}

	/***** Time picker Code End ******/

	public void loadappliancedata(ArrayList<Handetaildatadataset> handetaildata,
			int activeapplianceId) {

		// Rebuilds the detail panel for one appliance id from the fetched records, reading only
		// the first record. Steps run in separate try blocks, so a missing view in one block does
		// not stop the next. The last block catches only Resources.NotFoundException and
		// NumberFormatException: a non-numeric value stops it at that point, leaving later
		// controls unfilled and their listeners unset, while other exceptions leave the method.
		try {

			tv_modulename.setText(appliances[activeapplianceId]);
			this.activeapplianceId = activeapplianceId;
			// Clearing first keeps a single copy of the detail layout in the frame when this
			// method runs more than once.
			rel_upperframe.removeAllViews();
			view = layoutInflater.inflate(R.layout.fragment_smarthome_detail,
					null, false);
			rel_upperframe.addView(view);
			view_dispute = (View) view.findViewById(R.id.view_dispute);
			view_dispute_fridge = (View) view
					.findViewById(R.id.view_dispute_fridge);

			rel_Bottom_light = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_light);

			rel_Bottom_dishwasher = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_dishwasher);

			rel_Bottom_centralairsystem = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_centralairsystem);

			rel_Bottom_tv = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_tv);

			rel_Bottom_refrigerator = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_refrigerator);

			rel_Bottom_washing = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_washing);

			rel_Bottom_jacuzzi = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_jacuzzi);

			rel_Bottom_dryer = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_dryer);

			rel_Bottom_heater = (RelativeLayout) view
					.findViewById(R.id.rel_Bottom_heater);

			iv_mon_ontime = (Button) view.findViewById(R.id.iv_mon_ontime);
			iv_tue_ontime = (Button) view.findViewById(R.id.iv_tue_ontime);
			iv_wed_ontime = (Button) view.findViewById(R.id.iv_wed_ontime);
			iv_thu_ontime = (Button) view.findViewById(R.id.iv_thu_ontime);
			iv_fri_ontime = (Button) view.findViewById(R.id.iv_fri_ontime);
			iv_sat_ontime = (Button) view.findViewById(R.id.iv_sat_ontime);
			iv_sun_ontime = (Button) view.findViewById(R.id.iv_sun_ontime);

			iv_mon_offtime = (Button) view.findViewById(R.id.iv_mon_offtime);
			iv_tue_offtime = (Button) view.findViewById(R.id.iv_tue_offtime);
			iv_wed_offtime = (Button) view.findViewById(R.id.iv_wed_offtime);
			iv_thu_offtime = (Button) view.findViewById(R.id.iv_thu_offtime);
			iv_fri_offtime = (Button) view.findViewById(R.id.iv_fri_offtime);
			iv_sat_offtime = (Button) view.findViewById(R.id.iv_sat_offtime);
			iv_sun_offtime = (Button) view.findViewById(R.id.iv_sun_offtime);

			ll_sleep_et = (LinearLayout) view.findViewById(R.id.ll_sleep_et);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Only the panel for this id is made visible; ids outside 1 to 9 reveal none, and the
			// other panels keep the visibility the layout gives them.
			if (activeapplianceId == 1) {

				rel_Bottom_dishwasher.setVisibility(View.VISIBLE);
			} else if (activeapplianceId == 2) {

				rel_Bottom_light.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 3) {

				rel_Bottom_centralairsystem.setVisibility(View.VISIBLE);
			} else if (activeapplianceId == 4) {

				rel_Bottom_tv.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 5) {

				rel_Bottom_refrigerator.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 6) {

				rel_Bottom_washing.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 7) {

				rel_Bottom_jacuzzi.setVisibility(View.VISIBLE);
			} else if (activeapplianceId == 8) {

				rel_Bottom_dryer.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 9) {

				rel_Bottom_heater.setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			/************ Day TextFields ***************/

			sw_togglebutton = (SwitchButton) view
					.findViewById(R.id.sw_togglebutton);
			tv_modeldetail = (TextView) view.findViewById(R.id.tv_modeldetail);
			tv_appliance_name = (TextView) view
					.findViewById(R.id.tv_appliance_name);
			iv_imageview = (Button) view.findViewById(R.id.iv_imageview);
			tv_sleep = (TextView) view.findViewById(R.id.tv_sleep);
			// The save button is shown once a detail layout exists for the save task to read from.
			btn_saveappliancedetail.setVisibility(View.VISIBLE);

			/********** Checkbox **********/
			cb_monday = (CheckBox) view.findViewById(R.id.cb_monday);
			cb_tuesday = (CheckBox) view.findViewById(R.id.cb_tuesday);
			cb_wednesday = (CheckBox) view.findViewById(R.id.cb_wednesday);
			cb_thursday = (CheckBox) view.findViewById(R.id.cb_thursday);
			cb_friday = (CheckBox) view.findViewById(R.id.cb_friday);
			cb_saturday = (CheckBox) view.findViewById(R.id.cb_saturday);
			cb_sunday = (CheckBox) view.findViewById(R.id.cb_sunday);
			/********** Checkbox **********/

			/********** On time Textview *********/
			et_on_monday = (EditText) view.findViewById(R.id.et_on_monday);
			et_on_tuesday = (EditText) view.findViewById(R.id.et_on_tuesday);
			et_on_wednesday = (EditText) view.findViewById(R.id.et_on_wednesday);
			et_on_thursday = (EditText) view.findViewById(R.id.et_on_thursday);
			et_on_friday = (EditText) view.findViewById(R.id.et_on_friday);
			et_on_saturday = (EditText) view.findViewById(R.id.et_on_saturday);
			et_on_sunday = (EditText) view.findViewById(R.id.et_on_sunday);
			/********** On time Textview *********/

			/********** Sleep codeStart *********/

			et_monday_sleep = (EditText) view.findViewById(R.id.et_monday_sleep);
			et_tuesday_sleep = (EditText) view.findViewById(R.id.et_tuesday_sleep);
			et_wednesday_sleep = (EditText) view
					.findViewById(R.id.et_wednesday_sleep);
			et_thursday_sleep = (EditText) view
					.findViewById(R.id.et_thursday_sleep);
			et_friday_sleep = (EditText) view.findViewById(R.id.et_friday_sleep);
			et_saturday_sleep = (EditText) view
					.findViewById(R.id.et_saturday_sleep);
			et_sunday_sleep = (EditText) view.findViewById(R.id.et_sunday_sleep);

			ll_FRIDGE_view = (LinearLayout) view
					.findViewById(R.id.ll_FRIDGE_view);

			rel_days = (RelativeLayout) view.findViewById(R.id.rel_days);
			/********** Sleep codeEnd *********/


		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Lighting, central air, TV and jacuzzi (ids 2, 3, 4, 7) are the only appliances with
			// sleep (off) times; the same id set decides below whether sleep times are filled and,
			// in the save task, whether they are sent.
			if (activeapplianceId == 2) {

				ll_sleep_et.setVisibility(View.VISIBLE);
			} else if (activeapplianceId == 3) {

				ll_sleep_et.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 4) {

				ll_sleep_et.setVisibility(View.VISIBLE);

			} else if (activeapplianceId == 7) {

				ll_sleep_et.setVisibility(View.VISIBLE);

			}

			// The refrigerator (id 5) has no weekly schedule: the days block is hidden, the fridge
			// divider replaces the normal one and the fridge controls are shown.
			if (activeapplianceId == 5) {

				rel_days.setVisibility(View.GONE);

				view_dispute.setVisibility(View.GONE);
				view_dispute_fridge.setVisibility(View.VISIBLE);

				ll_FRIDGE_view.setVisibility(View.VISIBLE);

			}

			// Refrigerator and water heater (ids 5 and 9) have no on/off switch; the same pair is
			// skipped when the switch state is loaded and saved.
			if (activeapplianceId == 5 || activeapplianceId == 9) {

				sw_togglebutton.setVisibility(View.GONE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			/*********** Dishwasher **********/
			rbg_dishwasher_typewash = (RadioGroup) view
					.findViewById(R.id.rbg_dishwasher_typewash);
			rb_dishwasher_heavy = (RadioButton) view
					.findViewById(R.id.rb_dishwasher_heavy);
			rb_dishwasher_normal = (RadioButton) view
					.findViewById(R.id.rb_dishwasher_normal);
			rb_dishwasher_short = (RadioButton) view
					.findViewById(R.id.rb_dishwasher_short);

			/*********** Dishwasher **********/

			/********** Lighting *********/

			et_light_setbrightnesset = (EditText) view
					.findViewById(R.id.et_light_setbrightnesset);
			seekbar_light = (SeekBar) view.findViewById(R.id.seekbar_light);

			/********** Lighting *********/

			/********** Central Air System *********/
			et_centralairsystem_roomtemp = (EditText) view
					.findViewById(R.id.et_centralairsystem_roomtemp);
			et_centralairsystemsettemp = (EditText) view
					.findViewById(R.id.et_centralairsystemsettemp);
			seekbar_centralairsystem = (SeekBar) view
					.findViewById(R.id.seekbar_centralairsystem);
			rbg_centralairsystem_roomtemp = (RadioGroup) view
					.findViewById(R.id.rbg_centralairsystem_roomtemp);
			rb_centralairsystem_auto = (RadioButton) view
					.findViewById(R.id.rb_centralairsystem_auto);
			rb_centralairsystem_fan = (RadioButton) view
					.findViewById(R.id.rb_centralairsystem_fan);

			/********** Central Air System *********/

			/********** TV ************/
			rb_tv_std = (RadioButton) view.findViewById(R.id.rb_tv_std);
			rb_tv_movie = (RadioButton) view.findViewById(R.id.rb_tv_movie);
			rb_tv_gaming = (RadioButton) view.findViewById(R.id.rb_tv_gaming);
			rbg_tv_mode = (RadioGroup) view.findViewById(R.id.rbg_tv_mode);

			/********** TV ************/

			/********** Refrigerator ************/
			sw_fridge_lighttogglebutton = (SwitchButton) view
					.findViewById(R.id.sw_fridge_lighttogglebutton);

			rb_refrigerator_high_demand = (RadioButton) view
					.findViewById(R.id.rb_refrigerator_high_demand);
			rb_refrigerator_power_saver = (RadioButton) view
					.findViewById(R.id.rb_refrigerator_power_saver);
			rb_refrigerator_vacation = (RadioButton) view
					.findViewById(R.id.rb_refrigerator_vacation);

			et_set_fridge_temp = (EditText) view
					.findViewById(R.id.et_set_fridge_temp);
			et_set_freezer_temp = (EditText) view
					.findViewById(R.id.et_set_freezer_temp);
			et_set_fridge_water_filter = (EditText) view
					.findViewById(R.id.et_set_fridge_water_filter);

			seekbar_fridge = (SeekBar) view.findViewById(R.id.seekbar_fridge);
			seekbar_freezer = (SeekBar) view.findViewById(R.id.seekbar_freezer);

			rbg_refrigerator_heat = (RadioGroup) view
					.findViewById(R.id.rbg_refrigerator_heat);

			/********** Refrigerator ************/

			/******** Washing Machine ********/
			rb_washingmachine_hot_water = (RadioButton) view
					.findViewById(R.id.rb_washingmachine_hot_water);
			rb_washingmachine_warm_water = (RadioButton) view
					.findViewById(R.id.rb_washingmachine_warm_water);
			rb_washingmachine_cool_water = (RadioButton) view
					.findViewById(R.id.rb_washingmachine_cool_water);

			rb_washingmachine_regular_load = (RadioButton) view
					.findViewById(R.id.rb_washingmachine_regular_load);
			rb_washingmachine_large_load = (RadioButton) view
					.findViewById(R.id.rb_washingmachine_large_load);
			rb_washingmachine_xlarge_load = (RadioButton) view
					.findViewById(R.id.rb_washingmachine_xlarge_load);

			rbg_washingmachine_heat = (RadioGroup) view
					.findViewById(R.id.rbg_washingmachine_heat);

			rbg_washingmachine_load = (RadioGroup) view
					.findViewById(R.id.rbg_washingmachine_load);

			/********** Washing Machine **********/

			/********** Jacuzi **********/
			sw_jacuzi_lighttogglebutton = (SwitchButton) view
					.findViewById(R.id.sw_jacuzi_lighttogglebutton);
			sw_jacuzi_autotogglebutton = (SwitchButton) view
					.findViewById(R.id.sw_jacuzi_autotogglebutton);
			et_jacuzzi_settemp = (EditText) view
					.findViewById(R.id.et_jacuzzi_settemp);
			seekbar_jacuzi = (SeekBar) view.findViewById(R.id.seekbar_jacuzi);
			/********** Jacuzi **********/

			/********** Dryer **********/
			rb_dryer_low_heat = (RadioButton) view
					.findViewById(R.id.rb_dryer_low_heat);
			rb_dryer_high_heat = (RadioButton) view
					.findViewById(R.id.rb_dryer_high_heat);
			rb_dryer_perm_heat = (RadioButton) view
					.findViewById(R.id.rb_dryer_perm_heat);

			rbg_dryer_heat = (RadioGroup) view.findViewById(R.id.rbg_dryer_heat);

			rb_dryer_regular_load = (RadioButton) view
					.findViewById(R.id.rb_dryer_regular_load);
			rb_dryer_large_load = (RadioButton) view
					.findViewById(R.id.rb_dryer_large_load);
			rb_dryer_xlarge_load = (RadioButton) view
					.findViewById(R.id.rb_dryer_xlarge_load);

			rbg_dryer_load = (RadioGroup) view.findViewById(R.id.rbg_dryer_load);

			/********** Dryer **********/

			/********** Water Heater **********/
			et_waterheater_settemp = (EditText) view
					.findViewById(R.id.et_waterheater_settemp);
			rb_waterheater_high_demand_mode = (RadioButton) view
					.findViewById(R.id.rb_waterheater_high_demand_mode);
			rb_waterheater_power_saver = (RadioButton) view
					.findViewById(R.id.rb_waterheater_power_saver);
			rb_waterheater_vacation = (RadioButton) view
					.findViewById(R.id.rb_waterheater_vacation);

			rbg_mode = (RadioGroup) view.findViewById(R.id.rbg_mode);

			seekbar_waterheater = (SeekBar) view
					.findViewById(R.id.seekbar_waterheater);
			/********** Water Heater **********/

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			tv_appliance_name.setText(appliances[activeapplianceId]);

			iv_imageview.setText(getResources().getString(pics[activeapplianceId]));

			// Each on-time button records its target EditText in viewTobused and its view id in
			// Constant.hanedittextID, then asks the activity to show dialog TIME_DIALOG_ID; the
			// picked time comes back through timeListener and updateTime.
			iv_mon_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						viewTobused = et_on_monday;
						Constant.hanedittextID = et_on_monday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_tue_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_on_tuesday;
						Constant.hanedittextID = et_on_tuesday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_wed_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_on_wednesday;
						Constant.hanedittextID = et_on_wednesday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_thu_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_on_thursday;
						Constant.hanedittextID = et_on_thursday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_fri_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_on_friday;
						Constant.hanedittextID = et_on_friday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_sat_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_on_saturday;
						Constant.hanedittextID = et_on_saturday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_sun_ontime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						viewTobused = et_on_sunday;
						Constant.hanedittextID = et_on_sunday.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			/********** OFF Time Click ************/

			iv_mon_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						// Off-time buttons work the same way but target the sleep fields, which
						// are shown only for ids 2, 3, 4 and 7.
						viewTobused = et_monday_sleep;
						Constant.hanedittextID = et_monday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_tue_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_tuesday_sleep;
						Constant.hanedittextID = et_tuesday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_wed_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_wednesday_sleep;
						Constant.hanedittextID = et_wednesday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_thu_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_thursday_sleep;
						Constant.hanedittextID = et_thursday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_fri_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						viewTobused = et_friday_sleep;
						Constant.hanedittextID = et_friday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_sat_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_saturday_sleep;
						Constant.hanedittextID = et_saturday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			iv_sun_offtime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						viewTobused = et_sunday_sleep;
						Constant.hanedittextID = et_sunday_sleep.getId();
						getActivity().showDialog(TIME_DIALOG_ID);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			/********** OFF Time Click ************/

			if (handetaildata.size() > 0)
			{

				// Only the first record is used; an empty list falls to the else branch, which
				// shows the not-available alert instead.
				UserapplianceID = handetaildata.get(0).getUserApplianceId();

				if (!(activeapplianceId == 5 || activeapplianceId == 9)) {

					// An IsActive of 1 turns the switch on; any other value turns it off.
					if (handetaildata.get(0).getIsActive() == 1) {

						sw_togglebutton.setChecked(true);

					} else {

						sw_togglebutton.setChecked(false);
					}

				}

				tv_modeldetail.setText(handetaildata.get(0).getModelNumber()
						.trim());

				// Replaces the list with the record's day entries; their order does not matter
				// because each entry is matched to a weekday by name.
				daysarray = handetaildata.get(0).getDaysdetailarray();

				for (int i = 0; i < daysarray.size(); i++) {

					// Day names are compared ignoring case; an entry with any other name is
					// ignored, and if two entries share a name the later one wins.
					if (daysarray.get(i).getDayName().equalsIgnoreCase("Monday")) {

						et_on_monday
								.setText(daysarray.get(i).getOnTime().trim());

						// Sleep times are copied untrimmed, unlike on times, and only for the ids
						// that show the sleep row.
						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_monday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						// An IsOn of 1 ticks the day; any other value clears it.
						if (daysarray.get(i).getIsOn() == 1) {

							cb_monday.setChecked(true);

						} else {

							cb_monday.setChecked(false);
						}
					}

					if (daysarray.get(i).getDayName()
							.equalsIgnoreCase("Tuesday")) {

						et_on_tuesday.setText(daysarray.get(i).getOnTime()
								.trim());

						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_tuesday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						if (daysarray.get(i).getIsOn() == 1) {

							cb_tuesday.setChecked(true);

						} else {

							cb_tuesday.setChecked(false);
						}
					}

					if (daysarray.get(i).getDayName()
							.equalsIgnoreCase("Wednesday")) {

						et_on_wednesday.setText(daysarray.get(i).getOnTime()
								.trim());

						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_wednesday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						if (daysarray.get(i).getIsOn() == 1) {

							cb_wednesday.setChecked(true);

						} else {

							cb_wednesday.setChecked(false);
						}
					}

					if (daysarray.get(i).getDayName()
							.equalsIgnoreCase("Thursday")) {

						et_on_thursday.setText(daysarray.get(i).getOnTime()
								.trim());

						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_thursday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						if (daysarray.get(i).getIsOn() == 1) {

							cb_thursday.setChecked(true);

						} else {

							cb_thursday.setChecked(false);
						}
					}

					if (daysarray.get(i).getDayName()
							.equalsIgnoreCase("Friday")) {

						et_on_friday
								.setText(daysarray.get(i).getOnTime().trim());

						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_friday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						if (daysarray.get(i).getIsOn() == 1) {

							cb_friday.setChecked(true);

						} else {

							cb_friday.setChecked(false);
						}
					}

					if (daysarray.get(i).getDayName()
							.equalsIgnoreCase("Saturday")) {

						et_on_saturday.setText(daysarray.get(i).getOnTime()
								.trim());

						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_saturday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						if (daysarray.get(i).getIsOn() == 1) {

							cb_saturday.setChecked(true);

						} else {

							cb_saturday.setChecked(false);
						}
					}

					if (daysarray.get(i).getDayName()
							.equalsIgnoreCase("Sunday")) {

						et_on_sunday
								.setText(daysarray.get(i).getOnTime().trim());

						if (activeapplianceId == 2 || activeapplianceId == 3
								|| activeapplianceId == 4 || activeapplianceId == 7) {

							et_sunday_sleep.setText(daysarray.get(i)
									.getSleepTime());

						}

						if (daysarray.get(i).getIsOn() == 1) {

							cb_sunday.setChecked(true);

						} else {

							cb_sunday.setChecked(false);
						}
					}

				}

				/******* Dishwasher **********/

				if (activeapplianceId == 1) {
					// Wash type 1, 2, 3 selects heavy, normal, short and stores the same number in
					// checkedvalue; any other value leaves the group unchecked and checkedvalue at
					// 0, which is what gets saved unless the user picks one.
					if (handetaildata.get(0).getTypeOfWash()
							.equalsIgnoreCase("1")) {
						rbg_dishwasher_typewash
								.check(R.id.rb_dishwasher_heavy);
						checkedvalue = 1;
					} else if (handetaildata.get(0).getTypeOfWash()
							.equalsIgnoreCase("2")) {
						rbg_dishwasher_typewash
								.check(R.id.rb_dishwasher_normal);
						checkedvalue = 2;
					} else if (handetaildata.get(0).getTypeOfWash()
							.equalsIgnoreCase("3")) {
						rbg_dishwasher_typewash.check(R.id.rb_dishwasher_short);
						checkedvalue = 3;
					}

					// The listener is attached after the initial check, so loading does not pass
					// through it; afterwards it keeps checkedvalue equal to the chosen button's
					// code for the save task.
					rbg_dishwasher_typewash
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_dishwasher_heavy) {
												checkedvalue = 1;
											} else if (checkedId == R.id.rb_dishwasher_normal) {
												checkedvalue = 2;
											} else if (checkedId == R.id.rb_dishwasher_short) {
												checkedvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					/******* Dishwasher **********/

				} else if (activeapplianceId == 2) // Lighting
				{

					// An empty brightness clears the field and the bar; otherwise the text gets a
					// percent sign and the same number sets the bar and lightprogress. A
					// non-numeric value throws NumberFormatException here, caught at the end of
					// the method.
					if (handetaildata.get(0).getBrightness()
							.equalsIgnoreCase("")) {

						et_light_setbrightnesset.setText("");
						seekbar_light.setProgress(0);

					} else {

						et_light_setbrightnesset.setText(handetaildata.get(0)
								.getBrightness() + "%");

						seekbar_light.setProgress(Integer.parseInt(handetaildata
								.get(0).getBrightness()));
						if (!handetaildata.get(0).getBrightness()
								.equalsIgnoreCase("")) {
							lightprogress = Integer.parseInt(handetaildata
									.get(0).getBrightness());
						}
					}

					seekbar_light
							.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onProgressChanged(SeekBar seekBar,
										int progress, boolean fromUser) {

									// Each change resets the maximum to 100 and mirrors the
									// position into lightprogress and the text, e.g. position 40
									// shows 40%.
									seekbar_light.setMax(100);
									lightprogress = progress;
									et_light_setbrightnesset.setText(progress
											+ "%");

								}
							});

				} else if (activeapplianceId == 3) // Central Air System
				{

					// The room temperature is display-only; a non-empty value gets the degree
					// Fahrenheit sign, which the save task strips again as the last character.
					if (handetaildata.get(0).getRoomTemprature()
							.equalsIgnoreCase("")) {

						et_centralairsystem_roomtemp.setText(handetaildata.get(0)
								.getRoomTemprature().trim());

					} else {

						et_centralairsystem_roomtemp.setText(handetaildata.get(0)
								.getRoomTemprature().trim()
								+ "\u2109");

					}

					if (handetaildata.get(0).getSetTemprature()
							.equalsIgnoreCase("")) {

						et_centralairsystemsettemp.setText("");
						seekbar_centralairsystem.setProgress(0);

					} else {

						// The bar spans 0 to 30, i.e. 50 to 80 degrees: a set temperature of 72
						// puts it at 22 and stores 72 in centralairsystemprogress. A value outside
						// 50 to 80 puts the bar at an end, while the text and stored value keep
						// the server's number.
						seekbar_centralairsystem.setMax(30);
						et_centralairsystemsettemp.setText(handetaildata.get(0)
								.getSetTemprature()
								+ "\u2109");

						if (!handetaildata.get(0).getSetTemprature()
								.equalsIgnoreCase("")) {

							// seekbar position 0 stands for 50 degrees
							seekbar_centralairsystem.setProgress(Integer
									.parseInt(handetaildata.get(0)
											.getSetTemprature()) - 50);

							if (!handetaildata.get(0).getSetTemprature()
									.equalsIgnoreCase("")) {
								centralairsystemprogress = Integer
										.parseInt(handetaildata.get(0)
												.getSetTemprature());

							}
						}
					}

					// AutoOrFan 1 selects auto and 2 selects fan, mirrored in tempartureMode; any
					// other value leaves tempartureMode at 0.
					if (handetaildata.get(0).getAutoOrFan()
							.equalsIgnoreCase("1")) {

						rbg_centralairsystem_roomtemp
								.check(R.id.rb_centralairsystem_auto);
						tempartureMode = 1;

					} else if (handetaildata.get(0).getAutoOrFan()
							.equalsIgnoreCase("2")) {

						rbg_centralairsystem_roomtemp
								.check(R.id.rb_centralairsystem_fan);

						tempartureMode = 2;

					}

					rbg_centralairsystem_roomtemp
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {

										try {
											if (checkedId == R.id.rb_centralairsystem_auto) {
												tempartureMode = 1;
											} else if (checkedId == R.id.rb_centralairsystem_fan) {
												tempartureMode = 2;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					seekbar_centralairsystem
							.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onProgressChanged(SeekBar seekBar,
										int progress, boolean fromUser) {

									try {
										// Converts the bar back to degrees: position 22 gives 72,
										// shown with the Fahrenheit sign and later sent as the set
										// temperature.
										centralairsystemprogress = progress + 50;

										et_centralairsystemsettemp
												.setText(centralairsystemprogress
														+ "\u2109");

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

				} else if (activeapplianceId == 4) {

					/** T.V **/

					if (handetaildata.get(0).getMode().equalsIgnoreCase("1")) {
						// TV mode 1, 2, 3 selects std, movie, gaming and shares checkedvalue with
						// the dishwasher, which works because only one appliance is loaded per
						// screen.
						rbg_tv_mode.check(R.id.rb_tv_std);
						checkedvalue = 1;
					} else if (handetaildata.get(0).getMode()
							.equalsIgnoreCase("2")) {
						rbg_tv_mode.check(R.id.rb_tv_movie);
						checkedvalue = 2;
					} else if (handetaildata.get(0).getMode()
							.equalsIgnoreCase("3")) {
						rbg_tv_mode.check(R.id.rb_tv_gaming);
						checkedvalue = 3;
					}

					rbg_tv_mode
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_tv_std) {
												checkedvalue = 1;
											} else if (checkedId == R.id.rb_tv_movie) {
												checkedvalue = 2;
											} else if (checkedId == R.id.rb_tv_gaming) {
												checkedvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					/** T.V **/

				} else if (activeapplianceId == 5) {

					/***** Refrigerator ******/

					if (handetaildata.get(0).getRefrigeratorLight()
							.equalsIgnoreCase("1")) {

						// A light value of 1 turns the switch on; anything else turns it off. The
						// water filter status below is shown as text and sent back as typed.
						sw_fridge_lighttogglebutton.setChecked(true);

					} else {
						sw_fridge_lighttogglebutton.setChecked(false);
					}

					et_set_fridge_water_filter.setText(handetaildata.get(0).getWaterFilterStatus().trim());

					// The fields are blanked only when both temperatures are empty; if just one is
					// empty, that one keeps its current value, initially 20, and shows as 20
					// degrees Celsius.
					if (handetaildata.get(0).getFreezerTemp()
							.equalsIgnoreCase("")
							&& handetaildata.get(0).getFridgeTemp()
									.equalsIgnoreCase("")) {

						et_set_freezer_temp.setText("");
						et_set_fridge_temp.setText("");
						seekbar_freezer.setProgress(0);
						seekbar_fridge.setProgress(0);

					} else {

						if (!handetaildata.get(0).getFridgeTemp().trim()
								.equalsIgnoreCase("")) {
							refrigerator_fridge = Integer
									.parseInt(handetaildata.get(0)
											.getFridgeTemp().trim());
						}

						if (!handetaildata.get(0).getFreezerTemp().trim()
								.equalsIgnoreCase("")) {
							refrigerator_freezer = Integer
									.parseInt(handetaildata.get(0)
											.getFreezerTemp().trim());
						}

						// The text is clamped to plus or minus 20 degrees Celsius, the bars'
						// range; e.g. 25 shows 20, and setProgress clamps the bar to its maximum
						// at the same time.
						if (refrigerator_fridge > 20) {

							et_set_fridge_temp.setText("20 \u2103");

						} else if (refrigerator_fridge < -20) {
							et_set_fridge_temp.setText("-20 \u2103");
						} else {

							et_set_fridge_temp.setText(refrigerator_fridge
									+ " \u2103");

						}

						if (refrigerator_freezer > 20) {
							et_set_freezer_temp.setText("20 \u2103");
						} else if (refrigerator_freezer < -20) {
							et_set_freezer_temp.setText("-20 \u2103");
						} else {
							et_set_freezer_temp.setText(refrigerator_freezer
									+ " \u2103");
						}

						// seekbar position 20 stands for 0 degrees
						seekbar_fridge.setMax(40);
						seekbar_freezer.setMax(40);

						// Positions are degrees plus 20: a fridge at 4 sits at 24 and a freezer at
						// -18 at 2, and the save task subtracts 20 to send 4 and -18. A value
						// beyond the range is clamped to 0 or 40 by setProgress, so 25 would be
						// saved as 20.
						seekbar_fridge.setProgress(refrigerator_fridge + 20);
						seekbar_freezer.setProgress(refrigerator_freezer + 20);

						// keep the stored values as seekbar positions, like the listeners do
						refrigerator_fridge = seekbar_fridge.getProgress();
						refrigerator_freezer = seekbar_freezer.getProgress();

					}

					// Mode 1, 2, 3 selects high demand, power saver, vacation, mirrored in
					// refcheckedvalue.
					if (handetaildata.get(0).getMode().equalsIgnoreCase("1")) {
						rbg_refrigerator_heat
								.check(R.id.rb_refrigerator_high_demand);
						refcheckedvalue = 1;
					} else if (handetaildata.get(0).getMode()
							.equalsIgnoreCase("2")) {
						rbg_refrigerator_heat
								.check(R.id.rb_refrigerator_power_saver);
						refcheckedvalue = 2;
					} else if (handetaildata.get(0).getMode()
							.equalsIgnoreCase("3")) {
						rbg_refrigerator_heat
								.check(R.id.rb_refrigerator_vacation);
						refcheckedvalue = 3;
					}

					rbg_refrigerator_heat
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_refrigerator_high_demand) {
												refcheckedvalue = 1;
											} else if (checkedId == R.id.rb_refrigerator_power_saver) {
												refcheckedvalue = 2;
											} else if (checkedId == R.id.rb_refrigerator_vacation) {
												refcheckedvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					seekbar_freezer
							.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onProgressChanged(SeekBar seekBar,
										int progress, boolean fromUser) {

									try {

										// Stores the raw position, not degrees, matching what the
										// load step leaves in refrigerator_freezer; position 2
										// shows -18 degrees Celsius.
										refrigerator_freezer = progress;
										et_set_freezer_temp.setText(progress
												- 20
												+ " \u2103");

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

					seekbar_fridge
							.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onProgressChanged(SeekBar seekBar,
										int progress, boolean fromUser) {

									try {
										// Same as the freezer bar: the raw position is kept, and
										// position 24 shows 4 degrees Celsius.
										refrigerator_fridge = progress;
										et_set_fridge_temp.setText((progress - 20)
												+ "\u2103");

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

					/***** Refrigerator ******/

				} else if (activeapplianceId == 6) {

					/****** Washing Machine *********/

					if (handetaildata.get(0).getTemperatureMode()
							.equalsIgnoreCase("1")) {

						// Temperature mode 1, 2, 3 selects hot, warm, cool water in
						// Wm_tempcheckvalue; the load type below works the same way for regular,
						// large and xlarge in Wm_loadcheckvalue.
						rbg_washingmachine_heat
								.check(R.id.rb_washingmachine_hot_water);
						Wm_tempcheckvalue = 1;
					}

					else if (handetaildata.get(0).getTemperatureMode()
							.equalsIgnoreCase("2")) {

						rbg_washingmachine_heat
								.check(R.id.rb_washingmachine_warm_water);
						Wm_tempcheckvalue = 2;
					}

					else if (handetaildata.get(0).getTemperatureMode()
							.equalsIgnoreCase("3")) {

						rbg_washingmachine_heat
								.check(R.id.rb_washingmachine_cool_water);
						Wm_tempcheckvalue = 3;
					}

					rbg_washingmachine_heat
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_washingmachine_hot_water) {
												Wm_tempcheckvalue = 1;
											} else if (checkedId == R.id.rb_washingmachine_warm_water) {
												Wm_tempcheckvalue = 2;
											} else if (checkedId == R.id.rb_washingmachine_cool_water) {
												Wm_tempcheckvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					if (handetaildata.get(0).getLoadType()
							.equalsIgnoreCase("1")) {
						rbg_washingmachine_load
								.check(R.id.rb_washingmachine_regular_load);
						Wm_loadcheckvalue = 1;
					} else if (handetaildata.get(0).getLoadType()
							.equalsIgnoreCase("2")) {
						rbg_washingmachine_load
								.check(R.id.rb_washingmachine_large_load);
						Wm_loadcheckvalue = 2;
					} else if (handetaildata.get(0).getLoadType()
							.equalsIgnoreCase("3")) {
						rbg_washingmachine_load
								.check(R.id.rb_washingmachine_xlarge_load);
						Wm_loadcheckvalue = 3;
					}

					rbg_washingmachine_load
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_washingmachine_regular_load) {
												Wm_loadcheckvalue = 1;
											} else if (checkedId == R.id.rb_washingmachine_large_load) {
												Wm_loadcheckvalue = 2;
											} else if (checkedId == R.id.rb_washingmachine_xlarge_load) {
												Wm_loadcheckvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					/****** Washing Machine *********/

				} else if (activeapplianceId == 7) {

					/***** Jacuzi Start *****/
					if (handetaildata.get(0).getJacuzziLight()
							.equalsIgnoreCase("1")) {

						// The light and auto switches follow the same rule, 1 on and anything else
						// off; the save task reads them straight from the switches.
						sw_jacuzi_lighttogglebutton.setChecked(true);

					} else {
						sw_jacuzi_lighttogglebutton.setChecked(false);
					}

					if (handetaildata.get(0).getJacuzziAuto()
							.equalsIgnoreCase("1")) {

						sw_jacuzi_autotogglebutton.setChecked(true);

					} else {
						sw_jacuzi_autotogglebutton.setChecked(false);
					}

					if (handetaildata.get(0).getTemperature()
							.equalsIgnoreCase("")) {

						et_jacuzzi_settemp.setText("");
						seekbar_jacuzi.setProgress(0);

					} else {

						et_jacuzzi_settemp.setText(handetaildata.get(0)
								.getTemperature().trim()
								+ "\u2109");

						// The position is temperature minus 50 on a 0 to 30 bar, as for central
						// air: 75 degrees puts it at 25, and Jacuziprogress keeps 75.
						seekbar_jacuzi.setProgress(Integer.parseInt(handetaildata
								.get(0).getTemperature()) - 50);
						seekbar_jacuzi.setMax(30);

						if (!handetaildata.get(0).getTemperature()
								.equalsIgnoreCase("")) {
							Jacuziprogress = Integer.parseInt(handetaildata
									.get(0).getTemperature());
						}
					}

					seekbar_jacuzi
							.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onProgressChanged(SeekBar seekBar,
										int progress, boolean fromUser) {
									try {
										seekbar_jacuzi.setMax(30);
										// Position 25 gives 75 degrees Fahrenheit in
										// Jacuziprogress and in the text.
										Jacuziprogress = progress + 50;
										et_jacuzzi_settemp.setText(Jacuziprogress
												+ "\u2109");

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

					/***** Jacuzi End *****/

				} else if (activeapplianceId == 8) {

					/******** Dryer Start *********/

					if (handetaildata.get(0).getTemperatureMode()
							.equalsIgnoreCase("1")) {

						// Temperature mode 1, 2, 3 selects low, high, perm heat in
						// Dryer_tempcheckvalue; the load type below maps 1, 2, 3 to regular,
						// large, xlarge in Dryer_loadcheckvalue.
						rbg_dryer_heat.check(R.id.rb_dryer_low_heat);
						Dryer_tempcheckvalue = 1;
					}

					else if (handetaildata.get(0).getTemperatureMode()
							.equalsIgnoreCase("2")) {

						rbg_dryer_heat.check(R.id.rb_dryer_high_heat);
						Dryer_tempcheckvalue = 2;
					}

					else if (handetaildata.get(0).getTemperatureMode()
							.equalsIgnoreCase("3")) {

						rbg_dryer_heat.check(R.id.rb_dryer_perm_heat);
						Dryer_tempcheckvalue = 3;
					}

					rbg_dryer_heat
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_dryer_low_heat) {
												Dryer_tempcheckvalue = 1;
											} else if (checkedId == R.id.rb_dryer_high_heat) {
												Dryer_tempcheckvalue = 2;
											} else if (checkedId == R.id.rb_dryer_perm_heat) {
												Dryer_tempcheckvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					if (handetaildata.get(0).getLoadType()
							.equalsIgnoreCase("1")) {
						rbg_dryer_load.check(R.id.rb_dryer_regular_load);
						Dryer_loadcheckvalue = 1;
					} else if (handetaildata.get(0).getLoadType()
							.equalsIgnoreCase("2")) {
						rbg_dryer_load.check(R.id.rb_dryer_large_load);
						Dryer_loadcheckvalue = 2;
					} else if (handetaildata.get(0).getLoadType()
							.equalsIgnoreCase("3")) {
						rbg_dryer_load.check(R.id.rb_dryer_xlarge_load);
						Dryer_loadcheckvalue = 3;
					}

					rbg_dryer_load
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_dryer_regular_load) {
												Dryer_loadcheckvalue = 1;
											} else if (checkedId == R.id.rb_dryer_large_load) {
												Dryer_loadcheckvalue = 2;
											} else if (checkedId == R.id.rb_dryer_xlarge_load) {
												Dryer_loadcheckvalue = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					/******** Dryer End *********/

				} else if (activeapplianceId == 9) {

					/****** Water Heater Start *****/

					if (handetaildata.get(0).getMode().equalsIgnoreCase("1")) {
						// These three tests are separate ifs rather than else-if, which gives the
						// same result since the mode can equal only one of the strings.
						rbg_mode
								.check(R.id.rb_waterheater_high_demand_mode);
						waterheatermode = 1;
					}
					if (handetaildata.get(0).getMode().equalsIgnoreCase("2")) {
						rbg_mode
								.check(R.id.rb_waterheater_power_saver);
						waterheatermode = 2;
					}
					if (handetaildata.get(0).getMode().equalsIgnoreCase("3")) {
						rbg_mode.check(R.id.rb_waterheater_vacation);
						waterheatermode = 3;
					}

					rbg_mode
							.setOnCheckedChangeListener(new OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {

									if (checkedId != -1) {
										try {
											if (checkedId == R.id.rb_waterheater_high_demand_mode) {
												waterheatermode = 1;
											} else if (checkedId == R.id.rb_waterheater_power_saver) {
												waterheatermode = 2;
											} else if (checkedId == R.id.rb_waterheater_vacation) {
												waterheatermode = 3;
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							});

					if (handetaildata.get(0).getTemperature()
							.equalsIgnoreCase("")) {
						et_waterheater_settemp.setText("");
						seekbar_waterheater.setProgress(0);
					} else {
						et_waterheater_settemp.setText(handetaildata.get(0)
								.getTemperature()
								+ "\u2109");

						// Same 50 to 80 degree mapping as the other heaters: 60 degrees puts the
						// bar at 10, and waterheaterprogress keeps 60.
						seekbar_waterheater.setMax(30);
						seekbar_waterheater.setProgress(Integer.parseInt(handetaildata
								.get(0).getTemperature()) - 50);

						if (!handetaildata.get(0).getTemperature()
								.equalsIgnoreCase("")) {
							waterheaterprogress = Integer.parseInt(handetaildata
									.get(0).getTemperature());
						}
					}

					seekbar_waterheater
							.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onProgressChanged(SeekBar seekBar,
										int progress, boolean fromUser) {

									try {
										seekbar_waterheater.setMax(30);
										// Position 10 gives 60, stored in waterheaterprogress and
										// shown with the Fahrenheit sign.
										waterheaterprogress = progress + 50;

										et_waterheater_settemp
												.setText(waterheaterprogress
														+ "\u2109");

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

					/****** Water Heater End *****/

				}

			} else {

				// With an empty list no controls are filled and no listeners attached; the alert
				// text is looked up by key in the user's language.
				Constant.showAlert(
						getActivity(),
						Constant.ALERT,
						DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Not_Available),
								languageCode), 1,
						Constant.OK, "");

			}

		} catch (Resources.NotFoundException e1) {
			// Only these two exception types are absorbed here; others leave the method and reach
			// ApplianceDetailTask.onPostExecute, whose catch ignores them.
			e1.printStackTrace();
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Only the save button is handled; each click starts a new save task, so repeated taps send
	 * repeated requests.
	 */
	@Override
	public void onClick(View v) {

		try {

			if (v == btn_saveappliancedetail) {

				saveappliancesdetailtask savedetail = new saveappliancesdetailtask();
				savedetail.applicationContext = getActivity();
				savedetail.execute();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Collects the current screen state into a SendSmartHomedataset, posts it in the background
	 * and reports the outcome in an alert.
	 */
	private class saveappliancesdetailtask extends
			AsyncTask<String, Void, String> {
		ProgressDialog pd;

		Context applicationContext;

		/**
		 * The server response is kept in totalresult; onPostExecute reads that field rather than
		 * its argument.
		 */
		String wholeresult = "";
		String totalresult = "";

		@Override
		protected void onPreExecute() {

			try {
				// The progress dialog is cancelled in onPostExecute once the request returns.
				pd = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),
						languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the views and fields set up by loadappliancedata, so it relies on that method
		 * having run; any exception is printed and leaves totalresult empty, which onPostExecute
		 * then cannot parse, so no alert appears.
		 */
		@Override
		protected String doInBackground(String... param) {

			try {

				StringBuilder smartdaysstring = new StringBuilder();
				StringBuilder ontimestring = new StringBuilder();
				StringBuilder offtimestring = new StringBuilder();

				// On times are joined Monday to Sunday with commas, empty fields kept as empty
				// slots, e.g. 06:00 AM,,,,,,07:30 AM when only Monday and Sunday are set.
				ontimestring.append(et_on_monday.getText().toString()).append(",")
						.append(et_on_tuesday.getText().toString())
						.append(",")
						.append(et_on_wednesday.getText().toString())
						.append(",")
						.append(et_on_thursday.getText().toString())
						.append(",")
						.append(et_on_friday.getText().toString())
						.append(",")
						.append(et_on_saturday.getText().toString())
						.append(",")
						.append(et_on_sunday.getText().toString());

				// Off times use the same seven-slot layout but only for ids 2, 3, 4 and 7; for
				// other ids the builder stays empty.
				if (idvalue == 2 || idvalue == 3 || idvalue == 4 || idvalue == 7) {
					offtimestring.append(et_monday_sleep.getText().toString()).append(",")
							.append(et_tuesday_sleep.getText().toString())
							.append(",")
							.append(et_wednesday_sleep.getText().toString())
							.append(",")
							.append(et_thursday_sleep.getText().toString())
							.append(",")
							.append(et_friday_sleep.getText().toString())
							.append(",")
							.append(et_saturday_sleep.getText().toString())
							.append(",")
							.append(et_sunday_sleep.getText().toString());

				}

				if (!(idvalue == 5 || idvalue == 9)) {

					if (sw_togglebutton.isChecked()) {
						togglebuttonvalue = 1;

					} else {
						togglebuttonvalue = 0;
					}

				}

				// Each weekday adds 1 if ticked and 0 if not, Monday to Sunday with no trailing
				// comma: Monday and Friday ticked gives 1,0,0,0,1,0,0.
				if (cb_monday.isChecked())

				{
					smartdaysstring.append(1).append(",");

				} else {
					smartdaysstring.append(0).append(",");

				}

				if (cb_tuesday.isChecked()) {

					smartdaysstring.append(1).append(",");

				} else {

					smartdaysstring.append(0).append(",");

				}
				if (cb_wednesday.isChecked()) {

					smartdaysstring.append(1).append(",");
				} else {

					smartdaysstring.append(0).append(",");

				}
				if (cb_thursday.isChecked()) {

					smartdaysstring.append(1).append(",");
				} else {

					smartdaysstring.append(0).append(",");

				}

				if (cb_friday.isChecked()) {

					smartdaysstring.append(1).append(",");
				} else {

					smartdaysstring.append(0).append(",");

				}
				if (cb_saturday.isChecked()) {

					smartdaysstring.append(1).append(",");
				} else {

					smartdaysstring.append(0).append(",");

				}
				if (cb_sunday.isChecked()) {

					smartdaysstring.append(1);
				} else {

					smartdaysstring.append(0);

				}

				// Each appliance fills only its own fields: the refrigerator sends no days or
				// times, and the dishwasher, washer, dryer and water heater send no off times.
				SendSmartHomedataset sendsmartdataset = new SendSmartHomedataset();

				if (activeapplianceId == 1) {

					sendsmartdataset.setTypeOfWash("" + checkedvalue);

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setIsActive("" + togglebuttonvalue);

				} else if (activeapplianceId == 2) {

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setOffTime(offtimestring.toString());
					sendsmartdataset.setBrightness("" + lightprogress);
					sendsmartdataset.setIsActive("" + togglebuttonvalue);
				}

				else if (activeapplianceId == 3) {
					// Central Air System

					String roomtemp = et_centralairsystem_roomtemp.getText()
							.toString();

					// The loader appended one Fahrenheit sign, so dropping the last character
					// yields the number, e.g. 74 with the sign becomes 74; an empty field is sent
					// empty.
					if (!roomtemp.equalsIgnoreCase("")) {

						// drop the trailing degree sign
						roomtemp = roomtemp.substring(0, roomtemp.length() - 1);
						sendsmartdataset.setRoomTemparture(roomtemp);

					} else {

						sendsmartdataset.setRoomTemparture("");

					}

					sendsmartdataset.setTemperatureMode("" + tempartureMode);

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setOffTime(offtimestring.toString());
					sendsmartdataset.setTemperature("" + centralairsystemprogress);
					sendsmartdataset.setIsActive("" + togglebuttonvalue);

				} else if (activeapplianceId == 4) {
					// TV

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setOffTime(offtimestring.toString());
					sendsmartdataset.setIsActive("" + togglebuttonvalue);
					sendsmartdataset.setTvMode("" + checkedvalue);

					System.out.println("ON time Values>>>>>>>>"
							+ ontimestring.toString());

				}

				else if (activeapplianceId == 5) {

					if (sw_fridge_lighttogglebutton.isChecked()) {
						fridge_lighttogglevalue = 1;

					} else {
						fridge_lighttogglevalue = 0;
					}

					System.out.println("refrigerator_freezer :"+(refrigerator_freezer-20));
					System.out.println("refrigerator_fridge :"+(refrigerator_fridge-20));
				
					// Positions are turned back into degrees: position 2 sends -18 and position 24
					// sends 4.
					sendsmartdataset.setFreezerTemp("" + (refrigerator_freezer - 20));


					sendsmartdataset.setFridgeTemp("" + (refrigerator_fridge - 20));

					sendsmartdataset.setMode("" + refcheckedvalue);
					sendsmartdataset.setRefrigeratorLight(""+ fridge_lighttogglevalue);
					sendsmartdataset.setWaterFilterStatus( et_set_fridge_water_filter.getText().toString());
				}

				else if (activeapplianceId == 6) {

					sendsmartdataset.setTemperatureMode("" + Wm_tempcheckvalue);
					sendsmartdataset.setLoadType("" + Wm_loadcheckvalue);

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setIsActive("" + togglebuttonvalue);

					System.out.println("ON time Values>>>>>>>>"
							+ ontimestring.toString());

				}

				else if (activeapplianceId == 7) {

					if (sw_jacuzi_lighttogglebutton.isChecked()) {
						jacuzilighttogglevalue = 1;

					} else {
						jacuzilighttogglevalue = 0;
					}

					if (sw_jacuzi_autotogglebutton.isChecked()) {
						jacuziautotogglevalue = 1;

					} else {
						jacuziautotogglevalue = 0;
					}

					sendsmartdataset.setTemperature(""+ Jacuziprogress);
					sendsmartdataset.setJacuzziAuto(""+ jacuziautotogglevalue);
					sendsmartdataset.setJacuzziLight(""+ jacuzilighttogglevalue);
					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setOffTime(offtimestring.toString());

					sendsmartdataset.setIsActive("" + togglebuttonvalue);

				}

				else if (activeapplianceId == 8) {

					sendsmartdataset.setTemperatureMode("" + Dryer_tempcheckvalue);
					sendsmartdataset.setLoadType("" + Dryer_loadcheckvalue);

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());
					sendsmartdataset.setIsActive("" + togglebuttonvalue);

					System.out.println("ON time Values>>>>>>>>"
							+ ontimestring.toString());

				}

				else if (activeapplianceId == 9) {
					// The water heater's temperature in degrees goes into the temperature-mode
					// field and its mode code into the load-type field.
					sendsmartdataset.setTemperatureMode("" + waterheaterprogress);
					sendsmartdataset.setLoadType("" + waterheatermode);

					sendsmartdataset.setDayId(smartdaysstring.toString());
					sendsmartdataset.setOnTime(ontimestring.toString());

				}

				// Posts with the stored default account number, the appliance id, the user
				// appliance id and the model number shown on screen; the raw response is kept for
				// onPostExecute.
				totalresult = WebServicesPost.sendsmarthomedata(
						sharedpref
								.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
						idvalue, UserapplianceID, sendsmartdataset,
						tv_modeldetail.getText().toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				pd.cancel();

				// The response is expected to be a JSON array whose first object holds an Updated
				// flag, where 1 means saved; anything that cannot be parsed ends in the empty
				// catch, so no alert is shown.
				JSONArray smartarray = new JSONArray(totalresult);
				JSONObject smartobject = smartarray.optJSONObject(0);

				String resultgeneratedstr = smartobject.optString("Updated");

				if (resultgeneratedstr.equalsIgnoreCase("1")) {

					Constant.showAlert(getActivity(), "Message", DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Save),
							languageCode), 1, "OK", "");

				} else {

					Constant.showAlert(getActivity(), "Message", DBNew.getLabelText(getString(R.string.SmartHome_Appliance_Detail_Error),
							languageCode), 1, "OK", "");

				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fetches the appliance's records for the stored default account off the main thread, then
	 * feeds them to loadappliancedata on the main thread.
	 */
	private class ApplianceDetailTask extends AsyncTask<String, Void, String> {

		ProgressDialog pd;

		Context applicationContext;

		/**
		 * Starts empty, so if the id string fails to parse the list stays empty and
		 * loadappliancedata shows the not-available alert.
		 */
		ArrayList<Handetaildatadataset> handetaildata = new ArrayList<Handetaildatadataset>();

		@Override
		protected void onPreExecute() {

			try {
				pd = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),
						languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... param) {

			try {
				String activeappliances = param[0];

				handetaildata = WebServicesPost.loadSmartHomedetaildata(
						sharedpref
								.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
						Integer.parseInt(activeappliances));

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				pd.cancel();

				// Passes idvalue, the same id that was requested, as the appliance id.
				loadappliancedata(handetaildata, idvalue);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Parses an H:m string as 24-hour time and re-formats it as hh:mm with leading zeros, e.g. 3:5
	 * becomes 03:05 and 12:30 stays 12:30. Its caller already supplies hours 1 to 12, so the step
	 * mainly zero-pads; a 24-hour input such as 15:00 would come out as 03:00 with no suffix.
	 */
	public String convert24to12(StringBuilder stringBuilder) {
		String timestringBuilder = stringBuilder.toString();

		SimpleDateFormat _24HourSDF;
		Date _24HourDt;
		SimpleDateFormat _12HourSDF;
		String _12HourStr = "";
		try {

			// Locale.US keeps parsing and formatting on ASCII digits whatever the device locale.
			_24HourSDF = new SimpleDateFormat("HH:mm", Locale.US);

			try {
				_24HourDt = _24HourSDF.parse(timestringBuilder);
			} catch (ParseException e) {
				// A parse failure leaves the date null, so the format call below throws and the
				// exception reaches the caller, here updateTime's catch, leaving the field
				// unchanged.
				_24HourDt = null;
				e.printStackTrace();
			}
			System.out.println("intial date format : " + _24HourDt);

			_12HourSDF = new SimpleDateFormat("hh:mm", Locale.US);

			_12HourStr = _12HourSDF.format(_24HourDt);
			System.out.println("after date format : "
					+ new SimpleDateFormat("hh:mm", Locale.US)
							.format(_24HourDt));
		} catch (android.net.ParseException p) {
			p.printStackTrace();
		}

		return _12HourStr;
	}

}
