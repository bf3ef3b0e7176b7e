/*
 * Guava predicate that matches any Section whose getViewType equals the view type given at
 * construction, for filtering or finding sections.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import com.google.common.base.Predicate;

public final class SectionViewTypePredicate implements Predicate<Section> {

    final int viewType;

    public SectionViewTypePredicate(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public boolean apply(Section section) {
        return section.getViewType() == viewType;
    }
}
