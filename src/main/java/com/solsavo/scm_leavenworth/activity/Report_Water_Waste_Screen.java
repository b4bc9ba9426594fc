/*
 * Runs a pre-login water-waste report form and a topic picker in a single container through
 * FragmentManagerSCM. The form fragment is added in onCreate. When the form asks for the problem
 * list, the list fragment is added over it with the topic in its arguments. When a topic is
 * chosen, the back stack is popped, the topic and description are passed into the form through
 * setUIArguments, and the list is removed so the form shows again. Back closes the activity while
 * the form is visible and otherwise pops one entry.
 */
package com.solsavo.scm_leavenworth.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.Prelogin_ReportWaterWaste_problem_list_fragment;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Report_water_waste_Fragment;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;

public class Report_Water_Waste_Screen extends BaseActivity implements 
View.OnClickListener, Prelogin_Report_water_waste_Fragment.Fragment_Report_water_waste_Listener,
Prelogin_ReportWaterWaste_problem_list_fragment.ReportWaterWaste_problem_list_fragment_Listener{

	FragmentManagerSCM fragmentManagerSCM;
	TextView tv_back;
	TextView tv_modulename;
	String module_name = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reportwaterwaste);
		
		tv_back = (TextView)findViewById(R.id.tv_back);
		
		fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
		fragmentReportWaterWaste = new Prelogin_Report_water_waste_Fragment();
		fragmentManagerSCM.addFragment(fragmentReportWaterWaste, null, "Prelogin_Report_water_waste_Fragment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		try {
		if(v==tv_back){
			onBackPressed();
		}
		
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
		// While the form is visible, the default back handling closes the activity; otherwise one
		// entry is popped from FragmentManagerSCM's manager.
		if (fragmentReportWaterWaste != null && fragmentReportWaterWaste.isVisible()) {
			super.onBackPressed();
		}else{
			fragmentManagerSCM.getSCM_FragmentManager().popBackStack();
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onProblem_list_opened(String module) {
		try {
		System.out.println("selected topic: " + module);
		topicListFragment = new Prelogin_ReportWaterWaste_problem_list_fragment();
		
		Bundle b = new Bundle();
		b.putString("topic", module);
		// The form is passed as the fragment to hide, and the new list fragment receives the
		// chosen topic under the key topic.
		fragmentManagerSCM.fragmentHideAdd(fragmentReportWaterWaste, topicListFragment, "Prelogin_ReportWaterWaste_problem_list_fragment", b);
		
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	Prelogin_Report_water_waste_Fragment fragmentReportWaterWaste;
	Prelogin_ReportWaterWaste_problem_list_fragment	topicListFragment;

	@Override
	public void onconnectme_topiclist_selected(String module,
			String description) {
		try {
		Bundle bundle = new Bundle();
		
		bundle.putString("topic", module);
		bundle.putString("Selecteddescription",description);
		fragmentManagerSCM.getSCM_FragmentManager().popBackStack();
		// The same form instance is reused, not recreated; it receives topic and
		// Selecteddescription here before fragmentRemoveShow brings it back.
		fragmentReportWaterWaste.setUIArguments(bundle);
		fragmentManagerSCM.fragmentRemoveShow(topicListFragment, fragmentReportWaterWaste, null);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
		
}
