/*
 * Offers two radio options, full view and graph view, for how the landscape graph is shown. The
 * choice is stored as the localized label text itself, not as an index. On first display with no
 * saved value, full view is checked and its label is saved under LANDSCAPE_GRAPH_KEY. Otherwise
 * the saved text is compared, ignoring case, with each current label to pick the button. Tapping
 * either row's container checks its button, unchecks the other and reports that label to the host
 * at once. The activity's edit-mode view, hidden here, also reports the current selection when
 * clicked.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class Setting_landscapegraph_fragment extends Fragment {

    /**
     * tv_editmode belongs to the activity; the other three views are inside this fragment's
     * layout.
     */
    public TextView tv_editmode, tv_full_view, tv_graph_view, tv_landscape_title;
    RadioButton rb_fullview, rb_graphview;
    RelativeLayout rel_fullview, rel_graphview;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    GlobalAccess globalvariables;

    Setting_landscapegraph_fragment_Listener mCallback;

    public interface Setting_landscapegraph_fragment_Listener {
        void onsetting_landscapegraph_selected(String Landscapegraph);
    }

    /**
     * Uses the Activity overload of onAttach, where the other settings fragments use the Context
     * one. A failed cast leaves mCallback null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_landscapegraph_fragment_Listener) activity;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the Listener interface
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_landscapegraph, container, false);

        try {
            // All setup runs in one try block, so an exception at any step is only logged, and the
            // listeners after that step are never attached.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            rb_fullview = (RadioButton) rootView.findViewById(R.id.rb_fullview);
            rb_graphview = (RadioButton) rootView.findViewById(R.id.rb_graphview);
            rel_graphview = (RelativeLayout) rootView.findViewById(R.id.rel_graphview);
            rel_fullview = (RelativeLayout) rootView.findViewById(R.id.rel_fullview);
            tv_full_view = (TextView) rootView.findViewById(R.id.tv_full_view);
            tv_graph_view = (TextView) rootView.findViewById(R.id.tv_graph_view);
            tv_landscape_title = (TextView) rootView.findViewById(R.id.tv_landscape_title);
            tv_full_view.setText(DBNew.getLabelText("ML_Settings_FullView", languageCode));
            tv_graph_view.setText(DBNew.getLabelText("ML_Settings_GraphView", languageCode));
            tv_landscape_title.setText(DBNew.getLabelText("ML_Settings_SelectLandscapeGraph", languageCode));
            // The view is hidden, yet a click listener is still attached to it below.
            tv_editmode.setVisibility(View.INVISIBLE);

            String landscapegraph = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
            // An empty stored value means no choice has been made yet, so full view becomes the
            // default and is saved straight away.
            if (landscapegraph.equalsIgnoreCase("")) {
                rb_fullview.setChecked(true);
                sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY, DBNew.getLabelText("ML_Settings_FullView", languageCode));
            } else {
                // Because the stored value is a label, text saved under another language code
                // matches neither label and leaves both buttons unchecked.
                if (landscapegraph.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
                    rb_fullview.setChecked(true);
                } else if (landscapegraph.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
                    rb_graphview.setChecked(true);
                }
            }

            tv_editmode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Setting_fragment gsonSettingFragment = (Setting_fragment) (getFragmentManager().findFragmentByTag("Setting_Fragment"));
                    gsonSettingFragment.setlayoutEanbled();

                    // Starts empty, so the host receives an empty string when neither button is
                    // checked. If both were checked, the graph label wins because it is tested
                    // last.
                    String strLandscape = "";
                    if (rb_fullview.isChecked()) {
                        strLandscape = DBNew.getLabelText("ML_Settings_FullView", languageCode);
                    }
                    if (rb_graphview.isChecked()) {
                        strLandscape = DBNew.getLabelText("ML_Settings_GraphView", languageCode);
                    }
                    mCallback.onsetting_landscapegraph_selected(strLandscape);
                }
            });

            rel_fullview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other button is cleared explicitly so that only the tapped option stays
                    // checked.
                    rb_fullview.setChecked(true);
                    if (rb_graphview.isChecked()) {
                        rb_graphview.setChecked(false);
                    }
                    String strLandscape = "";
                    strLandscape = DBNew.getLabelText("ML_Settings_FullView", languageCode);
                    // Row taps report straight away and do not call setlayoutEanbled on the parent
                    // settings fragment, unlike the edit-mode click.
                    mCallback.onsetting_landscapegraph_selected(strLandscape);
                }
            });

            rel_graphview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the full-view row: check this button, clear the other, then report
                    // the graph label.
                    rb_graphview.setChecked(true);
                    if (rb_fullview.isChecked()) {
                        rb_fullview.setChecked(false);
                    }
                    String strLandscape = "";

                    strLandscape = DBNew.getLabelText("ML_Settings_GraphView", languageCode);
                    mCallback.onsetting_landscapegraph_selected(strLandscape);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

}
