/*
 * Drives two list adapters of the add-guest flow directly inside a Robolectric activity, with no
 * list view around them. The first test reads AddDuplicatedGuestAdapter's row types after init,
 * then creates and binds its last row and clicks both buttons, recording in order which listener
 * method runs. The second lets Gson build a SuggestedFriend with an unknown status and checks the
 * text that FamilyAndFriendsAutoCompleteAdapter puts on the row's first line.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.add_guest;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * When a guest being added looks like guests already known, the screen lists the alert, the new
 * guest, the look-alikes and the two buttons; the buttons tell the screen what the user chose.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDuplicatedGuestAdapterTest {

    @Test
    public void listsTheNewGuestThenTheLookAlikesThenTheButtonsThatTellTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Collects the listener calls in call order, so the final assertion also checks that each
        // click reaches exactly one method exactly once.
        final List<String> choices = new ArrayList<>();
        AddDuplicatedGuestAdapter adapter = new AddDuplicatedGuestAdapter(activity,
                new AddDuplicatedGuestAdapter.GuestDuplicatedListener() {
                    @Override
                    public void doNotAddGuest() {
                        choices.add("do not add");
                    }

                    @Override
                    public void addGuestAnyway() {
                        choices.add("add anyway");
                    }
                });

        // Two suggested friends yield the two look-alike rows among the eight checked below.
        adapter.init(new AddedFriendModel(), Arrays.asList(new SuggestedFriend(), new SuggestedFriend()));

        List<Integer> viewTypes = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            viewTypes.add(adapter.getItemViewType(i));
        }
        // alert, background, "to be added" header, the new guest, look-alikes header, two look-alikes, buttons
        assertEquals(Arrays.asList(10054, 10043, 10050, 10052, 10051, 10053, 10053, 10055), viewTypes);

        // The buttons row is the last position; its holder is created from its own view type and
        // then bound at that position, as a RecyclerView would do before showing it.
        int buttons = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), viewTypes.get(buttons));
        adapter.onBindViewHolder(holder, buttons);
        // The clicks run add-anyway first, and the recorded list must show that same order.
        holder.itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.add_guest_anyway_button).performClick();
        holder.itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.do_not_add_guest_button).performClick();

        assertEquals(Arrays.asList("add anyway", "do not add"), choices);
    }

    @Test
    @Config(application = MdxApplication.class)
    public void aSuggestedFriendWhoseStatusTheAppDoesNotKnowShowsTheNotValidText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gson reads a status that names no constant as null.
        SuggestedFriend friend = new Gson().fromJson("{\"fullName\":\"Zoe Guest\",\"status\":\"BLOCKED\"}",
                SuggestedFriend.class);
        FamilyAndFriendsAutoCompleteAdapter adapter = new FamilyAndFriendsAutoCompleteAdapter(activity,
                Arrays.asList(friend));

        // A null convertView makes the adapter build a new row for position 0.
        View row = adapter.getView(0, null, new FrameLayout(activity));

        // The first text line shows the not-valid status string, not the friend's full name.
        assertEquals(activity.getString(com.evtetec.wdpro.apcommerce.R.string.friend_and_family_not_valid_status),
                ((TextView) row.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_line1)).getText().toString());
    }
}
