/*
 * Builds the dashboard's RecyclerView tiles. Each tile takes one of two cell layouts, chosen by a
 * stored preference, and gets a fixed width, its label, its image text and, on the notifications
 * tile, an unread-count badge. Drag callbacks report each move and drop to a registered listener
 * and swap items in place in the list passed to the constructor, so the caller's list is reordered
 * too. setOnItemChanged must be called before any drag, since itemSwapped is otherwise null.
 */
package com.solsavo.dynamicgridview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.helper.ItemTouchHelperAdapter;
import com.solsavo.scm_leavenworth.helper.OnStartDragListener;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.Interfaces;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> implements ItemTouchHelperAdapter{
     private List<DynGridViewItemData> itemList;
    private Activity activity;
    private int width=0;
    private SharedprefStorage pref ;

    private final OnStartDragListener mDragStartListener;
    public RecyclerViewAdapter(Activity context, List<DynGridViewItemData> itemList,OnStartDragListener dragStartListener,SharedprefStorage pref) {
        this.itemList = itemList;
        this.activity = context;
        mDragStartListener = dragStartListener;
        this.pref = pref;
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Tile width is a third of the screen width minus 10 pixels; for example, 1080 pixels
        // gives 1080/3-10 = 350.
        width = metrics.widthPixels/3-10;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView=null;
        RecyclerViewHolders rcv = null;
        // Only the stored value "false", in any letter case, selects the original cell layout; any
        // other value selects the new one.
        if (pref.loadPreferences("dashboard_view").equalsIgnoreCase("false")) {
         layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dashboard, null);
             rcv = new RecyclerViewHolders(layoutView, activity,mDragStartListener);
        } else {
          layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dashboard_new, null);
            rcv = new RecyclerViewHolders(layoutView, activity,mDragStartListener);
        }
       return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        final RecyclerViewHolders viewHolder = (RecyclerViewHolders) holder;
        RelativeLayout.LayoutParams pp=(RelativeLayout.LayoutParams)viewHolder. cv_primaryinfo.getLayoutParams();
         pp.width=width;
        // A nonzero Constant.DASHBOARD_WIDTH overrides the computed width; zero keeps the computed
        // width.
        if(Constant.DASHBOARD_WIDTH == 0)pp.width=width;
        else pp.width=Constant.DASHBOARD_WIDTH ;
        viewHolder. cv_primaryinfo.setLayoutParams(pp);
        viewHolder.textView.setText(itemList.get(position).getLabel());
        viewHolder.scmImage.setText(itemList.get(position).getImageRes());
        viewHolder.view
                .setTag(itemList.get(position).getLabel());
            // The badge is hidden first because holders are recycled, so a reused holder would
            // otherwise keep a badge from another tile.
            viewHolder.txtNotificationCount.setVisibility(View.GONE);


        // Matches the label against the localized notifications label; the activity must be a
        // Dashboard_Screen or this cast throws.
        if(itemList.get(position).getLabel().equalsIgnoreCase(Constant.Labeluppercase(((Dashboard_Screen) activity).DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications",((Dashboard_Screen) activity).languageCode)))){
            if (Dashboard_Screen.inboxcount>0){
                viewHolder.txtNotificationCount.setVisibility(View.VISIBLE);
                // Counts above 99 are capped for display: 150 shows "99+", while 42 shows "42".
                if(Dashboard_Screen.inboxcount>99){
                    viewHolder.txtNotificationCount.setText("99+");
                }else{
                    viewHolder.txtNotificationCount.setText(String.valueOf(Dashboard_Screen.inboxcount));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    Interfaces.SetItemSwapped itemSwapped;
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The listener hears of the move before the list changes, so if no listener is set the
        // exception leaves the list unchanged.
        itemSwapped.positionChanged(fromPosition,toPosition);
        Collections.swap(itemList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onDrop() {
        itemSwapped.onDrop();
    }

    public void setOnItemChanged(Interfaces.SetItemSwapped mitemSwappedt){
        this.itemSwapped = mitemSwappedt;
    }
    @Override
    public void onItemDismiss(int position) {

    }
}
