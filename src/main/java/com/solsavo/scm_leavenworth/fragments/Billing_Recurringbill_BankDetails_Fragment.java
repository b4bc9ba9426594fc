/*
 * Collects bank account details for a recurring bill: the account holder name, a routing number,
 * the account number, and a bank name that is filled in by looking up the routing number. onAttach
 * takes the host as the listener. onCreateView binds the views, sets localized labels through
 * DBHelper, and wires up the validate icon, a routing-number watcher and the submit button.
 * Tapping the validate icon with a 9-character routing number starts routingnumbertask, which
 * posts the number with the stored login token and writes the returned BankName into et_bankname.
 * Editing the routing number clears that name, so the bank-name check on submit fails until a
 * lookup fills it again. Submit checks the fields in a fixed order and hands the four values to
 * the host.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_Recurringbill_BankDetails_Fragment extends Fragment implements View.OnClickListener{
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;
    EditText et_actholdername, et_bankname, et_bankactnumber , et_routingnumber;
    LinearLayout ll_bankname;
    ImageView iv_validate;
    Button btn_add_bank;
    View view_bankname;
    /**
     * Host activity that receives the validated details, assigned in onAttach.
     */
    Billing_recurringbill_bankdetail_listener mCallback;
    @Override
    public void onAttach(Context context) 
    {
        super.onAttach(context);
        try
        {
            // If the host does not implement the interface, the ClassCastException is swallowed
            // and mCallback keeps its previous value.
            mCallback = (Billing_recurringbill_bankdetail_listener) context;
        } 
        catch (ClassCastException e) 
        {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, 
        ViewGroup container, Bundle savedInstanceState) 
    {
    	View view = inflater.inflate(R.layout.fragment_recurringbill_bankdetail_method,container,false);
    	try
    	{
    		// The application context is cast to GlobalAccess so onClick can check the network
    		// before starting a lookup.
    		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // languageCode is the key passed with every DBHelper label lookup, so alerts, hints
            // and button text follow the stored language.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

            et_actholdername = (EditText) view.findViewById(R.id.et_actholdername);
            et_bankname = (EditText) view.findViewById(R.id.et_bankname);
            et_bankactnumber = (EditText) view.findViewById(R.id.et_bankactnumber);
            et_routingnumber = (EditText) view.findViewById(R.id.et_routingnumber);
            ll_bankname  = (LinearLayout)view.findViewById(R.id.ll_bankname);
            iv_validate = (ImageView)view.findViewById(R.id.iv_validate);
            btn_add_bank = (Button)view.findViewById(R.id.btn_add_bank);
            view_bankname = (View)view.findViewById(R.id.view_bankname);


            btn_add_bank.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
            et_bankactnumber.setHint(DBNew.getLabelText("ML_ACCOUNT_Txt_EnterCheckingAccountNumber",languageCode));
            et_bankactnumber.setTypeface(Typeface.DEFAULT);
            // Masks the account number while typing; the other fields stay readable.
            et_bankactnumber.setTransformationMethod(new PasswordTransformationMethod());

            iv_validate.setOnClickListener(this);

            // Hide the looked-up bank name when the routing number is edited
            et_routingnumber.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try
					{
						// Any insertion or deletion invalidates the looked-up bank name, so the
						// bank name row is hidden and et_bankname's text is cleared.
						if(count!=0 || before!=0)
	        	        {
	        	        	et_bankname.setText("");
	        	        	ll_bankname.setVisibility(View.GONE);
	        	        	view_bankname.setVisibility(View.GONE);
	        	        }
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});

            btn_add_bank.setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View arg0)
                {
                	try
                	{
                		// count tallies blank fields among holder name, routing number and account
                		// number. For example, a blank name and a blank routing number give count
                		// 2, which triggers the general all-blank alert. With exactly one blank
                		// field, the field-specific branches below run instead.
                		int count = 0;
                        // Only the holder name is trimmed, so a routing number of spaces counts as
                        // filled and is caught later by the length check.
                        if(et_actholdername.getText().toString().trim().equalsIgnoreCase(""))
                        {
                        	count++;
                        }
                        if (et_routingnumber.getText().toString().equalsIgnoreCase(""))
                        {
                        	count++;
                        }
                        if (et_bankactnumber.getText().toString().equalsIgnoreCase(""))
                        {
                        	count +=1;
                        }
                        if(count>1)
                		{    
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
                			return;
                		}
                		else if(et_actholdername.getText().toString().trim().equalsIgnoreCase(""))
                		{
                			et_actholdername.requestFocus();
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_CardHolderNameBlank),languageCode));
                			return;
                		}
                		else if(et_routingnumber.getText().toString().equalsIgnoreCase(""))
                		{
                			et_routingnumber.requestFocus();
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_RoutingBlank),languageCode));
                			return;
                		}
                		else if(et_bankactnumber.getText().toString().equalsIgnoreCase(""))
                		{
                			et_bankactnumber.requestFocus();
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_BankAccNoBlank),languageCode));
                			
                			return;
                		}
                		else if(et_bankname.getText().toString().equalsIgnoreCase(""))
                		{
                			et_bankname.requestFocus();
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_RoutingBlank),languageCode));
                			
                			return;
                		}
                		else if(et_routingnumber.getText().toString().length()!=9)
                		{
                			et_routingnumber.requestFocus();
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_RoutingValid),languageCode));
                			
                			return;
                		}
                		else if(et_bankactnumber.getText().toString().length()<8)
                		{
                			et_bankactnumber.requestFocus();
                			Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_BankAccNoValid),languageCode));
                			return;
                		}
                		else if(!et_actholdername.getText().toString().equalsIgnoreCase("")
                				&& !et_bankactnumber.getText().toString().equalsIgnoreCase("")
                				&& !et_bankname.getText().toString().equalsIgnoreCase("")
                				&& !et_routingnumber.getText().toString().equalsIgnoreCase("")
                				)
            		    {
                			// Argument order is holder name, routing number, bank name, account
                			// number, matching the listener's parameter order.
                			mCallback.onBilling_Bankdetail_selected(et_actholdername.getText().toString(),et_routingnumber.getText().toString(),et_bankname.getText().toString(),et_bankactnumber.getText().toString());
                			
            		    }
                	}
                	catch(Exception e)
                	{
                		e.printStackTrace();
                	}
                    
                }

            });
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
        return view;
    }
    /**
     * Implemented by the hosting activity to receive the submitted details once all checks pass.
     */
    public interface Billing_recurringbill_bankdetail_listener
    {
    	public void onBilling_Bankdetail_selected(String accountname,String routingnumber,String bankname,String bankaccountno);
    }
	/**
	 * Handles only the validate icon; submit has its own listener set in onCreateView.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{
		case R.id.iv_validate:
			try
			{
				// The lookup starts only at exactly 9 characters; any other length shows the
				// routing-blank alert without a network call.
				if(et_routingnumber.getText().toString().length()==9)
					{
						if (globalvariables.haveNetworkConnection(getActivity())) {
							routingnumbertask routingnumbertask = new routingnumbertask();
							// Must be set before execute, because onPreExecute uses this context
							// to show the progress dialog.
							routingnumbertask. applicationContext = getActivity();
				            routingnumbertask.execute();
				        } 
				        else 
				        {
				        	globalvariables.Networkalertmessage(getActivity()); 
				        }
					}
				else
				{
					et_routingnumber.requestFocus();
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.MA_RoutingBlank),languageCode));
				}


			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Performs the routing-number lookup off the UI thread and applies the response to the
	 * bank-name row. result stays null if the web call throws.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String>
	{
		 private ProgressDialog progressdialog;
		 String result;
		 protected Context applicationContext;
		 
		 @Override
			protected void onPreExecute() {
				try {
					    // The dialog text comes from the same localized label table as the rest of
					    // the screen.
					    this.progressdialog = ProgressDialog.show(applicationContext, null,
					    				DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... arg0) {
			    try{
			    		String routoingnumber = et_routingnumber.getText().toString();
			    		// The lookup is authorized with the token kept under the "logintoken"
			    		// preference.
			    		String token = sharedpref.loadPreferences("logintoken");
			    		result = WebServicesPost.GetRoutingNumber(routoingnumber,token);
		        }
		        catch (Exception e) {
		            e.printStackTrace();
		        }
		        // Returns null when the call threw before result was assigned.
		        return result; 
		    }

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					
					// The dialog is dismissed before parsing, so it closes even when the response
					// is rejected.
					progressdialog.cancel();
					Constant.keyboardhide(getActivity());
					// A null result makes this call throw, and the empty catch below absorbs it,
					// leaving the bank-name row as it was.
					if (!(result.equalsIgnoreCase("")) && !(result.equalsIgnoreCase(null))) {
						JSONArray jsonarray = new JSONArray(result);

						// org.json's isNull also returns true for a missing index, so an empty
						// array "[]" takes the invalid-routing branch.
						if(!jsonarray.isNull(0))
						{
								JSONObject jobj = jsonarray.optJSONObject(0);
								// optString returns an empty string when BankName is absent. The
								// row is still shown, but submit would then stop at the bank-name
								// check.
								String BankName = jobj.optString("BankName").toString();
					            System.out.println(BankName.toString());
					           
					         	et_bankname.setText(""+BankName);
					         
					         	ll_bankname.setVisibility(View.VISIBLE);
					         	view_bankname.setVisibility(View.VISIBLE);
						}
						else
						{
							// Clears and hides the bank name so a stale value from an earlier
							// lookup cannot pass the submit check.
							et_bankname.setText("");
				         	
				         	ll_bankname.setVisibility(View.GONE);
				         	view_bankname.setVisibility(View.GONE);
							
							Constant
							.showAlert(
									getActivity(),
									DBNew.getLabelText(getString(R.string.MA_RoutingValid),
											languageCode));
						}
					}

					
				} catch (Exception e) {

				}

			}

		}
}
