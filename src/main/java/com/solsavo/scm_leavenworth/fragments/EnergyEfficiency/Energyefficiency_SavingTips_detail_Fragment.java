/*
 * Shows the detail screen for one energy saving tip, read by index from the static list
 * EnergySavingFragment.tempListList, and wires up its like, share and add-to-goal actions.
 * onCreateView fills the views from that list item, records a view through viewedcounttask and
 * attaches the click handlers. Each of the three AsyncTask subclasses shows a wait dialog, calls
 * one WebServicesPost method off the UI thread, then updates views or shows an alert back on the
 * UI thread. The fields islike and Count are shared by the like click handler, liketiptask and
 * onResume, which keeps the like icon, the like total and the next like request in step. Share
 * choices go to the host activity through the listener set in onAttach.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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

public class Energyefficiency_SavingTips_detail_Fragment extends Fragment{

	TextView tv_program_details,tv_added,tv_added_details,tv_viewed_details;
	TextView tv_share_detail,tv_estimatedsaving_details,tv_modulename;
	HtmlTextView tv_description_details;
	public TextView iv_shareicon,iv_likeicon;
	TextView tv_editmode;
	TextAwesome iv_searchicon;
	GlobalAccess globalvariables;
	Button iv_facebookicon,iv_twittericon;
	public Button iv_mail_icon, iv_message_icon;
	ImageView iv_eficon;
	ProgressBar prgImageLoader;
	/**
	 * Latest like total from a liketiptask response, kept as text so onResume can apply it again.
	 */
	String Count = "";
	/**
	 * Index into EnergySavingFragment.tempListList, taken from the "position" argument; every
	 * handler reads the tip through it, so the list must still hold that index when a click
	 * arrives.
	 */
	int Position = 0;
	Button butLikeDetail;
	private ImageLoader imageloader;
	String Width="";
	public LinearLayout ll_share,ll_like;
	DBHelper DBNew=null;
	/**
	 * islike holds the value the next like request will send: "" until the first click, then "1"
	 * or "0" as set by the click handler and flipped by each successful liketiptask response.
	 * languageCode selects the translation used by every DBHelper.getLabelText call.
	 */
	String likestatus="",languageCode,islike="";
	Boolean likeB=false;
	public Button bt_addtips;
	/**
	 * Number of tips already in the user's goal, from the "previoussavedtips" argument (0 if the
	 * key is absent); the add button checks it against the limit of 5.
	 */
	int previoussavedtips=0;
	Savingtipsdataset savingtipsdata;
	ScrollView scrollview;
	SharedprefStorage sharedpref;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the listener, the cast fails and mCallback stays
			// null, so the share handlers end in their catch blocks instead of sharing.
			mCallback = (Energyefficiency_savingtipsdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	Energyefficiency_savingtipsdetailsfragment_Listener mCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_energyefficiency_savingtips_details,
				container, false);
		// Only Resources.NotFoundException is caught here and in the block below; any other
		// exception leaves onCreateView.
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();

			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// Query parameter appended to every image URL built here, both for loading the picture
			// and for the URL passed to the share callback.
			Width = "&width="+ getResources().getInteger(R.dimen.efficiency_image_size);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		try {
			tv_program_details = (TextView) rootView.findViewById(R.id.tv_program_details);
			tv_added_details = (TextView) rootView.findViewById(R.id.tv_added_details);
			tv_viewed_details = (TextView) rootView.findViewById(R.id.tv_viewed_details);
			tv_description_details = (HtmlTextView) rootView.findViewById(R.id.tv_description_details);
			tv_share_detail = (TextView) rootView.findViewById(R.id.tv_share_detail);
			tv_estimatedsaving_details = (TextView) rootView.findViewById(R.id.tv_estimatedsaving_details);
			tv_added = (TextView) rootView.findViewById(R.id.tv_added);
			// The added count is hidden, although tv_added_details is still filled from the list
			// item below.
			tv_added.setVisibility(View.GONE);
			tv_added_details.setVisibility(View.GONE);

			iv_likeicon = (TextView) rootView.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView) rootView.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView) rootView.findViewById(R.id.iv_eficon);
			prgImageLoader=(ProgressBar) rootView.findViewById(R.id.prgImageLoader);
			iv_facebookicon = (Button) rootView.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button) rootView.findViewById(R.id.iv_twittericon);

			iv_mail_icon = (Button) rootView.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button) rootView.findViewById(R.id.iv_message_icon);

			// These views belong to the host activity's layout, not to rootView, so this screen
			// changes the activity's shared header: it sets the module title and hides the search
			// and edit controls.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			iv_searchicon = (TextAwesome) getActivity().findViewById(R.id.iv_searchicon);
			iv_searchicon.setVisibility(View.GONE);
			ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
			ll_like = (LinearLayout)rootView.findViewById(R.id.ll_like);
			butLikeDetail = (Button) rootView.findViewById(R.id.butLikeDetail);

			// The like row is shown only when this feature flag is on; otherwise it keeps the
			// visibility the layout gives it.
			if(DBNew.getFeatureShowStatus("Efficiency.Like")){
				ll_like.setVisibility(View.VISIBLE);
				butLikeDetail.setVisibility(View.VISIBLE);
			}
			bt_addtips=(Button)rootView.findViewById(R.id.bt_addtips);
			scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);


			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_saving_tips), languageCode));
			globalvariables.findAlltexts((ViewGroup) rootView);
			imageloader = new ImageLoader(getActivity());

			Bundle bundle = getArguments();
			if (bundle != null) {
				try {
					// Without a "position" key nothing is filled in and no like handler is
					// attached, while the share and add handlers below still read index 0.
					if (bundle.containsKey("position")) {
						Position = bundle.getInt("position");
						previoussavedtips = bundle.getInt("previoussavedtips");

							// Display values come straight from the list item; the estimated
							// saving gets a leading "$", so a saving value of 12 reads "$12".
							tv_description_details.setHtmlFromString(EnergySavingFragment.tempListList.get(Position).getDescription(), new HtmlTextView.LocalImageGetter());
							tv_program_details.setText(EnergySavingFragment.tempListList.get(Position).getTitle());
							tv_added_details.setText(EnergySavingFragment.tempListList.get(Position).getAddedCount()+" ");
							tv_viewed_details.setText(EnergySavingFragment.tempListList.get(Position).getViews());
							butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode) +" "+ EnergySavingFragment.tempListList.get(Position).getLikeCount());
							tv_estimatedsaving_details.setText("$"+EnergySavingFragment.tempListList.get(Position).getSavingValue());
							// An empty image path skips loading. Otherwise the URL is
							// Image_download_URL + ImageName + the trimmed path + "&width=" + the
							// size read above.
							if (!EnergySavingFragment.tempListList.get(Position).getImageUrl().toString().equalsIgnoreCase("")) {
								String ImageName = globalvariables.ImageName
										+ EnergySavingFragment.tempListList.get(Position).getImageUrl().toString().trim()
										+ Width;
								Constant.loadImageWithPicasso(getActivity(), Constant.Image_download_URL + ImageName,
										prgImageLoader,iv_eficon);
							}

						EnergySavingFragment.tempListList.get(Position).getAccountNumber().equalsIgnoreCase("");

						// In the non-"0" case both add buttons are hidden and the scroll view is
						// stretched to match its parent so it takes up their space.
						if(EnergySavingFragment.tempListList.get(Position).getProgram_status().equalsIgnoreCase("0")){
							bt_addtips.setVisibility(View.GONE);
						}else{
							bt_addtips.setVisibility(View.GONE);
							rootView.findViewById(R.id.bt_addtips_gray).setVisibility(View.GONE);

							ViewGroup.LayoutParams params = scrollview.getLayoutParams();
							params.height=ViewGroup.LayoutParams.MATCH_PARENT;
							scrollview.setLayoutParams(params);
						}

						// A non-empty PromotionLike marks the tip as already liked, shown by the
						// dark like icon; an empty one shows the filled arrow in the theme color.
						if(!EnergySavingFragment.tempListList.get(Position).getPromotionLike().equalsIgnoreCase("")){
							iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
						}else{
							iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
							iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
						}

						// Each time the view is created with a network connection, one view is
						// recorded and the returned count replaces the list's value in
						// tv_viewed_details.
						if(globalvariables.haveNetworkConnection(getActivity())) {
							viewedcounttask viewedcounttask = new viewedcounttask();
							viewedcounttask.applicationContext = getActivity();
							viewedcounttask.execute(EnergySavingFragment.tempListList.get(Position).getPromotionId());

						} else {
							// Without a network, the alert is shown and the view count from the
							// list item stays on screen.
							globalvariables.Networkalertmessage(getActivity());
						}

						iv_likeicon.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// Only on the first click is islike seeded from the list item: not
								// yet liked gives "1" (like) and already liked gives "0" (unlike),
								// and the icon switches at once. Later clicks skip this and send
								// whatever value the last successful response left in islike.
								if(islike.equalsIgnoreCase("")){
									if(EnergySavingFragment.tempListList.get(Position).getPromotionLike().equalsIgnoreCase("")){
										iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
										iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
										islike="1";
									}else{
										iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
										iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
										islike="0";
									}
								}

								if(globalvariables.haveNetworkConnection(getActivity())) {
									String Accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
									liketiptask liketiptask = new liketiptask();
									liketiptask.applicationContext = getActivity();
									// The account number comes from shared preferences, and the
									// third argument is the current islike, in the order
									// liketiptask reads them.
									liketiptask.execute(""+Accountnumber,""+ EnergySavingFragment.tempListList.get(Position).getPromotionId(),islike);
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}

							}
						});

					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

			/**
			 * Click For Share Button
			 **/
			iv_shareicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only opens the share panel; each share button closes it again before calling
					// back.
					ll_share.setVisibility(View.VISIBLE);
				}
			});

			/**
			 * Click For Facebook share Button
			 **/

			iv_facebookicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						// All four share buttons pass the same title, description and image URL
						// and differ only in the type string ("facebook", "twitter", "mail" or
						// "message"); the first argument is always 3.
						mCallback.onEnergyefficiency_sharebutton_selected(3, EnergySavingFragment.tempListList.get(Position).getTitle(),
								EnergySavingFragment.tempListList.get(Position).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+ EnergySavingFragment.tempListList.get(Position).getImageUrl().toString().trim()+Width,"facebook");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			/**
			 * Click For Twitter Button
			 **/

			iv_twittericon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(3, EnergySavingFragment.tempListList.get(Position).getTitle(),
								EnergySavingFragment.tempListList.get(Position).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+ EnergySavingFragment.tempListList.get(Position).getImageUrl().toString().trim()+Width,"twitter");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


			/**
			 * Click For mail share Button
			 **/

			iv_mail_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(3, EnergySavingFragment.tempListList.get(Position).getTitle(),
								EnergySavingFragment.tempListList.get(Position).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+ EnergySavingFragment.tempListList.get(Position).getImageUrl().toString().trim()+Width,"mail");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			/**
			 * Click For mobile sms Button
			 **/

			iv_message_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ll_share.setVisibility(View.GONE);
						mCallback.onEnergyefficiency_sharebutton_selected(3, EnergySavingFragment.tempListList.get(Position).getTitle(),
								EnergySavingFragment.tempListList.get(Position).getDescription(),
								Constant.Image_download_URL+ globalvariables.ImageName+ EnergySavingFragment.tempListList.get(Position).getImageUrl().toString().trim()+Width,"message");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt_addtips.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Goals hold at most 5 tips. Example: with 4 already saved the request is
						// sent; with 5 the max-limit alert is shown instead.
						if(previoussavedtips<5) {
							if((previoussavedtips + 1)<=5){//MAX 5 ALLOWED
								String p_id = EnergySavingFragment.tempListList.get(Position).getPromotionId();
								// An empty promotion id sends nothing and shows no message.
								if(p_id.length()>0) {
									if(globalvariables.haveNetworkConnection(getActivity())) {
										String Accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
										addtipstogoaltask addtipstogoaltask=new addtipstogoaltask();
										addtipstogoaltask.applicationContext=getActivity();
										// The server reply is handled in addtipstogoaltask; this
										// handler does not change previoussavedtips.
										addtipstogoaltask.execute(""+ Accountnumber, p_id);
									} else {
										globalvariables.Networkalertmessage(getActivity());
									}
								}

							}else{
								globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
										"You have already added "+ previoussavedtips+" tips in your goal, now you can only select "+(5-previoussavedtips)+" entries out of the list", 1,
										DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
							}



						}else{
							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
									 DBNew.getLabelText(getString(R.string.Common_ErrMsg_MaxLimit),languageCode), 1,
									DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Count is assigned only by a like response. Until then it is "", so the like count set
		// from the list item in onCreateView is kept.
		if (!Count.equalsIgnoreCase(""))
			butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode)+" " + Count);
	}

	/**
	 * Records one view of the tip on the server and shows the returned view count.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() {
			try {
				// Callers must set applicationContext before execute(), because execute runs
				// onPreExecute at once and the dialog needs that context.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String content = "";
			try {
				// params[0] is the promotion id; if the call throws, the empty string is returned.
				content = WebServicesPost.viewedservice(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (result != null) {
					// Expects a JSON array whose first object carries "Count"; parse errors end in
					// the catch below. This local Count shadows the field, so the view count never
					// reaches the like label set in onResume.
					JSONArray jsonarray = new JSONArray(result);

					String Count = jsonarray.optJSONObject(0).optString("Count").toString();
					tv_viewed_details.setText(Count);

				} else
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

			} catch (Exception e) {
				Log.e("catch", e.toString());
			}

		}

	}


	/**
	 * Sends a like or unlike for the tip and applies the returned status and like total.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String content = "";
			try {
				// The params are the account number, promotion id and like flag, in the order the
				// click handler passes them; the login token is read from shared preferences.
				String AccountNumber=params[0];
				String promotionid=params[1];
				String islike=params[2];
				content = WebServicesPost.likesavingtips(AccountNumber,promotionid,islike,sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (result != null) {

					JSONArray	jsonarray = new JSONArray(result);
					// The first object holds two string fields, "updatedstatus" and
					// "updatedcount", each itself the text of a JSON array, so each is parsed a
					// second time: Status and Message come from the first, Count from the second.
					JSONArray	jarray=new JSONArray(jsonarray.optJSONObject(0).optString("updatedstatus").toString());
					String Status = jarray.optJSONObject(0).optString("Status");
					String Message = jarray.optJSONObject(0).optString("Message");

					JSONArray	carray=new JSONArray(jsonarray.optJSONObject(0).optString("updatedcount").toString());
					 // Assigns the fragment field, so onResume shows this total when the screen
					 // resumes.
					 Count = carray.optJSONObject(0).optString("Count");

					// Here islike is the fragment field, not the doInBackground local, and still
					// equals the value that was sent. A success for "1" shows the liked icon and
					// sets "0" so the next click unlikes; a success for "0" does the reverse. Any
					// other status leaves islike and the icon as they are, so the next click
					// resends the same value, though the Count field was still updated above.
					if(Status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")){
						butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode) +" "+Count);
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_like_icon_dark));
						islike="0";
						likeB=true;

					}else if(Status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")){
						butLikeDetail.setText(DBNew.getLabelText(getString(R.string.Efficiency_edu_likes),languageCode) +" "+Count);
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						iv_likeicon.setText(getResources().getString(R.string.scm_up_arrow_filled));
						islike="1";
						likeB=false;
					}

				} else
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}


	/**
	 * Adds the tip to the user's annual goal and reports the server's answer in a dialog.
	 */
	private class addtipstogoaltask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String content = "";
			try {
				String AccountNumber=params[0];
				String promotionid=params[1];
				// Besides the account number and promotion id, the call needs both the login token
				// and the session code from shared preferences.
				content = WebServicesPost.addtipstogoal(AccountNumber,promotionid,
						sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The server replies with a plain string: "0" means the goal is full and "1" means
				// the tip was added. Any other non-empty value shows nothing, and an empty reply,
				// which is also what a failed request returns, shows the service-unavailable
				// alert.
				if (!result.equalsIgnoreCase("")) {
					if(result.equalsIgnoreCase("0")){// max limit
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						builder.setMessage(DBNew.getLabelText(getString(R.string.Common_ErrMsg_MaxLimit),languageCode)).setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
														final int id) {
										dialog.dismiss();
									}
								});
						AlertDialog alertDialog = builder.create();
						alertDialog.show();

					}else if(result.equalsIgnoreCase("1")){// success
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
						builder.setMessage("Selected tips successfully added to your annual goal").setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
														final int id) {
										dialog.dismiss();
									}
								});
						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}

				} else
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Implemented by the host activity to carry out a share; this fragment always passes 3 as
	 * position and one of "facebook", "twitter", "mail" or "message" as shareType.
	 */
	public interface Energyefficiency_savingtipsdetailsfragment_Listener {
		void onEnergyefficiency_sharebutton_selected(int position, String title, String description, String imageUrl, String shareType);
	}

}
