/*
 * Shows a list of payment locations fetched from a web service, with live search by location name
 * and a switch to a map view handled by the host activity. onAttach captures the host as the
 * listener, onCreate loads settings and starts the background fetch when the network is up, and
 * onCreateView wires the list, search box and toolbar icons. The fetched list is stored on the
 * application object, so onResume and the fetch task both build a new adapter from that shared
 * list. The adapter keeps the full list for filtering and click lookups, and a filtered list for
 * what the ListView shows.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class SideDrawer_PaylocationList_Fragment extends
		Fragment implements SearchView.OnQueryTextListener {

	LinearLayout li_mapview,li_listview,searchlayout;
	public TextView iv_searchicon,iv_listview;
	TextView tv_listview,tv_mapview;
	SearchView sv_message;
	String languageCode;
	SharedprefStorage sharedprf;
	GlobalAccess globalVar;
	DBHelper DBNew = null;
	String Listview="",Mapview="",tabskey="";
	ListView lv_paylocation_detail;
	private PayLocationAdapter paylocationdetailadapter;
	 /**
	  * Host activity, set in onAttach; the toolbar map icon and list row clicks report through it.
	  */
	 Settings_paylocationlistfragment_Listener mCallback;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Settings_paylocationlistfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Shared state lives on the application object, so this cast requires the app's
			// Application class to be GlobalAccess; a failure here is only logged and leaves later
			// calls on globalVar to fail.
			globalVar = (GlobalAccess) getActivity().getApplicationContext();
			sharedprf = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedprf.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(globalVar.haveNetworkConnection(getActivity()))
			{
				PayLocationdatatask PayLocationdatatask= new PayLocationdatatask();
				// The context must be set before execute, because onPreExecute uses it to show the
				// progress dialog.
				PayLocationdatatask.applicationContext=getActivity();
				PayLocationdatatask.execute();

			}
			else{
				globalVar.Networkalertmessage(getActivity());
			}


		}
		catch (Exception e){
			e.printStackTrace();
		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutview = inflater.inflate(
				R.layout.fragment_paylocation_list, container,false);
		System.out.println("on create...........................");
		try {

			li_mapview=(LinearLayout)layoutview.findViewById(R.id.li_mapview);
			li_listview=(LinearLayout)layoutview.findViewById(R.id.li_listview);
			searchlayout=(LinearLayout) layoutview.findViewById(R.id.searchlayout);
			lv_paylocation_detail = (ListView) layoutview.findViewById(R.id.lv_paylocation_detail);

			tv_listview=(TextView)layoutview.findViewById(R.id.tv_listview);
			tv_mapview=(TextView) layoutview.findViewById(R.id.tv_mapview);
			sv_message = (SearchView) layoutview.findViewById(R.id.sv_message);

			// These two icons belong to the activity layout rather than this fragment's view, so
			// they stay shown and keep these listeners after the fragment's view is gone.
			iv_searchicon=(TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview=(TextView) getActivity().findViewById(R.id.iv_listview);

			iv_searchicon.setVisibility(View.VISIBLE);
			iv_listview.setVisibility(View.VISIBLE);



			iv_listview.setText(getResources().getString(
					R.string.scm_location_pin_dark));

			// The label is expected as "list,map"; for example "List,Map" gives the list tab
			// "List" and the map tab "Map". A label without a comma leaves the default tab texts.
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map",
					languageCode);

			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String[] Arraytabs = tabskey.split(",");

					Listview = Arraytabs[0];
					// A label such as "List," splits into a single element, and reading the second
					// index then throws an ArrayIndexOutOfBoundsException, which the
					// NotFoundException catch below does not handle.
					Mapview = Arraytabs[1];

					tv_listview.setText(Listview);
					tv_mapview.setText(Mapview);

				}
			}

			setupSearchView();


			iv_listview.setOnClickListener(new View.OnClickListener() {
				/* (non-Javadoc)
				 * @see android.view.View.OnClickListener#onClick(android.view.View)
				 */
				@Override
				public void onClick(View v) {
					mCallback.onSettings_paylocation_map_selected();
				}
			});

			iv_searchicon.setOnClickListener(new View.OnClickListener() {
				/* (non-Javadoc)
				 * @see android.view.View.OnClickListener#onClick(android.view.View)
				 */
				@Override
				public void onClick(View v) {
					// Tapping the search icon toggles the search bar and shows or hides the soft
					// keyboard to match.
					if (searchlayout.isShown()) {
						searchlayout.setVisibility(View.GONE);
						Constant.keyboardhide(getActivity());
					} else {
						searchlayout.setVisibility(View.VISIBLE);

						Constant.keyboardshow(getActivity());
					}
				}
			});

			globalVar.findAlltexts((ViewGroup) layoutview);


		} catch (Resources.NotFoundException e) {
			e.printStackTrace();

		}


		return layoutview;
	}


	private void setupSearchView()
	{
		try {
			// Kept expanded with no submit button, so results follow each keystroke through
			// onQueryTextChange.
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(false);

			sv_message.setQueryHint(DBNew.getLabelText("ML_Outage_Lbl_Search",
					languageCode));
			sv_message.clearFocus();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String strSearch) {

		try {
			if (sv_message != null
					&& !sv_message.toString().equalsIgnoreCase("")) {

				Constant.keyboardhide(getActivity());

				// An empty adapter means the last filter matched no location, since getCount
				// returns 0 for an empty or null filtered list; the "%@" marker in the message is
				// replaced by the typed text.
				if(paylocationdetailadapter!=null)
				if(paylocationdetailadapter.isEmpty()){
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString
									(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText
									(getString(R.string.Common_Key_Not_Found),
											languageCode).replace("%@",strSearch),
							1,
							DBNew.getLabelText(getString(R.string.Common_OK),
									languageCode), "");

				}

			} else {
				GlobalAccess.showAlert(
						getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message),
								languageCode),
						DBNew.getLabelText("ML_Outages_ErrMsg_EnterCityZip", languageCode),
						1,
						DBNew.getLabelText(
								"ML_Others_Span_OK",
								languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false lets the SearchView run its default submit handling after the alert.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		try{
			// Filtering is skipped until the fetch has produced a non-empty list, so typing before
			// the data arrives changes nothing.
			if(paylocationdetailadapter!=null && globalVar.arraypaylocation!=null
			&& globalVar.arraypaylocation.size()>0){
				paylocationdetailadapter.getFilter().filter(newText);
				System.out.println("character search : "+ newText);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		// Returning true marks the text change as handled.
		return true;
	}


	/**
	 * Runs the fetch off the UI thread: a progress dialog before it, the network call in the
	 * background, then parsing and binding on the UI thread.
	 */
	private class PayLocationdatatask extends AsyncTask<Void, Void, String>{

		protected Context applicationContext;
		private ProgressDialog progressdialog;
		boolean ispackage;
		@Override
		protected void onPreExecute() {

			try{
				progressdialog = ProgressDialog.show(applicationContext,
						null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));


			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays null when the request throws, which onPostExecute treats the same as an empty
			// reply.
			String Response = null;

			try
			{
				System.out.println("In payment Locations");
				String custid=sharedprf.loadPreferences(Constant.CUSTID);
				// Both values come from shared preferences saved at login and are sent with the
				// request.
				String logintoken=sharedprf.loadPreferences("logintoken");

				Response= WebServicesPost.getPayLocation(custid,logintoken);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return Response;
		}

		@Override
		protected void onPostExecute(String Response) {
			super.onPostExecute(Response);

			try{
				// The dialog is cancelled first, so it closes whether or not the reply parses; any
				// exception after this is swallowed without a log.
				progressdialog.cancel();

				// A null or empty result from doInBackground skips parsing; in that case
				// the list is left without an adapter.
				if(Response!=null && !Response.equalsIgnoreCase("")){

					PayLocationHandler paylocationhandler = new PayLocationHandler();
					paylocationhandler.setParserObjIntoObj(Response);
					// The parsed list replaces the one on the application object, which onResume
					// and the search code read later.
					globalVar.arraypaylocation = paylocationhandler.fetchJobsList();
					System.out.println("Paylocation array:::" + globalVar.arraypaylocation);

                    paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalVar.arraypaylocation);
					lv_paylocation_detail.setAdapter(paylocationdetailadapter);
					lv_paylocation_detail.invalidate();

					// An empty but valid reply still binds an empty adapter, then tells the user
					// there are no payment locations.
					if(globalVar.arraypaylocation.size() ==0)
					{
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
								DBNew.getLabelText("ML_Msg_NoPaymentLocation", languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
								""
						);

					}

				}
			}
			catch (Exception e) {

			}
		}
	}

	/**
	 * List adapter with name filtering; positions in getCount, getItem and getView refer to the
	 * filtered list, not the full one.
	 */
	public class PayLocationAdapter extends BaseAdapter implements Filterable{
	    public static final String LOG_TAG = "BI::CA";
		ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
		ArrayList<PayLocation_dataset> filteredpaylocationarray = new ArrayList<PayLocation_dataset>();
	    private Context context;
	    int arrayposition = 0;
	    private ItemFilter mFilter = new ItemFilter();

	    public PayLocationAdapter(Context context, ArrayList<PayLocation_dataset> assignedlist) {
	        try {
	            this.context = context;
				// Both fields start out as the same list object, so before any filter runs the
				// visible list equals the full list.
				Paylocationarray = assignedlist;
				filteredpaylocationarray=assignedlist;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /* (non-Javadoc)
	     * @see android.widget.Adapter#getCount()
	     */
	    @Override
	    public int getCount() {
			// A null filtered list, such as one left by a failed filter pass, counts as no rows
			// instead of throwing.
			if (filteredpaylocationarray != null && filteredpaylocationarray.size()>0) {
				System.out.println("" + filteredpaylocationarray.size());
				return filteredpaylocationarray.size();
	        }
	        return 0;
	    }

	    /* (non-Javadoc)
	     * @see android.widget.Adapter#getItem(int)
	     */
	    @Override
	    public PayLocation_dataset getItem(int position) {
			return filteredpaylocationarray.get(position);
	    }

	    /* (non-Javadoc)
	     * @see android.widget.Adapter#getItemId(int)
	     */
	    @Override
	    public long getItemId(int pos) {
	        return pos;
	    }

	    public class ViewHolder {
	        public TextView tv_locationtitle,tv_addressdetails,tv_email,tv_contact;
	    }

	    /* (non-Javadoc)
	     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	     */
	    @SuppressWarnings("UnusedAssignment")
	    public View getView(final int position, View convertView, ViewGroup parent) {

	        final ViewHolder holder;
	        View v = convertView;

	        try {
	            // Keeps the soft keyboard hidden while rows are drawn; this runs again for every
	            // row bound.
	            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs
	            // only when a row is first inflated.
	            if (convertView != null)
	                holder = (ViewHolder) convertView.getTag();
	            else {
	                holder = new ViewHolder();
	                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	                v = layoutInflater.inflate(R.layout.listview_paylocation_detail, null);

					holder.tv_locationtitle = (TextView) v.findViewById(R.id.tv_locationtitle);

					holder.tv_addressdetails = (TextView) v.findViewById(R.id.tv_addressdetails);

					holder.tv_email = (TextView) v.findViewById(R.id.tv_email);
					holder.tv_contact = (TextView) v.findViewById(R.id.tv_contact);

	                v.setTag(holder);
	            }

	            try {

					PayLocation_dataset new_paylocation_dataset=getItem(position);
					if(new_paylocation_dataset!=null) {
						holder.tv_locationtitle.setText(new_paylocation_dataset.getLocationName());

						// The first address line is trimmed and joined to the second with one
						// space, for example "12 Main St " and "Suite 4" give "12 Main St Suite
						// 4".
						holder.tv_addressdetails.setText(new_paylocation_dataset.getAddress1().trim() + " " + new_paylocation_dataset.getAddress2());

						holder.tv_email.setText(DBNew.getLabelText(
								"ML_MyAccount_chkbx_Email", languageCode) + ": " +
								new_paylocation_dataset.getEmailid());

						holder.tv_contact.setText(DBNew.getLabelText(
								"ML_Login_Lbl_Contact", languageCode) + ": " +
								new_paylocation_dataset.getContactNo());

					} else {
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
					}

	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	            // For example, when the filter shows only C from a full list of A, B, C, tapping
	            // row 0 reports index 2.
	            v.setOnClickListener(new View.OnClickListener() {
	                public void onClick(View view) {

	                    try {
							// The detail indexes the full list, so the row's place in it is passed.
							mCallback.onSettings_paymentlocation_listitem_selected(Paylocationarray.indexOf(getItem(position)));

	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }

	                }
	            });

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return v;
	    }

	    @Override
	    public Filter getFilter() {
	        return mFilter;
	    }

	    private class ItemFilter extends Filter {
	        @SuppressWarnings("unchecked")
	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) {

	            // Lowercasing both this text and each name makes the match case-insensitive; an
	            // empty query matches every location, because every string contains "".
	            String filterString = constraint.toString().toLowerCase();

	            FilterResults results = new FilterResults();

				// Filtering always starts from the full list, so narrowing or widening a query
				// never depends on the previous result.
				ArrayList<PayLocation_dataset> paylocationarrayfilter = Paylocationarray;

	            int count = paylocationarrayfilter.size();
	            final ArrayList<PayLocation_dataset> paylocationnew = new ArrayList<>(count);

	            String filterableString;

	            try {
	                for (int i = 0; i < count; i++) {

	                    PayLocation_dataset fristlevel_dataset=paylocationarrayfilter.get(i);

	                    filterableString = fristlevel_dataset.getLocationName();
	                    // A plain substring test anywhere in the name, so "main" matches "Downtown
	                    // Main Office".
	                    if (filterableString.toLowerCase().contains(filterString)) {
	                        paylocationnew.add(fristlevel_dataset);
	                    }

	                }
	                // If a name is null the loop throws before this line, results.values stays
	                // unset, and publishResults sets the visible list to null, which shows as an
	                // empty list.
	                results.values = paylocationnew;
	                results.count = paylocationnew.size();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	            return results;
	        }

	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {

	            try {
					// Only the visible list is replaced; the full list stays untouched for the
					// next query and for click lookups.
					filteredpaylocationarray =(ArrayList<PayLocation_dataset>) results.values;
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
	 * The host activity must implement this; onAttach throws a ClassCastException otherwise.
	 */
	public interface Settings_paylocationlistfragment_Listener{
		public void onSettings_paylocation_map_selected();
		/**
		 * Receives the index in the full list, not the row's position in the filtered list.
		 */
		public void onSettings_paymentlocation_listitem_selected(int position);
	}


	@Override
	public void onResume() {
		super.onResume();
		try {
			// A new adapter is built from the shared list on every resume, so any active search
			// filter is dropped; if no fetch has finished yet, the list is null and the adapter
			// shows no rows until onPostExecute binds a fresh one.
			paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalVar.arraypaylocation);
			lv_paylocation_detail.setAdapter(paylocationdetailadapter);
			lv_paylocation_detail.invalidate();

		}
		catch (Exception e){

		}
	}
}
