/*
 * Describes one row of the profile landing list: a title string resource, one of the eight action
 * constants for what the row opens, and whether an icon is shown. Every row reports the same fixed
 * view type.
 */
package com.evtetec.wdpro.profile_ui.model.adapter_items;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class ProfileLandingRowItem implements RecyclerViewType {

    /**
     * The action constants are the values expected in actionType; they are plain ints, so nothing
     * checks that a row holds one of them.
     */
    public static final int NAME_AND_BIRTHDAY_ACTION = 0;
    public static final int SIGN_IN_CREDENTIALS_ACTION = 1;
    public static final int MAGICBANDS_AND_CARDS_ACTION = 2;
    public static final int ADDRESS_AND_PHONE_ACTION = 3;
    public static final int DISNEY_COMMUNICATIONS_ACTION = 4;
    public static final int PAYMENT_METHOD_ACTION = 5;
    public static final int MEMBERSHIPS_AND_PASSES_ACTION = 6;
    public static final int PUSH_NOTIFICATION_PREFERENCES_ACTION = 7;

    public int actionType;
    public int titleResourceId;
    public boolean showIcon;

    /**
     * The argument order differs from the field order: title resource first, then action constant,
     * then the icon flag.
     */
    public ProfileLandingRowItem(final int titleResourceId, final int actionType, final boolean showIcon){
        this.titleResourceId = titleResourceId;
        this.actionType = actionType;
        this.showIcon = showIcon;
    }

    @Override
    public int getViewType() {
        // view type of the profile row delegate adapter
        return 3;
    }

}
