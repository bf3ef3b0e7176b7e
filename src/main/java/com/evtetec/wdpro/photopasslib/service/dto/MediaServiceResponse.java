/*
 * Gson-mapped shape of the media service response: optional guest media holding encounters, each
 * with media items, and each item offering several file renditions. MediaServiceApiClientImpl
 * reads guestMedia, then each encounter's fields, to build Encounter models; SerializedName ties
 * the fields to JSON keys where the names differ.
 */
package com.evtetec.wdpro.photopasslib.service.dto;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MediaServiceResponse {

    @SerializedName("metaData")
    private MetadataResponse metadataResponse;

    @SerializedName("guestMedia")
    public Optional<GuestMediaResponse> guestMediaResponse = Optional.absent();

    public static final class MetadataResponse {
        private List<String> parks;
        private List<String> resorts;
        private List<String> encounters;
        private int responseTime;

        @SerializedName("mlids")
        private List<String> mlIds;

        private Optional<String> expiredMediaCount;
        private Optional<String> lastCapture;
    }

    public static final class GuestMediaResponse {

        @SerializedName("encounters")
        public List<EncounterResponse> encounters = new ArrayList<>();

    }

    /**
     * One media entry of an encounter; the six Optional MediaFileResponse fields are the same item
     * in different renditions, matched by their JSON names.
     */
    public final class MediaItemResponse {
        public String guestMediaId;
        public String mediaId;
        public String captureDate;
        public String expirationDate;
        public Optional<String> guestMediaModifiedDate;
        public String mediaType;
        public String mimeType;
        public String mediaCategory;
        public boolean guestEntitledToMedia;
        public boolean favorite;

        public Optional<String> origMediaURIBaseCloud;
        public List<String> subjects;
        public List<String> mlid;
        private Optional<Object> renditionType;
        private Optional<Boolean> showInProductBuilder;
        private Optional<Object> edlXml;

        @SerializedName("mediaBase")
        public Optional<MediaFileResponse> mediaBaseResponse;

        @SerializedName("mediaMedium")
        public Optional<MediaFileResponse> mediaMediumResponse;

        @SerializedName("mediaSocial")
        public Optional<MediaFileResponse> mediaSocialResponse;

        @SerializedName("mediaThumb")
        public Optional<MediaFileResponse> mediaThumbResponse;

        @SerializedName("artCardMedium")
        public Optional<MediaFileResponse> artCardMediumResponse;

        @SerializedName("artCardThumb")
        public Optional<MediaFileResponse> artCardThumbResponse;
    }

    /**
     * Size in pixels and location of one rendition of a media item.
     */
    public static final class MediaFileResponse {
        public int height;
        public int width;
        public String uri;
    }

    /**
     * One encounter as the service sends it; the client turns each into an Encounter through
     * EncounterBuilder.
     */
    public static final class EncounterResponse {
        public String encounterId;

        public String encounterName;
        public int encounterCount;
        public String encounterEtag;
        public String continent;
        public String resort;
        public String park;
        public String attraction;

        /**
         * Filled from the JSON key "mediaList"; it has no default, so it is null when the key is
         * absent.
         */
        @SerializedName("mediaList")
        public List<MediaItemResponse> mediaItemResponse;
    }

}
