/*
 * Shows planned outages as a list read from the static
 * OutagesMap_Screen.vectPlannedOutageDetailArray, with a tab bar whose tabs are shown or hidden by
 * feature flags from DBHelper. Header icons that belong to the host activity are shown, relabelled
 * or hidden here. Taps are sent to the host activity through the listener interface, except the
 * report tab, which starts ConnectMe_Screen. The filter button sorts the shared list in place by
 * title, switching direction on each click. Submitting a search runs an AsyncTask that posts the
 * query and parses the reply, then either replaces the shared list with the results or falls back
 * to globalvariables.PlannedOutage_detailarray.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * setupSearchView registers this fragment as the SearchView's query listener, so the two
 * OnQueryTextListener methods below receive the search events.
 */
public class Outage_planned_detail_Fragment extends Fragment implements OnQueryTextListener
{

	/**
	 * Both views are looked up in the host activity's layout, not in this fragment's, so changes
	 * to them affect the shared header.
	 */
	TextView iv_listview, iv_searchicon;
	/**
	 * A new adapter is built whenever the list changes (sort, search, fallback) rather than being
	 * updated in place.
	 */
	private AllcurrentoutagedetailAdapter plannedOutageDetailAdapter;
	SearchView sv_search;
	ListView lv_planned_outage_detail;
	/** to check click count */
	int count = 0, modulecount = 1;
	/** tab layouts for current, planned and report outage */
	public LinearLayout li_planned_outage,li_current_outage,li_report_outage;
	/**
	 * Its text alternates between the z-a and a-z glyph strings to show which order the next click
	 * will apply.
	 */
	Button iv_filter;
	/** header edit mode icon and tab labels */
	TextView tv_editmode,tv_planned_outage,tv_currentoutage,tv_reportoutage;
	public LinearLayout ll_searchview,li_tabbarlayout;
	/**
	 * The host activity must implement this interface, because onAttach casts the activity to it
	 * and every tap handler calls through mCallback.
	 */
	public interface OutagePlanned_detail_fragment_Listener
	{
		/** method for redirecting user from planned tab to current outage tab */
		public void onPaybill_outage_current_detail_selected(int i);

		/** opens the report details of the selected planned outage */
		public void onPaybill_outage_planned_detail_reportinfo_selected(int position);

		/**
		 * The map header icon calls this with the literal "planned".
		 */
		public void onOutage_googlemap_fragment_selected(String tab);
	}

	// preference Storage
	SharedprefStorage sharedpref;
	/**
	 * Supplies labels localized by languageCode and the per-feature show flags read in
	 * SetHideShow.
	 */
	DBHelper DBNew = null;
	String languageCode;
	GlobalAccess globalvariables;
	OutagePlanned_detail_fragment_Listener mCallback;
	/**
	 * tabskey holds one comma-separated label for the three tabs, which onCreateView splits into
	 * Current, Planned and Report.
	 */
	String tabskey = "", Current = "", Planned = "", Report = "";
	/**
	 * SetHideShow overwrites these from the feature flags, so the defaults only hold until that
	 * method runs.
	 */
	boolean showcurrent = true,showreport=true;

