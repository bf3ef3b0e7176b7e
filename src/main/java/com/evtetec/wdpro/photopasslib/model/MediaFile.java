/*
 * Holds one media file's URI and pixel size; MediaFileBuilder copies them from a service response,
 * and the constructor copies them from the builder.
 */
package com.evtetec.wdpro.photopasslib.model;

import com.evtetec.wdpro.photopasslib.service.dto.MediaServiceResponse;

public final class MediaFile {

    public String uri;
    private int width;
    private int height;

    public static final class MediaFileBuilder{
        String uri;
        int width;
        int height;

        /**
         * Dimensions are taken as given; no range check is made.
         */
        public MediaFileBuilder(MediaServiceResponse.MediaFileResponse mediaFileResponse){
            this.uri = mediaFileResponse.uri;
            this.width = mediaFileResponse.width;
            this.height = mediaFileResponse.height;
        }
    }

    public MediaFile(MediaFileBuilder builder){
        this.uri = builder.uri;
        this.width = builder.width;
        this.height = builder.height;
    }
}
