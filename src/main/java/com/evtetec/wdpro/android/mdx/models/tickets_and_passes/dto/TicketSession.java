/*
 * Immutable holder for a single session id string, set once in the constructor.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

public class TicketSession {
  private final String sessionId;

  public TicketSession(final String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSessionId() {
    return sessionId;
  }
}
