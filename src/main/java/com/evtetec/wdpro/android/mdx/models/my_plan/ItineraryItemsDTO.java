/*
 * Describes the shape of an itinerary response for Gson: a list of items plus maps of assets,
 * profiles and friends keyed by string. The nested static classes mirror the nested JSON objects.
 * Where a JSON name differs from the Java field name, @SerializedName binds the two. Gps is the
 * only type with custom reading, through the deserializer it supplies, and that deserializer
 * applies only once it is registered with the Gson instance.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ItineraryItemsDTO {

    public String loggedInGuestId;
    public String destinationId;
    public List<Item> items;
    public Map<String, Asset> assets;
    public Map<String, Profile> profiles;
    public Map<String, Friend> friends;

    public static class Item {

        public String id;
        public String ownerId;
        public String type;
        /**
         * Reads the JSON subType field into the FastPassType enum.
         */
        @SerializedName("subType")
        public FastPassType fastPassType;
        public Date startDateTime;
        public Date endDateTime;
        public boolean manageable;
        /**
         * Links keyed by name; each holds just an href.
         */
        public Map<String, Link> links;
        public String asset;
        public String description;
        public List<Guest> guests;
        public String mealPeriod;
        public boolean hasSpecialRequests;
        public boolean hasAllergies;
        public String facility;
        public String confirmationNumber;
        public String reservationNumber;
        public Map<String, Integer> partyMix;
        public List<Accommodation> accommodations;
        public String entitlementName;
        public String status;
        /**
         * On an item, the JSON assets member is a list, unlike the top-level assets map, so this
         * field gets its own Java name.
         */
        @SerializedName("assets")
        public List<FastPassAsset> fastPassAssets;
        @SerializedName("assignedGuestName")
        public String memoryMakerAssignedGuestName;
        @SerializedName("reassignable")
        public boolean isMemoryMakerReassignable;
        public String creditCardGuaranteed;

    }

    public static class Link {

        public String href;

    }

    public static class Guest {

        public String id;
        public int redemptionsAllowed;
        public int redemptionsRemaining;
        public List<String> roles;

    }

    /**
     * Relationship entry for one profile, with its access and group classifications read into
     * enums.
     */
    public static class Friend {

        public String profileId;
        public String relationshipClassification;
        public AccessClassificationType accessClassificationCode;
        public GroupClassificationType groupClassificationCode;

    }

    public static class Profile {

        public String id;
        public Name name;
        public String type;
        public int age;
        public String avatarId;
        public String swid;

    }

    public static class Name {

        public String firstName;
        public String lastName;

    }

    /**
     * Stay details inside an item, with its own guest list and party mix.
     */
    public static class Accommodation {

        public Date arrivalDateTime;
        public Date departureDateTime;
        public String facility;
        public boolean hasUnassignedGuests;
        public Room room;
        public List<Guest> guests;
        public Map<String, Integer> partyMix;

    }

    public static class Room {

        public String typeCode;
        public String description;

    }

    public static class Asset {

        public String name;
        public String location;
        public String id;
        public Map<String, Media> media;
        public String type;
        public String resortArea;
        public String land;
        public String standardCheckInTime;
        public String standardCheckOutTime;
        public String resortAreaName;
        /**
         * Coordinate entries keyed by string; each value is built by the Gps deserializer from its
         * gps child.
         */
        public Map<String, Gps> coordinates;
        @SerializedName("facility")
        public String facilityId;

    }

    public static class Media {

        public String title;
        public String type;
        public String url;
        public String alt;

    }

    public static class Gps {

        public final double latitude;
        public final double longitude;

        /**
         * Package-private, so code outside this package gets instances through the deserializer
         * below.
         */
        Gps(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Returns a deserializer that reads latitude and longitude from the gps member of the
         * given object. When gps is absent the result is null rather than an error. When gps is
         * present, both numbers must be there, because get returns null for a missing member and
         * getAsDouble then throws.
         */
        public static JsonDeserializer<Gps> getJSONDeserializer() {
            return new JsonDeserializer<Gps>() {
                @Override
                public final Gps deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                    // Throws if the element is not a JSON object.
                    final JsonObject cObject = json.getAsJsonObject();
                    final JsonElement gpsElement = cObject.get("gps");

                    final Gps gps;

                    if (gpsElement != null) {

                        final JsonObject gpsObject = gpsElement.getAsJsonObject();

                        gps = new Gps(gpsObject.get("latitude").getAsDouble(), gpsObject.get("longitude").getAsDouble());

                    } else {
                        gps = null;
                    }

                    return gps;
                }
            };
        }
    }

    public static class FastPassAsset {

        public String location;
        public String content;

    }

}
