/*
 * Shows an image through a matrix transform, fits it to the view on the first draw with a
 * drawable, and supports pinch zoom, an animated double-tap zoom, drag and fling. Gesture
 * callbacks and two background runnables only write shared fields (target scale, scale rate,
 * pivot, pending deltas) and post an invalidate. onDraw then reads those fields, rebuilds the
 * matrix from the scale plus a clamped or centred translation, and resets the pending values.
 * Setting a new image resets the transform so the next draw refits. Saving and restoring state
 * keeps scale, translation and bounds so the restored view rebuilds without refitting.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * This class is responsible for Scale and Zoom features.
 */
public class ScalableImageView extends ImageView {

    /**
     * Pause between steps in both background animation loops, taken from the animator's frame
     * delay.
     */
    private static final long DEFAULT_FRAME_DELAY = ValueAnimator.getFrameDelay();

    private static final float HALF = .5f;
    /**
     * Equals 1.0, and also serves throughout as the "no pending change" value of mScaleRate.
     */
    private static final float MIN_SCALE_FACTOR = ImageZoomInListener.ZOOM_LEVEL_NORMAL;
    /**
     * Multiplier on the fit scale; after the first fit, mMaxScaleFactor is three times the fit
     * scale.
     */
    private static final float MAX_SCALE_FACTOR = 3.0f;

    private float mScaleFactor = MIN_SCALE_FACTOR; //this is the target scale we need
    private float mPreviousScaleFactor = mScaleFactor; //this is the scale we had in previous
    private float mScaleRate = MIN_SCALE_FACTOR; //this is the rate from current scale factor to previous scale factor

    private float mScalingPivotPointX; //this is the desired x location of the pivot point
    private float mScalingPivotPointY; //this is the desired y location of the pivot point
    /**
     * Pending scroll distance in view pixels for the next onDraw, set by onScroll, increased by
     * fling deltas, and zeroed after each matrix rebuild.
     */
    private float mDeltaX;
    private float mDeltaY;

    /**
     * Fling movement built up by the fling thread; onDraw adds it to the pending deltas and
     * subtracts only the amount it read.
     */
    private float mAnimatedDeltaX;
    private float mAnimatedDeltaY;
    /**
     * Target absolute scale for the double-tap animation.
     */
    private float mAnimatedScaleFactor;
    /**
     * Scroller position from the previous fling step, so each step adds only the change since
     * then.
     */
    private float mFlingLastPointX;
    private float mFlingLastPointY;

    /**
     * View-pixel offset of the image's top-left corner, applied after scaling in the matrix.
     */
    private float mTotalTranslateX;
    private float mTotalTranslateY;

    /**
     * Drawable size recorded at the first fit and restored from saved state; onDraw and onFling
     * read these.
     */
    private int mDrawableIntrinsicWidth;
    private int mDrawableIntrinsicHeight;
    private int mDisplayWidth;
    private int mDisplayHeight;

    /**
     * Absolute scale bounds; they go back to 1 and 3 on a new image, then become 1x and 3x the fit
     * scale on the first draw.
     */
    private float mMinScaleFactor = MIN_SCALE_FACTOR;
    private float mMaxScaleFactor = MAX_SCALE_FACTOR;

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetectorCompat mGestureDetector;

    private Matrix mMatrix;

    private boolean mFirstFitInDraw = true; //handle first true fit in onDraw(), for we don't have the correct dimensions in onMeasure()/onLayout().
    /**
     * True from a restore until the next onDraw rebuild; it blocks the refit and forces a rebuild.
     */
    private boolean mIsRecoveringSavedState;

    private OverScroller mScroller;
    /**
     * A single instance of each runnable is reused for every thread started, so its cancel flag
     * and running flag are shared across starts.
     */
    private final FlingAnimation mScrollingAnimationRunnable = new FlingAnimation();
    private final ZoomAnimation mZoomAnimationRunnable = new ZoomAnimation();

    private ImageZoomInListener imageZoomInListener;
    /**
     * When false, touches go to the plain ImageView handling and no gesture runs.
     */
    private boolean scaleEnabled = true;

    /**
     * Notified when the image is tapped.
     */
    public interface ImageZoomInListener {

        float ZOOM_LEVEL_NORMAL = 1.0f;

        void onImageTapped();
    }

