/*
 * Pull-to-refresh header whose start message shows when the data was last refreshed, as month,
 * day, year and 12-hour time in US English. The timestamp is set when custom attributes are
 * initialised and again after each completed refresh; getRefreshBeginMessage reads it, so one of
 * those two must run first.
 */
package com.evtetec.wdpro.ticketsandpasses.utils;

import android.content.Context;

import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrDisneyHeader;
import com.evtetec.wdpro.ticketsandpasses.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PtrDisplayMessageHeader extends PtrDisneyHeader {
    private static final String PULL_TO_REFRESH_FORMAT = "MMM d, yyyy 'at' hh:mm a";
    private SimpleDateFormat ptrDateFormat = new SimpleDateFormat(PULL_TO_REFRESH_FORMAT, Locale.US);
    private Date lastUpdate;

    public PtrDisplayMessageHeader(Context context) {
        super(context);
    }

    @Override
    public final void initCustomAttributes() {
        lastUpdate = new Date();
    }

    @Override
    public final int getPrepareRefreshMessage() {
        return R.string.ptr_pull_down_to_refresh;
    }

    @Override
    public final String getRefreshBeginMessage() {
        final String lastDateUpdated = ptrDateFormat.format(lastUpdate);
        return getContext().getString(R.string.ptr_last_updated_time, lastDateUpdated);
    }

    @Override
    public final void onRefreshComplete() {
        lastUpdate = new Date();
    }
}
