/*
 * Contract for switching a card's inner loader on or off through a single flag.
 */
package com.evtetec.wdpro.android.mdx.dashboard.comons;

public interface InnerCardLoader {
    void setDisplayingLoader(boolean isDisplayingLoader);
}
