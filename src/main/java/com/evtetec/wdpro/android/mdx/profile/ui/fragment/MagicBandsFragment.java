package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandOrder;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.pulltorefresh.DisneySwipeRefreshLayout;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This fragment takes care of showing the home page for the magic bands and cards feature in MDX
 */
@SuppressWarnings("ALL")
public final class MagicBandsFragment extends MagicBandsBaseFragment implements DisneySwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code checked in onActivityResult; a RESULT_OK for it sends the user home.
     */
    public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1;
    MagicBandsHelper magicBandsHelper;
    private LinearLayout containerNewMagicBands;
    private TextView countUpdateView;
    private LinearLayout managedFriendsBands;
    private LinearLayout mepSection;
    private View view;
    private boolean progressDialogIsStarted = false;
    private DisneySwipeRefreshLayout swipeToRefresh;
    private int numberOfConCurCall;
    /**
     * When true, progress is shown with the swipe-to-refresh spinner instead of the progress
     * dialog, until every pending call has finished.
     */
    private boolean forceUpdate = false;
    /**
     * Holds the friend entries retrieved with the friends call.
     * Field gets set when we retrieve friends but is used when the affiliations callback requests the managed band data.
     */
    private FriendEntries friendEntries;

    /**
     * Creates an instance of {@link MagicBandsFragment}
     *
     * @return {@link MagicBandsFragment}
     */
    public static MagicBandsFragment newInstance() {
        return new MagicBandsFragment();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.magicbands_main, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.magic_bands_title);
        countUpdateView = (TextView) view.findViewById(R.id.new_magic_bands_countview);
        containerNewMagicBands = (LinearLayout) view.findViewById(R.id.container_new_magic_bands);
        mepSection = (LinearLayout) view.findViewById(R.id.magicbands_mep);

        // The pending-call counter restarts at zero whenever the view is rebuilt, so no count
        // carries over from an earlier view.
        numberOfConCurCall = 0;
        swipeToRefresh = (DisneySwipeRefreshLayout) view.findViewById(R.id.swipetorefresh_layout);
        swipeToRefresh.setColorScheme(R.color.swipetoRefresh_color_primary, R.color.swipetoRefresh_color_secondary,
                R.color.swipetoRefresh_color_primary, R.color.swipetoRefresh_color_secondary);

        magicBandsHelper = new MagicBandsHelper(session);

        containerNewMagicBands.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Asks before leaving the app for the bands-and-cards web page.
                confirmationDialog = alertHelper
                        .showConfirmTwoButtonDialog(
                                getString(R.string.magic_bands_add_a_new_band), getString(R.string.magic_bands_mdx_only),
                                com.evtetec.wdpro.apcommerce.R.string.common_yes, R.string.magic_bands_dialog_no, new AlertDialogFragment.DialogListener() {

                                    @Override
                                    public void onDialogPositiveAnswer() {
                                        // Band data is cleared before leaving; onResume retrieves
                                        // it again on return while the user is signed in.
                                        magicBandsHelper.clearAllMagicBandData();
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse("https://parks.example/plan/bands-cards/"));
                                        startActivity(i);
                                    }

                                    @Override
                                    public void onDialogNegativeAnswer() {
                                    }

                                });
            }
        });

        LinearLayout containerManagedBand = (LinearLayout) view.findViewById(R.id.container_manage_band);
        containerManagedBand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The self list opens only when at least one managed band exists; otherwise an
                // error dialog is shown.
                if (magicBandsHelper.getManagedMagicBandCount() > 0
                        ) {
                    navigationListener.navigateToMagicBandsList(MagicBandsListFragment.SELF_MODE);
                } else {
                    showErrorDialog(R.string.magic_bands_none_available_title, R.string.magic_bands_add_a_band_to_manage_this_section);
                }
            }
        });

        managedFriendsBands = (LinearLayout) view.findViewById(R.id.container_managed_friend_bands);
        managedFriendsBands.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                navigationListener.navigateToManagedGuestsMagicBands();
            }
        });

        mepSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.navigateToMagicBandsCastPassesList();
            }
        });

        // Recover a band
        Button recoverButton = (Button) view.findViewById(R.id.buttonlost);
        recoverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Entry point MDX
                navigationListener.navigateToTickeratorActivity(MagicBandsFragment.this);
            }
        });

        final Button learnMoreAboutTheBands = (Button) view.findViewById(R.id.button_learn_about_bands);
        learnMoreAboutTheBands.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                navigationListener.navigateMoreAboutMagicBands();
            }
        });

        final Button changePinButton = (Button) view.findViewById(com.evtetec.wdpro.park.R.id.button_reset_pin);
        changePinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                navigationListener.navigateToResetPinGuestPicker();
            }
        });

        swipeToRefresh.setOnRefreshListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (authenticationManager.isUserAuthenticated()) {
            // Have to notify the progress dialog for each operation started. Should be notified here,
            // other wise the hide will cause problems.
            // Need to start a progress dialog for each of these. Each action that we take will need to remove a progress
            // dialog.
            startProgressDialogIfNeeded();
            friendManager.retrieveFriends();

        } else {
            notifyOfError(getString(R.string.magic_bands_generic_error_user_not_logged_in));
        }
    }

    /**
     * This method will record the number of request being made and start a progress dialog if there is not an
     * existing one.
     */
    private void startProgressDialogIfNeeded() {
        // Start a progress dialog if not
        numberOfConCurCall = numberOfConCurCall + 1;
        // During a pull-to-refresh the spinner stands in for the dialog, so no dialog is ever
        // opened on top of it.
        if (forceUpdate) {
            swipeToRefresh.setEnabled(false);
            swipeToRefresh.setRefreshing(true);
        } else if (!progressDialogIsStarted) {
            showProgressDialog();
            progressDialogIsStarted = true;
        }
    }

    /**
     * This method decrements the number of squential request for which we need to be notified, once the number of
     * request gets down to zero it will remove the progress dialog from the screen
     */
    private void hideProgressDialogIfDone() {
        // Hide the progress dialog if complete
        numberOfConCurCall = numberOfConCurCall - 1;
        // Every increment must have exactly one matching decrement; the dialog or spinner goes
        // away only when the last pending call reports back.
        if (numberOfConCurCall == 0) {
            if (forceUpdate) {
                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setEnabled(true);
                // Cleared only once all calls are done, so replies that arrive late during a
                // refresh still use the spinner.
                forceUpdate = false;
            } else if (progressDialogIsStarted) {
                progressManager.hideProgressDialog();
                progressDialogIsStarted = false;
            }
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            swipeToRefresh.setDisplayText(timeInMillis > 0L ? getDateString(timeInMillis) : "");
        }
    }

    /**
     * This method will show the a message the about the number of orders. When no new orders this section is hidden.
     */
    private void updateUIforOrders() {
        // -1 means the order count is unknown; it hides the section just as zero does.
        int numberOfCustomizableBands = -1;
        Integer numberOfCustomizableMagicBands = (Integer) session
                .getSharedData(SharedData.MAGIC_BANDS_ORDERS_NUMBER);
        if (numberOfCustomizableMagicBands == null) {
            numberOfCustomizableBands = -1;
        } else {
            numberOfCustomizableBands = numberOfCustomizableMagicBands;
        }

        if (numberOfCustomizableBands > 0) {
            containerNewMagicBands.setVisibility(View.VISIBLE);
            TextView newContainer = (TextView) view.findViewById(R.id.containter_text_new_bands);
            String phraseStart = getString(R.string.magic_bands_mb_list_new_bands_msg_start);
            String phraseMiddle = getString(R.string.magic_bands_mb_list_new_bands_msg_middle);
            String phraseEnd = getString(R.string.magic_bands_mb_list_new_bands_msg_end);
            // A count of 1 keeps the singular; for 3 the text is start + "3" + middle + "s" + end.
            if (numberOfCustomizableBands != 1) {
                phraseMiddle = phraseMiddle + "s";
            }
            String completeString = phraseStart + Integer.toString(numberOfCustomizableBands) + phraseMiddle + phraseEnd;
            newContainer.setText(completeString);
        } else {
            containerNewMagicBands.setVisibility(View.GONE);
        }
    }

    /**
     * This method will reach out to the model and to get a summary of the user bands and cards. It will then attempt to
     * create a message telling the user about.
     */
    private void updateUIForUserBands() {
        final List<MagicBand> managedMagicBands = session.getManagedMagicBands();
        int totalMB = 0;
        if (managedMagicBands != null && !managedMagicBands.isEmpty()) {
            totalMB = managedMagicBands.size();
        }

        if (totalMB > 0) {
            final String to = getString(R.string.magic_bands_to);
            // With 2 bands this builds the first string, then the "to" text, then "2", a space and
            // the description text.
            final String msg = getString(R.string.magic_bands_account_linked)
                    + to
                    + totalMB
                    + " "
                    + getResources().getString(R.string.magic_bands_mgmt_linear_layout_your_bands_and_cards_content_desc);
            countUpdateView.setText(msg);
            countUpdateView.setVisibility(View.VISIBLE);
        } else {
            countUpdateView.setVisibility(View.GONE);
        }
    }

    private void updateUIForFriendsBands() {
        final List<FriendWithMBC> managedMagicBands = session.getManagedFriendsBands();

        if (managedMagicBands != null && managedMagicBands.size() > 0) {
            managedFriendsBands.setVisibility(View.VISIBLE);
        } else {
            managedFriendsBands.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever makes the section visible; with no MEP bands its visibility is left as it was.
     */
    private void updateUIForMeps() {
        final List<MagicBand> mepBands = session.getMepBands();

        if (mepBands != null && !mepBands.isEmpty()) {
            TextView mepSectionText = (TextView) view.findViewById(R.id.magicbands_mep_text);
            mepSectionText.setText(getString(R.string.magic_bands_mep_section_text, String.valueOf(mepBands.size())));

            mepSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method will tell the user from a business perspective what went wrong.
     *
     * @param message
     */
    private void notifyOfError(final String message) {
        if (message != null) {
            showErrorDialog(null, message);
            DLog.w(message);
        } else {
            showGenericErrorDialog();
        }

    }

    /**
     * Handles the {@link ProfileManager.FetchAffiliationEvent}.
     *
     * @param event received when fetching the user's affiliations succeeded or failed
     */
    @Subscribe
    public void onFetchAffiliations(ProfileManager.FetchAffiliationEvent event) {
        if (event.isSuccess()) {
            Affiliations affiliations = event.getPayload();

            List<Affiliations.Affiliation> mepAffiliations = affiliations
                    .getAffiliationsByType(Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS);

            // The cached friend entries from onRetrieveFriends and whether the user holds any MEP
            // affiliation go with the request; the reply arrives in onRetrieveManagedBandData.
            magicBandsManager.retrieveManagedBandData(friendEntries,
                    !CollectionsUtils.isNullOrEmpty(mepAffiliations));
        } else {
            hideProgressDialogIfDone();
            showGenericErrorDialog();
        }
    }

    /**
     * Handles the result of {@link MagicBandsManager#retrieveManagedBandData} method.
     *
     * @param event {@link MagicBandsManager.UsersMagicBandsAndCardsRetrievedEvent} received when fetching the user's
     *              registered magic bands succeeded or failed.
     */
    @Subscribe
    public void onRetrieveManagedBandData(MagicBandsManager.UsersMagicBandsAndCardsRetrievedEvent event) {
        if (event.isSuccess()) {
            List<MagicBand> magicBands = event.getPayload();
            List<MagicBand> justBands = magicBandsHelper.filterJustBands(magicBands);
            List<MagicBand> currentMepBands = session.getMepBands();
            // The session list is appended to, not replaced, because onRetrieveFriendsBandData
            // adds friends' MEP bands to the same list and either reply may come first.
            if (currentMepBands == null) {
                currentMepBands = new ArrayList();
            }

            currentMepBands.addAll(magicBandsHelper.filterMEPs(magicBands));

            session.setManagedMagicBands(justBands);
            session.setMepBands(currentMepBands);
        } else {
            // An error is shown only when a throwable is present; a failure without one updates
            // the screen silently.
            if (event.getThrowable() != null) {
                notifyOfError(getResources().getString(R.string.magic_bands_request_error));
            }
        }

        // Runs on success and on failure, so the pending count from onRetrieveFriends is always
        // released.
        updateUIForUserBands();
        updateUIForMeps();
        hideProgressDialogIfDone();
    }

    /**
     * Handles the {@link com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager.FriendsMagicBandsAndCardsRetrievedEvent} event.
     * Will handle all of the magic bands and cards for the friends and will set the data in the model.
     *
     * @param event {@link com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager.FriendsMagicBandsAndCardsRetrievedEvent}
     */
    @Subscribe
    public void onRetrieveFriendsBandData(MagicBandsManager.FriendsMagicBandsAndCardsRetrievedEvent event) {
        // On failure the session is left untouched, but the screen is still updated and the
        // pending count is still released.
        if (event.isSuccess()) {

            List<FriendWithMBC> friendsList = event.getPayload();
            List<FriendWithMBC> friendsJustBands = magicBandsHelper.filterFriendsJustBands(friendsList);

            List<MagicBand> mepBandsToList = session.getMepBands();

            // if has data, add it to the already built list
            if (mepBandsToList == null) {
                mepBandsToList = new ArrayList();
            }

            if (friendsList != null) {
                for( FriendWithMBC friend : friendsList ) {
                    List<MagicBand> mepBands = magicBandsHelper.filterMEPs( friend.getMagicBandsAndCards() );
                    mepBandsToList.addAll(mepBands);
                }
            }
            session.setManagedFriendsBands(friendsJustBands);
            session.setMepBands(mepBandsToList);
        }

        updateUIForFriendsBands();
        updateUIForMeps();
        hideProgressDialogIfDone();
    }

    /**
     * At this point we will be able to evaluate if the user has any pending actions to occur related to customizing
     * bands and cards.
     *
     * @param event {@link MagicBandsOrdersApiClient.MagicBandOrdersRetrieved}
     */
    @Subscribe
    public void onNewMagicBandOrdersRetrieved(MagicBandsOrdersApiClient.MagicBandOrdersRetrieved event) {
        int totalCustomizableBands = 0;
        List<MagicBandOrder> orders = event.getPayload();
        // -1 marks a missing order list, as opposed to zero orders awaiting customization.
        if (orders == null) {
            totalCustomizableBands = -1;
        } else {
            for (MagicBandOrder order : orders) {
                // Counts orders, not bands, whose state equals "customization" ignoring case.
                if (order.getState().equalsIgnoreCase("customization")) {
                    totalCustomizableBands++;
                }
            }
        }
        session.setNumberOfCustomizableMagicBandOrders(totalCustomizableBands);
        updateUIforOrders();
        hideProgressDialogIfDone();
    }

    /**
     * Responds to the {@link FriendManager.RetrieveFriendsEvent} from the {@link FriendManager}.
     *
     * @param event
     */
    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        // On success three calls are queued before this call's own count is released, so the
        // counter cannot reach zero early. After onResume the count goes 1, up to 4, then down to
        // 3.
        if (event.isSuccess()) {
            // Cache the response so we can use it when we receive the affiliations
            friendEntries = event.getPayload();
            magicBandsHelper.clearAllMagicBandData();
            ((MdxApplication) getActivity().getApplication()).getProfileUiComponent().getProfileManager()
                    .fetchAffiliations(authenticationManager.getUserSwid());

            // One count for the affiliations and managed-band chain, released in
            // onRetrieveManagedBandData, and one for the friends' bands, released in
            // onRetrieveFriendsBandData.
            startProgressDialogIfNeeded();
            startProgressDialogIfNeeded();
            magicBandsManager.retrieveFriendsBandData(friendEntries);

            // now that we have retrieved the friends, get the orders
            UserMinimumProfile retrievedUserData = (UserMinimumProfile) authenticationManager.getUserData();
            // Released in onNewMagicBandOrdersRetrieved.
            startProgressDialogIfNeeded();
            mbApiClient.getMagicBandOrders(friendEntries.getAllFriendsXids(retrievedUserData.getXid()));
        } else {
            // On failure the screen is redrawn from whatever the session already holds.
            updateUIforOrders();
            updateUIForFriendsBands();
            updateUIForUserBands();
        }
        // Releases the count taken in onResume or onRefresh for the friends call.
        hideProgressDialogIfDone();
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/magicbands/landing";
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the user on this screen.
        if (TICKETS_AND_PASSES_RESPONSE_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                navigationListener.navigateToHome();
            }
        }
    }

    @Override
    public void onRefresh() {
        sendPullToRefreshAnalytics();
        if (authenticationManager.isUserAuthenticated()) {
            // Set before the count is taken, so startProgressDialogIfNeeded uses the spinner
            // rather than a dialog.
            forceUpdate = true;
            swipeToRefresh.setEnabled(false);
            swipeToRefresh.setRefreshing(true);
            startProgressDialogIfNeeded();
            friendManager.noCache();
            friendManager.retrieveFriends();
        } else {
            notifyOfError(getString(R.string.magic_bands_generic_error_user_not_logged_in));
        }
    }
}
