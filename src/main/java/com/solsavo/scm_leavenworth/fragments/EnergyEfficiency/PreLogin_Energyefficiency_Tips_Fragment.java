/*
 * Loads a list of tips from a web service for one of two tabs, picked by the int "statedvalue"
 * from the fragment arguments (1 or 2), and adds pull-to-refresh, title sorting and text search.
 * onCreateView wires the views, then posts the first load. loadsavingtipsdatatask fills the static
 * Arraysavingtipsdata in the background and builds a SavingtipsAdapter on the UI thread. The sort
 * button, every SavingtipsAdapter and its ItemFilter all read and replace the fragment field
 * filteredsavingdata, so the rows shown come from whichever list was last put there. Tapping a row
 * maps it back to its index in Arraysavingtipsdata and passes that index to the host activity
 * through the listener that onAttach requires.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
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
 * @Description: This class is for Saving Tips and Educational Tips tabs
 * 				 For both tabs using same fragment and load the data depends on
 * 				 which tab is selected.
 */
@Deprecated
public class PreLogin_Energyefficiency_Tips_Fragment extends Fragment implements SearchView.OnQueryTextListener{
	ListView lv_savingtipsdetail;
	
	/**
	 * Static, so the list outlives one fragment instance and is shared by all of them; each load
	 * task replaces it, and row taps look up indexes in it.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata  = new ArrayList<Savingtipsdataset>();
	
	Savingtipsdataset savingtipsdata;
	/**
	 * Built only by the load task; search filtering and row taps go through this adapter, while
	 * the sort button builds its own in lvAdapter1.
	 */
	private SavingtipsAdapter savingtipsadapter;
	GlobalAccess globalvariables;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	PreLogin_Energyefficiency_Tips_Fragment_Listener mCallback;
	TextView tv_modulename,tv_editmode,iv_searchicon;
	public TextView iv_filter;
	Button bt_addtips;
	RelativeLayout rel_topbar;
	LinearLayout rel_editbottomlayout;
	public LinearLayout searchlayout;
	private ImageLoader imageloader;
	/**
	 * previoussavedtips counts loaded tips with a non-empty account number and is only ever
	 * incremented, so each reload adds to it again; count counts sort-button taps, where odd means
	 * ascending.
	 */
	public int previoussavedtips=0,count=0;
	String SavingTips = "", EducationalTips = "", tabskey = "";  //This is for getting Saving Tips and Educational Tips and other respective tabs which we bring from DB and split the data.
	SearchView sv_message;
		
	DBHelper DBNew = null;
	String languageCode;
	SharedprefStorage sharedpref;
	SavingtipsAdapter lvAdapter1;
	/**
	 * Rows are counted and read from this list. Each SavingtipsAdapter constructor points it at
	 * that adapter's data, and ItemFilter.publishResults replaces it with the matched subset; it
	 * stays null until the first adapter exists.
	 */
	private ArrayList<Savingtipsdataset> filteredsavingdata = null;
	/**
	 * When false, rows hide their checkboxes and respond to taps; when true, checkboxes appear
	 * only for tips with an empty account number and row taps do nothing.
	 */
	boolean Iseditmode=false;
	int statedvalue = 0;			//This is getting from Selected Menu item  and based on this value do the specific functionality on both tabs.
      
