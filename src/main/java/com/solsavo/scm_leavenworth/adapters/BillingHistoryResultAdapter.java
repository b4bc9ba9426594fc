package com.solsavo.scm_leavenworth.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsavo.scm_leavenworth.dataset.BillHistory_Dataset;

import java.util.ArrayList;

/**
 * The billing history rows for a ListView. The rows are the ones BilingHistoryResultAdapterNew
 * makes for a RecyclerView (same layout, labels and date format), so this adapter creates and
 * binds them through that adapter.
 */
public class BillingHistoryResultAdapter extends BaseAdapter {

    private ArrayList<BillHistory_Dataset> deviceList;
    private BilingHistoryResultAdapterNew rows;

    public BillingHistoryResultAdapter(Activity act, ArrayList<BillHistory_Dataset> devicelst, String LANGUAGE_CODE) {
        deviceList = devicelst;
        // The row adapter gets the same list and language, so its positions match this adapter's.
        rows = new BilingHistoryResultAdapterNew(act, devicelst, LANGUAGE_CODE);
    }

    @Override
    public int getCount() {
        // A null list shows no rows, and getItem is then never asked for a position.
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public BillHistory_Dataset getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BilingHistoryResultAdapterNew.ViewHolderRecycler holder;
        if (convertView == null) {
            // View type 0 is the only one. The holder rides on the row's tag, so a recycled row is
            // rebound without inflating again.
            holder = rows.onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (BilingHistoryResultAdapterNew.ViewHolderRecycler) convertView.getTag();
        }
        // Binding goes by ListView position into the shared list.
        rows.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
