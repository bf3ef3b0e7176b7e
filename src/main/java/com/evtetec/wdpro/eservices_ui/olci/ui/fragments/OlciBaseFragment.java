/*
 * Base for the check-in flow's fragments. Each instance gets a sticky listener id that survives
 * recreation through the saved state. In onActivityCreated it requires non-zero header title and
 * content description resources, and passes them, along with the dismissal panel texts, to the
 * host activity, which must implement three interfaces. On each resume it disables the confirm
 * panel and, when no accessibility action is pending, schedules a focus event one second later on
 * the pulldown button. On pause it clears that focus and silently dismisses any banner; subclasses
 * can point the delayed focus at another view with focusViewForAccessibility.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAccessibilityUtils;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.google.common.base.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Abstract that contains common methods for all fragments on this project
 */
public abstract class OlciBaseFragment extends BaseFragment {

    /**
     * Codes for accessibility actions. Only NO_ACTION is tested in this class: any other value
     * held in accessibilityAction suppresses the focus event on resume.
     */
    protected static final int NO_ACTION = -1;
    protected static final int VIEW_PINS_ACTION = 0;
    protected static final int VIEW_ADDRESS_ACTION = 1;
    protected static final int VIEW_ROOM_LOCATION_ACTION = 2;
    /**
     * Delay before the focus event, so that the screen has settled first.
     */
    private static final long TASK_PERIOD_MILLIS = 1000L;
    private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";

    // pending accessibility action, NO_ACTION when there is none
    protected int accessibilityAction = NO_ACTION;
    protected OlciAccessibilityUtils olciAccessibilityUtils;

    protected AccessibilityListener accessibilityListener;
    protected SnowballHeaderActionsListener snowballHeaderActionsListener;
    private View viewToFocus;
    protected ConfirmPanelConfiguration confirmPanelConfiguration;
    private String stickyListenerId;


    protected abstract int getHeaderTitle();

    protected abstract int getHeaderContentDescription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the activities, a recreated fragment keeps its id so sticky events sent back to it
        // still reach it.
        if (savedInstanceState == null || savedInstanceState.getString(STICKY_LISTENER_ID) == null) {
            stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id here is what lets onCreate reuse it after recreation.
        outState.putString(STICKY_LISTENER_ID, stickyListenerId);
    }

    /**
     * Unique id of this screen on the sticky bus, kept across recreation.
     */
    public String getStickyListenerId() {
        return stickyListenerId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pulldown button is looked up in the activity's layout and may be null. Each use of
        // viewToFocus checks for that.
        viewToFocus = getActivity().findViewById(R.id.img_pulldown_button);
        olciAccessibilityUtils = new OlciAccessibilityUtils(getContext());

        // checkArgument throws IllegalArgumentException when a subclass returns 0 for either
        // resource.
        Preconditions.checkArgument(getHeaderTitle() != 0, "You need to provide a title");
        Preconditions.checkArgument(getHeaderContentDescription() != 0,
                "You need to provide a header content description");

        // Each cast failure is rethrown with a message naming the interface the activity lacks.
        try {
            snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
            snowballHeaderActionsListener.setScreenTitle(getString(getHeaderTitle()));
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SnowballHeaderActionsListener interface");
        }

        try {
            accessibilityListener = (AccessibilityListener) getActivity();
            accessibilityListener.setScreenTitleContentDescription(getString(getHeaderContentDescription()));
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AccessibilityListener interface");
        }

        try {
            confirmPanelConfiguration = (ConfirmPanelConfiguration) getActivity();
            confirmPanelConfiguration.changeConfirmPanelTexts(R.string.dismissal_alert_main_text,
                    R.string.dismissal_alert_confirm_dismiss,
                    R.string.dismissal_alert_cancel_dismiss);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ConfirmPanelConfiguration interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The confirm panel is disabled again on every resume, not only on the first one.
        confirmPanelConfiguration.disableConfirmPanel();
        if (accessibilityAction == NO_ACTION) {
            sendAccessibilityEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears focus from the target only if it currently holds accessibility focus.
        if (viewToFocus != null && viewToFocus.isAccessibilityFocused()) {
            viewToFocus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
        }
        Banner.dismissCurrentBannerSilently();
    }

    /**
     * A little trick to be able to focus an item in accessibility
     */
    private void sendAccessibilityEvent() {
        // Runs on the UI thread and does nothing if the fragment is detached. Afterwards it resets
        // the pending action and points the target back at the pulldown button, so a view passed
        // to focusViewForAccessibility is used only once.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (viewToFocus != null) {
                    if (!viewToFocus.isAccessibilityFocused()) {
                        viewToFocus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
                accessibilityAction = NO_ACTION;
                viewToFocus = getActivity().findViewById(R.id.img_pulldown_button);
            }
        };

        // Each call creates its own single-thread executor. shutdown stops new tasks, but the
        // already scheduled one still runs, by the executor's default policy, and the thread then
        // ends.
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                // The activity is checked both when the delay ends and again on the UI thread,
                // because the fragment can detach in between.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(task);
                }
            }
        }, TASK_PERIOD_MILLIS, TimeUnit.MILLISECONDS);
        worker.shutdown();
    }

    /**
     * Replaces the focus target and schedules the delayed focus event for it.
     */
    protected final void focusViewForAccessibility(View viewToFocus) {
        this.viewToFocus = viewToFocus;
        sendAccessibilityEvent();
    }


}
