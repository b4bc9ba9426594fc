/*
 * Shows a list of topics, each with a switch, and hands the whole list back to the host activity
 * when the activity's Done label is clicked. The topic list and preselected names come from the
 * fragment arguments on the first view creation. Each row switch writes its state into the shared
 * NameArrayList items, and the adapter redraws every row from those items after each change, so
 * the list objects are the only state returned. The host activity must implement the listener
 * interface, because onAttach casts the activity to it before onCreateView runs.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Footprint_dropdown_details_Fragment extends Fragment {

    ListView lv_footprint_dropdown_details;
    GlobalAccess globalvariables;
    TextView iv_searchicon, iv_listview;
    private AllFootprintdropdownAdapter allfootprintdropdownadapter;
    TextView tvDoneButtton, tv_modulename;
    SharedprefStorage sharedpref;
    String languageCode;
    ArrayList<Dropdowntopic_dataset> NameArrayList;
    ArrayList<String> selectedNameArrayList = new ArrayList<>();
    boolean setposition = true;
    Boolean all = true;
    DBHelper DBNew = null;
    /**
     * Starts true and is set false when a non-master item is unchecked; while false, an uncheck
     * event at position 0 clears only item 0 instead of clearing every item. Checking the master
     * switch sets it back to true.
     */
    boolean switchOff=true;

    /**
     * Left null when the activity does not implement the listener, since the ClassCastException is
     * only printed.
     */
    Footprint_dropdown_detail_fragment_Listener mCallback;

    /**
     * Filled nowhere in this class; the Done handler only prints its contents.
     */
    ArrayList<String> selectedarray = new ArrayList<>();
    ArrayList<Boolean> isSelected = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Footprint_dropdown_details_Fragment.Footprint_dropdown_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footprint_dropdowndetails, container, false);

        try {
            // Exceptions here are printed and view creation continues, so any of these fields can
            // stay null.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Bundle args = getArguments();
        try {


            // On the first view creation the list is null and is filled from the "arrayListName"
            // argument. On a later recreation the existing list is kept, and the arguments are
            // not read again.
            if (NameArrayList == null) {
                NameArrayList = new ArrayList<>();
                // Replaces the empty list just created, so the adapter and the Done callback work
                // on the parceled list objects themselves.
                NameArrayList = args.getParcelableArrayList("arrayListName");
                selectedNameArrayList.addAll(args.getStringArrayList("selectedNameArrayList"));
            }


            // These controls are looked up in the activity's layout, not the fragment's view, so
            // the fragment changes the visibility and text of views the host owns.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            lv_footprint_dropdown_details = (ListView) view.findViewById(R.id.lv_footprint_dropdown_details);
            iv_searchicon.setVisibility(View.GONE);

            tvDoneButtton = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_listview.setVisibility(View.GONE);

            // The Done text is a label looked up through DBHelper for the saved language code.
            tvDoneButtton.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
            tvDoneButtton.setVisibility(View.VISIBLE);

            // The adapter keeps the same list reference as NameArrayList, so switch changes made
            // in the rows are the ones the Done callback passes on.
            allfootprintdropdownadapter = new AllFootprintdropdownAdapter(NameArrayList);
            lv_footprint_dropdown_details.setAdapter(allfootprintdropdownadapter);
            // Sets the ListView height from its rows after the adapter is attached.
            GlobalAccess.setListViewHeightBasedOnChildren(lv_footprint_dropdown_details);
            Constant.keyboardhide(getActivity());


            if(all){

            }

            tvDoneButtton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for(int l=0;l<selectedarray.size();l++){
                        System.out.println("final array" + selectedarray.get(l));
                    }
                    // The whole list goes back, not only the selected items, so the receiver reads
                    // each item's checked flag.
                    mCallback.onlistview_selected(NameArrayList);
                }
            });


            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }


    /**
     * Cached in each row view's tag, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public ImageView iv_footprint;
        public TextView tv_footprint, tv_footprint_details;
        public SwitchButton sw_footprint;
    }

    public class AllFootprintdropdownAdapter extends BaseAdapter {

        private ArrayList<Dropdowntopic_dataset> deviceList;
        ArrayList<SwitchButton> switchButtons;

        public AllFootprintdropdownAdapter(ArrayList<Dropdowntopic_dataset> deviceList) {
            this.deviceList = deviceList;
            switchButtons = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return deviceList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is simply its position.
            return arg0;
        }

        @Override
        public View getView(final int arg0, View arg1, ViewGroup arg2) {

            // Hides the soft keyboard every time a row is bound.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            final ViewHolder holder;

            View vi = arg1;
            if (arg1 == null) {
                holder = new ViewHolder();
                try {
                    LayoutInflater vi_inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    arg1 = vi_inflator.inflate(R.layout.listview_footprint_dropdown_details, null);

                    holder.iv_footprint = (ImageView) arg1.findViewById(R.id.iv_footprint);
                    holder.tv_footprint = (TextView) arg1.findViewById(R.id.tv_footprint);
                    holder.tv_footprint_details = (TextView) arg1.findViewById(R.id.tv_footprint_details);
                    holder.sw_footprint = (SwitchButton) arg1.findViewById(R.id.sw_footprint);

                    arg1.setTag(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A recycled row reuses the holder stored in its tag when it was first inflated.
                holder = (ViewHolder) vi.getTag();
            }
            try {
                // The switch carries its current position in its tag, so the listener reads the
                // right index even after the row view is reused for another item.
                holder.sw_footprint.setTag(arg0);
                System.out.println("ITEM POSITION::::::" + arg0);

                // The detail line is the localized label followed by the topic name in lower case,
                // for example the label then "trails" for a topic named "Trails".
                holder.tv_footprint_details.setText(DBNew.getLabelText(getString(R.string.Footprint_WantToView), languageCode) + " " + NameArrayList.get(arg0).getTopicName().toLowerCase());
                holder.tv_footprint.setText(NameArrayList.get(arg0).getTopicName());
                switchButtons.add(arg0, holder.sw_footprint);
                // The old listener is removed before setChecked, so setting the switch from the
                // data while binding does not run the toggle logic for a previous position.
                holder.sw_footprint.setOnCheckedChangeListener(null);

                if (NameArrayList.get(arg0).isChecked()) {
                    holder.sw_footprint.setChecked(true);
                } else {
                    holder.sw_footprint.setChecked(false);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Position 0 is the "all" entry: it toggles every item and follows the state of the others
            holder.sw_footprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int position = (int) compoundButton.getTag();

                    int countAllChecked = 0;
                    // Checking the master switch at position 0 checks every item, itself included.
                    if (isChecked) {
                        if (position == 0) {
                            switchOff=true;
                            for (int size = 0; size < NameArrayList.size(); size++)
                                NameArrayList.get(size).setChecked(true);
                        } else {
                            NameArrayList.get(position).setChecked(true);
                            // Counts checked items from index 1 on. Example: with four items and
                            // items 1, 2 and 3 checked, the count is 3, which equals 4 - 1, so the
                            // master item is checked too.
                            for (int i = 1; i < NameArrayList.size(); i++) {
                                if (NameArrayList.get(i).isChecked()) {
                                    countAllChecked++;
                                }
                            }

                            if (countAllChecked == (NameArrayList.size() - 1)) {
                                NameArrayList.get(0).setChecked(true);
                            }

                        }
                    } else {
                        // Unchecking the master clears every item only while switchOff is true.
                        if (position == 0 && switchOff) {
                            for (int size = 0; size < NameArrayList.size(); size++)
                                NameArrayList.get(size).setChecked(false);
                        } else {
                            NameArrayList.get(position).setChecked(false);

                            // Any unchecked item at index 1 or above clears the master item and
                            // sets switchOff false. Example: unchecking item 2 of four leaves item
                            // 0 unchecked, and a later uncheck event at position 0 falls into this
                            // branch and clears only item 0.
                            for (int i = 1; i < NameArrayList.size(); i++) {
                                if (!NameArrayList.get(i).isChecked()) {
                                    NameArrayList.get(0).setChecked(false);
                                    switchOff=false;
                                }
                            }
                        }
                    }
                    // Rebinds all rows so every switch, including the master, is redrawn from the
                    // updated flags.
                    notifyDataSetChanged();

                }
            });

            try {
                if (arg1 != null) {
                    // Gives each row a click handler that does nothing, so clicks on the row body
                    // have no effect.
                    arg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return arg1;
        }
    }

    /**
     * The host activity implements this interface to receive the list when Done is clicked.
     */
    public interface Footprint_dropdown_detail_fragment_Listener {
        public void onlistview_selected(ArrayList<Dropdowntopic_dataset> arrayList);
    }
}
