/*
 * Friend subclass for a reservation guest that adds link hrefs, an age group and relationships.
 * Its xid comes from profileHref when that is set. Its identity for equals and hashCode is the
 * first name, last name and selfHref.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import android.text.TextUtils;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Guest model extending from Friend
 */

public final class Guest extends Friend {

    private static final long serialVersionUID = -87735622297322354L;
    private String assignHref = "";
    public String ageGroup = "";
    public String profileHref;
    public String selfHref = "";
    public List<String> relationships;
    private String guestId;

    /**
     * Removes every occurrence of "/assembly/", so "/assembly/guests/7" becomes "guests/7";
     * selfHref must not be null.
     */
    public String getLinkSelfHref() {
        return selfHref.replace("/assembly/", "");
    }

    /**
     * Takes the first run of uppercase letters and digits, with hyphens allowed between runs:
     * "/profiles/AB12-CD" gives "AB12-CD". A lowercase letter ends the match, and no match yields
     * an empty string; an empty profileHref falls back to Friend's xid.
     */
    @Override
    public String getXid() {
        String providedXid = "";
        if (!TextUtils.isEmpty(profileHref)) {
            String regEx = "([0-9A-Z]+[-]*)+";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(profileHref);
            if (m.find()) {
                providedXid = m.group();
            }
        } else {
            providedXid = super.getXid();
        }
        return providedXid;
    }

    /**
     * Requires exactly the same class, so a Guest never equals a plain Friend; hashCode uses the
     * same three fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Guest guest = (Guest) obj;
        return Objects.equal(getFirstName(), guest.getFirstName())
                && Objects.equal(getLastName(), guest.getLastName())
                && Objects.equal(selfHref, guest.selfHref);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getFirstName(), getLastName(), selfHref});
    }

}
