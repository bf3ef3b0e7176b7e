/*
 * RecyclerView adapter that flattens plans grouped by date into one list of ViewType rows. It
 * hands creating and binding each row to a delegate looked up by the row's view type. The items
 * list is the only row state. setItems and showLoadingUserPlans replace all of it, and
 * removeLoadingUserPlans takes out the loading row. The optional selected date, parsed once in the
 * constructor, only changes the empty-list message. getSelectedDatePosition searches the current
 * rows for a date header so the caller can scroll to it.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.view_itinerary;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.DateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.EmptyListDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.line_decoration.LineDecoratedAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.DiningReservationUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.FastPassUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.GuestEnteredUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.NonBookableUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.ResortReservationUserPlan;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlansByDate;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserPlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        LineDecoratedAdapter {

    /**
     * Every entry's view type must be a key in delegateAdapters; otherwise the lookup returns null
     * and creating or binding that row throws a NullPointerException.
     */
    private final List<ViewType> items = new ArrayList<>();
    private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    private final LoadingAdapter.LoadingViewType loadingViewType;
    private final Optional<Date> selectedDateOptional;
    private Context context;

    public UserPlansAdapter(Context context, Optional<String> date) {
        this.context = context;
        // Initial capacity matches the eight delegates registered below.
        delegateAdapters = new SparseArrayCompat<>(8);
        // Date header rows bind only if DateHeaderViewType reports this same key; addLineDivider
        // repeats the literal.
        delegateAdapters.put(10012, new DateHeaderAdapter(context));
        delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter());
        delegateAdapters.put(EmptyListDelegateAdapter.VIEW_TYPE, new EmptyListDelegateAdapter());
        delegateAdapters.put(DiningReservationUserPlan.VIEW_TYPE, new DinningReservationUserPlanAdapter(context, R.layout.item_user_plan));
        delegateAdapters.put(ResortReservationUserPlan.VIEW_TYPE, new ResortReservationUserPlanAdapter(context));
        delegateAdapters.put(GuestEnteredUserPlan.VIEW_TYPE, new GuestEnteredUserPlanAdapter(context, R.layout.item_user_plan));
        delegateAdapters.put(NonBookableUserPlan.VIEW_TYPE, new NonBookableUserPlanAdapter(context, R.layout.item_user_plan));
        delegateAdapters.put(FastPassUserPlan.VIEW_TYPE, new FastPassUserPlanAdapter(context));

        // Created once and reused, so removeLoadingUserPlans can find this exact instance by
        // indexOf and remove.
        loadingViewType = new LoadingAdapter.LoadingViewType();
        loadingViewType.setLoadingText(context.getString(R.string.user_plans_loading));

        // Parsed with the service formatter; an absent date string gives an absent date, and the
        // empty-list message then names no date.
        selectedDateOptional = date.isPresent() ?
                Optional.of(TimeUtility.parse(TimeUtility.getServiceDateFormatter(), date.get())) :
                Optional.<Date>absent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType viewType = items.get(position);
        // The row's own view type picks the delegate, so the row object itself is passed to the
        // bind.
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
    }

    @Override
    public boolean addLineDivider(int position) {
        int type = getItemViewType(position);
        // Every row gets a divider except date headers, the empty-list row and the loading row.
        return type != 10012 && type != EmptyListDelegateAdapter.VIEW_TYPE && type != LoadingAdapter.VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void setItems(List<UserPlansByDate> value) {
        // Cleared first so the previous rows, including any loading row, do not remain.
        items.clear();

        // An empty list shows one message row. The message includes the selected date, in long
        // format, when one was given.
        if (value.isEmpty()) {
            String message;
            if (selectedDateOptional.isPresent()) {
                String dateFormatted = TimeUtility.getLongTimeFormatter().format(selectedDateOptional.get());
                message = context.getString(R.string.user_plans_empty_for_date, dateFormatted);
            } else {
                message = context.getString(R.string.user_plans_empty);
            }
            items.add(new EmptyListDelegateAdapter.EmptyListViewType(message));
        } else {
            // Each date group adds its header and then its plans in order. For example, groups of
            // 2 and 3 plans give 7 rows: header, 2 plans, header, 3 plans.
            for (UserPlansByDate userPlanByDate : value) {
                items.add(new DateHeaderViewType(userPlanByDate.date));
                items.addAll(userPlanByDate.userPlans);
            }
        }

        // The whole list changes, so a full refresh is signalled rather than item-level changes.
        notifyDataSetChanged();
    }

    public void showLoadingUserPlans() {
        items.clear();
        items.add(loadingViewType);
        notifyDataSetChanged();
    }

    public void removeLoadingUserPlans() {
        // The position is read before removal because notifyItemRemoved needs the index the row
        // had before it was removed.
        int itemPosition = items.indexOf(loadingViewType);
        items.remove(loadingViewType);
        notifyItemRemoved(itemPosition);
    }

    /**
     * Returns the index of the first date header whose date equals selectedDate, ignoring case, or
     * -1 when none matches. A null or empty selectedDate returns 0. For example, rows [header A,
     * plan, plan, header B] with selectedDate B give 3.
     */
    public int getSelectedDatePosition(final String selectedDate) {
        if (!TextUtils.isEmpty(selectedDate)) {
            return Iterators.indexOf(items.iterator(), new Predicate<Object>() {
                @Override
                public boolean apply(Object input) {
                    if (input instanceof DateHeaderViewType) {
                        DateHeaderViewType dateHeaderViewType = (DateHeaderViewType) input;
                        return dateHeaderViewType.date.equalsIgnoreCase(selectedDate);
                    }
                    return false;
                }
            });
        }
        return 0;
    }

}
