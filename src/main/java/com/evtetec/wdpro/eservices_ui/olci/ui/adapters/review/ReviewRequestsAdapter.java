/*
 * Binds one review item that shows room location requests in a RecyclerView. onCreateViewHolder
 * inflates a RoomLocationRequestHolder, and onBindViewHolder copies up to two request strings and
 * a room-ready flag from a ReviewViewModel into its text views, choosing which lines are visible.
 * The edit button in each holder calls the adapter's listener. The listener is read at click time,
 * so one assigned after holders exist still receives clicks.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;

import javax.inject.Inject;

/**
 * Displays the room location requests for the Resort Reservations.
 */
public final class ReviewRequestsAdapter implements ReviewDelegateAdapter {

    final private Context context;

    /**
     * Package-private and null until a caller sets it; edit clicks are dropped while it is null.
     */
    RequestsListener listener;

    @Inject
    public ReviewRequestsAdapter(final Context context) {
        this.context = context;
    }

    public interface RequestsListener {
        void onEditRequestSelected();
    }

    @Override
    public int getKey() {
        // Constant key 5 reported through ReviewDelegateAdapter; items bound under this delegate
        // are cast to ReviewViewModel.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new RoomLocationRequestHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Object o) {
        RoomLocationRequestHolder roomLocationRequestHolder = (RoomLocationRequestHolder) holder;
        final ReviewViewModel item = (ReviewViewModel) o;

        final String requestOne = item.firstRequest;
        final String requestTwo = item.secondRequest;

        // TextUtils.isEmpty treats both null and "" as empty. There are three cases: no request,
        // both requests, or exactly one. Each case sets the second line's visibility explicitly,
        // because a recycled holder keeps whatever visibility an earlier bind left.
        if (TextUtils.isEmpty(requestOne) && TextUtils.isEmpty(requestTwo)) {
            roomLocationRequestHolder.hideRequestTwo();
            roomLocationRequestHolder.txtFirstRequest.setText(
                    context.getString(R.string.room_location_requested,
                            context.getString(R.string.not_requested))
            );
        } else if (!TextUtils.isEmpty(requestOne) && !TextUtils.isEmpty(requestTwo)) {
            roomLocationRequestHolder.txtFirstRequest.setText(context.getString(R.string.room_location_requested, requestOne));
            roomLocationRequestHolder.txtSecondRequest.setText(context.getString(R.string.room_location_requested, requestTwo));
            // Needed because hideRequestTwo may have set this holder's second line to GONE during
            // an earlier bind.
            roomLocationRequestHolder.txtSecondRequest.setVisibility(View.VISIBLE);
        } else {
            roomLocationRequestHolder.hideRequestTwo();
            // Exactly one request is set. For example, an empty first and a second of "High floor"
            // puts "High floor" in the first line and hides the second.
            roomLocationRequestHolder.txtFirstRequest.setText(context.getString(R.string.room_location_requested, !TextUtils.isEmpty(requestOne) ? requestOne : requestTwo));
        }

        // The text is set with the same template on every bind, but the line is shown only when
        // roomReadyOverLocation is true.
        roomLocationRequestHolder.txtRoomReadyOverLocationRequest.setText(context.getString(R.string.room_location_requested, context.getString(R.string.room_ready_over_location)));
        final boolean roomReadyOverLocationRequest = item.roomReadyOverLocation;
        roomLocationRequestHolder.txtRoomReadyOverLocationRequest.setVisibility(roomReadyOverLocationRequest ? View.VISIBLE : View.GONE);
    }

    /**
     * {@link android.support.v7.widget.RecyclerView.ViewHolder} for Room Location Request view.
     */
    final class RoomLocationRequestHolder extends RecyclerView.ViewHolder {

        final TextView txtFirstRequest;
        final TextView txtSecondRequest;
        final TextView txtRoomReadyOverLocationRequest;
        final Button btnEditRequests;

        RoomLocationRequestHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.review_room_location_request, parent, false));

            txtFirstRequest = (TextView) itemView.findViewById(R.id.txt_room_location_request_one);
            txtSecondRequest = (TextView) itemView.findViewById(R.id.txt_room_location_request_two);
            txtRoomReadyOverLocationRequest = (TextView) itemView.findViewById(R.id.txt_room_ready_over_location);
            btnEditRequests = (Button) itemView.findViewById(R.id.btn_edit_room_location);

            btnEditRequests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditRequestSelected();
                    }
                }
            });
        }

        final void hideRequestTwo() {
            txtSecondRequest.setVisibility(View.GONE);
        }
    }
}
