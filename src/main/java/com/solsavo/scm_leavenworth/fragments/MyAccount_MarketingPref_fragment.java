/*
 * Shows a customer's marketing preferences as a list of switches and saves changes back to a web
 * service. When the view is created and the network is available, marketpreftask fetches the
 * preferences for the stored customer id off the main thread and installs
 * Marketing_Pref_list_Adapter. Binding a row records its enabled preference, and each toggle
 * updates the shared preference_string of joined ids before savemarketpreftask posts that whole
 * string and shows the server's message in a dialog. All visible labels are looked up through
 * DBHelper using the stored language code.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.MarketPref_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The host activity must implement Myaccount_marketpreffragment_Listener, which onAttach enforces
 * before any view is built.
 */
public class MyAccount_MarketingPref_fragment extends Fragment {

	/**
	 * Stays null until marketpreftask finishes and builds the adapter from the fetched list.
	 */
	private Marketing_Pref_list_Adapter marketing_pref_list_adapter;
	TextView empty,tv_editmode,tv_modulename;
	public Button bt_save;
	Myaccount_marketpreffragment_Listener mCallback;
	LinearLayout preflayout;

	/**
	 * Assigned on the background thread in doInBackground and read later on the UI thread in
	 * onPostExecute.
	 */
	ArrayList<MarketPref_dataset> marketprefrence;
	ListView lv_marketprefdetail;
	GlobalAccess globalvariables;
	MarketPref_dataset prefrencedata;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String languageCode;

