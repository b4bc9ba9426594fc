package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;

/**
 * Pre-login Contact Us: customer support (Connect Me), service requests, payment locations and
 * reporting water waste, each shown when its feature is on. The host (PreContactUsActivity) opens
 * the screen for each; its voice commands click the rows.
 */
public class Prelogin_ContactUs_Home extends BaseFragment {

    public interface Prelogin_ContactUs_Home_Listener {
        public void onPrelogin_contactUs_customerSupport_selected(int position, String option);

        public void onPrelogin_contactUs_servicesRequest_selected(int position);

        public void onPrelogin_contactUs_paymentLocation_selected(int position);

        public void onPreLogin_Report_Water_Waste();
    }

    public LinearLayout ll_customer_support, ll_service_request, ll_payment_location, ll_report_water_waste;
    TextView tv_customer_support, tv_service_request, tv_payment_location, tv_report_water_waste;
    Prelogin_ContactUs_Home_Listener mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Prelogin_ContactUs_Home_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Prelogin_ContactUs_Home_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_prelogin_contactus_home);
        setDefaultVariables();
        try {
            ll_customer_support = (LinearLayout) mainView.findViewById(R.id.ll_customer_support);
            ll_service_request = (LinearLayout) mainView.findViewById(R.id.ll_service_request);
            ll_payment_location = (LinearLayout) mainView.findViewById(R.id.ll_payment_location);
            ll_report_water_waste = (LinearLayout) mainView.findViewById(R.id.ll_report_water_waste);
            tv_customer_support = (TextView) mainView.findViewById(R.id.tv_customer_support);
            tv_service_request = (TextView) mainView.findViewById(R.id.tv_service_request);
            tv_payment_location = (TextView) mainView.findViewById(R.id.tv_payment_location);
            tv_report_water_waste = (TextView) mainView.findViewById(R.id.tv_report_water_waste);

            tv_customer_support.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode));
            tv_service_request.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));
            tv_payment_location.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
            tv_report_water_waste.setText(DBNew.getLabelText(getString(R.string.ConnectMe_dropdn_txt_WaterWaste), languageCode));

            ll_customer_support.setVisibility(DBNew.getFeatureShowStatus("ConnectMe") ? View.VISIBLE : View.GONE);
            ll_service_request.setVisibility(DBNew.getFeatureShowStatus("Services") ? View.VISIBLE : View.GONE);
            ll_payment_location.setVisibility(DBNew.getFeatureShowStatus("Billing.PaymentLocation") ? View.VISIBLE : View.GONE);
            ll_report_water_waste.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste") ? View.VISIBLE : View.GONE);

            ll_customer_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPrelogin_contactUs_customerSupport_selected(0, tv_customer_support.getText().toString());
                }
            });
            ll_service_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPrelogin_contactUs_servicesRequest_selected(1);
                }
            });
            ll_payment_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPrelogin_contactUs_paymentLocation_selected(2);
                }
            });
            ll_report_water_waste.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPreLogin_Report_Water_Waste();
                }
            });
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }
}
