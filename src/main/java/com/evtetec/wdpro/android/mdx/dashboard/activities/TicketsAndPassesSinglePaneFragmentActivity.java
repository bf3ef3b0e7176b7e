/*
 * Empty subclass of SinglePaneFragmentActivity; all of its behaviour is inherited.
 */
package com.evtetec.wdpro.android.mdx.dashboard.activities;

import com.evtetec.wdpro.android.mdx.activities.common.SinglePaneFragmentActivity;

public class TicketsAndPassesSinglePaneFragmentActivity extends SinglePaneFragmentActivity {

}
