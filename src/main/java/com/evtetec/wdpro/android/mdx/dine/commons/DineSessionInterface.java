package com.evtetec.wdpro.android.mdx.dine.commons;

/**
 * Gives callers access to a shared DineSession.
 */
public interface DineSessionInterface {
    DineSession getDineSession();
}
