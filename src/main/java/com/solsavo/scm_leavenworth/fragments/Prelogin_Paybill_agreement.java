/*
 * Shows the license agreement before a one-time payment and, when Make Payment is pressed, passes
 * the step-one payment data from the fragment arguments to the host activity. The host must
 * implement Prelogin_Paybill_agreement_Listener, or onAttach throws.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;

public class Prelogin_Paybill_agreement extends BaseFragment {

	private Button btn_make_payment;
	private Prelogin_Paybill_agreement_Listener mCallback;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Prelogin_Paybill_agreement_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(
				R.layout.popup_prelogin_license_agreement, container, false);
		try {
			// Runs before the view lookups; then findAlltexts processes the inflated view.
			setDefaultVariables();
			hideSearchIcon();
			hideEditTextView();

			btn_make_payment = (Button) view
					.findViewById(R.id.btn_make_payment);

			globalvariables.findAlltexts((ViewGroup) view);

			btn_make_payment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					actionMakePayment();
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return view;
	}

	/**
	 * Closes the whole host activity, not only this fragment.
	 */
	public void actionCancel() {
		try {
			getActivity().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * to goto payment fragment
	 */
	public void actionMakePayment() {
		// The arguments must hold a Dataset_prelogin_paybill_step1 under "data"; it is read when
		// the button is pressed, not when the view is created.
		mCallback
				.onPreLogin_PayBill2((Dataset_prelogin_paybill_step1) getArguments()
						.getSerializable("data"));
	}

	public interface Prelogin_Paybill_agreement_Listener {

		void onPreLogin_PayBill2(Dataset_prelogin_paybill_step1 data);
	}

}
