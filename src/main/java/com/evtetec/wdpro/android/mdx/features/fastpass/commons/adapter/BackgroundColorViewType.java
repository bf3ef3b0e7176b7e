/*
 * Row model with no data; its only role is to report the constant view-type id 10043.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

public final class BackgroundColorViewType implements ViewType {

    public static final int VIEW_TYPE = 10043;

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
