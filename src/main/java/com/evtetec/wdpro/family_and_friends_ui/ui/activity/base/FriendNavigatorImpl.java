/*
 * Opens FriendSecondLevelActivity through NavigationUtils, either as plain navigation or as
 * navigation that returns a result. NavigationInformation carries the pending fragment entry plus
 * an optional intent, listener fragment and request code. openFriendPanelActivity fills in a
 * missing intent first, then uses the request code to choose the navigation call.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;

public final class FriendNavigatorImpl {
  protected final Navigator navigator;
  protected final NavigationUtils navigationUtils;

  public FriendNavigatorImpl(Navigator navigator, NavigationUtils navigationUtils) {
    this.navigator = navigator;
    this.navigationUtils = navigationUtils;
  }

  public final void openFriendPanelActivity(Context context, NavigationInformation navigationInformation) {
    FragmentNavigationEntry pendingNavigation = navigationInformation.navigationEntry;

    // The built intent is written back into the passed object, so reusing that object later sends
    // the same intent.
    if (navigationInformation.intent == null) {
      navigationInformation.intent = FriendSecondLevelActivity.createIntent(context, pendingNavigation);
    }

    // The default of -1 takes the plain path, while any other value, such as 42, goes through the
    // result path with listenerFragment, which is still null unless the caller set it.
    if (navigationInformation.requestCode == NavigationInformation.NO_REQUEST_CODE) {
      navigationUtils.navigateToSecondLevelActivity(navigationInformation.intent);

    } else {
      navigationUtils.navigateToSecondLevelActivityWithRequestCode(navigationInformation.intent,
          navigationInformation.listenerFragment, navigationInformation.requestCode);
    }
  }

  public static final class NavigationInformation {
    public static final int NO_REQUEST_CODE = -1;

    /**
     * This field is package-private and is set only by the constructor.
     */
    FragmentNavigationEntry navigationEntry;
    public Fragment listenerFragment = null;
    public int requestCode = NO_REQUEST_CODE;
    public Intent intent = null;

    public NavigationInformation(FragmentNavigationEntry navigationEntry) {
      this.navigationEntry = navigationEntry;
    }
  }
}
