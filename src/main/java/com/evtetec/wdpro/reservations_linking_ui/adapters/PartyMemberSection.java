/*
 * A Section of party members that also carries what its header row needs: title and accessibility
 * string ids, whether the member count is shown, and optional subtitle settings.
 * PartyMemberSectionHeader reads these fields when it binds the header.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;

import java.util.Comparator;

public final class PartyMemberSection<T extends PartyMemberModel> extends Section<T> {


    /**
     * Subtitle settings: maxSectionValue caps the section's size, subTitleResId is a format string
     * for the remaining count, and fullSubtitle is the string id shown once the section is full.
     */
    public boolean hasSubtitle;
    public int maxSectionValue;
    public int subTitleResId;
    public int fullSubtitle;
    
    final boolean countVisible;

    final int textResId;
    final int accessibilityResId;

    public PartyMemberSection(final Context context, final Section.SectionUpdateListener adapter, final int viewType, final Comparator<T> comparator, final int textResId, final int accessibilityResId, final boolean countVisible) {
        super(context, adapter, viewType, comparator);
        this.textResId = textResId;
        this.accessibilityResId = accessibilityResId;
        this.countVisible = countVisible;
    }
}
