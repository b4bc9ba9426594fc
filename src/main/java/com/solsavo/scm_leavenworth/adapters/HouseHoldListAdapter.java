/*
 * Gives SingleChoiceListAdapter each item's household size text, so each row shows it beside its
 * radio button, and the position passed in starts marked.
 */
package com.solsavo.scm_leavenworth.adapters;

import android.content.Context;

import com.solsavo.scm_leavenworth.dataset.LowIncome_HouseHoldSize_Dataset;

import java.util.ArrayList;

/**
 * The low income application's list of household sizes to choose from.
 */
public class HouseHoldListAdapter extends SingleChoiceListAdapter<LowIncome_HouseHoldSize_Dataset> {

    public HouseHoldListAdapter(Context context, ArrayList<LowIncome_HouseHoldSize_Dataset> list, int selectedPosition) {
        super(context, list, selectedPosition);
    }

    @Override
    String getText(LowIncome_HouseHoldSize_Dataset item) {
        return item.getHouseholdSize();
    }
}
