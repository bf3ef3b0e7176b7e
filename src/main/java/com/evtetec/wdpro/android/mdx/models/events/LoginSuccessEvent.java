/*
 * Final class with no instance members, holding only the login state string constant.
 */
package com.evtetec.wdpro.android.mdx.models.events;

public final class LoginSuccessEvent {

    public static final String LOGIN_STATE = "login";
}
