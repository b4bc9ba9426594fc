package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The message folders in Notification_Screen's sliding menu, each with its unread count. A folder's
 * position is the submodule NotificationDetail_Fragment opens (0 inbox ... 9 leak alert).
 */
public class Notification_Dashboard_Fragment extends Fragment {

    public interface NotificationDashboardFragmentListener {
        public void onNotificationDashboardSelected(int submodule);
    }

    /** Folder names as the service names them, in submodule order. */
    private static final String[] FOLDERS = {"Inbox", "Outage", "Billing", "Services", "Connect Me",
            "All Mail", "Sent", "Saved", "Trash", "Leak Alert"};

    NotificationDashboardFragmentListener mCallback;
    ListView lv_notification_folders;
    ArrayAdapter<String> adapter;
    ArrayList<String> rows = new ArrayList<String>();
    String[] labels;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (NotificationDashboardFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NotificationDashboardFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_dashboard, container, false);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            labels = new String[]{
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Inbox), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Outage), languageCode),
                    // Folder 2 is prepay when PAYMENTCONFIG is 0, billing otherwise.
                    DBNew.getLabelText(getString(globalvariables.PAYMENTCONFIG == 0 ? R.string.Notification_PrePay : R.string.Notification_Billing), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Service), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_ConnectMe), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_AllMail), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Sent), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Saved), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Cell_Label_Trash), languageCode),
                    DBNew.getLabelText(getString(R.string.Notification_Span_LeakAlert), languageCode)};
            for (String label : labels) {
                rows.add(label);
            }

            lv_notification_folders = (ListView) view.findViewById(R.id.lv_notification_folders);
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
            lv_notification_folders.setAdapter(adapter);
            lv_notification_folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        mCallback.onNotificationDashboardSelected(position);
                        ((Notification_Screen) getActivity()).toggleSlidingMenuNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if (globalvariables.haveNetworkConnection(getActivity())) {
                new MailCountTask().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /** Unread counts per folder: rows of {"NName", "UnreadStatus"}. */
    private class MailCountTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = WebServicesPost.getMailCount(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray counts = new JSONArray(result);
                for (int i = 0; i < counts.length(); i++) {
                    String name = counts.optJSONObject(i).optString("NName");
                    String unread = counts.optJSONObject(i).optString("UnreadStatus");
                    for (int f = 0; f < FOLDERS.length; f++) {
                        if (FOLDERS[f].equalsIgnoreCase(name)) {
                            rows.set(f, unread.equalsIgnoreCase("") || unread.equals("0") ? labels[f] : labels[f] + " (" + unread + ")");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
