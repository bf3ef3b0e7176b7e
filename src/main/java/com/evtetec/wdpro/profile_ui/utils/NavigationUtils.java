package com.evtetec.wdpro.profile_ui.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

import java.lang.ref.WeakReference;

/**
 * Class to help to create the navigation with the proper type for each needed case, consolidating the logic.
 */
public final class NavigationUtils {

  /**
   * Held weakly so this helper does not keep a finished activity alive. Once the activity has been
   * collected, every navigation is silently skipped.
   */
  private WeakReference<AppCompatActivity> weakActivity;
  private SharedTransitionHelper transitionHelper;
  private Navigator navigator;

  /**
   * Constructor to be instantiated and passed into all necessary components that needs navigation
   * functionalities.
   */
  public NavigationUtils(AppCompatActivity appCompatActivity, SharedTransitionHelper transitionHelper,
      Navigator navigator) {
    weakActivity = new WeakReference<>(appCompatActivity);
    this.transitionHelper = transitionHelper;
    this.navigator = navigator;
  }

  /**
   * Method to be used to create all possible Second Level Activities navigations (with
   * RequestCode).
   */
  public void navigateToSecondLevelActivityWithRequestCode(Intent intent, Fragment fragment,
      int requestCode) {
    AppCompatActivity appCompatActivity = weakActivity.get();
    if (appCompatActivity != null) {

      // activity animation
      if (SharedTransitionHelper.isLollipopOrAbove()) {
        // will contains Immutable and Build'able content, such as bundle data and shared view
        // transition renders
        final Bundle navigationBundle;

        Pair<View, String>[] sharedViews = transitionHelper
            .getPairedViewsSecondLevelActivityTransition();

        // With no shared views, the options bundle is null and the activity starts with its
        // default transition.
        if (sharedViews.length > 0) {
          final ActivityOptionsCompat options = ActivityOptionsCompat
              .makeSceneTransitionAnimation(appCompatActivity, sharedViews);

          navigationBundle = options.toBundle();
        } else {
          navigationBundle = null;
        }

        // With a fragment, the result goes to that fragment's onActivityResult.
        if (fragment != null) {
          appCompatActivity
              .startActivityFromFragment(fragment, intent, requestCode, navigationBundle);
        } else {
          appCompatActivity.startActivityForResult(intent, requestCode, navigationBundle);
        }
      } else {
        // The IntentNavigationEntry builder is kept to set the request code and to start from a
        // fragment.
        IntentNavigationEntry.Builder builder = navigator.to(intent)
            .withAnimations(new SlidingUpAnimation());

        // Must be set before navigate() so the result comes back under requestCode.
        builder.code = requestCode;
        if (fragment != null) {
          builder.startFromFragment(fragment);
        }

        builder.navigate();
      }
    }
  }

  /**
   * Makes the same transition choice as the request-code variant, but returns no result and
   * involves no fragment.
   */
  public void navigateToSecondLevelActivity(Intent intent) {
    AppCompatActivity appCompatActivity = weakActivity.get();
    if (appCompatActivity != null) {
      // activity animation
      if (SharedTransitionHelper.isLollipopOrAbove()) {
        // will contains Immutable and Build'able content, such as bundle data and shared view
        // transition renders
        final Bundle navigationBundle;

        Pair<View, String>[] sharedViews = transitionHelper
            .getPairedViewsSecondLevelActivityTransition();

        if (sharedViews.length > 0) {
          final ActivityOptionsCompat options = ActivityOptionsCompat
              .makeSceneTransitionAnimation(appCompatActivity, sharedViews);

          navigationBundle = options.toBundle();
        } else {
          navigationBundle = null;
        }

        appCompatActivity.startActivity(intent, navigationBundle);
      } else {
        navigator.to(intent)
            .withAnimations(new SlidingUpAnimation())
            .navigate();
      }
    }
  }
}
