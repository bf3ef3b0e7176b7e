package com.evtetec.wdpro.profile_ui.model;

/**
 * A state or province of the state pickers: its display name and its postal code.
 */
public final class State {

    public final String name;
    public final String code;

    public State(String name, String code) {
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
