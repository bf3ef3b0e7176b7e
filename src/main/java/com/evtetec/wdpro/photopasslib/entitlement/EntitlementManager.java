/*
 * Defines the entitlement operations that callers use: register callbacks, request the entitlement
 * list and clear any cache of it, start purchase or activation from a Fragment, and read an
 * EntitlementState from an Intent.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;

/**
 * Entitlement Manager.
 */
public interface EntitlementManager {

    void register(EntitlementCallback callback);

    void unregister(EntitlementCallback callback);

    void requestEntitlements();

    void invalidateCache();

    void purchaseEntitlements(Fragment fragment, MediaListItem item, int requestCode, EntitlementList entitlements);

    void activateEntitlements(Fragment fragment, ActivationInfo activationInfo);

    EntitlementState getEntitlementState(Intent data);
}
