/*
 * Abstract activity base that inflates a layout chosen by the subclass, finds its header view and
 * builds the navigation helpers from a transition helper and the inherited navigator. The title,
 * visibility, opacity and content-description callbacks all act on that header view, while screen
 * announcements go through AccessibilityUtil. Opening a second-level panel is handed to
 * FriendNavigatorImpl. The header and navigation fields stay null until onCreate has run, so these
 * methods must not be called before it.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

public abstract class FriendBaseActivity extends BaseActivity implements AccessibilityListener,
    SnowballHeaderActionsListener {

  protected SnowballHeader snowballHeader;
  protected NavigationUtils navigationUtils;
  protected FriendNavigatorImpl friendNavigation;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The transition helper is created before the activity itself is set up
    SharedTransitionHelper transitionHelper = new SharedTransitionHelper(this);

    super.onCreate(savedInstanceState);

    // The inflated layout must contain a SnowballHeader with id snowball_header, or the lookup
    // below returns null and every header method throws NullPointerException.
    setContentView(getLayoutResourceId());

    snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
    // The inherited navigator is read only after super.onCreate has run.
    navigationUtils = new NavigationUtils(this, transitionHelper, navigator);
    friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);
  }

  /**
   * Subclasses return the layout to inflate in onCreate, which must include the snowball_header
   * view.
   */
  public abstract int getLayoutResourceId();

  @Override
  public final void setScreenTitle(CharSequence title) {
    snowballHeader.setHeaderTitle(title);
  }

  @Override
  public final void hideHeader() {
    // GONE also drops the header from layout, so the space it used is freed rather than left
    // blank.
    snowballHeader.setVisibility(View.GONE);
  }

  @Override
  public final void showHeader() {
    snowballHeader.setVisibility(View.VISIBLE);
  }

  @Override
  public final void setScreenTitleContentDescription(String contentDescription) {
    snowballHeader.setTitleContentDescription(contentDescription);
  }

  @Override
  public final void announceScreenName(String screenName) {
    AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
  }

  @Override
  public final void setHeaderOpacity(float opacity) {
    // This uses standard View alpha, so 0 makes the header fully transparent and 1 fully opaque.
    snowballHeader.setAlpha(opacity);
  }

  public final void openFriendPanelActivity(Context context,
      FriendNavigatorImpl.NavigationInformation navigationInformation) {
    friendNavigation.openFriendPanelActivity(context, navigationInformation);

  }
}