	/*
	 * Initialize the Data members 
	 * and fetching data from bundle 
	 * and DB for tabs and labels
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {   
				
		View rootView = inflater.inflate(R.layout.fragment_energyefficiency_savingtips, container, false);
		
		// Failures here are only printed; a null DBNew or languageCode then makes the next block
		// fail, and that failure is also only printed.
		try{
			globalvariables=(GlobalAccess)getActivity().getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(getActivity());
			DBNew =  DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			rel_editbottomlayout = (LinearLayout) rootView.findViewById(R.id.rel_editbottomlayout);
			bt_addtips = (Button) rootView.findViewById(R.id.bt_addtips);
			searchlayout=(LinearLayout) rootView.findViewById(R.id.searchlayout);	
			// iv_searchicon, tv_modulename and tv_editmode are looked up in the activity's layout,
			// not in this fragment's view, so the activity must already have inflated them.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_filter = (TextView) rootView.findViewById(R.id.iv_filter);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setVisibility(View.VISIBLE);
			
			//This is for getting Saving Tips and Educational Tips respective tabs which we bring from DB and split the data.
			tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips", languageCode); 
			// The label holds both tab names separated by a comma, e.g. "A,B" gives SavingTips "A"
			// and EducationalTips "B"; with no comma both stay empty.
			if(!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] mSplitKey = tabskey.split(",");
				SavingTips = mSplitKey[0];
				EducationalTips = mSplitKey[1];		
			}	
			
			sv_message = (SearchView) rootView.findViewById(R.id.sv_message);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			
			lv_savingtipsdetail = (ListView)rootView.findViewById(R.id.lv_savingtipsdetail);
			imageloader=new ImageLoader(getActivity());
			 
			Bundle bundle = this.getArguments();
	    	
		   // Getting the selected menu value from bundle.
	    	if (bundle != null) {
	    		statedvalue = bundle.getInt("statedvalue");
	    	}
					
	    	//Updating the header  text depends on selected tabs .		
	    	if(statedvalue == 1 ) {
	    		tv_modulename.setText(DBNew.getLabelText("ML_SvngTips_h1_SavingTip", languageCode)); 
	    			    	
	    	//For Educational Tips tab data
	    	} else if (statedvalue == 2 ) {
	    		tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode)); 
	    	}
			
			setupSearchView();
      					
			swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
			swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan,R.color.red);
			// Posting runs this after the view is attached and laid out, so the spinner can be
			// shown at once; the number given to execute becomes the tab argument of the web
			// service call.
			swipeRefreshLayout.post(new Runnable() {

				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
					if(globalvariables.haveNetworkConnection(getActivity())) {
						if(statedvalue==1) {
							keyboardhide();
							//Loading the saving data 
							loadsavingtipsdatatask loadsavingtipstask=new loadsavingtipsdatatask();
							loadsavingtipstask.applicationContext = getActivity();
				            loadsavingtipstask.execute(1);
						} else if(statedvalue==2) {
							keyboardhide();
							//Loading the Educational Tips data.
							loadsavingtipsdatatask loadsavingtipstask=new loadsavingtipsdatatask();
							loadsavingtipstask.applicationContext = getActivity();
				            loadsavingtipstask.execute(2);
						}
					} else {
							swipeRefreshLayout.setRefreshing(false);
							globalvariables.Networkalertmessage(getActivity());
					}
				}
			});
			
			// Pull-to-refresh starts the same load as the first run but skips the network check
			// made there.
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// With a delay of 0 the runnable is queued on the main thread's looper, so the
					// reload starts after onRefresh has returned.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						if(statedvalue==1) {
									keyboardhide();
									//Loading the saving data 
									loadsavingtipsdatatask loadsavingtipstask=new loadsavingtipsdatatask();
									loadsavingtipstask.applicationContext = getActivity();
						            loadsavingtipstask.execute(1);
								} else if(statedvalue==2) {
									keyboardhide();
									//Loading the Educational Tips data.
									loadsavingtipsdatatask loadsavingtipstask=new loadsavingtipsdatatask();
									loadsavingtipstask.applicationContext = getActivity();
						            loadsavingtipstask.execute(2);
								}
						}
					}, 0);
				}
			});
			
			//  Onclick listener of Filter text view for sorting the list ascending , descending order. 
			iv_filter.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					// count grows on every tap: tap 1 (odd) sorts A to Z ignoring case and
					// relabels the button to offer Z to A; tap 2 (even) sorts Z to A and relabels
					// it to offer A to Z.
					count++;
					// Once any adapter exists, filteredsavingdata is non-null and may be the very
					// same list object as Arraysavingtipsdata, so this branch sorts the rows
					// shown; the else branch runs only before any adapter exists or when a search
					// matched nothing.
					if(filteredsavingdata != null && !filteredsavingdata.isEmpty()) {
						if (count % 2 != 0) { 
							Collections.sort(filteredsavingdata,
									new Comparator<Savingtipsdataset>() {
										public int compare(Savingtipsdataset s1,
												Savingtipsdataset s2) {
											return s1.getTitle().toUpperCase()
													.compareTo(s2.getTitle().toUpperCase());
										}
									});
							iv_filter.setText(getResources().getString(
									R.string.scm_filter_z_a));
						} else {
							Collections.sort(filteredsavingdata,
									new Comparator<Savingtipsdataset>() {
										public int compare(Savingtipsdataset s1,
												Savingtipsdataset s2) {
											return s2.getTitle().toUpperCase()
													.compareTo(s1.getTitle().toUpperCase());
										}
									});
							iv_filter.setText(getResources().getString(
									R.string.scm_filter_a_z));
						}
						// The constructor of the new adapter points filteredsavingdata back at the
						// sorted list; savingtipsadapter is left untouched, so later searches
						// still filter the list of the last load.
						lvAdapter1 = new SavingtipsAdapter(getActivity(),filteredsavingdata);
						lv_savingtipsdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_savingtipsdetail.invalidate();
					} else {
						if (count % 2 != 0) { 
							Collections.sort(Arraysavingtipsdata,
									new Comparator<Savingtipsdataset>() {
										public int compare(Savingtipsdataset s1,
												Savingtipsdataset s2) {
											return s1.getTitle().toUpperCase()
													.compareTo(s2.getTitle().toUpperCase());
										}
									});
							iv_filter.setText(getResources().getString(
									R.string.scm_filter_z_a));
						} else {
							Collections.sort(Arraysavingtipsdata,
									new Comparator<Savingtipsdataset>() {
										public int compare(Savingtipsdataset s1,
												Savingtipsdataset s2) {
											return s2.getTitle().toUpperCase()
													.compareTo(s1.getTitle().toUpperCase());
										}
									});

							iv_filter.setText(getResources().getString(
									R.string.scm_filter_a_z));
						}
						// E.g. after a search with no matches, this sorts the full list and the
						// new adapter resets filteredsavingdata to it, so every tip shows again.
						lvAdapter1 = new SavingtipsAdapter(getActivity(),Arraysavingtipsdata);
						lv_savingtipsdetail.setAdapter(lvAdapter1);
						lvAdapter1.notifyDataSetChanged();
						lv_savingtipsdetail.invalidate();
					}
				}
			});
			
			iv_searchicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// isShown is true only when the layout and all its ancestors are visible; the
					// icon toggles the search bar and the soft keyboard together.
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
		    globalvariables.findAlltexts((ViewGroup) rootView);
		   
			}catch(Exception e)
			{
				e.printStackTrace();
			}
				 
			return rootView;
		}
	
	  @Override
	    public void onAttach(Context context){
	        super.onAttach(context);
	        try
	        {
	            // The host activity must implement the listener; any other host fails right here
	            // with a ClassCastException whose message names the host.
	            mCallback = (PreLogin_Energyefficiency_Tips_Fragment_Listener) context;

	        }
	        catch (ClassCastException e)
	        {
	            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");

	        }
	    }
	
	 @Override 
	 public void onResume() {
	  super.onResume();
	  try{
	       
		  // Check for Feature is enabled or not by using Feature name.
		  if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
				iv_searchicon.setVisibility(View.VISIBLE);
			} else {
				iv_searchicon.setVisibility(View.GONE);
			}
	      
	      }catch(Exception e)
	      {
	    	  e.printStackTrace();
	      }
	 }
	
	 /*
	  * Hiding the search icon
	  */
    @Override
	public void onPause() {
		super.onPause();
		try{
			iv_searchicon.setVisibility(View.GONE);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void setupSearchView() {
		try {
			// Not iconified, so the field stays expanded; it starts without focus, and focus and
			// keyboard come from the search icon's click handler.
			sv_message.setIconifiedByDefault(false);
			sv_message.setOnQueryTextListener(this);
			sv_message.setSubmitButtonEnabled(false);
			sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_lbl_search), languageCode));
			sv_message.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Method Call for search at the time character change in SearchView
	@Override
	public boolean onQueryTextChange(String newText) {
		try {
			// Searching needs a finished load with data; the Filter works on a worker thread and
			// delivers later, so the list changes in publishResults, not here.
			if ((savingtipsadapter != null) && (Arraysavingtipsdata != null)&& (Arraysavingtipsdata.size() > 0)) {
				savingtipsadapter.getFilter().filter(newText);
				lvAdapter1.notifyDataSetChanged();
				System.out.println("character search : ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true tells SearchView the text change has been handled.
		return true;
	}

	// Method Call for search at the time submit button click of SearchView
	@Override
	public boolean onQueryTextSubmit(String query) {
		try {
			// BaseAdapter.isEmpty is getCount() == 0, and getCount reads filteredsavingdata, so
			// the alert shows when the last filter left no rows; returning false lets SearchView
			// run its default submit handling.
			if (savingtipsadapter != null && savingtipsadapter.isEmpty()) {
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode),
						1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Keeps the list it was built with as the source for filtering, but counts and reads rows from
	 * the fragment's filteredsavingdata, so every instance shows whatever list that field holds
	 * right now.
	 */
	public class SavingtipsAdapter extends BaseAdapter {
		private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<Savingtipsdataset>();
		private ItemFilter mFilter = new ItemFilter();
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		
		int arrayposition=0;

		public SavingtipsAdapter(final Context context,
		ArrayList<Savingtipsdataset> Essiavingdata) {

			try {
				this.context = context;
				// saving_data_list keeps the unfiltered source for ItemFilter, while
				// filteredsavingdata becomes the shared list that rows are read from.
				saving_data_list = Essiavingdata;
				filteredsavingdata = null;
				filteredsavingdata = Essiavingdata;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// Needs filteredsavingdata to be non-null, which the constructor ensures unless a
			// filter result replaces it.
			return filteredsavingdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return filteredsavingdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so the same tip gets a different id after sorting or
			// filtering.
			return position;
		}

		public Filter getFilter() {
			return mFilter;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolderEffi viewholder;
			
			// A new row inflates the layout and builds a holder; a recycled row reuses the holder
			// stored under the R.string.Tag_View key, which keeps it apart from the plain tag that
			// stores the position.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.listview_energyefficiency_rebates_program, null);

				viewholder = new ViewHolderEffi(convertView);

			} else {
				viewholder = (ViewHolderEffi) convertView
						.getTag(R.string.Tag_View);
			}
			convertView.setTag(R.string.Tag_View, viewholder);
			convertView.setTag(position);
			try {
				savingtipsdata = getItem(position);
				
				// The checkbox carries its row position so that the listener below can read it
				// back and mark the tip at that index of Arraysavingtipsdata.
				viewholder.cb_savingtips.setTag(position);
				if (savingtipsdata != null) {
					viewholder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(), new HtmlTextView.LocalImageGetter());
					if (!Iseditmode) {
						viewholder.cb_savingtips.setVisibility(View.GONE);
						viewholder.iv_ef_arrow.setVisibility(View.VISIBLE);
						if (savingtipsdata.getAccountNumber().trim().equalsIgnoreCase("")) {
							
						}
					}
					else 
					{
						viewholder.iv_ef_arrow.setVisibility(View.GONE);
						viewholder.cb_savingtips.setVisibility(View.VISIBLE);
						// In edit mode only tips with an empty account number get a visible
						// checkbox; INVISIBLE keeps the space of the others, so the row layout
						// stays the same.
						if (savingtipsdata.getAccountNumber().trim().equalsIgnoreCase(""))
						{
							viewholder.cb_savingtips.setVisibility(View.VISIBLE);
						} else {
							viewholder.cb_savingtips.setVisibility(View.INVISIBLE);
						}
					}
					viewholder.tv_rebates_details.setText(savingtipsdata.getTitle());
					viewholder.tv_added_details.setText("" + savingtipsdata.getAddedCount());
					viewholder.tv_like_details.setText(savingtipsdata.getLikeCount());
					viewholder.tv_viewed_details.setText(savingtipsdata.getViews());
					// The image is requested only when a name is present; the URL is
					// Constant.Image_download_URL + globalvariables.ImageName + the trimmed name +
					// "&width=" + the integer of R.dimen.small_circle_icon_size.
					if (!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")) {
						String ImageUrl = globalvariables.ImageName + savingtipsdata.getImageUrl().toString().trim() + "&width=" + getResources().getInteger(R.dimen.small_circle_icon_size);
						imageloader.DisplayImage(Constant.Image_download_URL + ImageUrl, viewholder.iv_eficon);
					}

					// The listener is set again on every bind, replacing the one left by a
					// recycled row; each loop changes only the element whose index equals the tag,
					// and a position past the end changes nothing.
					viewholder.cb_savingtips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton cb_savingtips, boolean isChecked) {
							int getPosition = (Integer) cb_savingtips.getTag();
							// Here we get the position that we have set for the checkbox using setTag.

							if (isChecked) {

								for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
									if (i == getPosition) {

										Arraysavingtipsdata.get(i).setTipchecked(true);
										
									}
								}
								

							} else {

								for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
									if (i == getPosition) {
										Arraysavingtipsdata.get(i).setTipchecked(false);
									}
								}
							}
							((SavingtipsAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
							lv_savingtipsdetail.invalidate();

						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Row taps work only outside edit mode and pass an index into the full list, not the
			// row position, so sorting or filtering still selects the right tip.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					keyboardhide();
					if(!Iseditmode) {
						keyboardhide();
						
						Savingtipsdataset tipsdata;
						// Reads through savingtipsadapter, whose getItem reads the shared filtered
						// list, so this is the tip shown in the tapped row.
						tipsdata=savingtipsadapter.getItem(position);
						System.out.println("selecteditem id : "+ tipsdata.getPromotionId());
						System.out.println("selecteditem title : "+ tipsdata.getTitle());
						int arrayposition = 0;
						// Finds the first tip in the full list with the same promotion id,
						// ignoring case. E.g. a search leaves one row whose tip sits at index 4 of
						// Arraysavingtipsdata, so position 0 maps to 4; with no match, index 0 is
						// passed.
						for(int i=0;i<Arraysavingtipsdata.size();i++){
							String main_id=Arraysavingtipsdata.get(i).getPromotionId();
							String filtered_id=tipsdata.getPromotionId();
							if(main_id.equalsIgnoreCase(filtered_id)){
								arrayposition=i;
								// Setting i to the size ends the loop at the first match.
								i=Arraysavingtipsdata.size();
							}
						}
						mCallback.onPreLogin_Saving_tipsdetail_selected(arrayposition);
					} 
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so that recycled rows skip the findViewById lookups.
		 */
		public class ViewHolderEffi {
			public TextView tv_rebates_details, tv_added_details, tv_incentiverate,
            tv_viewed_details, tv_like_details, iv_ef_arrow;
			public HtmlTextView tv_incentiverate_details;
			public CheckBox cb_savingtips;
			public ImageView iv_eficon;
		

			public ViewHolderEffi(View view) {
				cb_savingtips = (CheckBox) view.findViewById(R.id.cb_savingtips);
				iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
				iv_ef_arrow = (TextView) view.findViewById(R.id.iv_ef_arrow);
				
				tv_rebates_details = (TextView) view.findViewById(R.id.tv_rebates_details);
				tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
				tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
				tv_like_details = (TextView) view.findViewById(R.id.tv_like_details);
				
				tv_incentiverate=(TextView) view.findViewById(R.id.tv_incentiverate);
		        tv_incentiverate_details=(HtmlTextView) view.findViewById(R.id.tv_incentiverate_details);
		        
			}

		}

		/**
		 * Always filters saving_data_list of the adapter that owns it, and works on a worker
		 * thread. A tip matches when its lower-cased title or description contains the lower-cased
		 * query, so an empty query matches every tip.
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				final ArrayList<Savingtipsdataset> list = saving_data_list;

				// Capacity is set to the source size, the most matches there can be.
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(list.size());

				Savingtipsdataset filterablesavings;
				for (int i = 0; i < list.size(); i++) {
					filterablesavings = list.get(i);
					if (filterablesavings.getTitle().toLowerCase().contains(filterString)
							|| filterablesavings.getDescription().toLowerCase().contains(filterString)) {
						nlist.add(filterablesavings);
					}
				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The matched list replaces the fragment-wide filteredsavingdata, and the adapter
				// now held by the ListView is notified, whichever adapter that is.
				filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
				((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
			}
		}
		
	}

    /**
     * The host gets an index into the static Arraysavingtipsdata and can read the selected tip
     * from there.
     */
    public interface PreLogin_Energyefficiency_Tips_Fragment_Listener {
        public void onPreLogin_Saving_tipsdetail_selected(int arrayposition);
    }
    /**
     * onPreExecute shows the spinner, doInBackground calls the service with the tab number given
     * to execute, and onPostExecute builds the adapter on the UI thread.
     */
    private class loadsavingtipsdatatask extends AsyncTask<Integer, Void, Integer> 
    {
    	protected Context applicationContext;
    	private ProgressDialog progressdialog;
    	
    	@Override
    	protected void onPreExecute()
    	{
    		try{
    			swipeRefreshLayout.setRefreshing(true);
    		}catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				// The static list is replaced by a new empty list and then by the service result. If the call
				// throws, the list stays empty, and onPostExecute shows the unavailable message.
				Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
				Arraysavingtipsdata = WebServicesPost.loadpreloginsavingtipsdetail(params[0]);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is fixed; onPostExecute judges success by the list size, not by
			// this value.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				swipeRefreshLayout.setRefreshing(false);
				// E.g. 5 tips with 2 non-empty account numbers raise previoussavedtips by 2 on
				// this load.
				if (Arraysavingtipsdata.size() > 0) {
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if (!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")) {
							previoussavedtips++;
						}
					}
					// The new adapter resets filteredsavingdata to the full new list, so the
					// filter of an earlier search no longer applies to the rows shown.
					savingtipsadapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
						
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					lv_savingtipsdetail.invalidate();
				} else {
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
 	/**
 	 * Hides the soft keyboard using the window token of the activity's decor view, with flags 0.
 	 */
 	public void keyboardhide() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		View v = getActivity().getWindow().getDecorView();
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}


}
