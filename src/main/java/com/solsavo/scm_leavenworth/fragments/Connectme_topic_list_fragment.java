/*
 * Shows the Connect Me topics as a single-choice list with an icon, a name and a radio button, and
 * reports the chosen topic to the host activity. onAttach stores the host as the listener.
 * onCreateView reads the TOPICNAME and IS_FROM_PRE_LOGIN arguments, takes the topic list from the
 * host ConnectMe_Screen, marks the row whose name matches TOPICNAME and attaches AllTopicsAdapter.
 * A row tap and a radio tap both parse the topic id, call onconnectme_topiclist_selected and check
 * a row. The field topicIndex is shared by onCreateView, the radio handler and getView, which
 * reads it to decide which radio is shown checked.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Connectme_topic_list_fragment extends Fragment {
    // DECLARING VARIABLES
    DBHelper DBNew = null;
    String accountnumber = "";
    /**
     * Parsed id of the topic whose name matched the TOPICNAME argument; it stays 0 when no name
     * matched.
     */
    int topicid = 0;
    /**
     * Row index that getView shows as checked, with -1 meaning none; it is set by the name match
     * in onCreateView and again by each radio tap.
     */
    int topicIndex = -1;
    GlobalAccess globalvariables;
    Connectme_listview_fragment_Listener mCallback;
    ListView lv_common;
    TextView tv_headerdetail;
    /**
     * Topic name passed in the arguments; while it is empty, getView shows no radio checked even
     * if topicIndex points at a row.
     */
    String selectedtopic = "";
    /**
     * Starts as an empty list owned by the fragment and is then replaced by a list reference taken
     * from ConnectMe_Screen, so the fragment and the activity share one list object.
     */
    ArrayList<Connectme_topiclist_dataset> TopicList = new ArrayList<>();
    Connectme_topiclist_dataset Topicdatarow;
    AllTopicsAdapter alltopicAdapter;
    SharedprefStorage sharedpref;
    String languageCode;
    private ImageLoader imageloader;
    private String[] topiclistarray;
    /**
     * Chooses the list source: true takes ConnectMe_Screen.topiclist, false takes the topic list
     * of an Arrayconnectme entry.
     */
    private boolean isFromPreLogin = false;

    // CONTAINER ACTIVITY MUST IMPLEMENT THIS INTERFACE
    public interface Connectme_listview_fragment_Listener {
        /**
         * Receives the parsed numeric topic id and the topic name each time a row or its radio
         * button is tapped.
         */
        void onconnectme_topiclist_selected(int topicid, String topicName);
    }

    // IF YOUR CONTAINER ACTIVITY DON'T IMPLEMENT CALLBACK INTERFACE...
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
            mCallback = (Connectme_listview_fragment_Listener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the host's name in the message, so a host without the interface fails
            // at attach time and not at the first tap.
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    // INFLATE THE LAYOUT " FRAGMENT_COMMONLISTVIEW " FOR THIS FRAGMENT
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_commonlistview, container, false);

        try {
            // Each setup block catches and prints its exception, so a failure leaves the related
            // field null and only shows up where it is used later, such as globalvariables at the
            // end of this method.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // INITIALIZING WIDGETS
        try {
            tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            lv_common = (ListView) rootView.findViewById(R.id.lv_common);
            imageloader = new ImageLoader(getActivity());// INITIALIZING IMAGE LOADER UTILITY
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // GETTING DATA FROM FRAGMENT ARGUMENTS
            Bundle args = getArguments();
            if (args != null) {
                selectedtopic = args.getString("TOPICNAME");
                // getBoolean yields false when the key is absent, so a missing flag selects the
                // Arrayconnectme path.
                isFromPreLogin = args.getBoolean("IS_FROM_PRE_LOGIN");
                System.out.println("selected topic::::::::--" + selectedtopic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only NumberFormatException is caught here; a host that is not a ConnectMe_Screen raises
        // ClassCastException out of onCreateView.
        try {
            if (isFromPreLogin) {
                // CLEARING EXISTING TOPICLIST
                TopicList.clear();
                // INITIALIZING AGAIN ALL THE TOPIC DATA FROM CONNECT ME SCREEN
                TopicList = ((ConnectMe_Screen) getActivity()).topiclist;
            } else {
                // INITIALIZING AGAIN ALL THE TOPIC DATA FROM CONNECT ME SCREEN
                if (((ConnectMe_Screen) getActivity()).Arrayconnectme.size() > 0) {
                    // Each pass overwrites TopicList, so after the loop it holds the topic list of
                    // the last Arrayconnectme entry; with an empty Arrayconnectme the fragment
                    // keeps its own empty list.
                    for (int i = 0; i < ((ConnectMe_Screen) getActivity()).Arrayconnectme.size(); i++) {
                        // INITIALIZING TOPIC LIST INFORMATION TO TOPIC LIST DATA SET
                        TopicList = ((ConnectMe_Screen) getActivity()).Arrayconnectme.get(i).getTopicList();
                    }
                }
            }

            // With no topics, the list gets no adapter and no click handler, and the view is
            // returned empty.
            if (TopicList.size() > 0) {
                topiclistarray = new String[TopicList.size()];

                for (int n = 0; n < TopicList.size(); n++) {
                    topiclistarray[n] = TopicList.get(n).getTopicName().toString();
                    // The match ignores case. If several names match, the last one sets topicid
                    // and topicIndex; with no match, topicIndex stays -1.
                    if (selectedtopic.equalsIgnoreCase(TopicList.get(n).getTopicName())) {
                        topicid = Integer.parseInt(TopicList.get(n).getTopicId());
                        System.out.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>" + topicid);
                        lv_common.setItemChecked(n, true);
                        topicIndex = n;
                    }
                }

                lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                // TOPIC LIST VIEW ADAPTER
                alltopicAdapter = new AllTopicsAdapter(getActivity(), TopicList);
                lv_common.setAdapter(alltopicAdapter);
                lv_common.invalidate();
                // The check is repeated here because ListView ignores setItemChecked while its
                // choice mode is none, which is still the case when the loop above runs.
                lv_common.setItemChecked(topicIndex, true);

                // TOPIC LIST VIEW ITEM CLICK EVENT HANDLING IN FRAGMENT
                final AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The id string must parse as an integer; a malformed id is printed
                            // and the tap does nothing further.
                            int topicid = Integer.parseInt(TopicList.get(position).getTopicId());
                            String topicname = TopicList.get(position).getTopicName();
                            // After the callback, the row at index topicid − 1 is checked, so an
                            // id of 3 checks index 2.
                            System.out.println("Selected TOPIC ID????????????????" + topicid);
                            System.out.println("Selected TOPIC DATA????????????????" + topicname);
                            // THROWING CALLBACK FOR PASSING DATA TO ACTIVITY
                            mCallback.onconnectme_topiclist_selected(topicid, topicname);
                            // PASSING SELECTED ITEM INDEX FOR CHECKING CHECBOX
                            lv_common.setItemChecked(topicid - 1, true);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                };

                lv_common.setOnItemClickListener(o);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // SETTING TEXTS OF ALL VIEWS
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    // TOPIC LIST VIEW ADAPTER
    public class AllTopicsAdapter extends BaseAdapter {

        public static final String LOG_TAG = "BI::CA";
        /**
         * Holds the same list reference that is passed to the constructor; the default empty list
         * is replaced at once.
         */
        private ArrayList<Connectme_topiclist_dataset> deviceList = new ArrayList<>();
        private Context context;

        public AllTopicsAdapter(Context context, ArrayList<Connectme_topiclist_dataset> topiclist) {
            this.context = context;
            this.deviceList = topiclist;
        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Connectme_topiclist_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Runs on every row bind, keeping the soft keyboard hidden while the list is shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // New rows are inflated once and their views cached in a ViewHolder stored as the row
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.topic_list_layout, null);
                holder.iv_topic_icon = (ImageView) convertView.findViewById(R.id.iv_topic_icon);
                holder.tv_topic_details = (TextView) convertView.findViewById(R.id.tv_topic_details);
                holder.rb_topic = (RadioButton) convertView.findViewById(R.id.rb_topic);
                // SETTING VIEW HOLDER
                convertView.setTag(holder);
                // The radio button is also stored under its own id key, separate from the plain
                // tag that the recycled branch reads.
                convertView.setTag(R.id.rb_topic, holder.rb_topic);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // GETTING ITEM AT POSITION
                Topicdatarow = getItem(position);

                // The tag carries the row position for the radio's click handler.
                holder.rb_topic.setTag(position);

                // Rows are recycled, so the radio must be set both ways on every bind; for
                // example, with topicIndex 2 and a non-empty selectedtopic, only the row at
                // position 2 shows checked.
                if (position == topicIndex && !selectedtopic.equalsIgnoreCase("")) {
                    holder.rb_topic.setChecked(true);
                } else {
                    holder.rb_topic.setChecked(false);
                }

                // CHECKING POSITION
                System.out.println("ITEM POSTION ::" + position);
                System.out.println("ITEM program POSTION >>>" + Topicdatarow);
                if (Topicdatarow != null) {

                    holder.tv_topic_details.setText(Topicdatarow.getTopicName());

                    // SETTING IMAGE FROM IMAGE URL
                    imageloader.DisplayImage(Topicdatarow.getImageUrl(), holder.iv_topic_icon);
                    System.out.println("Image URL : " + Topicdatarow.getImageUrl().toString());

                    // A new listener is attached on each bind, and it reads TopicList at the
                    // position captured for this bind.
                    holder.rb_topic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                int pos = (Integer) v.getTag();
                                // GETTING SELECTED ITEM TOPIC ID AND TOPIC NAME
                                int topicid = Integer.parseInt(TopicList.get(position).getTopicId());
                                String topicname = TopicList.get(position).getTopicName();
                                System.out.println("Selected TOPIC ID????????????????" + topicid);
                                System.out.println("Selected TOPIC DATA????????????????" + topicname);
                                // THROWING CALLBACK FOR PASSING DATA TO PARENT ACTIVITY
                                mCallback.onconnectme_topiclist_selected(topicid, topicname);
                                // PASSING SELECTED ITEM INDEX FOR CHECKING CHECBOX
                                topicIndex = topicid - 1;
                                // Storing topicid − 1 in topicIndex makes later binds show that
                                // row's radio checked; an id of 5 sets topicIndex to 4.
                                lv_common.setItemChecked(topicIndex, true);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not topic ids.
            return position;
        }

        // VIEW HOLDER FOR LIST VIEW
        public class ViewHolder {
            public TextView tv_topic_details;
            public ImageView iv_topic_icon;
            public RadioButton rb_topic;
        }

    }
}
