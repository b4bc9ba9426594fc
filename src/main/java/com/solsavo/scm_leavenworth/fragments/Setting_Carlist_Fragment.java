/*
 * Lists car names from the shared Setting_fragment data as a multi-choice list, pre-checks the
 * cars already selected, and reports the checked cars to the host activity when the header's edit
 * control is tapped. onCreateView fills CarList and the list view from
 * Setting_fragment.settingDataSetArrayList and takes the current selection from
 * Setting_fragment.ArrayEV. onClick later rebuilds that selection from the list's checked
 * positions. The selection list is shared by reference with Setting_fragment.ArrayEV, so changes
 * made here are visible there.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Seeting_Cardetail_list_Dataset;
import com.solsavo.scm_leavenworth.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

public class Setting_Carlist_Fragment extends Fragment implements OnClickListener{
	
	/**
	 * Host activity cast to the listener in onAttach; it stays null when the activity does not
	 * implement the interface, because the ClassCastException is ignored.
	 */
	Setting_carlist_fragment_Listener mCallback;
	public TextView tv_editmode;
	TextView tv_modulename;
	TextView tv_headerdetail;
	GlobalAccess globalvariables;
	ListView lv_common;
	public interface Setting_carlist_fragment_Listener{
		  void onsetting_carlist_selected(int model,ArrayList<Setting_Customer_Carlist_Dataset> carlist);
	}
	/**
	 * Cars shown in the list; row i of lv_common is built from CarList.get(i), which onClick
	 * relies on to map checked positions back to car ids.
	 */
	List<Seeting_Cardetail_list_Dataset> CarList=new ArrayList<Seeting_Cardetail_list_Dataset>();
	private String[] Carlistarray;
	ArrayList<Setting_Customer_Carlist_Dataset> selectedcarlist = new ArrayList<Setting_Customer_Carlist_Dataset>();
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String languageCode;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Setting_carlist_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup Container,
			Bundle Bundle) {
		View view = inflater.inflate(R.layout.fragment_seeting_carlistdetails,
				Container, false);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);
			tv_headerdetail = (TextView) view
					.findViewById(R.id.tv_headerdetail);
			tv_modulename = (TextView) getActivity()
					.findViewById(R.id.tv_modulename);
			lv_common = (ListView) view.findViewById(R.id.lv_common);
			// The edit control lives in the activity header and is shared with the other settings
			// panels, so this panel makes it visible and registers itself as its click listener.
			tv_editmode.setVisibility(View.VISIBLE);
			
			if(Setting_fragment.settingDataSetArrayList.size()>0){
			// Each entry overwrites CarList and rebuilds the adapter, so the list ends up showing
			// the last entry whose car list is non-empty.
			for(int k = 0; k<Setting_fragment.settingDataSetArrayList.size();k++){
				CarList = Setting_fragment.settingDataSetArrayList.get(k).getCarDetailsList();
				// Assigns the static list by reference instead of copying it, so the clear() in
				// onClick also empties Setting_fragment.ArrayEV.
				selectedcarlist = Setting_fragment.ArrayEV;
				System.out.println("CAR LIST ARRAY : :"+CarList.size());
				if(CarList.size()>0){
					Carlistarray = new String[CarList.size()];
					for(int i = 0; i<CarList.size();i++){
						Carlistarray[i] = CarList.get(i).getCarName().toString();
					}
					
					
					lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_list_item_multiple_choice, Carlistarray){
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
					  
					        TextView textView=(TextView) super.getView(position, convertView, parent);
					        textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
					 
					        return textView;
					    }
					};


					lv_common.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					// Pre-checks rows by comparing every car id with every selected id, ignoring
					// case; for example, CarList ids A, B and C with a selected id b check only
					// row 1.
					for (int i = 0; i < CarList.size(); i++) {
						  for (int k1 = 0; k1 < selectedcarlist.size(); k1++) {
						   if (selectedcarlist.get(k1).getCustomerCarId()
						     .equalsIgnoreCase(CarList.get(i).getCarId())) {

						    lv_common.setItemChecked(i, true);
						   }
						  }
						 }
					
					
					OnItemClickListener c = new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							
							
						}
					};
					lv_common.setOnItemClickListener(c);
					
				}
			}
		}
			tv_editmode.setOnClickListener(this);
			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_editmode:

			try {
				// Clears the shared selection before refilling it, so cars unchecked since the
				// panel opened are dropped from it.
				selectedcarlist.clear();
				Setting_fragment frag=(Setting_fragment) getFragmentManager().findFragmentByTag(
						"Setting_Fragment");
				frag.setlayoutEanbled();
				// SparseBooleanArray.get returns false for positions never touched, so only rows
				// currently checked produce entries, and they are added in list order.
				SparseBooleanArray sparseBooleanArray = lv_common.getCheckedItemPositions();
				for(int i = 0; i<CarList.size();i++){
					if(sparseBooleanArray.get(i)==true){

						Setting_Customer_Carlist_Dataset carlistdataset = new Setting_Customer_Carlist_Dataset();
						System.out.println("checked car id :"+CarList.get(i).getCarId());
						carlistdataset.setCustomerCarId(CarList.get(i).getCarId());
						carlistdataset.setCustomerCarName(CarList.get(i).getCarName());
						selectedcarlist.add(carlistdataset);
					}
				}
				
                 System.out.println("selected car list: "+ selectedcarlist.size());
			
				// The constant 3 identifies this panel to the listener, which receives the same
				// list object held here.
				mCallback.onsetting_carlist_selected(3,selectedcarlist);
              
            } catch (Exception e) {
				e.printStackTrace();
            }
			break;
			}
		
	}

}
