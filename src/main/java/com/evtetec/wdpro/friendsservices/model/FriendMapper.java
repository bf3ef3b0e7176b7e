/*
 * Copies a friend sent by the friends services into a Friend field by field; map keeps no state
 * and leaves the DTO unchanged.
 */
package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;

import java.util.Collections;

/**
 * Turns a friend of the friends services into a {@link Friend}.
 */
public class FriendMapper {

    /**
     * The friend's avatar holds only the avatar's id until its images are matched.
     */
    public Friend map(FriendDTO dto) {
        Friend friend = new Friend();
        friend.setTitle(dto.title);
        friend.setFirstName(dto.firstName);
        friend.setMiddleName(dto.middleName);
        friend.setLastName(dto.lastName);
        friend.setSuffix(dto.suffix);
        friend.setDateOfBirth(dto.dateOfBirth);
        // Only all-digit text is parsed, so "12" sets 12 while null, "", "-3" or "twelve" leave
        // the age unset; digits beyond the int range still make parseInt throw.
        if (dto.age != null && dto.age.matches("[0-9]+")) {
            friend.setAge(Integer.parseInt(dto.age));
        }
        friend.setGuestType(dto.guestType);
        friend.setGuestIdentifiers(dto.guestIdentifiers);
        // Each lookup takes the first identifier whose type matches ignoring case, and gives null
        // when the list is null or lacks that type.
        friend.setXid(dto.getGuestIdentifier("xid"));
        friend.setSwid(dto.getGuestIdentifier("swid"));
        friend.setGuid(dto.getGuestIdentifier("guid"));
        friend.setAccessClassification(dto.accessClassificationCode);
        friend.setGroupClassification(dto.groupClassificationCode);
        friend.setParentGuestProfile(dto.parentGuestProfile);
        friend.setAvatarLink(dto.avatarURL);
        if (dto.avatarId != null) {
            friend.setAvatar(new Avatar(dto.avatarId, "", Collections.<String, MobileThumbnailUrl>emptyMap()));
        }
        return friend;
    }
}
