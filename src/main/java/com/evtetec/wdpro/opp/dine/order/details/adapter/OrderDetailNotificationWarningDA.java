/*
 * Supplies a static warning row whose call-to-action button reports presses to a
 * NotificationWarningAction given at construction. The view holder inflates the layout and wires
 * the click listener once, so binding has no work to do.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;

public final class OrderDetailNotificationWarningDA implements DelegateAdapter {
    public static final int VIEW_TYPE = 2405;
    final NotificationWarningAction notificationWarningAction;

    public OrderDetailNotificationWarningDA(final NotificationWarningAction notificationWarningAction) {
        this.notificationWarningAction = notificationWarningAction;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new NotificationWarningViewHolder(parent);
    }

    /**
     * Nothing varies per item, so rebinding a recycled holder needs no update.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        // do nothing
    }

    public interface NotificationWarningAction {
        void onNotificationSettingButtonPressed();
    }

    /**
     * Kept as an inner, non-static class so the click listener can reach the enclosing adapter's
     * action.
     */
    public final class NotificationWarningViewHolder extends RecyclerView.ViewHolder {

        public NotificationWarningViewHolder(final ViewGroup parent) {
            // Passing false leaves attaching the inflated view to the RecyclerView, while the
            // parent still supplies layout parameters.
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opp_dine_order_detail_notification_warning_view, parent, false));
            itemView.findViewById(R.id.opp_dine_order_notif_cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // With a null action the button stays clickable, but the press is ignored.
                    if (OrderDetailNotificationWarningDA.this.notificationWarningAction != null) {
                        OrderDetailNotificationWarningDA.this.notificationWarningAction.onNotificationSettingButtonPressed();
                    }
                }
            });
        }
    }
}
