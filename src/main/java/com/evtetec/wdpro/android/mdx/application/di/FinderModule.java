package com.evtetec.wdpro.android.mdx.application.di;

/**
 * Holds the finder timing and revision-limit constants. The FinderModule$N helpers keep a
 * reference to it.
 */
public final class FinderModule {

    private static final int DISTINCTLY_SPLASH_DURATION = 2000;
    private static final int DISTINCTLY_FADE_IN_DURATION = 250;
    private static final int DISTINCTLY_FADE_OUT_DURATION = 500;
    private static final int COUCHBASE_REVISIONS_LIMIT = 10;

}
