/*
 * Adds a delete button to the entitlement feature container and a confirmation panel to the parent
 * view, then sends delete requests for the current entitlement to the callback listener. update()
 * stores that entitlement, resets the button and picks the label and confirmation copy by type; it
 * has to run before any click, because every click handler reads currentEntitlement. For an annual
 * pass whose guest id equals ownerSwid, delete animates the panel in and greys out the button, and
 * confirm or cancel hides the panel and restores the button. Any other entitlement is sent to the
 * listener at once. The show and hide animator sets act on the same panel, so every start is
 * guarded by a check that neither set is running.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.support.util.AnimUtils;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.util.Map;

public final class DeleteDelegate implements TicketsAndPassesViewDelegate {

    AnalyticsHelper analyticsHelper;

    private View ticketDeleteView;
    private LinearLayout entitlementFeatureContainer;
    TicketsAndPassesDelegateCallbackListener listener;
    Entitlement currentEntitlement;
    /**
     * Confirmation panel with cancel and confirm buttons; its GONE or VISIBLE state decides
     * whether the show or hide animation may start.
     */
    View deleteConfirmation;
    /**
     * Built once in the constructor over deleteConfirmation, together with
     * hideConfirmPanelAnimatorSet.
     */
    AnimatorSet showConfirmPanelAnimatorSet;
    AnimatorSet hideConfirmPanelAnimatorSet;
    TextView delete;
    TextView deleteConfirmationText;
    ViewGroup parentView;
    /**
     * Compared with the entitlement's guest id to tell the user's own entitlements from other
     * guests' ones.
     */
    String ownerSwid;

    private View cancel;
    private View confirm;

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Own annual passes ask for confirmation first; everything else goes straight to the listener
            if (currentEntitlement.getType() == Entitlement.Type.ANNUAL_PASS
                    && currentEntitlement.getGuestId().equals(ownerSwid)) {
                // The show animation starts only from a fully hidden, idle panel, so a tap during
                // an animation does not restart it; the accessibility alert below is still sent.
                if (deleteConfirmation.getVisibility() == View.GONE && !isConfirmPanelAnimationRunning()) {
                    showConfirmPanelAnimatorSet.start();
                    // The button stays unclickable and grey until cancel, confirm or the next
                    // update() sets it back to blue and clickable.
                    delete.setClickable(false);
                    delete.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_light_gray));
                }
                // The parent view's context is cast to Activity, so the delegate must be built
                // with views inflated in an Activity context or this line throws
                // ClassCastException.
                Activity activity = (Activity) parentView.getContext();

                TicketsAndPassesAccessibilityUtil.sendAccessibilityAlert(activity, deleteConfirmationText);
            } else {
                final Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils
                        .getDeleteEntitlementAnalyticsContextData(analyticsHelper, currentEntitlement);
                boolean isAnnualPass = currentEntitlement.getType().equals(Entitlement.Type.ANNUAL_PASS);
                // The action name depends on ownership and type, for example a ticket belonging to
                // another guest gives "DeleteThisTicketOther" and an annual pass belonging to
                // another guest gives "DeleteThisPassOther".
                String action = currentEntitlement.getGuestId().equals(ownerSwid)
                        ? (isAnnualPass ? "DeleteThisPassOwn" : "DeleteThisTicketOwn")
                        : (isAnnualPass ? "DeleteThisPassOther" : "DeleteThisTicketOther");
                analyticsHelper.trackAction(action, contextData);
                // In this branch no confirmation panel is shown, so the listener gets the
                // entitlement straight away.
                listener.onDeleteConfirmationListener(currentEntitlement);
            }
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The panel is hidden only if it is visible and no animation is running; otherwise it
            // keeps its current state.
            if (shouldStartHideAnimation()) {
                hideConfirmPanelAnimatorSet.start();
            }

            final Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils
                    .getDeleteEntitlementAnalyticsContextData(analyticsHelper, currentEntitlement);
            analyticsHelper.trackAction("NoGoBack", contextData);
            // The button is restored whether or not the hide animation started.
            delete.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_blue));
            delete.setClickable(true);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (shouldStartHideAnimation()) {
                hideConfirmPanelAnimatorSet.start();
            }

            // The listener is told before the analytics actions are recorded; the context data is
            // built afterwards from the same currentEntitlement.
            listener.onDeleteConfirmationListener(currentEntitlement);

            final Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils
                    .getDeleteEntitlementAnalyticsContextData(analyticsHelper, currentEntitlement);
            analyticsHelper.trackAction("YesRemove", contextData);
            analyticsHelper.trackAction("DeleteThisPassOwn", contextData);
            delete.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_blue));
            delete.setClickable(true);
        }
    };

    /**
     * Both layouts are inflated with attachToRoot false and then added by hand: the button goes
     * into the feature container and the panel goes into parentView itself.
     */
    public DeleteDelegate(LayoutInflater inflator, ViewGroup parentView,
                          TicketsAndPassesDelegateCallbackListener listener, AnalyticsHelper analyticsHelper, String ownerSwid) {
        this.listener = listener;
        this.analyticsHelper = analyticsHelper;
        this.parentView = parentView;
        this.ownerSwid = ownerSwid;
        ticketDeleteView = inflator.inflate(R.layout.include_ticket_delete_view, parentView, false);
        delete = (TextView) ticketDeleteView.findViewById(R.id.tickets_and_passes_entitlement_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(deleteClickListener);
        // The feature container is looked up inside parentView, so parentView must already hold a
        // view with this id; otherwise addView below fails on null.
        entitlementFeatureContainer = (LinearLayout) parentView.findViewById(R.id.tickets_and_passes_entitlement_feature_container);
        deleteConfirmation = inflator.inflate(R.layout.include_delete_confirmation_view, parentView, false);
        deleteConfirmationText = (TextView) deleteConfirmation.findViewById(R.id.cancel_delete_text);
        cancel = deleteConfirmation.findViewById(R.id.delete_cancel);
        cancel.setOnClickListener(cancelClickListener);
        confirm = deleteConfirmation.findViewById(R.id.delete_confirm);
        confirm.setOnClickListener(confirmClickListener);
        entitlementFeatureContainer.addView(ticketDeleteView);
        parentView.addView(deleteConfirmation);
        // The animator sets are created after the panel is inflated, because each one targets the
        // deleteConfirmation view.
        showConfirmPanelAnimatorSet = AnimUtils.createShowAnimatorSet(deleteConfirmation);
        hideConfirmPanelAnimatorSet = AnimUtils.createHideAnimatorSet(deleteConfirmation);
    }

    @Override
    public void update(Entitlement entitlement) {
        // An open panel is hidden first, so a newly shown entitlement does not inherit the
        // previous one's confirmation.
        if (shouldStartHideAnimation()) {
            hideConfirmPanelAnimatorSet.start();
        }

        this.currentEntitlement = entitlement;

        // Resetting colour and clickability clears the greyed state left behind if the panel was
        // open.
        delete.setTextColor(ContextCompat.getColor(delete.getContext(), R.color.text_blue));
        delete.setClickable(true);

        // TICKET and ANNUAL_PASS get their own label, content description and confirmation copy;
        // any other type gets the generic label and copy and a null content description, so
        // accessibility services read the visible text.
        switch (entitlement.getType()) {
            case TICKET:
                delete.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_button_ticket));
                delete.setContentDescription(parentView.getContext().getString(R.string.tickets_and_passes_delete_ticket));
                deleteConfirmationText.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_ticket_confirm_copy));
                break;
            case ANNUAL_PASS:
                delete.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_button_pass));
                delete.setContentDescription(parentView.getContext().getString(R.string.tickets_and_passes_delete_pass));
                deleteConfirmationText.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_pass_confirm_copy));
                break;
            default:
                delete.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_button_generic));
                delete.setContentDescription(null);
                deleteConfirmationText.setText(parentView.getContext().getString(R.string.tickets_and_passes_delete_generic_confirm_copy));
                break;
        }
    }

    @Override
    public DelegateType getType() {
        return DelegateType.DELETE;
    }

    /**
     * True only while the panel is VISIBLE and neither set is running, so a hide never overlaps a
     * show or another hide.
     */
    boolean shouldStartHideAnimation() {
        return deleteConfirmation.getVisibility() == View.VISIBLE && !isConfirmPanelAnimationRunning();
    }

    /**
     * Both sets are checked because they animate the same view.
     */
    boolean isConfirmPanelAnimationRunning() {
        return hideConfirmPanelAnimatorSet.isRunning() || showConfirmPanelAnimatorSet.isRunning();
    }
}
