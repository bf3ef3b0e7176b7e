/*
 * Holds a small snapshot of a guest (xid, name parts, adult flag and avatar), made either from a
 * Profile or from separate values. Missing name parts are stored as empty strings. A stored
 * version number lets callers tell whether a saved copy matches the current layout.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.CharMatcher;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserMinimumProfile implements Serializable {

	private static final long serialVersionUID = -4244212511206581916L;
	private static final int MODEL_VERSION = 1;

	public UserMinimumProfile(final Profile profile) {
		xid = profile.getXid();
		// Each missing name part becomes "", so the name getters never return null for it.
		title = profile.getName().getTitle().or("");
		firstName = profile.getName().getFirstName().or("");
		middleName = profile.getName().getMiddleName().or("");
		lastName = profile.getName().getLastName().or("");
		suffix = profile.getName().getSuffix().or("");
		adult = profile.isAdult();

		final Avatar profileAvatar = profile.getAvatar();
		if (profileAvatar != null) {
			avatar = profileAvatar;
		}
	}
	
	public UserMinimumProfile(String xid, PersonName name, boolean adult, Avatar avatar) {
		this.xid = xid;
		title = name.getTitle().or("");
		firstName = name.getFirstName().or("");
		middleName = name.getMiddleName().or("");
		lastName = name.getLastName().or("");
		suffix = name.getSuffix().or("");
		this.adult = adult;

		if (avatar != null) {
			this.avatar = avatar;
		}
	}

	/**
	 * Field initializers run before either constructor's body, so every constructed object holds
	 * MODEL_VERSION.
	 */
	private int modelVersion = MODEL_VERSION;
	private String xid;
	private String title;
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix;
	/**
	 * Written under the JSON name "isAdult".
	 */
	@SerializedName("isAdult")
	private boolean adult;
	private Avatar avatar;

	public final String getXid() {
		return xid;
	}

	/**
	 * Removes every hyphen, so "ab-12-cd" becomes "ab12cd"; a null xid stays null.
	 */
	public final String getFormattedXid() {
		return null != xid ? CharMatcher.isNot('-').retainFrom(xid) : xid;
	}

	public final String getTitle() {
		return title;
	}

	public final String getFirstName() {
		return firstName;
	}

	public final String getMiddleName() {
		return middleName;
	}

	public final String getLastName() {
		return lastName;
	}

	public final String getSuffix() {
		return suffix;
	}

	public final boolean isAdult() {
		return adult;
	}

	public final Avatar getAvatar() {
		return avatar;
	}

	public final void setAvatar(final Avatar avatar) {
		this.avatar = avatar;
	}

	/**
	 * Return true, if this is current version.
	 * @return boolean indicating if current version.
	 */
	public final boolean isCurrentVersion() {
		// False whenever the stored version differs, for instance a restored copy whose
		// modelVersion is 0.
		return (MODEL_VERSION == modelVersion);
	}
}
