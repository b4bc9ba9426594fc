/*
 * Shows current outages as a sortable, searchable list over the shared static list
 * OutagesMap_Screen.vectCurrentOutageDetailArray, with a tab bar for the planned and report
 * sections. onAttach binds the host activity as the listener, and onCreateView wires the views. It
 * lays out the tabs from feature flags through SetHideShow and installs
 * AllcurrentoutagedetailAdapter over the shared list. Submitting a search runs
 * searchcurrentoutagetask, which posts the query with the device's UTC offset in minutes and
 * parses the reply. On success the shared list is replaced with the results; otherwise it is reset
 * to the application-wide current list. Map, planned-tab and row taps go to the host through the
 * listener interface.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.OutageMapParser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own SearchView listener: only a submitted query does any work, and text
 * changes are accepted without filtering the list.
 */
public class Outage_current_detail_fragment extends Fragment implements SearchView.OnQueryTextListener {

	/**
	 * Set in onAttach; the map, planned-tab and row click handlers all call through it, so the
	 * fragment must be attached before any of them fire.
	 */
	OutageCurrent_detail_fragment_Listener mCallback;
	DBHelper DBNew = null;
	String languageCode;
	public LinearLayout li_current_outage, li_planned_outage, li_report_outage, ll_searchview;
	LinearLayout li_tabbarlayout;
	TextView tv_currentoutage, tv_planned_outage, tv_reportoutage, tv_editmode;
	TextView iv_searchicon, iv_listview;
	Button iv_filter;
	ListView lv_current_outage_detail;
	/**
	 * Click counter for the sort button: an odd count sorts titles A to Z and an even count Z to
	 * A, e.g. the first click makes count 1 and sorts ascending.
	 */
	int count = 0;
	boolean showplanned = true, showreport = true;
	/**
	 * Number of visible tabs, 1 to 3: it starts at 1 for the current tab and SetHideShow adds one
	 * for each enabled planned or report feature.
	 */
	int modulecount = 1;
	private AllcurrentoutagedetailAdapter currentoutagedetailadapter;
	GlobalAccess globalvariables;
	SearchView sv_search;
	SharedprefStorage sharedpref;
	/**
	 * tabskey holds a localized comma-separated label that onCreateView splits into Current,
	 * Planned and Report.
	 */
	String tabskey = "", Current = "", Planned = "", Report = "", tabname = "current";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// This makes sure that the container activity has implemented
			// the callback interface. If not, it throws an exception
			mCallback = (OutageCurrent_detail_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View V = inflater.inflate(R.layout.fragment_outagecurrent_detail, container, false);
		try {
			// The globals, preferences, label database and language code are loaded first because
			// every localized label lookup below needs DBNew and languageCode.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			li_current_outage = (LinearLayout) V.findViewById(R.id.li_current_outage);
			li_planned_outage = (LinearLayout) V.findViewById(R.id.li_planned_outage);
			li_report_outage = (LinearLayout) V.findViewById(R.id.li_report_outage);

			li_tabbarlayout = (LinearLayout) V.findViewById(R.id.li_tabbarlayout);
			// The search icon, map icon and edit-mode view are looked up in the host activity's
			// layout, not the fragment's, so this fragment changes shared toolbar views.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			ll_searchview = (LinearLayout) V.findViewById(R.id.ll_searchview);
			iv_listview.setVisibility(View.VISIBLE);

			// The map icon's text is set from a string resource, and tapping it switches to the
			// map view.
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));

			iv_filter = (Button) V.findViewById(R.id.iv_filter);
			lv_current_outage_detail = (ListView) V.findViewById(R.id.lv_current_outage_detail);

			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

			tv_currentoutage = (TextView) V.findViewById(R.id.tv_currentoutage);
			tv_planned_outage = (TextView) V.findViewById(R.id.tv_planned_outage);
			tv_reportoutage = (TextView) V.findViewById(R.id.tv_reportoutage);

