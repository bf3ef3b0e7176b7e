/*
 * Turns stored JSON and classification strings back into guest model values. Gson parses avatars
 * and the email and phone lists, and classification strings go through each enum type's own
 * lookup.
 */
package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class GuestConverter {

    private static final String EMPTY_STRING = "";

    /**
     * Gson returns null for null or empty input rather than throwing.
     */
    public static Avatar stringToAvatar(String db) {
        Type type = new TypeToken<Avatar>(){}.getType();
        Gson gsonObject = new Gson();
        return gsonObject.fromJson(db, type);
    }

    /**
     * Null is passed through without calling the lookup; any other string is resolved by the
     * type's factory method.
     */
    public static AccessClassificationType stringToAccessClassificationType(String db) {
        return db == null ? null : AccessClassificationType.getAccessClassificationType(db);
    }

    public static GroupClassificationType stringToGroupClassificationType(String db) {
        return db == null ? null : GroupClassificationType.getGroupClassificationType(db);
    }

    /**
     * Null or empty text gives a new empty ArrayList, so callers get a list instead of null. Any
     * other text must be a JSON array, parsed with a TypeToken so the elements become EmailDTO.
     */
    public static List<GuestDTO.EmailDTO> stringToEmails(String emails) {
        List<GuestDTO.EmailDTO> list;
        if(Strings.isNullOrEmpty(emails)) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<GuestDTO.EmailDTO>>(){}.getType();
            Gson gsonObject = new Gson();
            list = gsonObject.fromJson(emails, type);
        }
        return list;
    }

    /**
     * Same contract as stringToEmails, applied to phone entries.
     */
    public static List<GuestDTO.PhoneDTO> stringToPhones(String phones) {
        List<GuestDTO.PhoneDTO> list;
        if(Strings.isNullOrEmpty(phones)) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<GuestDTO.PhoneDTO>>(){}.getType();
            Gson gsonObject = new Gson();
            list = gsonObject.fromJson(phones, type);
        }
        return list;
    }

}
