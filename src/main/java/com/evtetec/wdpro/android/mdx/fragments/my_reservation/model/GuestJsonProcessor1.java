/*
 * Builds a Guest from a flat guest JSON object held in the processor's json field. It reads the
 * name parts, the age group, several link hrefs and the role and relationship string arrays. Most
 * fields are read with opt methods, so absent keys give empty strings or skipped sections instead
 * of exceptions.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.JsonProcessor;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuestJsonProcessor1 extends JsonProcessor<Guest> {

    @Override
    public Guest process() {
        Guest guest = new Guest();

        //Guest Name
        JSONObject name = json.optJSONObject("name");
        if (name != null) {
            // optString returns an empty string for absent keys, so missing name parts become ""
            // rather than null.
            guest.setFirstName(name.optString("firstName"));
            guest.setLastName(name.optString("lastName"));
            guest.setTitle(name.optString("title"));
            guest.setMiddleName(name.optString("middleName"));
            guest.setSuffix(name.optString("suffix"));
        }

        // Guest age group
        guest.setAgeGroup(json.optString("ageGroup"));

        if (json.has("links")) {
            JSONObject links = json.optJSONObject("links");
            // Each link is read only when its key exists; for example "onlineProfile" contributes
            // its "href" value.
            if (links.has("onlineProfile")) {
                guest.setOnlineProfileHref(links.optJSONObject("onlineProfile").optString("href"));
            }
            if (links.has("assign")) {
                JSONObject assignHref = links.optJSONObject("assign");
                // The assign href is taken from links.assign.post.body["transactional-guest"], and
                // only when both post and body are present.
                if (assignHref.has("post") && assignHref.optJSONObject("post").has("body")) {
                    guest.setAssignHref(assignHref.optJSONObject("post").optJSONObject("body").optString("transactional-guest"));
                }
            }
            if (links.has("profile")) {
                guest.setProfileHref(links.optJSONObject("profile").optString("href"));
            }
            if (links.has("self")) {
                guest.setSelfHref(links.optJSONObject("self").optString("href"));
            }
        }

        //parse userRole
        JSONArray roles = json.optJSONArray("role");
        // Roles are set only when the array exists, otherwise the Guest keeps its default; each
        // element goes through optString, so ["a", 1] becomes ["a", "1"].
        if (roles != null) {
            ArrayList<String> role = new ArrayList<String>();
            for (int i = 0; i < roles.length(); i++) {
                role.add(roles.optString(i));
            }
            guest.setRoles(role);
        }

        //parse relationship entity
        JSONArray relationships = json.optJSONArray("relationship");
        // Read the same way as roles: an absent array leaves the Guest untouched, and non-string
        // elements are kept in string form.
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
