/*
 * Counts guests on the friends landing screen and sends the counts as a page-state event. The
 * people with and without plans are merged into one list. That list is counted with predicates for
 * pending invitations, guests managed by me, and registered friends with full plan view, alongside
 * a total and the number of received invitations. All values go into the analytics default context
 * map, which is then tracked with the screen path and this class's simple name.
 */
package com.evtetec.wdpro.family_and_friends_ui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FriendLandingAnalyticsHelper {

    public final AnalyticsHelper analyticsHelper;

    @Inject
    public FriendLandingAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    public final void sendLandingLoadedEvent(UIFriendsLanding friendsLanding) {
        // Guests without plans come first; the order does not change any count here.
        List<UIPerson> personsList = Lists.newArrayList();
        personsList.addAll(friendsLanding.withoutPlans);
        personsList.addAll(friendsLanding.withPlans);

        // Counts every friend whose invitation is still pending, whether or not they are managed.
        Predicate<UIPerson> tentativeCountPredicate = new Predicate<UIPerson>() {
            @Override
            public boolean apply(UIPerson uiPerson) {
                return uiPerson instanceof UIFriend && ((UIFriend) uiPerson).isInvitationPending();
            }
        };
        int pendingCount = getItemSize(personsList, tentativeCountPredicate);

        // Pending guests are left out, so a managed-by-me guest with a pending invitation counts
        // only toward Fnf.pending.
        Predicate<UIPerson> managedFnFCountPredicate = new Predicate<UIPerson>() {
            @Override
            public boolean apply(UIPerson uiPerson) {
                return uiPerson instanceof UIManagedFriend
                        && ((UIManagedFriend) uiPerson).managedByMe
                        && !((UIFriend) uiPerson).isInvitationPending();
            }
        };
        int managedCount = getItemSize(personsList, managedFnFCountPredicate);

        // The counts are added to the map returned by getDefaultContext, and that map is what gets
        // tracked.
        Map<String, Object> lh = analyticsHelper.getDefaultContext();
        // One less than the merged list: 3 with plans and 2 without give 4.
        lh.put("Fnf.total", personsList.size() - 1);

        // Matches only registered friends whose access classification equals PLAN_VIEW_ALL.
        Predicate<UIPerson> sharedCountPredicate = new Predicate<UIPerson>() {
            @Override
            public boolean apply(UIPerson uiPerson) {
                return uiPerson instanceof UIRegisterFriend
                        && ((UIRegisterFriend) uiPerson).accessClassification.equals(AccessClassificationType.PLAN_VIEW_ALL);
            }
        };
        lh.put("Fnf.shared", getItemSize(personsList, sharedCountPredicate));


        // Counts invitations, not containers: two containers holding 2 and 3 invitations give 5.
        int receivedSize = 0;

        for (UIReceiveInvitationContainer receivedInvites : friendsLanding.receivedInvites) {
            receivedSize = receivedSize + receivedInvites.receivedInvitations.size();
        }

        lh.put("Fnf.received", receivedSize);
        lh.put("Fnf.managed", managedCount);
        lh.put("Fnf.pending", pendingCount);

        // The class's simple name is sent together with the state path.
        analyticsHelper.trackStateWithSTEM(
                "tools/account/profile/familyandfriends", this.getClass().getSimpleName(), lh);
    }

    /**
     * Counts the matches of a Guava filter over the list; an empty list, or no matches, gives 0.
     */
    private static int getItemSize(List<UIPerson> personsList, Predicate<UIPerson> predicate) {
        return Iterables.size(Iterables.filter(personsList, predicate));
    }
}
