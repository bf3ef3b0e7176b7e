/*
 * Builds a loading indicator in code: a centered message text, a progress wheel below it, a hidden
 * warning icon that shares the wheel's layout params, and an empty spacer under the wheel whose
 * height is the distance to the bottom. One constructor takes that distance in dp along with
 * explicit padding, while the XML constructor reads both from the Loader and DiningLoader
 * attributes. Padding is resolved first so that initialize knows whether to apply the default top
 * padding. In the layout editor no children are created at all.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.support.widget.ProgressWheel;

/**
 * Loader custom view adapted for Disney Dining.
 */
public class DiningLoader extends RelativeLayout {

  /**
   * This is set only by initializeCustomPadding(int[]); while it is still false, initialize falls
   * back to the default top padding.
   */
  private boolean customPadding = false;
  private ProgressWheel spinnerImageView;
  private ImageView warningImageView;
  private TextView textView;
  private String message;
  private int distanceToBottom;
  private View spaceView;

  public DiningLoader(Context context, int distanceToBottomDp, int[] paddingValues) {
    super(context);
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    // Converts dp to pixels and truncates the result; for example, 20dp at density 2.0 gives 40px,
    // and 7dp at 1.5 gives 10.5, which truncates to 10px.
    this.distanceToBottom = (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, distanceToBottomDp, displayMetrics);
    if(!isInEditMode()){
      // paddingValues must hold at least four entries in left, top, right, bottom order. The
      // message stays null on this path, so the wheel gets no top margin until setMessage is
      // called.
      initializeCustomPadding(paddingValues);
      initialize(null);
    }
  }

  public DiningLoader(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TypedArray coreAttributeTypedArray = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.Loader, 0, 0);

    final TypedArray diningLoaderAttrTypedArray = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.DiningLoader, 0, 0);

    message = coreAttributeTypedArray.getString(R.styleable.Loader_loader_message);
    // Defaults to 0, which gives a zero-height spacer under the wheel.
    distanceToBottom = coreAttributeTypedArray.getDimensionPixelSize(R.styleable.Loader_distance_to_bottom, 0);
    if(!isInEditMode()){
      initializeCustomPadding(coreAttributeTypedArray);
      initialize(diningLoaderAttrTypedArray);
    }

    coreAttributeTypedArray.recycle();
    diningLoaderAttrTypedArray.recycle();
  }

  private void initializeCustomPadding(TypedArray typedArray) {
    if (typedArray != null) {
      // A uniform padding takes precedence over the per-side attributes, which are then not read.
      if (typedArray.hasValue(R.styleable.Loader_padding)) {
        int[] paddingValues = new int[4];
        int paddingUniformValue = typedArray.getDimensionPixelSize(R.styleable.Loader_padding, 0);
        for (int index = 0; index < 4; index++) {
          paddingValues[index] = paddingUniformValue;
        }
        initializeCustomPadding(paddingValues);
      } else {
        boolean hasLeftPadding = typedArray.hasValue(R.styleable.Loader_padding_left);
        boolean hasTopPadding = typedArray.hasValue(R.styleable.Loader_padding_top);
        boolean hasRightPadding = typedArray.hasValue(R.styleable.Loader_padding_right);
        boolean hasBottomPadding = typedArray.hasValue(R.styleable.Loader_padding_bottom);
        // Missing sides become 0; for example, a padding_top of 8px alone yields {0, 8, 0, 0}.
        // With no padding attribute at all, customPadding stays false.
        if (hasLeftPadding || hasTopPadding || hasRightPadding || hasBottomPadding) {
          int[] paddingValues =
              {typedArray.getDimensionPixelSize(R.styleable.Loader_padding_left, 0),
                  typedArray.getDimensionPixelSize(R.styleable.Loader_padding_top, 0),
                  typedArray.getDimensionPixelSize(R.styleable.Loader_padding_right, 0),
                  typedArray.getDimensionPixelSize(R.styleable.Loader_padding_bottom, 0)};
          initializeCustomPadding(paddingValues);
        }
      }
    }
  }

  private void initializeCustomPadding(int[] paddingValues) {
    setPadding(paddingValues[0], paddingValues[1], paddingValues[2], paddingValues[3]);
    customPadding = true;
  }

  private void initialize(TypedArray typedArray) {
    if (!customPadding) {
      // The default padding adds space only at the top and leaves the other sides at 0.
      setPadding(0, getResources().getDimensionPixelSize(R.dimen.loader_padding_top), 0, 0);
    }

    spinnerImageView = new ProgressWheel(getContext());

    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);

    textView = new TextView(getContext());
    textView.setTextAppearance(getContext(), R.style.sb_C2D);
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

    // View.generateViewId exists only from API 17. Below that, the text view and spinner keep no id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      textView.setId(View.generateViewId());
      spinnerImageView.setId(View.generateViewId());
    }

    textView.setGravity(Gravity.CENTER);
    textView.setLayoutParams(textParams);

    if (message != null) {
      textView.setText(message);
    }

    // The wheel and the warning icon both use this square size.
    int size = getResources().getDimensionPixelSize(R.dimen.loader_width);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);

    if (message != null) {
      int imageViewMarginTop = getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top);
      // The attribute replaces the default margin only when it is set.
      if (typedArray != null && typedArray.hasValue(R.styleable.DiningLoader_dine_loader_image_margin_top)) {
        imageViewMarginTop = typedArray
            .getDimensionPixelSize(R.styleable.DiningLoader_dine_loader_image_margin_top, imageViewMarginTop);
      }
      params.setMargins(0, imageViewMarginTop, 0, 0);
    }

    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // The BELOW rules rely on the generated ids to place the wheel under the text and the spacer
    // under the wheel.
    params.addRule(RelativeLayout.BELOW, textView.getId());
    spinnerImageView.setLayoutParams(params);

    warningImageView = new ImageView(getContext());
    // The wheel shares this same params object, so later margin changes made through the wheel's
    // params also move this icon.
    warningImageView.setLayoutParams(params);
    warningImageView.setVisibility(GONE);
    warningImageView.setImageResource(R.drawable.ic_alert_gray_big);

    // With zero width, the spacer only reserves vertical space.
    RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(0, distanceToBottom);
    spaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    spaceParams.addRule(RelativeLayout.BELOW, spinnerImageView.getId());

    spaceView = new View(getContext());
    spaceView.setLayoutParams(spaceParams);

    addView(textView);
    addView(spinnerImageView);
    addView(warningImageView);
    addView(spaceView);
  }

  @Override
  public float getPivotX() {
    // Pivot queries on the loader return the wheel's pivot values rather than the loader's own.
    return spinnerImageView.getPivotX();
  }

  @Override
  public float getPivotY() {
    return spinnerImageView.getPivotY();
  }

  public void setMessage(String message) {
    // A null message leaves the text and the margins unchanged. Otherwise the margin is reset to
    // the dimension default, which ignores any dine_loader_image_margin_top value, and the shared
    // params are changed in place.
    if (message != null) {
      textView.setText(message);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spinnerImageView.getLayoutParams();
      params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top), 0, 0);
      spinnerImageView.invalidate();
      textView.invalidate();
    }
  }

  @Override
  public void announceForAccessibility(CharSequence text) {
    super.announceForAccessibility(text);
    DineViewUtils.focusForAccessibility(textView);
  }
}
