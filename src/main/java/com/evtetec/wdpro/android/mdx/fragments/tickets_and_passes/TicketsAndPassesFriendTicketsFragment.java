/*
 * Shows one friend's tickets as a list under a header with the friend's name and avatar.
 * getInstance stores the friend and the ticket list in the arguments bundle. When the base class
 * inflates the view, getFragmentView reads them back. If either is absent it shows a generic error
 * dialog, and the empty layout is still returned.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.FriendTicketsAdapter;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public final class TicketsAndPassesFriendTicketsFragment extends TicketAndPassesBaseFragment {

    public static final String FRIEND_EXTRA = "FRIEND";

    public static final String TICKETS_EXTRA = "TICKETS";

    private ImageView mAvatarImageView;

    private FriendTicketsAdapter mAdapter;

    private TextView mNameTextView;

    private LinearLayout mMagicBandIdSection;

    private ListView mListView;

    private Friend mFriend;

    private List<Ticket> mTickets;

    private View mHeaderView;

    public static TicketsAndPassesFriendTicketsFragment getInstance(List<Ticket> selectedTickets, Friend selectedFriend) {
        TicketsAndPassesFriendTicketsFragment fragment = new TicketsAndPassesFriendTicketsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FRIEND_EXTRA, selectedFriend);
        // The cast needs a list implementation that is Serializable at runtime, or a
        // ClassCastException is thrown here.
        bundle.putSerializable(TICKETS_EXTRA, (Serializable) selectedTickets);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Both extras must be present. Otherwise mFriend and mTickets stay null and the error
        // branch below runs.
        if (this.getArguments() != null
                && this.getArguments().getSerializable(FRIEND_EXTRA) != null
                && this.getArguments().getSerializable(TICKETS_EXTRA) != null) {
            mFriend = (Friend) this.getArguments().getSerializable(FRIEND_EXTRA);
            // The cast through List<?> is unchecked, so element types are not verified here.
            mTickets = (List<Ticket>)(List<?>) this.getArguments().getSerializable(TICKETS_EXTRA);
        }

        View view = inflater.inflate(R.layout.fragment_tickets_and_passes_friend_tickets, container, false);
        // The header is inflated without a parent because ListView adds it through addHeaderView.
        mHeaderView = inflater.inflate(R.layout.tickets_and_passes_friend_tickets_header, null);
        mListView = (ListView) view.findViewById(R.id.tickets_header);
        mNameTextView = (TextView) mHeaderView.findViewById(R.id.txt_disney_name);
        mAvatarImageView = (ImageView) mHeaderView.findViewById(R.id.img_avatar);
        mMagicBandIdSection = (LinearLayout) mHeaderView.findViewById(R.id.magic_band_id_section);
        AlertHelper alertHelper = new AlertHelper(getFragmentManager(), getContext());

        if (mFriend != null && mTickets != null) {
            mAdapter = new FriendTicketsAdapter(getActivity(), mTickets);

            // The header is added before setAdapter, because older Android versions reject
            // addHeaderView once an adapter is set.
            mListView.addHeaderView(mHeaderView);
            // Disabling the header and dropping its listener keeps it from acting as a selectable
            // list item.
            mHeaderView.setEnabled(false);
            mHeaderView.setOnClickListener(null);

            mMagicBandIdSection.setVisibility(View.GONE);

            // An empty name leaves the layout's default text in place.
            if (!TextUtils.isEmpty(mFriend.getName())) {
                mNameTextView.setText(mFriend.getName());
            }
            if (mFriend.getAvatar() != null
                    && !TextUtils.isEmpty(mFriend.getAvatar().getImageAvatar())) {
                Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar())
                        .into(mAvatarImageView);
            }

            mListView.setAdapter(mAdapter);
        } else {
            alertHelper.showGenericErrorDialog();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.friend_tickets_title);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getAnalyticsPageName() {
        return "/tools/ticketsandpasses/details/friends";
    }

}
