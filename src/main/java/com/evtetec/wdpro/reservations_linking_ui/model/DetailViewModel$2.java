package com.evtetec.wdpro.reservations_linking_ui.model;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.google.common.base.Function;

public final class DetailViewModel$2 implements Function {

    final DetailViewModel detailViewModel;

    public DetailViewModel$2(DetailViewModel detailViewModel) {
        this.detailViewModel = detailViewModel;
    }

    /**
     * Joins first, middle and last names, skipping empty parts. For example, "Ann", null, "Lee"
     * gives "Ann Lee". An empty first name leaves a leading space, as in " Lee". The avatar URL is
     * null when there is no avatar.
     */
    public Object apply(Object obj) {
        obj = (Profile)obj;
        StringBuilder stringbuilder = new StringBuilder();
        if (!TextUtils.isEmpty(((Profile) (obj)).getFirstName())) {
            stringbuilder.append(((Profile) (obj)).getFirstName());
        }
        if (!TextUtils.isEmpty(((Profile) (obj)).getMiddleName()))
            stringbuilder.append(" ").append(((Profile) (obj)).getMiddleName());
        if (!TextUtils.isEmpty(((Profile) (obj)).getLastName())) {
            stringbuilder.append(" ").append(((Profile) (obj)).getLastName());
        }
        String s = ((Profile) (obj)).getAvatar() != null ? ((Profile) (obj)).getAvatar().getImageAvatar() : null;
        return new PartyMemberViewModel(stringbuilder.toString(), s);
    }
}
