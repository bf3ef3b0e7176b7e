/*
 * Failure categories that Gson reads from JSON. @SerializedName maps server strings onto
 * constants, so ALREADY_CONSUMED becomes ALREADY_LINKED and either attempts-limit string becomes
 * TOO_MANY_FAILED_ATTEMPTS.
 */
package com.evtetec.wdpro.ticketsandpasses.service;

import com.google.gson.annotations.SerializedName;

public enum FailureReason {
    @SerializedName(value = "INVALID_INPUT", alternate = "VALIDATION_FAILED") INVALID_INPUT,

    @SerializedName("ALREADY_CONSUMED") ALREADY_LINKED,

    @SerializedName(value = "GUEST_TOO_MANY_FAILED_ATTEMPTS",
                    alternate = "ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS") TOO_MANY_FAILED_ATTEMPTS,
    SERVICE_ERROR,
    DIRTY_NICKNAME,

    SHARES_LIMIT_REACHED,
    JSON_PARSER_ERROR,
    NONE,

    @SerializedName("INELIGIBLE_TICKET") INELIGIBLE_TICKET
}
