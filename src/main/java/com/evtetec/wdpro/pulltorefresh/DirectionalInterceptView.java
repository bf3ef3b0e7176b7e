package com.evtetec.wdpro.pulltorefresh;

/**
 * An interface for views containing other views(i.e. children) that can set where their children can intercept
 * touch events.
 */
public interface DirectionalInterceptView {

    /**
     * Simply pass along parameters to the requestDisallowInterceptTouchEvent of the parent.
     *
     * @see android.view.ViewParent#requestDisallowInterceptTouchEvent(boolean)
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowInterceptForDirections, boolean disallowIntercept);
}
