/*
 * Static FAQ screen for friend invites: it inflates a fixed layout, reports a fixed analytics page
 * name and sets the activity title once the activity exists.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dine.ui.R;

/**
 * Fragment for displaying friend invite faqs.
 */
public final class FriendInviteFaqFragment extends BaseFragment {
	
	@Override
    public String getAnalyticsPageName() {
        return "tools/profile/familyfriends/managedfriend/profile/invite/faq";
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves adding the view to the container to the fragment
		// framework.
		return inflater.inflate(R.layout.friend_invite_faq_layout, container, false);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        getActivity().setTitle(R.string.family_friends_title);
    }
	

}
