/*
 * Manages the rows of a FastPass experience list for one park: a header, loading placeholders,
 * experience group rows and their offers, all kept in the inherited items list that backs the
 * RecyclerView. The constructor creates two loading placeholders and adds the park image header.
 * Callers then show and hide those placeholders around loads and pass in groups through
 * addExperiences. A group marked as conflicting keeps its offers hidden until
 * selectDifferentExperience inserts them under that group's row. The inherited groups list records
 * which groups are on screen, and removeExperiences uses it to find the rows to remove, so it must
 * run before addExperiences clears and refills that list.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.List;

public final class FastPassTimeAndExperienceAdapter extends FastPassBaseTimeAndExperienceAdapter {

    /**
     * Each placeholder is one kept instance, so the hide call removes exactly the object that the
     * show call appended.
     */
    private final LoadingAdapter.LoadingViewType loadingExperiencesItem;
    private final LoadingAdapter.LoadingViewType timesLoadingItem;

    public FastPassTimeAndExperienceAdapter(Context context, FastPassBaseTimeAndExperienceAdapterActions actions, FastPassPark fastpassPark) {
        super(context, actions, fastpassPark);

        String dateLoadingMessage = context.getResources().getString(R.string.fp_tv_checking_availabilities_experiences_loading);
        String loadingTimeMessage = context.getResources().getString(R.string.fp_time_and_experience_time_loading);

        loadingExperiencesItem = new LoadingAdapter.LoadingViewType();
        loadingExperiencesItem.setLoadingText(dateLoadingMessage);

        timesLoadingItem = new LoadingAdapter.LoadingViewType();
        timesLoadingItem.setLoadingText(loadingTimeMessage);

        // PRIME ADAPTER WITH HEADER
        addExperienceImageHeader();
    }

    public final void showTimeLoading() {
        addItemToLastPosition(timesLoadingItem);
    }

    public final void hideTimeLoading() {
        removeItem(timesLoadingItem);
    }

    public final void showExperienceLoading() {
        addItemToLastPosition(loadingExperiencesItem);
    }

    public final void hideExperienceLoading() {
        enableTimes(true);
        removeItem(loadingExperiencesItem);
    }

    @Override
    public final void addExperiences(List<FastPassOfferByGroup> fastPassOfferByGroupList) {

        groups.clear();

        // New rows go after whatever items already holds, so the insert notification starts at the
        // old size; earlier group rows are not removed here.
        int startPosition = items.size();
        int itemsAdded = 0;

        groups.addAll(fastPassOfferByGroupList);

        boolean hasOnlyOneGroup = groups.size() == 1;

        // A group with no offers adds nothing. With a single group, a title row built with
        // showDescription false replaces the group row, and its offers are always added. With
        // several groups, each group row is added and its offers follow only when conflicts is
        // false. Example: group A with 3 offers and no conflict and group B with 2 offers and a
        // conflict give A, three offers, B, so itemsAdded is 5.
        for (FastPassOfferByGroup group : groups) {

            if (!group.offers.isEmpty()) {

                // With a single group, show the title instead of the group header.
                if (hasOnlyOneGroup) {
                    selectExperienceTitle = new SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType(!hasOnlyOneGroup);
                    items.add(selectExperienceTitle);
                    itemsAdded += 1;
                } else {
                    boolean isAdded = items.add(group);
                    if (isAdded) {
                        itemsAdded += 1;
                    }
                }

                // If not conflict, add hour offer, if is conflict the offer will appear when user select this group.
                if (hasOnlyOneGroup || !group.conflicts) {
                    boolean isAdded = items.addAll(group.offers);
                    if (isAdded) {
                        itemsAdded += group.offers.size();
                    }
                }
            }
        }

        notifyItemRangeInserted(startPosition, itemsAdded);
    }

    @Override
    public final FastPassParkTime addAvailableTimes(FastPassParkAvailableTimes fastPassParkAvailableTimes) {
        FastPassParkTime fastPassParkTime = super.addAvailableTimes(fastPassParkAvailableTimes);

        // The time built by the base class is selected at once, so the time returned is also the
        // selected one.
        timeSelected(fastPassParkTime);

        return fastPassParkTime;
    }

    @Override
    public final void removeExperiences() {

        int startPosition = items.size();
        int itemsRemoved = 0;

        if (selectExperienceTitle != null && items.remove(selectExperienceTitle)) {
            itemsRemoved += 1;
        }

        // removeAll drops every equal occurrence of the offers; if any are removed, the count
        // grows by the full size of offers.
        for (FastPassOfferByGroup group : groups) {
            if (items.remove(group)) {
                itemsRemoved += 1;
            }
            if (items.removeAll(group.offers)) {
                itemsRemoved += group.offers.size();
            }
        }

        groups.clear();
        notifyItemRangeRemoved(startPosition, itemsRemoved);
    }

    @Override
    public final void selectDifferentExperience(FastPassOfferByGroup fastPassOfferByGroup) {
        if (groups == null) {
            return;
        }

        // If the group row is not in items, indexOf returns -1 and the offers are inserted at
        // position 0.
        int offerPos = items.indexOf(fastPassOfferByGroup);
        // Clearing the flag means that if this same group object is passed to addExperiences
        // again, its offers are added directly. The change notification below rebinds the group
        // row.
        fastPassOfferByGroup.conflicts = false;

        items.addAll(offerPos + 1, fastPassOfferByGroup.offers);

        int affectedItems = 0;

        int itemsInserted = affectedItems + fastPassOfferByGroup.offers.size();

        notifyItemRangeInserted(offerPos + 1, itemsInserted);
        notifyItemChanged(offerPos);
    }

    @Override
    public final FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(Context context) {
        // The returned group adapter differs from the base only in its group title resource.
        return new FastPassExperienceGroupAdapter(context, this) {
            @Override
            public int getGroupATitle() {
                return R.string.fp_select_an_experience_title;
            }
        };
    }
}
