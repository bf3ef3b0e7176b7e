/*
 * Describes the client that requests a payment through four string fields, which start null, and a
 * list of line of business codes, which starts empty.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The client (vendor and line of business) that requests a payment.
 */
public final class ClientDetailsType {

    public String id = null;
    public String businessSegmentCD = null;
    public String companyCode = null;
    public String name = null;
    public List<String> lineOfBusinessCode = new ArrayList<>();

    public void setId(final String id) {
        this.id = id;
    }

    public void setBusinessSegmentCD(final String businessSegmentCD) {
        this.businessSegmentCD = businessSegmentCD;
    }

    public void setCompanyCode(final String companyCode) {
        this.companyCode = companyCode;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Appends to the list instead of replacing it. Codes keep their insertion order, and a code
     * added twice is kept twice.
     */
    public void addLineOfBusinessCode(final String value) {
        this.lineOfBusinessCode.add(value);
    }
}
