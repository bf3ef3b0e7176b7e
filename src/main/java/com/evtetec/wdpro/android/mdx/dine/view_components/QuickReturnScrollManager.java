package com.evtetec.wdpro.android.mdx.dine.view_components;

@SuppressWarnings("HardCodedStringLiteral")
public final class QuickReturnScrollManager {

	/** Size of the scroll threshold which causes the navigation bar to eventually show/hide. */
	private static final int HIDE_THRESHOLD = 20;

    /** The tracked scroll distance. */
    float mScrolledDistance = 0;

    /** A flag whether the navigation bar is visible. */
    boolean mControlsVisible = true;

    /** A flag whether scrolling is enabled. */
    private boolean mScrollEnabled = true;

    /**
     * The RecyclerView listener calls these only on visibility changes. The ScrollView listener
     * can call them repeatedly.
     */
    public interface SnowballHeaderVisibilityListener {

        void onShow();

        void onHide();
    }
}
