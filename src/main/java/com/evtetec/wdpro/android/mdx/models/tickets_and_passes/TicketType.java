/*
 * Lists the recognised ticket types, each pairing a type string with a small and a large drawable
 * resource. TicketPassEntitlement parses its type string through fromString to choose icons and to
 * detect annual passes.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.R;

public enum TicketType
{
    ANNUAL_PASS_TYPE("AnnualPass", R.drawable.ticket_type_annual_pass_small, R.drawable.ticket_type_annual_pass_large),
    PARK_ADMISSION_TYPE("ParkAdmission", R.drawable.ticket_type_park_admission_small, R.drawable.ticket_type_park_admission_large),
    THEME_PARK("ThemePark", R.drawable.ticket_type_park_admission_small, R.drawable.ticket_type_park_admission_large),
    WATER_PARK("WaterPark", R.drawable.ticket_type_water_park_small, R.drawable.ticket_type_water_park_large),
    SPECIAL_EVENT("SpecialEvent", R.drawable.ticket_type_special_event_small, R.drawable.ticket_type_special_event_large),
    MEMORY_MAKER("MemoryMaker", R.drawable.ticket_type_memory_maker_small, R.drawable.ticket_type_memory_maker_large),
    /**
     * THEME_PARK and OTHER reuse the park-admission drawables, so any unmatched type looks like
     * park admission.
     */
    OTHER("Other", R.drawable.ticket_type_park_admission_small, R.drawable.ticket_type_park_admission_large)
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

    public static TicketType fromString(final String ticketString)
    {
        // Matches the type string ignoring case; for example, "annualpass" gives ANNUAL_PASS_TYPE.
        // A null or unknown string gives OTHER, so this method never returns null.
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
