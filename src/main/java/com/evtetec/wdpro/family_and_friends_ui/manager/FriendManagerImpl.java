/*
 * Loads, creates, updates and removes friends, invitations and the sharing setting through the
 * injected FriendApiClient, and converts between service models and UI models with the transformer
 * helpers. Each public method builds its own event object and returns it. Most failures are logged
 * and stored on that event instead of being thrown. The landing fetch merges friends with and
 * without plans, pending received invitations, the share setting and the logged-in profile.
 * extractReceiveInvitations sorts, deduplicates and groups those invitations, using the session
 * xid to pick out the ones addressed to the current user. The only shared state is the four final
 * collaborators set at construction.
 */
package com.evtetec.wdpro.family_and_friends_ui.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendConnectionStatus;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.FriendsByPlans;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.friendsservices.model.Invite;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer.friendFromUiFriend;
import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer.getMeFriendItemFromProfile;
import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer.getUIReceivedInvitationFromFriendDTO;
import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer.uiPersonFromConnectedFriendFunction;
import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer.uiPersonFromSuggestedFriendFunction;
import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIManagedFriendTransformer.friendFromUIManagedFriend;
import static com.evtetec.wdpro.family_and_friends_ui.model.util.UIManagedFriendTransformer.uiManagedFriendFromFriend;
import static com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils.getUserFullName;

public final class FriendManagerImpl implements FriendManager {

	/**
	 * Map key for the bucket that collects every invitation addressed to the session user; other
	 * buckets are keyed by the full friend profile href.
	 */
	private static final String LOGGED_USER_KEY = "loggedUser";
	/**
	 * Together with PROFILE_PART_OF_PROFILE_URI, marks where the guest id sits in a profile href:
	 * the text after "guest/" up to "/profile".
	 */
	private static final String GUEST_PART_OF_PROFILE_URI = "guest/";
	private static final String PROFILE_PART_OF_PROFILE_URI = "/profile";

	private final FriendApiClient friendApiClient;
	private final AuthenticationManager authenticationManager;
	private final Time time;
	private final FFSession ffSession;

	@Inject
	public FriendManagerImpl(FriendApiClient friendApiClient, AuthenticationManager authenticationManager, Time time, FFSession ffSession) {
		this.friendApiClient = friendApiClient;
		this.authenticationManager = authenticationManager;
		this.time = time;
		this.ffSession = ffSession;
	}

