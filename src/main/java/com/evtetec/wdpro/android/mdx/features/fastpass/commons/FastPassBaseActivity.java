/*
 * Base activity for fast pass screens. onCreate sets the overridable layout, gets the
 * authentication manager and sign-in handler from the application, and gets the fast pass session.
 * It then adds an image switcher and a text switcher to the right side of the header. The session
 * comes from the saved bundle when the activity is recreated; on first creation it comes from the
 * intent extra, or from createFastPassSession when the extra is absent. Each onResume opens
 * sign-in if the user is not authenticated. The remaining methods let fragments control the
 * header, its right-side views and listeners, back navigation and sliding-up navigation to other
 * activities.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.utils.FastPassSharedTransitionHelper;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.widget.SnowballHeader;

public abstract class FastPassBaseActivity extends BaseActivity implements FastPassBaseFragment.FastPassMainActions {

  protected static final String EXTRA_FP_SESSION = "EXTRA_FP_SESSION";

  private ImageSwitcher rightHeaderButton;
  private TextSwitcher rightHeaderText;
  protected SnowballHeader snowballHeader;
  protected FastPassSession fastPassSession;

  private LinearLayout snowballHeaderContainer;

  protected AuthenticationManager authenticationManager;
  protected AuthenticatorHandler authenticatorHandler;

  protected FastPassSharedTransitionHelper transitionHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    transitionHelper = new FastPassSharedTransitionHelper(this);
    super.onCreate(savedInstanceState);
    // Must run before the findViewById calls below, which look in the layout from
    // getContentViewResId.
    setContentView(getContentViewResId());

    MdxApplication mdxApplication = (MdxApplication) getApplication();
    authenticationManager =  mdxApplication.getMdxManagerComponent().getAuthenticationManager();

    authenticatorHandler = mdxApplication.mdxComponent.getAuthenticatorHandler();

    // The intent is read only on first creation. On recreation the bundle value is used and is
    // null if no session was saved.
    if (savedInstanceState == null) {
      fastPassSession = getIntent().getParcelableExtra(EXTRA_FP_SESSION);
      if (fastPassSession == null) {
        fastPassSession = createFastPassSession();
      }
    } else {
      fastPassSession = savedInstanceState.getParcelable(EXTRA_FP_SESSION);
    }

    snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
    snowballHeaderContainer = (LinearLayout) findViewById(R.id.snowball_header_container);

    rightHeaderButton = new ImageSwitcher(this);
    // The factory supplies the image views the switcher swaps between, sliding them in from the
    // left and out to the right.
    rightHeaderButton.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        return new ImageView(FastPassBaseActivity.this);
      }
    });
    rightHeaderButton.setInAnimation(this, android.R.anim.slide_in_left);
    rightHeaderButton.setOutAnimation(this, android.R.anim.slide_out_right);

    rightHeaderText = new TextSwitcher(this) {
      @Override
      public CharSequence getContentDescription() {
        // Once a click listener is set, accessibility reads the current text with the button
        // postfix string; otherwise it uses the default description.
        if (hasOnClickListeners()) {
          // Always a TextView, because the factory below makes only TextViews.
          TextView currentTextView = (TextView) getCurrentView();
          return getString(com.evtetec.wdpro.my_plans_ui.R.string.fp_accessibility_postfix_button, currentTextView.getText());
        } else {
          return super.getContentDescription();
        }
      }
    };
    rightHeaderText.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView textView = new TextView(FastPassBaseActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAppearance(FastPassBaseActivity.this, R.style.Text_Body_Blue);
        return textView;
      }
    });
    rightHeaderText.setInAnimation(this, android.R.anim.fade_in);
    rightHeaderText.setOutAnimation(this, android.R.anim.fade_out);

    snowballHeader.addRightView(rightHeaderButton);
    snowballHeader.addRightView(rightHeaderText);
  }

  protected FastPassSession createFastPassSession() {
    return new FastPassSession();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // A null session is not saved, so a recreated activity then restores null.
    if (fastPassSession != null) {
      outState.putParcelable(EXTRA_FP_SESSION, fastPassSession);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Checked on every resume, so returning to the screen signed out opens sign-in again.
    if(!authenticationManager.isUserAuthenticated()){
      authenticatorHandler.showSignIn();
    }
  }

  public int getContentViewResId() {
    return com.evtetec.wdpro.my_plans_ui.R.layout.fp_activity_core;
  }

  public void setTitle(CharSequence title) {
    // The header takes any CharSequence, styled text included.
    snowballHeader.setHeaderTitle(title);
  }

  public int getRightHeaderTextStringResource() {
    // The default is an empty string; subclasses override it to show header text.
    return com.evtetec.wdpro.my_plans_ui.R.string.common_empty;
  }

  public final FastPassSession getSession() {
    return fastPassSession;
  }

  public final void showRightHeaderButton(boolean show) {
    rightHeaderButton.setVisibility(show ? View.VISIBLE : View.GONE);
    rightHeaderButton.setClickable(show);
    // The plus icon is set on every call, including when the button is hidden.
    rightHeaderButton.setImageResource(R.drawable.plus_icon_48);

    // widen the touch area of the button and of its parent
    int touchAreaExpansion = getResources().getDimensionPixelSize(R.dimen.fast_pass_header_button_touch_expansion);
    ViewUtils.expandTouchArea((View) rightHeaderButton.getParent().getParent(),
        (View) rightHeaderButton.getParent(), touchAreaExpansion);
    ViewUtils.expandTouchArea((View) rightHeaderButton.getParent(), rightHeaderButton, touchAreaExpansion);
  }

  public final void setRightHeaderButtonContentDescription(String contentDescription) {
    rightHeaderButton.setContentDescription(contentDescription);
  }

  public final void showRightHeaderText(boolean show) {
    rightHeaderText.setVisibility(show ? View.VISIBLE : View.GONE);
    rightHeaderText.setClickable(show);
    // The text is read again from the resource each time, so an override takes effect on the next
    // show.
    rightHeaderText.setText(getResources().getString(getRightHeaderTextStringResource()));
  }

  public final void changeRightHeaderButtonListener(View.OnClickListener onClickListener) {
    rightHeaderButton.setOnClickListener(onClickListener);
  }

  public final void changeRightHeaderTextListener(View.OnClickListener onClickListener) {
    rightHeaderText.setOnClickListener(onClickListener);
  }

  public final void showHeader(boolean show) {
    if (show) {
      snowballHeader.setVisibility(View.VISIBLE);
    } else {
      snowballHeader.setVisibility(View.GONE);
    }
  }

  public final void navigateBack() {
    // Pops the navigator's fragment back stack and does not finish the activity.
    navigator.fragmentManager.popBackStack();
  }

  public final View getSnowballHeaderContainer() {
    return snowballHeaderContainer;
  }

  @Override
  public final SnowballHeader getSnowballHeader() {
    return snowballHeader;
  }

  public final void navigateToSecondLevelActivityWithResultCode(Intent intent, Fragment invoker, int resultCode) {
    IntentNavigationEntry.Builder builder = navigator.to(intent);
    // The code is set before navigate so the result is delivered to the invoking fragment.
    builder.code = resultCode;
    builder.withAnimations(new SlidingUpAnimation())
        .startFromFragment(invoker).navigate();
  }

  public final void navigateToSecondLevelActivity(Intent intent) {
    navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
  }

  /**
   * Showing moves the container back to 0 with deceleration; hiding moves it up by its full height
   * with acceleration. Both use the interpolator factor from the integer resource. Before layout
   * the height is 0, so hiding then moves nothing.
   */
  private void animateToolbarVisibility(boolean isVisible) {
    if (isVisible) {
      snowballHeaderContainer.animate()
          .translationY(0f)
          .setInterpolator(new DecelerateInterpolator(getResources().getInteger(R.integer.fast_pass_toolbar_interpolator_factor)))
          .start();
    } else {
      snowballHeaderContainer.animate()
          .translationY(-snowballHeaderContainer.getHeight())
          .setInterpolator(new AccelerateInterpolator(getResources().getInteger(R.integer.fast_pass_toolbar_interpolator_factor)))
          .start();
    }
  }

  @Override
  public final void toggleToolbarVisibility() {
    // Puts the header container straight back at rest, without animation, whatever its current
    // state.
    snowballHeaderContainer.setTranslationY(0f);
  }

  @Override
  public final void toggleToolbarVisibility(boolean isVisible) {
    animateToolbarVisibility(isVisible);
  }

}
