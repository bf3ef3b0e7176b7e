/*
 * Lays out a header view above a content view and moves both down by the indicator's current
 * position, which vertical drags and animations change. dispatchTouchEvent decides on each move
 * whether the content or the pull gets the gesture. movePosition and updatePosition change the
 * position, notify the UI handlers and request a layout. On release, onRelease either starts
 * loading and holds the header down or animates back to the start. The status moves from INIT to
 * PREPARE to LOADING to COMPLETE; it returns to INIT only through resetIfAtStart, once the content
 * is at its start and not loading.
 */
package com.evtetec.wdpro.support.widget.pull_to_refresh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrUIHandlerHolder;
import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;

/**
 * A container whose content can be pulled down to refresh. Pulling moves the content down and
 * uncovers the header view above it; released past the refresh line, the refresh begins and the
 * header stays shown until {@link #refreshComplete()}. The {@link PtrHandler} decides when a pull
 * may start and runs the refresh; the {@link PtrUIHandler}s follow the stages.
 */
public class PtrBaseContainer extends ViewGroup {

    /**
     * The byte passed to onUIPositionChange; PREPARE means the content has left its start but no
     * refresh has begun.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Milliseconds of the animation back to the start.
     */
    private static final int DURATION_TO_CLOSE = 200;
    /**
     * Milliseconds of the animation to the position where the header stays shown while loading.
     */
    private static final int DURATION_TO_KEEP_HEADER = 300;

    /**
     * When true, a gesture that starts more horizontal than vertical is left to the content (such
     * as a pager inside it).
     */
    public boolean disableWhenHorizontalMove = false;

    protected final PtrIndicator ptrIndicator = new PtrIndicator();
    private final PtrUIHandlerHolder ptrUIHandlerHolder = new PtrUIHandlerHolder();
    /**
     * Distance in pixels a finger must move before a gesture counts as horizontal or vertical.
     */
    private final int touchSlop;

    private View headerView;
    private PtrHandler ptrHandler;
    private byte status = PTR_STATUS_INIT;
    private boolean enablePtr = true;
    /**
     * True once this gesture moves the content; from then on the children no longer get its moves.
     */
    private boolean pulling;
    /**
     * Set once per gesture when it is judged horizontal; the rest of that gesture then goes to the
     * content.
     */
    private boolean horizontalMove;
    /**
     * Where the gesture started, used against touchSlop; pointLastMove holds the previous point
     * instead.
     */
    private float downX;
    private float downY;
    /**
     * The running position animation, or null; one animation at most runs, since animateTo cancels
     * the last one.
     */
    private ValueAnimator scrollAnimator;

