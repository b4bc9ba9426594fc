/*
 * Drives the home dashboard: a horizontally scrolling, drag-to-reorder grid of up to twelve
 * feature modules, plus a top pager of message, weather and banner pages. Each resume, or each
 * rotation to portrait, runs Metertypedatatask, which loads property details and then restarts
 * loader 10. Loader 10 fetches the saved module order, inbox count and dashboard messages into
 * static fields, and its callback rebuilds the grid and the pager from them. The module order and
 * the per-module active flags are stored as two parallel comma-separated preference strings, and
 * every reorder or show/hide rewrites both. On logoff, loader 0 posts the stored order back to the
 * server before the login screen opens.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.dynamicgridview.DynGridViewAdapter;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.dynamicgridview.RecyclerViewAdapter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.PropertyDetailhandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_leavenworth.dataset.DashBoardMessage;
import com.solsavo.scm_leavenworth.dataset.Dashboard_moduleorderdataset;
import com.solsavo.scm_leavenworth.dataset.MultipleDashboardMessage;
import com.solsavo.scm_leavenworth.fragments.DashboardBannerFragment;
import com.solsavo.scm_leavenworth.fragments.DashboardMessageFragment;
import com.solsavo.scm_leavenworth.fragments.DashboardWeatherFragment;
import com.solsavo.scm_leavenworth.helper.OnStartDragListener;
import com.solsavo.scm_leavenworth.helper.SimpleItemTouchHelperCallback;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.Interfaces;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard_Screen extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {

    /**
     * Static so that the static loader classes can read preferences; it is assigned in onCreate,
     * so those loaders need onCreate to have run first.
     */
    public static SharedprefStorage sharedpref;
    /**
     * Process-wide flag that lets GetNotificationCountAndDasboardOrdertask merge the server order
     * into preferences once; SaveDasboardOrdertask sets it back to true on logoff.
     */
    public static boolean firsttime = true;
    public DBHelper DBNew = null;
    public String languageCode;
    /**
     * Callback handed to RecyclerViewAdapter: each swap during a drag is persisted through
     * itemChanged, and the drop refreshes the whole grid.
     */
    Interfaces.SetItemSwapped setSwip = new Interfaces.SetItemSwapped() {

        @Override
        public void positionChanged(int positionOne, int positionTwo) {
            itemChanged(positionOne, positionTwo);

        }

        @Override
        public void onDrop() {
            rcAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Written on the loader thread by GetNotificationCountAndDasboardOrdertask and read on the
     * main thread in its onLoadFinished: message1 holds the billing message, message2 the outage
     * message and message3 the high-usage message.
     */
    static DashBoardMessage message1, message2, message3;
    static String bannerName = "";
    /**
     * Cleared and refilled by each dashboard load; a non-empty list is what adds the WEATHER page
     * to the top pager.
     */
    static ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetailArray = new ArrayList<CustomDashBoardorderDetail_Dataset>();
    ViewPager vPager;

    /**
     * Per-message enable flags from the response's Table4 entry; it stays null, or keeps its old
     * contents, unless that array has more than one entry.
     */
    static ArrayList<MultipleDashboardMessage> multiDashboardMessage;
    /**
     * Instance flag, separate from the static firsttime: it is false until IntitializeGridview
     * first builds the RecyclerView adapter and the drag helper.
     */
    boolean firstTime;

    private Dialog progressdialog;
    private RelativeLayout rel_sidedrawer_callout;
    private GlobalAccess globalvariables;
    private TextView txtWelcomeName;
    private Button iv_setting_dots;
    /*Swip*/
    boolean mToggleFavs = false;
    boolean imageUrl = true;
    /**
     * Forwards a drag start from a grid cell to mItemTouchHelper, which exists only after the
     * first IntitializeGridview call.
     */
    OnStartDragListener onStartDrag = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    };
    ItemTouchHelper mItemTouchHelper;
    /**
     * Keeps the ViewPagerAdapter from being recreated on later loads, so the cached page fragments
     * stay bound to one adapter.
     */
    boolean dashboardMessageLoaded = false;
    private TextView txtHeader;
    private Button iv_addhidemodule;
    private RelativeLayout lay_notifications;
    private Dialog hideshowdialog;
    private Dashboard_moduleorderdataset dashboardmoduledata;
    private String order;
    private String[] orderArray;
    private String activeorder;
    private String[] ActiveorderArray;
    /**
     * Default module order, ids 1 to 12, used by the add/hide dialog when no saved order exists
     * yet.
     */
    private String defaultpackage = "1,2,3,4,5,6,7,8,9,10,11,12";
    float widthDp;
    private DynGridViewAdapter m_gridviewAdapter = null;
    private ArrayList<DynGridViewItemData> itemList = null;
    private GridLayoutManager gv = null;
    private int activecount = 0;
    private Bundle savedInstanceState = null;
    /**
     * Every module whose feature is enabled, in saved order, hidden ones included; the grid's
     * itemList holds only the active ones, and the hide/show dialog edits this list directly.
     */
    private ArrayList<Dashboard_moduleorderdataset> positionorder = new ArrayList<Dashboard_moduleorderdataset>();
    /*bottom list*/
    private Button pageOne, pageTwo;
    /*top Dashboard*/
    private Button pageDashboardOne, pageDashboardTwo, pageDashboardThree;
    /*RecyclerView*/
    private RecyclerView rView;
    RecyclerViewAdapter rcAdapter;
    /************* ViewPager Adapter class ************************************/
    ViewPagerAdapter adapter;
    /*Fragments*/
    DashboardBannerFragment dashboardBannerFragment;
    /**
     * One cached fragment per page type; ViewPagerAdapter.getItem creates each on first use, and
     * onLoadFinished pushes fresh data only into fragments that already exist. fragmentTypes lists
     * the page types in pager order.
     */
    DashboardMessageFragment dashMessageFragment;
    DashboardWeatherFragment dashboardWeatherFragment;
    /********** ArrayLists to hold fragments  ***********/
    ArrayList<DashboardFragmentTypes> fragmentTypes;
    /**
     * Smaller screen side in dp; the layout methods compare it with 720 to choose the grid rows
     * and which header bars to show.
     */
    private float smallestWidth;
    /**
     * Unread Inbox count, written by the notification loader from the mail-count response.
     */
    public static int inboxcount;

    /**
     * Binds views, works out the screen size in dp, and picks the grid's row count from the
     * dashboard_view preference before the layout for the current orientation is applied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_dashboard_screen1);

        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Dashboard_Screen.this);
            DBNew = DBHelper.getInstance(Dashboard_Screen.this);
            // Kept for the loader calls in logoff and Metertypedatatask, which pass it as loader
            // arguments.
            this.savedInstanceState = savedInstanceState;
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            this.iv_setting_dots = (Button) findViewById(R.id.iv_setting_dots);
            this.txtWelcomeName = (TextView) findViewById(R.id.txtWelcomeName);
            this.txtHeader = (TextView) findViewById(R.id.txtHeader);
            this.iv_addhidemodule = (Button) findViewById(R.id.iv_addhidemodule);

            setMicroPhone();

        /*Bottom view pager*/
            pageOne = (Button) findViewById(R.id.pageOne);
            pageTwo = (Button) findViewById(R.id.pageTwo);

        /*Top Dashboard ViewPager*/
            pageDashboardOne = (Button) findViewById(R.id.pageDashboardOne);
            pageDashboardTwo = (Button) findViewById(R.id.pageDashboardTwo);
            pageDashboardThree = (Button) findViewById(R.id.pageDashboardThree);

            vPager = (ViewPager) findViewById(R.id.vpPager);
            vPager.addOnPageChangeListener(onPageChange);
            // At most three pages are ever added, so a limit of 3 keeps every page fragment alive
            // while the user swipes.
            vPager.setOffscreenPageLimit(3);

            this.lay_notifications = (RelativeLayout) findViewById(R.id.lay_notifications);

            fragmentTypes = new ArrayList<DashboardFragmentTypes>();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidthPixels = displaymetrics.widthPixels;
            int screenHeightPixels = displaymetrics.heightPixels;
            float screenDensity = displaymetrics.density;
            widthDp = screenWidthPixels / screenDensity;
            float heightDp = screenHeightPixels / screenDensity;
            // For example, 1080x1920 px at density 3 gives 360x640 dp, so smallestWidth is 360.
            smallestWidth = Math.min(widthDp, heightDp);

            setComponent(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }

            // When dashboard_view is "false" the row count depends on screen size; any other
            // stored value shows the top bar, hides the notification bar and always uses three
            // rows.
            String dView = sharedpref.loadPreferences("dashboard_view");
            if (dView.equalsIgnoreCase("false")) {

                // With a horizontal GridLayoutManager the span count is the number of rows, so
                // screens above 720 dp get three rows and smaller ones get two (360 dp gives 2).
                if (smallestWidth > 720) {
                    gv = new GridLayoutManager(Dashboard_Screen.this, 3, GridLayoutManager.HORIZONTAL, false);
                    findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
                } else {
                    gv = new GridLayoutManager(Dashboard_Screen.this, 2, GridLayoutManager.HORIZONTAL, false);
                }

            } else {
                findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
                lay_notifications.setVisibility(View.GONE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
                gv = new GridLayoutManager(Dashboard_Screen.this, 3, GridLayoutManager.HORIZONTAL, false);
            }
            // The grid's adapter is attached later, by IntitializeGridview, once the dashboard
            // data has loaded.
            rView = (RecyclerView) findViewById(R.id.recycler_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(gv);

            // portrait view
            int orientation = getResources().getConfiguration().orientation;
            // Applies the orientation-specific layout, which may replace the layout manager chosen
            // above.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portrateView();
            } else {
                landScapeView();
            }
            setDashBoardText();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

/*set top greeting message*/
    private void setDashBoardText() {
        // Chooses the greeting label by hour of day and appends the stored customer name; the same
        // text goes to the welcome label and the mobile header.
        try {
            String Dashboardmsg;
            Calendar cal = Calendar.getInstance();
            int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);
            // Hours 4–11 get the morning label, 12–16 the noon label, and 17–23 the evening label;
            // for example, 14:00 gives the noon greeting.
            if (timeOfDay >= 4 && timeOfDay < 12) {
                Dashboardmsg = DBNew.getLabelText("ML_MorningngWish", languageCode) + ", " + sharedpref.loadPreferences(Constant.CUSTNAME);
            } else if (timeOfDay >= 12 && timeOfDay < 17) {
                Dashboardmsg = DBNew.getLabelText("ML_NoonGreet", languageCode) + ", " + sharedpref.loadPreferences(Constant.CUSTNAME);
            } else if (timeOfDay >= 17) {
                Dashboardmsg = DBNew.getLabelText("ML_EveGreet", languageCode) + ", " + sharedpref.loadPreferences(Constant.CUSTNAME);
            } else {
                // Hours 0–3 fall through to here and also get the evening label; at 02:00, for
                // example, no earlier test matches.
                Dashboardmsg = DBNew.getLabelText("ML_EveGreet", languageCode) + ", " + sharedpref.loadPreferences(Constant.CUSTNAME);
            }
            txtWelcomeName.setText(Dashboardmsg);

            ///for mobile header
            txtHeader.setText(Dashboardmsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 100 with RESULT_OK carries RecognizerIntent results; the first match,
     * lower-cased, is passed to commonspeech.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> commandresult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognised phrase is used; the results list is read without a
                // size check.
                String voicemode = commandresult.get(0);
                commonspeech(voicemode.toLowerCase());
            }
        }
    }

    /**
     * Shows a bottom-anchored confirm dialog with localized texts; confirming saves the order,
     * ends this screen and opens Login_Screen.
     */
    @Override
    public void logoff() {

        try {
//Show alert dialog
            final Dialog logoutDialog = new Dialog(this, R.style.DialogSlideAnim);
            logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            logoutDialog.setContentView(R.layout.dialog_logout);
            TextView tv_are_you_sure = (TextView) logoutDialog.findViewById(R.id.tv_are_you_sure);
            TextView tv_yes = (TextView) logoutDialog.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) logoutDialog.findViewById(R.id.tv_no);
            tv_are_you_sure.setText(DBNew.getLabelText(getString(R.string.Common_Confirm_Logout), languageCode));
            tv_yes.setText(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode));
            tv_no.setText(DBNew.getLabelText(getString(R.string.Common_No), languageCode));
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(logoutDialog.getWindow().getAttributes());
            // Pinned to the bottom edge, with width and height taken from dimension resources.
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.width = Constant.getPixels(1, getResources().getDimension(R.dimen.dialog_logout_width));
            wmlp.height = Constant.getPixels(1, getResources().getDimension(R.dimen.dialog_logout_height));
            logoutDialog.getWindow().setAttributes(wmlp);
            logoutDialog.setCancelable(true);

            logoutDialog.show();

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    logoutDialog.dismiss();
                    // The order upload runs only when a network is available; without one the
                    // logout still goes ahead, but nothing is posted.
                    if (global_access.haveNetworkConnection(Dashboard_Screen.this)) {

                        // Loader id 0 with this activity as callbacks makes onCreateLoader start
                        // SaveDasboardOrdertask, which posts the stored module order.
                        getSupportLoaderManager().initLoader(0, savedInstanceState, Dashboard_Screen.this);
                    }
                    Dashboard_Screen.this.mactivity.finish();
                    Intent intentlogout = new Intent(Dashboard_Screen.this.mactivity, Login_Screen.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing Login_Screen
                    // in the task instead of stacking a new copy on top.
                    intentlogout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentlogout);

                    finish();
                }
            });
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logoutDialog.cancel();
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the settings button, which toggles the side menu, and the add/hide button, which
     * opens a dialog for switching each module on or off.
     */
    @Override
    public void onClick(View view) {
        try {

            if (view == iv_setting_dots) {
                slidingMenuToggleBase();
            }
            /*Add hide method*/
            else if (view == iv_addhidemodule) {
                try {
                    System.out.println("clicked on add module");
                    hideshowdialog = new Dialog(Dashboard_Screen.this);
                    hideshowdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    hideshowdialog.setContentView(R.layout.dialog_hideshowmodules);
                    hideshowdialog.setCancelable(true);
                    GridView gridView = (GridView) hideshowdialog.findViewById(R.id.gv_hideshow);

                    // positionorder is rebuilt from preferences every time the dialog opens, so
                    // in-memory edits that were never saved are dropped.
                    if (!positionorder.isEmpty()) {
                        positionorder.clear();
                    }
                    // Once a saved order exists it is used with the saved active flags; otherwise
                    // the defaults are written first and then read back.
                    if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {
                        order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                        orderArray = order.split(",");
                        activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                        ActiveorderArray = activeorder.split(",");

                        for (int i = 0; i < orderArray.length; i++) {
                            // Each entry is parsed and added in its own try, so a bad entry such
                            // as a non-numeric id is skipped and the rest still load.
                            try {
                                geticonposition(Integer.parseInt(orderArray[i]), i, ActiveorderArray[i]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Stores the default order under DEFAULT_ORDER_KEY rather than
                        // DASHBOARDLOADED, so the next open takes this branch again until a
                        // reorder or a server load writes DASHBOARDLOADED.
                        Constant.DEFAULT_ORDER_VALUE = defaultpackage;
                        sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY, Constant.DEFAULT_ORDER_VALUE);
                        sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);

                        order = sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
                        orderArray = order.split(",");
                        activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                        ActiveorderArray = activeorder.split(",");

                        for (int i = 0; i < orderArray.length; i++) {
                            try {
                                geticonposition(Integer.parseInt(orderArray[i]), i, ActiveorderArray[i]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The adapter gets positionorder itself, not a copy, so taps in the dialog
                    // change the same list that dynamicmodule saves.
                    DynamicChargesAdapter dynamicChargesAdapter = new DynamicChargesAdapter(Dashboard_Screen.this, positionorder);

                    gridView.setAdapter(dynamicChargesAdapter);

                    int orientation = getResources().getConfiguration().orientation;
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; portrait always wraps
                    // content.
                    if (orientation == 1) {
                        hideshowdialog.show();
                        WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                        param.copyFrom(hideshowdialog.getWindow().getAttributes());
                        param.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        hideshowdialog.getWindow().setAttributes(param);

                    } else {

                        hideshowdialog.show();
                        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        // In landscape, more than 9 modules get the fixed landscape size from
                        // dimension resources; 9 or fewer wrap content.
                        if (positionorder.size() > 9) {
                            param.copyFrom(hideshowdialog.getWindow().getAttributes());
                            param.width = Constant.getPixels(1, getResources().getDimension(R.dimen.hideshow_landscape_width));
                            param.height = Constant.getPixels(1, getResources().getDimension(R.dimen.hideshow_landscape_height));
                        } else {
                            param.copyFrom(hideshowdialog.getWindow().getAttributes());
                            param.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        }
                        hideshowdialog.getWindow().setAttributes(param);

                    }

                } catch (Exception e) {
                    Log.e(e.getClass().getName(), e.getMessage());
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back opens the logout confirmation instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            this.logoff();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the module with the given id to positionorder when its feature is enabled
     */

    public void geticonposition(int iconpositon, int postion, String isactive) {
        // The twelve branches differ only in feature key, icon, label key and id. Ids outside
        // 1–12, and modules whose feature is switched off, add nothing, so positionorder can hold
        // fewer than twelve entries.
        try {

            if (iconpositon == 1) {
                if (DBNew.getFeatureShowStatus("MyAccount")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    // Boolean.parseBoolean yields true only for "true" in any letter case;
                    // anything else, null included, marks the module hidden.
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_my_account);
                    p.setModuleID(1);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode))));
                    // Stored as a 1-based slot: order index 0 becomes position 1.
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            } else if (iconpositon == 2) {
                if (DBNew.getFeatureShowStatus("Billing")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_billing);
                    p.setModuleID(2);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            } else if (iconpositon == 3) {
                if (DBNew.getFeatureShowStatus("Usage")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_usage);
                    p.setModuleID(3);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            }
            else if (iconpositon == 4) {
                if (DBNew.getFeatureShowStatus("ConnectMe")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_connect_me);
                    p.setModuleID(4);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            }
            else if (iconpositon == 5) {
                if (DBNew.getFeatureShowStatus("Outages")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_notification_outage);
                    p.setModuleID(5);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Anchor_Outages", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            }

            else if (iconpositon == 6) {
                if (DBNew.getFeatureShowStatus("Notification")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_notifications);
                    p.setModuleID(6);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            } else if (iconpositon == 7) {
                if (DBNew.getFeatureShowStatus("Services")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_services);
                    p.setModuleID(7);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }

            }
            else if (iconpositon == 8) {
                if (DBNew.getFeatureShowStatus("Compare")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_compare_new);
                    p.setModuleID(8);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }
            }
            else if (iconpositon == 9) {
                if (DBNew.getFeatureShowStatus("SmartHome")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_smart_home);
                    p.setModuleID(9);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }
            }
            else if (iconpositon == 10) {
                if (DBNew.getFeatureShowStatus("EV")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_electric_vehicle);
                    p.setModuleID(10);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }
            }

            else if (iconpositon == 11) {
                if (DBNew.getFeatureShowStatus("Efficiency")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_efficiency);
                    p.setModuleID(11);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }
            }
            else if (iconpositon == 12) {
                if (DBNew.getFeatureShowStatus("FootPrint")) {
                    Dashboard_moduleorderdataset p = new Dashboard_moduleorderdataset();
                    p.setIsactive(Boolean.parseBoolean(isactive));
                    p.setModuleicon(R.string.scm_footprint);
                    p.setModuleID(12);
                    p.setModulename((Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint", languageCode))));
                    p.setModuleposition(postion + 1);
                    positionorder.add(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared DASHBOARD_WIDTH to a third of the screen width minus 10 px; 1080 px, for
     * example, gives 350.
     */
    private void getWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidthPixels = displaymetrics.widthPixels;
        Constant.DASHBOARD_WIDTH = (screenWidthPixels / 3) - 10;
    }

    /**
     * Rebuilds positionorder from the saved order and flags, builds itemList from the active
     * modules, and on the first call creates the drag-enabled RecyclerView adapter; later calls
     * only notify the existing adapter.
     */
    public void IntitializeGridview() {
        try {
            if (!positionorder.isEmpty()) {
                positionorder.clear();
            }
            if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {

                try {
                    System.out.println("second time load data after changes");
                    order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                    System.out.println("order after change : " + order);

                    orderArray = order.split(",");
                    activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                    System.out.println("active state after change : " + activeorder);
                    ActiveorderArray = activeorder.split(",");
                    Log.e(Integer.toString(orderArray.length), Integer.toString(ActiveorderArray.length));
                    // A saved order is used only when both strings have exactly 12 entries; any
                    // other length resets both preferences to the default order and the default
                    // active value.
                    if (orderArray.length == 12 && ActiveorderArray.length == 12) {
                        for (int j = 0; j < orderArray.length; j++) {

                            geticonposition(Integer.parseInt(orderArray[j]), j, ActiveorderArray[j]);
                        }

                    } else {
                        // Writes the default order under DASHBOARDLOADED, so the next call takes
                        // the 12-entry path, as long as the default active value also splits into
                        // 12.
                        sharedpref.savePreferences(Constant.DASHBOARDLOADED, "1,2,3,4,5,6,7,8,9,10,11,12");
                        sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);
                        order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                        System.out.println("order before change : " + order);
                        orderArray = order.split(",");
                        activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                        System.out.println("active state before change : " + activeorder);
                        ActiveorderArray = activeorder.split(",");

                        for (int i = 0; i < orderArray.length; i++) {

                            geticonposition(Integer.parseInt(orderArray[i]), i, ActiveorderArray[i]);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("first time load data from server");
                // With no saved order, the default order goes under DEFAULT_ORDER_KEY while
                // DASHBOARDLOADED stays unset, so this branch runs again on the next call.
                Constant.DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
                sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY, Constant.DEFAULT_ORDER_VALUE);
                sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, Constant.DEFAULT_ACTIVE_VALUE);

                order = sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
                System.out.println("order before change : " + order);
                orderArray = order.split(",");
                activeorder = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                System.out.println("active state before change : " + activeorder);
                ActiveorderArray = activeorder.split(",");

                for (int i = 0; i < orderArray.length; i++) {

                    geticonposition(Integer.parseInt(orderArray[i]), i, ActiveorderArray[i]);
                }
            }
            itemList = new ArrayList<DynGridViewItemData>();

            System.out.println("POSITION ORDER SIZE: " + positionorder.size());

            // Only active modules reach the grid. Each item carries its index in positionorder, so
            // with modules 1–4 where module 2 is hidden the items hold indices 0, 2 and 3.
            for (int i = 0; i < positionorder.size(); i++) {
                if (positionorder.get(i).isIsactive()) {
                    System.out.println("POSITION ORDER ACTIVE: " + positionorder.get(i).getModulename());
                    itemList.add(new DynGridViewItemData(positionorder.get(i).getModulename(), 0, 0, 0, 0, 0, 0, false, mToggleFavs, positionorder.get(i).getModuleicon(), i));
                }

            }

            m_gridviewAdapter = new DynGridViewAdapter(Dashboard_Screen.this, itemList, false);

            /*swip*/
            if (!firstTime) {
                // Built once: it takes the drag-start listener and the swap callback, and
                // SimpleItemTouchHelperCallback wraps it so ItemTouchHelper can run the drags.
                rcAdapter = new RecyclerViewAdapter(Dashboard_Screen.this, itemList, onStartDrag, sharedpref);
                rcAdapter.setOnItemChanged(setSwip);
                rView.setAdapter(rcAdapter);
                // Set only after the adapter exists, so every later call takes the notify branch.
                firstTime = true;
                ItemTouchHelper.Callback callback =
                        new SimpleItemTouchHelperCallback(rcAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(rView);

            } else {
                // Only notifies; the adapter keeps the list it was built with, not the new
                // itemList made above.
                rcAdapter.notifyDataSetChanged();
            }


            // Recolours the two page indicators under the grid from the scroll direction and the
            // visible positions.
            rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCountNew = gv.getChildCount();
                    int totalItemCountNew = gv.getItemCount();
                    int firstItem = gv.findFirstVisibleItemPosition();
                    // Scrolling forward: if the last item is visible, page two is highlighted;
                    // with 12 items, first visible 6 and 6 visible, 6+6 >= 12 selects page two.
                    if (dx > 0) {
                        if ((visibleItemCountNew + firstItem) >= totalItemCountNew) {
                            //the end has been reached
                            pageOne.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_image_color));

                        } else if (visibleItemCountNew <= firstItem) {
                            pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                        }

                    } else {
                        // Scrolling back highlights page one once the first visible item is 0 or
                        // 1; both preference branches do the same.
                        String dView = sharedpref.loadPreferences("dashboard_view");
                        if (dView.equalsIgnoreCase("false")) {

                            if (firstItem <= 1) {
                                pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }

                        } else {
                            if (firstItem <= 1) {
                                pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }
                        }

                    }
                }
            });


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Persists a drag swap: positionorder is swapped, then its module ids and active flags are
     * written back as the two parallel preference strings.
     */
    public void itemChanged(int positionOne, int positionTwo) {
        try {
            // Positions come straight from the drag adapter and are used as indices into
            // positionorder. Out-of-range values throw, and the catch logs them and the current
            // ids, then saves the unchanged order.
            Collections.swap(positionorder, positionOne, positionTwo);
        } catch (Exception e) {
            System.out.println("positionOne: " + positionOne + "-------" + positionTwo);
            for (int i = 0; i < positionorder.size(); i++) {
                System.out.println("positionorder: " + positionorder.get(i).getModuleID());
            }

        }

        String Ids = "";
        for (Dashboard_moduleorderdataset dashboardmoduledata : positionorder) {
            Ids += dashboardmoduledata.getModuleID() + ",";
        }
        // Drops the trailing comma: ids 3, 1, 2 give "3,1,2,", saved as "3,1,2".
        Ids = Ids.substring(0, Ids.length() - 1);

        System.out.println("updated position: " + Ids);
        /**save order after rearrange*/
        sharedpref.savePreferences(Constant.DASHBOARDLOADED, Ids);

    /*Active status changed value savepreference*/
        String isActive = "";
        for (Dashboard_moduleorderdataset dashboardmoduledata : positionorder) {
            isActive += dashboardmoduledata.isactive + ",";
        }
        isActive = isActive.substring(0, isActive.length() - 1);

        System.out.println("updated active state : " + isActive);
        // Also updates the shared default so later resets reuse the user's current flags.
        Constant.DEFAULT_ACTIVE_VALUE = isActive;
        sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, isActive);
    }

    /**
     * Recomputes DASHBOARD_WIDTH for the new width. Landscape only re-lays out; portrait also
     * reloads dashboard data, when the session is still open, before re-laying out.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWidth();
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landScapeView();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                // The reload runs only while the session has not expired; with no network an alert
                // is shown instead, and the layout still changes.
                if (!globalvariables.Sessiontimecomplete) {
                    if (globalvariables.haveNetworkConnection(Dashboard_Screen.this)) {

                        Metertypedatatask obj = new Metertypedatatask();
                        obj.applicationContext = Dashboard_Screen.this;
                        obj.execute(sharedpref.loadPreferences(Constant.CUSTID));
                    } else {
                        globalvariables.Networkalertmessage(Dashboard_Screen.this);
                    }
                }

                portrateView();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape layout: with dashboard_view "false", small screens (below 720 dp) show the top bar
     * and hide the notifications and position layouts, while larger ones switch to two rows and
     * show the position layout. Any other preference value just uses two rows.
     */
    public void landScapeView() {
        String dView = sharedpref.loadPreferences("dashboard_view");
        if (dView.equalsIgnoreCase("false")) {

            // A smallestWidth of exactly 720 takes the else branch here.
            if (smallestWidth < 720) {
                findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
                lay_notifications.setVisibility(View.GONE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
            } else {
                gv = new GridLayoutManager(Dashboard_Screen.this, 2, GridLayoutManager.HORIZONTAL, false);
                rView.setLayoutManager(gv);
                if (rcAdapter != null) {
                    rcAdapter.notifyDataSetChanged();
                }
                findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);
            }


            // Re-sizes an open add/hide dialog with the same rule as onClick: over 9 modules get
            // the fixed landscape size, fewer wrap content.
            if (hideshowdialog != null) {
                if (hideshowdialog.isShowing()) {
                    WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    if (positionorder.size() > 9) {
                        param.copyFrom(hideshowdialog.getWindow().getAttributes());
                        param.width = Constant.getPixels(1, getResources().getDimension(R.dimen.hideshow_landscape_width));
                        param.height = Constant.getPixels(1, getResources().getDimension(R.dimen.hideshow_landscape_height));
                    } else {
                        param.copyFrom(hideshowdialog.getWindow().getAttributes());
                        param.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                    hideshowdialog.getWindow().setAttributes(param);
                }
            }

        } else {
            // A new layout manager must be set on the RecyclerView to change the row count; only
            // then is the adapter notified.
            gv = new GridLayoutManager(Dashboard_Screen.this, 2, GridLayoutManager.HORIZONTAL, false);
            rView.setLayoutManager(gv);
            if (rcAdapter != null) {
                rcAdapter.notifyDataSetChanged();
            }

        }

        if (rcAdapter != null) {
            rcAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Portrait counterpart of landScapeView: with dashboard_view "false", small screens hide the
     * top bar and show notifications, and larger ones use three rows. Any other value also uses
     * three rows, and an open add/hide dialog always wraps content.
     */
    public void portrateView() {
        String dView = sharedpref.loadPreferences("dashboard_view");
        if (dView.equalsIgnoreCase("false")) {

            // Compared against the same 720 dp threshold as landscape, so rotating toggles the two
            // header bars on small screens.
            if (smallestWidth < 720) {
                findViewById(R.id.topbarlayout).setVisibility(View.GONE);
                lay_notifications.setVisibility(View.VISIBLE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);

            } else {
                gv = new GridLayoutManager(Dashboard_Screen.this, 3, GridLayoutManager.HORIZONTAL, false);
                rView.setLayoutManager(gv);
                if (rcAdapter != null) {
                    rcAdapter.notifyDataSetChanged();
                }
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
            }

            if (hideshowdialog != null) {
                if (hideshowdialog.isShowing()) {
                    WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    param.copyFrom(hideshowdialog.getWindow().getAttributes());
                    param.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    param.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    hideshowdialog.getWindow().setAttributes(param);
                }
            }
        } else {
            gv = new GridLayoutManager(Dashboard_Screen.this, 3, GridLayoutManager.HORIZONTAL, false);
            rView.setLayoutManager(gv);
            if (rcAdapter != null) {
                rcAdapter.notifyDataSetChanged();
            }
        }

        if (rcAdapter != null) {
            rcAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the list of active modules and saves the order and active states
     */
    void dynamicmodule() {
        try {
            // itemList is cleared in place rather than replaced; the rest mirrors
            // IntitializeGridview's filter and itemChanged's save.
            if (!itemList.isEmpty()) {
                itemList.clear();
            }
            for (int i = 0; i < positionorder.size(); i++) {
                if (positionorder.get(i).isIsactive()) {
                    itemList.add(new DynGridViewItemData(positionorder.get(i).getModulename(), 0, 0, 0, 0, 0, 0, false, mToggleFavs, positionorder.get(i).getModuleicon(), i));
                }
            }
            // Only the plain grid adapter is notified here; the RecyclerView adapter is refreshed
            // by the next IntitializeGridview.
            m_gridviewAdapter.notifyDataSetChanged();

            String Ids = "";
            for (Dashboard_moduleorderdataset dashboardmoduledata : positionorder) {
                Ids += dashboardmoduledata.getModuleID() + ",";
            }
            Ids = Ids.substring(0, Ids.length() - 1);
            sharedpref.savePreferences(Constant.DASHBOARDLOADED, Ids);

        /*Active status changed value savepreference*/


            String isActive = "";
            for (Dashboard_moduleorderdataset dashboardmoduledata : positionorder) {
                isActive += dashboardmoduledata.isactive + ",";
            }
            isActive = isActive.substring(0, isActive.length() - 1);

            Constant.DEFAULT_ACTIVE_VALUE = isActive;
            sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, isActive);
            for (int k = 0; k < positionorder.size(); k++) {

                if (positionorder.get(k).isIsactive()) {

                } else {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for loader id 0, started from logoff; the id is not checked. forceLoad is needed
     * because an AsyncTaskLoader does not start loading by itself.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        SaveDasboardOrdertask sverdetail_task = new SaveDasboardOrdertask(Dashboard_Screen.this);
        sverdetail_task.forceLoad();
        return sverdetail_task;
    }

    /**
     * The upload result is not used.
     */
    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    /*Saves the dashboard module order to the server*/
    public static class SaveDasboardOrdertask extends AsyncTaskLoader<String> {
        /**
         * Result returned to the loader; it is never assigned, so each load yields an empty
         * string.
         */
        String CustomerResultDashboard = "";

        public SaveDasboardOrdertask(Context context) {
            super(context);
        }

        @Override
        public String loadInBackground() {
            String DASHBOARDLOADED;
            try {
                // Re-arms the one-time server order merge for the next dashboard load.
                firsttime = true;
                StringBuffer str = new StringBuffer();
                DASHBOARDLOADED = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
                String[] positionorder = DASHBOARDLOADED.split(",");
                String isActive = sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
                String[] activestate = isActive.split(",");
                for (int j = 0; j < positionorder.length; j++) {
                    // Turns the saved ids into module keys: "3,1,2" becomes
                    // "Module3,Module1,Module2" once the trailing comma is cut.
                    str.append("Module" + positionorder[j] + ",");
                }
                DASHBOARDLOADED = str.toString();
                DASHBOARDLOADED = DASHBOARDLOADED.substring(0, DASHBOARDLOADED.length() - 1);

            } catch (Exception e) {
                e.printStackTrace();
                return CustomerResultDashboard;
            }
            try {

                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // Mode "1" posts the order; the dashboard loader calls the same service with "0"
                // and an empty order to read it. Failures are ignored.
                WebServicesPost.CustomerDashBoardorderDetail(sharedpref.loadPreferences(Constant.CUSTID), "1", DASHBOARDLOADED, sharedpref.loadPreferences("logintoken"), accountnumber, sharedpref.loadPreferences(Constant.Zipcode));

            } catch (Exception e) {
            }
            return CustomerResultDashboard;
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
            // Clears the stored session code whenever this loader is stopped.
            sharedpref.savePreferences("sessioncode", "");
        }

    }

    /*Loads the dashboard order, inbox count and dashboard messages*/
    public static class GetNotificationCountAndDasboardOrdertask extends AsyncTaskLoader<String> {

        /**
         * Static, so the last server response outlives the loader instance; only the first entry's
         * order is read.
         */
        static ArrayList<CustomDashBoardorderDetail_Dataset> wholeCustomerResultDashboard;
        String message = "";
        String customerResultDashboard = "";

        public GetNotificationCountAndDasboardOrdertask(Context context) {
            super(context);
        }

        @Override
        public String loadInBackground() {
            // Raw mail-count response, returned as the load result.
            String notification = "";
            try {
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // Mode "0" with an empty order string fetches the customer's saved dashboard
                // order.
                wholeCustomerResultDashboard = WebServicesPost.CustomerDashBoardorderDetail(sharedpref.loadPreferences(Constant.CUSTID), "0", "", sharedpref.loadPreferences("logintoken"), accountnumber, sharedpref.loadPreferences(Constant.Zipcode));
                customerResultDashboard = wholeCustomerResultDashboard.get(0).getOrder().toString();
                notification = WebServicesPost.getMailCount(accountnumber);
                String sessiontoken = sharedpref.loadPreferences("sessioncode");
                String logintoken = sharedpref.loadPreferences("logintoken");
                message = WebServicesPost.getDashboardMessage(accountnumber, "330", sessiontoken, logintoken, sharedpref.loadPreferences(Constant.Zipcode));
            } catch (Exception e) {
                // Any failure in the four requests falls back to the full default order; message
                // and notification keep whatever was set before the failure.
                customerResultDashboard = "1,2,3,4,5,6,7,8,9,10,11,12";
            }
            try {
                // If message is not valid JSON, for example when its request failed, the catch
                // below skips the rest: the inbox count and the order merge included.
                JSONObject jobj = new JSONObject(message);
                if (jobj != null) {
                    JSONArray jarray2 = jobj.optJSONArray("Table");
                    JSONArray jarray3 = jobj.optJSONArray("Table1");
                    JSONArray jarray1 = jobj.optJSONArray("Table2");
                    JSONArray jarrayBannerVideo = jobj.optJSONArray("Table3");
                    JSONArray jarrayOrderArray = jobj.optJSONArray("Table4");
                    JSONArray weather = jobj.optJSONArray("Weather");

                    // Only the first row of each table is read. Missing or empty tables leave the
                    // previous static values unchanged.
                    if (jarray2 != null && jarray2.length() > 0) {
                        JSONObject jobj1 = jarray2.optJSONObject(0);
                        message1 = new DashBoardMessage(jobj1);
                    }
                    if (jarray3 != null && jarray3.length() > 0) {
                        JSONObject jobj2 = jarray3.optJSONObject(0);
                        message2 = new DashBoardMessage(jobj2);
                    }
                    if (jarray1 != null && jarray1.length() > 0) {
                        JSONObject jobj3 = jarray1.optJSONObject(0);
                        message3 = new DashBoardMessage(jobj3);
                    }
                    if (jarrayBannerVideo != null && jarrayBannerVideo.length() > 0) {
                        JSONObject jobj3 = jarrayBannerVideo.optJSONObject(0);
                        bannerName = jobj3.optString("BannerContent");
                    }

                    // Needs at least two entries; a single-entry array leaves
                    // multiDashboardMessage as it was.
                    if (jarrayOrderArray != null && jarrayOrderArray.length() > 1) {
                        multiDashboardMessage = new ArrayList<MultipleDashboardMessage>(jarrayOrderArray.length());
                        for (int i = 0; i < jarrayOrderArray.length(); i++) {
                            MultipleDashboardMessage MultipleDashboardMessageobj = new MultipleDashboardMessage(jarrayOrderArray.optJSONObject(i));
                            multiDashboardMessage.add(MultipleDashboardMessageobj);


                        }
                    }
                    // Cleared before refilling, so a response without weather removes the WEATHER
                    // page on the next pager build.
                    weatherDetailArray.clear();
                    if (weather != null && weather.length() > 0) {

                        for (int i = 0; i < weather.length(); i++) {
                            CustomDashBoardorderDetail_Dataset CustomerdashboardstatusDataset = new CustomDashBoardorderDetail_Dataset(weather.optJSONObject(i));
                            weatherDetailArray.add(CustomerdashboardstatusDataset);


                        }
                    }
                }
                // The mail response is a JSON array; the entry named Inbox supplies the unread
                // count, and if several match, the last one wins.
                JSONArray mailJsonArray = new JSONArray(notification);
                if (mailJsonArray.length() > 0) {
                    for (int i = 0; i < mailJsonArray.length(); i++) {
                        if (mailJsonArray.optJSONObject(i).optString("NName").equalsIgnoreCase("Inbox")) {
                            inboxcount = Integer.parseInt(mailJsonArray.optJSONObject(i).optString("UnreadStatus"));
                        }
                    }
                }

                // Runs once per arm of firsttime. It saves the server order with the missing
                // module ids appended, and marks the server's modules active and the appended ones
                // hidden.
                if (firsttime) {
                    firsttime = false;
                    Log.e("customerResultDashboard", customerResultDashboard);
                    /*active status for custom module*/
                    String[] arrayactive = customerResultDashboard.split(",");

                    String isActive = "";
                    // One "true," per server entry; the branch makes no difference.
                    for (int k = 0; k < arrayactive.length; k++) {
                        if (k == arrayactive.length - 1) {
                            isActive += "true,";
                        } else {
                            isActive += "true,";
                        }

                    }
                    // Pads with "false" up to 12 flags. For order "3,1,5": three trues, then 9
                    // falses, the last without a comma, giving 12 flags in all.
                    int remainingactive = 12 - arrayactive.length;
                    for (int j = 0; j < remainingactive; j++) {

                        if (j == remainingactive - 1) {
                            isActive += "false";
                        } else {
                            if (j == 0) {
                                isActive += "false,";
                            } else {
                                isActive += "false,";

                            }
                        }
                    }
                    boolean iscontain = false;
                    // An empty server order becomes twelve trues; split("") still gives one empty
                    // entry, so the padding above produced only 11 falses.
                    if (!customerResultDashboard.equalsIgnoreCase("")) {
                        customerResultDashboard += ",";
                    } else {
                        isActive = "true,true,true,true,true,true,true,true,true,true,true,true";
                    }
                    // Appends every id from 1 to 12 not already in the server list. "3,1,5," gains
                    // "2,4,6,7,8,9,10,11,12," and becomes "3,1,5,2,4,6,7,8,9,10,11,12" after the
                    // comma is cut.
                    for (int i = 1; i <= 12; i++) {


                        for (int j = 0; j < arrayactive.length; j++) {
                            if (arrayactive[j].equalsIgnoreCase(Integer.toString(i))) {
                                iscontain = true;
                                break;
                            } else {
                                iscontain = false;
                            }
                        }
                        if (!iscontain) {
                            customerResultDashboard += Integer.toString(i) + ",";
                        }
                        iscontain = false;
                    }
                    // Cuts the trailing comma before saving the merged order and flags that
                    // IntitializeGridview reads.
                    customerResultDashboard = customerResultDashboard.substring(0, customerResultDashboard.length() - 1);
                    sharedpref.savePreferences(Constant.DASHBOARDLOADED, customerResultDashboard);
                    sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, isActive);
                    System.out.println("updated active state from post : " + isActive);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return notification;
        }

    }

    /*Loads the customer's property details, then the dashboard data*/
    private class Metertypedatatask extends AsyncTask<String, Void, String> {
        /**
         * Set by the caller before execute, and used to build the progress dialog and its
         * localized text.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // An already visible progress dialog is reused, so overlapping refreshes do not
                // stack dialogs.
                if (progressdialog != null && progressdialog.isShowing()) {
                    return;
                }
                progressdialog = new Dialog(applicationContext, R.style.progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.setContentView(R.layout.customprogressdialog);
                TextView tv = (TextView) progressdialog.findViewById(R.id.id_tv_loadingmsg);
                DBHelper DBNew = DBHelper.getInstance(applicationContext);
                SharedprefStorage shareObj = SharedprefStorage.getInstance(applicationContext);
                String languageCode = shareObj.loadPreferences(Constant.LANGUAGE_CODE);
                // The loading text is looked up by the TextView's tag as a label key.
                tv.setText(DBNew.getLabelText((String) tv.getTag(), languageCode));
                progressdialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                progressdialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String CustomeriMeterResult = "";
            try {
                String sessionid = sharedpref.loadPreferences("logintoken");
                // params[0] is the customer id; on failure the empty result sends onPostExecute to
                // its error branch.
                CustomeriMeterResult = WebServicesPost.getMeterType(params[0], sessionid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CustomeriMeterResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty result shows a try-again alert and still builds the grid from stored
                // preferences.
                if (!result.equalsIgnoreCase("")) {
                    PropertyDetailhandler handler = new PropertyDetailhandler();
                    handler.setParserObjIntoObj(result);
                    globalvariables.arrayuserproperty = handler.fetchJobsList();
                    setPropertyHideShow(handler.fetchJobsList().size());
                    // With no saved account number, the zip code comes from the last property with
                    // a non-empty default address id, or from the first property if none has one.
                    if (sharedpref.loadPreferences("accountnumber").equalsIgnoreCase("")) {
                        int accountpos = 0;
                        for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                            if (!globalvariables.arrayuserproperty.get(i).getDefaultAddressId().
                                    toString().equalsIgnoreCase("")) {
                                accountpos = i;
                            }
                        }
                        System.out.println("zipcode id" + accountpos);
                        sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(accountpos).getZipCode());
                    } else {
                        int accountpos = 0;
                        // With a saved account number, the matching property, or the first one if
                        // none matches, supplies the coordinates and the zip code used by the
                        // following requests.
                        for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                            String accnum = globalvariables.arrayuserproperty.get(i).getAccountNumber().toString();
                            if (accnum.equalsIgnoreCase(sharedpref.loadPreferences("accountnumber"))) {
                                accountpos = i;
                            }
                        }
                        System.out.println("zipcode id" + accountpos);
                        Constant.Lattitude = globalvariables.arrayuserproperty.get(accountpos).getLatitude();
                        Constant.Longitude = globalvariables.arrayuserproperty.get(accountpos).getLongitude();
                        sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(accountpos).getZipCode());
                    }

                    // restartLoader with id 10 discards any earlier dashboard load so this one
                    // runs with the zip code just saved. The anonymous callbacks run on the main
                    // thread once the loader's static fields are filled.
                    getSupportLoaderManager().restartLoader(10, savedInstanceState, new LoaderManager.LoaderCallbacks<String>() {
                        @Override
                        public Loader<String> onCreateLoader(int id, Bundle args) {

                            GetNotificationCountAndDasboardOrdertask notifcount_Dasboardodertask = new GetNotificationCountAndDasboardOrdertask(Dashboard_Screen.this);
                            notifcount_Dasboardodertask.forceLoad();
                            return notifcount_Dasboardodertask;
                        }

                        @Override
                        public void onLoadFinished(Loader<String> loader, String data) {

                            try {
                                // Rebuilds the grid first, since the loader may have just saved a
                                // merged order.
                                IntitializeGridview();

                                fragmentTypes.clear();
                                // Adds at most one MESSAGE page: the loop stops at the first
                                // enabled message type whose text is non-empty. A null message
                                // list or message object throws and lands in the catch below.
                                for (int i = 0; i < multiDashboardMessage.size(); i++) {
                                    //If the message bar is enabled and the message is not empty
                                    if (multiDashboardMessage.get(i).getName().equalsIgnoreCase("Outage") && multiDashboardMessage.get(i).isValue() && !message2.getOutageMessage().isEmpty()) {
                                        fragmentTypes.add(DashboardFragmentTypes.MESSAGE);
                                        pageDashboardOne.setVisibility(View.VISIBLE);
                                        break;
                                    } else if (multiDashboardMessage.get(i).getName().equalsIgnoreCase("Billing") && multiDashboardMessage.get(i).isValue() && !message1.getBillingMessage().isEmpty()) {
                                        fragmentTypes.add(DashboardFragmentTypes.MESSAGE);
                                        pageDashboardOne.setVisibility(View.VISIBLE);
                                        break;
                                    } else if (multiDashboardMessage.get(i).getName().equalsIgnoreCase("Usage") && multiDashboardMessage.get(i).isValue() && !message3.getHighUsage().isEmpty()) {
                                        fragmentTypes.add(DashboardFragmentTypes.MESSAGE);
                                        pageDashboardOne.setVisibility(View.VISIBLE);
                                        break;
                                    }

                                }
                                // Page order is MESSAGE, WEATHER, BANNER, skipping any without
                                // data; the matching indicator buttons are only ever made visible
                                // here.
                                if (weatherDetailArray.size() > 0) {
                                    fragmentTypes.add(DashboardFragmentTypes.WEATHER);
                                    pageDashboardTwo.setVisibility(View.VISIBLE);
                                }
                                if (!bannerName.isEmpty()) {
                                    fragmentTypes.add(DashboardFragmentTypes.BANNER);
                                    pageDashboardThree.setVisibility(View.VISIBLE);
                                }
                                // The adapter is built once; later loads only call
                                // notifyDataSetChanged after fragmentTypes changes.
                                if (!dashboardMessageLoaded) {
                                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                                    vPager.setAdapter(adapter);
                                    dashboardMessageLoaded = true;
                                }

                                // Fragments not yet created by getItem are skipped; they have no
                                // data until a later load.
                                if (dashMessageFragment != null)
                                    dashMessageFragment.setMessagesToText(message1, message2, message3);
                                if (dashboardWeatherFragment != null)
                                    dashboardWeatherFragment.setWeatherText(weatherDetailArray);
                                if (dashboardBannerFragment != null)
                                    dashboardBannerFragment.setImage(bannerName);
                                adapter.notifyDataSetChanged();
                                // Destroyed after use, so the next refresh starts a new loader
                                // instead of getting a cached result.
                                getSupportLoaderManager().destroyLoader(10);

                            } catch (Exception e) {
                                // Any failure above still builds the grid, so modules appear
                                // without the pager.
                                IntitializeGridview();
                                e.printStackTrace();
                            }
                            // Closed on both success and failure, once the dashboard data has been
                            // handled.
                            if (progressdialog != null)
                                progressdialog.cancel();
                        }

                        @Override
                        public void onLoaderReset(Loader<String> loader) {
                        }
                    });
                } else {
                    // An exception in this method also cancels the dialog and builds the grid from
                    // stored preferences.
                    progressdialog.cancel();
                    GlobalAccess.showAlert(Dashboard_Screen.this, DBNew.getLabelText(Dashboard_Screen.this.getString(R.string.Common_Message), Dashboard_Screen.this.languageCode), Constant.MSG_TRY_AGAIN,
                            1, DBNew.getLabelText(Dashboard_Screen.this.getString(R.string.Common_OK), Dashboard_Screen.this.languageCode), "");
                    IntitializeGridview();
                }
            } catch (Exception e) {
                progressdialog.cancel();
                IntitializeGridview();
            }

        }
    }

    /**
     * Lights the top indicator that matches the type of the page being scrolled: MESSAGE uses the
     * first button, WEATHER the second and BANNER the third, whatever the page's index.
     */
    private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageDashboardOne.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
            pageDashboardThree.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
            pageDashboardTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));

            // If fragmentTypes is [WEATHER, BANNER], position 0 lights the second button, while
            // the first stays gray and hidden.
            if (Dashboard_Screen.this.fragmentTypes != null) {
                if (fragmentTypes.size() > 0) {
                    if (fragmentTypes.get(position) == DashboardFragmentTypes.MESSAGE) {
                        pageDashboardOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));

                    } else if (fragmentTypes.get(position) == DashboardFragmentTypes.WEATHER) {
                        pageDashboardTwo.setTextColor(getResources().getColor(R.color.fontawesome_image_color));

                    } else {
                        pageDashboardThree.setTextColor(getResources().getColor(R.color.fontawesome_image_color));

                    }

                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads all dashboard data on every resume, not only the first, as long as the session is
     * still open.
     */
    @Override
    public void onResume() {
        super.onResume();
        setComponent(Dashboard_Screen.this);
        getWidth();
        try {
            int orientation = getResources().getConfiguration().orientation;

            // Same session and network rule as onConfigurationChanged; while offline, the screen
            // keeps its previous state and shows an alert.
            if (!globalvariables.Sessiontimecomplete) {
                if (globalvariables.haveNetworkConnection(Dashboard_Screen.this)) {
                    Metertypedatatask obj = new Metertypedatatask();
                    obj.applicationContext = Dashboard_Screen.this;
                    obj.execute(sharedpref.loadPreferences(Constant.CUSTID));
                } else {
                    globalvariables.Networkalertmessage(Dashboard_Screen.this);
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pages of the top dashboard pager
     */
    enum DashboardFragmentTypes {
        /**
         * Listed in the order pages are added to fragmentTypes.
         */
        MESSAGE, WEATHER, BANNER
    }

    /******************************
     * ViewPager Adapter Class
     ************************/

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Returns one cached fragment per type, so a type keeps the same instance whatever page
         * index it lands on.
         */
        @Override
        public Fragment getItem(int position) {

            switch (Dashboard_Screen.this.fragmentTypes.get(position)) {
                case MESSAGE:
                    if (dashMessageFragment == null) {
                        dashMessageFragment = new DashboardMessageFragment();
                        return dashMessageFragment;
                    } else
                        return dashMessageFragment;
                case WEATHER:
                    if (dashboardWeatherFragment == null) {
                        dashboardWeatherFragment = new DashboardWeatherFragment();
                        return dashboardWeatherFragment;
                    } else
                        return dashboardWeatherFragment;
                case BANNER:
                    if (dashboardBannerFragment == null) {
                        dashboardBannerFragment = new DashboardBannerFragment();
                        return dashboardBannerFragment;
                    } else
                        return dashboardBannerFragment;
            }

            // Reached only if a type has no case above.
            return new Fragment();
        }

        @Override
        public int getCount() {
            // The page count follows fragmentTypes, which must be rebuilt before
            // notifyDataSetChanged so the pager sees it.
            return Dashboard_Screen.this.fragmentTypes.size();
        }
    }

    /*HIDE SHOW active modules*/
    public class DynamicChargesAdapter extends BaseAdapter {

        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private ArrayList<Dashboard_moduleorderdataset> DeviceList = new ArrayList<Dashboard_moduleorderdataset>();

        private Context context;

        public DynamicChargesAdapter(Context mcontext, ArrayList<Dashboard_moduleorderdataset> aData) {
            super();
            try {

                context = mcontext;
                // Holds the caller's list itself; the dialog is built with positionorder, so
                // toggles here edit that same list.
                DeviceList = aData;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // A null or empty list shows no cells.
            if ((DeviceList != null) && (DeviceList.size() > 0)) {
                return DeviceList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Dashboard_moduleorderdataset getItem(int arg0) {
            return DeviceList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Standard holder reuse: a new view is inflated only when there is no recycled one.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.grid_hideshowmodule, null);

                viewHolder.ll_griditemcontainer = (LinearLayout) convertView.findViewById(R.id.ll_griditemcontainer);
                viewHolder.iv_gridmoduleicon = (ImageView) convertView.findViewById(R.id.iv_gridmoduleicon);
                viewHolder.tv_gridmoduletext = (TextView) convertView.findViewById(R.id.tv_gridmoduletext);

                // The container is also stored under its own id key; the plain tag holds the
                // holder that is read back on reuse.
                convertView.setTag(R.id.ll_griditemcontainer, viewHolder.ll_griditemcontainer);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // Writes the activity-level dashboardmoduledata field, overwriting it for each row
                // drawn.
                dashboardmoduledata = getItem(position);
                // The click handler reads this tag back as the module's index in positionorder.
                viewHolder.ll_griditemcontainer.setTag(position);

                if (dashboardmoduledata != null) {
                    try {

                        viewHolder.tv_gridmoduletext.setText("" + dashboardmoduledata.getModulename().toString());
                        // Active modules get the highlighted border and theme colour; hidden ones
                        // get the hidden border and gray text.
                        if (dashboardmoduledata.isIsactive()) {
                            //If module is active, highlight it

                            System.out.println(dashboardmoduledata.getModulename() + " is active");
                            viewHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
                            viewHolder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                        } else {
                            System.out.println(dashboardmoduledata.getModulename() + " is inactive");
                            viewHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
                            viewHolder.tv_gridmoduletext.setTextColor(Color.parseColor("#808080"));
                        }

                        final ViewHolder clickHolder = viewHolder;
                        viewHolder.ll_griditemcontainer.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                int postion;
                                postion = (Integer) view.getTag();
                                // Recounted on every click, from the current flags.
                                activecount = 0;
                                //Toggle the active state of the module
                                if (!positionorder.get(postion).isIsactive()) {
                                    //if module is not active, we are going to make this module as active so

                                    clickHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
                                    clickHolder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                                    // Showing a module is always allowed; dynamicmodule then
                                    // updates the grid and saves both preference strings.
                                    positionorder.get(postion).setIsactive(true);
                                    dynamicmodule();
                                } else {

                                    // Counts active modules, the one being hidden included.
                                    for (int i = 0; i < positionorder.size(); i++) {
                                        if (positionorder.get(i).isIsactive()) {
                                            activecount++;
                                        }
                                    }

                                    // Hiding is refused while 2 or fewer modules are active, so at
                                    // least two always stay visible; with all twelve enabled, at
                                    // most ten can be hidden. With 3 active, a tap is allowed and
                                    // leaves 2.
                                    if (activecount < 3) {
                                        Constant.showAlert(Dashboard_Screen.this, DBNew.getLabelText(Dashboard_Screen.this.getString(R.string.Common_Message), Dashboard_Screen.this.languageCode), "You can hide maximum 10 modules", 1,
                                                DBNew.getLabelText(Dashboard_Screen.this.getString(R.string.Common_OK), Dashboard_Screen.this.languageCode), "");
                                    } else {
                                        // The cell is recoloured at once rather than waiting for
                                        // the grid to redraw.
                                        if (positionorder.get(postion).isIsactive()) {
                                            clickHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
                                            clickHolder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.gray_usage));
                                            positionorder.get(postion).setIsactive(false);
                                        }


                                        // Saves the new flags and refreshes the dashboard grid.
                                        dynamicmodule();
                                    }
                                }

                            }
                        });
                    } catch (Resources.NotFoundException e) {

                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return convertView;
        }


        /**
         * Caches the cell's views so a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            LinearLayout ll_griditemcontainer;

            public ImageView iv_gridmoduleicon;

            TextView tv_gridmoduletext;
        }

    }

}
