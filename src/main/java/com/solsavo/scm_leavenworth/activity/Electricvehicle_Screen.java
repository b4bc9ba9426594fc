/*
 * Hosts the electric vehicle section in one fragment container: a start list offering vehicles and
 * charging stations, a vehicle fragment with a car picker and a save-cars form, and a charging
 * station map with detail and list-detail views. Fragment callbacks move between these with
 * back-stack transactions; the car picker is added over a hidden vehicle fragment instead of
 * replacing it. onBackPressed chooses finish or pop from whichever tagged fragment is visible, and
 * voice results do the same lookup to click views in the visible fragment. The static
 * Islistmapclosed flag is written on back from the map or the station detail and when the vehicle
 * fragment opens.
 */
package com.solsavo.scm_leavenworth.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.fragments.ChargingStation_detail_Fragment;
import com.solsavo.scm_leavenworth.fragments.ChargingStation_googlemap_Fragment;
import com.solsavo.scm_leavenworth.fragments.Chargingstation_listdetail_googlemapFragment;
import com.solsavo.scm_leavenworth.fragments.ElectricVehicle_Fragment;
import com.solsavo.scm_leavenworth.fragments.ElectricVehicle_Save_Cars_Fragment;
import com.solsavo.scm_leavenworth.fragments.ElectricVehicle_list_Fragment;
import com.solsavo.scm_leavenworth.fragments.Electricvehical_Carlist_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Electricvehicle_Screen extends BaseActivity implements
																										View.OnClickListener,
																										ElectricVehicle_Fragment.EV_fragment_Listener,
																										ChargingStation_googlemap_Fragment.EV_Choargingstation_fragment_Listener,
																										ChargingStation_detail_Fragment.EV_ChargingStationdetailfragment_Listener,	
                                                                                                                        Electricvehical_Carlist_Fragment.Electricvehicel_car_list_fragment_Listener,
                                                                                                                        ElectricVehicle_list_Fragment.ElectricVehicle_Fragment_Listener,
                                                                                                                        ElectricVehicle_Save_Cars_Fragment.ElectricVehicle_Save_Cars_Fragment_Listener {

	LinearLayout li_fragmentlayout;
	TextView tv_back,tv_modulename;
	/**
	 * Static, so one value is shared by every instance of this activity. True means back last left
	 * the station detail; false means back left the map, or the vehicle screen was opened from the
	 * start list.
	 */
	public static boolean Islistmapclosed;
	String languageCode;
	int tabselected = 1;

    FragmentTransaction transaction;
    FragmentManager manager = getSupportFragmentManager();
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    /**
     * Request code matched in onActivityResult to pick out speech recognition results.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);

		
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(Electricvehicle_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			setMicroPhone();
			// Coloring the status bar needs API 21. The flag that lets the window draw system bar
			// backgrounds is what makes setStatusBarColor take effect.
			if (Build.VERSION.SDK_INT >= 21) {
			    Window window = getWindow();
			    window.setFlags(
			    		WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
			            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
			            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
			            );
			    window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));			    
			}
			// The first fragment is added only on a fresh start. After recreation the fragment
			// manager restores the existing fragments, and adding again would stack a duplicate.
			if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			// The first fragment is added without going on the back stack, so back from it runs
			// finish rather than returning to a blank container. If vehicles are
			// hidden the charging map opens directly.
			if(!DBNew.getFeatureShowStatus("EV.Vehicle")) {
				transaction.add(R.id.li_fragmentlayout, new ChargingStation_googlemap_Fragment(),
                        "ChargingStation_googleMap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
			}
			else
			{
				transaction.add(R.id.li_fragmentlayout, new ElectricVehicle_list_Fragment(),
                        "ElectricVehicle_list_Fragment");
				
				transaction.commit();
			}
			}
			
			
			View rootView = findViewById(android.R.id.content);
			// The content root is handed to GlobalAccess.findAlltexts; the cast holds because
			// android.R.id.content is a ViewGroup.
			globalvariables.findAlltexts((ViewGroup) rootView);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		try {

			setComponent(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The on-screen back view runs exactly the hardware back logic.
		if (v == tv_back) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// The keyboard is hidden first so that it does not stay open over the fragment shown
			// next.
			Constant.keyboardhide(Electricvehicle_Screen.this);
			ElectricVehicle_Fragment ev_frag=(ElectricVehicle_Fragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
			ChargingStation_googlemap_Fragment charging_map_frag=(ChargingStation_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
			ChargingStation_detail_Fragment stationdetail_frag=(ChargingStation_detail_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");			
			ElectricVehicle_list_Fragment evlist_frag=(ElectricVehicle_list_Fragment)getSupportFragmentManager().findFragmentByTag("ElectricVehicle_list_Fragment");

			// Checked in priority order. The vehicle list, or the charging map when it is the root,
			// ends the screen, and every other visible fragment pops one back stack entry.
			if(ev_frag !=null && ev_frag.isVisible())
				getSupportFragmentManager().popBackStack();
			else if(charging_map_frag !=null && charging_map_frag.isVisible()){
				Islistmapclosed=false;
				// A back stack count of 0 means the map is the root added in onCreate, with
				// nothing beneath it to return to.
				if(getSupportFragmentManager().getBackStackEntryCount() == 0)
					finish();
				else
					getSupportFragmentManager().popBackStack();
			}else if(stationdetail_frag !=null && stationdetail_frag.isVisible()){
				Islistmapclosed=true;
				getSupportFragmentManager().popBackStack();
			}
			else if(evlist_frag !=null && evlist_frag.isVisible())
				finish();
			else
				getSupportFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 *  When user selects the CHARGING STATION ICON
	 */
	@Override
	public void onEV_chargingstation_selected(int position) {
		
		// Play services are checked on each selection. On success the map replaces the container
		// and is pushed on the back stack. Only SERVICE_VERSION_UPDATE_REQUIRED shows a dialog;
		// any other failure status leaves the screen unchanged.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Electricvehicle_Screen.this);
        
        if(status==ConnectionResult.SUCCESS){
        	 transaction = manager.beginTransaction();
             transaction.replace(R.id.li_fragmentlayout,
                 new ChargingStation_googlemap_Fragment(),
                 "ChargingStation_googleMap_Fragment");
             transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
             transaction.addToBackStack("ChargingStation_googleMap_Fragment");
             transaction.commit();
        }else if(status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           builder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay), languageCode));
           builder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices), languageCode))
           .setCancelable(false)
           .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                     dialog.dismiss();
                }
           })
           .setNegativeButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
               	    try {
               	    	// status is read inside the listener, so it must stay effectively final.
               	    	// getErrorPendingIntent builds the update prompt from it with request code
               	    	// 0.
               	    	GooglePlayServicesUtil.getErrorPendingIntent(status, Electricvehicle_Screen.this, 0).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
                }
           });
           AlertDialog alert = builder.create();
           alert.show();
                    
        }
	}
    /**
     *  When user selects the ELECTRIC VEHICLE ICON
     */
	@Override
	public void onEV_electricvehicle_selected(int position) {
		// Opening the vehicle screen clears the flag that back from the station detail sets.
		Islistmapclosed=false;
		transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout,
            new ElectricVehicle_Fragment(),
            "ElectricVehicle_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("ElectricVehicle_Fragment");
        transaction.commit();
	}

	/**
	 * Opens the charging station detail screen
	 */

	@Override
	public void onEV_chargingstationdetail_selected(int position) {
				// Pushed on the back stack, so the detail branch of onBackPressed can pop back to
				// the screen beneath it and set Islistmapclosed.
				transaction = manager.beginTransaction();
				transaction.replace(R.id.li_fragmentlayout,
                    new ChargingStation_detail_Fragment(),
                    "ChargingStation_detail_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("ChargingStation_detail_Fragment");
                transaction.commit();
	}


	@Override
	public void onChargingStaion_listview_selected(PevChargeStationdataset item_list, int positon) {

		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		// Only the position is passed. The fragment is added without a tag, so onBackPressed
		// cannot find it by tag and reaches it through its final pop branch.
		bundle.putInt("position", positon);
		Chargingstation_listdetail_googlemapFragment listdetailfrag = new Chargingstation_listdetail_googlemapFragment();
		listdetailfrag.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
                listdetailfrag);
		transaction.addToBackStack("ChargingStation_listDetail_googlemapfragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onEV_carlist_selected(int carPostion, String[] Carlist) {
		transaction = manager.beginTransaction();
		ElectricVehicle_Fragment evfragment = (ElectricVehicle_Fragment) manager.findFragmentByTag("ElectricVehicle_Fragment");
		Electricvehical_Carlist_Fragment carlistfragment = new Electricvehical_Carlist_Fragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("CARNAME", Carlist);
        bundle.putInt("CARPOSTION", carPostion);
        carlistfragment.setArguments(bundle);       
      
        // The vehicle fragment is hidden rather than replaced, so its view and entered state stay
        // alive while the picker sits on top. The back stack entry lets a pop undo both the hide
        // and the add.
        transaction.hide(evfragment);
        transaction.add(R.id.li_fragmentlayout,carlistfragment, "Electricvehical_Carlist_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Electricvehical_Carlist_Fragment");
		transaction.commit();
	}

	@Override
	public void onEV_plus_icon_selected() {
		transaction = manager.beginTransaction();
		ElectricVehicle_Save_Cars_Fragment vehiclesavefrag = new ElectricVehicle_Save_Cars_Fragment();
		transaction.replace(R.id.li_fragmentlayout, vehiclesavefrag, "ElectricVehicle_Save_Cars_Fragment");
		transaction.addToBackStack("ElectricVehicle_Save_Cars_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}


	@Override
	public void onEV_CarList_saved() {
		// The save-cars fragment has no tag check in onBackPressed, so this call reaches the final
		// else and pops one entry, returning to the fragment that opened the form.
		onBackPressed();		
	}

	/**{@link Electricvehical_Carlist_Fragment.Electricvehicel_car_list_fragment_Listener}**/
	@Override
	public void onelectricvehicle_carlist_selected(int carid) {
		// Returns a picked car to the hidden vehicle fragment: the CARID bundle is handed over
		// through setUIArguments, then the picker is removed and the vehicle fragment shown.
		transaction = manager.beginTransaction();
		ElectricVehicle_Fragment evfragment = (ElectricVehicle_Fragment) manager.findFragmentByTag("ElectricVehicle_Fragment");		
		Electricvehical_Carlist_Fragment carlistfragment = (Electricvehical_Carlist_Fragment) manager
				.findFragmentByTag("Electricvehical_Carlist_Fragment");		
		Bundle bundle=new Bundle();
		bundle.putInt("CARID", carid);
		System.out.println("POSTION OF LIST::::"+carid);
		// Relies on the vehicle fragment existing; onEV_carlist_selected adds the picker only by
		// hiding that fragment.
		evfragment.setUIArguments(bundle);
		if (carlistfragment != null) 
		{
			transaction.remove(carlistfragment);

		}
		transaction.show(evfragment);		
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The pop is queued before this transaction commits, so the picker's back stack entry is
		// reversed first and the explicit remove and show run after it. This transaction is not
		// added to the back stack, so no picker entry remains.
		getSupportFragmentManager().popBackStack();		
		transaction.commit();		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The first recognized phrase is lower-cased and matched by substring against the commands
		// for the visible fragment, in the listed order. Anything unmatched is passed to
		// commonspeech.
		if (requestCode == REQ_CODE_SPEECH_INPUT) {
			if (resultCode == RESULT_OK && null != data) {
				ElectricVehicle_Fragment ev_frag=(ElectricVehicle_Fragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
				ChargingStation_googlemap_Fragment charging_map_frag=(ChargingStation_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
				ChargingStation_detail_Fragment stationdetail_frag=(ChargingStation_detail_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");				
				ElectricVehicle_list_Fragment evlist_frag=(ElectricVehicle_list_Fragment)getSupportFragmentManager().findFragmentByTag("ElectricVehicle_list_Fragment");

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String command = result.get(0);
				command = command.toLowerCase();


				// On the start list, "find a charging station" opens the map only when
				// EV.ChargingStations is enabled. With that flag off the phrase falls through the
				// later tests and, since it lacks "back", goes to commonspeech.
				if(evlist_frag !=null && evlist_frag.isVisible()){
					if (command.contains("charging station") && DBNew.getFeatureShowStatus("EV.ChargingStations")) 
						onEV_chargingstation_selected(0);

					else if (command.contains("electric vehicle") && DBNew.getFeatureShowStatus("EV.Vehicle")) 
						onEV_electricvehicle_selected(0);

					else if (command.contains("back")
							) {
						Electricvehicle_Screen.this.onBackPressed();
					}else
                        commonspeech(command);					
				}

				else if (ev_frag !=null && ev_frag.isVisible()) {
					// Saying save clicks the vehicle fragment's edit-mode view.
					if (command.contains("save")) ev_frag.tv_editmode.performClick();


					else if (command.contains("back")
							) {
						Electricvehicle_Screen.this.onBackPressed();

					}else
                        commonspeech(command);						
				}

				else if(charging_map_frag !=null && charging_map_frag.isVisible()){

					// Map commands click a control only while it is visible. For example,
					// "refresh" with a hidden refresh icon falls through to the next test.
					// "search" only reveals the search bar.
					if (command.contains("search")) 
						charging_map_frag.ll_search.setVisibility(View.VISIBLE);
					
					else if (command.contains("refresh")&& charging_map_frag.iv_refresh.getVisibility()==View.VISIBLE) 	
						charging_map_frag.iv_refresh.performClick();
					
					else if (command.contains("map type")&& charging_map_frag.iv_map_type.getVisibility()==View.VISIBLE) 	
						charging_map_frag.iv_map_type.performClick();
					
					else if (command.contains("current location") && charging_map_frag.iv_currentlocation.getVisibility()==View.VISIBLE) 	
						charging_map_frag.iv_currentlocation.performClick();
					
					else if (command.contains("list") && charging_map_frag.iv_list_display.getVisibility()==View.VISIBLE)
						charging_map_frag.iv_list_display.performClick();
					
					else if (command.contains("back")
							) {
						Electricvehicle_Screen.this.onBackPressed();

					}
					else
                        commonspeech(command);						
				}

				else if ( stationdetail_frag !=null && stationdetail_frag.isVisible() ) {
					// Station detail commands: "distance" and "rate" click their views, and
					// "search" reveals the search bar.
					if (command.contains("distance")) 
						stationdetail_frag.li_distance.performClick();
					
					else if (command.contains("rate")) 
						stationdetail_frag.li_rate.performClick();
					
					else if (command.contains("search")) 
						stationdetail_frag.ll_search.setVisibility(View.VISIBLE);
					
					else if (command.contains("back")
							) {
						Electricvehicle_Screen.this.onBackPressed();

					}
					else
                        commonspeech(command);						
				}

				else {
					// Any other visible fragment, such as the car picker or the save form,
					// recognises only back.
					if (command.contains("back")
							) {
						Electricvehicle_Screen.this.onBackPressed();
					}else
                        commonspeech(command);							
				}

			}
		}
	}

	@Override
	public void goTo_ElectricVicle() {
		// Same transaction as onEV_electricvehicle_selected, but Islistmapclosed is left
		// unchanged.
		transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout,
            new ElectricVehicle_Fragment(),
            "ElectricVehicle_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("ElectricVehicle_Fragment");
        transaction.commit();		
	}

	@Override
	public void goTo_ChargingStation() {
		// Opens the map without the Play services check that onEV_chargingstation_selected
		// performs.
		transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout,
            new ChargingStation_googlemap_Fragment(),
            "ChargingStation_googleMap_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("ChargingStation_googleMap_Fragment");
        transaction.commit();
	}	

}
