/*
 * Shows the customer's electric vehicles as a multi-choice list and posts the checked ones back to
 * a web service. onCreateView starts loadVehicleListTask when a network connection exists. That
 * task's background step fills selectedcarlist from WebServicesPost.loadVehicleList, and its UI
 * step builds the list and pre-checks the cars whose status reads true. The Save button collects
 * the checked positions into a comma-separated id string and hands it to SaveVehicleListTask,
 * which shows the reply in a dialog. A reply with Status 1 tells the host activity, through the
 * listener, that the list was saved once the user presses OK.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectricVehicle_Save_Cars_Fragment extends BaseFragment {

	/**
	 * Display names, built in the same order as selectedcarlist, so list row i names the car at
	 * index i.
	 */
	private String[] Carlistarray;

	/**
	 * Host activity, cast in onAttach; it is called only after a save whose reply carries Status
	 * 1.
	 */
	ElectricVehicle_Save_Cars_Fragment_Listener mCallback;
	ListView lv_common;
	RelativeLayout cv_save;
	public Button btn_save;
	TextView tv_modulename, iv_searchicon, btn_Plus;
	TextView tv_headerdetail;
	/**
	 * Replaced in one step by the load task on its background thread, then read on the UI thread
	 * by the list setup and the Save handler; list rows are indexes into it.
	 */
	ArrayList<Electric_Vehicle_Carlist_Dataset> selectedcarlist = new ArrayList<>();


	// Container Activity must implement this interface
	public interface ElectricVehicle_Save_Cars_Fragment_Listener {
		/**
		 * Called when the user presses OK on the message of a save whose reply Status is 1.
		 */
		public void onEV_CarList_saved();
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that does not implement the listener fails here, at attach time, instead of
			// later on save.
			mCallback = (ElectricVehicle_Save_Cars_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_electric_vehicle_save_cars_list,container, false);

		// Runs before any view lookup and before either task is started.
		setDefaultVariables();

		try {
			// The header, search icon and plus button belong to the activity layout, not this
			// fragment's view, so they are found through getActivity().
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);

			lv_common = (ListView) view.findViewById(R.id.lv_common);
			cv_save = (RelativeLayout) view.findViewById(R.id.cv_save);
			btn_save = (Button) view.findViewById(R.id.bt_save);

			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			btn_Plus.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.GONE);


			// Without a connection no load runs and lv_common gets no adapter, so the Save handler
			// finds nothing checked.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadVehicleListTask mwebServiceAsync = new loadVehicleListTask();
				mwebServiceAsync.applicationContext = getActivity();
				mwebServiceAsync.execute();
			}

			btn_save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// Example: checked rows 0 and 2 with car ids 11 and 13 give "11,13," here
						// and "11,13" once the trailing comma is removed below.
						StringBuffer checkedString = new StringBuffer("");

						SparseBooleanArray checked = lv_common
								.getCheckedItemPositions();

						// Bounded by selectedcarlist rather than by the SparseBooleanArray,
						// because rows that were never checked simply read false.
						for (int i = 0; i < selectedcarlist.size(); i++) {
							if (checked.get(i)) {

								checkedString.append(selectedcarlist.get(i)
										.getCustomerCarId() + ",");

							}
						}

						try {

							// With nothing checked, lastIndexOf gives -1 and deleteCharAt throws;
							// the exception is caught and an empty string is still posted.
							checkedString.deleteCharAt(checkedString
									.lastIndexOf(","));

							System.out.println("checkedString: "
									+ checkedString);
						} catch (Exception e) {
							e.printStackTrace();
						}
						SaveVehicleListTask mwebServiceAsync = new SaveVehicleListTask();
						mwebServiceAsync.applicationContext = getActivity();
						// The id string reaches doInBackground as params[0].
						mwebServiceAsync.execute(checkedString.toString());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}




	/**
	 * Loads the car list off the UI thread; it returns 1 on success and 0 when the service call
	 * throws.
	 */
	private class loadVehicleListTask extends AsyncTask<Void, Void, Integer> {

		public Activity getactivity;
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// Shows an indeterminate dialog with localized labels, which stays up until
				// onPostExecute cancels it.
				progressdialog = ProgressDialog.show(
						applicationContext, DBNew.getLabelText(getString(R.string.Common_Loading), languageCode),
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}



		@Override
		protected Integer doInBackground(Void... params) {
			try {

				String Acc_num = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String LoginToken = sharedpref.loadPreferences("logintoken");
				String Sessionecode = sharedpref.loadPreferences("sessioncode");
				// If the call throws, selectedcarlist keeps its previous contents and the task
				// returns 0.
				selectedcarlist = WebServicesPost.loadVehicleList(Acc_num, LoginToken, Sessionecode);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// A failed load gives an empty list, since loadVehicleList returns one rather than
				// throwing; Save then stays off so no empty selection is posted.
				if (result != 1 || selectedcarlist.isEmpty()) {
					btn_save.setEnabled(false);
					return;
				}

				if (selectedcarlist.size() > 0) {


					for (int i = 0; i < selectedcarlist.size(); i++) {

						System.out.println("CAR LIST ARRAY : :" + selectedcarlist.size());

						// Names are copied in index order, so adapter row i matches
						// selectedcarlist index i, which the Save handler relies on.
						Carlistarray = new String[selectedcarlist.size()];
						for (int j = 0; j < selectedcarlist.size(); j++) {
							Carlistarray[j] = selectedcarlist.get(j).getCustomerCarName();
						}

						// Multiple-choice mode is what makes getCheckedItemPositions return the
						// per-row state that Save reads.
						lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
								android.R.layout.simple_list_item_multiple_choice, Carlistarray) {

							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								// Only the text colour changes; the layout and checkbox come from
								// the stock multiple-choice row.
								TextView textView = (TextView) super.getView(position, convertView, parent);
								textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
								return textView;
							}
						};


						lv_common.setAdapter(adapter);


						adapter.notifyDataSetChanged();

						// Pre-checks each car whose status reads "true" in any letter case, so
						// saving without touching the list sends the current selection again.
						for (int j = 0; j < selectedcarlist.size(); j++) {

							if (selectedcarlist.get(j).getStatus().equalsIgnoreCase("true")) {
								lv_common.setItemChecked(j, true);

							}
						}


						AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


							}
						};
						lv_common.setOnItemClickListener(mMessageClickedHandler);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Posts the selected id string and keeps the raw reply in the result field; doInBackground
	 * returns "", so onPostExecute reads the field instead of its argument.
	 */
	private class SaveVehicleListTask extends
            AsyncTask<String, String, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		public Activity getactivity;

		String result = "";

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String Acc_num = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String LoginToken = sharedpref.loadPreferences("logintoken");
				String Sessionecode = sharedpref.loadPreferences("sessioncode");
				// If this throws, result stays empty, the parsing below fails and no dialog
				// appears.
				result = WebServicesPost.SaveVehicleList(Acc_num, LoginToken, Sessionecode, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			try {
				progressdialog.cancel();
				try {
					// The reply is a JSON object whose named field holds a JSON array as a string;
					// only the first element's Message and Status are used.
					String GetSeviceReqRes = new JSONObject((result))
                            .optString("GetSetElectricVehicle_List_MobResult");

					JSONArray jarray = new JSONArray(GetSeviceReqRes);
					final JSONObject jsonObject = jarray.getJSONObject(0);


					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));

					builder.setMessage(jsonObject.optString("Message"))
							.setPositiveButton(
                                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {

											// Status is compared as text against "1", ignoring
											// case; any other value just closes the dialog.
											if (jsonObject.optString("Status")
													.equalsIgnoreCase("1")) {
												mCallback.onEV_CarList_saved();
											}

										}
									});
					builder.show();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
