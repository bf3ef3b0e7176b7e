package com.evtetec.wdpro.ticketsandpasses.service.model;

/**
 * Ticket & Passes pojo class for Tickerator session data.
 */
public class TickeratorSession {

    /**
     * The session id.
     */
    public String sessionId;
}
