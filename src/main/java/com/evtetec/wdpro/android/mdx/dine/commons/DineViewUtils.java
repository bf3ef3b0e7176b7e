/*
 * Static helpers for dining screens: alpha fades, height-based expand and collapse animations,
 * scroll and rotation animations, vertical slides, circular avatar loading, age labels, keyboard
 * hiding and filling up to three time buttons from offers. Expand and collapse each build a custom
 * Animation through a private factory that rewrites the view's layout height on every frame and
 * calls requestLayout, so the view must already have layout params. The class holds only
 * constants, so no state is shared between calls.
 */
package com.evtetec.wdpro.android.mdx.dine.commons;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Strings;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Common Mod-Specific Views and Methods.
 */
public final class DineViewUtils {

    /**
     * Durations in milliseconds, as passed to setDuration or postDelayed.
     */
    public static final int DEFAULT_ANIMATION_TIME = 500;
    public static final int QUICK_RETURN_CTA_ANIMATION_DURATION = 250;
    public static final int FADE_ANIMATION_TIME = 300;
    public static final int SCROLL_TO_BOTTOM_ANIMATION_TIME = 700;

    /**
     * Alpha levels in the 0 to 1 range that View.setAlpha accepts, so 0.3 leaves a view 30%
     * opaque.
     */
    public static final float OPACITY_VALUE_CONFLICT_CARDS = 0.3f;
    public static final float OPACITY_VALUE_CONFIRM = 0.8f;

    private static final float NO_OPACITY = 1.0f;
    private static final int NO_ALPHA = 0;
    /**
     * MAX_ALPHA is compared against interpolatedTime in the expand and collapse animations, where
     * 1 marks the final frame, not an alpha.
     */
    private static final int MAX_ALPHA = 1;
    /**
     * Pivot fractions relative to the view's own size, so 0.5 and 0.5 put the pivot at its center.
     */
    private static final float PIVOT_X_CENTER_COORDINATE = 0.5f;
    private static final float PIVOT_Y_CENTER_COORDINATE = 0.5f;
    /**
     * Used both as the starting height for expand animations and as the infant age in
     * getFriendAge.
     */
    private static final int DEFAULT_ZERO_SIZE_VALUE = 0;

    public static final int QUICK_RETURN_ANIMATION_DURATION = 300;
    public static final int POSITION_ORIGIN = 0;
    /**
     * Milliseconds per dp of header height in getAnimationDurationTime.
     */
    public static final int DURATION_MULTIPLIER = 2;

    /**
     * End angles in degrees for toggleRotatingRightAndLeft.
     */
    private static final int ROTATED_DEGREE_VALUE = 135;
    private static final int NORMAL_DEGREE_VALUE = 0;

    public static void fadeView(View viewToFade, float opacityValue) {
        viewToFade.setAlpha(opacityValue);
    }

    public static void recoverView(View viewToRecover) {
        viewToRecover.setAlpha(NO_OPACITY);
    }

    /**
     * The user_icon placeholder is decoded again on each call and serves as both placeholder and
     * error image; a null or empty URL shows it directly without starting a Picasso request.
     */
    public static void loadRoundedAvatarFromUrl(String imageUrl, Context context, ImageView avatartView) {
        Bitmap netflixPlaceHolderDrawable = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.user_icon);
        RoundedAvatarDrawable mPlaceHolderDrawable = new RoundedAvatarDrawable(netflixPlaceHolderDrawable);

