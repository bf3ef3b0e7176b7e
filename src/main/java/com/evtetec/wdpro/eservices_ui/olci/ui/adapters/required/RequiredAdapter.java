/*
 * Shows a list of check-in sections in a RecyclerView, one row per injected delegate adapter,
 * keyed by each delegate's getKey(). Rows appear in the order the keys were first inserted.
 * getItemViewType turns a position into that key, and onCreateViewHolder and onBindViewHolder hand
 * the work to the matching delegate. Every bind passes the same requiredViewModel, so it must be
 * assigned before the list binds. The listener setters and notification getters look delegates up
 * by fixed keys: 0 intro, 1 notifications, 2 arrival, 3 card, 4 pins, 5 address.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common.CreditCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class RequiredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Insertion order defines row order. A second delegate with an existing key replaces the value
     * but keeps the key's original position.
     */
    public final Map<Integer, RequiredDelegateAdapter> delegateAdapters = new LinkedHashMap<>();

    public RequiredViewModel requiredViewModel;

    @Inject
    public RequiredAdapter(List<RequiredDelegateAdapter> adapters) {
        super();
        for (RequiredDelegateAdapter adapter : adapters) {
            // Example: a list of intro (key 0) then arrival (key 2) gives position 0 for key 0 and
            // position 1 for key 2.
            delegateAdapters.put(adapter.getKey(), adapter);
        }
    }

    //region Listeners
    public void setIntroAdapterListener(RequiredIntroAdapter.RequiredIntroListener listener) {
        // The cast throws ClassCastException if key 0 holds another delegate type. If no delegate
        // has key 0, the listener is silently dropped.
        RequiredIntroAdapter introAdapter = (RequiredIntroAdapter) delegateAdapters.get(0);
        if (introAdapter != null) {
            introAdapter.listener = listener;
        }
    }

    public void setCreditCardAdapterListener(CreditCardAdapter.CreditCardAdapterListener listener) {
        // Same lookup pattern as the intro setter, using key 3 for the card row.
        RequiredCardAdapter requiredCardAdapter = (RequiredCardAdapter) delegateAdapters.get(3);
        if (requiredCardAdapter != null) {
            requiredCardAdapter.creditCardAdapterListener = listener;
        }
    }

    public void setArrivalTimeListener(RequiredArrivalAdapter.ArrivalTimeListener listener) {
        RequiredArrivalAdapter arrivalAdapter = (RequiredArrivalAdapter) delegateAdapters.get(2);
        if (arrivalAdapter != null) {
            arrivalAdapter.listener = listener;
        }
    }

    public void setPinAdapterListener(RequiredPinsAdapter.PinAdapterListener listener) {
        RequiredPinsAdapter pinAdapter = (RequiredPinsAdapter) delegateAdapters.get(4);
        if (pinAdapter != null) {
            pinAdapter.listener = listener;
        }
    }

    public void setAddAddressListener(RequiredAddressAdapter.RequiredAddressListener listener) {
        RequiredAddressAdapter requiredAddressAdapter = (RequiredAddressAdapter) delegateAdapters.get(5);
        if (requiredAddressAdapter != null) {
            requiredAddressAdapter.listener = listener;
        }
    }

    public void setRequiredNotificationsListener(RequiredNotificationsAdapter.RequiredNotificationsListener listener) {
        RequiredNotificationsAdapter requiredNotificationsAdapter = (RequiredNotificationsAdapter) delegateAdapters.get(1);
        if (requiredNotificationsAdapter != null) {
            requiredNotificationsAdapter.listener = listener;
        }
    }
    //endregion

    //region Adapter methods
    @Override
    public int getItemViewType(int position) {
        // Rebuilds the key array on each call, so the position maps to the key at that index in
        // insertion order. Example: keys inserted as 3, 0 give type 3 for position 0. A position
        // at or beyond the size throws ArrayIndexOutOfBoundsException.
        return (Integer) delegateAdapters.keySet().toArray()[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always a key produced by getItemViewType, so the lookup finds the delegate
        // that owns that row.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The shared model is passed even when null. The address delegate reads its fields
        // straight away, so binding before it is set fails there.
        delegateAdapters.get(getItemViewType(position)).onBindViewHolder(holder, requiredViewModel);
    }

    @Override
    public int getItemCount() {
        // One row per distinct key, so duplicate keys in the injected list do not add rows.
        return delegateAdapters == null ? 0 : delegateAdapters.size();
    }
    //endregion

    public String getEmailNotification() {
        // Reads the notifications delegate's own requiredViewModel field, not this adapter's.
        // Returns null when key 1 is absent or that field is unset.
        RequiredNotificationsAdapter requiredNotificationsAdapter = (RequiredNotificationsAdapter) delegateAdapters.get(1);
        if (requiredNotificationsAdapter != null && requiredNotificationsAdapter.requiredViewModel != null) {
            return requiredNotificationsAdapter.requiredViewModel.emailNotification;
        } else {
            return null;
        }
    }

    public String getMobileNotification() {
        RequiredNotificationsAdapter requiredNotificationsAdapter = (RequiredNotificationsAdapter) delegateAdapters.get(1);
        if (requiredNotificationsAdapter != null && requiredNotificationsAdapter.requiredViewModel != null) {
            return requiredNotificationsAdapter.requiredViewModel.mobileNotification;
        } else {
            return null;
        }
    }
}
