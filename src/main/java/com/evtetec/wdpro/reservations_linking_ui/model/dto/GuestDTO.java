/*
 * Mirrors one guest of a resort reservation response; ResortGuestsMapper copies its name, profile
 * and self links, age, roles and age group into a Guest.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.dto;

import java.util.List;
import java.util.Map;

/**
 * Pozo that maps a guest of the resort reservation response.
 */
public final class GuestDTO {

    public String guestId;

    public Map<String,LinkDTO> links;

    public Name name;

    public List<String> role;

    public int age;

    public String ageGroup;

    public List<Object> identifiers;

    public static final class Name {
        public String title;
        public String firstName;
        public String lastName;
    }

}
