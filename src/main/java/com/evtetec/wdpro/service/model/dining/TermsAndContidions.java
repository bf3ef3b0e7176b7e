package com.evtetec.wdpro.service.model.dining;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class TermsAndContidions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String name;
    private List<Policy> policies;
    /**
     * May hold Optional.absent(), a present value, or null when never set; getDisclaimers treats
     * absent and null alike.
     */
    private Optional<List<Map<String, String>>> disclaimers;

    public final String getId() {
        return id;
    }

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final List<Policy> getPolicies() {
        return policies;
    }

    /**
     * An absent value yields a new empty LinkedList on each call, so anything added to it is not
     * kept. If the field itself was never set, a new empty list is returned as well.
     */
    public final List<Map<String, String>> getDisclaimers() {
        if (disclaimers == null) {
            return new LinkedList<Map<String, String>>();
        }
        return disclaimers.or(new LinkedList<Map<String, String>>());
    }

    public static final class Policy implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String category;
        /**
         * Each description is an untyped string-to-object map, so callers must cast the values
         * they read.
         */
        private List<Map<String, Object>> descriptions;
        private String name;
        private String text;

        public final String getId() {
            return id;
        }

        public final String getCategory() {
            return category;
        }

        public final List<Map<String, Object>> getDescriptions() {
            return descriptions;
        }

        public final String getName() {
            return name;
        }

        public final String getText() {
            return text;
        }

    }
}
