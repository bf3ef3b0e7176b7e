/*
 * Holds an error's numeric code, message text and system name.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

public final class SystemError {

    public int code;
    public String message;
    public String system;

}
