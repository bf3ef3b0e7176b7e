package com.evtetec.wdpro.support.views;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on the rows of a {@link RecyclerView}. Taps closer to the previous reported
 * one than the minimum interval are ignored, so a double tap opens a row once.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Told which row was tapped.
     */
    public interface OnItemClickListener {
        /**
         * @param view     the tapped row
         * @param position the adapter position of the row
         */
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    private final long minimumIntervalBetweenClicks;
    private long lastClickTime;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this(context, listener, 0);
    }

    /**
     * @param minimumIntervalBetweenClicks milliseconds a tap must come after the previous reported one
     */
    public RecyclerItemClickListener(Context context, OnItemClickListener listener, int minimumIntervalBetweenClicks) {
        this.listener = listener;
        this.minimumIntervalBetweenClicks = minimumIntervalBetweenClicks;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(event)) {
            long now = SystemClock.uptimeMillis();
            if (lastClickTime == 0 || now - lastClickTime >= minimumIntervalBetweenClicks) {
                lastClickTime = now;
                int position = recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(child, position);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Taps are handled in onInterceptTouchEvent.
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Nothing to release.
    }
}
