package com.evtetec.wdpro.opp.dine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.di.OppDineComponentProvider;
import com.google.common.base.Strings;

/**
 * Target of the order notifications. It has no screen: it opens the order detail of the given
 * order above the app's base activity (so back from the order leads into the app) and finishes.
 */
public final class OppDeepLinkDispatcherActivity extends Activity {

    private static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * An intent that opens the detail of the order of that id.
     */
    public static Intent createIntentNavigationToOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OppDeepLinkDispatcherActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // An intent without an order opens nothing.
        if (!Strings.isNullOrEmpty(orderId)) {
            OppConfiguration oppConfiguration = ((OppDineComponentProvider) getApplication())
                    .getOppDineComponent().getOppConfiguration();
            TaskStackBuilder.create(this)
                    .addNextIntent(new Intent(this, oppConfiguration.getBaseActivityForNotification()))
                    .addNextIntent(OppDineActivity.createIntentNavigationToOrderDetail(this, orderId).target)
                    .startActivities();
        }
        finish();
    }
}
