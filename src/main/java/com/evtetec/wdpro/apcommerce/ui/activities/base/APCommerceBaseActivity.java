/*
 * Supplies the shared setup for the activities of one commerce flow built on SalesActivity.
 * onCreate makes the pull-down bar the drag handle of the sliding panel and gives the header title
 * fade animations. Fixed answers to the superclass's questions pin the layout, the order-summary
 * state and the null guest group. Subclasses still implement the data manager listener and may
 * replace the back-press and product-id answers, while announceScreenName ties the screen title to
 * an accessibility focus request on the header.
 */
package com.evtetec.wdpro.apcommerce.ui.activities.base;

import android.os.Bundle;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.listeners.APCommerceDataManagerListener;
import com.evtetec.wdpro.apcommerce.ui.managers.APCommerceBaseDataManager;
import com.evtetec.wdpro.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductType;

import java.util.HashSet;
import java.util.Set;

/**
 * Base Activity for the A.P Commerce flow
 */

public abstract class APCommerceBaseActivity extends SalesActivity implements APCommerceDataManagerListener {

    /**
     * Looked up in onCreate, so it is null before then; announceScreenName reads its title view.
     */
    protected SnowballHeader snowballHeader;
    protected APCommerceBaseDataManager apCommerceDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        slidingUpPanelLayout.setDragView(pullDownBar);

        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
        snowballHeader.mHeaderViewTitle.setInAnimation(snowballHeader.getContext(), R.anim.header_fade_in);
        snowballHeader.mHeaderViewTitle.setOutAnimation(snowballHeader.getContext(), R.anim.header_fade_out);
    }

    @Override
    public final boolean isInOrderSummaryScreen() {
        return true;
    }

    @Override
    public boolean shouldBackPressResultInResetFlow() {
        return false;
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_ap_commerce_base;
    }

    @Override
    public final GuestGroup getGuestGroup() {
        return null;
    }

    @Override
    public Set<TicketProductType.ProductId> getProductIds(ProductCategoryType productCategoryType) {
        // Returns a new empty set on each call, whatever the category, unless a subclass overrides
        // it.
        return new HashSet<>();
    }

    @Override
    public final void announceScreenName(String screenName) {
        setTitle(screenName);
        AccessibilityUtil.getInstance(this).sendPostDelayForFocus(snowballHeader.getHeaderViewTitle(), 300);
    }
}
