/*
 * Shows the installed apps that can receive a media file in a bottom grid that slides up, and
 * records analytics when one is chosen. The constructor packs the file, mime type, caption, media
 * item and its position into the fragment arguments. onCreateView reads them back and queries the
 * activities that match the share intent. It keeps those IntentUtils accepts for the item, sorts
 * them by label and hands them to AppsGridAdapter. If the arguments are missing or invalid, the
 * fragment removes itself. A selection reaches the inner sharingAppSelectionListener, which tracks
 * a SharePhoto action when a media item is known and then forwards the app name to a parent that
 * implements SharingAppSelectionListener.
 */
package com.evtetec.wdpro.photopasslib.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.util.IntentUtils;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * UI Fragment which enables sharing of the PhotoPass(R) image/video to some application.
 * The media <b>File object</b> & <b>mimeType</b> are kept in the fragment arguments.
 * 
 */
public final class ShareMediaFragment extends PhotoPassBaseFragment {
    /**
     * Number of app cells per grid row.
     */
    private static final int GRID_COLUMN = 3;

    private static final String INTENT_BUNDLE_KEY_MEDIA_FILE = "media_file";

    private static final String INTENT_BUNDLE_KEY_MIME_TYPE = "mime_type";

    private static final String INTENT_BUNDLE_KEY_CAPTION_TEXT = "caption_text";

    /**
     * The item's position and its encounter's item count are stored only to fill the analytics
     * data sent for a share.
     */
    public static final String INTENT_BUNDLE_KEY_MEDIA_INDEX = "media_list_index";

    public static final String INTENT_BUNDLE_KEY_MEDIA_SIZE = "media_list_size";

    public static final String INTENT_BUNDLE_KEY_MEDIA_LIST_ITEM = "media_list_item";

    private RecyclerView appsRecyclerView;

    private GridLayoutManager gridLayoutManager;

    /**
     * Filled in onCreateView from the arguments. It stays null when that argument isn't a
     * MediaListItem, and then no share analytics are sent.
     */
    MediaListItem mediaListItem;

    private int mediaIndexInEncounter;

    private int totalMediaInEncounter;

    private AnalyticsHelper analyticsHelper;

    /**
     * Set from the activity in onAttach, then replaced in onCreate by the parent fragment when
     * that fragment implements the interface. Because onAttach runs before onCreate, a parent
     * fragment takes precedence over the activity.
     */
    private AppsGridAdapter.SharingAppSelectionListener callbackToLauncherParent;

    /**
     * Mandatory empty constructor.
     */
    public ShareMediaFragment() {

    }

    /**
     * Creates the fragment by setting up the required fragment arguments (state).
     */
    @SuppressLint("ValidFragment")
    public ShareMediaFragment(
            final File mediaFile,
            final String mimeType,
            final String captionText,
            final MediaListItem mediaListItem,
            final int mediaIndexInEncounter,
            final int totalMediaInEncounter) {

        // A null file or an empty mime type fails here. onCreateView checks again, because a
        // fragment built through the empty constructor has no such arguments.
        Preconditions.checkNotNull(mediaFile, "mediaFile cannot be null");

        Preconditions.checkArgument(!StringUtils.isEmpty(mimeType), "Invalid mimeType");

        // A freshly constructed fragment has no arguments yet, so a new Bundle is normally
        // created.
        Bundle bundleArguments = getArguments();
        if (bundleArguments == null) {
            bundleArguments = new Bundle();
        }

        // Plug-in arguments.
        bundleArguments.putSerializable(INTENT_BUNDLE_KEY_MEDIA_FILE, mediaFile);
        bundleArguments.putString(INTENT_BUNDLE_KEY_MIME_TYPE, mimeType);
        bundleArguments.putString(INTENT_BUNDLE_KEY_CAPTION_TEXT, captionText);
        // The media item may be null; onCreateView then leaves mediaListItem unset.
        bundleArguments.putParcelable(INTENT_BUNDLE_KEY_MEDIA_LIST_ITEM, mediaListItem);
        bundleArguments.putInt(INTENT_BUNDLE_KEY_MEDIA_INDEX, mediaIndexInEncounter);
        bundleArguments.putInt(INTENT_BUNDLE_KEY_MEDIA_SIZE, totalMediaInEncounter);

        // Keeping the state in arguments lets the system recreate the fragment through the empty
        // constructor with the same values.
        setArguments(bundleArguments);
    }
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        if (activity instanceof AppsGridAdapter.SharingAppSelectionListener) {
            callbackToLauncherParent = (AppsGridAdapter.SharingAppSelectionListener) activity;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof AppsGridAdapter.SharingAppSelectionListener) {
            callbackToLauncherParent = (AppsGridAdapter.SharingAppSelectionListener) parentFragment;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.frag_share_media, container, false);

