/*
 * A dashboard header row whose only behavior is reporting a fixed view type.
 */
package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Header for Dashboard RecyclerView.
 */
public final class HeaderDashboardItem implements RecyclerViewType {
    @Override
    public int getViewType() {
        return 15010;
    }
}
