package com.evtetec.wdpro.support.accessibility;

/**
 * Implemented by the activities that host a screen title, so their fragments can set what the
 * screen reader says about the screen.
 */
public interface AccessibilityListener {

    /**
     * Sets the content description read for the screen title.
     *
     * @param contentDescription the description of the title
     */
    void setScreenTitleContentDescription(String contentDescription);

    /**
     * Announces the name of the screen to the screen reader.
     *
     * @param screenName the name to announce
     */
    void announceScreenName(String screenName);
}
