package com.solsavo.scm_leavenworth.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.util.ArrayList;

/**
 * The saving tips list. Out of edit mode it behaves like MyApplicationAdapter: a row tap opens
 * the tip. In edit mode the arrow gives way to a check box on each tip not yet in the annual goal
 * (program status "0"; the others keep the box's space empty), ticking it sets the tip's
 * tipchecked flag, and row taps do nothing.
 */
public class SavingTipAdapter extends MyApplicationAdapter {

    private boolean editMode;

    public SavingTipAdapter(Context context, ArrayList<Savingtipsdataset> list, GlobalAccess globalvariables) {
        super(context, list, globalvariables);
    }

    public void setEditMode(boolean editMode) {
        // This takes effect on the next bind. Rows already shown keep their look until they are
        // rebound.
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The parent restores the arrow, the hidden box and the row listener, so leaving edit mode
        // needs only a rebind.
        super.onBindViewHolder(holder, position);
        if (!editMode) {
            return;
        }
        final Savingtipsdataset item = list.get(position);
        holder.iv_ef_arrow.setVisibility(View.GONE);
        // INVISIBLE keeps the box's space, so titles line up with the rows that have a box.
        holder.cb_savingtips.setVisibility(item.getProgram_status().equalsIgnoreCase("0") ? View.VISIBLE : View.INVISIBLE);
        // The old listener is dropped first. Otherwise setChecked on a recycled row would write
        // this state into the item the row showed before.
        holder.cb_savingtips.setOnCheckedChangeListener(null);
        holder.cb_savingtips.setChecked(item.isTipchecked());
        holder.cb_savingtips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.setTipchecked(checked);
            }
        });
        // In edit mode only the box reacts, and row taps do nothing.
        holder.itemView.setOnClickListener(null);
    }
}
