/*
 * Holds six ticket lists for one view of tickets and passes: the user's own, family and friend
 * tickets, each as current and past. It is built by filling the public fields of Builder and
 * calling build. The fields stay public and assignable after construction.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;

import java.util.List;

public final class TicketsAndPasses {
    public List<Ticket> myTickets;
    public List<Ticket> myFamilyTickets;
    public List<Ticket> myFriendTickets;
    public List<Ticket> myPastTickets;
    public List<Ticket> myFamilyPastTickets;
    public List<Ticket> myFriendPastTickets;

    /**
     * Built through {@link Builder#build()}. The lists are stored as given, not copied.
     */
    private TicketsAndPasses(List<Ticket> my_Tickets, List<Ticket> my_Family_Tickets, List<Ticket> my_Friend_Tickets, List<Ticket> my_Past_Tickets, List<Ticket> my_Family_Past_Tickets, List<Ticket> my_Friend_Past_Tickets) {
        myTickets = my_Tickets;
        myFamilyTickets = my_Family_Tickets;
        myFriendTickets = my_Friend_Tickets;
        myPastTickets = my_Past_Tickets;
        myFamilyPastTickets = my_Family_Past_Tickets;
        myFriendPastTickets = my_Friend_Past_Tickets;
    }

    /**
     * Every Builder field starts as null, so any list left unset reaches the built object as null.
     */
    public static final class Builder {
        public List<Ticket> myTickets;
        public List<Ticket> myFamilyTickets;
        public List<Ticket> myFriendTickets;
        public List<Ticket> myPastTickets;
        public List<Ticket> myFamilyPastTickets;
        public List<Ticket> myFriendPastTickets;

        /**
         * Each call makes a new instance from the field values at that moment, so one Builder can
         * produce several instances.
         */
        public TicketsAndPasses build() {
            return new TicketsAndPasses(myTickets, myFamilyTickets, myFriendTickets, myPastTickets, myFamilyPastTickets,
                    myFriendPastTickets);
        }
    }
}
