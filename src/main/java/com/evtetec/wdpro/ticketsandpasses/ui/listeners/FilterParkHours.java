/*
 * Lists the annual pass categories used to filter the calendar and turns a pass-type string into
 * one of them. The lookup is an exact, case-sensitive String switch, so a value with extra spaces
 * or a different case falls to the default branch. Null and any unmatched string both end in
 * IllegalArgumentException, never in a fallback constant. Several strings share a constant:
 * "PREMIER", "PREMIUM" and "MDX_AnnualPass_NV02D" all yield PREMIER.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

public enum FilterParkHours {
    SOCAL,
    SOCAL_SELECT,
    DELUXE,
    PREMIER,
    SIGNATURE,
    SIGNATURE_PLUS,
    PLATINUM,
    AFT4NEW,
    SILVER,
    PLATPLUS,
    GOLD,
    WEEKDAY_SELECT,
    WATER_PARK,
    WATER_PARK_AFTER_TWO,
    UNKNOWN_PASS;

    /**
     * Returns associate pass type for calendar view.
     * @return FilterParkHours
     */

    public static FilterParkHours getAssociateFilterParkHourValue(String passType) {
        FilterParkHours value;
        // Checked before the switch because switching on a null String throws
        // NullPointerException; this way null fails with the same IllegalArgumentException as an
        // unknown type, so callers can handle both in one catch.
        if (passType == null) {
            throw new IllegalArgumentException("Unsupported/Unknown Annual Pass!");
        }
        switch (passType) {
            case "SOCAL":
                value = SOCAL;
                break;
            case "SOCAL_SELECT":
                value = SOCAL_SELECT;
                break;
            case "DELUXE":
                value = DELUXE;
                break;
            case "PREMIER":
                value = PREMIER;
                break;
            case "PREMIUM":
                value = PREMIER;
                break;
            case "SIGNTURE":
                value = SIGNATURE;
                break;
            case "SIGNTUREPL":
                value = SIGNATURE_PLUS;
                break;
            // Grouped labels fall through to one assignment; for example, "MDX_AnnualPass_NHF12"
            // matches here and the method returns WATER_PARK_AFTER_TWO.
            case "waterparks-after2-pass_X_A_0_2_RF_AF_SOF":
            case "MDX_AnnualPass_NHF02":
            case "MDX_AnnualPass_NHF12":
                value = WATER_PARK_AFTER_TWO;
                break;
            case "MDX_AnnualPass_NH001":
            case "MDX_AnnualPass_NH011":
                value = WATER_PARK;
                break;
            case "MDX_AnnualPass_NYF04":
            case "MDX_AnnualPass_NYF14":
                value = WEEKDAY_SELECT;
                break;
            case "MDX_AnnualPass_NWF02":
            case "MDX_AnnualPass_NWVA2":
            case "MDX_AnnualPass_NWF12":
            case "MDX_AnnualPass_NWVB2":
                value = GOLD;
                break;
            case "MDX_AnnualPass_NWF07":
            case "MDX_AnnualPass_NW004":
            case "MDX_AnnualPass_NWVA6":
            case "MDX_AnnualPass_NWF17":
            case "MDX_AnnualPass_NW014":
            case "MDX_AnnualPass_NWVB6":
                value = PLATPLUS;
                break;
            case "MDX_AnnualPass_NYF02":
            case "MDX_AnnualPass_NYF12":
                value = SILVER;
                break;
            case "MDX_AnnualPass_NYF16":
            case "MDX_AnnualPass_NYF06":
                value = AFT4NEW;
                break;
            case "MDX_AnnualPass_NW002":
            case "MDX_AnnualPass_NWV04":
            case "MDX_AnnualPass_NWF04":
            case "MDX_AnnualPass_NWVA4":
            case "MDX_AnnualPass_NW012":
            case "MDX_AnnualPass_NWV14":
            case "MDX_AnnualPass_NWF14":
            case "MDX_AnnualPass_NWVB4":
                value = PLATINUM;
                break;
            case "MDX_AnnualPass_NV02D":
                value = PREMIER;
                break;
            // Any string not listed above ends here, including a lower-case form of a listed name.
            default:
                throw new IllegalArgumentException("Unsupported/Unknown Annual Pass!");
        }
        return value;
    }

}
