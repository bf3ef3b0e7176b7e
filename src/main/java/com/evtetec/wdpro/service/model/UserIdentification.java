package com.evtetec.wdpro.service.model;

import com.google.common.base.CharMatcher;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserIdentification implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * isMep matches this type ignoring case, while getPernrs requires an exact match.
	 */
	private static final String PERNR = "pernr";

	private List<GuestIdentifier> guestIdentifiers;

	/**
	 * Obtains the guid.
	 * @return String with guid.
	 */
	public String getGuid() {
		return getGuestIdentifier("guid");
	}

	/**
	 * Obtains the swid.
	 * @return String with swid.
	 */
	public String getSwid() {
		return getGuestIdentifier("swid");
	}

	/**
	 * Obtains the xid.
	 * @return String with xid.
	 */
	public String getXid() {
		return getGuestIdentifier("xid");
	}

	/**
	 * Return true for MEP accounts.
	 * @return boolean indicating if IT is MEP value.
	 */
	public boolean isMep() {
		// A pernr entry whose first match has a null value counts as not MEP, because the check is
		// on the value.
		return null != getGuestIdentifier(PERNR);
	}

	/**
	 * Obtains the string for a specific type.
	 * @param type String indicating the type.
	 * @return String with value for the type.
	 */
	private String getGuestIdentifier(final String type) {
		// Returns the first identifier whose type matches, ignoring case; later entries of the
		// same type are ignored. Returns null for a null list, an empty list, or no match. Every
		// type reached before a match must be non-null.
		String guestIdentifierValue = null;

		if (guestIdentifiers != null) {
			for (final GuestIdentifier guestIdentifier : guestIdentifiers) {
				if (guestIdentifier.getType().equalsIgnoreCase(type)) {
					guestIdentifierValue = guestIdentifier.getValue();
					break;
				}
			}
		}

		return guestIdentifierValue;
	}

	/**
	 * Formatted result from xid.
	 * @return String with xid formatted.
	 */
	public String getFormattedXid() {
		String xid = getXid();

		if (xid != null) {
			// Removes every hyphen, e.g. "ab-cd-ef" becomes "abcdef".
			xid = CharMatcher.isNot('-').retainFrom(xid);
		}

		return xid;
	}

	/**
	 * Obtains a list of Pernrs.
	 * @return List with {@link GuestIdentifier}.
	 */
	public List<GuestIdentifier> getPernrs() {
		return filter(new Predicate<GuestIdentifier>() {
			@Override
			public final boolean apply(final GuestIdentifier guestIdentifier) {
				// Exact, case-sensitive comparison, so "PERNR" satisfies isMep but is not returned
				// here. Null types are skipped.
				return (guestIdentifier.getType() != null) && guestIdentifier.getType().equals(PERNR);
			}
		});
	}

	private List<GuestIdentifier> filter(final Predicate<GuestIdentifier> guestIdentifierPredicate) {
		// Always returns a new mutable list, empty rather than null when there are no identifiers.
		// Changes to it do not reach guestIdentifiers.
		return guestIdentifiers == null ? new ArrayList<GuestIdentifier>() : Lists.newArrayList(Collections2.filter(
				guestIdentifiers, guestIdentifierPredicate));
	}
}
