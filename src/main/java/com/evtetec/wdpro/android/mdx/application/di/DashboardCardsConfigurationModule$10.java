package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.model.OrderCardItem;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;

/**
 * Supplies two entries for one order card, both keyed only by the card's order id.
 */
final class DashboardCardsConfigurationModule$10 implements MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration {
    final DashboardCardsConfigurationModule this$0;
    final Context val$context;

    DashboardCardsConfigurationModule$10(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$context = context;
    }

    @Override
    public final NavigationEntry getPrepareOrderNavigationEntry(OrderCardItem orderCardItem) {
        // Prepare-order taps use the transition variant of the order detail entry. Check-order
        // taps use the plain one, which is also what $7 returns.
        return OppDineActivity.createIntentNavigationToOrderDetailTransitionPrepareOrder(this.val$context, orderCardItem.getOrderId());
    }

    @Override
    public final NavigationEntry getCheckOrderNavigationEntry(OrderCardItem orderCardItem) {
        return OppDineActivity.createIntentNavigationToOrderDetail(this.val$context, orderCardItem.getOrderId());
    }
}
