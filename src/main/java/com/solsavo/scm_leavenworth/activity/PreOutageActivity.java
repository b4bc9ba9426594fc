/*
 * Hosts the pre-login outage screens in R.id.li_fragmentlayout, opening on the outage map
 * fragment. The map, list and detail fragments report selections through the two listener
 * interfaces, and the matching callback builds a Bundle and swaps the container's fragment through
 * FragmentManagerSCM. The public tabname and isFlowFromPlannedScreen fields record which tab led
 * to the current list or detail. Back presses and speech results are handled the same way as in
 * the contact screens, keyed on the map fragment as the root.
 */
package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.Outage.PreLogin_Outage_ListDetail_Fragment;
import com.solsavo.scm_leavenworth.fragments.Outage.Prelogin_Outage_googlemap_Fragment;
import com.solsavo.scm_leavenworth.fragments.Outage.Prelogin_Outage_list_fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreOutageActivity extends BaseActivity implements Prelogin_Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
        Prelogin_Outage_list_fragment.Prelogin_Outage_list_fragment_Listener {


    TextView tv_modulename, tv_back, tv_editmode;
    RelativeLayout rel_topbar, rel_bottombar;
    FragmentManagerSCM fragmentManagerSCM;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;
    /**
     * Written only by outage_current_leftarrow_selected and
     * onPaybill_outage_current_detail_reportinfo_selected; the map callbacks leave it unchanged.
     */
    public String tabname = "";
    /**
     * Set to true only when a detail is opened from a tab equal to "planned", ignoring case.
     * Nothing in this class sets it back to false, so once true it stays true for the activity's
     * lifetime.
     */
    public boolean isFlowFromPlannedScreen = false;
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_comman);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(PreOutageActivity.this);
            DBNew = DBHelper.getInstance(PreOutageActivity.this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            // As in the contact activity, initalize below runs even if this block threw, and it
            // relies on DBNew and languageCode.
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();
    }

    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);

        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        tv_back.setOnClickListener(backClick);

        tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
        // The string passed here is what onActivityResult looks up with findFragmentByTag.
        fragmentManagerSCM.replaceFragment(new Prelogin_Outage_googlemap_Fragment(), null, "Prelogin_Outage_googlemap_Fragment", "Prelogin_Outage_googlemap_Fragment");
        rel_topbar.setVisibility(View.VISIBLE);
        rel_bottombar.setVisibility(View.GONE);

    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // The map fragment is the root screen: with it in the container, back finishes the
            // activity, and otherwise the default back behaviour applies.
            if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Prelogin_Outage_googlemap_Fragment) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void outage_current_leftarrow_selected(int currentoutage_position, String mTabselected) {
        try {

            // The list fragment receives the tab under the lowercase key "tabselected"; the title
            // is not changed on this path.
            this.tabname = mTabselected;
            Bundle b = new Bundle();
            b.putString("tabselected", mTabselected);
            Prelogin_Outage_list_fragment outageListFragment = new Prelogin_Outage_list_fragment();
            fragmentManagerSCM.replaceFragment(outageListFragment,
                    b, "Prelogin_Outage_list_fragment", "Prelogin_Outage_list_fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tabselected) {
        try {
            tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Seg_Outage_Detail", languageCode));
            this.tabname = tabselected;
            Bundle data = new Bundle();
            data.putInt("position", position);
            data.putString("tabselected", tabselected);
            // The comparison ignores case, so "Planned" also sets the flag.
            if (tabselected.equalsIgnoreCase("planned")) {
                isFlowFromPlannedScreen = true;
            }
            PreLogin_Outage_ListDetail_Fragment outage_listDetail_fragment = new PreLogin_Outage_ListDetail_Fragment();
            fragmentManagerSCM.replaceFragment(outage_listDetail_fragment, data,
                    "PreLogin_Outage_ListDetail_Fragment", "PreLogin_Outage_ListDetail_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrelogin_contactUs_customerSupport_selected(int position, String option) {
        try {
            Intent intent = new Intent(PreOutageActivity.this, ConnectMe_Screen.class);
            intent.putExtra("IS_FROM_PRE_LOGIN", true);
            if (option.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage),languageCode))){
                intent.putExtra("Subject",DBNew.getLabelText(getString(R.string.Outage_Report_Outage),languageCode));
                intent.putExtra("topic",DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification),languageCode));
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOutage_googlemap_fragment_selected(String mTabselected) {
        try {

            Bundle b = new Bundle();
            // The map fragment receives its tab under the uppercase key "TABSELECTED", while the
            // list and detail fragments receive it under "tabselected", so each receiver must read
            // its own key.
            b.putString("TABSELECTED", mTabselected);
            tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
            Prelogin_Outage_googlemap_Fragment outagemapFragment = new Prelogin_Outage_googlemap_Fragment();
            fragmentManagerSCM.replaceFragment(outagemapFragment,
                    b, "Prelogin_Outage_googlemap_Fragment", "Prelogin_Outage_googlemap_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOutage_list_detail_fromMap_selected(int position, String mTabselected) {
        try {
            tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Seg_Outage_Detail", languageCode));
            Bundle b = new Bundle();
            b.putInt("position", position);
            b.putString("tabselected", mTabselected);
            // Only this path sets "fromMap"; a detail opened from the list carries position and
            // tabselected but no fromMap key.
            b.putBoolean("fromMap", true);
            PreLogin_Outage_ListDetail_Fragment outage_listDetail_fragment = new PreLogin_Outage_ListDetail_Fragment();
            fragmentManagerSCM.replaceFragment(outage_listDetail_fragment, b,
                    "PreLogin_Outage_ListDetail_Fragment", "PreLogin_Outage_ListDetail_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles voice command results for the visible fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {
                Prelogin_Outage_googlemap_Fragment outage_googlemap_fragment = (Prelogin_Outage_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
                Prelogin_Outage_list_fragment outage_list_fragment = (Prelogin_Outage_list_fragment) getSupportFragmentManager().findFragmentByTag("Prelogin_Outage_list_fragment");
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Matching lowercases the first recognition result and tests substrings in order,
                // with the first hit winning; the map fragment is checked before the list, and
                // nothing happens if neither is visible.
                String yourResult = result.get(0).toLowerCase(Locale.ENGLISH);
                if (outage_googlemap_fragment != null && outage_googlemap_fragment.isVisible()) {
                    if (yourResult.contains("current")) {
                        outage_googlemap_fragment.li_current_outages.performClick();
                    } else if (yourResult.contains("planned")) {
                        outage_googlemap_fragment.li_plannd_outages.performClick();
                    } else if (yourResult.contains("map type")) {
                        outage_googlemap_fragment.iv_map_type.performClick();
                    } else if (yourResult.contains("refresh")) {
                        outage_googlemap_fragment.iv_refresh.performClick();
                    } else if (yourResult.contains("listview")) {
                        outage_googlemap_fragment.iv_listview.performClick();
                    } else if (yourResult.contains("search")) {
                        // "search" does not click anything: it only makes the fragment's
                        // ll_searchview visible.
                        outage_googlemap_fragment.ll_searchview.setVisibility(View.VISIBLE);
                    } else if (yourResult.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else if (outage_list_fragment != null && outage_list_fragment.isVisible()) {
                    if (yourResult.contains("current")) {
                        outage_list_fragment.li_current_outage.performClick();
                    } else if (yourResult.contains("planned")) {
                        outage_list_fragment.li_planned_outage.performClick();
                    } else if (yourResult.contains("map")) {
                        outage_list_fragment.iv_listview.performClick();
                    } else if (yourResult.contains("search")) {
                        outage_list_fragment.ll_searchview.setVisibility(View.VISIBLE);
                    } else if (yourResult.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the results or clicking is printed and otherwise
                // ignored, so the screen stays as it was.
                e.printStackTrace();
            }
        }

    }


}
