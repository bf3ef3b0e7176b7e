/*
 * Shows a barcode scanner inside a child fragment, used to link a pass by scanning it, and hands
 * off to manual entry or a confirmation screen. The view setup adds or reuses a scanner that reads
 * PDF417, 1D industrial and QR codes with a 90-second timeout, then attaches this fragment's scan
 * callback and scan-area manager to it. A successful scan checks connectivity, takes the ID from
 * the scanned text and asks the link manager for entitlement info. The answer comes back as an
 * Otto event, which leads to the confirmation screen, to manual entry with an inline message, or
 * to an error banner. Dismissing that banner brings back the scanner views that the lookup hid and
 * restarts the camera preview.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.scanner.zxing.client.CaptureFragment;
import com.evtetec.wdpro.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.wdpro.scanner.zxing.client.interfaces.ScanCallback;
import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesLinkPassActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TicketsAndPassesLinkPassesScannerFragment extends TicketsAndPassesBaseFragment {

    /**
     * Tag given to the child scanner fragment when it is placed in the scanner container.
     */
    private static final String SCANNER_FRAG_TAG ="ScannerFragment";
    /**
     * Passed to the capture fragment under the SCANNER_TIME_OUT_IN_SECONDS argument key.
     */
    private static final int INACTIVITY_DELAY_SECOND = 90;

    /**
     * The scanner container and the caption image swap visibility: a lookup hides the scanner and
     * shows the captured barcode bitmap, and banner dismissal reverses this.
     */
    private View barcodeScanner;
    private ImageView barcodeCaption;

    private ViewGroup layoutTopArrowBar;
    private ViewGroup layoutLinkManually;
    /**
     * Set in onAttach and cleared in onDetach; the manual-link click handler and the entitlement
     * event handler call it directly.
     */
    private OnTicketsAndPassesLinkPassListener listener;

    private View rootView;

    private TicketsAndPassesHostContext hostContext;

    @Inject
    protected CrashHelper crashHelper;

    /**
     * Arguments start as an empty bundle; the fragment reads nothing from them.
     */
    public static TicketsAndPassesLinkPassesScannerFragment newInstance() {
        TicketsAndPassesLinkPassesScannerFragment fragment = new TicketsAndPassesLinkPassesScannerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs after super.onCreate so that crashHelper is set before any scan error can
        // be logged. It needs an Application that implements TicketsAndPassesComponentProvider, or
        // the cast throws.
        super.onCreate(savedInstanceState);
        ((TicketsAndPassesComponentProvider) getActivity().getApplication()).getTicketsAndPassesComponent().inject(
                this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a TicketsAndPassesLinkPassActivity, since the host context (and with it
        // the theme park) is read from that class.
        hostContext = ((TicketsAndPassesLinkPassActivity) getActivity()).getHostContext();

        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_scanner, container, false);
        // Looked up in the activity's layout rather than rootView, because the top arrow bar
        // belongs to the host screen; this fragment makes it visible.
        layoutTopArrowBar = (ViewGroup) getActivity().findViewById(R.id.layout_top_arrow_bar);
        layoutLinkManually = (ViewGroup) rootView.findViewById(R.id.layout_link_manually);
        barcodeScanner = rootView.findViewById(R.id.scanner_container);
        barcodeCaption = (ImageView) rootView.findViewById(R.id.barcode_caption);
        layoutTopArrowBar.setVisibility(View.VISIBLE);

        layoutLinkManually.setOnClickListener(linkPassManuallyListener);

        // Only on first creation. After a restore, the child fragment manager brings back the
        // scanner fragment itself, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getChildFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
            // An existing CaptureFragment is reused. Otherwise a new one is configured by writing
            // decode options into the arguments bundle that CaptureFragment.newInstance provides.
            if (!(fragment instanceof CaptureFragment)) {
                //create the scanner fragment so it can handle PDF417, 1D industrial and QR barcodes
                final Class<CaptureFragment> captureFragment = CaptureFragment.class;
                final CaptureFragment frag = captureFragment.cast(CaptureFragment.newInstance());
                final Bundle bundle = frag.getArguments();
                bundle.putBoolean("preferences_decode_PDF417", true);
                bundle.putBoolean("preferences_decode_1D_industrial", true);
                bundle.putBoolean("preferences_decode_QR", true);
                bundle.putString("preferences_front_light_mode", FrontLightMode.MANUAL.toString());
                bundle.putInt("SCANNER_TIME_OUT_IN_SECONDS", INACTIVITY_DELAY_SECOND);
                fragment = frag;
            }

            // replace keeps at most one fragment in the container, even when one of another type
            // was there.
            fragmentManager.beginTransaction().replace(R.id.scanner_container, fragment, SCANNER_FRAG_TAG).commit();
        }

        // WDW gets a generic scan description; every other park keeps the layout's text.
        if (hostContext.getThemePark() == DisneyThemePark.WDW) {
            ((TextView)rootView.findViewById(R.id.txt_scanner_description))
            .setText(R.string.wdw_tickets_and_passes_scan_description_generic);
        }

        // These are set on every view creation, restores included, because fields of a restored
        // fragment instance are not kept across recreation.
        final ScannerAreaManager scanAreaManager = new ScannerAreaManager();
        final ScanCallback scanCallback = new ScannerCallBack();

        final FragmentManager fragmentManager = getChildFragmentManager();
        // Runs the replace committed above right away; without it, findFragmentById could return
        // null on first creation, and the callbacks would never be attached.
        fragmentManager.executePendingTransactions();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        if (fragment instanceof CaptureFragment) {
            final CaptureFragment captureFragment = CaptureFragment.class.cast(fragment);
            //fill the underlying fragment with this controller's specific callbacks
            captureFragment.scanCallback = scanCallback;
            captureFragment.scanAreaManager = scanAreaManager;
        }

        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/scan", getClass().getSimpleName());

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast when the host activity cannot receive link navigation calls, and rethrows
            // with a message naming the activity.
            listener = (OnTicketsAndPassesLinkPassListener) OnTicketsAndPassesLinkPassListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not hold it after detaching.
        listener = null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Opens manual entry with no error message, then records the action for analytics.
     */
    private final View.OnClickListener linkPassManuallyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listener.showLinkPassesManuallyAndCleanNavigation(null, true);

            analyticsHelper.trackAction("EnterIDManually", TicketsAndPassesConstants
                    .ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
        }
    };

    /*
     * Calling the TAPS backend to link the scanned passes.
     */
    private class ScannerCallBack implements ScanCallback {

        /**
         * A null or empty scan text is ignored, and the scanner is not restarted. With no
         * connection, a banner is shown, and dismissing it restores the scanner.
         */
        @Override
        public void onScanSuccess(Result scanResult, Bitmap barcode) {
            String vendorId = scanResult.getText();
            if (!Strings.isNullOrEmpty(vendorId)) {

                if (!offlineContentManager.isServiceReachable()) {
                    showErrorBanner(getString(R.string.common_no_internet_connection), onErrorBannerListener, null);
                    return;
                }

                DLog.d("Linking the scanned Entitlement ID number %s ", vendorId);

                // the scanned value may carry the ID after a "vid=" parameter; keep only the ID part
                if (vendorId.contains("vid=") && vendorId.length() > 4) {
                    // Keeps everything after the first "vid=". For example, "code?vid=ABC123"
                    // gives indexOf 5, plus 4 is 9, which leaves "ABC123"; "a=1&vid=AB&b=2" leaves
                    // "AB&b=2".
                    vendorId = vendorId.substring(vendorId.indexOf("vid=") + 4);
                }


                // Without a user id, no lookup runs and the UI is left as it is; the scanner only
                // restarts its preview after a delay so the user can scan again.
                final String swid = authenticationManager.getUserSwid();
                if (swid != null) {
                    //show ongoing activity UI
                    if (hostContext.getThemePark() == DisneyThemePark.WDW) {
                        showProgress(getString(R.string.wdw_tickets_and_passes_linking_spinner_look_up_code));
                    } else {
                        showProgress(getString(R.string.tickets_and_passes_spinner_getting_passport_information));
                    }
                    // These views stay hidden until a banner is dismissed or the listener moves to
                    // another screen.
                    barcodeScanner.setVisibility(View.INVISIBLE);
                    barcodeCaption.setVisibility(View.VISIBLE);
                    barcodeCaption.setImageBitmap(barcode);
                    layoutLinkManually.setVisibility(View.INVISIBLE);

                    //start the service
                    ticketsAndPassesLinkManager.getEntitlementInfo(swid, vendorId, hostContext.getThemePark());
                } else {
                    DLog.w("user swid cannot be null! User needs to re-authenticate again! "
                            + "The scanner has detected a barcode but we cannot validate it in the service..");
                    resumeScanner();
                }
            }
        }

        /**
         * Logs the failure as a handled exception, then switches to manual entry. It gets the
         * listener from the activity itself rather than from the field, and passes false as the
         * flag where the timeout path passes true.
         */
        @Override
        public void onScanError(Throwable e) {
            // fall back to linking the passes manually.
            crashHelper.logHandledException(e);

            // The host may already be gone or closing when the scanner reports back, and then no
            // navigation is attempted.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                OnTicketsAndPassesLinkPassListener listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
                listener.showLinkPassesManuallyAndCleanNavigation(null, false);
            } else {
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }

        /**
         * Same fallback as onScanError but without logging, and with the flag set to true.
         */
        @Override
        public void onScanTimeOut() {
            // fall back to linking the passes manually.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                OnTicketsAndPassesLinkPassListener listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
                listener.showLinkPassesManuallyAndCleanNavigation(null, true);
            } else {
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }
    }

    /**
     * Asks the scanner to restart its preview after 1000 ms. Nothing happens if the container does
     * not hold a CaptureFragment.
     */
    private void resumeScanner() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.scanner_container);
        if (fragment instanceof CaptureFragment) {
            CaptureFragment captureFragment = CaptureFragment.class.cast(fragment);
            captureFragment.restartPreviewAfterDelay(1000);
        }
    }

    /**
     * Otto subscriber for the result of getEntitlementInfo. Progress is hidden first, so every
     * outcome clears the spinner shown on scan.
     */
    @Subscribe
    public void onFetchEntitlementInfoDataEvent(TicketsAndPassesLinkManager.EntitlementInfoDataEvent fetchEvent) {
        // Throws IllegalArgumentException on a null event.
        Preconditions.checkArgument(fetchEvent != null);

        hideProgress();

        if (fetchEvent.isSuccess()) {
            final TicketsAndPassesValidateEntitlement validateEntitlement = fetchEvent.validateEntitlement;
            // Guava Optional: each branch checks isPresent before get, because get on an absent
            // value throws.
            final Optional<TicketsAndPassesValidateEntitlement.Reason> reasonOption = validateEntitlement.reason;

            // VALIDATED wins regardless of any reason. Otherwise the reason picks the inline
            // message: ALREADY_CONSUMED gives consumed, INELIGIBLE_TICKET gives expired,
            // INVALID_INPUT or VALIDATION_FAILED gives invalid, and either too-many-attempts value
            // gives its own message. Any other reason, or none, falls to the banner below.
            if (validateEntitlement.status == TicketsAndPassesValidateEntitlement.Status.VALIDATED) {
                final Entitlement entitlement = fetchEvent.entitlement;
                final String validationSessionId = fetchEvent.validationSessionId;
                listener.showLinkedPassConfirmation(validationSessionId, entitlement, true);

            } else if (reasonOption.isPresent() && reasonOption.get() == TicketsAndPassesValidateEntitlement
                    .Reason.ALREADY_CONSUMED) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string
                                .tickets_and_passes_linking_inline_error_consumed),
                        true);

            } else if (reasonOption.isPresent() && reasonOption.get() == TicketsAndPassesValidateEntitlement
                    .Reason.INELIGIBLE_TICKET) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string
                                .tickets_and_passes_linking_inline_error_expired),
                        true);

            } else if (reasonOption.isPresent() && (reasonOption.get() == TicketsAndPassesValidateEntitlement.Reason
                    .INVALID_INPUT || reasonOption.get() == TicketsAndPassesValidateEntitlement
                    .Reason.VALIDATION_FAILED)) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string
                                .tickets_and_passes_linking_inline_error_invalid),
                        true);

            } else if (reasonOption.isPresent() &&
                    (reasonOption.get() == TicketsAndPassesValidateEntitlement.Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS ||
                            reasonOption.get() == TicketsAndPassesValidateEntitlement.Reason
                                    .ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS)) {

                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string
                                .tickets_and_passes_linking_too_many_failed_attempts),
                        true);

            } else {
                // TODO: need to give a more specific error message to user??!!
                showErrorBanner(getString(R.string.tickets_and_passes_linking_inline_error_invalid),
                        onErrorBannerListener, null);
            }
        } else if (fetchEvent.isWillCallOrder) {
            showErrorBanner(getString(R.string.tickets_and_passes_linking_inline_error_will_call_order_not_support),
                    onErrorBannerListener, null);

        } else {
            showErrorBanner(getString(R.string.tickets_and_passes_passes_service_down_text),
                    onErrorBannerListener, null);
        }
    }

    /**
     * Retry does nothing. Dismissal undoes the view changes made on scan, restarts the preview and
     * clears any progress.
     */
    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener =
            new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String errorBannerTag) {
            // no retry option.
        }

        @Override
        public void onErrorBannerDismiss(String errorBannerTag) {
            barcodeScanner.setVisibility(View.VISIBLE);
            barcodeCaption.setVisibility(View.INVISIBLE);
            resumeScanner();
            layoutLinkManually.setVisibility(View.VISIBLE);
            hideProgress();
        }
    };


    /**
     * Changes only the background drawable of the scan area and keeps the rest of
     * ScanAreaManagerImpl.
     */
    private static final class ScannerAreaManager extends ScanAreaManagerImpl {

        @Override
        public int getScanAreaBackgroundDrawable() {
            return R.drawable.dlr_slice_and_t_p_scanner_full;
        }
    }
}
