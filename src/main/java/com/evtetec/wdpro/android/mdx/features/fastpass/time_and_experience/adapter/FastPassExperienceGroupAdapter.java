/*
 * Delegate that binds one offer-group row. It picks the title from the group number and shows the
 * description only for group 1. When the group conflicts, it shows a conflict panel whose button
 * hides the panel and reports the group to the listener. Subclasses supply only the group-1 title,
 * and holders inflate the group layout and cache its views.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.my_plans_ui.R;

public abstract class FastPassExperienceGroupAdapter implements ViewTypeDelegateAdapter {

    private final Context context;
    final FastPassExperienceGroupAdapterActions listener;

    /**
     * These constants are compile-time values, which lets them serve as switch case labels below.
     */
    private final int FIRST_GROUP = 1;
    private final int SECOND_GROUP = 2;
    private final int THIRD_GROUP = 3;

    public interface FastPassExperienceGroupAdapterActions {
        void selectDifferentExperience(FastPassOfferByGroup fastPassOfferByGroup);
    }

    public FastPassExperienceGroupAdapter(Context context, FastPassExperienceGroupAdapterActions listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType item) {
        final ExperienceGroupViewHolder experienceHolder = (ExperienceGroupViewHolder) holder;
        final FastPassOfferByGroup experienceGroupItem = (FastPassOfferByGroup) item;

        Resources res = context.getResources();
        int groupATitleId = getGroupATitle();
        int otherExperiencesTitleId = R.string.fp_other_an_experience_title;
        int differentAdultGroupTitleId = R.string.fast_pass_experiences_different_group;
        int titleId;

        // Group 2 gets the other-experiences title and group 3 the different-group title. Any
        // other number, including 1, falls to the subclass title, so groupNumber 5 would show the
        // group-1 title.
        switch (experienceGroupItem.groupNumber) {
            case SECOND_GROUP:
                titleId = otherExperiencesTitleId;
                break;
            case THIRD_GROUP:
                titleId = differentAdultGroupTitleId;
                break;
            default:
                titleId = groupATitleId;
        }

        experienceHolder.title.setText(res.getString(titleId));

        //hide description for group B and C
        experienceHolder.description.setVisibility(experienceGroupItem.groupNumber == FIRST_GROUP ? View.VISIBLE : View.GONE);

        // Holders are recycled, so both branches must set the panel's visibility; otherwise a row
        // reused from a conflicting group would keep the panel showing.
        if (experienceGroupItem.conflicts) {
            experienceHolder.conflictContainer.setVisibility(View.VISIBLE);
            experienceHolder.conflictText.setText(res.getString(R.string.fp_tier_experience_conflict_text));

            // The listener is replaced on each bind and captures this bind's item, so a recycled
            // holder reports the group it currently shows.
            experienceHolder.btnSelectDifferentExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    experienceHolder.conflictContainer.setVisibility(View.GONE);
                    listener.selectDifferentExperience(experienceGroupItem);
                }
            });
            // The plural form of the button's accessibility text is chosen with the group number
            // as the quantity.
            String quantityString = res.getQuantityString(R.plurals
                            .fp_accessibility_time_and_experience_select_different_experience_btn,
                    experienceGroupItem.groupNumber);
            experienceHolder.btnSelectDifferentExperience.setContentDescription(quantityString);
        } else {
            experienceHolder.conflictContainer.setVisibility(View.GONE);
        }
    }

    public abstract int getGroupATitle();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExperienceGroupViewHolder(parent);
    }

    public final static class ExperienceGroupViewHolder extends RecyclerView.ViewHolder {

        protected final TextView title;
        protected final LinearLayout conflictContainer;
        protected final TextView conflictText;
        protected final TextView description;
        protected final Button btnSelectDifferentExperience;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the view itself, then
         * caches each child view once per holder.
         */
        public ExperienceGroupViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_experience_group, parent, false));
            title = (TextView) itemView.findViewById(R.id.fp_experience_group_title);
            description = (TextView) itemView.findViewById(R.id.fp_experience_group_description);
            conflictContainer = (LinearLayout) itemView.findViewById(R.id.fp_tier_experience_container);
            conflictText = (TextView) itemView.findViewById(R.id.fp_tier_experience_text_conflict);
            btnSelectDifferentExperience = (Button) itemView.findViewById(R.id.fp_tier_experience_button);

        }
    }
}
