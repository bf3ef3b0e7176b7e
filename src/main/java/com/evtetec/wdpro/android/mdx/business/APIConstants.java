package com.evtetec.wdpro.android.mdx.business;

/**
 * The Interface APIConstants.
 */
public interface APIConstants {

	/**
	 * The Interface Headers.
	 */
	interface Headers {

        /** The content type for all media types. */
        String CONTENT_TYPE_All_MEDIA_TYPES = "*/*";

        /** The content type JSON. */
        String CONTENT_TYPE_JSON = "application/json";

		/** The content type FAVORITE. */
        String CONTENT_TYPE_FAVORITE = "application/vnd.disney.wdpr+json;type=Favorite";
        
        /** The Content-Type JSON key. */
        String CONTENT_TYPE = "Content-Type";
        
        /** The Accepts JSON key. */
        String ACCEPTS = "Accept";
        
        /**
         * Standard HTTP header names. If-None-Match carries an ETag value back for a conditional
         * request.
         */
        String IF_NONE_MATCH = "If-None-Match";
        String ETAG = "ETag";
        /**
         * The avatar request sends this header with no-cache to bypass cached responses.
         */
        String CACHE_CONTROL = "Cache-Control";
        String CONTENT_TYPE_APPLICATION_URLENCODED = "application/x-www-form-urlencoded";
        /**
         * Every constant in an interface is implicitly public, static and final. The same holds
         * for the explicit modifiers in the nested interfaces.
         */
        String AUTHORIZATION = "Authorization";
    }
    
	    
	    /**
         * The Interface UrlParams.
         */
        interface UrlParams {

	        /** The url parameter. */
	        public static final String URL = "url";

	        /** The client_id parameter. */
	        public static final String CLIENT_ID = "client_id";

	        /** The Destination parameter. */
	        public static final String DESTINATION = "destination";
	        /**
	         * Parameter names are sent as written, so case and separators are part of the request.
	         * The styles here differ: camelCase, hyphenated and underscored.
	         */
	        public static final String DESTINATION_ID = "destinationId";

	        /**
	         * The PARK parameter
	         */
	        public static final String PARK = "park";

	        /** The DATE parameter. */
	        public static final String DATE = "date";

	        /** The WDW destination. */
	        public static final String WDW = "WDW";

	        public static final String ATTRIBUTES = "attributes";

	        public static final String EXPAND = "expand";

	        public static final String FIELDS = "fields";

	        public static final String FILTERS = "filters";

	        public static final String EMAIL="email";
	        public static final String START_DATE = "start-date";
	        public static final String END_DATE = "end-date";
	        public static final String ITEM_LIMIT = "item-limit";
	        /**
	         * Sent exactly as spelled, including the capital I.
	         */
	        public static final String CHARGE_ACCOUNT_ID = "charge-account-Id";
	        public static final String CHARGE_ACCOUNTS = "charge-accounts";
            public static final String XID = "xid";
            public static final String XPID = "xpid";
            public static final String IGNORE_MISSING_LINKS = "ignoreMissingLinks";

	        /* accessibility parameters */
	        
	        public static final String EFFORT_CODE = "effortCode";
	        /**
	         * LINE1 through COUNTRY_CODE name the query parameters of the address validation
	         * calls.
	         */
	        public static final String LINE1 = "line1";
	        public static final String LINE2 = "line2";
	        public static final String POSTAL_CODE = "postal-code";
	        public static final String CITY = "city";
	       
	        public static final String COUNTRY_CODE = "country-code";
	        public static final String STATE_PROVINCE = "state-province";
	        public static final String CONTACT_ME = "contactMe";
	        public static final String CONFIRM_EMAIL = "confirmEmail";
	        public static final String ACCEPTED_TERMS_AND_CONDITIONS_ID ="acceptedTermsAndConditionsId";
	        public static final String ACCESSIBILITY_REQUESTS = "accessibilityRequests";
	        public static final String ALLERGIES = "allergies";

	        /* xprofile */
	        public static final String PREF = "pref";
	        public static final String SWID = "swid";

			/** The ItineraryType parameter. */
			public static final String ITINERARY_TYPE = "itinerary-item-type";

			/** The Local date Start time parameter. */
			public static final String LOCAL_START_DATE = "local-start-date";

			/** The Local date End time parameter. */
			public static final String LOCAL_END_DATE = "local-end-date";
			
			/** The paging to parameter. */
			public static final String TO = "to";

