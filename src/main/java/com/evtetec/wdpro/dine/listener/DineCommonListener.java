package com.evtetec.wdpro.dine.listener;

/**
 * Dine listener that has common methods between other listeners. If we have a future addition in a common method we
 * don't have to do that addition in all listeners.
 */
public interface DineCommonListener {

    /**
     * Navigates to dine landing.
     */
    void navigateToDineLanding();

}
