/*
 * Carries one band's record as plain strings with no parsing or checks, plus a nested
 * ProductSetLink object that holds the top and bottom colors and their codes.
 */
package com.evtetec.wdpro.android.mdx.models.magicband.dto;

public class MagicBandEntries {

    public String xbandId;

    public String secureId;

    public String state;

    public String secondaryState;

    public String assignmentDateTime;

    public String xbandPackagingId;

    public String xbandOptions;

    public String productCode;

    public String externalId;

    public String self;

    public String xid;

    public String xbandHistory;

    public String printedName;

    public String productSet;

    public String shortRangeTag;

    public ProductSetLink productSetLink;

}
