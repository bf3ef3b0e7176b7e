package com.evtetec.wdpro.facilityui.fragments.finders;

/**
 * A task that keeps the data of a finder screen up to date while the screen runs. The host app
 * provides it; the finder only holds it.
 */
public interface UpdateTask {
}
