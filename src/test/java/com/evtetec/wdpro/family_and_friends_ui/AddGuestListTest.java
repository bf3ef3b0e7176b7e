package com.evtetec.wdpro.family_and_friends_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.family_and_friends_ui.adapter.AddGuestAdapter;
import com.evtetec.wdpro.family_and_friends_ui.adapter.RadioButtonAdapter.OptionSelectedListener.SelectedOption;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The add-a-guest list tells its view of the rows it takes away and puts in, so that the view
 * counts the rows the list holds as the guest goes from the suggested guests to the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddGuestListTest {

    @Test
    public void theViewIsToldOfEveryRowWhenTheGuestEntersAGuestManually() {
        final AddGuestAdapter adapter = new AddGuestAdapter(RuntimeEnvironment.getApplication(),
                valid -> { }, () -> { }, option -> { }, null);
        // as the screen does: the loader shows while the suggestions load, then the list is shown
        adapter.showLoadingScreen();
        final int[] shown = rowsTheViewIsToldOf(adapter);

        adapter.setFriendsSuggestions(Arrays.asList(new UIPerson.Builder("Sam", "Rivers", false).build(),
                new UIPerson.Builder("Zoe", "Guest", false).build()));
        assertEquals(adapter.getItemCount(), shown[0]);
        adapter.onCheckedOptionSelected(adapter.optionsAddGuest, SelectedOption.SECOND_OPTION);
        assertEquals(adapter.getItemCount(), shown[0]);
    }

    @Test
    public void theViewIsToldOfTheFormAndLegalCopyWhenOnlyTheOptionsAreListed() {
        final AddGuestAdapter adapter = new AddGuestAdapter(RuntimeEnvironment.getApplication(),
                valid -> { }, () -> { }, option -> { }, null);
        final int[] shown = rowsTheViewIsToldOf(adapter);

        adapter.onCheckedOptionSelected(adapter.optionsAddGuest, SelectedOption.SECOND_OPTION);
        assertEquals(3, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), shown[0]);
    }

    /** Counts the rows that the view is told of, from the rows the list holds now; each change must fall within them. */
    private static int[] rowsTheViewIsToldOf(AddGuestAdapter adapter) {
        final int[] shown = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                assertTrue(positionStart + " of " + shown[0], positionStart <= shown[0]);
                shown[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                assertTrue(positionStart + "+" + itemCount + " of " + shown[0], positionStart + itemCount <= shown[0]);
                shown[0] -= itemCount;
            }
        });
        return shown;
    }
}
