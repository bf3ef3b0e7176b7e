/*
 * Decides what follows a lookup of an entitlement: link it at once, ask the user to confirm, or
 * report a failure. Every error goes through showError, which either hands the reason to the
 * listener for manual entry when the lookup came from the scanner, or calls showInlineError. Both
 * showInlineError and showErrorBannerMessage are empty here, so subclasses override them to show
 * anything. processEntitlementInfoDataEvent reads listener, linkManager, isFastPassEnabled and the
 * injected configuration, so it needs the base fragment to have passed onActivityCreated.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.google.common.base.Strings;

public abstract class EntitlementEntryFragment extends EntitlementLinkingBaseFragment {

    /**
     * Example: at DLR with isFastPassEnabled false, an annual pass that already has a guest id
     * gives ALREADY_LINKED, while any other entitlement type gives INVALID_INPUT.
     */
    protected final void processEntitlementInfoDataEvent(EntitlementInfoDataEvent fetchEvent, final boolean isFromScannerFlow, final boolean pushCurrentFragmentToBackstack) {

        if (fetchEvent.isSuccess()) {
            boolean hasEntitlement = fetchEvent.entitlement != null;
            if (hasEntitlement) {
                LinkingEntitlement entitlement = fetchEvent.entitlement;
                // Null and empty guest ids both count as missing, and a missing guest id leads to
                // the confirmation step instead of an immediate link.
                boolean isGuestIdAvailable = !Strings.isNullOrEmpty(entitlement.getGuestId());
                // Parks other than DLR allow every entitlement type, and so does DLR when
                // isFastPassEnabled is true.
                if (isFastPassEnabled || entitlementLinkingConfiguration.getThemePark() != DisneyThemePark.DLR) {
                    if (isGuestIdAvailable) {
                        // The entitlement is linked as non-primary under the current user's swid,
                        // and linkManager carries out the link without any confirmation step.
                        GuestData.Builder builder = new GuestData.Builder();
                        builder.swid = getUserSwid();
                        builder.isLinkAsPrimary = false;
                        GuestData guestData = builder.builder();
                        linkManager.linkEntitlement(entitlement, guestData);
                    } else {
                        listener.showLinkingConfirmation(entitlement, isFromScannerFlow);
                    }
                } else {
                    // Without FastPass at DLR only unlinked annual passes can be linked
                    if (entitlement.getType() == LinkingEntitlement.Type.LINKING_ANNUAL_PASS) {
                        if (isGuestIdAvailable) {
                            showError(isFromScannerFlow, pushCurrentFragmentToBackstack, FailureReason.ALREADY_LINKED);
                        } else {
                            listener.showLinkingConfirmation(entitlement, isFromScannerFlow);
                        }
                    } else {
                        showError(isFromScannerFlow, pushCurrentFragmentToBackstack, FailureReason.INVALID_INPUT);
                    }
                }
            } else {
                // The fetch succeeded but returned no entitlement, so the event's own failedReason
                // is reported instead of a fixed one.
                showError(isFromScannerFlow, pushCurrentFragmentToBackstack, fetchEvent.failedReason);
            }
        } else {
            // Will-call orders get a banner message whatever the flow, and other failed fetches
            // are reported as SERVICE_ERROR.
            if (fetchEvent.isWillCallOrder) {
                int errorBannerMessageResId = R.string.tickets_and_passes_linking_inline_error_will_call_order_not_support;
                showErrorBannerMessage(errorBannerMessageResId);
            } else {
                showError(isFromScannerFlow, pushCurrentFragmentToBackstack, FailureReason.SERVICE_ERROR);
            }
        }
    }

    protected void showErrorBannerMessage(int errorBannerMessageResId) {
    }

    /**
     * pushCurrentFragmentToBackstack is only passed on in the scanner flow, and outside it the
     * reason goes to showInlineError.
     */
    protected final void showError(boolean isFromScannerFlow, boolean pushCurrentFragmentToBackstack, FailureReason reason) {
        if (isFromScannerFlow) {
            listener.showLinkPassesManuallyAndCleanNavigation(reason, pushCurrentFragmentToBackstack);
        } else {
            showInlineError(reason);
        }
    }

    protected void showInlineError(final FailureReason failedReason) {

    }

}
