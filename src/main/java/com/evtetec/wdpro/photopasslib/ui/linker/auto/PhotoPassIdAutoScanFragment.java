/*
 * Shows a camera scanner that reads a PhotoPass ID from a Data Matrix or QR code and starts
 * linking it through the base linker fragment. onCreateView embeds a CaptureFragment limited to
 * those two formats and wires scanCallback into it. Each decode is checked against the ID
 * patterns. A match disables manual entry and calls associateId. Any other result pauses decoding,
 * shows a non-retry error banner and re-enables manual entry. Association results come back on the
 * Otto bus and go to the shared base-class handling, while retryLinkingFlow resets the snapshot
 * and restarts the camera preview.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.auto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoPassIdLinkerBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.view.MagicBandLinkViewFactory;
import com.evtetec.wdpro.scanner.zxing.client.CaptureFragment;
import com.evtetec.wdpro.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.wdpro.scanner.zxing.client.interfaces.ScanCallback;
import com.google.common.base.Optional;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * PhotoPassIdAutoScanFragment scans a PhotoPass ID from a Data Matrix or QR code and links it.
 * </p>
 * On an invalid code or a non supported BarcodeFormat decoding is paused and an error banner is shown.
 */
public final class PhotoPassIdAutoScanFragment extends PhotoPassIdLinkerBaseFragment {

    /**
     * Evaluates to 3000 ms, because converting milliseconds to milliseconds leaves the number
     * unchanged.
     */
    private final static long START_SCAN_DELAY = TimeUnit.MILLISECONDS.toMillis(3000);
    /**
     * String.matches must match the whole text, so only exactly 16 uppercase letters or digits
     * pass: "AB12CD34EF56GH78" matches, but the same text in lowercase, or 15 characters, does
     * not.
     */
    private static final String PHOTOPASS_ID_CODE_REGEX = "([A-Z0-9]{16})";
    /**
     * One uppercase letter followed by seven digits, eight characters in all, for example
     * "A1234567"; {1} behaves the same as no quantifier.
     */
    private static final String WDW_DLR_RIDE_QR_CODE_REGEX = "([A-Z]{1})([0-9]{7})";

    private CaptureFragment captureFragment;

    private View enterCodeView;
    private TextView scannerHintText;
    private ImageView scannedSnapshot;
    private TextView whereDoIFindTextView;
    private TextView urlLinkTextView;
    private AnalyticsHelper analyticsHelper;

    /**
     * Fragments need a no-argument constructor so Android can recreate them; it starts in the
     * non-expanded state.
     */
    public PhotoPassIdAutoScanFragment() {
        super(false);
    }

    public PhotoPassIdAutoScanFragment(boolean isExpanded) {
        super(isExpanded);
    }

