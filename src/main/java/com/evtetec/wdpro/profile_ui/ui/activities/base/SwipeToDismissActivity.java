/*
 * Hosts screen content in a sliding-up panel that the user drags down to leave. With
 * confirm-to-return off, reaching COLLAPSED tracks and dismisses at once. After enablePanel, the
 * panel instead springs back to 60% open and shows a yes/no confirm panel. The slide and state
 * listeners from onCreate, the click handlers and enablePanel/disablePanel all share
 * enableConfirmToReturn and containerOpen. Callbacks reach the object given to
 * attachActionListener. hideHeader and showHeader animate the header and keep the running
 * animation in headerAnimation so the opposite call can cancel it.
 */
package com.evtetec.wdpro.profile_ui.ui.activities.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.anim.AnimUtils;
import com.evtetec.wdpro.profile_ui.ui.anim.listener.ProfileBaseAnimatorListener;
import com.evtetec.wdpro.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.wdpro.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.wdpro.profile_ui.utils.ResourcesUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * A parent activity with with a slide up dismissible UX.
 * <p/>
 */
public class SwipeToDismissActivity extends SecondLevelActivity
   implements AccessibilityListener, SnowballHeaderActionsListener, ConfirmToReturnActions {

   public SlidingUpPanelLayout slidingUpPanelLayout;

   public SnowballHeader snowballHeader;

   protected ViewGroup snowballHeaderContainer;

   private View fragmentContainer;

   /**
    * Running header animation, or null once its end listener has run.
    */
   private AnimatorSet headerAnimation;

   /* Confirm to return panel */
   private LinearLayout confirmToReturnLinear;

   /**
    * Receives confirm-panel callbacks; disablePanel clears it, and every use checks it for null.
    */
   ConfirmToReturnPanelActions confirmToReturnActions;

   private static final float RESET_ROTATION_NUMBER = 0F;
   private float degree180;
   /**
    * degree180 times 2.5; onPanelSlide multiplies it by (1 - slideOffset) to rotate the pull-down
    * arrow.
    */
   private float maxRotatePosition;
   private int animTimeXXSlow;
   private int defaultFadeColorRes;
   private ImageView pullDownImage;
   private boolean enableConfirmToReturn;
   private View pullDownView;
   private View returnContainerView;
   private static final int SHADOW_HEIGHT_WITH_RETURN_PANEL =
      0;

   /**
    * True from onOpenConfirmToReturn until the matching onCloseConfirmToReturn, so each fires once
    * per open or close even though slide events and state events both reach those branches.
    */
   private boolean containerOpen;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Keep the soft keyboard hidden when the screen opens
      Window window = getWindow();
      if (window != null) {
         window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      }

      setContentView(R.layout.activity_swipe_to_dismiss_base);

      confirmToReturnLinear = (LinearLayout) findViewById(R.id.second_level_confirm_to_return);
      // The buttons get handlers only when the confirm panel and both buttons exist in the layout.
      if (confirmToReturnLinear != null) {
         View cancelLayout = confirmToReturnLinear.findViewById(R.id.second_level_confirm_button_no);
         View acceptCancelLayout = confirmToReturnLinear.findViewById(R.id.second_level_confirm_button_yes);
         if (cancelLayout != null && acceptCancelLayout != null) {
            // "No" notifies the listener and opens the panel fully again, with the anchor at 1.0.
            cancelLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (confirmToReturnActions != null) {
                     confirmToReturnActions.onNoReturn();
                  }
                  setEntireOpenSlidingUp();
               }
            });
            acceptCancelLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  onDismiss();
               }
            });
         }
      }
      // Stored so restoreContainerConfirmToReturn can put back the default covered fade after the
      // confirm states replaced it.
      defaultFadeColorRes = getResources().getColor(R.color.default_color_fade_out);
      degree180 = ResourcesUtils.getFloat(getResources(), R.dimen.degree_180);
      animTimeXXSlow = getResources().getInteger(R.integer.anim_speed_xxfast);
      maxRotatePosition = degree180 * 2.5F; //180 rotation with 1.5 (0.6 min pos * 2.5)
      snowballHeaderContainer = (ViewGroup) findViewById(R.id.snowball_header_container);
      fragmentContainer = findViewById(R.id.fragment_container);
      snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);

      pullDownImage = (ImageView) findViewById(R.id.pulldown_image);
      pullDownView = findViewById(R.id.img_pulldown_button);
      returnContainerView = findViewById(R.id.container_swipe_to_dismiss_secondary_view);

      slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

      slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
         @Override
         public void onPanelSlide(View panel, float slideOffset) {
            // With confirm-to-return off, sliding changes nothing here; onPanelStateChanged
            // handles the dismissal.
            if (enableConfirmToReturn) {
               // Below 0.8 open, the confirm panel shows over a transparent fade. From 0.8 up it
               // hides, fade and background turn panel_gray, and an open confirm state is reported
               // closed once.
               if (slideOffset < 0.8) {
                  confirmToReturnLinear.setVisibility(View.VISIBLE);
                  slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
               } else {
                  confirmToReturnLinear.setVisibility(View.GONE);
                  slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.panel_gray));
                  returnContainerView.setBackgroundColor(getResources().getColor(R.color.panel_gray));
                  slidingUpPanelLayout.setShadowHeight(SHADOW_HEIGHT_WITH_RETURN_PANEL);
                  if (confirmToReturnActions != null && containerOpen) {
                     confirmToReturnActions.onCloseConfirmToReturn();
                     containerOpen = false;
                  }
               }
               // Example in units of degree180: offset 1.0 gives 0, offset 0.6 gives 2.5 × 0.4 =
               // 1.0, and offset 0.5 gives 1.25, which is skipped. The arrow therefore turns only
               // between fully open and 60% open.
               float rotationPosition = maxRotatePosition * (1 - slideOffset);
               if (rotationPosition <= degree180) {
                  pullDownImage.setRotation(rotationPosition);
               }
            }
         }

         @Override
         public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            // COLLAPSED either dismisses at once or, with confirm-to-return on, waits
            // animTimeXXSlow milliseconds and then returns the panel to half open with the confirm
            // panel shown.
            if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
               if (enableConfirmToReturn) {
                  slidingUpPanelLayout.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        confirmToReturnLinear.setVisibility(View.VISIBLE);
                        slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
                        setHalfOpenSlidingUP();
                        slidingUpPanelLayout.setShadowHeight(SHADOW_HEIGHT_WITH_RETURN_PANEL);
                        View res = confirmToReturnLinear.findViewById(R.id.tv_confirm_to_return);
                        // Sends a focus event from the confirm prompt text so accessibility
                        // services report the prompt.
                        res.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        if (confirmToReturnActions != null && !containerOpen) {
                           confirmToReturnActions.onOpenConfirmToReturn();
                           containerOpen = true;
                        }
                     }
                  }, animTimeXXSlow);
               } else {
                  trackDismiss();
                  onDismiss();
               }
            } else if (enableConfirmToReturn && SlidingUpPanelLayout.PanelState.ANCHORED == newState) {
               confirmToReturnLinear.setVisibility(View.VISIBLE);
               slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
               setHalfOpenSlidingUP();
               slidingUpPanelLayout.setShadowHeight(SHADOW_HEIGHT_WITH_RETURN_PANEL);
               View res = confirmToReturnLinear.findViewById(R.id.tv_confirm_to_return);
               res.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
               if (confirmToReturnActions != null && !containerOpen) {
                  confirmToReturnActions.onOpenConfirmToReturn();
                  containerOpen = true;
               }
            } else if (enableConfirmToReturn && SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
               confirmToReturnLinear.setVisibility(View.GONE);
               slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.panel_gray));
               returnContainerView.setBackgroundColor(getResources().getColor(R.color.panel_gray));
               slidingUpPanelLayout.setShadowHeight(SHADOW_HEIGHT_WITH_RETURN_PANEL);
               if (confirmToReturnActions != null && containerOpen) {
                  confirmToReturnActions.onCloseConfirmToReturn();
                  containerOpen = false;
               }
            }
         }
      });
      // Below Lollipop the pull-down button gets no dismiss handler here. enablePanel replaces
      // this listener on every version.
      if (SharedTransitionHelper.isLollipopOrAbove()) {
         pullDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               trackDismiss();
               onDismiss();
            }
         });
      }
   }

   @Override
   public void finish() {
      super.finish();
      // On Lollipop and above, onDismiss leaves through supportFinishAfterTransition, and the
      // do_nothing animations stop the default activity close animation from playing as well.
      if (SharedTransitionHelper.isLollipopOrAbove()) {
         overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
      }
   }

   @Override
   public final void setScreenTitle(String title) {
      snowballHeader.setHeaderTitle(title);
   }

   @Override
   public final void hideHeader() {
      // Proceeds when the header is still shown or an animation is running. Cancelling an Animator
      // also fires its end listener, which applies that animation's final visibility and clears
      // headerAnimation before the new animation is stored.
      if (snowballHeaderContainer.getVisibility() != View.GONE || headerAnimation != null) {
         if (headerAnimation != null) {
            headerAnimation.cancel();
         }
         ProfileBaseAnimatorListener hideUpAnimationListener = new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);

               snowballHeaderContainer.setVisibility(View.GONE);
               fragmentContainer.setTranslationY(0);
               headerAnimation = null;
            }
         };
         AnimatorSet animation = AnimUtils
            .animateHideUpAnimationWithOthers(snowballHeaderContainer, hideUpAnimationListener, fragmentContainer);
         animation.start();

         // Kept after start so a later hide or show can cancel it.
         headerAnimation = animation;
      }
   }

   @Override
   public final void showHeader() {
      // Mirrors hideHeader: runs when the header is not yet visible or an animation is running,
      // and cancels that animation first.
      if (snowballHeaderContainer.getVisibility() != View.VISIBLE || headerAnimation != null) {
         if (headerAnimation != null) {
            headerAnimation.cancel();
         }
         ProfileBaseAnimatorListener revealDownAnimationListener = new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               snowballHeaderContainer.setVisibility(View.VISIBLE);
               headerAnimation = null;
            }
         };

         AnimatorSet animation = AnimUtils
            .animateRevealDownAnimationWithOthers(snowballHeaderContainer, revealDownAnimationListener,
               fragmentContainer);
         animation.start();
         headerAnimation = animation;
      }
   }

   @Override
   public final void setScreenTitleContentDescription(String titleContentDescription) {
      snowballHeader.setTitleContentDescription(titleContentDescription);
   }

   @Override
   public void announceScreenName(String screenName) {
      AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
   }

   @Override
   public void onDismiss() {
      dismissKeyboard();
      // Below Lollipop, an expanded or anchored panel is not finished directly. The code turns
      // confirm-to-return off, restores the panel and collapses it. The COLLAPSED event then runs
      // trackDismiss and onDismiss again, and that second call takes the finish branch.
      if (!SharedTransitionHelper.isLollipopOrAbove() && slidingUpPanelLayout != null && (
         slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
            || slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
         // Must be cleared before collapsing, or the COLLAPSED event would bring the confirm panel
         // back instead of dismissing.
         enableConfirmToReturn = false;
         restoreContainerConfirmToReturn();
         slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
      } else {
         supportFinishAfterTransition();
      }
   }

   protected final void trackDismiss() {
      analyticsHelper.trackAction("Dismiss", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
   }

   @Override
   public final void attachActionListener(ConfirmToReturnPanelActions panelActions) {
      confirmToReturnActions = panelActions;
   }

   @Override
   public final void enablePanel() {
      enableConfirmToReturn = true;
      // While the panel is dragging, taps are ignored. Otherwise a visible confirm panel means
      // open fully, and a hidden one means go half open.
      pullDownView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (SlidingUpPanelLayout.PanelState.DRAGGING != slidingUpPanelLayout.getPanelState()
               && (confirmToReturnLinear.getVisibility() == View.VISIBLE)) {
               setEntireOpenSlidingUp();
            } else if (SlidingUpPanelLayout.PanelState.DRAGGING != slidingUpPanelLayout.getPanelState()) {
               setHalfOpenSlidingUP();
            }
         }
      });
   }

   @Override
   public final void disablePanel() {
      enableConfirmToReturn = false;
      // With the flag already off, the EXPANDED state caused by restoring takes no confirm branch,
      // and no callback reaches the detached listener.
      confirmToReturnActions = null;
      restoreContainerConfirmToReturn();
   }

   final void setEntireOpenSlidingUp() {
      // An anchor of 1.0 puts the anchor at the fully open position, and the arrow goes back to
      // unrotated.
      slidingUpPanelLayout.setAnchorPoint(1.0f);
      slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
      pullDownImage.setRotation(RESET_ROTATION_NUMBER);
   }

   private void setHalfOpenSlidingUP() {
      // 0.6 is the offset at which onPanelSlide's arrow rotation reaches degree180, so both paths
      // leave the arrow at the same angle.
      slidingUpPanelLayout.setAnchorPoint(0.6f);
      slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
      pullDownImage.setRotation(degree180);
   }

   /**
    * Returns the panel to its plain look: confirm panel hidden, default fade and shadow,
    * transparent background, pull-down button as the drag handle, then fully open.
    */
   private void restoreContainerConfirmToReturn() {
      confirmToReturnLinear.setVisibility(View.GONE);
      slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
      returnContainerView.setBackgroundColor(getResources().getColor(R.color.transparent));
      slidingUpPanelLayout.setShadowHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height));
      slidingUpPanelLayout.setDragView(pullDownView);
      pullDownImage.setRotation(RESET_ROTATION_NUMBER);
      setEntireOpenSlidingUp();
   }

   public final void dismissKeyboard() {
      View mainView = findViewById(android.R.id.content);
      if (mainView != null) {
         InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
         // Flag 0 passes no hide options; the content view's window token picks the window whose
         // keyboard is hidden.
         inputManager.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
      }
   }
}
