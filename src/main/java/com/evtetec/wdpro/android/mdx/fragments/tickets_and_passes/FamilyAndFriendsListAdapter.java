/*
 * Binds each friend or family member to a selectable row that shows an avatar, names, an age line
 * and a summary of the tickets assigned to that person. getView filters the shared ticket list by
 * the friend's guest xid. It then calls categorizeTicketsByType, which fills the
 * ticketsCategorized field by entitlement type through addTicketsToMap, and reads that field at
 * once to build the summary text, so these steps must stay together within one bind. The selection
 * lives in currentlySelectedFriend. It is set either by position or by matching names, and each
 * set redraws the list so the row whose friend equals it is checked.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketType;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.opp.dine.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FamilyAndFriendsListAdapter extends ArrayAdapter<Friend> {
    /**
     * These keys name the per-type groups in ticketsCategorized. They only need to be distinct,
     * because the map never leaves this class.
     */
    private static final String THEME_PARK_TICKETS = "THEME_PARK_TICKETS";
    private static final String ANNUAL_PASSES = "ANNUAL_PASSES";
    private static final String SPECIAL_EVENT_TICKETS = "SPECIAL_EVENT_TICKETS";
    private static final String WATER_PARK_TICKETS = "WATER_PARK_TICKETS";
    /**
     * getCount and getView read this list. The same list is also passed to the ArrayAdapter
     * superclass, whose getItem is used when a friend is selected by position.
     */
    public List<Friend> friends;
    public Friend currentlySelectedFriend;
    private int resourceId;
    private Context context;
    private TicketsClickListener mClickListener;
    /**
     * categorizeTicketsByType rebuilds this map for each row that has tickets, so it holds only
     * the groups of the row last bound. It is null when that row's friend has no matching tickets.
     */
    private Map<String, List<Ticket>> ticketsCategorized;
    private List<Ticket> tickets;

    public FamilyAndFriendsListAdapter(Context context, List<Friend> friends, List<Ticket> tickets,
            TicketsClickListener clickListener) {
        // Uses the default row layout.
        this(context, R.layout.item_family_and_friends_tickets, friends, tickets, clickListener);
    }

    /**
     * Rows come from the given layout, which holds the same views as the default row.
     */
    public FamilyAndFriendsListAdapter(Context context, int resourceId, List<Friend> friends, List<Ticket> tickets,
            TicketsClickListener clickListener) {
        super(context, resourceId, friends);
        this.context = context;
        this.resourceId = resourceId;
        this.friends = friends;
        this.tickets = tickets;
        this.mClickListener = clickListener;

    }

    @Override
    public int getCount() {
        // A null friends list counts as zero rows, so an empty list is shown instead of failing.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        FriendFamilySelectionHolder holder;
        String friendGuestXId;

        // A new row is inflated and its views are looked up once into a holder stored as the tag.
        // Recycled rows reuse that holder, so every view it holds must be fully reset below.
        if (convertView == null) {
            convertView = View.inflate(this.context, this.resourceId, null);
            holder = new FriendFamilySelectionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendFamilySelectionHolder) convertView.getTag();
        }
        // The check box tag is refreshed on every bind because a recycled row can now stand at a
        // different position.
        holder.radioButton.setTag(position);
        Friend mFriend = friends.get(position);

        // update the selected item
        if (mFriend != null) {
            // Passing a null selection to equals yields false, so no row is checked until a friend
            // is selected.
            holder.radioButton.setChecked(mFriend.equals(currentlySelectedFriend));

            String firstName = mFriend.getFirstName();
            String lastName = mFriend.getLastName();
            Avatar avatar = mFriend.getAvatar();
            // The placeholder loads first, so a recycled row never keeps the previous friend's
            // picture when this friend has no avatar URL. A later load into the same view replaces
            // it when a URL exists.
            Picasso.with(context).load(R.drawable.avatar_placeholder).into(holder.avatar);

            if (avatar != null) {
                String avatarUrl = avatar.getImageAvatar();
                if (avatarUrl != null) {
                    Picasso.with(context).load(avatarUrl).placeholder(R.drawable.avatar_placeholder)
                           .into(holder.avatar);
                }
            }
            // A null name shows as empty text, so a recycled row keeps no earlier friend's name.
            holder.firstName.setText(firstName);
            holder.lastName.setText(lastName);
            // The last branch below can make this view invisible, so it is made visible again here
            // for recycled rows.
            holder.adultTextView.setVisibility(View.VISIBLE);

            // Adult / infant flags first, then the age from the date of birth, then the plain age
            if (mFriend.isAdult()) {
                holder.adultTextView.setText(R.string.tickets_and_passes_friend_adult);
            } else if (mFriend.isInfant()) {
                holder.adultTextView.setText(R.string.tickets_and_passes_friend_infant);
            } else if (!TextUtils.isEmpty(mFriend.getDateOfBirth())) {
                holder.adultTextView
                      .setText(String.format(context.getResources().getString(R.string.tickets_and_passes_friend_age),
                              Profile.calculateAge(mFriend.getDateOfBirth())));
            } else if (mFriend.getAge() >= 0) {
                holder.adultTextView
                      .setText(String.format(context.getResources().getString(R.string.tickets_and_passes_friend_age),
                              mFriend.getAge()));
            } else {
                // INVISIBLE rather than GONE keeps the row height the same whether or not the age
                // line shows.
                holder.adultTextView.setVisibility(View.INVISIBLE);
            }

            // Number of tickets assigned
            if (tickets != null && !tickets.isEmpty()) {
                friendGuestXId = mFriend.getXid();

                List<Ticket> mFriendsTickets = null;

                // An empty or null xid leaves the list null. categorizeTicketsByType then clears
                // the groups, text stays null and the summary is hidden.
                if (!TextUtils.isEmpty(friendGuestXId) && tickets != null) {
                    mFriendsTickets = new ArrayList<Ticket>();
                    for (Ticket ticket : tickets) {
                        if (ticket.getGuest() != null && friendGuestXId.equals(ticket.getGuest()
                                .getXid())) {
                            mFriendsTickets.add(ticket);
                        }
                    }
                }
                // This must run before the map is read below, because it replaces
                // ticketsCategorized for this friend.
                categorizeTicketsByType(mFriendsTickets);

                String text = null;
                if (ticketsCategorized != null && !ticketsCategorized.isEmpty()) {
                    int passNumber;
                    StringBuilder numberOfPasses = new StringBuilder();
                    boolean multipleCategories = false;

                    // Only the first present category in this order is counted: theme park, annual
                    // pass, special event, water park. For example, 2 annual passes and 1 water
                    // park ticket produce only the annual-pass text with the number 2.
                    if (ticketsCategorized.containsKey(THEME_PARK_TICKETS)) {
                        passNumber = ticketsCategorized.get(THEME_PARK_TICKETS).size();

                        // A count above 1 picks the plural string and a count of 1 picks the
                        // singular. A count of 0 cannot reach here, because empty groups are never
                        // put in the map.
                        if (passNumber > 1) {
                            numberOfPasses.append(context.getResources()
                                                         .getString(R.string.tickets_and_passes_friend_theme_park_tickets, passNumber));
                        } else {
                            numberOfPasses.append(
                                    context.getResources().getString(R.string.tickets_and_passes_friend_theme_park_ticket,
                                            passNumber));
                        }
                    } else if (ticketsCategorized.containsKey(ANNUAL_PASSES)) {
                        passNumber = ticketsCategorized.get(ANNUAL_PASSES).size();
                        if (passNumber > 1) {
                            numberOfPasses.append(context.getResources()

                                                         .getString(R.string.tickets_and_passes_friend_annual_passes,
                                                                 passNumber));
                        } else {
                            numberOfPasses.append(
                                    context.getResources().getString(R.string.tickets_and_passes_friend_annual_pass,
                                            passNumber));
                        }
                    } else if (ticketsCategorized.containsKey(SPECIAL_EVENT_TICKETS)) {
                        passNumber = ticketsCategorized.get(SPECIAL_EVENT_TICKETS).size();
                        if (passNumber > 1) {
                            numberOfPasses.append(context.getResources()
                                                         .getString(R.string.tickets_and_passes_friend_special_event_tickets, passNumber));
                        } else {

                            numberOfPasses.append(
                                    context.getResources().getString(R.string.tickets_and_passes_friend_special_event_ticket,
                                            passNumber));
                        }
                    } else if (ticketsCategorized.containsKey(WATER_PARK_TICKETS)) {
                        passNumber = ticketsCategorized.get(WATER_PARK_TICKETS).size();
                        if (passNumber > 1) {
                            numberOfPasses.append(context.getResources().getString(
                                    R.string.tickets_and_passes_friend_water_park_tickets, passNumber));
                        } else {
                            numberOfPasses.append(context.getResources()
                                    .getString(R.string.tickets_and_passes_friend_water_park_ticket, passNumber));
                        }
                    }

                    // This is true when any two of the four groups are present. For example, 3
                    // theme park tickets and 1 annual pass give the plural theme-park text with 3,
                    // then a space and the "and more" text.
                    multipleCategories = (ticketsCategorized.containsKey(THEME_PARK_TICKETS) &&
                            ticketsCategorized.containsKey(ANNUAL_PASSES) ||
                            ticketsCategorized.containsKey(THEME_PARK_TICKETS) &&
                                    ticketsCategorized.containsKey(SPECIAL_EVENT_TICKETS) ||
                            ticketsCategorized.containsKey(THEME_PARK_TICKETS) &&
                                    ticketsCategorized.containsKey(WATER_PARK_TICKETS) ||
                            ticketsCategorized.containsKey(ANNUAL_PASSES) &&
                                    ticketsCategorized.containsKey(SPECIAL_EVENT_TICKETS) ||
                            ticketsCategorized.containsKey(ANNUAL_PASSES) &&
                                    ticketsCategorized.containsKey(WATER_PARK_TICKETS) ||
                            ticketsCategorized.containsKey(SPECIAL_EVENT_TICKETS) &&
                                    ticketsCategorized.containsKey(WATER_PARK_TICKETS));

                    if (multipleCategories) {
                        numberOfPasses.append(String.format(" %s", context.getResources()
                                                                          .getString(R.string.tickets_and_passes_friend_and_more)));
                    }

                    text = numberOfPasses.toString();

                }

                // An empty or null text hides the summary completely and leaves no click target.
                if (!TextUtils.isEmpty(text)) {
                    holder.ticketsAssigned.setVisibility(View.VISIBLE);
                    holder.ticketsAssigned.setText(text);
                    // The listener is built for this row's friend on every bind, so a recycled row
                    // never opens the previous friend's tickets. mClickListener is expected to be
                    // non-null whenever a summary shows.
                    holder.ticketsAssigned.setOnClickListener(mClickListener.performOnTicketTextClickListener(mFriend));
                } else {
                    holder.ticketsAssigned.setVisibility(View.GONE);
                }
            }

        }
        return convertView;
    }

    /**
     * Splits the given tickets into four lists by entitlement type and stores only the non-empty
     * ones under the class keys.
     */
    private void categorizeTicketsByType(List<Ticket> tickets) {

        // Clearing the map first means a row with no tickets sees null rather than the groups of
        // an earlier row.
        ticketsCategorized = null;
        if (tickets != null && !tickets.isEmpty()) {
            List<Ticket> themeParkTickets = new ArrayList<Ticket>();
            List<Ticket> annualPasses = new ArrayList<Ticket>();
            List<Ticket> specialEventTickets = new ArrayList<Ticket>();
            List<Ticket> waterParkTickets = new ArrayList<Ticket>();

            ticketsCategorized = new HashMap<String, List<Ticket>>();

            // Each ticket is compared with TicketType constants by equals. A ticket of any other
            // type fits no branch and is left out of every count.
            for (Ticket singleTicket : tickets) {
                if (TicketType.THEME_PARK.equals(singleTicket.getTicketEntitlementType())) {
                    themeParkTickets.add(singleTicket);
                } else if (TicketType.ANNUAL_PASS_TYPE.equals(singleTicket.getTicketEntitlementType())) {
                    annualPasses.add(singleTicket);
                } else if (TicketType.SPECIAL_EVENT.equals(singleTicket.getTicketEntitlementType())) {
                    specialEventTickets.add(singleTicket);
                } else if (TicketType.WATER_PARK.equals(singleTicket.getTicketEntitlementType())) {
                    waterParkTickets.add(singleTicket);
                }
            }

            addTicketsToMap(themeParkTickets, THEME_PARK_TICKETS);
            addTicketsToMap(annualPasses, ANNUAL_PASSES);
            addTicketsToMap(specialEventTickets, SPECIAL_EVENT_TICKETS);
            addTicketsToMap(waterParkTickets, WATER_PARK_TICKETS);

        }
    }

    private void addTicketsToMap(List<Ticket> tickets, String categoryType) {

        // Only non-empty lists enter the map, so containsKey on any key implies at least one
        // ticket.
        if (!tickets.isEmpty()) {
            ticketsCategorized.put(categoryType, tickets);
        }
    }

    /**
     * Marks the friend at the specified position as selected.
     *
     * @param position the position of the selected household user in the list
     */
    public void setSelectedFriend(int position) {

        // getItem reads the list held by ArrayAdapter. notifyDataSetChanged rebinds the visible
        // rows so the check boxes follow the new selection.
        currentlySelectedFriend = this.getItem(position);
        notifyDataSetChanged();
    }

    public Friend getCurrentlySelectedFriend() {
        return currentlySelectedFriend;
    }

    /**
     * Selects the first friend with the given names, ignoring case. Nothing changes when none
     * matches.
     */
    public void setAutoSelectedFriend(String firstName, String lastName) {
        // Null names are ignored here, so the current selection stays as it was.
        if (firstName == null || lastName == null) {
            return;
        }
        // The loop stops at the first match in list order. With duplicate names, the earlier
        // friend wins.
        for (int i = 0; i < getCount(); i++) {
            Friend friend = friends.get(i);
            if (friend != null && firstName.equalsIgnoreCase(friend.getFirstName())
                    && lastName.equalsIgnoreCase(friend.getLastName())) {
                setSelectedFriend(i);
                return;
            }
        }
    }

    public interface TicketsClickListener {
        View.OnClickListener performOnTicketTextClickListener(Friend friend);

    }

    /**
     * A ViewHolder containing the row elements: avatar, first name, last name, selection
     * check box, age line and assigned tickets summary.
     */
    static final class FriendFamilySelectionHolder {

        public ImageView avatar;

        public TextView firstName;

        public TextView lastName;

        public CheckBox radioButton;

        public TextView adultTextView;

        public TextView ticketsAssigned;

        /**
         * The view ids come from several R classes, so the inflated layout must carry each of
         * these ids or the field stays null.
         */
        public FriendFamilySelectionHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.img_avatar);
            firstName = (TextView) view.findViewById(com.evtetec.wdpro.park.R.id.txt_first_name);
            lastName = (TextView) view.findViewById(com.evtetec.wdpro.park.R.id.txt_last_name);
            radioButton = (CheckBox) view.findViewById(R.id.ckb_family);
            adultTextView = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_line1);
            ticketsAssigned = (TextView) view.findViewById(R.id.txt_num_tickets);
        }
    }

}
