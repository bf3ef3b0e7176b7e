/*
 * Adapts transformProfileIntoPartyMemberModel to a Guava Function so that lists of profiles can be
 * transformed in bulk. The disable flag is fixed to true, so the profile that matches loggedXid
 * always comes out disabled.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Function;

final class ProfileToPartyMemberFunction implements Function<Profile, PartyMemberModel> {
	final String loggedXid;
	final boolean avoidRemovedLoggedUser;

	ProfileToPartyMemberFunction(final String loggedXid) {
		this.loggedXid = loggedXid;
		this.avoidRemovedLoggedUser = true;
	}

	@Override
	public PartyMemberModel apply(final Profile profile) {
		return PartyMemberModel.transformProfileIntoPartyMemberModel(profile, loggedXid, avoidRemovedLoggedUser);
	}
}
