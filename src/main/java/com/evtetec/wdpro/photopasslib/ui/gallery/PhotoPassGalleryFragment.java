/*
 * Shows the photos of the current media query as a list or a grid inside pull-to-refresh layouts,
 * switching between loading, empty and gallery states as the media list loads. onCreate builds a
 * MediaApiQuery from the stored filter (or from defaults when opened from a push notification) and
 * fetches the matching CombinedMediaList. onCreateView wires that list into PhotoPassGalleryView,
 * its two adapters, the filter panel and both swipe layouts. onResume attaches mediaListObserver
 * and the entitlement callback and asks for a refresh; the observer callbacks then drive updateUI
 * and showVizState. Applying a filter builds a new query and moves the observer to the new list,
 * while entitlement results shape the empty view and can lead to activation or purchase screens.
 * onPause records the scroll position and detaches the listeners that onResume attached.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementCallback;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementState;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext.Park;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.ActivateEntitlementResponseError;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListObserver;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.events.LowMemoryEvent;
import com.evtetec.wdpro.photopasslib.ui.gallery.anim.GalleryAnimationBuilder;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.PhotoPassFilter;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.PhotoPassHideShowFilter;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoCardLinkedListener;
import com.evtetec.wdpro.photopasslib.ui.pushNotification.PushNotificationGalleryManager;
import com.evtetec.wdpro.photopasslib.ui.pushNotification.PushPhotoPassContent;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.ui.view.PhotoPassGalleryView;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.photopasslib.util.PhotoPassLoaderGalleryManager;
import com.evtetec.wdpro.pulltorefresh.DLRStyleSwipeRefreshLayout;
import com.evtetec.wdpro.pulltorefresh.DisneySwipeRefreshLayout;
import com.evtetec.wdpro.pulltorefresh.MdxStyleSwipeRefreshLayout;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationUtilities;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Fragment that displays the photos linked to a PhotoPass card and provides options to
 * filter and manipulate the presentation of the photos.
 */
