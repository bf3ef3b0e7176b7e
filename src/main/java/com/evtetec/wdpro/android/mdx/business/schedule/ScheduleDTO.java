package com.evtetec.wdpro.android.mdx.business.schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a collection of schedule entries for a facility id. It is filled
 * from the schedule response by ScheduleParser, so fields are public
 */
public class ScheduleDTO {

    public String id;

    /**
     * Starts empty rather than null, so the parser can add entries directly.
     */
    public List<ScheduleEntryDTO> entries = new ArrayList<ScheduleEntryDTO>();

    public String timeZone;

}
