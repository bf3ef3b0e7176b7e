/*
 * Builds the landing screen list from a flat items list of FadeOut rows and hands each row to a
 * delegate chosen by its view type. The constructor registers one delegate per view type in a
 * SparseArrayCompat. onCreateViewHolder and onBindViewHolder look the delegate up by type, so
 * every row's getViewType() must be registered. setAdapterValues and showNoExperiencesScreen
 * rebuild items, sending a remove notification and then an insert notification. The class is also
 * the listener of the delegates it creates and forwards their clicks to one
 * FastPassLandingAdapterListener.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.EmptyListDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassButtonAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.ArrayList;
import java.util.List;

public final class FastPassLandingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FastPassButtonAdapter.FastPassButtonListener, FastPassCardAdapter.FastPassCardListener,
        FastPassNoExperienceAdapter.FastPassNoExperienceListener,
        FastPassNonStandardPartyAdapter.FastPassCardListener,
        FastPassUncappedGuestsAdapter.FastPassUncappedGuestsButtonListener {

    public static interface FastPassLandingAdapterListener {
        public void onCreateFastPassGetStartedClicked();

        public void onClickItem(FastPassPartyModel fastPassPartyModel);

        public void onClickItem(FastPassNonStandardPartyModel fastPassPartyModel);

        public void onFAQClicked();

        public void onBookForUncappedGuestsButtonClicked();
    }

    private final FadeOut faqButtonItem;
    private final FadeOut showPlansForGuests;
    /**
     * List lookups compare rows with equals, and nothing here overrides it for this anonymous
     * FadeOut, so the check in showNoExperiencesScreen only finds this same instance.
     */
    private final FadeOut noExperiencesItem = new FadeOut() {
        @Override
        public int getViewType() {
            return FastPassNoExperienceAdapter.VIEW_TYPE;
        }
    };

    /**
     * Keyed by view type. A type with no entry makes get() return null, and the lookup calls then
     * fail with a NullPointerException.
     */
    private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;

    private final Context context;
    /**
     * Public and mutable. Any outside change needs the matching notify call, because getItemCount,
     * getItemViewType and binding all read this list directly.
     */
    public final List<FadeOut> items = new ArrayList<>();

    private final FastPassLandingAdapterListener listener;
    private final SnowballItemAnimator animator;
    /**
     * Created with its loading text, but no method of this class places it into items.
     */
    public final LoadingAdapter.LoadingViewType loadingViewType;
    private List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDates;

    public FastPassLandingAdapter(Context context, FastPassLandingAdapterListener listener, SnowballItemAnimator animator) {
        this.listener = listener;
        this.context = context;
        this.animator = animator;

        faqButtonItem = new FastPassButtonAdapter.FastPassButtonViewType(context.getString(R.string.fp_btn_view_faq));
        loadingViewType = new LoadingAdapter.LoadingViewType();
        loadingViewType.setLoadingText(context.getString(R.string.fp_tv_loading_fast_pass));

        showPlansForGuests = new FastPassUncappedGuestsAdapter.FastPassUncappedGuestsViewType();

        // Each delegate that reports clicks gets this adapter as its listener.
        delegateAdapters = new SparseArrayCompat<>(9);
        delegateAdapters.put(FastPassPartyModel.VIEW_TYPE, new FastPassCardAdapter(context, this));
        delegateAdapters.put(FastPassNonStandardPartyModel.VIEW_TYPE, new FastPassNonStandardPartyAdapter(context, this));
        delegateAdapters.put(FastPassNoExperienceAdapter.VIEW_TYPE, new FastPassNoExperienceAdapter(this));
        delegateAdapters.put(FastPassButtonAdapter.VIEW_TYPE, new FastPassButtonAdapter(this));
        // Registered under a literal key rather than a constant; rows meant for the date header
        // must return this same number from getViewType() to be bound here.
        delegateAdapters.put(10012, new FastPassLandingDateHeaderAdapter(context));
        delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter<>(false, R.layout.item_fast_pass_loading));
        delegateAdapters.put(EmptyListDelegateAdapter.VIEW_TYPE, new EmptyListDelegateAdapter());

        // Registered under the key that the uncapped-guests row itself reports, so the row and its
        // delegate share one type.
        delegateAdapters.put(showPlansForGuests.getViewType(), new FastPassUncappedGuestsAdapter(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType item = items.get(position);
        // getItemViewType returns item.getViewType() for this same position, so the holder was
        // created by the delegate now looked up.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void setAdapterValues(List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDates,
            boolean hasUncappedGuests) {
        this.fastPassPartyModelGroupByDates = fastPassPartyModelGroupByDates;

        // With no groups and no uncapped guests, the empty-state screen is shown instead. A null
        // list throws here.
        if (fastPassPartyModelGroupByDates.isEmpty() && !hasUncappedGuests) {
            showNoExperiencesScreen();
        } else {
            // The old size is captured before clearing, so the removal notification covers every
            // previous row.
            int positionStart = items.size();
            items.clear();
            notifyItemRangeRemoved(0, positionStart);

            // When present, the uncapped-guests row comes first.
            if (hasUncappedGuests && !items.contains(showPlansForGuests)) {
                items.add(showPlansForGuests);
            }

            // Each group adds its header row followed by its entries. A group whose allEntilement
            // is null adds nothing, not even its header. For example, two groups with 2 and 3
            // entries plus uncapped guests give 1 + 3 + 4 + 1 = 9 rows.
            for (FastPassPartyModelGroupByDate date : fastPassPartyModelGroupByDates) {
                if (date.allEntilement != null) {
                    items.add(date);
                    items.addAll(date.allEntilement);
                }
            }

            // The FAQ row ends the list.
            items.add(faqButtonItem);
            notifyItemRangeInserted(0, items.size());
        }
    }

    public void showNoExperiencesScreen() {
        // Skipped when the empty state is already shown, so repeated calls do not remove and
        // reinsert the same two rows.
        if (!items.contains(noExperiencesItem)) {
            int positionStart = items.size();
            items.clear();
            notifyItemRangeRemoved(0, positionStart);

            items.add(noExperiencesItem);
            items.add(faqButtonItem);
            // The count matches the two rows just added.
            notifyItemRangeInserted(0, 2);
        }
    }

    @Override
    public void onClickItem(FastPassPartyModel itemUI) {
        listener.onClickItem(itemUI);
    }

    @Override
    public void onCreateFastPassGetStartedClicked() {
        listener.onCreateFastPassGetStartedClicked();
    }

    /**
     * The FAQ row is the only button row this adapter adds, so the button delegate's click is
     * reported as an FAQ click.
     */
    @Override
    public void onClicked() {
        listener.onFAQClicked();
    }

    @Override
    public void onClickItem(FastPassNonStandardPartyModel itemUI) {
        listener.onClickItem(itemUI);
    }

    @Override
    public void bookForUncappedGuests() {
        listener.onBookForUncappedGuestsButtonClicked();
    }
}
