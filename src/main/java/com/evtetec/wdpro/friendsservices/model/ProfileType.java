package com.evtetec.wdpro.friendsservices.model;

/**
 * The guest type of a profile; {@code type} is the text the services use.
 */
public enum ProfileType {
    REGISTERED("REGISTERED"), MANAGED("MANAGED"), UNKNOWN("UNKNOWN");

    public final String type;

    ProfileType(String type) {
        this.type = type;
    }
}
