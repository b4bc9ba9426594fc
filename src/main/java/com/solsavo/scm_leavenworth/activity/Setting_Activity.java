/*
 * Hosts the settings screens: a root Setting_fragment is added once to li_fragmentlayout, and
 * detail screens are swapped in and out through the listener callbacks the activity implements.
 * Opening callbacks hide the root, add a detail fragment under a string tag with a matching
 * back-stack name and pass it a Bundle. Returning callbacks find that fragment by the same tag,
 * give the chosen values to the root's setUIArguments, remove the detail fragment and show the
 * root. The back arrow, the system back key and spoken "back" all go through onBackPressed, and
 * speech results are routed to the visible fragment.
 */
package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm_leavenworth.fragments.Setting_Budgetlimit_Fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_Carlist_Fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_LanguageList_Fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_Notifications_Fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_Paymentconfig_Fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_SelectWaterUnit;
import com.solsavo.scm_leavenworth.fragments.Setting_fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_landscapegraph_fragment;
import com.solsavo.scm_leavenworth.fragments.Setting_usageconfig_detail_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Each detail screen's tag string appears in both its opening and its returning callback, and
 * several appear again in onActivityResult. They must stay identical, or findFragmentByTag returns
 * null there and the detail fragment is neither removed nor reached by voice commands. The root is
 * always looked up by the tag "Setting_Fragment", which is set when onCreate adds it.
 */