	@Override
	public FriendsByPlansAndInvitationsEvent fetchFriendsByPlans() {
		FriendsByPlansAndInvitationsEvent event = new FriendsByPlansAndInvitationsEvent();
		try {
			// All three reads in the landing fetch go through the client returned by noCache();
			// the write methods further down call friendApiClient directly.
			FriendApiClient friendApiClientAux = friendApiClient.noCache();

			FriendsByPlans friendsByPlan = friendApiClientAux.retrieveFriendByPlans();
			List<UIPerson> withPlans = new ArrayList<UIPerson>();
			// The list is copied into a mutable ArrayList because the logged user is later
			// inserted at index 0, which an ImmutableList would reject.
			withPlans.addAll(ImmutableList.copyOf(FluentIterable.from(friendsByPlan.getFriendsWithPlans()).transform(uiPersonFromConnectedFriendFunction(time, ffSession.getSwid()))));
			List<UIPerson> withoutPlans = Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(friendsByPlan.getFriendsWithoutPlans()).transform(uiPersonFromConnectedFriendFunction(time, ffSession.getSwid()))));
			List<Invite> receivedInvites = friendApiClientAux.retrievePendingReceivedInvites();
			// Sharing counts as on for any setting other than "BLOCK_ALL", including a null
			// setting, since the constant is the receiver of equals.
			boolean sharingFriends = !"BLOCK_ALL".equals(friendApiClientAux.retrieveShareSetting());
			UIPerson loggedUser = getMeFriendItemFromProfile((UserMinimumProfile) authenticationManager.getUserData());
			// The logged user goes at the head of exactly one list: the with-plans list when it
			// has entries, otherwise the without-plans list. Example: zero friends with plans and
			// three without gives a without-plans list of four, with the user first.
			if (!withPlans.isEmpty()) {
				withPlans.add(0, loggedUser);
			} else {
				withoutPlans.add(0, loggedUser);
			}
			event.setResult(new UIFriendsLanding(withPlans, withoutPlans, extractReceiveInvitations(receivedInvites), sharingFriends));
		} catch (IOException e) {
			DLog.e(e, "Error getting friends by plan");
			event.setException(e);
		}
		return event;
	}

	@Override
	public SuggestedFriendsEvent fetchSuggestedFriends(String swid) {
		SuggestedFriendsEvent event = new SuggestedFriendsEvent();
		// A null or blank swid yields an unsuccessful event with no exception and no service call.
		if (swid == null || swid.trim().isEmpty()) {
			event.success = false;
		} else {
			try {
				// Collections2.filter returns a lazy view, so the NOT_CONNECTED test actually runs
				// when the view is copied below; connected or pending suggestions are dropped.
				Collection<SuggestedFriend> suggestedFriends = Collections2.filter(friendApiClient.noCache().retrieveSuggestedFriendsList(swid).suggestedFriendList, new Predicate<SuggestedFriend>() {
					@Override
					public boolean apply(SuggestedFriend suggestedFriend) {
						return FriendConnectionStatus.NOT_CONNECTED.equals(suggestedFriend.status);
					}
				});

				List<UIPerson> testFileSuggestedFriends = new ArrayList<UIPerson>();
				testFileSuggestedFriends.addAll(ImmutableList.copyOf(FluentIterable.from(suggestedFriends).transform(uiPersonFromSuggestedFriendFunction())));
				event.setResult(testFileSuggestedFriends);
			} catch (IOException e) {
				DLog.e(e, "Error getting suggested friends");
				event.setException(e);
			} catch (Exception e) {
				// Non-IO failures are printed to standard error instead of DLog, but they are
				// still stored on the event.
				e.printStackTrace();
				event.setException(e);
			}
		}
		return event;
	}

	@Override
	public FriendsAndUserEvent fetchFriendsAndUser(List<GroupClassificationType> groupTypeList) {
		FriendsAndUserEvent event = new FriendsAndUserEvent();
		List<UIFriend> friendsAndUserList = new ArrayList<UIFriend>();
		UIFriend user = UIFriendTransformer.getUIFriendFromProfile((UserMinimumProfile) authenticationManager.getUserData());
		friendsAndUserList.add(user);
		// The result is set before the remote call, so a failed fetch still returns a list holding
		// only the user, alongside the exception. The later setResult passes the same list object.
		event.setResult(friendsAndUserList);
		try {
			FriendEntries friendEntries = friendApiClient.noCache().retrieveFriends(groupTypeList);
			friendsAndUserList.addAll(ImmutableList.copyOf(FluentIterable.from(friendEntries.friends).transform(UIFriendTransformer.uiFriendFromFriend())));
			event.setResult(friendsAndUserList);
		} catch (IOException ioexception) {
			DLog.e(ioexception, "Error fetching friends");
			event.setException(ioexception);
		} catch (Exception e) {
			DLog.e(e, "There has been some other kind of exception");
			event.setException(e);
		}

		return event;
	}

	@Override
	public AddSuggestedFriendsEvent addSuggestedFriends(List<UIPerson> uiPersons) {
		AddSuggestedFriendsEvent event = new AddSuggestedFriendsEvent(uiPersons);
		try {
			// A null or empty list fails these checks, and the generic catch records the resulting
			// NullPointerException or IllegalArgumentException on the event.
			Preconditions.checkNotNull(uiPersons);
			Preconditions.checkArgument(uiPersons.size() > 0);
			List<Friend> friendList = new ArrayList<Friend>();
			friendList.addAll(ImmutableList.copyOf(FluentIterable.from(uiPersons).transform(friendFromUiFriend())));
			// Success is whatever boolean the bulk invite request returns, not just the absence of
			// an exception.
			event.success = friendApiClient.createBulkInviteRequest(friendList);
		} catch (IOException e) {
			DLog.e(e, "Error adding suggested friends");
			event.setException(e);
		} catch (Exception e) {
			e.printStackTrace();
			event.setException(e);
		}
		return event;
	}

	@Override
	public AcceptInvitationEvent acceptInvitation(UIReceivedInvitation uiReceivedInvitation) {
		AcceptInvitationEvent event = new AcceptInvitationEvent(uiReceivedInvitation);
		// A null invitation gives success false with no exception recorded.
		if (uiReceivedInvitation == null) {
			event.success = false;
		} else {
			try {
				// The access and group classifications are sent as enum names. A null
				// registerFriend or a null classification raises a NullPointerException, which the
				// catch below records.
				friendApiClient.acceptInvite(uiReceivedInvitation.registerFriend.xid, uiReceivedInvitation.invitationId,
						uiReceivedInvitation.registerFriend.accessClassification.name(),
						uiReceivedInvitation.registerFriend.groupClassification.name());
				event.success = true;
			} catch (Exception e) {
				DLog.e(e, "Error accepting invitation");
				event.setException(e);
			}
		}
		return event;
	}

	@Override
	public DeclineInvitationEvent declineInvitation(UIReceivedInvitation uiReceivedInvitation) {
		DeclineInvitationEvent event = new DeclineInvitationEvent(uiReceivedInvitation);
		try {
			Preconditions.checkNotNull(uiReceivedInvitation);
			// An empty or null invitation id is rejected before any service call and ends up as an
			// IllegalArgumentException on the event.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(uiReceivedInvitation.invitationId));
			friendApiClient.rejectInvite(uiReceivedInvitation.invitationId);
			event.success = true;
		} catch (Exception e) {
			DLog.e(e, "Error declining invitation");
			event.setException(e);
		}
		return event;
	}

	@Override
	public ManagedFriendCreatedEvent createManagedFriend(UIManagedFriend uiManagedFriend) {
		ManagedFriendCreatedEvent event = new ManagedFriendCreatedEvent();
		try {
			Preconditions.checkNotNull(uiManagedFriend);
			Friend newManagedFriend = friendFromUIManagedFriend(uiManagedFriend);
			// The event carries the friend as the server returned it from creation, converted back
			// to the UI model, not the object that was sent.
			Friend createdFriend = friendApiClient.createManagedFriend(newManagedFriend);
			event.setResult(uiManagedFriendFromFriend(createdFriend));
		} catch (Exception e) {
			DLog.e(e, "Unable to create friend");
			event.setException(e);
		}
		return event;
	}

	@Override
	public ManagedFriendCreatedAndInvitedEvent createManagedFriendAndInvite(UIManagedFriend uiManagedFriend) {
		ManagedFriendCreatedAndInvitedEvent event = new ManagedFriendCreatedAndInvitedEvent();
		try {
			Preconditions.checkNotNull(uiManagedFriend);
			Preconditions.checkNotNull(uiManagedFriend.email);
			Friend newManagedFriend = friendFromUIManagedFriend(uiManagedFriend);
			Friend createdFriend = friendApiClient.createManagedFriend(newManagedFriend);
			// The two steps run in order, and the invite goes only to a friend the server reported
			// as created. A null from either call sets success false without an exception. If the
			// invite throws, the managed friend stays created and the event carries the exception.
			if (createdFriend == null) {
				event.success = false;
			} else {
				createdFriend = friendApiClient.inviteRegisteredGuest(createdFriend);
				if (createdFriend == null) {
					event.success = false;
				} else {
					event.setResult(uiManagedFriendFromFriend(createdFriend));
				}
			}
		} catch (Exception e) {
			DLog.e(e, "Unable to create friend");
			event.setException(e);
		}
		return event;
	}

	/**
	 * First order the invitations by issuedTimestamp descending and remove duplicates (same issuer xid and same
	 * FriendProfileHref of the invited {@link com.evtetec.wdpro.friendsservices.model.dto.FriendDTO}).
	 * <p/>
	 * Then take all invitations for the logged user grouped in one group. The rest are grouped by FriendProfileHref.
	 * <p/>
	 * UIReceiveInvitationContainer has defined fields: isLoggedUser, invitationsFor, invitations.
	 * invitationsFor is the full name of the invited guest of the group.
	 * <p/>
	 * This logic is implemented in a map, key = LOGGED_USER_KEY (invitations for logged user) or the FriendProfileHref
	 *
	 * @param receivedInvites pending received invitations
	 * @return @see {@link UIReceiveInvitationContainer}
	 */
	private List<UIReceiveInvitationContainer> extractReceiveInvitations(List<Invite> receivedInvites) {
		List<UIReceiveInvitationContainer> container = new ArrayList<UIReceiveInvitationContainer>();

		// The comparator swaps its arguments, so the list is ordered newest first. Example:
		// invites issued at 09:00 and 10:00 come out as 10:00 then 09:00.
		List<Invite> receivedInvitesPendingAndOrderByDate = FluentIterable.from(receivedInvites).toSortedList(new Comparator<Invite>() {
			@Override
			public int compare(final Invite invite, final Invite secondInvite) {
				return secondInvite.issuedTimestamp.compareTo(invite.issuedTimestamp);
			}
		});


		List<Invite> receivedInvitesPendingAndOrderByDateWithoutDuplicates = new ArrayList<Invite>();

		// Because the input is already newest first, this keeps the newest invite for each issuer
		// xid and invited-profile pair. Example: two invites from the same issuer to the same href
		// at 10:00 and 09:00 keep only the 10:00 one. Each check scans every invite kept so far.
		for (final Invite invite : receivedInvitesPendingAndOrderByDate) {
			boolean isDuplicate = FluentIterable.from(receivedInvitesPendingAndOrderByDateWithoutDuplicates).anyMatch(new Predicate<Invite>() {
				@Override
				public boolean apply(Invite secondInvite) {
					return secondInvite.issuedBy.getGuestIdentifier("xid").equals(invite.issuedBy.getGuestIdentifier("xid"))
							&& secondInvite.issuedTo.links.getFriendProfileHref().equals(invite.issuedTo.links.getFriendProfileHref());
				}
			});

			if (!isDuplicate) {
				receivedInvitesPendingAndOrderByDateWithoutDuplicates.add(invite);
			}
		}

		Map<String, Collection<Invite>> buckets = Maps.newHashMap();
		for (Invite receivedInvitation : receivedInvitesPendingAndOrderByDateWithoutDuplicates) {
			String profileId = receivedInvitation.issuedTo.links.getFriendProfileHref();
			// Extracts the guest id between the markers. Example: "/friends/guest/X1/profile"
			// gives a start of 9+6=15 and an end of 17, which yields "X1". An href without
			// "/profile" makes substring throw, and that propagates out of fetchFriendsByPlans
			// because it is not an IOException.
			int startIndex = profileId.indexOf(GUEST_PART_OF_PROFILE_URI) + GUEST_PART_OF_PROFILE_URI.length();
			int endIndex = profileId.indexOf(PROFILE_PART_OF_PROFILE_URI);
			boolean isInvitationForMe = ffSession.getXid().equals(profileId.substring(startIndex, endIndex));

			// Invites for the session user share one bucket whatever their href. All others are
			// grouped by their full href, so different guests land in separate containers.
			if (isInvitationForMe) {
				if (buckets.containsKey(LOGGED_USER_KEY)) {
					buckets.get(LOGGED_USER_KEY).add(receivedInvitation);
				} else {
					buckets.put(LOGGED_USER_KEY, Lists.newArrayList(receivedInvitation));
				}
			}

			if (!isInvitationForMe) {
				String profileIdKey = receivedInvitation.issuedTo.links.getFriendProfileHref();
				if (buckets.containsKey(profileIdKey)) {
					buckets.get(profileIdKey).add(receivedInvitation);
				} else {
					buckets.put(profileIdKey, Lists.newArrayList(receivedInvitation));
				}
			}
		}

		// HashMap iteration order is unspecified, so the order of containers is not tied to
		// timestamps. Inside each bucket the invites stay newest first, because the lists were
		// filled in sorted order.
		for (String key : buckets.keySet()) {
			Collection<Invite> invitations = buckets.get(key);
			boolean isInvitationForMe = key.equals(LOGGED_USER_KEY);
			ImmutableList<UIReceivedInvitation> receivedInvitations = ImmutableList.copyOf(FluentIterable.from(invitations)
					.transform(getUIReceivedInvitationFromFriendDTO(isInvitationForMe)));
			// Every bucket is created with one invite, so next() always succeeds. The group's
			// display name comes from the newest invite's invited guest.
			FriendDTO issuedToFriend = invitations.iterator().next().issuedTo;
			String invitationFor = getUserFullName(issuedToFriend.title, issuedToFriend.firstName, issuedToFriend.middleName
					, issuedToFriend.lastName, issuedToFriend.suffix);
			container.add(new UIReceiveInvitationContainer(isInvitationForMe, invitationFor, receivedInvitations));
		}
		return container;
	}

	@Override
	public DisconnectManagedFriendEvent disconnectManagedFriend(UIFriend uiFriend) {
		DisconnectManagedFriendEvent event = new DisconnectManagedFriendEvent();
		try {
			// The cast requires a UIManagedFriend. A different subtype raises ClassCastException
			// and a null friend raises NullPointerException, and the catch below records either
			// one. A blank guid gives success false with no call.
			String guid = ((UIManagedFriend) uiFriend).guid;
			Preconditions.checkNotNull(guid);
			if (guid.trim().isEmpty()) {
				event.success = false;
			} else {
				friendApiClient.deleteManagedFriend(guid);
				// The result is the caller's own object, echoed back once the delete call returns
				// without error.
				event.setResult(uiFriend);
			}
		} catch (Exception e) {
			DLog.e(e, "Error deleting a Managed Friend");
			event.setException(e);
		}
		return event;
	}

	@Override
	public DisconnectUnmanagedFriendEvent disconnectUnmanagedFriend(UIFriend uiFriend) {
		DisconnectUnmanagedFriendEvent event = new DisconnectUnmanagedFriendEvent();
		try {
			Preconditions.checkNotNull(uiFriend);
			// The unmanaged friend is removed by xid, so a missing xid is rejected before the
			// call.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(uiFriend.xid));
			friendApiClient.deleteUnmanagedFriend(uiFriend.xid);
			event.setResult(uiFriend);
		} catch (Exception e) {
			DLog.e(e, "Error deleting an Unmanaged Friend");
			event.setException(e);
		}
		return event;
	}

	@Override
	public UpdateManagedFriendEvent updateManagedFriend(UIPerson uiPerson) {
		UpdateManagedFriendEvent event = new UpdateManagedFriendEvent();
		try {
			Preconditions.checkNotNull(uiPerson);
			// As in the disconnect path, the input must actually be a UIManagedFriend; otherwise
			// the cast failure is stored on the event.
			Friend friend = friendFromUIManagedFriend((UIManagedFriend) uiPerson);
			Friend updatedFriend = friendApiClient.updateManagedFriend(friend);
			event.setResult(uiManagedFriendFromFriend(updatedFriend));
		} catch (Exception e) {
			DLog.e(e, "Error while updating managed friend");
			event.setException(e);
		}
		return event;
	}

	@Override
	public UpdateManagedFriendEvent updateManagedFriendAvatar(UIPerson uiPerson)  {
		UpdateManagedFriendEvent event = new UpdateManagedFriendEvent();
		try {
			Preconditions.checkNotNull(uiPerson);

			Friend friend = friendFromUIManagedFriend((UIManagedFriend) uiPerson);
			// The avatar id must be set. A null avatar also fails here with a
			// NullPointerException, and both cases are recorded on the event.
			Preconditions.checkNotNull(friend.getAvatar().getId());
			Friend updatedFriend = friendApiClient.updateManagedFriend(friend);
			event.setResult(uiManagedFriendFromFriend(updatedFriend));
		} catch (Exception e) {
			DLog.e(e, "Error while updating managed friend avatar");
			event.setException(e);
		}
		return event;
	}

	@Override
	public UpdateUnManagedFriendEvent updateUnManagedFriend(UIRegisterFriend uiRegisterFriend) {
		// This check sits outside the try, so a null argument throws to the caller instead of
		// being recorded on the event.
		Preconditions.checkNotNull(uiRegisterFriend);

		UpdateUnManagedFriendEvent event = new UpdateUnManagedFriendEvent();
		try {
			// The shared transformer builds the service friend, then the classifications and swid
			// are copied over from the input.
			Friend uiFriend = friendFromUiFriend().apply(uiRegisterFriend);

			if(uiFriend != null) {
				uiFriend.setAccessClassification(uiRegisterFriend.accessClassification);
				uiFriend.setGroupClassification(uiRegisterFriend.groupClassification);
				uiFriend.setSwid(uiRegisterFriend.swid);
			}

			Friend friend = friendApiClient.updateUnmanagedFriend(uiFriend);

			// The result is rebuilt from the server response through nested builders: person name
			// parts, then the friend with xid, age and birth date, then the registered friend with
			// swid and classifications.
			String firstName = friend.getFirstName();
			String lastName = friend.getLastName();

			UIPerson.Builder uiPersonBuilder = new UIPerson.Builder(firstName, lastName, false);

			uiPersonBuilder.title = friend.getTitle();
			uiPersonBuilder.middleName = friend.getMiddleName();
			uiPersonBuilder.suffix = friend.getSuffix();
			uiPersonBuilder.fullName = getUserFullName(friend.getTitle(), friend.getFirstName(), friend.getMiddleName(), friend.getLastName(), friend.getSuffix());
			uiPersonBuilder.avatarURL = friend.getAvatarLink();

			String xid = friend.getXid();

			UIFriend.Builder uiFriendBuilder = new UIFriend.Builder(uiPersonBuilder, xid);

			uiFriendBuilder.age = friend.getAge();
			uiFriendBuilder.dateOfBirth = friend.getDateOfBirth();

			String swid = friend.getSwid();
			UIRegisterFriend.Builder uiRegisterFriendBuilder = new UIRegisterFriend.Builder(uiFriendBuilder, swid);

			uiRegisterFriendBuilder.accessClassification = friend.getAccessClassification();
			uiRegisterFriendBuilder.groupClassification = friend.getGroupClassification();

			event.setResult(uiRegisterFriendBuilder.build());

		} catch (Exception e) {
			DLog.e(e, "Error while updating unmanaged friend");
			event.setException(e);
		}
		return event;
	}

	@Override
	public RevokeInviteEvent revokeInvite(String inviteId) {
		RevokeInviteEvent event = new RevokeInviteEvent();
		try {
			friendApiClient.revokeInvite(inviteId);
			event.success = true;
		} catch(UnSuccessStatusException unSuccessStatusException) {
			DLog.e(unSuccessStatusException, "Error while re-sending an Invitation");
			event.setException(unSuccessStatusException);
			// An HTTP 409 status also sets failDueToConflict, so callers can tell a conflict apart
			// from other failures, which only set the exception.
			if(unSuccessStatusException.statusCode == 409) {
				event.failDueToConflict = true;
			}
		} catch (Exception e) {
			DLog.e(e, "Error while re-sending an Invitation");
			event.setException(e);
		}
		return event;
	}

	@Override
	public SendInvitationEvent sendInvitation(UIManagedFriend uiManagedFriend) {
		// These checks and the conversion below run outside the try, so their failures throw to
		// the caller.
		Preconditions.checkNotNull(uiManagedFriend);
		Preconditions.checkNotNull(uiManagedFriend.email);

		SendInvitationEvent event = new SendInvitationEvent();
		Friend friend = friendFromUIManagedFriend(uiManagedFriend);
		try {
			// The returned friend is ignored. Success means only that the call did not throw.
			friendApiClient.inviteRegisteredGuest(friend);
			event.success = true;
		} catch (Exception e) {
			DLog.e(e, "Error while sending an Invitation");
			event.setException(e);
		}
		return event;
	}

	@Override
	public ResendInvitationEvent resendInvitation(String invitationId) {
		ResendInvitationEvent event = new ResendInvitationEvent();
		try {
			Preconditions.checkNotNull(invitationId);
			// A blank id gives success false with no exception and no call.
			if (invitationId.trim().isEmpty()) {
				event.success = false;
			} else {
				friendApiClient.resendInvite(invitationId);
				event.success = true;
			}
		} catch (Exception e) {
			DLog.e(e, "Error while re-sending an Invitation");
			event.setException(e);
		}
		return event;
	}

	@Override
	public UpdateGlobalSharePermissionEvent updateGlobalSharePermission(boolean sharing) {
		UpdateGlobalSharePermissionEvent event;
		try {
			friendApiClient.updateShareSetting(sharing);
			// On success the event holds the requested value. On failure it holds the opposite,
			// the setting assumed still in force. Example: a failed request to turn sharing on
			// yields an event holding false.
			event = new UpdateGlobalSharePermissionEvent(sharing);
			event.success = true;
		} catch (Exception e) {
			DLog.e(e, "Error while retrieving global share permission");
			event = new UpdateGlobalSharePermissionEvent(!sharing);
			event.setException(e);
		}
		return event;
	}

}
