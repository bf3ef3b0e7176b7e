package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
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
     * Keeps the friends who are neither family nor tertiary.
     */
    public static final Predicate<Friend> FILTER_FRIENDS = new FriendEntriesNotFamilyNorTertiaryPredicate(null);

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

    /**
     * The entries as stored, possibly null.
     */
    public final List<Friend> getFriends() {
        return friends;
    }

    /**
     * The given xid first (when not null), then the xids of the friends whose plans the guest may
     * see beyond the shared ones. Friends without a xid are left out. Always a new mutable list.
     */
    public final List<String> getXidsForManagedFriendsAndI(String myXid) {
        List<String> xids = new ArrayList<>();
        if (myXid != null) {
            xids.add(myXid);
        }
        xids.addAll(Collections2.transform(filter(new FriendEntriesXidNotViewSharedPredicate(this)),
                new FriendEntriesXidFunction(this)));
        return xids;
    }

    /**
     * The given xid and the xids of all friends, joined with commas; null values are skipped.
     * Empty when there is no xid at all.
     */
    public final String getAllFriendsXids(String myXid) {
        List<String> xids = new ArrayList<>();
        xids.add(myXid);
        if (friends != null) {
            xids.addAll(Collections2.transform(friends, new FriendEntriesXidFunction(this)));
        }
        return Joiner.on(',').join(Collections2.filter(xids, Predicates.notNull()));
    }

}
