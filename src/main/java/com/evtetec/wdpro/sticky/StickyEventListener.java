package com.evtetec.wdpro.sticky;

/**
 * A bus listener with an id that events can be held for: a
 * {@link com.squareup.otto.StickyEventBus} keeps an event posted for this id while no listener with
 * it is registered, and delivers it when one registers.
 */
public interface StickyEventListener {

    /**
     * @return the id of this listener; it stays the same for as long as the listener should get
     * the events held for it (for a screen, across its recreation)
     */
    String getStickyListenerId();
}
