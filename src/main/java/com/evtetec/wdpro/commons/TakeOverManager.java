/*
 * Tracks the activity currently shown and, when a TakeOverEvent arrives on the Otto bus, launches
 * the event's navigation intent from that activity. This happens only if a configured action has
 * the event's id and lists the activity's class. The constructor registers the manager on the bus
 * and takes the action list from the injected TakeOverActions. onShow must record an activity
 * before any event is acted on.
 */
package com.evtetec.wdpro.commons;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides functionality for showing and hiding UI "take over" components.
 *
 */
public final class TakeOverManager {

    /**
     * Simple wrapper object for showing and hiding "take overs".
     */
    public static final class TakeOverConfiguration implements TakeOverAction {

        private TakeOverAction action;
        private List<Class<? extends Activity>> activities;

        @Override
        public String getId() {
            return this.action.getId();
        }

        /**
         * Matching is by exact class, so a subclass of a listed activity does not match.
         */
        public boolean shouldShow(final Activity activity) {
            return this.activities.contains(activity.getClass());
        }

    }

    public static final class TakeOverEvent {

        String id;
        IntentNavigationEntry navigationEntry;

    }

    public static final class TakeOverActions {

        List<TakeOverConfiguration> actions = new ArrayList<>();

    }

    public static interface TakeOverListener {

        boolean onTakeOver();

    }

    /**
     * Possible actions.
     */
    public List<TakeOverConfiguration> actions;

    /**
     * Current activity to track for initiating "take over" component flow.
     */
    public Activity currentActivity;

    @Inject
    public TakeOverManager(final TakeOverActions actions,  final Bus bus) {
        // The list is shared with the TakeOverActions object, not copied, so later changes to it
        // are seen here.
        this.actions = actions.actions;
        bus.register(this);
    }

    /**
     * Passing null clears the current activity, and events are then ignored.
     */
    public final void onShow(final Activity activity) {
        this.currentActivity = activity;
        if (this.currentActivity != null) {
            for (TakeOverConfiguration action : this.actions) {
                action.shouldShow(this.currentActivity);
            }
        }
    }

    @Subscribe
    public final void onTakeOver(final TakeOverEvent event) {
        if (this.currentActivity != null) {
            for (TakeOverConfiguration action : this.actions) {
                // The first action that both matches the id and lists the current activity wins.
                // The method returns after handling it, so later matches are never tried.
                if (action.getId().equals(event.id) && action.shouldShow(this.currentActivity)) {
                    if (this.currentActivity instanceof TakeOverListener) {
                        // An activity implementing TakeOverListener can cancel the take over by
                        // returning false.
                        if (!((TakeOverListener)this.currentActivity).onTakeOver()) {
                            return;
                        }
                    }
                    NavigationEntry navigationEntry = event.navigationEntry;
                    // The navigation target is cast to Intent, so the event must carry an Intent
                    // as its target.
                    this.currentActivity.startActivity((Intent)navigationEntry.target);
                    NavigationEntry.CustomAnimations animations = navigationEntry.animations;
                    if (animations != null) {
                        this.currentActivity.overridePendingTransition(animations.enter, animations.exit);
                    }
                    return;
                }
            }
        }
    }

}
