/*
 * The two groups a party member can fall under, used as keys when bucketing members.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

public enum PartyMemberRelationship {

    GUEST_PASS,
    FAMILY_AND_FRIEND;

}
