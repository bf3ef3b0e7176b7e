/*
 * Holds one link target as an href string, keyed by link name elsewhere.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto;

public final class LinkDTO {
    public String href;
}
