package com.evtetec.wdpro.facility.dto;

import java.util.List;

/**
 * Root Dto model for blockout data.
 */
public final class BlockOutLocationDTO {

    public String id;

    public List<BlockOutDTO> blockouts;

    /**
     * Pairs one block-out type with the list of date strings it applies to.
     */
    public static final class BlockOutDTO {
        public String type;
        public List<String> date;
    }

}