	public interface Myaccount_marketpreffragment_Listener {
		public void onMyaccount_profile_selected();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails at attach time; the rethrown
			// exception carries the activity's description.
			mCallback = (Myaccount_marketpreffragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_marketingpref, container, false);
		try {
			// Assumes the application object is a GlobalAccess; any failure in this setup is
			// caught below and the partly set up view is still returned.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode=SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			empty = (TextView) rootView.findViewById(R.id.empty);

			preflayout = (LinearLayout) rootView.findViewById(R.id.preflayout);
			lv_marketprefdetail = (ListView) rootView.findViewById(R.id.lv_marketprefdetail);
			lv_marketprefdetail.setEmptyView(empty);
			// These two views are looked up in the activity's layout, not in rootView, so the host
			// layout must contain them.
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			bt_save=(Button) rootView.findViewById(R.id.bt_save);

			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.MyAccount_MarketingPref),languageCode));

			// Without a connection nothing is fetched, the list stays empty so the empty view
			// shows, and an alert is raised instead.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				marketpreftask profiledetailtsk = new marketpreftask();
				profiledetailtsk.applicationContext = getActivity();
				profiledetailtsk.execute();

			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			globalvariables.findAlltexts((ViewGroup) rootView);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Binds each preference to a row with a name, a localized description and a switch whose
	 * toggles trigger a save.
	 */
	public class Marketing_Pref_list_Adapter extends BaseAdapter {

		ArrayList<MarketPref_dataset> marketPref_list;
		private Context context;

		public Marketing_Pref_list_Adapter(Context context,
				ArrayList<MarketPref_dataset> marketPref_list) {

			this.marketPref_list = marketPref_list;
			this.context = context;
		}

		@Override
		public int getCount() {

			return marketPref_list.size();
		}

		@Override
		public MarketPref_dataset getItem(int position) {

			return marketPref_list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		public class ViewHolder {
			public TextView tv_marketing_list, tv_marketing_details;
			public SwitchButton switchButton;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// Inflates a row only when no recycled view is given and caches its child views in the
			// tag, so reused rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.listview_marketing_preferences,
								null);

				viewHolder.tv_marketing_list = (TextView) convertView
						.findViewById(R.id.tv_marketing_list);
				viewHolder.tv_marketing_details = (TextView) convertView
						.findViewById(R.id.tv_marketing_details);
				viewHolder.switchButton = (SwitchButton) convertView.findViewById(R.id.sw_marketing_list);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			try {
				final MarketPref_dataset orderDatasets = getItem(position);

				if (marketPref_list != null && marketPref_list.size() > 0) {

					viewHolder.tv_marketing_list.setText(orderDatasets.getPreferenceName());
					// The description is the localized prefix, a space, then the lowercased name,
					// so a prefix P and the name "Email Offers" give "P email offers".
					viewHolder.tv_marketing_details.setText(DBNew.getLabelText(getString(R.string.MyAccount_MarketingPref_IWantToReceive),languageCode)+" "+orderDatasets.getPreferenceName().toLowerCase());

					// Only an IsEnabled of "1", in any case, counts as enabled; such rows are
					// checked and their id is added to preference_string during binding.
					if(orderDatasets.getIsEnabled().equalsIgnoreCase("1")) {
						viewHolder.switchButton.setChecked(true);
						savePrefString(true, orderDatasets.getPreferenceId());
					}

					// Every toggle first updates preference_string and then posts the full string,
					// so each change sends one save request.
					viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

							savePrefString(isChecked, orderDatasets.getPreferenceId());

							if (globalvariables.haveNetworkConnection(getActivity())) {

								savemarketpreftask profiledetailtsk = new savemarketpreftask();
								profiledetailtsk.applicationContext = getActivity();
								profiledetailtsk.execute();

							} else {
								globalvariables.Networkalertmessage(getActivity());
							}
						}
					});
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Starts as an empty string, not null, and is shared by the adapter's rows and
	 * savemarketpreftask.
	 */
	String preference_string = new String();

	/**
	 * Checking appends a comma and the id, so from the empty string checking 5 then 7 gives
	 * ",5,7"; errors are only printed.
	 */
	private void savePrefString(boolean isChecked, String preferenceId) {

		try{

			if (isChecked) {

				if(preference_string==null) {
					preference_string = ""+preferenceId;
				} else {
					preference_string = preference_string+","+preferenceId;
					System.out.println("###################CHECKED "+preferenceId);
				}
			} else {
				// Unchecking removes the id's text wherever it appears in the string, leaving the
				// separators around it in place.
				if(preference_string.contains(preferenceId)) {
					preference_string = preference_string.replaceAll(preferenceId,"");
					System.out.println("###################UNCHECKED "+preference_string);
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Loads the customer's marketing preferences from the web service and
	 * shows them in the list.
	 */
	private class marketpreftask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		private String[] marketing_prefernce_listarray;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// The dialog is shown on the context set before execute() and is cancelled in
			// onPostExecute.
			progressdialog = ProgressDialog.show(applicationContext, null,
					 DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

		}

		@Override
		protected String doInBackground(Void... params) {

			// The customer id comes from shared preferences and the fetched list replaces the
			// fragment's field.
			marketprefrence = WebServicesPost.marketprefrence(SharedprefStorage.loadPreferences(Constant.CUSTID));
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Cancelling first means the dialog closes even if binding the list below throws.
			progressdialog.cancel();

			try {

				marketing_pref_list_adapter = new Marketing_Pref_list_Adapter(getActivity(),marketprefrence);
				lv_marketprefdetail.setAdapter(marketing_pref_list_adapter);
				marketing_pref_list_adapter.notifyDataSetChanged();
				lv_marketprefdetail.invalidate();

				LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) lv_marketprefdetail.getLayoutParams();

				// The list height is the item count times the value from Constant.getPixels,
				// halved; with 4 preferences and a value of 120 this gives 240.
				layParams.height = (marketprefrence.size() * Constant.getPixels(1,getResources().getDimension(R.dimen.topic_template_field_height))) / 2;
				lv_marketprefdetail.setLayoutParams(layParams);

			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}
	
	private class savemarketpreftask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		/**
		 * Stays null if the request throws, and onPostExecute checks for that before reading it.
		 */
		JSONArray statusprefrence;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					 DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Sends the whole trimmed id string for the stored customer, not just the toggled
				// id.
				statusprefrence = WebServicesPost.savemarketprefrence(SharedprefStorage.loadPreferences(Constant.CUSTID), preference_string.trim());
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			progressdialog.cancel();

			try {

				if(statusprefrence != null && statusprefrence.length() >0){

					for (int i = 0; i < statusprefrence.length(); i++) {					
						// Status and Message are read from the array's first object.
						String status = statusprefrence.getJSONObject(0).optString("Status");
						String message= statusprefrence.getJSONObject(0).optString("Message");
						// Status "1" and "0" both show a non-cancelable dialog with the server's
						// message and an OK button that dismisses it; any other status shows
						// nothing.
						if (status.equalsIgnoreCase("1")) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
							builder.setMessage(message.toString()).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.dismiss();
										}
									});
							final AlertDialog alert = builder.create();
							alert.show();

						}
						else if(status.equalsIgnoreCase("0")){
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
							builder.setMessage(message.toString()).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.dismiss();
										}
									});
							final AlertDialog alert = builder.create();
							alert.show();

						}

					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}


}
