/*
 * Sorts the avatar list in place by name, ignoring case, and returns the same list; an @Inject
 * constructor lets it be injected.
 */
package com.evtetec.wdpro.profile_ui.model;

import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Sorts avatars alphabetically by name, ignoring case. Avatars without a name go last.
 */
public final class DefaultAvatarSorter implements AvatarSorter {

    @Inject
    public DefaultAvatarSorter() {
    }

    @Override
    public List<UiAvatar> sort(List<UiAvatar> avatars) {
        Collections.sort(avatars, new Comparator<UiAvatar>() {
            @Override
            public int compare(UiAvatar one, UiAvatar two) {
                // Avatars with a null name sort after named ones, and two nulls tie. For example,
                // [null, "bo", "Al"] becomes ["Al", "bo", null].
                if (one.name == null || two.name == null) {
                    return one.name == null ? (two.name == null ? 0 : 1) : -1;
                }
                return one.name.compareToIgnoreCase(two.name);
            }
        });
        return avatars;
    }
}
