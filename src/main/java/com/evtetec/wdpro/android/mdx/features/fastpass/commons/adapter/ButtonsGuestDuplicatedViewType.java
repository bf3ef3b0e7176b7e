/*
 * Row model with no data that reports the constant view-type id 10055 for the duplicated-guest
 * button row.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

public final class ButtonsGuestDuplicatedViewType implements ViewType{

    public static final int VIEW_TYPE = 10055;

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
