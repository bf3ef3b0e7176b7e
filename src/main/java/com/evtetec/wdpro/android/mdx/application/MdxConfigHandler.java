/*
 * Bundles a Gson instance, Android resources, shared preferences and an MdxConfig for config
 * handling; only mdxConfig is final, so the other three public fields can be replaced by any
 * caller.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public final class MdxConfigHandler {


    public Gson gson;

    public Resources resources;

    public SharedPreferences preferences;

    public final MdxConfig mdxConfig;

    public MdxConfigHandler(Gson gson, SharedPreferences preferences, Resources resources, MdxConfig mdxConfig) {
        this.gson = gson;
        this.resources = resources;
        this.preferences = preferences;
        this.mdxConfig = mdxConfig;
    }

    /**
     * Config shape: environments maps a key to its Environment, next to the default Settings.
     */
    public static class MdxConfigValues implements Serializable {

        public Map<String, Environment> environments;

        public Settings defaultSettings;

    }
}
