/*
 * Gson target for one media item inside an encounter's mediaList, carrying its ids, dates, flags,
 * subjects and nested image variants. Fields that may be missing are Guava Optionals initialised
 * to absent. Because the class has the implicit no-argument constructor, Gson runs those
 * initialisers, so a key missing from the JSON leaves the absent default in place rather than
 * null.
 */
package com.evtetec.wdpro.photopasslib.data.json;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * MediaListItemJson class, represents the data items for a single photopass media entity
 */
@SuppressWarnings("FieldCanBeLocal")
public final class MediaListItemJson implements Serializable {

// ------------------------------------------>> Constants

    public static final String JSON_KEY_HEIGHT = "height";
    public static final String JSON_KEY_URL = "uri";
    public static final String JSON_KEY_WIDTH = "width";
    /**
     * Changing this value makes instances written by Java serialization under the old value fail
     * to read back.
     */
    private static final long serialVersionUID = 1L;

// ------------------------------------------>> Members

    @SerializedName("mediaId")
    public String mediaId;
    @SerializedName("guestMediaId")
    public String guestMediaId;
    @SerializedName("guestMediaModifiedDate")
    private Optional<String> guestMediaModifiedDate = Optional.absent();
    @SerializedName("captureDate")
    public String captureDate;
    @SerializedName("expirationDate")
    public String expirationDate;
    /**
     * A primitive, so a missing key reads as false; guestEntitledToMedia below behaves the same
     * way.
     */
    @SerializedName("favorite")
    public boolean favorite;
    @SerializedName("mlid")
    public List<String> mlid;
    @SerializedName("mimeType")
    public Optional<String> mimeType = Optional.absent();
    @SerializedName("mediaType")
    public String mediaType;
    @SerializedName("mediaCategory")
    public String mediaCategory;
    @SerializedName("subjects")
    public List<String> subjects;
    @SerializedName("guestEntitledToMedia")
    public boolean guestEntitledToMedia;
    /**
     * Each image variant is kept as a generic map of its nested JSON object rather than as a typed
     * class.
     */
    @SerializedName("mediaThumb")
    public Optional<Map<String, Object>> mediaThumb = Optional.absent();
    @SerializedName("mediaMedium")
    public Optional<Map<String, Object>> mediaMedium = Optional.absent();
    @SerializedName("mediaBase")
    public Optional<Map<String, Object>> mediaBase = Optional.absent();
    @SerializedName("mediaFull")
    private Optional<Map<String, Object>> mediaFull = Optional.absent();
    @SerializedName("artCardThumb")
    public Optional<Map<String, Object>> artCardThumb = Optional.absent();
    @SerializedName("artCardMedium")
    public Optional<Map<String, Object>> artCardMedium = Optional.absent();
}
