package com.cynetor.vnfmdata.facade;

import com.cynetor.vnfmdata.data.cart.Cart2;

/**
 * Passes the changes of the cart created by FMLogicDataManager on to the FMLogicDataListener
 * instances registered with that manager.
 */
public class FMLogicCartListener extends Cart2.Listener {

    @Override
    public void onCart2EntryQuantityChanged() {
        notifyManager("onCart2EntryQuantityChanged");
    }

    @Override
    public void onCart2TotalChanged() {
        notifyManager("onCart2TotalChanged");
    }

    private void notifyManager(String event) {
        FMLogicDataManager manager = FMLogicDataManager.getInstance();
        if (manager != null) {
            manager.notifyListeners(event, null);
        }
    }
}
