/*
 * Turns a MessageControllerBuilder's settings into an ErrorBannerFragment, created once in the
 * constructor and shown under a fixed tag. The banner's retry and dismiss callbacks are passed to
 * the MessageListener as positive and negative clicks. Each callback ends in dismiss, which clears
 * both the listener and the fragment, so show after any dismiss fails its null check.
 */
package com.evtetec.wdpro.base_sales_ui_lib.message_controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

/**
 * This message controller implementation is used to show the message as an error banner.
 */
public final class BannerDialogImpl implements MessageController {
    MessageController.MessageListener messageListener;

    private final FragmentActivity fragmentActivity;

    private ErrorBannerFragment dialogFragment = null;



    BannerDialogImpl(MessageControllerBuilder messageControllerBuilder) {
        this.fragmentActivity = messageControllerBuilder.fragmentActivity;
        this.messageListener = messageControllerBuilder.messageListener;
        // The same tag is used again when the fragment is shown.
        Banner.Builder builder = Banner.from(messageControllerBuilder.message,"ticket-sales-banner",this.fragmentActivity);
        builder.modal = true;
        builder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(final String title) {
                // The listener may already be null after dismiss, hence the guard.
                if(messageListener != null) {
                    messageListener.onPositiveButtonClick();
                }
                // Dismisses without allowing state loss; because dismiss nulls the listener, at
                // most one click reaches the caller.
                dismiss(false);
            }

            @Override
            public void onErrorBannerDismiss(final String title) {
                if(messageListener != null) {
                    messageListener.onNegativeButtonClick();
                }
                dismiss(false);
            }
        });

        // Transactional wins over retry; build already rejects both being set.
        if (messageControllerBuilder.isTransactional) {
            builder.transactional();
        } else if (messageControllerBuilder.isRetry) {
            builder.withRetry();
        }
        // Only a true value is copied, so a false leaves the banner builder's own default in
        // place.
        if (messageControllerBuilder.isCancelable) {
            builder.isCancelable = true;
        }

        dialogFragment = ErrorBannerFragment.getInstance(builder);
    }

    @Override
    public void show() {
        Preconditions.checkNotNull(dialogFragment, "dialogFragment == null");

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

        dialogFragment.show(fragmentManager,"ticket-sales-banner");
    }

    @Override
    public void dismiss(final boolean allowStateLoss) {
        // Calls after the first do nothing, because the fragment is then null.
        if (dialogFragment != null) {
            messageListener = null;
            if(allowStateLoss) {
                dialogFragment.dismissInternal(true);
            }else{
                dialogFragment.dismissInternal(false);
            }
            dialogFragment = null;
        }
    }
}
