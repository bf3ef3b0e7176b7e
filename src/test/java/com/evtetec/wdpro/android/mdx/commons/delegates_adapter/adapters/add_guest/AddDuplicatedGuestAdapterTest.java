package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.add_guest;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;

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

        adapter.init(new AddedFriendModel(), Arrays.asList(new SuggestedFriend(), new SuggestedFriend()));

        List<Integer> viewTypes = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            viewTypes.add(adapter.getItemViewType(i));
        }
        // alert, background, "to be added" header, the new guest, look-alikes header, two look-alikes, buttons
        assertEquals(Arrays.asList(10054, 10043, 10050, 10052, 10051, 10053, 10053, 10055), viewTypes);

        int buttons = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), viewTypes.get(buttons));
        adapter.onBindViewHolder(holder, buttons);
        holder.itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.add_guest_anyway_button).performClick();
        holder.itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.do_not_add_guest_button).performClick();

        assertEquals(Arrays.asList("add anyway", "do not add"), choices);
    }
}
