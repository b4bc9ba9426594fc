/*
 * Builds the left-side sliding navigation drawer for the Activity passed in, and hosts the
 * change-user-id dialog opened from it. The constructor attaches a SlidingMenu to that Activity,
 * inflates the drawer layout, and then wires its rows. Each feature row is first shown or hidden
 * from a feature flag read through DBHelper. Most rows then close the drawer and start their
 * screen, unless the current Activity already is that screen. The change-user-id flow checks both
 * fields locally, posts the change through ChangeUserIdAsyncTask and shows the server's message,
 * signing out when the returned status is 1. Labels come from DBHelper in the stored language
 * code, so the database and that preference must be ready before construction.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.activity.CompareSpending_Screen;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.activity.Electricvehicle_Screen;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_leavenworth.activity.Footprint_Screen;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.activity.Setting_Activity;
import com.solsavo.scm_leavenworth.activity.Settings_Drawer_Activity;
import com.solsavo.scm_leavenworth.activity.Smart_home_Screen;
import com.solsavo.scm_leavenworth.activity.UsageRate_Screen;
import com.solsavo.scm_leavenworth.activity.Usage_Screen;
import com.solsavo.scm_leavenworth.activity.WebView_Activity;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_PaylocationList_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.Calendar;

import org.json.JSONArray;

public class SlideMenuHelper {
	
	/**
	 * The hosting screen. The constructor casts it to Activity, so it must be one. The log-off row
	 * and the sign-out after a successful change also cast it to BaseActivity, and the settings
	 * rows cast it to FragmentActivity once they know it is a Settings_Drawer_Activity.
	 */
	private Context context = null;
	private DBHelper dbHelper=null;
	private SlidingMenu slidingMenu;
	/**
	 * Flag for the view-more section. Each tap on its header flips the flag and picks collapse or
	 * expand, so the flag has to stay in step with the section's real visibility; shortcutOpen
	 * plays the same role for the shortcut section.
	 */
	private boolean isOpen=true;
	private boolean shortcutOpen=true;
	/**
	 * The property-address row is kept as a field because setPropertHideShow changes its
	 * visibility after construction, once the caller knows how many properties there are.
	 */
	LinearLayout linear_layout_hide_show,linear_layout_shortcut_hide_show,linear_layout_property_address;
	ScrollView sc_sllidingMenu;
	private String languageCode;
	/**
	 * Feature keys passed to DBHelper.getFeatureShowStatus to decide which drawer rows appear. The
	 * three rate keys together decide whether the single usage-rate row is shown.
	 */
	public static final String BILLING = "Billing";
    public static final String USAGE = "Usage";
    public static final String COMPARE = "Compare";
    public static final String NOTIFICATION = "Notification";
    public static final String CONNECTME = "ConnectMe";
    public static final String FOOTPRINT = "FootPrint";
    public static final String SERVICES = "Services";
    public static final String OUTAGES = "Outages";
    public static final String EFFICIENCY = "Efficiency";
    public static final String SMARTHOME = "SmartHome";
    public static final String EV = "EV";
    public static final String MYACCOUNT = "MyAccount";
    public static final String POWER_RATE = "Power.Rate";
    public static final String GAS_RATE = "Gas.Rate";
    public static final String WATER_RATE = "Water.Rate";
    public static final String BILLING_PAYMENT_LOCATION = "Billing.PaymentLocation";
    /**
     * Views of the change-user-id dialog. They are looked up again each time showChangeUserIdDilog
     * builds a new dialog, so the listeners always read the fields of the dialog shown most
     * recently.
     */
    private Button  bt_cancel,bt_submit;
	private EditText et_existing_userid, et_new_userid;
	private  Dialog changeUserIdDialog;
	private TextAwesome iv_cross;
	private SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    private TextView tv_enter_userid, tv_enter_password,tv_userid_new,tv_dialog_title;
    private UserIdValidator userIdValidator = new UserIdValidator();
	/**
	 * Shared by every run of ChangeUserIdAsyncTask. onPreExecute creates a new dialog only when
	 * none exists or the existing one is not showing.
	 */
	private ProgressDialog progressdialog;
	/**
	 * Written in onPostExecute and read later, when the user taps OK on the result alert. That is
	 * why it is a field of the outer class rather than a local variable.
	 */
	private String Success;

	/**
	 * Reads the language code before building the drawer, because initViewsSlidingMenu already
	 * uses it for the footer label. The application context is cast to GlobalAccess, so the app's
	 * Application class must be that type.
	 */
	public SlideMenuHelper(final Context context, DBHelper db) {
		super();
		this.context = context;
		this.dbHelper = db;
		sharedpref = SharedprefStorage.getInstance(context);
		globalvariables = (GlobalAccess)context.getApplicationContext();
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		
		// LEFT mode with TOUCHMODE_MARGIN lets the user open the drawer by dragging from the left
		// edge. The behind offset and the shadow width come from dimension resources.
		slidingMenu = new SlidingMenu(context);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.15f);
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// The menu layout must be set before initViewsSlidingMenu runs, because every findViewById
		// there searches the inflated drawer. If the layout were not set first, each lookup would
		// return null and the first setOnClickListener would throw.
		slidingMenu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.sliding_menu_layout);
		initViewsSlidingMenu(context);
		globalvariables.findAlltexts(slidingMenu);
	}
	
	/**
	 * Grows a view from almost nothing to its natural height. The height is set on each animation
	 * frame rather than scaling the view, so the views below it are pushed down smoothly while the
	 * animation runs.
	 */
	public static void expand(final View v) {
		v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();
		// The view starts at 1 pixel, so it is made visible but looks closed before the first
		// frame grows it.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Intermediate frames scale the measured height: a target of 300 px at
				// interpolatedTime 0.5 gives 150 px. The final frame switches to WRAP_CONTENT, so
				// the view can still resize later when its content changes.
				v.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				// Returning true tells the animation framework that the view's layout bounds
				// change during the animation.
				return true;
			}
		};

		// 1dp/ms
		a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Shrinks a view from its last measured height to nothing and then removes it from layout. The
	 * view must already have been measured; otherwise initialHeight is 0 and the animation has
	 * zero length.
	 */
	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is made GONE instead of being left at height 0, so it
				// takes no space at all. Its layout height is left at the last intermediate value,
				// and expand overwrites it the next time.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					// With initialHeight 200 and interpolatedTime 0.25, the height becomes 200 -
					// 50 = 150.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// The duration uses the same one-dp-per-millisecond rule as expand, so a collapse takes as
		// long as the matching expand.
		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}
	
	/**
	 * Looks up every drawer row in the inflated menu, fills the footer text, and applies the
	 * feature flags before attaching the click handlers. Most navigation rows follow one pattern:
	 * close the drawer, then start the target screen only if the context is not already an
	 * instance of it. This avoids stacking a second copy of the current screen.
	 */
	private void initViewsSlidingMenu(final Context context) {

		final RelativeLayout relative_layout_top= (RelativeLayout) slidingMenu.findViewById(R.id.relative_layout_top);
		sc_sllidingMenu = (ScrollView) slidingMenu.findViewById(R.id.sc_sllidingMenu);
		LinearLayout linear_layout_usage_rate= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_usage_rate);
		linear_layout_property_address=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_property_address);
		LinearLayout linear_layout_settings=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_settings);
		LinearLayout linear_layout_change_password=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_change_password);
		LinearLayout linear_layout_change_userid=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_change_userid);
		LinearLayout linear_layout_faq=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_faq);
		LinearLayout linear_layout_termcondition=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_termcondition);
		LinearLayout linear_layout_privacypolicy=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_privacypolicy);
		LinearLayout linear_layout_navigate_to_home = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_navigate_to_home);
		LinearLayout linear_layout_logoff_button = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_logoff_button);
		LinearLayout linear_layout_view_outrages = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_outrages);
		LinearLayout linear_layout_contact_utility_company = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_contact_utility_company);
		LinearLayout linear_layout_footprint= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_footprint);
        LinearLayout linear_layout_view_message= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_message);
        LinearLayout linear_layout_view_pay_bill= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_and_pay_bill);
        LinearLayout linear_layout_compare_spending= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_compare_spending);
        LinearLayout linear_layout_view_usage= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_my_usage);
        LinearLayout linear_layout_payment_location= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_payment_location);
        LinearLayout linear_layout_service_request= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_service_request);
        LinearLayout linear_layout_enroll_rebate_program= (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_enroll_rebate_program);
        LinearLayout linear_layout_eye_on_appliance = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_eye_on_appliance);
        LinearLayout linear_layout_ev = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_ev);
        final TextView tv_version = (TextView) slidingMenu.findViewById(R.id.tv_version);

		TextView tv_all_right_reserved = (TextView) slidingMenu.findViewById(R.id.tv_all_right_reserved);
		try {
			String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			String copyright = dbHelper.getLabelText("ML_Footer_Div_CompanyInfo", languageCode);
			// Only one spelling is replaced. Uppercase is tried first, so a label holding both
			// spellings keeps its lowercase one.
			if (copyright.contains("YYYY")) {
				copyright = copyright.replace("YYYY", year);
			} else if (copyright.contains("yyyy")) {
				copyright = copyright.replace("yyyy", year);
			}
			tv_all_right_reserved.setText(copyright);
		}catch (Exception e){
			e.printStackTrace();
		}


		LinearLayout linear_layout_view_more=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_view_more);
		
	    LinearLayout linear_layout_shortcuts=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_shortcuts);
		linear_layout_hide_show=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_hide_show);
		linear_layout_hide_show.setVisibility(View.GONE);
		linear_layout_shortcut_hide_show=(LinearLayout)slidingMenu.findViewById(R.id.linear_layout_shortcut_hide_show);
		// Visibility is set from the feature flags before the listeners are attached, so a row
		// hidden here stays wired but cannot be tapped.
		hideShowMenu(linear_layout_usage_rate, linear_layout_property_address, linear_layout_view_outrages, linear_layout_contact_utility_company, linear_layout_footprint, linear_layout_view_message, linear_layout_view_pay_bill, linear_layout_compare_spending, linear_layout_view_usage, linear_layout_payment_location, linear_layout_service_request, linear_layout_enroll_rebate_program,linear_layout_eye_on_appliance,linear_layout_ev);
		final TextView iv_view_more = (TextView) slidingMenu.findViewById(R.id.iv_view_more);
		final TextView iv_shortcut_view_more = (TextView) slidingMenu.findViewById(R.id.iv_shortcut_view_more);
		// Opens the terms page inside the app's web view. The address comes from the stored
		// preference, ISURL marks the extra as an address, and the title is the localized label.
		linear_layout_termcondition.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebView_Activity.class);
				intent.putExtra("ISURL", true);
				intent.putExtra("WEBURL",sharedpref.loadPreferences("TermsandConditions"));
				intent.putExtra("TITLE",dbHelper.getLabelText(context.getString(R.string.Common_TermsCond), languageCode));
				context.startActivity(intent);
			}
		}); 
		// Same as the terms row, but uses the stored privacy-policy address and its label.
		linear_layout_privacypolicy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebView_Activity.class);
				intent.putExtra("ISURL", true);
				intent.putExtra("WEBURL",sharedpref.loadPreferences("privacypolicy"));
				intent.putExtra("TITLE",dbHelper.getLabelText(context.getString(R.string.Common_PrivacyPolicy), languageCode));
				context.startActivity(intent);
			}
		});
		// Always closes the drawer. It starts the dashboard only when the current screen is not
		// already the dashboard.
		linear_layout_navigate_to_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof Dashboard_Screen)) {
					Intent intent = new Intent(context, Dashboard_Screen.class);
					context.startActivity(intent);
				}
			}
		});
		linear_layout_view_pay_bill.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof Billing_Screen)) {
					Intent intent = new Intent(context, Billing_Screen.class);
					context.startActivity(intent);
				}
			}

		});
        linear_layout_compare_spending.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenuToggle();
                if (!(context instanceof CompareSpending_Screen)) {
                    Intent intent = new Intent(context, CompareSpending_Screen.class);
                    context.startActivity(intent);
                }
            }
        });

        linear_layout_view_usage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenuToggle();
                if (!(context instanceof Usage_Screen)) {
                    Intent intent = new Intent(context, Usage_Screen.class);
                    context.startActivity(intent);
                }

            }
        });
		// Flips the view-more section. The header text switches between the plus and minus icon
		// strings, so that text always reflects the last action taken.
		linear_layout_view_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isOpen){
					isOpen=false;
					collapse(linear_layout_hide_show);
					iv_view_more.setText(context.getResources().getString(R.string.scm_updated_plus_icon));
				}else{
					isOpen=true;
					expand(linear_layout_hide_show);
					iv_view_more.setText(context.getResources().getString(R.string.scm_updated_minus_icon));
				}
			}
		});
		// Works the same way as the view-more header, but for the shortcut section and its own
		// shortcutOpen flag.
		linear_layout_shortcuts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(shortcutOpen){
					shortcutOpen=false;
					collapse(linear_layout_shortcut_hide_show);
					iv_shortcut_view_more.setText(context.getResources().getString(R.string.scm_updated_plus_icon));
				}else{
					shortcutOpen=true;
					expand(linear_layout_shortcut_hide_show);
					iv_shortcut_view_more.setText(context.getResources().getString(R.string.scm_updated_minus_icon));
				}
			}
		});
    	ImageView image_view_sus = (ImageView) slidingMenu.findViewById(R.id.image_view_sus);

		// Opens the notification screen. Like the rows around it, it closes the drawer first and
		// skips the launch when it is already on that screen.
		linear_layout_view_message.setOnClickListener(new OnClickListener() {

               @Override

               public void onClick(View v) {

                     slidingMenuToggle();

                     if (!(context instanceof Notification_Screen)) {

                           Intent intent = new Intent(context, Notification_Screen.class);

                           context.startActivity(intent);


                     }
               }
         });
        linear_layout_service_request.setOnClickListener(new OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  slidingMenuToggle();
				  if (!(context instanceof Service_Screen)) {
					  Intent intent = new Intent(context, Service_Screen.class);
					  context.startActivity(intent);
				  }
			  }
		});
		linear_layout_contact_utility_company.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof ConnectMe_Screen)) {
					Intent intent = new Intent(context, ConnectMe_Screen.class);
					context.startActivity(intent);
				}
			}
		});
		linear_layout_view_outrages.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof OutagesMap_Screen)) {
					Intent intent = new Intent(context, OutagesMap_Screen.class);
					context.startActivity(intent);
				}
			}
		});
		linear_layout_enroll_rebate_program.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof EnergyEfficiency_Screen)) {
					Intent intent = new Intent(context, EnergyEfficiency_Screen.class);
					context.startActivity(intent);
				}
			}
		});
		linear_layout_footprint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof Footprint_Screen)) {
					Intent intent = new Intent(context, Footprint_Screen.class);
					context.startActivity(intent);
				}
			}
		});
        // This row and the EV row below start their screen without calling slidingMenuToggle
        // first, unlike the other navigation rows.
        linear_layout_eye_on_appliance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(context instanceof Smart_home_Screen)) {
                    Intent intent = new Intent(context, Smart_home_Screen.class);
                    context.startActivity(intent);
                }
            }
        });
        linear_layout_ev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(context instanceof Electricvehicle_Screen)) {
					Intent intent = new Intent(context, Electricvehicle_Screen.class);
					context.startActivity(intent);
				}
			}
		});
		linear_layout_settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof Setting_Activity)) {
					Intent intent = new Intent(context, Setting_Activity.class);
					context.startActivity(intent);
				}
			}
		});
		// This row is visible only when the power or water rate flag is on, as set by
		// hideShowMenu. Its preference check decides between the external rate page and the in-app
		// rate screen.
		linear_layout_usage_rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (!(context instanceof UsageRate_Screen)) {
					try{
						// An external rate link opens in the device browser through ACTION_VIEW,
						// built from Constant.BaseUrl; otherwise the usage rate screen opens. A
						// missing preference or a missing browser is caught and only logged.
						if(sharedpref.loadPreferences("IsExternalWaterRateLink").equalsIgnoreCase("true")){
							try{
								String rateLinkUrl = Constant.BaseUrl +"rate.html";
								Intent i = new Intent(Intent.ACTION_VIEW);
										i.setData(Uri.parse(rateLinkUrl));
										context.startActivity(i);
							}catch (Exception e) {
										e.printStackTrace();
							}
						}else{
							Intent intent = new Intent(context, UsageRate_Screen.class);
							context.startActivity(intent);
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		// Opens the property details in the settings drawer screen, using settingtab 5. When
		// already inside Settings_Drawer_Activity, it looks up the fragment by tag first.
		linear_layout_property_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (context instanceof Settings_Drawer_Activity) {
					final MyAccount_Properties_details_Fragment fragementDetail = (MyAccount_Properties_details_Fragment) ((FragmentActivity) context)
							.getSupportFragmentManager().findFragmentByTag(
									"property_detail_fragement");

					// It relaunches only when the fragment is missing or hidden. If the property
					// details are already showing, the tap just closes the drawer.
					if (fragementDetail == null || !fragementDetail.isVisible()) {
						Intent intent = new Intent(context, Settings_Drawer_Activity.class);
						intent.putExtra("settingtab", 5);
						context.startActivity(intent);
					}

				} else {
					Intent intent = new Intent(context, Settings_Drawer_Activity.class);
					intent.putExtra("settingtab", 5);
					context.startActivity(intent);
				}
			}
		});
		// Follows the same pattern as the property row, but uses settingtab 2 and the
		// change-password fragment tag.
		linear_layout_change_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (context instanceof Settings_Drawer_Activity) {
					final SideDrawer_Changepassword_Fragment fragementDetail = (SideDrawer_Changepassword_Fragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("changepassword_fragement");
					if (fragementDetail == null || !fragementDetail.isVisible()) {
						Intent intent = new Intent(context, Settings_Drawer_Activity.class);
						intent.putExtra("settingtab", 2);
						context.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context, Settings_Drawer_Activity.class);
					intent.putExtra("settingtab", 2);
					context.startActivity(intent);
				}
			}
		});
		// Closes the drawer and opens the change-user-id dialog on top of the current screen,
		// without any screen change.
		linear_layout_change_userid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				showChangeUserIdDilog();
			}
		});
		// Follows the same pattern as the property row, but uses settingtab 3 and the
		// payment-location fragment tag.
		linear_layout_payment_location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (context instanceof Settings_Drawer_Activity) {
					final SideDrawer_PaylocationList_Fragment fragementDetail = (SideDrawer_PaylocationList_Fragment) ((FragmentActivity) context)
							.getSupportFragmentManager().findFragmentByTag(
									"SideDrawer_PaylocationList_Fragment");

					if (fragementDetail == null || !fragementDetail.isVisible()) {
						Intent intent = new Intent(context, Settings_Drawer_Activity.class);
						intent.putExtra("settingtab", 3);
						context.startActivity(intent);
					}

				} else {
					Intent intent = new Intent(context, Settings_Drawer_Activity.class);
					intent.putExtra("settingtab", 3);
					context.startActivity(intent);
				}
			}
		});
		// Follows the same pattern as the property row, but uses settingtab 4 and the help
		// fragment tag.
		linear_layout_faq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				if (context instanceof Settings_Drawer_Activity) {
					final SideDrawer_Settings_Help_Fragment fragementDetail = (SideDrawer_Settings_Help_Fragment) ((FragmentActivity) context)
							.getSupportFragmentManager().findFragmentByTag(
									"help_fragement");

					if (fragementDetail == null || !fragementDetail.isVisible()) {
						Intent intent = new Intent(context, Settings_Drawer_Activity.class);
						intent.putExtra("settingtab", 4);
						context.startActivity(intent);
					}

				} else {
					Intent intent = new Intent(context, Settings_Drawer_Activity.class);
					intent.putExtra("settingtab", 4);
					context.startActivity(intent);
				}
			}
		});
		// The cast to BaseActivity means this row works only when the hosting screen extends
		// BaseActivity; otherwise it throws ClassCastException.
		linear_layout_logoff_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenuToggle();
				((BaseActivity) context).logoff();
			}
		});
			// The logo opens a fixed page in the in-app web view with a fixed title. Unlike the
			// terms and privacy rows, it sends no ISURL extra.
			image_view_sus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					slidingMenuToggle();
					Intent intent = new Intent(context, WebView_Activity.class);
					intent.putExtra("WEBURL", "http://www.vendor-site.example/");
					intent.putExtra("TITLE","Vendor");
					context.startActivity(intent);
				}
			});
	}
	/**
	 * Applies the feature flags to each drawer row. A disabled feature's row is set to GONE, so it
	 * also takes no space in the drawer.
	 */
	private void hideShowMenu(LinearLayout linear_layout_usage_rate,LinearLayout linear_layout_property_address,LinearLayout linear_layout_view_outrages,LinearLayout linear_layout_contact_utility_company,
							  LinearLayout linear_layout_footprint,LinearLayout linear_layout_view_message,LinearLayout linear_layout_view_pay_bill,LinearLayout linear_layout_compare_spending,
							  LinearLayout linear_layout_view_usage,LinearLayout linear_layout_payment_location,LinearLayout linear_layout_service_request,LinearLayout linear_layout_enroll_rebate_program,
							  LinearLayout linear_layout_eye_on_appliance,LinearLayout linear_layout_ev){

		hideShowSideMenuItems(dbHelper, FOOTPRINT, linear_layout_footprint);
		hideShowSideMenuItems(dbHelper, NOTIFICATION, linear_layout_view_message);
		hideShowSideMenuItems(dbHelper, COMPARE, linear_layout_compare_spending);
		hideShowSideMenuItems(dbHelper, USAGE, linear_layout_view_usage);
		hideShowSideMenuItems(dbHelper, CONNECTME, linear_layout_contact_utility_company);
		hideShowSideMenuItems(dbHelper, BILLING, linear_layout_view_pay_bill);
		hideShowSideMenuItems(dbHelper, BILLING_PAYMENT_LOCATION, linear_layout_payment_location);
		hideShowSideMenuItems(dbHelper, OUTAGES,linear_layout_view_outrages);
		hideShowSideMenuItems(dbHelper,SERVICES,linear_layout_service_request);
		hideShowSideMenuItems(dbHelper,EFFICIENCY,linear_layout_enroll_rebate_program);
		hideShowSideMenuItems(dbHelper,SMARTHOME,linear_layout_eye_on_appliance);
		hideShowSideMenuItems(dbHelper,EV,linear_layout_ev);
		// The three rate flags are read without touching any view. The shared usage-rate row is
		// then shown when the power or the water flag is on, and hidden otherwise.
		boolean hideShowSideMenuItems = hideShowSideMenuItems(dbHelper, POWER_RATE);
		boolean hideShowSideMenuItems_gas = hideShowSideMenuItems(dbHelper, GAS_RATE);
		boolean hideShowSideMenuItems_water = hideShowSideMenuItems(dbHelper, WATER_RATE);
		if (hideShowSideMenuItems || hideShowSideMenuItems_water) {
			linear_layout_usage_rate.setVisibility(View.VISIBLE);
		} else {
			linear_layout_usage_rate.setVisibility(View.GONE);
		}
	}
	/**
	 * Sets the row to VISIBLE or GONE from the flag and returns the same flag, so callers can both
	 * apply it and reuse it.
	 */
	private boolean hideShowSideMenuItems(DBHelper db, String menuName,View layout) {

		if (db.getFeatureShowStatus(menuName)) { // show
			layout.setVisibility(View.VISIBLE);
			return true;
		} else { // hide
			layout.setVisibility(View.GONE);
			return false;
		}
	}
	/**
	 * Reads the flag without changing any view. It is used where several flags together decide the
	 * visibility of one row.
	 */
	private boolean hideShowSideMenuItems(DBHelper db, String menuName) {
		return db.getFeatureShowStatus(menuName);
	}

	/**
	 * Opens the drawer if it is closed and closes it if it is open. Row handlers call it first so
	 * the drawer slides away before the next screen appears.
	 */
	public void slidingMenuToggle(){
		slidingMenu.toggle();
	}
	/**
	 * Gives the hosting Activity the SlidingMenu itself, for example so it can open the drawer
	 * from its own controls.
	 */
	public SlidingMenu getSlidingMenu(){
		return slidingMenu;
	}

	/**
	 * The property-address row appears only when the account has more than one property. A size of
	 * 0 or 1 hides it.
	 */
	public void setPropertHideShow(int propertySize){
			if(propertySize>1) {
				linear_layout_property_address.setVisibility(View.VISIBLE);
			}else{
				linear_layout_property_address.setVisibility(View.GONE);
			}

	}

	/**
	 * A new dialog is built on every call. The instance kept in changeUserIdDialog is the one that
	 * later handlers dismiss, and any failure while building it is only logged.
	 */
	private void showChangeUserIdDilog(){
		try {
			// A translucent, title-less theme with a 0.7 dim makes the dialog float over a
			// darkened screen. Because the dialog is not cancelable, it closes only through the
			// cross, Cancel, or the OK button of the result alert.
			changeUserIdDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			changeUserIdDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			changeUserIdDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			changeUserIdDialog.getWindow().getAttributes().dimAmount = 0.7f;
			// requestWindowFeature must come before setContentView. Android throws if a window
			// feature is requested after content has been added.
			changeUserIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			changeUserIdDialog.setContentView(R.layout.dialog_change_userid);
			changeUserIdDialog.setCancelable(false);
			et_existing_userid = (EditText) changeUserIdDialog.findViewById(R.id.et_existing_userid);
			et_new_userid = (EditText) changeUserIdDialog.findViewById(R.id.et_new_userid);
			bt_cancel= (Button) changeUserIdDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) changeUserIdDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextAwesome) changeUserIdDialog.findViewById(R.id.iv_cross);

			tv_enter_userid = (TextView) changeUserIdDialog.findViewById(R.id.tv_enter_userid);
			tv_userid_new = (TextView) changeUserIdDialog.findViewById(R.id.tv_userid_new);
			tv_dialog_title  = (TextView) changeUserIdDialog.findViewById(R.id.tv_dialog_title);
			et_existing_userid.setTypeface(Typeface.DEFAULT);
			et_new_userid.setTypeface(Typeface.DEFAULT);

			// Both fields show the localized "mandatory" label as their hint. The title, prompts
			// and buttons also use localized labels in the current language.
			et_existing_userid.setHint(dbHelper.getLabelText(context.getString(R.string.Common_Mandatory), languageCode));
			et_new_userid.setHint(dbHelper.getLabelText(context.getString(R.string.Common_Mandatory), languageCode));

			tv_enter_userid.setText(dbHelper.getLabelText(context.getString(R.string.Setting_Existing_User_Id), languageCode));
			tv_userid_new.setText(dbHelper.getLabelText(context.getString(R.string.Setting_New_User_Id), languageCode));
			bt_cancel.setText(dbHelper.getLabelText(context.getString(R.string.Common_Cancel), languageCode));
			bt_submit.setText(dbHelper.getLabelText(context.getString(R.string.Common_Submit), languageCode));
			tv_dialog_title.setText(dbHelper.getLabelText(context.getString(R.string.Setting_ChangeUsrID), languageCode));

			// The cross and the Cancel button both hide the keyboard from the Activity and from
			// the dialog before dismissing, so no soft keyboard is left over the screen.
			iv_cross.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Constant.keyboardhide((Activity) context);
						Constant.keyboardhideonDialog((Activity) context,changeUserIdDialog);
						changeUserIdDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Constant.keyboardhide((Activity) context);
						Constant.keyboardhideonDialog((Activity) context,changeUserIdDialog);
						changeUserIdDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The keyboard is hidden before validation, so any alert shown next is not covered by
			// it.
			bt_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.keyboardhide((Activity) context);
					Constant.keyboardhideonDialog((Activity) context,changeUserIdDialog);
					try {
						// The variable password holds the trimmed new user id. The login token,
						// session code and customer id are read from preferences to send with the
						// request.
						String existing_userid=et_existing_userid.getText().toString().trim();
						String password=et_new_userid.getText().toString().trim();
						String logintoken = sharedpref.loadPreferences("logintoken");
						String sessioncode = sharedpref.loadPreferences("sessioncode");
						String custId = sharedpref.loadPreferences(Constant.CUSTID);

						// Counts the empty fields. Two blanks give the all-blank message, while a
						// single blank gives that field's own error.
						int counter_blank_value = 0;
						if ((existing_userid.equalsIgnoreCase(""))) {
							counter_blank_value++;
						}
						if ((password.equalsIgnoreCase(""))) {
							counter_blank_value++;
						}
						if (counter_blank_value > 1) {
							Constant.showAlert(context, dbHelper.getLabelText(context.getString(R.string.Common_All_Blank_Message), languageCode));
						} else if ((existing_userid.equalsIgnoreCase(""))) {
							Constant.showAlert(context, dbHelper.getErrorMessageText(context.getString(R.string.Setting_Existing_User_Id), languageCode));
						} else if (password.equalsIgnoreCase("")) {
							Constant.showAlert(context, dbHelper.getErrorMessageText(context.getString(R.string.Setting_New_User_Id), languageCode));
						} else if (password.length() < 4 || userIdValidator.isUnknownSpecialCharExists(password)) {
							Constant.showAlert(context, dbHelper.getLabelText("ML_Err_ValidUsrID", languageCode));
						} else if(existing_userid.equals(password)){
							Constant.showAlert(context, dbHelper.getLabelText(context.getString(R.string.Setting_Same_User_Id), languageCode));
						} else {
							// With no network, only the network alert is shown. Otherwise the task
							// receives its arguments in this order: customer id, new id, session
							// code, login token, local IP address, existing id.
							if (globalvariables.haveNetworkConnection((Activity) context)) {
								new ChangeUserIdAsyncTask((Activity) context).execute(custId, password, sessioncode, logintoken, Constant.getLocalIpAddress(), existing_userid);
							} else {
								globalvariables.Networkalertmessage((Activity) context);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			changeUserIdDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the user-id change off the main thread and then shows the server's reply. It uses the
	 * outer class's dialog fields and the Success field, so it must run while that dialog exists.
	 */
	private class ChangeUserIdAsyncTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		String result;
		public ChangeUserIdAsyncTask(Context mContext){
			this.applicationContext=mContext;}

		@Override
		protected void onPreExecute() {
			try {
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog.show(applicationContext, null, dbHelper.getLabelText(context.getString(R.string.Common_Please_Wait), languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(applicationContext, null, dbHelper.getLabelText(context.getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				result = WebServicesPost.ChangeUserId(params[0], params[1],params[2],params[3],params[4],params[5]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.dismiss();
				if (result != null) {
					// The reply is read as a JSON array whose first object holds STATUS and
					// Message. An empty array or a reply that is not an array throws, and that
					// error is only logged.
					JSONArray jArr = new JSONArray(result);
					Success=jArr.optJSONObject(0).optString("STATUS");
					final String Message = jArr.optJSONObject(0).optString("Message");
					AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
					builder.setTitle(dbHelper.getLabelText(context.getString(R.string.Common_Message), languageCode));
					// The alert cannot be cancelled, so the user must tap OK, and that tap decides
					// what happens next.
					builder.setMessage(String.valueOf(Message)).setCancelable(false)
							.setPositiveButton(dbHelper.getLabelText(context.getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Status "1" closes the dialog and signs the user out through
									// BaseActivity, so the user logs in again with the new id. Any
									// other status only closes the dialog.
									if(Success.equalsIgnoreCase("1")) {
										changeUserIdDialog.dismiss();
										((BaseActivity)(Activity) context).signOut();
									}else{
										changeUserIdDialog.dismiss();
									} }
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
