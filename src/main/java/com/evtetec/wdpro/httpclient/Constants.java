package com.evtetec.wdpro.httpclient;

/**
 * All token and guest keys derive from ACCOUNT_TYPE. For example, GUEST_AUTH_XID is
 * "com.evtetec.wdpro.android.mdx.guest.xid", so changing the base changes every key.
 */
public class Constants {

    public static final String ACCOUNT_TYPE = "com.evtetec.wdpro.android.mdx";

    public static final String GUEST_AUTH_TOKEN_TYPE = ACCOUNT_TYPE + ".guest";
    public static final String GUEST_AUTH_REFRESH_TOKEN_TYPE = GUEST_AUTH_TOKEN_TYPE + ".refresh";
    public static final String PUBLIC_AUTH_TOKEN_TYPE = ACCOUNT_TYPE + ".public";

    public static final String GUEST_AUTH_XID = GUEST_AUTH_TOKEN_TYPE + ".xid";
    public static final String GUEST_AUTH_SWID = GUEST_AUTH_TOKEN_TYPE + ".swid";
    public static final String GUEST_AUTH_ADULT = GUEST_AUTH_TOKEN_TYPE + ".adult";

    public static final String DEFAULT_DISNEY_ACCOUNT_NAME = "Disney Experience";
}
