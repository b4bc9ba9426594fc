/*
 * Shows one electric vehicle from the account's list and lets the user change its interior
 * temperature and scheduled charge time, then send those settings back. onCreateView wires the
 * views and listeners and starts loadelectricvehicletask, which fetches the list, fills the screen
 * from the first car and builds car_array. The host activity, reached through
 * EV_fragment_Listener, handles the plus icon, car list and charging station, and calls
 * setUIArguments to switch the screen to another car by id. The time picker and the temperature
 * dialog only change on-screen state. Sendelectricvehicletask then posts Car_id,
 * chargestatusvalue, interiorTemperature and the schedule label text.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Pevdataset;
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

public class ElectricVehicle_Fragment extends Fragment {

	static final int TIME_DIALOG_ID = 2;
	/**
	 * Static so the static TimePickerFragment and updateTime can reach them; every instance of
	 * this fragment shares these fields, and the latest onCreate or onCreateView overwrites them.
	 */
	static GlobalAccess globalvariables;
	TextView iv_temparrow, iv_cararrow, iv_date, tv_selectedcar, tv_carname, tv_evchargeplan_detail, tv_drivingrange_detail1,tv_modulename,tv_electricvehicle;
	TextView tv_completecharge_detail1, tv_chargestatus_detail1,tv_setinteriortemp_detail,tv_car_description;
	TextView tv_dailychargetime_detail, tv_currentmonthcost_detail, tv_recommendedchargetime_detail, tv_monthlysaving_detail,sw_chargestatus;
	static DBHelper DBNew;
	/**
	 * dialogDis, strUrl and interiorTemperature always hold the values of the car on screen; the
	 * load task and setUIArguments overwrite them, and the temperature dialog replaces
	 * interiorTemperature.
	 */
	String dialogDis = "";
	String strUrl = "";
	String interiorTemperature = "";
	String tabskey = "";
	SharedprefStorage sharedpref;
	static String languageCode;
	RelativeLayout ll_carlayout;
	LinearLayout ll_schedule_charge_time, ll_set_interior_temperature;
	public LinearLayout li_chargingstation;
	static TextView tv_schedulechargetime_detail;
	private ImageLoader imageloader;
	ImageView iv_evcar;
	/**
	 * Id of the car on screen; the car-list callback receives it and the submit task posts it.
	 */
	int Car_id;
	Button bt_submit;
	public TextView tv_editmode;
	public static int hours;
	public static int min;
	String Electric_Vehicle= "";
	String Charging_Station="";
	TextView  tv_chargingstation;
	String AM_PM="";
	/**
	 * Replaced as a whole by the load task's result and empty until then, which is why submit and
	 * the car list check it first.
	 */
	ArrayList<Pevdataset> arrayelectricvehicle=new ArrayList<Pevdataset>();
	ArrayList<String> carList;
	/**
	 * Car names in the same order as arrayelectricvehicle; null until the first load finishes, so
	 * a tap on the car layout before that does nothing.
	 */
	String[] car_array;
	int dftIndex = 0;
	TextView txtMsg;
	int carposition=0;
	/**
	 * 1 when the shown car's ChargeOn is "True" in any letter case, else 0; the submit task posts
	 * it as is.
	 */
	int chargestatusvalue=1;
	/**
	 * Index into arrayelectricvehicle picked by setUIArguments; if no car matches, it keeps its
	 * previous value, which starts at 0.
	 */
	int selectedcarposition=0;
	TextView btn_Plus,iv_listview;



	/**
	 * Set in onAttach; every click handler and the empty-list dialog call through it, so it must
	 * not be used before attach.
	 */
	EV_fragment_Listener mCallback;

	// Container Activity must implement this interface
	public interface EV_fragment_Listener {
		public void onEV_plus_icon_selected();
		public void onEV_carlist_selected(int carId, String[] carArray);
		public void onEV_chargingstation_selected(int carId);
	}

	// Override the Fragment.onAttach() method to instantiate the EV_fragment_Listener
	@Override
	public void onAttach(Activity activity) {
		// The cast below makes a host that lacks the interface fail at attach time rather than at
		// the first click.
		super.onAttach(activity);

		try {
			// Verify that the host activity implements the callback interface
			mCallback = (EV_fragment_Listener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement EV_fragment_Listener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the application object is a GlobalAccess; it supplies the network check, alerts
		// and the evcarmap shared across screens.
		globalvariables = (GlobalAccess) this.getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Language code used as the second argument of every getLabelText lookup in this class.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	// inflate view an interact with widget
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.fragment_electricvehicle, container, false);
		
		try {
			iv_temparrow = (TextView) view.findViewById(R.id.iv_temparrow);
			iv_date = (TextView) view.findViewById(R.id.iv_date);
			iv_evcar = (ImageView) view.findViewById(R.id.iv_evcar);
			// The plus button, list icon, edit-mode label and module title belong to the activity
			// layout, not this fragment's view, so the fragment changes shared activity widgets.
			btn_Plus	= (TextView) getActivity().findViewById(R.id.btn_Plus);
			tv_carname = (TextView) view.findViewById(R.id.tv_carname);
			tv_evchargeplan_detail = (TextView) view.findViewById(R.id.tv_evchargeplan_detail);
			tv_drivingrange_detail1 = (TextView) view.findViewById(R.id.tv_drivingrange_detail1);
			tv_completecharge_detail1 = (TextView) view.findViewById(R.id.tv_completecharge_detail1);
			tv_chargestatus_detail1 = (TextView) view.findViewById(R.id.tv_chargestatus_detail1);
			tv_dailychargetime_detail = (TextView) view.findViewById(R.id.tv_dailychargetime_detail);
			tv_currentmonthcost_detail = (TextView) view.findViewById(R.id.tv_currentmonthcost_detail);
			tv_recommendedchargetime_detail = (TextView) view.findViewById(R.id.tv_recommendedchargetime_detail);
			tv_monthlysaving_detail = (TextView) view.findViewById(R.id.tv_monthlysaving_detail);
			tv_car_description = (TextView) view.findViewById(R.id.tv_car_description);

			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			bt_submit = (Button) view.findViewById(R.id.bt_submit);
			sw_chargestatus = (TextView) view.findViewById(R.id.sw_chargestatus);
			tv_setinteriortemp_detail = (TextView) view.findViewById(R.id.tv_setinteriortemp_detail);
			tv_schedulechargetime_detail = (TextView) view.findViewById(R.id.tv_schedulechargetime_detail);
			ll_schedule_charge_time = (LinearLayout) view.findViewById(R.id.ll_schedule_charge_time);
			ll_set_interior_temperature = (LinearLayout) view	.findViewById(R.id.ll_set_interior_temperature);
			ll_carlayout = (RelativeLayout) view.findViewById(R.id.ll_carlayout);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			iv_listview.setVisibility(View.GONE);
			btn_Plus.setVisibility(View.VISIBLE);
			imageloader = new ImageLoader(getActivity());
			tv_editmode.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			// The header label packs two names separated by a comma; for "A,B" the module title
			// becomes "A" and Charging_Station holds "B". Without a comma the title stays as it
			// was.
			tabskey = DBNew.getLabelText(getString(R.string.Electric_Vehicle_Header),languageCode);
			if(!tabskey.equalsIgnoreCase("") && tabskey.contains(","))
			{
				String[] menu = tabskey.split(",");
				Electric_Vehicle = menu[0];
				Charging_Station = menu[1];
				tv_modulename.setText(Electric_Vehicle);
			}
		}catch(Exception e){e.printStackTrace();}
		
        // One try covers all listener setup and the first load, so an exception here skips the
        // remaining steps, yet the inflated view is still returned.
        try{
		
		btn_Plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCallback.onEV_plus_icon_selected();
			}
		});
		
        ll_carlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// car_array is set only by the load task, so a tap made before the fetch
					// finishes is ignored.
					if (car_array != null) {
						mCallback.onEV_carlist_selected(Car_id, car_array);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});

		ll_schedule_charge_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The picker writes its result straight into the static schedule label;
					// nothing is stored until submit reads that label.
					TimePickerFragment newFragment = new TimePickerFragment();
					newFragment.show(getFragmentManager(), "timePicker");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		ll_set_interior_temperature.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NumberPicker();
			}
		});

     bt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Nothing is sent while the list is empty or the device is offline; offline
					// shows the shared network alert instead.
					if(arrayelectricvehicle.size()>0){
						if(globalvariables.haveNetworkConnection(getActivity())){
							System.out.println("first time loading data");
							Sendelectricvehicletask loadelectricvehicletask;
							loadelectricvehicletask = new Sendelectricvehicletask();
							loadelectricvehicletask.applicationContext = getActivity();
							loadelectricvehicletask.execute();
						}else{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});

		tv_car_description.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// The View button opens strUrl in another app only when it is not empty; with
					// an empty URL the dialog just stays open.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText(getString(R.string.Electric_Vehicle_Vehicle_Information), languageCode)
							+ "</font>"));
					builder.setMessage(dialogDis)
							.setCancelable(true)
							.setPositiveButton(
									DBNew.getLabelText(getString(R.string.Electric_Vehicle_View), languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											try {
												if (!strUrl
														.equalsIgnoreCase("")) {
													Intent i = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse(strUrl));
													startActivity(i);
													dialog.dismiss();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									})
							.setNegativeButton(
									DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											dialog.dismiss();

										}
									});
					final AlertDialog alert = builder.create();
					alert.setCancelable(true);
					alert.setCanceledOnTouchOutside(true);
					alert.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// The fetch runs every time the view is created, so returning to this fragment reloads the
		// list and resets the screen to the first car.
		try {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				System.out.println("first time loading data");
				loadelectricvehicletask loadelectricvehicletask;
				loadelectricvehicletask = new loadelectricvehicletask();
				loadelectricvehicletask.applicationContext = getActivity();
				loadelectricvehicletask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
        globalvariables.findAlltexts(view);

		}catch(Exception e){e.printStackTrace();}
		return view;
	}

	// Show the selected schedule charge time
	private static void updateTime() {
		// Builds the label from the static hours and min that the picker's change listener stores.
		try {
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm aa", Locale.US);
			String reTime =convert24to12(new StringBuilder().append(hours)
					.append(':').append(min));
			String ampm = "AM";
			// The branch for hours over 12 subtracts 12 from the static field itself, so a stored
			// 15 becomes 3 after this call.
			if (hours > 12) {
				hours -= 12;
				ampm = "PM";
			} else if (hours == 0) {
				ampm = "AM";
			}
			  else if (hours == 12) {
				ampm = "PM";	
			}else{
				ampm = "AM";
			}
			
			
			String currentTime =reTime+" "+ampm;
			// The label gets reTime, which already carries the marker added by convert24to12.
			tv_schedulechargetime_detail.setText(reTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Convert an "hour:minute" time to a 12-hour time with AM/PM
	 * 
	 * @param time the time as "hour:minute"
	 * @return the time formatted as "hh:mm aa", or an empty string on failure
	 */
	public static String convert24to12(StringBuilder time) {
		String reTime = "";
		try {
			String strTime = time.toString();
			// Parses the "hour:minute" text as a 12-hour time; for "9:5" the date holds 09:05,
			// which the format call below turns into "09:05 AM".
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.US);
			Date date = null;
			try {
				// When parsing fails, date stays null, the format call below throws, and the outer
				// catch leaves reTime as the empty string.
				date = sdf.parse(strTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println("initial date format : " + date);
			// This formatter uses the device's default locale, so the AM/PM marker text follows
			// it, while parsing above is fixed to Locale.US.
			reTime = new SimpleDateFormat("hh:mm aa").format(date);
			System.out.println("after date format : "
					+ new SimpleDateFormat("hh:mm aa").format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reTime;

	}

	/**
	 * A static nested class has no link to the fragment instance, so it reaches the label, DBNew
	 * and languageCode through the outer class's static fields.
	 */
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			// The picker opens at the current time, and 24-hour display follows the device
			// setting.
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			TimePickerDialog tpd = new TimePickerDialog(getActivity(), this,
					hour, minute, DateFormat.is24HourFormat(getActivity()));
			// The title is the localized "Set" label followed by the fixed English word "Time".
			String strSet = DBNew.getLabelText(getString(R.string.Electric_Vehicle_Set), languageCode) + " "+ "Time";
			tpd.setTitle(strSet);
			tpd.setButton(TimePickerDialog.BUTTON_POSITIVE,DBNew.getLabelText(
							getString(R.string.Common_OK), languageCode),
					tpd);
			tpd.setButton(TimePickerDialog.BUTTON_NEGATIVE,DBNew.getLabelText(
							getString(R.string.Common_Cancel), languageCode),
					tpd);
			return tpd;
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Reads hour and minute back from the picker view rather than from the callback
			// arguments.
			int hours1 = view.getCurrentHour();
			int minute1 = view.getCurrentMinute();
			 String reTime =convert24to12(new StringBuilder().append(hours1)
						.append(':').append(minute1));
			 Log.e("hourssss", Integer.toString(hours1));
				String ampm = "AM";
				if (hours1 > 12) {
					hours1 -= 12;
					ampm = "PM";
				} else if (hours1 == 0) {
					ampm = "AM";
				} else if (hours1 == 12)
					ampm = "PM";
				else{
				     ampm = "AM";	
				}
				
				
			{
				boolean hoursnotzeroevening=ampm.equalsIgnoreCase("PM");
				
				String currentTime =reTime+" "+ampm;
				// Only the converted text is shown; the ampm value computed above plays no part in
				// it.
				tv_schedulechargetime_detail.setText(reTime);
			}

			// Later changes on this same picker view go through this listener, which stores them
			// in the static hours and min and rewrites the label through updateTime.
			view.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minute) {

					hours = hourOfDay;
					min = minute;
					Date date = new Date();
					Calendar cal = Calendar.getInstance();
					int hour1 = cal.get(Calendar.HOUR);
					int minute1 = cal.get(Calendar.MINUTE);
					long timestamp = cal.getTimeInMillis();
					System.out.println("selected hour :" + hours);
					System.out.println("selected min :" + min);
					System.out.println("current hour :" + hour1);
					System.out.println("current min :" + minute1);
					System.out.println("current time :" + timestamp);
					String picker_id = "TIEMPICKER";
					// Reads the picker's first child as a ViewGroup only to log its child count.
					ViewGroup child = (ViewGroup) view.getChildAt(0);
					int childCount1 = child.getChildCount();
					Log.d(picker_id, "VG" + childCount1);

					updateTime();

				}
			});

		}

	}

	/**
	 * Fetches the vehicle list off the UI thread and fills the screen from it; the caller must set
	 * applicationContext before execute, since the progress dialog is built on it.
	 */
	private class loadelectricvehicletask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		public Activity getactivity;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Create a new progress dialog
			progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(
							getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Fetch the vehicle list from the web service
			String strUsageUsage = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			arrayelectricvehicle = WebServicesPost.loadelectricvehicle(
					strUsageUsage,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));
			return 1;

		}

		@Override
		protected void onPostExecute(Integer id) {
			super.onPostExecute(id);
			try {
				// The dialog is cancelled before anything else, so it closes even if filling the
				// views throws.
				progressdialog.cancel();
				getactivity = getActivity();
				carList = new ArrayList<String>();
				// The names array is rebuilt each load at the list's size; an empty list gives an
				// empty, non-null array.
				car_array = new String[arrayelectricvehicle.size()];

				if (arrayelectricvehicle.size() > 0) {
					ll_schedule_charge_time.setClickable(true);
					ll_set_interior_temperature.setClickable(true);
					for (int i = 0; i < arrayelectricvehicle.size(); i++) {
						car_array[i] = arrayelectricvehicle.get(i)
								.getCarName().toString();
						System.out.println("CAR_ARRAY : :"+car_array[i]);
						System.out.println("CAR ID"+Car_id);
						// The shared map is keyed by car id, so a repeated id keeps the name of
						// the later car.
						globalvariables.evcarmap.put(arrayelectricvehicle.get(i).getCarID(),arrayelectricvehicle.get(i).getCarName());

					}
					// The first car in the list is the one shown after every load.
					Car_id = arrayelectricvehicle.get(0).getCarID();
					tv_carname.setText(arrayelectricvehicle.get(0).getCarName());
					tv_evchargeplan_detail.setText(arrayelectricvehicle.get(0).getCurrentPlan());
					dialogDis = arrayelectricvehicle.get(0).getDescription();
					strUrl = arrayelectricvehicle.get(0).getURL();
					interiorTemperature = arrayelectricvehicle.get(0).getInteriorTemprature().toString();
					tv_setinteriortemp_detail.setText(interiorTemperature+ "\u00B0" + "F");
					tv_drivingrange_detail1.setText(arrayelectricvehicle.get(0).getDrivingRange());
					// Like the other fields, this reads the first vehicle.
					String completecharge_TimeRemain = arrayelectricvehicle.get(0).getTimeRemainingCharge();
					// An empty remaining-time value leaves the label's previous text in place.
					if (completecharge_TimeRemain.equalsIgnoreCase("")) {
					} else {
						tv_completecharge_detail1.setText(completecharge_TimeRemain);
					}
					tv_chargestatus_detail1.setText(arrayelectricvehicle.get(0)
							.getBatteryStatus());
					tv_dailychargetime_detail.setText(arrayelectricvehicle.get(0)
							.getCurrentChargeTime()
							+ " "
							+ DBNew.getLabelText(getString(R.string.Electric_Vehicle_Hours), languageCode));
					tv_currentmonthcost_detail.setText("$"
							+ arrayelectricvehicle.get(0).getCurrentMonthCost());
					tv_recommendedchargetime_detail.setText(arrayelectricvehicle
							.get(0).getRecomendChargeTime());
					tv_monthlysaving_detail.setText("$"
							+ arrayelectricvehicle.get(0).getMonthlySavings());
            	    tv_car_description.setText(Html.fromHtml("<a href=>"
                
							+ DBNew.getLabelText(getString(R.string.Electric_Vehicle_Vehicle_Information), languageCode) + "</a>"));
					tv_schedulechargetime_detail.setText(arrayelectricvehicle
							.get(0).getScheduleChargeTime());
					// Stored as 1 or 0 for the submit request; the ON/OFF label below tests the
					// same value, and both branches show the same car image.
					chargestatusvalue=arrayelectricvehicle.get(0).getChargeOn().equalsIgnoreCase("True")?1:0;
					if(arrayelectricvehicle.get(0).getChargeOn().toString().equalsIgnoreCase("True")){
						sw_chargestatus.setText("ON");
						imageloader.DisplayImage(arrayelectricvehicle.get(0).getCarImage().toString(),
								iv_evcar);
					}else{
					    sw_chargestatus.setText("OFF");
					    imageloader.DisplayImage(arrayelectricvehicle.get(0).getCarImage().toString(),
								iv_evcar);
					}
				} else {

					// With no vehicles, a dialog asks the user to add one, and the schedule and
					// temperature rows stop responding to taps.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ DBNew.getLabelText(
											getString(R.string.Common_Message), languageCode)
									+ "</font>"));
					builder.setMessage(
							DBNew.getLabelText(getString(R.string.Electric_Vehicle_NoEVConfigured), languageCode))
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											// OK hands control to the host, as the plus icon does.
											mCallback.onEV_plus_icon_selected();
										}
									});

					builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									dialog.dismiss();

								}
							});

					builder.show();
					ll_schedule_charge_time.setClickable(false);
					ll_set_interior_temperature.setClickable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Switches the screen to the car whose id arrives under "CARID"; it runs on the UI thread
	 * because the host may call it from elsewhere.
	 */
	public void setUIArguments(Bundle bundle) {
		final Bundle args = bundle;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			
				try {
					
					if (args != null) {
						tv_editmode.setVisibility(View.GONE);
						carposition=args.getInt("CARID");
						System.out.println("Car VALUE ::"+carposition);
					 
					  // The last car with a matching id wins; with no match the previous selection
					  // is shown again.
					  for (int i = 0; i < arrayelectricvehicle.size(); i++) {
						  
								if (arrayelectricvehicle.get(i).getCarID() == carposition) {
									selectedcarposition=i;
								}
							}
					  
					  // On an empty list this get throws, the catch below swallows it, and the
					  // screen stays unchanged.
					  Car_id = arrayelectricvehicle.get(selectedcarposition).getCarID();
					  tv_carname.setText(arrayelectricvehicle.get(selectedcarposition).getCarName());
					  tv_evchargeplan_detail.setText(arrayelectricvehicle.get(selectedcarposition).getCurrentPlan());
					  tv_setinteriortemp_detail.setText(arrayelectricvehicle.get(selectedcarposition).getInteriorTemprature()+"\u00B0"+"F");
					  tv_drivingrange_detail1.setText(arrayelectricvehicle.get(selectedcarposition).getDrivingRange());
					  String completecharge_TimeRemain=arrayelectricvehicle.get(selectedcarposition).getTimeRemainingCharge();
					  if(completecharge_TimeRemain.equalsIgnoreCase("")){}else{
					  tv_completecharge_detail1.setText(completecharge_TimeRemain);
					  }
					  tv_chargestatus_detail1.setText(arrayelectricvehicle.get(selectedcarposition).getBatteryStatus());
					  // The charge time is trimmed before the localized hours label is added.
					  tv_dailychargetime_detail.setText(arrayelectricvehicle.get(selectedcarposition).getCurrentChargeTime().trim()+" "+DBNew.getLabelText(getString(R.string.Electric_Vehicle_Hours), languageCode));
					  tv_currentmonthcost_detail.setText(arrayelectricvehicle.get(selectedcarposition).getCurrentChargeTime());
					  tv_currentmonthcost_detail.setText("$"+arrayelectricvehicle.get(selectedcarposition).getCurrentMonthCost());
					  tv_recommendedchargetime_detail.setText(arrayelectricvehicle.get(selectedcarposition).getRecomendChargeTime());
					  tv_monthlysaving_detail.setText("$"+arrayelectricvehicle.get(selectedcarposition).getMonthlySavings());
					  dialogDis=arrayelectricvehicle.get(selectedcarposition).getDescription();
					  strUrl=arrayelectricvehicle.get(selectedcarposition).getURL();
					  tv_schedulechargetime_detail.setText(arrayelectricvehicle.get(selectedcarposition).getScheduleChargeTime());
					  // Refreshes the value to be submitted, but the ON/OFF label is not updated
					  // here.
					  chargestatusvalue=arrayelectricvehicle.get(selectedcarposition).getChargeOn().equalsIgnoreCase("True")?1:0;
					  imageloader.DisplayImage(arrayelectricvehicle.get(selectedcarposition).getCarImage().toString(),iv_evcar);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}
	// Show a dialog to pick the interior temperature
	public void NumberPicker() {
		// Opens a dialog with a scroll picker for the interior temperature; the chosen value
		// reaches the server only on a later submit.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			// Inflate and set the layout for the dialog
			// Pass null as the parent view because its going in the dialog
			// layout
			View dialogView = getActivity().getLayoutInflater().inflate(
					R.layout.dialog_numberpicker, null);
			builder.setView(dialogView);
			builder.setTitle(DBNew.getLabelText(getString(R.string.Electric_Vehicle_SetTemperature), languageCode));
			final NumberPicker np_temperature = (NumberPicker) dialogView
					.findViewById(R.id.numberpicker);
			// The allowed range is 52 to 71 inclusive, and with wrapping turned off, scrolling
			// stops at either end.
			np_temperature.setMinValue(52);
			np_temperature.setMaxValue(71);
			np_temperature.setWrapSelectorWheel(false);
			// Read right after the range is set, this is 52, so opening and pressing Set without
			// scrolling stores 52. The picked value is stored only when Set is pressed.
			final String[] pickedTemperature = { String.valueOf(np_temperature.getValue()) };
			np_temperature.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pickedTemperature[0] = String.valueOf(np_temperature
							.getValue());
				}
			});
			// Blocking descendant focus keeps the picker's text field from taking focus, so values
			// change only by scrolling within the range.
			np_temperature
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			np_temperature
					.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
						@Override
						public void onValueChange(NumberPicker picker,
								int oldVal, int newVal) {
							// The value is kept as the picker scrolls; Cancel leaves both the
							// label and interiorTemperature as they were.
							pickedTemperature[0] = String.valueOf(newVal);

						}
					});
			// Add action buttons
			builder.setPositiveButton("Set",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {

								// The temperature is kept as text and shown with a degree sign and
								// "F"; for 68 the label reads "68°F".
								interiorTemperature = pickedTemperature[0];
								tv_setinteriortemp_detail
										.setText(interiorTemperature + "\u00B0"
												+ "F");

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			builder.setNegativeButton(
					DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the current settings and reports the server's answer in a dialog.
	 */
	private class Sendelectricvehicletask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// Replaces any context the caller set with the current activity, so the dialog
				// always belongs to the visible screen.
				applicationContext = getActivity();
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(
						getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Get returned JSON data from the web service
			String response = "";
			try {
				String strUsageUsage = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String loginToken = sharedpref.loadPreferences("logintoken");
				// The schedule time is sent as the label's current text, whether it came from the
				// server or from the picker.
				response = WebServicesPost.sendelectricvehicledata(strUsageUsage,Car_id,chargestatusvalue,interiorTemperature,tv_schedulechargetime_detail.getText().toString(),
						loginToken,
						sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// The reply is expected as a JSON array whose first object holds Status and
				// Message; anything unparsable falls into the catch and shows the generic
				// service-unavailable text.
				JSONArray array = new JSONArray(result);

				// optJSONObject returns null when the first element is missing or not an object;
				// the chained call then throws, and the catch shows the generic message.
				String Status = array.optJSONObject(0).optString("Status");
				String Message = array.optJSONObject(0).optString("Message");
				
				
				// Only the status text "1" counts as success and shows the server's own Message;
				// any other status gets the localized service-unavailable text.
				if(Status.equalsIgnoreCase("1")){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));

					builder.setMessage(Message)
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(
											getString(R.string.Common_OK), languageCode),
									new DialogInterface.OnClickListener() 
									{
										@Override
										public void onClick(DialogInterface dialog,	int which) {
											dialog.dismiss();
										}

									});
			        AlertDialog customAlert = builder.create();
					customAlert.show();
				}else{
					
					// Same alert as the catch below, so a rejected request and an unreadable reply
					// look the same to the user.
					globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
									DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode) ,
									1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
									DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode) ,
									1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	 /**
	  * The plus button sits in the activity layout, so it is hidden while this fragment is paused
	  * and shown again by onResume and onHiddenChanged.
	  */
	 @Override
     public void onPause() {
             super.onPause();
             
             try {
 					btn_Plus.setVisibility(View.GONE);
 	
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
     }

     @Override
     public void onResume() {
             super.onResume();
             
             try {
     	
     			btn_Plus.setVisibility(View.VISIBLE);
     	
     		} catch (Exception e) {
     			e.printStackTrace();
     		}
     }
     
     @Override
 	public void onHiddenChanged(boolean hidden) {
 		super.onHiddenChanged(hidden);
 		// Only showing matters here; hiding the fragment leaves the button as it was.
 		if (!hidden) {
			btn_Plus.setVisibility(View.VISIBLE);
		}
 		
 	}

     
    
}