			// Runs only after the tab views and the search icon are bound, because it changes
			// their visibility, weights and backgrounds.
			SetHideShow();
			tv_editmode.setVisibility(View.GONE);
			sv_search = (SearchView) V.findViewById(R.id.sv_search);
			// An empty shared list only raises an alert, and the adapter is still installed, so
			// the list simply shows no rows.
			if (OutagesMap_Screen.vectCurrentOutageDetailArray.size() <= 0) {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}
			currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);

			lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
			lv_current_outage_detail.invalidate();
			// The label is expected as three comma-separated names. If it has only two parts,
			// keys[2] throws inside the inner try, so neither tab text is set.
			tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
			try {
				if (!(tabskey.equalsIgnoreCase(""))) {
					if (tabskey.contains(",")) {
						String[] keys = tabskey.split(",");

						Current = keys[0];
						Planned = keys[1];
						Report = keys[2];
						tv_currentoutage.setText(Current);
						tv_planned_outage.setText(Planned);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			iv_filter.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					try {
						// The sort toggle keeps no direction flag: the parity of count picks it,
						// e.g. clicks 1, 2, 3 give A-Z, Z-A, A-Z.
						count++;
						if (count % 2 != 0) {
							// The shared list is sorted in place, comparing upper-cased titles so
							// case is ignored. The adapter is rebuilt over the same list, which
							// also reorders what the map screen reads.
							Collections.sort(OutagesMap_Screen.vectCurrentOutageDetailArray, new Comparator<Zipcode_outage_dataset>() {
								public int compare(final Zipcode_outage_dataset object1, final Zipcode_outage_dataset object2) {
									return object1.getTitle().toUpperCase().compareTo(object2.getTitle().toUpperCase());
								}
							});
							currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);
							lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
							currentoutagedetailadapter.notifyDataSetChanged();
							lv_current_outage_detail.invalidate();
							// The button label shows the direction the next click will apply, not
							// the current order.
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						} else {
							Collections.sort(OutagesMap_Screen.vectCurrentOutageDetailArray, new Comparator<Zipcode_outage_dataset>() {
								public int compare(final Zipcode_outage_dataset object1, final Zipcode_outage_dataset object2) {
									return object2.getTitle().toUpperCase().compareTo(object1.getTitle().toUpperCase());
								}
							});
							currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);

							lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
							currentoutagedetailadapter.notifyDataSetChanged();
							lv_current_outage_detail.invalidate();
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			iv_listview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// "current" tells the host which tab the map was opened from.
					mCallback.onOutage_googlemap_fragment_selected("current");
				}
			});

			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						// Toggles the search bar from its shown state, showing or hiding the soft
						// keyboard to match.
						if (!(ll_searchview.isShown())) {
							ll_searchview.setVisibility(View.VISIBLE);
							Constant.keyboardshow(getActivity());
						} else {
							ll_searchview.setVisibility(View.GONE);
							Constant.keyboardhide(getActivity());
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});
			li_report_outage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Report Outage opens ConnectMe_Screen with a localized topic and subject
						// passed as extras.
						Intent Loginscreen = new Intent(getActivity(), ConnectMe_Screen.class);
						Loginscreen.putExtra("topic", DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode));
						Loginscreen.putExtra("Subject", DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode));
						startActivity(Loginscreen);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			li_planned_outage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The planned tab always passes position 0 to the host.
					mCallback.onPaybill_outage_planned_detail_selected(0);

				}
			});

			setupSearchView();

			globalvariables.findAlltexts((ViewGroup) V);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return V;
	}

	/**
	 * The search field is kept expanded, with a submit button and a localized hint. clearFocus
	 * stops it from taking focus and raising the keyboard when the view opens.
	 */
	private void setupSearchView() {
		try {
			sv_search.setIconifiedByDefault(false);
			sv_search.setOnQueryTextListener(this);
			sv_search.setSubmitButtonEnabled(true);
			sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
			sv_search.clearFocus();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Hides the keyboard and, only when a network connection is present, starts the search task;
	 * otherwise it shows the network alert. Returning false leaves the SearchView's default submit
	 * handling in place.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {

		try {
			if (sv_search != null && !(sv_search.toString().equalsIgnoreCase(""))) {
				Constant.keyboardhide(getActivity());
				if (globalvariables.haveNetworkConnection(getActivity())) {

					searchcurrentoutagetask btask = new searchcurrentoutagetask();
					// The context must be set before execute, because onPreExecute uses it to show
					// the progress dialog.
					btask.applicationContext = getActivity();
					btask.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Returning true marks each text change as handled, so typing alone never changes the
		// list.
		return true;
	}

	// Listener implimented
	public interface OutageCurrent_detail_fragment_Listener {
		/**
		 * The tab name identifies the section the map was opened from.
		 */
		public void onOutage_googlemap_fragment_selected(String tabname);

		public void onPaybill_outage_planned_detail_selected(int position);

		/**
		 * Receives the tapped row's position within the adapter's current list.
		 */
		public void onPaybill_outage_current_detail_reportinfo_selected(int position);

	}

	/**
	 * Counts the enabled tabs and splits the tab bar between them by layout weight. For example,
	 * with planned on and report off, modulecount is 2, and current and planned each take 0.5 of a
	 * weight sum of 1 while report is hidden.
	 */
	public void SetHideShow() {
		try {
			modulecount = 1;
			// The search feature flag controls only the toolbar search icon, not the search bar
			// itself.
			if (DBNew.getFeatureShowStatus("Outages.Search")) {
				iv_searchicon.setVisibility(View.VISIBLE);
			} else {
				iv_searchicon.setVisibility(View.GONE);

			}
			if (DBNew.getFeatureShowStatus("Outages.Planed")) {
				modulecount = modulecount + 1;
				showplanned = true;
			} else {
				showplanned = false;
			}
			if (DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
				modulecount = modulecount + 1;
				showreport = true;
			} else {

				showreport = false;
			}
			// The current tab gets white text because it is always the selected, filled tab on
			// this screen.
			tv_currentoutage.setTextColor(Color.WHITE);
			// With only the current tab, it fills the bar alone and uses the fully rounded filled
			// shape.
			if (modulecount == 1) {
				li_tabbarlayout.setWeightSum(1);
				((LinearLayout.LayoutParams) li_current_outage.getLayoutParams()).weight = 1f;
				li_current_outage.refreshDrawableState();
				li_current_outage.setBackgroundResource(R.drawable.roundfilledshape);
				li_planned_outage.setVisibility(View.GONE);
				li_report_outage.setVisibility(View.GONE);
			}

			else if (modulecount == 2) {

				li_tabbarlayout.setWeightSum(1);
				((LinearLayout.LayoutParams) li_current_outage.getLayoutParams()).weight = 0.5f;
				li_current_outage.refreshDrawableState();
				li_current_outage.setBackgroundResource(R.drawable.leftfilledshape);
				// In the two-tab case exactly one of planned and report is enabled; it takes the
				// right half with the right-edge shape and the other is hidden.
				if (showplanned) {
					((LinearLayout.LayoutParams) li_planned_outage.getLayoutParams()).weight = 0.5f;
					li_planned_outage.refreshDrawableState();
					li_planned_outage.setBackgroundResource(R.drawable.rightblankshape);
				} else {
					li_planned_outage.setVisibility(View.GONE);
				}
				if (showreport) {
					((LinearLayout.LayoutParams) li_report_outage.getLayoutParams()).weight = 0.5f;
					li_report_outage.refreshDrawableState();
					li_report_outage.setBackgroundResource(R.drawable.rightblankshape);
				} else {
					li_report_outage.setVisibility(View.GONE);
				}
			} else if (modulecount == 3) {
				// With all three tabs, each takes 0.3 of a weight sum of 0.9, so all are equal
				// width, with left, middle and right shapes.
				li_tabbarlayout.setWeightSum(0.9f);
				((LinearLayout.LayoutParams) li_current_outage.getLayoutParams()).weight = 0.3f;
				li_current_outage.refreshDrawableState();
				li_current_outage.setBackgroundResource(R.drawable.leftfilledshape);
				((LinearLayout.LayoutParams) li_planned_outage.getLayoutParams()).weight = 0.3f;
				li_planned_outage.refreshDrawableState();
				li_planned_outage.setBackgroundResource(R.drawable.middleblankshape);
				((LinearLayout.LayoutParams) li_report_outage.getLayoutParams()).weight = 0.3f;
				li_report_outage.refreshDrawableState();
				li_report_outage.setBackgroundResource(R.drawable.rightblankshape);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the list reference it is given, not a copy, so in-place sorting of the shared list
	 * shows up after a refresh.
	 */
	public class AllcurrentoutagedetailAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		int arrayposition = 0;
		ArrayList<Zipcode_outage_dataset> Arrayoutagedata;

		public AllcurrentoutagedetailAdapter(Context context, ArrayList<Zipcode_outage_dataset> ArrayOfoutagedataset) {
			this.context = context;
			Arrayoutagedata = ArrayOfoutagedataset;
		}

		public int getCount() {
			// A null or empty list yields zero rows instead of throwing.
			if (Arrayoutagedata != null && Arrayoutagedata.size() > 0) {
				return Arrayoutagedata.size();
			} else
				return 0;

		}

		public Zipcode_outage_dataset getItem(int position) {
			return Arrayoutagedata.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every row bind forces the soft keyboard hidden on the activity window. Recycled row
		 * views reuse their ViewHolder, which is stored under the row layout's id as tag key.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (convertView == null) {
				holder = new ViewHolder();
				final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// Inflates with no parent, so the row's root layout parameters come from the
				// ListView.
				convertView = inflater.inflate(R.layout.listview_outage_currentandplanned, null);

				holder.tv_outagetitle = (TextView) convertView.findViewById(R.id.tv_outagetitle);
				holder.tv_dateandtimedetails = (TextView) convertView.findViewById(R.id.tv_dateandtimedetails);
				holder.tv_status_detail = (TextView) convertView.findViewById(R.id.tv_status_detail);
				holder.iv_outage_marker = (ImageView) convertView.findViewById(R.id.iv_outage_marker);
				convertView.setTag(R.layout.listview_outage_currentandplanned, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.listview_outage_currentandplanned);
			}
			try {
				Zipcode_outage_dataset vectObjAllTransactionOrder = (Zipcode_outage_dataset) getItem(position);
				if (vectObjAllTransactionOrder != null) {

					holder.tv_outagetitle.setText(vectObjAllTransactionOrder.getTitle());
					// String concatenation turns a null date or status into the text "null" rather
					// than throwing.
					holder.tv_dateandtimedetails.setText("" + (vectObjAllTransactionOrder.getOutagedate()));
					holder.tv_status_detail.setText("" + (vectObjAllTransactionOrder.getStatus()));
					// Every current-outage row uses the same red marker image.
					holder.iv_outage_marker.setImageResource(R.drawable.sus_red_pick);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener is set on every bind, so a recycled view reports the position it now
			// shows, not the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					mCallback.onPaybill_outage_current_detail_reportinfo_selected(position);
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_outagetitle, tv_dateandtimedetails, tv_status_detail;
			public ImageView iv_outage_marker;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Hides the keyboard on pause so it does not remain open after leaving this screen.
			Constant.keyboardhide(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the city/zip search off the main thread. The parsed area points and outage details are
	 * kept in its fields, and onPostExecute uses them to choose between showing results and
	 * resetting the list.
	 */
	private class searchcurrentoutagetask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		// Hashmap for Areaoutages polygone area's with its correspondent
		// co-ordinates.
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		/**
		 * wholeresult stays empty if building the offset throws, and the empty string then goes to
		 * the parser.
		 */
		String wholeresult = "", outageError="";

		protected void onPreExecute() {

			try {
				// An indeterminate dialog with localized title and message stays up until
				// onPostExecute cancels it.
				progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText(getString(R.string.Common_Loading), languageCode), DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The "Z" pattern formats the device's own zone offset as sign, hours and minutes,
				// which is turned into signed minutes. For example, "+0530" gives 5*60+30 = 330,
				// sent as "+330", and "-0800" gives "-480".
				Date currenttiem = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
				SimpleDateFormat sdf = new SimpleDateFormat("Z");
				String localTime = sdf.format(currenttiem);
				String sign = localTime.substring(0, 1);
				String hour = localTime.substring(1, 3);
				String min = localTime.substring(3, 5);
				int hourInt = Integer.parseInt(hour);
				int minuteInt = Integer.parseInt(min);
				int Total = hourInt * 60 + minuteInt;
				localTime = sign + Integer.toString(Total);

				String custid = sharedpref.loadPreferences(Constant.CUSTID);
				// The raw query text is sent as the search value together with the stored customer
				// id, login token and session code.
				String zipcodes = sv_search.getQuery().toString();
				String logintoken = sharedpref.loadPreferences("logintoken");
				String sessioncode = sharedpref.loadPreferences("sessioncode");
				wholeresult = WebServicesPost.searchoutagemapdata(zipcodes, custid, 0, logintoken, localTime, sessioncode);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Closes the dialog and clears the query without resubmitting it (false), then
				// restores the localized hint for the next search.
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());
				sv_search.setQuery("", false);
				sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
				// The parser is fed the raw response first; the area points and outage details are
				// then read back from it.
				OutageMapParser Parserobj = new OutageMapParser();
				Parserobj.setParserObjIntoObj(result);
				Areapoints = Parserobj.fetchareapoints();
				outagedetailarray = Parserobj.fetchoutagedetails();
				// Only a response with area points counts as a result; otherwise the branch below
				// handles it as a message and resets the list.
				if (Areapoints != null && Areapoints.size() > 0) {
					System.out.println("Areapoints.size() : " + Areapoints.size());
					ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
					// Each area's points are copied into one reused list and their coordinates
					// parsed as doubles. A non-numeric coordinate throws into the outer catch,
					// which skips the list update below.
					for (ArrayList<Zipcodelatlong_dataset> hrr : Areapoints.values()) {

						latlongarray.clear();
						latlongarray.addAll(hrr);
						System.out.println("size of latlongarray" + latlongarray.size());
						if (latlongarray.size() > 0) {
							System.out.println("latlongarray :" + latlongarray.size());
							for (int j = 0; j < latlongarray.size(); j++) {
								double yvalue = Double.parseDouble(latlongarray.get(j).getArealattitude());
								double xvalue = Double.parseDouble(latlongarray.get(j).getArealongitude());
								System.out.println("x: " + xvalue + "!!!y:" + yvalue);

							}

						}

					}

					// Installs an adapter over the search results and points the shared static
					// list at them, so later sorting and the map screen use the results.
					if (outagedetailarray.size() > 0) {
						System.out.println("outagedetailarray :" + outagedetailarray.size());
						for (int i = 0; i < outagedetailarray.size(); i++) {
							System.out.println("searched array to be adapted......");
							System.out.println("current tab");
							currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), outagedetailarray);
							lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
							lv_current_outage_detail.invalidate();
							OutagesMap_Screen.vectCurrentOutageDetailArray = outagedetailarray;
						}

					}
					Constant.keyboardhide(getActivity());
				} else {
					// Without area points, the reply is read as a JSON array whose first object
					// may carry a Message. If it is not such an array, the exception goes to the
					// catch and the list is left as it was.
					JSONArray outagearray = new JSONArray(result);
					JSONObject outagedetobj = outagearray.optJSONObject(0);
					outageError = outagedetobj.optString("Message");
					// An alert is shown only for a non-empty message; the list is reset either
					// way.
					if(outageError != null && !(outageError.equalsIgnoreCase("")))
					{
						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), outageError, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					} 
					// With no area points the shared list goes back to the application-wide
					// current outage list, undoing an earlier search result, and the adapter is
					// rebuilt over it.
					OutagesMap_Screen.vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;
					currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);
					lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
}