        setRootView(rootView);

        appsRecyclerView = (RecyclerView) rootView.findViewById(R.id.apps_list_view);

        ((ViewGroup) rootView.findViewById(R.id.root_container)).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(
                    final View v,
                    final MotionEvent event) {

                // Consuming every touch on the root container stops taps from reaching the views
                // behind this overlay.
                return true;
            }
        });

        // Set up the grid-layout
        gridLayoutManager = new GridLayoutManager(getActivity(), GRID_COLUMN);
        appsRecyclerView.setHasFixedSize(true);
        appsRecyclerView.setLayoutManager(gridLayoutManager);

        final Context client = rootView.getContext();

        // Populate the list of apps capable of share this media.
        final Bundle bundleArguments = getArguments();
        if (bundleArguments == null) {
            // With no arguments there is nothing to share, so the fragment removes itself; the
            // view is still built and returned below.
            getFragmentManager().beginTransaction().remove(this).commit();
        } else {
            final File mediaFile = (File) bundleArguments.getSerializable(INTENT_BUNDLE_KEY_MEDIA_FILE);
            final String mimeType = bundleArguments.getString(INTENT_BUNDLE_KEY_MIME_TYPE);
            final String captionText = bundleArguments.getString(INTENT_BUNDLE_KEY_CAPTION_TEXT);

            if ((mediaFile == null) || TextUtils.isEmpty(mimeType)) {

                DLog.e("Removing self [ShareMediaFragment] as the intent bundle arguments supplied are not valid");
                getFragmentManager().beginTransaction().remove(this).commit();
            } else {
                Object mediaListItemArgument = bundleArguments.getParcelable(INTENT_BUNDLE_KEY_MEDIA_LIST_ITEM);
                if(mediaListItemArgument instanceof MediaListItem){
                    mediaListItem = (MediaListItem)mediaListItemArgument;
                }
                // Missing position values default to 0.
                mediaIndexInEncounter = bundleArguments.getInt(INTENT_BUNDLE_KEY_MEDIA_INDEX, 0);
                totalMediaInEncounter = bundleArguments.getInt(INTENT_BUNDLE_KEY_MEDIA_SIZE, 0);
                // This is the same intent AppsGridAdapter builds on a tap, so the listed apps are
                // exactly those able to resolve it.
                final Intent shareMediaIntent = IntentUtils.getShareMediaIntent(mediaFile, mimeType, captionText);

                AppsGridAdapter appsGridAdapter = null;
                final PackageManager packageManager = client.getPackageManager();
                // MATCH_DEFAULT_ONLY limits results to activities that accept the default
                // category, as startActivity requires.
                final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(shareMediaIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                // An empty result still gets an adapter, so the grid shows zero cells rather than
                // having no adapter at all.
                if (resolveInfos.isEmpty()) {
                    DLog.e("No apps found to share the media-item [mimeType:%s] with.", mimeType);
                    appsGridAdapter = new AppsGridAdapter(client, resolveInfos, mediaFile, mimeType, captionText,
                            sharingAppSelectionListener);
                } else {
                    // Keeps only the packages IntentUtils accepts for this item. mediaListItem is
                    // passed as is, even when it is null.
                    final ArrayList<ResolveInfo> supportedApps = Lists.newArrayList(Iterables.filter(resolveInfos,
                            new Predicate<ResolveInfo>() {
                                @Override
                                public boolean apply(ResolveInfo resolveInfo) {
                                    return IntentUtils.isASupportedShareApp(mediaListItem, resolveInfo.activityInfo
                                            .packageName);
                                }
                            }));
                    // Sorts by application label, ignoring case, and looks the labels up again on
                    // every comparison. For example, labels "b", "A" and "c" end up as "A", "b",
                    // "c".
                    Collections.sort(supportedApps, new Comparator<ResolveInfo>() {
                        @Override
                        public int compare(
                                final ResolveInfo resolveInfo1,
                                final ResolveInfo resolveInfo2) {

                            return packageManager.getApplicationLabel(resolveInfo1.activityInfo.applicationInfo)
                                    .toString()
                                    .compareToIgnoreCase(packageManager.getApplicationLabel(resolveInfo2.activityInfo
                                            .applicationInfo)
                                            .toString());
                        }
                    });
                    appsGridAdapter = new AppsGridAdapter(client, supportedApps, mediaFile, mimeType,
                            captionText,sharingAppSelectionListener);
                }
                appsRecyclerView.setAdapter(appsGridAdapter);
            }
        }

        // Read even on the self-removal paths above, so the selection listener always has the
        // analytics helper the base fragment's host provides.
        analyticsHelper = hostContext.analyticsHelper;

        // The slide-in runs only on first creation, not when the fragment is restored.
        if (savedInstanceState == null) {
            animate(appsRecyclerView);
        }

        return rootView;
    }

    /**
     * Animates the view upwards from the bottom of the screen.
     */
    private void animate(
            final View view) {

        final Context context = view.getContext();
        Preconditions.checkNotNull(context, "context cannot be null");

        // 1. Get the screen size.
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);

        // 2. Plunge the media options fragment below, before animation ascends the view.
        view.setTranslationY(screenSize.y - view.getHeight());

        // TimeUnit.MILLISECONDS.toMillis leaves the numbers unchanged: the view slides to 0 over
        // 500 ms after a 100 ms delay.
        view.animate()
                .translationY(0)
                .setDuration(TimeUnit.MILLISECONDS.toMillis(500))
                .setStartDelay(TimeUnit.MILLISECONDS.toMillis(100))
                .start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Re-reads the list height from resources for the new configuration, so configuration-specific
     * dimension values apply to the existing view, then asks for a new layout.
     */
    @Override
    public void onConfigurationChanged(
            Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Change the height of the animated content herein.
        appsRecyclerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.apps_list_view_height);
        // Request for a layout reset.
        appsRecyclerView.requestLayout();
    }

    /**
     * Given to AppsGridAdapter. It reports the share to analytics and then passes the app name on
     * to the launching parent.
     */
    private final AppsGridAdapter.SharingAppSelectionListener sharingAppSelectionListener = new AppsGridAdapter.SharingAppSelectionListener() {
        @Override
        public void onSharingAppSelected(String appName){
            // Analytics need the media item's encounter data, so the tracking step is skipped
            // without an item, while forwarding below still happens.
            if(mediaListItem != null) {
                int orientation = getResources().getConfiguration().orientation;
                final Map<String, Object> contextData = analyticsHelper.getDefaultContext();

                final Encounter encounter = mediaListItem.encounterParent;
                // The stored position and item count fill the index fields of the generated
                // analytics data.
                contextData.putAll(AnalyticsReportingUtil.generateDataForMediaListItem(
                        mediaListItem, encounter.encounterName,
                        encounter.location,
                        encounter.encounterId,
                        mediaIndexInEncounter,
                        totalMediaInEncounter,
                        false));
                //add the view type
                contextData.put("view.type",
                        AnalyticsReportingUtil.generateViewType("detail",
                                orientation, mediaListItem.getMediaOrientationFor(
                                        "medium")));
                // The app label taken from the tapped icon's tag is reported as the share channel.
                contextData.put("share.channel", appName);
                analyticsHelper.trackAction("SharePhoto", contextData);

            }
            // The name is forwarded only when onAttach or onCreate found a parent that implements
            // the interface.
            if (callbackToLauncherParent != null) {
                callbackToLauncherParent.onSharingAppSelected(appName);
            }
        }
    };

}
