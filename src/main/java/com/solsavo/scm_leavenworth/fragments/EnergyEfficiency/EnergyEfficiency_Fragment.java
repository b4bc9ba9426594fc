/*
 * Shows the energy-efficiency dashboard: a set of cards whose titles, descriptions and visibility
 * come from a module list fetched by a background task, plus click handlers that pass each card's
 * selection to the host activity. onCreateView looks up the views and wires the handlers. If the
 * network check passes, it also starts LoadEfficiencyModulesTask, which fetches in doInBackground
 * and fills the cards in onPostExecute. Without a connection only an alert is shown. The fetched
 * list lives in a fragment field written on the worker thread and read back on the UI thread, and
 * every card click goes out through mCallback, which onAttach requires the host to provide.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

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

public class EnergyEfficiency_Fragment extends Fragment {

    /**
     * Assigned only by LoadEfficiencyModulesTask.doInBackground and read in its onPostExecute;
     * stays null until a fetch returns a list.
     */
    ArrayList<Efficiency_Module_Dataset> efficiency_Modules_List;
    /**
     * One card per module category; only onPostExecute makes the first five VISIBLE, and it sets
     * the low-income card GONE.
     */
    RelativeLayout cv_programs, cv_rebates, cv_educational_tips, cv_saving_tips, cv_goal_rank, cv_lowincome;
    TextAwesome iv_searchicon;
    TextView tv_programs, tv_programs_details, tv_rebates, tv_rebates_details,
            tv_educational_tips, tv_educational_tips_details, tv_saving_tips,
            tv_saving_tips_details, tv_goal_rank, tv_goal_rank_details,
            tv_editmode, tv_modulename,
            tv_my_app;

    TextView txtMyAppDes;


    LinearLayout lay_my_app;
    /**
     * Loaded from shared preferences in onCreateView and passed to every label lookup and to the
     * web service call.
     */
    String languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Label texts and feature flags are read through this; it is assigned in onCreateView, so it
     * is null before the view is created.
     */
    DBHelper DBNew = null;

    /**
     * Host activity cast in onAttach; every click handler forwards to it.
     */
    Energyefficiency_fragment_Listener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (Energyefficiency_fragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_energy_efficiency_intro_screen, container, false);
        try {
            // Each setup stage has its own try/catch, so a failure here leaves later fields null
            // and the exceptions that follow in the next stages are only printed.
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // The application object is cast to GlobalAccess, which supplies the network check,
            // the network alert and findAlltexts used below.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cv_programs = (RelativeLayout) v.findViewById(R.id.cv_programs);
            cv_rebates = (RelativeLayout) v.findViewById(R.id.cv_rebates);
            cv_educational_tips = (RelativeLayout) v
                    .findViewById(R.id.cv_educational_tips);
            cv_saving_tips = (RelativeLayout) v.findViewById(R.id.cv_saving_tips);
            cv_goal_rank = (RelativeLayout) v.findViewById(R.id.cv_goal);

            cv_lowincome = (RelativeLayout) v.findViewById(R.id.cv_lowincome);


            lay_my_app = (LinearLayout) v.findViewById(R.id.lay_my_app);

            // These three views belong to the host activity's layout, not to this fragment's, so
            // they are looked up through getActivity(). The dashboard hides the search icon and
            // the edit-mode text and writes its own title into the module name.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_searchicon = (TextAwesome) getActivity()
                    .findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);

            tv_educational_tips = (TextView) v.findViewById(R.id.tv_educational_tips);
            tv_educational_tips_details = (TextView) v.findViewById(R.id.tv_educational_tips_details);
            tv_saving_tips = (TextView) v.findViewById(R.id.tv_saving_tips);
            tv_saving_tips_details = (TextView) v.findViewById(R.id.tv_saving_tips_details);
            tv_programs = (TextView) v.findViewById(R.id.tv_programs);
            tv_programs_details = (TextView) v.findViewById(R.id.tv_programs_details);
            tv_rebates = (TextView) v.findViewById(R.id.tv_rebates);
            tv_rebates_details = (TextView) v.findViewById(R.id.tv_rebates_details);
            tv_my_app = (TextView) v.findViewById(R.id.tv_my_app);
            tv_goal_rank = (TextView) v.findViewById(R.id.tv_goal_rank);
            tv_goal_rank_details = (TextView) v.findViewById(R.id.tv_goal_rank_details);

            txtMyAppDes = (TextView) v.findViewById(R.id.txtMyAppDes);

            // The title is read from the local label table, keyed by a string resource and the
            // current language code.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_dashboard_anchor), languageCode));
            tv_editmode.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The fetch runs only with a connection. Otherwise the cards keep their layout state
            // and a network alert is shown, and this fragment does not retry.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                System.out.println("first time loading data");
                LoadEfficiencyModulesTask loadEfficiencyModulesTask = new LoadEfficiencyModulesTask();
                // The task needs the activity as the context for its ProgressDialog, so it is set
                // before execute().
                loadEfficiencyModulesTask.applicationContext = getActivity();
                loadEfficiencyModulesTask.execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each card handler hides the soft keyboard first and then reports the selection to
            // the host with index 0. Exceptions thrown by the host are printed, not rethrown.
            cv_programs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencyrebates_program_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            cv_rebates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencyprogram_rebates_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            cv_saving_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencyprogram_tips_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            cv_educational_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        keyboardhide();
                        mCallback.onEnergyefficiencysavingtips_edutips_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            lay_my_app.setOnClickListener(myApplicationClick);


            cv_goal_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        keyboardhide();
                        if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
                            mCallback.onGoal_Rank_selected(0);
                        } else {
                            mCallback.onGoal_Rank_selected(0);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Unlike the other cards, this handler does not hide the keyboard before calling the
            // host.
            cv_lowincome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mCallback.onEnergyefficiencyprogram_lowincome_selected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Runs on this fragment's root view after all lookups and listeners are in place.
            globalvariables.findAlltexts((ViewGroup) v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }


    /**
     * Attached to lay_my_app; onPostExecute hides that layout once any module arrives, so this
     * handler can fire only before a successful load.
     */
    private View.OnClickListener myApplicationClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                mCallback.onMyAppplicationSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Loads the module list off the UI thread. onPreExecute shows a progress dialog,
     * doInBackground calls the web service, and onPostExecute dismisses the dialog and maps each
     * module to its card. The Integer result is always 1 and is never read.
     */
    private class LoadEfficiencyModulesTask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                // The wait message is localised through the label table, with the same language
                // code as the rest of the screen.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            try {

                // Writes the fragment field directly; on failure the field stays as it was,
                // possibly null, which onPostExecute treats like an empty list.
                efficiency_Modules_List = WebServicesPost.loadEfficiency_Module_List(sharedpref.loadPreferences("sessioncode"), languageCode, sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value carries no status; onPostExecute judges success by the list itself.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {

                // The dialog is cancelled before any view work, so it is gone even if the
                // rendering below throws.
                progressdialog.cancel();
                // A null or empty list shows the service-unavailable alert.
                if (efficiency_Modules_List != null && efficiency_Modules_List.size() > 0) {

                    // Each module is matched by its category id string, compared
                    // case-insensitively: 1 is saving tips, 2 educational tips, 3 rebates, 4
                    // programs and 5 goal/rank. A card is shown and filled only when its feature
                    // flag is on. Unknown ids are ignored, and if two modules share an id, the
                    // later one's text wins.
                    for (int i = 0; i < efficiency_Modules_List.size(); i++) {
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("1")) {
                            if (DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {
                                cv_saving_tips.setVisibility(View.VISIBLE);
                                tv_saving_tips.setText(efficiency_Modules_List.get(i).getCategoryName());
                                tv_saving_tips_details.setText(efficiency_Modules_List.get(i).getDescription());
                            }

                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("2")) {
                            if (DBNew.getFeatureShowStatus("Efficiency.EducationTips")) {
                                cv_educational_tips.setVisibility(View.VISIBLE);
                                tv_educational_tips.setText(efficiency_Modules_List.get(i).getCategoryName());
                                tv_educational_tips_details.setText(efficiency_Modules_List.get(i).getDescription());
                            }

                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("3")) {
                            if (DBNew.getFeatureShowStatus("Efficiency.Rebate")) {
                                cv_rebates.setVisibility(View.VISIBLE);
                                tv_rebates.setText(efficiency_Modules_List.get(i).getCategoryName());
                                tv_rebates_details.setText(efficiency_Modules_List.get(i).getDescription());
                            }

                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("4")) {
                            if (DBNew.getFeatureShowStatus("Efficiency.Programs")) {
                                cv_programs.setVisibility(View.VISIBLE);
                                tv_programs.setText(efficiency_Modules_List.get(i).getCategoryName());
                                tv_programs_details.setText(efficiency_Modules_List.get(i).getDescription());
                            }

                        }
                        if (efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("5")) {

                            // Category 5 is shown when either flag is on. With Goal on and Rank
                            // off, the card gets the annual-goal title; with Rank on and Goal off,
                            // it gets the rank title; with both on, it keeps the service's name
                            // and description. The two overrides never both apply, because the
                            // outer check needs at least one flag on.
                            if (DBNew.getFeatureShowStatus("Efficiency.Goal") || DBNew.getFeatureShowStatus("Efficiency.Rank")) {

                                cv_goal_rank.setVisibility(View.VISIBLE);
                                tv_goal_rank.setText(efficiency_Modules_List.get(i).getCategoryName());
                                tv_goal_rank_details.setText(efficiency_Modules_List.get(i).getDescription());


                                if (!DBNew.getFeatureShowStatus("Efficiency.Goal")) {
                                    tv_goal_rank.setText(DBNew.getLabelText(getString(R.string.Efficiency_rank_label), languageCode));
                                    tv_goal_rank_details.setText("See your rank");
                                }
                                if (!DBNew.getFeatureShowStatus("Efficiency.Rank")) {
                                    tv_goal_rank.setText(DBNew.getLabelText(getString(R.string.Efficiency_annual_title), languageCode));
                                    tv_goal_rank_details.setText("See your annual goal");
                                }

                            }
                        }
                        // These statements sit inside the loop, so they repeat for each module.
                        // For any non-empty list the net effect is that the my-application texts
                        // are set and both the low-income card and lay_my_app end up GONE.
                        tv_my_app.setText(DBNew.getLabelText(getString(R.string.Efficiency_Program_Navigation), languageCode));
                        txtMyAppDes.setText(DBNew.getLabelText(getString(R.string.Efficiency_View_status), languageCode));

                        cv_lowincome.setVisibility(View.GONE);
                        lay_my_app.setVisibility(View.GONE);


                    }
                } else {
                    // Reached when the fetch threw or returned a null or empty list; the message
                    // comes from the label table.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
                            languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity, with one method per dashboard card. Every int argument
     * this fragment passes is 0.
     */
    public interface Energyefficiency_fragment_Listener {
        public void onEnergyefficiencyrebates_program_selected(int i);

        public void onEnergyefficiencyprogram_rebates_selected(int i);

        public void onEnergyefficiencyprogram_tips_selected(int i);

        public void onEnergyefficiencysavingtips_edutips_selected(int i);

        public void onGoal_Rank_selected(int i);

        public void onEnergyefficiencyprogram_lowincome_selected();

        public void onMyAppplicationSelected();

    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view has
     * focus. It dereferences getActivity(), so the fragment must be attached.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
