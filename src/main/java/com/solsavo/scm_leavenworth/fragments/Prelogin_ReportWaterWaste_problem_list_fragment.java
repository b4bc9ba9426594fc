/*
 * Shows the shared problem list held in Prelogin_Report_water_waste_Fragment.ArrayProblemList as a
 * single-choice list and reports the user's pick to the host activity. onAttach binds the host as
 * the listener. onCreateView then reads the "topic" argument, preselects the entry whose name
 * matches it, and installs the adapter and a row click handler. Both the adapter's radio buttons
 * and the list's item click send the chosen topic name and id through
 * onconnectme_topiclist_selected. topicIndex is shared by the preselection, the adapter's radio
 * state and the radio clicks, so it decides which row is drawn checked.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Problem_list_dataset;

import java.util.ArrayList;

public class Prelogin_ReportWaterWaste_problem_list_fragment extends BaseFragment {

	ListView lv_common;
	private ImageLoader imageloader;
	/**
	 * Id parsed from the preselected entry; it stays 0 when no entry name matches the "topic"
	 * argument.
	 */
	int topicid = 0 ;

	String accountnumber = "";

	TextView tv_headerdetail;

	AllTopicsAdapter alltopicAdapter ;

	ArrayList<Problem_list_dataset> TopicList = new ArrayList<Problem_list_dataset>();

	/**
	 * Scratch reference that each getView call overwrites with the row being bound, so it is only
	 * meaningful during that call.
	 */
	Problem_list_dataset Topicdatarow;

	ReportWaterWaste_problem_list_fragment_Listener mCallback;
	String selectedtopic = "";
	/**
	 * Position of the checked row, or -1 while nothing is selected; getView checks a row's radio
	 * button only when the row's position equals this value.
	 */
	int topicIndex = -1;

	/**
	 * The host activity must implement the listener interface; otherwise the cast failure is
	 * rethrown with a message naming the activity, and the attach fails.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (ReportWaterWaste_problem_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	/**
	 * Callback the host implements to receive the chosen topic's name and its id as a string.
	 */
	public interface ReportWaterWaste_problem_list_fragment_Listener {

		public void onconnectme_topiclist_selected(String topicerror,
				String topicId);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayout(inflater, container, R.layout.fragment_report_problem_listview);
		setDefaultVariables();

        try {
		tv_headerdetail = (TextView) mainView.findViewById(R.id.tv_headerdetail);
		
		// The header is the localized "select" label followed by the localized topic label, joined
		// with a single space.
		tv_headerdetail.setText(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " "+ DBNew.getLabelText(getString(R.string.ConnectMe_Topic), languageCode));
		
		lv_common = (ListView) mainView.findViewById(R.id.lv_common);
		imageloader = new ImageLoader(getActivity());
		
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// The topic name passed by the caller is matched case-insensitively against entry
			// names below to decide which row starts checked.
			selectedtopic = bundle.getString("topic");
			System.out.println("selected topic::::::::--" + selectedtopic);
		}

		try
		{
			if (Prelogin_Report_water_waste_Fragment.ArrayProblemList.size() > 0)
			{
				for (int i = 0; i < Prelogin_Report_water_waste_Fragment.ArrayProblemList.size(); i++)
				{
					TopicList = Prelogin_Report_water_waste_Fragment.ArrayProblemList;
					for (int index = 0; index < TopicList.size(); index++)
					{
						try
						{
							// On a case-insensitive name match, the row's id is parsed, the row is
							// checked in the list and its position is kept in topicIndex for the
							// adapter; a non-numeric id ends the search at that entry.
							if (selectedtopic.equalsIgnoreCase(TopicList.get(index).getTopicName()))
							{
								topicid = Integer.parseInt(TopicList.get(index).getTopicId());
								lv_common.setItemChecked(index, true);
								topicIndex = index;
							}
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
							break;
						}
					} 
					// 1 is ListView.CHOICE_MODE_SINGLE, so checking one row unchecks any other.
					lv_common.setChoiceMode(1);					
					alltopicAdapter = new AllTopicsAdapter(getActivity(), TopicList);
					lv_common.setAdapter(alltopicAdapter);
					lv_common.invalidate();
					AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
						// Parses the clicked entry's id and hands the name and id to the host; a
						// non-numeric id is printed and the click goes unreported.
						public void onItemClick(AdapterView<?> parent, View v, int position, long id)
						{
							try
							{
								int selectedId = Integer.parseInt(TopicList.get(position).getTopicId());
								String topicerror = TopicList.get(position).getTopicName();
								TopicList.get(position).getTopicName();
								System.out.println("Selected TOPIC ID????????????????" + topicid);
								System.out.println("Selected TOPIC DATA????????????????" + topicerror);
								mCallback.onconnectme_topiclist_selected(topicerror, String.valueOf(selectedId));
							}
							catch (NumberFormatException e)
							{
								e.printStackTrace();
							}
						}
					};
					lv_common.setOnItemClickListener(mMessageClickedHandler);

				}
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
		return mainView;
	}

	/** connectme topic adapter **/

	public class AllTopicsAdapter extends BaseAdapter {
		private Context context;
		public static final String LOG_TAG = "BI::CA";
		/**
		 * Holds the list passed to the constructor by reference, not a copy, so it sees the same
		 * entries as TopicList.
		 */
		private ArrayList<Problem_list_dataset> deviceList = new ArrayList<Problem_list_dataset>();

		public AllTopicsAdapter(Context context,
				ArrayList<Problem_list_dataset> list) {
			try{
			this.context = context;
			this.deviceList = list;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getCount() {
			return deviceList.size();
		}

		public Problem_list_dataset getItem(int position) {
			return deviceList.get(position);
		}

		public long getItemId(int postion) {
			return postion;
		}

		public class ViewHolder {

			public TextView tv_topic_details;
			public ImageView iv_topic_icon;
			public RadioButton rb_topic;
		}

		/**
		 * Reuses the ViewHolder stored in the tag when Android passes a recycled row; otherwise it
		 * inflates topic_list_layout, hides the icon and stores the holder. On every bind the
		 * radio's tag is reset to the current position and its checked state is recomputed from
		 * topicIndex, so a recycled row never keeps another row's check.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			View rowView = convertView;
			if (convertView == null) {
				holder = new ViewHolder();
				try {
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.topic_list_layout,
							null);

					holder.tv_topic_details = (TextView) rowView
							.findViewById(R.id.tv_topic_details);

					holder.iv_topic_icon = (ImageView) rowView
							.findViewById(R.id.iv_topic_icon);
					holder.rb_topic = (RadioButton) rowView
							.findViewById(R.id.rb_topic);
					holder.iv_topic_icon.setVisibility(View.GONE);
				

					rowView.setTag(holder);
					rowView.setTag(R.id.rb_topic, holder.rb_topic);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				Topicdatarow = getItem(position);
				holder.rb_topic.setTag(Integer.valueOf(position));
				System.out.println("ITEM POSTION ::"+ position);
				System.out.println("ITEM program POSTION >>>"+ Topicdatarow);
				System.out.println("image url >>>"+ Topicdatarow.getImageUrl());
				imageloader.DisplayImage(Topicdatarow.getImageUrl(), holder.iv_topic_icon);
				
				if (Topicdatarow != null) {

					holder.tv_topic_details.setText(Topicdatarow
							.getTopicName());
					if(position == topicIndex){
						holder.rb_topic.setChecked(true);
					}else{
						holder.rb_topic.setChecked(false);
					}
					// Reports this row's name and id to the host, then moves topicIndex to this
					// row and checks it in the list, mirroring the item click path.
					holder.rb_topic.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							((Integer) v.getTag()).intValue();
							int topicid = Integer.parseInt(TopicList.get(position).getTopicId());
							String topicerror = TopicList.get(position).getTopicName();
							System.out.println("Selected TOPIC ID????????????????"
									+ topicid);
							System.out
									.println("Selected TOPIC DATA????????????????"
											+ topicerror);
							mCallback.onconnectme_topiclist_selected(
									topicerror, Integer.toString(topicid));
							topicIndex = position;
							lv_common.setItemChecked(topicIndex, true);
						}
					});

				}
			 } catch (Exception e) {
				e.printStackTrace();
			}
			return rowView;
		}
	}

}
