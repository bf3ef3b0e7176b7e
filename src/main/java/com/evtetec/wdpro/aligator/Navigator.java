package com.evtetec.wdpro.aligator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtetec.wdpro.dlog.DLog;

import java.util.ArrayDeque;

/**
 * Carries out the navigation entries of one activity: it starts activities, shows fragments in
 * the activity's container and dialog fragments, keeps navigations parked under a key until they
 * are executed, and the markers of the sub flows started in the fragment back stack.
 */
public class Navigator {

    /**
     * Key of the {@link #flowMarkers} in a saved instance state.
     */
    public static final String MARKERS = "com.evtetec.wdpro.aligator.Navigator.MARKERS";

    /**
     * Key of the {@link #pendingNavigations} in a saved instance state.
     */
    public static final String PENDING_NAVIGATIONS = "com.evtetec.wdpro.aligator.Navigator.PENDING_NAVIGATIONS";

    /**
     * Asked before every navigation.
     */
    public interface NavigationListener {

        /**
         * @return true when the listener has handled the navigation itself, so the navigator does
         * not carry it out
         */
        boolean onNavigate(Navigator navigator, NavigationEntry<?> navigationEntry);
    }

    public final FragmentManager fragmentManager;

    /**
     * Back stack entry ids of the fragments that started a sub flow, the latest last.
     */
    public ArrayDeque<Integer> flowMarkers = new ArrayDeque<>();

    /**
     * Parked navigations by key.
     */
    public Bundle pendingNavigations = new Bundle();

    private final FragmentActivity activity;
    private final int containerId;
    private final NavigationListener listener;

    public Navigator(final FragmentActivity activity) {
        this(activity, null);
    }

    public Navigator(final FragmentActivity activity, final Bundle savedInstanceState) {
        this(activity, savedInstanceState, android.R.id.content, null);
    }

    /**
     * @param savedInstanceState the state that {@link #saveInstanceState(Bundle)} (or the same keys)
     *                           wrote, or null
     * @param containerId        the view that fragments are shown in
     * @param listener           asked before each navigation, may be null
     */
    @SuppressWarnings("unchecked")
    public Navigator(final FragmentActivity activity, final Bundle savedInstanceState, final int containerId,
                     final NavigationListener listener) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        this.listener = listener;
        if (savedInstanceState != null) {
            final ArrayDeque<Integer> savedMarkers = (ArrayDeque<Integer>) savedInstanceState.getSerializable(MARKERS);
            if (savedMarkers != null) {
                flowMarkers = savedMarkers;
            }
            final Bundle savedPending = savedInstanceState.getBundle(PENDING_NAVIGATIONS);
            if (savedPending != null) {
                pendingNavigations = savedPending;
            }
        }
        pendingNavigations.setClassLoader(NavigationEntry.class.getClassLoader());
    }

    /**
     * Writes the markers and pending navigations, for the constructor to restore.
     */
    public void saveInstanceState(final Bundle outState) {
        outState.putSerializable(MARKERS, flowMarkers);
        outState.putBundle(PENDING_NAVIGATIONS, pendingNavigations);
    }

    public IntentNavigationEntry.Builder to(final Intent intent) {
        return new IntentNavigationEntry.Builder(this, intent);
    }

    public FragmentNavigationEntry.Builder to(final Fragment fragment) {
        return new FragmentNavigationEntry.Builder(this, fragment);
    }

    public DialogFragmentNavigationEntry.Builder to(final DialogFragment dialogFragment) {
        return new DialogFragmentNavigationEntry.Builder(this, dialogFragment);
    }

    /**
     * Carries out the entry, unless the {@link NavigationListener} handles it. A null entry, as
     * the calls to action that act in place give (such as "Find on Map"), navigates nowhere.
     */
    public void navigateTo(final NavigationEntry<?> entry) {
        if (entry == null) {
            return;
        }
        if (listener != null && listener.onNavigate(this, entry)) {
            DLog.d("Navigation to %s handled by the listener", entry);
            return;
        }
        DLog.d("Navigating to %s", entry);
        if (entry instanceof IntentNavigationEntry) {
            startActivity((IntentNavigationEntry) entry);
        } else if (entry instanceof FragmentNavigationEntry) {
            showFragment((FragmentNavigationEntry) entry);
        } else if (entry instanceof DialogFragmentNavigationEntry) {
            final DialogFragmentNavigationEntry dialogEntry = (DialogFragmentNavigationEntry) entry;
            dialogEntry.target.show(fragmentManager, dialogEntry.tag);
        } else {
            throw new IllegalArgumentException("Unknown navigation entry " + entry);
        }
    }

    private void startActivity(final IntentNavigationEntry entry) {
        if (entry.fromFragment != null) {
            entry.fromFragment.startActivityForResult(entry.target, entry.code);
        } else {
            activity.startActivityForResult(entry.target, entry.code);
        }
        if (entry.animations != null) {
            activity.overridePendingTransition(entry.animations.enter, entry.animations.exit);
        }
    }

    private void showFragment(final FragmentNavigationEntry entry) {
        if (entry.clearHistory) {
            clearFragmentNavigationHistory();
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final NavigationEntry.CustomAnimations animations = entry.animations;
        if (animations != null) {
            transaction.setCustomAnimations(animations.enter, animations.exit, animations.popEnter, animations.popExit);
        }
        transaction.replace(entry.containerId != 0 ? entry.containerId : containerId, entry.target, entry.tag);
        if (!entry.noPush) {
            transaction.addToBackStack(entry.tag);
        }
        final int backStackId = transaction.commit();
        if (entry.subFlow) {
            flowMarkers.addLast(backStackId);
        }
    }

    /**
     * Parks an entry under a key until {@link #executePendingNavigation(String)}.
     */
    public void addPendingNavigation(final String key, final NavigationEntry<?> entry) {
        pendingNavigations.putParcelable(key, entry);
    }

    /**
     * Carries out the entry parked under the key, if any. It is dropped from the pending
     * navigations unless it is a sticky {@link IntentNavigationEntry}.
     */
    public void executePendingNavigation(final String key) {
        final NavigationEntry<?> entry = pendingNavigations.getParcelable(key);
        if (entry == null) {
            DLog.w("No pending navigation for %s", key);
            return;
        }
        if (!(entry instanceof IntentNavigationEntry && ((IntentNavigationEntry) entry).sticky)) {
            pendingNavigations.remove(key);
        }
        navigateTo(entry);
    }

    public void removePendingNavigation(final String key) {
        pendingNavigations.remove(key);
    }

    /**
     * Empties the fragment back stack, and with it the sub flow markers.
     */
    public void clearFragmentNavigationHistory() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        flowMarkers.clear();
    }

    /**
     * Pops the top fragment of the back stack.
     */
    public void pop() {
        fragmentManager.popBackStack();
    }

    /**
     * Pops the top fragment, or finishes the activity when the back stack is empty.
     */
    public void navigateOneStepBack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * Pops the back stack down to the entry with the given tag (that one too when inclusive);
     * a null tag pops the top entry, or with inclusive the whole stack.
     */
    public void navigateBack(final String tag, final boolean inclusive) {
        fragmentManager.popBackStack(tag, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }
}
