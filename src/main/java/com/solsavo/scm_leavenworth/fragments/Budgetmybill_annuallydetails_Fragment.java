/*
 * Shows the details of one entry from the static list
 * Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata, chosen by the "position" argument, and
 * lets the user like it or remove it from the annual goal. onCreateView binds the views, fills
 * them from that list entry, and labels them with localized text from DBHelper for the saved
 * language code. Taps on the like icon and the confirmed close icon start background tasks that
 * post to WebServicesPost and then update the screen from the JSON reply. The islike field is
 * shared between the like click handler and liketiptask.onPostExecute, which together keep it as
 * the flag to send on the next tap.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

public class Budgetmybill_annuallydetails_Fragment extends Fragment {
	private ImageLoader imageloader;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	Button butLikeDetail;
	public LinearLayout ll_share;
	TextView tv_modulename, tv_editmode;
	Button iv_message_icon, iv_mail_icon, iv_twittericon, iv_facebookicon,iv_closeicon ;

	/**
	 * Index into Arraybudgetanuallydata, set only when the arguments contain "position"; otherwise
	 * it stays 0, and the delete confirmation still reads the entry at that index.
	 */
	int Postion;
	DBHelper DBNew = null;
	String languageCode;
	TextView tv_program_details, tv_viewed_details, iv_shareicon,
			tv_added_details,tv_estimatedsaving_details,
			tv_programdescription,tv_mandatory, iv_likeicon;
	LinearLayout ll_like;
	ImageView iv_eficon ;
	HtmlTextView tv_description_details;
	// Like flag sent to the service: empty until the first tap, then "1" or "0"
	String islike = "";
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_budgetmybill_anually_details, container, false);
		// Each setup stage has its own try block, so a failure in one stage is only printed and
		// the later stages still run.
		try{
			globalvariables = (GlobalAccess)getActivity().getApplicationContext(); 
			sharedpref= SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}catch(Exception e){
			e.printStackTrace();
		}


		try
		{
			tv_program_details=(TextView)rootView.findViewById(R.id.tv_program_details);
			tv_added_details=(TextView)rootView.findViewById(R.id.tv_added_details);

			tv_viewed_details=(TextView)rootView.findViewById(R.id.tv_viewed_details);
			tv_mandatory=(TextView)rootView.findViewById(R.id.tv_mandatory);
			tv_programdescription=(TextView)rootView.findViewById(R.id.tv_programdescription);

			tv_estimatedsaving_details=(TextView)rootView.findViewById(R.id.tv_estimatedsaving_details);

			tv_description_details=(HtmlTextView)rootView.findViewById(R.id.tv_description_details);

		}catch(Exception e){
			e.printStackTrace();
		}


		try{
			iv_likeicon=(TextView)rootView.findViewById(R.id.iv_likeicon);
			iv_shareicon = (TextView)rootView.findViewById(R.id.iv_shareicon);
			iv_eficon = (ImageView)rootView.findViewById(R.id.iv_eficon);
			iv_closeicon = (Button)rootView.findViewById(R.id.iv_closeicon);
			iv_facebookicon = (Button)rootView.findViewById(R.id.iv_facebookicon);
			iv_twittericon = (Button)rootView.findViewById(R.id.iv_twittericon);
			iv_mail_icon = (Button)rootView.findViewById(R.id.iv_mail_icon);
			iv_message_icon = (Button)rootView.findViewById(R.id.iv_message_icon);
			ll_share = (LinearLayout)rootView.findViewById(R.id.ll_share);
			ll_like = (LinearLayout)rootView.findViewById(R.id.ll_like);
			butLikeDetail =(Button)rootView.findViewById(R.id.butLikeDetail);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// The like row and like-count button are shown only when the "Efficiency.Like" feature
			// is enabled; otherwise they keep the visibility set in the layout.
			if(DBNew.getFeatureShowStatus("Efficiency.Like")){
				ll_like.setVisibility(View.VISIBLE);
				butLikeDetail.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// These two views belong to the hosting activity's layout, not to this fragment's
			// view, so they are looked up through getActivity(); edit mode is hidden while this
			// screen is shown.
			tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename) ;
			tv_editmode.setVisibility(View.GONE);
			imageloader = new ImageLoader(getActivity());

		}catch(Exception e){
			e.printStackTrace();
		}


		try{
			Bundle bundlefromclass = this.getArguments();
			if(bundlefromclass!=null){
				if (bundlefromclass.containsKey("position")) {
					Postion = bundlefromclass.getInt("position");
					// The description is set twice: as rendered HTML here and as plain text in
					// tv_programdescription further down.
					tv_description_details.setHtmlFromString(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getDescription(), new HtmlTextView.LocalImageGetter());
					tv_program_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getTitle());
					tv_added_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getAddedCount());

					tv_viewed_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getViews());
					butLikeDetail.setText(DBNew.getLabelText("ML_SvngTips_span_Likes",languageCode)+" "+Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getLikeCount());

					tv_programdescription.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getDescription());
					// Concatenates localized labels around the saving value; for a saving value of
					// 120 the text reads "<Save label> $120 <Annually label>".
					tv_estimatedsaving_details.setText(DBNew.getLabelText("ML_SvngTips_Span_Save",languageCode)+" $"+Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getSavingValue()+" "+DBNew.getLabelText("ML_EnergyEfficiency_Lbl_Annually",languageCode));
					tv_mandatory.setText(DBNew.getLabelText("ML_EnergyEfficiency_Lbl_AlreadyAdded",languageCode));

					// The image is requested only when the entry has a non-empty image name; the
					// URL is the download base, the global image-name prefix, the trimmed image
					// name, and a width query parameter taken from resources.
					if (!Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getImageUrl().toString().equalsIgnoreCase("")) {

						String imageurl = Constant.Image_download_URL+globalvariables.ImageName+Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getImageUrl().toString().trim()+"&width="+getResources().getInteger(R.dimen.efficiency_image_size);
						System.out.println("imageurl:"+imageurl);
						imageloader.DisplayImage(imageurl, iv_eficon);
					}

					// The icon colour shows the stored like state: a non-empty promotion-like
					// value gets the fontawesome colour (liked), an empty one gets the primary
					// theme colour.
					if(!Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));

					} else {
						iv_likeicon.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
					}
					iv_likeicon.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								// Only the first tap works out the flag from the list entry
								// (already liked sends "0", otherwise "1"); later taps reuse the
								// value that liketiptask left after the last successful reply.
								if (islike.equalsIgnoreCase("")) {
									if (!Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
										iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
										islike = "0";
									} else {
										iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
										islike = "1";
									}

								}
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();}
							try
							{
								// Without a network connection no request is made and only the
								// network alert is shown, so islike keeps its value for the next
								// tap.
								if(globalvariables.haveNetworkConnection(getActivity()))
								{

									liketiptask task = new liketiptask();
									task.applicationContext=getActivity();
									// Arguments are account number, promotion id and like flag, in
									// the order liketiptask.doInBackground reads them; the "" +
									// prefix turns a null preference into the text "null" rather
									// than passing null.
									task.execute(""+sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),""+ Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionId(),islike);
								}else{
									globalvariables.Networkalertmessage(getActivity());

								}
							}catch(Exception e){
								e.printStackTrace();
							}


						}
					});

				}
			}
			// The share icon only reveals the share panel.
			iv_shareicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ll_share.setVisibility(View.VISIBLE);
				}
			});

			// The close icon asks for confirmation first; only the positive button posts the
			// removal, and the negative button just cancels the dialog.
			iv_closeicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {


						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						alertDialogBuilder
								.setMessage(DBNew.getLabelText("ML_YearlyBudget_Span_Msg_ConfirmDel", languageCode))
								.setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_EFFICIENCY_Yes", languageCode),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {

										try
										{
											if(globalvariables.haveNetworkConnection(getActivity()))
											{

												String activationcode =sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
												deletetipstogoaltask task = new deletetipstogoaltask();
												task.applicationContext=getActivity();
												task.execute(""+activationcode,Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionId());
											}
											else
											{
												globalvariables.Networkalertmessage(getActivity());
											}
										}catch(Exception e){
											e.printStackTrace();
										}

									}
								}).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {


										dialog.cancel();


									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			globalvariables.findAlltexts((ViewGroup) rootView);
		}catch(Resources.NotFoundException e){
			e.printStackTrace();
		}
		return rootView;
	}
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map=null;

			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground

		@Override
		protected void onPostExecute(Bitmap result) {
			iv_eficon.setImageBitmap(result);
		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {

			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;

			try {
				stream = getHttpConnection(url);
				bitmap = BitmapFactory.
						decodeStream(stream, null, bmOptions);
				stream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {

			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}

	}
	/**
	 * Posts a like or unlike in the background while a progress dialog is shown;
	 * applicationContext must be set before execute() because onPreExecute builds the dialog with
	 * it.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				String accountno = params[0];
				String promotionId = params[1];
				String LikeFlag = params[2];

				// The web call runs off the UI thread; any exception leaves result as an empty
				// string, which the JSON parsing in onPostExecute then rejects.
				result = WebServicesPost.likesavingtips(accountno, promotionId, LikeFlag, sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The progress dialog is cancelled before parsing, so it closes even when the reply
			// cannot be parsed.
			try {

				progressdialog.cancel();
				// Expected reply: an array whose first object has "updatedstatus" and
				// "updatedcount" fields, each holding the text of another JSON array; Status and
				// Count are read from the first object of those inner arrays.
				JSONArray jarray = new JSONArray(result);
				JSONArray jsonarray_status = new JSONArray(jarray
						.optJSONObject(0).optString("updatedstatus")
						.toString());
				String status = jsonarray_status.optJSONObject(0).optString(
						"Status");
				String message = jsonarray_status.optJSONObject(0).optString(
						"Message");

				JSONArray jsonarray_count = new JSONArray(jarray
						.optJSONObject(0).optString("updatedcount")
						.toString());

				String count = jsonarray_count.optJSONObject(0).optString(
						"Count");

				// On status "1" the like count label is refreshed with the server's count, and the
				// icon colour and islike are flipped: after a sent "1" the icon shows liked and
				// islike becomes "0", so the next tap sends an unlike, and the reverse after a
				// sent "0".
				if (status.equalsIgnoreCase("1")) {

					if (status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
						butLikeDetail.setText(DBNew.getLabelText("ML_SvngTips_span_Likes",languageCode)+" "+count);
						iv_likeicon.setTextColor(getResources().getColor(
								R.color.fontawesome_image_color));
						islike = "0";
					} else if (status.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
						butLikeDetail.setText(DBNew.getLabelText("ML_SvngTips_span_Likes",languageCode)+" "+count);
						iv_likeicon.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						islike = "1";
					}


				} else {
					// Any other status shows the service-unavailable alert and leaves islike
					// unchanged, so the next tap sends the same flag again.
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK),
									languageCode), "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Removes the tip from the annual goal in the background; it takes account number and
	 * promotion id, and the login token and session code are read from shared preferences inside
	 * doInBackground.
	 */
	private class deletetipstogoaltask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try
			{
				// The progress dialog is built from applicationContext, which the caller sets
				// before execute(); a failure here is only printed.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				String accountno = params[0];
				String promotionId = params[1];

				result = WebServicesPost.deletetipstogoal(accountno, promotionId,sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// Cancelled before parsing so the dialog closes whatever the reply holds; an empty
				// result from a failed call makes the JSONArray constructor throw, and that is
				// caught below.
				progressdialog.cancel();
				JSONArray jarray = new JSONArray(result);
				// Unlike the like reply, Status and Message sit directly in the first object of
				// the top-level array.
				String status = jarray.optJSONObject(0).optString("Status");
				String message = jarray.optJSONObject(0).optString("Message");



				// On success the server's message is shown in a non-cancelable dialog, and only
				// its OK button leaves this screen.
				if (status.equalsIgnoreCase("1")) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					alertDialogBuilder
							.setMessage(message)
							.setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									// Pops this fragment off the back stack, returning to the
									// screen that opened it.
									getFragmentManager().popBackStack();
									dialog.dismiss();


								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();


				} else {
					// A failed removal shows the service-unavailable alert through
					// Constant.showAlert and keeps this screen open.
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
									languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK),
									languageCode), "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
