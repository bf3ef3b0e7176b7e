/*
 * Binds a list of calls to action to buttons, each showing an icon, a text and a content
 * description taken from its resources. The RecyclerView is kept when the adapter is attached, so
 * each bind can size its button from the list's width and the number of items. addItems replaces
 * the whole list and redraws every button. A tap, debounced, goes to the public ctaListener with
 * the call to action bound to that button.
 */
package com.evtetec.wdpro.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.support.views.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the buttons of a {@link CTASection}: an icon over a text for each call to action.
 * When all the buttons fit, they share the width of the list evenly.
 */
public final class CTAAdapter extends RecyclerView.Adapter<CTAAdapter.CTAViewHolder> {

    /**
     * Taps repeated within this interval are dropped.
     */
    private static final int DOUBLE_TAP_PROTECTION = 500;

    /**
     * Owned by the adapter: addItems copies the caller's elements in, so later changes to the
     * caller's list are not shown until addItems is called again.
     */
    private final List<CallToAction> items = new ArrayList<>();
    /**
     * Read when the tap happens, not when the button is bound, so a listener set after binding
     * still gets taps; while null, taps are dropped.
     */
    public CTASection.CTAListener ctaListener;
    /**
     * Null until the adapter is attached; a bind before that falls back to the minimum width.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the calls to action shown.
     *
     * @param callToActions the calls to action, in order
     */
    public void addItems(List<? extends CallToAction> callToActions) {
        // Clearing first means a null argument leaves an empty list rather than the previous
        // items.
        items.clear();
        if (callToActions != null) {
            items.addAll(callToActions);
        }
        // Every row is redrawn, not only the new ones, because each button's width depends on how
        // many items there are.
        notifyDataSetChanged();
    }

    @Override
    public CTAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cta_item, parent, false);
        return new CTAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CTAViewHolder holder, int position) {
        final CallToAction callToAction = items.get(position);
        holder.icon.setImageResource(callToAction.iconResource());
        holder.text.setText(callToAction.textResource());
        holder.itemView.setContentDescription(
                holder.itemView.getContext().getString(callToAction.contentDescriptionResource()));

        View parent = recyclerView;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int minWidth = holder.itemView.getResources().getDimensionPixelSize(R.dimen.cta_item_min_width);
        // Before the first layout the width is 0, and with no items the division below would fail,
        // so both cases take the minimum width.
        if (parent != null && parent.getWidth() > 0 && !items.isEmpty()) {
            // Few buttons share the whole width; many keep their minimum width and scroll.
            int sharedWidth = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / items.size();
            // Example: a 1080 px list with no padding and 3 items gives 360 px each; with a 400 px
            // minimum each button is 400 px, 1200 px in all, so the list scrolls.
            layoutParams.width = Math.max(sharedWidth, minWidth);
        } else {
            layoutParams.width = minWidth;
        }
        // Setting the params again makes the view lay itself out with the new width.
        holder.itemView.setLayoutParams(layoutParams);

        // A new listener on every bind, so a recycled view reports the call to action it now shows
        // and not the one it showed before.
        holder.itemView.setOnClickListener(new DebouncedOnClickListener(DOUBLE_TAP_PROTECTION) {
            @Override
            public void onDebouncedClick(View view) {
                if (ctaListener != null) {
                    ctaListener.onCallToActionClicked(callToAction);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and text views once per inflated view instead of on every bind.
     */
    static final class CTAViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        CTAViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.cta_item_icon);
            text = (TextView) itemView.findViewById(R.id.cta_item_text);
        }
    }
}
