/*
 * Draws the intro section (key 0) as an expandable panel with a title and a detail text. The view
 * model passed to bind is ignored. Each expand or collapse is reported to the
 * RequiredIntroListener that RequiredAdapter.setIntroAdapterListener assigns.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.NorgieBodyTextView;
import com.evtetec.wdpro.support.widget.ExpandableView;

import javax.inject.Inject;

public final class RequiredIntroAdapter implements RequiredDelegateAdapter {
    private final Context context;

    /**
     * Package-private for RequiredAdapter. It is read when the panel toggles, so it may be
     * assigned after binding.
     */
    RequiredIntroListener listener;

    @Inject
    RequiredIntroAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getKey() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        SkipFrontDeskViewHolder skipFrontDeskViewHolder = (SkipFrontDeskViewHolder) holder;

        // Passes the title, the two arrow drawables, a colour and the holder's detail view into
        // the expandable panel.
        skipFrontDeskViewHolder.expandableView.setValues(context.getString(R.string.skip_front_desk_title),
                R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue,
                ContextCompat.getColor(context, R.color.disney_blue),
                skipFrontDeskViewHolder.contentView);

        // Each bind installs a new toggle listener, replacing the one from any earlier bind of the
        // same holder.
        skipFrontDeskViewHolder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(boolean checked) {
                if (listener != null) {
                    listener.onSkipFrontDeskToggleChange(checked);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SkipFrontDeskViewHolder(parent);
    }

    /**
     * An inner class, although its constructor uses only the parent's context, not the outer
     * adapter.
     */
    final class SkipFrontDeskViewHolder extends RecyclerView.ViewHolder {

        final ExpandableView expandableView;
        final TextView contentView;

        SkipFrontDeskViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkin_expandable_text, parent, false));
            expandableView = (ExpandableView) itemView.findViewById(R.id.skip_front_desk_expandable_view);
            // The detail view is built in code once per holder and given a fixed id, rather than
            // being inflated from the layout.
            contentView = new NorgieBodyTextView(parent.getContext());
            contentView.setText(R.string.skip_front_desk_details);
            contentView.setId(R.id.skip_front_desk_expanded_view);
        }
    }

    public interface RequiredIntroListener {
        void onSkipFrontDeskToggleChange(boolean isExpanded);
    }
}