    /**
     * On every failure branch this callback pauses decoding, shows a NO_RETRY "link_failed" banner
     * and re-enables manual entry, so the user can always switch to typing the ID.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanSuccess(final Result scanResult, final Bitmap barcode) {
            Activity activity = getActivity();
            // getString and the view updates need an attached fragment, so results that arrive
            // after detach or during removal are only logged.
            if (activity != null && !isRemoving()) {
                // A missing result or snapshot bitmap counts as a failed scan, not an invalid
                // code, so it shows the generic link error.
                if(scanResult == null || barcode == null) {
                    DLog.e(String.format("Invalid scanResult [%s] or barcode [%s]", scanResult, barcode));
                    captureFragment.pauseDecoding();
                    ErrorBanner.ErrorBannerBuilder errorBannerBuilder = new ErrorBanner.ErrorBannerBuilder("link_failed",
                            getString(R.string.pp_link_error));
                    errorBannerBuilder.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                    showErrorBanner(errorBannerBuilder.errorBanner);
                    enterCodeView.setEnabled(true);
                    return;
                }
                // these should not be null
                final BarcodeFormat scannedFormat = scanResult.getBarcodeFormat();
                final String scannedCode = scanResult.getText();
                if(scannedFormat == null || TextUtils.isEmpty(scannedCode)) {
                    DLog.e(String.format("Invalid scannedFormat [%s] or scannedCode [%s]", scannedFormat, scannedCode));
                    captureFragment.pauseDecoding();
                    ErrorBanner.ErrorBannerBuilder errorBannerBuilder = new ErrorBanner.ErrorBannerBuilder("link_failed",
                            getString(R.string.pp_link_error));
                    errorBannerBuilder.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                    showErrorBanner(errorBannerBuilder.errorBanner);
                    enterCodeView.setEnabled(true);
                    return;
                }
                // Only DATA_MATRIX and QR_CODE are enabled in the capture arguments; any other
                // format reaching here goes to the default branch.
                switch (scannedFormat) {
                    case DATA_MATRIX:
                        scannedSnapshot.setVisibility(View.VISIBLE);
                        scannedSnapshot.setImageBitmap(barcode);
                        scannerHintText.setVisibility(View.INVISIBLE);
                        // Decoding stops before validation, so no further decodes arrive while the
                        // ID is being linked or the error banner is showing.
                        captureFragment.pauseDecoding();

                        if (scannedCode.matches(PHOTOPASS_ID_CODE_REGEX)) {
                            // Manual entry stays disabled while the association runs;
                            // handleLinkingFailed or retryLinkingFlow turns it back on.
                            enterCodeView.setEnabled(false); // disable manual mode
                            associateId(scannedCode);
                        } else {
                            ErrorBanner.ErrorBannerBuilder errorBannerBuilder1  = new ErrorBanner.ErrorBannerBuilder("link_failed",
                                    getString(R.string.pp_link_invalid_code));
                            errorBannerBuilder1.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                            showErrorBanner(errorBannerBuilder1.errorBanner);
                            // A code that fails the pattern is reported through the same
                            // trackLinkingResultState path as association results, using status
                            // 412 and no ID or response.
                            trackLinkingResultState(new PhotoPassAssociationManager.PhotoPassAssociationEvent(412,
                                    Optional.<String>absent(), Optional.<AssociationResponse>absent(), null));
                            enterCodeView.setEnabled(true);
                        }

                        break;

                    case QR_CODE:
                        scannedSnapshot.setVisibility(View.VISIBLE);
                        scannedSnapshot.setImageBitmap(barcode);
                        scannerHintText.setVisibility(View.INVISIBLE);

                        // QR codes accept either pattern, so "A1234567" and a 16-character ID both
                        // link. Unlike the Data Matrix branch, decoding is paused only when the
                        // code is rejected.
                        if (scannedCode.matches(WDW_DLR_RIDE_QR_CODE_REGEX)
                                || scannedCode.matches(PHOTOPASS_ID_CODE_REGEX)) {
                            enterCodeView.setEnabled(false); // disable manual mode
                            associateId(scannedCode);
                        } else {
                            captureFragment.pauseDecoding();

                            ErrorBanner.ErrorBannerBuilder errorBannerBuilder1  = new ErrorBanner.ErrorBannerBuilder("link_failed",
                                    getString(R.string.pp_qr_scan_error));
                            errorBannerBuilder1.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                            showErrorBanner(errorBannerBuilder1.errorBanner);
                            enterCodeView.setEnabled(true);
                            trackLinkingResultState(new PhotoPassAssociationManager.PhotoPassAssociationEvent(412,
                                    Optional.<String>absent(), Optional.<AssociationResponse>absent(), null));
                        }

                        break;

                     // unsupported code
                    default:
                        // Logged at warning level, and no linking result is tracked, unlike the
                        // pattern-mismatch branches.
                        DLog.w(String.format("Unsupported scannedFormat: %s", scannedFormat));
                        captureFragment.pauseDecoding();
                        ErrorBanner.ErrorBannerBuilder errorBannerBuilder1  = new ErrorBanner.ErrorBannerBuilder("link_failed",
                                getString(R.string.pp_link_error));
                        errorBannerBuilder1.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                        showErrorBanner(errorBannerBuilder1.errorBanner);
                        enterCodeView.setEnabled(true);
                        break;
                }
            } else {
                DLog.i(String.format("onScanSuccess: Activity [%s] is null or Fragment is being removed. Exit", activity));
            }
        }

        @Override
        public void onScanError(final Throwable error) {
            // Uses the same attachment guard as onScanSuccess, because the error path also calls
            // getString and touches views.
            if (getActivity() != null && !isRemoving()) {
                DLog.e("scan failed because of error:", error);
                captureFragment.pauseDecoding();

                ErrorBanner.ErrorBannerBuilder errorBannerBuilder1  = new ErrorBanner.ErrorBannerBuilder("link_failed",
                        getString(R.string.pp_link_error));
                errorBannerBuilder1.setType(ErrorBanner.Type.NORMAL).withOption(ErrorBanner.Option.NO_RETRY);
                showErrorBanner(errorBannerBuilder1.errorBanner);
                enterCodeView.setEnabled(true);
            }
        }

        @Override
        public void onScanTimeOut() {
            // A timeout is not treated as an error; decoding resumes so the user can keep aiming
            // at the code.
            captureFragment.resumeDecoding();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_photo_pass_id_auto_scan, container, false);


        scannerHintText = (TextView) rootView.findViewById(R.id.scanner_hint_text);
        scannedSnapshot = (ImageView) rootView.findViewById(R.id.scanned_snapshot);
        whereDoIFindTextView = (TextView) rootView.findViewById(R.id.whereDoIFindTextView);
        urlLinkTextView = (TextView) rootView.findViewById(R.id.urlLinkTextView);
        // Kept for onResume, which records the screen state each time the fragment becomes
        // visible.
        analyticsHelper = hostContext.analyticsHelper;

        // On first creation the scanner child fragment is built and added. After recreation the
        // child FragmentManager has already restored it, so it is only looked up, which avoids
        // adding a second scanner.
        if (savedInstanceState == null) {
            captureFragment = CaptureFragment.newInstance();
            Bundle b = captureFragment.getArguments();
            if (b == null) {
                b = new Bundle();
            }

            // These argument keys switch on Data Matrix and QR decoding, the two formats
            // onScanSuccess handles.
            b.putBoolean("preferences_decode_Data_Matrix", true);
            // supports QR codes scanning as well
            b.putBoolean("preferences_decode_QR", true);
            // The front light mode is stored as its string name, and the flash is off.
            b.putSerializable("preferences_front_light_mode", FrontLightMode.OFF.toString());

            captureFragment.setArguments(b);

            // Child fragments follow this fragment's lifecycle, so the camera stops when this
            // screen goes away.
            getChildFragmentManager().beginTransaction().add(R.id.scanner_fragment_container, captureFragment).commit();
        } else {
            captureFragment = (CaptureFragment) getChildFragmentManager().findFragmentById(R.id.scanner_fragment_container);
        }

        // custom ScanAreaManager without the scan area overlay
        captureFragment.scanAreaManager = new PhotoPassScanAreaManager();
        // The overlay manager and callback are assigned on both paths, so a restored scanner also
        // reports to this instance.
        captureFragment.scanCallback = scanCallback;

        enterCodeView = rootView.findViewById(R.id.enter_code_text_view);
        enterCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked even when no inputSwitcher is set, but navigation and the
                // banner reset happen only when one exists.
                trackActionWithLinkCategory("PhotoPassManualInput");
                if (inputSwitcher != null) {
                    hideErrorBanner(null);
                    // The current expanded state is passed on, so the manual screen keeps the same
                    // layout mode.
                    inputSwitcher.navigateToManualInput(isExpanded.get());
                    enterCodeView.announceForAccessibility(getString(R.string.screen_name_manually_enterId_accessibility));
                }
            }
        });

        final ViewGroup magicBandLinkViewContainer = (ViewGroup) rootView.findViewById(R.id.magicBandLinkViewContainer);

        View.OnClickListener onClickListener = null;

        MagicBandLinkViewFactory magicBandLinkViewFactory = null;
        // The MagicBand link row is optional: without a provider or factory its container keeps
        // its layout visibility and no listener is created.
        if (viewFactoryProvider != null) {
            magicBandLinkViewFactory = viewFactoryProvider.getMagicBandLinkViewFactory();
        }

        if (magicBandLinkViewFactory != null) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbacks != null) {
                        trackActionWithLinkCategory("LinkYourMagicBandOrCard");
                        // The click only starts the entitlement flow when callbacks are set. It is
                        // tracked only in that case.
                        callbacks.startLinkExistingEntitlementFlow();
                    }
                }
            };

            View magicBandView = magicBandLinkViewFactory.createView(container.getContext(), onClickListener);

            magicBandLinkViewContainer.addView(magicBandView);
            magicBandLinkViewContainer.setVisibility(View.VISIBLE);
        }

        // The base class keeps this view in rootView, which onResume reads for its accessibility
        // announcement.
        setRootView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The camera permission is requested only when it is not granted and no rationale is due.
        // If it is denied with a rationale due, the else branch runs and shows the normal park
        // hint instead.
        if (PermissionChecker.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED && !ActivityCompat
                .shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            // Stays visible in red so the user knows scanning needs the permission before anything
            // is decoded.
            scannerHintText.setVisibility(View.VISIBLE);
            scannerHintText.setTextColor(Color.RED);
            scannerHintText.setText(R.string.scanner_hint_nocamera_permission);
        } else {
            // DLR gets its own hint, help text and accessibility description, and shows the URL
            // link. Every other park uses the WDW text and hides the link.
            if (hostContext.photoPassHostConfig.park.equals(PhotoPassHostContext.Park.DLR)) {
                scannerHintText.setText(R.string.dlr_scanner_hint);
                whereDoIFindTextView.setText(R.string.where_do_i_find_message_dlr);
                whereDoIFindTextView.setContentDescription(getResources().getString(R.string.where_do_i_find_message_dlr_accessibility));
                urlLinkTextView.setVisibility(View.VISIBLE);
            } else {
                scannerHintText.setText(R.string.scanner_hint);
                whereDoIFindTextView.setText(R.string.where_do_i_find_message_wdw);
                urlLinkTextView.setVisibility(View.INVISIBLE);
            }
        }

        String screenTitle = getString(R.string.scanner_screentitle_accessibility);
        AccessibilityManager myAccessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The screen title is sent as an announcement event only when accessibility services are
        // on, so screen-reader users hear which screen opened.
        if (myAccessibilityManager.isEnabled())
        {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(getClass().getName());
            event.setPackageName(getContext().getPackageName());
            event.getText().add(screenTitle);
            myAccessibilityManager.sendAccessibilityEvent(event);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The default analytics context is tagged with entry.method "scan", the same value
        // getEntryMode returns, before the link state is tracked.
        Map<String, Object> contextData = analyticsHelper.getDefaultContext();
        contextData.put("entry.method", "scan");
        analyticsHelper.trackStateWithSTEM("tools/photopass/link", getClass().getSimpleName(), contextData);
        // The null check covers a resume before setRootView has stored a view.
        if (rootView != null) {
            rootView.announceForAccessibility(getString(R.string.scanner_screentitle_accessibility));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the callback stops the surviving capture fragment from calling into views this
        // fragment no longer owns.
        captureFragment.scanCallback = null;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPhotoPassAssociationEvent(final PhotoPassAssociationManager.PhotoPassAssociationEvent event) {
        // Association results posted on the Otto bus go to the shared base-class handling, which
        // may call handleLinkingFailed or retryLinkingFlow.
        handlePhotoPassAssociationEvent(event);
    }

    @Override
    protected String getEntryMode() {
        // Identifies this screen as the scan entry path to the base class, matching the analytics
        // context set in onResume.
        return "scan";
    }

    @Override
    protected void retryLinkingFlow() {
        // While a link is still running the scanned snapshot and disabled manual entry are left as
        // they are; otherwise the screen returns to its idle scanning look.
        if (!linking) {
            scannedSnapshot.setImageBitmap(null);
            scannedSnapshot.setVisibility(View.INVISIBLE);
            enterCodeView.setEnabled(true);
            scannerHintText.setVisibility(View.VISIBLE);
        }

        // The preview restarts after a delay whether or not a link is running, so decoding can
        // begin again after a pause.
        captureFragment.restartPreviewAfterDelay();
    }

    @Override
    protected void handleLinkingFailed() {
        // Only manual entry needs restoring here; decoding stays paused until retryLinkingFlow
        // restarts the preview.
        enterCodeView.setEnabled(true);
    }
}
