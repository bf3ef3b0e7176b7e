/*
 * Base RecyclerView adapter for the time-and-experience list, built on delegates. items holds the
 * rows in display order, and each row's getViewType picks the delegate in delegateAdapters that
 * creates and binds its holder. The constructor registers the delegates once, and subclasses
 * decide how experience groups are added or removed and supply the group delegate. Clicks from
 * delegate rows are forwarded to actions, and a picked time first disables the time row. Rows are
 * appended or removed one at a time with matching insert or remove notifications, so adapter
 * positions stay in step with items.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.EmptyListDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.FastPassExperienceImageHeaderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.SelectAnExperienceTitleAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters.TimeSelectionAdapter;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FastPassBaseTimeAndExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastPassExperienceGroupAdapter
        .FastPassExperienceGroupAdapterActions, FastPassExperienceOfferAdapter.ExperienceOfferAdapterActions,
        TimeSelectionAdapter.TimeSelectionListener {

    /**
     * Receives every forwarded offer, experience and time selection; the fragment passes itself
     * here.
     */
    private final FastPassBaseTimeAndExperienceAdapterActions actions;
    /**
     * Kept as a field because enableTimes and getParkAvailableTimes reach into it after
     * construction.
     */
    private final TimeSelectionAdapter timeSelectionAdapter;
    private final ViewType experienceImageHeader;
    /**
     * One instance built in the constructor, so the contains check in addNoInventoryView finds it
     * again and the row is never added twice.
     */
    private final EmptyListDelegateAdapter.EmptyListViewType noInventoryViewType;
    /**
     * Position i in the RecyclerView is items.get(i); change it only through addItemToLastPosition
     * and removeItem so notifications match.
     */
    protected final List<ViewType> items = new ArrayList<>();
    protected final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    protected final List<FastPassOfferByGroup> groups;
    protected SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType selectExperienceTitle;

    public FastPassBaseTimeAndExperienceAdapter(Context context, FastPassBaseTimeAndExperienceAdapterActions actions,
                                                FastPassPark park) {
        this.actions = actions;
        this.groups = new ArrayList<>();
        this.delegateAdapters = new SparseArrayCompat<>(7);

        // Each key must equal the value a row's getViewType returns, or the lookup in
        // onCreateViewHolder and onBindViewHolder gets null.
        delegateAdapters.put(FastPassExperienceImageHeaderDelegateAdapter.VIEW_TYPE, new FastPassExperienceImageHeaderDelegateAdapter
                (context, park.id));
        delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter());
        this.timeSelectionAdapter = new TimeSelectionAdapter(context, this);
        delegateAdapters.put(10025, timeSelectionAdapter);
        // This abstract call runs inside the base constructor, before the subclass's own field
        // initializers, so implementations must not depend on subclass fields.
        delegateAdapters.put(10026, getFastPassExperienceGroupAdapter(context));
        delegateAdapters.put(FastPassOffer.VIEW_TYPE, new FastPassExperienceOfferAdapter(context, this));
        delegateAdapters.put(SelectAnExperienceTitleAdapter.VIEW_TYPE, new SelectAnExperienceTitleAdapter(context));
        delegateAdapters.put(10010, new HeaderDescriptionAdapter(context));
        delegateAdapters.put(EmptyListDelegateAdapter.VIEW_TYPE, new EmptyListDelegateAdapter());

        // A single shared header row, so repeated calls to addExperienceImageHeader append the
        // same object each time.
        this.experienceImageHeader = new ViewType() {
            @Override
            public int getViewType() {
                return FastPassExperienceImageHeaderDelegateAdapter.VIEW_TYPE;
            }
        };

        Resources resources = context.getResources();
        // The empty-availability message is filled with the park's display name from its string
        // resource.
        noInventoryViewType = new EmptyListDelegateAdapter.EmptyListViewType(resources.getString(R.string
                        .fp_empty_experiences_availability,
                resources.getString(park.resName)));

    }

    public abstract void addExperiences(List<FastPassOfferByGroup> groupsMultimap);

    public abstract void removeExperiences();

    public abstract FastPassExperienceGroupAdapter getFastPassExperienceGroupAdapter(Context mContext);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unregistered viewType yields a null delegate and a NullPointerException here.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ViewType currentItem = items.get(position);

        delegateAdapters.get(viewType).onBindViewHolder(holder, currentItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void offerSelected(FastPassOffer experience, FastPassOfferTime selectedOfferTime, View view) {
        actions.offerSelected(experience, selectedOfferTime, view);
    }

    @Override
    public void experienceSelected(FastPassOffer experienceOfferModel) {
        actions.experienceSelected(experienceOfferModel);
    }

    public void addExperienceImageHeader() {
        addItemToLastPosition(experienceImageHeader);
    }

    public FastPassParkTime addAvailableTimes(FastPassParkAvailableTimes fastPassParkAvailableTimes) {
        FastPassParkTime selectedParkTime = null;
        // indexOf uses equals, so the times row is added only if it is absent and has at least one
        // time; otherwise the method returns null even when a selection exists. For example, times
        // [t0, t1] with nothing selected are appended, t0 is marked selected, selectedIndex
        // becomes 0, and t0 is returned.
        int indexAvailableTimesViewType = items.indexOf(fastPassParkAvailableTimes);

        if (indexAvailableTimesViewType == -1 && !fastPassParkAvailableTimes.times.isEmpty()) {
            addItemToLastPosition(fastPassParkAvailableTimes);

            // Selected Item
            if (fastPassParkAvailableTimes.hasSelectedItem()) {
                selectedParkTime = fastPassParkAvailableTimes.getSelectedItem();
            } else {
                // is a new selection because previously items was not being used for selection
                int index = 0;
                selectedParkTime = fastPassParkAvailableTimes.times.get(index);
                selectedParkTime.selected = true;

                fastPassParkAvailableTimes.selectedIndex = index;
            }
        }

        return selectedParkTime;
    }

    protected void addItemToLastPosition(ViewType item) {
        // The size is captured before the add, so it is the index the new row lands at.
        int lastPosition = items.size();
        if (items.add(item)) {
            notifyItemInserted(lastPosition);
        }
    }

    protected void removeItem(ViewType item) {
        // Only the first matching row is removed, and the notification uses its old position; an
        // absent item changes nothing.
        int lastPosition = items.indexOf(item);
        if (lastPosition != -1) {
            items.remove(item);
            notifyItemRemoved(lastPosition);
        }
    }

    public FastPassParkAvailableTimes getParkAvailableTimes() {
        // Returns null while the time row has no inner time adapter yet.
        return timeSelectionAdapter.timeAdapter != null ?
                timeSelectionAdapter.timeAdapter.availableTimes : null;
    }

    public void addNoInventoryView() {
        if (!items.contains(noInventoryViewType)) {
            addItemToLastPosition(noInventoryViewType);
        }
    }

    @Override
    public void timeSelected(FastPassParkTime fastPassParkTime) {
        // Times are disabled before the callback, so further taps are blocked until something
        // calls enableTimes(true).
        enableTimes(false);

        actions.timeSelected(fastPassParkTime);
    }

    public void enableTimes(boolean enable) {
        timeSelectionAdapter.enableTimes(enable);
    }

    public interface FastPassBaseTimeAndExperienceAdapterActions {

        void offerSelected(FastPassOffer experience, FastPassOfferTime selectedOfferTime, View view);

        void experienceSelected(FastPassOffer experience);

        void timeSelected(FastPassParkTime fastPassParkTime);
    }
}
