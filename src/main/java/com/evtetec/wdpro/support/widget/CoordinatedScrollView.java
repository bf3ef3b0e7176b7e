/*
 * Extends ScrollView to leave horizontal drags to its children, optionally pin itself at the top,
 * and report when scrolling stops. A stop is detected in two ways. On ACTION_UP, the current
 * scroll position is recorded and a check is posted 100 ms later, which reports a stop if no fling
 * is running and the position has not changed. While a fling runs, onScrollChanged reports a stop
 * once the per-step movement falls under 2 px or y reaches 0 or the measured height. isFling is
 * set by fling() and cleared on ACTION_UP and once a fling stop is reported.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView for handling Coordinated scrolling
 */
public class CoordinatedScrollView extends ScrollView {
    private static final String ENABLE_DISPATCH_STATE = "enableDispatchState";
    private static final String PARENT_STATE = "parentState";

    /**
     * When false, onScrollChanged snaps the view back to the top instead of letting it move.
     */
    private boolean isScrollEnabled = true;
    /**
     * The minimum horizontal movement in pixels between two move events that counts as a
     * horizontal drag.
     */
    private int touchSlop;
    private int lastXpoint;
    private int lastYPoint;
    private boolean isFling;

    private CoordinatedScrollViewListener coordinatedScrollViewListener;
    private Runnable scrollerTask;

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The check runs 100 ms after finger-up. It reports a stop only if the scroll position
        // equals the position recorded at that moment and no fling was started meanwhile.
        scrollerTask = () -> {
            if (!isFling && (getScrollY() - lastYPoint) == 0) {
                if (coordinatedScrollViewListener != null) {
                    coordinatedScrollViewListener.onScrollStop();
                }
            }
        };
    }

    public CoordinatedScrollView(Context context) {
        super(context);
        init();
    }

    public CoordinatedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoordinatedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * When false, every touch is dropped before reaching the view or its children. The flag is
     * saved and restored with the instance state.
     */
    boolean dispatch = true;

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The && short-circuit means super is not called at all while dispatch is false.
        return dispatch && super.dispatchTouchEvent(ev);
    }

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public ArrayList<View> getFocusables(int direction) {
        return new ArrayList<View>();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is wrapped in a Bundle next to the dispatch flag. On restore, a
        // non-Bundle state is passed to super unchanged.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(PARENT_STATE, super.onSaveInstanceState());
        bundle.putBoolean(ENABLE_DISPATCH_STATE, dispatch);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Bundle.getBoolean returns false when the key is missing, which would turn dispatch
            // off.
            dispatch = bundle.getBoolean(ENABLE_DISPATCH_STATE);
            state = bundle.getParcelable(PARENT_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isScrollingHorizontal = false;
        switch (ev.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                lastXpoint = (int) ev.getX();
                break;

            case (MotionEvent.ACTION_MOVE):
                final int cTempPoint = (int) ev.getX();
                // The comparison is between consecutive move events, not against the down point.
                // For example, with a slop of 16, lastX 100 and x 120, the delta of 20 exceeds 16,
                // so this move is not intercepted.
                final int deta = Math.abs(cTempPoint - lastXpoint);
                if (deta > touchSlop) {
                    isScrollingHorizontal = true;
                }
                lastXpoint = cTempPoint;
                break;

            default:
                break;
        }
        // Horizontal moves are left to the children
        return !isScrollingHorizontal ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        isFling = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // isFling is cleared before super runs, because ScrollView can start a fling inside
        // super.onTouchEvent for this same ACTION_UP. The delayed check then sees isFling true and
        // leaves reporting to onScrollChanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            isFling = false;
            lastYPoint = getScrollY();
            postDelayed(scrollerTask, 100);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // While disabled, super.onScrollChanged is skipped, so scroll-change listeners are not
        // told about the snap back.
        if (isScrollEnabled) {
            super.onScrollChanged(x, y, oldX, oldY);
            // End the fling once it has slowed to a delta below 2 or reached the top or bottom.
            boolean flingConditon = Math.abs(y - oldY) < 2;
            if (isFling && (flingConditon ||
                    y >= getMeasuredHeight() || y == 0)) {
                if (coordinatedScrollViewListener != null) {
                    coordinatedScrollViewListener.onScrollStop();
                }
                // Clearing the flag here means each fling reports its stop only once.
                isFling = false;
            }
        } else {
            // Scrolling is disabled, keep the view at the top.
            scrollTo(0, 0);
        }
    }

    public void setCoordinatedScrollViewListener(CoordinatedScrollViewListener coordinatedScrollViewListener) {
        this.coordinatedScrollViewListener = coordinatedScrollViewListener;
    }

    public interface CoordinatedScrollViewListener {
        void onScrollStop();
    }
}
