/*
 * Header view that inflates a fixed layout holding one message TextView and swaps its text as the
 * refresh moves through its stages, leaving the texts and the completion step to subclasses. Reset
 * and position-change events are ignored, and all callbacks are final.
 */
package com.evtetec.wdpro.support.widget.pull_to_refresh.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;

public abstract class PtrDisneyHeader extends FrameLayout implements PtrUIHandler {

    protected TextView messageTextView;

    public PtrDisneyHeader(Context context) {
        super(context);
        View header = inflate(getContext(), R.layout.pull_to_refresh_disney_header, null);
        messageTextView = (TextView) header.findViewById(R.id.textview_ptr_message);
        addView(header);
        // Runs inside the constructor, so subclass field initializers have not run yet when it is
        // called.
        initCustomAttributes();
    }

    @Override
    public final void onUIReset(final PtrBaseContainer frame) {
    }

    @Override
    public final void onUIRefreshPrepare(final PtrBaseContainer frame) {
        // The int goes to TextView.setText(int), so it must be a string resource id, unlike the
        // begin message.
        messageTextView.setText(getPrepareRefreshMessage());
    }

    @Override
    public final void onUIRefreshBegin(PtrBaseContainer ptrFrameLayout) {
        messageTextView.setText(getRefreshBeginMessage());
    }

    @Override
    public final void onUIRefreshComplete(PtrBaseContainer ptrFrameLayout) {
        onRefreshComplete();
    }

    @Override
    public final void onUIPositionChange(PtrBaseContainer frame, final boolean isUnderTouch, final byte status, PtrIndicator ptrIndicator) {
    }

    public abstract void initCustomAttributes();

    public abstract String getRefreshBeginMessage();

    public abstract int getPrepareRefreshMessage();

    public abstract void onRefreshComplete();
}
