/*
 * Shows one SmartHomeDetail_Fragment for the device position passed in the "position" intent
 * extra, under a top bar whose back control closes the activity. onCreate loads the shared helpers
 * and the position, then initalize binds the views and adds the fragment only on a fresh start.
 * Back handling and managed dialog creation both inspect the fragment currently in
 * li_fragmentlayout, and dialogs are delegated to it.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.SmartHome.SmartHomeDetail_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class SmartHomeDeviceDetailActivity extends BaseActivity {
    /**
     * ----------------------------------------------------
     * => This is including variables for manipulating fragment =>
     * ----------------------------------------------------
     */
    FragmentTransaction transaction;
    FragmentManager manager = getSupportFragmentManager();
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;
    GlobalAccess globalvariables;

    TextView tv_modulename, tv_back, tv_editmode;

    RelativeLayout rel_topbar, rel_bottombar;


    int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);

        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(SmartHomeDeviceDetailActivity.this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // Defaults to 0 when the extra is missing; it is forwarded to the fragment under the
            // key "hanpageno".
            position = getIntent().getIntExtra("position", 0);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after position has been read, which the fragment arguments depend on.
        initalize(savedInstanceState);
    }

    private void initalize(Bundle savedInstanceState) {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        setMicroPhone();

        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);

        // After recreation the fragment manager restores the fragment itself, so adding it only
        // when the state is null avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            SmartHomeDetail_Fragment smartHomeDetail_fragment = new SmartHomeDetail_Fragment();
            Bundle bundleefficiency = new Bundle();
            bundleefficiency.putInt("hanpageno", position);
            smartHomeDetail_fragment.setArguments(bundleefficiency);
            transaction.replace(R.id.li_fragmentlayout, smartHomeDetail_fragment, "Energyefficiency_rebates_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Because this first fragment is on the back stack, default back handling would pop it
            // and leave an empty container. onBackPressed finishes the activity instead while it
            // is showing.
            transaction.addToBackStack("Energyefficiency_rebates_Fragment");
            transaction.commit();
        }
    }


    // handling backbutton click
    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // Tests the class of whatever the container currently shows rather than its tag; any
            // other fragment falls through to the default pop.
            if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SmartHomeDetail_Fragment) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed dialog ids are forwarded to the detail fragment's own onCreateDialog; with any
        // other fragment, or none, null is returned and no dialog is created.
        Fragment hanfragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
        if (hanfragment instanceof SmartHomeDetail_Fragment) {
            return ((SmartHomeDetail_Fragment) hanfragment).onCreateDialog(id);
        }
        return null;
    }
}
