/*
 * Shows the energy rebate list in li_fragmentlayout and stacks a rebate detail fragment over it
 * when a rebate is chosen. Back finishes the activity on the list and pops the back stack
 * otherwise. Share taps from the detail go to Constant.shareButtonSelected. Speech results go to
 * the first visible fragment among four looked up by tag, where search, back, like, share and
 * register become view actions and unmatched text goes to commonspeech.
 */
package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyRebateDetailsFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyRebatesFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.Energyefficiency_Program_Fragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * This activity class is used to represent the EnergyEfficiency Rebates Module 
 */
public class RebateActivity extends BaseActivity implements EnergyRebatesFragment.Energyefficiency_Rebates_Listener,EnergyRebateDetailsFragment.Energyefficiency_Rebatesdetails_Fragment_Listener {

	TextView tv_modulename, tv_back, iv_searchicon;
	TextView tv_editmode;
	RelativeLayout rel_topbar, rel_bottombar;
	DBHelper DBNew=null;
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	SharedprefStorage sharedpref=null;
	GlobalAccess globalvariables;
	String languageCode;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_efficiency_common);
		try {
			globalvariables=(GlobalAccess)getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(this);
			DBNew=DBHelper.getInstance(this);
			languageCode=SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initalize();
	}

	
	/**
	 * Used to create Basic Design 
	 */
	private void initalize() {
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		setMicroPhone();
		tv_back.setOnClickListener(backClick);
		rel_topbar.setVisibility(View.VISIBLE);
		
		// Returns early on recreation, when the restored list already fills the container, so no
		// duplicate is added.
		if (manager.findFragmentById(R.id.li_fragmentlayout) != null) {
			return;
		}
		transaction=manager.beginTransaction();
		// onActivityResult searches for this tag to find the rebate list.
		transaction.replace(R.id.li_fragmentlayout, new EnergyRebatesFragment(),"Energyefficiency_rebates_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Energyefficiency_rebates_Fragment");
		transaction.commit();

	}

	
	/**
	 * Used to handle the back button action View 
	 */
	private View.OnClickListener backClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();

		}
	};

	
	/**
	 * Used to handle the device back action 
	 */
	@Override
	public void onBackPressed() {
		try {
			Fragment currentfragment = getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout);
			// The rebate list is the first back stack entry, so finishing here avoids popping down
			// to an empty container.
			if (currentfragment instanceof EnergyRebatesFragment) {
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
	 *Callback from the EnergyRebatesFragment 
	 */
	@Override
	public void onEnergyefficiency_rebates_details_selected(int position) {
		try {
			transaction=manager.beginTransaction();
			Bundle bundle=new Bundle();
			bundle.putInt("position", position);
			Fragment fragment=new EnergyRebateDetailsFragment();
			fragment.setArguments(bundle);
			// Added over the list rather than replacing it, so back returns to the list. The tag
			// matches the detail lookup in onActivityResult.
			transaction.add(R.id.li_fragmentlayout, fragment,"EnergyRebateDetailsFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyRebateDetailsFragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Callback from the EnergyRebateDetailsFragment 
	 */
	@Override
	public void onEnergyefficiency_sharebutton_selected(
			String programName, String desc, String date, String img) {
		// Only the name, description, date and image go to the shared helper, with this activity
		// as the context.
		Constant.shareButtonSelected(RebateActivity.this, programName, desc, date, img);		
	}

	
	/**
	 * Handles the result of the microphone speech request 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			try {
				if (data != null) {
					// Each lookup gives null when no fragment has that tag. The first visible one,
					// in the order program list, rebate detail, tip detail, rebate list, receives
					// the command.
					Energyefficiency_Program_Fragment fragment1 = (Energyefficiency_Program_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_Program_Fragment");
					EnergyRebateDetailsFragment	fragment11 = (EnergyRebateDetailsFragment) getSupportFragmentManager().findFragmentByTag("EnergyRebateDetailsFragment");
					Energyefficiency_SavingTips_detail_Fragment fragment2 = (Energyefficiency_SavingTips_detail_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");
					EnergyRebatesFragment fragment3 = (EnergyRebatesFragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_rebates_Fragment");
					
					ArrayList<String> resultsString = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the best match is used. An empty results list throws here, and the
					// empty catch ignores the whole result.
					String recognition = resultsString.get(0).toLowerCase();
					if (fragment1 != null && fragment1.isVisible()) {

						if (recognition.contains("search")) {
							fragment1.searchlayout.setVisibility(View.VISIBLE);
						} else if(recognition.contains("back")) {
							onBackPressed();
						}else{
							// Text not handled for this screen goes to commonspeech in lowercased
							// form.
							commonspeech(recognition);
						}

					} else if (fragment11 != null && fragment11.isVisible()) {

						// Like acts only when Efficiency.Like is on, and share only when
						// Efficiency.Register is on. Otherwise the phrase falls through to the
						// later checks, so "like to register" with Like off reaches the register
						// branch.
						if(recognition.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")){
							fragment11.iv_likeicon.performClick();
						}else if(recognition.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")){
							fragment11.iv_shareicon.performClick();
						}else if(recognition.contains("register")){
							// Register acts only on a visible button. An enabled button is
							// clicked, a disabled one shows "Already registered", and a hidden one
							// makes the command do nothing.
							if(fragment11.bt_register.getVisibility()==View.VISIBLE){
								if(fragment11.bt_register.isEnabled()){
									fragment11.bt_register.performClick();
								}else{
									Toast.makeText(RebateActivity.this, "Already registered", Toast.LENGTH_LONG).show();
								}
							}
						} else if(recognition.contains("back")) {
							onBackPressed();
						}else{
							commonspeech(recognition);
						}
						 

					}else if (fragment2 != null && fragment2.isVisible()) {
						if(recognition.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")){
							fragment2.iv_likeicon.performClick();
						}else if(recognition.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")){
							fragment2.iv_shareicon.performClick();
						}else if(recognition.contains("register")){
							// The same register rule applies to bt_addtips on the saving-tips
							// detail.
							if(fragment2.bt_addtips.getVisibility()==View.VISIBLE){
								if(fragment2.bt_addtips.isEnabled()){
									fragment2.bt_addtips.performClick();
								}else{
									Toast.makeText(RebateActivity.this, "Already registered", Toast.LENGTH_LONG).show();
								}
							}
						} else if(recognition.contains("back")) {
							onBackPressed();
						}else{
							commonspeech(recognition);
						}
					}else if (fragment3 != null && fragment3.isVisible()) {
						if (recognition.contains("search")) {
							// On the rebate list "search" only reveals the search bar; it does not
							// start a search.
							fragment3.laySearch.setVisibility(View.VISIBLE);
						}else if(recognition.contains("back")) {
							onBackPressed();
						} else{
							commonspeech(recognition);
						}
					}

				}
			} catch (Exception e) {			
				
			}
		}
	}	
	@Override
	protected void onResume() {
		super.onResume();
		// Hands this activity to setComponent on every resume, including right after onCreate.
		setComponent(RebateActivity.this);
	}	
	
}
