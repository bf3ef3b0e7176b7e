package com.evtetec.wdpro.support.widget.pull_to_refresh.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull to refresh container of the app's lists: a refresh starts once the whole header has
 * come down, and the pull follows the finger at half its speed.
 */
public class PtrDisneyContainer extends PtrBaseContainer {

    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.0f;
    private static final float RESISTANCE = 2.0f;

    public PtrDisneyContainer(Context context) {
        this(context, null);
    }

    public PtrDisneyContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrDisneyContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ptrIndicator.setRatioOfHeaderHeightToRefresh(RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
        ptrIndicator.resistance = RESISTANCE;
    }
}
