/*
 * Holds one guest: id, title/first/last name, untyped contact and identifier lists, age data,
 * roles and named links; used for accommodation guest lists.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto;

import java.util.List;
import java.util.Map;

public final class GuestDTO {
    public String guestId;
    public Name name;
    public List<Object> addressList;
    public List<Object> emailList;
    public List<Object> phoneList;
    public List<Object> identifiers;
    public String ageGroup;
    public int age;
    public List<String> role;

    public Map<String, LinkDTO> links;

    public static final class Name {
        public String title;
        public String firstName;
        public String lastName;
    }
}
