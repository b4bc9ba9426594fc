/*
 * Shows the stages of an application's status as five labels. Each label gets text localized for
 * languageCode through DBNew.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;

public class EnergyMyAppicationViewStatusFragment extends BaseFragment{
    TextView txtApplied,txtPreInspection,txtAuthorized,txtPostInspection,txtApprove;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater,container,R.layout.fragment_energy_view_status);
        setDefaultVariables();
        // initalize reads views from mainView, so it runs after setLayout.
        initalize();
        return mainView;
    }

    private void initalize() {
        txtApplied= (TextView) mainView.findViewById(R.id.txtApplied);
        txtPreInspection= (TextView) mainView.findViewById(R.id.txtPreInspection);
        txtAuthorized= (TextView) mainView.findViewById(R.id.txtAuthorized);
        txtPostInspection= (TextView) mainView.findViewById(R.id.txtPostInspection);
        txtApprove= (TextView) mainView.findViewById(R.id.txtApprove);
        // Each label's text is looked up by its string resource and the current language code.
        txtApplied.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_applied),languageCode));
        txtPreInspection.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_pre_inspection),languageCode));
        txtAuthorized.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_authorized),languageCode));
        txtPostInspection.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_post_inspection),languageCode));
        txtApprove.setText(DBNew.getLabelText(getString(R.string.Efficiency_my_app_approve),languageCode));
    }
}
