/*
 * Delegate adapter that can also bind an item into a sticky header holder, besides the create and
 * bind steps it inherits from ViewTypeDelegateAdapter.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.interfaces;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;

public interface ViewTypeStickyHeaderDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends ViewType> extends
        ViewTypeDelegateAdapter<VH, T> {

    void onBindStickyHeaderViewHolder(final VH holder, T item);

}
