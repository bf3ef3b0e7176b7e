/*
 * Immutable value for an order-based campaign, built through the mutable Builder; the creation
 * time is kept as text and parsed on each read with a shared, lock-guarded formatter, yielding
 * null when it is absent or malformed.
 */
package com.evtetec.wdpro.opp.dine.campaign.model;

import com.evtetec.wdpro.dlog.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * OPP campaign which uses the order information in the server.
 */
public class OppOrderCampaign {

    /**
     * SimpleDateFormat is not thread-safe and this instance is public and shared, so every parse
     * or format on it must hold its lock, as getCreationDate does.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public final String id;
    public final String facilityId;
    public final String header;
    public final String body;
    public final Date mealPeriodEndTime;

    /**
     * Stored unparsed; getCreationDate turns it into a Date on every call, so a bad value surfaces
     * only when it is read.
     */
    private final String creationDate;

    public OppOrderCampaign(final String id,
            final String facilityId,
            final String header,
            final String body,
            final String creationDate,
            final Date mealPeriodEndTime,
            final byte unused) {
        this(id, facilityId, header, body, creationDate, mealPeriodEndTime);
    }

    private OppOrderCampaign(final String id,
            final String facilityId,
            final String header,
            final String body,
            final String creationDate,
            final Date mealPeriodEndTime) {
        this.id = id;
        this.facilityId = facilityId;
        this.header = header;
        this.body = body;
        this.creationDate = creationDate;
        this.mealPeriodEndTime = mealPeriodEndTime;
    }

    /**
     * Get the date in which the campaign was created by the server.
     */
    public final Date getCreationDate() {
        Date date = null;
        try {
            if (creationDate != null) {
                synchronized (OppOrderCampaign.DATE_FORMAT) {
                    date = OppOrderCampaign.DATE_FORMAT.parse(creationDate);
                }
            }
        } catch (final ParseException e) {
            // A string that does not match the pattern is logged and the method falls through to
            // return null, the same result as a missing value.
            DLog.e(e, e.getMessage());
        }
        return date;
    }

    public static final class Builder {
        public String id;
        public String facilityId;
        public String header;
        public String body;
        public String creationDate;
        public Date mealPeriodEndTime;

        public final OppOrderCampaign build() {
            return new OppOrderCampaign(id, facilityId, header, body, creationDate, mealPeriodEndTime, (byte) 0);
        }
    }
}
