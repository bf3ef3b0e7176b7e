/*
 * Builds a Guest from an entry whose personal details are nested under "profile": that object is
 * parsed by Guest.parse with no processor. The role and relationship arrays are then read from the
 * outer entry as string lists, the same way GuestJsonProcessor1 reads them.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.json.JSONArray;

public class GuestJsonProcessor2 extends JsonProcessor<Guest> {

    @Override
    public Guest process() {
        Guest guest = Guest.parse(json.optJSONObject("profile"), null);

        //parse userRole
        JSONArray roles = json.optJSONArray("role");
        // Roles and relationships come from the outer entry, not from the nested profile.
        if (roles != null) {
            ArrayList<String> role = new ArrayList<String>();
            for (int i = 0; i < roles.length(); i++) {
                role.add(roles.optString(i));
            }
            guest.setRoles(role);
        }

        //parse relationship entity
        JSONArray relationships = json.optJSONArray("relationship");
        if (relationships != null) {
            ArrayList<String> relationship = Lists.newArrayList();
            for (int i = 0; i < relationships.length(); i++) {
                relationship.add(relationships.optString(i));
            }
            guest.setRelationship(relationship);
        }

        return guest;
    }

}
