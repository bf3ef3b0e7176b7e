/*
 * Shows the empty-state row of the landing list, with a get-started button whose taps go straight
 * to the FastPassNoExperienceListener. The row carries no data, so binding only sets the holder's
 * animate flag.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassNoExperienceAdapter implements ViewTypeDelegateAdapter {

    public interface FastPassNoExperienceListener {
        public void onCreateFastPassGetStartedClicked();
    }

    /**
     * Key under which the landing adapter registers this delegate, and the type its empty-state
     * row reports.
     */
    public static final int VIEW_TYPE = 10019;

    final FastPassNoExperienceListener listener;

    public FastPassNoExperienceAdapter(FastPassNoExperienceListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so that the button's click handler can reach the adapter's listener. The
     * layout must contain the button ID, or setting the listener fails with a
     * NullPointerException.
     */
    public final class NoExperiencesViewHolder extends AnimateRecyclerViewHolder {
        public NoExperiencesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fast_pass_no_experiences, parent, false));
            itemView.findViewById(R.id.fp_btn_get_started).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCreateFastPassGetStartedClicked();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoExperiencesViewHolder(parent);
    }

    /**
     * The item is ignored. The cast requires a holder created by this adapter's
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType type) {
        ((NoExperiencesViewHolder) holder).animate = true;
    }
}
