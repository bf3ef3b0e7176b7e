/*
 * A screen fragment that scans a ticket or pass barcode with a child CaptureFragment and turns the
 * scan into an entitlement lookup. onCreateView embeds and configures the capture fragment,
 * attaches the ScannerCallBack, and borrows the activity's loader into the scanner box; onStop
 * hands the loader back. A successful scan dims or hides the scanner, shows progress and calls
 * linkManager.getEntitlementInfo. The outcome returns through the two @Subscribe handlers. Error
 * banners, scan errors and timeouts either restore the live scanner or switch to manual ID entry.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.scanner.zxing.client.CaptureFragment;
import com.evtetec.wdpro.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.wdpro.scanner.zxing.client.interfaces.ScanCallback;
import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

/**
 * This fragment contains a UI which allows the user to scan their ticket or pass
 */
public class EntitlementLinkingScannerEntryFragment extends EntitlementEntryFragment {

    // Constants
    private static final String SCANNER_FRAG_TAG = "ScannerFragment";
    /**
     * Passed to the capture fragment as its inactivity timeout in seconds; when it expires,
     * onScanTimeOut switches to manual entry.
     */
    private static final int INACTIVITY_DELAY_SECOND = 90;
    /**
     * Passed as the delay to sendPostDelayForFocus in onResume before accessibility focus moves to
     * the scanner container.
     */
    private static final int ACCESSIBILITY_SCANNER_DELAY = 3000;

    // Fields
    private boolean pushCurrentFragmentToBackstack = true;
    /**
     * Neither this flag nor pushCurrentFragmentToBackstack is reassigned in this class, so both
     * result handlers always pass true for them.
     */
    private boolean isFromScannerFlow = true;

    // View references
    private View barcodeScanner;
    private ImageView barcodeCaption;
    private FrameLayout scannerBox;
    /**
     * Owned by the activity's layout; it is only hosted inside scannerBox between onCreateView and
     * onStop.
     */
    private Loader catapultLoader;
    /**
     * The loader's original parent, kept so onStop can put the loader back where it came from.
     */
    private ViewGroup catapultLoaderParent;
    private TextView txtScannerDescription;
    private ViewGroup layoutLinkManually;

    // The primary view of this fragment
    private View rootView;

    /**
     * The argument bundle is empty; it is attached so later code can add to getArguments() without
     * a null check.
     */
    public static EntitlementLinkingScannerEntryFragment newInstance() {
        EntitlementLinkingScannerEntryFragment fragment = new EntitlementLinkingScannerEntryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_scanner, container, false);
        txtScannerDescription = (TextView) rootView.findViewById(R.id.txt_scanner_description);
        layoutLinkManually = (ViewGroup) rootView.findViewById(R.id.layout_link_manually);
        barcodeScanner = rootView.findViewById(R.id.scanner_container);
        barcodeCaption = (ImageView) rootView.findViewById(R.id.barcode_caption);

        layoutLinkManually.setOnClickListener(linkPassManuallyListener);

        // add scanner fragment wrapper
        if (savedInstanceState == null) {
            FragmentManager fm = getChildFragmentManager();
            Fragment captureFragment = fm.findFragmentById(R.id.scanner_container);
            // An existing CaptureFragment in the container is reused as is, and only a missing or
            // foreign fragment is replaced by a newly configured one.
            if (!(captureFragment instanceof CaptureFragment)) {
                captureFragment = CaptureFragment.newInstance();
                // Decoding options, manual flash mode, flash descriptions and the timeout go into
                // the capture fragment's argument bundle before it is committed.
                Bundle bundle = CaptureFragment.class.cast(captureFragment).getArguments();
                bundle.putBoolean("preferences_decode_PDF417", true);
                bundle.putBoolean("preferences_decode_1D_industrial", true);
                bundle.putBoolean("preferences_decode_QR", true);
                bundle.putString("preferences_front_light_mode", FrontLightMode.MANUAL.toString());
                bundle.putString("FLASH_ON_DESCRIPTION",
                        getString(R.string.tickets_and_passes_scanner_flash_button));
                bundle.putString("FLASH_OFF_DESCRIPTION",
                        getString(R.string.tickets_and_passes_scanner_flash_button));
                bundle.putInt("SCANNER_TIME_OUT_IN_SECONDS", INACTIVITY_DELAY_SECOND);
            }
            fm.beginTransaction()
                    .replace(R.id.scanner_container, captureFragment, SCANNER_FRAG_TAG)
                    .commit();
        }

