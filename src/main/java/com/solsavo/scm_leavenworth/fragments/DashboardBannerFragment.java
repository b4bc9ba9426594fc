/*
 * Shows a dashboard banner image and opens the energy efficiency screen when its rebates area is
 * tapped. onCreateView inflates the layout through BaseFragment.setLayout, and initalize then
 * looks up views in mainView. setImage reads globalvariables and imgBanner, which are set there,
 * so it can only run after onCreateView.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

public class DashboardBannerFragment extends BaseFragment {
    GlobalAccess globalvariables;
    ImageView imgBanner;
    RelativeLayout rel_rebates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_banner);
        initalize();
        rel_rebates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EnergyEfficiency_Screen.class);
                startActivity(intent);
            }
        });
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return mainView;
    }

    private void initalize() {
        imgBanner = (ImageView) mainView.findViewById(R.id.imgBanner);
        rel_rebates = (RelativeLayout) mainView.findViewById(R.id.rel_rebates);
        // The context from FacebookSdk is cast to GlobalAccess, so the cast only succeeds when
        // that context is a GlobalAccess.
        globalvariables = (GlobalAccess) FacebookSdk.getApplicationContext();
    }

    /*
     * Set Image URL
     * @Parameters => Banner name
     */
    public void setImage(String iconName) {
        // The URL is upload_URLlocal, then globalvariables.ImageName, then the banner name, then
        // the fixed "&Path=Banners" part; Glide shows the placeholder drawable until the image has
        // loaded.
        String imagePath = Constant.upload_URLlocal + globalvariables.ImageName;
        Glide.with(getActivity()).load(imagePath + iconName + "&Path=Banners").placeholder(R.drawable.progressdialog_01).into(imgBanner);
    }
}
