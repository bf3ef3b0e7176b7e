/*
 * Provides the select-an-experience title row: the adapter inflates its own layout with the
 * holder's animate flag off, and the view type carries a fixed title and an optional description.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.my_plans_ui.R;

public final class SelectAnExperienceTitleAdapter extends HeaderDescriptionAdapter<HeaderDescriptionAdapter.HeaderDescriptionViewHolder, SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType> {

    public static final int VIEW_TYPE = 10028;

    public SelectAnExperienceTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public final HeaderDescriptionViewHolder onCreateViewHolder(ViewGroup parent) {
        HeaderDescriptionViewHolder holder = new HeaderDescriptionViewHolder(parent, R.layout.fp_select_experience_title);
        holder.animate = false;
        return holder;
    }

    public static class SelectAnExperienceTitleViewType implements HeaderDescriptionViewType {

        /**
         * FastPassTimeAndExperienceAdapter creates this only when it has exactly one group and
         * passes the negation of that flag, so it is always false there.
         */
        private final boolean showDescription;

        public SelectAnExperienceTitleViewType(boolean showDescription) {
            this.showDescription = showDescription;
        }

        @Override
        public final int getViewType() {
            return SelectAnExperienceTitleAdapter.VIEW_TYPE;
        }

        @Override
        public int getTitleResourceId() {
            return R.string.fp_select_an_experience_title;
        }

        @Override
        public final int getDescriptionResourceId() {
            // -1 is the only value returned here that is not a string resource id.
            return showDescription ? R.string.fp_select_an_experience_description : -1;
        }

    }

}