	/**
	 * If the activity does not implement the listener, the cast fails and is rethrown as a
	 * ClassCastException whose message includes the activity's toString.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mCallback = (OutagePlanned_detail_fragment_Listener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * The order of steps matters here. DBNew and languageCode are loaded first, and the header
	 * views are found before SetHideShow runs, because SetHideShow reads feature flags and toggles
	 * iv_searchicon.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View myFragmentView = inflater.inflate(R.layout.fragment_outage_planned_detail, container, false);
		try
		{
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			li_current_outage = (LinearLayout) myFragmentView.findViewById(R.id.li_current_outage);
			li_planned_outage = (LinearLayout) myFragmentView.findViewById(R.id.li_planned_outage);
			li_report_outage = (LinearLayout) myFragmentView.findViewById(R.id.li_report_outage);
			/** getting header layout icons by their respective id */
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			ll_searchview = (LinearLayout) myFragmentView.findViewById(R.id.ll_searchview);
			iv_filter = (Button) myFragmentView.findViewById(R.id.iv_filter);
			li_tabbarlayout = (LinearLayout) myFragmentView.findViewById(R.id.li_tabbarlayout);
			sv_search = (SearchView) myFragmentView.findViewById(R.id.sv_search);
			lv_planned_outage_detail = (ListView) myFragmentView.findViewById(R.id.lv_planned_outage_detail);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_currentoutage=(TextView) myFragmentView.findViewById(R.id.tv_currentoutage);
			tv_planned_outage=(TextView) myFragmentView.findViewById(R.id.tv_planned_outage);
			tv_reportoutage=(TextView) myFragmentView.findViewById(R.id.tv_reportoutage);
			/** hide the edit mode icon in the header */
			tv_editmode.setVisibility(View.GONE);
			/** show search on the header of this screen */
			iv_searchicon.setVisibility(View.VISIBLE);

