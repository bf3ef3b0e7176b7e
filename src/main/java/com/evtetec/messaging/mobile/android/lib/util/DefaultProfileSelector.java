package com.evtetec.messaging.mobile.android.lib.util;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.guest.Channel;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;

import java.util.Iterator;

public class DefaultProfileSelector {

	private SettingsProvider settingsProvider;

	public DefaultProfileSelector(SettingsProvider settingsProvider) {
		this.settingsProvider = settingsProvider;
	}

	/**
	 * Finds and returns the first available delivery profile for a  guest on a channel
	 * @param guest  	The guest to check.
	 * @param channel	The channel to check.
	 * @return The first usable profile, or null if none are available
	 */
	public final DeliveryProfile getDefaultProfileForChannel(Guest guest, Channel channel) {
		// For GCM the guest's current GCM profile is returned as is, which may be null.
		if (channel.equals(Channel.GCM)) {
			return guest.getCurrentGcmProfile();
		} else if (channel.equals(Channel.INBOX)) {
			// Inbox profiles are matched by the inbox domain id from settings, not by channel.
			String domainId = SettingsProvider.getResourceByKey(settingsProvider.KEY_INBOXID);

			//look at inbox accounts
			Iterator<DeliveryProfile> iterator = guest.deliveryProfiles.iterator();
			while (iterator.hasNext()) {
				DeliveryProfile inboxProfile = iterator.next();
				String inboxDomainId = inboxProfile.address.attributes.inboxDomainId;
				// Profiles with no inbox domain id are skipped. If the setting is null, nothing
				// matches and null is returned.
				if (inboxDomainId != null && inboxDomainId.equals(domainId)) {
					return inboxProfile;
				}
			}
		} else {
			//search for a profile for the channel
			Iterator<DeliveryProfile> iterator = guest.deliveryProfiles.iterator();
			while (iterator.hasNext()) {
				DeliveryProfile profile = iterator.next();
				// The first match in deliveryProfiles order wins.
				if (channel.equals(profile.address.channel)) { return profile; }
			}
		}

		//no profiles available
		return null;
	}
}
