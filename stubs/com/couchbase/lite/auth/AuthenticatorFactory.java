/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.auth.AuthenticatorFactory. The served
 * library stores through its own native SQLite build, which has no Java build for every machine the
 * tests run on (none for Linux Arm), so a plain stand-in replaces it.
 */
package com.couchbase.lite.auth;

/**
 * Makes authenticators.
 */
public final class AuthenticatorFactory {

    private AuthenticatorFactory() {
    }

    /**
     * @return HTTP basic authentication with this user name and password
     */
    public static Authenticator createBasicAuthenticator(String username, String password) {
        return new BasicAuthenticator(username, password);
    }

    private static final class BasicAuthenticator implements Authenticator {
        private final String username;
        private final String password;

        BasicAuthenticator(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public String authUserInfo() {
            return username == null ? null : username + ":" + (password == null ? "" : password);
        }

        @Override
        public String toString() {
            return "BasicAuthenticator[" + username + (password == null ? "" : ":***") + "]";
        }
    }
}
