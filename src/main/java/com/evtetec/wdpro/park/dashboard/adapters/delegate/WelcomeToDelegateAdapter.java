/*
 * Inflates the welcome row and fills its title and subtitle from the string resource ids held by a
 * WelcomeToItem, resolving them through the row's own context. The adapter keeps no state, so one
 * instance can bind any number of rows.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.WelcomeToItem;

import javax.inject.Inject;

/**
 * Binds the welcome row of the dashboard: a title and a subtitle, each a string resource; a
 * resource of 0 leaves its text empty.
 */
public final class WelcomeToDelegateAdapter implements DelegateAdapter<WelcomeToDelegateAdapter.ViewHolder, WelcomeToItem> {

    @Inject
    public WelcomeToDelegateAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, WelcomeToItem item) {
        // A resource id of 0 is never valid on Android, so it is used to mean "no text". The
        // explicit "" also wipes any text left in a recycled holder.
        holder.title.setText(item.title != 0 ? holder.itemView.getContext().getString(item.title) : "");
        holder.subtitle.setText(item.subtitle != 0 ? holder.itemView.getContext().getString(item.subtitle) : "");
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subtitle;

        public ViewHolder(final ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the inflated view to the parent
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_welcome_section, parent, false));
            title = (TextView) itemView.findViewById(R.id.welcome_title);
            subtitle = (TextView) itemView.findViewById(R.id.welcome_subtitle);
        }
    }
}
