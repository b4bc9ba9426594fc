/*
 * Shows the available languages from the shared Setting_fragment data as a single-choice list of
 * rows, each with a flag, a description and a radio button, and tells the host activity when the
 * user picks a different language. The current code arrives in the "LANGUAGECODE" argument and
 * decides which row starts checked. Tapping a row or its radio button runs the same logic. If the
 * tapped code differs from languagecode, the field is updated, onsetting_language_selected is
 * called with 4 and the new code, and setlayoutEanbled is called on the Setting_fragment tagged
 * "Setting_Fragment". The inner adapter reads the fragment's languageList and languagecode
 * directly.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Setting_LanguageList_Fragment extends Fragment{
	
	/**
	 * Host activity cast to the listener in onAttach; it stays null when the context does not
	 * implement the interface, because the ClassCastException is ignored.
	 */
	Setting_language_fragment_Listener mCallback;
	TextView tv_editmode;
	TextView tv_modulename;
	TextView tv_headerdetail;
	GlobalAccess globalvariables;
	ListView lv_common;
	public interface Setting_language_fragment_Listener{
		  void onsetting_language_selected(int model,String languagecode);
	}
	ArrayList<Setting_Laguage_Dataset> languageList=new ArrayList<Setting_Laguage_Dataset>();
	private String[] languagelistarray;
	AllTopicsAdapter topicListAdapter;
	Setting_Laguage_Dataset Topicdatarow;
	/**
	 * Currently chosen language code; it starts empty, is set from the arguments and changes on
	 * each new selection, and it decides both which radio is checked and whether a tap notifies
	 * the listener.
	 */
	String languagecode = "";
	/**
	 * Row checked when the panel opens; it stays 0 when no language matches languagecode, so the
	 * first row is then checked.
	 */
	int languageposition = 0;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String languageCode;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			mCallback = (Setting_language_fragment_Listener) context;
		} catch (ClassCastException e) {
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup Container,
			Bundle Bundle) {
		View view = inflater.inflate(R.layout.fragment_setting_languagelist,
				Container, false);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);
			tv_headerdetail = (TextView) view
					.findViewById(R.id.tv_headerdetail);
			tv_modulename = (TextView) getActivity()
					.findViewById(R.id.tv_modulename);
			lv_common = (ListView) view.findViewById(R.id.lv_common);
			// Hides the shared header edit control; this panel reports a choice as soon as it is
			// tapped instead.
			tv_editmode.setVisibility(View.INVISIBLE);
		    Bundle bundle = this.getArguments();
			if(bundle !=null){
				languagecode = bundle.getString("LANGUAGECODE");
				System.out.println("language code: "+languagecode);
			}
			if(Setting_fragment.settingDataSetArrayList.size()>0){
			// Each entry with a non-empty language list replaces the adapter, so the last such
			// entry is the one shown.
			for(int i = 0; i<Setting_fragment.settingDataSetArrayList.size();i++){
				languageList = Setting_fragment.settingDataSetArrayList.get(i).getLanguageList();
				
				if(languageList.size()>0){
					languagelistarray = new String[languageList.size()];
					for(int k = 0; k<languageList.size();k++){
						languagelistarray[k] = languageList.get(k).getLanguageDescription().toString();
						// Codes are compared ignoring case, and with several matches the last
						// matching index wins; for example, codes en, fr and EN with languagecode
						// "en" give position 2.
						if(languagecode.equalsIgnoreCase(languageList.get(k).getLanguageCode())){
							languageposition = k;
						}
					}
					
					lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					
					topicListAdapter = new AllTopicsAdapter(getActivity(),languageList);
					lv_common.setAdapter(topicListAdapter);
					lv_common.setItemChecked(languageposition, true);
					topicListAdapter.notifyDataSetChanged();

					
					
					OnItemClickListener c = new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							// Tapping the language already chosen does nothing, so the listener
							// only hears about actual changes.
							if(!languagecode.equalsIgnoreCase(languageList.get(position).getLanguageCode())){
								languagecode = languageList.get(position).getLanguageCode();
								mCallback.onsetting_language_selected(4,languagecode);
								
								Setting_fragment frag=(Setting_fragment) getFragmentManager().findFragmentByTag(
										"Setting_Fragment");
								frag.setlayoutEanbled();
							}
						}
					};
					lv_common.setOnItemClickListener(c);
					
				}
			}
		}
			
			
			
			
			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
