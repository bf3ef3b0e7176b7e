package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;

/**
 * Manager to retrieve the profile and the useridentification of the guest
 * 
 */
public interface ProfileManager extends CacheContextModifier<ProfileManager> {

	/**
	 * Event class for the 'fetch profile' action
	 */
	final class ProfileDataEvent extends ResponseEvent<Profile> {

	}

	/**
	 * Event class for the 'fetch user identification-profile-payment' action
	 */
	final class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult> {
		
	}
	
	/**
	 * Adds the user identification on top of the profile. The field is package-private, so only
	 * classes in this package can set or read it.
	 */
	public abstract static class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {
		UserIdentification userIdentification;
	}
	
	/**
	 * Carries the profile alongside the event's main result, which has a different type T.
	 */
	public abstract static class ProfileBundledEvent<T> extends ResponseEvent<T> {
		public Profile profile;
	}

	/**
	 * Gets the Profile of the guest
	 * @return A ProfileDataEvent object that can have an error flag
	 */
	@UIEvent
	ProfileDataEvent fetchProfile(String marriedSwid);

	/**
	 * Gets a UserIdentification, a Profile and a PaymentAccountResult for the registered guest
	 * @return A UserIdProfileAndPaymentEvent object that can have an error flag
	 */
	@UIEvent
	UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid);
	
}
