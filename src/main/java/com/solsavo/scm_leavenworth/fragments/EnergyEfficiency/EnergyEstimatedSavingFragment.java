/*
 * Shows estimated savings for the low-income flow: a message from the fragment arguments and one
 * dollar amount per known program, read from the static ProgramsList held by
 * EnergyLowIncomeFragment. onCreateView reads that list once and never refreshes it, so it has to
 * be filled before this view is created. The submit button reports to the host through
 * LowIncome_Register_Selected, and onAttach rejects a host that does not implement that listener.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;

public class EnergyEstimatedSavingFragment extends BaseFragment {
    /**
     * One detail text per program name matched in onCreateView; tv_typical_bill_details receives
     * the "Other energy savings" amount.
     */
    TextView tv_message, tv_peak_rebate_saving_details, tv_typical_bill_details, tv_lighting_details, tv_weatherization_details, tv_care_details, tv_liheap_details;
    Button bt_submit;

    /**
     * Host activity, cast in onAttach; the submit button is its only caller.
     */
    EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_low_income_estimeted_savings, container, false);
        try {
            // Called before findAlltexts, which uses globalvariables, a field this class does not
            // declare and so inherits from BaseFragment.
            setDefaultVariables();
            globalvariables.findAlltexts((ViewGroup) v);
            tv_message = (TextView) v.findViewById(R.id.tv_message);
            tv_liheap_details = (TextView) v.findViewById(R.id.tv_liheap_details);
            tv_care_details = (TextView) v.findViewById(R.id.tv_care_details);
            tv_weatherization_details = (TextView) v.findViewById(R.id.tv_weatherization_details);
            tv_lighting_details = (TextView) v.findViewById(R.id.tv_lighting_details);
            tv_peak_rebate_saving_details = (TextView) v.findViewById(R.id.tv_peak_rebate_saving_details);
            tv_typical_bill_details = (TextView) v.findViewById(R.id.tv_typical_bill_details);
            bt_submit = (Button) v.findViewById(R.id.bt_submit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Arguments are optional; without a bundle, tv_message keeps its layout text.
            Bundle bundle = getArguments();
            if (bundle != null) {
                try {
                    String message = bundle.getString("Message");
                    tv_message.setText(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Program names are compared case-insensitively against six fixed labels, and each
            // match writes its amount into one detail view. Programs with other names are skipped,
            // views with no matching program keep their layout text, and if a name appears twice,
            // the later entry wins.
            for (int i = 0; i < EnergyLowIncomeFragment.ProgramsList.size(); i++) {

                if (EnergyLowIncomeFragment.ProgramsList.get(i).getProgramName().equalsIgnoreCase("liheap")) {

                    // An empty amount shows "+ $0.00". Otherwise the string is shown as given
                    // after "+ $", with no number formatting: "12.5" becomes "+ $12.5". Every
                    // branch below follows the same rule.
                    String rebateAmount = EnergyLowIncomeFragment.ProgramsList.get(i).getRebateAmount();
                    if (!rebateAmount.isEmpty()) {
                        tv_liheap_details.setText("+ $" + rebateAmount);
                    } else {
                        tv_liheap_details.setText("+ $0.00");
                    }
                }
                if (EnergyLowIncomeFragment.ProgramsList.get(i).getProgramName().equalsIgnoreCase("CARE")) {
                    String rebateAmount = EnergyLowIncomeFragment.ProgramsList.get(i).getRebateAmount();
                    if (!rebateAmount.isEmpty()) {
                        tv_care_details.setText("+ $" + rebateAmount);
                    } else {
                        tv_care_details.setText("+ $0.00");
                    }
                }
                if (EnergyLowIncomeFragment.ProgramsList.get(i).getProgramName().equalsIgnoreCase("Weatherization")) {
                    String rebateAmount = EnergyLowIncomeFragment.ProgramsList.get(i).getRebateAmount();
                    if (!rebateAmount.isEmpty()) {
                        tv_weatherization_details.setText("+ $" + rebateAmount);
                    } else {
                        tv_weatherization_details.setText("+ $0.00");
                    }
                }
                if (EnergyLowIncomeFragment.ProgramsList.get(i).getProgramName().equalsIgnoreCase("Lighting")) {
                    String rebateAmount = EnergyLowIncomeFragment.ProgramsList.get(i).getRebateAmount();
                    if (!rebateAmount.isEmpty()) {
                        tv_lighting_details.setText("+ $" + rebateAmount);
                    } else {
                        tv_lighting_details.setText("+ $0.00");
                    }
                }
                if (EnergyLowIncomeFragment.ProgramsList.get(i).getProgramName().equalsIgnoreCase("Peak rebate savings")) {
                    String rebateAmount = EnergyLowIncomeFragment.ProgramsList.get(i).getRebateAmount();
                    if (!rebateAmount.isEmpty()) {
                        tv_peak_rebate_saving_details.setText("+ $" + rebateAmount);
                    } else {
                        tv_peak_rebate_saving_details.setText("+ $0.00");
                    }
                }
                if (EnergyLowIncomeFragment.ProgramsList.get(i).getProgramName().equalsIgnoreCase("Other energy savings")) {
                    String rebateAmount = EnergyLowIncomeFragment.ProgramsList.get(i).getRebateAmount();
                    if (!rebateAmount.isEmpty()) {
                        tv_typical_bill_details.setText("+ $" + rebateAmount);
                    } else {
                        tv_typical_bill_details.setText("+ $0.00");
                    }
                }

            }
        } catch (
                Exception e
                )
        {
            // A null list, or a null name or amount, ends the loop here; views already filled keep
            // their text.
            e.printStackTrace();
        }

        // The click passes no values; the host only learns that registration was chosen.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mCallback.LowIncome_Register_Selected();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return v;
    }

    /**
     * Implemented by the host activity; its single method takes no arguments.
     */
    public interface EnergyEfficiency_LowIncome_EstimatedSaving_Fragment_Listener {
        public void LowIncome_Register_Selected();

    }
}
