/*
 * Converts between the friends-service models (Friend, SuggestedFriend, ConnectedFriend, Invite
 * with its FriendDTO, UserMinimumProfile) and the UI person types UIPerson, UIFriend,
 * UIManagedFriend and UIRegisterFriend. Conversions into UI types fill a UIPerson.Builder and, for
 * friends, wrap it in a UIFriend.Builder keyed by xid. Where a subtype is chosen, a non-empty swid
 * gives UIRegisterFriend and anything else gives UIManagedFriend. The Function factories return
 * Guava Functions for collection transforms, while the static get/create methods convert one
 * object. The class keeps no state; the Time, the logged-user swid and the invitation flag are
 * captured inside each returned Function.
 */
package com.evtetec.wdpro.family_and_friends_ui.model.util;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.ConnectedFriend;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.friendsservices.model.Invite;
import com.evtetec.wdpro.friendsservices.model.PersonName;
import com.evtetec.wdpro.friendsservices.model.ProfileType;
import com.evtetec.wdpro.friendsservices.model.SharePhotoPassClassificationType;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

/**
 * Transform friends to its different UI implementations.
 */
public class UIFriendTransformer {
	
	/**
	 * Builds a service Friend from any UIPerson. Fields are filled according to the runtime type,
	 * so one Function serves the whole hierarchy.
	 */
	public static Function<UIPerson, Friend> friendFromUiFriend() {
		return new Function<UIPerson, Friend>() {
			@Override
			public Friend apply(UIPerson input) {
				Friend friend = new Friend();
				friend.setTitle(input.title);
				friend.setFirstName(input.firstName);
				friend.setMiddleName(input.middleName);
				friend.setLastName(input.lastName);
				friend.setSuffix(input.suffix);
				friend.setAvatarLink(input.avatarURL);
				// An Avatar is attached only when an avatar id exists; it carries the id alone,
				// with an empty second argument and an empty map.
				if (input.avatarId != null) {
					Avatar avatar = new Avatar(input.avatarId, "", Maps.newHashMap());
					friend.setAvatar(avatar);
				}

				// UNKNOWN is the default guest type. The instanceof checks below can overwrite it:
				// a UIManagedFriend ends as MANAGED and a UIRegisterFriend as REGISTERED, while a
				// plain UIPerson or UIFriend keeps UNKNOWN.
				friend.setGuestType(ProfileType.UNKNOWN.type);

				// Only UIFriend and its subtypes carry age, date of birth and xid; a plain
				// UIPerson leaves them unset on the Friend.
				if (input instanceof UIFriend) {
					friend.setAge(((UIFriend) input).age);
					friend.setDateOfBirth(((UIFriend) input).dateOfBirth);
					friend.setXid(((UIFriend) input).xid);
				}

				if (input instanceof UIManagedFriend) {
					friend.setEmail(((UIManagedFriend) input).email);
					friend.setGuid(((UIManagedFriend) input).guid);
					friend.setGuestType(ProfileType.MANAGED.type);
				}

				if (input instanceof UIRegisterFriend) {
					friend.setSwid(((UIRegisterFriend) input).swid);
					friend.setGuestType(ProfileType.REGISTERED.type);
				}
				return friend;
			}
		};
	}
	
