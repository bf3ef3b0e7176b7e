/*
 * Static helpers that drive Android views: alpha fades, height expand and collapse animations,
 * animated scrolling and sliding, circular avatar loading, age labels, soft keyboard hiding,
 * accessibility focus and filling of available-time buttons. The height animations are anonymous
 * Animation subclasses that rewrite the view's layout height on every frame and call
 * requestLayout, so the parent re-lays out as the view grows or shrinks. Expand variants measure
 * the view first, set its height to 0 and make it visible. Collapse variants read the current
 * measured height and hide the view on the last frame. Remote images pass through Picasso with
 * CircleCropTransform, which turns each bitmap into a circle.
 */
package com.evtetec.wdpro.dine.util;

import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.view.RoundedAvatarDrawable;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class DineViewUtils {

  /**
   * Target scrollY used by scrollToTop.
   */
  public static final int POSITION_ORIGIN = 0;
  public static final int DEFAULT_ANIMATION_TIME = 500;
  /**
   * Milliseconds of animation per dp of measured height in getAnimationDurationTime.
   */
  public static final int DURATION_MULTIPLIER = 2;
  /**
   * Shared by expandQuick, collapseQuick and both vertical slide helpers.
   */
  public static final int QUICK_RETURN_ANIMATION_DURATION = 300;
  public static final int QUICK_RETURN_CTA_ANIMATION_DURATION = 250;

  /**
   * Alpha that fadeView applies; recoverView restores full opacity.
   */
  private static final float OPACITY_VALUE = 0.3f;
  public static final float OPACITY_VALUE_CONFLICT_CARDS = 0.3f;
  public static final float OPACITY_VALUE_CONFIRM = 0.8f;
  private static final float NO_OPACITY = 1.0f;
  private static final float PIVOT_X_CENTER_COORDINATE = 0.5f;
  private static final float PIVOT_Y_CENTER_COORDINATE = 0.5f;
  private static final int DEFAULT_ZERO_SIZE_VALUE = 0;
  private static final int NO_ALPHA = DEFAULT_ZERO_SIZE_VALUE;
  private static final int MAX_ALPHA = 1;
  private static final int NORMAL_DEGREE_VALUE = 0;
  private static final int ROTATED_DEGREE_VALUE = 135;
  private static final RotateAnimation ROTATE_ANIMATION =
      new RotateAnimation(NORMAL_DEGREE_VALUE, ROTATED_DEGREE_VALUE, Animation.RELATIVE_TO_SELF,
          PIVOT_X_CENTER_COORDINATE, Animation.RELATIVE_TO_SELF, PIVOT_Y_CENTER_COORDINATE);
  private static final RotateAnimation REVERSE_ROTATE_ANIMATION =
      new RotateAnimation(ROTATED_DEGREE_VALUE, NORMAL_DEGREE_VALUE, Animation.RELATIVE_TO_SELF,
          PIVOT_X_CENTER_COORDINATE, Animation.RELATIVE_TO_SELF, PIVOT_Y_CENTER_COORDINATE);
  private static RotateAnimation mCurrentAnimation = REVERSE_ROTATE_ANIMATION;

  public static void fadeView(View view) {
    view.setAlpha(OPACITY_VALUE);
  }

  public static void fadeViewConfirm(View view) {
    view.setAlpha(OPACITY_VALUE_CONFIRM);
  }

  public static void recoverView(View view) {
    view.setAlpha(NO_OPACITY);
  }

  /**
   * Decodes the resource on the calling thread and shows it through RoundedAvatarDrawable.
   */
  public static void loadRoundedImageFromDrawable(int image, Context context, ImageView view) {
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image);
    RoundedAvatarDrawable roundedImage = new RoundedAvatarDrawable(bitmap);
    view.setImageDrawable(roundedImage);
  }

  /**
   * Picasso loads in the background and applies the circle crop before setting the image.
   */
  public static void loadRoundedImageFromUrl(String url, Context context, ImageView view) {
    Picasso.with(context).load(url).transform(new CircleCropTransform()).into(view);
  }

  /**
   * Measures at exactly the parent's width with an unspecified height to get the natural content
   * height, then grows the view from 0 to it. The parent must already be laid out, or its width is
   * 0.
   */
  public static void expand(final View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    final int targetMeasuredHeight = view.getMeasuredHeight();
    final Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, a 200 px target at interpolatedTime 0.5 gives 100 px. The final frame
        // switches to WRAP_CONTENT so later content changes can still resize the view.
        view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetMeasuredHeight * interpolatedTime);
        view.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };

    a.setDuration(DEFAULT_ANIMATION_TIME);
    // The height is zeroed before the view is made visible so the first frame does not flash at
    // full size.
    view.getLayoutParams().height = 0;
    view.setVisibility(View.VISIBLE);
    view.startAnimation(a);
  }

  /**
   * Same steps as expand, but built through getExpandAnimation with the shorter quick duration.
   */
  public static void expandQuick(final View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    final int targetHeight = view.getMeasuredHeight();

    view.getLayoutParams().height = 0;
    view.setVisibility(View.VISIBLE);
    Animation animation = getExpandAnimation(view, targetHeight, QUICK_RETURN_ANIMATION_DURATION, null);
    view.startAnimation(animation);
  }

  /**
   * Returns the animation unstarted; the listener is attached only when it is not null.
   */
  private static Animation getExpandAnimation(final View view, final int targetHeight, int duration,
      AnimationListener listener) {
    final Animation a = new Animation() {
      @Override
      protected final void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
      }

      @Override
      public final boolean willChangeBounds() {
        return true;
      }
    };

    a.setDuration(duration);
    if (listener != null) {
      a.setAnimationListener(listener);
    }

    return a;
  }

  /**
   * Starts from the last measured height, so the view must have been measured already. For
   * example, at 200 px and interpolatedTime 0.25 the height becomes 200 - 50 = 150.
   */
  public static void collapse(final View view) {
    final int initialHeight = view.getMeasuredHeight();
    final Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame only hides the view, so the layout height keeps the previous frame's
        // value. Expand resets it to 0 before reuse.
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

  public static void collapseQuick(final View view) {
    final int initialHeight = view.getMeasuredHeight();
    Animation animation = getCollapseAnimation(view, initialHeight, QUICK_RETURN_ANIMATION_DURATION, null);
    view.startAnimation(animation);
  }

  /**
   * Unlike collapse, the starting height comes from the caller, which lets collapseFromHeight use
   * an explicit value.
   */
  private static Animation getCollapseAnimation(final View view, final int initialHeight, int duration,
      AnimationListener listener) {
    final Animation a = new Animation() {
      @Override
      protected final void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
          view.setVisibility(View.GONE);
        } else {
          view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
          view.requestLayout();
        }
      }

      @Override
      public final boolean willChangeBounds() {
        return true;
      }
    };

    a.setDuration(duration);
    if (listener != null) {
      a.setAnimationListener(listener);
    }

    return a;
  }

  /**
   * GONE frees the view's space; toggleHideView uses INVISIBLE, which keeps the space reserved.
   */
  public static void toggleView(View view) {
    view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }

  public static void toggleHideView(View view) {
    view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * Any state other than VISIBLE, whether INVISIBLE or GONE, leads to expand.
   */
  public static void toggleViewExpandCollapse(View view) {
    if (view.getVisibility() == View.VISIBLE) {
      collapse(view);
    } else {
      expand(view);
    }
  }

  /**
   * Animates from 0 up to the caller's height instead of a measured one, and ends at WRAP_CONTENT
   * like the other expand paths.
   */
  public static void expandToHeight(View viewToExpand, int height, AnimationListener animationListener) {
    viewToExpand.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    viewToExpand.getLayoutParams().height = 0;
    viewToExpand.setVisibility(View.VISIBLE);
    Animation animation = getExpandAnimation(viewToExpand, height, DEFAULT_ANIMATION_TIME, animationListener);
    viewToExpand.startAnimation(animation);
  }

  public static void collapseFromHeight(View viewToCollapse, int heightToStartCollapse,
      AnimationListener animationListener) {
    Animation animation = getCollapseAnimation(viewToCollapse, heightToStartCollapse, DEFAULT_ANIMATION_TIME, animationListener);
    viewToCollapse.startAnimation(animation);
  }

  public static void expandViewAndScroll(View toExpand, ScrollView scrollView) {
    // The scroll position is read before expanding so the scroll starts where the user was.
    int scrollViewPositionY = scrollView.getScrollY();
    DineViewUtils.expand(toExpand);
    // Uses the height that expand() measured.
    int destinationPosition = scrollViewPositionY + toExpand.getMeasuredHeight();

    // The scroll runs alongside the expand with the same duration. For example, scrollY 100 and an
    // expanded height of 250 scroll to 350.
    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", scrollViewPositionY, destinationPosition).setDuration(DEFAULT_ANIMATION_TIME);
    objectAnimator.start();
  }

  public static void scrollToBottom(ScrollView scrollView) {
    int scrollViewPositionY = scrollView.getScrollY();
    // The first child's full height is the bottom, so the ScrollView must already have a laid-out
    // child.
    int destinationPosition = scrollView.getChildAt(0).getHeight();
    ObjectAnimator.ofInt(scrollView, "scrollY", scrollViewPositionY, destinationPosition).setDuration(500).start();
  }

  public static void scrollToTop(ScrollView scrollView) {
    int scrollViewPositionY = scrollView.getScrollY();
    ObjectAnimator.ofInt(scrollView, "scrollY", scrollViewPositionY, DineViewUtils.POSITION_ORIGIN)
        .setDuration(DEFAULT_ANIMATION_TIME).start();
  }

  /**
   * Pivots on the view's centre in its own pixels; fillAfter keeps the final angle once the
   * animation ends.
   */
  public static void rotate(View toAnimate, float fromDegree, float toDegrees, int duration) {
    float midPointX = toAnimate.getWidth() / 2;
    float midPointY = toAnimate.getHeight() / 2;
    Animation rotate = new RotateAnimation(fromDegree, toDegrees, midPointX, midPointY);
    rotate.setDuration(duration);
    rotate.setRepeatCount(0);
    rotate.setFillAfter(true);
    toAnimate.startAnimation(rotate);
  }

  /**
   * Duration proportional to the measured height of the view in dp.
   */
  public static int getAnimationDurationTime(View view) {
    // For example, 300 px measured at density 2.0 is 150 dp, which gives 300 ms. The dp value is
    // truncated to an int before the multiplier is applied.
    view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return (int) (view.getMeasuredHeight() / view.getContext().getResources().getDisplayMetrics().density)
        * DURATION_MULTIPLIER;
  }

  /**
   * Wraps one animator in an AnimatorSet and starts it at once.
   */
  public static void startSingleAnimation(ObjectAnimator objectAnimator) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(objectAnimator);
    animatorSet.start();
  }

  public static void slideVertically(View view, AnimatorListener listener, float value1, float value2) {
    // Animates translationY explicitly from value1 to value2.
    ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.getName(), value1, value2);
    slide.setDuration(QUICK_RETURN_ANIMATION_DURATION);
    slide.addListener(listener);

    AnimatorSet set = new AnimatorSet();
    set.play(slide);
    set.start();
  }

  public static ObjectAnimator createVerticalSlideAnimator(View view, float value, AnimatorListener listener) {
    // Given only an end value, the animator starts from the view's current translationY. It is
    // returned unstarted.
    ObjectAnimator oa = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.getName(), value);
    oa.setDuration(QUICK_RETURN_ANIMATION_DURATION);
    oa.addListener(listener);
    return oa;
  }

  /**
   * Age -1 gives an empty string, 0 gives the infant label, 18 or more gives the adult label, and
   * ages 1 to 17 are shown as digits, for example 7 becomes "7".
   */
  public static String getFriendAge(Friend friend, Context context) {

    String result = "";

    int age = friend.getAge();

    if (age != -1) {

      if (age == 0) {
        result = context.getResources().getString(R.string.dine_add_guest_infant);
      } else if (age >= 18) {
        result = context.getResources().getString(R.string.dine_add_guest_more_than_eighteen);
      } else {
        result = Integer.toString(age);
      }
    }

    return result;
  }

  public static void hideSoftKeyboard(Activity activity) {
    // Only the focused view has a window token to hand to the input method; with no focus nothing
    // is hidden.
    View view = activity.getCurrentFocus();
    if(view != null) {
      InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

  }

  /**
   * Load the next 3 buttons (if any) from the next list of offers and initialize their values (text and actions).
   * Disable the previous loaded buttons that are no longer required (if any)
   *
   * @param offers   the list of offers to fill the buttons with.
   * @param listener to be used on each button click.
   */
  public static void loadAvailableTimeButtons(ViewGroup availableTimesLayout,
      List<DineAvailabilityPresenter.Offer> offers, AvailableTimeButtonOnClickListener listener) {
    // Every Button child is hidden and disabled first, so buttons from an earlier, longer offer
    // list do not stay visible.
    for (int i = 0; i < availableTimesLayout.getChildCount(); i++) {
      View child = availableTimesLayout.getChildAt(i);

      if (child instanceof Button) {
        Button button = (Button) child;
        button.setVisibility(View.GONE);
        button.setEnabled(false);
      }
    }
    int maxAvailableTimesItemsCount = 3;

    // Caps the count at 3. For example, five offers fill three buttons, two offers fill buttons 0
    // and 1, and an empty list leaves all of them hidden.
    int itemsToLoop = offers.size() < maxAvailableTimesItemsCount ? offers.size() : maxAvailableTimesItemsCount;

    for (int i = 0; i < itemsToLoop; i++) {
      final DineAvailabilityPresenter.Offer offer = offers.get(i);

      // Assumes the first children of the layout are Buttons; any other type at these positions
      // throws a ClassCastException.
      Button button = (Button) availableTimesLayout.getChildAt(i);
      button.setText(offer.getTimeToShow(availableTimesLayout.getContext()));
      button.setEnabled(true);
      button.setVisibility(View.VISIBLE);
      // Each listener captures its own offer, so a tap reports the offer shown on that button.
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onAvailableTimeClick(offer);
        }
      });
    }

  }

  /**
   * Add, remove and move animate for DEFAULT_ANIMATION_TIME; the change duration is 0, so change
   * animations finish at once.
   */
  public static SnowballItemAnimator getDineItemAnimatorForRecyclerView() {
    SnowballItemAnimator itemAnimator = new SnowballItemAnimator();
    itemAnimator.setAddDuration(DineViewUtils.DEFAULT_ANIMATION_TIME);
    itemAnimator.setRemoveDuration(DineViewUtils.DEFAULT_ANIMATION_TIME);
    itemAnimator.setChangeDuration(DEFAULT_ZERO_SIZE_VALUE);
    itemAnimator.setMoveDuration(DineViewUtils.DEFAULT_ANIMATION_TIME);
    itemAnimator.setRemoveMoveDifferenceDuration(100);
    return itemAnimator;
  }

  public static void focusForAccessibility(final View view) {
    // A null view is ignored.
    if(view != null) {
      view.setFocusable(true);
      // The event is posted so it is sent on a later pass of the UI thread, after the focusable
      // change has been applied.
      view.post(new Runnable() {
        public void run() {
          view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
      });
    }
  }

  public static void setAppBarLayoutChildScrollFlag(View view, int scrollFlags) {
    // Only direct children of an AppBarLayout carry these params; any other view is logged and
    // left unchanged.
    if (!(view.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
      DLog.w("view is NOT a child of AppBarLayout");
      return;
    }
    ((AppBarLayout.LayoutParams) view.getLayoutParams()).setScrollFlags(scrollFlags);
    // The relayout makes the new scroll flags take effect.
    view.requestLayout();
  }

  public static void setText(TextView tv, String text) {
    // Null or empty text hides the view; the text is still set either way.
    int visibility = Strings.isNullOrEmpty(text) ? View.GONE : View.VISIBLE;
    tv.setText(text);
    tv.setVisibility(visibility);
  }

  public static void loadRoundedAvatarFromUrl(String url, Context context, ImageView view) {
    // The default avatar is decoded on each call and serves as the placeholder, the error image
    // and the fallback.
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
    RoundedAvatarDrawable roundedAvatar = new RoundedAvatarDrawable(bitmap);
    // A null or empty URL skips Picasso and shows the default avatar directly.
    if (!Strings.isNullOrEmpty(url)) {
      Picasso.with(context).load(url).transform(new CircleCropTransform()).placeholder(roundedAvatar).error(roundedAvatar).into(view);
    } else {
      view.setImageDrawable(roundedAvatar);
    }

  }

  public static Animation getFadeInAnimation(AnimationListener listener) {
    // Fades from transparent to opaque over 250 ms with deceleration. It is returned unstarted.
    Animation anim = new AlphaAnimation(0.0f, 1.0f);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setDuration(250);
    anim.setAnimationListener(listener);
    return anim;
  }

  /**
   * Transform the source bitmap into a circular bitmap
   */
  public static final class CircleCropTransform implements com.squareup.picasso.Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
      // Crops to the largest centred square. For example, 300x200 gives size 200 with x = 50 and y
      // = 0.
      int size = Math.min(source.getWidth(), source.getHeight());

      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
      // When the crop covers the whole bitmap, createBitmap can return the source itself, which
      // must not be recycled; otherwise the source is freed.
      if (squaredBitmap != source) {
        source.recycle();
      }

      Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      // The shader paints the square's pixels, and a circle of radius size/2 centred in the new
      // bitmap masks them. For example, size 200 gives a centre of (100, 100) and radius 100.
      BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
      paint.setShader(shader);
      paint.setAntiAlias(true);

      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);

      // The square is no longer needed once its pixels are drawn into the output bitmap.
      squaredBitmap.recycle();
      return bitmap;
    }

    @Override
    public String key() {
      // Picasso uses this key to tell cached results of this transform apart from other
      // transforms.
      return "circle";
    }
  }
}
