package com.evtetec.wdpro.dlog;

/**
 * The app's static log facade. A message with arguments is a {@link String#format} pattern; the
 * tag is the simple name of the calling class. Levels are those of {@link android.util.Log}.
 */
public final class DLog {

    private static final LogPrinter PRINTER = new LogWrapper();

    private DLog() {
    }

    /**
     * @return true if debug logging is enabled.
     */
    public static boolean isDebugEnabled() {
        return PRINTER.isDebugEnabled();
    }

    /**
     * @return true if verbose logging is enabled.
     */
    public static boolean isVerboseEnabled() {
        return PRINTER.isVerboseEnabled();
    }

    /**
     * @see LogPrinter#stringToLogLevel(String)
     */
    public static int stringToLogLevel(String logLevel) {
        return PRINTER.stringToLogLevel(logLevel);
    }

    /**
     * @see LogPrinter#setLoggingLevel(int)
     */
    public static void setLoggingLevel(int level) {
        PRINTER.setLoggingLevel(level);
    }

    public static int v(String message, Object... args) {
        return PRINTER.v(message, args);
    }

    public static int d(Throwable issue, String message, Object... args) {
        return PRINTER.d(issue, message, args);
    }

    public static int d(String message, Object... args) {
        return PRINTER.d(message, args);
    }

    public static int i(String message, Object... args) {
        return PRINTER.i(message, args);
    }

    public static int w(String message, Object... args) {
        return PRINTER.w(message, args);
    }

    public static int w(Throwable issue, String message, Object... args) {
        return PRINTER.w(issue, message, args);
    }

    public static int e(String message, Object... args) {
        return PRINTER.e(message, args);
    }

    public static int e(Throwable issue, String message, Object... args) {
        return PRINTER.e(issue, message, args);
    }
}
