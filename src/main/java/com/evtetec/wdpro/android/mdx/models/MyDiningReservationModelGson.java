/*
 * Holds a dining reservation whose party is a PartyMix of Guests, and each Guest keeps its IDs as
 * a list of typed identifiers. guestParticipateOnDiningReservation walks the party's guests and
 * asks each one isUser. isUser reads the guest's swid and xid through a lookup that matches
 * identifier types case-insensitively. Guest, Name and PartyMix are inner (non-static) classes, so
 * each instance holds a reference to its enclosing reservation, and Java serialization writes that
 * reservation along with it.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.text.TextUtils;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * This object represents the Dining Reservation JSON
 */
public class MyDiningReservationModelGson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reservationId;
	private String bookDate;
	private boolean cancellationAvailable;
	private PartyMix partyMix;

	public String getReservationId() {
		return reservationId;
	}

	public String getBookDate() {
		return bookDate;
	}

	public boolean isCancellationAvailable() {
		return cancellationAvailable;
	}

	public PartyMix getPartyMix() {
		return partyMix;
	}

    /**
     * Returns true at the first guest that matches by swid or xid. It returns false when partyMix
     * or its guest list is null or empty.
     */
    public boolean guestParticipateOnDiningReservation(String userSwid, String userXid) {
        if (partyMix != null && partyMix.getGuests() != null) {
            for (Guest guest : partyMix.getGuests()) {
                if (guest.isUser(userSwid, userXid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public class Name implements Serializable {
        private static final long serialVersionUID = 1L;

        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    public class Guest implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * May be null until setGuestIdentifier creates it. Each entry pairs a type such as "swid"
         * with a value.
         */
        private List<Profile.GuestIdentifier> identifiers;
        private String guestId;
        private String ageGroup;
        private int age;
        private Name name;

        public List<Profile.GuestIdentifier> getIdentifiers() {
            return identifiers;
        }

        public String getGuestId() {
            return guestId;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public int getAge() {
            return age;
        }

        public Name getName() {
            return name;
        }

        public String getSwid() {
            return getGuestIdentifier("swid");
        }

        public String getXid() {
            return getGuestIdentifier("xid");
        }

        public void setXid(String xid) {
            setGuestIdentifier("xid", xid);
        }

        public String getGuid() {
            return getGuestIdentifier("guid");
        }

        /**
         * The first entry whose type equals the key, ignoring case, wins. The method returns null
         * when the list is null or no entry matches.
         */
        private String getGuestIdentifier(String key) {
            if (identifiers != null) {
                for (Profile.GuestIdentifier identifier : identifiers) {
                    if (identifier.type.equalsIgnoreCase(key)) {
                        return identifier.value;
                    }
                }
            }
            return null;
        }

        /**
         * A null value changes nothing and removes nothing. Otherwise an existing entry of that
         * type is updated in place, or a new one is appended. For example, setXid("a") with no xid
         * entry appends {xid, a}, and a later setXid("b") overwrites that entry's value with "b".
         */
        private void setGuestIdentifier(String key, String value) {
            if (value != null) {
                if (identifiers == null) {
                    identifiers = Lists.newArrayList();
                }

                for (Profile.GuestIdentifier identifier : identifiers) {
                    if (identifier.type.equalsIgnoreCase(key)) {
                        identifier.value = value;
                        return;
                    }
                }
                Profile.GuestIdentifier identifier = new Profile.GuestIdentifier();
                identifier.type = key;
                identifier.value = value;
                identifiers.add(identifier);
            }
        }

        /**
         * When name is null this returns an empty Friend with no ids set. Otherwise the age is
         * copied as well, so an unset age becomes 0.
         */
        public Friend asFriend() {
            Friend friend = new Friend();
            if (name != null) {
                friend.setSwid(getSwid());
                friend.setXid(getXid());
                friend.setGuid(getGuid());
                friend.setFirstName(name.getFirstName());
                friend.setLastName(name.getLastName());
                friend.setAge(age);
            }
            return friend;
        }

        /**
         * The non-null checks on the guest's own IDs matter because TextUtils.equals(null, null)
         * is true. Without them, a guest with no swid would match a user whose swid is also null.
         * Example: guest swid null and xid "x1", user xid "x1": the first clause is false and the
         * second is true.
         */
        public boolean isUser(String userSwid, String userXid) {
            return (getSwid() != null && TextUtils.equals(getSwid(), userSwid)) ||
                    (getXid() != null && TextUtils.equals(getXid(), userXid));
        }
    }

    public class PartyMix implements Serializable {
        private static final long serialVersionUID = 1L;

        private String partyId;
        /**
         * Stored as received and not tied to the size of the guests list.
         */
        private int partySize;
        private List<Guest> guests;
        private Guest primaryGuest;

        public String getPartyId() {
            return partyId;
        }

        public int getPartySize() {
            return partySize;
        }

        public List<Guest> getGuests() {
            return guests;
        }

        public void setGuests(List<Guest> guests) {
            this.guests = guests;
        }

        public Guest getPrimaryGuest() {
            return primaryGuest;
        }
    }
}