public final class PhotoPassGalleryFragment extends PhotoPassBaseFragment
        implements AccessibilityManager.AccessibilityStateChangeListener, PhotoPassBackButtonFragment,
        PhotoPassFilter.OnPhotoPassFilterErrorListener, PhotoPassFilter.OnPhotoPassFilterListener,
        PhotoCardLinkedListener, PhotoPassGalleryView.GalleryBusyListener, DisneySwipeRefreshLayout.OnRefreshListener {

    /**
     * Error banner tags; handleErrorBannerRetry compares a banner's tag against these two to
     * choose between a gallery refresh and a retried entitlement activation.
     */
    private static final String ERROR_MEDIA_LIST = "mediaListLoadError";
    private static final String ERROR_ACTIVATION = "activationError";

    /**
     * The constructor writes ENCOUNTER_INDEX and MEDIA_INDEX into the arguments, and
     * onSaveInstanceState writes them into the saved state. The same keys therefore read the start
     * position from either source.
     */
    private static final String MEDIA_INDEX = "media_index";
    private static final String ENCOUNTER_INDEX = "encounter_index";
    private static final String HEADER_SIZE = "header_size";
    private static final String SCROLL_OFFSET = "scroll_offset";
    private static final String STATE_CURRENT_VIEW = "currentView";
    private static final String ENTITLEMENT_STATE = "entitlementState";
    private static final String ACTIVATION_INFO = "activation_info";
    private static final String ERROR_FETCHING_ENTITLEMENT = "errorFetchingEntitlement";
    private static final String FROM_NOTIFICATION_STATE = "from_notification";
    /**
     * Request code passed to purchaseEntitlementsNavigationEntry; onActivityResult matches it to
     * turn the purchase result into an EntitlementState kept in the arguments.
     */
    private static final int PURCHASE_ENTITLEMENT_REQUEST = 241;
    private static final String STATE_ANALYTICS_REPORTED = "gallery_analytics";
    private static final String STATE_ANALYTICS_GALLARY_STATE = "gallery_state";
    private static final String ERROR_FILTER_NETWORK_CONNECTION = "errorFilterNetworkConnection";
    private static final String STATE_MEDIA_QUERY = "mediaQuery";

    /**
     * Alpha values for the switch (list/grid) button: 0.5 while the gallery is loading, empty or
     * busy, 1.0 when it can be used.
     */
    private static final float BUTTON_DISABLED_ALPHA = 0.5F;
    private static final float BUTTON_ENABLED_ALPHA = 1.0F;

    /**
     * Prefixes for the analytics summary built in buildDataForReportingFromFilterState, which
     * joins them with commas as "Sort by:<order>,Locations:<place>,Family&Friends:<owner>".
     */
    private static final String FILTER_SORT_BY = "Sort by:";
    private static final String FILTER_LOCATIONS = "Locations:";
    private static final String FILTER_FAMILYFRIENDS = "Family&Friends:";

    private ImageButton switchGalleryButton;
    private ImageButton filterGalleryButton;

    private View loadingView;
    private View headerView;
    private View footerView;
    private View locationButton;
    private View scanButton;
    /**
     * Created in onViewCreated, after onCreateView has returned. The global layout listener and
     * the accessibility callback use it, and both run only after that point.
     */
    private HeadersAndFootersVisibilityManager headersAndFootersVisibilityManager;

    private PhotoPassGalleryView ppGalleryView;
    /**
     * List for the current mediaQuery. Whenever the query is replaced, this field is replaced too,
     * and mediaListObserver has to move from the old list to the new one.
     */
    private CombinedMediaList mediaList;

    /**
     * Holds the layout's R.id.gallery_empty view, which showVizState shows and hides and
     * EntitlementCheck fills in. onCreateView also declares a local variable named emptyView for
     * the inflated pull-to-refresh empty layout; that local shadows this field.
     */
    View emptyView;
    public PhotoPassHideShowFilter ppHideShowFilter;
    private PhotoPassLoaderGalleryManager photoPassLoaderGalleryManager;

    private DisneySwipeRefreshLayout gallerySwipeLayout;
    private DisneySwipeRefreshLayout emptySwipeLayout;
    /**
     * Groups both swipe layouts so that the refresh listener, colors, display text and the
     * disabling done in the LOADING state reach both of them at once. The EMPTY and GALLERY states
     * enable the two layouts one by one instead.
     */
    private SwipeLayoutCollection allSwipeLayouts;

    private View photoCardLinkedMessageContainer;
    private TextView photoCardLinkedMessageView;

    /**
     * Last state passed to showVizState. EntitlementCheck reads it so that it changes the
     * empty-view controls only while the EMPTY state is showing.
     */
    VizState vizState;

    /**
     * PhotoPassFilter class
     */
    private PhotoPassFilter ppfilter;

    /**
     * Boolean to determine if gallery actions are enabled (filter, switch between list/grid).
     * This depend if the loader (taking over the screen) is enabled or not.
     */
    private boolean gallerySwitchButtonState;

    /**
     * Mode the fragment wants, saved by ordinal. displayGallery treats NOT_SET like LIST, so after
     * the first displayGallery call this is always LIST or GRID.
     */
    SelectedGallery currentView = SelectedGallery.NOT_SET;

    /**
     * Start position handed to the gallery view. It comes from the arguments, from saved state, or
     * from the visible item recorded in onPause.
     */
    private int initialEncounterIndex = -1; // -1 denotes "no value loaded"
    /**
     * Pixel offset of the first visible child, stored as a positive value in onPause. The layout
     * listener adds the header height to it before scrolling the gallery.
     */
    private int scrollOffset = 0;

    /**
     * MediaApiQuery for calls to the server.
     */
    private MediaApiQuery mediaQuery;

    /**
     * Park the gallery is shown for.
     */
    Park park = null;

    private Callbacks callbacks;
    /**
     * Set by EntitlementCheck from the entitlement list. trackStatePhotoGalleryShown reads it to
     * choose the view.type it reports for the EMPTY state.
     */
    PhotoPassEntitlement.EntitlementStatus entitlementStatus = PhotoPassEntitlement.EntitlementStatus.NONE;

    // It can store the activationInfo for a MM to get activated when tapping on the button
    public ActivationInfo emptyGalleryActivationInfo;

    /**
     * Guards the EMPTY state. updateUI and onMediaListLoadError use compareAndSet(false, true), so
     * repeated empty updates do not call showVizState(EMPTY) and its entitlement request again.
     * The LOADING and GALLERY states, and onCreateView, set it back to false. While it is true,
     * onResume forces a fresh entitlement request.
     */
    private AtomicBoolean isEmptyGaleryVisable = new AtomicBoolean(false);

    /**
     * The platform calls this public no-argument constructor when it recreates the fragment, and
     * it restores the earlier arguments with it.
     */
    @Deprecated
    public PhotoPassGalleryFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public PhotoPassGalleryFragment(int encounterIndex, int mediaIndexInEncounter, PushNotificationData pushNotificationData) {
        // The start indices and the optional notification data go into the arguments rather than
        // fields, so they survive recreation. onCreate reads them only when there is no saved
        // state.
        Bundle args = new Bundle();
        args.putInt(ENCOUNTER_INDEX, encounterIndex);
        args.putInt(MEDIA_INDEX, mediaIndexInEncounter);
        args.putSerializable(FROM_NOTIFICATION_STATE, pushNotificationData);
        setArguments(args);
    }

    @SuppressLint("ValidFragment")
    public PhotoPassGalleryFragment(int encounterIndex, int mediaIndexInEncounter) {
        // Same as the three-argument constructor without notification data, so onCreate never
        // creates a PushNotificationGalleryManager for this fragment.
        this(encounterIndex, mediaIndexInEncounter, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks, which carries every navigation request made
        // here. Any other activity fails at attach time with a RuntimeException.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else {
            throw new RuntimeException("activity must implement PhotoPassGalleryFragment.Callbacks");
        }
    }

    /**
     * Filled by the inject call in onCreate; null until then.
     */
    @Inject
    PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;

    private int initialMediaIndex = -1; // -1 denotes "no value loaded"

    @Inject
    ImageProvider imageProvider;

    /**
     * Created in onCreate, registered with the entitlement manager in onResume and unregistered in
     * onPause, so entitlement results arrive only while the fragment is resumed.
     */
    private EntitlementCheck entitlementCheck;

    /**
     * lastUpdateTime of the list that the adapters were last notified about. onResume compares
     * against it to skip needless rebinding.
     */
    private Date galleryLastUpdatedTime;

    @Inject
    PhotoPassEntitlementManager photoPassEntitlementManager;

    @Inject
    PhotoPassActivationHelper photoPassActivationHelper;

    /**
     * Set when a filter is applied. The next onMediaListUpdated reports a single FilterApply event
     * and clears it; onMediaListLoadError clears it without reporting.
     */
    private boolean filtersApplied = false;

    /**
     * Exists only when the fragment starts fresh from a notification with both indices set and
     * with content that parses. Otherwise every push-related step is skipped.
     */
    private PushNotificationGalleryManager pushNotificationGalleryManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires the application to implement PhotoPassComponentProvider; otherwise a
        // ClassCastException is thrown here.
        super.onCreate(savedInstanceState);
        ((PhotoPassComponentProvider) getActivity().getApplication()).getPhotoPassComponent().inject(this);
        park = hostContext.photoPassHostConfig.park;
        // EntitlementCheck keeps this fragment so it can build navigation entries and a Navigator
        // from its activity.
        entitlementCheck = new EntitlementCheck(this);
        analyticsHelper = hostContext.analyticsHelper;
        if (savedInstanceState == null) {
            // load from arguments (starting point to create a gallery view)
            Bundle bundle = getArguments();
            // Bundle.getInt returns 0 for a missing key, so the -1 checks below fail only when -1
            // was passed to the constructor explicitly.
            PushNotificationData pushNotificationData = (PushNotificationData) bundle.getSerializable(FROM_NOTIFICATION_STATE);
            this.initialEncounterIndex = bundle.getInt(ENCOUNTER_INDEX);
            this.initialMediaIndex = bundle.getInt(MEDIA_INDEX);
            // A fresh start queries with the stored filter, the one the filter button and panel show.
            mediaQuery = createQueryFromCurrentFilter();
            if (pushNotificationData != null && initialMediaIndex != -1 && initialEncounterIndex != -1) {
                PushPhotoPassContent pushPhotoPassContent = PushNotificationUtilities.parsePushContent(pushNotificationData, PushPhotoPassContent.class);
                if (pushPhotoPassContent != null) {
                    // The manager keeps the callbacks, the parsed content and the start indices,
                    // so it can move the gallery to the pushed media and report the notification
                    // click later.
                    pushNotificationGalleryManager = new PushNotificationGalleryManager(
                            callbacks, pushPhotoPassContent, initialEncounterIndex, initialMediaIndex, analyticsHelper);
                }
                // The stored filter is reset to default, and the query with it.
                FilterState.resetToDefault(getContext(), park);
                // Example: with a stored location filter, the stored filter is cleared and the
                // query is built from the park's default state. The filter button, which reads
                // storage, then matches the query.
                mediaQuery = createQueryWithFilter(FilterState.newDefaultState(park));
            }

        } else {
            // resume from saved state
            this.mediaQuery = (MediaApiQuery) savedInstanceState.get(STATE_MEDIA_QUERY);
            // Saved state brings back the query, the analytics dedupe values and any pending
            // empty-gallery activation info. The start indices and the list/grid mode are restored
            // later, in onCreateView.
            selectedGalleryReported = (SelectedGallery) savedInstanceState.getSerializable(STATE_ANALYTICS_REPORTED);
            galleryLastStateReported = (VizState) savedInstanceState.getSerializable(STATE_ANALYTICS_GALLARY_STATE);
            emptyGalleryActivationInfo = (ActivationInfo) savedInstanceState.getSerializable(ACTIVATION_INFO);
        }

        // The observer is not attached here; onResume attaches it and onPause removes it.
        this.mediaList = mediaListManager.getMediaList(mediaQuery);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_photopass_gallery, container, false);
        setRootView(rootView);

        // initialize filter
        this.ppfilter = (PhotoPassFilter) rootView.findViewById(R.id.filter_container);
        // The filter panel gets the park, empty lists for location buttons and location sets, and
        // the park's default selections. The share options stay hidden except on WDW.
        this.ppfilter.park = park;
        this.ppfilter.locationButtons = new ArrayList<>();
        this.ppfilter.allPhotosLocations = new ArrayList<>();
        this.ppfilter.onlyMineLocations = new ArrayList<>();
        if (park == Park.WDW) {
            // the share options are only offered for WDW
            this.ppfilter.txtShareHeaderLabel.setVisibility(View.VISIBLE);
            this.ppfilter.layoutShareOptions.setVisibility(View.VISIBLE);
        }
        this.ppfilter.currentSelections = FilterState.newDefaultState(park);
        this.ppfilter.setClearButtonColor();
        this.ppfilter.focusOptions();

        loadingView = rootView.findViewById(R.id.loading);
        // Wraps the loading view. showVizState, startActivation and onActivateEntitlementEvent
        // open and close the loader through it.
        photoPassLoaderGalleryManager = new PhotoPassLoaderGalleryManager(loadingView);
        this.emptyView = rootView.findViewById(R.id.gallery_empty);
        headerView = rootView.findViewById(R.id.gallery_header);
        // The header is pushed below the top bar by the bar's expected height, the same amount
        // added to the empty layout's top padding.
        headerView.setPadding(0, getTopBar().getExpectedHeight(getContext()), 0, 0);
        footerView = rootView.findViewById(R.id.gallery_footer);

        switchGalleryButton = (ImageButton) rootView.findViewById(R.id.switch_gallery_button);
        switchGalleryButton.setOnClickListener(galleryClickLister);
        filterGalleryButton = (ImageButton) rootView.findViewById(R.id.btn_filter_mode);
        filterGalleryButton.setOnClickListener(galleryClickLister);
        locationButton = rootView.findViewById(R.id.location_button);
        locationButton.setOnClickListener(toolbarClickListener);
        scanButton = rootView.findViewById(R.id.scan_button);
        scanButton.setOnClickListener(toolbarClickListener);

        // Reset for each new view, so the first empty result after the view is created can switch
        // to EMPTY again.
        isEmptyGaleryVisable.set(false);
        this.park = this.hostContext.photoPassHostConfig.park;

        TextView scanButtonText = (TextView) rootView.findViewById(R.id.scan_button_text);
        if (this.park == Park.DLR) {
            scanButtonText.setText(R.string.dlr_pp_scan_button);
            scanButton.setContentDescription(getString(R.string.dlr_pp_scan_button_accessibility));
        }

        // this is a default value for the header size, we try to calculate it as best as we can
        int headerSize = getTopBar().getExpectedHeight(getContext()) + (int) (getResources().getDimension(R.dimen.encounter_header_height));

        // check if we are from rotation, load date from saved state
        if (savedInstanceState != null) {
            // Saved values take priority over the argument values read in onCreate. The mode is
            // restored by ordinal, so changing the order of SelectedGallery constants changes what
            // a saved index means.
            int iCurrentView = savedInstanceState.getInt(STATE_CURRENT_VIEW, 0); // 0 is default gallery mode
            headerSize = savedInstanceState.getInt(HEADER_SIZE, headerSize);
            currentView = SelectedGallery.values()[iCurrentView];
            this.initialEncounterIndex = savedInstanceState.getInt(ENCOUNTER_INDEX, initialEncounterIndex);
            this.initialMediaIndex = savedInstanceState.getInt(MEDIA_INDEX, initialMediaIndex);
            this.scrollOffset = savedInstanceState.getInt(SCROLL_OFFSET, 0);
        }

        // Find and iniialize container and empty containner layouts for pull-to-refresh
        ViewGroup pullToRefreshViewContainer = (ViewGroup) rootView.findViewById(R.id.pullToRefreshContainer);
        ViewGroup pullToRefreshEmptyContainer = (ViewGroup) rootView.findViewById(R.id.pullToRefreshEmptyContainer);

        // Both branches create layouts of the shared swipe-refresh base type, which the later
        // casts to gallerySwipeLayout and emptySwipeLayout need. DLR gets the DLR style and every
        // other park the Mdx style.
        ViewGroup pullToRefreshView = this.park == Park.DLR? new DLRStyleSwipeRefreshLayout(rootView.getContext()): new MdxStyleSwipeRefreshLayout(rootView.getContext());
        ViewGroup pullToRefreshEmptyView = this.park == Park.DLR? new DLRStyleSwipeRefreshLayout(rootView.getContext()): new MdxStyleSwipeRefreshLayout(rootView.getContext());

        // A new gallery view is created for each view creation. It receives its list, manager,
        // image provider, start indices and estimated top padding before being marked initialized.
        this.ppGalleryView = new PhotoPassGalleryView(rootView.getContext());
        // initialize the gallery (only once, on the main thread)
        Preconditions.checkState(Thread.currentThread() == Looper.getMainLooper().getThread());
        Preconditions.checkState(!ppGalleryView.initialized, "Gallery can only be initialized once");
        Preconditions.checkNotNull(this, "GalleryBusyListener cannot be null");
        ppGalleryView.galleryBusyListener = this;
        ppGalleryView.mediaList = this.mediaList;
        ppGalleryView.mediaListManager = mediaListManager;
        ppGalleryView.imageProvider = imageProvider;
        ppGalleryView.setInitialEncounterIndex(this.initialEncounterIndex);
        ppGalleryView.setInitialMediaIndexInEncounter(this.initialMediaIndex);
        ppGalleryView.topPadding = headerSize;
        // Both adapters are built on the same mediaList. updateUI re-points and notifies the two
        // of them together whenever the list changes.
        ppGalleryView.listAdapter = new PhotoPassGalleryListAdapter(mediaListManager, this.mediaList, imageProvider,
                this.hostContext.analyticsHelper, ppLastCachedMediaUpdater, hostContext);
        ppGalleryView.listAdapter.mediaListItemViewCallback = mediaListItemViewCallback;
        ppGalleryView.gridAdapter = new PhotoPassGalleryGridAdapter(mediaListManager, this.mediaList, imageProvider,
                ppLastCachedMediaUpdater);
        ppGalleryView.gridAdapter.mediaListItemViewCallback = mediaListItemViewCallback;
        // The gallery always starts as a list with the linear layout manager; displayGallery below
        // then applies the saved mode.
        ppGalleryView.galleryView.setLayoutManager(ppGalleryView.linearLayoutManager);
        ppGalleryView.galleryView.setAdapter(ppGalleryView.listAdapter);
        ppGalleryView.galleryView.setClipToPadding(false);
        ppGalleryView.galleryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ppGalleryView.initialized = true;

        if (pushNotificationGalleryManager != null) {
            // navigate to the pushed media now, or once the list has content
            if (PushNotificationGalleryManager.isMediaListNotNullOrEmpty(mediaList)) {
                pushNotificationGalleryManager.startNavigationInGallery(mediaQuery, ppGalleryView, mediaList);
            } else {
                // Consumed by onMediaListUpdated, which starts the navigation once the list has
                // content and then clears the flag.
                pushNotificationGalleryManager.needUpdateListForNavigation = true;
            }
        }
        this.ppGalleryView.setGalleryViewAccessibilityTraversalAfter(R.id.switch_gallery_button);

        // Inflate and initialize EmptyView Layout for pull-to-refresh
        View emptyView = inflater.inflate(R.layout.gallery_empty_state_view, null);
        // The empty layout sits below the top bar, and its collage image is pushed down a further
        // offset that leaves room for the loading bar.
        emptyView.setPadding(0, getTopBar().getExpectedHeight(getContext()), 0, 0);
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.gallery_collage);
        emptyImageView.setPadding(0, emptyView.getPaddingTop() + getResources().getDimensionPixelOffset(R.dimen.gallery_empty_banner_top_padding_offset_for_loading_bar), 0, 0);

        // Inflate gallery view layouts for pull-to-refresh
        pullToRefreshView.addView(ppGalleryView);
        // Each swipe layout wraps exactly one child, the gallery view or the empty layout, and is
        // then placed in its own container from the fragment layout.
        pullToRefreshViewContainer.addView(pullToRefreshView);
        pullToRefreshEmptyView.addView(emptyView);
        pullToRefreshEmptyContainer.addView(pullToRefreshEmptyView);

        // set correct view
        displayGallery(currentView);

        // Assigned after displayGallery has run; displayGallery only touches the switch button and
        // the gallery view, not these layouts.
        gallerySwipeLayout = (DisneySwipeRefreshLayout) pullToRefreshView;
        emptySwipeLayout = (DisneySwipeRefreshLayout) pullToRefreshEmptyView;
        allSwipeLayouts = new SwipeLayoutCollection(gallerySwipeLayout, emptySwipeLayout);
        allSwipeLayouts.setOnRefreshListener(this);
        allSwipeLayouts.setColorScheme(android.R.color.holo_green_dark, android.R.color.white, android.R.color.white, android.R.color.white);

        photoCardLinkedMessageContainer = this.rootView.findViewById(R.id.photo_card_linked_message_container);
        // Returning true consumes every touch on the linked-message container, so taps on the
        // message do not reach the gallery behind it.
        photoCardLinkedMessageContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume touch
                return true;
            }
        });
        photoCardLinkedMessageView = (TextView) this.rootView.findViewById(R.id.photo_card_linked_text_view);
        this.rootView.findViewById(R.id.photo_card_linked_message_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoCardLinkedMessageContainer.setVisibility(View.GONE);
            }
        });

        // The fragment also acts as the filter's network helper, which lets the filter reach the
        // network checks and banner suppression.
        this.ppfilter.setPhotoPassFilterListener(this);
        this.ppfilter.setPhotoPassFilterErrorListener(this);
        this.ppfilter.setPhotoPassNetworkHelper(this);
        // Called with dataChanged true, so both adapters point at the list right away. Selected
        // pages are cleared only on a fresh start, not after recreation.
        updateUI(true, savedInstanceState == null);

        // Once laid out, use the header height as top padding and restore the scroll offset.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs once after the first layout, then removes itself. Example: a saved offset
                // of 120 with a 200-pixel header scrolls to 320, while an offset of 0 stays at 0.
                // Header animation is turned off around this programmatic scroll and turned back
                // on afterwards.
                int contentPaddingTop = PhotoPassGalleryFragment.this.headerView.getHeight();
                ppGalleryView.setTopPadding(contentPaddingTop);
                PhotoPassGalleryFragment.this.scrollOffset += PhotoPassGalleryFragment.this.scrollOffset != 0 ? PhotoPassGalleryFragment.this.headerView.getHeight() : 0;
                PhotoPassGalleryFragment.this.headersAndFootersVisibilityManager.setAnimateHeaderOnScroll(false);
                PhotoPassGalleryFragment.this.ppGalleryView.setScrollYOfGallery(PhotoPassGalleryFragment.this.scrollOffset);
                PhotoPassGalleryFragment.this.headersAndFootersVisibilityManager.setAnimateHeaderOnScroll(true);
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Looked up in the local inflated empty layout, not in the emptyView field.
        TextView emptyGalleryHeader = (TextView) emptyView.findViewById(R.id.empty_gallery_header);

        if (park.equals(Park.DLR)) {
            emptyGalleryHeader.setText(getString(R.string.dlr_empty_gallery_header));
        } else {
            emptyGalleryHeader.setText(getString(R.string.memory_maker_empty_gallery_header));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs allSwipeLayouts and the header and footer built in onCreateView. It watches the
        // gallery's scrolling to show or hide the bars.
        this.headersAndFootersVisibilityManager = new HeadersAndFootersVisibilityManager(this.rootView,
                this.getTopBar(), headerView, footerView, allSwipeLayouts);
        this.headersAndFootersVisibilityManager.observeGallery(this.ppGalleryView);

        // The hide/show filter toggles the filter panel against the gallery, the empty view and
        // the footer, using the same visibility manager.
        this.ppHideShowFilter = new PhotoPassHideShowFilter(getTopBar(), this.ppGalleryView, emptyView, footerView, this.ppfilter, this.headersAndFootersVisibilityManager);

        TextView pullDownView = new TextView(getActivity());
        pullDownView.setText("Pull Down");
        pullDownView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores everything that onCreate and onCreateView read back: the query, the mode ordinal,
        // analytics dedupe values, the position fields and the empty-gallery activation info.
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_MEDIA_QUERY, this.mediaQuery);
        outState.putInt(STATE_CURRENT_VIEW, currentView.ordinal());
        outState.putSerializable(STATE_ANALYTICS_REPORTED, selectedGalleryReported);
        outState.putSerializable(STATE_ANALYTICS_GALLARY_STATE, galleryLastStateReported);
        outState.putInt(ENCOUNTER_INDEX, initialEncounterIndex);
        outState.putInt(MEDIA_INDEX, initialMediaIndex);
        outState.putInt(SCROLL_OFFSET, scrollOffset);
        outState.putSerializable(ACTIVATION_INFO, emptyGalleryActivationInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A purchase result is turned into an EntitlementState and kept in the arguments. The next
        // onResume activates it through activateEntitlementIfStatus(Required). Every other request
        // code goes to the superclass.
        if (requestCode == PURCHASE_ENTITLEMENT_REQUEST) {
            EntitlementState entitlementState = photoPassEntitlementManager.getEntitlementState(data);
            (getArguments()).putParcelable(ENTITLEMENT_STATE, entitlementState);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Nothing is refreshed or registered while the activity is finishing.
        if (!getActivity().isFinishing()) {

            // Reports the current state when it differs from the last report; onPause resets the
            // reported mode, so a resume can report again.
            trackStatePhotoGalleryShown(vizState, currentView);

            // set title
            getTopBar().setTitle(getString(R.string.title_action_bar));

            // Accessibility announcement.
            if (rootView != null) {
                rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                rootView.announceForAccessibility(getString(R.string.pp_gallery_screentitle_accessibility));
            }

            headersAndFootersVisibilityManager.showViews();
            // Objects.equal compares null safely. When the list has a new update time, both
            // adapters are notified and the new time is recorded.
            Date lastUpdateTime = this.mediaList.lastUpdateTime;
            if (!Objects.equal(galleryLastUpdatedTime, lastUpdateTime)) {
                // if time has changed notify the observer
                ppGalleryView.listAdapter.notifyDataSetChanged();
                ppGalleryView.gridAdapter.notifyDataSetChanged();
                galleryLastUpdatedTime = lastUpdateTime;
            }

            // activate a pending entitlement, otherwise refresh the gallery from the server
            if (!activateEntitlementIfStatus(EntitlementState.Activation.Required)) {
                // A pending purchase activation takes priority. Without one, the current list is
                // refreshed from the server.
                this.mediaListManager.refreshContent(this.mediaList, MediaListManager.RefreshRequest.FROM_SERVER);
            }

            // Location options for the filter are fetched only when the network is available.
            if (isNetworkAvailable()) {
                this.ppfilter.updateLocations(this.mediaListManager, hostContext);
            }
            // The count set by photoCardLinked is handled once here and cleared at the end of this
            // block.
            if (numberOfPhotosLinked.isPresent()) {
                // Example: 3 newly linked photos with a non-default stored filter reset the
                // filter, rebuild the query and swap the observed list. With the default filter,
                // the list is refreshed from the server instead. A count of 0 only shows the
                // pending message.
                boolean includePhotoInFilterOptions = numberOfPhotosLinked.get() > 0;
                if (includePhotoInFilterOptions) {
                    //This will check for the user's current filter state.  If the filter state is not default, make it such
                    //and refresh the gallery.
                    if (!FilterState.readFromStorage(getActivity(), "current_filer", park).isDefaultState(park)) {
                        FilterState.resetToDefault(getActivity(), park);
                        this.ppfilter.updateOptions();

                        // The observer moves from the old list to the new one, so callbacks come
                        // only from the list that matches the query.
                        this.mediaQuery = createQueryFromCurrentFilter();
                        if (mediaList != null) {
                            mediaList.deleteObserver(mediaListObserver);
                        }
                        mediaList = mediaListManager.getMediaList(mediaQuery);
                        mediaList.addObserver(mediaListObserver);
                    } else {
                        mediaListManager.refreshContent(mediaList, MediaListManager.RefreshRequest.FROM_SERVER);
                    }
                    // dataChanged is false, so the adapters are not re-pointed here; the newly
                    // observed list does that when it reports an update.
                    updateUI(false, true);
                }
                String message;
                // DLR always shows the pending text. Other parks show the available text when
                // photos were added and the pending text otherwise.
                if (park == Park.DLR) {
                    message = getString(R.string.dlr_photo_link_pending_message);
                    photoCardLinkedMessageView.setText(message);
                } else {
                    message = (includePhotoInFilterOptions) ? getString(R.string.photo_link_available_message) : getString(R.string.photo_link_pending_message);
                }
                photoCardLinkedMessageView.setText(message);
                photoCardLinkedMessageContainer.setVisibility(View.VISIBLE);
                numberOfPhotosLinked = Optional.absent();
            }

            // Refresh the gallery
            mediaList = mediaListManager.getMediaList(mediaQuery);
            // Paired with deleteObserver in onPause, so the observer is attached only while the
            // fragment is resumed.
            mediaList.addObserver(mediaListObserver);

            // Set Filter check if any filters are applied
            updateFilterButton();

            // While the empty gallery is showing, the cache is cleared and entitlements requested
            // again, so the empty-view buttons reflect changes made on other screens.
            photoPassEntitlementManager.register(entitlementCheck);
            if (this.isEmptyGaleryVisable.get()) {
                photoPassEntitlementManager.invalidateCache();
                photoPassEntitlementManager.requestEntitlements();
            }

            // Accessibility helper.
            final AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Removed again in onPause. The direct call applies the current accessibility state
            // without waiting for a change.
            accessibilityManager.addAccessibilityStateChangeListener(this);
            onAccessibilityStateChanged(accessibilityManager.isEnabled());
        }
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        // The flag reaches both the header scroll listener and the gallery view. Padding is
        // reapplied because the gallery's top padding depends on the accessibility state.
        headersAndFootersVisibilityManager.galleryListener.isAccessibilityEnabled = enabled;
        ppGalleryView.isAccessibilityEnabled = enabled;
        DLog.d("Accessibility enabled: " + ppGalleryView.isAccessibilityEnabled);
        ppGalleryView.setTopPadding(ppGalleryView.topPadding);
    }

    /**
     * Reads the EntitlementState kept in the arguments. Only when its activation state equals the
     * one asked for is it marked Processing, written back and activated. Example: after a purchase
     * the state is Required, so onResume moves it to Processing and returns true. Later resumes
     * return false, because Processing does not equal Required, and the gallery refreshes instead.
     */
    private boolean activateEntitlementIfStatus(
            EntitlementState.Activation activationState) {
        Bundle arguments = getArguments();
        EntitlementState entitlementState = arguments.getParcelable(ENTITLEMENT_STATE);
        boolean expectedState = entitlementState != null && entitlementState.activationState == activationState;
        if (expectedState) {
            entitlementState.activationState = EntitlementState.Activation.Processing;
            arguments.putParcelable(ENTITLEMENT_STATE, entitlementState);
            startActivation(entitlementState.guestMediaId);
        }
        return expectedState;
    }

    /**
     * With a network connection, the activation request is sent, a 30-second loader timeout is
     * restarted, and the loader is shown; onActivateEntitlementEvent ends it. Without one, the
     * failure banner is shown with no response error.
     */
    public void startActivation(final String guestMediaId) {
        if (isNetworkAvailable()) {
            apiClient.activateEntitlement(guestMediaId);
            // (re)start the loader timeout
            photoPassLoaderGalleryManager.loaderView.removeCallbacks(photoPassLoaderGalleryManager.resetRunnable);
            // Removing the callback first keeps only one timeout pending, even when activation is
            // retried.
            photoPassLoaderGalleryManager.loaderView.postDelayed(photoPassLoaderGalleryManager.resetRunnable, 30000L);
            photoPassLoaderGalleryManager.showLoader();
            photoPassLoaderGalleryManager.activationInProgress = true;
        } else {
            showActivationFailedErrorBanner(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the visible item and the first child's offset so the next onCreateView can
        // restore them. Example: a first child at Y -80 stores scrollOffset 80.
        initialEncounterIndex = ppGalleryView.getCurrentEncounterIndexOfVisibleItem();
        initialMediaIndex = ppGalleryView.getCurrentMediaIndexOfVisibleItem();
        scrollOffset = -ppGalleryView.getYOfFirstChild();

        // Stops list callbacks from calling updateUI while the fragment is paused.
        mediaList.deleteObserver(mediaListObserver);

        // Cleared so the next trackStatePhotoGalleryShown call does not count as a repeat and
        // reports the gallery again.
        selectedGalleryReported = SelectedGallery.NOT_SET;

        photoPassEntitlementManager.unregister(entitlementCheck);

        final AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager.removeAccessibilityStateChangeListener(this);
    }

    @Subscribe
    public void onActivateEntitlementEvent(MediaListApiClient.ActivateEntitlementEvent event) {
        photoPassLoaderGalleryManager.activationInProgress = false;
        photoPassLoaderGalleryManager.loaderView.removeCallbacks(photoPassLoaderGalleryManager.resetRunnable);
        photoPassLoaderGalleryManager.closeLoader();

        if (event.isSuccess()) {
            DLog.d("Entitlement activation successful, refreshing gallery");
            // A successful activation reloads the list, which can now include the activated media.
            refresh();
        } else {
            showActivationFailedErrorBanner(event.activateEntitlementResponseError);
        }
    }

    @Subscribe
    public void onLowMemoryEvent(LowMemoryEvent event) {
        showLowMemoryErrorBanner();
    }

    private void showActivationFailedErrorBanner(ActivateEntitlementResponseError activateEntitlementResponseError){
        // The helper builds the message from the response error (null when there was no network)
        // and the park. The ERROR_ACTIVATION tag routes a retry to
        // activateEntitlementIfStatus(Processing).
        String errorMessage = photoPassActivationHelper.getErrorMessage(activateEntitlementResponseError, park);
        showActivationFailedErrorBanner(ERROR_ACTIVATION, errorMessage);
    }

    @Override
    public boolean handleBackPressed() {
        // With the filter panel open, back closes it with result 0, so nothing is applied,
        // restores the panel's options and consumes the press. Otherwise bar animations are
        // cleared and false lets the host handle back.
        boolean handled = false;
        if (ppHideShowFilter.isShowing()) {
            // close the filter panel if it's open
            ppfilter.onPpFilterListener.onDismissFilter(0, true);
            ppfilter.updateOptions();
            handled = true;
        } else {
            this.headersAndFootersVisibilityManager.topBar.clearAnimation();
            this.headersAndFootersVisibilityManager.headerView.clearAnimation();
            this.headersAndFootersVisibilityManager.footerView.clearAnimation();
        }
        return handled;
    }

    private void updateUI(boolean dataChanged, boolean clearSelectedPages) {
        // After detachment the views and activity may be gone, so the update is dropped.
        if (isDetached() || !isAdded()) {
            return;
        }

        // Not loaded shows LOADING. Loaded with zero encounters shows EMPTY, only on the first
        // such transition. Anything else shows GALLERY. The pull-to-refresh text shows a prompt
        // while loading and the list's last update time afterwards.
        if (!mediaList.isLoaded()) {
            showVizState(VizState.LOADING);
            allSwipeLayouts.setDisplayText(getString(R.string.pp_pull_to_refresh));
        } else {
            if (mediaList.mediaListSnapShot.encounterCount == 0) {
                if (this.isEmptyGaleryVisable.compareAndSet(false, true)) {
                    showVizState(VizState.EMPTY);
                }
            } else {
                showVizState(VizState.GALLERY);
            }
            updateFilterButton();
            allSwipeLayouts.setDisplayText(DateTimeFormatUtils.formatDateAndTime(getActivity().getBaseContext(), mediaList.lastUpdateTime));
        }

        // The view, both adapters and the linear encounter tracking are pointed at the current
        // list. checkArgument throws IllegalArgumentException if this runs off the main thread.
        if (dataChanged) {
            // notify  gallery the data-set has changed
            ppGalleryView.mediaList = mediaList;
            ppGalleryView.lastLinearEncounterIndex = -1;
            ppGalleryView.lastLinearEncounterYOffset = 0;
            ppGalleryView.galleryView.setItemAnimator(ppGalleryView.defaultAnimator);
            PhotoPassGalleryListAdapter listAdapter = ppGalleryView.listAdapter;
            Preconditions.checkArgument(Thread.currentThread() == Looper.getMainLooper().getThread());
            listAdapter.mediaList = mediaList;
            // Clearing forgets each encounter's selected page, unless the list adapter is holding
            // its position until initialization.
            if (clearSelectedPages && !listAdapter.holdPositionUntilInitialization) {
                listAdapter.lruSelectedPages.evictAll();
            }
            listAdapter.notifyDataSetChanged();
            PhotoPassGalleryGridAdapter gridAdapter = ppGalleryView.gridAdapter;
            DLog.d("notifyDataSetChanged");
            Preconditions.checkArgument(Thread.currentThread() == Looper.getMainLooper().getThread());
            gridAdapter.mediaList = mediaList;
            gridAdapter.notifyDataSetChanged();
            // The time is recorded only for a loaded list, so onResume still notifies the adapters
            // once the load finishes.
            if (mediaList.isLoaded()) {
                galleryLastUpdatedTime = mediaList.lastUpdateTime;
            }
        }
    }

    /**
     * Update filter button based on current filter
     */
    private void updateFilterButton() {
        if (isDetached() || !isAdded()) {
            return;
        }
        // The filter counts as set whenever the stored filter differs from the park's default
        // state; the icon and the spoken description follow from that.
        boolean filterIsSet = !FilterState.readFromStorage(getActivity(), "current_filer", park).isDefaultState(park);
        int selectedFilterImage = filterIsSet ? R.drawable.filter_icon_selected : R.drawable.filter_icon;
        int accesibilityFilterString = filterIsSet ? R.string.button_filter_selected_accesibility : R.string.button_filter_accesibility;
        filterGalleryButton.setContentDescription(getString(accesibilityFilterString));
        filterGalleryButton.setImageResource(selectedFilterImage);
    }

    /**
     * ONE THE GALLERY IS RESPONSIVE AGAIN this will enable the gallery actions
     */
    @Override
    public void onGalleryIdle() {
        // Restores the button to the state last chosen by showVizState, so the LOADING and EMPTY
        // states keep it disabled even after the gallery goes idle.
        this.switchGalleryButton.setEnabled(gallerySwitchButtonState);
        this.switchGalleryButton.setAlpha(gallerySwitchButtonState ? BUTTON_ENABLED_ALPHA : BUTTON_DISABLED_ALPHA);
    }

    /**
     * WHEN THE GALLERY IS NOT RESPONSIVE the actions must be disabled
     */
    @Override
    public void onGalleryBusy() {
        // Disables the switch button without changing gallerySwitchButtonState; onGalleryIdle uses
        // that state to restore it.
        this.switchGalleryButton.setEnabled(false);
        this.switchGalleryButton.setAlpha(BUTTON_DISABLED_ALPHA);
    }

    private void showVizState(VizState vizState) {
        // Stored before the switch so that EntitlementCheck, and the analytics call in each case,
        // see the new state.
        this.vizState = vizState;

        switch (vizState) {
            case LOADING:
                DLog.d("case SHOW GALLERY LOADING");
                // Loading disables both swipe layouts and hides the footer and the empty view.
                // trackStatePhotoGalleryShown ignores LOADING, so that call reports nothing.
                this.isEmptyGaleryVisable.set(false);
                photoPassLoaderGalleryManager.showLoader();
                this.emptyView.setVisibility(View.GONE);
                allSwipeLayouts.setEnabled(false);
                this.footerView.setVisibility(View.GONE);
                this.gallerySwitchButtonState = false;
                this.switchGalleryButton.setEnabled(false);
                this.switchGalleryButton.setAlpha(BUTTON_DISABLED_ALPHA);
                this.trackStatePhotoGalleryShown(this.vizState, this.currentView);
                break;
            case EMPTY:
                DLog.d("case SHOW GALLERY EMPTY");
                // The empty state hides the gallery from accessibility and requests entitlements.
                // EntitlementCheck configures the empty view from that result and reports
                // analytics, so no report is made here.
                this.isEmptyGaleryVisable.set(true);
                this.emptyView.setVisibility(View.VISIBLE);
                photoPassLoaderGalleryManager.requestCloseLoader();
                emptySwipeLayout.setEnabled(true);
                gallerySwipeLayout.setEnabled(false);
                this.footerView.setVisibility(View.VISIBLE);
                this.gallerySwitchButtonState = false;
                this.switchGalleryButton.setEnabled(false);
                this.switchGalleryButton.setAlpha(BUTTON_DISABLED_ALPHA);
                this.ppGalleryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                photoPassEntitlementManager.requestEntitlements();
                break;
            case GALLERY:
                DLog.d("case SHOW GALLERY");
                // The gallery state enables only the gallery's swipe layout and re-enables the
                // switch button and the gallery's accessibility.
                this.isEmptyGaleryVisable.set(false);
                photoPassLoaderGalleryManager.requestCloseLoader();
                this.emptyView.setVisibility(View.GONE);
                emptySwipeLayout.setEnabled(false);
                gallerySwipeLayout.setEnabled(true);
                this.footerView.setVisibility(View.VISIBLE);
                this.gallerySwitchButtonState = true;
                this.switchGalleryButton.setEnabled(true);
                this.switchGalleryButton.setAlpha(BUTTON_ENABLED_ALPHA);
                this.ppGalleryView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                this.trackStatePhotoGalleryShown(vizState, this.currentView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the same path as a retry from the media-list error banner.
        refresh();
    }

    /**
     * Retries the action behind the error banner with the given tag.
     *
     * @param tag Tag of ErrorBanner Type
     */
    @Override
    public void handleErrorBannerRetry(String tag) {
        // Banners with any other tag are ignored here.
        if (ERROR_MEDIA_LIST.equals(tag)) {
            refresh();
        } else if (ERROR_ACTIVATION.equals(tag)) {
            // After a first attempt the stored state is already Processing, so the retry matches
            // Processing rather than Required.
            activateEntitlementIfStatus(EntitlementState.Activation.Processing);
        }
    }

    private void refresh() {
        // Disables the switch button until the list reports back, stops the pull spinner, and
        // clears the media-list banner history, so onMediaListLoadError can show that banner again
        // through showErrorBannerOnce.
        onGalleryBusy();
        allSwipeLayouts.setRefreshing(false);
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "Photopass");
        analyticsHelper.trackAction("PullToRefresh", analyticsContext);
        clearErrorBannerHistory(ERROR_MEDIA_LIST);
        // Unlike onResume, which forces FROM_SERVER, a manual refresh can be served from a valid
        // cache; the filter's location options are refreshed as well.
        mediaListManager.refreshContent(this.mediaList, MediaListManager.RefreshRequest.FROM_CACHE_IF_VALID);
        ppfilter.updateLocations(this.mediaListManager, hostContext);
    }

    private MediaListItemViewCallback mediaListItemViewCallback = new MediaListItemViewCallback() {
        @Override
        public void onItemClicked(MediaListItem mediaItem, int selectedEncounterIndex, int selectedMediaIndex) {
            // The entitlement cache is cleared before opening the viewer, and the viewer gets the
            // current query plus the tapped encounter and media indices.
            photoPassEntitlementManager.invalidateCache();
            // go to viewer
            callbacks.navigateToViewer(mediaQuery,
                    selectedEncounterIndex,
                    selectedMediaIndex);
        }

        @Override
        public void toggleMetaData() {
        }
    };

    /**
     * Shows the gallery as list or grid, updating the switch button accordingly.
     *
     * @param gallery the gallery type to show
     */
    private void displayGallery(SelectedGallery gallery) {
        // The button shows the icon and description of the other mode. NOT_SET and any other value
        // fall through to LIST.
        switch (gallery) {
            case GRID:
                this.switchGalleryButton.setImageResource(R.drawable.list_icon);
                this.switchGalleryButton.setContentDescription(getString(R.string.pp_list_button_desc));
                currentView = SelectedGallery.GRID;
                break;
            case LIST:
            default:
                this.switchGalleryButton.setImageResource(R.drawable.grid_icon);
                this.switchGalleryButton.setContentDescription(getString(R.string.pp_grid_button_desc));
                currentView = SelectedGallery.LIST;
                break;
        }
        final PhotoPassGalleryView ppGalleryView = this.ppGalleryView;
        // stop a running dismiss animation of the grid
        if (ppGalleryView.dismissGridViewAnimator != null) {
            ppGalleryView.dismissGridViewAnimator.removeAllListeners();
            ppGalleryView.dismissGridViewAnimator.cancel();
        }
        final PhotoPassGalleryView.GallerySwitchFinishListener listener = ppGalleryView.new GallerySwitchFinishListener();
        // GRID switches at once, as does the first display (the view's mode still NOT_SET). A
        // switch from the grid to the list first pops out grid items.
        if (gallery == SelectedGallery.GRID) {
            ppGalleryView.displayGallery(SelectedGallery.GRID, listener);
        } else if (ppGalleryView.currentView == SelectedGallery.NOT_SET) {
            ppGalleryView.displayGallery(SelectedGallery.LIST, listener);
        } else {
            // pop out the grid items first, then switch to the list
            final Runnable showList = new Runnable() {
                @Override
                public void run() {
                    ppGalleryView.displayGallery(SelectedGallery.LIST, listener);
                }
            };
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();
            // Unscrolled: each child whose media index differs from its encounter's selected page
            // pops out, and an encounter with no stored page counts as page 0. Example: selected
            // page 2 with children at indices 0 to 3 animates 0, 1 and 3 and keeps 2.
            if (!ppGalleryView.isScrolled) {
                for (int i = 0; i < ppGalleryView.galleryView.getChildCount(); i++) {
                    View child = ppGalleryView.galleryView.getChildAt(i);
                    int position = ppGalleryView.galleryView.getChildViewHolder(child).getPosition();
                    CombinedMediaList.EncounterIndex encounterIndex = ppGalleryView.mediaList.getEncounterIndex(position);
                    Integer selectedPage = ppGalleryView.listAdapter.lruSelectedPages.get(ppGalleryView.mediaList.getEncounter(encounterIndex.encounterIndex).encounterId);
                    if (selectedPage == null) {
                        selectedPage = 0;
                    }
                    // only items that are not the selected page of their encounter pop out
                    if (encounterIndex.mediaItemIndex != selectedPage.intValue()) {
                        animators.add(GalleryAnimationBuilder.animatePopInPopOut(child, 1));
                    }
                }
            } else {
                // the first child below the offset stays, all others pop out
                boolean firstChildSkipped = false;
                for (int i = 0; i < ppGalleryView.galleryView.getChildCount(); i++) {
                    View child = ppGalleryView.galleryView.getChildAt(i);
                    // Scrolled: the first child lying below yOffset stays, and every other child,
                    // including those above the offset, pops out.
                    if (!firstChildSkipped && child.getY() > ppGalleryView.yOffset) {
                        firstChildSkipped = true;
                    } else {
                        int position = ppGalleryView.galleryView.getChildViewHolder(child).getPosition();
                        ppGalleryView.mediaList.getEncounterIndex(position);
                        animators.add(GalleryAnimationBuilder.animatePopInPopOut(child, 1));
                    }
                }
            }
            // With nothing to animate, the list is shown at once. Otherwise the set is stored on
            // the view so a later switch can cancel it.
            if (animators.size() != 0) {
                animatorSet.playTogether(animators);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showList.run();
                    }
                });
                ppGalleryView.dismissGridViewAnimator = animatorSet;
                ppGalleryView.dismissGridViewAnimator.start();
            } else {
                showList.run();
            }
        }
    }

    /**
     * Update the GUI after the Filter is dismissed
     *
     * @param result                    1 if the Filter should be applied
     * @param toggleFilterVisibility    Boolean called auto or trigger by the user.
     */
    @Override
    public void onDismissFilter(int result, boolean toggleFilterVisibility) {
        // The button always reflects storage, and the network banner is allowed again. Only result
        // 1 builds a new query, moves the observer, re-points the adapters while keeping selected
        // pages, and refreshes from a valid cache. It also marks the change for FilterApply
        // analytics.
        updateFilterButton();
        if (toggleFilterVisibility) {
            ppHideShowFilter.toggleFilterVisibility();
        }
        suppressNetworkBanner(false);
        if (result == 1) {
            this.mediaQuery = createQueryFromCurrentFilter();
            if (mediaList != null) {
                mediaList.deleteObserver(mediaListObserver);
            }
            mediaList = mediaListManager.getMediaList(mediaQuery);
            mediaList.addObserver(mediaListObserver);
            updateUI(true, false);
            filtersApplied = true;
            this.mediaListManager.refreshContent(this.mediaList, MediaListManager.RefreshRequest.FROM_CACHE_IF_VALID);
        }
    }

    @Override
    public void onFilterNoInternetConnection() {
        // Shown without a retry option, since retrying would need the filter panel's own request.
        ErrorBanner.ErrorBannerBuilder builder = new ErrorBanner.ErrorBannerBuilder(ERROR_FILTER_NETWORK_CONNECTION, getString(R.string.pp_filter_network_error));
        builder.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
        showErrorBanner(builder.errorBanner);
    }

    /**
     * Every time the user change the Filter we have to change the Query as well
     * This function returns the new Query based on the new filter
     */
    private MediaApiQuery createQueryFromCurrentFilter() {
        // Storage is read under the same key used by updateFilterButton, onResume and the
        // analytics summary, so all of them agree on the current filter.
        FilterState currentFilter = FilterState.readFromStorage(getActivity(), "current_filer", park);
        return createQueryWithFilter(currentFilter);
    }

    private MediaApiQuery createQueryWithFilter(FilterState filterState) {
        MediaApiQuery.Builder builder = new MediaApiQuery.Builder(filterState);
        // Every query is tied to the signed-in user's id from the authentication manager.
        builder.ownerId = hostContext.authenticationManager.getUserSwid();
        return new MediaApiQuery(builder);
    }

    /**
     * Handles the switch gallery (list/grid) button and the filter button.
     */
    private View.OnClickListener galleryClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped while the RecyclerView is animating items, so a switch or filter
            // toggle cannot start in the middle of an animation.
            final RecyclerView.ItemAnimator itemAnimator = ppGalleryView.galleryView.getItemAnimator();
            final boolean itemAnimatorRunning = itemAnimator != null && itemAnimator.isRunning();
            if (itemAnimatorRunning) {
                DLog.d("RecyclerView ItemAnimator running. Skip the click on the Switch/Filter Gallery buttons.");
                return;
            }
            if (v == switchGalleryButton) {
                // click on toggle grid/list view
                toggleGalleryType();
            } else if (v == filterGalleryButton) {
                // click on filter button
                if (!ppHideShowFilter.isShowing()) {
                    // Opening the panel reports FilterOpen and suppresses network banners while it
                    // is open; closing it through the button allows them again.
                    Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                    analyticsContext.put("link.category", "Photopass");
                    analyticsHelper.trackAction("FilterOpen", analyticsContext);
                    suppressNetworkBanner(true);
                } else {
                    suppressNetworkBanner(false);
                }
                ppHideShowFilter.toggleFilterVisibility();
            }
        }
    };

    @Override
    public void photoCardLinked(int numOfPhotosAdded) {
        // Must run on the main thread, or checkState throws IllegalStateException. It only stores
        // the count, which onResume turns into a message.
        Preconditions.checkState(Thread.currentThread() == Looper.getMainLooper().getThread());
        numberOfPhotosLinked = Optional.of(numOfPhotosAdded);
    }

    /**
     * Handles the find photographers button and the scan (link photos) button.
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by id; a click from any other view is only logged.
            if (v.getId() == locationButton.getId()) {
                callbacks.navigateToFindPhotographers();
                Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                analyticsContext.put("link.category", "Photopass");
                analyticsHelper.trackAction("FindPhotographers", analyticsContext);
            } else if (v.getId() == scanButton.getId()) {
                Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                analyticsContext.put("link.category", "Photopass");
                analyticsHelper.trackAction("ClaimPhotos", analyticsContext);
                callbacks.navigateToLinkPhotosActivity();
            } else {
                DLog.e("click on unknown view");
            }
        }
    };

    /**
     * Switches between the list and the grid gallery and tracks the change.
     */
    private void toggleGalleryType() {
        // checkState throws IllegalStateException if the list is not loaded. With no gallery
        // children nothing happens. Otherwise the tapped mode is reported (1UpView for list,
        // 2UpView for grid) before the switch.
        Preconditions.checkState(mediaList.isLoaded(), "mediaList should never be not-loaded here");
        if (ppGalleryView.getGalleryChildCount() > 0) {
            if (currentView == SelectedGallery.GRID) {
                Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                analyticsContext.put("link.category", "Photopass");
                analyticsHelper.trackAction("1UpView", analyticsContext);
                trackStatePhotoGalleryShown(VizState.GALLERY, SelectedGallery.LIST);
                displayGallery(SelectedGallery.LIST);
            } else {
                Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                analyticsContext.put("link.category", "Photopass");
                analyticsHelper.trackAction("2UpView", analyticsContext);
                trackStatePhotoGalleryShown(VizState.GALLERY, SelectedGallery.GRID);
                displayGallery(SelectedGallery.GRID);
            }
        }
    }

    /**
     * Callbacks Interface to handling the viewer navigation
     */
    public interface Callbacks {

        /**
         * Implemented by the host activity, as onAttach requires; the viewer gets the query so it
         * can load the same list.
         */
        void navigateToViewer(MediaApiQuery mediaApiQuery, int encounterIndex,
                              int mediaIndex);

        void navigateToFindPhotographers();

        void navigateToLinkPhotosActivity();
    }

    /**
     * Taken from the host context in onCreate.
     */
    private AnalyticsHelper analyticsHelper;
    /**
     * Last state and mode reported to analytics, saved across recreation so that an unchanged
     * screen is not reported twice.
     */
    private VizState galleryLastStateReported = VizState.NOT_SET;
    private SelectedGallery selectedGalleryReported = SelectedGallery.NOT_SET;

    /**
     * Tracks the Analytics when on the current Gallery is shown (GRID / MOSAIC )
     *
     * @param state              State of the gallery (See {@link VizState}).
     * @param selectedPageToShow Selected page to show on the gallery (See {@link SelectedGallery}).
     */
    void trackStatePhotoGalleryShown(VizState state, SelectedGallery selectedPageToShow) {
        // LOADING and NOT_SET are never reported, nor is a state and mode pair equal to the last
        // report. Example: after GALLERY with LIST, a second GALLERY with LIST is skipped, while
        // GALLERY with GRID is reported with view.type 2up.
        if ((state == VizState.LOADING || state == VizState.NOT_SET)
                || (galleryLastStateReported == state && selectedGalleryReported == selectedPageToShow)) {
            return;
        }
        this.selectedGalleryReported = selectedPageToShow;
        this.galleryLastStateReported = state;

        // EMPTY reports the home page name; GALLERY, and any other state that gets this far,
        // report the gallery page name.
        String galleryState = (state == VizState.EMPTY ?
                "content/photopass/home" :
                "content/photopass/gallery");

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

        if (state == VizState.GALLERY) {
            String viewType = selectedPageToShow == SelectedGallery.LIST ? "1up" : "2up";
            analyticsContext.put("view.type", viewType);
        } else if (state == VizState.EMPTY) {
            // For the empty state, entitlementStatus CREATED gives MMNotActivated, ACTIVE gives
            // MMExists, and any other status keeps NoMM.
            String viewType = "NoMM";
            switch (entitlementStatus) {
                case CREATED:
                    viewType = "MMNotActivated";
                    break;
                case ACTIVE:
                    viewType = "MMExists";
                    break;
                default:
                    break;
            }
            analyticsContext.put("view.type", viewType);
        }
        analyticsHelper.trackStateWithSTEM(galleryState, this.getClass().getSimpleName(), analyticsContext);
    }

    /**
     * To update the information about the entitlements.
     */
    private final class EntitlementCheck implements EntitlementCallback {
        /**
         * requestPending and mediaListItem describe a pending buy or activate request. While
         * requestPending is true, the next result closes the loader and navigates for
         * mediaListItem.
         */
        private final Fragment fragment;
        private boolean requestPending;
        private MediaListItem mediaListItem;

        public EntitlementCheck(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onEntitlementResult(EntitlementList entitlementList) {
            // A null list is ignored. The empty-view changes below apply only in the EMPTY state
            // and only when the list holds entitlements. Both buttons and the body text are hidden
            // first, and then one of three branches sets them.
            if (entitlementList != null) {
                if (vizState == VizState.EMPTY) {
                    if (entitlementList.entitlements.isPresent()) {
                        photoPassEntitlementManager.invalidateCache();
                        TextView bodyText = (TextView) emptyView.findViewById(R.id.empty_gallery_text);
                        Button mMbuyButton = (Button) emptyView.findViewById(R.id.button_buy);
                        Button mMActivateButton = (Button) emptyView.findViewById(R.id.button_activate);
                        mMbuyButton.setVisibility(View.GONE);
                        mMActivateButton.setVisibility(View.GONE);
                        bodyText.setVisibility(View.GONE);

                        // On WDW with an unredeemed multi-day entitlement, the status becomes
                        // CREATED and the empty container is hidden. Activation info for that
                        // entitlement, starting now, is kept for the empty gallery's activate
                        // action.
                        if (entitlementList.hasOldestUnredeemedMultidayEntitlements() && park == Park.WDW) {// if MM in ACTIVATION_REQUIRED
                            entitlementStatus = PhotoPassEntitlement.EntitlementStatus.CREATED;
                            emptyView.findViewById(R.id.empty_gallery_container).setVisibility(View.GONE);

                            mMActivateButton.setVisibility(View.GONE);
                            mMbuyButton.setVisibility(View.GONE);

                            //Set activationInfo in order to being able to activate when clicking fixed activate button
                            PhotoPassEntitlement multidayMM = entitlementList.getOldestUnredeemedMultiDayEntitlement();
                            if (multidayMM != null) {
                                ActivationInfo.Builder activationInfoBuilder = new ActivationInfo.Builder();
                                activationInfoBuilder.entitlementList = entitlementList;
                                activationInfoBuilder.activationId = multidayMM.entitlementId;
                                activationInfoBuilder.activationIdType = ActivationInfo.ActivationType.ENTITLEMENT;
                                activationInfoBuilder.entitlementType = multidayMM.entitlementType;
                                activationInfoBuilder.startDate = new Date();
                                emptyGalleryActivationInfo = activationInfoBuilder.build();
                            }
                        } else if (!entitlementList.guestHasActiveEntitlements()) {
                            // Without active entitlements, the status is CREATED when an
                            // unredeemed one-day DLR entitlement exists and NONE otherwise. The
                            // empty container is shown with the activate button hidden.
                            if (entitlementList.guestHasOldestUnredeemedOneDayDLREntitlements()) {
                                entitlementStatus = PhotoPassEntitlement.EntitlementStatus.CREATED;

                            } else {
                                entitlementStatus = PhotoPassEntitlement.EntitlementStatus.NONE;
                            }

                            bodyText.setVisibility(View.VISIBLE);

                            if (park.equals(Park.WDW)) {
                                mMbuyButton.setText(getString(R.string.empty_gallery_buy_mm_button));
                                bodyText.setText(getString(R.string.empty_gallery_buy_mm));

                                // On WDW the buy button and its text appear only when the guest
                                // has no unredeemed entitlements; when any exist, both stay
                                // hidden.
                                int activeVisibility = entitlementList.guestHasUnredeemedEntitlements() ? View.GONE : View.VISIBLE;
                                mMbuyButton.setVisibility(activeVisibility);
                                bodyText.setVisibility(activeVisibility);
                            } else if (park.equals(Park.DLR)) {
                                // On DLR the purchase option is not shown
                                bodyText.setVisibility(View.GONE);
                                mMbuyButton.setVisibility(View.GONE);
                            }
                            emptyView.findViewById(R.id.empty_gallery_container).setVisibility(View.VISIBLE);
                            mMActivateButton.setVisibility(View.GONE);
                        } else {
                            // When the guest has active entitlements the status becomes ACTIVE,
                            // and no buy or activate control is shown.
                            if (entitlementList.guestHasActiveEntitlements()) {
                                entitlementStatus = PhotoPassEntitlement.EntitlementStatus.ACTIVE;
                            }
                            //Hide activate button
                            emptyView.findViewById(R.id.empty_gallery_container).setVisibility(View.GONE);

                            mMActivateButton.setVisibility(View.GONE);
                            mMbuyButton.setVisibility(View.GONE);
                        }
                        // Reported only after entitlementStatus is set, so the empty view.type
                        // matches this result.
                        trackStatePhotoGalleryShown(vizState, currentView);
                    }
                }
                // A pending request closes the loader and clears the flag. With entitlements
                // present, an unredeemed supported entitlement leads to activation, and otherwise
                // to purchase, which returns through onActivityResult. An empty result shows the
                // fetch error banner.
                if (requestPending) {
                    photoPassLoaderGalleryManager.requestCloseLoader();
                    requestPending = false;
                    if (entitlementList.entitlements.isPresent()) {
                        Navigator navigator = new Navigator(this.fragment.getActivity());
                        NavigationEntry buyEntitlementLocation;
                        PhotoPassEntitlement entitlement;
                        if ((entitlement = entitlementList.getOldestUnredeemedSupportedEntitlement()) != null) {
                            ActivationInfo activationInfo;
                            // One-day and one-week types are activated against the media item,
                            // using its capture date and guest media id. Every other type is
                            // activated by entitlement id from a start date.
                            if (entitlement.isOneDayWDWMemoryMaker() || entitlement.isOneDayDLRMemoryMaker() || entitlement.isOneWeekDLRMemoryMaker()) {
                                ActivationInfo.Builder activationInfoBuilder = new ActivationInfo.Builder();
                                activationInfoBuilder.captureDate = DateTimeFormatUtils.getDateFromInputDateString(mediaListItem.captureDate);
                                activationInfoBuilder.entitlementList = entitlementList;
                                activationInfoBuilder.activationId = mediaListItem.getGuestMediaId();
                                activationInfoBuilder.activationIdType = ActivationInfo.ActivationType.MEDIA;
                                activationInfoBuilder.entitlementType = entitlement.entitlementType;
                                activationInfo = activationInfoBuilder.build();
                            } else {
                                // When the entitlement has no start time, the current time is
                                // used.
                                Date startDate = entitlement.startDateTime != null ? entitlement.startDateTime : new Date();
                                ActivationInfo.Builder activationInfoBuilder = new ActivationInfo.Builder();

                                activationInfoBuilder.startDate = startDate;
                                activationInfoBuilder.entitlementList = entitlementList;
                                activationInfoBuilder.activationId = entitlement.entitlementId;
                                activationInfoBuilder.activationIdType = ActivationInfo.ActivationType.ENTITLEMENT;
                                activationInfoBuilder.entitlementType = entitlement.entitlementType;

                                activationInfo = activationInfoBuilder.build();
                            }

                            buyEntitlementLocation = photoPassEntitlementManager.activateEntitlementsNavigationEntry(fragment, activationInfo);
                        } else {
                            buyEntitlementLocation =
                                    photoPassEntitlementManager.
                                            purchaseEntitlementsNavigationEntry(fragment,
                                                    mediaListItem,
                                                    PURCHASE_ENTITLEMENT_REQUEST,
                                                    entitlementList);
                        }
                        // The Navigator is built from the fragment's activity and opens the chosen
                        // activate or purchase entry.
                        navigator.navigateTo(buyEntitlementLocation);
                    } else {
                        showFetchingEntitlementErrorBanner();
                    }
                }
            }
        }
    }

    /**
     * Screen states chosen by updateUI and onMediaListLoadError; NOT_SET is only a starting value
     * for analytics dedupe.
     */
    private enum VizState {
        NOT_SET,
        LOADING,
        EMPTY,
        GALLERY
    }

    /**
     * Absent until photoCardLinked runs, and absent again after onResume shows the linked message.
     */
    private Optional<Integer> numberOfPhotosLinked = Optional.absent();

    private void showFetchingEntitlementErrorBanner() {
        // Shown without a retry option when a pending entitlement request returns no entitlements.
        ErrorBanner.ErrorBannerBuilder builder = new ErrorBanner.ErrorBannerBuilder(ERROR_FETCHING_ENTITLEMENT, getString(R.string.pp_entitlement_load_error));
        builder.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
        showErrorBanner(builder.errorBanner);
    }

    private MediaListObserver mediaListObserver = new MediaListObserver() {
        @Override
        protected void onMediaListUpdated() {
            DLog.d("onMediaListUpdated");
            // The first update after a filter is applied reports FilterApply once, with the filter
            // summary and the new encounter count.
            if (filtersApplied) {
                filtersApplied = false;

                Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                analyticsContext.put("link.category", "Photopass");
                analyticsContext.put("s.list2", buildDataForReportingFromFilterState(getContext()));
                analyticsContext.put("search.results", mediaList.mediaListSnapShot.encounterCount);
                analyticsHelper.trackAction("FilterApply", analyticsContext);
            }
            // Re-points the adapters and clears selected pages for the new data, then re-enables
            // the switch button that refresh had disabled.
            if (!isDetached() && isAdded()) {
                updateUI(true, true);
                onGalleryIdle();
            }
            // The pending notification navigation starts once the list has content, and the flag
            // is cleared so it runs only once.
            if (pushNotificationGalleryManager != null) {
                // navigate to the pushed media once the list has content
                if (pushNotificationGalleryManager.needUpdateListForNavigation
                        && PushNotificationGalleryManager.isMediaListNotNullOrEmpty(mediaList)) {
                    pushNotificationGalleryManager.startNavigationInGallery(mediaQuery, ppGalleryView, mediaList);
                    pushNotificationGalleryManager.needUpdateListForNavigation = false;
                }
            }
        }

        @Override
        protected void onMediaListRefreshCompleteNoChange() {
            // Nothing changed, so the adapters are not re-pointed. Notification-click analytics is
            // retried on each such callback until the tracking call returns true.
            if (!isDetached() && isAdded()) {
                updateUI(false, true);
                onGalleryIdle();
                if (pushNotificationGalleryManager != null) {
                    // keep trying to track the notification click until it succeeds
                    if (pushNotificationGalleryManager.needAnalyticsPush) {
                        pushNotificationGalleryManager.needAnalyticsPush = !AnalyticsReportingUtil.trackGalleryEntryFromNotificationClick(
                                pushNotificationGalleryManager.analyticsHelper,
                                pushNotificationGalleryManager.getMediaItemForAnalyticsPush(mediaList));
                    }
                }
            }
        }

        @Override
        protected void onMediaListLoadError() {
            // The media-list banner is shown once until refresh clears its history. Any cached
            // encounters stay visible in GALLERY; with none, EMPTY is entered only on the first
            // transition. The pending FilterApply report is dropped.
            DLog.d("onMediaListLoadError");
            if (!isDetached() && isAdded()) {
                onGalleryIdle();
                ErrorBanner.ErrorBannerBuilder errorBuilder = new ErrorBanner.ErrorBannerBuilder(ERROR_MEDIA_LIST, getString(R.string.pp_media_list_load_error));
                errorBuilder.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                showErrorBannerOnce(errorBuilder.errorBanner);

                if (mediaList.mediaListSnapShot.encounterCount > 0) {
                    showVizState(VizState.GALLERY);
                } else {
                    if (PhotoPassGalleryFragment.this.isEmptyGaleryVisable.compareAndSet(false, true)) {
                        showVizState(VizState.EMPTY);
                    }
                }
                filtersApplied = false;
            }
        }
    };

    /**
     * Builds the FilterApply summary from the stored filter. A null context leaves just "Sort
     * by:", and a NullPointerException while building is logged and the partial text returned.
     * Example: "Sort by:<newest>,Locations:<place>,Family&Friends:<all photos>".
     */
    private String buildDataForReportingFromFilterState(Context context) {
        FilterState filter = FilterState.readFromStorage(getActivity(), "current_filer", park);
        StringBuilder filterApplied = new StringBuilder(FILTER_SORT_BY);
        try {
            if (context != null) {
                if (filter.sortOrder == SortOrder.NewestFirst) {
                    filterApplied.append(context.getString(R.string.pp_newest_first));
                } else {
                    filterApplied.append(context.getString(R.string.pp_oldest_first));
                }
                filterApplied.append(",").append(FILTER_LOCATIONS).append(filter.location.getDisplayString(context));
                filterApplied.append(",").append(FILTER_FAMILYFRIENDS);
                if (filter.owner == OwnerFilter.Everyone) {
                    filterApplied.append(context.getString(R.string.pp_all_photos));
                } else {
                    filterApplied.append(context.getString(R.string.pp_only_mine));
                }
            }
        } catch (NullPointerException npe) {
            DLog.e(npe, "Error: NullPointerException");
        }

        return filterApplied.toString();
    }
}
