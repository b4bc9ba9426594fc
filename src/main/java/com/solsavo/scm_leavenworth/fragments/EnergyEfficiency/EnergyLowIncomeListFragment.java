/*
 * Shows one of several pick lists for a low-income energy assistance form and reports the tapped
 * value back to the host activity through the listener interface. The "Type" string in the
 * fragment arguments chooses the list. The host must hand in the data lists through the public
 * setters before the view is built, because onCreateView reads them directly. Income, household
 * and bills use their own row adapters and click callbacks. Every other type is turned into a
 * string array shown by setUpAdapter's plain adapter, and taps on it are routed by the same type
 * string to one listener method.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.BillsListAdapter;
import com.solsavo.scm_leavenworth.adapters.HouseHoldListAdapter;
import com.solsavo.scm_leavenworth.adapters.IncomeListAdapter;
import com.solsavo.scm_leavenworth.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.Interfaces;

import java.util.ArrayList;

public class EnergyLowIncomeListFragment extends BaseFragment	{

	/**
	 * Built by setUpAdapter for every type except income, household and bills; onCreateView
	 * attaches it to lv_common only after the type blocks have run.
	 */
	ArrayAdapter<String> lowIncomeListAdapter;
	/**
	 * Filled from the object names of lowincomeregisterlist in list order, so the click handler
	 * can index them with the tapped row.
	 */
	String[] sfuelsArray, pfuelsArray;
	/**
	 * Entries 0 and 1 are overwritten with localized labels in onCreateView; the click handler
	 * returns the entry at the tapped row, so row 0 always stands for yes.
	 */
	String[] yesornoArray	= { "Yes", "No" };
	String[] maleorfemaleArray = { "Male", "Female"};
	/**
	 * Not localized; shown for "incometype", and the tapped string is passed back unchanged.
	 */
	String[] incomeTypeArray = {"Social Security", "Supplemental Security Income (SSI)",
		"TANF, SAB, BP, SP, Foster Care", "Alimony", "Child Support", "Unemployment Compensation", "Veterans Benefits", 
		"Pensions", "Railroad Retirement", "Rent Received From Land or Buildings", "Money Received from Friends, Family or Organizations",
		"Armed Forces Allotment", "Union Funds or Strike Benefits", "Worker\u2019s Compensation or Temporary Private Disability", "Other"};
	/**
	 * Each is rebuilt from lowincomeregisterlist for its own type; frequencyArray is shared by
	 * "frequency" and "oftenpaid".
	 */
	String[] frequencyArray, stateArray, countryArray, dwellingArray, cityArray;
	ListView lv_common;
	/**
	 * Set by the host through the setters before the view is created; onCreateView dereferences
	 * only the list that matches the requested type.
	 */
	public ArrayList<LowIncome_IncomeRange_Dataset> incomeList;
	public ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldList;
	public ArrayList<LowIncome_MonthlyBills_Dataset> billsList;
	public ArrayList<LowIncome_Object_Dataset> lowincomeregisterlist;
	/**
	 * Host activity, cast in onAttach and used by every tap handler.
	 */
	Efficiency_LowIncome_List_Fragment_Listener mCallback;
	/**
	 * Callbacks the host implements; the string keys tell it which form field the chosen value
	 * belongs to.
	 */
	public interface Efficiency_LowIncome_List_Fragment_Listener {
		public void lowincome_Listitem_selected(String type, String index, int position);
		/**
		 * Used for sex, handicapped and citizen, with the member row index taken from the
		 * "position" argument.
		 */
		public void lowincome_Member_Listitem_selected(int position, String value, String str);
		public void lowincome_Register_Listitem_selected(String value, String str);
		/**
		 * Used for workingmember, which passes -1, and oftenpaid, which passes the row index from
		 * the arguments.
		 */
		public void lowincome_Source_Listitem_selected(int position, String value, String str);
		public void houseHold_Listitem_selected(String type, String index, int position);
		public void bills_Listitem_selected(String type, String index,	int position);
	}
	/**
	 * Row index of the member or income source being edited, read from "position" for sex,
	 * handicapped, citizen and oftenpaid and echoed back unchanged in the callback.
	 */
	public int positioninarraylist = 0;
	IncomeListAdapter listAdapter;
	HouseHoldListAdapter houseListAdapter;
	BillsListAdapter billsAdapter;
	/**
	 * Previously chosen rows from the arguments, left at -1 when their key is absent, and passed
	 * to the custom adapter constructors.
	 */
	int positionIncomeSelected = -1, positionHouseSelected = -1, positionBillsSelected = -1;
	
 	 @Override
    public void onAttach(Activity activity) {
        // The cast happens at attach time, so a host without the listener interface fails here and
        // not at the first tap.
        super.onAttach(activity);
        try {
        	mCallback = (Efficiency_LowIncome_List_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
 	
 	@Override
 	public void onResume() {
 		super.onResume();
 		
 		// Runs every time the fragment returns to the foreground, not only on first display.
 		Constant.keyboardhide(getActivity());
 	}
	/**
	 * Belongs to the activity layout, not to this fragment's view, so it is looked up through
	 * getActivity().
	 */
	TextView iv_searchicon;
	TextView tv_headerdetail;
	String selecteditem;    
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View view=inflater.inflate(R.layout.fragment_efficiency_low_income_list, container,false);

	        try	{
	        	setDefaultVariables();
	        	
				lv_common = (ListView) view.findViewById(R.id.lv_common);
	        	tv_headerdetail=(TextView)view.findViewById(R.id.tv_headerdetail);
				
				// The search icon stays hidden for as long as this list is on screen.
				iv_searchicon=(TextView)getActivity().findViewById(R.id.iv_searchicon);
				iv_searchicon.setVisibility(View.GONE);

				// Localizing in place also changes what the tap handler returns, since it reads
				// these same arrays.
				maleorfemaleArray[0] = DBNew.getLabelText(getString(R.string.Efficiency_low_income_male), languageCode);
				maleorfemaleArray[1] = DBNew.getLabelText(getString(R.string.Efficiency_low_income_female), languageCode);
				yesornoArray[0] = DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode);
				yesornoArray[1] = DBNew.getLabelText(getString(R.string.Common_No), languageCode);
				
				Bundle b = getArguments(); 
	            if(b !=null) {
		            	selecteditem = b.getString("Type");
						// The containsKey checks keep the -1 default, because Bundle.getInt would
						// return 0 for a missing key.
						if(b.containsKey("position")) {
		            		positionIncomeSelected = b.getInt("position");
		            	}				
						if(b.containsKey("housePosition")) {
		            		positionHouseSelected = b.getInt("housePosition");
		            	}	
						if(b.containsKey("billsPosition")) {
		            		positionBillsSelected = b.getInt("billsPosition");
		            	}
	            			System.out.println("selected selecteditem::::::::--" + selecteditem);
							// These are separate if statements, not else-if; each type string
							// matches at most one block, and the paired names such as city and
							// mcity share a block. Comparison ignores case.
							if(selecteditem.equalsIgnoreCase("income")) {
								tv_headerdetail.setText("Income Range");
								// An empty list leaves the ListView without an adapter, so nothing
								// is shown.
								if(incomeList.size()>0) setIncomeUiAdapter(incomeList);
							}
				           if(selecteditem.equalsIgnoreCase("household")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_house_hold_size), languageCode));
								if(houseHoldList.size()>0) setHouseHoldAdapter(houseHoldList);
							}
				           if(selecteditem.equalsIgnoreCase("bills")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_bills), languageCode));
								if(billsList.size()>0) setBillsAdapter(billsList);
							}
				           if(selecteditem.equalsIgnoreCase("sex")) {
									tv_headerdetail.setText("Sex");
									// Here getInt is read without a containsKey check, so a
									// missing "position" yields 0.
									positioninarraylist = b.getInt("position");
									setUpAdapter(maleorfemaleArray);
								}
							if(selecteditem.equalsIgnoreCase("handicapped")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_physically_challenged), languageCode));
								positioninarraylist = b.getInt("position");
								setUpAdapter(yesornoArray);
							}
							if(selecteditem.equalsIgnoreCase("citizen")) {	 
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_non_citizen), languageCode));
								positioninarraylist = b.getInt("position");
								setUpAdapter(yesornoArray);
							}
							if(selecteditem.equalsIgnoreCase("primaryfuel")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_fuel_type), languageCode));
								// The array keeps the register list's order, so row i of the
								// display maps back to entry i.
								pfuelsArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								pfuelsArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(pfuelsArray);
							}
							if(selecteditem.equalsIgnoreCase("secondaryfuel")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_second_fuel), languageCode));
								sfuelsArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								sfuelsArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(sfuelsArray);
							}
							// These yes/no types do not read a row index; their callback carries
							// only the field key and the label.
							if(selecteditem.equalsIgnoreCase("healthcare")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_health_care), languageCode));
								setUpAdapter(yesornoArray);
							}
							if(selecteditem.equalsIgnoreCase("subsidizedhome")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_included), languageCode));
								setUpAdapter(yesornoArray);
							}
							if(selecteditem.equalsIgnoreCase("incomeassistance")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_income_rental_assis), languageCode));
								setUpAdapter(yesornoArray);
							}
							// City and mcity share one label array; the tap handler tells them
							// apart so the host knows which key to update.
							if(selecteditem.equalsIgnoreCase("city") || selecteditem.equalsIgnoreCase("mcity")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_register_label_city), languageCode));
								cityArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								cityArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(cityArray);
							}
							if(selecteditem.equalsIgnoreCase("state") || selecteditem.equalsIgnoreCase("mstate")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.OTP_State), languageCode));
								stateArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								stateArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(stateArray);
							}
							if(selecteditem.equalsIgnoreCase("country") || selecteditem.equalsIgnoreCase("mcountry")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Country), languageCode));
								countryArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								countryArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(countryArray);
							}
							if(selecteditem.equalsIgnoreCase("unearnedincome")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_sorce_of_unearned), languageCode));
								setUpAdapter(yesornoArray);
							}
							if(selecteditem.equalsIgnoreCase("incometype")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_income_type), languageCode));
								setUpAdapter(incomeTypeArray);
							}
							if(selecteditem.equalsIgnoreCase("frequency")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_frequency), languageCode));
								frequencyArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								frequencyArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(frequencyArray);
							}
							if(selecteditem.equalsIgnoreCase("dwelling")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_dwelling_type), languageCode));
								dwellingArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								dwellingArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(dwellingArray);
							}
							if(selecteditem.equalsIgnoreCase("workingmember")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_reg_label_age), languageCode));
								setUpAdapter(yesornoArray);
							}
							if(selecteditem.equalsIgnoreCase("oftenpaid")) {
								tv_headerdetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_lowincome_Reg_OftenPaid), languageCode));
								positioninarraylist = b.getInt("position");
								frequencyArray = new String[lowincomeregisterlist.size()];
								for(int i=0;i<lowincomeregisterlist.size();i++)
								frequencyArray[i]=lowincomeregisterlist.get(i).getObjectName();
								setUpAdapter(frequencyArray);
							}
							// For a type that matched none of the blocks above, on first creation
							// lowIncomeListAdapter is still null and the list shows nothing.
							if((!selecteditem.equalsIgnoreCase("income")) && (!selecteditem.equalsIgnoreCase("household")) && (!selecteditem.equalsIgnoreCase("bills"))) {
								lv_common.setAdapter(lowIncomeListAdapter);
							}
	            // Taps for income, household and bills are ignored here; their custom adapters
	            // report taps through the setClickCalback callbacks instead. Example: with
	            // "oftenpaid" and position 2 in the arguments, tapping row 1 sends (2,
	            // "oftenpaid", frequencyArray[1]).
	            lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            	@Override
	            	public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
	            		if(selecteditem.equalsIgnoreCase("citizen")) {
                			mCallback.lowincome_Member_Listitem_selected(positioninarraylist, "citizen", yesornoArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("handicapped")) {
                			mCallback.lowincome_Member_Listitem_selected(positioninarraylist, "handicapped", yesornoArray[pos]);
                		}
                		else if(selecteditem.equalsIgnoreCase("sex")) {
                			mCallback.lowincome_Member_Listitem_selected(positioninarraylist, "sex", maleorfemaleArray[pos]);
                		}
                		else if(selecteditem.equalsIgnoreCase("primaryfuel")) {
                			mCallback.lowincome_Register_Listitem_selected("primaryfuel",pfuelsArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("secondaryfuel")) {
                			mCallback.lowincome_Register_Listitem_selected("secondaryfuel",sfuelsArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("healthcare")) {
                			mCallback.lowincome_Register_Listitem_selected("healthcare",yesornoArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("subsidizedhome")) {
                			mCallback.lowincome_Register_Listitem_selected("subsidizedhome",yesornoArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("incomeassistance")) {
                			mCallback.lowincome_Register_Listitem_selected("incomeassistance",yesornoArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("city")) {
                			mCallback.lowincome_Register_Listitem_selected("city",cityArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("mcity")) {
                			mCallback.lowincome_Register_Listitem_selected("mcity",cityArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("state")) {
                			mCallback.lowincome_Register_Listitem_selected("state", stateArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("mstate")) {
                			mCallback.lowincome_Register_Listitem_selected("mstate", stateArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("country")) {
                			mCallback.lowincome_Register_Listitem_selected("country", countryArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("mcountry")) {
                			mCallback.lowincome_Register_Listitem_selected("mcountry", countryArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("unearnedincome")) {
                			mCallback.lowincome_Register_Listitem_selected("unearnedincome", yesornoArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("incometype")) {
                			mCallback.lowincome_Register_Listitem_selected("incometype", incomeTypeArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("frequency")) {
                			mCallback.lowincome_Register_Listitem_selected("frequency", frequencyArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("dwelling")) {
                			mCallback.lowincome_Register_Listitem_selected("dwelling", dwellingArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("workingmember")) {
                			// Working member is not tied to a row, so -1 is sent instead of
                			// positioninarraylist.
                			mCallback.lowincome_Source_Listitem_selected(-1, "workingmember", yesornoArray[pos]);
                		} else if(selecteditem.equalsIgnoreCase("oftenpaid")) {
                			mCallback.lowincome_Source_Listitem_selected(positioninarraylist, "oftenpaid", frequencyArray[pos]);
                		} 
	            	}
	            });
				}

	        }
	        catch(Exception e)	{
	            // Any setup failure is only printed, and the inflated view is still returned,
	            // possibly without an adapter or click listener.
	            e.printStackTrace();
	    	}
	        return view;
	 }

	/**
	 * Only builds the adapter; the caller attaches it to lv_common. Rows use the platform
	 * simple_list_item_1 layout, and getView recolors each row's text.
	 */
	private void setUpAdapter(String[] strarray)	{

		lowIncomeListAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, strarray) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {

				TextView textView = null;

				try {
					textView = (TextView) super.getView(position,
							convertView, parent);
							// If the color resource is missing, the row keeps its default color
							// and the exception is printed.
							textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
				}

				return textView;
			}
		};
	}
	
	/**
	 * Clears the selected flag on every income entry and then sets it on the tapped one, so
	 * exactly one entry is flagged. Example: tapping position 3 flags entry 3 and sends "income",
	 * its range text and 3 to the host.
	 */
	Interfaces.GetViewAndPosition getValues = new Interfaces.GetViewAndPosition() {

		@Override
		public void getValues(View view, int position) {
			// This loop is what keeps a single income entry flagged at a time.
			for(int i=0; i<incomeList.size();i++)	{
				incomeList.get(i).setObjectSelected(false);
			}

			incomeList.get(position).setObjectSelected(true);
			mCallback.lowincome_Listitem_selected("income",incomeList.get(position).getIncomeRange(), position);
		}
	};
	
	//----House Hold----
	private Interfaces.GetViewAndPosition getHouseValues = new Interfaces.GetViewAndPosition() {
		
		@Override
		public void getValues(View view, int position) {
			// Same single-selection reset as for income, applied to the household entries.
			for(int i=0; i<houseHoldList.size();i++)	{
				houseHoldList.get(i).setObjectSelected(false);
			}

			houseHoldList.get(position).setObjectSelected(true);
			// Sends the tapped household entry's size text and its index to the host.
			mCallback.houseHold_Listitem_selected("household",houseHoldList.get(position).getHouseholdSize(), position);
		}
	};
	
	//----Bills----
	private Interfaces.GetViewAndPosition getBillsValues = new Interfaces.GetViewAndPosition() {
		
		@Override
		public void getValues(View view, int position) {
			// Same single-selection reset as for income, applied to the bills entries.
			for(int i=0; i<billsList.size();i++)	{
				billsList.get(i).setObjectSelected(false);
			}

			billsList.get(position).setObjectSelected(true);
			// Sends the tapped entry's typical monthly bill text and its index to the host.
			mCallback.bills_Listitem_selected("bills",billsList.get(position).getTypicalMonthlyEnergyBills(), position);
		}
	};

	private void setIncomeUiAdapter(ArrayList<LowIncome_IncomeRange_Dataset> incomeList) {
		// Passes the earlier selection from the arguments so the adapter can start with that row
		// chosen, then wires getValues as its tap callback.
		listAdapter = new IncomeListAdapter(getActivity(), incomeList, positionIncomeSelected);
		listAdapter.setClickCalback(getValues);
		lv_common.setAdapter(listAdapter);		
	}
	
	private void setHouseHoldAdapter(ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldList) {
		// Same wiring as for income, using the household list, its earlier selection and
		// getHouseValues.
		houseListAdapter = new HouseHoldListAdapter(getActivity(), houseHoldList, positionHouseSelected);
		houseListAdapter.setClickCalback(getHouseValues);
		lv_common.setAdapter(houseListAdapter);
	}
	
	private void setBillsAdapter(ArrayList<LowIncome_MonthlyBills_Dataset> billsList) {
		// Same wiring as for income, using the bills list, its earlier selection and
		// getBillsValues.
		billsAdapter = new BillsListAdapter(getActivity(), billsList, positionBillsSelected);
		billsAdapter.setClickCalback(getBillsValues);
		lv_common.setAdapter(billsAdapter);
	}
	
	/**
	 * Stores the caller's list by reference, so later changes the caller makes to it are seen
	 * here.
	 */
	public void setHouseholdList(ArrayList<LowIncome_HouseHoldSize_Dataset> Householdlist) {
		
		
		try {
			houseHoldList = new ArrayList<LowIncome_HouseHoldSize_Dataset>();
			this.houseHoldList = Householdlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must be called before the fragment's view is created for the income type, because
	 * onCreateView reads incomeList directly.
	 */
	public void setIncomeList(ArrayList<LowIncome_IncomeRange_Dataset> incomelist) {
	
	
		try {
		
			this.incomeList = incomelist;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps a reference to the caller's list; the bills adapter later flags entries in that same
	 * list.
	 */
	public void setBillsList(ArrayList<LowIncome_MonthlyBills_Dataset> billslist) {
	
	
		try {
			billsList = new ArrayList<LowIncome_MonthlyBills_Dataset>();
			this.billsList = billslist;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Feeds every type that builds its labels from object names: fuels, city, state, country,
	 * frequency, dwelling and oftenpaid.
	 */
	public void setLowIncomeRegisterList(ArrayList<LowIncome_Object_Dataset> registerlist) {
		
		try {
			lowincomeregisterlist = new ArrayList<LowIncome_Object_Dataset>();
			this.lowincomeregisterlist = registerlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
