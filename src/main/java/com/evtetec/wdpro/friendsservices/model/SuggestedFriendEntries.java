package com.evtetec.wdpro.friendsservices.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The guests found by a friend search.
 */
public final class SuggestedFriendEntries implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<SuggestedFriend> suggestedFriendList = Collections.emptyList();
}
