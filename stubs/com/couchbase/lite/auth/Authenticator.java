/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.auth.Authenticator. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain stand-in replaces it.
 */
package com.couchbase.lite.auth;

/**
 * The credentials a replication presents to the sync gateway.
 */
public interface Authenticator {

    /**
     * @return "user:password" for HTTP basic authentication, or null when the credentials are not
     * sent so
     */
    String authUserInfo();
}