/**
 * Adapter for the language rows; getCount and getItem use the list passed in, while getView also
 * reads the fragment's languageList and languagecode, and languageList is the same list passed in
 * at creation.
 */
public class AllTopicsAdapter extends BaseAdapter {


	public static final String LOG_TAG = "BI::CA";

	private Context context;
	private ArrayList<Setting_Laguage_Dataset> deviceList = new ArrayList<Setting_Laguage_Dataset>();

	public class ViewHolder {
		public TextView tv_topic_details;
		public RadioButton rb_topic;
		public ImageView iv_topic_icon;
		
	}

	public AllTopicsAdapter(Context context, ArrayList<Setting_Laguage_Dataset> items) {

		this.context = context;
		this.deviceList = items;
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}

	@Override
	public Setting_Laguage_Dataset getItem(int i) {
		return deviceList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;
		// Asks the window to keep the soft keyboard hidden; this runs for every row drawn.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Views are recycled through a ViewHolder stored as the plain view tag, and the radio
		// button is also stored under its own id as a keyed tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.topic_list_layout, null);

			holder.iv_topic_icon = (ImageView) view.findViewById(R.id.iv_topic_icon);
			holder.tv_topic_details=(TextView) view.findViewById(R.id.tv_topic_details);
			holder.rb_topic=(RadioButton) view.findViewById(R.id.rb_topic);

			view.setTag(holder);

			view.setTag(R.id.rb_topic, holder.rb_topic);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {
			
			Topicdatarow = getItem(position);
			holder.rb_topic.setTag(position);
			
			// The radio state is recomputed from languagecode on each draw, so a recycled row does
			// not carry over the check of the row it showed before.
			if(languagecode.equalsIgnoreCase(languageList.get(position).getLanguageCode())){
				holder.rb_topic.setChecked(true);
			}else{
				holder.rb_topic.setChecked(false);
			}
			System.out.println("ITEM POSTION ::" + position);
			System.out.println("ITEM program POSTION >>>" + Topicdatarow);
			if (Topicdatarow != null) {

				holder.tv_topic_details.setText(Topicdatarow.getLanguageDescription());
				
				// The flag is chosen by name: French also matches names containing "Fra", Spanish
				// also matches names containing "Esp", and English needs an exact match; when none
				// matches, the image view is left as it was.
				if(languageList.get(position).getLanguageName().equalsIgnoreCase("French")||languageList.get(position).getLanguageName().contains("Fra")){
					
					holder.iv_topic_icon.setImageResource(R.drawable.flag_france);
				} 
				
				if(languageList.get(position).getLanguageName().equalsIgnoreCase("Spanish")||languageList.get(position).getLanguageName().contains("Esp")){
					
					holder.iv_topic_icon.setImageResource(R.drawable.flag_spain);
				}
				
				if(languageList.get(position).getLanguageName().equalsIgnoreCase("English")){
					
					holder.iv_topic_icon.setImageResource(R.drawable.flag_usa);
				}
				
				// Uses the same change check as the row click, so tapping the radio button of the
				// chosen language does nothing.
				holder.rb_topic.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							if(!languagecode.equalsIgnoreCase(languageList.get(position).getLanguageCode())){
								languagecode = languageList.get(position).getLanguageCode();
								mCallback.onsetting_language_selected(4,languagecode);
								
								Setting_fragment frag=(Setting_fragment) getFragmentManager().findFragmentByTag(
										"Setting_Fragment");
								frag.setlayoutEanbled();
							}
							
				    	} catch (NumberFormatException e) {
							e.printStackTrace();
				    	}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
}
