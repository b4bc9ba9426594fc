/*
 * Shows a pre-login list of energy-efficiency programs or rebates fetched from a web service, with
 * pull-to-refresh, text search and alphabetical sorting. onCreateView reads the "statedvalue"
 * argument, which picks both the title label and the request code, then posts a first load.
 * loadprogramdatatask fills the static Arraysavingtipsdata in the background and binds an
 * AllprogramAdapter on the UI thread. Each adapter and its filter write the fragment field
 * filteredprogramdata, which getCount and getItem read, so the adapter or filter that ran last
 * decides which rows show. A row tap maps the row back to its index in Arraysavingtipsdata and
 * passes that index to the host activity.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.ProgressDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * Fragment that lists program or rebate rows before login; the host activity must implement
 * PreLogin_Energyefficiency_Program_Fragment_Listener.
 */
@Deprecated
public class PreLogin_Energyefficiency_Program_Fragment extends Fragment implements SearchView.OnQueryTextListener {


	/**
	 * Static, so every instance of this fragment shares one list and it outlives any single
	 * instance; each load replaces the reference rather than clearing the list.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	ListView lv_programdetail;

	/**
	 * Adapter built by the sort button over the current rows; search uses allprogramadapter, and
	 * publishResults also refreshes this one when it exists.
	 */
	AllprogramAdapter lvAdapter1;
	PreLogin_Energyefficiency_Program_Fragment_Listener mCallback;

	GlobalAccess globalvariables;
	private SwipeRefreshLayout swipeRefreshLayout;

	private ImageLoader imageloader;

	RelativeLayout rel_topbar;
	TextView tv_modulename, tv_editmode;

	public LinearLayout searchlayout;
	TextView iv_searchicon;
	SearchView sv_message;
	public TextView iv_filter;
	String languageCode;
	DBHelper DBNew = null;
	/**
	 * Rows currently shown; it is set by each AllprogramAdapter constructor and by
	 * ItemFilter.publishResults, and read by getCount and getItem of every adapter.
	 */
	private ArrayList<Savingtipsdataset> filteredprogramdata = null;
	private AllprogramAdapter allprogramadapter;

	SharedprefStorage sharedpref;

	/**
	 * Counts rows with a non-empty account number; it is never reset, so each load adds to the
	 * earlier total.
	 */
	int previoussavedtips = 0;
	Savingtipsdataset Programdataforrow;
	/**
	 * Sort button click counter; odd values sort A to Z and even values sort Z to A.
	 */
	int count = 0;
	String tabskey = "";
	String programs = "";
	String rebates = "";
	String tips = "";
	/**
	 * 1 loads programs with request code 4, 2 loads rebates with request code 3; for any other
	 * value no load task starts.
	 */
	int statedvalue = 0;

