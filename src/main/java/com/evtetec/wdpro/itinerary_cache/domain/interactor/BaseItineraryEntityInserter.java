/*
 * Turns a service-model Guest into cache rows. It builds a GuestEntity keyed by a wrapped guest
 * xid, attaches the owning user's encrypted SWID, and writes it through GuestDao. It then writes
 * one identifier row and one relationship row per list entry, all keyed by the same wrapped id.
 * Subclasses, typed by the ItineraryItem kind they handle, reuse insertGuest and the shared
 * encryptionHelper while supplying insertItineraryItem for their own rows.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.GuestIdentifier;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

abstract class BaseItineraryEntityInserter<T extends ItineraryItem> {
	/**
	 * Shared with subclasses, which wrap their own sensitive fields with it.
	 */
	protected final EncryptionHelper encryptionHelper = EncryptionHelper.getInstance();
	private final GuestDao guestDao;

	BaseItineraryEntityInserter(final GuestDao guestDao) {
		this.guestDao = guestDao;
	}

	/**
	 * Insert the Guest along with its identifiers and relationships
	 */
	final void insertGuest(final Guest guest, final String userSWID) {
		final String id = guest.getXid();
		final SecurityStringWrapper wrappedId = new SecurityStringWrapper(encryptionHelper, id);
		// Only the owner SWID has encrypt() called here; every other sensitive value below is
		// handed to the entity as a wrapper.
		final GuestEntity  guestEntity = new GuestEntity(wrappedId, new SecurityStringWrapper(encryptionHelper, userSWID).encrypt());
		guestEntity.firstName = guest.getFirstName();
		guestEntity.lastName = guest.getLastName();
		guestEntity.swid = new SecurityStringWrapper(encryptionHelper, guest.getSwid());
		guestEntity.guid = new SecurityStringWrapper(encryptionHelper, guest.getGuid());
		guestEntity.ageGroup = new SecurityStringWrapper(encryptionHelper, guest.getAgeGroup());
		guestEntity.redemptionsAllowed = new SecurityIntegerWrapper(encryptionHelper, guest.getRedemptionsAllowed());
		guestEntity.redemptionsRemaining = new SecurityIntegerWrapper(encryptionHelper, guest.getRedemptionsRemaining());
		guestEntity.profileHref = guest.getProfileHref();
		guestEntity.avatarId = guest.getAvatarId();
		guestEntity.guestId = guest.getGuestId();
		guestEntity.accessClassification = guest.getAccessClassification();
		guestEntity.groupClassification = guest.getGroupClassification();
		guestEntity.groupClassificationDescription = guest.getGroupClassificationDescription();
		guestEntity.age = guest.getAge();
		guestEntity.guestType = guest.getGuestType();
		guestEntity.avatar = guest.getAvatar();
		guestEntity.emails = guest.getEmails();
		guestEntity.phones = guest.getPhones();
		this.guestDao.insertGuests(guestEntity);
		// A null identifier or relationship list is skipped, so a guest with neither still gets
		// its main row. Each entry reuses wrappedId so it points back to that row, and duplicate
		// entries in a list are written as separate inserts.
		if (guest.getGuestIdentifiers() != null) {
			for (GuestIdentifier identifier : guest.getGuestIdentifiers()) {
				this.guestDao.insertGuestIdentifiers(new GuestIdentifierEntity(wrappedId, identifier.getValue(), identifier.getType()));
			}
		}
		if (guest.getRelationships() != null) {
			for (String relationship : guest.getRelationships()) {
				this.guestDao.insertGuestRelationship(new GuestRelationshipEntity(wrappedId, relationship));
			}
		}
	}

	/**
	 * Implemented per item kind T; the subclasses shown narrow the item by casting and chain to
	 * their superclass before writing their own row.
	 */
	abstract void insertItineraryItem(final String userSWID, final T item, final EntityStatus status);
}
