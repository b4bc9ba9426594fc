/*
 * Builds a screen that shows a thermostat's current temperature and one named smart plug with an
 * on/off switch, using thermostat data already held in the shared application object. When the
 * view is created, it reads each stored thermostat, picks the unit from its settings, formats the
 * runtime temperature, and binds the switch to the last device with a non-empty name. Toggling the
 * switch starts a background task that posts the new plug state with the thermostat id and access
 * token. A wait dialog shows while the task runs, and the returned status then appears in an
 * alert.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Ecobee_thermostatDevicesdataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class SmartHome_Ecobee_Thermostat_Smartplug_Fragment extends BaseFragment{
	
	TextView tv_editmode, tv_modulename;
	LinearLayout li_smartpluglayout;
	DBHelper DBNew = null;
	String tempunit="",languageCode="";  
	TextView tv_currenttemp_detail;
	GlobalAccess globalvariables;
	SwitchButton sw_plugin;
	SharedprefStorage sharedpref;
	TextView tv_pluginnametext,tv_smartplug_name;
	/**
	 * Each thermostat's device list replaces this one in turn rather than adding to it, so after
	 * onCreateView it holds the last thermostat's devices; the switch listener reads it when
	 * toggled.
	 */
	ArrayList<Ecobee_thermostatDevicesdataset>devicelist=new ArrayList<Ecobee_thermostatDevicesdataset>();
	/**
	 * The status string sent on toggle and the index into devicelist of the plug to switch; the
	 * listener reads both when the switch is toggled, not when the listener is attached.
	 */
	String plugstatus="on"; int selectedplugin=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View main_view = inflater.inflate( R.layout.fragment_ecobee_thermostat_smartplug, container, false);
		try {
			// These lookups do not depend on the view; a failure here is only printed, which
			// leaves the later fields null.
			globalvariables  = (GlobalAccess)getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			li_smartpluglayout=(LinearLayout) main_view.findViewById(R.id.li_smartpluglayout);
			tv_editmode=(TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_pluginnametext=(TextView) main_view.findViewById(R.id.tv_pluginnametext);
			tv_currenttemp_detail=(TextView) main_view.findViewById(R.id.tv_currenttemp_detail);
			sw_plugin=(SwitchButton) main_view.findViewById(R.id.sw_plugin);
			// The title and edit-mode views belong to the host activity, so this screen hides its
			// edit control and sets its heading from the localized label table.
			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Thermostate), languageCode));
			li_smartpluglayout=(LinearLayout) main_view.findViewById(R.id.li_smartpluglayout);
		}catch (Exception e) {
			e.printStackTrace();
		}

		try{
			devicelist.clear();
			if(globalvariables.getthermostatarray.size()>0){
				for(int i=0;i<globalvariables.getthermostatarray.size();i++){
					devicelist=globalvariables.getthermostatarray.get(i).getThermostatdevices();
					// The unit comes from the thermostat's useCelsius setting, compared as the
					// text "true" with case ignored.
					if(globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true")){
						tempunit="℃";
					}else{
						tempunit="℉";
					}
					// The actual temperature is reported in tenths of a degree
					if(tempunit.equalsIgnoreCase("℃")){
						if(!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase(""))
						tv_currenttemp_detail.setText(valueincelcius(Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim())/10)+tempunit);
					}else{
						if(!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase(""))
						tv_currenttemp_detail.setText((Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim())/10)+tempunit);
					}

					System.out.println("DEVICE LIST????????????"+devicelist.size());
					// selectedplugin ends at the last index whose name is non-empty, and the label
					// shows that name; each later match overwrites an earlier one.
					for(int j=0;j<devicelist.size();j++){
						if(!devicelist.get(j).getDevicename().equalsIgnoreCase("")){
							selectedplugin=j;
							tv_pluginnametext.setText(devicelist.get(j).getDevicename());
							System.out.println("DEVICE NAme????????????"+devicelist.get(j).getDevicename());
							// The switch is unchecked before the listener is attached, so setting
							// the initial state sends no request.
							sw_plugin.setChecked(false);
							sw_plugin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
									if(isChecked){
										plugstatus="on";
									}else{
										plugstatus="off";
									}
									// Without a connection no task starts and only the network
									// alert is shown; the switch keeps its new position.
									if(globalvariables.haveNetworkConnection(getActivity())){
										updatesmartplugtask updatesmartthread=new updatesmartplugtask();
										updatesmartthread.applicationContext=getActivity();
										// The parameters go in the order the task passes them to
										// the web service: thermostat id, device name, "on" or
										// "off", and access token.
										updatesmartthread.execute(""+globalvariables.THERMOSTAT_ID,devicelist.get(selectedplugin).getDevicename(),plugstatus,globalvariables.ACESSTOKEN);	
									}else{
										globalvariables.Networkalertmessage(getActivity());
									}
								}
							});
						}

					}
				}
			}
			
			globalvariables.findAlltexts((ViewGroup)main_view);
		}catch(NumberFormatException e){	
			e.printStackTrace();
		}
		return main_view;

	}
	
	/**
	 * Treats its input as Fahrenheit and casts the Celsius result to int, truncating toward zero:
	 * 72.0 gives 22.22 and so 22, and 31.0 gives -0.56 and so 0.
	 */
	public int valueincelcius(double Sensor_value) {
		double sensor = 0;
		try {
			System.out.println("farenhite:"+Sensor_value);
			sensor = (Sensor_value - 32) * (5.0 / 9);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) sensor;
	}
	
	/**
	 * Runs one plug update off the UI thread; applicationContext must be set before execute,
	 * because the wait dialog is built from it.
	 */
	private class updatesmartplugtask extends AsyncTask<String, Void, String>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
			progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		@Override
		protected String doInBackground(String... param) {
			String object ="";
			try {
				// Any failure in the call leaves the result as the empty string, which the JSON
				// parse below rejects, so the user sees the network alert.
				object = WebServicesPost.setecobee_smartplug(param[0],param[1],param[2],param[3]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog may never have been created, so it is only cancelled when present.
				if (progressdialog != null)
				progressdialog.cancel();
				if (result != null) {
					// The response is read as a JSON array whose first object carries a "status"
					// text, shown as-is in a dialog; an empty array shows nothing.
					JSONArray array = new JSONArray(result);
					String responseString="";
					if (array != null && array.length() > 0) {				
						responseString=array.getJSONObject(0).getString("status");
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(responseString).setCancelable(false)
						.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}}
			catch (Exception e) {
				e.printStackTrace();
				// The alert is skipped when the fragment is no longer attached to an activity.
				if (getActivity() != null)
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	}
	

	
}
