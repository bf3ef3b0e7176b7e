/*
 * Runs the real application under Robolectric and opens the find-reservation screen the way the
 * link-hotel navigation would. The test writes a signed-in guest into the Android account, takes
 * the Intent from the link-hotel navigation entry and launches the single-pane activity with it.
 * It then checks that the screen shows the stored last name. It also checks that the older
 * registry hands out the very facility and friend managers that the newer component holds, along
 * with a tickets manager and a schedule DAO.
 */
package com.evtetec.wdpro.android.mdx.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.EditText;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.common.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.FindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.ItineraryNavigationProviderImpl;
import com.evtetec.wdpro.service.model.UserMinimumProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older generation's screens reach the application through its older graph, which hands on
 * the managers and DAOs that the newer components hold.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderGraphJoinTest {

    @Test
    public void linkHotelOpensFindMyReservationOnTheOlderRegistryWhichHandsOnTheNewerManagers() {
        // No @Config names another application here, so Robolectric builds the application from
        // the manifest, and that is what lets this cast succeed.
        MdxApplication application = (MdxApplication) RuntimeEnvironment.getApplication();
        // A signed-in guest, stored in the account as the sign-in stores it.
        Account account = application.getApiClientComponent().getAuthenticationManager().getAccount();
        // Under Robolectric the account manager is backed by its shadow, so data set here is seen
        // by anything in this test that reads the same account.
        AccountManager accounts = AccountManager.get(application);
        // All three values must be in the account before the activity is built, because the
        // screen's field is already filled when setup() returns.
        accounts.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.swid", "{SWID-1}");
        // The profile is kept as JSON, and its lastName of Lopez is the value the screen is
        // expected to show.
        accounts.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdata",
                "{\"modelVersion\":1,\"xid\":\"XID-1\",\"lastName\":\"Lopez\"}");
        // The profile's class name is stored under its own key, next to the JSON.
        accounts.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdataclass",
                UserMinimumProfile.class.getName());
        // The entry is cast to IntentNavigationEntry, and its target is the Intent the navigation
        // would start, used here to launch the activity directly.
        Intent intent = ((IntentNavigationEntry) new ItineraryNavigationProviderImpl(null)
                .getLinkHotelNavigationEntry(application)).target;

        // setup() carries the activity through create, start and resume, so the fragment and its
        // view exist by the time they are looked up.
        SinglePaneFragmentActivity activity = Robolectric.buildActivity(SinglePaneFragmentActivity.class, intent)
                .setup().get();

        // The cast throws ClassCastException if the Intent put any other fragment into
        // content_frame.
        FindMyReservationFragment fragment = (FindMyReservationFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // Lopez can only come from the stored JSON, so this shows that the screen reached the
        // guest's profile through the older graph.
        assertEquals("Lopez", ((EditText) fragment.getView().findViewById(R.id.last_name)).getText().toString());
        ApiClientRegistry registry = application.getApiClientRegistry();
        ApiClientComponent component = application.getApiClientComponent();
        // assertSame checks identity, so equal copies built separately by the registry would fail.
        assertSame(component.getFacilityManager(), registry.getFacilityManager());
        assertSame(component.getFriendManager(), registry.getFriendManager());
        // The claim screens' tickets manager is built by the older graph on the application's DAOs.
        assertNotNull(registry.getNewTicketsAndPassesManager());
        assertNotNull(application.getDataRegistry().getScheduleDAO());
    }
}
