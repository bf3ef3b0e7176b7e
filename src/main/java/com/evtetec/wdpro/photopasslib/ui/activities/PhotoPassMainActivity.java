/*
 * Hosts the PhotoPass content frame and picks its first fragment from the launch intent: a viewer
 * loader built from push notification data, a viewer loader built from encounter, media and guest
 * media ids, or else the gallery at its first item. A pending link request flag comes from the
 * intent, is kept across recreation through saved state, and decides in onActivityResult whether
 * an unsuccessful linking flow closes the activity. Results of the linking flow, whether delivered
 * by activity result or as an intent extra, are passed to the current fragment when it implements
 * PhotoCardLinkedListener. The last Find Photographers filter and selected locations are kept in
 * fields and sent back out on the next visit.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoCardLinkedListener;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerMedialistLoaderFragment;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Root Activity for the PhotoPass feature.
 */
public class PhotoPassMainActivity extends
    PhotoPassBaseActivity implements PhotoPassGalleryFragment.Callbacks, PhotoPassViewerMedialistLoaderFragment.Callbacks {

    /**
     * Launch extras read in onCreate; the viewer loader opens from ids only when all three are
     * non-empty.
     */
    private static final String ARG_GUEST_MEDIA_ID = "guest_media_id";

    private static final String ARG_ENCOUNTER_ID = "encounter_id";

    private static final String ARG_MEDIA_ID = "media_id";

    /**
     * Request code attached to the Find Photographers launch; onActivityResult reads the filter
     * extras only for results carrying this code.
     */
    public static final int FIND_PHOTOGRAPHERS_REQUEST = 255;

    /**
     * Extra key used both to send the current filter out and to read the updated one back.
     */
    public static final String FIND_PHOTOGRAPHERS_FILTER = "FindPhotographersFilterExtra";

    public static final String SELECTED_LOCATIONS = "FilterSelectedLocations";

    /**
     * Launch extra and saved-state key for isExternalPhotoPassLinkingRequest; createIntent always
     * sets it to false.
     */
    public static final String PHOTO_PASS_LINK_PENDING_REQUEST = "PhotoPassLinkingRequest";

    /**
     * True while a photo linking request received through the launch intent is still pending.
     */
    private boolean isExternalPhotoPassLinkingRequest = false;

    /**
     * Supplied through the PhotoPass config; onNewIntent passes it the new intent, and a non-empty
     * guest media id starts activation in the gallery.
     */
    public interface PurchasedProductActions {
        String checkPurchasedProductsAndGetGuestMediaId(Intent intent);
    }

    /**
     * Supplied through the PhotoPass config; buyEmptyGalleryMemoryMaker passes the current
     * fragment, an intent back to this activity and a link photos intent.
     */
    public interface PhotoPassPlusNavigation {
        NavigationEntry getPhotoPassPlusNavigationEntry(Fragment currentFragment, Intent returnIntent,
                                                        Intent linkPhotosIntent);
    }

    private static final String GALLERY_FRAGMENT = "GalleryFragment";
    /**
     * Tag given to the viewer loader fragment when it is placed in the content frame.
     */
    private static final String ENCOUNTER_FINDER_FRAGMENT = "EncounterFinderFragment";

    /**
     * Starting encounter and media positions for the default gallery.
     */
    private static final int FIRST_ENCOUNTER = 0;
    private static final int FIRST_MEDIA_ITEM = 0;

    public static final int PURCHASE_ENTITLEMENT_REQUEST = 243;

    private PhotoPassHostContext hostContext;

    /**
     * Null until Find Photographers returns them. Only the link flag goes into saved state, so
     * these start as null again after recreation.
     */
    private FacilityFilter facilityFilter;
    private ArrayList<FinderFacetItem> selectedLocations;

    /**
     * Creates an intent used to launch this activity.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PhotoPassMainActivity.class);
        intent.putExtra(PHOTO_PASS_LINK_PENDING_REQUEST, false);
        // Clears any activities above an existing instance of this activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read on every creation, from saved state when recreated, so onActivityResult
        // can use it. The link flow is launched only on first creation, so recreation does not
        // open it again.
        isExternalPhotoPassLinkingRequest = getIntent().getBooleanExtra(PHOTO_PASS_LINK_PENDING_REQUEST, false);
        if (savedInstanceState != null) {
            isExternalPhotoPassLinkingRequest = savedInstanceState.getBoolean(PHOTO_PASS_LINK_PENDING_REQUEST,
                    isExternalPhotoPassLinkingRequest);
        } else if (isExternalPhotoPassLinkingRequest) {
            navigateToLinkPhotosActivity();
        }

        // The layout must be set before the top bar is looked up.
        setContentView(R.layout.activity_photopass_with_loader);

        topBar = (TopBar) findViewById(R.id.top_bar);

        topBar.setListener(this);

        // Kept for the analytics helper used by buyEmptyGalleryMemoryMaker.
        hostContext = photoPassComponent.getHostContext();

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String encounterId = intent.getStringExtra(ARG_ENCOUNTER_ID);
            String mediaId = intent.getStringExtra(ARG_MEDIA_ID);
            String guestMediaId = intent.getStringExtra(ARG_GUEST_MEDIA_ID);
            PushNotificationData notificationData = parsePushNotificationIntent(intent);

            // Push data takes priority: an intent with is_deep_link_flag true, push data and all
            // three ids builds the loader from the push data and ignores the ids.
            if (notificationData != null){
                currentFragment = new PhotoPassViewerMedialistLoaderFragment(notificationData);
                putEncounterFinderFragment();
            } else if (!TextUtils.isEmpty(encounterId) && !TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(guestMediaId)){
                currentFragment = new PhotoPassViewerMedialistLoaderFragment(encounterId, mediaId, guestMediaId);
                putEncounterFinderFragment();
            } else{
                // Fallback when neither push data nor a complete set of ids is present.
                currentFragment = new PhotoPassGalleryFragment(FIRST_ENCOUNTER, FIRST_MEDIA_ITEM);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, GALLERY_FRAGMENT).commit();
            }

            // Runs after currentFragment is assigned so a photo_pass_link_result extra, such as
            // the one the QR code screen puts on createIntent, reaches the new fragment.
            processLinkResult(intent);
        } else {
            // The fragment manager restores the fragment itself, so only the reference is
            // refreshed so later callbacks use the live instance.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PHOTO_PASS_LINK_PENDING_REQUEST, isExternalPhotoPassLinkingRequest);
    }

    @Override
    public void finish() {
        super.finish();

        // Replaces the default exit transition with a slide out to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public final void navigateToViewer(MediaApiQuery mediaApiQuery, int encounterIndex, int mediaIndex) {
        Intent viewerIntent = PhotoPassViewerActivity.createIntent(this, mediaApiQuery, encounterIndex, mediaIndex);
        navigator.to(viewerIntent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public final void navigateToGallery(int startingEncounterIndex, int startingMediaIndex) {
        // Replaces whatever occupies the content frame, including a viewer loader, with a fresh
        // gallery.
        currentFragment = new PhotoPassGalleryFragment(startingEncounterIndex, startingMediaIndex);
        putGalleryFragment();
    }

    @Override
    public final void navigateToGalleryFromPush(int startingEncounterIndex, int startingMediaIndex, PushNotificationData notificationData) {
        currentFragment = new PhotoPassGalleryFragment(startingEncounterIndex, startingMediaIndex, notificationData);
        putGalleryFragment();
    }

    @Override
    public final void cancelNavigation() {
        finish();
    }

    @Override
    public final void navigateToFindPhotographers() {
        final Intent findPhotographersIntent = PhotoPassFindPhotographersActivity.createIntent(this);
        // Only values returned by an earlier visit are sent, so the first launch carries neither
        // extra.
        if (facilityFilter != null) {
            findPhotographersIntent.putExtra(FIND_PHOTOGRAPHERS_FILTER, facilityFilter);
        }
        if (selectedLocations != null) {
            findPhotographersIntent.putExtra(SELECTED_LOCATIONS, selectedLocations);
        }

        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(findPhotographersIntent)
                .withAnimations(new SlidingUpAnimation());
        // The request code makes the result come back to onActivityResult, where the filter extras
        // are read.
        builder.code = FIND_PHOTOGRAPHERS_REQUEST;
        navigator.navigateTo(builder.build());
    }

    @Override
    public final void navigateToLinkPhotosActivity() {
        navigator.to(PhotoPassLinkPhotosActivity.createIntent(this))
                 .withAnimations(new SlidingUpAnimation())
                 .navigate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A push intent restarts the activity with that intent so onCreate builds the push viewer
        // path from scratch.
        PushNotificationData notificationData = parsePushNotificationIntent(intent);
        if (notificationData != null){
            finish();
            startActivity(intent);
        }

        processLinkResult(intent);

        // The purchase check runs only while the gallery is showing, since activation is started
        // on that fragment.
        boolean found = currentFragment instanceof PhotoPassGalleryFragment;

        if (found) {
            PurchasedProductActions purchasedProductActions = photoPassComponent.getPhotoPassConfig()
                    .purchasedProductActions;
            if (purchasedProductActions != null) {
                String guestMediaId = purchasedProductActions.checkPurchasedProductsAndGetGuestMediaId(intent);
                if (!TextUtils.isEmpty(guestMediaId)) {
                    PhotoPassGalleryFragment photoPassGalleryFragment = (PhotoPassGalleryFragment) currentFragment;
                    photoPassGalleryFragment.startActivation(guestMediaId);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each extra is applied separately, so a result with only one of them keeps the previous
        // value of the other.
        if (resultCode == RESULT_OK && requestCode == FIND_PHOTOGRAPHERS_REQUEST && data != null) {
            if (data.hasExtra(FIND_PHOTOGRAPHERS_FILTER)) {
                facilityFilter = (FacilityFilter) data.getSerializableExtra(FIND_PHOTOGRAPHERS_FILTER);
            }
            if (data.hasExtra(SELECTED_LOCATIONS)) {
                selectedLocations = (ArrayList) data.getSerializableExtra(SELECTED_LOCATIONS);
            }
        }

        // Results with FIND_PHOTOGRAPHERS_REQUEST fall through to the default branch and also
        // reach the superclass.
        switch (requestCode) {
        // Result of the photo card linking flow
        case 65280:
            // Any code other than RESULT_OK, including a cancel, counts as not linked.
            if (resultCode != RESULT_OK) {
                // A link request received from outside was abandoned, so leave as well
                if (isExternalPhotoPassLinkingRequest) {
                    finish();
                }
            } else {
                // Clearing the flag means a later unsuccessful linking flow no longer closes this
                // activity.
                isExternalPhotoPassLinkingRequest = false;
                if (currentFragment instanceof PhotoCardLinkedListener) {
                    AssociationResponse associationResponse = (AssociationResponse) data
                            .getSerializableExtra("photo_pass_link_result");
                    ((PhotoCardLinkedListener) currentFragment).photoCardLinked(associationResponse.mediaCount);
                }
            }
            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;

        }
    }
    
    /**
     * Click handler for the empty gallery's buy Memory Maker button.
     */
    public void buyEmptyGalleryMemoryMaker(View v) {
        AnalyticsHelper analyticsHelper = hostContext.analyticsHelper;
        // Adds the link category to the default analytics context before the action is tracked.
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "Photopass");

        analyticsHelper.trackAction("BuyMemoryMakerNow", analyticsContext);

        // The host config decides where the purchase flow goes; this activity only provides the
        // intents to return to and to link photos.
        navigator.navigateTo(photoPassComponent.getPhotoPassConfig().photoPassPlusNavigation
                .getPhotoPassPlusNavigationEntry(currentFragment, createIntent(this),
                        PhotoPassLinkPhotosActivity.createIntent(this)));
    }

    /**
     * Click handler for the empty gallery's activation button.
     */
    public void activateEmptyGalleryMemoryMaker(View v) {
        // The activation info comes from the gallery, so other fragments ignore the click.
        if (currentFragment instanceof PhotoPassGalleryFragment) {
            PhotoPassGalleryFragment galleryFragment = (PhotoPassGalleryFragment) currentFragment;
            Intent activationIntent = PhotoPassActivationActivity.createIntent(this,
                    galleryFragment.emptyGalleryActivationInfo);
            this.startActivity(activationIntent);
        }
    }

    /**
     * Click handler for the empty gallery's link photos button.
     */
    public void linkPhotosEmptyGalleryMemoryMaker(View v) {
        Intent linkPhotosIntent = PhotoPassLinkPhotosActivity.createIntent(this);
        navigator.to(linkPhotosIntent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    /**
     * Click handler for the empty gallery's link tickets and passes button.
     */
    public void linkTicketsAndPassesEmptyGalleryMemoryMaker(View v) {
        // The destination is a navigation entry taken directly from the PhotoPass config.
        navigator.navigateTo(photoPassComponent.getPhotoPassConfig().linkPassesNavigationEntry);
    }

    private void putEncounterFinderFragment() {
        // Uses the encounter finder tag even though the fragment is a viewer loader.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, ENCOUNTER_FINDER_FRAGMENT).commit();
    }

    private void putGalleryFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, GALLERY_FRAGMENT).commit();
    }

    private void processLinkResult(Intent intent) {
        if (currentFragment instanceof PhotoCardLinkedListener) {
            AssociationResponse associationResponse = (AssociationResponse) intent.getSerializableExtra
                    ("photo_pass_link_result");
            // An intent without a link result leaves the fragment untouched.
            if (associationResponse != null) {
                ((PhotoCardLinkedListener) currentFragment).photoCardLinked(associationResponse.mediaCount);
            }
        }
    }

    /**
     * Reads push data only when is_deep_link_flag is true; an intent with push data but no flag
     * returns null and is treated as a normal launch.
     */
    private static PushNotificationData parsePushNotificationIntent(Intent intent) {

        PushNotificationData activationData = null;

        boolean isDeepLinkFlag = intent.getBooleanExtra("is_deep_link_flag", false);
        if (isDeepLinkFlag){
            activationData = (PushNotificationData) intent.getSerializableExtra("push_notification_data");
        }

        return activationData;
    }

}
