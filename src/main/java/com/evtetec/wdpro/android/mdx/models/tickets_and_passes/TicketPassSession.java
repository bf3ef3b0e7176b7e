/*
 * Holds a ticket session id taken either from a TicketSession DTO or from a plain string; a null
 * DTO leaves the id null.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketSession;

import java.io.Serializable;

public class TicketPassSession implements Serializable
{
    private static final long serialVersionUID = -4724594871110440176L;

    private String sessionId = null;

    public TicketPassSession(final TicketSession gsonSession)
    {
        if (gsonSession != null)
        {
            this.sessionId = gsonSession.getSessionId();
        }
    }
    
    public TicketPassSession(final String sessionId)
    {
        // The string is stored as given, including null.
        this.sessionId = sessionId;
    }

    public String getSessionId()
    {
        return sessionId;
    }
}
