/*
 * Shows a single-choice list of electric-vehicle names passed in through fragment arguments and
 * reports the tapped car to the host activity. onCreateView reads the names and a position, asks
 * the application's evcarmap for the name stored under that position, and checks the row whose
 * name matches. A tap turns the row's name back into a number through evcarmap.getKey and hands
 * that number to the listener.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class Electricvehical_Carlist_Fragment extends Fragment {
	TextView btn_Plus, tv_editmode;
	// The ListView is declared here;
	ListView lv_common;
	TextView tv_headerdetail;
	/**
	 * Host activity, cast in onAttach; it receives the number looked up for a tapped row.
	 */
	Electricvehicel_car_list_fragment_Listener mCallback;
	// The SharedPreference is declared here;
	SharedprefStorage sharedpref;

	// The language code maintain here;
	String languageCode;
	// The DBhelper maintain here;
	DBHelper DBNew = null;
	/**
	 * Row names from the "CARNAME" argument; this stays null when no arguments are given.
	 */
	String[] array_carname;
	GlobalAccess globalvariables;
	String CarName = "";
	/**
	 * Key into evcarmap from the "CARPOSTION" argument; it defaults to 0 when no arguments are
	 * given.
	 */
	int Carpostion;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Electricvehicel_car_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	// Container Activity must implement this interface
	public interface Electricvehicel_car_list_fragment_Listener {
		/**
		 * Receives the value evcarmap.getKey returns for the tapped name, not the list row index.
		 */
		public void onelectricvehicle_carlist_selected(int position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Electricvehicel_car_lis", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_seeting_carlistdetails,container, false);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		}catch (Exception e){e.printStackTrace();}

		try {
			tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);

			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

			lv_common = (ListView) view.findViewById(R.id.lv_common);
			btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			btn_Plus.setVisibility(View.GONE);
			tv_editmode.setVisibility(View.GONE);

			Bundle bundle = this.getArguments();
			if (bundle != null) {
				array_carname = bundle.getStringArray("CARNAME");
				Carpostion = bundle.getInt("CARPOSTION");
			}


            // The name stored under Carpostion is the one pre-checked below; a null name matches
            // no row.
            CarName=globalvariables.evcarmap.get(Carpostion);
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

        ArrayAdapter<String> adapter = null;



        try {

            // With a null name array the adapter constructor throws, the exception is caught and
            // adapter stays null.
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, array_carname){
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView textView = null;
					try {
						// If the colour lookup throws, the row is still returned with its default
						// colour.
						textView = (TextView) super.getView(position, convertView, parent);
						textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					return textView;
				}
			};
        }catch (Exception e){e.printStackTrace();}
        try {
            lv_common.setAdapter(adapter);

			// Matching ignores case; in single-choice mode each setItemChecked clears the previous
			// check, so with duplicate names the last match stays checked.
			for (int i = 0; i < array_carname.length; i++) {
				if (array_carname[i].equalsIgnoreCase(CarName)) {
					lv_common.setItemChecked(i, true);
				}
			}
			adapter.notifyDataSetChanged();
		}

		catch (Exception e){e.printStackTrace();}

        AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                try {

					// If getKey yields null, intValue throws, the exception is caught and the
					// listener is not called.
					int carname = globalvariables.evcarmap.getKey(array_carname[position]).intValue();
                    System.out.println("EV CAR ID:::::::::::::::"+carname);
                    mCallback.onelectricvehicle_carlist_selected(carname);
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		lv_common.setOnItemClickListener(mMessageClickedHandler);

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

}
