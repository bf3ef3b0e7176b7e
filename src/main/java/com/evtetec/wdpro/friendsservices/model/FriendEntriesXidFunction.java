/*
 * Guava function that maps a friend to its xid, which may be null. FriendEntries uses it to build
 * xid lists and then skips the null results.
 */
package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Function;

public final class FriendEntriesXidFunction implements Function<Friend, String> {
    final FriendEntries friendEntries;

    public FriendEntriesXidFunction(FriendEntries friendEntries) {
        this.friendEntries = friendEntries;
    }

    @Override
    public String apply(Friend input) {
        return input.getXid();
    }

}
