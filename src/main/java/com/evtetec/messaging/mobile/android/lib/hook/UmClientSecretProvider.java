/*
 * Supplies the client id and client secret as two separate strings.
 */
package com.evtetec.messaging.mobile.android.lib.hook;

public interface UmClientSecretProvider {
    String getClientId();

    String getClientSecret();
}