	/**
	 * Maps a suggestion to a UIRegisterFriend or a UIManagedFriend, typed as UIPerson. No
	 * classifications are set for registered results, and no UIFriend.dateOfBirth is filled.
	 */
	public static Function<SuggestedFriend, UIPerson> uiPersonFromSuggestedFriendFunction() {
		return new Function<SuggestedFriend, UIPerson>() {
			@Override
			public UIPerson apply(SuggestedFriend input) {
				
				PersonName personName = input.personName;
				UIPerson.Builder personBuilder = new UIPerson.Builder(personName.getFirstName(), personName.getLastName(), false);
				personBuilder.middleName = personName.getMiddleName();
				personBuilder.suffix = personName.getSuffix();
				personBuilder.title = personName.getTitle();
				personBuilder.avatarURL = input.avatarUrl;
				personBuilder.avatarId = input.avatarId;
				personBuilder.fullName = FriendUtils.getUserFullName(personName.getTitle(), personName.getFirstName(), personName.getMiddleName(), personName.getLastName(),
						personName.getSuffix());

				UIFriend.Builder friendBuilder = new UIFriend.Builder(personBuilder, input.xid);

				// The age is boxed into the builder's age field.
				friendBuilder.age = Integer.valueOf(input.age);
				friendBuilder.status = input.status;

				// isNullOrEmpty treats "" like null, so an empty swid falls through to the managed
				// branch. The managed builder is then keyed by guid instead.
				if(!Strings.isNullOrEmpty(input.swid)){
					return new UIRegisterFriend.Builder(friendBuilder, input.swid).build();
				}else{
					UIManagedFriend.Builder managedFriendBuilder = new UIManagedFriend.Builder(friendBuilder, input.guid);
					
					managedFriendBuilder.managedBy = input.managedByName;
					
					// managed by me is when managedByName is empty or equals YOU, ignoring case
					managedFriendBuilder.managedByMe = (Strings.isNullOrEmpty(input.managedByName) || input.managedByName.equalsIgnoreCase("YOU"));
					
					return managedFriendBuilder.build();
				}
			}
		};
	}
	
	/**
	 * Wraps getUIFriendFromFriend so it can be passed to Guava transforms.
	 */
	public static Function<Friend, UIFriend> uiFriendFromFriend() {
		return new Function<Friend, UIFriend>() {
			@Override
			public UIFriend apply(Friend input) {
				return getUIFriendFromFriend(input);
			}
		}; 
	}
	
	/**
	 * Builds a bare UIPerson for the signed-in profile, with no xid or UIFriend fields.
	 */
	public static UIPerson getMeFriendItemFromProfile(UserMinimumProfile profile){
		return getUIPersonBuilderFromProfile(profile).build();
	}

	/**
	 * Always returns a plain UIFriend, whatever guest type the Friend has. Email, guid and swid
	 * are not carried over, and the Friend's title is used only inside the computed fullName.
	 */
	public static UIFriend getUIFriendFromFriend(Friend input){
		UIPerson.Builder personBuilder = new UIPerson.Builder(input.getFirstName(), input.getLastName(), false);
		personBuilder.avatarURL = input.getAvatarLink();
		personBuilder.middleName = input.getMiddleName();
		personBuilder.suffix = input.getSuffix();
		personBuilder.fullName = FriendUtils.getUserFullName(input.getTitle(), input.getFirstName(), input.getMiddleName(), input.getLastName(),
				input.getSuffix());
		
		UIFriend.Builder builder = new UIFriend.Builder(personBuilder, input.getXid());
		builder.age = input.getAge();
		builder.dateOfBirth = input.getDateOfBirth();
		return builder.build();
	}
	
	/**
	 * Same profile mapping as getMeFriendItemFromProfile, but wrapped as a UIFriend with the
	 * profile's xid. The age is fixed at 13 rather than read from the profile.
	 */
	public static UIFriend getUIFriendFromProfile(UserMinimumProfile profile){
		UIPerson.Builder personBuilder = getUIPersonBuilderFromProfile(profile);
		UIFriend.Builder builder = new UIFriend.Builder(personBuilder, profile.getXid());
		builder.age = 13;
		return builder.build();
	}
	
	/**
	 * Shared by both profile methods. These are the only builders here that pass true as the third
	 * UIPerson.Builder argument; the other conversions pass false.
	 */
	private static UIPerson.Builder getUIPersonBuilderFromProfile(UserMinimumProfile profile){
		UIPerson.Builder personBuilder = new UIPerson.Builder(profile.getFirstName(), profile.getLastName(), true);
		String avatarURL = null;
		// A missing avatar and an empty image string both leave avatarURL null. An empty string is
		// therefore never stored.
		if(profile.getAvatar() != null && !Strings.isNullOrEmpty(profile.getAvatar().getImageAvatar())){
			avatarURL = profile.getAvatar().getImageAvatar();
		}
		personBuilder.avatarURL = avatarURL;
		personBuilder.middleName = profile.getMiddleName();
		personBuilder.suffix = profile.getSuffix();
		personBuilder.title = profile.getTitle();
		personBuilder.fullName = FriendUtils.getUserFullName(profile.getTitle(), profile.getFirstName(), profile.getMiddleName(), profile.getLastName(),
				profile.getSuffix());
		return personBuilder;
	}
	
