package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;

/**
 * The names shown for a ticket: its title, and the labels used when assigning it to guests of
 * each age group. Either may be null.
 */
public final class DisplayNames implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String KEY_NAME = "wdproMobileName";
    public static final String KEY_CAPTION = "wdproMobileTicketBrickCaption";
    public static final String KEY_SUB_CAPTION = "wdproMobileTicketBrickSubCaption";
    public static final String KEY_AGE_GROUP_LABEL = "wdproMobileTicketBrickAgeGroupLabel";

    public final TicketTitle ticketTitle;
    public final AssignTicketAgeGroupLabels assignTicketAgeGroupLabels;

    public DisplayNames(final TicketTitle ticketTitle, final AssignTicketAgeGroupLabels assignTicketAgeGroupLabels) {
        this.ticketTitle = ticketTitle;
        this.assignTicketAgeGroupLabels = assignTicketAgeGroupLabels;
    }

    /**
     * Title, caption and sub caption of a ticket, read from its display names.
     */
    public static final class TicketTitle implements Serializable {
        private static final long serialVersionUID = 1L;

        public final DisplayNameMap names;

        public TicketTitle(final DisplayNameMap names) {
            this.names = names == null ? new DisplayNameMap() : names;
        }

        public final String getTitle(final DisplayNameMap.Type type) {
            return names.getName(KEY_NAME, type);
        }

        public final String getCaption(final DisplayNameMap.Type type) {
            return names.getName(KEY_CAPTION, type);
        }

        public final String getSubCaption(final DisplayNameMap.Type type) {
            return names.getName(KEY_SUB_CAPTION, type);
        }
    }

    /**
     * The label of each age group's ticket in the assignment list.
     */
    public static final class AssignTicketAgeGroupLabels implements Serializable {
        private static final long serialVersionUID = 1L;

        public final ImmutableMap<AgeGroup, DisplayNameMap.DisplayName> ageGroupDisplayNameMap;

        public AssignTicketAgeGroupLabels(final Map<AgeGroup, DisplayNameMap.DisplayName> ageGroupDisplayNameMap) {
            this.ageGroupDisplayNameMap = ImmutableMap.copyOf(ageGroupDisplayNameMap);
        }
    }
}
