package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;

import java.io.IOException;
import java.util.List;

/**
 * Contains methods intended to connect to the REST services related to Magic Band data (Friend
 * friend band data, self band data, etc...)
 * 
 */
public interface MagicBandsApiClient {
    /**
     * Retrieves the Bands and Cards associated with a User
     * 
     * @param friendEntries
     * @throws IOException
     */
    List<MagicBand> retrieveManagedBandData(FriendEntries friendEntries, boolean includeMEP) throws IOException;

    /**
     * Retrieves the Bands and Cards associated with the given Friends
     * 
     * @param xidList
     * @param friendEntries
     * @throws IOException
     */
    List<FriendWithMBC> retrieveFriendMagicBands(String xidList,FriendEntries friendEntries) throws IOException;

    /**
     * Changes the state of the band identified by {@code xbandId} according to {@code state}.
     * <p>
     * Throws an IOException if there is not a connection.
     * 
     * @param xbandId
     * @param state
     * @throws IOException
     */
    void changeManagedBandState(String xbandId, MagicBandsManager.ManagedBandAction state) throws IOException;
}
