package com.evtetec.wdpro.photopasslib.ui.linker;

/**
 * Listener that provides the index of a linked PhotoCard
 */
public interface PhotoCardLinkedListener {
    /**
     * Receives the index of the card that was linked.
     */
    void photoCardLinked(int index);
}