public class Setting_Activity extends BaseActivity implements View.OnClickListener, Setting_fragment.Setting_fragment_Listener,
        Setting_usageconfig_detail_Fragment.Setting_usages_fragment_Listener, Setting_Paymentconfig_Fragment.Setting_payment_fragment_Listener,
        Setting_Carlist_Fragment.Setting_carlist_fragment_Listener, Setting_Budgetlimit_Fragment.Setting_budgetlimit_fragment_Listener,
        Setting_LanguageList_Fragment.Setting_language_fragment_Listener, Setting_SelectWaterUnit.Setting_selectwaterunit_fragment_Listener,
        Setting_Notifications_Fragment.Fragment_Setting_Notifications_Listener, Setting_landscapegraph_fragment.Setting_landscapegraph_fragment_Listener {
    /**
     * Application object cast to GlobalAccess; its findAlltexts receives the content root view at
     * the end of onCreate.
     */
    GlobalAccess globalvariables;
    /**
     * Cached in the constructor and used by every listener callback and by onActivityResult;
     * onBackPressed calls getSupportFragmentManager() instead of reading this field.
     */
    FragmentManager manager;
    LinearLayout li_fragmentlayout;
    /**
     * tv_back is the only view this activity listens to; tv_editmode is hidden when the water unit
     * screen returns; tv_modulename shows the localized title.
     */
    TextView tv_modulename, tv_editmode, tv_back;


    /**
     * Shared by all callbacks; each one calls beginTransaction before using it, so nothing from an
     * earlier call carries over.
     */
    FragmentTransaction transaction;
    /**
     * Source of the language code and of the fallback phone and email values used when a
     * notification channel is switched off.
     */
    SharedprefStorage sharedpref;
    /**
     * Supplies the localized label for the title through getLabelText.
     */
    DBHelper DBNew = null;
    //Languages Codes
    String languageCode;


    //Speech Intent
    private final int REQ_CODE_SPEECH_INPUT = 100;


    /**
     * The support fragment manager is fetched once and kept in manager for the callbacks below.
     */
    public Setting_Activity() {
        this.manager = getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_postlogin);
        // If any lookup here throws, the remaining fields stay null and the exception is only
        // printed; a null DBNew then makes the title lookup in the next block throw and be caught
        // there.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            // The stored language code selects which translation getLabelText returns for the
            // title.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);


            // The title is fetched from the database as the label for the Sliding_menu_Settings
            // string in the current language, not read straight from resources.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Sliding_menu_Settings),languageCode));


        } catch (Exception e) {
            e.printStackTrace();
        }


        View includedLayout;
        try {
            // The manager restores fragments after the activity is recreated, so the root is added
            // only when the container is empty; without this check a second root would be stacked
            // on the restored one. It is added without addToBackStack, so popping the back stack
            // never removes it, and onBackPressed relies on that.
            if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
                transaction = manager.beginTransaction();
                transaction.add(R.id.li_fragmentlayout,
                        new Setting_fragment(),
                        "Setting_Fragment");

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

            setMicroPhone();
            // setStatusBarColor exists only from API 21. setFlags takes a value and a mask: the
            // mask covers both flags but the value holds only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            // so that flag is set and FLAG_TRANSLUCENT_STATUS is cleared. The colour then applies
            // to an opaque status bar.
            if (Build.VERSION.SDK_INT >= 21) {

                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // The content root handed to findAlltexts, so the whole inflated layout is covered,
            // including the fragment container.
            includedLayout = findViewById(android.R.id.content);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // A missing resource in the block above leaves includedLayout null, and findAlltexts
            // is then called with null.
            includedLayout = null;
        }

        globalvariables.findAlltexts((ViewGroup) includedLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this activity to the base class's setComponent each time it comes to the
        // foreground.
        setComponent(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the back arrow is handled; clicks from other views that use this listener are
            // ignored.
            if (v == tv_back) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The keyboard is hidden first so it does not stay open over the screen shown after
            // going back.
            Constant.keyboardhide(this);
            System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());
            // The root is visible only when no detail screen is on top. Example: after
            // onSetting_carview_selected the root is hidden, so isVisible is false and the else
            // branch pops the car list entry. When the root itself is showing, the activity
            // finishes.
            Setting_fragment _settingfragmenxt = (Setting_fragment) getSupportFragmentManager().findFragmentByTag("Setting_Fragment");
            if (_settingfragmenxt != null && _settingfragmenxt.isVisible()) {
                finish();
            } else {
                // popBackStack is asynchronous, so setlayoutEanbled runs on the root before the
                // pop has taken effect; the root is still found by tag because it was never part
                // of the back stack.
                getSupportFragmentManager().popBackStack();
                ((Setting_fragment) getSupportFragmentManager().findFragmentByTag("Setting_Fragment")).setlayoutEanbled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns from the language list: the module type and chosen language go to the root in a
     * Bundle under MODULETYPE and LANGUAGECODE. The detail fragment is removed directly rather
     * than popped, so the back-stack entry pushed when it opened is left in place.
     */
    @Override
    public void onsetting_language_selected(int ModuleType, String languagename) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_LanguageList_Fragment _settingLanguageListfrag = (Setting_LanguageList_Fragment) manager.findFragmentByTag("fragment_setting_languagelist");
            Bundle _args = new Bundle();
            _args.putInt("MODULETYPE", ModuleType);
            _args.putString("LANGUAGECODE", languagename);

            // setUIArguments runs before commit, so the root gets the new values while it is still
            // hidden and before the transaction shows it.
            settingfragment.setUIArguments(_args);

            // The list may already be gone, for example after back was pressed; the null check
            // then skips the remove and the root is simply shown.
            if (_settingLanguageListfrag != null) {
                transaction.remove(_settingLanguageListfrag);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns from the budget screen with the period text, the three threshold checkboxes and the
     * custom limit. The keys, including the mixed-case "FiFTY", match the ones
     * onSetting_budgetlimit_selected uses to open the screen.
     */
    @Override
    public void onsetting_Budgetlimit_selected(String months, boolean chkfifty, boolean chkSeventyfive, boolean chkninety, String budgetlimitval) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Budgetlimit_Fragment _SettingBudgetLimitfrag = (Setting_Budgetlimit_Fragment) manager.findFragmentByTag("setting_budgetlimit_Fragment");
            Bundle _args = new Bundle();
            _args.putString("MODULENAME", months);
            _args.putBoolean("FiFTY", chkfifty);
            _args.putBoolean("SEVENTYFIVE", chkSeventyfive);
            _args.putBoolean("NINETY", chkninety);
            _args.putString("OTHERS", budgetlimitval);
            settingfragment.setUIArguments(_args);
            if (_SettingBudgetLimitfrag != null) {
                transaction.remove(_SettingBudgetLimitfrag);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns from the notification screen; each channel's on/off flag and contact value go to the
     * root.
     */
    @Override
    public void onsetting_notificationtype_selected(String months, boolean text, String phone, boolean email, String emailval, boolean PushNotify, boolean IVR, String ivrno) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Notifications_Fragment _SettingnotificationsFragment = (Setting_Notifications_Fragment) manager.findFragmentByTag("setting_notification_Fragment");

            // A disabled channel's contact value is replaced by the stored one. Example: text
            // false with phone "" sends the saved "mobilephone" value under TextNumber instead of
            // the empty string; when a flag is true, the value typed on the screen is kept.
            if (text == false)
                phone = sharedpref.loadPreferences("mobilephone");

            if (email == false)
                emailval = sharedpref.loadPreferences("EMAIL_ID");

            // The voice-call number falls back to the same "mobilephone" preference as the text
            // number.
            if (IVR == false)
                ivrno = sharedpref.loadPreferences("mobilephone");

            Bundle _args = new Bundle();
            _args.putString("MODULENAME", months);
            _args.putBoolean("TEXT", text);
            _args.putString("TextNumber", phone);
            _args.putBoolean("EMAIL", email);
            _args.putString("EmailText", emailval);
            _args.putBoolean("PUSH", PushNotify);
            _args.putBoolean("IVR", IVR);
            _args.putString("IVRText", ivrno);

            settingfragment.setUIArguments(_args);
            if (_SettingnotificationsFragment != null) {
                transaction.remove(_SettingnotificationsFragment);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the edited car list to the root as a parcelable list under CARLIST together with the
     * module type.
     */
    @Override
    public void onsetting_carlist_selected(int ModuleType, ArrayList<Setting_Customer_Carlist_Dataset> carlist) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Carlist_Fragment _settingcarlistfrag = (Setting_Carlist_Fragment) manager.findFragmentByTag("Setting_Carlist_Fragment");
            Bundle _args = new Bundle();
            _args.putInt("MODULETYPE", ModuleType);
            _args.putParcelableArrayList("CARLIST", carlist);
            settingfragment.setUIArguments(_args);
            if (_settingcarlistfrag != null) {
                transaction.remove(_settingcarlistfrag);
            }

            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chosen payment option as an int under PAYMENTVALUE; the println only logs it to
     * standard output.
     */
    @Override
    public void onsetting_payment_selected(int ModuleType, int paymentvalue) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Paymentconfig_Fragment _settingpaymentdetailfrag = (Setting_Paymentconfig_Fragment) manager.findFragmentByTag("Setting_paymentconfig_detail_Fragment");
            Bundle _args = new Bundle();
            _args.putInt("MODULETYPE", ModuleType);
            _args.putInt("PAYMENTVALUE", paymentvalue);
            System.out.println("UPDATED PAYMENT VALUE>>>>>> " + paymentvalue);
            settingfragment.setUIArguments(_args);
            if (_settingpaymentdetailfrag != null) {
                transaction.remove(_settingpaymentdetailfrag);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chosen usage option as an int under USAGESVALUE, logging it the same way as the
     * payment value.
     */
    @Override
    public void onsetting_usages_selected(int ModuleType, int usageValue) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_usageconfig_detail_Fragment _settingusagesdetailfrag = (Setting_usageconfig_detail_Fragment) manager.findFragmentByTag("Setting_usagesconfig_Fragment");
            Bundle _args = new Bundle();
            _args.putInt("MODULETYPE", ModuleType);
            _args.putInt("USAGESVALUE", usageValue);
            System.out.println("USAGESVALUE>>>>>>" + usageValue);
            settingfragment.setUIArguments(_args);
            if (_settingusagesdetailfrag != null) {
                transaction.remove(_settingusagesdetailfrag);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the car list with no arguments. The root is hidden rather than replaced, so it keeps
     * its state and can still be found by tag. The back-stack entry lets a pop reverse both the
     * hide and the add.
     */
    @Override
    public void onSetting_carview_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Carlist_Fragment _carfragment = new Setting_Carlist_Fragment();
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout,
                    _carfragment,
                    "Setting_Carlist_Fragment");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Setting_Carlist_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the usage detail screen for the tapped row; the position goes under the key
     * "USAGESPOSTION", spelled exactly as the detail fragment must read it.
     */
    @Override
    public void onSetting_usageconfig_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_usageconfig_detail_Fragment _usagesfragment = new Setting_usageconfig_detail_Fragment();

            Bundle _args = new Bundle();
            _args.putInt("USAGESPOSTION", position);
            _usagesfragment.setArguments(_args);
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout,
                    _usagesfragment,
                    "Setting_usagesconfig_Fragment");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Setting_usagesconfig_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the payment detail screen, passing the tapped row under "PAYMENTPOSTION" and using the
     * tag that onsetting_payment_selected later looks up.
     */
    @Override
    public void onSetting_paymentconfig_selected(int position) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Paymentconfig_Fragment _paymentfragment = new Setting_Paymentconfig_Fragment();

            Bundle _args = new Bundle();
            _args.putInt("PAYMENTPOSTION", position);
            _paymentfragment.setArguments(_args);
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout,
                    _paymentfragment,
                    "Setting_paymentconfig_detail_Fragment");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Setting_paymentconfig_detail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the notification screen with the current channel settings. The same fallback to stored
     * preferences is applied before the values are packed, so a disabled channel still arrives
     * with the saved contact value rather than whatever the caller passed.
     */
    @Override
    public void onSetting_notification_selected(String months, boolean text, boolean email, boolean Push_Notitfications, boolean IVR, String phone_no, String Email, String IVR_no) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Notifications_Fragment _createnotificationfragment = new Setting_Notifications_Fragment();

            if (text == false)
                phone_no = sharedpref.loadPreferences("mobilephone");

            if (email == false)
                Email = sharedpref.loadPreferences("EMAIL_ID");

            if (IVR == false)
                IVR_no = sharedpref.loadPreferences("mobilephone");

            // The opening Bundle stores the contact values under SmsText, EmailText and IvrText.
            Bundle _args = new Bundle();
            _args.putString("MODULENAME", months);
            _args.putBoolean("TEXT", text);
            _args.putBoolean("EMAIL", email);
            _args.putBoolean("PUSH", Push_Notitfications);
            _args.putBoolean("IVR", IVR);
            _args.putString("SmsText", phone_no);
            _args.putString("EmailText", Email);
            _args.putString("IvrText", IVR_no);
            _createnotificationfragment.setArguments(_args);
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout,
                    _createnotificationfragment,
                    "setting_notification_Fragment");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_notification_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the budget screen with the current period, the thresholds and the custom limit, under
     * the same keys the return callback uses.
     */
    @Override
    public void onSetting_budgetlimit_selected(String months, boolean fifty, boolean SeventyFive, boolean ninty, String others) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_Budgetlimit_Fragment _createbudgetlimitfrag = new Setting_Budgetlimit_Fragment();
            Bundle _args = new Bundle();
            _args.putString("MODULENAME", months);
            _args.putBoolean("FiFTY", fifty);
            _args.putBoolean("SEVENTYFIVE", SeventyFive);
            _args.putBoolean("NINETY", ninty);
            _args.putString("OTHERS", others);
            _createbudgetlimitfrag.setArguments(_args);
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout,
                    _createbudgetlimitfrag,
                    "setting_budgetlimit_Fragment");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_budgetlimit_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the language list with the current language under LANGUAGECODE; its tag is the one
     * onsetting_language_selected removes.
     */
    @Override
    public void onSetting_language_selected(String languagename) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_LanguageList_Fragment _languagefrag = new Setting_LanguageList_Fragment();
            Bundle _args = new Bundle();
            _args.putString("LANGUAGECODE", languagename);
            _languagefrag.setArguments(_args);
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout, _languagefrag, "fragment_setting_languagelist");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("fragment_setting_languagelist");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the water unit picker with the current HCF and gallon flags as its starting state.
     */
    @Override
    public void onSetting_WaterUnit_selected(boolean Hcf, boolean Gallon) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_SelectWaterUnit _waterunitseletion = new Setting_SelectWaterUnit();
            Bundle _args = new Bundle();
            _args.putBoolean("HCF", Hcf);
            _args.putBoolean("GALLON", Gallon);
            _waterunitseletion.setArguments(_args);
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout, _waterunitseletion, "setting_selectwaterunit_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_selectwaterunit_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns from the water unit picker. It is the only return callback that also hides
     * tv_editmode before handing the two flags to the root.
     */
    @Override
    public void onsetting_waterunittype_selected(boolean Hcf, boolean Gallon) {
        try {
            tv_editmode.setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_SelectWaterUnit _waterunitseletion = (Setting_SelectWaterUnit) manager.findFragmentByTag("setting_selectwaterunit_Fragment");
            Bundle _args = new Bundle();
            _args.putBoolean("HCF", Hcf);
            _args.putBoolean("GALLON", Gallon);
            settingfragment.setUIArguments(_args);
            if (_waterunitseletion != null) {
                transaction.remove(_waterunitseletion);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the landscape graph setting with no arguments, hiding the root in the same way as the
     * other opening callbacks.
     */
    @Override
    public void onSetting_Landscapegraph_selected() {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_landscapegraph_fragment _waterunitseletion = new Setting_landscapegraph_fragment();
            transaction.hide(settingfragment);
            transaction.add(R.id.li_fragmentlayout, _waterunitseletion, "setting_landscapegraph_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("setting_landscapegraph_fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chosen graph view as a string under "viewtype" and removes the graph fragment
     * found under its opening tag.
     */
    @Override
    public void onsetting_landscapegraph_selected(String value) {
        try {
            transaction = manager.beginTransaction();
            Setting_fragment settingfragment = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
            Setting_landscapegraph_fragment _waterunitseletion = (Setting_landscapegraph_fragment) manager.findFragmentByTag("setting_landscapegraph_fragment");
            Bundle _args = new Bundle();
            _args.putString("viewtype", value);
            settingfragment.setUIArguments(_args);
            if (_waterunitseletion != null) {
                transaction.remove(_waterunitseletion);
            }
            transaction.show(settingfragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles speech recognizer results: the top result is matched against the visible tracked
     * fragment and treated as a save command, a back command, or passed to commonspeech.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only results carrying REQ_CODE_SPEECH_INPUT are handled, and only when recognition
            // succeeded and returned data; cancelled or empty results do nothing.
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        Setting_landscapegraph_fragment _landscapegraphfragment = (Setting_landscapegraph_fragment) manager.findFragmentByTag("setting_landscapegraph_fragment");
                        Setting_SelectWaterUnit _waterunitseletion = (Setting_SelectWaterUnit) manager.findFragmentByTag("setting_selectwaterunit_Fragment");
                        Setting_Budgetlimit_Fragment _SettingBudgetLimitfrag = (Setting_Budgetlimit_Fragment) manager.findFragmentByTag("setting_budgetlimit_Fragment");
                        Setting_Notifications_Fragment _SettingnotificationsFragment = (Setting_Notifications_Fragment) manager.findFragmentByTag("setting_notification_Fragment");
                        Setting_Carlist_Fragment _settingcarlistfrag = (Setting_Carlist_Fragment) manager.findFragmentByTag("Setting_Carlist_Fragment");
                        Setting_fragment _settingfrag = (Setting_fragment) manager.findFragmentByTag("Setting_Fragment");
                        // EXTRA_RESULTS is ordered by confidence, so only the first, most likely
                        // phrase is used.
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String text = result.get(0);
                        // Lowercasing lets "Save" or "BACK" match the lowercase keywords below.
                        text = text.toLowerCase();

                        // Fragments are checked in a fixed order and the first visible one wins.
                        // The usage, payment and language screens are not checked, so while they
                        // show, speech falls through to the final branch, where only "back" or
                        // commonspeech apply.
                        if (_landscapegraphfragment != null && _landscapegraphfragment.isVisible()) {
                            // "save" is tested before "back", so a phrase holding both words, such
                            // as "save and go back", clicks the fragment's save control and does
                            // not navigate.
                            if (text.contains("save"))
                                _landscapegraphfragment.tv_editmode.performClick();
                            else if (text.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(text);
                        } else if (_waterunitseletion != null && _waterunitseletion.isVisible()) {
                            if (text.contains("save"))
                                _waterunitseletion.tv_editmode.performClick();
                            else if (text.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(text);
                        } else if (_SettingBudgetLimitfrag != null && _SettingBudgetLimitfrag.isVisible()) {
                            if (text.contains("save"))
                                _SettingBudgetLimitfrag.tv_editmode.performClick();
                            else if (text.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(text);
                        } else if (_SettingnotificationsFragment != null && _SettingnotificationsFragment.isVisible()) {
                            if (text.contains("save"))
                                _SettingnotificationsFragment.tv_editmode.performClick();
                            else if (text.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(text);
                        } else if (_settingcarlistfrag != null && _settingcarlistfrag.isVisible()) {
                            if (text.contains("save"))
                                _settingcarlistfrag.tv_editmode.performClick();
                            else if (text.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(text);
                        } else if (_settingfrag != null && _settingfrag.isVisible()) {
                            // The root fragment is checked last, since it is hidden whenever a
                            // detail screen is shown. If no tracked fragment is visible, the final
                            // branches still honour "back" and pass any other phrase to
                            // commonspeech.
                            if (text.contains("save"))
                                _settingfrag.tv_editmode.performClick();
                            else if (text.contains("back"))
                                onBackPressed();
                            else
                                commonspeech(text);
                        } else if (text.contains("back"))
                            onBackPressed();
                        else
                            commonspeech(text);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Unrelated request codes fall outside the switch after the superclass has handled
                // them.
                break;
            }

        }
    }
}
