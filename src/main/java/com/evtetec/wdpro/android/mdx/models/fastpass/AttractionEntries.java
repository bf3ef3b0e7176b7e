/*
 * Groups a message, a park string and an array of attractions, exposed through getters only, with
 * no setters or constructor.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.evtetec.wdpro.android.mdx.models.my_plan.Attraction;

public class AttractionEntries {
    private String message;
    private Attraction[] attractions;
    private String park;

    public String getMessage() {
        return message;
    }

    public String getPark() {
        return park;
    }

    public Attraction[] getAttractions() {
        return attractions;
    }
}
