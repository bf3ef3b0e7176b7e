/*
 * Shows a media list one item per page in a ViewPager, with a fading metadata footer,
 * save/share/purchase buttons and video controls. onCreate resolves the media query and the
 * starting linear index. onCreateView builds the pager, footer and MediaActionsViewController.
 * onResume attaches the media list observer and entitlement callback, and onPause detaches them.
 * Every page change writes currentLinearIndex, and updateMetadata, toggleMetaData, the analytics
 * helpers and the video callbacks all read it to find the item they act on. Entitlement results
 * set activationPending, which decides whether a purchase tap starts activation or purchase. A
 * main-looper handler hides the details after a delay during video playback or in landscape.
 */
package com.evtetec.wdpro.photopasslib.ui.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.download.Download;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementCallback;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementState;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.ActivateEntitlementResponseError;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListObserver;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerDelegate;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityHelper;
import com.evtetec.wdpro.photopasslib.ui.controller.MediaActionsViewController;
import com.evtetec.wdpro.photopasslib.ui.events.LowMemoryEvent;
import com.evtetec.wdpro.photopasslib.ui.gallery.MediaListItemViewCallback;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.evtetec.wdpro.photopasslib.ui.playback.VideoCardListener;
import com.evtetec.wdpro.photopasslib.ui.share.AppsGridAdapter;
import com.evtetec.wdpro.photopasslib.ui.share.MediaActionsButtonClickListener;
import com.evtetec.wdpro.photopasslib.ui.share.ShareMediaFragment;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.ui.view.HideShowAnimator;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView;
import com.evtetec.wdpro.photopasslib.ui.view.VideoCardView;
import com.evtetec.wdpro.photopasslib.ui.view.VideoControlsView;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public final class PhotoPassViewerFragment extends PhotoPassBaseFragment
        implements PhotoPassBackButtonFragment, VideoCardListener, AppsGridAdapter.SharingAppSelectionListener,
        ScalableImageView.ImageZoomInListener {

    /**
     * Filled by the inject call in onCreate, so these are null until that call has run;
     * onCreateView and later callbacks rely on them being set.
     */
    @Inject
    DownloadManager downloadManager;
    @Inject
    PhotoPassEntitlementManager photoPassEntitlementManager;
    @Inject
    ImageProvider imageProvider;
    @Inject
    PhotoPassActivationHelper photoPassActivationHelper;
    @Inject
    PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;

    /**
     * Message code for animationHandler. It is posted FADE_OUT_TIMEOUT_MILLIS (2000 ms) after a
     * video starts or the device turns to landscape, and it is removed on video pause, stop,
     * completion, error, a card tap or a return to portrait.
     */
    public static final int ACTION_FADE_OUT_VIEWS = 1471;
    public static final int FADE_OUT_TIMEOUT_MILLIS = 2000;
    /**
     * Length in milliseconds of the background alpha fades used for video items in toggleMetaData
     * and onPageScrolled.
     */
    private static final int ANIMATION_DURATION = 350;
    /**
     * Keys shared by the arguments bundle and the saved-instance bundle. ENTITLEMENT_STATE is the
     * exception: it lives only in the arguments, where onActivityResult writes it and
     * activateEntitlementIfStatus reads and rewrites it.
     */
    private static final String STATE_DETAILS_VISIBLE = "details_visible";
    private static final String STATE_LAST_ORIENTATION = "last_orientation";
    private static final String STATE_ENTITLEMENT_LIST = "entitlement_list";
    private static final String STATE_CURRENT_POSITION = "current_position";
    /**
     * Error banner tags. ERROR_ENTITLEMENT_FETCH is also reused as the tag of the video playback
     * error banner in onVideoError. ERROR_ACTIVATION is the tag that handleErrorBannerRetry
     * checks.
     */
    private static final String ERROR_ENTITLEMENT_FETCH = "entitlementLoadError";
    private static final String ERROR_ACTIVATION = "activationError";
    private static final String ENTITLEMENT_STATE = "entitlementState";
    private static final String ERROR_MEDIA_LIST = "mediaListLoadError";
    /**
     * Window in milliseconds in which trackPhotoDetailAnalytics drops a repeat report for the same
     * linear index.
     */
    private static final long MINTIME_FOR_ANALYTICS_DUPS = 500;

    /**
     * Argument keys written by the two public constructors. One constructor gives a query plus
     * encounter and item positions; the other gives an encounter id plus a media id.
     */
    public static final String STATE_ENCOUNTER_INDEX = "encounter_index";
    public static final String STATE_ENCOUNTER_ID = "encounter_id";
    private static final String STATE_LINEAR_INDEX = "linear_Index";
    public static final String STATE_MEDIA_ITEM_ID = "media_list_item_id";
    public static final String STATE_MEDIA_ITEM_INDEX = "media_list_item_index";
    public static final String STATE_MEDIA_QUERY = "media_query";


    /**
     * Request codes. 242 is handled entirely in onActivityResult. 243 is handed to
     * super.onActivityResult, after the buttons loader is shown for result code 1000.
     */
    private static final int PURCHASE_ENTITLEMENT_REQUEST = 242;
    public static final int ACTIVATE_MEDIA_ENTITLEMENTS_REQUEST = 243;

    private ViewPager ppViewPager;
    private PhotoPassViewerPagerAdapter ppViewerAdapter;
    /**
     * Assigned in onCreate from mediaListManager. The pager adapter, the observer and every index
     * lookup in this class use its linear view, asLinearList.
     */
    private CombinedMediaList mediaList;
    private MediaActionsViewController mediaActionsViewController;
    private View loadingSpinner;
    private View buttonsLoadingSpinner;
    private View buttonsPanelContainer;
    private VideoControlsView videoControlsView;
    private ViewGroup metadataDetailContainer;
    private TextView capturedDateTextView;
    private TextView expirationDateTextView;
    private TextView encounterNameTextView;
    private TextView venueTextView;
    private ViewGroup background;
    private Navigator navigator;

    /**
     * Absent until the first entitlement result with entitlements. After that it holds whether the
     * guest has unredeemed entitlements. It is passed to the actions controller, and the purchase
     * and item-click handlers use it to choose activation over purchase.
     */
    private Optional<Boolean> activationPending = Optional.absent();

    /**
     * Latest list from entitlementCallback, or null when the last result carried no entitlements.
     * It is saved in onSaveInstanceState and restored in onCreate, and activateEntitlement shows
     * an error banner while it is null.
     */
    private EntitlementList entitlementList = null;
    private ViewGroup footerView;
    private HideShowAnimator footerAnimator;
    private ViewGroup saveShareContainer;
    // The linear media list index
    private int currentLinearIndex;
    /**
     * Set to true in onCreate and not changed anywhere else in this class. onImageTapped checks it
     * before toggling the details.
     */
    private boolean allowTapping;
    private AnalyticsHelper analyticsHelper;
    /**
     * Index and wall-clock time of the last photo-detail analytics report. The starting values -1
     * and 0 make sure the first report always passes the duplicate check.
     */
    private int lastReportedIndex = -1;
    private long lastReportedTime = 0;
    /**
     * Configuration orientation constant, where 0 means none has been seen yet.
     * checkOrientationChange only fires the PhotoOrientation event once a known orientation
     * changes to another one.
     */
    private int lastOrientation = 0;
    /**
     * True between onResume and onPause. onPageScrolled only attaches the video card and reports
     * analytics while this is set.
     */
    private boolean isResumed = false;
    /**
     * Video playback position captured in onVideoPause and saved across recreation. onPageScrolled
     * hands it to the video card as a seek target, then clears it to 0 so it is applied only once.
     */
    private int currentPosition = 0;
    /**
     * Keeps PhotoPassVideoPlay to one report per playback. It is cleared on page selection, stop,
     * completion and error, so a resume after pause does not count as a new play.
     */
    private boolean videoPlaybackStarted = false;

    /**
     * Bound to the main looper so toggleMetaData touches views on the UI thread. It only ever
     * hides the details, because it toggles only while the top bar is showing.
     */
    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_FADE_OUT_VIEWS:
                    if(getTopBar().isShowing()) {
                        toggleMetaData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * No-argument constructor for framework re-creation. It sets no arguments, so onCreate's
     * getArguments reads depend on the framework restoring the saved argument bundle.
     */
    @Deprecated
    public PhotoPassViewerFragment() {}

    /**
     * Opens the viewer at a position inside the query's list. onCreate turns the encounter and
     * item indexes into a linear index. The details start visible.
     */
    @SuppressLint("ValidFragment")
    public PhotoPassViewerFragment(MediaApiQuery query, int encounterIndex, int mediaItemIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(STATE_MEDIA_QUERY, query);
        bundle.putInt(STATE_ENCOUNTER_INDEX, encounterIndex);
        bundle.putInt(STATE_MEDIA_ITEM_INDEX, mediaItemIndex);
        bundle.putBoolean(STATE_DETAILS_VISIBLE, true);
        setArguments(bundle);
    }

    @SuppressLint("ValidFragment")
    public PhotoPassViewerFragment(String encounterId, String mediaItemId) {
        Bundle bundle = new Bundle();
        bundle.putString(STATE_ENCOUNTER_ID, encounterId);
        bundle.putString(STATE_MEDIA_ITEM_ID, mediaItemId);
        bundle.putBoolean(STATE_DETAILS_VISIBLE, true);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PhotoPassComponentProvider) getActivity().getApplication()).getPhotoPassComponent().inject(this);

        MediaApiQuery query = (MediaApiQuery) getArguments().getSerializable(STATE_MEDIA_QUERY);
        // Without a query argument, the query is built from the filter state stored under
        // "current_filer" for the host park, or from a new default state for that park when
        // nothing is stored.
        if (query == null) {
            FilterState filterState = FilterState.readFromStorage(getContext(), "current_filer", hostContext.photoPassHostConfig.park);
            if (filterState == null) {
                filterState = FilterState.newDefaultState(hostContext.photoPassHostConfig.park);
            }

            MediaApiQuery.Builder queryBuilder = new MediaApiQuery.Builder(filterState);
            query = new MediaApiQuery(queryBuilder);
        }

        mediaList = mediaListManager.getMediaList(query);
        navigator = new Navigator(getActivity());
        allowTapping = true;
        int index = 0;
        if (savedInstanceState == null) {
            String encounterId = getArguments().getString(STATE_ENCOUNTER_ID);
            String mediaItemId = getArguments().getString(STATE_MEDIA_ITEM_ID);
            // Both ids are present, so the encounters are scanned in order looking for the
            // matching encounter and then the matching media item inside it.
            if (!StringUtils.isEmpty(encounterId) && !StringUtils.isEmpty(mediaItemId)) {
                ImmutableMap<Integer, Encounter> encounterMap = mediaList.mediaListSnapShot.encounterMap;
                boolean found = false;
                for (int i = 0; i < mediaList.mediaListSnapShot.encounterCount; i++) {
                    Encounter encounter = encounterMap.get(i);
                    // The scan stops at the first missing or unloaded encounter and falls back to
                    // index 0, because encounters past that point cannot be searched. For example,
                    // if the target is in encounter 3 but encounter 1 is not loaded, the viewer
                    // opens at the first item.
                    if (encounter == null || !encounter.isLoaded()) {
                        index = 0;
                        found = true;
                        break;
                    } else {
                        if (encounterId.equals(encounter.encounterId)) {
                            for (int j = 0; j < encounter.getNumOfMediaItems(); j++) {
                                if (mediaItemId.equals(encounter.getMediaItem(j).getMediaId())) {
                                    // Converts the pair to a position in the flat list. For
                                    // example, encounter 2, item 1 becomes the linear index of
                                    // that item, counting every item of encounters 0 and 1 first.
                                    index = mediaList.getLinearIndex(i, j);
                                    found = true;
                                    break;
                                }
                            }
                            // A match in the inner loop also ends the outer loop, so the first
                            // matching item wins even if the ids repeat.
                            if(found) {
                                break;
                            }
                        }
                    }
                }
                // The ids were not found in any loaded encounter, so the viewer opens at the first
                // item.
                if (!found) {
                    index = 0;
                }
            } else {
                // Positional path. getInt returns 0 for a missing key, so missing indexes mean the
                // first item of the first encounter.
                int mediaItemIndex = getArguments().getInt(STATE_MEDIA_ITEM_INDEX);
                int encounterIndex = getArguments().getInt(STATE_ENCOUNTER_INDEX);

                index = mediaList.getLinearIndex(encounterIndex, mediaItemIndex);
            }
        } else {
            index = savedInstanceState.getInt(STATE_LINEAR_INDEX, 0);
        }
        currentLinearIndex = index;
        // 0 marks the orientation as unknown, so the first checkOrientationChange call only
        // records it and fires no analytics.
        lastOrientation = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_LAST_ORIENTATION, 0);
        analyticsHelper = hostContext.analyticsHelper;

        if(savedInstanceState != null) {
            entitlementList = (EntitlementList) savedInstanceState.getSerializable(STATE_ENTITLEMENT_LIST);
            currentPosition = savedInstanceState.getInt(STATE_CURRENT_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_photopass_viewer, container, false);
        setRootView(v);

        background = (ViewGroup) v.findViewById(R.id.background);

        footerView = (ViewGroup) v.findViewById(R.id.details_footer_view);

        videoControlsView = (VideoControlsView) footerView.findViewById(R.id.video_controller);
        videoControlsView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        ViewGroup metaDataContainerView = (ViewGroup) footerView.findViewById(R.id.media_metadata_container);

        // The metadata view is rebuilt into an emptied container. onConfigurationChanged repeats
        // the same steps so the layout for the current orientation is used.
        metaDataContainerView.removeAllViews();

        ViewGroup metaDataView = (ViewGroup) inflater.inflate(R.layout.metadata_view, null);

        metaDataContainerView.addView(metaDataView);


        capturedDateTextView = (TextView) metaDataView.findViewById(R.id.captured_date);
        expirationDateTextView = (TextView) metaDataView.findViewById(R.id.expiration_date);
        encounterNameTextView = (TextView) metaDataView.findViewById(R.id.encounter_name);
        venueTextView = (TextView) metaDataView.findViewById(R.id.venue_name);
        metadataDetailContainer = (ViewGroup) metaDataView.findViewById(R.id.photo_pass_metadata_detail_container);
        saveShareContainer = (ViewGroup) metaDataView.findViewById(R.id.save_share_container);
        loadingSpinner = v.findViewById(R.id.loading_spinner);

        footerAnimator = new HideShowAnimator(footerView);
        // The controller owns the save, share and purchase/activate buttons inside
        // saveShareContainer. It calls back into mediaActionsButtonClickListener, and it reports
        // errors through errorBannerDelegate.
        mediaActionsViewController = new MediaActionsViewController(saveShareContainer.getContext(), saveShareContainer, downloadManager, hostContext);
        mediaActionsViewController.setMediaActionsButtonClickListener(mediaActionsButtonClickListener);
        mediaActionsViewController.setErrorBannerDelegate(errorBannerDelegate);
        buttonsLoadingSpinner = saveShareContainer.findViewById(R.id.buttons_loading_spinner);
        buttonsPanelContainer = saveShareContainer.findViewById(R.id.buttons_parent);

        // The adapter reads the same CombinedMediaList. It receives this fragment as its video
        // card listener and mediaListItemViewCallback for item clicks and taps.
        ppViewerAdapter = new PhotoPassViewerPagerAdapter(mediaListManager,mediaList, mediaListItemViewCallback, this, imageProvider, ppLastCachedMediaUpdater);
        ppViewerAdapter.setErrorBannerDelegate(errorBannerDelegate);
        ppViewPager = (ViewPager) v.findViewById(R.id.vp_viewer);
        if (ppViewPager != null) {
            ppViewPager.setAdapter(ppViewerAdapter);
            // ImageChangeListener keeps currentLinearIndex in step with the visible page and
            // attaches video cards when scrolling settles.
            ppViewPager.setOnPageChangeListener(new ImageChangeListener());
        }

        if (savedInstanceState != null) {
            // Restores the details state without animation, so a rotation does not replay the
            // fade.
            if (savedInstanceState.getBoolean(STATE_DETAILS_VISIBLE, true)) {
                getTopBar().show(TopBar.HideShowAnimationOption.NO_ANIM);
                footerAnimator.show(false);
            } else {
                getTopBar().hide(TopBar.HideShowAnimationOption.NO_ANIM, 0);
                footerAnimator.hide(false);
            }
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        boolean detailsVisible = getTopBar().isShowing();
        outState.putBoolean(STATE_DETAILS_VISIBLE, detailsVisible);
        int index = ppViewPager.getCurrentItem();
        outState.putInt(STATE_ENCOUNTER_INDEX, index);
        outState.putInt(STATE_LAST_ORIENTATION, lastOrientation);
        outState.putInt(STATE_LINEAR_INDEX, currentLinearIndex);
        outState.putSerializable(STATE_ENTITLEMENT_LIST, entitlementList);
        outState.putInt(STATE_CURRENT_POSITION, currentPosition);
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
        if(ppViewerAdapter != null) {
            // Rebinds the pages, because the list can have changed while the fragment was paused.
            ppViewerAdapter.notifyDataSetChanged();
        }

        checkOrientationChange();

        // Guava's checkState throws IllegalStateException when called off the main thread, before
        // any view state is changed.
        Preconditions.checkState(Looper.getMainLooper() == Looper.myLooper(), "It should be called on the Main thread");
        mediaActionsViewController.setSharePending(false);
        if (mediaActionsViewController.getMediaListItem() != null) {
            mediaActionsViewController.updateUI();
        }

        mediaList.addObserver(mediaListObserver);
        clearErrorBannerHistory(ERROR_ENTITLEMENT_FETCH);
        // Fires an activation that onActivityResult left in the arguments with state Required.
        // Fragment result delivery comes before onResume, so a purchase that returns needing
        // activation is picked up here.
        activateEntitlementIfStatus(EntitlementState.Activation.Required);
        photoPassEntitlementManager.register(entitlementCallback);
        photoPassEntitlementManager.requestEntitlements();
        // A loaded list is shown at the remembered index right away. Otherwise the spinner stays
        // until the observer reports an update or an error.
        if (mediaList.isLoaded()) {
            ppViewPager.setCurrentItem(currentLinearIndex);
            updateMetadata();
        } else {
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts an activation through the API client when the stored state matches the given status.
     * It then marks the state Processing and writes it back, so a later onResume with Required
     * does not send the request again. The outcome arrives in onActivateEntitlementEvent.
     */
    private void activateEntitlementIfStatus(EntitlementState.Activation activationStatus) {
        Bundle bundle = getArguments();
        EntitlementState entitlementState = bundle.getParcelable(ENTITLEMENT_STATE);
        if (entitlementState != null && entitlementState.getActivationState() == activationStatus) {
            apiClient.activateEntitlement(entitlementState.getGuestMediaId());
            entitlementState.setActivationState(EntitlementState.Activation.Processing);
            // Writes the updated state back into the arguments so the Processing status persists
            // for later calls.
            bundle.putParcelable(ENTITLEMENT_STATE, entitlementState);
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConf) {
        super.onConfigurationChanged(newConf);
        checkOrientationChange();

        ViewGroup metaDataContainerView = (ViewGroup) footerView.findViewById(R.id.media_metadata_container);
        metaDataContainerView.removeAllViews();
        ViewGroup metaDataView = (ViewGroup) ((LayoutInflater) getActivity().getBaseContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.metadata_view, null);
        metaDataContainerView.addView(metaDataView);
    
        capturedDateTextView = (TextView) metaDataView.findViewById(R.id.captured_date);
        expirationDateTextView = (TextView) metaDataView.findViewById(R.id.expiration_date);
        encounterNameTextView = (TextView) metaDataView.findViewById(R.id.encounter_name);
        venueTextView = (TextView) metaDataView.findViewById(R.id.venue_name);
        metadataDetailContainer = (ViewGroup) metaDataView.findViewById(R.id.photo_pass_metadata_detail_container);
        // This lookup runs on the outer container rather than the inflated metadata view; the
        // container's only child is that view.
        saveShareContainer = (ViewGroup) metaDataContainerView.findViewById(R.id.save_share_container);
        mediaActionsViewController.updateRootView(saveShareContainer);
        mediaActionsViewController.setMediaActionsButtonClickListener(mediaActionsButtonClickListener);
        mediaActionsViewController.setErrorBannerDelegate(errorBannerDelegate);
        buttonsLoadingSpinner = saveShareContainer.findViewById(R.id.buttons_loading_spinner);
        buttonsPanelContainer = saveShareContainer.findViewById(R.id.buttons_parent);

        // In landscape the details hide automatically after 2000 ms. In portrait any pending
        // auto-hide is cancelled so the details stay.
        if (newConf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            animationHandler.sendEmptyMessageDelayed(ACTION_FADE_OUT_VIEWS, FADE_OUT_TIMEOUT_MILLIS);
        } else {
            animationHandler.removeMessages(ACTION_FADE_OUT_VIEWS);
        }

        updateMetadata();
    }

    /**
     * Shows the details when the top bar is hidden and hides them otherwise. Only the hide path
     * sends the HideMetadata analytics action.
     */
    private void toggleMetaData() {
        // Make sure the current index is within the media list before toggling the meta data view.
        if(mediaList == null || currentLinearIndex >= mediaList.asLinearList().size()) {
          return;
        }
        // Pages are found by a view tag equal to their linear index, so a page that is not
        // attached returns null and only its accessibility text is skipped.
        ViewGroup layout =  (ViewGroup) ppViewPager.findViewWithTag(Integer.valueOf(currentLinearIndex));
        TopBar topBar = getTopBar();
        // Show path. A null top bar falls through to the hide path.
        if (topBar != null &&  !topBar.isShowing() ) {
            topBar.show(TopBar.HideShowAnimationOption.FADE);
            footerAnimator.show(true);
            if(layout != null) {
                addContentDescriptionToItem(layout, mediaList.asLinearList().get(currentLinearIndex), true);
            }
            // For videos the dark background fades out while details show and fades back in when
            // they hide, and the video controls' metadata view follows.
            if(mediaList.asLinearList().get(currentLinearIndex).isType("VIDEO")) {
                background.animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
                videoControlsView.setMetaDataViewViz(View.VISIBLE);
            }
        } else {
            // Hide path. The footer still hides even when no top bar is available.
            if(topBar != null) {
                topBar.hide(TopBar.HideShowAnimationOption.FADE, 0f);
            }
            footerAnimator.hide(true);
            if(layout != null) {
                addContentDescriptionToItem(layout, mediaList.asLinearList().get(currentLinearIndex), false);
            }
            if(mediaList.asLinearList().get(currentLinearIndex).isType("VIDEO")) {
                background.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
                videoControlsView.setMetaDataViewViz(View.INVISIBLE);
            }
            if(mediaList != null) {
                ImmutableList<MediaListItem> mediaLinearList = mediaList.asLinearList();
                // Range check before reading the item. With 5 items, index 4 passes and index 5
                // sends no event.
                if(currentLinearIndex <= mediaLinearList.size() - 1) {
                    MediaListItem mediaItem = mediaLinearList.get(currentLinearIndex);
                    Encounter encounter = mediaItem.getEncounterParent();
                    Map<String, Object> data = analyticsHelper.getDefaultContext();
                    String assetId = AnalyticsReportingUtil.generateAssetId(mediaItem,
                            encounter.getEncounterName(),
                            encounter.dbgGetCurrentPositionInEncounter(mediaItem),
                            encounter.getNumOfMediaItems(),
                            /* is purchased */ false);
                    data.put("view.type",
                            AnalyticsReportingUtil.generateViewType("detail", lastOrientation, mediaItem.getMediaOrientationFor("medium")));
                    data.put("assetid", assetId);
                    analyticsHelper.trackAction("HideMetadata", data);
                }
            }
        }
    }

    /**
     * Sets the page's spoken description to say what the next tap will do. While the top bar
     * shows, a tap reveals the full photo or video; while it is hidden, a tap reveals the options.
     */
    private void addContentDescriptionToItem(ViewGroup layout, MediaListItem mediaListItem, boolean currentlyShowTopBar) {
        if (layout == null) {
            return;
        }
        // There is no point adding contentDescription to viewholders that are about to be destroyed
        // or already destroyed.
        if(isDetached() || !isAdded()) {
            return;
        }
        View v;

        if (mediaListItem.isType("VIDEO")) {
            v = layout.findViewById(R.id.media_video_item);
            if (v == null) {
                return;
            }
            if (currentlyShowTopBar) {
                v.setContentDescription(getString(R.string.viewer_show_full_video_accessibility));
            } else {
                v.setContentDescription(getString(R.string.viewer_show_video_options_accessibility));
            }
        } else {
            v = layout.findViewById(R.id.media_image_item);
            if (v == null) {
                return;
            }
            if (currentlyShowTopBar) {
                v.setContentDescription(getString(R.string.viewer_show_full_photo_accessibility));
            } else {
                v.setContentDescription(getString(R.string.viewer_show_photo_options_accessibility));
            }
        }

        // setAccessibilityTraversalAfter needs API 22. The visible share button is preferred, then
        // the purchase/activate button, and 0 when neither is available.
        if(mediaActionsViewController != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Traverse after the visible share button, otherwise after the purchase/activate button
            v.setAccessibilityTraversalAfter(mediaActionsViewController.shareButton != null
                    && mediaActionsViewController.shareButton.isShown()
                    ? mediaActionsViewController.shareButton.getId()
                    : mediaActionsViewController.purchaseOrActivateButton != null
                    ? mediaActionsViewController.purchaseOrActivateButton.getId() : 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        photoPassEntitlementManager.unregister(entitlementCallback);
        Preconditions.checkState(Looper.getMainLooper() == Looper.myLooper(), "It should be called on the Main thread");
        mediaActionsViewController.setSharePending(false);
        mediaActionsViewController.downloadManager.unregisterForAllCallbacks(mediaActionsViewController.downloadCallback);
        mediaActionsViewController.updateHandler.removeCallbacksAndMessages(null);
        mediaList.deleteObserver(mediaListObserver);
    }

    @Override
    public boolean handleBackPressed() {
        getTopBar().clearAnimation();
        return removeShareMediaFragment();
    }

    @Override
    public void handleErrorBannerRetry(String tag) {
        if (ERROR_ACTIVATION.equals(tag)) {
            activateEntitlementIfStatus(EntitlementState.Activation.Processing);
        }
    }

    @Override
    public void onSharingAppSelected(String appName) {
        removeShareMediaFragment();
    }

    @Override
    public void onImageTapped() {
        // allowTapping gates every tap routed through here, including toggles from the pages'
        // callback.
        if (allowTapping) {
            toggleMetaData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PURCHASE_ENTITLEMENT_REQUEST) {
            // The entitlement state is taken from the result intent and then read without a null
            // check.
            EntitlementState entitlementState = photoPassEntitlementManager.getEntitlementState(data);
            Bundle arguments = getArguments();
            arguments.putParcelable(ENTITLEMENT_STATE, entitlementState);
            if (entitlementState.getActivationState() == EntitlementState.Activation.Complete) {
                DLog.d("Entitlement auto activation successful, refreshing gallery");
                mediaListManager.refreshContent(mediaList, MediaListManager.RefreshRequest.FROM_CACHE_IF_VALID);
            }
        } else {
            // For result code 1000 on the activation request, the buttons are swapped for a
            // spinner. The observer's update, no-change and error callbacks swap them back.
            if (requestCode == ACTIVATE_MEDIA_ENTITLEMENTS_REQUEST && resultCode == 1000) {
                showButtonsLoader(true);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Swaps the action buttons and their spinner. The buttons become INVISIBLE rather than GONE,
     * so the panel keeps its size while loading.
     */
    private void showButtonsLoader(boolean showButtonsLoader) {
        if (showButtonsLoader) {
            buttonsPanelContainer.setVisibility(View.INVISIBLE);
            buttonsLoadingSpinner.setVisibility(View.VISIBLE);
        } else {
            buttonsPanelContainer.setVisibility(View.VISIBLE);
            buttonsLoadingSpinner.setVisibility(View.GONE);
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onActivateEntitlementEvent(MediaListApiClient.ActivateEntitlementEvent activateEntitlementEvent) {
        if (activateEntitlementEvent.isSuccess()) {
            DLog.d("Entitlement activation successful, refreshing gallery");
            mediaListManager.refreshContent(mediaList, MediaListManager.RefreshRequest.FROM_CACHE_IF_VALID);
        } else {
            ActivateEntitlementResponseError activateEntitlementResponseError = activateEntitlementEvent.getActivateEntitlementResponseError();
            String errorMessage = photoPassActivationHelper.getErrorMessage(activateEntitlementResponseError, hostContext.photoPassHostConfig.park);
            showActivationFailedErrorBanner(ERROR_ACTIVATION, errorMessage);
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onLowMemoryEvent(LowMemoryEvent event) {
        showLowMemoryErrorBanner();
    }


    /**
     * Fills the footer for the current item and passes it to the actions controller. Out-of-range
     * indexes are ignored. Unloaded items get empty text and an absent activation flag.
     */
    private void updateMetadata() {
        ImmutableList<MediaListItem> mediaLinearList = mediaList.asLinearList();
        if(currentLinearIndex < mediaLinearList.size()) {
            MediaListItem mediaListItem = mediaLinearList.get(currentLinearIndex);
            if (mediaListItem.isLoaded()) {
                encounterNameTextView.setText(mediaListItem.getEncounterParent().getEncounterName());
                venueTextView.setText(mediaListItem.getEncounterParent().getLocation());
                capturedDateTextView.setText(DateTimeFormatUtils.formatDate(getActivity(), DateFormat.LONG, mediaListItem.getCaptureDate()));
                expirationDateTextView.setText(DateTimeFormatUtils.formatDate(getActivity(), DateFormat.MEDIUM, mediaListItem.getExpirationDate()));
                Encounter encounter = mediaListItem.getEncounterParent();
                // The controller receives the item's position in its encounter, the encounter size
                // and activationPending, which decide the button state.
                mediaActionsViewController.update(mediaListItem, encounter.dbgGetCurrentPositionInEncounter(mediaListItem), encounter.getNumOfMediaItems(), activationPending);

                // A viewed item the guest is not entitled to triggers a new entitlement request.
                // An entitled item clears any stale entitlement error banner.
                if (!mediaListItem.isGuestEntitledToMedia()) {
                    photoPassEntitlementManager.requestEntitlements();
                } else {
                    hideErrorBanner(ERROR_ENTITLEMENT_FETCH);
                }
                CombinedMediaList.EncounterIndex encounterIndex = mediaList.getEncounterIndex(currentLinearIndex);
                // The accessibility position is 1-based. For example, the third item of an
                // encounter of 8 has mediaItemIndex 2 and is described as 3 of 8.
                String contentDescription = AccessibilityHelper.getDefaultMediaItemContentDescription(getActivity(), mediaListItem, encounterIndex.mediaItemIndex + 1, mediaListItem.getEncounterParent().getNumOfMediaItems(), "thumb");
                metadataDetailContainer.setContentDescription(contentDescription);
            } else {
                encounterNameTextView.setText("");
                venueTextView.setText("");
                capturedDateTextView.setText("");
                expirationDateTextView.setText("");
                Encounter encounter = mediaListItem.getEncounterParent();
                mediaActionsViewController.update(mediaListItem, encounter.dbgGetCurrentPositionInEncounter(mediaListItem), encounter.getNumOfMediaItems(), Optional.<Boolean>absent());
                metadataDetailContainer.setContentDescription("");
            }

            // The accessibility text is refreshed after every metadata change so it matches the
            // current top bar state.
            ViewGroup layout = (ViewGroup) ppViewPager.findViewWithTag(Integer.valueOf(currentLinearIndex));
            TopBar topBar = getTopBar();
            boolean currentlyTopBarVisible = (topBar != null && topBar.isShowing());
            addContentDescriptionToItem(layout, mediaList.asLinearList().get(currentLinearIndex), currentlyTopBarVisible);
        }
    }

    /**
     * Opens the share overlay for a finished download and returns true only when the fragment
     * transaction was committed. That result becomes the controller's share-pending flag. An empty
     * MIME type logs an error and returns false.
     */
    private boolean addShareMediaFragment(Download download) {
        String filePath = download.getLocalFileUri();
        File mediaFile = new File(filePath);
        String mimeType = downloadManager.getMimeTypeForDownload(download);
        boolean success = false;

        if (StringUtils.isEmpty(mimeType)) {
            DLog.e("Viewer: addShareMediaFragment: Cannot add ShareMediaFragment as mediaFile or mimeType is invalid");
        } else {
            // The overlay describes the item at currentLinearIndex, which is the visible page when
            // the share button was pressed.
            MediaListItem mediaListItem = mediaList.asLinearList().get(currentLinearIndex);
            Encounter encounter = mediaListItem.getEncounterParent();
            int mediaItemCurrentPosition = encounter.dbgGetCurrentPositionInEncounter(mediaListItem);
            int mediaItemMaxPosition = encounter.getNumOfMediaItems();
            ShareMediaFragment shareFragment = new ShareMediaFragment(mediaFile, mimeType, "", mediaListItem, mediaItemCurrentPosition, mediaItemMaxPosition);
            // replace keeps at most one share fragment in the container, which
            // removeShareMediaFragment finds by the same container id.
            getChildFragmentManager().beginTransaction().replace(R.id.share_media_fragment_container, shareFragment).commit();
            success  = true;
        }

        return success;
    }

    /**
     * Returns whether a share fragment was present. handleBackPressed uses this result directly.
     */
    private boolean removeShareMediaFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.share_media_fragment_container);

        if(fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            return true;
        }
        return false;
    }

    /**
     * Starts the activation screen with the oldest unredeemed supported entitlement. Without an
     * entitlement list it shows a no-retry load error banner, and without a supported entitlement
     * it only logs.
     */
    private void activateEntitlement(MediaListItem mediaListItem) {
        if (entitlementList != null) {

            PhotoPassEntitlement photoPassEntitlement = entitlementList.getOldestUnredeemedSupportedEntitlement();
            if (photoPassEntitlement != null) {
                ActivationInfo activationInfo;

                // These three entitlement types are activated against the tapped media item, keyed
                // by its guest media id and capture date. Every other type is activated by
                // entitlement id from a start date.
                if(photoPassEntitlement.isOneDayWDWMemoryMaker() || photoPassEntitlement.isOneDayDLRMemoryMaker() || photoPassEntitlement.isOneWeekDLRMemoryMaker()) {
                    ActivationInfo.Builder builder = new ActivationInfo.Builder();
                    builder.setCaptureDate(DateTimeFormatUtils.getDateFromInputDateString(mediaListItem.getCaptureDate()))
                            .setEntitlementList(entitlementList)
                            .setActivationId(mediaListItem.getGuestMediaId())
                            .setActivationIdType(ActivationInfo.ActivationType.MEDIA)
                            .setEntitlementType(photoPassEntitlement.getEntitlementType());
                    activationInfo = builder.build();
                }else {
                    Date startDate = photoPassEntitlement.getStartDateTime();
                    // A missing start date falls back to the current time.
                    if (startDate == null) {
                        startDate = new Date();
                    }
                    ActivationInfo.Builder builder = new ActivationInfo.Builder();
                    builder.setStartDate(startDate)
                            .setEntitlementList(entitlementList)
                            .setActivationId(photoPassEntitlement.getEntitlementId())
                            .setActivationIdType(ActivationInfo.ActivationType.ENTITLEMENT)
                            .setEntitlementType(photoPassEntitlement.getEntitlementType());
                    activationInfo = builder.build();
                }
                NavigationEntry activateNavigationEntry = photoPassEntitlementManager.activateEntitlementsNavigationEntry(this, activationInfo);
                navigator.navigateTo(activateNavigationEntry);
            } else {
                DLog.d("Activation for this entitlement is not supported");
            }
        } else {
            DLog.d("entitlementList == null");
            ErrorBanner.ErrorBannerBuilder bannerBuilder = new ErrorBanner.ErrorBannerBuilder(ERROR_ENTITLEMENT_FETCH, getString(R.string.pp_entitlement_load_error))
                    .setType(ErrorBanner.Type.NORMAL)
                    .withOption(ErrorBanner.Option.NO_RETRY);
            showErrorBanner(bannerBuilder.getErrorBanner());
        }
    }

    /**
     * Handles the actions controller's button taps. Both share and purchase pause any playing
     * video first.
     */
    private final MediaActionsButtonClickListener mediaActionsButtonClickListener = new MediaActionsButtonClickListener() {

        @Override
        public boolean onShareButtonClicked(Download download) {
            boolean isSharePending = false;

            // Activity.isDestroyed exists only from API 17, so older versions check only for
            // finishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    videoControlsView.pauseVideoCard();
                    isSharePending = addShareMediaFragment(download);
                } else {
                    DLog.e("Viewer: addShareMediaFragment: Cannot add ShareMediaFragment as activity is invalid");
                }
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    videoControlsView.pauseVideoCard();
                    isSharePending = addShareMediaFragment(download);
                } else {
                    DLog.e("Viewer: addShareMediaFragment: Cannot add ShareMediaFragment as activity is invalid");
                }
            }

            return isSharePending;
        }

        @Override
        public void onPurchaseButtonClicked(MediaListItem mediaListItem) {
            videoControlsView.pauseVideoCard();

            // When activation is pending, the tap goes to the activation flow. Otherwise the
            // paywall analytics are sent and the purchase screen opens, and it returns through
            // onActivityResult with request 242.
            if (activationPending.isPresent() && activationPending.get()) {
                activateEntitlement(mediaListItem);
            } else {
                PhotoPassViewerPagerAdapter adapter = ppViewerAdapter;
                String mediaType = mediaListItem.getMediaType();
                String mediaId = mediaListItem.getMediaId();
                // The item's recorded load time is read and then cleared in the adapter, so it
                // goes with only the first paywall event for that item.
                Optional<String> loadTime = adapter.getMediaItemLoadTime(mediaType,mediaId);
                if(loadTime.isPresent()) {
                    adapter.setMediaItemLoadTime(mediaType, mediaId, Optional.<String>absent());
                }
                AnalyticsReportingUtil.trackPayWallEntryPointFromWatermarkedDetail(analyticsHelper,
                        mediaListItem,
                        "detail",
                        lastOrientation,
                        mediaListItem.getMediaOrientationFor("medium"),
                        loadTime);
                NavigationEntry purchaseNavigationEntry = photoPassEntitlementManager.purchaseEntitlementsNavigationEntry(PhotoPassViewerFragment.this, mediaListItem, PURCHASE_ENTITLEMENT_REQUEST, entitlementList);
                navigator.navigateTo(purchaseNavigationEntry);

            }
        }
    };

    /**
     * Reacts to list changes while the fragment is resumed.
     */
    private MediaListObserver mediaListObserver = new MediaListObserver() {

        @Override
        protected void onMediaListUpdated() {
            // An empty list has nothing to show, so the host activity is closed.
            if (mediaList.asLinearList().isEmpty()) {
                getActivity().finish();
            } else {
                if (loadingSpinner.isShown()) {
                    loadingSpinner.setVisibility(View.GONE);
                }

                ppViewPager.getAdapter().notifyDataSetChanged();

                // Resets an index that the new list no longer covers. For example, if index 7 was
                // showing and the list shrinks to 4 items, the viewer moves to item 0.
                if (currentLinearIndex >= mediaList.asLinearList().size()) {
                    currentLinearIndex = 0; // re-set to first media item
                }
                ppViewPager.setCurrentItem(currentLinearIndex);
                updateMetadata();
                // Ends the button loading state shown after an activation result.
                showButtonsLoader(false);
            }
        }

        @Override
        protected void onMediaListRefreshCompleteNoChange() {
            showButtonsLoader(false);
        }

        @Override
        protected void onMediaListLoadError() {
            // The spinner is hidden on error so the screen does not wait for an update.
            if (loadingSpinner.isShown()) {
                loadingSpinner.setVisibility(View.GONE);
            }

            ErrorBanner.ErrorBannerBuilder mediaListLoadErrorBuilder = new ErrorBanner.ErrorBannerBuilder(ERROR_MEDIA_LIST,
                    getString(R.string.pp_media_list_load_error))
                    .setType(ErrorBanner.Type.NORMAL)
                    .withOption(ErrorBanner.Option.NO_RETRY);
            // A no-retry banner is shown through showErrorBannerOnce under the media-list error
            // tag.
            showErrorBannerOnce(mediaListLoadErrorBuilder.getErrorBanner());
            showButtonsLoader(false);
        }
    };

    /**
     * Callbacks from the pages themselves.
     */
    private MediaListItemViewCallback mediaListItemViewCallback = new MediaListItemViewCallback() {

        @Override
        public void onItemClicked(MediaListItem mediaListItem, int encounterPosition, int itemPositionInEncounter) {
            // The same activation-or-purchase choice as the purchase button, without the paywall
            // analytics or the load-time handling.
            if (activationPending.isPresent() && activationPending.get()) {
                activateEntitlement(mediaListItem);
            } else {
                NavigationEntry photoPassPurchaseEntitlementsNavigationEntry = photoPassEntitlementManager.purchaseEntitlementsNavigationEntry(PhotoPassViewerFragment.this, mediaListItem, PURCHASE_ENTITLEMENT_REQUEST, entitlementList);
                navigator.navigateTo(photoPassPurchaseEntitlementsNavigationEntry);
            }
        }

        @Override
        public void toggleMetaData() {
            PhotoPassViewerFragment.this.onImageTapped();
        }
    };

    /**
     * Builds the analytics context for one item: default context, asset data for the item and its
     * encounter, and a view type from the stored orientation and the item's medium orientation.
     */
    private Map<String, Object> buildContextForAnalytics(MediaListItem mediaItem) {
        Map<String, Object> data = analyticsHelper.getDefaultContext();
        Encounter encounter = mediaItem.getEncounterParent();
        Map<String, Object> assetData = AnalyticsReportingUtil.generateDataForMediaListItem(mediaItem,
                encounter.getEncounterName(),
                encounter.getLocation(),
                encounter.getEncounterId(),
                encounter.dbgGetCurrentPositionInEncounter(mediaItem),
                encounter.getNumOfMediaItems(),
                /* is purchased */ false);
        data.putAll(assetData);
        data.put("view.type",
                AnalyticsReportingUtil.generateViewType("detail", lastOrientation, mediaItem.getMediaOrientationFor("medium")));
        return data;
    }

    /**
     * Sets fullscreen window flags for the current orientation. It records orientation changes and
     * sends a PhotoOrientation event only when a known orientation changes to a different one.
     */
    private void checkOrientationChange() {
        final Window window = getActivity().getWindow();

        final int currentOrientation = getResources().getConfiguration().orientation;

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if(currentOrientation != lastOrientation) {
            // The first call after creation sees 0, so it only stores the orientation and sends no
            // event.
            if(lastOrientation != 0) {
                lastOrientation = currentOrientation;
                if(mediaList != null) {
                    ImmutableList<MediaListItem> mediaLinearList = mediaList.asLinearList();
                    if(currentLinearIndex <= mediaLinearList.size() - 1) {
                        MediaListItem mediaItem = mediaLinearList.get(currentLinearIndex);
                        Encounter encounter = mediaItem.getEncounterParent();
                        Map<String, Object> data = analyticsHelper.getDefaultContext();
                        String assetId = AnalyticsReportingUtil.generateAssetId(mediaItem,
                                encounter.getEncounterName(),
                                encounter.dbgGetCurrentPositionInEncounter(mediaItem),
                                encounter.getNumOfMediaItems(),
                                /* is purchased */ false);
                        // The view type uses the new orientation here, whereas
                        // buildContextForAnalytics uses the stored one.
                        data.put("view.type",
                                AnalyticsReportingUtil.generateViewType("detail", currentOrientation, mediaItem.getMediaOrientationFor("medium")));
                        data.put("assetid", assetId);
                        analyticsHelper.trackAction("PhotoOrientation", data);
                    }
                }
            } else {
                lastOrientation = currentOrientation;
            }
        }
    }

    /**
     * Tracks paging. onPageSelected updates the index, and onPageScrolled does the per-page setup
     * once the pager stops moving.
     */
    public final class ImageChangeListener implements ViewPager.OnPageChangeListener {

        private PhotoPassAnimationHelper ppAnimationHelper = new PhotoPassAnimationHelper();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        /* This gets called repeatedly */
            if(videoControlsView.getVisibility() == View.VISIBLE) {
                videoControlsView.setVisibility(View.GONE);
            }
            ImmutableList<MediaListItem> mediaLinearList = mediaList.asLinearList();
            // Skips positions the list does not cover, for example after the list shrinks during a
            // scroll.
            if(mediaLinearList.isEmpty() || position > mediaLinearList.size() - 1) {
                return;
            }
            MediaListItem mediaListItem = mediaLinearList.get(position);
            if (positionOffset == 0 && positionOffsetPixels == 0 && isResumed) {
                if (mediaListItem.isType("VIDEO")) {
                    // Moves the shared video controls to this page's card and registers the
                    // fragment for its playback callbacks.
                    ViewGroup tappedItemVg = (ViewGroup) ppViewPager.findViewWithTag(position);
                    if (tappedItemVg != null) {
                        VideoCardView videoView = (VideoCardView) tappedItemVg.findViewById(R.id.media_video_item);
                        videoControlsView.removeVideoCard();
                        if (videoView != null) {
                            videoView.addListener(PhotoPassViewerFragment.this);
                            videoControlsView.setVideoCardView(videoView);
                            // A position saved across re-creation is seeked to on the next play
                            // and then cleared. The details are toggled so the layout matches
                            // resumed playback.
                            if (currentPosition > 0) {
                                videoView.setSeekToPositionOnPlay(currentPosition);
                                currentPosition = 0;
                                toggleMetaData();
                            }
                        }
                    }

                    // Video pages show the dark background only while the details are hidden;
                    // photo pages always fade it out.
                    if (getTopBar().isShowing()) {
                        background.animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
                    } else {
                        background.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
                    }

                    rootView.announceForAccessibility(getString(R.string.pp_gallery_video_detail_screentitle_accessibility));

                } else {
                    videoControlsView.removeVideoCard();
                    background.animate().alpha(0f).setDuration(ANIMATION_DURATION).start();

                    rootView.announceForAccessibility(getString(R.string.pp_gallery_image_detail_screentitle_accessibility));
                }
                // Because this path can run more than once for one settled page,
                // trackPhotoDetailAnalytics drops repeats.
                trackPhotoDetailAnalytics();
            }
        }

        @Override
        public void onPageScrollStateChanged(int scrollState) {
            switch (scrollState) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    if (getTopBar().isShowing()) {
                        PhotoPassAnimationHelper.fadeOutAnimateView(footerView, 0, 0, null);
                    }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                case ViewPager.SCROLL_STATE_IDLE:
                    if (getTopBar().isShowing()) {
                        PhotoPassAnimationHelper.fadeInAnimateView(footerView, 0, 0, null);
                    }
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Fade the footer back in when moving to a different page while the details are showing.
            if(currentLinearIndex != position) {
                if(getTopBar().isShowing()) {
                    PhotoPassAnimationHelper.fadeInAnimateView(footerView, 0, 0, null);
                }
            }
            currentLinearIndex = position;
            videoPlaybackStarted = false;
            updateMetadata();
        }
    }

    @Override
    public void onVideoPreparing() {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoStart() {
        videoControlsView.setVisibility(View.VISIBLE);
        animationHandler.sendEmptyMessageDelayed(ACTION_FADE_OUT_VIEWS, FADE_OUT_TIMEOUT_MILLIS);
        if(!videoPlaybackStarted) {
            MediaListItem mediaItem = mediaList.asLinearList().get(currentLinearIndex);
            analyticsHelper.trackAction("PhotoPassVideoPlay", buildContextForAnalytics(mediaItem));
        }
        videoPlaybackStarted = true;
    }

    @Override
    public void onVideoPause() {
        animationHandler.removeMessages(ACTION_FADE_OUT_VIEWS);
        VideoCardView videoCardView = videoControlsView.getVideoCardView();
        if(videoCardView != null) {
            currentPosition = videoCardView.getCurrentPosition();
        }
    }

    @Override
    public void onVideoStop() {
        animationHandler.removeMessages(ACTION_FADE_OUT_VIEWS);
        if(!getTopBar().isShowing()) {
            toggleMetaData();
        }
        videoPlaybackStarted = false;
    }

    @Override
    public void onVideoComplete() {
        videoControlsView.setVisibility(View.GONE);
        animationHandler.removeMessages(ACTION_FADE_OUT_VIEWS);
        if(!getTopBar().isShowing()) {
            toggleMetaData();
        }
        MediaListItem mediaItem = mediaList.asLinearList().get(currentLinearIndex);
        analyticsHelper.trackAction("PhotoPassVideoComplete", buildContextForAnalytics(mediaItem));
        videoPlaybackStarted = false;
    }

    @Override
    public void onVideoError() {
        animationHandler.removeMessages(ACTION_FADE_OUT_VIEWS);
        if(!getTopBar().isShowing()) {
            toggleMetaData();
        }
        int errorMsgStringId = R.string.video_playback_generic_error;
        ErrorBanner.ErrorBannerBuilder errorBannerBuilder = new ErrorBanner.ErrorBannerBuilder(ERROR_ENTITLEMENT_FETCH, getString(errorMsgStringId))
                .setType(ErrorBanner.Type.NORMAL);
        showErrorBanner(errorBannerBuilder.getErrorBanner());

        videoPlaybackStarted = false;
    }

    @Override
    public void onCardTapped() {
        animationHandler.removeMessages(ACTION_FADE_OUT_VIEWS);
        toggleMetaData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2: save media, 3: share media
        if (mediaActionsViewController != null && (requestCode == 2 ||
                requestCode == 3)) {
            mediaActionsViewController.onPermissionResult(requestCode, grantResults);
        }
    }

    /**
     * Lets the adapter and actions controller show banners through this fragment.
     */
    private final ErrorBannerDelegate errorBannerDelegate = new ErrorBannerDelegate() {

        @Override
        public void showBanner(ErrorBanner.ErrorBannerBuilder builder) {
            showErrorBanner(builder.getErrorBanner());
        }
    };

    /**
     * Stores every result. It recomputes the metadata only when the pending-activation flag is
     * first known or its value changes.
     */
    private final EntitlementCallback entitlementCallback = new EntitlementCallback() {

        @Override
        public void onEntitlementResult(EntitlementList entitlementList) {
            if (entitlementList.getEntitlements().isPresent()) {
                PhotoPassViewerFragment.this.entitlementList = entitlementList;
                // For example: absent → update. Present true with no unredeemed entitlements now →
                // update to false. Present true and still true → no update.
                boolean activationPendingUpdate = !activationPending.isPresent() || activationPending.get() != entitlementList.guestHasUnredeemedEntitlements();

                if (activationPendingUpdate) {
                    activationPending = Optional.of(entitlementList.guestHasUnredeemedEntitlements());
                    updateMetadata();
                }
            } else {
                PhotoPassViewerFragment.this.entitlementList = null;
                DLog.e("Could not get entitlement info");
                // The load error banner is shown only when the network is available.
                if (isNetworkAvailable()) {
                    ErrorBanner.ErrorBannerBuilder photoPassBannerLoadErrorBuilder = new ErrorBanner.ErrorBannerBuilder(ERROR_ENTITLEMENT_FETCH,
                            getString(R.string.pp_entitlement_load_error))
                            .setType(ErrorBanner.Type.NORMAL);
                    showErrorBannerOnce(photoPassBannerLoadErrorBuilder.getErrorBanner());
                }
            }
        }
    };

    /**
     * Sends the photo-detail state for the current item unless the same index was reported in the
     * last 500 ms. For example, index 5 reported at t=1000 is skipped at t=1300 and sent again at
     * t=1500, since 1000+500 ≤ 1500.
     */
    private void trackPhotoDetailAnalytics() {
        if (((lastReportedIndex != currentLinearIndex) || ((lastReportedTime + MINTIME_FOR_ANALYTICS_DUPS) <= System.currentTimeMillis()))
                && null != mediaList) {
            // The timestamp is updated before the item checks, so an unloaded item still starts
            // the 500 ms window.
            lastReportedIndex = currentLinearIndex;
            lastReportedTime = System.currentTimeMillis();
            ImmutableList<MediaListItem> mediaLinearList = mediaList.asLinearList();
            if(currentLinearIndex <= mediaLinearList.size() - 1) {
                MediaListItem item = mediaLinearList.get(currentLinearIndex);
                if (item != null && item.isLoaded()) {
                    analyticsHelper.trackStateWithSTEM("content/photopass/photodetail", this.getClass().getSimpleName(),
                            buildContextForAnalytics(item));
                }
            }
        }
    }
}
