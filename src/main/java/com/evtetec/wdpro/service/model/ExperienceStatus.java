/*
 * Lists the availability states an Experience's status field can hold.
 */
package com.evtetec.wdpro.service.model;

public enum ExperienceStatus {
    AVAILABLE,
    CLASSIC_AVAILABLE,
    TEMPORARILY_UNAVAILABLE,
    STANDBY,
    CLOSED,
    NOT_OPERATING,
    CLASSIC_DIST_ENDED
}
