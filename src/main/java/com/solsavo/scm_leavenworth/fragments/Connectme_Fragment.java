/*
 * Drives a contact form screen hosted by ConnectMe_Screen, in a pre-login variant (name, email,
 * optional account number) and a post-login variant (account details read from shared
 * preferences). Views are bound in initViews, and topic names are mapped to numeric ids taken from
 * the host's topic lists. For water-waste or leak topics an address row is shown and filled by GPS
 * plus reverse geocoding, or by forward geocoding of typed text. On submit, validatePageFields
 * copies the inputs into string fields and reports the first problem; otherwise an optional
 * attachment upload is started on the host and one of two AsyncTasks posts the form. A status of 1
 * in the JSON reply shows the server message, then clears the form or finishes the activity.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.WebView_Activity;
import com.solsavo.scm_leavenworth.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm_leavenworth.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_leavenworth.dataset.Outage_Type_Dataset;
import com.solsavo.scm_leavenworth.dataset.ServiceRequestdataset;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.ClearableEditText;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.GetLocationListener;
import com.solsavo.scm_leavenworth.webservices.GoogleApiLocationAsync;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectme_Fragment extends Fragment implements RuntimeSecurityComplete, GetLocationListener {
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 211;
	/**
	 * Topic id to topic name, filled in onCreateView from the host's topic lists;
	 * validatePageFields looks up the displayed topic name in the reverse direction to get
	 * TopicId.
	 */
	public BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap();
	TextAwesome arrow_topic;
	TextAwesome iv_addresslocation;
	public Button bt_submit;
	private Context mContext;
	private RelativeLayout cv_comments;
	private EditText et_costomer_name,et_email, et_serviceaccountnodetail;
	public ArrayList<ServiceRequestdataset> arrayServiceRequest = new ArrayList();
	public int count = 1;
	public String current = null;
	ArrayList<String> accountnumber_array = new ArrayList();
	ClearableEditText et_address;
	private TextView
    bt_photo_icon, tv_attachments_text,
            bt_attachment;
	
	DBHelper DBNew = null;
	EditText et_comment, et_subject;
	String accountnumber = "";
	private ArrayList<Connectme_Demand_response_dataset> RegisterProgramDetailsList;
	GlobalAccess globalvariables;
	String languageCode;
	private LinearLayout ll_add_prelogin_field;
	public ImageView iv_arrow;
    private LinearLayout lin_comment_layout;
    private LinearLayout lin_subject_layout, lin_address_layout;

	public TextView iv_attachment, iv_facebook, iv_twitter, iv_youtube, iv_call,
			iv_photoicon;
	private LinearLayout ll_datedetail, ll_btn, ll_topic,ll_topic_expand,
			ll_datedetail_post, ll_form;
	private LinearLayout lin_attachment_layout;
	private ImageView iv_image;
	SharedprefStorage sharedpref;
	private ProgressDialog progressdialog;
	/**
	 * Both read from shared preferences in onCreate and sent only by the post-login task, which
	 * puts the utility number under both UtilityAccountNumber and ServiceAccountnumber.
	 */
	private String default_account_number, utilityAccountNumber;
	private String login_token, session_code , custName;
	/**
	 * Copies of the form inputs made by validatePageFields on the UI thread; the submit tasks read
	 * them in doInBackground, so validation has to run before either task is started.
	 */
	private String strSubject, strDate, strComment, strAddress, strTopicdetails, strEmail, strcostomerName, strserviceaccountdetails;
	
	
	LinearLayout rel_dynamiclayout;
	TextView tv_datedetail, tv_custname, tv_actnumber_detail, tv_disclaimer,
	tv_topicdetail;
	String redirect = "";
	private RelativeLayout rel_account_info_post;
	String connectme_listview_selectedItem_value;
	/**
	 * Passed to the host when the topic row is clicked; set to -1 after a successful send so the
	 * host gets no earlier selection.
	 */
	int connectme_listview_selectedItem_id = 0;
	private ArrayList<Outage_Type_Dataset> arrayoutagetype;
	String SelectedTopic = "", verified_Address = "", zipcode = "";
	String[] topic_array;
	int TOPIC_ID = 0;
	String SelectedTitle;
	private Dialog previewdialog;
	private ImageView iv_attachment_file;
	StringBuilder sb =new StringBuilder();
	String currentdateofmonth = "";
	int selectedPossition =0;
	/**
	 * Numeric copy of the last GPS reading; when both are zero, getCurrentLocation geocodes the
	 * default coordinates instead.
	 */
	double lat = 0, lon = 0;
	/**
	 * Set from the IS_FROM_PRE_LOGIN argument; it decides which rows are visible, which extra
	 * validation runs and which submit task is used.
	 */
	private boolean isFromPreLogin = false;
	private String TOPICS_TITLE = "";
	/**
	 * A non-empty topic from the arguments puts the form in a locked mode: topic and subject are
	 * prefilled and disabled, and ISDRVALUE becomes 1.
	 */
	private String TOPICS_ID,TOPICS_FROM_EFFICEENCY="",SUBJECT_FROM_EFFICEENCY = "";
	private String Outage_Selected = "";
	private String	mStrFileName;
	private String filePathToPost = "";
	private String uploadedFileName = "";
	private String imagelattitude = "";
	private String imagelongitude = "";
	private Bitmap bitmapimagetosend = null;
	/**
	 * Text coordinates sent as Latitude and Longitude; set by a GPS reading or by forward
	 * geocoding, and replaced with "0.0" when still null at send time.
	 */
	private String latitude, longitude;
	/**
	 * Results of validatePageFields: the message to show, the view to focus and whether submission
	 * must stop.
	 */
	private String errorMessage = null;
	private View focusView = null;
	private boolean cancel = false;
	private String TopicId = "";
	private String attachmentName = "";
	private String PromotionId = "";
	/**
	 * Sent as IsDrMode by the post-login task; 0 unless the topic came from the arguments, in
	 * which case initViews sets it to 1.
	 */
	private int ISDRVALUE = 0;
    GPSTracker mCurrentLocation;
	Connectme_fragment_Listener mCallback;

	
	/**
	 * Removes the character at start when end > start: for "abcdef", start 2, end 3, newString is
	 * "def" and the result is "ab" + "def" = "abdef". When end <= start, newString stays empty and
	 * only the first start characters are returned.
	 */
	public static String removeCharAt(String s, int start, int end) {
		String newString = "";
		if (end > start)
			try {
				newString = s.substring(start + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return s.substring(0, start) + newString;
	}

	/**
	 * Grant callback from the runtime permission flow: a map-type grant starts a location fetch,
	 * and a grant of any other type opens the host's camera options, filling the attachment
	 * preview and its label.
	 */
	@Override
	public void _allow(PermissionBO permission) {
        if(permission.getType()== RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE){
            getCurrentLocation();
        }
        else {
            // Allow Button is pressed
            ((ConnectMe_Screen) (getActivity())).showCameraOptions(getActivity(), iv_attachment_file,
                    tv_attachments_text);
        }
	}


	
	/**
	 * When location is refused, reverse geocoding still runs from fixed coordinates, the defaults
	 * before login or Constant.Lattitude/Longitude after, so the address field moves past its
	 * Fetching text.
	 */
	@Override
	public void _deny(PermissionBO permission) {
        if(permission.getType()== RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE){
            if(isFromPreLogin) {
                new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE).execute();
            }
            else {
                new GetZipCodeFromLatLong(Constant.Lattitude, Constant.Longitude).execute();

            }
		}
    }



	/**
	 * Handled the same way as a denial, so a dismissed prompt also gets the fallback address
	 * lookup.
	 */
	@Override
	public void _cancel(PermissionBO permission) {
        if(permission.getType()== RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE){
             if(isFromPreLogin) {
                 new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE).execute();
             }
             else {
                 new GetZipCodeFromLatLong(Constant.Lattitude, Constant.Longitude).execute();

             }
		}
    }

	/**
	 * Receives the result of forward geocoding, started when the address field loses focus; the
	 * listener is registered in onCreate. On failure nothing changes, so the typed text and any
	 * earlier coordinates remain.
	 */
	@Override
	public void getLatitudeLongitudeGoogleAPI(boolean isGetLatLong, String Address, String latitude, String longitude, String postalCode) {
		if (isGetLatLong) {
			Log.e("isSuccess", "" + isGetLatLong);
			Log.e("address", "" + Address);
			Log.e("latitude", "" + latitude);
			Log.e("longitude", "" + longitude);
			Log.e("postalCode", "" + postalCode);

			et_address.setText(Address);
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}
	/**
	 * Keeps the context for later system-service and dialog calls; mCallback stays null when the
	 * host does not implement Connectme_fragment_Listener.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
		mContext = activity;
		try {
			mCallback = (Connectme_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	/**
	 * Runs after onAttach, which sets mContext, and loads the language, account, token, session
	 * and name values that the views and both submit tasks use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			globalvariables = (GlobalAccess) mContext.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			this.DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
			default_account_number = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			utilityAccountNumber = SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
            login_token = SharedprefStorage.loadPreferences("logintoken");
            session_code = SharedprefStorage.loadPreferences("sessioncode");
            custName = SharedprefStorage.loadPreferences(Constant.CUSTNAME);
			// The listener is set through a static call, so geocoding results go to whichever
			// fragment registered last.
			GoogleApiLocationAsync.setGetLocationListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
                R.layout.fragment_common_connectme_pre_post,
                container, false);
		globalvariables.findAlltexts((ViewGroup) view);
		
		// Arguments are read before initViews, because initViews uses TOPICS_TITLE and
		// TOPICS_FROM_EFFICEENCY to prefill and lock the topic row.
		Bundle bd = getArguments();
		if (bd != null) {
			this.TOPICS_TITLE = bd.getString(globalvariables.SELECTED_ITEM_VALUE, "");
			TOPICS_ID = bd.getString(globalvariables.SELECTED_ITEM_ID);
			isFromPreLogin = bd.getBoolean("IS_FROM_PRE_LOGIN");
			Outage_Selected = bd.getString("Outage_Selected");
			this.TOPICS_FROM_EFFICEENCY = bd.getString("topic","");
			this.SUBJECT_FROM_EFFICEENCY = bd.getString("Subject","");
		}
		initViews(view);
		
		try {
			// Before login the account and date rows are hidden and the name, email and
			// account-number inputs are shown; after login it is the other way round.
			if (isFromPreLogin){
                rel_account_info_post.setVisibility(View.GONE);
                ll_datedetail_post.setVisibility(View.GONE);
				ll_add_prelogin_field.setVisibility(View.VISIBLE);
				getActivity().setTitle(DBNew.getLabelText(getString(R.string.Prelogin_Module_ContactUs), languageCode));
			}
			else {
                rel_account_info_post.setVisibility(View.VISIBLE);
                ll_datedetail_post.setVisibility(View.VISIBLE);
				ll_add_prelogin_field.setVisibility(View.GONE);
                ( (ConnectMe_Screen) (getActivity())).setTitle(DBNew.getLabelText(getString(R.string.ConnectMe_Dashbord_level), languageCode));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Filled in both modes; before login these views sit inside the hidden account row.
			this.tv_custname.setText(custName);
			this.tv_actnumber_detail.setText(utilityAccountNumber);
			SetHideShow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			ArrayList<Connectme_topiclist_dataset> topiclistdata =  new ArrayList<Connectme_topiclist_dataset>();

			// After login each pass of the loop replaces topiclistdata, so the list that remains
			// is the topic list of the last entry in the host's Arrayconnectme.
			if (!isFromPreLogin){
                if (( (ConnectMe_Screen) (getActivity())).Arrayconnectme.size() > 0) {
                    for (int i = 0; i < ( (ConnectMe_Screen) (getActivity())).Arrayconnectme.size(); i++) {
                        topiclistdata = ( (ConnectMe_Screen) (getActivity())).Arrayconnectme
                                .get(i).getTopicList();
                    }
                }

                for (int i = 0; i < topiclistdata.size(); i++) {
                    topicbimap.put( (Integer.parseInt(topiclistdata.get(i)
                                    .getTopicId())),
                            topiclistdata.get(i).getTopicName().toString());
                }
            }
			else{
				// Before login the host's own topiclist is used as the source.
				topiclistdata.clear();

				topiclistdata = ((ConnectMe_Screen) (getActivity())).topiclist;

			}

			// Fills the map for either mode; for the post-login list the same ids are put a second
			// time. A null host list leaves the map empty.
			if (topiclistdata != null && topiclistdata.size() > 0) {
				for (int i = 0; i < topiclistdata.size(); i++) {
					topicbimap.put( (Integer.parseInt(topiclistdata.get(i)
									.getTopicId())),
							topiclistdata.get(i).getTopicName().toString());
				}

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		try {
			// Each social icon opens WebView_Activity with its URL constant and the localized
			// Connect Me title.
			iv_facebook.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent_ConnectMe = new Intent(getActivity(),
							WebView_Activity.class);
					intent_ConnectMe.putExtra("WEBURL", Constant.FacebookUrl);
					intent_ConnectMe.putExtra(
							"TITLE",
							DBNew.getLabelText(
	                                getString(R.string.ConnectMe_Dashbord_level),
	                                languageCode));
					startActivity(intent_ConnectMe);
				}
			});
			iv_youtube.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_ConnectMe = new Intent(getActivity(),
							WebView_Activity.class);
					intent_ConnectMe.putExtra("WEBURL", Constant.YoutubeUrl);
					intent_ConnectMe.putExtra(
							"TITLE",
							DBNew.getLabelText(
	                                getString(R.string.ConnectMe_Dashbord_level),
	                                languageCode));
					startActivity(intent_ConnectMe);
				}
			});
			iv_twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_ConnectMe = new Intent(getActivity(),
							WebView_Activity.class);
					intent_ConnectMe.putExtra("WEBURL", Constant.TwitterUrl);
					intent_ConnectMe.putExtra(
							"TITLE",
							DBNew.getLabelText(
	                                getString(R.string.ConnectMe_Dashbord_level),
	                                languageCode));
					startActivity(intent_ConnectMe);
				}
			});
			// A ready SIM opens the dialer; in any other SIM state an alert shows the formatted
			// customer-service number so the user can call from elsewhere.
			iv_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
						int simState = telMgr.getSimState();
						switch (simState) {
						case TelephonyManager.SIM_STATE_READY:{
							callPhone();
							break;
						}
						default:
						{
							try {
	                             
								
								android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
								builder.setMessage(
										DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode) + com.solsavo.scm_leavenworth.utilities.Constant.formattedMobileNo(Constant.CustomerServiceNumber))
										.setCancelable(true)
										
										.setPositiveButton(
												DBNew.getLabelText(
                                                        getString(R.string.Common_OK),
                                                        languageCode),
                                                new DialogInterface.OnClickListener() {
	                                                public void onClick(
	                                                                DialogInterface dialog,
	                                                                int id) {
	                                                        dialog.dismiss();
	                                                }
                                                });
								AlertDialog alert = builder.create();
								alert.setCancelable(true);
								alert.setCanceledOnTouchOutside(true);
								
								alert.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
						
						}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The preview stays hidden until the host places an attachment in it.
			this.iv_attachment_file.setVisibility(View.GONE);
			
			// Hands the current id and title to the host, which shows the topic chooser; a null
			// title is sent as an empty string.
			ll_topic.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					
					keyboardhide();
					if (TOPICS_TITLE == null) {
						TOPICS_TITLE = "";
					}
					mCallback.onconnectme_topic_selected(connectme_listview_selectedItem_id, TOPICS_TITLE);
				}
			});
			
			// A long press asks the host whether to remove the attachment; returning false leaves
			// the event unconsumed.
			iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {

				public boolean onLongClick(View v) {

					((ConnectMe_Screen) getActivity()).
						showRemoveAttachementDialog(getActivity(), iv_attachment_file,
								tv_attachments_text);
					return false;
				}
			
			});
			
			iv_attachment_file.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					( (ConnectMe_Screen) (getActivity())).showAttachmentInDialog();

				}
			});
			
			// If camera permission is not yet granted, the permission flow later reports back
			// through _allow, which opens the same options.
			bt_photo_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Constant.isCameraPermissionGranted(getActivity(), Connectme_Fragment.this)) {
						((ConnectMe_Screen) (getActivity()))
								.showCameraOptions(getActivity(), iv_attachment_file,
										tv_attachments_text);
					}
					
				}
				
			});
			
			// The attachment names and the attach flag are cleared before the gallery picker
			// opens, so a cancelled pick does not leave a stale upload.
			bt_attachment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						uploadedFileName = "";
						mStrFileName = "";
						
						globalvariables.IS_FILE_ATTACH = false;
						((ConnectMe_Screen) (getActivity()))
								.showGalleryOptions(getActivity(),
										iv_attachment_file,
										tv_attachments_text);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// validatePageFields returns true when the form is invalid; the keyboard is hidden
			// before the alert so the message stays visible.
			bt_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (validatePageFields()){
							keyboardhide();
							Constant.showAlert(getActivity(),errorMessage);
							focusView.requestFocus();
						}
						else {
							

							if (isFromPreLogin) {
								if (globalvariables.haveNetworkConnection(getActivity())) {
									// The form task goes on the same serial executor as the
									// upload, so it reads the uploadedFileName that the upload
									// has set.
									if (globalvariables.IS_FILE_ATTACH) {
										((ConnectMe_Screen) (getActivity()))
												.uploadImageOrVideoOnServer(getActivity());
									}
									new sendconnectdatataskprelogin(getActivity())
											.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}

							} else {
								// Same order as before login: optional attachment upload on the
								// host first, then the post-login send task.
								if (globalvariables.haveNetworkConnection(getActivity())) {
									if (globalvariables.IS_FILE_ATTACH) {
										((ConnectMe_Screen) (getActivity()))
												.uploadImageOrVideoOnServer(getActivity());
									}
									new sendconnectdatatask(getActivity())
											.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Binds the views, sets localized hints and the disclaimer, and wires the location icon and
	 * the address focus listener. It then decides whether the address row is shown and applies the
	 * locked mode. Catching exceptions per block lets one failed lookup leave the later blocks to
	 * run.
	 */
	private void initViews(View view) {
		try {
			// The Mandatory label is the starting selected value; validatePageFields treats a
			// topic equal to this label as missing.
			this.connectme_listview_selectedItem_value = DBNew
                    .getLabelText(getString(R.string.Common_Mandatory), languageCode);
			tv_custname = (TextView) view.findViewById(R.id.tv_custname);
			tv_actnumber_detail = (TextView) view
					.findViewById(R.id.tv_actnumber_detail);
			tv_datedetail = (TextView) view.findViewById(R.id.tv_datedetail);
            tv_datedetail.setText(((ConnectMe_Screen)getActivity()).getCurrentDate());
			tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
			tv_attachments_text = (TextView) view.findViewById(R.id.tv_attachments_text);
			tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
			tv_topicdetail.setTextColor(Color.parseColor("#808080"));

			ll_datedetail_post = (LinearLayout) view
					.findViewById(R.id.ll_datedetail_post);
			rel_account_info_post = (RelativeLayout) view.findViewById(R.id.rel_account_info_post);
			ll_add_prelogin_field = (LinearLayout) view
					.findViewById(R.id.ll_add_prelogin_field);
			lin_address_layout = (LinearLayout) view
					.findViewById(R.id.lin_address_layout);
			bt_attachment = (TextView) view.findViewById(R.id.bt_attachment);
			bt_photo_icon = (TextView) view.findViewById(R.id.bt_photo_icon);
			et_email = (EditText) view.findViewById(R.id.et_email);
			et_costomer_name = (EditText) view.findViewById(R.id.et_costomer_name);
			et_serviceaccountnodetail = (EditText) view.findViewById(R.id.et_serviceaccountnodetail);
			arrow_topic = (TextAwesome) view.findViewById(R.id.arrow_topic);
			iv_addresslocation = (TextAwesome) view.findViewById(R.id.iv_addresslocation);
			// Caps typing at accountNumberMaxLength characters; the minimum length is checked in
			// validatePageFields, and only before login.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(
					globalvariables.accountNumberMaxLength);
			et_serviceaccountnodetail.setFilters(FilterArray);

			// With no topic title passed in, the row shows the Mandatory hint and its text stays
			// empty.
			if (TOPICS_TITLE.equalsIgnoreCase("")) {
				tv_topicdetail.setHint(DBNew
						.getLabelText(getString(R.string.Common_Mandatory),
								languageCode));
			} else {
				tv_topicdetail.setText(TOPICS_TITLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			this.tv_attachments_text.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));
			// The disclaimer label is rendered in red through an HTML font tag, followed by the
			// description text.
			this.tv_disclaimer
					.setText(Html.fromHtml("<font color='#ff0000'>"
							+ DBNew.getLabelText(
									getString(R.string.ConnectMe_Disclaimer),
									languageCode)
							+ ":</font> "
							+ DBNew.getLabelText(
									getString(R.string.ConnectMe_DisclaimerDiscription),
									languageCode)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With the GPS provider off, the user is asked to open location settings; with it on,
		// location is fetched only if permission is already granted, otherwise the permission
		// callbacks take over.
		iv_addresslocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
                    // To Check GPS is enable or not
                    LocationManager mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean enabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!enabled) {
                        buildAlertMessageNoGps();
                    }
                    else{
                        if (Constant.isLocationPermissionGranted(getActivity(), Connectme_Fragment.this)){
                            getCurrentLocation();
                        }
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		try {
			et_subject = (EditText) view.findViewById(R.id.et_subject);
			et_comment = (EditText) view.findViewById(R.id.et_comment);
			cv_comments = (RelativeLayout) view.findViewById(R.id.cv_comments);
			this.et_subject
					.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
			et_address = (ClearableEditText) view.findViewById(R.id.et_address);
			iv_youtube = (TextView) view.findViewById(R.id.iv_youtube);
			iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
			iv_attachment_file = (ImageView) view
					.findViewById(R.id.iv_attachment_file);
			iv_facebook = (TextView) view.findViewById(R.id.iv_facebook_neeee);
			iv_twitter = (TextView) view.findViewById(R.id.iv_twitter);
			iv_call = (TextView) view.findViewById(R.id.iv_call);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // On focus loss, non-empty address text is forward-geocoded; the isAdded and activity
        // checks avoid starting the task after the fragment has been detached. The keyboard is
        // hidden either way.
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        if (Connectme_Fragment.this.isAdded() && Connectme_Fragment.this.getActivity() != null) {
                            String val=  et_address.getText().toString();
                            if(val!=null && !val.equalsIgnoreCase("")) {
                                new GoogleApiLocationAsync(getActivity(), DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), val).execute();
                            }
                        }
                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

		try {
			ll_topic = (LinearLayout) view.findViewById(R.id.ll_topic);
			ll_form = (LinearLayout) view.findViewById(R.id.ll_form);
			ll_datedetail = (LinearLayout) view
					.findViewById(R.id.ll_datedetail);
			lin_subject_layout = (LinearLayout) view
					.findViewById(R.id.lin_subject_layout);
			lin_attachment_layout = (LinearLayout) view
					.findViewById(R.id.lin_attachment_layout);
			lin_comment_layout = (LinearLayout) view
					.findViewById(R.id.lin_comment_layout);
			// The topic text here comes only from TOPICS_TITLE; a title matching the water-waste
			// or any of the three leak labels shows the address row and starts a location fetch
			// when permission is already held.
			String topicname=this.tv_topicdetail.getText().toString();
            
			if(!topicname.equalsIgnoreCase("")){

				if(topicname.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste),languageCode)) ||
						topicname.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert),languageCode)) ||
						topicname.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_1),languageCode)) ||
                        topicname.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_2),languageCode))) {
					lin_address_layout.setVisibility(View.VISIBLE);
					try {
	                    if (Constant.isLocationPermissionGranted(getActivity(), Connectme_Fragment.this)){
	                        getCurrentLocation();
	                    }
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else{
					lin_address_layout.setVisibility(View.GONE);	
				}
			}
			else{
				lin_address_layout.setVisibility(View.GONE);
			}

			bt_submit = (Button) view.findViewById(R.id.bt_submit);
		
			// Locked mode: the topic and subject come from the arguments, the row and subject
			// field are disabled, the chooser arrow is hidden and IsDrMode becomes 1.
			if(!this.TOPICS_FROM_EFFICEENCY.equalsIgnoreCase(""))
			{	
				this.ISDRVALUE  = 1;
				tv_topicdetail.setText(TOPICS_FROM_EFFICEENCY);
				
				et_subject.setText(this.SUBJECT_FROM_EFFICEENCY);
				ll_topic.setClickable(false);
				ll_topic.setEnabled(false);
				et_subject.setEnabled(false);
				et_subject.setClickable(false);
				et_subject.setFocusable(false);
				this.arrow_topic.setVisibility(View.GONE);							
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * GPSTracker is created, then after a 30 ms timer delay the handler, created on the calling UI
     * thread, posts back so the views are touched on that thread. A reading with either coordinate
     * non-zero is reverse-geocoded; a reading with both at zero falls back to the fixed
     * coordinates for the current mode.
     */
    private void getCurrentLocation() {
        mCurrentLocation = new GPSTracker(getActivity());
        final Handler handler = new Handler();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if (mCurrentLocation != null) {
                            latitude  = mCurrentLocation.getLatitude()+"";
                            longitude  = mCurrentLocation.getLongitude()+"";
                            lat = mCurrentLocation.getLatitude();
                            lon = mCurrentLocation.getLongitude();
                        }
                        // Example: a reading of 0.0, 0.0 goes to the fallback, while a reading at
                        // 37.7, -122.4 marks the location icon red and geocodes those values.
                        if(lat != 0 && lon != 0 ){
                            try {
                                iv_addresslocation.setTextColor(getResources().getColor(R.color.red));
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                            new GetZipCodeFromLatLong(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude()).execute();
                        }
                        else{
                            if(isFromPreLogin) {
                                new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE).execute();
                            }
                            else {
                                new GetZipCodeFromLatLong(Constant.Lattitude, Constant.Longitude).execute();

                            }
                        }
                    }
                });
            }
        }, 30);

    }

	/**
	 * The dialog cannot be dismissed by back or outside taps. Yes opens the system location
	 * settings; No geocodes the fixed coordinates for the current mode, so the address field still
	 * receives a value.
	 */
	private void buildAlertMessageNoGps()
	{
		try
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			
			builder.setMessage(DBNew.getLabelText(getString(R.string.Common_GPS_Disabled), languageCode)).setCancelable(false).
					
					setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int id) {
							startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					})
					.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog, final int id)
						{
							if(isFromPreLogin) {
								new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE).execute();
								dialog.cancel();

							}
							else {
								new GetZipCodeFromLatLong(Constant.Lattitude, Constant.Longitude).execute();
								dialog.cancel();

							}

						}
					});

			final AlertDialog alert = builder.create();

			alert.show();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Copies every input into the str fields, counts blank required fields, and then chooses one
	 * message. It returns cancel, where true means the form must not be sent.
	 */
	private boolean validatePageFields() {
		try {

			cancel = false;
			focusView = null;
			errorMessage = null;
			strSubject = et_subject.getText().toString();
			strDate = tv_datedetail.getText().toString();
			strComment = et_comment.getText().toString();
			strTopicdetails = tv_topicdetail.getText().toString();
			strEmail = et_email.getText().toString();
			strcostomerName = et_costomer_name.getText().toString();
			strserviceaccountdetails = et_serviceaccountnodetail.getText().toString().trim();
			strAddress = et_address.getText().toString();
			// TopicId keeps its previous value when the displayed name is empty or is not in the
			// map.
			if(!strTopicdetails.equalsIgnoreCase("") && topicbimap.getKey(strTopicdetails) != null)
				TopicId = topicbimap.getKey(strTopicdetails).toString();
			
			attachmentName = tv_attachments_text.getText().toString();
			
			// sum counts required fields that are missing; focusView is set for subject, comment,
			// address and short account number, but not for topic.
			int sum  = 0;
			if(strSubject.equalsIgnoreCase("")) {
				sum = sum + 1;
				focusView = et_subject;
			}

			if(strComment.equalsIgnoreCase("")){
				sum = sum + 1;
				focusView = et_comment;
			}

			// A topic counts as missing when it is empty or still shows the Mandatory label.
			if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(
					getString(R.string.Common_Mandatory), languageCode))
					|| strTopicdetails.equalsIgnoreCase("")) {
				sum = sum + 1;
			}
			if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste), languageCode))
					|| strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode)) 
					|| strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_1), languageCode)) 
					|| strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_2), languageCode))) 

			{
				// The address counts as missing when it is empty or shows either the no-address or
				// the fetching placeholder, since both are set by GetZipCodeFromLatLong.
				if(strAddress.equalsIgnoreCase("") || strAddress.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_NoAddressFound), languageCode))  || strAddress.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode)))
				{ 
					sum = sum + 1;
					focusView = et_address;
				}
			}
			
			if (isFromPreLogin) {
				if (!strserviceaccountdetails.equalsIgnoreCase("")) {
					if (strserviceaccountdetails.length() < globalvariables.accountNumberMinLength) {
						sum = sum + 1;
						focusView = et_serviceaccountnodetail;
					}
				}
			}


			// Example: blank subject and blank comment give sum 2 and the generic all-blank
			// message, with focus on the comment field set last. A blank comment alone gives sum 1
			// and the specific comment message below.
			if(sum > 1){
				cancel = true;
				errorMessage = DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode);
			}
			else {
				// Subject, comment and topic are checked in that order and only the first failure
				// sets the message.
				if (TextUtils.isEmpty(strSubject)) {
					focusView = et_subject;
					cancel = true;
					errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_TxtSubject),
                            languageCode);
				} else if (TextUtils.isEmpty(strComment)) {
					focusView = et_comment;
					cancel = true;
					errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_TxtComments),
                            languageCode);
				}  else if (strTopicdetails.equalsIgnoreCase("")) {
					cancel = true;
					errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_SelectTopic),
                            languageCode);
				}

				// These later checks overwrite any message set above, so the last failing check
				// decides the text, while focusView keeps the value from the counting pass.
				if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste), languageCode))
						|| strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode)) 
						|| strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_1), languageCode)) 
						|| strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_2), languageCode))) 

				{
					if(strAddress.equalsIgnoreCase("") ||  strAddress.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_NoAddressFound), languageCode))  || strAddress.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode)) ){

						cancel = true;
						errorMessage = DBNew.getErrorMessageText(getString(R.string.ConnectMe_EnterTxtAddress), languageCode);
					}
				}


				// Email and account-number format are checked only before login, and only when the
				// field is not empty.
				if (isFromPreLogin) {
					if (!strEmail.equalsIgnoreCase("")) {
						if (!(((ConnectMe_Screen) (getActivity()))
								.validateEmail(strEmail))) {
							cancel = true;
							errorMessage = DBNew.getLabelText(getString(R.string.ConnectMe_ValidateEmailID), languageCode);
						}
					}

					if (!strserviceaccountdetails.equalsIgnoreCase("")) {

						if (strserviceaccountdetails.length() < globalvariables.accountNumberMinLength) {
							cancel = true;
							// The digits 8 and 16 in the stored message are replaced with the
							// configured minimum and maximum lengths, so the text follows
							// globalvariables.
							errorMessage = (DBNew
									.getErrorMessageText(
											getString(R.string.ConnectMe_ServiceAccount),
											languageCode)).replace("8", Integer
									.toString(globalvariables.accountNumberMinLength))
									.replace("16", Integer
											.toString(globalvariables.accountNumberMaxLength));
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cancel;
	}

	/**
	 * Each social icon, the disclaimer and the call icon is made visible only when its feature
	 * flag, or for the call icon a non-empty customer-service number, allows it; nothing is hidden
	 * here.
	 */
	public void SetHideShow() {
		try {
			if (!DBNew.getFeatureShowStatus("ConnectMe.Facebook")) {

			} else {
				iv_facebook.setVisibility(View.VISIBLE);
			}
			if (!DBNew.getFeatureShowStatus("ConnectMe.Twitter")) {

			} else {
				iv_twitter.setVisibility(View.VISIBLE);
			}
			if (!DBNew.getFeatureShowStatus("ConnectMe.YouTube")) {

			} else {
				iv_youtube.setVisibility(View.VISIBLE);
			}
			// The disclaimer needs both the Disclaimer and the ContactUs flags on.
			if (!DBNew.getFeatureShowStatus("ConnectMe.Disclaimer")
					|| !DBNew.getFeatureShowStatus("ConnectMe.ContactUs")) {

			} else {
				this.tv_disclaimer.setVisibility(View.VISIBLE);
			}
			if (DBNew.getFeatureShowStatus("ConnectMe.ContactUs")) {
			}
			if (!Constant.CustomerServiceNumber.equalsIgnoreCase("")) {
				iv_call.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever field holds focus.
	 */
	public void keyboardhide() {
		/* hide the key board */
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Only acts while the preview dialog is showing: it stretches the dialog to the new display
	 * size in full-screen mode and redecodes the image at reduced size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			if (previewdialog != null && previewdialog.isShowing()) {
				WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				int width = 0, height = 0;
				if (Build.VERSION.SDK_INT > 8) {
					width = window.getDefaultDisplay().getWidth();
					height = window.getDefaultDisplay().getHeight();
				} else {
					Point size = new Point();
					window.getDefaultDisplay().getSize(size);
					width = size.x;
					height = size.y;
				}

				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.copyFrom(previewdialog.getWindow().getAttributes());
				params.width = width;
				params.height = height;
				previewdialog.getWindow().setAttributes(params);
				previewdialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				// The old bitmap is recycled before a new one is decoded, so two full images are
				// not held at once.
				if (bitmapimagetosend != null
						&& !(bitmapimagetosend.isRecycled())) {
					bitmapimagetosend.recycle();
					bitmapimagetosend = null;
				}

			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// A missing or unreadable file leaves the image view unchanged, since the failure is
			// caught and ignored.
			bitmapimagetosend = decodeFile(new File(filePathToPost));

			iv_image.setImageBitmap(bitmapimagetosend);

		} catch (Exception e) {
		}

	}

	/**
	 * First reads only the image bounds, then doubles the sample size while both halved sides stay
	 * at least 70 px. Example: 1000×800 goes 1→2→4→8, since 125×100 halved gives 62×50, below 70;
	 * decoding at 8 yields about 125×100. Returns null when the file is not found.
	 */
	private Bitmap decodeFile(File f) {
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// The new size we want to scale to
			final int REQUIRED_SIZE = 70;

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
					&& o.outHeight / scale / 2 >= REQUIRED_SIZE)
				scale *= 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
		}
		return null;
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
	 */
	private void callPhone() {
		String uri = "tel:" + Constant.CustomerServiceNumber;
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(uri));
		startActivity(intent);
	}

	/**
	 * A non-static inner dialog that builds its picker from the outer fragment's mContext.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog dpd = new DatePickerDialog(mContext,
					DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
			DatePicker dp = dpd.getDatePicker();
			try {
			    // The minimum is now minus one day (86400000 ms) and a further 100 ms, so the
			    // current day remains selectable.
			    dp.setMinDate(System.currentTimeMillis() - 86400000 - 100);
			} catch (Exception e) {
				e.printStackTrace();
			}

			dp.setCalendarViewShown(false);

			return dpd;
		}

		/**
		 * The picker's month is zero-based, hence month + 1 when the MM/dd/yyyy string is built.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			try {
				sdf.format(sdf.parse((month + 1) + "/" + day + "/" + year));

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Implemented by the host activity and obtained in onAttach; topic selection is requested from
	 * the topic row's click handler.
	 */
	public interface Connectme_fragment_Listener {

		public void onconnectme_outage_type_selected(int select_type_id, String select_type_value);

		public void onconnectme_topic_selected(int select_type_id, String select_type_value);

	}

	/**
	 * Pre-login send: shows a progress dialog, posts the form with IsPreLogin 1 using the typed
	 * name, email and account number, and handles the JSON reply on the UI thread.
	 */
	private class sendconnectdatataskprelogin extends AsyncTask<String, Void, String> {
		String result = "";
		String DRProgramValue="";
		
		protected Context applicationContext;

		public sendconnectdatataskprelogin(Context contex) {
			this.applicationContext = contex;
		}

		/**
		 * The shared progressdialog is reused: a new one is shown only when none exists or the
		 * existing one is not showing.
		 */
		protected void onPreExecute() 
		{
			try {
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog
								.show(mContext,
										null,
										DBNew.getLabelText(
												getString(R.string.Common_Please_Wait),
												languageCode));
					}

				} else {
					progressdialog = ProgressDialog.show(mContext,
							null,
							DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Hashtable<String, String> table = new Hashtable<String, String>();
				table.put("UtilityAccountNumber", strserviceaccountdetails);
				table.put("Reason", "" + strTopicdetails);
				// Subject and message body are percent-encoded through encryptValue before they
				// are put in the table.
				table.put("Subject", encryptValue(strSubject));
				table.put("IsShow", "0");
				table.put("TopicId", TopicId);
                table.put("sessioncode", session_code);
				table.put("MessageBody", encryptValue(strComment));
				table.put("languageCode", languageCode);
				
				// PromotionId is sent only when non-empty; before login it holds whatever the
				// post-login task last stored, which starts as empty.
				if(!PromotionId.equalsIgnoreCase(""))
					table.put("PromotionId",PromotionId);
				   
				if (latitude == null)
					latitude = "0.0";
				if (longitude == null)
					longitude = "0.0";

				table.put("Latitude", latitude);
				table.put("Longitude", longitude);
				
				// The attachment name is taken from the host's uploadedFileName, and only when the
				// attachment label shows some text.
				if(!attachmentName.equalsIgnoreCase("")){
					table.put("AttachmentName", ((ConnectMe_Screen) (getActivity())).uploadedFileName);
				}
				
				table.put("FromEMail", strEmail);
				table.put("FirstName", strcostomerName);
				table.put("IsPreLogin", "1");
				
				// AddressT is sent only for the water-waste and leak topics, the same ones that
				// make the address row visible.
				if (strTopicdetails.toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste), languageCode))
						|| strTopicdetails.toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode))
						|| strTopicdetails.toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_1), languageCode))
						|| strTopicdetails.toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_2), languageCode)) ) {
					
					table.put("AddressT", strAddress);
				}

				result = WebServicesPost.preloginsendconnectmedataViewPager(table);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * The progress dialog is cancelled first; the reply is expected as a JSON array whose
		 * first object holds Status and Message.
		 */
		@Override
		protected void onPostExecute(final String result) {
			try {
				progressdialog.cancel();
				String Status = "";
				String Message = "";
				try {

					// Example: an empty result makes the JSONArray constructor throw, Status stays
					// empty and the service-unavailable alert is shown.
					JSONArray mainArray = new JSONArray(result);
					JSONObject childObj = mainArray.optJSONObject(0);
					Status = childObj.optString("Status");
					Message = childObj.optString("Message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (Status.equalsIgnoreCase("1")) {

					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
						builder.setMessage(Message)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
												// A topic equal to the outage label closes the
												// activity; any other topic clears the form for a
												// new message.
												if (SelectedTopic.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_Outage), languageCode))) {
													getActivity().finish();
												} else {
													// The reset also clears the name and account-number
													// inputs that exist only before login, and
													// re-enables the topic row and subject field.
													tv_topicdetail.setTextColor(Color.parseColor("#808080"));
													uploadedFileName = "";
													imagelattitude = "";
													imagelongitude = "";
													et_email.setText("");
													et_costomer_name.setText("");
													lin_address_layout.setVisibility(View.GONE);
													et_address.setText("");
													arrow_topic.setVisibility(View.VISIBLE);
													et_serviceaccountnodetail.setText("");
													connectme_listview_selectedItem_value = DBNew.getLabelText(getString(R.string.Common_Place_Select), languageCode);
													connectme_listview_selectedItem_id = -1;
													iv_attachment_file.setVisibility(View.GONE);
													et_email.setText("");
													tv_attachments_text.setText("");
													et_subject.setText("");
													et_comment.setText("");
													et_subject.setEnabled(true);
													ll_topic.setEnabled(true);
													tv_topicdetail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
													tv_topicdetail.setText("");
													if (bitmapimagetosend != null)
														bitmapimagetosend.recycle();
													// Clearing the flag keeps the next submit from
													// uploading the previous attachment again.
													globalvariables.IS_FILE_ATTACH = false;
												}
											}

										});
						AlertDialog alert = builder.create();
						alert.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// Any status other than "1", including a failed parse, gives the
					// service-unavailable alert and leaves the form as it was.
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Send Connect ME data on server
	 */
	private class sendconnectdatatask extends
			AsyncTask<String, Void, String> {
		/**
		 * Post-login send: account number, login token, session code and customer name come from
		 * preferences; IsPreLogin is 0 and IsDrMode reflects locked mode.
		 */
		String result = "";
		protected Context applicationContext;

		public sendconnectdatatask(Context contex) {
			this.applicationContext = contex;
		}

		protected void onPreExecute() {
			try {
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog
								.show(mContext,
										null,
										DBNew.getLabelText(
												getString(R.string.Common_Please_Wait),
												languageCode));
					}

				} else {
					progressdialog = ProgressDialog.show(mContext,
							null,
							DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),
									languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Hashtable<String, String> table = new Hashtable<String, String>();
				// The default account number is sent under both AccountNumber and MailTo.
				table.put("AccountNumber", "" + default_account_number);
				table.put("MailTo", "" + default_account_number);
				table.put("Reason", "" + strTopicdetails);
				table.put("Subject", encryptValue(strSubject));
				table.put("Token", login_token);
				table.put("IsShow", "0");
				table.put("TopicId", "" + TopicId);
				table.put("IsDrMode",Integer.toString(ISDRVALUE));
				table.put("sessioncode",session_code);
				table.put("UEmail", SharedprefStorage.loadPreferences("EMAIL_ID"));
				table.put("MessageBody", encryptValue(strComment));
				table.put("languageCode", languageCode);
				
				if (strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste), languageCode)) 
				 || strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert), languageCode)) 
				 || strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_1), languageCode)) 
				 || strTopicdetails.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.DashBoard_Leak_Alert_2), languageCode)) ) {
					table.put("AddressT", ""+strAddress);
				}
				
				// PromotionId is copied from Constant.PROMOTIONID here, and sent only when that
				// value is non-empty.
				PromotionId = Constant.PROMOTIONID;
				
				if(!PromotionId.equalsIgnoreCase(""))
					table.put("PromotionId",""+PromotionId);
				
				if (latitude == null)
					latitude = "0.0";
				if (longitude == null)
					longitude = "0.0";
				
				if(!attachmentName.equalsIgnoreCase("")){
					table.put("AttachmentName", ((ConnectMe_Screen) (getActivity())).uploadedFileName);
				}
				
				table.put("Latitude", ""+latitude);
				table.put("Longitude", ""+longitude);
				table.put("FromEMail", ""+ strEmail);
				table.put("FirstName", ""+strcostomerName);
				table.put("UtilityAccountNumber", ""+utilityAccountNumber);
				table.put("IsPreLogin", "0");
				table.put("ServiceAccountnumber", ""+utilityAccountNumber);
				table.put("custname", ""+encryptValue(custName));
				// isFromPreLogin is false on this path, since this task starts only from the
				// post-login branch of submit.
				result = WebServicesPost.sendconnectmedataviewpager(table,
						isFromPreLogin);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(
				final String result) {
			try {
				progressdialog.cancel();
				String Status = "";
				String Message = "";
				try {

					JSONArray mainArray = new JSONArray(result);
					JSONObject childObj = mainArray.optJSONObject(0);
					Status = childObj.optString("Status");
					Message = childObj.optString("Message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (Status.equalsIgnoreCase("1")) {

					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message), languageCode));
						builder.setMessage(Message)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												dialog.dismiss();

												// The activity is also closed in locked mode,
												// because a form prefilled from the arguments cannot
												// be reused.
												if (SelectedTopic
														.equalsIgnoreCase(DBNew.getLabelText(
                                                                getString(R.string.ConnectMe_Outage),
                                                                languageCode))) {
													getActivity().finish();
												} else if(!TOPICS_FROM_EFFICEENCY.equalsIgnoreCase("")){
													getActivity().finish();
												}
												 else {
													tv_topicdetail
															.setTextColor(Color
																	.parseColor("#808080"));
													 uploadedFileName = "";
													imagelattitude = "";
													imagelongitude = "";
													et_email.setText("");
													lin_address_layout.setVisibility(View.GONE);
													et_address.setText("");
													arrow_topic.setVisibility(View.VISIBLE);
													connectme_listview_selectedItem_value = DBNew.getLabelText(
                                                                    getString(R.string.Common_Place_Select),
                                                                    languageCode);
													connectme_listview_selectedItem_id = -1;
													iv_attachment_file.setVisibility(View.GONE);
													et_email.setText("");
													tv_attachments_text.setText("");
													et_subject.setText("");
													et_comment.setText("");
													et_subject.setEnabled(true);
													ll_topic.setEnabled(true);
													tv_topicdetail.setHint(DBNew.getLabelText(
                                                                    getString(R.string.Common_Mandatory),
                                                                    languageCode));

															tv_topicdetail.setText("");

													if (bitmapimagetosend != null)
														bitmapimagetosend.recycle();
													globalvariables.IS_FILE_ATTACH = false;
												}

											}

										});
						AlertDialog alert = builder.create();
						alert.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Uses the single-argument URLEncoder.encode, which applies the platform default charset;
	 * spaces become '+', so "a b&c" becomes "a+b%26c". If encoding throws, the input is returned
	 * unchanged.
	 */
	public String encryptValue(String strcommentText) {
		try {
			return URLEncoder.encode(strcommentText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strcommentText;
	}

	/**
	 * Re-reads the same argument keys as onCreateView on the UI thread; it updates only the
	 * fields, so views already built are not refreshed here.
	 */
	public void setUIArguments(Bundle bd) {
		
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (bd != null) {
						TOPICS_TITLE = bd.getString(globalvariables.SELECTED_ITEM_VALUE, "");
						TOPICS_ID = bd.getString(globalvariables.SELECTED_ITEM_ID);
						isFromPreLogin = bd.getBoolean("IS_FROM_PRE_LOGIN");
						Outage_Selected = bd.getString("Outage_Selected");
						TOPICS_FROM_EFFICEENCY = bd.getString("topic","");
						SUBJECT_FROM_EFFICEENCY = bd.getString("Subject","");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
		
	}
	
	/**
	 * Reverse geocodes one coordinate pair: x and y go into the request as latlng=x,y, and callers
	 * pass latitude first. The result list holds the zip code at index 0 and the address at index
	 * 1.
	 */
	private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String>
	{
		double x, y;
		protected Context applicationContext;
		ArrayList<String> address_Result = new ArrayList<String>();

		StringBuffer url_for_zipcode = new StringBuffer();

		public GetZipCodeFromLatLong(double x, double y) 
		{
			this.x = x;
			this.y = y;
		}

		@Override
		protected void onPreExecute() 
		{
			try
			{
				// The Fetching text marks the address field as pending; validatePageFields rejects
				// it until a result or the no-address text replaces it.
				et_address.setText(DBNew.getLabelText(getString(R.string.Fetching_Address), languageCode));
				url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
				url_for_zipcode.append(x + ",");
				url_for_zipcode.append(y);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) 
		{
			try 
			{
				// Runs off the UI thread; a failure leaves address_Result empty, which
				// onPostExecute treats as no address found.
				address_Result = WebServicesPost
						.GetZipCodeFromLatLong(url_for_zipcode.toString());
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return "";
		}

		protected void onPostExecute(String result) 
		{
			try 
			{
				// The buffer is cleared so a reused task would not append to the old request.
				url_for_zipcode.setLength(0);
				if (address_Result.size() > 0) 
				{
					try 
					{
						iv_addresslocation.setTextColor(getResources().getColor(R.color.red));
						// A list with only one entry throws on get(1); the error is caught and the
						// field keeps its Fetching text.
						et_address.setText(address_Result.get(1));
						// Submit is enabled once a geocoded address is in place.
						bt_submit.setEnabled(true);
						verified_Address = address_Result.get(1);
						zipcode = address_Result.get(0);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				} 
				else
				{
					// With no results, the icon turns gray and the no-address text is shown, which
					// validation treats as a missing address.
					iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
					et_address.setText(DBNew.getLabelText(getString(R.string.ConnectMe_NoAddressFound), languageCode));
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Case-insensitive comparison of the displayed topic text with the given string.
	 */
	private boolean checkTopicText(String str){
		return tv_topicdetail.getText().toString().equalsIgnoreCase(str);
	}
	
}
