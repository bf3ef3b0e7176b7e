/*
 * Builds a fragment that has no layout of its own and is configured only through its arguments. It
 * packs a layout resource, a screen title and a content description into the bundle, and moves
 * focus to its root view when resumed.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.NoLayoutInteractionFragment;

public final class AcceptInvitationInformationFragment extends NoLayoutInteractionFragment {

    public static AcceptInvitationInformationFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("LAYOUT_RESOURCE_ID", R.layout.fragment_accept_invitation_legal_description);
        bundle.putInt("SCREEN_TITLE_ID", R.string.fnf_accept_invitation_screen_title);
        // The content description reuses the screen title string.
        bundle.putInt("SCREEN_CONTENT_DESCRIPTION", R.string.fnf_accept_invitation_screen_title);
        AcceptInvitationInformationFragment fragment = new AcceptInvitationInformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume, not just the first.
        getView().requestFocus();
    }
}
