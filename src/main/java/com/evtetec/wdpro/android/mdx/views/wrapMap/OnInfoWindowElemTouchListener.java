package com.evtetec.wdpro.android.mdx.views.wrapMap;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.dlog.DLog;
import com.google.android.m4b.maps.model.Marker;

/**
 * A touch listener to use for in-layout UI widgets in an Info Window.
 * <p/>
 * If within your InfoWindowAdapter you have a custom info window, whenever you have a button or link you want the user to be able to click, attach this listener
 * to it to manage the info window as it is interacted with.
 * <p/>
 * Make sure to call {@link Marker#showInfoWindow() #showInfoWindow()} if shown.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    /**
     * Bound to the main looper, so the delayed redraw runs on the UI thread whatever thread posted
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Marker marker;
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View vv, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            DLog.d("ACTION_DOWN");
            break;

        case MotionEvent.ACTION_UP:
            DLog.d("ACTION_UP");
            marker.showInfoWindow();
            onClickConfirmed(vv);
            // A second redraw follows 100 ms later, after onClickConfirmed has returned.
            handler.postDelayed(confirmClickRunnable, 100);
            break;

        case MotionEvent.ACTION_CANCEL:
            DLog.d("ACTION_CANCEL");
            if (pressed) {
                // the press was canceled
                pressed = false;
                // Drops any pending delayed redraw so it cannot fire after the cancel.
                handler.removeCallbacks(confirmClickRunnable);

                if (marker != null) {
                    marker.showInfoWindow();
                }
            }
            break;
        }

        // Every event is consumed, so the view's own touch and click handling never runs.
        return true;
    }

    public abstract void onClickConfirmed(View v);

    private final Runnable confirmClickRunnable = new Runnable() {
        public void run() {
            // shows the info window again after the click was handled
            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    };
}