    /**
     * Filled in by injectDependencies through the application's component.
     */
    @Inject
    MemoryUtils memoryUtils;

    public ScalableImageView(Context context) {

        super(context);
        init(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        // Injection runs first so memoryUtils is set before any setImage call made after
        // construction.
        injectDependencies(context);

        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector = new GestureDetectorCompat(context, new ScrollListener());

        // Only MATRIX is accepted by the override below; the image matrix is the sole source of
        // placement.
        setScaleType(ImageView.ScaleType.MATRIX);
        mMatrix = new Matrix();
        mScroller = new OverScroller(context);

        setOnTouchListener(new OnTouchListener() { //allow scrolling & zooming with parents that capture Touch Events, example: ViewPager, ListView, etc..

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                v.getParent().requestDisallowInterceptTouchEvent(true); //disable the parent interception of Touch Events

                final int action = event.getAction();
                final int maskedAction = action & MotionEvent.ACTION_MASK;
                switch (maskedAction) {
                    case MotionEvent.ACTION_MOVE:
                        // The scale equals the minimum exactly after a pinch clamp or a double-tap
                        // zoom-out, since both assign mMinScaleFactor directly.
                        if (event.getPointerCount() < 2 && mScaleFactor == mMinScaleFactor) {
                            v.getParent().requestDisallowInterceptTouchEvent(false); //let the parent intercept if there's only one finger pressed & the image isn't zoomed
                        }
                        break;
                }
                return false; //don't consume, so onTouchEvent() still gets the event
            }
        });
    }

    /**
     * The application context must implement PhotoPassComponentProvider, or the cast throws
     * ClassCastException.
     */
    private void injectDependencies(final Context context) {

        final PhotoPassComponentProvider photoPassComponentProvider = (PhotoPassComponentProvider) context.getApplicationContext();
        photoPassComponentProvider.getPhotoPassComponent().inject(this);
    }

