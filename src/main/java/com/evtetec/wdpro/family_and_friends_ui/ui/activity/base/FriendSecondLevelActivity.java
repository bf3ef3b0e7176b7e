/*
 * Second-level screen activity. createIntent stores a fragment navigation entry in the intent
 * under the key SwipeToDismissActivity.PendingNavigation. onCreate prepares shared transitions
 * before the base setup, then builds NavigationUtils and FriendNavigatorImpl, so this activity can
 * open further second-level panels itself.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

/**
 * Child activity used for all second level navigation UI needs.
 */
public class FriendSecondLevelActivity extends SwipeToDismissWithHeaderActivity {

  protected SharedTransitionHelper transitionHelper;
  protected NavigationUtils navigationUtils;
  protected FriendNavigatorImpl friendNavigation;

  public static Intent createIntent(Context context, FragmentNavigationEntry regularNavigationEntry) {
    Intent intent = new Intent(context, FriendSecondLevelActivity.class);
    intent.putExtra("SwipeToDismissActivity.PendingNavigation", regularNavigationEntry);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Transitions are initialized before super.onCreate so they are in place in time.
    transitionHelper = new SharedTransitionHelper(this);
    // The second-level transition is set up only on Lollipop and later. On older versions the
    // helper is still created and passed to NavigationUtils.
    if (SharedTransitionHelper.isLollipopOrAbove()) {
      transitionHelper.initSecondLevelActivityTransition();
    }
    super.onCreate(savedInstanceState);

    // As in FriendBaseActivity, the inherited navigator is read only after super.onCreate.
    navigationUtils = new NavigationUtils(this, transitionHelper, navigator);
    friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);
  }

  public final void openFriendPanelActivity(Context context,
      FriendNavigatorImpl.NavigationInformation navigationInformation) {
    // friendNavigation is null until onCreate has run, so calling this earlier throws
    // NullPointerException.
    friendNavigation.openFriendPanelActivity(context, navigationInformation);

  }

}
