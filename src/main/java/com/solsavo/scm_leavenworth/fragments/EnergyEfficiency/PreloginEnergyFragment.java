/*
 * Shows the energy efficiency intro screen before login. It inflates the layout, hides the goal
 * and rank section and some header controls that belong to the activity, and, when the device is
 * online, runs a background task. That task fetches the efficiency categories and reveals a card
 * for each category whose feature flag is enabled in the local database. Taps on the cards go to
 * the host activity through PreloginEnergyFragmentCallback, which onAttach requires the activity
 * to implement. The task and the fragment share the efficiency_Modules_List field: the background
 * step writes it and the UI-thread step reads it.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class PreloginEnergyFragment extends Fragment {


    TextAwesome iv_searchicon;
    TextView tv_programs, tv_programs_details;
    TextView tv_rebates, tv_rebates_details;
    TextView tv_saving_tips, tv_saving_tips_details;
    TextView tv_educational_tips, tv_educational_tips_details;
    TextView tv_goal_rank, tv_goal_rank_details;
    TextView tv_modulename, tv_editmode;

    /**
     * onCreateView hides cv_goal, and onPostExecute makes each of the other four cards visible
     * when its category arrives and its feature flag is on.
     */
    public RelativeLayout cv_goal, cv_programs, cv_rebates, cv_saving_tips, cv_educational_tips;
    LinearLayout ll_programs, ll_rebates, ll_saving_tips, ll_educational_tips, ll_rank_goal;

    /**
     * Set in onAttach and called by every card's click listener, so it must be assigned before any
     * card can be tapped.
     */
    PreloginEnergyFragmentCallback mCallback;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Written by LoadEfficiencyModulesTask.doInBackground on a worker thread and read by
     * onPostExecute on the UI thread. It is never null after doInBackground returns, because a
     * failed call replaces it with an empty list.
     */
    ArrayList<Efficiency_Module_Dataset> efficiency_Modules_List;
    DBHelper DBNew = null;
    /**
     * Language code loaded from shared preferences and passed to every DBHelper.getLabelText
     * lookup, so that labels follow the chosen language.
     */
    String languageCode;

    /**
     * automatically calls onAttach when the Fragment gets attached.
     * It makes the failure proofing that your Fragment is always
     * attached to an Activity that implements the callback interface.
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            mCallback = (PreloginEnergyFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * onCreateView, the layout is getting initialised through a layout
     * inflater (here fragment_energy_efficiency_intro_screen.xml file).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_energy_efficiency_intro_screen, container, false);
        try {
            // These lookups feed everything below. If one throws, this catch only logs it, and the
            // second block then fails on globalvariables or DBNew, so the view is returned without
            // any click listeners.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            // findAlltexts receives the whole inflated tree before any view references are taken
            // from it.
            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ll_programs = (LinearLayout) rootView.findViewById(R.id.ll_programs);
            ll_rebates = (LinearLayout) rootView.findViewById(R.id.ll_rebates);
            ll_saving_tips = (LinearLayout) rootView.findViewById(R.id.ll_saving_tips);
            ll_educational_tips = (LinearLayout) rootView.findViewById(R.id.ll_educational_tips);
            ll_rank_goal = (LinearLayout) rootView.findViewById(R.id.ll_rank_goal);
            //RelativeLayout
            cv_goal = (RelativeLayout) rootView.findViewById(R.id.cv_goal);
            cv_programs = (RelativeLayout) rootView.findViewById(R.id.cv_programs);
            cv_rebates = (RelativeLayout) rootView.findViewById(R.id.cv_rebates);
            cv_educational_tips = (RelativeLayout) rootView.findViewById(R.id.cv_educational_tips);
            cv_saving_tips = (RelativeLayout) rootView.findViewById(R.id.cv_saving_tips);

            // These three views are looked up in the activity's layout, not the fragment's. Here
            // the edit toggle and search icon are hidden and the module title is set.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            tv_editmode.setVisibility(View.GONE);
            // The goal and rank section is hidden on this screen, and nothing in this class shows
            // it again.
            ll_rank_goal.setVisibility(View.GONE);
            cv_goal.setVisibility(View.GONE);

            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_searchicon = (TextAwesome) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);


            //TextView Titles Prelogin
            tv_educational_tips = (TextView) rootView.findViewById(R.id.tv_educational_tips);
            tv_educational_tips_details = (TextView) rootView.findViewById(R.id.tv_educational_tips_details);
            tv_saving_tips = (TextView) rootView.findViewById(R.id.tv_saving_tips);
            tv_saving_tips_details = (TextView) rootView.findViewById(R.id.tv_saving_tips_details);
            tv_programs = (TextView) rootView.findViewById(R.id.tv_programs);
            tv_programs_details = (TextView) rootView.findViewById(R.id.tv_programs_details);
            tv_rebates = (TextView) rootView.findViewById(R.id.tv_rebates);
            tv_rebates_details = (TextView) rootView.findViewById(R.id.tv_rebates_details);
            tv_goal_rank = (TextView) rootView.findViewById(R.id.tv_goal_rank);
            tv_goal_rank_details = (TextView) rootView.findViewById(R.id.tv_goal_rank_details);


            // The fetch runs only when a connection is present. When offline, an alert is shown
            // and no task runs, so this code never makes the category cards visible.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                System.out.println("first time loading data");
                LoadEfficiencyModulesTask loadEfficiencyModulesTask = new LoadEfficiencyModulesTask();
                // The activity is handed to the task because ProgressDialog.show in onPreExecute
                // uses it as the dialog's context.
                loadEfficiencyModulesTask.applicationContext = getActivity();
                loadEfficiencyModulesTask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            // The title is set while the task may still be running, since it does not depend on
            // the fetched list.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Effici_navigation_), languageCode));

            // Each card pairs a callback with a position. Programs sends 1 and rebates sends 2 to
            // onPreloginSavingProgram, while saving tips sends 1 and educational tips sends 2 to
            // onPreLogin_Saving_tips_selected. Each listener hides the keyboard before calling
            // back.
            ll_programs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    keyboardhide();
                    mCallback.onPreloginSavingProgram(1);
                }
            });

            ll_rebates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboardhide();
                    mCallback.onPreloginSavingProgram(2);
                }
            });

            ll_saving_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboardhide();
                    mCallback.onPreLogin_Saving_tips_selected(1);
                }
            });
            ll_educational_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboardhide();
                    mCallback.onPreLogin_Saving_tips_selected(2);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view, so it does not
     * depend on which view has focus. The flag 0 asks for no special hide behaviour.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                0);

    }

    /**
     * Container Activity must implement this interface
     */
    public interface PreloginEnergyFragmentCallback {
        public void onPreloginSavingProgram(int position);

        public void onPreLogin_Saving_tips_selected(int position);
    }

    /**
     * Runs the module fetch off the UI thread and shows a progress dialog while it runs. The data
     * goes into the fragment's list field rather than the task result, so the Integer result
     * carries nothing.
     */
    private class LoadEfficiencyModulesTask extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;


        protected void onPreExecute() {
            try {
                // The dialog text is the localized please-wait label. If showing the dialog fails,
                // the error is only logged and doInBackground still runs.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                // The three arguments are passed as empty strings because this screen is shown
                // before login. If the call throws, the list is set to empty so that
                // onPostExecute shows the service unavailable alert.
                efficiency_Modules_List = WebServicesPost.loadEfficiency_Module_List("", "", "");
            } catch (Exception e) {
                e.printStackTrace();
                efficiency_Modules_List = new ArrayList<Efficiency_Module_Dataset>();
            }
            // Always 1, because onPostExecute decides what to show from the list alone.
            return 1;
        }

        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            try {
                // The dialog is cancelled before any view update, so it closes whether the list
                // turns out empty or full.
                progressdialog.cancel();
                // An empty list, which a failed call also leaves, is the only case that shows
                // "service unavailable".
                if (efficiency_Modules_List.size() > 0) {

                    // Each item is matched on its category id, compared ignoring case, and its
                    // card appears only if that card's feature flag is also enabled. The ids map
                    // as follows: "1" is saving tips, "2" educational tips, "3" rebates and "4"
                    // programs. For example, an item with id "3" while Efficiency.Rebate is
                    // enabled makes cv_rebates visible with that item's name and description. Ids
                    // outside 1 to 4 are ignored, and when two items share an id, the later item's
                    // text wins.
                    for (int i = 0; i < efficiency_Modules_List.size(); i++) {
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("1") && DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {
                            cv_saving_tips.setVisibility(View.VISIBLE);
                            tv_saving_tips.setText(efficiency_Modules_List.get(i).getCategoryName());
                            tv_saving_tips_details.setText(efficiency_Modules_List.get(i).getDescription());

                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("2") && DBNew.getFeatureShowStatus("Efficiency.EducationTips")) {
                            cv_educational_tips.setVisibility(View.VISIBLE);
                            tv_educational_tips.setText(efficiency_Modules_List.get(i).getCategoryName());
                            tv_educational_tips_details.setText(efficiency_Modules_List.get(i).getDescription());
                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("3") && DBNew.getFeatureShowStatus("Efficiency.Rebate")) {
                            cv_rebates.setVisibility(View.VISIBLE);
                            tv_rebates.setText(efficiency_Modules_List.get(i).getCategoryName());
                            tv_rebates_details.setText(efficiency_Modules_List.get(i).getDescription());
                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("4") && DBNew.getFeatureShowStatus("Efficiency.Programs")) {
                            cv_programs.setVisibility(View.VISIBLE);
                            tv_programs.setText(efficiency_Modules_List.get(i).getCategoryName());
                            tv_programs_details.setText(efficiency_Modules_List.get(i).getDescription());
                        }

                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Makes visible each card whose feature flag is enabled, using only the local database and not
     * the fetched list. It only ever shows cards and never hides one.
     */
    private void SetHideShow() {

        try {

            if (DBNew.getFeatureShowStatus("Efficiency.Programs")) {

                cv_programs.setVisibility(View.VISIBLE);
            }


            if (DBNew.getFeatureShowStatus("Efficiency.Rebates")) {

                cv_rebates.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Efficiency.EducationTips")) {

                cv_educational_tips.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {

                cv_saving_tips.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
