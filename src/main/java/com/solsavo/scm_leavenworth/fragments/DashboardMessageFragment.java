/*
 * Shows up to three dashboard alert rows, for billing, outages and high usage, and each row opens
 * its own screen when tapped. onCreateView inflates the layout through BaseFragment, and initalize
 * finds the rows and attaches the click listeners. setMessagesToText then shows or hides each row
 * from its status flag. It uses the views found in initalize, so it must be called after
 * onCreateView.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.activity.Usage_Screen;
import com.solsavo.scm_leavenworth.dataset.DashBoardMessage;

public class DashboardMessageFragment extends BaseFragment {

    private TextView txtMessageOne;
    private TextView txtMessageTwo;
    private TextView txtMessageThree;
    private LinearLayout layMessageOne;
    private LinearLayout layMessageTwo;
    private LinearLayout layMessageThree;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_one);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        txtMessageOne = (TextView) mainView.findViewById(R.id.txtMessageOne);
        txtMessageTwo = (TextView) mainView.findViewById(R.id.txtMessageTwo);
        txtMessageThree = (TextView) mainView.findViewById(R.id.txtMessageThree);
        layMessageOne = (LinearLayout) mainView.findViewById(R.id.layMessageOne);
        layMessageTwo = (LinearLayout) mainView.findViewById(R.id.layMessageTwo);
        layMessageThree = (LinearLayout) mainView.findViewById(R.id.layMessageThree);
        // The listener fields are created by field initializers when the fragment object is
        // constructed, so they already exist when they are attached here.
        layMessageOne.setOnClickListener(messageOneClick);
        layMessageTwo.setOnClickListener(messageTwoClick);
        layMessageThree.setOnClickListener(messageThreeClick);
    }

    /*
     * Bind Messages, showing only those whose status is set
     * @Parameter => Bill Message, Outage Message, Usage Message
     */
    public void setMessagesToText(DashBoardMessage billingMessage, DashBoardMessage outageMessage, DashBoardMessage highUsage) {

        // Each message is handled on its own: a set status shows its row with the text, and a
        // cleared status removes the row from the layout with GONE so the remaining rows close up.
        // All three arguments are dereferenced, so none may be null.
        if (billingMessage.isStatus()) {
            layMessageOne.setVisibility(View.VISIBLE);
            txtMessageOne.setText(billingMessage.getBillingMessage());
        } else {
            layMessageOne.setVisibility(View.GONE);
        }

        if (outageMessage.isStatus()) {
            layMessageTwo.setVisibility(View.VISIBLE);
            txtMessageTwo.setText(outageMessage.getOutageMessage());
        } else {
            layMessageTwo.setVisibility(View.GONE);
        }

        if (highUsage.isStatus()) {
            layMessageThree.setVisibility(View.VISIBLE);
            txtMessageThree.setText(highUsage.getHighUsage());
        } else {
            layMessageThree.setVisibility(View.GONE);
        }

    }

    /**
     * Row one opens Billing_Screen, row two OutagesMap_Screen and row three Usage_Screen, each as
     * a new activity.
     */
    private View.OnClickListener messageOneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), Billing_Screen.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener messageTwoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), OutagesMap_Screen.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener messageThreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), Usage_Screen.class);
            startActivity(intent);
        }
    };
}
