/*
 * Row with no data whose only behaviour is returning its fixed view type.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class ParkHoursUnavailableMessageItem implements RecyclerViewType {
    @Override
    public int getViewType() {
        return 15505;
    }
}