    public PtrBaseContainer(Context context) {
        this(context, null);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @return the child that is not the header (the one given in the layout), or null
     */
    private View findContentView() {
        // The header is added at index 0, so this is normally the second child; with no header
        // set, it returns the first child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    /**
     * @param header the view uncovered above the content while pulling
     */
    public void setHeaderView(View header) {
        // A replaced header is removed so only one header child takes part in measure and layout.
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        // A header already in this container is not added again. Any other header goes in at index
        // 0 and is given full width and its own height when it has no params.
        if (header.getParent() != this) {
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(header, 0, layoutParams);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * @param handler another follower of the stages; the same one is never added twice
     */
    public void addPtrUIHandler(PtrUIHandler handler) {
        // The handlers form a linked chain of holders. An empty head holder takes the first
        // handler directly.
        PtrUIHandlerHolder holder = ptrUIHandlerHolder;
        if (holder.ptrHandler == null) {
            holder.ptrHandler = handler;
            return;
        }
        // The chain is walked to its end, and the method returns early if the handler is already
        // in it.
        while (true) {
            if (holder.ptrHandler == handler) {
                return;
            }
            if (holder.ptrHandlerHolder == null) {
                break;
            }
            holder = holder.ptrHandlerHolder;
        }
        // A new handler is appended after the last holder, so handlers are notified in the order
        // they were added.
        PtrUIHandlerHolder newHolder = new PtrUIHandlerHolder();
        newHolder.ptrHandler = handler;
        holder.ptrHandlerHolder = newHolder;
    }

    /**
     * @param enablePtr false to let the content take every gesture (for instance while a pager in
     *                  it is dragged)
     */
    public void setEnablePtr(boolean enablePtr) {
        this.enablePtr = enablePtr;
    }

    /**
     * Shows the header as while refreshing, for a refresh started by the app rather than by a pull.
     * The {@link PtrHandler} is not asked to refresh.
     */
    public void showLoadingHeader() {
        // Does nothing unless idle, so it never interrupts a pull or a refresh.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        changeStatusToPrepare();
        // Passing false moves the status to LOADING and tells the UI handlers without starting the
        // PtrHandler's refresh.
        changeStatusToLoading(false);
        animateTo(ptrIndicator.getOffsetToKeepHeaderWhileLoading(), DURATION_TO_KEEP_HEADER, null);
    }

    /**
     * Ends the refresh: the content goes back up and the container is ready for the next pull.
     */
    public void refreshComplete() {
        // Ignored unless a pull or a refresh is under way; a PREPARE that is still being pulled is
        // also ended.
        if (status != PTR_STATUS_LOADING && status != PTR_STATUS_PREPARE) {
            return;
        }
        // COMPLETE lets resetIfAtStart turn the status back to INIT once the animation reaches the
        // start.
        status = PTR_STATUS_COMPLETE;
        if (ptrUIHandlerHolder.hasHandler()) {
            ptrUIHandlerHolder.onUIRefreshComplete(this);
        }
        // If the content is already at the start, animateTo calls the listener at once and the
        // reset happens synchronously.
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
        if (headerView != null) {
            // The header is measured with its margins, which checkLayoutParams guarantees are
            // present, and its height goes to the indicator.
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            ptrIndicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
        View contentView = findContentView();
        if (contentView != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // The content gets exactly the inner size of the container, so pulling moves it
            // without resizing it.
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Everything is shifted by the current pull offset, so a layout after each position change
        // shows the move.
        int offset = ptrIndicator.currentPos;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            // The header sits right above the content and comes down with it.
            int headerTop = top + offset - headerView.getMeasuredHeight();
            // With a 120 px header at offset 0, headerTop is top − 120, so the header is fully
            // hidden above; at offset 120 it sits at the top.
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(),
                    headerTop + headerView.getMeasuredHeight());
        }
        View contentView = findContentView();
        if (contentView != null) {
            contentView.layout(left, top + offset, left + contentView.getMeasuredWidth(),
                    top + offset + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View contentView = findContentView();
        // Without a content view, a header, or with pulling off, touches go to the children
        // unchanged.
        if (!isEnabled() || !enablePtr || contentView == null || headerView == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running animation, so the finger takes over the content
                // where it is.
                cancelScroll();
                downX = event.getX();
                downY = event.getY();
                ptrIndicator.pointLastMove.set(event.getX(), event.getY());
                ptrIndicator.pressedPos = ptrIndicator.currentPos;
                ptrIndicator.underTouch = true;
                pulling = false;
                horizontalMove = false;
                super.dispatchTouchEvent(event);
                // Down is still passed to the children, but true is returned so this container
                // gets the rest of the gesture even if no child takes it.
                return true;

            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - ptrIndicator.pointLastMove.x;
                float offsetY = event.getY() - ptrIndicator.pointLastMove.y;
                ptrIndicator.offsetX = offsetX;
                // The vertical move is divided by the indicator's resistance: with a resistance of
                // 2, a 20 px drag moves the content 10 px.
                ptrIndicator.offsetY = offsetY / ptrIndicator.resistance;
                ptrIndicator.pointLastMove.set(event.getX(), event.getY());
                // The horizontal check is made only before any pull and only once per gesture; the
                // start point decides, not the last move.
                if (!pulling && disableWhenHorizontalMove && !horizontalMove
                        && Math.abs(event.getX() - downX) > touchSlop
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    horizontalMove = true;
                }
                if (horizontalMove) {
                    return super.dispatchTouchEvent(event);
                }
                // While horizontal moves are watched, moves still within touchSlop of the start go
                // to the content until a direction is clear.
                if (!pulling && disableWhenHorizontalMove
                        && Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop) {
                    return super.dispatchTouchEvent(event);
                }
                boolean movingDown = offsetY > 0;
                boolean canPullDown = ptrHandler == null || ptrHandler.checkCanDoRefresh(contentView);
                // A pull takes the move when it goes down and the PtrHandler allows it (always
                // when there is none), or when it goes up while the content is still shifted,
                // which pushes the content back.
                if ((movingDown && canPullDown) || (!movingDown && ptrIndicator.hasLeftStartPosition())) {
                    if (!pulling) {
                        pulling = true;
                        // The content stops following the finger from here on.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The children get ACTION_CANCEL once, so a list stops scrolling or
                        // clicking while the pull moves it.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    movePosition(ptrIndicator.offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ptrIndicator.underTouch = false;
                // A release away from the start always triggers onRelease; the event is consumed
                // only if this gesture pulled.
                if (ptrIndicator.hasLeftStartPosition()) {
                    onRelease();
                    if (pulling) {
                        pulling = false;
                        return true;
                    }
                }
                // At the start, a finished pull may be reset to INIT, and the event reaches the
                // children as usual.
                resetIfAtStart();
                pulling = false;
                return super.dispatchTouchEvent(event);

            default:
                return super.dispatchTouchEvent(event);
        }
    }

    private void movePosition(float deltaY) {
        // The position is clamped so pushing up never goes above the start. The cast truncates: 10
        // + 0.6 gives 10, equal to the current position, so that move is dropped.
        int to = Math.max(PtrIndicator.POS_START, (int) (ptrIndicator.currentPos + deltaY));
        updatePosition(to);
    }

    /**
     * The same-position check keeps handlers from hearing moves that change nothing, such as
     * repeated animation values.
     */
    void updatePosition(int to) {
        if (to == ptrIndicator.currentPos) {
            return;
        }
        ptrIndicator.lastPos = ptrIndicator.currentPos;
        ptrIndicator.currentPos = to;
        // The first move off the start while idle enters PREPARE, before handlers hear the
        // position change.
        if (ptrIndicator.hasLeftStartPosition() && status == PTR_STATUS_INIT) {
            changeStatusToPrepare();
        }
        if (ptrUIHandlerHolder.hasHandler()) {
            ptrUIHandlerHolder.onUIPositionChange(this, ptrIndicator.underTouch, status, ptrIndicator);
        }
        // onLayout reads currentPos, so a layout is needed for the move to show.
        requestLayout();
    }

    private void onRelease() {
        // A release only starts a refresh from PREPARE and past the refresh line; the PtrHandler
        // is asked to refresh here.
        if (status == PTR_STATUS_PREPARE && ptrIndicator.isOverOffsetToRefresh()) {
            changeStatusToLoading(true);
        }
        if (status == PTR_STATUS_LOADING) {
            // While loading, including a refresh already under way before this pull, the content
            // settles where the header stays shown.
            animateTo(ptrIndicator.getOffsetToKeepHeaderWhileLoading(), DURATION_TO_KEEP_HEADER, null);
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

    private void changeStatusToPrepare() {
        status = PTR_STATUS_PREPARE;
        if (ptrUIHandlerHolder.hasHandler()) {
            ptrUIHandlerHolder.onUIRefreshPrepare(this);
        }
    }

    private void changeStatusToLoading(boolean askHandler) {
        status = PTR_STATUS_LOADING;
        if (ptrUIHandlerHolder.hasHandler()) {
            ptrUIHandlerHolder.onUIRefreshBegin(this);
        }
        if (askHandler && ptrHandler != null) {
            ptrHandler.onRefreshBegin();
        }
    }

    private void resetIfAtStart() {
        // The reset is skipped while loading, so a refresh keeps its header until refreshComplete.
        if (ptrIndicator.isInStartPosition() && status != PTR_STATUS_LOADING) {
            status = PTR_STATUS_INIT;
            if (ptrUIHandlerHolder.hasHandler()) {
                ptrUIHandlerHolder.onUIReset(this);
            }
        }
    }

    private void animateTo(int to, int duration, Animator.AnimatorListener listener) {
        cancelScroll();
        // When there is nothing to animate, the end listener is called at once with a null
        // animator, so callers get the same end step either way.
        if (ptrIndicator.currentPos == to) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(ptrIndicator.currentPos, to);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value goes through updatePosition, so the UI handlers hear every
                // step of the animation.
                updatePosition((Integer) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            scrollAnimator.addListener(listener);
        }
        scrollAnimator.start();
    }

    private void cancelScroll() {
        if (scrollAnimator != null) {
            // cancel() calls onAnimationEnd on the listeners, so they are removed first; this
            // keeps a cancelled close from resetting the status.
            scrollAnimator.removeAllListeners();
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so it does not keep updating a detached view.
        cancelScroll();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params are accepted, so every child has margins for
        // measureChildWithMargins.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the container.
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
