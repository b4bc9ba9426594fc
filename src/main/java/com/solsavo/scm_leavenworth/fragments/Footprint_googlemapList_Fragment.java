/*
 * Shows footprint locations as a list in a RecyclerView inside Footprint_Screen. The list starts
 * from the fragment arguments and can be narrowed to one topic by imageposition, narrowed to
 * several checked topics, sorted by name, or replaced by the results of a city/zip web search.
 * State is shared across these paths: footprintdata is the list currently shown, footprintdataTemp
 * holds the list from the arguments, and selectedlitviewfilter decides whether sorting works on
 * filteredfootprintdata. Dropdowntopicarray is rebuilt with "All" at index 0. The host activity
 * must implement Footprint_fragment_Listener: item taps and the filter button go out through it,
 * and setUIArguments brings topic choices back in.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.Footprint_Search_Parser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Footprint_Screen;
import com.solsavo.scm_leavenworth.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

public class Footprint_googlemapList_Fragment extends Fragment implements SearchView.OnQueryTextListener {
	GPSTracker gps;
	GlobalAccess globalvariables;
	Context applicationContext;
	double latitude, longitude;
	public LinearLayout ll_search;
	String languageCode;
	String FootprintDetail;
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
	ArrayList<String> selectedNameArrayList = new ArrayList<String>();
	TextView iv_sort, iv_filter, iv_refresh;
	View view;
	/**
	 * The list the adapter shows when no multi-topic filter is active; a successful search
	 * replaces it with the parsed results.
	 */
	ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
	/**
	 * Filled in onCreateView with the same list object as footprintdata, so the refresh button can
	 * point footprintdata back at the argument data after a search.
	 */
	ArrayList<Footprintdataset> footprintdataTemp = new ArrayList<Footprintdataset>();
	FootprintAdapterNew footprintadpter;
	Footprintdataset footprintdetail;
	/**
	 * True after filterinitView runs, so the sort button works on filteredfootprintdata; a refresh
	 * or a successful search sets it back to false.
	 */
	boolean selectedlitviewfilter = false;
	/**
	 * Topic entries for the filter picker, with "All" first and one entry per item of
	 * dropdownfootprintdata, all checked when rebuilt here.
	 */
	ArrayList<Dropdowntopic_dataset> Dropdowntopicarray = new ArrayList<Dropdowntopic_dataset>();
	ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
	ArrayList<Footprintdataset> filteredfootprintdata;
	SharedprefStorage sharedpref;
	Footprint_fragment_Listener mCallback;
	PopupWindow popupWindow;
	SearchView sv_search_cityZip;
	public RecyclerView lv_footprint_dropdown_details;
	TextView tv_editmode;
	DBHelper DBNew = null;
	public boolean Islistview = false;
	/**
	 * Index into Dropdowntopicarray used by initView; 0 selects the unfiltered list.
	 */
	int imageposition = 0;

	/**
	 * Callbacks the host activity must provide; onAttach enforces this with a cast.
	 */
	public interface Footprint_fragment_Listener {
		public void onFootprint_listview_selected(Footprintdataset Footprintdetail, int position, Boolean imagePosition);

		public void onfootprint_footprint_dropdown_detail_selected(ArrayList<Dropdowntopic_dataset> selectedarrayListName, ArrayList<String> arrayListName, String footprint_listview);
	}

	/**
	 * Static, so one Handler and one dialog slot are shared by every instance of this fragment.
	 */
	static Handler handler;
	static ProgressDialog dialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the activity lacks the listener, instead of failing
			// later on the first tap.
			mCallback = (Footprint_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// Keeps this instance and its lists across configuration changes, so rebuilt views show
		// the same data.
		setRetainInstance(true);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_footprint_googlemap_list, container, false);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			gps = new GPSTracker(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			iv_sort = (TextView) view.findViewById(R.id.iv_sort);
			iv_filter = (TextView) view.findViewById(R.id.iv_filter);
			iv_refresh = (TextView) view.findViewById(R.id.iv_refresh);

			// Without arguments the fields keep their empty initial lists.
			Bundle bundle = getArguments();
			if (bundle != null) {
				footprintdata = bundle.getParcelableArrayList("footprintdata");
				footprintdataTemp = footprintdata;
				dropdownfootprintdata = bundle.getParcelableArrayList("dropdownfootprintdata");
				if (bundle.getStringArrayList("selectedNameArrayList") != null) {
					selectedNameArrayList = bundle.getStringArrayList("selectedNameArrayList");
				}
			}

			Constant.keyboardhide(getActivity());
			ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
			lv_footprint_dropdown_details = (RecyclerView) view.findViewById(R.id.lv_footprint_dropdown_details);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
			lv_footprint_dropdown_details.setLayoutManager(layoutManager);


			sv_search_cityZip = (SearchView) view.findViewById(R.id.sv_search_cityZip);
			try {
				// Looks up the platform's inner search text view by resource name so its input can
				// be capped at 35 characters; the try stops a failed lookup from aborting the view
				// setup.
				int searchSrcTextId = sv_search_cityZip.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
				TextView searchEditText = (TextView) sv_search_cityZip.findViewById(searchSrcTextId);
				searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// GONE & VISIBLE FEATURE
			if (DBNew.getFeatureShowStatus("FootPrint.Search"))
				((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
			else
				((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
			
			// These flags only make the filter and refresh buttons visible; when a flag is off,
			// the layout's own visibility stays.
			if (DBNew.getFeatureShowStatus("FootPrint.Type"))
				iv_filter.setVisibility(View.VISIBLE);
			if (DBNew.getFeatureShowStatus("FootPrint.Refresh"))
				iv_refresh.setVisibility(View.VISIBLE);

			// The sort toggle alternates on the shared count field: the first click gives count 1
			// (odd, A to Z, label switches to Z-A), the second gives 2 (Z to A). The list is
			// sorted in place, so the sort also reorders footprintdata or filteredfootprintdata
			// itself.
			iv_sort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Footprintdataset> sorttab1array = new ArrayList<Footprintdataset>();
					count++;
					if (!selectedlitviewfilter) {
						// If the chosen list is empty, the new empty list is sorted and shown
						// instead.
						if (footprintdata.size() > 0) {
							sorttab1array = footprintdata;
						}
					} else {
						if (filteredfootprintdata.size() > 0) {
							sorttab1array = filteredfootprintdata;
						}
					}
					// odd clicks sort A-Z, even clicks sort Z-A
					if (count % 2 != 0) {
						// Names are upper-cased before comparing, so "apple" and "Apple" sort
						// together.
						Collections.sort(sorttab1array, new Comparator<Footprintdataset>() {
							@Override
							public int compare(Footprintdataset one, Footprintdataset two) {
								return one.getName().toUpperCase().compareTo(two.getName().toUpperCase());
							}
						});
						footprintadpter = new FootprintAdapterNew(getActivity(), sorttab1array);
						lv_footprint_dropdown_details.setAdapter(footprintadpter);
						footprintadpter.notifyDataSetChanged();
						lv_footprint_dropdown_details.invalidate();
						iv_sort.setText(getResources().getString(R.string.scm_filter_z_a));
					} else {
						Collections.sort(sorttab1array, new Comparator<Footprintdataset>() {
							@Override
							public int compare(Footprintdataset one, Footprintdataset two) {
								return two.getName().toUpperCase().compareTo(one.getName().toUpperCase());
							}
						});

						footprintadpter = new FootprintAdapterNew(getActivity(), sorttab1array);
						lv_footprint_dropdown_details.setAdapter(footprintadpter);
						footprintadpter.notifyDataSetChanged();
						lv_footprint_dropdown_details.invalidate();
						iv_sort.setText(getResources().getString(R.string.scm_filter_a_z));
					}

				}
			});
			// Refresh clears the search text and any topic filter, rebuilds the topic list, closes
			// the search bar, restores the argument list and redraws for the current
			// imageposition.
			iv_refresh.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {
					try {
						sv_search_cityZip.setQuery("", false);
						selectedNameArrayList.clear();
						selectedlitviewfilter = false;
						Dropdowntopicarray.clear();
						// "All" is added before its checked flag is set; both lines work on the
						// same object, so the order does not matter.
						Dropdowntopic_dataset topicname = new Dropdowntopic_dataset();
						topicname.setTopicName("All");
						Dropdowntopicarray.add(topicname);
						topicname.setChecked(true);

						for (int i = 0; i < dropdownfootprintdata.size(); i++) {
							topicname = new Dropdowntopic_dataset();
							topicname.setTopicName(dropdownfootprintdata.get(i).getLocationtype());
							topicname.setChecked(true);
							Dropdowntopicarray.add(topicname);
						}
						if (ll_search.getVisibility() == View.VISIBLE) {
							hideSearchLayout();
						}
						// A search replaces footprintdata with its results. This puts back the
						// full list captured from the arguments.
						footprintdata = footprintdataTemp;
						// With imageposition 0 this shows the whole restored list; any other index
						// shows only items of that topic.
						initView(Dropdowntopicarray.get(imageposition).getTopicName(), imageposition);
						((Footprint_Screen) getActivity()).selectedNameArrayList.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			iv_filter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The tag "footprintListview" goes to the activity along with the current
					// topics and selection.
					mCallback.onfootprint_footprint_dropdown_detail_selected(Dropdowntopicarray, selectedNameArrayList, "footprintListview");
				}
			});

			((Footprint_Screen) getActivity()).iv_searchicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The search bar toggle pushes the list down by a dimension-based top margin
					// while the bar is open, so the bar does not cover the first rows, and resets
					// the margin to 0 on close.
					if (!ll_search.isShown()) {
						try {
							Constant.keyboardshow(getActivity());
							ll_search.setVisibility(View.VISIBLE);
							sv_search_cityZip.requestFocus();
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
							int top = Constant.getPixels(1, getResources().getDimension(com.solsavo.scm_leavenworth.R.dimen.footprint_listview_top_margin));
							params.setMargins(0, top, 0, 0);
							lv_footprint_dropdown_details.setLayoutParams(params);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							ll_search.setVisibility(View.GONE);
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
							params.setMargins(0, 0, 0, 0);
							lv_footprint_dropdown_details.setLayoutParams(params);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});

			lv_footprint_dropdown_details.setVisibility(View.VISIBLE);
			globalvariables.findAlltexts((ViewGroup) view);

			setupSearchView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void setupSearchView() {
		try {
			// Not iconified, so the field is expanded when the bar opens; this fragment gets the
			// submit events.
			sv_search_cityZip.setIconifiedByDefault(false);
			sv_search_cityZip.setOnQueryTextListener(this);
			sv_search_cityZip.setSubmitButtonEnabled(true);
			sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Footprint_SearchZipCity), languageCode));
			sv_search_cityZip.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (sv_search_cityZip.toString() != null && !sv_search_cityZip.toString().equalsIgnoreCase("")) {
			// The web search runs only with a network connection; otherwise the shared network
			// alert is shown.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchFootprinttask asynktask = new searchFootprinttask();
				asynktask.applicationContext = getActivity();
				asynktask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Footprint_ValidCityNameZip), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
		}
		Constant.keyboardhide(getActivity());
		// Returning false leaves SearchView's default submit handling in place after the search is
		// started.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Text changes are consumed without action; searching happens only on submit.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hides the activity's search icon while paused; onResume and onHiddenChanged set it again
	 * from the feature flag.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While GlobalAccess.footprintDetailFlag is set, the icon visibility is left unchanged.
		if (!GlobalAccess.footprintDetailFlag) {
			// GONE & VISIBLE FEATURE
			if (DBNew.getFeatureShowStatus("FootPrint.Search"))
				((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
			else
				((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
		}
		try {
			// Rebuilds the topics on every resume, so any checked state from setUIArguments is
			// reset to all checked.
			if (dropdownfootprintdata != null && !dropdownfootprintdata.isEmpty()) {
				Dropdowntopicarray.clear();
				Dropdowntopic_dataset topicname = new Dropdowntopic_dataset();
				topicname.setTopicName("All");
				Dropdowntopicarray.add(topicname);
				topicname.setChecked(true);
				for (int i = 0; i < dropdownfootprintdata.size(); i++) {
					topicname = new Dropdowntopic_dataset();
					topicname.setTopicName(dropdownfootprintdata.get(i).getLocationtype());
					topicname.setChecked(true);
					Dropdowntopicarray.add(topicname);
				}
			}

			// A pending multi-topic selection takes priority and is cleared once applied, so the
			// next resume goes back to the imageposition view.
			if (selectedNameArrayList != null && !selectedNameArrayList.isEmpty()) {
				filterinitView(selectedNameArrayList);
				selectedNameArrayList.clear();
			} else {
				// When the topic list is empty, get(imageposition) throws and the catch leaves the
				// current list in place.
				if (view != null)
					initView(Dropdowntopicarray.get(imageposition).getTopicName(), imageposition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter for either the whole footprintdata (position 0) or the items whose
	 * location type matches the topic name.
	 */
	private void initView(String selectedtopicName, int postion) {
		Islistview = true;
		if (postion == 0) {
			try {
				footprintadpter = new FootprintAdapterNew(getActivity(), footprintdata);
				lv_footprint_dropdown_details.setAdapter(footprintadpter);
				lv_footprint_dropdown_details.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ArrayList<Footprintdataset> footprintTaskList = new ArrayList<Footprintdataset>();
			try {
				for (int i = 0; i < footprintdata.size(); i++) {
					// Matching ignores case, so topic "Parking" selects items typed "parking".
					if (footprintdata.get(i).getLocationtype().equalsIgnoreCase(selectedtopicName)) {
						footprintTaskList.add(footprintdata.get(i));
					}
				}
				footprintadpter = new FootprintAdapterNew(getActivity(), footprintTaskList);
				lv_footprint_dropdown_details.setAdapter(footprintadpter);
				lv_footprint_dropdown_details.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows every item whose location type matches any selected name, in selection order and then
	 * data order. For example, ["Cafe","Parking"] lists all cafes first, then all parking items. A
	 * name listed twice adds its items twice.
	 */
	private void filterinitView(ArrayList<String> selectedNameArrayList2) {
		try {

			// When "All" is selected, this sets the full list, but the block below always runs
			// next and replaces it with the filtered list.
			for (int i = 0; i < selectedNameArrayList2.size(); i++) {
				if (selectedNameArrayList2.get(i).equalsIgnoreCase("All")) {
					footprintadpter = new FootprintAdapterNew(getActivity(), footprintdata);
					lv_footprint_dropdown_details.setAdapter(footprintadpter);
					lv_footprint_dropdown_details.invalidate();
				}
			}
			// The flag is set and then tested, so the filtered list is always rebuilt here.
			selectedlitviewfilter = true;
			if (selectedlitviewfilter) {
				filteredfootprintdata = new ArrayList<Footprintdataset>();
				for (int i = 0; i < selectedNameArrayList2.size(); i++) {
					for (int j = 0; j < footprintdata.size(); j++) {
						if (footprintdata.get(j).getLocationtype().equalsIgnoreCase(selectedNameArrayList2.get(i))) {
							filteredfootprintdata.add(footprintdata.get(j));
						}
					}
				}
				footprintadpter = new FootprintAdapterNew(getActivity(), filteredfootprintdata);
				lv_footprint_dropdown_details.setAdapter(footprintadpter);
				lv_footprint_dropdown_details.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread because callers may not be on it. It applies the topic choices passed
	 * in the bundle.
	 */
	public void setUIArguments(final Bundle arguments) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
//					GONE & VISIBLE FEATURE 
					if(DBNew.getFeatureShowStatus("FootPrint.Search"))
						((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
					else
						((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
					
					tv_editmode.setVisibility(View.GONE);
					if (arguments != null) {
						// The key is spelled "POSTION", and callers must use the same spelling.
						imageposition = arguments.getInt("POSTION");
						System.out.println("POSTION ON FOOTPRINT FRAGMENT::" + imageposition);
						selectedNameArrayList.clear();
						// Replaces the topic list with the one from the bundle; a missing list
						// makes size() throw, and the outer catch does not see this because it
						// happens inside the Runnable.
						Dropdowntopicarray = arguments.getParcelableArrayList("selectedarrayListName");
						// Collects the names of checked topics. For example, All (checked),
						// Parking (unchecked), Cafe (checked) gives ["All","Cafe"].
						for (int i = 0; i < Dropdowntopicarray.size(); i++) {
							if (Dropdowntopicarray.get(i).isChecked()) {
								selectedNameArrayList.add(Dropdowntopicarray.get(i).getTopicName());
							}
						}
						filterinitView(selectedNameArrayList);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers to open the system location settings; cancelling also shows the network alert when
	 * there is no connection.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setMessage("GPS is disabled in your device. Would you like to enable it?");
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				getActivity().startActivity(intent);
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (!globalvariables.haveNetworkConnection(getActivity())) {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Click counter for the sort toggle; its parity picks the direction.
	 */
	int count = 0;

	/**
	 * Searches footprints by the city/zip text. It shows a progress dialog, posts the query in the
	 * background, then either shows a status message or replaces footprintdata with the parsed
	 * results.
	 */
	private class searchFootprinttask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String wholeresult = "";

		@Override
		protected void onPreExecute() {
			try {
				// Uses the activity context set before execute() as the dialog owner.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(Void... Params) {
			try {
				// Reads the account, query and login token in the background along with the web
				// call.
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String cityzip = sv_search_cityZip.getQuery().toString();
				wholeresult = WebServicesPost.searchmyfootprintdata(cityzip, accountnumber, sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the call throws, the empty initial value is returned and onPostExecute shows the
			// not-found alert.
			return wholeresult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the progress dialog before any result or alert is shown.
			progressdialog.cancel();
			// Empty text or the literal "null" counts as no result.
			if (!result.equalsIgnoreCase(null) && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
				try {
					System.out.println("footprint search result : " + result);
					JSONArray dataarrayobj = new JSONArray(result);
					// A first element with a Status field is a service message, not data; only
					// status "0" shows it, and other statuses leave the list unchanged.
					if (dataarrayobj.getJSONObject(0).has("Status")) {
						String StrStatuscode = dataarrayobj.optJSONObject(0).optString("Status");
						String StrStatuscodemessage = dataarrayobj.optJSONObject(0).optString("Message");
						if (StrStatuscode.equalsIgnoreCase("0")) {
							android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
							alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							alert.setMessage(StrStatuscodemessage).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									Constant.keyboardhide(getActivity());
									dialog.dismiss();
								}
							});
							final android.app.AlertDialog alertDialog = alert.create();
							alertDialog.show();
						}
					} else {
						// A normal result replaces footprintdata, while footprintdataTemp still
						// holds the argument list for refresh.
						Footprint_Search_Parser footprint = new Footprint_Search_Parser();
						footprint.setParserObjIntoObj(result);
						footprintdata = footprint.fetchfootprintdetailList();
						// Clears the multi-topic filter, so sorting works on the new search
						// results.
						selectedlitviewfilter = false;
						if (view != null) {
							Constant.keyboardhide(getActivity());
							// Redraws with the current topic position, so a topic other than "All"
							// narrows the search results too.
							initView(Dropdowntopicarray.get(imageposition).getTopicName(), imageposition);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Footprint_NoChargingStationFound), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_Confirm_Logout), languageCode), "");
			}
			Constant.keyboardhide(getActivity());
		}
	}

	/**
	 * RecyclerView adapter over a list of footprints. It binds name, titles, distance and marker
	 * image, and reports taps to the host activity.
	 */
	public class FootprintAdapterNew extends RecyclerView.Adapter<FootprintAdapterNew.MyViewHolder> {
		public static final String LOG_TAG = "BI::CA";
		int arrayposition = 0;
		private ArrayList<Footprintdataset> footprint_Data_list = new ArrayList<Footprintdataset>();
		private ArrayList<Footprintdataset> originaldata = null;
		private ItemFilter mFilter = new ItemFilter();
		private Context context;

		public FootprintAdapterNew(Context context, ArrayList<Footprintdataset> footprint_Data_list) {
			this.context = context;
			// Keeps a reference to the caller's list, not a copy, so an in-place sort of that list
			// shows up here.
			this.footprint_Data_list = footprint_Data_list;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {

			public TextView tv_footprint_title;
			public TextView tv_footprint_address_detail;
			public TextView tv_footprint_subaddress_detail;
			public TextView tv_footprint_distance;
			public ImageView iv_markericon;
			View conView;

			public MyViewHolder(View view) {
				super(view);
				conView = view;
				this.tv_footprint_title = (TextView) view.findViewById(R.id.tv_footprint_title);
				this.tv_footprint_address_detail = (TextView) view.findViewById(R.id.tv_footprint_address_detail);
				this.tv_footprint_subaddress_detail = (TextView) view.findViewById(R.id.tv_footprint_subaddress_detail);
				this.tv_footprint_distance = (TextView) view.findViewById(R.id.tv_footprint_distance);
				this.iv_markericon = (ImageView) view.findViewById(R.id.iv_markericon);
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_footprint_deatil, parent, false);
			MyViewHolder vh = new MyViewHolder(v);
			return vh;
		}

		public Filter getFilter() {
			return mFilter;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, final int position) {
			// Stores the bound item in the fragment-wide footprintdetail field; rows with a null
			// item stay unbound and get no click handler.
			footprintdetail = footprint_Data_list.get(position);
			if (footprintdetail != null) {

				holder.tv_footprint_title.setText(footprintdetail.getName());
				holder.tv_footprint_address_detail.setText(footprintdetail.getFpTitle());
				holder.tv_footprint_subaddress_detail.setText(footprintdetail.getFpSubTitle());
				holder.tv_footprint_distance.setText(footprintdetail.getDistance() + " " + DBNew.getLabelText(getString(R.string.Footprint_MilesAway), languageCode));
				holder.iv_markericon.setImageResource(footprintdetail.getImage());

				holder.conView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Uses the captured bind position to fetch the tapped item from the list
						// shown at that moment.
						Footprintdataset footprintObj = footprint_Data_list.get(position);
						// Shares the displayed list through the global access object before
						// notifying the activity; false is passed as the listener's third
						// argument.
						globalvariables.arrayfootprints = footprint_Data_list;
						mCallback.onFootprint_listview_selected(footprintObj, position, false);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero rows.
			if(footprint_Data_list != null)
				return footprint_Data_list.size();
			else 
				return 0;
		}

		/**
		 * Keeps items whose name contains the constraint, ignoring case, and then swaps the
		 * adapter's list for the result.
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Lower-cases both the constraint and each name, so "PARK" matches "Parkside".
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();
				final ArrayList<Footprintdataset> list = originaldata;
				int count = list.size();
				final ArrayList<Footprintdataset> nlist = new ArrayList<Footprintdataset>(count);

				Footprintdataset filterableString;

				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					if (filterableString.getName().toLowerCase().contains(filterString)) {
						nlist.add(filterableString);
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Replaces the displayed list and redraws every row.
				footprint_Data_list = (ArrayList<Footprintdataset>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Closes the search bar, hides the keyboard and removes the list's top margin, matching the
	 * close branch of the search icon toggle.
	 */
	private void hideSearchLayout() {
		try {
			ll_search.setVisibility(View.GONE);
			Constant.keyboardhide(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			lv_footprint_dropdown_details.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the fragment is shown again, the search icon follows the feature flag and the edit-mode
	 * label is hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			try {
				if(DBNew.getFeatureShowStatus("FootPrint.Search"))
					((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
				else
					((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
				tv_editmode.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static class MyRunnable implements Runnable {
		@Override
		public void run() {
			dialog.dismiss();
		}
	}

}
