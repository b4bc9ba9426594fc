/*
 * Shows the details of one energy-efficiency entry, chosen by the "position" argument from the
 * static PreEnergyProgramRebateFragment.tempList, and sends view and like events for it to the
 * server. onCreateView reads the language code and DBHelper labels, fills the views from the
 * chosen item, and, when online, starts viewedcounttask to post the promotion id and show the
 * returned view count. Tapping the like icon works out islike, then liketiptask posts it and flips
 * islike when the server answers status "1". The register button stores the promotion id in the
 * static Constant.PROMOTIONID and hands category, title and description to the hosting activity
 * through the listener set in onAttach.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

/**
 * Postion and islike are shared by the click handlers and the tasks. Postion stays 0 when no
 * "position" argument is given, so the register button then reads item 0 of tempList.
 */
public class PreEnergyPR_DetailsFragment extends Fragment {

	private ImageLoader imageloader;
	int Postion=0,statedvalue=0;
	ProgressBar prgImageLoader;
	TextView  tv_program_details,tv_added_details,tv_viewed_details,tv_share_detail,tv_disclaimer;
	HtmlTextView tv_description_details;
	ImageView iv_eficon;

	TextView iv_likeicon,iv_shareicon,tv_modulename;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	TextView tv_back;
	TextView iv_searchicon;
	TextView tv_editmode;
	RelativeLayout cv_like_share;
	String islike="";
	Boolean likeB= false;
	Button bt_register;
	LinearLayout ll_addedlayout;
	RelativeLayout li_register;
	TextView tv_incentiverate_details;
	RelativeLayout relIncentive;
	/**
	 * Stays null when the hosting activity does not implement the listener; only the register
	 * button reads it.
	 */
	PreLogin_EnergyEfficiency_details_Fragment_Listener mCallback;
	// LANGUAGE CODE
	DBHelper DBNew = null;
	String languageCode = "";
	/**
	 * Implemented by the hosting activity to receive the category name, program title and HTML
	 * description of the entry whose register button was tapped.
	 */
	public interface PreLogin_EnergyEfficiency_details_Fragment_Listener {
		public void on_Prelogin_Efficiency_Register_Clicked(String categoryName,String programName,String description);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
		try {
			mCallback = (PreLogin_EnergyEfficiency_details_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			// The hosting activity does not implement the event listener
			// interface, nothing happens
		}
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_energyefficiency_programdetails, container,false);

		try
		{
			Constant.keyboardhide(getActivity()); 
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());

