/*
 * Delegate adapter and its row model for a single button row, whose clicks all go to the one
 * listener given at construction. The model carries the label and a fadeOut flag. Binding sets the
 * label, keeps the model on the holder, sets the holder's animate flag, and shows the fade overlay
 * only when fadeOut is true.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassButtonAdapter implements ViewTypeDelegateAdapter {

    /**
     * Declared on the adapter so the nested model can report the same id.
     */
    public static final int VIEW_TYPE = 10018;
    final FastPassButtonListener listener;
    private final int layoutId;

    public FastPassButtonAdapter(final FastPassButtonListener listener) {
        this.listener = listener;
        this.layoutId = R.layout.fp_fast_pass_white_button;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
       return new ButtonViewHolder(parent, layoutId);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
        final ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
        final FastPassButtonViewType buttonType = (FastPassButtonViewType) item;
        viewHolder.button.setText(buttonType.text);
        viewHolder.item = buttonType;
        viewHolder.animate = true;
        // fadeOut defaults to false, so the overlay stays GONE unless the flag was set before this
        // bind.
        viewHolder.fadeOutView.setVisibility(buttonType.fadeOut ? View.VISIBLE : View.GONE);
        
    }

    public static final class FastPassButtonViewType implements FadeOut {

        final String text;
        /**
         * Mutable and package-private with no setter here, so only code in this package can turn
         * the fade on; a change shows only at the next bind.
         */
        boolean fadeOut;

        public FastPassButtonViewType(final String text) {
            this.text = text;
        }

        @Override
        public final int getViewType() {
            return VIEW_TYPE;
        }
    }

    public final class ButtonViewHolder extends AnimateRecyclerViewHolder {

        FastPassButtonViewType item;
        private final Button button;
        private final View fadeOutView;

        public ButtonViewHolder(final ViewGroup parent, final int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            button = (Button) itemView.findViewById(R.id.fp_btn);
            // Set once per holder rather than on each bind; the inner, non-static holder reaches
            // the adapter's listener, and the click passes no position or item.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClicked();
                }
            });

            fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);
            // Consumes clicks on the fade overlay
            fadeOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                }
            });
        }
    }

    /**
     * Single callback shared by every button row this adapter binds.
     */
    public interface FastPassButtonListener {
        void onClicked();
    }
}
