/*
 * Holds the link names 'self', 'assign' and 'profile' as constants and defines no methods.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper;

public final class ResortGuestsMapper {

    private static final String SELF_LINK = "self";
    private static final String ASSIGN_LINK = "assign";
    private static final String PROFILE_LINK = "profile";
}
