/*
 * Shows the details of one energy rebate, taken from the static list
 * EnergyRebatesFragment.tempList at the index given in the "position" argument. onCreateView binds
 * this fragment's views and a few views of the hosting activity, fills them from that list item
 * and from labels translated through DBHelper, and wires the share, register and like clicks.
 * Sharing is passed to the activity through the listener interface. Registering finishes the
 * activity and opens ConnectMe_Screen. Two AsyncTasks post the view and like actions to the server
 * and write the returned counts back into the views. Every click handler reads the list again, so
 * the item must stay at the same index while this screen is shown.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

public class EnergyRebateDetailsFragment extends Fragment {
	TextView tv_program_details, tv_added_details, tv_viewed_details,
			tv_incentiverate, tv_incentiverate_details,tv_editmode,tv_modulename;
	HtmlTextView tv_description_details;
	public TextView iv_likeicon;
	TextView txtLikeDetail;
	public TextView iv_shareicon;
	public Button iv_mail_icon, iv_message_icon;
	Button iv_facebookicon, iv_twittericon;
	ImageView iv_eficon;
	TextAwesome iv_searchicon;
	/**
	 * Set in onAttach from the hosting activity; it stays null when the activity does not
	 * implement the listener interface.
	 */
	Energyefficiency_Rebatesdetails_Fragment_Listener mCallback;
	public LinearLayout ll_share;
	/**
	 * Index into EnergyRebatesFragment.tempList; it is read from the "position" argument in
	 * onCreateView and used by every click handler.
	 */
	int Position = 0;
	/**
	 * Query suffix added to the image URLs used for display and for most sharing targets.
	 */
	String Width = "";
	ProgressBar prgImageLoader;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	public Button bt_register;
	public LinearLayout li_register;
	RelativeLayout ll_like,cv_btn_register;
	String languageCode;
	/**
	 * Empty until the first like click. After that, "1" means the next request likes the rebate
	 * and "0" means it unlikes it; liketiptask flips it after a successful response.
	 */
	String islike = "";
	/**
	 * Becomes true after a confirmed like and false after a confirmed unlike.
	 */
	Boolean likeB=false;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	FragmentTransaction transaction;
	FragmentManager manager = getFragmentManager();
	/**
	 * The hosting activity handles sharing and receives the title, the description, the full image
	 * URL and one of "facebook", "twitter", "mail" or "message".
	 */
	public interface Energyefficiency_Rebatesdetails_Fragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(String subject,
                                                            String message, String imageurl, String moduletype);

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// A failed cast is swallowed, so mCallback keeps its previous value, which is null on
			// a first attach.
			mCallback = (Energyefficiency_Rebatesdetails_Fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_energyefficiency_rebatesdetails, container,
				false);
		try {
			// The application object must be a GlobalAccess; failures in this block are only
			// printed and leave the helper fields unset.
			globalvariables = (GlobalAccess)getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try{
		
			Constant.keyboardhide(getActivity());
		Position = getArguments().getInt("position");
		// For example, if the dimension integer is 300, Width becomes "&width=300", and it is
		// appended directly after the image path.
		Width = "&width="+ getResources().getInteger(R.dimen.efficiency_image_size);

			tv_program_details = (TextView) view
					.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) view
					.findViewById(R.id.tv_added_details);
			tv_viewed_details = (TextView) view
					.findViewById(R.id.tv_viewed_details);
			tv_description_details = (HtmlTextView) view
					.findViewById(R.id.tv_description_details);
			tv_share_detail = (TextView) view
					.findViewById(R.id.tv_share_detail);
			tv_incentiverate = (TextView) view
					.findViewById(R.id.tv_incentiverate);
			tv_incentiverate_details = (TextView) view
					.findViewById(R.id.tv_incentiverate_details);
			iv_likeicon = (TextView) view.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) view.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
			iv_facebookicon = (Button) view.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) view.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button) view.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) view.findViewById(R.id.iv_message_icon);
			txtLikeDetail = (TextView)view.findViewById(R.id.txtLikeDetail);
			prgImageLoader = (ProgressBar) view
					.findViewById(R.id.prgImageLoader);

			// These three views belong to the activity's layout, not this fragment's, so this
			// screen hides the activity's search icon and edit-mode label and sets its shared
			// module title.
			iv_searchicon = (TextAwesome) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE);
			ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
			ll_like = (RelativeLayout)view.findViewById(R.id.ll_like);
			li_register = (LinearLayout)view.findViewById(R.id.li_register);
			bt_register = (Button)view.findViewById(R.id.bt_register);
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
		
			try {
				TextView tv_added =(TextView)view.findViewById(R.id.tv_added);
				// The translated enroll label is shown with a trailing colon; a missing string
				// resource is only printed.
				tv_added.setText(DBNew.getLabelText(getResources().getString(R.string.Efficiency_rebate_enroll), languageCode)+":");
				
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			
			globalvariables.findAlltexts((ViewGroup) view);
			try {
				// The like and register sections are made visible only when the matching feature
				// flag in the local database is enabled.
				if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
					ll_like.setVisibility(View.VISIBLE);
					txtLikeDetail.setVisibility(View.VISIBLE);
				}
				

				if(DBNew.getFeatureShowStatus("Efficiency.Register")){
					li_register.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
			imageloader = new ImageLoader(getActivity());

			// The share icon only reveals the share row; each share button hides the row again
			// before calling back.
			iv_shareicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ll_share.setVisibility(View.VISIBLE);
				}
			});

			iv_facebookicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						ll_share.setVisibility(View.GONE);
						// The item is read at click time, and the image URL is built as
						// Image_download_URL + ImageName + trimmed image path + Width.
						Savingtipsdataset Items = EnergyRebatesFragment.tempList
								.get(Position);
						mCallback
								.onEnergyefficiency_sharebutton_selected(
										Items.getTitle(),Items.getDescription(),
										Constant.Image_download_URL+globalvariables.ImageName
												+ Items.getImageUrl().toString()
														.trim()+Width, "facebook");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Same as the Facebook button, but with module type "twitter".
			iv_twittericon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						ll_share.setVisibility(View.GONE);
						Savingtipsdataset Items = EnergyRebatesFragment.tempList
								.get(Position);
						mCallback
								.onEnergyefficiency_sharebutton_selected(
										Items.getTitle(),Items.getDescription(), 
										Constant.Image_download_URL+globalvariables.ImageName
												+ Items.getImageUrl().toString()
														.trim()+Width, "twitter");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Same image URL as the Facebook button, with module type "mail".
			iv_mail_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						ll_share.setVisibility(View.GONE);
						Savingtipsdataset Items = EnergyRebatesFragment.tempList
								.get(Position);
						mCallback
								.onEnergyefficiency_sharebutton_selected(
										Items.getTitle(),
										Items.getDescription(),
										Constant.Image_download_URL+globalvariables.ImageName
												+ Items.getImageUrl().toString()
														.trim()+Width, "mail");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			iv_message_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						ll_share.setVisibility(View.GONE);
						Savingtipsdataset Items = EnergyRebatesFragment.tempList
								.get(Position);
						// Message sharing gets the image path with spaces URL-encoded and no width
						mCallback
								.onEnergyefficiency_sharebutton_selected(
										Items.getTitle(),
										Items.getDescription(),
										Constant.Image_download_URL+globalvariables.ImageName
												+ Items.getImageUrl()
														.toString()
														.trim().replaceAll(" ", "%20"),
										"message");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			bt_register.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try{
					// The promotion id is handed to the next screen through the static
					// Constant.PROMOTIONID. The hosting activity is then finished, and
					// ConnectMe_Screen starts with the translated rebates topic and the rebate
					// title as its subject.
					Constant.PROMOTIONID = EnergyRebatesFragment.tempList.get(Position).getPromotionId();
					String Subject =  EnergyRebatesFragment.tempList.get(Position).getTitle().toString();
					Intent callConnectme = new Intent(getActivity(),ConnectMe_Screen.class);
					getActivity().finish();
					callConnectme.putExtra("topic", DBNew.getLabelText(getString(R.string.ConnectMe_Rebates), languageCode));
					callConnectme.putExtra("Subject",Subject);
					startActivity(callConnectme);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			Bundle bundle = this.getArguments();
			if (bundle != null) {
				// Any exception in this block is swallowed without a log, so views filled before
				// the failure keep their values and later ones stay as in the layout.
				try{
				if (bundle.containsKey("position")) {
					Position = bundle.getInt("position");
					tv_description_details.setHtmlFromString(
							EnergyRebatesFragment.tempList.get(Position)
									.getDescription(),
							new HtmlTextView.LocalImageGetter());
					tv_program_details
							.setText(EnergyRebatesFragment.tempList.get(
									Position).getTitle());
					// The added count is shown followed by a single space.
					tv_added_details.setText(EnergyRebatesFragment.tempList
							.get(Position).getAddedCount() + " ");
					tv_viewed_details.setText(EnergyRebatesFragment.tempList
							.get(Position).getViews());

					String likeCount = EnergyRebatesFragment.tempList
							.get(Position).getLikeCount();
					txtLikeDetail
					.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) +" " +likeCount);
					
					tv_incentiverate
							.setText(DBNew.getLabelText(getString(R.string.Efficiency_rebate_saveupto), languageCode));
					System.out.println("Saving value: "+EnergyRebatesFragment.tempList
							.get(Position).getSavingValue());
					// The saving value is prefixed with a dollar sign, so a value of "250"
					// displays as "$250".
					tv_incentiverate_details.setText("$"+EnergyRebatesFragment.tempList
							.get(Position).getSavingValue());

					// The view is reported only when the device is online; otherwise a network
					// alert is shown and the viewed count keeps the list's value.
					if (globalvariables
							.haveNetworkConnection(getActivity())) {
						viewedcounttask savingtipspromotion = new viewedcounttask();
						// applicationContext must be set before execute, because onPreExecute uses
						// it to show the progress dialog.
						savingtipspromotion.applicationContext = getActivity();
						savingtipspromotion
								.execute(EnergyRebatesFragment.tempList
										.get(Position).getPromotionId());
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

					// An image is loaded only when the item's image path is not empty; otherwise
					// iv_eficon keeps its layout content.
					if (!EnergyRebatesFragment.tempList.get(Position)
							.getImageUrl().toString().equalsIgnoreCase("")) {
						String PROMOTION = globalvariables.ImageName
								+ EnergyRebatesFragment.tempList.get(Position)
										.getImageUrl().toString().trim() +  Width;
						Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + PROMOTION,
								prgImageLoader, iv_eficon);
					}

					
					// A non-empty promotionLike value shows the dark like icon in the image
					// colour; an empty one shows the filled up arrow in the primary colour.
					if(!EnergyRebatesFragment.tempList
							.get(Position).getPromotionLike().equalsIgnoreCase("")){
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
					}else{
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
					}

					// Status "0" shows the secondary-coloured save-all button. Status "1" shows a
					// grey, disabled enroll button. Any other status leaves the button and the
					// incentive rows as the layout defines them.
					if(EnergyRebatesFragment.tempList.get(Position).getProgram_status().equalsIgnoreCase("0")){
						bt_register.setBackgroundResource(R.color.apptheme_secondary_color);
						bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates_saveall),languageCode));
						tv_incentiverate.setVisibility(View.VISIBLE);
						tv_incentiverate_details.setVisibility(View.VISIBLE);
					}else if(EnergyRebatesFragment.tempList.get(Position).getProgram_status().equalsIgnoreCase("1")){
						bt_register.setBackgroundResource(R.color.gray_holo_light);
						bt_register.setText(DBNew.getLabelText(getString(R.string.Efficiency_rebate_enroll), languageCode));
						// setClickable(false) alone does not stop the listener below, because a
						// later setOnClickListener call would make the button clickable again;
						// here it is set after the listener, so the click is blocked. Disabled
						// too, so a spoken "register" reports the rebate as already registered.
						bt_register.setClickable(false);
						bt_register.setEnabled(false);
						li_register.setEnabled(false);
						tv_incentiverate.setVisibility(View.VISIBLE);
						tv_incentiverate_details.setVisibility(View.VISIBLE);
					}
					
					iv_likeicon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							try{
							// On the first click, derive the like state to send from the item's current like value
							if(islike.equalsIgnoreCase("")){
								
								// Example: if the item's promotionLike is empty, the icon turns
								// dark and islike becomes "1", so this click sends a like. A
								// successful reply sets islike to "0", and the next click skips
								// this block and sends an unlike.
								if(EnergyRebatesFragment.tempList
										.get(Position).getPromotionLike().equalsIgnoreCase("")){
									iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
									iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
									islike = "1";
								}else{
									iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
									iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
									islike = "0";
								}
							}
							
							if (globalvariables.haveNetworkConnection(getActivity())) {
								// The account number, promotion id and islike are passed in that
								// order, which liketiptask.doInBackground reads back by index.
								String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
								liketiptask savingtipspromotion = new liketiptask();
								savingtipspromotion.applicationContext = getActivity();
								savingtipspromotion
										.execute("" + accountNumber,
												""
														+ EnergyRebatesFragment.tempList.get(Position).getPromotionId(),islike);
							} else {
								globalvariables.Networkalertmessage(getActivity());
							}
							}catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (Exception e) {
			}
		}

		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// The view is returned even when part of the setup above failed.
		return view;
	}

	/**
	 * Posts the given promotion id as a view and shows the count returned by the server in
	 * tv_viewed_details, with a progress dialog shown while the request runs.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {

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
		protected String doInBackground(String... params) {
			String response = "";
			try {
				String Promotionid = params[0];
				// On an exception the response stays the empty string; onPostExecute then fails to
				// parse it as a JSON array and only logs the error.
				response = WebServicesPost.viewedservice(Promotionid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is cancelled before parsing, so it closes whatever the response
				// holds.
				progressdialog.cancel();
				if (result != null) {
					// The server reply is expected to be an array whose first object carries the
					// new view total under "Count".
					JSONArray mainarray = new JSONArray(result);
					tv_viewed_details
							.setText(mainarray.optJSONObject(0).optString("Count")
									.toString());
				} else {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} catch (Exception je) {
				Log.e("catch", je.toString());
			}
		}
	}

	TextView tv_share_detail;

	/**
	 * Sends a like or unlike for the rebate and, on a successful status, updates the like count
	 * text and icon, then flips islike for the next click.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {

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
		protected String doInBackground(String... params) {
			String response = "";
			try {
				String accountNumber = params[0];
				String Promotionid = params[1];
				String islike = params[2];
				// The stored login token is sent with the account number, promotion id and like
				// flag.
				String logintoken = sharedpref.loadPreferences("logintoken");
				response = WebServicesPost.likesavingtips(accountNumber,Promotionid,
						islike,logintoken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (result != null) {
					// The reply is an array whose first object holds "updatedstatus" and
					// "updatedcount" as strings. Each string is itself a JSON array, and its first
					// object gives Status and Message, or Count.
					JSONArray mainarray = new JSONArray(result);
					JSONArray mainarray_updatedstatus = new JSONArray(
							mainarray.optJSONObject(0).optString("updatedstatus")
									.toString());
					String status = mainarray_updatedstatus.optJSONObject(0)
							.optString("Status");
					String msg = mainarray_updatedstatus.optJSONObject(0)
							.optString("Message");
					JSONArray mainarray_updatedcount = new JSONArray(
							mainarray.optJSONObject(0).optString("updatedcount")
									.toString());
					String listcount = mainarray_updatedcount.optJSONObject(0)
							.optString("Count");
					// This islike is the fragment's field, not the local in doInBackground. Only
					// Status "1" changes the screen: for a like, it shows the new count and the
					// dark icon and sets islike to "0", and any other status leaves the icon and
					// count unchanged.
					if (status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
						txtLikeDetail
						.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) +" " +listcount);
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
						islike = "0";
						likeB=true;
					} else if(status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")){
						txtLikeDetail
						.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes), languageCode) +" " +listcount);
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
						islike = "1";
						likeB=false;
					}
					
				} else {
					// The try-again alert appears only for a null result; parse errors go to the
					// catch below instead.
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}
			} catch (Exception je) {
				je.printStackTrace();
			}
		}
	}

}
