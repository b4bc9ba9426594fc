/*
 * Shows a registration FAQ as five question rows, each of which expands or collapses its own
 * answer panel when tapped. onCreate binds the views, reads the saved language code from shared
 * preferences and sets the header text from the label database. Answer text is read from that same
 * database only when a panel is opened, so a language change shows up on the next expansion. The
 * only state the toggle checks is the panel's current visibility, and the question row's glyph is
 * swapped between plus and minus strings to match it.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

/**
 * The five numbered view groups (answer text, question toggle, screenshot panel) are paired by
 * their shared index, and onClick relies on that pairing. Adding a question means adding a field
 * to each group, a lookup in onCreate and a case in onClick.
 */
public class Registration_FAQ_Screen extends BaseActivity implements OnClickListener {

	TextView tv_modulename,tv_back;
	TextView tv_infovalue1,tv_infovalue2,tv_infovalue3,tv_infovalue4,tv_infovalue5;
	TextView iv_question1,iv_question2,iv_question3,iv_question4,iv_question5;
	ScrollView sc_form;
	LinearLayout ll_screenshot1,ll_screenshot2,ll_screenshot3,ll_screenshot4,ll_screenshot5;
	private ImageLoader imageloader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration_faq);

		// The application object is cast to GlobalAccess, so the manifest must declare that class
		// as the application or this cast throws at startup.
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		// Every getLabelText call, here and in onClick, passes this code to pick the translated
		// string, so it must be loaded before any lookup.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);

		
		tv_infovalue1 = (TextView) findViewById(R.id.tv_infovalue1);
		tv_infovalue2 = (TextView) findViewById(R.id.tv_infovalue2);
		tv_infovalue3 = (TextView) findViewById(R.id.tv_infovalue3);
		tv_infovalue4 = (TextView) findViewById(R.id.tv_infovalue4);
		tv_infovalue5 = (TextView) findViewById(R.id.tv_infovalue5);
		iv_question1 = (TextView) findViewById(R.id.iv_question1);
		iv_question2 = (TextView) findViewById(R.id.iv_question2);
		iv_question3 = (TextView) findViewById(R.id.iv_question3);
		iv_question4 = (TextView) findViewById(R.id.iv_question4);
		iv_question5 = (TextView) findViewById(R.id.iv_question5);
		ll_screenshot1 = (LinearLayout)findViewById(R.id.ll_screenshot1);
		ll_screenshot2 = (LinearLayout)findViewById(R.id.ll_screenshot2);
		ll_screenshot3 = (LinearLayout)findViewById(R.id.ll_screenshot3);
		ll_screenshot4 = (LinearLayout)findViewById(R.id.ll_screenshot4);
		ll_screenshot5 = (LinearLayout)findViewById(R.id.ll_screenshot5);
		
		
		sc_form = (ScrollView) findViewById(R.id.sc_form);


			imageloader = new ImageLoader(this);
			
			
				 // The TITLE extra sent by Registration_Screen is not read here; the header is
				 // looked up again with the same ML_Login_Lbl_Faq key.
				 tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));
				 
				 // Only the question rows are registered with this activity as their listener
				 // here.
				 iv_question1.setOnClickListener(this);
				 iv_question2.setOnClickListener(this);
				 iv_question3.setOnClickListener(this);
				 iv_question4.setOnClickListener(this);
				 iv_question5.setOnClickListener(this);
				
			View rootView = (View) findViewById(android.R.id.content);
		    // Runs after every view is bound and the header is set, passing the whole inflated
		    // content tree to GlobalAccess.findAlltexts.
		    globalvariables.findAlltexts((ViewGroup) rootView);

	}


	
	/**
	 * setCancelable(false) means back presses and outside taps cannot close the dialog, so the OK
	 * button is the only way to dismiss it.
	 */
	public void alertmessage(String msg){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		    alert.setTitle(Html.fromHtml("<font color='#000000'>"
					+ "Message" + "</font>"));
		    // Concatenating with an empty string turns a null msg into the text null rather than
		    // passing null to setMessage.
		    alert.setMessage(""+msg)
			.setCancelable(false)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});		
	AlertDialog alertdialog = alert.create();
	alertdialog.show();
	 
	}
		
	@Override
	public void onClick(View v) {
		// There is no return after onBackPressed, so control still continues into the switch after
		// finish is requested.
		if(v==tv_back){
			onBackPressed();
		}
		switch (v.getId()) {
		case R.id.iv_question1:

			// A panel that is VISIBLE is hidden and its icon reverts to plus; any other state,
			// GONE or INVISIBLE, loads the text, shows the panel and sets the minus icon. Example:
			// a tap on a GONE panel opens it, and the next tap closes it.
			if(ll_screenshot1.getVisibility()==View.VISIBLE)
			{
				ll_screenshot1.setVisibility(View.GONE);
				iv_question1.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else
			{
				// The text is fetched on every open rather than cached, so each expansion performs
				// a fresh label lookup.
				tv_infovalue1.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_1_title", languageCode));
				ll_screenshot1.setVisibility(View.VISIBLE);
				iv_question1.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			
			break;
		// Cases two to five repeat the first case's toggle, each with its own panel, icon and
		// label key.
		case R.id.iv_question2:
			if(ll_screenshot2.getVisibility()==View.VISIBLE)
			{
				ll_screenshot2.setVisibility(View.GONE);
				iv_question2.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else
			{	tv_infovalue2.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_2_title", languageCode));
				ll_screenshot2.setVisibility(View.VISIBLE);
				iv_question2.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			
			break;
		case R.id.iv_question3:
			if(ll_screenshot3.getVisibility()==View.VISIBLE)
			{
				ll_screenshot3.setVisibility(View.GONE);
				iv_question3.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else
			{
				tv_infovalue3.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_3_title", languageCode));
				ll_screenshot3.setVisibility(View.VISIBLE);
				iv_question3.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			
			break;
		case R.id.iv_question4:
			if(ll_screenshot4.getVisibility()==View.VISIBLE)
			{
				ll_screenshot4.setVisibility(View.GONE);
				iv_question4.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else
			{
				tv_infovalue4.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_4_title", languageCode));
				ll_screenshot4.setVisibility(View.VISIBLE);
				iv_question4.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			break;
		case R.id.iv_question5:
			if(ll_screenshot5.getVisibility()==View.VISIBLE)
			{
				ll_screenshot5.setVisibility(View.GONE);
				iv_question5.setText(getResources().getString(R.string.scm_updated_plus_icon));
			}
			else
			{
				tv_infovalue5.setText(DBNew.getLabelText("ML_Reg_FAQ_lbl_5_title", languageCode));
				ll_screenshot5.setVisibility(View.VISIBLE);
				iv_question5.setText(getResources().getString(R.string.scm_updated_minus_icon));
			}
			break;

		default:
			break;
		}
		
		
	}

	DBHelper DBNew = null;
	String languageCode;
	
	
	
    @Override
    public void onBackPressed() {
    	// finish closes only this activity, returning to whichever screen started it.
    	try {          
                finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;

}
