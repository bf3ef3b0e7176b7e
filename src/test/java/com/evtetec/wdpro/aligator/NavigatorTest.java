/*
 * Drives a Navigator on a fresh resumed FragmentActivity through three paths. A listener parks
 * login-required entries under a key while the shared signedIn flag is false. Those parked entries
 * survive saving to a bundle and re-parcelling, and run once the key is executed. Fragment entries
 * go into the content container with or without back stack entries, and sub-flow markers track
 * back stack ids. Both entry kinds are written to a parcel and rebuilt through their CREATORs with
 * target and options intact.
 */
package com.evtetec.wdpro.aligator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Screens hand navigation entries to their activity's {@link Navigator}, which starts the activity
 * or shows the fragment, or parks the entry until sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigatorTest {

    /**
     * The key shared by addPendingNavigation in the listener and executePendingNavigation in the
     * test.
     */
    private static final String SIGN_IN = "99";

    /**
     * Public and static with an implicit no-argument constructor, as Android requires to re-create
     * a fragment from its class.
     */
    public static class DetailFragment extends Fragment {
    }

    public static class TargetActivity extends Activity {
    }

    private FragmentActivity activity;
    /**
     * Read by the listener on each navigation; false until the first test signs in.
     */
    private boolean signedIn;

    @Before
    public void setUp() {
        // setup() brings the activity to resumed, so fragment transactions can be committed and
        // executed.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Navigator newNavigator(Bundle savedInstanceState) {
        // Each navigator gets a listener reading the same signedIn field, so the restored
        // navigator in the first test sees the flag change too.
        return new Navigator(activity, savedInstanceState, android.R.id.content, new Navigator.NavigationListener() {
            @Override
            public boolean onNavigate(Navigator navigator, NavigationEntry<?> entry) {
                // Returning true after parking leaves nothing started, as the first test checks;
                // returning false leaves the entry to the navigator.
                if (entry.isLoginRequired() && !signedIn) {
                    navigator.addPendingNavigation(SIGN_IN, entry);
                    return true;
                }
                return false;
            }
        });
    }

    @Test
    public void loginRequiredNavigationIsParkedAndRunsAfterSignIn() {
        Navigator navigator = newNavigator(null);
        ShadowActivity shadow = shadowOf(activity);

        navigator.to(new Intent(activity, TargetActivity.class)).withLoginCheck().forResult(7).navigate();
        assertNull(shadow.getNextStartedActivityForResult());

        // the parked entry survives the activity's recreation
        Bundle saved = new Bundle();
        // The saved bundle goes through a real parcel, so the restored navigator reads rebuilt
        // copies of the parked entry rather than the same objects.
        navigator.saveInstanceState(saved);
        Navigator restored = newNavigator(reparcel(saved));

        signedIn = true;
        // With signedIn true, executing the key starts TargetActivity for result with the request
        // code 7 given before the save.
        restored.executePendingNavigation(SIGN_IN);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);

        // A second execution of the same key starts nothing.
        restored.executePendingNavigation(SIGN_IN);
        assertNull("an executed navigation is dropped", shadow.getNextStartedActivityForResult());
    }

    @Test
    public void fragmentNavigationShowsTheFragmentAndKeepsTheBackStack() {
        Navigator navigator = newNavigator(null);

        // Commits run later, so executePendingTransactions is needed before counting; noPush
        // leaves the back stack at 0.
        navigator.to(new DetailFragment()).noPush().navigate();
        navigator.fragmentManager.executePendingTransactions();
        assertEquals(0, navigator.fragmentManager.getBackStackEntryCount());

        DetailFragment detail = new DetailFragment();
        navigator.to(detail).withTag("detail").navigate();
        navigator.fragmentManager.executePendingTransactions();
        assertSame(detail, navigator.fragmentManager.findFragmentById(android.R.id.content));
        assertSame(detail, navigator.fragmentManager.findFragmentByTag("detail"));
        assertEquals(1, navigator.fragmentManager.getBackStackEntryCount());

        // Trace: the back stack holds the tagged detail at 0, the sub-flow start at 1 and the next
        // fragment at 2; the last flow marker is the id of entry 1.
        navigator.to(new DetailFragment()).startSubFlow();
        navigator.to(new DetailFragment()).navigate();
        navigator.fragmentManager.executePendingTransactions();
        assertEquals(3, navigator.fragmentManager.getBackStackEntryCount());
        assertEquals(navigator.fragmentManager.getBackStackEntryAt(1).getId(), (int) navigator.flowMarkers.peekLast());

        // Clearing pops every entry and empties the flow markers.
        navigator.clearFragmentNavigationHistory();
        navigator.fragmentManager.executePendingTransactions();
        assertEquals(0, navigator.fragmentManager.getBackStackEntryCount());
        assertTrue(navigator.flowMarkers.isEmpty());
    }

    @Test
    public void entriesKeepTheirTargetAndOptionsThroughAParcel() {
        Bundle arguments = new Bundle();
        arguments.putString("facility", "80010190");
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(arguments);
        // CustomAnimations(1, 2, 3, 4) is read back with popExit as 4, the fourth value.
        FragmentNavigationEntry fragmentEntry = new FragmentNavigationEntry.Builder(fragment).withTag("detail").noPush()
                .withAnimations(new NavigationEntry.CustomAnimations(1, 2, 3, 4)).withLoginCheck().build();

        FragmentNavigationEntry fragmentCopy = reparcel(fragmentEntry, FragmentNavigationEntry.CREATOR);
        assertTrue(fragmentCopy.target instanceof DetailFragment);
        assertEquals("80010190", fragmentCopy.target.getArguments().getString("facility"));
        assertEquals("detail", fragmentCopy.getTag());
        assertTrue(fragmentCopy.noPush);
        assertTrue(fragmentCopy.isLoginRequired());
        assertEquals(4, fragmentCopy.animations.popExit);

        IntentNavigationEntry intentEntry = new IntentNavigationEntry.Builder(new Intent(activity, TargetActivity.class))
                .clearTop().build();
        IntentNavigationEntry intentCopy = reparcel(intentEntry, IntentNavigationEntry.CREATOR);
        assertEquals(TargetActivity.class.getName(), intentCopy.target.getComponent().getClassName());
        assertTrue((intentCopy.target.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The intent entry was built without a login check or animations, and comes back with
        // login off and null animations.
        assertFalse(intentCopy.isLoginRequired());
        assertNull(intentCopy.animations);
    }

    private static <T> T reparcel(NavigationEntry<?> entry, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            entry.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so it is rewound to 0 before reading;
            // recycle in finally returns the parcel even when creation throws.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static Bundle reparcel(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The test's class loader lets the parcelled navigation entries inside the bundle be
            // rebuilt with their classes.
            Bundle copy = parcel.readBundle(NavigatorTest.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}
