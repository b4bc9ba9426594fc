/*
 * Lets the user fill in and submit a home profile for a utility account. onCreate first loads the
 * customer's properties and home types from a web service. It then works out from stored settings
 * which of water, power and gas apply and shows only the matching form rows. Picking an address
 * copies that record into the fields and into the shared request strings. actionSubmit checks the
 * form, copies the fields into a DatasetRegisterMyHomeTask and starts the save task, whose reply
 * decides whether to move on to the dashboard. An intent flag switches between a first-run flow
 * and a My Account editing flow.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_leavenworth.Handler.MyHomeHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.AddressDetail_dataset;
import com.solsavo.scm_leavenworth.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_leavenworth.dataset.HomeTypes_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements View.OnClickListener only for the seven informative icons. Every other view gets its
 * own anonymous listener inside onCreate.
 */
public class Myhome_Screen extends BaseActivity implements View.OnClickListener {
    private TextView tv_accountnumbervalue, tv_do_have_pool_text,
            tv_accountnumbervalue_myaccount;
    private Spinner sp_address, sp_hometpye;
    private EditText et_solarpanelscount, et_noofresidence, et_homesize,
            et_floors, et_Yearbuilt, et_Numberofbathrooms,
            et_Numberofhighefficiencyappliances, et_LotSize, et_LandscapeArea,
            et_SpecialLandscapeArea;
    private CheckBox ck_skipaddress;
    private LinearLayout ll_accountnumber, ll_accountnumber_myaccount,
            ll_noofresidence, ll_homesize, ll_floor, ll_year_built,
            ll_no_of_bathroom, ll_no_of_high_eff_appliances, ll_lot_size,
            ll_landScape_area, ll_spl_landSpace_area;
    private RelativeLayout rel_solarpanels, rel_do_have_pool,
            rel_electricVehicle;
    private View vb_solarpanels, vb_homesize, vb_floor, vb_electricVehicle,
            vb_year_built, vb_no_of_bathroom, vb_no_of_high_eff_appliances,
            vb_lot_size, vb_landScape_area, vb_spl_landSpace_area,
            vb_do_have_pool, view_myaccount;
    private Button bt_submit;
    TextView closebutton, tv_back;
    private SwitchButton cb_solor, cb_electric_vehicle, cb_do_have_pool;
    /**
     * Strings placed in the save request. electricVehicle and havePool are set only by their
     * switch listeners or by address selection, so they stay null until one of those runs. The
     * other strings are refreshed from the text fields in actionSubmit.
     */
    private String accountNumber, AreaDefined, SpecialLandscapeArea, NoOfResidents,
            solarPanels, floors, yearBuilt, numberOfBathrooms,
            numberOfHighEfficiencyAppliances, lotSize, landscapeArea,
            homeType, languageCode, havePool, electricVehicle;
    private LinearLayout li_solarpanelscount;
    private View vb_solar_panel, vb_solarpanelscount;
    private GlobalAccess globalvariables;
    /**
     * Read from the fromMyAccount intent extra. True means the screen edits an existing home from
     * My Account: the skip checkbox and detail block are hidden, close is swapped for back, and
     * the user stays here after a successful save.
     */
    private Boolean isMyAccount = false;
    /**
     * Filled by the load task. Index i of addresslist matches index i of address_array, and the
     * address spinner's position is used directly as an index into addresslist.
     */
    private ArrayList<AddressDetail_dataset> addresslist = new ArrayList<AddressDetail_dataset>();
    private ArrayList<String> hometype_array = new ArrayList<String>();
    private ArrayList<String> address_array = new ArrayList<String>();
    /**
     * Uses the same index pairing as the address lists: hometype_array is built from homeList in
     * order, so a home type spinner position equals a homeList index.
     */
    private ArrayList<HomeTypes_dataset> homeList = new ArrayList<HomeTypes_dataset>();
    private LinearLayout ll_detail, ll_checkbox, ll_bottom_bar, ll_hometype_address, ll_hometype;
    /**
     * Supplies localized labels and error messages by resource string key and languageCode, and
     * also the Power, Water and Gas feature switches read in hideShowModule.
     */
    private DBHelper DBNew;
    private SharedprefStorage sharedprefStorage;
    private TextView iv_solar_informative, iv_homesize_informative,
            iv_electric_vehicle_informative, iv_no_high_appliances_informative,
            iv_lot_size_informative, iv_landScape_informative, iv_spl_landScape_informative;
    /**
     * Service flags set by hideShowModule. They only ever change from false to true, and
     * viewVisible reads them to decide which rows to show.
     */
    private boolean water;
    private boolean gas;
    private boolean power;

