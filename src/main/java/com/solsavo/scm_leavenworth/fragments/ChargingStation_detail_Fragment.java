/*
 * Shows charging stations as a list drawn from the static vectSorted list of
 * ChargingStation_googlemap_Fragment, and lets the user reorder it by distance, rate or name or
 * replace it with web search results. onAttach binds the host activity as the listener for
 * list-button and row-selection events; onCreateView wires the header views and applies a distance
 * sort; onResume applies feature flags from the database. A submitted query runs a background task
 * whose usable result becomes the new vectSorted, so that static list is state shared with the map
 * fragment. Name sorts reorder vectSorted in place.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DataFiltering;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements the SearchView query listener itself, so setupSearchView registers this fragment
 * directly.
 */
@SuppressLint("ResourceAsColor")
public class ChargingStation_detail_Fragment extends Fragment implements SearchView.OnQueryTextListener
{
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	/**
	 * Language code loaded from preferences and passed to every label lookup in this class.
	 */
	String languageCode;
	/**
	 * Database helper supplying translated labels and feature flags; looked up in onCreateView.
	 */
	DBHelper DBNew = null;
	PevChargeStationdataset pevdata;
	public LinearLayout li_distance, li_rate, ll_search;
	LinearLayout tabbarlayout;
	ListView lv_chargingstationdetail;
	SearchView sv_search_cityZip;
	TextView tv_distance, tv_rate, tv_modulename, tv_editmode, iv_listview, iv_searchicon;
	private ChargingstationdetailAdapter chargingstationdetaildapter;
	/**
	 * Set to 1 after a search result is shown; nothing in this class reads it.
	 */
	int position=0;
	/**
	 * Holds the last search result; it is reassigned in doInBackground and read in onPostExecute,
	 * which AsyncTask runs on the UI thread after the background work finishes.
	 */
	public ArrayList<PevChargeStationdataset> listview_searchchargestationdata = new ArrayList<PevChargeStationdataset>();
	Button iv_filter;
	/**
	 * Counts name-sort button presses: odd counts sort A to Z, even counts Z to A.
	 */
	int count =0;
	@Override
	public void onAttach(Activity mactivity)
	{
		super.onAttach(mactivity);

		// The host activity must implement EV_ChargingStationdetailfragment_Listener, otherwise
		// attaching fails with a ClassCastException; mCallback is then used without null checks by
		// the list button and row clicks.
		try
		{
			mCallback = (EV_ChargingStationdetailfragment_Listener) mactivity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(mactivity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		View rootview = inflater.inflate(R.layout.fragment_chargingstation_details, container, false);
		// Service lookups have their own try block so a failure here still lets the view lookups
		// below run.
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
			tabbarlayout = (LinearLayout) rootview.findViewById(R.id.tabbarlayout);
			li_distance = (LinearLayout) rootview.findViewById(R.id.li_distance);
			li_rate = (LinearLayout) rootview.findViewById(R.id.li_rate);
			ll_search = (LinearLayout) rootview.findViewById(R.id.ll_search);
			// The search icon, list toggle, edit-mode label and module title belong to the
			// activity's layout, not rootview, so they are found through getActivity().
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			iv_filter =(Button) rootview.findViewById(R.id.iv_filter);
			iv_listview.setVisibility(View.GONE);
			lv_chargingstationdetail = (ListView) rootview.findViewById(R.id.lv_chargingstationdetail);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_distance = (TextView) rootview.findViewById(R.id.tv_distance);
			tv_rate = (TextView) rootview.findViewById(R.id.tv_rate);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			sv_search_cityZip = (SearchView) rootview.findViewById(R.id.sv_search_cityZip);
			tv_editmode.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
			iv_listview.setVisibility(View.VISIBLE);
			// The title comes from the database label table in the current language, keyed by the
			// string resource.
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_List), languageCode));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Both tab handlers only re-sort and recolor the tabs; they do not change which list
		// vectSorted holds.
		li_distance.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				sortdistancewise();

			}
		});
		li_rate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				sortratewise();

			}
		});

		// Toggles the search bar; hiding it also dismisses the keyboard, while showing it leaves
		// focus unchanged.
		iv_searchicon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					if (!ll_search.isShown())
					{
						ll_search.setVisibility(View.VISIBLE);

					}
					else
					{
						ll_search.setVisibility(View.GONE);
						Constant.keyboardhide(getActivity());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		
		// When vectSorted is non-empty, sortdistancewise replaces this adapter right away, so the
		// list opens sorted by distance; with an empty list this adapter stays and shows no rows.
		chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), ChargingStation_googlemap_Fragment.vectSorted);
		lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
		lv_chargingstationdetail.invalidate();
		sortdistancewise();


		iv_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					
					count++;
					
					// Worked example: the first press makes count 1, so the else branch sorts A to
					// Z and relabels the button for Z to A; the second press makes count 2 and
					// sorts Z to A. Names are compared upper-cased, so letter case does not affect
					// order.
					if (count%2==0) {
						//for sorting in Descending
						Collections.sort(ChargingStation_googlemap_Fragment.vectSorted, new Comparator<PevChargeStationdataset>(){
				            public int compare(PevChargeStationdataset a, PevChargeStationdataset b){
				                return b.getLocationName().toUpperCase().compareTo(a.getLocationName().toUpperCase());
				            }
				        });

						// A new adapter over vectSorted is bound so the view shows the list just
						// sorted, even if a distance or rate sort had bound it to the list
						// returned by mergesort.
						chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), ChargingStation_googlemap_Fragment.vectSorted);
						lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
						chargingstationdetaildapter.notifyDataSetChanged();
						lv_chargingstationdetail.invalidate();
						iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
					}else {
						//for sorting in Ascending
						Collections.sort(ChargingStation_googlemap_Fragment.vectSorted, new Comparator<PevChargeStationdataset>(){
				            public int compare(PevChargeStationdataset a, PevChargeStationdataset b){

				                // Compare two object and return result
				                return a.getLocationName().toUpperCase().compareTo(b.getLocationName().toUpperCase());
				            }
				        });

						chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), ChargingStation_googlemap_Fragment.vectSorted);
						lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
						chargingstationdetaildapter.notifyDataSetChanged();
						lv_chargingstationdetail.invalidate();
						iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						
					}
					
					
				} catch (Resources.NotFoundException e) {
					
					e.printStackTrace();
				}
			}
		});
		
		// The list-toggle button hands control to the host activity with the fixed argument 1.
		iv_listview.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					mCallback.onEV_chargingstation_selected(1);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		try
		{
			// Both run after every listener is set; a failure in either is only logged and the
			// view is still returned.
			globalvariables.findAlltexts((ViewGroup) rootview);
			setupSearchView();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rootview;
	}

	/**
	 * Keeps the search field expanded with a submit button, routes query events to this fragment
	 * and clears focus so the field does not start focused.
	 */
	private void setupSearchView()
	{
		try
		{
			sv_search_cityZip.setIconifiedByDefault(false);
			sv_search_cityZip.setOnQueryTextListener(this);
			sv_search_cityZip.setSubmitButtonEnabled(true);
			sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode));
			sv_search_cityZip.clearFocus();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		searchziporaddress();
		Constant.keyboardhide(getActivity());
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{

		return true;
	}

	/**
	 * Highlights the distance tab, then binds a new adapter to the list DataFiltering.mergesort
	 * returns for vectSorted under the "distance" key. The local adapter variable shadows the
	 * field, so chargingstationdetaildapter keeps its earlier value. With an empty vectSorted only
	 * the tab colors change.
	 */
	public void sortdistancewise()
	{
		try
		{
			li_rate.setBackgroundResource(R.drawable.rightblankshape);
			li_distance.setBackgroundResource(R.drawable.leftfilledshape);
			tv_distance.setTextColor(Color.parseColor("#ffffff"));
			tv_rate.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			DataFiltering dataFiltering = new DataFiltering("distance");
			if (ChargingStation_googlemap_Fragment.vectSorted.size() > 0)
			{
				ArrayList<PevChargeStationdataset> setSorte = dataFiltering.mergesort(ChargingStation_googlemap_Fragment.vectSorted, 0, ChargingStation_googlemap_Fragment.vectSorted.size());
				ChargingstationdetailAdapter chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), setSorte);
				lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
				lv_chargingstationdetail.invalidate();
			}
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as sortdistancewise with the "rate" key; the tab drawables are the mirror image,
	 * so the right shape is filled and the left one blank, keeping exactly one tab highlighted.
	 */
	public void sortratewise()
	{
		try
		{
			li_rate.setBackgroundResource(R.drawable.rightfilledshape);
			li_distance.setBackgroundResource(R.drawable.leftblankshape);
			tv_distance.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			tv_rate.setTextColor(Color.parseColor("#ffffff"));
			DataFiltering dataFiltering = new DataFiltering("rate");
			if (ChargingStation_googlemap_Fragment.vectSorted.size() > 0)
			{
				ArrayList<PevChargeStationdataset> setSorte = dataFiltering.mergesort(ChargingStation_googlemap_Fragment.vectSorted, 0, ChargingStation_googlemap_Fragment.vectSorted.size());
				ChargingstationdetailAdapter chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), setSorte);
				lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
				lv_chargingstationdetail.invalidate();
			}
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
	}

	// //////////////////////SEARCH CITY ZIP OR ADDRESS ///////////////////
	public void searchziporaddress()
	{
		// An empty query shows the service-unavailable alert instead of searching; a non-empty one
		// is trimmed and sent to SearchEVchargingstationtask only when the device has a network
		// connection, otherwise a network alert is shown.
		try
		{
			if (sv_search_cityZip.getQuery() != null && !sv_search_cityZip.getQuery().toString().equalsIgnoreCase(""))
			{
				
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() returns null when no view holds focus; the call then throws
				// and the catch below skips the search.
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				String searchtext = sv_search_cityZip.getQuery().toString().trim();
				if (globalvariables.haveNetworkConnection(getActivity()))
				{
					SearchEVchargingstationtask searchworknotificationtask = new SearchEVchargingstationtask();
					// applicationContext must be set before execute, because onPreExecute shows
					// the progress dialog with it.
					searchworknotificationtask.applicationContext = getActivity();
					searchworknotificationtask.execute(searchtext);
				}
				else
				{
					globalvariables.Networkalertmessage(getActivity());
				}

			}
			else
			{
				Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
			// The keyboard is hidden again through the search view's own window token, which also
			// covers the empty-query path.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(sv_search_cityZip.getWindowToken(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs the station search off the UI thread and applies its result to the list; the returned
	 * string is always empty and unused, since all data passes through
	 * listview_searchchargestationdata.
	 */
	private class SearchEVchargingstationtask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;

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
		protected String doInBackground(String... params)
		{
			try
			{
				// The old results are replaced with an empty list before the call. If the web
				// service throws, the list stays empty and the "no data" branch below restores the full list.
				listview_searchchargestationdata = new ArrayList<PevChargeStationdataset>();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				String address = params[0];

				// The default account number and the stored login token from preferences are sent
				// with the search text.
				String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				System.out.println("account number : "+accountnumber);
				// The web service result replaces the list object rather than filling it. Any
				// earlier reference to the old list keeps its previous contents.
				listview_searchchargestationdata = WebServicesPost.searchelectricvehiclechargingstation(address, accountnumber, sharedpref.loadPreferences("logintoken"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				// The query is cleared and the hint reset whether or not the search found
				// anything.
				progressdialog.cancel();
				sv_search_cityZip.setQuery("", false);
				sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode));
				if (listview_searchchargestationdata.size() > 0)
				{

					// A first item whose status is "0" marks a failed search: an alert is shown
					// and the current list is kept. Otherwise the results become both the
					// displayed list and vectSorted, so later sorts and row clicks use them.
					if (!listview_searchchargestationdata.get(0).getStatus().equalsIgnoreCase("0"))
					{
						chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), listview_searchchargestationdata);
						lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
						lv_chargingstationdetail.invalidate();
						ChargingStation_googlemap_Fragment.vectSorted = listview_searchchargestationdata;
						position = 1;

					}
					else
					{
						try
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							builder.setMessage(DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
							builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{

									dialog.dismiss();

								}
							});
							builder.show();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				}
				else
				{
					try
					{
						// With no results, the full list in chargestationdata is restored only
						// after the user presses OK. vectSorted then refers to the same list
						// object as chargestationdata, so later in-place name sorts reorder both.
						System.out.println("Data not found: previous arraysize "+ChargingStation_googlemap_Fragment.chargestationdata.size());
						System.out.println("Data not found: previous arraysize1 "+ChargingStation_googlemap_Fragment.vectSorted.size());
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

						builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText(getString(R.string.Common_Message), languageCode) + "</font>"));
						builder.setMessage(DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
						builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
								chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), ChargingStation_googlemap_Fragment.chargestationdata);
								lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
								lv_chargingstationdetail.invalidate();
								ChargingStation_googlemap_Fragment.vectSorted = ChargingStation_googlemap_Fragment.chargestationdata;
							}
						});
						builder.show();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}

			}
			catch (Exception e)
			{

			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{

			// The list-toggle icon is reset on every resume, and the feature flags are re-read
			// each time rather than only at view creation.
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
			iv_listview.setVisibility(View.VISIBLE);
			
			SetHideShow();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// ////////////For setting Hide and Showing the resources based on Feature table entries//////////////
	public void SetHideShow()
	{
		try
		{
			// Each check reads one flag from the feature table by key. Because onResume runs after
			// onCreateView, these drawables override the ones sortdistancewise set. When only one
			// of rate and distance is shown, that tab gets the round filled shape, white text and
			// no clicks, as there is no other sort to switch to; when neither is shown the whole
			// tab bar is hidden.
			if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Search"))
			{
				iv_searchicon.setVisibility(View.GONE);
			}
			if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Rate"))
			{
				li_rate.setVisibility(View.GONE);
				li_distance.setBackgroundResource(R.drawable.roundfilledshape); // when visibility of rate is gone than it will keep the filled drawbale of distance.
				tv_distance.setTextColor(getResources().getColor(R.color.white));
				li_distance.setClickable(false);
			}
			if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Distance"))
			{
				li_distance.setVisibility(View.GONE);
				li_rate.setBackgroundResource(R.drawable.roundfilledshape);
				tv_rate.setTextColor(getResources().getColor(R.color.white));
				li_rate.setClickable(false);
			}

			if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Rate") && !DBNew.getFeatureShowStatus("EV.ChargingStations.Distance"))
			{
				tabbarlayout.setVisibility(View.GONE);
			}
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Callbacks the host activity implements: one for the list-toggle button, one for a tapped
	 * station with its row position.
	 */
	public interface EV_ChargingStationdetailfragment_Listener
	{
		public void onEV_chargingstation_selected(int position);

		public void onChargingStaion_listview_selected(PevChargeStationdataset pevChargeStationdataset, int position);
	}

	/**
	 * Set in onAttach and never cleared in this class.
	 */
	EV_ChargingStationdetailfragment_Listener mCallback;

	/**
	 * Adapts a station list to rows; it keeps the list reference it is given, so changes to that
	 * list appear after notifyDataSetChanged or rebinding.
	 */
	public class ChargingstationdetailAdapter extends BaseAdapter
	{

		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<PevChargeStationdataset> deviceList = new ArrayList<PevChargeStationdataset>();

		int arrayposition = 0;

		public ChargingstationdetailAdapter(Context context, ArrayList<PevChargeStationdataset> deviceList)
		{

			this.context = context;

			this.deviceList = deviceList;

		}

		@Override
		public int getCount()
		{

			// A null or empty list yields zero rows, so an adapter built on null draws nothing
			// instead of failing.
			if (deviceList != null && deviceList.size() > 0)
			{
				Log.e("@@@@@@!!!!!", "" + deviceList.size());
				return deviceList.size();
			}
			else
			{

				return 0;
			}

		}

		@Override
		public PevChargeStationdataset getItem(int position)
		{
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Forces the soft keyboard hidden each time a row is drawn.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder = null;
			// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
			// only when no convertView is supplied.
			if (convertView == null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listview_chargingstation_ratesdetail, null);
				holder.iv_ef_arrow = (ImageView) convertView.findViewById(R.id.iv_ef_arrow);
				holder.tv_chargingstation_details = (TextView) convertView.findViewById(R.id.tv_chargingstation_details);
				holder.tv_ratedetail = (TextView) convertView.findViewById(R.id.tv_ratedetail);
				holder.tv_distance_detail = (TextView) convertView.findViewById(R.id.tv_distance_detail);
				holder.tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			try
			{

				// pevdata is a fragment field, so afterwards it holds the last row drawn, not a
				// selected station.
				pevdata = getItem(position);
				if (pevdata != null)
				{
					holder.tv_chargingstation_details.setText(pevdata.getLocationName());
					holder.tv_address_detail.setText(pevdata.getAddress1()+", "+pevdata.getAddress2());
					// Rates show two decimals: "12.5" prints as "$12.50/kWh" and "0.3" as
					// "$.30/kWh", since the pattern needs no integer digit; an empty rate shows
					// NA. A rate Double.parseDouble rejects throws, and the catch skips the rest
					// of the row's text.
					if (!(pevdata.getRate().equalsIgnoreCase("")))
					{
						double rate = Double.parseDouble(pevdata.getRate());
						DecimalFormat threeDForm = new DecimalFormat("##.00");
						holder.tv_ratedetail.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode) + " " + "$" +threeDForm.format(rate)+"/kWh");

					}
					else
					{
						holder.tv_ratedetail.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode) + " " + "NA");
					}

					// Distance is shown as given with " Miles" appended; an empty distance clears
					// the field so a recycled row does not keep old text.
					if (!pevdata.getDistance().equalsIgnoreCase(""))
					{
						holder.tv_distance_detail.setText(pevdata.getDistance() + " Miles");

					}
					else
					{
						holder.tv_distance_detail.setText("");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// A new listener is set on every bind so it captures this row's position. The station
			// is taken from vectSorted at that position, not from deviceList, so the two lists
			// must share order for the tapped row and the delivered station to match; the whole
			// vectSorted is also stored in the global state before the callback.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					try
					{
						PevChargeStationdataset pevChargeStationdataset = ChargingStation_googlemap_Fragment.vectSorted.get(position);
						globalvariables.arraychargingstations =  ChargingStation_googlemap_Fragment.vectSorted;
						mCallback.onChargingStaion_listview_selected(pevChargeStationdataset,position);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			return convertView;
		}

		/**
		 * Cached child views of one row, stored as that row's tag.
		 */
		public class ViewHolder
		{
			public ImageView iv_ef_arrow;
			public TextView tv_chargingstation_details, tv_ratedetail, tv_distance_detail, tv_address_detail;

		}
	}

}
