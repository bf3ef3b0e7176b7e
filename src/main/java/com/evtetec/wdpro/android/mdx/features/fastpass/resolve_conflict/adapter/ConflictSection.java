/*
 * Groups party members who share one MemberConflict into a list section, and builds a spoken
 * summary of that conflict for accessibility. init hands the items to Section, joins the members'
 * full names into a sentence, and picks a format string based on the conflict. It then stores the
 * result in accessibilityText, which ConflictHeaderAdapter sets as the header's content
 * description. The title and description resource ids come from the conflict, but the title is
 * hidden when relatedConflictPresent is true.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Joiner;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class ConflictSection<T extends ViewType> extends Section<T> implements HeaderDescriptionViewType {

    public final MemberConflict memberConflict;

    /**
     * Built by init and reset to "" on every call, so it stays empty for conflicts the switch does
     * not handle.
     */
    public String accessibilityText;

    private static final int GUEST_CONFLICTS_SIZE_ONE = 1;

    private static final int NO_GUEST_CONFLICTS = 0;

    private Context context;

    /**
     * When true, getTitleResourceId returns -1 so the header shows no title.
     */
    boolean relatedConflictPresent;

    public ConflictSection(Context context, MemberConflict conflict, SectionUpdateListener listener,
            Comparator<T> comparator) {
        super(context, listener, 10009, comparator);
        this.memberConflict = conflict;
        this.context = context;
    }

    @Override
    public void init(Collection<T> items) {
        // items must be a List of FastPassPartyMemberModel; otherwise the cast below or
        // guests.get(i) throws ClassCastException.
        super.init(items);
        final List<FastPassPartyMemberModel> guests = (List<FastPassPartyMemberModel>) items;
        accessibilityText = "";

        String guestsNames = "";
        if (CollectionsUtils.isNullOrEmpty(guests)) {
            guestsNames = context.getString(R.string.fp_accessibility_not_so_fast_everyone);
        } else {
            int lastIndex = guests.size() - 1;
            StringBuilder sbGuests = new StringBuilder();
            // For three guests A, B and C, lastIndex is 2. At i=0 the gap to the end is 2, so the
            // comma string follows A; at i=1 it is 1, so the "and" string follows B; C gets
            // nothing, giving A + comma + B + and + C.
            for (int i = 0; i <= lastIndex; i++) {
                sbGuests.append(guests.get(i).getFullName(context));
                if (i != lastIndex) {
                    if (lastIndex - i == 1) {
                        sbGuests.append(context.getString(R.string.fp_accessibility_and));
                    } else {
                        sbGuests.append(context.getString(R.string.fp_accessibility_comma));
                    }
                }
            }
            guestsNames = sbGuests.toString();
        }
        // A null list counts as zero guests, so the single-guest string is used below.
        int conflictsSize = guests != null ? guests.size() : NO_GUEST_CONFLICTS;
        String conflictDescription = "";
        // -1 marks a conflict with no description, which leaves conflictDescription empty so
        // nothing is appended.
        if (memberConflict.descriptionResourceId != -1) {
            conflictDescription = context.getString(memberConflict.descriptionResourceId);
        }

        switch (memberConflict) {
        case EXISTING_EXPERIENCE:
        case EXISTING_EXPERIENCE_WITHOUT_ENTITLEMENTS:
            setAccessibilityText(R.string.fp_accessibility_already_choose_this_experience, guestsNames,
                    conflictDescription);
            break;
        case NOT_GXP_ELIGIBLE:
            setAccessibilityText(R.string.fp_accessibility_not_so_fast_have_tickets, guestsNames, conflictDescription);
            break;
        case INVALID_PARK_ADMISSION:
            setAccessibilityText(R.string.fp_accessibility_has_incorrect_park_admission, guestsNames,
                    conflictDescription);
            break;
        case PARK_HOPPER_WITHOUT_ENTITLEMENTS:
        case PARK_HOPPER:
            setAccessibilityText(R.string.fp_accessibility_made_plans_at_another_park, guestsNames,
                    conflictDescription);
            break;
        case OTHER_FP_AT_THIS_TIME:
        case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
            // Two or more guests select the plural string; zero or one selects the singular.
            int id = conflictsSize > ConflictSection.GUEST_CONFLICTS_SIZE_ONE
                    ? R.string.fp_accessibility_other_plans_at_this_time_plural
                    : R.string.fp_accessibility_other_plans_at_this_time_single;
            setAccessibilityText(id, guestsNames, conflictDescription);
            break;
        case DAILY_LIMIT_REACHED:
            setAccessibilityText(R.string.fp_accessibility_reached_daily_fp_limit, guestsNames, conflictDescription);
            break;
        case FP_LIMIT_REACHED:
            setAccessibilityText(R.string.fp_accessibility_reached_fp_plus_limit, guestsNames, conflictDescription);
            break;
        case FP_TIER_MAX_REACHED:
        case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
            // With null names and description, the text is the plain unformatted string.
            setAccessibilityText(R.string.fp_accessibility_choose_from_group_a, null, null);
            break;
        case NONE:
            setAccessibilityText(R.string.fp_accessibility_all_set, null, null);
            break;
        default:
            break;
        }
    }

    @Override
    public int getDescriptionResourceId() {
        return memberConflict.descriptionResourceId;
    }

    @Override
    public int getTitleResourceId() {
        // -1 means no title; ConflictHeaderAdapter reads it as hasNoTitle to decide on the extra
        // margin.
        return relatedConflictPresent ? -1 : memberConflict.titleResourceId;
    }

    /**
     * With no names, the string is fetched without format arguments; otherwise the names are its
     * only argument. A non-empty description is then added after one space, so "X already chose"
     * plus "Pick another" gives "X already chose Pick another".
     */
    private void setAccessibilityText(int idStringFormat, String guestsNames, String conflictDescription) {

        if (TextUtils.isEmpty(guestsNames)) {
            accessibilityText = context.getString(idStringFormat);
        } else {
            accessibilityText = context.getString(idStringFormat, guestsNames);
        }
        if (!TextUtils.isEmpty(conflictDescription)) {
            accessibilityText = Joiner.on(' ').join(accessibilityText, conflictDescription);
        }
    }
}
