/*
 * Adds a ticket upgrade card to a parent layout and shows it only for ticket entitlements flagged
 * as upgradable. The constructor inflates the card and fills its title, description and button
 * text with DLR strings, or with WDW strings for every other park. It then sets a combined
 * accessibility description and appends the card to the parent. Tapping the button sends an
 * UpgradeAP analytics action and then calls the listener's upgrade callback.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.util.Map;

public final class APUpgradeDelegate implements TicketsAndPassesViewDelegate {

    AnalyticsHelper analyticsHelper;
    TicketsAndPassesDelegateCallbackListener listener;
    Entitlement entitlement;

    private View upgradeView;
    private Button upgradeButton;
    private TextView upgradePassTitle;
    private TextView upgradePassDescription;

    private DisneyThemePark disneyThemePark;
    private final View.OnClickListener upgradeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Analytics are sent before the listener callback runs.
            Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils.getAPUpgradeAnalyticsContextData(analyticsHelper);
            analyticsHelper.trackAction("UpgradeAP", contextData);
            listener.onAPUpgradeListener();
        }
    };

    public APUpgradeDelegate(LayoutInflater inflater, ViewGroup parent, TicketsAndPassesDelegateCallbackListener listener, AnalyticsHelper analyticsHelper, DisneyThemePark disneyThemePark) {
        this.listener = listener;
        this.analyticsHelper = analyticsHelper;
        this.disneyThemePark = disneyThemePark;
        // The card is inflated unattached and added to the parent only after all its text and its
        // description are set.
        upgradeView = inflater.inflate(R.layout.include_ticket_upgrade_view, parent, false);
        upgradeButton = (Button) upgradeView.findViewById(R.id.ticket_upgrade_button);
        upgradePassTitle = (TextView) upgradeView.findViewById(R.id.ticket_upgrade_title);
        upgradePassDescription = (TextView) upgradeView.findViewById(R.id.ticket_upgrade_description);

        // DLR gets its own strings. Any other park falls to the default branch with the
        // wdw-prefixed strings.
        switch (disneyThemePark) {
            case DLR:
                upgradePassTitle.setText(R.string.tickets_and_passes_ticket_upgrade_title);
                upgradePassDescription.setText(R.string.tickets_and_passes_ticket_upgrade_description);
                upgradeButton.setText(R.string.tickets_and_passes_ticket_upgrade_button);
                break;
            default:
                upgradePassTitle.setText(R.string.wdw_tickets_and_passes_ticket_upgrade_title);
                upgradePassDescription.setText(R.string.wdw_tickets_and_passes_ticket_upgrade_description);
                upgradeButton.setText(R.string.wdw_tickets_and_passes_ticket_upgrade_button);
                break;
        }

        // This must run after the switch, because it reads the text the switch just set. The
        // button text is left out, so the card announces its title followed by its description.
        ContentDescriptionBuilder contentDescBuilder = new ContentDescriptionBuilder(upgradeView.getContext());
        contentDescBuilder.append(upgradePassTitle.getText().toString());
        contentDescBuilder.appendWithSeparator(upgradePassDescription.getText().toString());
        upgradeView.setContentDescription(contentDescBuilder.toString());

        upgradeButton.setOnClickListener(upgradeOnClickListener);
        parent.addView(upgradeView);
    }

    @Override
    public void update(final Entitlement entitlement) {
        this.entitlement = entitlement;
        // Only TICKET entitlements can show the card, and then only when isUpgradable is true.
        // Every other type hides it.
        switch (entitlement.getType()) {

            case TICKET:
                // The cast relies on TICKET-typed entitlements being TicketEntitlement instances.
                int visibility = ((TicketEntitlement) entitlement).isUpgradable ? View.VISIBLE : View.GONE;
                upgradeView.setVisibility(visibility);
                break;
            default:
                upgradeView.setVisibility(View.GONE);
        }
    }

    @Override
    public DelegateType getType() {
        return DelegateType.UPGRADE;
    }

}
