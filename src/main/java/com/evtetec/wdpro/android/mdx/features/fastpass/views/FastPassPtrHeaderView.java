/*
 * A pull-to-refresh header that shows a pull prompt while a refresh is being prepared and, once
 * the refresh begins, the time of the last completed refresh. lastUpdate is set at construction
 * and reset in onUIRefreshComplete, so the message shown when a refresh begins reports the
 * previous completion, not the current refresh. Times come from TimeUtility's Orlando clock and
 * its formatters.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrBaseContainer;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.Date;

public final class FastPassPtrHeaderView extends FrameLayout implements PtrUIHandler {

    private TextView mMessageTextView;
    private String onPrepareUpdateMessage;
    private Date lastUpdate;

    public FastPassPtrHeaderView(Context context) {
        super(context);
        // Inflated with no parent and then attached with addView, so the layout becomes this
        // frame's only child.
        View view = inflate(getContext(), R.layout.fp_landing_pull_to_refresh_header, null);
        mMessageTextView = (TextView) view.findViewById(R.id.fp_tv_ptr_message);
        this.onPrepareUpdateMessage = getResources().getString(R.string.fp_pull_to_refresh_msg);
        addView(view);
        this.lastUpdate = TimeUtility.getNowInOrlando();
    }

    @Override
    public final void onUIRefreshPrepare(PtrBaseContainer container) {
        mMessageTextView.setText(onPrepareUpdateMessage);
    }

    @Override
    public final void onUIRefreshBegin(PtrBaseContainer ptrFrameLayout) {
        // Builds the date, then " at ", then the short time, all from the same lastUpdate.
        String formattedLastUpdate =  TimeUtility.getDateFormatter().format(lastUpdate) + " at "
                + TimeUtility.getShortTimeFormatterDeviceTime().format(lastUpdate);
        String rawString = getResources().getString(R.string.fp_pull_to_refresh_last_updated);
        // The resource string must contain a format placeholder that receives the combined date
        // and time.
        rawString = String.format(rawString, formattedLastUpdate);
        // Html.fromHtml turns any markup in the resource string into styled text.
        mMessageTextView.setText(Html.fromHtml(rawString));
    }

    @Override
    public final void onUIRefreshComplete(PtrBaseContainer ptrFrameLayout) {
        this.lastUpdate = TimeUtility.getNowInOrlando();
    }

    @Override
    public final void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }

    @Override
    public final void onUIReset(PtrBaseContainer container) {
    }
}