			/** show googlemap icon on the header of this screen */
			iv_listview.setVisibility(View.VISIBLE);
			// In this fragment the header list icon shows a location-pin glyph and acts as the
			// switch to the map view.
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
			/** displays tab icons bases on configuration */
			SetHideShow();
			// An empty shared list still gets an adapter; the alert only informs the user, and
			// getCount returns 0 so the list stays blank.
			if (OutagesMap_Screen.vectPlannedOutageDetailArray.size() <= 0)
			{
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

			}
			/** adapter over the planned outage list */
			plannedOutageDetailAdapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectPlannedOutageDetailArray);
			/**sets adapter for adapting data for planned list view*/
			lv_planned_outage_detail.setAdapter(plannedOutageDetailAdapter);
			lv_planned_outage_detail.invalidate();
			try
			{

					// The label is expected as "Current,Planned,Report". For "A,B", Current
					// becomes "A" and Planned becomes "B", then temp[2] throws before any setText
					// call, so the catch below leaves the tab texts unchanged.
					tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
					// An empty label, or one without a comma, leaves the tab texts from the layout
					// as they were.
					if (!tabskey.equalsIgnoreCase(""))
					{
						if (tabskey.contains(","))
						{
							String temp[] = tabskey.split(",");
							Current = temp[0];
							Planned = temp[1];
							Report=temp[2];
							tv_currentoutage.setText(Current);
							tv_planned_outage.setText(Planned);
							tv_reportoutage.setText(Report);
						}
					}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			/**
			 * Adding clickListener for filter button
			 * sorts the planned outage data A-Z or Z-A on alternate clicks
			 * */
			iv_filter.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// Odd counts sort A-Z and even counts sort Z-A. The first click gives
						// count 1 and an ascending sort, and the button then shows the z-a glyph
						// for the next click.
						count = (count + 1);
						if (count % 2 != 0)
						{
							// The shared static list is sorted in place, so any other reader of
							// vectPlannedOutageDetailArray sees the new order. Titles are
							// upper-cased so letter case does not change the order, and every
							// title must be non-null for compare to succeed.
							Collections.sort(OutagesMap_Screen.vectPlannedOutageDetailArray, new Comparator<Zipcode_outage_dataset>()
							{
								@Override
								public int compare(Zipcode_outage_dataset lhs, Zipcode_outage_dataset rhs)
								{

									return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
								}
							});
							// The new adapter wraps the same list object that was just sorted.
							plannedOutageDetailAdapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectPlannedOutageDetailArray);
							lv_planned_outage_detail.setAdapter(plannedOutageDetailAdapter);
							plannedOutageDetailAdapter.notifyDataSetChanged();
							lv_planned_outage_detail.invalidate();
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						}
						else
						{
							Collections.sort(OutagesMap_Screen.vectPlannedOutageDetailArray, new Comparator<Zipcode_outage_dataset>()
							{
								@Override
								public int compare(Zipcode_outage_dataset lhs, Zipcode_outage_dataset rhs)
								{
									// Swapping rhs and lhs reverses the comparison and gives
									// descending order.
									return rhs.getTitle().toUpperCase().compareTo(lhs.getTitle().toUpperCase());
								}
							});
							plannedOutageDetailAdapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectPlannedOutageDetailArray);
							lv_planned_outage_detail.setAdapter(plannedOutageDetailAdapter);
							plannedOutageDetailAdapter.notifyDataSetChanged();
							lv_planned_outage_detail.invalidate();
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
						}

					}
					catch (NotFoundException e)
					{
						e.printStackTrace();
					}
				}
			});
			iv_listview.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					mCallback.onOutage_googlemap_fragment_selected("planned");

				}
			});
			/**
			 * toggles the search view and the keyboard from the header search icon */
			iv_searchicon.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{

						// isShown is true only when the view and all of its ancestors are visible,
						// so the search row and the keyboard are toggled together.
						if (ll_searchview.isShown())
						{
							ll_searchview.setVisibility(View.GONE);
							Constant.keyboardhide(getActivity());

						}
						else
						{
							ll_searchview.setVisibility(View.VISIBLE);
							Constant.keyboardshow(getActivity());

						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			});
			/**
			 * start new activity to show connectME screen for report outage
			 */
			li_report_outage.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// ConnectMe_Screen gets localized labels in the "topic" and "Subject"
						// extras.
						Intent i = new Intent(getActivity(), ConnectMe_Screen.class);
						i.putExtra("topic", DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode));
						i.putExtra("Subject", DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode));
						startActivity(i);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			li_current_outage.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Always passes 0 to the host activity.
					mCallback.onPaybill_outage_current_detail_selected(0);
				}
			});



			/*** Handling SearchComponent ***/
			setupSearchView();
			globalvariables.findAlltexts((ViewGroup) myFragmentView);

		}
		catch (NotFoundException e)
		{
			e.printStackTrace();
		}
		return myFragmentView;
	}

	/**
	 * The view is expanded by default and shows a submit button. clearFocus keeps the keyboard
	 * from opening when the fragment first appears.
	 */
	private void setupSearchView()
	{
		try
		{
			// Without this the SearchView would start collapsed to its icon.
			sv_search.setIconifiedByDefault(false);
			sv_search.setOnQueryTextListener(this);
			sv_search.setSubmitButtonEnabled(true);
			sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
			sv_search.clearFocus();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Renders each Zipcode_outage_dataset as its title, a localized date label followed by the
	 * date, and its status. It keeps a reference to the list it is given, so an in-place sort of
	 * that list changes the rows it shows.
	 */
	public class AllcurrentoutagedetailAdapter extends BaseAdapter
	{
		public class ViewHolder
		{
			public TextView tv_outagetitle, tv_dateandtimedetails, tv_status_detail;
		}

		public static final String LOG_TAG = "BI::CA";
		ArrayList<Zipcode_outage_dataset> Arrayoutagedata;
		int arrayposition = 0;
		private Context context;

		public AllcurrentoutagedetailAdapter(Context context, ArrayList<Zipcode_outage_dataset> Array)
		{
			this.context = context;
			this.Arrayoutagedata = Array;
		}

		@Override
		public int getCount()
		{
			// A null or empty list yields 0 rows.
			return this.Arrayoutagedata != null && this.Arrayoutagedata.size() > 0 ? this.Arrayoutagedata.size() : 0;
		}

		@Override
		public Zipcode_outage_dataset getItem(int position)
		{
			// No bounds check is done; positions come from the ListView, which stays within
			// getCount.
			return this.Arrayoutagedata.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Every time a row is bound, the activity window's soft input mode is set to always
			// hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			View vi = convertView;
			ViewHolder holder;
			// Child views are found once per inflated row and cached in its tag, so a recycled
			// convertView skips inflate and findViewById.
			if (convertView == null)
			{
				holder = new ViewHolder();
				vi = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_outage_currentandplanned, null);
				holder.tv_outagetitle = (TextView) vi.findViewById(R.id.tv_outagetitle);
				holder.tv_dateandtimedetails = (TextView) vi.findViewById(R.id.tv_dateandtimedetails);
				holder.tv_status_detail = (TextView) vi.findViewById(R.id.tv_status_detail);

				vi.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) vi.getTag();
			}
			try
			{
				Zipcode_outage_dataset outagedata = getItem(position);
				if (outagedata != null)
				{
					holder.tv_outagetitle.setText(outagedata.getTitle());
					holder.tv_dateandtimedetails.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Date), languageCode) + " " + outagedata.getOutagedate());
					// Concatenating with "" turns any status value into text, and a null status
					// shows as "null".
					holder.tv_status_detail.setText("" + outagedata.getStatus());

				}
				else
				{
					// A null item in the list triggers the service-unavailable alert in place of
					// row text.
					GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The listener is set again on every bind, so a recycled row reports the position it
			// currently shows.
			vi.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The position is an index into this adapter's list. After a search that list
					// is outagedetailarray, which is also the shared static list.
					mCallback.onPaybill_outage_planned_detail_reportinfo_selected(position);
				}
			});
			return vi;
		}
	}

	/**
	 * The task runs only when a network connection is available. Returning false lets the
	 * SearchView run its default submit handling.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{

		try
		{
			if (sv_search == null || sv_search.toString().equalsIgnoreCase(""))
			{
				GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

			}
			else
			{
				Constant.keyboardhide(getActivity());
				if (globalvariables.haveNetworkConnection(getActivity()))
				{
					// A fresh task is created on each submit because an AsyncTask can execute only
					// once. applicationContext must be set before execute because onPreExecute
					// uses it for the ProgressDialog.
					searchcurrentoutagetask searchcurrentout_obj = new searchcurrentoutagetask();
					searchcurrentout_obj.applicationContext = getActivity();
					searchcurrentout_obj.execute();
				}
				else
				{
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * modulecount starts at 1 for the planned tab, which is always shown, and each enabled Current
	 * or Report feature adds 1. For example, Current on and Report off gives 2: planned and
	 * current get weight 0.5 each, current takes the left blank shape, planned the right filled
	 * shape, and report is hidden. All views must be bound before this runs.
	 */
	public void SetHideShow()
	{
		try
		{
			modulecount = 1;
			if(DBNew.getFeatureShowStatus("Outages.Search"))
				{
					iv_searchicon.setVisibility(View.VISIBLE);
				}
				else
				{
					iv_searchicon.setVisibility(View.GONE);
				}
			if(DBNew.getFeatureShowStatus("Outages.Current"))
			{
				modulecount=modulecount+1;
				showcurrent=true;
			}
			else
			{
				showcurrent=false;
			}
			if(DBNew.getFeatureShowStatus("Outages.ReportOutages"))
			{
				modulecount=modulecount+1;
				showreport=true;
			}
			else
			{
				showreport=false;
			}
			// Resets the current tab text to white. The branches below give it the theme colour
			// only when the current tab is shown.
			tv_currentoutage.setTextColor(Color.WHITE);
			// With only the planned tab left, it fills the whole bar with a fully rounded shape.
			if(modulecount==1)
			{
				li_tabbarlayout.setWeightSum(1);
				LinearLayout.LayoutParams params=((LinearLayout.LayoutParams) li_planned_outage.getLayoutParams());
				params.weight=1;
				li_planned_outage.refreshDrawableState();
				li_planned_outage.setBackgroundResource(R.drawable.roundfilledshape);
				li_current_outage.setVisibility(View.GONE);
				li_report_outage.setVisibility(View.GONE);
			}
			else if(modulecount==2)
			{
				li_tabbarlayout.setWeightSum(1);
				LinearLayout.LayoutParams params=((LinearLayout.LayoutParams) li_planned_outage.getLayoutParams());
				params.weight=0.5f;
				li_planned_outage.refreshDrawableState();
				li_planned_outage.setBackgroundResource(R.drawable.leftfilledshape);
				if(showcurrent)
				{
					
					params=((LinearLayout.LayoutParams) li_current_outage.getLayoutParams());
					params.weight=0.5f;
					li_current_outage.refreshDrawableState();
					li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
					tv_currentoutage.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					// When the current tab sits on the left, the planned tab moves to the
					// right-side filled shape, replacing the left one set above.
					li_planned_outage.setBackgroundResource(R.drawable.rightfilledshape);
				}
				else
				{
					li_current_outage.setVisibility(View.GONE);
				}
				// If current is hidden and report is shown, planned keeps the left filled shape
				// and report takes the right blank shape.
				if(showreport)
				{
					
					params=((LinearLayout.LayoutParams) li_report_outage.getLayoutParams());
					params.weight=0.5f;
					li_report_outage.refreshDrawableState();
					li_report_outage.setBackgroundResource(R.drawable.rightblankshape);
				}
				else
				{
					li_report_outage.setVisibility(View.GONE);
				}
			}
			else if(modulecount==3)
			{
				// Three tabs of weight 0.3 each add up to this 0.9 sum, so each takes a third of
				// the bar.
				li_tabbarlayout.setWeightSum(0.9f);
				LinearLayout.LayoutParams params=((LinearLayout.LayoutParams) li_current_outage.getLayoutParams());
				params.weight=0.3f;
				li_current_outage.refreshDrawableState();
				li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
				tv_currentoutage.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				
				params=((LinearLayout.LayoutParams) li_planned_outage.getLayoutParams());
				params.weight=0.3f;
				li_planned_outage.refreshDrawableState();
				li_planned_outage.setBackgroundResource(R.drawable.middlefilledshape);

				params=((LinearLayout.LayoutParams) li_report_outage.getLayoutParams());
				params.weight=0.3f;
				li_report_outage.refreshDrawableState();
				
				li_report_outage.setBackgroundResource(R.drawable.rightblankshape);
				
			}
		}
		catch (NotFoundException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Closes the keyboard when the fragment leaves the foreground.
			Constant.keyboardhide(getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Returning true marks text changes as handled without filtering, so a search runs only on
		// submit.
		return true;
	}

	/**
	 * The fields carry the raw reply and the parsed results from doInBackground to onPostExecute.
	 */
	private class searchcurrentoutagetask extends AsyncTask<Void, Void, String>
	{
		protected Context applicationContext;
		String wholeresult = "", outageError = "";
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute()
		{
			try
			{
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params)
		{

			try
			{
				// Builds the device's UTC offset in minutes. The "Z" pattern formats with the
				// default zone, giving for example "+0530", which yields "+" with 5*60+30, so
				// "+330"; "-0800" gives "-480".
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
				Date currentLocalTime = cal.getTime();
				DateFormat date = new SimpleDateFormat("Z");
				String localTime = date.format(currentLocalTime);
				String plusminus = localTime.substring(0, 1);
				String hours = localTime.substring(1, 3);
				String minutes = localTime.substring(3, 5);
				String Timezone = plusminus + Integer.toString(Integer.parseInt(hours) * 60 + Integer.parseInt(minutes));
				String custID = sharedpref.loadPreferences(Constant.CUSTID);
				// The current query text is the search term sent to the service.
				String srchwholearea = sv_search.getQuery().toString();
				String logintoken = sharedpref.loadPreferences("logintoken");
				String sesscode = sharedpref.loadPreferences("sessioncode");
				// The area-search flag is kept as the string "1" and parsed to the int 1 for the
				// call.
				String areasearch = "1";
				wholeresult = WebServicesPost.searchoutagemapdata(srchwholearea, custID, Integer.parseInt(areasearch), logintoken, Timezone, sesscode);

			}
			catch (NumberFormatException e)
			{
				// Only NumberFormatException is caught here; in that case wholeresult keeps its
				// initial "" and is returned.
				e.printStackTrace();
			}
			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				// The progress dialog is closed and the search box cleared before parsing, so they
				// reset even if parsing fails.
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());
				sv_search.setQuery("", false);
				sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
				// One parser object gives both the area-point map and the outage detail list from
				// the same reply.
				OutageMapParser plannedresult = new OutageMapParser();
				plannedresult.setParserObjIntoObj(result);
				Areapoints = plannedresult.fetchareapoints();
				outagedetailarray = plannedresult.fetchoutagedetails();
				// A result with no area points is treated as an error reply. It is parsed as a
				// JSON array whose first object may carry a "Message". The planned list is then
				// reset to the shared global array, and the adapter is rebuilt over it.
				if (Areapoints != null && Areapoints.size() > 0)
				{
					System.out.println("Areapoints.size() : " + Areapoints.size());
					ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
					Collection<ArrayList<Zipcodelatlong_dataset>> vals = Areapoints.values();
					Iterator<ArrayList<Zipcodelatlong_dataset>> itr = vals.iterator();
					// Each area's points are copied into one reused list and their latitude and
					// longitude are parsed as doubles only for logging. A bad number skips the
					// rest of that area but the loop moves on to the next one.
					while (itr.hasNext())
					{
						latlongarray.clear();
						latlongarray.addAll(itr.next());
						System.out.println("size of latlongarray" + latlongarray.size());
						try
						{
							if (latlongarray.size() > 0)
							{
								System.out.println("latlongarray :" + latlongarray.size());
								for (int j = 0; j < latlongarray.size(); j++)
								{
									double y = Double.parseDouble(latlongarray.get(j).getArealattitude());
									double x = Double.parseDouble(latlongarray.get(j).getArealongitude());
									System.out.println("x: " + x + "!!!y:" + y);

								}
							}
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
					// If area points exist but no details came back, the list and the shared array
					// stay as they were.
					if (outagedetailarray.size() > 0)
					{
						try
						{
							System.out.println("outagedetailarray :" + outagedetailarray.size());
							// Every pass installs the same adapter and assignment, so the outcome
							// is the same as one pass: the list shows outagedetailarray and the
							// shared static list now refers to it.
							for (int i = 0; i < outagedetailarray.size(); i++)
							{
								System.out.println("searched array to be adapted......");
								System.out.println("current tab");

								plannedOutageDetailAdapter = new AllcurrentoutagedetailAdapter(getActivity(), outagedetailarray);
								lv_planned_outage_detail.setAdapter(plannedOutageDetailAdapter);
								lv_planned_outage_detail.invalidate();
								OutagesMap_Screen.vectPlannedOutageDetailArray=outagedetailarray;
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
					Constant.keyboardhide(getActivity());

				}
				else
				{
					// A reply that is not a JSON array, or an empty array where optJSONObject
					// returns null, throws into the outer catch. In that case no alert is shown
					// and the list is left unchanged.
					JSONArray zipcodeData = new JSONArray(result);
					JSONObject zipcode = zipcodeData.optJSONObject(0);
					outageError = zipcode.optString("Message");

					if (outageError != null && !outageError.equalsIgnoreCase(""))
					{
						GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), outageError, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					}
					// The shared list is pointed back at the global planned array, which drops any
					// earlier search results.
					OutagesMap_Screen.vectPlannedOutageDetailArray=globalvariables.PlannedOutage_detailarray;
					plannedOutageDetailAdapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectPlannedOutageDetailArray);
					lv_planned_outage_detail.setAdapter(plannedOutageDetailAdapter);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
