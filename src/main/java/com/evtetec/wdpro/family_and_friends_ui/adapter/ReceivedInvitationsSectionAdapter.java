/*
 * Builds the header text for a received-invitations section: the logged user's section gets a
 * fixed string, and any other section gets a plural string chosen by its item count.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.res.Resources;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.ReceivedInvitationsSection;
import com.evtetec.wdpro.family_and_friends_ui.model.Section;

public final class ReceivedInvitationsSectionAdapter extends SectionAdapter{

    @Override
    protected String getText(Section section, Resources resources) {
        ReceivedInvitationsSection receivedInvitationsSection = (ReceivedInvitationsSection) section;
        // For a section that is not the logged user's, the quantity string picks its form from
        // size() and formats it with invitationFor. For example, a size of 1 and a size of 3 can
        // select different plural forms of the same resource.
        return receivedInvitationsSection.loggedUserSection
                ? resources.getString(R.string.fnf_invitation_received_section)
                : resources.getQuantityString(receivedInvitationsSection.textResId, receivedInvitationsSection.size(), receivedInvitationsSection.invitationFor);
    }
}
