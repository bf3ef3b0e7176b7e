/*
 * Adapter whose rows come from the protected items list that subclasses fill; each row's view type
 * and stack flag are read from the item at its position.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StackHeaderAdapter {

    /**
     * Sentinel returned by getFirstStackedPosition when no item stacks.
     */
    public static final int NO_STACKEABLES_ITEMS = -1;

    protected final List<StackViewType> items = new ArrayList<>();

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getViewType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final boolean isViewToStack(final int position) {
        return items.get(position).isStackViewHolder();
    }

    @Override
    public final int getFirstStackedPosition() {
        int index = 0;
        // Linear scan in list order; for flags [false, false, true] it returns 2.
        for (final StackViewType item : items) {
            if (item.isStackViewHolder()) {
                return index;
            }
            index++;
        }
        return NO_STACKEABLES_ITEMS;
    }

}
