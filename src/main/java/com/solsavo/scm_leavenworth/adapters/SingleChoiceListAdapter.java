package com.solsavo.scm_leavenworth.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Interfaces;

import java.util.ArrayList;

/**
 * A list of choices of which one is marked (the low income income range, household size and
 * monthly bill lists). Each row shows the choice's text with a radio button; the row given at
 * construction starts marked. Tapping a row marks it and hands the row and its position to the
 * click callback.
 */
abstract class SingleChoiceListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final ArrayList<T> items;
    /**
     * This is not range-checked. A position with no row marks nothing.
     */
    private int selectedPosition;
    private Interfaces.GetViewAndPosition callback;

    SingleChoiceListAdapter(Context context, ArrayList<T> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /** The text a row shows for its item. */
    abstract String getText(T item);

    public void setClickCalback(Interfaces.GetViewAndPosition callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_list_layout, parent, false);
            // The icon is hidden once, at inflate, since this adapter reuses only rows it inflated
            // itself.
            convertView.findViewById(R.id.iv_topic_icon).setVisibility(View.GONE);
            // The row takes the tap, so the radio button only shows the state.
            convertView.findViewById(R.id.rb_topic).setClickable(false);
        }
        ((TextView) convertView.findViewById(R.id.tv_topic_details)).setText(getText(getItem(position)));
        ((RadioButton) convertView.findViewById(R.id.rb_topic)).setChecked(position == selectedPosition);
        // A new listener is made on every bind, so a reused row reports its current position, not
        // the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The redraw moves the mark, which unchecks the previously marked row.
                notifyDataSetChanged();
                // The callback is optional. The mark moves even without one.
                if (callback != null) {
                    callback.getValues(v, position);
                }
            }
        });
        return convertView;
    }
}
