/*
 * Turns one parsed directions step into display text and a transport type. The constructor strips
 * entities, cuts any div holding a restricted-road notice, splits the text around its last bold
 * element into direction, maneuver and additional-info parts, and cleans each with
 * removeHTMLAndAddFormatting. The transport type comes from the transit details, or from the
 * maneuver when there are none.
 */
package com.evtetec.wdpro.wayfinding.model;

import com.evtetec.wdpro.wayfinding.googlemaps.model.Distance;
import com.evtetec.wdpro.wayfinding.googlemaps.model.Duration;
import com.evtetec.wdpro.wayfinding.googlemaps.model.TransitInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Step contains information on a single step of a route.
 * 
 *
 */
public final class Step implements Serializable {
    public Distance mDistance;
    private Duration mDuration;
    public LatLng mEndLocation;
    public LatLng mStartLocation;
    /**
     * Package-private; the three display parts joined with no separator, so "Turn left onto",
     * "Main St" and "Now" give "Turn left ontoMain StNow", which the keyword filter in Directions
     * searches.
     */
    String mInstructions;
    public String mInstructionsDirection;
    public String mInstructionsManeuver;
    public String mInstructionsAdditionalInfo;
    public String mPolyline;
    public String mManeuver;
    /**
     * Notices whose surrounding div is cut out; matching is case-sensitive, so the second tag
     * never matches inside the first.
     */
    private static final String PARTIALLY_RESTRICTED_ROAD_TAG = "Partially restricted usage road";
    private static final String RESTRICTED_USAGE_ROAD_TAG = "Restricted usage road";
    private static final String DIV_TAG_START = "<div";
    private static final String BOLD_TAG_START = "<b>";
    private static final String BOLD_TAG_END = "</b>";

    /**
     * Matches from an & to the nearest following semicolon, e.g. "&nbsp;"; "A & B; C" loses "&
     * B;".
     */
    private static final String REGEX_HTML_DECODING_TAG = "\\&.*?;";
    /**
     * Matches from "<" to the nearest ">", so closing tags such as "</div>" are removed by this
     * pattern too.
     */
    private static final String REGEX_HTML_ELEMENT_START_TAG = "\\<.*?>";
    private static final String REGEX_HTML_ELEMENT_END_TAG = "\\</.*?>";
    private static final String PERIOD_SPACE = ". ";
    public TransportType mTransportType;
    public String mDepartureStop;
    public String mArrivalStop;
    private static final String WDW_TAG = "Walt Disney World";
    /**
     * Set only when the step has a line with a vehicle and at least one agency; true when the
     * first agency's name equals WDW_TAG exactly.
     */
    public boolean mIsWDWTransportation;

