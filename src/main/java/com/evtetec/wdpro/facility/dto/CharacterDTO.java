/*
 * Plain classes shaped for Gson to fill from the characters JSON: a list of entries, each pairing
 * one character (name, short description, media URLs) with its appearances (start and end times,
 * locations with GPS and links). Gson matches JSON keys to field names, not class names, so
 * renaming a field changes which key it reads. Only one key needs @SerializedName. Objects missing
 * from the JSON stay null, so readers must check each level before walking down the nesting.
 */
package com.evtetec.wdpro.facility.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CharacterDTO {
    public List<Entry> entries;

    public static final class Entry {
        public Character character;
        public List<CharacterAppearance> appearances;

    }

    public static final class Character {
        public String id;
        public String name;
        public Descriptions descriptions;
        public Media media;
    }

    public static final class CharacterAppearance {
        /**
         * Times are kept as the raw strings received; nothing here parses them.
         */
        public String startTime;
        public String endTime;
        public List<Location> locations;
    }

    public static final class Descriptions {
        public ShortMobileDescription shortDescriptionMobile;
    }

    public static final class Media {
        public FinderDetailMobileHero finderDetailMobileHero;
        public CharacterSmall characterSmall;
        public CharacterLarge characterLarge;
        /**
         * The field name, not the class name, must match the JSON key.
         */
        public FinderListMobileQuare finderListMobileSquare;
    }

    public static final class ShortMobileDescription {
        public String text;
    }

    public static final class FinderDetailMobileHero {
        public String url;
    }

    public static final class CharacterSmall {
        public String url;
    }

    public static final class CharacterLarge {
        public String url;
    }

    public static final class FinderListMobileQuare {
        public String url;
    }

    public static final class Location {
        public String name;
        public Coordinates coordinates;
        public Links links;
    }

    public static final class Coordinates {
        /**
         * The JSON key contains a space, which no Java field name can hold, so the mapping is
         * named explicitly.
         */
        @SerializedName("Guest Entrance")
        public GuestEntrance guestEntrance;
    }

    public static final class GuestEntrance {
        public Gps gps;
    }

    public static final class Gps {
        /**
         * Primitive doubles default to 0.0 when the JSON omits them, so a missing coordinate
         * cannot be told apart from 0.0.
         */
        public double latitude;
        public double longitude;
    }

    /**
     * Each link holds only an href string.
     */
    public static final class Links {
        public AncestorThemePark ancestorThemePark;
        public AncestorLand ancestorLand;
    }


    public static final class AncestorLand {
        public String href;
    }

    public static final class AncestorThemePark {
        public String href;
    }
}
