package com.evtetec.wdpro.facility.model;

import java.util.List;

/**
 * A list of avatars, such as all avatars stored for one media kind.
 */
public final class AvatarEntries {

    private final List<Avatar> avatars;

    public AvatarEntries(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    public List<Avatar> getAvatars() {
        return avatars;
    }
}