        // The loader is found through the activity, not rootView, because it lives in the
        // activity's layout; it is moved into scannerBox so progress shows over the scanner.
        catapultLoader = (Loader) getActivity().findViewById(R.id.tickets_and_passes_link_loader);
        scannerBox = (FrameLayout) rootView.findViewById(R.id.scanner_box);
        catapultLoaderParent = (ViewGroup) catapultLoader.getParent();
        catapultLoaderParent.removeView(catapultLoader);
        scannerBox.addView(catapultLoader);

        ScanAreaManagerImpl scanAreaManager = new ScanAreaManagerImpl();
        ScannerCallBack scanCallBack = new ScannerCallBack();
        FragmentManager fm = getChildFragmentManager();
        // commit() is asynchronous, so without this the lookup below would miss a capture fragment
        // that was committed just above.
        fm.executePendingTransactions();
        Fragment captureFragment = fm.findFragmentById(R.id.scanner_container);
        // The callback and scan area manager are plain fields and do not survive recreation, so
        // they are attached on every view creation, restored or not.
        if (captureFragment instanceof CaptureFragment) {
            CaptureFragment captureFrag = CaptureFragment.class.cast(captureFragment);
            captureFrag.scanCallback = scanCallBack;
            captureFrag.scanAreaManager = scanAreaManager;
        }

        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/scan",
                this.getClass().getSimpleName());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // For DLR, the title and description depend on isFastPassEnabled: when it is true the
        // ticket-or-pass wording is used, otherwise the annual pass wording; every other park gets
        // the generic texts.
        switch (entitlementLinkingConfiguration.getThemePark()){
            case DLR :
                snowballHeaderActionsListener.setScreenTitle(isFastPassEnabled
                        ? getString(R.string.tickets_and_passes_link_ticket_or_pass_title)
                        : getString(R.string.tickets_and_passes_link_annual_pass_title));

                txtScannerDescription.setText(isFastPassEnabled
                        ? R.string.tickets_and_passes_scan_description
                        : R.string.tickets_and_passes_scan_passes_description);
                break;
            default:
                snowballHeaderActionsListener.setScreenTitle(getString(R.string.wdw_tickets_and_passes_link_generic));
                txtScannerDescription.setText(R.string.wdw_tickets_and_passes_scan_description_generic);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (entitlementLinkingConfiguration.getThemePark()) {
            case DLR:
                EntitlementLinkingAccessibilityUtil.setTitleAndAnnounceScreen(getActivity(),
                        getString(R.string.tickets_and_passes_link_a_ticket_or_pass_screen));
                break;
            case WDW:
                View headerHeading = ((EntitlementLinkingActivity) getActivity()).getActionBarTitle();
                EntitlementLinkingAccessibilityUtil.setHeadingFocusAndDescription(getActivity(), headerHeading,
                        getString(R.string.tickets_and_passes_link_to_account_screen_description));
                break;
            default:
                //Do nothing
        }
        // Runs for every park, including the default case, which sets neither title nor heading.
        EntitlementLinkingAccessibilityUtil
                .sendPostDelayForFocus(getActivity(), barcodeScanner, ACCESSIBILITY_SCANNER_DELAY);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checking the parent first keeps a second onStop from removing a loader that is already
        // back in its own parent.
        if (catapultLoader.getParent() != catapultLoaderParent) {
            scannerBox.removeView(catapultLoader);
            catapultLoaderParent.addView(catapultLoader);
        }
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    protected final void showErrorBannerMessage(int errorBannerMessageResId) {
        showErrorBanner(getString(errorBannerMessageResId), onErrorBannerListener);
    }

    private void resumeScanner() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.scanner_container);
        if (fragment instanceof CaptureFragment) {
            CaptureFragment captureFragment = CaptureFragment.class.cast(fragment);
            // Nothing happens if the container holds no CaptureFragment.
            captureFragment.restartPreviewAfterDelay();
        }
    }

    @Subscribe
    public void onFetchLinkingEntitlementInfoDataEvent(final EntitlementInfoDataEvent fetchEvent) {
        // A null event fails with IllegalArgumentException before the spinner is hidden.
        Preconditions.checkArgument(fetchEvent != null);
        // Hides the spinner that onScanSuccess showed before it requested the entitlement info.
        hideProgress();
        processEntitlementInfoDataEvent(fetchEvent, isFromScannerFlow, pushCurrentFragmentToBackstack);
    }

    @Subscribe
    public void onLinkEntitlementDataEvent(final LinkEntitlementDataEvent linkEntitlementDataEvent) {
        hideProgress();
        // On success, control passes to the listener with the response; on failure, showError
        // receives the reason together with both flow flags.
        if (linkEntitlementDataEvent.success) {
            listener.onLinkComplete(linkEntitlementDataEvent.entitlementResponse);
        } else {
            showError(isFromScannerFlow, pushCurrentFragmentToBackstack, linkEntitlementDataEvent.reason);
        }
    }

    /**
     * Leaves the scanner for manual ID entry and records an analytics action; it uses the same
     * call as onScanTimeOut, with true as the second argument.
     */
    private final View.OnClickListener linkPassManuallyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.showLinkPassesManuallyAndCleanNavigation(null, true);
            analyticsHelper.trackAction("EnterIDManually",
                    EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
        }
    };

    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {}

                @Override
                public void onErrorBannerDismiss(String tag) {
                    barcodeScanner.setVisibility(View.VISIBLE);
                    barcodeCaption.setVisibility(View.INVISIBLE);
                    layoutLinkManually.setAlpha(1);
                    txtScannerDescription.setAlpha(1);
                    snowballHeaderActionsListener.setHeaderOpacity(1);

                    resumeScanner();
                    hideProgress();
                }
            };

    /**
     * Receives the capture fragment's results; it is attached in onCreateView.
     */
    private final class ScannerCallBack implements ScanCallback {

        @Override
        public void onScanSuccess(Result result, Bitmap barcode) {

            final String barcodeText = result.getText();
            // A null or empty decode is ignored, with no banner and no request.
            if (!Strings.isNullOrEmpty(barcodeText)) {
                // If the service cannot be reached, only a no-connection banner shows; the scanner
                // comes back when the user dismisses it.
                if (linkManager.isServiceReachable()) {
                    DLog.d("Linking the scanned Entitlement ID number %s ", barcodeText);
                    String entitlementId = barcodeText;
                    // Keep only what follows the "vid=" prefix, if the barcode contains one;
                    // otherwise the scanned text is used as is
                    if(entitlementId.contains("vid=")
                            && entitlementId.length() > 4) {
                        // For example, "ticket?vid=123" has "vid=" at index 7, so the substring
                        // starts at 11 and the ID becomes "123".
                        entitlementId = entitlementId
                                .substring(entitlementId.indexOf("vid=") + 4);
                    }
                    final String userSwid = getUserSwid();
                    // Without a user SWID the lookup cannot be made, so the scan is dropped and
                    // the preview restarted so the user can scan again.
                    if (userSwid != null) {

                        switch (entitlementLinkingConfiguration.getThemePark()) {
                            case WDW:
                                // WDW only changes the spinner text; the default branch also dims
                                // the manual link, caption, description and header to 0.3, and
                                // dismissing the error banner restores them.
                                showProgress(getString(R.string.wdw_tickets_and_passes_linking_spinner_look_up_code));
                                break;
                            default:
                                showProgress(getString(R.string.tickets_and_passes_linking_spinner_validating_information));
                                layoutLinkManually.setAlpha(0.3f);
                                barcodeCaption.setAlpha(0.3f);
                                txtScannerDescription.setAlpha(0.3f);
                                snowballHeaderActionsListener.setHeaderOpacity(0.3f);
                                break;
                        }

                        // The live scanner is swapped for the captured barcode image while the
                        // lookup runs.
                        barcodeScanner.setVisibility(View.INVISIBLE);
                        barcodeCaption.setVisibility(View.VISIBLE);
                        barcodeCaption.setImageBitmap(barcode);

                        // The reply comes back asynchronously as an EntitlementInfoDataEvent in
                        // onFetchLinkingEntitlementInfoDataEvent.
                        linkManager.getEntitlementInfo(userSwid, entitlementId);
                    } else {
                        DLog.w("user swid cannot be null! User needs to re-authenticate again! "
                                + "The scanner has detected a barcode but we cannot validate it in the service..");
                        resumeScanner();
                    }
                } else {
                    showErrorBanner(getString(R.string.common_no_internet_connection), onErrorBannerListener);
                }
            }
        }

        @Override
        public void onScanError(Throwable ex) {
            // The exception is logged as handled and is not rethrown.
            crashHelper.logHandledException(ex);
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // The activity must implement OnTicketsAndPassesLinkingListener, or the cast
                // throws ClassCastException; an error passes false as the second argument, while a
                // timeout passes true.
                OnTicketsAndPassesLinkingListener.class.cast(activity)
                        .showLinkPassesManuallyAndCleanNavigation(null, false);
            } else {
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }

        @Override
        public void onScanTimeOut() {
            Activity activity = getActivity();
            // A detached or finishing activity gets only a log entry, so no navigation is
            // attempted on it.
            if (activity != null && !activity.isFinishing()) {
                OnTicketsAndPassesLinkingListener.class.cast(activity)
                        .showLinkPassesManuallyAndCleanNavigation(null, true);
            } else {
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }
    }
}
