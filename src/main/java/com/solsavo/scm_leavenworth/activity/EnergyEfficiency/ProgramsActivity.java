/*
 * Shows the energy program list in li_fragmentlayout and stacks a detail fragment over it when a
 * program is picked, using the activity's own support FragmentManager. The list and detail
 * fragments report selections and share taps through the two listener interfaces. Back closes the
 * activity while the list is current and pops the back stack when a detail is showing.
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

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyProgramDetailsFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyProgramFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * This class used to create EnergyEfficiency Module 
 */
public class ProgramsActivity extends BaseActivity implements EnergyProgramFragment.Efficiency_Program_Listener,EnergyProgramDetailsFragment.Energyefficiency_programdetailsfragment_Listener  {

	TextView tv_modulename, tv_back, iv_searchicon;
	TextView tv_editmode;
	RelativeLayout rel_topbar, rel_bottombar;
	DBHelper DBNew=null;
	/**
	 * Taken once at construction and reused for every transaction, while transaction holds only
	 * the most recently begun one.
	 */
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	SharedprefStorage sharedpref=null;
	GlobalAccess globalvariables;
	String languageCode;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// This layout is shared with RebateActivity and supplies the bars and the
		// li_fragmentlayout container.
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
	 *This method used to create basic design 
	 */
	
	private void initalize() {
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		tv_editmode=(TextView)findViewById(R.id.tv_editmode);
		tv_back.setOnClickListener(backClick);

		
		rel_topbar.setVisibility(View.VISIBLE);
		// After a configuration change the FragmentManager restores the existing fragment, so this
		// returns early rather than adding a second list.
		if (manager.findFragmentById(R.id.li_fragmentlayout) != null) {
			return;
		}
		transaction=manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new EnergyProgramFragment(),"Energyefficiency_Program_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The root list also goes on the back stack, which is why onBackPressed finishes on it
		// instead of popping down to an empty container.
		transaction.addToBackStack("Energyefficiency_Program_Fragment");
		transaction.commit();
	}

	/**
	 *This method used handle the back button action click 
	 */
	
	private View.OnClickListener backClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();

		}
	};
	
	/**
	 *This method used to handle the device back button action  
	 */
	
	@Override
	public void onBackPressed() {
		try {

			Fragment currentfragment = getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout);
			// On the list the activity finishes. From a detail, super.onBackPressed pops the
			// detail transaction and uncovers the list.
			if (currentfragment instanceof EnergyProgramFragment) {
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
	 *Opens the details of the selected program  
	 */
	@Override
	public void onEnergyefficiency_program_details_selected(int position) {
		try {
			transaction=manager.beginTransaction();
			Bundle bundle=new Bundle();
			bundle.putInt("position", position);
			Fragment fragment=new EnergyProgramDetailsFragment();
			fragment.setArguments(bundle);
			// add keeps the list in the container underneath, so popping this entry reveals it
			// again. findFragmentById then reports this detail as the current fragment while it is
			// on top.
			transaction.add(R.id.li_fragmentlayout, fragment,"EnergyProgramDetailsFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyProgramDetailsFragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 *This method is used to handle the share button click  
	 */
	@Override
	public void onEnergyefficiency_sharebutton_selected(int positon,
			String programName, String desc, String date, String img) {
		// Sharing is delegated entirely to Constant.shareButtonSelected, with this activity as the
		// context.
		Constant.shareButtonSelected(ProgramsActivity.this, programName, desc, date, img);
		
	}

	
	/**
	 *This method is used to voice recognition  
	 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads only results with request code 100 and RESULT_OK. Any exception, such as from an
		// empty results list, is swallowed.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			try {
				if (data != null) {
					ArrayList<String> resultsString = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String recognition = resultsString.get(0).toLowerCase();
				}
			} catch (Exception e) {			
				
			}
		}
	}

	/**
	 *This method is invoked when onResume of the activity is active  
	 */
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hands this activity to setComponent each time it resumes, including right after
		// onCreate.
		setComponent(ProgramsActivity.this);
	}	
	
}
