/*
 * Request body for assigning a cast entitlement, with two fields sent under hyphenated JSON keys.
 * getDecoder wraps a GsonBuilder that carries a custom serializer for this type. That serializer
 * removes the pernr key or the lastName key from the tree, depending on which values are present.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import com.evtetec.wdpro.httpclient.Decoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class AssignCastEntitlement {

  public String pernr;
  public String visualId;
  public String lastName;
  public String partner;

  @SerializedName("active-guest")
  public String activeGuest;

  @SerializedName("ats-guest")
  public String atsGuest;


  public static final Decoder getDecoder() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(AssignCastEntitlement.class, new SerializerForAssignCastEntitlement());
    return new Decoder.GsonDecoder(gsonBuilder);
  }

  private static final class SerializerForAssignCastEntitlement implements JsonSerializer<AssignCastEntitlement> {

    @Override
    public JsonElement serialize(AssignCastEntitlement src, Type type,
                                 JsonSerializationContext context) {
      // A fresh default Gson builds the tree, so this serializer is not called again on itself;
      // for a non-null source the tree is a JsonObject, which is why the casts below hold.
      JsonElement x = new Gson().toJsonTree(src);
      // without a pernr the pernr key is dropped, otherwise a missing last name is dropped
      if (src.pernr == null) {
        ((JsonObject) x).remove("pernr");
      } else {
        if (src.lastName == null) {
          ((JsonObject) x).remove("lastName");
        }
      }
      return x;
    }
  }
}
