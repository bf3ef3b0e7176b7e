package com.evtetec.wdpro.support.calendar.internal;

import android.view.ViewGroup;

/**
 * Gives the layout params of an item of a list that lets its neighbours peek in at its sides.
 */
interface PeekingLayoutParamsBuilder {

    /**
     * @param width  the width of the list
     * @param height the height of an item
     * @return the layout params of an item
     */
    ViewGroup.MarginLayoutParams getMarginLayoutParams(int width, int height);
}
