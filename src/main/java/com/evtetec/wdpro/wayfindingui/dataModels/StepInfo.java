/*
 * Turns routing results into display-ready text and icon choices for one step of a trip. The three
 * constructors cover a step built from raw strings with a shortened arrival time, the final
 * arrive-at-destination step, and a step copied from a routing Step. Each derives isTransit and
 * isWalking from the travel type. Only transit steps get a schedule line and a departure header
 * built from string resources; other steps get empty strings. assignManeuver picks the walking
 * icon from the maneuver key, and setManeuver can change that key after construction.
 */
package com.evtetec.wdpro.wayfindingui.dataModels;

import android.content.Context;

import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.utils.InputMethodUtils;
import com.google.common.base.Strings;

/**
 * Object used to expose a Step information when a routing gets resolved.
 */
public final class StepInfo {

    /**
     * Raw maneuver key compared against the WalkingManeuver keys; null or empty means straight
     * ahead.
     */
    private String maneuver;

    // text to made visible when step is loaded
    public String instructionsDirection;
    public String instructionsLocation;
    public String transitDeparture;
    public String instructionsAdditionalInfo;

    // Transit Info (Ferry, Bus, Monorail)
    private String subtext;
    public String transitArrival;
    public TravelType travelType;
    /**
     * In the string constructor this is true only for BUS, MONORAIL and FERRY; the Step
     * constructor copies it from the step's transport type.
     */
    private boolean isTransit;
    public boolean isWalking;
    public String transitSchedule;
    public String transitDepartureHeader;

    // Walking step Info
    public WalkingManeuver walkingManeuver;

    // Trip Phase
    public TravelPhase phase;

    // Final Arrive To Facility
    public StepInfo(final String instructionsDirection, final String instructionsLocation,
                    final String instructionsAdditionalInfo, final String subtext, final TravelType travelType,
                    final String arrivalFullTimeString, final String arrivalTimeString, final Context context) {
        this.subtext = subtext;
        this.travelType = travelType;
        this.instructionsDirection = instructionsDirection;
        this.instructionsLocation = instructionsLocation;
        // Keeps the text before the first occurrence of arrivalFullTimeString, then appends a
        // space and arrivalTimeString. For example, "Arrive by 10:30 AM" with full "10:30 AM" and
        // short "10:30" gives "Arrive by  10:30", with two spaces because the kept prefix already
        // ends in one. arrivalFullTimeString must occur in the text; otherwise indexOf returns -1
        // and substring throws.
        this.instructionsAdditionalInfo =
                instructionsAdditionalInfo.substring(0, instructionsAdditionalInfo.indexOf(arrivalFullTimeString))
                        .concat(" ").concat(arrivalTimeString);
        // Here only BUS, MONORAIL and FERRY count as transit, which are exactly the types with a
        // frequency string; phase stays null, so isTripEnd returns false.
        this.isTransit = travelType != TravelType.DEFAULT && travelType != TravelType.WALKING;
        this.isWalking = travelType == TravelType.WALKING;
        // Guarded by isTransit because getTransportationFrequency returns 0 for the other types,
        // and 0 is not a string resource id.
        this.transitSchedule = isTransit ? String
                .format(context.getResources().getString(R.string.transit_frequency_time),
                        InputMethodUtils.capitalizeFirstLetter(travelType.transportType.toString().toLowerCase()),
                        context.getResources().getString(travelType.getTransportationFrequency())) : "";
        this.transitDepartureHeader = isTransit ?
                String.format(context.getResources().getString(R.string.transit_departure_header),
                        InputMethodUtils.capitalizeFirstLetter(travelType.transportType.toString().toLowerCase())) : "";
    }

    // Trip End - Arrive to Destination Facility
    public StepInfo(final String arrivalDestinationName, final Context context) {
        this.instructionsLocation = arrivalDestinationName;
        // The destination name goes into instructionsLocation, and the localized arrive-at text
        // goes into instructionsDirection.
        this.instructionsDirection = context.getString(R.string.arrive_at);
        this.instructionsAdditionalInfo = "";
        // Only this constructor sets a phase, so only steps built here report isTripEnd as true.
        this.phase = TravelPhase.TRIP_END;
        this.travelType = TravelType.WALKING;
        this.isTransit = false;
        this.isWalking = true;
        this.transitDepartureHeader = "";
        this.transitSchedule = "";
    }

    public StepInfo(final Step step, final Context context) {
        this.subtext = step.mDistance.text;
        this.instructionsDirection = step.mInstructionsDirection;
        this.instructionsLocation = step.mInstructionsManeuver;
        this.instructionsAdditionalInfo = step.mInstructionsAdditionalInfo;
        // This constructor never sets the maneuver field, so this call picks STRAIGHT; a turn icon
        // needs a later setManeuver call.
        assignManeuver();
        this.transitDeparture = context.getResources().getString(R.string.transit_departure_title,
                step.mDepartureStop, step.mArrivalStop);
        this.transitArrival = step.mArrivalStop;
        // An unmatched transport type text becomes DEFAULT. When the step is transit, its text
        // must match BUS, MONORAIL or FERRY, because no other type has a frequency string for the
        // lookup below.
        this.travelType = TravelType.getTravelType(step.mTransportType.toString());
        this.isTransit = step.mTransportType.isTransit;
        this.isWalking = step.mTransportType.isWalking;
        this.transitSchedule =
                isTransit ? String.format(context.getResources().getString(R.string.transit_frequency_time),
                        InputMethodUtils.capitalizeFirstLetter(travelType.transportType.toString().toLowerCase()),
                        context.getResources().getString(travelType.getTransportationFrequency())) : "";
        this.transitDepartureHeader = isTransit ?
                String.format(context.getResources().getString(R.string.transit_departure_header),
                        InputMethodUtils.capitalizeFirstLetter(travelType.transportType.toString().toLowerCase()))
                : "";
    }

    private void assignManeuver() {
        if (this.hasManeuver()) {
            // Linear search that ignores case, so "Turn-Left" selects TURN_LEFT; when no key
            // matches, walkingManeuver keeps its previous value.
            for (int i = 0; i < WalkingManeuver.values().length; i++) {
                if (WalkingManeuver.values()[i].maneuver.equalsIgnoreCase(this.maneuver)) {
                    this.walkingManeuver = WalkingManeuver.values()[i];
                    return;
                }
            }
        } else {
            this.walkingManeuver = WalkingManeuver.STRAIGHT;
        }
    }

    /**
     * @param maneuver the maneuver to set.
     */
    public final void setManeuver(final String maneuver) {
        // Runs the lookup again so the icon follows the new key; a null or empty key resets it to
        // STRAIGHT.
        this.maneuver = maneuver;
        assignManeuver();
    }

    /**
     * @return true if is a trip end.
     */
    public final boolean isTripEnd() {
        return phase == TravelPhase.TRIP_END;
    }

    /**
     * @return true if has an maneuver.
     */
    public final boolean hasManeuver() {
        return !Strings.isNullOrEmpty(maneuver);
    }

    /**
     * These getters turn null into an empty string, so views can show the text without null
     * checks.
     */
    public final String getInstructionsDirection() {
        return instructionsDirection == null ? "" : instructionsDirection;
    }

    public final String getInstructionsLocation() {
        return instructionsLocation == null ? "" : instructionsLocation;
    }

    public final String getInstructionsAdditionalInfo() {
        return instructionsAdditionalInfo == null ? "" : instructionsAdditionalInfo;
    }
}
