/*
 * Immutable, serializable snapshot of an order's id, state, stand location, menu times, dates and
 * analytics text. Instances come only from the nested Builder. Its build method either copies
 * every field or, when no id was set, returns an empty wrapper that isDataValid reports as
 * invalid.
 */
package com.evtetec.wdpro.opp.dine.service.model;

import java.io.Serializable;
import java.util.Date;

public final class OppOrderWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Empty instance returned by the builder when it has no id. Here orderState is -1 and every
     * reference field is null.
     */
    private OppOrderWrapper() {
        id = null;
        orderNumber = null;
        orderState = -1;
        standName = null;
        standLocationLandArea = null;
        standLocationParkResort = null;
        menuStartTime = null;
        menuEndTime = null;
        dateCreated = null;
        dateUpdated = null;
        orderVisibleUntil = null;
        productAnalyticsString = null;
    }

    private OppOrderWrapper(final String id,
                            final String orderNumber,
                            final int orderState,
                            final String standName,
                            final String standLocationLandArea,
                            final String standLocationParkResort,
                            final String menuStartTime,
                            final String menuEndTime,
                            final Date dateCreated,
                            final Date dateUpdated,
                            final Date orderVisibleUntil,
                            final String productAnalyticsString) {
        this.id = id;
        this.orderNumber = orderNumber;
        this.orderState = orderState;
        this.standName = standName;
        this.standLocationLandArea = standLocationLandArea;
        this.standLocationParkResort = standLocationParkResort;
        this.menuStartTime = menuStartTime;
        this.menuEndTime = menuEndTime;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.orderVisibleUntil = orderVisibleUntil;
        this.productAnalyticsString = productAnalyticsString;
    }

    /**
     * Null only in the empty instance, which is the one thing isDataValid checks.
     */
    public final String id;

    private final String orderNumber;

    /**
     * Set to -1 in the empty instance. A builder that never sets it passes Java's int default of
     * 0.
     */
    public final int orderState;

    public final String standName;

    public final String standLocationLandArea;

    public final String standLocationParkResort;

    private final String menuStartTime;

    private final String menuEndTime;

    private final Date dateCreated;

    private final Date dateUpdated;

    private final Date orderVisibleUntil;

    public final String productAnalyticsString;

    /**
     * Validity rests on id alone, so the other fields may still be null in a valid instance.
     */
    public final boolean isDataValid() {
        return id != null;
    }

    /**
     * Mutable holder whose public fields callers set directly before calling build. build reads
     * the fields without clearing them, so the same builder can be built again.
     */
    public static final class Builder {

        public String id;

        public String orderNumber;

        public int orderState;

        public String standName;

        public String standLocationLandArea;

        public String standLocationParkResort;

        public String menuStartTime;

        public String menuEndTime;

        public Date dateCreated;

        public Date dateUpdated;

        public Date orderVisibleUntil;

        /**
         * Copied into the wrapper's productAnalyticsString field.
         */
        public String productAnalyticString;

        /**
         * With a null id, every other field set here is dropped. For example, an orderState of 3
         * and a stand name still yield orderState -1 and a null standName.
         */
        public final OppOrderWrapper build() {
            return id == null ? new OppOrderWrapper()
                    : new OppOrderWrapper(id, orderNumber, orderState, standName, standLocationLandArea, standLocationParkResort, menuStartTime, menuEndTime, dateCreated, dateUpdated, orderVisibleUntil, productAnalyticString);
        }
    }
}
