package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

/**
 * Each constant maps a ticket type string to a small and a large drawable id.
 */
public enum TicketType
{
    ANNUAL_PASS_TYPE("AnnualPass", 2130838067, 2130838066),
    /**
     * PARK_ADMISSION_TYPE, THEME_PARK and OTHER use the same drawables.
     */
    PARK_ADMISSION_TYPE("ParkAdmission", 2130838419, 2130838418),
    THEME_PARK("ThemePark", 2130838419, 2130838418),
    WATER_PARK("WaterPark", 2130838424, 2130838423),
    SPECIAL_EVENT("SpecialEvent", 2130838180, 2130838179),
    MEMORY_MAKER("MemoryMaker", 2130838340, 2130838339),
    /**
     * OTHER is also what fromString returns when nothing matches.
     */
    OTHER("Other", 2130838419, 2130838418)
;

    private String ticketType;
    private int ticketDrawableId;
    private int ticketDrawableIdLarge;

    private TicketType(final String ticketType,
                       final int ticketImageResourceSm,
                       final int ticketImageResourceLg)
    {
        this.ticketType = ticketType;
        this.ticketDrawableId = ticketImageResourceSm;
        this.ticketDrawableIdLarge = ticketImageResourceLg;
    }

    public final int getTicketDrawableId()
    {
        return ticketDrawableId;
    }

    public final int getTicketDrawableLargeId()
    {
        return ticketDrawableIdLarge;
    }

    public final String getText()
    {
        return this.ticketType;
    }

    /**
     * Matches ignoring case and never returns null; null or unknown input gives OTHER. Example:
     * "annualpass" gives ANNUAL_PASS_TYPE.
     */
    public static TicketType fromString(final String ticketString)
    {
        if (ticketString != null)
        {
            for (final TicketType aTicketType : TicketType.values())
            {
                if (ticketString.equalsIgnoreCase(aTicketType.ticketType))
                {
                    return aTicketType;
                }
            }
        }

        return OTHER;
    }
}
