package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

/**
 * Captures the API calls related to MagicBand order(s).
 * 
 */
public interface MagicBandsOrdersApiClient {

    /**
     * Returns the {@link MagicBandOrdersRetrieved} event holding the list of
     * {@link MagicBandOrder} for the passed in user's swid.
     * 
     * @param userSwid
     */
    @UIEvent
    MagicBandOrdersRetrieved getMagicBandOrders(String userSwid);

    /**
     * Result of getMagicBandOrders: either the list of MagicBandOrder for the given swid, or the
     * exception if retrieval failed.
     */
    public final static class MagicBandOrdersRetrieved extends ResponseEvent<List<MagicBandOrder>> {
    }

}
