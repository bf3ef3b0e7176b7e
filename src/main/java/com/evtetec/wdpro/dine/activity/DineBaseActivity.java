/*
 * Base for dining screens. onCreate takes the managers, time source and configuration from the
 * application's DiningComponent and keeps them in protected fields that subclasses and fragments
 * read through the getters. It sets the dismiss-confirmation texts and wraps the context for
 * Calligraphy. It maps the fragment listener's confirm, swipe and back-press calls onto the
 * swipe-to-dismiss superclass.
 */
package com.evtetec.wdpro.dine.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.fragment.DineBaseFragment;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.service.manager.ProfileManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithConfirmPanelActivity;
import com.squareup.otto.StickyEventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Dine Base Activity.
 */
public abstract class DineBaseActivity extends SwipeToDismissWithConfirmPanelActivity implements DineBaseFragment.BaseListener {

  /**
   * These fields stay null until onCreate runs. Subclasses may reassign them after super.onCreate,
   * as DineLandingActivity does.
   */
  protected DineBookingManager mDineBookingManager;

  protected FriendManager mFriendManager;

  protected DineFacilityManager mDineFacilityManager;

  protected ProfileManager mProfileManager;

  protected DineItineraryCacheManager mItineraryCacheManager;

  protected Time mTime;

  protected DiningConfiguration mDiningConfiguration;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = getApplication();

    // Any other Application type fails here with IllegalStateException, after super.onCreate has
    // already run, so no field below is set.
    if (application instanceof DiningComponentProvider) {
      DiningComponent dineComponent = ((DiningComponentProvider) application).getDiningComponent();
      mFriendManager = dineComponent.getFriendManager();
      mProfileManager = dineComponent.getProfileManager();
      mDineFacilityManager = dineComponent.getDineFacilityManager();
      mDineBookingManager = dineComponent.getDineBookingManager();
      mTime = dineComponent.getTime();
      mDiningConfiguration = dineComponent.getDiningConfiguration();
      mItineraryCacheManager = dineComponent.getDineItineraryCacheManager();
    } else {
      throw new IllegalStateException("Application must implement DiningComponentProvider");
    }

    // The panel texts are set on every creation, so a recreated activity gets them again.
    changeConfirmPanelTexts(R.string.dine_level_dismiss_confirmation, R.string.confirm_panel_yes_button_text, R.string.confirm_panel_no_button_text);
  }

  public final ProfileManager getProfileManager() {
    return mProfileManager;
  }

  @Override
  public final DineBookingManager getDineBookingManager() {
    return mDineBookingManager;
  }

  @Override
  public final FriendManager getFriendManager() {
    return mFriendManager;
  }

  @Override
  public final AuthenticationManager getAuthenticationManager() {
    // authenticationManager and the analyticsHelper and bus returned below come from the
    // superclass and are only exposed here.
    return authenticationManager;
  }

  /**
   * Disables the confirm panel and then dismisses the activity through the pull down bar.
   */
  protected final void confirmedFinish() {
    // The confirm panel is turned off before the pull-down dismissal starts, so that dismissal
    // runs with the panel disabled.
    disableConfirmPanel();
    onPullDownBarClick();
  }

  @Override
  protected void attachBaseContext(final Context newBase) {
    // Wrapping the base context lets Calligraphy apply its fonts to views this activity inflates.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public final AnalyticsHelper getAnalyticsHelper() {
    return analyticsHelper;
  }

  @Override
  public final StickyEventBus getBus() {
    return bus;
  }

  @Override
  public final Time getTime() {
    return mTime;
  }

  @Override
  public final void enableConfirmToDismiss() {
    enableConfirmPanel();
  }

  @Override
  public final void disableConfirmToDismiss() {
    disableConfirmPanel();
  }

  @Override
  public final void disablePreventBackPress() {
    preventBackPress(false);
  }

  @Override
  public final void enableDismissFlow() {
    enableSwipe();
  }

  @Override
  public final void disableDismissFlow() {
    disableSwipe(0.80F);
  }

  /**
   * Lets a listener take or decline a back press through its boolean result.
   */
  public interface BackKeyListener {
    // returns true if handled
    boolean onBackPressed();
  }


}
