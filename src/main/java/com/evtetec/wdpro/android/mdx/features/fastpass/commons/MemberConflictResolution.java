/*
 * Actions that a MemberConflict may offer to resolve a party member's conflict.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

public enum MemberConflictResolution {
    LINK_TICKET,
    REMOVE_MEMBER,
    KEEP_IN_PARTY,
    BUY_TICKET
}
