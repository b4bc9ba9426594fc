package com.solsavo.scm_leavenworth.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.Usage_Detail_Fragment;
import com.solsavo.scm_leavenworth.fragments.Usage_Fragment;
import com.solsavo.scm_leavenworth.fragments.Usage_Generation_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;

/**
 * Usage of the account's meters. Usage_Fragment lists the services the account has; solar opens
 * the generation chart (Usage_Generation_Fragment), power, water and gas open the account's own
 * usage of that service (Usage_Detail_Fragment). An account with one service goes straight to
 * it, and Back then leaves the screen.
 */
public class Usage_Screen extends BaseActivity implements Usage_Fragment.Usage_Fragment_Listener {

    /**
     * The platform manager, because the usage fragments are android.app fragments. The support
     * manager would never see them.
     */
    private FragmentManager fragmentManager = getFragmentManager();
    private TextView tv_modulename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usage_screen);
        try {
            setUpHeader();
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode));
            colorStatusBar();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The list is the root and is never put on the back stack. With the stack empty, Back
            // leaves the screen.
            transaction.replace(R.id.li_fragmentlayout, new Usage_Fragment(), "Usage_Fragment");
            transaction.commit();
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
        Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
    }

    /**
     * A card tapped on the list goes on the back stack. Usage_Fragment opens the only service
     * itself while it is still being created; that one replaces the list for good, so Back does not
     * land on a list that would open it again.
     */
    private boolean fromList() {
        Fragment list = fragmentManager.findFragmentByTag("Usage_Fragment");
        // Once the single-service replace has removed the list, the tag lookup returns null and
        // the choice stays off the back stack.
        return list != null && list.isResumed();
    }

    private void show(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void onUsage_Solar() {
        // The string resource serves as the label key, so the title follows languageCode.
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Usage_ViewSolarConsumption), languageCode));
        show(new Usage_Generation_Fragment(), "Usage_Generation_Fragment", fromList());
    }

    @Override
    public void onUsage_Power() {
        // The unit is passed as ylabel. For example, power goes with "KWh", water with "HCF" and
        // gas with "CCF".
        loadUsage("power", "KWh", R.string.Usage_ViewPowerConsumption);
    }

    @Override
    public void onUsage_Water() {
        loadUsage("water", "HCF", R.string.Usage_ViewWaterConsumption);
    }

    @Override
    public void onUsage_Gas() {
        loadUsage("gas", "CCF", R.string.Usage_ViewGasConsumption);
    }

    /** Opens the service's usage ("power", "water" or "gas") in Usage_Detail_Fragment. */
    private void loadUsage(String service, String ylabel, int title) {
        tv_modulename.setText(DBNew.getLabelText(getString(title), languageCode));
        Bundle bundle = new Bundle();
        bundle.putString("service", service);
        bundle.putString("ylabel", ylabel);
        Usage_Detail_Fragment fragment = new Usage_Detail_Fragment();
        fragment.setArguments(bundle);
        show(fragment, "Usage_Detail_Fragment", fromList());
    }

    @Override
    public void onBackPressed() {
        try {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                // Entries are only made from the list, so a pop always lands on the list and its
                // title.
                tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode));
            } else {
                // An empty stack means the screen was opened straight onto a service or onto the
                // list, so Back leaves.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onSpeechResult(requestCode, resultCode, data);
    }
}
