/*
 * Card settlement section of the check-in request, filled by the check-in builder when a card is
 * chosen.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

import com.evtetec.wdpro.eservices_ui.olci.dto.Card;

public final class SettlementMethods {
    private String stratusTerminalNumber;
    public boolean useForIncidentals;
    public String lastName;
    public String folioId;
    public String externalReferenceValue;
    public String externalReferenceSource;
    public Card card;
}
