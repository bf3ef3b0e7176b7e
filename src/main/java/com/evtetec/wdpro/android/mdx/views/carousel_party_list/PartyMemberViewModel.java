/*
 * Immutable pair of a member's name and avatar URL, read directly by the adapter's view holder.
 */
package com.evtetec.wdpro.android.mdx.views.carousel_party_list;

public final class PartyMemberViewModel {
    final String name;
    final String avatarUrl;

    public PartyMemberViewModel(String name, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
