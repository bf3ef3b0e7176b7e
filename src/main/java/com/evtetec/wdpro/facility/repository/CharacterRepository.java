/*
 * Declares lookups of Character results, one by character id and one taking no arguments.
 */
package com.evtetec.wdpro.facility.repository;

import com.evtetec.wdpro.dash.Result;

public interface CharacterRepository {

    Result<com.evtetec.wdpro.facility.model.Character> getCharacterById(final String characterId);

    Result<com.evtetec.wdpro.facility.model.Character> getCharacterAppearancesByThemeParkId();

}
