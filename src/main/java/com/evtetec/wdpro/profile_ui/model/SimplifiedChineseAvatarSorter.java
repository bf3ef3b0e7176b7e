/*
 * Sorts avatars in place with a Collator for Locale.SIMPLIFIED_CHINESE and returns the same list.
 * Avatars with a null name go after all named ones.
 */
package com.evtetec.wdpro.profile_ui.model;

import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorts avatars by name with the Simplified Chinese collation. Avatars without a name go last.
 */
public final class SimplifiedChineseAvatarSorter implements AvatarSorter {

    @Override
    public List<UiAvatar> sort(List<UiAvatar> avatars) {
        // A new collator is made for each call and shared by every comparison within that sort.
        final Collator collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
        Collections.sort(avatars, new Comparator<UiAvatar>() {
            @Override
            public int compare(UiAvatar one, UiAvatar two) {
                // Same null rule as the case-insensitive sorter: a null name sorts last, and two
                // nulls compare equal.
                if (one.name == null || two.name == null) {
                    return one.name == null ? (two.name == null ? 0 : 1) : -1;
                }
                return collator.compare(one.name, two.name);
            }
        });
        return avatars;
    }
}
