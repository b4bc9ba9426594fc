/*
 * Dashboard grid row holder. It binds a label, an icon, a notification count and a container view
 * from the item layout. A tap opens a screen picked by matching the row's tag against localized
 * labels. A long-press hands the holder to the drag listener, and onItemSelected and onItemClear
 * shade the row and then reset it. The host activity must be a Dashboard_Screen, because onClick
 * casts it to reach the label lookup and the language code.
 */
package com.solsavo.dynamicgridview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.activity.CompareSpending_Screen;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.activity.Electricvehicle_Screen;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_leavenworth.activity.Footprint_Screen;
import com.solsavo.scm_leavenworth.activity.Myaccount_Screen;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.activity.Smart_home_Screen;
import com.solsavo.scm_leavenworth.activity.Usage_Screen;
import com.solsavo.scm_leavenworth.helper.ItemTouchHelperViewHolder;
import com.solsavo.scm_leavenworth.helper.OnStartDragListener;

/**
 * Implements ItemTouchHelperViewHolder so drag code can reach the highlight callbacks, and
 * registers itself as its own click and long-click listener.
 */
public class RecyclerViewHolders extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener, View.OnLongClickListener {

    /**
     * Same object as the inherited itemView, kept from the constructor argument.
     */
    View view;
    public TextView textView;
    public SCMButtonAwesome scmImage;
    /**
     * Used both to start activities and, after a cast to Dashboard_Screen, to look up labels; any
     * other Activity type makes a tap throw ClassCastException.
     */
    Activity activity;
    public RelativeLayout cv_primaryinfo;
    public TextView txtNotificationCount;
    /**
     * Receives this holder on long-press so that row can be dragged.
     */
    OnStartDragListener mDragListener;


    public RecyclerViewHolders(View itemView, Activity douActivity, OnStartDragListener dragListner) {
        super(itemView);
        // Listeners sit on the whole row, so a tap anywhere in the item reaches onClick with the
        // row view, whose tag is read there.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.view = itemView;
        activity = douActivity;
        mDragListener = dragListner;
        // These lookups return null if the inflated layout lacks the ids, and the public fields
        // are then null for the adapter.
        textView = (TextView) itemView.findViewById(R.id.tv_gridmoduletext_home);
        txtNotificationCount = (TextView) itemView.findViewById(R.id.txtNotificationCount);
        scmImage = (SCMButtonAwesome) itemView.findViewById(R.id.iv_gridmoduleicon_home);
        cv_primaryinfo = (RelativeLayout) itemView.findViewById(R.id.cv_primaryinfo);


    }

    // The view's tag holds the localized module label; open the matching screen
    @Override
    public void onClick(View view) {
        // The tag must be a String holding the row's displayed label; a null tag makes the first
        // equalsIgnoreCase call throw NullPointerException.
        String finalvalue = (String) view.getTag();

        // Each branch fetches the label for one key in the dashboard's current language and
        // compares it ignoring case, and the first match wins. For example, tag "BILLING" against
        // labels "My Account" then "Billing" fails once, matches on the second check and opens
        // Billing_Screen.
        if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", ((Dashboard_Screen) activity).languageCode))) {
            // The intent carries no extras, so the target screen loads its own data.
            Intent appInfo = new Intent(activity, Myaccount_Screen.class);
            activity.startActivity(appInfo);

        } else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, Billing_Screen.class);
            activity.startActivity(intent);

        } else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, ConnectMe_Screen.class);
            activity.startActivity(intent);

        } else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", ((Dashboard_Screen) activity).languageCode))) {
            Intent intent = new Intent(activity, Service_Screen.class);
            activity.startActivity(intent);

        } else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", ((Dashboard_Screen) activity).languageCode))) {
            Intent intent = new Intent(activity, Notification_Screen.class);
            activity.startActivity(intent);

        } else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, Usage_Screen.class);
            activity.startActivity(intent);
        } else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Anchor_Outages", ((Dashboard_Screen) activity).languageCode))) {

            // This branch uses the Anchor key rather than a Lbl key, so the tag must equal that
            // label's text.
            Intent intent = new Intent(activity, OutagesMap_Screen.class);

            activity.startActivity(intent);
        }
        else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, CompareSpending_Screen.class);

            activity.startActivity(intent);
        }


       else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, EnergyEfficiency_Screen.class);
            activity.startActivity(intent);
        }else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, Smart_home_Screen.class);
            activity.startActivity(intent);
        }else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle", ((Dashboard_Screen) activity).languageCode))) {

            Intent intent = new Intent(activity, Electricvehicle_Screen.class);
            activity.startActivity(intent);
        }
        else if (finalvalue.equalsIgnoreCase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint", ((Dashboard_Screen) activity).languageCode))) {

            // A tag that matches none of the twelve labels falls through every branch, and the tap
            // does nothing.
            Intent intent = new Intent(activity, Footprint_Screen.class);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onItemSelected() {
        // Light gray marks the row while it is selected for dragging.
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // Color 0 is fully transparent, which clears the highlight set in onItemSelected.
        itemView.setBackgroundColor(0);
    }

    @Override
    public boolean onLongClick(View v) {
        mDragListener.onStartDrag(RecyclerViewHolders.this);
        // Returning false reports the long click as unhandled, so the view's default long-press
        // handling can still run after the drag starts.
        return false;
    }
}
