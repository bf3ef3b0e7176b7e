/*
 * Links a PhotoPass code to the account. associateId shows a touch-blocking "linking" message,
 * normalises the code and sends it through the association manager.
 * handlePhotoPassAssociationEvent then opens the gallery through the host activity or shows an
 * error banner, and it records analytics unless the fragment has been detached. A pending code
 * survives a pause in the activity's intent extras, and onResume submits it again. The host
 * activity must implement PhotoPassIdInputSwitch, while Callbacks is optional. Subclasses supply
 * retry, failure handling and the analytics entry mode.
 */
package com.evtetec.wdpro.photopasslib.ui.linker;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClient;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.view.PhotoPassExpandableView;
import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.evtetec.wdpro.support.widget.ExpandableView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class that takes care of UI and API processes and exposes method hooks for implementation
 */
public abstract class PhotoPassIdLinkerBaseFragment 
        extends PhotoPassBaseFragment implements PhotoPassBackButtonFragment {

    public static interface Callbacks {
        void startLinkExistingEntitlementFlow();
    }

    /**
     * Full code length; shorter non-ride codes are padded with leading zeros up to it.
     */
    private static final int PHOTOPASS_CODE_MAX_LENGTH = 16;
    /**
     * Codes of this length or shorter, once spaces are removed, are treated as ride ids.
     */
    private static final int RIDE_ID_MAX_LENGTH = 8;
    private static final String PADDING_CHAR = "0";

    /**
     * Marks the failure banner; handleErrorBannerDismiss matches it to start a retry.
     */
    protected final String TAG_LINK_FAILED = "link_failed";
    /**
     * Intent extra key that holds a code still waiting to be linked across pause and resume.
     */
    private static final String PHOTOPASS_ID = "photoPassId";

    private static final String RIDE_ID_PREPEND_STRING = "RIDEPICS";
    private PhotoPassAssociationManager photoPassAssociationManager;

    private View addingPhotoPassCardMessage;
    private TextView addingPhotoPassCardMessageText;

    private AnalyticsHelper analyticsHelper;

    private String photoPassId;

    protected PhotoPassIdInputSwitch inputSwitcher;
    protected Callbacks callbacks;

    /**
     * True while a request is outstanding; handleBackPressed reports it.
     */
    protected boolean linking;
    protected AtomicBoolean isExpanded = new AtomicBoolean(false); // default to not expanded
    protected ViewFactoryProvider viewFactoryProvider;
    private PhotoPassExpandableView exapandableView;
    /**
     * Makes sure the saved expanded state is applied by a simulated click only on the first resume
     * after setRootView.
     */
    private boolean expandedStateApplied;

    public PhotoPassIdLinkerBaseFragment(boolean defaultExpanded) {
        // Replaces the field's initial value with the caller's default for the help section.
        isExpanded = new AtomicBoolean(defaultExpanded);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement PhotoPassComponentProvider, or the cast throws.
        PhotoPassComponent component = ((PhotoPassComponentProvider) getActivity().getApplication()).getPhotoPassComponent();
        photoPassAssociationManager = component.getPhotoPassAssociationManager();
        viewFactoryProvider = component.getPhotoPassConfig().viewFactoryProvider;
    }

    /**
     * Handle the process when the association event happens.
     * 
     * @param event
     */
    protected final void handlePhotoPassAssociationEvent(PhotoPassAssociationManager.PhotoPassAssociationEvent event) {
        linking = false;
        // Cleared first, so even on the early-return path onPause no longer saves the code.
        photoPassId = null;

        Activity activity = getActivity();
        if (activity != null) {
            // Removing the extra stops the next onResume from submitting an already answered code
            // again.
            activity.getIntent().removeExtra(PHOTOPASS_ID);
        }
        // onDetach nulls inputSwitcher, so a result that arrives after detach ends here with no UI
        // work and no analytics.
        if (activity == null || inputSwitcher == null || isRemoving()) {
            // if activity became null, means the fragment was detached from the activity.
            DLog.i(String.format(
                    "onPhotoPassAssociationEvent: Activity/inputSwitcher [%s/%s] is null or Fragment is being removed. Exit",
                    activity, inputSwitcher));
            return;
        } else if (!event.isSuccess()) {
            DLog.d("Failed to link the photo-pass id");

            // Hides the blocking message so the user can act again.
            addingPhotoPassCardMessage.setVisibility(View.GONE);

            final String errorMessage = getErrorMessage(event);

            ErrorBanner.ErrorBannerBuilder addPhotoErrorBannerBuilder =
                    new ErrorBanner.ErrorBannerBuilder(TAG_LINK_FAILED, errorMessage);

            addPhotoErrorBannerBuilder.setType(ErrorBanner.Type.NORMAL)
                    .withOption(ErrorBanner.Option.NO_RETRY);
            // Dismissing this banner makes handleErrorBannerDismiss call retryLinkingFlow.
            showErrorBanner(addPhotoErrorBannerBuilder.errorBanner);
            handleLinkingFailed();
        } else {
            inputSwitcher.navigateToGalleryWithResult(event.response.get());
        }
        
        // track the success/failure
        trackLinkingResultState(event);
    }
    
    /**
     * Handle specific error messages
     * 
     * @return String message
     */
    private String getErrorMessage(
            final PhotoPassAssociationManager.PhotoPassAssociationEvent event) {
        String errorMessage = "";
        // Unlisted codes get the generic failure text. For 413, 414 and 423 a second string is
        // formatted into the first.
        switch (event.getResponseCode()) {
            case 412:
                errorMessage = this.getString(R.string.pp_link_invalid_code);
                break;

            case 409:
                errorMessage = this.getString(R.string.pp_link_conflict_code);
                break;

            case 417:
                errorMessage = this.getString(R.string.pp_link_duplicate_code);
                break;

            case 413:
                errorMessage =
                        this.getString(R.string.pp_link_card_not_scanned,
                        this.getString(R.string.pp_link_error_please_call_or_purchase));
                break;

            case 414:
                errorMessage =
                        this.getString(R.string.pp_link_card_cancelled,
                        this.getString(R.string.pp_link_error_please_call_or_purchase));
                break;

            case 423:
                errorMessage = this.getString(R.string.pp_link_card_already_linked_to_different_swid,
                        this.getString(R.string.pp_link_error_please_call));
                break;

            default:
                errorMessage = this.getString(R.string.photo_id_link_failed_message);
                break;
        }
        return errorMessage;
    }

    /**
     * Tracks the result state for the linking action
     * 
     * @param event
     */
    protected final void trackLinkingResultState(PhotoPassAssociationManager.PhotoPassAssociationEvent event) {

        String stateName;
        Map<String, Object> linkContext = analyticsHelper.getDefaultContext();
        linkContext.put("entry.method", getEntryMode());

        if (event.codeType.isPresent()) {
            // track media.type if it's present
            linkContext.put("media.type", event.codeType.get());
        }

        if (event.isSuccess()) { // success
            stateName = "tools/photopass/link/success";
        } else {
            stateName = "tools/photopass/link/fail";
            // Only failures report the code and the same message that the banner shows.
            linkContext.put("error.code", event.getResponseCode());
            String errMessage = getErrorMessage(event);
            linkContext.put("error.message", errMessage);
        }

        analyticsHelper.trackStateWithSTEM(stateName, this.getClass().getSimpleName(), linkContext);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing at attach lets later code use inputSwitcher without type checks.
        if (!(activity instanceof PhotoPassIdInputSwitch)) {
            throw new RuntimeException(
                    "PhotoPassID linking fragment should only be used with activity that implements PhotoPassIDLinkerSwitch");
        }
        inputSwitcher = (PhotoPassIdInputSwitch) activity;

        if (activity instanceof Callbacks) {
            this.callbacks = (Callbacks) activity;
        }
    }

    @Override
    public final void setRootView(View rootView) {
        super.setRootView(rootView);

        // Tracking methods use this helper, so they depend on setRootView having run.
        analyticsHelper = hostContext.analyticsHelper;

        // consumes touches so the views behind the linking message stay inactive
        final View.OnTouchListener captureTouch = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        };

        addingPhotoPassCardMessage = rootView.findViewById(R.id.add_photo_card_message_container);
        // Returning true consumes every touch, so the views behind the message stay inactive while
        // linking.
        addingPhotoPassCardMessage.setOnTouchListener(captureTouch);
        addingPhotoPassCardMessageText =
                (TextView) addingPhotoPassCardMessage.findViewById(R.id.add_photo_card_message_text_view);

        // expandable view setup
        exapandableView = (PhotoPassExpandableView) rootView.findViewById(R.id.collapsible_view);
        // A new root view gets the saved expanded state applied once on the next resume.
        expandedStateApplied = false;
        exapandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(boolean newStatus) {
                // store the new expandable view status for checking later
                isExpanded.set(newStatus);
                // The action name records whether the help section was expanded or collapsed.
                trackActionWithLinkCategory(newStatus ? "WhereDoIFindTheCode_Expand"
                        : "WhereDoIFindTheCode_Collapse");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // getExtras can return null, which counts as no pending code.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null && !StringUtils.isEmpty(extras.getString(PHOTOPASS_ID))) {
            photoPassId = extras.getString(PHOTOPASS_ID);
            associateId(photoPassId);
            linking = true;
        } else {
            // nothing to link, so the linking message stays hidden
            linking = false;
            addingPhotoPassCardMessage.setVisibility(View.GONE);
        }

        // Runs on every resume, whether or not a saved code was submitted again.
        retryLinkingFlow();

        if (isExpanded.get() && !expandedStateApplied) {
            // A click on the container applies the remembered state, which the toggle listener
            // keeps up to date.
            exapandableView.mViewContainer.performClick();
        }
        expandedStateApplied = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a non-empty code is saved, so the next onResume submits it again.
        if (!StringUtils.isEmpty(photoPassId)) {
            Bundle bundle = new Bundle();
            bundle.putString(PHOTOPASS_ID, photoPassId);
            getActivity().getIntent().putExtras(bundle);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Makes a result that arrives later take the early return in
        // handlePhotoPassAssociationEvent.
        inputSwitcher = null;
    }

    /**
     * Call to start Linking a photopass card
     * 
     * @param photoPassID
     *            photopass badge number read from camera or manual entry
     */
    protected final void associateId(String photoPassID) {
        photoPassId = photoPassID;
        linking = true;
        addingPhotoPassCardMessageText.setText(R.string.pp_linking_photo_pass_id);
        // Shows the touch-blocking message that stays up until a failure result hides it.
        addingPhotoPassCardMessage.setVisibility(View.VISIBLE);

        PhotoPassAssociationApiClient.PhotoPassIdLinkRequest request =
                new PhotoPassAssociationApiClient.PhotoPassIdLinkRequest(
                        new String[]{removeSpaceAndPrependPaddingIfNeeded(photoPassID)});
        photoPassAssociationManager.associateId(request);
    }

    /**
     * PhotoPass code is got from banner's positive action or manual linking, it should be post-processed. Remove space
     * between characters, and also prepend RIDEPICS string and zero padding when ride id passed in length of it is less
     * then PHOTOPASS_CODE_MAX_LENGTH
     * 
     * @param inputCode
     * @return the code without spaces, padded to its full length
     */
    private static String removeSpaceAndPrependPaddingIfNeeded(String inputCode) {
        // Example: "1234 5678" becomes "RIDEPICS12345678", "12 34" becomes "RIDEPICS00001234", and
        // "1234567890" becomes "0000001234567890". Codes longer than 16 characters are returned
        // unchanged, because the padding loop does not run.
        String outputCode = inputCode.replaceAll(" ", "");
        StringBuilder stringBuilder = new StringBuilder();
        int maxCodeLen = PHOTOPASS_CODE_MAX_LENGTH;
        if (outputCode.length() <= RIDE_ID_MAX_LENGTH) {
            // ride id won't have more then RIDE_ID_MAX_LENGTH
            maxCodeLen = RIDE_ID_MAX_LENGTH;
            stringBuilder.append(RIDE_ID_PREPEND_STRING);
        }
        for (int idx = 0; idx < maxCodeLen - outputCode.length(); idx++) {
            stringBuilder.append(PADDING_CHAR);
        }
        stringBuilder.append(outputCode);
        return stringBuilder.toString();
    }

    @Override
    public final void handleErrorBannerDismiss(final String errorTag) {
        // Skips the retry once the fragment is detached.
        if (getActivity() != null) {
            if (TAG_LINK_FAILED.equals(errorTag)) {
                retryLinkingFlow();
            }
        }
    }

    @Override
    public final boolean handleBackPressed() {
        // Reports the in-flight flag, so the answer depends on whether a request is pending.
        return linking;
    }

    /**
     * Called on every resume and when the failure banner is dismissed.
     */
    protected abstract void retryLinkingFlow();

    /**
     * Called right after the failure banner is shown.
     */
    protected abstract void handleLinkingFailed();

    /**
     * Returns the entry mode of the linker fragment, reported as the analytics entry method.
     */
    protected abstract String getEntryMode();
    
    /**
     * Tracks an action state with the link.category of "Photopass"
     */
    protected final void trackActionWithLinkCategory(String actionName) {
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "Photopass");
        analyticsHelper.trackAction(actionName, context);
    }
}
