/*
 * Serializable holder for an add-on's name and description; it declares no accessors.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product;

import java.io.Serializable;

public class AddOnDescription implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;

}