			// LANGUAGE CODE
			DBNew = DBHelper.getInstance(getActivity());
			// Every label lookup below passes this code with a string-resource key to
			// DBNew.getLabelText, so texts follow the language the user picked.
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try 
		{
			// tv_back, iv_searchicon, tv_modulename and tv_editmode are looked up in the
			// activity's layout rather than in this fragment's view, so this fragment changes the
			// shared header.
			tv_back=(TextView)getActivity().findViewById(R.id.tv_back);
			tv_program_details=(TextView)v.findViewById(R.id.tv_program_details);
			tv_added_details=(TextView)v.findViewById(R.id.tv_added_details);
			tv_viewed_details=(TextView)v.findViewById(R.id.tv_viewed_details);
			tv_description_details=(HtmlTextView)v.findViewById(R.id.tv_description_details);
			tv_share_detail=(TextView)v.findViewById(R.id.tv_share_detail);
			cv_like_share=(RelativeLayout)v.findViewById(R.id.cv_like_share);
			cv_like_share.setVisibility(View.GONE);
			iv_searchicon=(TextView)getActivity().findViewById(R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE); 
			iv_likeicon=(TextView)v.findViewById(R.id.iv_likeicon);
			iv_shareicon=(TextView)v.findViewById(R.id.iv_shareicon);
			iv_eficon=(ImageView)v.findViewById(R.id.iv_eficon);
			li_register=(RelativeLayout) v.findViewById(R.id.li_register);

			relIncentive = (RelativeLayout) v.findViewById(R.id.rel_incentive);
			relIncentive.setVisibility(View.GONE);
			tv_disclaimer=(TextView) v.findViewById(R.id.tv_disclaimer);
			tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_incentiverate_details =(TextView) v.findViewById(R.id.tv_incentiverate_details);
			prgImageLoader = (ProgressBar) v.findViewById(R.id.prgImageLoader);

			ll_addedlayout=(LinearLayout)v.findViewById(R.id.ll_addedlayout);

			try {
				((TextView)v.findViewById(R.id.tv_added)).setText(DBNew.getLabelText(getResources().getString(R.string.Efficiency_rebate_enroll),languageCode)+":");
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			ll_addedlayout.setVisibility(View.GONE);
			globalvariables.findAlltexts((ViewGroup) v);
			// The header title set by the activity decides which disclaimer appears: the rebates
			// label gets the rebate text and the programs label gets the program text. If neither
			// matches, tv_disclaimer keeps the visibility set in the layout.
			if(tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates),languageCode)))
			{
				tv_disclaimer.setVisibility(View.VISIBLE);
				// Html.fromHtml draws the localized "Disclaimer" label and its colon in red,
				// followed by the disclaimer text in the default color.
				tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer),languageCode)+":</font> "+DBNew.getLabelText(getString(R.string.Prelogin_Efficiency_rebate_disclaimer),languageCode)));
			}
			if(tv_modulename.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs),languageCode)))
			{
				tv_disclaimer.setVisibility(View.VISIBLE);
				tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Common_ML_MAKE_PAYMENT_BILL_Label_Disclaimer),languageCode)+":</font> "+DBNew.getLabelText(getString(R.string.Prelogin_Efficiency_program_disclaimer),languageCode)));
			}

			iv_shareicon.setVisibility(View.GONE);
			tv_share_detail.setVisibility(View.GONE);	
			iv_likeicon.setVisibility(View.GONE);
			bt_register=(Button) v.findViewById(R.id.bt_register);

			// The register area is hidden when the database reports the "Efficiency.Register"
			// feature status as true.
			if(DBNew.getFeatureShowStatus("Efficiency.Register"))
			{
				li_register.setVisibility(View.GONE);
			}

			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);

			imageloader=new ImageLoader(getActivity());	

			Bundle args = getArguments();
			if(args!=null){
				if(args.containsKey("position"))
				{
					Postion = args.getInt("position");
					statedvalue = args.getInt("statedvalue");
					// Stored in the static Constant so that other code, such as
					// sendunregistereddatatask, can read the selected promotion id.
					Constant.PROMOTIONID=PreEnergyProgramRebateFragment.tempList.get(Postion).getPromotionId();
					tv_description_details.setHtmlFromString(PreEnergyProgramRebateFragment.tempList.get(Postion).getDescription(),new HtmlTextView.LocalImageGetter());
					tv_program_details.setText(PreEnergyProgramRebateFragment.tempList.get(Postion).getTitle());
					// The added count is turned into a string with +"", while views and share
					// count are passed to setText as returned.
					tv_added_details.setText(PreEnergyProgramRebateFragment.tempList.get(Postion).getAddedCount()+"");
					tv_viewed_details.setText(PreEnergyProgramRebateFragment.tempList.get(Postion).getViews());
					tv_share_detail.setText(PreEnergyProgramRebateFragment.tempList.get(Postion).getShareCount());

					if(statedvalue==1){
						relIncentive.setVisibility(View.GONE);
					}
					// Entries with an empty image path keep the layout's default image and get no
					// download.
					if(!PreEnergyProgramRebateFragment.tempList.get(Postion).getImageUrl().toString().equalsIgnoreCase(""))
					{
						// Joins the download base URL, the app's ImageName and the trimmed image
						// path, then appends a width parameter taken from an integer resource. For
						// a path " a.png " the URL ends in "a.png&width=" followed by that number.
						String imgPartPath = Constant.Image_download_URL+globalvariables.ImageName+PreEnergyProgramRebateFragment.tempList.get(Postion).getImageUrl().toString().trim()+"&width="+getResources().getInteger(R.dimen.efficiency_image_size);
						Constant.loadImageWithPicasso(getActivity(), imgPartPath, prgImageLoader, iv_eficon);
					}

					// A non-empty PromotionLike means the entry is already liked, so the icon
					// starts in the filled liked style; an empty value gives the plain
					// theme-colored icon.
					if(!PreEnergyProgramRebateFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase("")){
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
					}
					else{
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));	
						iv_likeicon.setBackgroundResource(0);
					}

					if(globalvariables.haveNetworkConnection(getActivity())){
						viewedcounttask loginTask=new viewedcounttask();
						// applicationContext must be set before execute, because onPreExecute uses
						// it to show the progress dialog.
						loginTask.applicationContext=getActivity();
						loginTask.execute(PreEnergyProgramRebateFragment.tempList.get(Postion).getPromotionId());
					}
					else
					{
						globalvariables.Networkalertmessage(getActivity());
					}
					iv_likeicon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the first tap works out islike from the item's PromotionLike:
							// "1" to like when it is empty, "0" to unlike otherwise. Later taps
							// send whatever value liketiptask last left in islike.
							if(islike.equalsIgnoreCase("")){
								if(PreEnergyProgramRebateFragment.tempList.get(Postion).getPromotionLike().equalsIgnoreCase("")){
									iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
									iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
									islike="1";
								}
								else
								{
									iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
									iv_likeicon.setBackgroundResource(0);
									islike="0";
								}
							}
							if(globalvariables.haveNetworkConnection(getActivity())){
								// The account number comes from the stored default account and is
								// joined with "" before it is sent, so a null value is sent as the
								// text "null".
								String accnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
								liketiptask loginTask=new liketiptask();
								loginTask.applicationContext=getActivity();
								loginTask.execute(accnumber+"",PreEnergyProgramRebateFragment.tempList.get(Postion).getPromotionId()+"",islike);
							}
							else
							{
								globalvariables.Networkalertmessage(getActivity());
							}
						}
					});
				}
			}
			iv_shareicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			bt_register.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses Postion as read from the arguments, so the callback gets the same entry
					// that is on screen.
					Constant.PROMOTIONID=PreEnergyProgramRebateFragment.tempList.get(Postion).getPromotionId();
					String programName = PreEnergyProgramRebateFragment.tempList.get(Postion).getTitle();
					mCallback.on_Prelogin_Efficiency_Register_Clicked(PreEnergyProgramRebateFragment.tempList.get(Postion).getCategoryName(), programName, PreEnergyProgramRebateFragment.tempList.get(Postion).getDescription());

				}
			});
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return v;
	}
	/**
	 * Posts one promotion id and shows the view count the server returns. The expected reply is a
	 * JSON array whose first object has a "Count" field.
	 */
	private class viewedcounttask extends AsyncTask<String,Void,String>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() {
			try {
				progressdialog= ProgressDialog.show(applicationContext,null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		@Override
		protected String doInBackground(String... params) {
			// An exception during the call leaves the result as "", not null.
			String resultEfficiencyServiceCall = "";
			try {
				resultEfficiencyServiceCall=WebServicesPost.viewedservice(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultEfficiencyServiceCall;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed before parsing so that it goes away on both the success and
				// the alert branches.
				progressdialog.cancel();
				if(result != null){
					// A "" result is not null, so it reaches this parse, which throws; the
					// exception is only logged and no alert is shown.
					JSONArray root = new JSONArray(result);
					String access = root.optJSONObject(0).optString("Count").toString();

					tv_viewed_details.setText(access);
				}
				else{
					// A null result shows a localized "Try again" alert with a single OK button.
					GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_Try_Again),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");

				}
			}
			catch (Exception e) {
				Log.e("catch", e.toString());
			}

		}
	}
	/**
	 * Posts the stored default account number together with the static Constant.PROMOTIONID, not
	 * with any task parameter, and shows a confirmation dialog when the server returns "1".
	 */
	private class sendunregistereddatatask extends AsyncTask<String,Void,String>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Kept as "" when the call throws, so onPostExecute then takes the failure branch.
		 */
		String result = "";
		@Override
		protected void onPreExecute() {
			try {
				progressdialog= ProgressDialog.show(applicationContext,null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(String... params) {
			try 
			{
				String accnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				result=WebServicesPost.sendunregisteredprogram(accnumber+"",Constant.PROMOTIONID);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try 
			{
				progressdialog.cancel();
				// Any reply other than "1", including the empty result from a failed call, shows
				// the service-unavailable alert.
				if(result.equalsIgnoreCase("1")){ //success

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
					// Not cancelable, so the user has to close the message with the OK button.
					builder.setMessage(DBNew.getLabelText(getString(R.string.Prelogin_connectme_messagereceived),languageCode)).setCancelable(
							false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.dismiss();
										}
									});

					AlertDialog Alert = builder.create();
					Alert.show();

				}else{//fail
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sends a like or unlike for the entry and restyles the icon from the server's answer. Its
	 * parameters are, in order, the account number, the promotion id and islike.
	 */
	private class liketiptask extends AsyncTask<String,Void,String>{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() {
			try {
				progressdialog= ProgressDialog.show(applicationContext,null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String resultEfficiencyServiceCall = "";
			try {
				String accnumber = params[0];
				String usageserialnumber = params[1];
				String islike = params[2];
				// The login token is read from shared preferences under the key "logintoken" and
				// sent with each like request.
				String logintoken = sharedpref.loadPreferences("logintoken");
				resultEfficiencyServiceCall=WebServicesPost.likesavingtips(accnumber,usageserialnumber,islike,logintoken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultEfficiencyServiceCall;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if(result != null){
					JSONArray root = new JSONArray(result);
					// "updatedstatus" and "updatedcount" each hold a JSON array encoded as a
					// string, so each is parsed a second time, and the first object of each gives
					// Status and Count.
					JSONArray root1 = new JSONArray(root.optJSONObject(0).optString("updatedstatus").toString());
					String status=root1.optJSONObject(0).optString("Status");
					String message=root1.optJSONObject(0).optString("Message");
					JSONArray root2 = new JSONArray(root.optJSONObject(0).optString("updatedcount").toString());
					String count=root2.optJSONObject(0).optString("Count");

					// When the server accepts a "1", the icon is drawn in the liked style and
					// islike becomes "0", so the next tap sends an unlike. A "0" does the reverse.
					// Any other status leaves islike unchanged, so the same value is sent again.
					if(status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1"))
					{
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
						islike="0";
						likeB = true;
					}
					else if (status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) 
					{
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						iv_likeicon.setBackgroundResource(0);
						islike="1";
						likeB = false;
					}
				}
				else{
					// Only a null result reaches this alert. A "" result throws in the parse above
					// and is only logged.
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
			}
			catch (Exception e) {
				Log.e("catch", e.toString());
			}

		}
	}
}
