package com.evtetec.wdpro.park.httpclient.authentication;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener;
import com.evtetec.wdpro.park.AppConfiguration;
import com.google.common.collect.Sets;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

/**
 * Handles account creation, logout and sign in requests.
 */
public final class AuthenticatorHandler implements AuthenticatorListener {

  /**
   * Event object that indicates that the UI needs to be updated to display the Sign In UI.
   */
  public static final class DisplaySignInScreenEvent {
  }

  /**
   * Sticky event string for sign in related events.
   */
  public static final String SIGN_IN_STICKY_EVENT = "com.evtetec.wdpro.httpclient.authentication.signInEvent";

  /**
   * Number of seconds in an hour. Sync frequency in Seconds.
   */
  private static final long SYNC_FREQUENCY = 1L * 60L * 60L;

  private final StickyEventBus bus;

  private final AppConfiguration appConfiguration;

  @Inject
  public AuthenticatorHandler(StickyEventBus bus, AppConfiguration appConfiguration) {
    this.bus = bus;
    this.appConfiguration = appConfiguration;
  }

  /**
   * Marks the account syncable and enables automatic and periodic sync before asking for the first
   * sync. The periodic interval is SYNC_FREQUENCY, 1 × 60 × 60 = 3600 seconds.
   */
  @Override public final void onCreateAccount(Account account) {
    DLog.d("Configuring Sync Adapter");

    // Set account to syncable.
    ContentResolver.setIsSyncable(account, appConfiguration.getContentAuthority(), 1);
    ContentResolver.setSyncAutomatically(account, appConfiguration.getContentAuthority(), true);
    ContentResolver.addPeriodicSync(account, appConfiguration.getContentAuthority(), new Bundle(),
        SYNC_FREQUENCY);

    // Trigger an immediate sync.
    Bundle settingsBundle = new Bundle();
    // A manual, expedited request asks the sync manager to run now instead of waiting for the
    // hourly schedule.
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    ContentResolver.requestSync(account, appConfiguration.getContentAuthority(), settingsBundle);
  }

  /**
   * Only logs; sync settings made in onCreateAccount are left as they are.
   */
  @Override public final void onLogout() {
    DLog.d("onLogout called.");
  }

  @Override public final void showSignIn() {
    DLog.d("showSignIn called.");
    DisplaySignInScreenEvent event = new DisplaySignInScreenEvent();
    // A new DisplaySignInScreenEvent and key set are built on every call, keyed by
    // SIGN_IN_STICKY_EVENT.
    bus.postSticky(event, Sets.newHashSet(SIGN_IN_STICKY_EVENT));
  }
}
