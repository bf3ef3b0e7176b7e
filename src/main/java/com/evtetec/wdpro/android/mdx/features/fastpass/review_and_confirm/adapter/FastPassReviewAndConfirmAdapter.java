/*
 * Drives the review-and-confirm RecyclerView as a flat list of ViewType rows, where each row's
 * view type picks a delegate adapter from a sparse-array registry to create and bind its view. The
 * constructor registers every delegate and then lays out the fixed top rows from the party model
 * and member list. Each addConflictsToAdapter call then adds a conflict group and rebuilds every
 * conflict row after a position that is fixed on the first such call. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read the same items list and registry, so every row
 * added must report a view type that has a registered delegate.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.DateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary.DinningReservationUserPlanAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary.GuestEnteredUserPlanAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary.NonBookableUserPlanAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.DiningReservationUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.GuestEnteredUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.NonBookableUserPlan;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.BackgroundColorAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.BackgroundColorViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.GuestCanceledHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.GuestRemovedHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassPartyAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.GuestRemovedAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.LayoutOnlyDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSoftConflictGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSoftConflictGroupComparator;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.FastPassExperiencesToBeCancelledAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.FastPassNoCardAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates.FastPassWarningTextAdapter;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FastPassReviewAndConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NEW_FASTPASS_POSITION = 1;

    /**
     * Initial capacity of the delegate registry; SparseArrayCompat grows past it if more view
     * types are put.
     */
    private static final int DELEGATE_ADAPTERS_SIZE = 19;

    public final Context context;
    /**
     * Rows in display order: RecyclerView position N is items.get(N), and every notify call in
     * this class uses indexes into this list.
     */
    public final List<ViewType> items = new ArrayList<>();
    public final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;

    public FastPassPartyModel updatedCardInfo;
    public final LoadingAdapter.LoadingViewType loadingItem = new LoadingAdapter.LoadingViewType();
    private int fastPassIdentifier;

    /**
     * Conflict groups added so far, re-sorted with
     * FastPassReviewAndConfirmSoftConflictGroupComparator on each add, so the whole set is laid
     * out again in that order every time.
     */
    private List<FastPassReviewAndConfirmSoftConflictGroup> conflictListGroup = new ArrayList<>();
    /**
     * Index in items where conflict rows begin. It is fixed once, on the first
     * addConflictsToAdapter call, to the list size just after the background row is appended, so
     * rows above it are never cleared.
     */
    private int preConflictsPosition;
    private boolean positionToInsertConflictsDefined;

    /**
     * Reports view type 10024, the key under which the constructor registers the divider-only
     * layout delegate, so adding this object to items draws a line separator.
     */
    public ViewType lineSeparator = new ViewType() {
        @Override
        public int getViewType() { return 10024; }
    };

    public final String operationalDate;
    private final int titleOriginalParty;
    public final int titleNewParty;

    /**
     * Reports view type 10030, which the constructor uses as the key for a
     * ReviewAndConfirmCustomHeaderAdapter, paired with the overlapping-experience title and
     * description strings.
     */
    private HeaderDescriptionViewType headerOverlappingExperiences =
            new HeaderDescriptionViewType() {
                @Override
                public int getTitleResourceId() {
                    return R.string.fp_overlapping_experience_title;
                }

                @Override
                public int getDescriptionResourceId() {
                    return R.string.fp_overlapping_experience_description;
                }

                @Override
                public int getViewType() {
                    return 10030;
                }
            };

    public HeaderDescriptionViewType headerExperiencesToBeCancelled = new FastPassExperiencesToBeCancelledAdapter.ViewType();

    public HeaderDescriptionViewType headerGuestsRemoved = new GuestRemovedHeaderViewType();

    public HeaderDescriptionViewType headerGuestsRemovedFromChangeParty =
            new GuestCanceledHeaderViewType();

    private ViewType backgroundColorAdapter = new BackgroundColorViewType();

    public DateHeaderViewType dateHeaderViewType;
    public FastPassWarningTextAdapter.FastPassWarningTextViewType offerChangedWarning;

    /**
     * Delegates are registered before any row is added. Rows are then added in this order: the
     * date header, the offer-changed warning only when offerChanged is true, the updated card, and
     * the original party members. Without a warning, the card sits at index 1 and the members at
     * 2; with one, they shift to 2 and 3.
     */
    public FastPassReviewAndConfirmAdapter(@NonNull final Context context, boolean offerChanged, @NonNull FastPassPartyModel fastPassPartyModel, String operationalDate, int titleOriginalParty, @NonNull List<FastPassPartyMemberModel> members, boolean modifyExperience) {
        this.context = context;
        this.operationalDate = operationalDate;
        this.titleOriginalParty = titleOriginalParty;
        this.titleNewParty = R.string.fp_review_and_confirm_party_title;

        delegateAdapters = new SparseArrayCompat<>(DELEGATE_ADAPTERS_SIZE);
        delegateAdapters.put(10012, new DateHeaderAdapter<>(context, R.layout.fp_review_and_confirm_date_header));
        delegateAdapters.put(10075, new DateHeaderAdapter<>(context, R.layout.fp_split_party_date_header));
        FastPassNoCardAdapter noCardAdapter = new FastPassNoCardAdapter(context);
        noCardAdapter.fastPassPartyModelIdentifier = fastPassIdentifier;
        delegateAdapters.put(FastPassPartyModel.VIEW_TYPE, noCardAdapter);
        delegateAdapters.put(FastPassPartyAdapter.VIEW_TYPE, new FastPassPartyAdapter());
        delegateAdapters.put(headerOverlappingExperiences.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(DiningReservationUserPlan.VIEW_TYPE, new DinningReservationUserPlanAdapter(context));
        delegateAdapters.put(GuestEnteredUserPlan.VIEW_TYPE, new GuestEnteredUserPlanAdapter(context));
        delegateAdapters.put(NonBookableUserPlan.VIEW_TYPE, new NonBookableUserPlanAdapter(context));
        delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter());
        delegateAdapters.put(headerExperiencesToBeCancelled.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(FastPassReviewAndConfirmPartyModel.VIEW_TYPE, new FastPassExperiencesToBeCancelledAdapter(context));
        delegateAdapters.put(headerGuestsRemoved.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(10008, new GuestRemovedAdapter(context));
        // This delegate is keyed by the view type of the same backgroundColorAdapter object that
        // addConflictsToAdapter appends, so the row and its delegate always match.
        delegateAdapters.put(backgroundColorAdapter.getViewType(), new BackgroundColorAdapter(context.getResources().getColor(com.evtetec.wdpro.dine.ui.R.color.mdx_background)));
        delegateAdapters.put(10024, new LayoutOnlyDelegateAdapter(R.layout.fp_line_divider_with_margins)); // line
        delegateAdapters.put(FastPassWarningTextAdapter.VIEW_TYPE, new FastPassWarningTextAdapter());
        delegateAdapters.put(headerGuestsRemovedFromChangeParty.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));//change party

        dateHeaderViewType = new DateHeaderViewType(operationalDate);
        items.add(dateHeaderViewType);

        if (offerChanged) {
            String offerChangedMessage = context.getResources()
                    .getString(R.string.fp_review_and_confirm_not_same_offer_warning);
            offerChangedWarning = new FastPassWarningTextAdapter.FastPassWarningTextViewType(offerChangedMessage);
            items.add(offerChangedWarning);
        }

        updatedCardInfo = fastPassPartyModel;
        // updatedCardInfo is the same reference as the passed model, so the modified title is
        // written on the caller's object too.
        if (modifyExperience) {
            updatedCardInfo.modifiedTitle = context.getResources()
                    .getString(R.string.fp_review_and_confirm_new_fastpass_title1);
        }
        items.add(updatedCardInfo);

        FastPassPartyAdapter.MemberViewViewType viewMember = new FastPassPartyAdapter.MemberViewViewType(titleOriginalParty);
        // The member row is titled with titleOriginalParty and filled from the members list given
        // to the constructor.
        viewMember.clearAndAddAllParty(members);
        items.add(viewMember);
        notifyItemInserted(items.indexOf(viewMember));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseArrayCompat.get returns null for an unregistered key, so a view type with no
        // delegate fails here with a NullPointerException.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType item = items.get(position);
        // The delegate is looked up by the item's own view type, the same value getItemViewType
        // reported for this position, so creation and binding reach the same delegate.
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

    public void hideLoadingFastPass() {
        // The index is read before removal because the item cannot be found afterwards.
        // List.remove(Object) drops only the first occurrence, and if loadingItem is absent,
        // indexOf gives -1 and the list is left unchanged.
        int itemPosition = items.indexOf(loadingItem);
        items.remove(loadingItem);
        notifyItemRemoved(itemPosition);
    }

    /**
     * Adds one group and redraws all conflict rows in comparator order, so groups added out of
     * order still appear sorted. Example without a warning: the constructor leaves 3 rows, and the
     * first call appends the background at index 3 and fixes preConflictsPosition at 4, so
     * conflicts start at 4.
     */
    public void addConflictsToAdapter(FastPassReviewAndConfirmSoftConflictGroup group) {
        conflictListGroup.add(group);
        Collections.sort(conflictListGroup, new FastPassReviewAndConfirmSoftConflictGroupComparator());

        // On later calls this extra background row lands past preConflictsPosition and is removed
        // by the clear below, so only the first background row stays.
        items.add(backgroundColorAdapter);

        if(!positionToInsertConflictsDefined){
            preConflictsPosition =  items.size();
            positionToInsertConflictsDefined = true;
        }
        if(preConflictsPosition >= 0) {
            // Drops the previous conflict rows, and on later calls the background row just
            // appended, before every sorted group is added again.
            items.subList(preConflictsPosition, items.size()).clear();
            int startPosition = preConflictsPosition;
            // Each header is inserted at startPosition, which always equals the list end here, and
            // its conflicts follow it. Example: start 5, group A with 2 conflicts, group B with 1
            // gives A at 5, its conflicts at 6–7, B at 8, its conflict at 9.
            for (FastPassReviewAndConfirmSoftConflictGroup stackGroup:conflictListGroup) {
                items.add(startPosition, stackGroup.conflictsHeader);
                items.addAll(stackGroup.conflicts);
                // Next header goes right after this group's header and conflicts
                startPosition += 1 + stackGroup.conflicts.size();
            }
            // The rows cleared above were shown already, and the background row is new on the first
            // call, so the whole list is told changed rather than only the inserted range.
            notifyDataSetChanged();
        }
    }
}
