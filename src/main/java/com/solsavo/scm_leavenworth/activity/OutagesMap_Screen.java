/*
 * Shows outage information on a map and in list and detail screens, all swapped in and out of one
 * container layout. On creation it checks Google Play services; when they are available it
 * downloads current and planned outage data in a background task, parses it into shared
 * application state, and only then adds the map fragment as the base screen. Fragments reach this
 * activity through the listener methods, which replace the container's content and update the
 * title. Every transaction pushed to the back stack uses the same string as fragment tag and
 * back-stack name, and the back handling and the voice-command handler rely on those tags to find
 * the visible screen. While Play services needs an update, a dialog that cannot be dismissed is
 * shown, and loading waits until a later resume sees the service ready.
 */
package com.solsavo.scm_leavenworth.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.OutageMapParser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.fragments.Outage.Outage_Planned_Reportinfo_Fragment;
import com.solsavo.scm_leavenworth.fragments.Outage.Outage_current_detail_fragment;
import com.solsavo.scm_leavenworth.fragments.Outage.Outage_current_reportinfo_Fragment;
import com.solsavo.scm_leavenworth.fragments.Outage.Outage_googlemap_Fragment;
import com.solsavo.scm_leavenworth.fragments.Outage.Outage_planned_detail_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the map and detail fragments' listener interfaces; each callback changes what
 * li_fragmentlayout shows and sets the matching title text in tv_modulename.
 */
