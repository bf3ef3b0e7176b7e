/*
 * Declares profile operations whose outcomes come back as ResponseEvent subclasses carrying either
 * a result or an exception. The bundled event types carry the profile and user identification next
 * to a main result of another type. preload and noCache come from CacheContextModifier.
 */
package com.evtetec.wdpro.base_sales_ui_lib.manager;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.ticket_sales_base_lib.ResponseEvent;

public interface ProfileManager extends CacheContextModifier<ProfileManager> {

  /**
   * Adds a profile field so one event can return a profile alongside its main result.
   */
  abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
    public Profile profile;
  }

  abstract class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {
    public UserIdentification userIdentification;
  }

  final class ProfileDataEvent extends ResponseEvent<Profile> {
  }

  /**
   * The result is the payment accounts; profile and userIdentification are filled in by the same
   * call.
   */
  final class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult>{

  }

  @UIEvent
  ProfileDataEvent fetchProfile(String swid);

  @UIEvent
  UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid);

  @UIEvent
  void updateProfile(String swid, ProfileGuestBody body);
}