    /**
     * Builds the screen in a fixed order: shared services, view lookup, service flags, mode flag
     * with visibility, then the async load and the listeners. The load task's onPostExecute runs
     * on the main thread, so it cannot start before onCreate returns. The listeners registered
     * below are therefore always in place when results arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_myhome);

            // Boolean.parseBoolean is true only for "true" in any letter case. Any other value of
            // IsExternalCrashLog installs ExceptionHandler as the process-wide handler for
            // uncaught exceptions.
            if (!Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                        Myhome_Screen.this));
            }
            // setStatusBarColor exists only from API 21, hence the version check; older devices
            // keep their default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = getWindow();
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(
                        R.color.apptheme_primary_color));
            }
            // hideShowModule and the label lookups used later read these objects, so they must be
            // set before initview and hideShowModule run.
            try {
                sharedprefStorage = SharedprefStorage.getInstance(this);
                globalvariables = (GlobalAccess) getApplicationContext();
                DBNew = DBHelper.getInstance(this);
                // accountNumber starts as the stored default account. In My Account mode the load
                // task uses it to pick the matching address, and address selection later
                // overwrites it.
                languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
                accountNumber = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                Constant.keyboardhide(Myhome_Screen.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // initview must come before anything that touches a view. hideShowModule must come
            // before viewVisible, because viewVisible reads the water, gas and power flags that
            // hideShowModule sets.
            initview();
            hideShowModule();

            try {
                Intent in = getIntent();
                // If the extra is absent the value defaults to false, which is the first-run flow.
                isMyAccount = in.getBooleanExtra("fromMyAccount", false);
                viewVisible();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // My Account mode hides the skip checkbox, the details block and the close button, and
            // shows a back button. The first-run flow hides the bottom bar instead.
            if (isMyAccount) {
                ll_checkbox.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                closebutton.setVisibility(View.GONE);
                tv_back.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_bar.setVisibility(View.GONE);
            }

            // Without a connection only an alert is shown. The spinners then never get adapters,
            // so there are no addresses to pick.
            if (globalvariables.haveNetworkConnection(this)) {
                loadpropertiesMemberdatatask loadpropertiesMember = new loadpropertiesMemberdatatask();
                // ProgressDialog.show needs an Activity context, so this activity is passed rather
                // than the application context.
                loadpropertiesMember.applicationContext = this;
                loadpropertiesMember.execute();
            } else {
                globalvariables.Networkalertmessage(this);
            }
            // Turning solar on reveals the panel-count row, focuses it and relabels its hint as
            // mandatory. This matches the check in actionSubmit that rejects an empty count while
            // the switch is on. Turning it off hides the row and its divider and marks the field
            // optional.
            cb_solor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        li_solarpanelscount.setVisibility(View.VISIBLE);
                        vb_solar_panel.setVisibility(View.VISIBLE);
                        vb_solarpanelscount.setVisibility(View.VISIBLE);
                        et_solarpanelscount.requestFocus();
                        et_solarpanelscount.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                    } else {
                        li_solarpanelscount.setVisibility(View.GONE);
                        vb_solarpanelscount.setVisibility(View.GONE);
                        et_solarpanelscount.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                    }
                }
            });
            // Keeps the request value in step with the switch as "1" when on and "0" when off.
            cb_electric_vehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            electricVehicle = "1";
                        } else {
                            electricVehicle = "0";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Also updates the Yes or No caption beside the pool switch. These literal captions
            // are not passed through the label lookup.
            cb_do_have_pool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            havePool = "1";
                            tv_do_have_pool_text.setText("Yes");
                        } else {
                            havePool = "0";
                            tv_do_have_pool_text.setText("No");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Tapping anywhere on the row opens the spinner's picker, not only a tap on the
            // spinner itself.
            ll_hometype.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sp_hometpye.performClick();
                }
            });

            ll_hometype_address.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sp_address.performClick();
                }
            });

            rel_solarpanels.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            // Back is visible only in My Account mode. Finishing returns to the previous screen
            // without saving anything.
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


            // Registered before any adapter is set. The listener reads addresslist, which the load
            // task fills.
            setAddressItemSelectedListener();
            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionSubmit();
                }
            });

            // Close skips the form and opens the dashboard, marking the user as already logged in.
            closebutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callIntent();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view in activity_myhome and attaches this activity as the click listener of
     * the seven informative icons handled in onClick. A wrong id or cast is only printed, which
     * leaves later fields null.
     */
    public void initview() {
        try {
            bt_submit = (Button) findViewById(R.id.bt_submit);
            closebutton = (TextView) findViewById(R.id.closebutton);
            sp_address = (Spinner) findViewById(R.id.sp_address);
            sp_hometpye = (Spinner) findViewById(R.id.sp_hometpye);
            et_solarpanelscount = (EditText) findViewById(R.id.et_solarpanelscount);
            et_noofresidence = (EditText) findViewById(R.id.et_noofresidence);
            et_homesize = (EditText) findViewById(R.id.et_homesize);
            et_floors = (EditText) findViewById(R.id.et_floor);
            et_Yearbuilt = (EditText) findViewById(R.id.et_year_built);
            et_Numberofbathrooms = (EditText) findViewById(R.id.et_no_of_bathroom);
            et_Numberofhighefficiencyappliances = (EditText) findViewById(R.id.et_no_of_high_eff_appliances);
            et_LotSize = (EditText) findViewById(R.id.et_lot_size);
            et_LandscapeArea = (EditText) findViewById(R.id.et_landScape_area);
            et_SpecialLandscapeArea = (EditText) findViewById(R.id.et_spl_landSpace_area);
            ck_skipaddress = (CheckBox) findViewById(R.id.ck_skipaddress);
            tv_accountnumbervalue = (TextView) findViewById(R.id.tv_accountnumbervalue);
            tv_accountnumbervalue_myaccount = (TextView) findViewById(R.id.tv_accountnumbervalue_myaccount);
            tv_do_have_pool_text = (TextView) findViewById(R.id.tv_do_have_pool_text);
            tv_back = (TextView) findViewById(R.id.tv_back);


            ll_accountnumber = (LinearLayout) findViewById(R.id.ll_accountnumber);
            ll_accountnumber_myaccount = (LinearLayout) findViewById(R.id.ll_accountnumber_myaccount);
            ll_noofresidence = (LinearLayout) findViewById(R.id.ll_noofresidence);
            ll_homesize = (LinearLayout) findViewById(R.id.ll_homesize);
            ll_floor = (LinearLayout) findViewById(R.id.ll_floor);
            ll_year_built = (LinearLayout) findViewById(R.id.ll_year_built);
            ll_no_of_bathroom = (LinearLayout) findViewById(R.id.ll_no_of_bathroom);
            ll_no_of_high_eff_appliances = (LinearLayout) findViewById(R.id.ll_no_of_high_eff_appliances);
            ll_lot_size = (LinearLayout) findViewById(R.id.ll_lot_size);
            ll_landScape_area = (LinearLayout) findViewById(R.id.ll_landScape_area);
            ll_spl_landSpace_area = (LinearLayout) findViewById(R.id.ll_spl_landSpace_area);
            rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
            rel_do_have_pool = (RelativeLayout) findViewById(R.id.rel_do_have_pool);
            rel_electricVehicle = (RelativeLayout) findViewById(R.id.rel_electricVehicle);
            vb_solarpanels = (View) findViewById(R.id.vb_solarpanels);
            vb_homesize = (View) findViewById(R.id.vb_homesize);
            vb_floor = (View) findViewById(R.id.vb_floor);
            vb_electricVehicle = (View) findViewById(R.id.vb_electricVehicle);
            vb_year_built = (View) findViewById(R.id.vb_year_built);
            vb_no_of_bathroom = (View) findViewById(R.id.vb_no_of_bathroom);
            vb_no_of_high_eff_appliances = (View) findViewById(R.id.vb_no_of_high_eff_appliances);
            vb_lot_size = (View) findViewById(R.id.vb_lot_size);
            vb_landScape_area = (View) findViewById(R.id.vb_landScape_area);
            vb_spl_landSpace_area = (View) findViewById(R.id.vb_spl_landSpace_area);
            view_myaccount = (View) findViewById(R.id.view_myaccount);
            li_solarpanelscount = (LinearLayout) findViewById(R.id.li_solarpanelscount);
            ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
            ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
            ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
            ll_hometype_address = (LinearLayout) findViewById(R.id.ll_hometype_address);
            ll_hometype = (LinearLayout) findViewById(R.id.ll_hometype);

            rel_solarpanels = (RelativeLayout) findViewById(R.id.rel_solarpanels);
            cb_solor = (SwitchButton) findViewById(R.id.cb_solor);
            cb_electric_vehicle = (SwitchButton) findViewById(R.id.cb_electric_vehicle);
            cb_do_have_pool = (SwitchButton) findViewById(R.id.cb_do_have_pool);
            // vb_solar_panel looks up the same id as vb_solarpanels, so both fields refer to one
            // divider view.
            vb_solar_panel = (View) findViewById(R.id.vb_solarpanels);
            vb_solarpanelscount = (View) findViewById(R.id.vb_solarpanelscount);

            iv_solar_informative = (TextView) findViewById(R.id.iv_solar_informative);
            iv_homesize_informative = (TextView) findViewById(R.id.iv_homesize_informative);
            iv_electric_vehicle_informative = (TextView) findViewById(R.id.iv_electric_vehicle_informative);
            iv_no_high_appliances_informative = (TextView) findViewById(R.id.iv_no_high_appliances_informative);
            iv_lot_size_informative = (TextView) findViewById(R.id.iv_lot_size_informative);
            iv_landScape_informative = (TextView) findViewById(R.id.iv_landScape_informative);
            iv_spl_landScape_informative = (TextView) findViewById(R.id.iv_spl_landScape_informative);

            iv_solar_informative.setOnClickListener(this);
            iv_homesize_informative.setOnClickListener(this);
            iv_electric_vehicle_informative.setOnClickListener(this);
            iv_no_high_appliances_informative.setOnClickListener(this);
            iv_lot_size_informative.setOnClickListener(this);
            iv_landScape_informative.setOnClickListener(this);
            iv_spl_landScape_informative.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the record at the selected position into every form field and the shared request
     * strings, so the form always shows the address being edited. The position indexes addresslist
     * directly, which relies on address_array having been built from it in the same order.
     */
    private void setAddressItemSelectedListener() {
        sp_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    System.out.println("arg2-->" + position);
                    // The account number labels change only when the record's address text equals
                    // the spinner's selected item, compared ignoring case.
                    if (addresslist
                            .get(position)
                            .getAddress()
                            .equalsIgnoreCase(
                                    parent.getSelectedItem().toString())) {
                        tv_accountnumbervalue.setText(addresslist.get(position)
                                .getUtilityAccountNumber());
                        tv_accountnumbervalue_myaccount.setText(addresslist.get(
                                position).getUtilityAccountNumber());
                    }
                    et_noofresidence
                            .setText(addresslist.get(position).getNoOfResidents());
                    et_homesize.setText(addresslist.get(position).getAreaDefined());
                    et_floors.setText(addresslist.get(position).getFloors());
                    et_Yearbuilt.setText(addresslist.get(position).getYearbuilt());
                    et_Numberofbathrooms.setText(addresslist.get(position)
                            .getNumberofbathrooms());
                    et_Numberofhighefficiencyappliances.setText(addresslist.get(
                            position).getNumberofhighefficiencyappliances());
                    et_LotSize.setText(addresslist.get(position).getLotSize());
                    et_LandscapeArea.setText(addresslist.get(position)
                            .getLandscapeArea());
                    et_SpecialLandscapeArea
                            .setText(addresslist.get(position)
                                    .getSpecialLandscapeArea());
                    et_solarpanelscount.setText(addresslist.get(position)
                            .getSolarPanels());
                    // Appending "" turns the account number into a String whatever its type. This
                    // value is what actionSubmit sends.
                    accountNumber = addresslist.get(position).getAccountNumber() + "";
                    homeType = addresslist.get(position).getHomeType();
                    // homeType holds a home type id, which is compared with each entry's id as
                    // text. For example, a record holding "3" selects the row whose getId() gives
                    // 3. Every match calls setSelection, so with duplicate ids the last one wins,
                    // and no match leaves the spinner where it was.
                    for (int i = 0; i < homeList.size(); i++)
                        if (homeType.equalsIgnoreCase(homeList.get(i).getId() + ""))
                            sp_hometpye.setSelection(i);

                    // Boolean flags arrive as text. Only "True", in any letter case, turns the
                    // switch on; any other text turns it off.
                    if (addresslist.get(position).getElectricVehicle().equalsIgnoreCase("True")) {
                        cb_electric_vehicle.setChecked(true);
                        electricVehicle = "1";
                    } else {
                        cb_electric_vehicle.setChecked(false);
                        electricVehicle = "0";
                    }

                    // The same getSolarPanels text fills the panel-count field above and also
                    // decides the switch here. The solarPanels value set here is replaced in
                    // actionSubmit by the count field's text.
                    if (addresslist.get(position).getSolarPanels().equalsIgnoreCase("True"))
                    {
                        cb_solor.setChecked(true);
                        solarPanels = "1";
                    } else {
                        cb_solor.setChecked(false);
                        solarPanels = "0";
                    }


                    if (addresslist.get(position).getPool().equalsIgnoreCase("True")) {
                        cb_do_have_pool.setChecked(true);
                        tv_do_have_pool_text.setText("Yes");
                        havePool = "1";
                    } else {
                        cb_do_have_pool.setChecked(false);
                        tv_do_have_pool_text.setText("No");
                        havePool = "0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with an alert. It then
     * builds a DatasetRegisterMyHomeTask and starts the save task. Nothing is sent while the home
     * type still reads Select or when there is no network.
     */
    private void actionSubmit() {
        String flagSkipAddress = null;
        try {
            // HomeInfoStatus in the request is "1" when the user ticked skip address and "0"
            // otherwise.
            flagSkipAddress = "0";
            if (ck_skipaddress.isChecked()) {
                flagSkipAddress = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each checked numeric field is tested only when it is non-empty. Its text goes through
        // Constant.CheckZeroValidation, is parsed as a double, and is rejected when the result
        // equals zero, with focus moved to that field. Residents, bathrooms, lot size, landscape
        // area and special landscape area get this check; home size, floors and appliances do not.
        if (!et_noofresidence.getText().toString()
                .equalsIgnoreCase("")) {
            Double value = Double.valueOf(Constant
                    .CheckZeroValidation(et_noofresidence.getText()
                            .toString()));
            if (value == 0.0) {
                et_noofresidence.requestFocus();
                alertmessage(DBNew.getLabelText(getString(R.string.Myhome_zerovalidation), languageCode));
                return;
            }
        }
        if (!et_Numberofbathrooms.getText().toString()
                .equalsIgnoreCase("")) {
            Double value = Double.valueOf(Constant
                    .CheckZeroValidation(et_Numberofbathrooms.getText()
                            .toString()));
            if (value == 0.0) {
                et_Numberofbathrooms.requestFocus();
                alertmessage(DBNew.getLabelText(getString(R.string.Myhome_zerovalidation), languageCode));
                return;
            }
        }
        if (!et_LotSize.getText().toString().equalsIgnoreCase("")) {
            Double value = Double.valueOf(Constant.CheckZeroValidation(et_LotSize
                    .getText().toString()));
            if (value == 0.0) {
                et_LotSize.requestFocus();
                alertmessage(DBNew.getLabelText(getString(R.string.Myhome_zerovalidation), languageCode));
                return;
            }
        }
        if (!et_LandscapeArea.getText().toString()
                .equalsIgnoreCase("")) {
            Double value = Double.valueOf(Constant
                    .CheckZeroValidation(et_LandscapeArea.getText()
                            .toString()));
            if (value == 0.0) {
                et_LandscapeArea.requestFocus();
                alertmessage(DBNew.getLabelText(getString(R.string.Myhome_zerovalidation), languageCode));
                return;
            }
        }
        if (!et_SpecialLandscapeArea.getText().toString()
                .equalsIgnoreCase("")) {
            Double value = Double.valueOf(Constant
                    .CheckZeroValidation(et_SpecialLandscapeArea
                            .getText().toString()));
            if (value == 0.0) {
                et_SpecialLandscapeArea.requestFocus();
                alertmessage(DBNew.getLabelText(getString(R.string.Myhome_zerovalidation), languageCode));
                return;
            }
        }
        // The panel count is required only while the solar switch is on. The trim means a count of
        // only spaces counts as empty.
        if (cb_solor.isChecked()) {
            if (et_solarpanelscount.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                alertmessage(DBNew.getErrorMessageText(getString(R.string.MyHome_NoofSolar), languageCode));
                return;
            }
        }
        // Accepts years from 1900 up to the current calendar year inclusive. For example, 1899
        // fails, 1900 passes, and next year's number fails, each failure moving focus to the
        // field. An empty field skips the check.
        if (!et_Yearbuilt.getText().toString().equalsIgnoreCase("")) {
            int yearEntered = Integer
                    .parseInt(et_Yearbuilt.getText().toString());
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            if (yearEntered < 1900 || yearEntered > thisYear) {
                alertmessage(DBNew.getErrorMessageText(getString(R.string.MyHome_Yearbuild), languageCode));
                et_Yearbuilt.requestFocus();
                return;
            }
        }


        try {
            // The placeholder entry is detected by its literal text Select, ignoring case. When it
            // is chosen, a blank-fields message is shown and nothing is sent.
            if (sp_hometpye.getSelectedItem().toString()
                    .equalsIgnoreCase("Select")) {
                alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
            } else {
                try {
                    // Maps the chosen name back to its id. If no name matches, homeType keeps the
                    // id set when the address was selected.
                    for (int i = 0; i < homeList.size(); i++) {
                        if (sp_hometpye.getSelectedItem().toString()
                                .equalsIgnoreCase(homeList.get(i).getName()))
                            homeType = homeList.get(i).getId() + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Field texts are taken exactly as typed, so blank fields are sent as empty
                    // strings.
                    NoOfResidents = et_noofresidence.getText()
                            .toString();
                    AreaDefined = et_homesize.getText().toString();
                    solarPanels = et_solarpanelscount.getText()
                            .toString();
                    floors = et_floors.getText().toString();
                    yearBuilt = et_Yearbuilt.getText().toString();
                    numberOfBathrooms = et_Numberofbathrooms
                            .getText().toString();
                    numberOfHighEfficiencyAppliances = et_Numberofhighefficiencyappliances
                            .getText().toString();
                    lotSize = et_LotSize.getText().toString();
                    landscapeArea = et_LandscapeArea.getText()
                            .toString();
                    SpecialLandscapeArea = et_SpecialLandscapeArea
                            .getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Customer ID and session code are read from shared preferences at the moment
                    // of submit, not taken from the loaded records.
                    String CustomerID = sharedprefStorage.loadPreferences(Constant.CUSTID);
                    DatasetRegisterMyHomeTask dataset = new DatasetRegisterMyHomeTask();
                    dataset.setCustomerID(CustomerID);
                    dataset.setHomeInfoStatus(flagSkipAddress);
                    dataset.setAccountNumber(accountNumber);
                    dataset.setHomeType(homeType);
                    dataset.setNoOfResidents(NoOfResidents);
                    dataset.setAreaDefined(AreaDefined);
                    dataset.setSolarPanels(solarPanels);
                    dataset.setFloors(floors);
                    dataset.setYearBuilt(yearBuilt);
                    dataset.setNumberOfBathrooms(numberOfBathrooms);
                    dataset.setNumberOfHighEfficiencyAppliances(numberOfHighEfficiencyAppliances);
                    dataset.setLotSize(lotSize);
                    dataset.setLandscapeArea(landscapeArea);
                    dataset.setSpecialLandscapeArea(SpecialLandscapeArea);
                    dataset.setElectricVehicle(electricVehicle);
                    dataset.setHavePool(havePool);

                    dataset.setSessionCode(sharedprefStorage.loadPreferences("sessioncode"));
                    // Network is checked at submit time as well as at load time; without it only
                    // the network alert is shown.
                    if (globalvariables.haveNetworkConnection(this)) {
                        registermyhometask registerhometask = new registermyhometask();
                        // Passing this activity lets onPreExecute show the progress dialog over
                        // it.
                        registerhometask.applicationContext = this;
                        registerhometask.execute(dataset);
                    } else {
                        globalvariables.Networkalertmessage(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves the screen according to mode: the first-run flow goes on to the dashboard, and My
     * Account mode just finishes.
     */
    private void actionCancelButton() {
        try {
            if (!isMyAccount) {
                callIntent();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets which account number row and which form rows are visible. The account row depends on
     * isMyAccount. The form rows depend on the water, power and gas flags, with one branch for
     * each of the seven combinations where at least one flag is set. Most branches only turn rows
     * VISIBLE, so rows they do not mention keep their layout default.
     */
    private void viewVisible() {
        try {
            if (isMyAccount) {
                ll_accountnumber_myaccount.setVisibility(View.VISIBLE);
                ll_accountnumber.setVisibility(View.GONE);
                view_myaccount.setVisibility(View.VISIBLE);
            } else {
                ll_accountnumber.setVisibility(View.VISIBLE);
                ll_accountnumber_myaccount.setVisibility(View.GONE);
                view_myaccount.setVisibility(View.GONE);
            }
            // With all three services, every row and divider is shown, including the home type
            // row, which no other branch touches.
            if (power && gas && water)
            {
                ll_hometype.setVisibility(View.VISIBLE);
                ll_noofresidence.setVisibility(View.VISIBLE);
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
                vb_solarpanels.setVisibility(View.VISIBLE);
            } else if (gas && !power && !water) {
                // Gas only: the layout is left as it is
            } else if (!gas && !power && water) {
                // Water only: shows the bathroom, lot, landscape and pool rows, and explicitly
                // hides solar, home size, floors, electric vehicle, year built and appliances. The
                // appliance divider is first set VISIBLE and then GONE, so it ends hidden.
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);
                rel_solarpanels.setVisibility(View.GONE);
                ll_homesize.setVisibility(View.GONE);
                ll_floor.setVisibility(View.GONE);
                rel_electricVehicle.setVisibility(View.GONE);
                ll_year_built.setVisibility(View.GONE);
                ll_no_of_high_eff_appliances.setVisibility(View.GONE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);
                vb_solarpanels.setVisibility(View.GONE);
                vb_homesize.setVisibility(View.GONE);
                vb_floor.setVisibility(View.GONE);
                vb_electricVehicle.setVisibility(View.GONE);
                vb_year_built.setVisibility(View.GONE);
                vb_no_of_high_eff_appliances.setVisibility(View.GONE);
            } else if (!gas && power && !water) {
                // Power only: shows the solar, home size, floors, electric vehicle and year built
                // rows with their dividers.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
            } else if (!gas && power && water) {
                // Power with water shows the power rows and the water rows, together with the
                // appliance row.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);
                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);
                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);

            } else if (gas && power && !water) {
                // Gas with power shows the same rows as power alone.
                rel_solarpanels.setVisibility(View.VISIBLE);
                ll_homesize.setVisibility(View.VISIBLE);
                ll_floor.setVisibility(View.VISIBLE);
                rel_electricVehicle.setVisibility(View.VISIBLE);
                ll_year_built.setVisibility(View.VISIBLE);

                vb_solarpanels.setVisibility(View.VISIBLE);
                vb_homesize.setVisibility(View.VISIBLE);
                vb_floor.setVisibility(View.VISIBLE);
                vb_electricVehicle.setVisibility(View.VISIBLE);
                vb_year_built.setVisibility(View.VISIBLE);
            } else if (gas && !power && water) {
                // Gas with water shows the water rows plus the appliance row. It does not
                // explicitly hide the power rows the way the water-only branch does.
                ll_no_of_bathroom.setVisibility(View.VISIBLE);
                ll_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                ll_lot_size.setVisibility(View.VISIBLE);
                ll_landScape_area.setVisibility(View.VISIBLE);
                ll_spl_landSpace_area.setVisibility(View.VISIBLE);
                rel_do_have_pool.setVisibility(View.VISIBLE);

                vb_no_of_bathroom.setVisibility(View.VISIBLE);
                vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
                vb_lot_size.setVisibility(View.VISIBLE);
                vb_landScape_area.setVisibility(View.VISIBLE);
                vb_spl_landSpace_area.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the service flags. globalvariables.computeMeterType combines the stored meter type with
     * the Power and Water feature switches into a list of codes, where "W" marks water and "E"
     * marks power. Gas depends only on the Gas feature switch. Flags are never reset to false, so
     * another call could only add services.
     */
    private void hideShowModule() {
        String MeterType = sharedprefStorage.loadPreferences(Constant.meterType);
        List<String> showServicesTypes = globalvariables.computeMeterType(
                MeterType,
                DBNew.getFeatureShowStatus("Power"),
                DBNew.getFeatureShowStatus("Water"));

        try {
            if (showServicesTypes.contains("W")) {
                water = true;
            }
            if (showServicesTypes.contains("E")) {
                power = true;
            }
            if (DBNew.getFeatureShowStatus("Gas")) {
                gas = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the filled DatasetRegisterMyHomeTask through WebServicesPost.SaveAbouthomeregister
     * behind a progress dialog, then reports the reply. applicationContext must be set before
     * execute, because onPreExecute uses it to show the dialog.
     */
    private class registermyhometask extends
            AsyncTask<DatasetRegisterMyHomeTask, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                String loadingtext = DBNew.getLabelText(
                        getString(R.string.Common_Please_Wait), languageCode);
                progressdialog = ProgressDialog.show(applicationContext, null,
                        loadingtext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(DatasetRegisterMyHomeTask... params) {
            // An empty string stands for failure. It is returned when the call throws, and
            // onPostExecute turns it into the service-unavailable alert.
            String webresponse = "";
            try {
                webresponse = WebServicesPost
                        .SaveAbouthomeregister(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return webresponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is cancelled before the reply is examined, so it is gone on every
                // path that reaches this line.
                progressdialog.cancel();
                if (!result.equalsIgnoreCase("")) {
                    JSONArray jsonarray;
                    try {

                        // The reply is expected to be a JSON array whose first object has Status
                        // and Message. Non-array text or an absent key throws JSONException, which
                        // is only printed, so no alert appears.
                        jsonarray = new JSONArray(result);
                        if (jsonarray != null && jsonarray.length() > 0) {
                            String Status = jsonarray.getJSONObject(0)
                                    .getString("Status");
                            String Message = jsonarray.getJSONObject(0)
                                    .getString("Message");
                            // Status "1" means success and the server's Message is shown
                            // unchanged. OK moves to the dashboard only in the first-run flow, so
                            // My Account mode stays on the form.
                            if (Status.equalsIgnoreCase("1")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        Myhome_Screen.this);
                                alertDialogBuilder.setTitle(DBNew.getLabelText(
                                        getString(R.string.Common_Message), languageCode));
                                alertDialogBuilder
                                        .setMessage(Message)
                                        .setPositiveButton(
                                                DBNew.getLabelText(
                                                        getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                        if (!isMyAccount) {
                                                            callIntent();
                                                        }
                                                    }

                                                });

                                AlertDialog alertDialog = alertDialogBuilder
                                        .create();

                                // show alert
                                alertDialog.show();
                            } else {
                                // Any other status shows the server message with an OK button that
                                // only closes the dialog. The form keeps what was entered, ready
                                // for another try.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        Myhome_Screen.this);
                                alertDialogBuilder.setTitle(DBNew.getLabelText(
                                        getString(R.string.Common_Message), languageCode));
                                alertDialogBuilder
                                        .setMessage(Message)
                                        .setPositiveButton(
                                                DBNew.getLabelText(
                                                        getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                    }

                                                });

                                AlertDialog alertDialog = alertDialogBuilder
                                        .create();

                                // show alert
                                alertDialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An empty reply, including one caused by an exception in doInBackground,
                    // shows the localized service-unavailable message.
                    Constant.showAlert(Myhome_Screen.this, DBNew.getLabelText
                            (getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Runs each time the screen returns to the foreground. It passes the activity to
     * BaseActivity's setComponent and hides the keyboard. SOFT_INPUT_STATE_ALWAYS_HIDDEN then
     * keeps the keyboard hidden whenever the window gains focus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setComponent(this);
            Constant.keyboardhide(Myhome_Screen.this);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the customer's properties and home types and fills both spinners. doInBackground
     * sends the customer ID, isMyAccount and the session code. onPostExecute parses the reply with
     * MyHomeHandler, builds the adapters and, in My Account mode, preselects the stored default
     * account. The progress dialog is dismissed in finally, so it closes even if parsing throws.
     */
    private class loadpropertiesMemberdatatask extends
            AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                String loadingtext = DBNew.getLabelText(
                        getString(R.string.Common_Please_Wait), languageCode);
                progressdialog = ProgressDialog.show(applicationContext, null,
                        loadingtext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns an empty string when the call throws, and MyHomeHandler then receives that
            // text as the result.
            String webresponse = "";
            try {
                String CustomerID = sharedprefStorage.loadPreferences(Constant.CUSTID);
                webresponse = WebServicesPost
                        .MyHomeloadpropertiesdetail(
                              CustomerID, isMyAccount, sharedprefStorage.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return webresponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                MyHomeHandler pageHandler = new MyHomeHandler();
                pageHandler.setParserObjIntoObj(result);
                // Replaces addresslist and homeList with the parsed lists, which the selection
                // listener and actionSubmit read from then on.
                addresslist = pageHandler.fetchJobsList();
                homeList = pageHandler.fetchHomeList();
                System.out.println("home type" + homeList.size());

                // The display arrays are appended to, not cleared, and follow homeList and
                // addresslist order, which the spinner positions rely on.
                for (int i = 0; i < homeList.size(); i++) {
                    hometype_array.add(homeList.get(i).getName());
                }

                for (int i = 0; i < addresslist.size(); i++) {
                    address_array.add(addresslist.get(i).getAddress());
                }


                // Both adapters override getView only to colour the closed spinner's text. The
                // drop-down rows keep the resource set by setDropDownViewResource.
                ArrayAdapter<String> hometypeAdapter = new ArrayAdapter<String>(Myhome_Screen.this,
                        android.R.layout.simple_spinner_item, hometype_array) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        view.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                        return view;
                    }

                };
                hometypeAdapter
                        .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                sp_hometpye.setAdapter(hometypeAdapter);


                // With no addresses, the first-run flow closes this screen and opens the
                // dashboard. My Account mode stays open and shows a no-information alert.
                if (address_array.size() == 0) {
                    if (!isMyAccount) {
                        finish();
                        callIntent();
                    } else {
                        globalvariables.showAlert(Myhome_Screen.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                DBNew.getLabelText(getString(R.string.MyAccount_ErrMsg_No_Information), languageCode), 1,
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    }
                } else {
                    ArrayAdapter<String> addressAdapter = new ArrayAdapter<String>(Myhome_Screen.this,
                            android.R.layout.simple_spinner_item, address_array) {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView view = (TextView) super.getView(position, convertView, parent);
                            view.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                            return view;
                        }

                    };
                    addressAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_address.setAdapter(addressAdapter);

                    // My Account mode looks for the record whose account number text equals the
                    // stored default account and copies it into the form, as the selection
                    // listener would. With several matches each is copied in turn, so the last one
                    // wins. With none, the form and spinner keep their initial state.
                    if (isMyAccount) {
                        for (int n = 0; n < addresslist.size(); n++) {
                            if (accountNumber
                                    .equalsIgnoreCase(addresslist.get(n)
                                            .getAccountNumber() + "")) {
                                tv_accountnumbervalue.setText(addresslist.get(n)
                                        .getUtilityAccountNumber());
                                tv_accountnumbervalue_myaccount
                                        .setText(addresslist.get(n)
                                                .getUtilityAccountNumber());
                                et_noofresidence.setText(addresslist.get(n)
                                        .getNoOfResidents());
                                et_homesize.setText(addresslist.get(n)
                                        .getAreaDefined());
                                et_floors.setText(addresslist.get(n).getFloors());
                                et_Yearbuilt.setText(addresslist.get(n)
                                        .getYearbuilt());
                                et_Numberofbathrooms.setText(addresslist
                                        .get(n).getNumberofbathrooms());
                                et_Numberofhighefficiencyappliances
                                        .setText(addresslist.get(n)
                                                .getNumberofhighefficiencyappliances());
                                et_LotSize
                                        .setText(addresslist.get(n).getLotSize());
                                et_LandscapeArea.setText(addresslist.get(n)
                                        .getLandscapeArea());
                                et_SpecialLandscapeArea
                                        .setText(addresslist.get(n)
                                                .getSpecialLandscapeArea());
                                et_solarpanelscount.setText(addresslist.get(n)
                                        .getSolarPanels());

                                if (addresslist.get(n).getElectricVehicle().equalsIgnoreCase("True")) {
                                    cb_electric_vehicle.setChecked(true);
                                    electricVehicle = "1";
                                } else {
                                    cb_electric_vehicle.setChecked(false);
                                    electricVehicle = "0";
                                }

                                if (addresslist.get(n).getSolarPanels().equalsIgnoreCase("True")) {
                                    cb_solor.setChecked(true);
                                    solarPanels = "1";
                                } else {
                                    cb_solor.setChecked(false);
                                    solarPanels = "0";
                                }


                                if (addresslist.get(n).getPool().equalsIgnoreCase("True")) {
                                    cb_do_have_pool.setChecked(true);
                                    tv_do_have_pool_text.setText("Yes");
                                    havePool = "1";
                                } else {
                                    cb_do_have_pool.setChecked(false);
                                    tv_do_have_pool_text.setText("No");
                                    havePool = "0";
                                }

                                // Moves the address spinner to the matched record. The homeType
                                // taken from it drives the home type lookup below.
                                homeType = addresslist.get(n).getHomeType();
                                sp_address.setSelection(n);
                            }

                        }
                        // Finds the home type whose id text equals homeType and selects the
                        // position of its name in the adapter. ArrayAdapter.getPosition returns -1
                        // when the name is not in the list.
                        for (int n = 0; n < homeList.size(); n++) {
                            if (homeType
                                    .equalsIgnoreCase(homeList.get(n).getId()
                                            + "")) {
                                String homevalue = homeList.get(n).getName();
                                int pos = hometypeAdapter.getPosition(homevalue);
                                sp_hometpye.setSelection(pos);
                                hometypeAdapter.notifyDataSetChanged();
                                System.out.println("homevalue" + homevalue
                                        + ", pos" + pos);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The null and isShowing checks skip the dismiss when the dialog never
                    // appeared or has already closed. Clearing the field prevents a second
                    // dismiss.
                    if (progressdialog != null && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                        progressdialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }

    }

    /**
     * Handles the seven informative icons registered in initview, each showing its localized help
     * text through alertmessage. Any other view id falls through the switch with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_electric_vehicle_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_EVInfo), languageCode));
                break;
            case R.id.iv_homesize_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_HomeSizeInfo), languageCode));
                break;
            case R.id.iv_landScape_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_LandscapeInfo), languageCode));
                break;
            case R.id.iv_lot_size_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_LotSizeInfo), languageCode));
                break;
            case R.id.iv_no_high_appliances_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_NoOfApplianceInfo), languageCode));
                break;
            case R.id.iv_solar_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_SolarPanelInfo), languageCode));
                break;
            case R.id.iv_spl_landScape_informative:
                alertmessage(DBNew.getLabelText(getString(R.string.MA_ABH_SpclLandscapeInfo), languageCode));
                break;
        }
    }

    /**
     * Marks the user as already logged in before opening the dashboard. This activity is not
     * finished here, so it stays on the back stack.
     */
    public void callIntent() {
        try {
            sharedprefStorage.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
            sharedprefStorage.savePreferences(globalvariables.ISALREADYLOGGED, true);

            Intent intent = new Intent(Myhome_Screen.this, Dashboard_Screen.class);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message in a dialog the user must close with OK, since setCancelable(false) stops
     * back presses and outside taps from closing it. Html.fromHtml turns markup in the label text
     * into styled text. Prefixing "" converts that to a plain String, so the tags are removed and
     * the styling is dropped.
     */
    public void alertmessage(String alertMessage) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Myhome_Screen.this);
            alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            alertDialogBuilder
                    .setMessage("" + Html.fromHtml(alertMessage))
                    .setCancelable(false)
                    .setPositiveButton(
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();


            // show alert
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
