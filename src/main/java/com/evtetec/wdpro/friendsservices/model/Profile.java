package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.service.util.ProfileUtils;
import com.google.common.base.Predicate;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * A guest known to the friends services: the signed-in guest, a friend or a guest of a plan.
 */
public class Profile implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String XID_TYPE = ";type=xid";
    private static final String MEP_IDENTIFIER_TYPE = "pernr";

    private String xid;
    private String swid;
    private String guid;
    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;
    private String dateOfBirth;
    private String email;
    private Avatar avatar;
    private String mepSerialNumber;
    private boolean mepPartner;
    private boolean selected;
    private List<String> roles;
    private List<GuestIdentifier> guestIdentifiers;
    private ContactInfo contactInfo;

    public Profile() {
    }

    /**
     * Copies the guest fields of another profile.
     */
    public Profile(Profile profile) {
        xid = profile.xid;
        swid = profile.swid;
        guid = profile.guid;
        title = profile.title;
        firstName = profile.firstName;
        middleName = profile.middleName;
        lastName = profile.lastName;
        suffix = profile.suffix;
        dateOfBirth = profile.dateOfBirth;
        email = profile.email;
        avatar = profile.avatar;
        mepSerialNumber = profile.mepSerialNumber;
        mepPartner = profile.mepPartner;
        roles = profile.roles;
        guestIdentifiers = profile.guestIdentifiers;
        contactInfo = profile.contactInfo;
    }

    /**
     * Whole years from a "yyyy-MM-dd" date of birth to today; 0 for a missing or unreadable date.
     */
    public static int calculateAge(String dateOfBirth) {
        return ProfileUtils.calculateAge(dateOfBirth);
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * The xid in its typed form, as some services list it ("123;type=xid").
     */
    public String getFormattedXid() {
        return xid == null ? null : xid + XID_TYPE;
    }

    public String getSwid() {
        return swid;
    }

    public void setSwid(String swid) {
        this.swid = swid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return email != null || contactInfo == null ? email : contactInfo.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getMepSerialNumber() {
        return mepSerialNumber;
    }

    /**
     * A guest of the employee pass program carries a "pernr" identifier.
     */
    public boolean isMep() {
        if (guestIdentifiers != null) {
            for (GuestIdentifier identifier : guestIdentifiers) {
                if (MEP_IDENTIFIER_TYPE.equalsIgnoreCase(identifier.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMepPartner() {
        return mepPartner;
    }

    public void setIsMepPartner(boolean mepPartner) {
        this.mepPartner = mepPartner;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    /**
     * True when the guest takes part in the plan, not only owns it.
     */
    public boolean isParticipant() {
        return roles != null && roles.contains(Role.PARTICIPANT.name());
    }

    public List<GuestIdentifier> getGuestIdentifiers() {
        return guestIdentifiers;
    }

    public void setGuestIdentifiers(List<GuestIdentifier> guestIdentifiers) {
        this.guestIdentifiers = guestIdentifiers;
    }

    /**
     * The roles of a guest in a plan.
     */
    public enum Role {
        OWNER, PARTICIPANT
    }

    /**
     * One identifier of a guest, such as its xid, swid or guid.
     */
    public static final class GuestIdentifier implements Serializable {

        private static final long serialVersionUID = 1L;

        public String type;
        public String value;

        /**
         * Predicates on identifiers.
         */
        public static final class GuestIdentifierPredicate {

            private GuestIdentifierPredicate() {
            }

            /**
             * Matches the xid identifier, whatever the case of its type.
             */
            public static Predicate<GuestIdentifier> getXIDPredicate() {
                return new Predicate<GuestIdentifier>() {
                    @Override
                    public boolean apply(GuestIdentifier identifier) {
                        return "xid".equalsIgnoreCase(identifier.type);
                    }
                };
            }
        }
    }

    /**
     * How a guest can be reached.
     */
    public static final class ContactInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String email;
    }

    /**
     * Reads the contact info of a profile, which the services send either as an object holding the
     * email or as a list of contact entries whose first email "address" is taken.
     */
    public static final class ContactInfoDeserializer implements JsonDeserializer<ContactInfo> {
        @Override
        public ContactInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            ContactInfo contactInfo = new ContactInfo();
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("email") && object.get("email").isJsonPrimitive()) {
                    contactInfo.email = object.get("email").getAsString();
                }
            } else if (json.isJsonArray()) {
                for (JsonElement entry : json.getAsJsonArray()) {
                    if (entry.isJsonObject() && entry.getAsJsonObject().has("address")) {
                        contactInfo.email = entry.getAsJsonObject().get("address").getAsString();
                        break;
                    }
                }
            }
            return contactInfo;
        }
    }
}
