// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.adapters.RecyclerSwipeAdapter): a plain
// stand-in written for this project, not the library's code. A RecyclerView adapter whose rows hold a
// SwipeLayout (found by getSwipeLayoutResourceId). onBindViewHolder calls mItemManger.bindView; the
// manager remembers which positions are open, restores that state on each bind and, in Single mode
// (the default), closes the other open rows when one opens.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeItemMangerInterface {

    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * This manager field is protected here, whereas the library makes it public.
     */
    protected final ItemManager mItemManger = new ItemManager();

    public class ItemManager {
        private final Set<Integer> openPositions = new LinkedHashSet<Integer>();
        private final Set<SwipeLayout> layouts = new LinkedHashSet<SwipeLayout>();
        private Attributes.Mode mode = Attributes.Mode.Single;

        public void bindView(View itemView, int position) {
            final int resId = getSwipeLayoutResourceId(position);
            final SwipeLayout layout = (SwipeLayout) itemView.findViewById(resId);
            if (layout == null) return;
            if (layouts.add(layout)) {
                layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout l) {
                        if (mode == Attributes.Mode.Single) {
                            for (SwipeLayout other : new ArrayList<SwipeLayout>(layouts)) {
                                if (other != l) other.close();
                            }
                        }
                    }

                    @Override
                    public void onOpen(SwipeLayout l) {
                        openPositions.add((Integer) l.getTag(resId));
                    }

                    @Override
                    public void onStartClose(SwipeLayout l) {
                    }

                    @Override
                    public void onClose(SwipeLayout l) {
                        openPositions.remove(l.getTag(resId));
                    }

                    @Override
                    public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) {
                    }

                    @Override
                    public void onHandRelease(SwipeLayout l, float xvel, float yvel) {
                    }
                });
            }
            // A recycled row takes the open state of the position it now shows.
            boolean wasOpen = openPositions.contains(position);
            layout.setTag(resId, null);
            layout.close();
            layout.setTag(resId, position);
            if (wasOpen) layout.open();
        }
    }

    /** The row's SwipeLayout if that position is bound now, else null. */
    private SwipeLayout boundLayout(int position) {
        int resId = getSwipeLayoutResourceId(position);
        for (SwipeLayout l : mItemManger.layouts) {
            if (Integer.valueOf(position).equals(l.getTag(resId))) return l;
        }
        return null;
    }

    /**
     * Unlike the library, which only records the position (in Single mode replacing the open one)
     * and then tells the adapter its data changed, this opens a bound row's layout directly and
     * notifies the adapter of nothing.
     */
    @Override
    public void openItem(int position) {
        SwipeLayout l = boundLayout(position);
        if (l != null) {
            l.open();
            return;
        }
        if (mItemManger.mode == Attributes.Mode.Single) closeAllItems();
        mItemManger.openPositions.add(position);
    }

    @Override
    public void closeItem(int position) {
        SwipeLayout l = boundLayout(position);
        if (l != null) l.close();
        mItemManger.openPositions.remove(position);
    }

    @Override
    public void closeAllItems() {
        mItemManger.openPositions.clear();
        for (SwipeLayout l : mItemManger.layouts) l.close();
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<Integer>(mItemManger.openPositions);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }
}
