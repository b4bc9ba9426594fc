/*
 * Base fragment that hands subclasses an inflated root view, the application's GlobalAccess
 * object, preference storage, the database helper, the stored language code, progress dialogs and
 * show/hide toggles for two views of the host activity. setLayout should run first because it
 * creates the list of progress dialogs, and setDefaultVariables needs the fragment attached to an
 * activity.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.text.SimpleDateFormat;
import java.util.Vector;

public class BaseFragment extends Fragment {
    public ViewGroup mainView;
    public DBHelper DBNew = null;
    public SharedprefStorage sharedpref;
    Vector<ProgressDialog> progress;
    public String languageCode;
    public GlobalAccess globalvariables;
    TextView tv_editmode, iv_searchicon;
    static SimpleDateFormat dateFormater;

    public void setLayout(LayoutInflater inflater, ViewGroup container, int Layoutid) {
        // Passing false keeps the layout unattached, so mainView is the layout's own root, not the
        // container.
        mainView = (ViewGroup) inflater.inflate(Layoutid, container, false);
        progress = new Vector<ProgressDialog>();

    }

    public void setDefaultVariables() {
        try {
            // Fields are set in order, so an exception here or below is printed and leaves later
            // fields null.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew=DBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SimpleDateFormat getDateFormater() {
        // One lazily created instance is shared by every fragment: two-digit month and day,
        // four-digit year.
        if (dateFormater == null)
            dateFormater = new SimpleDateFormat("MM/dd/yyyy");

        return dateFormater;
    }

    public void showDialog(String msg) {
        try {
            // Indeterminate and not cancelable; each dialog is kept so dismissDialog can close
            // them all.
            progress.add(ProgressDialog.show(getActivity(), null, msg, true, false));
        } catch (Exception e) {

        }

    }

    public void dismissDialog() {
        // The null check covers fragments that never called setLayout.
        if (progress != null) {
            for (ProgressDialog p : progress)
                p.dismiss();
        }

    }

    public void hideSearchIcon() {
        // The view is looked up in the activity's layout, not mainView, and cached after the first
        // call.
        if (iv_searchicon == null)
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.GONE);
    }
    public void showSearchIcon() {
        if (iv_searchicon == null)
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
    }
    public void hideEditTextView() {
        if (tv_editmode == null)
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
    }
    public void showEditTextView() {
        if (tv_editmode == null)
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.VISIBLE);
    }
}
