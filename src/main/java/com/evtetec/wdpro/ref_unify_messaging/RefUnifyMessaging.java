package com.evtetec.wdpro.ref_unify_messaging;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * Defines the list of contract between the REF Unify Messaging component and its callers
 */
public interface RefUnifyMessaging extends CacheContextModifier<RefUnifyMessaging> {

    /**
     * Subscribe to all recipient lists with Account information. This method is to be used to create a new
     * subscription for newly authenticated accounts.
     *
     * @param swid
     *         The account's Swid value
     */
    @CacheEvict
    void subscribeToAllRecipientLists(@Nonnull String swid, @Nonnull String email);

    /**
     * Subscribe to all recipient lists with only Swid information. This is used to reconstruct a subscription for an
     * existing anonymous subscription.
     *
     * @param swid
     *         The account's Swid value
     */
    @CacheEvict
    void subscribeToSwidRecipientLists(@Nonnull String swid);

    /**
     * Enable the list from recipient by listid in Sharks database.
     *
     * @param swid
     *         The account's Swid value.
     * @param email
     *         the account's email address
     */
    @CacheEvict
    void enableList(@Nonnull String swid, @Nonnull String email) throws Exception;

    /**
     * Disable the list from recipient by listid in Sharks database.
     *
     * @param swid
     *         The account's Swid value.
     * @param listId
     *         the listid to disable. If set to null or empty, all lists for the swid will be disabled.
     */
    @CacheEvict
    void disableList(@Nonnull String swid, @Nonnull String listId) throws Exception;

    @Cacheable(blockingRefresh = true)
    SubscriptionList fetchListData(@Nonnull String swid, @Nonnull String listId) throws Exception;

    /**
     * Returns every subscription list for the swid that carries the given tag, rather than a
     * single list by id.
     */
    @Cacheable(blockingRefresh = true)
    Collection<SubscriptionList> fetchAllListDataByTag(@Nonnull String swid, @Nonnull String tag) throws Exception;

    /**
     * Remove all subscriptions of the user with the specified Swid.
     *
     * @param swid
     *         The account's Swid value.
     */
    @CacheEvict
    void unsubscribeSwid(@Nonnull String swid);
}
