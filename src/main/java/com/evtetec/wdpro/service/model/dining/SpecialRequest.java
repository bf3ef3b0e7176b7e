/*
 * Models a special-request form and its links. The form holds two SpecialRequestItem entries, one
 * for allergies and one for accessibility requests. Each item has a type string, a multi flag and
 * a list of options, and each option carries a value, display text and a selected flag.
 * setSelected is the only setter in the file, so choices are marked by changing options in place.
 */
package com.evtetec.wdpro.service.model.dining;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class SpecialRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private SpecialRequestForm form;
    private Map links;

    public final SpecialRequestForm getForm() {
        return form;
    }

    public final Map getLinks() {
        return links;
    }

    public static final class SpecialRequestForm implements Serializable {

        private static final long serialVersionUID = 1L;

        private SpecialRequestItem allergies;
        private SpecialRequestItem accessibilityRequests;

        public final SpecialRequestItem getAllergies() {
            return allergies;
        }

        public final SpecialRequestItem getAccessibilityRequests() {
            return accessibilityRequests;
        }

    }

    public static final class SpecialRequestItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String type;
        private boolean multi;
        private List<SpecialRequestOption> options;

        public final String getType() {
            return type;
        }

        public final boolean isMulti() {
            return multi;
        }

        /**
         * Returns the stored list itself, so an option reached through it and changed with
         * setSelected changes the form that holds it.
         */
        public final List<SpecialRequestOption> getOptions() {
            return options;
        }
    }

    public static final class SpecialRequestOption implements Serializable {

        private static final long serialVersionUID = 1L;

        private String value;
        private String text;
        private boolean isSelected;

        public final String getValue() {
            return value;
        }

        public final String getText() {
            return text;
        }

        public final boolean isSelected() {
            return isSelected;
        }

        public final void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
