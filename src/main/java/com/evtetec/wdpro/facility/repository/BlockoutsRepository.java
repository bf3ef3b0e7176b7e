package com.evtetec.wdpro.facility.repository;

import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.Blockout;

/**
 * Gives access to blockouts.
 */
public interface BlockoutsRepository {

    /**
     * Retrieves the blockout of the given type.
     *
     * @param type the blockout type
     * @return the result holding the blockout
     */
    Result<Blockout> getBlockoutByType(Blockout.BlockoutType type);
}
