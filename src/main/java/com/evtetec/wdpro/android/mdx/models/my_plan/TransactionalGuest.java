/*
 * Models a guest attached to a transaction: age group, roles, name, a map of named links and an
 * optional online profile. The guest's identifier is not read from the profile. Instead it is
 * parsed out of the href of the link stored under the "onlineProfile" key. Each time
 * getOnlineProfile is called, it copies that identifier onto the profile, along with the guest's
 * roles when the profile has none. Callers should read the profile through that getter rather than
 * assume the deserialized profile is already complete.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GuestDTO: Guest details.
 */
public class TransactionalGuest implements Serializable {

    /**
     * Key of the link to the online profile.
     */
    private static final String PARSE_PROFILE = "onlineProfile";
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1290305492849073565L;

    private OnlineProfile onlineProfile;

    private String ageGroup;

    /**
     * Gson fills this list from the JSON key "role", not "roles".
     */
    @SerializedName("role")
    private List<String> roles;

    private Name name;

    private Map<String, Link> links;

    public static class Name implements Serializable {

        /**
         * Serial version UID
         */
        private static final long serialVersionUID = 1319058798675498432L;

        private String firstName;
        private String lastName;
        private String title;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Link implements Serializable {

        /**
         * Serial version UID
         */
        private static final long serialVersionUID = 1L;

        private String href;

        public String getHref() {
            return href;
        }
    }

    /**
     * A Profile subtype whose overridden getters read this class's own fields. getFirstName goes
     * through the nested Name and returns null when no name was read.
     */
    public static class OnlineProfile extends Profile {

        /**
         * Serial version UID
         */
        private static final long serialVersionUID = -6315494383376558277L;

        private String email;

        private Name name;

        private String swid;

        private String xid;

        @Override
        public String getEmail() {
            return email;
        }

        public Name getName() {
            return name;
        }

        @Override
        public String getSwid() {
            return swid;
        }

        @Override
        public String getFirstName() {
            return name != null ? name.getFirstName() : null;
        }

        @Override
        public String getLastName() {
            return "";
        }

        @Override
        public String getXid() {
            return xid;
        }

        @Override
        public void setXid(String xid) {

            this.xid = xid;
        }
    }

    /**
     * @return the onlineProfile
     */
    public OnlineProfile getOnlineProfile() {
        // Changes the stored profile on every call. Roles are filled in only when the profile has
        // none. The xid is always overwritten with the link-derived value, so it becomes null
        // whenever getXid finds no matching link.
        if (onlineProfile != null) {
            if (onlineProfile.getRoles() == null) {
                onlineProfile.setRoles(roles);
            }

            onlineProfile.setXid(getXid());
        }
        return onlineProfile;
    }

    /**
     * @return the ageGroup
     */
    public String getAgeGroup() {
        return ageGroup;
    }

    /**
     * @return the role
     */
    public List<String> getRoles() {
        return roles;
    }

    /**
     * @return the name
     */
    public Name getName() {
        return name;
    }

    /**
     * @return the Map of Link of DTOs
     */
    public Map<String, Link> getMapLinks() {
        return links;
    }

    /**
     * Gets guest profile identifier (xid).
     *
     * @return Guest profile identifier.
     */
    public String getXid() {
        // A null or empty links map, or a map with no entry under "onlineProfile", gives null.
        if (links != null && links.size() > 0) {
            Link link = links.get(PARSE_PROFILE);
            if (link != null) {
                // Takes the first run of uppercase letters and digits, optionally joined by
                // hyphens, and skips lowercase text and slashes. An href of "/profile/AB12-CD34"
                // therefore yields "AB12-CD34". An earlier uppercase letter or digit anywhere in
                // the href would be returned instead. The href must be non-null, because
                // Pattern.matcher cannot take null.
                Pattern p = Pattern.compile("([0-9A-Z]+[-]*)+");
                Matcher m = p.matcher(link.getHref());
                if (m.find()) {
                    return m.group();
                }
            }
        }
        return null;
    }

}
