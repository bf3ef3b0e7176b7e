/*
 * Builds a stacked summary list of booked FastPasses: for each date group from
 * FastPassPartyModelGroupByDate, a date header followed by that group's party models, then one
 * information-windows row and a trailing white-space row. Rows go into the items list inherited
 * from BaseStackAdapter, and each row's view type selects a registered delegate to create and bind
 * its view. Booking cards report taps through the FastPassBookingAdapterActions callback, which
 * this class forwards to the listener. The listener is also handed directly to the
 * information-windows delegate.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.DateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.BackgroundColorAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.BackgroundColorViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists.BaseStackAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists.StackViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.DateHeaderSummaryView;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.FastPassBookingAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.FastPassInformationWindowsAdapter;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the review and confirm summary screen. It shows the booked FastPasses grouped by date.
 */
public final class FastPassReviewAndConfirmSummaryAdapter extends BaseStackAdapter
        implements FastPassBookingAdapter.FastPassBookingAdapterActions {

    public interface FastPassReviewAndConfirmSummaryListener {
        void onCardClicked();

        void onSameDayPressed();

        void onOtherDayPressed();
    }

    private FastPassReviewAndConfirmSummaryListener listener;

    private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    /**
     * Holds the same list object as fpMngr.fastPassPartyModelBooked and is read to build the
     * date-grouped rows in the constructor.
     */
    private final List<FastPassPartyModel> fastPassPartyBookedSessions;

    // Non-stacked white space item shown at the end of the list
    private StackViewType whiteSpaceViewType = new StackViewType() {
        @Override
        public int getViewType() {
            // This must equal the key the constructor registers from a BackgroundColorViewType
            // instance; otherwise onCreateViewHolder finds no delegate for this row.
            return BackgroundColorViewType.VIEW_TYPE;
        }

        @Override
        public boolean isStackViewHolder() {
            return false;
        }
    };

    public FastPassReviewAndConfirmSummaryAdapter(@NonNull final Context context, final FastPassSession fpMngr,
                                                  @NonNull final FastPassReviewAndConfirmSummaryListener listener, boolean uncappedGuest) {
        this.listener = listener;
        this.fastPassPartyBookedSessions = fpMngr.fastPassPartyModelBooked;

        List<FastPassPartyMemberModel> updatedMembersList = fpMngr.getPartyMembersCopy(); // Make a copy of the party members.
        List<FastPassPartyMemberModel> removedFastPassPartyMemberModel = fpMngr
                .getFastPassConflictResolutionManager().getRemovedGuestLevel3();
        updatedMembersList.removeAll(removedFastPassPartyMemberModel); // Remove the removed guests from the copy.

        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(10012, new DateHeaderAdapter<>(context, R.layout.fp_summary_date_header));
        // Passes this adapter as the booking delegate's actions, which is how a card tap reaches
        // onCardClicked below.
        delegateAdapters.put(FastPassPartyModel.VIEW_TYPE, new FastPassBookingAdapter(context, this));
        delegateAdapters.put(10042, new FastPassInformationWindowsAdapter(context, listener));
        // The key is taken from a BackgroundColorViewType instance, so it follows whatever
        // that type reports.
        delegateAdapters.put(new BackgroundColorViewType().getViewType(),
                new BackgroundColorAdapter(context.getResources().getColor(com.evtetec.wdpro.facilityui.R.color.white), R.layout.fp_confirmation_white_space));//white background

        List<FastPassPartyModelGroupByDate> fastPassPartyModelOrderByLatest =
                FastPassPartyModelGroupByDate.transformFastPassPartyModelToFastPassPartyModelOrderByLatest(fastPassPartyBookedSessions);
        // Each group adds its header and then its models in the order the transform returns them.
        // Example: groups holding 2 and 1 bookings give header, 2 cards, header, 1 card, and with
        // the two rows added afterwards the list has 7 items.
        for (FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate : fastPassPartyModelOrderByLatest) {
            String date = fastPassPartyModelGroupByDate.getDate();
            items.add(new DateHeaderSummaryView(date));
            List<FastPassPartyModel> fastPassPartyModelList = fastPassPartyModelGroupByDate.fastPassPartyModelList;
            items.addAll(fastPassPartyModelList);
        }

        String selectedDate = fpMngr.selectedDate;
        // selectedDate is parsed with the service date formatter and set on the Orlando calendar,
        // so dayConfirmed is the day of month in that calendar; a date that falls on the 14th
        // there gives 14.
        Date tempDate = TimeUtility.parse(TimeUtility.getServiceDateFormatter(), selectedDate);
        Calendar calendar = TimeUtility.getOrlandoCalendar();
        calendar.setTime(tempDate);
        int dayConfirmed = calendar.get(Calendar.DAY_OF_MONTH);
        boolean disableTwoSelection = fpMngr.remainingFPSelections;
        //add information Windows text
        FastPassInformationWindowsAdapter.FastPassInformationWindowsViewModel fastPassInformationWindowsViewModel = new FastPassInformationWindowsAdapter.FastPassInformationWindowsViewModel(disableTwoSelection, dayConfirmed, uncappedGuest);
        items.add(fastPassInformationWindowsViewModel);

        //add white space at the end
        items.add(whiteSpaceViewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Same lookup as in the review adapter: for an unregistered view type, get returns null
        // and this call fails.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewType item = items.get(position);
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onCardClicked() {
        // Called by FastPassBookingAdapter through the actions interface and passed straight to
        // the screen listener, which adds nothing of its own.
        listener.onCardClicked();
    }
}
