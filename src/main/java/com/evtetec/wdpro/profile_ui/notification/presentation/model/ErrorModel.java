package com.evtetec.wdpro.profile_ui.notification.presentation.model;

/**
 * What an error banner shows: its title and message, whether it offers a retry, and the failure
 * behind it.
 */
public final class ErrorModel {

    public final Throwable throwable;
    public final String title;
    public final String message;
    public final boolean retry;
    public boolean cancelable = true;

    public ErrorModel(Throwable throwable, String title, String message, boolean retry) {
        this.throwable = throwable;
        this.title = title;
        this.message = message;
        this.retry = retry;
    }
}