    public Step(com.evtetec.wdpro.wayfinding.googlemaps.model.Step step) {

        this.mDistance = step.distance;
        this.mDuration = step.duration;
        this.mEndLocation = step.endLocation;
        this.mStartLocation = step.startLocation;

        // Entities are removed rather than decoded: "A &amp; B" becomes "A  B".
        String unhtmlText = step.htmlInstructions.replaceAll(REGEX_HTML_DECODING_TAG, "");
        // Stays -1 when no notice is present; when both occur, the later check wins.
        int restrictedIndex = -1;

        if (unhtmlText.contains(PARTIALLY_RESTRICTED_ROAD_TAG)) {
            restrictedIndex = unhtmlText.indexOf(PARTIALLY_RESTRICTED_ROAD_TAG);
        }
        if (unhtmlText.contains(RESTRICTED_USAGE_ROAD_TAG)) {
            restrictedIndex = unhtmlText.indexOf(RESTRICTED_USAGE_ROAD_TAG);
        }

        if (restrictedIndex != -1) {
            String firstString = unhtmlText.substring(0, restrictedIndex);
            String secondString = unhtmlText.substring(restrictedIndex);
            int firstDivTag = firstString.lastIndexOf(DIV_TAG_START);
            int closeTag = secondString.indexOf(">");
            if (firstDivTag != -1 && closeTag != -1) {
                // closeTag is relative to secondString, so firstString's length is added, plus one
                // to include the ">": "Walk<div style=x>Restricted usage road</div>" gives 26 + 17
                // + 1 = 44, leaving "Walk".
                String divStartToCloseTag = unhtmlText.substring(firstDivTag, closeTag + firstString.length() + 1); //to accommodate close tag indices
                if (unhtmlText.contains(divStartToCloseTag)) {
                    unhtmlText = unhtmlText.replace(divStartToCloseTag, "");
                }
            }
        }

        String first = "";
        String middle = "";
        String last = "";
        // Only the last bold element becomes the maneuver part, so "Turn <b>left</b> onto <b>Main
        // St</b> now" splits into "Turn <b>left</b> onto ", "<b>Main St</b>" and " now"; without
        // "<b>" the whole text is the direction and the other parts stay empty.
        if (unhtmlText.contains(BOLD_TAG_START)) {
            int firstIndex = unhtmlText.lastIndexOf(BOLD_TAG_START);
            // Points past the last "</b>", so the closing tag stays in the middle part for later
            // removal.
            int lastIndex = unhtmlText.lastIndexOf(BOLD_TAG_END) + BOLD_TAG_END.length();

            first = unhtmlText.substring(0, firstIndex);
            middle = unhtmlText.substring(firstIndex, lastIndex);
            last = unhtmlText.substring(lastIndex);
        } else {
            first = unhtmlText;
        }

        ArrayList<String> instruction = new ArrayList<>();
        instruction.add(first);
        instruction.add(middle);
        instruction.add(last);

        instruction = removeHTMLAndAddFormatting(instruction);
        this.mInstructionsDirection = instruction.get(0);
        this.mInstructionsManeuver = instruction.get(1);
        this.mInstructionsAdditionalInfo = instruction.get(2);
        this.mInstructions = mInstructionsDirection + mInstructionsManeuver + mInstructionsAdditionalInfo;

        this.mPolyline = step.polyline.points;
        this.mManeuver = step.maneuver;

        // Without transit details a step is FERRY only when its maneuver reads "ferry" in any
        // case; any other maneuver, including null, yields WALKING.
        if (step.transitDetails == null) {
            if (TransportType.getTransportType(mManeuver) == TransportType.FERRY) {
                this.mTransportType = TransportType.FERRY;
            } else {
                this.mTransportType = TransportType.WALKING;
            }
        } else if (step.transitDetails.line == null || step.transitDetails.line.vehicle == null) {
            // Transit without a line or vehicle yields DEFAULT and leaves both stop fields null.
            mTransportType = TransportType.DEFAULT;
        } else {
            TransitInfo transitDetails = step.transitDetails;
            // An unrecognised vehicle type gives DEFAULT, which Route's route-type ranking
            // ignores.
            this.mTransportType = TransportType.getTransportType(transitDetails.line.vehicle.type);
            this.mDepartureStop = transitDetails.departureStop.name;
            this.mArrivalStop = transitDetails.arrivalStop.name;
            if (step.transitDetails.line.agencies != null && (!step.transitDetails.line.agencies.isEmpty())) {
                this.mIsWDWTransportation = WDW_TAG.equals(step.transitDetails.line.agencies.get(0).name);
            }
        }

    }

    /**
     * Removes html tags from the instruction strings.
     * @param instructionList
     * @return ArrayList<String>
     */
    private ArrayList<String> removeHTMLAndAddFormatting(ArrayList<String> instructionList) {
        ArrayList<String> modified = new ArrayList<>();
        this.mInstructions = "";

        for (int i = 0; i < instructionList.size(); i++) {
            // Trimming happens first, so a div at the very start sits at index 0 and gets no
            // leading ". ".
            String thisInstruction = instructionList.get(i).trim();

            //There are multiple <div></div> elements present in some of the html instructions string. Replace the new line
            // with a period and then a space.
            int divTagIndex = thisInstruction.indexOf(DIV_TAG_START);
            while (divTagIndex != -1) {
                // A div with text before it gets a ". " inserted ahead of it, so
                // "Go<div>Then</div>" becomes "Go. <div>Then</div>" and later "Go. Then".
                if (divTagIndex != 0) {
                    String firstString = thisInstruction.substring(0, divTagIndex);
                    String secondString = thisInstruction.substring(divTagIndex);
                    thisInstruction = firstString + PERIOD_SPACE + secondString;
                    // The insert moves the tag from 2 to 4; with the +1 below the next search
                    // starts at 5, past this tag, so each div is marked once.
                    divTagIndex += 2;
                }
                divTagIndex = thisInstruction.indexOf(DIV_TAG_START, divTagIndex + 1);
            }


            //By replacing each of the start tags with empty String, we are essentially removing them
            thisInstruction = thisInstruction.replaceAll(REGEX_HTML_ELEMENT_START_TAG, "");
            // By replacing each of the end tags with empty String, we are removing them.
            thisInstruction = thisInstruction.replaceAll(REGEX_HTML_ELEMENT_END_TAG, "");


            //This is an extremely transient case in which the direction string has only a period.
            if (thisInstruction.length() == 1) {
                // A part reduced to a single character, such as ".", becomes empty.
                thisInstruction = "";
            }
            if (thisInstruction != null && thisInstruction.length() != 0) {
                // Only the first character is upper-cased, so " now" becomes "Now" and the rest is
                // untouched.
                thisInstruction = thisInstruction.substring(0, 1).toUpperCase() + thisInstruction.substring(1);
            }
            modified.add(thisInstruction);
        }
        return modified;
    }

}
