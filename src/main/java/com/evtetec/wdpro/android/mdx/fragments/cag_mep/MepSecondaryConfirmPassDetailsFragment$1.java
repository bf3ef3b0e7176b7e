/*
 * Handles a tap on a friends list row by enabling the fragment's save button and marking that
 * position as the selected friend.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.view.View;
import android.widget.AdapterView;

final class MepSecondaryConfirmPassDetailsFragment$1 implements AdapterView.OnItemClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$1(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is null until the friends list has been loaded, so taps before then do
        // nothing.
        if (fragment.cagFriendsAdapter != null) {
            fragment.saveButton.setEnabled(true);
            fragment.cagFriendsAdapter.setSelectedFriend(position);
        }
    }
}