	/**
	 * The returned Function captures toLoggedUser and passes it unchanged into every invitation it
	 * builds.
	 */
	public static Function<Invite, UIReceivedInvitation> getUIReceivedInvitationFromFriendDTO(final boolean toLoggedUser) {
		return new Function<Invite, UIReceivedInvitation>() {
			@Override
			public UIReceivedInvitation apply(Invite invite) {
				// Java assertions are off unless the runtime enables them, so this check usually
				// does not run.
				assert invite != null;
				
				// Create the UI User
				FriendDTO friendDTO = invite.issuedBy;
				// The cast below requires the issuer to have a non-empty "swid" identifier.
				// Otherwise createFriendFromFriendDTO returns a UIManagedFriend and the cast
				// throws ClassCastException.
				UIFriend createdFriendFromFriendDTO = createFriendFromFriendDTO(invite, friendDTO);

				// Create Invitation Info
				return new UIReceivedInvitation(invite.invitationId, (UIRegisterFriend) createdFriendFromFriendDTO, toLoggedUser);
			}
		};
	}

	/**
	 * Identifiers are looked up on the DTO by the keys "xid", "swid" and "guid". The swid decides
	 * the subtype in the same way as in the other conversions, and classifications come from the
	 * Invite, not from the DTO.
	 */
	public static UIFriend createFriendFromFriendDTO(Invite invite, FriendDTO inviteFriend) {
		// Create the Builders & Set global info
		UIPerson.Builder personBuilder = new UIPerson.Builder(inviteFriend.firstName, inviteFriend.lastName, false);
		personBuilder.middleName = inviteFriend.middleName;
		personBuilder.suffix = inviteFriend.suffix;
		personBuilder.title = inviteFriend.title;
		personBuilder.avatarURL = inviteFriend.avatarURL;
		personBuilder.fullName = FriendUtils.getUserFullName(inviteFriend.title, inviteFriend.firstName, inviteFriend.middleName, inviteFriend.lastName,
				inviteFriend.suffix);
		UIFriend.Builder friendBuilder = new UIFriend.Builder(personBuilder, inviteFriend.getGuestIdentifier("xid"));
		friendBuilder.age = Integer.valueOf(inviteFriend.age);

		UIFriend uiFriend = null;

		if (!Strings.isNullOrEmpty(inviteFriend.getGuestIdentifier("swid"))) {
			// FriendType RegisterFriend
			UIRegisterFriend.Builder registerFriendBuilder = new UIRegisterFriend.Builder(friendBuilder, inviteFriend.getGuestIdentifier("swid"));

			// Set the RegisterFriend Classifications
			String accessClassificationCode = invite.accessClassificationCode;
			// Classification fields stay unset when the invite carries no code; a code that names
			// no classification reads as unknown (access) or none (group), as in the friends lists.
			if (accessClassificationCode != null) {
				registerFriendBuilder.accessClassification = AccessClassificationType.getAccessClassificationType(accessClassificationCode);
			}
			String groupClassificationCode = invite.groupClassificationCode;
			if (groupClassificationCode != null) {
				registerFriendBuilder.groupClassification = GroupClassificationType.getGroupClassificationType(groupClassificationCode);
			}
			List<String> shareClassificationCodes = invite.shareClassificationCode;
			List<SharePhotoPassClassificationType> sharePhotoPassClassificationTypes = new ArrayList<SharePhotoPassClassificationType>();
			// A null code list leaves an empty, non-null share list. Inside the list, null codes
			// map to null, and so does any code for which the lookup returns null. notNull() then
			// drops all of these, so three codes with one null yield at most two types.
			if (shareClassificationCodes != null) {
				sharePhotoPassClassificationTypes.addAll(FluentIterable.from(shareClassificationCodes)
						.transform(new Function<String, SharePhotoPassClassificationType>() {
							@Override
							public SharePhotoPassClassificationType apply(String input) {
								return input != null ? SharePhotoPassClassificationType.getSharePhotoPassClassificationType(input) : null;
							}
						}).filter(Predicates.notNull()).toList());
			}
			// The builder gets this local list, and the UIRegisterFriend constructor copies it
			// again into its own ArrayList.
			registerFriendBuilder.shareClassification = sharePhotoPassClassificationTypes;
			uiFriend = registerFriendBuilder.build();
		} else {
			// FriendType Managed Friend
			UIManagedFriend.Builder managedFriendBuilder = new UIManagedFriend.Builder(friendBuilder, inviteFriend.getGuestIdentifier("guid"));

			// A friend reached through someone else's invitation is never marked as managed by the
			// current user.
			managedFriendBuilder.managedByMe = false;
			// managedBy is the parent's formatted full name. Without a parent profile it stays
			// unset and only an error is logged, so the friend is still built.
			if (inviteFriend.parentGuestProfile != null) {
			    managedFriendBuilder.managedBy = FriendUtils.getUserFullName(inviteFriend.parentGuestProfile.getTitle(),
                        inviteFriend.parentGuestProfile.getFirstName(), inviteFriend.parentGuestProfile.getMiddleName(), inviteFriend.parentGuestProfile.getLastName(),
                        inviteFriend.parentGuestProfile.getSuffix());
            }else{
				DLog.e(UIFriendTransformer.class.getSimpleName(), "We were not able to fill the managed by information");
			}

			uiFriend = managedFriendBuilder.build();
		}

		return uiFriend;
	}
	
