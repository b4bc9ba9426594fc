package com.solsavo.dynamicgridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that creates the item views of a dynamic grid.
 */
public class DynGridViewAdapter extends BaseAdapter {

	private List<DynGridViewItemData> itemList;
	private Context context;
	private boolean isListMode;
	DynGridViewItemData data=null;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The context.
	 * @param items
	 *            The items in the adapter.
	 * @param isListMode
	 *            Set if the adapter is in list mode or not.
	 */
	public DynGridViewAdapter(Context context, List<DynGridViewItemData> items,
			boolean isListMode) {
		this.context = context;
		this.itemList = items;
		this.isListMode = isListMode;
	}

	/** {@inheritDoc} */
	public int getCount() {
		return this.itemList.size();
	}

	/** {@inheritDoc} */
	public Object getItem(int position) {
		return this.itemList.get(position);
	}

	public void remove(DynGridViewItemData data) {
		itemList.remove(data);
		notifyDataSetChanged();
	}

	public void remove(int index) {
		itemList.remove(index);
		notifyDataSetChanged();
	}
	/** {@inheritDoc} */
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when it moves, is removed or is filtered out.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynGridViewItemData data = itemList.get(position);
		// A new item view is built on every call and convertView is never reused, so each bind
		// inflates a fresh layout.
		DynGridViewItemView itemView = new DynGridViewItemView(context
				, data, isListMode);
		// The parent must implement OnClickListener, OnLongClickListener and OnTouchListener, or
		// these casts throw ClassCastException.
		itemView.setOnClickListener((View.OnClickListener) parent);
		itemView.setOnLongClickListener((View.OnLongClickListener) parent);
		itemView.setOnTouchListener((View.OnTouchListener) parent);
		return itemView;
	}
	
	public class ViewHolder {
        public TextView textView;
        ImageView imgView;

    }

	/**
	 * Set an item.
	 * 
	 * @param index
	 *            The index of the item to set.
	 * @param item
	 *            The new item value.
	 */
	public void set(int index, DynGridViewItemData item) {
		itemList.set(index, item);
		notifyDataSetChanged();
	}

	/**
	 * Swap the positions of 2 items.
	 * 
	 * @param firstIndex
	 *            The index of the first item.
	 * @param secondIndex
	 *            The index of the second item.
	 */
	public void swapItems(int firstIndex, int secondIndex) {
		// Both items are read before either set, so the second write does not see the first one's
		// result; each set notifies separately.
		DynGridViewItemData firstItem = (DynGridViewItemData) getItem(firstIndex);
		DynGridViewItemData secondItem = (DynGridViewItemData) getItem(secondIndex);
		set(firstIndex, secondItem);
		set(secondIndex, firstItem);
	}


	private List<DynGridViewItemData> itemListOrig;
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<DynGridViewItemData> filterList = new ArrayList<DynGridViewItemData>();
				// The first filter run keeps the unfiltered list, so later constraints always
				// search the full set rather than the last result.
				if(itemListOrig== null) itemListOrig = itemList;
				// A null constraint is treated as an empty one, so every item matches.
				if (constraint == null) constraint = "";
				if (constraint != null) {
					if (itemListOrig != null && itemListOrig.size() > 0) {
						for (DynGridViewItemData g : itemListOrig) {
							// Matching is a case-insensitive substring test; an empty constraint
							// matches every item.
							if (g.getLabel().toLowerCase()
									.contains(constraint.toString().toLowerCase()))
								filterList.add(g);
						}
					}
					results.values = filterList;
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence contraint,
										  FilterResults results) {
				itemList = (ArrayList<DynGridViewItemData>) results.values;
				notifyDataSetChanged();

			}
		};
	}

}