	/**
	 * Fails fast with a ClassCastException when the host activity does not implement the listener,
	 * since row taps call mCallback.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			mCallback = (PreLogin_Energyefficiency_Program_Fragment_Listener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_energyefficiency_program, container, false);

		try {
			// If any setup here throws, the exception is only printed and the view lookups below
			// still run.
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();

			sharedpref = SharedprefStorage.getInstance(getActivity());

			DBNew = DBHelper.getInstance(getActivity());

			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			setRetainInstance(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			sv_message = (SearchView) rootview.findViewById(R.id.sv_message);
			searchlayout = (LinearLayout) rootview.findViewById(R.id.searchlayout);
			// The search icon, title, top bar and edit-mode views belong to the activity layout,
			// not to this fragment's root view.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_filter = (TextView) rootview.findViewById(R.id.iv_filter);

			lv_programdetail = (ListView) rootview.findViewById(R.id.lv_programdetail);

			swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipe_refresh_layout);
			swipeRefreshLayout.setColorSchemeResources(R.color.Orange,
					R.color.green, R.color.cyan,
					R.color.red);

			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			rel_topbar = (RelativeLayout) getActivity().findViewById(R.id.rel_topbar);
			rel_topbar.setVisibility(View.VISIBLE);
			tv_modulename.setVisibility(View.VISIBLE);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);

			// Arguments may be absent, in which case statedvalue stays 0 and neither label nor
			// load applies.
			Bundle b = getArguments();
			if (b != null) {
				statedvalue = b.getInt("statedvalue");
			}
			if (statedvalue == 1) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
			} else if (statedvalue == 2) {
				tv_modulename.setText(DBNew.getLabelText("ML_Rebates_title_Rebates", languageCode));
			}
			// The label is a comma-separated string; its first three parts go to programs, rebates
			// and tips.
			tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_Programs", languageCode);
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String[] subtext = tabskey.split(",");
					programs = subtext[0];
					rebates = subtext[1];
					tips = subtext[2];

				}
			}
			imageloader = new ImageLoader(getActivity());


			// Posting to the layout defers the first load until the view is attached, so the
			// refresh spinner can be shown before the task starts.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
					// Only the first load checks connectivity; without a network the spinner is
					// stopped and the shared network alert is shown.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						if (statedvalue == 1) {
							loadprogramdatatask myloadprogramdatatask = new loadprogramdatatask();
							myloadprogramdatatask.applicationContext = getActivity();
							myloadprogramdatatask.execute(4);
						} else if (statedvalue == 2) {
							loadprogramdatatask myloadprogramdatatask = new loadprogramdatatask();
							myloadprogramdatatask.applicationContext = getActivity();
							myloadprogramdatatask.execute(3);
						}

					} else {

						swipeRefreshLayout.setRefreshing(false);
						globalvariables.Networkalertmessage(getActivity());

					}
				}
			});

			/**
			 * SWIPE LISTENER TO GET DATA FROM SERVER
			 */
			swipeRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {

							// A zero delay still defers the load to a later turn of the main
							// thread's message loop.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (statedvalue == 1) {
										keyboardhide();

										loadprogramdatatask myloadprogramdatatask = new loadprogramdatatask();
										myloadprogramdatatask.applicationContext = getActivity();
										myloadprogramdatatask.execute(4);


									} else if (statedvalue == 2) {
										keyboardhide();

										loadprogramdatatask myloadprogramdatatask = new loadprogramdatatask();
										myloadprogramdatatask.applicationContext = getActivity();
										myloadprogramdatatask.execute(3);
									}
								}
							}, 0);
						}
					});
			//initialize the search view
			setupSearchView();

			// Sorts whichever list is on screen; for example, the first click sets count to 1 and
			// sorts A to Z, while the second sets it to 2 and sorts Z to A.
			iv_filter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					count++;
					if (filteredprogramdata != null && !filteredprogramdata.isEmpty()) {
						// The button label is set to the opposite order, naming what the next
						// click will do.
						if (count % 2 != 0) {
							Collections.sort(filteredprogramdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
									return s1.getTitle().toUpperCase().compareTo(s2.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						} else {
							Collections.sort(filteredprogramdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
									return s2.getTitle().toUpperCase().compareTo(s1.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
						}

						// A fresh adapter resets filteredprogramdata to the list just sorted, so
						// any earlier search result is replaced by that list.
						lvAdapter1 = new AllprogramAdapter(getActivity(), filteredprogramdata);
						lv_programdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_programdetail.invalidate();
					} else {
						// With no rows shown, the full loaded list is sorted in place instead.
						if (count % 2 != 0) {
							Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
									return s1.getTitle().toUpperCase().compareTo(s2.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
						} else {
							Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
									return s2.getTitle().toUpperCase().compareTo(s1.getTitle().toUpperCase());
								}
							});
							iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
						}
						lvAdapter1 = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
						lv_programdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_programdetail.invalidate();
					}

				}
			});

			// Toggles the search bar, showing the keyboard when it opens and hiding it when it
			// closes.
			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (searchlayout.isShown()) {
						searchlayout.setVisibility(View.GONE);
						Constant.keyboardhide(getActivity());
					} else {
						searchlayout.setVisibility(View.VISIBLE);
						sv_message.requestFocus();
						Constant.keyboardshow(getActivity());
					}
				}
			});

			// Applies the app-wide text handling to every view under the root.
			globalvariables.findAlltexts((ViewGroup) rootview);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootview;
	}

	//search view
	private void setupSearchView() {
		// The search field stays expanded with no submit button; each keystroke reaches
		// onQueryTextChange because this fragment is its listener.
		try {
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(false);
			sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_lbl_search), languageCode));
			sv_message.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Filters rows as the user types, but only once a load has bound allprogramadapter and
	 * returned rows; returning true marks the change as handled.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {


		try {
			if (allprogramadapter != null && Arraysavingtipsdata != null && Arraysavingtipsdata.size() > 0) {


				allprogramadapter.getFilter().filter(newText);
				lvAdapter1.notifyDataSetChanged();
				System.out.println("character search : ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * When the current filter shows no rows, an alert explains that nothing matched; returning
	 * false leaves the SearchView's default submit handling in place.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {

		try {
			if (allprogramadapter != null) {
				// isEmpty reads getCount, which is the size of filteredprogramdata.
				if (allprogramadapter.isEmpty()) {
					GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The search icon is shown only when the "Efficiency.Search" feature is enabled in the
	 * database.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
				iv_searchicon.setVisibility(View.VISIBLE);
				sv_message.requestFocus();
			} else {
				iv_searchicon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the search icon, since it belongs to the shared activity bar and should not stay
	 * visible after this fragment leaves the screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			iv_searchicon.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches rows for the request code passed to execute and binds them to the list;
	 * applicationContext is set by callers but not read in this class.
	 */
	private class loadprogramdatatask extends AsyncTask<Integer, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;


		@Override
		protected void onPreExecute() {
			try {
				swipeRefreshLayout.setRefreshing(true);
			} catch (Exception e) {
				e.printStackTrace();
			}


		}

		/**
		 * The returned value is ignored; onPostExecute judges success by the size of
		 * Arraysavingtipsdata.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				// A new empty list replaces the old one before the request, so lists still shown
				// by adapters are left untouched. If the call throws, the list stays empty and
				// onPostExecute shows the service-unavailable alert.
				Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
				Arraysavingtipsdata = WebServicesPost.loadpreloginsavingtipsdetail((Integer) params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				swipeRefreshLayout.setRefreshing(false);
				// An empty result, from either the service or a caught exception, leads to the
				// service-unavailable alert instead of a new adapter.
				if (Arraysavingtipsdata.size() > 0) {

					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if (!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")) {
							previoussavedtips++;
						}
					}
					// The new adapter resets filteredprogramdata to the fresh rows, so an earlier
					// search or sort no longer applies.
					allprogramadapter = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					lv_programdetail.invalidate();
				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adapter whose row count and items come from the fragment's filteredprogramdata, while
	 * program_data_list keeps the unfiltered rows that ItemFilter searches.
	 */
	public class AllprogramAdapter extends BaseAdapter implements Filterable {

		private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<Savingtipsdataset>();
		public static final String LOG_TAG = "BI::CA";
		private ItemFilter mFilter = new ItemFilter();

		/**
		 * The list is kept by reference, not copied, so sorting it in place also reorders what the
		 * adapter shows.
		 */
		public AllprogramAdapter(Context context,
								 ArrayList<Savingtipsdataset> program_data_list) {
			try {
				this.program_data_list = program_data_list;
				filteredprogramdata = null;
				filteredprogramdata = this.program_data_list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return filteredprogramdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return filteredprogramdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * Reuses a recycled row through its cached holder and binds title, counts, HTML
		 * description and icon.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderEffi holder;
			if (convertView == null) {
				final LayoutInflater inflater = getActivity().getLayoutInflater();
				convertView = inflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
				holder = new ViewHolderEffi(convertView);


			} else {
				// The holder is stored under the R.string.Tag_View key so that the plain tag can
				// hold the position.
				holder = (ViewHolderEffi) convertView.getTag(R.string.Tag_View);
			}
			convertView.setTag(R.string.Tag_View, holder);
			convertView.setTag(position);

			// Kept in a fragment field, so it always holds the row bound most recently.
			Programdataforrow = getItem(position);

			System.out.println("ITEM POSTION ::" + position);
			System.out.println("ITEM program POSTION >>>" + Programdataforrow);
			try {
				if (Programdataforrow != null) {

					holder.tv_rebates_details.setText(Programdataforrow.getTitle());
					holder.tv_added_details.setText((Programdataforrow.getAddedCount()) + "");
					holder.tv_like_details.setText(Programdataforrow.getLikeCount());
					holder.tv_viewed_details.setText(Programdataforrow.getViews());

					holder.tv_incentiverate_details.setHtmlFromString(Programdataforrow.getDescription(), new HtmlTextView.LocalImageGetter());

					// An icon is requested only when the row has a non-empty image path.
					if (!Programdataforrow.getImageUrl().toString().equalsIgnoreCase("")) {
						// The download address joins the base URL, the image name prefix, the
						// trimmed path and a width taken from an integer resource.
						String Url = globalvariables.ImageName + Programdataforrow.getImageUrl().toString().trim() + "&width=" + getResources().getInteger(R.dimen.small_circle_icon_size);
						System.out.println("image url: " + Constant.Image_download_URL + Url);
						imageloader.DisplayImage(Constant.Image_download_URL + Url, holder.iv_eficon);
					}

				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}


			// The tap handler captures this row's position for the moment it is bound.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyboardhide();
					// Reads through allprogramadapter, whose getItem also indexes
					// filteredprogramdata, so this row matches what is on screen.
					Savingtipsdataset selectedpromotionid = allprogramadapter.getItem(position);
					System.out.println("selecteditem id : " + selectedpromotionid.getPromotionId());
					// Defaults to 0 when no row in the full list has the tapped promotion id; the
					// first match by case-insensitive id wins.
					int afterauthenticationselectedid = 0;
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {

						if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(selectedpromotionid.getPromotionId())) {
							afterauthenticationselectedid = i;
							break;
						}
					}
					// The host receives an index into Arraysavingtipsdata, not into the filtered
					// or sorted view.
					mCallback.onPreLogin_Saving_detail_selected(afterauthenticationselectedid);


				}
			});


			return convertView;
		}

		/**
		 * Matches rows whose title or description contains the typed text, ignoring case.
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// An empty query is contained in every string, so it brings back all rows.
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				final ArrayList<Savingtipsdataset> list = program_data_list;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

				Savingtipsdataset filterableString;

				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					// For example, "led" matches a title "LED Lighting" because both sides are
					// lowercased first.
					if (filterableString.getTitle().toLowerCase().contains(filterString) || filterableString.getDescription().toLowerCase().contains(filterString)) {
						nlist.add(filterableString);
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			/**
			 * Runs on the UI thread after filtering; replacing the shared list changes the rows of
			 * every adapter that reads it.
			 */
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
				if (lvAdapter1 != null) {
					lvAdapter1.notifyDataSetChanged();
				}
			}

		}

		/**
		 * Caches the row's child views so recycled rows skip repeated findViewById calls.
		 */
		public class ViewHolderEffi {
			public ImageView iv_eficon;
			public TextView tv_rebates_details;
			public TextView tv_added_details;
			public TextView tv_viewed_details;
			public TextView tv_like_details;
			public TextView tv_incentiverate;
			public HtmlTextView tv_incentiverate_details;
			public RelativeLayout rel_incentiverate;
			public TextView iv_ef_arrow;

			public ViewHolderEffi(View base) {
				iv_eficon = (ImageView) base.findViewById(R.id.iv_eficon);
				iv_ef_arrow = (TextView) base.findViewById(R.id.iv_ef_arrow);
				tv_rebates_details = (TextView) base.findViewById(R.id.tv_rebates_details);
				tv_added_details = (TextView) base.findViewById(R.id.tv_added_details);
				tv_viewed_details = (TextView) base.findViewById(R.id.tv_viewed_details);
				tv_like_details = (TextView) base.findViewById(R.id.tv_like_details);
				tv_incentiverate = (TextView) base.findViewById(R.id.tv_incentiverate);
				tv_incentiverate_details = (HtmlTextView) base.findViewById(R.id.tv_incentiverate_details);
				rel_incentiverate = (RelativeLayout) base.findViewById(R.id.rel_incentiverate);
			}
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view.
	 */
	public void keyboardhide() {

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// hiding keyboard for search
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

	}

	/**
	 * Implemented by the host activity to open the detail screen for a tapped row.
	 */
	public interface PreLogin_Energyefficiency_Program_Fragment_Listener {
		public void onPreLogin_Saving_detail_selected(int position);
	}
}
