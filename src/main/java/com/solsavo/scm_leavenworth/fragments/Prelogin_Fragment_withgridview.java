/*
 * Shows the screen before login as a grid of feature tiles and sends each tile tap to the host
 * activity through Prelogin_Fragment_withgridview_Listener. onCreateView calls setHideShow to
 * count the tiles from the feature flags in DBHelper, sizes the label and image arrays to that
 * count, fills them with fillModules, and hands them to CustomAdapter. If the device has a network
 * connection, loadsavingtipsdatatask fetches the outage count in the background, stores it in
 * totaloutagecount and refreshes the grid so the outage tile shows a badge. onConfigurationChanged
 * and onResume set the column count and logo margin from the orientation.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

public class Prelogin_Fragment_withgridview extends Fragment {
	String[] prgmNameList;

	int[] prgmImages;

	/**
	 * Text shown in the outage badge; it starts empty, which keeps the badge hidden until the
	 * background task finds a count.
	 */
	String totaloutagecount = "";
	/**
	 * Raw service response, written by doInBackground and parsed by onPostExecute on the UI
	 * thread.
	 */
	String totaloutagecountservice = "";

	Prelogin_Fragment_withgridview_Listener mCallback;
	LinearLayout li_mainlayout;
	ImageView iv_logo;
	TextView tv_modulename, tv_badgevalue;
	LinearLayout li_fragmentlayout;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;

	BadgeView outage_count_badge;
	RelativeLayout rel_bottombar, rel_topbar, rel_options, rel_myaccounts,
			rel_outages, rel_savings, rel_paybill, rel_help, rel_contactus,
			rel_second_row, rel_firstrow;
	TextView tv_myacounts, tv_outages, tv_savings, tv_paybill, tv_help,
			tv_contactus;
	Animation animTranslate = null;
	Animation animtrans = null;

	/**
	 * Tile count from setHideShow; it sizes both arrays and is also the landscape column count, so
	 * every tile fits in one row.
	 */
	int modulecount = 0;
	boolean addedoutage = true;
	boolean addedefficiency = true;
	boolean addedcontact = true;
	boolean addedpaybill = true;
	boolean addedhelp = true;
	boolean addedwaterwaste = true;

	GridView gridView_prelogin;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * Boxed flag; it comes from the "Animation" key of the saved state and defaults to true on a
	 * fresh start.
	 */
	Boolean anim;

	public interface Prelogin_Fragment_withgridview_Listener {
		public void onPreLoginMyAccount();

		public void onPreLogin_Outage();

		public void onPreLoginSaving();

		public void onPreLogin_PayBill();

		public void onPreLoginHelp();

		public void onPreLogin_ContactUs();

		public void onPreLogin_Report_Water_Waste();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The container activity is expected to implement the callback
		// interface; if it doesn't, the callback stays unset
		try {
			mCallback = (Prelogin_Fragment_withgridview_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_prelogin_gridview, container, false);

		try {
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			setRetainInstance(false);

			 gridView_prelogin = (GridView) view.findViewById(R.id.gridView_prelogin);
			rel_options = (RelativeLayout) view.findViewById(R.id.rel_options);

			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);

			rel_bottombar = (RelativeLayout) getActivity().findViewById(
					R.id.rel_bottombar);
			rel_topbar = (RelativeLayout) getActivity().findViewById(
					R.id.rel_topbar);

			iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
			// Hides the host activity's top and bottom bars while the grid is shown; onResume
			// hides the bottom bar again.
			rel_topbar.setVisibility(View.GONE);
			rel_bottombar.setVisibility(View.GONE);

			// setHideShow must run first, because the arrays below take their length from the
			// modulecount it sets.
			setHideShow();

			 // One cell per tile that setHideShow counted, labelled with the texts the click
			 // handler compares against.
			 prgmNameList = new String[modulecount];
			 prgmImages = new int[modulecount];
			 fillModules();

			gridView_prelogin.setAdapter(new CustomAdapter(getActivity(),
					prgmNameList, prgmImages));

			li_mainlayout = (LinearLayout) view
					.findViewById(R.id.li_mainlayout);
			li_fragmentlayout = (LinearLayout) view
					.findViewById(R.id.li_fragmentlayout);

			// The outage count is only requested when online; offline the badge keeps its empty
			// text and stays hidden.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadsavingtipsdatatask lodusagedata = new loadsavingtipsdatatask();
				lodusagedata.applicationContext = getActivity();
				lodusagedata.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			animtrans = AnimationUtils.loadAnimation(getActivity(),
					R.anim.translatebottomtooriginal);
			animtrans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			// A fresh start plays the slide-in animation; a restored state plays it only if its
			// stored flag is true.
			if (savedInstanceState != null)
				anim = savedInstanceState.getBoolean("Animation");
			else
				anim = true;

			if (anim) {
				rel_options.startAnimation(animtrans);
			}

			view.findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) view);



		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
		return view;

	}

	// Adjust the grid columns and logo margin when the device
	// orientation changes.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {
			// In landscape the column count equals the tile count, so 4 tiles make 4 columns;
			// portrait uses 3 columns, so the same 4 tiles wrap into 2 rows. Both branches set the
			// same background.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.login_background_portrait));
				gridView_prelogin.setNumColumns(modulecount);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());

				// Support for different margins from xml file.
				int margin = getResources().getInteger( R.dimen.prelogin_imagelayout__landscape_margin);
				params.setMargins(0, Constant.getPixels(1, margin), 0, 0);
				iv_logo.setLayoutParams(params);
			}
			else 
			{
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.login_background_portrait));
				gridView_prelogin.setNumColumns(3);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());

				// Support for different margins from xml file.
				int margin = getResources().getInteger(R.dimen.prelogin_imagelayout__portrait_margin);
				params.setMargins(0, Constant.getPixels(1, margin), 0, 0);
				iv_logo.setLayoutParams(params);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			rel_bottombar.setVisibility(View.GONE);
			// Applies the layout for the current orientation, because onConfigurationChanged only
			// runs when the orientation changes while the fragment is live.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.login_background_portrait));
				gridView_prelogin.setNumColumns(3);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iv_logo.getLayoutParams());

				// Support for different margins from xml file.
				int margin = getResources().getInteger(
						R.dimen.prelogin_imagelayout__portrait_margin);
				params.setMargins(0, Constant.getPixels(1, margin), 0, 0);
				iv_logo.setLayoutParams(params);
			} else {
				li_mainlayout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.login_background_portrait));
				gridView_prelogin.setNumColumns(modulecount);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						iv_logo.getLayoutParams());

				// Support for different margins from xml file.
				int margin = getResources().getInteger(
						R.dimen.prelogin_imagelayout__landscape_margin);
				params.setMargins(0, Constant.getPixels(1, margin), 0, 0);
				iv_logo.setLayoutParams(params);
			}
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Counts the tiles. Two are always present: my account, and a last tile that is either help or
	 * report water waste. Each shown feature adds one. For example, with only Outages and
	 * Billing.PayBill shown the count is 4.
	 */
	private void setHideShow() {

		try {
			modulecount = 2;

			addedoutage = true;
			addedefficiency = true;
			addedcontact = true;
			addedpaybill = true;
			addedhelp = true;

			// Outage
			if (DBNew.getFeatureShowStatus("Outages")) {
				modulecount = modulecount + 1;
			}

			// Energy Efficiency
			if (DBNew.getFeatureShowStatus("Efficiency")) {
				modulecount = modulecount + 1;
			}

			if (DBNew.getFeatureShowStatus("Services")
					&& DBNew.getFeatureShowStatus("ConnectMe")
					&& DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
				modulecount = modulecount + 1;
			}

			// Paybill And Make Payment
			if (DBNew.getFeatureShowStatus("Billing.PayBill")) {
				modulecount = modulecount + 1;
			}

			// Report water waste takes the last tile's place, so turning it on leaves the count
			// unchanged; fillModules reads addedhelp to pick the label.
			if (DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste")) {
				addedhelp = false;
				addedwaterwaste = true;
			}

		} catch (Exception e) {
			e.printStackTrace();

			// If a feature lookup throws, the grid falls back to 6 tiles.
			modulecount = 6;
		}
	}

	/** Fills the tiles in setHideShow's order: my account, the shown features, then help or report water waste. */
	private void fillModules() {
		// Each call returns the next free index, so hidden features leave no gaps. With Outages
		// and PayBill shown, the tiles are my account at 0, outage at 1, pay bill at 2 and help at
		// 3. The conditions match setHideShow's, so the array is filled exactly.
		int tile = addModule(0, true, "ML_DASHBOARD_Lbl_MyAccount", R.drawable.login_logo);
		tile = addModule(tile, DBNew.getFeatureShowStatus("Outages"), "ML_OUTAGE_Navigation_Outage", R.drawable.help_outage_icon);
		tile = addModule(tile, DBNew.getFeatureShowStatus("Efficiency"), "ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", R.drawable.help_usage_icon);
		tile = addModule(tile, DBNew.getFeatureShowStatus("Services") && DBNew.getFeatureShowStatus("ConnectMe")
				&& DBNew.getFeatureShowStatus("Billing.PaymentLocation"), "ML_CONNECTMEMaster_Anchor_ContactUs", R.drawable.drop_off_location);
		tile = addModule(tile, DBNew.getFeatureShowStatus("Billing.PayBill"), "ML_DASHBOARD_Lbl_PayBill", R.drawable.help_billing_icon);
		addModule(tile, true, addedhelp ? "ML_Login_Lbl_Faq" : "ML_ConnectMe_dropdn_txt_WaterWaste", R.drawable.no_image);
	}

	/**
	 * Writes the localized label and image at index tile and returns tile + 1. It returns tile
	 * unchanged when the feature is hidden or the array is already full, so it never writes past
	 * the length that setHideShow set.
	 */
	private int addModule(int tile, boolean shown, String label, int image) {
		if (!shown || tile >= prgmNameList.length)
			return tile;
		prgmNameList[tile] = DBNew.getLabelText(label, languageCode);
		prgmImages[tile] = image;
		return tile + 1;
	}

	/**
	 * Adapts the two parallel arrays to the grid; position n shows result[n] with imageId[n], so
	 * both arrays must have the same length.
	 */
	public class CustomAdapter extends BaseAdapter {
		String[] result;
		Context context1;
		int[] imageId;
		private LayoutInflater inflater = null;

		public CustomAdapter(Context context, String[] prgmNameList2,
				int[] prgmImages2) {
			try {
				result = prgmNameList2;
				context1 = context;
				imageId = prgmImages2;

				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {
			return result.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the click handling reads the label from result instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder {
			public TextView tv_module_name;
			public ImageView iv_module_image;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			View rowView;
			// Inflates a new cell on every call and ignores convertView, so a refresh rebuilds the
			// badge for each visible cell.
			rowView = inflater.inflate(R.layout.prelogin_grid_child, null);
			holder.tv_module_name = (TextView) rowView.findViewById(R.id.tv_module_name);
			holder.iv_module_image = (ImageView) rowView.findViewById(R.id.iv_module_image);
			holder.tv_module_name.setText(result[position]);
			holder.iv_module_image.setImageResource(imageId[position]);

			try {
				// Cells are identified by their visible text compared with localized labels, so a
				// renamed label or a changed language breaks the match.
				if (result[position].equalsIgnoreCase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode))) {
					// A new badge is made each time the outage cell is drawn; the field keeps only
					// the latest one.
					outage_count_badge = new BadgeView(getActivity(),holder.iv_module_image);
					outage_count_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
					// An empty count hides the badge; any other text, including "0", is shown as
					// it is.
					if (!totaloutagecount.equalsIgnoreCase("")) {
						outage_count_badge.setText(""+totaloutagecount);
						outage_count_badge.show();
						outage_count_badge.setVisibility(View.VISIBLE);
					} else {
						outage_count_badge.hide();
						outage_count_badge.setVisibility(View.GONE);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The tap is matched by comparing the cell's text with each localized label in turn.
			// These are separate checks, not else-if, so two labels with the same text would fire
			// both callbacks.
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (result[position].equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode))) {
							mCallback.onPreLoginMyAccount();
						}

						if (result[position].equalsIgnoreCase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode))) {
							tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));

							mCallback.onPreLogin_Outage();
						}

						if (result[position].equalsIgnoreCase(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", languageCode))) {
							tv_modulename.setText(DBNew.getLabelText("ML_Programs_h1_Energy_Efficiency", languageCode));
							mCallback.onPreLoginSaving();
						}

						if (result[position]
								.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_PayBill", languageCode))) {
							// The title is set to fixed English text before the callback, not
							// looked up from the label table.
							tv_modulename.setText("One Time Payment");
							mCallback.onPreLogin_PayBill();
						}

						if (result[position]
								.equalsIgnoreCase(DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode))) {
							mCallback.onPreLoginHelp();
						}

						if (result[position]
								.equalsIgnoreCase(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", languageCode))) {
							mCallback.onPreLogin_ContactUs();
						}

						if (result[position]
								.equalsIgnoreCase(DBNew.getLabelText("ML_ConnectMe_dropdn_txt_WaterWaste", languageCode))) {
							mCallback.onPreLogin_Report_Water_Waste();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			return rowView;
		}

	}

	/**
	 * Loads the outage count for the badge. The result is passed through fragment fields rather
	 * than the Integer result, which is always 1.
	 */
	private class loadsavingtipsdatatask extends
			AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			try {
				// The label key is the string resource's value, looked up again in the database
				// for the current language.
				progressdialog = ProgressDialog.show(applicationContext,
						null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(final Void... params) {

			try {

				// Runs off the UI thread; if the call throws, the field keeps its previous value,
				// which is empty at first.
				totaloutagecountservice = WebServicesPost
						.preloginloadoutagecount();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return 1;
		}

		@Override
		protected void onPostExecute(final Integer result1) {
			super.onPostExecute(result1);

			try {
				// Dismissed before parsing, so a parse failure below cannot leave the dialog on
				// screen.
				progressdialog.dismiss();

				// Only the literal text "null" is skipped; an empty response reaches the JSONArray
				// constructor, which throws, and the catch below only logs it.
				if (!totaloutagecountservice.equalsIgnoreCase("null")) {
					try {
						JSONArray jsonarrayoutage = new JSONArray(
								totaloutagecountservice);
						String isnumric = "";
						if ((jsonarrayoutage != null)
								&& (jsonarrayoutage.length() > 0)) {
							// Each object overwrites the stored values, so the last one wins:
							// TotalOutage values "3" then "5" give a badge of "5".
							for (int i = 0; i < jsonarrayoutage.length(); i++) {
								// optString returns an empty string for a missing key, never null,
								// so this test always passes; a missing TotalOutage sets the count
								// to empty and hides the badge.
								if (!jsonarrayoutage.getJSONObject(i)
										.optString("TotalOutage").toString()
										.equals(null)) {
									// The new count is stored in the field; the grid is refreshed
									// after the loop, so cells already drawn show the new badge.
									totaloutagecount = jsonarrayoutage
											.getJSONObject(i).optString(
													"TotalOutage");

								}

								if (!jsonarrayoutage.getJSONObject(i)
										.optString("AccountNumberIsNumeric")
										.toString().equals(null)) {
									isnumric = jsonarrayoutage.getJSONObject(i)
											.optString(
													"AccountNumberIsNumeric");
									// Saved to shared preferences for later screens, even when the
									// value is empty.
									sharedpref
											.savePreferences(
													Constant.AccountNumberIsNumeric,
													isnumric);

								}
							}
							((BaseAdapter) gridView_prelogin.getAdapter()).notifyDataSetChanged();
						}

					} catch (Throwable oE) {

						oE.printStackTrace();
					}

				}
			} catch (Exception e) {
				// If dismiss itself threw above, the exception is only logged here.
				e.printStackTrace();
			}

		}
	}

}
