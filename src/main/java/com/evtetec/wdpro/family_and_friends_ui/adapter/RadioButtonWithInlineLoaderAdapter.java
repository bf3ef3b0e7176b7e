/*
 * Extends the two-option radio row with an inline loader that replaces the radio group while the
 * model's loading flag is set. The base bind runs first for texts and selection; this class then
 * sets the loader message, swaps the loader and group visibility, and sets the fade again. The
 * model keeps its own fade flag, and the holder inflates a layout that also contains the loader
 * view.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.evtetec.wdpro.support.widget.Loader;

public final class RadioButtonWithInlineLoaderAdapter extends RadioButtonAdapter<RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderHolder, RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType> {

    public RadioButtonWithInlineLoaderAdapter(OptionSelectedListener optionSelectedListener) {
        super(optionSelectedListener);
    }

    @Override
    public RadioButtonWithInlineLoaderHolder onCreateViewHolder(ViewGroup parent) {
        return new RadioButtonWithInlineLoaderHolder(parent);
    }

    @Override
    public void onBindViewHolder(RadioButtonWithInlineLoaderHolder holder, RadioButtonWithInlineLoaderViewType radioButtonViewType) {
        // Runs the full base bind first, so the visibility and fade set below override what the
        // base set.
        super.onBindViewHolder(holder, radioButtonViewType);

        // loadingText must be a valid string resource, because getString is called on every bind
        // even when the row is not loading.
        holder.loader.setMessage(holder.itemView.getContext().getString(radioButtonViewType.loadingText));
        // The loader and the radio group are always set to opposite visibilities, so a row shows
        // either the loader or the options.
        holder.loader.setVisibility(radioButtonViewType.loading ? View.VISIBLE : View.GONE);
        holder.optionsGroup.setVisibility(radioButtonViewType.loading ? View.GONE : View.VISIBLE);

        // A loading row never fades: loading=true with fade=true gives changeFade(false), and
        // loading=false with fade=true gives changeFade(true).
        holder.changeFade(!radioButtonViewType.loading && radioButtonViewType.shouldFade());
    }

    public static final class RadioButtonWithInlineLoaderViewType extends RadioButtonViewType implements FadeRecyclerViewType {
        protected final int loadingText;
        protected boolean loading;

        /**
         * Separate from the base class's fade field. The overrides below read and write only this
         * one, so the base field stays false.
         */
        private boolean fade;

        public RadioButtonWithInlineLoaderViewType(int title, int firstOptionText, int secondOptionText, int descriptionText, int loadingText) {
            // Reorders the arguments into the base constructor's order and passes NO_RESOURCE for
            // the end description, so the base bind never sets the first option's suffix for these
            // rows.
            super(title, descriptionText, firstOptionText, NO_RESOURCE, secondOptionText);
            this.loadingText = loadingText;
            this.loading = false;
        }

        public final void setLoading(boolean loading) {
            this.loading = loading;
        }

        @Override
        public boolean shouldFade() {
            return fade;
        }

        @Override
        public boolean setFade(final boolean fade) {
            return this.fade = fade;
        }
    }

    public final class RadioButtonWithInlineLoaderHolder extends RadioButtonHolder {
        protected final Loader loader;

        public RadioButtonWithInlineLoaderHolder(final ViewGroup parent) {
            // Passes the loader layout, which must also contain every id the base holder looks up,
            // or the base constructor's casts and listener setup fail.
            super(parent, R.layout.item_two_options_with_loading_generic);
            loader = (Loader) this.itemView.findViewById(R.id.options_loader);
        }
    }
}
