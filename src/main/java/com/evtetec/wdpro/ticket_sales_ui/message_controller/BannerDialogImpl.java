/*
 * Shows a modal error banner built from a MessageControllerBuilder's message, activity and flags.
 * It forwards the banner's retry and dismiss callbacks to an optional MessageListener as positive
 * and negative clicks. The constructor builds the fragment up front. show() attaches it to the
 * activity's support fragment manager. dismiss() closes it and drops both the fragment and the
 * listener, after which show() fails its null check. Each instance therefore supports a single
 * show-then-dismiss cycle.
 */
package com.evtetec.wdpro.ticket_sales_ui.message_controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

/**
 * The default implementation of a {@link com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageController}
 */
public final class BannerDialogImpl implements MessageController {

    private ErrorBannerFragment dialogFragment = null;

    private final FragmentActivity fragmentActivity;

    public static final String TICKET_SALES_BANNER_TAG = "ticket-sales-banner";

    MessageListener messageListener;

    BannerDialogImpl(final MessageControllerBuilder builder) {
        fragmentActivity = builder.fragmentActivity;
        messageListener = builder.messageListener;

        final Banner.Builder dialogBuilder =
                Banner.from(builder.message, TICKET_SALES_BANNER_TAG, fragmentActivity);
        dialogBuilder.modal = true;
        dialogBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerRetry(String s) {
                                if (messageListener != null) {
                                    messageListener.onPositiveButtonClick();
                                }
                                // After the listener is notified, the banner closes itself without
                                // allowing state loss.
                                BannerDialogImpl.this.dismiss(false);
                            }

                            @Override
                            public void onErrorBannerDismiss(String s) {
                                if (messageListener != null) {
                                    messageListener.onNegativeButtonClick();
                                }
                                BannerDialogImpl.this.dismiss(false);
                            }
                        });
        // The transactional flag takes precedence, and retry is applied only when the banner is
        // not transactional. This matches the builder's rule that the two flags cannot both be
        // set.
        if(builder.isTransactional){
            dialogBuilder.transactional();
        }else{
            if(builder.isRetry){
                dialogBuilder.withRetry();
            }
        }
        // The flag is only ever raised to true here, so a false builder value leaves the
        // Banner.Builder default unchanged.
        if(builder.isCancelable){
            dialogBuilder.isCancelable = true;
        }
        dialogFragment = ErrorBannerFragment.getInstance(dialogBuilder);
    }

    @Override
    public void show() {
        // This fails with a NullPointerException once dismiss has run, because dismiss clears the
        // fragment.
        Preconditions.checkNotNull(dialogFragment, "dialogFragment == null");
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        dialogFragment.show(manager, TICKET_SALES_BANNER_TAG);
    }

    @Override
    public void dismiss(final boolean allowStateLoss) {
        if(dialogFragment != null) {
            // Clearing the listener first stops later banner callbacks from reaching it. Nulling
            // the fragment makes repeated dismiss calls, including the one each callback makes, do
            // nothing.
            messageListener = null;
            if (allowStateLoss) {
                dialogFragment.dismissInternal(true);
            } else {
                dialogFragment.dismissInternal(false);
            }
            dialogFragment = null;
        }
    }
}
