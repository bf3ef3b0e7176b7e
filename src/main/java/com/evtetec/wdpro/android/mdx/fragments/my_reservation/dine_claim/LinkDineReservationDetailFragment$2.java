/*
 * Guava Function that turns each Profile into a new Friend built from it. The detail fragment's
 * confirm handler applies the same conversion to party members before sending a link request.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Function;

final class LinkDineReservationDetailFragment$2
			implements Function<Profile, Friend> {
		final LinkDineReservationDetailFragment fragment;
		LinkDineReservationDetailFragment$2(LinkDineReservationDetailFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public Friend apply(Profile profile) {
			return new Friend(profile);
		}
	}
