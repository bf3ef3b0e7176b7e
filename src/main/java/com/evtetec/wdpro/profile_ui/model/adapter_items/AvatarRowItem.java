package com.evtetec.wdpro.profile_ui.model.adapter_items;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * The user's name and avatar at the top of the profile landing list.
 */
public final class AvatarRowItem implements RecyclerViewType {

    public String userFullName;
    public String userFullNameContentDescription;
    public String avatarURL;
    public String avatarName;
    public boolean showChangeCharacterCTA = true;

    @Override
    public int getViewType() {
        // view type of the avatar row delegate adapter
        return 2;
    }
}
