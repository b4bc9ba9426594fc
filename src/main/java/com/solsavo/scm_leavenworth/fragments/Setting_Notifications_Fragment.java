/*
 * Shows four notification channels (email, IVR, push and text) for one notification type, lets the
 * user toggle each one, checks the values entered and hands the result to the host activity
 * through a callback. onAttach stores the host as the listener, and onCreateView then binds the
 * views, wires the handlers, applies feature flags and loads the starting state from the fragment
 * arguments. The booleans email, text, ivr and push are the shared state: the row click handlers
 * flip them, the argument bundle seeds them, and both submit paths read them to decide which
 * fields to validate. The two phone fields are kept in a 3-3-4 hyphenated form as the user types,
 * and the hyphens are stripped again before validation and before the callback.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each channel row toggles a flag, its checkbox and, for every channel except push, its input
 * field; submitting runs a validation cascade that ends in one callback.
 */
public class Setting_Notifications_Fragment extends Fragment 
{
//declare variables
Button bt_submit;
RelativeLayout ll_ivr,ll_pushnotification,ll_smstext,ll_email;
TextView tv_modulename,tv_disclaimer,tv_title;
CheckBox cb_email,cb_ivr,cb_pushnotification,cb_smstext;
EditText et_email,et_ivr,et_pushnotification,et_smstext;
/**
 * On/off state per channel, kept here rather than read from the checkboxes; every toggle handler
 * updates the flag and the checkbox together so that they stay in step.
 */
boolean email,text,ivr,push;
int contactkeyDel=0;
GlobalAccess globalvariables;
SharedprefStorage sharedpref;
public TextView tv_editmode;
String languageCode;
DBHelper DBNew = null;
StringBuilder sb = new StringBuilder();
/**
 * selectednotification comes from the MODULENAME argument, is shown as the title and is passed
 * back unchanged; the three *Text fields hold the starting values read from the arguments.
 */
String selectednotification = "",smsText="",emailText="",pushText="",ivrText="";


//Callback interface for the selected notification settings
public interface Fragment_Setting_Notifications_Listener
{
	/**
	 * Receives the final choice: the notification name, then each channel's flag followed by its
	 * value (phone numbers without hyphens, email trimmed); push has a flag only, because it has
	 * no input field.
	 */
	void onsetting_notificationtype_selected(String selectednotification,boolean text,String smstextvalue,boolean email,String emailvalue,boolean push,boolean ivr,String ivrvalue);
}

// Declare Listener class
Fragment_Setting_Notifications_Listener mCallback;

@Override
public void onAttach(Context context) {
	super.onAttach(context);
	try 
	{
		mCallback = (Fragment_Setting_Notifications_Listener) context;
	} 
	catch (ClassCastException e)
	{
	}
	
	
}
// Inflate the xml file for layout
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
{

	// The layout is inflated without attaching it to the container; the fragment manager adds the
	// returned view itself.
	View rootView = inflater.inflate(R.layout.fragment_settings_notifications, container, false);
	try 
	{
		// The application context is cast to GlobalAccess, which later supplies the alert dialog
		// and the font pass; the preference store and label database are obtained as singletons.
		globalvariables=(GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());	
		
		// The saved language code selects which translation DBNew returns for every label and
		// message looked up below.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	
	} 
	catch (Exception e)
	{
		e.printStackTrace();
	}
	//Adding the components on Interface
	try
	{

		ll_email=(RelativeLayout)rootView.findViewById(R.id.ll_email);
		ll_ivr=(RelativeLayout) rootView.findViewById(R.id.ll_ivr);
		ll_pushnotification=(RelativeLayout) rootView.findViewById(R.id.ll_pushnotification);
		ll_smstext=(RelativeLayout)rootView.findViewById(R.id.ll_smstext);
		
		et_email=(EditText)rootView.findViewById(R.id.et_email);
		et_ivr=(EditText) rootView.findViewById(R.id.et_ivr);
		et_pushnotification=(EditText) rootView.findViewById(R.id.et_pushnotification);
		et_smstext=(EditText)rootView.findViewById(R.id.et_smstext);
		
		
		bt_submit=(Button) rootView.findViewById(R.id.bt_submit);
		
		bt_submit.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				
				// Before validating, the sibling fragment registered under the tag
				// "Setting_Fragment" is told to re-enable its layout; this happens whether or not
				// validation then succeeds.
				Setting_fragment frag=(Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");
				frag.setlayoutEanbled();
				
				
				// Counts the channels that are checked but left blank (after trimming); push is
				// not counted because it has no field to fill in.
				int countEmpty=0;
		    	if(email) 	
		    	{
		    	if(et_email.getText().toString().trim().equalsIgnoreCase("")) 
		    	{
		    		countEmpty=countEmpty+1;
		    	}
		    	}
		    	
		    	if(ivr) 	
		    	{
		    	if(et_ivr.getText().toString().trim().equalsIgnoreCase("")) 
		    	{
		    		countEmpty=countEmpty+1;
		    	}
		    	}
		    	if(text) 	
		    	{
		    	if(et_smstext.getText().toString().trim().equalsIgnoreCase("")) 
		    	{
		    		countEmpty=countEmpty+1;
		    	}
		    	}
		    	

		    	
		    	//Showing the Alert
				if (countEmpty > 1) 
				{
					// With two or more checked fields blank, a single combined message is shown
					// and nothing is validated further; with exactly one blank, control falls
					// through to the cascade below, which reports that field on its own.
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
				}
				
				//Only one or none of them is blank
				else
				{
					//Declaring variables
					Boolean emailValidation=false;
					// Hyphens are removed so that only the digits are length-checked and sent,
					// e.g. "555-123-4567" becomes "5551234567", 10 characters.
					String ivrvalue1=et_ivr.getText().toString();
					String smsvalue1=et_smstext.getText().toString();
					
					if (ivrvalue1.contains("-")) 
					{
						ivrvalue1=ivrvalue1.replace("-","");
					}
					if (smsvalue1.contains("-")) 
					{
						smsvalue1=smsvalue1.replace("-","");
					}
					
					// The regex runs only on a non-empty address and is given the untrimmed text,
					// so a leading or trailing space makes the match fail even though the
					// emptiness check trims.
					if (!et_email.getText().toString().equalsIgnoreCase("")) 
					{
						emailValidation=validateEmail(et_email.getText().toString());
					}
					
					//Setting validation
					if(email)
					{
						// Validation order is email, then IVR, then text; the first checked
						// channel that fails shows an alert and takes focus, and the callback
						// fires only after every checked channel passes.
						if(et_email.getText().toString().trim().equalsIgnoreCase("") || !emailValidation)
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getErrorMessageText("ML_CONNECTME_Txt_ReporterEmail",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
							et_email.requestFocus();
						}
						else if(ivr)
						{
							// A phone number passes only with at least 10 characters once hyphens
							// are removed, e.g. "555-123-456" gives 9 and is rejected.
							if(ivrvalue1.equalsIgnoreCase("") || ivrvalue1.length() < 10)
							{
								globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
								et_ivr.requestFocus();
							}
							else if(text)
							{
								if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
								{
									globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
									et_smstext.requestFocus();
								}
								else
								{
									
									Constant.keyboardhide(getActivity());
									// Every success branch hides the keyboard and then calls the
									// listener with the same arguments; unchecked channels still
									// pass their current field text, with their flag set to false.
									mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
								}
							}
							else
							{
								Constant.keyboardhide(getActivity());
								mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
							}
						}
						else if(text)
						{
							if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
							{
								globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
								et_smstext.requestFocus();
							}
							else
							{
								
								Constant.keyboardhide(getActivity());
								mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
							}
						}
						else
						{
							Constant.keyboardhide(getActivity());
							mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
						}
					}
					else if(ivr)
					{
						// Email is unchecked here, so the same cascade starts at IVR and then
						// moves on to text.
						if(ivrvalue1.equalsIgnoreCase("") || ivrvalue1.length() < 10)
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
							et_ivr.requestFocus();
						}
						else if(text)
						{
							if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
							{
								globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
								et_smstext.requestFocus();
							}
							else
							{
								Constant.keyboardhide(getActivity());
								mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
							}
						}
						else
						{
							Constant.keyboardhide(getActivity());
							mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
						}
					}
					else if(text)
					{
						if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
							et_smstext.requestFocus();
						}
						else
						{
							Constant.keyboardhide(getActivity());
							mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
						}
					}
					else
					{
						Constant.keyboardhide(getActivity());
						// No channel is checked, or only push is, so there is nothing to validate
						// and the result is sent directly.
						mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
					}
				}
		
			}
		});
		
		
		cb_email=(CheckBox)rootView.findViewById(R.id.cb_email);
		cb_ivr=(CheckBox) rootView.findViewById(R.id.cb_ivr);
		cb_pushnotification=(CheckBox) rootView.findViewById(R.id.cb_pushnotification);
		cb_smstext=(CheckBox)rootView.findViewById(R.id.cb_smstext);
		
		// These two views are looked up in the activity's layout rather than in this fragment's
		// view, so they belong to the host screen; the edit marker is hidden while this screen is
		// shown.
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_title=(TextView)rootView.findViewById(R.id.tv_title);
		tv_disclaimer=(TextView) rootView.findViewById(R.id.tv_disclaimer);
		
		//Calling function to show or hide features as per specifications
		SetHideShow();
		
		//adding textwatcher for contact number
		et_ivr.addTextChangedListener(new TextWatcher() 
		{
			// Re-formats the IVR number into groups of 3, 3 and the rest after each
			// single-character insert or delete; pastes and multi-character edits do not match
			// either branch and are left as typed.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// start is where the edit happened in the text as it was before formatting, and it
				// is used to place the cursor once the hyphens have been rebuilt.
				int curPos=start;
				//Inserting hyphen while typing
				if (before == 0 && count == 1)
		        {
		            String str = s.toString();

		            String fst = "";
		            String scd = "";
		            String thrd = "";
		            if (str != null && str.length() > 0)
				    {
		                // Strips the old hyphens and then regroups the digits: "5551" gives
		                // fst="555" and scd="1", which becomes "555-1"; "5551234" gives "555",
		                // "123" and "4", which becomes "555-123-4".
		                str = str.replace("-", "");
		                if (str.length() >= 3) 
		                {
		                    fst = str.substring(0, 3);
		                }
		                else if(str.length() <3) 
		                {
		                    fst = str.substring(0, str.length());
		                }
		                if(str.length() >= 6) 
		                {
		                    // From 6 digits on, everything after the sixth goes into the last
		                    // group, so extra digits are not cut off here; only the submit checks
		                    // look at the length.
		                    scd = str.substring(3, 6);
		                    thrd = str.substring(6, str.length());
		                }
		                else if(str.length() > 3 && str.length() < 6) 
		                {
		                    scd = str.substring(3, str.length());
		                }
		                StringBuffer sb = new StringBuffer();
		                if (fst != null && fst.length() > 0) 
		                {
		                    sb.append(fst);
		                }
		                if (scd != null && scd.length() > 0)
		                {
		                    sb.append("-").append(scd);
		                }
		                if (thrd != null && thrd.length() > 0)
		                {
		                    sb.append("-").append(thrd);
		                }
		                // The watcher detaches itself before setText, because setting the text
		                // would otherwise call onTextChanged again and loop; it is attached again
		                // at the end of this branch.
		                et_ivr.removeTextChangedListener(this);
		                et_ivr.setText(sb.toString());
		              
		                // Typing at index 3 or 7 adds a hyphen in front of the new digit, so the
		                // cursor jumps two places: for example, typing "1" after "555" at start=3
		                // leaves the cursor at 5, after "555-1".
		                if ((curPos == 3) || (curPos == 7)) 
		                {
		                	curPos +=2;
		                }
		                else
		                {
		                	curPos +=1;
		                }
                        // Keeps the cursor inside the new text, because the rebuilt string can be
                        // shorter than start plus the jump.
                        if (curPos <= et_ivr.getText().toString().length()) 
                        {
                        	et_ivr.setSelection(curPos);
                        } 
                        else
                        {
                        	et_ivr.setSelection(et_ivr.getText().toString().length());
                        }
                        et_ivr.addTextChangedListener(this);
				    }
				    else
				    {
				    	// The change left the field empty, so it is cleared with the watcher
				    	// detached to avoid re-entry.
				    	et_ivr.removeTextChangedListener(this); 
				    	et_ivr.setText("");
				    	et_ivr.addTextChangedListener(this); 
				    }
		        }
		        //Removing hyphen while deleting
		        if (before == 1 && count == 0) 
		        {
		            String str = s.toString();
		            String fst="",scd="",thrd="";
		            if (str != null && str.length() > 0) 
				    {
		                str = str.replace("-", "");
		                // Indexes 3 and 7 hold the hyphens, so deleting one also removes the digit
		                // before it: "555-1" becomes "5551" after the delete, and
		                // removeCharAt(str,2,3) gives "551".
		                if(start == 3) 
		                {
		                    str = removeCharAt(str, start-1, s.toString().length()-1);
		                }
		                else if(start == 7)
		                {
		                    // For the second hyphen, the matching digit in the stripped string
		                    // sits two places to the left: "555-123-4" becomes "555-1234",
		                    // str="5551234", and removeCharAt(str,5,6) gives "555124", which
		                    // formats to "555-124".
		                    str = removeCharAt(str, start-2, s.toString().length()-2);
		                }
		                if (str.length() >= 3) 
		                {
		                    fst = str.substring(0, 3);
		                }
		                else if(str.length() < 3) 
		                {
		                    fst = str.substring(0, str.length());
		                }
		                if(str.length() >= 6) 
		                {
		                    scd = str.substring(3, 6);
		                    thrd = str.substring(6, str.length());
		                }
		                else if(str.length() > 3 && str.length() < 6) 
		                {
		                    scd = str.substring(3, str.length());
		                }
		                StringBuffer sb = new StringBuffer();
		                if (fst != null && fst.length() > 0)
		                {
		                    sb.append(fst);
		                }
		                if (scd != null && scd.length() > 0)
		                {
		                    sb.append("-").append(scd);
		                }
		                if (thrd != null && thrd.length() > 0)
		                {
		                    sb.append("-").append(thrd);
		                }
		                et_ivr.removeTextChangedListener(this); 
		                et_ivr.setText(sb.toString());
		                
		                // After a hyphen deletion the cursor moves back one place, to just after
		                // the digit that is now in front; for other deletions it stays at start.
		                if ((curPos == 3) || (curPos == 7)) 
		                {
		                	curPos -=1;
		                }
		                
                        if (curPos <= et_ivr.getText().toString().length()) 
                        {
                        	et_ivr.setSelection(curPos);
                        } 
                        else
                        {
                        	et_ivr.setSelection(et_ivr.getText().toString().length());
                        }
                        et_ivr.addTextChangedListener(this);
					}
		            else
		            {
		            	et_ivr.removeTextChangedListener(this); 
		            	et_ivr.setText("");
		            	et_ivr.addTextChangedListener(this); 
		            }
		        }
		    }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{

			}
			@Override
			public void afterTextChanged(Editable s) 
			{

			}
		});
		

		
		//adding textwatcher for contact number
		et_smstext.addTextChangedListener(new TextWatcher() 
		{
			// Same formatting rules as the IVR watcher, applied to the text-message number field,
			// with the same hyphen positions at 3 and 7 and the same cursor jumps.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				int curPos=start;
				//Inserting hyphen while typing
				if (before == 0 && count == 1)
		        {
		            String str = s.toString();

		            String fst = "";
		            String scd = "";
		            String thrd = "";
		            if (str != null && str.length() > 0)
				    {
		                str = str.replace("-", "");
		                if (str.length() >= 3) 
		                {
		                    fst = str.substring(0, 3);
		                }
		                else if(str.length() <3) 
		                {
		                    fst = str.substring(0, str.length());
		                }
		                if(str.length() >= 6) 
		                {
		                    scd = str.substring(3, 6);
		                    thrd = str.substring(6, str.length());
		                }
		                else if(str.length() > 3 && str.length() < 6) 
		                {
		                    scd = str.substring(3, str.length());
		                }
		                StringBuffer sb = new StringBuffer();
		                if (fst != null && fst.length() > 0) 
		                {
		                    sb.append(fst);
		                }
		                if (scd != null && scd.length() > 0)
		                {
		                    sb.append("-").append(scd);
		                }
		                if (thrd != null && thrd.length() > 0)
		                {
		                    sb.append("-").append(thrd);
		                }
		                // Detach, set and re-attach on the SMS field itself, for the same re-entry
		                // reason as in the IVR watcher.
		                et_smstext.removeTextChangedListener(this); 
		                et_smstext.setText(sb.toString());
		              
		                if ((curPos == 3) || (curPos == 7)) 
		                {
		                	curPos +=2;
		                }
		                else
		                {
		                	curPos +=1;
		                }
                        if (curPos <= et_smstext.getText().toString().length()) 
                        {
                        	et_smstext.setSelection(curPos);
                        } 
                        else
                        {
                        	et_smstext.setSelection(et_smstext.getText().toString().length());
                        }
                        et_smstext.addTextChangedListener(this);
				    }
				    else
			        {
			            et_smstext.removeTextChangedListener(this); 
			            et_smstext.setText("");
			            et_smstext.addTextChangedListener(this);	
				    }
		        }
		        //Removing hyphen while deleting
		        if (before == 1 && count == 0) 
		        {
		            String str = s.toString();
		            String fst="",scd="",thrd="";
		            if (str != null && str.length() > 0) 
				    {
		                str = str.replace("-", "");
		                // Deleting the hyphen at index 3 or 7 removes the digit before it, exactly
		                // as in the IVR watcher; traced with "555-1" it gives "551".
		                if(start == 3) 
		                {
		                    str = removeCharAt(str, start-1, s.toString().length()-1);
		                }
		                else if(start == 7)
		                {
		                    str = removeCharAt(str, start-2, s.toString().length()-2);
		                }
		                if (str.length() >= 3) 
		                {
		                    fst = str.substring(0, 3);
		                }
		                else if(str.length() < 3) 
		                {
		                    fst = str.substring(0, str.length());
		                }
		                if(str.length() >= 6) 
		                {
		                    scd = str.substring(3, 6);
		                    thrd = str.substring(6, str.length());
		                }
		                else if(str.length() > 3 && str.length() < 6) 
		                {
		                    scd = str.substring(3, str.length());
		                }
		                StringBuffer sb = new StringBuffer();
		                if (fst != null && fst.length() > 0)
		                {
		                    sb.append(fst);
		                }
		                if (scd != null && scd.length() > 0)
		                {
		                    sb.append("-").append(scd);
		                }
		                if (thrd != null && thrd.length() > 0)
		                {
		                    sb.append("-").append(thrd);
		                }
		                et_smstext.removeTextChangedListener(this);
		                et_smstext.setText(sb.toString());
		                
		                // Moves the cursor back one place after a hyphen was deleted, as in the
		                // IVR watcher.
		                if ((curPos == 3) || (curPos == 7)) 
		                {
		                	curPos -=1;
		                }
		                
                        if (curPos <= et_smstext.getText().toString().length()) 
                        {
                        	et_smstext.setSelection(curPos);
                        } 
                        else
                        {
                        	et_smstext.setSelection(et_smstext.getText().toString().length());
                        }
                        et_smstext.addTextChangedListener(this);
				    }
				    else
				    {
				        et_smstext.removeTextChangedListener(this); 
				        et_smstext.setText("");
				        et_smstext.addTextChangedListener(this);
				    }
		        }
		    }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) 
			{

			}
			@Override
			public void afterTextChanged(Editable s) 
			{

			}
		});
		
		//hiding edit icon
		tv_editmode.setVisibility(View.GONE);

		//Adding bottom label
		tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+ DBNew.getLabelText("ML_Billing_Txt_Disclaimer",languageCode)+"</font> "+ "<font color='#7A7A7A'>"+DBNew.getLabelText("ML_MyAccount_Text_Disclaimer",languageCode)));
		tv_disclaimer.setVisibility(View.GONE);
		
		//getting the bundle arguments
		Bundle bundle = this.getArguments();

		 // Without arguments the flags stay false and the fields stay empty, so every channel
		 // starts unchecked.
		 if(bundle!=null){
		   
			// Keys read: MODULENAME, TEXT, EMAIL, PUSH, IVR, SmsText, EmailText and IvrText;
			// missing booleans come back false.
			selectednotification  = bundle.getString("MODULENAME");

			text = bundle.getBoolean("TEXT");
			email = bundle.getBoolean("EMAIL");
			push = bundle.getBoolean("PUSH");
			ivr = bundle.getBoolean("IVR");
			smsText = bundle.getString("SmsText");
			emailText = bundle.getString("EmailText");
			ivrText = bundle.getString("IvrText");
			
			
			et_email.setText(emailText);
			// A stored 10-digit number without hyphens is pre-formatted for display, e.g.
			// "5551234567" becomes "555-123-4567"; any other form is shown as stored.
			if (!smsText.contains("-") && !smsText.equalsIgnoreCase("") && smsText.length()==10) 
			{
				smsText=smsText.substring(0, 3)+"-"+smsText.substring(3, 6)+"-"+smsText.substring(6, 10);
			}
			// setText replaces the whole text in one change, so the watcher's single-character
			// branches do not react to it.
			et_smstext.setText(smsText);
			if (!ivrText.contains("-") && !ivrText.equalsIgnoreCase("") && ivrText.length()==10) 
			{
				ivrText=ivrText.substring(0, 3)+"-"+ivrText.substring(3, 6)+"-"+ivrText.substring(6, 10);
			}
			et_ivr.setText(ivrText);
			tv_title.setText(selectednotification);
			
			
			//Setting the Checked/Unchecked functionality
			if(text)
			{
				// Checkbox and field visibility are synced with the loaded flags; push has no
				// field, so only its checkbox changes.
				cb_smstext.setChecked(true);
				et_smstext.setVisibility(View.VISIBLE);
			}
			else
			{
				cb_smstext.setChecked(false);
				et_smstext.setVisibility(View.GONE);
			}
			if(email)
			{
				cb_email.setChecked(true);
				et_email.setVisibility(View.VISIBLE);
			}
			else
			{
				cb_email.setChecked(false);
				et_email.setVisibility(View.GONE);
			}
			if(push)
			{
				cb_pushnotification.setChecked(true);
			}
			else
			{
				cb_pushnotification.setChecked(false);
			}
			if(ivr)
			{
				cb_ivr.setChecked(true);
				et_ivr.setVisibility(View.VISIBLE);
			}
			else
			{
				cb_ivr.setChecked(false);
				et_ivr.setVisibility(View.GONE);
			}
		}
		 
		 //Edit on click listener
		 tv_editmode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The edit marker's click runs the same sibling re-enable and validation cascade
				// as the submit button, but without the check for several blank fields first.
				Setting_fragment frag=(Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");
				frag.setlayoutEanbled();
				
				Boolean emailValidation=false;
				String ivrvalue1=et_ivr.getText().toString();
				String smsvalue1=et_smstext.getText().toString();
				
				if (ivrvalue1.contains("-")) 
				{
					ivrvalue1=ivrvalue1.replace("-","");
				}
				if (smsvalue1.contains("-")) 
				{
					smsvalue1=smsvalue1.replace("-","");
				}
				
				if (!et_email.getText().toString().equalsIgnoreCase("")) 
				{
					emailValidation=validateEmail(et_email.getText().toString());
				}
				
				//Validating Settings
				if(email)
				{
					// Same rule as on submit: an email that is blank or does not match the pattern
					// stops the cascade and takes focus.
					if(et_email.getText().toString().trim().equalsIgnoreCase("") || !emailValidation) 
					{
						globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getErrorMessageText("ML_CONNECTME_Txt_ReporterEmail",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						et_email.requestFocus();
					}
					else if(ivr)
					{
						if(ivrvalue1.equalsIgnoreCase("") || ivrvalue1.length() < 10)
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
							et_ivr.requestFocus();
						}
						else if(text)
						{
							if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
							{
								globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
								et_smstext.requestFocus();
							}
							else
							{
								Constant.keyboardhide(getActivity());
								mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
							}
						}
						else
						{
							Constant.keyboardhide(getActivity());
							mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
						}
					}
					else if(text)
					{
						if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
							et_smstext.requestFocus();
						}
						else
						{
							Constant.keyboardhide(getActivity());
							mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
						}
					}
					else
					{
						Constant.keyboardhide(getActivity());
						// Nothing checked needs validating, so the current values are sent
						// straight to the listener.
						mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
					}
				}
				else if(ivr)
				{
					if(ivrvalue1.equalsIgnoreCase("") || ivrvalue1.length() < 10)
					{
						globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						et_ivr.requestFocus();
					}
					else if(text)
					{
						if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
							et_smstext.requestFocus();
						}
						else
						{
							Constant.keyboardhide(getActivity());
							mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
						}
					}
					else
					{
						Constant.keyboardhide(getActivity());
						mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
					}
				}
				else if(text)
				{
					if(smsvalue1.equalsIgnoreCase("") || smsvalue1.length() < 10)
					{
						globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText("ML_Registeration_Msg_ValidMNum",languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						et_smstext.requestFocus();
					}
					else
					{
						Constant.keyboardhide(getActivity());
						mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
					}
				}
				else
				{
					Constant.keyboardhide(getActivity());
					mCallback.onsetting_notificationtype_selected(selectednotification,text,smsvalue1,email,et_email.getText().toString().trim(),push,ivr,ivrvalue1);
				}
				
				
			}
		});
		 
		 //to check/uncheck email checkbox
		ll_email.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Clicking anywhere on the row inverts the flag, then sets the checkbox and field
				// visibility from the new value, so the three always agree.
				if(email)
				{
					
					email=false;
					cb_email.setChecked(false);
					et_email.setVisibility(View.GONE);
				}
				else
				{
					
					email=true;
					cb_email.setChecked(true);
					et_email.setVisibility(View.VISIBLE);
				}
			}
		});
		
		//to check/uncheck text checkbox
		ll_smstext.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				if(text)
				{
					text=false;
					cb_smstext.setChecked(false);
					et_smstext.setVisibility(View.GONE);
				}
				else
				{
					text=true;
					cb_smstext.setChecked(true);
					et_smstext.setVisibility(View.VISIBLE);
				}
			}
		});

		//to check/uncheck push notification checkbox
		ll_pushnotification.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Push has no input field, so toggling it changes only the flag and its checkbox.
				if(push)
				{
					push=false;
					cb_pushnotification.setChecked(false);
				}
				else
				{
					push=true;
					cb_pushnotification.setChecked(true);
				}
			}
		});
		
		//to check/uncheck ivr checkbox
		ll_ivr.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Hiding the IVR field does not clear its text; a number typed earlier is still
				// there if the row is checked again.
				if(ivr)
				{
					ivr=false;
					cb_ivr.setChecked(false);
					et_ivr.setVisibility(View.GONE);
				}
				else
				{
					ivr=true;
					cb_ivr.setChecked(true);
					et_ivr.setVisibility(View.VISIBLE);
				}
			}
		});

		/** Setting all font for parent layout **/
		globalvariables.findAlltexts((ViewGroup) rootView);

	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}

	// The view is returned even if an exception ended the setup early.
	return rootView;

}

