/*
 * Adds a transfer button to the entitlement feature container and forwards clicks on it for the
 * current entitlement to the callback listener, then records an analytics action. update() stores
 * the entitlement, sets the label and accessibility suffix by type, and enables the button from
 * the entitlement's transferable flag and the listener's offline-copy state. update() has to run
 * before a click, because the click handler passes currentEntitlement along.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;

import java.util.Map;

/**
 * Delegate class that handles all view updates that deal with the transfer/reassign button.
 * It also sets and handles any onClick events associated with the button.
 */
public final class ReassignDelegate implements TicketsAndPassesViewDelegate {

    private ViewGroup parentView;
    private View ticketTransferView;
    private LinearLayout entitlementFeatureContainer;
    Entitlement currentEntitlement;
    final AnalyticsHelper analyticsHelper;
    private TextView ticketTransfer;
    TicketsAndPassesDelegateCallbackListener delegateCallbackListener;

    private View.OnClickListener reassignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is called before the analytics action is recorded.
            delegateCallbackListener.onTicketsAndPassesTransferClick(currentEntitlement);
            // The default analytics context gets a link category added before "ReassignTkt" is
            // tracked.
            final Map<String, Object> contextData = analyticsHelper.getDefaultContext();
            contextData.put("link.category", "TktsandPass");
            analyticsHelper.trackAction("ReassignTkt", contextData);
        }
    };

    public ReassignDelegate(LayoutInflater inflater, ViewGroup parent,
                            TicketsAndPassesDelegateCallbackListener delegateCallbackListener, AnalyticsHelper analyticsHelper) {
        this.parentView = parent;
        this.analyticsHelper = analyticsHelper;
        this.delegateCallbackListener = delegateCallbackListener;
        // Inflated without attaching, then added to the feature container below.
        ticketTransferView = inflater.inflate(R.layout.include_ticket_transfer_view, parentView, false);
        // The container must already exist inside the parent view, or addView fails on null.
        entitlementFeatureContainer = (LinearLayout) parentView.findViewById(R.id.tickets_and_passes_entitlement_feature_container);
        ticketTransfer = (TextView) ticketTransferView.findViewById(R.id.tickets_and_passes_ticket_transfer);
        ticketTransfer.setVisibility(View.VISIBLE);
        entitlementFeatureContainer.addView(ticketTransferView);
        ticketTransfer.setOnClickListener(reassignClickListener);
    }

    @Override
    public void update(Entitlement entitlement) {
        currentEntitlement = entitlement;
        int accessibilityTextId;
        // ANNUAL_PASS gets the passes label, and every other type, TICKET included, falls to the
        // tickets label; accessibilityTextId always matches the string shown.
        switch (entitlement.getType()) {
            case ANNUAL_PASS:
                ticketTransfer.setText(parentView.getContext().getString(R.string.tickets_and_passes_transfer_passes));
                accessibilityTextId = R.string.tickets_and_passes_transfer_passes;
                break;
            default:
                ticketTransfer.setText(parentView.getContext().getString(R.string.tickets_and_passes_transfer_tickets));
                accessibilityTextId = R.string.tickets_and_passes_transfer_tickets;
        }

        AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(parentView.getContext());
        // The button suffix is added only when a screen reader is on.
        if (accessibilityUtil.isScreenReaderEnabled()) {
            AccessibilityUtil.addButtonSuffix(ticketTransfer, accessibilityTextId);
        }

        // Enabled only if the entitlement is transferable and the data is not an offline copy; for
        // example, a transferable ticket shown from an offline copy stays disabled.
        ticketTransfer.setEnabled(entitlement.isTransferable() && !delegateCallbackListener.isOfflineCopy());
    }

    @Override
    public DelegateType getType() {
        return DelegateType.REASSIGN;
    }
}
