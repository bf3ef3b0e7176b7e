package com.evtetec.wdpro.dine.view.pulltorefresh.indicator;

import android.graphics.PointF;

/**
 * This class is used to record position information
 */
public final class PtrIndicator {
    public static final int DEFAULT_CURRENT_POSITION = 0;
    public static final int DEFAULT_LAST_POSITION = 0;
    public static final int DEFAULT_PRESSED_POSITION = 0;
    public static final int DEFAULT_START_POSITION = 0;

    public static final boolean DEFAULT_IS_UNDER_TOUCH = false;

    /**
     * A refresh triggers once the pull reaches this many header heights, e.g. a 100 px header
     * gives an offset of 120.
     */
    public static final float DEFAULT_RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;

    public static final int DEFAULT_REFRESH_COMPLETE_Y = 0;

    public static final int DEFAULT_OFFSET_TO_KEEP_HEADER_WHILE_LOADING = -1;

    public static final int DEFAULT_OFFSET_TO_REFRESH = 0;
    
    public static final int POS_START = 0;

    // Last touch move point
    public PointF mPtLastMove = new PointF();

    public float mOffsetX;
    public float mOffsetY;
    
    protected int mOffsetToRefresh = 0;
    
    public static final float DEFAULT_RESISTANCE = 1.7f;

    public int mHeaderHeight;

    public int mCurrentPos = DEFAULT_CURRENT_POSITION;

    public int mLastPos = DEFAULT_LAST_POSITION;

    // touch点位置 touch point position
    public int mPressedPos = DEFAULT_PRESSED_POSITION;

    public float mRatioOfHeaderHeightToRefresh = DEFAULT_RATIO_OF_HEADER_HEIGHT_TO_REFRESH;

    public float mResistance = DEFAULT_RESISTANCE;

    public boolean mIsUnderTouch = DEFAULT_IS_UNDER_TOUCH;

    /**
     * A value of -1 means unset, so getOffsetToKeepHeaderWhileLoading falls back to the header
     * height.
     */
    public int mOffsetToKeepHeaderWhileLoading = -1;

    public int mRefreshCompleteY = DEFAULT_REFRESH_COMPLETE_Y;

    public final void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
        mOffsetToRefresh = (int) (mHeaderHeight * ratio);
    }

    public final int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public final void setOffsetToRefresh(int offset) {
        mRatioOfHeaderHeightToRefresh = offset * 1.0f / mHeaderHeight;
        mOffsetToRefresh = offset;
    }

    public final void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
        // Header height and ratio each recompute the offset, so either may be set first; the cast
        // truncates, e.g. 1.2 × 55 gives 66.
        mOffsetToRefresh = (int) (mRatioOfHeaderHeightToRefresh * mHeaderHeight);
    }

    /**
     * 是否已脱离开始位置  Has it been separated from the starting position
     */
    public final boolean hasLeftStartPosition() {
        // Positions grow downward from POS_START, so any positive value means the content has been
        // pulled.
        return mCurrentPos > POS_START;
    }

    /**
     * 是否已超过刷新位置  Whether more than refresh location
     */
    public final boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getOffsetToRefresh();
    }

    /**
     * 手指按下时位置和当前位置不一样 finger is pressed is not the same as the current location
     */
    public final boolean hasMovedAfterPressedDown() {
        return mCurrentPos != mPressedPos;
    }

    /**
     * 是否处于开始位置 is in the start position
     */
    public final boolean isInStartPosition() {
        return mCurrentPos == POS_START;
    }

    /**
     * 是否刚从上到下拉过刷新 Just pull from top to bottom refresh
     */
    public final boolean crossRefreshLineFromTopToBottom() {
        // True only on the move that crosses the line going down: last position below the offset,
        // current at or past it.
        return mLastPos < getOffsetToRefresh() && mCurrentPos >= getOffsetToRefresh();
    }

    /**
     * Whether the current position is past the offset to keep the header while loading
     */
    public final boolean isOverOffsetToKeepHeaderWhileLoading() {
        return mCurrentPos > getOffsetToKeepHeaderWhileLoading();
    }
    
    /**
     * @return the offset to keep the header while loading, or the header height if none is set
     */
    public final int getOffsetToKeepHeaderWhileLoading() {
        return mOffsetToKeepHeaderWhileLoading >= 0 ? mOffsetToKeepHeaderWhileLoading : mHeaderHeight;
    }

}
