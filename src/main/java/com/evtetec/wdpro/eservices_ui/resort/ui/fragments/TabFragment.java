package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import com.evtetec.wdpro.commons.BaseFragment;

/**
 * Page of the resort tabs; notified when its tab becomes active.
 */
public abstract class TabFragment extends BaseFragment {

    /**
     * Called when this fragment's tab becomes the active one.
     */
    public abstract void onTabSelected();
}
