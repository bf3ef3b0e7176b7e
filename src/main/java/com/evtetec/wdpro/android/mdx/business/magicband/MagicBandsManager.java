package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

/**
 * Each method returns an event holding either its result or the exception. The implementation
 * reports IOException there instead of throwing it.
 */
public interface MagicBandsManager extends CacheContextModifier<MagicBandsManager> {
    enum ManagedBandAction {
        ACTIVATE, DEACTIVATE, REPORT_AS_LOST;
    }

    /**
     * Request body for changeManagedBandState. Each action becomes one secondaryState value, e.g.
     * DEACTIVATE sends KEEPSAKE.
     */
    static final class ChangeManagedBandStateBody {
        private String secondaryState;

        public ChangeManagedBandStateBody(ManagedBandAction newState) {
            // A null newState throws NullPointerException here. An action added without a case
            // leaves secondaryState null.
            switch (newState) {
            case DEACTIVATE:
                secondaryState = "KEEPSAKE";
                break;
            case REPORT_AS_LOST:
                secondaryState = "GUEST_LOST_OR_STOLEN";
                break;
            case ACTIVATE:
                secondaryState = "ORIGINAL";
                break;
            }

        }
    }

    /**
     * Retrieves the MagicBands associated with a given user.
     * 
     * @param friendEntries
     * @param retrieveGuestPasses
     * @return event holding the bands, or the exception if they could not be retrieved.
     */
    @UIEvent
    MagicBandsManager.UsersMagicBandsAndCardsRetrievedEvent retrieveManagedBandData(FriendEntries friendEntries, boolean retrieveGuestPasses);

    /**
     * Changes the state of the band identified by {@code xbandsId} according to {@code state}.
     * 
     * @param xbandsId
     * @param state
     * @return event holding the action, or the exception if the change failed.
     */
    @UIEvent
    MagicBandsManager.ManagedBandChangeEvent changeManagedBandState(String xbandsId, ManagedBandAction state);


    /**
     * Retrieves the Bands and Cards associated with the given Friends
     *
     * @param friendEntries
     */
    @UIEvent
    MagicBandsManager.FriendsMagicBandsAndCardsRetrievedEvent retrieveFriendsBandData(FriendEntries friendEntries);


    /**
     * Result of the managed band change event.
     * 
     */
    final class ManagedBandChangeEvent extends ResponseEvent<ManagedBandAction> {}

    /**
     * Result of the managed bands data retrieval event.
     * 
     */
    final class UsersMagicBandsAndCardsRetrievedEvent extends ResponseEvent<List<MagicBand>> {}


    /**
     * Result of the Friends bands data retrieval event.
     *
     */
    final class FriendsMagicBandsAndCardsRetrievedEvent extends ResponseEvent<List<FriendWithMBC>> {}

}
