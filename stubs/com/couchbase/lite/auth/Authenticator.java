/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.auth.Authenticator. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain stand-in replaces it; no sync gateway is rebuilt.
 */
package com.couchbase.lite.auth;

/**
 * The credentials a replication presents to the sync gateway.
 */
public interface Authenticator {
}
