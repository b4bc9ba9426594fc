/*
 * Runs the low-income energy-efficiency flow inside one container, li_fragmentlayout, and swaps
 * fragments there when those fragments call back into it. EnergyLowIncomeFragment is the root.
 * Picker requests from the root or from the register form hide the caller and add the shared
 * EnergyLowIncomeListFragment on top of it. The matching *_Listitem_selected callback then hands
 * the pick back, removes the list and pops its back-stack entry. The members and sources pickers
 * replace the container instead, so their pick callbacks pop two entries and push a fresh screen.
 * Every callback reuses the manager and transaction fields.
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
import com.solsavo.scm_leavenworth.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Members_Fragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Register_Fragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEstimatedSavingFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyLowIncomeFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyLowIncomeListFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class LowIncomeActivity extends BaseActivity implements EnergyLowIncomeFragment.EnergyEfficiency_LowIncome_Fragment_Listener,EnergyEstimatedSavingFragment.EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener,EnergyLowIncomeListFragment.Efficiency_LowIncome_List_Fragment_Listener,
		EnergyEfficiency_LowIncome_Register_Fragment.EnergyEfficiency_LowIncome_Register_Fragment_Listener,EnergyEfficiency_LowIncome_Members_Fragment.EnergyEfficiency_LowIncome_Members_Fragment_Listener,EnergyEfficiency_LowIncome_Sources_Fragment.EnergyEfficiency_LowIncome_Sources_Fragment_Listener
{
	RelativeLayout rel_topbar,rel_bottombar;
	TextView tv_modulename,tv_back,tv_editmode;
	GlobalAccess globalvariables;
	DBHelper DBNew=null;
	SharedprefStorage sharedpref;
	/**
	 * Each navigation method reassigns this before use, so it only ever holds the most recent
	 * transaction.
	 */
	FragmentTransaction transaction;
    String languageCode;
	/**
	 * Taken in the field initializer, so the same manager instance serves every callback for the
	 * activity's lifetime.
	 */
	FragmentManager manager = getSupportFragmentManager();
	
	/**
	 * A failure while loading the shared preferences, the database or the microphone is printed
	 * and skipped, so initalize still runs and builds the screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		try {
			globalvariables=(GlobalAccess)getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(this);
			DBNew=DBHelper.getInstance(this);
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	    	setMicroPhone();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	
		initalize();
	}

	/**
	 * Binds the top-bar views and the back button, then shows the root fragment only on a fresh
	 * start.
	 */
	private void initalize() {
		tv_modulename=(TextView)findViewById(R.id.tv_modulename);
		tv_back=(TextView)findViewById(R.id.tv_back);
		rel_topbar=(RelativeLayout)findViewById(R.id.rel_topbar);
		rel_bottombar=(RelativeLayout)findViewById(R.id.rel_bottombar);
		setMicroPhone();
		tv_back.setOnClickListener(backClick);
		rel_topbar.setVisibility(View.VISIBLE);
		// After recreation, the restored fragment already fills the container, and adding another
		// root here would stack a duplicate.
		if (manager.findFragmentById(R.id.li_fragmentlayout) != null) {
			return;
		}
		transaction = manager.beginTransaction();
		EnergyLowIncomeFragment energyEfficiency_HighBudget_Fragment= new EnergyLowIncomeFragment();
		transaction.replace(R.id.li_fragmentlayout,energyEfficiency_HighBudget_Fragment,"EnergyLowIncomeFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The root sits on the back stack itself, so a plain back press at the root would pop it
		// and leave an empty container; onBackPressed handles that case.
		transaction.addToBackStack("EnergyLowIncomeFragment");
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
			// When the root is showing, the activity finishes instead of popping; on any other
			// screen the default behaviour pops the top entry.
			if (getSupportFragmentManager().findFragmentById(
					R.id.li_fragmentlayout) instanceof EnergyLowIncomeFragment) {
				finish();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void LowIncome_Estimated_Saving_Selected(String head) {
		try {
		    transaction=manager.beginTransaction();
		    EnergyEstimatedSavingFragment estimatedSavingFragment = new EnergyEstimatedSavingFragment();
			Bundle args=new Bundle();
			args.putString("Message",head);
			estimatedSavingFragment.setArguments(args);
			transaction.replace(R.id.li_fragmentlayout,estimatedSavingFragment,"EnergyEstimatedSavingFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyEstimatedSavingFragment");
			transaction.commit();
	    	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
		
	}

	@Override
	public void low_income_option_selected(String head,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houseList,
			ArrayList<LowIncome_MonthlyBills_Dataset> billsList,
			ArrayList<LowIncome_IncomeRange_Dataset> incomeList, int incomepos) {
		
		try {
			Bundle args=new Bundle();
			args.putString("Type", head);
			args.putInt("position", incomepos);
			openListWithRequiredBundle(args,houseList,billsList,incomeList);
		} catch (Exception exp) {
	        exp.printStackTrace();
	    }	
	}

	@Override
	public void house_hold_option_selected(String head,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houseList,
			ArrayList<LowIncome_MonthlyBills_Dataset> billsList,
			ArrayList<LowIncome_IncomeRange_Dataset> incomeList, int HousePos) {
		try {
			Bundle args=new Bundle();
			args.putString("Type", head);
			args.putInt("housePosition", HousePos);
			openListWithRequiredBundle(args,houseList,billsList,incomeList);
		} catch (Exception exp) {
	        exp.printStackTrace();
	    }	
	}

	@Override
	public void bills_typical_option_selected(String head,
			ArrayList<LowIncome_HouseHoldSize_Dataset> houseList,
			ArrayList<LowIncome_MonthlyBills_Dataset> billsList,
			ArrayList<LowIncome_IncomeRange_Dataset> incomeList,
			int typicalBillPos) {
		try {
			Bundle args=new Bundle();
			args.putString("Type", head);
			args.putInt("billsPosition", typicalBillPos);
			openListWithRequiredBundle(args,houseList,billsList,incomeList);
		} catch (Exception exp) {
	        exp.printStackTrace();
	    }	
	}
	/**
	 * Hides the root rather than replacing it, so the root keeps its entered values while the list
	 * sits on top. All three lists go straight to the list fragment through setters, not through
	 * the bundle.
	 */
	private void openListWithRequiredBundle(Bundle bundle,ArrayList<LowIncome_HouseHoldSize_Dataset> houseList,
			ArrayList<LowIncome_MonthlyBills_Dataset> billsList,
			ArrayList<LowIncome_IncomeRange_Dataset> incomeList){
		transaction=manager.beginTransaction();
		EnergyLowIncomeListFragment energyEfficiency_Register= new EnergyLowIncomeListFragment();
		// Finds the root by the tag given in initalize, so this needs that root to still be held
		// by the manager.
		EnergyLowIncomeFragment lowIncomeFragment = (EnergyLowIncomeFragment)manager.findFragmentByTag("EnergyLowIncomeFragment");
		energyEfficiency_Register.setArguments(bundle);
		
		transaction.hide(lowIncomeFragment);
		transaction.add(R.id.li_fragmentlayout,energyEfficiency_Register,"EnergyLowIncomeListFragment");
		energyEfficiency_Register.setHouseholdList(houseList);
		energyEfficiency_Register.setIncomeList(incomeList);
		energyEfficiency_Register.setBillsList(billsList);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// This entry is the one the pick callbacks pop. Popping it undoes the hide and the add,
		// which also brings the root back.
		transaction.addToBackStack("EnergyLowIncomeListFragment");
		transaction.commit();
	}

	@Override
	public void LowIncome_Register_Selected() {
		try {
		    transaction=manager.beginTransaction();
			
			EnergyEfficiency_LowIncome_Register_Fragment energyEfficiency_Register= new EnergyEfficiency_LowIncome_Register_Fragment();
			transaction.replace(R.id.li_fragmentlayout,energyEfficiency_Register,"EnergyEfficiency_LowIncome_Register_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyEfficiency_LowIncome_Register_Fragment");
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
	}

	@Override
	public void lowincome_Listitem_selected(String head, String value,
			int incomeItemPos) {
		try {
		    transaction=manager.beginTransaction();
			
			EnergyLowIncomeFragment lowIncomeFragment = (EnergyLowIncomeFragment)manager.findFragmentByTag("EnergyLowIncomeFragment");

			EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)manager.findFragmentByTag("EnergyLowIncomeListFragment");
			
			Bundle args=new Bundle();
			args.putString("selecteditemvalue", value);
			args.putString("Type", head);
			args.putInt("position", incomeItemPos);
			// The root is already attached, so the pick is passed through setUIArguments instead
			// of as creation arguments.
			lowIncomeFragment.setUIArguments(args);
			
			transaction.remove(listFragment);
			transaction.show(lowIncomeFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The pop is queued before this commit and drops the list's entry added in
			// openListWithRequiredBundle, so the stack returns to the root alone.
			getSupportFragmentManager().popBackStack();
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
	}

	@Override
	public void houseHold_Listitem_selected(String head, String value,
			int houseItemPos) {
		try {
		    transaction=manager.beginTransaction();
			
			EnergyLowIncomeFragment lowIncomeFragment = (EnergyLowIncomeFragment)manager.findFragmentByTag("EnergyLowIncomeFragment");

			EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)manager.findFragmentByTag("EnergyLowIncomeListFragment");
			
			Bundle args=new Bundle();
			args.putString("selecteditemvalue", value);
			args.putString("Type", head);
			args.putInt("housePosition", houseItemPos);
			lowIncomeFragment.setUIArguments(args);
			
			transaction.remove(listFragment);
			transaction.show(lowIncomeFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			getSupportFragmentManager().popBackStack();
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }	
	}

	@Override
	public void lowincome_Register_Listitem_selected(String head, String value) {
		try {
		    transaction=manager.beginTransaction();
			
			// Depends on LowIncome_Register_Selected having added the form under this tag, and on
			// lowIncome_register_option_selected having hidden it rather than removed it.
			EnergyEfficiency_LowIncome_Register_Fragment registerFragment = (EnergyEfficiency_LowIncome_Register_Fragment)manager.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");

			EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)manager.findFragmentByTag("EnergyLowIncomeListFragment");
			
			Bundle args=new Bundle();
			args.putString("selecteditemvalue", value);
			args.putString("Type", head);
			registerFragment.setUIArguments(args);
			
			transaction.remove(listFragment);
			transaction.show(registerFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			getSupportFragmentManager().popBackStack();
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
	}

	@Override
	public void lowincome_Member_Listitem_selected(int MemCount, String head, String value) {
		try {
		    transaction=manager.beginTransaction();
			
		    EnergyEfficiency_LowIncome_Members_Fragment memberFragment = new EnergyEfficiency_LowIncome_Members_Fragment();
			
			Bundle args=new Bundle();
			args.putString("selecteditemvalue", value);
			args.putString("Type", head);
			args.putInt("position", MemCount);
			memberFragment.setArguments(args);
			
			transaction.replace(R.id.li_fragmentlayout,memberFragment,"EnergyEfficiency_LowIncome_Members_Fragment");
			// The two pops drop the list entry and the old members entry before the new members
			// entry is pushed. For example, a stack of A, Members, List becomes A, Members, so its
			// depth goes from three back to two.
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();
			transaction.addToBackStack("EnergyEfficiency_LowIncome_Members_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }	
	}

	@Override
	public void lowincome_Source_Listitem_selected(int sorcePos, String head,
			String value) {
		try {
		    transaction=manager.beginTransaction();
			
		    EnergyEfficiency_LowIncome_Sources_Fragment sourceFragment = new EnergyEfficiency_LowIncome_Sources_Fragment();
		    // sourcesRegisterList stays null until lowIncome_Sources_Fragment_Selected has run at
		    // least once.
		    sourceFragment.setLowIncomeRegisterList(sourcesRegisterList);
			
			Bundle args=new Bundle();
			args.putString("selecteditemvalue", value);
			args.putString("Type", head);
			args.putInt("position", sorcePos);
			sourceFragment.setArguments(args);
			
			transaction.replace(R.id.li_fragmentlayout,sourceFragment,"EnergyEfficiency_LowIncome_Sources_Fragment");
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();
			transaction.addToBackStack("EnergyEfficiency_LowIncome_Sources_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }	
		
	}

	@Override
	public void bills_Listitem_selected(String head, String value, int billsMonthTpePos) {
		try {
		    transaction=manager.beginTransaction();
			
			EnergyLowIncomeFragment lowIncomeFragment = (EnergyLowIncomeFragment)manager.findFragmentByTag("EnergyLowIncomeFragment");

			EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)manager.findFragmentByTag("EnergyLowIncomeListFragment");
			
			Bundle args=new Bundle();
			args.putString("selecteditemvalue", value);
			args.putString("Type", head);
			args.putInt("billsPosition", billsMonthTpePos);
			lowIncomeFragment.setUIArguments(args);
			
			transaction.remove(listFragment);
			transaction.show(lowIncomeFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			getSupportFragmentManager().popBackStack();
			transaction.commit();
			
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }	
	}
	/**
	 * Records which flow last opened the list fragment: register, member or source. It is public,
	 * so it can be read from outside this class.
	 */
	public String listfrag="";
	/**
	 * Set by lowIncome_Sources_Fragment_Selected and read by lowincome_Source_Listitem_selected to
	 * rebuild the sources screen with the same data.
	 */
	private ArrayList<LowIncome_Object_Dataset> sourcesRegisterList;
	@Override
	public void lowIncome_register_option_selected(String itemName,
			ArrayList<LowIncome_Object_Dataset> registerList) {
		
		try {
			transaction=manager.beginTransaction();
			
			listfrag="register";
			
			EnergyLowIncomeListFragment energyEfficiency_Register= new EnergyLowIncomeListFragment();
			EnergyEfficiency_LowIncome_Register_Fragment registerFragment = (EnergyEfficiency_LowIncome_Register_Fragment)manager.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
			Bundle args=new Bundle();
			args.putString("Type", itemName);
			energyEfficiency_Register.setArguments(args);
			
			transaction.hide(registerFragment);
			transaction.add(R.id.li_fragmentlayout,energyEfficiency_Register,"EnergyLowIncomeListFragment");
			energyEfficiency_Register.setLowIncomeRegisterList(registerList);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyLowIncomeListFragment");
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
	}

	@Override
	public void lowIncome_Members_Fragment_Selected() {
		try {
		    transaction=manager.beginTransaction();
			
		    EnergyEfficiency_LowIncome_Members_Fragment membersFragment = new EnergyEfficiency_LowIncome_Members_Fragment();
			transaction.replace(R.id.li_fragmentlayout,membersFragment,"EnergyEfficiency_LowIncome_Members_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyEfficiency_LowIncome_Members_Fragment");
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
		
	}

	@Override
	public void lowIncome_Sources_Fragment_Selected(ArrayList<LowIncome_Object_Dataset> registerList) {
		try {
		    transaction=manager.beginTransaction();
			
		    EnergyEfficiency_LowIncome_Sources_Fragment sourcesFragment = new EnergyEfficiency_LowIncome_Sources_Fragment();
		    sourcesRegisterList = registerList;
		    sourcesFragment.setLowIncomeRegisterList(registerList);
			transaction.replace(R.id.li_fragmentlayout,sourcesFragment,"EnergyEfficiency_LowIncome_Sources_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyEfficiency_LowIncome_Sources_Fragment");
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
		
	}

	@Override
	public void low_income_option_members_selected(String head, int position) {
		try {
			transaction=manager.beginTransaction();
			
			listfrag="member";
			
			EnergyLowIncomeListFragment energyEfficiency_Register= new EnergyLowIncomeListFragment();
			Bundle args=new Bundle();
			args.putString("Type", head);
			args.putInt("position", position);
			energyEfficiency_Register.setArguments(args);
			transaction.replace(R.id.li_fragmentlayout,energyEfficiency_Register,"EnergyLowIncomeListFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyLowIncomeListFragment");
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
	}

	@Override
	public void low_income_sources_option_selected(String head, int position,
			ArrayList<LowIncome_Object_Dataset> sourceList) {
		
		try {
			transaction=manager.beginTransaction();
			
			listfrag="source";
			
			EnergyLowIncomeListFragment energyEfficiency_Register= new EnergyLowIncomeListFragment();
			Bundle args=new Bundle();
			args.putString("Type", head);
			args.putInt("position", position);
			energyEfficiency_Register.setArguments(args);
			energyEfficiency_Register.setLowIncomeRegisterList(sourceList);
			transaction.replace(R.id.li_fragmentlayout,energyEfficiency_Register,"EnergyLowIncomeListFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("EnergyLowIncomeListFragment");
			transaction.commit();
	
	    } catch (Exception exp) {
	        exp.printStackTrace();
	    }		
	}

}
