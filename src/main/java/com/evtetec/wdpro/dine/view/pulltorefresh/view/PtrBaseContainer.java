/*
 * Lets the content be dragged down to uncover a header and runs a refresh when the drag is
 * released far enough. dispatchTouchEvent decides on each move whether the children or the
 * container take the drag. Both drags and settle animations go through updatePosition, which
 * stores the offset in mPtrIndicator, advances mStatus and requests a layout; onLayout then places
 * header and content from that offset. The status runs INIT, then PREPARE, LOADING and COMPLETE,
 * and goes back to INIT once the content rests at the start.
 */
package com.evtetec.wdpro.dine.view.pulltorefresh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dine.view.pulltorefresh.handler.PtrHandler;
import com.evtetec.wdpro.dine.view.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.wdpro.dine.view.pulltorefresh.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A container whose content can be pulled down to refresh. Pulling moves the content down and
 * uncovers the header view above it; released past the refresh line, the refresh begins and the
 * header stays shown until {@link #refreshComplete()}. The {@link PtrHandler} decides when a pull
 * may start and runs the refresh; the {@link PtrUIHandler}s are told when a pull starts and when
 * the refresh begins.
 */
public class PtrBaseContainer extends ViewGroup {

    /**
     * Stages of one pull. PREPARE is entered when the content first leaves the start position,
     * LOADING on a release past the refresh line, and COMPLETE in refreshComplete. resetIfAtStart
     * returns to INIT, but only at the start position and not while LOADING.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Animation lengths in milliseconds, as ValueAnimator.setDuration takes them. The first is for
     * going back to the start; the second is for settling at the offset that keeps the header
     * shown during loading.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_KEEP_HEADER = 300;

    /**
     * Shared with subclasses: it holds the current, last and pressed offsets, the last touch point
     * and the header height. onLayout reads the current offset from it.
     */
    protected final PtrIndicator mPtrIndicator = new PtrIndicator();
    /**
     * Each handler is told once per pull when the pull starts and when the refresh begins, in the
     * order they were added.
     */
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();

    private View mHeaderView;
    private View mContentView;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * True once the children have been sent a cancel during the current gesture, so that the
     * cancel goes out only once and UP is kept from the children afterwards.
     */
    private boolean mPulling;
    /**
     * The running settle animation, or null; cancelScroll clears it before any new drag or
     * animation.
     */
    private ValueAnimator mScrollAnimator;

    public PtrBaseContainer(Context context) {
        this(context, null);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child given in the layout is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With several children, the last one that is not the header becomes the content.
            if (child != mHeaderView) {
                mContentView = child;
            }
        }
    }

    /**
     * @param header the view uncovered above the content while pulling
     */
    public void setHeaderView(View header) {
        // The old header is removed only when a different view replaces it, so setting the same
        // header again keeps it in place.
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // header must not be null, or this line throws. A view already in this container is not
        // added again.
        if (header.getParent() != this) {
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // Index 0 keeps the header below the content in drawing order. Params that are not
            // this class's LayoutParams are converted through
            // generateLayoutParams(ViewGroup.LayoutParams).
            addView(header, 0, layoutParams);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * @param handler another follower of the stages; the same one is never added twice
     */
    public void addPtrUIHandler(PtrUIHandler handler) {
        // A null handler is ignored, and so is one already held, as judged by equals.
        if (handler != null && !mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    /**
     * Ends the refresh: the content goes back up and the container is ready for the next pull.
     */
    public void refreshComplete() {
        // Calls outside a pull or a refresh do nothing, so a second call after the first is
        // harmless.
        if (mStatus != PTR_STATUS_LOADING && mStatus != PTR_STATUS_PREPARE) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        // The end listener runs resetIfAtStart, which turns COMPLETE back into INIT once the
        // content is at the start.
        animateTo(PtrIndicator.POS_START, DURATION_TO_CLOSE, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetIfAtStart();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // This cast needs MarginLayoutParams, which the checkLayoutParams and
            // generateLayoutParams overrides ensure.
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The header height is what the indicator's refresh line and keep-header offset are
            // computed from.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        if (mContentView != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // The content always fills the padded area exactly, whatever its own layout params
            // say, so pulling moves it rather than resizing it.
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.mCurrentPos;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            // The header sits right above the content and comes down with it.
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            // For example, with no padding, an offset of 40 and a header 100 high, the header
            // spans -60 to 40 and the content starts at 40.
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(),
                    headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContentView != null) {
            mContentView.layout(left, top + offset, left + mContentView.getMeasuredWidth(),
                    top + offset + mContentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a header or content, or while disabled, there is nothing to pull, and every
        // event goes to the children unchanged.
        if (!isEnabled() || mContentView == null || mHeaderView == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                mPtrIndicator.mPtLastMove.set(event.getX(), event.getY());
                // The offset at press time is stored before any move changes the current one.
                mPtrIndicator.mPressedPos = mPtrIndicator.mCurrentPos;
                mPtrIndicator.mIsUnderTouch = true;
                mPulling = false;
                // The DOWN is still given to the children so they can react to presses, but true
                // is returned anyway, so that the rest of the gesture comes back here even when no
                // child takes it.
                super.dispatchTouchEvent(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                float offsetY = event.getY() - mPtrIndicator.mPtLastMove.y;
                mPtrIndicator.mOffsetX = event.getX() - mPtrIndicator.mPtLastMove.x;
                // The resistance scales the drag: with a resistance of 2, a 30 pixel finger move
                // shifts the content 15 pixels.
                mPtrIndicator.mOffsetY = offsetY / mPtrIndicator.mResistance;
                mPtrIndicator.mPtLastMove.set(event.getX(), event.getY());
                boolean movingDown = offsetY > 0;
                // Without a handler any downward move may start a pull; otherwise the handler
                // decides from the content's current state.
                boolean canPullDown = mPtrHandler == null || mPtrHandler.checkCanDoRefresh(mContentView);
                // An upward move only takes over while the content is pulled down; at the start it
                // goes to the children, so the content scrolls as usual.
                if ((movingDown && canPullDown) || (!movingDown && mPtrIndicator.hasLeftStartPosition())) {
                    if (!mPulling) {
                        mPulling = true;
                        // The content stops following the finger from here on.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The cancel is a copy of the move, so the children end their own handling
                        // at the same coordinates.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The clamp keeps the content from going above its start when the drag
                    // reverses.
                    updatePosition(Math.max(PtrIndicator.POS_START,
                            (int) (mPtrIndicator.mCurrentPos + mPtrIndicator.mOffsetY)));
                    return true;
                }
                return super.dispatchTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.mIsUnderTouch = false;
                // A release while the content is pulled always settles it through onRelease. Only
                // a gesture that did the pulling keeps the UP from the children, since they were
                // already cancelled.
                if (mPtrIndicator.hasLeftStartPosition()) {
                    onRelease();
                    if (mPulling) {
                        mPulling = false;
                        return true;
                    }
                }
                // A tap or plain scroll arrives here; a status left at COMPLETE or PREPARE with
                // the content back at the start is returned to INIT.
                resetIfAtStart();
                mPulling = false;
                return super.dispatchTouchEvent(event);

            default:
                return super.dispatchTouchEvent(event);
        }
    }

    private void updatePosition(int to) {
        // An unchanged offset skips both the notification and the layout pass.
        if (to == mPtrIndicator.mCurrentPos) {
            return;
        }
        mPtrIndicator.mLastPos = mPtrIndicator.mCurrentPos;
        mPtrIndicator.mCurrentPos = to;
        // Only the first departure from the start while INIT notifies the handlers, so each pull
        // is announced once.
        if (mPtrIndicator.hasLeftStartPosition() && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // onLayout reads the new offset, so the views move on the next layout.
        requestLayout();
    }

    private void onRelease() {
        // A release short of the refresh line, or during an ongoing refresh, starts no new
        // refresh.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin();
            }
        }
        // This also covers a pull made while already loading: the content goes back to the
        // keep-header offset instead of closing.
        if (mStatus == PTR_STATUS_LOADING) {
            animateTo(mPtrIndicator.getOffsetToKeepHeaderWhileLoading(), DURATION_TO_KEEP_HEADER, null);
        } else {
            // Released before the refresh line: the pull is dropped.
            animateTo(PtrIndicator.POS_START, DURATION_TO_CLOSE, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetIfAtStart();
                }
            });
        }
    }

    private void resetIfAtStart() {
        // While LOADING the status is kept even at the start, so only refreshComplete can end a
        // refresh.
        if (mPtrIndicator.isInStartPosition() && mStatus != PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_INIT;
        }
    }

    private void animateTo(int to, int duration, Animator.AnimatorListener listener) {
        cancelScroll();
        // With no distance to cover, the end listener is run at once with a null animation, so
        // listeners must not use their argument.
        if (mPtrIndicator.mCurrentPos == to) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(mPtrIndicator.mCurrentPos, to);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updatePosition((Integer) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            mScrollAnimator.addListener(listener);
        }
        mScrollAnimator.start();
    }

    private void cancelScroll() {
        if (mScrollAnimator != null) {
            // Listeners are removed before cancel, because ValueAnimator.cancel also reports an
            // end; otherwise the old end listener would reset the status during a new drag.
            mScrollAnimator.removeAllListeners();
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it does not keep moving a detached view.
        cancelScroll();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, so every child carries margins for
        // onMeasure.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Layout params with margins, for the header.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
