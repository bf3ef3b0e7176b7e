/*
 * Ticket within an order: an optional calendar id, barcodes with optional guest names, policies
 * whose descriptions carry text and an optional usage type, and names keyed by string.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class Ticket {

    public Optional<String> calendarId;
    public List<Barcode> barcode;
    public List<Policy> policies;

    public Map<String, Name> names;

    /**
     * Gson can fill quantity, but with no accessor here, outside code cannot read it.
     */
    private int quantity;

    public static final class Barcode {
        public String id;
        public Optional<String> guestName;
    }

    public static final class Policy {
        public List<Description> descriptions;
    }

    public static final class Description {
        public Optional<UsageType> usageType;
        private String id;

        public String text;
    }

    public static final class Name {
        /**
         * Only text is always typed as a plain string; html is wrapped in Optional.
         */
        public Optional<String> html;
        public String text;
    }

    public enum UsageType {
        @SerializedName("WDPRO Mobile")
        WDPRO_MOBILE,
        @SerializedName("WDPRO Mobile Magic Morning Toggle")
        WDPRO_MOBILE_MAGIC_MORNING;
    }
}
