/*
 * Reads the per-section map of last animation times, stored as one JSON string in the private
 * "default" shared preferences. The Gson instance built here writes each Date as its epoch
 * milliseconds and reads that number back as a Date. DefaultDistinctlyDashboardAnimationRules uses
 * context and gsonObject directly to write the updated map.
 */
package com.evtetec.wdpro.park.distinctly;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DistinctlyPreferences {

   private final static String DEFAULT_PREFS = "default";

   final Context context;

   final Gson gsonObject;

   private static final String DISTINCTLY_PREFERENCES = "DISTINCTLY_SHARED_PREFERENCES";

   @Inject
   public DistinctlyPreferences(Context context) {
      this.context = context;
      GsonBuilder gsonBuilder = new GsonBuilder();

      // Stores a Date as a single number, so a map holding a Date 1000 ms after the epoch
      // serializes to {"key":1000}.
      JsonSerializer<Date> dateJsonSerializer = new JsonSerializer<Date>() {
         @Override
         public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
         }
      };
      gsonBuilder.registerTypeAdapter(Date.class, dateJsonSerializer);

      JsonDeserializer<Date> dateJsonDeserializer = new JsonDeserializer<Date>() {

         @Override
         public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
               throws JsonParseException{
            // Expects a JSON number; any other element type makes getAsJsonPrimitive or getAsLong
            // throw.
            return new Date(json.getAsJsonPrimitive().getAsLong());
         }
      };
      gsonBuilder.registerTypeAdapter(Date.class, dateJsonDeserializer);

      gsonObject = gsonBuilder.create();
   }
   
   /**
    * When nothing is stored yet, the default "{}" parses to an empty map, and each call returns a
    * new map instance.
    */
   final Map<String, Date> getMapFromPreferences() {
      String json = context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE)
            .getString(DISTINCTLY_PREFERENCES, "{}");

      return gsonObject.fromJson(json, new TypeToken<Map<String, Date>>() {
      }.getType());
   }
}
