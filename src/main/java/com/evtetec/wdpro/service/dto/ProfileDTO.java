/*
 * Data holder for a profile's type, age, first and last name, swid and avatar id; the id field is
 * private with no accessor.
 */
package com.evtetec.wdpro.service.dto;

public final class ProfileDTO {
    private String id;
    public String type;
    public int age;
    public NameDTO name;
    public String swid;
    public String avatarId;

    public static final class NameDTO {

        public String firstName;
        public String lastName;
    }

}
