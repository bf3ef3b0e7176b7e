/*
 * Inflates a save, share and purchase panel into a host view group and drives it from the state of
 * media downloads. update() builds up to two download requests for the current item, one saved to
 * a public directory (REGULAR) and one kept in app storage for sharing (CACHE), then updateUI()
 * chooses between the purchase button, a running progress bar and enabled action buttons. Save and
 * share clicks check storage permission, connectivity and earlier results, then register
 * downloadCallback and queue the request with the DownloadManager. Callbacks are turned into
 * Messages for SaveShareHandler, which matches each download to one of the two requests by
 * equality and updates progress, status text, analytics, the share chooser and delayed button
 * restoring. The constructor and update() must run on the main thread.
 */
package com.evtetec.wdpro.photopasslib.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.download.AddDownloadRequest;
import com.evtetec.wdpro.photopasslib.download.Download;
import com.evtetec.wdpro.photopasslib.download.DownloadCallback;
import com.evtetec.wdpro.photopasslib.download.DownloadHelper;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.download.DownloadRequest;
import com.evtetec.wdpro.photopasslib.download.RemoveDownloadRequest;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerDelegate;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityHelper;
import com.evtetec.wdpro.photopasslib.ui.share.MediaActionsButtonClickListener;
import com.evtetec.wdpro.photopasslib.ui.util.IntentUtils;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.photopasslib.util.UrlUtils;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 *
 * Controller for the Save To Disk and Share Actions view.
 */