        if (!Strings.isNullOrEmpty(imageUrl)) {
            // The image is cropped to a circle before display, and Picasso tells cached results
            // apart by the transformation's key.
            Picasso.with(context).load(imageUrl).transform(new CircleCropTransform()).placeholder(mPlaceHolderDrawable).error(mPlaceHolderDrawable).into(avatartView);
        } else {
            avatartView.setImageDrawable(mPlaceHolderDrawable);
        }
    }

    public static void expand(final View v) {
        expand(v, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Measures the view at the parent's exact width with unlimited height to get its natural
     * height, shrinks it to 0, makes it visible and grows it back; the parent must be a View.
     * Example: natural height 200 px reaches 100 px halfway through.
     */
    public static void expand(final View v, int duration) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height is set to 0 before VISIBLE so the first frame does not draw the view at full
        // size.
        v.getLayoutParams().height = DEFAULT_ZERO_SIZE_VALUE;
        v.setVisibility(View.VISIBLE);
        Animation a = getExpandAnimation(v, targetHeight, duration, null);
        v.startAnimation(a);
    }

    public static void expandToHeight(View v, int targetHeight) {
        expandToHeight(v, targetHeight, null);
    }

    /**
     * Unlike expand, the final height comes from the caller rather than from measuring the view.
     */
    public static void expandToHeight(final View v, final int targetHeight, Animation.AnimationListener animationListener) {
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        v.getLayoutParams().height = DEFAULT_ZERO_SIZE_VALUE;
        v.setVisibility(View.VISIBLE);
        Animation a = getExpandAnimation(v, targetHeight, DEFAULT_ANIMATION_TIME, animationListener);
        v.startAnimation(a);
    }

    private static Animation getExpandAnimation(final View v, final int targetHeight, int duration, Animation
            .AnimationListener
                                                        animationListener) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames truncate targetHeight * t, e.g. 200 * 0.25 = 50; on the
                // final frame the height becomes WRAP_CONTENT, so afterwards the view sizes to its
                // content instead of staying fixed at targetHeight.
                v.getLayoutParams().height = interpolatedTime == MAX_ALPHA ? LayoutParams.WRAP_CONTENT :
                        (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(duration);
        if (animationListener != null) {
            a.setAnimationListener(animationListener);
        }
        return a;
    }


    public static void collapse(final View v) {
        collapse(v, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Starts from the last measured height; a view that was never measured reports 0, so it simply
     * turns GONE at the end.
     */
    public static void collapse(final View v, int duration) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = getCollapseAnimation(v, initialHeight, duration, null);
        v.startAnimation(a);
    }

    /**
     * Same as collapse but the caller supplies the starting height and an optional listener.
     */
    public static void collapseFromHeight(final View v, final int initialHeight, Animation.AnimationListener animationListener) {
        Animation a = getCollapseAnimation(v, initialHeight, DEFAULT_ANIMATION_TIME, animationListener);
        v.startAnimation(a);
    }

    private static Animation getCollapseAnimation(final View v,
                                                  final int initialHeight, int duration, Animation.AnimationListener
                                                          animationListener) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view goes GONE and its height is left at the last
                // intermediate value; expand resets it to 0 before showing it again. Example:
                // initialHeight 200 at t = 0.25 gives 200 - 50 = 150.
                if (interpolatedTime == MAX_ALPHA) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight -
                            (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        if (animationListener != null) {
            a.setAnimationListener(animationListener);
        }
        return a;
    }

    /**
     * VISIBLE becomes GONE; both INVISIBLE and GONE become VISIBLE.
     */
    public static void toggleView(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Made this with option of view.INVISIBLE not gone so that the view keeps the dimesion so if the bottom view is
     * visible only when a view is gone and it's not the case ,this won't work..
     */
    public static void toggleHideView(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, takes the expand branch.
     */
    public static void toggleViewExpandCollapse(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            collapse(view, DEFAULT_ANIMATION_TIME);
        } else {
            expand(view, DEFAULT_ANIMATION_TIME);
        }
    }

    public static void expandViewAndScroll(View view, ScrollView scrollView) {
        int actualPosition = scrollView.getScrollY();
        expand(view, DEFAULT_ANIMATION_TIME);
        int targetPosition = actualPosition + view.getMeasuredHeight();

        // The scroll distance is the view's height as measured by expand. Scroll and
        // expand share one duration so they finish together.
        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", actualPosition, targetPosition).setDuration(DEFAULT_ANIMATION_TIME);
        scrollAnimator.start();
    }

    /**
     * The 700 ms delay exceeds the 500 ms default expand time, so content expanded at the same
     * moment has reached full height before fullScroll runs.
     */
    public static void scrollToBottom(final ScrollView scrollView) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, SCROLL_TO_BOTTOM_ANIMATION_TIME);
    }

    /**
     * ObjectAnimator drives setScrollY from the current offset down to 0 over 500 ms.
     */
    public static void scrollToTop(ScrollView scrollView) {
        int actualPosition = scrollView.getScrollY();
        ObjectAnimator.ofInt(scrollView, "scrollY", actualPosition, POSITION_ORIGIN).setDuration(DEFAULT_ANIMATION_TIME).start();
    }

    /**
     * Rotates around the view's center in pixels; fillAfter keeps the final angle after the
     * animation ends.
     */
    public static void rotate(View view, float degreesFrom, float degreesTo, int durationTime) {
        // getWidth() / 2 is integer division before the float conversion, so a width of 101 gives
        // 50.0; an unlaid-out view has size 0 and pivots at its top-left corner.
        final float centerX = view.getWidth() / 2;
        final float centerY = view.getHeight() / 2;

        RotateAnimation rotate = new RotateAnimation(degreesFrom, degreesTo, centerX, centerY);
        rotate.setDuration(durationTime);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(true);

        view.startAnimation(rotate);
    }

    /**
     * Converts the header's measured height from pixels to dp and gives 2 ms per dp. Example: 150
     * px at density 1.5 is 100 dp, returning 200 ms.
     */
    public static int getAnimationDurationTime(View headerView) {
        headerView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final float scale = headerView.getContext().getResources().getDisplayMetrics().density;
        // The int cast applies to the dp value before the multiply, so fractional dp are dropped.
        return (int) (headerView.getMeasuredHeight() / scale) * DURATION_MULTIPLIER;
    }

    /**
     * Plays one animator inside an AnimatorSet and starts it at once.
     */
    public static void startSingleAnimation(ObjectAnimator objectAnimator) {
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.play(objectAnimator);
        animSetXY.start();
    }

    /**
     * Animates translationY from its current value to offset; the animator is returned unstarted,
     * so the caller starts it, e.g. with startSingleAnimation.
     */
    public static ObjectAnimator createVerticalSlideAnimator(View headerView, float offset, Animator.AnimatorListener
            animatorListener) {
        ObjectAnimator verticalObjectAnimator = ObjectAnimator.ofFloat(headerView, View.TRANSLATION_Y.getName(),
                offset);
        verticalObjectAnimator.setDuration(QUICK_RETURN_ANIMATION_DURATION);
        verticalObjectAnimator.addListener(animatorListener);
        return verticalObjectAnimator;
    }

    /**
     * Unlike createVerticalSlideAnimator, this takes an explicit start offset and starts at once.
     */
    public static void slideVertically(View quickReturnView, Animator.AnimatorListener animatorListener, float
            initialOffset, float endOffset) {
        ObjectAnimator moveQuickReturnObjAni = ObjectAnimator.ofFloat(quickReturnView, View.TRANSLATION_Y.getName(),
                initialOffset, endOffset);
        moveQuickReturnObjAni.setDuration(QUICK_RETURN_ANIMATION_DURATION);
        moveQuickReturnObjAni.addListener(animatorListener);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.play(moveQuickReturnObjAni);
        animSetXY.start();
    }

    /**
     * true turns the view from 0 to 135 degrees, false from 135 back to 0, about its center with a
     * linear rate; fillAfter keeps it at the end angle between calls.
     */
    public static void toggleRotatingRightAndLeft(View view, boolean rotateToRight) {
        RotateAnimation rotation = new RotateAnimation(rotateToRight ? NORMAL_DEGREE_VALUE : ROTATED_DEGREE_VALUE,
                rotateToRight ? ROTATED_DEGREE_VALUE : NORMAL_DEGREE_VALUE, Animation.RELATIVE_TO_SELF,
                PIVOT_X_CENTER_COORDINATE, Animation.RELATIVE_TO_SELF, PIVOT_Y_CENTER_COORDINATE);
        rotation.setDuration(QUICK_RETURN_ANIMATION_DURATION);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setFillAfter(true);
        view.startAnimation(rotation);
    }

    /**
     * Maps -1 to an empty string, 0 to the infant label, 18 and above to the adult label, and any
     * other value to its digits, e.g. 7 gives "7".
     */
    public static String getFriendAge(Friend friend, Context context) {
        int age = friend.getAge();
        String friendsAge;
        if (age == -1) {
            return "";
        } else if (age == DEFAULT_ZERO_SIZE_VALUE) {
            friendsAge = context.getResources().getString(R.string.dine_add_guest_infant);
        } else if (age >= 18) {
            friendsAge = context.getResources().getString(R.string.dine_add_guest_more_than_eighteen);
        } else {
            friendsAge = Integer.toString(age);
        }
        return friendsAge;
    }

    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * First hides and disables every Button child, then fills child positions 0 to n-1 with at
     * most three offers; those positions must be Buttons or the cast fails. Example: five offers
     * fill three buttons; one offer shows only child 0 and the rest stay invisible.
     */
    public static void loadAvailableTimeButtons(final ViewGroup parentLayout, List<DineAvailabilityPresenter
            .Offer> offers, final AvailableTimeButtonOnClickListener listener) {
        final int offerTotal = 3;
        Button childButton;
        DineAvailabilityPresenter.Offer offer;
        int listSize;

        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            if (parentLayout.getChildAt(i) instanceof Button) {
                childButton = (Button) parentLayout.getChildAt(i);
                childButton.setVisibility(View.INVISIBLE);
                childButton.setEnabled(false);
            }
        }

        // The smaller of the offer count and three, so fewer offers than buttons never index past
        // the list.
        listSize = offers.size() < offerTotal ? offers.size() : offerTotal;

        for (int i = 0; i < listSize; i++) {
            //offer needs to be final for adding to onClick, to itinerary variable
            //TODO: check how this workaround can be avoided
            final DineAvailabilityPresenter.Offer originalOffer = offer = offers.get(i);
            childButton = (Button) parentLayout.getChildAt(i);
            childButton.setText(offer.getTimeToShow());
            childButton.setEnabled(true);
            childButton.setVisibility(View.VISIBLE);
            childButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button hands its own offer to the listener, not the loop's last value.
                    listener.onAvailableTimeClick(originalOffer);
                }
            });
        }
    }

    /**
     * Adds, removes and moves animate over 500 ms; a change duration of 0 updates changed items
     * without animation.
     */
    public static SnowballItemAnimator getDineItemAnimatorForRecyclerView() {
        SnowballItemAnimator snowballItemAnimator = new SnowballItemAnimator();
        snowballItemAnimator.setAddDuration(500);
        snowballItemAnimator.setRemoveDuration(500);
        snowballItemAnimator.setChangeDuration(0);
        snowballItemAnimator.setMoveDuration(500);
        snowballItemAnimator.setRemoveMoveDifferenceDuration(100);
        return snowballItemAnimator;
    }

    /**
     * Fades from fully transparent to opaque over 250 ms, slowing toward the end; it is returned
     * unstarted.
     */
    public static Animation getFadeInAnimation(Animation.AnimationListener listener) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(250);
        fadeIn.setAnimationListener(listener);
        return fadeIn;
    }

    public static void setText(TextView tv, String text) {
        // A null or empty text hides the view with GONE so it takes no space.
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        tv.setText(text);
        tv.setVisibility(visibility);
    }

    /**
     * Center-crops the image to a square of its shorter side, then draws that square as a circle.
     * Example: 300x200 gives size 200 with x = 50, y = 0.
     */
    public static final class CircleCropTransform implements com.squareup.picasso.Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Bitmap.createBitmap can return the source itself when the crop covers the whole
            // image, so the source is recycled only when a new bitmap was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode
                    .CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the size, with the center at (r, r), so the circle touches all
            // four edges; CLAMP tiling never matters inside it.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square's pixels now live in the output bitmap, so it is recycled before
            // returning.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, keeping circular results apart from
            // uncropped ones.
            return "circle";
        }
    }
}
