package com.evtetec.wdpro.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The sliding panel of the second level screens. With "return to anchor" on (while a confirm panel
 * waits under the content), a panel dragged all the way down does not collapse: it goes back to
 * its anchor, and its listeners never hear of the collapse.
 */
public class DisneySlidingUpPanelLayout extends SlidingUpPanelLayout {

    private final Map<PanelSlideListener, PanelSlideListener> wrappedListeners = new HashMap<>();
    private boolean returnToAnchorEnabled;

    public DisneySlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A second level screen opens with its content shown; pulling it down collapses it.
        setPanelState(PanelState.EXPANDED);
    }

    /**
     * @param returnToAnchorEnabled true to send a collapsed panel back to its anchor
     */
    public void setReturnToAnchorEnabled(boolean returnToAnchorEnabled) {
        this.returnToAnchorEnabled = returnToAnchorEnabled;
    }

    @Override
    public void addPanelSlideListener(final PanelSlideListener listener) {
        if (wrappedListeners.containsKey(listener)) {
            return;
        }
        PanelSlideListener wrapper = new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                if (returnToAnchorEnabled && newState == PanelState.COLLAPSED) {
                    returnToAnchor();
                } else {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        };
        wrappedListeners.put(listener, wrapper);
        super.addPanelSlideListener(wrapper);
    }

    @Override
    public void removePanelSlideListener(PanelSlideListener listener) {
        PanelSlideListener wrapper = wrappedListeners.remove(listener);
        if (wrapper != null) {
            super.removePanelSlideListener(wrapper);
        }
    }

    private void returnToAnchor() {
        // Each wrapper sees the collapse; the panel is moved back once.
        if (getPanelState() == PanelState.COLLAPSED) {
            setPanelState(PanelState.ANCHORED);
        }
    }
}
