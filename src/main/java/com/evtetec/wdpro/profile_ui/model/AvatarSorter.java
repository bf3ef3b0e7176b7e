package com.evtetec.wdpro.profile_ui.model;

import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;

import java.util.List;

/**
 * Orders the avatars of the selector grid.
 */
public interface AvatarSorter {

    /**
     * Sorts the given list in place and returns it, so it must be modifiable.
     */
    List<UiAvatar> sort(List<UiAvatar> avatars);
}
