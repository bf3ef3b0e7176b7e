/*
 * Builds the profile and bands activities with Robolectric inside the real application. Before
 * each test, signIn puts a guest's id and minimum profile into the account held by the app's
 * AuthenticationManager, and signOut clears them afterwards. Each test idles the main looper after
 * building or clicking, so the work the screens post finishes before the views are read. The
 * checks go through view ids and adapters: the header title, the pager's page titles, the tab
 * strip's tabs, the fragment in the container and the guest picker's rows. A recursive walk over
 * the window also fails the profile test when a shown text equals a string resource's name spelled
 * as words.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandsListFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinGuestPickerFragment;
import com.evtetec.wdpro.android.mdx.views.SlidingTabLayout;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.pulltorefresh.DisneySwipeRefreshLayout;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.widget.SnowballHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's profile screens for a signed-in guest, through the real app: the profile opens under
 * its header with its two tabs; the bands and cards screen opens with its pull-to-refresh list,
 * and its PIN button opens the guest picker headed by the guest; a managed guest's band list that
 * resumes while the session holds no managed guests' bands opens empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Taken from the application in signIn and kept so that signOut clears the same account.
     */
    private AuthenticationManager authenticationManager;

    @Before
    public void signIn() {
        authenticationManager = ((MdxApplication) RuntimeEnvironment.getApplication()).getApiClientComponent()
                .getAuthenticationManager();
        // Writes the guest id straight into the account's user data under the app's guest key
        // prefix, which signOut reuses to clear it.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", "{GUEST-1}");
        // Gives the session a guest whose first and last names the PIN guest picker test later
        // expects on its row.
        authenticationManager.updateUserData(
                new UserMinimumProfile("xid-1", new PersonName(null, "Ann", null, "Lee", null), true, null));
    }

    @After
    public void signOut() {
        // Clears signIn's swid key and two other guest user-data keys by setting each one to null
        // on the same account.
        for (String key : new String[] {"swid", "userdata", "userdataclass"}) {
            authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                    "com.evtetec.wdpro.android.mdx.guest." + key, null);
        }
    }

    @Test
    public void profileOpensUnderItsHeaderWithItsTwoTabs() {
        ProfileTabViewActivity activity = Robolectric.buildActivity(ProfileTabViewActivity.class,
                ProfileTabViewActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs the tasks posted to the main thread during setup, so the header and pager are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails if the activity finished itself during setup or during the queued work.
        assertFalse(activity.isFinishing());

        SnowballHeader header = (SnowballHeader) activity.findViewById(R.id.snowball_header);
        assertEquals("My Profile", ((TextView) header.getHeaderViewTitle().getCurrentView()).getText().toString());
        ViewPager tabs = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("Profile", tabs.getAdapter().getPageTitle(0).toString());
        assertEquals("Family and Friends", tabs.getAdapter().getPageTitle(1).toString());
        assertNoResourceNameShown(activity.getWindow().getDecorView());
    }

    /**
     * A layout that gives the tab strip its thicknesses: each value is read from its own attribute,
     * none of them as the border color.
     */
    @Test
    public void aTabStripWhoseLayoutSetsItsThicknessesOpens() {
        ProfileTabViewActivity activity = Robolectric.buildActivity(ProfileTabViewActivity.class,
                ProfileTabViewActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(com.evtetec.wdpro.support.R.attr.distance_to_bottom, "2dp")
                .addAttribute(com.evtetec.wdpro.support.R.attr.padding_left, "4dp")
                .build();
        SlidingTabLayout tabs = new SlidingTabLayout(activity, attributes);
        tabs.setViewPager((ViewPager) activity.findViewById(R.id.viewpager));
        // Child 0 is expected to be the strip's tab container, holding one tab view for each of
        // the pager's two pages.
        assertEquals(2, ((android.view.ViewGroup) tabs.getChildAt(0)).getChildCount());
    }

    /** Fails when a text on the screen reads as the name of a string resource turned into words. */
    private static void assertNoResourceNameShown(View view) {
        // Hidden views and views that are not text are skipped here, but their children are still
        // walked below.
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString();
            for (java.lang.reflect.Field field : R.string.class.getFields()) {
                String words = field.getName().replace('_', ' ');
                // A match needs non-empty text and a resource name with an underscore after its
                // first character, so a one-word name never counts. For example, a field
                // first_name becomes "first name" and would fail against a shown "First Name".
                assertFalse("Shows its resource name: " + text, text.length() > 0 && text.equalsIgnoreCase(words)
                        && words.indexOf(' ') > 0);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                assertNoResourceNameShown(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void opensTheBandsAndThePinButtonOpensTheGuestPicker() {
        MagicBandsActivity activity = Robolectric.buildActivity(MagicBandsActivity.class,
                MagicBandsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.swipetorefresh_layout) instanceof DisneySwipeRefreshLayout);

        // The click goes through the button's own listener, and idling afterwards lets the
        // fragment transaction commit before the container is checked.
        activity.findViewById(R.id.button_reset_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ResetPinGuestPickerFragment);
        ListView guests = (ListView) activity.findViewById(R.id.reset_pin_guest_picker_fragment_on_create_view_2);
        // Asks the adapter directly for the row at position 1, which the test expects to be the
        // signed-in guest's row, without the list needing to be laid out.
        View me = guests.getAdapter().getView(1, null, guests);
        assertEquals("Ann", ((TextView) me.findViewById(R.id.first_name)).getText().toString());
        assertEquals("Lee", ((TextView) me.findViewById(R.id.last_name)).getText().toString());
    }

    @Test
    public void aManagedGuestsBandListWithoutTheGuestsBandsOpensEmpty() {
        MagicBandsActivity activity = Robolectric.buildActivity(MagicBandsActivity.class,
                MagicBandsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Opens the managed guest list for position 0, while signIn put no managed guests' bands
        // in the session.
        activity.navigateToMagicBandsList(MagicBandsListFragment.MANAGED_MODE, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof MagicBandsListFragment);
        // The list gets no adapter when the session has nothing for that guest, and that is what
        // empty means here.
        assertNull(((ListView) activity.findViewById(R.id.magic_bands_list_fragment_on_resume)).getAdapter());
    }
}
