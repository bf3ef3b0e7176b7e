package com.evtetec.wdpro.scanner.zxing.client.camera;

import android.os.Bundle;

/**
 * How the scanner uses the torch. The setting "preferences_front_light_mode" holds the name.
 */
public enum FrontLightMode {

    /** The torch is on while scanning. */
    ON,
    /** The torch stays off. */
    OFF,
    /** The user turns the torch on and off with the flash button. */
    MANUAL;

    static final String KEY_FRONT_LIGHT_MODE = "preferences_front_light_mode";

    /**
     * OFF when the setting is missing or unknown.
     */
    public static FrontLightMode readPref(Bundle arguments) {
        final Object value = arguments != null ? arguments.get(KEY_FRONT_LIGHT_MODE) : null;
        if (value != null) {
            for (FrontLightMode mode : values()) {
                if (mode.name().equals(value.toString())) {
                    return mode;
                }
            }
        }
        return OFF;
    }
}
