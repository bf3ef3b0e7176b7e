/*
 * Serializable list item that wraps a SuggestedFriend and reports VIEW_TYPE. Serializing it also
 * serializes the wrapped friend, so that type must be Serializable for serialization to succeed.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;

import java.io.Serializable;

public final class AddGuestSuggestedFriend implements ViewType, Serializable {
    public static final int VIEW_TYPE = 10053;
    private static final long serialVersionUID = 1L;

    public final SuggestedFriend mSuggestedFriend;

    public AddGuestSuggestedFriend(SuggestedFriend suggestedFriend) {
        this.mSuggestedFriend = suggestedFriend;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
