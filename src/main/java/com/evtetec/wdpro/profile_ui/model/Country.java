package com.evtetec.wdpro.profile_ui.model;

/**
 * A country of the country picker: its display name and its ISO code.
 */
public final class Country {

    public final String name;
    public final String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * The picker shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
