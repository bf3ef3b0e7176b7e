/*
 * Hosts the ticket and pass linking flow by swapping fragments through the inherited navigator:
 * scanner entry, manual entry, ID-number finder and confirmation screens. onCreate reads feature
 * flags from the launching intent and injects configuration. It then either replays a pending
 * navigation or opens the scanner or manual screen. The optional room-with-tickets toggle switches
 * between manual entry and resort reservation linking; it is hidden on the finder and confirmation
 * screens and shown again on back press. Fragments call back through the listener interfaces
 * implemented here, and onLinkComplete hands the entitlement response to an exit intent or to the
 * activity result before finishing.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AssignTicketFragment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkResortReservationActivity;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkResortReservationFragment;
import com.evtetec.wdpro.reservations_linking_ui.model.ResortReservationCheck;
import com.evtetec.wdpro.scanner.zxing.client.camera.CameraManager;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingConfirmFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingConfirmFriendsAndFamilyFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingIdNumberFinderFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingScannerEntryFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.views.LinkingRoomTicketsToggleButton;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class EntitlementLinkingActivity extends SwipeToDismissWithHeaderActivity implements AssignTicketFragment
        .AssignTicketFragmentAddGuestListener,
        LinkResortReservationFragment.LinkResortReservationListener,
        OnTicketsAndPassesLinkingListener, LinkingRoomTicketsToggleButton.ToggleButtonActionsListener {

    /**
     * Prepended to the configured help desk number to build the URI for the ACTION_DIAL intent in
     * callDisneySupport.
     */
    public static final String PREFIX_PHONE_NUMBER = "tel:";
    /**
     * Intent extra holding a parcelable FragmentNavigationEntry that onCreate replays instead of
     * opening the default screen.
     */
    public static final String PENDING_NAVIGATION_KEY = "pendingNavigation";

    @Inject
    protected EntitlementLinkingConfiguration entitlementLinkingConfiguration;
    @Inject
    protected AuthenticationManager authenticationManager;
    protected FriendNavigatorImpl friendNavigation;
    /**
     * Lets showScanPassUIAndCleanNavigation find and reuse an existing scanner fragment rather
     * than always creating a new one.
     */
    private static final String SCANNER_FRAGMENT_TAG = "scannerFragment";
    /**
     * Set from the "isFastPassAvailable" intent extra, false when the extra is missing.
     */
    public boolean isFastPassEnabled;
    private boolean isRoomWithTicketsLinkingAvailable;
    private boolean isAlphaNumericKeyboard;
    private boolean isFriendsAndFamilyAssignAvailable;
    /**
     * Stays null unless room ticket linking is enabled and no pending navigation was replayed, so
     * every use is null-checked.
     */
    private LinkingRoomTicketsToggleButton linkingToggleButton;
    /**
     * Compared by identity with the scanner fragment class; a missing extra leaves it null, which
     * leads to the manual entry screen.
     */
    private Class<?> startingClass;
    /**
     * Its target is cast to Intent in onLinkComplete, so any entry passed in must wrap an Intent.
     */
    private NavigationEntry<?> exitNavigation;
    protected NavigationUtils navigationUtils;
    protected SharedTransitionHelper sharedTransitionHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Built before super.onCreate and later handed to NavigationUtils along with the
        // navigator.
        sharedTransitionHelper = new SharedTransitionHelper(this);
        super.onCreate(savedInstanceState);


        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ((EntitlementLinkingComponentProvider) getApplication()).getTicketsAndPassesLinkingComponent()
                .inject(this);

        // Each flag falls back to false when its extra is absent, which keeps the toggle, the
        // alphanumeric keyboard and the friends-and-family confirm screen off by default.
        isRoomWithTicketsLinkingAvailable = getIntent().getBooleanExtra("isRoomTicketsLinkingAvailable", false);
        isAlphaNumericKeyboard = getIntent().getBooleanExtra("isAlphanumericKeyboardAvailable", false);
        isFriendsAndFamilyAssignAvailable = getIntent().getBooleanExtra("isFriendsAndFamilyAssignAvailable", false);
        isFastPassEnabled = getIntent().getBooleanExtra("isFastPassAvailable", false);
        startingClass = (Class<?>) getIntent().getSerializableExtra("linkingStartingClassKey");

        // A pending navigation is replayed only on a fresh launch without saved state. In this branch
        // the toggle button is not looked up, so linkingToggleButton stays null and the toggle
        // show/hide code does nothing.
        if ((savedInstanceState == null) && getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
            final FragmentNavigationEntry navigation = (FragmentNavigationEntry) getIntent().getParcelableExtra(
                    PENDING_NAVIGATION_KEY);
            navigator.navigateTo(navigation);
        } else {
            if (isRoomWithTicketsLinkingAvailable) {
                linkingToggleButton = (LinkingRoomTicketsToggleButton) findViewById(R.id.linking_toggle_view);
                linkingToggleButton.setCustomToggleButtonActionsListener(this);
                linkingToggleButton.setVisibility(View.VISIBLE);
            }


            // The scanner opens only when it was requested and a rear camera exists; for example,
            // a scanner request on a device with no rear camera falls through to manual entry with
            // no failure reason.
            if (startingClass == EntitlementLinkingScannerEntryFragment.class &&
                    CameraManager.isRearCameraPresent()) {
                showScanPassUIAndCleanNavigation();
            } else {
                showLinkPassesManuallyAndCleanNavigation(null, false);
            }

        }

        // Read after the screen is chosen; it stays null when the extra is absent, and
        // onLinkComplete then falls back to setResult.
        exitNavigation = getIntent().getParcelableExtra("exitNavigation");
        // These helpers depend on the navigator, and onAddGuestItemClick relies on
        // friendNavigation being set here.
        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
        friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);
    }


    @Override
    public void finish() {

        // The inherited confirm panel is disabled before super.finish for every exit path,
        // including onLinkComplete.
        this.disableConfirmPanel();
        super.finish();
        // Applied after super.finish so the closing screen pulls down to the bottom while the next
        // one stays still.
        this.overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    @Override
    public final void showScanPassUIAndCleanNavigation() {
        dismissKeyboard();
        // Reusing the tagged fragment keeps a single scanner instance when this is called again,
        // e.g. from the manual entry screen.
        Fragment scannerFragment = this.getSupportFragmentManager().findFragmentByTag(SCANNER_FRAGMENT_TAG);
        if (scannerFragment == null) {
            scannerFragment = EntitlementLinkingScannerEntryFragment.newInstance();
        }
        FragmentNavigationEntry.Builder builder = navigator.to(scannerFragment);
        builder.tag = SCANNER_FRAGMENT_TAG;
        builder.noPush = true;
        builder.clearHistory = true;
        builder.navigate();
    }

    @Override
    public final void showLinkPassesManuallyAndCleanNavigation(final FailureReason failedReason,
                                                               boolean pushCurrentFragmentToBackStack) {
        // failedReason is forwarded so the manual screen can show why a previous attempt failed;
        // onCreate and the toggle pass null.
        FragmentNavigationEntry.Builder builder = navigator.to(EntitlementLinkingManuallyEntryFragment
                .newInstance(failedReason, isAlphaNumericKeyboard));
        builder.clearHistory = true;
        // Only a caller passing true keeps the current fragment on the back stack; onCreate and
        // the left toggle pass false.
        if (!pushCurrentFragmentToBackStack) {
            builder.noPush = true;
        }
        builder.navigate();

    }

    @Override
    public final void showPassIdNumberFinder() {
        dismissKeyboard();
        // The toggle is hidden here and made visible again by onBackPressed when the user returns.
        disableLinkingToggle();
        navigator.to(EntitlementLinkingIdNumberFinderFragment.newInstance()).navigate();

    }

    @Override
    public final void showLinkingConfirmation(final LinkingEntitlement entitlement,
                                              boolean isFromScannerFlow) {
        disableLinkingToggle();
        // Both branches clear history, skip the back stack push and use the snowball animation;
        // they differ only in which confirm fragment they show.
        if (isFriendsAndFamilyAssignAvailable) {
            FragmentNavigationEntry.Builder builder = (FragmentNavigationEntry.Builder) navigator.to(
                    EntitlementLinkingConfirmFriendsAndFamilyFragment.newInstance(entitlement, isFromScannerFlow))
                    .withAnimations(new SnowballNextFlowAnimation());
            builder.noPush = true;
            builder.clearHistory = true;
            builder.navigate();

        } else {
            FragmentNavigationEntry.Builder builder = navigator.to(EntitlementLinkingConfirmFragment
                    .newInstance(entitlement, isFromScannerFlow));
            builder.clearHistory = true;
            // withAnimations returns a more general builder type, so it is cast back before noPush
            // can be set.
            FragmentNavigationEntry.Builder animatedBuilder =
                    (FragmentNavigationEntry.Builder) builder.withAnimations(new SnowballNextFlowAnimation());
            animatedBuilder.noPush = true;
            animatedBuilder.navigate();
        }
    }

    private void disableLinkingToggle() {
        // Null when the toggle was never set up, in which case hiding is skipped.
        if (linkingToggleButton != null) {
            linkingToggleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void callDisneySupport() {
        // Devices without telephony get a cancelable banner instead of an intent that could not be
        // handled.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(PREFIX_PHONE_NUMBER + entitlementLinkingConfiguration
                    .getTicketsAndPassesHelpDeskDialPhoneNumber()));
            startActivity(intent);
        } else {
            Banner.Builder builder = Banner.from(getString(R.string.common_not_supported), "NO_TELEPHONY", this);
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Override
    public final void showLinkPassesWebSite() {

        // The URL comes from configuration; if no app can open it, the startActivity override
        // below logs the error instead of crashing.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(entitlementLinkingConfiguration
                .getThemeParkUrlAddress()));
        startActivity(browserIntent);
    }

    @Override
    public final void dismissKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public final void onLinkComplete(final EntitlementResponse entitlementResponse) {

        // With an exit entry, the response is attached to its Intent target and that screen is
        // opened; otherwise the caller gets RESULT_OK with the response. Both paths then finish.
        if (exitNavigation != null) {
            ((Intent) exitNavigation.target).putExtra("entitlementResponse", entitlementResponse);
            navigator.navigateTo(exitNavigation);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("entitlementResponse", entitlementResponse);
            setResult(RESULT_OK, resultIntent);
        }
        finish();

    }


    @Override
    public void startActivity(final Intent intent) {
        // Every startActivity call from this activity, including the dialer and browser intents,
        // logs and swallows ActivityNotFoundException.
        try {
            super.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            DLog.e("Unexpected Error: %s", ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a toggle that was hidden with GONE is restored, so a toggle that was never shown
        // stays null and untouched.
        if (linkingToggleButton != null && linkingToggleButton.getVisibility() == View.GONE) {
            linkingToggleButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onToggleButtonLeftSelected() {
        // The left side returns to manual entry with no failure reason and a cleared history.
        this.showLinkPassesManuallyAndCleanNavigation(null, false);
    }


    @Override
    public final void onToggleButtonRightSelected() {
        // The right side shows resort reservation linking without a back stack push; unlike the
        // other screens, history is not cleared.
        FragmentNavigationEntry.Builder builder = navigator.to(
                LinkResortReservationFragment.newInstance());
        builder.noPush = true;
        builder.navigate();
    }


    @Override
    public final void onAddGuestItemClick(AssignTicketFragment assignTicketFragment, ArrayList<UIPerson> friends) {

        final AddGuestFragment addGuestFragment = AddGuestFragment.newInstance(friends);

        FragmentNavigationEntry.Builder builder = navigator.to(addGuestFragment);
        builder.noPush = true;
        // The entry is built rather than navigated so it can be wrapped and opened through the
        // friend panel activity.
        final FragmentNavigationEntry entry = builder.build();

        final FriendNavigatorImpl.NavigationInformation information = new FriendNavigatorImpl
                .NavigationInformation(entry);

        // The request code and listener fragment travel with the add-guest intent so the
        // assign-ticket fragment can be handed the outcome.
        information.requestCode = 10000;
        information.listenerFragment = assignTicketFragment;
        information.intent = AddGuestActivity.createIntent(this, entry);

        this.friendNavigation.openFriendPanelActivity(this, information);

        // The default analytics context gets an extra key before the "AddGuest" action is tracked.
        final Map<String, Object> stringObjectMap = analyticsHelper.getDefaultContext();
        stringObjectMap.put("TktsandPass", "TktsandPass");
        analyticsHelper.trackAction("AddGuest", stringObjectMap);

    }

    public final View getActionBarTitle() {
        // Returns the inherited header view, which stands in for the action bar hidden in
        // onCreate.
        return snowballHeader;
    }


    @Override
    public final int getLayoutResourceId() {
        // This layout must contain linking_toggle_view, which onCreate looks up when room ticket
        // linking is enabled.
        return R.layout.activity_tickets_and_passes_link_pass;
    }

    @Override
    public final void onResortReservationChecked(final ResortReservationCheck resortReservationCheck) {

        ((IntentNavigationEntry.Builder) navigator.to(LinkResortReservationActivity.createInstance(this, resortReservationCheck)).
                withAnimations(new SlidingUpAnimation())).navigate();
    }

    @Override
    public final void onSetScreenTitle(final String screenTitle) {
        // Do not change title
    }
}
