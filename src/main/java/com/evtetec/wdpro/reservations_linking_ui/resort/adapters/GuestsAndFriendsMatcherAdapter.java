/*
 * Lists guests in two sections, those still needing a friend match and those already matched, each
 * below its own header row. The constructor copies both lists into allGuests, unmatched first, and
 * getItemViewType, onBindViewHolder and the row click handler each turn an adapter position into
 * an allGuests index with the same offsets, so the three must change together. A matched row shows
 * the friend's avatar, name and age beside the guest's name and age group, and getGuest finds that
 * guest again by searching matchedResults for the friend. Tapping any guest row hands the Guest to
 * GuestSelectedListener.onGuestSelected. When no guests are unmatched, the unmatched header and
 * section are left out.
 */
package com.evtetec.wdpro.reservations_linking_ui.resort.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} implementation for Guests to Friends matching.
 */
public final class GuestsAndFriendsMatcherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types come from fixed positions in getItemViewType; the two guest types decide both
     * the bound fields and how the click handler finds its allGuests index.
     */
    private static final int TYPE_HEADER_UNMATCHED_GUESTS = 0;
    private static final int TYPE_HEADER_MATCHED_GUESTS = 1;
    private static final int TYPE_UNMATCHED_GUEST = 2;
    private static final int TYPE_MATCHED_GUEST = 3;

    private Context context;

    /**
     * Read only by getGuest, which looks up a guest by the friend it was matched to.
     */
    private Map<Guest, Friend> matchedResults;

    /**
     * Its size is read on every call to place the section boundaries and counts.
     */
    List<Guest> unmatchedGuests;

    /**
     * Used for the matched header count and the matched-item total, after its elements are copied
     * into allGuests.
     */
    private List<Friend> matchedGuests;

    /**
     * Built once in the constructor as unmatched guests followed by matched friends; index i below
     * the unmatched count is a Guest, the rest are the matched entries.
     */
    List<Friend> allGuests;

    GuestSelectedListener listener;

    public GuestsAndFriendsMatcherAdapter(final Context context, Map<Guest, Friend> matchedResults, List<Guest> unmatchedGuests,
                                          List<Friend> matchedGuests, GuestSelectedListener listener) {
        this.context = context;
        this.matchedResults = matchedResults;
        this.unmatchedGuests = unmatchedGuests;
        this.matchedGuests = matchedGuests;
        this.allGuests = new ArrayList<>();
        // Adding Guest values to a List of Friend compiles only because Guest is a subtype of
        // Friend, which is what lets bind and click cast unmatched entries back to Guest.
        allGuests.addAll(unmatchedGuests);
        allGuests.addAll(matchedGuests);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        switch (viewType) {
            // Both header types use the same layout and holder and differ only in the text bound
            // to them.
            case TYPE_HEADER_UNMATCHED_GUESTS:
                view = inflater.inflate(R.layout.resort_reservation_match_party_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;

            case TYPE_HEADER_MATCHED_GUESTS:
                view = inflater.inflate(R.layout.resort_reservation_match_party_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;

            // Both guest types share one layout; the viewType is passed on so the holder's click
            // handler knows which index offset to use.
            case TYPE_UNMATCHED_GUEST:
                view = inflater.inflate(R.layout.resort_reservation_match_party_guest, parent, false);
                viewHolder = new GuestViewHolder(view, viewType);
                break;

            case TYPE_MATCHED_GUEST:
                view = inflater.inflate(R.layout.resort_reservation_match_party_guest, parent, false);
                viewHolder = new GuestViewHolder(view, viewType);
                break;

            default:
                // Only the four constants are valid; any other value fails here instead of
                // returning a null holder.
                throw new IllegalArgumentException("Wrong viewType to create a ViewHolder");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Guest guest;
        Friend friend;


        switch (getItemViewType(position)) {
            case TYPE_HEADER_UNMATCHED_GUESTS:
                final HeaderViewHolder headerUnmatchedGuestsViewHolder = (HeaderViewHolder) holder;

                // Visible text is the title, a separator string and the formatted party size, so
                // for example 2 unmatched guests puts 2 into the size format.
                headerUnmatchedGuestsViewHolder.textViewSectionHeader.setText(context.getString(
                        R.string.resort_reservation_help_us_find_a_match) +
                        context.getString(R.string.word_plus_white_space) +
                        String.format(context.getString(R.string.detail_party_size), unmatchedGuests.size()));

                // The content description is set to the plain title first, then the helper below
                // is given the unmatched count with a plural resource.
                headerUnmatchedGuestsViewHolder.textViewSectionHeader.setContentDescription(
                        context.getString(R.string.resort_reservation_help_us_find_a_match));

                AccessibilityUtil.addAmountSuffix(headerUnmatchedGuestsViewHolder.textViewSectionHeader,
                        R.plurals.accessible_detail_party_size,
                        unmatchedGuests.size());
                break;

            case TYPE_HEADER_MATCHED_GUESTS:
                final HeaderViewHolder headerMatchedGuestsViewHolder = (HeaderViewHolder) holder;

                headerMatchedGuestsViewHolder.textViewSectionHeader.setText(context.getString(
                        R.string.resort_reservation_matched_guests) +
                        context.getString(R.string.word_plus_white_space) +
                        String.format(context.getString(R.string.detail_party_size), matchedGuests.size()));

                headerMatchedGuestsViewHolder.textViewSectionHeader.setContentDescription(context.getString(
                        R.string.resort_reservation_matched_guests));

                AccessibilityUtil.addAmountSuffix(headerMatchedGuestsViewHolder.textViewSectionHeader,
                        R.plurals.accessible_detail_party_size,
                        matchedGuests.size());
                break;

            case TYPE_UNMATCHED_GUEST:
                // Unmatched guests sit right after the header at position 0, so the index is
                // position - 1; positions 1 to U map to indexes 0 to U-1.
                guest = (Guest) allGuests.get(position - 1);
                final GuestViewHolder unmatchedGuestViewHolder = (GuestViewHolder) holder;

                // Avatar
                if (guest.getAvatar() != null && !Strings.isNullOrEmpty(guest.getAvatar().getImageAvatar())) {
                    Picasso.with(context)
                            .load(guest.getAvatar().getImageAvatar())
                            .placeholder(R.drawable.default_avatar_square)
                            .into(unmatchedGuestViewHolder.circleImageViewAvatar);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.default_avatar_square)
                            .into(unmatchedGuestViewHolder.circleImageViewAvatar);
                }

                // Name Label
                unmatchedGuestViewHolder.textViewMemberNameLabel.setVisibility(View.VISIBLE);

                // Name
                unmatchedGuestViewHolder.textViewMemberName.setVisibility(View.VISIBLE);
                unmatchedGuestViewHolder.textViewMemberName.setText(guest.getName());

                // AgeGroup
                unmatchedGuestViewHolder.textViewMemberAgeGroup.setVisibility(View.VISIBLE);
                unmatchedGuestViewHolder.textViewMemberAgeGroup.setText(guest.ageGroup);

                // Matched Name Label
                unmatchedGuestViewHolder.textViewMemberMatchedNameLabel.setVisibility(View.GONE);

                // Matched Name
                unmatchedGuestViewHolder.textViewMemberMatchedName.setVisibility(View.GONE);

                // Age
                unmatchedGuestViewHolder.textViewMemberAge.setVisibility(View.GONE);

                // The position is already 1-based here because the header holds position 0.
                addItemContentDescription(unmatchedGuestViewHolder, position, unmatchedGuests.size());
                break;

            case TYPE_MATCHED_GUEST:
                int matchedGuestPosition;
                // With unmatched guests, two rows (both headers) sit before the matched entries,
                // otherwise one. Example: 2 unmatched and 3 matched give positions 4 to 6, indexes
                // 2 to 4.
                if (unmatchedGuests.size() > 0) {
                    matchedGuestPosition = position - 2;
                } else {
                    matchedGuestPosition = position - 1;
                }

                friend = allGuests.get(matchedGuestPosition);
                // Null when no map entry has this friend as its value.
                guest = getGuest(friend);
                final GuestViewHolder matchedGuestViewHolder = (GuestViewHolder) holder;

                // Avatar
                if (friend.getAvatar() != null && !Strings.isNullOrEmpty(friend.getAvatar().getImageAvatar())) {
                    Picasso.with(context)
                            .load(friend.getAvatar().getImageAvatar())
                            .placeholder(R.drawable.default_avatar_square)
                            .into(matchedGuestViewHolder.circleImageViewAvatar);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.default_avatar_square)
                            .into(matchedGuestViewHolder.circleImageViewAvatar);
                }

                // Name Label
                matchedGuestViewHolder.textViewMemberNameLabel.setVisibility(View.VISIBLE);

                // Name
                matchedGuestViewHolder.textViewMemberName.setVisibility(View.VISIBLE);
                // The name and age group come from the guest, while the matched name, avatar and
                // age below come from the friend.
                matchedGuestViewHolder.textViewMemberName.setText(guest.getName());

                // AgeGroup
                matchedGuestViewHolder.textViewMemberAgeGroup.setVisibility(View.VISIBLE);
                matchedGuestViewHolder.textViewMemberAgeGroup.setText(guest.ageGroup);

                // Matched Name Label
                matchedGuestViewHolder.textViewMemberMatchedNameLabel.setVisibility(View.VISIBLE);

                // Matched Name
                matchedGuestViewHolder.textViewMemberMatchedName.setVisibility(View.VISIBLE);
                matchedGuestViewHolder.textViewMemberMatchedName.setText(friend.getName());

                // Age
                matchedGuestViewHolder.textViewMemberAge.setVisibility(View.VISIBLE);
                // Age is shown as the age label, a space and the friend's calculated age.
                matchedGuestViewHolder.textViewMemberAge
                        .setText(String.format("%s %s", context.getString(R.string.resort_reservation_age),
                                String.valueOf(friend.calculateAge())));

                // 1-based number of the item within the matched section
                addItemContentDescription(matchedGuestViewHolder,
                        matchedGuestPosition - unmatchedGuests.size() + 1,
                        matchedGuests.size());
                break;

            default:
                break;
        }
    }

    /**
     * The container's description is the text read from the text container, and the helper then
     * adds the item number, the total and a button suffix.
     */
    private void addItemContentDescription(GuestViewHolder guestViewHolder,int position, int total) {
        String stringBuilder = AccessibilityUtil.getChildrenContent(context, guestViewHolder.textContainer);
        guestViewHolder.container.setContentDescription(stringBuilder);

        AccessibilityUtil.addItemNumberSuffix(guestViewHolder.container, R.string.accessible_party_item, position, total,
                R.string.accessibility_button_suffix);
    }

    @Override
    public int getItemViewType(final int position) {
        int viewType;

        // Without unmatched guests, only the matched header at 0 and matched rows follow.
        if (unmatchedGuests.isEmpty()) {
            if (position == 0) {
                viewType = TYPE_HEADER_MATCHED_GUESTS;
            } else {
                viewType = TYPE_MATCHED_GUEST;
            }
        } else {
            // Example with 2 unmatched guests: 0 is the unmatched header, 1 and 2 are unmatched
            // rows, 3 is the matched header and 4 onward are matched rows.
            if (position == 0) {
                viewType = TYPE_HEADER_UNMATCHED_GUESTS;
            } else if (position > 0 && position <= unmatchedGuests.size()) {
                viewType = TYPE_UNMATCHED_GUEST;
            } else if (position == unmatchedGuests.size() + 1) {
                viewType = TYPE_HEADER_MATCHED_GUESTS;
            } else {
                viewType = TYPE_MATCHED_GUEST;
            }
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Example: 2 unmatched and 3 matched give 5 + 2 = 7 rows; 0 unmatched and 3 matched give 3
        // + 1 = 4.
        return unmatchedGuests.size() > 0 ? allGuests.size() + 2 /*two section headers*/
                : allGuests.size() + 1/*One section header*/;
    }

    /**
     * Method to retrieve the Guest from the given {@code friend}.
     *
     * @param friend
     *            The friend, which was matched to a guest.
     * @return Guest or {@code null}
     */
    final Guest getGuest(final Friend friend) {
        // Linear scan over matchedResults, skipping entries with a null key; the first entry whose
        // value equals the friend wins, and null is returned when none matches.
        Guest guest = null;

        for (Map.Entry<Guest, Friend> pair : matchedResults.entrySet()) {
            if (pair.getKey() != null) {
                // The friend is the receiver of equals, so a null value in the map never breaks
                // the comparison.
                if (friend.equals(pair.getValue())) {
                    guest = pair.getKey();
                    break;
                }
            }
        }

        return guest;
    }

    /**
     * A listener of Guest Selection.
     */
    public interface GuestSelectedListener {
        void onGuestSelected(Guest guest);
    }

    final class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewSectionHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textViewSectionHeader = (TextView) itemView.findViewById(R.id.resort_reservation_match_party_header);
        }
    }

    final class GuestViewHolder extends RecyclerView.ViewHolder {

        private View container;

        private View textContainer;

        private CircleImageView circleImageViewAvatar;

        private TextView textViewMemberNameLabel;

        private TextView textViewMemberName;

        private TextView textViewMemberAgeGroup;

        private TextView textViewMemberMatchedNameLabel;

        private TextView textViewMemberMatchedName;

        private TextView textViewMemberAge;

        public GuestViewHolder(final View itemView, final int viewType) {
            super(itemView);
            container = itemView.findViewById(R.id.resort_reservation_match_party_guest_item_container);
            textContainer = itemView.findViewById(R.id.match_party_guest);
            circleImageViewAvatar = (CircleImageView) itemView.findViewById(R.id.match_party_guest_item_avatar);
            textViewMemberNameLabel = (TextView) itemView.findViewById(R.id.match_party_member_name_label);
            textViewMemberName = (TextView) itemView.findViewById(R.id.match_party_member_name);
            textViewMemberAgeGroup = (TextView) itemView.findViewById(R.id.match_party_member_age_group);
            textViewMemberMatchedNameLabel = (TextView) itemView.findViewById(R.id.match_party_member_matched_name_label);
            textViewMemberMatchedName = (TextView) itemView.findViewById(R.id.match_party_member_matched_name);
            textViewMemberAge = (TextView) itemView.findViewById(R.id.match_party_member_age);
            // The index is worked out from the current adapter position at click time, using the
            // same offsets as binding: minus 1 for unmatched rows, and minus 2 or minus 1 for
            // matched rows depending on whether unmatched guests exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Guest guest;
                    if (viewType == TYPE_UNMATCHED_GUEST) {
                        guest = (Guest) allGuests.get(getAdapterPosition() - 1);
                    } else {
                        Friend friend = allGuests.get(unmatchedGuests.size() > 0 ? getAdapterPosition() - 2 :
                                getAdapterPosition() - 1);
                        // Matched rows report the guest found through matchedResults, not the
                        // friend shown.
                        guest = getGuest(friend);
                    }
                    listener.onGuestSelected(guest);
                }
            });

        }

    }

}
