/*
 * Loads and updates guest profiles through UserApiClient and PaymentApiClient and wraps each fetch
 * outcome in the event types of ProfileManager. Both fetch methods catch every exception, log it
 * and set it on the returned event, so callers check the event instead of catching. A profile
 * without a proper name counts as a failure. The caching methods are not implemented here and
 * throw.
 */
package com.evtetec.wdpro.base_sales_ui_lib.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.ticket_sales_base_lib.business.SettablePersonName;

import java.io.IOException;

import javax.inject.Inject;

public final class ProfileManagerImpl implements ProfileManager {

  private final UserApiClient userApiClient;
  private final PaymentApiClient paymentApiClient;

  @Inject
  public ProfileManagerImpl(UserApiClient userApiClient, PaymentApiClient paymentApiClient) {
    this.userApiClient = userApiClient;
    this.paymentApiClient = paymentApiClient;
  }

  @Override
  public final ProfileDataEvent fetchProfile(String swid) {
    ProfileDataEvent event = new ProfileDataEvent();

    try {
      Profile profile = getProfile(swid);
      event.setResult(profile);
    } catch (Exception e) {
      DLog.e(e, "Error getting profile");
      event.setException(e);
    }

    return event;
  }

  private Profile getProfile(String swid) throws IOException {
    final Profile profile = userApiClient.getProfile(swid);
    // Rejects a profile whose name fails SettablePersonName.isProperName; both fetch methods turn
    // this exception into an error event.
    if (!SettablePersonName.isProperName(profile.getName())) {
      throw new IllegalStateException("Profile should have a name.");
    }
    return profile;
  }

  @Override
  public final UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid) {
    UserIdProfileAndPaymentEvent event = new UserIdProfileAndPaymentEvent();

    // Calls run in the order profile, payment accounts, user ids; the first failure skips the rest
    // and leaves the event fields null, with only the exception set.
    try {
      final Profile profile = getProfile(swid);
      final PaymentAccountsResult accountsResult = paymentApiClient.getPaymentAccounts(swid, null);
      final UserIdentification userIdentification = userApiClient.getUserIds(swid);
      event.profile = profile;
      event.userIdentification = userIdentification;
      event.setResult(accountsResult);
    } catch (Exception e) {
      DLog.e(e, "Error getting profile, useridentification and payment accounts");
      event.setException(e);
    }

    return event;
  }

  @Override
  public final void updateProfile(String swid, ProfileGuestBody body) {
    try {
      userApiClient.updateProfile(swid, body);
    } catch (Exception e) {
      DLog.w(e, "Error updating profile");
    }
  }

  /**
   * Always throws UnsupportedOperationException when called on this class itself.
   */
  @Override public final ProfileManager preload() {
    throw new UnsupportedOperationException("Should be handled by proxy");
  }

  @Override public final ProfileManager noCache() {
    throw new UnsupportedOperationException("Should be handled by proxy");
  }
}