public class OutagesMap_Screen extends BaseActivity implements View.OnClickListener, Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
		Outage_googlemap_Fragment.OutagePlanned_fragment_Listener, Outage_planned_detail_Fragment.OutagePlanned_detail_fragment_Listener,
		Outage_current_detail_fragment.OutageCurrent_detail_fragment_Listener {

	LinearLayout li_fragmentlayout, li_current_outages, li_plannd_outages, li_report;
	FragmentTransaction transaction;
	/**
	 * Obtained when the activity object is constructed; the callbacks commit all their
	 * transactions through this manager, while onBackPressed and onActivityResult call
	 * getSupportFragmentManager directly.
	 */
	FragmentManager manager = getSupportFragmentManager();
	TextView tv_back, tv_current, tv_planned, tv_report, tv_modulename, tv_editmode;
	DBHelper DBNew = null;
	/**
	 * Static, so they can be read without an activity instance; both lists are replaced each time
	 * the background task finishes parsing.
	 */
	public static ArrayList<Zipcode_outage_dataset> vectCurrentOutageDetailArray;
	public static ArrayList<Zipcode_outage_dataset> vectPlannedOutageDetailArray;
	String accountnumber = "";
	/**
	 * Raw responses written by doInBackground and read by onPostExecute on the main thread; they
	 * stay empty if the offset parsing throws before the requests run.
	 */
	String CurrentResult = "", PlannedResult = "";
	/**
	 * Last Play services result; onResume compares it with a fresh reading, and the Update button
	 * reads it at click time rather than when the dialog was built.
	 */
	int status;
	/**
	 * Kept so that onResume does not open a second update dialog while one is still on screen.
	 */
	AlertDialog updateDialog;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);
		// The helpers are obtained first because every later block reads DBNew, sharedpref or
		// languageCode; labels are looked up in the database by resource string and language code.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			setMicroPhone();
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			li_current_outages = (LinearLayout) findViewById(R.id.li_current_outages);
			li_plannd_outages = (LinearLayout) findViewById(R.id.li_plannd_outages);
			li_report = (LinearLayout) findViewById(R.id.li_report);

			tv_current = (TextView) findViewById(R.id.tv_current);
			tv_planned = (TextView) findViewById(R.id.tv_planned);
			tv_report = (TextView) findViewById(R.id.tv_report);

			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);

			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));

			tv_editmode.setVisibility(View.GONE);

			// The mask covers both flags but only DRAWS_SYSTEM_BAR_BACKGROUNDS is in the value, so
			// that flag is set and TRANSLUCENT_STATUS is cleared, which setStatusBarColor needs
			// before the color takes effect.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		try {
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		View v = null;
		try {
			// Only SUCCESS starts loading and only SERVICE_VERSION_UPDATE_REQUIRED opens the
			// dialog; any other status does neither, so the container stays empty.
			status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

			if (status == ConnectionResult.SUCCESS) {
				loadOutages();
			} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				// The dialog ignores back presses and outside taps; the positive button, labelled
				// with the Cancel text, opens the dashboard, and the Update button sends Play
				// services' resolution intent for the current status.
				final AlertDialog.Builder builder = new AlertDialog.Builder(OutagesMap_Screen.this);
				builder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay), languageCode));
				builder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices), languageCode)).setCancelable(false)
						.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent err = new Intent(OutagesMap_Screen.this, Dashboard_Screen.class);
								startActivity(err);
							}
						}).setNegativeButton("Update", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								try {
									PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(status, OutagesMap_Screen.this, 0);
									pendingIntent.send();

								} catch (PendingIntent.CanceledException e) {
									e.printStackTrace();
								}
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
				// Stored so that onResume can tell whether this dialog is still showing.
				updateDialog = alert;
			}
			// The root content view is passed to the application's findAlltexts so that it runs
			// over the activity's whole view tree.
			v = findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	public void onClick(View v) {
		try {

			if (v == tv_back) {
				onBackPressed();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the back action from the screen that is visible: the map closes the activity, and a
	 * detail list or a planned report opened from the map returns to a fresh map; any other screen
	 * pops one back-stack entry.
	 */
	@Override
	public void onBackPressed() {
		try {
			// findFragmentByTag can also return a fragment kept for the back stack, so each branch
			// also checks isVisible.
			Outage_googlemap_Fragment outagesGoogle_fragment = (Outage_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag(
					"Outages_google_Fragment");
			Outage_planned_detail_Fragment outage_planned_detail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Outage_planned_detail_Fragment");

			Outage_current_detail_fragment outage_current_detail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
					.findFragmentByTag("Outage_current_detail_fragment");
			Outage_Planned_Reportinfo_Fragment outage_planned_reportfragment = (Outage_Planned_Reportinfo_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Outage_Planned_Reportinfo_Fragment");

			if ((outagesGoogle_fragment != null) && (outagesGoogle_fragment.isVisible())) {
				finish();
			} else if ((outage_current_detail_fragment != null) && (outage_current_detail_fragment.isVisible())) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));

				transaction = manager.beginTransaction();

				Bundle bundle5 = new Bundle();
				bundle5.putString("TABSELECTED", "current");
				Outage_googlemap_Fragment googlemap_Fragment5 = new Outage_googlemap_Fragment();
				googlemap_Fragment5.setArguments(bundle5);

				transaction.replace(R.id.li_fragmentlayout, googlemap_Fragment5, "Outages_google_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Outages_google_Fragment");
				transaction.commit();

			} else if ((outage_planned_detail_fragment != null) && (outage_planned_detail_fragment.isVisible())) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));

				transaction = manager.beginTransaction();

				Bundle bundle3 = new Bundle();
				bundle3.putString("TABSELECTED", "planned");
				Outage_googlemap_Fragment googlemap_Fragment3 = new Outage_googlemap_Fragment();
				googlemap_Fragment3.setArguments(bundle3);

				transaction.replace(R.id.li_fragmentlayout, googlemap_Fragment3, "Outages_google_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Outages_google_Fragment");
				transaction.commit();

			} else if ((outage_planned_reportfragment != null) && (outage_planned_reportfragment.isVisible())) {

				// Only the map callback sets fromMap, so a report opened from the map returns to
				// the planned map, while one opened from the planned list pops back to that list.
				Boolean fromMap = outage_planned_reportfragment.getArguments().getBoolean("fromMap", false);
				if (fromMap) {
					tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));
					transaction = manager.beginTransaction();

					Bundle bundle3 = new Bundle();
					bundle3.putString("TABSELECTED", "planned");
					Outage_googlemap_Fragment googlemap_Fragment3 = new Outage_googlemap_Fragment();
					googlemap_Fragment3.setArguments(bundle3);

					transaction.replace(R.id.li_fragmentlayout, googlemap_Fragment3, "Outages_google_Fragment");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("Outages_google_Fragment");
					transaction.commit();
				} else {
					getSupportFragmentManager().popBackStack();
					tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));
				}

			} else {
				// Covers screens without their own branch, such as the current report info:
				// popping one entry shows the list beneath it, so the title is set back to the
				// list label.
				getSupportFragmentManager().popBackStack();
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a connection only the network alert is shown; the map fragment is added in
	 * onPostExecute, so nothing is added to the container in that case.
	 */
	private void loadOutages() {
		if (globalvariables.haveNetworkConnection(OutagesMap_Screen.this)) {
			outagewebservicetask w = new outagewebservicetask();
			w.applicationContext = OutagesMap_Screen.this;
			w.execute();
		} else {
			globalvariables.Networkalertmessage(OutagesMap_Screen.this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(OutagesMap_Screen.this);

		// The status is re-read on every resume; the update dialog is shown again while it stays
		// update-required, and the data is loaded once it turns to SUCCESS.
		int previousStatus = status;
		status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Loads only on the change from update-required to SUCCESS. If onCreate already saw
		// SUCCESS and loaded, previousStatus is SUCCESS on the first resume, so the data is not
		// fetched twice.
		if (previousStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && status == ConnectionResult.SUCCESS) {
			loadOutages();
		}
		// The dialog opened by onCreate is normally still showing on the first resume, so no
		// duplicate is built; a new one appears only after it has gone and the update is still
		// pending.
		if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && (updateDialog == null || !updateDialog.isShowing())) {
			try {
				final AlertDialog.Builder builder = new AlertDialog.Builder(OutagesMap_Screen.this);
				builder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay), languageCode));
				builder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices), languageCode)).setCancelable(false)
						.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent err = new Intent(OutagesMap_Screen.this, Dashboard_Screen.class);
								startActivity(err);
							}
						}).setNegativeButton("Update", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								try {
									PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(status, OutagesMap_Screen.this, 0);
									pendingIntent.send();

								} catch (PendingIntent.CanceledException e) {
									e.printStackTrace();
								}
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
				updateDialog = alert;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The Outages.Current feature flag decides which list opens: the current detail list when it
	 * is enabled, otherwise the planned detail list.
	 */
	@Override
	public void outage_current_leftarrow_selected(final int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));

			transaction = manager.beginTransaction();
			if (DBNew.getFeatureShowStatus("Outages.Current")) {
				transaction.replace(R.id.li_fragmentlayout, new Outage_current_detail_fragment(), "Outage_current_detail_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.addToBackStack("Outage_current_detail_fragment");
				transaction.commit();
			}else{
				transaction.replace(R.id.li_fragmentlayout, new Outage_planned_detail_Fragment(), "Outage_planned_detail_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.addToBackStack("Outage_planned_detail_Fragment");
				transaction.commit();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPaybill_outage_planned_leftarrow_selected(final int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new Outage_planned_detail_Fragment(), "Outage_planned_detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack("Outage_planned_detail_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPaybill_outage_current_detail_selected(final int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));

			Outage_current_detail_fragment fragment = new Outage_current_detail_fragment();
			// With flags 0, popBackStackImmediate pops the entries above the named one and leaves
			// it on top, returning true if the name exists. For a stack of map, current list and
			// report info, the report is popped and the existing list reappears; a new list is
			// pushed only when none is on the stack.
			boolean isPoped = manager.popBackStackImmediate("Outage_current_detail_fragment", 0);
			if (!isPoped) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.li_fragmentlayout, fragment, "Outage_current_detail_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.addToBackStack("Outage_current_detail_fragment");
				transaction.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the list version below, this sets fromMap, which onBackPressed reads to return to the
	 * planned map instead of popping.
	 */
	@Override
	public void onOutage_planned_detail_reportinfo_selected_from_Map(int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Label), languageCode));
			transaction = manager.beginTransaction();
			Bundle bundle2 = new Bundle();
			// The position tells the report fragment which entry to show.
			bundle2.putInt("position", position);
			bundle2.putBoolean("fromMap", true);
			Outage_Planned_Reportinfo_Fragment outage_planned_reportinfo_fragment = new Outage_Planned_Reportinfo_Fragment();
			outage_planned_reportinfo_fragment.setArguments(bundle2);
			transaction.replace(R.id.li_fragmentlayout, outage_planned_reportinfo_fragment, "Outage_Planned_Reportinfo_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Outage_Planned_Reportinfo_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPaybill_outage_planned_detail_reportinfo_selected(final int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Label), languageCode));
			transaction = manager.beginTransaction();

			Bundle bundle2 = new Bundle();
			bundle2.putInt("position", position);
			Outage_Planned_Reportinfo_Fragment outage_planned_reportinfo_fragment = new Outage_Planned_Reportinfo_Fragment();
			outage_planned_reportinfo_fragment.setArguments(bundle2);
			transaction.replace(R.id.li_fragmentlayout, outage_planned_reportinfo_fragment, "Outage_Planned_Reportinfo_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Outage_Planned_Reportinfo_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPaybill_outage_planned_detail_selected(int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label), languageCode));
			Outage_planned_detail_Fragment planned_detail_fragment = new Outage_planned_detail_Fragment();
			// Same reuse rule as the current list: an existing planned-list entry is brought back
			// to the top instead of pushing a second one.
			boolean isPoped = manager.popBackStackImmediate("Outage_planned_detail_Fragment", 0);
			if (!isPoped) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.li_fragmentlayout, planned_detail_fragment, "Outage_planned_detail_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.addToBackStack("Outage_planned_detail_Fragment");
				transaction.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No branch of onBackPressed matches this tag, so back from this screen falls to the final
	 * branch and pops one entry.
	 */
	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(final int position) {
		try {
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Label), languageCode));
			transaction = manager.beginTransaction();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("position", position);
			Outage_current_reportinfo_Fragment outage_current_detailreport_fragment = new Outage_current_reportinfo_Fragment();
			outage_current_detailreport_fragment.setArguments(bundle2);

			transaction.replace(R.id.li_fragmentlayout, outage_current_detailreport_fragment, "Outage_current_reportinfo_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Outage_current_reportinfo_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's tab name is passed through unchanged as TABSELECTED, so the new map opens on
	 * that tab.
	 */
	@Override
	public void onOutage_googlemap_fragment_selected(String TABSELECTED) {
		try {
			transaction = manager.beginTransaction();

			Bundle bundle2 = new Bundle();
			bundle2.putString("TABSELECTED", TABSELECTED);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));
			Outage_googlemap_Fragment googlemap_Fragment = new Outage_googlemap_Fragment();
			googlemap_Fragment.setArguments(bundle2);
			transaction.replace(R.id.li_fragmentlayout, googlemap_Fragment, "Outages_google_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Outages_google_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the speech recognition request
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			try {
				Outage_googlemap_Fragment outagesGoogle_fragment = (Outage_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag(
						"Outages_google_Fragment");
				Outage_planned_detail_Fragment outage_planned_detail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Outage_planned_detail_Fragment");
				Outage_current_detail_fragment outage_current_detail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
						.findFragmentByTag("Outage_current_detail_fragment");

				// Only the first recognition result is used, and it is lower-cased so that keyword
				// matching ignores case.
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String msg = result.get(0).toLowerCase();
				try {
					// Keywords are tested in order and the first match wins, so "report planned
					// outage" clicks the planned tab because "planned" is checked before "report".
					if ((outagesGoogle_fragment != null) && (outagesGoogle_fragment.isVisible())) {
						// If a keyword matches but its feature flag is off, testing continues with
						// the later keywords and can end in commonspeech.
						if (msg.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) {
							outagesGoogle_fragment.li_current_outages.performClick();
						} else if (msg.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {
							outagesGoogle_fragment.li_plannd_outages.performClick();
						} else if (msg.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
							outagesGoogle_fragment.li_report.performClick();
						} else if (msg.contains("map type")) {
							outagesGoogle_fragment.iv_map_type.performClick();
						} else if (msg.contains("refresh")) {
							outagesGoogle_fragment.iv_refresh.performClick();
						} else if (msg.contains("listview")) {
							outagesGoogle_fragment.iv_listview.performClick();
						} else if (msg.contains("search") && DBNew.getFeatureShowStatus("Outages.Search")) {
							outagesGoogle_fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (msg.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(msg);
						}
					} else if ((outage_planned_detail_fragment != null) && (outage_planned_detail_fragment.isVisible())) {
						if (msg.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) {
							outage_planned_detail_fragment.li_current_outage.performClick();
						} else if (msg.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {
							outage_planned_detail_fragment.li_planned_outage.performClick();
						} else if (msg.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
							outage_planned_detail_fragment.li_report_outage.performClick();
						} else if (msg.contains("search") && DBNew.getFeatureShowStatus("Outages.Search")) {
							outage_planned_detail_fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (msg.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(msg);
						}

					} else if ((outage_current_detail_fragment != null) && (outage_current_detail_fragment.isVisible())) {
						if (msg.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) {
							outage_current_detail_fragment.li_current_outage.performClick();
						} else if (msg.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {
							outage_current_detail_fragment.li_planned_outage.performClick();
						} else if (msg.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
							outage_current_detail_fragment.li_report_outage.performClick();
						} else if (msg.contains("search") && DBNew.getFeatureShowStatus("Outages.Search")) {
							outage_current_detail_fragment.ll_searchview.setVisibility(View.VISIBLE);
						} else if (msg.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(msg);
						}

					} else if (msg.contains("back")) {
						onBackPressed();
					} else {
						commonspeech(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * applicationContext must be set before execute because onPreExecute builds the progress
	 * dialog with it; the callbacks run on the main thread and doInBackground does not.
	 */
	private class outagewebservicetask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				// The wait text is looked up in the database like the other labels, in the user's
				// language.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Local GMT offset in minutes with its sign; a stored "offset" preference takes precedence
				Date currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
				DateFormat date = new SimpleDateFormat("Z");
				String localTime = date.format(currentLocalTime);
				String operator = localTime.substring(0, 1);
				String hourdiff = localTime.substring(1, 3);
				String mindiff = localTime.substring(3, 5);
				int hr = Integer.parseInt(hourdiff) * 60 + Integer.parseInt(mindiff);
				String GMT_Offset = operator + Integer.toString(hr);

				// A non-empty stored "offset" replaces the computed value; when it is empty, the
				// computed offset is kept.
				if (sharedpref.loadPreferences("offset").equalsIgnoreCase("")) {
				} else {
					GMT_Offset = sharedpref.loadPreferences("offset");
				}
				// Both requests use the same offset and differ only in the first argument, 0 for
				// the current-outage response and 1 for the planned one, as the result fields
				// show.
				CurrentResult = WebServicesPost.preloginloadoutagemapdata(0, GMT_Offset, 2);
				PlannedResult = WebServicesPost.preloginloadoutagemapdata(1, GMT_Offset, 2);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The return value is not used; onPostExecute reads the results from the activity
			// fields.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed before parsing, so it goes away even if parsing throws.
				progressdialog.cancel();

				// A separate parser is used for each response, so the current and planned area
				// points and details stay apart in the application state.
				OutageMapParser outageMapParserObj = new OutageMapParser();
				outageMapParserObj.setParserObjIntoObj(CurrentResult);
				globalvariables.CurrentOutage_Areapoints = outageMapParserObj.fetchareapoints();
				globalvariables.CurrentOutage_detailarray = outageMapParserObj.fetchoutagedetails();

				vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;

				OutageMapParser outageMapParserObj1 = new OutageMapParser();
				outageMapParserObj1.setParserObjIntoObj(PlannedResult);
				globalvariables.PlannedOutage_Areapoints = outageMapParserObj1.fetchareapoints();
				globalvariables.PlannedOutage_detailarray = outageMapParserObj1.fetchoutagedetails();

				vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;

				// The map is added without a back-stack entry, so it is the base screen; each
				// callback that is pushed later sits above it.
				transaction = manager.beginTransaction();
				transaction.add(R.id.li_fragmentlayout, new Outage_googlemap_Fragment(), "Outages_google_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				// commitAllowingStateLoss avoids the exception a plain commit would throw if the
				// activity's state was saved while the download ran.
				transaction.commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
