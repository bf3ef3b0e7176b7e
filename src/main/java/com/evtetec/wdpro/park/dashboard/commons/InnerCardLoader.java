/*
 * Lets a card be told whether to show its loader or not.
 */
package com.evtetec.wdpro.park.dashboard.commons;

public interface InnerCardLoader {
    void setDisplayingLoader(boolean isDisplayingLoader);
}
