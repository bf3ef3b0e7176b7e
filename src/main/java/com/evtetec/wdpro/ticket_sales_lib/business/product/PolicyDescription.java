/*
 * Serializable record of one policy text with its key and usage type; id and type have no
 * accessors.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product;

import java.io.Serializable;

public class PolicyDescription implements Serializable {
    private static final long serialVersionUID = 1L;

    public String usageType;
    public String key;
    public String text;
    private String id;
    private String type;

}