			/** The gid parameter. */
			public static final String GID = "gid";

			/** The Guest Role. */
			public static final String GUEST_ROLE = "guest-role";

			/** The id parameter. */
			public static final String ID = "id";
			
			/** The guest id type parameter. */
			public static final String GUEST_ID_TYPE = "guest-id-type";
			
			/** The guest id value parameter. */
			public static final String GUEST_ID_VALUE = "guest-id-value";

			/** The guest id values parameter. */
			public static final String GUEST_ID_VALUES = "guest-id-values";

			/** The offer set id parameter. */
			public static final String OFFER_SET_ID = "offerSetId";

			public static final String RESERVATION_ID = "reservationId";
			
			/**
			 * grant_type is the standard OAuth 2.0 token request parameter.
			 */
			public static final String GRANT_TYPE = "grant_type";
			
			public static final String ASSERTION_TYPE = "assertion_type";

 			public static final String AGENT_EMAIL = "agentEmail"; 	

			public static final String AGENT_CONFIRM_EMAIL = "agentConfirmEmail";

            public static final String OFFER = "offer";

            public static final String PAYMENT = "payment";

            public static final String DO_ASYNC = "doAsync";
    }
	    
	    /**
         * The Interface JsonKeys.
         */
        interface JsonKeys {

	        /** The Constant NAME. */
	        public static final String NAME = "name";
	        
            public static final String SCHEDULED_ITEM_NAME = "scheduledItemName";
	        
            public static final String SCHEDULED_ITEM_DESCRIPTION = "scheduledItemDescription";
	        
	        /** The Constant DESCRIPTION. */
	        public static final String DESCRIPTION = "description";
	        
	        /** The Constant ADDRESS. */
	        public static final String ADDRESS = "address";
	        
	        /** The Constant EMAIL. */
	        public static final String EMAIL = "email";
	        
	        /** The Constant LINK_SELF. */
	        public static final String LINK_SELF = "self";
	        
	        /** The Constant HREF. */
	        public static final String HREF = "href";
	        
	        /** The Constant GUESTS. */
	        public static final String GUESTS = "guests";
			
	        /** The Constant ENTRIES. */
	        public static final String ENTRIES = "entries";
	        
	        /** The Constant PRIMARY_GUEST. */
	        public static final String PRIMARY_GUEST = "primaryGuest";
	        
	        /** The Constant LOCATION. */
	        public static final String LOCATION = "location";
	        
	        /** The Constant CONFIRMATION_NUMBER. */
	        public static final String CONFIRMATION_NUMBER = "confirmationNumber";   
			
            public static final String AVATAR_ID = "avatarId";
	        
            public static final String FAVORITE_CHARACTER_ID = "favoriteCharacterId";
			
			/** The Constant START_DATE_TIME. */
			public static final String START_DATE_TIME = "startDateTime";
			
			/** The Constant END_DATE_TIME. */
			public static final String END_DATE_TIME = "endDateTime";
			
			/** The Constant ENTERPRISE_CONTENT_ID. */
			public static final String ENTERPRISE_CONTENT_ID = "enterpriseContentId";
			
			/** The Constant ENTERPRISE_CONTENT_NAME. */
			public static final String ENTERPRISE_CONTENT_NAME = "enterpriseContentName"; 

			/** The Constant ENTERPRISE_CONTENT_DESCRIPTION. */
			public static final String ENTERPRISE_CONTENT_DESCRIPTION = "enterpriseContentDescription";
			
			/** The Constant ENTERPRISE_CONTENT_TYPE. */
			public static final String ENTERPRISE_CONTENT_TYPE = "enterpriseContentType"; 

			public static final String ORDER_ITEMS = "orderItems";
			
			public static final String GUEST_ENTERED_ITEM = "guestEnteredItem"; 

			/**
			 * DINING_RESERVATION and ACCOMMODATION are capitalised, unlike the keys around them.
			 * Matching against them is case-sensitive.
			 */
			public static final String DINING_RESERVATION = "DiningReservation";
			
			public static final String ACCOMMODATION = "Accommodation";

			public static final String NON_BOOKABLE_ITEM = "nonBookableItem";
			
			/**
			 * The constant name and its value differ. Code matches on the value "xpass".
			 */
			public static final String XPASS_ITEM = "xpass";
			
			public static final String XPASS_TYPE = "xpassType";
			
			public static final String TYPE = "type";
			
			/** The Constant Details. */
            public static final String DETAILS = "details";

    }
	    

}
