package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.models.user.AvatarEntries;

import java.io.IOException;

/**
 * The Interface AvatarApiClient.
 */
public interface AvatarApiClient {

    /**
     * Gets the avatars.
     *
     * @return AvatarEntries
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public AvatarEntries getAvatarsFromService() throws IOException;

}
