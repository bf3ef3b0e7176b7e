/*
 * Static conversions between stored string columns and in-memory values. Dates go through one
 * shared formatter, link maps and party mixes go through Gson JSON, entity status goes through
 * enum names, and security wrappers go through their own encrypt and fromEncrypt calls. Each
 * X-to-string method pairs with a string-to-X method, so a value written by one can be read back
 * by the other. Every security wrapper that is read back is built around the EncryptionHelper
 * singleton before its stored text is loaded.
 */
package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityBooleanWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityRoomWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.model.resort.Room;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Converter class for some types in common.
 */
public final class CommonTypesConverter {

    /**
     * The pattern has no zone or milliseconds, so values are written and read in the JVM default
     * time zone and any sub-second part is dropped when formatting.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static final String EMPTY_STRING = "";

    /**
     * SimpleDateFormat keeps mutable state during parse and format and is not thread-safe, so each
     * use of this shared instance below synchronizes on it.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
            TIME_FORMAT, Locale.US);

    /**
     * Returns null for null input and for text that fails to parse, and a parse failure is only
     * logged. Parsing is lenient by default, and DateFormat.parse may stop before the end of the
     * text, so characters after the seconds are ignored.
     */
    public static Date fromStringToDate(String dbDate) {
        Date date = null;
        try {
            if (dbDate != null) {
                synchronized (SIMPLE_DATE_FORMAT) {
                    date = SIMPLE_DATE_FORMAT.parse(dbDate);
                }
            }
        } catch (ParseException exception) {
            DLog.d("Error parsing date from database: " + exception.getMessage());
        }
        return date;
    }

    /**
     * Null maps to null, mirroring fromStringToDate.
     */
    public static String dateToString(Date date) {
        if (date == null) {
            return null;
        }
        synchronized (SIMPLE_DATE_FORMAT) {
            return SIMPLE_DATE_FORMAT.format(date);
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic Map<String, LinkDTO> type, which
     * Map.class would lose, so values come back as LinkDTO instead of Gson's default maps. Gson
     * yields null for null or empty input.
     */
    public static Map<String, LinkDTO> stringToMap(String dbMap) {
        Type type = new TypeToken<Map<String, LinkDTO>>() {
        }.getType();
        Gson gsonObject = new Gson();
        return (Map<String, LinkDTO>) gsonObject.fromJson(dbMap, type);
    }

    /**
     * A null map is stored as an empty string rather than null, and stringToMap reads that empty
     * string back as null, so null survives the round trip.
     */
    public static String mapToString(Map<String, LinkDTO> legalText) {
        if (legalText == null) {
            return EMPTY_STRING;
        } else {
            Gson gsonObject = new Gson();
            return gsonObject.toJson(legalText);
        }
    }

    /**
     * Gson returns null for null input and throws JsonSyntaxException on malformed JSON.
     */
    public static PartyMix stringToPartyMix(String string) {
        Gson parser = new Gson();
        return parser.fromJson(string, PartyMix.class);
    }

    public static String partyMixDTOToString(PartyMix partyMixDTO) {
        Gson gson = new Gson();
        return gson.toJson(partyMixDTO);
    }

    /**
     * Enum valueOf is exact and case-sensitive: an unknown name throws IllegalArgumentException
     * and null throws NullPointerException.
     */
    public static EntityStatus fromStringToEntityStatus(String string){
        return EntityStatus.valueOf(string);
    }

    /**
     * Stores the constant name, which fromStringToEntityStatus parses back; null input throws
     * NullPointerException.
     */
    public static String entityStatusToString(EntityStatus entityStatus){
        return entityStatus.name();
    }

    /**
     * The stored form is whatever the wrapper's encrypt returns.
     */
    public static String securityStringWrapperToString(SecurityStringWrapper securityStringWrapper) {
        return securityStringWrapper.encrypt();
    }

    /**
     * Builds an empty wrapper around the singleton helper, then loads the stored text through
     * fromEncrypt with String as the target type. The Room, Boolean and Integer readers below
     * follow the same two steps with their own class.
     */
    public static SecurityStringWrapper stringToSecurityStringWrapper(String string) {
        SecurityStringWrapper securityStringWrapper = new SecurityStringWrapper(EncryptionHelper.getInstance());
        securityStringWrapper.fromEncrypt(string, String.class);
        return securityStringWrapper;
    }

    public static String securityRoomWrapperToString(SecurityRoomWrapper securityRoomWrapper) {
        return securityRoomWrapper.encrypt();
    }

    public static SecurityRoomWrapper stringToSecurityRoomWrapper(String string) {
        SecurityRoomWrapper securityRoomWrapper = new SecurityRoomWrapper(EncryptionHelper.getInstance());
        securityRoomWrapper.fromEncrypt(string, Room.class);
        return securityRoomWrapper;
    }

    public static String securityBooleanWrapperToString(SecurityBooleanWrapper securityBooleanWrapper) {
        return securityBooleanWrapper.encrypt();
    }

    public static SecurityBooleanWrapper stringToSecurityBooleanWrapper(String string) {
        SecurityBooleanWrapper securityBooleanWrapper = new SecurityBooleanWrapper(EncryptionHelper.getInstance());
        securityBooleanWrapper.fromEncrypt(string, Boolean.class);
        return securityBooleanWrapper;
    }

    /**
     * Returns the wrapper's encrypted string, which integerToSecurityIntegerWrapper reads back
     * with Integer as the target class.
     */
    public static String securityIntegerWrapperToInteger(SecurityIntegerWrapper securityIntegerWrapper) {
        return securityIntegerWrapper.encrypt();
    }

    public static SecurityIntegerWrapper integerToSecurityIntegerWrapper(String string) {
        SecurityIntegerWrapper securityIntegerWrapper = new SecurityIntegerWrapper(EncryptionHelper.getInstance());
        securityIntegerWrapper.fromEncrypt(string, Integer.class);
        return securityIntegerWrapper;
    }

}
