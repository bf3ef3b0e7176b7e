package com.evtetec.wdpro.dine.ui.commons;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.dine.ui.view_components.RoundedAvatarDrawable;
import com.evtetec.wdpro.dlog.DLog;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public final class DineViewUtils {
    private static final float OPACITY_VALUE = 0.3f;
    private static final float NO_OPACITY = 1.0f;
    public static final int DEFAULT_ANIMATION_TIME = 500;
    private static final float PIVOT_X_CENTER_COORDINATE = 0.5f;
    private static final float PIVOT_Y_CENTER_COORDINATE = 0.5f;
    private static final int NORMAL_DEGREE_VALUE = 0;
    private static final int ROTATED_DEGREE_VALUE = 135;
    private static final int DEFAULT_ZERO_SIZE_VALUE = 0;
    public static final int DURATION_MULTIPLIER = 2;
    public static final int QUICK_RETURN_ANIMATION_DURATION = 300;
    public static final int QUICK_RETURN_CTA_ANIMATION_DURATION = 250;

    /**
     * A pivot of 0.5/0.5 relative to self is the view's center. This pair turns from 0 to 135
     * degrees and back.
     */
    private static final RotateAnimation ROTATE_ANIMATION = new RotateAnimation(NORMAL_DEGREE_VALUE, ROTATED_DEGREE_VALUE, 
            Animation.RELATIVE_TO_SELF, PIVOT_X_CENTER_COORDINATE, 
            Animation.RELATIVE_TO_SELF, PIVOT_Y_CENTER_COORDINATE);
    private static final RotateAnimation REVERSE_ROTATE_ANIMATION = new RotateAnimation(ROTATED_DEGREE_VALUE, NORMAL_DEGREE_VALUE,
            Animation.RELATIVE_TO_SELF, PIVOT_X_CENTER_COORDINATE, 
            Animation.RELATIVE_TO_SELF, PIVOT_Y_CENTER_COORDINATE);
    private static RotateAnimation mCurrentAnimation = REVERSE_ROTATE_ANIMATION;

    /**
     * Sets the opacity value for the selected view.
     * 
     * @param view
     *            the widget the opacity is changed to.
     */
    public static void fadeView(View view) {
        view.setAlpha(OPACITY_VALUE);
    }

    /**
     * Restores the opacity value to the original one.
     * 
     * @param view
     *            the widget to restore it's opacity.
     */
    public static void recoverView(View view) {
        view.setAlpha(NO_OPACITY);
    }

    /**
     * Loads into the imageview, a rounded image of the resource provided.
     * @param resourceId
     * @param context
     * @param imageView
     */
    public static void loadRoundedImageFromDrawable(int resourceId, Context context, ImageView imageView) {
        Bitmap bm = BitmapFactoryInstrumentation.decodeResource(context.getResources(), resourceId);
        RoundedAvatarDrawable roundedImage = new RoundedAvatarDrawable(bm);
        imageView.setImageDrawable(roundedImage);
    }

    /**
     * Loads into the imageview, a rounded image of the url provided.
     * @param url
     * @param context
     * @param imageView
     */
    public static void loadRoundedImageFromUrl(String url, Context context, ImageView imageView) {
        Picasso.with(context).load(url)
                .transform(new CircleCropTransform())
                .into(imageView);
    }

    public static void expand(final View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // The height is set to 0 before the view is made VISIBLE, so it grows from nothing instead
        // of first showing at full size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
                // Example: a targetHeight of 200 at 0.25 gives 50 px. The last frame restores
                // WRAP_CONTENT, so later content changes still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // The height changes on every frame, so this tells the framework the bounds are
                // changing.
                return true;
            }
        };

        a.setDuration(DEFAULT_ANIMATION_TIME);
        view.startAnimation(a);
    }

    public static void collapse(final View view) {
        // This uses the height from the last measure pass, so the view must already have been laid
        // out.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
                // The view ends GONE while its height stays at the last partial value. A later
                // expand() resets it to 0 first.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(DEFAULT_ANIMATION_TIME);
        view.startAnimation(a);
    }
    
    public static void toggleView(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void toggleViewInvisible(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
    
    public static void toggleViewExpandCollapse(View view) {
        // INVISIBLE and GONE both count as hidden here, so either one leads to expand().
        if(view.getVisibility() == View.VISIBLE) {
            DineViewUtils.collapse(view);
        } else {
            DineViewUtils.expand(view);
        }
    }

    /**
     * Expand an existing view and scroll down in a ScrollView.
     *
     * @param view
     */
    public static void expandViewAndScroll(View view, ScrollView scrollView) {

        // Get initial position and calculate next position
        int initialPos = scrollView.getScrollY();
        expand(view);
        // The distance uses the height that expand() measured. Both animations last
        // DEFAULT_ANIMATION_TIME, so the scroll keeps pace with the growth.
        int nextPos = initialPos + view.getMeasuredHeight();

        // Make scroll animator
        ObjectAnimator scroll = ObjectAnimator.ofInt(scrollView, "scrollY", initialPos, nextPos)
                .setDuration(DEFAULT_ANIMATION_TIME);

        // Start animations
        scroll.start();
    }

    public static void scrollToBottom(ScrollView scrollView) {

        int initialPos = scrollView.getScrollY();
        // The height of the ScrollView's single child is the target, and ScrollView limits it to
        // its maximum scroll.
        int nextPos = scrollView.getChildAt(DEFAULT_ZERO_SIZE_VALUE).getHeight();

        ObjectAnimator scroll = ObjectAnimator.ofInt(scrollView, "scrollY", initialPos, nextPos)
                .setDuration(DEFAULT_ANIMATION_TIME);
        scroll.start();
    }

    /**
     * Rotates the widget.
     * 
     * @param view
     *            the widget to rotate.
     */
    public static void rotate(View view, float fromDegrees, float toDegrees, int duration) {
        
        final float centerX = view.getWidth() / 2;
        final float centerY = (view.getHeight()) / 2;

        RotateAnimation rotateAnim = 
                new RotateAnimation(fromDegrees, toDegrees, centerX, centerY);
        rotateAnim.setDuration(duration);
        rotateAnim.setRepeatCount(0);
        // Fill-after keeps the view at toDegrees once the animation ends. The pivot is in pixels,
        // not relative to the view.
        rotateAnim.setFillAfter(true);

        view.startAnimation(rotateAnim);
    }

    public static int getAnimationDurationTime(View view) {
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts the measured height from px to dp, then gives 2 ms per dp. Example: 300 px at
        // density 2.0 is 150 dp, which gives 300 ms. The int cast happens before the multiply.
        return (int) (view.getMeasuredHeight() / view.getContext().getResources().getDisplayMetrics().density) * DURATION_MULTIPLIER;
    }

    public static void startSingleAnimation(ObjectAnimator animation) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animation);
        animatorSet.start();
    }

    /**
     * Creates an {@link Animator} which slides the view into the correct view
     *
     * @param y
     * @param listener
     * @return
     */
    public static ObjectAnimator createVerticalSlideAnimator(View view, float y, Animator.AnimatorListener listener) {
        // The animation runs from the current translationY to y. The caller has to start it.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.getName(), y);
        anim.setDuration(QUICK_RETURN_ANIMATION_DURATION);
        anim.addListener(listener);
        return anim;
    }

    /**
     * Make a view disappear going down
     *
     */
    public static void disappearDown(View myView, Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                myView, View.TRANSLATION_Y.getName(), 0, myView.getTop() + DEFAULT_ZERO_SIZE_VALUE);
        anim.setDuration(500);
        anim.addListener(listener);

        AnimatorSet app_animation = new AnimatorSet();
        app_animation.play(anim);
        app_animation.start();
    }

    /**
     * Loads on the container view the provided list, example if we are showing 3 times, we set the list size to 3,
     * if in the future we need to show 4,5 or more, we have to add more views to the xml and we have to modify here
     * this function, basically we are reusing views in order to avoid excessive creation of the same object.
     *
     * @param container
     * @param offerList
     */
    public static void loadAvailableTimeButtons(ViewGroup container, List<DineAvailabilityPresenter.Offer> offerList, final AvailableTimeButtonOnClickListener listener) {

        // Every button is hidden and disabled first, so buttons left from a previous, longer list
        // do not stay visible.
        for (int counter = 0; counter < container.getChildCount(); counter++) {
            // Hide and disable every button of the container
            View childView = container.getChildAt(counter);
            if (childView instanceof Button) {
                Button button = (Button)childView;
                button.setVisibility(View.GONE);
                button.setEnabled(false);
            }
        }

        // Hardcoded value defined according to the sequence size, 3 is the biggest one
        int sequenceSize = 3;
        // At most 3 offers are shown. The first min(size, 3) children must be Buttons, or the cast
        // fails.
        int length = offerList.size() < sequenceSize ? offerList.size() : sequenceSize;

        for (int counter = 0; counter < length; counter++) {
            final DineAvailabilityPresenter.Offer selectedOffer = offerList.get(counter);
            Button textView = (Button)container.getChildAt(counter);

            // Set text and enable the view
            textView.setText(selectedOffer.getTimeToShow());
            textView.setEnabled(true);
            textView.setVisibility(View.VISIBLE);
            // Each listener keeps its own offer, so a click reports the offer that belongs to that
            // button.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAvailableTimeClick(selectedOffer);
                }
            });
        }
    }

    public static void setAppBarLayoutChildScrollFlag(View view, int scrollFlag) {
        if (!(view.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            DLog.w("view is NOT a child of AppBarLayout");
        } else {
            AppBarLayout.LayoutParams params = ((AppBarLayout.LayoutParams) view.getLayoutParams());
            params.setScrollFlags(scrollFlag);
            // The new scroll flags only take effect after a layout pass.
            view.requestLayout();
        }
    }

    /**
     *  Transform an Image to a Circle image Example
     */
    public static final class CircleCropTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Crops to a centered square. Example: 300x200 gives size 200, x 50 and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers all of it, so the
            // source is recycled only when a new bitmap was made. Picasso expects the input
            // recycled whenever a different bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side, so the circle touches all four edges of the square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso puts this key into its cache key. It must change whenever the output of this
            // transform would change.
            return "circle";
        }
    }

}
