/*
 * Fills the header row of a reservation detail list. Each render inflates the layout named by the
 * ReservationGuestHeaderListItem into the holder's FrameLayout, replacing the previous header. For
 * the hero_header layout it fills a resort or dining hero from the reservation details given at
 * construction. The resort hero shows check-in texts, formatted arrival and departure dates and
 * the facility name; the dining hero shows the facility name, guest count and start date and time.
 * Then, for any layout, the item's map of view ids to string ids sets or hides TextViews; items of
 * any other type throw ClassCastException.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestHeaderListItem;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.park.R;

import java.util.Date;

/**
 * Render a Header item in an arrayadapter.
 */
public final class HeaderLayoutRenderer extends Renderer {

    /**
     * Source of the dates, facility and party data for the hero, shared by every render call.
     */
    private ReservationDetails mReservationDetails;
    /**
     * Chooses the resort or dining hero; any other type leaves the inflated hero unfilled except
     * for the header resources.
     */
    private Constants.ReservationType mType;

    public HeaderLayoutRenderer(Constants.ReservationType type,
                                ReservationDetails reservationDetails) {
        this.mReservationDetails = reservationDetails;
        this.mType = type;
    }

    @Override
    public void render(Context context, View view, Object listItem) {
        ViewHolder viewHolder;
        ReservationGuestListItem item = (ReservationGuestListItem) listItem;

        // Only the container is looked up and cached, since its contents are inflated again on
        // each render.
        if (view.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.headerContainer = (FrameLayout) view.findViewById(R.id.header_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null item fails instanceof and reaches the throw, with "null" in the message.
        if (item instanceof ReservationGuestHeaderListItem) {
            ReservationGuestHeaderListItem headerItem = (ReservationGuestHeaderListItem) listItem;

            // Clearing first keeps exactly one inflated header; without it, each reuse of the view
            // would stack another copy.
            viewHolder.headerContainer.removeAllViews();
            // With the container as root, the layout is attached and the container itself is
            // returned, so later findViewById calls search the whole header.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
                    headerItem.mMessageHeaderResourceId, viewHolder.headerContainer);

            if (headerItem.mMessageHeaderResourceId == R.layout.hero_header) {

                if (mType == Constants.ReservationType.RESORT) {

                    // Only this comes from the list item; the dates below come from the
                    // constructor's details.
                    MyResortReservationAccommodation accommodation = headerItem.myResortReservationAccommodation;

                    TextView reservationTitleTextView = (TextView) viewGroup.findViewById(R.id.title);
                    TextView reservationStartTextView = (TextView) viewGroup.findViewById(R.id.header_layout_renderer_render);
                    TextView reservationSubTitleTextView = (TextView) viewGroup.findViewById(R.id.small_text_description);
                    TextView startTimeSmallTextView = (TextView) viewGroup.findViewById(R.id.start_time_small_text);
                    TextView endTimeSmallTextView = (TextView) viewGroup.findViewById(R.id.end_time_small_text);
                    TextView reservationDiningTextView = (TextView) viewGroup.findViewById(R.id.reservation_name);
                    TextView reservationMainTextView = (TextView) viewGroup.findViewById(R.id.reservation_description);
                    ImageView img = (ImageView) viewGroup.findViewById(R.id.image_view);

                    reservationTitleTextView.setText(R.string.my_visit);
                    reservationStartTextView.setText(R.string.mfl_upcoming_reservation_big_text_lightning_check_in);
                    reservationSubTitleTextView.setText(R.string.mfl_upcoming_reservation_big_text_lightning_through);

                    String startDateTime = mReservationDetails.resortReservation.arrivalDateTime;
                    String endDateTime = mReservationDetails.resortReservation.departureDateTime;

                    // TimeUtility.formatDate takes the input pattern and the display pattern; the
                    // display pattern gives weekday, month name, day and year.
                    startTimeSmallTextView.setText(TimeUtility.formatDate(
                            startDateTime,
                            "yyyy-MM-dd'T'hh:mm:ss'Z'",
                            "EEEE, MMMM dd, yyyy"));

                    endTimeSmallTextView.setText(TimeUtility.formatDate(
                            endDateTime,
                            "yyyy-MM-dd'T'hh:mm:ss'Z'",
                            "EEEE, MMMM dd, yyyy"));

                    // The name is set only when present; otherwise the layout's own text stays.
                    if (accommodation != null) {
                        if (accommodation.getFacilityName() != null) {
                            reservationDiningTextView.setText(accommodation.getFacilityName());
                        }
                    }

                    // The resort hero hides the description line and shows both small date texts,
                    // while the dining hero does the opposite.
                    reservationMainTextView.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.hero_resort);
                    startTimeSmallTextView.setVisibility(View.VISIBLE);
                    endTimeSmallTextView.setVisibility(View.VISIBLE);
                } else if (mType == Constants.ReservationType.DINING) {

                    final ReservationDetails details = mReservationDetails;

                    ViewGroup reservationDateGroup = (ViewGroup) viewGroup.findViewById(R.id.reservation_dateGroup);
                    TextView reservationTitleTextView = (TextView) viewGroup.findViewById(R.id.title);
                    TextView reservationDateTextView = (TextView) viewGroup.findViewById(R.id.header_layout_renderer_render);
                    TextView reservationSubTitleTextView = (TextView) viewGroup.findViewById(R.id.small_text_description);
                    TextView startTimeSmallTextView = (TextView) viewGroup.findViewById(R.id.start_time_small_text);
                    TextView endTimeSmallTextView = (TextView) viewGroup.findViewById(R.id.end_time_small_text); //HIDE IT
                    TextView reservationDiningTextView = (TextView) viewGroup.findViewById(R.id.reservation_name);
                    TextView reservationMainTextView = (TextView) viewGroup.findViewById(R.id.reservation_description);
                    ImageView img = (ImageView) viewGroup.findViewById(R.id.image_view);

                    // Only the title is fixed text; the other lines come from the dining
                    // reservation.
                    reservationTitleTextView.setText(R.string.dining_trip_title);

                    if (details != null) {
                        if (details.diningReservation != null) {
                            // The facility name is set only when non-empty.
                            if (!TextUtils.isEmpty(details.diningReservation.getFacilityName())) {
                                reservationMainTextView.setText(details.diningReservation.getFacilityName());
                            }
                        }
                    }

                    img.setImageResource(R.drawable.ic_dining_dining);
                    reservationMainTextView.setVisibility(View.VISIBLE);

                    if (details.diningReservation.mPartyMix != null) {
                        // The total from getNumberOfGuests is inserted into the guest count
                        // string, so a party of 4 shows that string with 4.
                        final int size = details.diningReservation.mPartyMix.getNumberOfGuests();
                        reservationDiningTextView.setText(context.getString(R.string.dining_my_reservation_guests_count, size));
                    }

                    final Date startTimeDate = details.diningReservation.mStartDateTime;
                    // A missing start time, such as one DiningReservationMapper could not parse,
                    // hides the whole date group. Otherwise the long formatter fills the date line
                    // and the short formatter the time line.
                    if (startTimeDate == null) {
                        reservationDateGroup.setVisibility(View.GONE);
                    } else {
                        reservationDateTextView.setText(TimeUtility
                                .getFullLongTimeFormatter().format(startTimeDate));
                        reservationSubTitleTextView.setText(TimeUtility
                                .getShortTimeFormatter().format(startTimeDate));
                    }

                    // The dining hero has no end date, so both small date texts are hidden.
                    startTimeSmallTextView.setVisibility(View.GONE);
                    endTimeSmallTextView.setVisibility(View.GONE);
                }
            }

            // Runs for every header layout after the hero fill, so these values override any text
            // set above for the same ids.
            SparseIntArray headerResources = headerItem.mHeaderResources;
            int size = headerResources.size();
            int key;
            int val;
            for (int i = 0; i < size; i++) {
                // keyAt gives the view id, and get(key) then gives its string resource id.
                key = headerResources.keyAt(i);
                val = headerResources.get(key);
                TextView textView = (TextView) viewGroup.findViewById(key);
                // Ids not present in the inflated layout are skipped.
                if (textView != null) {

                    // A string id of 0 hides the view: mapping the title id to 0 hides the title
                    // even on the hero.
                    if (val == 0) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(val);
                    }
                }
            }
        } else {
            throw new ClassCastException("ListItem " + item + " cannot be cast to ReservationGuestHeaderListItem.");
        }
    }

    /**
     * Holds only the container, because its children change with each inflation.
     */
    final class ViewHolder {
        FrameLayout headerContainer;
    }
}
