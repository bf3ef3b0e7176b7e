/*
 * Five navigation flow markers with no data or behaviour of their own.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

public enum NavigationFlow {
    DEFAULT_NAVIGATION,
    SAME_DATE_NAVIGATION,
    OTHER_DATE_NAVIGATION,
    MODIFY_PARTY,
    MODIFY_EXPERIENCE;
}
