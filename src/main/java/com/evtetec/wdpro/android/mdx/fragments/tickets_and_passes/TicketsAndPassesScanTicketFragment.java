/*
 * Screen for claiming tickets. The user either scans a ticket QR code with the camera, with each
 * frame decoded by the zbar scanner, or types an entitlement ID, and both paths end in
 * validateTicket. onActivityCreated picks the starting mode and requests a ticket session, and the
 * session event enables manual assignment. onResume loads friends, and that reply then requests
 * tickets and passes. Validation replies arrive as bus events in onValidateTicket, which navigates
 * on success or shows a failure dialog and restarts scanning. initCamera, releaseCamera, the frame
 * callback and the autofocus loop all share the camera state: mCamera, previewing and
 * autoFocusHandler.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.EntitlementFailureType;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassValidateEntitlement;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Iterator;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/**
 * This fragment can find a userÕs tickets By either scanning in the QR code, or by manually entering the ID. It uses an
 * external open source library for scanning QR Codes.
 * 
 */
public final class TicketsAndPassesScanTicketFragment extends TicketAndPassesBaseFragment
        implements View.OnClickListener, BaseActivity.BackKeyListener {
    /**
     * Compared against SystemClock.elapsedRealtime() in milliseconds, so an accepted scan must
     * come more than 3 seconds after the previous one.
     */
    private static final int SCAN_DELAY = 3000; // delay before a subsequent scan is allowed

    /**
     * Created lazily from apiClientComponent by whichever of onActivityCreated, onRetrieveFriends
     * or validateTicket runs first.
     */
    private TicketsAndPassesManager manager;
    private FriendEntries friendEntries;
    private EditText ticketEntitlementId, partialTicketEntitlementId;
    private Button assignTicketButton, partialAssignTicketButton;
    private LinearLayout manuallyEnterTicketLayout, partialManuallyEnterTicketLayout, scanTicketLayout,
            swapEntryModeButtonLayout;
    private TextView instructions, entryMethodText, ticketMessage, ticketText, resortText;
    private ImageButton ticketImage, resortClaimButton;
    private ImageView viewFinder, entryMethodImage , navScanSelected, navResortSelected ;
    private FrameLayout cameraPreview;
    private CheckBox torchBox;

    private boolean scanningMode = true; // true if qr scan mode is active, false if manual entry is enabled
    /**
     * Read by the autofocus loop, which re-arms focus only while this is true. It is cleared when
     * a scan stops the preview or when the camera is released.
     */
    private boolean previewing = true;
    /**
     * Because it starts at 0, the first scan passes once the device has been running longer than
     * SCAN_DELAY.
     */
    private long lastValidScanTime = 0; // allow a variable to block scans that are too close to the last valid scan

    /**
     * Null whenever no camera is held: before initCamera, after releaseCamera, or when opening the
     * camera failed.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Only initCamera sets this, so a non-null value means scanning was set up at least once.
     * onResume relies on that to decide whether to reopen the camera.
     */
    private Handler autoFocusHandler;
    private ImageScanner scanner;
    /**
     * Holds the eight characters taken from a scanned QR code until the user types the remaining
     * four and taps the partial assign button. That handler joins the two parts and then clears
     * this field.
     */
    private String partialQR;

    // load the iconv native library used for character mapping
    static {
        System.loadLibrary("iconv");
    }

    public static TicketsAndPassesScanTicketFragment getInstance() {
        return new TicketsAndPassesScanTicketFragment();
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Each view is looked up once here, and the other methods use these fields, so they must
        // run after this.
        View view = inflater.inflate(R.layout.tickets_n_passes_scan_ticket_layout, container, false);
        scanTicketLayout = (LinearLayout) view.findViewById(R.id.scanTicketLayout);
        manuallyEnterTicketLayout = (LinearLayout) view.findViewById(R.id.manually_enter_ticket_view);
        swapEntryModeButtonLayout = (LinearLayout) view.findViewById(R.id.tickets_and_passes_swap_entry_mode_button);
        cameraPreview = (FrameLayout) view.findViewById(R.id.camera_preview);
        partialManuallyEnterTicketLayout = (LinearLayout) view.findViewById(R.id.partial_manually_enter_ticket_view);
        instructions = (TextView) view.findViewById(R.id.find_your_tickets_scan_instructions);
        entryMethodText = (TextView) view.findViewById(R.id.tickets_and_passes_swap_entry_mode_button_text);
        ticketMessage = (TextView) view.findViewById(R.id.manually_enter_ticket_view_message);
        ticketText = (TextView) view.findViewById(R.id.ticketText);
        resortText = (TextView) view.findViewById(R.id.resortText);
        navScanSelected = (ImageView) view.findViewById(R.id.scanTicketsNavImage) ;
        navResortSelected = (ImageView) view.findViewById(R.id.resortTicketsNavImage) ;
        viewFinder = (ImageView) view.findViewById(R.id.scan_qr_code);
        entryMethodImage = (ImageView) view.findViewById(R.id.tickets_and_passes_swap_entry_mode_button_image);
        partialTicketEntitlementId = (EditText) view.findViewById(R.id.partial_ticket_entitlement_id);
        ticketEntitlementId = (EditText) view.findViewById(R.id.ticket_entitlement_id);
        assignTicketButton = (Button) view.findViewById(R.id.assign_ticket_button);
        partialAssignTicketButton = (Button) view.findViewById(R.id.partial_assign_ticket_button);
        ticketImage = (ImageButton) view.findViewById(R.id.ticketImage);
        resortClaimButton = (ImageButton) view.findViewById(R.id.resort_claim_button);
        torchBox = (CheckBox) view.findViewById(R.id.torch_button);

        // The resort claim button may be absent from the layout. When it is present, it is shrunk
        // to the small icon size with equal margins on all four sides.
        if (null != resortClaimButton) {
            resortClaimButton.getLayoutParams().height = (int) getResources().getDimension(
                    R.dimen.scan_ticket_icon_small_size);
            resortClaimButton.getLayoutParams().width = (int) getResources().getDimension(
                    R.dimen.scan_ticket_icon_small_size);

            int smallSidePadding = (int) getResources().getDimension(R.dimen.scan_ticket_icon_small_size_margin);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) resortClaimButton
                    .getLayoutParams();
            marginLayoutParams.setMargins(smallSidePadding, smallSidePadding, smallSidePadding, smallSidePadding);

        }

        // Marks the scan-tickets tab as active: the ticket icon and blue label here, then the scan
        // nav indicator shown and the resort indicator hidden.
        ticketImage.setBackgroundResource(R.drawable.homepage_icon_ticketsandpasses);
        ticketText.setTextColor(getResources().getColor(R.color.mdx_blue));

        // Upper-cases typed input, so "abc1" is sent for validation as "ABC1".
        ticketEntitlementId.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        partialTicketEntitlementId.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

       navScanSelected.setVisibility(View.VISIBLE) ;
       navResortSelected.setVisibility(View.GONE) ;
        

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears any will-call ticket order left in the shared session data before the screen
        // starts.
        session.setSharedData(SharedData.TICKETS_AND_PASSES_WILL_CALL_TICKET_ORDER, null);
        setTitle(R.string.tickets_action_bar_title);

        // The mode comes from the activity flag, which the show methods keep in step with each
        // swap.
        if (activityIF.isManualEntry()) {
            showEnterIdView(true);
        } else {
            showScanView();
        }

        // Manual assignment stays disabled until onCreateSessionEvent confirms that a ticket
        // session exists.
        assignTicketButton.setEnabled(false);
        assignTicketButton.setOnClickListener(this);

        swapEntryModeButtonLayout.setOnClickListener(this);

        if (resortClaimButton != null) {
            resortClaimButton.setOnClickListener(this);
        }

        partialAssignTicketButton.setOnClickListener(this);

        torchBox.setOnClickListener(this);

        // The manual entry message logs the tap, then opens the sample tickets screen.
        ticketMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("TktsClaim_WhatTypesOfTktsCanBeClaimed", analyticsHelper
                        .getDefaultContext());
                activityIF.getTicketNavigationIF().pushShowSampleTicketsScreen();
            }
        });

        // The session reply arrives in onCreateSessionEvent, which hides this progress dialog.
        if (checkSessionStarted()) {
            if (manager == null) {
                manager = apiClientComponent.getTicketsAndPassesManager();
            }

            apiClientregistry.getNewTicketsAndPassesManager().createSession(session.getSwid());
            showProgressDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The friends reply arrives in onRetrieveFriends, which chains the tickets request.
        if (checkSessionStarted()) {
            FriendManager friendManager = apiClientComponent.getFriendManager();
            friendManager.retrieveFriends();

            // reopen the camera if it was released while paused
            if (scanningMode && autoFocusHandler != null && mCamera == null) {
                initCamera();
            }
        }
    }

    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        // On success, requests tickets and passes for the family, friends and self IDs, and the
        // reply goes to onTicketCallComplete. On failure the progress dialog is hidden here,
        // because no later event follows.
        if (event.success && session != null) {
            friendEntries = event.payload;
            if (manager == null) {
                manager = apiClientComponent.getTicketsAndPassesManager();
            }
            manager.getTicketsAndPasses(session.getFamilyAndFriendsPlusMeIds());
        } else {
            progressManager.hideProgressDialog();
            showGenericErrorDialog();
            DLog.e("Error in onRetrieveFriends");
        }
    }

    @Subscribe
    public void onTicketCallComplete(TicketsAndPassesManager.TicketsCallCompleteEvent event) {
        // Ends the load chain started in onResume; a successful result needs no action here.
        progressManager.hideProgressDialog();
        if (!event.success) {
            showGenericErrorDialog();
            DLog.e("Error in retrieving ticket data ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is freed when the fragment pauses, and onResume reopens it if scan mode was
        // active.
        releaseCamera();
    }

    @Override
    public String getAnalyticsPageName() {
        return activityIF.isFromFGE() ? "tools/ticketsandpasses/claim/scanticketFge"
                : "tools/ticketsandpasses/claim/scanticket";
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.assign_ticket_button:
            // A ticket session is required because validateTicket reads its session id.
            if (ticketEntitlementId != null && activityIF.getTicketSession() != null) {
                view.setEnabled(false);
                validateTicket(ticketEntitlementId.getText().toString());
                view.setEnabled(true);
            } else {
                DLog.e("could not find view for ticketEntitlementId / ticketSession was null");
            }
            break;
        case R.id.tickets_and_passes_swap_entry_mode_button:
            swapEntryMode();
            break;
        case R.id.torch_button:
            analyticsHelper.trackAction("TktsClaim_TorchMode", analyticsHelper.getDefaultContext());
            if (mCamera != null) {
                Camera.Parameters cameraParameters = mCamera.getParameters();
                // Switches between torch and off only when the device lists torch mode; otherwise
                // the tap is only tracked.
                if (cameraParameters.getSupportedFlashModes() != null
                        && cameraParameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    } else {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                    mCamera.setParameters(cameraParameters);
                }
            }
            break;
        case R.id.partial_assign_ticket_button:
            String mickeyCode = partialTicketEntitlementId.getText().toString();
            // The typed code must be exactly four characters. For example, partialQR "ABCD1234"
            // plus "5678" becomes the ID "ABCD12345678".
            if (mickeyCode == null || mickeyCode.length() != 4) {

                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceOk(
                        baseActivity.getString(R.string.common_please_try_again_title),
                        baseActivity.getString(R.string.scan_ticket_invalid_mickey_code));
                showAlertDialog(alertDialogFragment);

            } else {
                // Returning to scan view reopens the camera first, so scanning is ready again if
                // this validation is rejected.
                showScanView();
                validateTicket(partialQR + mickeyCode);
                partialQR = null;
            }
            break;
        case R.id.resort_claim_button:
            analyticsHelper.trackAction("TktsClaim_ClaimResortwTkts", analyticsHelper.getDefaultContext());
            activityIF.getTicketNavigationIF().pushFindMyReservationScreen(R.string.tickets_find_resort_ticket_title);
            break;
        default:
            break;
        }
    }

    /**
     * Toggles the entry method between scan mode and manual entry.
     */
    private void swapEntryMode() {
        // Flips the alt-screen flag that onBackPressed checks, so pressing back after a swap swaps
        // again instead of leaving.
        activityIF.setAltScanScreen(!activityIF.isAltScanScreen());
        // Shows the mode opposite to the current one; each show method updates scanningMode
        // itself.
        if (scanningMode) {
            analyticsHelper.trackAction("TktsClaim_EnterManually", analyticsHelper.getDefaultContext());
            showEnterIdView(false);
        } else {
            showScanView();
        }
    }

    /**
     * Calls validate ticket to validate entitlement id.
     */
    private void validateTicket(String ticketId) {
        // The result arrives in onValidateTicket, which hides this dialog.
        showProgressDialog();

        if (manager == null) {
            manager = apiClientComponent.getTicketsAndPassesManager();
        }
        if (checkSessionStarted()) {
            apiClientregistry.getNewTicketsAndPassesManager().validateTicket(activityIF.getTicketSession().getSessionId(), String.valueOf(ticketId),
                    session.getSwid());
        }
    }

    /**
     * Called to change the screen to scan view, either on start or by toggling using swapEntryMode()
     */
    private void showScanView() {
        // Devices without the camera feature fall back to manual entry.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            activityIF.setManualEntry(false);
            instructions.setText(R.string.tickets_and_passes_instructions_scan);
            scanTicketLayout.setVisibility(View.VISIBLE);
            manuallyEnterTicketLayout.setVisibility(View.GONE);
            partialManuallyEnterTicketLayout.setVisibility(View.GONE);
            entryMethodImage.setImageResource(R.drawable.scanticket_icon_manual_entry);
            entryMethodText.setText(R.string.scan_ticket_manual_scan);
            // initCamera releases any camera already held, so calling this while scanning restarts
            // the preview.
            initCamera();
            scanningMode = true;
        } else {
            // if we don't have a camera just open the manual entry view
            showEnterIdView(false);
        }
    }

    /**
     * Called to change the screen to manual enter view, either on start or by toggling using swapEntryMode()
     * 
     */
    private void showEnterIdView(boolean force) {
        scanningMode = false;
        // Stores the mode so that onActivityCreated restores manual entry.
        activityIF.setManualEntry(true);
        manuallyEnterTicketLayout.setVisibility(View.VISIBLE);
        partialManuallyEnterTicketLayout.setVisibility(View.GONE);
        scanTicketLayout.setVisibility(View.GONE);
        instructions.setText(R.string.scan_ticket_enter_mickey_number);
        // The camera is freed as soon as manual entry is shown.
        releaseCamera();
        // When force is set and the activity flag does not report manual entry, the swap button is
        // hidden. Otherwise it is relabelled to switch back to scanning.
        if (force && !activityIF.isManualEntry()) {
            swapEntryModeButtonLayout.setVisibility(View.GONE);
        } else {
            entryMethodImage.setImageResource(R.drawable.scan_ticket_scan_code_selector);
            entryMethodText.setText(getString(R.string.tickets_and_passes_scan_my_tickets));
        }

    }

    /**
     * Initialize the camera, set the scanner and call the preview
     */
    private void initCamera() {
        try {
            // release the camera if it is already open
            if (mCamera != null) {
                releaseCamera();
            }
            mCamera = getCameraInstance();
            // The autofocus callback posts each next focus request onto this handler.
            autoFocusHandler = new Handler();
            // previewing is set before the preview starts, so the first autofocus callback keeps
            // the loop going.
            previewing = true;

            // Create our Preview view and set it as the content of our activity
            scanner = new ImageScanner();
            // Target 0 applies the density setting to every symbol type, with a density of 3 on
            // both axes.
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);
            // The ENABLE setting is turned off for symbol types 34 and 35.
            scanner.setConfig(34, Config.ENABLE, 0);
            scanner.setConfig(35, Config.ENABLE, 0);
            // The preview receives both callbacks: previewCb decodes each frame, and autoFocusCB
            // keeps refocusing.
            mPreview = new CameraPreview(getActivity(), mCamera, previewCb, autoFocusCB);
            // Emptying the container first leaves only one preview view inside it.
            cameraPreview.removeAllViews();
            cameraPreview.addView(mPreview);
        } catch (Exception e) {
            DLog.e(e, "Error creating CameraPreview");
            Toast.makeText(getActivity(), "Error initializing camera", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    private static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Opens camera id 0. On failure the exception is logged and null is returned.
            c = Camera.open(0); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            DLog.e(e, e.getMessage(), "");
            e.printStackTrace();
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Stops the preview service, releases the camera and removes the preview view from the main view.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is removed before the preview stops, so no frame reaches
            // previewCb after the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.cancelAutoFocus();
            mCamera.stopPreview();
            mCamera.release();
            // Clearing previewing also ends the autofocus loop at its next run.
            previewing = false;
            mCamera = null;
            cameraPreview.removeView(mPreview);
        }
    }

    /**
     * Decodes each preview frame, cropped to the viewfinder, and passes an accepted code either to
     * validateTicket or to the partial-entry view.
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // "Y800" tells zbar to read the frame bytes as 8-bit grayscale at the preview size.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // Crop out parts of the view that are outside of the barcode scanner view so that we only scan the
            // barcode and not the background
            float yRatio = ((float) size.width) / getView().getHeight();
            int cropTop = viewFinder != null ? (int) ((getYLocationOnScreen(viewFinder) - getYLocationOnScreen(getView())) * yRatio)
                    : 0;
            float xRatio = ((float) size.height) / getView().getWidth();
            int cropLeft = 0;
            if (viewFinder != null) {
                int[] viewFinderLocation = new int[2];
                viewFinder.getLocationOnScreen(viewFinderLocation);
                // The left crop is the gap between the viewfinder's right edge and the view's
                // right edge, because after the rotation frame row 0 lies at the screen's right
                // side.
                cropLeft = (int) ((getView().getWidth() - viewFinderLocation[0] - viewFinder.getWidth()) * xRatio);
            }
            // Without a viewfinder, the crop falls back to the preview view's size and then to the
            // full frame.
            int cropWidth = viewFinder != null ? (int) (viewFinder.getHeight() * yRatio) : mPreview != null ? (int) (mPreview
                    .getHeight() * yRatio) : size.width;
            int cropHeight = viewFinder != null ? (int) (viewFinder.getWidth() * xRatio) : mPreview != null ? (int) (mPreview
                    .getWidth() * xRatio) : size.height;
            barcode.setCrop(cropTop, cropLeft, cropWidth, cropHeight);

            // scanImage returns the number of symbols found, so 0 means nothing was decoded.
            int result = scanner.scanImage(barcode);

            /*
             * Only send scan result if the session has started, if the result is valid AND if the last valid scan time
             * was more than {@value #SCAN_DELAY} away
             */
            if ((activityIF.getTicketSession() != null) && (result != 0)
                    && SystemClock.elapsedRealtime() - lastValidScanTime > SCAN_DELAY) {
                // Stopping the preview halts frames while validation runs; onValidateTicket
                // restarts the camera after a rejection.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                // only the first scanned symbol is used
                Iterator<Symbol> symbols = scanner.getResults().iterator();
                if (symbols.hasNext()) {
                    Symbol sym = symbols.next();
                    // The delay clock restarts for every symbol taken, whatever its type or
                    // content.
                    lastValidScanTime = SystemClock.elapsedRealtime();
                    // make sure it is QR code type
                    if (Symbol.QRCODE == sym.getType()) {
                        String data1 = sym.getData();
                        // Empty codes and codes of four characters or fewer go to validation
                        // unchanged.
                        if (!Strings.isNullOrEmpty(data1) && data1.length() > 4) {
                            // Keeps only what follows "vid=", so "p=1&vid=ABCD1234" becomes
                            // "ABCD1234"; text without the marker is kept whole.
                            int vid = data1.indexOf("vid=");
                            if (vid >= 0) {
                                data1 = data1.substring(vid + 4);
                            }
                            // An eight-character code is only part of the ID. The camera is
                            // released and the partial-entry view asks for the remaining four
                            // characters.
                            if (data1.length() == 8) {
                                partialQR = data1;
                                scanningMode = false;
                                partialManuallyEnterTicketLayout.setVisibility(View.VISIBLE);
                                manuallyEnterTicketLayout.setVisibility(View.GONE);
                                viewFinder.setVisibility(View.GONE);
                                instructions.setText(R.string.scan_ticket_enter_mickey_number);
                                // Releasing here also clears previewing, which stops the autofocus
                                // loop.
                                releaseCamera();
                            } else {
                                // send the data to the validate_ticket netservice
                                validateTicket(data1);
                            }
                        } else {
                            validateTicket(data1);
                        }
                    } else {
                        // send the data to the validate_ticket netservice
                        validateTicket(sym.getData());
                    }
                }
            }
        }
    };

    /**
     * Used on a cast entitlement failure so the user can go link a pass
     */
    private AlertDialogFragment.DialogListener castEntitlementListener = new AlertDialogFragment.DialogListener() {
        @Override
        public void onDialogPositiveAnswer() {
            // OK on the cast-entitlement dialog opens the link-pass flow, and cancel does nothing.
            activityIF.showLinkYourPass();
        }

        @Override
        public void onDialogNegativeAnswer() {
        }
    };

    /**
     * Used to set on failure behavior so the user can call disney
     */
    private AlertDialogFragment.DialogListener callDisneyListener = new AlertDialogFragment.DialogListener() {
        @Override
        public void onDialogPositiveAnswer() {
        }

        @Override
        public void onDialogNegativeAnswer() {
            // The negative button, labelled as a call-support action in showCallDialog, starts the
            // support call; OK only closes the dialog.
            callTicketSupport();
        }
    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, android.hardware.Camera camera) {
            // Each finished focus schedules the next attempt one second later, which gives a
            // repeating focus cycle.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // The loop ends once previewing is false. Exceptions from autoFocus are logged rather
            // than thrown, and in that case no further focus is scheduled.
            if (previewing) {
                try {
                    mCamera.autoFocus(autoFocusCB);
                } catch (Exception e) {
                    DLog.e("Exception scanning autofocus %s", e.getMessage());
                }
            }
        }
    };

    /**
     * Gets screen location of view
     * 
     * @param view
     *            View object to retrieve Y coordinate of
     * @return y coordinate of view
     */
    private static int getYLocationOnScreen(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Called when the service publishes its data.
     */
    @Subscribe
    public void onCreateSessionEvent(NewTicketsAndPassesManager.CreateSessionEvent event) {
        // Answers the createSession call from onActivityCreated. The stored session is what
        // validateTicket and the scan gate in previewCb require.
        progressManager.hideProgressDialog();
        if (event != null && event.success) {
            activityIF.setTicketSession(event.payload);
            if (activityIF.getTicketSession() != null) {
                DLog.d("got session id: %s", activityIF.getTicketSession().getSessionId());
                assignTicketButton.setEnabled(true);
            } else {
                DLog.e("got session id: null");
                assignTicketButton.setEnabled(false);
            }
        } else {
            DLog.e("Not Success - possible time out");
            assignTicketButton.setEnabled(false);
        }
    }

    /**
     * Called when the service publishes its validate ticket data.
     */
    @Subscribe
    public void onValidateTicket(NewTicketsAndPassesManager.ValidateTicketEvent event) {
        progressManager.hideProgressDialog();
        // A failed or missing reply falls to the final else branch, which shows a retry dialog.
        if (event != null && event.success) {
            TicketPassValidateEntitlement retrieveSessionEntitlement = event.payload;
            if (retrieveSessionEntitlement == null) {
                // retrieveSessionEntitlement should not be null
                DLog.w("retreive was null on validate ticket");
                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceOk(
                        baseActivity.getString(R.string.common_please_try_again_title),
                        baseActivity.getString(R.string.find_tickets_ws_error_1));
                showAlertDialog(alertDialogFragment);

            } else if (retrieveSessionEntitlement.getStatus().equals("VALIDATED")) {
                // Clears any pending ticket order when the host activity supports that.
                if (getActivity() != null && getActivity() instanceof TickeratorActivityIF) {
                    ((TickeratorActivityIF) getActivity()).clearTicketOrder();
                }
                // ticket is validated, so go to the assign screen.
                activityIF.setWillCall(retrieveSessionEntitlement.isWillCall());
                // The will-call flag picks the next screen: the will-call landing screen, or the
                // assign screen for this entitlement.
                if (retrieveSessionEntitlement.isWillCall()) { // WILL CALL CONDITION
                    activityIF.getTicketNavigationIF().pushWillCallLandingScreen();
                } else {
                    activityIF.getTicketNavigationIF().pushAssignScreen(retrieveSessionEntitlement, false);
                }
            } else {

                try {
                    // fromString throws IllegalArgumentException for an unknown reason, and the
                    // catch below turns that into a generic failure dialog.
                    EntitlementFailureType entitlementFailureType = EntitlementFailureType
                            .fromString(retrieveSessionEntitlement.getReason());
                    if (entitlementFailureType.equals(EntitlementFailureType.XBAND_ACCOMMODATION)) {
                        activityIF.getTicketNavigationIF().pushFindMyReservationScreen(
                                R.string.tickets_find_xband_accommodation_ticket_title);
                    }
                    else if (entitlementFailureType.equals(EntitlementFailureType.ALREADY_CONSUMED)) {
                        // These four reasons share the call dialog, whose second button contacts
                        // ticket support.
                        showCallDialog(entitlementFailureType);
                    }
                    else if (entitlementFailureType.equals(EntitlementFailureType.GUEST_TOO_MANY_FAILED_ATTEMPTS)) {
                        showCallDialog(entitlementFailureType);
                    }
                    else if (entitlementFailureType.equals(EntitlementFailureType.ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS)) {
                        showCallDialog(entitlementFailureType);
                    } else if (entitlementFailureType.equals(EntitlementFailureType.GUEST_TICKERATION_LIMIT_REACHED)) {
                        showCallDialog(entitlementFailureType);
                    } else if (entitlementFailureType.equals(EntitlementFailureType.TICKET_CAST_ENTITLEMENT)
                            || entitlementFailureType.equals(EntitlementFailureType.TICKET_XBAND_CAST_ENTITLEMENT)) {
                        // someone else's ticket: offer to link a pass instead
                        showAlertDialog(AlertDialogFragment.newInstanceCustomButtons(
                                baseActivity.getString(R.string.tickets_and_passes_cast_entitlement_title),
                                baseActivity.getString(entitlementFailureType.getStringId()), android.R.string.ok,
                                R.string.common_cancel, castEntitlementListener));
                    } else {
                        // Other known reasons show their own message with a single OK button.
                        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceOk(
                                baseActivity.getString(R.string.common_please_try_again_title),
                                baseActivity.getString(entitlementFailureType.getStringId()));
                        showAlertDialog(alertDialogFragment);
                    }
                } catch (IllegalArgumentException e) {

                    AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceOk(
                            baseActivity.getString(R.string.common_please_try_again_title),
                            baseActivity.getString(R.string.scan_ticket_failure));
                    showAlertDialog(alertDialogFragment);
                }

                // After any rejected ticket in scan mode the camera restarts, because the accepted scan stopped
                // the preview. releaseCamera runs first so initCamera opens a fresh instance.
                if (activityIF.getTicketSession() != null) {
                    assignTicketButton.setEnabled(true);
                }
                releaseCamera();
                // After a partial scan, scanningMode is false, so the camera stays off while the
                // four-character entry view shows.
                if (scanningMode) {
                    initCamera();
                }
            }
        } else {
            DLog.w("retrieve Not Success");
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceOk(
                    baseActivity.getString(R.string.common_please_try_again_title),
                    baseActivity.getString(R.string.find_tickets_ws_error_1));
            showAlertDialog(alertDialogFragment);
        }
    }

    private void showCallDialog(EntitlementFailureType entitlementFailureType) {
        // Builds a dialog with the reason's message, an OK button and a call-support button
        // handled by callDisneyListener.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceCustomButtons(
                baseActivity.getString(R.string.common_dialog_title_doh),
                baseActivity.getString(entitlementFailureType.getStringId()), android.R.string.ok,
                R.string.tickets_and_passes_call_disney, callDisneyListener);

        showAlertDialog(alertDialogFragment);
    }

    @Override
    public boolean onBackPressed() {
        boolean consume = false;
        // Back after a mode swap swaps back and is consumed; otherwise false lets the activity
        // handle it.
        if (activityIF.isAltScanScreen()) {
            swapEntryMode();
            consume = true;
        }
        return consume;
    }

}
