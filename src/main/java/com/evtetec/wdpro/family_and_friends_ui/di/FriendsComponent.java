/*
 * Declares one inject method per fragment type plus an accessor for FriendManager, and is marked
 * with javax.inject's Singleton scope annotation. Which inject overload runs is decided by the
 * argument's static type at compile time. A fragment held in a variable of BaseGuestDetailFragment
 * or FriendBaseFragment type therefore binds to that base overload, not to the overload for its
 * own class.
 */
package com.evtetec.wdpro.family_and_friends_ui.di;

import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.DuplicatedGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendLandingFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestEditFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseFragment;

import javax.inject.Singleton;

@Singleton
public interface FriendsComponent {
  void inject(BaseGuestDetailFragment baseGuestDetailFragment);

  void inject(OwnedGuestEditFragment ownedGuestEditFragment);

  void inject(FriendBaseFragment friendBaseFragment);

  void inject(PendingInvitationFragment pendingInvitationFragment);

  void inject(AddGuestFragment addGuestFragment);

  void inject(DuplicatedGuestFragment duplicatedGuestFragment);

  void inject(FriendAvatarSelectorFragment friendAvatarSelectorFragment);

  void inject(FriendLandingFragment friendLandingFragment);

  /**
   * Gives callers the FriendManager directly, without passing in an object to inject into.
   */
  FriendManager getFriendManager();
}
