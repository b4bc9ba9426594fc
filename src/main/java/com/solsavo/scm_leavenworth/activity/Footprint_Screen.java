/*
 * Loads footprint records from a web service and shows them in a map fragment, a list fragment, a
 * dropdown filter fragment and a detail fragment, all swapped inside one container. When Google
 * Play services is available, onCreate starts FootprintDataTask, which sends the account number
 * and any GPS position, parses the reply into two lists and adds the map fragment as the first
 * back stack entry. The toolbar toggle, the fragment listener callbacks, the back key and voice
 * commands then hide, show, add or pop fragments. They find each fragment by tag, and share the
 * listOrMapFragment, selectedNameArrayList and data list fields.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.Footprintparser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.fragments.Footprint_dropdown_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.Footprint_googlemapList_Fragment;
import com.solsavo.scm_leavenworth.fragments.Footprint_googlemap_Fragment;
import com.solsavo.scm_leavenworth.fragments.Footprint_listdetail_googlemap_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * The Class Footprint_Screen for FootPrint screen
 */
public class Footprint_Screen extends BaseActivity implements View.OnClickListener,
		Footprint_googlemapList_Fragment.Footprint_fragment_Listener,
		Footprint_googlemap_Fragment.Footprint_fragment_Listener,
		Footprint_dropdown_details_Fragment.Footprint_dropdown_detail_fragment_Listener {
	/**
	 * Set in onCreate and used by the progress dialog and the GPS tracker, so both must run after
	 * onCreate.
	 */
	private Context mContext;
	public TextView moveToListOrMap;
	GlobalAccess globalvariables;
	public TextView iv_searchicon;
	TextView tv_back, tv_editmode, tv_modulename;
	SharedprefStorage sharedpref;
	DBHelper DBNew;
	LinearLayout li_fragmentlayout;
	String languageCode;
	/**
	 * Speech results are acted on only when their request code equals this value; other results
	 * are ignored.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Replaced with the parser's list in onPostExecute; the map/list toggle bundles whatever list
	 * this field holds at click time.
	 */
	private ArrayList<Footprintdataset> footprintdata;
	ArrayList<Footprintdataset> dropdownfootprintdata;
	private GPSTracker gps;
	/**
	 * Topic names checked in the dropdown, rebuilt in onlistview_selected and handed to the list
	 * fragment only when it is non-empty.
	 */
	public ArrayList<String> selectedNameArrayList;
	/**
	 * Holds "footprintGoogleMap" or "footprintListview" from when the dropdown opened, so
	 * onlistview_selected knows which fragment to show again; while it is empty neither branch
	 * there matches.
	 */
	String listOrMapFragment;
	FragmentManager manager;
	FragmentTransaction transaction;
	/**
	 * Result of the Play services check, kept so onResume and the Update button can reuse it.
	 */
	int status;

	/** Initialize all arrayLists on Creations */
	public Footprint_Screen() {
		// Cached manager used for every tag lookup and transaction in this screen.
		manager= getSupportFragmentManager();
		footprintdata = new ArrayList<Footprintdataset>();
		dropdownfootprintdata = new ArrayList<Footprintdataset>();
		gps = null;
		selectedNameArrayList = new ArrayList<String>();
		listOrMapFragment = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		mContext = Footprint_Screen.this;
		try {
			/**
			* SCM
			* 1. Global class initialize.
			*/
			globalvariables = ((GlobalAccess) getApplicationContext());
			// Supplies label text for a string resource in the stored language, used for the
			// title, dialogs and the wait message.
			DBNew = DBHelper.getInstance(Footprint_Screen.this);
			sharedpref = SharedprefStorage.getInstance(Footprint_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			gps = new GPSTracker(mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}

		/** Customize the UI components and required logics */
		try {
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Footprint), languageCode));
			tv_editmode.setVisibility(View.GONE);
			setMicroPhone();
			moveToListOrMap = (TextView) findViewById(R.id.iv_listview);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// The data task runs only on SUCCESS; on any other status no map fragment is added and the
		// container stays empty.
		try {
			status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(Footprint_Screen.this);
			if (status == ConnectionResult.SUCCESS) {
				tv_modulename.setText(DBNew.getLabelText(
						getString(R.string.Footprint), languageCode));
				tv_editmode.setVisibility(View.GONE);

				FootprintDataTask footprintdatatask = new FootprintDataTask();
				footprintdatatask.execute();
			} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay), languageCode));

				builder.setMessage(
						"Acme Utility won't run unless you update Google Play services.")
						.setCancelable(false)
						.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent gotoDashboard = new Intent(
												Footprint_Screen.this,
												Dashboard_Screen.class);
										startActivity(gotoDashboard);

									}
								})
						.setNegativeButton("Update",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										PendingIntent error = null;
										try {
											
											// Builds the resolution intent from the stored status,
											// with request code 0.
											error = GooglePlayServicesUtil
													.getErrorPendingIntent(
															status,
															Footprint_Screen.this,
															0);
											error.send();
										} catch (PendingIntent.CanceledException e) {
											e.printStackTrace();
										}

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}

			final View activityRootView = findViewById(android.R.id.content);

			moveToListOrMap.setVisibility(View.VISIBLE);

			moveToListOrMap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The map fragment's tag decides the direction: if it is visible the toggle
					// opens the list, otherwise it goes back to the map.
					Footprint_googlemap_Fragment footprint_fragment_googlemap = (Footprint_googlemap_Fragment) manager
							.findFragmentByTag("Footprint_googlemap_Fragment");

					if (footprint_fragment_googlemap != null
							&& footprint_fragment_googlemap.isVisible()) {

						// The icon switches to the location pin, so the button now offers a way
						// back to the map.
						moveToListOrMap.setText(getResources().getString(
								R.string.scm_location_pin_dark));
						transaction = manager.beginTransaction();

						Footprint_googlemapList_Fragment footprintlist = new Footprint_googlemapList_Fragment();
						transaction.hide(footprint_fragment_googlemap);
						// The list fragment gets the tag "Footprint_googlemap_Fragment1", which
						// hideSearchLayout and the dropdown callbacks use to find it.
						transaction.replace(R.id.li_fragmentlayout,
								footprintlist, "Footprint_googlemap_Fragment1");
						transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("footprintdata",
								footprintdata);
						bundle.putParcelableArrayList("dropdownfootprintdata",
								dropdownfootprintdata);
						// The selection key is left out when nothing is selected.
						if (selectedNameArrayList == null
								|| selectedNameArrayList.isEmpty()) {
							// Nothing to set
						} else {
							bundle.putStringArrayList("selectedNameArrayList",
									selectedNameArrayList);
						}

						// Putting the swap on the back stack lets the else branch and the back key
						// return to the map by popping it.
						transaction.addToBackStack("Footprint_listdetail_googlemap_fragment1");
						footprintlist.setArguments(bundle);
						transaction.commit();
					} else {
						// Popping reverses the map-to-list transaction, and the icon goes back to
						// the list symbol.
						Footprint_Screen.this.getSupportFragmentManager()
								.popBackStack();
						moveToListOrMap.setText(getResources().getString(
								R.string.scm_T_icon_dark));
					}
				}

			});
			globalvariables.findAlltexts((ViewGroup) activityRootView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @desc To verify whether google play service is available
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Footprint_Screen.this.setComponent(this);
		try {
			// Uses the status saved in onCreate, so the update dialog appears again on every
			// resume while an update is required.
			if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Update Google Play services");

				builder.setMessage(
						"Acme Utility won't run unless you update Google Play services.")
						.setCancelable(false)
						.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent gotoDashboard = new Intent(
												Footprint_Screen.this,
												Dashboard_Screen.class);
										startActivity(gotoDashboard);

									}
								})
						.setNegativeButton("Update",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										PendingIntent error = null;
										try {

											error = GooglePlayServicesUtil
													.getErrorPendingIntent(
															status,
															Footprint_Screen.this,
															0);
											error.send();
										} catch (PendingIntent.CanceledException e) {
											e.printStackTrace();
										}

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @desc Hides an open search layout, otherwise pops the back stack or
	 *       finishes the screen
	 */
	@Override
	public void onBackPressed() {
		System.out.println("back fragment count :"
				+ getSupportFragmentManager().getBackStackEntryCount());
		try {
			// An open search bar takes the back press; navigation happens only when nothing was
			// hidden.
			if (!hideSearchLayout()) {
				// The map fragment added after loading is itself a back stack entry, so one entry
				// means only the map is showing. For example, map only gives count 1 and the
				// screen finishes; map plus list gives count 2 and the list is popped.
				if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
					getSupportFragmentManager().popBackStack();
				} else {
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @desc To hide search layout if it is opened
	 * @return true or false
	 */
	private Boolean hideSearchLayout() {
		try {
			Footprint_googlemap_Fragment footprint_fragment_googlemap = (Footprint_googlemap_Fragment) manager
					.findFragmentByTag("Footprint_googlemap_Fragment");
			Footprint_googlemapList_Fragment footprint_fragment_googlemap1 = (Footprint_googlemapList_Fragment) manager
					.findFragmentByTag("Footprint_googlemap_Fragment1");
			// The map's search bar is checked first. If it is visible, it is closed, the keyboard
			// is hidden and the press is consumed.
			if (footprint_fragment_googlemap != null
					&& footprint_fragment_googlemap.isVisible()
					&& footprint_fragment_googlemap.ll_search.getVisibility() == View.VISIBLE) {
				footprint_fragment_googlemap.ll_search
						.setVisibility(View.GONE);
				Constant.keyboardhide(this);
				return true;
			} else if (footprint_fragment_googlemap1 != null
					&& footprint_fragment_googlemap1.isVisible()
					&& footprint_fragment_googlemap1.ll_search.getVisibility() == View.VISIBLE) {
				footprint_fragment_googlemap1.ll_search
						.setVisibility(View.GONE);
				Constant.keyboardhide(this);

				FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				mapParams.setMargins(0, 0, 0, 0);
				footprint_fragment_googlemap1.lv_footprint_dropdown_details
						.setLayoutParams(mapParams);
				return true;
			} else {
				// False tells onBackPressed that nothing was hidden, and it is also returned if
				// any lookup throws.
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @desc To handle backPress event
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		try {
			// Only the back label is handled; after navigating, the map/list toggle is made
			// visible again.
			if (view == tv_back) {
				onBackPressed();
				moveToListOrMap.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @desc Hides the current map or list and opens the dropdown details
	 */
	@Override
	public void onfootprint_footprint_dropdown_detail_selected(
			ArrayList<Dropdowntopic_dataset> arrayListName, ArrayList<String> selectedNameArrayList1, String listOrMapFragment) {
		try {
			// Recorded so onlistview_selected can show the same fragment again once a selection is
			// made.
			this.listOrMapFragment=listOrMapFragment;
			// The caller's list is emptied before it goes into the arguments, so the dropdown
			// opens with no names selected.
			selectedNameArrayList1.clear();
			transaction = manager.beginTransaction();
			
			// The current fragment is hidden, not removed, so it keeps its state and can be shown
			// again later.
			if (this.listOrMapFragment.equals("footprintGoogleMap")) {				
				Footprint_googlemap_Fragment footprint = (Footprint_googlemap_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment");
				transaction.hide(footprint);
			} else if (this.listOrMapFragment.equals("footprintListview")) {				
				Footprint_googlemapList_Fragment footprintlist = (Footprint_googlemapList_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment1");
				transaction.hide(footprintlist);
			}
			
			Footprint_dropdown_details_Fragment footprint_dropdown_details = new Footprint_dropdown_details_Fragment();
			Bundle args = new Bundle();
			args.putParcelableArrayList("arrayListName", arrayListName);
			args.putStringArrayList("selectedNameArrayList",
					selectedNameArrayList1);
			footprint_dropdown_details.setArguments(args);
			// Added on top of the hidden fragment under a tag that onlistview_selected uses to
			// remove it.
			transaction.add(R.id.li_fragmentlayout, footprint_dropdown_details,
					"Footprint_dropdown_details_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Footprint_dropdown_details_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Handles listview_selected on list view selection */
	@Override
	public void onlistview_selected(ArrayList<Dropdowntopic_dataset> arrayname) {
		try {
			// Removes the dropdown and shows the hidden map or list again, passing the chosen
			// topics to it through setUIArguments.
			transaction = manager.beginTransaction();
			Footprint_dropdown_details_Fragment footprint_dropdown_detail_fragment = (Footprint_dropdown_details_Fragment) manager
					.findFragmentByTag("Footprint_dropdown_details_Fragment");
			transaction.remove(footprint_dropdown_detail_fragment);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("selectedarrayListName", arrayname);
			if (listOrMapFragment.equals("footprintGoogleMap")) {

				Footprint_googlemap_Fragment footprint = (Footprint_googlemap_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment");
				transaction.show(footprint);
				footprint.setUIArguments(bundle);
				// The toggle icon is set to match the fragment now showing: list symbol over the
				// map, location pin over the list.
				moveToListOrMap.setText(getResources().getString(
						R.string.scm_T_icon_dark));
				moveToListOrMap.setVisibility(View.VISIBLE);
			} else if (listOrMapFragment.equals("footprintListview")) {

				Footprint_googlemapList_Fragment footprintlist = (Footprint_googlemapList_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment1");
				transaction.show(footprintlist);
				footprintlist.setUIArguments(bundle);
				moveToListOrMap.setText(getResources().getString(
						R.string.scm_location_pin_dark));
				moveToListOrMap.setVisibility(View.VISIBLE);
			}
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Pops the entry added when the dropdown opened, so a later back press does not return
			// to it.
			getSupportFragmentManager().popBackStack();
			transaction.commit();

			// Rebuilt from the checked items only. For example, with three topics where the first
			// and third are checked, it holds those two names, and the next toggle to the list
			// passes them.
			selectedNameArrayList.clear();
			for (int i = 0; i < arrayname.size(); i++) {
				if (arrayname.get(i).isChecked()) {
					selectedNameArrayList.add(arrayname.get(i).getTopicName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @desc To show details of footprint when a listview item is selected
	 */
	@Override
	public void onFootprint_listview_selected(Footprintdataset footprint_data,
			int position, Boolean footprint_list_or_map) {
		transaction = manager.beginTransaction();
		try {

			// True means the map is current and false means the list; whichever is current is
			// hidden under the detail.
			if (footprint_list_or_map) {				
				Footprint_googlemap_Fragment footprint = (Footprint_googlemap_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment");
				transaction.hide(footprint);
			} else {				
				Footprint_googlemapList_Fragment footprint = (Footprint_googlemapList_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment1");
				transaction.hide(footprint);
			}
			
			Footprint_listdetail_googlemap_Fragment footprintlistdetailgoogle = new Footprint_listdetail_googlemap_Fragment();
			Bundle bundle = new Bundle();
			// The detail fragment receives only the position of the chosen item, not the record
			// itself.
			bundle.putInt("position", position);
			footprintlistdetailgoogle.setArguments(bundle);

			transaction.replace(R.id.li_fragmentlayout,
					footprintlistdetailgoogle);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// On the back stack, so a back press leaves the detail and restores the hidden
			// fragment.
			transaction.addToBackStack("Footprint_listdetail_googlemap_fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @desc Parse microphone input value and perform the action
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SPEECH_INPUT) {
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Takes the top recognition result and lowercases it, so keyword checks ignore
				// case; for example, "Show List" becomes "show list", which matches "list".
				String text = result.get(0).toLowerCase();
				Footprint_googlemap_Fragment footprint_fragment_googlemap = (Footprint_googlemap_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment");
				try {
					if (footprint_fragment_googlemap != null
							&& footprint_fragment_googlemap.isVisible()) {
						// When the Islistview flag is set, only map type, search and back are
						// recognised. The first keyword that matches wins, so "search back" opens
						// search.
						if (footprint_fragment_googlemap.Islistview) {

							if (text.contains("map type")) {
								footprint_fragment_googlemap.iv_map_type
										.performClick();
							} else if (text.contains("search")) {
								footprint_fragment_googlemap.ll_search
										.setVisibility(View.VISIBLE);
							} else if (text.contains("back")) {
								onBackPressed();
							}

							else {
								commonspeech(text);
							}
						} else {

							// Otherwise refresh, list (which clicks the toggle), search and back
							// are checked in that order.
							if (text.contains("refresh")) {
								footprint_fragment_googlemap.iv_refresh
										.performClick();
							} else if (text.contains("list")) {
								moveToListOrMap.performClick();
							} else if (text.contains("search")) {
								footprint_fragment_googlemap.ll_search
										.setVisibility(View.VISIBLE);
							} else if (text.contains("back")) {
								onBackPressed();
							} else {
								commonspeech(text);
							}
						}
					} else {
						// With the map not visible, only "back" has its own action here; every
						// other phrase goes to commonspeech.
						if (text.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(text);
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

	/** Fetch footprint data from server */
	private class FootprintDataTask extends AsyncTask<Void, Void, String> {
		/**
		 * Shown in onPreExecute and cancelled in onPostExecute.
		 */
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(mContext, null, DBNew
						.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
				// Old records are dropped before reloading.
				if (!footprintdata.isEmpty()) {
					footprintdata.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays empty if the request throws, and the parser then receives an empty string.
			String responce = "";
			try {
				String accno = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				// When a position is available, it is sent as decimal strings; otherwise both
				// coordinates are sent as empty strings.
				if (gps != null && gps.canGetLocation()) {
					double latitude = gps.getLatitude();
					double longitude = (gps.getLongitude());
					String latValue = Double.toString(latitude);
					String lonValue = Double.toString(longitude);
					responce = WebServicesPost.loadfootprint(accno, latValue,
							lonValue,
							sharedpref.loadPreferences("logintoken"));
				} else {
					responce = WebServicesPost.loadfootprint(accno, "", "",
							sharedpref.loadPreferences("logintoken"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The wait dialog closes before parsing, so a parse failure does not leave it on
				// screen.
				progressdialog.cancel();
				Footprintparser parser = new Footprintparser();
				parser.setParserObjIntoObj(result, Footprint_Screen.this);
				// The fields are replaced with the parsed lists, so the toggle later bundles the
				// same data as the map.
				footprintdata = parser.fetchfootprintdetailList();
				dropdownfootprintdata = parser.fetchfootprintdropdownList();
				transaction = manager.beginTransaction();
				Footprint_googlemap_Fragment footprintFragment = new Footprint_googlemap_Fragment();
				transaction.replace(R.id.li_fragmentlayout, footprintFragment,
						"Footprint_googlemap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("footprintdata", footprintdata);
				bundle.putParcelableArrayList("dropdownfootprintdata",
						dropdownfootprintdata);
				// This is the first back stack entry, which is why onBackPressed pops only when
				// the count is above one.
				transaction.addToBackStack("Footprint_googlemap_Fragment");
				footprintFragment.setArguments(bundle);
				// The task may finish after the activity has saved its state, and a plain commit
				// would throw IllegalStateException then.
				transaction.commitAllowingStateLoss();
			} catch (Exception e) {
				// Any parse or transaction failure is only logged, leaving the screen without a
				// map fragment.
				Log.e("Execption", String.valueOf(e.getMessage()));
			}
		}

	}
}
