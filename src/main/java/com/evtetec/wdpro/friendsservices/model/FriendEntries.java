package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Value Object to represent a collection of Family/Friends Entries.
 */
public final class FriendEntries implements Serializable {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * {@link List} of {@link Friend}s.
     */
    public List<Friend> friends = Collections.emptyList();

    /**
     * Replaces the empty default, so friends may end up null; the methods below treat null as
     * empty.
     */
    public FriendEntries(List<Friend> friends) {
        this.friends = friends;
    }

    public final boolean isEmpty() {
        return friends == null || friends.isEmpty();
    }

    /**
     * Always returns a new mutable list, empty when friends is null, so callers may modify it.
     */
    public final List<Friend> filter(Predicate<Friend> predicate) {
        return friends == null ? new ArrayList<Friend>() : Lists.newArrayList(Collections2.filter(friends, predicate));
    }

    /**
     * Family members who are not tertiary.
     */
    public final List<Friend> filterFamily() {
        return filter(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend aFriend) {
                return aFriend.isFamily() && !aFriend.isTertiary();
            }
        });
    }

    public final List<Friend> filterTertiary() {
        return filter(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend aFriend) {
                return aFriend.isTertiary();
            }
        });
    }

    /**
     * Every non-tertiary entry, family included, so it is a superset of filterFamily().
     */
    public final List<Friend> filterFamilyAndFriends() {
        return filter(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend aFriend) {
                return !aFriend.isTertiary();
            }
        });
    }

}
