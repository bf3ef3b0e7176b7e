/*
 * Groups two pieces of content data, an id-and-name pair and a location that adds map coordinates,
 * as serializable beans that expose getters only. Coordinates has no setters; the nested Gson
 * deserializer fills it by pulling latitude and longitude out of a guest-entrance entry in the
 * JSON object. When that entry is absent, the deserializer leaves both values at 0.0. The outer
 * class exposes the two parts under getter names that differ from their field names.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.sync.dto.RelatedLocationsDTO;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Enterprise content. In contrast with "wdw" content.
 */
public class EnterpriseContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Predefined coordinates.
     */
    public static class Coordinates implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * No setters exist; the deserializer below writes these fields directly, and both stay 0.0
         * unless it finds a guest entrance.
         */
        protected double longitude;
        protected double latitude;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

    }

    /**
     * Predefined identifier.
     */
    public static class Content implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;

        private String name;

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

    }


    /**
     * Enterprise content location.
     */
    public static class EnterpriseContentLocation implements Serializable {

        private static final long serialVersionUID = 1L;

        private Coordinates coordinates;

        private String id;

        private String name;

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @return the coordinates
         */
        public Coordinates getCoordinates() {
            return coordinates;
        }
    }

    /**
     * DTO deserializer for coordinates.
     */
    public static class FastPassCoordinatesDeserializer implements JsonDeserializer<Coordinates> {
        @Override
        public Coordinates deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context)
                throws JsonParseException {
            final Coordinates coord = new Coordinates();
            // Looks up the entry under the key named by
            // RelatedLocationsDTO.CoordinateKey.GUEST_ENTRANCE. The incoming json must itself be a
            // JSON object, or getAsJsonObject throws IllegalStateException.
            final JsonElement guestEntrace =
                    json.getAsJsonObject().get(RelatedLocationsDTO.CoordinateKey.GUEST_ENTRANCE.getName());
            // A missing or non-object entry is not an error; the returned Coordinates then hold
            // 0.0 and 0.0. When the entry is an object, it must contain a "gps" object with
            // numeric "latitude" and "longitude" members, or the lookups below throw.
            if (guestEntrace != null && guestEntrace.isJsonObject()) {
                final JsonObject gps =
                        guestEntrace.getAsJsonObject().get("gps").getAsJsonObject().getAsJsonObject();
                coord.latitude = gps.get("latitude").getAsDouble();
                coord.longitude = gps.get("longitude").getAsDouble();
            }
            return coord;
        }
    }// END FastPassCoordinatesDeserializer class.

    /**
     * A field-based reader such as Gson matches the JSON keys wdproContent and wdproLocation to
     * these field names, not to the getter names getContent and getEnterpriseContentLocation.
     */
    private Content wdproContent;

    private EnterpriseContentLocation wdproLocation;

    public Content getContent() {
        return wdproContent;
    }

    public EnterpriseContentLocation getEnterpriseContentLocation() {
        return wdproLocation;
    }
}
