/*
 * Stand-in for the ThreatMetrix SDK's completion callback (see TrustDefenderMobile).
 */
package com.threatmetrix.TrustDefenderMobile;

public interface ProfileNotifyV2 {

    void complete(TrustDefenderMobile.THMStatusCode status);
}
