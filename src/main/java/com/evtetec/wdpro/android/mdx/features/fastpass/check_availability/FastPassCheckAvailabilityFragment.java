/*
 * Shows an availability check for one experience and party, and leaves the actual request and how
 * results are shown to subclasses through abstract hooks. onCreateView binds the views, and
 * onActivityCreated binds the host activity as FastPassCheckAvailabilityActions, runs the subclass
 * initialize() and then fills the header from getPartyModel(). Every onResume switches to the
 * loading state and calls checkForAvailability(). The response is handed to
 * onCheckAvailabilityEvent, which collapses the loaders and offers a retry banner on failure.
 * Dismissing the screen cancels any offer-set request whose id is still stored in the shared
 * FastPassSession.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.check_availability;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassBaseExperienceModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;

import java.util.Date;

import javax.inject.Inject;

public abstract class FastPassCheckAvailabilityFragment extends FastPassTranslucentSecondLevelFragment {

    /**
     * Appended to the transition name of the shared attraction view, so that view is always named
     * "sharedContainer0".
     */
    public static final int KEY_IDENTIFIER = 0;

    /**
     * Used to clear the conflict text whenever the loading state is shown again.
     */
    protected static final String EMPTY_STRING = "";

    @Inject
    protected FastPassManager fastPassManager;
    @Inject
    protected FastPassCheckAvailabilityAnalyticsHelper availabilityAnalyticsHelper;

    /**
     * The hosting activity, set in {@link #onActivityCreated(Bundle)}.
     */
    public FastPassCheckAvailabilityActions fastPassCheckAvailabilityActions;

    private ImageView imgExperienceAvatar;
    private TextView txtAttractionName;
    private TextView txtAttractionLocation;
    private TextView txtAttractionPark;
    private View loaderWithMessageContainer;
    private TextView txtLoaderWithMessage;

    /**
     * The container for all views when the conflict time is shown.
     */
    private View conflictTimeContainer;

    /**
     * The container for the message that contains the conflict time when that is shown.
     */
    private TextView conflictTimeText;

    /**
     * Try Other Experiences button when the conflicts are shown.
     */
    protected Button otherExperiencesButton;

    /**
     * Container for the available offers.
     */
    protected LinearLayout offersAvailableContainer;

    /**
     * Check availability Loader.
     */
    private Loader checkLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fp_check_availability, container, false);

        conflictTimeContainer = rootView.findViewById(R.id.fp_conflict_time_container);
        conflictTimeText = (TextView) rootView.findViewById(R.id.fp_conflict_time_text);
        otherExperiencesButton = (Button) rootView.findViewById(R.id.fp_see_other_experiences_button);
        // Runs during onCreateView, before initialize() is called in onActivityCreated, so a
        // subclass must be able to give this text without any state that initialize() sets up.
        otherExperiencesButton.setText(getOtherExperienceButtonText());
        checkLoader = (Loader) rootView.findViewById(R.id.fp_loader_loading_message);
        offersAvailableContainer = (LinearLayout) rootView.findViewById(R.id.fp_time_experience_hour_available);
        imgExperienceAvatar = (ImageView) rootView.findViewById(R.id.fps_main_image);
        txtAttractionName = (TextView) rootView.findViewById(R.id.fps_attraction_name);
        txtAttractionPark = (TextView) rootView.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_park);
        txtAttractionLocation = (TextView) rootView.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_location);
        loaderWithMessageContainer = rootView.findViewById(R.id.fps_message_loader_container);
        txtLoaderWithMessage = (TextView) rootView.findViewById(R.id.fps_message_loader);

        setUpSecondLevelPadding(rootView.findViewById(com.evtetec.wdpro.park.R.id.container));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A host activity that does not implement the interface fails at once, with an
            // exception that names the activity.
            fastPassCheckAvailabilityActions = (FastPassCheckAvailabilityActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassCheckAvailabilityActions.");
        }

        // Subclasses set up their state here; getTitle(), getPartyModel() and getLoadingString()
        // are all called after it and may rely on it.
        initialize();

        getActivity().setTitle(getTitle());

        getActionListener().showHeader(true);
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(false);
        // Clicking the right header text opens the itinerary through the host activity.
        getActionListener().changeRightHeaderTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operationalDate = getPartyModel().operationalDate;
                fastPassCheckAvailabilityActions.viewItinerary();
            }
        });

        FastPassBaseExperienceModel partyModel = getPartyModel();
        PicassoUtils.loadImageExperience(getActivity(), partyModel.experienceUri, imgExperienceAvatar);
        txtAttractionName.setText(partyModel.experienceName);
        txtAttractionLocation.setText(partyModel.experienceLocation);
        txtAttractionPark.setText(partyModel.experienceParkRes);

        // The loader message is built once here, so it reflects the party size and start time as
        // they are at activity creation.
        txtLoaderWithMessage.setText(getLoadingString());
    }

    @Override
    public void onResume() {
        super.onResume();

        /* Perform availability check. */
        showCheckAvailabilityLoading();
        // Because this runs on every resume, coming back to the screen always starts a fresh check
        // and hides any offers or conflicts shown earlier.
        checkForAvailability();
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_check_availability_fragment_title);
    }

    /**
     * Builds the loading message from the party size and the start time.
     */
    protected String getLoadingString() {
        // The resource is formatted with the party size as its first argument and the start time,
        // in the short time format, as its second.
        return getResources().getString(R.string.fp_check_availability_loader_message,
                getPartySize(), TimeUtility.getShortTimeFormatter().format(getStartDateTime()));
    }

    /**
     * Show check availability view and hides others.
     */
    protected final void showCheckAvailabilityLoading() {
        // Clears the text left by an earlier no-inventory message so it cannot show through when
        // the container is made visible again.
        conflictTimeText.setText(EMPTY_STRING);
        checkLoader.setVisibility(View.VISIBLE);
        loaderWithMessageContainer.setVisibility(View.VISIBLE);
        conflictTimeContainer.setVisibility(View.GONE);
        offersAvailableContainer.setVisibility(View.GONE);
        otherExperiencesButton.setVisibility(View.GONE);
    }

    /**
     * Handles receiving the availability response from the server.
     *
     * @param responseEvent {@link ResponseEvent} of the availability check.
     * @return A View to be used by the listener as shared view.
     */
    public final View onCheckAvailabilityEvent(ResponseEvent responseEvent) {
        // getView() must be non-null here, so this must be called while the fragment's view
        // exists; otherwise the lookup throws a NullPointerException.
        View sharedView = getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_info);
        if (sharedView != null) {
            sharedView.setTransitionName("sharedContainer" + KEY_IDENTIFIER);
        }

        // The loaders are collapsed whether the request succeeded or failed; on success this
        // method does nothing beyond that and returning the shared view.
        ViewUtils.collapse(checkLoader);
        ViewUtils.collapse(loaderWithMessageContainer);
        if (!responseEvent.isSuccess()) {
            showErrorBanner(getString(com.evtetec.wdpro.apcommerce.R.string.error_banner_general_message),
                    getString(R.string.fp_error_banner_conflicts_header),
                    new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String errorBannerTag) {
                            // Retry repeats the same two steps as onResume: reset to the loading
                            // state, then request again.
                            showCheckAvailabilityLoading();
                            checkForAvailability();
                        }

                        @Override
                        public void onErrorBannerDismiss(String errorBannerTag) {
                        }
                    }, true, false);
        }
        return sharedView;
    }

    /**
     * Show the no inventory message.
     */
    protected final void showNoInventoryMessage() {
        // The alert is sent to analytics with the same no-inventory text and the screen title
        // before the message is shown.
        availabilityAnalyticsHelper.trackUserAlert(
                getString(getStringResourceForNoInventory()), getString(getTitle()));

        conflictTimeText.setVisibility(View.VISIBLE);
        conflictTimeText.setText(getStringResourceForNoInventory());
        conflictTimeContainer.setVisibility(View.VISIBLE);
        otherExperiencesButton.setVisibility(View.VISIBLE);
    }

    /**
     * If the offer sets are requested then we need to cancel them.
     */
    protected final void cancelRequestedOfferSets() {
        FastPassSession session = getActionListener().getSession();
        String requestId = session.requestId;
        // A null or empty id means no offer set is pending, so nothing is cancelled.
        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
            // Clearing the id afterwards means a second dismiss or call will not cancel the same
            // request twice.
            session.requestId = null;
        }
    }

    /**
     * Actions when the screen is dismissed.
     */
    @Override
    protected final FastPassTranslucentSecondLevelActivity.onDismissActions getOnDismissActions() {
        return new FastPassTranslucentSecondLevelActivity.onDismissActions() {
            @Override
            public void onDismiss() {
                // Runs when the screen is dismissed, so a pending offer-set request is not left
                // open after the user leaves.
                cancelRequestedOfferSets();
            }
        };
    }

    /**
     * String resource shown when there is no inventory.
     */
    protected abstract int getStringResourceForNoInventory();

    protected abstract FastPassPartyModel getPartyModel();

    protected abstract int getPartySize();

    protected abstract Date getStartDateTime();

    protected abstract int getTitle();

    protected abstract int getOtherExperienceButtonText();

    protected abstract void checkForAvailability();

    protected abstract void initialize();

    /**
     * Must be implemented by the hosting activity; onActivityCreated enforces this with the cast.
     */
    public interface FastPassCheckAvailabilityActions {
        void navigateBackToTimeAndExperience();

        void viewItinerary();
    }
}
