/*
 * Shows one energy-saving tip, chosen by an index into the static list
 * EnergyEduTipsFragment.tempList rather than by data passed in the arguments. onCreateView binds
 * the tip's title, HTML description, counts and image, then starts viewedcounttask to fetch the
 * current view count and wires the like icon to liketiptask, which posts a like or unlike and
 * refreshes the like label. The four share buttons pass the tip's title, description and image URL
 * to the host activity through the listener interface, each with its own share type string. The
 * islike field carries the like toggle between the click handler and liketiptask's result handler.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

public class EnergyEduTipsDetailFragment extends Fragment {
	 SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	String languageCode;
	Savingtipsdataset savingtipsdata;
	
	TextView tv_program_details,tv_added_details,tv_viewed_details,tv_share_detail,tv_editmode,tv_modulename;
	public TextView iv_likeicon,iv_shareicon;
	HtmlTextView tv_description_details;
	ImageView iv_eficon;
	Button iv_facebookicon,iv_twittericon,butLikeDetail;
	public LinearLayout ll_share,ll_like;
	/**
	 * Suffix of the form "&width=N", built in onCreateView and appended to every image URL this
	 * fragment makes, both for loading the picture and for sharing.
	 */
	String Width="";
	/**
	 * Set in onAttach; stays null when the activity does not implement the listener, and the share
	 * handlers then throw inside their own try blocks and only print the stack trace.
	 */
	Energyefficiency_educationtipsdetailsfragment_Listener mCallback;
	ProgressBar prgImageLoader;
	private ImageLoader  imageloader;
	/**
	 * Index into EnergyEduTipsFragment.tempList; stays 0 when the "position" argument is absent,
	 * in which case the share buttons still read entry 0.
	 */
	int Postion=0;
    TextAwesome iv_searchicon;
    DBHelper DBNew = null;
    /**
     * islike is "" until the first like tap, then "1" to send a like or "0" to send an unlike;
     * after a successful response liketiptask flips it so the next tap sends the opposite value.
     */
    String likestatus="",islike="";
    public Button iv_message_icon,iv_mail_icon;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A ClassCastException is swallowed here, leaving mCallback null instead of failing
			// the attach.
			mCallback = (Energyefficiency_educationtipsdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
			
		}
	}
	
	/**
	 * Set true after a successful like response and false after a successful unlike response in
	 * liketiptask.
	 */
	Boolean likeB=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_energyefficiency_edutips_details, container,
				false);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
			// languageCode picks the translation for every DBNew.getLabelText call in this
			// fragment, including those in the two tasks.
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		try {
			Constant.keyboardhide(getActivity());
			// A missing resource here throws Resources.NotFoundException, which the outer catch
			// takes, so all later binding and listener setup is skipped and the view is returned
			// unbound.
			Width="&width="+getResources().getInteger(R.dimen.efficiency_image_size);
		
			tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
			tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
			tv_description_details = (HtmlTextView) view.findViewById(R.id.tv_description_details);
			tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
			iv_likeicon = (TextView) view.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) view.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
			iv_facebookicon = (Button) view.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) view.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button) view.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) view.findViewById(R.id.iv_message_icon);
			prgImageLoader=(ProgressBar) view.findViewById(R.id.prgImageLoader);
			// The search icon, edit-mode label and module name belong to the host activity's
			// layout, not this fragment's view, so they are looked up through getActivity().
			iv_searchicon=(TextAwesome)getActivity().findViewById(R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE);
			ll_share=(LinearLayout)view.findViewById(R.id.ll_share);
    		ll_like=(LinearLayout)view.findViewById(R.id.ll_like);
			butLikeDetail=(Button)view.findViewById(R.id.butLikeDetail);
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);

            globalvariables.findAlltexts((ViewGroup)view);

            // The like row and button are made visible only when the "Efficiency.Like" feature
            // flag is on; otherwise they keep the visibility set in the layout.
            if(DBNew.getFeatureShowStatus("Efficiency.Like")){
                ll_like.setVisibility(View.VISIBLE);
                butLikeDetail.setVisibility(View.VISIBLE);
            }
			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et),languageCode));
			imageloader=new ImageLoader(getActivity());
		
			Bundle bunlde=getArguments();
			if(bunlde!=null)
			{
				// All tip-specific binding, the view-count request and the like handler depend on
				// this key; without it only the share listeners are attached.
				if (bunlde.containsKey("position")) {
					Postion=bunlde.getInt("position");
					
					// Each block has its own try so that a failure in one, such as an out-of-range
					// index, does not stop the image, like icon and view count from being handled.
					try {
						tv_description_details.setHtmlFromString(EnergyEduTipsFragment.tempList.get(Postion).getDescription(), new HtmlTextView.LocalImageGetter());
						tv_program_details.setText(EnergyEduTipsFragment.tempList.get(Postion).getTitle());
						tv_added_details.setText(EnergyEduTipsFragment.tempList.get(Postion).getAddedCount() +" ");
						tv_viewed_details.setText(EnergyEduTipsFragment.tempList.get(Postion).getViews());
						butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode) +" "+
								EnergyEduTipsFragment.tempList.get(Postion).getLikeCount());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						
						// An empty image path skips loading; otherwise the URL is
						// Constant.Image_download_URL + ImageName + trimmed path + Width, with the
						// progress bar shown while the image loads.
						if(!EnergyEduTipsFragment.tempList.get(Postion).getImageUrl().toString().equalsIgnoreCase(""))
						{
							String IMG_URL = globalvariables.ImageName+EnergyEduTipsFragment.tempList.get(Postion).getImageUrl().toString().trim()+ Width;
                            Constant.loadImageWithPicasso(getActivity(),Constant.Image_download_URL + IMG_URL,
                                    prgImageLoader,iv_eficon);
						}
					
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// A non-empty getPromotionLike value selects the dark like icon; an empty
						// one selects the filled up-arrow in the theme colour.
						if(!EnergyEduTipsFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase(""))
						{
							iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
						}else{
							 iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
							 iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}

					try {
						// The view count is fetched only with a network connection; otherwise a
						// network alert is shown and the count from the list stays on screen.
						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							viewedcounttask task=new viewedcounttask();
							task.applicationContext = getActivity();
							task.execute(EnergyEduTipsFragment.tempList.get(Postion).getPromotionId());
						}
						else{
							globalvariables.Networkalertmessage(getActivity());
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					iv_likeicon.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								 // Only the first tap sets the direction: an empty
								 // getPromotionLike gives islike "1" and the dark icon, a
								 // non-empty one gives "0". Later taps skip this block and resend
								 // whatever value liketiptask left in islike.
								 if (islike.equalsIgnoreCase("") && EnergyEduTipsFragment.tempList.size()>0) {
									 if(EnergyEduTipsFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase(""))
									 {
										 iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
										 iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
										 islike="1";
									 }else{
										 iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
										 iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
										 islike="0";
									 }
								 }
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
							
							try {
								if(globalvariables.haveNetworkConnection(getActivity()))
								{
									// Arguments are passed as account number, promotion id and
									// islike, the same order liketiptask.doInBackground reads
									// them.
									String masternumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

									liketiptask task=new liketiptask();
									task.applicationContext = getActivity();
									task.execute(""+masternumber, "" + EnergyEduTipsFragment.tempList.get(Postion).getPromotionId(), islike);
								}
								else{
									globalvariables.Networkalertmessage(getActivity());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					});
				}
			}
			
			// The share icon only opens the share panel; each share button closes it again before
			// calling the host.
			iv_shareicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			iv_facebookicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);

						// The first argument is always 1 and the last string tells the host which
						// button was pressed. The image URL is rebuilt as in the load step but
						// without the empty-path check, so an empty path yields a URL ending in
						// ImageName + Width.
						mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyEduTipsFragment.tempList.get(Postion).getTitle(),
								EnergyEduTipsFragment.tempList.get(Postion).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+EnergyEduTipsFragment.tempList.get(Postion).getImageUrl().toString().trim()+ Width,
								"facebook");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			iv_twittericon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);

						mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyEduTipsFragment.tempList.get(Postion).getTitle(),
								EnergyEduTipsFragment.tempList.get(Postion).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+EnergyEduTipsFragment.tempList.get(Postion).getImageUrl().toString().trim()+ Width,
								"twitter");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			iv_mail_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);

						mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyEduTipsFragment.tempList.get(Postion).getTitle(),
								EnergyEduTipsFragment.tempList.get(Postion).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+EnergyEduTipsFragment.tempList.get(Postion).getImageUrl().toString().trim()+ Width,
								"mail");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			iv_message_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);

						mCallback.onEnergyefficiency_sharebutton_selected(1, EnergyEduTipsFragment.tempList.get(Postion).getTitle(),
								EnergyEduTipsFragment.tempList.get(Postion).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+EnergyEduTipsFragment.tempList.get(Postion).getImageUrl().toString().trim()+ Width,
								"message");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return view;
	}
	
	
	
	
	
	/**
	 * Posts the promotion id to WebServicesPost.viewedservice behind a progress dialog and writes
	 * the returned "Count" into the viewed label.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() {
			try {
				// The dialog needs the activity set in applicationContext before execute; if show
				// fails, progressdialog stays null and the cancel in onPostExecute throws, so the
				// result is only logged.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... args) {
			// Starting from "" means a failed call returns "", not null; "" fails JSON parsing and
			// lands in the catch, so the retry alert appears only when the service itself returns
			// null.
			String response = "";
			
			try {
				
				response = WebServicesPost.viewedservice(args[0]);
				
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
				
				if(result!=null)
				{					
					 
					 JSONArray responsejasonarray = new JSONArray(result);
					 
					 // Example: a result of [{"Count":"12"}] sets the viewed label to "12".
					 tv_viewed_details.setText(responsejasonarray.optJSONObject(0).optString("Count").toString());
					 
				}else{
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}
				
			} catch (Exception e) {
				Log.e("catch", e.toString());
			}
		}

	}
	
	
	/**
	 * Posts a like or unlike for one tip with the account number and login token, then updates the
	 * like label, icon and islike from the server's reply.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... args) {
			String response = "";
			
			try {
				String Account_number=args[0];
				String Message_id=args[1];
				String Status=args[2];
				// The login token is read from shared preferences under "logintoken" at send time.
				response = WebServicesPost.likesavingtips(Account_number,Message_id,Status,sharedpref.loadPreferences("logintoken"));
				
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
				
				if(result!=null)
				{					
					 
					 JSONArray responsejasonarray = new JSONArray(result);
					 
					 // "updatedstatus" and "updatedcount" hold JSON text inside the first object,
					 // so each is parsed again as an array. Example:
					 // {"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"}
					 // gives status "1" and count "5".
					 JSONArray Outagestatus = new JSONArray(responsejasonarray.optJSONObject(0).optString("updatedstatus").toString());
					 
					 String status=Outagestatus.optJSONObject(0).optString("Status");
					 String message=Outagestatus.optJSONObject(0).optString("Message");

					 JSONArray OutageCount = new JSONArray(responsejasonarray.optJSONObject(0).optString("updatedcount").toString());

					 String count=OutageCount.optJSONObject(0).optString("Count");


					 // With status "1", the branch follows what was just sent: after a like the
					 // count is shown, the icon goes dark and islike becomes "0"; after an unlike
					 // the up-arrow returns and islike becomes "1". Any other status changes
					 // nothing, so the next tap resends the same value.
					 if(status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1"))
						{
						 butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode) +" "+count);
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
							islike="0";
							likeB=true;
						}
						else if(status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0"))
						{
							butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode) +" "+count);
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
							islike="1";
							likeB=false;
						}
			}else{
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
							DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Implemented by the host activity and obtained by the cast in onAttach; called once per share
	 * button press.
	 */
	public interface Energyefficiency_educationtipsdetailsfragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int postion, String message, String description, String imagepath,String sharetype);
	}

	
}
