/*
 * Hosts the pre-login energy efficiency screens in the li_fragmentlayout container. It starts on
 * PreloginEnergyFragment and swaps in the program and rebate list, the saving and education tip
 * list, and their detail fragments as each fragment calls back through the implemented listener
 * interfaces. Each callback packs ints or strings into a Bundle and hands them to
 * FragmentManagerSCM under a tag. Each one also keeps the top bar shown and the bottom bar hidden,
 * and some set the title from DBHelper label text. The register callback leaves the container and
 * starts ConnectMe_Screen instead. Speech results come back through onActivityResult and become
 * clicks on the visible fragment, so the tags used there must match the ones given at creation.
 */
package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.PreEnergyPR_DetailsFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.PreEnergyProgramRebateFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.PreEnergySE_DetailFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.PreEnergySavingEducationFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.PreloginEnergyFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This activity is used to represent all the EnergyEfficiency related details
 * from Prelogin Fragment details to details fragment
 */
public class PreEnergyEfficiencyActivity extends BaseActivity implements
		PreloginEnergyFragment.PreloginEnergyFragmentCallback,
		PreEnergyProgramRebateFragment.PreLoginEnergyProgramFragmentCallback,
		PreEnergySavingEducationFragment.PreLoginEnergyEducationSavingCallback,
		PreEnergyPR_DetailsFragment.PreLogin_EnergyEfficiency_details_Fragment_Listener {

	TextView tv_modulename, tv_back, iv_searchicon,tv_editmode;
	RelativeLayout rel_topbar, rel_bottombar;

	SharedprefStorage sharedpref;
	FragmentManagerSCM fragmentManagerSCM;
	PreEnergyProgramRebateFragment preLogin_Energyefficiency_Program_Fragment;
	PreEnergySavingEducationFragment preLogin_Energyefficiency_Tips_Fragment;
	PreEnergyPR_DetailsFragment preloginenergyEfficiency_details_Fragment;
	PreEnergySE_DetailFragment preloginenergyEfficiency_tipsdetails_Fragment;
	GlobalAccess globalvariables;
	/**
	 * Supplies localized label text by key and language code. It stays null until onCreate assigns
	 * it, so every title lookup depends on onCreate having run first.
	 */
	DBHelper DBNew=null;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_prelogin_energy_eff);
		try {
			globalvariables=(GlobalAccess)getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(this);
			DBNew=DBHelper.getInstance(this);
			// Read before initalize runs, because each title lookup passes this code to
			// DBHelper.getLabelText.
			languageCode=SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initalize();

	}

	private void initalize() {
		
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// All fragment swaps in this activity go through this helper into li_fragmentlayout, and
		// it exists before any fragment callback can fire.
		fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		tv_back.setOnClickListener(backClick);

		
		try {
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Prelogin_Module_EnergyEff), languageCode));
			// The tag given here is the one onActivityResult looks up to find the root screen,
			// while onBackPressed recognises that screen by its class.
			fragmentManagerSCM.replaceFragment(new PreloginEnergyFragment(),
					null, "PreloginEnergyFragment", "PreloginEnergyFragment");
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener backClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	
	/**
	 * This method used to handle the device back action 
	 */
	@Override
	public void onBackPressed() {
		try {

			// The container's current fragment decides what back does: the root screen closes the
			// activity, and any other screen restores the search icon and lets the superclass pop
			// the back stack.
			Fragment currentfragment = getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout);
			if (currentfragment instanceof PreloginEnergyFragment) {
				finish();
			} else {
				iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
				iv_searchicon.setVisibility(View.VISIBLE);
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * The call back methods from the PreloginEnergyFragment 
	 */
	
	// if PROGRAMS and REBATES are Selected
	@Override
	public void onPreloginSavingProgram(int statedValue) {
		try {
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Efficiency_billing_label), languageCode));
			Bundle bundle = new Bundle();
			// The int chosen on PreloginEnergyFragment travels to the list fragment under the key
			// statedvalue, and that spelling must match the key the fragment reads.
			bundle.putInt("statedvalue", statedValue);
			preLogin_Energyefficiency_Program_Fragment = new PreEnergyProgramRebateFragment();
			fragmentManagerSCM.replaceFragment(preLogin_Energyefficiency_Program_Fragment, bundle,
					"PreLogin_Energyefficiency_Program_Fragment",
					"PreLogin_Energyefficiency_Program_Fragment");
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// if Saving tips and education tips are Selected
	@Override
	public void onPreLogin_Saving_tips_selected(int statedValue) {
		try {
			// Unlike the programs path, this one leaves the title unchanged.
			Bundle bundle = new Bundle();
			bundle.putInt("statedvalue", statedValue);
			PreEnergySavingEducationFragment preLogin_Energyefficiency_Tips_Fragment = new PreEnergySavingEducationFragment();
			fragmentManagerSCM.replaceFragment(preLogin_Energyefficiency_Tips_Fragment,
					bundle, "PreLogin_Energyefficiency_Tips_Fragment",
					"PreLogin_Energyefficiency_Tips_Fragment");
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Swaps no fragment. It sets the Contact Us title, packs topic, Subject and Description
	 * (Bundle keys are case-sensitive) plus IS_FROM_PRE_LOGIN set to true, and opens
	 * ConnectMe_Screen on top of this activity.
	 */
	@Override
	public void on_Prelogin_Efficiency_Register_Clicked(String topic,
			String subject, String description) {
		try {
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Prelogin_Module_ContactUs), languageCode));
			Bundle bundle = new Bundle();
			bundle.putString("topic", topic);
			bundle.putString("Subject", subject);
			bundle.putString("Description", description);
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.GONE);
			Intent intent = new Intent(PreEnergyEfficiencyActivity.this, ConnectMe_Screen.class);
			intent.putExtras(bundle);
			intent.putExtra("IS_FROM_PRE_LOGIN", true);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * The call back methods from the PreEnergyProgramRebateFragment 
	 */
	@Override
	public void onPreLogin_Saving_detail_selected(int position,
			int statedValueForfooter) {
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putInt("statedvalue", statedValueForfooter);
			preloginenergyEfficiency_details_Fragment = new PreEnergyPR_DetailsFragment();
			// Uses addFragment where the list callbacks use replaceFragment. The detail receives
			// the tapped position and the footer value under position and statedvalue.
			fragmentManagerSCM.addFragment(preloginenergyEfficiency_details_Fragment,
					bundle,
					"PreLogin_EnergyEfficiency_programdetails_Fragment",
					"PreLogin_EnergyEfficiency_programdetails_Fragment");
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * The call back methods from the PreEnergySavingEducationFragment 
	 */
	@Override
	public void onPreLogin_Saving_tipsdetail_selected(int position) {
		try {
			// Tip details receive only the position, with no statedvalue, and are also placed with
			// addFragment.
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			preloginenergyEfficiency_tipsdetails_Fragment = new PreEnergySE_DetailFragment();
			fragmentManagerSCM.addFragment(preloginenergyEfficiency_tipsdetails_Fragment,
					bundle, "PreEnergySE_DetailFragment",
					"PreEnergySE_DetailFragment");
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Handles the result of the microphone speech request
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 100 with RESULT_OK; cancelled or other results stop after the
		// superclass call.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			try {
				if (data != null) {
					// Each screen is found by the tag it was created with, and a tag not in the
					// manager yields null. The isVisible checks below then pick the first showing
					// screen in the order root, programs, tips.
					PreloginEnergyFragment fragmenteven = (PreloginEnergyFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreloginEnergyFragment");
					PreEnergyProgramRebateFragment fragmentodd = (PreEnergyProgramRebateFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreLogin_Energyefficiency_Program_Fragment");
					PreEnergySavingEducationFragment fragment3 = (PreEnergySavingEducationFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreLogin_Energyefficiency_Tips_Fragment");
					ArrayList<String> resultsString = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the top recognition is used, lowercased with Locale.ENGLISH so matching
					// does not depend on the device locale. An empty results list throws here, and
					// the outer catch drops the whole result silently.
					String recognition = resultsString.get(0).toLowerCase(Locale.ENGLISH);
					if (fragmenteven != null && fragmenteven.isVisible()) {
						// Checks run in order and the first phrase found wins. For example, "show
						// rebate programs" contains "program", so it opens programs rather than
						// rebates.
						if (recognition.contains("program") || recognition.contains("programs")) {
							fragmenteven.cv_programs.performClick();
						} else if (recognition.contains("rebate") || recognition.contains("rebates")) {
							fragmenteven.cv_rebates.performClick();
						} else if (recognition.contains("saving tips") || recognition.contains("saving tip")) {
							fragmenteven.cv_saving_tips.performClick();
						} else if (recognition.contains("educational tips") || recognition.contains("educational tip")) {
							fragmenteven.cv_educational_tips.performClick();
						}else if (recognition.contains("back")) {
							onBackPressed();
						} else {
							// Unmatched speech shows NO_MATCHES_FOUND followed by the raw result,
							// not the lowercased one.
							Toast.makeText(PreEnergyEfficiencyActivity.this, Constant.NO_MATCHES_FOUND + resultsString.get(0), Toast.LENGTH_SHORT).show();
						}
					} else if (fragmentodd != null && fragmentodd.isVisible()) {
						if (recognition.contains("search")) {
							// On the list screens "search" only reveals the search bar, while
							// "filter" clicks the filter icon as a tap would.
							fragmentodd.laySearch.setVisibility(View.VISIBLE);
						} else if (recognition.contains("filter")) {
							fragmentodd.iv_filter.performClick();
						} else if (recognition.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(PreEnergyEfficiencyActivity.this, Constant.NO_MATCHES_FOUND+resultsString.get(0), Toast.LENGTH_SHORT).show();
						}
					}
					
					else if (fragment3 != null && fragment3.isVisible()) {
						if (recognition.contains("search")) {
							fragment3.laySearch.setVisibility(View.VISIBLE);
						} else if (recognition.contains("filter")) {
							fragment3.iv_filter.performClick();
						} else if (recognition.contains("back")) {
							onBackPressed();
						} else {
							Toast.makeText(PreEnergyEfficiencyActivity.this, Constant.NO_MATCHES_FOUND + resultsString.get(0), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
