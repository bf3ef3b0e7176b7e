/*
 * Reservation guest built on Friend, adding an age group, relationships and several hrefs. parse
 * hands the JSON to a processor. getXid prefers an id taken from profileHref over the one Friend
 * holds. equals and hashCode use only first name, last name and selfHref, so two guests that agree
 * on those are equal whatever their other fields.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;
import com.evtetec.wdpro.friendsservices.model.Friend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Guest extends Friend {

	private static final long serialVersionUID = -87735622297322354L;

	/**
	 * ageGroup, assignHref and selfHref start as empty strings, while profileHref and
	 * onlineProfileHref start as null.
	 */
	public String ageGroup = "";
	public List<String> relationships;
	public String profileHref;
	private String assignHref = "";
	public String selfHref = "";

	private String guestId;
	public String onlineProfileHref;

	/**
	 * Reads a guest entry with the given processor, or with GuestJsonProcessor1 when it is null. A
	 * null entry gives an empty guest.
	 */
	public static Guest parse(JSONObject json, JsonProcessor<Guest> processor) {
		if (json == null) {
			return new Guest();
		}
		JsonProcessor<Guest> reader = processor != null ? processor : new GuestJsonProcessor1();
		reader.setJson(json);
		return reader.process();
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public void setOnlineProfileHref(String onlineProfileHref) {
		this.onlineProfileHref = onlineProfileHref;
	}

	public String getAssignHref() {
		return assignHref;
	}

	public void setAssignHref(String assignHref) {
		this.assignHref = assignHref;
	}

	public void setProfileHref(String profileHref) {
		this.profileHref = profileHref;
	}

	public void setSelfHref(String selfHref) {
		this.selfHref = selfHref;
	}

	public List<String> getRelationship() {
		return relationships;
	}

	public void setRelationship(ArrayList<String> relationship) {
		this.relationships = relationship;
	}

	/**
	 * Gets the self href without the /assembly/ segment
	 */
	public String getLinkSelfHref() {
		// Removes every "/assembly/" occurrence; "/assembly/guest/1" becomes "guest/1".
		return selfHref.replace("/assembly/", "");
	}

	/**
	 * Gets the xid from Friend, or build it from the profile HREF
	 */
	@Override
	public String getXid() {
		String xid;
		if (!TextUtils.isEmpty(profileHref)) {
			xid = "";
			// Takes the first run of digits and uppercase letters, with hyphens allowed between
			// them; "/profiles/AB12-CD34" gives "AB12-CD34". If nothing matches, the xid stays "".
			Pattern pattern = Pattern.compile("([0-9A-Z]+[-]*)+");
			Matcher matcher = pattern.matcher(profileHref);
			if (matcher.find()) {
				xid = matcher.group();
			}
		} else {
			// A null or empty profileHref falls back to the xid kept by Friend.
			xid = super.getXid();
		}

		return xid;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final Guest other = (Guest) obj;

		return objectEqual(getFirstName(), other.getFirstName()) && objectEqual(getLastName(), other.getLastName())
				&& objectEqual(selfHref, other.selfHref);
	}

	private boolean objectEqual(Object o1, Object o2) {
		// Null-safe comparison: two nulls count as equal, and a single null as different.
		if (o1 != null ? !o1.equals(o2) : o2 != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal guests get equal hashes.
		int result = 1;
		result = 31 * result + (getFirstName() != null ? getFirstName().hashCode() : 0);
		result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
		result = 31 * result + (selfHref != null ? selfHref.hashCode() : 0);

		return result;
	}
}
