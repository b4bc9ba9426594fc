/*
 * Lists the service reasons from the first job returned by ServiceRequestparser.fetchJobsList(),
 * showing each reason's name, a Picasso-loaded icon and a radio button. The host activity must be
 * a Service_Screen that also implements Service_listview_fragment_Listener, since the fragment
 * casts it to both. The chosen row is stored in the activity's selectedPosition field. The adapter
 * reads that field to set the radio buttons, and every click path writes it before passing the
 * reason ID and name to the listener.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.ServiceRequestparser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.dataset.ServiceRequestdataset;
import com.solsavo.scm_leavenworth.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class Service_Reasondetail_Fragment extends Fragment {
    private SharedprefStorage sharedpref;
    private Service_listview_fragment_Listener mCallback;
    /**
     * Overwritten by getView for each row it binds, so it holds whichever item was bound last, not
     * the selected one.
     */
    private Service_reason_detail_dataset serviceReasonDetailDataset;
    private ServiceRequestdataset serviceRequestdataset;
    /**
     * Replaced in onCreateView by the first job's topic list; the adapter holds this same list
     * object, so click handlers indexing it by position read the same items the rows show.
     */
    private ArrayList<Service_reason_detail_dataset> serviceReasonArrayList = new ArrayList<>();
    private String languageCode;
    private GlobalAccess globalvariables;
    private DBHelper DBNew=null;
    /**
     * onCreateView appends to this list each time it runs, and only element 0 is read.
     */
    public ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<>();


    /**
     * Receives the reason ID first and the reason name second.
     */
    public interface Service_listview_fragment_Listener {
        void onService_reasonlist_selected(String ReasonID, String ReasonName);

    }

    /**
     * Fails fast with a descriptive ClassCastException if the host cannot receive selection
     * callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (Service_listview_fragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Service_listview_fragment_Listener");
        }
    }
    /**
     * Sets up DBNew, languageCode and globalvariables, which onCreateView needs, so this must run
     * before the view is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());   languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service_reason_detail, container, false);
        // Keeps the soft keyboard hidden while this list is on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        globalvariables.findAlltexts((ViewGroup) view);
        // The title is looked up in the database using the resource string as a key plus the saved
        // language code.
        String title = DBNew.getLabelText(getString(R.string.Service_Reason_List), languageCode);
        ((Service_Screen) getActivity()).setTitle(title);
        arrayservice.addAll(ServiceRequestparser.fetchJobsList());
        // If there are no jobs, or the first job has no topics, no adapter is set, lv_common stays
        // unassigned and the list shows nothing.
        if (arrayservice.size() > 0) {
            serviceRequestdataset = arrayservice.get(0);
            serviceReasonArrayList = serviceRequestdataset.getTopicList();
            if (serviceReasonArrayList.size() > 0) {
                lv_common = view.findViewById(R.id.lv_common);
                allReasonAdapter = new AllReasonAdapter(getActivity(), serviceReasonArrayList);
                lv_common.setAdapter(allReasonAdapter);
                // Tapping a list item records its position in the activity before notifying the
                // listener, so a later rebind checks that row.
                lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        String title = serviceReasonArrayList.get(position).getReasonId();
                        String labelonline = serviceReasonArrayList.get(position).getReasonName();
                        ((Service_Screen) getActivity()).selectedPosition = position;
                        mCallback.onService_reasonlist_selected(title, labelonline);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Assigned only when topics exist; the row and radio-button click handlers in the adapter call
     * setItemChecked on it.
     */
    private ListView lv_common;
    private AllReasonAdapter allReasonAdapter;
    public class AllReasonAdapter extends BaseAdapter {
        private ArrayList<Service_reason_detail_dataset> deviceList = new ArrayList<>();
        private Context context;

        /**
         * Stores the caller's list reference rather than a copy, so it shares items with
         * serviceReasonArrayList.
         */
        public AllReasonAdapter(Context context, ArrayList<Service_reason_detail_dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;

        }


        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Service_reason_detail_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item ID.
            return position;
        }

        /**
         * Uses the view-holder pattern: a fresh row is inflated and its children are cached in a
         * ViewHolder tag, while a recycled row reuses the cached holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.topic_list_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.rel_topic_details = convertView.findViewById(R.id.rel_topic_details);
                viewHolder.iv_topic_icon = convertView.findViewById(R.id.iv_topic_icon);
                viewHolder.tv_topic_details = convertView.findViewById(R.id.tv_topic_details);
                viewHolder.rb_topic = convertView.findViewById(R.id.rb_topic);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                serviceReasonDetailDataset = getItem(position);
                // When selectedPosition is -1, the radio button of a recycled row keeps its
                // previous checked state; otherwise only the matching row is checked, for example
                // selectedPosition 2 checks row 2 and unchecks rows 0, 1 and 3.
                if (((Service_Screen) getActivity()).selectedPosition!=-1){
                    viewHolder.rb_topic.setChecked(position == ((Service_Screen) getActivity()).selectedPosition);
                } viewHolder.rb_topic.setTag(position);
                if (serviceReasonDetailDataset != null) {

                    viewHolder.tv_topic_details.setText(serviceReasonDetailDataset.getReasonName());
                    String imageUrl=serviceReasonDetailDataset.getImageUrl();
                    // The no_image drawable appears while loading and also replaces any image that
                    // fails to load.
                    Picasso.with(context).load(imageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(viewHolder.iv_topic_icon);

                    // A radio tap checks the list item, stores the position, then refreshes the
                    // adapter so every other row's button is redrawn unchecked before the listener
                    // is told.
                    viewHolder.rb_topic.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          String title = serviceReasonArrayList.get(position).getReasonId();
                                                                          String labelonline = serviceReasonArrayList.get(position).getReasonName();
                                                                          lv_common.setItemChecked(position, true);
                                                                          ((Service_Screen) getActivity()).selectedPosition = position;
                                                                          AllReasonAdapter.this.notifyDataSetChanged();
                                                                          mCallback.onService_reasonlist_selected(title, labelonline);
                                                                      }
                                                                  });
                    // A tap on the row body stores the position and notifies the listener, then
                    // checks the list item; unlike the radio tap, it does not refresh the other
                    // rows.
                    viewHolder.rel_topic_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String title = serviceReasonArrayList.get(position).getReasonId();
                            String labelonline = serviceReasonArrayList.get(position).getReasonName();
                            ((Service_Screen) getActivity()).selectedPosition = position;
                            mCallback.onService_reasonlist_selected(title, labelonline);
                            lv_common.setItemChecked(position, true);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; getView stores it as the
     * row's tag.
     */
    public class ViewHolder {
        private RelativeLayout rel_topic_details;
        public ImageView iv_topic_icon;
        public TextView tv_topic_details;
        public RadioButton rb_topic;
    }

}