    /**
     * Synchronized on the view, as are the zoom step and the fling accumulation, so a frame never
     * sees a half-applied step.
     */
    @Override
    protected synchronized void onDraw(final Canvas canvas) {

        // With no drawable yet, the flag stays set and the fit waits for a later draw.
        if (mFirstFitInDraw && !mIsRecoveringSavedState) { //first time onDraw got called
            Drawable d = getDrawable();

            if (d != null) { //there's an image
                mFirstFitInDraw = false; //turn off after first time onDraw
                mDrawableIntrinsicWidth = d.getIntrinsicWidth();
                mDrawableIntrinsicHeight = d.getIntrinsicHeight();

                mDisplayWidth = getWidth();
                mDisplayHeight = getHeight();

                //compute the xy that need to be translated to get the image centered onCreate
                float scale = Math.min((float) mDisplayWidth / mDrawableIntrinsicWidth, (float) mDisplayHeight / mDrawableIntrinsicHeight);
                // Example: in a 1080x1920 view, a 4000x3000 image gives min(0.27, 0.64) = 0.27, so
                // min becomes 0.27 and max 0.81.
                mMinScaleFactor = MIN_SCALE_FACTOR * scale;
                mMaxScaleFactor = MAX_SCALE_FACTOR * scale;
                mScaleFactor = scale;
                mPreviousScaleFactor = mScaleFactor;

                // Centres the fitted image: with the sizes above, X = (1080 - 1080) * 0.5 = 0 and
                // Y = (1920 - 810) * 0.5 = 555.
                mTotalTranslateX = (mDisplayWidth - scale * mDrawableIntrinsicWidth) * HALF;
                mTotalTranslateY = (mDisplayHeight - scale * mDrawableIntrinsicHeight) * HALF;

                mMatrix.setScale(scale, scale);
                mMatrix.postTranslate(mTotalTranslateX, mTotalTranslateY);

                setImageMatrix(mMatrix);
            }
        }

        //handle scrolling animation
        final float animatedDeltaX = mAnimatedDeltaX;
        // A snapshot is taken so the later subtraction removes exactly the amount folded into the
        // pending deltas.
        final float animatedDeltaY = mAnimatedDeltaY;
        mDeltaX += animatedDeltaX;
        mDeltaY += animatedDeltaY;

        // Rebuilds only when restoring, when a scale change is pending (rate not 1), or when a
        // scroll delta is pending; otherwise the last matrix stays.
        if ((mIsRecoveringSavedState || mScaleRate != MIN_SCALE_FACTOR || mDeltaX != 0 || mDeltaY != 0) && getDrawable() != null) {
            mMatrix.setScale(mScaleFactor, mScaleFactor);

            mDisplayWidth = getWidth();
            mDisplayHeight = getHeight();

            float desiredScaledDrawableHeight = mScaleFactor * mDrawableIntrinsicHeight;
            float desiredScaledDrawableWidth = mScaleFactor * mDrawableIntrinsicWidth;

            //handles centering the image if it's less than the view bounds
            //handles the Scale-Zooming to center if it's animating (through animations) or scaling (through gestures)
            if (mDisplayWidth <= desiredScaledDrawableWidth) { //if bigger than width
                if (mZoomAnimationRunnable.isRunning.get()) { //if zooming (double taping)
                    // Double-tap: the pivot is in image pixels and lands at the view centre; pivot
                    // 400 at scale 1.5 in a 1080 view gives 540 - 600 = -60.
                    mTotalTranslateX = mDisplayWidth / 2 - mScalingPivotPointX * mScaleFactor;
                } else { //if scaling (pinching)
                    // Pinch: the pivot is the focus in view pixels and stays fixed; t = 0, focus
                    // 500, rate 1.2 gives t = -100, so image point 500 is again at 500.
                    mTotalTranslateX = mTotalTranslateX - (mScalingPivotPointX - mTotalTranslateX) * (mScaleRate - MIN_SCALE_FACTOR);
                }

                // The offset must lie between width - scaledWidth (right edge flush) and 0 (left
                // edge flush); width 1080 and scaled 1620 give [-540, 0], and a move past a bound
                // snaps to it.
                if (mTotalTranslateX - mDeltaX > 0) { //too right
                    mTotalTranslateX = 0;
                } else if (mTotalTranslateX - mDeltaX < mDisplayWidth - desiredScaledDrawableWidth) { //too left
                    mTotalTranslateX = mDisplayWidth - desiredScaledDrawableWidth;
                } else {
                    mTotalTranslateX -= mDeltaX;
                }
            } else {
                // A narrower image ignores the scroll and stays centred horizontally.
                mTotalTranslateX = (mDisplayWidth - desiredScaledDrawableWidth) * HALF; //center
            }

            //handles centering the image if it's less than the view bounds
            if (mDisplayHeight <= desiredScaledDrawableHeight) { //if bigger than height
                if (mZoomAnimationRunnable.isRunning.get()) {
                    mTotalTranslateY = mDisplayHeight / 2 - mScalingPivotPointY * mScaleFactor;
                } else {
                    mTotalTranslateY = mTotalTranslateY - (mScalingPivotPointY - mTotalTranslateY) * (mScaleRate - MIN_SCALE_FACTOR);
                }

                if (mTotalTranslateY - mDeltaY > 0) { //too high
                    mTotalTranslateY = 0;
                } else if (mTotalTranslateY - mDeltaY < mDisplayHeight - desiredScaledDrawableHeight) {
                    mTotalTranslateY = mDisplayHeight - desiredScaledDrawableHeight;
                } else {
                    mTotalTranslateY -= mDeltaY;
                }
            } else {
                mTotalTranslateY = (mDisplayHeight - desiredScaledDrawableHeight) * HALF; //center
            }

            // Scale is set first and translation is applied after it, so offsets are in view
            // pixels.
            mMatrix.postTranslate(mTotalTranslateX, mTotalTranslateY);

            //reset for the next iteration
            mDeltaY = 0;
            mDeltaX = 0;
            mScaleRate = MIN_SCALE_FACTOR;
            mPreviousScaleFactor = mScaleFactor;

            mAnimatedDeltaX -= animatedDeltaX;
            mAnimatedDeltaY -= animatedDeltaY;

            // The restore ends after the first rebuild that uses the saved values.
            mIsRecoveringSavedState = false;

            setImageMatrix(mMatrix);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A measured size other than the size used at the last fit (0 before any fit) triggers a
        // refit on the next draw.
        if (getMeasuredWidth() != mDisplayWidth || getMeasuredHeight() != mDisplayHeight) {
            mFirstFitInDraw = true;
        }
    }

    public void setImageZoomInListener(final ImageZoomInListener imageZoomInListener) {

        this.imageZoomInListener = imageZoomInListener;
    }

    public void setScaleEnabled(final boolean scaleEnabled) {

        this.scaleEnabled = scaleEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean retVal;
        // only handle gestures if scaling is enabled and the view is enabled
        if (!scaleEnabled || !isEnabled()) {
            retVal = super.onTouchEvent(ev);
        } else {
            // The scale result is stored first so both detectors get every event; the || would
            // otherwise be free to skip one call.
            boolean retValInner = mScaleGestureDetector.onTouchEvent(ev);
            retVal = mGestureDetector.onTouchEvent(ev) || retValInner;
        }
        return retVal;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        resetTransformation();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        resetTransformation();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {

        resetTransformation();
        // The low-heap check only triggers a notification; the resource is still loaded.
        if (MemoryUtils.isLowMemoryInAppHeap()) {
            memoryUtils.notifyLowMemoryEvent();
        }
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {

        resetTransformation();
        super.setImageURI(uri);
    }

    /**
     * Returns scale, bounds and offsets to the defaults and requests a refit, so the next draw
     * with a drawable fits the new image.
     */
    private void resetTransformation() {

        mFirstFitInDraw = true;
        if (mMatrix != null) { //null while the base constructor sets an image, before init runs
            mMatrix.reset();
        }
        mScaleFactor = MIN_SCALE_FACTOR;
        mPreviousScaleFactor = mScaleFactor;
        mScaleRate = MIN_SCALE_FACTOR;
        mDeltaX = 0;
        mDeltaY = 0;
        mTotalTranslateX = 0;
        mTotalTranslateY = 0;
        mMaxScaleFactor = MAX_SCALE_FACTOR;
        mMinScaleFactor = MIN_SCALE_FACTOR;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {

        // ImageView's constructor applies an XML scaleType, so any other value given in layout
        // throws during inflation.
        if (ScaleType.MATRIX != scaleType) {
            throw new UnsupportedOperationException("ScalableImageView doesn't support any scaleType other than scaleType.MATRIX!");
        }
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // The fling loop checks this flag before each step and stops.
        mScrollingAnimationRunnable.mIsCancelled = true;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {

        // A configuration change such as rotation resizes the view, so the image is fitted again.
        mFirstFitInDraw = true;
        postInvalidate();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves current state information to {@link Parcelable}.
     *
     * @see #onRestoreInstanceState(Parcelable)
     */
    @Override
    public Parcelable onSaveInstanceState() {

        // Only scale, translation, bounds and drawable size are saved; pending deltas and the
        // scale rate are not.
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        ss.mScaleFactor = mScaleFactor;
        ss.mTotalTranslationX = mTotalTranslateX;
        ss.mTotalTranslationY = mTotalTranslateY;
        ss.mMaxScaleFactor = mMaxScaleFactor;
        ss.mMinScaleFactor = mMinScaleFactor;
        ss.mDrawableIntrinsicWidth = mDrawableIntrinsicWidth;
        ss.mDrawableIntrinsicHeight = mDrawableIntrinsicHeight;

        return ss;
    }

    /**
     * Restores state information from <strong>&state</strong> parcelable.
     *
     * @see #onSaveInstanceState()
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // State this class didn't write goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        mScaleFactor = ss.mScaleFactor;
        mTotalTranslateX = ss.mTotalTranslationX;
        mTotalTranslateY = ss.mTotalTranslationY;
        mMaxScaleFactor = ss.mMaxScaleFactor;
        mMinScaleFactor = ss.mMinScaleFactor;
        mDrawableIntrinsicWidth = ss.mDrawableIntrinsicWidth;
        mDrawableIntrinsicHeight = ss.mDrawableIntrinsicHeight;
        mIsRecoveringSavedState = true; //the matrix is set from the saved info (scale, translations, etc...) on the next onDraw
        // Keeps a later draw from refitting over the restored values once the recovering flag is
        // cleared.
        mFirstFitInDraw = false;
    }

    /**
     * Runs on its own thread per double tap, moving mScaleFactor toward mAnimatedScaleFactor in
     * ten equal steps, one per frame delay, and posting an invalidate after each; onDraw reads
     * isRunning to choose the pivot formula.
     */
    private final class ZoomAnimation implements Runnable {

        private boolean mIsCancelled;
        /**
         * Atomic because the animation thread writes it while the UI thread reads it.
         */
        final AtomicBoolean isRunning = new AtomicBoolean(false);

        @Override
        public void run() {

            isRunning.set(true);

            float stepFactor = 10;
            // Example: from 0.5 to 1.5 the step is 0.1, so ten steps reach the target.
            float scaleFactorToStepBy = (mAnimatedScaleFactor - mScaleFactor) / stepFactor;

            while (!Thread.interrupted() && !mIsCancelled) {
                try {
                    Thread.sleep(DEFAULT_FRAME_DELAY);

                    DLog.d("Current scale factor: %s, desired scale factor: %s, incrementing by: %s",
                            mScaleFactor, mAnimatedScaleFactor, scaleFactorToStepBy);

                    //stop once the target scale has been reached
                    if (!(mScaleFactor < mAnimatedScaleFactor && scaleFactorToStepBy > 0
                            || mScaleFactor > mAnimatedScaleFactor && scaleFactorToStepBy < 0)) {
                        break;
                    }

                    synchronized (ScalableImageView.this) {
                        mPreviousScaleFactor = mScaleFactor;
                        mScaleFactor += scaleFactorToStepBy;

                        // Any overshoot from float rounding is clamped to the target.
                        if (mScaleFactor > mAnimatedScaleFactor && scaleFactorToStepBy > 0
                                || mScaleFactor < mAnimatedScaleFactor && scaleFactorToStepBy < 0) {
                            mScaleFactor = mAnimatedScaleFactor;
                        }
                        // The per-step rate (for example 0.6 / 0.5 = 1.2) lets onDraw see a
                        // pending scale change.
                        mScaleRate = mScaleFactor / mPreviousScaleFactor;
                    }

                    // postInvalidate, as this runs off the UI thread.
                    postInvalidate();
                } catch (Exception e) {
                    // An interrupted sleep also lands here and ends the animation.
                    DLog.e(e, "exception when zooming");
                    break;
                }
            }
            isRunning.set(false);
        }
    }

    /**
     * Runs on its own thread per fling, turning each scroller step into a delta that onDraw
     * applies like a scroll.
     */
    private final class FlingAnimation implements Runnable {

        boolean mIsCancelled;

        @Override
        public void run() {

            while (!Thread.interrupted() && !mIsCancelled) {
                try {
                    Thread.sleep(DEFAULT_FRAME_DELAY);

                    if (mScroller.computeScrollOffset()) {
                        int x = mScroller.getCurrX();
                        int y = mScroller.getCurrY();

                        // last - current matches onScroll's sign: a finger moving right gives a
                        // negative delta, and onDraw's t -= delta moves the image right.
                        float diffX = mFlingLastPointX - x;
                        float diffY = mFlingLastPointY - y;

                        synchronized (ScalableImageView.this) {
                            mAnimatedDeltaX += diffX;
                            mAnimatedDeltaY += diffY;
                        }

                        mFlingLastPointX = x;
                        mFlingLastPointY = y;

                        postInvalidate();
                    } else {
                        // The scroller has finished, so the loop ends.
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    private final class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (imageZoomInListener != null) {
                imageZoomInListener.onImageTapped(); //image is tapped, notify the listener
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Double taps are ignored while a zoom animation runs.
            if (!mZoomAnimationRunnable.isRunning.get()) {
                mPreviousScaleFactor = mScaleFactor;

                // Converts the tap to image pixels: a tap at x 540 with offset 0 and scale 0.27
                // gives 2000.
                mScalingPivotPointX = (e.getX() - mTotalTranslateX) / mPreviousScaleFactor;
                mScalingPivotPointY = (e.getY() - mTotalTranslateY) / mPreviousScaleFactor;

                // Toggles the zoom: any scale below max animates to max, otherwise it animates
                // back to min.
                if (mScaleFactor < mMaxScaleFactor) {
                    mAnimatedScaleFactor = mMaxScaleFactor;
                } else {
                    mAnimatedScaleFactor = mMinScaleFactor;
                }
                new Thread(mZoomAnimationRunnable).start();
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // A new touch stops a running fling.
            mScroller.forceFinished(true);
            mScrollingAnimationRunnable.mIsCancelled = true;

            // Returning true lets onTouchEvent claim ACTION_DOWN, so the view keeps getting the
            // rest of the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (distanceX != 0 || distanceY != 0) {
                // Distances are assigned, not added; onDraw uses them and zeroes them.
                mDeltaX = distanceX;
                mDeltaY = distanceY;
                ScalableImageView.this.postInvalidate();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            super.onFling(e1, e2, velocityX, velocityY);

            mScroller.forceFinished(true);
            mScrollingAnimationRunnable.mIsCancelled = true; //stop ongoing fling animation

            mFlingLastPointX = e2.getX();
            mFlingLastPointY = e2.getY();

            float desiredScaledDrawableHeight = mScaleFactor * mDrawableIntrinsicHeight;
            float desiredScaledDrawableWidth = mScaleFactor * mDrawableIntrinsicWidth;

            // Starts at the finger position, with x and y limits set to the image's current
            // on-screen extent; offset -540 with width 1620 gives x in [-540, 1080].
            mScroller.fling((int) mFlingLastPointX, (int) mFlingLastPointY, (int) (velocityX), (int) (velocityY),
                    (int) mTotalTranslateX, (int) (mTotalTranslateX + desiredScaledDrawableWidth),
                    (int) mTotalTranslateY, (int) (mTotalTranslateY + desiredScaledDrawableHeight)
            );

            // Cleared after the forceFinished and cancel above, so the new thread's loop can run.
            mScrollingAnimationRunnable.mIsCancelled = false;
            new Thread(mScrollingAnimationRunnable).start();

            return true;
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true makes the detector keep tracking this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Pinches are ignored while a double-tap animation runs.
            if (!mZoomAnimationRunnable.isRunning.get()) { //if not zooming (double taping) - handle scaling using gestures
                mScaleRate = detector.getScaleFactor();

                if (mScaleRate != MIN_SCALE_FACTOR) { //if the scale is different from 1
                    mPreviousScaleFactor = mScaleFactor;
                    mScaleFactor *= mScaleRate;
                    mScalingPivotPointX = detector.getFocusX();
                    mScalingPivotPointY = detector.getFocusY();

                    mScaleFactor = Math.max(mMinScaleFactor, Math.min(mScaleFactor, mMaxScaleFactor)); //clamp between min & max definitions
                    // Example: scale 1.4, rate 1.2 gives 1.68, clamped to a max of 1.5, so the
                    // rate becomes 1.5 / 1.4, about 1.071.
                    mScaleRate = mScaleFactor / mPreviousScaleFactor; //in case we reached min or max then the change of scale is zero

                    if (mScaleRate != MIN_SCALE_FACTOR) { //if scale rate is different from 1.0 we should call on draw again, otherwise nothing changed
                        postInvalidate();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Carries the view's transform across instance-state save and restore.
     */
    public static final class SavedState extends BaseSavedState {

        private float mScaleFactor;
        private float mTotalTranslationX;
        private float mTotalTranslationY;
        private float mMaxScaleFactor;
        private float mMinScaleFactor;
        private int mDrawableIntrinsicWidth;
        private int mDrawableIntrinsicHeight;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Field order here must match the Parcel constructor below, which reads values by
            // position.
            out.writeFloat(mScaleFactor);
            out.writeFloat(mTotalTranslationX);
            out.writeFloat(mTotalTranslationY);
            out.writeFloat(mMaxScaleFactor);
            out.writeFloat(mMinScaleFactor);
            out.writeInt(mDrawableIntrinsicWidth);
            out.writeInt(mDrawableIntrinsicHeight);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
                .newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
                                @Override
                                public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                                    return new SavedState(in);
                                }

                                @Override
                                public SavedState[] newArray(int size) {
                                    return new SavedState[size];
                                }
                            }
                );

        /**
         * Reads in exactly the order writeToParcel wrote.
         */
        SavedState(Parcel in) {
            super(in);
            mScaleFactor = in.readFloat();
            mTotalTranslationX = in.readFloat();
            mTotalTranslationY = in.readFloat();
            mMaxScaleFactor = in.readFloat();
            mMinScaleFactor = in.readFloat();
            mDrawableIntrinsicWidth = in.readInt();
            mDrawableIntrinsicHeight = in.readInt();
        }
    }
}
