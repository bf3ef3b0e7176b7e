package com.evtetec.wdpro.photopasslib.entitlement;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;

/**
 * The PhotoPassEntitlementManager enumerates entitlements for the purchaser associated with the logged in PhotoPass user.
 */
public interface PhotoPassEntitlementManager {

    /**
     * Registered callbacks receive every entitlement result broadcast, whether it comes from the
     * cache or the network.
     */
    void register(EntitlementCallback entitlementCallback);

    /**
     * Removing a callback that was never registered has no effect.
     */
    void unregister(EntitlementCallback entitlementCallback);

    /**
     * Requests entitlements.
     */
    void requestEntitlements();

    /**
     * Returns a navigation entry used to navigate to the purchase flow
     * specific to where this Photopass Library is being hosted.
     * @param PPEntitlementType the current entitlements
     * @param requestCode the request code for the purchase result
     * @return the purchase navigation entry
     */
    NavigationEntry purchaseEntitlementsNavigationEntry(final Fragment fragment, final MediaListItem item, final int requestCode, EntitlementList PPEntitlementType);

    /**
     * Returns a navigation entry used to navigate to the activation flow.
     *
     * @param activationInfo the activation details
     * @return the activation navigation entry
     */
    NavigationEntry activateEntitlementsNavigationEntry(final Fragment fragment, ActivationInfo activationInfo);

    /**
     * Same as the plain activation entry, but started for a result so the caller can react when
     * activation finishes.
     */
    NavigationEntry activateEntitlementsForResultNavigationEntry(final Fragment fragment, ActivationInfo activationInfo);

    /**
     * Returns the state of the entitlements based on the passed in intent.
     * @param completeIntent the intent the purchase flow finished with
     * @return the entitlement state
     */
    EntitlementState getEntitlementState(Intent completeIntent);

    /**
     * Invalidate the cached entitlements result.
     */
    void invalidateCache();
}
