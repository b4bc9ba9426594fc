/*
 * Gives SingleChoiceListAdapter each item's income range text for its row, with the position
 * passed to the constructor starting as the marked choice.
 */
package com.solsavo.scm_leavenworth.adapters;

import android.content.Context;

import com.solsavo.scm_leavenworth.dataset.LowIncome_IncomeRange_Dataset;

import java.util.ArrayList;

/**
 * The low income application's list of income ranges to choose from.
 */
public class IncomeListAdapter extends SingleChoiceListAdapter<LowIncome_IncomeRange_Dataset> {

    public IncomeListAdapter(Context context, ArrayList<LowIncome_IncomeRange_Dataset> list, int selectedPosition) {
        super(context, list, selectedPosition);
    }

    @Override
    String getText(LowIncome_IncomeRange_Dataset item) {
        return item.getIncomeRange();
    }
}
