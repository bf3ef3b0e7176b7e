/*
 * Holds the remote settings as two enum-keyed maps, one of integers and one of booleans. It also
 * supplies the Gson deserializer that fills those maps from a JSON object. The deserializer looks
 * up each enum constant's JSON key. A key that is missing or has the wrong type falls back to 0
 * for integers and to the constant's default, true, for booleans. The getters apply the same
 * fallbacks when a map is null or lacks a key, so callers always get a value.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class RemoteConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The value stored for any integer property that fails to parse. It matches the 0 that
     * getIntProperty returns when a key is absent.
     */
    private final static int APP_VERSION_DEFAULT = 0;

    /**
     * This field is public and mutable, and the constructor replaces its initial empty map.
     */
    public HashMap<ConfigurationIntProperty, Integer> mConfigurationIntPropertiesMap = Maps.newHashMap();
    private HashMap<ConfigurationBooleanProperty,Boolean> mConfigurationBooleanPropertiesMap = Maps.newHashMap();

    /**
     * Both maps are stored by reference as given. Either one may be null, because the getters
     * handle that case.
     */
    public RemoteConfig(HashMap<ConfigurationIntProperty, Integer> configurationIntPropertiesMap,
                        HashMap<ConfigurationBooleanProperty,Boolean> configurationBooleanPropertiesMap) {
        this.mConfigurationIntPropertiesMap = configurationIntPropertiesMap;
        this.mConfigurationBooleanPropertiesMap = configurationBooleanPropertiesMap;
    }

    /**
     * Each constant carries the JSON key that the deserializer reads for it.
     */
    public enum ConfigurationIntProperty {
        MIN_APP_VERSION_CODE_FOR_TICKET_SALES("minAppVersionCodeForTicketSalesAndroid"),
        MIN_APP_VERSION_SOFT_UPGRADE("minAppVersionSoftUpgradeAndroid"),
        MIN_OS_VERSION_SOFT_UPGRADE("minOSVersionSoftUpgradeAndroid"),
        MIN_APP_VERSION_FORCE_UPGRADE("minAppVersionForceUpgradeAndroid"),
        MIN_OS_VERSION_FORCE_UPGRADE("minOSVersionForceUpgradeAndroid"),
        SPECIFIC_APP_1_VERSION_KILL_SWITCH("specificApp1VersionKillSwitchAndroid"),
        SPECIFIC_APP_2_VERSION_KILL_SWITCH("specificApp2VersionKillSwitchAndroid"),
        SPECIFIC_APP_3_VERSION_KILL_SWITCH("specificApp3VersionKillSwitchAndroid"),
        SPECIFIC_APP_4_VERSION_KILL_SWITCH("specificApp4VersionKillSwitchAndroid"),
        SPECIFIC_APP_5_VERSION_KILL_SWITCH("specificApp5VersionKillSwitchAndroid"),
        SPECIFIC_OS_1_VERSION_KILL_SWITCH("specificOS1VersionKillSwitchAndroid"),
        SPECIFIC_OS_2_VERSION_KILL_SWITCH("specificOS2VersionKillSwitchAndroid"),
        SPECIFIC_OS_3_VERSION_KILL_SWITCH("specificOS3VersionKillSwitchAndroid"),
        SPECIFIC_OS_4_VERSION_KILL_SWITCH("specificOS4VersionKillSwitchAndroid"),
        SPECIFIC_OS_5_VERSION_KILL_SWITCH("specificOS5VersionKillSwitchAndroid"),
        SPECIFIC_MAP_TILES_VERSION("mapTilesVersion");

        /**
         * The JSON key. It differs from the constant's Enum name(), for example "mapTilesVersion"
         * for SPECIFIC_MAP_TILES_VERSION.
         */
        final String name;

        ConfigurationIntProperty(String name) {
            this.name = name;
        }
    }

    public enum ConfigurationBooleanProperty {
        ENABLE_TICKET_SALES("enableTicketSales"),
        ENABLE_MERCH_INTEGRATION("enableMerchIntegrationAndroid"),
        ENABLE_PHOTO_PASS("enablePhotoPass"),
        ENABLE_MODIFY_DINE_MODS("enableDineMods"),
        ENABLE_WAYFINDING("enableWayfinding");

        /**
         * Every constant is built through the same constructor, so every default is true.
         */
        public final boolean defaultValue;
        final String name;

        ConfigurationBooleanProperty(String name) {
            this.name = name;
            this.defaultValue = true;
        }
    }

    /**
     * Returns 0 when the map is null, when the key is absent, or when the stored value is null.
     */
    public final int getIntProperty(ConfigurationIntProperty configurationProperty) {
        int property = 0;
        if (mConfigurationIntPropertiesMap != null) {
            Integer configProperty = mConfigurationIntPropertiesMap.get(configurationProperty);
            if (configProperty != null) {
                property = configProperty;
            }
        }
        return property;
    }

    /**
     * Returns the stored value if the key is present; otherwise, or if the map is null, it returns
     * the constant's default, true.
     */
    public final boolean getBooleanProperty(ConfigurationBooleanProperty configurationBooleanProperty) {

        return (null != mConfigurationBooleanPropertiesMap) ?
                (mConfigurationBooleanPropertiesMap.containsKey(configurationBooleanProperty))
                        ? mConfigurationBooleanPropertiesMap.get(configurationBooleanProperty)
                        : configurationBooleanProperty.defaultValue
                : configurationBooleanProperty.defaultValue;
    }

    /**
     * Typed as Object so it can be passed straight to GsonBuilder.registerTypeAdapter.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<Object>() {
            @Override
            public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return parseRemoteConfig(json);
            }

            private RemoteConfig parseRemoteConfig(JsonElement json) throws JsonParseException {
                // If the JSON is not an object, this throws before the per-key try blocks, so the
                // failure reaches the caller.
                JsonObject jsonObject = json.getAsJsonObject();

                HashMap<ConfigurationBooleanProperty, Boolean> configurationBooleanPropertiesMap = Maps.newHashMap();

                for (ConfigurationBooleanProperty configurationBooleanProperty : ConfigurationBooleanProperty.values()) {
                    try {
                        // For an absent key, get returns null and the call fails. For example, a
                        // missing "enablePhotoPass" is caught below, logged, and stored as true.
                        Boolean valueToSet = jsonObject.get(configurationBooleanProperty.name).getAsBoolean();

                        configurationBooleanPropertiesMap.put(configurationBooleanProperty, valueToSet);
                    } catch (Exception e) {
                        DLog.w("Remote Config - Deserializer - error parsing property: " + configurationBooleanProperty.name);
                        configurationBooleanPropertiesMap.put(configurationBooleanProperty, configurationBooleanProperty.defaultValue);
                    }
                }

                HashMap<ConfigurationIntProperty, Integer> configurationIntProperties = Maps.newHashMap();

                for (ConfigurationIntProperty configurationIntProperty : ConfigurationIntProperty.values()) {
                    try {
                        // For example, "mapTilesVersion": "abc" makes getAsInt throw, and the
                        // property is stored as 0.
                        Integer valueToSet = jsonObject.get(configurationIntProperty.name).getAsInt();
                        configurationIntProperties.put(configurationIntProperty, valueToSet);
                    } catch (Exception e) {
                        DLog.w("Remote Config - Deserializer - error parsing property: " + configurationIntProperty.name);
                        configurationIntProperties.put(configurationIntProperty, APP_VERSION_DEFAULT);
                    }
                }
                // Every enum constant now has an entry in both maps, so the getters' fallbacks
                // only apply to instances built some other way.
                return new RemoteConfig(configurationIntProperties, configurationBooleanPropertiesMap);
            }
        };
    }
}
