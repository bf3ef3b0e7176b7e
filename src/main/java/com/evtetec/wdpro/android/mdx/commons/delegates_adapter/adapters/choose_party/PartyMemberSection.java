/*
 * A Section of party members that also carries what its header row shows. The title and
 * accessibility string ids and the count flag are fixed at construction. The subtitle fields are
 * left mutable to be set afterwards, and PartyMemberSectionHeader reads them all on bind.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section;
import com.google.common.base.Predicate;

import java.util.Comparator;

public final class PartyMemberSection<T extends PartyMemberModel> extends Section<T> {

    final int textResId;

    final int accessibilityResId;

    final boolean countVisible;

    /**
     * Not final and not set by the constructor. The header reads them directly: maxSectionValue
     * minus the item count gives the remaining number, and fullSubtitle is shown once that number
     * is zero or less.
     */
    boolean hasSubtitle;
    int subTitleResId;
    int fullSubtitle;
    int maxSectionValue;

    public PartyMemberSection(final Context context,
                              final SectionUpdateListener sectionUpdateListener,
                              final int type,
                              final Comparator<T> comparator,
                              final int textResId,
                              final int accessibilityResId,
                              final boolean countVisible) {
        super(context, sectionUpdateListener, type, comparator);

        this.textResId = textResId;
        this.accessibilityResId = accessibilityResId;
        this.countVisible = countVisible;
    }

    /**
     * Matches the section that holds the given member.
     */
    @SuppressWarnings("unchecked")
    public static Predicate<PartyMemberSection> getSectionPredicate(final PartyMemberModel member) {
        // Returned through an unchecked conversion from the raw predicate type, hence the
        // suppression.
        return new ContainsItemPredicate(member);
    }
}
