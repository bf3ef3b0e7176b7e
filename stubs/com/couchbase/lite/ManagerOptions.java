/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.ManagerOptions. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite;

/**
 * Options for a {@link Manager}. The app only passes {@link Manager#DEFAULT_OPTIONS}, and the
 * stand-in has no option to set.
 */
public final class ManagerOptions {
}
