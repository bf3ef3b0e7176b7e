/*
 * Holds one mutable Session and gives access to the guest selected in it. The getters for the
 * guest, its external id and its default profile id each call checkIfGuestIsSelected first, so
 * they throw NoSessionException until holdGuest has stored a non-null guest.
 */
package com.evtetec.messaging.mobile.android.lib.webService.session;

import com.evtetec.messaging.mobile.android.lib.model.Session;
import com.evtetec.messaging.mobile.android.lib.model.errors.NoGcmSenderIdError;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;

public class SessionHolder {

	public Session session = new Session();

    public final void holdGuest(final Guest guest) {
		session.guest = guest;
    	// Copies the guest's externalId string reference at hold time, so this field keeps the
    	// held value even if the guest's externalId is later reassigned.
    	session.originalGuestExternalId = guest.externalId;
	}

	public final Guest getGuest() {
		checkIfGuestIsSelected();
		return session.guest;
	}

	public final String getExternalId() {
		checkIfGuestIsSelected();
		return session.guest.externalId;
	}

	public final String getDefaultProfileId() {
		checkIfGuestIsSelected();
		final DeliveryProfile currentProfile = session.guest.getCurrentGcmProfile();
		if (currentProfile == null) {
			// Thrown when the guest has no current GCM profile; hasDefaultProfile tests the same
			// condition without throwing.
			throw new NoGcmSenderIdError();
		}
		return currentProfile.id;
	}

	public final boolean hasDefaultProfile() {
		return hasGuest() && session.guest.getCurrentGcmProfile() != null;
	}

	public final void checkIfGuestIsSelected() {
		if (!hasGuest()) {
			throw new NoSessionException();
		}
	}

	public final boolean hasGuest() {
		return session.guest != null;
	}
}
