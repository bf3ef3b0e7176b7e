/*
 * Contract for header rows made of a title and a description resource. NONE_RESOURCE marks a part
 * that HeaderDescriptionAdapter hides.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

public interface HeaderDescriptionViewType extends ViewType {

    /**
     * -1 never matches a generated Android resource ID, so it safely means there is no resource.
     */
    int NONE_RESOURCE = -1;

    int getTitleResourceId();
    int getDescriptionResourceId();
}
