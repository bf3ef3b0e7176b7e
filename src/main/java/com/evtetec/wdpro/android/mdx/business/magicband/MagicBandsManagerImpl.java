/*
 * Turns each MagicBandsApiClient call into a ResponseEvent for the UI. The client's result goes
 * into setResult; an IOException is logged with DLog and stored with setException instead of being
 * thrown. Other exceptions, such as the client's precondition failures, are not caught and reach
 * the caller. retrieveFriendsBandData first joins the friends' xids into the comma-separated list
 * the client expects.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of the Magic Bands Manager methods.
 * 
 */
public final class MagicBandsManagerImpl implements MagicBandsManager {
    private final MagicBandsApiClient magicBandsApiClient;

    @Inject
    public MagicBandsManagerImpl(MagicBandsApiClient magicBandsApiClient) {
        this.magicBandsApiClient = magicBandsApiClient;
    }

    @Override
    public UsersMagicBandsAndCardsRetrievedEvent retrieveManagedBandData(FriendEntries friendEntries,
            boolean retrieveGuestPasses) {
        // A null friendEntries fails here with NullPointerException outside the try block, so the
        // caller gets the exception, not an event carrying it.
        Preconditions.checkNotNull(friendEntries, "Friends cannot be null");
        UsersMagicBandsAndCardsRetrievedEvent result = new UsersMagicBandsAndCardsRetrievedEvent();
        try {
            List<MagicBand> firstResult = magicBandsApiClient.retrieveManagedBandData(friendEntries, retrieveGuestPasses);
            result.setResult(firstResult);
        } catch (IOException e) {
            DLog.e(e, "Unable to fetch managed MagicBands and Cards");
            result.setException(e);
        }
        return result;
    }

    @Override
    public ManagedBandChangeEvent changeManagedBandState(String xbandsId, ManagedBandAction state) {
        ManagedBandChangeEvent result = new ManagedBandChangeEvent();
        try {
            magicBandsApiClient.changeManagedBandState(xbandsId, state);
            // On success the event echoes the requested action, letting the receiver tell which
            // change completed.
            result.setResult(state);
        } catch (IOException e) {
            DLog.e(e, "Unable to change the state of the magic band or card.");
            result.setException(e);
        }
        return result;
    }

    @Override
    public FriendsMagicBandsAndCardsRetrievedEvent retrieveFriendsBandData(FriendEntries friendEntries) {
        FriendsMagicBandsAndCardsRetrievedEvent result = new FriendsMagicBandsAndCardsRetrievedEvent();
        try {
            List<FriendWithMBC> friendWithMBCs;
            // Stays empty when friendEntries is null or empty. The client is still called with the
            // empty string and the original friendEntries.
            String xidList = "";
            if (friendEntries != null && !friendEntries.isEmpty()) {
                // skipNulls drops null xids, so friends with xids a, null and c give "a,c".
                // Collections2.transform is lazy, so getXid runs while the joiner iterates.
                xidList = Joiner.on(",").skipNulls().join( Collections2.transform(friendEntries.friends, new Function<Friend, String>() {

                    @Override
                    public String apply(Friend friend) {
                        return friend.getXid();
                    }
                }));

            }

            friendWithMBCs = magicBandsApiClient.retrieveFriendMagicBands(xidList, friendEntries);
            result.setResult(friendWithMBCs);

        } catch (IOException e) {
            DLog.e(e, "Unable to fetch friends ManagedBands");
            result.setException(e);
        }
        return result;
    }

    @Override
    public MagicBandsManager preload() {
        return null;
    }

    @Override
    public MagicBandsManager noCache() {
        return null;
    }
}
