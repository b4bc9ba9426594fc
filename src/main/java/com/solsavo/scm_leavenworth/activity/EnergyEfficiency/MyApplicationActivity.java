/*
 * Runs the energy-efficiency "my application" screens inside li_fragmentlayout: a root list, a
 * detail screen for a tapped position, and a status screen. The fragments call back into it
 * through the two listener interfaces it implements. Each callback builds one transaction in the
 * shared transaction field and pushes a back-stack entry. Back finishes the activity at the root;
 * on any other screen it shows the search icon again and pops one entry.
 */
package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyMyAppicationDetailFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyMyAppicationFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyMyAppicationViewStatusFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class MyApplicationActivity extends BaseActivity implements EnergyMyAppicationFragment.MyApplicationCallback, EnergyMyAppicationDetailFragment.Energyefficiency_MyAppDetail_Listener{
	GlobalAccess globalvariables;
	DBHelper DBNew=null;
	RelativeLayout rel_topbar,rel_bottombar;
	TextView tv_modulename,tv_back,tv_editmode;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    FragmentManager manager = getSupportFragmentManager();
    TextView iv_searchicon;
    String languageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);

		try {
			globalvariables=(GlobalAccess)getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(this);
			DBNew=DBHelper.getInstance(this);
			languageCode= sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}

		initalize();
	}

	private void initalize() {
		tv_modulename=(TextView)findViewById(R.id.tv_modulename);
		tv_back=(TextView)findViewById(R.id.tv_back);
		rel_topbar=(RelativeLayout)findViewById(R.id.rel_topbar);
		rel_bottombar=(RelativeLayout)findViewById(R.id.rel_bottombar);
		tv_editmode=(TextView)findViewById(R.id.tv_editmode);		
		// The title comes from DBHelper's label lookup in the chosen language, so it needs
		// onCreate to have set DBNew and languageCode first.
		tv_modulename.setText(DBNew.getLabelText
				(getString(R.string.Efficiency_Program_Navigation), languageCode));
		tv_back.setOnClickListener(backClick);
		rel_topbar.setVisibility(View.VISIBLE);
		// After recreation the restored fragment already fills the container, so no second root is
		// added.
		if (manager.findFragmentById(R.id.li_fragmentlayout) != null) {
			return;
		}
		transaction = manager.beginTransaction();
		EnergyMyAppicationFragment energyEfficiency_Register= new EnergyMyAppicationFragment();
		transaction.replace(R.id.li_fragmentlayout,energyEfficiency_Register,"EnergyMyAppicationFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("EnergyMyAppicationFragment");
		transaction.commit();
	}

	private View.OnClickListener backClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	@Override
	public void onBackPressed() {
		try {
			// The root is on the back stack itself, so finishing here keeps back from popping it
			// into an empty container.
			if (getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout) instanceof EnergyMyAppicationFragment) {
				finish();
			} else {
				// The search icon is looked up and made visible again on every back press that
				// leaves a screen other than the root.
				iv_searchicon=(TextView)findViewById(R.id.iv_searchicon);
				iv_searchicon.setVisibility(View.VISIBLE);							
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void MyApplicationItemSelected(int position) {
		EnergyMyAppicationDetailFragment myApplicationDetailFragment= new 
				EnergyMyAppicationDetailFragment();
		Bundle args=new Bundle();
		args.putInt("position", position);
		myApplicationDetailFragment.setArguments(args);
		transaction=manager.beginTransaction();
		transaction.add(R.id.li_fragmentlayout,myApplicationDetailFragment,"EnergyMyAppicationDetailFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("EnergyMyAppicationDetailFragment");
		transaction.commit();

	}

	@Override
	public void onEnergyefficiency_sharebutton_selected(int position, String data1, String data2, String data3,
			String data4) {
		// Only the four strings go to Constant.shareButtonSelected; position is not passed on.
		Constant.shareButtonSelected(MyApplicationActivity.this,data1,data2,data3,data4);
	}

	@Override
	public void viewStatusClicked() {
		transaction=manager.beginTransaction();
		EnergyMyAppicationViewStatusFragment viewstatus= new EnergyMyAppicationViewStatusFragment();
		transaction.replace(R.id.li_fragmentlayout,viewstatus,"EnergyMyAppicationDetailFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("EnergyMyAppicationDetailFragment");
		transaction.commit();
		
	}
}
