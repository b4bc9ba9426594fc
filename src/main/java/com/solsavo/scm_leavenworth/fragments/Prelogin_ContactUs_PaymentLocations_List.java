/*
 * Shows a searchable list of payment locations fetched from a web service, and hands map display
 * and row selection to the host activity through the listener interface. onCreate reads the GPS
 * position and starts GetZipCodeFromLatLong, which stores a zipcode in a field. onCreateView wires
 * the views and starts PayLocationdatatask, which sends whatever zipcode holds when it runs; that
 * value stays empty until the geocode task completes. Fetched locations are kept in the
 * application-wide preloginarraypaylocation list, which onResume reuses to rebuild the adapter.
 * The adapter keeps the full list and a filtered view of it, and search text narrows the view by
 * location name.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.PayLocationHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.PayLocation_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class Prelogin_ContactUs_PaymentLocations_List extends Fragment implements SearchView.OnQueryTextListener{


	GPSTracker gps;
	public TextView iv_listview;
	LinearLayout li_mapview,li_listview;
	ListView lv_paylocation_detail;
	private PayLocationAdapter paylocationdetailadapter;
	/**
	 * The host activity, set in onAttach; used for the map-pin tap and for row taps.
	 */
	Prelogin_ContactUs_PaymentLocations_List_Listener mCallback;
	GlobalAccess globalvariables;
	double latitude,longitude;
	DBHelper DBNew = null;
	TextView tv_listview,tv_mapview,tv_editmode,tv_modulename;
	TextView iv_searchicon;
	LinearLayout searchlayout;
	SearchView sv_message;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * Starts empty, is written by GetZipCodeFromLatLong, is read by PayLocationdatatask, and is
	 * cleared again when a fetch returns no locations.
	 */
	String zipcode = "";
	/**
	 * Holds a comma-separated label whose first part becomes the list tab text and whose second
	 * part becomes the map tab text.
	 */
	String tabskey = "";
	String Listview = "";
	String Mapview = "";
	
	// Container Activity must implement this interface
	public interface Prelogin_ContactUs_PaymentLocations_List_Listener {
		void onSettings_paylocation_map_selected();
		void onSettings_paymentlocation_listitem_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails when the host does not implement the listener, and it is rethrown
			// with the activity's name in the message.
			mCallback = (Prelogin_ContactUs_PaymentLocations_List_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew= DBHelper.getInstance(getActivity());
			languageCode=SharedprefStorage.loadPreferences(com.solsavo.scm_leavenworth.utilities.Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			gps = new GPSTracker(getActivity());
			// Without a location fix the geocode task is not started, so zipcode stays empty.
			if(gps.canGetLocation()){  
			
				/*     Get Lat & Long    */
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				System.out.println("payment location lat long : "+latitude+" "+longitude);
				
				// Runs asynchronously, so zipcode is set only later, in the task's onPostExecute.
				new GetZipCodeFromLatLong(latitude, longitude).execute();
				
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paylocation_list, container, false);
		try {
			System.out.println("on create...........................");
			li_mapview = (LinearLayout)view.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout)view.findViewById(R.id.li_listview);
			lv_paylocation_detail = (ListView)view.findViewById(R.id.lv_paylocation_detail);
			tv_listview = (TextView)view.findViewById(R.id.tv_listview);
			tv_mapview = (TextView)view.findViewById(R.id.tv_mapview);
			// These three views are looked up in the activity's layout, not in this fragment's
			// view, so the shared toolbar is reconfigured here for this screen.
			tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
			iv_searchicon = (TextView)getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView)getActivity().findViewById(R.id.iv_listview);
			searchlayout = (LinearLayout)view.findViewById(R.id.searchlayout);
			sv_message = (SearchView)view.findViewById(R.id.sv_message);

			iv_searchicon.setVisibility(View.VISIBLE);
			iv_listview.setVisibility(View.VISIBLE);
			// The pin icon's text is set here; tapping it asks the host to switch to the map.
			iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
			tv_editmode.setVisibility(View.GONE);
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
			// The labels are split only when the label is non-empty and contains a comma; for
			// example, "List,Map" gives Listview "List" and Mapview "Map".
			if(!tabskey.equalsIgnoreCase("") && tabskey.contains(",")){
				String[] spliiter = tabskey.split(",");
				Listview = spliiter[0];
				Mapview = spliiter[1];
				tv_listview.setText(Listview);
				tv_mapview.setText(Mapview);
			}
			setupSearchView();


			iv_listview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.onSettings_paylocation_map_selected();
				}
			});

			iv_searchicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap toggles the search bar between shown and gone.
					if(!searchlayout.isShown()) {
						searchlayout.setVisibility(View.VISIBLE);
					} else {
						searchlayout.setVisibility(View.GONE);
					}
				}
			});

			// The fetch runs only with a network connection; otherwise an alert is shown, and the
			// list gets rows only if onResume finds cached data.
			if(globalvariables.haveNetworkConnection(getActivity())) {
				
				PayLocationdatatask locationdatatask = new PayLocationdatatask();
				locationdatatask.applicationContext = getActivity();
				locationdatatask.execute();
				
			}
			else{
				
				globalvariables.Networkalertmessage(getActivity());
			}	
			globalvariables.findAlltexts((ViewGroup)view);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return view;
	}

	private void setupSearchView()
	{
		try {
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(true);

			sv_message.setQueryHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
			sv_message.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		try {
			// On submit the keyboard is hidden, and an alert appears only when the adapter exists
			// and the current filter left no rows.
			if(sv_message != null && !sv_message.toString().equalsIgnoreCase("")) {
				Constant.keyboardhide(getActivity());
				if (paylocationdetailadapter != null) {
					if (paylocationdetailadapter.isEmpty()) {
						// The not-found message has "%@" replaced by the query, so a search for
						// "Main" shows that word in the alert.
						globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Key_Not_Found), languageCode).replace("%@",query), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					}
				}
			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText("ML_Outages_ErrMsg_EnterCityZip", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the default submit handling to the SearchView.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		try {
			// Filtering runs only once data is loaded; every keystroke re-filters from the full
			// list, not from the previous result.
			if(paylocationdetailadapter != null && globalvariables.preloginarraypaylocation != null && globalvariables.preloginarraypaylocation.size() > 0)
			{
				paylocationdetailadapter.getFilter().filter(newText);
				System.out.println("character search : "+ newText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true marks the text change as handled.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		try{
			
			// Rebuilds the adapter from the shared cache, so returning to this screen shows the
			// list without a new fetch.
			if(globalvariables.preloginarraypaylocation != null && !globalvariables.preloginarraypaylocation.isEmpty()){
				   
			     paylocationdetailadapter = new PayLocationAdapter(getActivity(),globalvariables.preloginarraypaylocation);
			     lv_paylocation_detail.setAdapter(paylocationdetailadapter);
			     lv_paylocation_detail.invalidate();
			}
			
		   }
		   catch (Exception e) {
			e.printStackTrace();
		   }
	}
	
	private class PayLocationdatatask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		boolean ispackage;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// Relies on applicationContext being assigned before execute, as onCreateView
				// does.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... param) {
			String result = "";
			try {
				// Reads zipcode at the moment the background work starts.
				result = WebServicesPost.prelogingetPayLocation(zipcode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed first; an empty result then leaves the list unchanged and
				// shows no alert.
				progressdialog.cancel();
				if(result!=null && !result.equalsIgnoreCase("")){
					PayLocationHandler payLocationParserObj = new PayLocationHandler();
					payLocationParserObj.setParserObjIntoObj(result);


					// The parsed list replaces the cache only when the cache is empty, so an
					// earlier fetch's locations are kept and a later response is ignored.
					if(globalvariables.preloginarraypaylocation.size() ==0)
					   {
						   globalvariables.preloginarraypaylocation = payLocationParserObj.fetchJobsList();
					   }
					System.out.println("Paylocation array:::"+globalvariables.preloginarraypaylocation.size());
					if(globalvariables.preloginarraypaylocation.size() != 0){

						paylocationdetailadapter = new PayLocationAdapter(getActivity(),globalvariables.preloginarraypaylocation);
						lv_paylocation_detail.setAdapter(paylocationdetailadapter);
						lv_paylocation_detail.invalidate();
					}else{
						// With no locations, zipcode is cleared and a non-cancelable alert tells
						// the user there are none.
						zipcode = "";
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_NoPaymentLocation", languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// if this button is clicked, just close
										dialog.dismiss();

									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Keeps the full list for filtering and click lookup, and the filtered list for what the rows
	 * show.
	 */
	public class PayLocationAdapter extends BaseAdapter implements Filterable {

		public static final String LOG_TAG = "BI::CA";
		private Context context;
		int arrayposition = 0;
		ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
		ArrayList<PayLocation_dataset> filteredpaylocationarray = new ArrayList<PayLocation_dataset>();
		private ItemFilter mFilter = new ItemFilter();

		/**
		 * Both fields start out referencing the same list object, which is the shared cache passed
		 * in.
		 */
		public PayLocationAdapter(Context c,ArrayList<PayLocation_dataset> Arraylenth) {
			context = c;
			this.Paylocationarray = Arraylenth;
			this.filteredpaylocationarray = Arraylenth;
		}

		public class ViewHolder {
			public TextView tv_locationtitle,tv_addressdetails,tv_email,tv_contact;

		}


		/**
		 * Returns 0 for a null or empty filtered list, so the ListView shows no rows.
		 */
		public int getCount() {
			int lengh = 0;
			if(filteredpaylocationarray != null && filteredpaylocationarray.size() > 0){
				lengh = filteredpaylocationarray.size();
				System.out.println(""+lengh);
			}
			return lengh;
		}

		public PayLocation_dataset getItem(int position) {
			return filteredpaylocationarray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public android.widget.Filter getFilter() {
			return mFilter;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each row bind forces the soft keyboard hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			final ViewHolder holder;
			// A new row inflates its layout and caches its views in a tag; a recycled row reuses
			// the cached holder.
			if (convertView == null) {
				holder = new ViewHolder();
				try {
					LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.listview_paylocation_detail, null);
					holder.tv_locationtitle = (TextView) convertView.findViewById(R.id.tv_locationtitle);
					holder.tv_addressdetails  = (TextView) convertView.findViewById(R.id.tv_addressdetails);
					holder.tv_email  = (TextView) convertView.findViewById(R.id.tv_email);
					holder.tv_contact  = (TextView) convertView.findViewById(R.id.tv_contact);

					convertView.setTag(holder);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// Position refers to the filtered list.
				PayLocation_dataset item= getItem(position);
				if(item!=null){
					holder.tv_locationtitle.setText(item.getLocationName());
					// The first address line is trimmed, then joined to the second with a space.
					holder.tv_addressdetails.setText(item.getAddress1().trim()+ " "+ item.getAddress2());
					holder.tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode)+": "+item.getEmailid());
					holder.tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode)+": "+item.getContactNo());

				}else{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (convertView != null) {
				// The listener is reattached on every bind, so a recycled view reports its current
				// position. For example, with the filter showing only C out of A, B and C,
				// position 0 maps to index 2.
				convertView .setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// The detail indexes the full list, so the row's place in it is passed.
							mCallback.onSettings_paymentlocation_listitem_selected(Paylocationarray.indexOf(getItem(position)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}

			return convertView;
		}

		/**
		 * Matching is a case-insensitive substring test on the location name, so "ma" matches
		 * "Main Office". An empty query matches every entry, which restores the full list.
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				// Always filters from the full list.
				final ArrayList<PayLocation_dataset> list = Paylocationarray;
				final int count = list.size();
				final ArrayList<PayLocation_dataset> nlist = new ArrayList<PayLocation_dataset>(count);
				PayLocation_dataset filterableString ;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					if (filterableString.getLocationName().toLowerCase().contains(filterString))
					{
						nlist.add(filterableString);
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			}
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				try {
					// Runs on the UI thread and replaces only the filtered reference; the full
					// list is never modified.
					filteredpaylocationarray = (ArrayList<PayLocation_dataset>) results.values;
					notifyDataSetChanged();
					paylocationdetailadapter.notifyDataSetChanged();
					lv_paylocation_detail.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	/**
	 * The constructor takes x as latitude and y as longitude, and the task turns them into a
	 * zipcode through a geocoding request.
	 */
	private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {

		double x=0;
		double y=0;
		StringBuffer url_for_zipcode = new StringBuffer();
		ArrayList<String> address_Result = new ArrayList<String>();

		public GetZipCodeFromLatLong(double x, double y) {
			this.x = x;
			this.y = y;
		}

		@Override
		protected void onPreExecute() {
			try {
				// The URL is built as the geocode base plus "?latlng=lat,lng"; for example, 39.3
				// and -94.9 give "?latlng=39.3,-94.9".
				url_for_zipcode.append(Constant.GeocodeUrl + "?latlng=");
				url_for_zipcode.append(this.x+",");
				url_for_zipcode.append(this.y);
				System.out.println("url in async : "+url_for_zipcode.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground( Void... params) {

			try {
					address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());
			} catch (Exception e){
					e.printStackTrace();
			}

			// The returned string is unused; the lookup result travels in address_Result instead.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Clears the buffer so a reused task would not append to the old URL.
				url_for_zipcode.setLength(0);
				// The first lookup entry becomes the zipcode; an empty result leaves the previous
				// value.
				if(address_Result.size()>0){
					try {
							zipcode=address_Result.get(0);
							System.out.println("zipcode in async :"+zipcode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}	
		
	}
	
}
