/*
 * Declares the fetch of a user's friends and family, answered by an event that carries either the
 * friend list or the failure.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.service.model.fnf.Friend;
import com.evtetec.wdpro.ticketsandpasses.data.ResponseEvent;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Interface for all Friends and Family operations.
 */
public interface FriendsAndFamilyManager {

    RetrieveFriendsAndFamilyEvent retrieveFriendsAndFamily(String swid);

    final class RetrieveFriendsAndFamilyEvent extends ResponseEvent<List<Friend>> {

        public RetrieveFriendsAndFamilyEvent(final List<Friend> payload) {
            // A success event must have a list; a null list throws NullPointerException here.
            Preconditions.checkNotNull(payload, "The payload cannot be null on a success event.");
            super.payload = payload;
            success = true;
        }

        public RetrieveFriendsAndFamilyEvent(final Throwable exception) {
            // Only the exception is recorded; success is not set on this path.
            setException(exception);
        }
    }

}
