package com.evtetec.wdpro.analytics;

/**
 * Interface to define class to handle breadcrumbs and crash logging
 */
public interface CrashHelper {
    /**
     * Initializes crash reporting.
     */
    void init();

    /**
     * Sends a breadcrumb to crash reporting.
     *
     * @param message breadcrumb label value.
     */
    void sendBreadcrumb(String message);

    /**
     * Logs a handled exception.
     *
     * @param throwable Exception to be logged even though it was caught and handled
     * */
    void logHandledException(Throwable throwable);
}
