package com.evtetec.wdpro.profile_ui.ui.activities.base;

/**
 * Accessibility actions of a host activity: the content description of the screen title and the
 * announcement of the screen name. It is the support module's listener under the name the profile
 * hosts use, so a fragment can talk to either kind of host.
 */
public interface AccessibilityListener extends com.evtetec.wdpro.support.accessibility.AccessibilityListener {
}
