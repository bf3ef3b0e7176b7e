package com.evtetec.wdpro.dlog;

import android.util.Log;

import java.util.Locale;

/**
 * A {@link LogPrinter} over {@link android.util.Log}. Messages below the logging level are
 * dropped; the tag is the simple name of the class that called the log method. A throwable passed
 * as the last format argument is logged with its stack trace.
 */
final class LogWrapper implements LogPrinter {

    private static final String[] LEVEL_NAMES = {"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    private volatile int loggingLevel = Log.INFO;

    @Override
    public boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    @Override
    public boolean isVerboseEnabled() {
        return isLoggable(Log.VERBOSE);
    }

    /**
     * Maps a level name ("VERBOSE" ... "ASSERT", in any case) to its {@link android.util.Log}
     * value; an unknown or null name gives {@link Log#INFO}.
     */
    @Override
    public int stringToLogLevel(String logLevel) {
        if (logLevel != null) {
            String name = logLevel.trim().toUpperCase(Locale.US);
            for (int i = 0; i < LEVEL_NAMES.length; i++) {
                if (LEVEL_NAMES[i].equals(name)) {
                    return Log.VERBOSE + i;
                }
            }
        }
        return Log.INFO;
    }

    @Override
    public void setLoggingLevel(int level) {
        loggingLevel = level;
    }

    @Override
    public int v(String message, Object... args) {
        return print(Log.VERBOSE, null, message, args);
    }

    @Override
    public int d(Throwable issue, String message, Object... args) {
        return print(Log.DEBUG, issue, message, args);
    }

    @Override
    public int d(String message, Object... args) {
        return print(Log.DEBUG, null, message, args);
    }

    @Override
    public int i(String message, Object... args) {
        return print(Log.INFO, null, message, args);
    }

    @Override
    public int w(String message, Object... args) {
        return print(Log.WARN, null, message, args);
    }

    @Override
    public int w(Throwable issue, String message, Object... args) {
        return print(Log.WARN, issue, message, args);
    }

    @Override
    public int e(String message, Object... args) {
        return print(Log.ERROR, null, message, args);
    }

    @Override
    public int e(Throwable issue, String message, Object... args) {
        return print(Log.ERROR, issue, message, args);
    }

    private boolean isLoggable(int level) {
        return level >= loggingLevel;
    }

    private int print(int level, Throwable issue, String message, Object... args) {
        if (!isLoggable(level)) {
            return 0;
        }
        // A throwable given as the last argument is logged as the issue.
        if (issue == null && args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            issue = (Throwable) args[args.length - 1];
        }
        // Only a message with arguments is a format, so a plain message may hold a '%'.
        String text = args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
        if (issue != null) {
            text = text + '\n' + Log.getStackTraceString(issue);
        }
        return Log.println(level, callerTag(), text);
    }

    /**
     * @return the simple name of the first class on the stack outside this package's loggers.
     */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogWrapper.class.getName()) && !className.equals(DLog.class.getName())) {
                String tag = className.substring(className.lastIndexOf('.') + 1);
                int inner = tag.indexOf('$');
                return inner > 0 ? tag.substring(0, inner) : tag;
            }
        }
        return DLog.class.getSimpleName();
    }
}
