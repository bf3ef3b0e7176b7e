package com.evtetec.wdpro.wayfindingui.dataModels;

/**
 * Enum to define the different phases of a travel.
 */
public enum TravelPhase {
    /**
     * StepInfo.isTripEnd tests only for TRIP_END.
     */
    TRIP_START,
    TRIP_END,
    MIDWAY
}
