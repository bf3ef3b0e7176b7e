/*
 * Holds a guest's affiliations, each with a status, a subtype and a list of typed ids.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * Model of a guest's affiliations
 */
public class GuestAffiliations {

    public static final String SUBTYPE_PARTNER = "PARTNER";
    private static final String STATUS_ACTIVE = "ACTIVE";

    public List<GuestAffiliation> affiliations;

    public static final class GuestAffiliation implements Serializable {
        public static final String PERNR = "PERNR";
        private static final long serialVersionUID = 1L;

        public String status;
        public String subType;
        public List<AffiliationID> affiliationIds;

        /**
         * As a non-static inner class, each AffiliationID keeps a reference to its enclosing
         * GuestAffiliation, and serializing it also writes that affiliation.
         */
        public final class AffiliationID implements Serializable {

            public String type;
            public String id;
        }
    }
}
