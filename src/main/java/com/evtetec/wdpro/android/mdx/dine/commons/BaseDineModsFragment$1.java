/*
 * Relays quick-return header visibility events to the enclosing fragment. Each event toggles the
 * fragment's toolbar and then calls scrollContent with the same flag.
 */
package com.evtetec.wdpro.android.mdx.dine.commons;

import com.evtetec.wdpro.android.mdx.dine.view_components.QuickReturnScrollManager;

final class BaseDineModsFragment$1 implements QuickReturnScrollManager.SnowballHeaderVisibilityListener {
    final BaseDineModsFragment fragment;

    BaseDineModsFragment$1(BaseDineModsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.evtetec.wdpro.android.mdx.dine.view_components.QuickReturnScrollManager.SnowballHeaderVisibilityListener
    public final void onHide() {
        // Hiding passes false to both calls, and onShow passes true, so the toolbar and the
        // content scroll stay in step.
        fragment.mSnowballHeaderActions.toggleToolbarVisibility(false);
        fragment.scrollContent(false);
    }

    @Override // com.evtetec.wdpro.android.mdx.dine.view_components.QuickReturnScrollManager.SnowballHeaderVisibilityListener
    public final void onShow() {
        fragment.mSnowballHeaderActions.toggleToolbarVisibility(true);
        fragment.scrollContent(true);
    }
}
