package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stateless singleton with a no-argument injectable constructor.
 */
@Singleton
public final class ResortGuestsMapper {

    private static final String SELF_LINK = "self";
    private static final String PROFILE_LINK = "profile";

    @Inject
    public ResortGuestsMapper() {
    }
}
