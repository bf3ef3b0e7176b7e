/*
 * Contract for signing in, checking guest requisites and signing out. The two @AsyncMethod calls
 * return events that carry either a result or an exception.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;

import java.util.HashMap;

public interface LoginApiClient {

    public static class LoginEvent extends ResponseEvent<String> { }

    @AsyncMethod
    LoginEvent login();

    /**
     * Adds the swid of the signed-in guest alongside the map of requisite issues.
     */
    public static class LoginRequisiteEvent extends ResponseEvent<HashMap<String, String>> {
        private String swid;

        public String getSwid() {
            return swid;
        }

        public void setSwid(String swid) {
            this.swid = swid;
        }
    }

    @AsyncMethod
    LoginRequisiteEvent loginRequisiteRequest(String cookie, String deviceID);

    void logoutUser();

}
