/*
 * Holds the pull-to-refresh position state and the thresholds derived from the header height, and
 * compares the current position against them. The refresh threshold is kept in step with a ratio
 * of the header height, so either setter or a new header height recomputes it.
 */
package com.evtetec.wdpro.support.widget.pull_to_refresh.indicator;

import android.graphics.PointF;

public final class PtrIndicator {

	public final static int POS_START = 0;
	public static final int DEFAULT_OFFSET_TO_REFRESH = 0;
	public static final float DEFAULT_RESISTANCE = 1.7f;
	public static final float DEFAULT_RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
	public static final int DEFAULT_OFFSET_TO_KEEP_HEADER_WHILE_LOADING = -1;
	public static final int DEFAULT_PRESSED_POSITION = 0;
	public static final int DEFAULT_LAST_POSITION = 0;
	public static final int DEFAULT_CURRENT_POSITION = 0;
	public static final int DEFAULT_REFRESH_COMPLETE_Y = 0;
	public static final int DEFAULT_START_POSITION = 0;
	public static final boolean DEFAULT_IS_UNDER_TOUCH = false;

	public PointF pointLastMove = new PointF();

	public int currentPos = DEFAULT_CURRENT_POSITION;
	public int lastPos = DEFAULT_LAST_POSITION;
	public int pressedPos = DEFAULT_PRESSED_POSITION;
	/**
	 * Stays 0 until a header height is set, so until then isOverOffsetToRefresh holds even at the
	 * start position.
	 */
	protected int offsetToRefresh = DEFAULT_OFFSET_TO_REFRESH;
	public float offsetX;
	public float offsetY;
	public float ratioOfHeaderHeightToRefresh = DEFAULT_RATIO_OF_HEADER_HEIGHT_TO_REFRESH;
	public float resistance = DEFAULT_RESISTANCE;
	public int headerHeight;

	// record the refresh complete position
	public int refreshCompleteY = DEFAULT_REFRESH_COMPLETE_Y;

    public boolean underTouch = DEFAULT_IS_UNDER_TOUCH;

	public int offsetToKeepHeaderWhileLoading = DEFAULT_OFFSET_TO_KEEP_HEADER_WHILE_LOADING;

	public final void setOffsetToRefresh(int offset) {
        // Keeps the ratio and offset in step. For example, header 100 and offset 80 give a ratio
        // of 0.8. A header height of 0 makes the float ratio Infinity.
        ratioOfHeaderHeightToRefresh = offset * 1.0f / headerHeight;
		offsetToRefresh = offset;
	}

	public final void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
		// The cast truncates: header 100 and ratio 1.2 give 120, while header 83 gives 99 rather
		// than 99.6.
		offsetToRefresh = (int) (headerHeight * ratio);
	}

	public final int getOffsetToRefresh() {
		return offsetToRefresh;
	}

	public final void setHeaderHeight(int height) {
		headerHeight = height;
		// Recomputes the threshold from the stored ratio, so a height change keeps the ratio and
		// moves the offset.
		updateHeight();
	}

	private void updateHeight() {
        offsetToRefresh = (int) (ratioOfHeaderHeightToRefresh * headerHeight);
	}

    public final boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    public final boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public final boolean hasMovedAfterPressedDown() {
        return currentPos != pressedPos;
    }

    public final boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    /**
     * True only on the move that crosses the line: with offset 120, last 110 and current 125 it
     * holds, but on the next move last is 125 and it no longer does.
     */
    public final boolean crossRefreshLineFromTopToBottom() {
        return lastPos < offsetToRefresh && currentPos >= offsetToRefresh;
    }

    public final boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos > getOffsetToKeepHeaderWhileLoading();
    }

    public final int getOffsetToKeepHeaderWhileLoading() {
        // A negative value, such as the default -1, falls back to the header height.
        return offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : headerHeight;
    }
}