//Functions for removing hyphen
public static String removeCharAt(String s, int pos,int end) {
	String parturl="";
	if (end>pos) {
		parturl=s.substring(pos+1);
	}
    
    return s.substring(0, pos)+parturl;
}

//Function to validate incorrect email
public boolean validateEmail(String email)
{

	Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
	
	Matcher matcher = pattern.matcher(email);
	// matches() requires the whole string to fit the pattern, not just a part of it.
	return matcher.matches();

}

/**
 * Shows or hides each channel row according to a feature flag in the database, keyed by names such
 * as "MyAccount.Settings.Email".
 */
public void SetHideShow()
{
	// If any lookup throws, the trace is printed and the rows after the failing one keep their
	// layout visibility.
	try {
		// Only the row container is affected; the channel flags and checkboxes are left as they
		// are, so a hidden channel can still be sent as enabled.
		if (DBNew.getFeatureShowStatus("MyAccount.Settings.Email")) 
		{
			ll_email.setVisibility(View.VISIBLE);
		}
		else 
		{
			ll_email.setVisibility(View.GONE);
		}
		if (DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
		{
			ll_ivr.setVisibility(View.VISIBLE);
		}
		else 
		{	
			ll_ivr.setVisibility(View.GONE);
		}
		if (DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
		{
			ll_pushnotification.setVisibility(View.VISIBLE);
		}
		else 
		{
			ll_pushnotification.setVisibility(View.GONE);
		}
		if (DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
		{
			ll_smstext.setVisibility(View.VISIBLE);
		}
		else 
		{
			ll_smstext.setVisibility(View.GONE);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
