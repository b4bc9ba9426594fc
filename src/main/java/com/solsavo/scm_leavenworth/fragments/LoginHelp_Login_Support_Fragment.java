/*
 * Lists three login-help choices and reports which one was tapped to the host activity through
 * Login_support_Fragment_Listener. onAttach takes the listener from the attaching context before
 * onCreateView wires the three rows to onClick. onClick forwards a fixed position: 0 for forgot
 * password, 1 for forgot user name, 2 for other login problem.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class LoginHelp_Login_Support_Fragment extends Fragment implements
		View.OnClickListener {

	RelativeLayout rel_forgotpassowrd, rel_forgotuserid, rel_otherloginproblem;
	private Context mContext;
	Login_support_Fragment_Listener mCallback;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;

	/**
	 * The host activity is expected to implement this; the int it receives is one of the positions
	 * 0 to 2 sent by onClick.
	 */
	public interface Login_support_Fragment_Listener {
		public void LoginSupport_Typeselected(int Position);
	}

	public LoginHelp_Login_Support_Fragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// If the context does not implement the interface, the ClassCastException is only
			// logged and mCallback stays null for every later click.
			mCallback = (Login_support_Fragment_Listener) context;

		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_login_support,
				container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());

		rel_forgotpassowrd = (RelativeLayout) view
				.findViewById(R.id.rel_forgotpassowrd);
		rel_forgotuserid = (RelativeLayout) view
				.findViewById(R.id.rel_forgotuserid);
		rel_otherloginproblem = (RelativeLayout) view
				.findViewById(R.id.rel_otherloginproblem);

		rel_forgotpassowrd.setOnClickListener(this);
		rel_forgotuserid.setOnClickListener(this);
		rel_otherloginproblem.setOnClickListener(this);
		
		// Called after the listeners are set, with the full inflated tree.
		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rel_forgotpassowrd:
			// Forgot Password
			mCallback.LoginSupport_Typeselected(0);

			break;
		case R.id.rel_forgotuserid:
			// Forgot UserName
			mCallback.LoginSupport_Typeselected(1);
			break;

		case R.id.rel_otherloginproblem:
			// Other Login Problem
			mCallback.LoginSupport_Typeselected(2);
			break;

		default:
			break;
		}
	}
}
