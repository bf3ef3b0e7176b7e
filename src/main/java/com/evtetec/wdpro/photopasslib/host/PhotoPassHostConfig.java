package com.evtetec.wdpro.photopasslib.host;

/**
 * Configuration parameters that this library requires the user to specify. These configuration
 * parameters are the minimal amount of data required by the PhotoPass library.
 */
public final class PhotoPassHostConfig {

    public interface FetchingPPGuestAffiliation {
    }

    private final FetchingPPGuestAffiliation fetchingPPGuestAffiliation;

    /**
     * The current park that the library is running in.
     */
    public final PhotoPassHostContext.Park park;

    /**
     * The PhotoPass service URL to download the media list from
     */
    public final String photoPassServiceUrl;

    /**
     * The PhotoPass V2 service URL to download the media list from
     */
    public final String photoPassV2ServiceUrl;

    private final String assemblyServiceUrl;

    /**
     * The byte argument is ignored. It only gives this public constructor a signature distinct
     * from the private one.
     */
    public PhotoPassHostConfig(PhotoPassHostConfig.Builder builder, byte b) {
        this(builder);
    }

    private PhotoPassHostConfig(PhotoPassHostConfig.Builder builder) {
        this.fetchingPPGuestAffiliation = builder.fetchingPPGuestAffiliation;
        this.park = builder.park;
        this.photoPassServiceUrl = builder.photoPassServiceUrl;
        this.photoPassV2ServiceUrl = builder.photoPassV2ServiceUrl;
        this.assemblyServiceUrl = builder.assemblyServiceUrl;
    }

    public static final class Builder {

        public PhotoPassHostConfig.FetchingPPGuestAffiliation fetchingPPGuestAffiliation;

        public PhotoPassHostContext.Park park;

        public String photoPassServiceUrl;

        public String photoPassV2ServiceUrl;

        /**
         * The media store assembly service url
         */
        public String assemblyServiceUrl;
    }
}