public final class MediaActionsViewController {
    /**
     * Tag key under which the cancel text view remembers which download location (REGULAR for
     * save, CACHE for share) its progress bar is showing, so a cancel click can pick the matching
     * request.
     */
    static final int VIEW_TAG_KEY_DOWNLOAD_LOCATION = R.id.download_location;
    /**
     * Bundle keys for the data carried by messages sent to SaveShareHandler: the Download, the
     * DownloadRequest and the enable-click flag.
     */
    private static final String BUNDLE_KEY_DOWNLOAD = "download";
    private static final String BUNDLE_KEY_DOWNLOAD_REQUEST = "download_request";
    private static final String BUNDLE_KEY_ENABLE_CLICK = "enable_click";
    private static final long NO_DELAY = 0;
    /**
     * 3 seconds, or 3000 ms, that a success or failure status text stays visible before the
     * buttons come back.
     */
    private static final long SHOW_BUTTONS_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3);
    /**
     * 3000 ms wait before the share progress bar appears, so a share download that finishes sooner
     * never shows the bar.
     */
    private static final long SHOW_PROGRESSBAR_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3);

    /**
     * Request codes passed to requestPermissions; onPermissionResult matches them to retry a save
     * or a share.
     */
    public static final int REQUEST_STORAGE_FOR_SAVE = 2;
    public static final int REQUEST_STORAGE_FOR_SHARE = 3;
    /**
     * Scale for progress: the downloaded fraction times 100 gives a percentage.
     */
    private static final float DOWNLOAD_PROGRESS_MAX = 100f;
    private static final int DOWNLOAD_PROGRESS_RESET_VALUE = 0;
    private static final int DOWNLOAD_COMPLETED_PROGRESS_DUMMY_VALUE = 100;
    /**
     * Message "what" codes routed in SaveShareHandler.handleMessage.
     */
    private static final int HANDLER_WHAT_UPDATE_VIEW_STATUS = 1;
    private static final int HANDLER_WHAT_UPDATE_VIEW_PROGRESS = 2;
    private static final int HANDLER_WHAT_SHOW_BUTTONS = 3;
    /**
     * Tags for the error banners shown through errorBannerDelegate for an offline network and for
     * a missing storage permission.
     */
    private static final String TAG_MEDIA_ACTIONS_NETWORK_ERROR = "pp_media_actions_network_error";
    private static final String TAG_MEDIA_ACTIONS_STORAGE_PERMISSION_WARNING = "pp_media_actions_storage_permission_warning";
    private static final String TAG_MEDIA_ACTIONS_METERED_NETWORK_WARNING = "pp_media_actions_metered_network_warning";
    private final PhotoPassHostContext photoPassHostContext;

    private final String downloadSuccessMessage;
    private final String downloadFailedMessage;
    private final String saveNetworkErrorMessage;
    private final String shareNetworkErrorMessage;

    public final DownloadManager downloadManager;
    /**
     * True from a successfully queued share until it completes, fails, pauses or is cancelled;
     * only while true does a COMPLETED share download open the share chooser.
     */
    private boolean sharePending = false;

    private Context context;
    private ViewGroup rootView;
    private TextView downloadStatusTextView;
    private TextView downloadPercentTextView;
    private ViewGroup downloadProgressContainer;
    TextView cancelDownloadTextView;
    public MediaActionsButtonClickListener mediaActionsButtonClickListener;
    public ErrorBannerDelegate errorBannerDelegate;
    /**
     * Runnable posted by the handler on ADD_SUCCESS of a share download; it is kept here so
     * setSharePending(false) can remove it before it shows the progress bar.
     */
    private Runnable showProgressbarDelayed;

    public MediaListItem mediaListItem;

    private ViewGroup buttonsContainer;
    private ProgressBar downloadProgressBar;
    /**
     * Position and count of the media in its encounter, stored by update() and reported with the
     * analytics event of a completed save.
     */
    private int mediaIndexInEncounter;
    private int totalMediaInEncounter;

    /**
     * Requests for the current item, null when the item has no file of the configured type or its
     * URL fails verification. An AddDownloadRequest rebuilt from a Download is compared with these
     * to tell which action a callback belongs to.
     */
    AddDownloadRequest mediaSavingDownloadRequest;
    AddDownloadRequest mediaSharingDownloadRequest;

    private Button saveButton;
    public Button shareButton;
    public Button purchaseOrActivateButton;

    /**
     * Built in a field initializer on the thread that runs the constructor, which the constructor
     * requires to be the main thread, so every message is handled there.
     */
    public final Handler updateHandler = new SaveShareHandler(this);

    /**
     * When present and true, the purchase button shows the activate text instead.
     */
    private Optional<Boolean> pendingActivation = Optional.absent();

    /**
     * Download callbacks only wrap the serializable Download in a Bundle and send it to
     * updateHandler, so all view changes happen in handleMessage on the handler's thread.
     */
    public final DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onDownloadStatusChanged(Download download) {
            Log.e("MediaActionsController", "DownloadCallback onDownloadStatusChanged");
            DownloadHelper.logDownloadProgress(download);
            Message msg = Message.obtain(updateHandler, HANDLER_WHAT_UPDATE_VIEW_STATUS);
            Bundle data = new Bundle();
            data.putSerializable(BUNDLE_KEY_DOWNLOAD, download);
            msg.setData(data);
            updateHandler.sendMessage(msg);
        }

        @Override
        public void onDownloadProgressChanged(Download download) {
            Log.e("MediaActionsController", "DownloadCallback onDownloadProgressChanged");
            DownloadHelper.logDownloadProgress(download);
            Message msg = Message.obtain(updateHandler, HANDLER_WHAT_UPDATE_VIEW_PROGRESS);
            Bundle data = new Bundle();
            data.putSerializable(BUNDLE_KEY_DOWNLOAD, download);
            msg.setData(data);
            updateHandler.sendMessage(msg);
        }
    };

    public MediaActionsViewController(Context context, ViewGroup rootView,
                                      DownloadManager downloadManager,
                                      PhotoPassHostContext photoPassHostContext) {
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(rootView, "rootView cannot be null");
        Preconditions.checkNotNull(downloadManager, "downloadManager cannot be null");
        Preconditions.checkNotNull(photoPassHostContext, "photoPassHostContext cannot be null");

        // The view and handler work here must happen on the main thread; any other thread fails
        // with IllegalStateException.
        Preconditions.checkState(Looper.getMainLooper() == Looper.myLooper(),
                "It should be called on the Main thread");

        this.downloadManager = downloadManager;
        this.photoPassHostContext = photoPassHostContext;
        // Messages are resolved once from the context, and the handler reads them later.
        this.saveNetworkErrorMessage = context.getString(R.string.media_save_network_error);
        this.shareNetworkErrorMessage = context.getString(R.string.media_share_network_error);
        this.downloadSuccessMessage = context.getString(R.string.download_success_message);
        this.downloadFailedMessage = context.getString(R.string.download_failed_message);

        this.context = context;
        updateRootView(rootView);
    }

    /**
     * Use this to update the rootView in the case android destroys the view and creates a new one.
     */
    public void updateRootView(final ViewGroup rootView) {
        // Listener and delegate are cleared whenever the view is rebuilt, so the caller has to set
        // them again after each updateRootView call; until then purchase clicks, offline checks
        // and permission banners do nothing.
        mediaActionsButtonClickListener = null;
        errorBannerDelegate = null;

        LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added to rootView explicitly once all views are wired.
        final ViewGroup saveShareView = (ViewGroup) inflater.inflate(R.layout.save_share_purchase_view, null);

        buttonsContainer = (ViewGroup) saveShareView.findViewById(R.id.buttons_container);

        saveButton = (Button) buttonsContainer.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMediaItem();
            }
        });
        AccessibilityHelper.removeClickableHint(saveButton);

        shareButton = (Button) buttonsContainer.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMediaItem();
            }
        });
        AccessibilityHelper.removeClickableHint(shareButton);

        purchaseOrActivateButton = (Button) saveShareView.findViewById(R.id.purchase_or_activate_button);

        purchaseOrActivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaActionsButtonClickListener != null){
                    mediaActionsButtonClickListener.onPurchaseButtonClicked(mediaListItem);
                }
            }
        });

        AccessibilityHelper.removeClickableHint(purchaseOrActivateButton);

        downloadProgressContainer = (ViewGroup) saveShareView.findViewById(R.id.download_progress_container);
        cancelDownloadTextView = (TextView) downloadProgressContainer.findViewById(R.id.cancel_download_text);
        cancelDownloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the location stored by showDownloadProgressBar; a missing tag falls back
                // to CACHE, which cancels the share request. REGULAR selects the save request.
                DownloadManager.DownloadLocation downloadLocation = (DownloadManager.DownloadLocation) cancelDownloadTextView.getTag(VIEW_TAG_KEY_DOWNLOAD_LOCATION);
                if (downloadLocation == null) {
                    DLog.e("downloadLocation from the downloadProgressBar tag is null");
                    downloadLocation = DownloadManager.DownloadLocation.CACHE;
                }
                DownloadRequest downloadRequest = Objects.equal(downloadLocation, DownloadManager.DownloadLocation.REGULAR) ? mediaSavingDownloadRequest : mediaSharingDownloadRequest;
                RemoveDownloadRequest removeDownloadRequest = RemoveDownloadRequest.buildFromDownloadRequest(downloadRequest);
                // If the remove request is queued the buttons come back at once but stay disabled
                // until the REMOVE_SUCCESS or REMOVE_FAILED status enables them; if it is not
                // queued they come back enabled at once.
                boolean queuedDownload = downloadManager.removeDownload(removeDownloadRequest);
                if (queuedDownload) {
                    showButtonsDelayed(removeDownloadRequest, false, NO_DELAY);
                } else {
                    DLog.e("Failed to queue the cancel-download request");
                    showButtonsDelayed(removeDownloadRequest,true, NO_DELAY);
                }
                // Clears the pending share so a download that still completes does not open the
                // chooser, and drops any delayed share progress bar.
                setSharePending(false);
            }
        });
        downloadProgressBar = (ProgressBar) downloadProgressContainer.findViewById(R.id.download_progress_bar);
        downloadPercentTextView = (TextView) downloadProgressContainer.findViewById(R.id.download_percent_text);
        downloadStatusTextView = (TextView) downloadProgressContainer.findViewById(R.id.download_status_text);

        rootView.addView(saveShareView);

        // Stored only after the panel is added; the handler reads rootView for its context and
        // gives up while it is null.
        this.rootView = rootView;
    }

    /**
     * Switches the panel to a new item. Passing null fails, and so does calling from any thread
     * other than the main thread.
     */
    public void update(MediaListItem mediaListItem, int mediaIndexInEncounter, int totalMediaInEncounter,
                       Optional<Boolean> pendingActivation) {
        Preconditions.checkNotNull(mediaListItem, "mediaListItem cannot be null");
        Preconditions.checkState(Looper.getMainLooper() == Looper.myLooper(), "It should be called on the Main thread");

        // Clean up first
        setSharePending(false);
        // Detaches from the previous item's downloads and drops every queued message and Runnable,
        // including delayed button restoring and the delayed share progress bar, so nothing meant
        // for the old item reaches the new one.
        downloadManager.unregisterForAllCallbacks(downloadCallback);
        updateHandler.removeCallbacksAndMessages(null);

        // Set up here
        this.mediaListItem = mediaListItem;
        this.mediaIndexInEncounter = mediaIndexInEncounter;
        this.totalMediaInEncounter = totalMediaInEncounter;

        // The file type to save is looked up per media type in the debug settings and then found
        // on the item.
        String savingUrlType = PhotoPassHostContext.getDebugSettings()
                .getMediaSavingUrlType(this.mediaListItem.mediaType);

        Optional<MediaFileData> optional = this.mediaListItem.getMediaFileFor(savingUrlType);
        // A null request here later keeps the save button disabled and makes checkExternalStorage
        // refuse the save.
        mediaSavingDownloadRequest = optional.isPresent() && UrlUtils.verifyNetworkMediaUrl(optional.get().url)
                ? AddDownloadRequest.buildFromMediaFileData(optional.get(), DownloadManager.DownloadLocation.REGULAR, getMediumResUrl())
                : null;

        String sharingUrlType = PhotoPassHostContext.getDebugSettings()
                .getMediaSharingUrlType(this.mediaListItem.mediaType);
        optional = this.mediaListItem.getMediaFileFor(sharingUrlType);
        // The share request targets CACHE, the app-specific directory, while saving targets
        // REGULAR, the public directory.
        mediaSharingDownloadRequest = optional.isPresent() && UrlUtils.verifyNetworkMediaUrl(optional.get().url)
                ? AddDownloadRequest.buildFromMediaFileData(optional.get(), DownloadManager.DownloadLocation.CACHE, getMediumResUrl())
                : null;

        this.pendingActivation = pendingActivation;

        updateUI();
    }

    /**
     * Starts from all action buttons disabled, which also picks the purchase layout or the buttons
     * layout. An unloaded item or a type other than PICTURE or VIDEO leaves that disabled state in
     * place.
     */
    public void updateUI(){
        updateActionButtons(false, false);

        boolean validMedia = isValidMediaType(this.mediaListItem);


        if (validMedia) {
            if (!mediaListItem.guestEntitledToMedia) {
                PhotoPassHostContext.getDebugSettings();
            } else {
                // show save/share buttons only
                // if download in progress then update the download URI and request
                Download downloading;

                // The save download is checked before the share download. If either is still
                // pending, the progress bar is shown for it and the callback is registered again,
                // since update() unregistered all callbacks, and the method returns with the
                // buttons hidden.
                if (null != mediaSavingDownloadRequest) {
                    downloading = downloadManager.getDownload(mediaSavingDownloadRequest);
                    if (null != downloading && DownloadHelper.isDownloadPending(downloading)) {
                        // Show the save in progress
                        showDownloadProgressBar(DownloadManager.DownloadLocation.REGULAR);
                        downloadManager.registerDownloadRequestForCallbacks(downloadCallback, mediaSavingDownloadRequest);
                        updateDownloadViewProgress(downloading.downloadedBytes, downloading.totalBytes);
                        return;
                    }
                }

                if (null != mediaSharingDownloadRequest) {
                    downloading = downloadManager.getDownload(mediaSharingDownloadRequest);
                    if (null != downloading && DownloadHelper.isDownloadPending(downloading)) {
                        // Show the share in progress
                        showDownloadProgressBar(DownloadManager.DownloadLocation.CACHE);
                        downloadManager.registerDownloadRequestForCallbacks(downloadCallback, mediaSharingDownloadRequest);
                        updateDownloadViewProgress(downloading.downloadedBytes, downloading.totalBytes);
                        return;
                    }
                }

                // With nothing pending, the buttons whose requests exist are enabled, progress is
                // reset to 0 and the status text and cancel tag are cleared.
                updateActionButtons(true, true);

                updateDownloadViewProgress(DOWNLOAD_PROGRESS_RESET_VALUE, DOWNLOAD_PROGRESS_RESET_VALUE);
                downloadStatusTextView.setText("");
                cancelDownloadTextView.setTag(VIEW_TAG_KEY_DOWNLOAD_LOCATION, null);
                cancelDownloadTextView.setEnabled(false);
            }
        }
    }

    /**
     * For an entitled item, shows the buttons container with all buttons disabled, then enables
     * save or share only when its flag is set and its request exists. For example, enableSave true
     * with a null save request leaves save disabled. Other items get the purchase button instead.
     * Both branches hide the progress container and status text.
     */
    private void updateActionButtons(boolean enableSave, boolean enableShare) {

        if (null != mediaListItem && mediaListItem.guestEntitledToMedia) {
            buttonsContainer.setVisibility(View.VISIBLE);
            setSaveShareButtonsEnabled();

            // also disable purchase button
            purchaseOrActivateButton.setVisibility(View.GONE);
            purchaseOrActivateButton.setEnabled(false);

            if (enableSave && null != mediaSavingDownloadRequest) {
                saveButton.setEnabled(true);
                // The cancel text is enabled along with any action button it could cancel.
                cancelDownloadTextView.setEnabled(true);
            }
            if (enableShare && null != mediaSharingDownloadRequest) {
                shareButton.setEnabled(true);
                cancelDownloadTextView.setEnabled(true);
            }
        }
        // "Purchase" button to be shown for non-entitled media items
        else {
            PhotoPassHostContext.getDebugSettings();
            buttonsContainer.setVisibility(View.GONE);
            setSaveShareButtonsEnabled();

            purchaseOrActivateButton.setVisibility(View.VISIBLE);
            purchaseOrActivateButton.setEnabled(true);

            int buttonTextId = R.string.pp_button_purchase;

            // Optional.of(true) gives the activate text; absent or false keeps the purchase text.
            if(this.pendingActivation.isPresent() && this.pendingActivation.get()){
                buttonTextId =  R.string.pp_button_activate;
            }

            purchaseOrActivateButton.setText(buttonTextId);
        }
        downloadProgressContainer.setVisibility(View.INVISIBLE);
        downloadStatusTextView.setVisibility(TextView.INVISIBLE);
    }

    /**
     * Disables save, share and cancel alike; callers enable single buttons afterwards.
     */
    private void setSaveShareButtonsEnabled() {
        saveButton.setEnabled(false);
        shareButton.setEnabled(false);
        cancelDownloadTextView.setEnabled(false);
    }

    /**
     * Swaps the buttons for the progress view and tags the cancel text with the location, so a
     * cancel click targets the request whose progress is on screen.
     */
    private void showDownloadProgressBar(final DownloadManager.DownloadLocation downloadLocation) {
        downloadStatusTextView.setVisibility(View.INVISIBLE);
        downloadProgressBar.setVisibility(View.VISIBLE);
        downloadProgressContainer.setVisibility(View.VISIBLE);
        cancelDownloadTextView.setVisibility(View.VISIBLE);
        cancelDownloadTextView.setTag(VIEW_TAG_KEY_DOWNLOAD_LOCATION, downloadLocation);
        cancelDownloadTextView.setEnabled(true);
        downloadPercentTextView.setVisibility(View.VISIBLE);

        buttonsContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Truncates to a whole percentage, for example 512 of 2048 bytes gives 0.25 * 100 = 25, and
     * 2047 of 2048 gives 99. A total of 0 or less shows 0, which avoids dividing by zero. The
     * float multiply keeps large byte counts from overflowing int.
     */
    private void updateDownloadViewProgress(final int downloaded, final int total) {
        float progress = 0;
        if(total > 0) {
            progress = (downloaded * 1.0f) / total * DOWNLOAD_PROGRESS_MAX;
        }
        downloadProgressBar.setProgress((int) progress);
        String downloadPercentText = downloadPercentTextView.getContext().getString(R.string.download_percent_text_format,(int) progress);
        downloadPercentTextView.setText(downloadPercentText);
        // The visible percent text is wrapped in a longer phrase and used as the content
        // description for accessibility services.
        downloadPercentText = downloadPercentTextView.getContext()
                .getString(R.string.downloaded_percentage_accesibility, downloadPercentText);
        downloadPercentTextView.setContentDescription(downloadPercentText);
    }

    /**
     * Order matters: storage check, then offline check, then the existing-file check, then
     * callback registration before queuing, so a status reported while the request is queued
     * already has a listener.
     */
    public void saveMediaItem() {
        // This check also fails for a null save request, and the permission banner is shown in
        // that case too.
        if (!checkExternalStorage(mediaSavingDownloadRequest, REQUEST_STORAGE_FOR_SAVE)) {
            showStoragePermissionError();
            return;
        }

        // Track if offline before queuing download
        if (showAlertIfOffline(saveNetworkErrorMessage)){
            return;
        }

        // Check disk storage to see if the media is already present
        String storageDir;
        // Videos go to the Movies directory and everything else to Pictures, the same choice
        // checkExternalStorage makes.
        if (mediaSavingDownloadRequest.mediaType == MediaFileData.MediaType.VIDEO) {
            storageDir = Environment.DIRECTORY_MOVIES;
        } else {
            storageDir = Environment.DIRECTORY_PICTURES;
        }

        String fileName = DownloadHelper.formatResourceNameWithMetadata(mediaSavingDownloadRequest.mediaId,
                mediaSavingDownloadRequest.guestMediaId,
                mediaSavingDownloadRequest.mediaType,
                mediaSavingDownloadRequest.mimeType,
                mediaSavingDownloadRequest.resolution,
                mediaSavingDownloadRequest.downloadLocation);
        File file = new File(getFilesDir(storageDir, mediaSavingDownloadRequest.downloadLocation), fileName);

        // A file already on disk is not downloaded again: success text shows, the buttons return
        // after 3 seconds and the download manager posts its notification for the existing file.
        if (file.exists()) {
            DLog.d("media is already stored in disk space");
            AddDownloadRequest download = mediaSavingDownloadRequest;
            showDownloadStatusTextOnly(true);
            showButtonsDelayed(download);
            downloadManager.showNotificationForDownloadFromCache(rootView.getContext(), download);
            return;
        }

        // Register for progress callback
        downloadManager.registerDownloadRequestForCallbacks(downloadCallback, mediaSavingDownloadRequest);

        // Queue up the request with the download manager
        boolean queuedDownload = downloadManager.addDownload(mediaSavingDownloadRequest);
        if (queuedDownload) {
            String savingStartedMessage = rootView.getContext().getString(R.string.download_started_accessibility);
            rootView.announceForAccessibility(savingStartedMessage);
            // Leaves the buttons disabled; the progress bar appears when the ADD_SUCCESS status
            // arrives through the handler.
            updateActionButtons(false, false);
        }
        // Something went wrong while queuing the request; show a failure error and go back to the default view
        else {
            DLog.e("Failed to queue the add-download request for saving");
            // The callback is removed again because no status will follow for a request that was
            // never queued; failure text shows and the buttons return after 3 seconds.
            downloadManager.unregisterDownloadRequestForCallbacks(downloadCallback, mediaSavingDownloadRequest);
            showDownloadStatusTextOnly(false);
            showButtonsDelayed(mediaSavingDownloadRequest);
        }
    }

    /**
     * Below API 23 only a non-null request is required. From API 23 a missing write permission
     * starts the system dialog with requestCode and returns false, and the answer comes back
     * through onPermissionResult. With permission granted, the target directory must also exist
     * and be writable.
     */
    private boolean checkExternalStorage(AddDownloadRequest downloadRequest, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (null == downloadRequest) {
                DLog.e("AddDownloadRequest should never be null here");
                return false;
            } else {
                return true;
            }
        }
        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            DLog.w("External storage write permissions not granted");
            // Casts the root view's context to Activity, so on these versions the panel must live
            // in an Activity context.
            ActivityCompat
                    .requestPermissions((Activity) rootView.getContext(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);
            return false;
        } else {
            if (null == downloadRequest) {
                DLog.e("AddDownloadRequest should never be null here");
                return false;
            } else {
                String storageDir;
                if (downloadRequest.mediaType == MediaFileData.MediaType.VIDEO) {
                    storageDir = Environment.DIRECTORY_MOVIES;
                } else {
                    storageDir = Environment.DIRECTORY_PICTURES;
                }
                File file = getFilesDir(storageDir, downloadRequest.downloadLocation);
                // A null directory or one that cannot be written makes the save or share fail with
                // the permission banner.
                return (null != file) && file.canWrite();
            }
        }
    }

    /**
     * REGULAR maps to the shared public directory for the type; every other location maps to the
     * app's own external files directory.
     */
    private File getFilesDir(String storageDir, DownloadManager.DownloadLocation downloadLocation) {
        // Public directory for saved media, app-specific directory otherwise
        File file;
        if (DownloadManager.DownloadLocation.REGULAR == downloadLocation) {
            file = Environment.getExternalStoragePublicDirectory(storageDir);
        } else {
            file = rootView.getContext().getExternalFilesDir(storageDir);
        }
        return file;
    }

    /**
     * Like saveMediaItem, but the analytics action is tracked before looking for a finished share
     * download. A COMPLETED download is shared at once without queuing again; otherwise the
     * request is queued and sharePending is set so completion opens the chooser.
     */
    public void shareMediaItem() {
        if (!checkExternalStorage(mediaSharingDownloadRequest, REQUEST_STORAGE_FOR_SHARE)) {
            showStoragePermissionError();
            return;
        }

        // Track if offline before queuing download
        if (showAlertIfOffline(shareNetworkErrorMessage)){
            return;
        }

        AnalyticsHelper analyticsHelper = photoPassHostContext.analyticsHelper;
        // This local map shadows the context field for the rest of the method.
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "Photopass");
        analyticsHelper.trackAction("OpenPhotoPassShare", context);

        AddDownloadRequest downloadRequest = mediaSharingDownloadRequest;
        Download download = downloadManager.getDownload(downloadRequest);
        if (null != download && download.downloadStatus == DownloadManager.DownloadStatus.COMPLETED) {
            launchShareIntent(rootView.getContext(), download);
            return;
        }

        // Register for progress callback from the download manager
        downloadManager.registerDownloadRequestForCallbacks(downloadCallback, mediaSharingDownloadRequest);

        // Queue up the request with the download manager
        boolean queuedDownload = downloadManager.addDownload(mediaSharingDownloadRequest);
        if (queuedDownload) {
            String savingStartedMessage = rootView.getContext().getString(R.string.download_started_accessibility);
            rootView.announceForAccessibility(savingStartedMessage);
            setSharePending(true);
            updateActionButtons(false, false);
        }
        // Something went wrong while queuing the request; show a failure error and go back to the default view
        else {
            DLog.e("Failed to queue the add-download request for sharing");
            downloadManager.unregisterDownloadRequestForCallbacks(downloadCallback, mediaSharingDownloadRequest);
            showDownloadStatusTextOnly(false);
            showButtonsDelayed(mediaSharingDownloadRequest);
        }
    }

    /**
     * Default form: buttons come back enabled after 3 seconds.
     */
    private void showButtonsDelayed(DownloadRequest downloadRequest) {
        showButtonsDelayed(downloadRequest, true, SHOW_BUTTONS_DELAY_MILLIS);
    }

    @SuppressWarnings("SameParameterValue")
    final void showButtonsDelayed(DownloadRequest downloadRequest, boolean enableClick, long delayMillis) {
        Message msg = Message.obtain(updateHandler, HANDLER_WHAT_SHOW_BUTTONS);
        Bundle data = new Bundle();
        data.putSerializable(BUNDLE_KEY_DOWNLOAD_REQUEST, downloadRequest);
        data.putBoolean(BUNDLE_KEY_ENABLE_CLICK, enableClick);
        msg.setData(data);
        updateHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * A listener returning true takes over the share; otherwise a share intent is built from the
     * local file and the manager's MIME type and wrapped in a chooser.
     */
    private void launchShareIntent(Context context, Download download) {
        Preconditions.checkNotNull(download);
        if(mediaActionsButtonClickListener == null || !mediaActionsButtonClickListener.onShareButtonClicked(download)) {
            String fileName = download.localFileUri;
            File fileUrl = new File(fileName);
            String mediaType = downloadManager.getMimeTypeForDownload(download);

            String shareMediaMessage = "{{Sharing Photopass Media}}";
            Intent shareIntent = IntentUtils.getShareMediaIntent(fileUrl, mediaType, shareMediaMessage);
            String chooserText = "{{Pick the app to share with}}";

            context.startActivity(Intent.createChooser(shareIntent, chooserText));
        }
    }

    /**
     * Reuses the progress container to show only the success or failure message and hides the
     * buttons; a later show-buttons message brings them back.
     */
    private void showDownloadStatusTextOnly(boolean success) {
        downloadProgressBar.setVisibility(View.INVISIBLE);
        cancelDownloadTextView.setVisibility(View.INVISIBLE);
        downloadPercentTextView.setVisibility(View.INVISIBLE);
        String status = downloadFailedMessage;
        if (success) {
            status = downloadSuccessMessage;
        }
        downloadStatusTextView.setText(status);
        downloadStatusTextView.setVisibility(TextView.VISIBLE);
        downloadProgressContainer.setVisibility(View.VISIBLE);

        buttonsContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true, and shows the banner, only when the context implements Navigation, a delegate
     * is set and the network is unreachable. In every other case it returns false and the caller
     * goes on.
     */
    private boolean showAlertIfOffline(String message){
        boolean alert = false;
        if(context instanceof Navigation) {
            final Navigation navigation = (Navigation) context;
            if (errorBannerDelegate != null && !navigation.isNetworkReachable()) {
                alert = true;
                ErrorBanner.ErrorBannerBuilder builder = new ErrorBanner.ErrorBannerBuilder(
                                TAG_MEDIA_ACTIONS_NETWORK_ERROR,
                                message);
                errorBannerDelegate.showBanner(builder);
            }
        }
        return alert;
    }

    public void setMediaActionsButtonClickListener(MediaActionsButtonClickListener mediaActionsButtonClickListener) {
        this.mediaActionsButtonClickListener = mediaActionsButtonClickListener;
    }

    public void setErrorBannerDelegate(ErrorBannerDelegate errorBannerDelegate) {
        this.errorBannerDelegate = errorBannerDelegate;
    }

    public MediaListItem getMediaListItem() {
        return mediaListItem;
    }

    /**
     * Takes the answer to the storage permission asked for a save or a share: a granted one does
     * the save or share again, a refused one shows the permission error.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Only the first result is checked; a null or empty array counts as refused. A grant with
        // an unknown request code does nothing.
        final boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            showStoragePermissionError();
        } else if (requestCode == REQUEST_STORAGE_FOR_SAVE) {
            saveMediaItem();
        } else if (requestCode == REQUEST_STORAGE_FOR_SHARE) {
            shareMediaItem();
        }
    }

    /**
     * Clearing also removes the delayed share progress Runnable, so a cancelled, failed or
     * finished share does not show the bar later; setting true posts nothing.
     */
    public void setSharePending(boolean pending) {
        sharePending = pending;

        if(!sharePending && showProgressbarDelayed != null){
            updateHandler.removeCallbacks(showProgressbarDelayed);
        }
    }

    public void showStoragePermissionError(){
        // Without a delegate the error is not shown at all.
        if (errorBannerDelegate != null) {
            String showStoragePermissionError = rootView.getContext()
                    .getString(R.string.download_requires_storage_permission);
            ErrorBanner.ErrorBannerBuilder builder = new ErrorBanner.ErrorBannerBuilder(
                            TAG_MEDIA_ACTIONS_STORAGE_PERMISSION_WARNING,
                            showStoragePermissionError);
            errorBannerDelegate.showBanner(builder);
        }
    }

    /**
     * URL of the item's viewer-sized image, or an empty string when the item has none; it is
     * passed into both download requests.
     */
    private String getMediumResUrl() {
        String mediumImageUrlType = MediaInfoResolver
                .getImageUrlType(MediaInfoResolver.ImageUseType.VIEWER);
        Optional<MediaFileData> mediumMediaData = mediaListItem.getMediaFileFor(mediumImageUrlType);
        String mediumResUrl = "";
        if (mediumMediaData.isPresent()) {
            mediumResUrl = mediumMediaData.get().url;
        }
        return mediumResUrl;
    }

    /**
     * Valid only when the item is loaded and its type is PICTURE or VIDEO; each failure is logged.
     */
    private static boolean isValidMediaType(MediaListItem mediaListItem) {
        boolean valid = true;

        if (!mediaListItem.isLoaded()) {
            valid = false;
            DLog.e("Media item is not loaded");
        } else if (!mediaListItem.isType("PICTURE") && !mediaListItem.isType("VIDEO")) {
            valid = false;
            DLog.e("Invalid Media type");
        }

        return valid;
    }

    /**
     * Static and holding the controller weakly, so queued or delayed messages do not keep the
     * controller alive; messages arriving after it is collected or before rootView is set are
     * dropped.
     */
    private static final class SaveShareHandler extends Handler {
        private final WeakReference<MediaActionsViewController> saveShareRef;

        SaveShareHandler(MediaActionsViewController saveShareViewController) {
            super();
            saveShareRef = new WeakReference<>(saveShareViewController);
        }

        @Override
        public void handleMessage(Message msg) {
            final MediaActionsViewController saveShareViewController = saveShareRef.get();
            if (null == saveShareViewController) {
                DLog.w("SaveShareHandler: saveShareViewController [weak-ref] is null");
                return;
            }
            if (null == saveShareViewController.rootView) {
                DLog.e("SaveShareHandler: rootView is null");
                return;
            }

            final Context context = saveShareViewController.rootView.getContext();
            final MediaListItem mediaListItem = saveShareViewController.mediaListItem;
            Bundle data = msg.getData();
            switch (msg.what) {
                case HANDLER_WHAT_UPDATE_VIEW_PROGRESS:
                    // Downloads with an empty URL are ignored. The rest are rebuilt into requests
                    // and matched against both current requests, so progress from another item's
                    // download leaves the bar alone.
                    final Download download = (Download) data.getSerializable(BUNDLE_KEY_DOWNLOAD);

                    if (TextUtils.isEmpty(download.downloadUrl)) {
                        break;
                    }

                    AddDownloadRequest downloadRequest =
                            AddDownloadRequest.buildFromDownload(download);
                    if (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, downloadRequest)
                            || Objects.equal(saveShareViewController.mediaSharingDownloadRequest, downloadRequest)) {
                        saveShareViewController.updateDownloadViewProgress(download.downloadedBytes, download.totalBytes);
                    }
                    break;

                case HANDLER_WHAT_UPDATE_VIEW_STATUS:
                    final Download statusDownload = (Download) data.getSerializable(BUNDLE_KEY_DOWNLOAD);

                    if (TextUtils.isEmpty(statusDownload.downloadUrl)) {
                        break;
                    }

                    // Status handling applies only to downloads matching the current save or share
                    // request.
                    AddDownloadRequest statusDownloadRequest = AddDownloadRequest.buildFromDownload(statusDownload);
                    DownloadManager.DownloadStatus status = statusDownload.downloadStatus;
                    if (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, statusDownloadRequest)
                            || Objects.equal(saveShareViewController.mediaSharingDownloadRequest, statusDownloadRequest)) {
                        // On completion a save sends the "Downloaded" analytics action with
                        // encounter and view data. Both kinds then announce completion, stop
                        // callbacks and show 100 percent; a save shows the success text, clears
                        // its download and restores the buttons after 3 seconds, and a share opens
                        // the chooser if still pending and restores them at once.
                        if (status == DownloadManager.DownloadStatus.COMPLETED) {
                            if (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, statusDownloadRequest)) {
                                // Save media successful
                                AnalyticsHelper analyticsHelper = saveShareViewController.photoPassHostContext.analyticsHelper;
                                int orientation =
                                        saveShareViewController.rootView.getResources().getConfiguration().orientation;

                                Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                                // The item's encounterParent is dereferenced here, so a saved item
                                // must have one.
                                Encounter encounter = saveShareViewController.mediaListItem.encounterParent;
                                defaultContext.putAll(AnalyticsReportingUtil.generateDataForMediaListItem(saveShareViewController.mediaListItem,
                                        encounter.encounterName, encounter.location, encounter.encounterId,
                                        saveShareViewController.mediaIndexInEncounter,
                                        saveShareViewController.totalMediaInEncounter, false));
                                String viewType =
                                        AnalyticsReportingUtil.generateViewType("detail", orientation,
                                                saveShareViewController.mediaListItem.getMediaOrientationFor("medium"));
                                defaultContext.put("view.type", viewType);
                                defaultContext.put("link.category", "Photopass");
                                analyticsHelper.trackAction("Downloaded", defaultContext);
                            }

                            String downloadedMessage = saveShareViewController.rootView.getContext()
                                    .getString(R.string.download_completed_accesibility);
                            saveShareViewController.rootView.announceForAccessibility(downloadedMessage);
                            saveShareViewController.downloadManager.unregisterDownloadRequestForCallbacks(saveShareViewController.downloadCallback, statusDownloadRequest);
                            saveShareViewController.updateDownloadViewProgress(100, 100);

                            if (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, statusDownloadRequest)) {
                                saveShareViewController.showDownloadStatusTextOnly(true);
                            }
                            // clean up the request Uri
                            if (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, statusDownloadRequest)) {
                                // Only the save download is cleared; the share download stays with
                                // the manager, which shareMediaItem asks for a COMPLETED entry.
                                saveShareViewController.downloadManager.clearDownload(statusDownloadRequest);
                                saveShareViewController.showButtonsDelayed(statusDownloadRequest);
                            } else {
                                if (saveShareViewController.sharePending) {
                                    saveShareViewController.launchShareIntent(context, statusDownload);
                                }
                                saveShareViewController.showButtonsDelayed(statusDownloadRequest, true, NO_DELAY);
                            }
                            saveShareViewController.setSharePending(false);
                        } else if (status == DownloadManager.DownloadStatus.ADD_SUCCESS) {
                            DLog.i("Media successfully added [%s]", statusDownload.mediaId);
                            // Set progress to reset value
                            saveShareViewController.updateDownloadViewProgress(DOWNLOAD_PROGRESS_RESET_VALUE, DOWNLOAD_PROGRESS_RESET_VALUE);

                            // Immediately show the progress view only in case of saving media
                            if (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, statusDownloadRequest)) {
                                saveShareViewController.showDownloadProgressBar(statusDownload.downloadLocation);
                            } else {
                                // Otherwise show share in progress only after a short delay
                                saveShareViewController.showProgressbarDelayed = new Runnable() {
                                    @Override
                                    public void run() {
                                        saveShareViewController.showDownloadProgressBar(statusDownload.downloadLocation);
                                    }
                                };
                                this.postDelayed(saveShareViewController.showProgressbarDelayed, SHOW_PROGRESSBAR_DELAY_MILLIS);
                            }
                        } else if (status == DownloadManager.DownloadStatus.ADD_FAILED_QUEUED ||
                                status == DownloadManager.DownloadStatus.ADD_FAILED_ADM) {
                            // The request could not be queued: callbacks stop, failure text shows
                            // and the buttons return after 3 seconds.
                            saveShareViewController.downloadManager.unregisterDownloadRequestForCallbacks(saveShareViewController.downloadCallback, statusDownloadRequest);
                            saveShareViewController.showDownloadStatusTextOnly(false);
                            saveShareViewController.showButtonsDelayed(statusDownloadRequest);
                        } else if (status == DownloadManager.DownloadStatus.REMOVE_SUCCESS) {
                            DLog.i("Media successfully removed [%s]", statusDownload.mediaId);
                            // A cancel went through: callbacks stop and the buttons come back
                            // enabled with no delay.
                            saveShareViewController.downloadManager.unregisterDownloadRequestForCallbacks(saveShareViewController.downloadCallback, statusDownloadRequest);
                            saveShareViewController.setSharePending(false);
                            saveShareViewController.showButtonsDelayed(statusDownloadRequest, true, NO_DELAY);
                        } else if (status == DownloadManager.DownloadStatus.REMOVE_FAILED_NOT_QUEUED ||
                                status == DownloadManager.DownloadStatus.REMOVE_FAILED_ADM) {
                            DLog.e("Media failed [%s] to be removed [%s]", status, statusDownload.mediaId);
                            // Even when removal fails the buttons come back enabled at once.
                            saveShareViewController.downloadManager.unregisterDownloadRequestForCallbacks(saveShareViewController.downloadCallback, statusDownloadRequest);
                            saveShareViewController.showButtonsDelayed(statusDownloadRequest, true, NO_DELAY);
                        } else if (status == DownloadManager.DownloadStatus.PAUSED) {
                            // A pause leaves the progress view and the callback in place so later
                            // statuses still arrive; it only drops the pending share and shows the
                            // matching network banner if offline.
                            final boolean saveNetwork = Objects.equal(saveShareViewController.mediaSavingDownloadRequest, statusDownloadRequest);
                            final String errorMessage = saveNetwork ? saveShareViewController.saveNetworkErrorMessage
                                    : saveShareViewController.shareNetworkErrorMessage;

                            saveShareViewController.setSharePending(false);
                            saveShareViewController.showAlertIfOffline(errorMessage);
                        } else if (status == DownloadManager.DownloadStatus.FAILED) {
                            // cleanup download queue
                            saveShareViewController.downloadManager.unregisterDownloadRequestForCallbacks(saveShareViewController.downloadCallback, statusDownloadRequest);
                            saveShareViewController.showDownloadStatusTextOnly(false);
                            saveShareViewController.setSharePending(false);
                            saveShareViewController.showButtonsDelayed(statusDownloadRequest);
                        }
                    }
                    break;

                case HANDLER_WHAT_SHOW_BUTTONS:
                    DownloadRequest shownButtonsDownloadRequest = (DownloadRequest) data.getSerializable(BUNDLE_KEY_DOWNLOAD_REQUEST);
                    // A null or stale request is ignored; otherwise the stored flag enables or
                    // disables save and share together.
                    if (null != shownButtonsDownloadRequest
                            && (Objects.equal(saveShareViewController.mediaSavingDownloadRequest, shownButtonsDownloadRequest)
                            || Objects.equal(saveShareViewController.mediaSharingDownloadRequest, shownButtonsDownloadRequest))) {

                        final boolean enableClick = data.getBoolean(BUNDLE_KEY_ENABLE_CLICK);
                        saveShareViewController.updateActionButtons(enableClick, enableClick);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
