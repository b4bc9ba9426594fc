/*
 * Shows a single-choice list of outage causes and reports the chosen one to the host activity.
 * onAttach binds the host as the listener. onCreateView reads the preselected index and a
 * pre-login flag from the arguments, then takes the list from the host ConnectMe_Screen:
 * outagelist before login, otherwise the outage list of the first entry in Arrayconnectme. An
 * ArrayAdapter shows each item's outage cause, and a row click sends the position, cause and cause
 * description to the listener and marks that row checked.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.dataset.Outage_Type_Dataset;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.util.ArrayList;

public class ConnectMe_Outage_Type_List_Fragment extends Fragment {

	GlobalAccess globalvariables;

	ListView lv_common;
	ArrayList<Outage_Type_Dataset> arrayoutagetype;
	ConnectMe_Outage_Type_List_Fragment_Listener mCallback;
	int outagetypeposition = 0;
	private boolean isFromPreLogin = false;

	/**
	 * Implemented by the host activity; the TopicID argument receives the outage cause and
	 * Locationname receives the cause description.
	 */
	public interface ConnectMe_Outage_Type_List_Fragment_Listener {

		public void onconnectme_outagetype_listitem_selected(int pos,
				String TopicID, String Locationname);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here with a new ClassCastException
			// that names the activity.
			mCallback = (ConnectMe_Outage_Type_List_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewgroup = inflater.inflate(R.layout.connectme_outage_type_list,
				container, false);
		try {
			lv_common = (ListView) viewgroup.findViewById(R.id.lv_common);
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Bundle args = getArguments();
			if (args != null) {
				// Bundle.getInt returns 0 and getBoolean returns false when a key is missing, so
				// without arguments the first row is preselected and the logged-in source is used.
				outagetypeposition = args.getInt("Outage_selected");
				isFromPreLogin = args.getBoolean("IS_FROM_PRE_LOGIN");
			}
			arrayoutagetype = new ArrayList<Outage_Type_Dataset>();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			arrayoutagetype.clear();
			// The field is replaced by the host's list object, so the adapter shows that list
			// directly; if the host is not a ConnectMe_Screen, the exception is caught and the
			// list stays empty.
			if (isFromPreLogin) {
				arrayoutagetype = ((ConnectMe_Screen) getActivity()).outagelist;
			} else {
				if (((ConnectMe_Screen) getActivity()).Arrayconnectme.size() > 0) {
					for (int i = 0; i < ((ConnectMe_Screen) getActivity()).Arrayconnectme
							.size(); i++) {
						arrayoutagetype = ((ConnectMe_Screen) getActivity()).Arrayconnectme
								.get(0).getOutageList();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// simple_list_item_checked gives each row a check mark, which works with the
			// single-choice mode set above.
			ArrayAdapter<Outage_Type_Dataset> aa_common = new ArrayAdapter<Outage_Type_Dataset>(
					getActivity(),
					android.R.layout.simple_list_item_checked,
					android.R.id.text1, arrayoutagetype) {
				@Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					// Use super class to create the View
					View v = super.getView(position, convertView, parent);
					TextView tv = (TextView) v.findViewById(android.R.id.text1);
					lv_common.setItemChecked(outagetypeposition, true);
					// The row text is set to the outage cause explicitly instead of relying on the
					// adapter's default toString of the item.
					tv.setText(arrayoutagetype.get(position).getOutageCause());

					AdapterView.OnItemClickListener commonclick = new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							try {
								String topicid = arrayoutagetype.get(
										position).getOutageCause();
								String Locationname = arrayoutagetype.get(
										position)
										.getOutageCauseDescription();
								System.out
										.println("Selected TOPIC ID????????????????"
												+ topicid);
								mCallback
										.onconnectme_outagetype_listitem_selected(
												position, topicid,
												Locationname);
								lv_common.setItemChecked(position, true);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					};

					// The click listener is set again each time a row is drawn; each copy reads
					// from the same arrayoutagetype, so the behaviour does not change.
					lv_common.setOnItemClickListener(commonclick);

					return v;
				}
			};
			lv_common.setAdapter(aa_common);
			lv_common.invalidate();
			// Marks the preselected row right away, before any row has been drawn.
			lv_common.setItemChecked(outagetypeposition, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		globalvariables.findAlltexts((ViewGroup) viewgroup);
		return viewgroup;
	}
}