	/**
	 * Unlike the suggested-friend conversion, this one also copies date of birth, invitation id
	 * and invitation date. For registered friends it passes classifications through, and it uses
	 * loggedUserSwid to decide managedByMe.
	 */
	public static Function<ConnectedFriend, UIPerson> uiPersonFromConnectedFriendFunction(final Time time, final String loggedUserSwid) {
		return new Function<ConnectedFriend, UIPerson>() {
			@Override
			public UIPerson apply(ConnectedFriend input) {
				PersonName personName = input.personName;
				
				UIPerson.Builder personBuilder = new UIPerson.Builder(personName.getFirstName(), personName.getLastName(), false);
				personBuilder.middleName = personName.getMiddleName();
				personBuilder.suffix = personName.getSuffix();
				personBuilder.title = personName.getTitle();
				personBuilder.avatarId = input.avatarId;
				personBuilder.avatarURL = input.avatarUrl;
				personBuilder.fullName = FriendUtils.getUserFullName(personName.getTitle(), personName.getFirstName(), personName.getMiddleName(), personName.getLastName(),
						personName.getSuffix());

				UIFriend.Builder friendBuilder = new UIFriend.Builder(personBuilder, input.guestIdentifiers.xid);

				friendBuilder.age = Integer.valueOf(input.age);
				friendBuilder.status = input.status;
				friendBuilder.dateOfBirth = input.dateOfBirth;
				friendBuilder.invitationId = input.invitationId;
				// A null issue time leaves invitationDate unset instead of formatting null.
				// Otherwise the date is shown as two-digit month, day and year.
				if (input.issuedDateTime != null) {
					friendBuilder.invitationDate = time.formatDate(input.issuedDateTime, "MM/dd/yy");
				}
				
				if (!Strings.isNullOrEmpty(input.guestIdentifiers.swid)) {
					UIRegisterFriend.Builder registerFriendBuilder = new UIRegisterFriend.Builder(friendBuilder, input.guestIdentifiers.swid);
					registerFriendBuilder.accessClassification = input.accessClassification;
					registerFriendBuilder.groupClassification = input.groupClassification;
					// The connected friend's list may be null; the UIRegisterFriend constructor
					// turns null into an empty list.
					registerFriendBuilder.shareClassification = input.photoPassClassificationType;
					return registerFriendBuilder.build();
				} else {
					UIManagedFriend.Builder managedFriendBuilder = new UIManagedFriend.Builder(friendBuilder, input.guestIdentifiers.guid);

					managedFriendBuilder.managedBy = input.managedByName;
					
					// managed by me is when the managedBySwid is the same as the loggedSwid, or when managedByName is empty or when managedByName equals YOU
					managedFriendBuilder.managedByMe = ((!Strings.isNullOrEmpty(input.managedBySwid) && input.managedBySwid.equals(loggedUserSwid)) 
							|| Strings.isNullOrEmpty(input.managedByName) 
							|| input.managedByName.equalsIgnoreCase("YOU"));
					
					return managedFriendBuilder.build();
				}
			}
		};
	}
}
