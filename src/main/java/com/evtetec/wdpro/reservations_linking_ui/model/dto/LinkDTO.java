package com.evtetec.wdpro.reservations_linking_ui.model.dto;

/**
 * Pozo that maps a link of a response.
 */
public final class LinkDTO {

    /**
     * Link target. Mappers look up a LinkDTO by name in a links map and then read this field.
     */
    public String href;

}
