/*
 * Turns an encounter from the media service response into a model object holding its location
 * fields, count, etag and media. The nested builder copies each response field and converts every
 * media item response into a MediaItem through MediaItem's own builder. The Encounter constructor
 * then copies the builder's values. A builder is therefore made from a response first and handed
 * to the constructor, and the resulting media list is immutable.
 */
package com.evtetec.wdpro.photopasslib.model;

import com.evtetec.wdpro.photopasslib.service.dto.MediaServiceResponse;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Encounter {

    public String encounterName;
    private String encounterId;
    private int encounterCount;
    private String park;
    private String resort;
    private String attraction;
    private String continent;
    private String encounterEtag;
    public List<MediaItem> mediaList;

    public static final class EncounterBuilder{

        String encounterName;
        String encounterId;
        int encounterCount;
        String park;
        String resort;
        String attraction;
        String continent;
        String encounterEtag;
        List<MediaItem> mediaList;

        /**
         * Reads every field from the response eagerly, so a null response fails here with a
         * NullPointerException rather than in the Encounter constructor.
         */
        public EncounterBuilder(MediaServiceResponse.EncounterResponse response) {
            this.encounterName = response.encounterName;
            this.encounterId = response.encounterId;
            this.park = response.park;
            this.resort = response.resort;
            this.attraction = response.attraction;
            this.continent = response.continent;
            this.encounterEtag = response.encounterEtag;
            this.encounterCount = response.encounterCount;
            // The transform is lazy: no MediaItem is built until the list is copied below.
            FluentIterable<MediaItem> immutableMediaList = FluentIterable
                                        .from(response.mediaItemResponse)
                                        .transform(new Function<MediaServiceResponse.MediaItemResponse, MediaItem>() {
                                                       @Override
                                                       public MediaItem apply(MediaServiceResponse.MediaItemResponse mediaItemResponse) {
                                                           MediaItem.MediaItemBuilder mediaBuilder = new MediaItem.MediaItemBuilder(mediaItemResponse);
                                                           return new MediaItem(mediaBuilder);
                                                       }
                                                   }
                                                   );

            // Copying runs the conversion once, in response order, and freezes the result so later
            // changes to the response list do not show through.
            this.mediaList = ImmutableList.copyOf(immutableMediaList);
        }
    }

    public Encounter (EncounterBuilder builder){
        this.encounterName = builder.encounterName;
        this.encounterId = builder.encounterId;
        this.encounterCount = builder.encounterCount;
        this.park = builder.park;
        this.resort = builder.resort;
        this.attraction = builder.attraction;
        this.continent = builder.continent;
        this.encounterEtag = builder.encounterEtag;
        // The immutable list is shared with the builder rather than copied again.
        this.mediaList = builder.mediaList;
    }


}
