/*
 * Shows a customer's property accounts or their mailing address, and lets them pick a default
 * account, delete an account, or edit and check the mailing address. The "from" argument picks the
 * mode: "myaccount_mailing" shows the first record's mailing address with an edit icon,
 * "myaccount_property" shows a swipeable list with delete and an optional add button, and any
 * other value shows the list read-only. callDataTask starts three background tasks that fill the
 * static property list, the zip list and the state list. The edit dialog, the zip picker and the
 * state picker all read those lists through shared fields. Each state id arrives as a numeric part
 * and an alpha part joined by a pipe, and the code splits it wherever a state is looked up,
 * validated or sent.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Properties_detail_dataset;
import com.solsavo.scm_leavenworth.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_leavenworth.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyAccount_Properties_details_Fragment extends Fragment {

	/**
	 * iv_searchicon, tv_modulename and btnPlus are looked up in the host activity's layout, not in
	 * this fragment's view, so changes to their text and visibility stay in place after the
	 * fragment is gone.
	 */
	TextView iv_searchicon, tv_headerdetail,tv_modulename, btnPlus;
	/**
	 * Static, so every instance of this fragment shares one list. loadpropertiesdatatask replaces
	 * it as a whole, and the edit dialog treats index 0 as the current mailing address.
	 */
	public static ArrayList<Properties_detail_dataset> arrListPropertiesDetails = new ArrayList<Properties_detail_dataset>();
	Properties_detail_dataset Propertiesdatarow;
	private RecyclerView mRecyclerView;
	/**
	 * Set from the host activity in onAttach; it stays null when the host does not implement the
	 * listener.
	 */
	Properties_detail_fragment_Listener mCallback;
	GlobalAccess globalvariables;
	TextView title, tv_address_line_1, tv_address_line_2, tv_city_name, tv_state,
			tv_zip_code, tv_po_box, tv_country, et_state_detail;
	EditText et_address_line_1, et_address_line_2, et_city_name, et_country, et_po_box;
	TextView et_zip_code;
	RadioGroup rg_address;
	RadioButton rb_po_box, rb_standard;
	LinearLayout li_po_box, li_zip_code, ll_standard;
	RelativeLayout li_state;
	Button bt_validate, btn_update;
	ImageView iv_cross;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Filled by GetStatetask. It starts as an empty list, so the edit dialog's state lookup finds
	 * nothing until that task has finished.
	 */
	ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<State_PropertyAddress_dataset>();
	/**
	 * Filled by GetZiptask and null until then. zip_list_datasets is pointed at this same list, so
	 * an index into ziplist_items also indexes here.
	 */
	ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
	private RecyclerViewAdapter adapter;
	private LinearLayout ll_SwiprRefresh;
	public Dialog d;
	boolean isPOBox = false;
	DBHelper DBNew = null;
	/**
	 * SelectedStateIdforvalidation holds the alpha part of a state id and is what the validation
	 * call sends. State and Statecode receive the numeric and alpha parts when an update is sent.
	 * SelectedStateId and SelectedZipCityId are written by the pickers.
	 */
	String SelectedZipCityId = "", SelectedStateId = "",SelectedStateIdforvalidation="", City = "", State = "", Zip = "",
			Address1 = "", Address2 = "",Statecode="";
	ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<ZipCode_propertyaddrs_dataset>();
	String selectedState = "", selectedZip = "";
	String addressid="";
	/**
	 * Zip labels for the zip picker, rebuilt from zip_list_datasets each time the picker opens.
	 */
	String ziplist_items[] ;
	/**
	 * State names for the state picker; null until GetStatetask has returned at least one state.
	 */
	String [] statelist_items ;
	
	/**
	 * Index of the current state in statelist_items, or -1 for none. The edit dialog sets it when
	 * it finds the saved state, and the state picker uses it as the preselection.
	 */
	public int checkeditem = -1;
	/**
	 * Parallel to statelist_items by index: stateIdList keeps the raw pipe-joined ids, and
	 * stateIdListAlpha keeps only the part after the pipe, or "" when there is no pipe.
	 */
	String[] stateIdList,stateIdListAlpha;
	
	/**
	 * Default account number from shared preferences. Each row compares against it to check its
	 * radio button, and tapping another row overwrites it.
	 */
	String accountnumber="";
	SharedprefStorage sharedpref;
	RelativeLayout cv_property_detail;
	TextView tv_property_select,tv_mailing_address;
	String strFrom="";
	String languageCode;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A ClassCastException is swallowed here, so a host without the listener raises no error
		// at attach time and simply leaves mCallback null.
		try {
			mCallback = (Properties_detail_fragment_Listener) context;
		} catch (ClassCastException e) {
		}
	}

	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_properties_details,
				container, false);

		// The helpers come first because every label set below is resolved through DBNew in
		// languageCode.
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
			
			// These header views belong to the activity, which is why onDestroy puts
			// iv_searchicon's text back.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			btnPlus = (TextView) getActivity().findViewById(R.id.btn_Plus);
			// Hidden by default; only property mode with the add-account feature enabled shows it
			// again.
			btnPlus.setVisibility(View.GONE);
			mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
			ll_SwiprRefresh = (LinearLayout) view.findViewById(R.id.ll_SwiprRefresh);
			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
			tv_property_select = (TextView) view.findViewById(R.id.tv_property_select);
			tv_mailing_address = (TextView) view.findViewById(R.id.tv_mailing_address);
			cv_property_detail = (RelativeLayout) view.findViewById(R.id.cv_property_detail);
			// A missing "from" argument throws here into the outer catch, which skips all
			// remaining setup, including the data load.
			strFrom = getArguments().getString("from");
			// While this fragment is shown, the header icon becomes the edit glyph; onDestroy
			// restores the search glyph.
			iv_searchicon.setText(R.string.scm_edit);
			
			
			// Mailing mode shows the edit icon and the mailing-address card. Property mode hides
			// the icon and may show the plus button. Every other value hides both header buttons
			// and shows the swipe-refresh container.
			if(strFrom.equalsIgnoreCase("myaccount_mailing")){
				tv_property_select.setText(DBNew.getLabelText("ML_SrvcRqust_div_MailAdd", languageCode));
				iv_searchicon.setVisibility(View.VISIBLE);
				btnPlus.setVisibility(View.GONE);
				cv_property_detail.setVisibility(View.VISIBLE);
			}else if(strFrom.equalsIgnoreCase("myaccount_property")){
				iv_searchicon.setVisibility(View.GONE);
				// The plus button depends on a server-driven feature flag held in the local
				// database.
				if(DBNew.getFeatureShowStatus("MyAccount.Profile.AddAccount")){
					btnPlus.setVisibility(View.VISIBLE);
				}
				tv_property_select.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));
			}else{
				iv_searchicon.setVisibility(View.GONE);
				btnPlus.setVisibility(View.GONE);
				tv_property_select.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));
				ll_SwiprRefresh.setVisibility(View.VISIBLE);
			}
			
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
					super.onScrollStateChanged(recyclerView, newState);

					Log.e("RecyclerView", "onScrollStateChanged");

				}

				@Override
				public void onScrolled(RecyclerView recyclerView,
						int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

				}
			});
			
			// Adding an account is left entirely to the host through the listener.
			btnPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.onAddNewAccount();
				}
			});
			
			
			// Each tap builds a new dialog and reassigns all the dialog view fields to it, so the
			// update, validate and picker handlers always act on the dialog that is open now.
			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// custom dialog
						d = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
						// The dialog cannot be cancelled, so a back press does not close it. Only
						// the cross button or a finished update dismisses it.
						d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						d.getWindow().getAttributes().dimAmount = 0.7f;
						d.requestWindowFeature(Window.FEATURE_NO_TITLE);
						d.setCancelable(false);
						d.setContentView(R.layout.dailog_update_communication_address);

						title = (TextView) d.findViewById(R.id.title);
						tv_address_line_1 = (TextView) d.findViewById(R.id.tv_address_line_1);
						tv_address_line_2 = (TextView) d.findViewById(R.id.tv_address_line_2);
						tv_city_name = (TextView) d.findViewById(R.id.tv_city_name);
						tv_state = (TextView) d.findViewById(R.id.tv_state);
						tv_zip_code = (TextView) d.findViewById(R.id.tv_zip_code);
						tv_po_box = (TextView) d.findViewById(R.id.tv_po_box);
						tv_country = (TextView) d.findViewById(R.id.tv_country);
						iv_cross = (ImageView) d.findViewById(R.id.iv_cross);
						et_zip_code = (TextView) d.findViewById(R.id.et_zip_code);
						et_address_line_2 = (EditText) d.findViewById(R.id.et_address_line_2);
						et_address_line_1 = (EditText) d.findViewById(R.id.et_address_line_1);
						et_city_name = (EditText) d.findViewById(R.id.et_city_name);
						et_state_detail = (TextView) d.findViewById(R.id.et_state_detail);
						et_country = (EditText) d.findViewById(R.id.et_country);
						et_po_box = (EditText) d.findViewById(R.id.et_po_box);
						rb_po_box = (RadioButton) d.findViewById(R.id.rb_po_box);
						rb_standard = (RadioButton) d.findViewById(R.id.rb_standard);
						rg_address = (RadioGroup) d.findViewById(R.id.rg_address);
						btn_update = (Button) d.findViewById(R.id.btn_update);
						bt_validate = (Button) d.findViewById(R.id.bt_validate);
						li_zip_code = (LinearLayout) d.findViewById(R.id.li_zip_code);
						li_state = (RelativeLayout) d.findViewById(R.id.li_state);
						ll_standard = (LinearLayout) d.findViewById(R.id.ll_standard);
						li_po_box = (LinearLayout) d.findViewById(R.id.li_po_box);
						
						
						// Every label and hint is a resource key translated through DBNew for the
						// current language.
						title.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_EditMailing), languageCode));
						tv_po_box.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_POBox), languageCode));
						tv_address_line_1.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode));
						tv_address_line_2.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_AddrsLine2), languageCode));
						tv_city_name.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_City), languageCode));
						tv_zip_code.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Zip), languageCode));
						tv_country.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Country), languageCode));
						tv_state.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_State), languageCode));
						btn_update.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Update), languageCode));
						bt_validate.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_Validate), languageCode));
						
						et_address_line_1.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
						et_zip_code.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
						et_city_name.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
						et_state_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
						et_country.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
						et_po_box.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
						et_address_line_2.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
						
						rb_standard.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_StreetAddr), languageCode));
						rb_po_box.setText(DBNew.getLabelText(getString(R.string.MyAccount_Address_POBox), languageCode));

												
						// Fields are prefilled from the first record. When the list is empty, for
						// example because the load has not finished, the form opens blank.
						if (arrListPropertiesDetails != null && arrListPropertiesDetails.size() > 0) {
							et_zip_code.setText(arrListPropertiesDetails.get(0).getCommunicationZipCode());
							et_city_name.setText(arrListPropertiesDetails.get(0).getCommunicationCity());
							// The stored communication state is an alpha code. It is kept both for
							// the validation call and for matching against StateArray below.
							SelectedStateIdforvalidation = arrListPropertiesDetails.get(0).getCommunicationState();
							addressid = arrListPropertiesDetails.get(0).getAddressid();
							// The radio group listener is attached only further down, so
							// setChecked here does not switch the layouts. The PO box branch
							// therefore hides the street fields, shows the PO box field and sets
							// isPOBox by hand.
							if (arrListPropertiesDetails.get(0).getIsPOBox().equalsIgnoreCase("true")) {
								rb_po_box.setChecked(true);
								ll_standard.setVisibility(View.GONE);
								li_po_box.setVisibility(View.VISIBLE);
								isPOBox = true;
								et_po_box.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());
							} else {
								et_address_line_1.setText(arrListPropertiesDetails.get(0).getCommunicationAddress1());
								et_address_line_2.setText(arrListPropertiesDetails.get(0).getCommunicationAddress2());
								rb_standard.setChecked(true);
								isPOBox = false;
							}

						}
						
						// Finds the state whose alpha code matches the saved one. For example,
						// saved "XY" and id "7|XY" give "7,XY", whose part after the comma is
						// "XY". That state's name fills the field, and checkeditem becomes its
						// index for the state picker.
						if(StateArray != null){
							for(int i=0;i< StateArray.size();i++){
								String stateId = StateArray.get(i).getStateId();
								// Entries with an empty id or an empty name are skipped.
								if ((!stateId.equalsIgnoreCase("") && !StateArray.get(i).getStateName().equalsIgnoreCase(""))){
									stateId = stateId.replace("|", ",");
									// An id with no pipe has no alpha code and matches nothing.
									String stateIdalpha = stateId.contains(",") ? stateId.split(",", -1)[1] : null;
									if(SelectedStateIdforvalidation.equalsIgnoreCase(stateIdalpha)){
										et_state_detail.setText(StateArray.get(i).getStateName());
										checkeditem = i;
									}
								}
							}
						}
						// The cross button closes the form without saving. The keyboard is hidden
						// first because the focused field belongs to this dialog.
						iv_cross.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									Constant.keyboardhideonDialog(getActivity(), d);
									d.dismiss();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// Switching the address type only swaps layouts and isPOBox. Text already
						// typed into the hidden field is kept, and the checks below ignore it.
						rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup arg0, int id) {
								Log.d("check ", "id: " + id);
								try {
									switch (id) {
									case R.id.rb_standard:
										li_po_box.setVisibility(View.GONE);
										ll_standard.setVisibility(View.VISIBLE);
										isPOBox = false;
										break;
									case R.id.rb_po_box:
										li_po_box.setVisibility(View.VISIBLE);
										ll_standard.setVisibility(View.GONE);
										isPOBox = true;

										break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						btn_update.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									int associate = 0;

									
									
									
									if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
										associate = associate + 1;
									}
									if (isPOBox) {
										if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
											associate = associate + 1;
										}
									} else {
										if (et_address_line_1.getText().toString().trim().equalsIgnoreCase(""))
											associate = associate + 1;
									}

									if (et_city_name.getText().toString().trim().equalsIgnoreCase(""))
										associate = associate + 1;

									if (et_state_detail.getText().toString().trim().equalsIgnoreCase(""))
										associate = associate + 1;

									if (associate > 1) {
										alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
									} else if (et_zip_code .getText().toString().trim().equalsIgnoreCase("")) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode));
									} else if (!isPOBox && et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode));
									} else if (isPOBox && et_po_box.getText().toString().equalsIgnoreCase("")) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_POBox), languageCode));
									} else if (et_zip_code.getText().toString().trim().length() != 5) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode));
									} else if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
										alertmessage(DBNew.getLabelText(("ML_MakeOTP_txt_City"), languageCode));
									} else if (et_state_detail.getText().toString().trim().equalsIgnoreCase(("")) ) {
										alertmessage(DBNew.getLabelText(("ML_ServiceRequest_Alert_State"), languageCode));
									}  else {
										
										// Turns the chosen state name back into its id: the
										// matching entry's numeric part goes to State and its
										// alpha part to Statecode. If no name matches, both keep
										// the values from an earlier run ("" at first). A matching
										// id without a pipe throws at the split, is caught below,
										// and no update starts.
										for(int i=0;i<StateArray.size();i++)
										{
											if(StateArray.get(i).getStateName().equalsIgnoreCase(et_state_detail.getText().toString()))
											{
												String stateId = StateArray.get(i).getStateId();
												stateId = stateId.replace("|", ",");
												State = stateId.split(",")[0]; 
												Statecode = stateId.split(",")[1]; 
												System.out.print("///////////////////////StateId numeric:"+State);
											}
										}
										String address1;
										if(isPOBox){
											address1 = et_po_box.getText().toString();
										}else{
											address1 = et_address_line_1.getText().toString();
										}
										updatecommunicationaddresstask updatecommunicationaddresstask = new updatecommunicationaddresstask();
										updatecommunicationaddresstask.applicationContext = getActivity();
										updatecommunicationaddresstask.execute(address1,
												et_address_line_2.getText().toString(),
												et_city_name.getText().toString(),
												State,
												et_zip_code .getText().toString(),
												et_country.getText().toString(),
												"",addressid,Statecode);
											}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

							bt_validate.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Runs the same blank-field checks as update, so the service
									// is only asked about a form that would also be accepted for
									// saving.
									int associate = 0;

									
									if (et_zip_code .getText().toString().trim().equalsIgnoreCase("")) {
										associate = associate + 1;
									}
									if (isPOBox) {
										if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
											associate = associate + 1;
										}
									} else {
										if (et_address_line_1.getText().toString().trim().equalsIgnoreCase(""))
											associate = associate + 1;
									}

									if (et_city_name.getText().toString().trim().equalsIgnoreCase(""))
										associate = associate + 1;

									if (et_state_detail.getText().toString().trim().equalsIgnoreCase(""))
										associate = associate + 1;

									if (associate > 1) {
										alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
									} else if (et_zip_code .getText().toString().trim().equalsIgnoreCase("")) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode));
									} else if (!isPOBox && et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode));
									} else if (isPOBox && et_po_box.getText().toString().equalsIgnoreCase("")) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_POBox), languageCode));
									} else if (et_zip_code .getText().toString().trim().length() != 5) {
										alertmessage(DBNew.getErrorMessageText(getString(R.string.MyAccount_Mailing_ValidZip), languageCode));
									} else if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
										alertmessage(DBNew.getLabelText(("ML_MakeOTP_txt_City"), languageCode));
									} else if (et_state_detail.getText().toString().trim().equalsIgnoreCase(("")) ) {
										alertmessage(DBNew.getLabelText(("ML_ServiceRequest_Alert_State"), languageCode));
									}  else {
										
										// Sets State from the entry whose part after the pipe
										// equals the state field text. An id without a pipe throws
										// here, is caught below, and the check is not sent.
										// Validateandgetaddresstask sends
										// SelectedStateIdforvalidation, not State.
										for(int i=0;i< stateIdList.length;i++)
										{
											String stateId = stateIdList[i];
											stateId = stateId.replace("|", ",");
											String state = stateId.split(",")[1];
											
											if(state.equalsIgnoreCase(et_state_detail.getText().toString()))
											{
												State = stateId.split(",")[0];
												System.out.print("///////////////////////StateId numeric:"+State);
											}
										}

											Validateandgetaddresstask validateandgetaddresstask = new Validateandgetaddresstask();
											validateandgetaddresstask.applicationContext = getActivity();
											validateandgetaddresstask.execute();		
											}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						
						// Tapping the zip row opens the zip picker for the zip field.
						li_zip_code.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									ZipDialog(et_zip_code);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					
						// Tapping the state row opens the state picker for the state field.
						li_state.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									StateDialog(et_state_detail);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						
						d.show();

					} catch (Exception e) {
						e.printStackTrace();

					}

				}
			});
			// The default account is read before callDataTask starts, so rows bound after the load
			// compare against the saved default.
			sharedpref = SharedprefStorage.getInstance(getActivity());
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount", languageCode));
			// Starts the property, zip and state loads that everything above depends on.
			callDataTask();

			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Starts the three loads only when there is a network connection; otherwise it shows the
	 * network alert. Each task shows its own progress dialog and cancels it in onPostExecute.
	 * DeleteAddressTask calls this again after a deletion.
	 */
	private void callDataTask(){
		try{

			if(globalvariables.haveNetworkConnection(getActivity())) {
			
				loadpropertiesdatatask loadpropertiesdatatask = new loadpropertiesdatatask();
				loadpropertiesdatatask.applicationContext = getActivity();
				loadpropertiesdatatask.execute();

				
				GetZiptask ziptask = new GetZiptask();
				ziptask.applicationContext = getActivity();
				ziptask.execute();

				GetStatetask statetask = new GetStatetask();
				statetask.applicationContext = getActivity();
				statetask.execute();
				
				}else{
				globalvariables.Networkalertmessage(getActivity());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new adapter is built over the current static list on each load, so after a reload the list
	 * shows the replaced records. Single mode keeps at most one row's swipe open at a time.
	 */
	public void setupAdapter() {
		try {
			adapter = new RecyclerViewAdapter(getActivity(),arrListPropertiesDetails);
			adapter.setMode(Attributes.Mode.Single);
			mRecyclerView.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onAddNewAccount is called from the plus button. onradiobutton_selected is called after the
	 * default account changes, both on the tap and again when the server save succeeds.
	 */
	public interface Properties_detail_fragment_Listener {
		void onAddNewAccount();
		void onradiobutton_selected();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Hides any keyboard left open by the previous screen.
			Constant.keyboardhide(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// iv_searchicon belongs to the activity, so the edit glyph set in onCreateView would
		// otherwise stay on the header after this fragment is gone.
		iv_searchicon.setText(R.string.scm_search_icon_dark);
	}
	
	/**
	 * Binds one property row per record, with a radio button for the default account and a
	 * swipe-out delete action. originaldata and filtereddata both point to the list passed in, and
	 * binding and counting read filtereddata.
	 */
	private class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements SwipeItemMangerInterface {

		private Context context;
		private ArrayList<Properties_detail_dataset> originaldata = null;
		private ArrayList<Properties_detail_dataset> filtereddata = null;
		public RecyclerViewAdapter(Context ctx, ArrayList<Properties_detail_dataset> arrays) {
			context = ctx;
			this.originaldata = arrays;
			this.filtereddata = arrays;

		}
		@Override
		public RecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View v = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.listview_properties_details, parent, false);
			return new RecyclerViewAdapter.SimpleViewHolder(v);
		}

		@Override
		public void onBindViewHolder(
				final RecyclerViewAdapter.SimpleViewHolder holder,final int position) {

			// Dragging from the right edge pulls out the back view that holds the delete action.
			holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
			holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.back));
			
			// Delete visibility follows the mode. Outside mailing and property modes, swiping is
			// also turned off, which makes the rows read-only.
			if(strFrom.equalsIgnoreCase("myaccount_mailing")){
				holder.tv_delete.setVisibility(View.GONE);
				
			}else if(strFrom.equalsIgnoreCase("myaccount_property")){
				holder.tv_delete.setVisibility(View.VISIBLE);
				
			}else{
				holder.tv_delete.setVisibility(View.GONE);
				holder.swipeLayout.setLeftSwipeEnabled(false);
				holder.swipeLayout.setRightSwipeEnabled(false);
			}
			
			// The feature flag overrides the mode: when delete is disabled, every row hides delete
			// and stops swiping, even in property mode.
			if(!DBNew.getFeatureShowStatus("MyAccount.Profile.DeleteAccount")){
				holder.tv_delete.setVisibility(View.GONE);
				holder.swipeLayout.setLeftSwipeEnabled(false);
				holder.swipeLayout.setRightSwipeEnabled(false);
			}
			
			// The tags carry the bound position so the radio click handler can read which row was
			// tapped.
			holder.rb_properties.setTag(position);
			holder.ll_properties_details.setTag(position);
			
			holder.tv_properties_details.setText(filtereddata.get(position).getProperty());
			holder.tv_communication_details.setText(filtereddata.get(position).getCommunicationAddress());
			holder.tv_service_actdetail.setText(DBNew.getLabelText("ML_AboutMyHome_Lbl_AccountNumber", languageCode)+ " " + filtereddata.get(position).getUtilityAccountNumber());
			
			// The row matching the stored default account is checked. Its delete action only shows
			// a message with an OK button and starts no deletion.
			if(filtereddata.get(position).getAccountNumber().equalsIgnoreCase(accountnumber)){
				holder.rb_properties.setChecked(true);
				
				holder.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(DBNew.getLabelText("ML_MyAccount_Msg_DefaultAddress", languageCode)).setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												try {
													dialog.dismiss();

												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
						builder.create().show();

					}

				});
				

			}else{
				// For every other row, delete asks yes or no. Yes runs DeleteAddressTask with this
				// row's account number when online, and shows the network alert otherwise.
				holder.rb_properties.setChecked(false);
				holder.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(DBNew.getLabelText("ML_MyAccount_Msg_DeleteAddressInfo", languageCode)).setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												try {
													dialog.cancel();
													if (globalvariables.haveNetworkConnection(getActivity())) {
														DeleteAddressTask DeleteAddressTask = new DeleteAddressTask();
														DeleteAddressTask.applicationContext = getActivity();
														DeleteAddressTask.execute(filtereddata.get(position).getAccountNumber());
													} else {
														globalvariables.Networkalertmessage(getActivity());
													}
													
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										})
										.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode),
												new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															try {
																dialog.cancel();
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
												});
						builder.create().show();

					}

				});
			}
			holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
				@Override
				public void onStartOpen(SwipeLayout layout) {
				
				}
				@Override
				public void onStartClose(SwipeLayout layout) {

				}
				@Override
				public void onOpen(SwipeLayout layout) {
				}

				@Override
				public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

				}

				@Override
				public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

				}

				@Override
				public void onClose(SwipeLayout layout) {

				}

			});


			holder.rb_properties.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The picked account and its meter type are saved to preferences and the
						// host is told before the server call, so the choice applies locally even
						// while AddressUpdateTask is still running or if it fails.
						int Pos =  (int) v.getTag();
						accountnumber = filtereddata.get(Pos).getAccountNumber();
						System.out.println("ACTNO :::"+accountnumber);
						sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, accountnumber);
						sharedpref.savePreferences(Constant.meterType,filtereddata.get(Pos).getMeterType());
						mCallback.onradiobutton_selected();
						
						if(globalvariables.haveNetworkConnection(getActivity())) {
							AddressUpdateTask AddressUpdateTask = new AddressUpdateTask();
							AddressUpdateTask.applicationContext = getActivity();
							AddressUpdateTask.execute();
							}else{
							globalvariables.Networkalertmessage(getActivity());
						}
						 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

		}

		@Override
		public int getItemCount() {
			// The count comes from filtereddata, the same list the rows are bound from.
			return filtereddata.size();
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			// Must match the swipe layout id that the holder looks up, so the swipe library can
			// manage open and closed rows.
			return R.id.swipe;
		}

		/**
		 * Holds the row views. The delete label is translated once, when the holder is created.
		 */
		public class SimpleViewHolder extends RecyclerView.ViewHolder {
			public TextView tv_properties_details,tv_service_actdetail,tv_communication_details;
			TextView tv_delete;
			public LinearLayout ll_properties_details;
			SwipeLayout swipeLayout;
			public RadioButton rb_properties;

			public SimpleViewHolder(View view) {
				super(view);
				swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
				ll_properties_details = (LinearLayout) view.findViewById(R.id.ll_properties_details);
				tv_properties_details = (TextView) view.findViewById(R.id.tv_properties_details);
				tv_service_actdetail = (TextView) view.findViewById(R.id.tv_service_actdetail);
				tv_communication_details = (TextView) view.findViewById(R.id.tv_communication_details);
				rb_properties = (RadioButton) view.findViewById(R.id.rb_properties);
				tv_delete = (TextView) view.findViewById(R.id.tvDelete);
				
				tv_delete.setText(DBNew.getLabelText(getString(R.string.Common_Delete), languageCode));
			}
		}

	}
	
	/**
	 * Single-choice zip picker over zip_list_datasets. The local checkeditem shadows the field, so
	 * this preselection does not disturb the state picker's index. With an empty zip field, a pick
	 * sets selectedZip and SelectedStateId. With a filled field and v being the zip field, a pick
	 * sets selectedZip and SelectedZipCityId. Done copies selectedZip into the zip field.
	 */
	public void ZipDialog(final View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Select Zip Code");

			int checkeditem = -1;
			if(et_zip_code.getText().toString().equalsIgnoreCase("")){
				ziplist_items = new String[zip_list_datasets.size()];
				for (int i = 0; i < zip_list_datasets.size(); i++) {
					ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();
				}
				try{
				for(int k=0;k<ziplist_items.length;k++){
					if(ziplist_items[k].equalsIgnoreCase(et_zip_code.getText().toString())){
						checkeditem = k;
					}
				}
				}catch(Exception e)	{
					e.printStackTrace();
				}
				builder.setSingleChoiceItems(ziplist_items, checkeditem,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int item) {
						try {
							selectedZip = ziplist_items[item].toString();
							// ZipArray is the same list as zip_list_datasets, so the picked index
							// addresses the matching zip record.
							SelectedStateId = ZipArray.get(item).getStateID();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			 else if(!et_zip_code.getText().toString().equalsIgnoreCase("")){
				// Only the zip field gets items in this branch; any other view passed in opens a
				// dialog with no list.
				if (v== et_zip_code) {
					ziplist_items = new String[zip_list_datasets.size()];
					try{
					for (int i = 0; i < zip_list_datasets.size(); i++) {
						ziplist_items[i] = zip_list_datasets.get(i).getZipcode().toString();
						System.out.println("Zip:"+i+"1 "+ziplist_items[i]);
					}
					}catch(Exception e) {
						e.printStackTrace();
					}
					try{
					for(int k=0;k<ziplist_items.length;k++){
						if(ziplist_items[k].equalsIgnoreCase(et_zip_code.getText().toString())){
							checkeditem = k;
						}
					}
					}catch(Exception e) {
						e.printStackTrace();
					}
					builder.setSingleChoiceItems(ziplist_items, checkeditem,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								selectedZip = ziplist_items[item].toString();
								SelectedZipCityId = ZipArray.get(item)
										.getCityId();
							}
						});
				}
			}

			// selectedZip is a field, so when nothing is picked during this opening, the pick from
			// an earlier opening is written back. An empty value keeps the zip field empty.
			builder.setPositiveButton("Done",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								if (v== et_zip_code) {
									if (!selectedZip.equalsIgnoreCase("")) {
										et_zip_code.setText(selectedZip);
									} else {
										et_zip_code.setText("");
										selectedZip = "";
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			// Cancel closes the picker and leaves the zip field as it was.
			builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			builder.create().show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Preselects the state whose name equals the field text. Because checkeditem is the shared
	 * field, the earlier index stays when no name matches. If statelist_items is still null, the
	 * loop throws into the catch below and no picker is shown.
	 */
	public void StateDialog(final View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Select State");

			for(int i=0;i<statelist_items.length;i++){
				if(statelist_items[i].equalsIgnoreCase(et_state_detail.getText().toString())){
					checkeditem = i;
				}
			}
			
			builder.setSingleChoiceItems(statelist_items, checkeditem,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int item) {
							try {
								// Example: picking the state with id "7|XY" gives "7,XY", so
								// SelectedStateId becomes "7" and SelectedStateIdforvalidation
								// becomes "XY", which the validation call then sends.
								selectedState = statelist_items[item].toString();
							
								String stateId = stateIdList[item].toString();
								stateId = stateId.replace("|", ",");
								SelectedStateId = stateId.split(",")[0];
								SelectedStateIdforvalidation= stateId.split(",")[1];
							
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			// Done writes the picked name only when one was picked. Update and validate later work
			// from the field's text.
			builder.setPositiveButton("Done",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								if (v== et_state_detail) {
									if (!selectedState
											.equalsIgnoreCase("")) {
										et_state_detail.setText(selectedState);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			builder.create().show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One-button message dialog used by the form checks and results. Hiding the keyboard on OK
	 * covers messages shown over the edit form. Concatenating with "" shows a null message as the
	 * text "null".
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
		builder.setMessage("" + msg).setCancelable(false)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Constant.keyboardhide(getActivity());
								dialog.dismiss();
							}
						});
		builder.create().show();

	}
	/**
	 * Deletes the account given as params[0] on the server using the session code, then shows the
	 * server's reply text as the message.
	 */
	private class DeleteAddressTask extends AsyncTask<String, Integer, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(String... params) {
			String result;
			try {
				String account = params[0];
				
				result = WebServicesPost.deletePropertiesAddress(params[0],sharedpref.loadPreferences("sessioncode"));

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes an empty result, which onPostExecute turns into the
				// service-unavailable message.
				result = "";
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				progressdialog.cancel();
				// A null result shows no dialog at all.
				if (result != null) {
					if (result.equalsIgnoreCase("")) {
						result = DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					builder.setMessage(result).setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											try {
												dialog.dismiss();
												// OK reruns callDataTask, which reloads the
												// properties and also the zip and state lists.
												callDataTask();
												
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
					builder.create().show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Sends the chosen default account to the profile save call with the login and session tokens,
	 * leaving every other profile field blank.
	 */
	private class AddressUpdateTask extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Starts as "", so a call that throws leaves it "" and onPostExecute saves nothing.
		 */
		String result = "";
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(Void... params) {
			try {
				
				// Reads the fragment's field when the background work runs, which is the account
				// of the row tapped most recently.
				String accountnumber = MyAccount_Properties_details_Fragment.this.accountnumber;
				
				result = WebServicesPost.saveprofile("", accountnumber, "", "",
						"", "", "", sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"),
						"","","","","");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				if (progressdialog.isShowing() || progressdialog != null) {
					progressdialog.cancel();
				}

				// "1" means the save succeeded. The default is then stored again and the host is
				// notified a second time.
				if (result.equalsIgnoreCase("1")) {
					sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, accountnumber);
					mCallback.onradiobutton_selected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fetches the customer's properties by customer id and login token and replaces the shared
	 * static list with them.
	 */
	private class loadpropertiesdatatask extends
			AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			try {

				
				String custId = sharedpref.loadPreferences(Constant.CUSTID);

				// If this throws, arrListPropertiesDetails keeps its previous contents and
				// onPostExecute works with those.
				arrListPropertiesDetails = WebServicesPost.loadpropertiesdetail(custId,sharedpref.loadPreferences("logintoken"));


			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns 1; onPostExecute decides from the list's size instead.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();

				// An empty list shows the service-unavailable alert. Mailing mode only shows the
				// first record's communication address; every other mode builds the list adapter.
				if (arrListPropertiesDetails.size() > 0) {
					if(strFrom.equalsIgnoreCase("myaccount_mailing")){
						tv_mailing_address.setText(arrListPropertiesDetails.get(0).getCommunicationAddress());	
					}else{
						setupAdapter();
					}
				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Sends the edited mailing address and keeps the JSON status array for onPostExecute. isPOBox
	 * picks "1" or "0" as the first argument. The call forwards params[0] through params[6] and
	 * params[8], followed by the customer id, tokens and utility account number from preferences.
	 */
	private class updatecommunicationaddresstask extends AsyncTask<String, Void, Integer> {
	
	protected Context applicationContext;
	private ProgressDialog progressdialog;
	JSONArray statusresult = null;

	protected void onPreExecute() {
		try {
	
		progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}
		catch (Exception e) {
	
		e.printStackTrace();
	
		}
	
		}
	
		protected Integer doInBackground(String... params) {
	
		try {
			
			if(isPOBox){
				statusresult = WebServicesPost.updatecommunicationaddress("1", params[0], params[1], params[2], 
						params[3], params[4], params[5], params[6], params[8],sharedpref.loadPreferences(Constant.CUSTID),sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode"),sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
			}else{
				statusresult = WebServicesPost.updatecommunicationaddress("0", params[0], params[1], params[2], 
						params[3], params[4], params[5], params[6], params[8],sharedpref.loadPreferences(Constant.CUSTID),sharedpref.loadPreferences("logintoken"),
						sharedpref.loadPreferences("sessioncode"),sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
			}
			
		} catch (Exception e) {
	
		e.printStackTrace();
	
		}
	
		// Always returns 1; a failed call leaves statusresult null, which onPostExecute reports as
		// service unavailable.
		return 1;
	
		}
	
		
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	
		try {
	
		progressdialog.cancel();

		// The edit dialog is closed before the status is read, so even a rejected update closes
		// the form, and the user then sees only the message.
		d.dismiss();
		Constant.keyboardhide(getActivity());
	
		Log.e("statusresult", String.valueOf(statusresult));
	
		if (statusresult != null && statusresult.length() > 0) {
	
		String status = "";
		String Responsemessage = "";
		
		// Scans every object and keeps the last non-empty STATUS and Message, so the two may come
		// from different objects. For example, [{"STATUS":"1"},{"Message":"done"}] gives status
		// "1" and message "done".
		for (int index = 0; index < statusresult.length(); index++) {
	
		if (!statusresult.getJSONObject(index).optString("STATUS")
		.equalsIgnoreCase("")) {
	
		status = statusresult.getJSONObject(index).optString("STATUS");
		}
		if (!statusresult.getJSONObject(index).optString("Message")
		.equalsIgnoreCase("")) {
	
		Responsemessage = statusresult.getJSONObject(index).optString("Message");
		}
	}
	
	
		
			// Status "1" shows the message, and OK reloads only the property list. Status "0"
			// shows the message. Any other status shows nothing.
			if (status.toString().equalsIgnoreCase("1")) {
				
				// When the device is offline at this point, the network alert replaces the success
				// message and the reload is skipped.
				if(globalvariables.haveNetworkConnection(getActivity())==true){
					Constant.keyboardhide(getActivity());
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
				builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
				builder.setMessage("" + Responsemessage)
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							int id) {
								dialog.dismiss();
								loadpropertiesdatatask loadpropertiesdatatask = new loadpropertiesdatatask();
								loadpropertiesdatatask.applicationContext = getActivity();
								loadpropertiesdatatask.execute();
								}
								});
								builder.create().show();
				}else{
					globalvariables.Networkalertmessage(getActivity());
				}
			} else if (status.toString().equalsIgnoreCase("0")) {
				alertmessage(Responsemessage);
				
			}
	
		} else {
				// A null or empty reply is reported as service unavailable.
				Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
		}
	
		} catch (Exception e) {
	
		e.printStackTrace();
	
		}
	
		}

	}
	
	/**
	 * Fetches the zip list into ZipArray; the String result is not used by onPostExecute.
	 */
	private class GetZiptask extends AsyncTask<Void, Void, String> {
		
		protected Context applicationContext;	
		private ProgressDialog progressdialog;
		
		protected void onPreExecute() {
		try {
		progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}
		catch (Exception e) {
		e.printStackTrace();
		}
		}

		protected String doInBackground(Void... arg0) {
		try {
		ZipArray = WebServicesPost.GetZipCodePropertyAddress();
		
		}catch (Exception e) {
		e.printStackTrace();
		}
		return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		try {
		progressdialog.cancel();
		if(ZipArray.size()>0){
			// zip_list_datasets is aliased to ZipArray so that the picker's indexes address both
			// lists.
			zip_list_datasets = ZipArray;
			ziplist_items = new String [ZipArray.size()];
			String[] zip_id = new String [ZipArray.size()];
			for(int i=0;i< ZipArray.size();i++){
				ziplist_items[i] = ZipArray.get(i).getZipcode();
			}
		}else{
			Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
		}
		} catch (Exception e) {
		e.printStackTrace();
		}
		}
	}
	
	/**
	 * Fetches the state list into StateArray and builds the picker arrays from it.
	 */
	private class GetStatetask extends AsyncTask<Void, Void, String> {
		
		protected Context applicationContext;	
		private ProgressDialog progressdialog;
		
		protected void onPreExecute() {
		try {
		progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}
		catch (Exception e) {
		e.printStackTrace();
		}
		}

		protected String doInBackground(Void... arg0) {
		try {
			StateArray = WebServicesPost.GetStatePropertyAddress();
		
		}catch (Exception e) {
		e.printStackTrace();
		}
		return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			progressdialog.cancel();
			if(StateArray.size()>0){
				statelist_items = new String [StateArray.size()];
				stateIdList = new String [StateArray.size()];
				stateIdListAlpha = new String [StateArray.size()];
				// Fills the three arrays at the same index. For example, id "7|XY" stores "7|XY"
				// in stateIdList and "XY" in stateIdListAlpha, next to the state's name.
				for(int i=0;i< StateArray.size();i++){
					statelist_items[i] = StateArray.get(i).getStateName().toString();
					stateIdList[i] = StateArray.get(i).getStateId().toString();
					String stateId = stateIdList[i].replace("|", ",");
					// An id with no pipe gets "" as its alpha code, so it matches no non-empty
					// code.
					if (stateId != null && !stateId.equals("") && stateId.contains(",")) {
					    stateIdListAlpha[i] = stateId.split(",")[1];
					}else{
						stateIdListAlpha[i] = "";
					}
				}
			}else{
				Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
		} catch (Exception e) {
		e.printStackTrace();
		}
		}
	}
	
	
	private class Validateandgetaddresstask extends AsyncTask<String, Void, Integer> {
		
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		JSONArray statusresult = null;
		
		protected void onPreExecute() {
		try {
		
		progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}
		catch (Exception e) {
		
		e.printStackTrace();
		
		}
		
		}
		
		protected Integer doInBackground(String... params) {
		System.out.println("///////////////////////SelectedStateIdforvalidation: "+SelectedStateIdforvalidation);
		try {
			if(isPOBox){
				statusresult = WebServicesPost.validateandgetaddress(et_po_box.getText().toString(),
						et_address_line_2.getText().toString(),et_zip_code.getText().toString(),
						et_city_name.getText().toString(),SelectedStateIdforvalidation);
			}else{
				statusresult = WebServicesPost.validateandgetaddress(et_address_line_1.getText().toString(),
						et_address_line_2.getText().toString(),et_zip_code.getText().toString(),
						et_city_name.getText().toString(),SelectedStateIdforvalidation);
			}
		
		} catch (Exception e) {
		
		e.printStackTrace();
		
		}
		
		return 1;
		
		}
	
		protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		try {
		
		progressdialog.cancel();
		Constant.keyboardhide(getActivity());
		
		Log.e("statusresult", statusresult.toString());

				// Only the first returned object is used, and City, State and Zip must all be
				// non-empty for it to count as a match. Its State is then compared, ignoring case,
				// with the state field text: equal gives the valid-address message, different
				// gives the zip-and-state mismatch message.
				if (!statusresult.getJSONObject(0).optString("City")
						.toString().equalsIgnoreCase("")&& !statusresult.getJSONObject(0).optString("State")
						.toString().equalsIgnoreCase("")&& !statusresult.getJSONObject(0).optString("Zip")
						.toString().equalsIgnoreCase("")) {
					if(statusresult.getJSONObject(0).optString("State")
						.toString().equalsIgnoreCase(et_state_detail.getText().toString())){
						alertmessage(DBNew.getLabelText("ML_MyAccount_Valid_Country", languageCode));
					}else{
						alertmessage("Entered Zip does not belong to this State");
					}

				} else {
					
					// Any empty City, State or Zip in the reply is reported with the global
					// invalid-address message.
					alertmessage(globalvariables.INVALIDADDRESS);
				}

				
		} catch (Exception e) {
		
		e.printStackTrace();
		
		}
		
		}
		
		}

	
}
