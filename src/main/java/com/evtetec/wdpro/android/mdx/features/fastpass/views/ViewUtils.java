package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;

import com.evtetec.wdpro.my_plans_ui.R;
import com.squareup.picasso.Transformation;

/**
 * Static helpers for view animations, touch areas and circular image crops.
 */
public final class ViewUtils {

    public static final int DURATION_MULTIPLIER = 2;

    /**
     * Rounded radius of the park imageview
     */
    public static final float PARK_IMAGE_ROUND_RADIUS = 15f;

    /**
     * Returns the slide up animation end time. It receives a Context to retrieve the 'config_longAnimTime' value
     * and adds the configured delay to it.
     * 
     * @param context
     * @return int
     */
    public static int getSlideUpAnimationEndTimeWithDelay(final Context context) {
        // Sum of the platform long animation time and the animation_delay_multiplier resource,
        // both in the same unit.
        return context.getResources().getInteger(android.R.integer.config_longAnimTime)
                + context.getResources().getInteger(R.integer.animation_delay_multiplier);
    }

    /***
     * Gets a Transformation to crop center image and then show it as a circle. This is usually done by
     * photoId.transform(ViewUtils.getCropCenterCircleTransform())
     *
     * @return the circle transformation
     */
    public static Transformation getCropCenterCircleTransform() {
        // A new instance per call, but every instance returns the same cache key, so Picasso
        // treats their results as interchangeable.
        return new CircleTransform();
    }

    /**
     * Expands the view
     * 
     * @param view
     *            view to expand
     */
    public static void expand(final View view) {
        // The measured height becomes the animation target, so the view has to be measured before
        // the animation starts.
        view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        expandWithTargetHeight(view, view.getMeasuredHeight(),
                view.getResources().getInteger(R.integer.expand_collapse_duration));
    }

    /**
     * Expands the view
     * 
     * @param view
     *            view to expand
     * @param duration
     *            duration for the animation
     */
    public static void expand(final View view, final int duration) {
        view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        expandWithTargetHeight(view, view.getMeasuredHeight(), duration);
    }

    /**
     * Expands the view up to the target height
     * 
     * @param view
     *            view to expand
     * @param targetHeight
     *            target height
     * @param duration
     *            animation duration
     */
    private static void expandWithTargetHeight(final View view, final int targetHeight, final int duration) {
        view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setVisibility(View.VISIBLE);
        // Height starts at the animation_start_height resource so the first frame grows from that
        // value, not from the old height.
        view.getLayoutParams().height = view.getResources().getInteger(R.integer.animation_start_height);

        final Animation a = new Animation() {
            @Override
            protected void applyTransformation(final float interpolatedTime,
                    final android.view.animation.Transformation t) {
                // When interpolatedTime equals the animation_complete_height resource, height
                // becomes WRAP_CONTENT so the view keeps its natural size afterwards; otherwise
                // e.g. target 200 at 0.5 gives 100.
                view.getLayoutParams().height =
                        interpolatedTime == view.getResources().getInteger(R.integer.animation_complete_height)
                                ? LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            // Reporting changed bounds makes the framework lay out around the view on each frame
            // instead of only redrawing it.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        a.setAnimationListener(null);
        view.requestLayout();
        view.startAnimation(a);
    }

    /**
     * Collapses the view
     * 
     * @param view
     *            view to collapse
     */
    public static void collapse(final View view) {
        // Uses the last measured height; a view never measured reports 0 and has nothing to
        // collapse.
        collapse(view, view.getMeasuredHeight(), null);
    }

    /***
     * Collapses the view with a custom duration
     *
     * @param view
     * @param duration
     */
    public static void collapse(final View view, final int duration) {
        collapse(view, view.getMeasuredHeight(), null, duration);
    }

    /**
     * Collapses the view
     * 
     * @param view
     *            view to collapse
     * @param currentHeight
     *            current height
     * @param listener
     *            listener
     */
    public static void collapse(final View view, final int currentHeight, final Animation.AnimationListener listener) {
        collapse(view, currentHeight, listener,
                view.getResources().getInteger(R.integer.expand_collapse_duration));
    }

    /**
     * Collapses the view
     * 
     * @param view
     *            view to collapse
     * @param currentHeight
     *            current height
     * @param listener
     *            listener
     * @param duration
     *            duration for collapses
     */
    private static void collapse(final View view, final int currentHeight, final Animation.AnimationListener listener,
            final int duration) {
        final Animation a = new Animation() {
            @Override
            protected void applyTransformation(final float interpolatedTime,
                    final android.view.animation.Transformation t) {
                // On completion the view is hidden and its height restored to currentHeight, so
                // later layout or expand starts from the full size.
                if (interpolatedTime == view.getResources().getInteger(R.integer.animation_complete_height)) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = currentHeight;
                } else {
                    // Shrinks linearly, e.g. currentHeight 200 at 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height =
                            currentHeight - (int) (currentHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        a.setAnimationListener(listener);
        view.requestLayout();
        view.startAnimation(a);
    }

    public static void expandTouchArea(final View parentView, final View viewToExpand, final int extraPadding) {
        // Posted so it runs after layout, when the hit rect holds real bounds rather than zeros.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                final Rect bounds = new Rect();
                // getHitRect is in the coordinates of viewToExpand's parent, which is what the
                // TouchDelegate on parentView uses when parentView is that direct parent.
                viewToExpand.getHitRect(bounds);

                // Grows every side by extraPadding, e.g. (10,10,50,50) with 8 gives (2,2,58,58).
                bounds.top -= extraPadding;
                bounds.left -= extraPadding;
                bounds.right += extraPadding;
                bounds.bottom += extraPadding;

                // A view holds a single TouchDelegate, so this replaces any earlier one set on
                // parentView.
                parentView.setTouchDelegate(new TouchDelegate(bounds, viewToExpand));
            }
        });
    }

    private static final class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(final Bitmap source) {
            // Crops the largest centered square, e.g. 400x300 gives size 300, x 50, y 0.
            final int size = Math.min(source.getWidth(), source.getHeight());
            final int x = (source.getWidth() - size) / 2;
            final int y = (source.getHeight() - size) / 2;

            final Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Picasso requires the input to be recycled when a different bitmap is returned;
            // createBitmap can return the source itself when the crop covers all of it.
            if (squaredBitmap != source) {
                source.recycle();
            }

            final Bitmap bitmap =
                    Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            // The circle lies inside the size by size square, so clamped edge pixels are never
            // drawn.
            final BitmapShader shader =
                    new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // Center and radius are both half the side, e.g. size 300 gives a circle of radius 150
            // at (150,150).
            final float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this to cache results, so it must change if the output of transform
            // changes.
            return "circle";
        }
    }
}
