/*
 * Lists two fixed theme names in a ListView through an inner BaseAdapter that reuses row views
 * with a view holder. Each row shows a theme name next to a radio button. The fragment attaches no
 * click handling, so no choice is passed out of it. tv_modulename and tv_back are only looked up.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;

import java.util.ArrayList;

public class SideDrawer_Change_Theme_Fragment extends Fragment {

    ListView lv_changetheme;
    /**
     * Rebuilt on each onCreateView and passed by reference to the adapter.
     */
    ArrayList<String> themelist;
    ChangeThemeAdapter adapter;
    TextView tv_modulename, tv_back;
    String theme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_theme, container, false);
        themelist = new ArrayList<>();
        try {
            tv_modulename = (TextView) v.findViewById(R.id.tv_modulename);
            tv_back = (TextView) v.findViewById(R.id.tv_back);
            lv_changetheme = (ListView) v.findViewById(R.id.lv_changetheme);


            themelist.add("Black Theme");
            themelist.add("Blue Theme");

            adapter = new ChangeThemeAdapter(getActivity(), themelist);
            lv_changetheme.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * A non-static inner class, so getView can call the fragment's getActivity().
     */
    public class ChangeThemeAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        private Context context;
        /**
         * Shadows the fragment's field of the same name; it refers to the list given to the
         * constructor.
         */
        ArrayList<String> themelist;

        public ChangeThemeAdapter(Context context, ArrayList<String> usagetypedesList) {
            this.context = context;
            this.themelist = usagetypedesList;
        }

        @Override
        public int getCount() {
            return themelist.size();
        }

        @Override
        public String getItem(int position) {
            return themelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the rows have no other stable key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // Runs on every row bind and keeps the soft keyboard hidden while the list is
                // shown.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                final ViewHolder holder;
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A reused row already carries its ViewHolder as its tag, so findViewById runs
                // only when a row is first inflated.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    // attachToRoot is false because the ListView adds the row itself.
                    convertView = inflater.inflate(R.layout.listview_changetheme, parent, false);
                    holder.tv_themes_details = (TextView) convertView.findViewById(R.id.tv_themes_details);
                    holder.rb_themes = (RadioButton) convertView.findViewById(R.id.rb_themes);
                    convertView.setTag(holder);
                }
                try {
                    // Only the text is rebound; the radio button keeps whatever state the reused
                    // view already had.
                    holder.tv_themes_details.setText(themelist.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Holds one row's child views so reused rows skip the lookups.
         */
        public class ViewHolder {

            public TextView tv_themes_details;
            public RadioButton rb_themes;
        }

    }

}
