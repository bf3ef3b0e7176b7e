/*
 * One chosen request, tagged "profile" by the check-in builder.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

public final class SelectedListValue {
    String type;
    String externalReferenceValue;
    long id;
    String code;
    String description;
}
