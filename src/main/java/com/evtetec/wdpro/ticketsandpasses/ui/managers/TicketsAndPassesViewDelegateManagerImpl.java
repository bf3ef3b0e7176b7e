/*
 * Passes entitlement updates to a list of view delegates and, when asked, refreshes the
 * annual-pass renewal banner on each pass-renewal delegate. update hands one entitlement to every
 * delegate in list order. updateDelegateByType works directly on an APRenewalDelegate's fields. It
 * keeps only the delegate's own entitlements that can be renewed now and stores their count on the
 * delegate. It then either fills in and shows the renewal views or hides them, with WDW getting
 * its own wording, button label and star note.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.view.View;

import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.APRenewalDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.TicketsAndPassesViewDelegate;

import java.util.ArrayList;
import java.util.List;

public final class TicketsAndPassesViewDelegateManagerImpl implements TicketsAndPassesViewDelegateManager {

    List<TicketsAndPassesViewDelegate> delegates;

    /**
     * Keeps the caller's list object itself, so later changes to that list change which delegates
     * receive updates.
     */
    public TicketsAndPassesViewDelegateManagerImpl(List<TicketsAndPassesViewDelegate> delegates) {
        this.delegates = delegates;
    }

    @Override
    public final void update(Entitlement entitlement) {
        for (TicketsAndPassesViewDelegate ticketsAndPassesViewDelegate : delegates) {
            ticketsAndPassesViewDelegate.update(entitlement);
        }
    }

    @Override
    public final void updateDelegateByType(TicketsAndPassesViewDelegate.DelegateType delegateType) {
        for (TicketsAndPassesViewDelegate ticketsAndPassesViewDelegate : delegates) {
            // Only PASS_RENEWAL does any work; every other type falls to default and leaves all
            // delegates untouched.
            switch (delegateType) {
                case PASS_RENEWAL:
                    if (ticketsAndPassesViewDelegate.getType() == TicketsAndPassesViewDelegate.DelegateType.PASS_RENEWAL) {
                        // The cast assumes any delegate that reports PASS_RENEWAL is an
                        // APRenewalDelegate; any other class here throws ClassCastException.
                        final APRenewalDelegate apRenewalDelegate = (APRenewalDelegate) ticketsAndPassesViewDelegate;
                        final List<Entitlement> renewableEntitlements = new ArrayList<>();
                        for (final Entitlement entitlement : apRenewalDelegate.entitlements) {
                            // A pass counts only if it is an annual pass, is renewable, is not
                            // marked to skip renewal and belongs to the primary guest. The casts
                            // assume ANNUAL_PASS entitlements are both AnnualPass and
                            // AnnualPassEntitlement.
                            if (entitlement.getType() == Entitlement.Type.ANNUAL_PASS
                                    && ((AnnualPass)entitlement).isRenewable()
                                    && !((AnnualPass)entitlement).isSkipRenewal()
                                    && ((AnnualPassEntitlement)entitlement).isPrimaryGuest) {
                                renewableEntitlements.add(entitlement);
                            }
                        }

                        // The count is stored even when it is zero, so the delegate always holds
                        // the result of the latest filter.
                        apRenewalDelegate.numberOfRenewableEntitlements = renewableEntitlements.size();

                        if (renewableEntitlements.size() > 0) {
                            final String soonerExpirationDate = apRenewalDelegate.getSoonerExpirationDate(renewableEntitlements);
                            String passPlural;
                            String passDetail;
                            switch (apRenewalDelegate.disneyThemePark) {
                                case WDW:
                                    // getQuantityString uses the count both to pick the plural
                                    // form and as the format argument, so two passes yield the
                                    // plural wording with 2 in it.
                                    passPlural = apRenewalDelegate.res.getQuantityString(R.plurals.passes, apRenewalDelegate.numberOfRenewableEntitlements, apRenewalDelegate.numberOfRenewableEntitlements);
                                    passDetail = String.format(apRenewalDelegate.res.getString(R.string.tickets_and_passes_renew_ap_detail_wdw), soonerExpirationDate);
                                    apRenewalDelegate.renewalPassButton.setText(apRenewalDelegate.res.getString(R.string.wdw_tickets_and_passes_renew_ap_button));
                                    apRenewalDelegate.renewalPassStarText.setVisibility(View.VISIBLE);

                                    break;
                                // Parks other than WDW use the passport wording and leave the
                                // button text and the star note as they already are.
                                default:
                                    passPlural = apRenewalDelegate.res.getQuantityString(R.plurals.passports, apRenewalDelegate.numberOfRenewableEntitlements, apRenewalDelegate.numberOfRenewableEntitlements);
                                    passDetail = String.format(apRenewalDelegate.res.getString(R.string.tickets_and_passes_renew_ap_detail_dlr), soonerExpirationDate);
                                    break;
                            }

                            apRenewalDelegate.renewalPassTitle.setText(String.format(apRenewalDelegate.res.getString(R.string.tickets_and_passes_renew_ap_title), passPlural));
                            apRenewalDelegate.renewalPassDetail.setText(passDetail);

                            apRenewalDelegate.passRenewedCongratsView.setVisibility(View.VISIBLE);
                            apRenewalDelegate.passRenewalView.setVisibility(View.VISIBLE);

                            // Builds one spoken description for the whole banner: the title, then
                            // the detail, plus the star note only for WDW, where that note was
                            // made visible above.
                            final ContentDescriptionBuilder containerCdb = new ContentDescriptionBuilder(apRenewalDelegate.passRenewalView.getContext());
                            containerCdb.append(apRenewalDelegate.renewalPassTitle.getText().toString());
                            containerCdb.appendWithSeparator(apRenewalDelegate.renewalPassDetail.getText().toString());

                            if (apRenewalDelegate.disneyThemePark == DisneyThemePark.WDW) {
                                containerCdb.appendWithSeparator(apRenewalDelegate.renewalPassStarText.getText().toString());
                            }

                            apRenewalDelegate.passRenewalView.setContentDescription(containerCdb.toString());
                        } else {
                            // With no renewable passes, both the congratulation view and the
                            // renewal banner are removed from the layout.
                            apRenewalDelegate.passRenewedCongratsView.setVisibility(View.GONE);
                            apRenewalDelegate.passRenewalView.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
