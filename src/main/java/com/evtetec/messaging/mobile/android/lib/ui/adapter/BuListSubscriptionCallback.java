/*
 * Finishes a subscribe or unsubscribe request started by BuListAdapter.toggleSubscription, which
 * disabled the row's switch first. Both outcomes re-enable that switch. Success flips the list's
 * enabled flag. Failure redraws the rows and shows the error message in a dialog.
 */
package com.evtetec.messaging.mobile.android.lib.ui.adapter;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.ui.util.UIUtils;

class BuListSubscriptionCallback implements Callback {

	final BuListAdapter adapter;
    final BuListAdapter.ViewHolder holder;
    final BuList buList;

    BuListSubscriptionCallback(BuListAdapter adapter, BuListAdapter.ViewHolder holder, BuList buList) {
		this.adapter = adapter;
        this.holder = holder;
        this.buList = buList;
    }

    @Override
    public final void onSuccess(Object o) {
        holder.enableSwitch();
        // The switch already shows the tapped state, so flipping the flag keeps the model in step
        // and makes the next toggle pick the opposite request.
        buList.enabled = !buList.enabled;
    }

    @Override
    public final void onFailure(UmError umerror) {
        holder.enableSwitch();
        // Redrawing sets each switch from the unchanged buList.enabled, so the failed tap is
        // undone.
        adapter.notifyDataSetChanged();
        String message = umerror.getMessage();
        UIUtils.showDialog(adapter.errorTitle, message, adapter.getContext());
    }
}
