package com.solsavo.scm_leavenworth.adapters;

import android.content.Context;

import com.solsavo.scm_leavenworth.dataset.LowIncome_MonthlyBills_Dataset;

import java.util.ArrayList;

/**
 * The low income application's list of typical monthly energy bills to choose from.
 */
public class BillsListAdapter extends SingleChoiceListAdapter<LowIncome_MonthlyBills_Dataset> {

    /**
     * selectedPosition is the row marked at first. A value that matches no row, such as -1, leaves
     * every row unmarked.
     */
    public BillsListAdapter(Context context, ArrayList<LowIncome_MonthlyBills_Dataset> list, int selectedPosition) {
        super(context, list, selectedPosition);
    }

    @Override
    String getText(LowIncome_MonthlyBills_Dataset item) {
        return item.getTypicalMonthlyEnergyBills();
    }
}
