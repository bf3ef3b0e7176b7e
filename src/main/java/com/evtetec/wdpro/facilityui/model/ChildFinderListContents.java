package com.evtetec.wdpro.facilityui.model;

/**
 * What the finder's child list and map show: characters, guest services, or the other facility
 * types.
 */
public enum ChildFinderListContents {
    CHARACTERS, GUEST_SERVICES, OTHERS
}
