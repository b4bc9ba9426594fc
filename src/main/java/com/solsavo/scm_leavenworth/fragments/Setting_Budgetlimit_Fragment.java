/*
 * Shows a settings panel where the user ticks 50, 75 and 90 percent budget alerts and may type one
 * extra percentage, then hands the choices to the host activity. onCreateView reads the starting
 * module name, flags and extra value from the fragment arguments, fills the three checkboxes and
 * the text field, and wires the submit button. On submit, setlayoutEanbled is first called on the
 * Setting_fragment registered under tag "Setting_Fragment". The current checkbox states and text
 * are then copied into the fields and passed to onsetting_Budgetlimit_selected. onAttach must have
 * stored the activity as the listener before submit is pressed.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.InputFilterMinMax;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting_Budgetlimit_Fragment extends Fragment{
	
	/**
	 * Host activity cast to the listener in onAttach; it stays null when the activity does not
	 * implement the interface, because the ClassCastException is ignored.
	 */
	Setting_budgetlimit_fragment_Listener mCallback;
	public TextView tv_editmode;
	TextView tv_modulename;
	GlobalAccess globalvariables;
	public interface Setting_budgetlimit_fragment_Listener{
        void onsetting_Budgetlimit_selected(String module,boolean fifty,boolean seventyfive,boolean ninety,String others);
 }
	Button bt_submit;
	EditText et_others;
	CheckBox cb_fiftypercent,cb_seventyfivepercent,cb_ninetypercent;
	DBHelper DBNew = null;
	String module;
	boolean fifty,seventyfive,ninety;
	String others;
	SharedprefStorage sharedpref;
	String languageCode;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			mCallback = (Setting_budgetlimit_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup Container,Bundle Bundle) {
		View view = inflater.inflate( R.layout.fragment_setting_budgetlimit, Container, false);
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
			// Header views are looked up in the activity's layout, not in this fragment's view, so
			// they are found only while the host layout contains those ids.
			tv_modulename = (TextView) getActivity()
					.findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);
			bt_submit = (Button) view.findViewById(R.id.bt_submit);
			et_others = (EditText) view.findViewById(R.id.et_others);
			
			cb_fiftypercent = (CheckBox) view.findViewById(R.id.cb_fiftypercent);
			cb_seventyfivepercent = (CheckBox) view.findViewById(R.id.cb_seventyfivepercent);
			cb_ninetypercent = (CheckBox) view.findViewById(R.id.cb_ninetypercent);
			et_others=(EditText) view.findViewById(R.id.et_others);
			
			// Two filters run on every edit: the decimal-shape filter defined below, and
			// InputFilterMinMax with the bounds "0.1" and "100.00" passed as strings.
			et_others.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2),new InputFilterMinMax("0.1", "100.00")});
		    Bundle bundle = this.getArguments();
			if(bundle !=null){
				 module = bundle.getString("MODULENAME");
				 
				 // Keys are read exactly as written, including the mixed-case "FiFTY";
				 // Bundle.getBoolean returns false for a missing key, so absent flags leave the
				 // boxes unchecked.
				 fifty = bundle.getBoolean("FiFTY");
				 seventyfive = bundle.getBoolean("SEVENTYFIVE");
				 ninety = bundle.getBoolean("NINETY");
				 others = bundle.getString("OTHERS");
				 
				 if(fifty){
						cb_fiftypercent.setChecked(true);
					}else{
						cb_fiftypercent.setChecked(false);
					}
					if(seventyfive){
						cb_seventyfivepercent.setChecked(true);
					}else{
						cb_seventyfivepercent.setChecked(false);
					}
					if(ninety){
						cb_ninetypercent.setChecked(true);
					}else{
						cb_ninetypercent.setChecked(false);
					}
					
					et_others.setText(others);
					
				// Only a non-blank field overwrites others, so a blank or whitespace-only argument
				// keeps the value taken from the bundle.
				if(!(et_others.getText().toString().trim().equalsIgnoreCase("")))
				{
				others=et_others.getText().toString();//Percentage entered here
				}
			}
			bt_submit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					InputMethodManager dcrEditMode = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					dcrEditMode.hideSoftInputFromWindow(bt_submit.getWindowToken(), 0);
					Setting_fragment frag=(Setting_fragment) getFragmentManager().findFragmentByTag(
							"Setting_Fragment");
					frag.setlayoutEanbled();
					fifty=cb_fiftypercent.isChecked();
					seventyfive = cb_seventyfivepercent.isChecked();
					ninety = cb_ninetypercent.isChecked();
					
					// An empty field is sent as the string "0", so the listener never receives an
					// empty extra percentage; any other text, including spaces, is sent as typed.
					if(et_others.getText().toString().equalsIgnoreCase("")){
						others = "0";
						mCallback.onsetting_Budgetlimit_selected( module,fifty, seventyfive,ninety, others);
					}else{
						others = et_others.getText().toString();
						mCallback.onsetting_Budgetlimit_selected( module,fifty, seventyfive,ninety, others);
					}
				}
			});
			globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
			e.printStackTrace();
        }
		return view;
	}
	/**
	 * Limits the shape of the decimal number typed into et_others; it is built with (5,2) above.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {

	    Pattern mPattern;

	    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
	        // Each count is the argument minus one, so with (5,2) the pattern allows zero to four
	        // digits optionally followed by a dot and at most one digit, or an empty string, or a
	        // single dot.
	        mPattern=Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
	    }

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	        // The match is tried against dest, the text as it stands before this edit, not the
	        // text that would result; returning "" drops the inserted characters and returning
	        // null keeps them unchanged.
	        Matcher matcher=mPattern.matcher(dest);
	        if(!matcher.matches()){
	            return "";
	        }
	        return null;
	    }

	}


}
