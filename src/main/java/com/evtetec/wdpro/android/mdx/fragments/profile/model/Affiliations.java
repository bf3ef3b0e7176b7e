/*
 * Holds a list of pass affiliations read by Gson, where each entry is a plain bean of string
 * fields. Entries are matched to JSON keys by field name, or by the two SerializedName keys. A few
 * helper checks classify a pass by its name.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Affiliations {

	/**
	 * Gson fills this list from the JSON key "entries", not from the field name; when that key is
	 * absent the field stays null, so callers of getAffiliations must handle null.
	 */
	@SerializedName("entries")
    private List<Affiliation> affiliations;

    public List<Affiliation> getAffiliations() {
        return affiliations;
    }

    public void setAffiliations(List<Affiliation> affiliations) {
        this.affiliations = affiliations;
    }

    public static class Affiliation implements Serializable {
        /**
         * The fixed serialVersionUID keeps serialized entries readable across builds as long as
         * the fields stay compatible.
         */
        private static final long serialVersionUID = -4789464594351153632L;

        /**
         * Each constant carries a value string identical to its own name, so getValue returns the
         * same text as name().
         */
        public enum AffiliationType {
            PASSHOLDER("PASSHOLDER"),
            FL_RESIDENT("FL_RESIDENT"),
            MAIN_ENTRANCE_PASS("MAIN_ENTRANCE_PASS"),
            DVC("DVC");

            private final String value;

            AffiliationType(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Stored as the raw string from the data; nothing in this class maps it to
         * AffiliationType.
         */
        private String affiliationType;
        private String validityEndDate;
        private String passName;
        /**
         * Read from the JSON key "expired" and kept as text, so callers compare strings rather
         * than test a boolean.
         */
        @SerializedName("expired")
        private String isExpired;
        private String entitlementId;

        public String getAffiliationType() {
            return affiliationType;
        }

        public void setAffiliationType(String affiliationType) {
            this.affiliationType = affiliationType;
        }

        public String getValidityEndDate() {
            return validityEndDate;
        }

        public void setValidityEndDate(String validityEndDate) {
            this.validityEndDate = validityEndDate;
        }

        public String getPassName() {
            return passName;
        }

        public void setPassName(String passName) {
            this.passName = passName;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(String isExpired) {
            this.isExpired = isExpired;
        }

        /**
         * Case-sensitive substring test: a name containing "Premium" anywhere matches, "premium"
         * does not, and a null name gives false.
         */
        public boolean isPremium() {
            return passName != null && passName.indexOf("Premium") >= 0;
        }

        public boolean isDvc() {
            // Whole-name equality with one fixed pass name, ignoring case only; any extra space or
            // suffix makes it false.
            return passName != null && passName.equalsIgnoreCase("Disney Annual Pass - DVC");
        }

        public boolean isFloridaResidentAnnual() {
            return passName != null && passName.equalsIgnoreCase("Disney Annual Pass - Florida Resident");
        }

        public String getEntitlementId() {
            return entitlementId;
        }

        public void setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
        }

    }

}
