/*
 * Section of received invitations for one invitee named by invitationFor, with a loggedUserSection
 * flag; it always passes false for the Section countVisible and showBottomLine header values.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

public final class ReceivedInvitationsSection extends Section<UIReceivedInvitation> {

    public final String invitationFor;
    public final boolean loggedUserSection;

    public ReceivedInvitationsSection(String invitationFor, int viewType, int textResId, int accessibilityResId,
                                      boolean loggedUserSection, SectionUpdateListener listener) {
        super(viewType, textResId, accessibilityResId, false, false, listener);
        this.loggedUserSection = loggedUserSection;
        this.invitationFor = invitationFor;
    }
}
