package com.evtetec.wdpro.dlog;

/**
 * The interface of a logging library
 */
interface LogPrinter {

    /**
     * @return true if debug logging is enabled.
     */
    boolean isDebugEnabled();

    /**
     * @return true if verbose logging is enabled.
     */
    boolean isVerboseEnabled();

    /**
     * Converts a string to a log level int
     *
     * @param logLevel the string to convert
     * @return the int value of the log level
     */
    int stringToLogLevel(String logLevel);

    /**
     * Sets the logging level for this {@link com.evtetec.wdpro.dlog.LogPrinter} instance
     *
     * @param level see {@link android.util.Log} for valid values of this parameter
     */
    void setLoggingLevel(int level);

    /**
     * @see {@link LogWrapper#v(String, Object...)}
     */
    int v(String message, Object... args);

    /**
     * @see {@link LogWrapper#d(Throwable, String, Object...)}
     */
    int d(Throwable issue, String message, Object... args);

    /**
     * @see {@link LogWrapper#d(String, Object...)}
     */
    int d(String message, Object... args);

    /**
     * @see {@link LogWrapper#i(String, Object...)}
     */
    int i(String message, Object... args);

    /**
     * @see {@link LogWrapper#w(String, Object...)}
     */
    int w(String message, Object... args);

    /**
     * @see {@link LogWrapper#w(Throwable, String, Object...)}
     */
    int w(Throwable issue, String message, Object... args);

    /**
     * @see {@link LogWrapper#e(String, Object...)}
     */
    int e(String message, Object... args);

    /**
     * @see {@link LogWrapper#e(Throwable, String, Object...)}
     */
    int e(Throwable issue, String message, Object... args);

}
