/*
 * Hosts the spending comparison flow in one fragment container: a chooser fragment for water,
 * power and gas, and a detail fragment opened for the chosen utility. Startup waits for the shared
 * chart color list. When ColorHandler holds no valid list it is fetched asynchronously and
 * colorTaskDone later runs initialize; otherwise initialize runs at once. initialize loads the
 * language, the database and the count of enabled utilities, then places the chooser. The three
 * onCompare_ callbacks push the detail fragment with a TabSelected argument, while back presses
 * and voice results finish, pop or forward a command depending on which tagged fragment is
 * visible.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.CompareSpending_Detail_Fragment;
import com.solsavo.scm_leavenworth.fragments.Compare_Fragment;
import com.solsavo.scm_leavenworth.utilities.ColorTaskListener;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

public class CompareSpending_Screen extends BaseActivity implements View.OnClickListener,
		Compare_Fragment.Compare_Fragment_Listener,ColorTaskListener {

	TextView tv_back;
	public static int tabselected;
	private TextView tv_modulename;

	FragmentTransaction transaction;
	private GlobalAccess globalvariables;
	private SharedprefStorage sharedpref;
	private String languageCode;
	private DBHelper DBNew = null;
	/**
	 * Number of the utilities Water, Power and Gas whose feature flag is on, from 0 to 3; it is
	 * counted in initialize and read by the back handling.
	 */
	int modulecount = 0;
	/**
	 * Obtained while the activity object is constructed, so every transaction in this class goes
	 * through this one manager instance.
	 */
	FragmentManager manager = getFragmentManager();
	List<String> meterTypeHideShow = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUI();
        ColorHandler pool = ColorHandler.getInstance();
        // Setup is deferred until the color list is valid: the async call receives this activity
        // as its ColorTaskListener, and the callback finishes the work initialize would have done
        // here.
        if(!pool.validateArrayList(pool.getArrayChartColorDataSet())){
                pool.getChartColorAsync(this,this);
        }else {
            initialize();
        }

	}

    private void setUI(){
        try {
            setContentView(R.layout.activity_postlogin);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate or from colorTaskDone. Each stage has its own try block, so an exception
     * while loading preferences does not stop the views from being bound.
     */
    private void initialize(){

        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(CompareSpending_Screen.this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            setMicroPhone();
            // The title is looked up in the database using the string resource value and the
            // stored language code.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Compare),languageCode));

            // Each enabled utility adds one; for example, Water and Gas on with Power off gives
            // modulecount 2.
            if(DBNew.getFeatureShowStatus("Water"))
                modulecount++;

            if(DBNew.getFeatureShowStatus("Power"))
                modulecount++;

            if(DBNew.getFeatureShowStatus("Gas"))
                modulecount++;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The chooser is placed only when the container is empty, so a fragment restored by
            // the system after recreation is not duplicated. It is not put on the back stack,
            // which is why back from it finishes the screen.
            if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Compare_Fragment(),
                    "Compare_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            }

            View rootView = findViewById(android.R.id.content);
            // The content root is handed to GlobalAccess.findAlltexts; the cast holds because
            // android.R.id.content is a ViewGroup in an activity window.
            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
	@Override
	protected void onResume() {

		super.onResume();
		try {

			setComponent(this);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			// Uses the same decision chain as onBackPressed: finish from the chooser or when only
			// one utility is enabled, otherwise pop one detail entry, and with an empty back stack
			// fall back to the default back behavior.
			if (v == tv_back) {
				Compare_Fragment compareFrag = (Compare_Fragment) manager
						.findFragmentByTag("Compare_Fragment");
				if (compareFrag != null && compareFrag.isVisible())
					finish();

				else if(modulecount==1)
					finish();

				else if (getFragmentManager().getBackStackEntryCount() > 0)
					getFragmentManager().popBackStack();
				else
					super.onBackPressed();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try {
			Compare_Fragment compareFrag = (Compare_Fragment) manager
					.findFragmentByTag("Compare_Fragment");
			// With modulecount 1 the screen finishes even from the detail fragment, so back does
			// not return to a chooser that offers a single utility.
			if (compareFrag != null && compareFrag.isVisible())
				finish();

			else if(modulecount==1)
				finish();

			else if (getFragmentManager().getBackStackEntryCount() > 0)
				getFragmentManager().popBackStack();
			else
				super.onBackPressed();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * {@link Compare_Fragment.Compare_Fragment_Listener} Implements Methods
	 */
	@Override
	public void onCompare_Power() {
		try {
			// TabSelected tells CompareSpending_Detail_Fragment which utility to show. The
			// arguments are set before commit, so they are in place when the fragment is created.
			Bundle b = new Bundle();
			b.putString("TabSelected", "Power");
			CompareSpending_Detail_Fragment comparedetailfrag = new CompareSpending_Detail_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, comparedetailfrag,
					"CompareSpending_Detail_Fragment");
			comparedetailfrag.setArguments(b);
			// Pushed on the back stack so that back pops to the chooser, which the replace
			// removed.
			transaction.addToBackStack("CompareSpending_Detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCompare_Water() {
		try {
			Bundle b = new Bundle();
			b.putString("TabSelected", "Water");
			CompareSpending_Detail_Fragment comparedetailfrag = new CompareSpending_Detail_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, comparedetailfrag,
                    "CompareSpending_Detail_Fragment");
			comparedetailfrag.setArguments(b);
			transaction.addToBackStack("CompareSpending_Detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCompare_Gas() {
		try {
			Bundle b = new Bundle();
			b.putString("TabSelected", "Gas");
			CompareSpending_Detail_Fragment comparedetailfrag = new CompareSpending_Detail_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, comparedetailfrag,
                    "CompareSpending_Detail_Fragment");
			comparedetailfrag.setArguments(b);
			transaction.addToBackStack("CompareSpending_Detail_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100 is the speech input request code
		if (requestCode == 100) {
			if (resultCode == RESULT_OK && data != null) {
				Compare_Fragment compareFrag = (Compare_Fragment) getFragmentManager()
						.findFragmentByTag("Compare_Fragment");
				CompareSpending_Detail_Fragment compareDetailsFrag = (CompareSpending_Detail_Fragment) getFragmentManager()
						.findFragmentByTag("CompareSpending_Detail_Fragment");
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String command = result.get(0);
				command = command.toLowerCase();
				try {

					// On the chooser, "compare water please" matches water before gas or power are
					// checked. Text that matches nothing goes to commonspeech.
					if(compareFrag !=null &&compareFrag.isVisible()){
						if (command.contains("water")) {
							CompareSpending_Screen.this.onCompare_Water();
						} else if (command.contains("gas")) {
							CompareSpending_Screen.this.onCompare_Gas();
						} else if (command.contains("power")) {
							CompareSpending_Screen.this.onCompare_Power();
						} else if (command.contains("back")) {
							CompareSpending_Screen.this.onBackPressed();
						}else
                            CompareSpending_Screen.this.commonspeech(command);
					}
					else if ( compareDetailsFrag != null && compareDetailsFrag.isVisible()) {
						// On the detail fragment each option needs both its word and its feature
						// flag. Because "me" is tested first, any phrase containing those letters,
						// such as "home", clicks the compare-me view when Compare.Me is on.
						if (command.contains("me") && DBNew.getFeatureShowStatus("Compare.Me"))
                            compareDetailsFrag.tv_compareme.performClick();
						else if (command.contains("zip") && DBNew.getFeatureShowStatus("Compare.Zip")) 
							compareDetailsFrag.tv_comparezip.performClick();
						else if (command.contains("utility") && DBNew.getFeatureShowStatus("Compare.Utility")) 
							compareDetailsFrag.tv_compareutility.performClick();
						else if (command.contains("all") && DBNew.getFeatureShowStatus("Compare.All"))
							compareDetailsFrag.tv_compareall.performClick();
						else if (command.contains("back")
								) {
							CompareSpending_Screen.this.onBackPressed();
						} else
                            CompareSpending_Screen.this.commonspeech(command);

					} else {
						// When neither tagged fragment is visible, only back is recognised.
						if (command.contains("back")) {
							CompareSpending_Screen.this.onBackPressed();
						} else
                            CompareSpending_Screen.this.commonspeech(command);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

    @Override
    public void colorTaskDone() {
        // Callback from the async chart color fetch started in onCreate; it completes the deferred
        // setup.
        initialize();
    }
}
