/*
 * Builds a FamilyAndFriendsListAdapter over a fixed list of friends, plus their tickets in one
 * test. It then inflates rows with getView into a bare FrameLayout and reads each row's views by
 * id. setAutoSelectedFriend marks a friend by name, and the row built for that friend afterwards
 * comes up with its checkbox checked.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketType;
import com.evtetec.wdpro.friendsservices.model.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The guests a ticket can go to are listed with the tickets and passes each one already holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyAndFriendsListAdapterTest {

    /**
     * Makes a friend with only the name, xid and age that the rows show and the name match
     * compares.
     */
    private static Friend friend(String first, String last, String xid, int age) {
        Friend friend = new Friend();
        friend.setFirstName(first);
        friend.setLastName(last);
        friend.setXid(xid);
        friend.setAge(age);
        return friend;
    }

    /**
     * Makes a ticket with only its guest and entitlement type set.
     */
    private static Ticket ticket(Friend guest, TicketType type) {
        Ticket ticket = new Ticket();
        ticket.setGuest(guest);
        ticket.setTicketEntitlementType(type);
        return ticket;
    }

    /**
     * A listener that does nothing, handed out for every friend so rows can be built without any
     * click handling.
     */
    private static final View.OnClickListener NO_CLICK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Test
    public void listsEachGuestWithTheTicketsTheyHold() {
        Friend ann = friend("Ann", "Lee", "XID-1", 30);
        Friend bo = friend("Bo", "Lee", "XID-2", 7);
        // Ann holds two theme park tickets and one water park ticket, and Bo holds none.
        List<Ticket> tickets = Arrays.asList(ticket(ann, TicketType.THEME_PARK), ticket(ann, TicketType.THEME_PARK),
                ticket(ann, TicketType.WATER_PARK));
        FamilyAndFriendsListAdapter adapter = new FamilyAndFriendsListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(ann, bo), tickets, new FamilyAndFriendsListAdapter.TicketsClickListener() {
                    @Override
                    public View.OnClickListener performOnTicketTextClickListener(Friend friend) {
                        return NO_CLICK;
                    }
                });
        // Parent for inflating the rows. Each getView call here passes a null convertView, so it
        // inflates a new row.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View annRow = adapter.getView(0, null, parent);
        assertEquals("Ann", ((TextView) annRow.findViewById(R.id.txt_first_name)).getText().toString());
        // Theme park is the type of Ann's first ticket in list order, so its count of 2 leads the
        // text.
        TextView annTickets = (TextView) annRow.findViewById(R.id.txt_num_tickets);
        assertEquals(View.VISIBLE, annTickets.getVisibility());
        // Only the first category is counted; a second category adds the suffix.
        assertEquals("2 theme park tickets and more", annTickets.getText().toString());

        View boRow = adapter.getView(1, null, parent);
        // With no tickets the count view is GONE, and line one shows the age instead.
        assertEquals(View.GONE, boRow.findViewById(R.id.txt_num_tickets).getVisibility());
        assertEquals("Age 7", ((TextView) boRow.findViewById(R.id.txt_line1)).getText().toString());
    }

    @Test
    public void aReusedRowShowsNoLastNameOfTheGuestBefore() {
        Friend ann = friend("Ann", "Lee", "XID-1", 30);
        Friend bo = friend("Bo", "", "XID-2", 7);
        // Built with null tickets and a null listener, since these rows only show names and
        // selection.
        FamilyAndFriendsListAdapter adapter = new FamilyAndFriendsListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(ann, bo), null, null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Ann's row is passed back as convertView for Bo, so Bo's empty last name must replace Lee
        // rather than be skipped.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.txt_first_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.txt_last_name)).getText().toString());
    }

    @Test
    public void selectsAGuestByNameIgnoringCase() {
        Friend ann = friend("Ann", "Lee", "XID-1", 30);
        Friend bo = friend("Bo", "Lee", "XID-2", 7);
        FamilyAndFriendsListAdapter adapter = new FamilyAndFriendsListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(ann, bo), null, null);

        // No friend matches the name, so nothing is selected.
        adapter.setAutoSelectedFriend("Nobody", "Lee");
        assertNull(adapter.getCurrentlySelectedFriend());

        // Both name parts match ignoring case, so the second friend is selected. Its row, built
        // afterwards, shows the checkbox checked.
        adapter.setAutoSelectedFriend("bo", "LEE");
        assertSame(bo, adapter.getCurrentlySelectedFriend());
        View boRow = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertTrue(((CheckBox) boRow.findViewById(R.id.ckb_family)).isChecked());
    }
}
