package com.evtetec.wdpro.profile_ui.model.adapter_items;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * An avatar as the selector grid shows it. checked marks the avatar the user has now.
 */
public final class UiAvatar implements RecyclerViewType {

    public final String id;
    public final String name;
    public final String avatarUrl;
    public boolean checked;

    public UiAvatar(String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int getViewType() {
        // view type of the selectable avatar delegate adapter
        return 12;
    }
}
