/*
 * Shows a searchable, sortable list of rebate entries for the default account, loaded by a web
 * service into a static list that other code can reach. On creation it wires views from its own
 * layout and from the host activity, reads localized labels from the database, and starts a
 * background load that reruns on pull-to-refresh. The loaded list backs a filtering adapter. A
 * toggle sorts the shown rows by title, and the search view filters them by title or description.
 * Tapping a row reports an index in the full list to the host through the listener interface,
 * which onAttach requires the host to implement.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Deprecated

public class Energyefficiency_rebates_Fragment extends Fragment implements SearchView.OnQueryTextListener{

	/**
	 * Set in onAttach, so a host that does not implement the interface fails there with a
	 * ClassCastException rather than later, on a row tap.
	 */
	Energyefficiency_Rebates_Listener mCallback;
	TextView iv_filter;
	ListView lv_rebatesdetail;
	GlobalAccess globalvariables;

	AllrebatesAdapter lvAdapter1;
	/**
	 * Static, so every instance shares it. The load replaces the reference wholesale, and row taps
	 * report positions within this list.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	private ImageLoader imageloader;
	public LinearLayout searchlayout;
	SearchView sv_message;

	/** Interface to pass the selected position to the activity **/
	public interface Energyefficiency_Rebates_Listener {
		void onEnergyefficiency_rebates_details_selected(int Position);
	}

	TextView tv_editmode, tv_modulename,iv_searchicon;

	DBHelper DBNew = null;
	String languageCode;
	SharedprefStorage sharedpref;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		try {
			mCallback = (Energyefficiency_Rebates_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Energyefficiency_Rebatesfragment_Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_energyefficiency_rebates, container, false);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			sv_message =  (SearchView)rootView.findViewById(R.id.sv_message);
			searchlayout = (LinearLayout) rootView.findViewById(R.id.searchlayout);
			// The search icon, edit-mode and module-name views come from the activity's layout,
			// not the fragment's, so other screens share them; that is why onPause hides the
			// search icon again.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_filter = (TextView) rootView.findViewById(R.id.iv_filter);
			lv_rebatesdetail = (ListView) rootView
					.findViewById(R.id.lv_rebatesdetail);

			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(TextView.GONE);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_Rebates_title_Rebates",languageCode));

			swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
			swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green,
					R.color.cyan, R.color.red);


			// The label holds the three tab names as one comma-separated string; with a comma, the
			// first three pieces go to programs, rebates and tips in that order. For example,
			// "A,B,C" gives programs "A", rebates "B" and tips "C". An empty label leaves all
			// three at "".
			tabskey =DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_Programs",languageCode);


			try {
				if(!tabskey.equalsIgnoreCase("")){

					if(tabskey.contains(",")){


						String lblarray[] = tabskey.split(",");

						programs =lblarray[0];
						rebates =lblarray[1];
						tips=lblarray[2];
					}


				}
			}catch (Exception e){
				e.printStackTrace();
			}

			imageloader=new ImageLoader(getActivity());

			setupSearchView();

			// Posting defers the first load until the layout is attached, so the refresh spinner
			// can show; without a network the spinner is cleared and an alert shown instead.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {

					try {
						swipeRefreshLayout.setRefreshing(true);

						if (globalvariables.haveNetworkConnection(getActivity())) {

							System.out.println("first time loading data");

							loadrebatesdatatask task = new loadrebatesdatatask();
							task.applicationContext = getActivity();
							task.execute();

						} else {
							swipeRefreshLayout.setRefreshing(false);
							globalvariables.Networkalertmessage(getActivity());

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A zero delay still runs the reload on a later pass of the main thread's
					// message loop, after onRefresh has returned.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								if (globalvariables.haveNetworkConnection(getActivity())) {

									System.out.println("first time loading data");

									loadrebatesdatatask task = new loadrebatesdatatask();
									task.applicationContext = getActivity();
									task.execute();

								} else {
									swipeRefreshLayout.setRefreshing(false);
									globalvariables.Networkalertmessage(getActivity());

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 0);
				}
			});

			iv_filter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The parity of count picks the direction. The first tap (1, odd) sorts A to Z
					// and sets the button to the Z-A label offering the next direction; the second
					// tap (2, even) sorts Z to A.
					count++;
					// Each adapter constructor sets filteredprogramdata, and search results
					// replace it, so sorting it sorts what the list currently shows. If it is null
					// or empty, the full static list is sorted instead.
					if(filteredprogramdata!=null && !filteredprogramdata.isEmpty()) {

						if (count % 2 != 0) {
							Collections.sort(filteredprogramdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
									// Comparing uppercased titles makes the order ignore letter
									// case.
									return object1.getTitle().toUpperCase().compareTo(object2.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));

						} else {
							Collections.sort(filteredprogramdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
									return object2.getTitle().toUpperCase().compareTo(object1.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));

						}

						// The new adapter's constructor points filteredprogramdata at this same
						// sorted list, so the order holds until the next filter.
						lvAdapter1 = new AllrebatesAdapter(getActivity(), filteredprogramdata);
						lv_rebatesdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_rebatesdetail.invalidate();
					}else {

						if (count % 2 != 0) {
							Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
									return object1.getTitle().toUpperCase().compareTo(object2.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));

						} else {
							Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
									return object2.getTitle().toUpperCase().compareTo(object1.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));

						}

						lvAdapter1 = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
						lv_rebatesdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_rebatesdetail.invalidate();
					}
				}
			});

			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Toggles the search bar on its visibility. Focus is requested before the
						// keyboard is shown, so typing lands in the query field.
						if (searchlayout.isShown()) {
							searchlayout.setVisibility(View.GONE);
							Constant.keyboardhide(getActivity());
						} else {
							searchlayout.setVisibility(View.VISIBLE);
							sv_message.requestFocus();
							Constant.keyboardshow(getActivity());
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});

			
			globalvariables.findAlltexts((ViewGroup)rootView);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;

	}


	private void setupSearchView() {
		try {
			// Not iconified, so the field stays expanded; the hint text comes from the localized
			// label table.
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(false);
			sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_lbl_search), languageCode));
			sv_message.clearFocus();

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		try {

			// Filters through allrebatesadapter, the one set up after loading, while the list may
			// be showing the sort handler's adapter. Once the results are published, the adapter
			// the list is showing is refreshed.
			if (allrebatesadapter != null && Arraysavingtipsdata!=null && Arraysavingtipsdata.size() > 0) {

				allrebatesadapter.getFilter().filter(newText, new Filter.FilterListener() {
					@Override
					public void onFilterComplete(int count) {
						if (lv_rebatesdetail.getAdapter() instanceof BaseAdapter) {
							((BaseAdapter) lv_rebatesdetail.getAdapter()).notifyDataSetChanged();
						}
					}
				});
				System.out.println("character search : ");
			}

		}catch (Exception e){
			e.printStackTrace();
		}
		// Returning true marks the text change as handled here.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		try {
			// Submitting only alerts when the current filter left no rows. Returning false leaves
			// SearchView's default submit action in place.
			if (allrebatesadapter!=null && allrebatesadapter.isEmpty()) {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}


	//To search elements from list view: matching titles are moved to the top
	public void searchrebates(String s) {

		try {
			// A blank or whitespace-only query shows the search error alert and leaves the list
			// untouched.
			if (!s.toString().trim().equalsIgnoreCase("")) {

				ArrayList<Savingtipsdataset> beginswith = new ArrayList<>();
				ArrayList<Savingtipsdataset> contains = new ArrayList<Savingtipsdataset>();

				// beginswith collects entries whose title contains the query at any index,
				// case-insensitively; contains collects the rest. For example, query "led" over
				// "LED Bulbs", "Thermostat", "Sealed Ducts" yields the order LED Bulbs, Sealed
				// Ducts, Thermostat.
				for (Savingtipsdataset caa : Arraysavingtipsdata) {
					System.out.println("matched result :" +caa.getTitle().toLowerCase().indexOf(s.toString().toLowerCase()));
					if (caa.getTitle().toLowerCase().indexOf(s.toString().toLowerCase()) == -1) {
						contains.add(caa);
					} else if (caa.getTitle().toLowerCase().indexOf(s.toString().toLowerCase()) >= 0) {
						beginswith.add(caa);
					}

				}

				// The list is reordered only if at least one title matches; otherwise a keyword
				// alert is shown and the order is unchanged. Each group keeps its earlier relative
				// order.
				if (beginswith.size() > 0) {

					// Clearing and refilling in place keeps the same static list object, so every
					// holder of the reference sees the new order.
					Arraysavingtipsdata.clear();
					Arraysavingtipsdata.addAll(beginswith);
					Arraysavingtipsdata.addAll(contains);

					lvAdapter1 = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
					lv_rebatesdetail.setAdapter(lvAdapter1);
					lvAdapter1.notifyDataSetChanged();
					lv_rebatesdetail.invalidate();

				} else {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Efficiency_Alert_KeywordSearch),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

				}
			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
						DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

			}

			// The keyboard is hidden after every outcome, including after either alert.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// A database feature flag decides whether the shared search icon is shown while this
			// screen is resumed.
			if(DBNew.getFeatureShowStatus("Efficiency.Search")){
				iv_searchicon.setVisibility(TextView.VISIBLE);
			}else{
				iv_searchicon.setVisibility(TextView.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {			
			iv_searchicon.setVisibility(TextView.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * previoussavedtips counts loaded entries with a non-empty account number; count holds the
	 * number of sort-button taps for the parity toggle.
	 */
	int previoussavedtips=0;
	int count = 0;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Runs the web-service call off the main thread; onPreExecute and onPostExecute run on the
	 * main thread and touch the views.
	 */
	private class loadrebatesdatatask extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;
		protected void onPreExecute() {
			try {
				swipeRefreshLayout.setRefreshing(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Integer doInBackground(Void... params) {
			try {
				String acNum = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String token = sharedpref.loadPreferences("logintoken");
				// Replaces the static list reference with the returned list; if the call throws,
				// the previous list remains.
				Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(acNum, 3, token);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is always 1; onPostExecute judges success from the list size instead.
			return 1;
		}

		protected void onPostExecute(Integer results) {
			super.onPostExecute(results);

			try {
				swipeRefreshLayout.setRefreshing(false);

				// An empty result shows a service-unavailable alert and leaves the current adapter
				// in place.
				if (Arraysavingtipsdata.size() > 0) {


					for(int i=0; i<Arraysavingtipsdata.size(); i++){
						if(!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")){
							previoussavedtips++;
						}
					}


					// Search filters through this adapter, kept in allrebatesadapter, while
					// sorting and searchrebates install their own adapters in lvAdapter1.
					allrebatesadapter = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
					lv_rebatesdetail.setAdapter(allrebatesadapter);
					lv_rebatesdetail.invalidate();

				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	AllrebatesAdapter allrebatesadapter;
	String tabskey = "";
	String programs = "";
	String rebates ="";
	String tips ="";

	/** List View Adapter **/
	public class AllrebatesAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		int arrayposition = 0;

		/**
		 * Stores the list as the unfiltered source and points the fragment's filteredprogramdata
		 * at the same object. Creating any adapter therefore resets the shown rows to that whole
		 * list and drops earlier filter results.
		 */
		public AllrebatesAdapter(Context mHomeActivity, ArrayList<Savingtipsdataset> profileValue) {
			try {
				context = mHomeActivity;
				program_data_list = profileValue;
				filteredprogramdata = null;
				filteredprogramdata = program_data_list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<Savingtipsdataset>();

		@Override
		public int getCount() {
			// The count comes from the filtered list; null or empty gives 0.
			if(filteredprogramdata != null){
				if(filteredprogramdata.size() <= 0)
					return 0;
				else
					return filteredprogramdata.size();
			}else{
				return 0;
			}
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			// Indexes the filtered list, so a position is a position among the rows shown.
			return filteredprogramdata.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		private ItemFilter mFilter = new ItemFilter();

		public Filter getFilter() {
			return mFilter;
		}

		public class ViewHolder {
			public ImageView iv_eficon;
			public TextView iv_ef_arrow;
			public TextView tv_rebates_details;
			public TextView tv_added_details;
			public TextView tv_viewed_details;
			public TextView tv_like_details;
			public TextView tv_incentiverate;
			public HtmlTextView tv_incentiverate_details;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each row bind forces the window's soft keyboard state to hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				try {
					LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.listview_energyefficiency_rebates_program, null);

					holder.iv_eficon = (ImageView) convertView.findViewById(R.id.iv_eficon);
					holder.iv_ef_arrow = (TextView) convertView.findViewById(R.id.iv_ef_arrow);
					holder.tv_rebates_details = (TextView) convertView.findViewById(R.id.tv_rebates_details);
					holder.tv_added_details = (TextView) convertView.findViewById(R.id.tv_added_details);
					holder.tv_viewed_details = (TextView) convertView.findViewById(R.id.tv_viewed_details);
					holder.tv_like_details = (TextView) convertView.findViewById(R.id.tv_like_details);
					holder.tv_incentiverate = (TextView) convertView.findViewById(R.id.tv_incentiverate);

					holder.tv_incentiverate_details = (HtmlTextView) convertView.findViewById(R.id.tv_incentiverate_details);
					// The arrow view is also stored under its own tag key, besides the holder
					// under the default tag.
					convertView.setTag(R.id.iv_ef_arrow, holder.iv_ef_arrow);
					convertView.setTag(holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				holder.iv_ef_arrow.setTag(Integer.valueOf(position));
				// The icon is reset to the placeholder before any download, so a recycled row does
				// not keep the previous row's image; entries with an empty image value keep the
				// placeholder.
				holder.iv_eficon.setImageResource(R.drawable.no_image);

				final Savingtipsdataset savingdata = getItem(position);

				if(savingdata!=null){

					try{

						holder.tv_rebates_details.setText(savingdata.getTitle());
						holder.tv_added_details.setText(savingdata.getAddedCount()+", ");
						holder.tv_like_details.setText(savingdata.getLikeCount());
						holder.tv_viewed_details.setText(savingdata.getViews());

						holder.tv_incentiverate_details.setHtmlFromString(savingdata.getDescription(),new HtmlTextView.LocalImageGetter());



						if(!savingdata.getImageUrl().toString().equalsIgnoreCase("")) {

							// The URL is Image_download_URL followed by ImageName, the trimmed
							// image value, "&width=" and an integer resource.
							String PROFILEIMAGENAME = globalvariables.ImageName + savingdata.getImageUrl().toString().trim() + "&width=" + getResources().getInteger(R.dimen.small_circle_icon_size);

							System.out.println("image url: " + Constant.Image_download_URL + PROFILEIMAGENAME);
							imageloader.DisplayImage(Constant.Image_download_URL + PROFILEIMAGENAME, holder.iv_eficon);
						}

					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}


				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (convertView != null) {
				try {
					// The listener is set on every bind so it captures this row's position.
					convertView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								keyboardhide();
								// Looks up the item at this position in allrebatesadapter, then
								// finds the first entry in the full list with the same promotion
								// id, ignoring case. That index goes to the host, or 0 if nothing
								// matches.
								Savingtipsdataset selecteditem = allrebatesadapter.getItem(position);
								System.out.println("selecteditem id : "+selecteditem.getPromotionId());
								int selectedposition=0;
								for(int i=0; i<Arraysavingtipsdata.size(); i++){
									if(Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(selecteditem.getPromotionId())){
										selectedposition=i;
										break;
									}
								}
								mCallback.onEnergyefficiency_rebates_details_selected(selectedposition);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// Lowercased for case-insensitive matching. An empty constraint matches every
				// entry, because contains("") is true.
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				// Each call filters program_data_list, the full list given to the constructor, so
				// each keystroke starts again from all entries rather than from the last result.
				// An entry whose check throws is skipped.
				final ArrayList<Savingtipsdataset> list = program_data_list;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

				for (int i = 0; i < count; i++) {
					try {
						Savingtipsdataset filterableString = list.get(i);
						if (filterableString.getTitle().toLowerCase().contains(filterString) || filterableString.getDescription().toLowerCase().contains(filterString)) {
							nlist.add(filterableString);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The results become the fragment-level filteredprogramdata, which getCount and
				// getItem read, so the shown rows change on the next redraw.
				filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}

		}

	}

	private ArrayList<Savingtipsdataset> filteredprogramdata = null;

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
	 */
	public void keyboardhide(){

		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
	}
	
}
