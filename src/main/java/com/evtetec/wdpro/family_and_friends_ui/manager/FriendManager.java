/*
 * Defines the friend, guest and invitation operations that UI code calls. Every method carries
 * @UIEvent and returns its own ResponseEvent subclass, whose type argument is the payload: Void
 * for the invitation and sharing calls, UI models for the create, update and disconnect calls, and
 * Boolean, lists or UIFriendsLanding for the rest. A few event classes also hold the request
 * input, or an extra flag, in public fields. updateManagedFriend and updateManagedFriendAvatar
 * share one event class, so a receiver cannot tell them apart by type.
 */
package com.evtetec.wdpro.family_and_friends_ui.manager;

import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

public interface FriendManager {

  final class UpdateGlobalSharePermissionEvent extends ResponseEvent<Void> {

    /**
     * Fixed at construction to the sharing value the event was created with.
     */
    public final boolean sharingFriends;

    public UpdateGlobalSharePermissionEvent(boolean sharingFriends) {
      this.sharingFriends = sharingFriends;
    }

  }

  final class RevokeInviteEvent extends ResponseEvent<Void> {
 
    /**
     * The only non-final event field. It starts false and can be set after the event is built.
     */
    public boolean failDueToConflict = false;

  }

  final class ResendInvitationEvent extends ResponseEvent<Void> {
  }

  final class SendInvitationEvent extends ResponseEvent<Void> {

  }

  final class UpdateUnManagedFriendEvent extends ResponseEvent<UIRegisterFriend> {

  }

  final class UpdateManagedFriendEvent extends ResponseEvent<UIManagedFriend> {

  }

  final class DisconnectManagedFriendEvent extends ResponseEvent<UIFriend> {

  }

  final class DisconnectUnmanagedFriendEvent extends ResponseEvent<UIFriend> {

  }

  final class ManagedFriendCreatedAndInvitedEvent extends ResponseEvent<UIManagedFriend> {

  }

  final class ManagedFriendCreatedEvent extends ResponseEvent<UIManagedFriend> {

  }

  final class DeclineInvitationEvent extends ResponseEvent<Void> {

    /**
     * The invitation this decline refers to. It is final and set once by the constructor.
     */
    public final UIReceivedInvitation invitation;

    public DeclineInvitationEvent(UIReceivedInvitation invitation) {
      this.invitation = invitation;
    }

  }

  final class AcceptInvitationEvent extends ResponseEvent<Void> {

    /**
     * Final reference to the invitation being accepted, assigned only in the constructor.
     */
    public final UIReceivedInvitation invitation;

    public AcceptInvitationEvent(UIReceivedInvitation invitation) {
      this.invitation = invitation;
    }

  }

  /**
   * The payload is a Boolean, unlike the other calls that send data, which use Void.
   */
  final class AddSuggestedFriendsEvent extends ResponseEvent<Boolean> {

    /**
     * Package-private, so only code in this package can read it. The constructor stores the list
     * reference it receives without copying it, so later changes to that list show through.
     */
    final List<UIPerson> addedFriends;

    public AddSuggestedFriendsEvent(List<UIPerson> addedFriends) {
      this.addedFriends = addedFriends;
    }

  }

  final class FriendsAndUserEvent extends ResponseEvent<List<UIFriend>> {

  }

  final class SuggestedFriendsEvent extends ResponseEvent<List<UIPerson>> {

  }

  final class FriendsByPlansAndInvitationsEvent extends ResponseEvent<UIFriendsLanding> {

  }

  @UIEvent
  public AcceptInvitationEvent acceptInvitation(UIReceivedInvitation invitation);

  @UIEvent
  public DeclineInvitationEvent declineInvitation(UIReceivedInvitation invitation);

  @UIEvent
  public FriendsByPlansAndInvitationsEvent fetchFriendsByPlans();

  @UIEvent
  public FriendsAndUserEvent fetchFriendsAndUser(List<GroupClassificationType> options);

  @UIEvent
  public SuggestedFriendsEvent fetchSuggestedFriends(String account);

  @UIEvent
  public UpdateUnManagedFriendEvent updateUnManagedFriend(UIRegisterFriend friend);

  @UIEvent
  public ManagedFriendCreatedEvent createManagedFriend(UIManagedFriend friend);

  @UIEvent
  public ManagedFriendCreatedAndInvitedEvent createManagedFriendAndInvite(UIManagedFriend friend);

  /**
   * Returns the same event class as updateManagedFriendAvatar. Both take a UIPerson, while the
   * event payload is a UIManagedFriend.
   */
  @UIEvent
  public UpdateManagedFriendEvent updateManagedFriend(UIPerson friend);

  @UIEvent
  public UpdateManagedFriendEvent updateManagedFriendAvatar(UIPerson friend);

  @UIEvent
  public DisconnectManagedFriendEvent disconnectManagedFriend(UIFriend friendId);

  @UIEvent
  public DisconnectUnmanagedFriendEvent disconnectUnmanagedFriend(UIFriend friend);

  @UIEvent
  public SendInvitationEvent sendInvitation(UIManagedFriend friend);

  @UIEvent
  public AddSuggestedFriendsEvent addSuggestedFriends(List<UIPerson> addedFriends);

  /**
   * Takes only a guid string, as revokeInvite does, instead of a UI model object.
   */
  @UIEvent
  public ResendInvitationEvent resendInvitation(String guid);

  @UIEvent
  public RevokeInviteEvent revokeInvite(String guid);

  @UIEvent
  public UpdateGlobalSharePermissionEvent updateGlobalSharePermission(boolean value);
}
