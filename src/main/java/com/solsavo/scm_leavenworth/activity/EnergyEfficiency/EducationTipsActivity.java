package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEduTipsDetailFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEduTipsFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Energy Efficiency Education tips Navigation class.
 *         <P>
 */
public class EducationTipsActivity extends BaseActivity implements EnergyEduTipsFragment.EnergyEduTipsFragmentListener, EnergyEduTipsDetailFragment.Energyefficiency_educationtipsdetailsfragment_Listener {


    /**
     * tv_editmode and iv_searchicon are never assigned in initalize(); iv_searchicon is looked up
     * only when back leaves a detail fragment.
     */
    TextView tv_modulename, tv_back, tv_editmode, iv_searchicon;
    RelativeLayout rel_topbar, rel_bottombar;

    FragmentTransaction transaction;
    DBHelper DBNew = null;
    /**
     * Field initializer runs before onCreate, so the manager is fetched as the activity is
     * constructed and reused for every transaction here.
     */
    FragmentManager manager = getSupportFragmentManager();
    String languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;

    /**
     * Initializes the activity and its components.
     * This method is called when the activity is created. It sets up the activity's layout,
     * retrieves necessary data (such as shared preferences and database instance),
     * sets up microphone input and then initializes the UI elements.*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // A failure while loading preferences or the database is only printed, so DBNew or
        // languageCode can stay null while initalize() still runs.
        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();
    }
    /**
     * Initializes UI components and sets up click listeners.
     * This method is responsible for finding and configuring UI elements such as TextViews,
     * RelativeLayouts, and click listeners.*/

    private void initalize() {

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(RelativeLayout.VISIBLE);
        if (manager.findFragmentById(R.id.li_fragmentlayout) != null) {
            return;
        }
        // The list fragment is put on the back stack too, so a plain super.onBackPressed() from it
        // would leave an empty container; onBackPressed finishes instead.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new EnergyEduTipsFragment(), "Energyefficiency_Edutips_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Energyefficiency_Edutips_Fragment");
        transaction.commit();
    }
    /**
     * Handles the back button press event.
     * This method is responsible for determining the current fragment in the activity's layout
     * and taking appropriate actions when the back button is pressed. If the current fragment
     * is an instance of EnergyEduTipsFragment, the method will finish the activity. Otherwise,
     * it will set the visibility of the search icon (iv_searchicon) to visible, and then call the super
     * onBackPressed() method.*/

    @Override
    public void onBackPressed() {
        try {
            // The fragment currently in the container decides the action: the list closes the
            // activity, anything above it pops one back-stack entry.
            if (getSupportFragmentManager()
                    .findFragmentById(R.id.li_fragmentlayout) instanceof EnergyEduTipsFragment) {
                finish();
            } else {
                // The search icon is made visible again before popping, so the list has its search
                // control back when it reappears.
                iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
                iv_searchicon.setVisibility(View.VISIBLE);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles the selection of an item in the EnergyEduTips details list.
     * This method creates a new instance of the EnergyEduTipsDetailFragment and
     * adds it on top of the current fragment in the layout with the selected item's details.*/
    @Override
    public void onEnergyefficiencyedutips_listview_details_selected(int position) {
        try {
            // add rather than replace keeps the list fragment alive underneath, so popping the
            // detail returns to the same list without rebuilding it.
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            // The detail fragment reads the tapped row index from the "position" argument.
            bundle.putInt("position", position);
            Fragment energyeduTipsFraObj = new EnergyEduTipsDetailFragment();
            energyeduTipsFraObj.setArguments(bundle);
            transaction.add(R.id.li_fragmentlayout, energyeduTipsFraObj, "EnergyEduTipsDetailFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyEduTipsDetailFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setComponent runs on every resume, so it is reapplied each time the activity returns to
        // the foreground.
        setComponent(this);
    }
    /**
     * Handles the back button click event.
     * This method is called when the back button is clicked. It triggers the onBackPressed() method,
     * allowing the activity to handle backward navigation.*/

    private View.OnClickListener backClick = new View.OnClickListener() {

        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Handles the selection of the "Share" button in an EnergyEduTips detail list item.
     * This method is called when the "Share" button is clicked. It triggers the shareButtonSelected()
     * method, passing the necessary information about the selected item.*/

    @Override
    public void onEnergyefficiency_sharebutton_selected(int position, String emailAdd, String TypeISE, String subject, String message) {
        Constant.shareButtonSelected(EducationTipsActivity.this, emailAdd, TypeISE, subject, message);

    }
    /**
     * Handles the result of the speech recognition activity.
     * This method is called when the speech recognition activity returns a result.
     * It allows the user to perform certain actions based on the recognized voice input.*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code matched here for speech input; other request codes are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && null != data) {
                try {
                    // Both tags are looked up because the detail fragment is added over the list,
                    // so both can exist at once; isVisible picks the one on top.
                    EnergyEduTipsDetailFragment energyEduTipsDetailFragment = (EnergyEduTipsDetailFragment) getSupportFragmentManager().findFragmentByTag("EnergyEduTipsDetailFragment");
                    EnergyEduTipsFragment energyeduTipsFraObj = (EnergyEduTipsFragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_Edutips_Fragment");

                    ArrayList<String> DataArrayyyyy = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognition result is used; an empty list throws and is
                    // swallowed by the catch below.
                    String strVoice = DataArrayyyyy.get(0);
                    strVoice = strVoice.toLowerCase();
                    if (energyEduTipsDetailFragment != null && energyEduTipsDetailFragment.isVisible()) {

                        // Checks run in order, so a phrase containing both "like" and "share"
                        // triggers only like, and each action also needs its feature flag on.
                        if (strVoice.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")) {
                            energyEduTipsDetailFragment.iv_likeicon.performClick();
                        } else if (strVoice.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")) {
                            energyEduTipsDetailFragment.iv_shareicon.performClick();
                        } else if (strVoice.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(strVoice);
                        }
                    } else if (energyeduTipsFraObj != null && energyeduTipsFraObj.isVisible()) {
                        // "search" only shows the list's search layout; it does not run a query.
                        if (strVoice.contains("search")) {
                            energyeduTipsFraObj.laySearch.setVisibility(View.VISIBLE);
                        } else if (strVoice.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(strVoice);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
